/*
 * Shows a list of investor profiles fetched from the broker's server and lets the user pick one
 * for a factsheet purchase, check its IIN status, or open an incomplete profile. onCreate reads
 * the "purpose" extra and the session's exchange flags, and either forwards the extras to
 * CommonExchangeNewPurchase and finishes, or builds the list. A broker outside the client path
 * gets a paged, searchable list through callNseBrokerProfileApi and the scroll listener. Everyone
 * else goes through the two-step chain callClientInfoApi then callAppIInApi. All requests share
 * one Volley queue and the same cookie headers, and successful responses are logged to the local
 * ApiDataBase through insertApiData.
 */
package lorvabex.common.factsheet.profile

import android.app.AlertDialog
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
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
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.common.factsheet.transaction.FactNewNseTransactionActivity
import lorvabex.common.onboarding.CommonExchangeNewPurchase
import lorvabex.common.onboarding.IncompleteProfileActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomProgressBar
import kotlinx.android.synthetic.main.activity_choose_fact_nse_profie.*
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject

/**
 * Also acts as the adapter's click listener, so onItemClick, onCheckClick and onProfileItemClick
 * receive taps on rows built by FactSheetNseProfileAdapter. The activity must be started with
 * extras, because onCreate dereferences them with !!.
 */
class ChooseFactNseProfileActivity : AppCompatActivity(), FactSheetNseProfileAdapter.OnItemClickListener {


    /**
     * Created in setFactSheetProfileAdapter before any request is queued. Both the broker list and
     * the client list reach it only through updateList.
     */
    private lateinit var mInvestProfileAdapter: FactSheetNseProfileAdapter
    /**
     * One-based page index for the broker list, 20 rows per page. callNseBrokerProfileApi sets it
     * on every call, the scroll listener increments it, and each search text change resets it to
     * 1.
     */
    private var mCurrentPageNo: Int = 1
    var mSession: AppSession? = null
    /**
     * Holds only the rows of the most recent broker page, because setProfileData clears it before
     * filling it and every query change clears it too.
     */
    private var mProfileList = ArrayList<JSONObject>()
    /**
     * The incoming intent extras. They are extended with keys such as type, dataNse and
     * profileSelected before being passed on, so the next screen still receives every original
     * key.
     */
    private lateinit var mBundle:Bundle
    /**
     * totalNoRows from the last successful broker response. setProfileData shows the empty view
     * whenever this is zero, even if the data array has rows.
     */
    private var totalItemOfRows:Int=0
    /**
     * Current search text, sent URL-encoded as searchFor. It stays empty until the user types in
     * the search view.
     */
    private var mSearchTopScheme = ""
    var mRequestCount: Int = 0

    /**
     * Snapshot of the layout manager's counts, refreshed on each downward scroll and read only
     * inside the scroll listener.
     */
    private var pastVisiblesItems: Int = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    /**
     * True while a next-page request is in flight. The scroll listener sets it, and both listeners
     * of callNseBrokerProfileApi clear it, so only one page request is outstanding at a time.
     */
    private var loading = false
    /**
     * Modal progress shown only by callCheckIinStatus. Both of that request's listeners dismiss it
     * through its dialog.
     */
    val progressBar = CustomProgressBar()

    /**
     * Null until the first request and again after onDestroy.
     */
    private var mRequestQueue: RequestQueue? = null

    /**
     * Creates the queue on first use from the application context and caches it, so every API call
     * below adds to the same queue.
     */
    private fun obtainRequestQueue(): RequestQueue {
        val queue = mRequestQueue ?: Volley.newRequestQueue(applicationContext)
        mRequestQueue = queue
        return queue
    }

    //Database
    private var db: ApiDataBase? = null
    /**
     * Stores one log row per successful call: the request URL, a fixed marker text for the
     * request, the response text, the formatted time and the endpoint key. db must already be set,
     * which onCreate does before any request is made.
     */
    private fun insertApiData(
        service: String,
        request: String,
        response: String,
        reqTime: String,
        module: String
    ) {
        // Every row written from this screen carries the same fixed label, "Investment Profile".
        val mApiModel =
            ApiDataModel(service, request, response, "Investment Profile", reqTime, module)
        // Volley delivers responses on the main thread, so the insert is handed to the disk
        // executor instead of running inside the listener.
        AppExecutors.getInstance().diskIO().execute {
            db!!.apiDao().insertApiData(mApiModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_fact_nse_profie)
        UtilityKotlin.hideNoProfileActions(this)
        // Set here, before any request whose response reaches insertApiData.
        db = ApiDataBase.getInstance(this.applicationContext)
        mSession = AppSession.getInstance(this)
        mBundle= Bundle()
        // The empty Bundle made on the previous line is replaced at once. If the intent has no
        // extras, the !! throws a NullPointerException.
        mBundle=intent.extras!!

        //Come From show profile
        if (mBundle.getString("purpose")=="showProfile"){
            iv_back_inv_profile_nse.setOnClickListener { onBackPressed() }
            // One vertical layout manager is shared by the adapter setup and the scroll listener,
            // which reads its counts.
            val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            setFactSheetProfileAdapter(mLayoutManager)
            //broker outside the client path: paged broker profiles, otherwise the client's own profiles
            if (mSession?.loginType.equals("broker") && !AppApplication.COMING_FROM_PATH.equals("client", true)) {
                // Paging is attached only for the broker list. The client list arrives in a single
                // response.
                setRecyclerViewScrollListener(mLayoutManager)
                iv_search_nse_profile.visibility = View.VISIBLE
                // First load uses the empty search text, page 1, and search mode off.
                callNseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo,false)
            }
            //for clients
            else {
                iv_search_nse_profile.visibility = View.GONE
                // Starts the client chain. This call fetches the appid, and its response triggers
                // callAppIInApi.
                callClientInfoApi()
            }

            // Each click flips the search view and the toolbar title in opposite directions. It
            // also calls searchTopScheme again, whose setters replace the listeners attached on
            // earlier clicks.
            iv_search_nse_profile.setOnClickListener {
                sv_top_scheme.visibility =
                    if (sv_top_scheme.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                tv_toolbar_invest_profile_fact_nse.visibility =
                    if (tv_toolbar_invest_profile_fact_nse.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                searchTopScheme()
            }

        }

        //comes from factsheet transaction
        else {
            // Sessions opted into more than one exchange. Single-exchange sessions fall through to
            // the list setup further below.
            if (mSession!!.hasMultiExchange){
                // When all three exchanges are opted, the extras go to CommonExchangeNewPurchase
                // with type "factsheet", and finish() removes this screen from the back stack.
                if (mSession!!.hasBseOpted && mSession!!.hasNseOpted && mSession!!.hasMfuOpted) {
                    val mIntent = Intent(this@ChooseFactNseProfileActivity, CommonExchangeNewPurchase::class.java)
                    mBundle.putString("type","factsheet")
                    mIntent.putExtras(mBundle)
                    startActivity(mIntent)
                    finish()
                }
                else if (!(mSession!!.hasBseOpted && mSession!!.hasNseOpted) && mSession!!.hasMfuOpted) {
                    if (!(mSession!!.hasBseOpted && mSession!!.hasMfuOpted) && mSession!!.hasNseOpted) {
                        if (!(mSession!!.hasNseOpted && mSession!!.hasMfuOpted) && mSession!!.hasBseOpted) {
                            iv_back_inv_profile_nse.setOnClickListener { onBackPressed() }
                            val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                            setFactSheetProfileAdapter(mLayoutManager)
                            //broker outside the client path: paged broker profiles, otherwise the client's own profiles
                            if (mSession?.loginType.equals("broker") && !AppApplication.COMING_FROM_PATH.equals("client", true)) {
                                setRecyclerViewScrollListener(mLayoutManager)
                                iv_search_nse_profile.visibility = View.VISIBLE
                                callNseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo,false)
                            }
                            //for clients
                            else {
                                iv_search_nse_profile.visibility = View.GONE
                                callClientInfoApi()
                            }

                            iv_search_nse_profile.setOnClickListener {
                                sv_top_scheme.visibility =
                                    if (sv_top_scheme.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                                tv_toolbar_invest_profile_fact_nse.visibility =
                                    if (tv_toolbar_invest_profile_fact_nse.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                                searchTopScheme()
                            }
                        } else {
                            val mIntent = Intent(this@ChooseFactNseProfileActivity, CommonExchangeNewPurchase::class.java)
                            mBundle.putString("type","factsheet")
                            mIntent.putExtras(mBundle)
                            startActivity(mIntent)
                            finish()
                        }
                    } else {
                        val mIntent = Intent(this@ChooseFactNseProfileActivity, CommonExchangeNewPurchase::class.java)
                        mBundle.putString("type","factsheet")
                        mIntent.putExtras(mBundle)
                        startActivity(mIntent)
                        finish()
                    }
                }
                else{

                    val mIntent = Intent(this@ChooseFactNseProfileActivity, CommonExchangeNewPurchase::class.java)
                    mBundle.putString("type","factsheet")
                    mIntent.putExtras(mBundle)
                    startActivity(mIntent)
                    finish()
                }
            }

            else {
                // Single-exchange sessions get the same list setup as the showProfile branch.
                iv_back_inv_profile_nse.setOnClickListener { onBackPressed() }
                val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                setFactSheetProfileAdapter(mLayoutManager)
                //broker outside the client path: paged broker profiles, otherwise the client's own profiles
                if (mSession?.loginType.equals("broker") && !AppApplication.COMING_FROM_PATH.equals("client", true)) {
                    setRecyclerViewScrollListener(mLayoutManager)
                    iv_search_nse_profile.visibility = View.VISIBLE
                    callNseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo,false)
                }
                //for clients
                else {
                    iv_search_nse_profile.visibility = View.GONE
                    callClientInfoApi()
                }

                iv_search_nse_profile.setOnClickListener {
                    sv_top_scheme.visibility =
                        if (sv_top_scheme.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    tv_toolbar_invest_profile_fact_nse.visibility =
                        if (tv_toolbar_invest_profile_fact_nse.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    searchTopScheme()
                }
            }

        }
    }


    // Search Top Scheme from all investment profile
    private fun searchTopScheme() {
        // Binds the activity's searchable configuration, looked up by componentName, to the search
        // view.
        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        sv_top_scheme.setSearchableInfo(searchManager.getSearchableInfo(componentName))

        // When focus leaves the field with an empty query, the view collapses back to the toolbar
        // title. Any other focus change just keeps the title hidden.
        sv_top_scheme.setOnQueryTextFocusChangeListener { v, hasFocus ->
            if (!v.hasFocus()) {
                val mVal = sv_top_scheme.query
                if (mVal.isEmpty()) {
                    tv_toolbar_invest_profile_fact_nse.visibility = View.VISIBLE
                    sv_top_scheme.visibility = View.GONE
                    return@setOnQueryTextFocusChangeListener
                }
            }
            tv_toolbar_invest_profile_fact_nse.visibility = View.GONE
        }

        sv_top_scheme.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Every text change, including clearing the field, discards the held rows and sends a
            // fresh page-1 request with search mode on.
            override fun onQueryTextChange(query: String): Boolean {
                // Hides the bottom loader, because a page-1 request uses the shimmer instead.
                cl_loading_nfo.visibility = View.GONE
                mSearchTopScheme = query.toString()
                mProfileList.clear()
                mCurrentPageNo = 1
                callNseBrokerProfileApi(
                    mSearchTopScheme,
                    mCurrentPageNo,
                    true
                )
                return true
            }

            // Submitting does nothing more, since results already follow each text change.
            override fun onQueryTextSubmit(query: String?): Boolean {
              return true
            }
        })


    }

    private fun setRecyclerViewScrollListener(layoutManager: LinearLayoutManager) {
        rv_fact_nse_profile.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()
                    // Treats the list as scrolled to the end when the first visible index plus the
                    // visible child count reaches the item count. For example, 20 items with first
                    // visible 14 and 6 children visible gives 20 ≥ 20.
                    if (!loading && visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        // Asks for the next page only when the item count divided by 20 equals the
                        // current page. After page 1 with 20 items, 20/20.0 = 1 matches page 1, so
                        // page 2 is requested. If page 1 had 15 items, 0.75 truncates to 0, so no
                        // more pages load.
                        if (mCurrentPageNo == (totalItemCount.toDouble() / 20.0).toInt()) {
                            // Setting the flag before the request stops further scroll events from
                            // sending duplicates until a listener clears it.
                            loading = true
                            mCurrentPageNo += 1
                            callNseBrokerProfileApi(
                                mSearchTopScheme,
                                mCurrentPageNo,
                                false
                            )
                        }
                    }
                }

            }
        })
    }

    private fun setFactSheetProfileAdapter(mLayoutManager: LinearLayoutManager) {
        rv_fact_nse_profile.layoutManager = mLayoutManager
        // The adapter starts with an empty list. The activity is passed both as context and as the
        // click listener.
        mInvestProfileAdapter =
            FactSheetNseProfileAdapter(this, java.util.ArrayList<Any>(), this)
        rv_fact_nse_profile.adapter = mInvestProfileAdapter
    }


    //APIS//
    private fun callClientInfoApi() {
        // The shimmer started here keeps running into callAppIInApi, whose listeners stop it. Here
        // only the error listener stops it.
        shimmer_view_container_fact_nse_profile.startShimmerAnimation()
        shimmer_view_container_fact_nse_profile.visibility = View.VISIBLE
        var url: String? = ""
        val params: JSONObject?
        try {
            params = JSONObject()
            // A logged-in broker acts for the client held in AppApplication.mJsonObjectClient. Any
            // other session uses its own uid.
            val mUid: String =
                when {
                    mSession!!.hasLoging && mSession!!.loginType == "broker" -> AppApplication.mJsonObjectClient.optString("uid")
                    else -> mSession!!.uid
                }
            params.put("uid", mUid)
            // The catch below only prints. The request is still queued with whatever url holds at
            // that point.
            url = "https://" + mSession!!.userBrokerDomain +
                    mSession!!.hostingPath +
                    Config.GET_CLIENT_INFO_API + "?investorUid=" + mUid
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.GET, url,
            Response.Listener { response ->
                try {
                    val mRes = JSONObject(response)
                    val result = mRes.optJSONObject("result")
                    // Logs the result object, or empty text when the response has none.
                    url?.let {
                        insertApiData(
                            it,
                            "GET REQUEST API CONTAINS REQ IN URL",
                            result?.toString() ?: "",
                            TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                            Config.GET_CLIENT_INFO_API
                        )
                    }

                    // Status 0 means success in every response handled on this screen.
                    if (mRes.optInt("status") == 0) {
                        if( result != null) {
                            // The appid is saved to the session before the follow-up call, which
                            // receives the same value.
                            mSession!!.appId = result.optString("appid")
                            callAppIInApi(result.optString("appid"))
                        }
                    }else {
                        // For any non-zero status, the server's "message" field is shown.
                        val mMessageError = mRes.optString("message")
                        UtilityKotlin.onSnackFailure(rv_fact_nse_profile, mMessageError, this@ChooseFactNseProfileActivity)
                    }
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                shimmer_view_container_fact_nse_profile.stopShimmerAnimation()
                shimmer_view_container_fact_nse_profile.visibility = View.GONE
                // The error body is expected to be JSON with an "error" field. Wrapping it in a
                // VolleyError only serves to carry the text as the message.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val jsonError = VolleyError(String(error.networkResponse.data))
                    try {
                        if (jsonError.message != null) {
                            val mRes = JSONObject(jsonError.message.toString())
                            val mMessageError = mRes.optString("error")
                            UtilityKotlin.onSnackFailure(rv_fact_nse_profile, mMessageError, this@ChooseFactNseProfileActivity)
                        }
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    UtilityKotlin.onSnackFailure(rv_fact_nse_profile, resources.getString(R.string.no_internet), this@ChooseFactNseProfileActivity)
                }
            }) {
            // All four requests send the same headers: the session cookie pair (connect.sid and
            // c_ux from AppSession) and a Referer.
            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] =
                    "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                // The Referer is the broker base URL with "api/" removed. For example, a hosting
                // path of "/app/api/" becomes ".../app/".
                headers["Referer"] = ("https://" + mSession!!.userBrokerDomain
                        + mSession!!.hostingPath).replace("api/", "")
                return headers
            }
        }
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                // Each attempt waits up to 50000 ms.
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            // Because retry always rethrows, Volley stops at the first failure and passes the
            // error to the ErrorListener. A 401 additionally raises the session-expired dialog.
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null on timeouts and when there is no connection; then no
                // dialog shows and the original error is rethrown.
                if (error.networkResponse?.statusCode == 401) {
                    val app = application as AppApplication
                    // retry is called off the main thread, so the dialog is posted to the UI
                    // thread.
                    runOnUiThread {
                        app.showCommonDailog(
                            this@ChooseFactNseProfileActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        // All calls share one request queue, which is stopped when the activity is destroyed.
        val requestQueue = obtainRequestQueue()
        requestQueue.add(stringRequest)
    }

    /**
     * Second step of the client chain: lists the profiles linked to the appid returned by
     * callClientInfoApi.
     */
    private fun callAppIInApi(mAppId : String) {
        var url: String? = ""
        var mUid: String? = ""
        var mLevelNo: String? = ""
        val params: JSONObject?
        try {
            params = JSONObject()
            // Same uid rule as callClientInfoApi, with the matching levelNo added.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                mUid = AppApplication.mJsonObjectClient.optString("uid")
                mLevelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                mUid = mSession!!.uid
                mLevelNo = mSession!!.levelNo
            }
            params.put("uid", mUid)
            params.put("levelNo", mLevelNo)
            // selectedUser carries the JSONObject's text as built, for example
            // {"uid":"42","levelNo":"3"}, and type is the literal 1.
            url = "https://" +
                    mSession?.userBrokerDomain + mSession!!.hostingPath + Config.GET_IIN_BY_APP_ID_API + "?appid=" + mAppId + "&type=" + 1 + "&selectedUser=" + params
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.GET, url,
            Response.Listener { response ->
                shimmer_view_container_fact_nse_profile.stopShimmerAnimation()
                shimmer_view_container_fact_nse_profile.visibility = View.GONE
                try {
                    val mRes = JSONObject(response)
                    if (mRes.optInt("status") == 0) {
                        val mArrayProfileModelList =
                            ArrayList<JSONObject>()
                        val result = mRes.optJSONArray("result")
                        url?.let {
                            insertApiData(
                                it,
                                "GET REQUEST API CONTAINS REQ IN URL",
                                result?.toString() ?: "",
                                TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                                Config.GET_IIN_BY_APP_ID_API
                            )
                        }

                        // A missing result array leaves the list empty, which leads to the empty
                        // view below.
                        result?.let {
                            for (i in 0 until result.length()) {
                                val mJsonObject = result.getJSONObject(i)
                                mArrayProfileModelList.add(mJsonObject)
                            }
                        }

                        if (mArrayProfileModelList.size > 0) {
                            // Passes "client" and a false search flag, telling the adapter this is
                            // the unpaged client list.
                            mInvestProfileAdapter.updateList(mArrayProfileModelList,"client",false)
                            no_inv_profile_fact_sheet.visibility = View.GONE
                        } else {
                            // With no profiles, the empty view is shown and the adapter is left
                            // untouched.
                            no_inv_profile_fact_sheet.visibility = View.VISIBLE
                        }
                    } else {
                        no_inv_profile_fact_sheet.visibility = View.VISIBLE
                        val mMessageError = mRes.optString("message")
                        UtilityKotlin.onSnackFailure(rv_fact_nse_profile, mMessageError, this@ChooseFactNseProfileActivity)
                    }
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                shimmer_view_container_fact_nse_profile.stopShimmerAnimation()
                shimmer_view_container_fact_nse_profile.visibility = View.GONE
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val jsonError = VolleyError(String(error.networkResponse.data))
                    try {
                        val mRes = JSONObject(jsonError.message.toString())
                        val mMessageError = mRes.optString("error")
                        UtilityKotlin.onSnackFailure(rv_fact_nse_profile, mMessageError, this@ChooseFactNseProfileActivity)
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    UtilityKotlin.onSnackFailure(rv_fact_nse_profile, resources.getString(R.string.no_internet), this@ChooseFactNseProfileActivity)
                }
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] =
                    "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                headers["Referer"] = ("https://" + mSession!!.userBrokerDomain
                        + mSession!!.hostingPath).replace("api/", "")
                return headers
            }
        }
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    val app = application as AppApplication
                    runOnUiThread {
                        app.showCommonDailog(
                            this@ChooseFactNseProfileActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        val requestQueue = obtainRequestQueue()
        requestQueue.add(stringRequest)
    }


    /**
     * Loads one page of broker profiles, filtered by the given search text. isSearchEnables is
     * passed through to setProfileData and then to the adapter.
     */
    private fun callNseBrokerProfileApi(
        mSearchTopScheme: String,
        page: Int, isSearchEnables: Boolean) {

        // Keeps the field in step with the page actually being requested.
        mCurrentPageNo = page
        // Later pages show the bottom loader below the list. Page 1 replaces the list area with
        // the shimmer.
        if (page > 1){
            cl_loading_nfo.visibility = View.VISIBLE
            load_nfo.smoothToShow()
            shimmer_view_container_fact_nse_profile.stopShimmerAnimation()
            shimmer_view_container_fact_nse_profile.visibility = View.GONE
        }
        else {
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()
            shimmer_view_container_fact_nse_profile.startShimmerAnimation()
            shimmer_view_container_fact_nse_profile.visibility = View.VISIBLE
        }
        // The search text is URL-encoded, a space as %20, so spaces, & or # in the query keep the
        // query string whole.
        val url =
            ("https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.GET_NSE_BROKER_PROFILE_API + "searchFor=" + URLEncoder.encode(mSearchTopScheme, "UTF-8").replace("+", "%20") + "&status=YES&pageSize=20&currentPage=" + page + "&orderBy=name&orderByDesc=false")
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.GET,
            url, Response.Listener { response ->
                loading = false
                shimmer_view_container_fact_nse_profile.stopShimmerAnimation()
                shimmer_view_container_fact_nse_profile.visibility = View.GONE
                cl_loading_nfo.visibility = View.GONE
                load_nfo.smoothToHide()
                try {
                    val mRes = JSONObject(response)

                    // Logs the full response, not just the result object.
                    insertApiData(
                        url,
                        "GET REQUEST API CONTAINS REQ IN URL",
                        mRes.toString(),
                        TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                        Config.GET_NSE_BROKER_PROFILE_API
                    )

                    if (mRes.optInt("status") == 0) {
                        val resultObject = mRes.optJSONObject("result")
                        resultObject?.let {
                            // Saved before setProfileData, which reads it to choose between the
                            // list and the empty view.
                            totalItemOfRows = resultObject.optInt("totalNoRows")
                            setProfileData(resultObject,isSearchEnables)
                        }

                    } else {
                        // A failure status shows the empty view and the server message. The
                        // loaders were already reset at the top of the listener.
                        no_inv_profile_fact_sheet.visibility = View.VISIBLE
                        loading = false
                        shimmer_view_container_fact_nse_profile.stopShimmerAnimation()
                        shimmer_view_container_fact_nse_profile.visibility = View.GONE
                        cl_loading_nfo.visibility = View.GONE
                        load_nfo.smoothToHide()
                        val mMessageError = mRes.optString("message")
                        UtilityKotlin.onSnackFailure(rv_fact_nse_profile, mMessageError, this@ChooseFactNseProfileActivity)
                    }
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                loading = false
                shimmer_view_container_fact_nse_profile.stopShimmerAnimation()
                shimmer_view_container_fact_nse_profile.visibility = View.GONE
                cl_loading_nfo.visibility = View.GONE
                load_nfo.smoothToHide()
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val jsonError = VolleyError(String(error.networkResponse.data))
                    try {
                        val mRes = JSONObject(jsonError.message.toString())
                        val mMessageError = mRes.optString("error")
                        UtilityKotlin.onSnackFailure(rv_fact_nse_profile, mMessageError, this@ChooseFactNseProfileActivity)
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    UtilityKotlin.onSnackFailure(rv_fact_nse_profile, resources.getString(R.string.no_internet), this@ChooseFactNseProfileActivity)
                }
            }) {
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] =
                    "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                headers["Referer"] = ("https://" + mSession!!.userBrokerDomain
                        + mSession!!.hostingPath).replace("api/", "")
                return headers
            }
        }
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    val app = application as AppApplication
                    runOnUiThread {
                        app.showCommonDailog(
                            this@ChooseFactNseProfileActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        val requestQueue = obtainRequestQueue()
        requestQueue.add(stringRequest)
    }

    /**
     * Copies the page's "data" array into mProfileList and hands it to the adapter along with the
     * "broker" mode and the search flag.
     */
    private fun setProfileData(mProfile: JSONObject, isSearchEnables: Boolean) {
        val mResultArray = mProfile.optJSONArray("data")
        // Clearing first means updateList receives only this page's rows. How they combine with
        // rows already shown is decided by the adapter.
        if (mProfileList.isNotEmpty()){
            mProfileList.clear()
        }
        mResultArray?.let {
            for (i in 0 until mResultArray.length()) {
                val resultObj = mResultArray.getJSONObject(i)
                mProfileList.add(resultObj)
            }
            // The decision rests on totalNoRows, not on the array length. A missing data array
            // changes neither the adapter nor the empty view.
            if (totalItemOfRows>0) {
                mInvestProfileAdapter.updateList(mProfileList, "broker", isSearchEnables)
                no_inv_profile_fact_sheet.visibility = View.GONE
            }
            else {
                no_inv_profile_fact_sheet.visibility = View.VISIBLE
            }
        }

    }


    // Interface To Get Click item
    override fun onItemClick(position: Int, status: JSONObject?) {
             // Kotlin's toString on a null value gives "null", so a null row still starts the
             // transaction screen. The extras keep every original key, and this screen stays on
             // the back stack.
             mBundle.putString("dataNse",status.toString())
            mBundle.putBoolean("profileSelected",true)
            val intent= Intent(this, FactNewNseTransactionActivity::class.java)
            intent.putExtras(mBundle)
            startActivity(intent)

    }


    /**
     * org.json's optString returns an empty string for a missing "nseid", so the status check
     * still runs, with an empty id.
     */
    override fun onCheckClick(position: Int, status: JSONObject?) {
        if (status!=null) {
            status.optString("nseid")?.let {
                callCheckIinStatus(it)
            }
        }
    }


    /**
     * Reads the row straight from the adapter's data list and casts it to JSONObject, then opens
     * IncompleteProfileActivity with the broker domain and the row's JSON.
     */
    override fun onProfileItemClick(position: Int) {
        val mData = mInvestProfileAdapter.mDataList[position] as JSONObject
        val mBundle = Intent(this@ChooseFactNseProfileActivity, IncompleteProfileActivity::class.java)
        mBundle.putExtra("domain_name", mSession?.userBrokerDomain)
        mBundle.putExtra("result", mData.toString())
        startActivity(mBundle)
    }


    /**
     * Despite its name, title receives the server's activationStatus and msg receives the server's
     * message.
     */
    fun showIInDialog(msg : String,title : String){
        val builder = AlertDialog.Builder(this@ChooseFactNseProfileActivity)
        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_iin, null)
        builder.setView(dialogView)
        val alertDialog = builder.create()

        val tvInfo : TextView = dialogView.findViewById(R.id.tv_info)
       // "yes" in any letter case shows the active text. Every other value, including an empty
       // one, shows inactive.
       if (title.equals("yes",ignoreCase = true)){
           tvInfo.text = "Your IIN is ACTIVE"
       }else{
           tvInfo.text = "Your IIN is INACTIVE"
       }

        val mNegativeBtn : TextView = dialogView.findViewById(R.id.textView36)
        val mMessageTxt : TextView = dialogView.findViewById(R.id.textView30)
        mMessageTxt.text =msg

        tvInfo.isSelected = true

        // A transparent window lets the dialog layout's own background show through.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mNegativeBtn.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * Shows the progress dialog, then asks the server for the activation status of one NSE id and
     * shows the answer in showIInDialog.
     */
    private fun callCheckIinStatus(mNseId : String) {
        progressBar.show(this, "Checking your IIN status...", R.drawable.ic_form_submit)
        var url = ""
        // Brokers and other logins query different endpoints, both with the same nseid parameter.
        if (mSession?.loginType.equals("broker")) {
            url = ("https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.GET_BROKER_IIN_STATUS
                    + "?nseid=" + mNseId)
        } else {
            url = ("https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.GET_CLIENT_IIN_STATUS
                    + "?nseid=" + mNseId)
        }
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.GET,
            url, Response.Listener { response ->
                progressBar.dialog.dismiss()

                try {
                    val mRes = JSONObject(response)
                    if (mRes.optInt("status") == 0) {

                        val resultObject = mRes.optJSONObject("result")
                        // A success response without a result object shows neither a dialog nor a
                        // message.
                        resultObject?.let {
                            val status = resultObject.optString("activationStatus")
                            val message = mRes.optString("message")
                            showIInDialog(message,status)

                        }

                    } else {

                        val mMessageError = mRes.optString("message")
                        UtilityKotlin.onSnackFailure(rv_fact_nse_profile, mMessageError, this@ChooseFactNseProfileActivity)
                    }
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
            },
            Response.ErrorListener { error ->

                progressBar.dialog.dismiss()
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val jsonError = VolleyError(String(error.networkResponse.data))
                    try {
                        val mRes = JSONObject(jsonError.message.toString())
                        val mMessageError = mRes.optString("error")
                        UtilityKotlin.onSnackFailure(rv_fact_nse_profile, mMessageError, this@ChooseFactNseProfileActivity)
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    UtilityKotlin.onSnackFailure(rv_fact_nse_profile, resources.getString(R.string.no_internet), this@ChooseFactNseProfileActivity)
                }
            }) {
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] =
                    "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                headers["Referer"] = ("https://" + mSession!!.userBrokerDomain
                        + mSession!!.hostingPath).replace("api/", "")
                return headers
            }
        }
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    val app = application as AppApplication
                    runOnUiThread {
                        app.showCommonDailog(
                            this@ChooseFactNseProfileActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        val requestQueue = obtainRequestQueue()
        requestQueue.add(stringRequest)
    }

    /**
     * Stops the shared queue's dispatchers and drops the reference, so obtainRequestQueue would
     * create a fresh queue if it were called again.
     */
    override fun onDestroy() {
        mRequestQueue?.stop()
        mRequestQueue = null
        super.onDestroy()
    }



}
