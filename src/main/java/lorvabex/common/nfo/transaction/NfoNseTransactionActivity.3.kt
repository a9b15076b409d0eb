package lorvabex.common.nfo.transaction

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

class NfoNseTransactionActivity : AppCompatActivity() {
    private var mPaymentMode: String = ""

    private var mPurchaseType: String = "NRP"
    private var mBankAdapter: RecycleBankAdapter? = null
    private lateinit var mBankList: ArrayList<JSONObject>
    private var mMandateAdapter: RecycleMandateAdapter? = null
    private lateinit var slideUpAnimation: Animation

    private var isProfileSelected: Boolean = false

    /**
     * Checkbox 5 selects UPI. The five payment checkboxes act as one exclusive choice: checking
     * one clears the rest and restyles their rows. Unchecking clears the mode to "" and hides
     * every payment section.
     */
    private fun onCheck5Click(){
        if(findViewById<CheckBox>(R.id.checkbox5).isChecked) {
            findViewById<LinearLayout>(R.id.linerCheck5).setBackgroundResource(R.drawable.selected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck1).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck2).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck3).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck4).setBackgroundResource(R.drawable.unselected_payment_mode)

            findViewById<CheckBox>(R.id.checkbox5).isChecked=true
            findViewById<CheckBox>(R.id.checkbox1).isChecked=false
            findViewById<CheckBox>(R.id.checkbox2).isChecked=false
            findViewById<CheckBox>(R.id.checkbox3).isChecked=false
            findViewById<CheckBox>(R.id.checkbox4).isChecked=false
            mPaymentMode="upi"

            findViewById<TextView>(R.id.tvListLavel).text=getString(R.string.Choose_Bank)
            findViewById<RadioButton>(R.id.radio1).text=getString(R.string.Pay_Now)
            findViewById<RadioButton>(R.id.radio2).text=getString(R.string.Send_Payment)
            // The pay-now/send-payment choice is cleared so that an answer given for an earlier
            // mode does not carry over to UPI.
            findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()
            // mBankList must be initialised before this runs, or lateinit throws. The adapter is
            // refreshed only when the list is non-empty, and the !! requires it to exist then.
            if (mBankList.size > 0) {
                mBankAdapter!!.updateList(mBankList, mPaymentMode)
            }
            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility= View.VISIBLE
            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerDate).visibility= View.GONE
            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility=View.GONE
        }else{
            mPaymentMode=""
            findViewById<LinearLayout>(R.id.linerCheck5).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck1).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck2).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck3).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck4).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<CheckBox>(R.id.checkbox5).isChecked=false
            findViewById<CheckBox>(R.id.checkbox1).isChecked=false
            findViewById<CheckBox>(R.id.checkbox2).isChecked=false
            findViewById<CheckBox>(R.id.checkbox3).isChecked=false
            findViewById<CheckBox>(R.id.checkbox4).isChecked=false
            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility= View.GONE
            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerDate).visibility= View.GONE
            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility=View.GONE
        }
        // This runs in both branches so the buttons reflect the new selection, or the lack of one.
        setButtonsToggle()
    }

    /**
     * Every optional section starts hidden. Later selections make only the relevant ones visible.
     */
    private fun initialUiSetUp(){
        findViewById<LinearLayout>(R.id.llSchemeType).visibility=View.GONE
        findViewById<LinearLayout>(R.id.llOtherPart).visibility=View.GONE
        findViewById<RelativeLayout>(R.id.relFrequency).visibility = View.GONE
        findViewById<TextInputLayout>(R.id.til_folio).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linerPaymentOption).visibility= View.GONE
        findViewById<LinearLayout>(R.id.linerBankList).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linerDate).visibility= View.GONE
        findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility=View.GONE

    }

    override fun onResume() {
        super.onResume()
        // Any error left on the date field is cleared each time the screen comes back to the
        // foreground.
        findViewById<MaskedEditText>(R.id.dateofBirth).error=null
        val firebaseAnalytics=  FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.setCurrentScreen(this,this::class.java.simpleName, null)
    }

    private var mSeletedDate: String =""
    private var mSeletedEndDate:String=""
    private var mDateAfter8days: String=""

    private var mSchemeType:String=""

    /**
     * Frequency is hidden only for scheme type "G" with a lumpsum purchase. Every other case,
     * including an empty scheme type, shows it.
     */
    private fun updateAmountAndFreq() {
        if (mSchemeType.equals("G", true)) {
            if(mPurchaseType.equals("SIP", true)){
                findViewById<LinearLayout>(R.id.llFreq).visibility = View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.llFreq).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.llFreq).visibility = View.VISIBLE
        }
        getSchemeDetails()
        // Payment option 2 is shown again after each purchase-type or scheme change. This undoes a
        // hide made for a pending mandate.
        findViewById<LinearLayout>(R.id.linerCheck2).visibility=View.VISIBLE
    }

    private fun checkValidation(){
        // Checks run in order and only the first failure is toasted. An applicant must be picked
        // before anything else is checked.
        if (isProfileSelected){
            if (findViewById<RadioGroup>(R.id.radioGroup2).checkedRadioButtonId==-1){
                Toast.makeText(this, getString(R.string.new_purchase_text_select_scheme), Toast.LENGTH_SHORT).show()
            }else if (findViewById<RadioGroup>(R.id.radioGroup2).checkedRadioButtonId==-1){
                Toast.makeText(this, getString(R.string.new_purchase_text_select_scheme_type), Toast.LENGTH_SHORT).show()
            } else if (findViewById<RadioGroup>(R.id.radioGroup2).checkedRadioButtonId != -1 && findViewById<TextView>(R.id.tvErrorMessage).visibility == View.VISIBLE){
                Toast.makeText(this, getString(R.string.new_purchase_text_select_another_scheme_type), Toast.LENGTH_SHORT).show()
            }else if (findViewById<TextInputEditText>(R.id.amount).text.toString()==""){
                Toast.makeText(this, getString(R.string.error_empty_amount), Toast.LENGTH_SHORT).show()
            }else if (mPurchaseType.equals("NRP", true)) {
                Utils.hideKeyBoardFromAnyWhere(this)
                findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideUpAnimation)
            }
            else{
                // Any parse failure lands in the catch below, including an unset or unparsable
                // start date. It is only logged, so the user sees no message and the screen stays
                // as it is.
                try {
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                    var date1 = Date()
                    var date2 = Date()
                    // The time is formatted and then parsed back, which drops hours and minutes.
                    // The start date is compared at day level for this reason.
                    val cal = Calendar.getInstance()
                    cal.add(Calendar.DATE, 8)
                    mDateAfter8days = dateFormat.format(cal.time)
                    val dateAfter8Days = dateFormat.parse(mDateAfter8days)
                    var diff:Long=0

                    val startDay=UtilityKotlin.covertDateString(mSeletedDate)
                    var lastDay: String=""
                    if(!findViewById<CheckBox>(R.id.until_cancel).isChecked && !TextUtils.isEmpty(mSeletedEndDate)) {
                        lastDay =UtilityKotlin.covertDateString(mSeletedEndDate)

                    }

                    date1 = dateFormat.parse(startDay)
                    date2 = dateFormat.parse(startDay)


                    // diff is filled in only when an end date is set and "until cancel" is off.
                    // With no end date, diff stays 0 and the check below shows the one-year
                    // message.
                    if(!findViewById<CheckBox>(R.id.until_cancel).isChecked && mSeletedEndDate!="") {
                         val lastdate = dateFormat.parse(lastDay)
                        // difference in whole days
                        diff = (lastdate.time - date2.time) / (1000 * 60 * 60 * 24)
                    }
                    // The SIP start date must fall on or after today plus 8 days. Both sides are
                    // cut to midnight by the yyyy-MM-dd round trip, so the time of day does not
                    // matter.
                    if(date1.time<dateAfter8Days.time){
                        Toast.makeText(this@NfoNseTransactionActivity, getString(R.string.sip_date_will_be_8_days_ahead), Toast.LENGTH_SHORT).show()
                    }else if(!findViewById<CheckBox>(R.id.until_cancel).isChecked && diff<363){
                        Toast.makeText(this@NfoNseTransactionActivity, getString(R.string.sip_end_date_will_be_1_year), Toast.LENGTH_SHORT).show()

                    }
                    else{
                        // A selected mandate is required. The !! throws if the mandate adapter or
                        // its selection map is null, and that throw is caught by the catch below.
                        if (mMandateAdapter?.mHashSelection!!.containsValue(true)) {
                            Utils.hideKeyBoardFromAnyWhere(this)
                            if (findViewById<CheckBox>(R.id.checkPayNow).isChecked) {
                                // Indexes 0 until size are looked up as map keys. Each key from 0
                                // to size - 1 must be present, or the !! on the lookup throws.
                                for (i in 0 until mMandateAdapter?.mHashSelection!!.size) {
                                    if (mMandateAdapter?.mHashSelection!![i]!!) {
                                        // A selected mandate whose code is "pending" hides payment
                                        // option 2. Any other code shows it. When several are
                                        // selected, the last selected index decides.
                                        if (mMandateAdapter?.mDataList?.get(i)?.optString("mandateCode")
                                                .equals("pending", true)
                                        ) {
                                            findViewById<LinearLayout>(R.id.linerCheck2).visibility=View.GONE
                                        } else{
                                            findViewById<LinearLayout>(R.id.linerCheck2).visibility=View.VISIBLE
                                        }

                                    }



                                }
                                findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.VISIBLE
                                findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideUpAnimation)
                            }
                                else{
                                mPaymentMode="Mandate"
                                callPurchaseNseApi()
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.purchase_mandate_selection), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                catch(e:Exception){
                    e.printStackTrace()
                    Log.e("ERROR SIP:",e.localizedMessage)
                }
            }
        }else{
            Toast.makeText(this, getString(R.string.new_purchase_select_applicant), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private fun onCheckedChangeListenerLambda15(
            act: NfoNseTransactionActivity,
            group: RadioGroup,
            checkedId: Int
        ) {
            // Position among the group's children decides the type: child 0 is lumpsum (NRP) and
            // child 1 is SIP. Reordering the buttons in the layout swaps the meaning.
            val radioId: Int = act.findViewById<RadioGroup>(R.id.rg_choose_invest_opt).indexOfChild(act.findViewById<View>(checkedId))
            when (radioId) {
                0 -> {
                    act.mPurchaseType = "NRP"
                    act.findViewById<RadioButton>(R.id.rb_lumpsum).setTextColor(
                        ContextCompat.getColor(act, R.color.colorWhite)
                    )
                    act.findViewById<RadioButton>(R.id.rb_sip).setTextColor(
                        ContextCompat.getColor(act, R.color.colorGrey_500)
                    )
                }
                1 -> {
                    act.mPurchaseType = "SIP"
                    act.findViewById<RadioButton>(R.id.rb_lumpsum).setTextColor(
                        ContextCompat.getColor(act, R.color.colorGrey_500)
                    )
                    act.findViewById<RadioButton>(R.id.rb_sip).setTextColor(
                        ContextCompat.getColor(act, R.color.colorWhite)
                    )
                }
            }
            // This runs after any change, so frequency visibility and scheme details follow the
            // new purchase type.
            act. updateAmountAndFreq()
        }
    }
}
