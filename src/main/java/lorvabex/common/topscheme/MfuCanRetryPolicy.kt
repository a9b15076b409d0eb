package lorvabex.common.topscheme

import com.android.volley.RetryPolicy
import com.android.volley.VolleyError

class MfuCanRetryPolicy : RetryPolicy{
    /**
     * The retry count is fixed at 50000.
     */
    override fun getCurrentRetryCount(): Int {
       return 50000
    }

    override fun getCurrentTimeout(): Int {
        return 50000
    }

    /**
     * Retry rethrows the error, so Volley does not retry.
     */
    override fun retry(error: VolleyError) {
        throw error
    }

}
