/*
 * Shows a help screen of frequently asked questions inside a fragment hosted by either of two
 * activities. Creating the view sets up the list and then reads the stored app info JSON from the
 * session. A non-blank "faq" URL is loaded into a WebView with pull-to-refresh; otherwise nine
 * built-in questions and answers, some completed with the company name and email, are shown in an
 * expandable list. With no app info at all, the list is hidden. The session must be set in
 * onAttach before onCreateView runs, since the data step reads it.
 */
package lorvabex.client.fragments.help

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.iw.wealthtracker.R

import lorvabex.broker.activity.BrokerActivity
import lorvabex.client.activity.ClientActivity
import lorvabex.utils.AppSession
import lorvabex.utils.customView.CustomTextViewRegular

import kotlinx.android.synthetic.main.fragment_faq.view.*

import org.json.JSONObject

class FaqFragment : Fragment() {

    private var mFaqAdapter: FaqAdapter? = null
    private var mClientActivity: ClientActivity? = null
    private var mBrokerActivity: BrokerActivity? = null
    /**
     * Parsed app info; it is an empty object when the stored info is null or empty.
     */
    private var mAppJSONObject: JSONObject? = null
    /**
     * Set only when the host is a ClientActivity or BrokerActivity; prepareFaqData dereferences it
     * with !!, so any other host makes view creation throw.
     */
    private var mSession: AppSession? = null
    private var browser: WebView? = null

    /**
     * Called when a fragment is first attached to its context.
     * [.onCreate] will be called after this.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ClientActivity) {
            mClientActivity = context
            mSession = AppSession.getInstance(context)
        } else if (context is BrokerActivity) {
            mBrokerActivity = context
            mSession = AppSession.getInstance(context)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_faq, container, false)
        setRecyclerViewAdapter(view)
        return view
    }

    private fun prepareFaqData(view: View) {
        val appInfo = mSession!!.appInfo
        // Null or empty stored info hides the list, and the refresh container's visibility is left
        // as the layout sets it.
        if (appInfo == null || TextUtils.isEmpty(appInfo)) {
            mAppJSONObject = JSONObject()
            view.rv_faq.visibility = View.GONE
        } else {
            mAppJSONObject = JSONObject(appInfo)
            // optString gives an empty string for a missing key, so a missing and an empty "faq"
            // both end as an empty string; a value of only spaces also counts as no URL through
            // isBlank below.
            val faqUrl = if (!TextUtils.isEmpty(mAppJSONObject!!.optString("faq")))
                mAppJSONObject!!.optString("faq")
            else
                ""
            if (!faqUrl.isBlank()) {
                view.refresh.visibility = View.VISIBLE
                loadBrowser(view, faqUrl)
            } else {
                val companyName = if (!TextUtils.isEmpty(mAppJSONObject!!.optString("compName")))
                    mAppJSONObject!!.optString("compName")
                else
                    ""
                val email = if (!TextUtils.isEmpty(mAppJSONObject!!.optString("email")))
                    mAppJSONObject!!.optString("email")
                else
                    ""
                // Nine questions and nine answers in matching order. Q5 gets a space, the company
                // name and "?" appended, A5 gets a space and the email, and A6 gets a space and
                // the company name. With no company name, Q5 becomes its text followed by " ?".
                val ques = arrayOf(getString(R.string.faq_Q1), getString(R.string.faq_Q2),
                        getString(R.string.faq_Q3), getString(R.string.faq_Q4),
                        getString(R.string.faq_Q5) + " " + companyName + "?",
                        getString(R.string.faq_Q6), getString(R.string.faq_Q7),
                        getString(R.string.faq_Q8), getString(R.string.faq_Q9))
                val answers = arrayOf(
                        getString(R.string.faq_A1), getString(R.string.faq_A2), getString(R.string.faq_A3),
                        getString(R.string.faq_A4), getString(R.string.faq_A5) + " " + email,
                        getString(R.string.faq_A6) + " " + companyName, getString(R.string.faq_A7),
                        getString(R.string.faq_A8), getString(R.string.faq_A9))
                mFaqAdapter = FaqAdapter(ques, answers)
                view.rv_faq.adapter = mFaqAdapter
                view.rv_faq.visibility = View.VISIBLE
                // The list takes the place of the web view container, which is hidden.
                view.refresh.visibility = View.GONE
            }
        }
    }


    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    private fun loadBrowser(view: View, fUrl: String) {
        // Looks up the WebView in the given view and configures it with JavaScript and file access
        // before it loads fUrl.
        val browser = view.findViewById<WebView>(R.id.webView)
        val webSettings = browser.settings
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        // From Lollipop on, mixed content is never allowed and hardware layers are used. KitKat
        // also uses hardware layers, while older versions fall back to software layers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            browser.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            browser.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            browser.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        browser.webViewClient = Callback()
        browser.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
            }
        }

        browser.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                Toast.makeText(context, this@FaqFragment.getString(R.string.txt_no_internet_connection), Toast.LENGTH_LONG).show()
            }
        }
        // Any download the page starts is handed to another app through ACTION_VIEW instead of
        // being saved by the WebView.
        browser.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            // startActivity throws if no app can handle the URL, so that case is ignored.
            try {
                startActivity(i)
            } catch (e: ActivityNotFoundException) {
            }
        }

        browser.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // A URL ending in .pdf or starting with whatsapp: opens in an outside app and
                // returns true, so the WebView stays on the current page. Any other URL returns
                // false and loads in the WebView. If no app handles the intent, the tap does
                // nothing.
                return if (url.endsWith(".pdf") || url.startsWith("whatsapp:")) {
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    try {
                        startActivity(i)
                    } catch (e: ActivityNotFoundException) {
                    }
                    true
                } else {
                    false
                }
            }
        }


        browser.loadUrl(fUrl)
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.refresh)
        if (swipeRefreshLayout != null) {
            // Handler() binds to the main thread's looper here, so the delayed block runs on the
            // UI thread. The page reloads only after the 4000 ms delay, at the moment the spinner
            // stops.
            swipeRefreshLayout.setOnRefreshListener {
                swipeRefreshLayout.isRefreshing = true
                // Fake refresh for 4000 ms
                Handler().postDelayed({
                    // Stop animation (This will be after 4 seconds)
                    swipeRefreshLayout.isRefreshing = false
                    browser.reload()
                }, 4000)
            }
        }

    }

    class Callback : WebViewClient() {
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            // errors are ignored
        }
    }

    private fun setRecyclerViewAdapter(view: View) {
        // The list's own size does not depend on its content, which lets RecyclerView skip
        // relayout when items change.
        view.rv_faq.setHasFixedSize(true)
        view.rv_faq.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The layout manager is set before prepareFaqData may attach an adapter.
        prepareFaqData(view)
    }

    /**
     * Pairs questions and answers by index. ans must have at least as many entries as ques, since
     * getItemCount uses only ques.size and binding reads ans at the same position.
     */
    class FaqAdapter(private val ques: Array<String>, private val ans: Array<String>) : RecyclerView.Adapter<FaqAdapter.MyViewHolder>() {

        class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * These casts throw if the item_faq ids point to views of other types.
             */
            val mTvQuestions: CustomTextViewRegular = itemView.findViewById(R.id.tv_ques) as CustomTextViewRegular
            val mTvAnswers: CustomTextViewRegular = itemView.findViewById(R.id.tv_ans) as CustomTextViewRegular
            val mCvFaq: CardView = itemView.findViewById(R.id.cv_faq) as CardView
            val mIvToggle: ImageView = itemView.findViewById(R.id.iv_toggle) as ImageView

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqAdapter.MyViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_faq, parent, false)
            return MyViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return ques.size
        }

        override fun onBindViewHolder(holder: FaqAdapter.MyViewHolder, position: Int) {
            holder.mTvQuestions.text = ques[position]
            holder.mTvAnswers.text = ans[position]
            // Each tap flips the answer between shown and gone and switches the arrow icon to
            // match. The state lives only in the answer view's visibility, and binding sets no
            // visibility, so a recycled holder keeps the state it last had.
            holder.mCvFaq.setOnClickListener {
                if (holder.mTvAnswers.visibility == View.VISIBLE) {
                    holder.mIvToggle.setBackgroundResource(R.drawable.menu_down)
                    holder.mTvAnswers.visibility = View.GONE
                } else {
                    holder.mTvAnswers.visibility = View.VISIBLE
                    holder.mIvToggle.setBackgroundResource(R.drawable.menu_up)
                }
            }
        }
    }
}
