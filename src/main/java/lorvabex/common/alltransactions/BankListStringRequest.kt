/*
 * Fetches a string by GET from the URL in bankUrl and adds post-login headers taken from the
 * activity's session.
 */
package lorvabex.common.alltransactions

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import lorvabex.utils.UtilityKotlin
import kotlin.jvm.internal.Ref

/**
 * The reference is read once here through element, so reassigning it later leaves this request's
 * URL unchanged.
 */
class BankListStringRequest(
    bankUrl: Ref.ObjectRef<String>, private val activity: NseTransactionActivity,
    bankListListener: Response.Listener<String>, bankListerror: Response.ErrorListener
) : StringRequest(Method.GET, bankUrl.element, bankListListener, bankListerror) {

    override fun getHeaders(): MutableMap<String, String> {
        return UtilityKotlin.returnHeaderAfterLogin(activity.mSession!!)
    }
}
