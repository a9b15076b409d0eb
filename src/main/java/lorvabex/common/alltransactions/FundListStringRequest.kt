/*
 * Performs an authenticated GET for the URL stored in fundUrl and delivers the body as a string to
 * the optional listeners.
 */
package lorvabex.common.alltransactions

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import lorvabex.utils.UtilityKotlin
import kotlin.jvm.internal.Ref

class FundListStringRequest(
    fundUrl: Ref.ObjectRef<String>, private val activity: NseTransactionActivity,
    fundListListener: Response.Listener<String>?, fundListError: Response.ErrorListener?
) : StringRequest(Method.GET, fundUrl.element, fundListListener, fundListError) {

    /**
     * Headers come from returnHeaderAfterLogin on the current session, which must be non-null when
     * the request is sent.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return UtilityKotlin.returnHeaderAfterLogin(activity.mSession!!)
    }
}
