/*
 * Hosts a payment page in a WebView and reports where it ended. onCreate loads the raw data either
 * as a URL or as HTML, and the WebViewClient records each finished page's URL. onBackPressed,
 * which toolbar navigation also calls, returns that URL with the type to the caller.
 */
package lorvabex.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.iw.wealthtracker.R

import kotlinx.android.synthetic.main.activity_payment.*

/**
 * The exchange's payment page, started for result (request 500) with "raw_data" and "type":
 * "pay_now" / "payNow" send the cart or payment URL, "call_from_cleint" the exchange's ResponseString
 * (an HTML form, or a link). Whatever the type, a URL is opened and anything else is loaded as HTML.
 * Closing the page returns RESULT_OK with the "type" and the last "url" shown.
 */
class PaymentActivity : AppCompatActivity() {

    private var mType = ""
    private var mLastUrl = ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        val rawData = intent.getStringExtra("raw_data") ?: ""
        mType = intent.getStringExtra("type") ?: ""
        toolbar_payment.setNavigationOnClickListener { onBackPressed() }
        payment_web_view.settings.javaScriptEnabled = true
        payment_web_view.settings.domStorageEnabled = true
        payment_web_view.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                pb_payment.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                pb_payment.visibility = View.GONE
                // Each finished page overwrites the stored URL, so the result carries the page
                // shown when the user left, after any redirects.
                mLastUrl = url ?: ""
            }
        }
        val isUrl = rawData.trim().startsWith("http://") || rawData.trim().startsWith("https://")
        if (isUrl) {
            mLastUrl = rawData.trim()
            payment_web_view.loadUrl(mLastUrl)
        } else {
            // No base URL is given here, and mLastUrl is not set. It takes whatever URL the
            // WebView reports when a page finishes.
            payment_web_view.loadDataWithBaseURL(null, rawData, "text/html", "UTF-8", null)
        }
    }

    override fun onBackPressed() {
        val data = Intent()
        data.putExtra("type", mType)
        data.putExtra("url", mLastUrl)
        // The result is always RESULT_OK, so the caller tells outcomes apart only by the type and
        // url extras.
        setResult(RESULT_OK, data)
        super.onBackPressed()
    }
}
