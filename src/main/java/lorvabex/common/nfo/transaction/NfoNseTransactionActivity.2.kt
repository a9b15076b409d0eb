package lorvabex.common.nfo.transaction

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.iw.wealthtracker.R
import lorvabex.client.adapter.RecycleBankAdapter
import org.json.JSONObject

class NfoNseTransactionActivity : AppCompatActivity() {

    /**
     * Used for the net banking, RTGS and cheque modes. It must be non-null before any checkbox
     * handler runs.
     */
    private var mBankList: ArrayList<JSONObject>? = null   //NetBanking & RTGS & Cheque Bank List
    /**
     * Used only for the "Mandate" mode, and it must be non-null before onCheck2Click runs.
     */
    private var mMandateList: ArrayList<JSONObject>? = null

    private var mBankAdapter : RecycleBankAdapter? = null


    /**
     * These start empty, which means nothing has been chosen yet. mPaymentMode returns to ""
     * whenever its checkbox is unchecked.
     */
    private var mPaymentOption = ""
    private var mPaymentMode = ""
    private var mSchemeType = ""


    // The two payment option radios mean different things for net banking / UPI and for RTGS
    private fun onPaymentOptionChanged(group: RadioGroup, checkedId: Int) {
        when(checkedId){
            R.id.radio1 -> {
                when {
                    // The mode strings are compared ignoring case, so "RTGS" here also matches a
                    // mode stored as "rtgs".
                    mPaymentMode.equals("netBanking", true) || mPaymentMode.equals("upi", true) -> {
                        mPaymentOption = "pay_now"
                        findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
                    }
                    mPaymentMode.equals("RTGS", true) -> {
                        mPaymentOption = "pay_later"
                        // Pay later needs no date, so the date row is hidden again in case
                        // "already_paid" was chosen earlier.
                        findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
                    }
                }

                setButtonsToggle()
            }

            R.id.radio2 -> {
                when {
                    mPaymentMode.equals("netBanking", true) || mPaymentMode.equals("upi", true) -> {
                        mPaymentOption = "email"
                        findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
                    }
                    mPaymentMode.equals("RTGS", true) -> {
                        mPaymentOption = "already_paid"
                        // An already-paid RTGS transfer is the only option that shows the date
                        // row.
                        findViewById<LinearLayout>(R.id.linerDate).visibility = View.VISIBLE
                    }
                }

                setButtonsToggle()
            }
        }
    }



    /**
     * Growth is "G", dividend payout is "DP" and dividend reinvestment is "DR". Each choice
     * recomputes the amount and frequency, since they depend on the scheme type.
     */
    private fun onSchemeTypeChanged(group: RadioGroup, checkedId: Int) {
        when(checkedId){
            R.id.rdbGrowth -> {
                mSchemeType = "G"
                updateAmountAndFreq()
            }

            R.id.rdbDividentPayout -> {
                mSchemeType = "DP"
                updateAmountAndFreq()
            }

            R.id.rdbDividentReinvestment -> {
                mSchemeType = "DR"
                updateAmountAndFreq()
            }
        }
    }



    /**
     * When checked, the SIP end-date row is hidden and no end date is entered. When unchecked, the
     * row is shown again.
     */
    private fun onSipEndDateToggled(button: CompoundButton, isChecked: Boolean) {
        if(isChecked) findViewById<LinearLayout>(R.id.linerSipEndDate).visibility = View.GONE
        else findViewById<LinearLayout>(R.id.linerSipEndDate).visibility = View.VISIBLE
    }



    /**
     * The five checkboxes act as one single-choice group. Checking one unchecks the others and
     * highlights only its own row. Unchecking the current one clears mPaymentMode and hides every
     * payment section. Each handler ends with setButtonsToggle so the buttons follow the new mode.
     */
    private fun onCheck1Click(){
        if (findViewById<CheckBox>(R.id.checkbox1).isChecked){
            findViewById<LinearLayout>(R.id.linerCheck1).setBackgroundResource(R.drawable.selected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck2).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck3).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck4).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck5).setBackgroundResource(R.drawable.unselected_payment_mode)

            // Setting isChecked here changes the state only. These handlers are plain functions
            // rather than change listeners, so they are not called again by these assignments.
            findViewById<CheckBox>(R.id.checkbox1).isChecked = true
            findViewById<CheckBox>(R.id.checkbox2).isChecked = false
            findViewById<CheckBox>(R.id.checkbox3).isChecked = false
            findViewById<CheckBox>(R.id.checkbox4).isChecked = false
            findViewById<CheckBox>(R.id.checkbox5).isChecked = false

            mPaymentMode = "netBanking"

            findViewById<TextView>(R.id.tvListLavel).text = getString(R.string.Choose_Bank)

            findViewById<RadioButton>(R.id.radio1).text = getString(R.string.Pay_Now)
            findViewById<RadioButton>(R.id.radio2).text = getString(R.string.Send_Payment)
            // clearCheck leaves no option selected, so mPaymentOption keeps the value chosen under
            // the previous mode until the user picks again. The radio labels are set first because
            // radio1 and radio2 mean something different under RTGS.
            findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()


            // Both lists and the adapter must be set before any checkbox handler runs, or the !!
            // throws. With an empty list the adapter is not updated and keeps showing the previous
            // mode's items.
            if (mBankList!!.size > 0) {
                mBankAdapter!!.updateList(mBankList,mPaymentMode)
            }

            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE

            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.GONE


        }

        else{
            // Unchecking leaves no payment mode at all, so each handler's else branch resets the
            // whole group in the same way.
            mPaymentMode = ""
            findViewById<LinearLayout>(R.id.linerCheck1).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck2).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck3).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck4).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck5).setBackgroundResource(R.drawable.unselected_payment_mode)

            findViewById<CheckBox>(R.id.checkbox1).isChecked = false
            findViewById<CheckBox>(R.id.checkbox2).isChecked = false
            findViewById<CheckBox>(R.id.checkbox3).isChecked = false
            findViewById<CheckBox>(R.id.checkbox4).isChecked = false
            findViewById<CheckBox>(R.id.checkbox5).isChecked = false

            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE

            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.GONE

        }

        setButtonsToggle()
    }

    private fun onCheck2Click(){
        if (findViewById<CheckBox>(R.id.checkbox2).isChecked){
            findViewById<LinearLayout>(R.id.linerCheck1).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck2).setBackgroundResource(R.drawable.selected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck3).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck4).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck5).setBackgroundResource(R.drawable.unselected_payment_mode)

            findViewById<CheckBox>(R.id.checkbox1).isChecked = false
            findViewById<CheckBox>(R.id.checkbox2).isChecked = true
            findViewById<CheckBox>(R.id.checkbox3).isChecked = false
            findViewById<CheckBox>(R.id.checkbox4).isChecked = false
            findViewById<CheckBox>(R.id.checkbox5).isChecked = false

            // A mandate has no pay-now or pay-later choice, so the payment-option row stays hidden
            // and the list shows mandates instead of banks.
            mPaymentMode = "Mandate"
            findViewById<TextView>(R.id.tvListLavel).text = getString(R.string.Choose_Mandate)
            // The adapter is shared by the bank and mandate lists, and the mode is passed so rows
            // can be shown for the current list.
            if (mMandateList!!.size > 0) {
                mBankAdapter!!.updateList(mMandateList, mPaymentMode)
            }
            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.GONE

        }

        else{
            mPaymentMode = ""
            findViewById<LinearLayout>(R.id.linerCheck1).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck2).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck3).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck4).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck5).setBackgroundResource(R.drawable.unselected_payment_mode)

            findViewById<CheckBox>(R.id.checkbox1).isChecked = false
            findViewById<CheckBox>(R.id.checkbox2).isChecked = false
            findViewById<CheckBox>(R.id.checkbox3).isChecked = false
            findViewById<CheckBox>(R.id.checkbox4).isChecked = false
            findViewById<CheckBox>(R.id.checkbox5).isChecked = false


            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.GONE

        }

        setButtonsToggle()
    }

    private fun onCheck3Click() {
        if (findViewById<CheckBox>(R.id.checkbox3).isChecked) {
            // mPaymentMode is set before the radios are relabelled and cleared, so a later
            // onPaymentOptionChanged reads "RTGS".
            mPaymentMode = "RTGS"

            findViewById<LinearLayout>(R.id.linerCheck1).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck2).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck3).setBackgroundResource(R.drawable.selected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck4).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck5).setBackgroundResource(R.drawable.unselected_payment_mode)

            findViewById<CheckBox>(R.id.checkbox1).isChecked = false
            findViewById<CheckBox>(R.id.checkbox2).isChecked = false
            findViewById<CheckBox>(R.id.checkbox3).isChecked = true
            findViewById<CheckBox>(R.id.checkbox4).isChecked = false
            findViewById<CheckBox>(R.id.checkbox5).isChecked = false

            findViewById<TextView>(R.id.tvListLavel).text = getString(R.string.Choose_Bank)

            if (mBankList!!.size > 0) {
                mBankAdapter!!.updateList(mBankList, mPaymentMode)
            }

            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.VISIBLE
            // Under RTGS the same two radios become "pay later" and "already paid", matching the
            // branches in onPaymentOptionChanged.
            findViewById<RadioButton>(R.id.radio1).text = getString(R.string.Pay_Later)
            findViewById<RadioButton>(R.id.radio2).text = getString(R.string.Already_Paid)
            findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()


            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.GONE

        }

        else {
            mPaymentMode = ""
            findViewById<LinearLayout>(R.id.linerCheck1).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck2).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck3).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck4).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck5).setBackgroundResource(R.drawable.unselected_payment_mode)

            findViewById<CheckBox>(R.id.checkbox1).isChecked = false
            findViewById<CheckBox>(R.id.checkbox2).isChecked = false
            findViewById<CheckBox>(R.id.checkbox3).isChecked = false
            findViewById<CheckBox>(R.id.checkbox4).isChecked = false
            findViewById<CheckBox>(R.id.checkbox5).isChecked = false


            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.GONE

        }

        setButtonsToggle()
    }

    private fun onCheck4Click(){
        if (findViewById<CheckBox>(R.id.checkbox4).isChecked){
            // Cheque is the only mode that shows the cheque, cheque-date and deposit-mode rows. It
            // has no payment options and no transfer date.
            mPaymentMode = "cheque"

            findViewById<LinearLayout>(R.id.linerCheck1).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck2).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck3).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck4).setBackgroundResource(R.drawable.selected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck5).setBackgroundResource(R.drawable.unselected_payment_mode)

            findViewById<CheckBox>(R.id.checkbox1).isChecked = false
            findViewById<CheckBox>(R.id.checkbox2).isChecked = false
            findViewById<CheckBox>(R.id.checkbox3).isChecked = false
            findViewById<CheckBox>(R.id.checkbox4).isChecked = true
            findViewById<CheckBox>(R.id.checkbox5).isChecked = false

            findViewById<TextView>(R.id.tvListLavel).text = getString(R.string.Choose_Bank)

            if (mBankList!!.size > 0) {
                mBankAdapter!!.updateList(mBankList, mPaymentMode)
            }

            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.VISIBLE

            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE

            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.VISIBLE

        }

        else{
            mPaymentMode = ""
            findViewById<LinearLayout>(R.id.linerCheck1).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck2).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck3).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck4).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck5).setBackgroundResource(R.drawable.unselected_payment_mode)

            findViewById<CheckBox>(R.id.checkbox1).isChecked = false
            findViewById<CheckBox>(R.id.checkbox2).isChecked = false
            findViewById<CheckBox>(R.id.checkbox3).isChecked = false
            findViewById<CheckBox>(R.id.checkbox4).isChecked = false
            findViewById<CheckBox>(R.id.checkbox5).isChecked = false


            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE

            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.GONE

        }

        setButtonsToggle()
    }

}
