/*
 * Posts a JSON body and counts each header request on the activity's shared mRequestCount. Past
 * thirty calls it shows a session-expired dialog through the application and omits the cookie;
 * otherwise it sends the session cookie. No Referer header is added.
 */
package lorvabex.common.onboarding

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.iw.wealthtracker.R
import lorvabex.activity.AppApplication
import org.json.JSONObject

class SubmitCanRequest(
    private val url: String,
    private val jsonObject: JSONObject,
    private val activity: OnBoardingActivity,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(
    Method.POST, url, jsonObject, listener,
    errorListener
) {

    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val map: MutableMap<String, String> = HashMap()
        map["User-Agent"] = "MintApp"
        activity.mRequestCount++
        if (activity.mRequestCount > 30) {
            val iMintApplication =
                activity.application as AppApplication
            iMintApplication.showCommonDailog(
                activity, activity.getString(R.string.txt_session_expired),
                activity.getString(R.string.txt_please_login_again_for_continue),
                "sessionExpired"
            )
        } else {
            map["cookie"] =
                "connect.sid=" + activity.mSession!!.serverToken + "; c_ux=" + activity.mSession!!.serverTokenID
        }

        return map
    }
}
