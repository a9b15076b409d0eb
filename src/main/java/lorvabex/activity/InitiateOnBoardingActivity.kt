/*
 * Runs the sign-in step that comes before client onboarding. It reads the domain, the registration
 * result JSON, the logo path and the password from the launching intent. Either button then posts
 * those credentials to the authentication endpoint. A successful reply either opens OTP
 * verification when it carries a token, or fills the shared AppSession with the user's profile and
 * flags and routes by user type to the broker, admin or client home. For a client who tapped the
 * onboarding button, a chain of GET calls follows: client info, then an IIN or UCC lookup chosen
 * by the session's exchange setting, which opens the matching onboarding screen. Cookies saved
 * while parsing the login reply are sent back on every later call, so the login request has to
 * finish first.
 */
package lorvabex.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.admin.activity.AdminActivity
import lorvabex.broker.activity.BrokerActivity
import lorvabex.client.activity.ClientActivity
import lorvabex.common.onboarding.OnBoardingActivity
import lorvabex.common.onboarding.SelectOnBoardingUserActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin

import kotlinx.android.synthetic.main.activity_initiate_on_boarding.*

import org.json.JSONException
import org.json.JSONObject

/**
 * The activity is its own click listener, so both clickable views reach onClick, which starts the
 * same login call with a different mode string.
 */
class InitiateOnBoardingActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before anything else runs; every later !! on it depends on that order.
     */
    var mSession: AppSession? = null
    /**
     * Comes from the domain_name extra, or falls back to the stored broker domain. It is used only
     * for the login URL and the brokerDomain form field. Later calls read the session's
     * userBrokerDomain instead, which a successful login overwrites.
     */
    var mDomainName: String = ""
    /**
     * Raw registration result text; an empty string or the word null (any case) means there is no
     * data.
     */
    private var mUserDataFromReg = ""
    var mUserName = ""
    var mPass = ""
    /**
     * Parsed form of the registration result. It is an empty object when there is nothing usable,
     * so optString on it returns an empty string.
     */
    private var mJsonDataLogin = JSONObject()
    /**
     * Logo path taken from the intent, otherwise the one already in the session; it is written
     * back to the session only after a successful login.
     */
    private var mLogoPath=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_initiate_on_boarding)

        // Must run before getDataFromBundle, because the fallbacks there read userBrokerDomain and
        // appLogo from this session.
        mSession = AppSession.getInstance(this)

        getDataFromBundle()
        setListeners()
    }

    private fun getDataFromBundle() {
        val intent = intent
        // The extra is read only when the key is present; getStringExtra returning null for a
        // present key makes the !! throw.
        mDomainName = if (intent != null && intent.hasExtra("domain_name")) {
            intent.getStringExtra("domain_name")!!
        } else {
            mSession!!.userBrokerDomain
        }
        mUserDataFromReg = if (intent != null && intent.hasExtra("result")) {
            intent.getStringExtra("result")!!
        }else{""}

        // Skips parsing for an empty value or the literal null in any case, for example NULL. Any
        // other text that is not a JSON object makes the JSONObject constructor throw during
        // onCreate.
        mJsonDataLogin = if(!TextUtils.isEmpty(mUserDataFromReg) && !mUserDataFromReg.equals("null",true)){
            JSONObject(mUserDataFromReg)
        }else{
            JSONObject()
        }
        // optString already returns an empty string for a missing key, so both branches give an
        // empty name when username is absent.
        mUserName = if(!TextUtils.isEmpty(mJsonDataLogin.optString("username"))){
            mJsonDataLogin.optString("username")
        }else{
            ""
        }
        // The string template turns a present-but-null extra into the four-letter text null, which
        // counts as non-empty when the path is later copied to the session.
        mLogoPath =  if (intent != null && intent.hasExtra("logoPath")) {
            "${intent.getStringExtra("logoPath")}"
        }else{
            mSession!!.appLogo
        }
        // The password is only carried in the intent; it is sent as the password form field and
        // stored as userpw after login.
        mPass = if (intent != null && intent.hasExtra("pass")) {
            intent.getStringExtra("pass")!!
        } else {
            ""
        }

    }

    /**
     * Both views use this activity as their listener; onClick tells them apart by view id.
     */
    private fun setListeners() {
        btn_ini_on_board.setOnClickListener(this)
        tv_request_video_kyc.setOnClickListener(this)
    }

    /**
     * clickedView is either on (onboarding button) or skip (video KYC link). It decides which
     * progress indicator and control are toggled now and restored on each failure path. It also
     * decides whether a client continues into the onboarding lookups or goes straight to the
     * client home.
     */
    private fun callLoginApi(clickedView: String) {
        // cl_otp_done is passed only as the view whose window token is used to hide the keyboard.
        UtilityKotlin.hideKeyboard(this, cl_otp_done)
        // In on mode the button text is blanked while pb_ini_onb spins. In skip mode the link is
        // hidden while pb_ini_skip spins. The failure branches below reverse exactly the pair
        // chosen here.
        if (clickedView == "on") {
            pb_ini_onb.smoothToShow()
            btn_ini_on_board.text = ""
        } else {
            pb_ini_skip.smoothToShow()
            // INVISIBLE rather than GONE keeps the link's space in the layout, so nothing shifts
            // while the request runs.
            tv_request_video_kyc.visibility = View.INVISIBLE
        }
        val mUrl: String = ("https://" + mDomainName + mSession!!.hostingPath
                + Config.AUTHENTICATION)

        // Volley delivers this callback on the main thread, after parseNetworkResponse has stored
        // the cookie tokens, so views and the session can be touched directly.
        val responseListener = Response.Listener<String> { response ->
            try {

                val json = JSONObject(response)
                // optInt returns 0 when status is missing or not a number, so such a reply takes
                // the success branch.
                val status = json.optInt("status")
                if (status == 0) {
                    // A success status without a result object falls through to the failure branch
                    // at the end, which restores the UI and shows the server message.
                    val result = json.optJSONObject("result")
                    if (result != null) {
                        //setting login details
                        mSession!!.userId = mUserName
                        mSession!!.userpw = mPass
                        mSession!!.loginBy = "user_password"
                        //updating logo path if one is set
                        if(mLogoPath.isNotEmpty()){
                            mSession!!.appLogo = mLogoPath
                        }
                        // A token in the result means a second factor is needed: the OTP screen
                        // gets the token and mobile number. This activity stays open, and
                        // callAllowedFeatures below still runs.
                        if (result.has("token")) {
                            val intent = Intent(applicationContext, OTPVerificationActivity::class.java)
                            intent.putExtra("token", result.optString("token"))
                            intent.putExtra("mobile", result.optString("mobile"))
                            startActivity(intent)
                        } else {
                            //tag manager setup for the Mint build

                            if (getString(R.string.app_name).equals("Mint", ignoreCase = true)) {
                                (application as AppApplication).GtmSetUp(result.optString("levelNo"), result.optString("name"))
                            }
                            // Every field is copied with optString, so a missing key stores an
                            // empty string rather than failing.
                            mSession!!.username = result.optString("username")
                            mSession!!.name = result.optString("name")
                            mSession!!.personName = result.optString("name")
                            mSession!!.brokerFullName = result.optString("name")
                            mSession!!.uid = result.optString("uid")
                            mSession!!.isLead = result.optString("isLead")
                            mSession!!.userBrokerDomain = result.optString("brokerDomain")
                            mSession!!.loginType = result.optString("userType")
                            mSession!!.levelId = result.optString("levelid")
                            mSession!!.bid = result.optString("bid")
                            mSession!!.brokerUID = result.optString("brokerUid")
                            mSession!!.lowerReportingLevels = result.optString("lowerReportingLevels")
                            mSession!!.levelNo = result.optString("levelNo")
                            mSession!!.reportingLevelName = result.optString("reportingLevelName")
                            mSession!!.email = result.optString("email")
                            // Each feature flag is true only for the exact text 1; for example 0,
                            // true or a missing key all give false.
                            mSession!!.hasSoaDownloadEnable = result.optString("allowSOADownload") == "1"
                            mSession!!.hasTransectionEnable = result.optString("txnEnable") == "1"
                            mSession!!.hasEdge360 = result.optString("useEdge360") == "1"
                            mSession!!.hasBDCardWithStar = result.optString("hideMetrics") == "1"
                            mSession!!.hasBseOpted = result.optString("bseOpted") == "1"
                            mSession!!.hasNseOpted = result.optString("nseOpted") == "1"
                            mSession!!.hasMfuOpted = result.optString("mfuOpted") == "1"
                            // Taken together, the four branches set hasMultiExchange when at least
                            // two of the three exchanges are opted in. For example, BSE and MFU
                            // without NSE match the third branch and give true, while BSE alone
                            // reaches else and gives false.
                            when {
                                mSession!!.hasBseOpted && mSession!!.hasNseOpted && mSession!!.hasMfuOpted -> mSession!!.hasMultiExchange = true
                                mSession!!.hasBseOpted && mSession!!.hasNseOpted && !mSession!!.hasMfuOpted -> mSession!!.hasMultiExchange = true
                                mSession!!.hasBseOpted && mSession!!.hasMfuOpted && !mSession!!.hasNseOpted -> mSession!!.hasMultiExchange = true
                                mSession!!.hasNseOpted && mSession!!.hasMfuOpted && !mSession!!.hasBseOpted -> mSession!!.hasMultiExchange = true
                                else -> mSession!!.hasMultiExchange = false
                            }
                            // Receives the session after all three exchange flags and
                            // hasMultiExchange have been written for this login.
                            LoginActivity.storeOptedExchange(mSession!!)
                            // callAllowedFeatures and callClientInfoApi test hasLoging together
                            // with loginType to choose where uid and levelNo come from, so this
                            // must be set before they run.
                            mSession!!.setHasLoging(true)
                            // Cleared on each fresh login, so a popup guarded by this flag can
                            // show again in the new session.
                            Config.sOncePopupPerLoginSession = false

                            // Compared as exact lowercase text. Any other user type, including an
                            // empty one, is treated as a client.
                            if (mSession!!.loginType == "broker") {
                                val nIntent = Intent(applicationContext, BrokerActivity::class.java)
                                // NEW_TASK with CLEAR_TASK removes this activity and the screens
                                // below it, so Back from the home screen does not return to login.
                                nIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
                                startActivity(nIntent)
                                finish()
                            } else if (mSession!!.loginType == "admin") {
                                val nIntent = Intent(applicationContext, AdminActivity::class.java)
                                nIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
                                startActivity(nIntent)
                                finish()
                            } else {
                                // A client who tapped the onboarding button stays here while the
                                // client-info chain runs. The skip link goes straight to the
                                // client home with the broker domain.
                                if (clickedView == "on") {
                                    // the client's info, then its incomplete profile of the exchange, open the onboarding
                                    callClientInfoApi()
                                } else {
                                    val nIntent = Intent(applicationContext, ClientActivity::class.java)
                                    nIntent.putExtra("domain_name", mSession?.userBrokerDomain)
                                    nIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
                                    startActivity(nIntent)
                                    finish()
                                }
                            }
                        }
                        // Queued for every success reply with a result object, including the OTP
                        // and routed cases, even when finish() has already been called above.
                        callAllowedFeatures()
                    } else {
                        // Status 0 but no result object: restore the control that was hidden for
                        // this mode before showing the message.
                        if (clickedView == "on") {
                            pb_ini_onb.hide()
                            btn_ini_on_board.text = getString(R.string.otp_success_footer_btn_txt)
                        } else {
                            pb_ini_skip.hide()
                            tv_request_video_kyc.visibility = View.VISIBLE
                        }
                        val message = json.optString("message")

                        // The snackbar is anchored on pb_ini_onb in both modes.
                        UtilityKotlin.onSnackFailure(pb_ini_onb, message, this@InitiateOnBoardingActivity)

                    }
                } else {
                    // Non-zero status: the same UI restore as above, then the server's message
                    // field is shown.
                    if (clickedView == "on") {
                        pb_ini_onb.hide()
                        btn_ini_on_board.text = getString(R.string.otp_success_footer_btn_txt)
                    } else {
                        pb_ini_skip.hide()
                        tv_request_video_kyc.visibility = View.VISIBLE
                    }
                    UtilityKotlin.onSnackFailure(pb_ini_onb, json.optString("message"), this@InitiateOnBoardingActivity)
                }
            } catch (e: Exception) {
                // Any exception from parsing or from the routing above is printed to standard
                // output and otherwise swallowed.
                println(e.localizedMessage)
            }
        }
        // The UI is always restored first, whatever the kind of error; the message shown depends
        // on what the error carries.
        val errorListener = Response.ErrorListener { error ->
            if (clickedView == "on") {
                pb_ini_onb.hide()
                btn_ini_on_board.text = getString(R.string.otp_success_footer_btn_txt)
            } else {
                pb_ini_skip.hide()
                tv_request_video_kyc.visibility = View.VISIBLE
            }
            // An error without a message gets no snackbar, only the UI restore.
            if (error.message != null) {
                val body: String?
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    try {
                        // The error body is decoded as UTF-8 and wrapped in a VolleyError only to
                        // read it back as the message. It is then parsed as JSON and its error
                        // field is shown. A body that is not JSON is only logged.
                        body = String(error.networkResponse.data, Charsets.UTF_8)
                        val jsError = JSONObject(VolleyError(body).message)
                        UtilityKotlin.onSnackFailure(pb_ini_onb, jsError.optString("error"), this@InitiateOnBoardingActivity)

                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }

                } else if (error is NoConnectionError) {
                    
                    // With no reply at all, the text of the underlying exception picks the
                    // message. A peer-verification failure points to a wrong domain. An invalid
                    // host opens a login-error dialog. Anything else is reported as no internet.
                    if (error.message!!.contains("SSLPeerUnverifiedException")) {
                        UtilityKotlin.onSnackFailureWithoutAction(pb_ini_onb, getString(R.string.txt_please_enter_correct_domain_name), this@InitiateOnBoardingActivity)

                    } else if (error.message!!.contains("Invalid host")) {
                        (application as AppApplication).showCommonDailog(
                            this@InitiateOnBoardingActivity,
                            getString(R.string.txt_login_error),
                            getString(R.string.txt_something_went_wrong_please_login_again),
                            "login_error"
                        )
                    } else {
                        UtilityKotlin.onSnackFailureWithoutAction(pb_ini_onb, getString(R.string.no_internet), this@InitiateOnBoardingActivity)

                    }
                }
            }

        }
        // POST request whose body is built from getParams; Volley form-encodes these fields.
        val stringRequest = object : StringRequest(Method.POST, mUrl, responseListener, errorListener) {
            // The login form sends the username under the email key, plus the password and the
            // domain taken from the intent or the session.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["email"] = mUserName
                params["password"] = mPass
                params["brokerDomain"] = mDomainName
                return params
            }

            // DeviceToken carries the session's FCM token, so the server receives the push token
            // with the login.
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["User-Agent"] = "MintApp"
                headers["DeviceToken"] = mSession!!.fcmToken

                headers["Referer"] =
                    "https://${mSession!!.userBrokerDomain}${mSession!!.hostingPath}".replace(
                        "api/",
                        ""
                    )
                return headers
            }

            // Runs on Volley's worker thread before the response listener, so the tokens below are
            // in the session before the listener sends the user on.
            override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                try {
                    // allHeaders keeps repeated headers such as several Set-Cookie lines. Any
                    // value containing c_ux is cut at the first semicolon, then after the first
                    // equals sign. For example, c_ux=abc123; Path=/ stores abc123.
                    for (t in response.allHeaders!!) {
                        if (t.value.contains("c_ux")) {
                            val splitForTok = t.value.split(Regex(";"))
                            val splitValue = splitForTok[0].split(Regex("="))
                            mSession!!.serverTokenID = splitValue[1]
                        }
                    }
                    // The headers map keeps one value per name, so only a single Set-Cookie is
                    // read here. The text between its first equals sign and the next semicolon
                    // becomes serverToken; for example, connect.sid=s1; Path=/ gives s1.
                    val sp = response.headers!!["Set-Cookie"]!!.split(Regex("="))
                    val spCon = sp[1].split(Regex(";"))
                    mSession!!.serverToken = spCon[0]
                } catch (e: Exception) {
                    // missing or malformed cookie headers leave the stored tokens unchanged
                }

                // The body is still parsed by StringRequest, using the charset from the response
                // headers.
                return super.parseNetworkResponse(response)
            }
        }
        // The timeout is 50 seconds. retry() rethrows the error, so Volley does not resend and
        // passes the error to the error listener. A 401 also opens the session-expired dialog.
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
                    // retry is called on Volley's network thread, so the dialog has to be posted
                    // to the UI thread.
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(
                            this@InitiateOnBoardingActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        // Each call builds a new request queue for this one request.
        Volley.newRequestQueue(this).add(stringRequest)
    }

    /******* CALL ALLOWED FEATURES API  */
    private fun callAllowedFeatures() {
        // Fetches the features the signed-in user may use and stores them in the session as JSON
        // text; it relies on the cookie tokens saved during login.
        var mUrl = ""
        val mJson = JSONObject()
        try {
            // A logged-in broker takes uid and levelNo from the shared client object in
            // AppApplication. Every other case uses this session's own uid and levelNo.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                val mClientUid = AppApplication.mJsonObjectClient.optString("uid")
                val mLevelNo = AppApplication.mJsonObjectClient.optString("levelNo")
                mJson.put("uid", mClientUid)
                mJson.put("levelNo", mLevelNo)
                // The JSON object is appended to the path as raw text. For example, uid 42 and
                // level 3 give the path followed by {"uid":"42","levelNo":"3"}.
                mUrl = ("https://" + mSession!!.userBrokerDomain
                        + mSession!!.hostingPath + Config.BROKER_ALLOWED_FEATURES + mJson)
            } else {

                val mUid = mSession!!.uid
                val mLevelNo = mSession!!.levelNo
                mJson.put("uid", mUid)
                mJson.put("levelNo", mLevelNo)
                mUrl = ("https://" + mSession!!.userBrokerDomain
                        + mSession!!.hostingPath + Config.CLIENT_ALLOWED_FEATURES + mJson)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val responseListener = Response.Listener<String> { response ->
            try {
                // Status defaults to 0 when missing, so a reply without status but with a result
                // object is stored.
                val result = JSONObject(response)
                val jsonObject = result.optJSONObject("result")
                val status = result.optInt("status")
                if (status == 0) {
                    if (jsonObject != null) {
                        // Stored as the object's JSON text; a success reply without a result
                        // object leaves the previous value in place.
                        mSession!!.allowedFeatures = "" + jsonObject
                        Log.e("ALLOWED FEATURES:", mSession!!.allowedFeatures)
                    }
                } else {
                    val mErrorMsg = result.optString("message")

                    // An invalid request message is hidden in any letter case; any other message
                    // is shown as a short toast.
                    if (!mErrorMsg.equals("invalid request", ignoreCase = true)) {
                        Toast.makeText(this, mErrorMsg, Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Same body-parsing approach as in the login call, but feedback is a toast and invalid
        // request is again hidden.
        val errorListener = Response.ErrorListener { error ->

            var body: String?
            if (error.networkResponse != null && error.networkResponse.data != null) {
                try {
                    body = String(error.networkResponse.data, Charsets.UTF_8)
                    val jsError = JSONObject(VolleyError(body).message)
                    body = jsError.optString("error")
                    if (!body.equals("invalid request", ignoreCase = true)) {
                        Toast.makeText(this, body, Toast.LENGTH_SHORT).show()
                    }
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }

            } else if (error is NoConnectionError) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.no_internet),
                    Toast.LENGTH_LONG
                ).show();

            }
        }
        // GET request; no response parsing is overridden, so the stored tokens are read here and
        // never updated.
        val stringRequest = object : StringRequest(Method.GET, mUrl, responseListener, errorListener) {

            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["User-Agent"] = "MintApp"
                // Sends back both tokens saved by the login's parseNetworkResponse as connect.sid
                // and c_ux cookies.
                headers["cookie"] = "connect.sid=${mSession?.serverToken}; c_ux=${mSession?.serverTokenID}"
                headers["Referer"] =
                    "https://${mSession!!.userBrokerDomain}${mSession!!.hostingPath}".replace(
                        "api/",
                        ""
                    )
                return headers
            }
        }
        // Same 50 second timeout and no-resend behaviour as the login call, including the
        // session-expired dialog on 401.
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
                                this@InitiateOnBoardingActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        Volley.newRequestQueue(this).add(stringRequest)

    }

    /*****CALL CLIENT INFO API   */
    fun callClientInfoApi() {
        // Loads the client record that decides which onboarding lookup follows; only the client
        // path of callLoginApi calls it, in on mode.
        var mUrl = ""
        try {

            val mJson = JSONObject()
            val mClientUid: String
            // A logged-in broker looks up the client held in AppApplication; everyone else looks
            // up their own uid.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                mClientUid = AppApplication.mJsonObjectClient.optString("uid")
            } else {
                mClientUid = mSession!!.uid
            }
            mJson.put("uid", mClientUid)
            // The uid goes in as a query parameter; for example, uid 42 gives the
            // GET_CLIENT_INFO_API path followed by ?investorUid=42.
            mUrl = ("https://" + mSession!!.userBrokerDomain
                    + mSession!!.hostingPath + Config.GET_CLIENT_INFO_API + "?investorUid=" + mClientUid)

        } catch (e: Exception) {

        }
        val responseListener = Response.Listener<String> { response ->
            try {
                val result = JSONObject(response)
                val jsonObject = result.optJSONObject("result")
                val status = result.optInt("status")
                if (status == 0) {
                    if (jsonObject != null) {
                        // The app id is saved in the session before the lookup is chosen.
                        mSession!!.appId = jsonObject.optString("appid")
                        // Value 1 leads to the IIN lookup and 2 to the BSE UCC lookup. Any other
                        // value, including empty, queues nothing further and leaves this screen
                        // open.
                        if (mSession!!.exchangeNseBseMfu == "1") {
                            callAppIInApi(jsonObject.optString("appid"), jsonObject)
                        } else if (mSession!!.exchangeNseBseMfu == "2") {
                            callBseAppUccApi(jsonObject.optString("appid"), jsonObject)
                        }

                    }
                } else {
                    // A non-zero status shows the server message as a long toast and stops the
                    // chain.
                    Toast.makeText(
                            this,
                            result.optString("message"),
                            Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Error feedback is a long toast with the server's error field, or the no-internet text
        // when no connection was made.
        val errorListener = Response.ErrorListener { error ->

            var body: String?
            if (error.networkResponse != null && error.networkResponse.data != null) {
                try {
                    body = String(error.networkResponse.data, Charsets.UTF_8)
                    val jsError = JSONObject(VolleyError(body).message)
                    body = jsError.optString("error")
                    Toast.makeText(this, body, Toast.LENGTH_LONG).show()

                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }

            } else if (error is NoConnectionError) {
                Toast.makeText(
                        this,
                        resources.getString(R.string.no_internet),
                        Toast.LENGTH_LONG
                ).show();

            }
        }
        // GET request carrying the same cookie and Referer headers as the other post-login calls.
        val stringRequest = object : StringRequest(Method.GET, mUrl, responseListener, errorListener) {

            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] = "connect.sid=${mSession?.serverToken}; c_ux=${mSession?.serverTokenID}"
                headers["Referer"] =
                    "https://${mSession!!.userBrokerDomain}${mSession!!.hostingPath}".replace(
                        "api/",
                        ""
                    )
                return headers
            }
        }
        // A 401 here also shows the session-expired dialog; no error is resent.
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
                            this@InitiateOnBoardingActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        Volley.newRequestQueue(this).add(stringRequest)
    }

    /**
     * Looks up the IIN records for the app id with type 0 and opens the onboarding screen that
     * matches the number of records returned.
     */
    fun callAppIInApi(mAppId: String, mClientInfo: JSONObject) {
        val mUrl: String = ("https://" + mSession!!.userBrokerDomain
                + mSession!!.hostingPath + Config.GET_IIN_BY_APP_ID_API + "?appid=" + mAppId+"&type=0")

        val responseListener = Response.Listener<String> { response ->
            try {
                val result = JSONObject(response)
                val jsonArray = result.optJSONArray("result")
                if (result.optInt("status") == 0) {
                    // More than one record opens the selection screen with the whole reply.
                    // Exactly one opens onboarding with that record. None, or a missing array,
                    // opens onboarding with the client info instead. In each case this activity
                    // finishes.
                    if (jsonArray != null && jsonArray.length() > 1) {
                        val intent = Intent(this, SelectOnBoardingUserActivity::class.java)
                        intent.putExtra("result", result.toString())
                        intent.putExtra("domain_name", mSession!!.userBrokerDomain)
                        startActivity(intent)
                        finish()
                    } else {
                        val intent = Intent(this@InitiateOnBoardingActivity, OnBoardingActivity::class.java)
                        if (jsonArray != null && jsonArray.length() > 0) {
                            intent.putExtra("result", jsonArray.opt(0).toString())
                        } else {
                            intent.putExtra("result", mClientInfo.toString())
                        }
                        intent.putExtra("domain_name", mSession!!.userBrokerDomain)

                        startActivity(intent)
                        finish()
                    }
                } else {
                    Toast.makeText(
                            this,
                            result.optString("message"),
                            Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Same toast handling as the client-info call; other error types show nothing.
        val errorListener = Response.ErrorListener { error ->

            var body: String?
            if (error.networkResponse != null && error.networkResponse.data != null) {
                try {
                    body = String(error.networkResponse.data, Charsets.UTF_8)
                    val jsError = JSONObject(VolleyError(body).message)
                    body = jsError.optString("error")
                    Toast.makeText(this, body, Toast.LENGTH_LONG).show()

                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }

            } else if (error is NoConnectionError) {
                Toast.makeText(
                        this,
                        resources.getString(R.string.no_internet),
                        Toast.LENGTH_LONG
                ).show();

            }
        }
        val stringRequest = object : StringRequest(Method.GET, mUrl, responseListener, errorListener) {

            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] = "connect.sid=${mSession?.serverToken}; c_ux=${mSession?.serverTokenID}"
                headers["Referer"] =
                    "https://${mSession!!.userBrokerDomain}${mSession!!.hostingPath}".replace(
                        "api/",
                        ""
                    )
                return headers
            }
        }
        // Unlike the earlier calls, this policy shows no session-expired dialog on 401; it only
        // rethrows, so no error is resent.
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
        Volley.newRequestQueue(this).add(stringRequest)
    }

    /**
     * Works like callAppIInApi but against the BSE UCC endpoint; it differs only when no UCC
     * record comes back.
     */
    fun callBseAppUccApi(mAppId: String?, mClientInfo: JSONObject) {
        val mUrl: String = ("https://" + mSession!!.userBrokerDomain
                + mSession!!.hostingPath + Config.BSE_GET_UCC_BY_APP_ID_API + "?appid=" + mAppId + "&type=0")

        val responseListener = Response.Listener<String> { response ->
            try {
                val result = JSONObject(response)
                val jsonArray = result.optJSONArray("result")
                if (result.optInt("status") == 0) {
                    // More than one record opens the selection screen, exactly one opens
                    // onboarding with it, and none falls back to the client info below.
                    if (jsonArray != null && jsonArray.length() > 1) {
                        val intent = Intent(this, SelectOnBoardingUserActivity::class.java)
                        intent.putExtra("result", result.toString())
                        intent.putExtra("domain_name", mSession!!.userBrokerDomain)
                        startActivity(intent)
                        finish()
                    } else {
                        val intent = Intent(this@InitiateOnBoardingActivity, OnBoardingActivity::class.java)
                        if (jsonArray != null && jsonArray.length() > 0) {
                            intent.putExtra("result", jsonArray.opt(0).toString())
                        } else {
                            // remove changes the same client-info object passed in, so stepNo is
                            // dropped from the JSON handed to onboarding.
                            mClientInfo.remove("stepNo")
                            //no UCC yet: fall back to the client info and flag the missing BSE id
                            intent.putExtra("result", mClientInfo.toString())
                            // The bseID extra is set to false only on this fallback path; the
                            // other two paths do not add it.
                            intent.putExtra("bseID", false)
                        }
                        intent.putExtra("domain_name", mSession!!.userBrokerDomain)
                        startActivity(intent)
                        finish()
                    }
                } else {
                    Toast.makeText(
                            this,
                            result.optString("message"),
                            Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val errorListener = Response.ErrorListener { error ->

            var body: String?

            if (error.networkResponse != null && error.networkResponse.data != null) {
                try {
                    body = String(error.networkResponse.data, Charsets.UTF_8)
                    val jsError = JSONObject(VolleyError(body).message)
                    body = jsError.optString("error")
                    Toast.makeText(this, body, Toast.LENGTH_LONG).show()

                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }

            } else if (error is NoConnectionError) {
                Toast.makeText(
                        this,
                        resources.getString(R.string.no_internet),
                        Toast.LENGTH_LONG
                ).show();

            }else{
                // Unlike the other lookups, every other error type also shows the no-internet
                // toast.
                Toast.makeText(
                    this,
                    resources.getString(R.string.no_internet), Toast.LENGTH_LONG
                ).show()
            }
        }
        val stringRequest = object : StringRequest(Method.GET, mUrl, responseListener, errorListener) {
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] = "connect.sid=${mSession?.serverToken}; c_ux=${mSession?.serverTokenID}"
                headers["Referer"] =
                    "https://${mSession!!.userBrokerDomain}${mSession!!.hostingPath}".replace(
                        "api/",
                        ""
                    )
                return headers
            }
        }
        // Rethrows without resending, and shows no dialog on 401.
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
        Volley.newRequestQueue(this).add(stringRequest)
    }

    /**
     * The only entry to the login call. A null view gives a null id, which, like any other id,
     * matches no branch and is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_ini_on_board -> callLoginApi("on")
            R.id.tv_request_video_kyc -> callLoginApi("skip")
        }
    }

}
