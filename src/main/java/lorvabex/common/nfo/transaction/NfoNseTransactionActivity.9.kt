package lorvabex.common.nfo.transaction

import android.os.Bundle
import android.content.Intent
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
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.json.JSONException
import org.json.JSONObject

class NfoNseTransactionActivity : AppCompatActivity() {

    private var mPaymentMode: String = ""
    private var mPaymentOption: String = ""

    private var slideDownAnimation: Animation? = null

    private var mRequestCount = 0

    /**
     * Called with the body of a successful place-order request. The first steps restore the Buy
     * button, hide the loader and show the payment-mode label before the body is parsed, so the
     * form is usable again even if parsing throws.
     */
    private fun callPurchaseNseApiSuccess(requestUrl: String, response: JSONObject) {
        mRequestCount = 0
        findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideDownAnimation)
        findViewById<TextView>(R.id.tvBuy).text = getString(R.string.Buy)
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToHide()
        findViewById<TextView>(R.id.tvPaymentMode).visibility = View.VISIBLE

        try {
            val app = getApplication() as AppApplication
            when {
                response.optInt("status") == 0 -> {
                    val result = response.optJSONObject("result")

                    insertApiData(
                        requestUrl,
                        "GET REQUEST URL",
                        result.toString(),
                        TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                        Config.PLACE_NSE_ORDER
                    )

                    // A result whose own status is "failed" goes to the order status screen
                    // whatever payment mode was chosen. Redirection to payment is tried only for
                    // "pay_now" with net banking or UPI.
                    if (result.optString("status").equals("failed", true)) {
                        val bundle = Bundle()
                        bundle.putString("resultObject", result.toString())
                        val intent = Intent(this, OrderStatusActivity::class.java)
                        intent!!.putExtras(bundle)
                        startActivity(intent);
                    } else if (mPaymentMode.equals(
                            "netBanking",
                            true
                        ) && mPaymentOption.equals("pay_now", true)
                    ) {

                        val objData = response.optJSONObject("result").optJSONObject("data")

                        val redirectionArray = objData.optJSONArray("redirectionLinks")

                        if (redirectionArray.length() > 0) {
                            var siteUrl = redirectionArray.getString(0)
                            // The first redirection link arrives as an HTML anchor. Removing the
                            // opening tag text and splitting on the single quote leaves the
                            // address as the first piece; for "<a href='X'>Pay</a>" the result is
                            // X.
                            siteUrl = siteUrl.replace("<a href='", "")
                            siteUrl = siteUrl.replace("</a>", "")
                            val url = siteUrl.split("'")
                            var intent = Intent(this, PaymentActivity::class.java)
                            intent.putExtra("raw_data", url[0])
                            intent.putExtra("type", "pay_now")
                            // Request code 500 marks the return from the payment screen.
                            startActivityForResult(intent, 500)
                        } else {
                            // With no redirection link there is nothing to pay through, so the
                            // order status screen is shown with the raw result instead.
                            val bundle = Bundle()
                            bundle.putString("resultObject", result.toString())
                            val intent = Intent(this, OrderStatusActivity::class.java)
                            intent!!.putExtras(bundle)
                            startActivity(intent);
                        }
                    } else if (mPaymentMode.equals("upi", true) && mPaymentOption.equals(
                            "pay_now",
                            true
                        )
                    ) {

                        val objData = response.optJSONObject("result").optJSONObject("data")

                        val redirectionArray = objData.optJSONArray("redirectionLinks")

                        if (redirectionArray.length() > 0) {
                            var siteUrl = redirectionArray.getString(0)
                            siteUrl = siteUrl.replace("<a href='", "")
                            siteUrl = siteUrl.replace("</a>", "")
                            val url = siteUrl.split("'")
                            var intent = Intent(this, PaymentActivity::class.java)
                            intent.putExtra("raw_data", url[0])
                            intent.putExtra("type", "pay_now")
                            startActivityForResult(intent, 500)
                        } else {
                            val bundle = Bundle()
                            bundle.putString("resultObject", result.toString())
                            val intent = Intent(this, OrderStatusActivity::class.java)
                            intent!!.putExtras(bundle)
                            startActivity(intent);
                        }
                    } else {
                        val bundle = Bundle()
                        bundle.putString("resultObject", result.toString())
                        val intent = Intent(this, OrderStatusActivity::class.java)
                        intent!!.putExtras(bundle)
                        startActivity(intent);
                    }
                }

                // Status -1 shows the server's message in a dialog and opens no new screen. Any
                // other status value falls through with no visible outcome beyond the restored
                // form.
                response.optInt("status") == -1 -> {
                    findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideDownAnimation)
                    findViewById<TextView>(R.id.tvBuy).text = getString(R.string.Buy)
                    findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToHide()
                    findViewById<TextView>(R.id.tvPaymentMode).visibility = View.VISIBLE
                    app.showCommonDailog(
                        this,
                        "Failed",
                        response.optString("message"),
                        "message"
                    )
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callPurchaseNseApiError(error: VolleyError) {
        findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideDownAnimation)
        findViewById<TextView>(R.id.tvBuy).text = getString(R.string.Buy)
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToHide()
        findViewById<TextView>(R.id.tvPaymentMode).visibility = View.VISIBLE

        // When the server answered, its body is read as JSON and its "error" field is toasted. A
        // body that is not JSON is only logged.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            val vError = VolleyError(String(error.networkResponse.data))
            val message = vError.message
            try {

                val obj = JSONObject(message.toString())
                Toast.makeText(this, obj.optString("error"), Toast.LENGTH_LONG).show()
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }

        } else if (error is NoConnectionError) {
            val message = resources.getString(R.string.no_internet)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    // Capitalises the first letter of each word and lower-cases the rest
    fun setUsername(name: String): String {
        val output = StringBuffer()
        val ourPattern: Pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        val matcher: Matcher = ourPattern.matcher(name)
        while (matcher.find()) {
            // The rebuilt word contains only letters, so appendReplacement never meets a "$" or
            // "\" group reference in it.
            val word = matcher.group(1).uppercase(Locale.getDefault()) + matcher.group(2).lowercase(Locale.getDefault())
            matcher.appendReplacement(output, word)
        }
        matcher.appendTail(output)
        return output.toString()
    }

    /**
     * Fills the cheque deposit spinner. Each entry's position is tied to a code in the listener
     * below, so reordering the list changes which code is sent.
     */
    fun setChecqueMode() {
        val cheques: MutableList<String> =
            ArrayList()
        cheques.add("Deposit at the service center")
        cheques.add("Deposit at the CMS Branch")

        val spChequeDepositMode: Spinner = findViewById(R.id.spChequeDepositMode)
        val chequeDataAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item, cheques
        )
        chequeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spChequeDepositMode.adapter = chequeDataAdapter

        spChequeDepositMode.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
                // Position 0 maps to "MFSS" and position 1 to "CMS". Any other position leaves the
                // current mode unchanged.
                when (i) {
                    0 -> {
                        setMChequeMode("MFSS")
                    }
                    1 -> {
                        setMChequeMode("CMS")
                    }
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
    }



}
