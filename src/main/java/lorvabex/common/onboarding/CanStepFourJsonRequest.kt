/*
 * Sends a JSON body by POST through Volley, with a fixed User-Agent and a session cookie taken
 * from the activity's session. The request counter lives on OnBoardingActivity, so every request
 * of this kind made through the same activity advances it. Once the counter passes 30, the
 * application's common session-expired dialog is shown and the headers go out without the cookie.
 */
package lorvabex.common.onboarding

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.iw.wealthtracker.R
import lorvabex.activity.AppApplication
import org.json.JSONObject

class CanStepFourJsonRequest( url: String, jsonObject: JSONObject, activity: OnBoardingActivity,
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
        // The counter goes up before the check, so a count of 30 still gets the cookie and a count
        // of 31 opens the dialog instead.
        mOnBoardingActivity!!.mRequestCount++
        if (mOnBoardingActivity!!.mRequestCount>30) {
            (mOnBoardingActivity!!.application as AppApplication).showCommonDailog(mOnBoardingActivity!!,mOnBoardingActivity!!.getString(
                R.string.txt_session_expired), mOnBoardingActivity!!.getString(R.string.txt_please_login_again_for_continue),"sessionExpired")
        } else {
            // The header reads connect.sid= followed by the session's serverToken, then "; c_ux="
            // followed by serverTokenID; a null session throws here on !!.
            params["cookie"] = "connect.sid=" + mOnBoardingActivity?.mSession!!.serverToken+ "; c_ux=" + mOnBoardingActivity?.mSession!!.serverTokenID
        }
        return params
    }
}
