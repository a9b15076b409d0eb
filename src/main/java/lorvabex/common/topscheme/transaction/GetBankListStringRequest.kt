/*
 * Sends a Volley GET and hands the raw string reply to the listener, adding session cookie and
 * Referer headers when Volley builds the request.
 */
package lorvabex.common.topscheme.transaction

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import kotlin.jvm.internal.Ref

/**
 * url.element is read once here; later changes to the reference leave this request's URL
 * unchanged.
 */
class GetBankListStringRequest(
    private val url: Ref.ObjectRef<String>,
    private val transaction: TopSchemeNewNseTransaction,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) :
    StringRequest(
        Method.GET, url.element, listener, errorListener
    ) {
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val mHeaders = HashMap<String, String>()
        mHeaders["User-Agent"] = "MintApp"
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
