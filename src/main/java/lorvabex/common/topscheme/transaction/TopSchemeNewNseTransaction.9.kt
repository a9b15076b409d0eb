package lorvabex.common.topscheme.transaction

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.iw.wealthtracker.R
import com.wang.avi.AVLoadingIndicatorView
import lorvabex.activity.AppApplication
import lorvabex.activity.PaymentActivity
import lorvabex.common.orderstatus.OrderStatusActivity
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Screen that places an NSE purchase order and routes the response either to the payment flow or
 * to the order status screen.
 */
class TopSchemeNewNseTransaction : AppCompatActivity() {
    private var mRequestCount = 0
    private var slideDownAnimation: Animation? = null
    private var mPaymentOption: String = ""
    private var mPaymentMode :String=""

    private fun onPurchaseResponse(url: String, response: JSONObject) {
        // Resets the in-flight count and restores the buy controls before the response is read, so
        // the screen is usable again whatever branch follows.
        mRequestCount = 0
        findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideDownAnimation)
        findViewById<TextView>(R.id.tvBuy).text = getString(R.string.Buy)
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToHide()
        findViewById<TextView>(R.id.tvPaymentMode).visibility=View.VISIBLE
        try {
            val application = application as AppApplication
            if (response.optInt("status") == 0) {
                val result = response.optJSONObject("result")
                insertApiData(
                    url,
                    "GET REQUEST URL",
                    result.toString(),
                    TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                    Config.PLACE_NSE_ORDER
                )
                // Any result status other than "failed" (case-insensitive) counts as placed;
                // "failed" goes straight to the order status screen with the raw result.
                if (!result.optString("status").equals("failed", ignoreCase = true)) {
                    // Only a pay-now order paid by net banking or UPI needs the payment redirect;
                    // every other mode and option pair ends on the order status screen.
                    if (mPaymentMode.equals("netBanking", ignoreCase = true) && mPaymentOption.equals("pay_now",ignoreCase = true)){
                        // The path is read from the top-level response again rather than from
                        // result; a missing data object or link array throws, and the catch below
                        // swallows it with no screen change.
                        val redirectionLinks: JSONArray = response.optJSONObject("result").optJSONObject("data").optJSONArray("redirectionLinks");
                        if (redirectionLinks.length() > 0) {
                            // The link comes as an anchor tag; strip the markup to get the URL
                            var redirectionLinksString = redirectionLinks.getString(0);
                            redirectionLinksString =
                                redirectionLinksString.replace("<a href='", "");
                            redirectionLinksString =
                                redirectionLinksString.replace("</a>", "");
                            // After both tags are stripped, the URL is the text before the next
                            // single quote, e.g. "<a href='u'>Pay</a>" becomes "u>Pay" and splits
                            // to "u".
                            val afterData = redirectionLinksString
                                .split("'".toRegex())
                            val intent=Intent(this, PaymentActivity::class.java)
                            intent.putExtra("raw_data", afterData[0])
                            intent.putExtra("type", "pay_now")
                            // Request code 500 identifies the payment screen's result when it
                            // returns to this activity.
                            startActivityForResult(intent, 500)
                        }
                        else {
                            val bundle = Bundle()
                            bundle.putString("resultObject", result.toString())
                            val orderStatusIntent = Intent(this,OrderStatusActivity::class.java)
                            orderStatusIntent.putExtras(bundle)
                            startActivity(orderStatusIntent)
                        }
                    }
                    else if(mPaymentMode.equals("upi", ignoreCase = true) && mPaymentOption.equals("pay_now",ignoreCase = true)){
                        val redirectionLinks: JSONArray = response.optJSONObject("result").optJSONObject("data").optJSONArray("redirectionLinks");
                        if (redirectionLinks.length() > 0) {
                            // The link comes as an anchor tag; strip the markup to get the URL
                            var redirectionLinksString = redirectionLinks.getString(0);
                            redirectionLinksString =
                                redirectionLinksString.replace("<a href='", "");
                            redirectionLinksString =
                                redirectionLinksString.replace("</a>", "");
                            val afterData = redirectionLinksString
                                .split("'".toRegex())
                            val intent=Intent(this, PaymentActivity::class.java)
                            intent.putExtra("raw_data", afterData[0])
                            intent.putExtra("type", "pay_now")
                            startActivityForResult(intent, 500)
                        }
                        else {
                            val bundle = Bundle()
                            bundle.putString("resultObject", result.toString())
                            val orderStatusIntent = Intent(this,OrderStatusActivity::class.java)
                            orderStatusIntent.putExtras(bundle)
                            startActivity(orderStatusIntent)
                        }
                    }
                    else {
                        val bundle = Bundle()
                        bundle.putString("resultObject", result.toString())
                        val orderStatusIntent = Intent(this, OrderStatusActivity::class.java)
                        orderStatusIntent.putExtras(bundle)
                        startActivity(orderStatusIntent)
                    }
                }
                else {
                    val bundle = Bundle()
                    bundle.putString("resultObject", result.toString())
                    val orderStatusIntent = Intent(this,OrderStatusActivity::class.java)
                    orderStatusIntent.putExtras(bundle)
                    startActivity(orderStatusIntent)
                }
            }
            else if (response.optInt("status") == -1) {
                findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideDownAnimation)
                findViewById<TextView>(R.id.tvBuy).text = getString(R.string.Buy)
                findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToHide()
                findViewById<TextView>(R.id.tvPaymentMode).visibility=View.VISIBLE
                application.showCommonDailog(this, "Failed", response.optString("message"),"message")
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
}

    private fun onPurchaseError(e: VolleyError) {
        findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideDownAnimation)
        findViewById<TextView>(R.id.tvBuy).text = getString(R.string.Buy)
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToHide()
        findViewById<TextView>(R.id.tvPaymentMode).visibility=View.VISIBLE
        // A server body is expected to be JSON with an "error" field; a body that is not JSON is
        // only logged and no message is shown.
        if (e.networkResponse != null && e.networkResponse.data != null) {
            val responseBody = String(e.networkResponse.data, Charsets.UTF_8)
            val error = VolleyError(responseBody)
            try {
                // The VolleyError wrapper only carries the body text as its message, so the
                // message here is the decoded response body.
                val jsonObject = JSONObject(error.message!!)
                Toast.makeText(this, jsonObject.optString("error"), Toast.LENGTH_LONG).show()
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }
        } else if (e is NoConnectionError) {
            Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                .show()
        }
    }

    // Capitalizes the first letter of each word and lowercases the rest
    fun setUsername(name: String?): String {
        // StringBuffer is used because Matcher.appendReplacement takes a StringBuffer here.
        val result = StringBuffer()
        // Each run of ASCII letters counts as a word; digits, spaces and punctuation are copied
        // through unchanged by appendTail, e.g. "jOHN o'neil" becomes "John O'Neil".
        val m =
            Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(name)
        while (m.find()) {
            m.appendReplacement(
                result,
                m.group(1).uppercase(Locale.getDefault()) + m.group(2)
                    .lowercase(Locale.getDefault())
            )
        }
        return m.appendTail(result).toString()
    }

    fun setChecqueMode() {
        val modeList = ArrayList<String>()
        modeList.add("Deposit at the service center")
        modeList.add("Deposit at the CMS Branch")
        val spinner = findViewById<Spinner>(R.id.spChequeDepositMode)
        val dataAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, modeList)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = dataAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
                // Spinner positions follow the order of modeList: 0 is the service center (MFSS),
                // 1 is the CMS branch (CMS); reordering the list needs this mapping changed too.
                when (i) {
                    0 -> setMChequeMode("MFSS")
                    1 -> setMChequeMode("CMS")
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }
}
