package lorvabex.common.alltransactions

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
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
import lorvabex.activity.PaymentActivity
import lorvabex.common.allorderstatus.OrderStatusActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.Utils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MfuTransactionActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOnBoardNewMfuTransactionBinding

    var mSession: AppSession? = null

    private var mJsonFundList: List<JSONObject>? = null
    private var mRequestCount = 0
    private var mPaymentOption = ""
    private var mPaymentMode = ""
    private var mFundID = ""

    private fun onPlaceOrderSuccess(url: String, jsonObject: JSONObject) {
        // Resets the counter on any response, whatever the status value, before the UI is
        // restored.
        mRequestCount = 0
        insertApiData(
            url,
            "GET REQUEST URL",
            jsonObject.toString(),
            TimeDateUtils.getTimeFromTimeStamp(
                System.currentTimeMillis()
            ),
            Config.PLACE_NSE_ORDER
        )

        // The window was made non-touchable while the order was placed. Clearing the flag here
        // re-enables input before any dialog or navigation.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.contentMfuTransaction.tvBuy.text = getString(R.string.Buy)
        binding!!.contentMfuTransaction.pbAvlPurchase.smoothToHide()
        binding!!.contentMfuTransaction.tvBuy.visibility = View.VISIBLE
        try {
            val application = application as AppApplication
            // The status codes map as follows. 0 means the order was accepted and is routed by
            // result status and payment mode. -1 means failure and shows a "Failed" dialog. 3
            // means an informational message. Any other status leaves the screen with the Buy
            // button restored and nothing shown.
            if (jsonObject.optInt("status") == 0) {
                val object1 = jsonObject.optJSONObject("result")
                // A "failed" result status wins over the payment mode, so a failed net banking or
                // UPI order still goes to the order status screen instead of payment.
                if (object1.optString("status").equals("failed", ignoreCase = true)) {
                    val bundle = Bundle()
                    bundle.putString("resultObject", object1.toString())
                    val intent: Intent = Intent(
                        this,
                        OrderStatusActivity::class.java
                    )
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else if (mPaymentMode.equals("netBanking", ignoreCase = true) && mPaymentOption.equals(
                        "payNow",
                        ignoreCase = true
                    )
                ) {
                    val array = jsonObject.optJSONObject("result").optJSONObject("data")
                        .optJSONArray("redirectionLinks")

                    // An empty redirectionLinks array falls back to OrderStatusActivity with the
                    // raw result. A missing array or missing "data" object throws, and the catch
                    // below swallows it, so no screen opens.
                    if (array.length() > 0) {
                        var link = array.getString(0)
                        link = link.replace("<a href='", "")
                        link = link.replace("</a>", "")
                        // After stripping the anchor markup, the text is split on the single quote
                        // and only the first piece is kept as the URL. For example, "<a href='X'
                        // target=...>" reduces to "X' target=..." and the split gives "X".
                        val urls: Array<String> = link.split("'".toRegex()).toTypedArray()

                        val `in` = Intent(
                            this,
                            PaymentActivity::class.java
                        )
                        `in`.putExtra("raw_data", urls[0])
                        `in`.putExtra("type", "payNow")
                        // Request code 500 identifies the payment return in onActivityResult. The
                        // "type" extra tells PaymentActivity this is a pay-now flow.
                        startActivityForResult(`in`, 500)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("resultObject", object1.toString())
                        val intent = Intent(
                            this,
                            OrderStatusActivity::class.java
                        )
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                } else if (mPaymentMode.equals("upi", ignoreCase = true) && mPaymentOption.equals(
                        "payNow",
                        ignoreCase = true
                    )
                ) {
                    val array = jsonObject.optJSONObject("result").optJSONObject("data")
                        .optJSONArray("redirectionLinks")

                    if (array.length() > 0) {
                        var link = array.getString(0)
                        link = link.replace("<a href='", "")
                        link = link.replace("</a>", "")
                        val urls = link.split("'".toRegex()).toTypedArray()

                        val `in`: Intent = Intent(
                            this,
                            PaymentActivity::class.java
                        )
                        `in`.putExtra("raw_data", urls[0])
                        `in`.putExtra("type", "payNow")
                        startActivityForResult(`in`, 500)
                    } else {
                        val bundle: Bundle = Bundle()
                        bundle.putString("resultObject", object1.toString())
                        val intent: Intent = Intent(
                            this,
                            OrderStatusActivity::class.java
                        )
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                } else {
                    // Only this fallback branch passes the payment option as "type" to
                    // OrderStatusActivity. The failed and no-link branches send only the result
                    // object.
                    val bundle: Bundle = Bundle()
                    bundle.putString("resultObject", object1.toString())
                    bundle.putString("type", mPaymentOption)
                    val intent: Intent = Intent(
                        this,
                        OrderStatusActivity::class.java
                    )
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            } else if (jsonObject.optInt("status") == -1) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                binding.contentMfuTransaction.tvBuy.text = getString(R.string.Buy)
                binding!!.contentMfuTransaction.pbAvlPurchase.smoothToHide()
                binding!!.contentMfuTransaction.tvBuy.visibility = View.VISIBLE

                application.showCommonDailog(
                    this,
                    "Failed",
                    jsonObject.optString("message"),
                    "message"
                )
            } else if (jsonObject.optInt("status") == 3) {
                application.showCommonDailog(
                    this,
                    "Message",
                    jsonObject.optString("message"),
                    "message"
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restores the Buy button and input on failure. A server error body is expected to be JSON
     * with an "error" field. A body that does not parse is only logged, and errors with no body
     * other than NoConnectionError show nothing.
     */
    private fun onPlaceOrderError(e: VolleyError) {
        binding.contentMfuTransaction.tvBuy.text = getString(R.string.Buy)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding!!.contentMfuTransaction.pbAvlPurchase.smoothToHide()
        binding!!.contentMfuTransaction.tvBuy.visibility = View.VISIBLE
        if (e.networkResponse != null && e.networkResponse.data != null) {
            // The response bytes are decoded with the platform default charset and wrapped so the
            // message can be parsed as JSON.
            val volleyError = VolleyError(String(e.networkResponse.data))

            try {
                val json = JSONObject(volleyError.message)

                Toast.makeText(this, json.optString("error"), Toast.LENGTH_LONG).show()
            } catch (exception: JSONException) {
                exception.printStackTrace()
            }
        } else if (e is NoConnectionError) {
            Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
        }
    }

    private fun getFundList() {
        var url = ""
        val mComponentJson: JSONObject
        try {
            mComponentJson = JSONObject()
            mComponentJson.put("componentName", "investOnline")

            url =
                "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_FUND_LIST_NSE + "orderBy=name" +
                        "&orderByDesc=false&componentForLoader=" + mComponentJson + "&investorUid=" + Utils.getSelectedUid(mSession) + "&selectedUser=" + Utils.getSelectedUserObject(
                    mSession
                )
            // The whole URL, including the embedded JSON, is URL-decoded after it is built. If
            // encoding or JSON building fails, url stays empty and the request is still sent to an
            // empty URL.
            url = URLDecoder.decode(url, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        binding!!.contentMfuTransaction.pbLoaderOnFund.visibility = View.VISIBLE
        val finalUrl = url
        val listener = Response.Listener { response: String ->
            if (finalUrl != null) {
                insertApiData(
                    finalUrl, "GET REQUEST URL", response, TimeDateUtils.getTimeFromTimeStamp(
                        System.currentTimeMillis()
                    ), Config.GET_FUND_LIST_NSE
                )
            }
            mRequestCount = 0
            // The list is replaced on every response, so a failed or non-zero status leaves an
            // empty fund list rather than the previous one.
            mJsonFundList = ArrayList<JSONObject>()
            val list: MutableList<String> = ArrayList()

            try {
                val json = JSONObject(response)
                if (json.optInt("status") == 0) {
                    val array =
                        json.optJSONObject("result").optJSONArray("data")

                    val len = array.length()
                    for (j in 0 until len) {
                        val `object` = array.getJSONObject(j)
                        // The names list and mJsonFundList are filled in the same order, so index
                        // i in the displayed names matches the JSON object at index i.
                        list.add(`object`.optString("fundName"))
                        (mJsonFundList as ArrayList<JSONObject>).add(`object`)
                    }
                } else if (json.optInt("status") == -1) {
                    Toast.makeText(this, json.optString("message"), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
            } finally {
                binding!!.contentMfuTransaction.pbLoaderOnFund.visibility = View.GONE
                setFundList(list)
            }
        }

        val errorListener = Response.ErrorListener { e: VolleyError ->
            binding!!.contentMfuTransaction.pbLoaderOnFund.visibility = View.GONE
            if (e.networkResponse != null && e.networkResponse.data != null) {
                val volleyError = VolleyError(String(e.networkResponse.data))

                try {
                    val json = JSONObject(volleyError.message)

                    Toast.makeText(this, json.optString("error"), Toast.LENGTH_LONG).show()
                } catch (exception: JSONException) {
                    exception.printStackTrace()
                }
            } else if (e is NoConnectionError) {
                Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                    .show()
            } else {
                e.localizedMessage
            }
        }

        val testRequest = object : StringRequest(Request.Method.GET, url, listener, errorListener) {}


        // Volley consults this policy on timeout or auth failure. A 401 response shows the
        // session-expired dialog. retry() never rethrows, so Volley keeps retrying while the 50000
        // ms timeout applies per attempt. A null networkResponse, such as on a timeout, throws a
        // NullPointerException here.
        testRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse.statusCode == 401) {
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

            override fun getCurrentTimeout(): Int {
                return 50000
            }
        }
        // A new request queue is created for each call to this method.
        val requestQueue = Volley.newRequestQueue(this@MfuTransactionActivity)

        requestQueue.add(testRequest)
    }

    private fun getSchemeList() {
        binding.contentMfuTransaction.pbLoaderOnScheme.visibility = View.VISIBLE

        var url: String? = ""
        var mComponentJson: JSONObject? = null

        try {
            mComponentJson = JSONObject()
            mComponentJson.put("componentName", "newInvestmentTable")
            val filterArrayJSON = JSONArray()
            val jsonObjectId = JSONObject()
            // The scheme list is filtered by the currently selected fund ID. With an empty
            // mFundID, the filter carries an empty fundid.
            jsonObjectId.put("fundid", mFundID)
            filterArrayJSON.put(jsonObjectId)

            // pageSize=1000 with currentPage=1 fetches a single page, so only the first 1000
            // schemes are returned.
            url =
                "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_TOP_SCHEME_LIST_NSE + "filters=" + filterArrayJSON + "" +
                        "&orderBy=schemeGroupName&orderByDesc=false&pageSize=1000&currentPage=1&componentForLoader=" + mComponentJson + "&investorUid=" + Utils.getSelectedUid(mSession) + "&selectedUser=" + Utils.getSelectedUserObject(
                    mSession
                )
            url = URLDecoder.decode(url, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The URL is captured so the response handler can log the same URL that was requested.
        val finalUrl: String? = url
        val listener = Response.Listener { response: String ->
            onSchemeListResponse(finalUrl, this@MfuTransactionActivity, response)
        }

        val errorListener = Response.ErrorListener { e: VolleyError ->
            onSchemeListError(this@MfuTransactionActivity, e)
        }

        val testRequest = object : StringRequest(Request.Method.GET, url, listener, errorListener) {}

        testRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse.statusCode == 401) {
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

            override fun getCurrentTimeout(): Int {
                return 50000
            }
        }

        val requestQueue = Volley.newRequestQueue(this@MfuTransactionActivity)
        requestQueue.add(testRequest)
    }
}
