package lorvabex.common.nfo.transaction

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.jvm.internal.Ref

/**
 * Volley GET; the URL is copied out of urlRef at construction, and headers come from the
 * activity's session at send time.
 */
class InvestmentTypeStringRequest(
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
        // Throws if mSession is null, while the cookie line above uses safe calls and can send
        // "null" values.
        headers["Referer"] = ("https://" + activity.mSession!!.userBrokerDomain
            .toString() + activity.mSession!!.getHostingPath()).replace("api/", "")
        return headers
    }
}
