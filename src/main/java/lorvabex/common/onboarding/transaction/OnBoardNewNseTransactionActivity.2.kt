package lorvabex.common.onboarding.transaction

import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.iw.wealthtracker.R
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.client.fragments.mandate.NseMandateFormActivity
import org.json.JSONObject

// This part of the class holds the click and change listeners for the payment and scheme
// controls, and the handlers that toggle the payment-mode checkboxes and the views shown
// for each mode.
// Members used here but declared elsewhere in the class:
//   val mJSONObjectNseProfile: JSONObject
//   private fun onCheck5Click()
//   private fun updateAmountAndFreq()
//   private fun checkValidation(): Any?
//   private fun setButtonsToggle()
//   private fun callPurchaseNseApi()
class OnBoardNewNseTransactionActivity : AppCompatActivity() {

    /**
     * Gates onBuyClick, so callPurchaseNseApi runs only while this is true. Each handler here ends
     * with setButtonsToggle so the flag can follow the latest mode and option.
     */
    private var mIsBuyButtonEnable: Boolean = false

    /**
     * Must be non-null before any payment-mode handler runs, since they dereference it with !!.
     * Shared by the net banking, RTGS and cheque modes.
     */
    private var mBankList: ArrayList<JSONObject>? = null
    /**
     * Must be non-null before onCheck2Click runs. It is fed to the same adapter as the bank list,
     * with mode "Mandate".
     */
    private var mMandateList: ArrayList<JSONObject>? = null
    /**
     * One adapter serves both banks and mandates. updateList swaps its contents and passes the
     * current mode with them.
     */
    private var mBankAdapter: RecycleBankAdapter? = null

    /**
     * Holds "pay_now" or "email" for net banking or UPI, and "pay_later" or "already_paid" for
     * RTGS. It stays as it was for any other mode.
     */
    private var mPaymentOption: String = ""
    /**
     * Holds "netBanking", "Mandate", "RTGS" or "cheque" from the handlers here. It is "" when no
     * mode is selected. onPaymentOptionChanged compares it ignoring case.
     */
    private var mPaymentMode: String = ""

    /**
     * Holds "G", "DP" or "DR" from onSchemeTypeChanged, and "" until a scheme type is picked.
     */
    private var mSchemeType = ""

    private var slideDownAnimation: Animation? = null

    /**
     * Checkboxes 1 to 4 act as one exclusive group. Checking one clears the others, highlights
     * only its row and shows that mode's views. Unchecking the active box clears every box, blanks
     * the mode and hides all mode views.
     */
    private fun onCheck1Click() {
        if (findViewById<CheckBox>(R.id.checkbox1).isChecked) {
            findViewById<LinearLayout>(R.id.linerCheck1).setBackgroundResource(R.drawable.selected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck2).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck3).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck4).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck5).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<CheckBox>(R.id.checkbox1).isChecked = true
            findViewById<CheckBox>(R.id.checkbox2).isChecked = false
            findViewById<CheckBox>(R.id.checkbox3).isChecked = false
            findViewById<CheckBox>(R.id.checkbox4).isChecked = false
            findViewById<CheckBox>(R.id.checkbox5).isChecked = false
            mPaymentMode = "netBanking"
            findViewById<TextView>(R.id.tvListLavel).text = getString(R.string.Choose_Bank)

            // The same two radios are relabelled for each mode. Net banking uses Pay Now / Send
            // Payment, and RTGS uses Pay Later / Already Paid. The labels are set before clearing
            // so no option from the last mode stays checked.
            findViewById<RadioButton>(R.id.radio1).text = getString(R.string.Pay_Now)
            findViewById<RadioButton>(R.id.radio2).text = getString(R.string.Send_Payment)
            // After clearing, RadioGroup reports id -1 to its listener, which matches no branch in
            // onPaymentOptionChanged. mPaymentOption is therefore not reset here.
            findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()

            // When the list is empty the adapter is not updated, so it keeps whatever list and
            // mode it last held.
            if (mBankList!!.size > 0) {
                mBankAdapter!!.updateList(mBankList!!, mPaymentMode)
            }
            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.GONE


        } else {
            // Deselecting leaves mPaymentMode as "". That matches no branch in
            // onPaymentOptionChanged.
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

    /**
     * Mandate mode lists mandates instead of banks. It has no pay-now or pay-later choice, so the
     * payment-option row stays hidden.
     */
    private fun onCheck2Click() {

        if (findViewById<CheckBox>(R.id.checkbox2).isChecked) {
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
            mPaymentMode = "Mandate"
            findViewById<TextView>(R.id.tvListLavel).text = getString(R.string.Choose_Mandate)

            // An empty mandate list leaves the adapter showing its previous contents.
            if (mMandateList!!.size > 0) {
                mBankAdapter!!.updateList(mMandateList!!, mPaymentMode)
            }
            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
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

    /**
     * RTGS shows the bank list and the payment-option radios. The date row stays hidden until
     * "Already Paid" is chosen.
     */
    private fun onCheck3Click() {
        if (findViewById<CheckBox>(R.id.checkbox3).isChecked) {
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
                mBankAdapter!!.updateList(mBankList!!, mPaymentMode)
            }
            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.VISIBLE
            findViewById<RadioButton>(R.id.radio1).text = getString(R.string.Pay_Later)
            findViewById<RadioButton>(R.id.radio2).text = getString(R.string.Already_Paid)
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

    /**
     * Cheque mode shows the bank list plus the cheque number, cheque date and deposit-mode rows,
     * and hides the payment-option radios.
     */
    private fun onCheck4Click() {

        if (findViewById<CheckBox>(R.id.checkbox4).isChecked) {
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
                mBankAdapter!!.updateList(mBankList!!, mPaymentMode)

            }
            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.VISIBLE

            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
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

    /**
     * Click targets taking a View just forward to the handlers, which ignore the view.
     */
    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * The result of checkValidation is discarded. Any follow-up action has to come from inside
     * that call.
     */
    private fun onSubmitClick(view: View) {
        checkValidation()
    }

    private fun onCheck1Tap(view: View) {
        onCheck1Click()
    }

    private fun onCheck2Tap(view: View) {
        onCheck2Click()
    }

    private fun onCheck3Tap(view: View) {
        onCheck3Click()
    }

    private fun onCheck4Tap(view: View) {
        onCheck4Click()
    }

    private fun onCheck5Tap(view: View) {
        onCheck5Click()
    }

    private fun onFilterClick(view: View) {
        // The filter panel is only animated here. slideDownAnimation must be loaded before this
        // runs.
        findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideDownAnimation)
    }

    private fun onBuyClick(view: View) {
        // A tap while the flag is false does nothing, with no message shown.
        if (mIsBuyButtonEnable) callPurchaseNseApi()
    }

    /**
     * Opens the mandate form with the NSE profile serialised as a JSON string under "result". It
     * is tagged with "fromNavigationPoint" = "profile".
     */
    private fun onMandateClick(view: View) {
        val intent = Intent(this, NseMandateFormActivity::class.java)
        intent.putExtra("result", mJSONObjectNseProfile.toString())
        intent.putExtra("fromNavigationPoint", "profile")
        startActivity(intent)
    }

    /**
     * The meaning of each radio depends on mPaymentMode. For example, radio1 means "pay_now" under
     * netBanking or upi, and "pay_later" under RTGS. Under Mandate, cheque or "" neither branch
     * runs, and only setButtonsToggle is called.
     */
    private fun onPaymentOptionChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.radio1 -> {
                if (mPaymentMode.equals("netBanking", ignoreCase = true) || mPaymentMode.equals("upi", ignoreCase = true)) {
                    mPaymentOption = "pay_now"
                    // Both net banking options keep the bank list visible, since a bank is still
                    // needed.
                    findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
                } else if (mPaymentMode.equals("RTGS", ignoreCase = true)) {
                    mPaymentOption = "pay_later"
                    // Pay Later needs no date, so the date row is hidden again if Already Paid had
                    // shown it.
                    findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
                }
                setButtonsToggle()
            }
            R.id.radio2 -> {
                if (mPaymentMode.equals("netBanking", ignoreCase = true) || mPaymentMode.equals("upi", ignoreCase = true)) {
                    mPaymentOption = "email"
                    findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
                } else if (mPaymentMode.equals("RTGS", ignoreCase = true)) {
                    mPaymentOption = "already_paid"
                    // Already Paid is the only path that shows the date row.
                    findViewById<LinearLayout>(R.id.linerDate).visibility = View.VISIBLE
                }
                setButtonsToggle()
            }
        }
    }

    /**
     * Maps the scheme-type radio to a short code: growth is "G", dividend payout is "DP" and
     * dividend reinvestment is "DR". Amount and frequency are then refreshed for that code. An
     * unknown id changes nothing.
     */
    private fun onSchemeTypeChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.growth -> {
                mSchemeType = "G"
                updateAmountAndFreq()
            }
            R.id.dividend_payout -> {
                mSchemeType = "DP"
                updateAmountAndFreq()
            }
            R.id.dividend_reinvestment -> {
                mSchemeType = "DR"
                updateAmountAndFreq()
            }
        }
    }

    /**
     * Checked hides the SIP end-date row and unchecked shows it. The state of the toggle alone
     * decides the visibility.
     */
    private fun onSipEndDateToggled(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            findViewById<LinearLayout>(R.id.linerSipEndDate).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.linerSipEndDate).visibility = View.VISIBLE
        }
    }

}
