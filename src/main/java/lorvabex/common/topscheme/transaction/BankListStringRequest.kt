/*
 * Volley GET whose headers carry the session tokens as a cookie and a Referer built from the
 * session's domain and hosting path; the response reaches the listener as a String.
 */
package lorvabex.common.topscheme.transaction

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * GET with the session cookie headers of the top-scheme NSE purchase screen.
 */
class BankListStringRequest(
    url: String,
    private val transaction: TopSchemeNewNseTransaction,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.GET, url, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val mHeaders = HashMap<String, String>()
        mHeaders["User-Agent"] = "MintApp"
        mHeaders["cookie"] =
            "connect.sid=" + transaction.mSession?.serverToken + "; c_ux=" + transaction.mSession?.serverTokenID
        mHeaders["Referer"] =
            ("https://" + transaction.mSession!!.userBrokerDomain.toString() + transaction.mSession!!.hostingPath).replace("api/", "")
        return mHeaders
    }
}
