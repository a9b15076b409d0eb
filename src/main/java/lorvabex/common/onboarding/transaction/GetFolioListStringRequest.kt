/*
 * GET request that returns the body as a string, with headers rebuilt from the activity's current
 * mSession on every getHeaders call rather than captured at construction.
 */
package lorvabex.common.onboarding.transaction

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.jvm.internal.Ref

class GetFolioListStringRequest(private val url: Ref.ObjectRef<String>,
                                private val activity: OnBoardNewNseTransactionActivity,
                                listener: Response.Listener<String?>,
                                listener1: Response.ErrorListener) : StringRequest(
    Request.Method.GET, url.element, listener, listener1) {

    /**
     * A null serverToken appears as the text "null" in the cookie, while a null mSession makes the
     * Referer's !! throw.
     */
    override fun getHeaders() = hashMapOf(
        "User-Agent" to "MintApp",
        "cookie" to "connect.sid=${activity.mSession?.serverToken}; c_ux=${activity.mSession?.serverTokenID}",
        "Referer" to "https://${activity.mSession!!.userBrokerDomain}${activity.mSession!!.hostingPath}".replace("api/",""))
}
