/*
 * Sends a POST request whose body is the given JSON object, adding headers built from the
 * activity's session when Volley dispatches the request, so they reflect the session at that
 * moment.
 */
package lorvabex.common.factsheet.transaction

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import org.json.JSONObject

class CallPurchaseNseApiJsonObjectRequest(private val url: String, private val objectMain: JSONObject, private val activity: FactNewNseTransactionActivity, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) : JsonObjectRequest(Method.POST, url, objectMain, listener, errorListener) {
    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        headers["User-Agent"] = "MintApp"
        headers["cookie"] = "connect.sid=" + activity.mSession?.serverToken + "; c_ux=" + activity.mSession?.serverTokenID
        headers["Referer"] = ("https://" + activity.mSession!!.userBrokerDomain + "${activity.mSession!!.hostingPath}").replace("api/", "")
        return headers
    }
}
