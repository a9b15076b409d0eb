/*
 * Starts email verification during sign-up. onCreate reads the token, password, host and logo path
 * from the launching Intent, falling back to the session for host and logo, then wires the two
 * clicks. Tapping the verify button posts the token with step number 3 to the sign-up OTP endpoint
 * and blocks touches until Volley answers. A status of 0 with a result object opens
 * EmailVerificationActivity, which receives the result and every value read here. Other outcomes
 * show a snackbar or, on a 401 seen by the retry hook, a session-expired dialog.
 */
package lorvabex.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin

import kotlinx.android.synthetic.main.activity_initiate_emailverification.*

import org.json.JSONException
import org.json.JSONObject

class InitiateEmailVerification : AppCompatActivity(),View.OnClickListener {

    private var mSession:AppSession? = null

    private var mEmailVerificationToken:String = ""
    private var mDomainName:String = "" // Host used for the sign-up OTP API call.
    private var mLogoPath:String = ""
    /**
     * Not sent in the request; it is only forwarded to the next screen.
     */
    private var mPass:String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_initiate_emailverification)

        mSession=AppSession.getInstance(this)

        // Order matters: the session must be set first, because the fallbacks in getDataFromBundle
        // dereference it with !!.
        getDataFromBundle()
        setListener()

    }

    private fun getDataFromBundle() {
        val intent=intent
        // Each extra is read only when its key is present. The !! still throws if the key holds a
        // null or non-String value.
        if (intent!=null && intent.hasExtra("token")){
            mEmailVerificationToken=intent.getStringExtra("token")!!
        }
        if (intent!=null && intent.hasExtra("domain_name")){
            mDomainName=intent.getStringExtra("domain_name")!!
        }
        else{
            // Without a "domain_name" extra, the request host comes from the session's broker
            // domain.
            mDomainName= mSession!!.userBrokerDomain
        }
        if (intent!=null && intent.hasExtra("logoPath")){
            // The string template turns a null extra into the text "null" instead of throwing.
            mLogoPath="${intent.getStringExtra("logoPath")}"
        }
        else{
            mLogoPath= mSession!!.appLogo
        }
        if (intent!=null && intent.hasExtra("pass")){
            mPass=intent.getStringExtra("pass")!!
        }
    }

    private fun setListener() {

        button5.setOnClickListener(this)
       imageView7.setOnClickListener(this)
    }

    private fun callSendSignUpOtpApi(mToken: String){
        UtilityKotlin.hideKeyboard(this@InitiateEmailVerification,initial_email_verify_parent)
        pb_ini_mail.smoothToShow()
        // The label is cleared so the spinner shows in its place. Both listeners restore it.
        button5.text=""
        // Block touches while the request is running
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        // The endpoint is built from the scheme, then the host, then the session's hosting path,
        // then the endpoint constant, with no separators added.
        val url = "https://"+mDomainName+ mSession!!.hostingPath+Config.POST_SIGN_UP_OTP_API
        try {
            val jsonObject = JSONObject()
            jsonObject.put("token", mToken)
            jsonObject.put("stepNo", 3)

            val jsonObjectRequest = JsonObjectRequest(
                Request.Method.POST, url, jsonObject,
                Response.Listener<JSONObject> { response ->
                    pb_ini_mail.hide()
                    button5.text=getString(R.string.verify_email)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    try {

                        // optInt returns 0 when "status" is missing or not numeric, so such a
                        // response takes the success branch.
                        if (response.optInt("status")==0){
                            val jsonObject=response.optJSONObject("result")
                            val intent= Intent(applicationContext,EmailVerificationActivity::class.java)

                            // If "result" is absent, nothing happens: there is no navigation and
                            // no message.
                            if (jsonObject!=null) {
                                intent.putExtra("result", jsonObject.toString())
                                intent.putExtra("token",mToken)
                                intent.putExtra("pass", mPass)
                                intent.putExtra("logoPath",mLogoPath)
                                intent.putExtra("domain_name", mDomainName)
                                startActivity(intent)
                            }
                        }
                        else{
                            // For a non-zero status, the server's "message" text is shown.
                            // optString yields an empty string if the key is missing.
                            UtilityKotlin.showSnack(window.decorView.findViewById<View>(android.R.id.content), ContextCompat.getColor(this,R.color.errorColor),response.optString("message"),ContextCompat.getColor(this,R.color.white),"OK",this)
                        }

                    }
                    catch (e:Exception){
                        // Failures while building the Intent or snackbar are only logged.
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error ->
                    pb_ini_mail.hide()
                    button5.text=getString(R.string.verify_email)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    // The raw error body is decoded with the platform default charset, wrapped in
                    // a VolleyError only to carry it as the message, then parsed as JSON to show
                    // its "error" field. Errors with neither a body nor a NoConnectionError type
                    // restore the UI and show nothing.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        val serverError = VolleyError(String(error.networkResponse.data))
                        try {
                            if(serverError.message != null) {
                                val errorObject = JSONObject(serverError.message!!)
                                UtilityKotlin.showSnack(window.decorView.findViewById<View>(android.R.id.content), ContextCompat.getColor(this,R.color.errorColor),errorObject.optString("error"),ContextCompat.getColor(this,R.color.white),"OK",this)
                            }
                        }
                        catch (e: JSONException) {
                            // A body that is not JSON is logged, and no message is shown.
                            e.printStackTrace()
                        }

                    }
                    else if (error is NoConnectionError){
                        // The snackbar is anchored to this screen's own button (btn_sign_up is not in
                        // this layout).
                        UtilityKotlin.showSnack(button5,ContextCompat.getColor(this,R.color.errorColor), getString(R.string.no_internet),ContextCompat.getColor(this,R.color.white),"OK",this)
                    }

                }
            )

            // Custom retry policy. Volley's network dispatcher calls retry() on timeout, auth and
            // server errors; this retry() rethrows the error, so Volley delivers it to the error
            // listener instead of resending. The attempt uses a 50000 ms timeout.
            jsonObjectRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    // Each attempt waits up to 50 seconds.
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    // Touches are re-enabled and the dialog shown on the main thread (retry() runs
                    // on Volley's network thread). networkResponse is null on a timeout, so the
                    // 401 check dereferences it only when a response exists.
                    runOnUiThread {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                        // Only a 401 shows the dialog. Other statuses reach the error listener's
                        // snackbar path.
                        if (error.networkResponse?.statusCode == 401) {
                            (application as AppApplication)
                                .showCommonDailog(
                                    this@InitiateEmailVerification,
                                    getString(R.string.txt_session_expired),
                                    getString(R.string.txt_please_login_again_for_continue),
                                    "sessionExpired"
                                )
                        }
                    }
                    // Rethrowing stops Volley from resending and hands the error to the error
                    // listener.
                    throw error
                }

            }
            // A new request queue is created on every tap.
            Volley.newRequestQueue(this).add(jsonObjectRequest)
        }
        catch (e:Exception){
            // Only the touch block is undone here. The spinner and the cleared button label set
            // above stay as they are.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            e.printStackTrace()
        }


    }

    override fun onBackPressed() {
        super.onBackPressed()
        // These resets run after super.onBackPressed(), so they apply to the screen as it leaves.
        pb_ini_mail.visibility= View.GONE
        button5.visibility= View.VISIBLE
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.button5->{
                // Touches are blocked while a request runs, so another tap cannot start a second
                // call until a listener clears the flag.
                callSendSignUpOtpApi(mEmailVerificationToken)
            }
            // Only these two ids are handled. A click from any other view falls through the when
            // and does nothing.
            R.id.imageView7->{
                finish()
            }
        }

    }

}
