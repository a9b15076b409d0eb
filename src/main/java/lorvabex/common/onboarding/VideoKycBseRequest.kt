/*
 * Posts a JSON body with the same session-derived headers as the other onboarding requests; the
 * class is open, so a subclass inherits this header logic unless it overrides getHeaders.
 */
package lorvabex.common.onboarding

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

open class VideoKycBseRequest(
    private val url: String,
    private val jsonObject: JSONObject,
    private val activity: OnBoardingActivity,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(
    Method.POST, url, jsonObject, listener,
    errorListener
) {

    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        // The map is rebuilt on each call, so the cookie and Referer reflect mSession as it stands
        // at the time of that call.
        val map: MutableMap<String, String> = HashMap()
        map["User-Agent"] = "MintApp"
        map["cookie"] =
            "connect.sid=" + activity.mSession?.serverToken + "; c_ux=" + activity.mSession?.serverTokenID
        map["Referer"] = "https://${activity.mSession!!.userBrokerDomain.toString()}${activity.mSession!!.hostingPath}".replace("api/","")

        return map
    }
}
