/*
 * POSTs the NSE mandate JSON. It builds the cookie, User-Agent and Referer headers from
 * NseMandateFormActivity's mSession each time Volley asks for them.
 */
package lorvabex.client.fragments.mandate

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import org.json.JSONObject

/**
 * POSTs the NSE mandate form, with the cookies and Referer of the form screen's session.
 */
class MandateSubmitRequest(private val url: String, private val mandateJson: JSONObject, private val activity: NseMandateFormActivity, listener: Response.Listener<JSONObject>?, listener1: Response.ErrorListener?) : JsonObjectRequest(Request.Method.POST, url, mandateJson, listener, listener1) {
    override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["User-Agent"] = "MintApp"
        // A null session or token appears in the cookie as the text "null".
        headers["cookie"] =
            "connect.sid=" + activity.mSession?.serverToken + "; " + "c_ux=" + activity.mSession?.serverTokenID
        // mSession must be set when headers are read, or the !! throws. Every "api/" is removed,
        // so a hostingPath of "/app/api/" yields a Referer ending in "/app/".
        val baseUrl = "https://" + activity.mSession!!.userBrokerDomain
            .toString() + activity.mSession!!.hostingPath
        headers["Referer"] = baseUrl.replace("api/", "")
        return headers
    }
}
