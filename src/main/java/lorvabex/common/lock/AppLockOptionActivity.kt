/*
 * Each option acts on tap. The device option starts the keyguard's credential screen only when a
 * secure lock exists and otherwise shows a dialog. The PIN option starts PinLockActivity in set
 * mode, and none clears the session settings at once. onActivityResult saves the lock type and
 * enables the lock only for RESULT_OK from one of its two request codes, then finishes.
 */
package lorvabex.common.lock

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession

import kotlinx.android.synthetic.main.activity_app_lock_option.*

/**
 * Choice of the app lock: the device's screen lock ("default", checked with the keyguard's
 * credential screen, request DEFAULT_LOCK_CODE) or the app's PIN ("pin", PinLockActivity, request
 * CUSTOM_PIN_LOCK_CODE), or none. The choice is kept in session.appLockType/hasAppLockEnable,
 * which the broker home's security item reads. Its request codes are used by FragHomeBrokerV2.
 */
class AppLockOptionActivity : AppCompatActivity() {

    // Assigned in onCreate before any listener can run, which the !! uses below rely on.
    private var mSession: AppSession? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_lock_option)
        mSession = AppSession.getInstance(this)
        iv_back_lock.setOnClickListener { finish() }
        tv_lock_device.setOnClickListener {
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // createConfirmDeviceCredentialIntent gives null when no secure lock screen is set, so
            // that case gets a message instead.
            if (keyguardManager.isKeyguardSecure) {
                startActivityForResult(keyguardManager.createConfirmDeviceCredentialIntent(
                    getString(R.string.txt_app_lock_device), ""), DEFAULT_LOCK_CODE)
            } else {
                (application as AppApplication).showCommonDailog(this, getString(R.string.txt_app_lock),
                    getString(R.string.txt_no_device_lock), "message")
            }
        }
        tv_lock_pin.setOnClickListener {
            val intent = Intent(this, PinLockActivity::class.java)
            intent.putExtra("type", PinLockActivity.TYPE_SET)
            startActivityForResult(intent, CUSTOM_PIN_LOCK_CODE)
        }
        tv_lock_none.setOnClickListener {
            // Finishes without setting a result, so a caller sees RESULT_CANCELED.
            mSession!!.setHasAppLockEnable(false)
            mSession!!.appLockType = ""
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled credential check or PIN setup leaves the old lock settings as they were and
        // keeps this screen open.
        if (resultCode != RESULT_OK) return
        if (requestCode == DEFAULT_LOCK_CODE || requestCode == CUSTOM_PIN_LOCK_CODE) {
            // Request 1001 stores "default" and 1002 stores "pin".
            mSession!!.appLockType = if (requestCode == DEFAULT_LOCK_CODE) "default" else "pin"
            mSession!!.setHasAppLockEnable(true)
            finish()
        }
    }

    companion object {
        const val DEFAULT_LOCK_CODE = 1001
        const val CUSTOM_PIN_LOCK_CODE = 1002
    }
}
