package lorvabex.common.topscheme.transaction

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

import org.json.JSONException
import org.json.JSONObject

class TopSchemeNewNseTransaction : AppCompatActivity() {

    private var mMonthListNumber2: ArrayList<String>? = null
    private var mYearList: ArrayList<String>? = null
    private var mYearList2: ArrayList<String>? = null
    private var mSeletedDate = ""
    private var mSeletedEndDate = ""
    private var mDateAfter8days = ""
    private var mPurchaseType = "NRP"
    private var mStartDate = ""
    private var mEndDate = ""
    private var mStartYear = ""
    private var mStartMonth = ""
    private var mEndMoth = ""
    private var mEndYear = ""
    private lateinit var mJsonObjectNfoScheme: JSONObject
    var mSession: AppSession? = null
    private var mRequestCount  = 0

    private fun setMonth2() {
        try {
            val dft = DecimalFormat("00")
            val mNewMonthList = ArrayList<String>()
            mMonthListNumber2 = ArrayList()

            for (i in 1..12) {
                mMonthListNumber2!!.add(dft.format(i))
                mNewMonthList.add(formatMonth(dft.format(i)))
            }

            val arrayAdapter = ArrayAdapter(this, R.layout.list_item, mNewMonthList)
            findViewById<AutoCompleteTextView>(R.id.spMonth2).setAdapter(arrayAdapter)
            val calendar = Calendar.getInstance()
            // One year plus eight days from today sets the default end month, matching the
            // earliest start date offset used elsewhere.
            calendar.add(Calendar.YEAR, 1)
            calendar.add(Calendar.DAY_OF_MONTH, 8)
            val separator = "-"
            val simpleDateFormat = SimpleDateFormat("yyyy"+separator+"MMM"+separator+"dd")
            val ds = simpleDateFormat.format(calendar.time)
            // The MMM pattern yields a short month name, which is looked up among the labels built
            // by formatMonth; if none match, getPosition returns -1 and getItem throws into the
            // catch.
            val p = arrayAdapter.getPosition(ds.split(separator.toRegex()).toTypedArray()[1])
            findViewById<AutoCompleteTextView>(R.id.spMonth2).setText(findViewById<AutoCompleteTextView>(R.id.spMonth2).adapter.getItem(p).toString(), false)
            mEndMoth = findViewById<AutoCompleteTextView>(R.id.spMonth2).adapter.getItem(p).toString()
            findViewById<AutoCompleteTextView>(R.id.spMonth2).setOnItemClickListener { parent, view, position, id ->


                mEndMoth = parent.getItemAtPosition(position) as String
                mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"

           }
            // Built once here with whatever year and day are set so far, so the end date string
            // reflects call order; the listeners rebuild it on each pick.
            mSeletedEndDate=mEndYear+"-"+mEndMoth+"-"+mEndDate
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setYear() {
        try {
            val arrayAdapter = ArrayAdapter(this, R.layout.list_item, mYearList!!)
            findViewById<AutoCompleteTextView>(R.id.spYear).setAdapter(arrayAdapter)
            // The year is taken from mDateAfter8days, which must already hold a "yyyy-..." string
            // present in mYearList, or the lookup fails and the field stays unset.
            val p = arrayAdapter.getPosition(mDateAfter8days.split("-".toRegex()).toTypedArray()[0])
            findViewById<AutoCompleteTextView>(R.id.spYear).setText(findViewById<AutoCompleteTextView>(R.id.spYear).adapter.getItem(p).toString(), false)
            mStartYear = findViewById<AutoCompleteTextView>(R.id.spYear).adapter.getItem(p).toString()
            // A single possible year is shown but cannot be changed.
            if (mYearList!!.size == 1) {
                findViewById<AutoCompleteTextView>(R.id.spYear).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.spYear).isClickable = false
            }
            findViewById<AutoCompleteTextView>(R.id.spYear).setOnItemClickListener { adapterView, _, position, _ ->

                mStartYear = adapterView.getItemAtPosition(position) as String
                mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"

            }
            mSeletedDate=mStartYear+"-"+mStartMonth+"-"+mStartDate
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * End years run from the year of today plus one year, one month and eight days up to 2099; for
     * example, a date in late November gives next year plus one.
     */
    private fun setYear2() {
        try {
            mYearList2 = ArrayList()
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, 1)
            calendar.add(Calendar.MONTH, 1)
            calendar.add(Calendar.DAY_OF_MONTH, 8)
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val ds = simpleDateFormat.format(calendar.time)
            for (i in ds.split("-".toRegex()).toTypedArray()[0].toInt()..2099) {
                mYearList2!!.add(i.toString())

            }
            val arrayAdapter = ArrayAdapter(this, R.layout.list_item, mYearList2!!)
            findViewById<AutoCompleteTextView>(R.id.spYear2).setAdapter(arrayAdapter)
            // The first listed year, the earliest allowed, is the default.
            findViewById<AutoCompleteTextView>(R.id.spYear2).setText(findViewById<AutoCompleteTextView>(R.id.spYear2).adapter.getItem(0).toString(), false)
            mEndYear = findViewById<AutoCompleteTextView>(R.id.spYear2).adapter.getItem(0).toString()
            findViewById<AutoCompleteTextView>(R.id.spYear2).setOnItemClickListener { adapterView, _, position, _ ->

                mEndYear = adapterView.getItemAtPosition(position) as String
                mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"

            }
            mSeletedEndDate=mEndYear+"-"+mEndMoth+"-"+mEndDate
        }  catch (e: Exception) {
        }
    }

    private fun onMonthSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        mStartMonth = parent.getItemAtPosition(position) as String
        mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"

    }

    private fun getInvestmentType() {
        findViewById<ProgressBar>(R.id.pb_load_folio).visibility = View.VISIBLE
        findViewById<TextInputLayout>(R.id.til_folio).isEnabled = false
        // Starts as an empty string so that, if building the URL throws, the request is still
        // created with whatever was assigned last rather than with null.
        var getUrl: String? = ""
        try {
            val jsonObject = JSONObject()
            val uid: String
            val levelNo: String?
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }

            jsonObject.put("uid", uid)
            jsonObject.put("levelNo", levelNo)
            val schemeGroupId = mJsonObjectNfoScheme.optString("schemeGroupId")
            getUrl = "https://${mSession!!.userBrokerDomain}${mSession!!.hostingPath}" + Config.GET_INVESTMENT_TYPE + "schemeGroupId=${schemeGroupId}&subType=$mPurchaseType&investorUid=$uid&selectedUser=${jsonObject}"

            // The decode runs over the whole URL after the JSON of selectedUser is spliced in raw,
            // so any percent sequences in uid, schemeGroupId or the session host are turned back
            // into literal characters before the request is built.
            getUrl = URLDecoder.decode(getUrl, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val stringRequest: StringRequest = object : StringRequest(Request.Method.GET, getUrl, Response.Listener { response ->
            if(getUrl!=null){
                val currentDateTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                val message = Config.GET_INVESTMENT_TYPE
                insertApiData(getUrl, "GET REQUEST URL", response, currentDateTime, message)
            }

            findViewById<ProgressBar>(R.id.pb_load_folio).visibility = View.GONE
            findViewById<TextInputLayout>(R.id.til_folio).isEnabled = true
            // A successful response resets the counter, so any count kept across calls starts
            // again from zero after each good reply.
            mRequestCount = 0
            try {
                val jsonObject = JSONObject(response)
                if (jsonObject.optInt("status") == 0) {
                    findViewById<LinearLayout>(R.id.llSchemeType).visibility=View.VISIBLE
                    // Any missing level in result.data.allowedInvestmentTypes makes this chain
                    // yield null, and the length call below then throws into the catch, leaving
                    // all three radio buttons hidden.
                    val jsonArray= jsonObject.optJSONObject("result").optJSONObject("data").optJSONArray("allowedInvestmentTypes")

                    // All three options are hidden first so that only the types listed in this
                    // response are shown, even if an earlier response had shown others.
                    findViewById<RadioButton>(R.id.radioSchemeType1).visibility = View.GONE
                    findViewById<RadioButton>(R.id.radioSchemeType2).visibility = View.GONE
                    findViewById<RadioButton>(R.id.radioSchemeType3).visibility = View.GONE
                    if (jsonArray.length() > 0) {
                        for (i in 0 until jsonArray.length()){
                            if (jsonArray.getString(i).equals("G", ignoreCase = true)) {
                                findViewById<RadioButton>(R.id.radioSchemeType1).visibility = View.VISIBLE
                            }
                            // A "D" entry shows both the second and third options, while "G" shows
                            // only the first; entries are compared without regard to case and
                            // repeats are harmless.
                            if (jsonArray.getString(i).equals("D", ignoreCase = true)) {
                                findViewById<RadioButton>(R.id.radioSchemeType2).visibility = View.VISIBLE
                                findViewById<RadioButton>(R.id.radioSchemeType3).visibility = View.VISIBLE
                            }
                        }
                        findViewById<TextView>(R.id.tvErrorMessage).visibility = View.GONE
                        findViewById<RadioGroup>(R.id.radioGroup2).visibility = View.VISIBLE
                    }else{
                        findViewById<TextView>(R.id.tvErrorMessage).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvErrorMessage).text = this.getString(R.string.no_scheme_type_available)
                        findViewById<RadioGroup>(R.id.radioGroup2).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.llOtherPart).visibility=View.GONE
                    }
                } else if (jsonObject.optInt("status") == -1) {
                    Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val responseBody = String(error.networkResponse.data, Charsets.UTF_8)
                val errorObj = VolleyError(responseBody)
                try {
                    val jsonObjectResponse = JSONObject(errorObj.message)
                    Toast.makeText(this, jsonObjectResponse.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }) {
        }
        // This policy replaces Volley's default: every attempt waits up to 50000 ms, and retry
        // never rethrows, so Volley keeps retrying a failed request.
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            override fun retry(error: VolleyError) {
                // networkResponse is null on a timeout or lost connection, so this access throws
                // in that case; a 401 shows the session-expired dialog on every retry.
                if(error.networkResponse.statusCode == 401) {
                    ((this@TopSchemeNewNseTransaction).application as AppApplication)
                        .showCommonDailog(this@TopSchemeNewNseTransaction,
                            resources.getString(R.string.txt_session_expired),
                            resources.getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired")
                }
            }
        }
        //get the instance of RequestQueue
        val requestQueue = Volley.newRequestQueue(this@TopSchemeNewNseTransaction)
        /* And finally, add the request to the queue */requestQueue.add(stringRequest)
    }

}
