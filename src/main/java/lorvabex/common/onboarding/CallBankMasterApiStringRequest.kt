/*
 * A GET through StringRequest's two-listener constructor, with User-Agent, session cookie and
 * Referer built on each header read from Step4BankDetailFragment's mSession.
 */
package lorvabex.common.onboarding

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.util.HashMap

/**
 * Volley GET for the bank list, sending the session cookies taken from the fragment's session.
 */
class CallBankMasterApiStringRequest(private val url: String, private val fragment: Step4BankDetailFragment, listener1: Response.Listener<String>, listener: Response.ErrorListener) : StringRequest(url, listener1, listener) {

    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params["User-Agent"] = "MintApp"
        // With serverToken m and serverTokenID n, this yields "connect.sid=m; c_ux=n".
        params["cookie"] = "connect.sid=" + fragment.mSession?.serverToken + "; c_ux=" + fragment.mSession?.serverTokenID
        params["Referer"] = "https://${fragment.mSession!!.userBrokerDomain}${fragment.mSession!!.hostingPath}".replace("api/", "")
        return params
    }
}
