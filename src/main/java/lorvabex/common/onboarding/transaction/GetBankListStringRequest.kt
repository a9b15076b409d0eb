/*
 * Performs a GET whose body reaches the listener as a string, sending a session cookie, a fixed
 * User-Agent and a session-based Referer.
 */
package lorvabex.common.onboarding.transaction

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.jvm.internal.Ref

/**
 * The URL is read from url.element once, at construction, so later changes to the holder do not
 * redirect this request.
 */
class GetBankListStringRequest(
    private val url: Ref.ObjectRef<String>,
    private val activity: OnBoardNewNseTransactionActivity,
    listener: Response.Listener<String?>,
    listener1: Response.ErrorListener) : StringRequest(Request.Method.GET, url.element, listener, listener1) {

    override fun getHeaders() = hashMapOf(
        "User-Agent" to "MintApp",
        "cookie" to "connect.sid=${activity.mSession?.serverToken}; c_ux=${activity.mSession?.serverTokenID}",
        "Referer" to "https://${activity.mSession!!.userBrokerDomain}${activity.mSession!!.hostingPath}".replace("api/",""))
}
