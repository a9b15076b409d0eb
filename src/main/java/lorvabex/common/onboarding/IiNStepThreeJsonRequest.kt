/*
 * Sends a JSON body by POST through Volley, with a fixed User-Agent, a session cookie and a
 * Referer built from the activity's session. It keeps no request count and never shows the session
 * dialog, so the cookie is sent on every call.
 */
package lorvabex.common.onboarding

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class IiNStepThreeJsonRequest( url: String, jsonObject: JSONObject, activity: OnBoardingActivity,
                              volleyHandler: Response.Listener<JSONObject>,
                              errorHandler: Response.ErrorListener) :
    JsonObjectRequest(Method.POST, url, jsonObject, volleyHandler, errorHandler) {
    private var requestUrl: String = ""
    private var jsonObject: JSONObject? = null
    private var mOnBoardingActivity : OnBoardingActivity? = null

    init {
        this.requestUrl = url
        this.jsonObject = jsonObject
        this.mOnBoardingActivity = activity
    }

    override fun getHeaders(): MutableMap<String, String> {
        var params = HashMap<String, String>()
        params["User-Agent"] = "MintApp"
        // With a null session, the safe calls turn each token into the text "null", but the next
        // line then throws on !!.
        params["cookie"] = "connect.sid=" + mOnBoardingActivity?.mSession?.serverToken + "; c_ux=" + mOnBoardingActivity?.mSession?.serverTokenID
        params["Referer"] = ("https://" + "${mOnBoardingActivity?.mSession!!.userBrokerDomain}" + mOnBoardingActivity?.mSession!!.hostingPath).replace("api/", "")
        return params
    }
}
