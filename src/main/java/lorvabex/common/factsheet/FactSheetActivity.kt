/*
 * Shows one fund scheme's fact sheet. onCreate reads the scheme id and name from the intent, sets
 * up the holding and calendar-return lists, then sends two independent GETs: one whose details
 * fill the text fields and lists, and one whose NAV series is stored in
 * mJSONArrayFiveYearMonthScheme and charted. The duration buttons re-filter that stored series
 * locally and update mFromDate, which the PDF download sends. The invest button routes by the
 * session's exchange opt-ins to a profile chooser, or for some leads through client-info and
 * app-id lookups into onboarding. Request URLs join the session's broker domain (or host "demo"
 * when that is empty), the hosting path and an endpoint.
 */
package lorvabex.common.factsheet

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.iw.wealthtracker.R
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.squareup.picasso.Picasso

import lorvabex.activity.AppApplication
import lorvabex.activity.DomainActivity
import lorvabex.activity.LoginActivity
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.common.factsheet.profile.ChooseFactMfuProfileActivity
import lorvabex.common.factsheet.profile.ChooseFactNseProfileActivity
import lorvabex.common.factsheet.profile.ChooseFactBseProfileActivity
import lorvabex.common.onboarding.OnBoardingActivity
import lorvabex.common.onboarding.SelectOnBoardingUserActivity
import lorvabex.common.piechart.data.FactSheetMarkerView
import lorvabex.common.topscheme.profile.ChooseTopSchemeBseProfileActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.InputStreamVolleyRequest
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin

import java.io.File
import java.io.FileOutputStream
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Objects

import kotlinx.android.synthetic.main.activity_fact_sheet.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FactSheetActivity : AppCompatActivity() {

    /**
     * Debug database handle, assigned in initializer. insertApiData dereferences it with !!, so
     * initializer must run before any response listener that logs a call fires, which the order in
     * onCreate ensures.
     */
    private var db: ApiDataBase? = null

    /**
     * Scheme id from the "schemeId" extra, or empty when the extra is absent. It is appended as-is
     * to the fact-sheet, graph and PDF URLs, so an empty id still produces a request with an empty
     * schid/schemeId parameter.
     */
    private var mSchemeId: String = ""
    /**
     * Scheme name from the "SchemeName" extra. It is used only as the title of the PDF share/view
     * dialog.
     */
    private var mSchemeName: String = ""
    /**
     * Start date sent with the PDF request. It begins as the 36-month offset from UtilityKotlin,
     * each duration button replaces it with its own offset, and the max button sets a fixed early
     * date.
     */
    var mFromDate: String = UtilityKotlin.getDataByDuration(36)

    var mRequestCount: Int = 0

    /**
     * Replaced in initializer by the launching intent's extras and passed unchanged to whichever
     * profile-chooser screen onInvestNowClick opens, so those screens receive the same extras this
     * screen got.
     */
    private lateinit var mBundle: Bundle
    /**
     * Full NAV series from the graph response. It stays empty until that response arrives, so a
     * duration click before then draws a chart with no data set. getDataByDuration only reads it
     * and never shrinks it, which lets each button re-filter from the full series.
     */
    private var mJSONArrayFiveYearMonthScheme: JSONArray = JSONArray()

    /**
     * Created in setCalendarAdapter and setHoldingAdapter during onCreate. Both must exist before
     * the fact-sheet response arrives, because setUpFactSheetUiData and updateTopHolding call
     * setAdapter on them.
     */
    private lateinit var mFactSheetCalendarAdapter: FactSheetCalendarReturnAdapter
    private lateinit var mFactSheetHoldingAdapter: FactSheetHoldingAdapter
    /**
     * Holds the last data object passed to setUpFactSheetUiData, replaced on each call.
     */
    private var mFactSheetObject: JSONObject? = null

    /**
     * Session singleton set in initializer. Most methods dereference it with !! or ?., so it has
     * to be assigned before the requests in onCreate are built.
     */
    var mSession: AppSession? = null

    /**
     * Rebuilt on every setLineGraph call and attached to the chart as its tap marker.
     */
    private var mMarkerView: FactSheetMarkerView? = null

    // Stores the call in the debug database on a background thread
    private fun insertApiData(url: String, req: String, res: String, dateTime: String, endPoint: String) {
        // The fixed tag "Factsheet" groups every call logged from this screen in the debug
        // records.
        val api = ApiDataModel(url, req, res, "Factsheet", dateTime, endPoint)
        AppExecutors.getInstance().diskIO().execute {
            db!!.apiDao().insertApiData(api)
        }
    }

    /**
     * Order matters. initializer sets mSession and mSchemeId, which the request builders read, and
     * the two adapters must exist before either request's listener can fill them.
     * checkForInvestment runs last and only changes the footer's visibility.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fact_sheet)
        initializer()
        setUpToolBar()
        setCalendarAdapter()
        setHoldingAdapter()
        callGetFactSheetDataApi(mSchemeId)
        callGetFactSheetGraphDataApi(mSchemeId)
        setListener()
        checkForInvestment()
    }

    /**
     * Shows the footer invest bar only if some entry in the session's allowed-features JSON
     * ("data" array) carries the key matching the current exchange flag: feature1017 for "1",
     * feature1021 for "2", feature1024 for "3". Example: flag "2" with entries [{feature1017},
     * {feature1021}] matches on the second entry, so the footer shows. If the stored features are
     * null or empty, the footer keeps its layout visibility.
     */
    private fun checkForInvestment() {
        if (mSession?.getAllowedFeatures() != null){
            if (!TextUtils.isEmpty(mSession?.getAllowedFeatures())){
                try {

                    val mArrayFeatures = JSONObject(mSession?.getAllowedFeatures()).optJSONArray("data")

                    var hasLumsumInvestment = false

                    // The loop stops at the first match. The exchange comparison ignores case, and
                    // a null exchange flag matches none of the three keys.
                    for (i in 0 until mArrayFeatures.length()) {
                        val object1 = mArrayFeatures.optJSONObject(i)
                        if (object1.has("feature1017")){
                            if (mSession?.getExchangeNseBseMfu().equals("1", true)){
                                hasLumsumInvestment = true
                                break
                            }
                        }
                        if (object1.has("feature1021")){
                            if (mSession?.getExchangeNseBseMfu().equals("2", true)){
                                hasLumsumInvestment = true
                                break
                            }
                        }
                        if (object1.has("feature1024")){
                            if (mSession?.getExchangeNseBseMfu().equals("3", true)){
                                hasLumsumInvestment = true
                                break
                            }
                        }
                    }

                    // Only reached when parsing succeeds; a malformed features string is caught
                    // below and leaves the footer untouched.
                    if (hasLumsumInvestment) {
                        ll_footer_invest.visibility = View.VISIBLE
                    } else {
                        ll_footer_invest.visibility = View.GONE
                    }

                }catch (e: JSONException){
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Each duration button does two separate things: it stores a new mFromDate for the PDF request
     * and re-filters the already-loaded NAV series for the chart. No new graph request is sent.
     */
    private fun setListener() {
        tv_1_yr.setOnClickListener {
            UtilityKotlin.getDataByDuration(12)
            mFromDate = UtilityKotlin.getDataByDuration(12)
            getDataByDuration(12)
            on1YearSelect()
        }

        tv_3_yr.setOnClickListener {
            UtilityKotlin.getDataByDuration(36)
            mFromDate = UtilityKotlin.getDataByDuration(36)
            getDataByDuration(36)
            on3YearSelect()
        }

        tv_5_yr.setOnClickListener {
            UtilityKotlin.getDataByDuration(60)
            mFromDate = UtilityKotlin.getDataByDuration(60)
            getDataByDuration(60)
            on5YearSelect()
        }

        tv_max_year.setOnClickListener {
            // The max button charts the last 120 months from the stored series, which holds only
            // what the graph request returned. The PDF request instead gets this fixed start date.
            // It does not change which year button is highlighted.
            mFromDate = "1990-01-01"
            getDataByDuration(10 * 12)
        }

        // The download first asks for storage permissions; the PDF request runs from the
        // permission callback only once every permission is granted.
        iv_factsheet_download.setOnClickListener {
            requestStoragePermission()
        }

        ll_footer_invest.setOnClickListener {
            onInvestNowClick()
        }

        btn_invest_now.setOnClickListener {
            onInvestNowClick()
        }
    }

    /**
     * Starts the lead onboarding chain. It fetches client info for the investor uid, then hands
     * the result's "appid" to one of three exchange-specific lookups. The uid comes from the
     * shared client object when the logged-in user is a broker, and from the session otherwise.
     */
    fun callClientInfoApi(){
        val dialog = ProgressDialog.show(this, null, null, true, false)
        dialog.setContentView(R.layout.progress_layout)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        //Create Client Info
        var mUrl = ""
        // If building the URL throws, the progress dialog is dismissed here and mUrl keeps its
        // empty initial value.
        try {
            val jsonObject = JSONObject()
            var uId = ""

            if (mSession?.getHasLoging() == true) {
                uId = if (mSession?.getLoginType() == "broker") {
                    AppApplication.mJsonObjectClient.optString("uid")
                } else {
                    mSession?.getUid().toString()
                }
            } else {
                uId = mSession?.getUid().toString()
            }

            jsonObject.put("uid", uId)

            mUrl =
                "https://" + mSession?.getUserBrokerDomain() + mSession?.getHostingPath() + Config.GET_CLIENT_INFO_API + "?investorUid=$uId"
        } catch (e: Exception) {
            if (!isFinishing && dialog.isShowing) {
                dialog.dismiss()
            }
        }

        // A read-only copy of the URL for the response listener, taken after mUrl has its final
        // value.
        val pUrl = mUrl
        val responseListener = Response.Listener<String> { response ->
            dialog.dismiss()

            // Add Debugger
            val timeStamp: String = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
            val endPoint: String = Config.GET_CLIENT_INFO_API
            insertApiData(pUrl, "GET API CONTAINS REQUEST IN URL", response, timeStamp, endPoint)

            try {
                val jsonObject = JSONObject(response)

                val mObjectResultGetCin = jsonObject.optJSONObject("result")
                // Only status 0 with a "result" object continues the chain. The appid is stored in
                // the session before branching, and any other status shows the server's "message".
                if (jsonObject.optInt("status") == 0) {
                    if (mObjectResultGetCin != null) {
                        mSession?.setAppId(mObjectResultGetCin.optString("appid"))

                        // Exchange flag "1" goes to the IIN lookup and "2" to the BSE UCC lookup.
                        // Any other value, including null, goes to the MFU CAN lookup. Each
                        // receives the client-info object to fall back on.
                        if (mSession?.getExchangeNseBseMfu() == "1") {
                            val mAppId = mObjectResultGetCin.optString("appid")
                            callAppIInApi(mAppId, mObjectResultGetCin)
                        } else if (mSession?.getExchangeNseBseMfu() == "2") {
                            callBseAppUccApi(
                                mObjectResultGetCin.optString("appid"),
                                mObjectResultGetCin
                            )
                        } else {
                            callMfuCanApi(mObjectResultGetCin.optString("appid"), mObjectResultGetCin)
                        }
                    }
                } else {
                    Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_LONG).show()
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // The dialog is dismissed at the start, so the guarded dismiss after it finds it already
        // closed. A response body is parsed as JSON and its "error" field is shown. A connection
        // failure shows the no-internet text, and any other error shows nothing.
        val errorListener = Response.ErrorListener { error ->
            dialog.dismiss()
            if (!isFinishing && dialog.isShowing) {
                dialog.dismiss()
            }
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // Wrapping the body in a VolleyError only serves to carry the text as its message
                // for the JSON parse below.
                val json = String(error.networkResponse.data)
                val errobj = VolleyError(json)
                try {
                    val obj = JSONObject(errobj.message)
                    Toast.makeText(this, obj.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else if (error is NoConnectionError) {
                val msg = resources.getString(R.string.no_internet)
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
            }
        }

        val stringGetClientInfo =
            object : StringRequest(Request.Method.GET, mUrl, responseListener, errorListener) {}
        stringGetClientInfo.retryPolicy = object : RetryPolicy {

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // On a 401 this shows the session-expired dialog; retry() rethrows, so the
                // request ends here.
                runOnUiThread {
                    if (error.networkResponse?.statusCode == 401) {
                        val mApplication = application as AppApplication
                        mApplication.showCommonDailog(
                            this@FactSheetActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }

            // Each attempt may take up to 50 seconds before Volley reports a timeout.
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        // Each call builds a fresh request queue instead of sharing one across the screen.
        Volley.newRequestQueue(this).add(stringGetClientInfo)
    }

    /**
     * Looks up onboarding records for an app id. With more than one record it opens the selection
     * screen with the whole response. Otherwise it opens onboarding with the single record, or
     * with the client-info object when there are none, and marks the route "normal".
     */
    fun callAppIInApi(mAppId: String, mClientInfo: JSONObject) {
        val dialog = ProgressDialog.show(this, null, null, true, false)
        dialog.setContentView(R.layout.progress_layout)
        // Objects.requireNonNull throws if the dialog has no window, so the ?. below never sees
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = Objects.requireNonNull(dialog.window)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val mUrl =
            "https://" + mSession?.getUserBrokerDomain() + mSession?.getHostingPath() + Config.GET_IIN_BY_APP_ID_API + "?appid=" + mAppId + "&type=0"

        val responseListener = Response.Listener<String> { response ->
            dialog.dismiss()

            // Add Debugger
            val timeStamp: String = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
            val endPoint: String = Config.GET_IIN_BY_APP_ID_API
            insertApiData(mUrl, "GET API CONTAINS REQUEST IN URL", response, timeStamp, endPoint)

            try {
                val jsonObject = JSONObject(response)

                val mJsonArrayResult = jsonObject.optJSONArray("result")

                if (jsonObject.optInt("status") == 0) {
                    // Example: a result array of length 2 opens SelectOnBoardingUserActivity.
                    // Length 1 passes element 0 to OnBoardingActivity. Length 0, or a missing
                    // "result" array, passes mClientInfo instead.
                    if (mJsonArrayResult != null && (mJsonArrayResult.length() > 1)) {
                        val intent = Intent(this, SelectOnBoardingUserActivity::class.java)
                        intent.putExtra("result", jsonObject.toString())
                        intent.putExtra("domain_name", mSession?.getUserBrokerDomain())

                        startActivity(intent)
                    } else {
                        val intent = Intent(this, OnBoardingActivity::class.java)
                        if (mJsonArrayResult != null && mJsonArrayResult.length() > 0) {
                            intent.putExtra("result", mJsonArrayResult.opt(0).toString())
                        } else {
                            intent.putExtra("result", mClientInfo.toString())
                        }
                        intent.putExtra("domain_name", mSession?.getUserBrokerDomain())
                        intent.putExtra("route", "normal")
                        startActivity(intent)
                    }
                } else {
                    Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_LONG).show()
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Same error reporting as the client-info call. Here a failure that has neither a body nor
        // a connection error shows no message.
        val errorListener = Response.ErrorListener { error ->
            if (!isFinishing && dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val json = String(error.networkResponse.data)
                val errobj = VolleyError(json)
                try {
                    val obj = JSONObject(errobj.message)
                    Toast.makeText(this, obj.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else if (error is NoConnectionError) {
                val msg = resources.getString(R.string.no_internet)
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
            }
        }

        val stringRequest =
            object : StringRequest(Request.Method.GET, mUrl, responseListener, errorListener) {}
        // Unlike the client-info policy, this retry() shows no session-expired dialog. It only
        // rethrows, so the first timeout or auth failure goes straight to the error listener.
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun retry(error: VolleyError) {
                throw error
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        Volley.newRequestQueue(this).add(stringRequest)
    }

    /**
     * BSE variant of the app-id lookup. It uses the same branching on the result count as the IIN
     * lookup, but the onboarding intent carries no "route" extra.
     */
    fun callBseAppUccApi(mAppId: String?, mClientInfo: JSONObject) {
        val dialog = ProgressDialog.show(this, null, null, true, false)
        dialog.setContentView(R.layout.progress_layout)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = Objects.requireNonNull(dialog.window)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val mUrl =
            "https://" + mSession?.getUserBrokerDomain() + mSession?.getHostingPath() + Config.BSE_GET_UCC_BY_APP_ID_API + "?appid=" + mAppId + "&type=0"

        val responseListener = Response.Listener<String> { response ->
            dialog.dismiss()

            // Add Debugger
            val timeStamp: String = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
            val endPoint: String = Config.BSE_GET_UCC_BY_APP_ID_API
            insertApiData(mUrl, "GET API CONTAINS REQUEST IN URL", response, timeStamp, endPoint)

            try {
                val jsonObject = JSONObject(response)

                val mJsonArrayResult = jsonObject.optJSONArray("result")

                if (jsonObject.optInt("status") == 0) {
                    if (mJsonArrayResult != null && (mJsonArrayResult.length() > 1)) {
                        val intent = Intent(this, SelectOnBoardingUserActivity::class.java)
                        intent.putExtra("result", jsonObject.toString())
                        intent.putExtra("domain_name", mSession?.getUserBrokerDomain())

                        startActivity(intent)
                    } else {
                        val intent = Intent(this, OnBoardingActivity::class.java)

                        if (mJsonArrayResult != null && mJsonArrayResult.length() > 0) {
                            intent.putExtra("result", mJsonArrayResult.opt(0).toString())
                        } else {
                            mClientInfo.remove("stepNo")
                            intent.putExtra("result", mClientInfo.toString())
                            intent.putExtra("bseID", false)
                        }
                        intent.putExtra("domain_name", mSession?.getUserBrokerDomain())
                        startActivity(intent)
                    }
                } else {
                    Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_LONG).show()
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Errors with a body show that body's "error" field. Every other error, with or without a
        // connection failure, shows the no-internet text.
        val errorListener = Response.ErrorListener { error ->
            if (!isFinishing && dialog.isShowing) {
                dialog.dismiss()
            }
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val json = String(error.networkResponse.data)
                val errobj = VolleyError(json)
                try {
                    val obj = JSONObject(errobj.message)
                    Toast.makeText(this, obj.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else if (error is NoConnectionError) {
                val msg = resources.getString(R.string.no_internet)
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
            } else {
                val msg = resources.getString(R.string.no_internet)
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
            }
        }

        val stringRequest =
            object : StringRequest(Request.Method.GET, mUrl, responseListener, errorListener) {}
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun retry(error: VolleyError) {
                throw error
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        Volley.newRequestQueue(this).add(stringRequest)
    }

    /**
     * MFU variant of the app-id lookup. It uses the same branching on the result count, but its
     * response is not written to the debug database, and the onboarding intent carries neither
     * "route" nor "bseID".
     */
    fun callMfuCanApi(mAppId: String?, mClientInfo: JSONObject) {
        val dialog = ProgressDialog.show(this, null, null, true, false)
        dialog.setContentView(R.layout.progress_layout)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = Objects.requireNonNull(dialog.window)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val mUrl =
            "https://" + mSession?.getUserBrokerDomain() + mSession?.getHostingPath() + Config.MFU_GET_CAN_BY_APP_ID_API + "?appid=" + mAppId + "&type=0"

        val responseListener = Response.Listener<String> { response ->
            dialog.dismiss()

            try {
                val jsonObject = JSONObject(response)
                val mJsonArrayResult = jsonObject.optJSONArray("result")

                if (jsonObject.optInt("status") == 0) {

                    if (mJsonArrayResult != null && (mJsonArrayResult.length() > 1)) {

                        val intent = Intent(this, SelectOnBoardingUserActivity::class.java)
                        intent.putExtra("result", jsonObject.toString())
                        intent.putExtra("domain_name", mSession?.getUserBrokerDomain())

                        startActivity(intent)
                    } else {
                        val intent = Intent(this, OnBoardingActivity::class.java)
                        if (mJsonArrayResult != null && mJsonArrayResult.length() > 0) {
                            intent.putExtra("result", mJsonArrayResult.opt(0).toString())
                        } else {
                            intent.putExtra("result", mClientInfo.toString())
                        }
                        intent.putExtra("domain_name", mSession?.getUserBrokerDomain())
                        startActivity(intent)
                    }

                } else {
                    Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_LONG).show()
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // As in the BSE lookup, any error without a response body is reported as no internet.
        val errorListener = Response.ErrorListener { error ->
            if (!isFinishing && dialog.isShowing) {
                dialog.dismiss()
            }
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val json = String(error.networkResponse.data)
                val errobj = VolleyError(json)
                try {
                    val obj = JSONObject(errobj.message)
                    Toast.makeText(this, obj.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else if (error is NoConnectionError) {
                val msg = resources.getString(R.string.no_internet)
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
            } else {
                val msg = resources.getString(R.string.no_internet)
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show()

            }
        }

        val stringRequest =
            object : StringRequest(Request.Method.GET, mUrl, responseListener, errorListener) {}
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun retry(error: VolleyError) {
                throw error
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        Volley.newRequestQueue(this).add(stringRequest)
    }

    /**
     * Logged-in users get an exchange flag from the first opted exchange, checked in the order
     * NSE, BSE, MFU. Example: NSE and BSE both opted gives "1". A user with no opt-in gets flag
     * "0" and a toast. Users who are not logged in see the login dialog.
     */
    private fun onInvestNowClick() {
        if (mSession!!.getHasLoging()) {
            // Investment call
            val mExchangeFlag = if (mSession!!.getHasNseOpted()) {
                "1"
            } else if (mSession!!.getHasBseOpted()) {
                "2"
            } else if (mSession!!.getHasMfuOpted()) {
                "3"
            } else {
                "0"
            }

            // Flags "1" and "3" open their profile chooser directly. Flag "2" first checks the
            // lead marker: a lead ("1", case ignored) runs callClientInfoApi, and anyone else
            // opens the BSE profile chooser.
            when (mExchangeFlag) {
                "0" -> {
                    Toast.makeText(this, "Profile Creation not allowed. Please contact Administrator", Toast.LENGTH_SHORT).show()
                }
                "1" -> {
                    val intent = Intent(this, ChooseFactNseProfileActivity::class.java)
                    intent.putExtras(mBundle)
                    startActivity(intent)
                }
                "2" -> {
                    if (mSession?.getLead().equals("1", true)) {
                        callClientInfoApi()
                    } else {
                        val intent = Intent(this, ChooseFactBseProfileActivity::class.java)
                        intent.putExtras(mBundle)
                        startActivity(intent)
                    }
                }
                "3" -> {
                    val intent = Intent(this, ChooseFactMfuProfileActivity::class.java)
                    intent.putExtras(mBundle)
                    startActivity(intent)
                }
                else -> {
                }
            }

        } else {
            showLoginDialog(this)
        }
    }

    /**
     * Must run first in onCreate, since it assigns db, mSession, mBundle and the scheme fields
     * that later steps read.
     */
    private fun initializer() {
        db = ApiDataBase.getInstance(applicationContext)
        mSession = AppSession.getInstance(this)
        mBundle = Bundle()

        val mIntent = intent

        // The invest button's visibility is touched only when a "route" extra exists. "noInv"
        // (case ignored) hides it, any other route shows it, and no route leaves the layout
        // default.
        if (mIntent.hasExtra("route")){
            if (mIntent.getStringExtra("route").equals("noInv", true)){
                btn_invest_now.visibility = View.GONE
            }else{
                btn_invest_now.visibility = View.VISIBLE
            }
        }

        // Requires the launching intent to carry extras; the !! throws if it has none.
        mBundle = mIntent.extras!!

        mSchemeId = if (mIntent.hasExtra("schemeId")) mIntent.getStringExtra("schemeId")!! else ""
        mSchemeName = if (mIntent.hasExtra("SchemeName")) mIntent.getStringExtra("SchemeName")!! else ""

        //set minimize visibility
        val mDebug = supportFragmentManager.findFragmentById(R.id.frag_debug)!!.view
        mDebug?.visibility = View.GONE
    }

    @Suppress("DEPRECATION")
    private fun getDisplayWidth(): Int {
        val display = windowManager.defaultDisplay
        return display.width
    }

    private fun setUpToolBar(){
        iv_factsheet_download.visibility = View.VISIBLE
        tv_toolbar_title.text = getString(R.string.factsheet_name)
        iv_back_on_board.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setCalendarAdapter(){
        // Calendar returns scroll sideways, one item per calendar-return entry.
        rv_calendar_returns.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mFactSheetCalendarAdapter = FactSheetCalendarReturnAdapter(this, getDisplayWidth())
        rv_calendar_returns.adapter = mFactSheetCalendarAdapter
    }

    private fun setHoldingAdapter(){
        rv_top_holding.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mFactSheetHoldingAdapter = FactSheetHoldingAdapter(this)
        rv_top_holding.adapter = mFactSheetHoldingAdapter
        rv_top_holding.isNestedScrollingEnabled = false
    }

    /**
     * Fills the detail views from the fact-sheet data. Each field is written only when its value
     * is non-empty and not the text "null" (case ignored); optString yields "" for missing keys
     * and "null" for JSON null. Otherwise the view keeps its layout text. It also highlights the
     * 5-year button to match the graph's initial 60-month filter, then fills the calendar and
     * holdings lists.
     */
    private fun setUpFactSheetUiData(mFactSheetData: JSONObject) {


        mFactSheetObject = mFactSheetData

        var mFactsheetImage = ""

        on5YearSelect()

        val arrayCalender = mFactSheetData.optJSONArray("calenderReturn")
        val mHoldingTopStocksList = mFactSheetData.optJSONArray("holdings")

        if (mHoldingTopStocksList != null) {
            // The view-more button appears at six or more holdings, the same count the collapsed
            // list in updateTopHolding shows.
            if (mHoldingTopStocksList.length() >= 6) {
                tv_view_more.visibility = View.VISIBLE
            } else {
                tv_view_more.visibility = View.GONE
            }
        }
        val mTopHoldingList = arrayListOf<JSONObject>()
        val calenderList = arrayListOf<JSONObject>()

        if (!TextUtils.isEmpty(mFactSheetData.optString("name"))
            && !mFactSheetData.optString("name").equals(
                "null",
                true
            )
        ) {
            // The logo address is built from "fundName" although the guard checks "name". Every
            // '&' is then removed and the regex strips all whitespace. Example: "A & B Fund"
            // becomes "A  B Fund" and then "ABFund". If loading fails, Picasso shows
            // app_logo_secondry instead.
            mFactsheetImage = "https://www.fundlogos.example/cloud_images/logo/Funds/" + mFactSheetData.optString("fundName") + ".png"

            mFactsheetImage = if (mFactsheetImage.contains("&")) {
                mFactsheetImage.replace("&", "")
            } else {
                mFactsheetImage
            }

            val regex = Regex("\\s")

            mFactsheetImage = regex.replace(mFactsheetImage, "")

            Picasso.with(this).load(mFactsheetImage).error(R.mipmap.app_logo_secondry)
                .into(iv_scheme_factsheet)

            tv_factsheet_scheme_name.text = mFactSheetData.optString("name")
            tv_factsheet_scheme_name.isSelected = true
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("navDate"))
            && !mFactSheetData.optString("navDate").equals(
                "null",
                true
            )
        ) {
            val mNavDate = mFactSheetData.optString("navDate")

            val mDateString = "| NAV as on ${UtilityKotlin.formatApiStringDate(mNavDate)}"

            textView34.text = mDateString
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("currentNAV"))
            && !mFactSheetData.optString("currentNAV").equals(
                "null",
                true
            )
        ) {
            // The emptiness test is on the prefixed string, which always contains at least the
            // space, so the currency prefix plus value is used whenever the outer guard passes.
            val mFormattedNav =
                if (!TextUtils.isEmpty(resources.getString(R.string.Rs) + " " + mFactSheetData.optString(
                        "currentNAV"
                    ))
                )
                    resources.getString(R.string.Rs) + " " + mFactSheetData.optString("currentNAV")
                else
                    ""
            textView32.text = mFormattedNav
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("corpus"))
            && !mFactSheetData.optString("corpus").equals(
                "null",
                true
            )
        ) {
            tv_corpus_value.text = mFactSheetData.optString("corpus")
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("category"))
            && !mFactSheetData.optString("category").equals(
                "null",
                true
            )
        ) {
            tv_cat_value.text = mFactSheetData.optString("category")
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("expenseRatio"))
            && !mFactSheetData.optString("expenseRatio").equals(
                "null",
                true
            )
        ) {
            tv_exp_value.text = mFactSheetData.optString("expenseRatio")
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("factSheetDate"))
            && !mFactSheetData.optString("factSheetDate").equals(
                "null",
                true
            )
        ) {
            val mDate = mFactSheetData.optString("factSheetDate")
            val mDateString = "As on ${UtilityKotlin.formatApiStringDate(mDate)}"
            tv_holding_date.text = mDateString
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("benchmark"))
            && !mFactSheetData.optString("benchmark").equals(
                "null",
                true
            )
        ) {
            tv_benchmark_value.text = mFactSheetData.optString("benchmark")
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("closeEnded"))
            && !mFactSheetData.optString("closeEnded").equals(
                "null",
                true
            )
        ) {
            // "y" in any case means close-ended; any other non-empty, non-"null" value shows
            // open-ended.
            if (mFactSheetData.optString("closeEnded").equals("y", true)) {
                tv_scheme_type_value.text = getString(R.string.close_ended)
            } else {
                tv_scheme_type_value.text = getString(R.string.open_ended)
            }
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("fundManager"))
            && !mFactSheetData.optString("fundManager").equals(
                "null",
                true
            )
        ) {
            tv_fund_manager_value.text = mFactSheetData.optString("fundManager")
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("exitLoad"))
            && !mFactSheetData.optString("exitLoad").equals(
                "null",
                true
            )
        ) {
            tv_exit_load_value.text = mFactSheetData.optString("exitLoad")
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("launchDate"))
            && !mFactSheetData.optString("launchDate").equals(
                "null",
                true
            )
        ) {
            val mDate = mFactSheetData.optString("launchDate")
            tv_date_value.text = mDate
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("vEquity"))
            && !mFactSheetData.optString("vEquity").equals(
                "null",
                true
            )
        ) {
            tv_equity_value.text = mFactSheetData.optString("vEquity")
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("vDebt"))
            && !mFactSheetData.optString("vDebt").equals(
                "null",
                true
            )
        ) {
            tv_debt_value.text = mFactSheetData.optString("vDebt")
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("vOther"))
            && !mFactSheetData.optString("vOther").equals(
                "null",
                true
            )
        ) {
            tv_other_value.text = mFactSheetData.optString("vOther")
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("alpha"))
            && !mFactSheetData.optString("alpha").equals(
                "null",
                true
            )
        ) {
            // The value must parse as a float, because toFloat throws on other text. "%.2f" rounds
            // to two places, e.g. "0.4567" shows "0.46".
            val mAlpha = String.format("%.2f", mFactSheetData.optString("alpha").toFloat())
            tv_alpha_value.text = mAlpha
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("sharpRatio"))
            && !mFactSheetData.optString("sharpRatio").equals(
                "null",
                true
            )
        ) {
            val mSharpRatio = String.format("%.2f", mFactSheetData.optString("sharpRatio").toFloat())
            tv_sharp_value.text = mSharpRatio
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("mean"))
            && !mFactSheetData.optString("mean").equals(
                "null",
                true
            )
        ) {
            val mMean = String.format("%.2f", mFactSheetData.optString("mean").toFloat())
            tv_mean_value.text = mMean
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("standardDev"))
            && !mFactSheetData.optString("standardDev").equals(
                "null",
                true
            )
        ) {
            val mStdDev = String.format("%.2f", mFactSheetData.optString("standardDev").toFloat())
            tv_std_dev_value.text = mStdDev
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("beta"))
            && !mFactSheetData.optString("beta").equals(
                "null",
                true
            )
        ) {
            val mBeta = String.format("%.2f", mFactSheetData.optString("beta").toFloat())
            tv_beta_value.text = mBeta
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("1Day"))
            && !mFactSheetData.optString("1Day").equals(
                "null",
                true
            )
        ) {
            // The colour comes from the raw text containing '-', not from the parsed number.
            // Example: "-1.234" turns red and shows "-1.23"; "2.5" turns green and shows "2.50".
            if (mFactSheetData.optString("1Day").contains("-")){
                tv_1_day_value.setTextColor(ContextCompat.getColor(this, R.color.colorFactSheetRed))
            }else{
                tv_1_day_value.setTextColor(ContextCompat.getColor(this, R.color.colorVerifiedGreen))
            }
            val mDayData = String.format("%.2f", mFactSheetData.optString("1Day").toFloat())
            tv_1_day_value.text = mDayData
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("30Day"))
            && !mFactSheetData.optString("30Day").equals(
                "null",
                true
            )
        ) {
            if (mFactSheetData.optString("30Day").contains("-")){
                tv_30_day_value.setTextColor(ContextCompat.getColor(this, R.color.colorFactSheetRed))
            }else{
                tv_30_day_value.setTextColor(ContextCompat.getColor(this, R.color.colorVerifiedGreen))
            }
            val mDayData = String.format("%.2f", mFactSheetData.optString("30Day").toFloat())
            tv_30_day_value.text = mDayData
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("3Month"))
            && !mFactSheetData.optString("3Month").equals(
                "null",
                true
            )
        ) {
            if (mFactSheetData.optString("3Month").contains("-")){
                tv_3_month_value.setTextColor(ContextCompat.getColor(this, R.color.colorFactSheetRed))
            }else{
                tv_3_month_value.setTextColor(ContextCompat.getColor(this, R.color.colorVerifiedGreen))
            }
            val mDayData = String.format("%.2f", mFactSheetData.optString("3Month").toFloat())
            tv_3_month_value.text = mDayData
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("6Month"))
            && !mFactSheetData.optString("6Month").equals(
                "null",
                true
            )
        ) {
            if (mFactSheetData.optString("6Month").contains("-")){
                tv_6_month_value.setTextColor(ContextCompat.getColor(this, R.color.colorFactSheetRed))
            }else{
                tv_6_month_value.setTextColor(ContextCompat.getColor(this, R.color.colorVerifiedGreen))
            }
            val mDayData = String.format("%.2f", mFactSheetData.optString("6Month").toFloat())
            tv_6_month_value.text = mDayData
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("1Year"))
            && !mFactSheetData.optString("1Year").equals(
                "null",
                true
            )
        ) {
            if (mFactSheetData.optString("1Year").contains("-")){
                tv_1_year_value.setTextColor(ContextCompat.getColor(this, R.color.colorFactSheetRed))
            }else{
                tv_1_year_value.setTextColor(ContextCompat.getColor(this, R.color.colorVerifiedGreen))
            }
            val mDayData = String.format("%.2f", mFactSheetData.optString("1Year").toFloat())
            tv_1_year_value.text = mDayData
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("2Year"))
            && !mFactSheetData.optString("2Year").equals(
                "null",
                true
            )
        ) {
            if (mFactSheetData.optString("2Year").contains("-")){
                tv_2_year_value.setTextColor(ContextCompat.getColor(this, R.color.colorFactSheetRed))
            }else{
                tv_2_year_value.setTextColor(ContextCompat.getColor(this, R.color.colorVerifiedGreen))
            }
            val mDayData = String.format("%.2f", mFactSheetData.optString("2Year").toFloat())
            tv_2_year_value.text = mDayData
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("3Year"))
            && !mFactSheetData.optString("3Year").equals(
                "null",
                true
            )
        ) {
            if (mFactSheetData.optString("3Year").contains("-")){
                tv_3_year_value.setTextColor(ContextCompat.getColor(this, R.color.colorFactSheetRed))
            }else{
                tv_3_year_value.setTextColor(ContextCompat.getColor(this, R.color.colorVerifiedGreen))
            }

            val mDayData = String.format("%.2f", mFactSheetData.optString("3Year").toFloat())
            tv_3_year_value.text = mDayData
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("5Year"))
            && !mFactSheetData.optString("5Year").equals(
                "null",
                true
            )
        ) {
            if (mFactSheetData.optString("5Year").contains("-")){
                tv_5_year_value.setTextColor(ContextCompat.getColor(this, R.color.colorFactSheetRed))
            }else{
                tv_5_year_value.setTextColor(ContextCompat.getColor(this, R.color.colorVerifiedGreen))
            }

            val mDayData = String.format("%.2f", mFactSheetData.optString("5Year").toFloat())
            tv_5_year_value.text = mDayData
        }

        if (!TextUtils.isEmpty(mFactSheetData.optString("10Year"))
            && !mFactSheetData.optString("10Year").equals(
                "null",
                true
            )
        ) {
            if (mFactSheetData.optString("10Year").contains("-")){
                tv_10_year_label_value.setTextColor(ContextCompat.getColor(this, R.color.colorFactSheetRed))
            }else{
                tv_10_year_label_value.setTextColor(ContextCompat.getColor(this, R.color.colorVerifiedGreen))
            }
            val mDayData = String.format("%.2f", mFactSheetData.optString("10Year").toFloat())
            tv_10_year_label_value.text = mDayData
        }

        // A missing "calenderReturn" array leaves the list untouched, while an empty one shows the
        // no-data snackbar. getJSONObject throws on a non-object element, and the request
        // listener's JSONException catch stops the rest of this method.
        if (arrayCalender != null) {
            for (i in 0 until arrayCalender.length()) {
                val mObject = arrayCalender.getJSONObject(i)
                calenderList.add(mObject)
            }

            if (calenderList.size > 0) {
                mFactSheetCalendarAdapter.setAdapter(calenderList)
            } else {
                UtilityKotlin.onSnackFailureWithoutAction(
                    tv_5_year_value,
                    getString(R.string.no_data_available),
                    this
                )
            }
        }

        // Holdings start collapsed to at most six rows.
        if (mHoldingTopStocksList != null) {
            for (i in 0 until mHoldingTopStocksList.length()) {
                val mObject = mHoldingTopStocksList.getJSONObject(i)
                mTopHoldingList.add(mObject)
            }

            updateTopHolding(mTopHoldingList, false)
        }

        // The toggle compares the button's current text with the view-more string to decide the
        // direction. It captures this call's list, so a later fact-sheet response installs a new
        // listener over its own list.
        tv_view_more.setOnClickListener {
            if (tv_view_more.text.toString().equals(getString(R.string.view_more), true)) {
                updateTopHolding(mTopHoldingList, true)
                tv_view_more.text = getString(R.string.view_less)
            } else {
                updateTopHolding(mTopHoldingList, false)
                tv_view_more.text = getString(R.string.view_more)
            }
        }
    }

    /**
     * Collapsed mode caps the list at the first six entries. Example: 10 holdings collapsed shows
     * entries 0 to 5, and expanded shows all 10. Lists of six or fewer are shown whole either way.
     */
    private fun updateTopHolding(mTopHoldingList: ArrayList<JSONObject>, hasShowAll: Boolean) {
        if (hasShowAll) {
            mFactSheetHoldingAdapter.setAdapter(mTopHoldingList)
        } else {
            if (mTopHoldingList.size <= 6) {
                mFactSheetHoldingAdapter.setAdapter(mTopHoldingList)
            } else {
                val mHoldingListTemp = arrayListOf<JSONObject>()
                for (j in 0 until 6) {
                    val component2 = mTopHoldingList[j]
                    mHoldingListTemp.add(component2)
                }

                mFactSheetHoldingAdapter.setAdapter(mHoldingListTemp)
            }
        }
    }


    /**
     * Keeps the stored NAV entries whose navDate falls on or after a cutoff of now minus the given
     * months, in their original order, then redraws the chart. Example: with 12, an entry from 11
     * months ago is kept and one from 13 months ago is dropped. The 'Z' in the pattern is a
     * literal, so dates parse in the device's default time zone.
     */
    private fun getDataByDuration(month: Int) {
        try {
            val list = ArrayList<JSONObject>()
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            val instance = Calendar.getInstance()
            instance.add(Calendar.MONTH, -month) // Subtract number of months
            val someDateTime = instance.time
            val output = sdf.format(someDateTime)
            println(output)
            val checkOutDate = someDateTime.time
            for (i in 0 until mJSONArrayFiveYearMonthScheme.length()) {
                val schemeData = mJSONArrayFiveYearMonthScheme.optJSONObject(i)

                // A navDate that is missing or in another format makes parse throw. The catch
                // below then skips setLineGraph for the whole call, so the chart keeps its
                // previous data.
                val date = sdf.parse(schemeData.optString("navDate"))
                val dts = date?.time

                if (dts != null) {
                    if (dts >= checkOutDate) {
                        list.add(schemeData)
                    }
                }
            }
            setLineGraph(list)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Reconfigures the chart from scratch on each call: it disables grid lines and the
     * description, enables zoom, places the legend below, attaches a new marker and hides the
     * right axis, then loads the filtered series and animates it.
     */
    private fun setLineGraph(graphList: List<JSONObject>) {

        lc_scheme_comparison.description.isEnabled = false

        lc_scheme_comparison.setDrawGridBackground(false)
        lc_scheme_comparison.axisLeft.setDrawGridLines(false)
        lc_scheme_comparison.xAxis.setDrawGridLines(false)

        lc_scheme_comparison.setPinchZoom(true)
        lc_scheme_comparison.isDoubleTapToZoomEnabled = true
        lc_scheme_comparison.setScaleEnabled(true)
        lc_scheme_comparison.legend.isWordWrapEnabled = true

        val legend = lc_scheme_comparison.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.setDrawInside(false)
        legend.xEntrySpace = 7f
        legend.yEntrySpace = 0f
        legend.yOffset = 8f

        mMarkerView = FactSheetMarkerView(this, R.layout.factsheet_graph_marker)

        mMarkerView?.chartView = lc_scheme_comparison
        lc_scheme_comparison.marker = mMarkerView

        val xAxis = lc_scheme_comparison.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setAvoidFirstLastClipping(true)
        // X values are entry indices from generateDataLine, so the labels show point positions,
        // not dates.
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        }

        val leftAxis = lc_scheme_comparison.axisLeft
        leftAxis.setLabelCount(5, false)
        // This zero minimum is overwritten when the data is built below, because generateDataLine
        // sets the minimum from the lowest NAV.
        leftAxis.axisMinimum = 0f
        leftAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return String.format("%.2f", value)
            }
        }

        val rightAxis = lc_scheme_comparison.axisRight
        rightAxis.setDrawLabels(false)
        rightAxis.isEnabled = false

        // add data
        lc_scheme_comparison.data = generateDataLine(graphList)

        // The series is drawn left to right over 1000 ms.
        lc_scheme_comparison.animateX(1000)

        lc_scheme_comparison.isHighlightPerTapEnabled = true
        lc_scheme_comparison.isHighlightPerDragEnabled = true

        lc_scheme_comparison.visibility = View.VISIBLE

    }

    private fun on3YearSelect() {
        tv_3_yr.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        tv_3_yr.background =
            ContextCompat.getDrawable(this, R.drawable.selected_factsheet_year)
        tv_1_yr.setTextColor(ContextCompat.getColor(this, R.color.fatcheetTextColor))
        tv_1_yr.background =
            ContextCompat.getDrawable(this, R.drawable.unselected_factsheeet_year)
        tv_5_yr.setTextColor(ContextCompat.getColor(this, R.color.fatcheetTextColor))
        tv_5_yr.background =
            ContextCompat.getDrawable(this, R.drawable.unselected_factsheeet_year)
    }

    private fun on1YearSelect() {
        tv_1_yr.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        tv_1_yr.background =
            ContextCompat.getDrawable(this, R.drawable.selected_factsheet_year)
        tv_3_yr.setTextColor(ContextCompat.getColor(this, R.color.fatcheetTextColor))
        tv_3_yr.background =
            ContextCompat.getDrawable(this, R.drawable.unselected_factsheeet_year)
        tv_5_yr.setTextColor(ContextCompat.getColor(this, R.color.fatcheetTextColor))
        tv_5_yr.background =
            ContextCompat.getDrawable(this, R.drawable.unselected_factsheeet_year)
    }

    private fun on5YearSelect() {
        tv_5_yr.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        tv_5_yr.background =
            ContextCompat.getDrawable(this, R.drawable.selected_factsheet_year)
        tv_1_yr.setTextColor(ContextCompat.getColor(this, R.color.fatcheetTextColor))
        tv_1_yr.background =
            ContextCompat.getDrawable(this, R.drawable.unselected_factsheeet_year)
        tv_3_yr.setTextColor(ContextCompat.getColor(this, R.color.fatcheetTextColor))
        tv_3_yr.background =
            ContextCompat.getDrawable(this, R.drawable.unselected_factsheeet_year)
    }

    /**
     * Builds one "NAV" line: entry i has x = i and y = that item's "nav" parsed as a float. The
     * filtered items and their entries replace the contents of the application-wide lists GNavList
     * and sheetDataList. An empty input, or a parse failure, returns LineData with no data sets
     * and leaves those shared lists unchanged.
     */
    private fun generateDataLine(graphDataList: List<JSONObject>): LineData {
        val dataSets = ArrayList<ILineDataSet>()
        val navList = ArrayList<Float>()
        try {

            val values = ArrayList<Entry>()

            val mGraphArray = ArrayList<JSONObject>()

            if (graphDataList.isNotEmpty()) {
                for (i in graphDataList.indices) {
                    val obj = graphDataList[i]
                    mGraphArray.add(obj)
                    val nav = obj.optString("nav")

                    values.add(
                        Entry(
                            i.toFloat(),
                            nav.toFloat()
                        )
                    )


                    navList.add(nav.toFloat())

                    // On the last point the left-axis floor is set 10% below the lowest NAV.
                    // Example: a minimum of 50 gives a floor of 45. A negative minimum would put
                    // the floor above it.
                    if (i == graphDataList.size - 1) {
                        val minval = Collections.min(navList)
                        lc_scheme_comparison.axisLeft.axisMinimum =
                            minval - (minval * 10 / 100)
                    }


                }

                // Clearing before adding means the shared lists always mirror the most recently
                // drawn series.
                AppApplication.GNavList.clear()
                AppApplication.sheetDataList.clear()
                AppApplication.GNavList.addAll(values)
                AppApplication.sheetDataList.addAll(mGraphArray)


                // create a dataset and give it a type
                val d = LineDataSet(values, "NAV")
                d.lineWidth = 1.5f
                d.circleRadius = 1.5f
                d.color = ContextCompat.getColor(this, R.color.colorPurple)
                d.highLightColor = ContextCompat.getColor(this, R.color.colorPurple)

                // Point circles are transparent and values are not drawn, so only the 1.5-width
                // line is visible; highlights use the line's colour.
                d.setCircleColor(ContextCompat.getColor(this, R.color.colorTransparent))
                d.setCircleHoleColor(ContextCompat.getColor(this, R.color.colorTransparent))
                d.setDrawValues(false)

                dataSets.add(d)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return LineData(dataSets)
    }

    /**
     * Shown when a storage permission was permanently denied. It offers to open this app's
     * settings page, and either button closes the dialog.
     */
    private fun showSettingsDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton("GOTO SETTINGS") { dialog, which ->
            dialog.cancel()
            openSettings()

        }
        builder.setNegativeButton(
            "Cancel"
        ) { dialog, which -> dialog.cancel()
        }
        builder.show()
    }

    // navigating user to app settings
    private fun openSettings() {
        // Opens the system app-details screen for this package. The request code 101 only labels
        // the result.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivityForResult(intent, 101)
    }

    /**
     * Asks for read and write external storage together. Only when both are granted does it toast
     * and request the PDF, from mFromDate to today. A permanent denial of either opens the
     * settings dialog. The rationale callback continues without explanation, and onSameThread
     * delivers the callbacks on the calling thread.
     */
    private fun requestStoragePermission() {
        Dexter.withActivity(this)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .withListener(object : MultiplePermissionsListener {

                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        Toast.makeText(
                            applicationContext, "All permissions are granted!", Toast.LENGTH_SHORT
                        ).show()
                        callGetFactSheetPdfApi(
                            mSchemeId,
                            mFromDate,
                            UtilityKotlin.getCurrentDate()
                        )
                    }
                    if (report.isAnyPermissionPermanentlyDenied) {
                        showSettingsDialog()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>?,
                    token: PermissionToken
                ) {
                    token.continuePermissionRequest()
                }
            }).withErrorListener {
                Toast.makeText(applicationContext, "Error occurred! ", Toast.LENGTH_SHORT).show()
            }
            .onSameThread()
            .check()
    }

    fun showFactSheetDialog(context: Context, type: String, file: File?) {
        //we will inflate the custom alert dialog xml that we created
        val builder = AlertDialog.Builder(context)
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_factsheet_pdf, null)

        builder.setView(dialogView)
        val dialog = builder.create()

        val mSchemeName = dialogView.findViewById<TextView>(R.id.textView35)
        val mTxtShare = dialogView.findViewById<TextView>(R.id.textView31)
        val mTxtView = dialogView.findViewById<TextView>(R.id.textView36)
        mSchemeName.text = this.mSchemeName
        mSchemeName.isSelected = true

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        mTxtShare.setOnClickListener {
            dialog.dismiss()
            var uri: Uri
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                uri = Uri.fromFile(file)
            } else {
                uri = FileProvider.getUriForFile(
                    applicationContext,
                    packageName + ".fileprovider", file!!
                )

            }
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "application/pdf"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(Intent.createChooser(intent, "Share with"))
        }

        mTxtView.setOnClickListener {
            // The viewer gets a temporary read grant on the content URI. NO_HISTORY keeps the
            // viewer out of the back stack, and a missing PDF app shows a toast instead of
            // crashing.
            if (type == "pdf") {
                val mContext: Context = this@FactSheetActivity.baseContext
                val apkURI = FileProvider.getUriForFile(
                    mContext,
                    packageName + ".fileprovider",
                    file!!
                )
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(apkURI, "application/pdf")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                try {
                    this@FactSheetActivity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No application to view PDFs
                    Toast.makeText(
                        this,
                        getString(R.string.txt_no_pdf_viewer_installed),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Reuses the PDF dialog layout, relabelled as a login prompt: title "alert", the share slot as
     * Cancel, the view slot as Login, plus a message and icon. Login opens LoginActivity when the
     * app-name string equals a fixed name (case ignored), and DomainActivity otherwise.
     */
    fun showLoginDialog(context: Context) {
        //we will inflate the custom alert dialog xml that we created
        val builder = AlertDialog.Builder(context)
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_factsheet_pdf, null)
        builder.setView(dialogView)

        val dialog = builder.create()

        val mTxtTitle = dialogView.findViewById<TextView>(R.id.textView35)
        mTxtTitle.text = getString(R.string.alert)
        val mTxtShare = dialogView.findViewById<TextView>(R.id.textView31)
        mTxtShare.text = getString(R.string.txt_cancel)
        val mTxtView = dialogView.findViewById<TextView>(R.id.textView36)
        mTxtView.text = getString(R.string.login)
        val mTxtSubtitle = dialogView.findViewById<TextView>(R.id.textView30)
        mTxtSubtitle.text = getString(R.string.login_dailog_msg)
        val mIvIcon = dialogView.findViewById<ImageView>(R.id.imageView15)
        mIvIcon.setImageResource(R.mipmap.logout)
        mTxtTitle.isSelected = true


        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mTxtShare.setOnClickListener {
            dialog.dismiss()
        }

        mTxtView.setOnClickListener {
            if (getString(R.string.app_name).equals("Fernvale", true)) {
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                startActivity(Intent(this, DomainActivity::class.java))
            }

            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Loads the fact-sheet details. With no broker domain the host is "demo". Logged-out users get
     * the open endpoint, broker logins the broker endpoint, and everyone else the investor
     * endpoint. The shimmer runs until a parsed response or an error. Status 0 with result.data
     * fills the views; another status shows the server message.
     */
    private fun callGetFactSheetDataApi(mSchemeId: String) {
        shimmer_view_container_fact_sheet.startShimmerAnimation()
        shimmer_view_container_fact_sheet.visibility = View.VISIBLE

        val mUrl: String = if (!TextUtils.isEmpty(mSession?.getUserBrokerDomain())) {
            if (!mSession!!.getHasLoging()) {
                "https://" + mSession?.getUserBrokerDomain()+ mSession!!.getHostingPath() + Config.GET_FACT_SHEET_OPEN_DATA + "?schemeId=" + mSchemeId
            } else {
                if (mSession!!.getLoginType() == "broker") {
                    "https://" + mSession?.getUserBrokerDomain()+ mSession!!.getHostingPath() + Config.GET_FACT_SHEET_BROKER_DATA + "?schemeId=" + mSchemeId
                } else {
                    "https://" + mSession?.getUserBrokerDomain()+ mSession!!.getHostingPath() + Config.GET_FACT_SHEET_DATA + "?schemeId=" + mSchemeId
                }
            }
        }else{
            if (!mSession!!.getHasLoging()) {
                "https://demo" + mSession!!.getHostingPath() + Config.GET_FACT_SHEET_OPEN_DATA + "?schemeId=" + mSchemeId
            } else {
                if (mSession!!.getLoginType() == "broker") {
                    "https://demo" + mSession!!.getHostingPath() + Config.GET_FACT_SHEET_BROKER_DATA + "?schemeId=" + mSchemeId
                } else {
                    "https://demo" + mSession!!.getHostingPath() + Config.GET_FACT_SHEET_DATA + "?schemeId=" + mSchemeId
                }
            }
        }



        val getFactSheetListener = Response.Listener<String> { response ->

            try {
                val jsonObject = JSONObject(response)
                // Add Debugger

                val timeStamp: String = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                // The debug record uses GET_FACT_SHEET_DATA as its endpoint whichever of the three
                // endpoints was actually called; the full URL is stored alongside.
                val endPoint: String = Config.GET_FACT_SHEET_DATA
                insertApiData(mUrl, "GET REQUEST URL", jsonObject.toString(), timeStamp, endPoint)
                shimmer_view_container_fact_sheet.stopShimmerAnimation()
                shimmer_view_container_fact_sheet.visibility = View.GONE

                if (jsonObject.optInt("status") == 0) {
                    val mDataObject =
                        jsonObject.optJSONObject("result")?.optJSONObject("data")
                    if (mDataObject != null) {
                        setUpFactSheetUiData(mDataObject)
                    }
                } else {
                    UtilityKotlin.onSnackFailure(
                        rv_top_holding,
                        jsonObject.optString("message"),
                        this
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        val getFactSheetErrorListener = Response.ErrorListener { error ->

            shimmer_view_container_fact_sheet.stopShimmerAnimation()
            shimmer_view_container_fact_sheet.visibility = View.GONE

            // An error body is shown raw in the snackbar, not parsed. Errors with no body and no
            // connection problem show nothing beyond hiding the shimmer.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val json = String(error.networkResponse.data)
                val errobj = VolleyError(json)
                try {
                    UtilityKotlin.onSnackFailure(appbar, errobj.message.toString(), this)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else if (error is NoConnectionError) {
                val msg = resources.getString(R.string.no_internet)
                UtilityKotlin.onSnackFailure(appbar, msg, this)
            }
        }

        val getFactSheetStringRequest =
            object : StringRequest(Request.Method.GET, mUrl, getFactSheetListener, getFactSheetErrorListener) {}

        getFactSheetStringRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // retry() is called by Volley only after a timeout or auth failure, on a network
                // thread; networkResponse can be null on a timeout.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        val mApplication = application as AppApplication
                        mApplication.showCommonDailog(
                            this@FactSheetActivity,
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
                // The retry count is reported as 50000, but retry() rethrows, so the first timeout
                // or auth failure ends the request.
                return 50000
            }
        }

        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(getFactSheetStringRequest)
    }

    /**
     * Requests the NAV series for the last 60 months up to today, choosing the host and endpoint
     * the same way as the details request. The response is not written to the debug database.
     */
    private fun callGetFactSheetGraphDataApi(mSchemeId: String) {
        shimmer_view_container_graph.startShimmerAnimation()
        shimmer_view_container_graph.visibility = View.VISIBLE


        val mUrl: String = if (!TextUtils.isEmpty(mSession?.getUserBrokerDomain())) {
            if (!mSession!!.getHasLoging()) {
                "https://" + mSession?.getUserBrokerDomain()+ mSession!!.getHostingPath() + Config.GET_FACT_SHEET_OPEN_GRAPH_DATA + "?schid=" + mSchemeId + "&fromDate=" + UtilityKotlin.getDataByDuration(
                    5 * 12
                ) + "&toDate=" + UtilityKotlin.getCurrentDate() + "&componentForLoader=NavGraph"
            } else {
                if (mSession!!.getLoginType() == "broker") {
                    "https://" + mSession?.getUserBrokerDomain()+ mSession!!.getHostingPath() + Config.GET_FACT_SHEET_GRAPH_BROKER_DATA + "?schid=" + mSchemeId + "&fromDate=" + UtilityKotlin.getDataByDuration(
                        5 * 12
                    ) + "&toDate=" + UtilityKotlin.getCurrentDate() + "&componentForLoader=NavGraph"
                } else {
                    "https://" + mSession?.getUserBrokerDomain()+ mSession!!.getHostingPath() + Config.GET_FACT_SHEET_GRAPH_DATA + "?schid=" + mSchemeId + "&fromDate=" + UtilityKotlin.getDataByDuration(
                        5 * 12
                    ) + "&toDate=" + UtilityKotlin.getCurrentDate() + "&componentForLoader=NavGraph"
                }
            }
        }else{
            if (!mSession!!.getHasLoging()) {
                "https://demo" + mSession!!.getHostingPath() + Config.GET_FACT_SHEET_OPEN_GRAPH_DATA + "?schid=" + mSchemeId + "&fromDate=" + UtilityKotlin.getDataByDuration(
                    5 * 12
                ) + "&toDate=" + UtilityKotlin.getCurrentDate() + "&componentForLoader=NavGraph"
            } else {
                if (mSession!!.getLoginType() == "broker") {
                    "https://demo" + mSession!!.getHostingPath() + Config.GET_FACT_SHEET_GRAPH_BROKER_DATA + "?schid=" + mSchemeId + "&fromDate=" + UtilityKotlin.getDataByDuration(
                        5 * 12
                    ) + "&toDate=" + UtilityKotlin.getCurrentDate() + "&componentForLoader=NavGraph"
                } else {
                    "https://demo" + mSession!!.getHostingPath() + Config.GET_FACT_SHEET_GRAPH_DATA + "?schid=" + mSchemeId + "&fromDate=" + UtilityKotlin.getDataByDuration(
                        5 * 12
                    ) + "&toDate=" + UtilityKotlin.getCurrentDate() + "&componentForLoader=NavGraph"
                }
            }
        }



        val getFactSheetListener = Response.Listener<String> { response ->

            try {
                val jsonObject = JSONObject(response)
                shimmer_view_container_graph.stopShimmerAnimation()
                shimmer_view_container_graph.visibility = View.GONE

                if (jsonObject.optInt("status") == 0) {
                    val mDataObject = jsonObject.optJSONObject("result")

                    if (mDataObject != null) {

                        val mSchemeList = mDataObject.optJSONArray("data")

                        // optJSONArray returns null when "data" is missing, and an empty array is
                        // stored instead; the result only reaches the chart through
                        // getDataByDuration.
                        mJSONArrayFiveYearMonthScheme = mSchemeList ?: JSONArray()

                        // 5 * 12 = 60 months, matching the 5-year button highlighted by
                        // setUpFactSheetUiData.
                        getDataByDuration(5 * 12)
                    }
                } else {
                    UtilityKotlin.onSnackFailure(
                        rv_top_holding,
                        jsonObject.optString("message"),
                        this
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        val getFactSheetErrorListener = Response.ErrorListener { error ->
            shimmer_view_container_graph.stopShimmerAnimation()
            shimmer_view_container_graph.visibility = View.GONE
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val json = String(error.networkResponse.data)
                val errobj = VolleyError(json)
                try {
                    UtilityKotlin.onSnackFailure(appbar, errobj.message.toString(), this)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else if (error is NoConnectionError) {
                val msg = resources.getString(R.string.no_internet)
                UtilityKotlin.onSnackFailure(appbar, msg, this)
            }
        }

        val getFactSheetStringRequest =
            object : StringRequest(
                Request.Method.GET,
                mUrl,
                getFactSheetListener,
                getFactSheetErrorListener
            ) {}
        // A 401 passed to retry() shows the session-expired dialog, posted to the UI thread.
        // retry() then rethrows, so the request fails on its first timeout or auth error.
        getFactSheetStringRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                runOnUiThread {
                    if (error.networkResponse?.statusCode == 401) {
                        val mApplication = application as AppApplication
                        mApplication.showCommonDailog(
                            this@FactSheetActivity,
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

        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(getFactSheetStringRequest)
    }

    /**
     * Downloads the fact-sheet PDF for the scheme and the given date range. The spinner replaces
     * the download icon until the response or error arrives, and the bytes are saved to a public
     * Downloads subfolder before the share/view dialog opens. Host and endpoint are chosen as for
     * the other fact-sheet requests.
     */
    private fun callGetFactSheetPdfApi(mSchemeId: String, mFromDate: String, mToDate: String) {

        loading_spinner_pdf.smoothToShow()
        iv_factsheet_download.visibility = View.GONE

        var mDecodeURL = ""


        val mUrl: String = if (!TextUtils.isEmpty(mSession?.getUserBrokerDomain())) {
            if (!mSession!!.getHasLoging()) {
                "https://" + mSession?.getUserBrokerDomain() + mSession!!.getHostingPath() + Config.GET_FACT_SHEET_OPEN_PDF_DATA + "?schid=" + mSchemeId + "&navGraphFromDate=" + mFromDate + "&navGraphToDate=" + mToDate
            } else {
                if (mSession!!.getLoginType() == "broker") {
                    "https://" + mSession?.getUserBrokerDomain() + mSession!!.getHostingPath() + Config.GET_FACt_SHEET_BROKER_PDF + "?schid=" + mSchemeId + "&navGraphFromDate=" + mFromDate + "&navGraphToDate=" + mToDate
                } else {
                    "https://" + mSession?.getUserBrokerDomain() + mSession!!.getHostingPath() + Config.GET_FACt_SHEET_PDF + "?schid=" + mSchemeId + "&navGraphFromDate=" + mFromDate + "&navGraphToDate=" + mToDate
                }
            }
        }else{
            if (!mSession!!.getHasLoging()) {
                "https://demo" + mSession!!.getHostingPath() + Config.GET_FACT_SHEET_OPEN_PDF_DATA + "?schid=" + mSchemeId + "&navGraphFromDate=" + mFromDate + "&navGraphToDate=" + mToDate
            } else {
                if (mSession!!.getLoginType() == "broker") {
                    "https://demo" + mSession!!.getHostingPath() + Config.GET_FACt_SHEET_BROKER_PDF + "?schid=" + mSchemeId + "&navGraphFromDate=" + mFromDate + "&navGraphToDate=" + mToDate
                } else {
                    "https://demo" + mSession!!.getHostingPath() + Config.GET_FACt_SHEET_PDF + "?schid=" + mSchemeId + "&navGraphFromDate=" + mFromDate + "&navGraphToDate=" + mToDate
                }
            }
        }

        // The assembled URL is percent-decoded before use, so "%20" and "+" both become spaces and
        // other %xx sequences become their characters.
        mDecodeURL = URLDecoder.decode(mUrl, "UTF-8")

        val getFactSheetListener = Response.Listener<ByteArray> { response ->
            loading_spinner_pdf.smoothToHide()
            iv_factsheet_download.visibility = View.VISIBLE
            // A null body skips saving and shows nothing. Any failure while creating the folder or
            // file, or writing, is only logged.
            if (response != null) {
                try {

                    //process the response.
                    val root = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/Fernvale_Wealthdesk/"
                    )
                    // mkdirs creates any missing parent folders; its result is not checked.
                    if (!root.isDirectory) {
                        root.mkdirs()
                    }

                    // The current epoch milliseconds in the name give each download its own file
                    // instead of overwriting the previous one.
                    val fileName = "factsheet" + Calendar.getInstance().time.time + ".pdf"

                    //create the new file
                    val file = File(root, fileName)
                    file.createNewFile()

                    // The whole response is written in one call and the stream closed before the
                    // dialog gets the file. A write exception skips the close and goes to the
                    // catch.
                    val fos = FileOutputStream(file)
                    //write the bytes in file
                    fos.write(response)
                    fos.close()
                    showFactSheetDialog(this, "pdf", file)

                } catch (e: Exception) {
                    Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE")
                    e.printStackTrace()
                }
            }
        }


        // Restores the download icon before reporting. An error body is shown raw, a connection
        // failure shows the no-internet text, and other errors only print their trace.
        val getFactSheetErrorListener = Response.ErrorListener { error ->
            loading_spinner_pdf.smoothToHide()
            iv_factsheet_download.visibility = View.VISIBLE
            error.printStackTrace()

            if (error.networkResponse != null && error.networkResponse.data != null) {
                val json = String(error.networkResponse.data)
                val errobj = VolleyError(json)
                try {
                    UtilityKotlin.onSnackFailure(appbar, errobj.message.toString(), this)

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else if (error is NoConnectionError) {
                val msg = resources.getString(R.string.no_internet)
                UtilityKotlin.onSnackFailure(appbar, msg, this)
            }
        }


        val getFactSheetStringRequest =
            object : InputStreamVolleyRequest(Request.Method.GET, mDecodeURL, getFactSheetListener, getFactSheetErrorListener) {}
        getFactSheetStringRequest.retryPolicy =
            object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    runOnUiThread {
                        if (error.networkResponse?.statusCode == 401) {
                            val mApplication = application as AppApplication
                            mApplication.showCommonDailog(
                                this@FactSheetActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                        }
                    }
                    throw error
                }

                override fun getCurrentTimeout(): Int {
                    // 5 * 60 * 1000 = 300000 ms, five minutes per attempt, longer than the 50
                    // seconds used by the other requests.
                    return 5 * 60 * 1000
                }

                override fun getCurrentRetryCount(): Int {
                    return 5 * 60 * 1000
                }
            }

        // This queue is given an explicit HurlStack, so the download uses HttpURLConnection for
        // its transport.
        val requestQueue = Volley.newRequestQueue(this, HurlStack())
        requestQueue.add(getFactSheetStringRequest)
    }
}
