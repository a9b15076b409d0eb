/*
 * Requests the investment types with a GET and returns the plain response text, with a user agent,
 * a session cookie and a Referer taken from the activity's session.
 */
package lorvabex.common.factsheet.transaction

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import kotlin.jvm.internal.Ref

/**
 * Only the ref's current element is passed to StringRequest at construction, so later changes to
 * the ref have no effect on this request.
 */
class GetInvestmentTypeStringRequest(private val url: Ref.ObjectRef<String>, private val activity: FactNewNseTransactionActivity, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(Method.GET, url.element, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        headers["User-Agent"] = "MintApp"
        headers["cookie"] = "connect.sid=" + activity.mSession?.serverToken + "; c_ux=" + activity.mSession?.serverTokenID
        headers["Referer"] = ("https://" + activity.mSession!!.userBrokerDomain + "${activity.mSession!!.hostingPath}").replace("api/", "")
        return headers
    }
}
