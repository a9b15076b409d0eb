/*
 * Lets the user pick an investor profile before a top-scheme purchase, or forwards straight to
 * CommonExchangeNewPurchase when the session's exchange flags call for it. When the list is shown,
 * a broker session not coming from the client path gets a searchable, paged list fetched 20 rows
 * at a time, while other sessions get one unpaged list fetched by app id. The scroll and search
 * listeners share mCurrentPageNo, mSearchTopScheme and the loading flag with the broker response
 * handler, which refills mProfileList and pushes it to the adapter. The adapter must be set up
 * before any request is sent, because both response handlers write to it. Tapping a row adds the
 * chosen profile to the incoming bundle and opens TopSchemeNewMfuTransaction.
 */
package lorvabex.common.topscheme.profile

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.shimmer.ShimmerFrameLayout
import com.iw.wealthtracker.R
import com.wang.avi.AVLoadingIndicatorView

import lorvabex.activity.AppApplication
import lorvabex.common.onboarding.CommonExchangeNewPurchase
import lorvabex.common.topscheme.transaction.TopSchemeNewMfuTransaction
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomTextViewBold

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Screen activity that also receives row taps from its own adapter through onItemClick.
 */
class ChooseTopSchemeMfuProfileActivity : AppCompatActivity(), ChooseTopSchemeMfuProfileAdapter.OnItemClickListener {
    private lateinit var mInvestProfileAdapter: ChooseTopSchemeMfuProfileAdapter
    /**
     * Reset to 0 whenever the unpaged profile response arrives.
     */
    var mRequestCount = 0
    /**
     * Holds the incoming intent extras, and onItemClick adds to this same bundle, so every extra
     * the activity was started with is passed on to the transaction screen.
     */
    private lateinit var mBundle: Bundle
    var mSession: AppSession? = null
    /**
     * Scroll metrics read from the layout manager on each downward scroll and compared to decide
     * when to ask for the next page.
     */
    private var totalItemCount = 0
    private var visibleItemCount = 0
    private var pastVisiblesItems = 0
    /**
     * Total row count the server reports for the current broker query; setProfileData updates the
     * adapter only when it is above zero.
     */
    private var totalItemOfRows = 0
    /**
     * One-based page index sent as currentPage; every callBseBrokerProfileApi call sets it, the
     * scroll listener advances it, and each search change resets it to 1.
     */
    private var mCurrentPageNo = 1
    /**
     * True while a next-page request is in flight, so further scrolling cannot queue the same page
     * twice; both broker listeners set it back to false.
     */
    private var loading = false
    /**
     * Holds the rows of the most recent broker page only, since setProfileData clears it before
     * adding.
     */
    private var mProfileList = ArrayList<JSONObject>()
    /**
     * Current search text, sent as the searchFor filter of every broker request, including page
     * requests triggered by scrolling.
     */
    private var mSearchTopScheme = ""
    private var mRequestQueue: RequestQueue? = null

    /**
     * Creates the Volley queue on first use and reuses it afterwards, so onDestroy can stop the
     * one queue the broker requests go through.
     */
    private fun requestQueue(): RequestQueue {
        val queue = mRequestQueue ?: Volley.newRequestQueue(this)
        mRequestQueue = queue
        return queue
    }

    /**
     * Stopping the queue before teardown keeps its dispatchers from sending queued broker requests
     * once the activity is gone.
     */
    override fun onDestroy() {
        mRequestQueue?.stop()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSession = AppSession.getInstance(this)
        mBundle = Bundle()
        // The not-null assertion means the activity cannot be started without extras; the empty
        // Bundle created just before is replaced at once.
        mBundle = intent.extras!!
        // A "showProfile" purpose skips the exchange checks below and always builds the profile
        // list here.
        if (mBundle.getString("purpose") == "showProfile") {
            setContentView(R.layout.activity_choose_top_scheme_mfu_profile)
            UtilityKotlin.hideNoProfileActions(this)
            findViewById<ImageView>(R.id.iv_back_inv_profile_mfu).setOnClickListener {
                this@ChooseTopSchemeMfuProfileActivity.onBackPressed()
            }

            val mLayoutManager = LinearLayoutManager(this)
            setTopMfuProfileAdapter(mLayoutManager)
            // Brokers not arriving from the client path get paging and search; the comparison to
            // "client" ignores case.
            if (mSession?.loginType=="broker" && !AppApplication.COMING_FROM_PATH.equals("client",true)) {

                setRecyclerViewScrollListener(mLayoutManager)
                findViewById<ImageView>(R.id.iv_search_mfu_profile).visibility= View.VISIBLE
                // First broker load: page 1 with the current search text and search mode off.
                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo,false)
            } else {
                findViewById<ImageView>(R.id.iv_search_mfu_profile).visibility= View.GONE
                // The client-side load adds no scroll listener, so it stays one unpaged list, and
                // the search icon is hidden.
                callMfuProfileList()
            }
            // Each tap switches the search box and the toolbar title to opposite visibilities and
            // registers the search listeners again.
            findViewById<ImageView>(R.id.iv_search_mfu_profile).setOnClickListener {

                findViewById<SearchView>(R.id.sv_top_scheme).visibility=
                    if (findViewById<SearchView>(R.id.sv_top_scheme).visibility==View.VISIBLE)View.GONE else View.VISIBLE
                findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_mfu).visibility=
                    if (findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_mfu).visibility==View.VISIBLE)View.GONE else View.VISIBLE
                searchTopScheme()
            }
        }else {
            // With several exchanges, the opted flags choose between forwarding to
            // CommonExchangeNewPurchase, tagged with type "topScheme", and building the same list
            // as in the showProfile case.
            if (mSession!!.hasMultiExchange) {
                if (mSession!!.hasBseOpted && mSession!!.hasNseOpted && mSession!!.hasMfuOpted) {
                    val mIntent = Intent(this, CommonExchangeNewPurchase::class.java)
                    mBundle.putString("type", "topScheme")
                    mIntent.putExtras(mBundle)
                    startActivity(mIntent)
                    // Finishing removes this screen from the back stack, so going back from the
                    // purchase screen skips it.
                    finish()
                } else if (!(mSession!!.hasBseOpted && mSession!!.hasNseOpted) && mSession!!.hasMfuOpted
                    && !(mSession!!.hasBseOpted && mSession!!.hasMfuOpted) && mSession!!.hasNseOpted
                    && !(mSession!!.hasNseOpted && mSession!!.hasMfuOpted) && mSession!!.hasBseOpted
                ) {
                    setContentView(R.layout.activity_choose_top_scheme_mfu_profile)
                    UtilityKotlin.hideNoProfileActions(this)
                    findViewById<ImageView>(R.id.iv_back_inv_profile_mfu).setOnClickListener {
                        this@ChooseTopSchemeMfuProfileActivity.onBackPressed()
                    }

                    val mLayoutManager = LinearLayoutManager(this)
                    setTopMfuProfileAdapter(mLayoutManager)
                    if (mSession?.loginType=="broker" && !AppApplication.COMING_FROM_PATH.equals("client",true)) {

                        setRecyclerViewScrollListener(mLayoutManager)
                        findViewById<ImageView>(R.id.iv_search_mfu_profile).visibility= View.VISIBLE
                        callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo,false)
                    } else {
                        findViewById<ImageView>(R.id.iv_search_mfu_profile).visibility= View.GONE
                        callMfuProfileList()
                    }
                    findViewById<ImageView>(R.id.iv_search_mfu_profile).setOnClickListener {

                        findViewById<SearchView>(R.id.sv_top_scheme).visibility=
                            if (findViewById<SearchView>(R.id.sv_top_scheme).visibility==View.VISIBLE)View.GONE else View.VISIBLE
                        findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_mfu).visibility=
                            if (findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_mfu).visibility==View.VISIBLE)View.GONE else View.VISIBLE
                        searchTopScheme()
                    }
                } else {

                    // Every flag combination not matched above forwards to
                    // CommonExchangeNewPurchase in the same way as the all-three case.
                    val mIntent = Intent(this, CommonExchangeNewPurchase::class.java)
                    mBundle.putString("type", "topScheme")
                    mIntent.putExtras(mBundle)
                    startActivity(mIntent)
                    finish()
                }
            } else {
                // Without several exchanges, the list is built here just as in the showProfile
                // case.
                setContentView(R.layout.activity_choose_top_scheme_mfu_profile)
                UtilityKotlin.hideNoProfileActions(this)
                findViewById<ImageView>(R.id.iv_back_inv_profile_mfu).setOnClickListener {
                    this@ChooseTopSchemeMfuProfileActivity.onBackPressed()
                }

                val mLayoutManager = LinearLayoutManager(this)
                setTopMfuProfileAdapter(mLayoutManager)
                if (mSession?.loginType=="broker" && !AppApplication.COMING_FROM_PATH.equals("client",true)) {

                    setRecyclerViewScrollListener(mLayoutManager)
                    findViewById<ImageView>(R.id.iv_search_mfu_profile).visibility= View.VISIBLE
                    callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo,false)
                } else {
                    findViewById<ImageView>(R.id.iv_search_mfu_profile).visibility= View.GONE
                    callMfuProfileList()
                }
                findViewById<ImageView>(R.id.iv_search_mfu_profile).setOnClickListener {

                    findViewById<SearchView>(R.id.sv_top_scheme).visibility=
                        if (findViewById<SearchView>(R.id.sv_top_scheme).visibility==View.VISIBLE)View.GONE else View.VISIBLE
                    findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_mfu).visibility=
                        if (findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_mfu).visibility==View.VISIBLE)View.GONE else View.VISIBLE
                    searchTopScheme()
                }
            }
        }
    }

    /**
     * Installs an adapter with an empty list that later responses fill through updateList, so this
     * must run before any request is made.
     */
    private fun setTopMfuProfileAdapter(mLayoutManager: LinearLayoutManager) {
        findViewById<RecyclerView>(R.id.rv_top_mfu_profile).layoutManager = mLayoutManager
        mInvestProfileAdapter = ChooseTopSchemeMfuProfileAdapter(this, ArrayList(), this)
        findViewById<RecyclerView>(R.id.rv_top_mfu_profile).adapter = mInvestProfileAdapter
    }

    /**
     * Binds the search view to this activity's searchable configuration and wires its focus and
     * text listeners; each setter replaces the earlier listener, so repeated calls do not stack.
     */
    private fun searchTopScheme() {
        val mSearchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        findViewById<SearchView>(R.id.sv_top_scheme).setSearchableInfo(mSearchManager.getSearchableInfo(componentName))
        // Losing focus with an empty query collapses the search box and brings back the toolbar
        // title; any other focus change keeps the title hidden.
        findViewById<SearchView>(R.id.sv_top_scheme).setOnQueryTextFocusChangeListener { v, _ ->
            if (!v.hasFocus() && findViewById<SearchView>(R.id.sv_top_scheme).query.isEmpty()) {
                findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_mfu).visibility= View.VISIBLE
                findViewById<SearchView>(R.id.sv_top_scheme).visibility= View.GONE
            } else
                findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_mfu).visibility= View.GONE
        }
        findViewById<SearchView>(R.id.sv_top_scheme).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Every text change restarts at page 1 with the new text, so one request goes out per
            // change; the empty-state view stays hidden until the reply decides again.
            override fun onQueryTextChange(newText: String): Boolean {
                findViewById<View>(R.id.no_inv_profile_top_scheme_mfu).visibility= View.GONE
                mSearchTopScheme = newText.toString()
                mProfileList.clear()
                mCurrentPageNo = 1
                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo,true)
                return true
            }

            // Submitting does nothing extra because the list already follows each text change.
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }
        })
    }

    /**
     * Requests the next page when the user scrolls down to the end of what is loaded, but only if
     * the pages so far came back full.
     */
    private fun setRecyclerViewScrollListener(mLayoutManager: LinearLayoutManager) {
        findViewById<RecyclerView>(R.id.rv_top_mfu_profile).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.childCount
                    totalItemCount = mLayoutManager.itemCount
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition()
                    if (!loading) {
                        // Example: 7 visible children starting at position 13 make 20, which
                        // reaches an item count of 20, so the end of the list is on screen.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            // Matches the page size of 20 in the broker URL. With 20 items on page
                            // 1, 20 / 20.0 gives 1, equal to page 1, so page 2 is requested. With
                            // 15 items it gives 0, so no further page is asked for.
                            if (mCurrentPageNo == (totalItemCount / 20.0).toInt()) {
                                loading = true
                                mCurrentPageNo += 1
                                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo,false)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Loads the unpaged profile list for a client, or for a broker acting on a selected client,
     * and hands it to the adapter in "client" mode.
     */
    private fun callMfuProfileList() {

        findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).startShimmerAnimation()
        findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).visibility= View.VISIBLE

        var uid = ""
        var appId: String
        var levelNo: String
        var requestUrl = ""
        var jArray = JSONObject()
        try {
            // A logged-in broker fetches on behalf of the client held in
            // AppApplication.mJsonObjectClient; everyone else uses the session's own ids.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
                appId = AppApplication.mJsonObjectClient.optString("appid")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
                appId = mSession!!.appId
            }
            // These ids are sent as a JSON object in the selectedUser query parameter.
            jArray.put("uid", uid)
            jArray.put("levelNo", levelNo)

            val jsonObject1 = JSONObject()
            jsonObject1.put("componentName", "investOnline")
            requestUrl = "https://" + "${mSession!!.userBrokerDomain}" + "" + mSession!!.hostingPath + Config.MFU_GET_CAN_BY_APP_ID_API + "?type=1&appid=" + appId + "&investorUid=" + uid + "&selectedUser=" +
                    jArray
            // The whole URL, including the raw JSON, goes through URLDecoder, which turns percent
            // sequences and plus signs in any part back into plain characters.
            requestUrl = URLDecoder.decode(requestUrl, "UTF-8")

        }  catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).visibility= View.GONE
        } catch (e: JSONException) {
            e.printStackTrace()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).visibility= View.GONE
        }

        val request = object : StringRequest(Request.Method.GET, requestUrl, Response.Listener { response ->
            val mRequestArray = ArrayList<JSONObject>()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).visibility= View.GONE
            var userJSON: JSONObject
            mRequestCount = 0
            try {
                try {
                    val json = JSONObject(response)
                    // Status 0 carries the rows in "result" and status -1 carries a message shown
                    // as a snackbar; any other status adds no rows.
                    if (json.optInt("status") == 0) {
                        val mJsonArray = json.optJSONArray("result")
                        // A missing result array throws here and is caught below, so it ends in
                        // the empty-state view.
                        for (i in 0 until mJsonArray.length()) {
                            userJSON = mJsonArray.getJSONObject(i)
                            mRequestArray.add(userJSON)
                        }
                    } else if (json.optInt("status") == -1) {
                        UtilityKotlin.onSnackFailure(findViewById(R.id.rv_top_mfu_profile), json.optString("message"), this@ChooseTopSchemeMfuProfileActivity)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } finally {
                // Runs whether or not parsing failed, so the empty-state view is always set from
                // how many rows were collected.
                if (mRequestArray.size > 0) {
                    findViewById<View>(R.id.no_inv_profile_top_scheme_mfu).visibility= View.GONE
                    mInvestProfileAdapter.updateList(mRequestArray, "client",false)
                } else {
                    findViewById<View>(R.id.no_inv_profile_top_scheme_mfu).visibility= View.VISIBLE
                }
            }
        }, Response.ErrorListener { error ->
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).visibility= View.GONE
            // A server body is parsed as JSON and its "error" field is shown, and a missing
            // connection shows the no-internet text; any other failure shows nothing.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val errorAsString = error.networkResponse.data.toString(Charsets.UTF_8)
                val volleyError = VolleyError(errorAsString)
                try {
                    val errorDetail = JSONObject(volleyError.message.toString())
                    UtilityKotlin.onSnackFailure(findViewById(R.id.rv_top_mfu_profile),errorDetail.optString("error"),this@ChooseTopSchemeMfuProfileActivity)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(findViewById(R.id.rv_top_mfu_profile),resources.getString(R.string.no_internet),this)
            }
        }) {

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                // Both endpoints send these headers: a session cookie built from the stored server
                // token and token id, and a Referer holding the broker's base address.
                val headers = HashMap<String, String>()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                headers["Referer"] = "https://" + "${mSession!!.userBrokerDomain}" + "" + mSession!!.hostingPath
                // Removes every "api/" from the Referer, so a hosting path that contains it points
                // at the site rather than the API.
                headers["Referer"] = headers["Referer"]!!.replace("api/", "")
                return headers
            }
        }

        // Each attempt may last 50 seconds. retry always rethrows, so Volley passes the first
        // failure to the error listener without another try.
        request.retryPolicy = object : RetryPolicy {

            override fun getCurrentTimeout(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError?) {
                // A 401 also shows the session-expired dialog, posted to the UI thread because
                // Volley calls retry from its network thread.
                if (error!!.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        val mApplication = application as AppApplication
                        mApplication.showCommonDailog(this@ChooseTopSchemeMfuProfileActivity, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        Volley.newRequestQueue(this).add(request)

    }

    /**
     * Fetches one page of broker profiles matching the search text and passes the result to
     * setProfileData; isSearchEnables is handed through to the adapter.
     */
    private fun callBseBrokerProfileApi(mSearchTopScheme: String, pageNo: Int, isSearchEnables: Boolean) {
        mCurrentPageNo = pageNo
        var mRequestUrl = ""
        // Later pages show the small bottom loader over the list, while page 1 shows the full
        // shimmer instead.
        if (mCurrentPageNo > 1) {
            findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToShow()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).visibility= View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToHide()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).startShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).visibility= View.VISIBLE
        }

        // The filter is a JSON array holding one {"searchFor": text} object.
        val filtersObject = JSONObject()
        filtersObject.put("searchFor", mSearchTopScheme)

        val filtersArray = JSONArray()
        filtersArray.put(filtersObject)
        // URLEncoder writes spaces as "+", so they are changed to "%20"; for "ab c" the filter
        // becomes %5B%7B%22searchFor%22%3A%22ab%20c%22%7D%5D. The page size of 20 here must match
        // the divisor in the scroll listener.
        mRequestUrl = ("https://" + mSession?.userBrokerDomain + mSession!!.hostingPath
                + Config.GET_MFU_BROKER_PROFILE_API + "filters=" + URLEncoder.encode(filtersArray.toString(), "UTF-8").replace("+", "%20")
                + "&status=complete&pageSize=20&currentPage=" + pageNo + "&orderBy=name&orderByDesc=" + false)

        val mRequest = object : StringRequest(Request.Method.GET, mRequestUrl, Response.Listener { response ->
            loading = false
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).visibility= View.GONE
            findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToHide()
            try {
                val mJsonObject = JSONObject(response)
                totalItemOfRows
                // Status 0 with a result object updates the row total and the list, and a result
                // that is not an object changes nothing; any other status shows the empty-state
                // view and the server message.
                if (mJsonObject.optInt("status")== 0) {
                    val mResultArray = mJsonObject.optJSONObject("result")
                    if (mResultArray != null) {
                        totalItemOfRows = mResultArray.optInt("totalNoRows")
                        setProfileData(mResultArray, isSearchEnables)
                    }
                } else {
                    findViewById<View>(R.id.no_inv_profile_top_scheme_mfu).visibility= View.VISIBLE
                    loading = false
                    findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).stopShimmerAnimation()
                    findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).visibility= View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToHide()
                    UtilityKotlin.onSnackFailure(findViewById(R.id.rv_top_mfu_profile), mJsonObject.optString("message"), this@ChooseTopSchemeMfuProfileActivity)
                }
            } catch (e: JSONException) {
                // Malformed JSON is only logged; the loaders were already hidden above, and the
                // list keeps its previous rows.
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            loading = false
            // loading was cleared just above, so scrolling can ask for the same page again after a
            // failure.
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_mfu_profile).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToHide()
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val errorAsString = error.networkResponse.data.toString(Charsets.UTF_8)
                val volleyError = VolleyError(errorAsString)
                try {
                    val errorDetail = JSONObject(volleyError.message.toString())
                    UtilityKotlin.onSnackFailure(findViewById(R.id.rv_top_mfu_profile),errorDetail.optString("error"),this@ChooseTopSchemeMfuProfileActivity)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(findViewById(R.id.rv_top_mfu_profile),resources.getString(R.string.no_internet),this)
            }
        }) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                headers["Referer"] = "https://" + "${mSession!!.userBrokerDomain}" + "" + mSession!!.hostingPath
                headers["Referer"] = headers["Referer"]!!.replace("api/", "")
                return headers
            }
        }
        // Same 50-second timeout and no-retry behaviour as the unpaged request, including the
        // session-expired dialog on a 401.
        mRequest.retryPolicy = object : RetryPolicy {

            override fun getCurrentTimeout(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError?) {
                if (error!!.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        val mApplication = application as AppApplication
                        mApplication.showCommonDailog(this@ChooseTopSchemeMfuProfileActivity, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        // Sent through the cached queue, which onDestroy stops.
        requestQueue().add(mRequest)
    }

    /**
     * Replaces mProfileList with this page's rows and pushes it to the adapter in "broker" mode;
     * keeping or replacing earlier pages on screen is left to the adapter's updateList.
     */
    private fun setProfileData(mProfile: JSONObject, isSearchEnables: Boolean) {
        val mProfileArray: JSONArray? = mProfile.optJSONArray("data")
        if (mProfileList.isNotEmpty()) {
            mProfileList.clear()
        }
        // Without a data array nothing changes, not even the empty-state view.
        if (mProfileArray != null) {
            for (i in 0 until mProfileArray.length()) {
                mProfileList.add(mProfileArray.getJSONObject(i))
            }
            // The empty-state view follows the server's totalNoRows, not the size of this page.
            if (totalItemOfRows > 0) {
                mInvestProfileAdapter.updateList(mProfileList, "broker",isSearchEnables)
                findViewById<View>(R.id.no_inv_profile_top_scheme_mfu).visibility = View.GONE
            } else {
                findViewById<View>(R.id.no_inv_profile_top_scheme_mfu).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Adds the tapped row as a JSON string under "dataBse", plus a profileSelected flag, to the
     * incoming bundle. This screen stays open, so going back returns to the list, and a later tap
     * overwrites both keys.
     */
    override fun onItemClick(position: Int, mJsonData: JSONObject) {
        mBundle.putString("dataBse", mJsonData.toString())
        mBundle.putBoolean("profileSelected",true)
        val mIntent = Intent(this, TopSchemeNewMfuTransaction::class.java)
        mIntent.putExtras(mBundle)
        startActivity(mIntent)
    }
}
