package lorvabex.common.onboarding

import com.android.volley.RetryPolicy
import com.android.volley.VolleyError

/**
 * Volley always gets a fixed 50000 ms timeout, and retry never rethrows, so this policy never
 * tells Volley to stop.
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
        //Do Nothing
    }
}
