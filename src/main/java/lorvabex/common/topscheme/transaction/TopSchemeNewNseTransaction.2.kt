package lorvabex.common.topscheme.transaction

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
import java.util.ArrayList
import org.json.JSONObject

/**
 * Payment-method screen state: mPaymentMode is "" when no method box is checked, otherwise one of
 * "netBanking", "Mandate", "RTGS" or "cheque" as set by the onCheckNClick handlers.
 */
class TopSchemeNewNseTransaction : AppCompatActivity() {


    /**
     * These lists are non-null asserted in the onCheckNClick handlers. They must be assigned
     * before any payment box can be tapped, or the screen throws a NullPointerException.
     */
    private var mBankList: ArrayList<JSONObject>? = null
    private var mMandateList: ArrayList<JSONObject>? = null
    /**
     * The adapter is shared between the bank list and the mandate list. updateList is told which
     * mode it is rendering.
     */
    private var mBankAdapter: RecycleBankAdapter? = null
    private var mPaymentOption = ""
    private var mPaymentMode = ""
    private var mSchemeType = ""
    private var mIsBuyButtonEnable = false


    /**
     * The purchase is only requested while mIsBuyButtonEnable is true. Clicks in any other state
     * are ignored silently.
     */
    private val onBuyClick = View.OnClickListener {

        if (mIsBuyButtonEnable) callPurchaseNseApi()

    }

    private val onPaymentOptionChanged = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        when (checkedId) {
            R.id.radio1 -> {
                // The meaning of radio1 depends on the current mode: for net banking or UPI it
                // means "pay_now", for RTGS it means "pay_later". In any other mode mPaymentOption
                // is left unchanged.
                if (mPaymentMode.equals("netBanking", true) || mPaymentMode.equals("upi", true)) {
                    mPaymentOption = "pay_now"
                    findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
                } else if (mPaymentMode.equals("RTGS", true)) {
                    mPaymentOption = "pay_later"
                    findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
                }
                // The buttons are refreshed even when neither mode branch matched, so the toggle
                // sees whatever mPaymentOption held before.
                setButtonsToggle()
            }
            R.id.radio2 -> {
                // For net banking or UPI, radio2 maps to "email". This matches the "Send Payment"
                // label set in onCheck1Click.
                if (mPaymentMode.equals("netBanking", true) || mPaymentMode.equals("upi", true)) {
                    mPaymentOption = "email"
                    findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
                } else if (mPaymentMode.equals("RTGS", true)) {
                    // For RTGS, radio2 maps to "already_paid". This is the only path that shows
                    // linerDate.
                    mPaymentOption = "already_paid"
                    findViewById<LinearLayout>(R.id.linerDate).visibility = View.VISIBLE
                }
                setButtonsToggle()
            }
        }
    }

    private val onSchemeTypeChanged = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        when (checkedId) {
            R.id.rb_growth -> {
                // The scheme type is stored as a short code: "G" for growth, "DP" for dividend
                // payout, "DR" for dividend reinvest. Every choice then recalculates amount and
                // frequency.
                mSchemeType = "G"
                updateAmountAndFreq()
            }
            R.id.rb_dividend_payout -> {
                mSchemeType = "DP"
                updateAmountAndFreq()
            }
            R.id.rb_dividend_reinvest -> {
                mSchemeType = "DR"
                updateAmountAndFreq()
            }
        }
    }

    /**
     * When checked, the SIP has no end date, so the end-date row is hidden. When unchecked, the
     * row is shown again.
     */
    private val onSipEndDateToggle = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked) {
            findViewById<LinearLayout>(R.id.linerSipEndDate).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.linerSipEndDate).visibility = View.VISIBLE
        }
    }

    // Net banking: shows the bank list and the pay now / send payment options
    private fun onCheck1Click() {
        // The handler reads the state the checkbox already has after the tap. Checked means select
        // this method, unchecked means clear every method.
        if (findViewById<CheckBox>(R.id.checkbox1).isChecked){

            findViewById<LinearLayout>(R.id.linerCheck1).setBackgroundResource(R.drawable.selected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck2).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck3).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck4).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck5).setBackgroundResource(R.drawable.unselected_payment_mode)

            // The five payment checkboxes act as a single-choice group. Each handler checks its
            // own box and unchecks the other four.
            findViewById<CheckBox>(R.id.checkbox1).isChecked = true
            findViewById<CheckBox>(R.id.checkbox2).isChecked = false
            findViewById<CheckBox>(R.id.checkbox3).isChecked = false
            findViewById<CheckBox>(R.id.checkbox4).isChecked = false
            findViewById<CheckBox>(R.id.checkbox5).isChecked = false

            mPaymentMode = "netBanking"
            findViewById<TextView>(R.id.tvListLavel).text = getString(R.string.Choose_Bank)
            findViewById<RadioButton>(R.id.radio1).text = getString(R.string.Pay_Now)
            findViewById<RadioButton>(R.id.radio2).text = getString(R.string.Send_Payment)
            // The radio selection is cleared on every mode switch. This keeps a pay-now or
            // pay-later choice from one mode from carrying into another. The change listener then
            // fires with no matching id, so mPaymentOption itself is not reset here.
            findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()
            // The adapter is only updated when the list has entries. With an empty list it keeps
            // whatever list it showed last.
            if (mBankList!!.size > 0) mBankAdapter!!.updateList(mBankList, mPaymentMode)
            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.GONE
        } else {
            // Unchecking the box leaves no method selected. Every payment section is hidden and
            // the mode is emptied before the buttons are re-evaluated.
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
        // The buttons are re-evaluated after every branch, because the mode has changed either
        // way.
        setButtonsToggle()
    }

    // Mandate: shows the mandate list without payment options
    private fun onCheck2Click() {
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

            // This is the only mode stored with a capital initial. The radio listener compares
            // modes ignoring case, but other readers of mPaymentMode may not.
            mPaymentMode = "Mandate"
            findViewById<TextView>(R.id.tvListLavel).text = getString(R.string.Choose_Mandate)
            // The mandate list reuses the bank adapter. An empty mandate list leaves the previous
            // bank rows on screen while the label reads Choose Mandate.
            if (mMandateList!!.size > 0) mBankAdapter!!.updateList(mMandateList, mPaymentMode)
            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
            // Mandate has no payment-option radios, so mPaymentOption keeps its earlier value
            // here.
            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.GONE
        } else {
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

    // RTGS: shows the bank list and the pay later / already paid options
    private fun onCheck3Click() {
        if (findViewById<CheckBox>(R.id.checkbox3).isChecked){

            // In this handler the mode is set before the views are updated, unlike onCheck1Click
            // and onCheck2Click. Nothing between the two steps reads mPaymentMode except
            // updateList, which is given it explicitly.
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
            if (mBankList!!.size > 0) mBankAdapter!!.updateList(mBankList, mPaymentMode)
            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.VISIBLE
            // radio1 and radio2 are relabelled for RTGS. The listener maps them to "pay_later" and
            // "already_paid" because of this mode.
            findViewById<RadioButton>(R.id.radio1).text = getString(R.string.Pay_Later)
            findViewById<RadioButton>(R.id.radio2).text = getString(R.string.Already_Paid)

            // Clearing the check after relabelling forces a fresh choice under the RTGS meanings.
            findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()
            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.GONE
        } else {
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

    // Cheque: shows the bank list and the cheque details sections
    private fun onCheck4Click() {
        if (findViewById<CheckBox>(R.id.checkbox4).isChecked){

            // Cheque mode hides the payment-option radios. Its detail sections are the cheque,
            // cheque date and deposit-mode rows.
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
            if (mBankList!!.size > 0) mBankAdapter!!.updateList(mBankList, mPaymentMode)
            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
            // The deposit-mode row is shown only in cheque mode. Every other handler hides it.
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.VISIBLE
        } else {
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
