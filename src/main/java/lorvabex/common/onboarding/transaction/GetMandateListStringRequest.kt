/*
 * GET request whose string body goes to the listener. The URL is fixed from url.element at
 * construction, while the headers follow the activity's session.
 */
package lorvabex.common.onboarding.transaction

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.jvm.internal.Ref

class GetMandateListStringRequest(private val url: Ref.ObjectRef<String>,
                                  private val activity: OnBoardNewNseTransactionActivity,
                                  listener: Response.Listener<String?>,
                                  listener1: Response.ErrorListener)
    : StringRequest(0, url.element, listener, listener1) {

    override fun getHeaders() = hashMapOf(
        "User-Agent" to "MintApp",
        "cookie" to "connect.sid=${activity.mSession?.serverToken}; c_ux=${activity.mSession?.serverTokenID}",
        "Referer" to "https://${activity.mSession!!.userBrokerDomain}${activity.mSession!!.hostingPath}".replace("api/",""))
}
