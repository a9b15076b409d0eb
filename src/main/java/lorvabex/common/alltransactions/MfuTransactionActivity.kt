/*
 * Runs a purchase form for one investor profile. It reads the route, the profile and an optional
 * preset scheme from the launching intent. It then fetches fund, scheme, folio, ARN,
 * investment-type and scheme-detail data from the broker host with Volley, and hands the finished
 * order, built as JSON, to MfuPlacePurchaseOrderJsonObjectRequest. Every success response is
 * logged through insertApiData, and list responses fill a dropdown or adapter while keeping a
 * parallel JSON list; each pick stores an index or id in the activity's fields, which
 * checkValidation and placePurchaseOrder read back. Changing the purchase type or scheme type
 * refetches scheme details, which rebuild the frequency list and the start and end date pickers in
 * a fixed order. Every request's retry policy shows a session-expired dialog on a 401 and
 * rethrows, and onPlaceOrderSuccess sends the user on to a payment or order-status screen.
 */
package lorvabex.common.alltransactions

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewMfuTransactionBinding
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
import android.app.DatePickerDialog
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.widget.AdapterView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import lorvabex.activity.AppApplication
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import org.json.JSONException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import android.app.ProgressDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ArrayAdapter
import com.android.volley.Response
import com.android.volley.NoConnectionError
import java.text.ParseException
import android.widget.AdapterView.OnItemClickListener
import com.android.volley.Request
import android.annotation.SuppressLint
import com.android.volley.RequestQueue
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.NumberFormat
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import java.util.Locale
import lorvabex.activity.PaymentActivity
import lorvabex.common.allorderstatus.OrderStatusActivity
import java.util.regex.Pattern
/**
 * Screen for placing an MFU purchase transaction.
 */

open class MfuTransactionActivity : AppCompatActivity() {

    /**
     * Data-binding root created in onCreate by setContentView. Every view access below goes
     * through binding.contentMfuTransaction, so no method that touches views may run before
     * onCreate has set it.
     */
    private lateinit var binding: ActivityOnBoardNewMfuTransactionBinding

    /**
     * Scheme handed in under the "schemeObj" extra on any route other than "clientHome".
     * initializer first gives it an empty object, so reads after onCreate find a value even when
     * the extra is missing.
     */
    lateinit var mOldSchemeObj: JSONObject

    /**
     * Investor profile parsed from the "profileData" extra. mMfuId and mCanNumber are copied out
     * of it, and getBankList reads its "customerid". getDataFromBundle resets it to an empty
     * object before parsing, so a missing extra leaves it empty.
     */
    lateinit var mJSONObjectMfuProfile: JSONObject

    /**
     * Session singleton set by initializer. Its login type chooses whose uid and levelNo go into
     * each request, and its broker domain and hosting path form the start of every URL built here.
     */
    lateinit var mSession: AppSession

    /**
     * Set from the "profileSelected" extra, and false when the extra is absent. While it is false,
     * checkValidation stops at its first check and checkValidationForCan only shows a toast.
     */
    private var isProfileSelected = false

    /**
     * Set by setDate to the current time plus eight days.
     */
    private lateinit var mCalendar: Calendar

    /**
     * Set back to 0 by each success handler.
     */
    private var mRequestCount = 0

    /**
     * Distinct years covered by the three start months that setMonth builds. It has one entry when
     * all three months fall in the same year and two when they span a year end; setYear offers it
     * as the start-year choices.
     */
    private var mYearList: ArrayList<String>? = null

    /**
     * End-year choices built by setYear2: one string per year, from the year of today plus one
     * year, one month and eight days, up to 2099.
     */
    private var mYearList2: ArrayList<String>? = null

    /**
     * Two-digit month numbers for the three start months, in the same order as the names shown in
     * spMonth.
     */
    private var mMonthListNumber: ArrayList<String>? = null

    /**
     * "01" to "12", in the same order as the month names in spMonth2.
     */
    private var mMonthListNumber2: ArrayList<String>? = null

    /**
     * Mandates loaded by getMandateList. It starts as an empty list from initializer; a result
     * with no mandates becomes one empty JSONObject in that method's finally block.
     */
    private var mMandateList: ArrayList<JSONObject>? = null

    /**
     * Scheme objects in the same order as the names handed to setTopSchemeList, so the index of a
     * picked name is its index here. Replaced with a new list on every scheme-list response.
     */
    private var mJsonTopSchemeList: List<JSONObject>? = null

    /**
     * Fund objects in the same order as the names in the fund dropdown. setFundList reads "fundid"
     * from the entry at the picked index.
     */
    private var mJsonFundList: List<JSONObject>? = null

    /**
     * "payNow" or "email" from radioGroup1, and empty until one is checked. Only "payNow" makes
     * placePurchaseOrder send immediatePayment true, and only "payNow" allows the payment-link
     * branches of onPlaceOrderSuccess.
     */
    private var mPaymentOption = ""

    /**
     * Compared with "netBanking" and "upi" in onPlaceOrderSuccess. When it matches neither, the
     * order result goes to OrderStatusActivity.
     */
    private var mPaymentMode = ""

    /**
     * Today plus eight days as yyyy-MM-dd. setDate and checkValidation write it and setYear reads
     * its year part, so setDate has to run before setYear.
     */
    private var mDateAfter8days = ""

    /**
     * "NRP" by default and after the first radio of rgChooseInvestOpt, "SIP" after the second.
     * Sent as subType in the investment-type, scheme-detail and order requests, and decides
     * whether checkValidation runs the SIP date checks.
     */
    private var mPurchaseType = "NRP"

    /**
     * "G", "DP" or "DR" from radioGroup2, and empty until one is checked. Sent as investmentType.
     * For "G", scheme details take frequencies from the "frequencies" array; for the others they
     * come from each entry's "dividendFrequency".
     */
    private var mSchemeType = ""

    /**
     * Scheme id read through Utils.getSchemeIdFromAll, first from the passed or picked scheme and
     * then again from each scheme-details response. Empty means no scheme yet: checkValidation
     * rejects it, and onCheckedChange refetches investment types.
     */
    private var mSchemeId = ""

    /**
     * Scheme group sent to the investment-type and scheme-detail requests. Set from the intent's
     * scheme or from the scheme picked in setTopSchemeList.
     */
    private var mSchemeGroupId = ""

    /**
     * Display name sent as schemeName in the order item. It is overwritten by the "name" of the
     * first entry in each scheme-details response.
     */
    private var mSchemeName = ""

    /**
     * Index picked in the folio dropdown, where 0 is "New Folio" and index p stands for
     * mJsonFolioList[p - 1]. Stays -1 until a pick.
     */
    var mPosFolio = -1

    /**
     * Index picked in the ARN dropdown, where 0 is "Select ARN". Stays -1 until a pick, and is
     * read by placePurchaseOrder only when there is not exactly one ARN.
     */
    var mPosArn = -1

    var mPosFreq = -1

    /**
     * Index of the picked frequency in the last list given to setFrequently.
     */
    var mPosFreQuency = -1

    var mPosStartDate = -1

    var mPosEndDate = -1

    var mPosStartMonth = -1

    var mPosEndMonth = -1

    var mPosStartYear = -1

    var mPosEndYear = -1

    /**
     * Two-digit start day, such as "05". setDate sets its default and updates it on each pick,
     * copying it to mEndDate each time, so the SIP start and end always share the same day.
     */
    var mStartDate: String = ""

    /**
     * Always equal to mStartDate; spDate2, which shows it, is disabled.
     */
    var mEndDate: String = ""

    /**
     * Start year as shown in spYear, a four-digit string.
     */
    var mStartYear: String = ""

    /**
     * Start month as the short month name shown in spMonth, not a number, so mSeletedDate holds a
     * month name in its middle part.
     */
    var mStartMonth: String = ""

    /**
     * End month as the short month name shown in spMonth2.
     */
    var mEndMoth = ""

    /**
     * End year as shown in spYear2.
     */
    var mEndYear = ""

    /**
     * "$mEndYear-$mEndMoth-$mEndDate", rebuilt on each end-month or end-year pick and once more in
     * placePurchaseOrder before it is sent.
     */
    var mSeletedEndDate = ""

    /**
     * "$mStartYear-$mStartMonth-$mStartDate", rebuilt whenever one of the three start pickers
     * changes. checkValidation and placePurchaseOrder pass it through
     * UtilityKotlin.covertDateString before use.
     */
    var mSeletedDate: String = ""

    /**
     * Picked frequency as shown in spFrequency after setUsername, for example "Monthly"; it is
     * sent in lower case. An empty value stops a SIP order in checkValidation.
     */
    var mFrequency = ""

    /**
     * Profile "mfuid", also sent as "mfuid" in the order. checkValidationForCan fetches folios
     * only when it is neither empty nor the text "null".
     */
    var mMfuId = ""

    /**
     * Profile "canNumber". It goes into the folio and mandate URLs and into the order item as
     * "can".
     */
    var mCanNumber = ""

    /**
     * Folio objects in server order. The folio dropdown puts "New Folio" in front, so dropdown
     * index p maps to entry p - 1 here.
     */
    private var mJsonFolioList: MutableList<JSONObject>? = null

    /**
     * "fundid" of the fund picked on the "clientHome" route. It stays empty until then, which
     * checkValidation rejects on that route; getSchemeList filters by it.
     */
    var mFundID: String = ""

    var mChequeMode: String? = "MFSS"

    /**
     * ARN objects from getArnList. With more than one, brokers see the ARN row and the picker
     * decides arnid; exactly one is sent without a pick; none sends an empty arnid.
     */
    private var mJsonARNList: ArrayList<JSONObject> = ArrayList()

    /**
     * Allowed SIP days from the scheme details' "daysOfTheMonth"; setDate builds the start-day
     * choices from it. Reset to an empty array at the start of each scheme-details response.
     */
    private var mSIPDateArray: JSONArray? = null

    /**
     * When non-null, getBankList hands it the new bank list with the mode "netBanking".
     */
    private var mBankAdapter: RecycleBankAdapter? = null

    /**
     * Banks from the "data" array of the bank-list response, replaced on each response that
     * parses.
     */
    private var mBankList: ArrayList<JSONObject>? = null

    /**
     * When non-null, getMandateList passes it the mandate list with "Mandate" or "NoMandate".
     */
    private var mMandateAdapter: RecycleMandateAdapter? = null

    /**
     * Database instance set in onCreate; insertApiData writes through it.
     */
    private var db: ApiDataBase? = null

    /**
     * Value of the "transactionRoute" extra. "clientHome" starts the fund-then-scheme picker flow;
     * any other value, or none, expects a ready scheme in "schemeObj".
     */
    var mNseRouteName = ""

    override fun onPause() {
        super.onPause()
    }

    /**
     * Records one API exchange as an ApiDataModel tagged "New Purchase Screen" and inserts it on
     * the AppExecutors disk executor, so the insert does not run on the calling thread. Callers
     * pass a label such as "GET REQUEST URL" as req rather than a request body. db must already be
     * set, which onCreate does before any request starts.
     */
    private fun insertApiData(
        url: String, req: String, res: String,
        dateTime: String, endPoint: String
    ) {
        val model =
            ApiDataModel(url, req, res, "New Purchase Screen", dateTime, endPoint)
        AppExecutors.getInstance().diskIO().execute { db!!.apiDao().insertApiData(model) }

    }

    /**
     * The order of these calls matters. initializer must come before initialUiSetUp, which reads
     * mSession. initialUiSetUp hides the data-driven sections before getDataFromBundle shows the
     * ones its route needs, and getDataFromBundle sets the scheme fields that the requests it
     * starts will read. getArnList runs last, and its response applies the ARN row rule again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_on_board_new_mfu_transaction)

        db = ApiDataBase.getInstance(applicationContext)

        initializer()
        initialUiSetUp()
        getDataFromBundle()
        makeDropDownOnlyView()
        setListeners()
        getArnList()

    }

    private fun initializer() {
        mSession = AppSession.getInstance(this)
        mMandateList = ArrayList()
        mOldSchemeObj = JSONObject()
    }

    /**
     * Sets up one of two flows from the intent. On "clientHome" it shows the fund dropdown and
     * loads funds, and the scheme is chosen later. On any other route it takes the scheme from
     * "schemeObj", locks the scheme field to it, shows the folio field and at once loads folios
     * and investment types. Any exception along the way is only printed, so the form stays as far
     * as it got.
     */
    private fun getDataFromBundle() {
        mJSONObjectMfuProfile = JSONObject()

        val extras = intent.extras
        if (extras != null) {
            try {
                isProfileSelected = if (extras.containsKey("profileSelected")) {
                    extras.getBoolean("profileSelected")
                } else {
                    false
                }
                if (extras.containsKey("profileData")) {
                    mJSONObjectMfuProfile =
                        JSONObject(extras.getString("profileData"))
                    mMfuId = mJSONObjectMfuProfile.optString("mfuid")
                    mCanNumber = mJSONObjectMfuProfile.optString("canNumber")
                }
                // A key that is present with a null value turns into the text "null" here, which
                // takes the non-"clientHome" branch.
                if (extras.containsKey("transactionRoute"))
                    mNseRouteName = extras.getString("transactionRoute").toString()

                // On "clientHome" the scheme field is enabled and starts empty; the scheme comes
                // later from setTopSchemeList after a fund is picked.
                if (mNseRouteName == "clientHome") {
                    binding.contentMfuTransaction.clFundName.visibility = View.VISIBLE
                    binding.contentMfuTransaction.clSchemeName.visibility = View.GONE
                    binding.contentMfuTransaction.tilScheme.isEnabled = true
                    getFundList()
                } else {
                    // A missing "schemeObj" throws here. The catch below prints it, and the scheme
                    // fields stay empty.
                    mOldSchemeObj = JSONObject(extras.getString("schemeObj")!!)
                    binding.contentMfuTransaction.tilScheme.isEnabled = false
                    binding.contentMfuTransaction.clFundName.visibility = View.GONE
                    binding.contentMfuTransaction.clSchemeName.visibility = View.VISIBLE

                    mSchemeId = Utils.getSchemeIdFromAll(mOldSchemeObj)
                    mSchemeGroupId = mOldSchemeObj.optString("schemeGroupId")

                    // schemeGroupName wins whenever the key exists, even with an empty value.
                    if (mOldSchemeObj.has("schemeGroupName"))
                        mSchemeName = mOldSchemeObj.optString("schemeGroupName")
                    else
                        mSchemeName = mOldSchemeObj.optString("schemeName")

                    // If the scheme gives a minimum lumpsum amount, it pre-fills the amount field.
                    if (mOldSchemeObj.has("lumpsumMinAmount"))
                        binding.contentMfuTransaction.amount.setText(
                            mOldSchemeObj.optString(
                                "lumpsumMinAmount"
                            )
                        )

                    binding.contentMfuTransaction.spScheme.setText(mSchemeName)
                    binding.contentMfuTransaction.tilFolio.visibility = View.VISIBLE

                    // These calls start requests that run side by side. When the profile has an
                    // mfuid, checkValidationForCan asks for folios a second time, and the folio
                    // dropdown ends up with whichever response arrives last.
                    getFolioList()

                    getInvestmentType()

                    checkValidationForCan()
                }


            } catch (e: Exception) {
                println("abc" + e.localizedMessage)
            }
        }
    }

    /**
     * All form input reaches the activity's fields through these listeners. The Buy button only
     * runs checkValidation, which decides whether an order is placed.
     */
    private fun setListeners() {
        binding.contentToolbar.ivBackTransactions.setOnClickListener { onBackPressed() }
        binding.contentMfuTransaction.tvBuy.setOnClickListener { checkValidation() }

        binding.contentMfuTransaction.rgChooseInvestOpt.setOnCheckedChangeListener(
            onCheckedChangeListener
        )

        // Ids other than radio1 and radio2 leave mPaymentOption as it was.
        binding.contentMfuTransaction.radioGroup1.setOnCheckedChangeListener { group, checkedId ->

            when (checkedId) {
                R.id.radio1 ->
                    mPaymentOption = "payNow"

                R.id.radio2 ->
                    mPaymentOption = "email"

            }

        }



        // Each pick refetches scheme details for the new type. A clearCheck call, like the one in
        // setFundList, reports -1, which matches no branch, so nothing is fetched then.
        binding.contentMfuTransaction.radioGroup2.setOnCheckedChangeListener { group, checkedId ->

            when (checkedId) {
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

        // While checked, the end-date row is hidden and checkValidation skips the one-year rule.
        // placePurchaseOrder then sends untilCancelled "Y" with an end year of 2099.
        binding.contentMfuTransaction.untilCancel.setOnCheckedChangeListener { _, isChecked ->

            if (isChecked) {
                binding.contentMfuTransaction.linerSipEndDate.visibility = View.GONE

            } else {
                binding.contentMfuTransaction.linerSipEndDate.visibility = View.VISIBLE

            }
        }



    }

    /**
     * Copies the checked button's tag into mPurchaseType, then onCheckedChange sets it again from
     * the button's index, so the index decides the final value. The lambda reads binding only when
     * called, which is after onCreate, although the field itself is created with the activity.
     */
    private val onCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->


        if (group === binding.contentMfuTransaction.rgChooseInvestOpt) {
            for (i in 0 until group.childCount) {
                val btn = group.getChildAt(i) as RadioButton
                if (btn.id == checkedId) {
                    mPurchaseType = btn.tag.toString()
                    break
                }
            }
            onCheckedChange(group, checkedId)
        }
    }

    /**
     * Index 0 of rgChooseInvestOpt means "NRP" and index 1 means "SIP"; the chosen label turns
     * white and the other grey. Any other index, such as -1 when no button is found, changes
     * neither. updateAmountAndFreq then refetches scheme details for the new subType, and
     * investment types are reloaded only while no scheme id is known.
     */
    private fun onCheckedChange(group: RadioGroup, checkedId: Int) {
        val checkedRadioButton = findViewById<RadioButton>(checkedId)
        when (binding.contentMfuTransaction.rgChooseInvestOpt.indexOfChild(checkedRadioButton)) {
            0 -> {
                mPurchaseType = "NRP"
                binding.contentMfuTransaction.rbLumpsum.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorWhite
                    )
                )
                binding.contentMfuTransaction.rbSip.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.colorGrey_500
                    )
                )
            }

            1 -> {
                mPurchaseType = "SIP"
                binding.contentMfuTransaction.rbLumpsum.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorGrey_500
                    )
                )
                binding.contentMfuTransaction.rbSip.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.colorWhite
                    )
                )
            }
        }
        updateAmountAndFreq()
        if (mSchemeId.isEmpty()) {
            getInvestmentType()
        }
    }

    /**
     * Hides every section that depends on server data, so the form opens with only the fields the
     * route needs.
     */
    private fun initialUiSetUp() {

        binding.contentMfuTransaction.llSchemeType.visibility = View.GONE
        binding.contentMfuTransaction.llOtherPart.visibility = View.GONE
        binding.contentMfuTransaction.relFrequency.visibility = View.GONE
        binding.contentMfuTransaction.tilFolio.visibility = View.GONE
        binding.contentMfuTransaction.llPayment.visibility = View.GONE
        binding.contentMfuTransaction.llDividentFreqSip.visibility = View.GONE

        // The ARN row is shown only for a "broker" login with more than one ARN. mJsonARNList is
        // still empty when onCreate calls this, so the row always starts hidden; setArnList
        // applies the same rule after the ARN response.
        if (mSession!!.loginType == "broker") {
            if (mJsonARNList.size > 1) {
                binding.contentMfuTransaction.llArn.visibility = View.VISIBLE
            } else {
                binding.contentMfuTransaction.llArn.visibility = View.GONE

            }

        } else {
            binding.contentMfuTransaction.llArn.visibility = View.GONE

        }
    }

    /**
     * For "G" the frequency row shows only on SIP. For any other type, including none picked yet,
     * it always shows. The method then fetches scheme details, which rebuild the frequency and
     * date pickers.
     */
    private fun updateAmountAndFreq() {
        if (mSchemeType.equals("G", true)) {
            if (mPurchaseType.equals("SIP",true)) {
                binding.contentMfuTransaction.llFreq.visibility = View.VISIBLE
            } else {
                binding.contentMfuTransaction.llFreq.visibility = View.GONE
            }
        } else {
            binding.contentMfuTransaction.llFreq.visibility = View.VISIBLE
        }
        getSchemeDetails()
    }

    /**
     * The checks run top to bottom, and the first failure shows a toast and ends the call. "NRP"
     * orders skip every date check. SIP orders need a start date no earlier than today plus eight
     * days and a picked frequency. They also need an end date at least 363 days after the start,
     * unless the plan runs until cancelled.
     */
    private fun checkValidation() {

        when {
            !isProfileSelected -> {
                Toast.makeText(this, getString(R.string.new_purchase_select_applicant), Toast.LENGTH_SHORT).show()
            }
            mFundID.isEmpty() && mNseRouteName == "clientHome" -> {
                Toast.makeText(this, getString(R.string.new_purchase_text_select_fund), Toast.LENGTH_SHORT).show()
            }
            mSchemeId.isEmpty() -> {
                Toast.makeText(this, getString(R.string.new_purchase_text_select_scheme), Toast.LENGTH_SHORT).show()

            }
            // -1 means no scheme-type radio is checked.
            binding.contentMfuTransaction.radioGroup2.checkedRadioButtonId == -1 -> {
                Toast.makeText(this, getString(R.string.new_purchase_text_select_scheme_type), Toast.LENGTH_SHORT).show()
            }
            // The error text is visible when the last investment-type or scheme-details response
            // offered nothing for the current choice.
            binding.contentMfuTransaction.tvErrorMessage.visibility == View.VISIBLE -> {
                Toast.makeText(this, getString(R.string.new_purchase_text_select_another_scheme_type), Toast.LENGTH_SHORT).show()
            }
            // Only an empty field is rejected; the text is sent as typed.
            binding.contentMfuTransaction.amount.text.toString() == "" -> {
                Toast.makeText(this, getString(R.string.error_empty_amount), Toast.LENGTH_SHORT).show()
            }
            mPurchaseType.equals("NRP",true) -> {
                Utils.hideKeyBoardFromAnyWhere(this@MfuTransactionActivity)
                placePurchaseOrder()
            }
            else -> {
                try {
                    // Today plus eight days is formatted and parsed back, which drops the time of
                    // day. It is therefore compared at midnight with the start date, which is also
                    // parsed at midnight, so a start date exactly eight days ahead passes.
                    val format = SimpleDateFormat("yyyy-MM-dd")
                    Date()
                    var dateAfterc8day: Date? = null
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DATE, 8)
                    mDateAfter8days = format.format(calendar.time)
                    dateAfterc8day = format.parse(mDateAfter8days)

                    // covertDateString's result is parsed with the yyyy-MM-dd pattern. If it is
                    // not in that form, parse throws and the catch below ends the check without a
                    // toast or an order.
                    val date1 = UtilityKotlin.covertDateString(mSeletedDate!!)
                    // date2 stays empty when the plan runs until cancelled or when no end date was
                    // built.
                    val date2 = if (!binding.contentMfuTransaction.untilCancel.isChecked && !TextUtils.isEmpty(mSeletedEndDate)) {
                        UtilityKotlin.covertDateString(mSeletedEndDate!!)
                    } else {
                        ""
                    }
                    val d1 = format.parse(date1)
                    val d22 = format.parse(date1)
                    var diffDays: Long = 0


                    if (!binding.contentMfuTransaction.untilCancel.isChecked && mSeletedEndDate != "") {
                        val diff = format.parse(date2).time - d22.time
                        // The millisecond difference divided by 86,400,000 gives whole days,
                        // rounded toward zero. Example: a start and an end twelve months apart
                        // span 365 or 366 days and pass the 363 check below; eleven months apart
                        // give about 334 and fail.
                        diffDays = diff / (24 * 60 * 60 * 1000)
                    }


                    if (d1.time < dateAfterc8day.time) {
                        Toast.makeText(this, getString(R.string.sip_date_will_be_8_days_ahead), Toast.LENGTH_SHORT).show()
                    } else if (mFrequency.isEmpty()) {
                        Toast.makeText(this, getString(R.string.text_select_frequency), Toast.LENGTH_SHORT).show()
                    } else {
                        if (binding.contentMfuTransaction.untilCancel.isChecked || diffDays >= 363) {
                            placePurchaseOrder()
                        } else {
                            Toast.makeText(
                                this@MfuTransactionActivity,
                                getString(R.string.sip_end_date_will_be_1_year),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("ERROR SIP:", e.localizedMessage)
                }
            }
        }
    }

    /**
     * Loads the investor's folios for the current CAN and scheme. The loader shows while the
     * request runs. On status 0 the folio numbers and their objects are collected in parallel; the
     * finally block always hands the numbers to setFolioList. How the custom request class uses
     * the wrapped URL is defined outside this method.
     */
    private fun getFolioList() {

        var folioUrl: String? = ""

        try {

            var uid = ""
            var levelNo: String? = ""


            // Select Investor Object
            val jsonObj = JSONObject()
            // A logged-in broker acts for the client held in AppApplication.mJsonObjectClient.
            // Anyone else, logged in or not, uses the session's own uid and levelNo.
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
            jsonObj.put("uid", uid)
            jsonObj.put("levelNo", levelNo)
            val org = mSession!!.userBrokerDomain
            // The query carries the CAN, the scheme id and the investor uid, followed by the
            // selectedUser JSON appended as raw text.
            folioUrl = "https://$org" + mSession!!.hostingPath + Config.GET_FOLIO_LIST_NSE + "canNumber=" + mCanNumber + "&schid=" + mSchemeId + "&investorUid=" + uid + "&selectedUser=" + jsonObj
            // Decoding the whole URL turns any %xx escapes and '+' signs already in it back into
            // plain characters before the request is built.
            folioUrl = URLDecoder.decode(folioUrl, "UTF-8")

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        // The folio loader is hidden again in the response's finally block or in
        // showFolioListError.
        binding.contentMfuTransaction.pbLoaderOnFolio.visibility = View.VISIBLE

        val listener: com.android.volley.Response.Listener<String> = com.android.volley.Response.Listener { response ->

            mRequestCount = 0
            // A fresh list on each response, so folios of an earlier scheme never mix with new
            // ones.
            mJsonFolioList = ArrayList()
            val mFolioList = ArrayList<String>()




            try {

                val result = JSONObject(response)


                folioUrl?.let {
                    insertApiData(
                        it,
                        "GET REQUEST URL",
                        result.toString(),
                        TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                        Config.GET_FOLIO_LIST_NSE
                    )
                }


                // Status 0 fills the lists, -1 shows the server message, and any other status
                // leaves them empty. A missing "result" or "data" throws into the empty catch.
                if (result.optInt("status") == 0) {
                    val resultObj = result.optJSONObject("result")
                    val folioListArray = resultObj.optJSONArray("data")
                    for (i in 0 until folioListArray.length()) {
                        val jsonObject = folioListArray.getJSONObject(i)
                        mFolioList.add(jsonObject.optString("folioNo"))
                        mJsonFolioList!!.add(jsonObject)
                    }
                } else if (result.optInt("status") == -1) {
                    Toast.makeText(this@MfuTransactionActivity, result.optString("message"), Toast.LENGTH_SHORT).show()
                }


            } catch (e: Exception) {
            } finally {
                binding.contentMfuTransaction.pbLoaderOnFolio.visibility = View.GONE
                // Runs even after a failure, so the dropdown always gets at least "New Folio".
                setFolioList(mFolioList)
            }
        }


        val errorListener: com.android.volley.Response.ErrorListener = com.android.volley.Response.ErrorListener { e ->
            showFolioListError(this, e)
        }

        val stringRequest: StringRequest = MfuGetFolioListStringRequest(kotlin.jvm.internal.Ref.ObjectRef<String?>().also { it.element = folioUrl }, this, listener as Response.Listener<String?>, errorListener)
        stringRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // Volley calls retry after a failed attempt; here a 401 shows the session-expired
                // dialog on the main thread, and the rethrown error ends the request.
                runOnUiThread {
                    val statusCode = error.networkResponse?.statusCode
                    if (statusCode == 401) (application as AppApplication).showCommonDailog(
                        this@MfuTransactionActivity,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue),
                        "sessionExpired"
                    )
                }
                throw error
            }

            // Volley reads this value as milliseconds, so each attempt may wait up to 50 seconds.
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        // A new request queue is created for every call, as in each request method of this class.
        val queue = Volley.newRequestQueue(this)
        queue.add(stringRequest)
    }

    /**
     * Hides the folio loader, then reports the error. An HTTP error body is parsed as JSON and its
     * "error" field shown; a NoConnectionError shows the no-internet text; other failures, such as
     * a timeout, show nothing. The message of VolleyError(responseBody) is the body text itself,
     * so the parse reads the body.
     */
    private fun showFolioListError(activity: MfuTransactionActivity, error: VolleyError?) {
        binding.contentMfuTransaction.pbLoaderOnFolio.visibility = View.GONE
        if (error?.networkResponse != null && error.networkResponse.data != null) {
            val responseBody = String(error.networkResponse.data)
            try {
                val errorObject = JSONObject(VolleyError(responseBody).message)
                Toast.makeText(activity, errorObject.optString("error"), Toast.LENGTH_LONG)
                    .show()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } else if (error is com.android.volley.NoConnectionError) {
            Toast.makeText(
                activity,
                activity.resources.getString(R.string.no_internet),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Folios depend on the profile. With no profile selected, only the "Please select an
     * applicant" toast appears; with one selected, folios are fetched only when mMfuId holds a
     * real value.
     */
    private fun checkValidationForCan() {

        if (isProfileSelected) {
            // The text "null" counts as a missing id, the same as an empty string.
            if (!TextUtils.isEmpty(mMfuId) && !mMfuId.equals("null", ignoreCase = true)) {
                getFolioList()
            }
        } else {
            Toast.makeText(this, "Please select an applicant", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Puts "New Folio" at index 0 of the list it is given, so the caller's list changes too, and
     * server folio p - 1 sits at dropdown index p.
     */
    private fun setFolioList(folioList: ArrayList<String>) {

        folioList.add(0, "New Folio")

        try {
            val arrayAdapter = ArrayAdapter(
                this,
                R.layout.list_item,
                folioList
            )
            binding.contentMfuTransaction.spFolio.setAdapter(arrayAdapter)
            // Looks the picked text up again by value. If two folios share a number, the index of
            // the first one is stored.
            binding.contentMfuTransaction.spFolio.setOnItemClickListener { adapterView, view, i, l ->
                val str =
                    adapterView.getItemAtPosition(i) as String
                for (i2 in folioList.indices) {
                    if (folioList[i2] == str) {
                        mPosFolio = i2
                        break
                    }
                }
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }

    /**
     * Binds the frequency choices and records each pick in mFrequency and mPosFreQuency. When the
     * list has two or more entries, each pick also calls setSelection(1) on the view.
     */
    private fun setFrequently(frequency_list: List<String>) {
        try {
            val arrayAdapter = ArrayAdapter(
                this,
                R.layout.list_item,
                frequency_list
            )
            arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
            binding.contentMfuTransaction.spFrequency.setAdapter(arrayAdapter)
            binding.contentMfuTransaction.spFrequency.setOnItemClickListener { adapterView, view, i, l ->
                mFrequency = adapterView.getItemAtPosition(i) as String
                for (i2 in frequency_list.indices) {
                    if (frequency_list[i2] == mFrequency) {
                        mPosFreQuency = i2
                        break
                    }
                }
                if (frequency_list.isNotEmpty() && frequency_list.size > 1)
                    binding.contentMfuTransaction.spFrequency.setSelection(1)
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }

    /**
     * Uses the same layout as the folio dropdown: "Select ARN" goes in at index 0, so a pick at
     * index p stands for mJsonARNList[p - 1] in placePurchaseOrder. The row's visibility follows
     * the same broker and more-than-one-ARN rule as initialUiSetUp.
     */
    private fun setArnList(folioList: ArrayList<String>) {

        try {

            folioList.add(0, "Select ARN")

            val arrayAdapter = ArrayAdapter(
                this,
                R.layout.list_item,
                folioList
            )
            binding.contentMfuTransaction.spArn.setAdapter(arrayAdapter)
            binding.contentMfuTransaction.spArn.setOnItemClickListener { adapterView, view, i, l ->
                val str = adapterView.getItemAtPosition(i) as String
                // When ARN numbers repeat, the first entry with the picked text wins.
                for (i2 in folioList.indices) {
                    if (folioList[i2] == str) {
                        mPosArn = i2
                        break
                    }
                }
            }

            if (mSession!!.loginType == "broker") {
                if (mJsonARNList.size > 1) {
                    binding.contentMfuTransaction.llArn.visibility = View.VISIBLE
                } else {
                    binding.contentMfuTransaction.llArn.visibility = View.GONE
                }
            } else {
                binding.contentMfuTransaction.llArn.visibility = View.GONE
            }

        } catch (e2: java.lang.Exception) {
            e2.printStackTrace()
        }
    }

    /**
     * Loads the ARNs that the selected investor may use, behind a blocking progress dialog that
     * both listeners dismiss. Each response replaces mJsonARNList, and the dropdown is built only
     * when more than one ARN arrives; with one ARN or none, the row stays hidden and
     * placePurchaseOrder picks the arnid by itself.
     */
    private fun getArnList() {

        var str = ""
        try {

            val jsonObjectSelectedUser = JSONObject()

            var uid: String? = ""
            var levelNo: String? = ""
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }

            jsonObjectSelectedUser.put("uid", uid)
            jsonObjectSelectedUser.put("levelNo", levelNo)

            JSONObject().put("componentName", "investOnline")


            // The query lists exchange=3, the investor uid and the selectedUser JSON.
            str =
                "https://" +
                        mSession!!.userBrokerDomain +
                        mSession!!.hostingPath +
                        Config.GET_ARN_LIST_NSE +
                        "exchange=3&investorUid=" +
                        uid +
                        "&selectedUser=" +
                        jsonObjectSelectedUser

            str = URLDecoder.decode(str, "UTF-8")

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Passes no title, no message, indeterminate and not cancelable, so the screen stays
        // covered until a listener dismisses the dialog. The custom layout and clear background
        // replace the default look.
        val dialog = ProgressDialog.show(
            this,
            null,
            null,
            true,
            false
        )
        dialog.setContentView(R.layout.progress_layout)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val url = str
        val activity = this
        val stringRequest = ArnListRequest(
            str,
            this,
            Response.Listener { response ->

                dialog.dismiss()

                insertApiData(
                    url,
                    "GET REQUEST IN BODY OF URL",
                    response,
                    TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                    Config.GET_ARN_LIST_NSE
                )

                // Replaced on every response; this new list is the one placePurchaseOrder reads.
                mJsonARNList = java.util.ArrayList()
                val data_list = java.util.ArrayList<String>()
                try {
                    val json = JSONObject(response)
                    if (json.optInt("status") == 0) {
                        val result = json.optJSONObject("result")
                        val jarray = result.optJSONArray("data")

                        for (i in 0 until jarray.length()) {
                            val jsonObject = jarray.getJSONObject(i)
                            data_list.add(jsonObject.optString("arnNo"))
                            mJsonARNList.add(jsonObject)
                        }
                    } else if (json.optInt("status") == -1) {
                        Toast.makeText(activity, json.optString("message"), Toast.LENGTH_SHORT)
                            .show()
                    }
                } catch (e: java.lang.Exception) {
                } finally {
                    if (mJsonARNList.size > 1) {
                        setArnList(data_list)
                    }

                }
            },
            Response.ErrorListener { error ->

                dialog.dismiss()

                if (error?.networkResponse != null && error.networkResponse.data != null) {
                    val responseBody = String(error.networkResponse.data)
                    try {
                        val errorObject =
                            JSONObject(VolleyError(responseBody).message)
                        // A duration of 1 is the value of Toast.LENGTH_LONG.
                        Toast.makeText(activity, errorObject.optString("error"), 1)
                            .show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else if (error is com.android.volley.NoConnectionError) {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.no_internet),
                        1
                    ).show()
                }
            }
        )
        stringRequest.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            // Volley reads this count only through the policy's own retry(); this retry() always
            // throws, so no failure is retried.
            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // retry() runs on a network thread, for timeouts too, where networkResponse is null.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(
                            this@MfuTransactionActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                        )
                    }
                }
                throw error
            }
        })
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)

    }

    /**
     * Loads the investor's banks, using the profile's "customerid" as iinNo. The response is read
     * as result.data with no status check; a missing part throws into the empty catch and leaves
     * mBankList as before. Unlike most builders here, this URL is not passed through URLDecoder.
     */
    private fun getBankList() {

        var str = ""
        try {
            val hostingPath = mSession!!.getHostingPath()
            val userBrokerDomain = mSession!!.getUserBrokerDomain()

            val jsonObjectSelectedUser = JSONObject()

            var uid: String? = ""
            var levelNo: String? = ""
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }

            jsonObjectSelectedUser.put("uid", uid)
            jsonObjectSelectedUser.put("levelNo", levelNo)


            str =
                "https://" +
                        userBrokerDomain +
                        hostingPath +
                        Config.GET_NSE_BANKS +
                        "iinNo=" + mJSONObjectMfuProfile.optString("customerid") +
                        "&investorUid=" +
                        uid +
                        "&selectedUser=" +
                        jsonObjectSelectedUser

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        val url = str
        val stringRequest = BankListRequest(
            str,
            this,
            Response.Listener { response ->

                insertApiData(
                    url,
                    "GET REQUEST URL",
                    response,
                    TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                            Config.GET_NSE_BANKS
                )

                mRequestCount = 0
                try {
                    val json = JSONObject(response)
                    val result = json.optJSONObject("result")
                    val jarray = result.optJSONArray("data")

                    mBankList = java.util.ArrayList()
                    for (i in 0 until jarray.length()) {

                        // optJSONObject gives null for an entry that is not an object, and that
                        // null is added as it is.
                        mBankList!!.add(jarray.optJSONObject(i))

                    }
                    if (mBankAdapter != null) {
                        mBankAdapter!!.updateList(mBankList!!,"netBanking")
                    }

                } catch (e: java.lang.Exception) {

                }
            },
            Response.ErrorListener { error ->
                onBankListError(
                    error
                )
            }
        )
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout() = 50000

            override fun getCurrentRetryCount() = 50000

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null when no HTTP response arrived (timeout), so it is read
                // null-safely; the error is rethrown.
                runOnUiThread {
                    if (error.networkResponse?.statusCode == 401) {
                        (application as AppApplication).showCommonDailog(
                            this@MfuTransactionActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        Volley.newRequestQueue(this).add(stringRequest)

    }

    /**
     * Reports the error the same way as showFolioListError, but has no loader to hide.
     */
    private fun onBankListError(error: VolleyError) {
        if (error.networkResponse != null && error.networkResponse.data != null){
            try {
                val errorBody = VolleyError(String(error.networkResponse.data))
                errorBody.message.let{
                    JSONObject(it).apply {
                        Toast.makeText(this@MfuTransactionActivity, this.optString("error"), Toast.LENGTH_LONG).show()
                    }
                }
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
        else if (error is NoConnectionError) {
            Toast.makeText(this, this.resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Loads mandates for the CAN, with today's date as paymentDate in yyyy-MM-dd form. A status 0
     * response replaces mMandateList. Any other status keeps the previous list, which the finally
     * block still passes to the adapter under the placeholder rule.
     */
    private fun getMandateList() {
        var mainUrl = ""
        try {
            val mPostParamsGetManadateList = JSONObject()
            var uid = ""
            var levelNo: String? = ""
            if (mSession!!.hasLoging && mSession!!.getLoginType() == "broker") {
                val mBrokerUid = AppApplication.mJsonObjectClient.optString("uid")
                val mBrokerLevelNo = AppApplication.mJsonObjectClient.optString("levelNo")
                uid = mBrokerUid
                levelNo = mBrokerLevelNo
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.getLevelNo()
            }
            mPostParamsGetManadateList.put("uid", uid)
            mPostParamsGetManadateList.put("levelNo", levelNo)
            val cDate = Date()
            val fDate: String = SimpleDateFormat("yyyy-MM-dd").format(cDate)
            val brokerDomain = mSession!!.userBrokerDomain
            mainUrl = "https://" + brokerDomain + mSession!!.hostingPath + Config.GET_MANDATE_BANKS + "canNumber=" + mCanNumber + "&paymentDate=" + fDate + "&investorUid=" + uid + "&selectedUser=" + mPostParamsGetManadateList
        } catch (e: Exception) {
            // On failure the request still goes out, with an empty URL
        }
        val stringRequest: StringRequest = MandateStringRequest(mainUrl, this,
            Response.Listener { response ->
                val url = mainUrl
                val mInputDate = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                val endPoint = Config.GET_MANDATE_BANKS

                insertApiData(
                    url,
                    "GET REQUEST URL",
                    response,
                    mInputDate,
                    endPoint
                )
                mRequestCount = 0
                try {
                    val mainObj = JSONObject(response)
                    if (mainObj.optInt("status") == 0) {
                        val dataObj = mainObj.optJSONObject("result")
                        val dataArray = dataObj.optJSONArray("data")
                        mMandateList = ArrayList()
                        val count = dataArray.length()
                        var i = 0
                        while (i < count) {
                           mMandateList?.add(dataArray.optJSONObject(i))
                            i++
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                } finally {
                    // An empty list gets one blank entry so the adapter can show the no-mandate row
                    if (mMandateList != null && mMandateList!!.size == 0) {
                        mMandateList?.add(JSONObject())
                        mMandateAdapter?.updateList(mMandateList, "NoMandate")
                    }
                    else {
                        mMandateAdapter?.updateList(mMandateList, "Mandate")
                    }
                }
            }, Response.ErrorListener { error ->
                if (error.networkResponse != null && error.networkResponse.data != null){
                    try {
                        val errorBody = VolleyError(String(error.networkResponse.data))
                        errorBody.message.let{
                            JSONObject(it).apply {
                                Toast.makeText(this@MfuTransactionActivity, this.optString("error"), Toast.LENGTH_LONG).show()
                            }
                        }
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                }
                else if (error is NoConnectionError) {
                    Toast.makeText(this, this.resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
                }
            })


        stringRequest.setRetryPolicy(object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    // A 401 opens the session-expired dialog. Other status codes do nothing here.
                    runOnUiThread {
                        if (error.networkResponse?.statusCode == 401) {
                            (application as AppApplication).showCommonDailog(
                                this@MfuTransactionActivity,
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

            val queue = Volley.newRequestQueue(this)
            queue.add(stringRequest)

    }

    /**
     * Parses dd-MM-yyyy with lenient parsing off, so day 31 of month 02 fails instead of rolling
     * into the next month, and unparsable text gives false. The input must not be null, because
     * only ParseException is caught.
     */
    fun validateDateFormat(dateToValdate: String?): Boolean {

        val format = SimpleDateFormat("dd-MM-yyyy")
        format.setLenient(false)
        try {
            // Parse the date
            val newDate =  format.parse(dateToValdate)
            // Get today's date
            val today = Date()
            // Valid only if the date is not in the future
            return today.time >= newDate.time
        } catch (e: ParseException) {
            return false
        }
    }

    /**
     * Turns a month number string into the default locale's short month name, for example "03"
     * into "Mar" in an English locale. Parsing is lenient, so "13" rolls over and gives "Jan".
     * Unparsable text gives "", and null input is not accepted, because only ParseException is
     * caught.
     */
    fun formatMonth(month: String?): String {
        val inputFormat = SimpleDateFormat("MM")
        val outputFormat = SimpleDateFormat("MMM")
        try {
            val outputText: String = outputFormat.format(inputFormat.parse(month))
            return outputText

        } catch (e: ParseException) {
            e.printStackTrace()
        }
    return ""
    }

    /**
     * Each field keeps its KeyListener in its tag and loses it on the view. Typing is then off and
     * the fields act as pick-only dropdowns; setting the tag back as the key listener would make a
     * field editable again. Any earlier tag on these views is replaced.
     */
    private fun makeDropDownOnlyView() {
        binding!!.contentMfuTransaction.spFund.setTag(binding!!.contentMfuTransaction.spFund.getKeyListener())
        binding!!.contentMfuTransaction.spFund.setKeyListener(null)
        binding!!.contentMfuTransaction.spFolio.setTag(binding!!.contentMfuTransaction.spFolio.getKeyListener())
        binding!!.contentMfuTransaction.spFolio.setKeyListener(null)
        binding!!.contentMfuTransaction.spScheme.setTag(binding!!.contentMfuTransaction.spScheme.getKeyListener())
        binding!!.contentMfuTransaction.spScheme.setKeyListener(null)
        binding!!.contentMfuTransaction.spFrequency.setTag(binding!!.contentMfuTransaction.spFrequency.getKeyListener())
        binding!!.contentMfuTransaction.spFrequency.setKeyListener(null)
        binding!!.contentMfuTransaction.spDate.setTag(binding!!.contentMfuTransaction.spDate.getKeyListener())
        binding!!.contentMfuTransaction.spDate.setKeyListener(null)
        binding!!.contentMfuTransaction.spArn.setTag(binding!!.contentMfuTransaction.spArn.getKeyListener())
        binding!!.contentMfuTransaction.spArn.setKeyListener(null)
        binding!!.contentMfuTransaction.spMonth.setTag(binding!!.contentMfuTransaction.spMonth.getKeyListener())
        binding!!.contentMfuTransaction.spMonth.setKeyListener(null)
        binding!!.contentMfuTransaction.spYear.setTag(binding!!.contentMfuTransaction.spYear.getKeyListener())
        binding!!.contentMfuTransaction.spYear.setKeyListener(null)
        binding!!.contentMfuTransaction.spDate2.setTag(binding!!.contentMfuTransaction.spDate2.getKeyListener())
        binding!!.contentMfuTransaction.spDate2.setKeyListener(null)
        binding!!.contentMfuTransaction.spMonth2.setTag(binding!!.contentMfuTransaction.spMonth2.getKeyListener())
        binding!!.contentMfuTransaction.spMonth2.setKeyListener(null)
        binding!!.contentMfuTransaction.spYear2.setTag(binding!!.contentMfuTransaction.spYear2.getKeyListener())
        binding!!.contentMfuTransaction.spYear2.setKeyListener(null)

    }

    /**
     * Asks for the scheme group's details for the current investmentType and subType; this runs
     * after each purchase-type or scheme-type change, even before a scheme type is picked. On
     * status 0 it takes the first entry's id and name, builds the date pickers and the frequency
     * list, and shows the SIP date section only for SIP. Any other status shows the "not
     * available" text, which checkValidation then treats as a blocked choice.
     */
    private fun getSchemeDetails() {
        binding.contentMfuTransaction.pbAvl.smoothToShow()
        var inputUrl = ""
        try {
            val userType: String?
            val uid: String?
            val selectedUser = JSONObject()
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                userType = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                userType = mSession!!.levelNo
            }

            selectedUser.put("uid", uid)
            selectedUser.put("levelNo", userType)

            val componentJson = JSONObject()
            componentJson.put("componentName", "investOnline")


            val domain: String = mSession!!.userBrokerDomain
            // The query carries schemeGroupId, investmentType, subType and the component JSON as
            // raw text.
            inputUrl = "https://" + domain + mSession!!.hostingPath + Config.GET_TARGET_SCHEME +
                    "schemeGroupId=" + mSchemeGroupId + "&investmentType=" + mSchemeType + "&subType=" + mPurchaseType + "&componentForLoader=" + componentJson +
                    "&investorUid=" + uid + "&selectedUser=" + selectedUser

            inputUrl = URLDecoder.decode(inputUrl, "UTF-8")

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val successListener: Response.Listener<String> = Response.Listener { response ->

            inputUrl?.let {
                val logCurrentDate = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                insertApiData(it, "GET REQUEST URL", response, logCurrentDate, Config.GET_TARGET_SCHEME)
            }

            mRequestCount = 0
            binding.contentMfuTransaction.pbAvl.smoothToHide()
            val frequencyList: MutableList<String?> = ArrayList()
            mSIPDateArray = JSONArray()
            try {
                val jsonResponse = JSONObject(response)
                if (jsonResponse.optInt("status") == 0) {
                    val jsonResult: JSONObject = jsonResponse.optJSONObject("result")
                    val jsonDataArray: JSONArray = jsonResult.optJSONArray("data")
                    // An empty data array throws here. The empty catch then leaves the pickers,
                    // the frequencies and the section visibility from the previous response.
                    val jsonDataObject: JSONObject = jsonDataArray.getJSONObject(0)
                    mSchemeId = Utils.getSchemeIdFromAll(jsonDataObject)
                    mSchemeName = jsonDataObject.optString("name")
                    if (mSchemeType.equals("G", ignoreCase = true)) {
                        val jsonSchemeGroup = jsonDataArray.getJSONObject(0)
                        mSIPDateArray =
                            jsonSchemeGroup.optJSONArray("daysOfTheMonth")
                        val jsonFrequencies = jsonSchemeGroup.getJSONArray("frequencies")
                        for (i in 0 until jsonFrequencies.length()) {
                            val from = jsonFrequencies.getString(i)
                            frequencyList.add(setUsername(from.uppercase())!!)
                        }
                        // The order matters. setDate fills mDateAfter8days and the default day;
                        // setMonth then calls setYear, which reads that date, and completes the
                        // start date. setMonth2 and setYear2 build the end date, with setYear2
                        // last so mSeletedEndDate gets its year.
                        setDate()
                        setMonth()
                        setMonth2()
                        setYear2()
                    } else if (jsonDataArray != null && !jsonDataArray.equals("")) {
                        val jsonObject1 = jsonDataArray.getJSONObject(0)
                        mSIPDateArray = jsonObject1.optJSONArray("daysOfTheMonth")
                        setDate()
                        setMonth()
                        setMonth2()
                        setYear2()
                        // Every entry adds its "dividendFrequency", so three entries give three
                        // choices. An empty or "null" value reaches setUsername unchanged, where
                        // "null" becomes "Null".
                        for (i in 0 until jsonDataArray.length()) {
                            var from = jsonDataArray.getJSONObject(i)
                                .optString("dividendFrequency")
                            if (!from.isNullOrEmpty() && !from.equals("null", ignoreCase = true)) {
                                from = from.uppercase()
                            }
                            frequencyList.add(setUsername(from))
                        }

                    }
                    binding.contentMfuTransaction.tvErrorMessage.visibility = View.GONE
                    // SIP shows the date section. Both purchase types show the frequency and
                    // payment rows.
                    if (mPurchaseType.equals("SIP", ignoreCase = true)) {
                        binding.contentMfuTransaction.llOtherPart.visibility = View.VISIBLE
                        binding.contentMfuTransaction.relFrequency.visibility = View.VISIBLE
                        binding.contentMfuTransaction.llPayment.visibility = View.VISIBLE
                    } else {
                        binding.contentMfuTransaction.llOtherPart.visibility = View.GONE
                        binding.contentMfuTransaction.relFrequency.visibility = View.VISIBLE
                        binding.contentMfuTransaction.llPayment.visibility = View.VISIBLE
                    }
                    binding.contentMfuTransaction.pbAvl.smoothToHide()
                    setFrequently(frequencyList as List<String>)
                } else {
                    binding.contentMfuTransaction.pbAvl.smoothToHide()
                    binding.contentMfuTransaction.tvErrorMessage.visibility = View.VISIBLE
                    binding.contentMfuTransaction.tvErrorMessage.text =
                        getString(R.string.not_available)
                    binding.contentMfuTransaction.llOtherPart.visibility = View.GONE
                    binding.contentMfuTransaction.relFrequency.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        }

        // Hides the loader, then reports the error the same way as the other error handlers.
        val errorListener: Response.ErrorListener = Response.ErrorListener { error ->
            binding.contentMfuTransaction.pbAvl.smoothToHide()
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val response = error.networkResponse.data
                val volleyError = VolleyError(String(response))
                try {
                    val jsonObject = JSONObject(volleyError.message)
                    Toast.makeText(this, jsonObject.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }


            } else if (error is NoConnectionError) {
                Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                    .show()
            }
        }
        // An anonymous StringRequest subclass that sends a plain GET to inputUrl.
        object : StringRequest(Request.Method.GET, inputUrl, successListener, errorListener) {}.also {
            it.retryPolicy = object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    runOnUiThread {
                        val errorResponseCode = error.networkResponse?.statusCode
                        if (errorResponseCode == 401) {
                            (application as AppApplication).showCommonDailog(
                                this@MfuTransactionActivity,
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
            val queue = Volley.newRequestQueue(this)
            queue.add(it)
        }
    }

    /**
     * Builds the start-day choices from mSIPDateArray and picks a default: today plus eight days
     * if that day is allowed, or else the first allowed day after it, or else the first allowed
     * day. spDate2 mirrors the pick and cannot be changed. Any failure, such as a missing or empty
     * day array, is printed and leaves the previous day in place.
     */
    private fun setDate() {
        try {
            val tempArrayList: ArrayList<String> = ArrayList()
            for (i in 0 until mSIPDateArray!!.length()) {
                val date = mSIPDateArray!!.getString(i)
                // Days are padded to two digits, so "5" becomes "05". A value that is not a number
                // throws, and the catch leaves the previous adapter in place.
                tempArrayList.add(String.format("%02d", date.toInt()))
            }

            val dateAdapter: ArrayAdapter<String?> =
                ArrayAdapter<String?>(this, R.layout.list_item, tempArrayList as List<String?>)
            dateAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
            binding.contentMfuTransaction.spDate.setAdapter(dateAdapter)

            mCalendar  = Calendar.getInstance()
            mCalendar.add(Calendar.DATE,8)
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val formatedData = simpleDateFormat.format(mCalendar.time)
            mDateAfter8days = formatedData

            // Default to the first SIP date on or after the date eight days from now
            var mDefaultDate = 0
            val defaultDate = mDateAfter8days.split("-")

            // Example with allowed days 01, 10 and 20. If today plus eight days falls on day 10,
            // "10" is taken directly; on day 12 the loop stops at "20"; on day 25 no day is late
            // enough and "01" is used. In that last case the default start in the first month lies
            // before today plus eight days, so the user has to move to a later month for
            // checkValidation to pass.
            if (tempArrayList.contains(defaultDate[2])) {
                mDefaultDate = dateAdapter.getPosition(defaultDate[2])
                binding.contentMfuTransaction.spDate.setText(
                    binding.contentMfuTransaction.spDate.adapter.getItem(mDefaultDate).toString(),
                    false
                )
            } else {
                // The extra step, with i equal to the size, means no allowed day was late enough.
                for (i in 0..tempArrayList.size) {
                    if (i == tempArrayList.size) {
                        mDefaultDate = 0
                        break
                    }

                    if (defaultDate[2].toInt()  <= tempArrayList[i].toInt()) {
                        mDefaultDate = i
                        binding.contentMfuTransaction.spDate.setText(
                            tempArrayList[mDefaultDate],
                            false
                        )
                        break
                    } else {
                        mDefaultDate = 0
                        binding.contentMfuTransaction.spDate.setText(
                            tempArrayList[mDefaultDate],
                            false
                        )
                    }
                }
            }
            // With an empty day list, tempArrayList[0] throws here, and the catch keeps the
            // previous start and end day.
            binding.contentMfuTransaction.spDate2.setText(tempArrayList[mDefaultDate])
            binding.contentMfuTransaction.spDate2.isEnabled = false
            binding.contentMfuTransaction.spDate2.isClickable = false

            mStartDate = tempArrayList[mDefaultDate]
            mEndDate = tempArrayList[mDefaultDate]

            // A pick moves both the start day and the end day, because the end day always mirrors
            // it.
            binding.contentMfuTransaction.spDate.onItemClickListener =
                OnItemClickListener { parent, _, position, _ ->
                    mStartDate =
                        parent.getItemAtPosition(position) as String
                    mEndDate = mStartDate
                    binding.contentMfuTransaction.spDate2.setText(mStartDate)
                    mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate
                }
            // On the first run mStartYear and mStartMonth may still be empty; setMonth and setYear
            // rebuild this string once they have set them.
            mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Offers three start months: the month of today plus eight days and the two after it. Example:
     * when that date falls in November the names are Nov, Dec and Jan, and the years are that
     * date's year and the next. setYear is called once mYearList is ready, before the month
     * adapter is set.
     */
    private fun setMonth() {
        try {
            mYearList = ArrayList()
            mMonthListNumber = ArrayList()
            val dataTobeadd = ArrayList<String>()
            val monthList: ArrayList<String> = ArrayList()
            @SuppressLint("SimpleDateFormat") val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val cal = Calendar.getInstance()
            cal.add(Calendar.DATE, 8)
            val date: String = dateFormat.format(cal.time)
            dataTobeadd.add(date)
            // Adding a month keeps the day where it can and clamps it at month end, which cannot
            // change the month read here.
            cal.add(Calendar.MONTH, 1)
            val date1: String = dateFormat.format(cal.time)
            dataTobeadd.add(date1)
            cal.add(Calendar.MONTH, 1)
            val date2: String = dateFormat.format(cal.time)
            dataTobeadd.add(date2)
            for (i in dataTobeadd.indices) {
                val date3 = dataTobeadd[i]
                mMonthListNumber!!.add(date3.split("-")[1])
                monthList.add(formatMonth(date3.split("-")[1]))
                val year = date3.split("-")[0]
                val number = year.toInt()
                if (!mYearList!!.contains("" + number)) {
                    mYearList!!.add("" + number)
                }
            }
            setYear()
            val adapter: ArrayAdapter<*> = ArrayAdapter<Any?>(this, R.layout.list_item, monthList as List<Any?>)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown)
            binding.contentMfuTransaction.spMonth.setAdapter(adapter)
            binding.contentMfuTransaction.spMonth.setText(
                binding.contentMfuTransaction.spMonth.adapter.getItem(0).toString(),
                false
            )
            // The default start month is the first one, the month of today plus eight days.
            mStartMonth = binding.contentMfuTransaction.spMonth.getAdapter().getItem(0).toString()
            binding.contentMfuTransaction.spMonth.setOnItemClickListener { av, _, arg2, _ ->
                mStartMonth = av.getItemAtPosition(arg2) as String
                mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
            }
            // All three parts are set by now, so this is the first complete start date after
            // setDate.
            mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Offers all twelve months for the end date, with the month of today plus one year and eight
     * days as the default. Its short name is looked up by text. Both lists come from the same
     * "MMM" pattern in the default locale, so the names match; a miss would give position -1 and
     * throw into the catch.
     */
    private fun setMonth2() {
        try {
            val df: NumberFormat = DecimalFormat("00")
            val monthList: ArrayList<String> = ArrayList()
            mMonthListNumber2 = ArrayList()
            for (i in 1..12) {
                val i1 = df.format(i.toLong())
                mMonthListNumber2!!.add(i1)
                monthList.add(formatMonth(i1))
            }
            val adapter: ArrayAdapter<String> = ArrayAdapter(this, R.layout.list_item, monthList)
            binding.contentMfuTransaction.spMonth2.setAdapter(adapter)
            // Preselect the month one year and eight days from today
            val cal = Calendar.getInstance()
            cal.add(Calendar.YEAR, 1)
            cal.add(Calendar.DATE, 8)
            @SuppressLint("SimpleDateFormat") val dateFormatnew =
                SimpleDateFormat("yyyy-MMM-dd")
            val monthNew: String = dateFormatnew.format(cal.time)
            val spinnerPosition = adapter.getPosition(monthNew.split("-")[1])
            binding.contentMfuTransaction.spMonth2.setText(
                binding.contentMfuTransaction.spMonth2.adapter.getItem(spinnerPosition).toString(),
                false
            )
            mEndMoth = binding.contentMfuTransaction.spMonth2.adapter.getItem(spinnerPosition).toString()
            binding.contentMfuTransaction.spMonth2.setOnItemClickListener { av, _, arg2, _ ->
                mEndMoth = av.getItemAtPosition(arg2) as String
                mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"
            }
            mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The default start year is the year part of mDateAfter8days. If that string is empty because
     * setDate has not run, getPosition gives -1, getItem throws, and the catch keeps the old year.
     * With only one year in the list, the picker is disabled.
     */
    private fun setYear() {
        try {
            val adapter: ArrayAdapter<String> = ArrayAdapter(this, R.layout.list_item, mYearList!!)
            binding.contentMfuTransaction.spYear.setAdapter(adapter)
            val spinnerPosition = adapter.getPosition(mDateAfter8days.split("-")[0])
            binding.contentMfuTransaction.spYear.setText(
                binding.contentMfuTransaction.spYear.adapter.getItem(spinnerPosition).toString(),
                false
            )
            mStartYear = binding.contentMfuTransaction.spYear.adapter.getItem(spinnerPosition).toString()
            if (mYearList!!.size == 1) {
                binding.contentMfuTransaction.spYear.isEnabled = false
                binding.contentMfuTransaction.spYear.isClickable = false
            }
            binding.contentMfuTransaction.spYear.setOnItemClickListener { av, _, arg2, _ ->
                mStartYear = av.getItemAtPosition(arg2) as String
                mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
            }
            mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * End years run from the year of today plus one year, one month and eight days up to 2099, and
     * the first one is the default. With setMonth2's default month, the default end is about
     * twelve months after the default start, which passes the 363-day check. When the extra month
     * crosses a year end, the first year is one higher and the default end lies about two years
     * out.
     */
    private fun setYear2() {
        try {
            mYearList2 = ArrayList()
            val cal = Calendar.getInstance()
            cal.add(Calendar.YEAR, 1)
            cal.add(Calendar.MONTH, 1)
            cal.add(Calendar.DATE, 8)
            @SuppressLint("SimpleDateFormat") val dateFormatnew =
                SimpleDateFormat("yyyy-MM-dd")
            val monthNew: String = dateFormatnew.format(cal.time)
            var i = monthNew.split("-")[0].toInt()
            while (i < 2100) {
                mYearList2!!.add("" + i)
                i++
            }
            val adapter: ArrayAdapter<*> = ArrayAdapter<Any?>(this, R.layout.list_item, mYearList2!! as List<Any?>)
            binding.contentMfuTransaction.spYear2.setAdapter(adapter)
            binding.contentMfuTransaction.spYear2.setText(
                binding.contentMfuTransaction.spYear2.adapter.getItem(0).toString(),
                false
            )
            mEndYear = binding.contentMfuTransaction.spYear2.adapter.getItem(0).toString()
            binding.contentMfuTransaction.spYear2.setOnItemClickListener { av, _, arg2, _ ->
                mEndYear = av.getItemAtPosition(arg2) as String
                mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"
            }
            // The catch below is empty, so a failure here leaves the end year as it was.
            mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"
        } catch (e: Exception) {
        }
    }

    /**
     * Disables the folio field, then asks which investment types the scheme group allows for the
     * current subType. onInvestmentTypeResponse enables the field again and shows the matching
     * radios; after an error the field stays disabled until a later request succeeds.
     */
    private fun getInvestmentType() {
        binding.contentMfuTransaction.tilFolio.isEnabled = false
        var url = ""
        try {
            val selectedUser = JSONObject()
            val uid: String
            val levelNo: String?
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            selectedUser.put("uid", uid)
            selectedUser.put("levelNo", levelNo)
            val mApplication = mSession!!.userBrokerDomain
            // The query carries schemeGroupId, subType, the investor uid and selectedUser; an
            // empty group id is sent as it is.
            url = ("https://" + mApplication + mSession!!.hostingPath + Config.GET_INVESTMENT_TYPE
                    + "schemeGroupId=" + mSchemeGroupId
                    + "&subType=" + mPurchaseType
                    + "&investorUid=" + uid
                    + "&selectedUser=" + selectedUser)
            url = URLDecoder.decode(url, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val strreq: StringRequest = object : StringRequest(
            Request.Method.GET,
            url,
            Response.Listener<String> { response -> onInvestmentTypeResponse(this, url, response) },
            Response.ErrorListener { error -> onInvestmentTypeError(this, error) })
        {
            // Volley sends these values only with a POST; this GET carries its inputs in the query string.
            override fun getParams(): MutableMap<String, String> {
                val param = HashMap<String, String>()
                param["action"] = "getInvestmentType"
                param["clientBrokerDomain"] = mSession!!.userBrokerDomain
                return param
            }
        }
        strreq.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // A 401 response shows the session-expired dialog tagged "sessionExpired"; the
                // rethrown error ends the request.
                runOnUiThread {
                    if (error.networkResponse?.statusCode == 401) {
                        (application as AppApplication).showCommonDailog(
                            this@MfuTransactionActivity, getString(
                                R.string.txt_session_expired
                            ), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                        )
                    }
                }
                throw error
            }
        })
        val requestQueue: RequestQueue = Volley.newRequestQueue(this)
        requestQueue.add(strreq)
    }

    /**
     * Locks the window against touch and swaps the Buy label for a loader, then sends the order.
     * The lock and the label are undone in onPlaceOrderSuccess or onPlaceOrderError, so every path
     * that places an order must end in one of them. The body combines the selected user, the
     * amount, the payment choice, the ARN and an item holding the scheme, the folio and, for SIP,
     * the schedule.
     */
    private fun placePurchaseOrder() {
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard only when an input is taking text; the window token comes from the
        // focused view and may be null.
        if (inputManager.isAcceptingText) {
            inputManager.hideSoftInputFromWindow(
                currentFocus?.windowToken,
                0
            )
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        binding!!.contentMfuTransaction.tvBuy.text = ""
        binding!!.contentMfuTransaction.pbAvlPurchase!!.smoothToShow()
        binding!!.contentMfuTransaction.tvBuy.visibility = View.GONE


        // The URL has no query part; all order data goes in the JSON body.
        val url = "https://" + mSession!!.getUserBrokerDomain()+ mSession!!.getHostingPath() +  Config.PLACE_ORDER_MFU

        val jsonObject = JSONObject()
        try {

            val componentForLoader = JSONObject()
            componentForLoader.put("componentName", "buyMfu")

            val selectedUser = JSONObject()
            val selectedID: String?
            val levelNo: String?
            if (mSession!!.getHasLoging() && mSession!!.getLoginType() == "broker"
            ) {
                selectedID = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                selectedID = mSession!!.getUid()
                levelNo = mSession!!.getLevelNo()
            }
            selectedUser.put("uid", selectedID)
            selectedUser.put("levelNo", levelNo)


            jsonObject.put("componentForLoader", componentForLoader)
            jsonObject.put("selectedUser", selectedUser)
            // The same chosen uid goes out as investorUid, as uid and inside selectedUser.
            jsonObject.put("investorUid", selectedID)

            jsonObject.put("uid", selectedID)
            jsonObject.put("mfuid", mMfuId)
            jsonObject.put("source", "folio")
            jsonObject.put("subType", mPurchaseType)
            jsonObject.put("type", "purchase")
            jsonObject.put("paymentAdded", "true")
            // The amount is sent untrimmed here and in paymentDetails. The SIP branch below
            // overwrites the item amount with a trimmed copy.
            jsonObject.put("amount", binding.contentMfuTransaction.amount!!.text.toString())

            if (mSession!!.getLoginType() == "broker") {

                if (mJsonARNList.size == 1) {
                    val jsonARN: JSONObject = mJsonARNList.get(0)
                    jsonObject.put("arnid", jsonARN!!.optString("arnid"))
                } else {
                    // Otherwise position 0 of the picker, or no pick at all, sends an empty arnid
                    // and position p reads mJsonARNList[p - 1]. With exactly one ARN the only
                    // entry is always sent, whatever mPosArn holds.
                    if (mPosArn <= 0) {
                        jsonObject.put("arnid", "")
                    } else {
                        val jsonARN: JSONObject = mJsonARNList.get(mPosArn - 1)
                        jsonObject.put("arnid", jsonARN!!.optString("arnid"))
                    }
                }

            } else {
                jsonObject.put("arnid", "")
            }

            val paymentDetails = JSONObject()
            paymentDetails.put("amount", binding.contentMfuTransaction.amount!!.text.toString())
            // An "email" choice and no choice at all both send false.
            if (mPaymentOption.equals("payNow", ignoreCase = true)) {
                paymentDetails.put("immediatePayment", true)
            } else {
                paymentDetails.put("immediatePayment", false)
            }
            jsonObject.put("paymentDetails", paymentDetails)

            val item = JSONObject()
            item.put("schemeName", mSchemeName)
            item.put("schid", mSchemeId)
            item.put("amount", binding.contentMfuTransaction.amount!!.text.toString())


            // Position 0 of the folio picker, or no pick at all, means a new folio; any other
            // position p maps to mJsonFolioList[p - 1], so the list is offset by one from the
            // spinner. When the position is above 0 and the list is empty, neither folioNo nor
            // folioid is put.
            if (mPosFolio <= 0) {
                item.put("folioNo", "new")
                item.put("folioid", "new")
            } else if (mJsonFolioList!!.size > 0) {
                val folio: JSONObject = mJsonFolioList!!.get(mPosFolio - 1)
                item.put("folioNo", folio.optString("folioNo"))
                item.put("folioid", "new")
            }
            item.put("can", mCanNumber)
            item.put("investmentType", mSchemeType)

            if(mPurchaseType.equals("SIP",true)){
                item.put("installmentAmount", binding.contentMfuTransaction.amount.text.toString().trim { it <= ' ' })
                // The frequency goes out in lower case, so "Monthly" becomes "monthly".
                item.put("frequency", mFrequency.lowercase(Locale.getDefault()))
                item.put("amount", binding.contentMfuTransaction.amount.text.toString().trim { it <= ' ' })
                item.put("startDate", UtilityKotlin.covertDateString(mSeletedDate))

                if(binding.contentMfuTransaction.untilCancel.isChecked)
                item.put("untilCancelled","Y")
                else
                    item.put("untilCancelled","N")

                if(binding.contentMfuTransaction.untilCancel.isChecked)
                    // An until-cancelled plan still sends an end date: year 2099 with the start
                    // month and day, run through the same conversion as the start date.
                    item.put("endDate", UtilityKotlin.covertDateString("2099-$mStartMonth-$mStartDate"))
                else {
                    // Rebuilt from the current end parts just before sending.
                    mSeletedEndDate= "$mEndYear-$mEndMoth-$mEndDate"
                    item.put("endDate", UtilityKotlin.covertDateString(mSeletedEndDate))
                }
            }

            jsonObject.put("item", item)
        } catch (e: Exception) {
            // Any failure while building is only printed; the request still goes out with whatever
            // had been put so far.
            println(e.localizedMessage)
        }

        // The response is assumed to be non-null; handling passes to onPlaceOrderSuccess, together
        // with the order URL for logging.
        val request= MfuPlacePurchaseOrderJsonObjectRequest(url,jsonObject,this,{ response: JSONObject? ->

            onPlaceOrderSuccess(url, response!!)

        },{ error: VolleyError ->
            onPlaceOrderError(error)

        })


        request!!.setRetryPolicy(object: RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // A 401 response shows the session-expired dialog with the "sessionExpired" tag, on
                // the main thread. retry() then rethrows, so the request stops and the error
                // listener runs.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(
                            this@MfuTransactionActivity,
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
        requestQueue.add(request)
    }

    /**
     * These handlers take the activity as a parameter and reach its private members through it;
     * getInvestmentType's listeners pass the activity in.
     */
    companion object {

        /**
         * Logs the call and enables the folio field again. On status 0 it hides all three
         * scheme-type radios, then shows the allowed ones: "G" shows the first, and "D" shows the
         * second and third together. An empty list shows the no-type text and hides the radio
         * group and the SIP section, and status -1 shows the server message.
         */
        private fun onInvestmentTypeResponse(
            activity: MfuTransactionActivity,
            url: String?,
            response: String?
        ) {
            if (url != null) {
                val apiDate: String = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                activity.insertApiData(url, "GET REQUEST URL", response!!, apiDate, Config.GET_INVESTMENT_TYPE)

            }

            activity.binding.contentMfuTransaction.tilFolio.isEnabled = true
            activity.mRequestCount = 0
            try {
                val mJsonObject = JSONObject(response!!)
                if (mJsonObject.optInt("status") == 0) {

                    activity.binding.contentMfuTransaction.llSchemeType.visibility = View.VISIBLE
                    // A missing "result" or "data" throws here, after llSchemeType has already
                    // been shown, and the catch only prints it.
                    val mJsonAllowedSchemeType: JSONArray  = mJsonObject.optJSONObject("result").optJSONObject("data").optJSONArray("allowedInvestmentTypes")
                    activity.binding.contentMfuTransaction.radioSchemeType1.visibility = View.GONE
                    activity.binding.contentMfuTransaction.radioSchemeType2.visibility = View.GONE
                    activity.binding.contentMfuTransaction.radioSchemeType3.visibility = View.GONE
                    if (mJsonAllowedSchemeType.length() > 0) {
                        for (i in 0 until mJsonAllowedSchemeType.length()) {
                            val mSchemeType = mJsonAllowedSchemeType.getString(i)
                            if (mSchemeType.equals("G",true)) {
                                activity.binding.contentMfuTransaction.radioSchemeType1.visibility = View.VISIBLE
                            }
                            if (mSchemeType.equals("D",true)) {
                                activity.binding.contentMfuTransaction.radioSchemeType2.visibility = View.VISIBLE
                                activity.binding.contentMfuTransaction.radioSchemeType3.visibility = View.VISIBLE
                            }
                        }
                        activity.binding.contentMfuTransaction.tvErrorMessage.visibility = View.GONE
                        activity.binding.contentMfuTransaction.radioGroup2.visibility = View.VISIBLE

                    } else {
                        activity.binding.contentMfuTransaction.tvErrorMessage.visibility = View.VISIBLE
                        activity.binding.contentMfuTransaction.tvErrorMessage.text = activity.getString(R.string.no_scheme_type_available)
                        activity.binding.contentMfuTransaction.radioGroup2.visibility = View.GONE
                        activity.binding.contentMfuTransaction.llOtherPart.visibility = View.GONE
                    }
                }
                else if(mJsonObject.optInt("status")==-1){
                    Toast.makeText(activity, mJsonObject.optString("message"), Toast.LENGTH_SHORT).show()

                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Decodes the error body as UTF-8 and shows its "error" field, or shows the no-internet
         * text. The folio field that getInvestmentType disabled is not enabled on this path.
         */
        private fun onInvestmentTypeError(activity: MfuTransactionActivity, error: VolleyError) {
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val mResponse = error.networkResponse.data
                val respons = mResponse.toString(Charsets.UTF_8)
                val mVolleyError = VolleyError(respons)
                try {
                    val mJsonObjectError = JSONObject(mVolleyError.message)
                    Toast.makeText(activity, mJsonObjectError.optString("error"), Toast.LENGTH_LONG)
                        .show()
                } catch (e2: JSONException) {
                    e2.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(
                    activity,
                    activity.resources.getString(R.string.no_internet),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Logs the response, unlocks the window and restores Buy, then routes by status: 0 leads to
     * another screen, -1 to a "Failed" dialog and 3 to a "Message" dialog; any other status only
     * restores the button. Within status 0, a result status of "failed" goes to
     * OrderStatusActivity. netBanking or upi with payNow opens PaymentActivity on the first
     * redirection link, or OrderStatusActivity when there is none. Every other case goes to
     * OrderStatusActivity with the payment option as "type".
     */
    private fun onPlaceOrderSuccess(url: String, jsonObject: JSONObject) {
        mRequestCount = 0
        insertApiData(
            url,
            "GET REQUEST URL",
            jsonObject.toString(),
            TimeDateUtils.getTimeFromTimeStamp(
                System.currentTimeMillis()
            ),
            Config.PLACE_ORDER_MFU
        )

        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.contentMfuTransaction.tvBuy.text = getString(R.string.Buy)
        binding!!.contentMfuTransaction.pbAvlPurchase.smoothToHide()
        binding!!.contentMfuTransaction.tvBuy.visibility = View.VISIBLE
        try {
            val application = application as AppApplication
            if (jsonObject.optInt("status") == 0) {
                val object1 = jsonObject.optJSONObject("result")
                // A missing "result" throws on this line and the catch only prints it, so no
                // screen opens.
                if (object1.optString("status").equals("failed", ignoreCase = true)) {
                    val bundle = Bundle()
                    bundle.putString("resultObject", object1.toString())
                    val intent: Intent = Intent(
                        this,
                        OrderStatusActivity::class.java
                    )
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else if (mPaymentMode.equals("netBanking", ignoreCase = true) && mPaymentOption.equals(
                        "payNow",
                        ignoreCase = true
                    )
                ) {
                    val array = jsonObject.optJSONObject("result").optJSONObject("data")
                        .optJSONArray("redirectionLinks")

                    if (array.length() > 0) {
                        // Example: "<a href='X'>Pay</a>" loses "<a href='" and "</a>" to become
                        // "X'>Pay", and splitting on the single quote leaves "X" as the first
                        // part, which PaymentActivity receives as "raw_data".
                        var link = array.getString(0)
                        link = link.replace("<a href='", "")
                        link = link.replace("</a>", "")
                        val urls: Array<String> = link.split("'".toRegex()).toTypedArray()

                        val `in` = Intent(
                            this,
                            PaymentActivity::class.java
                        )
                        `in`.putExtra("raw_data", urls[0])
                        `in`.putExtra("type", "payNow")
                        // Request code 500 marks this launch when its result comes back to the
                        // activity.
                        startActivityForResult(`in`, 500)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("resultObject", object1.toString())
                        val intent = Intent(
                            this,
                            OrderStatusActivity::class.java
                        )
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                } else if (mPaymentMode.equals("upi", ignoreCase = true) && mPaymentOption.equals(
                        "payNow",
                        ignoreCase = true
                    )
                ) {
                    val array = jsonObject.optJSONObject("result").optJSONObject("data")
                        .optJSONArray("redirectionLinks")

                    if (array.length() > 0) {
                        var link = array.getString(0)
                        link = link.replace("<a href='", "")
                        link = link.replace("</a>", "")
                        val urls = link.split("'".toRegex()).toTypedArray()

                        val `in`: Intent = Intent(
                            this,
                            PaymentActivity::class.java
                        )
                        `in`.putExtra("raw_data", urls[0])
                        `in`.putExtra("type", "payNow")
                        startActivityForResult(`in`, 500)
                    } else {
                        val bundle: Bundle = Bundle()
                        bundle.putString("resultObject", object1.toString())
                        val intent: Intent = Intent(
                            this,
                            OrderStatusActivity::class.java
                        )
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                } else {
                    val bundle: Bundle = Bundle()
                    bundle.putString("resultObject", object1.toString())
                    bundle.putString("type", mPaymentOption)
                    val intent: Intent = Intent(
                        this,
                        OrderStatusActivity::class.java
                    )
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            } else if (jsonObject.optInt("status") == -1) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                binding.contentMfuTransaction.tvBuy.text = getString(R.string.Buy)
                binding!!.contentMfuTransaction.pbAvlPurchase.smoothToHide()
                binding!!.contentMfuTransaction.tvBuy.visibility = View.VISIBLE

                application.showCommonDailog(
                    this,
                    "Failed",
                    jsonObject.optString("message"),
                    "message"
                )
            } else if (jsonObject.optInt("status") == 3) {
                application.showCommonDailog(
                    this,
                    "Message",
                    jsonObject.optString("message"),
                    "message"
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlocks the window and restores Buy before reporting, so the user can try again. The report
     * follows the same body-or-no-connection rule as the other error handlers.
     */
    private fun onPlaceOrderError(e: VolleyError) {
        binding.contentMfuTransaction.tvBuy.text = getString(R.string.Buy)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding!!.contentMfuTransaction.pbAvlPurchase.smoothToHide()
        binding!!.contentMfuTransaction.tvBuy.visibility = View.VISIBLE
        if (e.networkResponse != null && e.networkResponse.data != null) {
            val volleyError = VolleyError(String(e.networkResponse.data))

            try {
                val json = JSONObject(volleyError.message)

                Toast.makeText(this, json.optString("error"), Toast.LENGTH_LONG).show()
            } catch (exception: JSONException) {
                exception.printStackTrace()
            }
        } else if (e is NoConnectionError) {
            Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Loads the funds for the "clientHome" route, ordered by name; the investor uid and
     * selectedUser come from Utils helpers rather than the inline rule used elsewhere. On status 0
     * the names and objects go into parallel lists, and the finally block always calls
     * setFundList, even with an empty list.
     */
    private fun getFundList() {
        var url = ""
        val mComponentJson: JSONObject
        try {
            mComponentJson = JSONObject()
            mComponentJson.put("componentName", "investOnline")

            url =
                "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_FUND_LIST_NSE + "orderBy=name" +
                        "&orderByDesc=false&componentForLoader=" + mComponentJson + "&investorUid=" + Utils.getSelectedUid(mSession) + "&selectedUser=" + Utils.getSelectedUserObject(
                    mSession
                )
            url = URLDecoder.decode(url, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        binding!!.contentMfuTransaction.pbLoaderOnFund.visibility = View.VISIBLE
        val finalUrl = url
        val listener = Response.Listener { response: String ->
            if (finalUrl != null) {
                insertApiData(
                    finalUrl, "GET REQUEST URL", response, TimeDateUtils.getTimeFromTimeStamp(
                        System.currentTimeMillis()
                    ), Config.GET_FUND_LIST_NSE
                )
            }
            mRequestCount = 0
            mJsonFundList = ArrayList<JSONObject>()
            val list: MutableList<String> = ArrayList()

            try {
                val json = JSONObject(response)
                if (json.optInt("status") == 0) {
                    val array =
                        json.optJSONObject("result").optJSONArray("data")

                    val len = array.length()
                    for (j in 0 until len) {
                        val `object` = array.getJSONObject(j)
                        list.add(`object`.optString("fundName"))
                        (mJsonFundList as ArrayList<JSONObject>).add(`object`)
                    }
                } else if (json.optInt("status") == -1) {
                    Toast.makeText(this, json.optString("message"), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
            } finally {
                binding!!.contentMfuTransaction.pbLoaderOnFund.visibility = View.GONE
                setFundList(list)
            }
        }

        val errorListener = Response.ErrorListener { e: VolleyError ->
            binding!!.contentMfuTransaction.pbLoaderOnFund.visibility = View.GONE
            if (e.networkResponse != null && e.networkResponse.data != null) {
                val volleyError = VolleyError(String(e.networkResponse.data))

                try {
                    val json = JSONObject(volleyError.message)

                    Toast.makeText(this, json.optString("error"), Toast.LENGTH_LONG).show()
                } catch (exception: JSONException) {
                    exception.printStackTrace()
                }
            } else if (e is NoConnectionError) {
                Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                    .show()
            } else {
                e.localizedMessage
            }
        }

        val testRequest = object : StringRequest(Request.Method.GET, url, listener, errorListener) {}


        // Volley consults this policy on timeout or auth failure. A 401 response shows the
        // session-expired dialog on the main thread; retry() rethrows, so the error listener runs.
        // The 50000 ms timeout applies per attempt.
        testRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                runOnUiThread {
                    if (error.networkResponse?.statusCode == 401) {
                        (application as AppApplication).showCommonDailog(
                            this@MfuTransactionActivity,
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
        val requestQueue = Volley.newRequestQueue(this@MfuTransactionActivity)

        requestQueue.add(testRequest)
    }

    /**
     * Loads the scheme groups of mFundID. The filter is a one-element JSON array holding that
     * fundid, sorted by schemeGroupName, and the request asks for page 1 with pageSize 1000.
     * onTopSchemeListResponse or onSchemeListError hides the loader again.
     */
    private fun getSchemeList() {
        binding.contentMfuTransaction.pbLoaderOnScheme.visibility = View.VISIBLE

        var url: String? = ""
        var mComponentJson: JSONObject? = null

        try {
            mComponentJson = JSONObject()
            mComponentJson.put("componentName", "newInvestmentTable")
            val filterArrayJSON = JSONArray()
            val jsonObjectId = JSONObject()
            jsonObjectId.put("fundid", mFundID)
            filterArrayJSON.put(jsonObjectId)

            url =
                "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_TOP_SCHEME_LIST_NSE + "filters=" + filterArrayJSON + "" +
                        "&orderBy=schemeGroupName&orderByDesc=false&pageSize=1000&currentPage=1&componentForLoader=" + mComponentJson + "&investorUid=" + Utils.getSelectedUid(mSession) + "&selectedUser=" + Utils.getSelectedUserObject(
                    mSession
                )
            url = URLDecoder.decode(url, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val finalUrl: String? = url
        val listener = Response.Listener { response: String ->
            onTopSchemeListResponse(finalUrl, response)
        }

        val errorListener = Response.ErrorListener { e: VolleyError ->
            onSchemeListError(e)
        }

        val testRequest = object : StringRequest(Request.Method.GET, url, listener, errorListener) {}

        testRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                runOnUiThread {
                    if (error.networkResponse?.statusCode == 401) {
                        (application as AppApplication).showCommonDailog(
                            this@MfuTransactionActivity,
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

        val requestQueue = Volley.newRequestQueue(this@MfuTransactionActivity)
        requestQueue.add(testRequest)
    }

    /**
     * Logs the call and starts a new scheme list. Status 0 collects each schemeGroupName with its
     * object at the same index, and -1 shows the message. The outer finally always hides the
     * loader and binds the names, so an empty or broken response leaves an empty dropdown.
     */
    private fun onTopSchemeListResponse(url: String?, response: String?) {
        if (url != null) {
            val dateTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
            insertApiData(url, "GET REQUEST URL", response!!, dateTime, Config.GET_TOP_SCHEME_LIST_NSE)
        }

        mRequestCount = 0
        mJsonTopSchemeList = ArrayList()
        val stringList: MutableList<String> = ArrayList()
        val jsonObject: JSONObject
        try {
            try {
                jsonObject = JSONObject(response!!)
                if (jsonObject.optInt("status") == 0) {
                    val jsonObjectResult = jsonObject.optJSONObject("result")
                    val jsonArrayData = jsonObjectResult.optJSONArray("data")
                    for (i in 0 until jsonArrayData.length()) {
                        val jsonObjectTemp = jsonArrayData.getJSONObject(i)
                        stringList.add(jsonObjectTemp.optString("schemeGroupName"))
                        (mJsonTopSchemeList as ArrayList<JSONObject>).add(jsonObjectTemp)
                    }
                } else if (jsonObject.optInt("status") == -1) {
                    Toast.makeText(
                        this,
                        jsonObject.optString("message"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            binding.contentMfuTransaction.pbLoaderOnScheme.visibility = View.GONE
            setTopSchemeList(stringList)
        }
    }

    /**
     * Hides the scheme loader, then shows the error body's "error" field or the no-internet text;
     * other errors show nothing.
     */
    private fun onSchemeListError(error: VolleyError) {
        binding.contentMfuTransaction.pbLoaderOnScheme.visibility=View.GONE
        when {
            error.networkResponse != null && error.networkResponse.data != null -> {
                try {
                    val errorObj = JSONObject(VolleyError(String(error.networkResponse.data)).message)
                    Toast.makeText(this, errorObj.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            error is NoConnectionError -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.no_internet), Toast.LENGTH_LONG
                ).show()
            }
            else -> error.localizedMessage
        }
    }

    /**
     * A fund pick stores its "fundid", taken from the first name match, and fetches that fund's
     * schemes. It then resets everything tied to the old scheme: the scheme text and the
     * scheme-type check are cleared, and the scheme-type, SIP and frequency sections are hidden.
     */
    private fun setFundList(fundName: List<String>) {
        try {
            //Fund List
            val adapterPayment = ArrayAdapter(this, R.layout.list_item, fundName)
            binding.contentMfuTransaction.spFund.setAdapter(adapterPayment)
            binding.contentMfuTransaction.spFund.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView, _, i, _ ->
                    val fundName1 = adapterView.getItemAtPosition(i) as String
                    for (j in fundName.indices) {
                        if (fundName[j] == fundName1) {
                            mFundID = mJsonFundList!![j].optString("fundid")
                            break
                        }
                    }
                    getSchemeList()
                    binding.contentMfuTransaction.clSchemeName.setVisibility(View.VISIBLE)
                    binding.contentMfuTransaction.llSchemeType.setVisibility(View.GONE)
                    binding.contentMfuTransaction.llOtherPart.setVisibility(View.GONE)
                    binding.contentMfuTransaction.relFrequency.setVisibility(View.GONE)
                    binding.contentMfuTransaction.spScheme.text.clear()
                    binding.contentMfuTransaction.radioGroup2.clearCheck()
                }
        } catch (e: Exception) {
        }
    }

    /**
     * A scheme pick copies the group id, the id and the name from the object at the same index,
     * shows the folio field, then loads investment types and, through checkValidationForCan, the
     * folios for the new scheme. mSchemeName takes the object's "name", while the dropdown shows
     * "schemeGroupName".
     */
    private fun setTopSchemeList(fundName: List<String>) {
        try {
            val adapterPayment = ArrayAdapter(this, R.layout.list_item, fundName)
            binding.contentMfuTransaction.spScheme.setAdapter(adapterPayment)
            binding.contentMfuTransaction.spScheme.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView, _, i, _ ->
                    val fundName1 = adapterView.getItemAtPosition(i) as String
                    for (j in fundName.indices) {
                        if (fundName[j] == fundName1) {
                            val json = mJsonTopSchemeList!![j]
                            mSchemeGroupId = json.optString("schemeGroupId")
                            mSchemeId = Utils.getSchemeIdFromAll(json)
                            mSchemeName = json.optString("name")
                            break
                        }
                    }
                    binding.contentMfuTransaction.tilFolio.setVisibility(View.VISIBLE)
                    getInvestmentType()
                    checkValidationForCan()
                }
        } catch (e: Exception) {
        }
    }

    /**
     * Rewrites each run of letters with its first letter in upper case and the rest in lower case,
     * in the default locale; other characters stay as they are. Examples: "MONTHLY" gives
     * "Monthly", "HALF-YEARLY" gives "Half-Yearly", and "null" gives "Null".
     */
    fun setUsername(strUsername: String): String {
        val sb = StringBuffer()
        val p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE)
        val m = p.matcher(strUsername)
        while (m.find()) {
            m.appendReplacement(
                sb,
                m.group(1).uppercase(Locale.getDefault()) + m.group(2).lowercase(Locale.getDefault())
            )
        }
        return m.appendTail(sb).toString()
    }
}
