/*
 * Sends a GET for the NSE bank list with the session cookies, a fixed User-Agent and a Referer,
 * all read from the NseMandateFormActivity's mSession each time Volley asks for headers.
 */
package lorvabex.client.fragments.mandate

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * GET for the investor's NSE bank list, with the cookies of the form screen's session.
 */
class BankListRequest(private val url: String, private val activity: NseMandateFormActivity, listener: Response.Listener<String>?, listener1: Response.ErrorListener?) : StringRequest(Request.Method.GET, url, listener, listener1) {

    override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["User-Agent"] = "MintApp"
        // A null session or token is written into the cookie as the text "null".
        headers["cookie"] =
            "connect.sid=" + activity.mSession?.serverToken + "; " + "c_ux=" + activity.mSession?.serverTokenID
        // mSession must be set before Volley reads the headers, or the !! throws. The Referer is
        // the base URL with every "api/" removed, so a hostingPath of "/app/api/" gives a Referer
        // ending in "/app/".
        val baseUrl = "https://" + activity.mSession!!.userBrokerDomain
            .toString() + activity.mSession!!.hostingPath
        headers["Referer"] = baseUrl.replace("api/", "")
        return headers
    }
}
