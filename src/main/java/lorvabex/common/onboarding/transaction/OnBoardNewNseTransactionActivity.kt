package lorvabex.common.onboarding.transaction

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.iw.wealthtracker.R
import lorvabex.client.activity.CreateMandateActivity
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.client.adapter.RecycleMandateAdapter
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.utils.AppConstants
import lorvabex.utils.AppSession
import lorvabex.utils.LorvaBexCommonUtils
import lorvabex.utils.PaymentOption
import lorvabex.utils.SchemeType
import lorvabex.utils.SessionConstants
import lorvabex.utils.edittext.MaskedEditText
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_on_board_new_nse_transaction.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Purchase screen for an NSE investor. The profile comes from the "dataNse" extra, the payment
 * method is picked from five mutually exclusive checkboxes, and every input change calls
 * setButtonsToggle() so the buy state is re-evaluated.
 */
class OnBoardNewNseTransactionActivity : AppCompatActivity() {

    private var slideUpAnimation: Animation? = null
    private var slideDownAnimation: Animation? = null
    lateinit var mSession: AppSession
    private var mCalendar: Calendar? = null
    lateinit var mJSONObjectNseProfile: JSONObject
    private var mJsonFundList: List<JSONObject>? = null
    private var mJsonTopSchemeList: List<JSONObject>? = null
    private var isProfileSelected: Boolean = false
    private var mJsonFolioList: MutableList<JSONObject>? = null
    private var mIsBuyButtonEnable = false
    private var mBankList: ArrayList<JSONObject>? = null
    private var mBankAdapter: RecycleBankAdapter? = null
    private var mSIPDateArray: JSONArray? = null
    private var mPaymentOption = ""
    private var mPaymentMode = ""
    private var mDateAfter8days = ""
    private var mYearList: ArrayList<String> ? = null
    private var mYearList2: ArrayList<String> ? = null
    private var mPurchaseType = "NRP"
    private var db: ApiDataBase? = null
    private var mMandateList:  ArrayList<JSONObject>? = null
    private var mMandateAdapter: RecycleMandateAdapter? = null
    lateinit var mJsonObjectNfoScheme: JSONObject
    private var mSchemeType = ""
    private var mSchemeId = ""
    private var mSchemeName = ""
    var posFund = -1
    var mPosScheme = -1
    var mPosFolio = -1
    var mPosArn = -1
    var mPosFreq = -1
    var mPosFreQuency = -1
    var mPosStartDate = -1
    var mPosEndDate = -1
    var mPosStartMonth = -1
    var mPosEndMonth = -1
    var mPosStartYear = -1
    var mPosEndYear = -1
    var mStartDate: String? = ""
    var mEndDate: String? = ""
    var mStartYear: String? = ""
    var mStartMonth: String? = ""
    var mEndMoth: String? = ""
    var mEndYear: String? = ""
    var mSeletedEndDate: String? = ""
    var mSeletedDate = ""
    var mFrequency: String? = ""
    private var mIsRightDateFormatForMask2 = false
    var mInvestorName = ""
    var mNseId: String? = ""
    private var mRequestCount = 0
    var mChequeMode: String? = "MFSS"
    private var mMonthListNumber: ArrayList<String>?= null
    private var mMonthListNumber2: ArrayList<String>?= null

    /**
     * Drives the payment-instrument fields. Cheque and demand draft both set mChequeMode to "MFSS"
     * and differ only in showing llIFSC. Transfer sets "F", swaps the cheque number and date
     * fields for transfer fields and shows tvNoImage.
     */
    private val onCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group, i ->
        when (i) {
            R.id.rbChequeMode -> {
                mChequeMode = "MFSS"
                findViewById<LinearLayout>(R.id.llIFSC).visibility = View.GONE
                findViewById<EditText>(R.id.etChequeNumber).visibility = View.VISIBLE
                findViewById<MaskedEditText>(R.id.etChequeDate).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llIfscOther).visibility = View.GONE
                findViewById<EditText>(R.id.etTransferNo).visibility = View.GONE
                findViewById<MaskedEditText>(R.id.etTransferDate).visibility = View.GONE
                findViewById<TextView>(R.id.tvNoImage).visibility = View.GONE
                findViewById<ImageView>(R.id.image_preview).visibility = View.GONE

            }

            R.id.rbDemandDraftMode -> {
                mChequeMode = "MFSS"
                findViewById<LinearLayout>(R.id.llIFSC).visibility = View.VISIBLE
                findViewById<EditText>(R.id.etChequeNumber).visibility = View.VISIBLE
                findViewById<MaskedEditText>(R.id.etChequeDate).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llIfscOther).visibility = View.GONE
                findViewById<EditText>(R.id.etTransferNo).visibility = View.GONE
                findViewById<MaskedEditText>(R.id.etTransferDate).visibility = View.GONE
                findViewById<TextView>(R.id.tvNoImage).visibility = View.GONE
                findViewById<ImageView>(R.id.image_preview).visibility = View.GONE
            }

            R.id.rbTransferMode -> {
                mChequeMode = "F"
                findViewById<LinearLayout>(R.id.llIFSC).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llIfscOther).visibility = View.VISIBLE
                findViewById<EditText>(R.id.etTransferNo).visibility = View.VISIBLE
                findViewById<MaskedEditText>(R.id.etTransferDate).visibility = View.VISIBLE
                findViewById<EditText>(R.id.etChequeNumber).visibility = View.GONE
                findViewById<MaskedEditText>(R.id.etChequeDate).visibility = View.GONE
                findViewById<ImageView>(R.id.image_preview).visibility = View.GONE
                findViewById<TextView>(R.id.tvNoImage).visibility = View.VISIBLE

            }
        }
        // Runs after every branch so the buy state follows the newly visible fields.
        setButtonsToggle()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Logs one API exchange under the "New Purchase Screen" label. The insert runs on the disk IO
     * executor, off the main thread. db is assigned in onCreate, so this must not be called before
     * onCreate.
     */
    private fun insertApiData(url: String, request: String, response: String, createdTime: String, methodName: String) {
        val apiDataModel = ApiDataModel(
            url, request, response,
            "New Purchase Screen", createdTime, methodName
        )
        AppExecutors.getInstance().diskIO().execute {
            db!!.apiDao().insertApiData(apiDataModel)
        }
    }



    /**
     * The order matters. initializer() must run first because mSession is lateinit and the
     * listeners read it. getDataFromBundle() sets mJSONObjectNseProfile before anything reads it.
     * setListeners() attaches the slide-down end listener after initializer() has loaded the
     * animation.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_board_new_nse_transaction)
        db = ApiDataBase.getInstance(applicationContext)
        initializer()
        initialUiSetUp()
        getDataFromBundle()
        makeDropDownOnlyView()
        setAdapters()
        setButtonsToggle()
        getFundList()
        setListeners()
        setChecqueMode()
    }
    private fun initializer() {
        mSession = AppSession.getInstance(this)
        mMandateList = ArrayList()
        mJsonObjectNfoScheme = JSONObject()
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
    }

    /**
     * "profileSelected" defaults to false when it is absent. When "dataNse" is absent, the profile
     * becomes an empty JSONObject, and mNseId and mInvestorName keep their initial values.
     */
    private fun getDataFromBundle() {
        val extras = intent.extras
        if (extras != null) {
            isProfileSelected = if (extras.containsKey("profileSelected"))
                extras.getBoolean("profileSelected") else false
            if (extras.getString("dataNse") != null) {

                val jsonDetail = extras.getString("dataNse")
                try {
                    if (jsonDetail != null) {
                        // Profile fields are read with optString, so a missing key gives an empty
                        // string, not an exception.
                        mJSONObjectNseProfile = JSONObject(jsonDetail)
                        mNseId = mJSONObjectNseProfile.optString("nseid")
                        mInvestorName = mJSONObjectNseProfile.optString("investorName")
                    } else {
                        mJSONObjectNseProfile = JSONObject()
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                mJSONObjectNseProfile = JSONObject()
            }
        } else {
            // This branch only builds a throwaway Bundle. It assigns nothing.
            Bundle()
        }
    }

    /**
     * Screen width in pixels, passed to both adapters.
     */
    private val displayWidth: Int
        get() {
            val display = windowManager!!.defaultDisplay
            return display.width
        }

    private fun setAdapters() {
        recycleView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        recycleView.setHasFixedSize(true)

        rvMandateList.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        rvMandateList.setHasFixedSize(true)

        // Both lists start empty and scroll horizontally. A bank tap only re-evaluates the
        // buttons, and any exception from that call is printed and swallowed.
        mBankAdapter = RecycleBankAdapter(this, ArrayList(), displayWidth) { pos ->
            try {
                setButtonsToggle()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        mMandateAdapter = RecycleMandateAdapter(this, ArrayList(), displayWidth) { pos ->
            try {
                val selectionBankDetail = mMandateAdapter?.mDataList!![pos]

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        rvMandateList.adapter = mMandateAdapter
        recycleView.adapter = mBankAdapter
    }


    private fun setListeners() {
        findViewById<ImageView>(R.id.iv_back_transactions).setOnClickListener {
            showAlertForClosescreen(it)
        }

        tvPaymentMode.setOnClickListener {
            // Closing starts the slide-down animation only. rl_filters becomes GONE in the
            // animation's end listener, so the panel stays visible while it slides out.
            if (findViewById<RelativeLayout>(R.id.rl_filters).visibility == View.VISIBLE) {

                findViewById<RelativeLayout>(R.id.rl_filters).startAnimation(slideDownAnimation)

                llKyc.visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.rl_filters).startAnimation(slideUpAnimation)
                // Opening sets VISIBLE right away so the slide-up animation has something to draw.
                findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.VISIBLE


                llKyc.visibility = View.GONE
            }
        }

        rg_choose_invest_opt.setOnCheckedChangeListener(onCheckedChangeListener)
        // The five checkboxes behave like one radio group: each click unchecks the other four.
        // Each also sets mPaymentOption and a one-letter mPaymentMode: U for UPI, N for I_E_M, O
        // for online, E for eNACH, Q for cheque. Finally it closes the panel.
        checkbox1.setOnClickListener {
            checkbox2.isChecked = false
            checkbox3.isChecked = false
            checkbox4.isChecked = false
            checkbox5.isChecked = false
            tvPaymentMode.text = mSession.getUserData(SessionConstants.CLIENT_NSE_ACCOUNT_NUMBER)
            mPaymentOption = PaymentOption.UPI.name
            mPaymentMode = "U"
            // UPI and cheque are the only options that show llChequeOption and call
            // setChecqueMode(). They also leave mIsBuyButtonEnable unchanged, whereas the other
            // three set it to true.
            llChequeOption.visibility = View.VISIBLE
            setChecqueMode()
            findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.GONE
        }

        checkbox2.setOnClickListener {
            checkbox1.isChecked = false
            checkbox3.isChecked = false
            checkbox4.isChecked = false
            checkbox5.isChecked = false
            tvPaymentMode.text = mSession.getUserData(SessionConstants.CLIENT_NSE_ACCOUNT_NUMBER)
            mPaymentOption = PaymentOption.I_E_M.name
            mPaymentMode = "N"
            llChequeOption.visibility = View.GONE
            // No cheque details are needed here, so the buy flag is set directly.
            mIsBuyButtonEnable = true
            findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.GONE
        }

        checkbox3.setOnClickListener {
            checkbox1.isChecked = false
            checkbox2.isChecked = false
            checkbox4.isChecked = false
            checkbox5.isChecked = false
            tvPaymentMode.text = mSession.getUserData(SessionConstants.CLIENT_NSE_ACCOUNT_NUMBER)
            mPaymentOption = PaymentOption.ONLINE.name
            mPaymentMode = "O"
            llChequeOption.visibility = View.GONE
            mIsBuyButtonEnable = true
            findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.GONE
        }

        checkbox4.setOnClickListener {
            checkbox1.isChecked = false
            checkbox2.isChecked = false
            checkbox3.isChecked = false
            checkbox5.isChecked = false
            tvPaymentMode.text = mSession.getUserData(SessionConstants.CLIENT_NSE_ACCOUNT_NUMBER)
            mPaymentOption = PaymentOption.ENACH.name
            mPaymentMode = "E"
            llChequeOption.visibility = View.GONE
            mIsBuyButtonEnable = true
            findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.GONE
        }

        checkbox5.setOnClickListener {
            checkbox1.isChecked = false
            checkbox2.isChecked = false
            checkbox3.isChecked = false
            checkbox4.isChecked = false
            tvPaymentMode.text = mSession.getUserData(SessionConstants.CLIENT_NSE_ACCOUNT_NUMBER)
            mPaymentOption = PaymentOption.CHEQUE.name
            mPaymentMode = "Q"
            llChequeOption.visibility = View.VISIBLE
            setChecqueMode()
            findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.GONE
        }

        // This hides the panel at once and also starts the slide-down animation. The animation's
        // end listener sets GONE again, which has no further effect.
        ivClose.setOnClickListener {
            LorvaBexCommonUtils.hideKeyboard(this, this@OnBoardNewNseTransactionActivity)
            rl_filters.startAnimation(slideDownAnimation)
            findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.GONE

            llKyc.visibility = View.VISIBLE

        }
        // Buy does not submit anything here. It only swaps the KYC section for the terms section
        // and hides itself.
        tvBuy.setOnClickListener {
            llKyc.visibility = View.GONE
            llTc.visibility = View.VISIBLE
            tvBuy.visibility = View.GONE

        }
        tvCreateMandate.setOnClickListener {
            // Writes to the "<package>_preferences" file, the same name Android uses for default
            // shared preferences. This lets the mandate screen see that it was opened from
            // Transactions.
            val preference =
                getSharedPreferences(applicationContext.packageName + "_preferences", 0)
            preference.edit().putString(AppConstants.IS_FROM_ADD, "Transactions").apply()
            startActivity(
                Intent(
                    this@OnBoardNewNseTransactionActivity,
                    CreateMandateActivity::class.java
                ).apply {
                    // Passes the number of banks, not the bank data. mBankList must be non-null
                    // before this button is tapped.
                    putExtra("bankDetails", mBankList!!.size);

                })
        }

        radioGroup1.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId){
                // Only the one-time mandate choice is handled. It sets the scheme type to Fixed
                // and hides llDate2.
                R.id.rbOnetimeMandate -> {
                    mSchemeType = SchemeType.Fixed.name
                    llDate2.visibility = View.GONE
                    setButtonsToggle()
                }
            }
        }

        radioGroup2.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId){
                // Lumpsum hides the mandate layout. Both SIP choices show it. All three show the
                // amount field.
                R.id.rb1Fixed-> {
                    findViewById<RelativeLayout>(R.id.rlMandateLayout).visibility = View.GONE
                    llEnterAmount.visibility = View.VISIBLE
                    mSchemeType = SchemeType.LUMPSUM.name
                    setButtonsToggle()
                }
                R.id.rbSipFixed -> {
                    findViewById<RelativeLayout>(R.id.rlMandateLayout).visibility = View.VISIBLE
                    llEnterAmount.visibility = View.VISIBLE
                    mSchemeType = SchemeType.Fixed.name
                    setButtonsToggle()
                }
                R.id.rbSipVariable -> {
                    findViewById<RelativeLayout>(R.id.rlMandateLayout).visibility = View.VISIBLE
                    llEnterAmount.visibility = View.VISIBLE
                    mSchemeType = SchemeType.VARIABLE.name
                    setButtonsToggle()
                }
            }
        }
        // "Until cancelled" hides the end-date input, and unchecking it shows the input again.
        until_cancel.setOnCheckedChangeListener { _, checked ->
            if (checked){
                llEndDate.visibility = View.GONE
                setButtonsToggle()
            } else {
                llEndDate.visibility = View.VISIBLE
                setButtonsToggle()
            }
        }

        dateofBirth.addTextChangedListener(object : TextWatcher {
            var beforeTextChangedLength = 0
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The previous length lets afterTextChanged tell typing apart from deleting.
                beforeTextChangedLength = charSequence.length
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(editable: Editable) {
                val length = editable.length
                // Text got shorter: the user is deleting, so skip validation
                if (beforeTextChangedLength > length) {
                    return
                }
                val str = editable.toString()

                // Only a full 10-character entry is validated. Anything shorter is flagged
                // straight away.
                if (str.length == 10) {
                    if (validateDateFormat(str)) {
                        setButtonsToggle()
                    } else {
                        // An empty error string still shows the field's error indicator, just with
                        // no message.
                        dateofBirth.error = ""
                        dateofBirth.requestFocus()
                        setButtonsToggle()
                    }

                } else {
                    dateofBirth.error = ""
                    dateofBirth.requestFocus()
                    setButtonsToggle()
                }

            }
        })
        etChequeDate.addTextChangedListener(object : TextWatcher {
            var beforeTextChangedLength = 0
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                beforeTextChangedLength = charSequence.length
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(editable: Editable) {
                val length = editable.length
                // A deletion returns early. mIsRightDateFormatForMask2 keeps its last value until
                // the text grows again.
                if (beforeTextChangedLength > length) {
                    return
                }
                val str = editable.toString()
                // mIsRightDateFormatForMask2 is true only when the entry has 10 characters and
                // passes validateDateFormat. Every other outcome sets it to false before the
                // buttons are re-evaluated.
                if (str.length == 10) {
                    if (validateDateFormat(str)) {
                        mIsRightDateFormatForMask2 = true
                        setButtonsToggle()
                    } else {
                        mIsRightDateFormatForMask2 = false
                        setButtonsToggle()
                        etChequeDate.error = ""
                        etChequeDate.requestFocus()
                    }
                } else {
                    mIsRightDateFormatForMask2 = false
                    etChequeDate.error = ""
                    etChequeDate.requestFocus()
                    setButtonsToggle()
                }

            }
        })

        // This is the only place rl_filters becomes GONE after a slide-down, so
        // startAnimation(slideDownAnimation) is enough to close the panel.
        slideDownAnimation?.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) = Unit
            override fun onAnimationEnd(animation: Animation) {
                rl_filters.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        etTransferNo.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Any edit to the transfer number re-evaluates the buttons, with no validation of its
            // own.
            override fun afterTextChanged(editable: Editable) = setButtonsToggle()
        })
        etChequeNumber.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Any edit to the cheque number re-evaluates the buttons, with no validation of its
            // own.
            override fun afterTextChanged(editable: Editable) = setButtonsToggle()
        })

    }

}
