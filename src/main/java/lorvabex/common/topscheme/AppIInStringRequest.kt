/*
 * Issues a GET through Volley and delivers the reply body as a String. getHeaders adds a fixed
 * User-Agent and a cookie built from the activity's session, but sets no Referer.
 */
package lorvabex.common.topscheme

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class AppIInStringRequest(private val url: String, private val activity: FundPicksActivity, listener: Response.Listener<String>, listener1: Response.ErrorListener) : StringRequest(Method.GET, url, listener, listener1){
    override fun getHeaders(): Map<String, String> {
        val params: HashMap<String,String> = HashMap<String, String>()
        params["User-Agent"]= "MintApp"
        params["cookie"]="connect.sid=" + activity.mSession!!.serverToken + "; " +
                "c_ux=" + activity.mSession!!.serverTokenID
        return params
    }
}
