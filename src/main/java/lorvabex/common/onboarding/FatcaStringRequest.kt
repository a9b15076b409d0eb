/*
 * Fetches a string by GET through Volley, with a fixed User-Agent, a session cookie and a Referer
 * built from the activity's session. It keeps no request count, so the cookie is sent on every
 * call.
 */
package lorvabex.common.onboarding

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class FatcaStringRequest(url: String, activity: OnBoardingActivity, volleyHandler: Response.Listener<String>, errorHandler: Response.ErrorListener) :
        StringRequest(Request.Method.GET, url, volleyHandler, errorHandler) {
    private var requestUrl: String = ""
    private var mOnBoardingActivity: OnBoardingActivity? = null

    init {
        this.requestUrl = url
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
