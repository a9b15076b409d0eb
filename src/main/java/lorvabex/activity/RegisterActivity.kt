/*
 * Runs the sign-up screen. It collects PAN, name, email, phone and password, checks them on the
 * device, then drives a chain of Volley requests against the broker domain: an availability check
 * for email and phone, the sign-up post, and an OTP request that opens MobileVerificationActivity.
 * Each later request is started only from the success listener of the one before it. All of them
 * build their URLs from mDomainName plus the session hosting path and share one request queue,
 * which onDestroy stops. Separately, once the PAN field reaches ten characters, a PAN/KYC lookup
 * may prefill the name field and lock or unlock it.
 */
package lorvabex.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.squareup.picasso.Picasso
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import lorvabex.utils.customView.CustomProgressBar
import java.net.URLEncoder
import java.util.HashSet
import kotlinx.android.synthetic.main.activity_register.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the click listener for both the sign-up button and the back icon; onClick dispatches on
 * the view id.
 */
class RegisterActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before getDataFromBundle runs, which dereferences it with !! when the
     * intent lacks extras.
     */
    private var mSession: AppSession? = null
    /**
     * Host part of every request URL. It comes from the "domain_name" extra when present,
     * otherwise from the session's broker domain, and is forwarded to the verification screen.
     */
    private var mDomainName = ""
    /**
     * Picked the same way as the domain from the "logoPath" extra or the session. It is used for
     * the header image and passed on to the verification screen.
     */
    private var mLogoPath = ""
    private var mPanNo = ""
    /**
     * Holds the KYC status from the latest PAN lookup. It survives across lookups until a lookup
     * returns no data, which resets it to empty.
     */
    private var mKycStatus = ""
    /**
     * Created in onCreate; every request in this screen is added here, so stopping it in onDestroy
     * halts dispatch of any pending ones.
     */
    private lateinit var mRequestQueue: RequestQueue

    /**
     * Only the PAN lookup shows this dialog; both of that request's listeners dismiss it.
     */
    val progressBar = CustomProgressBar()

    /**
     * Shared by the name, email, phone, password and confirmation fields. Any keystroke wipes all
     * six error labels, so messages from the last validation vanish as soon as the user edits
     * anything.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            clearErrorMessage()
        }

        override fun afterTextChanged(editable: Editable?) {
        }
    }

    /**
     * Attached only to the PAN field. It clears errors like the shared watcher and may also start
     * a KYC lookup.
     */
    private val mPanTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorMessage()
        }

        override fun afterTextChanged(s: Editable) {
            // The lookup fires once the text is ten or more characters long. For example, typing
            // the tenth character fires one request, and each further edit at that length fires
            // another.
            if (et_user_PAN.text.toString().length > 9) {
                // The lookup only runs while the session's step number is 0; at any other step,
                // PAN edits just clear errors.
                if (mSession?.getStepNo() == 0) {
                    callVerifyPanApi(s.toString())
                }
            }
        }
    }

    /**
     * Order matters: the layout must be set before the synthetic views are touched, the session
     * before getDataFromBundle reads it, and the queue before listeners can start requests.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        mSession = AppSession.getInstance(this)
        mRequestQueue = Volley.newRequestQueue(applicationContext)
        getDataFromBundle()
        setListener()
    }

    override fun onDestroy() {
        // Stops the queue before the activity is torn down, so queued requests are not dispatched
        // after the screen is gone.
        mRequestQueue.stop()
        super.onDestroy()
    }

    /**
     * Resolves the domain and logo, preferring intent extras over the session, then sets the
     * header image.
     */
    private fun getDataFromBundle() {
        val mReceivedIntent = intent
        mDomainName = if (mReceivedIntent != null && mReceivedIntent.hasExtra("domain_name")) {
            mReceivedIntent.getStringExtra("domain_name")!!
        } else {
            mSession!!.userBrokerDomain
        }
        mLogoPath =
            if (mReceivedIntent != null && mReceivedIntent.hasExtra("logoPath")) {
                mReceivedIntent.getStringExtra("logoPath").toString()
            } else {
                mSession!!.appLogo
            }
        // The remote logo is loaded only when the app-name string resource equals one specific
        // name, ignoring case; every other build shows the bundled secondary logo.
        if (getString(com.wang.avi.R.string.app_name).equals("Mint", ignoreCase = true)) {
            if (!TextUtils.isEmpty(mLogoPath)) {
                // Picasso loads asynchronously and falls back to the same bundled image if the
                // download fails.
                Picasso.with(this).load(mLogoPath)
                    .error(R.mipmap.app_logo_secondry)
                    .into(iv_app_logo)
            } else {
                iv_app_logo.setImageResource(R.mipmap.app_logo_secondry)
            }
        } else {
            iv_app_logo.setImageResource(R.mipmap.app_logo_secondry)
        }
    }

    /**
     * Empty strings replace any error shown on the six input layouts. The separate PAN status
     * TextView is not touched here.
     */
    private fun clearErrorMessage() {
        til_user_name.error = ""
        til_user_PAN.error = ""
        til_user_mail.error = ""
        til_user_phone.error = ""
        til_password.error = ""
        til_confirm_password.error = ""
    }

    /**
     * set listener on component
     */
    private fun setListener() {
        btn_sign_up.setOnClickListener(this)

        // The name field is registered twice with the same watcher, so each name keystroke runs
        // clearErrorMessage twice, which has the same effect as once.
        et_user_PAN.addTextChangedListener(mPanTextWatcher)
        et_user_name.addTextChangedListener(textWatcher)
        et_user_name.addTextChangedListener(textWatcher)
        et_email.addTextChangedListener(textWatcher)
        et_phone.addTextChangedListener(textWatcher)
        et_password.addTextChangedListener(textWatcher)
        iv_back_sign_up.setOnClickListener(this)
        et_confirm_password.addTextChangedListener(textWatcher)
    }

    // Validation field
    private fun validateFormFields() {
        val txtViewPANStatus = findViewById<TextView>(R.id.tv_error_pan)
        val activityRegisterView = findViewById<ScrollView>(R.id.register_parent)
        UtilityKotlin.hideKeyboard(this@RegisterActivity, activityRegisterView)
        when {
            TextUtils.isEmpty(et_user_PAN.text.toString()) ->
                txtViewPANStatus.text = resources.getString(R.string.person_details_error_pan)
            // Only a minimum length is checked. A 9-character PAN gets the invalid message, while
            // 10 or more characters passes this step.
            et_user_PAN.text!!.length < 10 -> {
                txtViewPANStatus.text = resources.getString(R.string.person_details_error_pan_invalid)
            }
            TextUtils.isEmpty(et_user_name.text.toString()) -> til_user_name.error = resources.getString(R.string.sign_up_error_full_name)
            // A name must have at least three characters. For example, "Al" fails here and "Ali"
            // passes.
            et_user_name.text!!.length < 3 -> til_user_name.error = resources.getString(R.string.sign_up_error_full_name_length)
            TextUtils.isEmpty(et_email.text.toString()) -> til_user_mail.error = resources.getString(R.string.sign_up_error_email)
            // Uses Android's built-in Patterns.EMAIL_ADDRESS regex, which requires the whole text
            // to match.
            !Patterns.EMAIL_ADDRESS.matcher(et_email.text.toString()).matches() -> til_user_mail.error = resources.getString(R.string.sign_up_error_email_valid)
            TextUtils.isEmpty(et_phone.text.toString()) -> til_user_phone.error = resources.getString(R.string.sign_up_error_mobile_no)
            // Only a minimum of ten characters is enforced. Content and maximum length are not
            // checked here.
            et_phone.text!!.length < 10 -> til_user_phone.error = resources.getString(R.string.sign_up_error_mobile_no_length)
            // Emptiness is checked after trimming; password and confirmation must match exactly,
            // as the confirmation is what gets sent to the server.
            TextUtils.isEmpty(et_password.text.toString().trim()) -> til_password.error = resources.getString(R.string.sign_up_error_password)
            !Utils.isValidPassword(et_password.text.toString()) -> til_password.error = resources.getString(R.string.sign_up_error_password_length)
            TextUtils.isEmpty(et_confirm_password.text.toString().trim()) -> til_confirm_password.error = resources.getString(R.string.sign_up_error_cnf_password)
            et_password.text.toString() != et_confirm_password.text.toString() -> til_confirm_password.error = resources.getString(R.string.sign_up_error_password_not_matched)
            else -> {
                //saving in sessions
                mSession?.setPAN(et_user_PAN.text.toString())
                mSession?.setEmail(et_email.text.toString())
                mSession?.setUserMob(et_phone.text.toString())
                mSession?.setName(et_user_name.text.toString())
                // Call verify email and phone api
                callVerifyEmailAndPhoneApi(
                    et_email.text.toString(),
                    et_phone.text.toString(),
                    et_user_name.text.toString(),
                    et_confirm_password.text.toString()
                )
            }
        }
    }

    /**
     * API call for verification of email-address and phone-number
     * api call on Botton Sign-up button click
     *
     * @param mUserEmail user email address
     * @param mUserPhone User phone number
     * @param mUserName User name
     * @param mPasswd Password for login
     */

    private fun callVerifyEmailAndPhoneApi(mUserEmail: String, mUserPhone: String, mUserName: String, mPasswd: String) {

        // The spinner replaces the button label while the chain runs. Every failure branch
        // restores the label from sign_up_btn_txt.
        loading_spinner.smoothToShow()
        btn_sign_up.text = ""

        // FLAG_NOT_TOUCHABLE makes the window ignore touches, so the button cannot be pressed
        // again while this request is in flight.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        // The email and phone are URL-encoded before being appended to the query string.
        val mUrl = "https://$mDomainName" + mSession?.getHostingPath() + Config.GET_CHECK_MAIL_PHONE_AVAIL_API + "?" +
                "email=" + URLEncoder.encode(mUserEmail, "UTF-8") +
                "&phone=" + URLEncoder.encode(mUserPhone, "UTF-8")

        // A response with status 0 and result.data equal to 1 means both values are free and
        // continues the chain. Status 0 with any other data shows the already-taken message. Any
        // non-zero status shows a try-again-later message.
        val request = StringRequest(Request.Method.GET, mUrl,
                Response.Listener { response ->
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    try {
                        val mainObj = JSONObject(response)
                        val status = mainObj.optInt("status")
                        if (status == 0) {
                            val result = mainObj.optJSONObject("result")
                            if (result != null && result.optInt("data") == 1) {
                                // On this path the spinner stays visible; the later sign-up and
                                // OTP listeners take over hiding it.
                                callSignUpApi(mUserEmail, mUserPhone, mUserName, mPasswd)
                            } else {
                                loading_spinner.hide()
                                btn_sign_up.text = getString(R.string.sign_up_btn_txt)

                                UtilityKotlin.onSnackFailure(til_user_name, getString(R.string.error_already_taken), this@RegisterActivity)
                            }
                        } else {
                            loading_spinner.hide()
                            btn_sign_up.text = getString(R.string.sign_up_btn_txt)
                            UtilityKotlin.onSnackFailure(til_user_name, getString(R.string.txt_error_please_try_again_later), this@RegisterActivity)
                        }

                    } catch (e: Exception) {
                        // A malformed response body is only logged here; no message is shown.
                        e.printStackTrace()

                    }
                }, Response.ErrorListener { error ->
            loading_spinner.hide()
            btn_sign_up.text = getString(R.string.sign_up_btn_txt)

            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            // The body is parsed and its "error" field shown only when the error has both a
            // message and a response body. Otherwise the user sees just the restored button.
            if (error?.message != null && error.networkResponse != null && error.networkResponse.data != null) {
                // The raw body bytes are turned into a String with the platform default charset
                // and carried as the message of a new VolleyError, then parsed as JSON.
                val volleyError = VolleyError(String(error.networkResponse.data))
                try {
                    if (volleyError!!.message != null) {
                        val obj = JSONObject(volleyError.message!!)
                        UtilityKotlin.onSnackFailure(til_user_name, obj.optString("error"), this@RegisterActivity)
                    }
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }

            }
        })

        // This retry policy returns the same timeout and count on every call and keeps no state.
        // retry() runs on Volley's network thread: it posts the screen work to the main thread and
        // rethrows, so the error listener runs. A 401 shows the shared session-expired dialog.
        request.setRetryPolicy(object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                runOnUiThread {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    if (error.networkResponse?.statusCode == 401) {
                        (application as AppApplication)
                            .showCommonDailog(this@RegisterActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired")
                    }
                }
                throw error
            }

            // Volley reads this value in milliseconds, so each attempt may wait up to 50 seconds.
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        })
        // The request goes on the screen's shared request queue.
        mRequestQueue.add<String>(request)
    }

    /**
     * Second step of the chain. It posts the account details with stepNo 1 and, on success, passes
     * the returned token and the same JSON body to callSendSignUpOtpApi.
     */
    private fun callSignUpApi(mUserEmail: String, mUserPhone: String, mUserName: String, mPasswd: String) {
        val mApp = application as AppApplication
        val mSignUpDataUrl = "https://" + mDomainName + mSession?.getHostingPath() + Config.POST_SIGN_UP_API
        try {
            // Touch blocking is turned on again here, because the availability listener cleared it
            // before calling this method.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            val userData = JSONObject()
            userData.put("email", mUserEmail)
            // The PAN is read from the field at send time, not passed in like the other values.
            userData.put("pan", et_user_PAN.text.toString())
            userData.put("phone", mUserPhone)
            userData.put("name", mUserName)
            userData.put("password", mPasswd)
            userData.put("stepNo", 1)
            // Referral fields from the app-level deep-link state are added only when the referral
            // uid is non-empty. If any JSON put throws, the outer catch logs it and restores
            // touch.
            if (mApp.sDeeplinkingReferUid!!.length > 0) {
                userData.put("referredByUid", mApp.sDeeplinkingReferUid)
                userData.put("referredByLevelNo", mApp.sDeeplinkingReferLevelNo)
            }

            val request = JsonObjectRequest(Request.Method.POST, mSignUpDataUrl, userData,
                    Response.Listener<JSONObject> { response ->
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        try {
                            if (response.optInt("status") == 0) {
                                // The referral is cleared only after a successful sign-up, so a
                                // failed attempt keeps it for the next try.
                                mApp.sDeeplinkingReferUid = ""
                                mApp.sDeeplinkingReferLevelNo = ""

                                val mResult = response.optJSONObject("result")
                                if (mResult != null) {
                                    val mToken = mResult.optString("token")
                                    // When result is missing, the status-0 branch does nothing
                                    // further and the spinner stays shown.
                                    callSendSignUpOtpApi(mToken, userData)
                                }
                            } else {

                                loading_spinner.hide()
                                btn_sign_up.text = getString(R.string.sign_up_btn_txt)


                                // The exact server message "Invalid password" is replaced by a
                                // fixed hint listing the allowed special characters; any other
                                // message is shown as the server sent it.
                                if (response.optString("message") == "Invalid password") {
                                    UtilityKotlin.showSnack(window.decorView.findViewById(android.R.id.content), ContextCompat.getColor(this, R.color.errorColor), "Only these @ # * % _ . ! special characters were allowed.", ContextCompat.getColor(this, R.color.white), "OK", this)
                                } else {
                                    UtilityKotlin.showSnack(
                                        window.decorView.findViewById(android.R.id.content),
                                        ContextCompat.getColor(this, R.color.errorColor),
                                        response.optString("message"),
                                        ContextCompat.getColor(this, R.color.white), "OK", this)
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    }, Response.ErrorListener { error ->
                loading_spinner.hide()
                btn_sign_up.text = getString(R.string.sign_up_btn_txt)


                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                // Three outcomes are possible. A response body is parsed for its "error" text. A
                // NoConnectionError shows the no-internet snack anchored on the button. Any other
                // error shows nothing beyond the restored button.
                if (error.networkResponse != null && error.networkResponse.data != null) {


                    val volleyError = VolleyError(String(error.networkResponse.data))
                    try {
                        if (volleyError!!.message != null) {

                            UtilityKotlin.showSnack(
                                window.decorView.findViewById(android.R.id.content),
                                ContextCompat.getColor(this, R.color.errorColor),
                                JSONObject(volleyError.message!!).optString("error"),
                                ContextCompat.getColor(
                                    this,
                                    R.color.white
                                ), "OK", this)

                        }
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }

                }else if(error is NoConnectionError){

                    UtilityKotlin.showSnack(
                        btn_sign_up,
                        ContextCompat.getColor(
                            this,
                            R.color.errorColor
                        ),
                        getString(R.string.no_internet),
                        ContextCompat.getColor(this, R.color.white),
                        "OK",
                        this)
                }


            })

            // This is the same policy as the availability check. On a 401 the session-expired
            // dialog is posted to the main thread before the error is rethrown to the error
            // listener.
            request.setRetryPolicy(object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    runOnUiThread {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        if (error.networkResponse?.statusCode == 401) {
                            (application as AppApplication)
                                .showCommonDailog(this@RegisterActivity,
                                    getString(R.string.txt_session_expired),
                                    getString(R.string.txt_please_login_again_for_continue),
                                    "sessionExpired")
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
            })
            mRequestQueue.add<JSONObject>(request)
        } catch (e: Exception) {
            e.printStackTrace()
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }

    }

    /**
     * API call to send the sign-up OTP
     *
     * @param mToken token returned by the sign-up api.
     * @param userData user account details.
     */

    private fun callSendSignUpOtpApi(mToken: String, userData: JSONObject) {

        val mUrl = "https://" + mDomainName + mSession?.getHostingPath() + Config.POST_SIGN_UP_OTP_API
        try {

            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            val data = JSONObject()
            data.put("token", mToken)
            data.put("stepNo", 2)

            val request = JsonObjectRequest(Request.Method.POST, mUrl, data,
                    Response.Listener<JSONObject> { response ->
                        loading_spinner.hide()
                        btn_sign_up.text = getString(R.string.sign_up_btn_txt)


                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        try {
                            if (response.optInt("status") == 0) {
                                val result = response.optJSONObject("result")
                                val mMobVerifyIntent = Intent(applicationContext, MobileVerificationActivity::class.java)
                                // Navigation happens only when result is present; a status-0
                                // response without it leaves the user on this screen with the
                                // button restored.
                                if (result != null) {
                                    mMobVerifyIntent.putExtra("result", result.toString())
                                    // userData is the same JSON built in callSignUpApi, serialized
                                    // so the next screen can read the email, phone, name, PAN and
                                    // password.
                                    mMobVerifyIntent.putExtra("userData", userData.toString())
                                    mMobVerifyIntent.putExtra("token", mToken)
                                    mMobVerifyIntent.putExtra("logoPath", mLogoPath)
                                    // The password is taken again from the confirmation field,
                                    // which validation already required to equal the password
                                    // field.
                                    mMobVerifyIntent.putExtra("pass", et_confirm_password.text.toString())
                                    mMobVerifyIntent.putExtra("domain_name", mDomainName)
                                    // The session is marked as having shown the intro before the
                                    // verification screen opens.
                                    mSession?.setHasFirstTimeAppIntroLaunched(true)
                                    startActivity(mMobVerifyIntent)
                                }
                            } else {

                                loading_spinner.hide()
                                btn_sign_up.text = getString(R.string.sign_up_btn_txt)


                                UtilityKotlin.showSnack(
                                    window.decorView.findViewById(android.R.id.content),
                                    ContextCompat.getColor(
                                        this,
                                        R.color.errorColor
                                    ),
                                    response.optString("message"),
                                    ContextCompat.getColor(
                                        this,
                                        R.color.white
                                    ), "OK", this)

                            }

                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    }, Response.ErrorListener { error ->
                loading_spinner.hide()
                btn_sign_up.text = getString(R.string.sign_up_btn_txt)


                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                // The error handling matches callSignUpApi: the server's "error" text, or the
                // no-internet message, or nothing.
                if (error.networkResponse != null && error.networkResponse.data != null) {


                    val volleyError = VolleyError(String(error.networkResponse.data))
                    try {
                        if (volleyError!!.message != null) {

                            UtilityKotlin.showSnack(
                                window.decorView.findViewById(android.R.id.content),
                                ContextCompat.getColor(this, R.color.errorColor),
                                JSONObject(volleyError.message!!).optString("error"),
                                ContextCompat.getColor(
                                    this,
                                    R.color.white
                                ), "OK", this)

                        }
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }

                }else if(error is NoConnectionError){

                    UtilityKotlin.showSnack(
                        btn_sign_up,
                        ContextCompat.getColor(
                            this,
                            R.color.errorColor
                        ),
                        getString(R.string.no_internet),
                        ContextCompat.getColor(this, R.color.white),
                        "OK",
                        this)
                }

            })

            request.setRetryPolicy(object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    runOnUiThread {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        if (error.networkResponse?.statusCode == 401) {
                            (application as AppApplication)
                                .showCommonDailog(this@RegisterActivity,
                                    getString(R.string.txt_session_expired),
                                    getString(R.string.txt_please_login_again_for_continue),
                                    "sessionExpired")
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
            })
            mRequestQueue.add<JSONObject>(request)
        } catch (e: Exception) {
            // Exceptions while building this request are only logged.
            e.printStackTrace()
        }

    }

    /**
     * After the default back handling, it resets spinner, button visibility and touch blocking,
     * undoing whatever a pending request left set.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        loading_spinner.visibility = View.GONE
        btn_sign_up.visibility = View.VISIBLE
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_sign_up -> validateFormFields()
            // The back icon calls the superclass handler directly, so the reset steps in this
            // class's onBackPressed are skipped on that path.
            R.id.iv_back_sign_up -> super.onBackPressed()
        }
    }

    /**
     * Looks up KYC details for one PAN. It wraps the value in a list, then a HashSet passed to
     * Utils.convert, and sends the elements as a JSON array under "panNo".
     */
    private fun callVerifyPanApi(mPan:String) {
        progressBar.show(this, "Please wait...", R.drawable.ic_form_submit)
        val txtViewPANStatus = findViewById<TextView>(R.id.tv_error_pan)
        // Unlike the sign-up calls, this dereferences the session with !!, so it depends on
        // onCreate having set mSession.
        val url = "https://" + mDomainName + mSession!!.getHostingPath() + Config.POST_CHECK_PAN_KYC_API

        val lstPanNo = mutableListOf(mPan)
        val panNosArray = Utils.convert(HashSet(lstPanNo))
        val lstPanNosArray = JSONArray()
        for (str in panNosArray) {
            lstPanNosArray.put(str)
        }
        val body = JSONObject()
        body.putOpt("panNo", lstPanNosArray)

        val request = JsonObjectRequest(Request.Method.POST, url, body,
                Response.Listener<JSONObject> { response ->
                    progressBar.dialog.dismiss()
                    try {
                        // Only the first entry of result.data is used. A non-zero status
                        // re-enables the PAN field and toasts the server's message.
                        if (response.optInt("status") == 0) {
                            val result = response.optJSONObject("result")
                            var jsonArray: JSONArray = JSONArray()
                            if (result != null)
                                jsonArray = result.optJSONArray("data")
                            if (jsonArray.length() > 0) {

                                val dataJsonObj = jsonArray.get(0) as JSONObject
                                mPanNo = dataJsonObj.optString("panNo")
                                mKycStatus = dataJsonObj.optString("Kyc_Status")

                                // The server-side name is applied only when AppName exists, is
                                // non-empty and is not the literal text "null", ignoring case;
                                // otherwise the typed name stays.
                                if (dataJsonObj.has("AppName") && !TextUtils.isEmpty(dataJsonObj.optString("AppName"))
                                        && !dataJsonObj.optString("AppName").equals("null", ignoreCase = true)) {
                                    et_user_name.setText(dataJsonObj.optString("AppName"))
                                }

                            } else {
                                // No data for this PAN: the earlier PAN's status is dropped, its
                                // label cleared and the name left free to type.
                                mKycStatus = ""
                                txtViewPANStatus.text = ""
                                et_user_name.isEnabled = true
                            }

                            // The KYC status strings come from the first entry of the lookup
                            // result. "0" locks the name field so the server-supplied name stays
                            // as filled in; "-1" unlocks it for manual entry. Any other value
                            // leaves the label and field as they were.
                            if (mKycStatus == "0") {
                                txtViewPANStatus.text = "KYC Verified"
                                txtViewPANStatus.visibility = View.VISIBLE
                                et_user_name.isEnabled = false;
                            } else if (mKycStatus == "-1") {
                                txtViewPANStatus.text = "KYC Not Verified";
                                txtViewPANStatus.setTextColor(Color.RED)
                                txtViewPANStatus.visibility = View.VISIBLE
                                et_user_name.isEnabled = true;
                            }

                        } else {
                            et_user_PAN.isEnabled = true
                            Toast.makeText(this, response.optString("message"), Toast.LENGTH_LONG).show()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error ->
                    progressBar.dialog.dismiss()
                    // The PAN field is re-enabled on every network error. Error text is shown as a
                    // Toast here rather than a snack.
                    et_user_PAN.isEnabled = true
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        val volleyError = VolleyError(String(error.networkResponse.data))
                        try {
                            if (volleyError.message != null) {
                                Toast.makeText(this, JSONObject(volleyError.message!!).optString("error"), Toast.LENGTH_LONG).show()
                            }
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }

                    }else if(error is NoConnectionError){
                        Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
                    }

                })

        // Unlike the sign-up policies, this one does not clear touch blocking, since the PAN
        // lookup never sets it. It only shows the dialog on a 401, then rethrows.
        request.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(this@RegisterActivity, resources.getString(R.string.txt_session_expired), resources.getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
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
        // Each qualifying PAN edit queues another lookup on the shared queue. Their listeners all
        // write the same fields, so the last response to arrive decides the final state.
        mRequestQueue.add(request)
    }


}
