/*
 * POSTs a JSON body through Volley and delivers a JSONObject response, with headers from
 * UtilityKotlin.returnHeaderAfterLogin applied to the MfuTransactionActivity's mSession.
 */
package lorvabex.common.alltransactions

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import lorvabex.utils.UtilityKotlin

import org.json.JSONObject

class MfuPlacePurchaseOrderJsonObjectRequest(
    url: String?,
    jsonRequest: JSONObject?,
    activity: MfuTransactionActivity,
    listener: Response.Listener<JSONObject?>?,
    errorListener: Response.ErrorListener?
) : JsonObjectRequest(Method.POST, url, jsonRequest, listener, errorListener) {

    private val activity: MfuTransactionActivity

    /**
     * Volley calls this when sending, so the session is read then, and the !! throws
     * NullPointerException if it is null.
     */
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        return UtilityKotlin.returnHeaderAfterLogin(activity.mSession!!)
    }

    init {
        this.activity = activity
    }
}
