package lorvabex.common.nfo.transaction

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.AuthFailureError
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.textfield.TextInputLayout
import com.iw.wealthtracker.BuildConfig
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.Constant
import lorvabex.utils.TimeDateUtils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NfoNseTransactionActivity : AppCompatActivity() {
    private var mRequestCount: Int =0
    var mSession: AppSession? = null
    private var mDateAfter8days: String = ""
    private var mPurchaseType = "NRP"

    private lateinit var mJsonObjectNfoScheme: JSONObject
    private fun getInvestmentType() {
        findViewById<ProgressBar>(R.id.pb_load_folio).visibility = View.VISIBLE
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
            URL =
                "https://" + mFundDomainURL + mSession!!.hostingPath + Config.GET_INVESTMENT_TYPE + "schemeGroupId=" + schemeGroupId + "&subType=" + mPurchaseType + "&investorUid=" + userId + "&selectedUser=" + selectedUser
            // The whole URL, including the raw JSON of selectedUser, is decoded rather than
            // encoded, so braces and quotes reach Volley unescaped; any %XX already present in uid
            // or schemeGroupId is turned back into its character here.
            URL = URLDecoder.decode(URL, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Captured after the try so the response listener logs the same URL that was requested; if
        // building failed, this is the empty string and the request is still queued.
        val finalUrl = URL
        val stringRequest: StringRequest = object : InvestmentTypeStringRequest(
            Request.Method.GET, URL, this,
            Response.Listener { response ->
                findViewById<ProgressBar>(R.id.pb_load_folio).visibility = View.GONE
                findViewById<TextInputLayout>(R.id.til_folio).isEnabled = true
                // Reset on any successful response, whatever its status field holds.
                mRequestCount = 0
                try {
                    val folios: JSONObject
                    folios = JSONObject(response)
                    val reqUrl: String? = finalUrl
                    if (reqUrl != null) {
                        val date: String = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                        insertApiData(reqUrl, "GET REQUEST URL", response, date, Config.GET_INVESTMENT_TYPE)
                    }
                    if (folios.optInt("status") == 0) {
                        findViewById<LinearLayout>(R.id.llSchemeType).visibility = View.VISIBLE
                        // optJSONObject returns null when the key is missing, so a status-0 body
                        // without result.data throws here and is swallowed by the catch below,
                        // leaving the progress bar hidden and the radios unchanged.
                        val obj = folios.optJSONObject("result").optJSONObject("data")
                        val array: JSONArray = obj.optJSONArray("allowedInvestmentTypes")
                        // All three options start hidden so that only types listed by the server
                        // become visible; "D" reveals two buttons, "G" one.
                        findViewById<RadioButton>(R.id.radioSchemeType1).setVisibility(View.GONE)
                        findViewById<RadioButton>(R.id.radioSchemeType2).setVisibility(View.GONE)
                        findViewById<RadioButton>(R.id.radioSchemeType3).setVisibility(View.GONE)
                        // An empty list hides the type group and the rest of the form and shows
                        // the no-type message instead.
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
                    // Non-2xx bodies are expected to be JSON with an "error" field; a body that is
                    // not JSON is only logged.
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
                // networkResponse is null for timeouts and connection errors, so this dereference
                // throws in those cases. A 401 shows the session-expired dialog; since retry never
                // rethrows, Volley keeps retrying.
                if (error.networkResponse.statusCode == 401) {
                    (application as AppApplication).showCommonDailog(
                        this@NfoNseTransactionActivity, getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                    )
                }
            }

            override fun getCurrentTimeout(): Int {
                // 50 seconds per attempt.
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                // Returned as the current count, not a limit; Volley only reads it for reporting,
                // and when retries stop is decided by whether retry() throws.
                return 50000
            }
        }
        Volley.newRequestQueue(this).add(stringRequest)
    }


    private fun setMonth() {
        try {
            val tempList = ArrayList<String>()
            val mMonthList2 = ArrayList<String>()
            mYearList = ArrayList()
            // Keeping spMonth Value2 to fetch corrent month number
            mMonthListNumber = ArrayList()
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val c = Calendar.getInstance()
            // The earliest start date is 8 days from today; the list then adds the same day one
            // and two months later. E.g. from 2024-01-25: 2024-02-02, 2024-03-02, 2024-04-02.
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
                // Numeric months are kept index-aligned with the display names in mMonthList2, so
                // position i in the dropdown maps to mMonthListNumber[i].
                mMonthListNumber!!.add(str[1])
                mMonthList2.add(formatMonth(str[1]))
                val year: Int = str[0].toInt()
                // Years are deduplicated, so the year list has one entry unless the three months
                // cross a year boundary, e.g. Nov, Dec, Jan gives two.
                if (!mYearList!!.contains(year.toString())) {
                    mYearList!!.add(year.toString())
                }
            }
            // setYear reads mYearList, so it must run after the loop above fills it.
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
            mStartMonth =
                ((findViewById<View>(R.id.spMonth) as AutoCompleteTextView).getAdapter().getItem(0))
                    .toString()
            (findViewById<View>(R.id.spMonth) as AutoCompleteTextView).setOnItemClickListener(
                AdapterView.OnItemClickListener { adapterView, view, i, l ->
                    mStartMonth = adapterView.getItemAtPosition(i) as String
                    // The selected date is rebuilt from the three parts on every pick; mStartDate
                    // is never assigned here, so the day part stays whatever it was set to
                    // elsewhere.
                    mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
                })
            mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun setMonth2() {
        try {
            val df = DecimalFormat("00")
            val mMonthListValue2 = ArrayList<String>()
            mMonthListNumber2 = ArrayList()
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
            // The default end month is the month of the date one year and 8 days from today.
            c.add(Calendar.DAY_OF_MONTH, 8)
            // "MMM" yields the month's short name in the default locale; getPosition finds it only
            // if formatMonth produces the same text, otherwise it returns -1 and getItem(-1)
            // throws into the catch.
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

    private fun setYear() {
        try {
            var adapterYear =
                ArrayAdapter(this, R.layout.list_item, mYearList!!)
            (findViewById<View>(R.id.spYear) as AutoCompleteTextView).setAdapter<ArrayAdapter<*>>(
                adapterYear
            )
            // mDateAfter8days starts as "", so unless it has been set, the split gives [""],
            // getPosition returns -1 and getItem(-1) throws, skipping the rest of this method.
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

    private fun setYear2() {
        try {
            mYearList2 = ArrayList()

            // Setting Default date
            val c = Calendar.getInstance()
            c.add(Calendar.YEAR, 1)
            c.add(Calendar.MONTH, 1)
            // The earliest end year is the year of today plus one year, one month and 8 days; e.g.
            // from 2024-12-01 it is 2026.
            c.add(Calendar.DAY_OF_MONTH, 8)
            val mCompareDate = SimpleDateFormat("yyyy-MM-dd").format(c.time)
            val splitCompareDate = mCompareDate.split("-").toTypedArray()
            var i = splitCompareDate[0].toInt()
            // Years run up to 2099 inclusive; if the start year is already 2100 or later the list
            // is empty and getItem(0) throws into the empty catch.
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
            mEndYear =
                ((findViewById<View>(R.id.spYear2) as AutoCompleteTextView).getAdapter().getItem(
                    0
                )).toString()
            (findViewById<View>(R.id.spYear2) as AutoCompleteTextView).setOnItemClickListener(
                AdapterView.OnItemClickListener { adapterView, view, i, l ->
                    mEndYear = adapterView.getItemAtPosition(i) as String
                    mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"
                })
            // Uses the month chosen by setMonth2 if it ran first; otherwise mEndMoth is still
            // empty.
            mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"
        } catch (e: Exception) {
        }
    }


    private var mYearList: java.util.ArrayList<String>? = null
    private var mMonthListNumber: java.util.ArrayList<String>? = null
    private var mYearList2: java.util.ArrayList<String>? = null
    private var mMonthListNumber2: java.util.ArrayList<String>? = null


    private var mSeletedDate: String =""
    private var mSeletedEndDate: String=""

    private var mStartYear: String= ""
    private var mStartMonth: String=""
    private var mStartDate: String=""
    private var mEndDate: String = ""
    private var mEndMoth: String=""
    private var mEndYear: String=""
}

/**
 * A StringRequest that adds session and user headers to each call; the anonymous subclass above
 * relies on it being open.
 */
open class InvestmentTypeStringRequest(
    method: Int,
    mUrl: String?,
    context: Context?,
    listener: Response.Listener<String>?,
    errorListener: Response.ErrorListener?
) : StringRequest(method, mUrl, listener, errorListener) {
    private val mContext: Context?

    init {
        mContext = context
    }

    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String?, String?> {
        // A new AppSession is built from the stored context on every header read, so values
        // reflect the session as it is at send time, not when the request was built.
        val session = AppSession(mContext);
        var acInsProductUid = ""
        if (session.hasLoging && session.loginType == "broker") {
            // Broker logins take the product uid from the broker JSON, others from the session;
            // both values carry the "AcInsProductuid " prefix.
            acInsProductUid =
                "AcInsProductuid " + AppApplication.mJsonObjectBroker.optString("acInsProductuid")
        } else {
            acInsProductUid =  "AcInsProductuid " + session.AcInsProductuid
        }
        val params: MutableMap<String?, String?> = HashMap()
        params["sessionPK"] = session.sessionPK
        // The empty-string concatenation only converts the version code to text.
        params["versionCode"] = BuildConfig.VERSION_CODE.toString() + ""
        params["lt"] = session.lt
        params["ln"] = session.ln
        params["productTypes"] = Constant.PRODUCT_TYPE
        params["isMobile"] = Constant.isMobileNo
        params["uid"] = session.uid
        params["OTPUIDPk"] = Constant.OTPUIDPk
        params["acInsProductuid"] = acInsProductUid
        params["OTPPK"] = Constant.OTPPK
        params["resolution"] = session.screenResolution
        // Must match the user chosen in getInvestmentType: brokers act for the selected client,
        // others for themselves.
        if (session.hasLoging && session.loginType == "broker") {
            params["userType"] = AppApplication.mJsonObjectClient.optString("levelNo")
            params["userUid"] = AppApplication.mJsonObjectClient.optString("uid")
        } else {
            params["userType"] = session.levelNo
            params["userUid"] = session.uid
        }
        return params
    }
}
