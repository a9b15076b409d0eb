/*
 * Sends a GET to the URL held in schemeUrl and hands the string body to the nullable listeners,
 * with login-session headers.
 */
package lorvabex.common.alltransactions

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import lorvabex.utils.UtilityKotlin
import kotlin.jvm.internal.Ref

class SchemeListStringRequest(
    schemeUrl: Ref.ObjectRef<String>, private val activity: NseTransactionActivity,
    schemeListener: Response.Listener<String>?, schemeError: Response.ErrorListener?
) : StringRequest(Method.GET, schemeUrl.element, schemeListener, schemeError) {

    /**
     * Throws NullPointerException if the activity's mSession is null at dispatch.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return UtilityKotlin.returnHeaderAfterLogin(activity.mSession!!)
    }
}
