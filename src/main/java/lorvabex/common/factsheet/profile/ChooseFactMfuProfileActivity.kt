/*
 * Shows a list of investor profiles and, when one is tapped, passes it with the incoming extras to
 * FactNewMfuTransaction. onCreate picks one of two loaders. Broker logins not coming from the
 * client path get a paged, searchable list from callBseBrokerProfileApi. All others get one
 * unpaged list from callMfuProfileList. Paging state (mCurrentPageNo, loading and the scroll
 * counters) is shared by the scroll listener, the search listener and the broker request
 * callbacks, and those callbacks reset loading so the next page can be asked for. For
 * multi-exchange sessions, some opt-in combinations instead forward the extras to
 * CommonExchangeNewPurchase and close this screen.
 */
package lorvabex.common.factsheet.profile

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
import lorvabex.common.factsheet.transaction.FactNewMfuTransaction
import lorvabex.common.onboarding.CommonExchangeNewPurchase
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import kotlinx.android.synthetic.main.activity_choose_fact_mfu_profile.*
import kotlinx.android.synthetic.main.content_mfu_profile_tool_bar.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Registers itself with FactSheetMfuProfileAdapter as the row click listener, so taps on rows
 * arrive in onItemClick.
 */
class ChooseFactMfuProfileActivity : AppCompatActivity(), FactSheetMfuProfileAdapter.OnItemClickListener {

    /**
     * Holds the launching intent's extras; later steps add keys to it and pass it on, so each
     * forward carries the original extras plus whatever was added.
     */
    private lateinit var mBundle: Bundle
    var mSession: AppSession? = null
    /**
     * These three are refreshed by the scroll listener on each downward scroll: visible child
     * count, adapter row count and first visible position.
     */
    private var visibleItemCount = 0
    /**
     * Total row count reported by the broker API as totalNoRows; setProfileData shows the empty
     * view when it is zero.
     */
    private var totalItemOfRows = 0
    private var totalItemCount = 0
    private var pastVisiblesItems = 0
    /**
     * True while a next-page request started by scrolling is in flight, so further scroll events
     * don't request the same page again; both broker callbacks clear it.
     */
    private var loading = false
    /**
     * 1-based page number sent as currentPage; callBseBrokerProfileApi overwrites it with whatever
     * page it is asked for.
     */
    private var mCurrentPageNo = 1
    private lateinit var mInvestProfileAdapter: FactSheetMfuProfileAdapter
    /**
     * Rows of the latest broker response; setProfileData refills it per response and each search
     * keystroke clears it.
     */
    private var mProfileList = ArrayList<JSONObject>()
    /**
     * Current search text sent as searchFor; it stays empty until the user types into the search
     * field.
     */
    private var mSearchTopScheme = ""
    var mRequestCount: Int = 0
    /**
     * Created on the first broker call and reused by later pages and searches; onDestroy stops it
     * and drops the reference.
     */
    private var mBrokerRequestQueue: RequestQueue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_fact_mfu_profile)
        UtilityKotlin.hideNoProfileActions(this)

        mSession = AppSession.getInstance(this)
        mBundle = Bundle()
        // Throws if the activity was started without extras; every later step writes into this
        // bundle.
        mBundle = intent.extras!!

        // purpose=showProfile skips the exchange checks below and goes straight to the list.
        if (mBundle.getString("purpose") == "showProfile") {
            iv_back_inv_profile_mfu.setOnClickListener { onBackPressed() }
            val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            setTopNseProfileAdapter(mLayoutManager)
            // COMING_FROM_PATH is compared ignoring case, so "Client" also selects the unpaged
            // client list.
            if ((mSession?.loginType == "broker") && (!AppApplication.COMING_FROM_PATH.equals("client", true))) {
                // Scroll paging only applies to the broker list; the client list is loaded once.
                setRecyclerViewScrollListener(mLayoutManager)
                iv_search_mfu_profile.visibility = View.VISIBLE
                // Starts at page 1 with empty search text; false is handed through to the adapter
                // as its search flag.
                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
            } else {
                iv_search_mfu_profile.visibility = View.GONE
                callMfuProfileList()
            }

            // Each tap flips the search field and the title in opposite directions, then
            // reinstalls the search listeners on sv_top_scheme.
            iv_search_mfu_profile.setOnClickListener {
                sv_top_scheme.visibility = if (sv_top_scheme.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                tv_toolbar_invest_profile_fact_mfu.visibility = if (tv_toolbar_invest_profile_fact_mfu.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                searchTopScheme()
            }

        } else {
            // Multi-exchange sessions are tested against the BSE, NSE and MFU opt-in flags; for
            // example, with all three opted the first test fails and the session is forwarded to
            // CommonExchangeNewPurchase.
            if (mSession!!.hasMultiExchange) {
                if (!(mSession!!.hasBseOpted && mSession!!.hasNseOpted && mSession!!.hasMfuOpted)) {
                    // When MFU is not opted, the outer else forwards the session the same way.
                    if (mSession!!.hasMfuOpted) {
                        if (!(mSession!!.hasBseOpted && mSession!!.hasMfuOpted)) {
                            if (mSession!!.hasNseOpted) {
                                if (!(mSession!!.hasNseOpted && mSession!!.hasMfuOpted)) {
                                    if (mSession!!.hasBseOpted) {
                                        iv_back_inv_profile_mfu.setOnClickListener { onBackPressed() }
                                        val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                                        setTopNseProfileAdapter(mLayoutManager)
                                        if ((mSession?.loginType == "broker") && (!AppApplication.COMING_FROM_PATH.equals("client", true))) {
                                            setRecyclerViewScrollListener(mLayoutManager)
                                            iv_search_mfu_profile.visibility = View.VISIBLE
                                            callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
                                        } else {
                                            iv_search_mfu_profile.visibility = View.GONE
                                            callMfuProfileList()
                                        }

                                        iv_search_mfu_profile.setOnClickListener {
                                            sv_top_scheme.visibility = if (sv_top_scheme.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                                            tv_toolbar_invest_profile_fact_mfu.visibility = if (tv_toolbar_invest_profile_fact_mfu.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                                            searchTopScheme()
                                        }
                                    } else {
                                        // Forwards the received extras plus type=factsheet to
                                        // CommonExchangeNewPurchase; finish() removes this screen,
                                        // so Back does not return here.
                                        val intent = Intent(this, CommonExchangeNewPurchase::class.java)
                                        mBundle.putString("type", "factsheet")
                                        intent.putExtras(mBundle)
                                        startActivity(intent)
                                        finish()
                                    }
                                } else {
                                    val intent = Intent(this, CommonExchangeNewPurchase::class.java)
                                    mBundle.putString("type", "factsheet")
                                    intent.putExtras(mBundle)
                                    startActivity(intent)
                                    finish()
                                }
                            } else {
                                val intent = Intent(this, CommonExchangeNewPurchase::class.java)
                                mBundle.putString("type", "factsheet")
                                intent.putExtras(mBundle)
                                startActivity(intent)
                                finish()
                            }
                        } else {
                            val intent = Intent(this, CommonExchangeNewPurchase::class.java)
                            mBundle.putString("type", "factsheet")
                            intent.putExtras(mBundle)
                            startActivity(intent)
                            finish()
                        }
                    } else {
                        val intent = Intent(this, CommonExchangeNewPurchase::class.java)
                        mBundle.putString("type", "factsheet")
                        intent.putExtras(mBundle)
                        startActivity(intent)
                        finish()
                    }
                } else {
                    val intent = Intent(this, CommonExchangeNewPurchase::class.java)
                    mBundle.putString("type", "factsheet")
                    intent.putExtras(mBundle)
                    startActivity(intent)
                    finish()
                }

            } else {
                // Single-exchange sessions get the list exactly as the showProfile path does.
                iv_back_inv_profile_mfu.setOnClickListener { onBackPressed() }
                val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                setTopNseProfileAdapter(mLayoutManager)
                if ((mSession?.loginType == "broker") && (!AppApplication.COMING_FROM_PATH.equals("client", true))) {
                    setRecyclerViewScrollListener(mLayoutManager)
                    iv_search_mfu_profile.visibility = View.VISIBLE
                    callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
                } else {
                    iv_search_mfu_profile.visibility = View.GONE
                    callMfuProfileList()
                }

                iv_search_mfu_profile.setOnClickListener {
                    sv_top_scheme.visibility = if (sv_top_scheme.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    tv_toolbar_invest_profile_fact_mfu.visibility = if (tv_toolbar_invest_profile_fact_mfu.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    searchTopScheme()
                }
            }
        }
    }

    /**
     * Points sv_top_scheme at this activity's searchable configuration and attaches focus and text
     * listeners; every text change restarts the broker query from page 1.
     */
    private fun searchTopScheme() {
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        sv_top_scheme.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // When focus leaves with an empty query, the title comes back and the field hides; if text
        // is left in it, the title stays hidden.
        sv_top_scheme.setOnQueryTextFocusChangeListener { v, _ ->
            if (v.hasFocus()) {
                tv_toolbar_invest_profile_fact_mfu.visibility = View.GONE
            } else {
                val mSearchText = sv_top_scheme.query
                if (mSearchText.isEmpty()) {
                    tv_toolbar_invest_profile_fact_mfu.visibility = View.VISIBLE
                    sv_top_scheme.visibility = View.GONE
                } else {
                    tv_toolbar_invest_profile_fact_mfu.visibility = View.GONE
                }
            }
        }

        sv_top_scheme.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks the submit as handled, so SearchView does not fire its default
            // search intent; results already follow each keystroke.
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Each keystroke drops the loaded rows and asks for page 1 with the new text; true
                // goes through as mLoadFromStart, which setProfileData passes to the adapter.
                tv_no_invest_mfu_profile_fact.visibility = View.GONE
                mSearchTopScheme = newText.toString()
                mProfileList.clear()
                mCurrentPageNo = 1
                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, true)
                return true
            }
        })

    }

    /**
     * Requests the next broker page when the user scrolls down to the last row. Example: 20 rows
     * on page 1 gives 20/20 = 1, which matches the page, so page 2 is asked for. With 35 rows in
     * the adapter on page 2, 35/20 = 1 no longer matches, so nothing more is requested.
     */
    private fun setRecyclerViewScrollListener(layoutManager: LinearLayoutManager) {
        rv_fact_mfu_profile.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls count; callbacks with dy 0 or below are ignored.
                if (dy > 0) {
                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()
                    // Skips while a page request is still pending.
                    if (!loading) {
                        // True once the last row is on screen; for example, 8 visible children
                        // starting at position 12 reach 20 of 20 rows.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            // pages hold 20 rows; load the next one only when the current page is full
                            if (mCurrentPageNo == (totalItemCount.toDouble() / 20).toInt()) {
                                // Set before the request so scroll events during the wait don't
                                // repeat it.
                                loading = true
                                mCurrentPageNo++
                                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Starts with an empty adapter; both loaders fill it later through updateList.
     */
    private fun setTopNseProfileAdapter(mLayoutManager: LinearLayoutManager) {
        rv_fact_mfu_profile.layoutManager = mLayoutManager
        mInvestProfileAdapter = FactSheetMfuProfileAdapter(this, ArrayList(), this)
        rv_fact_mfu_profile.adapter = mInvestProfileAdapter
    }

    /**
     * Fetches the client profile list in one GET and, when the reply arrives, shows either the
     * rows or the empty view.
     */
    private fun callMfuProfileList() {
        shimmer_view_container_fact_mfu_profile.startShimmerAnimation()
        shimmer_view_container_fact_mfu_profile.visibility = View.VISIBLE
        var url = ""
        try {
            val selectedUser = JSONObject()
            val uid: String
            val levelNo: String?
            val appId: String?
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
                appId = AppApplication.mJsonObjectClient.optString("appid")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
                appId = mSession!!.appId
            }
            selectedUser.put("uid", uid)
            selectedUser.put("levelNo", levelNo)
            JSONObject().put("componentName", "investOnline")

            // selectedUser is concatenated as its JSON text, not URL-encoded, alongside appid and
            // investorUid.
            url = "https://" + ("${mSession!!.userBrokerDomain}") + mSession!!.hostingPath + Config.MFU_GET_CAN_BY_APP_ID_API + "?type=1&appid=" + appId + "&investorUid=" + uid + "&selectedUser=" + selectedUser

            url = URLDecoder.decode(url, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            shimmer_view_container_fact_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_fact_mfu_profile.visibility = View.GONE
        } catch (e: JSONException) {
            e.printStackTrace()
            shimmer_view_container_fact_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_fact_mfu_profile.visibility = View.GONE
        }

        //Call Api
        val mPurposeRequest = object : StringRequest(Method.GET, url, Response.Listener { response ->
            shimmer_view_container_fact_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_fact_mfu_profile.visibility = View.GONE
            mRequestCount = 0
            // This local list shadows the field, so this loader never touches the broker list
            // state.
            val mProfileList: ArrayList<JSONObject> = arrayListOf()
            try {
                val jsonObject = JSONObject(response)
                val status = jsonObject.optInt("status")

                if (status == 0) {
                    // A status 0 reply without a result array throws inside the try; the catch
                    // only logs it, and the empty view shows.
                    val mJsonArray = jsonObject.optJSONArray("result")
                    for (i in 0 until mJsonArray.length()) {
                        val mInvestProfile = mJsonArray.getJSONObject(i)
                        mProfileList.add(mInvestProfile)
                    }
                } else if (status == -1) {
                    UtilityKotlin.onSnackFailure(rv_fact_mfu_profile, jsonObject.optString("message"), this@ChooseFactMfuProfileActivity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs for every outcome of the try, so a failed parse still ends on the empty
                // view.
                if (mProfileList.size > 0) {
                    no_inv_profile_fact.visibility = View.GONE
                    // Rows go to the adapter tagged "client" with the search flag off.
                    mInvestProfileAdapter.updateList(mProfileList, "client", false)
                } else {
                    no_inv_profile_fact.visibility = View.VISIBLE
                }
            }
        }, Response.ErrorListener { error ->
            shimmer_view_container_fact_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_fact_mfu_profile.visibility = View.GONE
            // An error carrying a body is read as UTF-8 JSON and its "error" field shown; a body
            // that is not JSON is only logged.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val mError = VolleyError(String(error.networkResponse.data, Charsets.UTF_8))
                try {
                    val mErrorMessage = JSONObject("${mError.message}")
                    UtilityKotlin.onSnackFailure(rv_fact_mfu_profile, mErrorMessage.optString("error"), this@ChooseFactMfuProfileActivity)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(rv_fact_mfu_profile, resources.getString(R.string.no_internet), this@ChooseFactMfuProfileActivity)
            }
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val mMutableMap = HashMap<String, String>()
                mMutableMap["User-Agent"] = "MintApp"
                mMutableMap["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                mMutableMap["Referer"] = "${"https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath}".replace("api/", "")
                return mMutableMap
            }
        }

        // This gives a 50-second timeout per attempt. retry() rethrows, so no attempt is repeated,
        // and on 401 it also shows the session-expired dialog.
        val socketTimeout = 50000
        val policy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return socketTimeout
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread { (application as AppApplication).showCommonDailog(this@ChooseFactMfuProfileActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired") }
                }
                throw error
            }
        }
        mPurposeRequest.retryPolicy = policy
        // A fresh queue is created for this single request.
        val queue = Volley.newRequestQueue(this)
        queue.add(mPurposeRequest)
    }

    /**
     * Fetches one 20-row page of profiles with status=complete, filtered by mSearchText and sorted
     * by name ascending, and hands the result to setProfileData; mLoadFromStart is passed through
     * as the adapter's search flag.
     */
    private fun callBseBrokerProfileApi(mSearchText: String, mPageCount: Int, mLoadFromStart: Boolean) {
        mCurrentPageNo = mPageCount
        // Later pages show the small bottom loader under the existing rows; page 1 (first load or
        // a new search) uses the full shimmer instead.
        if (mPageCount > 1) {
            cl_loading_nfo.visibility = View.VISIBLE
            load_nfo.smoothToShow()
            shimmer_view_container_fact_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_fact_mfu_profile.visibility = View.GONE
        } else {
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()
            shimmer_view_container_fact_mfu_profile.startShimmerAnimation()
            shimmer_view_container_fact_mfu_profile.visibility = View.VISIBLE
        }
        // The filter is a one-element JSON array holding {"searchFor": text}.
        val mRequestBody = JSONObject()
        mRequestBody.put("searchFor", mSearchText)
        val finalArray = JSONArray()
        finalArray.put(mRequestBody)
        // URLEncoder writes spaces as "+", so they are turned into %20: "abc fund" becomes
        // abc%20fund inside the filter, while a typed "+" is already %2B and stays.
        val url = "https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.GET_MFU_BROKER_PROFILE_API + "filters=" + URLEncoder.encode(finalArray.toString(), "UTF-8").replace("+", "%20") + "&status=complete&pageSize=20&currentPage=" + mPageCount + "&orderBy=name&orderByDesc=false"
        val mBrokerProfileRequest = object : StringRequest(Method.GET, url, Response.Listener { response ->
            loading = false
            shimmer_view_container_fact_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_fact_mfu_profile.visibility = View.GONE
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()
            try {
                val mJsonObject = JSONObject(response)

                if (mJsonObject.optInt("status") == 0) {
                    val mProfileObject = mJsonObject.optJSONObject("result")
                    // A status 0 reply with no result object changes nothing beyond hiding the
                    // loaders.
                    if (mProfileObject != null) {
                        // Stored before setProfileData because it decides between the list and the
                        // empty view.
                        totalItemOfRows = mProfileObject.optInt("totalNoRows")
                        setProfileData(mProfileObject, mLoadFromStart)
                    }
                } else {
                    // For a non-zero status, the empty view and the server message show, but rows
                    // already in the adapter are left as they were.
                    no_inv_profile_fact.visibility = View.VISIBLE
                    loading = false
                    shimmer_view_container_fact_mfu_profile.stopShimmerAnimation()
                    shimmer_view_container_fact_mfu_profile.visibility = View.GONE
                    cl_loading_nfo.visibility = View.GONE
                    load_nfo.smoothToHide()
                    UtilityKotlin.onSnackFailure(rv_fact_mfu_profile, mJsonObject.optString("message"), this@ChooseFactMfuProfileActivity)
                }
            } catch (e: JSONException) {
                // A reply that is not JSON is only logged; the loaders are already hidden by then.
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            loading = false
            shimmer_view_container_fact_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_fact_mfu_profile.visibility = View.GONE
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()
            // Same handling as the client loader: a JSON body's "error" field, otherwise a
            // no-internet message only for NoConnectionError.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val mError = VolleyError(String(error.networkResponse.data, Charsets.UTF_8))
                try {
                    val mErrorMessage = JSONObject("${mError.message}")
                    UtilityKotlin.onSnackFailure(rv_fact_mfu_profile, mErrorMessage.optString("error"), this@ChooseFactMfuProfileActivity)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(rv_fact_mfu_profile, resources.getString(R.string.no_internet), this@ChooseFactMfuProfileActivity)
            }
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val mMutableMap = HashMap<String, String>()
                mMutableMap["User-Agent"] = "MintApp"
                mMutableMap["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                mMutableMap["Referer"] = "${"https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath}".replace("api/", "")
                return mMutableMap
            }
        }
        val socketTimeout = 50000
        // Same 50-second, no-repeat policy as the client loader; runOnUiThread is needed because
        // Volley calls retry() on its network thread, where dialogs cannot be shown.
        val policy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return socketTimeout
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread { (application as AppApplication).showCommonDailog(this@ChooseFactMfuProfileActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired") }
                }
                throw error
            }
        }
        mBrokerProfileRequest.retryPolicy = policy
        // Reuses one queue so every page and search request shares the same dispatcher threads.
        val queue = mBrokerRequestQueue ?: Volley.newRequestQueue(this).also { mBrokerRequestQueue = it }
        queue.add(mBrokerProfileRequest)
    }

    override fun onDestroy() {
        // Stops the broker queue's dispatchers so requests still waiting are not run after the
        // screen is gone.
        mBrokerRequestQueue?.stop()
        mBrokerRequestQueue = null
        super.onDestroy()
    }

    @Throws(JSONException::class)
    private fun setProfileData(mProfile: JSONObject, isSearchEnables: Boolean) {
        val mDataArray = mProfile.optJSONArray("data")
        if (mProfileList.isNotEmpty()) {
            this.mProfileList.clear()
        }
        // A missing data array leaves both the list and the empty view as they were.
        if (mDataArray != null) {
            for (i in 0 until mDataArray.length()) {
                val mTempObject = mDataArray.getJSONObject(i)
                mProfileList.add(mTempObject)
            }
            // Visibility depends on the server's totalNoRows, not on the row count of this page.
            if (totalItemOfRows > 0) {
                mInvestProfileAdapter.updateList(mProfileList, "broker", isSearchEnables)
                no_inv_profile_fact.visibility = View.GONE
            } else {
                no_inv_profile_fact.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Adds the tapped profile's JSON text under dataBse and profileSelected=true to the shared
     * bundle, then opens FactNewMfuTransaction; this screen stays in the back stack, and a later
     * tap overwrites both keys.
     */
    override fun onItemClick(position: Int, mJsonData: JSONObject) {
        mBundle.putString("dataBse", "$mJsonData")
        mBundle.putBoolean("profileSelected", true)
        val mNavIntent = Intent(this, FactNewMfuTransaction::class.java)
        mNavIntent.putExtras(mBundle)
        startActivity(mNavIntent)
    }
}
