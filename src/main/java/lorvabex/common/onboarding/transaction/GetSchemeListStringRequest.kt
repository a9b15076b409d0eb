/*
 * Sends a GET and delivers the string body to the listener. The headers depend on the activity's
 * mSession, which must be set before the request runs.
 */
package lorvabex.common.onboarding.transaction

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.jvm.internal.Ref

/**
 * url is a Ref.ObjectRef holder, but only its element at construction time becomes the request
 * URL.
 */
class GetSchemeListStringRequest(
    private val url: Ref.ObjectRef<String>,
    private val activity: OnBoardNewNseTransactionActivity,
    listener: Response.Listener<String?>,
    listener1: Response.ErrorListener)
    : StringRequest(0, url.element, listener, listener1) {

    override fun getHeaders() = hashMapOf(
        "User-Agent" to "MintApp",
        "cookie" to "connect.sid=${activity.mSession?.serverToken}; c_ux=${activity.mSession?.serverTokenID}",
        "Referer" to "https://${activity.mSession!!.userBrokerDomain}${activity.mSession!!.hostingPath}".replace("api/",""))
}
