package lorvabex.common.alltransactions

import androidx.appcompat.app.AppCompatActivity
import android.widget.Toast
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewNseTransactionBinding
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

class NseTransactionActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOnBoardNewNseTransactionBinding

    internal var mSession: AppSession? = null

    private var mMandateList: ArrayList<JSONObject>? = null

    private var mBankList: ArrayList<JSONObject>? = null
    private var mBankAdapter: RecycleBankAdapter? = null
    private var mMandateAdapter: RecycleMandateAdapter? = null

    private var mRequestCount: Int = 0


    // Started from getBankList when the bank list response arrives.
    // fills the bank list from the GET_NSE_BANKS response
    private fun onBankListResponse(activity: NseTransactionActivity, url: String, response: String) {
        activity.insertApiData(url, "GET REQUEST URL", response
            , TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_NSE_BANKS)
        // Resetting the counter on each response means a later failure starts counting from zero,
        // not from earlier failures.
        activity.mRequestCount = 0

        try {
            // A missing "result" or "data" throws here, and the exception is swallowed. In that
            // case the earlier bank list and the adapter stay as they were.
            val result = JSONObject(response).optJSONObject("result")
            val dataList = result.optJSONArray("data")

            activity.mBankList = ArrayList()
            for (i in 0 until dataList.length()) {
                activity.mBankList!!.add(dataList.optJSONObject(i))
            }

            activity.mBankAdapter?.updateList(activity.mBankList, "netBanking")
        } catch (ex: Exception) {

        }
    }

    // Started from getBankList when the bank list request fails.
    // handles the bank list error response
    private fun onBankListError(activity: NseTransactionActivity, error: VolleyError) {

        // A body from the server is shown as its "error" field, or as an empty toast when that
        // field is missing. A body that is not JSON only logs. NoConnectionError shows the
        // no-internet text, and any other error with no body shows nothing.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            val jsonError = String(error.networkResponse.data)
            val volleyError = VolleyError(jsonError)
            try {
                val errorResponse = JSONObject(volleyError.message)
                Toast.makeText(
                    activity, errorResponse.optString("error"),
                    Toast.LENGTH_LONG
                ).show()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } else if (error is NoConnectionError) {
            Toast.makeText(
                activity,
                activity.resources.getString(R.string.no_internet),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // requests the mandate banks of the selected investor
    private fun getMandateList() {
        var url = ""

        try {
            // A broker acting for a client sends the client's uid and levelNo, taken from
            // AppApplication.mJsonObjectClient. Any other login sends the session's own uid and
            // levelNo.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                val params = JSONObject()

                params.put("uid", AppApplication.mJsonObjectClient!!.optString("uid"))
                params.put("levelNo", AppApplication.mJsonObjectClient!!.optString("levelNo"))

                val mapParams = HashMap<String, Any>()
                var iinNo = ""
                // "customerid" wins when both keys exist. Without either key, iinNo is an empty
                // string and is still sent.
                if (getMJSONObjectNseProfile().has("customerid")) {
                    iinNo = getMJSONObjectNseProfile().optString("customerid")
                } else {
                    iinNo = getMJSONObjectNseProfile().optString("iinNo")
                }

                // The payment date is today in the device's local time zone, for example
                // 2024-05-09 in yyyy-MM-dd form.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

                // selectedUser is the raw JSON text, with braces and quotes, added without URL
                // encoding. For example, uid 12 and levelNo 3 give
                // selectedUser={"uid":"12","levelNo":"3"}.
                mapParams.put(
                    "query", "iinNo=" + iinNo + "&paymentDate=" + simpleDateFormat.format(
                        Date()
                    ) + "&investorUid=" + params.optString("uid")
                        + "&selectedUser=" + params.toString()
                )

                // Config.GET_MANDATE_BANKS must end in a way that lets the query text follow it
                // directly, because no "?" or "&" is added here.
                url =
                    "https://" + mSession!!.userBrokerDomain + mSession!!.getHostingPath() + Config.GET_MANDATE_BANKS +
                            mapParams.get("query").toString()
            } else {

                val params = JSONObject()

                params.put("uid", mSession!!.uid)
                params.put("levelNo", mSession!!.levelNo)

                val mapParams = HashMap<String, Any>()
                var iinNo = ""
                if (getMJSONObjectNseProfile().has("customerid")) {
                    iinNo = getMJSONObjectNseProfile().optString("customerid")
                } else {
                    iinNo = getMJSONObjectNseProfile().optString("iinNo")
                }

                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

                mapParams.put(
                    "query", "iinNo=" + iinNo + "&paymentDate=" + simpleDateFormat.format(
                        Date()
                    ) + "&investorUid=" + params.optString("uid")
                        + "&selectedUser=" + params.toString()
                )

                url =
                    "https://" + mSession!!.userBrokerDomain + mSession!!.getHostingPath() + Config.GET_MANDATE_BANKS +
                            mapParams.get("query").toString()

            }
        } catch (ex: Exception) {

        }

        val activity = this
        val stringRequest = StringRequest(
            url,
            Response.Listener { response ->
                onMandateListResponse(activity, url, response)
            },
            Response.ErrorListener { error ->
                onMandateListError(activity, error)
            }
        )

        // Each attempt waits up to 50 seconds. retry() never throws, so Volley keeps retrying the
        // request after every timeout or error, and each 401 shows the session-expired dialog
        // again.
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            override fun retry(error: VolleyError) {
                // networkResponse is null on timeouts and connection errors, so this line throws
                // in those cases.
                if (error.networkResponse.statusCode == 401) {
                    (application as AppApplication).showCommonDailog(
                        this@NseTransactionActivity,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue),
                        "sessionExpired"
                    )
                }
            }
        }

        // Each call makes a new request queue instead of sharing one.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)
    }


    // Started from getMandateList when a response is received.
    // handles the mandate list response
    private fun onMandateListResponse(activity: NseTransactionActivity, url: String, response: String) {
        activity.insertApiData(url, "GET REQUEST URL", response, TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_MANDATE_BANKS)
        // Resetting the counter on each response means a later failure starts counting from zero,
        // not from earlier failures.
        activity.mRequestCount = 0

        try {
            val jsonResponse = JSONObject(response)
            val status = jsonResponse.optInt("status")
            // Only status 0 rebuilds the list. Any other status keeps the previous list, which the
            // finally block hands to the adapter again.
            if (status == 0) {
                val result = jsonResponse.optJSONObject("result")
                val dataList = result.optJSONArray("data")

                activity.mMandateList = ArrayList()
                for (i in 0 until dataList.length()) {
                    activity.mMandateList?.add(dataList.optJSONObject(i))
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {

            // An empty list gets one blank JSONObject so the adapter has a row to draw in
            // "NoMandate" mode. This also runs when the response fails to parse, but only if an
            // earlier response already set a list; with a null list the adapter gets null in
            // "Mandate" mode.
            if (activity.mMandateList!=null && activity.mMandateList!!.size == 0) {
                activity.mMandateList?.add(JSONObject())
                activity.mMandateAdapter?.updateList(activity.mMandateList, "NoMandate")
            } else {
                activity.mMandateAdapter?.updateList(activity.mMandateList, "Mandate")
            }

        }
    }


    // Started from getMandateList when the mandate list request fails.
    // handles the mandate list error response
    private fun onMandateListError(activity: NseTransactionActivity, error: VolleyError) {
        // This handles errors the same way as onBankListError. A JSON body shows its "error"
        // field, a missing field shows an empty toast, and a non-JSON body only logs.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            val jsonError = String(error.networkResponse.data)
            val volleyError = VolleyError(jsonError)
            try {
                val errorResponse = JSONObject(volleyError.message)
                Toast.makeText(
                    activity, errorResponse.optString("error"),
                    Toast.LENGTH_LONG
                ).show()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } else if (error is NoConnectionError) {
            Toast.makeText(
                activity,
                activity.resources.getString(R.string.no_internet),
                Toast.LENGTH_LONG
            ).show()
        }
    }


    // true when the dd-MM-yyyy date is valid and not in the future
    fun validateDateFormat(dateToValdate: String) : Boolean {
        val sdfrmt = SimpleDateFormat("dd-MM-yyyy")
        // Strict parsing rejects dates like 31-02-2023 instead of rolling them into March. Parsing
        // can still stop early, so trailing text after a valid date is ignored.
        sdfrmt.setLenient(false)

        try
        {

            val javaDate = sdfrmt.parse(dateToValdate)

            // A date equal to now counts as valid. Today's date parses to midnight, which is
            // earlier than now, so it passes.
            if (Date().time >= javaDate.time) {
                return true
            } else {
                return false
            }

        }
        catch (e: ParseException) {
            return false
        }
    }

    // turns a numeric month into its short name, or an empty string when it can't be parsed
    fun formatMonth(month: String): String {

        // Month "13" throws ParseException because the format is strict by default, and the method
        // returns "". The MMM name follows the default locale, for example "05" gives "May" in
        // English.
        val inputFormat = SimpleDateFormat("MM")
        val outputFormat = SimpleDateFormat("MMM")

        var date: String = ""
        try {
            date = outputFormat.format(inputFormat.parse(month))
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }
        return date
    }

    // sets the selected mandate data into the payment input
    private fun setMandateData(existingMandateObject: JSONObject) {
        try {
            // mHashSelection and mDataList are read by the same index, so they must have the same
            // length. If several rows are selected, the last selected row's values are the ones
            // kept.
            for (i in 0 until mMandateAdapter!!.mHashSelection.size) {

                if (mMandateAdapter!!.mHashSelection[i] as Boolean) {
                    val mandateObject = mMandateAdapter!!.mDataList[i];

                    existingMandateObject.put("mandateId", mandateObject.optString("mandateId"))
                    existingMandateObject.put("mandateCode", mandateObject.optString("mandateCode"))
                    existingMandateObject.put("mandateAmount", mandateObject.optString("amount"))
                    existingMandateObject.put("investorName", mandateObject.optString("investorName"))

                    // The pay-now checkbox state is read when this method is called, not when the
                    // row was selected.
                    existingMandateObject.put("payFirstInstallment", binding.contentNseTransaction.checkPayNow.isChecked)
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // sets the selected bank payment data into the payment input
    private fun setPaymentTypeMandate(existingMandateObject: JSONObject) {
        try {
            // mHashSelection and mDataList are read by the same index, so they must have the same
            // length. If several rows are selected, the last selected row's values are the ones
            // kept.
            for (i in 0 until mBankAdapter!!.mHashSelection.size) {

                if (mBankAdapter!!.mHashSelection[i] as Boolean) {
                    val mandateObject = mBankAdapter!!.mDataList[i];

                    existingMandateObject.put("iinMandateId", mandateObject?.optString("iinMandateId"))
                    existingMandateObject.put("mandateStatus", mandateObject?.optString("mandateStatus"))
                    existingMandateObject.put("mandateFromDate", Utils.formatedDate5(mandateObject?.optString(("mandateFromDate"))))
                    existingMandateObject.put("mandateToDate", Utils.formatedDate5(mandateObject?.optString(("mandateToDate"))))
                    existingMandateObject.put("paymentMode", "debitMandate")
                    existingMandateObject.put("bankName", mandateObject.optString("bankName"))
                    existingMandateObject.put("accNo", mandateObject.optString("accNo"))
                    existingMandateObject.put("ifsc", mandateObject.optString("ifsc"))

                    // Bank rows may carry the branch as either "branchName" or "bankBranch".
                    // "branchName" is used when it is present.
                    if (mandateObject.has("branchName")) {
                        existingMandateObject.put("bankBranch", mandateObject.optString("branchName"))
                    } else {
                        existingMandateObject.put("bankBranch", mandateObject.optString("bankBranch"))
                    }

                    existingMandateObject.put("mandateId", mandateObject.optString("mandateId"))
                    existingMandateObject.put("mandateCode", mandateObject.optString("mandateCode"))
                    // The payment input's "mandateAmount" comes from the row's "amount" key.
                    existingMandateObject.put("mandateAmount", mandateObject.optString("amount"))
                    existingMandateObject.put("investorName", mandateObject.optString("investorName"))

                    existingMandateObject.put("payFirstInstallment", binding.contentNseTransaction.checkPayNow.isChecked)
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
