/*
 * Requests text by GET from the URL in investFlowUrl and supplies headers derived from the
 * activity's logged-in session.
 */
package lorvabex.common.alltransactions

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import lorvabex.utils.UtilityKotlin
import kotlin.jvm.internal.Ref

class FolioListStringRequest(
    investFlowUrl: Ref.ObjectRef<String>, private val activity: NseTransactionActivity,
    investFlowClientListener: Response.Listener<String>?,
    investFlowlistener: Response.ErrorListener?
) : StringRequest(Method.GET, investFlowUrl.element, investFlowClientListener, investFlowlistener){

    /**
     * Volley calls this at dispatch, so the session is read then, and a null mSession throws
     * NullPointerException.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return UtilityKotlin.returnHeaderAfterLogin(activity.mSession!!)
    }
}
