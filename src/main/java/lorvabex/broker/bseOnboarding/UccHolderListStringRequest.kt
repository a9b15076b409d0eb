/*
 * Sends a Volley GET for a string response, with headers built from step5's session: a fixed user
 * agent, a cookie pairing serverToken and serverTokenID, and a Referer.
 */
package lorvabex.broker.bseOnboarding

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class UccHolderListStringRequest(private val url: String,private val step5: Step5FatcaBrokerBse, listener: Response.Listener<String>?, listener1: Response.ErrorListener?) : StringRequest(Request.Method.GET, url, listener, listener1) {

    override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["User-Agent"] = "MintApp"
        headers["cookie"] =
            "connect.sid=" + step5.mSession?.serverToken + "; " + "c_ux=" + step5.mSession?.serverTokenID
        val baseUrl = "https://" + step5.mSession!!.userBrokerDomain
            .toString() + step5.mSession!!.hostingPath
        headers["Referer"] = baseUrl.replace("api/", "")
        return headers
    }
}
