/*
 * Shows a list of investor profiles fetched from the broker's server and passes the one the user
 * taps on to the next screen. onCreate reads the launch extras and either forwards them to
 * CommonExchangeNewPurchase and finishes, or builds the list. Broker logins that are not on the
 * client path get a paged, searchable list from callBseBrokerProfileApi, which the scroll listener
 * and the search view drive; other logins get one unpaged list from callMfuProfileList. Paging
 * state (mCurrentPageNo, loading, mSearchTopScheme) is shared by the scroll listener, the search
 * listener and the response handlers. Row taps come back through the adapter's listener methods
 * and start other activities with the row's JSON.
 */
package lorvabex.common.onboarding.profile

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
import lorvabex.client.fragments.mandate.MfuMandateFormActivity
import lorvabex.common.onboarding.CommonExchangeNewPurchase
import lorvabex.common.onboarding.IncompleteProfileActivity
import lorvabex.common.onboarding.transaction.OnBoardMfuTransaction
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomProgressBar

import kotlinx.android.synthetic.main.activity_choose_on_board_mfu_profile.*

import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URLEncoder
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the adapter's click listener, so the adapter is built with this activity as both context
 * and callback.
 */
class ChooseOnBoardMfuProfileActivity : AppCompatActivity(), ChooseOnBoardMfuProfileAdapter.OnItemClickListener {
    /**
     * Scroll metrics that only onScrolled uses: rows attached on screen, rows in the adapter, and
     * the first visible position.
     */
    private var pastVisiblesItems = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    /**
     * totalNoRows from the last paged response; setProfileData reads it to decide whether to show
     * the empty view.
     */
    private var totalItemOfRows = 0
    /**
     * One-based page index of the last broker page requested; the scroll listener compares it with
     * the number of full 20-row pages loaded.
     */
    private var mCurrentPageNo = 1
    private lateinit var mBundle: Bundle
    private lateinit var mInvestProfileAdapter: ChooseOnBoardMfuProfileAdapter
    /**
     * Holds only the rows of the most recent broker page, because setProfileData clears it before
     * filling it.
     */
    private var mProfileList: ArrayList<JSONObject> = ArrayList()
    /**
     * Current search text, sent as the searchFor filter on every broker page request.
     */
    private var mSearchTopScheme = ""
    /**
     * True from the moment the scroll listener asks for a next page until either listener of that
     * request runs, so a fling cannot fire a second page call.
     */
    private var loading = false
    /**
     * Copied from the forWhich extra; onItemClick acts only when it is "newPayment", and the
     * adapter also receives it.
     */
    private var forWhichComeOnThisScreen = ""
    var mRequestCount = 0
    var mSession: AppSession? = null
    /**
     * Built at construction with the activity as context and shared by the RecyclerView and the
     * scroll listener.
     */
    val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    val progressBar = CustomProgressBar()
    /**
     * Created lazily by callBseBrokerProfileApi and stopped in onDestroy; callMfuProfileList does
     * not use it.
     */
    private var mRequestQueue: RequestQueue? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_on_board_mfu_profile)
        mSession = AppSession.getInstance(this)
        mBundle = Bundle()
        // The activity must be started with extras; if there are none, the !! throws here.
        mBundle = intent.extras!!
        // The showProfile purpose skips the exchange checks below and always builds the list,
        // returning before the multi-exchange branch.
        if (mBundle.getString("purpose").equals("showProfile")){
            val mIntent = intent
            if (mIntent != null && mIntent.hasExtra("forWhich")) {
                forWhichComeOnThisScreen = mIntent.getStringExtra("forWhich").toString()
                if (forWhichComeOnThisScreen.equals("newPayment")) {
                }
            }

            iv_back_inv_profile_mfu.setOnClickListener {
                onBackPressed()
            }
            setOnBoardNseProfileAdapter()
            // Broker staff who are not on the client path see every client, so they get paging,
            // the search icon and page 1 with an empty filter; anyone else gets the single list
            // for one investor and no search.
            if (mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals("client", true)) {
                setRecyclerViewScrollListener(mLayoutManager)
                iv_search_mfu_profile.visibility = View.VISIBLE
                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
            } else {
                iv_search_mfu_profile.visibility = View.GONE
                callMfuProfileList()
            }
            // The icon toggles the search view and the toolbar title in opposite directions, then
            // wires up the search listeners again on each tap.
            iv_search_mfu_profile.setOnClickListener {
                sv_top_scheme.visibility = if (sv_top_scheme.visibility == View.VISIBLE) View.GONE
                else View.VISIBLE
                tv_toolbar_invest_profile_fact_mfu.visibility = if (tv_toolbar_invest_profile_fact_mfu.visibility == View.VISIBLE) View.GONE
                else View.VISIBLE
                searchTopScheme()
            }
            // Without this return, execution would fall into the exchange checks and could open
            // CommonExchangeNewPurchase as well.
            return
        }

        // Single-exchange sessions build the list in the same way as the showProfile path.
        if(!mSession!!.hasMultiExchange) {


            val mIntent = intent
            if (mIntent != null && mIntent.hasExtra("forWhich")) {
                forWhichComeOnThisScreen = mIntent.getStringExtra("forWhich").toString()
                if (forWhichComeOnThisScreen.equals("newPayment")) {
                }
            }

            iv_back_inv_profile_mfu.setOnClickListener {
                onBackPressed()
            }
            setOnBoardNseProfileAdapter()
            if (mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals("client", true)) {
                setRecyclerViewScrollListener(mLayoutManager)
                iv_search_mfu_profile.visibility = View.VISIBLE
                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
            } else {
                iv_search_mfu_profile.visibility = View.GONE
                callMfuProfileList()
            }
            iv_search_mfu_profile.setOnClickListener {
                sv_top_scheme.visibility = if (sv_top_scheme.visibility == View.VISIBLE) View.GONE
                else View.VISIBLE
                tv_toolbar_invest_profile_fact_mfu.visibility = if (tv_toolbar_invest_profile_fact_mfu.visibility == View.VISIBLE) View.GONE
                else View.VISIBLE
                searchTopScheme()
            }


        }else{

            // With all three exchanges opted, the extras are forwarded with type onboard_normal
            // and this screen finishes, so the list is never built.
            if(mSession!!.hasBseOpted && mSession!!.hasNseOpted && mSession!!.hasMfuOpted){
                val intent = Intent(this, CommonExchangeNewPurchase::class.java)
                mBundle.putString("type", "onboard_normal")
                intent.putExtras(mBundle)
                startActivity(intent)
                finish()
                return
            }

            if(!(mSession!!.hasBseOpted && mSession!!.hasNseOpted) && mSession!!.hasMfuOpted &&
                    !(mSession!!.hasBseOpted && mSession!!.hasMfuOpted) && mSession!!.hasNseOpted &&
                    !(mSession!!.hasNseOpted && mSession!!.hasMfuOpted) && mSession!!.hasBseOpted) {

                val mIntent = intent
                if (mIntent != null && mIntent.hasExtra("forWhich")) {
                    forWhichComeOnThisScreen = mIntent.getStringExtra("forWhich").toString()
                    if (forWhichComeOnThisScreen.equals("newPayment")) {
                    }
                }

                iv_back_inv_profile_mfu.setOnClickListener {
                    onBackPressed()
                }
                setOnBoardNseProfileAdapter()
                if (mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals("client", true)) {
                    setRecyclerViewScrollListener(mLayoutManager)
                    iv_search_mfu_profile.visibility = View.VISIBLE
                    callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
                } else {
                    iv_search_mfu_profile.visibility = View.GONE
                    callMfuProfileList()
                }
                iv_search_mfu_profile.setOnClickListener {
                    sv_top_scheme.visibility = if (sv_top_scheme.visibility == View.VISIBLE) View.GONE
                    else View.VISIBLE
                    tv_toolbar_invest_profile_fact_mfu.visibility = if (tv_toolbar_invest_profile_fact_mfu.visibility == View.VISIBLE) View.GONE
                    else View.VISIBLE
                    searchTopScheme()
                }

            }else{

                // Otherwise the same handoff happens: the extras go to CommonExchangeNewPurchase
                // with type onboard_normal and the activity finishes.
                val intent = Intent(this, CommonExchangeNewPurchase::class.java)
                mBundle.putString("type", "onboard_normal")
                intent.putExtras(mBundle)
                startActivity(intent)
                finish()
                return
            }

        }

    }

    override fun onDestroy() {
        // Stopping and dropping the queue ends pending broker page requests, so their listeners do
        // not touch the views of a destroyed activity.
        mRequestQueue?.stop()
        mRequestQueue = null
        super.onDestroy()
    }

    private fun setOnBoardNseProfileAdapter() {
        rv_on_board_mfu_profile.setLayoutManager(mLayoutManager)
        // The adapter starts empty; both fetch paths fill it later through updateList.
        mInvestProfileAdapter = ChooseOnBoardMfuProfileAdapter(this, forWhichComeOnThisScreen, ArrayList(), this)
        rv_on_board_mfu_profile.setAdapter(mInvestProfileAdapter)
    }

    private fun searchTopScheme() {
        val searchManager = this.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // Links the SearchView to the searchable configuration registered for this activity's
        // component.
        sv_top_scheme.setSearchableInfo(searchManager.getSearchableInfo(this.componentName))
        // When the view loses focus and the query is empty, the search view collapses and the
        // title comes back; focus or any typed text keeps the title hidden.
        sv_top_scheme.setOnQueryTextFocusChangeListener { view, _ ->
            val searchText = sv_top_scheme.query
            if (view.hasFocus() || searchText.isNotEmpty()) {
                tv_toolbar_invest_profile_fact_mfu.visibility = View.GONE
            } else {
                tv_toolbar_invest_profile_fact_mfu.visibility = View.VISIBLE
                sv_top_scheme.visibility = View.GONE
            }
        }

        sv_top_scheme.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit is consumed and does nothing, because each text change already sends a
            // request.
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            // Each keystroke clears the list, resets to page 1 and requests that page with
            // isSearchEnables true, so typing "abc" sends three requests in a row.
            override fun onQueryTextChange(newText: String): Boolean {
                no_inv_profile_mfu.visibility = View.GONE
                mSearchTopScheme = newText.toString()
                mProfileList.clear()
                mCurrentPageNo = 1
                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, true)
                return true
            }
        })
    }

    private fun setRecyclerViewScrollListener(layoutManager: LinearLayoutManager) {
        rv_on_board_mfu_profile.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can reach the end of the list, so upward and horizontal
                // moves are ignored.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount()
                    totalItemCount = layoutManager.getItemCount()
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()

                    if (!loading) {
                        // The last row is on screen: for example, first visible 12 plus 8 attached
                        // rows gives 20, which is at least 20 rows in total.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            // Counts full pages by truncating: 20 rows gives 1, 35 gives 1, 15
                            // gives 0.
                            val mPages: Int = (totalItemCount / 20.0).toInt()
                            // A next page is asked for only when the rows in the adapter fill
                            // exactly the pages requested so far. With 20 rows after page 1, 1
                            // equals 1 and page 2 is loaded; with 15 rows, 0 is not 1, so the
                            // server has no more.
                            if (mCurrentPageNo == mPages) {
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

    private fun callMfuProfileList() {
        shimmer_view_container_on_board_mfu_profile.startShimmerAnimation()
        shimmer_view_container_on_board_mfu_profile.visibility = View.VISIBLE
        // Stays empty if building the URL throws, and the request below is still sent with that
        // value.
        var url = ""
        try {
            var uid = ""
            var levelNo = ""
            var appId = ""

            val selectedUid = JSONObject()
            // A logged-in broker acts for the client stored in AppApplication.mJsonObjectClient;
            // anyone else uses the ids from the session.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
                appId = AppApplication.mJsonObjectClient.optString("appid")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
                appId = mSession!!.getAppId()
            }
            selectedUid.put("uid", uid)
            selectedUid.put("levelNo", levelNo)


            // type=1 and the app id pick the records; investorUid and the uid/levelNo JSON object
            // name the investor.
            url = "https://" + mSession!!.userBrokerDomain.toString() + mSession!!.hostingPath + Config.MFU_GET_CAN_BY_APP_ID_API + "?type=1&appid=" + appId
            url = url + "&investorUid=" +  uid + "&selectedUser=" + selectedUid
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            shimmer_view_container_on_board_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_on_board_mfu_profile.visibility = View.GONE
        } catch (e: JSONException) {
            e.printStackTrace()
            shimmer_view_container_on_board_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_on_board_mfu_profile.visibility = View.GONE
        }
        // On success, rows are read only when status is 0; status -1 shows the server message, and
        // any other status or a parse error leaves the list empty.
        val responseListener = Response.Listener<String> { response ->
            shimmer_view_container_on_board_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_on_board_mfu_profile.visibility = View.GONE
            var isScroll = false
            // Clears the request counter; nothing else in this class reads it.
            mRequestCount = 0
            val profileArrayList: ArrayList<JSONObject> = ArrayList()
            try {
                val mProfile = JSONObject(response)
                // Each element of result is added as a row in server order.
                if (mProfile.optInt("status") == 0) {
                    val data = mProfile.optJSONArray("result")
                    if (data != null) {
                        var i = 0
                        val length = data.length()
                        while (i < length) {
                            val jsonObject = data.getJSONObject(i)
                            profileArrayList.add(jsonObject)
                            i++
                        }
                    }
                } else if (mProfile.optInt("status") == -1) {
                    val message = mProfile.optString("message")
                    UtilityKotlin.onSnackFailure(rv_on_board_mfu_profile,message,this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs even after a parse exception, so the empty view always reflects what was
                // actually parsed; rows go to the adapter tagged "client", with the scroll flag
                // always false.
                if (profileArrayList.size > 0) {
                    no_inv_profile_mfu.visibility = View.GONE
                    mInvestProfileAdapter.updateList(profileArrayList, "client", isScroll)
                } else {
                    no_inv_profile_mfu.visibility = View.VISIBLE
                }
            }
        }
        val errorListener = Response.ErrorListener { error ->
            shimmer_view_container_on_board_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_on_board_mfu_profile.visibility = View.GONE
            // An error body is expected to be JSON with an "error" field, which is shown as a
            // snackbar; a body that does not parse is only logged.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val mError = VolleyError(String(error.networkResponse.data))
                try {
                    val obj = JSONObject(mError.message.toString())
                    UtilityKotlin.onSnackFailure(rv_on_board_mfu_profile,obj.optString("error"),this)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                // Other failures without a response body, such as timeouts, stop the shimmer
                // without any message.
                UtilityKotlin.onSnackFailure(rv_on_board_mfu_profile,resources.getString(R.string.no_internet),this)
            }
        }
        val jsonReq: StringRequest = object : StringRequest(Method.GET, url, responseListener, errorListener) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                // The session is sent as cookies built from the server token and token id; a null
                // session would put the text "null" into them.
                headers["User-Agent"] = "MintApp"
                headers["cookie"] = "connect.sid=" + mSession?.getServerToken() + "; c_ux=" + mSession?.getServerTokenID()
                // The Referer is the server's base URL with every "api/" removed, so a hosting
                // path ending in "api/" becomes the site root.
                headers["Referer"] = ("https://" + mSession!!.userBrokerDomain.toString() + mSession!!.hostingPath).replace("api/", "")
                return headers
            }
        }

        jsonReq.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(this@ChooseOnBoardMfuProfileActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }

            override fun getCurrentTimeout(): Int {
                // Time limit of 50 seconds, in milliseconds, for the single attempt.
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        // A new queue is created for this one request, apart from mRequestQueue.
        Volley.newRequestQueue(this).add(jsonReq)
    }

    private fun callBseBrokerProfileApi(mSearchTopScheme: String, page: Int, isSearchEnables: Boolean) {
        // Records the requested page so the scroll listener can compare against it, including the
        // resets to 1 from search.
        mCurrentPageNo = page
        // Later pages show the small loader at the bottom and keep the rows already shown; page 1
        // shows the full shimmer instead.
        if (page > 1) {
            cl_loading_nfo.visibility = View.VISIBLE
            load_nfo.smoothToShow()
            shimmer_view_container_on_board_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_on_board_mfu_profile.visibility = View.GONE
        } else {
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()
            shimmer_view_container_on_board_mfu_profile.startShimmerAnimation()
            shimmer_view_container_on_board_mfu_profile.visibility = View.VISIBLE
        }
        val profileUrl: String?
        val array = JSONArray()
        val search = JSONObject()
        search.put("searchFor", mSearchTopScheme)
        array.put(search)
        // The pageSize of 20 here must match the divisor of 20 in the scroll listener, or the
        // next-page check never fires. The filter is a JSON array such as [{"searchFor":"ab"}] put
        // into the query string URL-encoded.
        profileUrl = "https://" + mSession?.userBrokerDomain+mSession!!.hostingPath + Config.GET_MFU_BROKER_PROFILE_API + "filters=" + URLEncoder.encode(array.toString(), "UTF-8").replace("+", "%20") + "&" +
                "status=complete&pageSize=20&currentPage=" + page + "&orderBy=name&orderByDesc=false"
        val stringRequest = object : StringRequest(Method.GET, profileUrl,
                Response.Listener<String> { s ->
                    loading = false
                    shimmer_view_container_on_board_mfu_profile.stopShimmerAnimation()
                    shimmer_view_container_on_board_mfu_profile.visibility = View.GONE
                    cl_loading_nfo.visibility = View.GONE
                    load_nfo.smoothToHide()
                    try {
                        val responseObject = JSONObject(s)
                        if (responseObject.optInt("status") == 0) {
                            val mProfile = responseObject.optJSONObject("result")
                            mProfile?.let {
                                // Stored before setProfileData, which reads it to choose between
                                // showing and hiding the empty view.
                                totalItemOfRows = it.optInt("totalNoRows")
                                setProfileData(it, isSearchEnables)
                            }
                        } else {
                            // A non-zero status shows the empty view and the server message; the
                            // rows the adapter already has are left untouched.
                            no_inv_profile_mfu.visibility = View.VISIBLE
                            loading = false
                            shimmer_view_container_on_board_mfu_profile.stopShimmerAnimation()
                            shimmer_view_container_on_board_mfu_profile.visibility = View.GONE
                            cl_loading_nfo.visibility = View.GONE
                            load_nfo.smoothToHide()
                            UtilityKotlin.onSnackFailure(rv_top_mfu_profile,responseObject.optString("message"),this)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }, Response.ErrorListener { volleyError ->
            loading = false
            shimmer_view_container_on_board_mfu_profile.stopShimmerAnimation()
            shimmer_view_container_on_board_mfu_profile.visibility = View.GONE
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()
            // Error handling matches callMfuProfileList, but the snackbars are anchored to
            // rv_top_mfu_profile.
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                val mError: VolleyError = VolleyError(String(volleyError.networkResponse.data))
                try {
                    val mErrorMsg = JSONObject(mError.message.toString())
                    UtilityKotlin.onSnackFailure(rv_top_mfu_profile,mErrorMsg.optString("error"),this)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (volleyError is NoConnectionError) {
                UtilityKotlin.onSnackFailure(rv_top_mfu_profile,resources.getString(R.string.no_internet),this)
            }
        }) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] = "connect.sid=" + mSession?.getServerToken() + "; c_ux=" + mSession?.getServerTokenID()
                headers["Referer"] = ("https://" + mSession!!.userBrokerDomain.toString() + mSession!!.hostingPath).replace("api/", "")
                return headers
            }
        }
        // Same policy as the client list: no resend, session-expired dialog on 401, and a
        // 50-second timeout.
        stringRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(this@ChooseOnBoardMfuProfileActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        // Reused for every page and search request, so onDestroy can stop them all at once.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this)
        mRequestQueue!!.add(stringRequest)
    }

    private fun setProfileData(mProfile: JSONObject, isSearchEnables: Boolean) {
        val data = mProfile.optJSONArray("data")
        // The list is rebuilt from this response alone, so after page 2 it holds only the rows of
        // page 2.
        if (!mProfileList.isEmpty()) {
            mProfileList.clear()
        }
        // A response without a data array changes neither the adapter nor the empty view.
        if (data != null) {
            var i = 0
            val length = data.length()
            while (i < length) {
                val jsonObject = data.getJSONObject(i)
                mProfileList.add(jsonObject)
                i++
            }
            // Both branches push the rows tagged "broker" with the search flag; a total of zero
            // rows also shows the empty view, for example for a search that matches nothing.
            if (totalItemOfRows  > 0) {
                mInvestProfileAdapter.updateList(mProfileList,"broker",isSearchEnables)
                no_inv_profile_mfu.visibility = View.GONE
            } else {
                mInvestProfileAdapter.updateList(mProfileList,"broker",isSearchEnables)
                no_inv_profile_mfu.visibility = View.VISIBLE
            }
        }
    }
     override fun onItemClick(position: Int, mJsonData: JSONObject) {
         // Taps are acted on only when the screen was opened for newPayment; otherwise they are
         // ignored.
         if(forWhichComeOnThisScreen.equals("newPayment")){
             // The row is added to the original launch extras, so everything this screen received
             // also reaches OnBoardMfuTransaction along with the selected profile.
             mBundle.putString("dataBse",mJsonData.toString())
             mBundle.putBoolean("profileSelected",true)
             val mIntent = Intent(this, OnBoardMfuTransaction::class.java)
             mIntent.putExtras(mBundle)
             startActivity(mIntent)
         }
     }

    override fun onProfileItemClick(position: Int) {
        // Reads the row from the adapter's own list by position, so the position must index
        // mDataList and the element must be a JSONObject, or the cast throws.
        val obj = mInvestProfileAdapter.mDataList[position] as JSONObject
        val mIntent: Intent = Intent(this, IncompleteProfileActivity::class.java)
        mIntent.putExtra("domain_name", mSession?.getUserBrokerDomain())
        mIntent.putExtra("result", obj.toString())
        startActivity(mIntent)
    }

    override fun onMandateItemClick(position: Int) {

        // Same lookup as onProfileItemClick; the row and the broker domain go to the mandate form.
        val obj = mInvestProfileAdapter.mDataList[position] as JSONObject
        val mIntent: Intent = Intent(this, MfuMandateFormActivity::class.java)
        mIntent.putExtra("domain_name", mSession?.getUserBrokerDomain())
        mIntent.putExtra("result", obj.toString())
        // Writes the row's JSON to standard output before the mandate form opens.
        println( obj.toString())
        startActivity(mIntent)
    }
}
