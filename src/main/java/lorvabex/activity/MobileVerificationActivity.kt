/*
 * Runs the phone-code step of sign-up. Extras from the launching screen, with session values as a
 * fallback, fill the fields on create, and a button, a resend link and two exit views drive
 * everything else. Verify and resend each POST a JSON body with the sign-up token and stepNo 2 to
 * the broker domain plus the session's hosting path. While a request is pending, the window
 * ignores touches, and every response or error callback turns touch back on. When the code is
 * accepted, the token, domain, password and logo path travel on to InitiateEmailVerification.
 */
package lorvabex.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin.hideKeyboard
import lorvabex.utils.UtilityKotlin.onSnackSuccess
import lorvabex.utils.UtilityKotlin.showSnack

import kotlin.text.Charsets

import kotlinx.android.synthetic.main.activity_mobile_verification.*

import org.json.JSONException
import org.json.JSONObject

class MobileVerificationActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Sent as "token" in both requests; stays empty when the launching intent carries no "token"
     * extra.
     */
    private var mSignupToken: String = ""
    private var mDomainName: String = ""
    private var mLogoPath: String = ""
    /**
     * Only passed through unchanged to the next screen as "pass"; empty when not supplied.
     */
    private var mPass: String = ""

    /**
     * Assigned in onCreate before getDataFromBundle, which reads it through !! for the domain and
     * logo fallbacks, so that order must be kept.
     */
    var mSession: AppSession? = null
    private var mJSONObject: JSONObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_verification)
        mSession = AppSession.getInstance(this)
        getDataFromBundle()
        setListener()
    }

    /**
     * Fills the fields the requests and the next screen read; it must run before any click can
     * start a request.
     */
    private fun getDataFromBundle() {
        val intent = intent
        if (intent != null && intent.hasExtra("token")) {
            // hasExtra is true even for an extra stored as null, and in that case the !! throws.
            mSignupToken = intent.getStringExtra("token")!!
        }
        // Without a "domain_name" extra, the domain comes from the session's userBrokerDomain, so
        // a resumed flow still has a host to call.
        mDomainName = if (intent != null && intent.hasExtra("domain_name")) {
            intent.getStringExtra("domain_name")!!
        } else {
            mSession!!.userBrokerDomain
        }
        mPass = if (intent != null && intent.hasExtra("pass")) {
            intent.getStringExtra("pass")!!
        } else {
            ""
        }

        mLogoPath = if (intent != null && intent.hasExtra("logoPath")) {
            // toString() is used here instead of !!, so an extra stored as null becomes the text
            // "null" rather than throwing.
            intent.getStringExtra("logoPath").toString()
        } else {
            mSession!!.appLogo
        }

        // getStringExtra returns null when "userData" is absent, and Kotlin's toString() on null
        // gives "null". The equals check therefore sends both a missing extra and a literal "null"
        // to an empty JSONObject instead of a failing parse.
        mJSONObject =
            if (!TextUtils.isEmpty(intent.getStringExtra("userData").toString()) && !intent.getStringExtra(
                    "userData"
                ).toString().equals("null", ignoreCase = true)
            ) JSONObject(
                intent.getStringExtra("userData").toString()
            ) else JSONObject()
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.btn_verify_sms -> {
                validateOtpField()
            }
            R.id.tv_sms_resend -> {
                resendOTP()
            }
            // Both views simply close this screen and return to the previous one, where the mobile
            // number was entered.
            R.id.tv_change_mobile, R.id.imageView3 -> {
                finish()
            }
        }
    }


    /**
     * Asks the server for a fresh code. It needs no code of its own, only the stored token and
     * stepNo 2, sent to the OTP endpoint rather than the sign-up endpoint.
     */
    private fun resendOTP() {
        val url: String?

        url =
            "https://" + mDomainName + mSession?.hostingPath + Config.POST_SIGN_UP_OTP_API

        try {
            // Touches stay blocked until a callback clears the flag, which keeps a second resend
            // from starting while one is in flight.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            val jsonObject = JSONObject()
            jsonObject.apply {
                put("token", mSignupToken)
                put("stepNo", 2)

            }

            val jsonObjectRequest: JsonObjectRequest =
                JsonObjectRequest(Request.Method.POST,
                    url,
                    jsonObject,
                    { response ->
                        pb_resend_sms.hide()
                        tv_sms_resend.visibility = View.VISIBLE
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                        try {
                            // A status of 0 counts as success; any other value shows the server's
                            // "message" text instead.
                            if (response.optInt("status") == 0) {
                                // apply is called on a nullable receiver, so the success snackbar
                                // appears whenever status is 0, even when "result" is missing.
                                response.optJSONObject("result").apply {
                                    onSnackSuccess(
                                        tv_sms_resend,
                                        "Otp sent!",
                                        this@MobileVerificationActivity
                                    )
                                }
                            } else {
                                pb_resend_sms.hide()
                                tv_sms_resend.visibility = View.VISIBLE
                                showSnack(
                                    window.decorView.findViewById(android.R.id.content),
                                    ContextCompat.getColor(
                                        this@MobileVerificationActivity,
                                        R.color.errorColor
                                    ),
                                    response.optString("message"),
                                    ContextCompat.getColor(
                                        this@MobileVerificationActivity,
                                        R.color.white
                                    ),
                                    "OK",
                                    this@MobileVerificationActivity
                                )
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()

                        }
                    },
                    {
                        pb_resend_sms.hide()
                        tv_sms_resend.visibility = View.VISIBLE
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                        // When the server replied with a body, a snackbar shows the reply's
                        // "error" text.
                        if (it.networkResponse != null && it.networkResponse.data != null) {
                            // The raw body is decoded as UTF-8 and wrapped so its message is the
                            // body text. A body that is not JSON throws JSONException below, which
                            // is only logged, so no snackbar appears.
                            val jsonError = String(
                                it.networkResponse.data,
                                Charsets.UTF_8
                            )

                            var volleyError = VolleyError(jsonError)
                            try {
                                if (volleyError.message != null) {

                                    showSnack(
                                        window.decorView.findViewById(android.R.id.content),
                                        ContextCompat.getColor(
                                            this@MobileVerificationActivity,
                                            R.color.errorColor
                                        ),
                                        JSONObject(volleyError.message!!).optString("error"),
                                        ContextCompat.getColor(
                                            this@MobileVerificationActivity,
                                            R.color.white
                                        ),
                                        "OK",
                                        this@MobileVerificationActivity
                                    )
                                }
                            } catch (ex: JSONException) {
                                ex.printStackTrace()
                            }
                        } else if (it is NoConnectionError) {
                            showSnack(
                                tv_sms_resend,
                                ContextCompat.getColor(
                                    this@MobileVerificationActivity,
                                    R.color.errorColor
                                ),
                                getString(R.string.no_internet),
                                ContextCompat.getColor(
                                    this@MobileVerificationActivity,
                                    R.color.white
                                ),
                                "OK",
                                this@MobileVerificationActivity
                            )
                        }
                    })
            // The same custom retry policy is used for both calls: the timeout is 50000 ms and the
            // reported retry count is 50000. retry() rethrows the error, so Volley hands each failure
            // to the error listener.
            jsonObjectRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                override fun retry(error: VolleyError) {
                    // Runs when an attempt fails; the error listener then unblocks touches.
                    // networkResponse is null on timeouts and connection failures, so it is read
                    // null-safely. A 401 shows the shared session-expired dialog.
                    if (error.networkResponse?.statusCode == 401) {
                        // Volley calls retry() on its network thread, so the flag change and the
                        // dialog are posted to the UI thread.
                        runOnUiThread {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            val application: AppApplication = application as AppApplication
                            application.showCommonDailog(
                                this@MobileVerificationActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                        }
                    }
                    // Rethrowing right away means no second attempt is made, whatever
                    // getCurrentRetryCount reports.
                    throw error
                }
            }
            // A new request queue is created on every call instead of being shared between
            // requests.
            val requestQueue = Volley.newRequestQueue(this)
            requestQueue.add(jsonObjectRequest)

        } catch (e: Exception) {
            // If building the request fails, the touch block set above is lifted here so the
            // screen does not stay frozen.
            e.printStackTrace()
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        }

    }

    /**
     * Submits a code that validateOtpField has already checked. The success path opens the next
     * screen, and this activity is not finished, so it stays on the back stack.
     */
    private fun verifyOTP(code: String) {
        pb_mobile.smoothToShow()
        // The label is cleared while the progress indicator shows, and both callbacks restore it
        // from R.string.verify.
        btn_verify_sms.text = ""

        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        // Uses !! on the session, unlike resendOTP's safe call; mSession is always set in onCreate
        // before any click can reach here.
        val url =
            "https://" + mDomainName + mSession!!.hostingPath + Config.POST_SIGN_UP_API

        try {
            val jsonObject = JSONObject()
            jsonObject.apply {
                put("token", mSignupToken)
                // The code travels together with the same token that resendOTP sends.
                put("otp", code)
                put("stepNo", 2)
            }

            val jsonObjectRequest: JsonObjectRequest =
                JsonObjectRequest(Request.Method.POST,
                    url,
                    jsonObject,
                    { response ->
                        pb_mobile.hide()
                        btn_verify_sms.text = getString(R.string.verify)
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                        try {
                            // Success needs status 0 and a "result" object as well; if "result" is
                            // missing, the screen is only unblocked and nothing else happens.
                            if (response.optInt("status") == 0) {
                                val result = response.optJSONObject("result")
                                if (result != null) {
                                    val intent = Intent(
                                        applicationContext,
                                        InitiateEmailVerification::class.java
                                    )
                                    intent.putExtra("logoPath", mLogoPath)
                                    intent.putExtra("result", result.toString())
                                    intent.putExtra("pass", mPass)
                                    // The token forwarded to the next step comes from the
                                    // response's "result", not from mSignupToken, so the server's
                                    // newer token is carried on.
                                    intent.putExtra("token", result.optString("token"))
                                    intent.putExtra("domain_name", mDomainName)

                                    startActivity(intent)
                                }
                            } else {
                                showSnack(
                                    window.decorView.findViewById(android.R.id.content),
                                    ContextCompat.getColor(this, R.color.errorColor),
                                    response.optString("message"),
                                    ContextCompat.getColor(this, R.color.white),
                                    "OK",
                                    this
                                )
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()

                        }
                    },
                    {
                        pb_mobile.hide()
                        btn_verify_sms.text = getString(R.string.verify)
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                        // The same error handling as resendOTP, except that the controls reset
                        // here are the verify button and its progress indicator.
                        if (it.networkResponse != null && it.networkResponse.data != null) {
                            val jsonError = String(
                                it.networkResponse.data,
                                Charsets.UTF_8
                            )

                            var volleyError = VolleyError(jsonError)
                            try {
                                if (volleyError.message != null) {

                                    // As in resendOTP, the error text comes from the reply's
                                    // "error" key.
                                    showSnack(
                                        window.decorView.findViewById(android.R.id.content),
                                        ContextCompat.getColor(this, R.color.errorColor),
                                        JSONObject(volleyError.message!!).optString("error"),
                                        ContextCompat.getColor(this, R.color.white),
                                        "OK",
                                        this
                                    )
                                }
                            } catch (ex: JSONException) {
                                ex.printStackTrace()
                            }
                        } else if (it is NoConnectionError) {
                            // The no-internet snackbar is anchored on the resend link, even for a
                            // failed verify.
                            showSnack(
                                tv_sms_resend,
                                ContextCompat.getColor(this, R.color.errorColor),
                                getString(R.string.no_internet),
                                ContextCompat.getColor(this, R.color.white),
                                "OK",
                                this
                            )
                        }
                    })
            // Same policy as resendOTP: a 401 opens the session-expired dialog on the UI thread,
            // and the error is rethrown so no retry happens.
            jsonObjectRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                override fun retry(error: VolleyError) {
                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            val application: AppApplication = application as AppApplication
                            application.showCommonDailog(
                                this@MobileVerificationActivity,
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


    private fun setListener() {
        btn_verify_sms.setOnClickListener(this)
        tv_sms_resend.setOnClickListener(this)
        tv_change_mobile.setOnClickListener(this)
        imageView3.setOnClickListener(this)
    }

    /**
     * The keyboard is hidden before super.onBackPressed() while the parent view is still attached.
     * The widget and window resets after it apply to the closing screen.
     */
    override fun onBackPressed() {

        hideKeyboard(this, mobile_verify_parent)

        super.onBackPressed()

        pb_mobile.visibility = View.GONE
        pb_resend_sms.visibility = View.GONE
        btn_verify_sms.visibility = View.VISIBLE
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Any trimmed code shorter than six characters is rejected with a toast. For example, "12345"
     * shows the toast, while "123456" or a longer entry goes to verifyOTP.
     */
    private fun validateOtpField() {
            hideKeyboard(this, mobile_verify_parent)

            val otpCode = editTextCode.getText().toString().trim();
            if(otpCode?.isEmpty() == true || otpCode.length < 6){
                Toast.makeText(applicationContext, "Please enter OTP", Toast.LENGTH_SHORT).show()
            }else{
                verifyOTP(otpCode)
            }



    }

}
