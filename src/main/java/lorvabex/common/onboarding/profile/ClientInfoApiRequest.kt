/*
 * Sends a Volley GET request to the URL held in the given reference, which is read once at
 * construction. The request carries the activity's session cookie, a fixed user agent and a
 * Referer built from the session's broker domain and hosting path.
 */
package lorvabex.common.onboarding.profile

import com.android.volley.Request.Method
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.util.HashMap
import kotlin.jvm.internal.Ref

class ClientInfoApiRequest(
    val urlRef: Ref.ObjectRef<String>,
    private val activity: ChooseOnBoardNseProfileActivity,
    listener: Response.Listener<String>?,
    listener1: Response.ErrorListener?
) :
    StringRequest(Method.GET, urlRef.element, listener, listener1) {

    override fun getHeaders(): MutableMap<String, String> {
        val headersParams = HashMap<String, String>()

        headersParams["User-Agent"] = "MintApp"
        headersParams["cookie"] =
            "connect.sid=" + activity.mSession?.serverToken + "; c_ux=" + activity.mSession?.serverTokenID

        headersParams["Referer"] =
            ("https://" + activity.mSession!!.userBrokerDomain + activity.mSession!!.hostingPath).replace("api/", "")
        return headersParams
    }

}
