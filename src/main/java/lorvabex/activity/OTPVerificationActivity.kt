/*
 * Completes a log-in that AUTHENTICATION answered with a token: the user types the OTP, and the
 * same endpoint is called again with the token and OTP in place of user name and password.
 * Headers, cookie capture, retry policy and error display come from LoginActivity's companion, so
 * both steps treat the session alike. A successful reply goes through LoginActivity.onLoggedIn,
 * which opens the home and clears the task, this screen included.
 */
package lorvabex.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin

import kotlinx.android.synthetic.main.activity_otp_verification.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Second step of a log-in when AUTHENTICATION answers with a token (extras "token", "mobile"):
 * the OTP sent to the mobile goes back to AUTHENTICATION with the token, and the reply logs the
 * user in like a password log-in (LoginActivity.onLoggedIn).
 */
class OTPVerificationActivity : AppCompatActivity() {

    var mSession: AppSession? = null
    private var mToken = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_verification)
        mSession = AppSession.getInstance(this)
        // Without the extra the token is "", and it is still sent.
        mToken = intent.getStringExtra("token") ?: ""
        tv_otp_mobile.text = intent.getStringExtra("mobile") ?: ""
        btn_verify_login_otp.setOnClickListener { validateOtp() }
        iv_back_otp.setOnClickListener { finish() }
    }

    private fun validateOtp() {
        UtilityKotlin.hideKeyboard(this, btn_verify_login_otp)
        val otp = et_login_otp.text.toString().trim()
        // The OTP is trimmed and needs at least six characters. Longer input is sent as typed, and
        // non-digits are not rejected here.
        if (otp.length < 6) {
            UtilityKotlin.onSnackFailureWithoutAction(btn_verify_login_otp, "Please enter OTP", this)
        } else {
            verifyOtp(otp)
        }
    }

    private fun verifyOtp(otp: String) {
        pb_login_otp.smoothToShow()
        // The label is cleared while the indicator shows; both listeners restore it.
        btn_verify_login_otp.text = ""
        val mUrl = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.AUTHENTICATION
        val request = object : StringRequest(Method.POST, mUrl, Response.Listener { response ->
            pb_login_otp.hide()
            btn_verify_login_otp.text = getString(R.string.verify)
            try {
                val json = JSONObject(response)
                val result = json.optJSONObject("result")
                if (json.optInt("status") == 0 && result != null) {
                    LoginActivity.onLoggedIn(this, result)
                } else {
                    // A failing status shows the server's message and leaves the screen open for
                    // another try.
                    UtilityKotlin.onSnackFailure(btn_verify_login_otp, json.optString("message"), this)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            pb_login_otp.hide()
            btn_verify_login_otp.text = getString(R.string.verify)
            LoginActivity.showVolleyError(this, btn_verify_login_otp, error)
        }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // Only the token and OTP are sent, as form fields.
                params["token"] = mToken
                params["otp"] = otp
                return params
            }

            override fun getHeaders(): Map<String, String> = LoginActivity.loginHeaders(mSession!!)

            override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                // Cookies from this reply overwrite those saved in the first step, before the
                // listener runs.
                LoginActivity.saveCookies(mSession!!, response)
                return super.parseNetworkResponse(response)
            }
        }
        // Sent once; a 401 also shows the session-expired dialog.
        request.retryPolicy = LoginActivity.noRetryPolicy(this)
        Volley.newRequestQueue(this).add(request)
    }
}
