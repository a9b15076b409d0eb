/*
 * Runs the email one-time-code step of sign-up. On creation it reads a token, domain, logo path
 * and password from the launching intent, and falls back to the session for the domain and logo.
 * The verify button checks the entered code's length and then posts the token, step number and
 * code to the sign-up endpoint. A result object in the reply opens onboarding in a fresh task and
 * forwards the same values. The resend link posts the token to the OTP endpoint. While a request
 * runs, the window ignores touches and a spinner shows; both response listeners undo this.
 */
package lorvabex.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.android.volley.NoConnectionError
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.wang.avi.AVLoadingIndicatorView

import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.PinEntryView
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomButton

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the click listener for its own verify button, resend link and back arrow.
 */
class EmailVerificationActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Builds the host part of both request URLs and is forwarded to onboarding on success.
     */
    private var mDomainName: String = ""
    /**
     * Set to "resend" when the resend link is tapped and to "signUpButton" when the code is
     * validated.
     */
    var mClickedItem: String = ""
    /**
     * Is never sent by this class and is only passed on to onboarding; it stays empty when the
     * intent has no "pass" extra.
     */
    private var mPass: String = ""
    private var mLogoPath: String = ""
    /**
     * Sent as "token" in both the verify and resend bodies; it stays empty if the intent lacks the
     * extra.
     */
    private var mEmailVerificationToken: String = ""
    var mSession: AppSession? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_verification)
        // Must be assigned before getDataFromBundle, because the domain and logo fallbacks there
        // dereference mSession with !!.
        mSession = AppSession.getInstance(this)
        getDataFromBundle()
        setListener()
    }

    private fun getDataFromBundle() {
        val intent = intent
        if (intent != null && intent.hasExtra("token")) {
            // If the key is present but holds no string, !! throws NullPointerException and
            // creation fails.
            mEmailVerificationToken = intent.getStringExtra("token")!!
        }
        mDomainName = if (intent != null && intent.hasExtra("domain_name")) {
            intent.getStringExtra("domain_name")!!
        } else {
            mSession!!.getUserBrokerDomain()
        }
        // Unlike the other extras, the string template turns a null "logoPath" extra into the text
        // "null" instead of throwing.
        mLogoPath = if (intent != null && intent.hasExtra("logoPath")) {
            "${intent.getStringExtra("logoPath")}"
        } else {
            mSession!!.getAppLogo()
        }
        mPass = if (intent != null && intent.hasExtra("pass")) {
            intent.getStringExtra("pass")!!
        } else {
            ""
        }
    }

    private fun setListener() {
        val btnOtpVerify = findViewById<CustomButton>(R.id.btn_verify_mail_otp)
        btnOtpVerify.setOnClickListener(this)

        val tvResend = findViewById<TextView>(R.id.tv_sms_resend_email)
        tvResend.setOnClickListener(this)
        // The let block only finds the back arrow and registers this listener; its result true is
        // discarded.
        let { val ivBack = findViewById<ImageView>(R.id.iv_bck_mail)
            ivBack.setOnClickListener(this)
            true}
    }

    /**
     * Dispatches on the view id, so a null view or an id not listed here does nothing.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.btn_verify_mail_otp -> {
                validateOtpField()
            }
            R.id.iv_bck_mail -> {
                finish()
            }
            R.id.tv_sms_resend_email -> {
                mClickedItem = "resend"
                resendEmailOTP(mEmailVerificationToken)
            }
        }
    }

    /**
     * Sends the entered code to the sign-up endpoint as step 3 and either moves on to onboarding
     * or shows the server's message.
     */
    private fun verifyEmailOTP(code: String) {
        UtilityKotlin.hideKeyboard(this, findViewById(R.id.email_verify_parent))
        val pbMail = findViewById<AVLoadingIndicatorView>(R.id.pb_mail)
        pbMail.smoothToShow()
        // While this flag is set, the window drops touch events, so no second tap can start
        // another request; key events such as back still arrive.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val btnOtpVerify = findViewById<CustomButton>(R.id.btn_verify_mail_otp)
        // Blanking the label leaves room for the spinner; both listeners set the text back to the
        // verify string.
        btnOtpVerify.text = ""
        val URL = "https://" + mDomainName + mSession!!.getHostingPath() + Config.POST_SIGN_UP_API
        // A new request queue is created on every call instead of being shared.
        val rq = Volley.newRequestQueue(this)
        try {
            val request_json = JSONObject()
            request_json.put("token", mEmailVerificationToken)
            request_json.put("stepNo", 3)
            request_json.put("otp", code)
            val jsonRequest: JsonObjectRequest = object : JsonObjectRequest(
                Method.POST,
                URL,
                request_json, { response ->
                    pbMail.hide()
                    // Restores the button label and touch input before the response is examined,
                    // so this happens on every outcome.
                    btnOtpVerify.text = getString(R.string.verify)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    try {
                        // optInt returns 0 when "status" is missing, so a reply with no status
                        // field is treated the same as success.
                        if (response.optInt("status") == 0) {
                            val resultObject = response.optJSONObject("result")
                            // A success status without a "result" object falls through to showing
                            // the server's "message" as an error.
                            if (resultObject != null) {
                                val intent = Intent(applicationContext, InitiateOnBoardingActivity::class.java)
                                intent.putExtra("result", resultObject.toString())
                                intent.putExtra("logoPath", mLogoPath)
                                intent.putExtra("pass", mPass)
                                intent.putExtra("domain_name", mDomainName)
                                // Clearing the task means back from onboarding cannot return to
                                // this verification screen.
                                intent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(intent)
                                finish()
                            } else {
                                UtilityKotlin.showSnack(
                                    window.decorView.findViewById(android.R.id.content),
                                    ContextCompat.getColor(this, R.color.errorColor),
                                    response.optString("message"),
                                    ContextCompat.getColor(this, R.color.white),
                                    "OK",
                                    this
                                )
                                // Repeats the hide and label reset that already ran at the top of
                                // the listener.
                                pbMail.hide()
                                btnOtpVerify.text = getString(R.string.verify)
                            }
                        } else {
                            // Else display error message
                            UtilityKotlin.showSnack(
                                window.decorView.findViewById(android.R.id.content),
                                ContextCompat.getColor(this, R.color.errorColor),
                                response.optString("message"),
                                ContextCompat.getColor(this, R.color.white),
                                "OK",
                                this
                            )
                        }
                    } catch (e: Exception) {
                        // Any failure while starting onboarding or showing the message is only
                        // logged, and the UI has already been restored.
                        e.printStackTrace()
                    }
                }, { error ->
                    pbMail.hide()
                    btnOtpVerify.text = getString(R.string.verify)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    // Only a reply that carries a body shows a server message. A timeout without a
                    // response and not caused by a missing connection shows nothing.
                    if ((error != null && error.networkResponse != null && error.networkResponse.data != null)) {
                        // The raw body bytes are decoded with the platform charset and carried as
                        // the error message. A body such as {"error":"Invalid OTP"} shows "Invalid
                        // OTP".
                        val serverError = VolleyError(String(error.networkResponse.data))
                        try {
                            if (serverError.message != null) {
                                UtilityKotlin.showSnack(
                                    window.decorView.findViewById(android.R.id.content),
                                    ContextCompat.getColor(this, R.color.errorColor),
                                    JSONObject(serverError.message!!).optString("error"),
                                    ContextCompat.getColor(this, R.color.white),
                                    "OK",
                                    this
                                )
                            }
                        } catch (e: JSONException) {
                            // A body that is not JSON ends here, and no message is shown.
                            e.printStackTrace()
                        }
                    } else if (error is NoConnectionError) {
                        // With no connection, the no-internet message is anchored to the verify
                        // button.
                        UtilityKotlin.showSnack(
                            findViewById<Button>(R.id.btn_verify_mail_otp),
                            ContextCompat.getColor(this, R.color.errorColor),
                            getString(R.string.no_internet),
                            ContextCompat.getColor(this, R.color.white),
                            "OK",
                            this
                        )
                    }
                }) {}
            // Volley reads the timeout in milliseconds, so each attempt waits 50 seconds; retry()
            // is called when an attempt fails and throws the error back, so Volley passes it to
            // the error listener.
            jsonRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }
                override fun getCurrentRetryCount(): Int {
                    // Returns the same 50000 as the timeout; retry() ends the attempts by
                    // throwing.
                    return 50000
                }
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    // retry() is called on Volley's network thread, so dialog and window changes
                    // are posted to the main thread.
                    runOnUiThread {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        // A 401 status opens the application's shared session-expired dialog,
                        // tagged "sessionExpired".
                        if (error.networkResponse?.statusCode == 401) {
                            val application = application as AppApplication
                            application.showCommonDailog(
                                this@EmailVerificationActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                        }
                    }
                    // The error is rethrown at once, so the posted block may run after the error
                    // listener has already run.
                    throw error
                }
            }
            // Responses and errors are delivered to the listeners above on the main thread.
            rq.add(jsonRequest)
        } catch (e: Exception) {
            // Restores touch input if building the JSON body or the request throws.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            e.printStackTrace()
        }
    }

    /**
     * Asks the server to send a new code for the same token, again as step 3 but without an "otp"
     * field.
     */
    private fun resendEmailOTP(token: String) {
        UtilityKotlin.hideKeyboard(this, findViewById(R.id.email_verify_parent))
        findViewById<AVLoadingIndicatorView>(R.id.pb_resend_sms_email).smoothToShow()
        // Hiding the link while the spinner runs prevents a second resend tap; both listeners make
        // it visible again.
        findViewById<TextView>(R.id.tv_sms_resend_email).visibility = View.INVISIBLE
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val URL = "https://" + mDomainName + mSession!!.getHostingPath() + Config.POST_SIGN_UP_OTP_API
        val rq = Volley.newRequestQueue(this)
        try {
            val request_json = JSONObject()
            request_json.put("token", token)
            request_json.put("stepNo", 3)
            val jsonRequest: JsonObjectRequest = object : JsonObjectRequest(
                Method.POST,
                URL,
                request_json, { response ->
                    findViewById<AVLoadingIndicatorView>(R.id.pb_resend_sms_email).hide()
                    findViewById<TextView>(R.id.tv_sms_resend_email).visibility = View.VISIBLE
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    try {
                        // As with verify, a missing "status" reads as 0 and shows the success
                        // message.
                        if (response.optInt("status") == 0) {
                            // Show the success message
                            UtilityKotlin.onSnackSuccess(
                                findViewById<AVLoadingIndicatorView>(R.id.pb_resend_sms_email),
                                "Otp sent!",
                                this
                            )
                        } else {
                            // Else display error message
                            UtilityKotlin.showSnack(
                                window.decorView.findViewById(android.R.id.content),
                                ContextCompat.getColor(this, R.color.errorColor),
                                response.optString("message"),
                                ContextCompat.getColor(this, R.color.white),
                                "OK",
                                this
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, { error ->
                    findViewById<AVLoadingIndicatorView>(R.id.pb_resend_sms_email).hide()
                    findViewById<TextView>(R.id.tv_sms_resend_email).visibility = View.VISIBLE
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    // Handles the error body the same way as in verify: a JSON body shows its
                    // "error" field, and other bodies are only logged.
                    if ((error != null && error.networkResponse != null && error.networkResponse.data != null)) {
                        val serverError = VolleyError(String(error.networkResponse.data))
                        try {
                            if (serverError.message != null) {
                                UtilityKotlin.showSnack(
                                    window.decorView.findViewById(android.R.id.content),
                                    ContextCompat.getColor(this, R.color.errorColor),
                                    JSONObject(serverError.message!!).optString("error"),
                                    ContextCompat.getColor(this, R.color.white),
                                    "OK",
                                    this
                                )
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else if (error is NoConnectionError) {
                        // With no connection a no-internet message is shown beside the resend link.
                        UtilityKotlin.showSnack(
                            findViewById<TextView>(R.id.tv_sms_resend_email),
                            ContextCompat.getColor(this, R.color.errorColor),
                            getString(R.string.no_internet),
                            ContextCompat.getColor(this, R.color.white),
                            "OK",
                            this
                        )
                    }
                }) {}
            // Uses the same timeout and count as verify, but its retry() does not clear the touch
            // flag; the error listener clears it when the rethrown error reaches it.
            jsonRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    runOnUiThread {
                        // A 401 status shows the same session-expired dialog as in verify.
                        if (error.networkResponse?.statusCode == 401) {
                            val application = application as AppApplication
                            application.showCommonDailog(
                                this@EmailVerificationActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                        }
                    }
                    throw error
                }
            }
            rq.add(jsonRequest)
        } catch (e: Exception) {
            // A failure while setting up the request is only logged.
            e.printStackTrace()
        }
    }

    /**
     * Accepts the code only when its trimmed text has at least six characters. "12345" shows
     * "Please enter OTP", while "123456" and "1234567" are both sent.
     */
    private fun validateOtpField() {
        UtilityKotlin.hideKeyboard(this, findViewById(R.id.email_verify_parent))
        mClickedItem = "signUpButton"
        // Surrounding whitespace is dropped before the length check, so "  12345 " counts as five
        // characters.
        val otp = findViewById<PinEntryView>(R.id.editTextCode).text.toString().trim()
        if (!TextUtils.isEmpty(otp) && otp.length >= 6) {
            verifyEmailOTP(otp)
        } else {
            val btnOtpVerify = findViewById<CustomButton>(R.id.btn_verify_mail_otp)
            UtilityKotlin.onSnackFailureWithoutAction(
                btnOtpVerify,
                "Please enter OTP",
                this
            )
        }
    }

    /**
     * Back keys still arrive while touches are blocked, so this can run mid-request. It restores
     * the spinner, button and touch flag after super has started finishing the screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        findViewById<AVLoadingIndicatorView>(R.id.pb_mail).visibility = View.GONE
        findViewById<CustomButton>(R.id.btn_verify_mail_otp).visibility = View.VISIBLE
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
