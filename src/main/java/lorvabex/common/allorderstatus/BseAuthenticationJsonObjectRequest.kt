/*
 * Sends a JSON body by POST through Volley, taking its request headers from
 * UtilityKotlin.returnHeaderAfterLogin applied to the owning BseOrderStatusActivity's mSession.
 */
package lorvabex.common.allorderstatus

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import lorvabex.utils.UtilityKotlin

import org.json.JSONObject

class BseAuthenticationJsonObjectRequest(
    url: String?,
    jsonRequest: JSONObject?,
    activity: BseOrderStatusActivity,
    listener: Response.Listener<JSONObject?>?,
    errorListener: Response.ErrorListener?
) : JsonObjectRequest(Method.POST, url, jsonRequest, listener, errorListener) {
    private val activity: BseOrderStatusActivity
    /**
     * Volley asks for headers when it sends the request, so mSession is read then, not at
     * construction.
     */
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        return UtilityKotlin.returnHeaderAfterLogin(activity.mSession)
    }

    init {
        this.activity = activity
    }
}
