package lorvabex.common.onboarding

import com.android.volley.RetryPolicy
import com.android.volley.VolleyError

/**
 * Volley always gets a fixed 50000 ms timeout, and retry always rethrows, so Volley stops
 * after the first failed attempt.
 */
class SubmitCanRetryPolicy : RetryPolicy {
    override fun getCurrentTimeout(): Int {
        return 50000
    }

    override fun getCurrentRetryCount(): Int {
        return 50000
    }

    @Throws(VolleyError::class)
    override fun retry(error: VolleyError) {
        throw error
    }
}
