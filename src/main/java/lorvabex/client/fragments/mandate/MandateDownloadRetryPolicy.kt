/*
 * Gives the mandate form download a single attempt with a 50-second timeout.
 */
package lorvabex.client.fragments.mandate

import com.android.volley.RetryPolicy
import com.android.volley.VolleyError

/**
 * Long timeout for the mandate form download request; a failed attempt is not repeated.
 */
class MandateDownloadRetryPolicy : RetryPolicy {
    override fun getCurrentTimeout(): Int {
        return 50000
    }

    override fun getCurrentRetryCount(): Int {
        return 0
    }

    @Throws(VolleyError::class)
    override fun retry(error: VolleyError) {
        // Rethrowing stops Volley at once, so the error listener gets the first failure.
        throw error
    }
}
