/*
 * Sends a Volley string request with headers built from the fragment's session: a fixed
 * User-Agent, a session cookie from the token and id, and a Referer. Results and errors go to the
 * listeners given.
 */
package lorvabex.common.onboarding

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class MfuTempDataStringRequest(private val url: String, private val fragment: Step5FatcaFragment, listener1: Response.Listener<String>, listener: Response.ErrorListener) : StringRequest(url, listener1, listener) {

    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String> {
        val params = java.util.HashMap<String, String>()
        params["User-Agent"] = "MintApp"
        params["cookie"] = "connect.sid=" + fragment.mSession?.serverToken + "; c_ux=" + fragment.mSession?.serverTokenID
        params["Referer"] = "https://${fragment.mSession!!.userBrokerDomain}${fragment.mSession!!.hostingPath}".replace("api/", "")

        return params
    }
}
