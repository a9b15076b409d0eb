package lorvabex.common.onboarding.transaction

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.RelativeLayout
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
import com.iw.wealthtracker.R
import com.wang.avi.AVLoadingIndicatorView

import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.Utils

import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OnBoardNewNseTransactionActivity : AppCompatActivity() {
    var mSession: AppSession? = null
    private var mPosScheme = -1
    private var mJsonTopSchemeList: List<JSONObject>? = null
    private var mSchemeType = ""
    private var mPurchaseType = "NRP"
    private var mSchemeName = ""
    private var mSchemeId = ""
    private var mSIPDateArray: JSONArray? = null

    private var mRequestCount = 0
    private var mDateAfter8days = ""

    private lateinit var mCalendar: Calendar
    private var mStartDate = ""
    private var mEndDate = ""
    private var mStartYear = ""
    private var mStartMonth = ""

    private var mSeletedDate = ""

    private fun makeDropDownOnlyView() {
        // When dropdown comes and user click on down arrow,only then it will show below(View) in drop down.
        // make view for drop down only
        findViewById<AutoCompleteTextView>(R.id.spFund).tag = findViewById<AutoCompleteTextView>(R.id.spFund).keyListener
        // The original key listener is kept in the view tag before being cleared, so it can be
        // restored later to make the field editable again; until then, typing cannot filter the
        // dropdown.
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
            // mPosScheme starts at -1, so a scheme must have been chosen from mJsonTopSchemeList
            // before this call, or get(-1) throws outside the caught exception types.
            schemeGroupId = mJsonTopSchemeList?.get(mPosScheme)?.optString("schemeGroupId")
            getSchemeDetailsUrl = ("https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath
                    + Config.GET_TARGET_SCHEME
                    + "schemeGroupId=" + schemeGroupId
                    + "&investmentType=" + mSchemeType + "&" + "subType=" + mPurchaseType + "&" + "componentForLoader="
                    + componentJson + "&investorUid=" + uid + "&selectedUser=" + userJson)

            // The assembled URL is decoded rather than encoded, so the JSON objects appended to it
            // go out with their braces and quotes unescaped; a decoding failure leaves the
            // undecoded string in place.
            getSchemeDetailsUrl = URLDecoder.decode(getSchemeDetailsUrl, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val successListener = Response.Listener<String> { s ->
            getSchemeDetailsUrl?.let { insertApiData(it, "GET REQUEST URL", s, TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_TARGET_SCHEME) }
            mRequestCount = 0
            findViewById<AVLoadingIndicatorView>(R.id.pb_avl).smoothToHide()
            val list = ArrayList<String?>()
            mSIPDateArray = JSONArray()
            try {
                val jsonObject = JSONObject(s)
                if (jsonObject.optInt("status") == 0) {
                    val jsonResultObject = jsonObject.optJSONObject("result")
                    val jsonArray = jsonResultObject.optJSONArray("data")
                    // Only the first data entry supplies the scheme id, the name and the SIP days;
                    // for non-"g" types every entry still contributes a dividend frequency to the
                    // list.
                    val jobjfrequship = jsonArray.getJSONObject(0)
                    mSchemeId = Utils.getSchemeIdFromAll(jobjfrequship)
                    mSchemeName = jobjfrequship.optString("name")
                    if (mSchemeType.equals("g", ignoreCase = true)) {
                        val jsonObject1 = jsonArray.getJSONObject(0)
                        mSIPDateArray = jsonObject1.optJSONArray("daysOfTheMonth")
                        val jsonArrayOfFrequency = jsonObject1.getJSONArray("frequencies")
                        for (i in 0 until jsonArrayOfFrequency.length()) {
                            val frequencyName: String = jsonArrayOfFrequency.getString(i).uppercase(Locale.getDefault())
                            // The !! throws if setUsername returns null; the catch below swallows
                            // it silently, leaving the frequency list unset and the loader hidden.
                            list.add(setUsername(frequencyName)!!)
                        }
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
                                // Empty or literal "null" keys are passed through without
                                // uppercasing, so setUsername also receives those raw values.
                                if (frequencyKey != "" && !frequencyKey.equals("null", ignoreCase = true)) frequencyKey = frequencyKey.uppercase(Locale.getDefault())
                                list.add(setUsername(frequencyKey))
                            }
                        }
                    }
                    findViewById<TextView>(R.id.tvErrorMessage).visibility = View.GONE
                    // The frequency row shows for every successful response, while the date and
                    // month section only shows for SIP purchases.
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

        val errorListener = Response.ErrorListener { error ->
            findViewById<AVLoadingIndicatorView>(R.id.pb_avl).smoothToHide()
            // The error body is expected to be JSON carrying an "error" field, which is shown as a
            // toast; unparseable bodies are only logged.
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
        // The retry count reported here is fixed and retry() never rethrows, so a failed request
        // is not abandoned through this policy; an unauthorized status instead shows the
        // session-expired dialog.
        getSchemeDetailsRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null on connection failures, so this dereference can throw
                // for errors that have no HTTP response.
                if (error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    (application as AppApplication).showCommonDailog(this@OnBoardNewNseTransactionActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                    )
                }
            }
        }
        // A new request queue is created on each call rather than shared across calls.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(getSchemeDetailsRequest)
    }

    private fun setDate() {
        try {
            val list = ArrayList<String>()
            for (i in 0 until mSIPDateArray!!.length()) {
                // Each day is parsed and zero-padded to two digits, for example "5" becomes "05",
                // so the entries can be matched against the day part of a yyyy-MM-dd date.
                list.add(String.format("%02d", mSIPDateArray!!.getString(i).toInt()))
            }

            val adapter = ArrayAdapter(this, R.layout.list_item, list)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown)
            findViewById<AutoCompleteTextView>(R.id.spDate).setAdapter(adapter)

            var dateTime = 0
            mCalendar = Calendar.getInstance()
            // The default start day is the first SIP day on or after today plus eight days,
            // carried across a month boundary by Calendar.
            mCalendar.add(Calendar.DAY_OF_MONTH, 8)
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            mDateAfter8days = sdf.format(mCalendar.time)
            val splitDates = mDateAfter8days.split("-".toRegex()).toTypedArray()
            // The day from the date eight days ahead is zero-padded ("2024-03-05" gives "05"),
            // which matches the "%02d" entries in the list, so a plain string comparison works
            // here.
            if (list.contains(splitDates[2])) {
                dateTime = adapter.getPosition(splitDates[2])
                findViewById<AutoCompleteTextView>(R.id.spDate).setText(findViewById<AutoCompleteTextView>(R.id.spDate).adapter.getItem(dateTime).toString(), false)
            } else {
                // pick the first available day on or after the date 8 days ahead
                for (i in list.indices) {
                    // Days are compared as integers so that "09" and "10" order correctly; if no
                    // listed day is on or after the target, the first entry is left showing while
                    // dateTime stays 0.
                    if (list[i].toInt() >= splitDates[2].toInt()) {
                        findViewById<AutoCompleteTextView>(R.id.spDate).setText(list[i], false)
                        dateTime = i
                        break
                    } else {
                        findViewById<AutoCompleteTextView>(R.id.spDate).setText(list[0], false)
                    }
                }
            }
            // This reads list[dateTime] with no empty check, so an empty daysOfTheMonth array
            // throws here and is swallowed by the catch below, leaving mStartDate, mEndDate and
            // mSeletedDate unchanged.
            findViewById<AutoCompleteTextView>(R.id.spDate2).setText(list[dateTime])
            findViewById<AutoCompleteTextView>(R.id.spDate2).isEnabled = false
            findViewById<AutoCompleteTextView>(R.id.spDate2).isClickable = false
            mStartDate = list[dateTime]
            mEndDate = list[dateTime]
            findViewById<AutoCompleteTextView>(R.id.spDate).onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
                mStartDate = parent.getItemAtPosition(position) as String
                mEndDate = mStartDate
                findViewById<AutoCompleteTextView>(R.id.spDate2).setText(mStartDate)
                // The end date is kept equal to the start date, and spDate2 only mirrors spDate;
                // it is disabled above so it cannot be changed on its own.
                mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
            }

            // Built from mStartYear and mStartMonth as they stand now, so setMonth and setYear2
            // running after setDate do not update this value until a day is picked again.
            mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
