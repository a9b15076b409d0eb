/*
 * Performs a GET to the URL in schemeDetailsUrl, returns the body as a string, and sends headers
 * derived from the activity session.
 */
package lorvabex.common.alltransactions

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import lorvabex.utils.UtilityKotlin
import kotlin.jvm.internal.Ref

class SchemeDetailsStringRequest(
    schemeDetailsUrl: Ref.ObjectRef<String>, private val activity: NseTransactionActivity,
    schemeDetailslistener: Response.Listener<String>, schemeDetailserror: Response.ErrorListener
) : StringRequest(Method.GET, schemeDetailsUrl.element, schemeDetailslistener, schemeDetailserror) {

    /**
     * This runs when Volley dispatches the request, not when it is constructed or queued, so the
     * session must be set by then.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return UtilityKotlin.returnHeaderAfterLogin(activity.mSession!!)
    }
}
