package lorvabex.common.alltransactions

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewMfuTransactionBinding
import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MfuTransactionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnBoardNewMfuTransactionBinding
    private var isProfileSelected = false
    private var mJsonFolioList: MutableList<JSONObject>? = null
    private var mRequestCount = 0
    var mSession: AppSession? = null


    private var mDateAfter8days = ""
    private var mPurchaseType = "NRP"
    private var mSchemeType = ""
    private var mSchemeId = ""
    private var mSeletedEndDate: String? = ""
    private var mSeletedDate: String? = ""
    private var mCanNumber: String? = ""
    private var mFundID = ""
    private var mNseRouteName: String? = ""

    private var mJsonARNList = ArrayList<JSONObject>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_on_board_new_mfu_transaction)

        mSession = AppSession(this)

        if (!UtilityKotlin.isMfuAllowed(this)) checkBackPress()

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }


        binding.contentMfuTransaction.llLumpsum.setOnClickListener {
            binding.contentMfuTransaction.rbLumpsum.isChecked = true
        }


        binding.contentMfuTransaction.llSip.setOnClickListener {
            binding.contentMfuTransaction.rbSip.isChecked = true
        }

        binding.contentMfuTransaction.rgChooseInvestOpt.setOnCheckedChangeListener { group, checkedId -> onCheckedChange(group, checkedId) }

        mJsonARNList = UtilityKotlin.getARNList(this)


        initialUiSetUp()

        if (intent.hasExtra("Id")) {

            mSession?.isFromOnBoard = "yes"
        }

        binding.contentMfuTransaction.tvNote.text = Html.fromHtml(
            "<b>Important Note: </b> Purchase order will be reflected in your portfolio, once the amount is settled in NSE and BSE shell account. This may take up to 2 working days to reflect in your " + "portfolio."
        )

        binding.contentMfuTransaction.amount.setOnClickListener {
            if (binding.contentMfuTransaction.amount.text.toString() == "") {
                binding.contentMfuTransaction.amount.hint = ""
            }
        }

        binding.contentMfuTransaction.ll1.setOnClickListener {
            binding.contentMfuTransaction.untilCancel.isChecked

            val cal = Calendar.getInstance()
            cal.add(Calendar.DATE, 8)
            if (TextUtils.isEmpty(mSeletedEndDate) && TextUtils.isEmpty(mSeletedDate)) {

                val datePickerDialog = DatePickerDialog(
                    this,
                    DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                        val monthOfYear = monthOfYear + 1
                        // The label shows day/month/year, while mSeletedEndDate keeps
                        // year-month-day without zero padding, for example 2025-3-7;
                        // covertDateString is applied to it before it is parsed as yyyy-MM-dd.
                        binding.contentMfuTransaction.tvEndDate.text = "$dayOfMonth/$monthOfYear/$year"
                        // An empty mSeletedEndDate marks that no end date has been picked;
                        // checkValidation and the else branch below both test for that.
                        mSeletedEndDate = "$year-$monthOfYear-$dayOfMonth"
                    },
                    cal
                        .get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)
                )

                // The minimum date set here is 50 years after the eight-days-ahead default, so the
                // dialog opens on a date earlier than any it will accept.
                cal.add(Calendar.YEAR, 50)
                datePickerDialog.datePicker.minDate = cal.timeInMillis
                datePickerDialog.show()
            } else {
                if (mSeletedEndDate == "") {
                    val datePickerDialog = DatePickerDialog(
                        this,
                        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                            val monthOfYear = monthOfYear + 1
                            binding.contentMfuTransaction.tvEndDate.text = "$dayOfMonth/$monthOfYear/$year"
                            mSeletedEndDate = "$year-$monthOfYear-$dayOfMonth"
                        },
                        cal
                            .get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH)
                    )

                    cal.add(Calendar.YEAR, 50)
                    datePickerDialog.show()
                } else {
                    val df = SimpleDateFormat("yyyy-MM-dd")
                    // Both stored dates must already be set here, because the outer check sent the
                    // flow to this branch only when at least one is non-empty and the test just
                    // above found the end date non-empty.
                    val date2 = df.parse(UtilityKotlin.covertDateString(mSeletedEndDate!!))
                    val date22 = df.parse(UtilityKotlin.covertDateString(mSeletedDate!!))

                    val datePickerDialog = DatePickerDialog(
                        this,
                        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                            val monthOfYear = monthOfYear + 1
                            binding.contentMfuTransaction.tvEndDate.text = "$dayOfMonth/$monthOfYear/$year"
                            mSeletedEndDate = "$year-$monthOfYear-$dayOfMonth"
                        },
                        date2
                            .time.toInt(),
                        date22.time.toInt(),
                        date2.time.toInt()
                    )

                    cal.add(Calendar.YEAR, 50)
                    datePickerDialog.show()
                }
            }
        }

        // This listener replaces the one set on ll1 just above, so tapping ll1 always opens the
        // start-date picker and the end-date branch never runs from this view.
        binding.contentMfuTransaction.ll1.setOnClickListener {
            val cal = Calendar.getInstance()
            cal.add(Calendar.DATE, 8)
            val datePickerDialog = DatePickerDialog(
                this,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    val monthOfYear = monthOfYear + 1
                    binding.contentMfuTransaction.tvStartDate.text = "SIP Start Date : $dayOfMonth/$monthOfYear/$year"
                    // Stored as year-month-day, for example 2025-3-7, which checkValidation
                    // converts with covertDateString and compares with the date eight days ahead.
                    mSeletedDate = "$year-$monthOfYear-$dayOfMonth"
                    Log.e("SEE THIS:", mSeletedDate!!)
                },
                cal
                    .get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            )

            cal.add(Calendar.YEAR, 50)
            datePickerDialog.datePicker.minDate = cal.timeInMillis
            datePickerDialog.show()
        }


        // SCHEME DROP DOWN CONDITION

        binding.contentMfuTransaction.tvFund.setOnClickListener {
            val fundIntent = Intent(this@MfuTransactionActivity, ActivityFundList::class.java)
            fundIntent.putExtra("InsType", 3)
            startActivity(fundIntent)
        }


        binding.contentMfuTransaction.tvScheme.setOnClickListener {
            if (mFundID.isEmpty()) {
                Toast.makeText(this@MfuTransactionActivity, getString(R.string.new_purchase_text_select_fund), Toast.LENGTH_SHORT).show()
            } else {
                val intent = Intent(this@MfuTransactionActivity, ActivitySchemeList::class.java)
                intent.putExtra("FundId", mFundID)
                startActivity(intent)
            }
        }


        binding.toolbar.setOnClickListener {

            // Only a non-empty SELECTED_USER_PROFILE marks the profile as selected and loads
            // folios; a null or empty one reopens the client list and leaves checkValidation
            // blocking submission.
            isProfileSelected = when {
                SELECTED_USER_PROFILE == null -> {
                    UtilityKotlin.showClientList(this@MfuTransactionActivity)
                    false
                }

                SELECTED_USER_PROFILE!!.isEmpty() -> {
                    UtilityKotlin.showClientList(this@MfuTransactionActivity)
                    false
                }

                else -> {
                    UtilityKotlin.showProfile(binding.toolbar, this@MfuTransactionActivity)
                    getFolioList()
                    true
                }
            }
        }

        binding.contentMfuTransaction.btnSubmitFirst.setOnClickListener {
            checkValidation()
        }

        binding.contentMfuTransaction.tilAmount.setOnClickListener {
            binding.contentMfuTransaction.tilAmount.isActivated = true
        }

        binding.contentMfuTransaction.folioSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
                try {
                     // The spinner position is used as an index into mJsonFolioList, so the
                     // spinner entries must stay in the same order as that list; before any folio
                     // list has loaded the list is null and the exception is only printed.
                     mCanNumber = mJsonFolioList!![i].getString("canNumber")


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {

            }
        }
    }


    private fun onCheckedChange(group: RadioGroup, checkedId: Int) {
        val checkedRadioButton = findViewById<RadioButton>(checkedId)
        // The branch depends on the child position in the radio group, so index 0 must stay the
        // lump-sum button and index 1 the SIP button.
        when (binding.contentMfuTransaction.rgChooseInvestOpt.indexOfChild(checkedRadioButton)) {
            0 -> {
                // NRP is the purchase type for lump sum; checkValidation sends it straight to
                // placePurchaseOrder without any date checks.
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
        // Investment types are fetched again only while no scheme is chosen.
        if (mSchemeId.isEmpty()) {
            getInvestmentType()
        }
    }


    override fun onRestart() {
        super.onRestart()
        setProfileData()
    }

    override fun onStart() {
        super.onStart()
        setProfileData()
    }

    override fun onResume() {
        super.onResume()
        setData()
        setProfileData()
    }


    private fun initialUiSetUp() {

        binding.contentMfuTransaction.llSchemeType.visibility = View.GONE
        binding.contentMfuTransaction.llOtherPart.visibility = View.GONE
        binding.contentMfuTransaction.relFrequency.visibility = View.GONE
        binding.contentMfuTransaction.tilFolio.visibility = View.GONE
        binding.contentMfuTransaction.llPayment.visibility = View.GONE
        binding.contentMfuTransaction.llDividentFreqSip.visibility = View.GONE

        // The ARN row is shown only to broker logins that have more than one ARN, since with a
        // single ARN there is nothing to choose.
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


    private fun updateAmountAndFreq() {
        // For scheme type G the frequency row is visible only for SIP; for every other scheme type
        // it is always visible.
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

    private fun checkValidation() {

        // The checks run in order and only the first failing one shows a toast, so the applicant,
        // fund, scheme, scheme type, error message and amount checks all come before any order is
        // placed.
        when {
            !isProfileSelected -> {
                Toast.makeText(this, getString(R.string.new_purchase_select_applicant), Toast.LENGTH_SHORT).show()
            }
            // Fund selection is enforced only when the route name is clientHome.
            mFundID.isEmpty() && mNseRouteName == "clientHome" -> {
                Toast.makeText(this, getString(R.string.new_purchase_text_select_fund), Toast.LENGTH_SHORT).show()
            }
            mSchemeId.isEmpty() -> {
                Toast.makeText(this, getString(R.string.new_purchase_text_select_scheme), Toast.LENGTH_SHORT).show()

            }
            binding.contentMfuTransaction.radioGroup2.checkedRadioButtonId == -1 -> {
                Toast.makeText(this, getString(R.string.new_purchase_text_select_scheme_type), Toast.LENGTH_SHORT).show()
            }
            binding.contentMfuTransaction.tvErrorMessage.visibility == View.VISIBLE -> {
                Toast.makeText(this, getString(R.string.new_purchase_text_select_another_scheme_type), Toast.LENGTH_SHORT).show()
            }
            binding.contentMfuTransaction.amount.text.toString() == "" -> {
                Toast.makeText(this, getString(R.string.error_empty_amount), Toast.LENGTH_SHORT).show()
            }
            mPurchaseType.equals("NRP",true) -> {
                Utils.hideKeyBoardFromAnyWhere(this@MfuTransactionActivity)
                placePurchaseOrder()
            }
            else -> {
                try {
                    val format = SimpleDateFormat("yyyy-MM-dd")
                    val todayDate = Date()
                    Date()
                    var dateAfterc8day: Date? = null
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DATE, 8)
                    mDateAfter8days = format.format(calendar.time)
                    // Formatting and then parsing again drops the time of day, so the comparison
                    // below is between dates at midnight.
                    dateAfterc8day = format.parse(mDateAfter8days)

                    val date1 = UtilityKotlin.covertDateString(mSeletedDate!!)
                    val date2 = if (!binding.contentMfuTransaction.untilCancel.isChecked && !TextUtils.isEmpty(mSeletedEndDate)) {
                        UtilityKotlin.covertDateString(mSeletedEndDate!!)
                    } else {
                        ""
                    }
                    val d1 = format.parse(date1)
                    // d22 is parsed from the start date, so diffDays is the number of days from
                    // the start to the end date.
                    val d22 = format.parse(date1)
                    var diffDays: Long = 0


                    if (!binding.contentMfuTransaction.untilCancel.isChecked && mSeletedEndDate != "") {
                        val diff = format.parse(date2).time - d22.time
                        // Dividing milliseconds by 86,400,000 gives whole days; for example a
                        // start on 2025-1-10 and an end on 2026-1-10 gives 365.
                        diffDays = diff / (24 * 60 * 60 * 1000)
                    }


                    // The SIP start must be at least eight days after today, checked before the
                    // duration rule.
                    if (d1.time < dateAfterc8day.time) {
                        Toast.makeText(this, getString(R.string.sip_date_will_be_8_days_ahead), Toast.LENGTH_SHORT).show()
                    } else {
                        // An SIP without "until cancel" needs an end date at least 363 days after
                        // its start; if no end date is picked, diffDays stays 0 and the order is
                        // refused.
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


    private fun getFolioList() {

        var folioUrl: String? = ""

        try {

            var uid = ""
            var levelNo: String? = ""


            // Select Investor Object
            val jsonObj = JSONObject()
            if (mSession!!.hasLoging) {
                if (mSession!!.loginType == "broker") {

                    // A broker acts for the client chosen in AppApplication.mJsonObjectClient,
                    // while other users and sessions that are not logged in use their own uid and
                    // levelNo from the session.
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
            // The selectedUser value is the JSON object text, put into the URL without encoding.
            folioUrl = "https://$org" + mSession!!.hostingPath + Config.GET_FOLIO_LIST_NSE + "canNumber=" + mCanNumber + "&schid=" + mSchemeId + "&investorUid=" + uid + "&selectedUser=" + jsonObj
            // Decoding runs on the whole assembled URL, so any percent sequences in its parts are
            // turned back into raw characters.
            folioUrl = URLDecoder.decode(folioUrl, "UTF-8")

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        binding.contentMfuTransaction.pbLoaderOnFolio.visibility = View.VISIBLE

        val listener: com.android.volley.Response.Listener<String> = com.android.volley.Response.Listener { response ->

            mRequestCount = 0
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


                // Status 0 carries the folios in result.data and status -1 carries a message to
                // show; any other status leaves the list empty.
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
                setFolioList(mFolioList)
            }
        }


        val errorListener: com.android.volley.Response.ErrorListener = com.android.volley.Response.ErrorListener { e ->
            onFolioListError(this, e)
        }

        val stringRequest: StringRequest = FolioListStringRequest(folioUrl, this, listener, errorListener)
        stringRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // Volley calls retry after a failed attempt; here a 401 shows the session-expired
                // dialog, and because nothing is thrown the request counts as retried.
                val statusCode = error.networkResponse.statusCode
                if (statusCode == 401) (application as AppApplication).showCommonDailog(
                    this@MfuTransactionActivity,
                    getString(R.string.txt_session_expired),
                    getString(R.string.txt_please_login_again_for_continue),
                    "sessionExpired"
                )
            }

            override fun getCurrentTimeout(): Int {
                // Each attempt times out after 50 000 ms.
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        val queue = Volley.newRequestQueue(this)
        queue.add(stringRequest)
    }

}
