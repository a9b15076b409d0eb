/*
 * Shows a URL in a WebView with JavaScript and DOM storage under a titled toolbar, with a progress
 * bar shown while each page loads. On leaving it reports RESULT_OK, so callers that started it for
 * result can continue.
 */
package lorvabex.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.iw.wealthtracker.R

import kotlinx.android.synthetic.main.activity_web_view.*

/**
 * Shows the page of extra "url" in a WebView under a toolbar with extra "title" (help, FAQ, terms,
 * social links; the NSE payment redirect, started for result 777, sends only "url").
 */
class WebViewActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        toolbar_web_view.title = intent.getStringExtra("title") ?: ""
        toolbar_web_view.setNavigationOnClickListener { onBackPressed() }
        web_view.settings.javaScriptEnabled = true
        web_view.settings.domStorageEnabled = true
        web_view.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                pb_web_view.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                pb_web_view.visibility = View.GONE
            }
        }
        // A missing url loads "", and a missing title leaves the toolbar empty.
        web_view.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onBackPressed() {
        // Back steps through the page history first; toolbar navigation does the same, since it
        // calls onBackPressed.
        if (web_view.canGoBack()) {
            web_view.goBack()
        } else {
            // Set on every exit through back, whether or not the page's flow ended, so a caller
            // waiting on 777 learns only that the screen closed.
            setResult(RESULT_OK)
            super.onBackPressed()
        }
    }
}
