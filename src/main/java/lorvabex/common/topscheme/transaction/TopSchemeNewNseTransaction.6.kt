package lorvabex.common.topscheme.transaction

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
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TopSchemeNewNseTransaction : AppCompatActivity() {

    var mSession: AppSession? = null
    private var mRequestCount = 0
    private lateinit var mJsonObjectNfoScheme: JSONObject
    private var mSchemeName = ""
    private lateinit var mCalendar: Calendar
    private var mYearList: ArrayList<String>? = null
    private var mMonthListNumber: ArrayList<String>? = null
    private var mDateAfter8days = ""
    private var mSIPDateArray: JSONArray? = null
    private var mPurchaseType = "NRP"
    private var mSchemeType = ""
    private var mPosFreQuency = -1
    private var mSchemeId = ""

    private var mStartDate = ""
    private var mStartMonth = ""
    private var mStartYear = ""

    private var mFrequency = ""
    private var mSeletedDate = ""

    private var mEndDate = ""

    private fun getSchemeDetails() {
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl).smoothToShow()
        var finalURL: String? = ""
        var uid = ""
        var levelNo: String? = ""
        try {
            val mJsonObjectTransfer = JSONObject()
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
            finalURL = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_TARGET_SCHEME + "schemeGroupId=" + schemeGroupID + "&investmentType=" + mSchemeType + "&subType=" + mPurchaseType + "&componentForLoader=" + mJsonObjectLoaderData + "&investorUid=" + uid + "&selectedUser=" + mJsonObjectTransfer
            // The query is assembled with raw JSON objects and then URL-decoded, so any percent
            // sequences in the domain, path or values are turned back into literal characters
            // before the request is built; on UnsupportedEncodingException or JSONException
            // finalURL keeps whatever value it had reached, possibly the empty string.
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

                // Clears the counter on any successful HTTP response, including one whose status
                // field reports failure.
                mRequestCount = 0

                val mListFrequency = arrayListOf<String?>()
                mSIPDateArray = JSONArray()


                try {
                    val jsonObjectResult = JSONObject(response)

                    if (jsonObjectResult.optInt("status") == 0) {
                        val res = jsonObjectResult.optJSONObject("result")
                        val mJsonArrayData = res.optJSONArray("data")
                        // getJSONObject(0) throws on an empty data array; the exception lands in
                        // the silent catch below, leaving the loader visible and the frequency
                        // list unset.
                        val mJsonObjectData = mJsonArrayData.getJSONObject(0)
                        mSchemeId = Utils.getSchemeIdFromAll(mJsonObjectData)
                        mSchemeName = mJsonObjectData.optString("name")

                        // Scheme type "G" takes its frequencies from the first entry's frequencies
                        // array; other types take one dividendFrequency per data entry.
                        if (mSchemeType.equals("G", true)) {

                            val mJsonObjectData = mJsonArrayData.getJSONObject(0)
                            mSIPDateArray = mJsonObjectData.optJSONArray("daysOfTheMonth")
                            val frequencyArray = mJsonObjectData.getJSONArray("frequencies")

                            val frequencyArrayLength = frequencyArray.length()
                            for (i in 0 until frequencyArrayLength) {
                                var frequency = frequencyArray.getString(i)

                                frequency = frequency.uppercase(Locale.getDefault())
                                // The non-null assertion throws if setUsername returns null for a
                                // frequency, which aborts the whole response handling through the
                                // silent catch.
                                frequency = setUsername(frequency)!!
                                mListFrequency.add(frequency)
                            }
                            setDate()
                            setMonth()
                            setMonth2()
                            setYear2()

                        } else {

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
                                    // Blank or literal "null" values are passed through unchanged
                                    // so setUsername still receives them in their original form.
                                    if (frequency.isNotEmpty() && !frequency.equals("null",ignoreCase = true)){
                                        frequency = frequency.uppercase(Locale.getDefault())
                                    }
                                    mListFrequency.add(setUsername(frequency))
                                }
                            }
                        }

                        findViewById<TextView>(R.id.tvErrorMessage).visibility = View.GONE
                        // Only SIP shows the date and month section; both branches keep the
                        // frequency row visible.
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
                    // The raw error body is wrapped only to read it back as the message and parse
                    // its "error" field for the toast.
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
            } as Response.ErrorListener){
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                // The session cookie is sent with every attempt; a null cookie or a null session
                // throws here.
                headers.put("Cookie", mSession!!.sessionCookie)
                return headers
            }
        }

        stringRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null for timeouts and connection failures, so this check
                // throws a NullPointerException in those cases rather than reaching the 401
                // branch.
                if (error.networkResponse.statusCode == 401) {
                    (application as AppApplication).showCommonDailog(this@TopSchemeNewNseTransaction,getString(R.string.txt_session_expired),getString(R.string.txt_please_login_again_for_continue),"sessionExpired")

                }
            }

            override fun getCurrentRetryCount(): Int {
                // Returning a constant count from a custom RetryPolicy means Volley never sees the
                // count grow; whether a request is retried depends only on retry() throwing, and
                // this retry() never throws.
                return 50000
            }

            @Throws(VolleyError::class)
            override fun getCurrentTimeout(): Int {
                // Timeout is in milliseconds, so each attempt waits up to 50 seconds.
                return 50000
            }
        }

        Volley.newRequestQueue(this).add(stringRequest)
    }



    private fun setFrequently(frequencyArray: MutableList<String?>) {

        try {
            val mFrequencyAdapter = ArrayAdapter(
                this,R.layout.list_item, frequencyArray)
            mFrequencyAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
            findViewById<AutoCompleteTextView>(R.id.spFrequency).setAdapter(mFrequencyAdapter)
            findViewById<AutoCompleteTextView>(R.id.spFrequency)
                .onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                mFrequency = parent.getItemAtPosition(position) as String
                // Looks up the position by value, so duplicate frequency labels always resolve to
                // the first match.
                val freLenght = frequencyArray.size
                for (i in 0 until freLenght) {
                    if (frequencyArray[i] == mFrequency) {
                        mPosFreQuency = i

                        break
                    }
                }

                // With more than one frequency, the selection is moved to index 1
                if (frequencyArray.isNotEmpty() && frequencyArray.size > 1) {
                    findViewById<AutoCompleteTextView>(R.id.spFrequency).setSelection(1)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }



    private fun setDate() {
        try {
            val mDateFinalList: MutableList<String> = ArrayList()

            val listDate = mSIPDateArray

            val length = listDate!!.length()
            for (i in 0 until length) {
                val str = listDate.getString(i)
                // Throws NumberFormatException on a non-numeric day, which drops into the catch
                // and leaves the date list and defaults unset.
                val s = String.format("%02d", str.toInt())
                mDateFinalList.add(s)
            }

            val mDateAdapter: ArrayAdapter<String> = ArrayAdapter(
                this,R.layout.list_item,
                mDateFinalList)
            mDateAdapter.setDropDownViewResource(R.layout.spinner_dropdown)

            findViewById<AutoCompleteTextView>(R.id.spDate).setAdapter(mDateAdapter)


            // Shares the same eight-day offset as setMonth so the default day and the first month
            // offered refer to the same date.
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
            // Days are zero-padded to two digits by the loop above, so they compare equal to the
            // "dd" part of the yyyy-MM-dd string; e.g. today plus 8 landing on the 5th gives "05".
            if (mDateFinalList.contains(mSplitDate[2])) {
                pos = mDateAdapter.getPosition(mSplitDate[2])
                strDate =
                    findViewById<AutoCompleteTextView>(R.id.spDate).adapter.getItem(
                        pos).toString()
                findViewById<AutoCompleteTextView>(R.id.spDate).setText(strDate, false)
            } else {
                // When no offered day is on or after the target day, the loop ends having set the
                // first offered day, which wraps to the next month's earliest date. If
                // mDateFinalList is empty, pos stays -1 and the index below throws, which the
                // catch swallows.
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

            // The second date field mirrors the start day and is locked, so the end date always
            // equals the start day.
            findViewById<AutoCompleteTextView>(R.id.spDate2).setText(mDateFinalList[pos])
            findViewById<AutoCompleteTextView>(R.id.spDate2).isEnabled = false
            findViewById<AutoCompleteTextView>(R.id.spDate2).isClickable = false

            mStartDate = mDateFinalList[pos]
            mEndDate = mDateFinalList[pos]

            findViewById<AutoCompleteTextView>(
                R.id.spDate).onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                mStartDate = parent.getItemAtPosition(position) as String
                mEndDate = mStartDate
                findViewById<AutoCompleteTextView>(R.id.spDate2).setText(mStartDate)
                // mStartYear is not assigned in this class's shown methods, so the year part here
                // is whatever another setter left, or empty.
                mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
            }
            mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
        } catch (ignore: java.lang.Exception) {
            ignore.printStackTrace()
        }
    }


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
            // Adding whole months to the already shifted date gives three consecutive months
            // starting from today plus 8 days, e.g. a target of 2024-01-31 yields 2024-01-31,
            // 2024-02-29 and 2024-03-29, since Calendar clamps the day.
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
                // Years are kept once each, so a range spanning December to February gives two
                // entries.
                if (!mYearList!!.contains(dateArr[0].toInt().toString())) {
                    mYearList!!.add(dateArr[0].toInt().toString())
                }
            }

            // setYear reads mYearList, so it has to run after the loop fills it.
            setYear()

            val mMonthAdapter: ArrayAdapter<*> = ArrayAdapter(
                this,R.layout.list_item,
                mMonthListStr)
            mMonthAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
            findViewById<AutoCompleteTextView>(R.id.spMonth).setAdapter(mMonthAdapter)
            findViewById<AutoCompleteTextView>(R.id.spMonth).setText(
                findViewById<AutoCompleteTextView>(R.id.spMonth).adapter.getItem(0).toString(), false
            )

            // This stores the display text from formatMonth, not the numeric month kept in
            // mMonthListNumber, so mSeletedDate holds whatever format formatMonth returns.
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



}
