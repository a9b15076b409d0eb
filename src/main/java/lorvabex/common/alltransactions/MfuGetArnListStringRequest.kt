/*
 * Sends a Volley GET to the URL held in a Ref and adds headers from
 * UtilityKotlin.returnHeaderAfterLogin applied to the MfuTransactionActivity's mSession.
 */
package lorvabex.common.alltransactions

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import lorvabex.utils.UtilityKotlin

import kotlin.jvm.internal.Ref

class MfuGetArnListStringRequest(
    url: Ref.ObjectRef<String?>,
    activity: MfuTransactionActivity,
    listener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.GET, url.element, listener, errorListener) {

    private val activity: MfuTransactionActivity

    /**
     * The !! throws NullPointerException if mSession is still null when Volley builds the headers.
     */
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        return UtilityKotlin.returnHeaderAfterLogin(activity.mSession!!)
    }

    init {
        this.activity = activity
    }
}
