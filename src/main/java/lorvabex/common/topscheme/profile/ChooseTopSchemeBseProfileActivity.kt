/*
 * Shows the list of investment profiles a user picks from before a top-scheme purchase, then
 * passes the chosen profile on to the transaction screen. onCreate reads the session and either
 * builds the list here or, for some multi-exchange users, hands off to CommonExchangeNewPurchase
 * and finishes. Brokers not on the client path get a paged, searchable list from one endpoint,
 * fetched through a shared Volley queue and logged to a local database. Every other user gets a
 * single unpaged list from a second endpoint. The scroll listener, the search box and the response
 * handlers share the page number, the query, the row list and the loading flag.
 */
package lorvabex.common.topscheme.profile

import android.app.SearchManager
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

import lorvabex.activity.AppApplication
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.common.onboarding.CommonExchangeNewPurchase
import lorvabex.common.topscheme.transaction.TopSchemeNewBseTransactionActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import kotlinx.android.synthetic.main.activity_choose_top_scheme_bse_profile.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ChooseTopSchemeBseProfileActivity : AppCompatActivity(), ChooseTopSchemeBseProfileAdapter.OnItemClickListener {
    private var mApplication: AppApplication? = null
    private lateinit var mInvestProfileAdapter: ChooseTopSchemeBseProfileAdapter
    /**
     * Scroll snapshot fields, refreshed on each downward scroll to decide whether the last row is
     * on screen.
     */
    private var visibleItemCount: Int = 0
    var mRequestCount: Int = 0
    private var totalItemOfRows: Int = 0
    private var totalItemCount: Int = 0
    private var pastVisiblesItems: Int = 0
    /**
     * Stops the scroll listener from requesting the same next page twice. It is set true just
     * before a page request and reset in both broker callbacks.
     */
    private var loading: Boolean = false
    /**
     * 1-based page index sent as currentPage. It is reset to 1 by a new search and advanced by one
     * per scroll load.
     */
    private var mCurrentPageNo: Int = 1
    /**
     * Rows of the latest broker response only. setProfileData clears it before filling it, so it
     * never holds more than one page.
     */
    private val mProfileList = arrayListOf<JSONObject>()
    /**
     * Last search text. Scroll loads reuse it so the next pages stay filtered by the same query.
     */
    private var mSearchTopScheme:String=""
    var mSession: AppSession? = null
    private lateinit var mBundle: Bundle
  private var db: ApiDataBase? = null
  /**
   * Created on the first broker request and reused after that. onDestroy stops it so queued
   * requests no longer run.
   */
  private var mRequestQueue: RequestQueue? = null
  /**
   * Logs one API exchange, tagged "Investment Profile", on the disk IO executor so the database
   * write stays off the main thread. db must already be set by onCreate, because db!! throws on
   * null.
   */
  private fun insertApiData(url:String, req:String, res:String, dateTime:String, endPoint:String){
    val apiDataModel = ApiDataModel(url, req, res, "Investment Profile", dateTime, endPoint)
    AppExecutors.getInstance().diskIO().execute {
      db!!.apiDao().insertApiData(apiDataModel)
    }
  }

    /**
     * Picks the screen from the "purpose" extra and the session's exchange flags. Each branch that
     * shows the list repeats the same setup: layout, database, back button, adapter, then one of
     * three fetch paths.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSession = AppSession.getInstance(this@ChooseTopSchemeBseProfileActivity)
        mBundle= Bundle()
        // The launching intent must carry extras. The !! throws otherwise, and the empty Bundle
        // made just above is discarded.
        mBundle = intent.extras!!
        // "showProfile" always shows the list here, whatever the exchange flags are.
        if(mBundle.getString("purpose")=="showProfile"){
            setContentView(R.layout.activity_choose_top_scheme_bse_profile)
            UtilityKotlin.hideNoProfileActions(this)
            db = ApiDataBase.getInstance(applicationContext)
            iv_back_inv_profile_bse.setOnClickListener {
              onBackPressed()
            }
            val mLayoutManager = LinearLayoutManager(this@ChooseTopSchemeBseProfileActivity, LinearLayoutManager.VERTICAL, false)
            setNfoProfileAdapter(mLayoutManager)

            // Broker not on the client path: paged, searchable broker list starting at page 1 with
            // an empty query. A broker on the client path, or any other login, loads the single
            // client list instead and has no search icon.
            if (mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals("client", true)) {
                setRecyclerViewScrollListener(mLayoutManager)
                iv_search_bse_profile.visibility=View.VISIBLE
                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
            }else if(mSession?.loginType == "broker" && AppApplication.COMING_FROM_PATH.equals("client", true)){
                iv_search_bse_profile.visibility=View.GONE
                callBseProfileApi()

            } else {
                iv_search_bse_profile.visibility=View.GONE
                callBseProfileApi()
            }
            // The icon toggles the search field and the toolbar title in opposite directions, then
            // re-attaches the search listeners.
            iv_search_bse_profile.setOnClickListener {
                sv_top_scheme.visibility=
                    if (sv_top_scheme.visibility == View.VISIBLE) View.GONE
                    else View.VISIBLE
                tv_toolbar_invest_profile_fact_bse.visibility=
                    if (tv_toolbar_invest_profile_fact_bse.visibility == View.VISIBLE) View.GONE
                    else View.VISIBLE
                searchTopScheme()
            }
        }
        else{

        // A session with one exchange shows the list here, exactly as the "showProfile" path does.
        if (!mSession!!.hasMultiExchange){
            setContentView(R.layout.activity_choose_top_scheme_bse_profile)
            UtilityKotlin.hideNoProfileActions(this)
            db = ApiDataBase.getInstance(applicationContext)
            iv_back_inv_profile_bse.setOnClickListener { onBackPressed() }
            val mLayoutManager = LinearLayoutManager(this@ChooseTopSchemeBseProfileActivity, LinearLayoutManager.VERTICAL, false)
            setNfoProfileAdapter(mLayoutManager)
            if (mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals("client", true)) {
                setRecyclerViewScrollListener(mLayoutManager)
                iv_search_bse_profile.visibility=View.VISIBLE
                callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
            }
            else if(mSession?.loginType == "broker" && AppApplication.COMING_FROM_PATH.equals("client", true)){
                iv_search_bse_profile.visibility=View.GONE
                callBseProfileApi()

            }
        else {
                iv_search_bse_profile.visibility=View.GONE
                callBseProfileApi()
            }
            iv_search_bse_profile.setOnClickListener {
                sv_top_scheme.visibility=if (sv_top_scheme.visibility == View.VISIBLE) View.GONE
                else View.VISIBLE
                tv_toolbar_invest_profile_fact_bse.visibility=
                    if (tv_toolbar_invest_profile_fact_bse.visibility == View.VISIBLE) View.GONE
                    else View.VISIBLE
                searchTopScheme()
            }
        }
        else{
            // With several exchanges, BSE+NSE+MFU or BSE+NSE hands off to
            // CommonExchangeNewPurchase with type "topScheme". finish() removes this screen from
            // the back stack.
            if (mSession!!.hasBseOpted && mSession!!.hasNseOpted && mSession!!.hasMfuOpted){
                val exchangeOnBoarding = Intent(this, CommonExchangeNewPurchase::class.java)
                mBundle.putString("type","topScheme")
                exchangeOnBoarding.putExtras(mBundle)
                startActivity(exchangeOnBoarding)
                finish()
            }
          else{
            if (mSession!!.hasBseOpted && mSession!!.hasNseOpted){
              val exchangeOnBoarding = Intent(this, CommonExchangeNewPurchase::class.java)
              mBundle.putString("type","topScheme")
              exchangeOnBoarding.putExtras(mBundle)
              startActivity(exchangeOnBoarding)
              finish()
            }
            else if (mSession!!.hasMfuOpted){

              // With MFU opted, pairing it with BSE or with NSE also hands off to the exchange
              // chooser.
              if (mSession!!.hasBseOpted && mSession!!.hasMfuOpted){
                val exchangeOnBoarding = Intent(this, CommonExchangeNewPurchase::class.java)
                mBundle.putString("type","topScheme")
                exchangeOnBoarding.putExtras(mBundle)
                startActivity(exchangeOnBoarding)
                finish()
              }
              else if (mSession!!.hasNseOpted){
                if (mSession!!.hasNseOpted && mSession!!.hasMfuOpted){
                  val exchangeOnBoarding = Intent(this, CommonExchangeNewPurchase::class.java)
                  mBundle.putString("type","topScheme")
                  exchangeOnBoarding.putExtras(mBundle)
                  startActivity(exchangeOnBoarding)
                  finish()
                }
                else if(mSession!!.hasBseOpted){
                  setContentView(R.layout.activity_choose_top_scheme_bse_profile)
                  UtilityKotlin.hideNoProfileActions(this)
                  db = ApiDataBase.getInstance(applicationContext)
                  iv_back_inv_profile_bse.setOnClickListener { onBackPressed() }
                  val mLayoutManager = LinearLayoutManager(this@ChooseTopSchemeBseProfileActivity, LinearLayoutManager.VERTICAL, false)
                  setNfoProfileAdapter(mLayoutManager)
                  if (mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals("client", true)) {
                    setRecyclerViewScrollListener(mLayoutManager)
                    iv_search_bse_profile.visibility=View.VISIBLE
                    callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo, false)
                  }
                  else if(mSession?.loginType == "broker" && AppApplication.COMING_FROM_PATH.equals("client", true)){
                    iv_search_bse_profile.visibility=View.GONE
                    callBseProfileApi()

                  }
                  else {
                    iv_search_bse_profile.visibility=View.GONE
                    callBseProfileApi()
                  }
                  iv_search_bse_profile.setOnClickListener {
                    sv_top_scheme.visibility=if (sv_top_scheme.visibility == View.VISIBLE) View.GONE
                    else View.VISIBLE
                    tv_toolbar_invest_profile_fact_bse.visibility=
                      if (tv_toolbar_invest_profile_fact_bse.visibility == View.VISIBLE) View.GONE
                      else View.VISIBLE
                    searchTopScheme()
                  }
                }
                else{
                  val exchangeOnBoarding = Intent(this, CommonExchangeNewPurchase::class.java)
                  mBundle.putString("type","topScheme")
                  exchangeOnBoarding.putExtras(mBundle)
                  startActivity(exchangeOnBoarding)
                  finish()

                }
              }
              else {
                // MFU opted with neither BSE nor NSE: the exchange chooser is opened as well.
                val exchangeOnBoarding = Intent(this, CommonExchangeNewPurchase::class.java)
                mBundle.putString("type","topScheme")
                exchangeOnBoarding.putExtras(mBundle)
                startActivity(exchangeOnBoarding)
                finish()
              }
            }
            else {
              // No MFU and not both BSE and NSE: the exchange chooser is opened.
              val exchangeOnBoarding = Intent(this, CommonExchangeNewPurchase::class.java)
              mBundle.putString("type","topScheme")
              exchangeOnBoarding.putExtras(mBundle)
              startActivity(exchangeOnBoarding)
              finish()
            }

          }

        }

    }
    }
    /**
     * Binds the search field to this activity's searchable configuration and registers its focus
     * and text listeners. It runs on every icon tap, and each run replaces the listeners set
     * before.
     */
    private fun searchTopScheme() {

        // Assumes current activity is the searchable activity
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchableInfo = searchManager.getSearchableInfo(componentName)
        sv_top_scheme.setSearchableInfo(searchableInfo)

        // The title stays hidden while the field has focus or holds text. Losing focus with an
        // empty query brings the title back and collapses the field.
        sv_top_scheme.setOnQueryTextFocusChangeListener { v, hasFocus ->

            if (v.hasFocus() || sv_top_scheme.query.isNotEmpty()) tv_toolbar_invest_profile_fact_bse.visibility = View.GONE
            else {
                tv_toolbar_invest_profile_fact_bse.visibility = View.VISIBLE
                sv_top_scheme.visibility = View.GONE
            }
        }


        sv_top_scheme.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true consumes the submit with no extra request, because results are
            // already fetched as the text changes.
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            // Every change starts over from page 1 with the list cleared, including a change to
            // empty text. For example, deleting the last letter fetches the unfiltered page 1,
            // since the query becomes "".
            override fun onQueryTextChange(newText: String): Boolean {
                txt_error.visibility = View.GONE
                if (newText.isNotEmpty()){
                    mSearchTopScheme = newText
                    mProfileList.clear()
                    mCurrentPageNo = 1
                    callBseBrokerProfileApi(mSearchTopScheme,mCurrentPageNo,true)
                }
                else{
                    mSearchTopScheme = newText
                    mProfileList.clear()
                    mCurrentPageNo = 1
                  callBseBrokerProfileApi(mSearchTopScheme,mCurrentPageNo,true)
                }
                return true

            }
        })
    }
    /**
     * Loads the next page when a downward scroll reaches the last row. It only advances while the
     * current page number equals the row count divided by 20, the page size sent in the request.
     */
    private fun setRecyclerViewScrollListener(mLayoutManager: LinearLayoutManager) {
        rv_top_bse_profile.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls (dy > 0) are checked, so scrolling up never starts a load.
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.childCount
                    totalItemCount = mLayoutManager.itemCount
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition()
                    if (!loading) {

                        // For example, 8 visible rows starting at position 12 reach 20 of 20 rows.
                        // On page 1, 20 / 20 = 1 matches, so page 2 is requested. With 35 rows on
                        // page 2, 35 / 20 = 1 does not match 2, so loading stops.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            if (mCurrentPageNo == (totalItemCount / 20)) {
                                loading = true
                                mCurrentPageNo += 1
                                if (mSession?.loginType == "broker" && !AppApplication.COMING_FROM_PATH.equals("client", true) ) {
                                    callBseBrokerProfileApi(mSearchTopScheme, mCurrentPageNo,false)

                                } else if(mSession?.loginType == "broker" && AppApplication.COMING_FROM_PATH.equals("client", true) ){
                                    iv_search_bse_profile.visibility = View.GONE
                                    callBseProfileApi()
                                }
                                else {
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
     * Fetches the single client list, without paging or search. For a logged-in broker it sends
     * the uid and levelNo of the selected client from AppApplication, and for anyone else it sends
     * the session's own.
     */
    private fun callBseProfileApi() {


        cl_loading_nfo.visibility=View.GONE
        shimmer_view_container_top_bse_profile.startShimmerAnimation()
        shimmer_view_container_top_bse_profile.visibility=View.VISIBLE


        var url=""
        try {
            val mDataObject = JSONObject()

            val uid: String
            val levelNo: String
            // A broker acting for a client identifies that client, not the broker's own session.
            if (mSession!!.hasLoging && mSession?.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            //uid

          mDataObject.put("uid", uid)


            // levelNo

           mDataObject.put("levelNo", levelNo)

            val mDataClient = JSONObject()

            mDataClient.put("componentName", "investOnline")

            val mURL="${mSession!!.userBrokerDomain}"
            // The selectedUser value is the JSON object's text appended as is. The whole URL is
            // then URL-decoded, so any percent sequences become literal characters before the
            // request is sent.
            url="https://"+mURL + mSession!!.hostingPath + Config.GET_UCC_LIST + "&investorUid=" + uid + "&selectedUser=" + mDataObject
            url=URLDecoder.decode(url,"UTF-8")
        } catch (e: UnsupportedEncodingException) {
            shimmer_view_container_top_bse_profile.stopShimmerAnimation()
            shimmer_view_container_top_bse_profile.visibility=View.GONE
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
            shimmer_view_container_top_bse_profile.stopShimmerAnimation()
            shimmer_view_container_top_bse_profile.visibility=View.GONE
        }


        val mInvestProfileRequest = object : StringRequest(Request.Method.GET, url, Response.Listener { response ->
           shimmer_view_container_top_bse_profile.stopShimmerAnimation()
            shimmer_view_container_top_bse_profile.visibility=View.GONE
            mRequestCount = 0

            // This local list shadows the field of the same name, so this response never touches
            // the broker list state.
            val mProfileList = arrayListOf<JSONObject>()

            try {

                val mResponseObject = JSONObject(response)



                // Status 0 carries rows in result.data; a missing result or data gives an empty
                // array. Status -1 shows the empty-state view and the server's message.
                if (mResponseObject.optInt("status") == 0) {
                    val mProfileObjectResult = mResponseObject.optJSONObject("result")
                    val resultdatafinal = mProfileObjectResult?.optJSONArray("data") ?: JSONArray()

                    for (k in 0 until resultdatafinal.length()) {

                        val mProfileObject = resultdatafinal.getJSONObject(k)

                        mProfileList.add(mProfileObject)

                    }
                } else if (mResponseObject.optInt("status") == -1) {
                    no_inv_profile_top_scheme.visibility = View.VISIBLE
                   UtilityKotlin.onSnackFailure(rv_top_bse_profile,mResponseObject.optString("message"),this@ChooseTopSchemeBseProfileActivity)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            finally {
                // Runs even when parsing throws. With at least one row the adapter gets the list
                // with the "client" tag and searching off; otherwise the empty-state view stays
                // visible.
                if ( mProfileList.size > 0) {
                    mInvestProfileAdapter.updateList(mProfileList,"client",false)

                    no_inv_profile_top_scheme.visibility = View.GONE
                } else {
                    no_inv_profile_top_scheme.visibility = View.VISIBLE
                }

            }

        }, Response.ErrorListener { it ->

            shimmer_view_container_top_bse_profile.stopShimmerAnimation()
            shimmer_view_container_top_bse_profile.visibility=View.GONE
            // An error body is read as UTF-8 and wrapped in a VolleyError only to take back its
            // message text, which is then parsed as JSON and its "error" field shown.
            if (it.networkResponse != null && it.networkResponse.data != null) {
                var jsonString = VolleyError(it.networkResponse.data.toString(Charsets.UTF_8)).message
                try {
                    val jsonObject = JSONObject(jsonString.toString())
                    UtilityKotlin.onSnackFailure(rv_top_bse_profile,jsonObject.optString("error"),this@ChooseTopSchemeBseProfileActivity)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else if (it is NoConnectionError) {
                UtilityKotlin.onSnackFailure(rv_top_bse_profile,resources.getString(R.string.no_internet),this@ChooseTopSchemeBseProfileActivity)
            } else
                it.localizedMessage
        }){
          // The session travels as a cookie built from the server token (connect.sid) and token id
          // (c_ux), with a fixed User-Agent.
          override fun getHeaders(): MutableMap<String, String> {
            val headers = HashMap<String, String>()
            val cookie = "connect.sid=${mSession?.serverToken}; c_ux=${mSession?.serverTokenID}"
            headers["User-Agent"]="MintApp"
            headers["cookie"]=cookie
            val mURL="${mSession!!.userBrokerDomain}"
            // Referer is the broker domain plus hosting path, with "api/" removed; for example, a
            // path "/app/api/" becomes "/app/".
            headers["Referer"]= ("https://$mURL${mSession!!.hostingPath}").replace("api/","")
            return headers
          }
        }
       // retry() always rethrows, so Volley never resends and the error goes to the ErrorListener.
       // A 401 first posts the session-expired dialog on the UI thread. Each attempt waits up to
       // 50000 ms.
       mInvestProfileRequest.setRetryPolicy(object : RetryPolicy {
          override fun retry(error: VolleyError) {
            if (error.networkResponse?.statusCode == 401) {
              runOnUiThread {
                val mApplication = application as AppApplication
                mApplication.showCommonDailog(
                  this@ChooseTopSchemeBseProfileActivity, getString(R.string.txt_session_expired),
                  getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                )
              }
            }
            throw error
          }

          override fun getCurrentRetryCount(): Int {
            return 50000
          }

          override fun getCurrentTimeout(): Int {
            return 50000
          }
        })

        // This request goes to a new queue that is not stored in mRequestQueue, so onDestroy does
        // not stop it.
        Volley.newRequestQueue(this).add(mInvestProfileRequest)
    }

    /**
     * Attaches an adapter with an empty list. Each fetch later fills it through updateList, and
     * this activity receives its item clicks.
     */
    private fun setNfoProfileAdapter(mLayoutManager: LinearLayoutManager) {
        rv_top_bse_profile!!.layoutManager = mLayoutManager

        mInvestProfileAdapter = ChooseTopSchemeBseProfileAdapter(rv_top_bse_profile!!.context, ArrayList<JSONObject>(), this)

        rv_top_bse_profile!!.adapter = mInvestProfileAdapter
    }
    /**
     * Fetches one page of the broker's active profiles, sorted by name ascending and optionally
     * filtered by s. pageNo is also saved as mCurrentPageNo, so the scroll listener compares
     * against the page actually requested.
     */
    private fun callBseBrokerProfileApi(s: String, pageNo: Int, isSearchEnables:Boolean) {
        mCurrentPageNo = pageNo
        // Pages after the first show the footer spinner below the existing rows. Page 1 shows the
        // full-screen shimmer instead.
        if (pageNo>1){

            cl_loading_nfo.visibility = View.VISIBLE
            load_nfo.smoothToShow()
            shimmer_view_container_top_bse_profile.stopShimmerAnimation()
            shimmer_view_container_top_bse_profile.visibility = View.GONE
        }
        else{
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()
            shimmer_view_container_top_bse_profile.startShimmerAnimation()
            shimmer_view_container_top_bse_profile.visibility = View.VISIBLE
        }

        // The filter is a one-element JSON array, [{"searchFor":s}]. It is percent-encoded so
        // quotes and braces survive in the query string; an empty s still sends the array.
        val jsonObjectTest = JSONObject()

        jsonObjectTest.put("searchFor", s)

        val arrayTest = JSONArray()
        arrayTest.put(jsonObjectTest)


        // pageSize=20 must match the divisor in the scroll listener, or paging stops after the
        // first page.
        val url = "https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.GET_BSE_BROKER_PROFILE_API + "filters=" + Uri.encode(arrayTest.toString()) + "&status=active&pageSize=20&currentPage=" + pageNo + "&orderBy=name&orderByDesc=false"

        var mSearchInvestorTransactionRequest = object : StringRequest(Request.Method.GET, url,
                Response.Listener { response ->
                    loading = false
                    // Every loading indicator is cleared before parsing, so a parse failure does
                    // not leave the spinner running.
                    shimmer_view_container_top_bse_profile.stopShimmerAnimation()
                    shimmer_view_container_top_bse_profile.visibility = View.GONE
                    cl_loading_nfo.visibility = View.GONE
                    load_nfo.smoothToHide()
                    try {
                        val jsonObject = JSONObject(response)
                        val rsponseData = jsonObject.toString()
                        val endPoint = Config.GET_BSE_BROKER_PROFILE_API
                        // The full response is logged first, whatever its status. A status-0
                        // response is then logged a second time with only its result object.
                        insertApiData(
                            url,
                            "GET REQUEST API CONTAINS REQ IN URL",
                            rsponseData,
                            TimeDateUtils.getTimeFromTimeStamp(
                                System.currentTimeMillis()),
                            endPoint)
                        if (jsonObject.optInt("status") == 0) {
                            val responseResult = jsonObject.optJSONObject("result")
                            val responseData = responseResult?.toString()
                            val endPoint = Config.GET_BSE_BROKER_PROFILE_API
                            insertApiData(
                                url,
                                "GET REQUEST API CONTAINS REQ IN URL",
                                responseData ?: "",
                                TimeDateUtils.getTimeFromTimeStamp(
                                    System.currentTimeMillis()
                                ),
                                endPoint
                            )
                            // A missing result object leaves the list and the empty-state view as
                            // they were.
                            if (responseResult != null) {
                                setProfileData(responseResult,isSearchEnables)


                            }

                        } else {
                            // A nonzero status shows the empty-state view and the server's
                            // message. The rows already listed stay in the adapter.
                            no_inv_profile_top_scheme.visibility = View.VISIBLE
                            loading = false
                            shimmer_view_container_top_bse_profile.stopShimmerAnimation()
                            shimmer_view_container_top_bse_profile.visibility = View.GONE
                            cl_loading_nfo.visibility = View.GONE
                            load_nfo.smoothToHide()

                            UtilityKotlin.onSnackFailure(
                                rv_top_bse_profile,
                                jsonObject.optString("message"),
                                this@ChooseTopSchemeBseProfileActivity
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }


                }, Response.ErrorListener {
            // Clearing loading lets the scroll listener try the same page again on the next
            // downward scroll after a failure.
            loading = false
            shimmer_view_container_top_bse_profile.stopShimmerAnimation()
            shimmer_view_container_top_bse_profile.visibility = View.GONE
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()

            // Same error decoding as the client list: a UTF-8 body parsed as JSON and its "error"
            // field shown, or the no-internet text for a NoConnectionError.
            if (it.networkResponse != null && it.networkResponse.data != null) {
                val jsonStringErrors = VolleyError(it.networkResponse.data.toString(Charsets.UTF_8)).message

                try {
                    val jsonObjectErrorAllDomains = JSONObject(jsonStringErrors.toString())
                    val errorMessageAll: String = jsonObjectErrorAllDomains.optString("error")
                    UtilityKotlin.onSnackFailure(
                        rv_top_bse_profile,
                        errorMessageAll,
                        this@ChooseTopSchemeBseProfileActivity
                    )

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else if (it is NoConnectionError) {

                UtilityKotlin.onSnackFailure(
                    rv_top_bse_profile,
                    resources.getString(R.string.no_internet),
                    this@ChooseTopSchemeBseProfileActivity
                )
            }

        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                val cookie = "connect.sid=${mSession?.serverToken}; c_ux=${mSession?.serverTokenID}"
                headers["User-Agent"] = "MintApp"
                headers["cookie"] = cookie
                val mURL = "${mSession!!.userBrokerDomain}"
                // Same headers as the client list request, so both endpoints see the same session
                // cookie and Referer.
                headers["Referer"] = ("https://$mURL${mSession!!.hostingPath}").replace("api/", "")
                return headers
            }
        }
        // Same no-resend policy with the 401 session-expired dialog. The request is queued on
        // mRequestQueue, created here on first use.
        mSearchInvestorTransactionRequest.setRetryPolicy(object : RetryPolicy {
          override fun retry(error: VolleyError) {
            if (error.networkResponse?.statusCode == 401) {
              runOnUiThread {
                val mApplication = application as AppApplication
                mApplication.showCommonDailog(
                  this@ChooseTopSchemeBseProfileActivity, getString(R.string.txt_session_expired),
                  getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                )
              }
            }
            throw error
          }

          override fun getCurrentRetryCount(): Int {
            return 50000
          }

          override fun getCurrentTimeout(): Int {
            return 50000
          }
        })
        (mRequestQueue ?: Volley.newRequestQueue(this).also { mRequestQueue = it }).add(mSearchInvestorTransactionRequest)
    }

    /**
     * Replaces mProfileList with the rows in mProfile.data. Only those rows go to the adapter,
     * tagged "broker" and marked as search results when isSearchEnables is true.
     */
    private fun setProfileData(mProfile: JSONObject,isSearchEnables:Boolean) {
        val mData = mProfile.optJSONArray("data")

        if (mProfileList.size > 0) {
            mProfileList.clear()
        }

        // With no data array nothing is updated, so the list on screen and the empty-state view
        // keep their current state.
        if (mData != null) {
            for (k in 0 until mData.length()) {

                val mProfileObject = mData.getJSONObject(k)

                mProfileList.add(mProfileObject)

            }

            // An empty data array shows the empty-state view and leaves the adapter's current rows
            // as they are.
            if (mProfileList.size > 0) {
                mInvestProfileAdapter.updateList(mProfileList,"broker",isSearchEnables)
                no_inv_profile_top_scheme.visibility = View.GONE
            } else {
                no_inv_profile_top_scheme.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Adds the chosen profile's JSON as "dataBse" and sets profileSelected in the bundle that
     * started this screen, so the transaction screen gets the original extras plus the choice.
     */
    override fun onItemClick(position: Int, mJsonData: JSONObject) {
        mBundle.putString("dataBse",mJsonData.toString())
        mBundle.putBoolean("profileSelected",true)
        val topSchemeBse = Intent(this, TopSchemeNewBseTransactionActivity::class.java)
        topSchemeBse.putExtras(mBundle)
        // This activity is not finished, so pressing back on the transaction screen returns to the
        // list.
        startActivity(topSchemeBse)
    }

    override fun onDestroy() {
        // Stopping the shared queue before super.onDestroy() keeps pending broker requests from
        // being dispatched once the screen is gone.
        mRequestQueue?.stop()
        super.onDestroy()
    }
}
