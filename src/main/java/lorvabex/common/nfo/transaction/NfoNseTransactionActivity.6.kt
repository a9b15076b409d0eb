package lorvabex.common.nfo.transaction

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.wang.avi.AVLoadingIndicatorView

import lorvabex.activity.AppApplication
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.Utils

import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NfoNseTransactionActivity : AppCompatActivity() {
    private var mBankAdapter: RecycleBankAdapter? = null
    private lateinit var mCalendar: Calendar
    private lateinit var mJsonObjectNfoScheme: JSONObject
    private var mRequestCount = 0
    private var mSIPDateArray: JSONArray? = null
    var mSession: AppSession? = null
    private var mSeletedDate = ""
    private var mDateAfter8days = ""
    private var mPurchaseType = "NRP"
    private var mSchemeType = ""
    private var mSchemeId = ""
    private var mSchemeName = ""
    private var mStartDate = ""
    private var mEndDate = ""
    private var mStartYear = ""
    private var mStartMonth = ""

    // Copies the selected bank mandate into the given request object
    private fun setPaymentTypeMandate(existingMandateObject: JSONObject) {
        try {
            // Every selected mandate writes into the same object, so when several are selected the
            // last one in list order wins.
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
                    existingMandateObject.put("paymentMode", "debitMandate")
                    existingMandateObject.put("bankName", mandateObject.optString("bankName"))
                    existingMandateObject.put("accNo", mandateObject.optString("accNo"))
                    existingMandateObject.put("ifsc", mandateObject.optString("ifsc"))
                    // Mandate entries may carry the branch under either "branchName" or
                    // "bankBranch"; "branchName" takes precedence.
                    if (mandateObject.has("branchName")) {
                        existingMandateObject.put("bankBranch", mandateObject.optString("branchName"))
                    } else {
                        existingMandateObject.put("bankBranch", mandateObject.optString("bankBranch"))
                    }
                    existingMandateObject.put("mandateId", mandateObject.optString("mandateId"))
                    existingMandateObject.put("mandateCode", mandateObject.optString("mandateCode"))
                    existingMandateObject.put("mandateAmount", mandateObject.optString("amount"))
                    existingMandateObject.put("investorName", mandateObject.optString("investorName"))
                    // Whether the first instalment is paid now comes from the checkbox state at
                    // the time of the call, not from the mandate data.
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

    private fun getSchemeDetails() {
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl).smoothToShow()
        var uid: String = ""
        var url: String = ""
        try {
            val reqObj = JSONObject()
            // A broker acts on behalf of the client held in AppApplication; any other login uses
            // the session's own uid and level.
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

            // The JSON objects are joined into the query as their raw string form.
            url = ("https://" + mSession!!.getUserBrokerDomain() + mSession!!.getHostingPath()) +
                Config.GET_TARGET_SCHEME + "schemeGroupId=" +
                mJsonObjectNfoScheme.optString("schemeGroupId") + "&investmentType=" +
                mSchemeType + "&subType=" + this.mPurchaseType+ "&componentForLoader="+obj+ "&investorUid=" +
                uid + "&selectedUser=" + reqObj
            // Decoding runs on the already assembled URL, so any percent sequences in the parts
            // are turned back into plain characters before the request is made.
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
                // Each successful response resets the request counter.
                mRequestCount = 0
                var tempFre: ArrayList<String?>? = null

                tempFre = ArrayList<String?>()
                mSIPDateArray = JSONArray()
                var jsonResult3: JSONObject? = null
                try {
                    val jsonResult = JSONObject(response)
                    val status = jsonResult.optInt("status")
                    // Only status 0 counts as success; any other status hides the form and shows
                    // the not-available message.
                    if (status == 0) {
                        val jsonResult1 = jsonResult.optJSONObject("result")
                        val tempSchemes2 = jsonResult1.optJSONArray("data")
                        // Scheme id and name always come from the first entry of "data"; an empty
                        // array throws and the response is dropped by the catch below.
                        val jsonResult2 = tempSchemes2.getJSONObject(0)
                        mSchemeId = Utils.getSchemeIdFromAll(jsonResult2)
                        mSchemeName = jsonResult2.optString("name")
                        // For type "G", the frequency list comes from the first scheme's
                        // "frequencies" array. For other types, one entry per scheme is built from
                        // its "dividendFrequency".
                        if (mSchemeType.equals("G", ignoreCase = true)) {
                            jsonResult3 = tempSchemes2.getJSONObject(0)
                            mSIPDateArray = jsonResult3.optJSONArray("daysOfTheMonth")
                            val tempFreArray = jsonResult3.getJSONArray("frequencies")
                            val temp = tempFreArray.length()
                            var i = 0
                            while (i < temp) {
                                val eachObject = tempFreArray.getString(i)
                                val username = eachObject.toUpperCase()
                                val email = setUsername(username)!!
                                tempFre.add(email)
                                i++
                            }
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
                                    var dividendFrequency = eachObject.optString("dividendFrequency")

                                    // Empty and "null" values are passed on unchanged; only real
                                    // frequencies are upper-cased before mapping.
                                    if (dividendFrequency != "" && !dividendFrequency.equals(
                                            "null",
                                            ignoreCase = true
                                        )
                                    ) {
                                        dividendFrequency = dividendFrequency.toUpperCase()
                                    }
                                    val username = setUsername(dividendFrequency)
                                    tempFre.add(username)
                                    i++
                                }
                            }
                        }
                        findViewById<TextView>(R.id.tvErrorMessage).visibility = View.GONE
                        // The frequency row is shown for every successful response, while the
                        // extra SIP section is shown only for the "SIP" purchase type.
                        if (mPurchaseType.equals("SIP", ignoreCase = true)) {
                            findViewById<LinearLayout>(R.id.llOtherPart).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.relFrequency).visibility = View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.llOtherPart).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.relFrequency).visibility = View.VISIBLE
                        }
                        findViewById<AVLoadingIndicatorView>(R.id.pb_avl).smoothToHide()
                        // The frequency choices are applied after the date fields have been filled
                        // above.
                        setFrequently(tempFre!!)
                    } else {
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
        val stringRequest = object : StringRequest(Request.Method.GET, url, listener, errorListener) {}
        stringRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // A 401 means the session has expired, and the user is shown the login-again
                // dialog.
                if (error.networkResponse.statusCode == 401) {
                    val appApp = application as AppApplication
                    appApp.showCommonDailog(
                        this@NfoNseTransactionActivity,
                        this@NfoNseTransactionActivity.getString(R.string.txt_session_expired),
                        this@NfoNseTransactionActivity.getString(R.string.txt_please_login_again_for_continue),
                        "sessionExpired"
                    )
                }
            }

            // The timeout is 50000 milliseconds, and the same number is reported as the retry
            // count.
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        Volley.newRequestQueue(this).add(stringRequest)
    }


    private fun setDate() {
        try {
            val row = ArrayList<String>()

            for (i in 0 until mSIPDateArray!!.length()) {
                val temp = mSIPDateArray!!.getString(i).toInt()
                // Days are zero-padded (5 becomes "05") so they compare equal to the two-digit day
                // that "yyyy-MM-dd" gives for the target date.
                val dateData = String.format("%02d", temp)
                row.add(dateData)
            }

            val dateAdapter = ArrayAdapter<String>(this, R.layout.list_item, row)
            dateAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
            val spDate = findViewById<AutoCompleteTextView>(R.id.spDate)
            spDate.setAdapter(dateAdapter)

            mCalendar = Calendar.getInstance()
           // The default SIP day is looked up eight days ahead of today, and that target date is
           // kept in mDateAfter8days.
           mCalendar.add(Calendar.DATE, 8)
            val sdf = SimpleDateFormat("yyyy-MM-dd")

            val currentDate = sdf.format(mCalendar.time)
            mDateAfter8days = currentDate

            val dateComplete = currentDate.split("-").toTypedArray()

            // Falls back to the first date when no SIP date is on or after the target day
            var pos = 0
            // If the target day is not an offered SIP day, the first offered day on or after it is
            // chosen. Example: the target day is "23" and the row holds "05", "10", "28", so "28"
            // is picked at pos 2. If no day qualifies, the text is left at row[0] and pos stays 0.
            if (!row.contains(dateComplete[2])) {
                var str = ""

                for (i in row.indices) {
                    if (row[i].toInt() >= dateComplete[2].toInt()) {
                        str = row[i]

                        spDate.setText(str, false)
                        pos = i
                        break
                    }
                    // Sets the fallback text on every pass that does not match; the break above
                    // overwrites it once a matching day is found.
                    spDate.setText(row[0]+"", false)
                }

            } else {
                pos = dateAdapter.getPosition(dateComplete[2])
                findViewById<AutoCompleteTextView>(R.id.spDate).setText(spDate.adapter.getItem(pos).toString()+"", false)
            }

            // The second date field always mirrors the chosen start day and cannot be edited by
            // the user.
            findViewById<AutoCompleteTextView>(R.id.spDate2).setText(row[pos]+"")
            findViewById<AutoCompleteTextView>(R.id.spDate2).isEnabled = false
            findViewById<AutoCompleteTextView>(R.id.spDate2).isClickable = false

            // Start and end share the same day of the month; only the year and month differ
            // elsewhere.
            mStartDate = row[pos].toString()+""
            mEndDate = row[pos].toString()+""


            findViewById<AutoCompleteTextView>(R.id.spDate).onItemClickListener =
                AdapterView.OnItemClickListener { parent, _, position, id ->
                    val selectedItem = parent.getItemAtPosition(position) as String

                    mStartDate = selectedItem
                    mEndDate = mStartDate
                    findViewById<AutoCompleteTextView>(R.id.spDate2).setText(
                        mStartDate
                    )

                    // Rebuilt on every pick so the selected date follows the new day, with the
                    // current start year and month.
                    mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
                }

            // Built once here with the default day; if no day is picked later, this value stands.
            mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }
}
