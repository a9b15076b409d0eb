/*
 * The headers are rebuilt from the activity's session each time Volley asks for them. As a result,
 * the cookie and Referer reflect the session as it stands when the request goes out, not when it
 * was created.
 */
package lorvabex.common.onboarding.profile

import com.android.volley.Request.Method
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.util.HashMap

/**
 * GET string request for the NSE broker profile API, sent with the session headers
 */
class NseBrokerProfileApiRequest(
    val requestUrl: String,
    private val activity: ChooseOnBoardNseProfileActivity,
    listener: Response.Listener<String>?,
    listener1: Response.ErrorListener?
) :
    StringRequest(Method.GET, requestUrl, listener, listener1) {

    override fun getHeaders(): MutableMap<String, String> {
        val headersParams = HashMap<String, String>()

        headersParams["User-Agent"] = "MintApp"
        headersParams["cookie"] =
            "connect.sid=" + activity.mSession?.serverToken + "; c_ux=" + activity.mSession?.serverTokenID

        headersParams["Referer"] =
            ("https://" + activity.mSession!!.userBrokerDomain + activity.mSession!!.hostingPath).replace("api/", "")
        return headersParams
    }
}
