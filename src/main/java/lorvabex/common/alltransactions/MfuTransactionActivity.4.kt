package lorvabex.common.alltransactions

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewMfuTransactionBinding
import lorvabex.activity.AppApplication
import lorvabex.client.adapter.RecycleMandateAdapter
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

/**
 * Screen for an MFU transaction. Its dropdowns are read-only, and its mandate list comes from the
 * broker domain held in the session.
 */
class MfuTransactionActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOnBoardNewMfuTransactionBinding
    var mSession: AppSession? = null
    private var mCanNumber = ""
    private var mRequestCount = 0
    private var mMandateAdapter: RecycleMandateAdapter? = null
    private var mMandateList: ArrayList<JSONObject>? = null

    /**
     * Only a response body that parses as JSON gives a toast, showing its "error" field. A missing
     * body with no connection shows the no-internet text. Every other failure stays silent.
     */
    private fun onBankListError(error: VolleyError) {
        if (error.networkResponse != null && error.networkResponse.data != null){
            try {
                // The body bytes are wrapped in a VolleyError only to carry them as a string. Its
                // message is then parsed as JSON.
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
     * Fetches the mandates for mCanNumber as of today and refreshes mMandateAdapter. Non-JSON
     * failures end with no list update.
     */
    private fun getMandateList() {
        var mainUrl = ""
        try {
            val mPostParamsGetManadateList = JSONObject()
            var uid = ""
            var levelNo: String? = ""
            // A logged-in broker acts for the client held in AppApplication.mJsonObjectClient, so
            // that client's uid and levelNo are sent. Everyone else sends their own.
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
            // The payment date is today in yyyy-MM-dd form, using the device clock and default
            // time zone.
            val fDate: String = SimpleDateFormat("yyyy-MM-dd").format(cDate)
            val brokerDomain = mSession!!.userBrokerDomain
            // selectedUser carries the whole JSON object's text, such as {"uid":…,"levelNo":…},
            // concatenated without URL encoding.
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
                // Any successful response resets mRequestCount, before the body is checked.
                mRequestCount = 0
                try {
                    val mainObj = JSONObject(response)
                    // The list is rebuilt only when status is 0. Any other status leaves
                    // mMandateList as it was, which may still be null.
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
            }) as StringRequest


        stringRequest.setRetryPolicy(object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    // A 401 opens the session-expired dialog. Other status codes do nothing here.
                    // networkResponse is read without a null check.
                    if (error.networkResponse.statusCode == 401) {
                        (application as AppApplication).showCommonDailog(
                            this@MfuTransactionActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }

                override fun getCurrentTimeout(): Int {
                    // Timeout in milliseconds: 50000 means 50 seconds.
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    // Volley reads this as the number of retries already made, and it is fixed at
                    // 50000.
                    return 50000
                }
            })

            // A new request queue is created for every call, not shared.
            val queue = Volley.newRequestQueue(this)
            queue.add(stringRequest)

    }

    /**
     * Accepts only dd-MM-yyyy dates that are today or earlier. With lenient parsing off, a day 31
     * in a 30-day month fails instead of rolling over. Null or unparseable input returns false.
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
     * Converts a month number to its short name in the default locale, for example "03" to "Mar".
     * Unparseable input gives "".
     */
    fun formatMonth(month: String?): String {
        val inputFormat = SimpleDateFormat("MM")
        val outputFormat = SimpleDateFormat("MMM")
        try {
            // A null month is passed straight to parse. Non-lenient parsing is not set, so "13"
            // rolls over to the following January.
            val outputText: String = outputFormat.format(inputFormat.parse(month))
            return outputText

        } catch (e: ParseException) {
            e.printStackTrace()
        }
    return ""
    }

    /**
     * Makes every spinner-style field pick-only. Key input is switched off, while taps still work.
     */
    private fun makeDropDownOnlyView() {
        // The old KeyListener is kept in the view's tag so typing can be restored later. This
        // replaces any tag the view already had.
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
}
