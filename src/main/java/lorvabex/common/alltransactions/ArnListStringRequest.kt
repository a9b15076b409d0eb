/*
 * Sends a Volley GET to the URL held in the given reference, with headers built from the calling
 * activity's login session.
 */
package lorvabex.common.alltransactions

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import lorvabex.utils.UtilityKotlin
import kotlin.jvm.internal.Ref

class ArnListStringRequest(
    arnUrl: Ref.ObjectRef<String>, private val activity: NseTransactionActivity,
    SIPClientListener: Response.Listener<String>?, SIPlistener: Response.ErrorListener?
) : StringRequest(Method.GET, arnUrl.element, SIPClientListener, SIPlistener) {

    /**
     * Volley calls this when it sends the request, so mSession must be non-null by then or !!
     * throws.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return UtilityKotlin.returnHeaderAfterLogin(activity.mSession!!)
    }
}
