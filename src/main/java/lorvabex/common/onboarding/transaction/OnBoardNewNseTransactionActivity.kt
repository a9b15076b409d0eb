/*
 * Runs a fund purchase screen as one Android activity: the user picks a fund, a scheme group, an
 * investment type, a folio and a payment route, and the screen posts a single order to the broker
 * server with Volley. Each dropdown pick starts the next fetch: funds, then scheme groups, then
 * investment types together with folios, banks and mandates, then scheme details such as SIP days
 * and frequencies. The GET listeners also write their responses to a local database through
 * insertApiData. The picks are kept in shared fields, and setButtonsToggle recomputes from them
 * whether Buy may place the order. callPurchaseNseApi reads all of those fields to build the order
 * body, then opens either a payment web page or a thank-you screen.
 */
package lorvabex.common.onboarding.transaction

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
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
import lorvabex.activity.WebViewActivity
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
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.ScrollView
import lorvabex.client.fragments.mandate.NseMandateFormActivity
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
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
import lorvabex.utils.TimeDateUtils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import com.android.volley.NetworkResponse
import com.android.volley.toolbox.HttpHeaderParser
import java.text.ParseException
import com.wang.avi.AVLoadingIndicatorView
import java.net.HttpURLConnection
import java.util.Locale
import android.widget.ProgressBar
import java.text.DecimalFormat
import kotlin.text.Charsets
import android.content.Context
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.Gson
import android.app.ActivityManager
import android.widget.Spinner
import butterknife.BindView
import com.android.volley.AuthFailureError
import lorvabex.activity.PaymentActivity
import lorvabex.common.orderstatus.OrderStatusActivity
import java.util.regex.Pattern

class OnBoardNewNseTransactionActivity : AppCompatActivity() {
    /**
     * Played when the payment panel rl_filters opens. It is loaded in initializer, so it stays
     * null until onCreate has run.
     */
    private var slideUpAnimation: Animation? = null

    /**
     * Played when rl_filters closes. The listener set in setListeners hides rl_filters when this
     * animation ends, so code that only starts it still ends with the panel hidden.
     */
    private var slideDownAnimation: Animation? = null

    /**
     * Supplies the login type, uid, levelNo, broker domain, hosting path and tokens used in every
     * request URL and header. It is assigned first in initializer because every later step reads
     * it.
     */
    lateinit var mSession: AppSession

    /**
     * Set by setDate to now plus 8 days, the earliest SIP start day the form offers.
     */
    private lateinit var mCalendar: Calendar

    /**
     * Profile of the chosen investor, parsed from the dataNse extra. Its customerid, or iinNo when
     * customerid is absent, identifies the investor in the folio, mandate and order requests.
     */
    lateinit var mJSONObjectNseProfile: JSONObject

    /**
     * Fund objects kept in the same order as the names shown in spFund, so posFund indexes both.
     * The list is rebuilt on each fund-list response.
     */
    private var mJsonFundList: List<JSONObject>? = null

    /**
     * Scheme-group objects kept parallel to the names in spTopScheme and indexed by mPosScheme. It
     * is null until the first scheme list response, and updateAmountAndFreq checks for that before
     * it fetches scheme details.
     */
    private var mJsonTopSchemeList: List<JSONObject>? = null

    /**
     * Taken from the profileSelected extra. While it is false, checkValidation and
     * checkValidationForIIn stop with a select-applicant message.
     */
    private var isProfileSelected: Boolean = false

    /**
     * Folio objects from the server, without the New Folio entry that setFolioList puts at
     * position 0 of the dropdown. A dropdown position p greater than 0 therefore maps to index p -
     * 1 here.
     */
    private var mJsonFolioList: MutableList<JSONObject>? = null

    /**
     * Read by onBuyClick to decide whether a Buy tap places the order. It is written by
     * setButtonsToggle and directly by three of the payment checkbox handlers.
     */
    private var mIsBuyButtonEnable = false

    /**
     * Bank accounts from getBankList. It stays null until that response arrives, and several
     * handlers dereference it with !!.
     */
    private var mBankList: ArrayList<JSONObject>? = null

    /**
     * Adapter for the horizontal list recycleView. onCheck1Click to onCheck5Click swap its
     * contents between banks and mandates, and its mHashSelection supplies the bank or mandate
     * used in the order.
     */
    private var mBankAdapter: RecycleBankAdapter? = null

    /**
     * Days of the month allowed for a SIP start, from the daysOfTheMonth array of the scheme
     * details response; setDate turns them into the spDate choices.
     */
    private var mSIPDateArray: JSONArray? = null

    /**
     * Holds pay_now, email, pay_later or already_paid from onPaymentOptionChanged, or a
     * PaymentOption name from the checkbox listeners. callPurchaseNseApi only tests it for pay_now
     * and pay_later.
     */
    private var mPaymentOption = ""

    /**
     * Payment route. setButtonsToggle and callPurchaseNseApi branch only on netBanking, upi,
     * Mandate, RTGS and cheque, in any case. The single-letter codes set by the checkbox handlers
     * in setListeners match none of those branches.
     */
    private var mPaymentMode = ""

    /**
     * Today plus 8 days as yyyy-MM-dd. checkValidation and setDate write it, and setYear reads it
     * to pick the default start year.
     */
    private var mDateAfter8days = ""

    /**
     * Distinct start years covered by the three months offered in spMonth: one year normally, two
     * when those months span a year end.
     */
    private var mYearList: ArrayList<String> ? = null

    /**
     * End-year choices for spYear2, from the year a little over one year ahead up to 2099.
     */
    private var mYearList2: ArrayList<String> ? = null

    /**
     * NRP for a one-time purchase or SIP, set from rg_choose_invest_opt. It is sent as subType and
     * chooses between the lump-sum path and the SIP path.
     */
    private var mPurchaseType = "NRP"

    /**
     * Local store for request logs. It is set in onCreate before any request can finish, because
     * insertApiData dereferences it.
     */
    private var db: ApiDataBase? = null

    /**
     * Mandates from getMandateList. It starts as an empty list from initializer and is shown in
     * rvMandateList through mMandateAdapter.
     */
    private var mMandateList:  ArrayList<JSONObject>? = null

    /**
     * Adapter for rvMandateList. Its mHashSelection marks the mandate that checkValidation
     * requires for a SIP and that setMandateData copies into the order.
     */
    private var mMandateAdapter: RecycleMandateAdapter? = null

    lateinit var mJsonObjectNfoScheme: JSONObject

    /**
     * Investment type sent to the server: G, DP or DR from onSchemeTypeChanged, or a SchemeType
     * name from the radio listeners. updateAmountAndFreq and getSchemeDetails treat G apart from
     * every other value.
     */
    private var mSchemeType = ""

    /**
     * Scheme id taken from the first element of the scheme details response and sent as schid in
     * the order.
     */
    private var mSchemeId = ""

    private var mSchemeName = ""

    /**
     * Position of the chosen fund in mJsonFundList. It is -1 until a fund is picked, and
     * checkValidation reports that case.
     */
    var posFund = -1

    /**
     * Position of the chosen scheme group in mJsonTopSchemeList, -1 until one is picked.
     * getFolioList, getSchemeDetails and getInvestmentType all index the list with it.
     */
    var mPosScheme = -1

    /**
     * Position picked in spFolio. Position 0 is New Folio; any other position p refers to
     * mJsonFolioList[p - 1].
     */
    var mPosFolio = -1

    var mPosArn = -1

    var mPosFreq = -1

    /**
     * Index of the chosen label in the frequency list, set together with mFrequency by
     * setFrequently.
     */
    var mPosFreQuency = -1

    var mPosStartDate = -1

    var mPosEndDate = -1

    var mPosStartMonth = -1

    var mPosEndMonth = -1

    var mPosStartYear = -1

    var mPosEndYear = -1

    /**
     * Start day as two digits, for example 05, taken from spDate.
     */
    var mStartDate: String? = ""

    /**
     * End day. It is always copied from the start day, because spDate2 is disabled and mirrors
     * spDate.
     */
    var mEndDate: String? = ""

    /**
     * Start year as text from spYear, filled in by setYear.
     */
    var mStartYear: String? = ""

    /**
     * Start month as the short month name shown in spMonth (from formatMonth), not as a number.
     */
    var mStartMonth: String? = ""

    /**
     * End month as a short month name from spMonth2.
     */
    var mEndMoth: String? = ""

    /**
     * End year as text from spYear2.
     */
    var mEndYear: String? = ""

    /**
     * End date built as year-month name-day from mEndYear, mEndMoth and mEndDate. It is rebuilt
     * whenever one of the end dropdowns changes.
     */
    var mSeletedEndDate: String? = ""

    /**
     * Start date built as year-month name-day, for example <year>-<short month>-05.
     * checkValidation and callPurchaseNseApi pass it through UtilityKotlin.covertDateString before
     * using it.
     */
    var mSeletedDate = ""

    /**
     * Frequency label as shown, for example Monthly. onBuyClick blocks a SIP order while it is
     * empty, and callPurchaseNseApi sends it in lower case.
     */
    var mFrequency: String? = ""

    /**
     * True only after etChequeDate last held ten characters that validateDateFormat accepted; the
     * cheque branch of setButtonsToggle needs it. Deleting characters skips the check, so the flag
     * keeps its previous value.
     */
    private var mIsRightDateFormatForMask2 = false

    /**
     * investorName from the profile, sent in paymentDetails.
     */
    var mInvestorName = ""

    /**
     * nseid from the profile. checkValidationForIIn fetches folios, banks and mandates only when
     * it is non-empty and not the text null.
     */
    var mNseId: String? = ""

    /**
     * Reset to 0 by each GET success listener.
     */
    private var mRequestCount = 0

    /**
     * Deposit mode sent as chequeDepositMode: MFSS or CMS from the spinner in setChecqueMode, or F
     * or MFSS from onCheckedChangeListener.
     */
    var mChequeMode: String? = "MFSS"

    /**
     * Two-digit month numbers for the three spMonth entries, in the same order as the names.
     */
    private var mMonthListNumber: ArrayList<String>?= null

    /**
     * The numbers 01 to 12 in order, parallel to the month names in spMonth2.
     */
    private var mMonthListNumber2: ArrayList<String>?= null

    /**
     * Shows the fields of one deposit route. Cheque and demand draft keep the cheque number and
     * date and set MFSS, and the draft also shows llIFSC. Transfer sets F and shows the transfer
     * number and date instead. Buy is then re-evaluated against the newly visible fields.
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
        setButtonsToggle()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Logs one request and its response to the local database under the New Purchase Screen label.
     * The insert is handed to the disk I/O executor from AppExecutors, and db must already have
     * been set by onCreate.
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
     * The order of steps matters. initializer sets mSession and the animations before anything
     * reads them, and getDataFromBundle fills the profile before any request uses it. setAdapters
     * must run before setButtonsToggle and the listeners touch mBankAdapter. getFundList starts
     * the request chain that the dropdown listeners continue.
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

    /**
     * Creates the objects that every later step assumes: the session, an empty mandate list, an
     * empty scheme object and both slide animations.
     */
    private fun initializer() {
        mSession = AppSession.getInstance(this)
        mMandateList = ArrayList()
        mJsonObjectNfoScheme = JSONObject()
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
    }

    /**
     * Reads profileSelected, which is false when absent, and the dataNse JSON. A present dataNse
     * is parsed into mJSONObjectNseProfile, and its nseid and investorName are copied out. An
     * absent dataNse gives an empty profile. A JSON parse error is printed and leaves the profile
     * and the ids as they were.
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
            Bundle()
        }
    }

    /**
     * Screen width in pixels from the default display, passed to both adapters.
     */
    private val displayWidth: Int
        get() {
            val display = windowManager!!.defaultDisplay
            return display.width
        }

    /**
     * Both lists scroll horizontally and start empty; the fetch methods fill them later through
     * updateList. The bank adapter's pick callback reruns setButtonsToggle, so choosing a bank can
     * turn Buy on.
     */
    private fun setAdapters() {
        recycleView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        recycleView.setHasFixedSize(true)

        rvMandateList.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        rvMandateList.setHasFixedSize(true)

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

    /**
     * Wires every control on the screen. Most handlers end in setButtonsToggle so the Buy state
     * follows each change. The payment checkboxes instead store the route directly, and the text
     * watchers validate dates as they are typed.
     */
    private fun setListeners() {
        findViewById<ImageView>(R.id.iv_back_transactions).setOnClickListener {
            showAlertForClosescreen(it)
        }

        // Toggles the payment panel rl_filters and shows the KYC section only while the panel is
        // closed. When closing, this handler only starts the animation, and the animation's end
        // listener hides the panel.
        tvPaymentMode.setOnClickListener {
            if (findViewById<RelativeLayout>(R.id.rl_filters).visibility == View.VISIBLE) {

                findViewById<RelativeLayout>(R.id.rl_filters).startAnimation(slideDownAnimation)

                llKyc.visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.rl_filters).startAnimation(slideUpAnimation)
                findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.VISIBLE


                llKyc.visibility = View.GONE
            }
        }

        // The position of the checked child, not its id, decides between NRP and SIP; see
        // onPurchaseOptionChecked.
        rg_choose_invest_opt.setOnCheckedChangeListener { group, checkedId -> onPurchaseOptionChecked(this, group, checkedId) }
        // The five payment checkboxes act as one exclusive group. Each click unchecks the other
        // four, shows the value stored under CLIENT_NSE_ACCOUNT_NUMBER in tvPaymentMode, stores a
        // PaymentOption name and a one-letter mode, and hides the panel at once without animation.
        checkbox1.setOnClickListener {
            checkbox2.isChecked = false
            checkbox3.isChecked = false
            checkbox4.isChecked = false
            checkbox5.isChecked = false
            tvPaymentMode.text = mSession.getUserData(SessionConstants.CLIENT_NSE_ACCOUNT_NUMBER)
            mPaymentOption = PaymentOption.UPI.name
            mPaymentMode = "U"
            // checkbox1 and checkbox5 show the cheque options and rebuild the deposit spinner.
            // They leave mIsBuyButtonEnable alone, so Buy keeps the state it had before.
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
            // Enabled directly. With mode N, setButtonsToggle matches no branch and leaves this
            // value unchanged.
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

        // Closes the panel: hides the keyboard, starts the slide-down and also hides rl_filters at
        // once, so the panel disappears without waiting for the animation to end.
        ivClose.setOnClickListener {
            LorvaBexCommonUtils.hideKeyboard(this, this@OnBoardNewNseTransactionActivity)
            rl_filters.startAnimation(slideDownAnimation)
            findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.GONE

            llKyc.visibility = View.VISIBLE

        }
        // Buy swaps the KYC section for the terms section, hides itself and places the order.
        tvBuy.setOnClickListener {
            llKyc.visibility = View.GONE
            llTc.visibility = View.VISIBLE
            tvBuy.visibility = View.GONE
            onBuyClick(it)

        }
        // Marks the mandate screen as opened from Transactions in the app's default preferences
        // file (package name plus _preferences) and passes the number of loaded bank accounts.
        // mBankList must already have been set by getBankList.
        tvCreateMandate.setOnClickListener {
            val preference =
                getSharedPreferences(applicationContext.packageName + "_preferences", 0)
            preference.edit().putString(AppConstants.IS_FROM_ADD, "Transactions").apply()
            startActivity(
                Intent(
                    this@OnBoardNewNseTransactionActivity,
                    CreateMandateActivity::class.java
                ).apply {
                    putExtra("bankDetails", mBankList!!.size);

                })
        }

        // Only rbOnetimeMandate is handled: it sets the Fixed scheme type, hides the second date
        // row and re-evaluates Buy.
        radioGroup1.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId){
                R.id.rbOnetimeMandate -> {
                    mSchemeType = SchemeType.Fixed.name
                    llDate2.visibility = View.GONE
                    setButtonsToggle()
                }
            }
        }

        // onSchemeTypeChanged runs first and handles the G, DP and DR radios. The when block runs
        // afterwards, so for rb1Fixed, rbSipFixed and rbSipVariable its SchemeType name is the
        // value left in mSchemeType. The two SIP radios also show the mandate layout.
        radioGroup2.setOnCheckedChangeListener { group, checkedId ->
            onSchemeTypeChanged(group, checkedId)   // the layout's scheme-type radios sit in radioGroup2
            when(checkedId){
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
        // Until cancelled hides the end-date row. In both cases Buy is re-evaluated.
        until_cancel.setOnCheckedChangeListener { _, checked ->
            if (checked){
                llEndDate.visibility = View.GONE
                setButtonsToggle()
            } else {
                llEndDate.visibility = View.VISIBLE
                setButtonsToggle()
            }
        }

        // Checks the transfer date typed into dateofBirth. beforeTextChanged records the old
        // length so that a deletion is not flagged. When the text grows, it must be exactly ten
        // characters in dd-MM-yyyy and pass validateDateFormat; otherwise the field gets an error
        // and focus.
        dateofBirth.addTextChangedListener(object : TextWatcher {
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
                // Text got shorter: the user is deleting, so skip validation
                if (beforeTextChangedLength > length) {
                    return
                }
                val str = editable.toString()

                // Any shorter text also gets the error, so every keystroke before the tenth sets
                // it.
                if (str.length == 10) {
                    if (validateDateFormat(str)) {
                        setButtonsToggle()
                    } else {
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
        // Same check for the cheque date. It also records the result in
        // mIsRightDateFormatForMask2, which the cheque branch of setButtonsToggle requires.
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
                if (beforeTextChangedLength > length) {
                    return
                }
                val str = editable.toString()
                // Typing the tenth character of a real past date sets the flag to true. A future
                // date, or a day that does not exist in its month, sets it to false.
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

        // Hides rl_filters only after the slide-down finishes, so the panel stays visible while it
        // animates out.
        slideDownAnimation?.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) = Unit
            override fun onAnimationEnd(animation: Animation) {
                rl_filters.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        // The transfer number and cheque number watchers only rerun setButtonsToggle, because
        // those branches read the field text directly.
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

            override fun afterTextChanged(editable: Editable) = setButtonsToggle()
        })

    }

    /**
     * Marks checkbox1 as the chosen route with the selected background and sets the mode to
     * netBanking. It relabels radio1 and radio2 as pay now and send payment and clears that group,
     * so a new choice is required. It loads the bank list into mBankAdapter and shows the payment
     * option and bank sections. Unchecking resets every checkbox, background and section and sets
     * the mode to empty.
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

            findViewById<RadioButton>(R.id.radio1).text = getString(R.string.Pay_Now)
            findViewById<RadioButton>(R.id.radio2).text = getString(R.string.Send_Payment)
            findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()

            // The adapter is updated only when banks exist. mBankList must be non-null here,
            // because !! is applied to it.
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
     * Mandate route: the mandate list replaces the bank list inside mBankAdapter with mode
     * Mandate, so the Mandate branch of setButtonsToggle checks a mandate pick through the same
     * adapter. No payment option radios are shown.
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
     * RTGS route: radio1 and radio2 become pay later and already paid. onPaymentOptionChanged maps
     * them to pay_later and already_paid, and already paid also shows the transfer date row.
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
     * Cheque route: shows the bank list, cheque number, cheque date and deposit mode sections and
     * hides the payment option radios.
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
     * Back handler that uses the standard back behaviour.
     */
    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Submit handler. checkValidation either opens the payment panel or places a SIP order
     * directly.
     */
    private fun onSubmitClick(view: View) {
        checkValidation()
    }

    /**
     * Tap handlers for the five payment rows; each one forwards to its click method.
     */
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

    /**
     * Starts the slide-down on the panel content; the animation listener then hides rl_filters.
     */
    private fun onFilterClick(view: View) {
        findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideDownAnimation)
    }

    /**
     * Buy handler. A SIP order without a chosen frequency is refused with a message, and the form
     * is restored.
     */
    private fun onBuyClick(view: View) {
        // A tap while the flag is false places nothing, with no message shown; Buy stays.
        if (mPurchaseType.equals("SIP", true) && TextUtils.isEmpty(mFrequency)) {
            Toast.makeText(this@OnBoardNewNseTransactionActivity, getString(R.string.text_select_frequency), Toast.LENGTH_SHORT).show()
            showBuyAgain()
        } else if (mIsBuyButtonEnable) callPurchaseNseApi() else showBuyAgain()
    }

    // A refused or failed order brings back what Buy and callPurchaseNseApi hid, so the form
    // can be corrected and Buy tapped again.
    private fun showBuyAgain() {
        llKyc.visibility = View.VISIBLE
        llTc.visibility = View.GONE
        tvBuy.text = getString(R.string.Buy)
        tvBuy.visibility = View.VISIBLE
        tvPaymentMode.visibility = View.VISIBLE
    }

    /**
     * Opens the mandate form with the profile JSON as text and profile as the navigation point.
     */
    private fun onMandateClick(view: View) {
        val intent = Intent(this, NseMandateFormActivity::class.java)
        intent.putExtra("result", mJSONObjectNseProfile.toString())
        intent.putExtra("fromNavigationPoint", "profile")
        startActivity(intent)
    }

    /**
     * Maps the two payment option radios by route. For netBanking or upi, radio1 is pay_now and
     * radio2 is email, and both show the bank list. For RTGS, radio1 is pay_later and radio2 is
     * already_paid, which also shows the date row. Other routes leave mPaymentOption unchanged,
     * but Buy is still re-evaluated.
     */
    private fun onPaymentOptionChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.radio1 -> {
                if (mPaymentMode.equals("netBanking", ignoreCase = true) || mPaymentMode.equals("upi", ignoreCase = true)) {
                    mPaymentOption = "pay_now"
                    findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
                } else if (mPaymentMode.equals("RTGS", ignoreCase = true)) {
                    mPaymentOption = "pay_later"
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
                    findViewById<LinearLayout>(R.id.linerDate).visibility = View.VISIBLE
                }
                setButtonsToggle()
            }
        }
    }

    /**
     * The growth and dividend ids and the radioSchemeType ids both map to G, DP and DR. Each match
     * then refreshes frequency visibility and scheme details through updateAmountAndFreq. Any
     * other id, including -1 from clearCheck, does nothing.
     */
    private fun onSchemeTypeChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.growth, R.id.radioSchemeType1 -> {
                mSchemeType = "G"
                updateAmountAndFreq()
            }
            R.id.dividend_payout, R.id.radioSchemeType2 -> {
                mSchemeType = "DP"
                updateAmountAndFreq()
            }
            R.id.dividend_reinvestment, R.id.radioSchemeType3 -> {
                mSchemeType = "DR"
                updateAmountAndFreq()
            }
        }
    }

    /**
     * Checked means no end date, so the end-date row is hidden.
     */
    private fun onSipEndDateToggled(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            findViewById<LinearLayout>(R.id.linerSipEndDate).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.linerSipEndDate).visibility = View.VISIBLE
        }
    }

    /**
     * UPI route: same layout as net banking (bank list with pay now and send payment), but with
     * mode upi and checkbox5 highlighted.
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

            findViewById<TextView>(R.id.tvListLavel).text = getString(R.string.Choose_Bank)
            findViewById<RadioButton>(R.id.radio1).text = getString(R.string.Pay_Now)
            findViewById<RadioButton>(R.id.radio2).text = getString(R.string.Send_Payment)
            findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()

            if (mBankList!!.size > 0)
                mBankAdapter!!.updateList(mBankList, mPaymentMode)

            findViewById<LinearLayout>(R.id.linerPaymentOption).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerBankList).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linerDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerCheque).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linerChequeDate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChequeDepositMode).visibility = View.GONE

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
     * Uses the checked radio's position among the children of rg_choose_invest_opt. Position 0
     * gives NRP and 1 gives SIP; the chosen label turns white and the other grey. Any other
     * position, including -1 when nothing is checked, keeps the purchase type. updateAmountAndFreq
     * then refreshes the form for the type now set.
     */
    private fun onPurchaseOptionChecked(
        activity: OnBoardNewNseTransactionActivity,
        radioGroup:RadioGroup,
        checkedId: Int
    ) {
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
        activity.updateAmountAndFreq()

    }

    /**
     * Hides every section that depends on a later pick, so the form opens with only the fund
     * dropdown in use.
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

    /**
     * Clears any error left on the transfer date and reports this class's simple name as the
     * current screen to Firebase Analytics.
     */
    override fun onResume() {
        super.onResume()
        findViewById<MaskedEditText>(R.id.dateofBirth).error = null

        FirebaseAnalytics.getInstance(this@OnBoardNewNseTransactionActivity).setCurrentScreen(this, javaClass.simpleName, null);

    }

    /**
     * Frequency row rule: for type G it is shown only for SIP, and for every other type it is
     * shown for both purchase types. For example, G with NRP hides it and DP with NRP shows it.
     * When scheme groups are loaded, the scheme details are fetched again for the current type.
     */
    private fun updateAmountAndFreq() {
        if (mSchemeType.equals("G", true)) {
            if (mPurchaseType.equals("SIP", true)) {
                findViewById<LinearLayout>(R.id.llFreq).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.llFreq).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.llFreq).visibility = View.VISIBLE
        }
        if (mJsonTopSchemeList != null) {
            if (!mJsonTopSchemeList!!.isEmpty()) {
                getSchemeDetails()
            }
        }

        // The mandate payment row is shown again here; checkValidation may hide it for a pending
        // mandate.
        findViewById<LinearLayout>(R.id.linerCheck2).visibility = View.VISIBLE

    }

    /**
     * Checks the form in a fixed order and shows only the first failure: no applicant, no fund, no
     * scheme, no scheme type, a scheme type while tvErrorMessage is showing (set by
     * getSchemeDetails or getInvestmentType), then an empty amount. An NRP order then opens the
     * payment panel, and a SIP order goes through the date and mandate checks below.
     */
    private fun checkValidation() {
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
                if (mPurchaseType.equals("NRP", true)) {
                    Utils.hideKeyBoardFromAnyWhere(this@OnBoardNewNseTransactionActivity)
                    // A one-time order chooses its payment route in the panel; that choice then
                    // drives setButtonsToggle and Buy.
                    findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.VISIBLE

                    findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideUpAnimation)

                } else {
                    // The comparison is by day. Today plus 8 days is formatted and parsed again,
                    // which drops the time of day so it compares cleanly with the chosen start
                    // date at midnight.
                    try {
                        val formatter = SimpleDateFormat("yyyy-MM-dd")
                        var startDate = Date()

                        val c = Calendar.getInstance()
                        c.add(Calendar.DATE, 8)
                        mDateAfter8days = formatter.format(c.time)
                        startDate = formatter.parse(mDateAfter8days)

                        // The local val shadows the field of the same name, so the field is read
                        // through this@OnBoardNewNseTransactionActivity.
                        var mSeletedDate = UtilityKotlin.covertDateString(this@OnBoardNewNseTransactionActivity.mSeletedDate!!)
                        var mSeletedEndDate = ""
                        // An end date is used only when until cancelled is off and an end date has
                        // been assembled.
                        if (!findViewById<CheckBox>(R.id.until_cancel).isChecked && !TextUtils.isEmpty(this@OnBoardNewNseTransactionActivity.mSeletedEndDate)) {
                            mSeletedEndDate = this@OnBoardNewNseTransactionActivity.mSeletedEndDate!!
                            mSeletedEndDate = UtilityKotlin.covertDateString(mSeletedEndDate)
                        }

                        var stDate = formatter.parse(mSeletedDate)
                        var seStartDate = formatter.parse(mSeletedDate)

                        // The difference is in whole days, truncated: (end - start) / 86400000 ms.
                        // A start and an end one calendar year apart give 365 or 366, which passes
                        // the 363-day minimum below; 362 days fails.
                        var difference: Long = 0
                        if (!findViewById<CheckBox>(R.id.until_cancel).isChecked && this@OnBoardNewNseTransactionActivity.mSeletedEndDate != "") {
                            val endDateAfterAddedYearSeconds = formatter.parse(mSeletedEndDate)
                            difference =
                                (endDateAfterAddedYearSeconds.time - seStartDate.time) / (1000 * 60 * 60 * 24)
                        }

                        // the SIP start date must be at least 8 days ahead of today
                        if (stDate.time < startDate.time) {
                            Toast.makeText(this@OnBoardNewNseTransactionActivity, this@OnBoardNewNseTransactionActivity.getString(R.string.sip_date_will_be_8_days_ahead), Toast.LENGTH_SHORT).show()
                        } else if (!findViewById<CheckBox>(R.id.until_cancel).isChecked && difference < 363) {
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
                                mPaymentMode = "Mandate"
                                callPurchaseNseApi()
                            }
                        } else {
                            Toast.makeText(this@OnBoardNewNseTransactionActivity, getString(R.string.purchase_mandate_selection), Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        // Any parse or lookup failure in the SIP checks is only logged, and the
                        // user sees no message.
                        e.printStackTrace()
                        Log.e("ERROR SIP:", e.localizedMessage)
                    }
                }
            }
        } else {
            Toast.makeText(this@OnBoardNewNseTransactionActivity, getString(R.string.new_purchase_select_applicant), Toast.LENGTH_SHORT).show()
        }
    }

    //End Buttons Toggle


    private fun setButtonsToggle() {
        // Recomputes whether Buy may place the order and paints tvBuy blue or light grey to match.
        // Each route requires its own checkbox. netBanking and upi also need radio1 or radio2 and
        // a pick in mBankAdapter, and Mandate needs a pick in mBankAdapter. RTGS needs a radio,
        // then a transfer number and date for already_paid or a bank pick otherwise. cheque needs
        // a number, a date accepted by validateDateFormat and a bank pick. Any other mode,
        // including empty, changes nothing.
        val mIsMandate1 = findViewById<RadioButton>(R.id.radio1).isChecked
        val mIsMandate2 = findViewById<RadioButton>(R.id.radio2).isChecked

        if (mPaymentMode.equals("netBanking", ignoreCase = true)) {
            if (!findViewById<CheckBox>(R.id.checkbox1).isChecked) {
                mIsBuyButtonEnable = false
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)

            } else if (mIsMandate1 || mIsMandate2) {
                if (mBankAdapter!!.mHashSelection.containsValue(true)) {
                    mIsBuyButtonEnable = true
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                } else {
                    mIsBuyButtonEnable = false
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                }
            } else {
                mIsBuyButtonEnable = false
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
            }
        } else if (mPaymentMode.equals("upi", ignoreCase = true)) {
            if (!findViewById<CheckBox>(R.id.checkbox5).isChecked) {
                mIsBuyButtonEnable = false
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
            } else if (mIsMandate1 || mIsMandate2) {
                if (mBankAdapter!!.mHashSelection.containsValue(true)) {
                    mIsBuyButtonEnable = true
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                } else {
                    mIsBuyButtonEnable = false
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                }
            } else {
                mIsBuyButtonEnable = false
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
            }
        } else if (mPaymentMode.equals("Mandate", ignoreCase = true)) {
            if (!findViewById<CheckBox>(R.id.checkbox2).isChecked) {
                mIsBuyButtonEnable = false
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
            } else {

                if (mBankAdapter!!.mHashSelection.containsValue(true)) {
                    mIsBuyButtonEnable = true
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                } else {
                    mIsBuyButtonEnable = false
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                }
            }
        } else if (mPaymentMode.equals("RTGS", ignoreCase = true)) {
            if (!findViewById<CheckBox>(R.id.checkbox3).isChecked) {
                mIsBuyButtonEnable = false
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
            } else if (mIsMandate1 || mIsMandate2) {
                if (mPaymentOption.equals("already_paid", ignoreCase = true)) {
                    if (!findViewById<EditText>(R.id.etTransferNo).text.toString().isEmpty() &&
                        !findViewById<MaskedEditText>(R.id.dateofBirth).text.toString().isEmpty()
                    ) {
                        if (!mIsRightDateFormatForMask2) {
                            mIsBuyButtonEnable = true
                            findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                        } else {
                            mIsBuyButtonEnable = false
                            findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                        }
                    } else {
                        mIsBuyButtonEnable = false
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                    }
                } else {
                    if (mBankAdapter!!.mHashSelection.containsValue(true)) {
                        mIsBuyButtonEnable = true
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                    } else {
                        mIsBuyButtonEnable = false
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                    }
                }
            } else {
                mIsBuyButtonEnable = false
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
            }
        } else if (mPaymentMode.equals("cheque", ignoreCase = true)) {
            if (!findViewById<CheckBox>(R.id.checkbox4).isChecked) {
                mIsBuyButtonEnable = false
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
            } else {
                if (!findViewById<EditText>(R.id.etChequeNumber).text.toString().isEmpty() &&
                    !findViewById<MaskedEditText>(R.id.etChequeDate).text.toString().isEmpty()
                ) {

                    if (!mIsRightDateFormatForMask2) {
                        mIsBuyButtonEnable = false
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                    } else {
                        if (mBankAdapter!!.mHashSelection.containsValue(true)) {
                            mIsBuyButtonEnable = true
                            findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                        } else {
                            mIsBuyButtonEnable = false
                            findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                        }
                    }
                } else {
                    mIsBuyButtonEnable = false
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                }
            }
        }
    }

    //End Buttons Toggle

    //Folio
    private fun getFolioList() {
        // Fetches the investor's folios for the chosen scheme. The investor is identified by
        // customerid, or by iinNo when customerid is absent. The scheme is identified by the id
        // that Utils.getSchemeIdFromAll returns for mJsonTopSchemeList[mPosScheme].
        var sFolioListUrl = ""
        try {
            var sUid: String
            var sLevelNo: String
            // A logged-in broker acts for the client held in AppApplication.mJsonObjectClient;
            // anyone else uses their own uid and levelNo from the session. The request builders
            // below make the same choice.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                sUid = AppApplication.mJsonObjectClient.optString("uid")
                sLevelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                sUid = mSession!!.uid
                sLevelNo = mSession!!.levelNo
            }

            val userObj = JSONObject()
            userObj.put("uid", sUid)
            userObj.put("levelNo", sLevelNo)

            val schemeId: String = Utils.getSchemeIdFromAll(mJsonTopSchemeList!![mPosScheme])

            val sProfileId: String
            if (mJSONObjectNseProfile.has("customerid")) {
                sProfileId = mJSONObjectNseProfile.optString("customerid")
            } else {
                sProfileId = mJSONObjectNseProfile.optString("iinNo")
            }

            sFolioListUrl = ("https://"
                    + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_FOLIO_LIST_NSE
                    + "iinNo=" + sProfileId
                    + "&schid=" + schemeId
                    + "&investorUid=" + sUid
                    + "&selectedUser=" + userObj)
            // URLDecoder.decode turns every %xx sequence into its character and every + into a
            // space across the whole URL. A caught encoding or JSON error leaves whatever URL had
            // been built up to that point.
            sFolioListUrl = URLDecoder.decode(sFolioListUrl, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Rebuilds mJsonFolioList and the list of folio numbers from result.data. The finally
        // block always calls setFolioList, so even an empty or unparsable response leaves a
        // dropdown holding New Folio.
        val listener = Response.Listener { response: String? ->
            mRequestCount = 0

            mJsonFolioList = ArrayList()
            val arrFolioList: ArrayList<String> = ArrayList()
            try {
                val obj = JSONObject(response)
                if (sFolioListUrl != null) {
                    insertApiData(
                        sFolioListUrl, "GET REQUEST URL", obj.toString(),
                        TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                        Config.GET_FOLIO_LIST_NSE
                    )
                }
                // Status 0 means success and -1 carries a message for the user. Any other status
                // yields only the New Folio entry.
                if (obj.optInt("status") == 0) {
                    val arFolioList =
                        obj.optJSONObject("result").optJSONArray("data")
                    val length = arFolioList.length()
                    for (i in 0 until length) {
                        val jsonObjSingle = arFolioList.getJSONObject(i)
                        arrFolioList.add(jsonObjSingle.optString("folioNo"))
                        mJsonFolioList!!.add(jsonObjSingle)
                    }
                } else if (obj.optInt("status") == -1) {
                    Toast.makeText(this, obj.optString("message"), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {

            } finally {
                setFolioList(arrFolioList)
            }
        }
        // An error with a body shows that body's error field, and a connection failure shows the
        // no-internet text. Other errors show nothing.
        val errorListener = Response.ErrorListener { error: VolleyError ->
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val jsonError = String(error.networkResponse.data)
                val volleyError = VolleyError(jsonError)
                //here is the error message
                try {
                    val obj = JSONObject(volleyError.message)
                    Toast.makeText(this, obj.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                    .show()
            }
        }
        val stringRequest = object : StringRequest(Request.Method.GET, sFolioListUrl, listener, errorListener) {}
        stringRequest.setRetryPolicy(object : RetryPolicy {
            // Every attempt waits up to 50000 ms. retry() rethrows the error, so a failed
            // request is not sent again.
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // A timeout or no-connection error has no networkResponse. A 401 shows the
                // session-expired dialog on the main thread; the error is rethrown.
                if (error.networkResponse?.statusCode == 401)            //session expire
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(
                            this@OnBoardNewNseTransactionActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                throw error
            }
        })

        // Each fetch creates its own Volley queue, so the folio, bank and mandate requests run
        // side by side and may finish in any order.
        Volley.newRequestQueue(this).add(stringRequest)
    }

    /**
     * Starts the three investor-specific fetches only for a selected applicant whose nseid is
     * present and not the text null. An empty nseid skips them without a message.
     */
    private fun checkValidationForIIn() {
        if (isProfileSelected) {
            if (!TextUtils.isEmpty(mNseId)
                && !mNseId.equals("null", ignoreCase = true)
            ) {
                //Get Folio
                getFolioList()

                //Get Bank List
                getBankList()
                getMandateList()
            }
        } else {
            Toast.makeText(this, "Please select an applicant", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Puts New Folio at position 0, so server folios start at 1. A pick stores its position in
     * mPosFolio by matching text from the first entry, so two equal folio numbers both resolve to
     * the first. New Folio forces checkPayNow on and locks it, and any existing folio unlocks it.
     */
    private fun setFolioList(arrFolioList: ArrayList<String>) {
        arrFolioList.add(0, "New Folio")
        try {
            val adapterFolio: ArrayAdapter<String?> =
                ArrayAdapter<String?>(this, R.layout.list_item, arrFolioList as List<String?>)
            findViewById<AutoCompleteTextView>(R.id.spFolio)
                .setAdapter(adapterFolio)
            findViewById<AutoCompleteTextView>(R.id.spFolio).onItemClickListener =
                AdapterView.OnItemClickListener { parent: AdapterView<*>, view: View?, position: Int, id: Long ->
                    val mFolioNo = parent
                        .getItemAtPosition(position) as String
                    val count = arrFolioList.size
                    for (i in 0 until count) {
                        if (arrFolioList[i] == mFolioNo) {
                            mPosFolio = i
                            if (i == 0) {
                                findViewById<CheckBox>(R.id.checkPayNow).isChecked =
                                    true
                                findViewById<CheckBox>(R.id.checkPayNow).isEnabled =
                                    false
                            } else {
                                findViewById<CheckBox>(R.id.checkPayNow).isEnabled =
                                    true
                            }
                            break
                        }
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //End Folio

    //Frequency
    private fun setFrequently(arFrequency: List<String>) {
        // Fills spFrequency with the labels built in getSchemeDetails. A pick stores the label in
        // mFrequency and its index in mPosFreQuency, which lifts the SIP block in onBuyClick.
        try {
            val frequencyFolio: ArrayAdapter<String?> =
                ArrayAdapter<String?>(this, R.layout.list_item, arFrequency)
            frequencyFolio.setDropDownViewResource(R.layout.spinner_dropdown)

            findViewById<AutoCompleteTextView>(R.id.spFrequency).setAdapter(frequencyFolio)
            findViewById<AutoCompleteTextView>(R.id.spFrequency).onItemClickListener =
                AdapterView.OnItemClickListener { parent: AdapterView<*>, view: View?, position: Int, id: Long ->
                    mFrequency = parent
                        .getItemAtPosition(position) as String

                    val count = arFrequency.size
                    for (i in 0 until count) {
                        if (arFrequency[i] == mFrequency) {
                            mPosFreQuency = i
                            break
                        }
                    }
                    if (arFrequency.isNotEmpty() && arFrequency.size > 1) {
                        findViewById<AutoCompleteTextView>(R.id.spFrequency).setSelection(1)
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //End Frequency

    private fun getBankList() {
        // Fetches the investor's bank accounts. Unlike the folio and mandate requests, this one
        // always identifies the investor by customerid.
        var request: StringRequest
        var urls = ""
        try {
            val jsonData = JSONObject()
            val uid: String
            val levelNo: String
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            jsonData.put("uid", uid)
            jsonData.put("levelNo", levelNo)
            urls = "https://" + mSession!!.userBrokerDomain.toString() + mSession!!.hostingPath +
                    Config.GET_NSE_BANKS + "iinNo=" + mJSONObjectNseProfile.optString("customerid") +
                    "&investorUid=" + uid + "&selectedUser=" + jsonData
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val finalUrls = urls
        request = object : StringRequest(Method.GET, finalUrls,
                Response.Listener { response: String? ->
                    val timeDate = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                    insertApiData(finalUrls, "GET REQUEST URL", response!!, timeDate, Config.GET_NSE_BANKS)
                    mRequestCount = 0

                    // Rebuilds mBankList from result.data and shows it in netBanking mode. A parse
                    // error is ignored and leaves mBankList as it was, which is null if this is
                    // the first response.
                    try {
                        val mJsonObjectResponse = JSONObject(response).optJSONObject("result")
                        val mJsonArrayResponse = mJsonObjectResponse.optJSONArray("data")
                        mBankList = ArrayList()
                        for (i in 0 until mJsonArrayResponse.length()) {
                            mBankList!!.add(mJsonArrayResponse.optJSONObject(i))
                        }
                        mBankAdapter?.updateList(mBankList, "netBanking")
                    } catch (ignored: Exception) {
                    }
                }, Response.ErrorListener { error ->
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val volleyError = VolleyError(String(error.networkResponse.data))
                try {
                    val responsemain = JSONObject(volleyError.message)
                    Toast.makeText(this@OnBoardNewNseTransactionActivity,
                            responsemain.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this@OnBoardNewNseTransactionActivity,
                        resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }) {
            // Decodes the body with Kotlin's String(ByteArray), which uses UTF-8, instead of the
            // charset named in the response headers.
            override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                return Response.success(String(response.data),
                        HttpHeaderParser.parseCacheHeaders(response))
            }

        }
        // A 401 answer shows the session-expired dialog
        request.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(this@OnBoardNewNseTransactionActivity,
                                getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired")
                    }
                }
                throw error
            }

            override fun getCurrentRetryCount(): Int {
                // retry() rethrows the error, so the request ends through the error listener.
                return 50000
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }
        }
        Volley.newRequestQueue(this@OnBoardNewNseTransactionActivity).add(request)
    }

    /**
     * Fetches the investor's mandates, sending today's date as paymentDate in yyyy-MM-dd. The
     * investor is identified by customerid, or by iinNo when customerid is absent.
     */
    private fun getMandateList() {
        var request: StringRequest
        var urls = ""
        try {
            val jsonData = JSONObject()
            val uid: String
            val levelNo: String
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            jsonData.put("uid", uid)
            jsonData.put("levelNo", levelNo)
            val iinNumber = if (mJSONObjectNseProfile.has("customerid")) mJSONObjectNseProfile.optString("customerid") else
                mJSONObjectNseProfile.optString("iinNo")
            @SuppressLint("SimpleDateFormat") val cDate = SimpleDateFormat("yyyy-MM-dd").format(Date())
            urls = "https://" + mSession!!.userBrokerDomain.toString() + mSession!!.hostingPath +
                    Config.GET_MANDATE_BANKS + "iinNo=" + iinNumber + "&paymentDate=" + cDate +
                    "&investorUid=" + uid + "&selectedUser=" + jsonData
        } catch (e: Exception) {
        }
        val finalUrls = urls
        request = object : StringRequest(Method.GET, finalUrls,
                Response.Listener { response: String? ->
                    val timeDate = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                    insertApiData(finalUrls, "GET REQUEST URL", response!!, timeDate, Config.GET_MANDATE_BANKS)
                    mRequestCount = 0

                    try {
                        val mJsonObjectResponse = JSONObject(response)
                        // Only status 0 replaces mMandateList. Any other status keeps the previous
                        // list, which the finally block then displays.
                        if (mJsonObjectResponse.optInt("status") == 0) {
                            val mJsonArrayResponse = mJsonObjectResponse.optJSONObject("result").optJSONArray("data")
                            mMandateList = ArrayList()
                            for (i in 0 until mJsonArrayResponse.length()) {
                                mMandateList?.add(mJsonArrayResponse.optJSONObject(i))
                            }
                        }
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    } finally {
                        // An empty list gets one blank entry and is shown in "NoMandate" mode
                        if (mMandateList != null && mMandateList!!.size == 0) {
                            mMandateList!!.add(JSONObject())
                            mMandateAdapter?.updateList(mMandateList, "NoMandate")
                        } else {
                            mMandateAdapter?.updateList(mMandateList, "Mandate")
                        }
                    }
                }, Response.ErrorListener { error: VolleyError ->
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val volleyError = VolleyError(String(error.networkResponse.data))
                try {
                    val responsemain = JSONObject(volleyError.message)
                    Toast.makeText(this@OnBoardNewNseTransactionActivity,
                            responsemain.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this@OnBoardNewNseTransactionActivity,
                        resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }) {
            override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                return Response.success(String(response.data),
                        HttpHeaderParser.parseCacheHeaders(response))
            }

        }
        // A 401 answer shows the session-expired dialog
        request.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(this@OnBoardNewNseTransactionActivity,
                                getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired")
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
        Volley.newRequestQueue(this@OnBoardNewNseTransactionActivity).add(request)
    }

    /**
     * Accepts a dd-MM-yyyy text only if strict parsing succeeds and the date is not after now.
     * With lenient parsing off, a month of 13 or a day past the month's end fails instead of
     * rolling over. Today and past dates pass, and a future date fails.
     */
    fun validateDateFormat(dateToValdate: String?): Boolean {
        val df = SimpleDateFormat("dd-MM-yyyy")
        df.isLenient = false
        var isDate = false
        try {
            //if not valid, it will throw ParseException
            val date = df.parse(dateToValdate)
            if (Date().time < date.time) {
                isDate = false
            } else {
                isDate = true
            }
        } catch (ignored: ParseException) {
        }
        return isDate
    }

    /**
     * Turns a two-digit month number into its short name in the default locale, for example 03
     * into Mar in English. An unparsable value gives an empty string.
     */
    fun formatMonth(month: String?): String {
        val monthParse = SimpleDateFormat("MM")
        val monthDisplay = SimpleDateFormat("MMM")
        var formateMonth = ""
        try {
            formateMonth = monthDisplay.format(monthParse.parse(month))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return formateMonth
    }

    /**
     * Copies the chosen mandate from mMandateAdapter into the given payment details, along with
     * whether the first instalment is paid now. The loop treats keys 0 until size as list
     * positions, and if more than one is marked, the last one wins. Any failure is printed, and
     * the object keeps what was already put into it.
     */
    private fun setMandateData(existingMandateObject: JSONObject) {
        try {
            for (i in 0 until mMandateAdapter!!.mHashSelection.size) {
                if (mMandateAdapter!!.mHashSelection[i] as Boolean) {
                    val mandateObject: JSONObject = mMandateAdapter!!.mDataList[i]
                    existingMandateObject.put("mandateId", mandateObject.optString("mandateId"))
                    existingMandateObject.put("mandateCode", mandateObject.optString("mandateCode"))
                    existingMandateObject.put("mandateAmount", mandateObject.optString("amount"))
                    existingMandateObject.put("investorName", mandateObject.optString("investorName"))
                    existingMandateObject.put("payFirstInstallment", (findViewById<View>(R.id.checkPayNow) as CheckBox).isChecked)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same copy for the Mandate route, where the mandate list sits in mBankAdapter. It adds the
     * mandate id, status and dates (through Utils.formatedDate5), debitMandate as the payment
     * mode, and the bank fields. bankBranch comes from branchName when present, otherwise from
     * bankBranch.
     */
    private fun setPaymentTypeMandate(existingMandateObject: JSONObject) {
        try {
            for (i in 0 until mBankAdapter!!.mHashSelection.size) {
                if (mBankAdapter!!.mHashSelection[i] as Boolean) {
                    val mandateObject = mBankAdapter!!.mDataList[i]
                    existingMandateObject.put("iinMandateId", mandateObject?.optString("iinMandateId"))
                    existingMandateObject.put("mandateStatus", mandateObject?.optString("mandateStatus"))
                    existingMandateObject.put("mandateFromDate", Utils.formatedDate5(mandateObject?.optString("mandateFromDate")))
                    existingMandateObject.put("mandateToDate", Utils.formatedDate5(mandateObject?.optString("mandateToDate")))
                    existingMandateObject.put("paymentMode", "debitMandate")
                    existingMandateObject.put("bankName", mandateObject!!.optString("bankName"))
                    existingMandateObject.put("accNo", mandateObject.optString("accNo"))
                    existingMandateObject.put("ifsc", mandateObject.optString("ifsc"))
                    if (mandateObject.has("branchName")) existingMandateObject.put("bankBranch", mandateObject.optString("branchName")) else existingMandateObject.put("bankBranch", mandateObject.optString("bankBranch"))

                    existingMandateObject.put("mandateId", mandateObject.optString("mandateId"))
                    existingMandateObject.put("mandateCode", mandateObject.optString("mandateCode"))
                    existingMandateObject.put("mandateAmount", mandateObject.optString("amount"))
                    existingMandateObject.put("investorName", mandateObject.optString("investorName"))
                    existingMandateObject.put("payFirstInstallment", (findViewById<View>(R.id.checkPayNow) as CheckBox).isChecked)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each field's key listener is stored in the view's tag before it is cleared, so typing is off
     * but the listener can be restored from the tag.
     */
    private fun makeDropDownOnlyView() {
        // When dropdown comes and user click on down arrow,only then it will show below(View) in drop down.
        // make view for drop down only
        findViewById<AutoCompleteTextView>(R.id.spFund).tag = findViewById<AutoCompleteTextView>(R.id.spFund).keyListener
        findViewById<AutoCompleteTextView>(R.id.spFund).keyListener = null
        findViewById<AutoCompleteTextView>(R.id.spFolio).tag = findViewById<AutoCompleteTextView>(R.id.spFolio).keyListener
        findViewById<AutoCompleteTextView>(R.id.spFolio).keyListener = null
        findViewById<AutoCompleteTextView>(R.id.spTopScheme).tag = findViewById<AutoCompleteTextView>(R.id.spTopScheme).keyListener
        findViewById<AutoCompleteTextView>(R.id.spTopScheme).keyListener = null
        findViewById<AutoCompleteTextView>(R.id.spFrequency).tag = findViewById<AutoCompleteTextView>(R.id.spFrequency).keyListener
        findViewById<AutoCompleteTextView>(R.id.spFrequency).keyListener = null
        findViewById<AutoCompleteTextView>(R.id.spDate).tag = findViewById<AutoCompleteTextView>(R.id.spDate).keyListener
        findViewById<AutoCompleteTextView>(R.id.spDate).keyListener = null
        findViewById<AutoCompleteTextView>(R.id.spMonth).tag = findViewById<AutoCompleteTextView>(R.id.spMonth).keyListener
        findViewById<AutoCompleteTextView>(R.id.spMonth).keyListener = null
        findViewById<AutoCompleteTextView>(R.id.spYear).tag = findViewById<AutoCompleteTextView>(R.id.spYear).keyListener
        findViewById<AutoCompleteTextView>(R.id.spYear).keyListener = null
        findViewById<AutoCompleteTextView>(R.id.spDate2).tag = findViewById<AutoCompleteTextView>(R.id.spDate2).keyListener
        findViewById<AutoCompleteTextView>(R.id.spDate2).keyListener = null
        findViewById<AutoCompleteTextView>(R.id.spMonth2).tag = findViewById<AutoCompleteTextView>(R.id.spMonth2).keyListener
        findViewById<AutoCompleteTextView>(R.id.spMonth2).keyListener = null
        findViewById<AutoCompleteTextView>(R.id.spYear2).tag = findViewById<AutoCompleteTextView>(R.id.spYear2).keyListener
        findViewById<AutoCompleteTextView>(R.id.spYear2).keyListener = null
    }

    // fetch scheme details like SIP dates and frequencies
    private fun getSchemeDetails() {
        // The loader spins until the response or an error arrives. The URL carries the scheme
        // group, mSchemeType as investmentType and mPurchaseType as subType, and is decoded like
        // the folio URL.
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl).smoothToShow()
        var getSchemeDetailsUrl: String? = ""
        val schemeGroupId: String?
        try {
            // prepare json object for selected user
            val userJson = JSONObject()

            // get uid and level no
            val uid: String
            val levelNo: String?
            if (mSession!!.hasLoging && mSession!!.loginType.equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }

            userJson.put("uid", uid)
            userJson.put("levelNo", levelNo)

            val componentJson = JSONObject()
            componentJson.put("componentName", "investOnline")
            // With no scheme list loaded, the safe calls give null, which is sent as the text
            // null.
            schemeGroupId = mJsonTopSchemeList?.get(mPosScheme)?.optString("schemeGroupId")
            getSchemeDetailsUrl = ("https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath
                    + Config.GET_TARGET_SCHEME
                    + "schemeGroupId=" + schemeGroupId
                    + "&investmentType=" + mSchemeType + "&" + "subType=" + mPurchaseType + "&" + "componentForLoader="
                    + componentJson + "&investorUid=" + uid + "&selectedUser=" + userJson)

            getSchemeDetailsUrl = URLDecoder.decode(getSchemeDetailsUrl, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // On status 0 the first element supplies the scheme id and name. For type G the
        // frequencies come from that element's frequencies array; for any other type each element
        // adds its dividendFrequency. Labels are upper-cased and passed through setUsername, so
        // MONTHLY becomes Monthly.
        val successListener = Response.Listener<String> { s ->
            getSchemeDetailsUrl?.let { insertApiData(it, "GET REQUEST URL", s, TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_TARGET_SCHEME) }
            mRequestCount = 0
            findViewById<AVLoadingIndicatorView>(R.id.pb_avl).smoothToHide()
            val list = ArrayList<String>()
            mSIPDateArray = JSONArray()
            try {
                val jsonObject = JSONObject(s)
                if (jsonObject.optInt("status") == 0) {
                    val jsonResultObject = jsonObject.optJSONObject("result")
                    val jsonArray = jsonResultObject.optJSONArray("data")
                    // Only the first element supplies the id, name and SIP days, even when the
                    // array holds several.
                    val schemeObject = jsonArray.getJSONObject(0)
                    mSchemeId = Utils.getSchemeIdFromAll(schemeObject)
                    mSchemeName = schemeObject.optString("name")
                    if (mSchemeType.equals("g", ignoreCase = true)) {
                        val jsonObject1 = jsonArray.getJSONObject(0)
                        mSIPDateArray = jsonObject1.optJSONArray("daysOfTheMonth")
                        val jsonArrayOfFrequency = jsonObject1.getJSONArray("frequencies")
                        for (i in 0 until jsonArrayOfFrequency.length()) {
                            val frequencyName: String = jsonArrayOfFrequency.getString(i).uppercase(Locale.getDefault())
                            list.add(setUsername(frequencyName)!!)
                        }
                        // Order matters. setDate fixes the day, then setMonth sets the year
                        // (through setYear) and the month and rebuilds mSeletedDate. setMonth2
                        // runs before setYear2 so the end year is set last when mSeletedEndDate is
                        // rebuilt. setDate on its own would build the start date from the previous
                        // year and month.
                        setDate()
                        setMonth()
                        setMonth2()
                        setYear2()
                    } else {
                        if (jsonArray != null) {
                            mSIPDateArray = jsonArray.getJSONObject(0).optJSONArray("daysOfTheMonth")
                            setDate()
                            setMonth()
                            setMonth2()
                            setYear2()
                            for (i in 0 until jsonArray.length()) {
                                var frequencyKey = jsonArray.getJSONObject(i).optString("dividendFrequency")
                                if (frequencyKey != "" && !frequencyKey.equals("null", ignoreCase = true)) frequencyKey = frequencyKey.uppercase(Locale.getDefault())
                                list.add(setUsername(frequencyKey))
                            }
                        }
                    }
                    findViewById<TextView>(R.id.tvErrorMessage).visibility = View.GONE
                    // The frequency row is shown for both purchase types, and the date rows in
                    // llOtherPart only for SIP.
                    if (mPurchaseType.equals("sip", ignoreCase = true)) {
                        findViewById<LinearLayout>(R.id.llOtherPart).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.relFrequency).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.llOtherPart).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.relFrequency).visibility = View.VISIBLE
                    }
                    findViewById<AVLoadingIndicatorView>(R.id.pb_avl).smoothToHide()
                    setFrequently(list)
                } else {
                    findViewById<AVLoadingIndicatorView>(R.id.pb_avl).smoothToHide()
                    findViewById<TextView>(R.id.tvErrorMessage).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvErrorMessage).text = getString(R.string.not_available)
                    findViewById<LinearLayout>(R.id.llOtherPart).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.relFrequency).visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        }

        // Hides the loader first, so a failed request does not leave it spinning.
        val errorListener = Response.ErrorListener { error ->
            findViewById<AVLoadingIndicatorView>(R.id.pb_avl).smoothToHide()
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val errorString = String(error.networkResponse.data)
                val json = VolleyError(errorString)
                try {
                    val errorResponse = JSONObject(json.message)
                    Toast.makeText(this, errorResponse.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e2: JSONException) {
                    e2.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }
        val getSchemeDetailsRequest: StringRequest = object : StringRequest(Request.Method.GET, getSchemeDetailsUrl, successListener, errorListener) {}
        // retry() rethrows the error, so a failed request is not sent again; an unauthorized
        // status also shows the session-expired dialog.
        getSchemeDetailsRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null on connection failures.
                if (error.networkResponse?.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(this@OnBoardNewNseTransactionActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(getSchemeDetailsRequest)
    }

    /**
     * Turns the allowed days into two-digit labels, so 5 becomes 05, and picks a default. It takes
     * the day of today plus 8 days if allowed, otherwise the first allowed day on or after it,
     * otherwise the first in the list. For example, days 01, 10 and 20 with a target of 15 choose
     * 20, and a target of 25 chooses 01.
     */
    private fun setDate() {
        try {
            val list = ArrayList<String>()
            for (i in 0 until mSIPDateArray!!.length()) {
                list.add(String.format("%02d", mSIPDateArray!!.getString(i).toInt()))
            }

            val adapter = ArrayAdapter(this, R.layout.list_item, list)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown)
            findViewById<AutoCompleteTextView>(R.id.spDate).setAdapter(adapter)

            var dateTime = 0
            mCalendar = Calendar.getInstance()
            mCalendar.add(Calendar.DAY_OF_MONTH, 8)
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            mDateAfter8days = sdf.format(mCalendar.time)
            // splitDates[2] is the two-digit day, the same form as the %02d labels, so contains
            // can compare them.
            val splitDates = mDateAfter8days.split("-".toRegex()).toTypedArray()
            if (list.contains(splitDates[2])) {
                dateTime = adapter.getPosition(splitDates[2])
                findViewById<AutoCompleteTextView>(R.id.spDate).setText(findViewById<AutoCompleteTextView>(R.id.spDate).adapter.getItem(dateTime).toString(), false)
            } else {
                // pick the first available day on or after the date 8 days ahead
                for (i in list.indices) {
                    if (list[i].toInt() >= splitDates[2].toInt()) {
                        findViewById<AutoCompleteTextView>(R.id.spDate).setText(list[i], false)
                        dateTime = i
                        break
                    } else {
                        findViewById<AutoCompleteTextView>(R.id.spDate).setText(list[0], false)
                    }
                }
            }
            // The end day always mirrors the start day and cannot be changed. An empty day list
            // throws here, and the catch leaves the previous start and end days.
            findViewById<AutoCompleteTextView>(R.id.spDate2).setText(list[dateTime])
            findViewById<AutoCompleteTextView>(R.id.spDate2).isEnabled = false
            findViewById<AutoCompleteTextView>(R.id.spDate2).isClickable = false
            mStartDate = list[dateTime]
            mEndDate = list[dateTime]
            // A new start day also becomes the end day, but only mSeletedDate is rebuilt.
            // mSeletedEndDate is rebuilt when an end dropdown changes or by callPurchaseNseApi.
            findViewById<AutoCompleteTextView>(R.id.spDate).onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
                mStartDate = parent.getItemAtPosition(position) as String
                mEndDate = mStartDate
                findViewById<AutoCompleteTextView>(R.id.spDate2).setText(mStartDate)
                mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
            }

            mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Offers three start months: the month of today plus 8 days and the next two. Calendar.add
     * with MONTH keeps the day where it can and clamps it at month end. The distinct years among
     * the three form mYearList, so when the first month is November the list is Nov, Dec, Jan and
     * two years are offered.
     */
    private fun setMonth() {
        try {
            mYearList = ArrayList()
            mMonthListNumber = ArrayList()

            val mMonthList = ArrayList<String>()
            val sdf1 = SimpleDateFormat("yyyy-MM-dd")
            val c = Calendar.getInstance()

            c.add(Calendar.DATE, 8) // EIGHT DAYS AFTER CURRENT DATE
            val firstMonth = sdf1.format(c.time)
            mMonthList.add(firstMonth)


            c.add(Calendar.MONTH, 1) // ONE MONTH LATER
            mMonthList.add(sdf1.format(c.time))

            c.add(Calendar.MONTH, 1) // TWO MONTHS LATER
            mMonthList.add(sdf1.format(c.time))

            val mSize = mMonthList.size

            for (i in 0 until mSize) {
                val date =
                    mMonthList[i].split("-".toRegex())
                        .toTypedArray()
                // date[1] is the month number. It is stored before the display entry is replaced
                // by its short name.
                mMonthListNumber!!.add(date[1])
                mMonthList[i] = formatMonth(date[1])

                // ADD YEAR TO LIST
                if (!mYearList!!.contains(date[0].toInt().toString())) {
                    // Years are compared as text after an Int round trip, so each year appears
                    // once.
                    mYearList!!.add(date[0].toInt().toString())
                }
            }

            // setYear must run after mYearList is complete, and it sets mStartYear before the
            // month is chosen below.
            setYear()

            // MONTH
            val mAdapterCommon =
                ArrayAdapter<String>(this, R.layout.list_item, mMonthList)
            mAdapterCommon.setDropDownViewResource(R.layout.spinner_dropdown)
            findViewById<AutoCompleteTextView>(R.id.spMonth).setAdapter(mAdapterCommon)
            // The default is the first month, stored as its short name.
            findViewById<AutoCompleteTextView>(R.id.spMonth).setText(findViewById<AutoCompleteTextView>(R.id.spMonth).adapter.getItem(0).toString(), false)
            mStartMonth = findViewById<AutoCompleteTextView>(R.id.spMonth).adapter.getItem(0).toString()

            findViewById<AutoCompleteTextView>(R.id.spMonth).setOnItemClickListener { parent, view, position, id ->
                mStartMonth = parent.getItemAtPosition(position) as String
                mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
            }
            mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Offers all twelve months for the end date and defaults to the month of today plus one year
     * and 8 days. That month is formatted with MMM in the same default locale that formatMonth
     * uses, so getPosition finds it in the list.
     */
    private fun setMonth2() {
        try {
            val formatter = DecimalFormat("00")
            val mMonthList = ArrayList<String>()
            mMonthListNumber2 = ArrayList()

            for (i in 1..12) {
                val month = formatter.format(i.toLong())
                mMonthListNumber2!!.add(month)
                mMonthList.add(formatMonth(month))
            }

            // MONTH
            val mAdapterCommon =
                ArrayAdapter<String>(this, R.layout.list_item, mMonthList)
            findViewById<AutoCompleteTextView>(R.id.spMonth2).setAdapter(mAdapterCommon)

            val sdf1 = SimpleDateFormat("yyyy-MMM-dd")
            val c = Calendar.getInstance()

            c.add(Calendar.YEAR, 1) // ONE YEAR AFTER CURRENT DATE
            c.add(Calendar.DATE, 8) // EIGHT DAYS LATER

            val frequentDate = sdf1.format(c.time)
            val mDateList =
                frequentDate.split("-".toRegex())
                    .toTypedArray()

            var spinnerPosition = mAdapterCommon.getPosition(mDateList[1])

            findViewById<AutoCompleteTextView>(R.id.spMonth2).setText(findViewById<AutoCompleteTextView>(R.id.spMonth2).adapter.getItem(spinnerPosition).toString(), false)
            mEndMoth = findViewById<AutoCompleteTextView>(R.id.spMonth2).adapter.getItem(spinnerPosition).toString()

            findViewById<AutoCompleteTextView>(R.id.spMonth2).setOnItemClickListener { parent, view, position, id ->
                mEndMoth = parent.getItemAtPosition(position) as String
                mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"
            }
            mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Offers the years gathered by setMonth, defaulting to the year of mDateAfter8days. When only
     * one year exists, the field is disabled.
     */
    private fun setYear() {
        try {
            // YEAR

            val mYearAdapter =
                ArrayAdapter(
                    this,
                    R.layout.list_item,
                    mYearList!!
                )
            findViewById<AutoCompleteTextView>(R.id.spYear).setAdapter(mYearAdapter)

            val mDateList =
                mDateAfter8days.split("-".toRegex())
                    .toTypedArray()

            var spinnerPosition =
                mYearAdapter.getPosition(mDateList[0])
            // getPosition finds the default year as text in mYearList.
            findViewById<AutoCompleteTextView>(R.id.spYear).setText(findViewById<AutoCompleteTextView>(R.id.spYear).adapter.getItem(spinnerPosition).toString(), false)
            mStartYear = findViewById<AutoCompleteTextView>(R.id.spYear).adapter.getItem(spinnerPosition).toString()

            if (mYearList!!.size == 1) {
                findViewById<AutoCompleteTextView>(R.id.spYear).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.spYear).isClickable = false
            }

            findViewById<AutoCompleteTextView>(R.id.spYear).setOnItemClickListener { parent, view, position, id ->
                mStartYear = parent.getItemAtPosition(position) as String
                mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
            }
            mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * End years run from the year of today plus one year, one month and 8 days up to 2099, and the
     * first is the default. If that date falls in year Y, there are 2099 - Y + 1 choices.
     */
    private fun setYear2() {
        try {
            // YEAR
            mYearList2 = ArrayList()
            val c = Calendar.getInstance()

            c.add(Calendar.YEAR, 1) // ONE YEAR AFTER CURRENT DATE
            c.add(Calendar.MONTH, 1)
            c.add(Calendar.DATE, 8) // EIGHT DAYS LATER

            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val formattedDate = sdf.format(c.time)
            val year =
                formattedDate.split("-".toRegex()).toTypedArray()[0].toInt()

            for (i in year..2099) {
                mYearList2!!.add(i.toString())
            }

            val mYearAdapter =
                ArrayAdapter(
                    this,
                    R.layout.list_item,
                    mYearList2!!
                )
            findViewById<AutoCompleteTextView>(R.id.spYear2).setAdapter(mYearAdapter)

            findViewById<AutoCompleteTextView>(R.id.spYear2).setText(findViewById<AutoCompleteTextView>(R.id.spYear2).adapter.getItem(0).toString(), false)
            mEndYear = findViewById<AutoCompleteTextView>(R.id.spYear2).adapter.getItem(0).toString()

            findViewById<AutoCompleteTextView>(R.id.spYear2).setOnItemClickListener { parent, view, position, id ->
                mEndYear = parent.getItemAtPosition(position) as String
                mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"
            }
            mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"
        } catch (e: Exception) {
        }
    }

    // GET INVESTMENT TYPES
    private fun getInvestmentType() {
        // Fetches which investment types the chosen scheme group allows for the current purchase
        // type. The folio field is disabled and its spinner shown until the response arrives, and
        // the request carries session auth headers.
        findViewById<ProgressBar>(R.id.pb_load_folio).visibility = View.VISIBLE
        findViewById<TextInputLayout>(R.id.til_folio).isEnabled = false

        var mUrl: String? = ""

        try {
            var uid: String? = ""
            var levelNo: String? = ""
            if (mSession!!.hasLoging && mSession!!.loginType.equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }

            val mSendObject = JSONObject()
            mSendObject.put("uid", uid)
            mSendObject.put("levelNo", levelNo)

            var schemeGroupId: String? = null
            if (mJsonTopSchemeList != null) {
                // mPosScheme is set in setTopSchemeList just before this method runs.
                val mMFSchemeDetail = mJsonTopSchemeList!![mPosScheme]
                if (mMFSchemeDetail != null) {
                    schemeGroupId = mMFSchemeDetail.optString("schemeGroupId")
                }
            }

            val mBaseUrl = mSession!!.userBrokerDomain.toString()
            mUrl =
                "https://" + mBaseUrl + mSession!!.hostingPath + Config.GET_INVESTMENT_TYPE + "schemeGroupId=" +
                        schemeGroupId + "&subType=" + mPurchaseType + "&investorUid=" + uid + "&selectedUser=" + mSendObject
            mUrl = URLDecoder.decode(mUrl, "UTF-8")


        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val finalMUrl = mUrl
        val strReq: StringRequest = object : StringRequest(Request.Method.GET, finalMUrl, Response.Listener { response ->
            if (finalMUrl != null) {
                val mCurrentDateTime: String =
                    TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                insertApiData(
                    finalMUrl,
                    "GET REQUEST URL",
                    response,
                    mCurrentDateTime,
                    Config.GET_INVESTMENT_TYPE
                )
            }
            // The folio field is enabled again whatever the response says.
            findViewById<ProgressBar>(R.id.pb_load_folio).visibility = View.GONE
            findViewById<TextInputLayout>(R.id.til_folio).isEnabled = true
            mRequestCount = 0
            try {
                val mJsonCategoryDetail = JSONObject(response)
                // All three type radios are hidden, then shown by the allowed codes, compared
                // case-insensitively. G shows radioSchemeType1, and D shows radioSchemeType2 and
                // radioSchemeType3. For example, [G, D] shows all three and [D] only the last two.
                // An empty array shows the no-type message and hides the group.
                if (mJsonCategoryDetail.optInt("status") == 0) {
                    findViewById<LinearLayout>(R.id.llSchemeType).visibility = View.VISIBLE
                    val allowedInvestmentTypes = mJsonCategoryDetail.optJSONObject("result").optJSONObject("data").optJSONArray("allowedInvestmentTypes")

                    findViewById<RadioButton>(R.id.radioSchemeType1).visibility = View.GONE
                    findViewById<RadioButton>(R.id.radioSchemeType2).visibility = View.GONE
                    findViewById<RadioButton>(R.id.radioSchemeType3).visibility = View.GONE

                    if (allowedInvestmentTypes.length() > 0) {
                        for (i in 0 until allowedInvestmentTypes.length()) {
                            var canChecked: Boolean =
                                allowedInvestmentTypes.getString(i).equals("G", true)
                            if (canChecked) {
                                findViewById<RadioButton>(R.id.radioSchemeType1).visibility = View.VISIBLE
                            }
                            canChecked =
                                allowedInvestmentTypes.getString(i).equals("D", true)
                            if (canChecked) {
                                findViewById<RadioButton>(R.id.radioSchemeType2).visibility = View.VISIBLE
                                findViewById<RadioButton>(R.id.radioSchemeType3).visibility = View.VISIBLE
                            }
                        }
                        findViewById<TextView>(R.id.tvErrorMessage).visibility = View.GONE
                        findViewById<RadioGroup>(R.id.radioGroup2).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.tvErrorMessage).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvErrorMessage).text = getString(R.string.no_scheme_type_available)
                        findViewById<RadioGroup>(R.id.radioGroup2).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.llOtherPart).visibility = View.GONE
                    }
                } else if (mJsonCategoryDetail.optInt("status") == -1) {
                    // Status -1 shows the server message, and other statuses change nothing.
                    Toast.makeText(this@OnBoardNewNseTransactionActivity, mJsonCategoryDetail.optString("message"), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            if (error.networkResponse != null && error.networkResponse.data != null) {
                try {
                    val res = String(error.networkResponse.data, Charsets.UTF_8)
                    val mError = VolleyError(res)
                    val mJsonObject = JSONObject(mError.message)
                    Toast.makeText(
                        this@OnBoardNewNseTransactionActivity,
                        mJsonObject.optString("error"),
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(
                    this@OnBoardNewNseTransactionActivity, resources.getString(R.string.no_internet),
                    Toast.LENGTH_LONG
                ).show()
            }
        }) {

            /**
             * Passing some request headers
             */
            @Throws(com.android.volley.AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                // Auth headers: the session bearer token as access_token and, under
                // Config.DATA_KEY_HASH, userNameMD5 joined directly to userName.
                val params: MutableMap<String, String> = HashMap()
                params["Content-Type"] = "application/json; charset=utf-8"
                params["access_token"] = mSession!!.bearerToken.toString()
                val mHash = mSession!!.userNameMD5 + mSession!!.userName
                params[Config.DATA_KEY_HASH] = mHash
                return params
            }
        }
        val socketTimeoutMillis = 50000
        strReq.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return socketTimeoutMillis
            }

            override fun getCurrentRetryCount(): Int {
                // Returns the timeout value as the retry count; retry() rethrows the error, so
                // the request is given up on its first failure.
                return socketTimeoutMillis
            }

            override fun retry(error: VolleyError) {
                // An error without an HTTP response (timeout, no connection) has a null
                // networkResponse. A 401 shows the session-expired dialog on the main thread.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(
                            this@OnBoardNewNseTransactionActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        })
        Volley.newRequestQueue(this@OnBoardNewNseTransactionActivity).add(
            strReq
        )
    }

    /**
     * Places the order. It hides the keyboard, blocks touches on the window and shows the purchase
     * loader, then builds one JSON body from the fields the form has set and posts it. Success
     * opens either the payment web page or the thank-you screen. A refusal or an error unblocks
     * the window and restores Buy through showBuyAgain.
     */
    private fun callPurchaseNseApi() {
        val imm =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isAcceptingText) {
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
        // FLAG_NOT_TOUCHABLE stops further taps, including a second Buy, while the request is out.
        // The refusal and error listeners clear it.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        findViewById<TextView>(R.id.tvBuy).text = ""
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToShow()
        findViewById<TextView>(R.id.tvPaymentMode).visibility = View.GONE
        val url =
            "https://${mSession!!.userBrokerDomain}" + mSession!!.hostingPath + Config.PLACE_NSE_ORDER

        val makePurchase = JSONObject()
        try {
            val componentForLoader = JSONObject()
            componentForLoader.put("componentName", "investOnline")
            val selectedUser = JSONObject()
            val uid: String?
            val levelNo: String?
            val iinNo = if (mJSONObjectNseProfile.has("customerid")) {
                mJSONObjectNseProfile.optString("customerid")
            } else {
                mJSONObjectNseProfile.optString("iinNo")
            }
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            selectedUser.put("uid", uid)
            selectedUser.put("levelNo", levelNo)
            makePurchase.put("componentForLoader", componentForLoader)
            makePurchase.put("selectedUser", selectedUser)
            makePurchase.put("investorUid", uid)
            makePurchase.put("uid", uid)
            makePurchase.put("type", "purchase")
            makePurchase.put("paymentAdded", "true")
            makePurchase.put("amount", findViewById<TextInputEditText>(R.id.amount).text.toString())
            makePurchase.put("subType", mPurchaseType)
            makePurchase.put("iinNo", iinNo)
            // Maps the route to the server's paymentMode: online, debitMandate, rtgs/neft, cheque
            // or upi. An unknown mode adds no paymentMode here.
            if (mPaymentMode.equals("netBanking", true)) {
                makePurchase.put("paymentMode", "online")
            } else if (mPaymentMode.equals("Mandate", true)) {
                makePurchase.put("paymentMode", "debitMandate")
            } else if (mPaymentMode.equals("RTGS", true)) {
                makePurchase.put("paymentMode", "rtgs/neft")
            }else if (mPaymentMode.equals("cheque", true)) {
                makePurchase.put("paymentMode", "cheque")
            } else if (mPaymentMode.equals("upi", true)) {
                makePurchase.put("paymentMode", "upi")
            }

            val item = JSONObject()
            item.put("schemeName", mSchemeName)
            item.put("schid", mSchemeId)
            // Folio position 0 (New Folio) sends new for both folio fields. Position p sends the
            // folio number of mJsonFolioList[p - 1], still with folioid set to new.
            if (mPosFolio == 0) {
                item.put("folioNo", "new")
                item.put("folioid", "new")
            } else {
                if (mJsonFolioList!!.isNotEmpty()){
                    val jsonObject = mJsonFolioList!![mPosFolio - 1]
                    item.put("folioNo", jsonObject.optString("folioNo"))
                    item.put("folioid", "new")
                }

            }
            item.put("IIN", iinNo)
            item.put("investmentType", mSchemeType)

            // A SIP sends the amount as both installmentAmount and amount, the frequency in lower
            // case (Monthly becomes monthly), the start date, and Y or N for until cancelled. With
            // until cancelled the end date is in 2099 with the start month and day; otherwise it
            // is rebuilt from the end dropdowns.
            if (mPurchaseType.equals("SIP", true)) {
                item.put(
                    "installmentAmount",
                    findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' }
                )
                val lowercase = mFrequency!!.lowercase(Locale.getDefault())
                item.put("frequency", lowercase)
                item.put(
                    "amount",
                    findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' }
                )
                // covertDateString receives the year-month name-day text built by the dropdowns.
                item.put("startDate", UtilityKotlin.covertDateString(mSeletedDate))
                item.put(
                    "untilCancelled",
                    if (findViewById<CheckBox>(R.id.until_cancel).isChecked) "Y" else "N"
                )
                if (findViewById<CheckBox>(R.id.until_cancel).isChecked){
                    val mEndmonth = mStartMonth!!
                    item.put("endDate", UtilityKotlin.covertDateString("2099" + "-" + mEndmonth + "-" + mStartDate))
                }else{
                    val mEndmonth = mEndMoth!!
                    mSeletedEndDate = "${mEndYear}" + "-" + mEndmonth + "-" + mEndDate
                    item.put("endDate", UtilityKotlin.covertDateString(mSeletedEndDate!!))
                }
            } else {
                item.put("amount", findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' })
                // A one-time order sends a frequency only for types other than G.
                if (!mSchemeType.equals("G", true)) {
                    item.put("frequency", mFrequency!!.lowercase(Locale.getDefault()))
                }
            }
            makePurchase.put("item", item)
            val paymentDetails = JSONObject()
            paymentDetails.put("amount", findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' })
            paymentDetails.put("investorName", mInvestorName)
            makePurchase.put("iinNo", iinNo)

            // The first marked entry in mBankAdapter is the bank, or the mandate on the Mandate
            // route. Without any pick, paymentDetails keeps only the amount and the investor name.
            var bankObject: JSONObject? = null

            var isNetBankingAdded_found = false
            for (i in 0 until mBankAdapter?.mHashSelection!!.size) {
                if (mBankAdapter?.mHashSelection!![i]!!) {
                    bankObject = mBankAdapter?.mDataList!![i]
                    // The flag is true only on the Mandate route, where the picked entry is
                    // already a mandate.
                    isNetBankingAdded_found = mPaymentMode.equals("Mandate", true)
                    break
                }
            }
            if (bankObject != null) {
                // On routes other than Mandate, the mandate chosen in mMandateAdapter adds its id,
                // status and dates. On the Mandate route, setPaymentTypeMandate adds them instead.
                if (!isNetBankingAdded_found) {
                    try {
                        for (i in 0 until mMandateAdapter?.mHashSelection!!.size) {
                            if (mMandateAdapter?.mHashSelection!![i]!!) {
                                val mandateObject = mMandateAdapter?.mDataList?.get(i)
                                paymentDetails.put(
                                    "iinMandateId",
                                    mandateObject?.optString("iinMandateId")
                                )
                                paymentDetails.put(
                                    "mandateStatus",
                                    mandateObject?.optString("mandateStatus")
                                )
                                paymentDetails.put(
                                    "mandateFromDate",
                                    Utils.formatedDate5(mandateObject?.optString("mandateFromDate"))
                                )
                                paymentDetails.put(
                                    "mandateToDate",
                                    Utils.formatedDate5(mandateObject?.optString("mandateToDate"))
                                )
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
                // upi and netBanking send the bank fields and immediatePayment, which is true only
                // for pay_now. A SIP also adds the mandate through setMandateData.
                if (mPaymentMode.equals("upi", true)) {
                    paymentDetails.put("paymentMode", "upi")
                    makePurchase.put("paymentMode", "upi")
                    paymentDetails.put("bankName", bankObject.optString("bankName"))
                    paymentDetails.put("accNo", bankObject.optString("accNo"))
                    paymentDetails.put("ifsc", bankObject.optString("ifsc"))
                    paymentDetails.put("bankBranch", bankObject.optString("bankBranch"))
                    paymentDetails.put("bankCode", bankObject.optString("bankCode"))
                    if (mPaymentOption.equals("pay_now", true)){
                        paymentDetails.put("immediatePayment", true)
                    }else {
                        paymentDetails.put("immediatePayment", false)
                    }
                    if (mPurchaseType.equals("sip", true)) {
                        setMandateData(paymentDetails)
                    }
                }else if (mPaymentMode.equals("netBanking", true)) {
                    paymentDetails.put("paymentMode", "online")
                    paymentDetails.put("bankName", bankObject.optString("bankName"))
                    paymentDetails.put("accNo", bankObject.optString("accNo"))
                    paymentDetails.put("ifsc", bankObject.optString("ifsc"))
                    paymentDetails.put("bankBranch", bankObject.optString("bankBranch"))
                    paymentDetails.put("bankCode", bankObject.optString("bankCode"))
                    if (mPaymentOption.equals("pay_now", true)){
                        paymentDetails.put("immediatePayment", true)
                    }else {
                        paymentDetails.put("immediatePayment", false)
                    }
                    if (mPurchaseType.equals("sip", true)) {
                        setMandateData(paymentDetails)
                    }
                } else if (mPaymentMode.equals("Mandate", true)) {
                    setPaymentTypeMandate(paymentDetails)
                } else if (mPaymentMode.equals("RTGS", true)) {
                    paymentDetails.put("paymentMode", "rtgs/neft")
                    paymentDetails.put("bankName", bankObject.optString("bankName"))
                    paymentDetails.put("accNo", bankObject.optString("accNo"))
                    paymentDetails.put("ifsc", bankObject.optString("ifsc"))
                    if (bankObject.has("branchName"))
                        paymentDetails.put("bankBranch", bankObject.optString("branchName"))
                    else
                        paymentDetails.put("bankBranch", bankObject.optString("bankBranch"))
                    paymentDetails.put("bankCode", bankObject.optString("bankCode"))
                    if (mPurchaseType.equals("sip", true)) {
                        setMandateData(paymentDetails)
                    }
                    // pay_later sends isAlreadyPaid false. Any other option counts as already
                    // paid: it sends the transfer number as UTR and the date from dateofBirth,
                    // reordered from dd-MM-yyyy to yyyy-MM-dd.
                    if (mPaymentOption.equals("pay_later", true)) {
                        paymentDetails.put("isAlreadyPaid", false)
                    } else {
                        paymentDetails.put("isAlreadyPaid", true)
                        paymentDetails.put(
                            "UTR",
                            findViewById<EditText>(R.id.etTransferNo).text.toString()
                        )
                        val rawStartDate: String = findViewById<MaskedEditText>(R.id.dateofBirth).text.toString()
                        val parser = SimpleDateFormat("dd-MM-yyyy")
                        val formatter = SimpleDateFormat("yyyy-MM-dd")
                        val startDate = formatter.format(parser.parse(rawStartDate))
                        paymentDetails.put("transferDate", startDate)

                    }
                }else if (mPaymentMode.equals("cheque",true)) {
                    paymentDetails.put("paymentMode", "cheque")
                    paymentDetails.put("bankName", bankObject.optString("bankName"))
                    paymentDetails.put("accNo", bankObject.optString("accNo"))
                    paymentDetails.put("ifsc", bankObject.optString("ifsc"))
                    if (bankObject.has("branchName"))
                        paymentDetails.put("bankBranch", bankObject.optString("branchName"))
                    else
                        paymentDetails.put("bankBranch", bankObject.optString("bankBranch"))
                    paymentDetails.put("bankCode", bankObject.optString("bankCode"))
                    if (mPurchaseType.equals("sip", true)) {
                        setMandateData(paymentDetails)
                    }
                    // Cheque details: the number, the MICR field text, the cheque date reordered
                    // to yyyy-MM-dd, and the deposit mode from mChequeMode.
                    paymentDetails.put(
                        "chequeNo",
                        findViewById<EditText>(R.id.etChequeNumber).text.toString()
                    )
                    paymentDetails.put(
                        "micrNo",
                        findViewById<EditText>(R.id.etChequeMICRr).text.toString()
                    )

                    val rawStartDate: String = findViewById<MaskedEditText>(R.id.etChequeDate).text.toString()
                    val parser = SimpleDateFormat("dd-MM-yyyy")
                    val formatter = SimpleDateFormat("yyyy-MM-dd")
                    val startDate = formatter.format(parser.parse(rawStartDate))

                    paymentDetails.put("chequeDate", startDate)
                    paymentDetails.put("chequeDepositMode", mChequeMode)
                }
            }
            // paymentDetails is attached last, so a throw above it, such as an unparsable cheque
            // or transfer date, posts the order without payment details.
            makePurchase.put("paymentDetails", paymentDetails)
        } catch (e: Exception) {
            // The exception is printed, and the body as built so far is still posted.
            println(e.localizedMessage)
        }
        val mRequest: JsonObjectRequest = object : JsonObjectRequest(
            Request.Method.POST, url, makePurchase,
            Response.Listener { response ->
                findViewById<TextView?>(R.id.tvPlace)!!.text = getString(R.string.txt_place_order)
                // Both outcomes reset the place-order label and hide the purchase loader before
                // anything else.
                findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase)!!.hide()
                var isManualPaymentHit = false
                // Success means result.status is success. A non-empty redirectUrl means the
                // payment must be finished on a web page.
                if (response.optJSONObject("result")?.optString("status") == "success") {
                    isManualPaymentHit = !response.optJSONObject("result").optString("redirectUrl").isNullOrEmpty()

                }
                if (response.optJSONObject("result")?.optString("status") == "success") {
                    try {
                        if (isManualPaymentHit) {
                            val intent =
                                Intent(this@OnBoardNewNseTransactionActivity, WebViewActivity::class.java)
                            intent.putExtra("url", response.optJSONObject("result").optString("redirectUrl"))
                            startActivityForResult(intent, 777)
                        } else {
                            // Otherwise Gson maps the result object onto
                            // ThankYouActivity.PaymentResult, which is passed on, and this screen
                            // closes with RESULT_OK.
                            val jsonObject = Gson().fromJson(
                                response.optJSONObject("result")
                                    .toString(), ThankYouActivity.PaymentResult::class.java
                            )
                            startActivity(
                                Intent(
                                    this@OnBoardNewNseTransactionActivity,
                                    ThankYouActivity::class.java
                                ).putExtra("result", jsonObject)
                            )
                            setResult(RESULT_OK)
                            finish()
                        }
                    } catch (e: Exception) {
                        Utils.showToast(
                            "" + getString(R.string.txt_alert_something_wrong),
                            this@OnBoardNewNseTransactionActivity
                        )
                    }
                    return@Listener
                }
                // Refused order: touches work again and the form is restored so the user can
                // change it and try again.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                showBuyAgain()
                // Falls back to the generic message when the response carries no message.
                var message = getString(R.string.txt_alert_something_wrong)
                if (response.optString("message").isNotEmpty()){
                    message = response.optString("message")
                }
                Utils.showToast(message, this@OnBoardNewNseTransactionActivity)
            },
            Response.ErrorListener { error ->
                findViewById<TextView?>(R.id.tvPlace)!!.text = getString(R.string.txt_place_order)
                findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase)!!.hide()
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                showBuyAgain()
                val message = Utils.getErrorMessage(this@OnBoardNewNseTransactionActivity, error)
                Utils.showToast(message, this@OnBoardNewNseTransactionActivity)
            }) {
            // Sends the agent, session cookie and referer headers from getHashMapUids.
            override fun getHeaders(): Map<String, String>? {
                return getHashMapUids()
            }
        }
        mRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                // The timeout is 50000 ms. The retry count reported is also 50000; retry()
                // rethrows the error, so the request is not sent again.
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // A 401 shows the session-expired dialog on the main thread. A failure with no
                // HTTP response has a null networkResponse.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(this@OnBoardNewNseTransactionActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }
        }
        val queue = Volley.newRequestQueue(this)
        queue.add(mRequest)
    }

    /**
     * Butter Knife view fields. Each is filled only by a bind call for this activity, and reading
     * a lateinit field before that throws.
     */
    @BindView(R.id.rlTransaction)
    lateinit var rlTransaction: ScrollView

    @BindView(R.id.ll_filter)
    lateinit var llFilter: LinearLayout

    @BindView(R.id.buy_info)
    lateinit var buyInfo: LinearLayout

    @BindView(R.id.tvTradingCode)
    lateinit var tvTradingCode: TextView

    @BindView(R.id.tvSecondApplicantName)
    lateinit var tvSecondApplicantName: TextView


    @BindView(R.id.rg_payment_mode)
    lateinit var rgPaymentMode: RadioGroup

    @BindView(R.id.rb_payment_mode_cash)
    lateinit var rbPaymentModeCash: RadioButton

    @BindView(R.id.rb_payment_mode_net_banking)
    lateinit var rbPaymentModeNetBanking: RadioButton

    @BindView(R.id.rb_payment_mode_upi)
    lateinit var rbPaymentModeUPI: RadioButton

    @BindView(R.id.tv_payment_now)
    lateinit var tvPaymentNow: FontTextView

    @BindView(R.id.tv_payment_later)
    lateinit var tvPaymentLater: FontTextView

    @BindView(R.id.rl_filter)
    lateinit var rlFilter: ScrollView

    @BindView(R.id.tv_fund_name)
    lateinit var tvFundName: TextView

    @BindView(R.id.rl_fund)
    lateinit var rlFund: RelativeLayout

    @BindView(R.id.img_fund)
    lateinit var imgFund: ImageView

    @BindView(R.id.pb_avl_fund_list)
    lateinit var pbAvlFundList: AVLoadingIndicatorView

    @BindView(R.id.ll_client)
    lateinit var llClient: LinearLayout

    @BindView(R.id.iv_up_arrow)
    lateinit var ivUpArrow: ImageView

    @BindView(R.id.tv_ansName)
    lateinit var tvAnsName: TextView

    @BindView(R.id.iv_down_arrow)
    lateinit var ivDownArrow: ImageView

    @BindView(R.id.rl_folio)
    lateinit var rlFolio: RelativeLayout

    @BindView(R.id.tv_buyAmount)
    lateinit var tvBuyAmount: TextView

    @BindView(R.id.et_buyAmount)
    lateinit var etBuyAmount: FontEditText

    @BindView(R.id.tv_NAV_Const)
    lateinit var tvNAVConst: TextView

    @BindView(R.id.tv_NAV)
    lateinit var tvNAV: TextView

    @BindView(R.id.rl_nav_unit)
    lateinit var rlNavUnit: RelativeLayout

    @BindView(R.id.lay_unit_amount)
    lateinit var layUnitAmount: LinearLayout

    @BindView(R.id.lay_one_time)
    lateinit var layOneTime: LinearLayout

    @BindView(R.id.rb_sip)
    lateinit var rbSip: RadioButton

    @BindView(R.id.rg_sip)
    lateinit var rgSip: RadioGroup

    @BindView(R.id.ll_scheme)
    lateinit var llScheme: LinearLayout

    @BindView(R.id.tv_sipDateLabel)
    lateinit var tvSipDateLabel: TextView

    @BindView(R.id.tv_sipDate)
    lateinit var tvSipDate: TextView

    @BindView(R.id.ll_sip_date)
    lateinit var llSipDate: LinearLayout

    @BindView(R.id.tv_msg)
    lateinit var tvMsg: TextView

    @BindView(R.id.tvIncomeLimit)
    lateinit var tvIncomeLimit: TextView

    @BindView(R.id.tvMapping)
    lateinit var tvMapping: TextView

    @BindView(R.id.chkTerms)
    lateinit var chkTerms: CheckBox

    @BindView(R.id.ll_purchase_net_banking)
    lateinit var llPurchaseNetBanking: LinearLayout

    @BindView(R.id.et_min_max)
    lateinit var etMinMax: FontEditText

    @BindView(R.id.uBank)
    lateinit var spBankClient: Spinner

    @BindView(R.id.ll_bank_spinner)
    lateinit var llBankSpinner: LinearLayout

    @BindView(R.id.pb_avl_purchase)
    lateinit var pbAvlsPurchase: AVLoadingIndicatorView

    @BindView(R.id.sp_holding)
    lateinit var spHolding: Spinner

    @BindView(R.id.ll_holding)
    lateinit var llHolding: LinearLayout

    @BindView(R.id.sp_annual_income_client)
    lateinit var llIncomeHeader: LinearLayout

    @BindView(R.id.sp_pg_ansName_client)
    lateinit var llAnsHeader: LinearLayout

    @BindView(R.id.ll_common_scheme)
    lateinit var llCommonScheme: LinearLayout

    @BindView(R.id.spnrSchemeOptions)
    lateinit var spnrSchemeOptions: Spinner

    @BindView(R.id.ll_income_disc)
    lateinit var llIncomeDisc: LinearLayout

    @BindView(R.id.imgTopBarToolbar)
    lateinit var imgTopBarToolbar: ImageView

    @BindView(R.id.spnr_sip_date)
    lateinit var spnrSipDate: Spinner

    @BindView(R.id.lay_spnr_sip_date)
    lateinit var laySpinner: LinearLayout

    @BindView(R.id.ll_scheme_details)
    lateinit var llScheme_details: LinearLayout

    @BindView(R.id.rb_pay_now)
    lateinit var rb_pay_now: RadioButton

    @BindView(R.id.btnBack)
    lateinit var btnBack: ImageView

    @BindView(R.id.lay_spp_SignAmt)
    lateinit var laySppSignAmt: LinearLayout

    @BindView(R.id.ll_sip_frequency)
    lateinit var ll_sip_frequency: LinearLayout

    @BindView(R.id.spnr_sip_frequency)
    lateinit var spnr_sip_frequency: Spinner

    @BindView(R.id.ll_scheme_info)
    lateinit var llSchemeInfo: LinearLayout

    private lateinit var mActionBarTitle: String

    /**
     * Locale chosen in attachBaseContext, null when LanguageManager returns none.
     */
    private var locale: Locale? = null

    private val mAppRateMsg: String = ""

    private lateinit var sGetPurchaseDetails: String

    private var mPurchaseDetailsRates: JSONObject? = null

    private lateinit var fundList: List<String?>

    /**
     * Applies the app's chosen language before any resource is loaded. The base context is wrapped
     * with ContextWrapper.wrap for the locale LanguageManager returns, or used as it is when there
     * is none.
     */
    override fun attachBaseContext(newBase: Context?) {
        locale = LanguageManager(newBase!!).getLocale()
        locale?.let {
            val context = ContextWrapper.wrap(newBase, it)
            super.attachBaseContext(context)
        } ?: super.attachBaseContext(newBase)
    }

    /**
     * Returns the id of the top running task from ActivityManager as text, or 0 when no task is
     * reported.
     */
    fun getTaskId(mContext: AppCompatActivity): String? {
        val activityManager: ActivityManager =
            mContext!!.getSystemService(AppCompatActivity.ACTIVITY_SERVICE) as ActivityManager
        val tasksInfo = activityManager.getRunningTasks(1)
        return if (null == tasksInfo || tasksInfo.size == 0) {
            "0"
        } else {
            "${tasksInfo[0].taskId}"
        }
    }

    /**
     * Fetches the fund list, ordered by name ascending, and feeds it to spFund. This is the first
     * request of the chain and runs from onCreate. Its headers are the session's header map plus
     * domName.
     */
    private fun getFundList() {
        var url = ""
        try {
            val obj = JSONObject()
            var investorUid = ""
            var levelNo = ""

            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                investorUid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                investorUid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }

            obj.put("uid", investorUid)
            obj.put("levelNo", levelNo)

            val componentObj = JSONObject()
            componentObj.put("componentName", "investOnline")

            val domain = mSession!!.userBrokerDomain.toString();
            url =
                "https://" + domain + mSession!!.hostingPath + Config.GET_FUND_LIST_NSE + "orderBy=name&orderByDesc=false&componentForLoader=" + componentObj + "&investorUid=" + investorUid + "&selectedUser=" + obj
            url =
                URLDecoder.decode(
                    url,
                    "UTF-8"
                )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val call = this
        val listener = Response.Listener<String> { response ->
            if (url != null) {
                val timeFromTimeStamp = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                val fundListNse = Config.GET_FUND_LIST_NSE
                insertApiData(
                    url,
                    "GET REQUEST URL",
                    response,
                    timeFromTimeStamp,
                    fundListNse
                )
            }
            mRequestCount = 0
            // Names and objects are added in one loop, so position i in spFund and in
            // mJsonFundList refer to the same fund. The finally block always calls setFundList,
            // even with an empty list.
            mJsonFundList = ArrayList()
            val fundLs = ArrayList<String>()
            try {
                val jsonObj = JSONObject(response)
                if (jsonObj.optInt("status") == 0) {
                    val schemeArr = jsonObj.optJSONObject("result").optJSONArray("data")
                    for (i in 0 until schemeArr.length()) {
                        val cObj = schemeArr.getJSONObject(i)
                        fundLs.add(cObj.optString("fundName"))
                        (mJsonFundList as ArrayList<JSONObject>).add(cObj)
                    }
                } else if (jsonObj.optInt("status") == -1) {
                    Toast.makeText(
                        call,
                        jsonObj.optString("message"),
                        Toast.LENGTH_SHORT
                    ).show();
                }
            } catch (e: Exception) {

            } finally {
                setFundList(fundLs)
            }
        }

        val error = Response.ErrorListener { volleyError ->
            if ((volleyError.networkResponse != null) && (volleyError.networkResponse.data != null)) {
                val jsonError = String(volleyError.networkResponse.data)
                val parsedError = VolleyError(jsonError)
                try {
                    val errorObj = JSONObject(parsedError.message)
                    Toast.makeText(call, errorObj.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (volleyError is NoConnectionError) {
                Toast.makeText(
                    call,
                    resources.getString(R.string.no_internet),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                volleyError.localizedMessage
            }
        }

        val stringRequest = object : StringRequest(Request.Method.GET, url, listener, error) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = mSession!!.hashMapHeaders
                headers["domName"] = mSession!!.userBrokerDomain.toString()
                return headers
            }
        }

        // Same retry behaviour as the order request. A 401 shows the session-expired dialog; the
        // error is rethrown, so the request is not sent again.
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                val networkResponse = error.networkResponse
                if (networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        val appApplication = application as AppApplication
                        appApplication.showCommonDailog(
                            this@OnBoardNewNseTransactionActivity,
                            getString(R.string.txt_session_expired),
                            getString(
                                R.string.txt_please_login_again_for_continue
                            ),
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

    /**
     * Makes the fund row respond to clicks and take focus.
     */
    private fun setupFundList() {
        rlFund.isClickable = true
        rlFund.isFocusable = true
    }

    /**
     * Fetches the scheme groups of the chosen fund. The filters parameter is a JSON array holding
     * that fund's fundid, and the list comes ordered by scheme group name in one page of up to
     * 1000 entries. posFund must point at a loaded fund.
     */
    private fun getSchemeList() {
        var url = ""
        try {
            val obj = JSONObject()
            var investorUid = ""
            var levelNo = ""


            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                investorUid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                investorUid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            obj.put("uid", investorUid)
            obj.put("levelNo", levelNo)

            val componentObj = JSONObject()
            componentObj.put("componentName", "newInvestmentTable")

            val fundIdArr = JSONArray()
            val fundObj = JSONObject()
            fundObj.put("fundid", mJsonFundList!![posFund].optString("fundid"))
            fundIdArr.put(fundObj)
            val domain = mSession!!.userBrokerDomain.toString();
            url =
                "https://" + domain + mSession!!.hostingPath + Config.GET_TOP_SCHEME_LIST_NSE + "filters=" + fundIdArr + "&orderBy=schemeGroupName&orderByDesc=false&pageSize=1000&currentPage=1&componentForLoader=" + componentObj + "&investorUid=" + investorUid + "&selectedUser=" + obj
            url =
                URLDecoder.decode(
                    url,
                    "UTF-8"
                )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val call = this;
        val listener = Response.Listener<String> { response ->
            if (url != null) {
                val timeFromTimeStamp = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                val topSchemeListNse = Config.GET_TOP_SCHEME_LIST_NSE
                insertApiData(
                    url,
                    "GET REQUEST URL",
                    response,
                    timeFromTimeStamp,
                    topSchemeListNse
                )
            }
            mRequestCount = 0
            // Rebuilt on every response in step with the names, so mPosScheme indexes both.
            // setTopSchemeList is always called.
            mJsonTopSchemeList = ArrayList()
            val topSchemeLs = ArrayList<String>()
            try {

                val jsonObj = JSONObject(response)
                if (jsonObj.optInt("status") == 0) {
                    val schemeArr = jsonObj.optJSONObject("result").optJSONArray("data")
                    for (i in 0 until schemeArr.length()) {
                        val cObj = schemeArr.getJSONObject(i)
                        topSchemeLs.add(cObj.optString("schemeGroupName"))
                        (mJsonTopSchemeList as ArrayList<JSONObject>).add(cObj)
                    }


                } else if (jsonObj.optInt("status") == -1) {
                    Toast.makeText(call, jsonObj.optString("message"), Toast.LENGTH_SHORT)
                        .show();


                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                setTopSchemeList(topSchemeLs)

            }
        }

        val error = Response.ErrorListener { volleyError ->

            if ((volleyError.networkResponse != null) && (volleyError.networkResponse.data != null)) {
                val jsonError = String(volleyError.networkResponse.data)
                val parsedError = VolleyError(jsonError)
                try {
                    val errorObj = JSONObject(parsedError.message)
                    Toast.makeText(call, errorObj.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (volleyError is NoConnectionError) {
                Toast.makeText(
                    call,
                    resources.getString(R.string.no_internet),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                volleyError.localizedMessage
            }
        }

        val stringRequest = object : StringRequest(Request.Method.GET, url, listener, error) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = mSession!!.hashMapHeaders
                headers["domName"] = mSession!!.userBrokerDomain.toString()
                return headers
            }
        }
        // The session-expired dialog is attached to call, which is this activity.
        stringRequest.retryPolicy =
            object : com.android.volley.RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    val networkResponse = error.networkResponse
                    if (networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            val appApplication = application as AppApplication
                            appApplication.showCommonDailog(
                                call, getString(R.string.txt_session_expired), getString(
                                    R.string.txt_please_login_again_for_continue
                                ), "sessionExpired"
                            )
                        }
                    }
                    throw error
                }
            }
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)
    }

    /**
     * Shows the error field of a JSON error body, or the no-internet text for a connection
     * failure. Other errors show nothing.
     */
    private fun handleSchemeListError(error: VolleyError) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                val obj = JSONObject(String(error.networkResponse.data))
                Toast.makeText(this, obj.optString("error"), Toast.LENGTH_LONG).show()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } else if (error is NoConnectionError) {
            Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                .show()
        } else {
            error.localizedMessage
        }
    }

    /**
     * Binds the fund names to spFund. A pick resolves posFund by the first equal name, requests
     * that fund's scheme groups and shows the scheme row. It also resets everything chosen under
     * the previous fund: the scheme text, the scheme type check and the type, date and frequency
     * sections. clearCheck fires the radioGroup2 listener with -1, which no case handles.
     */
    private fun setFundList(list: List<String>) {
        try {
            val adapter = ArrayAdapter(this, R.layout.list_item, list)
            findViewById<AutoCompleteTextView>(R.id.spFund).setAdapter(adapter)
            findViewById<AutoCompleteTextView>(R.id.spFund).setOnItemClickListener { parent, view, position, id ->
                val sel = parent.getItemAtPosition(position) as String
                for (i in 0 until list.size) {
                    if (list[i] == sel) {
                        posFund = i
                        break
                    }
                }
                getSchemeList()
                findViewById<ConstraintLayout>(R.id.cl_scheme_name).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llSchemeType).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llOtherPart).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.relFrequency).visibility = View.GONE
                findViewById<AutoCompleteTextView>(R.id.spTopScheme)!!.text.clear()
                findViewById<RadioGroup>(R.id.radioGroup2)!!.clearCheck()

            }
        } catch (e: Exception) {
            // binding failures are ignored
        }
    }

    /**
     * Binds scheme-group names to spTopScheme. A pick sets mPosScheme and shows the folio field.
     * It then asks for the allowed investment types and, for a valid applicant, the folios, banks
     * and mandates; these requests answer independently.
     */
    private fun setTopSchemeList(list: List<String>) {
        try {
            val adapter = ArrayAdapter(this, R.layout.list_item, list)
            findViewById<AutoCompleteTextView>(R.id.spTopScheme).setAdapter(adapter)
            findViewById<AutoCompleteTextView>(R.id.spTopScheme).setOnItemClickListener { parent, view, position, id ->
                val sel = parent.getItemAtPosition(position) as String
                for (i in 0 until list.size) {
                    if (list[i] == sel) {
                        mPosScheme = i
                        break
                    }
                }
                findViewById<TextInputLayout>(R.id.til_folio).visibility = View.VISIBLE
                getInvestmentType()
                checkValidationForIIn()
            }
        } catch (e: Exception) {
            // binding failures are ignored
        }
    }

    /**
     * Capitalises each run of letters, with the first letter upper case and the rest lower case,
     * and keeps other characters as they are. For example, MONTHLY gives Monthly and HALF YEARLY
     * gives Half Yearly.
     */
    fun setUsername(name: String): String {
        var realname = name
        val sb = StringBuffer()
        val p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE)
        val m = p.matcher(realname)
        while (m.find()) {
            m.appendReplacement(sb, m.group(1).toUpperCase() + m.group(2).toLowerCase())
        }
        return m.appendTail(sb).toString()
    }

    /**
     * Fills spChequeDepositMode with two fixed choices: position 0 sets MFSS and position 1 sets
     * CMS. Each call builds a new adapter and listener, and checkbox1 and checkbox5 call it on
     * every click.
     */
    fun setChecqueMode() {
        val modeSpinner = arrayListOf("Deposit at the service center", "Deposit at the CMS Branch")
        val spChequeDepositMode =
            findViewById<Spinner>(R.id.spChequeDepositMode)

        // Application of the Array to the Spinner
        val spinnerModeArrayAdapter =
            ArrayAdapter(this, R.layout.spinner_item, modeSpinner)
        spinnerModeArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown3) // The drop down view

        spChequeDepositMode.adapter =
            spinnerModeArrayAdapter

        spChequeDepositMode.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?,
                position: Int,
                id: Long
            ) {
                when (position) {
                    0 -> {
                        mChequeMode = "MFSS"
                    }
                    1 -> {
                        mChequeMode = "CMS"
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    // Common request headers (agent, session cookie, referer) of the purchase request.
    private fun getHashMapUids(): MutableMap<String, String> {
        return hashMapOf(
            "User-Agent" to "MintApp",
            "cookie" to "connect.sid=${mSession.serverToken}; c_ux=${mSession.serverTokenID}",
            "Referer" to "https://${mSession.userBrokerDomain}${mSession.hostingPath}".replace("api/", ""))
    }

    // Back arrow: asks before leaving the purchase screen.
    private fun showAlertForClosescreen(view: View) {
        // Only Yes finishes the activity; No just dismisses the dialog.
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.txt_close_transaction_screen))
            .setPositiveButton(getString(R.string.txt_yes)) { _, _ -> finish() }
            .setNegativeButton(getString(R.string.txt_no), null)
            .show()
    }
}
