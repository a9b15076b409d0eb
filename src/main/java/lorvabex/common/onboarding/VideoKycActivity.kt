/*
 * Loads a video KYC page in a WebView. When a finished page's URL matches the redirect URL from
 * the intent, it shows a dialog with contact details taken from the session's app info. Pressing
 * OK reopens OnBoardingActivity with the original result and domain, then closes this screen.
 * initializer runs before getDataFromBundle, which reads the session for the domain fallback. Both
 * run before setUpWebView, which loads mKycUrl and compares each page against mRedUrl.
 */
package lorvabex.common.onboarding

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.iw.wealthtracker.R
import lorvabex.utils.AppSession
import kotlinx.android.synthetic.main.activity_video_kyc.*
import org.json.JSONException
import org.json.JSONObject

class VideoKycActivity : AppCompatActivity() {

    var mSession: AppSession? = null
    lateinit var mBundle: Bundle
    private var mDomainName = ""
    private var mResultData = ""
    private var mKycUrl = ""
    private var mRedUrl = ""
    /**
     * Holds the parsed app info. It stays null if the stored text is not valid JSON, and becomes
     * an empty object when there is no stored text.
     */
    private var mAppJSONObject: JSONObject?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_kyc)
        initializer()
        getDataFromBundle()
        setUpWebView()


        iv_video_kyc_back.setOnClickListener {
            finish()
        }
    }

    private fun initializer() {
        mSession = AppSession.getInstance(this)
        mBundle = Bundle()
        if (!TextUtils.isEmpty(mSession?.appInfo)) {
            try {
                mAppJSONObject = JSONObject(mSession?.appInfo)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } else {
            mAppJSONObject = JSONObject()
        }
    }

    private fun getDataFromBundle() {
        val intent = intent
        mDomainName = if (intent != null && intent.hasExtra("domain_name")) intent.getStringExtra("domain_name")!! else mSession!!.userBrokerDomain
        mResultData = if (intent != null && intent.hasExtra("result")) intent.getStringExtra("result")!! else ""
        mKycUrl = if (intent != null && intent.hasExtra("kyc_url")) intent.getStringExtra("kyc_url")!! else ""
        mRedUrl = if (intent != null && intent.hasExtra("redirect_url")) intent.getStringExtra("redirect_url")!! else ""

    }

    private fun callKYCDialog(){
        val dialog = Dialog(this, R.style.Theme_AppCompat_Light)
        dialog.setContentView(R.layout.video_kyc_complete_dialog)
        val mEmail = dialog.findViewById<View>(R.id.tv_email) as TextView
        val mPhone = dialog.findViewById<View>(R.id.tv_phone) as TextView
        val mWebsite = dialog.findViewById<View>(R.id.tv_Website) as TextView
        val btnOk = dialog.findViewById<View>(R.id.btn_ok)
        // Each field is shown only when it is present and is not the literal text "null".
        // optString gives "" for a missing key, and a null object also skips the field, so the
        // layout's own text stays.
        if (!TextUtils.isEmpty(mAppJSONObject?.optString("email"))) {
            if (!mAppJSONObject?.optString("email").equals("null", ignoreCase = true)) mEmail.text = mAppJSONObject?.optString("email")
        }
        if (!TextUtils.isEmpty(mAppJSONObject?.optString("mobileNo1"))) {
            if (!mAppJSONObject?.optString("mobileNo1").equals("null", ignoreCase = true)) mPhone.text = mAppJSONObject?.optString("mobileNo1")
        }
        if (!TextUtils.isEmpty(mAppJSONObject?.optString("website"))) {
            if (!mAppJSONObject?.optString("website").equals("null", ignoreCase = true)) mWebsite.text = mAppJSONObject?.optString("website")
        }
        btnOk.setOnClickListener {
            dialog.dismiss()

            // The intent passes on the result and domain this screen received, unchanged.
            val mIntent = Intent(applicationContext, OnBoardingActivity::class.java)

            mIntent.putExtra("result",mResultData)

            mIntent.putExtra("result", mResultData)
            mIntent.putExtra("domain_name", mDomainName)

            startActivity(mIntent)
            // Finishing removes this screen from the back stack, so Back from onboarding does not
            // return to the KYC page.
            finish()
        }
        dialog.setCancelable(true)
        dialog.setOnDismissListener { }
        dialog.show()
    }

    private fun setUpWebView() {

        wv_kyc.settings.javaScriptEnabled = true

        wv_kyc.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // The spinner is shown at each page start, and onPageFinished hides it again.
                progressBar5.smoothToShow()
            }

            // Every link, whatever its URL, is loaded in this same WebView, and returning true
            // tells the WebView the load was handled here.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let {
                    view?.loadUrl(it)
                }

                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                progressBar5.smoothToHide()

                // The page's current URL must equal the redirect URL exactly, ignoring case,
                // before the dialog opens. A redirect page that carries extra query text will
                // therefore not match.
                if (view?.url.equals(mRedUrl, ignoreCase = true)) {
                    callKYCDialog()
                }
            }
        }

        wv_kyc.loadUrl(mKycUrl)
    }
}
