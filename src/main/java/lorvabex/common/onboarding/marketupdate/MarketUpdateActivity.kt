/*
 * Sets up a titled screen whose back arrow finishes it, then loads the address stored in the
 * market_update_url string resource into a WebView with JavaScript enabled.
 */
package lorvabex.common.onboarding.marketupdate

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.iw.wealthtracker.R

/**
 * "Market update" card of the broker home (FragHomeBrokerV2, no extras): a titled screen with a
 * back arrow, showing the page of market_update_url as WebActivity shows its "url".
 */
class MarketUpdateActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_market_update)
        findViewById<TextView>(R.id.tv_market_update_title).text = getString(R.string.txt_market_update)
        findViewById<ImageView>(R.id.iv_market_update_back).setOnClickListener { finish() }
        val web = findViewById<WebView>(R.id.web_market_update)
        web.settings.javaScriptEnabled = true
        // With a WebViewClient set, links on the page load inside this WebView instead of being
        // handed to another app.
        web.webViewClient = WebViewClient()
        web.loadUrl(getString(R.string.market_update_url))
    }
}
