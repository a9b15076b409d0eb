/*
 * Sends a GET for scheme details; the URL is read from the ref's element once, at construction,
 * and every send attaches the session cookie and a Referer from the activity.
 */
package lorvabex.common.nfo.transaction

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.jvm.internal.Ref

class SchemeDetailsStringRequest(
    private val urlRef: Ref.ObjectRef<String>,
    private val activity: NfoNseTransactionActivity,
    listener: Response.Listener<String?>,
    errorListener: Response.ErrorListener
) : StringRequest(
    Method.GET,
    urlRef.element,
    listener,
    errorListener
) {
    override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["User-Agent"] = "MintApp"
        // A null session or token becomes the literal text null in the cookie rather than failing.
        headers["cookie"] = "connect.sid=" + activity.mSession?.serverToken + "; c_ux=" + activity.mSession?.serverTokenID
        headers["Referer"] = ("https://" + activity.mSession!!.userBrokerDomain
            .toString() + activity.mSession!!.getHostingPath()).replace("api/", "")
        return headers
    }
}
