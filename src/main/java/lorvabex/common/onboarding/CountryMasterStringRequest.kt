/*
 * Sends a Volley string request whose headers come from the fragment's session: a fixed
 * User-Agent, a cookie built from the session token and id, and a Referer. The response and any
 * error go to the two listeners passed in.
 */
package lorvabex.common.onboarding

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.util.HashMap

class CountryMasterStringRequest(private val url: String, private val fragment: Step5FatcaFragment, listener1: Response.Listener<String>, listener: Response.ErrorListener) : StringRequest(url, listener1, listener) {

    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params["User-Agent"] = "MintApp"
        params["cookie"] = "connect.sid=" + fragment.mSession?.serverToken + "; c_ux=" + fragment.mSession?.serverTokenID
        params["Referer"] = "https://${fragment.mSession!!.userBrokerDomain}${fragment.mSession!!.hostingPath}".replace("api/", "")

        return params
    }
}
