/*
 * Posts jsonObject as a JSON body to url through Volley, with a fixed user agent, a session cookie
 * and a Referer built from the activity's session.
 */
package lorvabex.broker.bseOnboarding

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import org.json.JSONObject

class VideoKycBseJsonObjectRequest(private val url: String, private val jsonObject: JSONObject, private val activity: BrokerBseOnBoardingActivity, listener: Response.Listener<JSONObject?>?, listener1: Response.ErrorListener?) : JsonObjectRequest(Request.Method.POST,url, jsonObject, listener, listener1) {


    override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["User-Agent"] = "MintApp"
        headers["cookie"] =
            "connect.sid=" + activity.mSession?.serverToken + "; " + "c_ux=" + activity.mSession?.serverTokenID
        val baseUrl = "https://" + activity.mSession!!.userBrokerDomain
            .toString() + activity.mSession!!.hostingPath
        // replace strips every "api/" occurrence, so for a hosting path of /app/api/ the Referer
        // ends in /app/.
        headers["Referer"] = baseUrl.replace("api/", "")
        return headers
    }

}
