/*
 * Posts mNomineeJson as the JSON body through Volley, with user agent, session cookie and Referer
 * headers drawn from the activity's session on each getHeaders call.
 */
package lorvabex.broker.bseOnboarding

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import kotlin.jvm.internal.Ref

import org.json.JSONObject

/**
 * The URL comes from url.element at construction, so reassigning element afterwards leaves this
 * request's target unchanged.
 */
class UccStepThreeJsonObjectRequest(private val url:Ref.ObjectRef<String>, private val mNomineeJson: JSONObject, private val activity: BrokerBseOnBoardingActivity, listener: Response.Listener<JSONObject?>?, listener1: Response.ErrorListener?) : JsonObjectRequest(Request.Method.POST,url.element, mNomineeJson, listener, listener1) {

    override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["User-Agent"] = "MintApp"
        headers["cookie"] =
            "connect.sid=" + activity.mSession?.serverToken + "; " + "c_ux=" + activity.mSession?.serverTokenID
        val baseUrl = "https://" + activity.mSession!!.userBrokerDomain
            .toString() + activity.mSession!!.hostingPath
        // Every "api/" is removed from the Referer.
        headers["Referer"] = baseUrl.replace("api/", "")
        return headers
    }
}
