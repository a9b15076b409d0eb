package lorvabex.common.onboarding

import com.android.volley.RetryPolicy
import com.android.volley.VolleyError

/**
 * Volley always gets a fixed 50000 ms timeout, and retry rethrows the error, so this policy
 * tells Volley to stop after the first attempt.
 */
class VideoKycMfuRetryPolicy : RetryPolicy {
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
