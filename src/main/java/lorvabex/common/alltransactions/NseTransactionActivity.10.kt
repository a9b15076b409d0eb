package lorvabex.common.alltransactions

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewNseTransactionBinding
import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.Utils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NseTransactionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnBoardNewNseTransactionBinding
    private var mRequestCount = 0
    var mSession: AppSession? = null
    private var mPurchaseType = "NRP"
    private var mSchemeType = ""
    private var mSchemeId = ""
    private var mSchemeGroupId = ""
    private var mSchemeName = ""
    private var mSIPDateArray: JSONArray? = null

    // Keeps each field's key listener in its tag and disables typing, so the fields act as dropdowns
    private fun makeDropDownOnlyView() {
        // Each field saves its key listener in its tag before typing is disabled, so the listener
        // can be restored later from the tag.
        binding.contentNseTransaction.spFund.tag = binding.contentNseTransaction.spFund.keyListener
        binding.contentNseTransaction.spFund.keyListener = null

        binding.contentNseTransaction.spFolio.tag = binding.contentNseTransaction.spFolio.keyListener
        binding.contentNseTransaction.spFolio.keyListener = null

        binding.contentNseTransaction.spTopScheme.tag =
            binding.contentNseTransaction.spTopScheme.keyListener
        binding.contentNseTransaction.spTopScheme.keyListener = null

        binding.contentNseTransaction.spFrequency.tag =
            binding.contentNseTransaction.spFrequency.keyListener
        binding.contentNseTransaction.spFrequency.keyListener = null

        binding.contentNseTransaction.spDate.tag = binding.contentNseTransaction.spDate.keyListener
        binding.contentNseTransaction.spDate.keyListener = null

        binding.contentNseTransaction.spMonth.tag = binding.contentNseTransaction.spMonth.keyListener
        binding.contentNseTransaction.spMonth.keyListener = null

        binding.contentNseTransaction.spYear.tag = binding.contentNseTransaction.spYear.keyListener
        binding.contentNseTransaction.spYear.keyListener = null

        binding.contentNseTransaction.spDate2.tag = binding.contentNseTransaction.spDate2.keyListener
        binding.contentNseTransaction.spDate2.keyListener = null

        binding.contentNseTransaction.spMonth2.tag =
            binding.contentNseTransaction.spMonth2.keyListener
        binding.contentNseTransaction.spMonth2.keyListener = null

        binding.contentNseTransaction.spYear2.tag = binding.contentNseTransaction.spYear2.keyListener
        binding.contentNseTransaction.spYear2.keyListener = null
    }

    /**
     * Fetches the selected scheme group's details for the current purchase type, then fills the
     * SIP dates and frequency choices. A non-zero status hides both sections and shows "not
     * available".
     */
    private fun getSchemeDetails() {
        binding.contentNseTransaction.pbAvl.smoothToShow()
        var url = ""
        try {
            var investorUid = ""
            var levelNo: String? = ""
            val selectedUserJson = JSONObject()
            // Broker logins act on the selected client, so the uid and levelNo come from the
            // shared client object instead of the session.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                investorUid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                investorUid = mSession!!.uid!!
                levelNo = mSession!!.levelNo
            }
            selectedUserJson.put("uid", investorUid)
            selectedUserJson.put("levelNo", levelNo)
            val selectedUserJsonForLoader = JSONObject()
            selectedUserJsonForLoader.put("componentName", "investOnline")
            url =
                "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_TARGET_SCHEME +
                        "schemeGroupId=" + mSchemeGroupId + "&investmentType=" + mSchemeType + "&subType=" + mPurchaseType + "&componentForLoader=" + selectedUserJsonForLoader +
                        "&investorUid=" + investorUid + "&selectedUser=" + selectedUserJson

            // The whole URL is decoded after it is built, so any percent-escapes in the session
            // values or scheme fields become raw characters, and the JSON objects are sent as raw
            // text. If encoding or JSON building fails, url stays empty and the request is still
            // queued.
            url = URLDecoder.decode(url, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val request: StringRequest = object : StringRequest(Request.Method.GET, url, object : Response.Listener<String> {
            override fun onResponse(response: String) {
                url?.let {
                    val dateTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                    insertApiData(url, "GET REQUEST URL", response, dateTime, Config.GET_TARGET_SCHEME)
                }
                // A response has arrived, so the request counter is reset to 0.
                mRequestCount = 0
                binding.contentNseTransaction.pbAvl.smoothToHide()
                val frequencyList: MutableList<String?> = ArrayList()
                // The SIP date array is reset before parsing, so an error response or a parse
                // failure leaves it empty instead of holding the previous scheme's days.
                mSIPDateArray = JSONArray()
                try {
                    val responseObject = JSONObject(response)
                    val status = responseObject.optInt("status")
                    if (status == 0) {
                        val resultObj = responseObject.optJSONObject("result")
                        val dataArray = resultObj.optJSONArray("data")
                        // Store scheme details
                        mSchemeId = Utils.getSchemeIdFromAll(dataArray.getJSONObject(0))
                        mSchemeName = dataArray.getJSONObject(0).optString("name")
                        // For growth schemes ("G"), the frequency list comes from the first
                        // entry's "frequencies" array. For other schemes, it comes from each
                        // entry's dividendFrequency.
                        if (mSchemeType.equals("G", true)) {
                            mSIPDateArray = dataArray.getJSONObject(0).optJSONArray("daysOfTheMonth")
                            val frequenciesArray = dataArray.getJSONObject(0)
                                .getJSONArray("frequencies")
                            val len = frequenciesArray.length()
                            for (index in 0 until len) {
                                var frequency = frequenciesArray.getString(index)
                                frequency = frequency.toUpperCase()
                                // This asserts that setUsername never returns null for a growth
                                // frequency. A null here throws and is swallowed by the catch
                                // below, which skips the rest of the screen update.
                                frequencyList.add(setUsername(frequency)!!)
                            }
                            setDate()
                            setMonth()
                            setMonth2()
                            setYear2()
                        } else if (dataArray != null) {
                            mSIPDateArray =
                                dataArray.getJSONObject(0).optJSONArray("daysOfTheMonth")
                            setDate()
                            setMonth()
                            setMonth2()
                            setYear2()
                            val len = dataArray.length()
                            for (index in 0 until len) {
                                var frequency =
                                    dataArray.getJSONObject(index).optString("dividendFrequency")
                                // Empty strings and the literal "null" are passed through
                                // unchanged, so setUsername decides how a missing dividend
                                // frequency is shown.
                                if (frequency != "" && !frequency.equals("null", true)) {
                                    frequency = frequency.toUpperCase()
                                }
                                frequencyList.add(setUsername(frequency))
                            }
                        }
                        binding.contentNseTransaction.tvErrorMessage.visibility =
                            View.GONE
                        // SIP shows both the date/month/year section and the frequency row. Other
                        // purchase types show only the frequency row.
                        if (mPurchaseType.equals("SIP", true)) {
                            binding.contentNseTransaction.llOtherPart.visibility =
                                View.VISIBLE
                            binding.contentNseTransaction.relFrequency.visibility =
                                View.VISIBLE
                        } else {
                            binding.contentNseTransaction.llOtherPart.visibility =
                                View.GONE
                            binding.contentNseTransaction.relFrequency.visibility =
                                View.VISIBLE
                        }
                        binding.contentNseTransaction.pbAvl.smoothToHide()
                        setFrequently(frequencyList)
                    }
                    else {
                        binding.contentNseTransaction.pbAvl.smoothToHide()
                        binding.contentNseTransaction.tvErrorMessage.visibility =
                            View.VISIBLE
                        binding.contentNseTransaction.tvErrorMessage.text =
                            getString(R.string.not_available)
                        binding.contentNseTransaction.llOtherPart.visibility = View.GONE
                        binding.contentNseTransaction.relFrequency.visibility = View.GONE
                    }
                } catch (e: Exception) {
                }
            }
        }, Response.ErrorListener {
            binding.contentNseTransaction.pbAvl.smoothToHide()
        }) {}
        request.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                // Volley reads this as the socket timeout in milliseconds, so each attempt may
                // wait up to 50 seconds.
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {

                // networkResponse is null for timeouts and connection failures, so this line
                // throws there. retry() returns normally for every status, including 401, so
                // Volley treats each error as retryable. Only 401 shows the session-expired
                // dialog.
                val statusCode = error.networkResponse.statusCode
                if (statusCode == 401) {
                    val appApplicationObj = application as AppApplication
                    appApplicationObj.showCommonDailog(
                        this@NseTransactionActivity,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                    )
                }
            }

            override fun getCurrentRetryCount(): Int {
                // Volley does not use this value to cap retries. Retries stop only when retry()
                // throws.
                return 50000
            }
        }

        // A new request queue is created on every call, so no queue is shared between scheme
        // lookups.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(request)
    }


}
