package lorvabex.common.alltransactions

import android.app.ProgressDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewMfuTransactionBinding
import lorvabex.activity.AppApplication
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import org.json.JSONException
import org.json.JSONObject

class MfuTransactionActivity : AppCompatActivity() {

    private var isProfileSelected = false
    var mSession: AppSession? = null

    private var mPosFolio: Int = -1
    private var mPosArn: Int = -1
    private var mFrequency = ""
    private var mMfuId = ""
    private var mPosFreQuency = -1
    private var mRequestCount = 0

    private var mBankList:ArrayList<JSONObject> ?=null
    private var mJsonARNList: ArrayList<JSONObject> = ArrayList()
    private var mBankAdapter: RecycleBankAdapter? = null
    private lateinit var binding: ActivityOnBoardNewMfuTransactionBinding

    private fun showFolioListError(activity: MfuTransactionActivity, error: VolleyError?) {
        binding.contentMfuTransaction.pbLoaderOnFolio.visibility = View.GONE
        // An HTTP error body is expected to be JSON with an "error" field; a body that is not JSON
        // shows nothing, and other failures with no response body are also silent.
        if (error?.networkResponse != null && error.networkResponse.data != null) {
            val responseBody = String(error.networkResponse.data)
            try {
                val errorObject = JSONObject(VolleyError(responseBody).message)
                Toast.makeText(activity, errorObject.optString("error"), Toast.LENGTH_LONG)
                    .show()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } else if (error is com.android.volley.NoConnectionError) {
            Toast.makeText(
                activity,
                activity.resources.getString(R.string.no_internet),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun checkValidationForCan() {

        if (isProfileSelected) {
            // The text "null" is rejected as well as an empty id, since optString can return that
            // text for JSON null; in that case the call does nothing and shows no message.
            if (!TextUtils.isEmpty(mMfuId) && !mMfuId.equals("null", ignoreCase = true)) {
                getFolioList()
            }
        } else {
            Toast.makeText(this, "Please select an applicant", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setFolioList(folioList: ArrayList<String>) {

        // Index 0 is always the "New Folio" entry, so mPosFolio 0 means a new folio and real
        // folios start at 1; mPosFolio stays -1 until the user picks an item.
        folioList.add(0, "New Folio")

        try {
            val arrayAdapter = ArrayAdapter(
                this,
                R.layout.list_item,
                folioList
            )
            binding.contentMfuTransaction.spFolio.setAdapter(arrayAdapter)
            binding.contentMfuTransaction.spFolio.setOnItemClickListener { adapterView, view, i, l ->
                val str =
                    adapterView.getItemAtPosition(i) as String
                // The position is found by text, so with duplicate labels the first match wins;
                // for example, two folios named "123" both resolve to the lower index.
                for (i2 in folioList.indices) {
                    if (folioList[i2] == str) {
                        mPosFolio = i2
                        break
                    }
                }
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }

    private fun setFrequently(frequency_list: List<String>) {
        try {
            val arrayAdapter = ArrayAdapter(
                this,
                R.layout.list_item,
                frequency_list
            )
            arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
            binding.contentMfuTransaction.spFrequency.setAdapter(arrayAdapter)
            binding.contentMfuTransaction.spFrequency.setOnItemClickListener { adapterView, view, i, l ->
                mFrequency = adapterView.getItemAtPosition(i) as String
                for (i2 in frequency_list.indices) {
                    if (frequency_list[i2] == mFrequency) {
                        mPosFreQuency = i2
                        break
                    }
                }
                // After any pick, the selection is forced to index 1 whenever there are two or
                // more frequencies; the position stored above keeps the user's own choice.
                if (frequency_list.isNotEmpty() && frequency_list.size > 1)
                    binding.contentMfuTransaction.spFrequency.setSelection(1)
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }

    private fun setArnList(folioList: ArrayList<String>) {

        try {

            // The placeholder shifts every ARN by one, so mPosArn 0 means "Select ARN", and ARN k
            // in mJsonARNList sits at spinner position k + 1.
            folioList.add(0, "Select ARN")

            val arrayAdapter = ArrayAdapter(
                this,
                R.layout.list_item,
                folioList
            )
            binding.contentMfuTransaction.spArn.adapter = arrayAdapter
            binding.contentMfuTransaction.spArn.setOnItemClickListener { adapterView, view, i, l ->
                val str = adapterView.getItemAtPosition(i) as String
                for (i2 in folioList.indices) {
                    if (folioList[i2] == str) {
                        mPosArn = i2
                        break
                    }
                }
            }

            // The row is shown only to broker logins that have more than one ARN; everyone else
            // never sees it.
            if (mSession!!.loginType == "broker") {
                if (mJsonARNList.size > 1) {
                    binding.contentMfuTransaction.llArn.visibility = View.VISIBLE
                } else {
                    binding.contentMfuTransaction.llArn.visibility = View.GONE
                }
            } else {
                binding.contentMfuTransaction.llArn.visibility = View.GONE
            }

        } catch (e2: java.lang.Exception) {
            e2.printStackTrace()
        }
    }


    private fun getArnList() {

        var str = ""
        try {

            val jsonObjectSelectedUser = JSONObject()

            var uid: String? = ""
            var levelNo: String? = ""
            // Broker logins act for the client chosen in AppApplication.mJsonObjectClient; other
            // logins use their own session uid and levelNo.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }

            jsonObjectSelectedUser.put("uid", uid)
            jsonObjectSelectedUser.put("levelNo", levelNo)

            // This object is built and immediately discarded, so it plays no part in the request.
            JSONObject().put("componentName", "investOnline")


            str =
                "https://" +
                        mSession!!.userBrokerDomain +
                        mSession!!.hostingPath +
                        Config.GET_ARN_LIST_NSE +
                        "exchange=3&investorUid=" +
                        uid +
                        "&selectedUser=" +
                        jsonObjectSelectedUser

            // Decoding turns the JSON braces and quotes of selectedUser back into raw characters,
            // so the request is built from this decoded string and not from an encoded query.
            str = URLDecoder.decode(str, "UTF-8")

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The dialog cannot be cancelled by the user and is dismissed only by the success or error
        // listener.
        val dialog = ProgressDialog.show(
            this,
            null,
            null,
            true,
            false
        )
        dialog.setContentView(R.layout.progress_layout)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val url = str
        val activity = this
        val stringRequest = ArnListRequest(
            str,
            this,
            Response.Listener { response ->

                dialog.dismiss()

                insertApiData(
                    url,
                    "GET REQUEST IN BODY OF URL",
                    response,
                    TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                    Config.GET_ARN_LIST_NSE
                )

                // A fresh list is assigned before parsing, so a failed or empty response leaves no
                // ARNs from an earlier call behind.
                mJsonARNList = java.util.ArrayList()
                val data_list = java.util.ArrayList<String>()
                try {
                    val json = JSONObject(response)
                    if (json.optInt("status") == 0) {
                        val result = json.optJSONObject("result")
                        val jarray = result.optJSONArray("data")

                        for (i in 0 until jarray.length()) {
                            val jsonObject = jarray.getJSONObject(i)
                            data_list.add(jsonObject.optString("arnNo"))
                            mJsonARNList.add(jsonObject)
                        }
                    } else if (json.optInt("status") == -1) {
                        Toast.makeText(activity, json.optString("message"), Toast.LENGTH_SHORT)
                            .show()
                    }
                } catch (e: java.lang.Exception) {
                } finally {
                    // The ARN row is filled only when more than one ARN came back; with zero or
                    // one, the spinner keeps its previous adapter and stays as it was.
                    if (mJsonARNList.size > 1) {
                        setArnList(data_list)
                    }

                }
            },
            Response.ErrorListener { error ->

                dialog.dismiss()

                if (error?.networkResponse != null && error.networkResponse.data != null) {
                    val responseBody = String(error.networkResponse.data)
                    try {
                        val errorObject =
                            JSONObject(VolleyError(responseBody).message)
                        Toast.makeText(activity, errorObject.optString("error"), 1)
                            .show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else if (error is com.android.volley.NoConnectionError) {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.no_internet),
                        1
                    ).show()
                }
            }
        )
        stringRequest.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                // Timeout in milliseconds: 50000 is 50 seconds per attempt, and it does not grow
                // between attempts.
                return 50000
            }

            // Volley reads this count only through the policy's own retry(); this retry() never
            // throws, so every failure is retried again rather than ending at this number.
            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // retry() runs for timeouts and no-connection errors too, where networkResponse is
                // null; this line then throws a NullPointerException instead of a VolleyError.
                if (error.networkResponse.statusCode == 401) {
                    (application as AppApplication).showCommonDailog(
                        this@MfuTransactionActivity,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                    )
                }
            }
        })
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)

    }


    private fun getBankList() {

        var str = ""
        try {
            val hostingPath = mSession!!.getHostingPath()
            val userBrokerDomain = mSession!!.getUserBrokerDomain()

            val jsonObjectSelectedUser = JSONObject()

            var uid: String? = ""
            var levelNo: String? = ""
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }

            jsonObjectSelectedUser.put("uid", uid)
            jsonObjectSelectedUser.put("levelNo", levelNo)


            str =
                "https://" +
                        userBrokerDomain +
                        hostingPath +
                        Config.GET_NSE_BANKS +
                        "iinNo=" + getMJSONObjectMfuProfile().optString("customerid") +
                        "&investorUid=" +
                        uid +
                        "&selectedUser=" +
                        jsonObjectSelectedUser

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        val url = str
        val activity = this
        val stringRequest = BankListRequest(
            str,
            this,
            Response.Listener { response ->

                insertApiData(
                    url,
                    "GET REQUEST URL",
                    response,
                    TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                            Config.GET_NSE_BANKS
                )

                // Reset on every successful response, before parsing, so even an unreadable body
                // counts as a completed request.
                mRequestCount = 0
                try {
                    val json = JSONObject(response)
                    val result = json.optJSONObject("result")
                    val jarray = result.optJSONArray("data")

                    // The list is replaced only once result and data have both been read; if
                    // either is missing, the exception that follows leaves the old mBankList in
                    // place.
                    mBankList = java.util.ArrayList()
                    for (i in 0 until jarray.length()) {

                        val sObj = jarray.optJSONObject(i)
                        mBankList!!.add(sObj)

                    }
                    // When the adapter has not been created yet, the fetched banks are kept only
                    // in mBankList and nothing is shown.
                    if (mBankAdapter != null) {
                        mBankAdapter!!.updateList(mBankList!!,"netBanking")
                    }

                } catch (e: java.lang.Exception) {

                }
            },
            Response.ErrorListener { error ->
                showBankListError(
                    activity,
                    error
                )
            }
        )
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout() = 50000

            override fun getCurrentRetryCount() = 50000

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null when no HTTP response arrived (timeout, no connection),
                // so this dereference throws a NullPointerException rather than ending the retry
                // loop.
                if (error.networkResponse.statusCode == 401) {
                    (application as AppApplication).showCommonDailog(
                        this@MfuTransactionActivity,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                    )
                }
            }
        }
        Volley.newRequestQueue(this).add(stringRequest)

    }




}
