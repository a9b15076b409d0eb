/*
 * Gives the mandate submit request one attempt with a 50-second timeout.
 */
package lorvabex.client.fragments.mandate

import com.android.volley.RetryPolicy
import com.android.volley.VolleyError

/**
 * Long timeout for the mandate submit request; a failed attempt is not repeated.
 */
class MandateSubmitRetryPolicy : RetryPolicy {
    override fun getCurrentTimeout(): Int {
        return 50000
    }

    override fun getCurrentRetryCount(): Int {
        return 0
    }

    @Throws(VolleyError::class)
    override fun retry(error: VolleyError) {
        // Rethrowing ends the request with no retry, and the error listener receives it.
        throw error
    }
}
