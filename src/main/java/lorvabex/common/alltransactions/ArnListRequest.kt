/*
 * Sends a GET whose headers come from UtilityKotlin.returnHeaderAfterLogin, using the
 * MfuTransactionActivity's mSession at the time Volley reads them.
 */
package lorvabex.common.alltransactions

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import lorvabex.utils.UtilityKotlin

/**
 * GET with the logged-in session headers of the MFU purchase screen.
 */
class ArnListRequest(
    url: String?,
    private val activity: MfuTransactionActivity,
    listener: Response.Listener<String>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.GET, url, listener, errorListener) {

    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        // The session is read when Volley asks for headers, so the session current at send time is
        // the one used, not the one at construction.
        return UtilityKotlin.returnHeaderAfterLogin(activity.mSession)
    }
}
