/*
 * Sends a JSON object as the body of a Volley POST, adding headers taken from the transaction's
 * session each time Volley asks for them.
 */
package lorvabex.common.topscheme.transaction

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import org.json.JSONObject

class CallPurchaseNseApiRequest(
    private val url: String,
    private val objectMain: JSONObject,
    private val transaction: TopSchemeNewNseTransaction,
    listener: Response.Listener<JSONObject?>?,
    errorListener: Response.ErrorListener?
) : JsonObjectRequest(Method.POST, url, objectMain, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val mHeaders = HashMap<String, String>()
        mHeaders["User-Agent"] = "MintApp"
        // A null token is written into the cookie as the text null.
        mHeaders["cookie"] =
            "connect.sid=" + transaction.mSession?.serverToken + "; c_ux=" + transaction.mSession?.serverTokenID
        mHeaders["Referer"] =
            ("https://" + transaction.mSession!!.userBrokerDomain.toString() + transaction.mSession!!.hostingPath).replace(
                "api/",
                ""
            )
        return mHeaders
    }
}
