/*
 * Shows a paged, searchable list of pending BSE investor profiles fetched from the broker's server
 * and lets the user open one to continue onboarding or start a new one. onCreate wires the list,
 * the buttons and the scroll listener, then loads page 1 through callBseBrokerProfileApi. Each
 * response is logged to the local API database and passed to setProfileData, which fills the
 * adapter or shows the empty state. Search text and downward scrolling both go back through
 * callBseBrokerProfileApi, sharing mCurrentPageNo, mSearchTopScheme and the loading flag. Tapping
 * a row fetches that profile's full data in getUccDataApi and opens the onboarding screen with it.
 */
package lorvabex.broker.bseOnboarding

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.shimmer.ShimmerFrameLayout
import com.iw.wealthtracker.R
import com.wang.avi.AVLoadingIndicatorView
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomProgressBar
import lorvabex.utils.customView.CustomTextViewBold
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder

class BrokerBse_ProfileBrokerActivity : AppCompatActivity(), BseProfileBrokerAdapter.OnItemClickListener {

    /**
     * The same manager is attached to the list and read by the scroll listener to decide when the
     * last row is on screen.
     */
    val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    private lateinit var mInvestProfileAdapter: BseProfileBrokerAdapter
    /**
     * Set to true by the scroll listener when it asks for a next page and reset by both request
     * callbacks, so one page request is in flight at a time while scrolling.
     */
    private var loading: Boolean = false
    var mSession: AppSession? = null
    private var mBundle: Bundle? = null
    private lateinit var mContext: Context
    private var db: ApiDataBase? = null
    private lateinit var mSharedRequestQueue: RequestQueue

    var mRequestCount = 0
    /**
     * These three hold the latest scroll snapshot used by the load-more check.
     */
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    private var pastVisiblesItems: Int = 0
    /**
     * Page numbers are 1-based, and page 1 is what the first load and every search change ask for.
     */
    private var mCurrentPageNo = 1
    /**
     * Holds totalNoRows from the latest successful response, and setProfileData uses it to choose
     * between the list and the empty view.
     */
    private var totalItemOfRows = 0
    /**
     * Holds only the rows of the latest response, because setProfileData clears it before adding.
     */
    private var mProfileList = ArrayList<JSONObject>()
    /**
     * Current search text, where an empty string means no filter, and scroll paging reuses it so
     * later pages keep the same filter.
     */
    private var mSearchTopScheme = ""
    private var forWhichComeOnThisScreen = ""
    /**
     * Saves the request URL, the request text, the response, the time and the endpoint under the
     * label "Investment Profile", inserting on the disk IO executor so the database write stays
     * off the main thread, and it needs db from onCreate.
     */
    private fun insertApiData(url: String, req : String, res: String, dateTime: String, endPoint: String) {
        val data = ApiDataModel("$url", "$req", "$res", "Investment Profile", "$dateTime","$endPoint")
        AppExecutors.getInstance().diskIO().execute {
            db!!.apiDao().insertApiData(data)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // The queue is lateinit, so the check covers a destroy before onCreate reached it, and
        // stopping it ends dispatch of requests still waiting.
        if (::mSharedRequestQueue.isInitialized) {
            mSharedRequestQueue.stop()
        }
        super.onDestroy()
    }

    /**
     * db and the request queue are created before the first load at the end, since the request
     * uses the queue and its response writes to db.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bse_profiles_broker_activity)

        db = ApiDataBase.getInstance(applicationContext)
        mSharedRequestQueue = Volley.newRequestQueue(this)
        mContext = this
        mSession = AppSession.getInstance(this)
        mBundle = intent.extras!!
        val rvInvestmentList = findViewById<RecyclerView>(R.id.rv_on_board_bse_profile)
        rvInvestmentList.layoutManager = mLayoutManager
        // The adapter starts empty and receives rows later through updateList.
        mInvestProfileAdapter = BseProfileBrokerAdapter(rvInvestmentList.context, ArrayList(), this)
        rvInvestmentList.adapter = mInvestProfileAdapter
        setRecyclerViewScrollListener(mLayoutManager)
        findViewById<ImageView>(R.id.iv_back_inv_profile_bse).setOnClickListener {
            onBackPressed()
        }
        // This text and the add icon below both open onboarding with type "new".
        findViewById<TextView>(R.id.tv_create_profile).setOnClickListener {
            val intentBrokerBseOnBoarding =
                Intent(this, BrokerBseOnBoardingActivity::class.java)
            intentBrokerBseOnBoarding.putExtra("type", "new")
            startActivity(intentBrokerBseOnBoarding)
        }
        findViewById<ImageView>(R.id.tv_add_profile).setOnClickListener {
            val intentBrokerBseOnBoarding =
                Intent(this, BrokerBseOnBoardingActivity::class.java)
            intentBrokerBseOnBoarding.putExtra("type", "new")
            startActivity(intentBrokerBseOnBoarding)
        }
        // Each tap flips the search box and the toolbar title to opposite states, then registers
        // the search listeners again, replacing the earlier ones.
        findViewById<ImageView>(R.id.iv_search_bse_profile).setOnClickListener {
            findViewById<SearchView>(R.id.sv_top_scheme).visibility =
                if (findViewById<SearchView>(R.id.sv_top_scheme).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_bse).visibility =
                if (findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_bse).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            searchTopScheme()
        }
        // First load with no search text and page 1, which shows the shimmer skeleton.
        callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
    }

    /**
     * Stores pageNo as the current page, shows a loader, builds the GET URL and queues the
     * request, and the callbacks hide every loader whatever the outcome. Pages above 1 use the
     * small bottom loader so the rows already on screen stay visible, while page 1 shows the full
     * shimmer skeleton.
     */
    private fun callBseBrokerProfileApi(mSearchTopScheme: String, pageNo: Int, isSearchEnable: Boolean) {
         mCurrentPageNo = pageNo
        if (pageNo > 1) {
            findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToShow()

            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_bse_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_bse_profile).visibility =View.GONE

        } else {
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_bse_profile).visibility =View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToHide()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_bse_profile).startShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_bse_profile).visibility =View.VISIBLE

        }

        // With search text "abc" the filters array becomes [{"searchFor":"abc"}], and with no text
        // it stays empty.
        val filters = JSONArray()
        val filterObjectData = JSONObject()
        if (mSearchTopScheme.isNotEmpty()) {
            filterObjectData.put("searchFor", mSearchTopScheme)
            filters.put(filterObjectData)
        }
        val componentForLoader = JSONObject()
        componentForLoader.put("componentName","investOnlineBse")
        // The filters array is URL encoded, a space as %20 (the server keeps a "+" as it is), and
        // componentForLoader is joined into the query string as raw JSON text. When there is no
        // search text the filter becomes "[]". Each page asks for 20 rows sorted by name in
        // ascending order.
        val mainUrl = ("https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.GET_BSE_BROKER_PROFILE_API + "filters=" + URLEncoder.encode(filters.toString(), "UTF-8").replace("+", "%20") + "&status=" + "pending" + "&pageSize=" + "20" +
                "&currentPage=" + pageNo + "&orderBy=" + "name" + "&orderByDesc=false" + "&componentForLoader=" + componentForLoader + "&selectedUser={}")
        val mStringRequest = object : StringRequest(mainUrl,  { response ->
            loading = false
            // Loaders are hidden before parsing so they also close when parsing fails.
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_bse_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_bse_profile).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToHide()
            try {
                val responseBody = JSONObject(response)
                val apiResponse = responseBody.toString()
                val simpleTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                val endPoint = Config.GET_BSE_BROKER_PROFILE_API

                // The request text is a fixed note because a GET carries its parameters in the
                // URL, which is logged as the first field.
                insertApiData(mainUrl,"GET REQUEST API CONTAINS REQ IN URL",apiResponse,simpleTime,endPoint)

                //status 0 means success in response
                if (responseBody.optInt("status") == 0) {
                    var messageObject = responseBody.optJSONObject("result")
                    if (messageObject != null) {
                        // Stored before setProfileData, which reads it to decide whether rows or
                        // the empty view are shown.
                        totalItemOfRows = messageObject.optInt("totalNoRows")
                        setProfileData(messageObject, isSearchEnable)


                    }
                }else {
                    // A non-zero status shows the empty view, hides the add icon and shows the
                    // server's message in a snackbar.
                    findViewById<View>(R.id.no_inv_profile).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_do_it_later).visibility = View.GONE
                    findViewById<ImageView>(R.id.tv_add_profile).visibility = View.GONE
                    loading = false
                    findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_bse_profile).stopShimmerAnimation()
                    findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_bse_profile).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToHide()
                    UtilityKotlin.onSnackFailure(findViewById<RecyclerView>(R.id.rv_on_board_bse_profile),              responseBody.optString("message"),           this)

                }
            } catch (e: JSONException) {
                // A body that is not valid JSON is only logged, and the loaders were already
                // hidden above.
                e.printStackTrace()
            }
        }, { error ->
            loading = false
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_bse_profile).stopShimmerAnimation()
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_on_board_bse_profile).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_loading_nfo).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.load_nfo).smoothToHide()
            // When the server sent a body, it is read as UTF-8 JSON and its "error" field is
            // shown, while a missing connection shows the no-internet text, and any other failure,
            // such as a timeout, shows no message.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val responseBody = error.networkResponse.data
                val errorResponseBody = String(responseBody, Charsets.UTF_8)
                val volleyError = VolleyError(errorResponseBody)
                try {
                    val errorObject = JSONObject(volleyError.message.toString())
                    UtilityKotlin.onSnackFailure(findViewById<RecyclerView>(R.id.rv_on_board_bse_profile), errorObject.optString("error"),this)
                } catch (exception: JSONException) {
                    // Handle a malformed json response
                    exception.printStackTrace()
                }
            } else if(error is NoConnectionError){
                UtilityKotlin.onSnackFailure(findViewById<RecyclerView>(R.id.rv_on_board_bse_profile), resources.getString(R.string.no_internet), this)
            }
        }) {
            // Every request sends the broker auth token, the user type and a cookie, and when no
            // broker cookie is stored the cookie is built from the server token and its ID as
            // connect.sid and c_ux.
            override fun getHeaders():Map<String, String> {
                val params = HashMap<String, String>()
                params[KeyConstants.AUTHORIZATION] = mSession!!.autTokenBroker
                params[KeyConstants.COOKIE] = mSession!!.cookiesBroker.ifEmpty { "connect.sid=" + mSession!!.serverToken + "; c_ux=" + mSession!!.serverTokenID }
                params[KeyConstants.USER_TYPE_ID] = mSession!!.userType
                return params
            }
        }
        mStringRequest.retryPolicy = object : RetryPolicy {
            val RETRY_CALL = DefaultRetryPolicy.DEFAULT_MAX_RETRIES
            var retryCount = 0
            override fun getCurrentTimeout(): Int {
                // Each attempt uses Volley's default timeout, and retries follow Volley's
                // default retry limit before the error reaches the error callback.
                return DefaultRetryPolicy.DEFAULT_TIMEOUT_MS
            }

            override fun getCurrentRetryCount(): Int {
                return retryCount
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                retryCount += 1
                // Once the retry limit is passed the error is rethrown, which ends retrying and hands the
                // error to the error listener.
                if (retryCount > RETRY_CALL) {
                    throw error
                }
            }
        }
        // One request queue is shared by every call from this screen.
        val mRequestQueue = mSharedRequestQueue
        mRequestQueue.add(mStringRequest)
    }


    @Throws(org.json.JSONException::class)
    private fun setProfileData(Mprofiles: JSONObject, isSearchEnable: Boolean) {
        val mLDataList = Mprofiles.optJSONArray("data")
        if (mProfileList!!.isNotEmpty())
            mProfileList.clear()
        // When "data" is missing, nothing on screen changes.
        if (mLDataList != null) {
            for (index in 0 until  mLDataList.length() ) {
                val profileJsonObject = mLDataList.getJSONObject(index)
                mProfileList.add(profileJsonObject)
            }
            if (totalItemOfRows > 0) {
                // The search flag is passed through so the adapter can tell a search result from a
                // normal page.
                mInvestProfileAdapter!!.updateList(mProfileList, "broker", isSearchEnable)
                findViewById<View>(R.id.no_inv_profile).visibility = View.GONE
                // Only when the launching intent's route extra is "mp" does the inner branch set
                // the add icon and the create-profile text.
                if (intent.getStringExtra("route") == "mp"
                )
                    if(forWhichComeOnThisScreen == "newPayment"){
                        findViewById<ImageView>(R.id.tv_add_profile).visibility = View.GONE
                    }else{
                        findViewById<ImageView>(R.id.tv_add_profile).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_create_profile).text = getString(R.string.txt_create_profile)
                    }

            } else {
                // With zero rows the search icon is hidden too, since there is nothing to search.
                findViewById<View>(R.id.no_inv_profile).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_do_it_later).visibility = View.GONE
                findViewById<ImageView>(R.id.tv_add_profile).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_search_bse_profile).visibility = View.GONE
            }
        }

    }

    /**
     * Sets up the search box: focus changes switch between the box and the toolbar title, and
     * every text change restarts the list from page 1 with that text as the filter.
     */
    private fun searchTopScheme() {
        // Get the SearchView and set the searchable configuration
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // Links the search box to this activity's searchable configuration from the system search
        // service.
        findViewById<SearchView>(R.id.sv_top_scheme).setSearchableInfo(
            searchManager.getSearchableInfo(componentName)
        )
        // On losing focus with an empty query the box collapses back to the title, while a
        // non-empty query keeps the title hidden so the filter stays in view.
        findViewById<SearchView>(R.id.sv_top_scheme).setOnQueryTextFocusChangeListener { v, hasFocus ->
            if (!v.hasFocus()) {
                if (findViewById<SearchView>(R.id.sv_top_scheme).query.isNotEmpty()) {
                    findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_bse).visibility = View.GONE
                } else {
                    findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_bse).visibility = View.VISIBLE
                    findViewById<SearchView>(R.id.sv_top_scheme).visibility = View.GONE

                }
            } else {
                findViewById<CustomTextViewBold>(R.id.tv_toolbar_invest_profile_fact_bse).visibility = View.GONE
            }
        }
        findViewById<SearchView>(R.id.sv_top_scheme).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting is consumed and does nothing extra, because each change has already run
            // the search.
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            // Every keystroke sends a new page-1 request, so typing "ab" sends one request for "a"
            // and one for "ab".
            override fun onQueryTextChange(newText: String): Boolean {
                findViewById<View>(R.id.no_inv_profile).visibility = View.GONE
                mSearchTopScheme = newText.toString()
                mProfileList.clear()
                mCurrentPageNo = 1
                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, true)
                return true
            }
        })
    }
    /**
     * Asks for the next page when the user scrolls down to the last row and the rows shown fill
     * whole pages of 20.
     */
    private fun setRecyclerViewScrollListener(layoutManager: LinearLayoutManager) {
        findViewById<RecyclerView>(R.id.rv_on_board_bse_profile).addOnScrollListener(object:RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Upward or sideways scrolling never triggers loading.
                if (dy > 0) {
                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    pastVisiblesItems = layoutManager
                        .findFirstVisibleItemPosition()
                    // With 20 rows, 6 visible and the first visible at 14, 6 + 14 >= 20 and page 1
                    // equals 20 / 20, so page 2 is requested. With 35 rows on page 2, 35 / 20 is
                    // 1, which is not 2, so no more pages are asked for.
                    if (!loading
                        && visibleItemCount + pastVisiblesItems >= totalItemCount
                        && mCurrentPageNo == (totalItemCount / 20)
                    ) {
                        loading = true // load more data
                        mCurrentPageNo++
                        callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
                    }
                }
            }
        })
    }

    override fun onItemClick(position: Int, mJsonData: JSONObject) {
    }

    /**
     * Reads the tapped row from the adapter's data list and fetches that profile's full data by
     * its "uccid".
     */
    override fun onProfileItemClick(position: Int) {
        val mData = mInvestProfileAdapter!!.mDataList[position] as JSONObject
        val mUcc = mData.optString("uccid")

        getUccDataApi(mUcc)
    }

    /**
     * Shows a blocking progress dialog, requests the profile data for the given uccid and opens
     * onboarding with the result, and both callbacks dismiss the dialog before anything else. The
     * uccid is joined into the URL as it is, without URL encoding.
     */
    private fun getUccDataApi(mUcc: String) {
        val progressBar = CustomProgressBar()
        progressBar.show(this,"Saving your Details...",R.drawable.ic_form_submit)
        val componentForLoader = JSONObject()
        componentForLoader.put("componentName","BseCreation")
        val mainUrl = "https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.BROKER_UCC_DATA + "uccid=" +mUcc+
                "&componentForLoader=" + componentForLoader + "&selectedUser={}"
        val mStringRequest = object : StringRequest(mainUrl,  { response ->
            progressBar.dialog!!.dismiss()

            try {
                val responseBody = JSONObject(response)
                val apiResponse = responseBody.toString()
                val simpleTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                val endPoint = Config.BROKER_UCC_DATA
                insertApiData(mainUrl,"GET REQUEST API CONTAINS REQ IN URL",apiResponse,simpleTime,endPoint)

                //status 0 means success in response
                if (responseBody.optInt("status") == 0) {
                    // On success the result object is passed as a JSON string in the "result"
                    // extra, with no "type" extra, unlike the create buttons.
                    var jResult = responseBody.optJSONObject("result")
                   val intent = Intent(mContext, BrokerBseOnBoardingActivity::class.java)
                    intent.putExtra("result",jResult.toString())
                    mContext.startActivity(intent)

                }else {
                    // A non-zero status keeps the user on this list and shows the server's
                    // message.
                    UtilityKotlin.onSnackFailure(findViewById<RecyclerView>(R.id.rv_on_board_bse_profile),              responseBody.optString("message"),           this)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, { error ->
            progressBar.dialog!!.dismiss()

            // Failures are shown the same way as for the list request: the "error" field of a JSON
            // body, or the no-internet text.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val responseBody = error.networkResponse.data
                val errorResponseBody = String(responseBody, Charsets.UTF_8)
                val volleyError = VolleyError(errorResponseBody)
                try {
                    val errorObject = JSONObject(volleyError.message.toString())
                    UtilityKotlin.onSnackFailure(findViewById<RecyclerView>(R.id.rv_on_board_bse_profile), errorObject.optString("error"),this)
                } catch (exception: JSONException) {
                    // Handle a malformed json response
                    exception.printStackTrace()
                }
            }else if(error is NoConnectionError){
                UtilityKotlin.onSnackFailure(findViewById<RecyclerView>(R.id.rv_on_board_bse_profile),                          resources.getString(R.string.no_internet),           this)
            }

        }) {

            // These headers match the list request's headers.
            override fun getHeaders():Map<String, String> {
                val params = HashMap<String, String>()
                params[KeyConstants.AUTHORIZATION] = mSession!!.autTokenBroker
                params[KeyConstants.COOKIE] = mSession!!.cookiesBroker.ifEmpty { "connect.sid=" + mSession!!.serverToken + "; c_ux=" + mSession!!.serverTokenID }
                params[KeyConstants.USER_TYPE_ID] = mSession!!.userType
                return params
            }
        }

        mStringRequest.retryPolicy = object : RetryPolicy {
            val RETRY_CALL = DefaultRetryPolicy.DEFAULT_MAX_RETRIES
            var retryCount = 0
            override fun getCurrentTimeout(): Int {
                // This timeout and retry policy mirror the profile list request: Volley's default
                // timeout per attempt and default retry limit.
                return DefaultRetryPolicy.DEFAULT_TIMEOUT_MS
            }

            override fun getCurrentRetryCount(): Int {
                return retryCount
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                retryCount += 1
                if (retryCount > RETRY_CALL) {
                    throw error
                }
            }
        }
        // The request goes on the shared queue, so onDestroy's stop covers it as well.
        val mRequestQueue = mSharedRequestQueue
        mRequestQueue.add(mStringRequest)
    }


}
