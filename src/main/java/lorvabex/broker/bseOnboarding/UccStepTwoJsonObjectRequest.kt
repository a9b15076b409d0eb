/*
 * Posts jsonObject through Volley to the URL in url.element, which is fixed once the request is
 * constructed, and attaches headers from the activity's session.
 */
package lorvabex.broker.bseOnboarding

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import kotlin.jvm.internal.Ref

import org.json.JSONObject

class UccStepTwoJsonObjectRequest(private val url:Ref.ObjectRef<String>,private val jsonObject: JSONObject, private val activity: BrokerBseOnBoardingActivity, listener: Response.Listener<JSONObject?>?, listener1: Response.ErrorListener?) : JsonObjectRequest(Request.Method.POST,url.element, jsonObject, listener, listener1){

    override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["User-Agent"] = "MintApp"
        // The cookie joins serverToken as connect.sid and serverTokenID as c_ux, separated by ";
        // ".
        headers["cookie"] =
            "connect.sid=" + activity.mSession?.serverToken + "; " + "c_ux=" + activity.mSession?.serverTokenID
        // A null mSession throws at this !!, so header creation fails.
        val baseUrl = "https://" + activity.mSession!!.userBrokerDomain
            .toString() + activity.mSession!!.hostingPath
        headers["Referer"] = baseUrl.replace("api/", "")
        return headers
    }

}
