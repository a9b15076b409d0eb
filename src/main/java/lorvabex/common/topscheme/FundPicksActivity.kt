/*
 * Shows a paged, sortable list of fund schemes, in a fund-picks mode when the fundPick extra is
 * yes, and sends taps to fact sheets, favourites and a buy flow. Every filter, search, sort or
 * favourite change clears mTopSchemeList and calls callTopSchemeApi. Its listener appends the
 * returned data array and hands the whole list to the adapter. mCurrentPageNo and loading let the
 * scroll listener request one further page at a time. Two other requests feed the filter sheet,
 * which reports choices through onCategoryClick, and a logged-in buy opens a per-exchange profile
 * screen or onboarding.
 */
package lorvabex.common.topscheme

import android.app.AlertDialog
import android.app.ProgressDialog
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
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
import lorvabex.common.topscheme.adapter.FundPickListListAdapter
import lorvabex.common.topscheme.adapter.ReturnYearTopSchemeAdapter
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
import lorvabex.utils.customView.CustomProgressBar

import kotlinx.android.synthetic.main.activity_top_scheme.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Listens for the return-period chips, the scheme rows and the filter sheet. initializer and
 * setTopSchemeAdapter pass this activity into ReturnYearTopSchemeAdapter, FundPickListListAdapter
 * and FundPickSchemeFilter, which call back into onReturnClick, the scheme callbacks and
 * onCategoryClick.
 */
class FundPicksActivity : AppCompatActivity(), OnReturnClickListener,
    OnTopSchemeClickListener, OnBottomFilterClickListener {

    /**
     * Holds the return-period chips. It is a val handed to mReturnAdapter in initializer and
     * filled later by prepareReturnYearData, so the adapter always sees this one list object.
     */
    private val mYearReturnList: ArrayList<FactSheetYearReturn> = ArrayList()

    /**
     * Holds every scheme loaded so far across pages, in arrival order. A clear() comes before each
     * fresh page-1 load, and setTopSchemeUiData appends to it, so later pages extend the rows
     * rather than replace them.
     */
    private var mTopSchemeList: ArrayList<JSONObject> = ArrayList()

    private lateinit var mReturnAdapter: ReturnYearTopSchemeAdapter

    private lateinit var mTopSchemeAdapter: FundPickListListAdapter

    /**
     * Sort key sent as orderBy. It holds the long form, such as 1Year or 3Month, produced by
     * onReturnClick, not a chip label such as 1Y.
     */
    private var mSelectedReturn = "1Year"

    lateinit var mSession: AppSession
    /**
     * Scratch values written by the scroll listener on each downward scroll and read only there.
     */
    private var pastVisiblesItems = 0
    private var visibleItemCount   = 0
    private var totalItemCount = 0
    /**
     * True while a next-page request started by the scroll listener is in flight; both listeners
     * of callTopSchemeApi reset it to false.
     */
    private var loading = false
    /**
     * Objective and fund ids go into the filters array of every list request, and an empty string
     * sends no filter value. mObjId starts from the objId extra, so a caller can open the screen
     * already filtered by objective.
     */
    private var mObjId = ""
    /**
     * Title taken from the toolBarTitle extra. An empty value or the text null falls back in
     * initializer to a title chosen by mode.
     */
    private var mToolBarTitile = ""
    private var mFundId = ""
    /**
     * Display names shown on the category and fund chips. filterSelectedUi decides chip and bar
     * visibility only from whether these are empty.
     */
    private var mObjectiveName = ""
    /**
     * Current search text. Reloads after a filter, chip or favourite change send it again, so
     * those changes keep the search in force.
     */
    private var mSearchTopScheme = ""
    private var mFundName = ""
    /**
     * Page last requested. callTopSchemeApi overwrites it with its page argument, and its error
     * listener steps it back one when a later page fails.
     */
    private var mCurrentPageNo = 1
    /**
     * One Bundle reused for every scheme tap. Each tap overwrites the same three keys before the
     * bundle is copied into the new Intent.
     */
    private lateinit var mBundle: Bundle
    /**
     * Mode flag handed to the adapter with each page. onBackPressed treats y as manage mode and
     * leaves that mode by setting n.
     */
    private var isManageClicked = ""
    /**
     * Filter-sheet data, both lateinit. The listeners of their two requests set them, and the
     * filter button sets empty objects if the sheet opens before either request has answered.
     */
    private lateinit var mCategoryList: JSONObject
    private lateinit var mFundListObj: JSONObject
    val progressBar: CustomProgressBar = CustomProgressBar()
    private lateinit var mFundPickSchemeFilter: FundPickSchemeFilter
    /**
     * Exchange flags sent as hasNseCode, hasBseCode and hasMfuCode; initializer sets at most one
     * of them to true.
     */
    private var hasNse = false
    private var hasBse = false
    private var hasMfu = false
    var mRequestCount = 0

    /**
     * yes selects fund-picks mode. It sets the toolbar title, the empty-state art and the manage
     * button, and it goes to the adapter. The chip and clear handlers restore it from the intent
     * extra.
     */
    private var mFundPick = ""
    private var db: ApiDataBase? = null
    /**
     * Created by the first callTopSchemeApi call and stopped in onDestroy.
     */
    private var mTopSchemeRequestQueue: RequestQueue? = null

    /**
     * Records one request and its response, tagged Top Scheme, on the disk executor so the insert
     * runs off the main thread. Callers pass the URL, a request description or body, the response
     * text, a formatted time and an endpoint constant.
     */
    private fun insertApiData(url: String, req: String, res: String, dateTime: String, endPoint: String){
        val apiDataModel = ApiDataModel(url,req,res,"Top Scheme",dateTime,endPoint)
        AppExecutors.getInstance().diskIO().execute {
            db!!.apiDao().insertApiData(apiDataModel)
        }
    }


    /**
     * Order matters here. initializer creates mSession, the filter sheet and mReturnAdapter, and
     * the adapter setup, the requests and setListener all read them, so initializer must run
     * before those calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top_scheme)
        // Obtained before any request starts, because every success handler below calls
        // insertApiData.
        db = ApiDataBase.getInstance(applicationContext)

        getDataFromBundle()
        initializer()
        setYearReturnAdapter()
        // This one layout manager goes to the list and to the scroll listener, which reads its
        // child count, item count and first visible position.
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        setTopSchemeAdapter(mLayoutManager)

        // Three requests start together: the scheme list, then the categories and the funds used
        // by the filter sheet. mCategoryList and mFundListObj are lateinit and are set when those
        // last two calls respond, or to empty objects if the filter is tapped first.
        callTopSchemeApi("", mCurrentPageNo, mSelectedReturn)
        callTopSchemeObjectiveApi()
        callTopSchemeFundApi()
        setListener(mLayoutManager)
    }

    /**
     * Reads the three extras. A missing extra gives an empty string. toString() on an extra that
     * is present but null yields the text null, which initializer checks for the title.
     */
    private fun getDataFromBundle() {
        val bundle = intent
        mObjId = if (bundle != null && bundle.hasExtra("objId")) {
            bundle.getStringExtra("objId").toString()
        } else {
            ""
        }
        mFundPick = if (bundle != null && bundle.hasExtra("fundPick")) {
            bundle.getStringExtra("fundPick").toString()
        } else {
            ""
        }
        mToolBarTitile = if (bundle != null && bundle.hasExtra("toolBarTitle")) {
            bundle.getStringExtra("toolBarTitle").toString()
        } else {
            ""
        }
    }

    /**
     * Syncs the filter bar with mObjectiveName and mFundName. For example, a category name with an
     * empty fund name shows the bar, the category chip and its label, and hides the fund chip and
     * label. The last block applies both chips again when both names are set, giving the same
     * result as the two blocks above it.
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
     * Wires all click and scroll handlers. It runs after initializer because the handlers use
     * mFundPickSchemeFilter and mSession. The intent is captured once as bundle so each clear
     * action can restore mFundPick from the fundPick extra.
     */
    private fun setListener(mLayoutManager: LinearLayoutManager) {
        iv_back_top_scheme.setOnClickListener {
            onBackPressed()
        }
        val bundle = intent
        // Picks the empty-state image and text for the mode in force when the listeners are set.
        // Later mode changes do not run this again.
        if (mFundPick=="yes"){
            filter_top_scheme.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.filter_icon))
            iv_no_scheme.setImageResource(R.mipmap.ic_fund_pick)

            tv_no_scheme.text = "No Shortlisted Funds Found"

        }else {
            filter_top_scheme.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.filter_icon))
            iv_no_scheme.setImageResource(R.mipmap.pick)
            tv_no_scheme.text = getString(R.string.no_top_scheme_found)
        }
        filter_top_scheme.setOnClickListener {
            // isAdded stops a second tap from showing the sheet while it is still attached.
            if (mFundPickSchemeFilter.isAdded) {
                return@setOnClickListener
            }
            // When the category or fund request has not answered yet, these assignments give the
            // lateinit fields empty objects before setFilterData reads them. A later response then
            // replaces them.
            if (!::mFundListObj.isInitialized) {
                mFundListObj = JSONObject()
            }
            if (!::mCategoryList.isInitialized) {
                mCategoryList = JSONObject()
            }
            if (mSession.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals("client")) {

                mFundPickSchemeFilter.setFilterData(mFundListObj, mCategoryList, "c","no")
            } else {
                mFundPickSchemeFilter.setFilterData(
                    mFundListObj,
                    mCategoryList,
                     "c","no"
                )
            }
            mFundPickSchemeFilter.show(supportFragmentManager, mFundPickSchemeFilter.tag)
        }
        // Leaves manage mode. It shows Manage again, forces fund-picks mode and reloads with the
        // current search text and page number. Because mFundPick was just set to yes, the title
        // becomes Funds Pick.
        btn_done.setOnClickListener {
            btn_manage.visibility=View.VISIBLE
            btn_done.visibility=View.GONE
            isManageClicked="n"
            mFundPick="yes"
            if (mFundPick=="yes"){
                tv_toolbar_top_scheme.text="Funds Pick"
            }else{
                tv_toolbar_top_scheme.text =
                    getString(R.string.txt_top_scheme)
            }
            mTopSchemeList.clear()
            callTopSchemeApi(mSearchTopScheme, mCurrentPageNo, mSelectedReturn)
        }
        // Clears every filter in the activity and in the sheet, shows a snackbar and reloads page
        // 1. It then opens ManageFundPickActivity with request code 2, so onActivityResult reloads
        // the list when that screen returns.
        btn_manage.setOnClickListener {
            mFundId = ""
            fund_chip.text = ""
            fund_chip.visibility = View.GONE
            mFundName = ""
            mObjectiveName = ""
            mObjId = ""
            category_chip.text = ""
            mFundPickSchemeFilter.mFundId=""
            mFundPickSchemeFilter.mFundNameSelected=""
            mFundPickSchemeFilter.mObjectiveId=""
            mFundPickSchemeFilter.mObjectiveNameSelected=""
            category_chip.visibility = View.GONE
            cl_top_view_top_scheme.visibility = View.GONE
            UtilityKotlin.onSnackSuccess(rv_return_filter, "You have cleared all filters", this)
            mTopSchemeList.clear()
            mCurrentPageNo = 1
            // Restores the mode from the fundPick extra, because a choice in the filter sheet may
            // have replaced mFundPick through onCategoryClick.
            mFundPick = if (bundle != null && bundle.hasExtra("fundPick")) {
                bundle.getStringExtra("fundPick").toString()
            } else {
                ""
            }

            // The reload is queued before the manage screen opens, so the list can refresh behind
            // it, and onActivityResult loads page 1 again afterwards.
            callTopSchemeApi(mSearchTopScheme, mCurrentPageNo, mSelectedReturn)
            val intent =
                Intent(this, ManageFundPickActivity::class.java)
            startActivityForResult(intent,2)
        }
        // Toggles the search view and the title in opposite directions, then calls searchTopScheme
        // again. Its setter calls replace the listeners installed on earlier taps.
        iv_top_scheme_search.setOnClickListener {
            sv_top_scheme.visibility = if (sv_top_scheme.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
            tv_toolbar_top_scheme.visibility = if (tv_toolbar_top_scheme.visibility != View.VISIBLE) {
                View.VISIBLE
            } else {
                View.GONE
            }
            searchTopScheme()
        }
        setRecyclerViewScrollListener(mLayoutManager)
        // Clearing the fund filter keeps the bar open only while the category chip is still shown,
        // and otherwise hides the whole bar. Either way the list restarts at page 1 with the
        // remaining category filter and the current search.
        fund_chip.setOnCloseIconClickListener {
            mFundId = ""
            mFundName = ""
            fund_chip.text = ""
            mFundPickSchemeFilter.mFundId=""
            mFundPickSchemeFilter.mFundNameSelected=""
            if (category_chip.visibility == View.VISIBLE) {
                fund_chip.visibility = View.GONE
                tv_fund_type_label.visibility = View.GONE
                UtilityKotlin.onSnackSuccess(
                    rv_return_filter,
                    "You have cleared fund filter",
                    this
                )
            } else {
                cl_top_view_top_scheme.visibility = View.GONE
                UtilityKotlin.onSnackSuccess(
                    rv_return_filter,
                    "You have cleared fund filter",
                    this
                )
            }
            mTopSchemeList.clear()
            mCurrentPageNo = 1
            mFundPick = if (bundle != null && bundle.hasExtra("fundPick")) {
                bundle.getStringExtra("fundPick").toString()
            } else {
                ""
            }
            callTopSchemeApi(mSearchTopScheme, mCurrentPageNo, mSelectedReturn)
        }
        // Mirrors the fund chip handler for the category filter. The fund chip's visibility
        // decides whether only this chip and its label are hidden or the whole bar.
        category_chip.setOnCloseIconClickListener {
            mObjId = ""
            mObjectiveName = ""
            category_chip.text = ""
            mFundPickSchemeFilter.mObjectiveId = ""
            mFundPickSchemeFilter.mObjectiveNameSelected= ""
            if (fund_chip.visibility == View.VISIBLE) {
                category_chip.visibility = View.GONE
                tv_cat_type_label.visibility = View.GONE
                UtilityKotlin.onSnackSuccess(
                    rv_return_filter,
                    "You have cleared category filter",
                    this
                )
            } else {
                cl_top_view_top_scheme.visibility = View.GONE
                UtilityKotlin.onSnackSuccess(
                    rv_return_filter,
                    "You have cleared category filter",
                    this
                )
            }
            mTopSchemeList.clear()
            mCurrentPageNo = 1
            mFundPick = if (bundle != null && bundle.hasExtra("fundPick")) {
                bundle.getStringExtra("fundPick").toString()
            } else {
                ""
            }
            callTopSchemeApi(mSearchTopScheme, mCurrentPageNo, mSelectedReturn)
        }
        // Does the same full reset as the Manage button but stays on this screen.
        chip_clear_all.setOnCloseIconClickListener {
            mFundId = ""
            fund_chip.text = ""
            fund_chip.visibility = View.GONE
            mFundName = ""
            mObjectiveName = ""
            mObjId = ""
            category_chip.text = ""
            mFundPickSchemeFilter.mFundId=""
            mFundPickSchemeFilter.mFundNameSelected=""
            mFundPickSchemeFilter.mObjectiveId=""
            mFundPickSchemeFilter.mObjectiveNameSelected=""
            category_chip.visibility = View.GONE
            cl_top_view_top_scheme.visibility = View.GONE
            UtilityKotlin.onSnackSuccess(rv_return_filter, "You have cleared all filters", this)
            mTopSchemeList.clear()
            mCurrentPageNo = 1
            mFundPick = if (bundle != null && bundle.hasExtra("fundPick")) {
                bundle.getStringExtra("fundPick").toString()
            } else {
                ""
            }
            callTopSchemeApi(mSearchTopScheme, mCurrentPageNo, mSelectedReturn)
        }
    }

    /**
     * Request code 2 matches the launch from the Manage button. Any result code reloads page 1,
     * and that reload sends an empty search string rather than mSearchTopScheme.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==2){
            mTopSchemeList.clear()
            mCurrentPageNo = 1
            callTopSchemeApi("", mCurrentPageNo, mSelectedReturn)
        }
    }



    /**
     * Stopping the shared queue ends its dispatcher threads, so list requests still waiting in it
     * are not sent.
     */
    override fun onDestroy() {
        mTopSchemeRequestQueue?.stop()
        super.onDestroy()
    }

    /**
     * In manage mode, back leaves that mode instead of the screen. It clears the filters, sets the
     * buttons by the broker check and reloads page 1 in fund-picks mode. Otherwise back first
     * dismisses a visible filter sheet, and only when none is shown does it finish the activity.
     */
    override fun onBackPressed() {
        if (isManageClicked=="y") {
            isManageClicked="n"
            mFundPick="yes"
            // Brokers outside the client path get Manage back, and everyone else gets Done. The
            // search icon stays hidden in both cases.
            if (mSession.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals("client")) {
                btn_manage.visibility=View.VISIBLE
                btn_done.visibility=View.GONE
                iv_top_scheme_search.visibility=View.GONE
            }else{
                btn_manage.visibility=View.GONE
                btn_done.visibility=View.VISIBLE
                iv_top_scheme_search.visibility=View.GONE
            }
            mFundId = ""
            fund_chip.text = ""
            fund_chip.visibility = View.GONE
            mFundName = ""
            mObjectiveName = ""
            mObjId = ""
            category_chip.text = ""
            mFundPickSchemeFilter.mFundId=""
            mFundPickSchemeFilter.mFundNameSelected=""
            mFundPickSchemeFilter.mObjectiveId=""
            mFundPickSchemeFilter.mObjectiveNameSelected=""
            category_chip.visibility = View.GONE
            cl_top_view_top_scheme.visibility = View.GONE
            mTopSchemeList.clear()
            mCurrentPageNo = 1
            if (mFundPick=="yes"){
                tv_toolbar_top_scheme.text="Funds Pick"
            }else{
                tv_toolbar_top_scheme.text =
                    getString(R.string.txt_top_scheme)
            }

            callTopSchemeApi(mSearchTopScheme, mCurrentPageNo, mSelectedReturn)
        }else{
            if (mFundPickSchemeFilter.isVisible) {
                mFundPickSchemeFilter.dismiss()
            } else {
                super.onBackPressed()
            }
        }

    }

    /**
     * Creates the session, the reusable bundle, the filter sheet and the return adapter, then
     * derives the exchange flags and the toolbar state. It must run before setYearReturnAdapter,
     * which installs mReturnAdapter.
     */
    private fun initializer() {
        mSession = AppSession.getInstance(this)
        mBundle = Bundle()
        mFundPickSchemeFilter = FundPickSchemeFilter(this)
        mReturnAdapter = ReturnYearTopSchemeAdapter(this, mYearReturnList, this)
        // Priority is NSE, then BSE, then MFU, and with none opted the stored exchange code is
        // used. Example: BSE and MFU both opted gives 2, so only hasBse becomes true. A code other
        // than 1, 2 or 3 matches no branch and leaves all three flags false.
        val moduleSelect = if (mSession.hasNseOpted) {
            "1"
        } else if (mSession.hasBseOpted) {
            "2"
        } else if (mSession.hasMfuOpted) {
            "3"
        } else {
            mSession.exchangeNseBseMfu
        }
        when (moduleSelect) {
            "1" -> {
                hasNse = true
                hasBse = false
                hasMfu = false
            }
            "2" -> {
                hasNse = false
                hasBse = true
                hasMfu = false
            }
            "3" -> {
                hasNse = false
                hasBse = false
                hasMfu = true
            }
        }
        // A title extra wins unless it is empty or is the text null produced by getDataFromBundle
        // for a null extra.
        if (!TextUtils.isEmpty(mToolBarTitile) && mToolBarTitile != "null") {
            tv_toolbar_top_scheme.text = "" + mToolBarTitile
        } else {
            if (mFundPick == "yes") {
                tv_toolbar_top_scheme.text = "Funds Pick"
            } else {
                tv_toolbar_top_scheme.text =
                    getString(R.string.txt_top_scheme)
            }
        }

        // Manage is offered only to brokers in fund-picks mode who are not on the client path. The
        // search icon is hidden in both branches.
        if (mSession.loginType == "broker" && mFundPick == "yes" && !AppApplication.COMING_FROM_PATH.equals("client")) {
            btn_manage.visibility=View.VISIBLE
            iv_top_scheme_search.visibility=View.GONE
        }else{
            btn_manage.visibility=View.GONE
            iv_top_scheme_search.visibility=View.GONE
        }
    }

    /**
     * Adds the paging and filter-button behaviour to the scheme list, using the same layout
     * manager the list was given.
     */
    private fun setRecyclerViewScrollListener(mLayoutManager: LinearLayoutManager) {
        rv_top_scheme.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.childCount
                    totalItemCount = mLayoutManager.itemCount
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition()
                    // Example: page 2 is loaded with 80 rows and the last row is visible, so 80 /
                    // 40 = 2 equals mCurrentPageNo and page 3 is requested. If page 3 returns 25
                    // rows, 105 / 40 = 2 no longer equals 3, and paging stops.
                    if (!loading) {
                        // Pages hold 40 items; load the next page only when the current one is complete
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount && mCurrentPageNo == totalItemCount / 40) {
                            // The flag is set before the call so further scroll events cannot
                            // request the same page again; the success and error listeners of
                            // callTopSchemeApi clear it.
                            loading = true
                            mCurrentPageNo += 1
                            callTopSchemeApi(
                                "",
                                mCurrentPageNo,
                                mSelectedReturn
                            )
                        }
                    }
                }
                // Hides the filter button while scrolling down and shows it again on the first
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
     * Handles a search intent delivered to this running activity by placing the query in the
     * search view without submitting it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY).toString()
            sv_top_scheme.setQuery(query, false)
            sv_top_scheme.requestFocus()
        }
    }


    /**
     * Index 6 of the list built by prepareReturnYearData is 1Y, the chip that matches the default
     * 1Year sort.
     */
    private fun setYearReturnAdapter() {
        rv_return_filter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_return_filter.layoutManager!!.scrollToPosition(6)
        rv_return_filter.adapter = mReturnAdapter
        prepareReturnYearData()
    }

    private fun setTopSchemeAdapter(mLayoutManager: LinearLayoutManager) {
        rv_top_scheme.layoutManager = mLayoutManager
        mTopSchemeAdapter = FundPickListListAdapter(this, this)
        rv_top_scheme.adapter = mTopSchemeAdapter
    }

    /**
     * Chip labels in display order. onReturnClick maps each one to the long orderBy form the
     * server receives.
     */
    private fun prepareReturnYearData() {
        var fsyr = FactSheetYearReturn("1D")
        mYearReturnList.add(fsyr)
        fsyr = FactSheetYearReturn("7D")
        mYearReturnList.add(fsyr)
        fsyr = FactSheetYearReturn("15D")
        mYearReturnList.add(fsyr)
        fsyr = FactSheetYearReturn("30D")
        mYearReturnList.add(fsyr)
        fsyr = FactSheetYearReturn("3M")
        mYearReturnList.add(fsyr)
        fsyr = FactSheetYearReturn("6M")
        mYearReturnList.add(fsyr)
        fsyr = FactSheetYearReturn("1Y")
        mYearReturnList.add(fsyr)
        fsyr = FactSheetYearReturn("2Y")
        mYearReturnList.add(fsyr)
        fsyr = FactSheetYearReturn("3Y")
        mYearReturnList.add(fsyr)
        fsyr = FactSheetYearReturn("5Y")
        mYearReturnList.add(fsyr)
        fsyr = FactSheetYearReturn("10Y")
        mYearReturnList.add(fsyr)
        mReturnAdapter.notifyDataSetChanged()
    }

    /**
     * Binds the search view to this activity's searchable configuration and installs its
     * listeners.
     */
    private fun searchTopScheme() {
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        sv_top_scheme.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // When focus leaves a search view whose query is empty, the search view hides itself and
        // the title returns. While it has focus or holds text, the title stays hidden.
        sv_top_scheme.setOnQueryTextFocusChangeListener { v, hasFocus ->
            if (v.hasFocus() || !sv_top_scheme.query.isNullOrEmpty()) {
                tv_toolbar_top_scheme.visibility = View.GONE
            } else {
                tv_toolbar_top_scheme.visibility = View.VISIBLE
                sv_top_scheme.visibility = View.GONE
            }
        }

        sv_top_scheme.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true tells the SearchView the submit was handled, so it does not run its
            // default search action. Results already follow each keystroke.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            // Every keystroke clears the list and sends a new request for page 1, so
            // several requests may be in flight while the user types.
            override fun onQueryTextChange(newText: String?): Boolean {
                shimmer_view_container_top_scheme.visibility=View.GONE
                mSearchTopScheme = newText.toString()
                mTopSchemeList.clear()
                callTopSchemeApi(mSearchTopScheme, 1, mSelectedReturn)
                return true
            }
        })
    }

    /**
     * Maps the chip label to the orderBy value, for example 3M to 3Month. A label not in the list
     * passes through unchanged. The first test reads returnChosen and the rest read
     * mSelectedReturn, which holds the same value at that point.
     */
    override fun onReturnClick(returnChosen: String) {
        mSelectedReturn = returnChosen
        if (returnChosen.equals("1D", ignoreCase = true)) {
            mSelectedReturn = "1Day"
        } else if (mSelectedReturn.equals("7D", ignoreCase = true)) {
            mSelectedReturn = "7Day"
        } else if (mSelectedReturn.equals("15D", ignoreCase = true)) {
            mSelectedReturn = "15Day"
        } else if (mSelectedReturn.equals("30D", ignoreCase = true)) {
            mSelectedReturn = "30Day"
        } else if (mSelectedReturn.equals("3M", ignoreCase = true)) {
            mSelectedReturn = "3Month"
        } else if (mSelectedReturn.equals("6M", ignoreCase = true)) {
            mSelectedReturn = "6Month"
        } else if (mSelectedReturn.equals("1Y", ignoreCase = true)) {
            mSelectedReturn = "1Year"
        } else if (mSelectedReturn.equals("2Y", ignoreCase = true)) {
            mSelectedReturn = "2Year"
        } else if (mSelectedReturn.equals("3Y", ignoreCase = true)) {
            mSelectedReturn = "3Year"
        } else if (mSelectedReturn.equals("5Y", ignoreCase = true)) {
            mSelectedReturn = "5Year"
        } else if (mSelectedReturn.equals("10Y", ignoreCase = true)) {
            mSelectedReturn = "10Year"
        }
        // A reload starts only when rows are already shown. With an empty list the new sort is
        // still stored for later requests, and a no-data snackbar appears instead.
        if (mTopSchemeList.size > 0) {
            mTopSchemeList.clear()
            callTopSchemeApi(mSearchTopScheme, 1, mSelectedReturn)
        } else {
            UtilityKotlin.onSnackFailureWithoutAction(
                rv_return_filter,
                getString(R.string.no_data_available), this
            )
        }
    }

    /**
     * Appends each entry of the data array and refreshes the adapter with the whole list and the
     * current mode flags. A missing data array changes nothing, not even the empty-state view. An
     * entry that is not an object throws JSONException, which the caller catches, and the entries
     * appended before it stay in the list.
     */
    private fun setTopSchemeUiData(mTopSchemeData: JSONObject) {
        val mDataArray = mTopSchemeData.optJSONArray("data")
        if (mDataArray != null) {
            for (i in 0 until mDataArray.length()) {
                val mSchemeObj = mDataArray.getJSONObject(i)
                mTopSchemeList.add(mSchemeObj)
            }
            // The no-data view appears only when the list is still empty after appending, that is
            // when page 1 returned no rows.
            if (mTopSchemeList.size > 0) {
                mTopSchemeAdapter.setAdapter(mTopSchemeList, mSelectedReturn,mFundPick,isManageClicked)
                ll_ts_no_data_found.visibility = View.GONE
            } else {
                mTopSchemeAdapter.setAdapter(mTopSchemeList, mSelectedReturn,mFundPick,isManageClicked)
                ll_ts_no_data_found.visibility = View.VISIBLE
                UtilityKotlin.onSnackFailureWithoutAction(
                    rv_return_filter,
                    getString(R.string.no_data_available), this
                )
            }
        }
    }

    /**
     * Builds one list request and enqueues it. The first statement stores the page argument in
     * mCurrentPageNo, so callers that pass 1 also reset paging.
     */
    private fun callTopSchemeApi(
        mSchemeName: String,
        mCurrentPageNo1: Int,
        mSelectedReturnChosen: String
    ) {
        mCurrentPageNo = mCurrentPageNo1
        val mRatioObj = JSONObject()
        val mSchemeNameObj = JSONObject()
        val mObjectiveObj = JSONObject()
        val mFundObj = JSONObject()
        val mNseObj = JSONObject()
        val mBseObj = JSONObject()
        val mMfuObj = JSONObject()
        // Filters go as an array of one-key objects in a fixed order: ratio, schemeNameLike,
        // objectiveid, fundid, then the three exchange flags as JSON booleans. With no filters
        // chosen, the id and name entries hold empty strings.
        val mFilterArray = JSONArray()
        mRatioObj.put("ratio", "false")
        mSchemeNameObj.put("schemeNameLike", mSchemeName)
        mObjectiveObj.put("objectiveid", mObjId)
        mFundObj.put("fundid", mFundId)
        mNseObj.put("hasNseCode", hasNse)
        mBseObj.put("hasBseCode", hasBse)
        mMfuObj.put("hasMfuCode", hasMfu)
        mFilterArray.put(mRatioObj)
        mFilterArray.put(mSchemeNameObj)
        mFilterArray.put(mObjectiveObj)
        mFilterArray.put(mFundObj)
        mFilterArray.put(mNseObj)
        mFilterArray.put(mBseObj)
        mFilterArray.put(mMfuObj)
        val mComponentObj = JSONObject()
        mComponentObj.put("componentName", "FundPicks")

        Log.e("FILTER ARRAY:", mFilterArray.toString())
        // A later page shows the bottom loader beneath the existing rows. Page 1 shows the shimmer
        // placeholder instead.
        if (mCurrentPageNo1 > 1) {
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
        // Six URL shapes. The host is the broker domain, or demo when none is stored. A logged-out
        // session uses the open endpoint with a domain parameter, a broker uses the broker
        // endpoint, and any other login uses the plain endpoint. Only the two logged-in shapes
        // with a broker domain add componentForLoader. Every shape carries pageSize=40, descending
        // order on the chosen return and the filters array as JSON text.
        val url1: String = if (!TextUtils.isEmpty(mSession.userBrokerDomain)) {
            if (!mSession.hasLoging) {
                ("https://" + mSession.userBrokerDomain + mSession.hostingPath
                        + Config.GET_TOP_SCHEME_OPEN_DATA + "?domain=" + mSession.userBrokerDomain
                        + "&currentPage=" + mCurrentPageNo1 + "&pageSize=40"
                        + "&isLorvabexOnline=1" + "&orderBy="
                        + mSelectedReturnChosen + "&orderByDesc=true&filters=" + mFilterArray)
            } else {
                if (mSession.loginType == "broker") {
                    ("https://" + mSession.userBrokerDomain + mSession.hostingPath
                            + Config.GET_TOP_SCHEME_BROKER_DATA + "?currentPage=" + mCurrentPageNo1
                            + "&pageSize=40" + "&isLorvabexOnline=1"
                            + "&orderBy=" + mSelectedReturnChosen + "&orderByDesc=true&filters="
                            + mFilterArray + "&componentForLoader=" + mComponentObj)
                } else {
                    ("https://" + mSession.userBrokerDomain + mSession.hostingPath
                            + Config.GET_TOP_SCHEME_DATA + "?currentPage=" + mCurrentPageNo1
                            + "&pageSize=40" + "&isLorvabexOnline=1"
                            + "&orderBy=" + mSelectedReturnChosen + "&orderByDesc=true&filters="
                            + mFilterArray + "&componentForLoader=" + mComponentObj)
                }
            }
        } else {
            if (!mSession.hasLoging) {
                ("https://demo" + mSession.hostingPath + Config.GET_TOP_SCHEME_OPEN_DATA
                        + "?domain=demo" + "&currentPage=" + mCurrentPageNo1
                        + "&pageSize=40" + "&isLorvabexOnline=1"
                        + "&orderBy=" + mSelectedReturnChosen + "&orderByDesc=true&filters="
                        + mFilterArray)
            } else {
                if (mSession.loginType == "broker") {
                    ("https://demo" + mSession.hostingPath + Config.GET_TOP_SCHEME_BROKER_DATA
                            + "?currentPage=" + mCurrentPageNo1 + "&pageSize=40"
                            + "&isLorvabexOnline=1" + "&orderBy="
                            + mSelectedReturnChosen + "&orderByDesc=true&filters=" + mFilterArray)
                } else {
                    ("https://demo" + mSession.hostingPath + Config.GET_TOP_SCHEME_DATA
                            + "?currentPage=" + mCurrentPageNo1 + "&pageSize=40"
                            + "&isLorvabexOnline=1" + "&orderBy="
                            + mSelectedReturnChosen + "&orderByDesc=true&filters=" + mFilterArray)
                }
            }
        }
        val mRequest: TopSchemeStringRequest = TopSchemeStringRequest(url1, this,
            Response.Listener { topSchemeData ->
                try {
                    // The paging flag is cleared as soon as any response arrives, before parsing
                    // starts, so a malformed body still lets the next scroll try again. The error
                    // listener below clears it too.
                    loading = false
                    shimmer_view_container_top_scheme.stopShimmerAnimation()
                    shimmer_view_container_top_scheme.visibility = View.GONE
                    cl_loading_view.visibility = View.GONE
                    loading_top_scheme.smoothToHide()
                    val mTopSchemeData = JSONObject(topSchemeData)
                    // The record names GET_TOP_SCHEME_DATA as its endpoint, whichever of the three
                    // endpoints built url1.
                    insertApiData(url1,"GET REQUEST URL",mTopSchemeData.toString(),TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),Config.GET_TOP_SCHEME_DATA)
                    // Status 0 means success. Any other value shows the server message and leaves
                    // the list as it was.
                    if (mTopSchemeData.optInt("status") == 0) {
                        val mResultData = mTopSchemeData.optJSONObject("result")
                        if (mResultData != null) {
                            setTopSchemeUiData(mResultData)
                        }
                    } else {

                        UtilityKotlin.onSnackFailure(
                            rv_return_filter, mTopSchemeData.optString("message"), this
                        )

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { mError ->
                loading = false
                // Example: page 3 fails while mCurrentPageNo is still 3, so the page goes back to
                // 2 and the next downward scroll asks for page 3 again. If another call has
                // changed the page meanwhile, the page is left alone.
                if (mCurrentPageNo1 > 1 && mCurrentPageNo == mCurrentPageNo1) {
                    mCurrentPageNo = mCurrentPageNo1 - 1
                }
                shimmer_view_container_top_scheme.stopShimmerAnimation()
                shimmer_view_container_top_scheme.visibility = View.GONE
                cl_loading_view.visibility = View.GONE
                loading_top_scheme.smoothToHide()
                // When the error carries a response body, that body text is shown as the message.
                // Without a body, only a NoConnectionError produces a snackbar.
                if (mError.networkResponse != null && mError.networkResponse.data != null) {
                    val mErrorStr = String(mError.networkResponse.data, Charsets.UTF_8)
                    val errorData = VolleyError(mErrorStr)
                    try {
                        UtilityKotlin.onSnackFailure(
                            rv_return_filter,
                            errorData.message.toString(),
                            this
                        )
                    } catch (mE: JSONException) {
                        mE.printStackTrace()
                    }
                } else if (mError is NoConnectionError) {

                    UtilityKotlin.onSnackFailure(
                        rv_return_filter, resources.getString(R.string.no_internet), this
                    )

                }
            })

        // This policy gives a 50000 ms timeout and reports 50000 as the retry count. Its retry()
        // rethrows every error, and a 401 status opens the shared session-expired dialog.
        mRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // The status is read only when a response exists, so this branch is reached only
                // for errors that carry a response.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        val app = application as AppApplication
                        app.showCommonDailog(
                            this@FundPicksActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                // Rethrowing ends the attempt, so Volley passes the error to the ErrorListener
                // instead of resending. The dialog goes through runOnUiThread because this method
                // runs on Volley's network thread.
                throw error
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        // One request queue is created on the first call and shared by later calls.
        val mRequestQueue = mTopSchemeRequestQueue ?: Volley.newRequestQueue(this).also { mTopSchemeRequestQueue = it }
        mRequestQueue.add(mRequest)
    }

    /**
     * Fetches the category list for the filter sheet, sorted by objective. It uses the same
     * six-way host and endpoint choice as the list request, without paging or filters. Unlike the
     * fund request, it stores the whole response object in mCategoryList, not its result.
     */
    private fun callTopSchemeObjectiveApi() {
        val url1: String = if (!TextUtils.isEmpty(mSession.userBrokerDomain)) {
            if (!mSession.hasLoging) {
                ("https://" + mSession.userBrokerDomain + mSession.hostingPath
                        + Config.GET_TOP_SCHEME_OPEN_OBJ_DATA + "?orderBy=objective"
                        + "&orderByDesc=false&columnName=objectiveName")
            } else {
                if (mSession.loginType == "broker") {
                    ("https://" + mSession.userBrokerDomain + mSession.hostingPath
                            + Config.GET_TOP_SCHEME_BROKER_OBJ_DATA + "?orderBy=objective"
                            + "&orderByDesc=false&columnName=objectiveName")
                } else {
                    ("https://" + mSession.userBrokerDomain + mSession.hostingPath
                            + Config.GET_TOP_SCHEME_OBJ_DATA + "?orderBy=objective"
                            + "&orderByDesc=false&columnName=objectiveName")
                }
            }
        } else {
            if (!mSession.hasLoging) {
                ("https://demo" + mSession.hostingPath + Config.GET_TOP_SCHEME_OPEN_OBJ_DATA
                        + "?orderBy=objective&orderByDesc=false&columnName=objectiveName")
            } else {
                if (mSession.loginType == "broker") {
                    ("https://demo" + mSession.hostingPath + Config.GET_TOP_SCHEME_BROKER_OBJ_DATA
                            + "?orderBy=objective&orderByDesc=false&columnName=objectiveName")
                } else {
                    ("https://demo" + mSession.hostingPath + Config.GET_TOP_SCHEME_OBJ_DATA
                            + "?orderBy=objective&orderByDesc=false&columnName=objectiveName")
                }
            }
        }
        val mRequest: TopSchemeObjectiveStringRequest = TopSchemeObjectiveStringRequest(
            url1, this, Response.Listener { topSchemeData ->
                try {
                    val mTopSchemeData = JSONObject(topSchemeData)

                    insertApiData(url1,"GET REQUEST URL",mTopSchemeData.toString(),TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),Config.GET_TOP_SCHEME_OBJ_DATA)

                    // A parse failure skips every assignment here, so mCategoryList keeps its
                    // earlier state, and the filter button may still have to initialise it.
                    if (mTopSchemeData.optInt("status") == 0) {
                        mCategoryList = mTopSchemeData
                    } else {
                        mCategoryList = JSONObject()
                        UtilityKotlin.onSnackFailure(
                            rv_return_filter, mTopSchemeData.optString("message"), this
                        )

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { mError ->
                mCategoryList = JSONObject()
                if (mError.networkResponse != null && mError.networkResponse.data != null) {
                    val mErrorStr = String(mError.networkResponse.data, Charsets.UTF_8)
                    val errorData = VolleyError(mErrorStr)
                    try {
                        UtilityKotlin.onSnackFailure(
                            rv_return_filter,
                            errorData.message.toString(),
                            this
                        )
                    } catch (mE: JSONException) {
                        mE.printStackTrace()
                    }
                } else if (mError is NoConnectionError) {
                    UtilityKotlin.onSnackFailure(
                        rv_return_filter, resources.getString(R.string.no_internet), this
                    )
                }
            })

        // Same policy as the list request: a 50000 ms timeout, every error rethrown, and a 401
        // opens the session-expired dialog.
        mRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        val app = application as AppApplication
                        app.showCommonDailog(
                            this@FundPicksActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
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
        // A queue is created for this call alone, apart from mTopSchemeRequestQueue.
        val mRequestQueue = Volley.newRequestQueue(this)
        mRequestQueue.add(mRequest)
    }

    /**
     * Fetches the fund list for the filter sheet, sorted by name, with the same host and endpoint
     * choice as the other two requests.
     */
    private fun callTopSchemeFundApi() {
        val url1: String = if (!TextUtils.isEmpty(mSession.userBrokerDomain)) {
            if (!mSession.hasLoging) {
                ("https://" + mSession.userBrokerDomain + mSession.hostingPath
                        + Config.GET_TOP_SCHEME_OPEN_FUND_DATA + "?orderBy=name&orderByDesc=false")
            } else {
                if (mSession.loginType == "broker") {
                    ("https://" + mSession.userBrokerDomain + mSession.hostingPath
                            + Config.GET_TOP_SCHEME_BROKER_FUND_DATA + "?orderBy=name&orderByDesc=false")
                } else {
                    ("https://" + mSession.userBrokerDomain + mSession.hostingPath
                            + Config.GET_TOP_SCHEME_FUND_DATA + "?orderBy=name&orderByDesc=false")
                }
            }
        } else {
            if (!mSession.hasLoging) {
                ("https://demo" + mSession.hostingPath + Config.GET_TOP_SCHEME_OPEN_FUND_DATA
                        + "?orderBy=name&orderByDesc=false")
            } else {
                if (mSession.loginType == "broker") {
                    ("https://demo" + mSession.hostingPath + Config.GET_TOP_SCHEME_BROKER_FUND_DATA
                            + "?orderBy=name&orderByDesc=false")
                } else {
                    ("https://demo" + mSession.hostingPath + Config.GET_TOP_SCHEME_FUND_DATA
                            + "?orderBy=name&orderByDesc=false")
                }
            }
        }
        val mRequest: TopSchemeFundStringRequest = TopSchemeFundStringRequest(
            url1, this, Response.Listener { topSchemeData ->
                try {
                    val mTopSchemeData = JSONObject(topSchemeData)
                    insertApiData(url1,"GET REQUEST URL",mTopSchemeData.toString(),TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),Config.GET_TOP_SCHEME_FUND_DATA)
                    // A status 0 answer without a result object keeps the previous mFundListObj. A
                    // failure status or a network error resets it to an empty object.
                    if (mTopSchemeData.optInt("status") == 0) {
                        val mResultData = mTopSchemeData.optJSONObject("result")
                        if (mResultData != null) {
                            mFundListObj = mResultData
                        }
                    } else {
                        mFundListObj = JSONObject()
                        UtilityKotlin.onSnackFailure(
                            rv_return_filter, mTopSchemeData.optString("message"), this
                        )

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { mError ->
                mFundListObj = JSONObject()
                if (mError.networkResponse != null && mError.networkResponse.data != null) {
                    val mErrorStr = String(mError.networkResponse.data, Charsets.UTF_8)
                    val errorData = VolleyError(mErrorStr)
                    try {
                        UtilityKotlin.onSnackFailure(
                            rv_return_filter,
                            errorData.message.toString(),
                            this
                        )
                    } catch (mE: JSONException) {
                        mE.printStackTrace()
                    }
                } else if (mError is NoConnectionError) {
                    UtilityKotlin.onSnackFailure(
                        rv_return_filter, resources.getString(R.string.no_internet), this
                    )
                }
            })

        mRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        val app = application as AppApplication
                        app.showCommonDailog(
                            this@FundPicksActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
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
        val mRequestQueue = Volley.newRequestQueue(this)
        mRequestQueue.add(mRequest)
    }

    /**
     * Looks up the investor's client record, stores its appid in the session and passes the record
     * to the matching exchange account lookup. A transparent progress dialog covers the screen
     * until one of the listeners dismisses it.
     */
    @Suppress("NAME_SHADOWING")
    fun callClientInfoApi() {

            // With indeterminate true and cancelable false, back presses cannot close the dialog,
            // so only the listeners below end it.
            val dialog = ProgressDialog.show(this,null, null, true, false)
            dialog.setContentView(R.layout.progress_layout)
            val window: Window? = dialog.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            var url = ""
            try {
                val uidObj = JSONObject()
                // A logged-in broker acts for the client held in AppApplication.mJsonObjectClient.
                // Every other session uses its own uid.
                val mUid = if (mSession.hasLoging&&mSession.loginType=="broker") {
                    AppApplication.mJsonObjectClient.optString("uid")
                } else {
                    mSession.uid
                }
                uidObj.put("uid", mUid)
                url = "https://" + mSession.userBrokerDomain + mSession.hostingPath +
                        Config.GET_CLIENT_INFO_API + "?investorUid=" + mUid
            } catch (e: Exception) {
                // If building the URL throws, the dialog is closed here and url keeps its empty
                // default.
                if (!isFinishing && dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            val uRL = url
            val mRequest: ClientInfoStringRequest = ClientInfoStringRequest(uRL, this,
                Response.Listener { response ->
                    dialog.dismiss()
                    insertApiData(uRL, "GET API CONTAINS REQUEST IN URL", response.toString(), TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_CLIENT_INFO_API)
                    try {
                        val jsonObject = JSONObject(response)
                        val mClientInfo = jsonObject.optJSONObject("result")
                        // The appid goes to the session before the exchange lookup starts, and the
                        // same value is passed to that lookup.
                        if (jsonObject.optInt("status") == 0) {
                            if (mClientInfo != null) {
                                mSession.appId = mClientInfo.optString("appid")
                                val moduleSelect = if (mSession.hasNseOpted) {
                                    "1"
                                } else if (mSession.hasBseOpted) {
                                    "2"
                                } else if (mSession.hasMfuOpted) {
                                    "3"
                                } else {
                                    mSession.exchangeNseBseMfu
                                }

                                // The exchange is picked as in initializer. Any value other than 1
                                // or 2, including a stored code outside 1 to 3, goes to the MFU
                                // lookup.
                                if (moduleSelect=="1"){
                                    callAppIInApi(mClientInfo.optString("appid"), mClientInfo)
                                }else if (moduleSelect=="2"){
                                    callBseAppUccApi(mClientInfo.optString("appid"), mClientInfo)
                                }else{
                                    callMfuCanApi(mClientInfo.optString("appid"), mClientInfo)
                                }
                            }
                        } else {
                            Toast.makeText(
                                this, jsonObject.optString("message"),
                                Toast.LENGTH_LONG
                            )
                                .show()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }, Response.ErrorListener { error ->
                    dialog.dismiss()
                    if (!isFinishing && dialog.isShowing) {
                        dialog.dismiss()
                    }
                    // Error bodies are parsed as JSON and their error field is toasted. A body
                    // that is not JSON is only logged.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        val mErrorStr =
                            error.networkResponse.data?.let { String(it, Charsets.UTF_8) }
                        val errorData = VolleyError(mErrorStr)
                        try {
                            Toast.makeText(
                                this, JSONObject(errorData.message).optString("error")
                                , Toast.LENGTH_LONG
                            ).show()
                        } catch (mE: JSONException) {
                            mE.printStackTrace()
                        }
                    } else if (error is NoConnectionError) {
                        Toast.makeText(
                            this, resources.getString(R.string.no_internet),
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                })

            mRequest.retryPolicy = object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            val app = application as AppApplication
                            app.showCommonDailog(
                                this@FundPicksActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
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
            val mRequestQueue = Volley.newRequestQueue(this)
            mRequestQueue.add(mRequest)
        }


    /**
     * Looks up NSE accounts for the appid. Several results open SelectOnBoardingUserActivity with
     * the whole response. Otherwise OnBoardingActivity opens with the single entry, or with the
     * client record when there is none. Example: a result array of length 2 goes to the selection
     * screen, and a length of 1 or 0 goes to onboarding.
     */
    fun callAppIInApi(mAppId: String, mClientInfo: JSONObject) {
        val dialog = ProgressDialog.show(this,null, null, true, false)
        dialog.setContentView(R.layout.progress_layout)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Both the appid and type=0 are sent as query parameters, and the account list is read
        // from the result array.
        val mUrl = "https://" + mSession.userBrokerDomain + mSession.hostingPath +
                Config.GET_IIN_BY_APP_ID_API + "?appid=" + mAppId + "&type=0"
        val mRequest: AppIInStringRequest = AppIInStringRequest(mUrl, this,
            Response.Listener { response ->
                dialog.dismiss()
                insertApiData(mUrl, "GET API CONTAINS REQUEST IN URL", response.toString(), TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_IIN_BY_APP_ID_API)
                try {
                    val jsonObject = JSONObject(response)
                    val mClientList = jsonObject.optJSONArray("result")
                    if (jsonObject.optInt("status") == 0) {
                        if (mClientList != null && mClientList.length() > 1) {
                            val intent =
                                Intent(this, SelectOnBoardingUserActivity::class.java)
                            intent.putExtra("result", jsonObject.toString())
                            intent.putExtra("domain_name", mSession.userBrokerDomain)
                            startActivity(intent)
                        } else {
                            val intent =
                                Intent(this, OnBoardingActivity::class.java)
                            if (mClientList != null && mClientList.length() > 0) {
                                intent.putExtra("result", mClientList.opt(0).toString())
                            } else {
                                intent.putExtra("result", mClientInfo.toString())
                            }
                            intent.putExtra("domain_name", mSession.userBrokerDomain)
                            intent.putExtra("route", "normal")
                            startActivity(intent)
                        }
                    } else {
                        Toast.makeText(
                            this, jsonObject.optString("message"),
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, { error ->
                if (!isFinishing && dialog.isShowing) {
                    dialog.dismiss()
                }
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val mErrorStr =
                        error.networkResponse.data?.let { String(it, Charsets.UTF_8) }
                    val errorData = VolleyError(mErrorStr)
                    try {
                        Toast.makeText(
                            this, JSONObject(errorData.message!!).optString("error")
                            , Toast.LENGTH_LONG
                        ).show()
                    } catch (mE: JSONException) {
                        mE.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    Toast.makeText(
                        this, resources.getString(R.string.no_internet),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            })


        // Retry behaviour comes from AppIInRetryPolicy rather than the inline policy used by the
        // list and filter requests.
        mRequest.retryPolicy = AppIInRetryPolicy()
        val mRequestQueue = Volley.newRequestQueue(this)
        mRequestQueue.add(mRequest)
    }

    /**
     * Follows the same branching as callAppIInApi for BSE accounts, and the URL carries only
     * type=0. When no account comes back, stepNo is removed from the passed mClientInfo object
     * itself before it is sent, and bseID false is added.
     */
    fun callBseAppUccApi(mAppId: String?, mClientInfo: JSONObject) {
        val dialog = ProgressDialog.show(this, null, null, true, false)
        dialog.setContentView(R.layout.progress_layout)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val mUrl = "https://" + mSession.userBrokerDomain + mSession.hostingPath +
                Config.BSE_GET_UCC_BY_APP_ID_API + "?type=0"
        val mRequest: BseAppUccStringRequest = BseAppUccStringRequest(mUrl, this,
            Response.Listener { response ->
                dialog.dismiss()
                insertApiData(mUrl, "GET API CONTAINS REQUEST IN URL", response.toString(), TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.BSE_GET_UCC_BY_APP_ID_API)
                try {
                    val jsonObject = JSONObject(response)
                    val mClientList = jsonObject.optJSONArray("result")
                    if (jsonObject.optInt("status") == 0) {
                        if (mClientList != null && mClientList.length() > 1) {
                            val intent =
                                Intent(this, SelectOnBoardingUserActivity::class.java)
                            intent.putExtra("result", jsonObject.toString())
                            intent.putExtra("domain_name", mSession.userBrokerDomain)
                            startActivity(intent)
                        } else {
                            val intent =
                                Intent(this, OnBoardingActivity::class.java)
                            if (mClientList != null && mClientList.length() > 0) {
                                intent.putExtra("result", mClientList.opt(0).toString())
                            } else {
                                mClientInfo.remove("stepNo")
                                intent.putExtra("result", mClientInfo.toString())
                                intent.putExtra("bseID", false)
                            }
                            intent.putExtra("domain_name", mSession.userBrokerDomain)
                            intent.putExtra("route", "normal")
                            startActivity(intent)
                        }
                    } else {
                        Toast.makeText(
                            this, jsonObject.optString("message"),
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, { error ->
                if (!isFinishing && dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val mErrorStr =
                        error.networkResponse.data?.let { String(it, Charsets.UTF_8) }
                    val errorData = VolleyError(mErrorStr)
                    try {
                        Toast.makeText(
                            this, JSONObject(errorData.message!!).optString("error")
                            , Toast.LENGTH_LONG
                        ).show()
                    } catch (mE: JSONException) {
                        mE.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    Toast.makeText(
                        this, resources.getString(R.string.no_internet),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            })


        mRequest.retryPolicy = BseAppUccRetryPolicy()
        val mRequestQueue = Volley.newRequestQueue(this)
        mRequestQueue.add(mRequest)
    }

    /**
     * Follows the same branching for MFU accounts. The onboarding intent here carries no route
     * extra.
     */
    fun callMfuCanApi(mAppId: String?, mClientInfo: JSONObject) {
        val dialog = ProgressDialog.show(this, null, null, true, false)
        dialog.setContentView(R.layout.progress_layout)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val mUrl = "https://" + mSession.userBrokerDomain + mSession.hostingPath +
                Config.MFU_GET_CAN_BY_APP_ID_API + "?type=0"
        val mRequest: MfuCanStringRequest = MfuCanStringRequest(mUrl, this,
            Response.Listener { response ->
                dialog.dismiss()
                insertApiData(mUrl, "GET API CONTAINS REQUEST IN URL", response.toString(), TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.MFU_GET_CAN_BY_APP_ID_API)
                try {
                    val jsonObject = JSONObject(response)
                    val mClientList = jsonObject.optJSONArray("result")
                    if (jsonObject.optInt("status") == 0) {
                        if (mClientList != null && mClientList.length() > 1) {
                            val intent =
                                Intent(this, SelectOnBoardingUserActivity::class.java)
                            intent.putExtra("result", jsonObject.toString())
                            intent.putExtra("domain_name", mSession.userBrokerDomain)
                            startActivity(intent)
                        } else {
                            val intent =
                                Intent(this, OnBoardingActivity::class.java)
                            if (mClientList != null && mClientList.length() > 0) {
                                intent.putExtra("result", mClientList.opt(0).toString())
                            } else {
                                intent.putExtra("result", mClientInfo.toString())
                            }
                            intent.putExtra("domain_name", mSession.userBrokerDomain)
                            startActivity(intent)
                        }
                    } else {
                        Toast.makeText(
                            this, jsonObject.optString("message"),
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, { error ->
                if (!isFinishing && dialog.isShowing) {
                    dialog.dismiss()
                }
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val mErrorStr =
                        error.networkResponse.data?.let { String(it, Charsets.UTF_8) }
                    val errorData = VolleyError(mErrorStr)
                    try {
                        Toast.makeText(
                            this, JSONObject(errorData.message!!).optString("error")
                            , Toast.LENGTH_LONG
                        ).show()
                    } catch (mE: JSONException) {
                        mE.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    Toast.makeText(
                        this, resources.getString(R.string.no_internet),
                        Toast.LENGTH_LONG
                    )
                        .show()
                } else {
                    // Any error without a response body, not only NoConnectionError, shows the
                    // no-internet toast here.
                    Toast.makeText(
                        this, resources.getString(R.string.no_internet),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            })


        mRequest.retryPolicy = MfuCanRetryPolicy()
        val mRequestQueue = Volley.newRequestQueue(this)
        mRequestQueue.add(mRequest)
    }

    /**
     * Reuses the fact-sheet dialog layout and relabels it as a login prompt: the title reads
     * alert, textView31 reads Cancel and textView36 reads Login, with the logout image.
     */
    fun showLoginDialog(mContext: Context) {
        val dailogBuilder = AlertDialog.Builder(mContext)
        val inflater =
            mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dailogView = inflater.inflate(R.layout.dialog_factsheet_pdf, null)
        dailogBuilder.setView(dailogView)
        val dailog = dailogBuilder.create()
        val tv_title = dailogView.findViewById<TextView>(R.id.textView50)
        tv_title.text = getString(R.string.alert)
        val tv_clicktosubscribe = dailogView.findViewById<TextView>(R.id.textView31)
        tv_clicktosubscribe.text = getString(R.string.txt_cancel)
        val tv_no_thanks = dailogView.findViewById<TextView>(R.id.textView36)
        tv_no_thanks.text = getString(R.string.login)
        val tv_message = dailogView.findViewById<TextView>(R.id.textView30)
        tv_message.text = getString(R.string.login_dailog_msg)
        val iv_paymentdone = dailogView.findViewById<ImageView>(R.id.imageView15)
        iv_paymentdone.setImageResource(R.mipmap.logout)
        tv_title.isSelected = true
        val window: Window = dailog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        tv_clicktosubscribe.setOnClickListener { dailog.dismiss() }
        // Login opens DomainActivity unless the app_name string equals the checked name, ignoring
        // case, and in that case LoginActivity opens directly. The dialog closes after either
        // start.
        tv_no_thanks.setOnClickListener {
            if (!getString(com.wang.avi.R.string.app_name).equals("Mint", true)) {
                startActivity(Intent(this, DomainActivity::class.java))
            } else {
                val intent =
                    Intent(this, LoginActivity::class.java)
                startActivity(intent)
            }
            dailog.dismiss()
        }
        dailog.show()
    }

    /**
     * Opens the fact sheet with the scheme id, name and full JSON of the tapped row, carried in
     * the shared mBundle.
     */
    override fun onTopSchemeNameClick(mSchemeObj: JSONObject) {
        mBundle.putString("schemeId", Utils.getSchemeIdFromAll(mSchemeObj))
        mBundle.putString("SchemeName", mSchemeObj.optString("schemeName"))
        mBundle.putString("dataNfoScheme", mSchemeObj.toString())
        val intent = Intent(this, FactSheetActivity::class.java)
        intent.putExtras(mBundle)
        startActivity(intent)
    }

    /**
     * Buying needs a login, and without one the login dialog opens. The exchange is chosen NSE,
     * then BSE, then MFU. Here, with none opted, the result is 0 and a toast, with no fallback to
     * the stored exchange code.
     */
    override fun onByClick(mSchemeObj: JSONObject) {
        if (mSession.hasLoging) {
            mBundle.putString("schemeId", Utils.getSchemeIdFromAll(mSchemeObj))
            mBundle.putString("SchemeName", mSchemeObj.optString("schemeName"))
            mBundle.putString("dataNfoScheme", mSchemeObj.toString())
            val moduleSelect = if (mSession.hasNseOpted) {
                "1"
            } else if (mSession.hasBseOpted) {
                "2"
            } else if (mSession.hasMfuOpted) {
                "3"
            } else {
                "0"
            }
            when (moduleSelect) {
                "1" -> {
                    val mIntent = Intent(this, ChooseTopSchemeNseProfileActivity::class.java)
                    mIntent.putExtras(mBundle)
                    startActivity(mIntent)
                }
                "2" -> {
                    // A BSE lead, meaning lead equals 1 ignoring case, skips the profile chooser
                    // and goes through callClientInfoApi into onboarding.
                    if (mSession.lead.equals("1", true)) {

                        callClientInfoApi()
                    } else {
                        val mIntent =
                            Intent(this, ChooseTopSchemeBseProfileActivity::class.java)
                        mIntent.putExtras(mBundle)
                        startActivity(mIntent)
                    }
                }
                "3" -> {
                    val mIntent = Intent(this, ChooseTopSchemeMfuProfileActivity::class.java)
                    mIntent.putExtras(mBundle)
                    startActivity(mIntent)
                }
                "0" -> Toast.makeText(
                    this, "Profile Creation not allowed. Please contact Administrator",
                    Toast.LENGTH_SHORT
                ).show()

            }
        } else {
            showLoginDialog(this)
        }
    }

    /**
     * The list is cleared and the page reset before the request, so the reload after it starts
     * again at page 1. y sends isRecommended 1, and any other value sends 0.
     */
    override fun onAddFavClick(mSchemeObj: JSONObject, mIsAddFav: String) {
        mTopSchemeList.clear()
        mCurrentPageNo = 1
        if (mIsAddFav=="y") {
            callAddToFavApi(mSchemeObj,1)
        }else{
            callAddToFavApi(mSchemeObj,0)
        }

    }

    /**
     * Sends the scheme id, group id and isRecommended to the favourites endpoint under a progress
     * overlay. Utils.getSchemeIdFromAll is the same helper the fact-sheet and buy taps use. An
     * exception while building the request is only logged, and in that case the overlay stays
     * open.
     */
    private fun callAddToFavApi(mScheme: JSONObject, isRec: Int) {
        progressBar.show(this, "Loading funds for you...", R.mipmap.ic_fund_pick)
        val url: String = "https://" + mSession.userBrokerDomain + mSession.hostingPath + Config.ADD_TO_FAV_FUND
        try {

            val obj = JSONObject()
            obj.put("schid", Utils.getSchemeIdFromAll(mScheme))
            obj.put("schemeGroupId", mScheme.optString("schemeGroupId"))
            obj.put("isRecommended", isRec)

            val request = AddToFavJsonRequest(url, obj, this,
                Response.Listener { response: JSONObject ->
                    try {
                        progressBar.dialog.dismiss()

                        // Status 0 records the exchange, reloads the list and confirms the add or
                        // removal. Any other status only shows the server message.
                        if (response.optInt("status") == 0) {
                            insertApiData(url, obj.toString(), response.toString(), TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.ADD_TO_FAV_FUND)
                            // onAddFavClick reset mCurrentPageNo to 1 before this request was
                            // sent.
                            callTopSchemeApi(mSearchTopScheme, mCurrentPageNo, mSelectedReturn)
                            if (isRec==1) {
                                UtilityKotlin.onSnackSuccess(rv_return_filter,"Item added to your favorite funds", this)
                            } else {
                                UtilityKotlin.onSnackSuccess(rv_return_filter,"Item removed from your favorite funds", this)
                            }


                        } else {
                            UtilityKotlin.onSnackFailure(rv_return_filter,
                                response.optString("message"), this)

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, Response.ErrorListener { error: VolleyError? ->
                    progressBar.dialog.dismiss()
                    callTopSchemeApi(mSearchTopScheme, mCurrentPageNo, mSelectedReturn)
                    if (error is NoConnectionError) {

                        UtilityKotlin.showSnack(
                            this,
                            getString(R.string.no_internet)
                        )


                    }
                })
            request.retryPolicy = object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            val app = application as AppApplication
                            app.showCommonDailog(
                                this@FundPicksActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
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
            val mRequestQueue = Volley.newRequestQueue(this)
            mRequestQueue.add(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The filter sheet calls this with the chosen ids, names and mode, and an empty id clears that
     * filter. filterSelectedUi updates the chips, and the list restarts at page 1 with the current
     * search and sort.
     */
    override fun onCategoryClick(
        returnChosenCategory: String,
        mObjectiveNameSelected: String,
        returnChosenFund: String,
        mFundNameSelected: String,
        mFundP: String
    ) {
        mObjId = returnChosenCategory
        mObjectiveName = mObjectiveNameSelected
        mFundId = returnChosenFund
        mFundName = mFundNameSelected
        mFundPick = mFundP
        filterSelectedUi()
        mCurrentPageNo = 1
        mTopSchemeList.clear()
        callTopSchemeApi(mSearchTopScheme, mCurrentPageNo, mSelectedReturn)
    }
}
