/*
 * Sends a GET with the NfoActivity session's cookies, a fixed User-Agent and a Referer built from
 * the broker domain and hosting path; mSession must be non-null when Volley reads headers.
 */
package lorvabex.common.nfo

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * GET whose headers are rebuilt from the activity's session each time Volley reads them.
 */
class ClientInfoStringRequest(private val url: String, private val activity: NfoActivity, listener: Response.Listener<*>, listener1: Response.ErrorListener) : StringRequest(Method.GET, url, listener as Response.Listener<String>, listener1){
    override fun getHeaders(): Map<String, String> {
        val params: HashMap<String,String> = HashMap<String, String>()
        params["User-Agent"]= "MintApp"
        // For serverToken x and serverTokenID y, the header reads "connect.sid=x; c_ux=y".
        params["cookie"]="connect.sid=" + activity.mSession!!.serverToken + "; " +
                "c_ux=" + activity.mSession!!.serverTokenID
        // Any "api/" in domain or path is removed, e.g. a path "/api/" gives "/".
        params["Referer"] = ("https://" + activity.mSession!!.userBrokerDomain + activity.mSession!!.hostingPath).replace("api/", "")
        return params
    }
}
