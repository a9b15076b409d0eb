/*
 * Shows a list of investment profiles so the user can pick one and continue to a purchase, or open
 * screens to complete a profile or a mandate. onCreate picks one of two loaders. The first is a
 * paged, searchable broker list fetched by callBseBrokerProfileApi, driven by the scroll listener
 * and the search view. The second is a single fetch through callBseProfileApi. Both loaders fill
 * the same FactSheetBseProfileAdapter, log each response through insertApiData, and share one
 * Volley queue, the session cookies and a retry policy that shows the session-expired dialog on
 * 401. When the session has several exchanges and the purpose is not "showProfile", the screen
 * passes its extras to CommonExchangeNewPurchase and closes.
 */
package lorvabex.common.factsheet.profile

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.AuthFailureError
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import lorvabex.activity.AppApplication
import lorvabex.client.fragments.mandate.BseMandateFormActivity
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.common.factsheet.transaction.FactNewBseTransactionActivity
import lorvabex.common.onboarding.CommonExchangeNewPurchase
import lorvabex.common.onboarding.IncompleteProfileActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import kotlinx.android.synthetic.main.activity_choose_fact_bse_profie.*
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The adapter reports row taps, incomplete-profile taps and mandate taps back through the three
 * override methods at the end of the class.
 */
class ChooseFactBseProfileActivity : AppCompatActivity(), FactSheetBseProfileAdapter.OnItemClickListener {

    /**
     * Set in onCreate. Most later calls force-unwrap it, so it must be assigned before any loader
     * or header method runs.
     */
    var mSession: AppSession? = null
    private lateinit var mInvestProfileAdapter: FactSheetBseProfileAdapter
    private var mProfileList = ArrayList<JSONObject>()
    /**
     * Set back to 0 each time the single-fetch response arrives.
     */
    var mRequestCount = 0
    /**
     * One-based page index for the broker list. Every broker request sets it, the scroll listener
     * raises it, and each change to the search text resets it to 1.
     */
    private var mCurrentPageNo =1
    /**
     * Stops the scroll listener from asking for another page while one is in flight. It is set to
     * true just before the next-page call and cleared in both broker callbacks.
     */
    private var loading = false
    /**
     * This field, visibleItemCount and totalItemCount are refreshed from the layout manager on
     * every downward scroll and are read only inside that check.
     */
    private var pastVisiblesItems = 0
    private var totalItemOfRows = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    /**
     * Current search text. It is sent as the filter on every broker request, including the extra
     * pages fetched while scrolling a search result.
     */
    private var mSearchTopScheme = ""
    /**
     * Obtained in onCreate before any request can finish. insertApiData force-unwraps it.
     */
    private var db: ApiDataBase? = null
    /**
     * Created lazily by getRequestQueue and cleared in onDestroy.
     */
    private var mRequestQueue: RequestQueue? = null

    /**
     * Returns the existing queue, or builds one on the application context and keeps it. Every
     * request made by this screen goes through this one queue until onDestroy stops it.
     */
    private fun getRequestQueue(): RequestQueue {
        val queue = mRequestQueue ?: Volley.newRequestQueue(applicationContext)
        mRequestQueue = queue
        return queue
    }
    /**
     * Wraps the URL, request note, raw response text, time and endpoint name into a row labelled
     * "Investment Profile". The row is written on the disk I/O executor, which keeps the insert
     * off the main thread where the Volley callbacks run.
     */
    private fun insertApiData(url: String, webservice_req: String, webservice_res: String, current_date_time: String, api_name: String) {
        val welcomeData = ApiDataModel(url, webservice_req, webservice_res, "Investment Profile", current_date_time, api_name)
        AppExecutors.getInstance().diskIO().execute { db!!.apiDao().insertApiData(welcomeData) }
    }
    /**
     * Holds the intent's extras. It is read to choose the purpose, then given extra keys and
     * forwarded to whichever screen opens next.
     */
    private lateinit var mBundle : Bundle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_fact_bse_profie)
        UtilityKotlin.hideNoProfileActions(this)
        db = ApiDataBase.getInstance(applicationContext)
        mSession = AppSession.getInstance(this)
        mBundle = Bundle()
        // The !! throws if the screen is started without extras, so callers must always pass a
        // bundle.
        mBundle = intent.extras!!
        // A missing "purpose" gives null, and null.equals(...) is false, so that case takes the
        // else branch. The match is case-sensitive, so "ShowProfile" also goes to the else branch.
        if (mBundle.getString("purpose").equals("showProfile", ignoreCase = false)){
            iv_back_inv_profile_bse.setOnClickListener { onBackPressed() }
            val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            setNfoProfileAdapter(mLayoutManager)

            // A broker who did not come from the client path gets the paged, searchable list. A
            // broker coming from a client, and every other login type, gets the single fetch with
            // the search icon hidden. The COMING_FROM_PATH check ignores case.
            if (mSession?.loginType == "broker") {
                if (!(AppApplication.COMING_FROM_PATH.equals("client", ignoreCase = true))) {
                    setRecyclerViewScrollListener(mLayoutManager)
                    iv_search_bse_profile.visibility = View.VISIBLE
                    callBseBrokerProfileApi(mSearchTopScheme,mCurrentPageNo,isSearchEnables = false)
                }
                else {
                    iv_search_bse_profile.visibility = View.GONE
                    callBseProfileApi()
                }
            }
            else{
                iv_search_bse_profile.visibility = View.GONE
                callBseProfileApi()
            }

            // Each tap flips the visibility of both the search view and the toolbar title, then
            // registers the search listeners again through searchTopScheme.
            iv_search_bse_profile.setOnClickListener {
                sv_top_scheme.visibility =
                    if (sv_top_scheme.visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                tv_toolbar_invest_profile_fact_bse.visibility =
                    if (tv_toolbar_invest_profile_fact_bse.visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                searchTopScheme()
            }
        }
        else{
            // Without several exchanges, the same setup as the "showProfile" case runs.
            if (!mSession!!.hasMultiExchange) {
                iv_back_inv_profile_bse.setOnClickListener { onBackPressed() }
                val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                setNfoProfileAdapter(mLayoutManager)

                if (mSession?.loginType == "broker") {
                    if (!(AppApplication.COMING_FROM_PATH.equals("client", ignoreCase = true))) {
                        setRecyclerViewScrollListener(mLayoutManager)
                        iv_search_bse_profile.visibility = View.VISIBLE
                        callBseBrokerProfileApi(mSearchTopScheme,mCurrentPageNo,isSearchEnables = false)
                    }
                    else {
                        iv_search_bse_profile.visibility = View.GONE
                        callBseProfileApi()
                    }
                }
                else{
                    iv_search_bse_profile.visibility = View.GONE
                    callBseProfileApi()
                }

                iv_search_bse_profile.setOnClickListener {
                    sv_top_scheme.visibility =
                        if (sv_top_scheme.visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    tv_toolbar_invest_profile_fact_bse.visibility =
                        if (tv_toolbar_invest_profile_fact_bse.visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    searchTopScheme()
                }
            } else {
                // With all three exchanges opted, the extras gain type "factsheet" and go to
                // CommonExchangeNewPurchase. finish removes this screen from the back stack, and
                // return skips the remaining checks.
                if (mSession!!.hasBseOpted && mSession!!.hasNseOpted && mSession!!.hasMfuOpted) {
                    val factBseProfileActivityIntent = Intent(
                        this,
                        CommonExchangeNewPurchase::class.java
                    )
                    mBundle.putString("type","factsheet")
                    factBseProfileActivityIntent.putExtras(mBundle)
                    startActivity(factBseProfileActivityIntent)
                    finish()
                    return
                }
                // At each nested level, a failed condition drops to the hand-off to
                // CommonExchangeNewPurchase that follows that level's block.
                if (!(mSession!!.hasBseOpted && mSession!!.hasNseOpted) && mSession!!.hasMfuOpted) {
                    if (!(mSession!!.hasBseOpted && mSession!!.hasMfuOpted) && mSession!!.hasNseOpted) {
                        if (!(mSession!!.hasNseOpted && mSession!!.hasMfuOpted) && mSession!!.hasBseOpted) {
                            iv_back_inv_profile_bse.setOnClickListener { onBackPressed() }
                            val mLayoutManager = LinearLayoutManager(
                                this,
                                RecyclerView.VERTICAL,
                                false
                            )
                            setNfoProfileAdapter(mLayoutManager)

                            if (mSession?.loginType == "broker") {
                                if (!(AppApplication.COMING_FROM_PATH.equals(
                                        "client",
                                        ignoreCase = true
                                    ))
                                ) {
                                    setRecyclerViewScrollListener(mLayoutManager)
                                    iv_search_bse_profile.visibility = View.VISIBLE
                                    callBseBrokerProfileApi(
                                        mSearchTopScheme,
                                        mCurrentPageNo,
                                        isSearchEnables = false
                                    )
                                } else {
                                    iv_search_bse_profile.visibility = View.GONE
                                    callBseProfileApi()
                                }
                            } else {
                                iv_search_bse_profile.visibility = View.GONE
                                callBseProfileApi()
                            }

                            iv_search_bse_profile.setOnClickListener {
                                sv_top_scheme.visibility =
                                    if (sv_top_scheme.visibility == View.VISIBLE) {
                                        View.GONE
                                    } else {
                                        View.VISIBLE
                                    }
                                tv_toolbar_invest_profile_fact_bse.visibility =
                                    if (tv_toolbar_invest_profile_fact_bse.visibility == View.VISIBLE) {
                                        View.GONE
                                    } else {
                                        View.VISIBLE
                                    }
                                searchTopScheme()
                            }
                            return
                        }
                        val factBseProfileActivityIntent = Intent(
                            this,
                            CommonExchangeNewPurchase::class.java
                        )
                        mBundle.putString("type","factsheet")
                        factBseProfileActivityIntent.putExtras(mBundle)
                        startActivity(factBseProfileActivityIntent)
                        finish()
                        return
                    }
                    val factBseProfileActivityIntent = Intent(
                        this,
                        CommonExchangeNewPurchase::class.java
                    )
                    mBundle.putString("type","factsheet")
                    factBseProfileActivityIntent.putExtras(mBundle)
                    startActivity(factBseProfileActivityIntent)
                    finish()
                    return
                }
                // This hand-off runs when the outer opted-exchange check fails. It sends the same
                // extras and the same "type" value as the other hand-offs.
                val factBseProfileActivityIntent = Intent(
                    this,
                    CommonExchangeNewPurchase::class.java
                )
                mBundle.putString("type","factsheet")
                factBseProfileActivityIntent.putExtras(mBundle)
                startActivity(factBseProfileActivityIntent)
                finish()
            }
        }
    }

    /**
     * Installs a new adapter with an empty list and this activity as its click listener. It must
     * run before any loader, because both response handlers call updateList on the lateinit
     * adapter, which throws if it is unset.
     */
    private fun setNfoProfileAdapter(mLayoutManager: LinearLayoutManager) {
        rv_fact_bse_profile.layoutManager = mLayoutManager

        mInvestProfileAdapter = FactSheetBseProfileAdapter(rv_fact_bse_profile.context,
            ArrayList(),
            this
        )
        rv_fact_bse_profile.adapter = mInvestProfileAdapter
    }

    /**
     * Binds the search view to this activity's searchable configuration and attaches the focus and
     * text listeners. These are setters, so calling this again replaces the earlier listeners
     * instead of adding more.
     */
    private fun searchTopScheme() {
       val  mSearchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        sv_top_scheme.setSearchableInfo(mSearchManager.getSearchableInfo(componentName))
        // If the view loses focus while the query is empty, the title returns and the search view
        // hides. Any other focus change hides the title.
        sv_top_scheme.setOnQueryTextFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
            if (!v.hasFocus() && sv_top_scheme.query.isEmpty()) {
                tv_toolbar_invest_profile_fact_bse.visibility =  View.VISIBLE
                sv_top_scheme.visibility =  View.GONE

            } else {
                tv_toolbar_invest_profile_fact_bse.visibility =  View.GONE
            }
        })
        sv_top_scheme.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks the submit as handled, so SearchView does not launch its own
            // search intent. Results already follow each text change.
            override fun onQueryTextSubmit(s: String): Boolean {

                return true
            }

            // Every keystroke restarts the list: it hides the confirmation popup, stores the text,
            // empties the held rows and requests page 1 with the search flag set. Typing "abc"
            // therefore sends three requests, each for page 1.
            override fun onQueryTextChange(s: String): Boolean {
                confirmation_popup.visibility = View.GONE
                mSearchTopScheme = s
                mProfileList.clear()
                mCurrentPageNo = 1
                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo,isSearchEnables = true)
                return true
            }
        })

    }

    /**
     * Loads the next page when the user scrolls down to the last row. Example: page 1 returns 20
     * rows, so totalItemCount is 20 and 20 / 20.0 gives 1, which equals mCurrentPageNo, and page 2
     * is requested. If only 15 rows came back, 15 / 20.0 gives 0, so no further page is requested.
     */
    private fun setRecyclerViewScrollListener(layoutManager: LinearLayoutManager) {

        rv_fact_bse_profile.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) { //check for scroll down
                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()
                    if (!loading) {
                        // The end is reached when the first visible position plus the visible
                        // child count covers the item count, for example 12 + 8 >= 20.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            // The page check counts full pages of 20, the same size sent as
                            // pageSize.
                            if (mCurrentPageNo == (totalItemCount / 20.0).toInt()) {
                                // Set before the call so later scroll events skip this block until
                                // a broker callback clears it.
                                loading = true
                                mCurrentPageNo += 1
                                if (mSession?.loginType == "broker") {
                                    // The login type and path are checked again at scroll time.
                                    // When the check fails, the single fetch runs instead.
                                    if (!(AppApplication.COMING_FROM_PATH.equals("client", ignoreCase = true))) {
                                        callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo,isSearchEnables = false)
                                    } else {
                                        iv_search_bse_profile.visibility = View.GONE
                                        callBseProfileApi()
                                    }
                                }
                                else{
                                    iv_search_bse_profile.visibility = View.GONE
                                    callBseProfileApi()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Fetches one page of the broker's profiles, filtered by the search text, and passes the
     * result to setProfileData. pageNo also becomes mCurrentPageNo, so the scroll listener
     * compares against the page last requested.
     */
    private fun callBseBrokerProfileApi(mSearchTopScheme: String, pageNo: Int,isSearchEnables: Boolean) {

        mCurrentPageNo = pageNo

        // Later pages show the small bottom loader and hide the shimmer. Page 1, from a fresh load
        // or a new search, shows the shimmer instead.
        if (pageNo > 1) {
            cl_loading_nfo.visibility = View.VISIBLE
            load_nfo.smoothToShow()
            shimmer_view_container_fact_bse_profile.stopShimmerAnimation()
            shimmer_view_container_fact_bse_profile.visibility = View.GONE
        } else {
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()
            shimmer_view_container_fact_bse_profile.startShimmerAnimation()
            shimmer_view_container_fact_bse_profile.visibility = View.VISIBLE
        }
        // The search term goes inside a one-element JSON array as the "filters" query value. It is
        // URL-encoded before being appended.
        val mSearchData = JSONObject()
        mSearchData.put("searchFor", mSearchTopScheme)
        val mSearchArray = JSONArray()
        mSearchArray.put(mSearchData)

        var url = ("https://"+ mSession?.userBrokerDomain + mSession!!.hostingPath
                + Config.GET_BSE_BROKER_PROFILE_API)
        // Example: searching "ab c" gives [{"searchFor":"ab c"}], encoded as
        // %5B%7B%22searchFor%22%3A%22ab%20c%22%7D%5D. The replace turns the encoder's + for spaces
        // into %20. The other parameters fix active status, 20 rows per page, the requested page
        // and ascending name order.
        url += "filters="+ URLEncoder.encode(mSearchArray.toString(), "UTF-8").replace("+", "%20") + "&status=active&pageSize=20&currentPage="+ pageNo +
                "&orderBy=name&orderByDesc=false"

        val request = @SuppressLint("NotifyDataSetChanged")
        object : StringRequest(
            Method.GET,
            url,
            Response.Listener { response ->
                loading = false
                // Both the success and error paths clear the loading flag and hide both loaders
                // first, so a failed page does not block further scrolling.
                shimmer_view_container_fact_bse_profile.stopShimmerAnimation()
                shimmer_view_container_fact_bse_profile.visibility = View.GONE
                cl_loading_nfo.visibility = View.GONE
                load_nfo.smoothToHide()
                try {
                    val mData = JSONObject(response)
                    // Every parsed response is logged. A body that is not JSON throws before this
                    // line, so it is not logged and goes to the catch.
                    insertApiData(url, "GET REQUEST API CONTAINS REQ IN URL",
                        mData.toString(), TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_BSE_BROKER_PROFILE_API)
                    val status = mData.optInt("status")
                    // Status 0 means success, and a missing result object leaves the list as it
                    // was. Any other status shows the empty view and the server's message.
                    if (status == 0) {
                        val mProfile = mData.optJSONObject("result")
                        if (mProfile != null) {
                            setProfileData(mProfile,isSearchEnables)
                        }


                    } else {
                        no_inv_profile_fact_sheet.visibility = View.VISIBLE
                        loading = false
                        shimmer_view_container_fact_bse_profile.stopShimmerAnimation()
                        shimmer_view_container_fact_bse_profile.visibility = View.GONE
                        cl_loading_nfo.visibility = View.GONE
                        load_nfo.smoothToHide()
                        val mSuccessToastMsg = mData.optString("message")
                        UtilityKotlin.onSnackFailure(rv_fact_bse_profile, mSuccessToastMsg,this)
                    }
                } catch (e: JSONException) {
                    // A malformed body is only printed, so the list and the empty view stay as
                    // they were.
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                loading = false
                shimmer_view_container_fact_bse_profile.stopShimmerAnimation()
                shimmer_view_container_fact_bse_profile.visibility = View.GONE
                cl_loading_nfo.visibility = View.GONE
                load_nfo.smoothToHide()
                // The error body is wrapped in a VolleyError and its message parsed as JSON to
                // show the "error" field. A body that is not JSON is only printed. An error with
                // no body, other than a lost connection, shows nothing.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val jsonError = String(error.networkResponse.data)
                    val volleyErr = VolleyError(jsonError)
                    try {
                        val errorData = JSONObject("${volleyErr.message}")
                        UtilityKotlin.onSnackFailure(rv_fact_bse_profile, errorData.optString("error"), this)

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    val message = resources.getString(R.string.no_internet)
                    UtilityKotlin.onSnackFailure(rv_fact_bse_profile, message, this)
                }
            }
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                headers["Referer"] = ("https://"+ mSession!!.userBrokerDomain+mSession!!.hostingPath
                            ).replace("api/", "")
                return headers
            }
        }
        request.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // Status 401 shows the session-expired dialog on the main thread. The error is
                // then rethrown so the request fails without further retries.
                val statusCode: Int? = error.networkResponse?.statusCode
                if (statusCode == 401) {
                    runOnUiThread {
                        val mApplication = application as AppApplication
                        mApplication.showCommonDailog(
                            this@ChooseFactBseProfileActivity, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                        )
                    }
                }
                throw error
            }

            override fun getCurrentTimeout(): Int {
                // Both timeout and retry count return 50000; retry rethrows the error it
                // receives.
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        // Each call uses the activity's shared request queue.
        val requestQueue = getRequestQueue()
        requestQueue.add(request)
    }

    /**
     * Replaces the held rows with this response's "data" array, so after each call mProfileList
     * holds only the latest page. The adapter gets those rows in "broker" mode with the search
     * flag. A null data array changes nothing on screen, and an empty one shows the empty view.
     */
    private fun setProfileData(mProfile: JSONObject, isSearchEnables: Boolean) {
        val mData = mProfile.optJSONArray("data")
        if (mProfileList.size > 0) {
            mProfileList.clear()
        }

        if (mData != null) {
            for (i in 0 until mData.length()) {
                // getJSONObject throws JSONException for an element that is not an object. The
                // caller's catch prints it, and the rows added so far are held but not shown.
                val mMainObject = mData.getJSONObject(i)
                mProfileList.add(mMainObject)
            }
            if (mProfileList.size > 0) {
                mInvestProfileAdapter.updateList(mProfileList, "broker",isSearchEnables)
                no_inv_profile_fact_sheet.visibility = View.GONE
            } else {
                no_inv_profile_fact_sheet.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fetches one investor's full profile list in a single request, with no paging or search, and
     * passes it to the adapter in "client" mode.
     */
    private fun callBseProfileApi() {
        cl_loading_nfo.visibility = View.GONE
        shimmer_view_container_fact_bse_profile.startShimmerAnimation()
        shimmer_view_container_fact_bse_profile.visibility = View.VISIBLE

        var url: String? = ""
        try {
            var uid: String = ""
            var levelType: String? = ""
            val user = JSONObject()

            // A logged-in broker acts for the client held in AppApplication.mJsonObjectClient.
            // Anyone else, logged in or not, uses the session's own uid and level.
            if (mSession!!.hasLoging) {
                if (mSession!!.loginType == "broker") {
                    uid = AppApplication.mJsonObjectClient.optString("uid")
                    levelType = AppApplication.mJsonObjectClient.optString("levelNo")
                } else {
                    uid = mSession!!.uid

                    levelType = mSession!!.levelNo
                }
            } else {
                uid = mSession!!.uid
                levelType = mSession!!.levelNo
            }
            user.put("uid", uid)
            user.put("levelNo", levelType)

            val parameter = JSONObject()
            parameter.put("componentName", "investOnline")

            val mCurrentUrl =
                ("https://" + mSession?.userBrokerDomain + mSession!!.hostingPath
                        + Config.GET_UCC_LIST)
            // The selected user goes in as raw JSON text, for example {"uid":"u1","levelNo":"2"}.
            // The whole URL then passes through URLDecoder, which turns %xx sequences into
            // characters and + into a space.
            url = (mCurrentUrl + "&investorUid="+ uid + "&selectedUser="+ user
                    .toString())
            url = URLDecoder.decode(url, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            shimmer_view_container_fact_bse_profile.stopShimmerAnimation()
            shimmer_view_container_fact_bse_profile.visibility = View.GONE
        } catch (e: JSONException) {
            e.printStackTrace()
            shimmer_view_container_fact_bse_profile.stopShimmerAnimation()
            shimmer_view_container_fact_bse_profile.visibility = View.GONE
        }
        @SuppressLint("NotifyDataSetChanged")
        val request = object : StringRequest(
            Method.GET, url,
            object : Response.Listener<String> {

                override fun onResponse(response: String) {
                    shimmer_view_container_fact_bse_profile.stopShimmerAnimation()
                    shimmer_view_container_fact_bse_profile.visibility = View.GONE
                    mRequestCount = 0
                    val dataList = ArrayList<JSONObject>()
                    try {
                        val jsonObject = JSONObject(response)
                        url?.let {
                            insertApiData(it, "GET REQUEST API CONTAINS REQ IN URL",
                                jsonObject.toString(), TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_UCC_LIST)
                        }
                        val status = jsonObject.optInt("status")
                        // Status 0 collects each row of result.data, and a missing result or data
                        // array gives no rows. Status -1 shows the server's message.
                        if (status == 0) {

                            val dialog: JSONObject? = jsonObject.optJSONObject("result")
                            val dataArray = dialog?.optJSONArray("data") ?: JSONArray()
                            for (i in 0 until dataArray.length()) {
                                val mDataLocalDialog = dataArray.getJSONObject(i)
                                dataList.add(mDataLocalDialog)
                            }

                        } else if (status == -1) {
                            no_inv_profile_fact_sheet.visibility = View.VISIBLE
                            val dataMessage = jsonObject.optString("message")
                            UtilityKotlin.onSnackFailure(rv_fact_bse_profile, dataMessage, this@ChooseFactBseProfileActivity)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // The finally block decides what is shown. Any rows go to the adapter and
                        // hide the empty view. No rows, whether from another status, empty data or
                        // a parse error, show the empty view.
                        if (dataList.size > 0) {
                            mInvestProfileAdapter.updateList(dataList, "client",false)
                            no_inv_profile_fact_sheet.visibility = View.GONE
                        } else {
                            no_inv_profile_fact_sheet.visibility = View.VISIBLE
                        }
                    }

                }
            },
            object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {
                    shimmer_view_container_fact_bse_profile.stopShimmerAnimation()
                    shimmer_view_container_fact_bse_profile.visibility = View.GONE

                    // Error handling matches the broker request: the JSON body's "error" field, or
                    // a no-internet message for a lost connection.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        val jsonError = String(error.networkResponse.data)
                        val volleyErr = VolleyError(jsonError)
                        try {
                            val errorData = JSONObject("${volleyErr.message}")
                            UtilityKotlin.onSnackFailure(rv_fact_bse_profile, errorData.optString("error"), this@ChooseFactBseProfileActivity)

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else if (error is NoConnectionError) {
                        val message = resources.getString(R.string.no_internet)
                        UtilityKotlin.onSnackFailure(rv_fact_bse_profile, message, this@ChooseFactBseProfileActivity)

                    } else {
                        error.localizedMessage

                    }
                }
            }
        ) {

            // Same cookie and Referer headers as the broker request.
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["User-Agent"] = "MintApp"

                headers["cookie"] =
                    "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID


                headers["Referer"] = ("https://"+ mSession!!.userBrokerDomain
                        + mSession!!.hostingPath).replace("api/", "")
                return headers
            }
        }

        // Same policy as the broker request: a 401 opens the session-expired dialog, and every
        // error is rethrown, so Volley does not resend.
        request.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                val statusCode: Int? = error.networkResponse?.statusCode
                if (statusCode == 401) {
                    runOnUiThread {
                        val mApplication = application as AppApplication
                        mApplication.showCommonDailog(
                            this@ChooseFactBseProfileActivity, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                        )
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

        val requestQueue = getRequestQueue()

        requestQueue.add(request)
    }

    /**
     * Stopping the queue halts its dispatchers before the activity goes away. Clearing the field
     * means a later getRequestQueue call would build a new queue.
     */
    override fun onDestroy() {
        mRequestQueue?.stop()
        mRequestQueue = null
        super.onDestroy()
    }

    /**
     * Stores the tapped row as JSON text under "dataBse", sets "profileSelected" in the shared
     * extras bundle, and opens the transaction screen with them. A later tap overwrites both keys
     * in the same bundle.
     */
    override fun onItemClick(position: Int, mJsonData: JSONObject) {
        mBundle.putString("dataBse","$mJsonData")
        mBundle.putBoolean("profileSelected", true)
        startActivity(
            Intent(this, FactNewBseTransactionActivity::class.java).putExtras(mBundle)

        )
    }

    /**
     * Reads the row from the adapter's own list by position and casts it, so the position must
     * index a JSONObject in that list. It opens the incomplete-profile screen with the broker
     * domain and the row's JSON.
     */
    override fun onProfileItemClick(position: Int) {
        val mDataOnject = mInvestProfileAdapter.mDataList[position] as JSONObject
        startActivity(
            Intent(this, IncompleteProfileActivity::class.java)
                .putExtra("domain_name", mSession?.userBrokerDomain)
                .putExtra("result", mDataOnject.toString())
        )
    }

    /**
     * Same lookup and cast as onProfileItemClick, but opens the mandate form with the row's JSON
     * and the broker domain.
     */
    override fun onMandateItemClick(position: Int) {
        val mDataOnject = mInvestProfileAdapter.mDataList[position] as JSONObject
        startActivity(
            Intent(this, BseMandateFormActivity::class.java)
                .putExtra("domain_name", mSession?.userBrokerDomain)
                .putExtra("result", mDataOnject.toString())
        )
    }


}
