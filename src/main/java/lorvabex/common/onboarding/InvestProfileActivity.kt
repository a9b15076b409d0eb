/*
 * Shows the signed-in investor's investment profiles in a list and sends a tapped profile to the
 * next screen. Loading is a two-step chain: a client-info request returns an app id and stores it
 * in the session, and only then does a second request fetch the profiles for that app id and fill
 * the adapter. Both requests build the same cookie and Referer headers from AppSession. They also
 * share a retry policy that never retries and shows a session-expired dialog on HTTP 401. A
 * shimmer placeholder runs from the first request until the second one answers or either one
 * fails.
 */
package lorvabex.common.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import lorvabex.activity.AppApplication
import lorvabex.client.activity.ClientActivity
import lorvabex.common.onboarding.adapter.InvestProfileAdapter
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TypeWriter
import lorvabex.utils.UtilityKotlin
import kotlinx.android.synthetic.main.activity_invest_profile.*
import org.json.JSONException
import org.json.JSONObject

/**
 * Row taps arrive from InvestProfileAdapter through OnItemClickListener. Each tapped row is read
 * back from the adapter's mDataList by position, so positions must match the list last passed to
 * updateList.
 */
class InvestProfileActivity : AppCompatActivity(), InvestProfileAdapter.OnItemClickListener {

    /**
     * Set once in initializer. The requests, headers and click handlers dereference it with !!, so
     * initializer must run before any of them.
     */
    var mSession: AppSession? = null
    private var mMainActivity: ClientActivity? = null
    var mRequestCount: Int = 0
    /**
     * lateinit, assigned in setAdapter. The profile response calls updateList on it.
     */
    private lateinit var mInvestProfileAdapter: InvestProfileAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invest_profile)


        // Must come first, because callClientInfoApi reads mSession straight away.
        initializer()
        // callAppIInApi is started from the response of callClientInfoApi
        callClientInfoApi()
        // Running this after the request starts is fine. Volley delivers responses on the main
        // thread only after onCreate returns, so the adapter exists before updateList is called.
        setAdapter()

    }


    private fun initializer() {
        mMainActivity = ClientActivity()
        mSession = AppSession.getInstance(this@InvestProfileActivity)
        tv_toolbar_title.text = "Investment Profiles"
        iv_back_on_board.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setAdapter() {

        rv_invest_profile.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mInvestProfileAdapter = InvestProfileAdapter(this, ArrayList(), this)
        rv_invest_profile.adapter = mInvestProfileAdapter

    }

    private fun callClientInfoApi() {
        shimmer_view_container.startShimmerAnimation()
        shimmer_view_container.visibility = View.VISIBLE
        var url = ""
        try {
            val jObjScripts = JSONObject()
            val id: String

            // A broker login takes the investor uid from the client JSON held in AppApplication,
            // and any other session uses its own uid. The chosen id goes into the URL as the
            // investorUid query parameter.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                id = AppApplication.mJsonObjectClient.optString("uid")
                jObjScripts.put("uid", id)
            } else {
                id = mSession!!.uid
                jObjScripts.put("uid", id)
            }
            val domain = mSession!!.userBrokerDomain.toString()
            val API_URL = Config.GET_CLIENT_INFO_API
            url = "https://" + domain + mSession!!.hostingPath + API_URL + "?investorUid=" + id
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val stringRequest = object : StringRequest(Request.Method.GET, url, Response.Listener { response ->

            try {
                val jsonObject = JSONObject(response)
                val resultData = jsonObject.optJSONObject("result")
                // Status 0 counts as success. The app id is saved in the session and passed
                // straight to callAppIInApi, which keeps the shimmer running until it answers. A
                // non-zero status shows the server's message in a snackbar anchored on the toolbar
                // title.
                if (jsonObject.optInt("status") == 0) {
                    if (resultData != null) {
                        mSession!!.appId = resultData.optString("appid")
                        val mAppId = resultData.optString("appid")
                        callAppIInApi(mAppId)
                    }
                } else {
                    UtilityKotlin.onSnackFailure(tv_toolbar_title, jsonObject.optString("message"), this@InvestProfileActivity)
                }
            } catch (E: JSONException) {
                E.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            shimmer_view_container.stopShimmerAnimation()
            shimmer_view_container.visibility = View.GONE
            // An error that carries a body is parsed as JSON and its "error" field is shown; a
            // body that isn't JSON is only logged. With no body, only NoConnectionError gets a
            // message, and other failures just hide the shimmer.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val jsonError = String(error.networkResponse.data)
                val volleyError = VolleyError(jsonError)
                try {
                    val failureJson = JSONObject(volleyError.message)
                    UtilityKotlin.onSnackFailure(tv_toolbar_title, failureJson.optString("error"), this@InvestProfileActivity)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(tv_toolbar_title, resources.getString(R.string.no_internet), this@InvestProfileActivity)
            }
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["User-Agent"] = "MintApp"

                //get the session cookie
                val sessionid = mSession?.serverToken
                val token = mSession?.serverTokenID
                // This is the session cookie pair. A null token or id is joined in as the text
                // "null".
                val contentValue = "connect.sid=" + sessionid + "; c_ux=" + token
                headers["cookie"] = contentValue
                val strDomain = mSession!!.userBrokerDomain.toString()

                headers["Referer"] = ("https://" + strDomain + mSession!!.hostingPath).replace("api/", "")

                return headers
            }
        }
        // Each request waits up to 50 seconds per attempt.
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            // Always rethrows, so Volley makes no further attempt and the request's error listener
            // runs. A 401 also posts the session-expired dialog to the UI thread, since retry is
            // not called on it.
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        val app = application as AppApplication
                        app.showCommonDailog(this@InvestProfileActivity, getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }
        }
        Volley.newRequestQueue(this@InvestProfileActivity).add(stringRequest)

    }

    /**
     * Second step of the load; mAppId comes from the client-info response. The URL adds the appid
     * and type=1 query parameters.
     */
    private fun callAppIInApi(mAppId: String) {
        // This TypeWriter view types out the empty-state text.
        val mtv = findViewById<TypeWriter>(R.id.textView7)

        val url = ("https://"
                + mSession?.userBrokerDomain
                + mSession!!.hostingPath
                + Config.GET_IIN_BY_APP_ID_API+"?appid="+ mAppId+"&type=1")

        // Both success and failure stop the shimmer here, ending the placeholder that
        // callClientInfoApi started.
        val stringRequest = object : StringRequest(Method.GET, url, Response.Listener { response: String ->
            shimmer_view_container.stopShimmerAnimation()
            shimmer_view_container.visibility = View.GONE
            try {
                val jsonObject = JSONObject(response)
                if (jsonObject.optInt("status") == 0) {
                    group_no_date.visibility=View.GONE
                    val resultJsonArray = jsonObject.optJSONArray("result")
                    val jsonArray = mutableListOf<JSONObject>()
                        // Copies the JSON array into a list in the same order, because updateList
                        // takes a list of JSONObject.
                        for (k in 0 until resultJsonArray.length()) {
                            val resultObj = resultJsonArray.getJSONObject(k)
                            jsonArray.add(resultObj)
                        }

                    // An empty result shows the no-profiles group and types its text at 100 ms per
                    // character, so a 20-character message takes about 2 seconds.
                    if(jsonArray.size > 0){
                        mInvestProfileAdapter.updateList(jsonArray)
                        group_no_date.visibility=View.GONE
                    }else{
                        group_no_date.visibility=View.VISIBLE
                        mtv.setCharacterDelay(100L);
                        mtv.animateText(getString(R.string.no_investment_profiles_found))
                    }

                    }else{
                    // A non-zero status shows the same empty state and adds the server's message
                    // as a snackbar.
                    group_no_date.visibility=View.VISIBLE
                    mtv.setCharacterDelay(100L);
                    mtv.animateText(getString(R.string.no_investment_profiles_found))

                    UtilityKotlin.onSnackFailure(tv_toolbar_title, jsonObject.optString("message"), this@InvestProfileActivity)
                }

            } catch (E: JSONException) {
                E.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            shimmer_view_container.stopShimmerAnimation()
            shimmer_view_container.visibility = View.GONE
            // Only errors that carry a body show the empty state. A lost connection shows only the
            // no-internet snackbar and leaves the list as it was.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                group_no_date.visibility=View.VISIBLE
                mtv.setCharacterDelay(100L);
                mtv.animateText(getString(R.string.no_investment_profiles_found))
                val jsonError = String(error.networkResponse.data)
                val volleyError = VolleyError(jsonError)
                try {
                    val failureJson = JSONObject(volleyError.message)
                    UtilityKotlin.onSnackFailure(tv_toolbar_title, failureJson.optString("error"), this@InvestProfileActivity)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailure(tv_toolbar_title, resources.getString(R.string.no_internet), this@InvestProfileActivity)
            }
        }) {
            // Uses the same header rules as the client-info request: a cookie built from the
            // session tokens, and a Referer with "api/" removed.
            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["User-Agent"] = "MintApp"

                //get the session cookie
                val sessionid = mSession?.serverToken
                val token = mSession?.serverTokenID
                val contentValue = "connect.sid=" + sessionid + "; c_ux=" + token
                headers["cookie"] = contentValue

                val strDomain = mSession!!.userBrokerDomain.toString()
                headers["Referer"] = ("https://" + strDomain + mSession!!.hostingPath).replace("api/", "")

                return headers
            }
        }

        // Same policy as the client-info request: a 50-second timeout, no retry, and the
        // session-expired dialog on 401.
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        val app = application as AppApplication
                        app.showCommonDailog(this@InvestProfileActivity, getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }
        }
        Volley.newRequestQueue(this@InvestProfileActivity).add(stringRequest)

    }

    /**
     * A status of "yes" in any case opens ClientActivity on the profile screen. Any other value,
     * including null, opens IncompleteProfileActivity with that row.
     */
    override fun onItemClick(position: Int, status: String?) {
        if (status.equals("yes", ignoreCase = true)) {
            // When exchangeNseBseMfu is "1", step 0 is used and the row's nseid and investorName
            // are passed with profileSelected set to true. Otherwise step 1 is sent with no
            // profile data.
            if (mSession!!.exchangeNseBseMfu == "1") {

                val intent = Intent(this, ClientActivity::class.java)
                val bundle = Bundle()
                bundle.putString("nseid", mInvestProfileAdapter.mDataList.get(position).optString("nseid"))
                bundle.putString("investorName", mInvestProfileAdapter.mDataList.get(position).optString("investorName"))
                bundle.putBoolean("profileSelected", true)
                intent.putExtra("domain_name", mSession?.userBrokerDomain)
                intent.putExtra("step", 0)
                intent.putExtra("navigateTo","profile")
                intent.putExtras(bundle)
                startActivity(intent)

            } else {

                val intent = Intent(this, ClientActivity::class.java)
                intent.putExtra("domain_name", mSession?.userBrokerDomain)
                intent.putExtra("step", 1)
                intent.putExtra("navigateTo","profile")
                startActivity(intent)

            }
        } else {

            // The whole row is passed as JSON text under the "result" extra.
            val result = mInvestProfileAdapter.mDataList.get(position)
            val intent = Intent(this, IncompleteProfileActivity::class.java)
            intent.putExtra("domain_name",mSession?.userBrokerDomain)
            intent.putExtra("result", result.toString())
            startActivity(intent)

        }
    }

    /**
     * Opens IncompleteProfileActivity for the row without checking its status, exactly like the
     * non-"yes" branch of onItemClick.
     */
    override fun onProfileItemClick(position: Int) {
        val result = mInvestProfileAdapter.mDataList.get(position)
        val intent = Intent(this, IncompleteProfileActivity::class.java)
        intent.putExtra("domain_name",mSession?.userBrokerDomain)
        intent.putExtra("result", result.toString())
        startActivity(intent)
    }

}
