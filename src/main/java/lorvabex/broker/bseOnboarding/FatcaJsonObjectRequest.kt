/*
 * Posts fatcaJson as the JSON body through Volley, adding the same user agent, session cookie and
 * Referer headers as the other requests here. All of them are read from step5's session when the
 * headers are built.
 */
package lorvabex.broker.bseOnboarding

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import org.json.JSONObject

class FatcaJsonObjectRequest(private val url:String,private val fatcaJson:JSONObject, private val step5: Step5FatcaBrokerBse, listener: Response.Listener<JSONObject>?, listener1: Response.ErrorListener?) : JsonObjectRequest(Request.Method.POST,url, fatcaJson, listener, listener1) {
    override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["User-Agent"] = "MintApp"
        headers["cookie"] =
            "connect.sid=" + step5.mSession?.serverToken + "; " + "c_ux=" + step5.mSession?.serverTokenID
        // A null mSession throws at this !!, so the request fails before any headers are returned.
        val baseUrl = "https://" + step5.mSession!!.userBrokerDomain
            .toString() + step5.mSession!!.hostingPath
        headers["Referer"] = baseUrl.replace("api/", "")
        return headers
    }
}
