/*
 * Hosts the broker home fragment in frame_container and switches to other screens by number,
 * keeping them on a back stack. A toolbar menu offers client onboarding to a logged-in broker, and
 * the host toolbar is hidden for every screen but the home. Log-out resets session and static
 * state, then restarts this host as a fresh task for a visitor. AdminActivity reuses all of it.
 */
package lorvabex.broker.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.broker.fragment.FragHomeBrokerV2
import lorvabex.client.fragments.help.HelpHostFragment
import lorvabex.common.lock.AppLockOptionActivity
import lorvabex.common.onboarding.CommonExchangeNewPurchase
import lorvabex.utils.AppSession
import lorvabex.utils.Config

/**
 * Home host of a broker (and of a visitor who is not logged in). It shows FragHomeBrokerV2 and the
 * screens the home opens by number. Screen numbers with no screen in the app are only logged.
 */
open class BrokerActivity : AppCompatActivity() {

    var mSession: AppSession? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_broker)
        mSession = AppSession.getInstance(this)
        // Only on first creation: after a configuration change the fragment manager restores the
        // current screen, and adding the home again would cover it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.frame_container, FragHomeBrokerV2()).commit()
        }
        // CalculatorsActivity starts this host with the calculator number to open.
        if (intent.getStringExtra("cameFrom") == "calculator") {
            // A missing "calculator" extra gives number 0, which, like any number here, is only
            // logged.
            displayViewCalculator(intent.getIntExtra("calculator", 0), intent.extras)
        }
    }

    /**
     * FragHomeBrokerV2 makes activity_main_toolbar the action bar; a logged-in broker gets "Onboard client" there.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_broker_onboard, menu)
        // Shown only while logged in with loginType "broker", so an admin in this host does not
        // see it.
        menu.findItem(R.id.action_onboard_client).isVisible = mSession!!.hasLoging && mSession!!.loginType == "broker"
        return true
    }

    /**
     * "Onboard client" opens the exchange chooser, which leads to the broker's BSE or NSE onboarding.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other item goes to the default handling.
        if (item.itemId != R.id.action_onboard_client) return super.onOptionsItemSelected(item)
        startActivity(Intent(this, CommonExchangeNewPurchase::class.java).putExtra("type", "broker_onboard"))
        return true
    }

    /**
     * Opens the screen with the given number inside this host.
     */
    open fun displayViewOther(position: Int, bundle: Bundle?) {
        // 64: the security set-up.
        if (position == 64) {
            startActivity(Intent(this, AppLockOptionActivity::class.java))
            return
        }
        // Only 39 (help) has a screen; every other number except 64 ends at the log below.
        val fragment: Fragment? = when (position) {
            39 -> HelpHostFragment()
            else -> null
        }
        if (fragment == null) {
            Log.w("BrokerActivity", "no screen for number $position")
            return
        }
        // The caller's bundle becomes the fragment's arguments as given, null included.
        fragment.arguments = bundle
        // Each screen goes on the back stack, so back returns to the screen below and finally to
        // the home.
        supportFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit()
    }

    /**
     * Opens calculator screen N. The app holds no calculator screen for these numbers.
     */
    fun displayViewCalculator(position: Int, bundle: Bundle?) {
        Log.w("BrokerActivity", "no calculator screen for number $position")
    }

    /**
     * The host toolbar is shown only for the home screen; other screens bring their own toolbar.
     */
    fun setMainVisibility(fragment: Fragment, any: Any?) {
        // Needs activity_main_toolbar in the current layout. Any fragment other than
        // FragHomeBrokerV2 hides it.
        findViewById<Toolbar>(R.id.activity_main_toolbar).visibility =
            if (fragment is FragHomeBrokerV2) View.VISIBLE else View.GONE
    }

    fun showLogOutAlert() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.dashboard_login_txt))
            .setMessage(getString(R.string.txt_logout_message))
            .setPositiveButton(getString(android.R.string.yes)) { _, _ -> logOut() }
            .setNegativeButton(getString(android.R.string.cancel), null)
            .show()
    }

    /**
     * Ends the session on this device and shows the home as a visitor.
     */
    private fun logOut() {
        // Clears the log-in flag, the static broker dashboard and client JSON, and the
        // once-per-login popup flag, so a following log-in starts from empty shared state.
        mSession!!.setHasLoging(false)
        AppApplication.DASHBOARD_BROKER = ""
        AppApplication.mJsonObjectClient = org.json.JSONObject()
        Config.sOncePopupPerLoginSession = false
        val intent = Intent(this, BrokerActivity::class.java)
        // CLEAR_TASK drops every screen of the current task, so back from the new visitor home
        // cannot reach logged-in screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
}
