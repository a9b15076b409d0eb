package lorvabex.common.alltransactions

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewNseTransactionBinding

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

class NseTransactionActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOnBoardNewNseTransactionBinding
    private var mJsonFundList: List<JSONObject>? = null
    private var mJsonSchemeList: List<JSONObject>? = null
    private var mFundID : String = ""
    var mSession: AppSession? = null
    private var mRequestCount: Int = 0
    private var mPaymentOption : String? = ""
    private var mPaymentMode : String? = ""
    private var slideDownAnimation: Animation? = null










    private fun callPurchaseNseApi(url: String, mainJson: JSONObject) {
        // The retry counter is reset once a response for the order call has arrived.
        mRequestCount = 0

        val mainUrl = url
        // Logs the URL and the request JSON under the NSE order tag before any branching, so every
        // outcome is recorded.
        insertApiData(mainUrl,"GET REQUEST URL",  mainJson.toString(), TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.PLACE_NSE_ORDER)

        // The touch lock is lifted and the buy button restored before the response is examined.
        // This keeps the screen usable whichever branch runs, including when parsing throws.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        binding.contentNseTransaction.rlFilter.startAnimation(slideDownAnimation)
        binding.contentNseTransaction.tvBuy.text = getString(R.string.Buy)
        binding.contentNseTransaction.pbAvlPurchase.smoothToHide()
        binding.contentNseTransaction.tvPaymentMode.visibility = View.VISIBLE

        try {
            val app = application as AppApplication
            // Status 0 means the order call succeeded and -1 means the server rejected it with a
            // message. Any other status leaves the screen as it is, with the controls already
            // restored above.
            if (mainJson.optInt("status") == 0) {
                val resultObject = mainJson.optJSONObject("result");
                // Any result status other than "failed" (case-insensitive) is treated as accepted.
                // A failed result still shows the order status screen, not a dialog.
                if(!resultObject.optString("status").equals("failed", ignoreCase = true))
                {
                    // The payment gateway is opened only when the mode is netBanking or upi and
                    // the option is payNow. Every other combination goes straight to
                    // OrderStatusActivity.
                    if(mPaymentMode.equals("netBanking", ignoreCase = true) && mPaymentOption.equals("payNow", ignoreCase = true)) {
                        val result = mainJson.optJSONObject("result").optJSONObject("data")
                        val redirectionLinks = result.optJSONArray("redirectionLinks")
                        // If the response has no redirection links, there is nothing to pay
                        // through. The flow then falls back to the order status screen with the
                        // raw result.
                        if(redirectionLinks.length() > 0) {
                            val data = redirectionLinks.getString(0)
                            // strip the anchor markup, the link ends at the closing quote
                            val result = data.replace("<a href='", "")
                            val finalData = result.replace("</a>", "")
                            // The first redirection link arrives as anchor markup. Once the
                            // opening tag prefix and the closing tag are removed, the URL ends at
                            // the next apostrophe. For example, "<a href='X'>Pay</a>" becomes
                            // "X'>Pay", and element 0 after the split is "X".
                            val splitData = finalData.split("'".toRegex()).toTypedArray()
                            val intent = Intent(this, PaymentActivity::class.java)
                            intent.putExtra("raw_data", splitData[0])
                            intent.putExtra("type", "payNow")
                            // Request code 500 identifies the return from PaymentActivity when the
                            // result comes back to this activity.
                            startActivityForResult(intent, 500)
                        }
                        else{
                            val orderMainBundel = Bundle()
                            orderMainBundel.putString("resultObject", resultObject.toString())
                            val intent = Intent(this, OrderStatusActivity::class.java)
                            intent.putExtras(orderMainBundel)
                            startActivity(intent)
                        }

                    }
                    else if(mPaymentMode.equals("upi", ignoreCase = true) && mPaymentOption.equals("payNow", ignoreCase = true)) {
                        val result = mainJson.optJSONObject("result").optJSONObject("data")
                        val redirectionLinks = result.optJSONArray("redirectionLinks")
                        if(redirectionLinks.length() > 0) {
                            val data = redirectionLinks.getString(0)
                            // strip the anchor markup, the link ends at the closing quote
                            val result = data.replace("<a href='", "")
                            val finalData = result.replace("</a>", "")
                            // Same extraction as the net banking branch. Only the href value of
                            // the first link is passed on as "raw_data".
                            val splitData = finalData.split("'".toRegex()).toTypedArray()
                            val intent = Intent(this, PaymentActivity::class.java)
                            intent.putExtra("raw_data", splitData[0])
                            intent.putExtra("type", "payNow")
                            startActivityForResult(intent, 500)
                        }
                        else{
                            val orderMainBundel = Bundle()
                            orderMainBundel.putString("resultObject", resultObject.toString())
                            val intent = Intent(this, OrderStatusActivity::class.java)
                            intent.putExtras(orderMainBundel)
                            startActivity(intent)
                        }
                    }
                    else{
                        val orderMainBundel = Bundle()
                        orderMainBundel.putString("resultObject", resultObject.toString())
                        val intent = Intent(this, OrderStatusActivity::class.java)
                        intent.putExtras(orderMainBundel)
                        startActivity(intent)
                    }
                }
                else{
                    val orderMainBundel = Bundle()
                    orderMainBundel.putString("resultObject", resultObject.toString())
                    val intent = Intent(this, OrderStatusActivity::class.java)
                    intent.putExtras(orderMainBundel)
                    startActivity(intent)
                }

            } else if (mainJson.optInt("status") == -1) {
                binding.contentNseTransaction.rlFilter.startAnimation(slideDownAnimation)
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                binding.contentNseTransaction.tvBuy.setText(getString(R.string.Buy))
                binding.contentNseTransaction.pbAvlPurchase.smoothToHide()
                binding.contentNseTransaction.tvPaymentMode.visibility = View.VISIBLE
                app.showCommonDailog(this@NseTransactionActivity, "Failed", mainJson.optString("message"), "message")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Error path for the order call. It restores the same controls as the success path, then shows
     * the server's "error" field if the body is JSON, or a no-internet message when there was no
     * connection.
     */
    private fun callPurchaseNseApi(url: String, error: VolleyError) {
        binding.contentNseTransaction.rlFilter.startAnimation(slideDownAnimation)
        binding.contentNseTransaction.tvBuy.text = getString(R.string.Buy)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.contentNseTransaction.pbAvlPurchase.smoothToHide()
        binding.contentNseTransaction.tvPaymentMode.visibility = View.VISIBLE

        if (error.networkResponse != null && error.networkResponse.data != null) {
            val jsonError = String(error.networkResponse.data)
            val mError = VolleyError(jsonError)
            try {
                val responseBody = mError.message
                val errors = JSONObject(responseBody)
                Toast.makeText(this@NseTransactionActivity, errors.optString("error"), Toast.LENGTH_LONG).show()
            } catch (je: JSONException) {
                je.printStackTrace()
            }
        } else if (error is NoConnectionError) {
            Toast.makeText(this@NseTransactionActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
        }
    }


    private fun getFundList() {
        var url = ""
        try {
            binding.contentNseTransaction.pbLoaderOnFund.visibility = View.VISIBLE
            val componentObject = JSONObject()
            componentObject.put("componentName", "investOnline")

            url = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_FUND_LIST_NSE + "orderBy=name&orderByDesc=false&componentForLoader=" + componentObject + "&investorUid=" + Utils.getSelectedUid(mSession) + "&selectedUser=" + Utils.getSelectedUserObject(mSession)

            // The whole URL, including the JSON query values, is decoded rather than encoded. Any
            // "%xx" sequence becomes its character, and any "+" becomes a space.
            url = URLDecoder.decode(url, "UTF-8")

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        var request: StringRequest

        request = FundListStringRequest(url, this@NseTransactionActivity, { response ->
            if (url != null) {
                val mainUrl = url
                insertApiData(mainUrl,"GET REQUEST URL",  response, TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_FUND_LIST_NSE)
            }

            mRequestCount = 0

            var arayList: MutableList<String> = ArrayList()
            // The fund list is reset before parsing, so results from an earlier call are never
            // mixed with these.
            mJsonFundList = ArrayList();

            try {
                val `object` = JSONObject(response)

                if (`object`.optInt("status") == 0) {

                    val jsonData: JSONArray = `object`.optJSONObject("result").optJSONArray("data")
                    val length: Int = jsonData.length()

                    for (i in 0 until length) {
                        var jsonObject: JSONObject = jsonData.getJSONObject(i)
                        // Names and full objects are added in the same order, so index i in the
                        // displayed names matches mJsonFundList[i].
                        arayList.add(jsonObject.optString("fundName"))
                        (mJsonFundList as ArrayList<JSONObject>).add(jsonObject)
                    }
                }

                else if (`object`.optInt("status") == -1) {
                    Toast.makeText(this@NseTransactionActivity, `object`.optString("message"), Toast.LENGTH_SHORT).show()
                }

            } catch (e: Exception) {

            } finally {
                binding.contentNseTransaction.pbLoaderOnFund.visibility = View.GONE
                // Runs even when the status is -1 or parsing fails. In that case setFundList
                // receives whatever was collected so far, possibly an empty list.
                setFundList(arayList)
            }
        }, { error ->
            binding.contentNseTransaction.pbLoaderOnFund.visibility = View.GONE
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val jsonError = String(error.networkResponse.data)
                val mError = VolleyError(jsonError)
                try {
                    val responseBody = mError.message
                    val errors = JSONObject(responseBody)
                    Toast.makeText(this@NseTransactionActivity, errors.optString("error"), Toast.LENGTH_LONG).show()
                } catch (je: JSONException) {
                    je.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this@NseTransactionActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            } else {
                error.localizedMessage
            }
        })

        // The timeout is 50000 ms. On a 401 response, the session-expired dialog is shown so the
        // user can log in again.
        request.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse.statusCode == 401) {
                    val app = application as AppApplication
                    app.showCommonDailog(this@NseTransactionActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                }
            }
        })

        // A new request queue is created for each call.
        val requestQueue: RequestQueue = Volley.newRequestQueue(this@NseTransactionActivity)
        requestQueue.add(request)
    }



    private fun getSchemeList() {
        var url = ""
        try {
            binding.contentNseTransaction.pbLoaderOnScheme.visibility = View.VISIBLE

            val componentObject = JSONObject()
            componentObject.put("componentName", "newInvestmentTable")

            val mainObject = JSONArray()
            var productCode = JSONObject()
            // The filter is a one-element array, for example [{"fundid":"12"}]. This limits
            // schemes to the fund currently selected in mFundID.
            productCode.put("fundid",mFundID)
            mainObject.put(productCode)

            // pageSize=1000 with currentPage=1 fetches every scheme of the fund in a single page.
            url = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_TOP_SCHEME_LIST_NSE + "filters=" + mainObject + "&orderBy=schemeGroupName&orderByDesc=false&pageSize=1000&currentPage=1&componentForLoader=" + componentObject + "&investorUid=" + Utils.getSelectedUid(mSession) + "&selectedUser=" + Utils.getSelectedUserObject(mSession)

            url = URLDecoder.decode(url, "UTF-8")

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            binding.contentNseTransaction.pbLoaderOnScheme.visibility = View.GONE
        } catch (e: JSONException) {
            e.printStackTrace()
            binding.contentNseTransaction.pbLoaderOnScheme.visibility = View.GONE
        }

        var request: StringRequest

        request = SchemeListStringRequest(url, this@NseTransactionActivity, { response ->
            if (url != null) {
                val mainUrl = url
                insertApiData(mainUrl,"GET REQUEST URL",  response, TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_TOP_SCHEME_LIST_NSE)
            }

            mRequestCount = 0

            var arayList: MutableList<SchemeModal> = ArrayList()
            // Reset for the same reason as the fund list. mJsonSchemeList keeps the same order as
            // the SchemeModal list built below.
            mJsonSchemeList = ArrayList();

            try {
                val `object` = JSONObject(response)

                if (`object`.optInt("status") == 0) {

                    val jsonData: JSONArray = `object`.optJSONObject("result").optJSONArray("data")
                    val length: Int = jsonData.length()

                    for (i in 0 until length) {
                        var jsonObject: JSONObject = jsonData.getJSONObject(i)
                        var title = jsonObject.optString("schemeName")
                        val schemeModal = SchemeModal(
                            jsonObject.optString("schemeId"),
                            title,
                            jsonObject.optDouble("sipinitialAmount",100.0).toString() ,
                            jsonObject.optString("schemeGroupName") + " - " + jsonObject.optString("riskType").replace("^([Rr]isk)+$","Moderate"))
                        arayList.add(schemeModal)
                        (mJsonSchemeList as ArrayList<JSONObject>).add(jsonObject)
                    }
                }

                else if (`object`.optInt("status") == -1) {
                    Toast.makeText(this@NseTransactionActivity, `object`.optString("message"), Toast.LENGTH_SHORT).show()
                }

            } catch (e: Exception) {

            } finally {
                // Only the loader is hidden here. Unlike the fund list, no list is pushed to the
                // UI in this block.
                binding.contentNseTransaction.pbLoaderOnScheme.visibility = View.GONE
            }
        }, { error ->
            binding.contentNseTransaction.pbLoaderOnScheme.visibility = View.GONE
            // The body of a failed response is expected to be JSON with an "error" field. A body
            // that isn't JSON is only logged.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val jsonError = String(error.networkResponse.data)
                val mError = VolleyError(jsonError)
                try {
                    val responseBody = mError.message
                    val errors = JSONObject(responseBody)
                    Toast.makeText(this@NseTransactionActivity, errors.optString("error"), Toast.LENGTH_LONG).show()
                } catch (je: JSONException) {
                    je.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this@NseTransactionActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        })

        // Same timeout and 401 handling as the fund list request.
        request.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse.statusCode == 401) {
                    val app = application as AppApplication
                    app.showCommonDailog(this@NseTransactionActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                }
            }
        })

        val requestQueue: RequestQueue = Volley.newRequestQueue(this@NseTransactionActivity)
        requestQueue.add(request)
    }
}
