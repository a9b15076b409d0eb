/*
 * Gives a Volley request a 50000 ms timeout. A failed attempt is passed straight to the request's
 * error listener, because retry throws the error it receives.
 */
package lorvabex.common.onboarding

import com.android.volley.RetryPolicy
import com.android.volley.VolleyError

class CanStepFourRetryPolicy : RetryPolicy {
    override fun getCurrentTimeout(): Int {
        return 50000
    }
    override fun getCurrentRetryCount(): Int {
        return 50000
    }
    // Always rethrows, so the request is not retried
    @Throws(VolleyError::class)
    override fun retry(error: VolleyError) {
        throw error
    }
}
