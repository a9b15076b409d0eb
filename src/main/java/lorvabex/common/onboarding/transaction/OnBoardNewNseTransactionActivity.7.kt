package lorvabex.common.onboarding.transaction

import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.textfield.TextInputLayout
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar

import kotlin.text.Charsets

import org.json.JSONException
import org.json.JSONObject

class OnBoardNewNseTransactionActivity : AppCompatActivity() {
    private var mSession: AppSession? = null
    private var mRequestCount = 0

    private var mPurchaseType = "NRP"

    private var mYearList: ArrayList<String>? = null // YEAR LIST
    private var mMonthListNumber: ArrayList<String>? = null // MONTH LIST

    private var mYearList2: ArrayList<String>? = null // YEAR LIST
    private var mMonthListNumber2: ArrayList<String>? = null // MONTH LIST

    private var mStartDate: String = ""
    private var mEndDate: String = ""
    private var mStartMonth: String = ""
    private var mStartYear: String = ""
    private var mEndMoth: String = ""
    private var mEndYear: String = ""

    private var mSeletedDate: String = ""
    private var mSeletedEndDate: String = ""

    private var mJsonTopSchemeList: List<JSONObject>? = null

    private var mPosScheme: Int = -1

    private var mDateAfter8days: String = ""

    private fun setMonth() {
        try {
            mYearList = ArrayList()
            mMonthListNumber = ArrayList()

            val mMonthList = ArrayList<String>()
            val sdf1 = SimpleDateFormat("yyyy-MM-dd")
            val c = Calendar.getInstance()

            // The first selectable start date is eight days ahead; the next two entries step one
            // and two months on from that date, giving three months in all.
            c.add(Calendar.DATE, 8) // EIGHT DAYS AFTER CURRENT DATE
            val firstMonth = sdf1.format(c.time)
            mMonthList.add(firstMonth)


            c.add(Calendar.MONTH, 1) // ONE MONTH LATER
            mMonthList.add(sdf1.format(c.time))

            c.add(Calendar.MONTH, 1) // TWO MONTHS LATER
            mMonthList.add(sdf1.format(c.time))

            val mSize = mMonthList.size

            // Each entry is split as year, month, day: the two-digit month goes to
            // mMonthListNumber and the list item is replaced by its display name, so both lists
            // share positions.
            for (i in 0 until mSize) {
                val date =
                    mMonthList[i].split("-".toRegex())
                        .toTypedArray()
                mMonthListNumber!!.add(date[1])
                mMonthList[i] = formatMonth(date[1])

                // ADD YEAR TO LIST
                if (!mYearList!!.contains(date[0].toInt().toString())) {
                    mYearList!!.add(date[0].toInt().toString())
                }
            }

            // setYear needs mYearList filled first, so it must run after the loop.
            setYear()

            // MONTH
            val mAdapterCommon =
                ArrayAdapter<String>(this, R.layout.list_item, mMonthList)
            mAdapterCommon.setDropDownViewResource(R.layout.spinner_dropdown)
            findViewById<AutoCompleteTextView>(R.id.spMonth).setAdapter(mAdapterCommon)
            findViewById<AutoCompleteTextView>(R.id.spMonth).setText(findViewById<AutoCompleteTextView>(R.id.spMonth).adapter.getItem(0).toString(), false)
            mStartMonth = findViewById<AutoCompleteTextView>(R.id.spMonth).adapter.getItem(0).toString()

            findViewById<AutoCompleteTextView>(R.id.spMonth).setOnItemClickListener { parent, view, position, id ->
                mStartMonth = parent.getItemAtPosition(position) as String
                mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
            }
            // Built once here so the selected date exists before the user touches the field; the
            // listeners rebuild it on each pick.
            mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setMonth2() {
        try {
            val formatter = DecimalFormat("00")
            val mMonthList = ArrayList<String>()
            mMonthListNumber2 = ArrayList()

            // DecimalFormat("00") pads to two digits, for example 3 becomes "03", matching the
            // month form of the "yyyy-MM-dd" dates.
            for (i in 1..12) {
                val month = formatter.format(i.toLong())
                mMonthListNumber2!!.add(month)
                mMonthList.add(formatMonth(month))
            }

            // MONTH
            val mAdapterCommon =
                ArrayAdapter<String>(this, R.layout.list_item, mMonthList)
            findViewById<AutoCompleteTextView>(R.id.spMonth2).setAdapter(mAdapterCommon)

            // "MMM" gives the short month name, which is looked up in the adapter of names from
            // formatMonth; if the two differ, the position is -1 and getItem throws, caught below.
            val sdf1 = SimpleDateFormat("yyyy-MMM-dd")
            val c = Calendar.getInstance()

            // The default end month is the one a year and eight days after today.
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
            findViewById<AutoCompleteTextView>(R.id.spYear).setText(findViewById<AutoCompleteTextView>(R.id.spYear).adapter.getItem(spinnerPosition).toString(), false)
            mStartYear = findViewById<AutoCompleteTextView>(R.id.spYear).adapter.getItem(spinnerPosition).toString()

            // With a single possible year there is nothing to pick, so the year field is locked.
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

    private fun setYear2() {
        try {
            // YEAR
            mYearList2 = ArrayList()
            val c = Calendar.getInstance()

            // The first end year comes from one year, one month and eight days after today, so a
            // start near the year end moves it to the following year.
            c.add(Calendar.YEAR, 1) // ONE YEAR AFTER CURRENT DATE
            c.add(Calendar.MONTH, 1)
            c.add(Calendar.DATE, 8) // EIGHT DAYS LATER

            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val formattedDate = sdf.format(c.time)
            val year =
                formattedDate.split("-".toRegex()).toTypedArray()[0].toInt()

            // End years run from that year up to 2099 inclusive.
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
        findViewById<ProgressBar>(R.id.pb_load_folio).visibility = View.VISIBLE
        findViewById<TextInputLayout>(R.id.til_folio).isEnabled = false

        var mUrl: String? = ""

        try {
            var uid: String? = ""
            var levelNo: String? = ""
            // A broker signed in acts for the client held in AppApplication, so the uid and
            // levelNo sent are the client's, not the broker's.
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
                // Needs mPosScheme to point into the list whenever the list is set; with its
                // starting value of -1 this index throws, and the catches below handle only
                // encoding and JSON errors.
                val mMFSchemeDetail = mJsonTopSchemeList!![mPosScheme]
                if (mMFSchemeDetail != null) {
                    schemeGroupId = mMFSchemeDetail.optString("schemeGroupId")
                }
            }

            val mBaseUrl = mSession!!.userBrokerDomain.toString()
            mUrl =
                "https://" + mBaseUrl + mSession!!.hostingPath + Config.GET_INVESTMENT_TYPE + "schemeGroupId=" +
                        schemeGroupId + "&subType=" + mPurchaseType + "&investorUid=" + uid + "&selectedUser=" + mSendObject
            // Decoding runs over the whole URL after the query is built, so any percent escapes in
            // the parts, including the raw JSON of selectedUser, are turned back into literal
            // characters before the request is sent.
            mUrl = URLDecoder.decode(mUrl, "UTF-8")


        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Captured so the listener logs the exact URL that was requested; stays empty if building
        // it failed above.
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
            findViewById<ProgressBar>(R.id.pb_load_folio).visibility = View.GONE
            findViewById<TextInputLayout>(R.id.til_folio).isEnabled = true
            // A success resets the request counter so later calls start fresh.
            mRequestCount = 0
            try {
                val mJsonCategoryDetail = JSONObject(response)
                if (mJsonCategoryDetail.optInt("status") == 0) {
                    findViewById<LinearLayout>(R.id.llSchemeType).visibility = View.VISIBLE
                    // Each optJSONObject can return null when the key is missing; the chained call
                    // then throws and the catch below swallows it, leaving all three radio buttons
                    // hidden.
                    val allowedInvestmentTypes = mJsonCategoryDetail.optJSONObject("result").optJSONObject("data").optJSONArray("allowedInvestmentTypes")

                    // All options start hidden and only those named in allowedInvestmentTypes are
                    // shown again, so a previous response cannot leave stale choices visible.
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
                    Toast.makeText(this@OnBoardNewNseTransactionActivity, mJsonCategoryDetail.optString("message"), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            if (error.networkResponse != null && error.networkResponse.data != null) {
                try {
                    // The error body is expected to be JSON with an "error" field, shown as a long
                    // toast.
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
                val params: MutableMap<String, String> = HashMap()
                params["Content-Type"] = "application/json; charset=utf-8"
                params["access_token"] = mSession!!.bearerToken.toString()
                // The hash header is the MD5 value of the user name followed by the plain user
                // name.
                val mHash = mSession!!.userNameMD5 + mSession!!.userName
                params[Config.DATA_KEY_HASH] = mHash
                return params
            }
        }
        // Fifty seconds per attempt, reported to the request as its current timeout.
        val socketTimeoutMillis = 50000
        strReq.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return socketTimeoutMillis
            }

            override fun getCurrentRetryCount(): Int {
                // Returns the timeout value as the retry count; only retry() decides what happens
                // on failure, and it never rethrows, so the request is not given up by this
                // policy.
                return socketTimeoutMillis
            }

            override fun retry(error: VolleyError) {
                // The 401 check runs from retry(), so any error without an HTTP response (timeout,
                // no connection) makes networkResponse null and this line throw inside the request
                // queue.
                if (error.networkResponse.statusCode == 401) {
                    (application as AppApplication).showCommonDailog(
                        this@OnBoardNewNseTransactionActivity,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue),
                        "sessionExpired"
                    )
                }
            }
        })
        Volley.newRequestQueue(this@OnBoardNewNseTransactionActivity).add(
            strReq
        )
    }

}
