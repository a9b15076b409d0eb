/*
 * Lets the user pick a BSE investment profile for an NFO purchase, or hands the purchase on to
 * CommonExchangeNewPurchase in several multi-exchange cases. onCreate chooses a path from the
 * "purpose" extra, the session's login type, AppApplication.COMING_FROM_PATH and the exchange
 * flags. It then loads rows either from a single-investor UCC list call or from a paginated,
 * searchable broker profile call. Both results go into ChooseNfoBseProfileAdapter, while the
 * scroll listener and search view request further broker pages through mCurrentPageNo, loading and
 * mSearchTopScheme. Successful responses are also logged through insertApiData, and a tapped row
 * is forwarded to NfoBseTransaction inside the original extras bundle.
 */
package lorvabex.common.nfo.profile

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.common.nfo.transaction.NfoBseTransaction
import lorvabex.common.onboarding.CommonExchangeNewPurchase
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

import kotlinx.android.synthetic.main.activity_choose_nfo_bse_profile.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the adapter's click listener. setNfoProfileAdapter must run before any load, because
 * both responses reach the adapter through a nullable field.
 */
class ChooseNfoBseProfileActivity : AppCompatActivity(),
    ChooseNfoBseProfileAdapter.OnItemClickListener {

    /**
     * Created in setNfoProfileAdapter. Both response handlers call it with ?., so a response that
     * arrives before it exists updates nothing.
     */
    private var mInvestProfileAdapter: ChooseNfoBseProfileAdapter? = null
    /**
     * Source of the login type, exchange flags, uid and levelNo, domain, hosting path and cookie
     * tokens. It is set in onCreate, and most later reads force-unwrap it, so it must be set
     * before any of them run.
     */
    var mSession: AppSession? = null
    /**
     * onCreate replaces this with the launching intent's own extras. The "type", "dataBse" and
     * "profileSelected" entries are added to that bundle, and the whole bundle is forwarded to the
     * next screen.
     */
    private var mBundle: Bundle = Bundle()
    /**
     * These three scroll values are overwritten by the scroll listener on every downward scroll
     * and are read only inside that callback.
     */
    private var pastVisiblesItems = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var totalItemOfRows = 0
    /**
     * The 1-based number of the last broker page requested. It is reset to 1 on every search
     * change and compared with the adapter's row count to decide whether another page exists.
     */
    private var mCurrentPageNo = 1
    /**
     * Set back to 0 whenever a UCC list response arrives.
     */
    var mRequestCount: Int = 0
    /**
     * Set to true when the scroll listener asks for the next page, and cleared by the broker
     * response or error listener. While it is true, further scrolling cannot queue a duplicate
     * page request.
     */
    private var loading = false
    /**
     * Holds the rows of the latest broker page only. It is cleared on each search change and again
     * at the start of every setProfileData.
     */
    private lateinit var mProfileList: ArrayList<JSONObject>
    /**
     * The search text the screen currently wants. It starts empty, so the first unfiltered broker
     * load matches it and passes the response listener's check.
     */
    private var mSearchTopScheme: String = ""
    /**
     * Assigned in onCreate. insertApiData dereferences it with !!, so logging depends on onCreate
     * having run first.
     */
    private var db: ApiDataBase? = null
    /**
     * Created on the first broker request and reused by later pages and searches. onDestroy stops
     * it and sets it back to null.
     */
    private var mRequestQueue: RequestQueue? = null
    /**
     * Stores one request/response pair, tagged "Investment Profile" plus the endpoint and time, as
     * an ApiDataModel. Both API success paths call this before showing their data.
     */
    private fun insertApiData(url: String,request: String, response: String, dated:String, endPoint:String) {
        val apiDataModel = ApiDataModel(
                url, request, response, "Investment Profile",dated,endPoint
        )
        val appExecutors = AppExecutors.getInstance()

        // The insert is handed to AppExecutors' diskIO executor rather than run inline in the
        // response callback.
        appExecutors!!.diskIO().execute(Runnable { db!!.apiDao().insertApiData(apiDataModel) })
    }

    /**
     * Fills the lateinit list at construction, so searchTopScheme and setProfileData can clear it
     * before any response arrives.
     */
    init {
        mProfileList = ArrayList()
    }

    /**
     * Builds the screen, then either shows the profile list or forwards to the multi-exchange
     * purchase screen. Every list path runs setNfoProfileAdapter before its first API call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_nfo_bse_profile)
        UtilityKotlin.hideNoProfileActions(this)
        db = ApiDataBase.getInstance(applicationContext)
        mSession = AppSession.getInstance(this)
        mBundle = Bundle()
        // The !! throws if the activity was started without extras. If "purpose" is missing, the
        // nullable equals below returns false and the purchase branch runs.
        mBundle = intent.extras!!
        if (mBundle.getString("purpose").equals("showProfile", ignoreCase = false)) {
            //Show Investment Profile Data
            iv_back_inv_profile_bse.setOnClickListener { onBackPressed() }
            val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            setNfoProfileAdapter(mLayoutManager)
            // Brokers not arriving from the "client" path get the paginated, searchable broker
            // list with a scroll listener. Every other case loads the single-investor UCC list
            // with the search icon hidden.
            if (mSession?.loginType.equals("broker") && !AppApplication.COMING_FROM_PATH.equals("client",ignoreCase = true)) {
                setRecyclerViewScrollListener(mLayoutManager)
                iv_search_bse_profile.visibility = View.VISIBLE
                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
            } else if (mSession?.loginType.equals("broker") && AppApplication.COMING_FROM_PATH.equals("client",ignoreCase = true)) {
                //client keyword comes in broker mode
                iv_search_bse_profile.visibility = View.GONE
                callBseProfileApi()
            } else {
                iv_search_bse_profile.visibility = View.GONE
                callBseProfileApi()
            }
            // Each tap flips the search view and the toolbar title to opposite visibility. It then
            // calls searchTopScheme again, which replaces the earlier listeners instead of adding
            // new ones.
            iv_search_bse_profile.setOnClickListener {
                sv_top_scheme.visibility = if (sv_top_scheme.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                tv_toolbar_invest_profile_fact_bse.visibility =
                    if (tv_toolbar_invest_profile_fact_bse.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                searchTopScheme()
            }
        } else {
            //New Purchase Start From Here
            if (mSession!!.hasMultiExchange) {
                if (mSession!!.hasBseOpted && mSession!!.hasNseOpted && mSession!!.hasMfuOpted) {
                    val intent = Intent(this, CommonExchangeNewPurchase::class.java)
                    mBundle.putString("type", "nfo")
                    intent.putExtras(mBundle)
                    startActivity(intent)
                    finish()
                } else if (mSession!!.hasBseOpted && mSession!!.hasNseOpted) {
                    val intent = Intent(this, CommonExchangeNewPurchase::class.java)
                    mBundle.putString("type", "nfo")
                    intent.putExtras(mBundle)
                    startActivity(intent)
                    finish()
                } else if (mSession!!.hasMfuOpted) {
                    if (mSession!!.hasBseOpted && mSession!!.hasMfuOpted) {
                        val intent = Intent(this, CommonExchangeNewPurchase::class.java)
                        mBundle.putString("type", "nfo")
                        intent.putExtras(mBundle)
                        startActivity(intent)
                        finish()
                    } else if (mSession!!.hasNseOpted) {
                        if (mSession!!.hasNseOpted && mSession!!.hasMfuOpted) {
                            val intent = Intent(this, CommonExchangeNewPurchase::class.java)
                            mBundle.putString("type", "nfo")
                            intent.putExtras(mBundle)
                            startActivity(intent)
                            finish()
                        } else if (mSession!!.hasBseOpted) {
                            // Repeats the list setup of the "showProfile" branch: adapter first,
                            // then the broker or UCC load chosen by the same login-type test.
                            iv_back_inv_profile_bse.setOnClickListener { onBackPressed() }
                            val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                            setNfoProfileAdapter(mLayoutManager)
                            if (mSession?.loginType.equals("broker") && !AppApplication.COMING_FROM_PATH.equals("client",ignoreCase = true)) {
                                setRecyclerViewScrollListener(mLayoutManager)
                                iv_search_bse_profile.visibility = View.VISIBLE
                                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
                            } else if (mSession?.loginType.equals("broker") && AppApplication.COMING_FROM_PATH.equals("client",ignoreCase = true)) {
                                //client keyword comes in broker mode
                                iv_search_bse_profile.visibility = View.GONE
                                callBseProfileApi()
                            } else {
                                iv_search_bse_profile.visibility = View.GONE
                                callBseProfileApi()
                            }
                            iv_search_bse_profile.setOnClickListener {
                                sv_top_scheme.visibility = if (sv_top_scheme.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                                tv_toolbar_invest_profile_fact_bse.visibility =
                                    if (tv_toolbar_invest_profile_fact_bse.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                                searchTopScheme()
                            }
                        } else {
                            val intent = Intent(this, CommonExchangeNewPurchase::class.java)
                            mBundle.putString("type", "nfo")
                            intent.putExtras(mBundle)
                            startActivity(intent)
                            finish()
                        }
                    } else {
                        val intent = Intent(this, CommonExchangeNewPurchase::class.java)
                        mBundle.putString("type", "nfo")
                        intent.putExtras(mBundle)
                        startActivity(intent)
                        finish()
                    }
                } else {
                    val intent = Intent(this, CommonExchangeNewPurchase::class.java)
                    mBundle.putString("type", "nfo")
                    intent.putExtras(mBundle)
                    startActivity(intent)
                    finish()
                }
            } else {
                //BSE Only
                iv_back_inv_profile_bse.setOnClickListener { onBackPressed() }
                val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                setNfoProfileAdapter(mLayoutManager)
                if (mSession?.loginType.equals("broker") && !AppApplication.COMING_FROM_PATH.equals("client",ignoreCase = true)) {
                    setRecyclerViewScrollListener(mLayoutManager)
                    iv_search_bse_profile.visibility = View.VISIBLE
                    callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
                } else if (mSession?.loginType.equals("broker") && AppApplication.COMING_FROM_PATH.equals("client",ignoreCase = true)) {
                    //client keyword comes in broker mode
                    iv_search_bse_profile.visibility = View.GONE
                    callBseProfileApi()
                } else {
                    iv_search_bse_profile.visibility = View.GONE
                    callBseProfileApi()
                }
                iv_search_bse_profile.setOnClickListener {
                    sv_top_scheme.visibility = if (sv_top_scheme.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    tv_toolbar_invest_profile_fact_bse.visibility =
                        if (tv_toolbar_invest_profile_fact_bse.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    searchTopScheme()
                }
            }
        }
    }

    /**
     * Wires the search view. Typing starts a fresh page-1 broker search, and the title reappears
     * only when the view loses focus with empty text.
     */
    private fun searchTopScheme() {
        // Associate searchable configuration with the SearchView
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        sv_top_scheme.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // When focus is lost with text still present, the title stays hidden so the filter stays
        // visible. When focus is lost with empty text, the search view closes and the title
        // returns. When focus is gained, the title is hidden.
        sv_top_scheme.setOnQueryTextFocusChangeListener { v, hasFocus ->
            if (!v.hasFocus()) {
                val query = sv_top_scheme.query
                if (query.isNotEmpty()) {
                    tv_toolbar_invest_profile_fact_bse.visibility = View.GONE
                } else {
                    tv_toolbar_invest_profile_fact_bse.visibility = View.VISIBLE
                    sv_top_scheme.visibility = View.GONE
                }
            } else {
                tv_toolbar_invest_profile_fact_bse.visibility = View.GONE
            }
        }
        sv_top_scheme.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks the submit as handled, so SearchView does not act on it itself.
            // Results come only from onQueryTextChange.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                findViewById<View>(R.id.no_item_view).visibility = View.GONE
                // Each keystroke starts again from page 1 with a fresh request, and the search
                // flag is passed on to the adapter. Earlier requests are not cancelled, so a late
                // response can arrive after a newer one; its listener ignores it.
                mSearchTopScheme = newText.toString()
                mProfileList.clear()
                mCurrentPageNo = 1
                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, true)
                return true
            }
        })
    }

    /**
     * Requests the next broker page when the user scrolls down to the last row. It is attached
     * only on the broker path that uses the paginated API.
     */
    private fun setRecyclerViewScrollListener(mLayoutManager: LinearLayoutManager) {
        rv_nfo_bse_profile_new.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.childCount
                    totalItemCount = mLayoutManager.itemCount
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition()
                    // The last test checks that the last request was a full page of 20. For
                    // example, with 40 rows and page 2, 40 / 20 = 2 matches, so page 3 is
                    // requested. With 35 rows, 35 / 20 truncates to 1, which is not 2, so no
                    // request is made.
                    if (!loading && visibleItemCount + pastVisiblesItems >= totalItemCount && mCurrentPageNo == (totalItemCount.toDouble() / 20.0).toInt()) {
                        loading = true
                        mCurrentPageNo += 1
                        // Applies the same login-type test as onCreate. On the path where this
                        // listener is attached, the first branch normally matches.
                        if (mSession?.loginType.equals("broker") && !AppApplication.COMING_FROM_PATH.equals("client",ignoreCase = true)) {
                            callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
                        } else if (mSession?.loginType.equals("broker") && AppApplication.COMING_FROM_PATH.equals("client",ignoreCase = true)) {
                            iv_search_bse_profile.visibility = View.GONE
                            callBseProfileApi()
                        } else {
                            iv_search_bse_profile.visibility = View.GONE
                            callBseProfileApi()
                        }
                    }
                }
            }
        })

    }

    /**
     * Loads the profiles of one investor from the UCC list endpoint and shows them in client mode.
     * It uses the full-screen shimmer and never the bottom paging loader.
     */
    private fun callBseProfileApi() {
        cl_loading_nfo.visibility = View.GONE
        shimmer_view_container_nfo_bse_profile.startShimmerAnimation()
        shimmer_view_container_nfo_bse_profile.visibility = View.VISIBLE
        var rootObject: JSONObject
        var mOwnCard: String?
        var levelNo: String?
        var url: String? = ""
        try {
            val innerObject = JSONObject()
            // A logged-in broker loads the client held in AppApplication.mJsonObjectClient. Every
            // other session, including one without a login, uses its own uid and levelNo.
            if (mSession!!.hasLoging) {
                if (mSession!!.loginType == "broker") {
                    mOwnCard = AppApplication.mJsonObjectClient.optString("uid")
                    levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
                } else {
                    mOwnCard = mSession!!.uid
                    levelNo = mSession!!.levelNo
                }
            } else {
                mOwnCard = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            // These two values are sent as the selectedUser parameter in the form
            // {"uid":…,"levelNo":…}, appended to the URL as raw JSON text.
            innerObject.put("uid", mOwnCard)
            innerObject.put("levelNo", levelNo)
            val rootObjectMain = JSONObject()
            rootObjectMain.put("componentName", "investOnline")

            // The base URL is the scheme plus the session's broker domain, hosting path and
            // endpoint constant. The investor uid goes in both investorUid and selectedUser.
            val requestParam = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_UCC_LIST + "&investorUid=" + mOwnCard + "&selectedUser=" + innerObject
            // Decoding runs over the whole assembled URL, so any %XX sequence in its parts becomes
            // the literal character and any '+' becomes a space.
            url = URLDecoder.decode(requestParam, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            shimmer_view_container_nfo_bse_profile.stopShimmerAnimation()
            shimmer_view_container_nfo_bse_profile.visibility = View.GONE
        } catch (e: JSONException) {
            e.printStackTrace()
            shimmer_view_container_nfo_bse_profile.stopShimmerAnimation()
            shimmer_view_container_nfo_bse_profile.visibility = View.GONE
        }
        // Parses the body and gathers the rows of result.data. Whatever happens, the finally block
        // decides between the list and the "no profile" view.
        val stringRequest: StringRequest = object : StringRequest(Method.GET, url, Response.Listener { response ->
            shimmer_view_container_nfo_bse_profile.stopShimmerAnimation()
            shimmer_view_container_nfo_bse_profile.visibility = View.GONE

            mRequestCount = 0
            val mClientDetailList = ArrayList<JSONObject>()
            try {
                try {
                    val jsonObject = JSONObject(response)
                    // Status 0 means success: the response is logged and its rows are collected.
                    // Status -1 shows the server's message and the empty view. Any other status
                    // collects nothing.
                    if (jsonObject.optInt("status") == 0) {
                        val resultJObject = jsonObject.optJSONObject("result")
                        if (url != null) {
                            insertApiData(url!!,"GET REQUEST API CONTAINS REQ IN URL", jsonObject.toString(), TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),Config.GET_UCC_LIST)
                        }
                        // A missing "result" or "data" is treated as an empty array, so the
                        // finally block shows the empty view.
                        val mClientArray = resultJObject?.optJSONArray("data") ?: JSONArray()
                        for (i_local in 0 until mClientArray.length()) {
                            val clientDetailJObject_local = mClientArray.getJSONObject(i_local)
                            mClientDetailList.add(clientDetailJObject_local)
                        }
                    } else if (jsonObject.optInt("status") == -1) {
                        no_inv_profile_nfo.visibility = View.VISIBLE
                        UtilityKotlin.onSnackFailure(iv_back_inv_profile_bse, jsonObject.optString("message"), this@ChooseNfoBseProfileActivity)
                    }
                } catch (_e: Exception) {
                    _e.printStackTrace()
                }
            } finally {
                // This runs even after a parse failure. For example, two rows go to the adapter in
                // "client" mode with search off and hide the empty view, while zero rows show it.
                if (mClientDetailList.size > 0) {
                    mInvestProfileAdapter?.updateList(mClientDetailList, "client", false)
                    no_inv_profile_nfo.visibility = View.GONE
                } else {
                    no_inv_profile_nfo.visibility = View.VISIBLE
                }
            }
        }, Response.ErrorListener { error: VolleyError ->
            //Error in API
            shimmer_view_container_nfo_bse_profile.stopShimmerAnimation()
            shimmer_view_container_nfo_bse_profile.visibility = View.GONE
            // If the server sent a body, it is read as UTF-8 JSON and its "error" field is shown.
            // A missing connection shows the no-internet text. Other errors show no message.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val mError = VolleyError(String(error.networkResponse.data, Charsets.UTF_8))

                try {
                    rootObject = JSONObject(mError.message.toString())
                    UtilityKotlin.onSnackFailure(iv_back_inv_profile_bse, rootObject.optString("error"), this@ChooseNfoBseProfileActivity)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(iv_back_inv_profile_bse, resources.getString(R.string.no_internet), this@ChooseNfoBseProfileActivity)
            } else {
                error.localizedMessage
            }
        }) {
            // The cookie is rebuilt from the session tokens on every request, so a token refreshed
            // in AppSession is used by the next call.
            override fun getHeaders(): Map<String, String> {
                val headerMap = HashMap<String, String>()
                headerMap["User-Agent"] = "MintApp"
                headerMap["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                // The Referer is the same base URL with every "api/" removed. For example, a
                // hosting path ending in "api/" yields just the site root.
                headerMap["Referer"] = ("https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath).replace("api/", "")
                return headerMap
            }
        }
        // Volley reads a 50-second timeout from this policy. Whenever Volley asks it to retry,
        // retry() rethrows, so the request is never re-sent and the failure goes straight to the
        // error listener.
        stringRequest.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // Volley calls retry() off the main thread, so the session-expired dialog is
                // posted to the UI thread before the error is rethrown.
                if (error.networkResponse?.statusCode == 401) {//Unauthorized
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(this@ChooseNfoBseProfileActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }
        })
        // Unlike the broker call, this request gets its own newly created queue, which is not
        // stored in mRequestQueue.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)
    }

    /**
     * Installs the layout manager and a new adapter that starts empty and reports taps to this
     * activity. Calling it again discards the rows already shown.
     */
    private fun setNfoProfileAdapter(mLayoutManager: LinearLayoutManager) {

        rv_nfo_bse_profile_new.layoutManager = mLayoutManager
        mInvestProfileAdapter = ChooseNfoBseProfileAdapter(rv_nfo_bse_profile_new.context, ArrayList(), this)
        rv_nfo_bse_profile_new.adapter = mInvestProfileAdapter
    }

    /**
     * Fetches one page of 20 active broker profiles, ordered by name and filtered by the search
     * text. The result reaches the adapter through setProfileData.
     */
    private fun callBseBrokerProfileApi(mSearchTopSchemeNew: String, currentPageNo: Int, isSearchEnables: Boolean) {
        mCurrentPageNo = currentPageNo
        // Page 1 shows the full-screen shimmer. Later pages keep the current rows on screen and
        // show only the bottom loader.
        if (currentPageNo > 1) {
            cl_loading_nfo.visibility = View.VISIBLE
            load_nfo.smoothToShow()
            shimmer_view_container_nfo_bse_profile.stopShimmerAnimation()
            shimmer_view_container_nfo_bse_profile.visibility = View.GONE
        } else {
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()
            shimmer_view_container_nfo_bse_profile.startShimmerAnimation()
            shimmer_view_container_nfo_bse_profile.visibility = View.VISIBLE
        }
        val requestParam: JSONObject
        requestParam = JSONObject()
        // Example: the search text "a b" becomes [{"searchFor":"a b"}], which is encoded as
        // %5B%7B%22searchFor%22%3A%22a%20b%22%7D%5D. URLEncoder's '+' for a space is rewritten to
        // %20.
        requestParam.put("searchFor", mSearchTopSchemeNew)
        val filter = JSONArray()
        filter.put(requestParam)
        // The filter array is put into the query string as URL-encoded JSON text, so a search term
        // like "a&b" reaches the server whole. The page size of 20 must match the divisor in the
        // scroll listener, or paging stops working.
        val url = "https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.GET_BSE_BROKER_PROFILE_API +
                "filters=" + URLEncoder.encode(filter.toString(), "UTF-8").replace("+", "%20") + "&status=active&pageSize=20&currentPage=" + currentPageNo + "&orderBy=name&orderByDesc=false"
        val stringRequest: StringRequest = object : StringRequest(Method.GET, url, Response.Listener { response ->
            // Responses for text other than the current search are ignored.
            if (mSearchTopSchemeNew != mSearchTopScheme) return@Listener
            // The busy flag and all loaders are cleared before parsing, so a malformed body still
            // unblocks paging.
            loading = false
            shimmer_view_container_nfo_bse_profile.stopShimmerAnimation()
            shimmer_view_container_nfo_bse_profile.visibility = View.GONE
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()

            try {

                val mDetail = JSONObject(response)
                // Every parsed response is logged here, whatever its status.
                insertApiData(url,"GET REQUEST API CONTAINS REQ IN URL", mDetail.toString(), TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),Config.GET_BSE_BROKER_PROFILE_API)
                val mProfile: JSONObject?
                if (mDetail.optInt("status") == 0) {
                    // A status 0 response without "result" changes nothing on screen.
                    mProfile = mDetail.optJSONObject("result")
                    if (mProfile != null)
                        setProfileData(mProfile, isSearchEnables)
                } else {
                    // A non-zero status shows the empty view and a snackbar with the server's
                    // message in place of rows.
                    no_inv_profile_nfo.visibility = View.VISIBLE
                    loading = false
                    shimmer_view_container_nfo_bse_profile.stopShimmerAnimation()
                    shimmer_view_container_nfo_bse_profile.visibility = View.GONE
                    cl_loading_nfo.visibility = View.GONE
                    load_nfo.smoothToHide()
                    UtilityKotlin.onSnackFailure(rv_nfo_bse_profile_new, mDetail.optString("message"), this@ChooseNfoBseProfileActivity)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error: VolleyError ->
            loading = false
            // Unlike the success listener, this one does not compare the search text. Any failure
            // clears the busy flag and the loaders, then shows the server's "error" field or the
            // no-internet text.
            shimmer_view_container_nfo_bse_profile.stopShimmerAnimation()
            shimmer_view_container_nfo_bse_profile.visibility = View.GONE
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val mError = VolleyError(String(error.networkResponse.data, Charsets.UTF_8))

                try {
                    val mErrorJSONObj = JSONObject(mError.message.toString())
                    UtilityKotlin.onSnackFailure(rv_nfo_bse_profile_new, mErrorJSONObj.optString("error"), this@ChooseNfoBseProfileActivity)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(rv_nfo_bse_profile_new, resources.getString(R.string.no_internet), this@ChooseNfoBseProfileActivity)
            }
        }) {
            override fun getHeaders(): Map<String, String> {
                val headerMap = HashMap<String, String>()
                headerMap["User-Agent"] = "MintApp"
                headerMap["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                headerMap["Referer"] = ("https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath).replace("api/", "")
                return headerMap
            }
        }
        // Same policy as the UCC call: a 50-second timeout, no re-sending, and a session-expired
        // dialog on 401.
        stringRequest.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {//Unauthorized
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(this@ChooseNfoBseProfileActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }
        })
        // One queue serves every page and search of this screen, which lets onDestroy stop all of
        // them together.
        val requestQueue = mRequestQueue ?: Volley.newRequestQueue(this).also { mRequestQueue = it }
        requestQueue.add(stringRequest)
    }

    /**
     * Replaces the rows in mProfileList with those of this response and passes them to the adapter
     * in "broker" mode along with the search flag. A missing "data" array leaves the adapter
     * untouched, while an empty array shows the empty view.
     */
    private fun setProfileData(mProfile: JSONObject, isSearchEnables: Boolean) {
        val mProfileJsonArray = mProfile.optJSONArray("data")
        if (mProfileList.size > 0) {
            mProfileList.clear()
        }
        if (mProfileJsonArray != null) {
            for (i in 0 until mProfileJsonArray.length()) {
                mProfileList.add(mProfileJsonArray.getJSONObject(i))
            }
            if (mProfileList.size > 0) {
                mInvestProfileAdapter?.updateList(mProfileList, "broker", isSearchEnables)
                no_inv_profile_nfo.visibility = View.GONE
            } else {
                no_inv_profile_nfo.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Adds the tapped row as JSON text and a selection flag to the original extras, then opens
     * NfoBseTransaction. A null row is stored as the text "null". This screen is not finished, so
     * pressing back returns to the list.
     */
    override fun onItemClick(position: Int, mJsonData: JSONObject?) {
        mBundle.putString("dataBse", mJsonData.toString())
        mBundle.putBoolean("profileSelected", true)
        val intent = Intent(this@ChooseNfoBseProfileActivity, NfoBseTransaction::class.java)
        intent.putExtras(mBundle)
        startActivity(intent)
    }

    /**
     * Stops the shared broker queue's dispatchers before the activity is torn down. Setting the
     * field to null means any later call creates a fresh queue.
     */
    override fun onDestroy() {
        mRequestQueue?.stop()
        mRequestQueue = null
        super.onDestroy()
    }
}
