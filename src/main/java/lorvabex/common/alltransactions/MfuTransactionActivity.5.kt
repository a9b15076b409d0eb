package lorvabex.common.alltransactions

import android.view.View
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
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
import com.iw.wealthtracker.databinding.ActivityOnBoardNewMfuTransactionBinding
import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.Utils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MfuTransactionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnBoardNewMfuTransactionBinding
    private var mDateAfter8days: String = ""
    private var mPurchaseType = "NRP"
    private var mSchemeType = ""
    private var mSchemeId = ""
    private var mSchemeGroupId = ""
    private var mSchemeName = ""


    internal var mSession: AppSession? = null
    private var mStartDate: String = ""
    private var mEndDate: String = ""
    private var mStartYear: String = ""
    private var mStartMonth: String = ""
    private var mSeletedDate: String = ""
    private lateinit var mCalendar: Calendar
    private var mSIPDateArray: JSONArray? = null
    private var mRequestCount = 0


    /**
     * Loads the scheme data for mSchemeGroupId, mSchemeType and mPurchaseType, then fills the SIP
     * date pickers and the frequency list and shows or hides the order sections.
     */
    private fun getSchemeDetails() {
        binding.contentMfuTransaction.pbAvl.smoothToShow()
        var inputUrl = ""
        try {
            val userType: String?
            val uid: String?
            val selectedUser = JSONObject()
            // A broker acts for the client picked in AppApplication.mJsonObjectClient, so that
            // client's uid and level go into the request; anyone else uses their own session
            // values.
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
            inputUrl = "https://" + domain + mSession!!.hostingPath + Config.GET_TARGET_SCHEME +
                    "schemeGroupId=" + mSchemeGroupId + "&investmentType=" + mSchemeType + "&subType=" + mPurchaseType + "&componentForLoader=" + componentJson +
                    "&investorUid=" + uid + "&selectedUser=" + selectedUser

            // The JSON objects are appended as they are, and this call turns any percent-escapes
            // in the assembled string back into plain characters before the request is built.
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

            // A reply arrived, so the request counter goes back to zero.
            mRequestCount = 0
            binding.contentMfuTransaction.pbAvl.smoothToHide()
            val frequencyList: MutableList<String?> = ArrayList()
            // This is reset before parsing, so setDate never sees dates left over from an earlier
            // scheme.
            mSIPDateArray = JSONArray()
            try {
                val jsonResponse = JSONObject(response)
                // A status of 0 means scheme data is present. Element 0 of "data" then supplies
                // the scheme id, the name and the SIP days.
                if (jsonResponse.optInt("status") == 0) {
                    val jsonResult: JSONObject = jsonResponse.optJSONObject("result")
                    val jsonDataArray: JSONArray = jsonResult.optJSONArray("data")
                    val jsonDataObject: JSONObject = jsonDataArray.getJSONObject(0)
                    mSchemeId = Utils.getSchemeIdFromAll(jsonDataObject)
                    mSchemeName = jsonDataObject.optString("name")
                    if (mSchemeType.equals("G", ignoreCase = true)) {
                        val jsonSchemeGroup = jsonDataArray.getJSONObject(0)
                        mSIPDateArray =
                            jsonSchemeGroup.optJSONArray("daysOfTheMonth")
                        // Group schemes take their choices from the "frequencies" array. Other
                        // schemes read "dividendFrequency" from every element of "data".
                        val jsonFrequencies = jsonSchemeGroup.getJSONArray("frequencies")
                        for (i in 0 until jsonFrequencies.length()) {
                            val from = jsonFrequencies.getString(i)
                            frequencyList.add(setUsername(from.uppercase())!!)
                        }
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
                        for (i in 0 until jsonDataArray.length()) {
                            var from = jsonDataArray.getJSONObject(i)
                                .optString("dividendFrequency")
                            // The literal text "null" and empty values are passed on unchanged;
                            // only real values are upper-cased.
                            if (!from.isNullOrEmpty() && !from.equals("null", ignoreCase = true)) {
                                from = from.uppercase()
                            }
                            frequencyList.add(setUsername(from))
                        }

                    }
                    binding.contentMfuTransaction.tvErrorMessage.visibility = View.GONE
                    // SIP orders also show the extra section. Every other purchase type shows only
                    // frequency and payment.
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

        val errorListener: Response.ErrorListener = Response.ErrorListener { error ->
            binding.contentMfuTransaction.pbAvl.smoothToHide()
            // The error body is read as JSON and its "error" field is shown. A body that is not
            // JSON is only logged.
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
        // The anonymous subclass changes nothing; the custom retry policy below sets the request's
        // behaviour.
        object : StringRequest(Request.Method.GET, inputUrl, successListener, errorListener) {}.also {
            it.retryPolicy = object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    // A 401 status shows the common session-expired dialog so the user can log in
                    // again.
                    val errorResponseCode = error.networkResponse.statusCode
                    if (errorResponseCode == 401) {
                        (application as AppApplication).showCommonDailog(
                            this@MfuTransactionActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                // This is read by Volley as a timeout in milliseconds, so 50000 allows 50 seconds.
                override fun getCurrentTimeout(): Int {
                    return 50000
                }
            }
            // A new request queue is created on every call to this method.
            val queue = Volley.newRequestQueue(this)
            queue.add(it)
        }
    }


    /**
     * Fills the SIP day picker from mSIPDateArray and preselects a default day, as shown below. If
     * the array is empty, indexing into it throws; the exception is caught and logged, and
     * mStartDate and mEndDate keep their old values.
     */
    private fun setDate() {
        try {
            val tempArrayList: ArrayList<String> = ArrayList()
            for (i in 0 until mSIPDateArray!!.length()) {
                val date = mSIPDateArray!!.getString(i)
                // Days are zero-padded, for example "5" becomes "05", so they match the day part
                // of the yyyy-MM-dd string built below.
                tempArrayList.add(String.format("%02d", date.toInt()))
            }

            val dateAdapter: ArrayAdapter<String?> =
                ArrayAdapter<String?>(this, R.layout.list_item, tempArrayList)
            dateAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
            binding.contentMfuTransaction.spDate.setAdapter(dateAdapter)

            mCalendar  = Calendar.getInstance()
            // No default day may be earlier than eight days from now.
            mCalendar.add(Calendar.DATE,8)
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val formatedData = simpleDateFormat.format(mCalendar.time)
            mDateAfter8days = formatedData

            // Default to the first SIP date on or after the date eight days from now
            var mDefaultDate = 0
            val defaultDate = mDateAfter8days.split("-")

            // An exact match on the day picks that day. For example, if the day eight days ahead
            // is 13 and the list holds 05, 13 and 20, then 13 is chosen.
            if (tempArrayList.contains(defaultDate[2])) {
                mDefaultDate = dateAdapter.getPosition(defaultDate[2])
                binding.contentMfuTransaction.spDate.setText(
                    binding.contentMfuTransaction.spDate.adapter.getItem(mDefaultDate).toString(),
                    false
                )
            } else {
                // The loop runs one step past the end on purpose. If no listed day is on or after
                // the target, it wraps to the first one. For example, a target of 28 with 05, 10
                // and 15 gives 05, which falls in the next month.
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
            // The second date picker mirrors the first and is locked, so the start day and end day
            // always match.
            binding.contentMfuTransaction.spDate2.setText(tempArrayList[mDefaultDate])
            binding.contentMfuTransaction.spDate2.isEnabled = false
            binding.contentMfuTransaction.spDate2.isClickable = false

            mStartDate = tempArrayList[mDefaultDate]
            mEndDate = tempArrayList[mDefaultDate]

            // Choosing a day updates the start day, the end day and the mirrored picker together,
            // then rebuilds mSeletedDate.
            binding.contentMfuTransaction.spDate.onItemClickListener =
                OnItemClickListener { parent, _, position, _ ->
                    mStartDate =
                        parent.getItemAtPosition(position) as String
                    mEndDate = mStartDate
                    binding.contentMfuTransaction.spDate2.setText(mStartDate)
                    mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate
                }
            // The year and month come from whatever mStartYear and mStartMonth hold now. The later
            // setMonth and setYear2 calls do not refresh this value until the user picks a day.
            mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
