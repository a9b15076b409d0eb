package lorvabex.common.onboarding.transaction

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import lorvabex.activity.AppApplication
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.client.adapter.RecycleMandateAdapter
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.Utils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

// Loads the bank and mandate lists over Volley, and has helpers that check and format dates
// and copy the chosen bank or mandate details into a JSON object.
class OnBoardNewNseTransactionActivity : AppCompatActivity() {
    private var mBankList: ArrayList<JSONObject>? = null
    private var mMandateList: ArrayList<JSONObject>? = null
    var mSession: AppSession? = null
    private var mRequestCount = 0
    private var mBankAdapter: RecycleBankAdapter? = null
    private var mMandateAdapter: RecycleMandateAdapter? = null
    private fun getBankList() {
        var request: StringRequest
        var urls = ""
        try {
            val jsonData = JSONObject()
            val uid: String
            val levelNo: String
            // A broker logged in acts for the client held in AppApplication.mJsonObjectClient, so
            // that client's uid and levelNo are sent; otherwise the session's own are used.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            jsonData.put("uid", uid)
            jsonData.put("levelNo", levelNo)
            // selectedUser is the JSON text of jsonData, such as {"uid":"u1","levelNo":"2"},
            // appended straight into the query string.
            urls = "https://" + mSession!!.userBrokerDomain.toString() + mSession!!.hostingPath +
                    Config.GET_NSE_BANKS + "iinNo=" + mJSONObjectNseProfile.optString("customerid") +
                    "&investorUid=" + uid + "&selectedUser=" + jsonData
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If building the URL throws, urls stays empty and the request is still queued with that
        // empty URL.
        val finalUrls = urls
        request = object : StringRequest(Method.GET, finalUrls,
                Response.Listener { response: String? ->
                    val timeDate = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                    insertApiData(finalUrls, "GET REQUEST URL", response!!, timeDate, Config.GET_NSE_BANKS)
                    // Any successful answer resets mRequestCount to 0.
                    mRequestCount = 0

                    try {
                        // A response without "result" or "data" throws here, the exception is
                        // ignored, and mBankList keeps its last value.
                        val mJsonObjectResponse = JSONObject(response).optJSONObject("result")
                        val mJsonArrayResponse = mJsonObjectResponse.optJSONArray("data")
                        // A fresh list is built on each response, so the adapter never sees
                        // entries from an earlier load.
                        mBankList = ArrayList()
                        for (i in 0 until mJsonArrayResponse.length()) {
                            mBankList!!.add(mJsonArrayResponse.optJSONObject(i))
                        }
                        mBankAdapter?.updateList(mBankList, "netBanking")
                    } catch (ignored: Exception) {
                    }
                }, Response.ErrorListener { error ->
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // The error body is read as a JSON object and its "error" field is toasted; a body
                // that isn't JSON only prints a stack trace.
                val volleyError = VolleyError(String(error.networkResponse.data))
                try {
                    val responsemain = JSONObject(volleyError.message)
                    Toast.makeText(this@OnBoardNewNseTransactionActivity,
                            responsemain.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this@OnBoardNewNseTransactionActivity,
                        resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }) {
            // The body is decoded with the platform default charset instead of the response's
            // content-type charset.
            override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                return Response.success(String(response.data),
                        HttpHeaderParser.parseCacheHeaders(response))
            }

        }
        // A 401 answer shows the session-expired dialog
        request.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse.statusCode == 401) {
                    (application as AppApplication).showCommonDailog(this@OnBoardNewNseTransactionActivity,
                            getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired")
                }
            }

            override fun getCurrentRetryCount(): Int {
                // Volley compares this count to a limit before retrying, and retry() never
                // rethrows, so the request ends only through the error listener.
                return 50000
            }

            override fun getCurrentTimeout(): Int {
                // The value is in milliseconds, so each attempt waits up to 50 seconds.
                return 50000
            }
        }
        // Each call makes a new request queue instead of sharing one.
        Volley.newRequestQueue(this@OnBoardNewNseTransactionActivity).add(request)
    }

    private fun getMandateList() {
        var request: StringRequest
        var urls = ""
        try {
            val jsonData = JSONObject()
            val uid: String
            val levelNo: String
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            jsonData.put("uid", uid)
            jsonData.put("levelNo", levelNo)
            // The profile may carry the IIN as "customerid" or as "iinNo"; "customerid" wins when
            // both exist.
            val iinNumber = if (mJSONObjectNseProfile.has("customerid")) mJSONObjectNseProfile.optString("customerid") else
                mJSONObjectNseProfile.optString("iinNo")
            // The payment date is today in yyyy-MM-dd, taken from the device clock.
            @SuppressLint("SimpleDateFormat") val cDate = SimpleDateFormat("yyyy-MM-dd").format(Date())
            urls = "https://" + mSession!!.userBrokerDomain.toString() + mSession!!.hostingPath +
                    Config.GET_MANDATE_BANKS + "iinNo=" + iinNumber + "&paymentDate=" + cDate +
                    "&investorUid=" + uid + "&selectedUser=" + jsonData
        } catch (e: Exception) {
        }
        val finalUrls = urls
        request = object : StringRequest(Method.GET, finalUrls,
                Response.Listener { response: String? ->
                    val timeDate = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                    insertApiData(finalUrls, "GET REQUEST URL", response!!, timeDate, Config.GET_MANDATE_BANKS)
                    mRequestCount = 0

                    try {
                        val mJsonObjectResponse = JSONObject(response)
                        // Only a response whose "status" is 0 builds a new list; any other status
                        // keeps the previous mMandateList.
                        if (mJsonObjectResponse.optInt("status") == 0) {
                            val mJsonArrayResponse = mJsonObjectResponse.optJSONObject("result").optJSONArray("data")
                            mMandateList = ArrayList()
                            for (i in 0 until mJsonArrayResponse.length()) {
                                mMandateList?.add(mJsonArrayResponse.optJSONObject(i))
                            }
                        }
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    } finally {
                        // An empty list gets one blank entry and is shown in "NoMandate" mode
                        if (mMandateList != null && mMandateList!!.size == 0) {
                            // One empty JSONObject is added so the adapter has a row to show in
                            // "NoMandate" mode; a list with entries is passed on unchanged in
                            // "Mandate" mode.
                            mMandateList!!.add(JSONObject())
                            mMandateAdapter?.updateList(mMandateList, "NoMandate")
                        } else {
                            mMandateAdapter?.updateList(mMandateList, "Mandate")
                        }
                    }
                }, Response.ErrorListener { error: VolleyError ->
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val volleyError = VolleyError(String(error.networkResponse.data))
                try {
                    val responsemain = JSONObject(volleyError.message)
                    Toast.makeText(this@OnBoardNewNseTransactionActivity,
                            responsemain.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this@OnBoardNewNseTransactionActivity,
                        resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }) {
            override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                return Response.success(String(response.data),
                        HttpHeaderParser.parseCacheHeaders(response))
            }

        }
        // A 401 answer shows the session-expired dialog
        request.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse.statusCode == 401) {
                    (application as AppApplication).showCommonDailog(this@OnBoardNewNseTransactionActivity,
                            getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired")
                }
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }
        }
        Volley.newRequestQueue(this@OnBoardNewNseTransactionActivity).add(request)
    }

    /**
     * A null or unparseable string returns false.
     */
    fun validateDateFormat(dateToValdate: String?): Boolean {
        val df = SimpleDateFormat("dd-MM-yyyy")
        // Strict parsing rejects dates such as 31-02-2020 instead of rolling them into March.
        df.isLenient = false
        var isDate = false
        try {
            //if not valid, it will throw ParseException
            val date = df.parse(dateToValdate)
            // A date later than now is rejected, so only today or a past date counts; for example
            // "01-01-2000" gives true.
            if (Date().time < date.time) {
                isDate = false
            } else {
                isDate = true
            }
        } catch (ignored: ParseException) {
        }
        return isDate
    }

    fun formatMonth(month: String?): String {
        val monthParse = SimpleDateFormat("MM")
        val monthDisplay = SimpleDateFormat("MMM")
        var formateMonth = ""
        try {
            // For example "03" becomes "Mar" in the default locale; input that can't be parsed
            // returns an empty string.
            formateMonth = monthDisplay.format(monthParse.parse(month))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return formateMonth
    }

    private fun setMandateData(existingMandateObject: JSONObject) {
        try {
            // mHashSelection and mDataList are read by the same index; each selected entry writes
            // into the same keys, so the last selected one wins.
            for (i in 0 until mMandateAdapter!!.mHashSelection.size) {
                if (mMandateAdapter!!.mHashSelection[i] as Boolean) {
                    val mandateObject: JSONObject = mMandateAdapter!!.mDataList[i]
                    existingMandateObject.put("mandateId", mandateObject.optString("mandateId"))
                    existingMandateObject.put("mandateCode", mandateObject.optString("mandateCode"))
                    existingMandateObject.put("mandateAmount", mandateObject.optString("amount"))
                    existingMandateObject.put("investorName", mandateObject.optString("investorName"))
                    // The pay-now checkbox is read at the time of copying, not when the mandate
                    // was selected.
                    existingMandateObject.put("payFirstInstallment", (findViewById<View>(R.id.checkPayNow) as CheckBox).isChecked)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the selected bank row as a debit mandate, adding the mandate dates reformatted by
     * Utils.formatedDate5 and the bank details.
     */
    private fun setPaymentTypeMandate(existingMandateObject: JSONObject) {
        try {
            for (i in 0 until mBankAdapter!!.mHashSelection.size) {
                if (mBankAdapter!!.mHashSelection[i] as Boolean) {
                    val mandateObject = mBankAdapter!!.mDataList[i]
                    existingMandateObject.put("iinMandateId", mandateObject?.optString("iinMandateId"))
                    existingMandateObject.put("mandateStatus", mandateObject?.optString("mandateStatus"))
                    existingMandateObject.put("mandateFromDate", Utils.formatedDate5(mandateObject?.optString("mandateFromDate")))
                    existingMandateObject.put("mandateToDate", Utils.formatedDate5(mandateObject?.optString("mandateToDate")))
                    existingMandateObject.put("paymentMode", "debitMandate")
                    existingMandateObject.put("bankName", mandateObject!!.optString("bankName"))
                    existingMandateObject.put("accNo", mandateObject.optString("accNo"))
                    existingMandateObject.put("ifsc", mandateObject.optString("ifsc"))
                    // The branch comes from "branchName" when present and otherwise from
                    // "bankBranch"; it is always stored as "bankBranch".
                    if (mandateObject.has("branchName")) existingMandateObject.put("bankBranch", mandateObject.optString("branchName")) else existingMandateObject.put("bankBranch", mandateObject.optString("bankBranch"))

                    existingMandateObject.put("mandateId", mandateObject.optString("mandateId"))
                    existingMandateObject.put("mandateCode", mandateObject.optString("mandateCode"))
                    // The row's "amount" field is stored under the key "mandateAmount".
                    existingMandateObject.put("mandateAmount", mandateObject.optString("amount"))
                    existingMandateObject.put("investorName", mandateObject.optString("investorName"))
                    existingMandateObject.put("payFirstInstallment", (findViewById<View>(R.id.checkPayNow) as CheckBox).isChecked)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
