/*
 * Shows investor profiles to choose from for an NFO purchase and passes the chosen profile to the
 * transaction screen. The intent extras decide the path. When the purpose is showProfile, or the
 * session lacks multiple exchanges, the list is built here. Otherwise the extras are forwarded to
 * the exchange chooser and this screen finishes. Broker logins not coming from the client path get
 * a searchable list, fetched page by page. The scroll listener, search view and response handler
 * share the current page, the search text and the loading flag. Other logins get one unpaged fetch
 * of the client's profiles. Tapping a row adds its JSON to the same extras bundle and opens the
 * transaction screen.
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
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.common.nfo.transaction.NfoMfuTransaction
import lorvabex.common.onboarding.CommonExchangeNewPurchase
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

import kotlinx.android.synthetic.main.activity_choose_nfo_mfu_profile.*
import kotlinx.android.synthetic.main.content_mfu_profile_tool_bar.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Registers itself as the adapter's click listener, so row taps arrive in onItemClick.
 */
class ChooseNfoMfuProfileActivity : AppCompatActivity(), ChooseNfoMfuProfileAdapter.OnItemClickListener {
    private lateinit var mInvestProfileAdapter: ChooseNfoMfuProfileAdapter
    var mSession: AppSession? = null
    /**
     * Reset to zero when a client-list response arrives; nothing else in this class reads it.
     */
    var mRequestCount: Int = 0
    /**
     * This field and the next two are refreshed from the layout manager on each downward scroll
     * and compared to decide when to fetch the next page.
     */
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var pastVisiblesItems = 0
    /**
     * Set to true just before a scroll-triggered page request and cleared on every broker response
     * or error, so scrolling starts one page request at a time.
     */
    private var loading = false
    /**
     * Copied from totalNoRows in the broker response; only a value above zero matters, and it
     * chooses between the list and the empty view.
     */
    private var totalItemOfRows = 0
    /**
     * One-based page of the broker list; every change to the search text resets it to 1.
     */
    private var mCurrentPageNo = 1
    /**
     * Holds only the rows of the latest broker response, because it is cleared before each fill.
     */
    private val mProfileList = ArrayList<JSONObject>()
    /**
     * Holds the incoming extras and is reused as the outgoing extras, so keys added for the
     * chooser or the transaction screen travel with the original ones.
     */
    private lateinit var mBundle: Bundle
    /**
     * Latest search text; broker responses requested with any other text are discarded.
     */
    private var mSearchTopScheme = ""
    private var mBrokerRequestQueue: RequestQueue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_nfo_mfu_profile)
        UtilityKotlin.hideNoProfileActions(this)
        val context: Context = this@ChooseNfoMfuProfileActivity
        mSession = AppSession.getInstance(context)
        mBundle = Bundle()
        // Replaces the empty Bundle made just above; it throws if the screen is started without
        // extras.
        this.mBundle = intent.extras!!

        when {
            mBundle.getString("purpose") == "showProfile" || !mSession!!.hasMultiExchange -> {

                //Onclick toolbar back
                iv_back_inv_profile_mfu.setOnClickListener { onBackPressed() }

                val mLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                //set Adapter
                setNfoNseProfileAdapter(mLayoutManager)

                when {
                    // The client path is compared ignoring case, so any casing of "client" sends a
                    // broker login to the unpaged client list.
                    mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals("client", true) -> {

                        // Paging by scroll and the search icon exist only for the broker list; the
                        // first request is page 1 without search.
                        setRecyclerViewScrollListener(mLayoutManager)
                        iv_search_mfu_profile.visibility = View.VISIBLE
                        callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
                    }
                    else -> {
                        iv_search_mfu_profile.visibility = View.GONE
                        //Get mfu Profile
                        callMfuProfileList()
                    }
                }


                iv_search_mfu_profile.setOnClickListener {
                    // The search view and the toolbar title toggle in opposite directions, so
                    // exactly one of them shows after a tap.
                    sv_top_scheme.visibility = if (sv_top_scheme.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    tv_toolbar_invest_profile_fact_mfu.visibility = if (tv_toolbar_invest_profile_fact_mfu.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    // Search listeners are set again on every tap of the icon; each call replaces
                    // the earlier ones.
                    searchTopScheme()
                }
            }
            else -> {
                //Multiple exchanges opted, choose exchange to create new Profile
                val mExchange = Intent(context, CommonExchangeNewPurchase::class.java)
                // The "type" key is added to the original extras before they are forwarded.
                mBundle.putString("type", "nfo")
                mExchange.putExtras(mBundle)
                startActivity(mExchange)
                // Finishing here means Back from the chooser does not return to this screen.
                finish()
            }
        }

    }

    //set Profile Adapter
    private fun setNfoNseProfileAdapter(mLayoutManager: LinearLayoutManager) {
        rv_nfo_mfu_profile.layoutManager = mLayoutManager
        // The adapter starts empty and is filled later through updateList.
        mInvestProfileAdapter = ChooseNfoMfuProfileAdapter(this@ChooseNfoMfuProfileActivity, ArrayList(), this@ChooseNfoMfuProfileActivity)
        rv_nfo_mfu_profile.adapter = mInvestProfileAdapter
    }

    //     Search Top scheme
    private fun searchTopScheme() {
        val manager = (getSystemService(Context.SEARCH_SERVICE) as SearchManager?)
        // Binds the search view to this activity's searchable configuration.
        sv_top_scheme.setSearchableInfo(manager!!.getSearchableInfo(componentName))

        sv_top_scheme.setOnQueryTextFocusChangeListener { view, _ ->
            if (!view.hasFocus() && sv_top_scheme.query.isEmpty()) {
                tv_toolbar_invest_profile_fact_mfu.visibility = View.VISIBLE
                sv_top_scheme.visibility = View.GONE
            } else {
                tv_toolbar_invest_profile_fact_mfu.visibility = View.GONE
            }

        }
        sv_top_scheme.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting sends no request of its own, because every text change has already
                // requested page 1.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                no_inv_profile_nfo.visibility = View.GONE
                mSearchTopScheme = newText
                // Each keystroke clears the rows, returns to page 1 and requests with the search
                // flag set. Replies for older text are dropped by the check in the response
                // listener.
                mProfileList.clear()
                mCurrentPageNo = 1
                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, true)
                return true
            }
        })
    }

    //setRecyclerViewScrollListener
    private fun setRecyclerViewScrollListener(mLayoutManager: LinearLayoutManager) {
        rv_nfo_mfu_profile.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Upward and sideways scrolls never trigger paging.
                if (dy > 0) { //check for scroll down
                    visibleItemCount = mLayoutManager.childCount
                    totalItemCount = mLayoutManager.itemCount
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition()
                    if (!loading) {
                        // True once the last visible row reaches the end of the adapter. For
                        // example, 8 visible rows starting at position 12 give 20, which equals 20
                        // items.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            // Fetches more only while the item count is exactly page × 20. With
                            // page 1 and 20 items, 20/20 = 1 matches and page 2 is requested. With
                            // page 2 and 35 items, 35/20 = 1 does not match, so no further request
                            // is made.
                            if (mCurrentPageNo == (totalItemCount / 20)) {
                                loading = true
                                mCurrentPageNo += 1
                                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
                            }
                        }
                    }
                }
            }
        })
    }

    //Broker profile call Api
    private fun callBseBrokerProfileApi(mSearchTopScheme: String, page: Int, isSearchEnables: Boolean) {
        // Stores the requested page, so the scroll check compares against the latest request,
        // including search resets.
        mCurrentPageNo = page
        //Check if broker through search top scheme and set loader with pagination
        if (page > 1) {
            cl_loading_nfo.visibility = View.VISIBLE
            load_nfo.smoothToShow()
            shimmer_view_container_nfo_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_nfo_mfu_profile.visibility = View.GONE
        } else {
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()
            shimmer_view_container_nfo_mfu_profile.startShimmerAnimation()
            shimmer_view_container_nfo_mfu_profile.visibility = View.VISIBLE
        }

        //Broker Search
        val filtersJSON = JSONObject()
        // The search text is sent as searchFor inside a one-element JSON array.
        filtersJSON.put("searchFor", mSearchTopScheme)
        val filters = JSONArray()
        filters.put(filtersJSON)


        // The filters array is appended as URL-encoded JSON text. The page size of 20
        // here must match the divisor used in the scroll listener.
        val url = "https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.GET_MFU_BROKER_PROFILE_API +
                "filters=" + URLEncoder.encode(filters.toString(), "UTF-8").replace("+", "%20") +
                "&status=complete" +
                "&pageSize=20" +
                "&currentPage=" + page +
                "&orderBy=name&orderByDesc=false"

        // The parameter shadows the field of the same name, so the check compares the text this
        // request was made with against the current field.
        val jsonObjReq1: StringRequest = object : StringRequest(Request.Method.GET, url, Response.Listener { response ->
            // Responses for text other than the current search are ignored.
            if (mSearchTopScheme != this@ChooseNfoMfuProfileActivity.mSearchTopScheme) return@Listener
            loading = false
            //Hide loader on recyclerView when you get the response
            shimmer_view_container_nfo_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_nfo_mfu_profile.visibility = View.GONE
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()

            try {
                val mData = JSONObject(response)
                // optInt yields 0 when status is absent, so such a body takes the success branch.
                val status = mData.optInt("status")
                if (status == 0) {
                    // Without a result object, nothing more happens; the loaders are already
                    // hidden.
                    val mJsonProfile = mData.optJSONObject("result")
                    if (mJsonProfile != null) {
                        // Set before setProfileData because that method reads it to choose between
                        // list and empty view.
                        totalItemOfRows = mJsonProfile.optInt("totalNoRows")
                        setProfileData(mJsonProfile, isSearchEnables)
                    }
                } else {
                    // Any non-zero status shows the empty view and the server message in a
                    // snackbar.
                    no_inv_profile_nfo.visibility = View.VISIBLE
                    loading = false
                    //Hide loader on recyclerView when you get the response
                    shimmer_view_container_nfo_mfu_profile.stopShimmerAnimation()
                    shimmer_view_container_nfo_mfu_profile.visibility = View.GONE
                    cl_loading_nfo.visibility = View.GONE
                    load_nfo.smoothToHide()
                    UtilityKotlin.onSnackFailure(rv_nfo_mfu_profile, mData.optString("message"), this)
                }

            } catch (e: JSONException) {
                // Unparseable bodies are only logged; the loaders were hidden before parsing.
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            loading = false
            //Hide loader on recyclerView when you get the response
            shimmer_view_container_nfo_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_nfo_mfu_profile.visibility = View.GONE
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()

            // A server error body is parsed as JSON, and its "error" field is shown in a snackbar.
            if (error?.networkResponse != null && error.networkResponse.data != null) {

                val jsonError = String(error.networkResponse.data)
                val volleyError = VolleyError(jsonError)
                try {
                    val jsonObject = JSONObject(volleyError.message.toString())
                    UtilityKotlin.onSnackFailure(rv_nfo_mfu_profile, jsonObject.optString("error"), this)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(rv_nfo_mfu_profile, resources.getString(R.string.no_internet), this)
            }
        }) {

            //This is for Headers If You Needed
            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["User-Agent"] = "MintApp"
                // Session tokens are sent as cookies rather than as an auth header.
                params["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                // Every "api/" is removed from the base URL. For example, a base ending in
                // "/app/api/" gives a Referer ending in "/app/".
                params["Referer"] = ("https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath).replace("api/", "")
                return params
            }
        }
        // Volley calls retry() after a failed attempt; it returns normally to allow a retry or
        // throws to stop. This policy always throws, so a failed attempt is not retried, and the
        // timeout is 50000 ms.
        jsonObjReq1.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // A timeout has no network response, so the status check is null-safe.
                if (error.networkResponse?.statusCode == 401) {
                    // Volley calls retry on its network thread, so the session-expired dialog is
                    // posted to the UI thread.
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(this@ChooseNfoMfuProfileActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                // Rethrowing hands the error to the ErrorListener above.
                throw error
            }
        }
        // One request queue is created on first use and shared by later calls until destroy.
        val requestQueue = mBrokerRequestQueue ?: Volley.newRequestQueue(this).also { mBrokerRequestQueue = it }
        requestQueue.add(jsonObjReq1)

    }

    //Set Profile Data
    private fun setProfileData(mProfile: JSONObject, isSearchEnables: Boolean) {
        // The server's rows arrive in the "data" array of the result object.
        val mJsonArray = mProfile.optJSONArray("data")
        // Clearing first keeps only this response's rows in the list passed to the adapter.
        if (mProfileList.isNotEmpty()) {
            mProfileList.clear()
        }
        if (mJsonArray != null) {
            for (i in 0 until mJsonArray.length()) {
                val data = mJsonArray.getJSONObject(i)
                mProfileList.add(data)
            }
            // With zero total rows, the empty view shows and the adapter is not given the list.
            if (totalItemOfRows > 0) {
                // "broker" and the search flag tell the adapter which kind of rows it is
                // receiving.
                mInvestProfileAdapter.updateList(mProfileList, "broker", isSearchEnables)
                no_inv_profile_nfo.visibility = View.GONE
            } else {
                no_inv_profile_nfo.visibility = View.VISIBLE
            }
        }
    }

    //Choose NSE Nfo MFU Profile List
    private fun callMfuProfileList() {
        //Show Shimmer on recyclerView and start Animation until you get the response
        shimmer_view_container_nfo_mfu_profile.startShimmerAnimation()
        shimmer_view_container_nfo_mfu_profile.visibility = View.VISIBLE

        var url = ""
        val userid: String
        val levelNo: String
        val appId: String
        try {

            val selectedUser = JSONObject()

            // A logged-in broker fetches for the client stored in AppApplication; anyone else
            // fetches for the session's own user.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                userid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
                appId = AppApplication.mJsonObjectClient.optString("appid")
            } else {
                userid = mSession!!.uid
                levelNo = mSession!!.levelNo
                appId = mSession!!.appId
            }
            // selectedUser is appended to the URL as raw JSON text, holding uid and levelNo.
            selectedUser.put("uid", userid)
            selectedUser.put("levelNo", levelNo)

            val jsonObject = JSONObject()
            jsonObject.put("componentName", "investOnline")
            url = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.MFU_GET_CAN_BY_APP_ID_API +
                    "?type=1&appid=" + "$appId&investorUid=" + userid + "&selectedUser=" + selectedUser
            url = URLDecoder.decode(url, "UTF-8")

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            //Hide Shimmer on recyclerView when response send Exception
            shimmer_view_container_nfo_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_nfo_mfu_profile.visibility = View.GONE
        } catch (e: JSONException) {
            e.printStackTrace()
            shimmer_view_container_nfo_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_nfo_mfu_profile.visibility = View.GONE
        }

        // Unlike the broker list, this request has no paging or search, and it sends no
        // stale-response check.
        val jsonObjReq1: StringRequest = object : StringRequest(Request.Method.GET, url, Response.Listener { response ->
            //Hide Shimmer on recyclerView when you get the response
            shimmer_view_container_nfo_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_nfo_mfu_profile.visibility = View.GONE
            mRequestCount = 0
            val mAddressList = ArrayList<JSONObject>()
            // The finally block runs after success, after a non-zero status and after a parse
            // failure, so the screen always ends on either the list or the empty view.
            try {
                val mData = JSONObject(response)
                val status = mData.optInt("status")
                if (status == 0){
                    val array = mData.optJSONArray("result")
                    // A missing result array throws here; the catch below logs it, and finally
                    // then shows the empty view.
                    for (i in 0 until array.length()) {
                        val mJsonObject = array.getJSONObject(i)
                        mAddressList.add(mJsonObject)
                    }
                }else if (status == -1){
                    UtilityKotlin.onSnackFailure(rv_nfo_mfu_profile, mData.optString("message"), this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                //Show the client profiles, or the empty view when there are none
                if (mAddressList.size > 0) {
                    no_inv_profile_nfo.visibility = View.GONE
                    // Rows are tagged "client" and never marked as search results.
                    mInvestProfileAdapter.updateList(mAddressList, "client", false)
                } else {
                    no_inv_profile_nfo.visibility = View.VISIBLE
                }
            }
        }, Response.ErrorListener { error ->
            //Hide Shimmer on recyclerView when response send error
            shimmer_view_container_nfo_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_nfo_mfu_profile.visibility = View.GONE

            // Errors are handled as on the broker path: a server body shows its "error" field, and
            // no connection shows the no-internet message.
            if (error?.networkResponse != null && error.networkResponse.data != null) {

                val jsonError = String(error.networkResponse.data)
                val volleyError = VolleyError(jsonError)
                try {
                    val jsonObject = JSONObject(volleyError.message.toString())
                    UtilityKotlin.onSnackFailure(rv_nfo_mfu_profile, jsonObject.optString("error"), this)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(rv_nfo_mfu_profile, resources.getString(R.string.no_internet), this)
            }
        }) {

            //This is for Headers If You Needed
            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["User-Agent"] = "MintApp"
                params["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                params["Referer"] = ("https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath).replace("api/", "")
                return params
            }
        }
        jsonObjReq1.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // A 401 shows the session-expired dialog on the UI thread, and then the error is
                // rethrown so no retry happens.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(this@ChooseNfoMfuProfileActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }
        }
        // This path makes a new queue on every call and does not keep it in mBrokerRequestQueue,
        // so onDestroy does not stop it.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(jsonObjReq1)

    }

    override fun onItemClick(position: Int, mJsonData: JSONObject?) {
        // The selected row is passed as JSON text; a null row becomes the text "null".
        mBundle.putString("dataBse",mJsonData.toString())
        mBundle.putBoolean("profileSelected",true)
        val mNfoMfuTransaction = Intent(this, NfoMfuTransaction::class.java)
        mNfoMfuTransaction.putExtras(mBundle)
        // This screen stays open, so Back from the transaction returns to the list.
        startActivity(mNfoMfuTransaction)
    }

    override fun onDestroy() {
        // Stops the shared broker queue's dispatchers, and nulling it means a later call creates a
        // fresh one.
        mBrokerRequestQueue?.stop()
        mBrokerRequestQueue = null
        super.onDestroy()
    }

}
