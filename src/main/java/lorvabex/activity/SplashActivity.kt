package lorvabex.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.iw.wealthtracker.R
import lorvabex.common.intro.SingleIntroActivity
import lorvabex.utils.AppConstants

/** The launcher: shows the splash for [AppConstants.SPLASH_DISPLAY_LENGTH] ms, then the intro. */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        LoginActivity.callAppInfo(this, lorvabex.utils.AppSession.getInstance(this))   // the broker's app details, for the homes and help
        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(Intent(this, SingleIntroActivity::class.java))
            finish()
        }, AppConstants.SPLASH_DISPLAY_LENGTH.toLong())
    }
}
