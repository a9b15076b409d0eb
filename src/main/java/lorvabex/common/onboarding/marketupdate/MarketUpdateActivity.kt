package lorvabex.common.onboarding.marketupdate

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.iw.wealthtracker.R

/**
 * "Market update" card of the broker home (FragHomeBrokerV2, no extras): a titled screen with a
 * back arrow.
 */
class MarketUpdateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_market_update)
        findViewById<TextView>(R.id.tv_market_update_title).text = getString(R.string.txt_market_update)
        findViewById<ImageView>(R.id.iv_market_update_back).setOnClickListener { finish() }
    }
}
