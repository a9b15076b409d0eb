/*
 * Posts a JSON body to a fixed URL, sending User-Agent, a cookie built from mSession's token pair,
 * and a Referer with 'api/' stripped.
 */
package lorvabex.common.onboarding

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class SubmitBseRequest(
    private val url: String,
    private val jsonObject: JSONObject,
    private val activity: OnBoardingActivity,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(
    Method.POST, url, jsonObject, listener,
    errorListener
) {
    override fun getHeaders(): Map<String, String> {
        // A fresh map is built on every call, so header values follow the current session rather
        // than the one present at construction.
        val map: MutableMap<String, String> = HashMap()
        map["User-Agent"] = "MintApp"
        map["cookie"] =
            "connect.sid=" + activity.mSession?.serverToken + "; c_ux=" + activity.mSession?.serverTokenID
        map["Referer"] = "https://${activity.mSession!!.userBrokerDomain.toString()}${activity.mSession!!.hostingPath}".replace("api/","")

        return map
    }
}
