/*
 * Issues a GET for the URL held in investflowUrl with headers built from the activity session;
 * unlike the success listener, the error listener is non-null.
 */
package lorvabex.common.alltransactions

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import lorvabex.utils.UtilityKotlin
import kotlin.jvm.internal.Ref

class InvestmentTypeStringRequest(
    investflowUrl: Ref.ObjectRef<String>, private val activity: NseTransactionActivity,
    investFlowListener: Response.Listener<String>?, investFlowError: Response.ErrorListener
) : StringRequest(Method.GET, investflowUrl.element, investFlowListener, investFlowError) {

    /**
     * Called for each send, so the headers follow the session in effect when Volley dispatches the
     * request.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return UtilityKotlin.returnHeaderAfterLogin(activity.mSession!!)
    }
}
