/*
 * Builds and submits an NSE purchase order for the NFO scheme passed in the intent, either lumpsum
 * ("NRP") or SIP, for the applicant profile that is also passed in. onCreate wires the views. When
 * the scheme extra is present, setTopScheme starts Volley GETs for investment types, folios, banks
 * and mandates, and choosing a scheme type fetches scheme details that fill the frequency and SIP
 * start/end dropdowns. Each user choice is kept in a mutable field, and setButtonsToggle re-reads
 * these fields after every change to decide whether Buy is allowed. callPurchaseNseApi reads the
 * same fields once to assemble the order JSON and POST it; the reply leads to PaymentActivity for
 * immediate net-banking or UPI payment, or to OrderStatusActivity otherwise. Volley delivers
 * responses on the main thread, so the fields are written there; only the debug API log is written
 * on a disk executor.
 */
package lorvabex.common.nfo.transaction

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.iw.wealthtracker.R
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.client.adapter.RecycleMandateAdapter
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.utils.AppSession
import lorvabex.utils.edittext.MaskedEditText
import java.util.ArrayList
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import android.widget.CompoundButton
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import java.text.SimpleDateFormat
import java.util.Date
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import lorvabex.activity.AppApplication
import lorvabex.utils.Config
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import lorvabex.utils.TimeDateUtils
import java.text.ParseException
import com.wang.avi.AVLoadingIndicatorView
import android.content.Context
import android.widget.ProgressBar
import com.android.volley.AuthFailureError
import com.iw.wealthtracker.BuildConfig
import lorvabex.utils.Constant
import java.text.DecimalFormat
import android.view.inputmethod.InputMethodManager
import com.android.volley.toolbox.JsonObjectRequest
import android.content.Intent
import android.widget.Spinner
import lorvabex.activity.PaymentActivity
import lorvabex.common.orderstatus.OrderStatusActivity
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * The fields below are the screen's working state. They start empty or at -1 and are overwritten
 * by view callbacks and network responses. callPurchaseNseApi reads them at submit time, so a new
 * input has to be stored in a field before that method can send it.
 */
class NfoNseTransactionActivity: AppCompatActivity() {

    /**
     * Supplies uid, levelNo, broker domain, hosting path, user agent and bearer token. For a
     * broker login, uid and levelNo come from AppApplication.mJsonObjectClient instead, and every
     * request builder below repeats that choice.
     */
    internal lateinit var mSession: AppSession

    /**
     * Applicant profile from the "dataNse" extra. Where an IIN is needed, "customerid" is
     * preferred and "iinNo" is the fallback, except in getBankList, which reads only "customerid".
     * Being lateinit, it stays unassigned when there are no extras at all or when the JSON fails
     * to parse.
     */
    private lateinit var mJSONObjectNseProfile: JSONObject

    /**
     * Scheme from the "dataNfoScheme" extra. Its "schemeGroupId" keys the investment-type and
     * scheme-detail requests, and Utils.getSchemeIdFromAll on it gives the folio request's schid.
     */
    private lateinit var mJsonObjectNfoScheme: JSONObject

    /**
     * Mandates from getMandateList. After any finished load it holds at least one element, because
     * an empty result is padded with a blank JSONObject.
     */
    private var mMandateList: ArrayList<JSONObject>? = null

    /**
     * Set in setDate to today plus 8 days.
     */
    private lateinit var mCalendar: Calendar

    /**
     * One of "pay_now", "email", "pay_later" or "already_paid", written by onPaymentOptionChanged.
     * It keeps its old value when the radio group is cleared or when the mode has no pay options.
     */
    private var mPaymentOption: String = ""

    /**
     * One of "netBanking", "Mandate", "RTGS", "cheque" or "upi", or empty when no payment box is
     * ticked. It is always compared without regard to case.
     */
    private var mPaymentMode: String = ""

    /**
     * SIP start as "year-month-day" from the three start dropdowns, with the month as its short
     * name, e.g. "2025-Mar-09". It is rebuilt whenever any of the three changes and goes through
     * UtilityKotlin.covertDateString before use.
     */
    private var mSeletedDate: String = ""

    /**
     * SIP end in the same "year-month-day" form, rebuilt from mEndYear, mEndMoth and mEndDate
     * whenever an end dropdown changes.
     */
    private var mSeletedEndDate: String = ""

    /**
     * Today plus 8 days as yyyy-MM-dd. setYear takes its year part to pick the default start year,
     * and checkValidation recomputes it on each check.
     */
    private var mDateAfter8days: String = ""

    /**
     * "NRP" for lumpsum or "SIP". It is sent as subType and is part of the investment-type and
     * scheme-detail urls, so changing it refetches details.
     */
    private var mPurchaseType: String = "NRP"

    /**
     * "G", "DP" or "DR" from the scheme-type radios; empty until one is picked.
     */
    private var mSchemeType: String = ""

    var posFund = -1

    var mPosScheme = -1

    /**
     * Position in the folio dropdown: -1 before any pick, 0 for the "New Folio" row, and n for
     * mJsonFolioList[n - 1].
     */
    var mPosFolio = -1

    var mPosArn = -1

    /**
     * Both come from the first entry of the scheme-details response and go into the order item as
     * schid and schemeName.
     */
    private var mSchemeId = ""

    private var mSchemeName = ""

    /**
     * "MFSS" or "CMS" from the cheque deposit spinner position. It is sent as chequeDepositMode
     * for cheque payments only.
     */
    var mChequeMode: String = "MFSS"

    private var db: ApiDataBase? = null

    /**
     * Played on rl_filter to show the payment sheet. slideDownAnimation dismisses it, and its end
     * listener hides rl_filters.
     */
    private lateinit var slideUpAnimation: Animation

    private var slideDownAnimation: Animation? = null

    /**
     * Reset to 0 by each success callback.
     */
    var mRequestCount = 0

    // Stores the API call in the debug database on the disk executor
    private fun insertApiData(
        url: String, req: String, res: String, dateTime: String,
        endPoint: String
    ) {
        // Callers pass "GET REQUEST URL" as req even for the POST order. The screen label is fixed
        // for every entry from this screen.
        val model =
            ApiDataModel(url, req, res, "New Purchase Screen", dateTime, endPoint)
        // The insert runs off the main thread on the disk executor. db is set in initializer,
        // which onCreate runs before any request can answer.
        AppExecutors.getInstance().diskIO().execute {
            db!!.apiDao().insertApiData(model)
        }
    }

    var mPosFreq = -1

    /**
     * Index of the picked frequency in the list last passed to setFrequently.
     */
    var mPosFreQuency = -1

    var mPosStartDate = -1

    var mPosEndDate = -1

    var mPosStartMonth = -1

    var mPosEndMonth = -1

    var mPosStartYear = -1

    var mPosEndYear = -1

    /**
     * Start day as a two-digit string from spDate, e.g. "05". The end day is always set equal to
     * it.
     */
    private var mStartDate = ""

    private var mEndDate = ""

    /**
     * Start year text from spYear, set by setYear and by picks in that dropdown.
     */
    private var mStartYear = ""

    private var mStartMonth = ""

    /**
     * Short month name from spMonth2, or "Emp" while until_cancel is ticked. mEndDate and mEndYear
     * follow the same rule.
     */
    private var mEndMoth = ""

    /**
     * End year text from spYear2, set by setYear2 and by picks in that dropdown.
     */
    private var mEndYear = ""

    /**
     * Picked frequency as shown, title-cased by setUsername (e.g. "Monthly"). It is sent
     * lower-cased. An empty value stops SIP validation, and a new scheme-detail response does not
     * reset it.
     */
    private var mFrequency = ""

    /**
     * Applicant name from the profile, sent in paymentDetails.
     */
    private var mInvestorName = ""

    /**
     * Gates loading of the folio, bank and mandate lists: an empty value or the text "null" skips
     * all three.
     */
    private var mNseId = ""

    /**
     * Assigned only when a bank response parses. The payment-mode handlers read its size, so a
     * bank response must have been parsed before any payment box is ticked.
     */
    private lateinit var mBankList: ArrayList<JSONObject>

    /**
     * Its mHashSelection (row position to selected flag) is what each payment mode's Buy gate and
     * callPurchaseNseApi read. In Mandate mode this adapter shows mandates instead of banks.
     */
    private var mBankAdapter: RecycleBankAdapter? = null

    /**
     * Shows the mandates. checkValidation requires a selection here for SIP, and setMandateData
     * copies the selected row into payment details.
     */
    private var mMandateAdapter: RecycleMandateAdapter? = null

    /**
     * Years for the start-year dropdown, deduplicated from the three candidate start months.
     */
    private var mYearList: ArrayList<String>? = null

    /**
     * Two-digit month numbers, parallel to the start-month names shown.
     */
    private var mMonthListNumber: ArrayList<String>? = null

    /**
     * End years from next year's candidate up to 2099.
     */
    private var mYearList2: ArrayList<String>? = null

    /**
     * "01" to "12", parallel to the twelve end-month names.
     */
    private var mMonthListNumber2: ArrayList<String>? = null

    /**
     * Written only by setButtonsToggle. The Buy click does nothing while it is false.
     */
    private var mIsBuyButtonEnable = false

    /**
     * Set by the cheque-date watcher. It becomes true only once that field holds a 10-character
     * dd-MM-yyyy date that is not in the future.
     */
    private var mIsRightDateFormatForMask2 = false

    /**
     * From the "profileSelected" extra. While false, checkValidation and checkValidationForIIn
     * stop with a toast.
     */
    private var isProfileSelected = false

    /**
     * Folio objects in response order. The dropdown shows them shifted by one, because "New Folio"
     * is inserted at position 0.
     */
    private var mJsonFolioList: MutableList<JSONObject>? = null

    /**
     * Allowed SIP days of the month from the scheme-details response; setDate turns them into the
     * start-day list.
     */
    private var mSIPDateArray: JSONArray? = null

    override fun onPause() {
        super.onPause()

    }

    /**
     * The order of these calls matters. initializer provides db, session and animations for later
     * steps. initialUiSetUp hides sections before getDataFromBundle, so the folio field that
     * setTopScheme shows stays visible. setAdapters creates the adapters that setButtonsToggle and
     * the response callbacks dereference; responses arrive only after onCreate returns. The
     * setButtonsToggle call here finds mPaymentMode empty, so it changes nothing and Buy stays
     * disabled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfo_nse_transaction)
        initializer()
        initialUiSetUp()
        getDataFromBundle()
        makeDropDownOnlyView()
        setAdapters()
        setButtonsToggle()
        setListeners()
        setChecqueMode()
    }

    /**
     * mMandateList starts as an empty list, so a first mandate response with a non-zero status
     * still ends with the placeholder row.
     */
    private fun initializer() {
        db = ApiDataBase.getInstance(applicationContext)
        mSession = AppSession.getInstance(this@NfoNseTransactionActivity)
        mMandateList = ArrayList()
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
    }

    /**
     * Reads three extras. A missing "dataNse" gives an empty profile, and a missing
     * "dataNfoScheme" gives an empty scheme. The investment-type, folio, bank and mandate requests
     * start only from setTopScheme, so without a scheme none of them run.
     */
    private fun getDataFromBundle() {
        val bundle = intent.extras
        if (bundle != null) {
            isProfileSelected =
                if (bundle.containsKey("profileSelected")) bundle.getBoolean("profileSelected") else false
            // The inner null check repeats this one. A parse error is printed and leaves the field
            // unassigned.
            if (bundle.getString("dataNse") != null) {
                try {
                    mJSONObjectNseProfile =
                        if (bundle.getString("dataNse") != null) JSONObject(bundle.getString("dataNse")!!) else JSONObject()
                    // nseid later gates list loading; investorName goes into payment details.
                    mNseId = mJSONObjectNseProfile.optString("nseid")
                    mInvestorName = mJSONObjectNseProfile.optString("investorName")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                mJSONObjectNseProfile = JSONObject()
            }
            if (bundle.getString("dataNfoScheme") != null) {
                try {
                    mJsonObjectNfoScheme =
                        if (bundle.getString("dataNfoScheme") != null) JSONObject(bundle.getString("dataNfoScheme")!!) else JSONObject()
                    // Fills the scheme and amount fields and starts the investment-type, folio,
                    // bank and mandate requests.
                    setTopScheme(mJsonObjectNfoScheme)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else mJsonObjectNfoScheme = JSONObject()

        } else Bundle()

    }

    private fun getDisplayWidth(): Int {
        return windowManager!!.defaultDisplay.width
    }

    private fun setAdapters() {

        // Both lists scroll horizontally. Each RecyclerView needs its own LayoutManager, because a
        // manager already attached to one RecyclerView cannot be attached to another.
        var manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL;
        // Content changes do not change the list's size, so the RecyclerView skips re-measuring
        // itself on updates.
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = manager
        findViewById<RecyclerView>(R.id.recycleView).setHasFixedSize(true)

        manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL;
        findViewById<RecyclerView>(R.id.rvMandateList).layoutManager = manager
        findViewById<RecyclerView>(R.id.rvMandateList).setHasFixedSize(true)

        // Starts empty and getBankList fills it. A row tap changes the selection, so the Buy gate
        // is re-evaluated.
        mBankAdapter = RecycleBankAdapter(
            this,
            ArrayList(),
            getDisplayWidth()
        ) { position ->
            try {
                setButtonsToggle()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Starts empty and getMandateList fills it. checkValidation and setMandateData read its
        // selection.
        mMandateAdapter = RecycleMandateAdapter(this,
            ArrayList(),
            getDisplayWidth()) { position ->
            try {

                mMandateAdapter?.mDataList!![position]
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        findViewById<RecyclerView>(R.id.rvMandateList).adapter = mMandateAdapter
        findViewById<RecyclerView>(R.id.recycleView).adapter = mBankAdapter
    }

    /**
     * Registers every input handler. Nearly every handler ends in setButtonsToggle, so the Buy
     * state follows the current field values.
     */
    private fun setListeners() {
        findViewById<ImageView>(R.id.iv_back_transactions).setOnClickListener { onBackPressed() }

        // Lumpsum/SIP switch. The handler sets mPurchaseType and refetches scheme details.
        findViewById<RadioGroup>(R.id.rg_choose_invest_opt).setOnCheckedChangeListener { group, checkedId ->
            onCheckedChangeListenerLambda15(this, group, checkedId)
        }

        // These are click listeners, not check-change listeners. The handlers' own isChecked
        // writes on the other boxes therefore do not re-enter them.
        findViewById<CheckBox>(R.id.checkbox1).setOnClickListener { onCheck1Click() }

        findViewById<CheckBox>(R.id.checkbox2).setOnClickListener { onCheck2Click() }

        findViewById<CheckBox>(R.id.checkbox3).setOnClickListener { onCheck3Click() }

        findViewById<CheckBox>(R.id.checkbox4).setOnClickListener { onCheck4Click() }

        findViewById<CheckBox>(R.id.checkbox5).setOnClickListener { onCheck5Click() }

        // Dismisses the payment sheet; rl_filters is hidden when the animation ends.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            findViewById<ScrollView>(R.id.rl_filter)
                .startAnimation(slideDownAnimation)
        }

        // Runs the order checks. Depending on their outcome, it opens the payment sheet or, for a
        // SIP without pay-first-installment, submits at once.
        findViewById<TextView>(R.id.tvPaymentMode).setOnClickListener {
            checkValidation()
        }

        // tvBuy's background colour is only a visual hint; this flag is what actually allows the
        // order to be sent.
        findViewById<TextView>(R.id.tvBuy).setOnClickListener {
            if (mIsBuyButtonEnable) {
                callPurchaseNseApi()
            }
        }

        // onPaymentOptionChanged runs first so that mPaymentOption is current before
        // setButtonsToggle reads it. clearCheck in the payment-mode handlers also reaches this
        // listener, with checkedId -1, which takes the else branch.
        findViewById<RadioGroup>(R.id.radioGroup1).setOnCheckedChangeListener { group, checkedId ->
            onPaymentOptionChanged(group, checkedId)   // radio1/radio2 (pay now / send payment) sit in radioGroup1
            when (checkedId) {
                R.id.cb_day -> {
                    setButtonsToggle()
                    findViewById<MaterialCardView>(R.id.mcv_loop_and_date).visibility = View.GONE
                    findViewById<MaterialCardView>(R.id.mcv_available_frequency).visibility =
                        View.VISIBLE
                }
                else -> {
                    findViewById<MaterialCardView>(R.id.mcv_loop_and_date).visibility =
                        View.VISIBLE
                    findViewById<MaterialCardView>(R.id.mcv_available_frequency).visibility =
                        View.GONE
                    // Resets the three labels to their starred placeholders.
                    findViewById<TextView>(R.id.loopMonth).text = "Month*"
                    findViewById<TextView>(R.id.loopDate).text = "Date*"
                    findViewById<TextView>(R.id.loopYear).text = "Year*"
                    setButtonsToggle()
                }
            }
        }

        // onSchemeTypeChanged stores the type and starts the scheme-detail request. The when below
        // toggles the date and count layouts.
        findViewById<RadioGroup>(R.id.radioGroup2).setOnCheckedChangeListener { group, checkedId ->
            onSchemeTypeChanged(group, checkedId)   // the scheme-type radios sit in radioGroup2

            when (checkedId) {

                R.id.cb_after -> {
                    // cb_after swaps the date layout for the count layout.
                    findViewById<LinearLayout>(R.id.date_or_number_layout).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.no_layout).visibility = View.VISIBLE
                    setButtonsToggle()
                }

                else -> {
                    findViewById<LinearLayout>(R.id.no_layout).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.date_or_number_layout).visibility =
                        View.VISIBLE
                    setButtonsToggle()
                }
            }
        }

        // "Emp" fills the end fields while until-cancelled is ticked. Unticking clears them, and
        // callPurchaseNseApi rebuilds the end date from these three fields, so they stay empty
        // until new picks in the start-day and end dropdowns refill them.
        findViewById<CheckBox>(R.id.until_cancel)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                onSipEndDateToggled(buttonView, isChecked)
                if (isChecked) {
                    mEndDate = "Emp"
                    mEndYear = "Emp"
                    mEndMoth = "Emp"
                    setButtonsToggle()
                } else {
                    mEndDate = ""
                    mEndYear = ""
                    mEndMoth = ""
                    setButtonsToggle()
                }
            }


        // This field holds the transfer date for RTGS "already paid". callPurchaseNseApi parses it
        // as dd-MM-yyyy.
        findViewById<MaskedEditText>(R.id.dateofBirth).addTextChangedListener(object : TextWatcher {

            var beforeTextChangedLength: Int = 0

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Remembered so that afterTextChanged can tell a deletion from an insertion.
                beforeTextChangedLength = s.length
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Deletions are ignored, so no error is raised while the user erases text.
                if (beforeTextChangedLength > s.length) return
                val dateToValdate = s.toString()
                // Only a full 10-character value such as "05-03-2024" is validated. Anything
                // shorter, and any impossible or future date, gets an empty error and takes focus.
                if (dateToValdate.length == 10) {
                    if (validateDateFormat(dateToValdate)) {
                        setButtonsToggle()
                    } else {
                        findViewById<MaskedEditText>(R.id.dateofBirth).error = ""
                        findViewById<MaskedEditText>(R.id.dateofBirth).requestFocus()
                        setButtonsToggle()
                    }
                } else {
                    findViewById<MaskedEditText>(R.id.dateofBirth).error = ""
                    findViewById<MaskedEditText>(R.id.dateofBirth).requestFocus()
                    setButtonsToggle()
                }
            }
        })


        // Cheque date. Unlike the field above, this watcher records its result in
        // mIsRightDateFormatForMask2, which the gate reads.
        findViewById<MaskedEditText>(R.id.etChequeDate).addTextChangedListener(object : TextWatcher {

            var beforeTextChangedLength: Int = 0
            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int
            ) {
                beforeTextChangedLength = s.length
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (beforeTextChangedLength > s.length) return
                val dateToValdate = s.toString()
                if (dateToValdate.length == 10) {
                    if (validateDateFormat(dateToValdate)) {
                        // Example: "05-03-2024" entered on a later day sets true. "31-02-2024"
                        // fails strict parsing and sets false.
                        mIsRightDateFormatForMask2 = true
                        setButtonsToggle()
                    } else {
                        mIsRightDateFormatForMask2 = false
                        setButtonsToggle()
                        findViewById<MaskedEditText>(R.id.etChequeDate).error = ""
                        findViewById<MaskedEditText>(R.id.etChequeDate).requestFocus()
                    }
                } else {
                    // A partial value such as "05-03-20" counts as invalid.
                    mIsRightDateFormatForMask2 = false
                    findViewById<MaskedEditText>(R.id.etChequeDate).error = ""
                    findViewById<MaskedEditText>(R.id.etChequeDate).requestFocus()
                    setButtonsToggle()
                }
            }
        })

        slideDownAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            // Hiding the overlay only at the end of the animation lets the slide finish visibly.
            override fun onAnimationEnd(animation: Animation) {
                findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })


        // Transfer number text is part of the RTGS "already paid" gate.
        findViewById<EditText>(R.id.etTransferNo).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                setButtonsToggle()
            }
        })

        // Cheque number text is part of the cheque gate.
        findViewById<EditText>(R.id.etChequeNumber).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                setButtonsToggle()
            }
        })

    }

    // The two payment option radios mean different things for net banking / UPI and for RTGS
    private fun onPaymentOptionChanged(group: RadioGroup, checkedId: Int) {
        // The radio ids are fixed, but their meaning depends on the mode. For net banking and UPI
        // they mean pay now or email; for RTGS they mean pay later or already paid. Under Mandate
        // or cheque, or with checkedId -1 from clearCheck, mPaymentOption is left unchanged.
        when(checkedId){
            R.id.radio1 -> {
                when {
                    mPaymentMode.equals("netBanking", true) || mPaymentMode.equals("upi", true) -> {
                        mPaymentOption = "pay_now"
                        findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
                    }
                    mPaymentMode.equals("RTGS", true) -> {
                        // Pay later hides the transfer number and date; already paid shows them.
                        mPaymentOption = "pay_later"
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
                        findViewById<LinearLayout>(R.id.linerDate).visibility = View.VISIBLE
                    }
                }

                setButtonsToggle()
            }
        }
    }

    private fun onSchemeTypeChanged(group: RadioGroup, checkedId: Int) {
        // The rdb ids and the radioSchemeType ids map to the same codes. Every pick starts a new
        // scheme-detail request through updateAmountAndFreq.
        when(checkedId){
            R.id.rdbGrowth, R.id.radioSchemeType1 -> {   // the layout's scheme-type radios are radioSchemeType1..3
                mSchemeType = "G"
                // Growth.
                updateAmountAndFreq()
            }

            R.id.rdbDividentPayout, R.id.radioSchemeType2 -> {
                mSchemeType = "DP"
                updateAmountAndFreq()
            }

            R.id.rdbDividentReinvestment, R.id.radioSchemeType3 -> {
                mSchemeType = "DR"
                updateAmountAndFreq()
            }
        }
    }

    private fun onSipEndDateToggled(button: CompoundButton, isChecked: Boolean) {
        // Ticking until-cancelled hides the end-date row, because the order then gets a fixed 2099
        // end date.
        if(isChecked) findViewById<LinearLayout>(R.id.linerSipEndDate).visibility = View.GONE
        else findViewById<LinearLayout>(R.id.linerSipEndDate).visibility = View.VISIBLE
    }

    /**
     * The five boxes act like a radio group: ticking one forces the others off in code. Setting
     * isChecked does not fire an OnClickListener, so this does not call the other handlers.
     */
    private fun onCheck1Click(){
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
            // Clearing the group forces a new pay-option choice under the new labels and keeps Buy
            // off until one is picked.
            findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()


            // mBankList must already be assigned by getBankList. An empty list leaves the adapter
            // showing whatever it showed before.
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
            // Unticking clears the mode and hides every payment section.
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

            // In Mandate mode the mandate list is shown through the bank adapter. The row picked
            // there is what setButtonsToggle and callPurchaseNseApi read as the mandate to debit.
            mPaymentMode = "Mandate"
            findViewById<TextView>(R.id.tvListLavel).text = getString(R.string.Choose_Mandate)
            // After any mandate load this list has at least one row, so the blank placeholder from
            // an empty result is passed on as well.
            if (mMandateList!!.size > 0) {
                mBankAdapter!!.updateList(mMandateList, mPaymentMode)
            }
            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
            // This mode has no pay-option radios; the gate needs only a selected row.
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
            // RTGS reuses the two radios as pay later and already paid.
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
            // Cheque needs a bank, a cheque number and a valid cheque date. The deposit-mode
            // spinner is shown only in this mode.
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
            // UPI works like net banking, with the same radio labels and bank list; only the mode
            // string differs.
            mPaymentMode="upi"

            findViewById<TextView>(R.id.tvListLavel).text=getString(R.string.Choose_Bank)
            findViewById<RadioButton>(R.id.radio1).text=getString(R.string.Pay_Now)
            findViewById<RadioButton>(R.id.radio2).text=getString(R.string.Send_Payment)
            findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()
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
        setButtonsToggle()
    }

    /**
     * These sections stay hidden until their data arrives. llSchemeType is shown by the
     * investment-type response, llOtherPart and relFrequency by the scheme-detail response,
     * til_folio by setTopScheme, and the payment sections by the payment-mode boxes.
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
        // Clears any error left on the transfer-date field and reports the screen by class name to
        // Firebase Analytics.
        findViewById<MaskedEditText>(R.id.dateofBirth).error=null
        val firebaseAnalytics=  FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.setCurrentScreen(this,this::class.java.simpleName, null)
    }

    /**
     * The frequency row is hidden only for a growth scheme bought as lumpsum. Dividend schemes
     * show it for both purchase types, because their orders carry a dividend frequency.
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
        // Refetches scheme details with the current mSchemeType and mPurchaseType. The Mandate
        // option is shown again because checkValidation may have hidden it.
        getSchemeDetails()
        findViewById<LinearLayout>(R.id.linerCheck2).visibility=View.VISIBLE
    }

    /**
     * Checks run in order and stop at the first failure with a toast: applicant, scheme type,
     * availability message, then amount. A lumpsum order then opens the payment sheet; a SIP goes
     * on to the start-date, duration, frequency and mandate checks.
     */
    private fun checkValidation(){
        if (isProfileSelected){
            if (findViewById<RadioGroup>(R.id.radioGroup2).checkedRadioButtonId==-1){
                Toast.makeText(this, getString(R.string.new_purchase_text_select_scheme), Toast.LENGTH_SHORT).show()
            }else if (findViewById<RadioGroup>(R.id.radioGroup2).checkedRadioButtonId==-1){
                Toast.makeText(this, getString(R.string.new_purchase_text_select_scheme_type), Toast.LENGTH_SHORT).show()
            } else if (findViewById<RadioGroup>(R.id.radioGroup2).checkedRadioButtonId != -1 && findViewById<TextView>(R.id.tvErrorMessage).visibility == View.VISIBLE){
                // tvErrorMessage is shown by the scheme-detail and investment-type responses when
                // nothing is available.
                Toast.makeText(this, getString(R.string.new_purchase_text_select_another_scheme_type), Toast.LENGTH_SHORT).show()
            }else if (findViewById<TextInputEditText>(R.id.amount).text.toString()==""){
                Toast.makeText(this, getString(R.string.error_empty_amount), Toast.LENGTH_SHORT).show()
            }else if (mPurchaseType.equals("NRP", true)) {
                Utils.hideKeyBoardFromAnyWhere(this)
                // Lumpsum skips every date check and opens the payment sheet directly.
                findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideUpAnimation)
            }
            else{
                try {
                    // Both dates are parsed at midnight, so the comparisons are by whole day.
                    // Example: on 2024-01-10 the earliest allowed start is 2024-01-18, so a start
                    // of 2024-01-15 gets the 8-day toast.
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                    var date1 = Date()
                    var date2 = Date()
                    val cal = Calendar.getInstance()
                    cal.add(Calendar.DATE, 8)
                    // Recomputed here so the check uses today even if setDate ran on an earlier
                    // day.
                    mDateAfter8days = dateFormat.format(cal.time)
                    val dateAfter8Days = dateFormat.parse(mDateAfter8days)
                    var diff:Long=0

                    // The converted start must parse as yyyy-MM-dd. Otherwise the catch below logs
                    // it and no toast appears.
                    val startDay=UtilityKotlin.covertDateString(mSeletedDate)
                    var lastDay: String=""
                    // An end date is considered only when until-cancelled is off.
                    if(!findViewById<CheckBox>(R.id.until_cancel).isChecked && !TextUtils.isEmpty(mSeletedEndDate)) {
                        lastDay =UtilityKotlin.covertDateString(mSeletedEndDate)

                    }

                    date1 = dateFormat.parse(startDay)
                    date2 = dateFormat.parse(startDay)


                    // Example: 2024-03-01 to 2025-03-01 is 365 days and passes. 2024-03-01 to
                    // 2025-02-25 is 361, below 363, so the one-year toast shows.
                    if(!findViewById<CheckBox>(R.id.until_cancel).isChecked && mSeletedEndDate!="") {
                         val lastdate = dateFormat.parse(lastDay)
                        // difference in whole days
                        diff = (lastdate.time - date2.time) / (1000 * 60 * 60 * 24)
                    }
                    if(date1.time<dateAfter8Days.time){
                        Toast.makeText(this@NfoNseTransactionActivity, getString(R.string.sip_date_will_be_8_days_ahead), Toast.LENGTH_SHORT).show()
                    }else if(!findViewById<CheckBox>(R.id.until_cancel).isChecked && diff<363){
                        Toast.makeText(this@NfoNseTransactionActivity, getString(R.string.sip_end_date_will_be_1_year), Toast.LENGTH_SHORT).show()

                    }else if(mFrequency.isEmpty()){
                        Toast.makeText(this@NfoNseTransactionActivity, getString(R.string.text_select_frequency), Toast.LENGTH_SHORT).show()
                    }
                    else{
                        // A SIP needs a selected row in the mandate adapter, whether or not the
                        // first installment is paid now.
                        if (mMandateAdapter?.mHashSelection!!.containsValue(true)) {
                            Utils.hideKeyBoardFromAnyWhere(this)
                            // With pay-first-installment ticked, the sheet opens so the user can
                            // choose how to pay it. The Mandate payment option is hidden when the
                            // selected mandate's mandateCode is "pending".
                            if (findViewById<CheckBox>(R.id.checkPayNow).isChecked) {
                                // Walks keys 0 until size, so mHashSelection is expected to hold
                                // one entry per row.
                                for (i in 0 until mMandateAdapter?.mHashSelection!!.size) {
                                    if (mMandateAdapter?.mHashSelection!![i]!!) {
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
                                // Without an upfront payment the order goes out at once as a
                                // debit-mandate order. callPurchaseNseApi fills mandate details
                                // only from a selected row in the bank adapter.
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
        /**
         * Lives outside the instance and receives the activity explicitly. Because it is inside
         * the class, it can still write the private mPurchaseType.
         */
        private fun onCheckedChangeListenerLambda15(
            act: NfoNseTransactionActivity,
            group: RadioGroup,
            checkedId: Int
        ) {
            // Uses the child index, not the id: 0 is lumpsum and 1 is SIP. Reordering the radios
            // in the layout changes this mapping.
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
            // Runs even before a scheme type is picked, so the scheme-detail url can carry an
            // empty investmentType.
            act. updateAmountAndFreq()
        }
    }

    // selected button toggle manage
    private fun setButtonsToggle() {
        // radioMode and radioConfirm are the two payment-option radios. Net banking, UPI and RTGS
        // each require one of them.
        val radioMode = findViewById<RadioButton>(R.id.radio1).isChecked
        val radioConfirm = findViewById<RadioButton>(R.id.radio2).isChecked
        // Each mode needs its own box ticked, then the extra inputs it uses, and in most cases a
        // selected row in mBankAdapter.
        if (mPaymentMode.equals("netBanking", ignoreCase = true)) {
            if (!findViewById<CheckBox>(R.id.checkbox1).isChecked) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (!radioMode && !radioConfirm) {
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

        } else if (mPaymentMode.equals("upi", ignoreCase = true)) {
            if (!findViewById<CheckBox>(R.id.checkbox5).isChecked) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (!radioMode && !radioConfirm) {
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

        }  else if (mPaymentMode.equals("Mandate", ignoreCase = true)) {
            // Mandate needs only box two and a selected row; this mode has no pay-option radios.
            if (!findViewById<CheckBox>(R.id.checkbox2).isChecked) {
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

        } else if (mPaymentMode.equals("RTGS", ignoreCase = true)) {
            if (!findViewById<CheckBox>(R.id.checkbox3).isChecked) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (!radioMode && !radioConfirm) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else {
                // Already paid needs text in both the transfer number and the transfer date, but
                // no bank row. The flag it also checks is the one the cheque watcher writes, and
                // that flag must be false for Buy to turn on here.
                if (mPaymentOption.equals("already_paid", ignoreCase = true)) {
                    if (findViewById<EditText>(R.id.etTransferNo).text.toString().length != 0
                        && findViewById<MaskedEditText>(R.id.dateofBirth).text.toString().length != 0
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

                } else {
                    // Pay later needs a selected bank row.
                    if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                        mIsBuyButtonEnable = true
                    } else {
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                        mIsBuyButtonEnable = false
                    }
                }
            }

        }  else if (mPaymentMode.equals("cheque", ignoreCase = true)) {
        // Cheque needs number and date text, a valid date according to the watcher, and then a
        // selected bank row. A gap in any of these keeps Buy off.
        if (!findViewById<CheckBox>(R.id.checkbox4).isChecked) {
            findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
            mIsBuyButtonEnable = false
        } else if (findViewById<EditText>(R.id.etChequeNumber).text.toString().length != 0
            && findViewById<MaskedEditText>(R.id.etChequeDate).text.toString().length != 0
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

/*
     * Make DropDown Edit text only (key input disabled, listener kept in tag)
     */
    private fun makeDropDownOnlyView() {
        // Each field's key listener is stored in its tag and then removed. The field then takes no
        // typed input but still opens its dropdown.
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

    /*
   * load  Folio list for Nse IIN
   * */
    private fun getFolioList() {
        // Whatever the outcome, the finally block passes the collected numbers to setFolioList.
        // The dropdown therefore always gets at least "New Folio", even on status -1 or bad JSON.
        val folioLoaded = Response.Listener<String> { response ->
            mRequestCount = 0
            // Rebuilt on each response so that positions match the new dropdown.
            mJsonFolioList = ArrayList()
            val folioList = ArrayList<String>()

            try {
                val mJsonObject = JSONObject(response)
                // Status 0 carries result.data, an array of folio objects, each with a "folioNo".
                if (mJsonObject.optInt("status") == 0) {

                    val mJsonArrayData =
                        mJsonObject.optJSONObject("result").optJSONArray("data")
                    for (j in 0 until mJsonArrayData.length()) {
                        val mJrsonObject = mJsonArrayData.getJSONObject(j)
                        folioList.add(mJrsonObject.optString("folioNo"))
                        mJsonFolioList!!.add(mJrsonObject)
                    }

                } else if (mJsonObject.optInt("status") == -1) {
                    // Status -1 shows the server's message.
                    Toast.makeText(
                        this@NfoNseTransactionActivity,
                        mJsonObject.optString("message"),
                        Toast.LENGTH_SHORT
                    ).show()

                }
            } catch (e: Exception) {
            } finally {
                setFolioList(folioList)

            }
        }
        // A response body is shown through its "error" field, and a missing connection shows the
        // offline text. Other errors show nothing.
        val folioErrorLoaded = Response.ErrorListener { error ->

            if (error.networkResponse != null && error.networkResponse.data != null) {
                // The error body is expected to be JSON; anything else is only printed.
                val jsonError = String(error.networkResponse.data)
                try {
                    val errorJsonObject = JSONObject(jsonError)
                    Toast.makeText(
                        this@NfoNseTransactionActivity,
                        errorJsonObject.optString("error"),
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else if (error is NoConnectionError) {
                Toast.makeText(
                    this@NfoNseTransactionActivity,
                    resources.getString(R.string.no_internet),
                    Toast.LENGTH_LONG
                ).show()

            }
        }
        var mUrlFolioList = ""
        try {
            val jsonObject = JSONObject()
            var uid = ""
            var levelNo = ""
            // Broker logins act for the client held in AppApplication.mJsonObjectClient; other
            // logins use their own session ids.
            if (mSession?.hasLoging == true && mSession?.loginType == "broker"
            ) {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            jsonObject.put("uid", uid)
            jsonObject.put("levelNo", levelNo)

            // schid for the folio request comes from the NFO scheme, not from the scheme-detail
            // response.
            val mId = Utils.getSchemeIdFromAll(mJsonObjectNfoScheme)
            val iiNId =
                if (mJSONObjectNseProfile.has("customerid")) mJSONObjectNseProfile.optString(
                    "customerid"
                ) else mJSONObjectNseProfile.optString("iinNo")
            val hoseNAME = mSession!!.userBrokerDomain.toString()
            // selectedUser is appended as raw JSON text.
            mUrlFolioList =
                "https://" + hoseNAME + mSession?.hostingPath + Config.GET_FOLIO_LIST_NSE + "iinNo=" + iiNId + "&schid=" + mId + "&investorUid=" + uid + "&selectedUser=" + jsonObject
            // URLDecoder.decode runs on the whole url, so any %xx sequence is decoded and any '+'
            // becomes a space before the request is built.
            mUrlFolioList = URLDecoder.decode(mUrlFolioList, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The url stays empty if building it throws.
        val folioRequest =
            object : StringRequest(Request.Method.GET, mUrlFolioList, folioLoaded, folioErrorLoaded) {}
        // The timeout is 50 seconds, and a retry count of 50000 is reported. retry() rethrows
        // every error, so Volley ends the request.
        folioRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null on a timeout or a lost connection. A 401 shows the
                // session-expired dialog on the main thread.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (this@NfoNseTransactionActivity.application as AppApplication).showCommonDailog(
                            this@NfoNseTransactionActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        // Each call creates and starts a new request queue.
        Volley.newRequestQueue(this).add(folioRequest)
    }

    /*
    * loads folio, bank and mandate lists once an applicant with a valid NSE id is selected
    * */
    private fun checkValidationForIIn() {
        if (isProfileSelected) {
            // The NSE id can arrive as the text "null", which counts as missing here.
            if (!TextUtils.isEmpty(mNseId) && !mNseId.equals("null", ignoreCase = true)) {

                // The three requests run at the same time and their responses can arrive in any
                // order. Each response writes only its own list.
                getFolioList()

                getBankList()
                 getMandateList()


            }
        } else
            Toast.makeText(this, "Please select an applicant", Toast.LENGTH_SHORT).show()
    }

    /*
* set clicked top scheme for order.
* */
    private fun setTopScheme(mNfoScheme: JSONObject) {

        // Shows the group name, and the amount starts at the scheme's lumpsum minimum, for SIP as
        // well.
        findViewById<TextInputEditText>(R.id.spScheme).setText(mNfoScheme.optString("schemeGroupName"))
        findViewById<TextInputEditText>(R.id.amount).setText(mNfoScheme.optString("lumpsumMinAmount"))

        // initialUiSetUp hid this field and runs earlier in onCreate, so this setting stays.
        findViewById<TextInputLayout>(R.id.til_folio).visibility = View.VISIBLE

        ///get investment type from investment type api

        getInvestmentType()

        ///load folio, bank and mandate lists for the selected applicant
        checkValidationForIIn()


    }

    /*
   * set folio list on folio dropdown
   * */
    private fun setFolioList(folioList: ArrayList<String>) {
        // Inserts into the caller's list, so position 0 is always "New Folio" and folio n sits at
        // position n.
        folioList.add(0, "New Folio")
        try {
            // Rebuilt on each folio response.
            val adpter: ArrayAdapter<String> = ArrayAdapter(
                this,
                R.layout.list_item,
                folioList
            )
            findViewById<AutoCompleteTextView>(R.id.spFolio).setAdapter(adpter)
            findViewById<AutoCompleteTextView>(R.id.spFolio).onItemClickListener =
                AdapterView.OnItemClickListener { adapterView, view, i, l ->
                    val folio = adapterView.getItemAtPosition(i) as String
                    var loopPos = 0
                    // Matches by text and stops at the first hit, so duplicate folio numbers all
                    // resolve to the first one. Example: with [New Folio, A, B] and B picked,
                    // mPosFolio is 2 and the order uses mJsonFolioList[1].
                    for (loop in folioList) {
                        if (loop == folio) {
                            mPosFolio = loopPos
                            // A new folio forces pay-first-installment on and locks it. An
                            // existing folio unlocks the box but keeps its current state.
                            if(loopPos==0){
                                findViewById<CheckBox>(R.id.checkPayNow).isChecked = true
                                findViewById<CheckBox>(R.id.checkPayNow).isEnabled = false

                            }else{
                                findViewById<CheckBox>(R.id.checkPayNow).isEnabled = true
                               }
                            break
                        }
                        loopPos++
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()

        }


    }

    /**
     * Installs the frequency list built by getSchemeDetails and records the pick in mFrequency and
     * mPosFreQuency.
     */
    private fun setFrequently(listData: MutableList<String>) {
        try {


            var adapter: ArrayAdapter<String> =
                ArrayAdapter<String>(this, R.layout.list_item, listData)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown)
            findViewById<AutoCompleteTextView>(R.id.spFrequency).setAdapter(adapter)
            findViewById<AutoCompleteTextView>(R.id.spFrequency).onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    mFrequency = parent.getItemAtPosition(position) as String
                    // The first equal entry wins.
                    for (pos in 0 until listData.size) {
                        if (listData[pos].equals(mFrequency)) {
                            mPosFreQuency = pos
                            break
                        }
                    }

                    // The guard looks at list size, not at the text shown.
                    if (!(listData.isNullOrEmpty()) && (listData.size > 1)) {

                        // This is EditText.setSelection, so it moves the text cursor to after the
                        // first character; the chosen frequency stays as picked.
                        findViewById<AutoCompleteTextView>(R.id.spFrequency).setSelection(1)

                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the applicant's bank accounts for the IIN in "customerid" only.
     */
    private fun getBankList() {

        var urlget: String? = ""
        try {
            var objViewForInvestor = JSONObject()

            var uid = ""
            var levelNo: String? = ""
            // Broker logins use the client's uid and levelNo; all other logins use the session's.
            uid =
                if (mSession!!.hasLoging && mSession!!.loginType == "broker") AppApplication.mJsonObjectClient.optString(
                    "uid"
                ) else mSession!!.uid
            levelNo =
                if (mSession!!.hasLoging && mSession!!.loginType == "broker") AppApplication.mJsonObjectClient.optString(
                    "levelNo"
                ) else mSession!!.levelNo

            objViewForInvestor.put("uid", uid)
            objViewForInvestor.put("levelNo", levelNo)
            // selectedUser is added as raw JSON text and, unlike the other urls, is not passed
            // through URLDecoder.
            urlget =
                "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_NSE_BANKS + "iinNo=" + mJSONObjectNseProfile.optString(
                    "customerid"
                ) + "&investorUid=" + uid + "&selectedUser=" + objViewForInvestor.toString() + ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val stringReq: StringRequest =
            object : StringRequest(Method.GET, urlget,
                Response.Listener { response: String? ->

                    urlget?.let {
                        // The debug log gets the raw response before parsing.
                        insertApiData(
                            it,
                            "GET REQUEST URL",
                            response!!,
                            TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                            Config.GET_NSE_BANKS
                        )
                    }

                    mRequestCount = 0
                    try {

                        // result.data is read without a status check.
                        val mJsonObjectResult = JSONObject(response!!)
                        val mJsonArrayData: JSONArray =
                            mJsonObjectResult.optJSONObject("result").optJSONArray("data")

                        // A new list replaces the old one only if parsing gets this far; a failure
                        // earlier leaves the previous list in place.
                        mBankList = ArrayList()
                        for (i in 0 until mJsonArrayData.length()) {

                            var mJSONObjectData = mJsonArrayData.optJSONObject(i)


                            mBankList!!.add(mJSONObjectData)


                        }
                        // The adapter is filled in net-banking mode; the payment-mode handlers
                        // refill it with the current mode later.
                        mBankAdapter?.updateList(mBankList, "netBanking")

                    } catch (_: Exception) {
                    }

                }, Response.ErrorListener { error ->


                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        var jsonError: String? = String(error.networkResponse.data)
                        // Wrapping the text in VolleyError returns the same text as its message.
                        jsonError = VolleyError(jsonError).message
                        try {
                            val jsonObject = JSONObject(jsonError)
                            Toast.makeText(
                                this, jsonObject.optString("error"), Toast.LENGTH_LONG
                            ).show()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else if (error is NoConnectionError) {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.no_internet),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                }
            ) {
                // GET requests carry no body, so these empty params are never sent.
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    return params
                }
            }

        // A 50-second timeout, and retry always rethrows, so each request gets one attempt. The
        // 50000 count is only what the policy reports.
        stringReq.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {

                // Every error is rethrown, which ends the request; a 401 first shows the
                // session-expired dialog on the main thread.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(
                            this@NfoNseTransactionActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }

        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringReq)
    }

    /**
     * Loads the mandates for the IIN that are valid on today's date, passed as paymentDate in
     * yyyy-MM-dd.
     */
    private fun getMandateList() {

        var urlget: String? = ""
        try {
            var objViewForInvestor = JSONObject()

            var uid = ""
            var levelNo: String? = ""
            uid =
                if (mSession!!.hasLoging && mSession!!.loginType == "broker") AppApplication.mJsonObjectClient.optString(
                    "uid"
                ) else mSession!!.uid
            levelNo =
                if (mSession!!.hasLoging && mSession!!.loginType == "broker") AppApplication.mJsonObjectClient.optString(
                    "levelNo"
                ) else mSession!!.levelNo

            objViewForInvestor.put("uid", uid)
            objViewForInvestor.put("levelNo", levelNo)
            var iinNo =
                if (mJSONObjectNseProfile.has("customerid")) mJSONObjectNseProfile.optString("customerid") else mJSONObjectNseProfile.optString(
                    "iinNo"
                )
            val date = Date()
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val formattedDate: String = formatter.format(date)
            // The IIN follows the customerid-then-iinNo rule.
            urlget =
                "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_MANDATE_BANKS + "iinNo=" + iinNo + "&paymentDate=" + "" + formattedDate + "&investorUid=" + uid + "&selectedUser=" + objViewForInvestor.toString() + ""
        } catch (_: Exception) {

        }
        val stringReq: StringRequest =
            object : StringRequest(Method.GET, urlget,
                Response.Listener { response: String? ->

                    urlget?.let {
                        insertApiData(
                            it,
                            "GET REQUEST URL",
                            response!!,
                            TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                            Config.GET_MANDATE_BANKS
                        )
                    }

                    mRequestCount = 0
                    try {

                        val mJsonObjectResult = JSONObject(response!!)
                        // Any status other than 0 leaves mMandateList as it was; from initializer,
                        // that is an empty list.
                        if (mJsonObjectResult.optInt("status") == 0) {
                            val mJsonArrayData: JSONArray =
                                mJsonObjectResult.optJSONObject("result").optJSONArray("data")

                            // Replaced only on status 0.
                            mMandateList = ArrayList()
                            for (i in 0 until mJsonArrayData.length()) {

                                var mJSONObjectData = mJsonArrayData.optJSONObject(i)


                                mMandateList?.add(mJSONObjectData)


                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // An empty result becomes one blank entry shown in "NoMandate" mode.
                        // Example: status -1 on the first load gives [{}].
                        if (mMandateList?.size == 0) {
                            mMandateList?.add(JSONObject())
                            mMandateAdapter?.updateList(mMandateList, "NoMandate")

                        } else {
                            mMandateAdapter?.updateList(mMandateList, "Mandate")
                        }

                    }

                }, Response.ErrorListener { error ->


                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        var jsonError: String? = String(error.networkResponse.data)
                        jsonError = VolleyError(jsonError).message
                        try {
                            val jsonObject = JSONObject(jsonError)
                            Toast.makeText(
                                this, jsonObject.optString("error"), Toast.LENGTH_LONG
                            ).show()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else if (error is NoConnectionError) {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.no_internet),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                }
            ) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    return params
                }
            }

        // Same single-attempt policy as the bank request.
        stringReq.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {

                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(
                            this@NfoNseTransactionActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }

        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringReq)
    }

    /**
     * Strict dd-MM-yyyy parse followed by a not-in-the-future check. Examples: "31-02-2024" fails
     * parsing, and "15-01-2020" passes. Today's date passes because its midnight is not after now;
     * tomorrow's date fails.
     */
    fun validateDateFormat(dateToValdate: String): Boolean {
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        sdf.isLenient = false
        try {
            // Non-lenient, so day and month must be in range rather than rolled over.
            val maxDate: Date = sdf.parse(dateToValdate)
            return (Date().time >= maxDate.time)
        } catch (e: ParseException) {
            return false
        }
    }

    /**
     * Turns a two-digit month into its short name in the default locale, e.g. "03" gives "Mar".
     * The parser is lenient, so "13" rolls over to January and gives "Jan". Text that is not a
     * number gives "".
     */
    fun formatMonth(month: String): String {
        val inputFormat = SimpleDateFormat("MM")
        val outputFormat = SimpleDateFormat("MMM")
        try {
            val date: Date = inputFormat.parse(month)!!
            val outMonth: String = outputFormat.format(date)
            return outMonth
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Copies the selected mandate from the mandate adapter into a payment object. If several rows
     * are selected, the last one wins.
     */
    private fun setMandateData(mJSONObject: JSONObject) {

        try {
            for (i in 0 until mMandateAdapter!!.mHashSelection.size) {
                // The cast expects every key 0 until size to be present; a missing key throws, and
                // the exception is only printed.
                var isCheck: Boolean = mMandateAdapter!!.mHashSelection.get(i) as Boolean
                if (isCheck) {
                    val obj = mMandateAdapter!!.mDataList.get(i)
                    // The mandate's "amount" is renamed to mandateAmount.
                    mJSONObject.put("mandateId", obj.optString("mandateId"))
                    mJSONObject.put("mandateCode", obj.optString("mandateCode"))
                    mJSONObject.put("mandateAmount", obj.optString("amount"))
                    mJSONObject.put("investorName", obj.optString("investorName"))
                    mJSONObject.put(
                        "payFirstInstallment",
                        findViewById<CheckBox>(R.id.checkPayNow).isChecked
                    )

                }
            }

        } catch (e: Exception) {

            e.printStackTrace()
        }

    }

    // Copies the selected bank mandate into the given request object
    private fun setPaymentTypeMandate(existingMandateObject: JSONObject) {
        // In Mandate mode the bank adapter holds mandates, so the selected row there supplies both
        // mandate and bank fields.
        try {
            for (i in 0 until mBankAdapter!!.mHashSelection.size) {
                if (mBankAdapter!!.mHashSelection[i]!!) {
                    val mandateObject = mBankAdapter!!.mDataList[i]
                    existingMandateObject.put("iinMandateId", mandateObject?.optString("iinMandateId"))
                    existingMandateObject.put("mandateStatus", mandateObject?.optString("mandateStatus"))
                    existingMandateObject.put(
                        "mandateFromDate",
                        Utils.formatedDate5(mandateObject?.optString("mandateFromDate"))
                    )
                    existingMandateObject.put(
                        "mandateToDate",
                        Utils.formatedDate5(mandateObject?.optString("mandateToDate"))
                    )
                    // Always written, replacing any paymentMode already in the object.
                    existingMandateObject.put("paymentMode", "debitMandate")
                    existingMandateObject.put("bankName", mandateObject.optString("bankName"))
                    existingMandateObject.put("accNo", mandateObject.optString("accNo"))
                    existingMandateObject.put("ifsc", mandateObject.optString("ifsc"))
                    // "branchName" is preferred over "bankBranch".
                    if (mandateObject.has("branchName")) {
                        existingMandateObject.put("bankBranch", mandateObject.optString("branchName"))
                    } else {
                        existingMandateObject.put("bankBranch", mandateObject.optString("bankBranch"))
                    }
                    existingMandateObject.put("mandateId", mandateObject.optString("mandateId"))
                    existingMandateObject.put("mandateCode", mandateObject.optString("mandateCode"))
                    existingMandateObject.put("mandateAmount", mandateObject.optString("amount"))
                    existingMandateObject.put("investorName", mandateObject.optString("investorName"))
                    existingMandateObject.put(
                        "payFirstInstallment",
                        findViewById<CheckBox>(R.id.checkPayNow).isChecked
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches the concrete scheme for the group, investment type and purchase type, then fills the
     * frequency, start-date and end-date dropdowns.
     */
    private fun getSchemeDetails() {
        // The loader is hidden by both status branches and by the error listener.
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl).smoothToShow()
        var uid: String = ""
        var url: String = ""
        try {
            val reqObj = JSONObject()
            // Broker logins use the client's uid and levelNo.
            if (mSession!!.hasLoging && mSession!!.getLoginType() == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                reqObj.put("uid", uid)
                reqObj.put("levelNo", AppApplication.mJsonObjectClient.optString("levelNo"))
            } else {
                uid = mSession!!.getUid()
                reqObj.put("uid", uid)
                reqObj.put("levelNo", mSession!!.getLevelNo())
            }
            val obj =JSONObject()
            obj.put("componentName","investOnline")

            // componentForLoader and selectedUser go in as raw JSON text; the url is then decoded
            // like the folio url.
            url = ("https://" + mSession!!.getUserBrokerDomain() + mSession!!.getHostingPath()) +
                Config.GET_TARGET_SCHEME + "schemeGroupId=" +
                mJsonObjectNfoScheme.optString("schemeGroupId") + "&investmentType=" +
                mSchemeType + "&subType=" + this.mPurchaseType+ "&componentForLoader="+obj+ "&investorUid=" +
                uid + "&selectedUser=" + reqObj
            url = URLDecoder.decode(url, "UTF-8")
        } catch (e: java.io.UnsupportedEncodingException) {
            val exception = e
            exception.printStackTrace()
        } catch (e: JSONException) {
            val exception2 = e
            exception2.printStackTrace()
        }
        val listener: Response.Listener<String> = object : Response.Listener<String> {
            override fun onResponse(response: String) {
                if (url != null) {
                    insertApiData(
                        url, "GET REQUEST URL", response,
                        TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_TARGET_SCHEME
                    )
                }
                mRequestCount = 0
                var tempFre: ArrayList<String?>? = null

                tempFre = ArrayList<String?>()
                // Reset on every response so days from an earlier scheme are not kept.
                mSIPDateArray = JSONArray()
                var jsonResult3: JSONObject? = null
                try {
                    val jsonResult = JSONObject(response)
                    val status = jsonResult.optInt("status")
                    if (status == 0) {
                        val jsonResult1 = jsonResult.optJSONObject("result")
                        val tempSchemes2 = jsonResult1.optJSONArray("data")
                        // Only the first entry supplies the scheme id, the name and the SIP days.
                        val jsonResult2 = tempSchemes2.getJSONObject(0)
                        mSchemeId = Utils.getSchemeIdFromAll(jsonResult2)
                        mSchemeName = jsonResult2.optString("name")
                        // Growth: the "frequencies" strings are title-cased, e.g. "MONTHLY"
                        // becomes "Monthly". Dividend: each entry's dividendFrequency is used
                        // instead.
                        if (mSchemeType.equals("G", ignoreCase = true)) {
                            jsonResult3 = tempSchemes2.getJSONObject(0)
                            mSIPDateArray = jsonResult3.optJSONArray("daysOfTheMonth")
                            // getJSONArray throws when "frequencies" is missing, which ends
                            // processing in the empty catch below.
                            val tempFreArray = jsonResult3.getJSONArray("frequencies")
                            val temp = tempFreArray.length()
                            var i = 0
                            while (i < temp) {
                                val eachObject = tempFreArray.getString(i)
                                val frequency = eachObject.toUpperCase()
                                tempFre.add(setUsername(frequency)!!)
                                i++
                            }
                            // setDate must run first, because it sets mDateAfter8days and
                            // mStartDate, which setMonth and its setYear read. setMonth2 sets
                            // mEndMoth before setYear2 builds the end date.
                            setDate()
                            setMonth()
                            setMonth2()
                            setYear2()
                        } else {
                            if (tempSchemes2 != null) {
                                mSIPDateArray = tempSchemes2.getJSONObject(0).optJSONArray("daysOfTheMonth")
                                setDate()
                                setMonth()
                                setMonth2()
                                setYear2()
                                val temp = tempSchemes2.length()
                                var i = 0
                                while (i < temp) {
                                    val eachObject = tempSchemes2.getJSONObject(i)
                                    // An empty value passes through as "", and the text "null"
                                    // becomes "Null" in setUsername.
                                    var dividendFrequency = eachObject.optString("dividendFrequency")

                                    if (dividendFrequency != "" && !dividendFrequency.equals(
                                            "null",
                                            ignoreCase = true
                                        )
                                    ) {
                                        dividendFrequency = dividendFrequency.toUpperCase()
                                    }
                                    tempFre.add(setUsername(dividendFrequency))
                                    i++
                                }
                            }
                        }
                        // Clears any earlier "not available" message, which checkValidation would
                        // otherwise report.
                        findViewById<TextView>(R.id.tvErrorMessage).visibility = View.GONE
                        // SIP shows the date section and lumpsum hides it; both keep the frequency
                        // row.
                        if (mPurchaseType.equals("SIP", ignoreCase = true)) {
                            findViewById<LinearLayout>(R.id.llOtherPart).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.relFrequency).visibility = View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.llOtherPart).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.relFrequency).visibility = View.VISIBLE
                        }
                        findViewById<AVLoadingIndicatorView>(R.id.pb_avl).smoothToHide()
                        // mFrequency keeps any earlier pick until the user chooses from this new
                        // list.
                        setFrequently(tempFre!! as MutableList<String>)
                    } else {
                        // A non-zero status shows "not available", which checkValidation reports
                        // when the user proceeds.
                        findViewById<AVLoadingIndicatorView>(R.id.pb_avl).smoothToHide()
                        findViewById<TextView>(R.id.tvErrorMessage).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvErrorMessage).text = getString(R.string.not_available)
                        findViewById<LinearLayout>(R.id.llOtherPart).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.relFrequency).visibility = View.GONE
                    }
                } catch (jsonResult: Exception) {
                }
            }
        }
        // Hides the loader first, then reports the error the same way as the other requests.
        val errorListener = Response.ErrorListener { error ->
            findViewById<AVLoadingIndicatorView>(R.id.pb_avl).smoothToHide()
            var errorMessage: JSONObject?
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val can = error.networkResponse.data
                val responseBody = String(can)
                try {
                    errorMessage = JSONObject(VolleyError(responseBody).message)
                    Toast.makeText(
                        this,
                        errorMessage.optString("error"),
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e: org.json.JSONException) {
                    e.printStackTrace()
                }
            } else if (error is com.android.volley.NoConnectionError) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.no_internet),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        // A plain GET with no extra headers.
        val stringRequest = object : StringRequest(Request.Method.GET, url, listener, errorListener) {}
        // Single attempt, as with the other requests; a 401 first shows the session dialog.
        stringRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    val appApp = application as AppApplication
                    runOnUiThread {
                        appApp.showCommonDailog(
                            this@NfoNseTransactionActivity,
                            this@NfoNseTransactionActivity.getString(R.string.txt_session_expired),
                            this@NfoNseTransactionActivity.getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        Volley.newRequestQueue(this).add(stringRequest)
    }

    /**
     * Builds the start-day dropdown from mSIPDateArray and preselects the first allowed day on or
     * after today plus 8 days.
     */
    private fun setDate() {
        try {
            // Holds two-digit day strings in server order.
            val row = ArrayList<String>()

            for (i in 0 until mSIPDateArray!!.length()) {
                // Pads to two digits, e.g. "5" becomes "05". A value that is not an integer
                // throws, and the catch skips the rest of the setup.
                val dateData = String.format("%02d", mSIPDateArray!!.getString(i).toInt())
                row.add(dateData)
            }

            val dateAdapter = ArrayAdapter<String>(this, R.layout.list_item, row)
            dateAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
            val spDate = findViewById<AutoCompleteTextView>(R.id.spDate)
            spDate.setAdapter(dateAdapter)

            // Example: on 2024-01-25 this gives 2024-02-02, so the target day is "02".
            mCalendar = Calendar.getInstance()
           mCalendar.add(Calendar.DATE, 8)
            val sdf = SimpleDateFormat("yyyy-MM-dd")

            val currentDate = sdf.format(mCalendar.time)
            mDateAfter8days = currentDate

            val dateComplete = currentDate.split("-").toTypedArray()

            // Falls back to the first date when no SIP date is on or after the target day
            var pos = 0
            // When the target day is not offered, the first larger day is used. Example: with days
            // [01, 10, 20] and target 15, "20" at position 2 is picked; with target 25 nothing is
            // larger, so "01" at position 0 is used.
            if (!row.contains(dateComplete[2])) {
                var str = ""

                for (i in row.indices) {
                    if (row[i].toInt() >= dateComplete[2].toInt()) {
                        str = row[i]

                        // false turns filtering off, so setting the text does not open the
                        // dropdown.
                        spDate.setText(str, false)
                        pos = i
                        break
                    }
                    spDate.setText(row[0]+"", false)
                }

            } else {
                pos = dateAdapter.getPosition(dateComplete[2])
                findViewById<AutoCompleteTextView>(R.id.spDate).setText(spDate.adapter.getItem(pos).toString()+"", false)
            }

            // The end day mirrors the start day and cannot be changed separately.
            findViewById<AutoCompleteTextView>(R.id.spDate2).setText(row[pos]+"")
            findViewById<AutoCompleteTextView>(R.id.spDate2).isEnabled = false
            findViewById<AutoCompleteTextView>(R.id.spDate2).isClickable = false

            mStartDate = row[pos].toString()+""
            mEndDate = row[pos].toString()+""


            // Picking a start day also moves the end day.
            findViewById<AutoCompleteTextView>(R.id.spDate).onItemClickListener =
                AdapterView.OnItemClickListener { parent, _, position, id ->
                    val selectedItem = parent.getItemAtPosition(position) as String

                    mStartDate = selectedItem
                    mEndDate = mStartDate
                    findViewById<AutoCompleteTextView>(R.id.spDate2).setText(
                        mStartDate
                    )

                    mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
                }

            // mStartYear and mStartMonth can still be empty here on the first load; setMonth and
            // setYear run next and rebuild mSeletedDate.
            mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Asks which investment types the scheme group allows and shows the matching scheme-type
     * radios. The folio field stays disabled under a spinner until the response arrives.
     */
    private fun getInvestmentType() {
        findViewById<ProgressBar>(R.id.pb_load_folio).visibility = View.VISIBLE
        // The folio field is re-enabled only in the success listener.
        findViewById<TextInputLayout>(R.id.til_folio).isEnabled = false
        var URL = ""
        try {
            var userId = ""
            var userType = ""
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                userId = AppApplication.mJsonObjectClient.optString("uid")
                userType = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                userId = mSession!!.uid
                userType = mSession!!.levelNo
            }

            // selectedUser
            val selectedUser = JSONObject()
            selectedUser.put("uid", userId)
            selectedUser.put("levelNo", userType)

            // schemeGroupId
            val schemeGroupId = mJsonObjectNfoScheme.optString("schemeGroupId")
            val mFundDomainURL = mSession!!.userBrokerDomain.toString()
            // The url carries the group id, subType and selectedUser JSON, and is then decoded
            // like the others.
            URL =
                "https://" + mFundDomainURL + mSession!!.hostingPath + Config.GET_INVESTMENT_TYPE + "schemeGroupId=" + schemeGroupId + "&subType=" + mPurchaseType + "&investorUid=" + userId + "&selectedUser=" + selectedUser
            URL = URLDecoder.decode(URL, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val finalUrl = URL
        val stringRequest: StringRequest = object : InvestmentTypeStringRequest(
            Request.Method.GET, URL, this,
            Response.Listener { response ->
                findViewById<ProgressBar>(R.id.pb_load_folio).visibility = View.GONE
                // Re-enables the folio field before parsing, so it is usable even if parsing
                // fails.
                findViewById<TextInputLayout>(R.id.til_folio).isEnabled = true
                mRequestCount = 0
                try {
                    val folios: JSONObject
                    folios = JSONObject(response)
                    val reqUrl: String? = finalUrl
                    if (reqUrl != null) {
                        val date: String = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                        insertApiData(reqUrl, "GET REQUEST URL", response, date, Config.GET_INVESTMENT_TYPE)
                    }
                    // Examples: ["G", "D"] shows all three radios; ["D"] shows payout and
                    // reinvestment only; an empty array hides the group and shows the message.
                    if (folios.optInt("status") == 0) {
                        findViewById<LinearLayout>(R.id.llSchemeType).visibility = View.VISIBLE
                        val obj = folios.optJSONObject("result").optJSONObject("data")
                        val array: JSONArray = obj.optJSONArray("allowedInvestmentTypes")
                        // All three are hidden first so that types from an earlier response do not
                        // remain visible.
                        findViewById<RadioButton>(R.id.radioSchemeType1).setVisibility(View.GONE)
                        findViewById<RadioButton>(R.id.radioSchemeType2).setVisibility(View.GONE)
                        findViewById<RadioButton>(R.id.radioSchemeType3).setVisibility(View.GONE)
                        if (array.length() > 0) {
                            for (i in 0 until array.length()) {
                                val key: String = array.getString(i)
                                if (key.equals("G", ignoreCase = true)) {
                                    findViewById<RadioButton>(R.id.radioSchemeType1).setVisibility(View.VISIBLE)
                                }
                                if (key.equals("D", ignoreCase = true)) {
                                    findViewById<RadioButton>(R.id.radioSchemeType2).setVisibility(View.VISIBLE)
                                    findViewById<RadioButton>(R.id.radioSchemeType3).setVisibility(View.VISIBLE)
                                }
                            }
                            findViewById<TextView>(R.id.tvErrorMessage).setVisibility(View.GONE)
                            findViewById<RadioGroup>(R.id.radioGroup2).setVisibility(View.VISIBLE)
                        } else {
                            findViewById<TextView>(R.id.tvErrorMessage).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.tvErrorMessage).setText(getString(R.string.no_scheme_type_available))
                            findViewById<RadioGroup>(R.id.radioGroup2).setVisibility(View.GONE)
                            findViewById<LinearLayout>(R.id.llOtherPart).setVisibility(View.GONE)
                        }
                    } else if (folios.optInt("status") == -1) {
                        Toast.makeText(this, folios.optString("message"), Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val result = String(error.networkResponse.data)
                    val volleyError = VolleyError(result)
                    try {
                        val errorMessage = volleyError.message
                        val response = JSONObject(errorMessage)
                        Toast.makeText(this, response.optString("error"), Toast.LENGTH_LONG).show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
                }
            }) {}
        stringRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null for timeouts and connection errors. A 401 shows the
                // session-expired dialog on the main thread; retry rethrows every error, so Volley
                // ends the request.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(
                            this@NfoNseTransactionActivity, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                        )
                    }
                }
                throw error
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                // Returned as the current count, not a limit; Volley only reads it for reporting,
                // and when retries stop is decided by whether retry() throws, which it always does.
                return 50000
            }
        }
        Volley.newRequestQueue(this).add(stringRequest)
    }

    /**
     * Offers three start months: the months of today plus 8 days, plus one month, and plus two
     * months. Example: on 2024-11-28 the dates are 2024-12-06, 2025-01-06 and 2025-02-06, giving
     * Dec, Jan and Feb with years [2024, 2025].
     */
    private fun setMonth() {
        try {
            val tempList = ArrayList<String>()
            val mMonthList2 = ArrayList<String>()
            mYearList = ArrayList()
            // Keeping spMonth Value2 to fetch corrent month number
            mMonthListNumber = ArrayList()
            // Dates are formatted as yyyy-MM-dd so that the month and year can be split out.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val c = Calendar.getInstance()
            // Adding to DAY_OF_MONTH rolls into the next month, the same as Calendar.DATE.
            c.add(Calendar.DAY_OF_MONTH, 8)


//result is added to the tempList
            val currentDateplus8 = sdf.format(c.time)
            tempList.add(currentDateplus8)

//date one month later is added to the tempList
            c.add(Calendar.MONTH, 1)
            val currentDateplus31 = sdf.format(c.time)
            tempList.add(currentDateplus31)

//date two months later is added to the tempList
            c.add(Calendar.MONTH, 1)
            val currentDateplus60 = sdf.format(c.time)
            tempList.add(currentDateplus60)
            for (i in tempList.indices) {
                val str = tempList[i].split("-").toTypedArray()
                mMonthListNumber!!.add(str[1])
                mMonthList2.add(formatMonth(str[1]))
                val year: Int = str[0].toInt()
                // Years are deduplicated, so three months within one year give a single year.
                if (!mYearList!!.contains(year.toString())) {
                    mYearList!!.add(year.toString())
                }
            }
            // setYear uses the year list just built; the month adapter below does not depend on
            // it.
            setYear()
            var adapterMonth: ArrayAdapter<*> =
                ArrayAdapter(this, R.layout.list_item, mMonthList2)
            adapterMonth.setDropDownViewResource(R.layout.spinner_dropdown)
            (findViewById<View>(R.id.spMonth) as AutoCompleteTextView).setAdapter<ArrayAdapter<*>>(adapterMonth)
            (findViewById<View>(R.id.spMonth) as AutoCompleteTextView).setText(
                ((findViewById<View>(R.id.spMonth) as AutoCompleteTextView).adapter.getItem(
                    0
                )).toString(), false
            )
            // The default start month is the nearest one, stored as its short name.
            mStartMonth =
                ((findViewById<View>(R.id.spMonth) as AutoCompleteTextView).getAdapter().getItem(0))
                    .toString()
            (findViewById<View>(R.id.spMonth) as AutoCompleteTextView).setOnItemClickListener(
                AdapterView.OnItemClickListener { adapterView, view, i, l ->
                    mStartMonth = adapterView.getItemAtPosition(i) as String
                    mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
                })
            mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Offers all twelve months for the SIP end and preselects the month of today plus one year and
     * 8 days. Example: on 2024-03-10 that date is 2025-03-18, so "Mar" is preselected.
     */
    private fun setMonth2() {
        try {
            val df = DecimalFormat("00")
            val mMonthListValue2 = ArrayList<String>()
            mMonthListNumber2 = ArrayList()
            // DecimalFormat("00") gives "01" to "12".
            for (i in 1..12) {
                val monthValue: String = df.format(i.toLong())
                mMonthListNumber2!!.add(monthValue)
                mMonthListValue2.add(formatMonth(monthValue))
            }
            val adapterMonth: ArrayAdapter<String> =
                ArrayAdapter(this, R.layout.list_item, mMonthListValue2)
            (findViewById<View>(R.id.spMonth2) as AutoCompleteTextView).setAdapter<ArrayAdapter<*>>(
                adapterMonth
            )
            // Setting Default date
            val c = Calendar.getInstance()
            c.add(Calendar.YEAR, 1)
            c.add(Calendar.DAY_OF_MONTH, 8)
            // This "MMM" and formatMonth both use the default locale, so the split-out name
            // matches an adapter entry. A missing match would give position -1, and the catch
            // would end the setup.
            val mCompareDate = SimpleDateFormat("yyyy-MMM-dd").format(c.time)
            val splitCompareDate = mCompareDate.split("-").toTypedArray()
            val spinnerPosition: Int = adapterMonth.getPosition(splitCompareDate[1])
            (findViewById<View>(R.id.spMonth2) as AutoCompleteTextView).setText(
                ((findViewById<View>(R.id.spMonth2) as AutoCompleteTextView).adapter.getItem(
                    spinnerPosition
                )).toString(), false
            )
            mEndMoth =
                ((findViewById<View>(R.id.spMonth2) as AutoCompleteTextView).getAdapter().getItem(
                    spinnerPosition
                )).toString()
            (findViewById<View>(R.id.spMonth2) as AutoCompleteTextView).setOnItemClickListener(
                AdapterView.OnItemClickListener { adapterView, view, i, l ->
                    mEndMoth = adapterView.getItemAtPosition(i) as String
                    mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"
                })
            mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Preselects the year of mDateAfter8days; when there is only one year, the dropdown is
     * disabled.
     */
    private fun setYear() {
        try {
            var adapterYear =
                ArrayAdapter(this, R.layout.list_item, mYearList!!)
            (findViewById<View>(R.id.spYear) as AutoCompleteTextView).setAdapter<ArrayAdapter<*>>(
                adapterYear
            )
            // Example: mDateAfter8days "2024-12-06" selects "2024".
            val mDateAfter8 = mDateAfter8days.split("-").toTypedArray()
            val spinnerPosition: Int = adapterYear.getPosition(mDateAfter8[0])
            (findViewById<View>(R.id.spYear) as AutoCompleteTextView).setText(
                ((findViewById<View>(R.id.spYear) as AutoCompleteTextView).adapter.getItem(
                    spinnerPosition
                )).toString(), false
            )
            mStartYear =
                ((findViewById<View>(R.id.spYear) as AutoCompleteTextView).getAdapter().getItem(
                    spinnerPosition
                )).toString()

            // If mYearList have 1 value then disable Year spinner
            if (mYearList!!.size == 1) {
                (findViewById<View>(R.id.spYear) as AutoCompleteTextView).setEnabled(false)
                (findViewById<View>(R.id.spYear) as AutoCompleteTextView).setClickable(false)
            }
            (findViewById<View>(R.id.spYear) as AutoCompleteTextView).setOnItemClickListener(
                AdapterView.OnItemClickListener { adapterView, view, i, l ->
                    mStartYear = adapterView.getItemAtPosition(i) as String
                    mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
                })
            // Setting Default date
            mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * End years run from the year of today plus one year, one month and 8 days, up to 2099.
     * Example: on 2024-12-10 that date is 2026-01-18, so the list is 2026 to 2099. setMonth2's
     * default month is then Dec, so the default end is Dec 2026.
     */
    private fun setYear2() {
        try {
            mYearList2 = ArrayList()

            // Setting Default date
            val c = Calendar.getInstance()
            c.add(Calendar.YEAR, 1)
            c.add(Calendar.MONTH, 1)
            c.add(Calendar.DAY_OF_MONTH, 8)
            val mCompareDate = SimpleDateFormat("yyyy-MM-dd").format(c.time)
            val splitCompareDate = mCompareDate.split("-").toTypedArray()
            var i = splitCompareDate[0].toInt()
            // Stops before 2100, so 2099 is the last year offered.
            while (i < 2100) {
                mYearList2!!.add(i.toString())
                i++
            }
            val adapterYear: ArrayAdapter<*> =
                ArrayAdapter(this, R.layout.list_item, mYearList2!!)
            (findViewById<View>(R.id.spYear2) as AutoCompleteTextView).setAdapter<ArrayAdapter<*>>(
                adapterYear
            )
            (findViewById<View>(R.id.spYear2) as AutoCompleteTextView).setText(
                ((findViewById<View>(R.id.spYear2) as AutoCompleteTextView).adapter.getItem(0)).toString(),
                false
            )
            // The first, nearest year is the default.
            mEndYear =
                ((findViewById<View>(R.id.spYear2) as AutoCompleteTextView).getAdapter().getItem(
                    0
                )).toString()
            (findViewById<View>(R.id.spYear2) as AutoCompleteTextView).setOnItemClickListener(
                AdapterView.OnItemClickListener { adapterView, view, i, l ->
                    mEndYear = adapterView.getItemAtPosition(i) as String
                    mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"
                })
            mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"
        } catch (e: Exception) {
        }
    }

    /**
     * Assembles the order from the current fields and POSTs it. While it waits, Buy shows a loader
     * and the payment-mode button is hidden; both are restored by either handler.
     */
    private fun callPurchaseNseApi() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only when an input currently has it.
        if (imm.isAcceptingText) {
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
        // Buy's text is cleared while the loader shows; the handlers set it back.
        findViewById<TextView>(R.id.tvBuy).text = ""
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToShow()
        findViewById<TextView>(R.id.tvPaymentMode).visibility=View.GONE
        // Unlike the other requests, this is a POST, with auth headers added below.
        val url = "https://${this.mSession!!.getUserBrokerDomain()}${this.mSession!!.getHostingPath()}" + Config.PLACE_NSE_ORDER
        val purchase = JSONObject()
        try {
            var selectedBankObj: JSONObject? = null
            var mIsMandateSelected=false
            val componentForLoader = JSONObject()
            componentForLoader.put("componentName","investOnline")
            val selectedUser = JSONObject()
            var mCustId = ""
            if (mJSONObjectNseProfile.has("customerid")) {
                mCustId=mJSONObjectNseProfile.optString("customerid")
            } else {
                mCustId=mJSONObjectNseProfile.optString("iinNo")
            }
            var uid: String? = ""
            var levelNo: String? = ""
            // Broker logins send the client's ids; all other cases use the session's.
            if (mSession!!.hasLoging) {
                if (mSession!!.loginType == "broker") {
                    uid = AppApplication.mJsonObjectClient.optString("uid")
                    levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
                } else {
                    uid = mSession!!.uid
                    levelNo = mSession!!.getLevelNo()
                }
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.getLevelNo()
            }
            selectedUser.put("uid", uid)
            selectedUser.put("levelNo", levelNo)
            // componentForLoader and selectedUser go in as JSON objects here, not as url text.
            purchase.put("componentForLoader", componentForLoader)
            purchase.put("selectedUser", selectedUser)
            purchase.put("investorUid", uid)
            purchase.put("uid", uid)
            purchase.put("type", "purchase")
            // Sent as the string "true".
            purchase.put("paymentAdded", "true")
            purchase.put("amount", findViewById<TextInputEditText>(R.id.amount).text.toString())
            purchase.put("subType", mPurchaseType)
            purchase.put("iinNo", mCustId)
            // Mode names map to server values: netBanking to online, Mandate to debitMandate, RTGS
            // to rtgs/neft; cheque and upi pass through unchanged. An empty mode puts no
            // paymentMode.
            if(mPaymentMode.equals("netBanking",true))
                purchase.put("paymentMode", "online")
            else if(mPaymentMode.equals("Mandate",true))
                purchase.put("paymentMode", "debitMandate")
            else if(mPaymentMode.equals("RTGS",true))
                purchase.put("paymentMode", "rtgs/neft")
            else if(mPaymentMode.equals("cheque",true))
                purchase.put("paymentMode", "cheque")
            else if(mPaymentMode.equals("upi",true))
                purchase.put("paymentMode", "upi")


            val itemObj = JSONObject()
            itemObj.put("schemeName", mSchemeName)
            itemObj.put("schid",  mSchemeId)
            // mPosFolio starts at -1: no folio picked is sent as a new folio, as the "New Folio"
            // row at position 0 is.
            if (mPosFolio <= 0) {
                // "new" in both fields marks a new folio.
                itemObj.put("folioNo", "new")
                itemObj.put("folioid", "new")
            } else {
                // With an empty folio list and a position above 0, neither folioNo nor folioid is
                // put, so the item goes without folio fields.
                if (mJsonFolioList!!.size > 0) {
                    // Minus one because of the "New Folio" row at position 0.
                    val folioObj = mJsonFolioList!![mPosFolio - 1]
                    itemObj.put("folioNo", folioObj.optString("folioNo"))
                    itemObj.put("folioid", "new")
                }
            }
            itemObj.put("IIN", mCustId)
            itemObj.put("investmentType", mSchemeType)
            // For SIP, the amount field is the installment amount and is sent as both
            // installmentAmount and amount.
            if (mPurchaseType.equals("SIP", ignoreCase = true)) {
                val installmentAmount =findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' }
                itemObj.put("installmentAmount", installmentAmount)
                // Lower-cased, e.g. "Monthly" becomes "monthly".
                itemObj.put("frequency", mFrequency.toLowerCase())
                itemObj.put("amount", installmentAmount)
                itemObj.put("startDate", UtilityKotlin.covertDateString(mSeletedDate))
                if (findViewById<CheckBox>(R.id.until_cancel).isChecked) {
                    itemObj.put("untilCancelled", "Y")
                    // Until-cancelled uses 2099 with the start month and day, e.g. "2099-Mar-09"
                    // before conversion.
                    val date = "2099-" + mStartMonth + "-" + mStartDate
                    itemObj.put("endDate", UtilityKotlin.covertDateString(date))
                } else {
                    itemObj.put("untilCancelled", "N")
                    // Rebuilt here from the end fields, so the value sent follows mEndYear,
                    // mEndMoth and mEndDate at submit time.
                    mSeletedEndDate = mEndYear + "-" + mEndMoth+ "-" + mEndDate
                    itemObj.put("endDate", UtilityKotlin.covertDateString(mSeletedEndDate))
                }
            } else {
                val amount = findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' }
                itemObj.put("amount", amount)
                // A lumpsum dividend order carries the dividend frequency; a growth order does
                // not.
                if(!mSchemeType.equals("G",true)){
                    itemObj.put("frequency", mFrequency.toLowerCase())
                }
            }
            purchase.put("item", itemObj)
            val paymentDetails = JSONObject()
            val amountStr = findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' }
            paymentDetails.put("amount", amountStr)
            paymentDetails.put("investorName", mInvestorName)
            // Puts the same iinNo again, overwriting the earlier value with the same one.
            purchase.put("iinNo", mCustId!!)

            // The first selected row is the payment bank, or the mandate in Mandate mode.
            val mSparseBooleanArray = mBankAdapter?.mHashSelection!!
            for (i in 0 until mSparseBooleanArray.size) {
                if (mSparseBooleanArray[i]!!) {
                    selectedBankObj = mBankAdapter?.mDataList!![i]
                    if(mPaymentMode.equals("Mandate",true)){
                        mIsMandateSelected=true
                    }
                    // Only the first selected row is used.
                    break
                }
            }

            // Mandate and payment details are only filled in when a bank account is selected
            if (selectedBankObj != null) {
                // Outside Mandate mode, the mandate id, status and dates from the mandate adapter
                // are added. If several rows are selected, the last one wins.
                if(!mIsMandateSelected) {
                    try {
                        val selectedManateSparseBooleanArray = mMandateAdapter?.mHashSelection!!
                        for (i in 0 until selectedManateSparseBooleanArray.size) {
                            if (selectedManateSparseBooleanArray[i]!!) {
                                val selectedMndataObj = mMandateAdapter?.mDataList?.get(i)
                                paymentDetails.put("iinMandateId", selectedMndataObj?.optString("iinMandateId"))
                                paymentDetails.put("mandateStatus", selectedMndataObj?.optString("mandateStatus"))
                                paymentDetails.put("mandateFromDate", Utils.formatedDate5(selectedMndataObj?.optString("mandateFromDate")))
                                paymentDetails.put("mandateToDate", Utils.formatedDate5(selectedMndataObj?.optString("mandateToDate")))
                            }
                        }
                    }catch (e:Exception){
                    }
                }
                if(mPaymentMode.equals("upi",true)){
                    paymentDetails.put("paymentMode", "upi")
                    purchase.put("paymentMode", "upi")
                    // Bank fields come from the selected bank row.
                    paymentDetails.put("bankName", selectedBankObj!!.optString("bankName"))
                    paymentDetails.put("accNo", selectedBankObj.optString("accNo"))
                    paymentDetails.put("ifsc", selectedBankObj.optString("ifsc"))
                    paymentDetails.put("bankBranch", selectedBankObj.optString("bankBranch"))
                    paymentDetails.put("bankCode", selectedBankObj.optString("bankCode"))
                    // Only pay_now sets true; any other value, including email, sends false.
                    if(mPaymentOption.equals("pay_now",true)){
                        paymentDetails.put("immediatePayment", true)
                    }else{
                        paymentDetails.put("immediatePayment", false)
                    }
                    // A UPI SIP also carries the selected mandate through setMandateData.
                    if (mPurchaseType.equals("sip", ignoreCase = true)) {
                            setMandateData(paymentDetails)
                    }
                }else if(mPaymentMode.equals("netBanking",true)){
                    // Net banking sends the same bank fields as UPI, with paymentMode online.
                    paymentDetails.put("paymentMode", "online")
                    paymentDetails.put("bankName", selectedBankObj!!.optString("bankName"))
                    paymentDetails.put("accNo", selectedBankObj.optString("accNo"))
                    paymentDetails.put("ifsc", selectedBankObj.optString("ifsc"))
                    paymentDetails.put("bankBranch", selectedBankObj.optString("bankBranch"))
                    paymentDetails.put("bankCode", selectedBankObj.optString("bankCode"))
                    if(mPaymentOption.equals("pay_now",true)){
                        paymentDetails.put("immediatePayment", true)
                    }else{
                        paymentDetails.put("immediatePayment", false)
                    }
                    if (mPurchaseType.equals("sip", ignoreCase = true)) {
                        setMandateData(paymentDetails)
                    }
                }else if(mPaymentMode.equals("Mandate",true)){
                    // Bank and mandate fields both come from the bank adapter's row.
                    setPaymentTypeMandate(paymentDetails)
                }else if(mPaymentMode.equals("RTGS",true)){
                    // RTGS prefers "branchName" for the branch.
                    paymentDetails.put("paymentMode", "rtgs/neft")
                    paymentDetails.put("bankName", selectedBankObj!!.optString("bankName"))
                    paymentDetails.put("accNo", selectedBankObj.optString("accNo"))
                    paymentDetails.put("ifsc", selectedBankObj.optString("ifsc"))
                    if(selectedBankObj.has("branchName")) {
                        paymentDetails.put("bankBranch", selectedBankObj.optString("branchName"))
                    }else{
                        paymentDetails.put("bankBranch", selectedBankObj.optString("bankBranch"))
                    }
                    paymentDetails.put("bankCode", selectedBankObj.optString("bankCode"))
                    if (mPurchaseType.equals("sip", ignoreCase = true)) {
                        setMandateData(paymentDetails)
                    }
                    // Any option other than pay_later counts as already paid. It adds the UTR and
                    // the transfer date, re-formatted from dd-MM-yyyy to yyyy-MM-dd, e.g.
                    // "05-03-2024" becomes "2024-03-05".
                    if(mPaymentOption.equals("pay_later",true)){
                        paymentDetails.put("isAlreadyPaid", false)
                    }else{
                        paymentDetails.put("isAlreadyPaid", true)
                        paymentDetails.put("UTR", findViewById<EditText>(R.id.etTransferNo).text.toString())
                        val dobView=findViewById<MaskedEditText>(R.id.dateofBirth).text.toString()
                        val fromDate = SimpleDateFormat("dd-MM-yyyy")
                        val to = SimpleDateFormat("yyyy-MM-dd").format(fromDate.parse(dobView))
                        paymentDetails.put("transferDate",to)
                    }
                }else if(mPaymentMode.equals("cheque",true)){
                    paymentDetails.put("paymentMode", "cheque")
                    paymentDetails.put("bankName", selectedBankObj!!.optString("bankName"))
                    paymentDetails.put("accNo", selectedBankObj.optString("accNo"))
                    paymentDetails.put("ifsc", selectedBankObj.optString("ifsc"))
                    if(selectedBankObj.has("branchName")) {
                        paymentDetails.put("bankBranch", selectedBankObj.optString("branchName"))
                    }else{
                        paymentDetails.put("bankBranch", selectedBankObj.optString("bankBranch"))
                    }
                    paymentDetails.put("bankCode", selectedBankObj.optString("bankCode"))
                    if (mPurchaseType.equals("sip", ignoreCase = true)) {
                        setMandateData(paymentDetails)
                    }
                    // The MICR number is taken as typed and may be empty. The cheque date is
                    // converted like the transfer date.
                    paymentDetails.put("chequeNo", findViewById<EditText>(R.id.etChequeNumber).text.toString())
                    paymentDetails.put("micrNo", findViewById<EditText>(R.id.etChequeMICRr).text.toString())
                    val dobView=findViewById<MaskedEditText>(R.id.etChequeDate).text.toString()
                    val fromDate = SimpleDateFormat("dd-MM-yyyy")
                    val to = SimpleDateFormat("yyyy-MM-dd").format(fromDate.parse(dobView))
                    paymentDetails.put("chequeDate",to)
                    // The deposit mode comes from the spinner, with MFSS as the default.
                    paymentDetails.put("chequeDepositMode",mChequeMode)
                }
            }

            try {
                // paymentDetails is attached even when no bank row was selected, in which case it
                // holds only amount and investorName.
                purchase.put("paymentDetails", paymentDetails)
            } catch (e: Exception) {

            }
        } catch (e: Exception) {

        }
        val mPurchaseActivity = this
        // Sends a JSON body; success and failure go to the two handlers below.
        val jsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(Request.Method.POST, url, purchase,
            Response.Listener { response -> callPurchaseNseApiSuccess(url, response) },
            Response.ErrorListener { error -> callPurchaseNseApiError(error) }
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // Adds the API version, the key, the user agent and the bearer token from the
                // session and the application.
                params["Accept"] = Constant.API_ACCEPT_VERSION
                params["apiKey"] = AppApplication.mApiKey
                params["Content-Type"] = "application/json"
                params["User-Agent"] = mSession?.getUserAgent().toString()
                params["Authorization"] = "Bearer " + mSession?.getBearerToken()
                return params
            }
        }
        // This policy raises every error from retry, so Volley ends the request after the first
        // failure.
        jsonObjectRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null when no response arrived, such as a timeout. A 401
                // shows the session-expired dialog on the main thread.
                if(error.networkResponse?.statusCode==401){
                    runOnUiThread { (application as AppApplication).showCommonDailog(this@NfoNseTransactionActivity,getString(R.string.txt_session_expired),getString(R.string.txt_please_login_again_for_continue),"sessionExpired") }
                }
                throw error
            }
        }

        // A new request queue is used for each order.
        Volley.newRequestQueue(mPurchaseActivity).add(jsonObjectRequest)
    }

    /**
     * Closes the sheet and restores Buy and the payment-mode button, then branches on status: 0
     * opens another screen, and -1 shows the server's message.
     */
    private fun callPurchaseNseApiSuccess(requestUrl: String, response: JSONObject) {
        mRequestCount = 0
        // The slide-down end listener also hides rl_filters.
        findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideDownAnimation)
        findViewById<TextView>(R.id.tvBuy).text = getString(R.string.Buy)
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToHide()
        findViewById<TextView>(R.id.tvPaymentMode).visibility = View.VISIBLE

        try {
            val app = getApplication() as AppApplication
            when {
                // Status 0: the result is logged, then result.status decides where the user goes.
                response.optInt("status") == 0 -> {
                    val result = response.optJSONObject("result")

                    insertApiData(
                        requestUrl,
                        "GET REQUEST URL",
                        result.toString(),
                        TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                        Config.PLACE_NSE_ORDER
                    )

                    // A failed order goes straight to the status screen with the result.
                    if (result.optString("status").equals("failed", true)) {
                        val bundle = Bundle()
                        bundle.putString("resultObject", result.toString())
                        val intent = Intent(this, OrderStatusActivity::class.java)
                        intent!!.putExtras(bundle)
                        startActivity(intent);
                    } else if (mPaymentMode.equals(
                            "netBanking",
                            true
                        ) && mPaymentOption.equals("pay_now", true)
                    ) {

                        // For immediate net-banking payment, the first redirection link holds an
                        // anchor tag. Example: "<a href='X'>Pay</a>" loses its prefix and closing
                        // tag to become "X'>Pay", and splitting at the quote leaves "X".
                        val objData = response.optJSONObject("result").optJSONObject("data")

                        val redirectionArray = objData.optJSONArray("redirectionLinks")

                        // With no links, the user lands on the status screen instead.
                        if (redirectionArray.length() > 0) {
                            var siteUrl = redirectionArray.getString(0)
                            siteUrl = siteUrl.replace("<a href='", "")
                            siteUrl = siteUrl.replace("</a>", "")
                            val url = siteUrl.split("'")
                            var intent = Intent(this, PaymentActivity::class.java)
                            intent.putExtra("raw_data", url[0])
                            intent.putExtra("type", "pay_now")
                            // Request code 500 marks the payment screen's result.
                            startActivityForResult(intent, 500)
                        } else {
                            val bundle = Bundle()
                            bundle.putString("resultObject", result.toString())
                            val intent = Intent(this, OrderStatusActivity::class.java)
                            intent!!.putExtras(bundle)
                            startActivity(intent);
                        }
                    } else if (mPaymentMode.equals("upi", true) && mPaymentOption.equals(
                            "pay_now",
                            true
                        )
                    ) {

                        // UPI pay-now uses the same link handling as net banking.
                        val objData = response.optJSONObject("result").optJSONObject("data")

                        val redirectionArray = objData.optJSONArray("redirectionLinks")

                        if (redirectionArray.length() > 0) {
                            var siteUrl = redirectionArray.getString(0)
                            siteUrl = siteUrl.replace("<a href='", "")
                            siteUrl = siteUrl.replace("</a>", "")
                            val url = siteUrl.split("'")
                            var intent = Intent(this, PaymentActivity::class.java)
                            intent.putExtra("raw_data", url[0])
                            intent.putExtra("type", "pay_now")
                            startActivityForResult(intent, 500)
                        } else {
                            val bundle = Bundle()
                            bundle.putString("resultObject", result.toString())
                            val intent = Intent(this, OrderStatusActivity::class.java)
                            intent!!.putExtras(bundle)
                            startActivity(intent);
                        }
                    } else {
                        // Every other mode and option goes to the status screen.
                        val bundle = Bundle()
                        bundle.putString("resultObject", result.toString())
                        val intent = Intent(this, OrderStatusActivity::class.java)
                        intent!!.putExtras(bundle)
                        startActivity(intent);
                    }
                }

                response.optInt("status") == -1 -> {
                    findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideDownAnimation)
                    findViewById<TextView>(R.id.tvBuy).text = getString(R.string.Buy)
                    findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToHide()
                    findViewById<TextView>(R.id.tvPaymentMode).visibility = View.VISIBLE
                    // Status -1 shows the server's message in the app's common dialog.
                    app.showCommonDailog(
                        this,
                        "Failed",
                        response.optString("message"),
                        "message"
                    )
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restores the same UI as the success handler. A response body is shown through its "error"
     * field, a missing connection shows the offline text, and anything else shows nothing.
     */
    private fun callPurchaseNseApiError(error: VolleyError) {
        findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideDownAnimation)
        findViewById<TextView>(R.id.tvBuy).text = getString(R.string.Buy)
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToHide()
        findViewById<TextView>(R.id.tvPaymentMode).visibility = View.VISIBLE

        if (error.networkResponse != null && error.networkResponse.data != null) {
            val vError = VolleyError(String(error.networkResponse.data))
            val message = vError.message
            try {

                val obj = JSONObject(message.toString())
                Toast.makeText(this, obj.optString("error"), Toast.LENGTH_LONG).show()
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }

        } else if (error is NoConnectionError) {
            // Shown only when Volley reports no connection.
            val message = resources.getString(R.string.no_internet)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    // Capitalises the first letter of each word and lower-cases the rest
    fun setUsername(name: String): String {
        val output = StringBuffer()
        // Each run of letters is one word; any other character splits words and is kept. Examples:
        // "HALF_YEARLY" gives "Half_Yearly", and "WEEKLY" gives "Weekly".
        val ourPattern: Pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        val matcher: Matcher = ourPattern.matcher(name)
        while (matcher.find()) {
            val word = matcher.group(1).uppercase(Locale.getDefault()) + matcher.group(2).lowercase(Locale.getDefault())
            // Words contain only letters, so no '$' or '\' reaches appendReplacement's replacement
            // syntax.
            matcher.appendReplacement(output, word)
        }
        // Copies whatever follows the last word, such as trailing digits or symbols.
        matcher.appendTail(output)
        return output.toString()
    }

    /**
     * Fills the deposit-mode spinner. Position 0 maps to MFSS, which matches the field's default,
     * and position 1 maps to CMS.
     */
    fun setChecqueMode() {
        val cheques: MutableList<String> =
            ArrayList()
        cheques.add("Deposit at the service center")
        cheques.add("Deposit at the CMS Branch")

        val spChequeDepositMode: Spinner = findViewById(R.id.spChequeDepositMode)
        val chequeDataAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item, cheques
        )
        chequeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spChequeDepositMode.adapter = chequeDataAdapter

        spChequeDepositMode.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
                // Positions follow the order in which the two labels were added above.
                when (i) {
                    0 -> {
                        mChequeMode = "MFSS"
                    }
                    1 -> {
                        mChequeMode = "CMS"
                    }
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
    }
}
