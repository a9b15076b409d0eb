/*
 * Posts the json body through Volley and hands the parsed JSONObject reply to listener and any
 * failure to listener1. The headers are built from the session held by the given
 * FundPicksActivity.
 */
package lorvabex.common.topscheme

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class AddToFavJsonRequest(private val url: String, private val json: JSONObject, private val activity: FundPicksActivity, listener: Response.Listener<JSONObject>, listener1: Response.ErrorListener) : JsonObjectRequest(Method.POST, url, json, listener, listener1) {


    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["User-Agent"] = "MintApp"
        params["cookie"] = "connect.sid=" + activity.mSession!!.serverToken + "; " + "c_ux=" + activity.mSession!!.serverTokenID
        params["Referer"] = ("https://" + activity.mSession!!.userBrokerDomain + activity.mSession!!.hostingPath).replace("api/", "")
        return params
    }

}
