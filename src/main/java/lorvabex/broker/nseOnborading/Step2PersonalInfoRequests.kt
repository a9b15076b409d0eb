/*
 * Volley request pieces for the personal-info onboarding step. There are two GET requests that
 * send the step's server session as cookies, a retry policy that waits long and never repeats, and
 * empty selection listeners for the relation spinners. Both GET classes build their headers
 * through the shared step2SessionHeaders helper, so one change to it applies to both. The helper
 * reads step2.mSession each time headers are needed, so that session must be set before either
 * request is queued.
 */
package lorvabex.broker.nseOnborading

import android.view.View
import android.widget.AdapterView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest

/**
 * GET for the PIN-code lookup (city and state), with the cookies of the personal-info step's session.
 */
class CallPinMasterApiStringRequest(url: String, private val step2: Step2PersonalInfoBrokerNse, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(Request.Method.GET, url, listener, errorListener) {
    override fun getHeaders(): Map<String, String> = step2SessionHeaders(step2)
}

/**
 * GET for the NSE state list, with the cookies of the personal-info step's session.
 */
class CallStateMasterApiStringRequest(url: String, private val step2: Step2PersonalInfoBrokerNse, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(Request.Method.GET, url, listener, errorListener) {
    override fun getHeaders(): Map<String, String> = step2SessionHeaders(step2)
}

/**
 * Builds a fresh map on every call. Volley asks for headers when it sends the request, so the
 * tokens sent are the session's values at that moment.
 */
private fun step2SessionHeaders(step2: Step2PersonalInfoBrokerNse): Map<String, String> {
    val headers: MutableMap<String, String> = HashMap()
    headers["User-Agent"] = "MintApp"
    headers["cookie"] = "connect.sid=" + step2.mSession?.serverToken + "; " + "c_ux=" + step2.mSession?.serverTokenID
    // These reads use !!, so a null mSession throws NullPointerException here and the request is
    // never sent.
    val baseUrl = "https://" + step2.mSession!!.userBrokerDomain.toString() + step2.mSession!!.hostingPath
    headers["Referer"] = baseUrl.replace("api/", "")
    return headers
}

/**
 * Long timeout for the joint holders' PAN check; a failed attempt is not repeated.
 */
class CallVerifyPanApiRetryPolicy : RetryPolicy {
    /**
     * Each attempt may wait up to 50,000 ms before it counts as a timeout.
     */
    override fun getCurrentTimeout(): Int {
        return 50000
    }

    override fun getCurrentRetryCount(): Int {
        return 0
    }

    /**
     * Rethrowing at once ends the request after the first failure, so the error listener receives
     * that error.
     */
    @Throws(VolleyError::class)
    override fun retry(error: VolleyError) {
        throw error
    }
}

/**
 * No-op selection listeners of the joint holders' relation spinners; the chosen positions are
 * read when the form is submitted.
 */
open class RelationSpinnerListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }
}

/**
 * The four subclasses share the parent's no-op behaviour and only give each spinner its own
 * listener type.
 */
class SetEmailRelationjoin1Listener : RelationSpinnerListener()
class SetEmailRelationjoin2Listener : RelationSpinnerListener()
class SetPhoneRelationJoin1Listener : RelationSpinnerListener()
class SetPhoneRelationJoin2Listener : RelationSpinnerListener()
