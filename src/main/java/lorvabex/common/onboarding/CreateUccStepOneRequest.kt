/*
 * Posts a JSON body and, whenever Volley asks for headers, attaches a User-Agent, a connect.sid
 * and c_ux cookie, and a Referer, all built from the activity's mSession at that moment.
 */
package lorvabex.common.onboarding

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The URL is read from url.element once, when the superclass constructor runs, so later changes to
 * that holder do not change this request's target.
 */
class CreateUccStepOneRequest(
    private val url: Ref.ObjectRef<String>,
    private val jsonObject: JSONObject,
    private val activity: OnBoardingActivity,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(Method.POST, url.element, jsonObject, listener, errorListener) {

    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val map: MutableMap<String, String> = HashMap()
        map["User-Agent"] = "MintApp"
        map["cookie"] =
            "connect.sid=" + activity.mSession?.serverToken + "; c_ux=" + activity.mSession?.serverTokenID
        map["Referer"] = "https://${activity.mSession!!.userBrokerDomain.toString()}${activity.mSession!!.hostingPath}".replace("api/","")

        return map
    }

}
