/*
 * Posts jsonObject to url through Volley as a JSON request, and supplies headers from the
 * activity's session each time Volley asks for them.
 */
package lorvabex.broker.bseOnboarding

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import org.json.JSONObject

class UccStepFourJsonObjectRequest(private val url:String, private val jsonObject: JSONObject, private val activity:BrokerBseOnBoardingActivity, listener: Response.Listener<JSONObject?>?, listener1: Response.ErrorListener?) : JsonObjectRequest(Request.Method.POST,url, jsonObject, listener, listener1){

    override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["User-Agent"] = "MintApp"
        headers["cookie"] =
            "connect.sid=" + activity.mSession?.serverToken + "; " + "c_ux=" + activity.mSession?.serverTokenID
        // The Referer is https plus the broker domain and hosting path, with every "api/" removed;
        // a null mSession throws here.
        val baseUrl = "https://" + activity.mSession!!.userBrokerDomain
            .toString() + activity.mSession!!.hostingPath
        headers["Referer"] = baseUrl.replace("api/", "")
        return headers
    }

}
