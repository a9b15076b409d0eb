/*
 * Launch screen that requests the broker's app info, then after a fixed delay decides whether an
 * app lock comes before the intro. The delayed block opens the PIN screen, the device credential
 * screen or the intro. Both lock screens are started for result, and onActivityResult either
 * continues to the intro or ends the app.
 */
package lorvabex.activity

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.iw.wealthtracker.R
import lorvabex.common.intro.SingleIntroActivity
import lorvabex.common.lock.AppLockOptionActivity
import lorvabex.common.lock.PinLockActivity
import lorvabex.utils.AppConstants

/**
 * The launcher: shows the splash for [AppConstants.SPLASH_DISPLAY_LENGTH] ms, then the intro. An app lock that is on
 * (the PIN or the device credential, as the broker home's security item asks) is asked for first.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val session = lorvabex.utils.AppSession.getInstance(this)
        // Started before the delay and not waited for; its answer lands in the session whenever it
        // arrives.
        LoginActivity.callAppInfo(this, session)   // the broker's app details, for the homes and help
        Handler(Looper.getMainLooper()).postDelayed({
            val keyguard = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // The PIN is asked for when the lock type is "pin". "default" is used only when the
            // device has a secure lock screen.
            if (session.hasAppLockEnable && session.appLockType.equals("pin", ignoreCase = true)) {
                startActivityForResult(Intent(this, PinLockActivity::class.java).putExtra("type", PinLockActivity.TYPE_VERIFY),
                    AppLockOptionActivity.CUSTOM_PIN_LOCK_CODE)
            } else if (session.hasAppLockEnable && session.appLockType.equals("default", ignoreCase = true) && keyguard.isKeyguardSecure) {
                startActivityForResult(keyguard.createConfirmDeviceCredentialIntent(
                    getString(R.string.txt_use_your_screen_lock_pattern_to_login), ""), AppLockOptionActivity.DEFAULT_LOCK_CODE)
            } else {
                // A lock that is on but of type "default" on a device without a secure lock
                // screen, or of any other type, leads straight to the intro.
                startActivity(Intent(this, SingleIntroActivity::class.java))
                finish()
            }
        }, AppConstants.SPLASH_DISPLAY_LENGTH.toLong())
    }

    /** The lock asked for passed: on to the intro; otherwise the app closes. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so both locks are handled alike. Any other result,
        // including back from the lock, finishes the launcher without opening anything.
        if (resultCode == RESULT_OK) startActivity(Intent(this, SingleIntroActivity::class.java))
        finish()
    }
}
