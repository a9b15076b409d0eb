/*
 * General web page screen. It reads title, url and two display flags from the intent, runs the
 * page in a WebView with JavaScript and DOM storage, and lets back walk the page history before
 * leaving.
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

import kotlinx.android.synthetic.main.activity_web.*

/**
 * Shows the page of extra "url" with extra "title" (calculator sites, blog, market links, mandate
 * form). "isShowToolBar" = "yes" asks for the toolbar even without a title; "isShowLoader" = true
 * shows a loader while the page loads.
 */
class WebActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        val title = intent.getStringExtra("title") ?: ""
        // No title and no flag hides the toolbar. "isShowToolBar" = "yes" without a title shows an
        // empty toolbar. Any title shows it.
        val showToolbar = intent.getStringExtra("isShowToolBar") == "yes" || title.isNotEmpty()
        val showLoader = intent.getBooleanExtra("isShowLoader", false)
        toolbar_web.visibility = if (showToolbar) View.VISIBLE else View.GONE
        toolbar_web.title = title
        toolbar_web.setNavigationOnClickListener { onBackPressed() }
        web_page.settings.javaScriptEnabled = true
        web_page.settings.domStorageEnabled = true
        web_page.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Without the flag the loader never appears; onPageFinished hides it either way.
                if (showLoader) pb_web.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                pb_web.visibility = View.GONE
            }
        }
        // A missing url loads "".
        web_page.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onBackPressed() {
        // Back returns to the previous page while there is one, and leaves only from the first
        // page.
        if (web_page.canGoBack()) web_page.goBack() else super.onBackPressed()
    }
}
