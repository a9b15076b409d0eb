/*
 * Shows the user's favorite fund schemes in a list and lets them add a scheme to favorites or
 * remove one. On creation the exchange choice is read from the session into three flags, the list
 * adapter is attached, and two GET requests run in parallel: one fills the fund dropdown and the
 * other loads the favorites list. Picking a fund starts a scheme-list request filtered by that
 * fund, which fills the scheme dropdown and shows the add button. Picking a scheme writes its ids
 * into jsonFav, which the button then posts. Each successful add or remove reloads the favorites,
 * and each request's reply is also written to a local API log database.
 */
package lorvabex.common.topscheme

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import lorvabex.activity.AppApplication
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.common.factsheet.FactSheetActivity
import lorvabex.common.topscheme.adapter.ManageFpAdapter
import lorvabex.common.topscheme.callback.OnTopSchemeClickListener
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import lorvabex.utils.customView.CustomProgressBar
import kotlinx.android.synthetic.main.activity_manage_fund_pick.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Also serves as the adapter's click callback. A name click opens the fact sheet for that scheme,
 * and a favorite toggle posts an add or remove request.
 */
class ManageFundPickActivity : AppCompatActivity(), OnTopSchemeClickListener {
    /**
     * The three exchange flags are set once in initializer, and at most one of them is true. All
     * three stay false when the session's exchange value is not "1", "2" or "3". They are sent as
     * hasNseCode, hasBseCode and hasMfuCode entries in the filter arrays.
     */
    private var hasNse = false
    private var hasBse = false
    private var hasMfu = false
    private var mJsonTopSchemeList: MutableList<JSONObject>? = null
    /**
     * Replaced by a new empty list each time the fund request parses a reply, before
     * setFundFilterUi appends each fund object to it.
     */
    private var mJsonFundList: MutableList<JSONObject>? = null
    /**
     * mSchemeId and mSchemeGroupId are parallel arrays sized to the scheme-list reply. Index i
     * belongs to the i-th name handed to setTopSchemeList, and the scheme dropdown's click handler
     * reads them at the chosen index.
     */
    private var mSchemeId: Array<String?>? = null
    private var mSchemeGroupId: Array<String?>? = null
    private lateinit var mBundle: Bundle
    private var mObjId = ""
    /**
     * Fund id from the last fund dropdown pick. It stays empty until a fund is chosen.
     */
    private var mFundId = ""
    private var mSchId = ""
    private var mSchGroupId = ""
    /**
     * Passed to the adapter together with the list rows. Nothing in this class changes it from
     * 1Year.
     */
    private var mSelectedReturn = "1Year"
    /**
     * mFundCode and mFundName are parallel arrays filled in setFundFilterUi. Their indices match
     * the display names in that method's adapter list.
     */
    private var mFundCode: Array<String?>? = null
    private var mFundName: Array<String?>? = null
    /**
     * Backing rows for the favorites list. It is cleared and refilled from each favorites reply
     * that carries a data array, and it is also cleared when a favorite is toggled.
     */
    private val mTopSchemeList = ArrayList<JSONObject>()
    private var mTopSchemeAdapter: ManageFpAdapter? = null
    /**
     * Set to 1 by a favorite toggle and by callSchemeListApi. callTopSchemeApi stores its page
     * argument here, so the reload after a favorite change asks for this page.
     */
    private var mCurrentPageNo = 1
    lateinit var mSession: AppSession
    /**
     * One shared dialog. The top-scheme, scheme-list and add-favorite calls show it and dismiss it
     * in both their success and error handlers. The fund request does not show it.
     */
    val progressBar = CustomProgressBar()
    /**
     * Index of the last scheme picked in the scheme dropdown, or -1 before any pick.
     */
    var mPosScheme = -1
    private var mFundNameSelected = ""

    var mRequestCount = 0

    /**
     * Holds the fund result object when the reply has status 0 and a result. A non-zero status or
     * a network error sets it to an empty object.
     */
    private lateinit var mFundListObj: JSONObject

    /**
     * Assigned in initializer. insertApiData dereferences it with !!, so no reply may be logged
     * before initializer has run.
     */
    private var db: ApiDataBase? = null

    /**
     * Builds a log record tagged "Top Scheme" and inserts it through the disk IO executor, so the
     * database write stays off the main thread where Volley delivers replies. GET callers pass the
     * literal "GET REQUEST URL" as request, while the POST passes its JSON body.
     */
    private fun insertApiData(
        recentHitUrl: String,
        request: String, response: String,
        currentTime: String, mType: String
    ) {
        val apiResponseResponseModel =
            ApiDataModel(recentHitUrl, request, response, "Top Scheme", currentTime, mType)
        AppExecutors.getInstance().diskIO()
            .execute { db!!.apiDao().insertApiData(apiResponseResponseModel) }
    }

    /**
     * Order matters here. initializer must run before the request builders, which read mSession,
     * db and the exchange flags. setLayoutManager creates the adapter that the favorites reply
     * later dereferences with !!. The two GET requests are independent, and their replies may
     * arrive in either order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_fund_pick)
        initializer()
        setUpToolBar()
        setLayoutManager()
        callTopSchemeFundApi()
        callTopSchemeApi(mCurrentPageNo, mSelectedReturn)
        setListener()
    }

    /**
     * Clearing each dropdown field's key listener stops typed input, so the user can only pick
     * from the list. The previous listener is kept in the view's tag.
     */
    private fun setListener() {
        spFund.tag = spFund.keyListener
        spFund.keyListener = null

        spFundPickScheme.tag = spFundPickScheme.keyListener
        spFundPickScheme.keyListener = null

        // Posts jsonFav with isRecommended 1. jsonFav only holds scheme ids after a pick in the
        // scheme dropdown, and the button becomes visible only after a scheme-list reply.
        btn_add_fav.setOnClickListener {

            callAddToFavApi(jsonFav, 1)
        }
    }

    /**
     * Picks one exchange by priority: NSE opted wins over BSE, and BSE wins over MFU. For example,
     * with BSE and MFU both opted the value is "2", so only hasBse ends up true. If nothing is
     * opted, the session's stored exchange string decides.
     */
    private fun initializer() {
        db = ApiDataBase.getInstance(applicationContext)
        mBundle = Bundle()
        mSession = AppSession.getInstance(this)

        val mExchangeAvailable = if (mSession!!.hasNseOpted) {
            "1"
        } else if (mSession!!.hasBseOpted) {
            "2"
        } else if (mSession!!.hasMfuOpted) {
            "3"
        } else {
            mSession!!.getExchangeNseBseMfu()
        }
        // A value other than "1", "2" or "3" leaves all three flags at their initial false.
        when (mExchangeAvailable) {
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
            else -> {}
        }
    }

    private fun setUpToolBar() {
        tv_tool_bar_transaction.text = "Manage Fund Picks"
        iv_back_transactions.setOnClickListener { onBackPressed() }
    }

    private fun setLayoutManager() {
        val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        setTopSchemeAdapter(mLayoutManager)
    }

    /**
     * The activity is passed both as context and as the OnTopSchemeClickListener that receives row
     * clicks.
     */
    private fun setTopSchemeAdapter(mLayoutManager: LinearLayoutManager) {
        rv_fav_fund.layoutManager = mLayoutManager
        mTopSchemeAdapter = ManageFpAdapter(this, this)
        rv_fav_fund.adapter = (mTopSchemeAdapter)
    }

    /**
     * Reads the result's data array. If the array is missing, nothing changes and no message
     * appears. Otherwise the list is rebuilt in reply order. It is handed to the adapter only when
     * it has at least one row, and an empty array shows a no-data snackbar instead.
     */
    private fun setTopSchemeUiData(mTopSchemeData: JSONObject) {
        val mTopSchemeArray = mTopSchemeData.optJSONArray("data")
        if (mTopSchemeArray != null) {
            mTopSchemeList.clear()
            for (i in 0 until mTopSchemeArray.length()) {
                val topSchemeObj = mTopSchemeArray.getJSONObject(i)
                mTopSchemeList.add(topSchemeObj)
            }
            if (mTopSchemeList.size > 0) {
                mTopSchemeAdapter!!.setAdapter(mTopSchemeList, mSelectedReturn)
            } else {
                UtilityKotlin.onSnackFailureWithoutAction(
                    rv_fav_fund,
                    getString(R.string.no_data_available),
                    this
                )
            }
        }
    }

    /**
     * Fills the fund dropdown from result.data. getString throws JSONException when fundid or
     * fundName is missing, and the caller catches it, so the dropdown keeps its old adapter.
     * Because getString never returns null, each fund adds exactly one display name, and name
     * index i lines up with mFundCode[i] and mFundName[i].
     */
    private fun setFundFilterUi(mFundListObj: JSONObject) {

        if (mFundListObj.has("data")) {
            val mFundDetail: JSONArray = mFundListObj.getJSONArray("data")
            mFundCode = arrayOfNulls<String>(mFundDetail.length())
            mFundName = arrayOfNulls<String>(mFundDetail.length())

            val mFundObj = mutableListOf<String>()
            for (index in 0 until mFundDetail.length()) {
                val productPriceObj: JSONObject = mFundDetail.getJSONObject(index)
                mFundCode!![index] = productPriceObj.getString("fundid")
                mFundName!![index] = productPriceObj.getString("fundName")
                mFundName!![index]?.let { mFundObj.add(it) }
                mJsonFundList?.add(productPriceObj)
            }


            val adapter = ArrayAdapter(
                this,
                R.layout.list_item,
                mFundObj
            )
            spFund.setAdapter(adapter)
            // Maps the picked name back to its index by searching for the first equal name. With
            // names [A, B, A], picking the third row gives index 0. The scheme list for that fund
            // is then requested.
            spFund.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView, view, position, id ->
                    val selectedSciName = adapterView.getItemAtPosition(position) as String


                    for (index in mFundObj.indices) {
                        if (mFundObj[index] == selectedSciName) {
                            posFund = index
                            mFundId = mFundCode?.get(index).toString()
                            mFundNameSelected = mFundName?.get(index).toString()
                            break
                        }
                    }
                    callSchemeListApi(mFundId)
                }
        }
    }


    /**
     * Fills the scheme dropdown with the names gathered from a scheme-list reply. The caller runs
     * this from a finally block, so the list may be empty or cover only the entries parsed before
     * a failure. Any exception while setting up is only printed.
     */
    private fun setTopSchemeList(topSchemeList: List<String>) {
        try {


            val adapter = ArrayAdapter(this, R.layout.list_item, topSchemeList)

            spFundPickScheme.setAdapter(adapter)

            // Finds the picked name's first match, so duplicate scheme names resolve to the
            // earliest index. That index is read in mSchemeId and mSchemeGroupId, whose leading
            // entries line up with the names even when parsing stopped early.
            spFundPickScheme.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView, view, position, id ->
                    val selectedSciName = adapterView.getItemAtPosition(position) as String


                    for (index in topSchemeList.indices) {
                        if (topSchemeList[index] == selectedSciName) {
                            mPosScheme = index
                            mSchId = mSchemeId?.get(index).toString()
                            mSchGroupId = mSchemeGroupId?.get(index).toString()
                            break
                        }
                    }
                    // These two puts overwrite jsonFav's ids on every pick, so the add button
                    // always sends the most recent choice.
                    jsonFav.put("schemeId", mSchId)
                    jsonFav.put("schemeGroupId", mSchGroupId)

                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Sets result code 2 with an empty intent before super, so the calling screen receives it when
     * this activity closes.
     */
    override fun onBackPressed() {
        val intent = Intent()
        setResult(2, intent)
        super.onBackPressed()
        finish()
    }

    /**
     * Loads the favorites list. The filter array built below is only written to the log; the URL
     * itself carries filters=[], page size 100 and ascending schemeGroupName order. The host is
     * the broker domain, or the demo host when no domain is stored. The endpoint is the open one
     * (which adds a domain parameter) when not logged in, the broker one for broker logins, and
     * the user one otherwise.
     */
    private fun callTopSchemeApi(currentPage: Int, mSelectedReturnChosen: String) {
        mCurrentPageNo = currentPage
        val topSchemeUrl:String

        val sectorObj = JSONObject()
        sectorObj.put("ratio", "false")

        val marketCapObj = JSONObject()
        marketCapObj.put("schemeNameLike", "")

        val mObjectiveObj = JSONObject()
        mObjectiveObj.put("objectiveid", mObjId)

        val mFundObj = JSONObject()
        mFundObj.put("fundid", mFundId)

        val funcCodeObj = JSONObject()
        funcCodeObj.put("hasNseCode", hasNse)

        val funcCodeObj2 = JSONObject()
        funcCodeObj2.put("hasBseCode", hasBse)

        val funcCodeObj3 = JSONObject()
        funcCodeObj3.put("hasMfuCode", hasMfu)



        val jsonAray = JSONArray()
        jsonAray.put(sectorObj)
        jsonAray.put(marketCapObj)
        jsonAray.put(mObjectiveObj)
        jsonAray.put(mFundObj)
        jsonAray.put(funcCodeObj)
        jsonAray.put(funcCodeObj2)
        jsonAray.put(funcCodeObj3)

        Log.e("FILTER ARRAY:", jsonAray.toString())
        progressBar.show(this@ManageFundPickActivity, "Loading your favorite funds...", R.mipmap.ic_fund_pick)
        topSchemeUrl = if (!TextUtils.isEmpty(mSession!!.getUserBrokerDomain())) {
                if (!mSession!!.hasLoging) {
                    "https://" + mSession!!.getUserBrokerDomain() + mSession!!.hostingPath + Config.GET_TOP_SCHEME_OPEN_DATA +
                            "?domain=" + mSession!!.getUserBrokerDomain() + "&currentPage=" + currentPage + "&pageSize=100&isLorvabexOnline=1&orderBy=schemeGroupName&orderByDesc=false&filters=[]"
                } else {
                    if (mSession!!.loginType.equals("broker")) {
                        "https://" + mSession!!.getUserBrokerDomain() + mSession!!.hostingPath + Config.GET_TOP_SCHEME_BROKER_DATA +
                                "?currentPage=" + currentPage + "&pageSize=100&isLorvabexOnline=1&orderBy=schemeGroupName&orderByDesc=false&filters=[]"
                    } else {
                        "https://" + mSession!!.getUserBrokerDomain() + mSession!!.hostingPath + Config.GET_TOP_SCHEME_DATA +
                                "?currentPage=" + currentPage + "&pageSize=100&isLorvabexOnline=1&orderBy=schemeGroupName&orderByDesc=false&filters=[]"
                    }
                }
            } else {

                if (!mSession!!.hasLoging) {
                    "https://demo" + mSession!!.hostingPath + Config.GET_TOP_SCHEME_OPEN_DATA +
                            "?domain=demo&currentPage=" + currentPage + "&pageSize=100&isLorvabexOnline=1&orderBy=schemeGroupName&orderByDesc=false&filters=[]"
                } else {
                    if (mSession!!.loginType.equals("broker")) {
                        "https://demo" + mSession!!.hostingPath + Config.GET_TOP_SCHEME_BROKER_DATA +
                                "?currentPage=" + currentPage + "&pageSize=100&isLorvabexOnline=1&orderBy=schemeGroupName&orderByDesc=false&filters=[]"
                    } else {
                        "https://demo" + mSession!!.hostingPath + Config.GET_TOP_SCHEME_DATA +
                                "?currentPage=" + currentPage + "&pageSize=100&isLorvabexOnline=1&orderBy=schemeGroupName&orderByDesc=false&filters=[]"
                    }
                }
            }


        // A reply is treated as success when status is 0, and then result goes to
        // setTopSchemeUiData. Any other status shows the server message. A body that is not JSON
        // is only printed. Every parsed reply is logged with type GET_TOP_SCHEME_DATA, whichever
        // endpoint was called.
        val stringRequest: StringRequest = object : StringRequest(Method.GET, topSchemeUrl, Response.Listener { response: String ->
                progressBar.dialog.dismiss()
                try {
                    val mainObj = JSONObject(response)
                    insertApiData(
                        topSchemeUrl,
                        "GET REQUEST URL",
                        mainObj.toString(),
                        TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                        Config.GET_TOP_SCHEME_DATA
                    )
                    if (mainObj.optInt("status") == 0) {
                        val mResultObj = mainObj.optJSONObject("result")
                        mResultObj?.let { setTopSchemeUiData(it) }
                    } else {
                        UtilityKotlin.onSnackFailure(
                            rv_fav_fund,
                            mainObj.optString("message"),
                            this
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error: VolleyError? ->
                progressBar.dialog.dismiss()
                // An error body is decoded with the platform default charset and wrapped in a
                // VolleyError only to reuse its message, which is shown as is. Without a body,
                // only NoConnectionError shows a message; other errors just close the dialog.
                if (error!!.networkResponse != null && error.networkResponse.data != null) {
                    val errorStr = String(error.networkResponse.data)
                    val errorDetail = VolleyError(errorStr)
                    try {
                        UtilityKotlin.onSnackFailure(rv_fav_fund,
                            errorDetail.message.toString(),
                            this
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    UtilityKotlin.onSnackFailure(
                        rv_fav_fund,
                        resources.getString(R.string.no_internet),
                        this
                    )
                }
            }) {
            public override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] =
                    "connect.sid=" + mSession!!.serverToken + "; c_ux=" + mSession!!.serverTokenID
                headers["Referer"] =
                    ("https://" + mSession!!.getUserBrokerDomain() + mSession!!.hostingPath).replace("api/",
                        ""
                    )
                return headers
            }
        }
        // Each attempt has a 50000 ms timeout. Because retry always rethrows, the first failure
        // ends the request whatever getCurrentRetryCount returns.
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            // A 401 response opens the session-expired dialog on the main thread. The error is
            // passed on so the request ends.
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(
                            this@ManageFundPickActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        // Each call creates its own new request queue; no queue is shared between requests.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)
    }

    /**
     * Reuses the single mBundle, so each click overwrites schemeId, SchemeName and dataNfoScheme
     * before the fact sheet opens. The whole scheme JSON is passed as text.
     */
    override fun onTopSchemeNameClick(mSchemeObj: JSONObject) {
        val schemeId = Utils.getSchemeIdFromAll(mSchemeObj)
        mBundle.putString("schemeId", schemeId)
        mBundle.putString("SchemeName", mSchemeObj.optString("schemeName"))
        mBundle.putString("dataNfoScheme", mSchemeObj.toString())

        val mIntent = Intent(this, FactSheetActivity::class.java)
        mIntent.putExtras(mBundle)
        startActivity(mIntent)
    }

    override fun onByClick(mSchemeObj: JSONObject) {
        TODO("Not yet implemented")
    }

    /**
     * Only the exact string "y" sends isRecommended 1; any other value, including "Y", sends 0.
     * The list and page number are reset first, and the success handler then reloads page 1.
     */
    override fun onAddFavClick(mSchemeObj: JSONObject, mIsAddFav: String) {
        mTopSchemeList.clear()
        mCurrentPageNo = 1
        if(mIsAddFav.equals("y")) {
            callAddToFavApi(mSchemeObj, 1)
        } else {
            callAddToFavApi(mSchemeObj, 0)

        }
    }

    /**
     * Loads the fund list sorted by name in ascending order, using the same choice of host and
     * endpoint as callTopSchemeApi but with the fund endpoints. No progress dialog is shown.
     * Parsed replies are logged with type GET_TOP_SCHEME_FUND_DATA.
     */
    private fun callTopSchemeFundApi() {
        val fundUrl:String
        fundUrl = if (!TextUtils.isEmpty(mSession!!.getUserBrokerDomain())) {
            if (!mSession!!.hasLoging) {
                "https://" + mSession!!.getUserBrokerDomain() + mSession!!.hostingPath + Config.GET_TOP_SCHEME_OPEN_FUND_DATA + "?orderBy=name&orderByDesc=false"
            } else {
                if (mSession!!.loginType.equals("broker")) {
                    "https://" + mSession!!.getUserBrokerDomain() + mSession!!.hostingPath + Config.GET_TOP_SCHEME_BROKER_FUND_DATA +
                            "?orderBy=name&orderByDesc=false"
                } else {
                    "https://" + mSession!!.getUserBrokerDomain() + mSession!!.hostingPath + Config.GET_TOP_SCHEME_FUND_DATA +
                            "?orderBy=name&orderByDesc=false"
                }
            }
        } else {

            if (!mSession!!.hasLoging) {
                "https://demo" + mSession!!.hostingPath + Config.GET_TOP_SCHEME_OPEN_FUND_DATA +
                        "?orderBy=name&orderByDesc=false"
            } else {
                if (mSession!!.loginType.equals("broker")) {
                    "https://demo" + mSession!!.hostingPath + Config.GET_TOP_SCHEME_BROKER_FUND_DATA +
                            "?orderBy=name&orderByDesc=false"
                } else {
                    "https://demo" + mSession!!.hostingPath + Config.GET_TOP_SCHEME_FUND_DATA +
                            "?orderBy=name&orderByDesc=false"
                }
            }
        }


        val stringRequest: StringRequest = object : StringRequest(Method.GET, fundUrl, Response.Listener { response: String ->
            try {
                val mainObj = JSONObject(response)
                insertApiData(
                    fundUrl,
                    "GET REQUEST URL",
                    mainObj.toString(),
                    TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                    Config.GET_TOP_SCHEME_FUND_DATA
                )
                // The fund list is reset before the status check, so a failed reply still leaves
                // an empty list rather than the previous funds.
                mJsonFundList = ArrayList()
                if (mainObj.optInt("status") == 0) {
                    val resultData = mainObj.optJSONObject("result")
                    if (resultData != null) {
                        mFundListObj = resultData
                        setFundFilterUi(mFundListObj)
                    }
                } else {
                    mFundListObj = JSONObject()
                    UtilityKotlin.onSnackFailure(
                        rv_fav_fund,
                        mainObj.optString("message"),
                        this
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        },
            Response.ErrorListener { error: VolleyError? ->
                mFundListObj = JSONObject()
                if (error!!.networkResponse != null && error.networkResponse.data != null) {
                    val errorStr = String(error.networkResponse.data)
                    val errorDetail = VolleyError(errorStr)
                    try {
                        UtilityKotlin.onSnackFailure(rv_fav_fund,
                            errorDetail.message.toString(),
                            this
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    UtilityKotlin.onSnackFailure(
                        rv_fav_fund,
                        resources.getString(R.string.no_internet),
                        this
                    )
                }
            }) {
            public override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] =
                    "connect.sid=" + mSession!!.serverToken + "; c_ux=" + mSession!!.serverTokenID
                headers["Referer"] =
                    ("https://" + mSession!!.getUserBrokerDomain() + mSession!!.hostingPath).replace("api/",
                        ""
                    )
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
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(
                            this@ManageFundPickActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)
    }

    /**
     * Posts an add (isRec 1) or remove (isRec 0) to the broker domain. Unlike the GET calls, there
     * is no demo-host fallback. The body carries schid from Utils.getSchemeIdFromAll, the
     * schemeGroupId string and the flag. Errors thrown while building the request are only
     * printed, and the dialog stays as is.
     */
    private fun callAddToFavApi(mScheme: JSONObject, isRec: Int) {
        progressBar.show(this, "Loading funds for you...", R.mipmap.ic_fund_pick)
        val addToFavApi = ("https://" + mSession!!.getUserBrokerDomain()
                + mSession!!.hostingPath + Config.ADD_TO_FAV_FUND)
        try {
            val mainObj = JSONObject()
            mainObj.put("schid", Utils.getSchemeIdFromAll(mScheme))
            mainObj.put("schemeGroupId", mScheme.optString("schemeGroupId"))
            mainObj.put("isRecommended", isRec)
            val jsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(Method.POST, addToFavApi, mainObj,
                Response.Listener { response ->
                    try {
                        progressBar.dialog.dismiss()
                        // Only a status-0 reply is logged, together with its request body. It then
                        // reloads favorites at the current page, which shows the progress dialog
                        // again, and shows a message that depends on isRec.
                        if (response.optInt("status") == 0) {
                            insertApiData(
                                addToFavApi,
                                mainObj.toString(),
                                response.toString(),
                                TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                                Config.ADD_TO_FAV_FUND
                            )
                            callTopSchemeApi(mCurrentPageNo, mSelectedReturn)

                            if (isRec == 1) {
                                UtilityKotlin.onSnackSuccess(
                                    rv_fav_fund,
                                    "Item added to your favorite funds",
                                    this
                                )
                            } else {
                                UtilityKotlin.onSnackSuccess(
                                    rv_fav_fund,
                                    "Item removed from your favorite funds",
                                    this
                                )

                            }
                        } else {
                            UtilityKotlin.onSnackFailure(
                                rv_fav_fund,
                                response.optString("message"),
                                this
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error: VolleyError ->
                    progressBar.dialog.dismiss()
                    // Errors other than NoConnectionError close the dialog without any message,
                    // and error bodies are not read here.
                    if (error is NoConnectionError) {
                        UtilityKotlin.onSnackFailure(
                            rv_fav_fund,
                            getString(R.string.no_internet),
                            this
                        )
                    }
                }) {
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> =
                        HashMap()
                    headers["User-Agent"] = "MintApp"
                    headers["cookie"] =
                        "connect.sid=" + mSession!!.serverToken + "; c_ux=" + mSession!!.serverTokenID
                    headers["Referer"] =
                        ("https://" + mSession!!.getUserBrokerDomain()
                                + mSession!!.hostingPath)
                            .replace("api/", "")
                    return headers
                }
            }
            jsonObjectRequest.retryPolicy = object : RetryPolicy {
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
                                    this@ManageFundPickActivity,
                                    getString(R.string.txt_session_expired),
                                    getString(R.string.txt_please_login_again_for_continue),
                                    "sessionExpired"
                                )
                        }
                    }
                    throw error
                }
            }
            val requestQueue = Volley.newRequestQueue(this)
            requestQueue.add(jsonObjectRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The parameter shadows the field, and the caller passes the field's value. The fund id and
     * the three exchange flags are appended to the URL as raw JSON text. For fund 12 with NSE
     * only, that is
     * [{"fundid":"12"},{"hasNseCode":true},{"hasBseCode":false},{"hasMfuCode":false}]. Results are
     * page 1, size 100, ordered by 1Year in descending order.
     */
    private fun callSchemeListApi(
        mFundId: String
    ) {
        mCurrentPageNo = 1
        val topSchemeUrl:String
        // Applying Fund Filter
        val mFundObj = JSONObject()
        mFundObj.put("fundid", mFundId)

        val funcCodeObj = JSONObject()
        funcCodeObj.put("hasNseCode", hasNse)

        val funcCodeObj2 = JSONObject()
        funcCodeObj2.put("hasBseCode", hasBse)

        val funcCodeObj3 = JSONObject()
        funcCodeObj3.put("hasMfuCode", hasMfu)


        val jsonAray = JSONArray()
        jsonAray.put(mFundObj)
        jsonAray.put(funcCodeObj)
        jsonAray.put(funcCodeObj2)
        jsonAray.put(funcCodeObj3)

        Log.e("FILTER ARRAY:", jsonAray.toString())
        progressBar.show(this@ManageFundPickActivity, "Loading your favorite funds...", R.mipmap.ic_fund_pick)
        topSchemeUrl = if (!TextUtils.isEmpty(mSession!!.getUserBrokerDomain()
            )
        ) {
            if (!mSession!!.hasLoging) {
                "https://" + mSession!!.getUserBrokerDomain() + mSession!!.hostingPath + Config.GET_TOP_SCHEME_OPEN_DATA +
                        "?domain=" + mSession!!.getUserBrokerDomain() + "&currentPage=" + 1 + "&pageSize=100&" +
                        "orderBy=1Year&orderByDesc=true&filters=" + jsonAray
            } else {
                if (mSession!!.loginType.equals("broker")) {
                    "https://" + mSession!!.getUserBrokerDomain() + mSession!!.hostingPath + Config.GET_TOP_SCHEME_BROKER_DATA +
                            "?currentPage=" + 1 + "&pageSize=100&orderBy=1Year&orderByDesc=true&filters=" + jsonAray
                } else {
                    "https://" + mSession!!.getUserBrokerDomain() + mSession!!.hostingPath + Config.GET_TOP_SCHEME_DATA +
                            "?currentPage=" + 1 + "&pageSize=100&orderBy=1Year&orderByDesc=true&filters=" + jsonAray
                }
            }
        } else {

            if (!mSession!!.hasLoging) {
                "https://demo" + mSession!!.hostingPath + Config.GET_TOP_SCHEME_OPEN_DATA +
                        "?domain=demo&currentPage=" + 1 + "&pageSize=100&orderBy=1Year&orderByDesc=true&filters=" + jsonAray
            } else {
                if (mSession!!.loginType.equals("broker")) {
                    "https://demo" + mSession!!.hostingPath + Config.GET_TOP_SCHEME_BROKER_DATA +
                            "?currentPage=" + 1 + "&pageSize=100&orderBy=1Year&orderByDesc=true&filters=" + jsonAray
                } else {
                    "https://demo" + mSession!!.hostingPath + Config.GET_TOP_SCHEME_DATA +
                            "?currentPage=" + 1 + "&pageSize=100&orderBy=1Year&orderByDesc=true&filters=" + jsonAray
                }
            }
        }


        // The body is parsed twice: the outer parse logs the reply and drives the final status
        // check, while the inner block collects scheme names and ids.
        val stringRequest: StringRequest = object : StringRequest(Method.GET, topSchemeUrl, Response.Listener { response: String ->
            progressBar.dialog.dismiss()
            try {
                val mainObj = JSONObject(response)
                insertApiData(
                    topSchemeUrl,
                    "GET REQUEST URL",
                    mainObj.toString(),
                    TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                    Config.GET_TOP_SCHEME_DATA
                )

                val nameTopSchemesList: MutableList<String> = ArrayList()
                try{
                    val mainObj = JSONObject(response)
                    if (mainObj.optInt("status") == 0) {
                        val mResultObj = mainObj.optJSONObject("result")
                        // If result is missing, the null dereference here is caught by the inner
                        // catch. The finally block still runs, so the dropdown gets whatever names
                        // were collected.
                        val mSchemeList = mResultObj.optJSONArray("data")

                        // The id arrays are replaced only on status 0. Other statuses leave the
                        // arrays from the previous fund in place.
                        mSchemeId = arrayOfNulls(mSchemeList.length())
                        mSchemeGroupId = arrayOfNulls(mSchemeList.length())
                        for (index in 0 until mSchemeList.length()) {
                            val productPriceObj = mSchemeList.getJSONObject(index)
                            mSchemeId!![index] = productPriceObj.getString("schemeid")
                            mSchemeGroupId!![index] = productPriceObj.getString("schemeGroupId")
                            nameTopSchemesList.add(productPriceObj.optString("schemeGroupName"))
                            mJsonTopSchemeList?.add(productPriceObj)

                        }

                    } else if (mainObj.optInt("status") == -1) {
                        Toast.makeText(
                            this@ManageFundPickActivity,
                            mainObj.optString("message"),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }finally {
                    // Runs whatever the outcome, so the scheme dropdown is rebuilt and the add
                    // button shown after every parsed reply, even an empty or failed one.
                    setTopSchemeList(nameTopSchemesList)
                    btn_add_fav.visibility = View.VISIBLE
                }



                // Status 0 needs no further action here; any other status shows the server message
                // in a snackbar.
                if (mainObj.optInt("status") == 0) {
                } else {
                    UtilityKotlin.onSnackFailure(
                        rv_fav_fund,
                        mainObj.optString("message"),
                        this
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        },
            Response.ErrorListener { error: VolleyError? ->
                progressBar.dialog.dismiss()
                if (error!!.networkResponse != null && error.networkResponse.data != null) {
                    val errorStr = String(error.networkResponse.data)
                    val errorDetail = VolleyError(errorStr)
                    try {
                        UtilityKotlin.onSnackFailure(rv_fav_fund,
                            errorDetail.message.toString(),
                            this
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    UtilityKotlin.onSnackFailure(
                        rv_fav_fund,
                        resources.getString(R.string.no_internet),
                        this
                    )
                }
            }) {
            public override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] =
                    "connect.sid=" + mSession!!.serverToken + "; c_ux=" + mSession!!.serverTokenID
                headers["Referer"] =
                    ("https://" + mSession!!.getUserBrokerDomain() + mSession!!.hostingPath).replace("api/",
                        ""
                    )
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
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(
                            this@ManageFundPickActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)
    }
    /**
     * Starts empty. The scheme dropdown's click handler writes schemeId and schemeGroupId into it,
     * and the add button posts it.
     */
    private var jsonFav = JSONObject()
    /**
     * Index of the picked fund in the fund dropdown's names, or -1 before any pick.
     */
    var posFund = -1


}
