/*
 * Posts the given JSON object to url and parses the reply as a JSONObject, sending headers built
 * from the activity's login session.
 */
package lorvabex.common.alltransactions

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import lorvabex.utils.UtilityKotlin
import org.json.JSONObject

class PurchaseNseJsonRequest(
    url: String, json: JSONObject, private val activity: NseTransactionActivity,
    clientListener: Response.Listener<JSONObject>, listener: Response.ErrorListener
) : JsonObjectRequest(Method.POST, url, json, clientListener, listener) {

    /**
     * A null mSession makes !! throw when Volley asks for headers at send time.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return UtilityKotlin.returnHeaderAfterLogin(activity.mSession!!)
    }
}
