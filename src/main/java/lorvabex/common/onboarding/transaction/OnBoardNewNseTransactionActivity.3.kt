package lorvabex.common.onboarding.transaction

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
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

class OnBoardNewNseTransactionActivity : AppCompatActivity() {
    private var mDateAfter8days = ""
    private var mPurchaseType = "NRP"
    private var mSchemeType = ""
    private var posFund: Int = -1
    private var mPosScheme: Int = -1
    private var mSeletedDate: String? = ""
    private var mSeletedEndDate: String? = ""
    private var mJsonTopSchemeList: List<JSONObject>? = null
    private var slideUpAnimation: Animation? = null

    private var mBankList: ArrayList<JSONObject>? = null
    private var mBankAdapter: RecycleBankAdapter? = null
    private var mMandateAdapter: RecycleMandateAdapter? = null
    private var mPaymentMode = ""
    private var isProfileSelected = false

    private fun onCheck5Click() {
        if (findViewById<CheckBox>(R.id.checkbox5).isChecked) {
            findViewById<LinearLayout>(R.id.linerCheck5).setBackgroundResource(R.drawable.selected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck1).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck2).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck3).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck4).setBackgroundResource(R.drawable.unselected_payment_mode)

            // Mode 5 is made exclusive by unticking the other four boxes and resetting their
            // backgrounds.
            findViewById<CheckBox>(R.id.checkbox5).isChecked = true
            findViewById<CheckBox>(R.id.checkbox1).isChecked = false
            findViewById<CheckBox>(R.id.checkbox2).isChecked = false
            findViewById<CheckBox>(R.id.checkbox3).isChecked = false
            findViewById<CheckBox>(R.id.checkbox4).isChecked = false

            mPaymentMode = "upi"

            findViewById<TextView>(R.id.tvListLavel).text = getString(R.string.Choose_Bank)
            findViewById<RadioButton>(R.id.radio1).text = getString(R.string.Pay_Now)
            findViewById<RadioButton>(R.id.radio2).text = getString(R.string.Send_Payment)
            // The pay-option texts change for UPI, so any old choice is cleared and must be picked
            // again.
            findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()

            // The !! calls throw if the bank list or adapter has not been set up before this tick.
            if (mBankList!!.size > 0)
                // The bank adapter gets the "upi" mode so it can lay out its rows for that mode.
                mBankAdapter!!.updateList(mBankList, mPaymentMode)

            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.GONE

        } else {
            // Unticking leaves no payment mode at all and hides every payment section.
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

            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.GONE
        }

        // Runs on both branches, so the buttons always match the new mode.
        setButtonsToggle()
    }

    private fun onPurchaseOptionChecked(
        activity: OnBoardNewNseTransactionActivity,
        radioGroup:RadioGroup,
        checkedId: Int
    ) {
        // The branch is chosen by the checked button's position in the group, not by its id.
        // Position 0 is lumpsum and 1 is SIP. Reordering the layout swaps them.
        when(activity.findViewById<RadioGroup>(R.id.rg_choose_invest_opt).indexOfChild(activity.findViewById<View>(checkedId))) {
            0 -> {
                activity.mPurchaseType = "NRP"
                activity.findViewById<RadioButton>(R.id.rb_lumpsum).setTextColor(ContextCompat.getColor(activity, R.color.colorWhite))
                activity.findViewById<RadioButton>(R.id.rb_sip).setTextColor(ContextCompat.getColor(activity, R.color.colorGrey_500))
            }
            1 -> {
                activity.mPurchaseType = "SIP"
                activity.findViewById<RadioButton>(R.id.rb_lumpsum).setTextColor(ContextCompat.getColor(activity, R.color.colorGrey_500))
                activity.findViewById<RadioButton>(R.id.rb_sip).setTextColor(ContextCompat.getColor(activity, R.color.colorWhite))

            }
        }
        // Runs after mPurchaseType is updated, since the frequency row and scheme details depend
        // on it.
        activity.updateAmountAndFreq()

    }

    /**
     * Starts with the scheme, other, frequency, folio, payment and filter sections hidden until
     * choices make them apply.
     */
    private fun initialUiSetUp() {
        findViewById<ConstraintLayout>(R.id.cl_scheme_name).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llSchemeType).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llOtherPart).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.relFrequency).visibility = View.GONE
        findViewById<TextInputLayout>(R.id.til_folio).visibility = View.GONE

        findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linerBankList).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.GONE

    }

    override fun onResume() {
        super.onResume()
        // Any date-of-birth error is cleared each time the screen returns to the front.
        findViewById<MaskedEditText>(R.id.dateofBirth).error = null

        FirebaseAnalytics.getInstance(this@OnBoardNewNseTransactionActivity).setCurrentScreen(this, javaClass.simpleName, null);

    }

    private fun updateAmountAndFreq() {
        // For scheme type "G", frequency shows only for SIP. Every other scheme type always shows
        // it.
        if (mSchemeType.equals("G", true)) {
            if (mPurchaseType.equals("SIP", true)) {
                findViewById<LinearLayout>(R.id.llFreq).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.llFreq).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.llFreq).visibility = View.VISIBLE
        }
        // Scheme details are fetched only once a non-empty scheme list is loaded.
        if (mJsonTopSchemeList != null) {
            if (!mJsonTopSchemeList!!.isEmpty()) {
                getSchemeDetails()
            }
        }

        // Changing amount or frequency shows payment mode 2 again, undoing any earlier hide for a
        // pending mandate.
        findViewById<LinearLayout>(R.id.linerCheck2).visibility = View.VISIBLE

    }

    private fun checkValidation() {
        // No check below runs until an applicant profile is chosen.
        if (isProfileSelected) {
            if (posFund == -1) {
                Toast.makeText(this@OnBoardNewNseTransactionActivity, getString(R.string.new_purchase_text_select_fund), Toast.LENGTH_SHORT).show()
            } else if (mPosScheme == -1) {
                Toast.makeText(this@OnBoardNewNseTransactionActivity, getString(R.string.new_purchase_text_select_scheme), Toast.LENGTH_SHORT).show()
            } else if (findViewById<RadioGroup>(R.id.radioGroup2).checkedRadioButtonId == -1) {
                Toast.makeText(this@OnBoardNewNseTransactionActivity, getString(R.string.new_purchase_text_select_scheme), Toast.LENGTH_SHORT).show()
            } else if (findViewById<RadioGroup>(R.id.radioGroup2).checkedRadioButtonId == -1) {
                Toast.makeText(this@OnBoardNewNseTransactionActivity, getString(R.string.new_purchase_text_select_scheme_type), Toast.LENGTH_SHORT).show()
            } else if(findViewById<RadioGroup>(R.id.radioGroup2).checkedRadioButtonId != -1 && findViewById<TextView>(R.id.tvErrorMessage).visibility == View.VISIBLE) {
                Toast.makeText(this@OnBoardNewNseTransactionActivity, getString(R.string.new_purchase_text_select_another_scheme_type), Toast.LENGTH_SHORT).show()
            }else if (findViewById<TextInputEditText>(R.id.amount).text.toString() == ""){
                Toast.makeText(this@OnBoardNewNseTransactionActivity, getString(R.string.error_empty_amount), Toast.LENGTH_SHORT).show()
            } else {
                // Lumpsum ("NRP") skips all date and mandate checks and goes straight to the
                // payment-mode sheet.
                if (mPurchaseType.equals("NRP", true)) {
                    Utils.hideKeyBoardFromAnyWhere(this@OnBoardNewNseTransactionActivity)
                    findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.VISIBLE

                    findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideUpAnimation)

                } else {
                    try {
                        val formatter = SimpleDateFormat("yyyy-MM-dd")
                        var startDate = Date()
                        var endDate = Date()

                        val c = Calendar.getInstance()
                        c.add(Calendar.DATE, 8)
                        // The date eight days from now is formatted and parsed back, which drops
                        // the time of day. A start date on that eighth day then compares as equal
                        // and is not rejected.
                        mDateAfter8days = formatter.format(c.time)
                        startDate = formatter.parse(mDateAfter8days)

                        // This local name hides the field of the same name, so the field is read
                        // through the qualified this. The field must not be null here, or the !!
                        // throws into the catch.
                        var mSeletedDate = UtilityKotlin.covertDateString(this@OnBoardNewNseTransactionActivity.mSeletedDate!!)
                        var mSeletedEndDate = ""
                        if (!findViewById<CheckBox>(R.id.until_cancel).isChecked && !TextUtils.isEmpty(this@OnBoardNewNseTransactionActivity.mSeletedEndDate)) {
                            mSeletedEndDate = this@OnBoardNewNseTransactionActivity.mSeletedEndDate!!
                            mSeletedEndDate = UtilityKotlin.covertDateString(mSeletedEndDate)
                        }

                        // mSeletedDate here is the local converted copy, not the field. The parse
                        // fails if the conversion does not give yyyy-MM-dd, and the catch below
                        // only logs it.
                        var stDate = formatter.parse(mSeletedDate)
                        var seStartDate = formatter.parse(mSeletedDate)

                        var difficultIy: Long = 0
                        if (!findViewById<CheckBox>(R.id.until_cancel).isChecked && this@OnBoardNewNseTransactionActivity.mSeletedEndDate != "") {
                            val endDateAfterAddedYearSeconds = formatter.parse(mSeletedEndDate)
                            // The millisecond gap is divided by 86,400,000 to give whole days, and
                            // the remainder is dropped. For example, 2024-01-01 to 2024-12-29 is
                            // 363 days.
                            difficultIy =
                                (endDateAfterAddedYearSeconds.time - seStartDate.time) / (1000 * 60 * 60 * 24)
                        }

                        // the SIP start date must be at least 8 days ahead of today
                        if (stDate.time < startDate.time) {
                            Toast.makeText(this@OnBoardNewNseTransactionActivity, this@OnBoardNewNseTransactionActivity.getString(R.string.sip_date_will_be_8_days_ahead), Toast.LENGTH_SHORT).show()
                        } else if (!findViewById<CheckBox>(R.id.until_cancel).isChecked && difficultIy < 363) {
                            Toast.makeText(this@OnBoardNewNseTransactionActivity, this@OnBoardNewNseTransactionActivity.getString(R.string.sip_end_date_will_be_1_year), Toast.LENGTH_SHORT).show()
                        } else if(mMandateAdapter?.mHashSelection!!.containsValue(true)) {
                            Utils.hideKeyBoardFromAnyWhere(this@OnBoardNewNseTransactionActivity)
                            if(findViewById<CheckBox>(R.id.checkPayNow).isChecked) {
                                (0 until mMandateAdapter?.mHashSelection!!.size).forEach {
                                    if(mMandateAdapter?.mHashSelection!![it]!!) {
                                        if(mMandateAdapter?.mDataList?.get(it)?.optString("mandateCode")
                                                .equals("pending", true)) {
                                            findViewById<LinearLayout>(R.id.linerCheck2).visibility = View.GONE
                                        } else {
                                            findViewById<LinearLayout>(R.id.linerCheck2).visibility = View.VISIBLE
                                        }
                                    }
                                }
                                findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.VISIBLE
                                findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideUpAnimation)
                            } else {
                                // Without pay-now, the payment mode is set to "Mandate" before the
                                // call, so the purchase call goes out with that mode.
                                mPaymentMode = "Mandate"
                                callPurchaseNseApi()
                            }
                        } else {
                            Toast.makeText(this@OnBoardNewNseTransactionActivity, getString(R.string.purchase_mandate_selection), Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("ERROR SIP:", e.localizedMessage)
                    }
                }
            }
        } else {
            Toast.makeText(this@OnBoardNewNseTransactionActivity, getString(R.string.new_purchase_select_applicant), Toast.LENGTH_SHORT).show()
        }
    }
}
