/*
 * Sends a Volley GET whose response arrives as a String, with headers built by
 * UtilityKotlin.returnHeaderAfterLogin from the BseOrderStatusActivity's mSession.
 */
package lorvabex.common.allorderstatus

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import lorvabex.utils.UtilityKotlin

class BseGetUccHolderListStringRequest(
    url: String?,
    activity: BseOrderStatusActivity,
    listener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.GET, url, listener, errorListener) {

    private val activity: BseOrderStatusActivity

    /**
     * Called by Volley at send time, so it uses the session value current at that moment.
     */
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        return UtilityKotlin.returnHeaderAfterLogin(activity.mSession)
    }

    init {
        this.activity = activity
    }
}
