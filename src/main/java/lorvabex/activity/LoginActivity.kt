package lorvabex.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.admin.activity.AdminActivity
import lorvabex.broker.activity.BrokerActivity
import lorvabex.client.activity.ClientActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin

import kotlinx.android.synthetic.main.activity_login.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Log-in with user name and password against AUTHENTICATION, the way InitiateOnBoardingActivity
 * logs in after sign-up, then the same routing (broker / admin / client home). A user with OTP
 * log-in gets a token and goes on to OTPVerificationActivity. Forgot password opens the dialog of
 * UtilityKotlin.forgotPwdApi, which calls back ForgotPassword.
 */
class LoginActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Set from AppSession.getInstance in onCreate; the !! uses below rely on onCreate having run
     * first.
     */
    var mSession: AppSession? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        mSession = AppSession.getInstance(this)
        btn_login.setOnClickListener(this)
        tv_forgot_password.setOnClickListener(this)
        tv_change_domain.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The domain may have been changed in DomainActivity meanwhile.
        tv_domain.text = mSession!!.userBrokerDomain
    }

    override fun onClick(v: View?) {
        // v may be null; a null view or an unlisted id matches no branch and does nothing.
        when (v?.id) {
            R.id.btn_login -> validateFields()
            R.id.tv_forgot_password -> UtilityKotlin.forgotPwdApi(this)
            R.id.tv_change_domain -> {
                val intent = Intent(this, DomainActivity::class.java)
                // "Login" makes DomainActivity return to LoginActivity with CLEAR_TOP and
                // SINGLE_TOP, which brings back this instance; onResume then shows the new domain.
                intent.putExtra("login_come_from", "Login")
                startActivity(intent)
            }
        }
    }

    private fun validateFields() {
        UtilityKotlin.hideKeyboard(this, login_parent)
        // Errors are cleared first so that a message from an earlier attempt does not stay next to
        // a field that is now filled.
        til_username.error = null
        til_login_password.error = null
        // Only the first failing check reports. With no domain saved, the snackbar shows and the
        // user name and password are not looked at.
        when {
            TextUtils.isEmpty(mSession!!.userBrokerDomain) ->
                UtilityKotlin.onSnackFailureWithoutAction(btn_login, getString(R.string.txt_please_enter_correct_domain_name), this)
            // The user name is trimmed here and again when sent. The password is never trimmed, so
            // leading or trailing spaces are part of it.
            TextUtils.isEmpty(et_username.text.toString().trim()) -> til_username.error = getString(R.string.Please_enter_valid_username)
            TextUtils.isEmpty(et_login_password.text.toString()) -> til_login_password.error = getString(R.string.sign_up_error_password)
            else -> callLoginApi(et_username.text.toString().trim(), et_login_password.text.toString())
        }
    }

    private fun callLoginApi(userName: String, password: String) {
        // The button label is cleared while the progress indicator shows; both listeners restore
        // it, whichever one runs.
        pb_login.smoothToShow()
        btn_login.text = ""
        val domain = mSession!!.userBrokerDomain
        val mUrl = "https://" + domain + mSession!!.hostingPath + Config.AUTHENTICATION

        val responseListener = Response.Listener<String> { response ->
            pb_login.hide()
            btn_login.text = getString(R.string.txt_login)
            try {
                val json = JSONObject(response)
                val result = json.optJSONObject("result")
                // Success needs status 0 and a "result" object. optInt reads a missing status as
                // 0, so a body with only a result also counts.
                if (json.optInt("status") == 0 && result != null) {
                    // The credentials and loginBy "user_password" are stored before the branch, so
                    // they are kept even while the OTP step is still to come.
                    mSession!!.userId = userName
                    mSession!!.userpw = password
                    mSession!!.loginBy = "user_password"
                    // A "token" in the result means an OTP step follows. This screen stays open
                    // below OTPVerificationActivity, so back returns to the filled form.
                    if (result.has("token")) {
                        val intent = Intent(applicationContext, OTPVerificationActivity::class.java)
                        intent.putExtra("token", result.optString("token"))
                        intent.putExtra("mobile", result.optString("mobile"))
                        startActivity(intent)
                    } else {
                        // Without a token the result is already the user record, handled the same
                        // way OTPVerificationActivity handles its reply.
                        onLoggedIn(this, result)
                    }
                } else {
                    // Any other status shows the server's "message".
                    UtilityKotlin.onSnackFailure(btn_login, json.optString("message"), this)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val errorListener = Response.ErrorListener { error ->
            pb_login.hide()
            btn_login.text = getString(R.string.txt_login)
            // The shared error display makes this screen and the OTP screen report server errors
            // the same way.
            showVolleyError(this, btn_login, error)
        }
        val stringRequest = object : StringRequest(Method.POST, mUrl, responseListener, errorListener) {
            // Volley form-encodes these fields into the POST body. The server receives the user
            // name under "email" and also gets the domain.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["email"] = userName
                params["password"] = password
                params["brokerDomain"] = domain
                return params
            }

            // Evaluated when the request is sent, so it uses the session's FCM token and domain as
            // they are at that moment.
            override fun getHeaders(): Map<String, String> = loginHeaders(mSession!!)

            // Runs before the listener is called, so the cookies are in the session by the time
            // onLoggedIn or the OTP screen needs them.
            override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                saveCookies(mSession!!, response)
                return super.parseNetworkResponse(response)
            }
        }
        // The log-in POST is sent once; a failure goes straight to the error listener.
        stringRequest.retryPolicy = noRetryPolicy(this)
        // A new request queue is created for each request.
        Volley.newRequestQueue(this).add(stringRequest)
    }

    /**
     * Called by UtilityKotlin.forgotPwdApi with the user name typed in its dialog: asks the server
     * to send the password reset to the user's e-mail and shows its message.
     */
    fun ForgotPassword(userName: String) {
        // Same URL scheme as the log-in, with the FORGOT_PASSWORD endpoint.
        val mUrl = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.FORGOT_PASSWORD
        val body = JSONObject()
        body.put("username", userName)
        // The body is JSON with the single key "username", unlike the form fields of the log-in.
        // No progress indicator is shown for this call.
        val request = JsonObjectRequest(Request.Method.POST, mUrl, body,
            { response ->
                if (response.optInt("status") == 0) {
                    // Status 0 shows the server's message as a success; any other status shows it
                    // as a failure.
                    UtilityKotlin.onSnackSuccess(btn_login, response.optString("message"), this)
                } else {
                    UtilityKotlin.onSnackFailure(btn_login, response.optString("message"), this)
                }
            },
            { error -> showVolleyError(this, btn_login, error) })
        request.retryPolicy = noRetryPolicy(this)
        Volley.newRequestQueue(this).add(request)
    }

    companion object {

        /**
         * Headers for the calls made before a session exists (log-in and OTP); the
         * allowed-features call uses UtilityKotlin.returnHeaderAfterLogin instead.
         */
        fun loginHeaders(session: AppSession): Map<String, String> {
            val headers: MutableMap<String, String> = HashMap()
            headers["User-Agent"] = "MintApp"
            headers["DeviceToken"] = session.fcmToken
            headers["Referer"] = "https://${session.userBrokerDomain}${session.hostingPath}".replace("api/", "")
            return headers
        }

        /** connect.sid -> serverToken, c_ux -> serverTokenID, as InitiateOnBoardingActivity reads them. */
        fun saveCookies(session: AppSession, response: NetworkResponse) {
            // Only Set-Cookie headers are read. Of each one, the part before the first ";" is
            // split on "=". For example, "connect.sid=abc; Path=/; HttpOnly" yields
            // ["connect.sid", "abc"], so serverToken becomes "abc".
            try {
                // A null header list throws at !!, and the catch below handles it.
                for (t in response.allHeaders!!) {
                    if (t.name.equals("Set-Cookie", true)) {
                        val pair = t.value.split(";")[0].split("=")
                        // A cookie with no "=" makes pair[1] throw, which ends the loop in the
                        // catch.
                        if (pair[0].trim() == "c_ux") session.serverTokenID = pair[1]
                        if (pair[0].trim() == "connect.sid") session.serverToken = pair[1]
                    }
                }
            } catch (e: Exception) {
                // missing or malformed cookie headers leave the stored tokens unchanged
            }
        }

        /** A timeout or error is handed to the error listener at once; a 401 shows the session dialog. */
        fun noRetryPolicy(activity: Activity): RetryPolicy = object : RetryPolicy {
            // 50 000 ms, that is 50 seconds, for the single attempt.
            override fun getCurrentTimeout(): Int = 50000

            // A count of 0, together with retry always throwing, means Volley never sends the
            // request a second time.
            override fun getCurrentRetryCount(): Int = 0

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // Checked before the error reaches the listener, so on a 401 the session-expired
                // dialog shows and the listener's own handling also runs.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    (activity.application as AppApplication).showCommonDailog(activity,
                        activity.getString(R.string.txt_session_expired),
                        activity.getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                }
                // Rethrowing tells Volley to give up and deliver the error to the error listener.
                throw error
            }
        }

        fun showVolleyError(activity: Activity, anchor: View, error: VolleyError) {
            // A reply with a body is read as JSON and its "error" field is shown. A body that is
            // not JSON is only printed, and the user sees nothing.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                try {
                    val jsError = JSONObject(String(error.networkResponse.data, Charsets.UTF_8))
                    UtilityKotlin.onSnackFailure(anchor, jsError.optString("error"), activity)
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                UtilityKotlin.onSnackFailureWithoutAction(anchor, activity.getString(R.string.no_internet), activity)
            }
        }

        /**
         * Stores the logged-in user as InitiateOnBoardingActivity does, then opens the home of the
         * user type (a client: the client home) and loads the allowed features.
         */
        fun onLoggedIn(activity: Activity, result: JSONObject) {
            val session = AppSession.getInstance(activity)
            // Analytics set-up runs only when the app_name string matches the name compared here,
            // ignoring case. It gets the user's level number and name.
            if (activity.getString(R.string.app_name).equals("Mint", ignoreCase = true)) {
                (activity.application as AppApplication).GtmSetUp(result.optString("levelNo"), result.optString("name"))
            }
            session.username = result.optString("username")
            session.name = result.optString("name")
            // The same name is written to four session fields, so every screen that reads any of
            // them shows it.
            session.personName = result.optString("name")
            session.brokerFullName = result.optString("name")
            session.uid = result.optString("uid")
            session.isLead = result.optString("isLead")
            // The reply's brokerDomain replaces the typed one only when it is present and not
            // empty.
            if (result.optString("brokerDomain").isNotEmpty()) {
                session.userBrokerDomain = result.optString("brokerDomain")
            }
            session.loginType = result.optString("userType")
            session.levelId = result.optString("levelid")
            session.bid = result.optString("bid")
            session.brokerUID = result.optString("brokerUid")
            session.lowerReportingLevels = result.optString("lowerReportingLevels")
            session.levelNo = result.optString("levelNo")
            session.reportingLevelName = result.optString("reportingLevelName")
            session.email = result.optString("email")
            // These flags arrive as strings. Only exactly "1" turns a flag on; "true", "01" or a
            // missing key turn it off.
            session.hasSoaDownloadEnable = result.optString("allowSOADownload") == "1"
            session.hasTransectionEnable = result.optString("txnEnable") == "1"
            session.hasEdge360 = result.optString("useEdge360") == "1"
            session.hasBDCardWithStar = result.optString("hideMetrics") == "1"
            session.hasBseOpted = result.optString("bseOpted") == "1"
            session.hasNseOpted = result.optString("nseOpted") == "1"
            session.hasMfuOpted = result.optString("mfuOpted") == "1"
            // Example: BSE and MFU opted gives opted = 2 and hasMultiExchange true; NSE alone
            // gives 1 and false.
            val opted = listOf(session.hasBseOpted, session.hasNseOpted, session.hasMfuOpted).count { it }
            session.hasMultiExchange = opted > 1
            storeOptedExchange(session)
            // Marks the user as logged in and the intro as seen. It also resets the once-per-login
            // popup flag, so the new session shows the popup again.
            session.setHasLoging(true)
            session.setHasFirstTimeAppIntroLaunched(true)
            Config.sOncePopupPerLoginSession = false

            // An empty or unknown userType falls through to the client home.
            val home = when (session.loginType) {
                "broker" -> BrokerActivity::class.java
                "admin" -> AdminActivity::class.java
                else -> ClientActivity::class.java
            }
            // Admins take the broker path, which matches AdminActivity extending BrokerActivity.
            AppApplication.COMING_FROM_PATH = if (session.loginType == "broker" || session.loginType == "admin") "broker" else "client"
            val nIntent = Intent(activity.applicationContext, home)
            // Only the client home receives the domain as an extra.
            if (home == ClientActivity::class.java) {
                nIntent.putExtra("domain_name", session.userBrokerDomain)
            }
            // NEW_TASK with CLEAR_TASK empties the task, so back from the home does not lead to
            // the log-in or OTP screens.
            nIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            // Both requests start before the home opens and answer later, so the home may first
            // run without this log-in's allowedFeatures or appInfo. Their queues are built on the
            // application context rather than on this activity, which finishes right after.
            callAllowedFeatures(activity, session)
            callAppInfo(activity, session)
            activity.startActivity(nIntent)
            activity.finish()
        }

        /**
         * The exchange the screens branch on (exchangeNseBseMfu "1" NSE, "2" BSE, "3" MFU): the first one opted for,
         * in the session and in AppApplication.sExchangeType, which SWP, STP and the order status read.
         */
        fun storeOptedExchange(session: AppSession) {
            // NSE takes priority over BSE, and BSE over MFU, so with BSE and MFU opted the value
            // is "2". With none opted, exchangeNseBseMfu keeps whatever it held, and that value is
            // copied below.
            if (session.hasNseOpted) session.exchangeNseBseMfu = "1"
            else if (session.hasBseOpted) session.exchangeNseBseMfu = "2"
            else if (session.hasMfuOpted) session.exchangeNseBseMfu = "3"
            AppApplication.sExchangeType = session.exchangeNseBseMfu
        }

        /**
         * GET_APP_INFO -> session.appInfo (the broker's app details: contacts, FAQ, about/terms/privacy
         * links, the home's message and popup) and session.companyName (its compName). The splash
         * asks at each start, the log-in again for the domain logged in to.
         */
        fun callAppInfo(activity: Activity, session: AppSession) {
            // A plain GET with no custom headers, unlike callAllowedFeatures.
            val mUrl = "https://" + session.userBrokerDomain + session.hostingPath + Config.GET_APP_INFO
            val request = StringRequest(Request.Method.GET, mUrl, { response ->
                try {
                    val json = JSONObject(response)
                    val result = json.optJSONObject("result")
                    if (json.optInt("status") == 0 && result != null) {
                        // The whole result is stored as its JSON text. A failing status or a
                        // missing result leaves both stored values unchanged.
                        session.appInfo = "" + result
                        session.companyName = result.optString("compName")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, { error -> Log.e("APP INFO:", "" + error) })
            request.retryPolicy = noRetryPolicy(activity)
            Volley.newRequestQueue(activity.applicationContext).add(request)
        }

        /** CLIENT_ALLOWED_FEATURES / BROKER_ALLOWED_FEATURES -> session.allowedFeatures. */
        fun callAllowedFeatures(activity: Activity, session: AppSession) {
            val mJson = JSONObject()
            val feature: String
            // For a broker, uid and levelNo come from AppApplication.mJsonObjectClient, not from
            // the session fields onLoggedIn just wrote. Any other type, admin included, uses the
            // session values.
            if (session.loginType == "broker") {
                mJson.put("uid", AppApplication.mJsonObjectClient.optString("uid"))
                mJson.put("levelNo", AppApplication.mJsonObjectClient.optString("levelNo"))
                feature = Config.BROKER_ALLOWED_FEATURES
            } else {
                mJson.put("uid", session.uid)
                mJson.put("levelNo", session.levelNo)
                feature = Config.CLIENT_ALLOWED_FEATURES
            }
            // The JSON is appended to the path as text: an endpoint followed by
            // {"uid":"u1","levelNo":"2"}. A broker with an empty mJsonObjectClient sends
            // {"uid":"","levelNo":""}.
            val mUrl = "https://" + session.userBrokerDomain + session.hostingPath + feature + mJson
            val request = object : StringRequest(Method.GET, mUrl, Response.Listener { response ->
                try {
                    val result = JSONObject(response)
                    // Only a status-0 reply with a result object is stored, as its JSON text;
                    // anything else keeps the earlier value.
                    if (result.optInt("status") == 0 && result.optJSONObject("result") != null) {
                        session.allowedFeatures = "" + result.optJSONObject("result")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error -> Log.e("ALLOWED FEATURES:", "" + error) }) {
                // Unlike the app-info call, this request carries the after-login headers.
                override fun getHeaders(): Map<String, String> = UtilityKotlin.returnHeaderAfterLogin(session)
            }
            request.retryPolicy = noRetryPolicy(activity)
            Volley.newRequestQueue(activity.applicationContext).add(request)
        }
    }
}
