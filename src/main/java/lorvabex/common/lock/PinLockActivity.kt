/*
 * Submit passes the trimmed field to onPinEntered, which first requires exactly PIN_LENGTH
 * characters. In set mode, mFirstPin holds the first entry until a matching second entry saves it
 * through savePin. In any other mode, including a missing type, the entry is compared with getPin.
 * RESULT_OK is set only on a save or a match, and back sets RESULT_CANCELED.
 */
package lorvabex.common.lock

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.iw.wealthtracker.R

import kotlinx.android.synthetic.main.activity_pin_lock.*

/**
 * The app's own PIN lock. Extra "type": "verifyFromSetting" (the nav's security item, for result
 * AppLockOptionActivity.CUSTOM_PIN_LOCK_CODE) asks for the PIN and returns RESULT_OK when it
 * matches; "setPin" (AppLockOptionActivity) takes a new PIN twice and stores it.
 */
class PinLockActivity : AppCompatActivity() {

    private var mType = ""
    // Empty while waiting for the first entry in set mode; holds that entry until it is confirmed.
    private var mFirstPin = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pin_lock)
        // A missing type becomes empty text, which selects verify mode below.
        mType = intent.getStringExtra("type") ?: ""
        tv_pin_title.text = getString(if (mType == TYPE_SET) R.string.txt_set_pin else R.string.txt_enter_pin)
        btn_pin_submit.setOnClickListener { onPinEntered(et_pin.text.toString().trim()) }
        iv_back_pin.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    private fun onPinEntered(pin: String) {
        tv_pin_error.visibility = View.GONE
        // Only the length is checked; "12345" or "123" is rejected before any mode logic.
        if (pin.length != PIN_LENGTH) {
            showError(getString(R.string.txt_pin_length))
            return
        }
        if (mType == TYPE_SET) {
            if (mFirstPin.isEmpty()) {
                // The new PIN is asked for twice.
                mFirstPin = pin
                et_pin.setText("")
                tv_pin_title.text = getString(R.string.txt_confirm_pin)
            } else if (mFirstPin == pin) {
                savePin(this, pin)
                setResult(RESULT_OK)
                finish()
            } else {
                // A mismatch, such as 1234 then 1243, restarts from the first entry.
                mFirstPin = ""
                et_pin.setText("")
                tv_pin_title.text = getString(R.string.txt_set_pin)
                showError(getString(R.string.txt_pin_not_matched))
            }
        } else {
            if (pin == getPin(this)) {
                setResult(RESULT_OK)
                finish()
            } else {
                // A wrong PIN clears the field and keeps the screen open for another try.
                et_pin.setText("")
                showError(getString(R.string.txt_wrong_pin))
            }
        }
    }

    private fun showError(message: String) {
        tv_pin_error.text = message
        tv_pin_error.visibility = View.VISIBLE
    }

    companion object {
        const val TYPE_VERIFY = "verifyFromSetting"
        const val TYPE_SET = "setPin"
        private const val PIN_LENGTH = 4
        private const val PREF_NAME = "lorvabex_app_lock"
        private const val KEY_PIN = "pin"

        fun savePin(context: Context, pin: String) {
            // apply writes in the background; the PIN is kept under KEY_PIN in the private
            // preferences file PREF_NAME.
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_PIN, pin).apply()
        }

        fun getPin(context: Context): String =
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_PIN, "") ?: ""
    }
}
