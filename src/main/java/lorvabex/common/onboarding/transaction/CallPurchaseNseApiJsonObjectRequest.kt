/*
 * Posts a JSON body and passes the parsed JSON reply to the listener, with session cookie and
 * Referer headers built from the activity's mSession.
 */
package lorvabex.common.onboarding.transaction

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class CallPurchaseNseApiJsonObjectRequest(
    private val url: String,
    private val objectMain: JSONObject,
    private val activity: OnBoardNewNseTransactionActivity,
    listener: Response.Listener<JSONObject>,
    listener1: Response.ErrorListener
) : JsonObjectRequest(Request.Method.POST, url, objectMain, listener, listener1) {

    override fun getHeaders() = hashMapOf(
        "User-Agent" to "MintApp",
        "cookie" to "connect.sid=${activity.mSession?.serverToken}; c_ux=${activity.mSession?.serverTokenID}",
        "Referer" to "https://${activity.mSession!!.userBrokerDomain}${activity.mSession!!.hostingPath}".replace(
            "api/",""
        )
    )
}
