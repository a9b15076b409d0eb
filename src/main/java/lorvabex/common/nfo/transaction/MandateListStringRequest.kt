/*
 * Sends a GET for the mandate list; the URL is fixed from the ref's element when the request is
 * built, and each send adds headers taken from the activity's session.
 */
package lorvabex.common.nfo.transaction

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.jvm.internal.Ref

class MandateListStringRequest(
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
        headers["cookie"] = "connect.sid=" + activity.mSession?.serverToken + "; c_ux=" + activity.mSession?.serverTokenID
        headers["Referer"] = ("https://" + activity.mSession!!.userBrokerDomain
            .toString() + activity.mSession!!.getHostingPath()).replace("api/", "")
        return headers
    }
}
