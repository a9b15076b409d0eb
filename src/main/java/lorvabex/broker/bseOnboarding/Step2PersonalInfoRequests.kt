/*
 * Builds GET string requests for the personal-info step, plus a retry policy for the saved-data
 * call. Each request sends the step's session cookies, a fixed User-Agent and a Referer. The two
 * factory functions differ only in listener type; both create Step2SessionStringRequest, which
 * reads the session from the given step fragment when the headers are built.
 */
package lorvabex.broker.bseOnboarding

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest

/**
 * GET for the BSE state list, with the cookies of the personal-info step's session.
 */
fun stateMasterStringRequest(url: String, step2: Step2PersonalInfoBrokerBse, listener: Response.Listener<String>, errorListener: Response.ErrorListener): StringRequest {
    return Step2SessionStringRequest(url, step2, listener, errorListener)
}

/**
 * GET for the saved UCC data (edit mode), with the cookies of the personal-info step's session.
 */
fun uccDataStringRequest(url: String, step2: Step2PersonalInfoBrokerBse, listener: Response.Listener<String?>, errorListener: Response.ErrorListener): StringRequest {
    // Wraps the nullable-typed listener in a lambda so that it fits the String listener that
    // StringRequest takes.
    return Step2SessionStringRequest(url, step2, { response -> listener.onResponse(response) }, errorListener)
}

/**
 * Long timeout for the UCC data request; a failed attempt is not repeated.
 */
fun uccDataRetryPolicy(): RetryPolicy {
    return object : RetryPolicy {
        override fun getCurrentTimeout(): Int {
            return 50000
        }

        override fun getCurrentRetryCount(): Int {
            return 0
        }

        @Throws(VolleyError::class)
        override fun retry(error: VolleyError) {
            // Rethrowing ends the request after its single attempt and hands the error to the
            // error listener.
            throw error
        }
    }
}

private class Step2SessionStringRequest(url: String, private val step2: Step2PersonalInfoBrokerBse, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(Request.Method.GET, url, listener, errorListener) {
    override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["User-Agent"] = "MintApp"
        headers["cookie"] = "connect.sid=" + step2.mSession.serverToken + "; " + "c_ux=" + step2.mSession.serverTokenID
        val baseUrl = "https://" + step2.mSession.userBrokerDomain.toString() + step2.mSession.hostingPath
        headers["Referer"] = baseUrl.replace("api/", "")
        return headers
    }
}
