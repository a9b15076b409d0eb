/*
 * Inflates the order-history layout; its only behaviour here is the back arrow, which acts like
 * the system back key.
 */
package lorvabex.common.orderstatus

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.iw.wealthtracker.R

/**
 * Order history, opened from the order-status screens ("History"); it takes no extras.
 */
class MyOrdersActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_orders)
        findViewById<ImageView>(R.id.iv_back_my_orders).setOnClickListener { onBackPressed() }
    }
}
