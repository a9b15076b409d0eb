/*
 * Sends a Volley GET to the URL held in a Ref, with headers from
 * UtilityKotlin.returnHeaderAfterLogin applied to the BseOrderStatusActivity's mSession.
 */
package lorvabex.common.allorderstatus

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import lorvabex.utils.UtilityKotlin

import kotlin.jvm.internal.Ref

/**
 * url.element is read once when the superclass is built; assigning the Ref afterwards does not
 * change this request.
 */
class BseGetPaymentUrlStringRequest(
    url: Ref.ObjectRef<String>,
    activity: BseOrderStatusActivity,
    listener: Response.Listener<String>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.GET, url.element, listener, errorListener) {
    private val activity: BseOrderStatusActivity
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        return UtilityKotlin.returnHeaderAfterLogin(activity.mSession)
    }

    init {
        this.activity = activity
    }
}
