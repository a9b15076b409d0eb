/*
 * Runs the screen where an investor places a lumpsum (NRP) or SIP purchase, starting from a
 * profile passed in the launching intent and either a preset scheme or a fund-then-scheme pick, as
 * the transactionRoute extra decides. Each pick starts a Volley request for funds, schemes,
 * investment types, scheme details, folios, banks, mandates or ARNs. Each response fills a
 * dropdown or list whose positions map back into a parallel JSONObject list kept in a field, and
 * the raw response is logged through insertApiData. Radio groups and five mutually exclusive
 * payment checkboxes write shared state such as mPurchaseType, mSchemeType, mPaymentMode and
 * mPaymentOption, and setButtonsToggle recomputes whether Buy is allowed after each change.
 * checkValidation gates the payment sheet, Buy calls callPurchaseNseApi to post one JSON order
 * built from that state, and the reply opens PaymentActivity or OrderStatusActivity.
 */
package lorvabex.common.alltransactions

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewNseTransactionBinding
import lorvabex.activity.AppApplication
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.client.adapter.RecycleMandateAdapter
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.utils.AppSession
import lorvabex.utils.Utils
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import lorvabex.client.fragments.mandate.NseMandateFormActivity
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import lorvabex.utils.UtilityKotlin
import java.text.SimpleDateFormat
import java.util.Date
import com.android.volley.AuthFailureError
import com.android.volley.RetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import org.json.JSONException
import android.app.ProgressDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.android.volley.NoConnectionError
import com.android.volley.Request
import kotlin.text.Charsets
import java.text.ParseException
import java.text.DateFormat
import java.text.DecimalFormat
import android.widget.AdapterView.OnItemClickListener
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.RequestQueue
import lorvabex.activity.PaymentActivity
import lorvabex.common.allorderstatus.OrderStatusActivity
import android.widget.Spinner
import java.util.Locale
import java.util.regex.Pattern

class NseTransactionActivity : AppCompatActivity() {

    /**
     * Database handle set once in onCreate; insertApiData dereferences it with !!, so it has to
     * exist before any response is logged, which holds because responses arrive only after
     * onCreate returns.
     */
    private var db: ApiDataBase? = null

    /**
     * Position picked in the folio dropdown: 0 is the New Folio row, an existing folio at position
     * p is mJsonFolioList[p - 1], and -1 means nothing has been picked since the screen opened.
     */
    var mPosFolio = -1

    override fun onPause() {
        super.onPause()

    }

    /**
     * Records one request/response pair under the fixed screen label New Purchase Screen; the
     * network handlers pass the URL, a request label, the raw response text, a formatted time and
     * the Config endpoint constant as end_point.
     */
    private fun insertApiData(url: String, req: String, res: String, date: String, end_point: String) {
        val model = ApiDataModel(url, req, res, "New Purchase Screen", date, end_point)

        // The insert runs on the disk-IO executor, so the database write stays off the main thread
        // on which Volley delivers responses.
        AppExecutors.getInstance().diskIO().execute {
            db!!.apiDao().insertApiData(model)
        }
    }

    // Switches between lumpsum and SIP purchase when the invest option radio changes
    private val onCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        when (binding.contentNseTransaction.rgChooseInvestOpt.indexOfChild(
            findViewById(
                checkedId
            )
        )) {
            // The index comes from the radio's position among rgChooseInvestOpt's children, not
            // from its id, so reordering the children in the layout changes which purchase type
            // each button sets.
            0 -> {
                mPurchaseType = "NRP"
                binding.contentNseTransaction.rbLumpsum.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.colorWhite
                    )
                )
                binding.contentNseTransaction.rbSip.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.colorGrey_500
                    )
                )
            }
            1 -> {
                // SIP later needs a start date, an end date or until-cancelled, a frequency and a
                // selected mandate, all checked in checkValidation before any payment step.
                mPurchaseType = "SIP"
                binding.contentNseTransaction.rbLumpsum.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorGrey_500
                    )
                )
                binding.contentNseTransaction.rbSip.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.colorWhite
                    )
                )
            }
        }
        // Runs for both buttons: it re-decides frequency visibility and refetches scheme details
        // for the new subType, which also rebuilds the SIP date pickers to their defaults.
        updateAmountAndFreq()
        // Investment types are refetched here only while no scheme id is known; once mSchemeId is
        // set, switching purchase type leaves the scheme-type radios as they are.
        if (mSchemeId.isEmpty()) getInvestmentType()
    }

    private lateinit var binding: ActivityOnBoardNewNseTransactionBinding

    lateinit var mSession: AppSession

    /**
     * ARN objects from getArnList, in the same order as the ARN picker after its Select ARN row,
     * so picker position p reads index p - 1; its size also decides whether the ARN row is shown
     * and which arnid the order carries.
     */
    private var mJsonARNList: ArrayList<JSONObject> = ArrayList()

    /**
     * Written only by radioGroup1 as payNow, email, pay_later or already_paid depending on
     * mPaymentMode; a clearCheck fires the listener with -1, which matches no branch, so the last
     * value stays until a radio is picked again.
     */
    private var mPaymentOption = ""

    /**
     * One of netBanking, Mandate, RTGS, cheque or upi, written by the five payment checkboxes and
     * by checkValidation; unticking a checkbox resets it to empty. setButtonsToggle and
     * callPurchaseNseApi compare it case-insensitively.
     */
    private var mPaymentMode = ""

    /**
     * Today plus 8 days as yyyy-MM-dd, written by setDate and checkValidation; setYear reads its
     * year part, so setDate has to run before setMonth, which calls setYear.
     */
    private var mDateAfter8days = ""

    /**
     * Sent as subType in the scheme details, investment type and order requests; NRP is the
     * starting value and matches the first invest-option radio.
     */
    private var mPurchaseType = "NRP"

    /**
     * G, DP or DR from radioGroup2, empty until a scheme type is picked, and sent as
     * investmentType. Only G is handled differently: it hides the frequency row for NRP, reads
     * frequencies from the scheme instead of dividendFrequency, and sends no frequency for a
     * lumpsum order.
     */
    private var mSchemeType = ""

    /**
     * Empty until a scheme is known from the schemeObj extra or the scheme picker; every
     * successful getSchemeDetails response overwrites it with the id of the first returned entry,
     * which is the value sent as schid.
     */
    private var mSchemeId = ""

    /**
     * Group id sent as schemeGroupId by getSchemeDetails and getInvestmentType; set from schemeObj
     * or from the picked scheme.
     */
    private var mSchemeGroupId = ""

    private var mSchemeName = ""

    /**
     * Only setButtonsToggle writes this, always together with the grey or blue Buy background; the
     * Buy click handler ignores taps while it is false.
     */
    private var mIsBuyButtonEnable = false

    /**
     * investorName from the profile extra, sent as paymentDetails.investorName.
     */
    var mInvestorName = ""

    /**
     * nseid from the profile extra; checkValidationForIIn loads nothing unless it is non-empty and
     * not the text null.
     */
    var mNseId = ""

    /**
     * customerid from the profile when that key exists, else iinNo; sent as iinNo and IIN in the
     * order and used as the folio query's iinNo.
     */
    var mIINid = ""

    /**
     * From the profileSelected extra and false when absent; while false, checkValidation stops at
     * its first check and checkValidationForIIn shows a toast instead of loading lists.
     */
    private var isProfileSelected = false

    /**
     * fundid of the picked fund; checkValidation requires it only on the clientHome route, and
     * getSchemeList sends it as its filter.
     */
    var mFundID = ""

    /**
     * MFSS corresponds to position 0 of the cheque deposit spinner and CMS to position 1; sent as
     * chequeDepositMode for cheque payments.
     */
    var mChequeMode = "MFSS"

    /**
     * transactionRoute extra: clientHome makes the user pick a fund and then a scheme, any other
     * value means the scheme arrives preset in schemeObj.
     */
    var mNseRouteName = ""

    /**
     * Profile JSON from the profileData extra, or an empty object when absent; its customerid or
     * iinNo feeds the bank and mandate queries, and it is forwarded as-is to
     * NseMandateFormActivity.
     */
    lateinit var mJSONObjectNseProfile: JSONObject

    /**
     * Reveals the rlFilter payment sheet; slideDownAnimation hides it, and its listener sets
     * rlFilters to GONE once the animation ends.
     */
    private lateinit var slideUpAnimation: Animation

    private lateinit var slideDownAnimation: Animation

    /**
     * The twelve two-digit month numbers 01 to 12 built by setMonth2, in the same order as the
     * spMonth2 names.
     */
    private lateinit var mMonthListNumber2: java.util.ArrayList<String>

    /**
     * True only when the cheque date field holds a complete dd-MM-yyyy date accepted by
     * validateDateFormat; written by the etChequeDate watcher and read by setButtonsToggle.
     */
    private var mIsRightDateFormatForMask2 = false

    private var mRequestCount = 0

    /**
     * Folio objects from the last getFolioList response, in the same order as the folio numbers
     * before New Folio is inserted at position 0.
     */
    private lateinit var mJsonFolioList: ArrayList<JSONObject>

    /**
     * Mandate list with its selection map keyed by list position; checkValidation, setMandateData
     * and callPurchaseNseApi read the entries whose selection value is true.
     */
    private var mMandateAdapter: RecycleMandateAdapter? = null

    /**
     * Mandate objects from the last status-0 mandate response; when that response has no entries
     * it holds one empty JSONObject as a placeholder row.
     */
    private lateinit var mMandateList: java.util.ArrayList<JSONObject>

    /**
     * Scheme JSON passed in schemeObj on routes other than clientHome; stays an empty object on
     * the clientHome route.
     */
    lateinit var mOldSchemeObj: JSONObject

    /**
     * daysOfTheMonth of the first scheme details entry, which setDate turns into the allowed SIP
     * start days; it becomes an empty array at the start of each scheme details response and null
     * when the key is missing.
     */
    private var mSIPDateArray: JSONArray? = null

    /**
     * Shared by two lists: bank accounts for netBanking, RTGS, cheque and upi, and mandates for
     * Mandate mode, swapped in through updateList with the mode string; setButtonsToggle and
     * callPurchaseNseApi read its selection in every mode.
     */
    private var mBankAdapter: RecycleBankAdapter? = null

    /**
     * Bank accounts from handleBankListResponse; re-sent to mBankAdapter each time a bank-based
     * payment checkbox is ticked.
     */
    private lateinit var mBankList: java.util.ArrayList<JSONObject>

    /**
     * Scheme objects aligned with the scheme picker's names, so the picked index yields the group
     * id, scheme id and name.
     */
    private lateinit var mJsonTopSchemeList: List<JSONObject>

    /**
     * Fund objects aligned with the fund picker's names, so the picked index yields the fundid.
     */
    private lateinit var mJsonFundList: List<JSONObject>

    /**
     * Position in the ARN picker: 0 is Select ARN and -1 means no pick, and both send an empty
     * arnid when the picker is in use.
     */
    var mPosArn = -1

    var mPosFreq = -1

    var mPosFreQuency = -1

    var mPosStartDate = -1

    var mPosEndDate = -1

    var mPosStartMonth = -1

    var mPosEndMonth = -1

    var mPosStartYear = -1

    var mPosEndYear = -1

    /**
     * Start day of the SIP as two-digit text; set only by setDate and its picker, which also copy
     * it into mEndDate, so the end day always equals the start day.
     */
    var mStartDate = ""

    var mEndDate = ""

    var mStartYear = ""

    /**
     * Start month as the short month name shown in spMonth, not a number, so mSeletedDate has the
     * form year-name-day.
     */
    var mStartMonth = ""

    var mEndMoth = ""

    var mEndYear = ""

    /**
     * Rebuilt as mEndYear-mEndMoth-mEndDate when an end month or year is picked and again while
     * the order is built; its month part is a short month name from formatMonth.
     */
    var mSeletedEndDate: String = ""

    /**
     * Rebuilt as mStartYear-mStartMonth-mStartDate by each start picker; passed through
     * UtilityKotlin.covertDateString before being compared in checkValidation and sent as
     * startDate.
     */
    var mSeletedDate = ""

    /**
     * Picked frequency in the title case produced by setUsername; lower-cased when sent, so
     * Monthly goes out as monthly.
     */
    var mFrequency: String = ""

    /**
     * Today plus 8 days, computed in setDate to pick the default start day.
     */
    private lateinit var mCalendar: Calendar

    /**
     * Distinct years of today plus 8 days, plus one month and plus two months, so it holds one
     * year or, across a year end, two.
     */
    private lateinit var mYearList: ArrayList<String>

    /**
     * End years from the year of today plus 1 year, 1 month and 8 days up to 2099.
     */
    private lateinit var mYearList2: ArrayList<String>

    /**
     * Two-digit month numbers of the three start months offered in spMonth, in the same order.
     */
    private lateinit var mMonthListNumber: java.util.ArrayList<String>

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Data binding inflates the layout; all later view access goes through
        // binding.contentNseTransaction and its lyToolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_on_board_new_nse_transaction)

        db = ApiDataBase.getInstance(applicationContext)

        // The order matters: initializer creates mSession, the lists and animations used below;
        // getDataFromBundle may start requests, but Volley posts their replies to the main thread,
        // which runs them only after onCreate returns, so the adapters built in setAdapters exist
        // by then.
        initializer()
        // Runs before getArnList has answered, while mJsonARNList is still empty, so the ARN row
        // always starts hidden here and setArnList shows it later when needed.
        initialUiSetUp()
        getDataFromBundle()
        // Makes the dropdown fields non-typable before their adapters are bound.
        makeDropDownOnlyView()
        setAdapters()
        setButtonsToggle()
        setListeners()
        setChecqueMode()
        // The ARN list is fetched on every launch, independent of route and profile.
        getArnList()
    }

    private fun initializer() {
        // Session object shared by all requests for host, hosting path, login type, uid and
        // levelNo.
        mSession = AppSession.getInstance(this)
        mMandateList = ArrayList()
        mOldSchemeObj = JSONObject()

        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
        // Starts empty so the payment checkbox handlers can test its size before any bank response
        // arrives.
        mBankList = ArrayList()
    }

    /**
     * Reads the launching extras and chooses between two flows. On the clientHome route the fund
     * picker is shown and getFundList starts the fund-then-scheme chain; on any other route the
     * scheme comes from schemeObj, the scheme field is disabled and prefilled, and folios,
     * investment types and the IIN-based lists are requested at once. Any exception, such as a
     * missing schemeObj or profileData that is not JSON, is caught and printed, and the remaining
     * setup steps are skipped.
     */
    private fun getDataFromBundle() {
        mJSONObjectNseProfile = JSONObject()
        val bundle = intent.extras
        try {
            if (bundle != null) {
                isProfileSelected =
                    if (bundle.containsKey("profileSelected"))
                        bundle.getBoolean("profileSelected") else false
                if (bundle.containsKey("profileData")) {
                    mJSONObjectNseProfile = JSONObject(bundle.getString("profileData"))
                    mNseId = mJSONObjectNseProfile.optString("nseid")

                    mInvestorName = mJSONObjectNseProfile.optString("investorName")
                }
                // customerid wins over iinNo when the profile has both keys.
                mIINid = if (mJSONObjectNseProfile.has("customerid"))
                    mJSONObjectNseProfile.optString("customerid") else mJSONObjectNseProfile.optString(
                    "iinNo"
                )
                // Kept in a static field of AppApplication, so any other screen reading that field
                // sees this same profile object.
                AppApplication.sIinProfileObject = mJSONObjectNseProfile
                if (bundle.containsKey("transactionRoute")) {
                    // The string template turns a null value into the text null, which does not
                    // equal clientHome and so selects the preset-scheme flow.
                    mNseRouteName = "${bundle.getString("transactionRoute")}"
                }
                if (mNseRouteName == "clientHome") {
                    binding.contentNseTransaction.clFundName.visibility = View.VISIBLE
                    binding.contentNseTransaction.clSchemeName.visibility = View.GONE

                    binding.contentNseTransaction.tilScheme.isEnabled = true
                    getFundList()
                } else {
                    // The !! throws when schemeObj is absent; the catch below then leaves the
                    // scheme, folio and investment type setup undone.
                    mOldSchemeObj = JSONObject(bundle.getString("schemeObj")!!)
                    binding.contentNseTransaction.tilScheme.isEnabled = false
                    binding.contentNseTransaction.clFundName.visibility = View.GONE
                    binding.contentNseTransaction.clSchemeName.visibility = View.VISIBLE
                    mSchemeId = Utils.getSchemeIdFromAll(mOldSchemeObj)
                    mSchemeGroupId = mOldSchemeObj.optString("schemeGroupId")
                    // The group name is preferred for display; schemeName is used only when
                    // schemeGroupName is missing.
                    mSchemeName =
                        if (mOldSchemeObj.has("schemeGroupName"))
                            mOldSchemeObj.optString("schemeGroupName") else mOldSchemeObj.optString(
                            "schemeName"
                        )

                    // The amount is prefilled only when the scheme carries lumpsumMinAmount;
                    // otherwise it stays empty and checkValidation asks for it.
                    if (mOldSchemeObj.has("lumpsumMinAmount"))
                        binding.contentNseTransaction.amount.setText(mOldSchemeObj.optString("lumpsumMinAmount"))
                    binding.contentNseTransaction.spTopScheme.setText(mSchemeName)
                    binding.contentNseTransaction.tilFolio.visibility = View.VISIBLE

                    getFolioList()
                    getInvestmentType()
                    // Loads folios, banks and mandates only when a profile with an nseid was
                    // passed.
                    checkValidationForIIn()
                }
            }
        } catch (e: Exception) {
            println("abc" + e.localizedMessage)
        }

    }

    /**
     * Pixel width of the default display, passed to both recycler adapters.
     */
    private fun getDisplayWidth(): Int {
        val display = windowManager!!.defaultDisplay
        return display.width
    }

    /**
     * Both lists scroll horizontally and start empty; their data arrives later through updateList.
     * A tap in the bank list re-runs setButtonsToggle, because a selected row is one of the Buy
     * conditions for every payment mode.
     */
    private fun setAdapters() {
        var layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.contentNseTransaction.recycleView.layoutManager = layoutManager
        binding.contentNseTransaction.recycleView.setHasFixedSize(true)

        layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.contentNseTransaction.rvMandateList.layoutManager = layoutManager
        binding.contentNseTransaction.rvMandateList.setHasFixedSize(true)


        mBankAdapter = RecycleBankAdapter(this, ArrayList(), getDisplayWidth(),
            { position ->
                try {
                    setButtonsToggle()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            })

        mMandateAdapter = RecycleMandateAdapter(this, ArrayList(), getDisplayWidth(),
            { position ->
                try {
                    mMandateAdapter?.mDataList!![position]
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            })

        binding.contentNseTransaction.rvMandateList.adapter = mMandateAdapter

        binding.contentNseTransaction.recycleView.adapter = mBankAdapter
    }

    private fun setListeners() {
        binding.lyToolbar.ivBackTransactions.setOnClickListener { onBackPressed() }
        // Tapping the payment mode row runs checkValidation, which either opens the payment sheet
        // or, for a SIP without pay-now, places the order directly.
        binding.contentNseTransaction.tvPaymentMode.setOnClickListener { checkValidation() }
        binding.contentNseTransaction.rgChooseInvestOpt.setOnCheckedChangeListener(onCheckedChangeListener)
        // Click listeners rather than checked-change listeners, so the programmatic isChecked
        // writes inside each handler do not re-enter the handlers.
        binding.contentNseTransaction.checkbox1.setOnClickListener { onCheck1Click() }
        binding.contentNseTransaction.checkbox2.setOnClickListener { onCheck2Click() }
        binding.contentNseTransaction.checkbox3.setOnClickListener { onCheck3Click() }
        binding.contentNseTransaction.checkbox4.setOnClickListener { onCheck4Click() }
        binding.contentNseTransaction.checkbox5.setOnClickListener { onCheck5Click() }
        // Close only starts the slide-down; the listener set on slideDownAnimation further down
        // hides rlFilters when it ends.
        binding.contentNseTransaction.ivClose.setOnClickListener { binding.contentNseTransaction.rlFilter.startAnimation(slideDownAnimation) }

        // Taps do nothing while setButtonsToggle has left mIsBuyButtonEnable false.
        binding.contentNseTransaction.tvBuy.setOnClickListener {
            if (mIsBuyButtonEnable)
                callPurchaseNseApi()
        }
        // Opens the mandate form with the current profile; coming back does not reload the mandate
        // list, which only getMandateList fills.
        binding.contentNseTransaction.tvCreateMandate.setOnClickListener {
            val intent = Intent(this, NseMandateFormActivity::class.java)
            intent.putExtra("result", mJSONObjectNseProfile.toString())
            intent.putExtra("fromNavigationPoint", "profile")
            startActivity(intent)
        }
        // The two radios stand for different options per mode: for netBanking and upi radio1 is
        // payNow and radio2 is email, for RTGS radio1 is pay_later and radio2 is already_paid. For
        // Mandate and cheque the option row is hidden and neither branch applies.
        binding.contentNseTransaction.radioGroup1.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.radio1 -> {
                    if (mPaymentMode.equals(
                            "netBanking",
                            true
                        ) || mPaymentMode.equals("upi", true)
                    ) {
                        mPaymentOption = "payNow"
                        binding.contentNseTransaction.linerBankList.visibility = View.VISIBLE
                    } else if (mPaymentMode.equals("RTGS", true)) {
                        mPaymentOption = "pay_later"
                        // pay_later hides the transfer details, since only a bank selection is
                        // then required.
                        binding.contentNseTransaction.linerDate.visibility = View.GONE
                    }
                    setButtonsToggle()
                }
                R.id.radio2 -> {
                    if (mPaymentMode.equals("netBanking", true) || mPaymentMode.equals(
                            "upi",
                            true
                        )
                    ) {
                        mPaymentOption = "email"
                        binding.contentNseTransaction.linerBankList.visibility = View.VISIBLE
                    } else if (mPaymentMode.equals(
                            "RTGS", true
                        )
                    ) {
                        mPaymentOption = "already_paid"
                        // already_paid reveals linerDate with the transfer number and the transfer
                        // date field, which setButtonsToggle checks and callPurchaseNseApi sends
                        // as UTR and transferDate.
                        binding.contentNseTransaction.linerDate.visibility = View.VISIBLE
                    }


                    setButtonsToggle()
                }
            }
        }

        // Each scheme type refetches scheme details for that investmentType; the clearCheck in
        // setFundList arrives here as -1 and changes nothing.
        binding.contentNseTransaction.radioGroup2.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.radioSchemeType1 -> {
                    mSchemeType = "G"
                    updateAmountAndFreq()
                }
                R.id.radioSchemeType2 -> {
                    mSchemeType = "DP"
                    updateAmountAndFreq()
                }
                R.id.radioSchemeType3 -> {
                    mSchemeType = "DR"
                    updateAmountAndFreq()
                }
            }
        }
        // Until-cancelled hides the end date row; checkValidation then skips its one-year rule and
        // callPurchaseNseApi builds the end date from the start month and day instead of the end
        // pickers.
        binding.contentNseTransaction.untilCancel.setOnCheckedChangeListener { compoundButton, isBoolChecked ->
            if (isBoolChecked) {
                binding.contentNseTransaction.linerSipEndDate.visibility = View.GONE
            } else {
                binding.contentNseTransaction.linerSipEndDate.visibility = View.VISIBLE
            }
        }

        // The field named dateofBirth holds the RTGS transfer date in dd-MM-yyyy form;
        // callPurchaseNseApi reads it as transferDate.
        binding.contentNseTransaction.dateofBirth.addTextChangedListener(object : TextWatcher {

            // Length before each edit, compared in afterTextChanged to recognise deletions.
            var beforeTextChangedLength = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                beforeTextChangedLength = s.length
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // No validation while characters are being deleted
                // Only deletions return early, so a paste that replaces text with something of
                // equal or greater length is still validated.
                if (beforeTextChangedLength > s.length) {
                    return
                }
                val text = s.toString()
                val length = text.length
                // Ten characters is the length of a full dd-MM-yyyy date; shorter text is flagged
                // on the field, and Buy is re-evaluated either way.
                if (length == 10) {
                    if (validateDateFormat(text)) {
                        setButtonsToggle()
                    } else {
                        binding.contentNseTransaction.dateofBirth.error = ""
                        binding.contentNseTransaction.dateofBirth.requestFocus()
                        setButtonsToggle()
                    }
                } else {
                    binding.contentNseTransaction.dateofBirth.error = ""
                    binding.contentNseTransaction.dateofBirth.requestFocus()
                    setButtonsToggle()
                }
            }
        })


        // Same checks as the transfer date field, but the outcome is stored in
        // mIsRightDateFormatForMask2, which setButtonsToggle requires for cheque payments.
        binding.contentNseTransaction.etChequeDate.addTextChangedListener(object : TextWatcher {

            var beforeTextChangedLength = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                beforeTextChangedLength = s.length
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // No validation while characters are being deleted
                if (beforeTextChangedLength > s.length) {
                    return
                }
                val text = s.toString()
                val length = text.length
                // A complete date that parses and is not in the future sets the flag; anything
                // else clears it before Buy is re-evaluated.
                if (length == 10) {
                    if (validateDateFormat(text)) {
                        mIsRightDateFormatForMask2 = true
                        setButtonsToggle()
                    } else {
                        mIsRightDateFormatForMask2 = false
                        setButtonsToggle()
                        binding.contentNseTransaction.etChequeDate.error = ""
                        binding.contentNseTransaction.etChequeDate.requestFocus()
                    }
                } else {
                    mIsRightDateFormatForMask2 = false
                    binding.contentNseTransaction.etChequeDate.error = ""
                    binding.contentNseTransaction.etChequeDate.requestFocus()
                    setButtonsToggle()
                }
            }
        })

        // rlFilters is hidden only after the slide-down finishes, so the sheet stays drawn while
        // it animates out.
        slideDownAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(arg0: Animation) {}
            override fun onAnimationRepeat(arg0: Animation) {}
            override fun onAnimationEnd(arg0: Animation) {
                binding.contentNseTransaction.rlFilters.visibility = View.GONE
            }
        })

        // Each change to the transfer number re-evaluates Buy, because RTGS already_paid requires
        // it to be non-empty.
        binding.contentNseTransaction.etTransferNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                setButtonsToggle()
            }
        })
        // Each change to the cheque number re-evaluates Buy, because cheque payments require it to
        // be non-empty.
        binding.contentNseTransaction.etChequeNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                setButtonsToggle()
            }
        })
    }

    /**
     * Handles the netBanking checkbox. The five checkboxes act as one exclusive choice: ticking
     * one highlights its row, unticks the other four and sets mPaymentMode; unticking clears
     * mPaymentMode and hides every payment section. For netBanking the bank list is shown with Pay
     * Now and Send Payment options.
     */
    private fun onCheck1Click() {
        if (binding.contentNseTransaction.checkbox1.isChecked) {
            binding.contentNseTransaction.linerCheck1.setBackgroundResource(R.drawable.selected_payment_mode)
            binding.contentNseTransaction.linerCheck2.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck3.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck4.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck5.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.checkbox1.isChecked = true
            binding.contentNseTransaction.checkbox2.isChecked = false
            binding.contentNseTransaction.checkbox3.isChecked = false
            binding.contentNseTransaction.checkbox4.isChecked = false
            binding.contentNseTransaction.checkbox5.isChecked = false
            // Reset previous selection and show pay now for net banking
            mPaymentMode = "netBanking"
            binding.contentNseTransaction.tvListLavel.setText(this.getString(R.string.Choose_Bank))
            binding.contentNseTransaction.radio1.setText(this.getString(R.string.Pay_Now))
            binding.contentNseTransaction.radio2.setText(this.getString(R.string.Send_Payment))
            // Clearing radioGroup1 means a new option has to be picked before setButtonsToggle can
            // enable Buy for this mode.
            binding.contentNseTransaction.radioGroup1.clearCheck()
            // The bank list is re-sent with the netBanking mode only when some banks have arrived.
            if (mBankList!!.size > 0) {
                mBankAdapter!!.updateList(mBankList!!, mPaymentMode)
            }
            binding.contentNseTransaction.linerPaymentOption.visibility = View.VISIBLE
            binding.contentNseTransaction.linerBankList.visibility = View.VISIBLE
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
            binding.contentNseTransaction.linerPaymentOption.visibility = View.GONE
            binding.contentNseTransaction.linerBankList.visibility = View.GONE
            binding.contentNseTransaction.linerDate.visibility = View.GONE
            binding.contentNseTransaction.linerCheque.visibility = View.GONE
            binding.contentNseTransaction.linerChequeDate.visibility = View.GONE
            binding.contentNseTransaction.llChequeDepositMode.visibility = View.GONE
        }
        setButtonsToggle()
    }

    /**
     * Handles the Mandate checkbox. The mandate list is loaded into mBankAdapter, the adapter also
     * used for banks, so the selection that setButtonsToggle and callPurchaseNseApi read in this
     * mode is a mandate; no payment option radios are shown.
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
            if (mMandateList!!.size > 0) {
                mBankAdapter!!.updateList(mMandateList!!, mPaymentMode)
            }
            binding.contentNseTransaction.linerBankList.visibility = View.VISIBLE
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

// ------------------------------
// Check 3 Logic
// ------------------------------
    private fun onCheck3Click() {

        // RTGS shows the bank list with Pay Later and Already Paid options; the transfer details
        // appear only after Already Paid is picked in radioGroup1.
        if (binding.contentNseTransaction.checkbox3.isChecked) {
            mPaymentMode = "RTGS"

            binding.contentNseTransaction.linerCheck1.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck2.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck3.setBackgroundResource(R.drawable.selected_payment_mode)
            binding.contentNseTransaction.linerCheck4.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck5.setBackgroundResource(R.drawable.unselected_payment_mode)

            binding.contentNseTransaction.checkbox1.isChecked = false
            binding.contentNseTransaction.checkbox2.isChecked = false
            binding.contentNseTransaction.checkbox3.isChecked = true
            binding.contentNseTransaction.checkbox4.isChecked = false
            binding.contentNseTransaction.checkbox5.isChecked = false
            binding.contentNseTransaction.tvListLavel.text = getString(R.string.Choose_Bank)
            if (mBankList!!.size > 0) {
                mBankAdapter!!.updateList(mBankList!!, mPaymentMode )
            }
            binding.contentNseTransaction.linerPaymentOption.visibility = View.VISIBLE

            //enable payment option
            binding.contentNseTransaction.radio1.text = getString(R.string.Pay_Later)
            binding.contentNseTransaction.radio2.text = getString(R.string.Already_Paid)
            binding.contentNseTransaction.radioGroup1.clearCheck()
            binding.contentNseTransaction.linerBankList.visibility = View.VISIBLE

            binding.contentNseTransaction.linerDate.visibility = View.GONE
            binding.contentNseTransaction.linerCheque.visibility = View.GONE
            binding.contentNseTransaction.linerChequeDate.visibility = View.GONE
            binding.contentNseTransaction.llChequeDepositMode.visibility = View.GONE
        }

        else {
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

// ------------------------------
// Check 4 Logic
// ------------------------------
    private fun onCheck4Click() {

        // Cheque mode shows the bank list plus cheque number, cheque date and deposit mode;
        // setButtonsToggle then needs a cheque number, a valid cheque date and a selected bank.
        if (binding.contentNseTransaction.checkbox4.isChecked) {
            mPaymentMode = "cheque"

            binding.contentNseTransaction.linerCheck1.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck2.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck3.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck4.setBackgroundResource(R.drawable.selected_payment_mode)
            binding.contentNseTransaction.linerCheck5.setBackgroundResource(R.drawable.unselected_payment_mode)

            binding.contentNseTransaction.checkbox1.isChecked = false
            binding.contentNseTransaction.checkbox2.isChecked = false
            binding.contentNseTransaction.checkbox3.isChecked = false
            binding.contentNseTransaction.checkbox4.isChecked = true
            binding.contentNseTransaction.checkbox5.isChecked = false
            binding.contentNseTransaction.tvListLavel.text = getString(R.string.Choose_Bank)
            if (mBankList!!.size > 0) {
                mBankAdapter!!.updateList(mBankList!!, mPaymentMode)
            }
            binding.contentNseTransaction.linerBankList.visibility = View.VISIBLE

            // show cheque details
            binding.contentNseTransaction.linerChequeDate.visibility = View.VISIBLE
            binding.contentNseTransaction.linerCheque.visibility = View.VISIBLE
            binding.contentNseTransaction.llChequeDepositMode.visibility = View.VISIBLE
            binding.contentNseTransaction.linerPaymentOption.visibility = View.GONE
            binding.contentNseTransaction.linerDate.visibility = View.GONE
        }

        else {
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
        setButtonsToggle()
    }

    /**
     * Handles the upi checkbox with the same labels, bank list and option flow as netBanking; the
     * two differ in the paymentMode values callPurchaseNseApi writes.
     */
    private fun onCheck5Click() {
        if (binding.contentNseTransaction.checkbox5.isChecked) {
            binding.contentNseTransaction.linerCheck5.setBackgroundResource(R.drawable.selected_payment_mode)
            binding.contentNseTransaction.linerCheck1.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck2.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck3.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck4.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.checkbox5.isChecked = true
            binding.contentNseTransaction.checkbox1.isChecked = false
            binding.contentNseTransaction.checkbox2.isChecked = false
            binding.contentNseTransaction.checkbox3.isChecked = false
            binding.contentNseTransaction.checkbox4.isChecked = false

            mPaymentMode = "upi"
            binding.contentNseTransaction.tvListLavel.text = getString(R.string.Choose_Bank)
            binding.contentNseTransaction.radio1.text = getString(R.string.Pay_Now)
            binding.contentNseTransaction.radio2.text = getString(R.string.Send_Payment)
            binding.contentNseTransaction.radioGroup1.clearCheck()
            if (mBankList!!.size > 0) {
                mBankAdapter!!.updateList(mBankList!!, mPaymentMode)
            }
            binding.contentNseTransaction.linerPaymentOption.visibility = View.VISIBLE
            binding.contentNseTransaction.linerBankList.visibility = View.VISIBLE
            binding.contentNseTransaction.linerDate.visibility = View.GONE
            binding.contentNseTransaction.linerCheque.visibility = View.GONE
            binding.contentNseTransaction.linerChequeDate.visibility = View.GONE
            binding.contentNseTransaction.llChequeDepositMode.visibility = View.GONE
        } else {
            mPaymentMode = ""
            binding.contentNseTransaction.linerCheck5.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck1.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck2.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck3.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck4.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.checkbox5.isChecked = false
            binding.contentNseTransaction.checkbox1.isChecked = false
            binding.contentNseTransaction.checkbox2.isChecked = false
            binding.contentNseTransaction.checkbox3.isChecked = false
            binding.contentNseTransaction.checkbox4.isChecked = false
            binding.contentNseTransaction.linerPaymentOption.visibility = View.GONE
            binding.contentNseTransaction.linerBankList.visibility = View.GONE
            binding.contentNseTransaction.linerDate.visibility = View.GONE
            binding.contentNseTransaction.linerCheque.visibility = View.GONE
            binding.contentNseTransaction.linerChequeDate.visibility = View.GONE
            binding.contentNseTransaction.llChequeDepositMode.visibility = View.GONE
        }
        setButtonsToggle()
    }

    /**
     * Hides every section that depends on later choices, so the form opens up step by step as
     * scheme, scheme type, purchase type and payment mode are picked.
     */
    private fun initialUiSetUp() {
        binding.contentNseTransaction.llSchemeType.visibility = View.GONE
        binding.contentNseTransaction.llOtherPart.visibility = View.GONE
        binding.contentNseTransaction.relFrequency.visibility = View.GONE
        binding.contentNseTransaction.tilFolio.visibility = View.GONE
        binding.contentNseTransaction.linerPaymentOption.visibility = View.GONE
        binding.contentNseTransaction.linerBankList.visibility = View.GONE
        binding.contentNseTransaction.linerDate.visibility = View.GONE
        binding.contentNseTransaction.linerCheque.visibility = View.GONE
        binding.contentNseTransaction.linerChequeDate.visibility = View.GONE
        binding.contentNseTransaction.llChequeDepositMode.visibility = View.GONE
        binding.contentNseTransaction.rlFilters.visibility = View.GONE
        // The ARN row needs a broker login and more than one ARN; any other login never sees it.
        if (mSession!!.loginType == "broker") {
            if (mJsonARNList.size > 1)
                binding.contentNseTransaction.llArn.visibility = View.VISIBLE
            else
                binding.contentNseTransaction.llArn.visibility = View.GONE
        } else {
            binding.contentNseTransaction.llArn.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Passing null clears any error marker left on the transfer date field when the screen
        // returns to the foreground.
        binding.contentNseTransaction.dateofBirth.error = null
    }

    /**
     * The frequency row is hidden only when the scheme type is G and the purchase type is not SIP;
     * DP and DR keep it even for lumpsum, whose order carries the picked frequency. Scheme details
     * are then refetched for the new combination.
     */
    private fun updateAmountAndFreq() {
        if (mSchemeType.equals("G", true)) {
            if (mPurchaseType.equals("SIP", true))
                binding.contentNseTransaction.llFreq.visibility = View.VISIBLE
            else
                binding.contentNseTransaction.llFreq.visibility = View.GONE

        } else
            binding.contentNseTransaction.llFreq.visibility = View.VISIBLE

        getSchemeDetails()
        // checkValidation can hide linerCheck2 for a pending mandate; this shows it again on every
        // scheme type or purchase type change.
        binding.contentNseTransaction.linerCheck2.visibility = View.VISIBLE
    }

    // Checks applicant, fund, scheme, scheme type and amount, then either opens the
    // payment sheet or, for a SIP, checks the dates, frequency and mandate before purchasing.
    private fun checkValidation(): Any =

        if (!isProfileSelected) {
            Toast.makeText(
                this,
                getString(R.string.new_purchase_select_applicant), Toast.LENGTH_SHORT
            ).show()

        } else if (mFundID.isEmpty() && mNseRouteName == "clientHome") {
            Toast.makeText(
                this,
                getString(R.string.new_purchase_text_select_fund),
                Toast.LENGTH_SHORT
            ).show()

        } else if (mSchemeId.isEmpty()) {
            Toast.makeText(
                this,
                getString(R.string.new_purchase_text_select_scheme),
                Toast.LENGTH_SHORT
            ).show()
        } else if (binding.contentNseTransaction.radioGroup2.checkedRadioButtonId == -1) {
            Toast.makeText(
                this,
                getString(R.string.new_purchase_text_select_scheme_type), Toast.LENGTH_SHORT
            ).show()
        } else if (binding.contentNseTransaction.radioGroup2.checkedRadioButtonId != -1 && binding.contentNseTransaction.tvErrorMessage.visibility == View.VISIBLE) {
            // tvErrorMessage is shown by getSchemeDetails or getInvestmentType when nothing is
            // available for the current pick, so a checked scheme type with that message still
            // blocks.
            Toast.makeText(
                this,
                getString(R.string.new_purchase_text_select_another_scheme_type),
                Toast.LENGTH_SHORT
            ).show()
        } else if (binding.contentNseTransaction.amount.text.toString() == "") {
            // Only emptiness is checked here; the amount's value is not compared with any minimum.
            Toast.makeText(
                this,
                getString(R.string.error_empty_amount),
                Toast.LENGTH_SHORT
            ).show()
        } else if (mPurchaseType.equals(
                "NRP",
                ignoreCase = true
            )
        ) {
            // Lumpsum skips all date, frequency and mandate checks and opens the payment sheet
            // directly.
            Utils.hideKeyBoardFromAnyWhere(this)
            binding.contentNseTransaction.rlFilters.visibility =
                View.VISIBLE
            binding.contentNseTransaction.rlFilter.startAnimation(slideUpAnimation)
        } else {
            try {
                // Both dates are compared at midnight: today plus 8 days and the chosen start are
                // each formatted or converted to yyyy-MM-dd and parsed back, which drops the time
                // of day.
                val mDateFormat = SimpleDateFormat("yyyy-MM-dd")
                val dateBefore8days = Date()
                val dateAfter8days = Date()

                val c = Calendar.getInstance()
                c.add(Calendar.DATE, 8)

                val resultDate = c.time

                mDateAfter8days = mDateFormat.format(resultDate)

                dateAfter8days.time = mDateFormat.parse(mDateAfter8days).time
                // The converted start is parsed with the yyyy-MM-dd pattern below, so
                // covertDateString has to produce that form; any other text throws ParseException,
                // which the catch at the end only logs.
                val mStartDateFormatSubmit: String =
                    UtilityKotlin.covertDateString(mSeletedDate)

                val mSeletedEndDateSubmit = if (binding.contentNseTransaction.untilCancel.isChecked
                    || TextUtils.isEmpty(mSeletedEndDate)
                ) "" else UtilityKotlin.covertDateString(mSeletedEndDate)

                // Despite its name, dateBefore8days now holds the chosen SIP start date at
                // midnight.
                dateBefore8days.time = mDateFormat.parse(mStartDateFormatSubmit).time


                // Whole days from start to end: the millisecond difference divided by 86,400,000
                // and truncated. An end 365 days after the start gives 365 and passes the check
                // below; 300 days gives 300 and is rejected. Until-cancelled or an empty end date
                // gives 0.
                val numOfDays =
                    if (binding.contentNseTransaction.untilCancel.isChecked || mSeletedEndDate == "") 0L else (mDateFormat.parse(
                        mSeletedEndDateSubmit
                    ).time - dateBefore8days.time) / (1000 * 60 * 60 * 24)

                // A start earlier than today plus 8 days is rejected; a start on exactly that day
                // passes because the comparison is strict.
                if (dateBefore8days.time < dateAfter8days.time) {
                    Toast.makeText(
                        this,
                        getString(R.string.sip_date_will_be_8_days_ahead),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (!binding.contentNseTransaction.untilCancel.isChecked && numOfDays < 363) {   //min 1 year

                    Toast.makeText(
                        this,
                        getString(R.string.sip_end_date_will_be_1_year),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (mFrequency.isEmpty()) {
                    Toast.makeText(
                        this,
                        getString(R.string.text_select_frequency),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Every SIP needs a selected entry in mMandateAdapter, whether or not its
                    // first payment then goes through the payment sheet.
                    if (mMandateAdapter?.mHashSelection!!.containsValue(true)) {
                        Utils.hideKeyBoardFromAnyWhere(this)
                        // With pay-now ticked the payment sheet opens; if the selected mandate's
                        // code is pending, the Mandate payment option is hidden from that sheet.
                        if (binding.contentNseTransaction.checkPayNow.isChecked) {
                            // Walks keys 0 until the map size, assuming the selection map is keyed
                            // by list position; a missing key makes !! throw into the catch below.
                            for (i in 0 until mMandateAdapter?.mHashSelection!!.size) {
                                if (mMandateAdapter?.mHashSelection!![i]!!) {

                                    val dataObj: JSONObject? =
                                        if (mMandateAdapter != null && mMandateAdapter!!.mDataList != null)
                                            mMandateAdapter!!.mDataList!![i]
                                        else null

                                    if (dataObj?.optString("mandateCode")
                                            .equals("pending", ignoreCase = true)
                                    ) {
                                        binding.contentNseTransaction.linerCheck2.visibility = View.GONE
                                    } else {
                                        binding.contentNseTransaction.linerCheck2.visibility = View.VISIBLE
                                    }

                                }
                            }
                            binding.contentNseTransaction.rlFilters.visibility =
                                View.VISIBLE
                            binding.contentNseTransaction.rlFilter.startAnimation(slideUpAnimation)
                        } else {
                            // Without pay-now the order is placed at once as a Mandate payment,
                            // without opening the sheet or checking mIsBuyButtonEnable.
                            mPaymentMode = "Mandate"
                            callPurchaseNseApi()
                        }

                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.purchase_mandate_selection),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("ERROR SIP:", e.localizedMessage)
            }
        }

    // Updates the buy button state according to the requirements of the selected payment mode
    private fun setButtonsToggle() {
        // Only whether either radio is checked matters here; what each radio means depends on the
        // mode, as set in radioGroup1's listener.
        val isYesBuy = binding.contentNseTransaction.radio1.isChecked
        val isNewBuy = binding.contentNseTransaction.radio2.isChecked

        // Each mode branch first requires its own checkbox to be ticked and then the inputs that
        // mode needs; any failed condition greys the button and disables it.
        if (mPaymentMode.equals("netBanking", true)) {

            if (!binding.contentNseTransaction.checkbox1.isChecked) {
                binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else {
                if (isYesBuy || isNewBuy) {
                    // netBanking needs an option picked and a selected row in mBankAdapter, which
                    // in this mode holds bank accounts.
                    if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                        mIsBuyButtonEnable = true
                        binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_blue)
                    } else {
                        binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                        mIsBuyButtonEnable = false
                    }
                } else {
                    binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                    mIsBuyButtonEnable = false
                }
            }

        } else if (mPaymentMode.equals("upi", true)) {

            if (!binding.contentNseTransaction.checkbox5.isChecked) {
                binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else {
                if (isYesBuy || isNewBuy) {
                    // upi has the same conditions as netBanking: an option and a selected bank.
                    if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                        mIsBuyButtonEnable = true
                        binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_blue)
                    } else {
                        binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                        mIsBuyButtonEnable = false
                    }
                } else {
                    binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                    mIsBuyButtonEnable = false
                }
            }
        } else if (mPaymentMode.equals("Mandate", true)) {

            if (!binding.contentNseTransaction.checkbox2.isChecked) {
                binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else {
                // In Mandate mode mBankAdapter holds the mandate list, so this checks that a
                // mandate is picked; no option radio is required.
                if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                    mIsBuyButtonEnable = true
                    binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_blue)
                } else {
                    binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                    mIsBuyButtonEnable = false
                }
            }
        } else if (mPaymentMode.equals("RTGS", true)) {

            if (!binding.contentNseTransaction.checkbox3.isChecked) {
                binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else {

                if (isYesBuy || isNewBuy) {

                    // already_paid needs the transfer number and transfer date filled instead of a
                    // bank selection.
                    if (mPaymentOption.equals("already_paid", true)) {
                        if (binding.contentNseTransaction.etTransferNo.text.toString().isNotEmpty() &&
                                binding.contentNseTransaction.dateofBirth.text.toString().isNotEmpty()
                        ) {

                            if (mIsRightDateFormatForMask2) {
                                binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                                mIsBuyButtonEnable = false
                            } else {
                                mIsBuyButtonEnable = true
                                binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_blue)
                            }

                        } else {
                            binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                            mIsBuyButtonEnable = false
                        }

                    } else {
                        // pay_later needs only a selected bank.
                        if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                            mIsBuyButtonEnable = true
                            binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_blue)
                        } else {
                            binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                            mIsBuyButtonEnable = false
                        }
                    }
                } else {
                    binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                    mIsBuyButtonEnable = false
                }

            }

        } else if (mPaymentMode.equals("cheque", true)) {

            if (!binding.contentNseTransaction.checkbox4.isChecked) {
                binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else {

                // Cheque needs the number and date filled, the date accepted by the cheque date
                // watcher, and a selected bank.
                if (binding.contentNseTransaction.etChequeNumber.text.toString().isNotEmpty() &&
                        binding.contentNseTransaction.etChequeDate.text.toString().isNotEmpty()
                ) {

                    if (mIsRightDateFormatForMask2) {
                        if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                            mIsBuyButtonEnable = true
                            binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_blue)
                        } else {
                            binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                            mIsBuyButtonEnable = false
                        }
                    } else {
                        binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                        mIsBuyButtonEnable = false
                    }
                } else {
                    binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                    mIsBuyButtonEnable = false
                }
            }
        }
    }

    /**
     * Fetches the investor's folios for the current scheme, with iinNo and schid in the query, and
     * always ends in setFolioList, so the folio picker gets at least its New Folio row even when
     * the body cannot be parsed. The user sent is the broker's chosen client on a broker login and
     * the session user otherwise; that uid is sent as investorUid and, with levelNo, inside the
     * selectedUser JSON.
     */
    private fun getFolioList() {
        var uid: String
        var levelNo: String
        var url = ""
        try {
            val selectedUser = JSONObject()
            if (mSession.hasLoging && mSession.getLoginType() != null && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession.getUid()
                levelNo = mSession.getLevelNo()
            }
            selectedUser.put("uid", uid)
            selectedUser.put("levelNo", levelNo)
            val domain = mSession.userBrokerDomain
            val remainingUrl = Config.GET_FOLIO_LIST_NSE + "iinNo=" + mIINid + "&schid=" + mSchemeId + "&investorUid=" + uid + "&selectedUser=" + selectedUser
            url = "https://" + domain + mSession.hostingPath + remainingUrl
            // URLDecoder.decode runs over the whole URL, JSON text included, turning any %xx
            // sequence back into its character and any plus sign into a space.
            url = URLDecoder.decode(url, "UTF-8")
        } catch (ex: UnsupportedEncodingException) {
            ex.printStackTrace()
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
        val finalUrl = url
        val stringRequest: StringRequest = object : StringRequest(Method.GET, url,
                Response.Listener { response ->


                    mRequestCount = 0
                    // A fresh list on each response, so folios of an earlier scheme never remain;
                    // its positions match mFolioList before New Folio is inserted.
                    mJsonFolioList = ArrayList<JSONObject>()
                    val mFolioList = ArrayList<String>()
                    try {

                        val jsonObject = JSONObject(response)
                        if (finalUrl != null) {
                            val apiResponse = jsonObject.toString()
                            insertApiData(finalUrl, "GET REQUEST URL", apiResponse, TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_FOLIO_LIST_NSE)
                        }

                        // status 0 carries result.data, status -1 carries a message shown as a
                        // toast, and any other status leaves the folio list with only New Folio.
                        if (jsonObject.optInt("status") == 0) {

                            val result = jsonObject.optJSONObject("result")
                            val data = result.optJSONArray("data")

                            for (i in 0 until data.length()) {

                                val jsonObjectFolio = data.getJSONObject(i)
                                mFolioList.add(jsonObjectFolio.optString("folioNo"))
                                mJsonFolioList!!.add(jsonObjectFolio)

                            }

                        } else if (jsonObject.optInt("status") == -1) {
                            Toast.makeText(this@NseTransactionActivity, jsonObject.optString("message"), Toast.LENGTH_SHORT).show()
                        }
                    } catch (ignored: Exception) {
                    } finally {
                        setFolioList(mFolioList)
                    }
                }, Response.ErrorListener { error ->


                }
        ) {
            // Sends a JSON content type, several Config constants, transNeedOTP set to 1 and the
            // session's encrypted token under verification; a new AppSession is built on each call
            // to read that token.
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String>? {
                val params: MutableMap<String, String> = HashMap()
                params["Content-Type"] = "application/json"
                params["Origin"] = Config.Origin
                params["opco"] = Config.OPCODE
                params["secret"] = Config.SECRET_KEY
                params["apiverno"] = Config.API_VERSION
                params["transNeedOTP"] = "1"
                val session = AppSession(this@NseTransactionActivity)
                val encryptedToken = session.encryptedToken

                params["verification"] = encryptedToken
                return params
            }
        }
        stringRequest.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                // Each attempt waits up to 50 seconds for a reply before Volley raises a timeout.
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                val networkResponse = error.networkResponse
                // networkResponse is null when no HTTP response arrived, such as on a timeout or a
                // lost connection. A 401 shows the session-expired dialog on the main thread, and
                // every error is rethrown, which ends the request.
                if (networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (this@NseTransactionActivity.application as AppApplication).showCommonDailog(this@NseTransactionActivity, getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }
        })
        // Each call creates and starts a new RequestQueue for this single request; every request
        // in this activity does the same.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)
    }

    private fun handleFolioError(activity: NseTransactionActivity, e: VolleyError) {
        if (e.networkResponse != null && e.networkResponse.data != null) {
            val jsonError = String(e.networkResponse.data, Charsets.UTF_8)
            val errorObject = VolleyError(jsonError)
            try {
                val jsonObjectError = JSONObject(errorObject.message)
                val errormessage = jsonObjectError.optString("error")
                Toast.makeText(
                    activity, errormessage,
                    Toast.LENGTH_LONG
                ).show()
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }
        } else if (e is NoConnectionError) {
            Toast.makeText(
                activity,
                activity.resources.getString(R.string.no_internet),
                Toast.LENGTH_LONG
            ).show()
        }

    }

    /**
     * Loads folio, bank and mandate lists once the investor is known. A selected profile whose
     * nseid is empty or the text null loads nothing and shows no message, while no selected
     * profile shows a toast.
     */
    private fun checkValidationForIIn() {
        if (isProfileSelected) {
            if(mNseId.isNotEmpty() && !mNseId.equals("null", true)){
                getFolioList()
                getBankList()
                getMandateList()
            }

        } else {
            Toast.makeText(this, "Please select an applicant", Toast.LENGTH_SHORT).show()
        }


    }

    /**
     * Inserts New Folio at position 0 of the given list, in place, and binds it to the folio
     * dropdown. Picking New Folio ticks and disables checkPayNow; picking any other folio enables
     * it again without changing its tick.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun setFolioList(FolioList: ArrayList<String>) {
        FolioList.add(0, "New Folio")
        try {

            val string_SetFolio: ArrayAdapter<String?> = ArrayAdapter<String?>(
                this, R.layout.list_item,
                FolioList as List<String?>
            )
            binding.contentNseTransaction.spFolio.setAdapter(string_SetFolio)
            binding.contentNseTransaction.spFolio.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView, _, i, l ->
                val selectedItem: String = adapterView.getItemAtPosition(i) as String
                // The pick is matched by text and the first match wins, so two identical folio
                // numbers both resolve to the earlier position.
                for (j in FolioList.indices) {
                    if (FolioList[j] == selectedItem) {
                        mPosFolio = j
                        if (mPosFolio == 0) {
                            binding.contentNseTransaction.checkPayNow.isChecked = true
                            binding.contentNseTransaction.checkPayNow.isEnabled = false
                        } else {
                            binding.contentNseTransaction.checkPayNow.isEnabled = true
                        }
                        break
                    }
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Binds the frequency names to the frequency dropdown; a pick sets mFrequency and its index
     * mPosFreQuency. Nothing is preselected when the adapter is bound, so mFrequency stays empty
     * until the user picks, which checkValidation rejects for SIP.
     */
    @SuppressLint("SetTextI18n")
    private fun setFrequently(frequency_list: List<String>) {
        try {

            val stringFrequency: ArrayAdapter<String?> =
                ArrayAdapter(this, R.layout.list_item, frequency_list)

            stringFrequency.setDropDownViewResource(R.layout.spinner_dropdown)
            binding.contentNseTransaction.spFrequency.setAdapter(stringFrequency)
            binding.contentNseTransaction.spFrequency.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView, _, i, l ->
                mFrequency = adapterView.getItemAtPosition(i) as String
                var j = 0
                while (j < frequency_list.size) {
                    if (frequency_list[j] == mFrequency) {
                        mPosFreQuency = j
                        break
                    }
                    ++j
                }
                // With more than one entry, position 1 is selected by default.
                if (frequency_list.isNotEmpty() && frequency_list.size > 1) {
                    binding.contentNseTransaction.spFrequency.setSelection(1)
                }
            })


        } catch (E: Exception) {
            E.printStackTrace()
        }
    }

    /**
     * Inserts Select ARN at position 0 of the given list, in place, binds it to the ARN dropdown
     * and records picks in mPosArn; the row is shown only for a broker login with more than one
     * ARN.
     */
    private fun setArnList(arrARNList: ArrayList<String>) {
        try {
            arrARNList.add(0, "Select ARN")
            val string_setArn: ArrayAdapter<String?> = ArrayAdapter<String?>(
                this@NseTransactionActivity, R.layout.list_item,
                arrARNList as List<String?>
            )

            binding.contentNseTransaction.spArn.setAdapter(string_setArn)
            binding.contentNseTransaction.spArn.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView, _, i, l ->
                val selectedItem: String = adapterView.getItemAtPosition(i) as String
                // Matched by text with the first match winning, as in the folio picker.
                for (j in arrARNList.indices) {
                    if (arrARNList[j] == selectedItem) {
                        mPosArn = j
                        break
                    }
                }
            })

            if (mSession!!.loginType == "broker" && mJsonARNList.size > 1) {
                binding.contentNseTransaction.llArn.visibility = View.VISIBLE
            } else {
                binding.contentNseTransaction.llArn.visibility = View.GONE
            }

        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    /**
     * Fetches the ARNs for exchange=1 and the current user behind an indeterminate, non-cancelable
     * progress dialog, which both the success and error listeners dismiss. The picker is built
     * only when more than one ARN arrives; with exactly one, callPurchaseNseApi uses it without
     * asking.
     */
    private fun getArnList() {
        var url = ""
        try {
            val selectedUser = JSONObject()
            var loginUid = ""
            var loginLevel = ""
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                loginUid = AppApplication.mJsonObjectClient.optString("uid")
                loginLevel = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                loginUid = mSession!!.uid
                loginLevel = mSession!!.levelNo
            }
            selectedUser.put("uid", loginUid)
            selectedUser.put("levelNo", loginLevel)

            val mJsonObjectConfig = JSONObject()
            mJsonObjectConfig.put("componentName", "investOnline")

            val mDomainName = mSession!!.userBrokerDomain
            url =
                "https://" + mDomainName + mSession!!.hostingPath + Config.GET_ARN_LIST_NSE + "exchange=1" + "&investorUid=" + loginUid + "&selectedUser=" + selectedUser
            url = URLDecoder.decode(url, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val pDialog = ProgressDialog.show(this, null, null, true, false)
        pDialog.setContentView(R.layout.progress_layout)
        pDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val _url = url

        val activity = this

        val listener = Response.Listener<String> { response ->
            pDialog.dismiss()

            //Insert in table
            insertApiData(
                _url,
                "GET REQUEST IN BODY OF URL",
                response,
                TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                Config.GET_ARN_LIST_NSE
            )

            // Reset before parsing, so a failed or non-zero response leaves an empty list, and a
            // broker order then carries an empty arnid.
            mJsonARNList = ArrayList()
            val arrDataList = ArrayList<String>()
            try {
                val `object` = JSONObject(response)
                val status = `object`.optInt("status")
                if (status == 0) {
                    val result = `object`.optJSONObject("result")
                    val arr = result.optJSONArray("data")

                    for (i in 0 until arr.length()) {
                        val jsonObject = arr.getJSONObject(i)
                        val arnno = jsonObject.optString("arnNo")
                        arrDataList.add(arnno)
                        mJsonARNList.add(jsonObject)
                    }
                } else if (`object`.optInt("status") == -1) {
                    Toast.makeText(
                        activity,
                        `object`.optString("message"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
            } finally {
                // setArnList runs from finally, but only with more than one ARN; zero or one ARN
                // leaves the picker unbound and hidden.
                if (mJsonARNList.size > 1) {
                    setArnList(arrDataList)
                }
            }
        }

        // A server error body shows its error field, a connection failure shows the no-internet
        // text, and other failures only close the dialog.
        val error = Response.ErrorListener { e ->
            pDialog.dismiss()

            if (e.networkResponse != null && e.networkResponse.data != null) {
                val jsonError = String(e.networkResponse.data)
                val errorObject = VolleyError(jsonError)
                try {
                    val jsonObjectError = JSONObject(errorObject.message)
                    val errormessage = jsonObjectError.optString("error")
                    Toast.makeText(
                        activity, errormessage,
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }
            } else if (e is NoConnectionError) {
                Toast.makeText(
                    activity,
                    activity.resources.getString(R.string.no_internet),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        val sr: StringRequest = object : StringRequest(Request.Method.GET, url, listener, error) {}

        // 50-second attempts; retry() always rethrows, so Volley makes no second attempt, and a
        // 401 first shows the session-expired dialog on the UI thread.
        sr.retryPolicy = object : RetryPolicy {
            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                val statusCode = error.networkResponse?.statusCode
                if (statusCode == 401) {
                    runOnUiThread {
                        ((application) as AppApplication).showCommonDailog(
                            this@NseTransactionActivity, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                        )
                    }
                }
                throw error
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }
        }

        val requestQueue = Volley.newRequestQueue(this@NseTransactionActivity)
        requestQueue.add(sr)
    }

    /**
     * Fetches the investor's bank accounts, taking iinNo from the profile's customerid only; the
     * uid and levelNo pair is chosen as in the other requests. The reply goes to
     * handleBankListResponse and a failure to handleBankListError.
     */
    private fun getBankList() {
        var url = ""
        try {
            val selectedUser = JSONObject()
            var loginUid = ""
            var loginLevel = ""
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                loginUid = AppApplication.mJsonObjectClient.optString("uid")
                loginLevel = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                loginUid = mSession!!.uid
                loginLevel = mSession!!.levelNo
            }
            selectedUser.put("uid", loginUid)
            selectedUser.put("levelNo", loginLevel)
            val mDomainName = mSession!!.userBrokerDomain
            url =
                "https://" + mDomainName + mSession!!.hostingPath + Config.GET_NSE_BANKS + "iinNo=" + mJSONObjectNseProfile.optString(
                    "customerid"
                ) + "&investorUid=" + loginUid + "&selectedUser=" + selectedUser

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val activity = this

        val listener =
            Response.Listener<String> { s -> handleBankListResponse(activity, url, s) }

        val error = Response.ErrorListener { e -> handleBankListError(activity, e) }

        val ft: StringRequest = object : StringRequest(Request.Method.GET, url, listener, error) {}

        // Same retry rules as the ARN request: one 50-second attempt, and a 401 shows the
        // session-expired dialog.
        ft.retryPolicy = object : RetryPolicy {
            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                val statusCode = error.networkResponse?.statusCode
                if (statusCode == 401) {
                    runOnUiThread {
                        ((application) as AppApplication).showCommonDailog(
                            this@NseTransactionActivity, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                        )
                    }
                }
                throw error
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }
        }
        val requestQueue = Volley.newRequestQueue(this@NseTransactionActivity)
        requestQueue.add(ft)
    }

    // Started from getBankList when the bank list response arrives.
    // fills the bank list from the GET_NSE_BANKS response
    private fun handleBankListResponse(activity: NseTransactionActivity, url: String, response: String) {
        activity.insertApiData(url, "GET REQUEST URL", response
            , TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_NSE_BANKS)
        activity.mRequestCount = 0

        try {
            // The status field is not read: any body with result.data fills the list, and a body
            // without it throws before mBankList is replaced, so the previous banks stay.
            val result = JSONObject(response).optJSONObject("result")
            val dataList = result.optJSONArray("data")

            activity.mBankList = ArrayList()
            for (i in 0 until dataList.length()) {
                activity.mBankList!!.add(dataList.optJSONObject(i))
            }

            // Sent in netBanking mode whatever checkbox is ticked; ticking a payment checkbox
            // later re-sends the list with that mode.
            activity.mBankAdapter?.updateList(activity.mBankList, "netBanking")
        } catch (ex: Exception) {

        }
    }

    // Started from getBankList when the bank list request fails.
    // handles the bank list error response
    private fun handleBankListError(activity: NseTransactionActivity, error: VolleyError) {

        // The body's error field is shown when the server replied, the no-internet text for
        // NoConnectionError, and nothing for other failures.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            val jsonError = String(error.networkResponse.data)
            val volleyError = VolleyError(jsonError)
            try {
                val errorResponse = JSONObject(volleyError.message)
                Toast.makeText(
                    activity, errorResponse.optString("error"),
                    Toast.LENGTH_LONG
                ).show()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } else if (error is NoConnectionError) {
            Toast.makeText(
                activity,
                activity.resources.getString(R.string.no_internet),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // requests the mandate banks of the selected investor
    private fun getMandateList() {
        var url = ""

        // Both branches build the same query and differ only in whose uid and levelNo are used,
        // the broker's chosen client or the session user; paymentDate is today as yyyy-MM-dd, and
        // iinNo falls back from customerid to iinNo.
        try {
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                val params = JSONObject()

                params.put("uid", AppApplication.mJsonObjectClient!!.optString("uid"))
                params.put("levelNo", AppApplication.mJsonObjectClient!!.optString("levelNo"))

                val mapParams = HashMap<String, Any>()
                var iinNo = ""
                if (mJSONObjectNseProfile.has("customerid")) {
                    iinNo = mJSONObjectNseProfile.optString("customerid")
                } else {
                    iinNo = mJSONObjectNseProfile.optString("iinNo")
                }

                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

                mapParams.put(
                    "query", "iinNo=" + iinNo + "&paymentDate=" + simpleDateFormat.format(
                        Date()
                    ) + "&investorUid=" + params.optString("uid")
                        + "&selectedUser=" + params.toString()
                )

                url =
                    "https://" + mSession!!.userBrokerDomain + mSession!!.getHostingPath() + Config.GET_MANDATE_BANKS +
                            mapParams.get("query").toString()
            } else {

                val params = JSONObject()

                params.put("uid", mSession!!.uid)
                params.put("levelNo", mSession!!.levelNo)

                val mapParams = HashMap<String, Any>()
                var iinNo = ""
                if (mJSONObjectNseProfile.has("customerid")) {
                    iinNo = mJSONObjectNseProfile.optString("customerid")
                } else {
                    iinNo = mJSONObjectNseProfile.optString("iinNo")
                }

                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

                mapParams.put(
                    "query", "iinNo=" + iinNo + "&paymentDate=" + simpleDateFormat.format(
                        Date()
                    ) + "&investorUid=" + params.optString("uid")
                        + "&selectedUser=" + params.toString()
                )

                url =
                    "https://" + mSession!!.userBrokerDomain + mSession!!.getHostingPath() + Config.GET_MANDATE_BANKS +
                            mapParams.get("query").toString()

            }
        } catch (ex: Exception) {

        }

        val activity = this
        // The constructor without a method argument sends a GET.
        val stringRequest = StringRequest(
            url,
            Response.Listener { response ->
                onMandateListResponse(activity, url, response)
            },
            Response.ErrorListener { error ->
                onMandateListError(activity, error)
            }
        )

        // Each attempt waits up to 50 seconds. retry() rethrows every error, so Volley ends the
        // request after a timeout or error; a 401 first shows the session-expired dialog.
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            override fun retry(error: VolleyError) {
                // networkResponse is null on timeouts and connection errors.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(
                            this@NseTransactionActivity,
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
        requestQueue.add(stringRequest)
    }

    // Started from getMandateList when a response is received.
    // handles the mandate list response
    private fun onMandateListResponse(activity: NseTransactionActivity, url: String, response: String) {
        activity.insertApiData(url, "GET REQUEST URL", response, TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_MANDATE_BANKS)
        activity.mRequestCount = 0

        try {
            val jsonResponse = JSONObject(response)
            val status = jsonResponse.optInt("status")
            // Only status 0 replaces the list; any other status keeps the previous mMandateList.
            if (status == 0) {
                val result = jsonResponse.optJSONObject("result")
                val dataList = result.optJSONArray("data")

                activity.mMandateList = ArrayList()
                for (i in 0 until dataList.length()) {
                    activity.mMandateList?.add(dataList.optJSONObject(i))
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {

            // An empty list gets one empty JSONObject and the NoMandate mode, so the adapter still
            // receives one row; afterwards the list has size 1 and onCheck2Click forwards it.
            if (activity.mMandateList!=null && activity.mMandateList!!.size == 0) {
                activity.mMandateList?.add(JSONObject())
                activity.mMandateAdapter?.updateList(activity.mMandateList, "NoMandate")
            } else {
                activity.mMandateAdapter?.updateList(activity.mMandateList, "Mandate")
            }

        }
    }

    // Started from getMandateList when the mandate list request fails.
    // handles the mandate list error response
    private fun onMandateListError(activity: NseTransactionActivity, error: VolleyError) {
        // The body's error field is shown when the server replied, the no-internet text for
        // NoConnectionError, and nothing for other failures.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            val jsonError = String(error.networkResponse.data)
            val volleyError = VolleyError(jsonError)
            try {
                val errorResponse = JSONObject(volleyError.message)
                Toast.makeText(
                    activity, errorResponse.optString("error"),
                    Toast.LENGTH_LONG
                ).show()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } else if (error is NoConnectionError) {
            Toast.makeText(
                activity,
                activity.resources.getString(R.string.no_internet),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // true when the dd-MM-yyyy date is valid and not in the future
    fun validateDateFormat(dateToValdate: String) : Boolean {
        val sdfrmt = SimpleDateFormat("dd-MM-yyyy")
        // Strict parsing rejects day 31 in month 02 or month 13 instead of rolling them into a
        // later month or year.
        sdfrmt.setLenient(false)

        try
        {

            val javaDate = sdfrmt.parse(dateToValdate)

            // The parsed value is midnight at the start of that day, so today passes and any later
            // day returns false.
            if (Date().time >= javaDate.time) {
                return true
            } else {
                return false
            }

        }
        catch (e: ParseException) {
            return false
        }
    }

    // turns a numeric month into its short name, or an empty string when it can't be parsed
    fun formatMonth(month: String): String {

        // Parsing 03 with MM gives a day in March, and formatting it with MMM gives the short
        // month name in the default locale, Mar in English.
        val inputFormat = SimpleDateFormat("MM")
        val outputFormat = SimpleDateFormat("MMM")

        var date: String = ""
        try {
            date = outputFormat.format(inputFormat.parse(month))
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }
        return date
    }

    // sets the selected mandate data into the payment input
    private fun setMandateData(existingMandateObject: JSONObject) {
        // Copies the selected mandate from mMandateAdapter into the payment details; if several
        // entries are marked true, later ones overwrite earlier ones. payFirstInstallment mirrors
        // checkPayNow. Used for SIP orders paid by netBanking, RTGS, cheque or upi.
        try {
            for (i in 0 until mMandateAdapter!!.mHashSelection.size) {

                // The cast throws for a missing key; the catch prints it and the copy stops at
                // that point.
                if (mMandateAdapter!!.mHashSelection[i] as Boolean) {
                    val mandateObject = mMandateAdapter!!.mDataList[i];

                    existingMandateObject.put("mandateId", mandateObject.optString("mandateId"))
                    existingMandateObject.put("mandateCode", mandateObject.optString("mandateCode"))
                    existingMandateObject.put("mandateAmount", mandateObject.optString("amount"))
                    existingMandateObject.put("investorName", mandateObject.optString("investorName"))

                    existingMandateObject.put("payFirstInstallment", binding.contentNseTransaction.checkPayNow.isChecked)
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // sets the selected bank payment data into the payment input
    private fun setPaymentTypeMandate(existingMandateObject: JSONObject) {
        // Used for Mandate mode, where mBankAdapter holds mandates: the selected row supplies the
        // bank and mandate fields, paymentMode is debitMandate and payFirstInstallment mirrors
        // checkPayNow; with several selected rows the last one wins.
        try {
            for (i in 0 until mBankAdapter!!.mHashSelection.size) {

                if (mBankAdapter!!.mHashSelection[i] as Boolean) {
                    val mandateObject = mBankAdapter!!.mDataList[i];

                    existingMandateObject.put("iinMandateId", mandateObject?.optString("iinMandateId"))
                    existingMandateObject.put("mandateStatus", mandateObject?.optString("mandateStatus"))
                    existingMandateObject.put("mandateFromDate", Utils.formatedDate5(mandateObject?.optString(("mandateFromDate"))))
                    existingMandateObject.put("mandateToDate", Utils.formatedDate5(mandateObject?.optString(("mandateToDate"))))
                    existingMandateObject.put("paymentMode", "debitMandate")
                    existingMandateObject.put("bankName", mandateObject.optString("bankName"))
                    existingMandateObject.put("accNo", mandateObject.optString("accNo"))
                    existingMandateObject.put("ifsc", mandateObject.optString("ifsc"))

                    // bankBranch prefers branchName and falls back to bankBranch.
                    if (mandateObject.has("branchName")) {
                        existingMandateObject.put("bankBranch", mandateObject.optString("branchName"))
                    } else {
                        existingMandateObject.put("bankBranch", mandateObject.optString("bankBranch"))
                    }

                    existingMandateObject.put("mandateId", mandateObject.optString("mandateId"))
                    existingMandateObject.put("mandateCode", mandateObject.optString("mandateCode"))
                    existingMandateObject.put("mandateAmount", mandateObject.optString("amount"))
                    existingMandateObject.put("investorName", mandateObject.optString("investorName"))

                    existingMandateObject.put("payFirstInstallment", binding.contentNseTransaction.checkPayNow.isChecked)
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Keeps each field's key listener in its tag and disables typing, so the fields act as dropdowns
    private fun makeDropDownOnlyView() {
        binding.contentNseTransaction.spFund.tag = binding.contentNseTransaction.spFund.keyListener
        binding.contentNseTransaction.spFund.keyListener = null

        binding.contentNseTransaction.spFolio.tag = binding.contentNseTransaction.spFolio.keyListener
        binding.contentNseTransaction.spFolio.keyListener = null

        binding.contentNseTransaction.spTopScheme.tag =
            binding.contentNseTransaction.spTopScheme.keyListener
        binding.contentNseTransaction.spTopScheme.keyListener = null

        binding.contentNseTransaction.spFrequency.tag =
            binding.contentNseTransaction.spFrequency.keyListener
        binding.contentNseTransaction.spFrequency.keyListener = null

        binding.contentNseTransaction.spDate.tag = binding.contentNseTransaction.spDate.keyListener
        binding.contentNseTransaction.spDate.keyListener = null

        binding.contentNseTransaction.spMonth.tag = binding.contentNseTransaction.spMonth.keyListener
        binding.contentNseTransaction.spMonth.keyListener = null

        binding.contentNseTransaction.spYear.tag = binding.contentNseTransaction.spYear.keyListener
        binding.contentNseTransaction.spYear.keyListener = null

        binding.contentNseTransaction.spDate2.tag = binding.contentNseTransaction.spDate2.keyListener
        binding.contentNseTransaction.spDate2.keyListener = null

        binding.contentNseTransaction.spMonth2.tag =
            binding.contentNseTransaction.spMonth2.keyListener
        binding.contentNseTransaction.spMonth2.keyListener = null

        binding.contentNseTransaction.spYear2.tag = binding.contentNseTransaction.spYear2.keyListener
        binding.contentNseTransaction.spYear2.keyListener = null
    }

    /**
     * Fetches the scheme variant for the current group, scheme type and purchase type. On status 0
     * the first data entry gives the scheme id, name and SIP day list; G reads frequencies from
     * that entry, other types collect each entry's dividendFrequency. The date, month and year
     * pickers are rebuilt, resetting earlier picks. A non-zero status shows the not-available
     * message, which checkValidation treats as blocking.
     */
    private fun getSchemeDetails() {
        binding.contentNseTransaction.pbAvl.smoothToShow()
        var url = ""
        try {
            var investorUid = ""
            var levelNo: String? = ""
            val selectedUserJson = JSONObject()
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                investorUid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                investorUid = mSession!!.uid!!
                levelNo = mSession!!.levelNo
            }
            selectedUserJson.put("uid", investorUid)
            selectedUserJson.put("levelNo", levelNo)
            val selectedUserJsonForLoader = JSONObject()
            // componentForLoader is sent as a JSON object naming investOnline.
            selectedUserJsonForLoader.put("componentName", "investOnline")
            url =
                "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_TARGET_SCHEME +
                        "schemeGroupId=" + mSchemeGroupId + "&investmentType=" + mSchemeType + "&subType=" + mPurchaseType + "&componentForLoader=" + selectedUserJsonForLoader +
                        "&investorUid=" + investorUid + "&selectedUser=" + selectedUserJson

            url = URLDecoder.decode(url, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val request: StringRequest = object : StringRequest(Request.Method.GET, url, object : Response.Listener<String> {
            override fun onResponse(response: String) {
                // url is a non-null String, so every response is logged.
                url?.let {
                    val dateTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                    insertApiData(url, "GET REQUEST URL", response, dateTime, Config.GET_TARGET_SCHEME)
                }
                mRequestCount = 0
                binding.contentNseTransaction.pbAvl.smoothToHide()
                val frequencyList: MutableList<String?> = ArrayList()
                mSIPDateArray = JSONArray()
                try {
                    val responseObject = JSONObject(response)
                    val status = responseObject.optInt("status")
                    if (status == 0) {
                        val resultObj = responseObject.optJSONObject("result")
                        val dataArray = resultObj.optJSONArray("data")
                        // Store scheme details
                        mSchemeId = Utils.getSchemeIdFromAll(dataArray.getJSONObject(0))
                        mSchemeName = dataArray.getJSONObject(0).optString("name")
                        // For G each frequency is upper-cased and then title-cased by setUsername,
                        // so monthly becomes MONTHLY and then Monthly.
                        if (mSchemeType.equals("G", true)) {
                            mSIPDateArray = dataArray.getJSONObject(0).optJSONArray("daysOfTheMonth")
                            val frequenciesArray = dataArray.getJSONObject(0)
                                .getJSONArray("frequencies")
                            val len = frequenciesArray.length()
                            for (index in 0 until len) {
                                var frequency = frequenciesArray.getString(index)
                                frequency = frequency.toUpperCase()
                                frequencyList.add(setUsername(frequency)!!)
                            }
                            // Order matters: setDate sets mDateAfter8days and mEndDate, which
                            // setMonth (through setYear), setMonth2 and setYear2 read.
                            setDate()
                            setMonth()
                            setMonth2()
                            setYear2()
                        } else if (dataArray != null) {
                            mSIPDateArray =
                                dataArray.getJSONObject(0).optJSONArray("daysOfTheMonth")
                            setDate()
                            setMonth()
                            setMonth2()
                            setYear2()
                            // Each data entry adds one dividend frequency, so identical values
                            // appear once per entry; an empty value stays empty through
                            // setUsername.
                            val len = dataArray.length()
                            for (index in 0 until len) {
                                var frequency =
                                    dataArray.getJSONObject(index).optString("dividendFrequency")
                                if (frequency != "" && !frequency.equals("null", true)) {
                                    frequency = frequency.toUpperCase()
                                }
                                frequencyList.add(setUsername(frequency))
                            }
                        }
                        binding.contentNseTransaction.tvErrorMessage.visibility =
                            View.GONE
                        // SIP shows the date pickers in llOtherPart and the frequency row; NRP
                        // hides the date pickers and keeps the frequency row.
                        if (mPurchaseType.equals("SIP", true)) {
                            binding.contentNseTransaction.llOtherPart.visibility =
                                View.VISIBLE
                            binding.contentNseTransaction.relFrequency.visibility =
                                View.VISIBLE
                        } else {
                            binding.contentNseTransaction.llOtherPart.visibility =
                                View.GONE
                            binding.contentNseTransaction.relFrequency.visibility =
                                View.VISIBLE
                        }
                        binding.contentNseTransaction.pbAvl.smoothToHide()
                        setFrequently(frequencyList as List<String>)
                    }
                    else {
                        // A non-zero status hides the date and frequency sections; a parse
                        // exception is swallowed with the loader already hidden above.
                        binding.contentNseTransaction.pbAvl.smoothToHide()
                        binding.contentNseTransaction.tvErrorMessage.visibility =
                            View.VISIBLE
                        binding.contentNseTransaction.tvErrorMessage.text =
                            getString(R.string.not_available)
                        binding.contentNseTransaction.llOtherPart.visibility = View.GONE
                        binding.contentNseTransaction.relFrequency.visibility = View.GONE
                    }
                } catch (e: Exception) {
                }
            }
        }, Response.ErrorListener {
            // Failures only hide the loader; the scheme sections keep whatever they showed before.
            binding.contentNseTransaction.pbAvl.smoothToHide()
        }) {}
        request.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {

                // networkResponse is null for timeouts and connection failures. retry() rethrows
                // every error, so Volley ends the request. Only 401 shows the session-expired
                // dialog, on the main thread.
                val statusCode = error.networkResponse?.statusCode
                if (statusCode == 401) {
                    val appApplicationObj = application as AppApplication
                    runOnUiThread {
                        appApplicationObj.showCommonDailog(
                            this@NseTransactionActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                        )
                    }
                }
                throw error
            }

            override fun getCurrentRetryCount(): Int {
                // Volley does not use this value to cap retries. Retries stop when retry()
                // throws, which it does for every error.
                return 50000
            }
        }

        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(request)
    }

    // Error listener of the scheme details request: shows the server's error text or a no-internet message.
    private fun onSchemeDetailsError(volleyError: VolleyError) {
        binding.contentNseTransaction.pbAvl.smoothToHide()
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            val error = VolleyError(String(volleyError.networkResponse.data, Charsets.UTF_8))
            try {
                val jsonObject = JSONObject(error.message)
                Toast.makeText(this, jsonObject.optString("error"), Toast.LENGTH_LONG).show()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else if (volleyError is NoConnectionError) {
            Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Builds the start-day picker from mSIPDateArray and preselects the first allowed day on or
     * after the day of today plus 8 days. With allowed days 01, 10 and 20 and a target of 15, the
     * loop shows 01, then 01, then settles on 20 at position 2; a target of 25 finds none and
     * keeps 01 at position 0. The end-day field copies the chosen day and is disabled.
     */
    private fun setDate() {
        try {
            val mArrayAdapter: ArrayAdapter<*>
            val dateList = ArrayList<String>()

            for (i in 0 until mSIPDateArray!!.length()) {
                // %02d pads single digits, so 5 becomes 05 and can equal the two-digit day cut
                // from the yyyy-MM-dd text.
                dateList.add(String.format("%02d", mSIPDateArray!!.getString(i).toInt()))
            }

            mArrayAdapter = ArrayAdapter(this, R.layout.list_item, dateList)
            mArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
            binding.contentNseTransaction.spDate.setAdapter(mArrayAdapter)

            mCalendar = Calendar.getInstance()
            mCalendar.add(Calendar.DATE, 8)
            val df: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            mDateAfter8days = df.format(mCalendar.time)
            val currentDate = mDateAfter8days.split("-").toTypedArray()

            // An exact match is taken first; the loop below runs only when the target day is not
            // an allowed day.
            var postion: Int = dateList.indexOf(currentDate[2])
            if (postion != -1) {
                postion = mArrayAdapter.getPosition(currentDate[2])
                binding.contentNseTransaction.spDate.setText(binding.contentNseTransaction.spDate.adapter.getItem(postion).toString(), false)
            } else {
                // Falls back to the first date when no later SIP date exists
                postion = 0
                for (i in 0 until dateList.size) {
                    if (dateList[i].toInt() >= currentDate[2].toInt()) {
                        binding.contentNseTransaction.spDate.setText(dateList[i], false)
                        postion = i
                        break
                    } else {
                        binding.contentNseTransaction.spDate.setText(dateList[0], false)
                    }
                }
            }
            // The end day always mirrors the start day; its field cannot be changed by the user.
            binding.contentNseTransaction.spDate2.setText(dateList[postion])
            binding.contentNseTransaction.spDate2.isEnabled = false
            binding.contentNseTransaction.spDate2.isClickable = false
            mStartDate = dateList[postion]
            mEndDate = dateList[postion]

            // Picking a start day also moves the end day and rebuilds mSeletedDate;
            // mSeletedEndDate is rebuilt only when an end month or year is picked or when the
            // order is built.
            binding.contentNseTransaction.spDate.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView: AdapterView<*>, _: View?, position: Int, _: Long ->
                    mStartDate = adapterView.getItemAtPosition(position) as String
                    mEndDate = mStartDate
                    binding.contentNseTransaction.spDate2.setText(mStartDate)
                    mSeletedDate="$mStartYear-$mStartMonth-$mStartDate"

                }
            // mStartMonth and mStartYear may still be empty or hold values from an earlier scheme
            // here; setMonth and setYear rebuild mSeletedDate right after.
            mSeletedDate="$mStartYear-$mStartMonth-$mStartDate"

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Offers three start months: the month of today plus 8 days and the next two, with the first
     * preselected. Their years go into mYearList without duplicates, so a span across a year end
     * yields two years.
     */
    private fun setMonth() {
        try {
            mYearList = ArrayList()
            mMonthListNumber = ArrayList()
            val month = ArrayList<String?>()
            val monthList = ArrayList<String>()
            val df: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val cal = Calendar.getInstance()
            cal.add(Calendar.DATE, 8)
            var afer8days = df.format(cal.time)
            month.add(afer8days)

            cal.add(Calendar.MONTH, 1)
            afer8days = df.format(cal.time)
            month.add(afer8days)

            cal.add(Calendar.MONTH, 1)
            afer8days = df.format(cal.time)
            month.add(afer8days)

            for (i in month.indices) {
                val str = month[i]!!.split("-").toTypedArray()
                mMonthListNumber!!.add(str[1])
                monthList.add(formatMonth(str[1]))
                if (!mYearList!!.contains("" + str[0].toInt())) mYearList!!.add("" + str[0].toInt())
            }
            // setYear runs here because it needs mYearList filled above and mDateAfter8days from
            // setDate.
            setYear()
            val monthAdapter = ArrayAdapter(this, R.layout.list_item, monthList)
            monthAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
            binding.contentNseTransaction.spMonth.setAdapter(monthAdapter)

            binding.contentNseTransaction.spMonth.setText(binding.contentNseTransaction.spMonth.adapter.getItem(0).toString(), false)
            mStartMonth = binding.contentNseTransaction.spMonth.adapter.getItem(0).toString()

            binding.contentNseTransaction.spMonth.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView: AdapterView<*>, _: View?, position: Int, _: Long ->
                    mStartMonth = adapterView.getItemAtPosition(position) as String
                    mSeletedDate="$mStartYear-$mStartMonth-$mStartDate"
                }
            mSeletedDate="$mStartYear-$mStartMonth-$mStartDate"

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Lists all twelve short month names for the end month and preselects the month of today plus
     * 1 year and 8 days. The lookup works because the list and the formatted date both use MMM in
     * the default locale.
     */
    private fun setMonth2() {
        try {
            val formatter = DecimalFormat("00")
            val monthList = ArrayList<String>()
            mMonthListNumber2 = ArrayList()
            for (i in 1..12) {
                val month = formatter.format(i.toLong())
                mMonthListNumber2!!.add(month)
                monthList.add(formatMonth(month))
            }

            val monthAdapter = ArrayAdapter(this, R.layout.list_item, monthList)
            binding.contentNseTransaction.spMonth2.setAdapter(monthAdapter)

            val cal2 = Calendar.getInstance()
            cal2.add(Calendar.YEAR, 1)
            cal2.add(Calendar.DATE, 8)
            val df2: DateFormat = SimpleDateFormat("yyyy-MMM-dd")
            val afer8days2 = df2.format(cal2.time)
            val currentmonth2 = afer8days2.split("-").toTypedArray()
            val postion2 = monthAdapter.getPosition(currentmonth2[1])

            binding.contentNseTransaction.spMonth2.setText(binding.contentNseTransaction.spMonth2.adapter.getItem(postion2).toString(), false)
            mEndMoth = binding.contentNseTransaction.spMonth2.adapter.getItem(postion2).toString()

            binding.contentNseTransaction.spMonth2.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView: AdapterView<*>, _: View?, i: Int, _: Long ->
                    mEndMoth = adapterView.getItemAtPosition(i) as String
                    mSeletedEndDate="$mEndYear-$mEndMoth-$mEndDate"
                }
            mSeletedEndDate="$mEndYear-$mEndMoth-$mEndDate"

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Start-year picker from mYearList, preselecting the year of mDateAfter8days, which is always
     * the list's first entry; with a single year the picker is disabled.
     */
    private fun setYear() {
        try {
            val yearAdapter = ArrayAdapter(this, R.layout.list_item, mYearList!!)
            binding.contentNseTransaction.spYear.setAdapter(yearAdapter)

            val currentmYear = mDateAfter8days.split("-").toTypedArray()

            val position: Int = yearAdapter.getPosition(currentmYear[0])
            binding.contentNseTransaction.spYear.setText(binding.contentNseTransaction.spYear.adapter.getItem(position).toString(), false)
            mStartYear = binding.contentNseTransaction.spYear.adapter.getItem(position).toString()
            if (mYearList!!.size == 1) {
                binding.contentNseTransaction.spYear.isEnabled = false
                binding.contentNseTransaction.spYear.isClickable = false
            }

            binding.contentNseTransaction.spYear.onItemClickListener = AdapterView.OnItemClickListener { adapterView, _, position, _ ->
                mStartYear = adapterView.getItemAtPosition(position) as String
                mSeletedDate="$mStartYear-$mStartMonth-$mStartDate"
            }
            mSeletedDate="$mStartYear-$mStartMonth-$mStartDate"

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * End-year picker from the year of today plus 1 year, 1 month and 8 days up to 2099, first
     * entry preselected. The year alone does not ensure a one-year span; checkValidation checks
     * that with the full dates.
     */
    @SuppressLint("SimpleDateFormat")
    private fun setYear2() {
        try {
            mYearList2 = ArrayList()
            val calandar = Calendar.getInstance()

            calandar.add(Calendar.YEAR, 1)
            calandar.add(Calendar.MONTH, 1)
            calandar.add(Calendar.DATE, 8)

            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val currentMonth = sdf.format(calandar.time)
            var toYear = currentMonth.split("-".toRegex()).toTypedArray()

            val endYear = toYear[0].toInt()
            for (i in endYear..2099) {
                mYearList2!!.add("" + i)
            }

            val toYearAdapter = ArrayAdapter(
                this@NseTransactionActivity,
                R.layout.list_item, mYearList2!!
            )
            binding. contentNseTransaction.spYear2!!.setAdapter(toYearAdapter)

            binding. contentNseTransaction.spYear2!!.setText(binding.contentNseTransaction.spYear2.adapter.getItem(0).toString(), false)
            mEndYear = binding.contentNseTransaction.spYear2.adapter.getItem(0).toString()
            binding.contentNseTransaction.spYear2.setOnItemClickListener(OnItemClickListener { parent, view, position, id ->
                mEndYear = parent.getItemAtPosition(position) as String
                mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate
            })
            mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate
        }catch (e : Exception) {

        }
    }

    /**
     * Asks which scheme types the group allows for the current subType, disabling the folio field
     * behind a loader until the reply. radioSchemeType1 is shown for G, radioSchemeType2 and
     * radioSchemeType3 for D; an empty list hides the scheme-type group and shows
     * no_scheme_type_available.
     */
    private fun getInvestmentType() {
        binding.contentNseTransaction.pbLoaderOnFolio.visibility = View.VISIBLE
        binding.contentNseTransaction.tilFolio.isEnabled = false
        var url = ""
        try {
            var investorUid = ""
            var levelNo: String? = ""

            val selectedUser = JSONObject()
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                investorUid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
                selectedUser.put("uid", investorUid)
                selectedUser.put("levelNo", levelNo)
            } else {
                investorUid = mSession!!.uid
                levelNo = mSession!!.levelNo
                selectedUser.put("uid", investorUid)
                selectedUser.put("levelNo", levelNo)
            }

            val baseUrl = mSession!!.userBrokerDomain
            url = "https://" + baseUrl + mSession!!.hostingPath + Config.GET_INVESTMENT_TYPE +
                    "schemeGroupId=" + mSchemeGroupId +
                    "&subType=" + mPurchaseType +
                    "&investorUid=" + investorUid +
                    "&selectedUser=" + selectedUser
            url = URLDecoder.decode(url, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            binding. contentNseTransaction.pbLoaderOnFolio.visibility = View.GONE
        } catch (e: JSONException) {
            e.printStackTrace()
            binding. contentNseTransaction.pbLoaderOnFolio.visibility = View.GONE
        }

        val finalUrl = url

        val listener = Response.Listener<String> { response ->
            if (finalUrl != null) insertApiData(
                finalUrl,
                "GET REQUEST URL",
                response,
                TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                Config.GET_INVESTMENT_TYPE
            )
            // The folio field is re-enabled on any successful reply, whatever its status.
            binding.contentNseTransaction.tilFolio.isEnabled = true
            mRequestCount = 0
            try {
                // The inner try swallows parsing errors, and the outer finally hides the folio
                // loader on every path.
                try {
                    val `object` = JSONObject(response)
                    if (`object`.optInt("status") == 0) {
                        binding.contentNseTransaction. llSchemeType.visibility = View.VISIBLE
                        val investmentTypeArray = `object`.optJSONObject("result").optJSONObject("data")
                            .optJSONArray("allowedInvestmentTypes")
                        // All three radios are hidden first, so types allowed by an earlier scheme
                        // do not stay visible.
                        binding.contentNseTransaction. radioSchemeType1.visibility = View.GONE
                        binding.contentNseTransaction. radioSchemeType2.visibility = View.GONE
                        binding.contentNseTransaction.radioSchemeType3.visibility = View.GONE
                        if (investmentTypeArray.length() > 0) {
                            for (i in 0 until investmentTypeArray.length()) {
                                val type = investmentTypeArray.getString(i)
                                if (type.equals("G", ignoreCase = true))
                                    binding.contentNseTransaction. radioSchemeType1.visibility = View.VISIBLE
                                if (type.equals("D", ignoreCase = true)) {
                                    binding. contentNseTransaction.radioSchemeType2.visibility = View.VISIBLE
                                    binding.contentNseTransaction.radioSchemeType3.visibility = View.VISIBLE
                                }
                            }
                            binding.contentNseTransaction.tvErrorMessage.visibility = View.GONE
                            binding.contentNseTransaction.radioGroup2.visibility = View.VISIBLE
                        } else {
                            binding.contentNseTransaction.tvErrorMessage.visibility = View.VISIBLE
                            binding.contentNseTransaction.tvErrorMessage.text =   getString(R.string.no_scheme_type_available)
                            binding.contentNseTransaction.radioGroup2.visibility = View.GONE
                            binding.contentNseTransaction.llOtherPart.visibility = View.GONE
                        }

                    } else if (`object`.optInt("status") == -1) {
                        Toast.makeText(
                            this@NseTransactionActivity,
                            `object`.optString("message"),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } finally {
                binding.contentNseTransaction.pbLoaderOnFolio.visibility = View.GONE
            }

        }

        val errorListener = Response.ErrorListener { error ->
            binding.contentNseTransaction. pbLoaderOnFolio.visibility = View.GONE
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // The body's error field is shown when the server replied, the no-internet text
                // for NoConnectionError, and nothing for other failures.
                val errorBody = String(error.networkResponse.data, Charsets.UTF_8)
                val err = VolleyError(errorBody)
                try {
                    val errorResponse = JSONObject(err.message)
                    Toast.makeText(
                        this@NseTransactionActivity,
                        errorResponse.optString("error"),
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this@NseTransactionActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }

        val stringRequest: StringRequest =
            object : StringRequest(Method.GET, url, listener, errorListener) {
                override fun getHeaders(): MutableMap<String, String> {
                    // This request sends only a User-Agent header.
                    val headers: MutableMap<String, String> = HashMap()
                    headers["User-Agent"] = "Mobile"
                    Log.e("Json", "Good : $headers")
                    return headers
                }
            }

        // A 401 seen while retrying is reported to the user as an expired session
        stringRequest.setRetryPolicy(object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null for failures with no HTTP reply, such as timeouts.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(
                            this@NseTransactionActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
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
        })
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)
    }

    /**
     * Builds the NSE purchase request from the form fields and the selected bank, mandate and
     * folio data, then sends it through Volley with a retry policy.
     */
    private fun callPurchaseNseApi() {
        // The keyboard is hidden only when an editor is taking input.
        val inputManager = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputManager.isAcceptingText)
            inputManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)

        // FLAG_NOT_TOUCHABLE blocks every touch on the window, the Buy button included, until one
        // of the two overloaded result handlers clears it.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // The Buy text is emptied while the progress view shows in its place.
        binding.contentNseTransaction.tvBuy.setText("")
        binding.contentNseTransaction.pbAvlPurchase.smoothToShow()
        binding.contentNseTransaction.tvPaymentMode.visibility = View.GONE

        val userBrokerDomain = mSession!!.userBrokerDomain
        val url =
            "https://$userBrokerDomain${mSession!!.hostingPath}${Config.PLACE_NSE_ORDER}"
        val rootJsonObj = JSONObject()
        val paymentDetails = JSONObject()
        try {
            val componentForLoader = JSONObject()
            componentForLoader.put("componentName", "investOnline")
            val selectedUser = JSONObject()
            var uid = ""
            var levelNo = ""
            // uid resolves as in the GET requests: a broker login uses the chosen client, every
            // other case the session user.
            if(mSession?.hasLoging==true) {
                if(mSession?.loginType == "broker") {
                    uid = AppApplication.mJsonObjectClient.optString("uid")
                    levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
                }else {
                    uid = mSession!!.uid
                    levelNo = mSession!!.levelNo
                }
            }else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }

            selectedUser.put("uid", uid)
            selectedUser.put("levelNo", levelNo)
            rootJsonObj.put("componentForLoader", componentForLoader)
            rootJsonObj.put("selectedUser", selectedUser)
            rootJsonObj.put("investorUid", uid)
            rootJsonObj.put("uid", uid)
            rootJsonObj.put("type", "purchase")
            // paymentAdded is sent as the string true, not a boolean.
            rootJsonObj.put("paymentAdded", "true")
            rootJsonObj.put("amount", binding.contentNseTransaction.amount.text.toString())
            rootJsonObj.put("subType", mPurchaseType)
            rootJsonObj.put("iinNo", mIINid)
                // Maps the screen's mode names to the order's values: netBanking to online,
                // Mandate to debitMandate, RTGS to rtgs/neft, cheque to cheque and upi to upi; an
                // empty mode adds no root paymentMode.
                if (mPaymentMode.equals("netBanking", ignoreCase = true)) {
                    rootJsonObj.put("paymentMode", "online")
                } else if (mPaymentMode.equals("Mandate", ignoreCase = true)) {
                    rootJsonObj.put("paymentMode", "debitMandate")
                } else if (mPaymentMode.equals("RTGS", ignoreCase = true)) {
                    rootJsonObj.put("paymentMode", "rtgs/neft")
                } else if (mPaymentMode.equals("cheque", ignoreCase = true)) {
                    rootJsonObj.put("paymentMode", "cheque")
                }else if(mPaymentMode.equals("upi",ignoreCase = true)) {
                    rootJsonObj.put("paymentMode", "upi")
                }

            val item = JSONObject()
            item.put("schemeName", mSchemeName)
            item.put("schid", mSchemeId)

            // No folio picked (-1) is sent as a new folio, as the "New Folio" row at 0 is.
            if(mPosFolio<=0) {
                item.put("folioNo","new")
                item.put("folioid","new")
            }else {
                if(mJsonFolioList!!.isNotEmpty()) {
                    // Position 0 of the folio picker stands for a new folio, so existing folios
                    // start at position 1 and the list index is mPosFolio - 1; for example,
                    // position 3 reads mJsonFolioList[2]. When the list is empty and position is
                    // above 0, neither folio key is written.
                    val folioObj = mJsonFolioList!![mPosFolio-1]
                    item.put("folioNo",folioObj.optString("folioNo"))
                    item.put("folioid","new")
                }
            }


            // Broker orders carry arnid inside item; other logins put an empty arnid on the root
            // object instead.
            if(mSession?.loginType == "broker") {
                if(mJsonARNList!!.size==1) {
                    val arnObj = mJsonARNList!![0]
                    item.put("arnid", arnObj.optString("arnid"))
                }else{
                    if(mPosArn<=0) {
                        item.put("arnid","")
                    }else {
                        // Position 0 of the ARN picker, or no pick, means no ARN and sends an empty arnid;
                        // other positions are offset by one into mJsonARNList. With exactly one
                        // ARN the picker position is ignored and that ARN is always used.
                        val arnObj = mJsonARNList!![mPosArn-1]
                        item.put("arnid", arnObj.optString("arnid"))
                    }
                }
            }else {
                rootJsonObj.put("arnid", "")
            }

            item.put("IIN", mIINid)
            item.put("investmentType", mSchemeType)

            // For SIP, amount and installmentAmount carry the same text; the trim removes leading
            // and trailing characters up to and including the space character.
            if (mPurchaseType.equals("SIP", ignoreCase = true)) {
                item.put("installmentAmount", binding.contentNseTransaction.amount.text.toString().trim { it <= ' ' })
                val frequency = mFrequency!!.lowercase()
                item.put("frequency", frequency)
                item.put("amount", binding.contentNseTransaction.amount.text.toString().trim { it <= ' ' })
                item.put("startDate", UtilityKotlin.covertDateString(mSeletedDate))
                item.put("untilCancelled",if (binding.contentNseTransaction.untilCancel.isChecked) "Y" else "N")
                // Until-cancelled sends an end date in year 2099 built from the start month and
                // start day.
                if (binding.contentNseTransaction.untilCancel.isChecked) {
                    item.put("endDate", UtilityKotlin.covertDateString("2099-" + mStartMonth!! + "-" + mStartDate))
                } else {
                    // The end date is rebuilt from the end pickers at this point and stored back
                    // into mSeletedEndDate.
                    mSeletedEndDate = "$mEndYear-${mEndMoth!!}-$mEndDate"
                    item.put("endDate", UtilityKotlin.covertDateString(mSeletedEndDate!!))
                }
            } else {
                item.put("amount", binding.contentNseTransaction.amount.text.toString().trim { it <= ' ' })
                // A lumpsum into DP or DR also sends the dividend frequency picked in the
                // frequency row.
                if (!mSchemeType.equals("G", ignoreCase = true)) {
                    val frequency = mFrequency!!.lowercase()
                    item.put("frequency", frequency)
                }
            }
            rootJsonObj.put("item", item)
            paymentDetails.put("amount", binding.contentNseTransaction.amount.text.toString().trim { it <= ' ' })
            paymentDetails.put("investorName", mInvestorName)
            rootJsonObj.put("iinNo", mIINid)
            // The first selected row of mBankAdapter is used; in Mandate mode that row is a
            // mandate.
            var selectedBankStatementItem: JSONObject? = null
            var isMandatePayment = false
            val size = mBankAdapter?.mHashSelection!!.size
            for (i in 0 until size) {
                if (mBankAdapter?.mHashSelection!![i]!!) {
                    selectedBankStatementItem = mBankAdapter?.mDataList!![i]
                    isMandatePayment = mPaymentMode.equals("Mandate", ignoreCase = true)
                    break
                }
            }
            // Payment details are only filled in when a bank account is selected
            if (selectedBankStatementItem != null) {
                // For modes other than Mandate, the selected mandate from mMandateAdapter is
                // attached too; a missing selection key throws and the empty catch skips the rest
                // of those fields.
                if (!isMandatePayment) {
                    try {
                        val size1 = mMandateAdapter?.mHashSelection!!.size
                        for (i in 0 until size1) {
                            if (mMandateAdapter?.mHashSelection!![i]!!) {
                                val selectedMandate = mMandateAdapter?.mDataList?.get(i)
                                paymentDetails.put("iinMandateId", selectedMandate?.optString("iinMandateId"))
                                paymentDetails.put("mandateStatus", selectedMandate?.optString("mandateStatus"))
                                paymentDetails.put("mandateFromDate", Utils.formatedDate5(selectedMandate?.optString("mandateFromDate")))
                                paymentDetails.put("mandateToDate", Utils.formatedDate5(selectedMandate?.optString("mandateToDate")))
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                }

                if (!this.mPaymentMode.equals("upi",ignoreCase = true)) {


                    if (mPaymentMode.equals("netBanking", ignoreCase = true)) {
                        paymentDetails.put("paymentMode", "online")
                        paymentDetails.put("bankName", selectedBankStatementItem.optString("bankName"))
                        paymentDetails.put("accNo", selectedBankStatementItem.optString("accNo"))
                        paymentDetails.put("ifsc", selectedBankStatementItem.optString("ifsc"))
                        paymentDetails.put("bankBranch", selectedBankStatementItem.optString("bankBranch"))
                        paymentDetails.put("bankCode", selectedBankStatementItem.optString("bankCode"))
                        // payNow sends immediatePayment true; email, or no option, sends false.
                        if (mPaymentOption.equals("payNow", ignoreCase = true)) {
                            paymentDetails.put("immediatePayment", true)
                        } else {
                            paymentDetails.put("immediatePayment", false)
                        }

                        if(mPurchaseType.equals("sip",ignoreCase = true)) {
                            setMandateData(paymentDetails)
                        }
                    } else if (this.mPaymentMode.equals("Mandate", ignoreCase = true)) {
                        setPaymentTypeMandate(paymentDetails)
                    } else if (this.mPaymentMode.equals("RTGS", ignoreCase = true)) {
                        paymentDetails.put("paymentMode", "rtgs/neft")
                        paymentDetails.put("bankName", selectedBankStatementItem.optString("bankName"))
                        paymentDetails.put("accNo", selectedBankStatementItem.optString("accNo"))
                        paymentDetails.put("ifsc", selectedBankStatementItem.optString("ifsc"))
                        if (selectedBankStatementItem.has("branchName")) {
                            paymentDetails.put("bankBranch", selectedBankStatementItem.optString("branchName"))
                        } else {
                            paymentDetails.put("bankBranch", selectedBankStatementItem.optString("bankBranch"))
                        }
                        paymentDetails.put("bankCode", selectedBankStatementItem.optString("bankCode"))
                        if(mPurchaseType.equals("sip",ignoreCase = true)) {
                            setMandateData(paymentDetails)
                        }

                        // pay_later sends isAlreadyPaid false; already_paid sends the UTR and the
                        // transfer date reordered from dd-MM-yyyy to yyyy-MM-dd.
                        if (mPaymentOption.equals("pay_later", ignoreCase = true)) {
                            paymentDetails.put("isAlreadyPaid", false)
                        } else {
                            paymentDetails.put("isAlreadyPaid", true)
                            paymentDetails.put("UTR", binding.contentNseTransaction.etTransferNo.text.toString())
                            val simpleDateFormat1 = SimpleDateFormat("dd-MM-yyyy")
                            val date1 = simpleDateFormat1.parse(binding.contentNseTransaction.dateofBirth.text.toString())
                            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                            paymentDetails.put("transferDate", simpleDateFormat.format(date1))
                        }
                    } else if (this.mPaymentMode.equals("cheque", ignoreCase = true)) {
                        paymentDetails.put("paymentMode", "cheque")
                        paymentDetails.put("bankName", selectedBankStatementItem.optString("bankName"))
                        paymentDetails.put("accNo", selectedBankStatementItem.optString("accNo"))
                        paymentDetails.put("ifsc", selectedBankStatementItem.optString("ifsc"))
                        if (selectedBankStatementItem.has("branchName")) {
                            paymentDetails.put("bankBranch", selectedBankStatementItem.optString("branchName"))
                        } else {
                            paymentDetails.put("bankBranch", selectedBankStatementItem.optString("bankBranch"))
                        }
                        paymentDetails.put("bankCode", selectedBankStatementItem.optString("bankCode"))

                        if(mPurchaseType.equals("sip",ignoreCase = true)) {
                            setMandateData(paymentDetails)
                        }

                        // The MICR number is sent as typed; setButtonsToggle does not require it.
                        paymentDetails.put("chequeNo", binding.contentNseTransaction.etChequeNumber.text.toString())
                        paymentDetails.put("micrNo", binding.contentNseTransaction.etChequeMICRr.text.toString())

                        val simpleDateFormat1 = SimpleDateFormat("dd-MM-yyyy")
                        val date1 = simpleDateFormat1.parse(binding.contentNseTransaction.etChequeDate.text.toString())
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                        paymentDetails.put("chequeDate", simpleDateFormat.format(date1))
                        paymentDetails.put("chequeDepositMode", mChequeMode)
                    }
                }else {

                    // upi also writes the root paymentMode, which was already set to upi above.
                    paymentDetails.put("paymentMode", "upi")
                    rootJsonObj.put("paymentMode", "upi")
                    paymentDetails.put("bankName", selectedBankStatementItem.optString("bankName"))
                    paymentDetails.put("accNo", selectedBankStatementItem.optString("accNo"))
                    paymentDetails.put("ifsc", selectedBankStatementItem.optString("ifsc"))
                    paymentDetails.put("bankBranch", selectedBankStatementItem.optString("bankBranch"))
                    paymentDetails.put("bankCode", selectedBankStatementItem.optString("bankCode"))
                    if (mPaymentOption.equals("payNow", ignoreCase = true)) {
                        paymentDetails.put("immediatePayment", true)
                    } else {
                        paymentDetails.put("immediatePayment", false)
                    }

                    if(mPurchaseType.equals("sip",ignoreCase = true)) {
                        setMandateData(paymentDetails)
                    }
                }
            }
            // An exception anywhere above, such as an unparsable transfer or cheque date, skips
            // this put, and the order is still posted without paymentDetails.
            rootJsonObj.put("paymentDetails", paymentDetails)
        } catch (e: Exception) {
            println(e.localizedMessage)
        }

        // POSTs rootJsonObj as the JSON body; the reply and the failure go to the two overloads of
        // callPurchaseNseApi.
        val jsonObjRequest: JsonObjectRequest =
            object : JsonObjectRequest(Method.POST, url, rootJsonObj,
                Response.Listener { response ->callPurchaseNseApi(url, response) },
                Response.ErrorListener { error ->callPurchaseNseApi(url, error) }){}

        // Both the timeout and the retry count return 50000 ms. The retry method rethrows every
        // error, so Volley ends the request; a 401 response first shows the session-expired dialog.
        jsonObjRequest.retryPolicy = object : RetryPolicy {
            val TIMEOUT_MS = 50000
            override fun getCurrentTimeout(): Int {
                return TIMEOUT_MS
            }

            override fun getCurrentRetryCount(): Int {
                return TIMEOUT_MS
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null for timeouts and connection errors.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(
                            this@NseTransactionActivity, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),"sessionExpired")
                    }
                }
                throw error
            }
        }

        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(jsonObjRequest)
    }

    /**
     * Scheme objects from the last getSchemeList response; copied into mJsonTopSchemeList when
     * that response finishes.
     */
    private var mJsonSchemeList: List<JSONObject>? = null

    /**
     * Result handler for the order: logs the reply, lifts the touch block, slides the sheet away
     * and restores Buy. Status 0 with a result status other than failed opens PaymentActivity for
     * a pay-now netBanking or upi order with a redirection link, else OrderStatusActivity with the
     * result; a failed result also goes to OrderStatusActivity. Status -1 shows a Failed dialog
     * with the server message, and other statuses only restore the screen.
     */
    private fun callPurchaseNseApi(url: String, mainJson: JSONObject) {
        mRequestCount = 0

        val mainUrl = url
        insertApiData(mainUrl,"GET REQUEST URL",  mainJson.toString(), TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.PLACE_NSE_ORDER)

        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        binding.contentNseTransaction.rlFilter.startAnimation(slideDownAnimation)
        binding.contentNseTransaction.tvBuy.text = getString(R.string.Buy)
        binding.contentNseTransaction.pbAvlPurchase.smoothToHide()
        binding.contentNseTransaction.tvPaymentMode.visibility = View.VISIBLE

        try {
            val app = application as AppApplication
            if (mainJson.optInt("status") == 0) {
                val resultObject = mainJson.optJSONObject("result");
                if(!resultObject.optString("status").equals("failed", ignoreCase = true))
                {
                    if(mPaymentMode.equals("netBanking", ignoreCase = true) && mPaymentOption.equals("payNow", ignoreCase = true)) {
                        val result = mainJson.optJSONObject("result").optJSONObject("data")
                        val redirectionLinks = result.optJSONArray("redirectionLinks")
                        if(redirectionLinks.length() > 0) {
                            val data = redirectionLinks.getString(0)
                            // strip the anchor markup, the link ends at the closing quote
                            val result = data.replace("<a href='", "")
                            val finalData = result.replace("</a>", "")
                            // For a link of the form <a href='X'>Pay</a>, the two replaces leave
                            // X'>Pay, and splitting on the quote makes X the first piece.
                            val splitData = finalData.split("'".toRegex()).toTypedArray()
                            val intent = Intent(this, PaymentActivity::class.java)
                            intent.putExtra("raw_data", splitData[0])
                            intent.putExtra("type", "payNow")
                            // Request code 500 tags the result coming back from the payment
                            // screen.
                            startActivityForResult(intent, 500)
                        }
                        else{
                            val orderMainBundel = Bundle()
                            orderMainBundel.putString("resultObject", resultObject.toString())
                            val intent = Intent(this, OrderStatusActivity::class.java)
                            intent.putExtras(orderMainBundel)
                            startActivity(intent)
                        }

                    }
                    else if(mPaymentMode.equals("upi", ignoreCase = true) && mPaymentOption.equals("payNow", ignoreCase = true)) {
                        val result = mainJson.optJSONObject("result").optJSONObject("data")
                        val redirectionLinks = result.optJSONArray("redirectionLinks")
                        if(redirectionLinks.length() > 0) {
                            val data = redirectionLinks.getString(0)
                            // strip the anchor markup, the link ends at the closing quote
                            val result = data.replace("<a href='", "")
                            val finalData = result.replace("</a>", "")
                            val splitData = finalData.split("'".toRegex()).toTypedArray()
                            val intent = Intent(this, PaymentActivity::class.java)
                            intent.putExtra("raw_data", splitData[0])
                            intent.putExtra("type", "payNow")
                            startActivityForResult(intent, 500)
                        }
                        else{
                            val orderMainBundel = Bundle()
                            orderMainBundel.putString("resultObject", resultObject.toString())
                            val intent = Intent(this, OrderStatusActivity::class.java)
                            intent.putExtras(orderMainBundel)
                            startActivity(intent)
                        }
                    }
                    else{
                        val orderMainBundel = Bundle()
                        orderMainBundel.putString("resultObject", resultObject.toString())
                        val intent = Intent(this, OrderStatusActivity::class.java)
                        intent.putExtras(orderMainBundel)
                        startActivity(intent)
                    }
                }
                else{
                    val orderMainBundel = Bundle()
                    orderMainBundel.putString("resultObject", resultObject.toString())
                    val intent = Intent(this, OrderStatusActivity::class.java)
                    intent.putExtras(orderMainBundel)
                    startActivity(intent)
                }

            } else if (mainJson.optInt("status") == -1) {
                // These repeat the restore steps already run at the top of this method.
                binding.contentNseTransaction.rlFilter.startAnimation(slideDownAnimation)
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                binding.contentNseTransaction.tvBuy.setText(getString(R.string.Buy))
                binding.contentNseTransaction.pbAvlPurchase.smoothToHide()
                binding.contentNseTransaction.tvPaymentMode.visibility = View.VISIBLE
                app.showCommonDailog(this@NseTransactionActivity, "Failed", mainJson.optString("message"), "message")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restores the screen as the result handler does, then shows the server's error field or the
     * no-internet text; other failures show nothing.
     */
    private fun callPurchaseNseApi(url: String, error: VolleyError) {
        binding.contentNseTransaction.rlFilter.startAnimation(slideDownAnimation)
        binding.contentNseTransaction.tvBuy.text = getString(R.string.Buy)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.contentNseTransaction.pbAvlPurchase.smoothToHide()
        binding.contentNseTransaction.tvPaymentMode.visibility = View.VISIBLE

        if (error.networkResponse != null && error.networkResponse.data != null) {
            val jsonError = String(error.networkResponse.data)
            val mError = VolleyError(jsonError)
            try {
                val responseBody = mError.message
                val errors = JSONObject(responseBody)
                Toast.makeText(this@NseTransactionActivity, errors.optString("error"), Toast.LENGTH_LONG).show()
            } catch (je: JSONException) {
                je.printStackTrace()
            }
        } else if (error is NoConnectionError) {
            Toast.makeText(this@NseTransactionActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Loads fund names for the clientHome route behind pbLoaderOnFund. Names and fund objects are
     * kept in the same order, and setFundList runs from finally, so the fund picker is rebuilt
     * even when the body cannot be parsed.
     */
    private fun getFundList() {
        var url = ""
        try {
            binding.contentNseTransaction.pbLoaderOnFund.visibility = View.VISIBLE
            val componentObject = JSONObject()
            componentObject.put("componentName", "investOnline")

            url = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_FUND_LIST_NSE + "orderBy=name&orderByDesc=false&componentForLoader=" + componentObject + "&investorUid=" + Utils.getSelectedUid(mSession) + "&selectedUser=" + Utils.getSelectedUserObject(mSession)

            url = URLDecoder.decode(url, "UTF-8")

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        var request: StringRequest

        request = FundListStringRequest(kotlin.jvm.internal.Ref.ObjectRef<String>().also { it.element = url }, this@NseTransactionActivity, { response ->
            if (url != null) {
                val mainUrl = url
                insertApiData(mainUrl,"GET REQUEST URL",  response, TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_FUND_LIST_NSE)
            }

            mRequestCount = 0

            var arayList: MutableList<String> = ArrayList()
            // Reset before parsing, so names and objects stay aligned with no entries left over
            // from an earlier response.
            mJsonFundList = ArrayList();

            try {
                val `object` = JSONObject(response)

                if (`object`.optInt("status") == 0) {

                    val jsonData: JSONArray = `object`.optJSONObject("result").optJSONArray("data")
                    val length: Int = jsonData.length()

                    for (i in 0 until length) {
                        var jsonObject: JSONObject = jsonData.getJSONObject(i)
                        arayList.add(jsonObject.optString("fundName"))
                        (mJsonFundList as ArrayList<JSONObject>).add(jsonObject)
                    }
                }

                else if (`object`.optInt("status") == -1) {
                    Toast.makeText(this@NseTransactionActivity, `object`.optString("message"), Toast.LENGTH_SHORT).show()
                }

            } catch (e: Exception) {

            } finally {
                binding.contentNseTransaction.pbLoaderOnFund.visibility = View.GONE
                setFundList(arayList)
            }
        }, { error ->
            binding.contentNseTransaction.pbLoaderOnFund.visibility = View.GONE
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val jsonError = String(error.networkResponse.data)
                val mError = VolleyError(jsonError)
                try {
                    val responseBody = mError.message
                    val errors = JSONObject(responseBody)
                    Toast.makeText(this@NseTransactionActivity, errors.optString("error"), Toast.LENGTH_LONG).show()
                } catch (je: JSONException) {
                    je.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this@NseTransactionActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            } else {
                error.localizedMessage
            }
        })

        // 50-second attempts with no retry, since retry() rethrows; a 401 first shows the
        // session-expired dialog.
        request.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    val app = application as AppApplication
                    runOnUiThread { app.showCommonDailog(this@NseTransactionActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired") }
                }
                throw error
            }
        })

        val requestQueue: RequestQueue = Volley.newRequestQueue(this@NseTransactionActivity)
        requestQueue.add(request)
    }

    /**
     * Loads up to 1000 schemes in one page for the picked fund, filtered by a JSON array holding
     * one fundid object. In finally the scheme objects become mJsonTopSchemeList and the picker
     * shows their schemeGroupName values in the same order, so picker index i reads entry i.
     */
    private fun getSchemeList() {
        var url = ""
        try {
            binding.contentNseTransaction.pbLoaderOnScheme.visibility = View.VISIBLE

            val componentObject = JSONObject()
            componentObject.put("componentName", "newInvestmentTable")

            val mainObject = JSONArray()
            var productCode = JSONObject()
            productCode.put("fundid",mFundID)
            mainObject.put(productCode)

            url = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_TOP_SCHEME_LIST_NSE + "filters=" + mainObject + "&orderBy=schemeGroupName&orderByDesc=false&pageSize=1000&currentPage=1&componentForLoader=" + componentObject + "&investorUid=" + Utils.getSelectedUid(mSession) + "&selectedUser=" + Utils.getSelectedUserObject(mSession)

            url = URLDecoder.decode(url, "UTF-8")

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            binding.contentNseTransaction.pbLoaderOnScheme.visibility = View.GONE
        } catch (e: JSONException) {
            e.printStackTrace()
            binding.contentNseTransaction.pbLoaderOnScheme.visibility = View.GONE
        }

        var request: StringRequest

        request = SchemeListStringRequest(kotlin.jvm.internal.Ref.ObjectRef<String>().also { it.element = url }, this@NseTransactionActivity, { response ->
            if (url != null) {
                val mainUrl = url
                insertApiData(mainUrl,"GET REQUEST URL",  response, TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_TOP_SCHEME_LIST_NSE)
            }

            mRequestCount = 0

            var arayList: MutableList<SchemeModal> = ArrayList()
            mJsonSchemeList = ArrayList();

            try {
                val `object` = JSONObject(response)

                if (`object`.optInt("status") == 0) {

                    val jsonData: JSONArray = `object`.optJSONObject("result").optJSONArray("data")
                    val length: Int = jsonData.length()

                    for (i in 0 until length) {
                        var jsonObject: JSONObject = jsonData.getJSONObject(i)
                        var title = jsonObject.optString("schemeName")
                        val schemeModal = SchemeModal(
                            jsonObject.optString("schemeId"),
                            title,
                            jsonObject.optDouble("sipinitialAmount",100.0).toString() ,
                            jsonObject.optString("schemeGroupName") + " - " + jsonObject.optString("riskType").replace(Regex("^([Rr]isk)+$"),"Moderate"))
                        arayList.add(schemeModal)
                        (mJsonSchemeList as ArrayList<JSONObject>).add(jsonObject)
                    }
                }

                else if (`object`.optInt("status") == -1) {
                    Toast.makeText(this@NseTransactionActivity, `object`.optString("message"), Toast.LENGTH_SHORT).show()
                }

            } catch (e: Exception) {

            } finally {
                binding.contentNseTransaction.pbLoaderOnScheme.visibility = View.GONE
                mJsonTopSchemeList = mJsonSchemeList!!
                setTopSchemeList(mJsonSchemeList!!.map { it.optString("schemeGroupName") })
            }
        }, { error ->
            binding.contentNseTransaction.pbLoaderOnScheme.visibility = View.GONE
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val jsonError = String(error.networkResponse.data)
                val mError = VolleyError(jsonError)
                try {
                    val responseBody = mError.message
                    val errors = JSONObject(responseBody)
                    Toast.makeText(this@NseTransactionActivity, errors.optString("error"), Toast.LENGTH_LONG).show()
                } catch (je: JSONException) {
                    je.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this@NseTransactionActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        })

        // Same retry rules as the fund list request: one 50-second attempt, and a 401 shows the
        // session-expired dialog.
        request.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    val app = application as AppApplication
                    runOnUiThread { app.showCommonDailog(this@NseTransactionActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired") }
                }
                throw error
            }
        })

        val requestQueue: RequestQueue = Volley.newRequestQueue(this@NseTransactionActivity)
        requestQueue.add(request)
    }

    private fun onSchemeListResponse(url: String?, response: String) {
        url?.let {
            insertApiData(it, "GET REQUEST URL", response, TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_TOP_SCHEME_LIST_NSE)
        }
        mRequestCount = 0
        mJsonTopSchemeList = ArrayList()
        val list: MutableList<String> = ArrayList()
        try {
            try {
                val jsonObject = JSONObject(response)
                if (jsonObject.optInt("status") == 0) {
                    val jsonArray = jsonObject.optJSONObject("result").optJSONArray("data")
                    for (i in 0 until jsonArray.length()) {
                        val fundObj = jsonArray.getJSONObject(i)
                        val sName = fundObj.optString("schemeGroupName")
                        list.add(sName)
                        (mJsonTopSchemeList as ArrayList<JSONObject>).add(fundObj)
                    }
                } else if (jsonObject.optInt("status") == -1) {
                    Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            binding.contentNseTransaction.pbLoaderOnScheme.visibility = View.GONE
            setTopSchemeList(list)
        }
    }

    private fun onSchemeListError(error: VolleyError) {
        binding.contentNseTransaction.pbLoaderOnScheme.visibility = View.GONE
        error.networkResponse?.data?.let { data ->
            val errorResponse = VolleyError(String(data, Charsets.UTF_8))
            try {
                val responseObject = JSONObject(errorResponse.message)
                Toast.makeText(this, responseObject.optString("error"), Toast.LENGTH_LONG).show()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } ?: run {
            if (error is NoConnectionError) {
                Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            } else {
                error.localizedMessage
            }
        }
    }

    /**
     * On a fund pick, the first entry with that name gives mFundID, the scheme list is fetched for
     * it and the scheme-dependent sections are reset. Clearing radioGroup2 fires its listener with
     * -1, which changes nothing.
     */
    private fun setFundList(listItem: List<String>) {
        try {
            val adapter = ArrayAdapter(this, R.layout.list_item, listItem)
            binding.contentNseTransaction.spFund.setAdapter(adapter)
            binding.contentNseTransaction.spFund.setOnItemClickListener { parent, _, position, _ ->

                val fundName = parent.getItemAtPosition(position) as String
                for (i in listItem.indices) {
                    if (listItem[i] != fundName) continue
                    mFundID = mJsonFundList!![i].optString("fundid")
                    break
                }
                getSchemeList()
                binding.contentNseTransaction.clSchemeName.visibility = View.VISIBLE
                binding.contentNseTransaction.llSchemeType.visibility = View.GONE
                binding.contentNseTransaction.llOtherPart.visibility = View.GONE
                binding.contentNseTransaction.relFrequency.visibility = View.GONE
                binding.contentNseTransaction.spTopScheme.text.clear()
                binding.contentNseTransaction.radioGroup2.clearCheck()
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * On a scheme pick, the group id, scheme id and name come from the matching mJsonTopSchemeList
     * entry; the folio field appears, and investment types plus the folio, bank and mandate lists
     * are requested for the new scheme.
     */
    private fun setTopSchemeList(listItem: List<String>) {
        try {
            val adapter = ArrayAdapter(this, R.layout.list_item, listItem)
            binding.contentNseTransaction.spTopScheme.setAdapter(adapter)
            binding.contentNseTransaction.spTopScheme.setOnItemClickListener { parent, _, position, _ ->
                val fundName = parent.getItemAtPosition(position) as String
                for (i in listItem.indices) {
                    if (listItem[i] != fundName) continue
                    val jsonObject = mJsonTopSchemeList!![i]
                    mSchemeGroupId = jsonObject.optString("schemeGroupId")
                    mSchemeId = Utils.getSchemeIdFromAll(jsonObject)
                    mSchemeName = jsonObject.optString("name")
                    break
                }
                binding.contentNseTransaction.tilFolio.visibility = View.VISIBLE
                getInvestmentType()
                checkValidationForIIn()
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    // Capitalises the first letter of every word and lower-cases the rest
    fun setUsername(name: String): String {
        // Words are runs of letters matched without regard to case; HALF YEARLY becomes Half
        // Yearly and FORT_NIGHTLY becomes Fort_Nightly, since spaces and underscores are copied
        // unchanged, and empty input returns empty text.
        val output = StringBuffer()
        val compiledPattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE)
        val matcher = compiledPattern.matcher(name)
        while (matcher.find()) {
            matcher.appendReplacement(output, matcher.group(1).uppercase(Locale.getDefault()) + matcher.group(2).lowercase(Locale.getDefault()))
        }
        return matcher.appendTail(output).toString()
    }

    /**
     * Fills the cheque deposit spinner with two fixed entries; position 0 stores MFSS and position
     * 1 stores CMS in mChequeMode. The spinner is looked up with findViewById rather than through
     * binding.
     */
    fun setChecqueMode() {
        val list: MutableList<String> = ArrayList()
        list.add("Deposit at the service center")
        list.add("Deposit at the CMS Branch")
        val spChequeStatus = this.findViewById<Spinner>(R.id.spChequeDepositMode)
        val dataAdapter = ArrayAdapter(this, R.layout.spinner_item, list)
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown3)
        spChequeStatus.setAdapter(dataAdapter)
        spChequeStatus.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                when (position) {
                    0 -> mChequeMode = "MFSS"
                    1 -> mChequeMode = "CMS"
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
