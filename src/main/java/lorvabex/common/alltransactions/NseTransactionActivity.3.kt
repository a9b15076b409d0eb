package lorvabex.common.alltransactions

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewNseTransactionBinding
import lorvabex.client.adapter.RecycleBankAdapter
import org.json.JSONObject

/**
 * Screen for picking how an NSE transaction is paid for. Five checkboxes work as one exclusive
 * choice, and each click handler makes sure at most one is checked at a time.
 */
class NseTransactionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnBoardNewNseTransactionBinding
    /**
     * Holds "netBanking", "Mandate" or "" when nothing is chosen. The same string is passed to the
     * adapter along with the list, so both must use matching values.
     */
    private var mPaymentMode: String = ""
    private var mBankAdapter: RecycleBankAdapter? = null
    private var mBankList: ArrayList<JSONObject>? = null
    private var mMandateList: ArrayList<JSONObject>? = null

    /**
     * Runs after checkbox1 has already toggled, so its new state decides the branch. Checking it
     * selects net banking; unchecking it clears every mode.
     */
    private fun onCheck1Click() {
        if (binding.contentNseTransaction.checkbox1.isChecked) {
            binding.contentNseTransaction.linerCheck1.setBackgroundResource(R.drawable.selected_payment_mode)
            binding.contentNseTransaction.linerCheck2.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck3.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck4.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck5.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.checkbox1.isChecked = true
            // Unchecks the other boxes so only one mode stays selected. Changing isChecked here
            // can trigger those boxes' own listeners, if any are attached.
            binding.contentNseTransaction.checkbox2.isChecked = false
            binding.contentNseTransaction.checkbox3.isChecked = false
            binding.contentNseTransaction.checkbox4.isChecked = false
            binding.contentNseTransaction.checkbox5.isChecked = false
            // Reset previous selection and show pay now for net banking
            mPaymentMode = "netBanking"
            binding.contentNseTransaction.tvListLavel.setText(this.getString(R.string.Choose_Bank))
            binding.contentNseTransaction.radio1.setText(this.getString(R.string.Pay_Now))
            binding.contentNseTransaction.radio2.setText(this.getString(R.string.Send_Payment))
            // Clears any earlier Pay Now / Send Payment choice so it is not carried over from
            // another mode.
            binding.contentNseTransaction.radioGroup1.clearCheck()
            // Fails with a NullPointerException if the bank list or adapter is not set up yet.
            // When the list is empty, the adapter is left unchanged and keeps showing whatever it
            // last held.
            if (mBankList!!.size > 0) {
                mBankAdapter!!.updateList(mBankList!!, mPaymentMode)
            }
            binding.contentNseTransaction.linerPaymentOption.visibility = View.VISIBLE
            binding.contentNseTransaction.linerBankList.visibility = View.VISIBLE
            // Date and cheque fields belong to other modes and are hidden here so their inputs
            // stay out of view.
            binding.contentNseTransaction.linerDate.visibility = View.GONE
            binding.contentNseTransaction.linerCheque.visibility = View.GONE
            binding.contentNseTransaction.linerChequeDate.visibility = View.GONE
            binding.contentNseTransaction.llChequeDepositMode.visibility = View.GONE
        } else {
            // Unchecking the selected box leaves no mode at all, so every section is hidden and
            // every box is reset.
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
        // Called from both branches so the action buttons always match the current mode, including
        // the empty mode.
        setButtonsToggle()
    }

    /**
     * Same pattern as checkbox1, but for mandates. The bank list section is reused to show
     * mandates, and no pay-now options are offered.
     */
    private fun onCheck2Click() {
        if (binding.contentNseTransaction.checkbox2.isChecked) {
            binding.contentNseTransaction.linerCheck1.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck2.setBackgroundResource(R.drawable.selected_payment_mode)
            binding.contentNseTransaction.linerCheck3.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck4.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck5.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.checkbox1.isChecked = false
            binding.contentNseTransaction.checkbox2.isChecked = true
            binding.contentNseTransaction.checkbox3.isChecked = false
            binding.contentNseTransaction.checkbox4.isChecked = false
            binding.contentNseTransaction.checkbox5.isChecked = false
            mPaymentMode = "Mandate"
            binding.contentNseTransaction.tvListLavel.setText(this.getString(R.string.Choose_Mandate))
            // Throws if the mandate list or adapter is null. An empty mandate list leaves the
            // adapter showing its previous contents, which may be the bank list.
            if (mMandateList!!.size > 0) {
                mBankAdapter!!.updateList(mMandateList!!, mPaymentMode)
            }
            binding.contentNseTransaction.linerBankList.visibility = View.VISIBLE
            // Mandate payments do not use the Pay Now / Send Payment options, so that group is
            // hidden instead of reset.
            binding.contentNseTransaction.linerPaymentOption.visibility = View.GONE
            binding.contentNseTransaction.linerDate.visibility = View.GONE
            binding.contentNseTransaction.linerCheque.visibility = View.GONE
            binding.contentNseTransaction.linerChequeDate.visibility = View.GONE
            binding.contentNseTransaction.llChequeDepositMode.visibility = View.GONE
        } else {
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
        setButtonsToggle()
    }

}
