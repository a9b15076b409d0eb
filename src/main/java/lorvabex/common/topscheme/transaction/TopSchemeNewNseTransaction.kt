/*
 * Drives a purchase screen for one scheme group: intent extras supply an investor profile and the
 * scheme, and the screen sends a lumpsum ("NRP") or SIP order with Volley. Startup requests fill
 * the folio, bank and mandate lists and the allowed investment types. Picking an investment type
 * or purchase type fetches scheme details, which fill the frequency and SIP date dropdowns.
 * Payment checkboxes set mPaymentMode, the option radios set mPaymentOption, and setButtonsToggle
 * recomputes mIsBuyButtonEnable after input changes. callPurchaseNseApi assembles the order from
 * these shared fields, and onPurchaseResponse opens a payment or order-status screen.
 */
package lorvabex.common.topscheme.transaction

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.iw.wealthtracker.R
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.client.adapter.RecycleMandateAdapter
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.utils.AppSession
import java.util.ArrayList
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_nfo_nse_transaction.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.text.TextUtils
import android.util.Log
import android.widget.AutoCompleteTextView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import lorvabex.utils.edittext.MaskedEditText
import java.text.SimpleDateFormat
import java.util.Date
import android.content.Context
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import lorvabex.activity.AppApplication
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.text.ParseException
import com.wang.avi.AVLoadingIndicatorView
import java.util.Locale
import android.widget.ProgressBar
import java.text.DecimalFormat
import android.view.inputmethod.InputMethodManager
import android.content.Intent
import android.widget.Spinner
import lorvabex.activity.PaymentActivity
import lorvabex.common.orderstatus.OrderStatusActivity
import java.util.regex.Pattern

/**
 * Each GET request here builds its URL from the session's userBrokerDomain and hostingPath. It
 * takes uid and levelNo from AppApplication.mJsonObjectClient for a broker login, or from the
 * session otherwise. It logs the raw response through insertApiData before parsing it. Volley
 * delivers responses and errors on the main thread, so the listeners read and write views and the
 * m* fields directly, with no locking. The only work moved off the main thread is the
 * debug-database insert.
 */
open class TopSchemeNewNseTransaction : AppCompatActivity() {

    private var mRequestCount = 0

    /**
     * Debug store of request and response text. It is assigned in initializer, which must run
     * before any insertApiData call because insertApiData dereferences it with !!.
     */
    private var db: ApiDataBase? = null

    /**
     * Started when the payment sheet is dismissed. The listener attached in setListeners hides
     * rl_filters when it ends, so every start of this animation also hides the container,
     * including the starts from the purchase callbacks.
     */
    private var slideDownAnimation: Animation? = null

    /**
     * Slides the rl_filter sheet in. Both tvBuy and checkValidation make rl_filters visible before
     * starting it, so the animated child can be seen.
     */
    private lateinit var slideUpAnimation: Animation

    /**
     * Shared list for bank rows and, in Mandate mode, mandate rows (see onCheck2Click). Its
     * mHashSelection decides whether Buy is enabled and which row's details callPurchaseNseApi
     * copies into paymentDetails.
     */
    private lateinit var mBankAdapter: RecycleBankAdapter

    /**
     * Mandate rows shown in rvMandateList. A selection here is required before a SIP passes
     * checkValidation, and the selected row feeds setMandateData and the mandate fields added for
     * non-Mandate modes.
     */
    private var mMandateAdapter: RecycleMandateAdapter? = null

    /**
     * Folio objects in server order, replaced on each folio response. Index n here matches
     * dropdown position n + 1, because setFolioList puts "New Folio" at position 0.
     */
    private lateinit var mJsonFolioList: ArrayList<JSONObject>

    /**
     * Assigned only when the bank list response is parsed. The net banking, RTGS, cheque and UPI
     * handlers pass it to mBankAdapter together with their mode.
     */
    private lateinit var mBankList: ArrayList<JSONObject>

    /**
     * Starts as an empty list so size checks work before the mandate response arrives. After the
     * response it holds the rows, or a single empty JSONObject placeholder when there were none.
     */
    private var mMandateList: ArrayList<JSONObject>? = null

    /**
     * Investor profile from the "dataNse" extra. It supplies nseid, investorName and the IIN,
     * which comes from customerid when present and from iinNo otherwise.
     */
    private lateinit var mJSONObjectNseProfile: JSONObject

    /**
     * Scheme from the "dataNfoScheme" extra. It supplies the display name, the default amount and
     * the schemeGroupId used by the investment-type and scheme-details requests.
     */
    private lateinit var mJsonObjectNfoScheme: JSONObject

    /**
     * Day-of-month values from the scheme-details response. setDate reads it, so the response
     * handler sets it before calling setDate; it is reset to an empty array at the start of each
     * response.
     */
    private var mSIPDateArray: JSONArray? = null

    /**
     * One of "pay_now", "email", "pay_later" or "already_paid", written only by
     * onPaymentOptionChanged. The same value means different things depending on mPaymentMode.
     */
    private var mPaymentOption = ""

    /**
     * One of "netBanking", "Mandate", "RTGS", "cheque" or "upi", or empty when no payment checkbox
     * is ticked. All comparisons are case-insensitive. callPurchaseNseApi maps it to the server's
     * paymentMode value.
     */
    private var mPaymentMode = ""

    /**
     * Start date as year, abbreviated month name and two-digit day joined by hyphens. It is
     * rebuilt whenever one of the three start dropdowns changes, and it is passed through
     * UtilityKotlin.covertDateString before use.
     */
    private var mSeletedDate = ""

    /**
     * End date built the same way from the end dropdowns. The radioGroup1 listener blanks it or
     * sets a fixed literal, and callPurchaseNseApi rebuilds it from the end fields before sending.
     */
    private var mSeletedEndDate= ""

    /**
     * Today plus eight days as yyyy-MM-dd. setDate and checkValidation recompute it, and setYear
     * reads its year part.
     */
    private var mDateAfter8days: String = ""

    /**
     * Sent as subType: "NRP" for lumpsum, which is the default and index 0 of
     * rg_choose_invest_opt, or "SIP" for index 1.
     */
    private var mPurchaseType = "NRP"

    /**
     * Investment type "G", "DP" or "DR" from the scheme-type radios. It stays empty until one is
     * checked and is sent as investmentType in both the scheme-details request and the order.
     */
    private var mSchemeType = ""

    /**
     * Scheme id and name come from the first element of the scheme-details data. Both go into the
     * order item.
     */
    private var mSchemeId = ""

    private var mSchemeName = ""

    /**
     * Written only by setButtonsToggle. Both the tvBuy click and onBuyClick read it before opening
     * the sheet or placing the order.
     */
    private var mIsBuyButtonEnable = false

    /**
     * Comes from the "profileSelected" extra. Without it, checkValidation and
     * checkValidationForIIn only show a toast.
     */
    private var isProfileSelected = false

    var mSession: AppSession? = null

    var posFund = -1

    var mPosScheme = -1

    /**
     * Stays -1 until a folio is picked. 0 means "New Folio", and any larger value n selects
     * mJsonFolioList[n - 1] in callPurchaseNseApi.
     */
    var mPosFolio = -1

    var mPosArn = -1

    var mPosFreq = -1

    /**
     * Index of the picked item in the frequency list, set by the spFrequency item listener.
     */
    var mPosFreQuency = -1

    var mPosStartDate = -1

    var mPosEndDate = -1

    var mPosStartMonth = -1

    var mPosEndMonth = -1

    var mPosStartYear = -1

    var mPosEndYear = -1

    /**
     * Chosen SIP day as a two-digit string. setDate gives it and mEndDate the same value in both
     * places where it writes them, so the end day always equals the start day.
     */
    private var mStartDate = ""

    private var mEndDate = ""

    /**
     * mStartYear and mStartMonth hold the dropdown texts: a four-digit year, and an abbreviated
     * month name from formatMonth rather than the number kept in mMonthListNumber.
     */
    private var mStartYear = ""

    private var mStartMonth = ""

    /**
     * End month and year, held as dropdown texts like the start fields. setMonth2 and setYear2
     * give them their defaults.
     */
    private var mEndMoth = ""

    private var mEndYear = ""

    /**
     * Set to "WEE" or "MNT" when a scheme-type radio changes, then replaced by the capitalised
     * label picked in spFrequency. callPurchaseNseApi sends it lowercased, so "Monthly" goes out
     * as "monthly".
     */
    private var mFrequency = ""

    private var mInvestorName = ""

    private var mNseId = ""

    /**
     * "MFSS" by default, and "CMS" for the second deposit option in setChecqueMode. It is sent as
     * chequeDepositMode for cheque payments.
     */
    var mChequeMode = "MFSS"

    private lateinit var mCalendar: Calendar

    /**
     * Two-digit month numbers and distinct years of the three start months built by setMonth.
     * setYear shows the years.
     */
    private lateinit var mMonthListNumber: ArrayList<String>

    private lateinit var mYearList: ArrayList<String>

    /**
     * Numbers "01" to "12", and the end years built by setYear2. The end dropdowns list these
     * ranges, not the start ones.
     */
    private lateinit var mMonthListNumber2: ArrayList<String>

    private lateinit var mYearList2: ArrayList<String>

    /**
     * Result of the last etChequeDate check. It is true only when that field holds a full, valid
     * dd-MM-yyyy date that is not later than now. The RTGS and cheque branches of setButtonsToggle
     * read it.
     */
    private var mIsRightDateFormatForMask2 = false

    /**
     * Stores the API call in the debug database on the disk thread.
     */
    private fun insertApiData(url: String, req: String, res: String, dateTime: String, endPoint: String) {
        // Every caller passes "GET REQUEST URL" as req, the requested URL as url and a Config
        // endpoint constant as endPoint. Rows therefore differ by URL, response, time and
        // endpoint, and all carry the same screen label.
        val model = ApiDataModel(url, req, res, "New Purchase Screen", dateTime, endPoint)
        // Runs on the disk executor, so the write stays off the main thread that delivers Volley
        // responses.
        AppExecutors.getInstance().diskIO().execute { db!!.apiDao().insertApiData(model) }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Reads three extras: the profile flag, the profile JSON and the scheme JSON. A missing string
     * extra gives an empty JSONObject, so later optString calls on it return empty text instead of
     * failing.
     */
    private fun getDataFromBundle() {
        val bundle = intent.extras
        if (bundle != null) {
            isProfileSelected = if (bundle.containsKey("profileSelected")) {
                bundle.getBoolean("profileSelected")
            } else {
                false
            }
            if (bundle.getString("dataNse") != null) {
                val dataNse = bundle.getString("dataNse")
                try {
                    if (dataNse != null) {
                        mJSONObjectNseProfile =
                            JSONObject(dataNse)
                        // nseid must be non-empty and not the text "null" for
                        // checkValidationForIIn to start the folio, bank and mandate requests.
                        // investorName goes into paymentDetails.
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
            if (bundle.getString("dataNfoScheme") != null) {
                val dataNfoScheme = bundle.getString("dataNfoScheme")
                try {
                    if (dataNfoScheme != null) {
                        mJsonObjectNfoScheme =
                            JSONObject(dataNfoScheme)
                        // The profile branch above runs first because setTopScheme, through
                        // checkValidationForIIn, reads isProfileSelected and mNseId. setTopScheme
                        // also needs this field assigned, since getInvestmentType and getFolioList
                        // read it.
                        setTopScheme(mJsonObjectNfoScheme)
                    } else {
                        mJsonObjectNfoScheme = JSONObject()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                mJsonObjectNfoScheme = JSONObject()
            }
        } else {
            Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfo_nse_transaction)

        // Order matters. initializer provides db and the animations, initialUiSetUp hides sections
        // before data arrives, and getDataFromBundle starts the requests. setAdapters runs after
        // those requests start; this works because Volley posts responses to the busy main thread,
        // so they run only after onCreate returns, when both adapters exist.
        initializer()
        initialUiSetUp()
        getDataFromBundle()
        setAdapters()
        // mPaymentMode is still empty here, so this call matches none of setButtonsToggle's
        // branches.
        setButtonsToggle()
        makeDropDownOnlyView()
        setListeners()
        // A Spinner reports its first item once it is laid out, which sets mChequeMode to "MFSS",
        // the same value as the field default.
        setChecqueMode()


    }

    /**
     * Must run first in onCreate: insertApiData needs db, setListeners attaches a listener to
     * slideDownAnimation, and every slide-in uses slideUpAnimation.
     */
    private fun initializer() {
        mSession = AppSession.getInstance(this)
        db = ApiDataBase.getInstance(applicationContext)
        mMandateList = ArrayList()
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
    }

    /**
     * Screen width in pixels from the default display, handed to both list adapters when they are
     * created.
     */
    private val displayWidth: Int
        get() {
            val display = windowManager!!.defaultDisplay
            return display.width
        }

    /**
     * Both lists scroll horizontally and start empty. The response handlers and payment-mode
     * handlers later fill them through updateList.
     */
    private fun setAdapters() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycleView!!.layoutManager = layoutManager
        recycleView.setHasFixedSize(true)
        val layoutManager1 = LinearLayoutManager(this)
        layoutManager1.orientation = LinearLayoutManager.HORIZONTAL
        rvMandateList!!.layoutManager = layoutManager1
        rvMandateList.setHasFixedSize(true)
        mBankAdapter = RecycleBankAdapter(
            this, ArrayList(), displayWidth, RecycleBankAdapter.OnItemClickListener { position ->
                try {
                    // A tap on a bank or mandate row can complete the required inputs, so the Buy
                    // state is recomputed.
                    setButtonsToggle()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        mMandateAdapter = RecycleMandateAdapter(
            this, ArrayList(), displayWidth, RecycleMandateAdapter.OnItemClickListener { position ->
                try {
                    // Only reads the tapped row. checkValidation and callPurchaseNseApi use the
                    // adapter's mHashSelection, not anything done here.
                    mMandateAdapter?.mDataList!![position]
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        rvMandateList!!.adapter = mMandateAdapter
        recycleView.adapter = mBankAdapter
    }

    /**
     * Attaches the view listeners. The payment-mode, option-radio, scheme-type, SIP-end and
     * text-field handlers end in setButtonsToggle, so the Buy state follows those inputs.
     */
    private fun setListeners() {
        iv_back_transactions.setOnClickListener { onBackPressed() }
        rg_choose_invest_opt.setOnCheckedChangeListener { group, checkedId -> onCheckedChangeListener(group, checkedId) }


        checkbox1.setOnClickListener { onCheck1Click() }
        checkbox2.setOnClickListener { onCheck2Click() }
        checkbox3.setOnClickListener { onCheck3Click() }
        checkbox4.setOnClickListener { onCheck4Click() }
        checkbox5.setOnClickListener { onCheck5Click() }
        // Closing starts only the slide-down. The animation listener set below hides rl_filters
        // when it finishes.
        ivClose.setOnClickListener { rl_filter.startAnimation(slideDownAnimation) }

        tvPaymentMode.setOnClickListener {

            // The first action button runs checkValidation. That either opens the payment sheet
            // or, for a SIP without pay-now, places the mandate order directly.
            checkValidation()
        }
        // When Buy is enabled, one tap shows the payment card in the sheet and also sends the
        // order through onBuyClick, because onBuyClick checks the same flag.
        tvBuy.setOnClickListener { view ->
            if (mIsBuyButtonEnable) {
                rl_filters.visibility = View.VISIBLE
                rl_filter.startAnimation(slideUpAnimation)
                cardMandate.visibility = View.GONE
                cardPayment.visibility = View.VISIBLE

            }
            onBuyClick.onClick(view)
        }
        // With radioYes checked, tvEndDate is enabled and the stored end date is cleared. In any
        // other state tvEndDate is disabled, shows an infinity sign as its hint, and a fixed
        // literal is stored as the end date.
        radioGroup1.setOnCheckedChangeListener { group, checkedId ->
            onPaymentOptionChanged.onCheckedChanged(group, checkedId)   // radio1/radio2 (pay now / send payment) sit in radioGroup1
            if (radioYes.isChecked) {
                tvEndDate.isEnabled = true
                mSeletedEndDate = ""
                tvEndDate.text = "mmm"
                tvEndDate.hint = "mmm"
                tvEndDate.setHintTextColor(this.resources.getColor(R.color.grey))
            } else {
                tvEndDate.isEnabled = false; tvEndDate.text = ""
                mSeletedEndDate = "14-02-2500"
                tvEndDate.hint = "\u221E"
                tvEndDate.setHintTextColor(this.resources.getColor(R.color.black))
            }
            setButtonsToggle()
        }

        // onSchemeTypeChanged starts the scheme-details request first. The frequency code set here
        // is replaced later if the user picks an item from spFrequency.
        radioGroup2.setOnCheckedChangeListener { group, checkedId ->
            onSchemeTypeChanged.onCheckedChanged(group, checkedId)   // the scheme-type radios sit in radioGroup2
            mFrequency = if (radio_weekly.isChecked) "WEE" else "MNT"
            setButtonsToggle()
        }
        // Checked means no end date: the last-installment field is disabled, and
        // callPurchaseNseApi sends untilCancelled "Y" with an end date built from the start month
        // and day.
        until_cancel.setOnCheckedChangeListener { compoundButton, b ->
            onSipEndDateToggle.onCheckedChanged(compoundButton, b)
            // the chosen SIP frequency stays as it is (untilCancelled is sent from the box)
            if (b) {
                tvLastInstallmentDate.isEnabled = false
            } else {
                tvLastInstallmentDate.isEnabled = true
            }
            setButtonsToggle()
        }

        // Validates the transfer date typed for an RTGS "Already Paid" payment; callPurchaseNseApi
        // reads this field as transferDate. beforeTextChanged records the old length so deletions
        // can be told apart from typing.
        dateofBirth.addTextChangedListener(object : TextWatcher {
            var beforeTextChangedLength = 0
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                beforeTextChangedLength = s.length
            }

            override fun afterTextChanged(editable: Editable) {
                val textLength = editable.length
                // Deleting characters never sets an error, so the user can clear the field without
                // being interrupted.
                if (beforeTextChangedLength > textLength) {
                    return
                }
                val mDate = editable.toString()
                // Ten characters is a complete dd-MM-yyyy value. A shorter value that has just
                // grown is also marked, so typing "1" into an empty field already sets the error
                // and keeps focus here.
                if (mDate.length == 10) {
                    if (validateDateFormat(mDate)) setButtonsToggle()
                    else {
                        // An invalid or future date marks the field with an empty error text and
                        // keeps focus here. The Buy state is still recomputed.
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
        // Same checks as the transfer-date watcher, but the outcome is also stored in
        // mIsRightDateFormatForMask2 for setButtonsToggle.
        etChequeDate.addTextChangedListener(object : TextWatcher {
            var beforeTextChangedLength = 0
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                beforeTextChangedLength = s.length
            }

            override fun afterTextChanged(editable: Editable) {
                val textLength = editable.length
                if (beforeTextChangedLength > textLength) {
                    return
                }
                val mDate = editable.toString()
                if (mDate.length == 10) {
                    // Only a full date that validateDateFormat accepts sets the flag. Every other
                    // edit that grows the text clears it, and deletions leave it as it was.
                    if (validateDateFormat(mDate)) {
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
        // Hides the container only after the slide finishes, so the sheet is seen moving out
        // before rl_filters leaves the layout.
        slideDownAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                rl_filters.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // The UTR for an "Already Paid" RTGS payment. Each edit recomputes the Buy state.
        etTransferNo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                setButtonsToggle()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Cheque number edits recompute the Buy state, because the cheque branch needs the number
        // to be non-empty.
        etChequeNumber.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                setButtonsToggle()
            }

        })
    }

    /**
     * Re-checks the flag, so a tap while Buy is disabled sends nothing.
     */
    private val onBuyClick = View.OnClickListener {

        if (mIsBuyButtonEnable) callPurchaseNseApi()

    }

    /**
     * Maps the two option radios to mPaymentOption for the current mode. Net banking and UPI use
     * pay_now and email. RTGS uses pay_later and already_paid, and shows the transfer-date section
     * only for already_paid. For Mandate, cheque or no mode, neither branch matches. clearCheck in
     * the payment-mode handlers calls this with -1, which matches no case, so mPaymentOption keeps
     * its earlier value until a radio is picked again.
     */
    private val onPaymentOptionChanged = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        when (checkedId) {
            R.id.radio1 -> {
                if (mPaymentMode.equals("netBanking", true) || mPaymentMode.equals("upi", true)) {
                    mPaymentOption = "pay_now"
                    findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
                } else if (mPaymentMode.equals("RTGS", true)) {
                    mPaymentOption = "pay_later"
                    findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
                }
                setButtonsToggle()
            }
            R.id.radio2 -> {
                if (mPaymentMode.equals("netBanking", true) || mPaymentMode.equals("upi", true)) {
                    mPaymentOption = "email"
                    findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
                } else if (mPaymentMode.equals("RTGS", true)) {
                    mPaymentOption = "already_paid"
                    findViewById<LinearLayout>(R.id.linerDate).visibility = View.VISIBLE
                }
                setButtonsToggle()
            }
        }
    }

    /**
     * The rb_* ids and the radioSchemeType ids map to the same codes. Every change re-runs
     * updateAmountAndFreq, which starts a new scheme-details request with the new code.
     */
    private val onSchemeTypeChanged = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        when (checkedId) {
            R.id.rb_growth, R.id.radioSchemeType1 -> {   // the layout's scheme-type radios are radioSchemeType1..3
                mSchemeType = "G"
                updateAmountAndFreq()
            }
            R.id.rb_dividend_payout, R.id.radioSchemeType2 -> {
                mSchemeType = "DP"
                updateAmountAndFreq()
            }
            R.id.rb_dividend_reinvest, R.id.radioSchemeType3 -> {
                mSchemeType = "DR"
                updateAmountAndFreq()
            }
        }
    }

    /**
     * Checked hides the end-date section. The until_cancel listener runs this first and then
     * disables the last-installment field.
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
        // Click listeners run after the CheckBox has toggled itself, so isChecked is already the
        // new state. Ticking unticks the other four boxes so only one mode is active. Unticking
        // clears mPaymentMode and hides every payment section.
        if (findViewById<CheckBox>(R.id.checkbox1).isChecked){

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
            findViewById<RadioButton>(R.id.radio1).text = getString(R.string.Pay_Now)
            findViewById<RadioButton>(R.id.radio2).text = getString(R.string.Send_Payment)
            // Clearing the option radios forces a new choice. setButtonsToggle then finds neither
            // radio checked and keeps Buy disabled for this mode.
            findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()
            // Passes the mode along with the bank rows, so the shared adapter shows them for net
            // banking.
            if (mBankList!!.size > 0) mBankAdapter!!.updateList(mBankList, mPaymentMode)
            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.VISIBLE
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

            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.GONE
        }
        setButtonsToggle()
    }

    // Mandate: shows the mandate list without payment options
    private fun onCheck2Click() {
        // Mandate mode has no option radios, so setButtonsToggle needs only this box ticked and a
        // row selected.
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

            mPaymentMode = "Mandate"
            findViewById<TextView>(R.id.tvListLavel).text = getString(R.string.Choose_Mandate)
            // The mandate rows go into mBankAdapter, not mMandateAdapter, so in this mode the
            // selection read by setButtonsToggle and setPaymentTypeMandate is a mandate row. When
            // the mandate response was empty, the list holds the single placeholder object, which
            // passes this size check.
            if (mMandateList!!.size > 0) mBankAdapter!!.updateList(mMandateList, mPaymentMode)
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

    // RTGS: shows the bank list and the pay later / already paid options
    private fun onCheck3Click() {
        // RTGS reuses the two option radios as Pay Later and Already Paid. The transfer-date
        // section stays hidden until Already Paid is chosen.
        if (findViewById<CheckBox>(R.id.checkbox3).isChecked){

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

    // Cheque: shows the bank list and the cheque details sections
    private fun onCheck4Click() {
        // Cheque mode shows the cheque number, cheque date and deposit-mode sections and hides the
        // option radios, so setButtonsToggle checks the cheque fields instead.
        if (findViewById<CheckBox>(R.id.checkbox4).isChecked){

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

    /**
     * UPI shares net banking's layout and option labels. Only mPaymentMode differs, which changes
     * the paymentMode sent and the redirect branch taken in onPurchaseResponse.
     */
    private fun onCheck5Click() {
        if (findViewById<CheckBox>(R.id.checkbox5).isChecked) {

            findViewById<LinearLayout>(R.id.linerCheck5).setBackgroundResource(R.drawable.selected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck1).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck2).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck3).setBackgroundResource(R.drawable.unselected_payment_mode)
            findViewById<LinearLayout>(R.id.linerCheck4).setBackgroundResource(R.drawable.unselected_payment_mode)

            findViewById<CheckBox>(R.id.checkbox5).isChecked = true
            findViewById<CheckBox>(R.id.checkbox1).isChecked = false
            findViewById<CheckBox>(R.id.checkbox2).isChecked = false
            findViewById<CheckBox>(R.id.checkbox3).isChecked = false
            findViewById<CheckBox>(R.id.checkbox4).isChecked = false
            mPaymentMode = "upi"
            findViewById<TextView?>(R.id.tvListLavel)!!.text = getString(R.string.Choose_Bank)
            findViewById<RadioButton?>(R.id.radio1)!!.text = getString(R.string.Pay_Now)
            findViewById<RadioButton?>(R.id.radio2)!!.text = getString(R.string.Send_Payment)
            findViewById<RadioGroup?>(R.id.radioGroup1)!!.clearCheck()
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
        setButtonsToggle()
    }

    /**
     * Uses the position of the checked child, not its id. 0 selects lumpsum ("NRP") and 1 selects
     * SIP. Any other index, including -1 when nothing is checked, leaves mPurchaseType unchanged
     * but still reloads scheme details.
     */
    private fun onCheckedChangeListener(group: RadioGroup, checkedId: Int) {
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
        // A new purchase type changes the subType sent, so the scheme details are fetched again.
        updateAmountAndFreq()
    }

    /**
     * Hides the sections that depend on server data. getInvestmentType, getSchemeDetails and the
     * payment-mode handlers show them again.
     */
    private fun initialUiSetUp() {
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

    /**
     * Turns the text fields into pick-only dropdowns. Each field keeps its original KeyListener in
     * its tag and then drops it, so typing is ignored while the adapter lists still open and set
     * the text. To restore editing, copy the tag back into keyListener.
     */
    private fun makeDropDownOnlyView() {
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
        // Clears any error left by the transfer-date watcher and reports this screen to Firebase
        // Analytics under the class's simple name.
        findViewById<MaskedEditText>(R.id.dateofBirth).error = null
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, this.javaClass.simpleName, null)
    }

    /**
     * Frequency is shown for a growth SIP and for every non-growth type, lumpsum or SIP; only a
     * growth lumpsum hides it. For example, "G" with "NRP" hides llFreq, while "DP" with "NRP"
     * shows it. An empty mSchemeType counts as non-growth.
     */
    private fun updateAmountAndFreq() {
        if (mSchemeType.equals("G", ignoreCase = true)) {
            if (mPurchaseType.equals("SIP", ignoreCase = true)) {
                findViewById<LinearLayout>(R.id.llFreq).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.llFreq).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.llFreq).visibility = View.VISIBLE
        }
        getSchemeDetails()
        // Shows the Mandate payment option again, which checkValidation may have hidden for a
        // pending mandate.
        findViewById<LinearLayout?>(R.id.linerCheck2)!!.visibility = View.VISIBLE
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast. A lumpsum needs a
     * checked scheme type, no visible error message and an amount before the payment sheet opens.
     * A SIP also needs a valid start and end date and a selected mandate.
     */
    private fun checkValidation() {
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
                    var selectedDate = Date()
                    var c = Calendar.getInstance()
                    // The limit is today plus eight days. Formatting and re-parsing it as
                    // yyyy-MM-dd drops the time of day, so a start date exactly eight days ahead
                    // passes.
                    c.add(Calendar.DATE, 8)
                    mDateAfter8days = df.format(c.time)
                    after28days = df.parse(mDateAfter8days)
                    // covertDateString must return yyyy-MM-dd text, because df.parse below reads
                    // it with that pattern. Anything else throws and ends in the catch, which only
                    // logs.
                    val covertedDate = UtilityKotlin.covertDateString(mSeletedDate)
                    val covertedEndDate: String
                    // The end date is converted only when it will be used. Until-cancelled SIPs
                    // skip it and leave covertedEndDate empty, and diffInDays then stays 0 without
                    // being checked.
                    if (!findViewById<CheckBox>(R.id.until_cancel).isChecked && !TextUtils.isEmpty(mSeletedEndDate)) {
                        covertedEndDate = UtilityKotlin.covertDateString(mSeletedEndDate)
                    } else {
                        covertedEndDate = ""
                    }
                    selectedDate = df.parse(covertedDate)
                    sipEndDate = df.parse(covertedDate)
                    if (!findViewById<CheckBox>(R.id.until_cancel).isChecked && mSeletedEndDate != "") {
                        // days between the SIP start date and the chosen end date
                        val difference: Long = df.parse(covertedEndDate).time - sipEndDate.time
                        // Counts whole days from start to end. An end exactly one year after the
                        // start gives 365 or 366 and passes; 362 or fewer shows the one-year
                        // toast.
                        diffInDays = (difference / (1000 * 60 * 60 * 24))
                    }
                    if (selectedDate.time < after28days.time) {
                        Toast.makeText(this, getString(R.string.sip_date_will_be_8_days_ahead), Toast.LENGTH_SHORT).show()
                    } else if (!findViewById<CheckBox>(R.id.until_cancel).isChecked && diffInDays < (363)) {
                        Toast.makeText(this, getString(R.string.sip_end_date_will_be_1_year), Toast.LENGTH_SHORT).show()
                    } else {
                        // A SIP needs at least one selected row in the mandate list, whatever
                        // payment mode is ticked.
                        if (mMandateAdapter?.mHashSelection!!.containsValue(true)) {

                            Utils.hideKeyBoardFromAnyWhere(this)

                            // With pay-now ticked, the first installment goes through the payment
                            // sheet, so the sheet opens. Otherwise the order goes out at once as a
                            // mandate order and the sheet is skipped.
                            if (findViewById<CheckBox>(R.id.checkPayNow).isChecked) {
                                // Hides the Mandate payment option when a selected mandate's
                                // mandateCode is "pending", and shows it otherwise. With several
                                // selected rows, the last one decides.
                                for (j in 0 until mMandateAdapter?.mHashSelection!!.size) {
                                    if (mMandateAdapter?.mHashSelection!![j]!!) {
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
                                // mPaymentMode is forced to "Mandate" and setButtonsToggle is
                                // bypassed. With no bank row selected, callPurchaseNseApi falls
                                // back to setMandateData for the mandate fields.
                                mPaymentMode = "Mandate"
                                callPurchaseNseApi()
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.purchase_mandate_selection), Toast.LENGTH_SHORT).show()
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("ERROR SIP:", e.localizedMessage)
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.new_purchase_select_applicant), Toast.LENGTH_SHORT).show()
        }
    }

    // Colours the buy button and sets mIsBuyButtonEnable depending on whether the inputs of the chosen payment mode are complete
    private fun setButtonsToggle() {
        // Both option radios are read once up front. Net banking, UPI and RTGS need one of them
        // checked.
        val radio1Button: RadioButton = findViewById(R.id.radio1)
        val radio2Button: RadioButton = findViewById(R.id.radio2)
        val isRadio1 = radio1Button.isChecked
        val isRadio2 = radio2Button.isChecked

        // Each branch enables Buy (blue background, flag true) only when every input of its mode
        // is complete, and otherwise greys it out. Checks run from the mode's checkbox through the
        // option radio to the row selection, which is read from mBankAdapter's mHashSelection as
        // any true value.
        if (mPaymentMode.equals("netBanking", ignoreCase = true)) {

            if (!findViewById<CheckBox>(R.id.checkbox1).isChecked) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (!isRadio1 && !isRadio2) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                mIsBuyButtonEnable = true
            } else {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            }

        } else if (mPaymentMode.equals("upi", ignoreCase = true)) {

            if (!findViewById<CheckBox>(R.id.checkbox5).isChecked) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (!isRadio1 && !isRadio2) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                mIsBuyButtonEnable = true
            } else {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            }

        } else if (mPaymentMode.equals("Mandate", ignoreCase = true)) {

            // Mandate needs no option radio. A ticked box and a selected row in mBankAdapter,
            // which holds the mandate rows in this mode, are enough.
            if (!findViewById<CheckBox>(R.id.checkbox2).isChecked) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                mIsBuyButtonEnable = true
            } else {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            }

        } else if (mPaymentMode.equals("RTGS", ignoreCase = true)) {

            if (!findViewById<CheckBox>(R.id.checkbox3).isChecked) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (!isRadio1 && !isRadio2) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (mPaymentOption.equals("already_paid", ignoreCase = true)) {
                // Already Paid needs both the UTR and the transfer date filled in before the date
                // flag is consulted. Pay Later falls through to the bank-row check below.
                if (findViewById<EditText>(R.id.etTransferNo).text.toString().isNotEmpty() &&
                    findViewById<MaskedEditText>(R.id.dateofBirth).text.toString().isNotEmpty()
                ) {
                    if (!mIsRightDateFormatForMask2) {
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                        mIsBuyButtonEnable = true
                    } else {
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                        mIsBuyButtonEnable = false
                    }
                } else {
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                    mIsBuyButtonEnable = false
                }
            } else if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                mIsBuyButtonEnable = true
            } else {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            }

        } else if (mPaymentMode.equals("cheque", ignoreCase = true)) {

            // Cheque needs the cheque number and date filled in, the date accepted by the
            // etChequeDate watcher, and a selected bank row.
            if (!findViewById<CheckBox>(R.id.checkbox4).isChecked) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (findViewById<EditText>(R.id.etChequeNumber).text.toString().isNotEmpty() &&
                findViewById<MaskedEditText>(R.id.etChequeDate).text.toString().isNotEmpty()
            ) {

                if (!mIsRightDateFormatForMask2) {
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                    mIsBuyButtonEnable = false
                } else {
                    if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                        mIsBuyButtonEnable = true
                    } else {
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                        mIsBuyButtonEnable = false
                    }
                }

            } else {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            }
        }
    }

    /**
     * Fetches the investor's folios for this scheme and fills the folio dropdown. Once a response
     * arrives, the dropdown is filled through the finally block even when the response holds no
     * data.
     */
    private fun getFolioList() {
        var parseURL: String? = ""

        try {
            val selectedUser = JSONObject()

            val uId: String?
            val levelNo: String?

            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                // A broker logged in on behalf of a client sends the client's uid and levelNo; any
                // other login sends the session's own values.
                uId = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uId = mSession!!.uid
                levelNo = mSession!!.levelNo
            }

            selectedUser.put("uid", uId)
            selectedUser.put("levelNo", levelNo)

            val schmId = Utils.getSchemeIdFromAll(mJsonObjectNfoScheme)

            // The IIN comes from customerid when the profile has that key, and from iinNo
            // otherwise.
            val iiNid: String = if (mJSONObjectNseProfile.has("customerid")) {
                mJSONObjectNseProfile.optString("customerid")
            } else {
                mJSONObjectNseProfile.optString("iinNo")
            }

            // selectedUser is appended as raw JSON text, without encoding, so the URL carries its
            // braces and quotes.
            parseURL =
                "https://" + mSession!!.userBrokerDomain.toString() + mSession!!.hostingPath + Config.GET_FOLIO_LIST_NSE + "iinNo=" + iiNid + "&schid=" + schmId + "&investorUid=" + uId + "&selectedUser=" + selectedUser

            // URLDecoder.decode turns %xx sequences back into characters and '+' into spaces
            // across the whole URL.
            parseURL = URLDecoder.decode(parseURL, "UTF-8")

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Captured for the listener, so the call is logged against the URL that was actually
        // requested.
        val finalParseURL: String? = parseURL

        // The response is logged before any parsing, so even an unparseable body is stored.
        val responseListener = Response.Listener<String> { response ->

            if (finalParseURL != null) {
                insertApiData(
                    finalParseURL,
                    "GET REQUEST URL",
                    response,
                    TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                    Config.GET_FOLIO_LIST_NSE
                )
            }
            mRequestCount = 0

            // The folio list is replaced on every response, so list indexes always match the
            // dropdown built from this response.
            mJsonFolioList = ArrayList()

            val folioStringList: ArrayList<String> = ArrayList()

            try {
                val jsonObject = JSONObject(response)
                // Status 0 fills both lists in step. Status -1 shows the server's message. Any
                // other status, or a parse failure, leaves both lists empty.
                if (jsonObject.optInt("status") == 0) {
                    val result = jsonObject.optJSONObject("result")
                    val data = result.optJSONArray("data")
                    for (i in 0 until data.length()) {
                        val jsonObject1 = data.getJSONObject(i)
                        folioStringList.add(jsonObject1.optString("folioNo"))
                        mJsonFolioList!!.add(jsonObject1)
                    }

                } else if (jsonObject.optInt("status") == -1) {
                    Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
            } finally {
                // Runs even when parsing fails, so the dropdown always gets at least "New Folio".
                // Two folios give ["New Folio", f1, f2] with mJsonFolioList [o1, o2].
                setFolioList(folioStringList)
            }
        }

        // A response body is read as JSON and its "error" text is shown. A lost connection shows
        // the no-internet text. Other errors show nothing.
        val errorListener = Response.ErrorListener { error ->
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val responseBody: String = String(error.networkResponse.data, Charsets.UTF_8)
                val switchError: VolleyError = VolleyError(responseBody)
                try {
                    val jsonObject = JSONObject(switchError.message)
                    Toast.makeText(this, jsonObject.optString("error"), Toast.LENGTH_LONG).show()

                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this, this.resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show();

            }
        }

        // An anonymous subclass with no overrides, so headers and body are StringRequest's
        // defaults.
        val folioListRequest: StringRequest = object : StringRequest(
            Request.Method.GET,
            finalParseURL,
            responseListener,
            errorListener
        ) {}

        folioListRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                // Timeouts are in milliseconds, so each attempt may wait up to 50 seconds.
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                val statusCode = error.networkResponse?.statusCode
                // A 401 during retry shows the session-expired dialog with the "sessionExpired"
                // action on the main thread; the error is rethrown, so the request ends.
                if (statusCode == 401) {
                    val aInstance = this@TopSchemeNewNseTransaction
                        .application as AppApplication
                    runOnUiThread {
                        aInstance.showCommonDailog(this@TopSchemeNewNseTransaction,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired")
                    }
                }
                throw error
            }
        }
        //Adding the string request to the queue
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(folioListRequest)
    }

    /**
     * Prefills the scheme name and its lumpsumMinAmount as the amount, and shows the folio field.
     * It then requests the allowed investment types and, if the profile is usable, the folio, bank
     * and mandate lists.
     */
    private fun setTopScheme(mNfoScheme: JSONObject) {

        findViewById<TextInputEditText>(R.id.spScheme).setText(mNfoScheme.optString("schemeGroupName"))
        findViewById<TextInputEditText>(R.id.amount).setText(mNfoScheme.optString("lumpsumMinAmount"))

        findViewById<TextInputLayout>(R.id.til_folio).visibility = View.VISIBLE
        getInvestmentType()
        checkValidationForIIn()
    }

    /**
     * optString returns the text "null" for a JSON null, so that value is treated like an empty
     * id. The three requests run in parallel, and their responses may arrive in any order.
     */
    private fun checkValidationForIIn() {
        if (isProfileSelected) {
            if (!TextUtils.isEmpty(mNseId) && !mNseId.equals("null", ignoreCase = true)) {
                getFolioList()
                getBankList()
                getMandateList()
            }
        } else {
            Toast.makeText(this, "Please select an applicant", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Changes the caller's list: "New Folio" is inserted at index 0, which is why mPosFolio runs
     * one ahead of mJsonFolioList.
     */
    private fun setFolioList(folioList: ArrayList<String>) {

        folioList.add(0, "New Folio")

        try {
            val folioAdapter = ArrayAdapter(
                this,
                android.R.layout.simple_dropdown_item_1line, folioList
            )
            findViewById<AutoCompleteTextView>(R.id.spFolio).setAdapter(folioAdapter)

            findViewById<AutoCompleteTextView>(R.id.spFolio).onItemClickListener =
                AdapterView.OnItemClickListener { parent, _, position, _ ->
                    val selectedItem = parent.getItemAtPosition(position) as String
                    // Finds the picked text in the list. With duplicate folio numbers, the first
                    // match wins.
                    for (i in folioList.indices) {
                        if (folioList[i] == selectedItem) {
                            mPosFolio = i
                            // A new folio forces pay-now on and locks the box. Choosing an
                            // existing folio unlocks the box but keeps its current state.
                            if (mPosFolio == 0) {
                                findViewById<CheckBox>(R.id.checkPayNow).isChecked = true
                                findViewById<CheckBox>(R.id.checkPayNow).isEnabled = false
                            } else {
                                findViewById<CheckBox>(R.id.checkPayNow).isEnabled = true
                            }
                            break
                        }
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches the investor's bank accounts into mBankList. The URL is used as built, without
     * URLDecoder, and its IIN comes only from customerid.
     */
    private fun getBankList() {
        var url = ""
        try {


            var uid: String
            var levelNo: String
            val jsonObject = JSONObject()

            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            jsonObject.put("uid", uid)
            jsonObject.put("levelNo", levelNo)


            url = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_NSE_BANKS
            url =
                url.toString() + "iinNo=" + mJSONObjectNseProfile.optString("customerid") + "&investorUid=" + uid +
                        "&selectedUser=" + jsonObject + ""

        } catch (e: Exception) {
            e.printStackTrace()
        }
        val stringRequest = object : Response.Listener<String> {
            override fun onResponse(response: String) {
                // The call is logged before parsing, whatever the response holds.
                url?.let {
                    insertApiData(
                        it,
                        "GET REQUEST URL", response, TimeDateUtils.getTimeFromTimeStamp(
                            System.currentTimeMillis()
                        ), Config.GET_NSE_BANKS
                    )
                }


                mRequestCount = 0
                try {
                    val jsonObject = JSONObject(response)
                    val jsonObject1 = jsonObject.optJSONObject("result")
                    val array: JSONArray = jsonObject1.optJSONArray("data");
                    // A new list replaces the old one on each parsed response. A parse failure
                    // leaves the previous list and the adapter contents untouched.
                    mBankList = ArrayList<JSONObject>()
                    for (i in 0 until array.length()) {
                        mBankList!!.add(array.optJSONObject(i))
                    }
                    // The adapter is loaded with mode "netBanking" whatever mode is ticked. The
                    // payment-mode handlers reload it with their own mode when clicked.
                    mBankAdapter?.updateList(mBankList, "netBanking")

                } catch (e: Exception) {
                }
            }
        }

        val error = object : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError?) {


                if (error!!.networkResponse != null && error.networkResponse.data != null) {
                    val errorJsonString = String(error.networkResponse.data)
                    val jsonError = VolleyError(errorJsonString)
                    try {
                        val jsonObject = JSONObject(jsonError.message)
                        Toast.makeText(this@TopSchemeNewNseTransaction, jsonObject.optString("error"), Toast.LENGTH_LONG).show()

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    Toast.makeText(this@TopSchemeNewNseTransaction, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
                }
            }
        }


        val banklistStringRequest = BankListStringRequest(url, this, stringRequest, error)
        val retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // In Volley the policy's retry is called on timeout and auth failures, on a
                // network thread. A 401 shows the session-expired dialog on the main thread; the
                // error is always rethrown, so the request ends without another attempt.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(
                            this@TopSchemeNewNseTransaction,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }
        }
        banklistStringRequest.retryPolicy = retryPolicy
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(banklistStringRequest)
    }

    /**
     * Fetches the investor's mandates for today's date, sent as paymentDate in yyyy-MM-dd, and
     * loads them into mMandateAdapter.
     */
    private fun getMandateList() {
        var url = ""
        try {
            var uid: String
            var levelNo: String
            val jsonObject = JSONObject()

            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            jsonObject.put("uid", uid)
            jsonObject.put("levelNo", levelNo)

            val iinNo: String
            if (mJSONObjectNseProfile.has("customerid")) {
                iinNo = mJSONObjectNseProfile.optString("customerid")
            } else {
                iinNo = mJSONObjectNseProfile.optString("iinNo");
            }

            // Formatted in the device's default time zone, so paymentDate is the local calendar
            // day.
            val currentDate = SimpleDateFormat("yyyy-MM-dd").format(Date())
            url = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_MANDATE_BANKS +
                    "iinNo=" + iinNo + "&paymentDate=" + currentDate + "&investorUid=" + uid +
                    "&selectedUser=" + jsonObject + ""

        } catch (e: Exception) {
        }
        val stringRequest = object : Response.Listener<String> {
            override fun onResponse(response: String) {
                url?.let {
                    insertApiData(
                        it,
                        "GET REQUEST URL", response, TimeDateUtils.getTimeFromTimeStamp(
                            System.currentTimeMillis()
                        ), Config.GET_MANDATE_BANKS
                    )
                }
                mRequestCount = 0
                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.optInt("status")
                    // Only status 0 replaces the list. Any other status keeps the earlier list, at
                    // first the empty one from initializer, which the finally block then turns
                    // into the placeholder.
                    if (status == 0) {
                        val jsonObject1 = jsonObject.optJSONObject("result")
                        val array: JSONArray = jsonObject1.optJSONArray("data")
                        mMandateList = ArrayList<JSONObject>()
                        for (i in 0 until array.length()) {
                            mMandateList?.add(array.optJSONObject(i))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace();

                } finally {
                    // An empty list gets a placeholder entry so the adapter can show the "no mandate" row
                    if (mMandateList != null && mMandateList!!.size == 0) {
                        mMandateList?.add(JSONObject())
                        mMandateAdapter?.updateList(mMandateList, "NoMandate")
                    } else {
                        mMandateAdapter?.updateList(mMandateList, "Mandate")
                    }
                }
            }
        }

        val error = object : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError?) {


                if (error!!.networkResponse != null && error.networkResponse.data != null) {
                    val errorJsonString = String(error.networkResponse.data)
                    val jsonError = VolleyError(errorJsonString)
                    try {
                        val jsonObject = JSONObject(jsonError.message)
                        Toast.makeText(this@TopSchemeNewNseTransaction, jsonObject.optString("error"), Toast.LENGTH_LONG).show()

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    Toast.makeText(this@TopSchemeNewNseTransaction, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
                }
            }
        }


        val mandatelistStringRequest = MandateStringRequest(url, this, stringRequest, error)
        val retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // Same 401 handling as the bank request: the dialog is shown on the main thread
                // and the error is rethrown, so there is no second attempt.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(
                            this@TopSchemeNewNseTransaction,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }
        }
        mandatelistStringRequest.retryPolicy = retryPolicy
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(mandatelistStringRequest)
    }

    /**
     * Parses strictly as dd-MM-yyyy, so impossible values such as day 32 or month 13 fail instead
     * of rolling over. The result is true only for a date at or before now. The parsed value is
     * midnight local time, so today passes and tomorrow fails.
     */
    fun validateDateFormat(dateToValdate: String?): Boolean {
        val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
        simpleDateFormat.isLenient = false
        try {
            val date = simpleDateFormat.parse(dateToValdate)
            val currentTime = Date().time
            if (currentTime >= date.time) {
                return true
            } else {
                return false
            }
        } catch (e: ParseException) {
            return false
        }
    }

    /**
     * Turns a two-digit month number into its short name in the default locale; for example, "03"
     * becomes "Mar" in English. A value that cannot be parsed gives an empty string.
     */
    fun formatMonth(month: String?): String {
        var formattedMonth: String
        val inFormat = SimpleDateFormat("MM")
        val outFormat = SimpleDateFormat("MMM")
        try {
            val date = inFormat.parse(month);
            formattedMonth = outFormat.format(date)

        } catch (e: ParseException) {
            formattedMonth = "";
            e.printStackTrace()
        }
        return formattedMonth
    }

    /**
     * Copies the mandate selected in mMandateAdapter into the given object. The keys of
     * mHashSelection are expected to be the positions 0 to size - 1. With several rows selected,
     * the last one overwrites the others. payFirstInstallment mirrors the pay-now box.
     */
    private fun setMandateData(existingMandateObject: JSONObject) {

        try {
            val hashSet = mMandateAdapter!!.mHashSelection
            for (i in 0 until hashSet.size) {
                val isSelected = hashSet[i] as Boolean
                if (isSelected) {
                    val jsonObject = mMandateAdapter!!.mDataList[i]
                    existingMandateObject.put("mandateId", jsonObject.optString("mandateId"))
                    existingMandateObject.put("mandateCode", jsonObject.optString("mandateCode"))
                    existingMandateObject.put("mandateAmount", jsonObject.optString("amount"))
                    existingMandateObject.put("investorName", jsonObject.optString("investorName"))
                    existingMandateObject.put("payFirstInstallment", findViewById<CheckBox>(R.id.checkPayNow).isChecked)


                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same as setMandateData, but reads mBankAdapter, which holds the mandate rows in Mandate
     * mode. It also adds bank details, the mandate dates through Utils.formatedDate5, and
     * paymentMode "debitMandate". branchName is preferred over bankBranch when the row has it.
     */
    private fun setPaymentTypeMandate(existingMandateObject: JSONObject) {

        try {
            val hashSet = mBankAdapter!!.mHashSelection
            for (i in 0 until hashSet.size) {
                val isSelected = hashSet[i] as Boolean
                if (isSelected) {
                    val jsonObject = mBankAdapter!!.mDataList[i]
                    existingMandateObject.put("iinMandateId", jsonObject?.optString("iinMandateId"))
                    existingMandateObject.put("mandateStatus", jsonObject?.optString("mandateStatus"))
                    existingMandateObject.put("mandateFromDate", Utils.formatedDate5(jsonObject?.optString("mandateFromDate")))
                    existingMandateObject.put("mandateToDate", Utils.formatedDate5(jsonObject?.optString("mandateToDate")))
                    existingMandateObject.put("paymentMode", "debitMandate")
                    existingMandateObject.put("bankName", jsonObject.optString("bankName"))
                    existingMandateObject.put("accNo", jsonObject.optString("accNo"))
                    existingMandateObject.put("ifsc", jsonObject.optString("ifsc"))
                    if (jsonObject.has("branchName")) {
                        existingMandateObject.put("bankBranch", jsonObject.optString("branchName"))
                    } else {
                        existingMandateObject.put("bankBranch", jsonObject.optString("bankBranch"))
                    }

                    existingMandateObject.put("mandateId", jsonObject.optString("mandateId"))
                    existingMandateObject.put("mandateCode", jsonObject.optString("mandateCode"))
                    existingMandateObject.put("mandateAmount", jsonObject.optString("amount"))
                    existingMandateObject.put("investorName", jsonObject.optString("investorName"))
                    existingMandateObject.put("payFirstInstallment", findViewById<CheckBox>(R.id.checkPayNow).isChecked)


                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches the scheme that matches the chosen investment type and purchase type, then fills the
     * frequency and date dropdowns. It shows pb_avl while loading; both status branches and the
     * error listener hide it again.
     */
    private fun getSchemeDetails() {
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl).smoothToShow()
        var finalURL: String? = ""
        var uid = ""
        var levelNo: String? = ""
        try {
            val mJsonObjectTransfer = JSONObject()
            // Same uid choice as the other requests, written as nested checks.
            if (mSession!!.hasLoging) {
                if (mSession!!.loginType == "broker") {
                    uid = AppApplication.mJsonObjectClient.optString("uid")
                    levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
                } else {
                    uid = mSession!!.uid
                    levelNo = mSession!!.levelNo
                }
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            mJsonObjectTransfer.put("uid", uid)
            mJsonObjectTransfer.put("levelNo", levelNo)

            val mJsonObjectLoaderData = JSONObject()
            mJsonObjectLoaderData.put("componentName", "investOnline")
            val schemeGroupID = mJsonObjectNfoScheme.optString("schemeGroupId")
            // componentForLoader and selectedUser go in as raw JSON text, and the whole URL is
            // then decoded the same way as the folio URL.
            finalURL = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_TARGET_SCHEME + "schemeGroupId=" + schemeGroupID + "&investmentType=" + mSchemeType + "&subType=" + mPurchaseType + "&componentForLoader=" + mJsonObjectLoaderData + "&investorUid=" + uid + "&selectedUser=" + mJsonObjectTransfer
            finalURL = URLDecoder.decode(finalURL, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        val stringRequest: StringRequest = object : StringRequest(Method.GET, finalURL,
            Response.Listener { response ->

                if (finalURL != null) {
                    insertApiData(
                        finalURL!!,
                        "GET REQUEST URL",
                        response,
                        TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                        Config.GET_TARGET_SCHEME)
                }

                mRequestCount = 0

                val mListFrequency = arrayListOf<String?>()
                // Reset before parsing, so a failed parse does not reuse days from an earlier
                // response.
                mSIPDateArray = JSONArray()


                try {
                    val jsonObjectResult = JSONObject(response)

                    if (jsonObjectResult.optInt("status") == 0) {
                        val res = jsonObjectResult.optJSONObject("result")
                        val mJsonArrayData = res.optJSONArray("data")
                        // Only the first data element gives the scheme id and name, however many
                        // elements there are.
                        val mJsonObjectData = mJsonArrayData.getJSONObject(0)
                        mSchemeId = Utils.getSchemeIdFromAll(mJsonObjectData)
                        mSchemeName = mJsonObjectData.optString("name")

                        // For growth, days and frequencies both come from the first element. Each
                        // frequency is uppercased and then capitalised by setUsername, so
                        // "monthly" or "MONTHLY" becomes "Monthly".
                        if (mSchemeType.equals("G", true)) {

                            val mJsonObjectData = mJsonArrayData.getJSONObject(0)
                            mSIPDateArray = mJsonObjectData.optJSONArray("daysOfTheMonth")
                            val frequencyArray = mJsonObjectData.getJSONArray("frequencies")

                            val frequencyArrayLength = frequencyArray.length()
                            for (i in 0 until frequencyArrayLength) {
                                var frequency = frequencyArray.getString(i)

                                frequency = frequency.uppercase(Locale.getDefault())
                                frequency = setUsername(frequency)!!
                                mListFrequency.add(frequency)
                            }
                            // Order matters. setDate sets mDateAfter8days and mStartDate. setMonth
                            // then calls setYear, which reads mDateAfter8days. setYear2 runs after
                            // setMonth2, so it rebuilds mSeletedEndDate with the end year that
                            // setMonth2 did not have yet.
                            setDate()
                            setMonth()
                            setMonth2()
                            setYear2()

                        } else {

                            // For dividend types, days come from the first element and one
                            // frequency per element comes from dividendFrequency. A JSON null
                            // comes back as "null", is not uppercased, and setUsername turns it
                            // into "Null".
                            if (mJsonArrayData != null) {
                                mSIPDateArray = mJsonArrayData.getJSONObject(0)
                                    .optJSONArray("daysOfTheMonth")
                                setDate()
                                setMonth()
                                setMonth2()
                                setYear2()

                                for (i in 0 until mJsonArrayData.length()) {
                                    var frequency =
                                        mJsonArrayData.getJSONObject(i).optString("dividendFrequency")
                                    if (frequency.isNotEmpty() && !frequency.equals("null",ignoreCase = true)){
                                        frequency = frequency.uppercase(Locale.getDefault())
                                    }
                                    mListFrequency.add(setUsername(frequency))
                                }
                            }
                        }

                        findViewById<TextView>(R.id.tvErrorMessage).visibility = View.GONE
                        // A SIP shows the date section as well as frequency; a lumpsum shows only
                        // frequency.
                        if (mPurchaseType.equals("SIP", ignoreCase = true)) {
                            findViewById<LinearLayout>(R.id.llOtherPart).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.relFrequency).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.llOtherPart).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.relFrequency).visibility =
                                View.VISIBLE
                        }

                        findViewById<AVLoadingIndicatorView>(R.id.pb_avl).smoothToHide()
                        setFrequently(mListFrequency)
                    } else {

                        // No usable scheme: the error text shown here also makes checkValidation
                        // stop until another type is chosen.
                        findViewById<AVLoadingIndicatorView>(R.id.pb_avl).smoothToHide()
                        findViewById<TextView>(R.id.tvErrorMessage).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvErrorMessage).text =
                            getString(R.string.not_available)
                        findViewById<LinearLayout>(R.id.llOtherPart).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.relFrequency).visibility = View.GONE

                    }
                } catch (e: java.lang.Exception) {
                }
            }, Response.ErrorListener { error ->
                findViewById<AVLoadingIndicatorView>(R.id.pb_avl).smoothToHide()

                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val volleyError = VolleyError(String(error.networkResponse.data))
                    try {
                        val errorBody = volleyError.message
                        val res = JSONObject(errorBody)
                        Toast.makeText(this, res.optString("error"), Toast.LENGTH_LONG).show()
                    } catch (exception: JSONException) {
                        exception.printStackTrace()
                    }
                } else {
                    if (error is NoConnectionError) {
                        val message = resources.getString(R.string.no_internet)
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                    }
                }
            }){
            // Of the requests built inline in this class, only this one sets the Cookie header
            // from the session.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers.put("Cookie", mSession!!.sessionCookie)
                return headers
            }
        }

        stringRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null for timeouts and connection failures; only a 401 shows
                // the session-expired dialog, on the main thread.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread { (application as AppApplication).showCommonDailog(this@TopSchemeNewNseTransaction,getString(R.string.txt_session_expired),getString(R.string.txt_please_login_again_for_continue),"sessionExpired") }

                }
                throw error
            }

            override fun getCurrentRetryCount(): Int {
                // Returning a constant count from a custom RetryPolicy means Volley never sees the
                // count grow; whether a request is retried depends only on retry() throwing, and
                // this retry() always throws, so a failed request is not retried.
                return 50000
            }

            @Throws(VolleyError::class)
            override fun getCurrentTimeout(): Int {
                return 50000
            }
        }

        Volley.newRequestQueue(this).add(stringRequest)
    }

    /**
     * Fills spFrequency with the labels from scheme details. A pick stores the label in mFrequency
     * and its index in mPosFreQuency.
     */
    private fun setFrequently(frequencyArray: MutableList<String?>) {

        try {
            val mFrequencyAdapter = ArrayAdapter(
                this,R.layout.list_item, frequencyArray)
            mFrequencyAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
            findViewById<AutoCompleteTextView>(R.id.spFrequency).setAdapter(mFrequencyAdapter)
            findViewById<AutoCompleteTextView>(R.id.spFrequency)
                .onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                mFrequency = parent.getItemAtPosition(position) as String
                val freLenght = frequencyArray.size
                // Index of the first label equal to the pick; repeated labels map to the first
                // one.
                for (i in 0 until freLenght) {
                    if (frequencyArray[i] == mFrequency) {
                        mPosFreQuency = i

                        break
                    }
                }

                // With more than one frequency, the selection is moved to index 1
                if (frequencyArray.isNotEmpty() && frequencyArray.size > 1) {
                    // On this field, setSelection is the EditText cursor call, so it moves the
                    // text cursor to offset 1 and leaves mFrequency as picked.
                    findViewById<AutoCompleteTextView>(R.id.spFrequency).setSelection(1)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Lists the SIP days as two-digit strings and picks a default start day. The end-day field
     * mirrors it and stays disabled.
     */
    private fun setDate() {
        try {
            val mDateFinalList: MutableList<String> = ArrayList()

            val listDate = mSIPDateArray

            val length = listDate!!.length()
            for (i in 0 until length) {
                // Zero-padding makes the entries match the day part of yyyy-MM-dd text, so the
                // contains check below works; 5 becomes "05".
                mDateFinalList.add(String.format("%02d", listDate.getString(i).toInt()))
            }

            val mDateAdapter: ArrayAdapter<String> = ArrayAdapter(
                this,R.layout.list_item,
                mDateFinalList)
            mDateAdapter.setDropDownViewResource(R.layout.spinner_dropdown)

            findViewById<AutoCompleteTextView>(R.id.spDate).setAdapter(mDateAdapter)


            mCalendar = Calendar.getInstance()
            mCalendar.add(
                Calendar.DAY_OF_MONTH, 8)
            var format: SimpleDateFormat
            format = SimpleDateFormat("yyyy-MM-dd")

            mDateAfter8days = format.format(
                mCalendar.time)

            val currentDate = mDateAfter8days
            val mSplitDate =
                currentDate.split("-").toTypedArray()

            // Pick the day eight days ahead if offered, else the first later day, else the first day
            var strDate = ""
            var pos = -1
            if (mDateFinalList.contains(mSplitDate[2])) {
                pos = mDateAdapter.getPosition(mSplitDate[2])
                strDate =
                    findViewById<AutoCompleteTextView>(R.id.spDate).adapter.getItem(
                        pos).toString()
                findViewById<AutoCompleteTextView>(R.id.spDate).setText(strDate, false)
            } else {
                // Worked example with days 01, 05, 10, 15. A target of 12 moves on until "15",
                // index 3. A target of 20 never matches, and each pass resets to index 0, so "01"
                // is chosen.
                for (i in mDateFinalList.indices) {
                    if (mSplitDate[2].toInt() <= mDateFinalList[i].toInt()) {
                        pos = i
                        strDate = mDateFinalList[i]
                        findViewById<AutoCompleteTextView>(R.id.spDate).setText(strDate, false)
                        break
                    } else {
                        pos = 0
                        strDate = mDateFinalList[0]
                        findViewById<AutoCompleteTextView>(R.id.spDate).setText(strDate, false)
                    }
                }
            }

            // The end-day field copies the start day and is locked, so a SIP ends on the same day
            // of the month it starts.
            findViewById<AutoCompleteTextView>(R.id.spDate2).setText(mDateFinalList[pos])
            findViewById<AutoCompleteTextView>(R.id.spDate2).isEnabled = false
            findViewById<AutoCompleteTextView>(R.id.spDate2).isClickable = false

            mStartDate = mDateFinalList[pos]
            mEndDate = mDateFinalList[pos]

            // A new start day also becomes the end day and is shown in spDate2. mSeletedEndDate is
            // not rebuilt here.
            findViewById<AutoCompleteTextView>(
                R.id.spDate).onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                mStartDate = parent.getItemAtPosition(position) as String
                mEndDate = mStartDate
                findViewById<AutoCompleteTextView>(R.id.spDate2).setText(mStartDate)
                mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
            }
            // mStartYear and mStartMonth may still be empty at this point. setMonth and setYear
            // rebuild the string after setting them.
            mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
        } catch (ignore: java.lang.Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * Offers the three months starting with the month of today plus eight days and collects their
     * distinct years. Calendar.add on MONTH clamps the day to the target month's length, so each
     * step lands in the next month. If the first date falls in December, the months are Dec, Jan
     * and Feb, and the year list has two entries.
     */
    private fun setMonth() {
        try {

            mYearList = ArrayList()
            mMonthListNumber = ArrayList()
            val mMonthListStr = ArrayList<String?>()
            val mMonthList: MutableList<String> = ArrayList()
            val format: SimpleDateFormat
            format = SimpleDateFormat("yyyy-MM-dd")
            val nextDay = Calendar.getInstance()
            nextDay.add(Calendar.DAY_OF_MONTH, 8)
            var mAfterDay = format.format(nextDay.time)
            mMonthList.add(mAfterDay)
            nextDay.add(Calendar.MONTH, 1)
            mAfterDay = format.format(nextDay.time)
            mMonthList.add(mAfterDay)

            nextDay.add(Calendar.MONTH, 1)
            mAfterDay = format.format(nextDay.time)
            mMonthList.add(mAfterDay)


            for (date in mMonthList) {
                val dateArr = date.split("-").toTypedArray()
                mMonthListNumber!!.add(dateArr[1])
                val mMonth = formatMonth(
                    dateArr[1])
                mMonthListStr.add(mMonth)
                if (!mYearList!!.contains(dateArr[0].toInt().toString())) {
                    mYearList!!.add(dateArr[0].toInt().toString())
                }
            }

            // setYear needs mYearList filled, so it runs before the month adapter is set.
            setYear()

            val mMonthAdapter: ArrayAdapter<*> = ArrayAdapter(
                this,R.layout.list_item,
                mMonthListStr)
            mMonthAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
            findViewById<AutoCompleteTextView>(R.id.spMonth).setAdapter(mMonthAdapter)
            findViewById<AutoCompleteTextView>(R.id.spMonth).setText(
                findViewById<AutoCompleteTextView>(R.id.spMonth).adapter.getItem(0).toString(), false
            )

            // Defaults to the first month, the one eight days ahead. mStartMonth holds its short
            // name, not its number.
            mStartMonth = findViewById<AutoCompleteTextView>(R.id.spMonth).adapter.getItem(0).toString()
            findViewById<AutoCompleteTextView>(R.id.spMonth).onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                mStartMonth = parent.getItemAtPosition(position) as String
                mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
            }

            mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Offers all twelve months as short names and defaults to the month of today plus one year and
     * eight days. The same formatter and locale produce both the list and the lookup text, so
     * getPosition finds the entry.
     */
    private fun setMonth2() {
        try {
            val dft = DecimalFormat("00")
            val mNewMonthList = ArrayList<String>()
            mMonthListNumber2 = ArrayList()

            for (i in 1..12) {
                mMonthListNumber2!!.add(dft.format(i))
                mNewMonthList.add(formatMonth(dft.format(i)))
            }

            val arrayAdapter = ArrayAdapter(this, R.layout.list_item, mNewMonthList)
            findViewById<AutoCompleteTextView>(R.id.spMonth2).setAdapter(arrayAdapter)
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, 1)
            calendar.add(Calendar.DAY_OF_MONTH, 8)
            val separator = "-"
            val simpleDateFormat = SimpleDateFormat("yyyy"+separator+"MMM"+separator+"dd")
            val ds = simpleDateFormat.format(calendar.time)
            val p = arrayAdapter.getPosition(ds.split(separator.toRegex()).toTypedArray()[1])
            findViewById<AutoCompleteTextView>(R.id.spMonth2).setText(findViewById<AutoCompleteTextView>(R.id.spMonth2).adapter.getItem(p).toString(), false)
            mEndMoth = findViewById<AutoCompleteTextView>(R.id.spMonth2).adapter.getItem(p).toString()
            findViewById<AutoCompleteTextView>(R.id.spMonth2).setOnItemClickListener { parent, view, position, id ->


                mEndMoth = parent.getItemAtPosition(position) as String
                mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"

           }
            // setYear2 rebuilds this once mEndYear is set.
            mSeletedEndDate=mEndYear+"-"+mEndMoth+"-"+mEndDate
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Lists the start years from setMonth and defaults to the year of mDateAfter8days, which
     * setDate must have set. That year is the first entry, because setMonth starts from the same
     * day.
     */
    private fun setYear() {
        try {
            val arrayAdapter = ArrayAdapter(this, R.layout.list_item, mYearList!!)
            findViewById<AutoCompleteTextView>(R.id.spYear).setAdapter(arrayAdapter)
            val p = arrayAdapter.getPosition(mDateAfter8days.split("-".toRegex()).toTypedArray()[0])
            findViewById<AutoCompleteTextView>(R.id.spYear).setText(findViewById<AutoCompleteTextView>(R.id.spYear).adapter.getItem(p).toString(), false)
            mStartYear = findViewById<AutoCompleteTextView>(R.id.spYear).adapter.getItem(p).toString()
            // With a single year there is nothing to choose, so the field is locked.
            if (mYearList!!.size == 1) {
                findViewById<AutoCompleteTextView>(R.id.spYear).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.spYear).isClickable = false
            }
            findViewById<AutoCompleteTextView>(R.id.spYear).setOnItemClickListener { adapterView, _, position, _ ->

                mStartYear = adapterView.getItemAtPosition(position) as String
                mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"

            }
            mSeletedDate=mStartYear+"-"+mStartMonth+"-"+mStartDate
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * End years run from the year of today plus one year, one month and eight days through 2099,
     * with the first entry as the default.
     */
    private fun setYear2() {
        try {
            mYearList2 = ArrayList()
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, 1)
            calendar.add(Calendar.MONTH, 1)
            calendar.add(Calendar.DAY_OF_MONTH, 8)
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val ds = simpleDateFormat.format(calendar.time)
            for (i in ds.split("-".toRegex()).toTypedArray()[0].toInt()..2099) {
                mYearList2!!.add(i.toString())

            }
            val arrayAdapter = ArrayAdapter(this, R.layout.list_item, mYearList2!!)
            findViewById<AutoCompleteTextView>(R.id.spYear2).setAdapter(arrayAdapter)
            findViewById<AutoCompleteTextView>(R.id.spYear2).setText(findViewById<AutoCompleteTextView>(R.id.spYear2).adapter.getItem(0).toString(), false)
            mEndYear = findViewById<AutoCompleteTextView>(R.id.spYear2).adapter.getItem(0).toString()
            findViewById<AutoCompleteTextView>(R.id.spYear2).setOnItemClickListener { adapterView, _, position, _ ->

                mEndYear = adapterView.getItemAtPosition(position) as String
                mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"

            }
            mSeletedEndDate=mEndYear+"-"+mEndMoth+"-"+mEndDate
        }  catch (e: Exception) {
        }
    }

    /**
     * Same rebuild as the spMonth item listener set in setMonth.
     */
    private fun onMonthSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        mStartMonth = parent.getItemAtPosition(position) as String
        mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"

    }

    /**
     * Asks which investment types the scheme group allows and shows the matching scheme-type
     * radios. While it loads, the folio field is disabled and its progress bar shown; the success
     * listener reverses both.
     */
    private fun getInvestmentType() {
        findViewById<ProgressBar>(R.id.pb_load_folio).visibility = View.VISIBLE
        findViewById<TextInputLayout>(R.id.til_folio).isEnabled = false
        var getUrl: String? = ""
        try {
            val jsonObject = JSONObject()
            val uid: String
            val levelNo: String?
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }

            jsonObject.put("uid", uid)
            jsonObject.put("levelNo", levelNo)
            val schemeGroupId = mJsonObjectNfoScheme.optString("schemeGroupId")
            // subType is mPurchaseType at call time; when called from onCreate, that is the
            // default "NRP".
            getUrl = "https://${mSession!!.userBrokerDomain}${mSession!!.hostingPath}" + Config.GET_INVESTMENT_TYPE + "schemeGroupId=${schemeGroupId}&subType=$mPurchaseType&investorUid=$uid&selectedUser=${jsonObject}"

            getUrl = URLDecoder.decode(getUrl, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val stringRequest: StringRequest = object : StringRequest(Request.Method.GET, getUrl, Response.Listener { response ->
            if(getUrl!=null){
                val currentDateTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                val message = Config.GET_INVESTMENT_TYPE
                insertApiData(getUrl, "GET REQUEST URL", response, currentDateTime, message)
            }

            findViewById<ProgressBar>(R.id.pb_load_folio).visibility = View.GONE
            // Re-enabled on any response, including status -1 or a body that cannot be parsed.
            findViewById<TextInputLayout>(R.id.til_folio).isEnabled = true
            mRequestCount = 0
            try {
                val jsonObject = JSONObject(response)
                if (jsonObject.optInt("status") == 0) {
                    findViewById<LinearLayout>(R.id.llSchemeType).visibility=View.VISIBLE
                    val jsonArray= jsonObject.optJSONObject("result").optJSONObject("data").optJSONArray("allowedInvestmentTypes")

                    // All three radios are hidden first. Then "G" shows growth and "D" shows both
                    // dividend radios, compared ignoring case. ["G", "D"] shows all three, while
                    // ["D"] shows only the two dividend ones.
                    findViewById<RadioButton>(R.id.radioSchemeType1).visibility = View.GONE
                    findViewById<RadioButton>(R.id.radioSchemeType2).visibility = View.GONE
                    findViewById<RadioButton>(R.id.radioSchemeType3).visibility = View.GONE
                    if (jsonArray.length() > 0) {
                        for (i in 0 until jsonArray.length()){
                            if (jsonArray.getString(i).equals("G", ignoreCase = true)) {
                                findViewById<RadioButton>(R.id.radioSchemeType1).visibility = View.VISIBLE
                            }
                            if (jsonArray.getString(i).equals("D", ignoreCase = true)) {
                                findViewById<RadioButton>(R.id.radioSchemeType2).visibility = View.VISIBLE
                                findViewById<RadioButton>(R.id.radioSchemeType3).visibility = View.VISIBLE
                            }
                        }
                        findViewById<TextView>(R.id.tvErrorMessage).visibility = View.GONE
                        findViewById<RadioGroup>(R.id.radioGroup2).visibility = View.VISIBLE
                    }else{
                        // An empty list hides the radio group and shows a message, which
                        // checkValidation then treats as a stop.
                        findViewById<TextView>(R.id.tvErrorMessage).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvErrorMessage).text = this.getString(R.string.no_scheme_type_available)
                        findViewById<RadioGroup>(R.id.radioGroup2).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.llOtherPart).visibility=View.GONE
                    }
                } else if (jsonObject.optInt("status") == -1) {
                    Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val responseBody = String(error.networkResponse.data, Charsets.UTF_8)
                val errorObj = VolleyError(responseBody)
                try {
                    val jsonObjectResponse = JSONObject(errorObj.message)
                    Toast.makeText(this, jsonObjectResponse.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }) {
        }
        // This policy replaces Volley's default: every attempt waits up to 50000 ms, and retry
        // rethrows, so Volley does not retry a failed request.
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            override fun retry(error: VolleyError) {
                // networkResponse is null on a timeout or lost connection; a 401 shows the
                // session-expired dialog on the main thread. The error is rethrown either way.
                if(error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        ((this@TopSchemeNewNseTransaction).application as AppApplication)
                            .showCommonDailog(this@TopSchemeNewNseTransaction,
                                resources.getString(R.string.txt_session_expired),
                                resources.getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired")
                    }
                }
                throw error
            }
        }
        //get the instance of RequestQueue
        val requestQueue = Volley.newRequestQueue(this@TopSchemeNewNseTransaction)
        /* And finally, add the request to the queue */requestQueue.add(stringRequest)
    }

    /**
     * Builds and sends the order. While it is in flight, the Buy label is cleared, a loader is
     * shown and tvPaymentMode is hidden; onPurchaseResponse and onPurchaseError restore all three.
     */
    private fun callPurchaseNseApi() {
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only if the input method is accepting text, using the focused
        // view's window token.
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(currentFocus?.getWindowToken(), 0)
        }

        findViewById<TextView>(R.id.tvBuy).text = ""
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToShow()
        findViewById<TextView>(R.id.tvPaymentMode).visibility = View.GONE

        val url = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.PLACE_NSE_ORDER
        val json = JSONObject()
        try {
            val componentForLoader = JSONObject()
            componentForLoader.put("componentName", "investOnline")

            val selectedUser = JSONObject()
            val iinNo = if (mJSONObjectNseProfile.has("customerid")) {
                mJSONObjectNseProfile.optString("customerid")
            } else {
                mJSONObjectNseProfile.optString("iinNo")
            }

            var uid: String
            var levelNo: String
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }

            selectedUser.put("uid", uid)
            selectedUser.put("levelNo", levelNo)

            // The top-level body carries loader info, the user, the IIN, the amount and the
            // purchase type. item and paymentDetails are added below.
            json.put("componentForLoader", componentForLoader)
            json.put("selectedUser", selectedUser)
            json.put("investorUid", uid)
            json.put("uid", uid)
            json.put("type", "purchase")
            json.put("paymentAdded", "true")
            json.put("amount", findViewById<TextInputEditText>(R.id.amount).text.toString())

            json.put("subType", mPurchaseType)
            json.put("iinNo", iinNo)

            // Maps the screen's mode names to server values: netBanking to "online", Mandate to
            // "debitMandate", RTGS to "rtgs/neft", and cheque and upi unchanged. An empty mode
            // adds no paymentMode here.
            if (mPaymentMode.equals("netBanking", ignoreCase = true)) {
                json.put("paymentMode", "online")
            } else if (mPaymentMode.equals("Mandate", ignoreCase = true)) {
                json.put("paymentMode", "debitMandate")
            } else if (mPaymentMode.equals("RTGS", ignoreCase = true)) {
                json.put("paymentMode", "rtgs/neft")
            } else if (mPaymentMode.equals("cheque", ignoreCase = true)) {
                json.put("paymentMode", "cheque")
            } else if (mPaymentMode.equals("upi", ignoreCase = true)) {
                json.put("paymentMode", "upi")
            }

            val mJsonObjectItem = JSONObject()
            mJsonObjectItem.put("schemeName", mSchemeName)
            mJsonObjectItem.put("schid", mSchemeId)

            // "New Folio" sends "new" for both fields. An existing folio sends its number, with
            // folioid still "new". The n - 1 index skips the "New Folio" entry.
            if (mPosFolio == 0) {
                mJsonObjectItem.put("folioNo", "new")
                mJsonObjectItem.put("folioid", "new")
            } else {
                if (mJsonFolioList!!.size > 0) {
                    val jsonObject = mJsonFolioList!!.get(mPosFolio - 1)
                    mJsonObjectItem.put("folioNo", jsonObject.optString("folioNo"))
                    mJsonObjectItem.put("folioid", "new")
                }
            }

            mJsonObjectItem.put("IIN", iinNo)
            mJsonObjectItem.put("investmentType", mSchemeType)
            // A SIP sends the amount twice, as installmentAmount and amount, together with the
            // lowercased frequency and both dates as converted by covertDateString.
            if (mPurchaseType.equals("SIP", ignoreCase = true)) {
                mJsonObjectItem.put("installmentAmount", findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' })
                mJsonObjectItem.put("frequency", mFrequency!!.toLowerCase())
                mJsonObjectItem.put("amount", findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' })
                mJsonObjectItem.put("startDate", UtilityKotlin.covertDateString(mSeletedDate))
                mJsonObjectItem.put("untilCancelled", if (findViewById<CheckBox>(R.id.until_cancel).isChecked) "Y" else "N")
                if (findViewById<CheckBox>(R.id.until_cancel).isChecked) {
                    // Until-cancelled SIPs get an end date in 2099 on the start month and day.
                    mJsonObjectItem.put("endDate", UtilityKotlin.covertDateString("2099-" + mStartMonth!! + "-" + mStartDate))
                } else {
                    // The end date is rebuilt from the end fields here, so a start-day change made
                    // in spDate since the last rebuild is included.
                    mSeletedEndDate = mEndYear + "-" + mEndMoth!! + "-" + mEndDate
                    mJsonObjectItem.put("endDate", UtilityKotlin.covertDateString(mSeletedEndDate))
                }
            } else {
                // A lumpsum sends only the amount, plus the frequency for non-growth types.
                mJsonObjectItem.put("amount", findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' })
                if (!mSchemeType.equals("G", ignoreCase = true)) {
                    mJsonObjectItem.put("frequency", mFrequency!!.toLowerCase())
                }
            }

            json.put("item", mJsonObjectItem)

            val paymentDetails = JSONObject()
            paymentDetails.put("amount", findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' })
            paymentDetails.put("investorName", mInvestorName)

            json.put("iinNo", iinNo)

            // Payment details are only filled in from the first selected bank account
            for (i in 0 until mBankAdapter?.mHashSelection!!.size) {
                val status = mBankAdapter?.mHashSelection!![i]
                if (status!!) {
                    val mJsonObjectBank: JSONObject = mBankAdapter?.mDataList!![i]
                    // For modes other than Mandate, the mandate chosen in mMandateAdapter adds its
                    // id, status and dates. Any failure there is ignored, and the remaining
                    // details are still filled.
                    val isMandate = mPaymentMode.equals("Mandate", ignoreCase = true)

                    if (!isMandate) {
                        try {
                            for (j in 0 until mMandateAdapter?.mHashSelection!!.size) {
                                val mandateStatus = mMandateAdapter?.mHashSelection!![j]
                                if (mandateStatus!!) {
                                    val mJsonObjectMandate = mMandateAdapter?.mDataList?.get(j)
                                    paymentDetails.put("iinMandateId", mJsonObjectMandate?.optString("iinMandateId"))
                                    paymentDetails.put("mandateStatus", mJsonObjectMandate?.optString("mandateStatus"))
                                    paymentDetails.put("mandateFromDate", Utils.formatedDate5(mJsonObjectMandate?.optString("mandateFromDate")))
                                    paymentDetails.put("mandateToDate", Utils.formatedDate5(mJsonObjectMandate?.optString("mandateToDate")))
                                }
                            }
                        } catch (e: Exception) {
                            // do nothing
                        }
                    }

                    // UPI and net banking send the chosen account's bank fields. immediatePayment
                    // is true only for pay_now, so "email" sends false. A SIP also gets the
                    // mandate fields through setMandateData.
                    if (mPaymentMode.equals("upi", ignoreCase = true)) {

                        paymentDetails.put("paymentMode", "upi")
                        json.put("paymentMode", "upi")

                        paymentDetails.put("bankName", mJsonObjectBank.optString("bankName"))
                        paymentDetails.put("accNo", mJsonObjectBank.optString("accNo"))
                        paymentDetails.put("ifsc", mJsonObjectBank.optString("ifsc"))
                        paymentDetails.put("bankBranch", mJsonObjectBank.optString("bankBranch"))
                        paymentDetails.put("bankCode", mJsonObjectBank.optString("bankCode"))

                        if (mPaymentOption.equals("pay_now", ignoreCase = true)) {
                            paymentDetails.put("immediatePayment", true)
                        } else {
                            paymentDetails.put("immediatePayment", false)
                        }

                        if (mPurchaseType.equals("sip", ignoreCase = true)) {
                            setMandateData(paymentDetails)
                        }
                    } else if (mPaymentMode.equals("netBanking", ignoreCase = true)) {
                        paymentDetails.put("paymentMode", "online")
                        paymentDetails.put("bankName", mJsonObjectBank.optString("bankName"))
                        paymentDetails.put("accNo", mJsonObjectBank.optString("accNo"))
                        paymentDetails.put("ifsc", mJsonObjectBank.optString("ifsc"))
                        paymentDetails.put("bankBranch", mJsonObjectBank.optString("bankBranch"))
                        paymentDetails.put("bankCode", mJsonObjectBank.optString("bankCode"))

                        if (mPaymentOption.equals("pay_now", ignoreCase = true)) {
                            paymentDetails.put("immediatePayment", true)
                        } else {
                            paymentDetails.put("immediatePayment", false)
                        }

                        if (mPurchaseType.equals("sip", ignoreCase = true)) {
                            setMandateData(paymentDetails)
                        }
                    } else if (mPaymentMode.equals("Mandate", ignoreCase = true)) {
                        // Mandate mode takes everything, bank fields included, from the selected
                        // row of mBankAdapter.
                        setPaymentTypeMandate(paymentDetails)
                    } else if (mPaymentMode.equals("RTGS", ignoreCase = true)) {
                        // RTGS fills bankBranch from the row's branchName when present, and from
                        // bankBranch otherwise.
                        paymentDetails.put("paymentMode", "rtgs/neft")

                        paymentDetails.put("bankName", mJsonObjectBank.optString("bankName"))
                        paymentDetails.put("accNo", mJsonObjectBank.optString("accNo"))
                        paymentDetails.put("ifsc", mJsonObjectBank.optString("ifsc"))
                        if (mJsonObjectBank.has("branchName")) {
                            paymentDetails.put("bankBranch", mJsonObjectBank.optString("branchName"))
                        } else {
                            paymentDetails.put("bankBranch", mJsonObjectBank.optString("bankBranch"))
                        }

                        paymentDetails.put("bankCode", mJsonObjectBank.optString("bankCode"))

                        if (mPurchaseType.equals("sip", ignoreCase = true)) {
                            setMandateData(paymentDetails)
                        }

                        // Pay Later sends isAlreadyPaid false. Any other option value sends true,
                        // with the UTR and the transfer date reformatted from dd-MM-yyyy to
                        // yyyy-MM-dd.
                        if (mPaymentOption.equals("pay_later", ignoreCase = true)) {

                            paymentDetails.put("isAlreadyPaid", false)
                        } else {
                            paymentDetails.put("isAlreadyPaid", true)
                            paymentDetails.put("UTR", findViewById<EditText>(R.id.etTransferNo).text.toString())

                            val date = findViewById<MaskedEditText>(R.id.dateofBirth).text.toString()
                            val format1 = SimpleDateFormat("dd-MM-yyyy")
                            var dt1: Date = format1.parse(date)
                            val tranasferDate = SimpleDateFormat("yyyy-MM-dd").format(dt1)

                            paymentDetails.put("transferDate", tranasferDate)
                        }
                    } else if (mPaymentMode.equals("cheque", ignoreCase = true)) {

                        // Cheque sends the cheque number, the MICR, the cheque date converted from
                        // dd-MM-yyyy to yyyy-MM-dd, and the deposit mode from the spinner.
                        paymentDetails.put("paymentMode", "cheque")

                        paymentDetails.put("bankName", mJsonObjectBank.optString("bankName"))
                        paymentDetails.put("accNo", mJsonObjectBank.optString("accNo"))
                        paymentDetails.put("ifsc", mJsonObjectBank.optString("ifsc"))
                        if (mJsonObjectBank.has("branchName")) {
                            paymentDetails.put("bankBranch", mJsonObjectBank.optString("branchName"))
                        } else {
                            paymentDetails.put("bankBranch", mJsonObjectBank.optString("bankBranch"))
                        }

                        paymentDetails.put("bankCode", mJsonObjectBank.optString("bankCode"))

                        if (mPurchaseType.equals("sip", ignoreCase = true)) {
                            setMandateData(paymentDetails)
                        }


                        paymentDetails.put("chequeNo", findViewById<EditText>(R.id.etChequeNumber).text.toString())
                        paymentDetails.put("micrNo", findViewById<EditText>(R.id.etChequeMICRr).text.toString())

                        val date = findViewById<MaskedEditText>(R.id.etChequeDate).text.toString()
                        val format1 = SimpleDateFormat("dd-MM-yyyy")
                        var dt1: Date = format1.parse(date)
                        val tranasferDate = SimpleDateFormat("yyyy-MM-dd").format(dt1)

                        paymentDetails.put("chequeDate", tranasferDate)
                        paymentDetails.put("chequeDepositMode", mChequeMode)
                    }
                    break
                }
            }

            if (mPaymentMode.equals("Mandate", ignoreCase = true) && !paymentDetails.has("mandateId")) setMandateData(paymentDetails)   // a SIP placed without paying now (no bank row picked) sent no mandate
            json.put("paymentDetails", paymentDetails)

        } catch (e: Exception) {
        }

        // CallPurchaseNseApiRequest takes the URL and the JSON body. Its listener receives a
        // parsed JSONObject, which is passed on with the URL so the result can be logged.
        val stringRequest = CallPurchaseNseApiRequest(url, json,
                this,
                Response.Listener { response -> onPurchaseResponse(url, response!!) },
                Response.ErrorListener { error -> onPurchaseError(error) })

        stringRequest.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            override fun retry(error: VolleyError) {
                // A 401 on retry means the session expired, so the common dialog asks the user to
                // log in again, on the main thread; the error is rethrown, so the order is not
                // sent again.
                if (error.networkResponse?.statusCode == 401) {
                    val mAppApplication = application as AppApplication
                    runOnUiThread { mAppApplication.showCommonDailog(this@TopSchemeNewNseTransaction, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired") }
                }
                throw error
            }
        })

        val requestQueue = Volley.newRequestQueue(this@TopSchemeNewNseTransaction)
        requestQueue.add(stringRequest)

    }

    /**
     * Restores the Buy button and the sheet first, then routes by status. Status 0 logs the result
     * and opens either PaymentActivity or OrderStatusActivity. Status -1 shows the server message
     * in the common dialog. Any other status only restores the screen.
     */
    private fun onPurchaseResponse(url: String, response: JSONObject) {
        mRequestCount = 0
        findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideDownAnimation)
        findViewById<TextView>(R.id.tvBuy).text = getString(R.string.Buy)
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToHide()
        findViewById<TextView>(R.id.tvPaymentMode).visibility=View.VISIBLE
        try {
            val application = application as AppApplication
            if (response.optInt("status") == 0) {
                val result = response.optJSONObject("result")
                insertApiData(
                    url,
                    "GET REQUEST URL",
                    result.toString(),
                    TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                    Config.PLACE_NSE_ORDER
                )
                // Only a non-failed net banking or UPI order with pay_now goes to payment, and
                // only when the server sent a redirection link. Every other result, failed ones
                // included, opens OrderStatusActivity with the result JSON.
                if (!result.optString("status").equals("failed", ignoreCase = true)) {
                    if (mPaymentMode.equals("netBanking", ignoreCase = true) && mPaymentOption.equals("pay_now",ignoreCase = true)){
                        val redirectionLinks: JSONArray = response.optJSONObject("result").optJSONObject("data").optJSONArray("redirectionLinks");
                        if (redirectionLinks.length() > 0) {
                            // The link comes as an anchor tag; strip the markup to get the URL
                            var redirectionLinksString = redirectionLinks.getString(0);
                            redirectionLinksString =
                                redirectionLinksString.replace("<a href='", "");
                            redirectionLinksString =
                                redirectionLinksString.replace("</a>", "");
                            // Worked example: "<a href='X'>Pay</a>" loses its opening and closing
                            // tags to give "X'>Pay", and splitting on the quote leaves "X" in
                            // afterData[0].
                            val afterData = redirectionLinksString
                                .split("'".toRegex())
                            val intent=Intent(this, PaymentActivity::class.java)
                            intent.putExtra("raw_data", afterData[0])
                            intent.putExtra("type", "pay_now")
                            startActivityForResult(intent, 500)
                        }
                        else {
                            val bundle = Bundle()
                            bundle.putString("resultObject", result.toString())
                            val orderStatusIntent = Intent(this,OrderStatusActivity::class.java)
                            orderStatusIntent.putExtras(bundle)
                            startActivity(orderStatusIntent)
                        }
                    }
                    else if(mPaymentMode.equals("upi", ignoreCase = true) && mPaymentOption.equals("pay_now",ignoreCase = true)){
                        val redirectionLinks: JSONArray = response.optJSONObject("result").optJSONObject("data").optJSONArray("redirectionLinks");
                        if (redirectionLinks.length() > 0) {
                            // The link comes as an anchor tag; strip the markup to get the URL
                            var redirectionLinksString = redirectionLinks.getString(0);
                            redirectionLinksString =
                                redirectionLinksString.replace("<a href='", "");
                            redirectionLinksString =
                                redirectionLinksString.replace("</a>", "");
                            val afterData = redirectionLinksString
                                .split("'".toRegex())
                            val intent=Intent(this, PaymentActivity::class.java)
                            intent.putExtra("raw_data", afterData[0])
                            intent.putExtra("type", "pay_now")
                            startActivityForResult(intent, 500)
                        }
                        else {
                            val bundle = Bundle()
                            bundle.putString("resultObject", result.toString())
                            val orderStatusIntent = Intent(this,OrderStatusActivity::class.java)
                            orderStatusIntent.putExtras(bundle)
                            startActivity(orderStatusIntent)
                        }
                    }
                    else {
                        val bundle = Bundle()
                        bundle.putString("resultObject", result.toString())
                        val orderStatusIntent = Intent(this, OrderStatusActivity::class.java)
                        orderStatusIntent.putExtras(bundle)
                        startActivity(orderStatusIntent)
                    }
                }
                else {
                    val bundle = Bundle()
                    bundle.putString("resultObject", result.toString())
                    val orderStatusIntent = Intent(this,OrderStatusActivity::class.java)
                    orderStatusIntent.putExtras(bundle)
                    startActivity(orderStatusIntent)
                }
            }
            else if (response.optInt("status") == -1) {
                findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideDownAnimation)
                findViewById<TextView>(R.id.tvBuy).text = getString(R.string.Buy)
                findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToHide()
                findViewById<TextView>(R.id.tvPaymentMode).visibility=View.VISIBLE
                application.showCommonDailog(this, "Failed", response.optString("message"),"message")
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
}

    /**
     * Restores the sheet, Buy label, loader and tvPaymentMode in the same way as a response does.
     * It then shows the server's "error" text or the no-internet message; other failures show
     * nothing.
     */
    private fun onPurchaseError(e: VolleyError) {
        findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideDownAnimation)
        findViewById<TextView>(R.id.tvBuy).text = getString(R.string.Buy)
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToHide()
        findViewById<TextView>(R.id.tvPaymentMode).visibility=View.VISIBLE
        if (e.networkResponse != null && e.networkResponse.data != null) {
            val responseBody = String(e.networkResponse.data, Charsets.UTF_8)
            val error = VolleyError(responseBody)
            try {
                val jsonObject = JSONObject(error.message!!)
                Toast.makeText(this, jsonObject.optString("error"), Toast.LENGTH_LONG).show()
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }
        } else if (e is NoConnectionError) {
            Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                .show()
        }
    }

    // Capitalizes the first letter of each word and lowercases the rest
    fun setUsername(name: String?): String {
        val result = StringBuffer()
        // The pattern is case-insensitive, so [a-z] also matches capitals. Each run of letters is
        // one word, and digits, spaces and punctuation are copied unchanged. For example,
        // "SEMI-ANNUAL" becomes "Semi-Annual".
        val m =
            Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(name)
        while (m.find()) {
            m.appendReplacement(
                result,
                m.group(1).uppercase(Locale.getDefault()) + m.group(2)
                    .lowercase(Locale.getDefault())
            )
        }
        return m.appendTail(result).toString()
    }

    /**
     * Offers two deposit options. The spinner index maps 0 to "MFSS" and 1 to "CMS";
     * callPurchaseNseApi sends the result only for cheque payments.
     */
    fun setChecqueMode() {
        val modeList = ArrayList<String>()
        modeList.add("Deposit at the service center")
        modeList.add("Deposit at the CMS Branch")
        val spinner = findViewById<Spinner>(R.id.spChequeDepositMode)
        val dataAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, modeList)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = dataAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
                when (i) {
                    0 -> mChequeMode = "MFSS"
                    1 -> mChequeMode = "CMS"
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }
}
