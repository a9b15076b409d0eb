/*
 * Carries a BSE step-one POST whose headers match the KYC lookup's: a fixed User-Agent, the
 * session cookies and a Referer. The session is read from the activity each time the headers are
 * built.
 */
package lorvabex.common.onboarding

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

/**
 * Posts the BSE step-one JSON with session cookies and a Referer built from the session.
 */
open class UccStepOneJsonRequest(
    private val url: String,
    private val jsonObject: JSONObject,
    private val activity: OnBoardingActivity,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(Method.POST, url, jsonObject, listener, errorListener) {

    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val map: MutableMap<String, String> = HashMap()
        map["User-Agent"] = "MintApp"
        map["cookie"] =
            "connect.sid=" + activity.mSession?.serverToken + "; c_ux=" + activity.mSession?.serverTokenID
        map["Referer"] = "https://${activity.mSession!!.userBrokerDomain}${activity.mSession!!.hostingPath}".replace("api/", "")
        return map
    }
}
