/*
 * Posts objectMain as a JSON body to requestUrl, and Volley parses the reply into a JSONObject.
 * Its headers match those of the GET requests in this package: User-Agent, session cookie and
 * Referer.
 */
package lorvabex.common.nfo.transaction

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class PurchaseNseJsonRequest(
    private val requestUrl: String,
    private val objectMain: JSONObject,
    private val activity: NfoNseTransactionActivity,
    listener: Response.Listener<JSONObject?>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(Method.POST, requestUrl, objectMain, listener, errorListener) {
    override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["User-Agent"] = "MintApp"
        headers["cookie"] = "connect.sid=" + activity.mSession?.serverToken + "; c_ux=" + activity.mSession?.serverTokenID
        headers["Referer"] = ("https://" + activity.mSession!!.userBrokerDomain
            .toString() + activity.mSession!!.getHostingPath()).replace("api/", "")
        return headers
    }
}
