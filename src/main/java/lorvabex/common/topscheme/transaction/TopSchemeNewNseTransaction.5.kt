package lorvabex.common.topscheme.transaction

import android.widget.CheckBox
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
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
import java.util.ArrayList
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Activity that loads the investor's NSE bank list and mandate list and copies the selected bank
 * or mandate fields into a transaction JSON object.
 */
class TopSchemeNewNseTransaction : AppCompatActivity() {

    /**
     * Must be assigned before getBankList or getMandateList runs; reading a lateinit property
     * first throws, and in getBankList that throw is caught, leaving the url empty.
     */
    private lateinit var mJSONObjectNseProfile: JSONObject
    private var mBankAdapter: RecycleBankAdapter? = null
    private var mMandateAdapter: RecycleMandateAdapter? = null
    internal var mSession: AppSession? = null
    private var mBankList: ArrayList<JSONObject>? = null
    private var mMandateList: ArrayList<JSONObject>? = null


    /**
     * Both success listeners reset this to zero; nothing shown here increments it.
     */
    private var mRequestCount: Int = 0

    private fun getBankList() {
        var url = ""
        try {


            var uid: String
            var levelNo: String
            val jsonObject = JSONObject()

            // A broker who is logged in acts for a chosen client, so the uid and levelNo come from
            // the shared client object instead of the session.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            jsonObject.put("uid", uid)
            jsonObject.put("levelNo", levelNo)


            // The query string is appended directly, so Config.GET_NSE_BANKS is expected to end
            // with "?" or "&". The values are not URL-encoded, and selectedUser is the JSON text,
            // for example {"uid":"12","levelNo":"3"}.
            url = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_NSE_BANKS
            url =
                url.toString() + "iinNo=" + mJSONObjectNseProfile.optString("customerid") + "&investorUid=" + uid +
                        "&selectedUser=" + jsonObject + ""

        } catch (e: Exception) {
            e.printStackTrace()
        }
        val stringRequest = object : Response.Listener<String> {
            override fun onResponse(response: String) {
                // The url is a non-null String, so this block always runs; it logs the request and
                // its raw response.
                url?.let {
                    insertApiData(
                        it,
                        "GET REQUEST URL", response, TimeDateUtils.getTimeFromTimeStamp(
                            System.currentTimeMillis()
                        ), Config.GET_NSE_BANKS
                    )
                }


                mRequestCount = 0
                try {
                    val jsonObject = JSONObject(response)
                    val jsonObject1 = jsonObject.optJSONObject("result")
                    // The response must have the shape {"result":{"data":[...]}}; if result or
                    // data is missing, the dereference throws, the catch swallows it, and the list
                    // and adapter keep their old contents.
                    val array: JSONArray = jsonObject1.optJSONArray("data");
                    mBankList = ArrayList<JSONObject>()
                    for (i in 0 until array.length()) {
                        mBankList!!.add(array.optJSONObject(i))
                    }
                    // The adapter gets a fresh list on each response, so an earlier selection
                    // index in mHashSelection may point at a different bank afterwards.
                    mBankAdapter?.updateList(mBankList, "netBanking")

                } catch (e: Exception) {
                }
            }
        }

        val error = object : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError?) {


                // A server error body is shown as a toast only when it parses as JSON with an
                // "error" field. Errors that have no body and are not NoConnectionError, such as
                // timeouts, show nothing.
                if (error!!.networkResponse != null && error.networkResponse.data != null) {
                    val errorJsonString = String(error.networkResponse.data)
                    val jsonError = VolleyError(errorJsonString)
                    try {
                        val jsonObject = JSONObject(jsonError.message)
                        Toast.makeText(this@TopSchemeNewNseTransaction, jsonObject.optString("error"), Toast.LENGTH_LONG).show()

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    Toast.makeText(this@TopSchemeNewNseTransaction, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
                }
            }
        }


        val banklistStringRequest = BankListStringRequest(url, this, stringRequest, error)
        val retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // In Volley the policy's retry is called on timeout and auth failures. Returning
                // without throwing means another attempt, so a 401 shows the session-expired
                // dialog and the request keeps being retried. If networkResponse is null, as on a
                // timeout, this line throws NullPointerException.
                if (error.networkResponse.statusCode == 401) {
                    (application as AppApplication).showCommonDailog(
                        this@TopSchemeNewNseTransaction,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue),
                        "sessionExpired"
                    )
                }
            }

            override fun getCurrentRetryCount(): Int {
                // This is the value reported as the current retry count; nothing here increases
                // it.
                return 50000
            }

            // The socket timeout for each attempt is 50000 ms, which is 50 s.
            override fun getCurrentTimeout(): Int {
                return 50000
            }
        }
        banklistStringRequest.retryPolicy = retryPolicy
        // A new RequestQueue is created on every call, with its own worker threads.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(banklistStringRequest)
    }

    private fun getMandateList() {
        var url = ""
        try {
            var uid: String
            var levelNo: String
            val jsonObject = JSONObject()

            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            jsonObject.put("uid", uid)
            jsonObject.put("levelNo", levelNo)

            val iinNo: String
            // Some profiles carry the IIN under "customerid" and others under "iinNo"; the first
            // key that is present wins.
            if (mJSONObjectNseProfile.has("customerid")) {
                iinNo = mJSONObjectNseProfile.optString("customerid")
            } else {
                iinNo = mJSONObjectNseProfile.optString("iinNo");
            }

            // paymentDate is today's date in the device's time zone, for example 2024-03-05. The
            // mandates returned depend on it.
            val currentDate = SimpleDateFormat("yyyy-MM-dd").format(Date())
            url = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_MANDATE_BANKS +
                    "iinNo=" + iinNo + "&paymentDate=" + currentDate + "&investorUid=" + uid +
                    "&selectedUser=" + jsonObject + ""

        } catch (e: Exception) {
        }
        val stringRequest = object : Response.Listener<String> {
            override fun onResponse(response: String) {
                url?.let {
                    insertApiData(
                        it,
                        "GET REQUEST URL", response, TimeDateUtils.getTimeFromTimeStamp(
                            System.currentTimeMillis()
                        ), Config.GET_MANDATE_BANKS
                    )
                }
                mRequestCount = 0
                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.optInt("status")
                    // Only status 0 replaces the list. Any other status leaves mMandateList as it
                    // was, which may be null or a list from an earlier response.
                    if (status == 0) {
                        val jsonObject1 = jsonObject.optJSONObject("result")
                        val array: JSONArray = jsonObject1.optJSONArray("data")
                        mMandateList = ArrayList<JSONObject>()
                        for (i in 0 until array.length()) {
                            mMandateList?.add(array.optJSONObject(i))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace();

                } finally {
                    // An empty list gets a placeholder entry so the adapter can show the "no mandate" row
                    if (mMandateList != null && mMandateList!!.size == 0) {
                        mMandateList?.add(JSONObject())
                        mMandateAdapter?.updateList(mMandateList, "NoMandate")
                    } else {
                        mMandateAdapter?.updateList(mMandateList, "Mandate")
                    }
                }
            }
        }

        val error = object : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError?) {


                if (error!!.networkResponse != null && error.networkResponse.data != null) {
                    val errorJsonString = String(error.networkResponse.data)
                    val jsonError = VolleyError(errorJsonString)
                    try {
                        val jsonObject = JSONObject(jsonError.message)
                        Toast.makeText(this@TopSchemeNewNseTransaction, jsonObject.optString("error"), Toast.LENGTH_LONG).show()

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    Toast.makeText(this@TopSchemeNewNseTransaction, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
                }
            }
        }


        val mandatelistStringRequest = MandateStringRequest(url, this, stringRequest, error)
        val retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse.statusCode == 401) {
                    (application as AppApplication).showCommonDailog(
                        this@TopSchemeNewNseTransaction,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue),
                        "sessionExpired"
                    )
                }
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }
        }
        mandatelistStringRequest.retryPolicy = retryPolicy
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(mandatelistStringRequest)
    }

    /**
     * Returns true only for a real calendar date in dd-MM-yyyy form that is not in the future.
     * Strict parsing rejects values like 31-02-2024. Today's date counts as valid, because the
     * parse gives midnight.
     */
    fun validateDateFormat(dateToValdate: String?): Boolean {
        val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
        simpleDateFormat.isLenient = false
        try {
            val date = simpleDateFormat.parse(dateToValdate)
            val currentTime = Date().time
            if (currentTime >= date.time) {
                return true
            } else {
                return false
            }
        } catch (e: ParseException) {
            return false
        }
    }

    /**
     * Turns a month number into the short month name in the device locale, for example "03"
     * becomes "Mar". Input that cannot be parsed gives an empty string. A null input is not a
     * ParseException and is not caught.
     */
    fun formatMonth(month: String?): String {
        var formattedMonth: String
        val inFormat = SimpleDateFormat("MM")
        val outFormat = SimpleDateFormat("MMM")
        try {
            val date = inFormat.parse(month);
            formattedMonth = outFormat.format(date)

        } catch (e: ParseException) {
            formattedMonth = "";
            e.printStackTrace()
        }
        return formattedMonth
    }

    /**
     * Copies the mandate fields from each selected adapter row into the given object. If several
     * rows are selected, the last one overwrites the earlier ones. The object is changed in place.
     */
    private fun setMandateData(existingMandateObject: JSONObject) {

        try {
            val hashSet = mMandateAdapter!!.mHashSelection
            for (i in 0 until hashSet.size) {
                // Each index from 0 to size-1 must map to a Boolean. A missing key or null value
                // makes the cast throw, the outer catch swallows it, and any fields already
                // written remain.
                val isSelected = hashSet[i] as Boolean
                if (isSelected) {
                    val jsonObject = mMandateAdapter!!.mDataList[i]
                    existingMandateObject.put("mandateId", jsonObject.optString("mandateId"))
                    existingMandateObject.put("mandateCode", jsonObject.optString("mandateCode"))
                    existingMandateObject.put("mandateAmount", jsonObject.optString("amount"))
                    existingMandateObject.put("investorName", jsonObject.optString("investorName"))
                    existingMandateObject.put("payFirstInstallment", findViewById<CheckBox>(R.id.checkPayNow).isChecked)


                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the selected bank row's mandate and account details into the given object, setting
     * paymentMode to "debitMandate".
     */
    private fun setPaymentTypeMandate(existingMandateObject: JSONObject) {

        try {
            val hashSet = mBankAdapter!!.mHashSelection
            for (i in 0 until hashSet.size) {
                val isSelected = hashSet[i] as Boolean
                if (isSelected) {
                    val jsonObject = mBankAdapter!!.mDataList[i]
                    existingMandateObject.put("iinMandateId", jsonObject?.optString("iinMandateId"))
                    existingMandateObject.put("mandateStatus", jsonObject?.optString("mandateStatus"))
                    // The two mandate dates are reformatted with Utils.formatedDate5. All the
                    // other values are copied as strings, and a missing key gives an empty string.
                    existingMandateObject.put("mandateFromDate", Utils.formatedDate5(jsonObject?.optString("mandateFromDate")))
                    existingMandateObject.put("mandateToDate", Utils.formatedDate5(jsonObject?.optString("mandateToDate")))
                    existingMandateObject.put("paymentMode", "debitMandate")
                    existingMandateObject.put("bankName", jsonObject.optString("bankName"))
                    existingMandateObject.put("accNo", jsonObject.optString("accNo"))
                    existingMandateObject.put("ifsc", jsonObject.optString("ifsc"))
                    // Bank rows may carry the branch under "branchName" or under "bankBranch";
                    // "branchName" is used when present.
                    if (jsonObject.has("branchName")) {
                        existingMandateObject.put("bankBranch", jsonObject.optString("branchName"))
                    } else {
                        existingMandateObject.put("bankBranch", jsonObject.optString("bankBranch"))
                    }

                    existingMandateObject.put("mandateId", jsonObject.optString("mandateId"))
                    existingMandateObject.put("mandateCode", jsonObject.optString("mandateCode"))
                    existingMandateObject.put("mandateAmount", jsonObject.optString("amount"))
                    existingMandateObject.put("investorName", jsonObject.optString("investorName"))
                    existingMandateObject.put("payFirstInstallment", findViewById<CheckBox>(R.id.checkPayNow).isChecked)


                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
