/*
 * Lists schemes fetched page by page from a server, ordered by a chosen return period and narrowed
 * by search text, an objective and a fund. Taps on a scheme lead to its fact sheet or to a buy or
 * onboarding flow. onCreate wires the two lists and sends three requests: the first page of
 * schemes, plus the objective and fund lists that feed the filter sheet. Every change of search
 * text, return period or filter resets the page to 1 and calls callTopSchemeApi again, while the
 * scroll listener asks for the next page of 20. The fields mCurrentPageNo, loading,
 * mSearchTopScheme, mSelectedReturn, mObjId and mFundId are the state shared by those paths, and
 * most responses are also written to a local request log.
 */
package lorvabex.common.topscheme

import android.app.AlertDialog
import android.app.ProgressDialog
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import lorvabex.activity.AppApplication
import lorvabex.activity.DomainActivity
import lorvabex.activity.LoginActivity
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.common.factsheet.FactSheetActivity
import lorvabex.common.onboarding.OnBoardingActivity
import lorvabex.common.onboarding.SelectOnBoardingUserActivity
import lorvabex.common.topscheme.adapter.ReturnYearTopSchemeAdapter
import lorvabex.common.topscheme.adapter.TopSchemesListAdapter
import lorvabex.common.topscheme.callback.OnBottomFilterClickListener
import lorvabex.common.topscheme.callback.OnReturnClickListener
import lorvabex.common.topscheme.callback.OnTopSchemeClickListener
import lorvabex.common.topscheme.profile.ChooseTopSchemeBseProfileActivity
import lorvabex.common.topscheme.profile.ChooseTopSchemeMfuProfileActivity
import lorvabex.common.topscheme.profile.ChooseTopSchemeNseProfileActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import kotlinx.android.synthetic.main.activity_top_scheme.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as the callback target for the return-period adapter, the scheme list adapter and the
 * filter sheet. The callbacks that change the list (onReturnClick, onCategoryClick) update a field
 * here and then request page 1 again.
 */
class TopSchemeActivity : AppCompatActivity(), OnReturnClickListener,
    OnTopSchemeClickListener, OnBottomFilterClickListener {

    private lateinit var mReturnAdapter: ReturnYearTopSchemeAdapter
    private lateinit var mTopSchemeAdapter: TopSchemesListAdapter
    /**
     * Labels for the horizontal return strip. The adapter is created with this list in
     * initializer, and prepareReturnYearData fills it afterwards, followed by
     * notifyDataSetChanged.
     */
    private val mYearReturnList: ArrayList<FactSheetYearReturn> = ArrayList()
    private lateinit var mTopSchemeFilter: TopSchemeFilter
    /**
     * Server-side orderBy value, not the strip label: onReturnClick maps a label such as 3M to
     * 3Month before storing it here. The default 1Year corresponds to the 1Y label.
     */
    private var mSelectedReturn = "1Year"
    /**
     * Whole response of the objective request when its status is 0, or an empty object after any
     * failure. It is passed to the filter sheet each time the sheet opens.
     */
    private var mCategoryList: JSONObject = JSONObject()
    /**
     * Result object of the fund request, or an empty object after a failure. It starts empty, so
     * the filter sheet gets an empty object if it opens before the request completes.
     */
    private var mFundListObj: JSONObject = JSONObject()
    /**
     * Objective id sent as the objectiveid filter. It can start from the objId extra: the first
     * page is then already filtered, while mObjectiveName stays empty and no chip is shown.
     */
    private var mObjId = ""
    private var mFundId = ""
    private var mObjectiveName = ""
    /**
     * Current search text. Chip clears, return changes and paging reuse it, so those requests keep
     * the search filter.
     */
    private var mSearchTopScheme = ""
    private var mFundName = ""
    /**
     * Scratch values refreshed by the scroll listener on each downward scroll; only that listener
     * reads them.
     */
    private var pastVisiblesItems = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    /**
     * Page last requested. callTopSchemeApi overwrites it with its page argument, the scroll
     * listener increments it, and the error listener steps it back after a failed later page.
     */
    private var mCurrentPageNo: Int = 1
    /**
     * True while a next-page request is in flight, which stops the scroll listener from sending
     * another. Both listeners of the scheme request set it back to false.
     */
    private var loading = false
    internal lateinit var mSession: AppSession
    var mRequestCount = 0
    /**
     * One Bundle reused for every navigation from this screen, so keys written by an earlier tap
     * remain in it.
     */
    private lateinit var mBundle: Bundle
    /**
     * initializer sets at most one of these true, from the session's exchange code. The logged-in
     * list branch of callTopSchemeApi also sets the flag for its exchange. The values are sent as
     * the hasNseCode, hasBseCode and hasMfuCode filters.
     */
    private var hasNse = false
    private var hasBse = false
    private var hasMfu = false
    private var mToolBarTitile: String = ""
    /**
     * Local database for the request log. It is assigned at the top of onCreate, before any
     * request can call insertApiData.
     */
    private lateinit var db: ApiDataBase
    /**
     * Created on first use and shared by every request on this screen; stopped in onDestroy.
     */
    private val mRequestQueue: RequestQueue by lazy { Volley.newRequestQueue(this) }

    /**
     * Records one request URL and its response text as an ApiDataModel tagged Top Scheme. The
     * insert runs on the disk IO executor, so the main-thread response listeners only queue the
     * write and do not wait for it.
     */
    private fun insertApiData(
        mGetRequestUrl: String, mMsg: String,
        response: String, getTimeFromTimeStamp: String, endPoint: String?
    ) {
        val apiData = ApiDataModel(
            mGetRequestUrl,
            mMsg,
            response,
            "Top Scheme",
            getTimeFromTimeStamp,
            endPoint
        )
        AppExecutors.getInstance().diskIO()
            .execute(Runnable { db.apiDao().insertApiData(apiData) })


    }

    /**
     * The order of steps matters. db must exist before any request can log. initializer creates
     * the session, the filter sheet and the return adapter that later steps use. The scheme
     * adapter must be attached before callTopSchemeApi, whose listener reads its mDataList. The
     * same layout manager goes to the list and to the scroll listener, so the paging checks
     * measure the list being shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top_scheme)

        db = ApiDataBase.getInstance(applicationContext)
        getDataFromBundle()
        initializer()
        setYearReturnAdapter()
        val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        setTopSchemeAdapter(mLayoutManager)
        // The first page uses empty search text and the default 1Year order; mObjId may already
        // hold the objId extra.
        callTopSchemeApi("", mCurrentPageNo, mSelectedReturn)
        // The objective and fund lists are fetched once, alongside the first page. They are read
        // only when the filter button is tapped.
        callTopSchemeObjectiveApi()
        callTopSchemeFundApi()
        setListener(mLayoutManager)
    }

    /**
     * Reads the objId and toolBarTitle extras, or uses an empty string when an extra is absent. An
     * extra that is present but holds null becomes the text null through toString, which is why
     * initializer also checks for that text.
     */
    private fun getDataFromBundle() {
        val data = intent

        mObjId = if (data != null && data.hasExtra("objId")) {
            data.getStringExtra("objId").toString()
        } else ""

        mToolBarTitile = if (data != null && data.hasExtra("toolBarTitle")) {
            data.getStringExtra("toolBarTitle").toString()
        } else ""
    }

    /**
     * Syncs the chip row with mObjectiveName and mFundName. The row is hidden when both are empty,
     * and each chip and its label show only when that name is set. Example: an objective chosen
     * and the fund empty gives a visible row with only the category chip.
     */
    private fun filterSelectedUi() {

        if (TextUtils.isEmpty(mObjectiveName) && TextUtils.isEmpty(mFundName)) {
            cl_top_view_top_scheme.visibility = View.GONE
        } else {
            cl_top_view_top_scheme.visibility = View.VISIBLE
            category_chip.isSelected = true
            fund_chip.isSelected = true
        }

        if (!TextUtils.isEmpty(mObjectiveName)) {
            tv_cat_type_label.visibility = View.VISIBLE
            category_chip.text = mObjectiveName
            category_chip.visibility = View.VISIBLE
        } else {
            tv_cat_type_label.visibility = View.GONE
            category_chip.text = ""
            category_chip.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(mFundName)) {
            tv_fund_type_label.visibility = View.VISIBLE
            fund_chip.text = mFundName
            fund_chip.visibility = View.VISIBLE
        } else {
            tv_fund_type_label.visibility = View.GONE
            fund_chip.text = ""
            fund_chip.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(mObjectiveName) && !TextUtils.isEmpty(mFundName)) {
            category_chip.text = mObjectiveName
            tv_cat_type_label.visibility = View.VISIBLE
            category_chip.visibility = View.VISIBLE
            tv_fund_type_label.visibility = View.VISIBLE
            fund_chip.text = mFundName
            fund_chip.visibility = View.VISIBLE
        }

    }

    /**
     * Attaches the click, close and scroll handlers. It runs last in onCreate because the handlers
     * use mTopSchemeFilter and the adapters created earlier.
     */
    private fun setListener(mLayoutManager: LinearLayoutManager) {
        iv_back_top_scheme.setOnClickListener { onBackPressed() }

        filter_top_scheme.setOnClickListener {
            // Stops a second tap from showing the same sheet fragment while it is already added.
            if (mTopSchemeFilter.isAdded) return@setOnClickListener
            // Hands over whatever lists have arrived so far; a fetch that has not completed or has
            // failed gives the sheet an empty object.
            mTopSchemeFilter.setFilterData(
                mFundListObj, mCategoryList
            )
            mTopSchemeFilter.show(supportFragmentManager, mTopSchemeFilter.tag)
        }
        iv_top_scheme_search.setOnClickListener {

            // Flips the visibility of the search box and of the toolbar title on every tap of the
            // icon.
            sv_top_scheme.setVisibility(if (sv_top_scheme.getVisibility() == View.VISIBLE) View.GONE else View.VISIBLE)
            tv_toolbar_top_scheme.setVisibility(if (tv_toolbar_top_scheme.getVisibility() == View.VISIBLE) View.GONE else View.VISIBLE)

            // Registers the query listeners on each tap; each registration replaces the previous
            // listener on the same SearchView.
            searchTopScheme()
        }

        setRecyclerViewScrollListener(mLayoutManager)

        // Clears only the fund filter, both here and in the filter sheet's own fields, then
        // reloads page 1 with the remaining objective, the search text and the order.
        fund_chip.setOnCloseIconClickListener {

            mFundId = ""
            mFundName = ""
            fund_chip.text  = ""
            mTopSchemeFilter.mFundId = ""
            mTopSchemeFilter.mFundNameSelected = ""


            // If the category chip is still shown, the row stays and only the fund chip and its
            // label hide; otherwise nothing is left to show, so the whole row hides.
            if (category_chip.visibility == View.VISIBLE) {
                fund_chip.visibility = View.GONE
                tv_fund_type_label.visibility = View.GONE
                UtilityKotlin.onSnackSuccess(
                    rv_return_filter,
                    "You have cleared fund filter", this
                )
            } else {
                cl_top_view_top_scheme.visibility = View.GONE
                UtilityKotlin.onSnackSuccess(
                    rv_return_filter,
                    "You have cleared fund filter", this
                )
            }
            mCurrentPageNo = 1
            callTopSchemeApi(mSearchTopScheme, mCurrentPageNo, mSelectedReturn)

        }

        // Counterpart of the fund chip handler for the objective filter. It clears mObjId, so an
        // objId passed in the launch intent is dropped as well.
        category_chip.setOnCloseIconClickListener {

            mObjId = ""
            mObjectiveName = ""
            category_chip.text = ""
            mTopSchemeFilter.mObjectiveId = ""
            mTopSchemeFilter.mObjectiveNameSelected = ""

            if (fund_chip.visibility == View.VISIBLE) {
                category_chip.visibility = View.GONE
                tv_cat_type_label.visibility = View.GONE
                UtilityKotlin.onSnackSuccess(
                    rv_return_filter,
                    "You have cleared category filter", this
                )
            } else {
                cl_top_view_top_scheme.visibility = View.GONE
                UtilityKotlin.onSnackSuccess(
                    rv_return_filter,
                    "You have cleared category filter", this
                )
            }
            mCurrentPageNo = 1
            callTopSchemeApi(mSearchTopScheme, mCurrentPageNo, mSelectedReturn)
        }

        // Clears both filters in the activity and in the sheet and hides the row, then reloads
        // page 1. The search text and the return order are kept.
        chip_clear_all.setOnCloseIconClickListener {

            mFundId = ""
            mFundName = ""
            fund_chip.text = ""
            fund_chip.visibility = View.GONE
            mTopSchemeFilter.mFundId = ""
            mTopSchemeFilter.mFundNameSelected = ""
            mObjId = ""
            mObjectiveName = ""
            category_chip.text = ""
            mTopSchemeFilter.mObjectiveId = ""
            mTopSchemeFilter.mObjectiveNameSelected = ""

            category_chip.visibility = View.GONE
            cl_top_view_top_scheme.visibility = View.GONE
            UtilityKotlin.onSnackSuccess(
                rv_return_filter,
                "You have cleared all filters", this
            )
            mCurrentPageNo = 1
            callTopSchemeApi(mSearchTopScheme, mCurrentPageNo, mSelectedReturn)
        }
    }

    /**
     * Back first closes the filter sheet when it is on screen, so only the next press leaves the
     * activity.
     */
    override fun onBackPressed() {
        if (mTopSchemeFilter.isVisible) mTopSchemeFilter.dismiss()
        else
            super.onBackPressed()
    }

    /**
     * Stopping the queue halts its dispatchers, so queued requests are not sent after the activity
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mRequestQueue.stop()
    }

    /**
     * Must run after getDataFromBundle, because the toolbar title depends on the extra. It must
     * also run before any request, because the URLs and filters read mSession and the exchange
     * flags.
     */
    private fun initializer() {
        mSession = AppSession.getInstance(this)
        mBundle = Bundle()
        mTopSchemeFilter = TopSchemeFilter(this)
        mReturnAdapter = ReturnYearTopSchemeAdapter(this, mYearReturnList, this)

        // Exchange code mapping: 1 sets hasNse, 2 sets hasBse and 3 sets hasMfu; any other code
        // leaves all three false.
        if (mSession.exchangeNseBseMfu.equals("1")) hasNse = true
        else {
            hasNse = false
        }

        if (mSession.exchangeNseBseMfu.equals("2")) hasBse = true
        else {
            hasBse = false
        }
        if (mSession.exchangeNseBseMfu.equals("3")) hasMfu = true
        else {
            hasMfu = false
        }

        // Falls back to the default title when the extra was missing or empty, or was the text
        // null produced from a null extra.
        if (!TextUtils.isEmpty(mToolBarTitile) && mToolBarTitile != "null") tv_toolbar_top_scheme.text = mToolBarTitile
        else tv_toolbar_top_scheme.text = getString(R.string.txt_top_scheme)
    }

    /**
     * Paging uses page arithmetic instead of a server total. The next page is requested only when
     * the last row is on screen, no load is running, and the item count is exactly 20 times the
     * current page.
     */
    private fun setRecyclerViewScrollListener(mLayoutManager: LinearLayoutManager) {
        rv_top_scheme.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can start a load; upward scrolls only bring back the
                // filter button.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.childCount
                    totalItemCount = mLayoutManager.itemCount
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition()
                    if (!loading) {
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            // Example: page 2 with 40 items gives 40 / 20 = 2, so page 3 is
                            // requested. If page 3 returns 15 items, 55 / 20 = 2 no longer equals
                            // 3, so paging stops after a short page. The divisor has to stay equal
                            // to the pageSize=20 in the request URLs.
                            if (mCurrentPageNo == (totalItemCount / 20).toInt()) {
                                // Set before the request is sent, so scroll events during the load
                                // are ignored.
                                loading = true
                                ++mCurrentPageNo
                                callTopSchemeApi(
                                    mSearchTopScheme,
                                    mCurrentPageNo,
                                    mSelectedReturn
                                )
                            }
                        }
                    }
                }

                // Hides the filter button while the list scrolls down and shows it again on any
                // upward scroll.
                if (dy > 0 && filter_top_scheme.visibility == View.VISIBLE) {
                    filter_top_scheme.hide()
                } else if (dy < 0 && filter_top_scheme.visibility != View.VISIBLE) {
                    filter_top_scheme.show()
                }
            }
        })
    }

    /**
     * A search intent delivered to this running activity lands here. The query is copied into the
     * search box without submitting it, and the box takes focus.
     */
    override fun onNewIntent(mIntent: Intent) {
        super.onNewIntent(mIntent)
        if (Intent.ACTION_SEARCH == mIntent.action) {
            val query = mIntent.getStringExtra(SearchManager.QUERY).toString()
            sv_top_scheme.setQuery(query, false)
            sv_top_scheme.requestFocus()
        }
    }

    private fun setYearReturnAdapter() {
        // Scrolls to position 6, which is the 1Y label added by prepareReturnYearData and the
        // label matching the default 1Year order.
        rv_return_filter.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (rv_return_filter.layoutManager as LinearLayoutManager).scrollToPosition(6);
        rv_return_filter.adapter = mReturnAdapter

        prepareReturnYearData()
    }

    /**
     * The list adapter starts empty; rows appear only when the scheme request's listener calls
     * updateList.
     */
    private fun setTopSchemeAdapter(mLayoutManager: LinearLayoutManager) {
        rv_top_scheme.layoutManager = mLayoutManager
        mTopSchemeAdapter = TopSchemesListAdapter(this, this)
        rv_top_scheme.adapter = mTopSchemeAdapter
    }

    /**
     * Builds the eleven period labels in display order, 1D through 10Y. Each label needs a
     * matching branch in onReturnClick, otherwise the raw label is sent as the orderBy value.
     */
    private fun prepareReturnYearData() {
        var year: FactSheetYearReturn = FactSheetYearReturn("1D")
        mYearReturnList.add(year)

        year = FactSheetYearReturn("7D")
        mYearReturnList.add(year)

        year = FactSheetYearReturn("15D")
        mYearReturnList.add(year)

        year = FactSheetYearReturn("30D")
        mYearReturnList.add(year)

        year = FactSheetYearReturn("3M")
        mYearReturnList.add(year)

        year = FactSheetYearReturn("6M")
        mYearReturnList.add(year)

        year = FactSheetYearReturn("1Y")
        mYearReturnList.add(year)

        year = FactSheetYearReturn("2Y")
        mYearReturnList.add(year)

        year = FactSheetYearReturn("3Y")
        mYearReturnList.add(year)

        year = FactSheetYearReturn("5Y")
        mYearReturnList.add(year)

        year = FactSheetYearReturn("10Y")
        mYearReturnList.add(year)

        mReturnAdapter.notifyDataSetChanged()
    }

    /**
     * Connects the search box to the system search service for this activity and to live query
     * updates.
     */
    private fun searchTopScheme() {
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        sv_top_scheme.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // When the box loses focus while empty, it collapses back to the title; any other focus
        // change keeps the title hidden.
        sv_top_scheme.setOnQueryTextFocusChangeListener { view, _ ->
            if (!view.hasFocus() && sv_top_scheme.query.length <= 0) {
                tv_toolbar_top_scheme.visibility = View.VISIBLE
                sv_top_scheme.visibility = View.GONE
            } else {
                tv_toolbar_top_scheme.visibility = View.GONE
            }
        }
        sv_top_scheme.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            // Each text change hides the no-data view, stores the text and requests page 1, so the
            // results follow the typed text without a submit.
            override fun onQueryTextChange(s: String): Boolean {
                findViewById<View>(R.id.ll_ts_no_data_found).visibility = View.GONE
                mSearchTopScheme = s.toString()
                mCurrentPageNo = 1
                callTopSchemeApi(mSearchTopScheme, mCurrentPageNo, mSelectedReturn)
                return true
            }

            // Returning true consumes the submit, since typing has already sent the request.
            override fun onQueryTextSubmit(s: String): Boolean {
                return true
            }
        })
    }

    /**
     * Translates the strip label into the server order field, matching labels without regard to
     * case. An unmatched label is stored unchanged. Example: tapping 6M stores 6Month and reloads
     * page 1 ordered by it.
     */
    override fun onReturnClick(returnChosen: String) {
        mSelectedReturn = returnChosen
        if (returnChosen.equals("1D", true)) mSelectedReturn =
            "1Day"
        else if (mSelectedReturn.equals("7D", true)) mSelectedReturn =
            "7Day"
        else if (mSelectedReturn.equals("15D", true)) mSelectedReturn =
            "15Day"
        else if (mSelectedReturn.equals("30D", true)) mSelectedReturn =
            "30Day"
        else if (mSelectedReturn.equals("3M", true)) mSelectedReturn =
            "3Month"
        else if (mSelectedReturn.equals("6M", true)) mSelectedReturn =
            "6Month"
        else if (mSelectedReturn.equals("1Y", true)) mSelectedReturn =
            "1Year"
        else if (mSelectedReturn.equals("2Y", true)) mSelectedReturn =
            "2Year"
        else if (mSelectedReturn.equals("3Y", true)) mSelectedReturn =
            "3Year"
        else if (mSelectedReturn.equals("5Y", true)) mSelectedReturn =
            "5Year"
        else if (mSelectedReturn.equals("10Y", true)) mSelectedReturn =
            "10Year"
        mCurrentPageNo = 1
        callTopSchemeApi(mSearchTopScheme, 1, mSelectedReturn)
    }


    private fun setTopSchemeUiData(mTopSchemeData: JSONObject) {
        val mResult = mTopSchemeData.optJSONArray("data")
        val list = ArrayList<JSONObject>()

        if (mSearchTopScheme.isNotEmpty()) list.addAll(mTopSchemeAdapter.mDataList)
        if (mResult != null) {
            var i = 0
            while (i < mResult.length()) {
                list.add(mResult.getJSONObject(i))
                ++i
            }

            if (list.size > 0) {
                mTopSchemeAdapter.updateList(list, mSelectedReturn)
                findViewById<View>(R.id.ll_ts_no_data_found).visibility = View.GONE

            } else {
                findViewById<View>(R.id.ll_ts_no_data_found).visibility = View.VISIBLE
                UtilityKotlin.onSnackFailureWithoutAction(
                    rv_return_filter,
                    getString(R.string.no_data_available),
                    this
                )
            }
        }
    }

    /**
     * Builds the URL from session state and the current filters, shows the matching loader and
     * queues the request. Page 1 replaces the list, and later pages are appended to the adapter's
     * rows in the listener. The page argument is also written to mCurrentPageNo, which the scroll
     * check and the error listener compare against.
     */
    private fun callTopSchemeApi(mSchemeName: String, mCurrentPage: Int, mSelectedReturnChosen: String) {
        mCurrentPageNo = mCurrentPage

        // The filters go as a JSON array of single-key objects: ratio false, the search text under
        // schemeNameLike, objectiveid, fundid and the three exchange flags. The array is
        // URL-encoded into the filters parameter.
        val mSelectedRatio = JSONObject()
        mSelectedRatio.put("ratio", "false")

        val mSelectedScheme = JSONObject()
        mSelectedScheme.put("schemeNameLike", mSchemeName)

        val mSelectedObjective = JSONObject()
        mSelectedObjective.put("objectiveid", mObjId)

        val mSelectedFund = JSONObject()
        mSelectedFund.put("fundid", mFundId)

        val mSelectedHasNseCode = JSONObject()
        mSelectedHasNseCode.put("hasNseCode", hasNse)

        val mSelectedHasBseCode = JSONObject()
        mSelectedHasBseCode.put("hasBseCode", hasBse)

        val mSelectedHasMfuCode = JSONObject()
        mSelectedHasMfuCode.put("hasMfuCode", hasMfu)

        val mSelectedFilters = JSONArray()
        mSelectedFilters.put(mSelectedRatio)
        mSelectedFilters.put(mSelectedScheme)
        mSelectedFilters.put(mSelectedObjective)
        mSelectedFilters.put(mSelectedFund)
        mSelectedFilters.put(mSelectedHasNseCode)
        mSelectedFilters.put(mSelectedHasBseCode)
        mSelectedFilters.put(mSelectedHasMfuCode)

        // Later pages show a small loader and keep the existing rows visible; page 1 shows the
        // shimmer placeholder instead.
        if (mCurrentPage > 1) {
            cl_loading_view.visibility = View.VISIBLE
            loading_top_scheme.smoothToShow()
            shimmer_view_container_top_scheme.stopShimmerAnimation()
            shimmer_view_container_top_scheme.visibility = View.GONE
        } else {
            cl_loading_view.visibility = View.GONE
            loading_top_scheme.smoothToHide()
            shimmer_view_container_top_scheme.startShimmerAnimation()
            shimmer_view_container_top_scheme.visibility = View.VISIBLE
        }

        // The URL depends on whether a broker domain is stored. With a domain: a guest gets the
        // open endpoint with the domain as a query value; a broker with no client object gets the
        // broker endpoint; everyone else gets the exchange list with a selectedUser object.
        // Without a domain: a guest uses the demo host, and a logged-in user gets the broker or
        // plain data endpoint.
        val mGetTopSchemeApi: String = if (!TextUtils.isEmpty(mSession.userBrokerDomain)) {
            if (!mSession.hasLoging)
                "https://" + mSession.userBrokerDomain + mSession.hostingPath +
                        Config.GET_TOP_SCHEME_OPEN_DATA +
                        "?domain=" + mSession.userBrokerDomain +
                        "&currentPage=" + mCurrentPage + "&pageSize=20&orderBy=" +
                        mSelectedReturnChosen + "&orderByDesc=true&filters=" + Uri.encode(mSelectedFilters.toString())
            else if (mSession.loginType == "broker" && AppApplication.mJsonObjectClient.length() == 0)
                "https://" + mSession.userBrokerDomain +
                        mSession.hostingPath + Config.GET_TOP_SCHEME_BROKER_DATA +
                        "?currentPage=" + mCurrentPage + "&pageSize=20&orderBy=" +
                        mSelectedReturnChosen + "&orderByDesc=true&filters=" +
                        Uri.encode(mSelectedFilters.toString())
            else {
                // This branch sends a shorter filter array, holding only the scheme, objective and
                // fund entries; the exchange flag is sent as its own query value.
                val selectedFilters = JSONArray()
                mSelectedScheme.put("schemeNameLike", mSchemeName)
                mSelectedObjective.put("objectiveid", mObjId)
                mSelectedFund.put("fundid", mFundId)

                selectedFilters.put(mSelectedScheme)
                selectedFilters.put(mSelectedObjective)
                selectedFilters.put(mSelectedFund)
                // A logged-in broker sends the uid and levelNo of the client held in
                // AppApplication.mJsonObjectClient; everyone else sends the session's own values.
                val selectedUser = JSONObject()
                try {

                    selectedUser.put(
                        "uid",
                        if (mSession.hasLoging && mSession.loginType.equals("broker")) AppApplication.mJsonObjectClient
                            .optString("uid") else mSession.uid
                    )
                    selectedUser.put(
                        "levelNo",
                        if (mSession.hasLoging && mSession.loginType.equals("broker")) AppApplication.mJsonObjectClient
                            .optString("levelNo") else mSession.levelNo
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                // The exchange code picks which flag is set true and named in the query, and all
                // three branches use the Config.GET_TOP_SCHEME_LIST_NSE path. Code 3 and any other
                // code take the last branch. The flag assignment stays in the field for later
                // requests.
                if (mSession.exchangeNseBseMfu.equals("1")) {
                    hasNse = true
                    "https://" + mSession.userBrokerDomain + mSession.hostingPath +
                            Config.GET_TOP_SCHEME_LIST_NSE +
                            "currentPage=" + mCurrentPage +
                            "&pageSize=20&hasNseCode=" + hasNse +
                            "&orderBy=" + mSelectedReturnChosen +
                            "&orderByDesc=true&filters=" + Uri.encode(selectedFilters.toString()) +
                            "&selectedUser=" + selectedUser
                } else if (mSession.exchangeNseBseMfu.equals("2")) {
                    hasBse = true
                    "https://" + mSession.userBrokerDomain + mSession.hostingPath +
                            Config.GET_TOP_SCHEME_LIST_NSE +
                            "currentPage=" + mCurrentPage +
                            "&pageSize=20&hasBseCode=" +
                            hasBse + "&orderBy=" + mSelectedReturnChosen +
                            "&orderByDesc=true&filters=" + Uri.encode(selectedFilters.toString()) +
                            "&selectedUser=" + selectedUser
                } else {
                    hasMfu = true
                    "https://" + mSession.userBrokerDomain + mSession.hostingPath +
                            Config.GET_TOP_SCHEME_LIST_NSE +
                            "currentPage=" + mCurrentPage +
                            "&pageSize=20&hasMfuCode=" +
                            hasMfu + "&orderBy=" + mSelectedReturnChosen +
                            "&orderByDesc=true&filters=" + Uri.encode(selectedFilters.toString()) + "&selectedUser=" +
                            selectedUser
                }
            }
        } else if (!mSession.hasLoging)
            "https://demo" + mSession.hostingPath + Config.GET_TOP_SCHEME_OPEN_DATA +
                    "?domain=demo&currentPage=" +
                    mCurrentPage + "&pageSize=20&orderBy=" +
                    mSelectedReturnChosen + "&orderByDesc=true&filters=" + Uri.encode(mSelectedFilters.toString())
        else if (mSession.loginType == "broker") "https://" + mSession.userBrokerDomain + mSession.hostingPath +
                Config.GET_TOP_SCHEME_BROKER_DATA +
                "?currentPage=" + mCurrentPage +
                "&pageSize=20&orderBy=" + mSelectedReturnChosen + "&orderByDesc=true&filters=" + Uri.encode(mSelectedFilters.toString()) else "https://" +
                mSession.userBrokerDomain + mSession.hostingPath +
                Config.GET_TOP_SCHEME_DATA +
                "?currentPage=" + mCurrentPage +
                "&pageSize=20&orderBy=" + mSelectedReturnChosen + "&orderByDesc=true&filters=" + Uri.encode(mSelectedFilters.toString())

        // The error listener also clears the flag, so a failed page can be requested again.
        val mTopSchemeRequest: StringRequest =
            object : StringRequest(Request.Method.GET, mGetTopSchemeApi, {

                // Success listener. Volley delivers it on the main thread, so it can update views
                // directly. It clears the loading flag and both loaders before parsing.
                loading = false
                shimmer_view_container_top_scheme.stopShimmerAnimation()
                shimmer_view_container_top_scheme.visibility = View.GONE
                cl_loading_view.visibility = View.GONE
                loading_top_scheme.smoothToHide()
                val list = ArrayList<JSONObject>()
                try {
                    val response = JSONObject(it)

                    insertApiData(mGetTopSchemeApi, "GET REQUEST URL", response.toString(), TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_TOP_SCHEME_DATA)
                    // Status 0 means success; the rows are read from result.data.
                    if (response.optInt("status") == 0) {
                        val mResult = response.optJSONObject("result").optJSONArray("data")

                        // For later pages the new rows are appended to the rows already in the
                        // adapter; for page 1 the list starts empty, so the new rows replace the
                        // old results. Example: 20 rows shown and page 2 returns 20, so the list
                        // becomes 40.
                        if (mCurrentPage > 1) list.addAll(mTopSchemeAdapter.mDataList)
                        if (mResult.length() > 0) {
                            var i = 0
                            while (i < mResult.length()) {
                                list.add(mResult.getJSONObject(i))
                                ++i
                            }
                        }
                    } else UtilityKotlin.onSnackFailure(
                        rv_return_filter,
                        response.optString("message"),
                        this
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    // Runs for every outcome, including a non-zero status and a parse failure. An
                    // empty list still goes to updateList, so the adapter is emptied and the
                    // no-data view and snack appear.
                    if (list.size > 0) {
                        mTopSchemeAdapter.updateList(list, mSelectedReturn)
                        findViewById<View>(R.id.ll_ts_no_data_found).visibility = View.GONE
                    } else {
                        mTopSchemeAdapter.updateList(list, mSelectedReturn)
                        findViewById<View>(R.id.ll_ts_no_data_found).visibility = View.VISIBLE
                        UtilityKotlin.onSnackFailureWithoutAction(
                            rv_return_filter, getString(R.string.no_data_available), this
                        )
                    }
                }
            }, {
                // A failed load clears the flag and steps back one page, so scrolling asks for the
                // same page again.
                loading = false
                if (mCurrentPage > 1 && mCurrentPageNo == mCurrentPage) mCurrentPageNo = mCurrentPage - 1
                shimmer_view_container_top_scheme.stopShimmerAnimation()
                shimmer_view_container_top_scheme.visibility = View.GONE
                cl_loading_view.visibility = View.GONE
                loading_top_scheme.smoothToHide()
                // A response body is shown as the snack text as received. Without a body, only a
                // connection failure produces a message.
                if (it.networkResponse != null && it.networkResponse.data != null) {
                    val volleyError = VolleyError(String(it.networkResponse.data))
                    try {
                        UtilityKotlin.onSnackFailure(
                            rv_return_filter, volleyError.message.toString(), this
                        )
                    } catch (response: JSONException) {
                        response.printStackTrace()
                    }
                } else if (it is NoConnectionError) UtilityKotlin.onSnackFailure(
                    rv_return_filter, resources.getString(R.string.no_internet), this
                )
            }) {}

        // Volley calls retry after a failure or a timeout. Rethrowing ends the request, so each
        // request gets one attempt of up to 50000 ms and the error then reaches the error
        // listener. A 401 also opens the session-expired dialog, posted to the UI thread because
        // retry is not called on it.
        mTopSchemeRequest.retryPolicy = object : RetryPolicy {

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) runOnUiThread { (application as AppApplication).showCommonDailog(
                    this@TopSchemeActivity,
                    getString(R.string.txt_session_expired),
                    getString(R.string.txt_please_login_again_for_continue),
                    "sessionExpired"
                ) }
                throw error
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }

            // This value is only reported to Volley; because retry rethrows, no second attempt is
            // made.
            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }

        mRequestQueue.add(mTopSchemeRequest)
    }

    /**
     * Fetches the objective list for the filter sheet, sorted ascending. The endpoint depends on
     * login state and login type, and the demo host is used when no broker domain is stored.
     */
    private fun callTopSchemeObjectiveApi() {
        val mGetTopSchemeObjectiveApi: String = if (!TextUtils.isEmpty(mSession.userBrokerDomain)) {
            if (!mSession.hasLoging) {
                "https://" + mSession.userBrokerDomain + mSession.hostingPath + Config.GET_TOP_SCHEME_OPEN_OBJ_DATA + "?orderBy=objective&orderByDesc=false&columnName=objectiveName"
            } else if (mSession.loginType == "broker") {
                "https://" + mSession.userBrokerDomain + mSession.hostingPath + Config.GET_TOP_SCHEME_BROKER_OBJ_DATA + "?orderBy=objective&orderByDesc=false&columnName=objectiveName"
            } else "https://" + mSession.userBrokerDomain + mSession.hostingPath + Config.GET_TOP_SCHEME_OBJ_DATA + "?orderBy=objective&orderByDesc=false&columnName=objectiveName"
        } else {
            if(!mSession.hasLoging){
                "https://demo" + mSession.hostingPath + Config.GET_TOP_SCHEME_OPEN_OBJ_DATA + "?orderBy=objective&orderByDesc=false&columnName=objectiveName"
            }else if(mSession.loginType == "broker"){
                "https://demo" + mSession.hostingPath + Config.GET_TOP_SCHEME_BROKER_OBJ_DATA + "?orderBy=objective&orderByDesc=false&columnName=objectiveName"
            }else "https://demo" + mSession.hostingPath + Config.GET_TOP_SCHEME_OBJ_DATA + "?orderBy=objective&orderByDesc=false&columnName=objectiveName"
        }

        val mTopSchemeObjectiveRequest: StringRequest =
            object : StringRequest(Request.Method.GET, mGetTopSchemeObjectiveApi, {
                try {
                    val response = JSONObject(it)
                    insertApiData(mGetTopSchemeObjectiveApi, "GET REQUEST URL", response.toString(), TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_TOP_SCHEME_OBJ_DATA)

                    // Stores the whole response rather than its result, so the filter sheet
                    // receives status and result together.
                    if (response.optInt("status") == 0) {
                        mCategoryList = response
                    } else {
                        mCategoryList = JSONObject()
                        UtilityKotlin.onSnackFailure(
                            rv_return_filter, response.optString("message"), this
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, {
                // After any error the sheet keeps an empty objective list for the life of this
                // activity, since this request is sent only from onCreate.
                mCategoryList = JSONObject()
                if (it.networkResponse != null && it.networkResponse.data != null) {
                    val volleyError = VolleyError(String(it.networkResponse.data))
                    try {
                        UtilityKotlin.onSnackFailure(
                            rv_return_filter, volleyError.message.toString(), this
                        )
                    } catch (response: JSONException) {
                        response.printStackTrace()
                    }
                } else if (it is NoConnectionError) UtilityKotlin.onSnackFailure(
                    rv_return_filter, resources.getString(R.string.no_internet), this
                )
            }) {}

        // Same single-attempt policy and 401 dialog as the scheme request.
        mTopSchemeObjectiveRequest.retryPolicy = object : RetryPolicy {

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) runOnUiThread { (application as AppApplication).showCommonDailog(
                    this@TopSchemeActivity,
                    getString(R.string.txt_session_expired),
                    getString(R.string.txt_please_login_again_for_continue),
                    "sessionExpired"
                ) }
                throw error
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }

        mRequestQueue.add(mTopSchemeObjectiveRequest)
    }

    /**
     * Fetches the fund list sorted ascending by name, choosing the endpoint the same way as the
     * objective request.
     */
    private fun callTopSchemeFundApi() {
        val mGetTopSchemeFundApi: String = if (!TextUtils.isEmpty(mSession.userBrokerDomain)) {
            if (!mSession.hasLoging) {
                "https://" + mSession.userBrokerDomain + mSession.hostingPath + Config.GET_TOP_SCHEME_OPEN_FUND_DATA + "?orderBy=name&orderByDesc=false"
            } else if (mSession.loginType == "broker") {
                "https://" + mSession.userBrokerDomain + mSession.hostingPath + Config.GET_TOP_SCHEME_BROKER_FUND_DATA + "?orderBy=name&orderByDesc=false"
            } else "https://" + mSession.userBrokerDomain + mSession.hostingPath + Config.GET_TOP_SCHEME_FUND_DATA + "?orderBy=name&orderByDesc=false"
        } else if(!mSession.hasLoging){
            "https://demo" + mSession.hostingPath + Config.GET_TOP_SCHEME_OPEN_FUND_DATA + "?orderBy=name&orderByDesc=false"
        }else if(mSession.loginType == "broker") {
            "https://demo" + mSession.hostingPath + Config.GET_TOP_SCHEME_BROKER_FUND_DATA + "?orderBy=name&orderByDesc=false"
        }
        else "https://demo" + mSession.hostingPath + Config.GET_TOP_SCHEME_FUND_DATA + "?orderBy=name&orderByDesc=false"

        val mGetTopSchemeFundRequest: StringRequest =
            object : StringRequest(Request.Method.GET, mGetTopSchemeFundApi, {
                try {
                    val response = JSONObject(it)
                    insertApiData(mGetTopSchemeFundApi, "GET REQUEST URL", response.toString(), TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_TOP_SCHEME_FUND_DATA)
                    if (response.optInt("status") == 0) {
                        // Only the result object is kept. A status 0 response without a result
                        // leaves the previous value in place.
                        val mResult = response.optJSONObject("result")
                        mResult?.let { it1 ->
                            mFundListObj = it1
                        }
                    } else {
                        mFundListObj = JSONObject()
                        UtilityKotlin.onSnackFailure(
                            rv_return_filter, response.optString("message"), this
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, {
                // Like the objective list, the fund list stays empty after an error until the
                // activity is created again.
                mFundListObj = JSONObject()
                if (it.networkResponse != null && it.networkResponse.data != null) {
                    val volleyError = VolleyError(String(it.networkResponse.data))
                    try {
                        UtilityKotlin.onSnackFailure(
                            rv_return_filter, volleyError.message.toString(), this
                        )
                    } catch (response: JSONException) {
                        response.printStackTrace()
                    }
                } else if (it is NoConnectionError) UtilityKotlin.onSnackFailure(
                    rv_return_filter, resources.getString(R.string.no_internet), this
                )
            }) {}

        mGetTopSchemeFundRequest.retryPolicy = object : RetryPolicy {

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) runOnUiThread { (application as AppApplication).showCommonDailog(
                    this@TopSchemeActivity,
                    getString(R.string.txt_session_expired),
                    getString(R.string.txt_please_login_again_for_continue),
                    "sessionExpired"
                ) }
                throw error
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        mRequestQueue.add(mGetTopSchemeFundRequest)
    }

    /**
     * Login prompt shown when a guest taps buy. It reuses the fact sheet PDF dialog layout and
     * replaces its texts and icon. The window background is made transparent.
     */
    fun showLoginDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_factsheet_pdf, null)
        builder.setView(dialogView)
        val dialog = builder.create()
        val txtHeader = dialogView.findViewById<TextView>(R.id.textView34)
        txtHeader.text = getString(R.string.alert)
        val txtCancel = dialogView.findViewById<TextView>(R.id.textView31)
        txtCancel.text = getString(R.string.txt_cancel)
        val txtLogin = dialogView.findViewById<TextView>(R.id.textView36)
        txtLogin.text = getString(R.string.login)
        val msgtView = dialogView.findViewById<TextView>(R.id.textView30)
        msgtView.text = getString(R.string.login_dailog_msg)
        val pdfImageView = dialogView.findViewById<ImageView>(R.id.imageView15)
        pdfImageView.setImageResource(R.mipmap.logout)
        txtHeader.isSelected = true
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        txtCancel.setOnClickListener { dialog.dismiss() }
        txtLogin.setOnClickListener {
            // The target screen depends on the app name string: one particular name opens
            // LoginActivity, and every other name opens DomainActivity.
            if (!getString(R.string.app_name).equals("Mint", ignoreCase = true)) {
                val intent = Intent(this,DomainActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(this,LoginActivity::class.java)
                startActivity(intent)
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Opens the fact sheet for a tapped row. The display name comes from schemeGroupName when the
     * row has that key, otherwise from schemeName. The whole row is passed as dataNfoScheme in the
     * shared mBundle.
     */
    override fun onTopSchemeNameClick(mSchemeObj: JSONObject) {
        val mSchemeId = Utils.getSchemeIdFromAll(mSchemeObj)

        mBundle.putString("schemeId", mSchemeId)
        if(mSchemeObj.has("schemeGroupName")) mBundle.putString("SchemeName", mSchemeObj.optString("schemeGroupName"))
        else mBundle.putString("SchemeName", mSchemeObj.optString("schemeName"))
        mBundle.putString("dataNfoScheme", mSchemeObj.toString())
        val mIntent = Intent(this, FactSheetActivity::class.java)

        mIntent.putExtras(mBundle)
        startActivity(mIntent)
    }

    /**
     * Looks up the signed-in investor, or the broker's chosen client, by uid. It saves the
     * returned appid to the session and branches by exchange code: 1 goes to callAppIInApi, 2 to
     * callBseAppUccApi and anything else to callMfuCanApi. A progress dialog that cannot be
     * cancelled stays up until a response or an error arrives.
     */
    fun callClientInfoApi() {
        val mDialogClientInfo = ProgressDialog.show(this, null, null, true, false)
        mDialogClientInfo.setContentView(R.layout.progress_layout)
        mDialogClientInfo.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val jsonObject = JSONObject()
        var mGetClientInfoApi = ""
        try {
            jsonObject.put(
                "uid",
                if (mSession.hasLoging && mSession.loginType.equals("broker"))
                    AppApplication.mJsonObjectClient.optString("uid")
                else mSession.uid
            )

            // The investorUid comes from the same broker-or-self choice as the uid put into
            // jsonObject.
            mGetClientInfoApi = "https://" +
                    mSession.userBrokerDomain + mSession.hostingPath +
                    Config.GET_CLIENT_INFO_API +
                    "?investorUid=" +
                    if (mSession.hasLoging && mSession.loginType.equals("broker"))
                        AppApplication.mJsonObjectClient.optString("uid")
                    else mSession.uid

        } catch (exception: Exception) {
            if(!isFinishing && mDialogClientInfo.isShowing) mDialogClientInfo.dismiss()
        }

        val mGetClientInfoRequest: StringRequest =
            object : StringRequest(Request.Method.GET, mGetClientInfoApi, {
                mDialogClientInfo.dismiss()
                insertApiData(mGetClientInfoApi, "GET API CONTAINS REQUEST IN URL", it, TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_CLIENT_INFO_API)
                try {
                    val clientResponseObj = JSONObject(it)
                    val mResultObj = clientResponseObj.optJSONObject("result")

                    // Only status 0 with a result object continues; any other status shows the
                    // server message as a toast.
                    if (clientResponseObj.optInt("status") == 0) {
                        mResultObj?.let { it1 ->
                            mSession.appId = it1.optString("appid")
                            if (mSession.exchangeNseBseMfu == "1") {
                                callAppIInApi(
                                    it1.optString("appid"),
                                    it1
                                )
                            }else if(mSession.exchangeNseBseMfu == "2"){
                                callBseAppUccApi(
                                    it1.optString("appid"),
                                    it1
                                )
                            }
                            else callMfuCanApi(
                                it1.optString("appid"),
                                it1
                            )

                        }
                    } else Toast.makeText(
                        this,
                        clientResponseObj.optString("message"),
                        Toast.LENGTH_LONG
                    ).show()
                } catch (exception: JSONException) {
                    exception.printStackTrace()
                }
            }, { volleyError ->
                mDialogClientInfo.dismiss()
                if(!isFinishing && mDialogClientInfo.isShowing) mDialogClientInfo.dismiss()
                // An error body is parsed as JSON and its error field is shown; a body that does
                // not parse shows nothing.
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    val e = VolleyError(String(volleyError.networkResponse.data!!))
                    try {
                        val jsonObject = JSONObject(e.message)
                        Toast.makeText(this, jsonObject.optString("error"), Toast.LENGTH_LONG).show()
                    } catch (exception: JSONException) {
                        exception.printStackTrace()
                    }
                } else if (volleyError is NoConnectionError) Toast.makeText(
                    this,
                    resources.getString(R.string.no_internet),
                    Toast.LENGTH_LONG
                ).show()

            }) {}

        mGetClientInfoRequest.retryPolicy = object : RetryPolicy {

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) runOnUiThread { (application as AppApplication).showCommonDailog(
                    this@TopSchemeActivity,
                    getString(R.string.txt_session_expired),
                    getString(R.string.txt_please_login_again_for_continue),
                    "sessionExpired"
                ) }
                throw error
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }

        mRequestQueue.add(mGetClientInfoRequest)
    }

    /**
     * Asks for the IIN records linked to an app id and picks the next screen from their count.
     * More than one record opens the user chooser with the whole response. One record opens
     * onboarding with that record, and none opens onboarding with the client info passed in.
     * Example: a result array of two records goes to SelectOnBoardingUserActivity.
     */
    fun callAppIInApi(mAppId: String, mClientInfo: JSONObject) {
        // web service call
        val pDialog = ProgressDialog.show(this, null, null, true, false)
        pDialog.setContentView(R.layout.progress_layout)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val mGetIInApiUrl =  "https://" + mSession.userBrokerDomain +
                mSession.hostingPath +
                Config.GET_IIN_BY_APP_ID_API +
                        "?appid=" + mAppId + "&type=" + 0

        val mIInRequest: StringRequest =
            object : StringRequest(Request.Method.GET, mGetIInApiUrl, {

                pDialog.dismiss()
                insertApiData(mGetIInApiUrl, "GET API CONTAINS REQUEST IN URL", it, TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_IIN_BY_APP_ID_API)
                try {

                    val jsonObject = JSONObject(it)
                    val mResultObj = jsonObject.optJSONArray("result")

                    if (jsonObject.optInt("status") == 0) {
                        // The whole response is passed to the chooser, not just the array, so the
                        // chooser reads result itself.
                        if (mResultObj != null && mResultObj.length() > 1) {
                            val intent = Intent(this, SelectOnBoardingUserActivity::class.java)
                            intent.putExtra("result", jsonObject.toString())
                            intent.putExtra("domain_name", mSession.userBrokerDomain)
                            startActivity(intent)
                        } else {
                            val intent = Intent(this, OnBoardingActivity::class.java)
                            if (mResultObj != null && mResultObj.length() > 0) {
                                intent.putExtra("result", mResultObj.opt(0).toString())
                            } else {
                                intent.putExtra("result", mClientInfo.toString())
                            }

                            intent.putExtra("domain_name", mSession.userBrokerDomain)
                            intent.putExtra("route", "normal")
                            startActivity(intent)
                        }
                    } else Toast.makeText(
                        this,
                        jsonObject.optString("message"),
                        Toast.LENGTH_LONG
                    ).show()
                } catch (exception: JSONException) {
                    exception.printStackTrace()
                }
            }, { volleyError ->
                if(!isFinishing && pDialog !=null && pDialog.isShowing) pDialog.dismiss()

                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    val e = VolleyError(String(volleyError.networkResponse.data!!))
                    try {
                        val jsonObject = JSONObject(e.message)
                        Toast.makeText(this, jsonObject.optString("error"), Toast.LENGTH_LONG)
                            .show()
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }
                } else if (volleyError is NoConnectionError) Toast.makeText(
                    this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG
                ).show()
            }) {}

        // Single attempt with a 50000 ms timeout; unlike the scheme requests, a 401 opens no
        // session-expired dialog here.
        mIInRequest.retryPolicy = object : RetryPolicy {

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                throw error
            }

            @Throws(VolleyError::class)
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }

        mRequestQueue.add(mIInRequest)
    }

    /**
     * BSE counterpart of callAppIInApi with the same count-based routing. When there are no
     * records, it sends the client info and also sets bseID to false.
     */
    fun callBseAppUccApi(mAppId: String?, mClientInfo: JSONObject) {
        // web service call
        val pDialog = ProgressDialog.show(this, null, null, true, false)
        pDialog.setContentView(R.layout.progress_layout)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val mGetUccApiUrl = "https://" + mSession.userBrokerDomain +
                mSession.hostingPath +
                Config.BSE_GET_UCC_BY_APP_ID_API +
                "?type=" + 0

        val mUccRequest: StringRequest =
            object : StringRequest(Request.Method.GET, mGetUccApiUrl, {

                pDialog.dismiss()
                insertApiData(mGetUccApiUrl, "GET API CONTAINS REQUEST IN URL", it, TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.BSE_GET_UCC_BY_APP_ID_API)
                try {

                    val jsonObject = JSONObject(it)
                    val mResultObj = jsonObject.optJSONArray("result")

                    if (jsonObject.optInt("status") == 0) {
                        if (mResultObj != null && mResultObj.length() > 1) {
                            val intent = Intent(this, SelectOnBoardingUserActivity::class.java)
                            intent.putExtra("result", jsonObject.toString())
                            intent.putExtra("domain_name", mSession.userBrokerDomain)
                            startActivity(intent)
                        } else {
                            val intent = Intent(this, OnBoardingActivity::class.java)
                            if (mResultObj != null && mResultObj.length() > 0) {
                                intent.putExtra("result", mResultObj.opt(0).toString())
                            } else {
                                // remove changes the object passed in, which is the result object
                                // from callClientInfoApi's response, before it is serialised into
                                // the extra.
                                mClientInfo.remove("stepNo")
                                intent.putExtra("result", mClientInfo.toString())
                                intent.putExtra("bseID", false)
                            }

                            intent.putExtra("domain_name", mSession.userBrokerDomain)
                            startActivity(intent)
                        }
                    } else Toast.makeText(
                        this,
                        jsonObject.optString("message"),
                        Toast.LENGTH_LONG
                    ).show()
                } catch (exception: JSONException) {
                    exception.printStackTrace()
                }
            }, { volleyError ->
                if(!isFinishing && pDialog.isShowing) pDialog.dismiss()
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    val e = VolleyError(String(volleyError.networkResponse.data!!))
                    try {
                        val jsonObject = JSONObject(e.message)
                        Toast.makeText(this, jsonObject.optString("error"), Toast.LENGTH_LONG)
                            .show()
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }
                } else if (volleyError is NoConnectionError) Toast.makeText(
                    this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG
                ).show()
                else Toast.makeText(
                    this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG
                ).show()
            }) {}

        mUccRequest.retryPolicy = object : RetryPolicy {

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                throw error
            }

            @Throws(VolleyError::class)
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }

        mRequestQueue.add(mUccRequest)
    }

    /**
     * MFU counterpart with the same count-based routing. This response is not written to the
     * request log.
     */
    fun callMfuCanApi(mAppId: String?, mClientInfo: JSONObject) {
        // web service call
        val pDialog = ProgressDialog.show(this, null, null, true, false)
        pDialog.setContentView(R.layout.progress_layout)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val mGetFatcaApiUrl ="https://" + mSession.userBrokerDomain +
                mSession.hostingPath +
                Config.MFU_GET_CAN_BY_APP_ID_API +
                "?type=0"

        val mFatcaRequest: StringRequest =
            object : StringRequest(Request.Method.GET, mGetFatcaApiUrl, {

                pDialog.dismiss()
                try {
                    val jsonObject = JSONObject(it)
                    val mResultObj = jsonObject.optJSONArray("result")

                    if (jsonObject.optInt("status") == 0) {
                        if (mResultObj != null && mResultObj.length() > 1) {
                            val intent = Intent(this, SelectOnBoardingUserActivity::class.java)
                            intent.putExtra("result", jsonObject.toString())
                            intent.putExtra("domain_name", mSession.userBrokerDomain)
                            startActivity(intent)
                        } else {
                            val intent = Intent(this, OnBoardingActivity::class.java)
                            if (mResultObj != null && mResultObj.length() > 0) {
                                intent.putExtra("result", mResultObj.opt(0).toString())
                            } else {
                                intent.putExtra("result", mClientInfo.toString())
                            }

                            intent.putExtra("domain_name", mSession.userBrokerDomain)
                            startActivity(intent)
                        }
                    } else Toast.makeText(
                        this,
                        jsonObject.optString("message"),
                        Toast.LENGTH_LONG
                    ).show()
                } catch (exception: JSONException) {
                    exception.printStackTrace()
                }
            }, { volleyError ->
                if(!isFinishing && pDialog.isShowing) pDialog.dismiss()
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    val e = VolleyError(String(volleyError.networkResponse.data!!))
                    try {
                        val jsonObject = JSONObject(e.message)
                        Toast.makeText(this, jsonObject.optString("error"), Toast.LENGTH_LONG)
                            .show()
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }
                } else if (volleyError is NoConnectionError) Toast.makeText(
                    this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG
                ).show()
                else Toast.makeText(
                    this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG
                ).show()
            }) {}

        mFatcaRequest.retryPolicy = object : RetryPolicy {

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                throw error
            }

            @Throws(VolleyError::class)
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }

        mRequestQueue.add(mFatcaRequest)
    }

    /**
     * Buy action. Guests get the login prompt. Signed-in users go to the profile chooser of the
     * first exchange they have opted into, checked in the order NSE, BSE, MFU. Code 0, meaning
     * none is opted, only shows a toast.
     */
    override fun onByClick(mSchemeObj: JSONObject) {
        if (mSession.hasLoging) {
            val mSchemeId = Utils.getSchemeIdFromAll(mSchemeObj)
            mBundle.putString("schemeId", mSchemeId)
            if(mSchemeObj.has("schemeGroupName")) mBundle.putString("SchemeName", mSchemeObj.optString("schemeGroupName"))
            else mBundle.putString("SchemeName", mSchemeObj.optString("schemeName"))

            mBundle.putString("dataNfoScheme", mSchemeObj.toString())

            // Example: a user opted into both BSE and MFU gets code 2, because BSE is checked
            // before MFU.
            val mBookingExchCode: String =
                if (mSession.hasNseOpted) "1" else if (mSession.hasBseOpted) "2" else if (mSession.hasMfuOpted) "3" else "0"
            when (mBookingExchCode) {
                "0" -> Toast.makeText(
                    this,
                    "Profile Creation not allowed. Please contact Administrator",
                    Toast.LENGTH_SHORT
                ).show()
                "1" -> {
                    val nseIntent = Intent(this, ChooseTopSchemeNseProfileActivity::class.java)
                    nseIntent.putExtras(mBundle)
                    startActivity(nseIntent)
                }
                "2" -> {
                    // For BSE, a session whose lead value is 1 goes through callClientInfoApi to
                    // onboarding instead of the profile chooser.
                    if (mSession.lead.equals("1", true)) callClientInfoApi()
                    else {
                        val bseIntent = Intent(this, ChooseTopSchemeBseProfileActivity::class.java)
                        bseIntent.putExtras(mBundle)
                        startActivity(bseIntent)
                    }
                }
                "3" -> {
                    val mfIntent = Intent(this, ChooseTopSchemeMfuProfileActivity::class.java)
                    mfIntent.putExtras(mBundle)
                    startActivity(mfIntent)
                }
            }
        } else showLoginDialog(this)
    }

    override fun onAddFavClick(mSchemeObj: JSONObject, mIsAddFav: String) {
        TODO("Not yet implemented")
    }

    /**
     * Called by the filter sheet with the chosen ids and names; an empty id leaves that filter out
     * of the next request. The chips are redrawn first, then page 1 is requested with the current
     * search text and order.
     */
    override fun onCategoryClick(
        returnChosenCategory: String, mObjectiveNameSelected: String,
        returnChosenFund: String, mFundNameSelected: String, mFundP: String
    ) {
        mObjId = returnChosenCategory
        mObjectiveName = mObjectiveNameSelected
        mFundId = returnChosenFund
        mFundName = mFundNameSelected
        filterSelectedUi()
        mCurrentPageNo = 1
        callTopSchemeApi(mSearchTopScheme, mCurrentPage = 1, mSelectedReturn)
    }
}
