/*
 * Shows a paged list of pending NSE onboarding profiles that it loads from the user's broker
 * server. It supports live search, scrolling to load more pages, and opening a profile's full
 * details. onCreate sets up the views, the adapter and the scroll listener, then requests page 1.
 * Each list response goes through setProfileData, which copies the rows into mProfileList and
 * hands them to the adapter. The scroll listener and the search box both call
 * getNseBrokerProfileList again, and the loading flag keeps page requests from overlapping.
 * Tapping a profile calls getIINDetailsApi, whose result starts BrokerNseOnBoardingActivity, and
 * every parsed response is first written to the local ApiDataBase through insertApiData.
 */
package lorvabex.broker.nseOnborading

import android.app.SearchManager
import android.app.SearchableInfo
import android.content.Context
import android.content.Intent
import android.net.Uri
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

import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomProgressBar

import kotlinx.android.synthetic.main.bse_profiles_broker_activity.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The suppression is needed because getNseBrokerProfileList takes parameters with the same names
 * as the fields mSearchTopScheme and mCurrentPageNo.
 */
@Suppress("NAME_SHADOWING")
class BrokerNseOnboardProfileListActivity : AppCompatActivity(),
    BrokerNseOnboardProfileListAdapter.OnItemClickListener {
    private lateinit var mContext: Context

    /**
     * Holds the last page that was requested, which is 1-based. getNseBrokerProfileList writes it,
     * and the scroll listener checks it before asking for the next page.
     */
    private var mCurrentPageNo = 1
    private var pastVisiblesItems: Int = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    private lateinit var mInvestProfileAdapter: BrokerNseOnboardProfileListAdapter
    /**
     * Holds only the rows from the most recent response, because setProfileData clears it before
     * copying in the new "data" array.
     */
    private var mProfileList: ArrayList<JSONObject> = ArrayList()
    /**
     * Holds the current search text. An empty string means no filter, so the request is sent with
     * an empty filters array.
     */
    private var mSearchTopScheme: String = ""
    private var mBundle: Bundle? = null
    var mSession: AppSession? = null
    /**
     * Is true while a scroll-triggered page request is in flight. Both the success listener and
     * the error listener reset it, so one failed page does not block later scrolling.
     */
    private var loading = false
    /**
     * Holds "totalNoRows" from the latest result. setProfileData uses it to decide between showing
     * the list and showing the empty state.
     */
    private var totalItemOfRows = 0
    var mRequestCount: Int = 0
    /**
     * Is set in onCreate. insertApiData dereferences it with !!, so nothing may be logged before
     * onCreate runs.
     */
    private var db: ApiDataBase? = null
    private lateinit var mRequestQueue: RequestQueue

    /**
     * The scroll listener shares this manager and reads childCount, itemCount and the first
     * visible position from it.
     */
    val mLayoutManager: LinearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)


    /**
     * Tags every record with the fixed label "Investment Profile" and writes it on the disk IO
     * executor, so the database insert never runs on the main thread.
     */
    private fun insertApiData(url: String, req: String, res: String, time: String, endPoint: String) {
        val model = ApiDataModel(url, req, res, "Investment Profile", time, endPoint)
        AppExecutors.getInstance().diskIO().execute { db!!.apiDao().insertApiData(model) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bse_profiles_broker_activity)
        db = ApiDataBase.getInstance(applicationContext)
        mRequestQueue = Volley.newRequestQueue(this)
        tv_toolbar_invest_profile_fact_bse.text = getString(R.string.txt_create_iin)
        mContext = this
        mSession = AppSession.getInstance(mContext)
        // Throws if the activity is started without extras.
        mBundle = intent.extras!!
        rv_on_board_bse_profile.layoutManager = mLayoutManager
        // The adapter starts empty and is filled only when setProfileData calls updateList.
        mInvestProfileAdapter = BrokerNseOnboardProfileListAdapter(
            rv_on_board_bse_profile.context,
            ArrayList(),
            this
        )
        rv_on_board_bse_profile.adapter = mInvestProfileAdapter
        setRecyclerViewScrollListener(mLayoutManager)

        iv_back_inv_profile_bse.setOnClickListener { onBackPressed() }
        // Both this button and tv_add_profile open the onboarding screen with type "new" and no
        // profile data.
        tv_create_profile.setOnClickListener {
            val mIntent = Intent(this, BrokerNseOnBoardingActivity::class.java)
            mIntent.putExtra("type", "new")
            startActivity(mIntent)
        }
        tv_add_profile.setOnClickListener {
            val mIntent = Intent(this, BrokerNseOnBoardingActivity::class.java)
            mIntent.putExtra("type", "new")
            startActivity(mIntent)
        }

        // Shows the search view and hides the toolbar title, or the other way round.
        // searchTopScheme then registers the search view's listeners again on every tap.
        iv_search_bse_profile.setOnClickListener {
            sv_top_scheme.visibility =
                if (sv_top_scheme.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            tv_toolbar_invest_profile_fact_bse.visibility =
                if (tv_toolbar_invest_profile_fact_bse.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            searchTopScheme()
        }

        // Makes the first load: page 1, no search text, and the non-search mode.
        getNseBrokerProfileList(mSearchTopScheme, mCurrentPageNo, false)

    }


    private fun getNseBrokerProfileList(
        mSearchTopScheme: String,
        mCurrentPageNo: Int,
        isSearchEnables: Boolean
    ) {
        // Stores the page number in the field so the scroll listener can compare it with the
        // number of loaded items.
        this.mCurrentPageNo = mCurrentPageNo
        // Later pages show the small bottom loader. Page 1 replaces the list area with the shimmer
        // placeholder instead.
        if (mCurrentPageNo > 1) {
            cl_loading_nfo.visibility = View.VISIBLE
            load_nfo.smoothToShow()
            shimmer_view_container_on_board_bse_profile.stopShimmerAnimation()
            shimmer_view_container_on_board_bse_profile.visibility = View.GONE
        } else {
            shimmer_view_container_on_board_bse_profile.visibility = View.GONE
            load_nfo.smoothToHide()
            shimmer_view_container_on_board_bse_profile.startShimmerAnimation()
            shimmer_view_container_on_board_bse_profile.visibility = View.VISIBLE
        }
        val objectJSONArray = JSONArray()
        val filterObjectData = JSONObject()
        // With no search text the filters value is "[]". Typing ram, for example, gives
        // [{"searchFor":"ram"}] before encoding.
        if (mSearchTopScheme.isNotEmpty()) {
            filterObjectData.put("searchFor", mSearchTopScheme)
            objectJSONArray.put(filterObjectData)
        }
        // The filter array is URL encoded before it is put into the query string. The loader
        // object is put in as raw JSON text.
        val url: String = "https://" + mSession?.userBrokerDomain +
                mSession!!.hostingPath + Config.BROKER_IIN_DATA +
                "filters=" + Uri.encode(objectJSONArray.toString()) + "&status=pending&pageSize=20&currentPage=" + mCurrentPageNo +
                "&orderBy=name&orderByDesc=false&componentForLoader=" + JSONObject(
            "{\n" +
                    "      \"componentName\" : \"investOnlineBse\"\n" +
                    "}"
        ) + "&selectedUser={}"
        // Requests 20 pending profiles per page, sorted by name in ascending order.
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.GET, url,
            Response.Listener { response: String ->
                loading = false
                // Both loaders are hidden as soon as any response arrives, whether it succeeds or
                // not.
                shimmer_view_container_on_board_bse_profile.stopShimmerAnimation()
                shimmer_view_container_on_board_bse_profile.visibility = View.GONE
                cl_loading_nfo.visibility = View.GONE
                load_nfo.smoothToHide()
                try {
                    // A body that is not valid JSON lands in the catch below. The list is left
                    // unchanged and no message is shown.
                    val mObj = JSONObject(response)
                    val json = mObj.toString()
                    val req = "GET REQUEST API CONTAINS REQ IN URL"
                    val timeSplit = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                    val endPoint = Config.BROKER_IIN_DATA
                    // The response is logged before its status is checked, so error statuses are
                    // stored too.
                    insertApiData(url, req, json, timeSplit, endPoint)

                    // optInt returns 0 when "status" is missing, so a body without a status is
                    // handled as a success.
                    val status = mObj.optInt("status")
                    if (status == 0) {
                        val mProfile = mObj.optJSONObject("result")
                        // A success with no "result" object leaves the list and the empty state as
                        // they were.
                        if (mProfile != null) {
                            // This must be set before setProfileData runs, because that method
                            // reads it to choose the empty state.
                            totalItemOfRows = mProfile.optInt("totalNoRows")
                            setProfileData(mProfile, isSearchEnables)

                        }
                    } else {
                        // A non-zero status shows the empty view, hides the add button, and shows
                        // the server's "message" text in a snackbar.
                        no_inv_profile.visibility = View.VISIBLE
                        tv_add_profile.visibility = View.GONE
                        this@BrokerNseOnboardProfileListActivity.loading = false
                        shimmer_view_container_on_board_bse_profile.stopShimmerAnimation()
                        shimmer_view_container_on_board_bse_profile.visibility = View.GONE
                        cl_loading_nfo.visibility = View.GONE
                        load_nfo.smoothToHide()
                        UtilityKotlin.onSnackFailure(
                            rv_on_board_bse_profile,
                            mObj.optString("message"),
                            this
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { volleyError: VolleyError ->
                this@BrokerNseOnboardProfileListActivity.loading = false
                shimmer_view_container_on_board_bse_profile.stopShimmerAnimation()
                shimmer_view_container_on_board_bse_profile.visibility = View.GONE
                cl_loading_nfo.visibility = View.GONE
                load_nfo.smoothToHide()
                // When the server sent an error body, that body is parsed as JSON and its "error"
                // field is shown.
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    val errorObj: VolleyError
                    val response = String(volleyError.networkResponse.data)
                    // The body is wrapped in a VolleyError only so that it can be read back
                    // through message.
                    errorObj = VolleyError(response)
                    try {
                        val mObj = JSONObject(errorObj.message.toString())
                        UtilityKotlin.onSnackFailure(
                            rv_on_board_bse_profile,
                            mObj.optString("error"),
                            this
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (volleyError is NoConnectionError) {
                    val msg = resources.getString(R.string.no_internet)
                    UtilityKotlin.onSnackFailure(rv_on_board_bse_profile, msg, this)
                }
            }) {
            // Builds the session cookie from the stored server token and token ID. The Referer is
            // the domain plus the hosting path with every "api/" removed.
            override fun getHeaders(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["User-Agent"] = "MintApp"
                val info = "connect.sid=${mSession?.serverToken}; c_ux=${mSession?.serverTokenID}"
                val cookie = info
                params["cookie"] = cookie
                val referer = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath
                params["Referer"] = referer.replace("api/", "")
                return params
            }
        }
        // The timeout is in milliseconds, so each request gets a single 50-second attempt.
        val socketTimeout = 50000
        // Volley calls retry() on a timeout. It rethrows the error, so the request is not sent
        // again and the error listener is called.
        val policy: RetryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return socketTimeout
            }

            override fun retry(error: VolleyError) {
                throw error
            }

            override fun getCurrentRetryCount(): Int {
                return 0
            }
        }
        stringRequest.retryPolicy = policy
        // The activity's request queue is reused for every call.
        mRequestQueue.add(stringRequest)
    }

    /**
     * Clears mProfileList, then copies every object from the result's "data" array into it in
     * order.
     */
    private fun setProfileData(mProfile: JSONObject?, isSearchEnables: Boolean) {
        val mDataArr: JSONArray? = mProfile?.optJSONArray("data")
        if (!mProfileList.isEmpty())
            mProfileList.clear()
        // If "data" is missing, the list stays cleared and no view changes.
        mDataArr?.let {
            for (index in 0 until it.length()) {
                mProfileList.add(it.getJSONObject(index))

            }
            // updateList also receives isSearchEnables, so the adapter can handle search results
            // differently from results loaded by scrolling.
            if (totalItemOfRows > 0) {
                mInvestProfileAdapter.updateList(mProfileList, isSearchEnables)
                no_inv_profile.visibility = View.GONE

                // Only when the activity was opened with the route extra "mp" does it show the add
                // button and rename the create button.
                if (intent.getStringExtra("route") == "mp") {
                    tv_add_profile.visibility = View.VISIBLE
                    tv_create_profile.text = getString(R.string.txt_create_profile)
                }
            } else {
                // Zero total rows hide the search icon as well, including when the zero comes from
                // a search.
                no_inv_profile.visibility = View.VISIBLE
                tv_add_profile.visibility = View.GONE
                iv_search_bse_profile.visibility = View.GONE

            }
        }
    }

    /**
     * Links the search view to this activity's searchable configuration and registers its focus
     * and query listeners.
     */
    private fun searchTopScheme() {
        val searchManager: SearchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        val searchableInfo: SearchableInfo? = searchManager.getSearchableInfo(getComponentName())
        sv_top_scheme.setSearchableInfo(searchableInfo)
        // When the search view loses focus with an empty query, it collapses back to the toolbar
        // title. In any other case the title stays hidden.
        sv_top_scheme.setOnQueryTextFocusChangeListener { v, hasFocus ->
            if (!v.hasFocus() && sv_top_scheme.getQuery().isEmpty()) {
                tv_toolbar_invest_profile_fact_bse.visibility = View.VISIBLE
                sv_top_scheme.visibility = View.GONE
            } else {
                tv_toolbar_invest_profile_fact_bse.visibility = View.GONE

            }

        }
        sv_top_scheme.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Pressing submit does nothing extra, because a search is already sent on every text
            // change.
            override fun onQueryTextSubmit(s: String?): Boolean {
                return true
            }

            // Each keystroke starts a new search from page 1. Typing three letters, for example,
            // sends three requests, and no request is ever skipped.
            override fun onQueryTextChange(s: String): Boolean {
                findViewById<View>(R.id.no_scheme_search).visibility = View.GONE
                mSearchTopScheme = s
                mProfileList.clear()
                mCurrentPageNo = 1
                getNseBrokerProfileList(mSearchTopScheme, mCurrentPageNo, true)
                return true
            }
        })
    }

    private fun setRecyclerViewScrollListener(linearLayoutManager: LinearLayoutManager) {

        rv_on_board_bse_profile.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The load-more check runs only on downward scrolls, where dy is greater than 0.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.childCount
                    totalItemCount = linearLayoutManager.itemCount
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition()
                    if (!loading) {
                        // Loads more when the last item is visible and the adapter holds exactly
                        // mCurrentPageNo full pages. For example, 20 items on page 1 give 20/20 =
                        // 1, so page 2 is requested. 15 items give 0, which does not match, so no
                        // more pages are requested.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount && mCurrentPageNo == totalItemCount / 20) {
                            // The flag is set before the request is sent, so further scroll events
                            // cannot send a duplicate request for the same page.
                            loading = true
                            ++mCurrentPageNo
                            getNseBrokerProfileList(mSearchTopScheme, mCurrentPageNo, false)
                        }
                    }
                }
            }
        })
    }


    /**
     * Nothing is done here. Profile taps arrive through onProfileItemClick instead.
     */
    override fun onItemClick(position: Int, mJsonData: JSONObject) {

    }

    /**
     * Stops the activity's request queue before the activity is torn down.
     */
    override fun onDestroy() {
        mRequestQueue.stop()
        super.onDestroy()
    }

    /**
     * Reads the tapped row from the adapter's own list, not from mProfileList. optString returns
     * an empty string when "iinid" is missing.
     */
    override fun onProfileItemClick(position: Int) {
        val mJsonData = mInvestProfileAdapter.mDataList[position]
        val iin = mJsonData.optString("iinid")
        getIINDetailsApi(iin)
    }

    /**
     * A blocking progress dialog is shown here, and both the success listener and the error
     * listener dismiss it.
     */
    private fun getIINDetailsApi(iin: String) {
        val customProgressBar = CustomProgressBar()
        customProgressBar.show(this, "Please wait...", R.drawable.ic_form_submit)
        // The IIN ID is placed into the query string as it is, together with the loader component
        // "IINCreation".
        val url = "https://" + mSession?.userBrokerDomain +
                mSession!!.hostingPath +
                Config.GET_ONBOARDING_DETIALS + "iinid=$iin&componentForLoader=${JSONObject("{\n" +
                "      \"componentName\" : \"IINCreation\"\n" +
                "}")}&selectedUser={}"
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.GET, url,
            Response.Listener { response: String? ->
                customProgressBar.dialog.dismiss()

                try {
                    val mObj = JSONObject(response)
                    val json = mObj.toString()
                    val req = "GET REQUEST API CONTAINS REQ IN URL"
                    val timeSplit = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                    val endPoint = Config.GET_ONBOARDING_DETIALS
                    insertApiData(url, req, json, timeSplit, endPoint)
                    val status = mObj.optInt("status")

                    // On success, the whole result object is passed to the onboarding screen as a
                    // string in the "result" extra. No "type" extra is added here, unlike the
                    // create buttons.
                    if (status == 0) {
                        val result = mObj.optJSONObject("result")
                        val intent = Intent(mContext, BrokerNseOnBoardingActivity::class.java)
                        intent.putExtra("result", result.toString())
                        mContext.startActivity(intent)

                    } else {
                        val msg = mObj.optString("message")
                        UtilityKotlin.onSnackFailure(rv_on_board_bse_profile, msg, this)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { volleyError: VolleyError ->
                customProgressBar.dialog.dismiss()
                // This error handling works the same way as in the list request: the JSON "error"
                // field or the no-internet message is shown.
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    val errorObj: VolleyError
                    val response = String(volleyError.networkResponse.data)
                    errorObj = VolleyError(response)
                    try {
                        val mObj = JSONObject(errorObj.message.toString())
                        val msg = mObj.optString("error")
                        UtilityKotlin.onSnackFailure(rv_on_board_bse_profile, msg, this)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (volleyError is NoConnectionError) {
                    val msg = resources.getString(R.string.no_internet)
                    UtilityKotlin.onSnackFailure(rv_on_board_bse_profile, msg, this)
                }
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["User-Agent"] = "MintApp"
                val info = "connect.sid=${mSession?.serverToken}; c_ux=${mSession?.serverTokenID}"
                val cookie = info
                params["cookie"] = cookie
                val referer = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath
                params["Referer"] = referer.replace("api/", "")
                return params
            }
        }
        // This is the same single-attempt, 50-second policy that the list request uses.
        val socketTimeout = 50000
        val policy: RetryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return socketTimeout
            }

            override fun retry(error: VolleyError) {
                throw error
            }

            override fun getCurrentRetryCount(): Int {
                return 0
            }
        }
        stringRequest.retryPolicy = policy
        mRequestQueue.add(stringRequest)

    }

}
