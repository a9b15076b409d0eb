/*
 * Shows NFO schemes in a paged list and sends a tapped scheme to the profile screen for the
 * exchange the session has opted into, or into onboarding. onCreate loads page 1 through
 * callNfoApi. The scroll listener then asks for each further page of 20 once the last row is
 * visible, and each page is appended to mNfoList before the whole list goes to the adapter. A
 * logged-out tap opens the login dialog, while a BSE lead user goes through callClientInfoApi,
 * which stores the app id and hands off to the IIN, UCC or CAN lookup picked by the session's
 * exchange setting. Each lookup opens onboarding either directly or through a user-selection
 * screen when several records come back, and most responses are written to the local API log
 * database on a background executor.
 */
package lorvabex.common.nfo

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.NoConnectionError
import com.android.volley.Response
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
import lorvabex.common.nfo.adapter.NfoSchemeAdapter
import lorvabex.common.nfo.profile.ChooseNfoBseProfileActivity
import lorvabex.common.nfo.profile.ChooseNfoMfuProfileActivity
import lorvabex.common.nfo.profile.ChooseNfoNseProfileActivity
import lorvabex.common.onboarding.OnBoardingActivity
import lorvabex.common.onboarding.SelectOnBoardingUserActivity
import lorvabex.utils.AppConstants
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import kotlinx.android.synthetic.main.activity_nfo.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Objects

/**
 * Acts as the click listener given to NfoSchemeAdapter, so onNfoItemClick receives the JSON object
 * of the tapped row.
 */
class NfoActivity : AppCompatActivity(), OnNfoItemClickListener {


    /**
     * Set in setNfoAdapter during onCreate. The page-1 response that uses it arrives
     * asynchronously after onCreate has returned, so the adapter exists by then.
     */
    private lateinit var mNfoAdapter: NfoSchemeAdapter

    /**
     * Scratch values refreshed by the scroll listener on every downward scroll; nothing else reads
     * them.
     */
    private var pastVisiblesItems: Int = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    /**
     * Set only by the scroll listener before asking for a further page. The page-1 call from
     * onCreate leaves it false.
     */
    private var loading: Boolean = false
    /**
     * Last page requested. The scroll check compares it with totalItemCount / 20, and the NFO
     * error listener steps it back by one so a failed page can be requested again.
     */
    private var mCurrentPageNo = 1
    /**
     * Holds every row from every page loaded so far, in arrival order. It is only appended to and
     * never cleared, and the adapter always receives the whole list.
     */
    private val mNfoList = ArrayList<JSONObject>()
    /**
     * Set in onCreate; the !! uses in the click handler and callNfoApi rely on onCreate having run
     * first.
     */
    var mSession: AppSession? = null
    var mRequestCount: Int = 0
    /**
     * Set in onCreate before any request is sent, so insertApiData can dereference it.
     */
    private var db: ApiDataBase? = null


    /**
     * Queues one log row tagged AppConstants.NFO onto the disk IO executor, which keeps the insert
     * off the main thread where the response listeners run. Callers pass the full URL, a request
     * label, the response text, a formatted time and the endpoint constant.
     */
    private fun insertApiData(url: String, req: String, res: String, dateTime: String, endPoint: String) {
        val apiData = ApiDataModel(url, req, res, AppConstants.NFO, dateTime, endPoint)
        AppExecutors.getInstance().diskIO().execute {
            db!!.apiDao().insertApiData(apiData)
        }
    }


    /**
     * Page 1 is requested before the adapter and scroll listener are attached. This works because
     * Volley delivers the response later on the main thread, after the remaining setup lines have
     * finished.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfo)
        db = ApiDataBase.getInstance(applicationContext)
        mSession = AppSession.getInstance(this@NfoActivity)
        callNfoApi(mCurrentPageNo)
        val mLayoutManager = LinearLayoutManager(this@NfoActivity, LinearLayoutManager.VERTICAL, false)
        setNfoAdapter(mLayoutManager)
        setRecyclerViewScrollListener(mLayoutManager)

        iv_back_nfo_bse.setOnClickListener { onBackPressed() }
    }

    /**
     * The adapter is built with the RecyclerView's context and this activity as its click
     * listener. It stays empty until the first page arrives.
     */
    private fun setNfoAdapter(mLayoutManager: LinearLayoutManager) {
        rv_nfo.layoutManager = mLayoutManager
        mNfoAdapter = NfoSchemeAdapter(rv_nfo.context, this@NfoActivity)
        rv_nfo.adapter = mNfoAdapter

    }


    /**
     * Reacts only to downward scrolls (dy > 0). For example, after page 1 with 20 rows,
     * totalItemCount is 20 and 20 / 20 = 1 equals mCurrentPageNo, so page 2 is requested; after
     * page 2 the count is 40 and 40 / 20 = 2. If page 2 brings only 13 rows, the count is 33 and
     * 33 / 20 = 1 no longer equals 2, so paging stops; a page of 0 rows stops it the same way.
     */
    private fun setRecyclerViewScrollListener(mLayoutManager: LinearLayoutManager) {
        rv_nfo.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.childCount
                    totalItemCount = mLayoutManager.itemCount
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition()
                    // loading blocks a second request for the same page while one is still in
                    // flight. The NFO listeners clear it.
                    if (!loading) {
                        // True once the end of the list is on screen: the first visible position
                        // plus the number of visible children covers every item.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            // Load the next page only once the current page (20 items each) is fully shown
                            if (mCurrentPageNo == (totalItemCount / 20)) {
                                loading = true
                                // Incremented before the call. callNfoApi stores the value again,
                                // and its error listener undoes the step if that page fails.
                                mCurrentPageNo += 1
                                callNfoApi(mCurrentPageNo)

                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Logged-in users are routed by the first opted exchange in the order NSE, BSE, then MFU.
     * Route code "0" covers a session with none of them and only shows a toast.
     */
    override fun onNfoItemClick(mNfo: JSONObject) {
        // The bundle carries the scheme id, name and full row JSON to whichever profile screen
        // opens. It is filled only for logged-in users.
        val bundle = Bundle()
        if (mSession!!.hasLoging) {
            bundle.putString("schemeId", Utils.getSchemeIdFromAll(mNfo))
            bundle.putString("SchemeName", mNfo.optString("schemeName"))
            bundle.putString("dataNfoScheme", mNfo.toString())

            var mRouteSip = "0"
            if (mSession!!.hasNseOpted) {
                mRouteSip = "1"
            } else if (mSession!!.hasBseOpted) {
                mRouteSip = "2"
            } else if (mSession!!.hasMfuOpted) {
                mRouteSip = "3"
            }
            when (mRouteSip) {
                "0" -> {
                    Toast.makeText(this@NfoActivity, "Profile Creation not allowed. Please contact Administrator", Toast.LENGTH_SHORT).show()
                }
                "1" -> {
                    val intent = Intent(this@NfoActivity, ChooseNfoNseProfileActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
                "2" -> {
                    // BSE users whose session lead is "1" (case-insensitive) skip the profile
                    // screen and start the client-info and onboarding chain instead. The scheme
                    // bundle is not passed along that path.
                    if (mSession?.lead.equals("1", true)) {
                        callClientInfoApi()
                    } else {
                        val intent = Intent(this@NfoActivity, ChooseNfoBseProfileActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }

                }
                "3" -> {
                    val intent = Intent(this@NfoActivity, ChooseNfoMfuProfileActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        } else {
            // While logged out, a tap only offers the login dialog; nothing about the tapped
            // scheme is kept.
            showLoginDialog(this@NfoActivity)
        }

    }

    /**
     * Builds the login prompt from the dialog_factsheet_pdf layout by replacing its title,
     * message, button labels and icon. The transparent window background lets the layout's own
     * shape show.
     */
    fun showLoginDialog(context: Context) {
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_factsheet_pdf, null)
        dialogBuilder.setView(dialogView)

        val alertDialog = dialogBuilder.create()
        val tv_dailog_message_title = dialogView.findViewById<TextView>(R.id.tv_dailog_message_title)
        tv_dailog_message_title.text = getString(R.string.alert)

        val tv_cancel = dialogView.findViewById<TextView>(R.id.textView31)
        tv_cancel.text = getString(R.string.txt_cancel)

        val tv_dailog_have_account = dialogView.findViewById<TextView>(R.id.textView36)
        tv_dailog_have_account.text = getString(R.string.login)

        val textView30 = dialogView.findViewById<TextView>(R.id.textView30)
        textView30.text = getString(R.string.login_dailog_msg)

        val imageView15 = dialogView.findViewById<ImageView>(R.id.imageView15)
        imageView15.setImageResource(R.mipmap.logout)

        tv_dailog_message_title.isSelected = true
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        tv_cancel.setOnClickListener { alertDialog.dismiss() }

        tv_dailog_have_account.setOnClickListener {
            // Which login screen opens depends on the app_name string. When it matches the fixed
            // name checked here, LoginActivity opens directly; any other build goes to
            // DomainActivity first.
            if (!getString(com.wang.avi.R.string.app_name).equals("Mint", ignoreCase = true)) {
                val intent = Intent(this@NfoActivity, DomainActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(this@NfoActivity, LoginActivity::class.java)
                startActivity(intent)
            }
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * Resolves the investor's app id for BSE lead users and then picks the next lookup. The uid
     * sent is the broker client's uid when logged in as a broker, otherwise the session uid. The
     * progress dialog cannot be cancelled (last argument false) and is closed by whichever
     * listener fires.
     */
    fun callClientInfoApi() {
        val dialog = ProgressDialog.show(this, null, null, true, false)
        dialog.setContentView(R.layout.progress_layout)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        var url = ""
        try {

            val postParam = JSONObject()
            var appId: String? = ""
            appId = if (mSession != null && mSession!!.hasLoging) {
                if (mSession?.loginType == "broker") {
                    AppApplication.mJsonObjectClient.optString("uid")
                } else {
                    mSession?.uid.toString()
                }
            } else {
                mSession?.uid.toString()
            }
            postParam.put("uid", appId)
            // The uid travels only in the query string, which is why the log entry records the
            // request as contained in the URL.
            url = "https://" + mSession?.getUserBrokerDomain() + mSession?.getHostingPath() + Config.GET_CLIENT_INFO_API + "?investorUid=" + appId
        } catch (e: Exception) {
            if (!isFinishing) {
                if (dialog != null && dialog.isShowing) dialog.dismiss()
            }
        }

        // Captured once so the request and its log entry use the same URL.
        val LOG_URL_CAPTURE = url
        val mListener = Response.Listener<String?> { response ->
            dialog.dismiss()


            // Logged before parsing, so a reply that is not JSON is still recorded.
            val cuttrentDateTime = "" + TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
            insertApiData(LOG_URL_CAPTURE, "GET API CONTAINS REQUEST IN URL", response!!, cuttrentDateTime, Config.GET_CLIENT_INFO_API)
            try {
                val jsonResponse = JSONObject(response)
                val clientInfo = jsonResponse.optJSONObject("result")
                val responseStatus = jsonResponse.optInt("status")
                // Status 0 means success; any other status shows the server's message field.
                if (responseStatus == 0) {
                    if (clientInfo != null) {
                        // The app id is stored in the session before dispatch. exchangeNseBseMfu
                        // "1" goes to callAppIInApi, "2" to callBseAppUccApi, and every other
                        // value, including null, to callMfuCanApi.
                        mSession?.appId = clientInfo.optString("appid")
                        if (mSession?.exchangeNseBseMfu == "1") {
                            callAppIInApi(clientInfo.optString("appid"), clientInfo)
                        } else if (mSession?.exchangeNseBseMfu == "2") {
                            callBseAppUccApi(clientInfo.optString("appid"), clientInfo)
                        } else {
                            callMfuCanApi(clientInfo.optString("appid"), clientInfo)
                        }
                    }

                } else
                    Toast.makeText(this@NfoActivity, jsonResponse.optString("message"), Toast.LENGTH_LONG).show()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val mErrorListener = Response.ErrorListener { error: VolleyError ->
            dialog.dismiss()
            if (!isFinishing) {
                if (dialog != null && dialog.isShowing) dialog.dismiss()
            }
            // An error with a body is read as JSON and its error field is shown; a body that is
            // not JSON is only printed. A NoConnectionError shows the no-internet text, and other
            // errors show nothing.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                var jsonError: String? = ""
                val body = error.networkResponse.data
                jsonError = String(body!!)
                val parsed = VolleyError(jsonError)
                try {
                    val jsonResponse = JSONObject(parsed.message!!)
                    Toast.makeText(this@NfoActivity, jsonResponse.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this@NfoActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }

        val request = ClientInfoStringRequest(LOG_URL_CAPTURE, this@NfoActivity, mListener, mErrorListener)
        // 5 * 10000 = 50,000 ms, so a single attempt may wait 50 seconds.
        val socketTimeout = 5 * 10000

        // retry always rethrows, which Volley treats as giving up. There is one attempt only, and
        // the error listener runs after it.
        val policy: RetryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return socketTimeout
            }

            override fun getCurrentRetryCount(): Int {
                return socketTimeout
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // A 401 here shows the shared session-expired dialog on the main thread. The
                // error is passed on so the request ends.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        val application = application as AppApplication
                        application.showCommonDailog(this@NfoActivity, getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }
        }
        request.retryPolicy = policy
        // A new request queue is created for each call rather than shared across them.
        Volley.newRequestQueue(this).add(request)
    }

    /**
     * Looks up the records linked to mAppId with type=0 and opens onboarding. A result array with
     * more than one entry goes to SelectOnBoardingUserActivity with the whole response. Exactly
     * one entry passes that entry alone, and a missing or empty array falls back to the client
     * info from callClientInfoApi. Of the three lookups, only this one adds route=normal.
     */
    fun callAppIInApi(mAppId: String, mClientInfo: JSONObject) {
        val dialog = ProgressDialog.show(this, null, null, true, false)
        dialog.setContentView(R.layout.progress_layout)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.window)?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val url = StringBuilder()
        url.append("https://")
                .append(mSession?.getUserBrokerDomain())
                .append(mSession?.getHostingPath())
                .append(Config.GET_IIN_BY_APP_ID_API)
                .append("?appid=")
                .append(mAppId)
                .append("&type=0")

        val LOG_URL_CAPTURE = url.toString()
        val mListener = Response.Listener<String> { response ->
            dialog.dismiss()


            val cuttrentDateTime = "" + TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
            // Logged before parsing, as in callClientInfoApi.
            insertApiData(url.toString(), "GET API CONTAINS REQUEST IN URL", response, cuttrentDateTime, Config.GET_IIN_BY_APP_ID_API)
            try {
                val jsonResponse = JSONObject(response)
                val clientProdDetailsResult = jsonResponse.optJSONArray("result")
                val responseStatus = jsonResponse.optInt("status")
                if (responseStatus == 0) {
                    // For example, result [a, b] opens the selection screen, [a] sends a's JSON to
                    // onboarding, and [] or no array sends mClientInfo.
                    if (null != clientProdDetailsResult && clientProdDetailsResult!!.length() > 1) {
                        val mActivity = Intent(this@NfoActivity, SelectOnBoardingUserActivity::class.java)
                        mActivity.putExtra("result", jsonResponse.toString())
                        mActivity.putExtra("domain_name", mSession?.getUserBrokerDomain())
                        startActivity(mActivity)
                    } else {

                        val mActivity = Intent(this@NfoActivity, OnBoardingActivity::class.java)
                        if (null != clientProdDetailsResult && clientProdDetailsResult!!.length() > 0) {
                            mActivity.putExtra("result", clientProdDetailsResult.opt(0).toString())
                        } else {
                            mActivity.putExtra("result", mClientInfo.toString())
                        }
                        mActivity.putExtra("domain_name", mSession?.getUserBrokerDomain())
                        mActivity.putExtra("route", "normal")
                        startActivity(mActivity)
                    }
                } else
                    Toast.makeText(this@NfoActivity, jsonResponse.optString("message"), Toast.LENGTH_LONG).show()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val mErrorListener = Response.ErrorListener { error: VolleyError ->
            if (!isFinishing) {
                if (dialog != null && dialog.isShowing) dialog.dismiss()
            }
            if (error.networkResponse != null && error.networkResponse.data != null) {
                var jsonError: String? = ""
                val body = error.networkResponse.data
                jsonError = String(body!!)
                val parsed = VolleyError(jsonError)
                try {
                    val jsonResponse = JSONObject(parsed.message!!)
                    Toast.makeText(this@NfoActivity, jsonResponse.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this@NfoActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }

        val request = CallAppIInStringRequest(LOG_URL_CAPTURE, this@NfoActivity, mListener, mErrorListener)

        val policy: RetryPolicy = CallAppIInRetryPolicy()
        request.retryPolicy = policy
        Volley.newRequestQueue(this).add(request)
    }

    /**
     * Same branching as callAppIInApi for the BSE UCC lookup, but the URL carries only type=0.
     * When no record comes back, the client info is sent without its stepNo key and with
     * bseID=false.
     */
    fun callBseAppUccApi(mAppId: String?, mClientInfo: JSONObject) {
        val dialog = ProgressDialog.show(this, null, null, true, false)
        dialog.setContentView(R.layout.progress_layout)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.window)?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val url = StringBuilder()
        url.append("https://")
                .append(mSession?.getUserBrokerDomain())
                .append(mSession?.getHostingPath())
                .append(Config.BSE_GET_UCC_BY_APP_ID_API)
                .append("?type=0")

        val LOG_URL_CAPTURE = url.toString()
        val mListener = Response.Listener<String> { response ->
            dialog.dismiss()


            val cuttrentDateTime = "" + TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
            insertApiData(url.toString(), "GET API CONTAINS REQUEST IN URL", response, cuttrentDateTime, Config.BSE_GET_UCC_BY_APP_ID_API)
            try {
                val jsonResponse = JSONObject(response)
                val clientProdDetailsResult = jsonResponse.optJSONArray("result")
                val responseStatus = jsonResponse.optInt("status")
                if (responseStatus == 0) {
                    if (null != clientProdDetailsResult && clientProdDetailsResult!!.length() > 1) {
                        val mActivity = Intent(this@NfoActivity, SelectOnBoardingUserActivity::class.java)
                        mActivity.putExtra("result", jsonResponse.toString())
                        mActivity.putExtra("domain_name", mSession?.getUserBrokerDomain())
                        startActivity(mActivity)
                    } else {

                        val mActivity = Intent(this@NfoActivity, OnBoardingActivity::class.java)
                        if (null != clientProdDetailsResult && clientProdDetailsResult!!.length() > 0) {
                            mActivity.putExtra("result", clientProdDetailsResult.opt(0).toString())
                        } else {
                            // remove changes the JSONObject passed in, so the caller's clientInfo
                            // object loses stepNo as well.
                            mClientInfo.remove("stepNo")
                            mActivity.putExtra("result", mClientInfo.toString())
                            mActivity.putExtra("bseID", false)
                        }
                        mActivity.putExtra("domain_name", mSession?.getUserBrokerDomain())
                        startActivity(mActivity)
                    }
                } else {
                    Toast.makeText(this@NfoActivity, jsonResponse.optString("message"), Toast.LENGTH_LONG).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val mErrorListener = Response.ErrorListener { error: VolleyError ->
            if (!isFinishing) {
                if (dialog != null && dialog.isShowing) dialog.dismiss()
            }
            if (error.networkResponse != null && error.networkResponse.data != null) {
                var jsonError: String? = ""
                val body = error.networkResponse.data
                jsonError = String(body!!)
                val parsed = VolleyError(jsonError)
                try {
                    val jsonResponse = JSONObject(parsed.message!!)
                    Toast.makeText(this@NfoActivity, jsonResponse.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this@NfoActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this@NfoActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }

        val request = BseAppUccStringRequest(LOG_URL_CAPTURE, this@NfoActivity, mListener, mErrorListener)

        val policy: RetryPolicy = BseAppUccRetryPolicy()
        request.retryPolicy = policy
        Volley.newRequestQueue(this).add(request)
    }

    /**
     * MFU counterpart of callBseAppUccApi, with the same URL shape and branching. An empty result
     * passes mClientInfo unchanged, and no API log row is written for the response.
     */
    fun callMfuCanApi(mAppId: String?, mClientInfo: JSONObject) {
        val dialog = ProgressDialog.show(this, null, null, true, false)
        dialog.setContentView(R.layout.progress_layout)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.window)?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val url = StringBuilder()
        url.append("https://")
                .append(mSession?.getUserBrokerDomain())
                .append(mSession?.getHostingPath())
                .append(Config.MFU_GET_CAN_BY_APP_ID_API)
                .append("?type=0")

        val LOG_URL_CAPTURE = url.toString()
        val mListener = Response.Listener<String> { response ->
            dialog.dismiss()
            try {
                val jsonResponse = JSONObject(response)
                val clientProdDetailsResult = jsonResponse.optJSONArray("result")
                val responseStatus = jsonResponse.optInt("status")
                if (responseStatus == 0) {
                    if (null != clientProdDetailsResult && clientProdDetailsResult!!.length() > 1) {
                        val mActivity = Intent(this@NfoActivity, SelectOnBoardingUserActivity::class.java)
                        mActivity.putExtra("result", jsonResponse.toString())
                        mActivity.putExtra("domain_name", mSession?.getUserBrokerDomain())
                        startActivity(mActivity)
                    } else {

                        val mActivity = Intent(this@NfoActivity, OnBoardingActivity::class.java)
                        if (null != clientProdDetailsResult && clientProdDetailsResult!!.length() > 0) {
                            mActivity.putExtra("result", clientProdDetailsResult.opt(0).toString())
                        } else {
                            mActivity.putExtra("result", mClientInfo.toString())
                        }
                        mActivity.putExtra("domain_name", mSession?.getUserBrokerDomain())
                        startActivity(mActivity)
                    }
                } else
                    Toast.makeText(this@NfoActivity, jsonResponse.optString("message"), Toast.LENGTH_LONG).show()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val mErrorListener = Response.ErrorListener { error: VolleyError ->
            if (!isFinishing) {
                if (dialog != null && dialog.isShowing) dialog.dismiss()
            }
            if (error.networkResponse != null && error.networkResponse.data != null) {
                var jsonError: String? = ""
                val body = error.networkResponse.data
                jsonError = String(body!!)
                val parsed = VolleyError(jsonError)
                try {
                    val jsonResponse = JSONObject(parsed.message!!)
                    Toast.makeText(this@NfoActivity, jsonResponse.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this@NfoActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this@NfoActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }

        val request = MfuCanStringRequest(LOG_URL_CAPTURE, this@NfoActivity, mListener, mErrorListener)

        val policy: RetryPolicy = MfuCanRetryPolicy()
        request.retryPolicy = policy
        Volley.newRequestQueue(this).add(request)
    }

    /**
     * Fetches one page of 20 schemes. Page 1 shows the full-screen shimmer; later pages hide it
     * and show the small loader at the bottom so rows already loaded stay visible. Both listeners
     * hide both indicators and clear loading.
     */
    private fun callNfoApi(ipage: Int) {
        this.mCurrentPageNo = ipage
        if (ipage > 1) {
            cl_loading_nfo.visibility = View.VISIBLE
            load_nfo.smoothToShow()
            shimmer_view_container_nfo.stopShimmerAnimation()
            shimmer_view_container_nfo.visibility = View.GONE
        } else {
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()
            shimmer_view_container_nfo.startShimmerAnimation()
            shimmer_view_container_nfo.visibility = View.VISIBLE
        }
        var url = ""
        // With no broker domain saved, the request goes to the demo host. Logged-out users get the
        // open list endpoint and logged-in users the regular list, with the same query in all four
        // cases. pageSize=20 must match the 20 in the scroll check: with pageSize=10, 10 / 20 = 0
        // never equals page 1, so no second page is requested.
        if (!TextUtils.isEmpty(mSession!!.getUserBrokerDomain())) {
            url = if (!mSession!!.hasLoging) {
                "https://" + mSession?.getUserBrokerDomain() + mSession!!.getHostingPath() + Config.GET_NFO_SCHEME_OPEN_LIST_API + "?filters=[]&orderBy=schemeGroupName&orderByDesc=false&pageSize=20&componentForLoader=%7B%22componentName%22:%22newInvestmentTable%22%7D&currentPage=" + ipage
            } else {
                "https://" + mSession?.getUserBrokerDomain() + mSession!!.getHostingPath() + Config.GET_NFO_SCHEME_LIST_API + "?filters=[]&orderBy=schemeGroupName&orderByDesc=false&pageSize=20&componentForLoader=%7B%22componentName%22:%22newInvestmentTable%22%7D&currentPage=" + ipage
            }
        } else {
            url = if (!mSession!!.hasLoging) {
                "https://demo" + mSession!!.getHostingPath() + Config.GET_NFO_SCHEME_OPEN_LIST_API + "?filters=[]&orderBy=schemeGroupName&orderByDesc=false&pageSize=20&componentForLoader=%7B%22componentName%22:%22newInvestmentTable%22%7D&currentPage=" + ipage
            } else {
                "https://demo" + mSession!!.getHostingPath() + Config.GET_NFO_SCHEME_LIST_API + "?filters=[]&orderBy=schemeGroupName&orderByDesc=false&pageSize=20&componentForLoader=%7B%22componentName%22:%22newInvestmentTable%22%7D&currentPage=" + ipage
            }
        }
        val LOG_URL_CAPTURE = url
        val mListener = Response.Listener<String?> { response ->
            loading = false
            shimmer_view_container_nfo.stopShimmerAnimation()
            shimmer_view_container_nfo.visibility = View.GONE
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()
            try {
                // The log stores the response after it is parsed and re-serialised, so a body that
                // is not JSON throws before anything is logged.
                val jsonNfoSchemeResponse = JSONObject(response!!)
                val cuttrentDateTime = "" + TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                insertApiData(LOG_URL_CAPTURE, "GET REQUEST URL", jsonNfoSchemeResponse.toString(), cuttrentDateTime, Config.GET_NFO_SCHEME_LIST_API)
                val responseStatus = jsonNfoSchemeResponse.optInt("status")
                if (responseStatus == 0) {
                    val mNfoResult = jsonNfoSchemeResponse.optJSONObject("result")
                    val mArray: JSONArray? = mNfoResult?.optJSONArray("data")
                    // Rows are appended. A page with no data array adds nothing but still
                    // refreshes the adapter when earlier rows exist.
                    if (mArray != null) {
                        val mLength = mArray.length()
                        for (mCount in 0 until mLength) {
                            val mNfoObject = mArray.getJSONObject(mCount)
                            mNfoList.add(mNfoObject)
                        }
                    }
                    // The empty-state text appears only when no page so far has produced a row.
                    if (mNfoList.size > 0) {
                        mNfoAdapter.setAdapter(mNfoList)
                        tv_no_nfo.visibility = View.GONE
                    } else {
                        tv_no_nfo.visibility = View.VISIBLE
                    }
                } else {
                    tv_no_nfo.visibility = View.VISIBLE
                    UtilityKotlin.onSnackFailure(rv_nfo, jsonNfoSchemeResponse.optString("message"), this@NfoActivity)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val mErrorListener = Response.ErrorListener { error: VolleyError ->
            loading = false
            // Stepping back lets the same page be requested again. If page 3 fails after 40 rows,
            // mCurrentPageNo returns to 2, 40 / 20 = 2 matches, and the next downward scroll at
            // the end asks for page 3 again. Page 1 keeps its number.
            if (ipage > 1) mCurrentPageNo = ipage - 1
            shimmer_view_container_nfo.stopShimmerAnimation()
            shimmer_view_container_nfo.visibility = View.GONE
            cl_loading_nfo.visibility = View.GONE
            load_nfo.smoothToHide()
            // Only errors that carry a body show the empty-state text; a no-connection error shows
            // only the snackbar.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                tv_no_nfo.visibility = View.VISIBLE
                var jsonError: String? = ""
                val body = error.networkResponse.data
                jsonError = String(body!!)
                val parsed = VolleyError(jsonError)
                try {
                    val jsonResponse = JSONObject(parsed.message!!)
                    UtilityKotlin.onSnackFailure(rv_nfo, jsonResponse.optString("error"), this@NfoActivity)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(rv_nfo, resources.getString(R.string.no_internet), this@NfoActivity)
            }
        }
        val request = NfoCallStringRequest(LOG_URL_CAPTURE, this@NfoActivity, mListener, mErrorListener)
        // Same single-attempt, 50-second policy as callClientInfoApi, including the
        // session-expired dialog on 401.
        val socketTimeout = 5 * 10000

        val policy: RetryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return socketTimeout
            }

            override fun getCurrentRetryCount(): Int {
                return socketTimeout
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // A 401 while loading the list opens the session-expired dialog on the main
                // thread. The error is passed on so the request ends.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        val application = application as AppApplication
                        application.showCommonDailog(this@NfoActivity, getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }
        }
        request.retryPolicy = policy
        Volley.newRequestQueue(this).add(request)
    }


}
