/*
 * onCreate reads the extras, falling back to the session's broker domain and to empty text, then
 * loads kyc_url in a WebView with JavaScript on. The WebViewClient compares each navigated and
 * each finished URL with redirect_url. A match calls onKycDone, which opens the chosen onboarding
 * screen with result and domain_name and finishes.
 */
package lorvabex.common.onboarding

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.iw.wealthtracker.R
import lorvabex.broker.bseOnboarding.BrokerBseOnBoardingActivity
import lorvabex.utils.AppSession

/**
 * Video KYC page of the exchange ("kyc_url"). When the page reaches "redirect_url" the KYC is
 * done and the onboarding opens again with the same "result" (the broker's BSE onboarding when
 * "callFrom" is "onboardFromBroker").
 */
class KycActivity : AppCompatActivity() {

    private var mDomainName = ""
    private var mResultData = ""
    private var mKycUrl = ""
    private var mRedUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kyc)
        // Without a domain_name extra, the broker domain stored in the session is used.
        mDomainName = intent.getStringExtra("domain_name") ?: AppSession.getInstance(this).userBrokerDomain
        mResultData = intent.getStringExtra("result") ?: ""
        mKycUrl = intent.getStringExtra("kyc_url") ?: ""
        mRedUrl = intent.getStringExtra("redirect_url") ?: ""
        findViewById<android.view.View>(R.id.iv_kyc_back).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.wv_kyc_page)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Whole-URL match ignoring case; a URL with an extra query string or trailing
                // slash does not match.
                if (url != null && url.equals(mRedUrl, ignoreCase = true)) {
                    onKycDone()
                    // Returning true keeps the WebView from loading the redirect page.
                    return true
                }
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Also catches loads that skip shouldOverrideUrlLoading, such as the first loadUrl
                // call.
                if (url != null && url.equals(mRedUrl, ignoreCase = true)) {
                    onKycDone()
                }
            }
        }
        webView.loadUrl(mKycUrl)
    }

    private fun onKycDone() {
        // Both hooks can fire for one redirect; after the first call's finish, later calls return
        // here.
        if (isFinishing) return
        // A missing or different callFrom selects OnBoardingActivity.
        val target = if (intent.getStringExtra("callFrom") == "onboardFromBroker")
            BrokerBseOnBoardingActivity::class.java else OnBoardingActivity::class.java
        val mIntent = Intent(this, target)
        mIntent.putExtra("result", mResultData)
        mIntent.putExtra("domain_name", mDomainName)
        startActivity(mIntent)
        finish()
    }
}
