/*
 * Gives the bank list request a single attempt with a 50-second timeout.
 */
package lorvabex.client.fragments.mandate

import com.android.volley.RetryPolicy
import com.android.volley.VolleyError

/**
 * Long timeout for the bank list request; a failed attempt is not repeated.
 */
class BankListRetryPolicy : RetryPolicy {
    override fun getCurrentTimeout(): Int {
        return 50000
    }

    override fun getCurrentRetryCount(): Int {
        return 0
    }

    @Throws(VolleyError::class)
    override fun retry(error: VolleyError) {
        // Rethrowing ends the request at once, and Volley hands the error to the request's error
        // listener.
        throw error
    }
}
