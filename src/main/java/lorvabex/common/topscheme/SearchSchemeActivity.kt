/*
 * Lets the user search mutual-fund schemes by name from the toolbar and lists the matches, each
 * row leading to a factsheet or a purchase flow. Each text change in the SearchView calls
 * callTopSchemeApi, which builds a JSON filter array from the query and the session's exchange
 * flags, picks an endpoint from the session's domain and login state, and sends a GET through one
 * shared Volley queue. A successful reply goes to setTopSchemeUiData, which rebuilds
 * mSearchSchemeList and hands it to the adapter. Row taps come back through the
 * OnTopSchemeClickListener methods. initializer must run before any request, because it loads
 * mSession and the exchange flags that the filters and URLs read.
 */
package lorvabex.common.topscheme

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.shimmer.ShimmerFrameLayout
import com.iw.wealthtracker.R
import lorvabex.activity.AppApplication
import lorvabex.activity.DomainActivity
import lorvabex.activity.LoginActivity
import lorvabex.common.factsheet.FactSheetActivity
import lorvabex.common.topscheme.adapter.SearchSchemeAdapter
import lorvabex.common.topscheme.callback.OnTopSchemeClickListener
import lorvabex.common.topscheme.profile.ChooseTopSchemeBseProfileActivity
import lorvabex.common.topscheme.profile.ChooseTopSchemeMfuProfileActivity
import lorvabex.common.topscheme.profile.ChooseTopSchemeNseProfileActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder
import java.util.Objects

/**
 * Acts as the click listener for its own adapter, so row taps land in the onTopSchemeNameClick and
 * onByClick overrides below.
 */
class SearchSchemeActivity : AppCompatActivity(), OnTopSchemeClickListener {
    /**
     * Set in initializer from AppSession.getInstance. Every URL, header and login check reads it,
     * so it must be set before the first query arrives.
     */
    lateinit var mSession: AppSession
    var mRequestCount = 0
    /**
     * Created once in setTopSchemeAdapter during onCreate. setTopSchemeUiData pushes each new page
     * of results into it.
     */
    private lateinit var mSchemeAdapter: SearchSchemeAdapter

    /**
     * A single Bundle shared by both click handlers. Each tap overwrites the schemeId, SchemeName
     * and dataNfoScheme keys before the bundle is copied into the next Intent.
     */
    private lateinit var mBundle: Bundle
    private var searchView: SearchView? = null
    private val mSearchSchemeList = ArrayList<JSONObject>()
    /**
     * Sent as the orderBy value of every request and passed to the adapter with the results, so
     * the list is sorted by, and displays, the same return period.
     */
    private var mSelectedReturn = "1Year"
    private var mObjId = ""
    private var mFundId = ""
    private var mSearchTopScheme= ""
    /**
     * Stores the page of the latest request. onQueryTextChange sends this value back as the page
     * number, so a new query repeats the last page requested.
     */
    private var mCurrentPageNo = 1
    /**
     * hasNse, hasBse and hasMfu are set by initializer from the session. They become the
     * hasNseCode, hasBseCode and hasMfuCode filters, so at most one is true.
     */
    private var hasNse = false
    private var hasBse = false
    private var hasMfu = false
    private var loading:Boolean = false
    /**
     * Created lazily by callTopSchemeApi on its first request and reused afterwards. onDestroy
     * cancels its tagged requests and stops it.
     */
    private var mRequestQueue: RequestQueue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_scheme)
        initializer()
        // Runs after initializer so mSession and the exchange flags are ready before the adapter
        // can trigger any click callbacks.
        setTopSchemeAdapter(LinearLayoutManager(this@SearchSchemeActivity, LinearLayoutManager.VERTICAL, false))
    }

    override fun onDestroy() {
        // Requests are tagged with this activity, so cancelAll(this) drops pending responses
        // before they can touch views that are being destroyed.
        mRequestQueue?.cancelAll(this)
        mRequestQueue?.stop()
        super.onDestroy()
    }

    private fun setTopSchemeAdapter(mLayoutManager: LinearLayoutManager) {
        val rv_scheme = findViewById<RecyclerView>(R.id.rv_scheme)
        rv_scheme.layoutManager = mLayoutManager
        mSchemeAdapter = SearchSchemeAdapter(this, this)

        rv_scheme.adapter = mSchemeAdapter
    }

    /**
     * mSchemeName is the current search text, page is the 1-based page number and
     * mSelectedReturnChosen is the sort column. Results come back asynchronously to
     * setTopSchemeUiData or the error listener.
     */
    private fun callTopSchemeApi(mSchemeName: String,
                                 page: Int, mSelectedReturnChosen: String) {
        mCurrentPageNo = page

        val filter0 = JSONObject()
        filter0.put("ratio", "false")

        val filter16 = JSONObject()
        filter16.put("schemeNameLike", mSchemeName)

        val filter1 = JSONObject()
        filter1.put("objectiveid", mObjId)

        val filter2 = JSONObject()
        filter2.put("fundid", mFundId)

        val filter3 = JSONObject()
        filter3.put("hasNseCode", hasNse)
        val filter4 = JSONObject()
        filter4.put("hasBseCode", hasBse)
        val filter5 = JSONObject()
        filter5.put("hasMfuCode", hasMfu)
        // The server receives the filters as an array of single-key objects in this fixed order:
        // ratio, schemeNameLike, objectiveid, fundid, then the three exchange flags.
        val filters = JSONArray()
        filters.put(filter0)
        filters.put(filter16)
        filters.put(filter1)
        filters.put(filter2)
        filters.put(filter3)
        filters.put(filter4)
        filters.put(filter5)


        Log.e("FILTER ARRAY:", java.lang.String.valueOf(filters))
        // URLEncoder writes spaces as '+', and the replace turns them into %20. For example, a
        // query of "Axis Bluechip" appears as "Axis%20Bluechip" inside the filters parameter. A
        // literal '+' in the text is already encoded as %2B, so the replace does not change it.
        val encodedFilters = URLEncoder.encode(filters.toString(), "UTF-8").replace("+", "%20")
        var URL: String? = null
        // Later pages hide the shimmer placeholder so existing rows stay visible. Page 1 shows the
        // shimmer until the response or error arrives.
        if(page>1)
        {
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_scheme).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_scheme).visibility=View.GONE
        }
        else
        {
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_scheme).startShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_scheme).visibility=View.VISIBLE

        }

        // With a broker domain in the session, the host is that domain. Otherwise the host is
        // "demo". In both cases the endpoint depends on login state: logged-out users hit the open
        // endpoint with a domain query parameter, broker logins use the broker endpoint, and any
        // other login uses the client endpoint. Every request asks for 20 rows sorted descending
        // by the chosen return.
        if (!TextUtils.isEmpty(mSession!!.userBrokerDomain)) {
            URL = if (!mSession!!.hasLoging) {

                "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_TOP_SCHEME_OPEN_DATA + "?domain=" + mSession!!.userBrokerDomain + "&currentPage=" + page + "&pageSize=20&orderBy=" + mSelectedReturnChosen + "&orderByDesc=" + true + "&filters=" + encodedFilters
            } else if (mSession!!.loginType == "broker") {
                "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_TOP_SCHEME_BROKER_DATA + "?" + "currentPage=" + page + "&pageSize=20&orderBy=" + mSelectedReturnChosen + "&orderByDesc=" + true +
                        "&filters=" + encodedFilters
            } else {
                "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath +
                        Config.GET_TOP_SCHEME_DATA + "?" + "currentPage=" + page + "&pageSize=20&orderBy=" + mSelectedReturnChosen + "&orderByDesc=" + true +
                        "&filters=" + encodedFilters
            }
        } else {

            URL = if (!mSession!!.hasLoging) {

                "https://demo" + mSession!!.hostingPath + Config.GET_TOP_SCHEME_OPEN_DATA + "?domain=demo&currentPage=" + page + "&pageSize=20&orderBy=" + mSelectedReturnChosen + "&orderByDesc=" + true + "&filters=" + encodedFilters
            } else if (mSession!!.loginType == "broker") {
                "https://demo" + mSession!!.hostingPath + Config.GET_TOP_SCHEME_BROKER_DATA + "?" + "currentPage=" + page + "&pageSize=20&orderBy=" + mSelectedReturnChosen + "&orderByDesc=" + true +
                        "&filters=" + encodedFilters
            } else {
                "https://demo" + mSession!!.hostingPath + Config.GET_TOP_SCHEME_DATA + "?" + "currentPage=" + page + "&pageSize=20&orderBy=" + mSelectedReturnChosen + "&orderByDesc=" + true +
                        "&filters=" + encodedFilters
            }
        }
        // Each call builds a separate request and cancels the earlier ones, and loading is reset
        // only on success, never on error.
        val stringRequest: StringRequest = object : StringRequest(Method.GET, URL, { response ->
            loading=false
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_scheme).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_scheme).visibility=View.GONE
            // Only a status of 0 counts as success. Any other status shows the server's message in
            // a snackbar instead.
            var jsonObject: JSONObject
            try {
                jsonObject = JSONObject(response)
                if (jsonObject.optInt("status") == 0) {
                    // A success reply with no result object is ignored, leaving the current list
                    // unchanged.
                    val jsonObject2 = jsonObject.optJSONObject("result")
                    if (jsonObject2 != null) {
                        setTopSchemeUiData(jsonObject2)
                    }
                } else {
                    val error = jsonObject.optString("message")
                    // Failure snackbars are anchored to rv_return_filter, not to the scheme list.
                    UtilityKotlin.onSnackFailure(findViewById<RecyclerView>(R.id.rv_return_filter), error, this)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, { error ->
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_scheme).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_scheme).visibility=View.GONE

            // When the server sent a body, the raw body text is wrapped in a VolleyError and its
            // message is shown. With no body, only a NoConnectionError produces a message, and
            // other bodiless errors are silent.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val jsonError = String(error.networkResponse.data)
                val apiError = VolleyError(jsonError)
                try {
                    UtilityKotlin.onSnackFailure(findViewById<RecyclerView>(R.id.rv_return_filter), String.format("%s", apiError.message), this)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {

                if (error is NoConnectionError) {
                    UtilityKotlin.onSnackFailure(findViewById<RecyclerView>(R.id.rv_return_filter), resources.getString(R.string.no_internet), this)
                }
            }
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // The cookie carries the session's server token and token id, so logged-in
                // endpoints see the user's session.
                params["User-Agent"] = "MintApp"
                params["cookie"] = "connect.sid=" + mSession!!.serverToken + "; c_ux=" + mSession!!.serverTokenID
                // The Referer is the same host and hosting path used for broker-domain URLs, with
                // any "api/" segment removed.
                params["Referer"] = ("https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath).replace("api/", "")
                return params
            }
        }
        // This policy replaces Volley's default. The timeout is fixed at 50000 ms and the reported
        // retry count is a constant. retry() rethrows, so Volley delivers every failure to the
        // error listener.
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null on timeouts and connection failures. On a 401 the
                // session-expired dialog is shown on the main thread.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        val mApplication = application as AppApplication
                        mApplication.showCommonDailog(this@SearchSchemeActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }

        }
        // All calls share one RequestQueue, and in-flight requests are cancelled when the query changes.
        val queue = mRequestQueue ?: Volley.newRequestQueue(this@SearchSchemeActivity).also { mRequestQueue = it }
        queue.cancelAll(this)
        // The tag must be set before add so that the next call's cancelAll(this) and onDestroy can
        // find this request.
        stringRequest.tag = this
        queue.add(stringRequest)
    }

    private fun setTopSchemeUiData(jsonObject2: JSONObject) {

        // A reply with no "data" array leaves the list empty, which leads to the no-data snackbar
        // below.
        val mSchemeArray = jsonObject2.optJSONArray("data")

        // Each reply replaces the whole list rather than appending to it, so the adapter only ever
        // shows the latest response.
        if (mSearchSchemeList.isNotEmpty()) {
            mSearchSchemeList.clear()
        }

        if (mSchemeArray != null) {
            val mLength = mSchemeArray.length()
            for (i in 0 until mLength) {
                val mSchemeObj = mSchemeArray.optJSONObject(i)
                mSearchSchemeList.add(mSchemeObj)
            }
        }

        if (mSearchSchemeList.size > 0) {
            // The adapter receives the same list instance on every call, together with the return
            // period that was used for sorting.
            mSchemeAdapter.setAdapter(mSearchSchemeList, mSelectedReturn)
        } else {
            UtilityKotlin.onSnackFailureWithoutAction(findViewById(R.id.rv_scheme), getString(R.string.no_data_available), this@SearchSchemeActivity)
        }
    }

    private fun initializer() {
        mSession = AppSession.getInstance(this)
        // Starts empty. The click handlers fill it before starting another activity.
        mBundle = Bundle()

        val mToolBar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(mToolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setTitle(R.string.search_hint)
        mToolBar.setTitleTextColor(Color.BLACK)
        supportActionBar?.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_grey_24dp))

        //Exchange Type 1 = NSE , 2 = BSE, 3 = MFUM
        val mExchange = if(mSession!!.hasNseOpted) "1" else if(mSession!!.hasBseOpted) "2" else if(mSession!!.hasMfuOpted) "3" else  mSession!!.exchangeNseBseMfu
        // The exchange code is chosen by priority: the NSE opt-in wins, then BSE, then MFU, then
        // the session's stored exchange. For example, a user opted into both BSE and MFU gets "2",
        // so only hasBse is set. A code other than 1, 2 or 3 leaves all three flags false.
        when(mExchange){
            "1"->{
                hasNse = true
                hasBse= false
                hasMfu = false
            }
            "2"->{
                hasNse = false
                hasBse=true
                hasMfu = false
            }
            "3"->{
                hasNse = false
                hasBse= false
                hasMfu=true
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean { // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_scheme_search, menu)

        // Get the SearchView and set the searchable configuration
        val manager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // searchView is only assigned here. onBackPressed dereferences it, so the options menu
        // must already exist when back is pressed.
        val searchItem = menu.findItem(R.id.action_search)
        searchView = searchItem.actionView as SearchView?
        searchView?.setSearchableInfo(manager.getSearchableInfo(componentName))
        searchView?.maxWidth = Int.MAX_VALUE

        // Expands the search field as soon as the menu appears, so the user can type immediately.
        searchView!!.isIconified = false

        // The AppCompat view ids reach inside SearchView to restyle its text field, search icon
        // and close icon.
        val mSearchEdit = searchView!!.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        mSearchEdit.hint = getString(R.string.search_hint)
        mSearchEdit.setTextColor(ContextCompat.getColor(this, R.color.textColorPrimary))
        mSearchEdit.setHintTextColor(ContextCompat.getColor(this, R.color.colorGrey_500))
        val mSearchBtn = searchView!!.findViewById<ImageView>(androidx.appcompat.R.id.search_button)
        mSearchBtn.setImageDrawable(ContextCompat.getDrawable(this@SearchSchemeActivity, R.mipmap.ic_search_toolbar))
        val mSearchClose = searchView!!.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
        mSearchClose.setImageDrawable(ContextCompat.getDrawable(this@SearchSchemeActivity, R.mipmap.ic_action_cancel))

        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Every keystroke, including clearing the field to an empty string, sends a new
            // request. The previous in-flight request is cancelled inside callTopSchemeApi.
            override fun onQueryTextChange(query: String): Boolean {
                // search schemes again whenever the text changes
                mSearchTopScheme = query
                mSearchSchemeList.clear()
                callTopSchemeApi(mSearchTopScheme, mCurrentPageNo, mSelectedReturn)

                // Returning false here and in onQueryTextSubmit lets SearchView run its own
                // default handling as well.
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
        })
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The search item is handled by its expandable action view, so tapping it is consumed
            // here with no further action.
            R.id.action_search -> true
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }
    /**
     * The first back press collapses an expanded search field. Only a second press with the field
     * collapsed leaves the activity.
     */
    override fun onBackPressed() { // close search view on back button pressed
        if (!searchView!!.isIconified) {
            searchView!!.isIconified = true
            return
        }
        super.onBackPressed()
    }

    override fun onTopSchemeNameClick(mSchemeObj: JSONObject) {
        // The scheme's JSON is passed along both as an id and as the full object string, so
        // FactSheetActivity receives the whole row.
        val mSchemeCode= Utils.getSchemeIdFromAll(mSchemeObj)
        mBundle.putString("schemeId", mSchemeCode)
        mBundle.putString("SchemeName", mSchemeObj.optString("schemeName"))
        mBundle.putString("dataNfoScheme",mSchemeObj.toString())
        val intent = Intent(this, FactSheetActivity::class.java)
        intent.putExtras(mBundle)
        startActivity(intent)
    }

    override fun onByClick(mSchemeObj: JSONObject) {
        // Buying requires a session. Logged-out users get the login prompt instead of a profile
        // chooser.
        if (mSession!!.hasLoging) {
            val mSchemeCode= Utils.getSchemeIdFromAll(mSchemeObj)
            mBundle.putString("schemeId", mSchemeCode)
            mBundle.putString("SchemeName", mSchemeObj.optString("schemeName"))
            mBundle.putString("dataNfoScheme",mSchemeObj.toString())

            //Exchange Type 1 = NSE , 2 = BSE, 3 = MFUM

            val mExchange = if(mSession!!.hasNseOpted) "1" else if(mSession!!.hasBseOpted) "2" else if(mSession!!.hasMfuOpted) "3" else  mSession!!.exchangeNseBseMfu
            // Uses the same exchange priority as initializer to pick the NSE, BSE or MFU profile
            // chooser. Any other code opens nothing.
            when(mExchange){
                "1"->{
                    val intent = Intent(this, ChooseTopSchemeNseProfileActivity::class.java)
                    intent.putExtras(mBundle)
                    startActivity(intent)
                }
                "2"->{
                    val intent = Intent(this, ChooseTopSchemeBseProfileActivity::class.java)
                    intent.putExtras(mBundle)
                    startActivity(intent)
                }
                "3"->{
                    val intent = Intent(this, ChooseTopSchemeMfuProfileActivity::class.java)
                    intent.putExtras(mBundle)
                    startActivity(intent)
                }
            }
        } else {
            showLoginDialog(this)
        }
    }

    override fun onAddFavClick(mSchemeObj: JSONObject, mIsAddFav: String) {
        TODO("Not yet implemented")
    }

    /**
     * Builds the dialog on the dialog_factsheet_pdf layout and relabels its header, message, icon
     * and two buttons as a login prompt.
     */
    @SuppressLint("SetTextI18n")
    fun showLoginDialog(context: Context) {
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_factsheet_pdf, null)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        val pdfHeader = dialogView.findViewById<TextView>(R.id.tv_certificate_not_registered)
        pdfHeader.text = this.getString(R.string.alert)
        val cancelButton = dialogView.findViewById<TextView>(R.id.textView31)
        cancelButton.text = getString(R.string.txt_cancel)

        val loginNowButton = dialogView.findViewById<TextView>(R.id.textView36)
        loginNowButton.text = this.getString(R.string.login)
        val tv_msg = dialogView.findViewById<TextView>(R.id.textView30)
        tv_msg.text = this.getString(R.string.login_dailog_msg)
        val icon = dialogView.findViewById<ImageView>(R.id.imageView15)
        icon.setImageResource(R.mipmap.logout)
        pdfHeader.isSelected = true
        // A transparent window background lets the layout's own shape show as the dialog outline.
        Objects.requireNonNull(alertDialog.window)!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        cancelButton.setOnClickListener { alertDialog.dismiss() }
        loginNowButton.setOnClickListener {
            // The app name decides the route. Apps whose name is not "Mint" (ignoring case) go to
            // DomainActivity first, and "Mint" goes straight to LoginActivity. The dialog closes
            // in both cases.
            if (!this.getString(R.string.app_name).equals("Mint", ignoreCase = true)) {
                startActivity(Intent(this@SearchSchemeActivity, DomainActivity::class.java))
            } else {
                startActivity(Intent(this@SearchSchemeActivity, LoginActivity::class.java))
            }
            alertDialog.dismiss()
        }
        alertDialog.show()
    }
}
