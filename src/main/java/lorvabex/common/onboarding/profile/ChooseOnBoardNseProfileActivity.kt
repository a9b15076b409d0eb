/*
 * Shows the investor profiles a user can pick on the NSE onboarding path. For some multi-exchange
 * sessions it instead passes its launch extras on to CommonExchangeNewPurchase and closes at once.
 * A broker session not coming from the client path loads profiles 20 per page from the broker
 * profile endpoint; the search box and a scroll listener share mCurrentPageNo, mSearchTopScheme
 * and the loading flag to fetch later pages. Other sessions fetch client info to get an appid,
 * then the IIN list for that appid. Each parsed success response is stored through insertApiData,
 * and taps reported by the adapter open a transaction, profile, mandate or IIN status check.
 */
package lorvabex.common.onboarding.profile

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
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.shimmer.ShimmerFrameLayout
import com.iw.wealthtracker.R
import com.wang.avi.AVLoadingIndicatorView
import lorvabex.activity.AppApplication
import lorvabex.client.fragments.mandate.NseMandateFormActivity
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.common.onboarding.CommonExchangeNewPurchase
import lorvabex.common.onboarding.IncompleteProfileActivity
import lorvabex.common.onboarding.OnBoardingActivity
import lorvabex.common.onboarding.transaction.OnBoardNewNseTransactionActivity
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
 * Acts as the adapter's click listener: the adapter is built with this activity as its callback,
 * so onItemClick, onCheckClick, onProfileItemClick and onMandateItemClick below are entered from
 * row taps, never called from inside this class.
 */
class ChooseOnBoardNseProfileActivity : AppCompatActivity(),
    ChooseOnBoardNseProfileAdapter.OnItemClickListener {

    /**
     * Created only in setOnBoardNseProfileAdapter. Every response handler that fills the list
     * calls updateList on it, so the adapter must be set up before any profile request is queued,
     * which onCreate does in each branch that loads data.
     */
    private lateinit var mInvestProfileAdapter: ChooseOnBoardNseProfileAdapter
    /**
     * Holds the launch extras. The forwarding branches add a "type" key to it before handing it
     * on, and onItemClick adds the chosen profile to it, so keys added by one tap remain for the
     * next.
     */
    private lateinit var mBundle: Bundle
    /**
     * Assigned in onCreate before any request is sent; insertApiData dereferences it with !! on a
     * disk thread, so a response handled before onCreate set it would throw there.
     */
    private var db: ApiDataBase? = null
    /**
     * Records one request and response pair for the debug log, always under the label "Investment
     * Profile". The insert is handed to the disk executor so the database write happens off the
     * thread that delivered the network response.
     */
    private fun insertApiData(
        url: String, req: String, res: String, timeStamp: String, endPoint: String
    ) {
        val apiDataModel =
            ApiDataModel(url, req, res, "Investment Profile", timeStamp, endPoint)
        AppExecutors.getInstance().diskIO()
            .execute {
                db!!.apiDao().insertApiData(apiDataModel)
            }
    }
    var mSession: AppSession? = null
    /**
     * Guards scroll paging: the scroll listener sets it before asking for the next page and both
     * the success and error handlers of the broker call clear it, so at most one scroll-triggered
     * page request is waiting at a time.
     */
    private var loading = false
    /**
     * Filled from the layout manager on each downward scroll, together with totalItemCount and
     * pastVisiblesItems, to decide whether the last loaded row has come into view.
     */
    private var visibleItemCount = 0
    private var totalItemCount = 0
    /**
     * Server-reported total row count (totalNoRows) of the latest broker response; setProfileData
     * uses it, not the page size, to choose between the list and the empty view.
     */
    private var totalItemOfRows = 0
    private var pastVisiblesItems = 0
    var mRequestCount: Int = 0
    /**
     * Shared progress dialog shown only while an IIN status check is running; both listeners of
     * that request dismiss it.
     */
    val progressBar = CustomProgressBar()
    /**
     * Created on first use by a request. onDestroy checks isInitialized so that a screen which
     * sent no request does not build a queue just to stop it.
     */
    private val mRequestQueue = lazy { Volley.newRequestQueue(applicationContext) }
    /**
     * One-based page index sent as currentPage. The search listener resets it to 1, the scroll
     * listener increments it, and callNseBrokerProfileApi writes its argument back into it.
     */
    private var mCurrentPageNo = 1
    /**
     * Holds only the rows of the latest broker response, because setProfileData clears it before
     * copying the new page in.
     */
    private var mProfileList = ArrayList<JSONObject>()
    /**
     * Current search text; empty at start, so the first broker request sends an empty searchFor
     * value.
     */
    private var mSearchTopScheme = ""

    /**
     * Set from the "forWhich" extra. The value "newPayment" hides the add-profile button, changes
     * the instruction text and makes onItemClick open a transaction. It is passed to the adapter
     * when the adapter is built, so it has to be read before setOnBoardNseProfileAdapter runs,
     * which is the order onCreate keeps.
     */
    private var forWhichComeOnThisScreen = ""
    /**
     * One layout manager is shared by the adapter setup and the scroll listener, so the counts the
     * listener reads belong to the list actually on screen.
     */
    val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_onboard_nse_profile)

        // Opened before any request is queued so that insertApiData has a database to write to.
        db = ApiDataBase.getInstance(applicationContext)

        mSession = AppSession.getInstance(this)
        mBundle = Bundle()
        // The screen requires launch extras: started without any, the !! throws here before the
        // layout can be used.
        mBundle = intent.extras!!
        // With purpose "showProfile" the list is always shown, whatever exchange flags the session
        // has; otherwise the multi-exchange flags decide below.
        if (mBundle.getString("purpose") == "showProfile") {
            // A "newPayment" launch hides the add-profile button and shows the please-select
            // instruction; the route check below can overwrite both.
            if (intent.hasExtra("forWhich")) {
                forWhichComeOnThisScreen = intent.getStringExtra("forWhich").toString()
                if (forWhichComeOnThisScreen == "newPayment"){
                    findViewById<TextView>(R.id.tv_add_profile).visibility = View.GONE
                    findViewById<TextView>(R.id.tvInstruction1).text = getString(R.string.please_select)
                }
            }

            // Route "mp" shows the add-profile button (unless it is a new payment), wires the add
            // and create buttons to OnBoardingActivity with the same route, and makes "do it
            // later" act as back. Any other route hides the add button. With no route extra,
            // visibility stays as the layout sets it.
            if(intent.hasExtra("route")){
                if (intent.getStringExtra("route") == "mp"){
                    if (forWhichComeOnThisScreen == "newPayment"){
                        findViewById<TextView>(R.id.tv_add_profile).visibility = View.GONE
                        findViewById<TextView>(R.id.tvInstruction1).text = getString(R.string.please_select)
                    }else{
                        findViewById<TextView>(R.id.tv_add_profile).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvInstruction1).text = getString(R.string.profile_Desc)

                    }
                   findViewById<TextView>(R.id.tv_add_profile).setOnClickListener {
                        val intent = Intent(this, OnBoardingActivity::class.java)
                        intent.putExtra("route", "mp")
                        startActivity(intent)
                    }

                    findViewById<TextView>(R.id.tv_create_profile).setOnClickListener {
                        val intent = Intent(this, OnBoardingActivity::class.java)
                        intent.putExtra("route", "mp")
                        startActivity(intent)
                    }

                    findViewById<TextView>(R.id.tv_do_it_later).setOnClickListener {
                        onBackPressed()
                    }
                }else{
                    findViewById<TextView>(R.id.tv_add_profile).visibility=View.GONE                }
            }
            findViewById<ImageView>(R.id.iv_back_inv_profile_nse).setOnClickListener {
                onBackPressed()
            }
            // The adapter is attached before either API call so the first response already has a
            // list to fill.
            setOnBoardNseProfileAdapter(mLayoutManager)

            //call for Broker Profile API
            if (mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals(
                    "client",
                    true
                )
            ) {
                setRecyclerViewScrollListener(mLayoutManager)
                findViewById<ImageView>(R.id.iv_search_nse_profile).visibility = View.VISIBLE
                // First page, empty search text and isSearchEnable false, so the adapter is told
                // this load is not a search result.
                callNseBrokerProfileApi(mSearchTopScheme,mCurrentPageNo, false)

            } else {
                // call for client  profile Api
                findViewById<ImageView>(R.id.iv_search_nse_profile).visibility = View.GONE
                callClientInfoApi()
            }
            // Each tap flips the search view and the toolbar title to opposite visibility, then
            // calls searchTopScheme, which sets the search listeners again; the setters replace
            // earlier listeners, so repeated taps do not stack them.
            findViewById<ImageView>(R.id.iv_search_nse_profile).setOnClickListener {
                findViewById<SearchView>(R.id.sv_top_scheme).visibility =
                    if (findViewById<SearchView>(R.id.sv_top_scheme).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_nse).visibility =
                    if (findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_nse).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                searchTopScheme()
            };

        } else {
            // A session without multiple exchanges gets exactly the same list setup as the
            // showProfile branch.
            if (!mSession!!.hasMultiExchange) {
                if (intent.hasExtra("forWhich")) {
                    forWhichComeOnThisScreen = intent.getStringExtra("forWhich").toString()
                    if (forWhichComeOnThisScreen == "newPayment"){
                        findViewById<TextView>(R.id.tv_add_profile).visibility = View.GONE
                        findViewById<TextView>(R.id.tvInstruction1).text = getString(R.string.please_select)
                    }
                }

                if(intent.hasExtra("route")){
                    if (intent.getStringExtra("route") == "mp"){
                        if (forWhichComeOnThisScreen == "newPayment"){
                            findViewById<TextView>(R.id.tv_add_profile).visibility = View.GONE
                            findViewById<TextView>(R.id.tvInstruction1).text = getString(R.string.please_select)
                        }else{
                            findViewById<TextView>(R.id.tv_add_profile).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvInstruction1).text = getString(R.string.profile_Desc)

                        }
                        findViewById<TextView>(R.id.tv_add_profile).setOnClickListener {
                            val intent = Intent(this, OnBoardingActivity::class.java)
                            intent.putExtra("route", "mp")
                            startActivity(intent)
                        }

                        findViewById<TextView>(R.id.tv_create_profile).setOnClickListener {
                            val intent = Intent(this, OnBoardingActivity::class.java)
                            intent.putExtra("route", "mp")
                            startActivity(intent)
                        }

                        findViewById<TextView>(R.id.tv_do_it_later).setOnClickListener {
                            onBackPressed()
                        }
                    }else{
                        findViewById<TextView>(R.id.tv_add_profile).visibility=View.GONE                }
                }
                findViewById<ImageView>(R.id.iv_back_inv_profile_nse).setOnClickListener {
                    onBackPressed()
                }
                setOnBoardNseProfileAdapter(mLayoutManager)

                //call for Broker Profile API
                if (mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals(
                        "client",
                        true
                    )
                ) {
                    setRecyclerViewScrollListener(mLayoutManager)
                    findViewById<ImageView>(R.id.iv_search_nse_profile).visibility = View.VISIBLE
                    callNseBrokerProfileApi(mSearchTopScheme,mCurrentPageNo, false)

                } else {
                    // call for client  profile Api
                    findViewById<ImageView>(R.id.iv_search_nse_profile).visibility = View.GONE
                    callClientInfoApi()
                }
                findViewById<ImageView>(R.id.iv_search_nse_profile).setOnClickListener {
                    findViewById<SearchView>(R.id.sv_top_scheme).visibility =
                        if (findViewById<SearchView>(R.id.sv_top_scheme).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_nse).visibility =
                        if (findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_nse).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    searchTopScheme()
                };
            } else {
                // With several exchanges the opted flags choose the route. For example BSE and NSE
                // opted without MFU matches the second test; MFU with BSE matches the first nested
                // test; only NSE opted falls through to the final else. The traced cases all
                // forward.
                if (mSession!!.hasBseOpted && mSession!!.hasNseOpted && mSession!!.hasMfuOpted) {
                    startActivity(
                        Intent(
                            this,
                            CommonExchangeNewPurchase::class.java
                        ).apply {
                            // The "type" key is written into mBundle and the whole bundle is
                            // copied onto the intent, so the next screen receives the original
                            // extras plus type "onboard_normal".
                            mBundle.putString("type", "onboard_normal")
                            this.putExtras(mBundle)
                        })
                    // Finishing right after starting the next screen keeps this one out of the
                    // back stack, so back from CommonExchangeNewPurchase does not land here.
                    finish()
                } else if (mSession!!.hasBseOpted && mSession!!.hasNseOpted) {
                    startActivity(
                        Intent(
                            this,
                            CommonExchangeNewPurchase::class.java
                        ).apply {
                            mBundle.putString("type", "onboard_normal")
                            this.putExtras(mBundle)
                        })
                    finish()
                } else if (mSession!!.hasMfuOpted) {
                    if (mSession!!.hasBseOpted && mSession!!.hasMfuOpted) {
                        startActivity(
                            Intent(
                                this,
                                CommonExchangeNewPurchase::class.java
                            ).apply {
                                mBundle.putString("type", "onboard_normal")
                                this.putExtras(mBundle)
                            })
                        finish()
                    } else if (mSession!!.hasNseOpted) {
                        if (mSession!!.hasNseOpted && mSession!!.hasMfuOpted) {
                            startActivity(
                                Intent(
                                    this,
                                    CommonExchangeNewPurchase::class.java
                                ).apply {
                                    mBundle.putString("type", "onboard_normal")
                                    this.putExtras(mBundle)
                                })
                            finish()
                        } else if (mSession!!.hasBseOpted) {

                            if (intent.hasExtra("forWhich")) {
                                forWhichComeOnThisScreen = intent.getStringExtra("forWhich").toString()
                                if (forWhichComeOnThisScreen == "newPayment"){
                                    findViewById<TextView>(R.id.tv_add_profile).visibility = View.GONE
                                    findViewById<TextView>(R.id.tvInstruction1).text = getString(R.string.please_select)
                                }
                            }

                            if(intent.hasExtra("route")){
                                if (intent.getStringExtra("route") == "mp"){
                                    if (forWhichComeOnThisScreen == "newPayment"){
                                        findViewById<TextView>(R.id.tv_add_profile).visibility = View.GONE
                                        findViewById<TextView>(R.id.tvInstruction1).text = getString(R.string.please_select)
                                    }else{
                                        findViewById<TextView>(R.id.tv_add_profile).visibility = View.VISIBLE
                                        findViewById<TextView>(R.id.tvInstruction1).text = getString(R.string.profile_Desc)

                                    }
                                    findViewById<TextView>(R.id.tv_add_profile).setOnClickListener {
                                        val intent = Intent(this, OnBoardingActivity::class.java)
                                        intent.putExtra("route", "mp")
                                        startActivity(intent)
                                    }

                                    findViewById<TextView>(R.id.tv_create_profile).setOnClickListener {
                                        val intent = Intent(this, OnBoardingActivity::class.java)
                                        intent.putExtra("route", "mp")
                                        startActivity(intent)
                                    }

                                    findViewById<TextView>(R.id.tv_do_it_later).setOnClickListener {
                                        onBackPressed()
                                    }
                                }else{
                                    findViewById<TextView>(R.id.tv_add_profile).visibility=View.GONE                }
                            }
                            findViewById<ImageView>(R.id.iv_back_inv_profile_nse).setOnClickListener {
                                onBackPressed()
                            }
                            setOnBoardNseProfileAdapter(mLayoutManager)

                            //call for Broker Profile API
                            if (mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals(
                                    "client",
                                    true
                                )
                            ) {
                                setRecyclerViewScrollListener(mLayoutManager)
                                findViewById<ImageView>(R.id.iv_search_nse_profile).visibility =
                                    View.VISIBLE
                                callNseBrokerProfileApi(mSearchTopScheme,mCurrentPageNo, false)

                            } else {
                                // call for client  profile Api
                                findViewById<ImageView>(R.id.iv_search_nse_profile).visibility =
                                    View.GONE
                                callClientInfoApi()
                            }
                            findViewById<ImageView>(R.id.iv_search_nse_profile).setOnClickListener {
                                findViewById<SearchView>(R.id.sv_top_scheme).visibility =
                                    if (findViewById<SearchView>(R.id.sv_top_scheme).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                                findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_nse).visibility =
                                    if (findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_nse).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                                searchTopScheme()
                            };
                        } else {
                            startActivity(
                                Intent(
                                    this,
                                    CommonExchangeNewPurchase::class.java
                                ).apply {
                                    mBundle.putString("type", "onboard_normal")
                                    this.putExtras(mBundle)
                                })
                            finish()
                        }
                    } else {
                        startActivity(
                            Intent(
                                this,
                                CommonExchangeNewPurchase::class.java
                            ).apply {
                                mBundle.putString("type", "onboard_normal")
                                this.putExtras(mBundle)
                            })
                        finish()
                    }
                } else {
                    startActivity(
                        Intent(
                            this,
                            CommonExchangeNewPurchase::class.java
                        ).apply {
                            mBundle.putString("type", "onboard_normal")
                            this.putExtras(mBundle)
                        })
                    finish()
                }
            }
        }
    }

    /**
     * Connects the search view to the activity's searchable configuration and installs the focus
     * and text listeners that drive search-based reloads of the broker list.
     */
    private fun searchTopScheme() {
        val searchManager =
            getSystemService(Context.SEARCH_SERVICE) as SearchManager
        findViewById<SearchView>(R.id.sv_top_scheme).setSearchableInfo(
            searchManager.getSearchableInfo(
                componentName
            )
        )

        // When focus leaves the field with no text, the title comes back and the search view
        // closes; any other focus change, or leaving with text still typed, keeps the title
        // hidden.
        findViewById<SearchView>(R.id.sv_top_scheme).setOnQueryTextFocusChangeListener { v, hasFocus ->
            if (!v.hasFocus()) {
                if (findViewById<SearchView>(R.id.sv_top_scheme).query.isEmpty()) {
                    findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_nse).visibility =
                        View.VISIBLE
                    findViewById<SearchView>(R.id.sv_top_scheme).visibility = View.GONE

                    return@setOnQueryTextFocusChangeListener
                }
            }
            findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_nse).visibility =
                View.GONE
        }
        findViewById<SearchView>(R.id.sv_top_scheme).setOnQueryTextListener(object :SearchView.OnQueryTextListener{
            // Submitting is swallowed by returning true; searching already happens on every text
            // change below.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            // Every keystroke restarts the search: the empty view is hidden, the list is cleared,
            // the page goes back to 1 and page 1 is requested with isSearchEnable true. Typing
            // "abc" therefore sends three requests, for "a", "ab" and "abc".
            override fun onQueryTextChange(newText: String): Boolean {
                findViewById<View>(R.id.no_inv_profile_nse).visibility=View.GONE
                mSearchTopScheme = newText.toString()
                mProfileList.clear()
                mCurrentPageNo = 1
                callNseBrokerProfileApi(
                    mSearchTopScheme,mCurrentPageNo, true
                )
                return true

            }
        });
    }

    /**
     * Adds endless-scroll paging on top of the same layout manager used by the list; only the
     * broker path installs it.
     */
    private fun setRecyclerViewScrollListener(mLayoutManager: LinearLayoutManager) {
        findViewById<RecyclerView>(R.id.rv_on_board_nse_profile).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Upward and sideways scrolls are ignored, so paging is only ever triggered
                    // while moving down the list.
                    if (dy > 0) //check for scroll down
                    {
                        visibleItemCount = mLayoutManager.childCount
                        totalItemCount = mLayoutManager.itemCount
                        pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition()
                        if (!loading) {
                            // The next page is requested only when the last item is visible and
                            // every page so far was full. For example, 20 rows loaded on page 1
                            // gives 20 / 20.0 = 1, equal to mCurrentPageNo, so page 2 is asked
                            // for; 15 rows gives 0, which matches no page, so paging stops. The
                            // divisor must stay equal to the pageSize in the request URL.
                            if (visibleItemCount + pastVisiblesItems >= totalItemCount && mCurrentPageNo == (totalItemCount.toDouble() / 20.0).toInt()) {
                                // Set before the request so that further scroll events arriving
                                // while it is in flight do not ask for the same page again.
                                loading = true
                                mCurrentPageNo++
                                callNseBrokerProfileApi(
                                    mSearchTopScheme,
                                    mCurrentPageNo, false
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Builds the adapter with an empty list; the activity is passed both as the context and as the
     * click listener, and forWhichComeOnThisScreen fixes the adapter's mode for the life of this
     * adapter.
     */
    private fun setOnBoardNseProfileAdapter(mLayoutManager: LinearLayoutManager) {
        findViewById<RecyclerView>(R.id.rv_on_board_nse_profile).apply {
            this.layoutManager = mLayoutManager
            mInvestProfileAdapter = ChooseOnBoardNseProfileAdapter(
                this@ChooseOnBoardNseProfileActivity,
                forWhichComeOnThisScreen,
                ArrayList(),
                this@ChooseOnBoardNseProfileActivity
            )
            this.adapter = mInvestProfileAdapter
        }
    }

    /**
     * First of two client-side requests: it shows the shimmer, fetches client info, stores the
     * returned appid in the session and passes it to callAppIInApi. The shimmer is stopped by this
     * error handler or by the second request's handlers.
     */
    private fun callClientInfoApi() {
        findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_nse_profile).startShimmerAnimation()
        findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_nse_profile).visibility =
            View.VISIBLE

        var url: String =
            ""
        try {
            val selectedJson = JSONObject()
            // A logged-in broker acting for a client sends the client's uid and levelNo from
            // AppApplication.mJsonObjectClient; anyone else sends the session's own values. The
            // same rule picks investorUid below.
            val uid = if (mSession!!.hasLoging && mSession!!.loginType == "broker")
                AppApplication.mJsonObjectClient.optString("uid")
            else mSession!!.uid
            val levelNo = if (mSession!!.hasLoging && mSession!!.loginType == "broker")
                AppApplication.mJsonObjectClient.optString("levelNo")
            else mSession!!.levelNo
            selectedJson.put("uid", uid)
            selectedJson.put("levelNo", levelNo)
            val investorUid = if (mSession!!.hasLoging && mSession!!.loginType == "broker")
                AppApplication.mJsonObjectClient.optString("uid")
            else mSession!!.uid
            // The URL is the session's broker domain and hosting path plus the endpoint constant;
            // selectedUser is added as the text of the JSON object built above, for example
            // selectedUser={"uid":"7","levelNo":"2"}.
            url = ("https://" + mSession?.userBrokerDomain
                    + mSession!!.hostingPath + Config.GET_CLIENT_INFO_API +
                    "?investorUid=" + investorUid +
                    "&selectedUser=" + selectedJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val listener: Response.Listener<String> = Response.Listener { response ->
            try {
                val jsonPasswordObject = JSONObject(response)
                // result may be absent; it is logged as its string form either way, and it is
                // checked for null before the appid is read.
                val result = jsonPasswordObject.optJSONObject("result")

                url.let {
                    insertApiData(
                        it,
                        "GET REQUEST API CONTAINS REQ IN URL",
                        result.toString(),
                        TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                        Config.GET_NSE_BROKER_PROFILE_API
                    )
                }

                // The API reports success with status 0; any other status shows the server's
                // message in a snackbar.
                if (jsonPasswordObject.optInt("status") == 0) {
                    if (result != null) {
                        // The appid is kept in the session before the second request, which
                        // receives the same value as its argument.
                        mSession!!.appId = result.optString("appid")
                        callAppIInApi(result.optString("appid"))
                    }
                } else {
                    UtilityKotlin.onSnackFailure(
                        findViewById<RecyclerView>(R.id.rv_on_board_nse_profile),
                        jsonPasswordObject.optString("message"),
                        this
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Three outcomes: a response body is read as JSON and its "error" field shown; a missing
        // connection shows the no-internet text; any other failure only stops the shimmer.
        val errorListener = Response.ErrorListener { error ->
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_nse_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_nse_profile).visibility =
                View.GONE

            if (error.networkResponse != null && error.networkResponse.data != null) {
                // The raw body bytes are decoded as UTF-8 and wrapped in a VolleyError only so the
                // text can be read back as its message and parsed as JSON.
                val volleyError = VolleyError(
                    String(
                        error.networkResponse?.data!!,
                        charset("UTF-8")
                    )
                )
                try {
                    if (volleyError.message != null) {
                        val errorData = volleyError.message.toString()
                        val jsonPasswordObject = JSONObject(errorData)
                        UtilityKotlin.onSnackFailure(
                            findViewById<RecyclerView>(R.id.rv_on_board_nse_profile),
                            jsonPasswordObject.optString("error"),
                            this
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(
                    findViewById<RecyclerView>(R.id.rv_on_board_nse_profile),
                    resources.getString(R.string.no_internet),
                    this
                )
            }
        }
        // An anonymous subclass with no overrides, so it behaves like a plain GET StringRequest.
        val request: StringRequest = object : StringRequest(
            Request.Method.GET, url, listener, errorListener
        ) {}
        // Allows 50000 ms per attempt. retry always rethrows, so Volley never makes a second
        // attempt and the failure goes straight to the error listener; a 401 first shows the
        // session-expired dialog. Volley calls retry on its network thread, hence runOnUiThread
        // for the dialog.
        request.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication)
                            .showCommonDailog(
                                this@ChooseOnBoardNseProfileActivity,
                                getString(R.string.txt_session_expired),
                                getString(
                                    R.string.txt_please_login_again_for_continue
                                ), "sessionExpired"
                            )
                    }
                }
                throw error
            }
        })
        //Adding the string request to the queue
        val requestQueue = mRequestQueue.value
        // The first add creates the lazy queue; all four request methods share this one queue.
        requestQueue.add(request)
    }

    /**
     * Second client-side step: fetches the IIN list for the given appid with type=1 and shows it
     * through the adapter in "client" mode, or shows the empty view.
     */
    private fun callAppIInApi(mAppId: String) {
        var url: String = ""

        try {
            val selectedJson = JSONObject()
            val uid = if (mSession!!.hasLoging && mSession!!.loginType == "broker")
                AppApplication.mJsonObjectClient.optString("uid")
            else mSession!!.uid
            val levelNo = if (mSession!!.hasLoging && mSession!!.loginType == "broker")
                AppApplication.mJsonObjectClient.optString("levelNo")
            else mSession!!.levelNo
            selectedJson.put("uid", uid)
            selectedJson.put("levelNo", levelNo)

            url = "https://" + mSession?.userBrokerDomain +
                    mSession!!.hostingPath + Config.GET_IIN_BY_APP_ID_API +
                    "?appid=" + mAppId + "&type=1&selectedUser=" + selectedJson
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val listener: Response.Listener<String> = Response.Listener { response ->

            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_nse_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_nse_profile).visibility =
                View.GONE
            try {
                val jsonPasswordObject = JSONObject(response)
                url.let {
                    insertApiData(
                        it,
                        "GET REQUEST API CONTAINS REQ IN URL",
                        jsonPasswordObject.toString(),
                        TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                        Config.GET_IIN_BY_APP_ID_API
                    )
                }
                if (jsonPasswordObject.optInt("status") == 0) {
                    // A missing result array is treated like an empty one: tempList stays empty
                    // and the no-content view is shown.
                    val mIInArray = jsonPasswordObject.optJSONArray("result")
                    val tempList = ArrayList<JSONObject>()
                    if (mIInArray != null) {
                        for (i in 0 until mIInArray.length()) {
                            tempList.add(mIInArray.getJSONObject(i))
                        }
                    }
                    if (tempList.size > 0) {
                        // The client list is never a search result, so isSearchEnable is always
                        // false here.
                        mInvestProfileAdapter.updateList(tempList, "client", false)
                        findViewById<View>(R.id.no_inv_profile_nse).visibility = View.GONE
                    } else {
                        // set visible no content view
                        findViewById<View>(R.id.no_inv_profile_nse).visibility = View.VISIBLE
                    }
                } else {
                    // A non-zero status shows both the empty view and the server's message.
                    findViewById<View>(R.id.no_inv_profile_nse).visibility = View.VISIBLE

                    UtilityKotlin.onSnackFailure(
                        findViewById<RecyclerView>(R.id.rv_on_board_nse_profile),
                        jsonPasswordObject.optString("message"),
                        this
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val errorListener = Response.ErrorListener { error ->
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_nse_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_nse_profile).visibility =
                View.GONE
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val volleyError = VolleyError(
                    String(
                        error.networkResponse?.data!!,
                        charset("UTF-8")
                    )
                )
                try {
                    val errorData = volleyError.message.toString()
                    val jsonPasswordObject = JSONObject(errorData)
                    UtilityKotlin.onSnackFailure(
                        findViewById<RecyclerView>(R.id.rv_on_board_nse_profile),
                        jsonPasswordObject.optString("error"),
                        this
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(
                    findViewById<RecyclerView>(R.id.rv_on_board_nse_profile),
                    resources.getString(R.string.no_internet),
                    this
                )
            }
        }
        val request: StringRequest = object : StringRequest(
            Request.Method.GET, url, listener, errorListener
        ) {}
        request.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication)
                            .showCommonDailog(
                                this@ChooseOnBoardNseProfileActivity,
                                getString(R.string.txt_session_expired),
                                getString(
                                    R.string.txt_please_login_again_for_continue
                                ), "sessionExpired"
                            )
                    }
                }
                throw error
            }
        })
        //Adding the string request to the queue
        val requestQueue = mRequestQueue.value
        requestQueue.add(request)
    }

    /**
     * Loads one page of broker profiles matching the search text. Page 1 uses the full shimmer;
     * later pages keep the list visible and show the small loader at the bottom instead.
     */
    private fun callNseBrokerProfileApi(
        mSearchTopScheme: String,
        mCurrentPageNo: Int,
        isSearchEnable: Boolean
    ) {
        // The parameter shadows the field; copying it back keeps the field equal to the page
        // actually requested, which the scroll listener's page check relies on.
        this.mCurrentPageNo = mCurrentPageNo
        if (mCurrentPageNo > 1) {
            findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToShow()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_nse_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_nse_profile).visibility =
                View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToHide()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_nse_profile).startShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_nse_profile).visibility =
                View.VISIBLE
        }
        // The search text goes into the query string URL-encoded. The page size of 20 here must match
        // the divisor used by the scroll listener.
        val url: String = "https://" + mSession?.userBrokerDomain +
                mSession!!.hostingPath + Config.GET_NSE_BROKER_PROFILE_API +
                "searchFor=" + URLEncoder.encode(mSearchTopScheme, "UTF-8").replace("+", "%20") + "&status=YES&pageSize=20&currentPage=$mCurrentPageNo&orderBy=name&orderByDesc=false"
        val listener: Response.Listener<String> = Response.Listener { response ->
            loading = false
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_nse_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_nse_profile).visibility =
                View.GONE
            findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToHide()
            try {
                val jsonPassword = JSONObject(response)
                url.let {
                    insertApiData(
                        it,
                        "GET REQUEST API CONTAINS REQ IN URL",
                        jsonPassword.toString(),
                        TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                        Config.GET_NSE_BROKER_PROFILE_API
                    )
                }
                if (jsonPassword.optInt("status") == 0) {
                    if (jsonPassword.optJSONObject("result") != null) {
                        // totalNoRows is stored before setProfileData, which reads it to choose
                        // between showing rows and the empty view.
                        totalItemOfRows = jsonPassword.optJSONObject("result").optInt("totalNoRows")
                        setProfileData(jsonPassword.optJSONObject("result"), isSearchEnable)
                    }
                } else {
                    // A non-zero status shows the empty view, hides the add-profile button and
                    // shows the server's message; the loader resets repeat those at the top of the
                    // listener.
                    findViewById<View>(R.id.no_inv_profile_nse).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_add_profile).visibility = View.GONE

                    loading = false
                    findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_nse_profile).stopShimmerAnimation()
                    findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_nse_profile).visibility =
                        View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToHide()
                    UtilityKotlin.onSnackFailure(
                        findViewById<RecyclerView>(R.id.rv_on_board_nse_profile),
                        jsonPassword.optString("message"),
                        this
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Clears the loading flag and both loaders before reporting, so the list can be paged
        // again after a network failure.
        val errorListener = Response.ErrorListener { error ->
            loading = false
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_nse_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_nse_profile).visibility =
                View.GONE
            findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToHide()
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val volleyError = VolleyError(
                    String(
                        error.networkResponse?.data!!,
                        charset("UTF-8")
                    )
                )
                try {
                    val errorData = volleyError.message.toString()
                    val jsonPassword = JSONObject(errorData)
                    UtilityKotlin.onSnackFailure(
                        findViewById<RecyclerView>(R.id.rv_on_board_nse_profile),
                        jsonPassword.optString("error"),
                        this
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(
                    findViewById<RecyclerView>(R.id.rv_on_board_nse_profile),
                    resources.getString(R.string.no_internet),
                    this
                )
            }
        }
        val request: StringRequest = object : StringRequest(
            Request.Method.GET, url, listener, errorListener
        ) {}

        // Same policy as the other requests: one attempt of up to 50000 ms, with the
        // session-expired dialog on a 401.
        request.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication)
                            .showCommonDailog(
                                this@ChooseOnBoardNseProfileActivity,
                                getString(R.string.txt_session_expired),
                                getString(
                                    R.string.txt_please_login_again_for_continue
                                ), "sessionExpired"
                            )
                    }
                }
                throw error
            }
        })
        //Adding the string request to the queue
        val requestQueue = mRequestQueue.value
        requestQueue.add(request)
    }

    /**
     * Replaces mProfileList with the "data" array of one page and hands it to the adapter in
     * "broker" mode. For example totalNoRows 45 with 20 rows shows the list; totalNoRows 0 shows
     * the empty view and hides the add button. With no data array the list is cleared but the
     * adapter is not updated.
     */
    private fun setProfileData(mProfile: JSONObject, isSearchEnables: Boolean) {
        val tempArray = mProfile.optJSONArray("data")
        if (mProfileList.isNotEmpty()) mProfileList.clear()
        if (tempArray != null) {

            for (i in 0 until tempArray.length()) {
                mProfileList.add(tempArray.getJSONObject(i))
            }
            if (totalItemOfRows > 0) {
                mInvestProfileAdapter.updateList(mProfileList, "broker", isSearchEnables)
                findViewById<View>(R.id.no_inv_profile_nse).visibility = View.GONE
                // With route "mp" the add-profile button is shown whenever rows exist, including
                // launches where the earlier "newPayment" check had hidden it.
                if (intent.getStringExtra("route") == "mp"){
                    findViewById<TextView>(R.id.tv_add_profile).visibility = View.VISIBLE
                }
            } else {
                mInvestProfileAdapter.updateList(mProfileList, "broker", isSearchEnables)
                // set visible no content view
                findViewById<View>(R.id.no_inv_profile_nse).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_add_profile).visibility = View.GONE

            }
        }
    }

    /**
     * Only a "newPayment" launch reacts to a row tap: the chosen profile is stored as dataNse with
     * profileSelected true and the whole bundle goes to OnBoardNewNseTransactionActivity. The keys
     * stay in mBundle, so a later tap overwrites them.
     */
    override fun onItemClick(position: Int, nseProfile: JSONObject?) {
        if ((forWhichComeOnThisScreen == "newPayment")) {
            mBundle.putString("dataNse", nseProfile.toString())
            mBundle.putBoolean("profileSelected", true)
            startActivity(
                Intent(
                    this,
                    OnBoardNewNseTransactionActivity::class.java
                ).apply { this.putExtras(mBundle) })
        }
    }

    override fun onCheckClick(position: Int, nseProfile: JSONObject?) {
        // Reads nseid from the tapped row; a null row skips the check entirely.
        nseProfile?.optString("nseid")?.let { callCheckIinStatus(it) }
    }

    override fun onProfileItemClick(position: Int) {
        // The row is read from the adapter's own list by position; the cast throws if that entry
        // is not a JSONObject. The row's JSON text and the broker domain go to the next screen.
        val jsonObject=mInvestProfileAdapter.mDataList[position]
        jsonObject as JSONObject
        val intent=Intent(this, IncompleteProfileActivity::class.java)
        intent.putExtra("domain_name", mSession?.userBrokerDomain)
        intent.putExtra("result",jsonObject.toString())
        startActivity(intent)
    }

    override fun onMandateItemClick(position: Int) {
        // Same lookup as onProfileItemClick, but the row opens the mandate form instead.
        val jsonObject=mInvestProfileAdapter.mDataList[position]
        jsonObject as JSONObject
        val intent=Intent(this, NseMandateFormActivity::class.java)
        intent.putExtra("domain_name", mSession?.userBrokerDomain)
        intent.putExtra("result",jsonObject.toString())
        startActivity(intent)
    }

    /**
     * title carries the activation status from the IIN check: "yes" in any letter case gives the
     * ACTIVE heading and any other value, empty included, gives INACTIVE; msg fills the body text.
     */
    fun showIInDialog(msg: String, title: String) {
        //Creating the instance of AlertDialog builder
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        //Getting the layout inflater object to inflate the custom layout
        val inflater: LayoutInflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        //inflating the customs view using the inflater
        val dialogView: View = inflater.inflate(R.layout.dialog_iin, null)
        //set the layout in alert dialog
        builder.setView(dialogView)
        //finally creating the alert dialog and displaying it
        val dialog = builder.create()
        val heading = dialogView.findViewById<TextView>(R.id.textView31)
        if (title.equals("yes", true)) {
            heading.text = "Your IIN is ACTIVE"
        } else {
            heading.text = "Your IIN is INACTIVE"
        }
        val msgtxt = dialogView.findViewById<TextView>(R.id.textView36)
        dialogView.findViewById<TextView>(R.id.textView30).text = msg
        // Selecting the heading lets a TextView configured for marquee scroll a heading that is
        // too long.
        heading.isSelected = true
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog is closed only by tapping this text or by the builder's default cancel
        // behaviour.
        msgtxt.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Checks one IIN's activation status and shows it in a dialog. A broker login uses the broker
     * endpoint; any other login type, or a null one, uses the client endpoint, because equals here
     * is case-sensitive and false for null.
     */
    private fun callCheckIinStatus(mNseId: String) {
        progressBar.show(
            this,
            "Checking your IIN status...",
            R.drawable.ic_form_submit
        )

        var mUrl = ""
        mUrl = if (mSession?.loginType.equals("broker")) {
            ("https://" + mSession?.userBrokerDomain
                    + mSession!!.hostingPath + Config.GET_BROKER_IIN_STATUS + "?nseid=" + mNseId)
        } else {
            ("https://" + mSession?.userBrokerDomain
                    + mSession!!.hostingPath + Config.GET_CLIENT_IIN_STATUS + "?nseid=" + mNseId)
        }

        val listener: Response.Listener<String> = Response.Listener { response ->
            progressBar.dialog.dismiss()
            try {
                val jsonPasswordObject = JSONObject(response)
                if (jsonPasswordObject.optInt("status") == 0) {
                    // On status 0 the server message becomes the body and result.activationStatus
                    // picks the heading in showIInDialog.
                    showIInDialog(
                        jsonPasswordObject.optString("message"),
                        jsonPasswordObject.optJSONObject("result")
                            .optString("activationStatus")
                    )
                } else {
                    UtilityKotlin.onSnackFailure(
                        findViewById<RecyclerView>(R.id.rv_on_board_nse_profile),
                        jsonPasswordObject.optString("message"),
                        this
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Mirrors the other error handlers: shows the body's "error" field, or the no-internet
        // text for a missing connection, after closing the progress dialog.
        val errorListener = Response.ErrorListener { error ->
            progressBar.dialog.dismiss()
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val volleyError = VolleyError(
                    String(
                        error.networkResponse?.data!!,
                        charset("UTF-8")
                    )
                )
                try {
                    val errorData = volleyError.message.toString()
                    val jsonPasswordObject = JSONObject(errorData)
                    UtilityKotlin.onSnackFailure(
                        findViewById<RecyclerView>(R.id.rv_on_board_nse_profile),
                        jsonPasswordObject.optString("error"),
                        this
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(
                    findViewById<RecyclerView>(R.id.rv_on_board_nse_profile),
                    resources.getString(R.string.no_internet),
                    this
                )
            }
        }
        val request: StringRequest = object : StringRequest(
            Request.Method.GET, mUrl, listener, errorListener
        ) {}
        request.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication)
                            .showCommonDailog(
                                this@ChooseOnBoardNseProfileActivity,
                                getString(R.string.txt_session_expired),
                                getString(
                                    R.string.txt_please_login_again_for_continue
                                ), "sessionExpired"
                            )
                    }
                }
                throw error
            }
        })
        //Adding the string request to the queue
        val requestQueue = mRequestQueue.value
        requestQueue.add(request)

    }

    override fun onDestroy() {
        // Stopping the queue halts its dispatcher threads so no queued request is sent after the
        // screen is destroyed; the queue is touched only if a request already created it.
        if (mRequestQueue.isInitialized()) mRequestQueue.value.stop()
        super.onDestroy()
    }
}
