package lorvabex.common.alltransactions

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewNseTransactionBinding
import lorvabex.client.adapter.RecycleBankAdapter
import org.json.JSONObject

class NseTransactionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnBoardNewNseTransactionBinding

    private var mPaymentMode: String = ""

    private var mBankList: ArrayList<JSONObject>? = null
    private var mBankAdapter: RecycleBankAdapter? = null

// ------------------------------
// Check 3 Logic
// ------------------------------

    private fun onCheck3Click() {

        // Checking box 3 selects RTGS. The method forces every other box off and box 3 on, so at
        // most one payment mode is ever checked, and only linerCheck3 gets the selected
        // background.
        if (binding.contentNseTransaction.checkbox3.isChecked) {
            mPaymentMode = "RTGS"

            binding.contentNseTransaction.linerCheck1.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck2.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck3.setBackgroundResource(R.drawable.selected_payment_mode)
            binding.contentNseTransaction.linerCheck4.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck5.setBackgroundResource(R.drawable.unselected_payment_mode)

            binding.contentNseTransaction.checkbox1.isChecked = false
            binding.contentNseTransaction.checkbox2.isChecked = false
            binding.contentNseTransaction.checkbox3.isChecked = true
            binding.contentNseTransaction.checkbox4.isChecked = false
            binding.contentNseTransaction.checkbox5.isChecked = false
            binding.contentNseTransaction.tvListLavel.text = getString(R.string.Choose_Bank)
            // Both mBankList and mBankAdapter must be set before this runs, because the !!
            // operators throw on null. An empty list skips the refresh, so the adapter keeps
            // showing whichever bank list it had for the previous mode.
            if (mBankList!!.size > 0) {
                // The adapter is given the payment mode along with the list, so the bank rows are
                // rebuilt for RTGS.
                mBankAdapter!!.updateList(mBankList!!, mPaymentMode )
            }
            binding.contentNseTransaction.linerPaymentOption.visibility = View.VISIBLE

            //enable payment option
            binding.contentNseTransaction.radio1.text = getString(R.string.Pay_Later)
            binding.contentNseTransaction.radio2.text = getString(R.string.Already_Paid)
            // Clearing the radio group makes the user choose again between the relabelled Pay
            // Later and Already Paid options, instead of carrying over a choice made under an
            // earlier mode.
            binding.contentNseTransaction.radioGroup1.clearCheck()
            binding.contentNseTransaction.linerBankList.visibility = View.VISIBLE

            // RTGS uses no date or cheque rows, so they are hidden even if a previous mode such as
            // cheque had shown them.
            binding.contentNseTransaction.linerDate.visibility = View.GONE
            binding.contentNseTransaction.linerCheque.visibility = View.GONE
            binding.contentNseTransaction.linerChequeDate.visibility = View.GONE
            binding.contentNseTransaction.llChequeDepositMode.visibility = View.GONE
        }

        else {
            // When the box is unchecked, no mode stays selected. The empty string marks that
            // state, and every box, highlight and detail section is reset.
            mPaymentMode = ""
            binding.contentNseTransaction.linerCheck1.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck2.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck3.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck4.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck5.setBackgroundResource(R.drawable.unselected_payment_mode)

            binding.contentNseTransaction.checkbox1.isChecked = false
            binding.contentNseTransaction.checkbox2.isChecked = false
            binding.contentNseTransaction.checkbox3.isChecked = false
            binding.contentNseTransaction.checkbox4.isChecked = false
            binding.contentNseTransaction.checkbox5.isChecked = false

            binding.contentNseTransaction.linerBankList.visibility = View.GONE

            binding.contentNseTransaction.linerPaymentOption.visibility = View.GONE
            binding.contentNseTransaction.linerDate.visibility = View.GONE
            binding.contentNseTransaction.linerCheque.visibility = View.GONE
            binding.contentNseTransaction.linerChequeDate.visibility = View.GONE
            binding.contentNseTransaction.llChequeDepositMode.visibility = View.GONE
        }
        // This runs after mPaymentMode and the checkboxes are settled, so the buttons reflect the
        // final selection in both branches.
        setButtonsToggle()
    }

// ------------------------------
// Check 4 Logic
// ------------------------------

    private fun onCheck4Click() {

        // Cheque mode mirrors the RTGS branch for the checkboxes and bank list, but it shows the
        // cheque number, cheque date and deposit mode rows and hides the payment option radios and
        // the date row.
        if (binding.contentNseTransaction.checkbox4.isChecked) {
            mPaymentMode = "cheque"

            binding.contentNseTransaction.linerCheck1.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck2.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck3.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck4.setBackgroundResource(R.drawable.selected_payment_mode)
            binding.contentNseTransaction.linerCheck5.setBackgroundResource(R.drawable.unselected_payment_mode)

            binding.contentNseTransaction.checkbox1.isChecked = false
            binding.contentNseTransaction.checkbox2.isChecked = false
            binding.contentNseTransaction.checkbox3.isChecked = false
            binding.contentNseTransaction.checkbox4.isChecked = true
            binding.contentNseTransaction.checkbox5.isChecked = false
            binding.contentNseTransaction.tvListLavel.text = getString(R.string.Choose_Bank)
            // Same precondition as the RTGS branch: mBankList and mBankAdapter must be non-null
            // here, and an empty list leaves the adapter's previous contents in place.
            if (mBankList!!.size > 0) {
                mBankAdapter!!.updateList(mBankList!!, mPaymentMode)
            }
            binding.contentNseTransaction.linerBankList.visibility = View.VISIBLE

            // show cheque details
            binding.contentNseTransaction.linerChequeDate.visibility = View.VISIBLE
            binding.contentNseTransaction.linerCheque.visibility = View.VISIBLE
            binding.contentNseTransaction.llChequeDepositMode.visibility = View.VISIBLE
            binding.contentNseTransaction.linerPaymentOption.visibility = View.GONE
            binding.contentNseTransaction.linerDate.visibility = View.GONE
        }

        else {
            // Unchecking cheque clears the mode and hides all detail rows, which leaves the same
            // blank state as unchecking RTGS.
            mPaymentMode = ""
            binding.contentNseTransaction.linerCheck1.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck2.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck3.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck4.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck5.setBackgroundResource(R.drawable.unselected_payment_mode)

            binding.contentNseTransaction.checkbox1.isChecked = false
            binding.contentNseTransaction.checkbox2.isChecked = false
            binding.contentNseTransaction.checkbox3.isChecked = false
            binding.contentNseTransaction.checkbox4.isChecked = false
            binding.contentNseTransaction.checkbox5.isChecked = false

            binding.contentNseTransaction.linerPaymentOption.visibility = View.GONE
            binding.contentNseTransaction.linerBankList.visibility = View.GONE
            binding.contentNseTransaction.linerDate.visibility = View.GONE
            binding.contentNseTransaction.linerCheque.visibility = View.GONE
            binding.contentNseTransaction.linerChequeDate.visibility = View.GONE
            binding.contentNseTransaction.llChequeDepositMode.visibility = View.GONE
        }
        // Like onCheck3Click, this refreshes the buttons only after the mode and checkbox states
        // are final.
        setButtonsToggle()
    }
}
