package lorvabex.common.topscheme

import com.android.volley.RetryPolicy
import com.android.volley.VolleyError

/**
 * Fixed count and timeout of 50000 each.
 */
class BseAppUccRetryPolicy : RetryPolicy{
    override fun getCurrentRetryCount(): Int {
       return 50000
    }

    override fun getCurrentTimeout(): Int {
        return 50000
    }

    /**
     * Empty body, so Volley keeps retrying after errors.
     */
    override fun retry(error: VolleyError) {

    }

}
