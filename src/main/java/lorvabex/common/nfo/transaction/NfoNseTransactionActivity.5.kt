package lorvabex.common.nfo.transaction

import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import lorvabex.activity.AppApplication
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.client.adapter.RecycleMandateAdapter
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NfoNseTransactionActivity : AppCompatActivity() {
    private lateinit var mJSONObjectNseProfile: JSONObject
    private var mBankList: ArrayList<JSONObject>? = null
    private var mMandateList: ArrayList<JSONObject>? = null
    var mSession: AppSession? = null
    var mRequestCount = 0
    private var mPosFreQuency: Int = -1
    private var mFrequency: String = ""
    private var mBankAdapter: RecycleBankAdapter? = null
    private var mMandateAdapter: RecycleMandateAdapter? = null

    private fun setFrequently(listData: MutableList<String>) {
        try {


            var adapter: ArrayAdapter<String> =
                ArrayAdapter<String>(this, R.layout.list_item, listData)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown)
            findViewById<AutoCompleteTextView>(R.id.spFrequency).setAdapter(adapter)
            findViewById<AutoCompleteTextView>(R.id.spFrequency).onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    mFrequency = parent.getItemAtPosition(position) as String
                    // Finds the index of the picked text in listData, so with duplicate entries
                    // the first match wins. If nothing matches, mPosFreQuency keeps its previous
                    // value.
                    for (pos in 0 until listData.size) {
                        if (listData[pos].equals(mFrequency)) {
                            mPosFreQuency = pos
                            break
                        }
                    }

                    // Whenever the list has two or more entries, the cursor is moved to position 1
                    // after every pick, whatever item was clicked.
                    if (!(listData.isNullOrEmpty()) && (listData.size > 1)) {

                        findViewById<AutoCompleteTextView>(R.id.spFrequency).setSelection(1)

                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getBankList() {

        var urlget: String? = ""
        try {
            var objViewForInvestor = JSONObject()

            var uid = ""
            var levelNo: String? = ""
            // Brokers act on behalf of a selected client, so uid and levelNo come from
            // AppApplication.mJsonObjectClient. Investors use their own session values. mSession
            // must be set before this runs.
            uid =
                if (mSession!!.hasLoging && mSession!!.loginType == "broker") AppApplication.mJsonObjectClient.optString(
                    "uid"
                ) else mSession!!.uid
            levelNo =
                if (mSession!!.hasLoging && mSession!!.loginType == "broker") AppApplication.mJsonObjectClient.optString(
                    "levelNo"
                ) else mSession!!.levelNo

            objViewForInvestor.put("uid", uid)
            objViewForInvestor.put("levelNo", levelNo)
            urlget =
                "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_NSE_BANKS + "iinNo=" + mJSONObjectNseProfile.optString(
                    "customerid"
                ) + "&investorUid=" + uid + "&selectedUser=" + objViewForInvestor.toString() + ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If building the URL threw above, urlget stays "" and the request is still queued with
        // it.
        val stringReq: StringRequest =
            object : StringRequest(Method.GET, urlget,
                Response.Listener { response: String? ->

                    urlget?.let {
                        insertApiData(
                            it,
                            "GET REQUEST URL",
                            response!!,
                            TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                            Config.GET_NSE_BANKS
                        )
                    }

                    // A successful response resets mRequestCount, whatever the body holds.
                    mRequestCount = 0
                    try {

                        val mJsonObjectResult = JSONObject(response!!)
                        val mJsonArrayData: JSONArray =
                            mJsonObjectResult.optJSONObject("result").optJSONArray("data")

                        // The list is replaced, not appended, so each call shows only the latest
                        // server data. If "result" or "data" is missing, the NPE is swallowed and
                        // the adapter is not updated.
                        mBankList = ArrayList()
                        for (i in 0 until mJsonArrayData.length()) {

                            var mJSONObjectData = mJsonArrayData.optJSONObject(i)


                            mBankList!!.add(mJSONObjectData)


                        }
                        mBankAdapter?.updateList(mBankList, "netBanking")

                    } catch (_: Exception) {
                    }

                }, Response.ErrorListener { error ->


                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        // The error body is wrapped in a VolleyError only to take its message
                        // back, which is the same text. The body is expected to be JSON with an
                        // "error" field. A non-JSON body is only logged.
                        var jsonError: String? = String(error.networkResponse.data)
                        jsonError = VolleyError(jsonError).message
                        try {
                            val jsonObject = JSONObject(jsonError)
                            Toast.makeText(
                                this, jsonObject.optString("error"), Toast.LENGTH_LONG
                            ).show()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else if (error is NoConnectionError) {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.no_internet),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                }
            ) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    return params
                }
            }

        // Timeout is 50000 ms and the reported retry count is 50000. Volley consults retry() on
        // each timeout or auth failure, so this policy decides whether the request keeps going.
        stringReq.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {

                // A retry callback that returns without throwing lets Volley try again, so a 401
                // shows the session-expired dialog but does not by itself end the request.
                // networkResponse is read here without the null check the error listener applies.
                if (error.networkResponse.statusCode == 401) {
                    (application as AppApplication).showCommonDailog(
                        this@NfoNseTransactionActivity,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue),
                        "sessionExpired"
                    )
                }
            }
        }

        // Each call creates a new request queue rather than sharing one.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringReq)
    }

    private fun getMandateList() {

        var urlget: String? = ""
        try {
            var objViewForInvestor = JSONObject()

            var uid = ""
            var levelNo: String? = ""
            uid =
                if (mSession!!.hasLoging && mSession!!.loginType == "broker") AppApplication.mJsonObjectClient.optString(
                    "uid"
                ) else mSession!!.uid
            levelNo =
                if (mSession!!.hasLoging && mSession!!.loginType == "broker") AppApplication.mJsonObjectClient.optString(
                    "levelNo"
                ) else mSession!!.levelNo

            objViewForInvestor.put("uid", uid)
            objViewForInvestor.put("levelNo", levelNo)
            // Prefers "customerid" and falls back to "iinNo" when that key is absent. A present
            // but empty "customerid" is still used.
            var iinNo =
                if (mJSONObjectNseProfile.has("customerid")) mJSONObjectNseProfile.optString("customerid") else mJSONObjectNseProfile.optString(
                    "iinNo"
                )
            val date = Date()
            // The pattern uses the device's default locale and time zone, so paymentDate is
            // today's local date, e.g. "2024-03-07".
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val formattedDate: String = formatter.format(date)
            // selectedUser is JSON text appended without URL encoding, e.g.
            // {"uid":"12","levelNo":"3"}. The server must accept the raw braces and quotes in the
            // query string.
            urlget =
                "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_MANDATE_BANKS + "iinNo=" + iinNo + "&paymentDate=" + "" + formattedDate + "&investorUid=" + uid + "&selectedUser=" + objViewForInvestor.toString() + ""
        } catch (_: Exception) {

        }
        val stringReq: StringRequest =
            object : StringRequest(Method.GET, urlget,
                Response.Listener { response: String? ->

                    urlget?.let {
                        insertApiData(
                            it,
                            "GET REQUEST URL",
                            response!!,
                            TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                            Config.GET_MANDATE_BANKS
                        )
                    }

                    mRequestCount = 0
                    try {

                        val mJsonObjectResult = JSONObject(response!!)
                        // Only status 0 fills the list. Any other status leaves mMandateList as it
                        // was, and the finally block below decides the mode from that.
                        if (mJsonObjectResult.optInt("status") == 0) {
                            val mJsonArrayData: JSONArray =
                                mJsonObjectResult.optJSONObject("result").optJSONArray("data")

                            mMandateList = ArrayList()
                            for (i in 0 until mJsonArrayData.length()) {

                                var mJSONObjectData = mJsonArrayData.optJSONObject(i)


                                mMandateList?.add(mJSONObjectData)


                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // This runs even when parsing threw or status was non-zero. If the list is
                        // empty, one blank JSONObject is added so the adapter has a row to draw in
                        // "NoMandate" mode. When mMandateList is still null, size == 0 is false,
                        // so updateList gets null with "Mandate".
                        if (mMandateList?.size == 0) {
                            mMandateList?.add(JSONObject())
                            mMandateAdapter?.updateList(mMandateList, "NoMandate")

                        } else {
                            mMandateAdapter?.updateList(mMandateList, "Mandate")
                        }

                    }

                }, Response.ErrorListener { error ->


                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        var jsonError: String? = String(error.networkResponse.data)
                        jsonError = VolleyError(jsonError).message
                        try {
                            val jsonObject = JSONObject(jsonError)
                            Toast.makeText(
                                this, jsonObject.optString("error"), Toast.LENGTH_LONG
                            ).show()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else if (error is NoConnectionError) {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.no_internet),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                }
            ) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    return params
                }
            }

        stringReq.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {

                if (error.networkResponse.statusCode == 401) {
                    (application as AppApplication).showCommonDailog(
                        this@NfoNseTransactionActivity,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue),
                        "sessionExpired"
                    )
                }
            }
        }

        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringReq)
    }

    /**
     * Returns true only for a strict dd-MM-yyyy date that is not in the future. The date parses as
     * midnight, so today counts, e.g. "07-03-2024" on that day. Non-lenient parsing rejects
     * "32-01-2024".
     */
    fun validateDateFormat(dateToValdate: String): Boolean {
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        sdf.isLenient = false
        try {
            val maxDate: Date = sdf.parse(dateToValdate)
            return (Date().time >= maxDate.time)
        } catch (e: ParseException) {
            return false
        }
    }

    /**
     * Turns a month number into its short name in the default locale, e.g. "03" to "Mar".
     * Unparseable input gives "".
     */
    fun formatMonth(month: String): String {
        val inputFormat = SimpleDateFormat("MM")
        val outputFormat = SimpleDateFormat("MMM")
        try {
            val date: Date = inputFormat.parse(month)!!
            val outMonth: String = outputFormat.format(date)
            return outMonth
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
    }

    private fun setMandateData(mJSONObject: JSONObject) {

        try {
            // Every checked row writes into the same keys, so when more than one row is selected,
            // the last one wins. mHashSelection is indexed 0 until its size and must line up with
            // mDataList, or the lookup throws and is only logged.
            for (i in 0 until mMandateAdapter!!.mHashSelection.size) {
                var isCheck: Boolean = mMandateAdapter!!.mHashSelection.get(i) as Boolean
                if (isCheck) {
                    val obj = mMandateAdapter!!.mDataList.get(i)
                    mJSONObject.put("mandateId", obj.optString("mandateId"))
                    mJSONObject.put("mandateCode", obj.optString("mandateCode"))
                    // The mandate's "amount" field is sent under the key "mandateAmount".
                    mJSONObject.put("mandateAmount", obj.optString("amount"))
                    mJSONObject.put("investorName", obj.optString("investorName"))
                    // payFirstInstallment is set only when some mandate is selected. Otherwise the
                    // key is never added.
                    mJSONObject.put(
                        "payFirstInstallment",
                        findViewById<CheckBox>(R.id.checkPayNow).isChecked
                    )

                }
            }

        } catch (e: Exception) {

            e.printStackTrace()
        }

    }


}
