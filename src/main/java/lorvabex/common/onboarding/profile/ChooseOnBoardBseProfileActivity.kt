/*
 * Shows the investor profiles a user can pick for BSE onboarding and sends the chosen one on to
 * the next screen. onCreate reads the intent extras and the session, then decides among three
 * paths. It either forwards straight to CommonExchangeNewPurchase, loads a paged and searchable
 * broker list through callBseBrokerProfileApi, or fetches one user's records through
 * callBseAppUccApi. Both fetches fill the shared ChooseOnBoardBseProfileAdapter and log each raw
 * response to ApiDataBase through insertApiData. setNfoProfileAdapter must run before any fetch
 * starts, because the response handlers and the adapter's click callbacks all use
 * mInvestProfileAdapter.
 */
package lorvabex.common.onboarding.profile

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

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
import lorvabex.client.fragments.mandate.BseMandateFormActivity
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.common.onboarding.CommonExchangeNewPurchase
import lorvabex.common.onboarding.IncompleteProfileActivity
import lorvabex.common.onboarding.OnBoardingActivity
import lorvabex.common.onboarding.transaction.OnBoardNewBseTransactionActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin

import java.net.URLEncoder
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_choose_on_board_bse_profile.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ChooseOnBoardBseProfileActivity : AppCompatActivity(), ChooseOnBoardBseProfileAdapter.OnItemClickListener {
    /**
     * Taken from the intent extras in onCreate. It is then given extra keys ("type", "dataBse",
     * "profileSelected") and passed as a whole to the next activity.
     */
    private lateinit var mBundle: Bundle
    /**
     * Assigned only in setNfoProfileAdapter. Response listeners and item clicks read it, so
     * reading it before that call would throw an uninitialized-property error.
     */
    private lateinit var mInvestProfileAdapter: ChooseOnBoardBseProfileAdapter
    /**
     * One-based page index for the broker list. Typing a search resets it to 1, the scroll
     * listener raises it by one, and callBseBrokerProfileApi overwrites it with the page it
     * requests.
     */
    private var mCurrentPageNo = 1
    /**
     * Holds only the rows of the most recent broker page, because setProfileData clears it before
     * each fill.
     */
    private var mProfileList = ArrayList<JSONObject>()
    /**
     * Current search text. It is sent as the "searchFor" filter, and later pages loaded by
     * scrolling reuse it.
     */
    private var mSearchTopScheme = ""
    private var mContext: Context? = null
    var mRequestCount = 0
    var mSession: AppSession? = null
    /**
     * Value of the "forWhich" extra. "newPayment" hides the add-profile button and is the only
     * value for which tapping a row opens the transaction screen.
     */
    private var forWhichComeOnThisScreen = ""

    private var visibleItemCount = 0

    /**
     * True from the moment the scroll listener asks for the next page until that request's success
     * or error listener clears it. This stops repeated scroll events from requesting the same page
     * twice.
     */
    private var loading = false

    /**
     * Like visibleItemCount and totalItemCount, this is a snapshot taken by the scroll listener on
     * each downward scroll.
     */
    private var pastVisiblesItems = 0
    private var totalItemCount = 0
    /**
     * The server's "totalNoRows" for the current query. setProfileData uses it to choose between
     * showing the list and showing the empty state.
     */
    private var totalItemOfRows = 0

    /**
     * Built when the activity object is constructed, with the activity as its context. The
     * RecyclerView and the scroll listener share this one instance, so the listener reads the
     * positions actually shown.
     */
    val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)


    //Database instance
    private var db: ApiDataBase? = null

    // Request queue shared by the broker list calls, stopped when the screen is destroyed.
    private var mRequestQueue: RequestQueue? = null
    /**
     * Logs one API exchange under the fixed section label "Investment Profile". The insert runs on
     * the disk-IO executor so the network callback on the main thread does not block. db must
     * already be set in onCreate.
     */
    private fun insertApiData(apiUrl: String, reqData: String, apiResponse: String, apiTimeStamp: String, apiName: String) {
        //Create model object
        val apiData = ApiDataModel(apiUrl, reqData, apiResponse, "Investment Profile", apiTimeStamp, apiName)
        //insert data of api
        AppExecutors.getInstance().diskIO().execute { db!!.apiDao().insertApiData(apiData) }
    }


    /**
     * Stops only the queue kept in mRequestQueue, which the broker list calls use.
     * callBseAppUccApi creates its own queue, so this does not stop it.
     */
    override fun onDestroy() {
        mRequestQueue?.stop()
        mRequestQueue = null
        super.onDestroy()
    }

    /**
     * Lays out the screen and chooses a path from the "purpose" extra, the session's exchange
     * flags and the login type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_on_board_bse_profile)

        // Set before any request is made, because insertApiData dereferences db with !! once a
        // response arrives.
        db = ApiDataBase.getInstance(applicationContext)
        mContext = this
        mSession = AppSession.getInstance(mContext)
        val i = intent
        // Throws if the activity was started without extras. The code below reads everything from
        // this bundle.
        mBundle = i.extras!!

        // The "showProfile" purpose always shows the list, whatever exchanges the session has
        // opted for.
        if (mBundle.getString("purpose") == "showProfile") {
            if (i != null && i.hasExtra("forWhich")) {
                this.forWhichComeOnThisScreen = i.getStringExtra("forWhich").toString()
                if (forWhichComeOnThisScreen == "newPayment") {
                    tv_add_profile.visibility = View.GONE
                    tvInstruction.visibility = View.GONE
                    // The text is set even though the view is hidden, so the label is already
                    // correct if the view is shown again later.
                    tvInstruction.text = getString(R.string.please_select)
                }
            }

            // Route "mp" adds the create-profile and do-it-later actions. Both create-profile
            // actions open OnBoardingActivity with the same route. Any other route hides the
            // add-profile button.
            if (i != null && i.hasExtra("route")) {
                if (i.getStringExtra("route") == "mp") {
                    if (forWhichComeOnThisScreen == "newPayment") {
                        tv_add_profile.visibility = View.GONE
                        tvInstruction.text = getString(R.string.please_select)
                    } else {
                        tvInstruction.text = getString(R.string.profile_Desc)
                        tv_add_profile.visibility = View.VISIBLE
                        tv_create_profile.text = getString(R.string.txt_create_profile)
                    }

                    tv_add_profile.setOnClickListener {
                        val intent = Intent(this, OnBoardingActivity::class.java)
                        intent.putExtra("route", "mp")
                        startActivity(intent)
                    }
                    tv_create_profile.setOnClickListener {
                        val intent = Intent(this, OnBoardingActivity::class.java)
                        intent.putExtra("route", "mp")
                        startActivity(intent)
                    }
                    tv_do_it_later.setOnClickListener {
                        onBackPressed()
                    }
                } else {
                    tv_add_profile.visibility = View.GONE

                }

            }


            iv_back_inv_profile_bse.setOnClickListener {
                onBackPressed()
            }
            // Must come after forWhichComeOnThisScreen is read, because the adapter receives that
            // value when it is built.
            setNfoProfileAdapter()

            // A broker who did not enter from the client path gets the paged list, with scroll
            // paging and search. Everyone else gets a single lookup of one user's records, with no
            // search.
            if (mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals("client", true)) {
                setRecyclerViewScrollListener(mLayoutManager);
                iv_search_bse_profile.visibility = View.VISIBLE
                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)


            } else {
                iv_search_bse_profile.visibility = View.GONE
                callBseAppUccApi()
            }

            iv_search_bse_profile.setOnClickListener {
                // Toggles the search field and the toolbar title against each other, so only one
                // of them is visible at a time.
                sv_top_scheme.visibility = if (sv_top_scheme.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                tv_toolbar_invest_profile_fact_bse.visibility = if (tv_toolbar_invest_profile_fact_bse.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                // Installs the search listeners on every tap. A new listener replaces the previous
                // one rather than adding a second.
                searchTopScheme()
            }
        } else {
            // Without multiple exchanges, the setup is the same as for "showProfile", except that
            // the instruction text stays visible for "newPayment".
            if (!mSession!!.hasMultiExchange) {
                if (i != null && i.hasExtra("forWhich")) {
                    this.forWhichComeOnThisScreen = i.getStringExtra("forWhich").toString()
                    if (forWhichComeOnThisScreen == "newPayment") {
                        tv_add_profile.visibility = View.GONE
                        tvInstruction.text = getString(R.string.please_select)
                    }
                }

                if (i != null && i.hasExtra("route")) {
                    if (i.getStringExtra("route") == "mp") {
                        if (forWhichComeOnThisScreen == "newPayment") {
                            tv_add_profile.visibility = View.GONE
                            tvInstruction.text = getString(R.string.please_select)
                        } else {
                            tvInstruction.text = getString(R.string.profile_Desc)
                            tv_add_profile.visibility = View.VISIBLE
                            tv_create_profile.text = getString(R.string.txt_create_profile)
                        }

                        tv_add_profile.setOnClickListener {
                            val intent = Intent(this, OnBoardingActivity::class.java)
                            intent.putExtra("route", "mp")
                            startActivity(intent)
                        }
                        tv_create_profile.setOnClickListener {
                            val intent = Intent(this, OnBoardingActivity::class.java)
                            intent.putExtra("route", "mp")
                            startActivity(intent)
                        }
                        tv_do_it_later.setOnClickListener {
                            onBackPressed()
                        }
                    } else {
                        tv_add_profile.visibility = View.GONE

                    }
                }

                iv_back_inv_profile_bse.setOnClickListener {
                    onBackPressed()
                }
                setNfoProfileAdapter()
                if (mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals("client", true)) {
                    setRecyclerViewScrollListener(mLayoutManager);
                    iv_search_bse_profile.visibility = View.VISIBLE
                    callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
                } else {
                    iv_search_bse_profile.visibility = View.GONE
                    callBseAppUccApi()
                }

                iv_search_bse_profile.setOnClickListener {
                    sv_top_scheme.visibility = if (sv_top_scheme.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    tv_toolbar_invest_profile_fact_bse.visibility = if (tv_toolbar_invest_profile_fact_bse.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    searchTopScheme()
                }

            } else {

                // With multiple exchanges, the bundle is tagged "type" = "onboard_normal" and
                // handed to CommonExchangeNewPurchase. finish() then removes this screen, so
                // pressing back skips it.
                if (mSession!!.hasBseOpted && mSession!!.hasNseOpted && mSession!!.hasMfuOpted) {
                    val intentNew = Intent(mContext, CommonExchangeNewPurchase::class.java)
                    mBundle.putString("type", "onboard_normal")
                    intentNew.putExtras(mBundle)
                    startActivity(intentNew)
                    finish()
                } else if (mSession!!.hasBseOpted && mSession!!.hasNseOpted || !mSession!!.hasMfuOpted) {
                    val intentNew = Intent(mContext, CommonExchangeNewPurchase::class.java)
                    mBundle.putString("type", "onboard_normal")
                    intentNew.putExtras(mBundle)
                    startActivity(intentNew)
                    finish()
                } else if (mSession!!.hasBseOpted && mSession!!.hasMfuOpted || !mSession!!.hasNseOpted || mSession!!.hasNseOpted && mSession!!.hasMfuOpted) {
                    val intentNew = Intent(mContext, CommonExchangeNewPurchase::class.java)
                    mBundle.putString("type", "onboard_normal")
                    intentNew.putExtras(mBundle)
                    startActivity(intentNew)
                    finish()
                } else if (mSession!!.hasBseOpted) {
                    if (i != null && i.hasExtra("forWhich")) {
                        this.forWhichComeOnThisScreen = i.getStringExtra("forWhich").toString()
                        if (forWhichComeOnThisScreen == "newPayment") {
                            tv_add_profile.visibility = View.GONE
                            tvInstruction.text = getString(R.string.please_select)
                        }
                    }

                    if (i != null && i.hasExtra("route")) {
                        if (i.getStringExtra("route") == "mp") {
                            if (forWhichComeOnThisScreen == "newPayment") {
                                tv_add_profile.visibility = View.GONE
                                tvInstruction.text = getString(R.string.please_select)
                            } else {
                                tvInstruction.text = getString(R.string.profile_Desc)
                                tv_add_profile.visibility = View.VISIBLE
                                tv_create_profile.text = getString(R.string.txt_create_profile)
                            }

                            tv_add_profile.setOnClickListener {
                                val intent = Intent(this, OnBoardingActivity::class.java)
                                intent.putExtra("route", "mp")
                                startActivity(intent)
                            }
                            tv_create_profile.setOnClickListener {
                                val intent = Intent(this, OnBoardingActivity::class.java)
                                intent.putExtra("route", "mp")
                                startActivity(intent)
                            }
                            tv_do_it_later.setOnClickListener {
                                onBackPressed()
                            }
                        } else {
                            tv_add_profile.visibility = View.GONE

                        }
                    }

                    iv_back_inv_profile_bse.setOnClickListener {
                        onBackPressed()
                    }
                    setNfoProfileAdapter()
                    if (mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals("client", true)) {
                        setRecyclerViewScrollListener(mLayoutManager);
                        iv_search_bse_profile.visibility = View.VISIBLE
                        callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)


                    } else {
                        iv_search_bse_profile.visibility = View.GONE
                        callBseAppUccApi()
                    }

                    iv_search_bse_profile.setOnClickListener {
                        sv_top_scheme.visibility = if (sv_top_scheme.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        tv_toolbar_invest_profile_fact_bse.visibility = if (tv_toolbar_invest_profile_fact_bse.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        searchTopScheme()
                    }
                } else if (mSession!!.hasNseOpted) {
                    val intentNew = Intent(mContext, CommonExchangeNewPurchase::class.java)
                    mBundle.putString("type", "onboard_normal")
                    intentNew.putExtras(mBundle)
                    startActivity(intentNew)
                    finish()
                } else if (mSession!!.hasNseOpted && mSession!!.hasMfuOpted) {
                    val intentNew = Intent(mContext, CommonExchangeNewPurchase::class.java)
                    mBundle.putString("type", "onboard_normal")
                    intentNew.putExtras(mBundle)
                    startActivity(intentNew)
                    finish()
                } else if (mSession!!.hasMfuOpted) {
                    val intentNew = Intent(mContext, CommonExchangeNewPurchase::class.java)
                    mBundle.putString("type", "onboard_normal")
                    intentNew.putExtras(mBundle)
                    startActivity(intentNew)
                    finish()

                } else {
                    val intentNew = Intent(mContext, CommonExchangeNewPurchase::class.java)
                    mBundle.putString("type", "onboard_normal")
                    intentNew.putExtras(mBundle)
                    startActivity(intentNew)
                    finish()

                }

            }

        }
    }

    //get user information using UCC Api
    private fun callBseAppUccApi() {

        //show shimmer animation
        shimmer_view_container_on_board_bse_profile.startShimmerAnimation();
        shimmer_view_container_on_board_bse_profile.visibility = View.VISIBLE;

        //JsonObject which contains
        // String: uid,
        //String: levelNo
        val mSelectedUserJsonObject = JSONObject()
        //hold param of get ucc
        var mUidUcc = ""
        // Parameters for the lookup. Which user they describe depends on who is logged in.
        var mLevelNoUcc = ""
        var mAppIdUcc = ""

        //checking is user is broker then set new saved data to uid , levelno,applId etc...
        if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
            //this is client level
            mUidUcc = AppApplication.mJsonObjectClient.optString("uid")
            // A logged-in broker acts for the client currently selected elsewhere in the app,
            // whose details are held in AppApplication.mJsonObjectClient.
            mLevelNoUcc = AppApplication.mJsonObjectClient.optString("levelNo")
            mAppIdUcc = AppApplication.mJsonObjectClient.optString("appid")
        } else {
            // Any other user looks up their own records from the session.
            mUidUcc = mSession!!.uid
            mLevelNoUcc = mSession!!.levelNo
            mAppIdUcc = mSession!!.appId
        }

        // These two fields are sent as the "selectedUser" query value, as JSON text such as
        // {"uid":"…","levelNo":"…"}.
        mSelectedUserJsonObject.put("uid", mUidUcc)
        mSelectedUserJsonObject.put("levelNo", mLevelNoUcc)

        //get ucc api initialize
        val type = "1"
        // app id of the selected user
        val applId = "$mAppIdUcc"

        //create url for calling Api
        val mBseUrl = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.BSE_GET_UCC_BY_APP_ID_API + "?type=" + type + "&appid=" + applId + "&investorUid=" + mUidUcc + "&selectedUser=" + mSelectedUserJsonObject
        // A GET whose parameters are all in the URL. It carries the session cookies set in
        // getHeaders.
        val stringRequest: StringRequest = @SuppressLint("WrongConstant")

        object : StringRequest(Request.Method.GET, mBseUrl, Response.Listener { response ->
            val mUccArrayList = ArrayList<JSONObject>()

            // The shimmer stops before parsing, so it also stops when the body turns out not to be
            // valid JSON.
            shimmer_view_container_on_board_bse_profile.stopShimmerAnimation();
            shimmer_view_container_on_board_bse_profile.visibility = View.GONE;
            try {
                val jsonObject = JSONObject(response)

                //insert data base
                val apiJsonString = jsonObject.toString()
                val time = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                // A GET has no body, so a fixed description stands in as the logged request data.
                insertApiData(mBseUrl, "GET REQUEST API CONTAINS REQ IN URL", apiJsonString, time, Config.BSE_GET_UCC_BY_APP_ID_API)

                val mJsonArray = jsonObject.optJSONArray("result")
                // Status 0 collects every object in "result". Status -1 shows the empty state and
                // the server's "message". Other statuses change nothing here, and the finally
                // block then shows the empty state.
                if (jsonObject.optInt("status") == 0) {

                    for (i in 0 until mJsonArray.length()) {
                        val json = mJsonArray.getJSONObject(i)
                        //add object in case of success
                        mUccArrayList.add(json)
                    }
                } else if (jsonObject.optInt("status") == -1) {
                    //show message
                    no_inv_profile.visibility = View.VISIBLE
                    tv_add_profile.visibility = View.GONE
                    val message = jsonObject.optString("message")
                    UtilityKotlin.onSnackFailure(rv_on_board_bse_profile, message, this)
                }

            } catch (e: JSONException) {
                // After a parse error nothing is shown to the user, but the finally block still
                // runs on whatever was collected.
                e.printStackTrace()
            } finally {
                //checking size of list
                if (mUccArrayList.size > 0) {
                    //update mlist
                    mInvestProfileAdapter.updateList(mUccArrayList, "client", false);
                    //update text view
                    no_inv_profile.visibility = View.GONE

                    // The add-profile button appears only when the list is non-empty and the
                    // screen was not opened for a new payment.
                    if (forWhichComeOnThisScreen == "newPayment") {
                        tv_add_profile.visibility = View.GONE
                    } else {
                        tv_add_profile.visibility = View.VISIBLE
                        tv_create_profile.text = getString(R.string.txt_create_profile)
                    }


                } else {
                    // An empty result, a -1 status or a parse failure all end here, with the
                    // empty-state view shown.
                    no_inv_profile.visibility = View.VISIBLE
                    tv_add_profile.visibility = View.GONE
                }

            }


        }, Response.ErrorListener { volleyError ->

            shimmer_view_container_on_board_bse_profile.stopShimmerAnimation();
            shimmer_view_container_on_board_bse_profile.visibility = View.GONE;
            try {
                // When the server sent a body, it is read as JSON and its "error" field is shown
                // in a toast. Wrapping the body in VolleyError only carries it through as the
                // message text. A body that is not JSON throws a JSONException, which is caught,
                // and no toast appears.
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    val jsonError = JSONObject(VolleyError(String(volleyError.networkResponse.data)).message)
                    Toast.makeText(this, jsonError.optString("error"), Toast.LENGTH_LONG).show()
                } else {
                    // Both branches show the same no-internet toast, so a timeout or an error
                    // without a response reads as no connection.
                    if (volleyError is NoConnectionError) {
                        Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
                    }

                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }) {

            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession?.serverToken + "; " + "c_ux=" + mSession?.serverTokenID)
                headers.put("Referer", "https://${mSession!!.userBrokerDomain}${mSession!!.hostingPath}".replace("api/", ""))
                return headers;
            }


        }

        //set auto retry count
        stringRequest.retryPolicy = object : RetryPolicy {
            // 50 000 ms per attempt. retry() rethrows the error, so Volley gives up after the
            // first failure. The large retry count is never used to try again.
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                throw error
            }
        }

        // A new queue is created for each lookup and is not kept in mRequestQueue, so onDestroy
        // does not stop it.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)


    }

    //set adapter
    private fun setNfoProfileAdapter() {
        //get reference of recycler view
        val recyclerView = rv_on_board_bse_profile
        //set layout manager
        recyclerView.layoutManager = mLayoutManager
        //create adapter with an empty list
        mInvestProfileAdapter = ChooseOnBoardBseProfileAdapter(recyclerView.context, forWhichComeOnThisScreen, ArrayList(), this@ChooseOnBoardBseProfileActivity)
        // The adapter starts empty. Rows arrive later through updateList, tagged "client" or
        // "broker" by whichever fetch produced them.
        recyclerView.adapter = mInvestProfileAdapter

    }

    // searchView code
    private fun searchTopScheme() {
        // Get the SearchView and set the searchable configuration
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager;
        // Uses this activity's searchable configuration for the search field.
        sv_top_scheme.setSearchableInfo(searchManager.getSearchableInfo(componentName));
        // When the field loses focus with nothing typed, the search collapses and the title
        // returns. In every other case the title stays hidden.
        sv_top_scheme.setOnQueryTextFocusChangeListener { v, hasFocus ->
            if (!v.hasFocus() && sv_top_scheme.query.isEmpty()) {
                tv_toolbar_invest_profile_fact_bse.visibility = View.VISIBLE
                sv_top_scheme.visibility = View.GONE
            } else {
                tv_toolbar_invest_profile_fact_bse.visibility = View.GONE
            }

        }

        sv_top_scheme.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting does nothing extra, because a search already runs on every text change.
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            // Each change restarts from page 1 with the search flag set. Typing "abc" therefore
            // sends three requests, one after each character, and all of them ask for page 1.
            override fun onQueryTextChange(newText: String): Boolean {
                no_inv_profile.visibility = View.GONE
                mSearchTopScheme = "$newText"
                mProfileList.clear()
                mCurrentPageNo = 1

                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, true)

                return true
            }
        })
    }

    /**
     * Registered only on the broker path, which is the only path whose source is paged.
     */
    private fun setRecyclerViewScrollListener(linearLayoutManager: LinearLayoutManager) {
        rv_on_board_bse_profile.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Paging is considered only while scrolling down. Upward scrolls and layout passes
                // with dy = 0 are ignored.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.childCount;
                    totalItemCount = linearLayoutManager.itemCount;
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (!loading) {
                        // True once the last loaded row is on screen.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            // The number of full 20-row pages the adapter holds, rounded down; 20
                            // matches the pageSize in the request URL. With 40 rows loaded on page
                            // 2, 40 / 20 = 2 equals the current page, so page 3 is requested. With
                            // 35 rows the result is 1, which does not match, so the short page is
                            // treated as the end of the list.
                            val page_number = (totalItemCount.toDouble() / 20.toDouble()).toInt();
                            if (mCurrentPageNo == page_number) {
                                // Blocks further page requests until this one's listener clears
                                // the flag.
                                loading = true;
                                mCurrentPageNo = mCurrentPageNo + 1;
                                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
                            }
                        }
                    }

                }
            }
        })
    }

    private fun callBseBrokerProfileApi(mSearchTopScheme: String, page_number: Int, isSearchEnables: Boolean) {
        // Records the page being fetched, so the scroll listener's page comparison sees the new
        // value.
        mCurrentPageNo = page_number
        // Later pages show the small footer loader under the list. Page 1, whether first load or a
        // new search, shows the full shimmer instead.
        if (page_number > 1) {
            cl_loading_nfo.visibility = View.VISIBLE
            load_nfo.smoothToShow()
            shimmer_view_container_on_board_bse_profile.stopShimmerAnimation();
            shimmer_view_container_on_board_bse_profile.visibility = View.GONE;
        } else {
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()
            shimmer_view_container_on_board_bse_profile.startShimmerAnimation();

            shimmer_view_container_on_board_bse_profile.visibility = View.VISIBLE;
        }
        // The filter is sent as a JSON array with one object, [{"searchFor": text}]. An empty
        // search string still sends this filter.
        val searchArray = JSONArray()
        val searchJson = JSONObject()
        searchJson.put("searchFor", mSearchTopScheme)
        searchArray.put(searchJson)
        // URLEncoder writes spaces as "+", and these are turned into "%20". For example, "ab c" is
        // sent inside the filter as ab%20c. Each page holds at most 20 active profiles, ordered by
        // name ascending.
        val url = "https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.GET_BSE_BROKER_PROFILE_API + "filters=" + URLEncoder.encode(searchArray.toString(), "UTF-8").replace("+", "%20") + "&status=active&pageSize=20&currentPage=" + page_number + "&orderBy=name&orderByDesc=false"
        val stringRequest: StringRequest = @SuppressLint("WrongConstant")

        object : StringRequest(Request.Method.GET, url, Response.Listener { response ->
            loading = false
            shimmer_view_container_on_board_bse_profile.stopShimmerAnimation();
            shimmer_view_container_on_board_bse_profile.visibility = View.GONE;
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()
            try {
                val jsonObject = JSONObject(response)

                val apiJsonString = jsonObject.toString()
                val time = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                insertApiData(url, "GET REQUEST API CONTAINS REQ IN URL", apiJsonString, time, Config.GET_BSE_BROKER_PROFILE_API)

                // Status 0 with a "result" object records "totalNoRows" and fills the list. Status
                // 0 without a "result" object leaves the screen as it was. Any other status shows
                // the empty state and the server's message.
                if (jsonObject.optInt("status") == 0) {
                    val mProfile = jsonObject.optJSONObject("result")
                    if (mProfile != null) {
                        totalItemOfRows = mProfile.optInt("totalNoRows")
                        setProfileData(mProfile, isSearchEnables)
                    }
                } else {
                    no_inv_profile.visibility = View.VISIBLE
                    tv_add_profile.visibility = View.GONE

                    loading = false;
                    shimmer_view_container_on_board_bse_profile.stopShimmerAnimation();
                    shimmer_view_container_on_board_bse_profile.visibility = View.GONE;
                    cl_loading_nfo.visibility = View.GONE
                    load_nfo.smoothToHide()
                    val message = jsonObject.optString("message")
                    UtilityKotlin.onSnackFailure(rv_on_board_bse_profile, message, this)

                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { volleyError ->
            loading = false
            shimmer_view_container_on_board_bse_profile.stopShimmerAnimation();
            shimmer_view_container_on_board_bse_profile.visibility = View.GONE;
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()
            try {
                // When the server sent a body, its "error" field is shown in a snackbar. Without a
                // body, only a NoConnectionError shows a message. Other failures, such as a
                // timeout, only hide the loaders.
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    val jsonError = JSONObject("${VolleyError(String(volleyError.networkResponse.data)).message}")
                    UtilityKotlin.onSnackFailure(rv_on_board_bse_profile, "" + jsonError.optString("error"), this)

                } else {
                    if (volleyError is NoConnectionError) {
                        UtilityKotlin.onSnackFailure(rv_on_board_bse_profile, "" + resources.getString(R.string.no_internet), this)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }) {

            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession?.serverToken + "; " + "c_ux=" + mSession?.serverTokenID)
                headers.put("Referer", "https://${mSession!!.userBrokerDomain}${mSession!!.hostingPath}".replace("api/", ""))
                return headers;
            }


        }

        //set auto retry count
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                throw error
            }
        }

        // The queue is created on first use and reused by every later page and search. onDestroy
        // stops it.
        val requestQueue = mRequestQueue ?: Volley.newRequestQueue(this).also { mRequestQueue = it }
        requestQueue.add(stringRequest)

    }

    /**
     * Replaces mProfileList with the "data" rows of one page and hands them to the adapter. The
     * adapter also receives the search flag, so it can tell a fresh search result from a page
     * loaded by scrolling.
     */
    private fun setProfileData(mProfile: JSONObject, isSearchEnables: Boolean) {
        val jsonArray = mProfile.optJSONArray("data")
        if (!mProfileList.isEmpty()) {
            mProfileList.clear()
        }
        // A result without a "data" array changes neither the list nor the empty state.
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                mProfileList.add(jsonObject)
            }
            // Chooses between the list and the empty state using the server's total row count, not
            // the size of this page. The adapter is updated in both cases.
            if (totalItemOfRows > 0) {
                mInvestProfileAdapter.updateList(mProfileList, "broker", isSearchEnables);
                no_inv_profile.visibility = View.GONE

                // Only route "mp" changes the add-profile button here. Other routes leave it as
                // onCreate set it.
                if (intent.getStringExtra("route") == "mp") {
                    if (forWhichComeOnThisScreen == "newPayment") {
                        tv_add_profile.visibility = View.GONE
                    } else {
                        tv_add_profile.visibility = View.VISIBLE
                        tv_create_profile.text = getString(R.string.txt_create_profile)
                    }
                }
            } else {
                mInvestProfileAdapter.updateList(mProfileList, "broker", isSearchEnables);
                no_inv_profile.visibility = View.VISIBLE
                tv_add_profile.visibility = View.GONE
            }


        }
    }


    /**
     * Passes the tapped row, serialized as a JSON string, together with the broker domain to
     * IncompleteProfileActivity. The row is read from the adapter's own list at the given
     * position.
     */
    override fun onProfileItemClick(position: Int) {
        val clickItem = mInvestProfileAdapter.mDataList[position] as JSONObject
        val intent = Intent(this, IncompleteProfileActivity::class.java)
        intent.putExtra("domain_name", mSession?.userBrokerDomain)
        intent.putExtra("result", clickItem.toString())
        startActivity(intent)

    }

    /**
     * Uses the same two extras as onProfileItemClick but opens the BSE mandate form for the tapped
     * row.
     */
    override fun onMandateItemClick(position: Int) {
        val clickItem = mInvestProfileAdapter.mDataList[position] as JSONObject
        val intent = Intent(this, BseMandateFormActivity::class.java)
        intent.putExtra("domain_name", mSession?.userBrokerDomain)
        intent.putExtra("result", clickItem.toString())
        startActivity(intent)
    }

    /**
     * Only acts when the screen was opened for a new payment. It then adds the chosen profile as
     * "dataBse" to the carried bundle and opens the transaction screen. This activity stays in the
     * back stack.
     */
    override fun onItemClick(position: Int, mJsonData: JSONObject) {

        if (forWhichComeOnThisScreen == "newPayment") {
            mBundle.putString("dataBse", mJsonData.toString())
            mBundle.putBoolean("profileSelected", true)
            val intent = Intent(this, OnBoardNewBseTransactionActivity::class.java)
            intent.putExtras(mBundle)
            startActivity(intent)
        }
    }


}
