/*
 * Volley policy allowing one attempt of up to 50000 ms; the passed error is thrown back unchanged.
 */
package lorvabex.common.nfo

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
     * Retry throws the passed error, so Volley stops and reports it.
     */
    override fun retry(error: VolleyError) {
        throw error
    }

}
