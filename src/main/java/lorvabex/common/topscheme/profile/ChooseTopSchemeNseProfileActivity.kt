/*
 * Lets the user pick an investor profile before starting an NSE top-scheme transaction, or sends
 * the user on to an exchange chooser instead. onCreate reads the "purpose" extra and the session's
 * exchange flags. It then either passes the received extras to CommonExchangeNewPurchase and
 * finishes, or inflates the list and starts loading it. A broker login that is not on the client
 * path gets a paged, searchable list from the NSE broker profile endpoint. Other logins go through
 * a two-call chain: client info supplies an appid, then the IIN-by-appid call fills the list.
 * Every request goes through one lazily created Volley queue with session cookie headers and no
 * retries. The adapter's callbacks open the transaction screen or the incomplete-profile screen,
 * or start an IIN status check whose dialog reloads the list when it is closed.
 */
package lorvabex.common.topscheme.profile

import android.app.AlertDialog
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.facebook.shimmer.ShimmerFrameLayout
import com.iw.wealthtracker.R
import com.wang.avi.AVLoadingIndicatorView
import lorvabex.activity.AppApplication
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.common.onboarding.CommonExchangeNewPurchase
import lorvabex.common.onboarding.IncompleteProfileActivity
import lorvabex.common.topscheme.transaction.TopSchemeNewNseTransaction
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomProgressBar
import lorvabex.utils.customView.CustomTextViewBold
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder

/**
 * The adapter calls back into onItemClick, onCheckClick and onProfileItemClick below, which route
 * to the transaction screen, the IIN status check and the incomplete-profile screen.
 */
open class ChooseTopSchemeNseProfileActivity : AppCompatActivity(),
    ChooseTopSchemeNseProfileAdapter.OnItemClickListener {
    /**
     * Declared nullable, yet most code dereferences it with !!. It is assigned at the top of
     * onCreate, so every handler below relies on onCreate having run first.
     */
    var mSession: AppSession? = null
    var mRequestCount = 0
    private lateinit var mInvestProfileAdapter: ChooseTopSchemeNseProfileAdapter
    private lateinit var mBundle: Bundle
    /**
     * Blocks duplicate next-page requests. The scroll listener sets it before asking for a page,
     * and both listeners of callNseBrokerProfileApi clear it, so scrolling cannot start a second
     * page load while one is in flight.
     */
    private var loading = false
    /**
     * Scratch values rewritten by the scroll listener on every downward scroll; nothing else reads
     * them.
     */
    private var pastVisiblesItems = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    /**
     * Row count the server reported as totalNoRows in the last successful broker response.
     * setProfileData shows the list when it is above zero and the empty view otherwise, whatever
     * the size of the page itself.
     */
    private var totalItemOfRows: Int = 0
    /**
     * One-based page of the broker list that was last requested. callNseBrokerProfileApi
     * overwrites it with the page it sends, the scroll listener advances it, a query change resets
     * it to 1, and a failed later page rolls it back by one.
     */
    private var mCurrentPageNo = 1
    /**
     * Holds only the rows of the most recent broker page, because setProfileData clears it before
     * adding and a query change also clears it.
     */
    private var mProfileList: ArrayList<JSONObject> = ArrayList()
    /**
     * Current search text, sent as searchFor on every broker page request. Paging and the reload
     * after the IIN dialog therefore stay inside the active search. It starts empty.
     */
    private var mSearchTopScheme: String = ""
    private lateinit var db: ApiDataBase
    /**
     * Built on first use by requestQueue() rather than in onCreate, so a screen that only forwards
     * and finishes never creates one.
     */
    private var mRequestQueue: RequestQueue? = null

    /**
     * Built when the activity is constructed and shared by setTopNseProfileAdapter, the scroll
     * listener and the reload in showIInDialog. Paging therefore reads positions from the same
     * manager that lays out the list.
     */
    val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    /**
     * Modal progress shown only while callCheckIinStatus waits; both of that method's listeners
     * dismiss progressBar.dialog.
     */
    val progressBar: CustomProgressBar = CustomProgressBar()

    /**
     * Stores one request/response pair in the local API log, labelled with a fixed section name
     * and the endpoint constant. The insert is handed to the disk IO executor so the database
     * write stays off the main thread. It reads the lateinit db, which must already be assigned.
     */
    private fun insertApiData(url: String, req: String, res: String, dateTime: String, endPoint: String) {
        val apiModel = ApiDataModel(url, req, res, "Investment Profile", dateTime, endPoint)
        AppExecutors.getInstance().diskIO().execute { db.apiDao().insertApiData(apiModel) }
    }

    private fun requestQueue(): RequestQueue {
        // Elvis plus also: when mRequestQueue is null, a queue is created with this activity as
        // context and stored in the same expression. The first call creates it and later calls
        // return the stored one.
        return mRequestQueue ?: Volley.newRequestQueue(this@ChooseTopSchemeNseProfileActivity)
            .also { mRequestQueue = it }
    }

    override fun onDestroy() {
        // Stops the dispatcher threads of the shared queue before teardown, so queued requests are
        // no longer processed. The safe call skips this when no request ever created the queue.
        mRequestQueue?.stop()
        super.onDestroy()
    }

    /**
     * Decides whether to show the profile list here or forward to CommonExchangeNewPurchase.
     * purpose "showProfile", or a session without multiple exchanges, shows the list directly;
     * otherwise the BSE, NSE and MFU opt-in flags decide.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSession = AppSession.getInstance(this@ChooseTopSchemeNseProfileActivity)
        mBundle = Bundle()
        // Replaces the empty Bundle created just above. The !! means the intent must carry extras,
        // or onCreate throws. This same Bundle is later forwarded with extra keys added.
        mBundle = intent.extras!!
        // getString may return null, and Kotlin's nullable equals then yields false, so a missing
        // purpose falls through to the exchange checks. The comparison is case-sensitive.
        if (mBundle.getString("purpose").equals("showProfile", ignoreCase = false)) {
            setContentView(R.layout.activity_choose_top_scheme_nse_profile)
            UtilityKotlin.hideNoProfileActions(this)
            // Must be assigned before the first request below, because the list response handlers
            // write through insertApiData, which reads this lateinit field.
            db = ApiDataBase.getInstance(applicationContext)
            val backBtn: ImageView = findViewById(R.id.iv_back_inv_profile_nse)
            backBtn.setOnClickListener {
                onBackPressed()
            }
            // The adapter starts with an empty list and is attached before any request, so the
            // responses only need to call updateList.
            setTopNseProfileAdapter(mLayoutManager)

            // The paged broker list is used only for a broker login that is not acting from the
            // client path (case-insensitive check). Every other login loads its list through a
            // single callClientInfoApi chain.
            if (mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals(
                    "client", true
                )
            ) {
                // The paging listener is registered only on this branch, so client lists never
                // trigger next-page requests.
                setRecyclerViewScrollListener(mLayoutManager)
                findViewById<ImageView>(R.id.iv_search_nse_profile).visibility =
                    View.VISIBLE
                // Loads page 1 (mCurrentPageNo starts at 1) with the empty search and
                // isSearchEnables false.
                this.callNseBrokerProfileApi(
                    mSearchTopScheme,
                    this.mCurrentPageNo,
                    false
                )
            } else {
                // The search icon is hidden on the client path, because search only drives the
                // broker endpoint.
                findViewById<ImageView>(R.id.iv_search_nse_profile).visibility =
                    View.GONE
                this.callClientInfoApi()
            }
            // Each tap swaps the visibility of the SearchView and the toolbar title so that only
            // one is shown, then registers the search listeners again. The click listener is set
            // even when the icon is hidden.
            findViewById<ImageView>(R.id.iv_search_nse_profile).setOnClickListener {
                findViewById<SearchView>(R.id.sv_top_scheme).visibility =
                    if (findViewById<SearchView>(R.id.sv_top_scheme).visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_nse).visibility =
                    if (findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_nse).visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                searchTopScheme()
            }
        } else {
            // hasMultiExchange is read with !!, so a null session or flag throws here. Without
            // multiple exchanges, the list setup matches the showProfile branch.
            if (!mSession?.hasMultiExchange!!) {

                setContentView(R.layout.activity_choose_top_scheme_nse_profile)
                UtilityKotlin.hideNoProfileActions(this)
                db = ApiDataBase.getInstance(applicationContext)
                val backBtn: ImageView = findViewById(R.id.iv_back_inv_profile_nse)
                backBtn.setOnClickListener {
                    onBackPressed()
                }
                setTopNseProfileAdapter(mLayoutManager)

                if (mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals(
                        "client", true
                    )
                ) {
                    setRecyclerViewScrollListener(mLayoutManager)
                    findViewById<ImageView>(R.id.iv_search_nse_profile).visibility =
                        View.VISIBLE
                    this.callNseBrokerProfileApi(
                        mSearchTopScheme,
                        this.mCurrentPageNo,
                        false
                    )
                } else {
                    findViewById<ImageView>(R.id.iv_search_nse_profile).visibility =
                        View.GONE
                    this.callClientInfoApi()
                }
                findViewById<ImageView>(R.id.iv_search_nse_profile).setOnClickListener {
                    findViewById<SearchView>(R.id.sv_top_scheme).visibility =
                        if (findViewById<SearchView>(R.id.sv_top_scheme).visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_nse).visibility =
                        if (findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_nse).visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    searchTopScheme()
                }
            } else {

                // All three exchanges are opted. The received extras, tagged with type topScheme,
                // go to CommonExchangeNewPurchase and this screen closes.
                if (mSession?.hasBseOpted!! && mSession?.hasNseOpted!! && mSession?.hasMfuOpted!!) {
                    val nextScreen = Intent(
                        this@ChooseTopSchemeNseProfileActivity,
                        CommonExchangeNewPurchase::class.java
                    )
                    mBundle.putString("type", "topScheme")
                    nextScreen.putExtras(mBundle)
                    startActivity(nextScreen)
                    // finish() removes this screen from the back stack, so Back from the next
                    // screen does not return here.
                    finish()

                } else {

                    // BSE and NSE opted without MFU forwards the same way.
                    if (mSession?.hasBseOpted!! && mSession?.hasNseOpted!!) {
                        val nextScreen = Intent(
                            this@ChooseTopSchemeNseProfileActivity,
                            CommonExchangeNewPurchase::class.java
                        )
                        mBundle.putString("type", "topScheme")
                        nextScreen.putExtras(mBundle)
                        startActivity(nextScreen)
                        finish()
                    } else {
                        if (mSession?.hasMfuOpted!!) {
                            // Because MFU is known to be opted here, this condition reduces to
                            // "BSE or NSE also opted", so MFU+BSE forwards just as MFU+NSE does.
                            if ((mSession?.hasBseOpted!! && mSession?.hasMfuOpted!!) || (mSession?.hasNseOpted!! && mSession?.hasMfuOpted!!)) {
                                val nextScreen = Intent(
                                    this@ChooseTopSchemeNseProfileActivity,
                                    CommonExchangeNewPurchase::class.java
                                )
                                mBundle.putString("type", "topScheme")
                                nextScreen.putExtras(mBundle)
                                startActivity(nextScreen)
                                finish()
                            } else {
                                if (mSession?.hasNseOpted!!) {
                                    setContentView(R.layout.activity_choose_top_scheme_nse_profile)
                                    UtilityKotlin.hideNoProfileActions(this)
                                    db = ApiDataBase.getInstance(applicationContext)
                                    val backBtn: ImageView = findViewById(R.id.iv_back_inv_profile_nse)
                                    backBtn.setOnClickListener {
                                        onBackPressed()
                                    }
                                    setTopNseProfileAdapter(mLayoutManager)

                                    if (mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals(
                                            "client", true
                                        )
                                    ) {
                                        setRecyclerViewScrollListener(mLayoutManager)
                                        findViewById<ImageView>(R.id.iv_search_nse_profile).visibility =
                                            View.VISIBLE
                                        this.callNseBrokerProfileApi(
                                            mSearchTopScheme,
                                            this.mCurrentPageNo,
                                            false
                                        )
                                    } else {
                                        findViewById<ImageView>(R.id.iv_search_nse_profile).visibility =
                                            View.GONE
                                        this.callClientInfoApi()
                                    }
                                    findViewById<ImageView>(R.id.iv_search_nse_profile).setOnClickListener {
                                        findViewById<SearchView>(R.id.sv_top_scheme).visibility =
                                            if (findViewById<SearchView>(R.id.sv_top_scheme).visibility == View.VISIBLE) {
                                                View.GONE
                                            } else {
                                                View.VISIBLE
                                            }
                                        findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_nse).visibility =
                                            if (findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_nse).visibility == View.VISIBLE) {
                                                View.GONE
                                            } else {
                                                View.VISIBLE
                                            }
                                        searchTopScheme()
                                    }
                                } else {
                                    if (mSession?.hasBseOpted!!) {
                                        setContentView(R.layout.activity_choose_top_scheme_nse_profile)
                                        UtilityKotlin.hideNoProfileActions(this)
                                        db = ApiDataBase.getInstance(applicationContext)
                                        val backBtn: ImageView = findViewById(R.id.iv_back_inv_profile_nse)
                                        backBtn.setOnClickListener {
                                            onBackPressed()
                                        }
                                        setTopNseProfileAdapter(mLayoutManager)

                                        if (mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals(
                                                "client", true
                                            )
                                        ) {
                                            setRecyclerViewScrollListener(mLayoutManager)
                                            findViewById<ImageView>(R.id.iv_search_nse_profile).visibility =
                                                View.VISIBLE
                                            this.callNseBrokerProfileApi(
                                                mSearchTopScheme,
                                                this.mCurrentPageNo,
                                                false
                                            )
                                        } else {
                                            findViewById<ImageView>(R.id.iv_search_nse_profile).visibility =
                                                View.GONE
                                            this.callClientInfoApi()
                                        }
                                        findViewById<ImageView>(R.id.iv_search_nse_profile).setOnClickListener {
                                            findViewById<SearchView>(R.id.sv_top_scheme).visibility =
                                                if (findViewById<SearchView>(R.id.sv_top_scheme).visibility == View.VISIBLE) {
                                                    View.GONE
                                                } else {
                                                    View.VISIBLE
                                                }
                                            findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_nse).visibility =
                                                if (findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_nse).visibility == View.VISIBLE) {
                                                    View.GONE
                                                } else {
                                                    View.VISIBLE
                                                }
                                            searchTopScheme()
                                        }
                                    } else {
                                        val nextScreen = Intent(
                                            this@ChooseTopSchemeNseProfileActivity,
                                            CommonExchangeNewPurchase::class.java
                                        )
                                        mBundle.putString("type", "topScheme")
                                        nextScreen.putExtras(mBundle)
                                        startActivity(nextScreen)
                                        finish()
                                    }
                                }
                            }

                        } else {
                            // Reached when MFU is not opted and BSE and NSE are not both opted,
                            // for example NSE alone or BSE alone. That case also forwards to
                            // CommonExchangeNewPurchase.
                            val nextScreen = Intent(
                                this@ChooseTopSchemeNseProfileActivity,
                                CommonExchangeNewPurchase::class.java
                            )
                            mBundle.putString("type", "topScheme")
                            nextScreen.putExtras(mBundle)
                            startActivity(nextScreen)
                            finish()
                        }
                    }

                }
            }
        }
    }

    /**
     * Wires up the SearchView with three pieces: searchable info for this component, a focus
     * listener that collapses an empty search, and a text listener that restarts the broker list
     * from page 1 on every change. It is called on each icon tap, and the setters simply replace
     * the previous listeners.
     */
    private fun searchTopScheme() {
        // The cast allows null, but the next statement uses !!, so a missing search service
        // throws.
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager?

        findViewById<SearchView>(R.id.sv_top_scheme).setSearchableInfo(
            searchManager!!
                .getSearchableInfo(componentName)
        )

        // Losing focus with an empty query restores the title and hides the SearchView. Any other
        // focus change, including gaining focus, hides the title. The b flag is ignored in favour
        // of view.hasFocus().
        findViewById<SearchView>(R.id.sv_top_scheme).setOnQueryTextFocusChangeListener { view: View, b: Boolean ->
            if (!view.hasFocus() && findViewById<SearchView>(R.id.sv_top_scheme).query.isEmpty()) {
                findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_nse).visibility =
                    View.VISIBLE
                findViewById<SearchView>(R.id.sv_top_scheme).visibility = View.GONE
            } else {
                findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_nse).visibility =
                    View.GONE
            }
        }

        findViewById<SearchView>(R.id.sv_top_scheme).setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Submitting adds nothing, because results already follow every text change. Returning
            // true marks the submit as handled, so the SearchView does not launch its default
            // search.
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            // Runs on every character, including when the text is cleared, so clearing the query
            // reloads the unfiltered first page.
            override fun onQueryTextChange(newText: String): Boolean {
                findViewById<View>(R.id.no_inv_profile_top_scheme_nse).visibility =
                    View.GONE
                mSearchTopScheme = newText
                // The order matters. The list and page are reset before the request so its
                // response replaces the old results, and isSearchEnables true is passed through
                // setProfileData to updateList.
                mProfileList.clear()
                mCurrentPageNo = 1
                callNseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, true)
                return true
            }
        })
    }

    /**
     * Requests the next broker page when three things hold: a downward scroll reveals the last
     * item, no page load is running, and the current page is complete.
     */
    private fun setRecyclerViewScrollListener(layoutManager: LinearLayoutManager) {
        findViewById<RecyclerView>(R.id.rv_top_nse_profile).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Upward scrolls (dy < 0) and layout passes with dy = 0 never trigger paging.
                if (dy > 0) {
                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()
                    if (!loading) {
                        // The last item is visible when the first visible position plus the
                        // visible child count reaches the item count. For example, first visible
                        // 12 plus 8 children with 20 items gives 20 >= 20.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            // pages hold 20 rows; load the next one only once the current page is full
                            if (mCurrentPageNo == (totalItemCount / 20)) {
                                // Worked case: after page 1 with 20 items, 20/20 = 1 matches page
                                // 1, so page 2 is requested. If the adapter then holds 33 items,
                                // 33/20 = 1 no longer matches page 2 and paging stops. loading is
                                // set first so further scroll events are ignored until the
                                // response arrives.
                                loading = true
                                mCurrentPageNo += 1
                                callNseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Attaches the given manager and a new adapter holding an empty list; later responses fill it
     * through updateList. Calling this again would replace the adapter and drop its rows.
     */
    private fun setTopNseProfileAdapter(mLayoutManager: LinearLayoutManager) {
        val rvList = findViewById<RecyclerView>(R.id.rv_top_nse_profile)
        rvList.layoutManager = mLayoutManager
        mInvestProfileAdapter = ChooseTopSchemeNseProfileAdapter(
            this, ArrayList(), this
        )
        rvList.adapter = mInvestProfileAdapter
    }

    /**
     * First step of the client path. It asks for the investor's client info, stores the returned
     * appid in the session and passes it to callAppIInApi, which fills the list. On success the
     * shimmer started here keeps running until callAppIInApi's response or error stops it.
     */
    private fun callClientInfoApi() {
        findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).startShimmerAnimation()
        findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).visibility =
            View.VISIBLE
        var mUrl = ""
        try {
            val mJSONObject = JSONObject()
            mJSONObject.put(
                "uid",
                if (mSession!!.hasLoging && mSession?.loginType == "broker") AppApplication.mJsonObjectClient.optString(
                    "uid"
                ) else mSession!!.uid
            )
            // The investor is the client chosen by a logged-in broker (uid from
            // AppApplication.mJsonObjectClient), otherwise the session's own uid. It travels in
            // the query string, so the GET has no body.
            mUrl =
                "https://" +
                        "${mSession!!.userBrokerDomain}" +
                        mSession!!.hostingPath +
                        Config.GET_CLIENT_INFO_API + "?investorUid=" +
                        if (mSession!!.hasLoging && mSession?.loginType == "broker") AppApplication.mJsonObjectClient.optString(
                            "uid"
                        ) else mSession!!.uid

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        val listener = Response.Listener<String> { response ->
            try {
                // A body that is not JSON throws JSONException here; it is only printed and
                // nothing on screen changes.
                val mJsonObject = JSONObject(response)
                mUrl?.let {
                    insertApiData(
                        it, "GET REQUEST API CONTAINS REQ IN URL",
                        mJsonObject.toString(),
                        TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_CLIENT_INFO_API
                    )
                }
                val mResult = mJsonObject.optJSONObject("result")
                val mStatus = mJsonObject.optInt("status")
                // Status 0 means success; any other value shows the server's message as a
                // snackbar. A success without a result object does nothing further.
                when (mStatus) {
                    0 -> {
                        if (mResult != null) {
                            // The appid is saved in the session before the follow-up call is made
                            // with the same value.
                            mSession!!.setAppId(mResult.optString("appid"))
                            callAppIInApi(mResult.optString("appid"))
                        }
                    }
                    else -> {
                        UtilityKotlin.onSnackFailure(
                            findViewById<RecyclerView>(R.id.rv_top_nse_profile),
                            mJsonObject.optString("message"),
                            this@ChooseTopSchemeNseProfileActivity
                        )
                    }
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // For an error with a response body, the body is parsed as JSON and its "error" field is
        // shown. A NoConnectionError shows the no-internet text. Any other failure, such as a
        // timeout without a response, only stops the shimmer.
        val errorListener = Response.ErrorListener { error ->
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).visibility =
                View.GONE
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val responseBody = String(error.networkResponse.data, charset("utf-8"))
                // Wrapping the body in a VolleyError and reading message back just carries the
                // body text into the JSON parser.
                val errorObject = VolleyError(responseBody)
                try {
                    if (errorObject.message != null) {
                        val jsonObjError =
                            JSONObject(
                                errorObject.message.toString()
                            )
                        UtilityKotlin.onSnackFailure(
                            findViewById<RecyclerView>(R.id.rv_top_nse_profile),
                            jsonObjError.optString("error"),
                            this@ChooseTopSchemeNseProfileActivity
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(
                    findViewById<RecyclerView>(R.id.rv_top_nse_profile),
                    resources.getString(R.string.no_internet),
                    this@ChooseTopSchemeNseProfileActivity
                )
            }
        }
        @Suppress("UNCHECKED_CAST") val strReq: StringRequest =
            object : StringRequest(Request.Method.GET, mUrl, listener, errorListener) {
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["User-Agent"] = "MintApp"
                    headers["cookie"] =
                        "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                    headers["Referer"] =
                        ("https://" + "${mSession!!.userBrokerDomain}" + mSession!!.hostingPath).replace(
                            "api/",
                            ""
                        )
                    return headers
                }
            }

        // Volley uses the 50000 ms timeout for the attempt and calls retry after a timeout or auth
        // failure. Throwing from retry ends the request, so it is never retried and errorListener
        // receives the failure.
        strReq.retryPolicy =
            object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 0
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {

                    // A 401 also raises the shared session-expired dialog. retry runs on a Volley
                    // network thread, hence runOnUiThread; the error listener still runs
                    // afterwards with the same error.
                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(
                                this@ChooseTopSchemeNseProfileActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                        }
                    }
                    throw error
                }
            }

        // All calls share one request queue, created on first use and stopped in onDestroy.
        val queue = requestQueue()

        queue.add(strReq)
    }

    /**
     * Second step of the client path. It fetches the profiles registered under the given appid and
     * shows them as client rows, or shows the empty view if there are none.
     */
    private fun callAppIInApi(mAppId: String) {
        var mUrl = ""
        try {
            val mJSONObject = JSONObject()
            val mUid =
                if (mSession!!.hasLoging && mSession?.loginType == "broker") AppApplication.mJsonObjectClient.optString(
                    "uid"
                ) else mSession!!.uid
            val mLevelNo =
                if (mSession!!.hasLoging && mSession?.loginType == "broker") AppApplication.mJsonObjectClient.optString(
                    "levelNo"
                ) else mSession!!.levelNo
            mJSONObject.put("uid", mUid)
            mJSONObject.put("levelNo", mLevelNo)
            // The query carries appid, type 1 and selectedUser. selectedUser is the JSON text of
            // uid and levelNo, both chosen the same way as the investor in callClientInfoApi, e.g.
            // selectedUser={"uid":"7","levelNo":"2"}.
            mUrl =
                "https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.GET_IIN_BY_APP_ID_API +
                        "?appid=" + mAppId +
                        "&type=" + "1" + "&selectedUser=" + mJSONObject
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        val listener = Response.Listener<String> { response ->

            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).visibility =
                View.GONE
            try {
                val mJsonObject = JSONObject(response)
                findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).stopShimmerAnimation()
                findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).visibility =
                    View.GONE
                val mStatus = mJsonObject.optInt("status")
                when (mStatus) {
                    0 -> {
                        val mArrayList = ArrayList<JSONObject>()
                        val mArray = mJsonObject.optJSONArray("result")
                        // The log entry stores only the result array. When result is missing it is
                        // logged as the text null, because Kotlin's toString on a null reference
                        // returns that.
                        mUrl?.let {
                            insertApiData(
                                it, "GET REQUEST API CONTAINS REQ IN URL",
                                mArray.toString(),
                                TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                                Config.GET_IIN_BY_APP_ID_API
                            )
                        }
                        if (mArray != null) {
                            for (i in 0 until mArray.length()) {
                                val mOtp = mArray.getJSONObject(i)
                                mArrayList.add(mOtp)
                            }
                        }
                        // updateList gets "client" as the row kind and false for search, since
                        // this path has no search. An empty or missing array shows the no-profile
                        // view instead.
                        if (mArrayList.size > 0) {
                            mInvestProfileAdapter.updateList(mArrayList, "client", false)
                            findViewById<View>(R.id.no_inv_profile_top_scheme_nse).visibility =
                                View.GONE
                        } else {
                            findViewById<View>(R.id.no_inv_profile_top_scheme_nse).visibility =
                                View.VISIBLE
                        }
                    }
                    else -> {
                        // A non-zero status shows both the no-profile view and the server's
                        // message.
                        findViewById<View>(R.id.no_inv_profile_top_scheme_nse).visibility =
                            View.VISIBLE
                        UtilityKotlin.onSnackFailure(
                            findViewById<RecyclerView>(R.id.rv_top_nse_profile),
                            mJsonObject.optString("message"),
                            this@ChooseTopSchemeNseProfileActivity
                        )
                    }
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Same error handling as callClientInfoApi, except the body is parsed without first
        // checking the message for null.
        val errorListener = Response.ErrorListener { error ->
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).visibility =
                View.GONE
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val responseBody = String(error.networkResponse.data, charset("utf-8"))
                val errorObject = VolleyError(responseBody)
                try {
                    val jsonObjError = JSONObject(errorObject.message.toString())
                    UtilityKotlin.onSnackFailure(
                        findViewById<RecyclerView>(R.id.rv_top_nse_profile),
                        jsonObjError.optString("error"),
                        this@ChooseTopSchemeNseProfileActivity
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(
                    findViewById<RecyclerView>(R.id.rv_top_nse_profile),
                    resources.getString(R.string.no_internet),
                    this@ChooseTopSchemeNseProfileActivity
                )
            }
        }

        // Same headers and no-retry policy as in callClientInfoApi.
        @Suppress("UNCHECKED_CAST") val strReq: StringRequest =
            object : StringRequest(Request.Method.GET, mUrl, listener, errorListener) {
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["User-Agent"] = "MintApp"
                    headers["cookie"] =
                        "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                    headers["Referer"] =
                        ("https://" + "${mSession!!.userBrokerDomain}" + mSession!!.hostingPath).replace(
                            "api/",
                            ""
                        )
                    return headers
                }
            }
        strReq.retryPolicy =
            object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 0
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {

                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(
                                this@ChooseTopSchemeNseProfileActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                        }
                    }
                    throw error
                }
            }

        val queue = requestQueue()
        queue.add(strReq)
    }

    /**
     * Requests one 20-row page of the broker's NSE profiles, filtered by search text and sorted by
     * name ascending, and hands the result to setProfileData. It is called by the first load, the
     * search listener (isSearchEnables true), the scroll listener and the IIN dialog reload. The
     * mSearchTopScheme parameter shadows the field of the same name.
     */
    private fun callNseBrokerProfileApi(
        mSearchTopScheme: String, pageNo: Int,
        isSearchEnables: Boolean
    ) {
        // The page recorded here at request time is what the error handler compares against when
        // it rolls back.
        this.mCurrentPageNo = pageNo
        // Page 1 uses the full-screen shimmer. Later pages keep the shimmer off and show the
        // bottom loader instead.
        if (pageNo > 1) {
            findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToShow()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).visibility =
                View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToHide()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).startShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).visibility =
                View.VISIBLE
        }
        // searchFor is form-encoded and each "+" is then turned into %20, so "tax saver" becomes
        // tax%20saver. A literal "+" is already encoded as %2B and is not affected. The endpoint
        // constant is followed directly by searchFor=, with no "?" added here.
        val requestsUrl =
            "https://" + "${mSession!!.userBrokerDomain}" + mSession!!.hostingPath + Config.GET_NSE_BROKER_PROFILE_API +
                    "searchFor=" + URLEncoder.encode(mSearchTopScheme, "UTF-8").replace("+", "%20") +
                    "&status=" + "YES" +
                    "&pageSize=" + "20" +
                    "&currentPage=" + pageNo + "&orderBy=" + "name" +
                    "&orderByDesc=false"

        // Every response clears loading and hides both loaders before parsing, so a bad body
        // cannot leave paging blocked.
        val listener = Response.Listener<String> { response ->
            loading = false
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).visibility =
                View.GONE
            findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToHide()
            try {

                val mProfileJsonObject = JSONObject(response)

                // The whole response is logged, unlike callAppIInApi, which logs only its result
                // array.
                insertApiData(
                    requestsUrl, "GET REQUEST API CONTAINS REQ IN URL",
                    mProfileJsonObject.toString(),
                    TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                    Config.GET_NSE_BROKER_PROFILE_API
                )

                when (mProfileJsonObject.optInt("status")) {
                    0 -> {
                        val mResultJsonObj = mProfileJsonObject.optJSONObject("result")
                        if (mResultJsonObj != null) {
                            // totalItemOfRows must be stored before setProfileData runs, because
                            // that method reads it to choose between the list and the empty view.
                            this.totalItemOfRows = mResultJsonObj.optInt("totalNoRows")
                            setProfileData(mResultJsonObj, isSearchEnables)
                        }
                    }
                    else -> {
                        // A non-zero status shows the no-profile view and the server's message.
                        findViewById<View>(R.id.no_inv_profile_top_scheme_nse).visibility =
                            View.VISIBLE
                        loading = false
                        findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).stopShimmerAnimation()
                        findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).visibility =
                            View.GONE
                        findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToHide()
                        UtilityKotlin.onSnackFailure(
                            findViewById<RecyclerView>(R.id.rv_top_nse_profile),
                            mProfileJsonObject.optString("message"), this
                        )
                    }
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        val errorListener = Response.ErrorListener { error ->
            loading = false
            // Rolls the page back so the same page can be requested again. For example, page 3
            // fails while mCurrentPageNo is 3, so it returns to 2 and the next scroll to the end
            // asks for page 3 again. If another call has since changed mCurrentPageNo (a new
            // search resets it to 1), it is left alone.
            if (pageNo > 1 && mCurrentPageNo == pageNo) mCurrentPageNo = pageNo - 1
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top_nse_profile).visibility =
                View.GONE
            findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToHide()

            // Same body and no-connection handling as the other requests.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val responseBody = String(error.networkResponse.data, charset("utf-8"))
                val errorObject = VolleyError(responseBody)
                try {
                    val jsonObjError = JSONObject(errorObject.message.toString())
                    UtilityKotlin.onSnackFailure(
                        findViewById<RecyclerView>(R.id.rv_top_nse_profile),
                        jsonObjError.optString("error"),
                        this@ChooseTopSchemeNseProfileActivity
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(
                    findViewById<RecyclerView>(R.id.rv_top_nse_profile),
                    resources.getString(R.string.no_internet),
                    this@ChooseTopSchemeNseProfileActivity
                )
            }
        }

        // Same headers and no-retry policy as in callClientInfoApi.
        @Suppress("UNCHECKED_CAST") val strReq: StringRequest =
            object : StringRequest(Request.Method.GET, requestsUrl, listener, errorListener) {
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["User-Agent"] = "MintApp"
                    headers["cookie"] =
                        "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                    headers["Referer"] =
                        ("https://" + "${mSession!!.userBrokerDomain}" + mSession!!.hostingPath).replace(
                            "api/",
                            ""
                        )
                    return headers
                }
            }
        strReq.retryPolicy =
            object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 0
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {

                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(
                                this@ChooseTopSchemeNseProfileActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                        }
                    }
                    throw error
                }
            }

        val queue = requestQueue()

        queue.add(strReq)


    }

    /**
     * Copies the page's data array into mProfileList and pushes it to the adapter as broker rows.
     * A missing data array changes nothing, so the list and the empty view stay as they were.
     */
    private fun setProfileData(mProfile: JSONObject, isSearchEnables: Boolean) {
        val mArray = mProfile.optJSONArray("data")
        // Clearing first means mProfileList never accumulates pages; after page 2 with 20 rows it
        // holds exactly those 20.
        if (!mProfileList.isNullOrEmpty()) {
            mProfileList.clear()
        }
        if (mArray != null) {
            for (i in 0 until mArray.length()) {
                val mOtp = mArray.getJSONObject(i)
                mProfileList.add(mOtp)
            }
            // The choice uses the server's total, not the page size. A page with rows but
            // totalNoRows 0 shows the empty view, while a page with no rows but a positive total
            // still calls updateList.
            if (this.totalItemOfRows > 0) {
                mInvestProfileAdapter.updateList(mProfileList, "broker", isSearchEnables)
                findViewById<View>(R.id.no_inv_profile_top_scheme_nse).visibility = View.GONE
            } else {
                findViewById<View>(R.id.no_inv_profile_top_scheme_nse).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Forwards the selected profile JSON as dataNse, plus profileSelected true, on top of the
     * extras this screen received, to TopSchemeNewNseTransaction. A null row is sent as the text
     * null. This screen is not finished, so Back returns to the list. Because mBundle is reused, a
     * later pick overwrites both keys.
     */
    override fun onItemClick(position: Int, status: JSONObject?) {
        mBundle.putString("dataNse", status.toString())
        mBundle.putBoolean("profileSelected", true)
        val nextScreen = Intent(
            this@ChooseTopSchemeNseProfileActivity,
            TopSchemeNewNseTransaction::class.java
        )
        nextScreen.putExtras(mBundle)
        startActivity(nextScreen)
    }

    override fun onCheckClick(position: Int, status: JSONObject?) {
        // A null row skips the IIN status check.
        val mNseId = status?.optString("nseid")
        mNseId?.let { callCheckIinStatus(it) }

    }

    override fun onProfileItemClick(position: Int) {
        // Reads the row from the adapter's mDataList by position and casts it, so this throws
        // unless the position is valid and the element is a JSONObject. The broker domain and the
        // row's JSON text are passed to IncompleteProfileActivity.
        val mJsonObject = mInvestProfileAdapter.mDataList[position] as JSONObject
        val nextScreen = Intent(
            this@ChooseTopSchemeNseProfileActivity,
            IncompleteProfileActivity::class.java
        )
        nextScreen.putExtra("domain_name", mSession?.userBrokerDomain)
        nextScreen.putExtra("result", mJsonObject.toString())
        startActivity(nextScreen)
    }

    /**
     * Shows the IIN status result in a custom dialog. The title is the activation status (blank
     * when the check reported a failure) and the body is the server's message. Tapping the done
     * view closes the dialog and reloads the list using the same rule as onCreate.
     */
    fun showIInDialog(msg: String, title: String) {
        val builder = AlertDialog.Builder(this)
        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.dialog_iin, null)
        builder.setView(view)
        val alertDialog = builder.create()
        val message = view.findViewById<TextView>(R.id.textView33)
        message.text = msg

        val done = view.findViewById<TextView>(R.id.textView36)
        val activationStatus = view.findViewById<TextView>(R.id.textView30)
        activationStatus.text = title
        // Selecting the TextView is what starts marquee scrolling when its layout uses marquee
        // ellipsizing.
        message.isSelected = true

        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog background.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        done.setOnClickListener {
            alertDialog.dismiss()

            // The reload requests mCurrentPageNo rather than page 1. After paging, it therefore
            // fetches the last requested page and shows the bottom loader.
            if (mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals(
                    "client", true
                )
            ) {
                setRecyclerViewScrollListener(mLayoutManager)
                findViewById<ImageView>(R.id.iv_search_nse_profile).visibility =
                    View.VISIBLE
                this.callNseBrokerProfileApi(
                    mSearchTopScheme,
                    this.mCurrentPageNo,
                    false
                )
            } else {
                findViewById<ImageView>(R.id.iv_search_nse_profile).visibility =
                    View.GONE
                this.callClientInfoApi()
            }
        }
        alertDialog.show()
    }

    /**
     * Asks the server for the IIN activation status of one nseid and shows the answer through
     * showIInDialog; request errors appear as snackbars instead.
     */
    private fun callCheckIinStatus(mNseId: String) {
        progressBar.show(
            this@ChooseTopSchemeNseProfileActivity,
            "Checking your IIN status...",
            R.drawable.ic_form_submit
        )
        // The broker or client endpoint is chosen by loginType alone, without the COMING_FROM_PATH
        // check used for the list. A broker on the client path therefore still queries the broker
        // endpoint.
        val mUrl = if (mSession?.loginType == "broker") {
            "https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.GET_BROKER_IIN_STATUS +
                    "?nseid=" + mNseId
        } else {
            "https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.GET_CLIENT_IIN_STATUS +
                    "?nseid=" + mNseId
        }

        // The progress dialog is dismissed first, on both success and error.
        val listener = Response.Listener<String> { response ->
            progressBar.dialog.dismiss()
            try {
                val mJsonObject = JSONObject(response)

                // Status 0 passes result.activationStatus as the dialog title; any other status
                // shows the message with an empty title. Both paths open the dialog, so both lead
                // to the list reload when done is tapped.
                when (mJsonObject.optInt("status")) {
                    0 -> {
                        val result = mJsonObject.optJSONObject("result")
                        val status = result.optString("activationStatus")
                        val msg = mJsonObject.optString("message")
                        showIInDialog(msg, status)
                    }
                    else -> {
                        val msg = mJsonObject.optString("message")
                        showIInDialog(msg, "")
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Same body and no-connection handling as the list requests.
        val errorListener = Response.ErrorListener { error ->
            progressBar.dialog.dismiss()
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val responseBody = String(error.networkResponse.data, charset("utf-8"))
                val errorObject = VolleyError(responseBody)
                try {
                    val jsonObjError = JSONObject(errorObject.message.toString())
                    UtilityKotlin.onSnackFailure(
                        findViewById<RecyclerView>(R.id.rv_top_nse_profile),
                        jsonObjError.optString("error"),
                        this@ChooseTopSchemeNseProfileActivity
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(
                    findViewById<RecyclerView>(R.id.rv_top_nse_profile),
                    resources.getString(R.string.no_internet),
                    this@ChooseTopSchemeNseProfileActivity
                )
            }
        }

        // Same headers and no-retry policy as in callClientInfoApi.
        @Suppress("UNCHECKED_CAST") val strReq: StringRequest =
            object : StringRequest(Request.Method.GET, mUrl, listener, errorListener) {
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["User-Agent"] = "MintApp"
                    headers["cookie"] =
                        "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                    headers["Referer"] =
                        ("https://" + "${mSession!!.userBrokerDomain}" + mSession!!.hostingPath).replace(
                            "api/",
                            ""
                        )
                    return headers
                }
            }
        strReq.retryPolicy =
            object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 0
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {

                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(
                                this@ChooseTopSchemeNseProfileActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                        }
                    }
                    throw error
                }
            }

        val queue = requestQueue()

        queue.add(strReq)
    }
}
