/*
 * Fetches a string by GET from the URL in mandateUrl, with post-login headers taken from the
 * activity session.
 */
package lorvabex.common.alltransactions

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import lorvabex.utils.UtilityKotlin
import kotlin.jvm.internal.Ref

/**
 * Only the element's value at construction becomes the request URL, and later changes to the
 * reference are not seen.
 */
class MandateListStringRequest(
    mandateUrl: Ref.ObjectRef<String>, private val activity: NseTransactionActivity,
    mandateListener: Response.Listener<String>?, MandateListerror: Response.ErrorListener
) : StringRequest(Method.GET, mandateUrl.element, mandateListener, MandateListerror) {

    override fun getHeaders(): MutableMap<String, String> {
        return UtilityKotlin.returnHeaderAfterLogin(activity.mSession!!)
    }
}
