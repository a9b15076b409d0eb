package lorvabex.common.topscheme.transaction

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.iw.wealthtracker.R
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.client.adapter.RecycleMandateAdapter
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import lorvabex.utils.edittext.MaskedEditText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.json.JSONObject

/**
 * Purchase screen for a scheme: the user picks lumpsum ("NRP") or SIP, a payment mode and a bank
 * or mandate, and checkValidation gates the move to payment.
 */
class TopSchemeNewNseTransaction : AppCompatActivity() {
    private lateinit var slideUpAnimation: Animation

    private var mPaymentMode: String = ""
    private lateinit var mBankList: ArrayList<JSONObject>

    private lateinit var mBankAdapter: RecycleBankAdapter

    private var mMandateAdapter: RecycleMandateAdapter? = null

    private var mSeletedDate: String = ""
    private var mSeletedEndDate: String = ""

    private var isProfileSelected: Boolean = false

    private var mDateAfter8days: String = ""
    private var mPurchaseType: String = "NRP"
    private var mSchemeType: String = ""

    private fun onCheck5Click() {
        if (findViewById<CheckBox>(R.id.checkbox5).isChecked) {

            findViewById<LinearLayout>(R.id.linerCheck5).setBackgroundResource(R.drawable.selected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck1).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck2).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck3).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck4).setBackgroundResource(R.drawable.unselected_payment_mode)

            // All five boxes are reset by hand so UPI stays the only selected mode. The ticked box
            // is set again because it is part of that reset.
            findViewById<CheckBox>(R.id.checkbox5).isChecked = true
            findViewById<CheckBox>(R.id.checkbox1).isChecked = false
            findViewById<CheckBox>(R.id.checkbox2).isChecked = false
            findViewById<CheckBox>(R.id.checkbox3).isChecked = false
            findViewById<CheckBox>(R.id.checkbox4).isChecked = false
            mPaymentMode = "upi"
            findViewById<TextView?>(R.id.tvListLavel)!!.text = getString(R.string.Choose_Bank)
            findViewById<RadioButton?>(R.id.radio1)!!.text = getString(R.string.Pay_Now)
            findViewById<RadioButton?>(R.id.radio2)!!.text = getString(R.string.Send_Payment)
            // The pay-option labels change with the mode, so any earlier choice is cleared to
            // avoid carrying a stale meaning.
            findViewById<RadioGroup?>(R.id.radioGroup1)!!.clearCheck()
            // The adapter is updated only when banks exist. On an empty list it keeps its previous
            // contents and mode.
            if (mBankList.size > 0) {
                mBankAdapter.updateList(mBankList, mPaymentMode)
            }
            findViewById<LinearLayout?>(R.id.linerPaymentOption)!!.visibility = View.VISIBLE
            findViewById<LinearLayout?>(R.id.linerBankList)!!.visibility = View.VISIBLE
            findViewById<LinearLayout?>(R.id.linerDate)!!.visibility = View.GONE
            findViewById<LinearLayout?>(R.id.linerCheque)!!.visibility = View.GONE
            findViewById<LinearLayout?>(R.id.linerChequeDate)!!.visibility = View.GONE
            findViewById<LinearLayout?>(R.id.llChequeDepositMode)!!.visibility = View.GONE
        } else {
            // Unticking UPI leaves no mode selected and hides every payment section.
            mPaymentMode = ""
            findViewById<LinearLayout>(R.id.linerCheck5).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck1).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck2).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck3).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck4).setBackgroundResource(R.drawable.unselected_payment_mode)

            findViewById<CheckBox>(R.id.checkbox5).isChecked = false
            findViewById<CheckBox>(R.id.checkbox1).isChecked = false
            findViewById<CheckBox>(R.id.checkbox2).isChecked = false
            findViewById<CheckBox>(R.id.checkbox3).isChecked = false
            findViewById<CheckBox>(R.id.checkbox4).isChecked = false
            findViewById<LinearLayout?>(R.id.linerPaymentOption)!!.visibility = View.GONE
            findViewById<LinearLayout?>(R.id.linerBankList)!!.visibility = View.GONE
            findViewById<LinearLayout?>(R.id.linerDate)!!.visibility = View.GONE
            findViewById<LinearLayout?>(R.id.linerCheque)!!.visibility = View.GONE
            findViewById<LinearLayout?>(R.id.linerChequeDate)!!.visibility = View.GONE
            findViewById<LinearLayout?>(R.id.llChequeDepositMode)!!.visibility = View.GONE
        }
        // The buttons are refreshed after both branches so they match the mode that was just set.
        setButtonsToggle()
    }

    private fun onCheckedChangeListener(group: RadioGroup, checkedId: Int) {
        // The choice is taken from the button's position within rg_choose_invest_opt, not from its
        // id. Index 0 means lumpsum and 1 means SIP, so reordering the buttons swaps the purchase
        // types.
        val selectedId: Int = findViewById<RadioGroup>(R.id.rg_choose_invest_opt).indexOfChild(findViewById(checkedId))
        when (selectedId) {
            0 -> {
                mPurchaseType = "NRP"
                findViewById<RadioButton>(R.id.rb_lumpsum).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
                findViewById<RadioButton>(R.id.rb_sip).setTextColor(ContextCompat.getColor(this, R.color.colorGrey_500))
            }
            1 -> {
                mPurchaseType = "SIP"
                findViewById<RadioButton>(R.id.rb_lumpsum).setTextColor(ContextCompat.getColor(this, R.color.colorGrey_500))
                findViewById<RadioButton>(R.id.rb_sip).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
            }
        }
        updateAmountAndFreq()
    }

    private fun initialUiSetUp() {
        // The screen starts with the later sections hidden; each one is revealed as earlier
        // choices are made.
        findViewById<LinearLayout>(R.id.llSchemeType).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llOtherPart).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.relFrequency).visibility = View.GONE
        findViewById<TextInputLayout>(R.id.til_folio).visibility = View.GONE
        findViewById<LinearLayout?>(R.id.linerPaymentOption)!!.visibility = View.GONE
        findViewById<LinearLayout?>(R.id.linerBankList)!!.visibility = View.GONE
        findViewById<LinearLayout?>(R.id.linerDate)!!.visibility = View.GONE
        findViewById<LinearLayout?>(R.id.linerCheque)!!.visibility = View.GONE
        findViewById<LinearLayout?>(R.id.linerChequeDate)!!.visibility = View.GONE
        findViewById<RelativeLayout?>(R.id.rl_filters)!!.visibility = View.GONE
        findViewById<LinearLayout?>(R.id.llChequeDepositMode)!!.visibility = View.GONE
    }

    private fun makeDropDownOnlyView() {
        // Each field's key listener is stored in its tag before being cleared. This makes the
        // fields tap-only pickers, and the tag lets a listener be put back later.
        findViewById<AutoCompleteTextView>(R.id.spFolio).tag =
            findViewById<AutoCompleteTextView>(R.id.spFolio).keyListener
        findViewById<AutoCompleteTextView>(R.id.spFolio).keyListener = null

        findViewById<TextInputEditText>(R.id.spScheme).tag =
            findViewById<TextInputEditText>(R.id.spScheme).keyListener
        findViewById<TextInputEditText>(R.id.spScheme).keyListener = null

        findViewById<AutoCompleteTextView>(R.id.spFrequency).tag =
            findViewById<AutoCompleteTextView>(R.id.spFrequency).keyListener
        findViewById<AutoCompleteTextView>(R.id.spFrequency).keyListener = null

        findViewById<AutoCompleteTextView>(R.id.spDate).tag =
            findViewById<AutoCompleteTextView>(R.id.spDate).keyListener
        findViewById<AutoCompleteTextView>(R.id.spDate).keyListener = null

        findViewById<AutoCompleteTextView>(R.id.spMonth).tag =
            findViewById<AutoCompleteTextView>(R.id.spMonth).keyListener
        findViewById<AutoCompleteTextView>(R.id.spMonth).keyListener = null

        findViewById<AutoCompleteTextView>(R.id.spYear).tag =
            findViewById<AutoCompleteTextView>(R.id.spYear).keyListener
        findViewById<AutoCompleteTextView>(R.id.spYear).keyListener = null

        findViewById<AutoCompleteTextView>(R.id.spDate2).tag =
            findViewById<AutoCompleteTextView>(R.id.spDate2).keyListener
        findViewById<AutoCompleteTextView>(R.id.spDate2).keyListener = null

        findViewById<AutoCompleteTextView>(R.id.spMonth2).tag =
            findViewById<AutoCompleteTextView>(R.id.spMonth2).keyListener
        findViewById<AutoCompleteTextView>(R.id.spMonth2).keyListener = null

        findViewById<AutoCompleteTextView>(R.id.spYear2).tag =
            findViewById<AutoCompleteTextView>(R.id.spYear2).keyListener
        findViewById<AutoCompleteTextView>(R.id.spYear2).keyListener = null
    }

    override fun onResume() {
        super.onResume()
        // Clears any date-of-birth error left over when the screen was last shown.
        findViewById<MaskedEditText>(R.id.dateofBirth).error = null
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, this.javaClass.simpleName, null)
    }

    private fun updateAmountAndFreq() {
        // For scheme type "G", frequency is shown only for SIP. Every other scheme type always
        // shows it.
        if (mSchemeType.equals("G", ignoreCase = true)) {
            if (mPurchaseType.equals("SIP", ignoreCase = true)) {
                findViewById<LinearLayout>(R.id.llFreq).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.llFreq).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.llFreq).visibility = View.VISIBLE
        }
        // Scheme details are fetched again on every purchase-type change, and the linerCheck2
        // option is shown again afterwards. This undoes any hiding caused by a pending mandate.
        getSchemeDetails()
        findViewById<LinearLayout?>(R.id.linerCheck2)!!.visibility = View.VISIBLE
    }

    private fun checkValidation() {
        // Nothing is validated until a profile is chosen; the else at the end only asks for an
        // applicant.
        if (isProfileSelected) {
            if (findViewById<RadioGroup>(R.id.radioGroup2).checkedRadioButtonId == -1) {
                Toast.makeText(this, getString(R.string.new_purchase_text_select_scheme), Toast.LENGTH_SHORT).show()
            } else if (findViewById<RadioGroup>(R.id.radioGroup2).checkedRadioButtonId == -1) {
                Toast.makeText(this, getString(R.string.new_purchase_text_select_scheme_type), Toast.LENGTH_SHORT).show()
            } else if (findViewById<RadioGroup>(R.id.radioGroup2).checkedRadioButtonId != -1 && findViewById<TextView?>(R.id.tvErrorMessage)!!.visibility == View.VISIBLE) {
                Toast.makeText(this, getString(R.string.new_purchase_text_select_another_scheme_type), Toast.LENGTH_SHORT).show()
            } else if (findViewById<TextInputEditText>(R.id.amount).text.toString() == "") {
                Toast.makeText(this, getString(R.string.error_empty_amount), Toast.LENGTH_SHORT).show()
            } else if (mPurchaseType.equals("NRP", ignoreCase = true)) {
                Utils.hideKeyBoardFromAnyWhere(this)
                findViewById<RelativeLayout?>(R.id.rl_filters)!!.visibility = View.VISIBLE
                findViewById<ScrollView?>(R.id.rl_filter)!!.startAnimation(slideUpAnimation)
            } else {
                try {
                    val df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                    val after28days: Date
                    val sipEndDate: Date
                    var diffInDays = 0L
                    val currentDate = Date()
                    var selectedDate = Date()
                    // The start date must be at least 8 days ahead. "Today + 8" is formatted to
                    // yyyy-MM-dd and parsed back so the time of day drops to midnight. For
                    // example, on the 1st at 15:00 the limit becomes the 9th at 00:00, so a start
                    // on the 9th passes.
                    var c = Calendar.getInstance()
                    c.add(Calendar.DATE, 8)
                    mDateAfter8days = df.format(c.time)
                    after28days = df.parse(mDateAfter8days)
                    val covertedDate = UtilityKotlin.covertDateString(mSeletedDate)
                    val covertedEndDate: String
                    // The end date is converted only when it will be used. Otherwise it is left
                    // empty so df.parse is never given an empty string.
                    if (!findViewById<CheckBox>(R.id.until_cancel).isChecked && !TextUtils.isEmpty(mSeletedEndDate)) {
                        covertedEndDate = UtilityKotlin.covertDateString(mSeletedEndDate)
                    } else {
                        covertedEndDate = ""
                    }
                    selectedDate = df.parse(covertedDate)
                    // Despite its name, sipEndDate holds the start date. It is the base the
                    // end-date gap is measured from.
                    sipEndDate = df.parse(covertedDate)
                    if (!findViewById<CheckBox>(R.id.until_cancel).isChecked && mSeletedEndDate != "") {
                        // days between the SIP start date and the chosen end date
                        val difference: Long = df.parse(covertedEndDate).time - sipEndDate.time
                        // Whole days, truncated toward zero. A start of 2024-01-10 and an end of
                        // 2025-01-10 gives 366 days.
                        diffInDays = (difference / (1000 * 60 * 60 * 24))
                    }
                    if (selectedDate.time < after28days.time) {
                        Toast.makeText(this, getString(R.string.sip_date_will_be_8_days_ahead), Toast.LENGTH_SHORT).show()
                    } else if (!findViewById<CheckBox>(R.id.until_cancel).isChecked && diffInDays < (363)) {
                        Toast.makeText(this, getString(R.string.sip_end_date_will_be_1_year), Toast.LENGTH_SHORT).show()
                    } else {
                        // Throws if no mandate adapter has been set, because the safe call yields
                        // null and the !! then fails. The surrounding catch only logs it, so the
                        // tap does nothing visible.
                        if (mMandateAdapter?.mHashSelection!!.containsValue(true)) {

                            Utils.hideKeyBoardFromAnyWhere(this)

                            if (findViewById<CheckBox>(R.id.checkPayNow).isChecked) {
                                // Walks the selection map by index 0 until size. This assumes its
                                // keys are exactly those positions; a missing key makes the inner
                                // !! throw into the catch below.
                                for (j in 0 until mMandateAdapter?.mHashSelection!!.size) {
                                    if (mMandateAdapter?.mHashSelection!![j]!!) {
                                        // A selected mandate whose code is "pending" hides the
                                        // linerCheck2 payment option. With several selections, the
                                        // last one visited decides its visibility.
                                        if (mMandateAdapter?.mDataList?.get(j)?.optString("mandateCode").equals(
                                                "pending",
                                                true
                                            )
                                        ) {
                                            findViewById<LinearLayout?>(R.id.linerCheck2)!!.visibility =
                                                View.GONE
                                        } else {
                                            findViewById<LinearLayout?>(R.id.linerCheck2)!!.visibility =
                                                View.VISIBLE
                                        }
                                    }
                                }
                                findViewById<RelativeLayout?>(R.id.rl_filters)!!.visibility =
                                    View.VISIBLE
                                findViewById<ScrollView?>(R.id.rl_filter)!!.startAnimation(
                                    slideUpAnimation
                                )
                            } else {
                                // Without "pay now", the purchase goes straight to the API with
                                // the selected mandate, skipping the payment-mode sheet.
                                mPaymentMode = "Mandate"
                                callPurchaseNseApi()
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.purchase_mandate_selection), Toast.LENGTH_SHORT).show()
                        }

                    }
                } catch (e: Exception) {
                    // Any parse failure or null from the steps above lands here and is only
                    // logged. No toast is shown to the user.
                    e.printStackTrace()
                    Log.e("ERROR SIP:", e.localizedMessage)
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.new_purchase_select_applicant), Toast.LENGTH_SHORT).show()
        }
    }

}
