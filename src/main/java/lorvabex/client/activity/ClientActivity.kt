/*
 * Hosts a client's home screen with three text tabs that swap the fragment in frame_container. It
 * requests the client record as soon as it is created. The record is stored in two AppApplication
 * globals and, if the profile fragment is showing, pushed into it, so readers of those globals see
 * the previous value until the response arrives. Other screens call back into this activity to
 * open screens by number, set toolbar visibility, log out, open downloaded files and refresh the
 * profile photo.
 */
package lorvabex.client.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.android.volley.NoConnectionError
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.broker.fragment.FragHomeBrokerV2
import lorvabex.client.fragments.capitalgain.FragCapitalGainView
import lorvabex.client.fragments.help.HelpHostFragment
import lorvabex.client.fragments.home.FragClientProfile
import lorvabex.client.fragments.portfolioSummary.FragAllInvestHome3
import lorvabex.common.allorderstatus.OrderStatusActivity
import lorvabex.common.lock.AppLockOptionActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config

import org.json.JSONObject

import java.io.File
import java.util.regex.Pattern

/**
 * Home host of a client log-in: the dashboard, the new-investment cards and the profile, plus the
 * screens these open by number. On start it loads the client's info from the server into
 * AppApplication.sClientInfo and AppApplication.mJsonObjectClient.
 */
class ClientActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Set in onCreate. The request code reads it with !!, so nothing here may run before onCreate.
     */
    var mSession: AppSession? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_client)
        mSession = AppSession.getInstance(this)
        findViewById<TextView>(R.id.tv_nav_home).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_nav_invest).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_nav_profile).setOnClickListener(this)
        // Only on a fresh start. After recreation the FragmentManager restores the shown fragment
        // itself, and replacing it here would discard that state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.frame_container, FragHomeBrokerV2()).commit()
        }
        // Runs on every creation, including after a configuration change, so the client info is
        // fetched again each time.
        callClientInfoApi()
    }

    override fun onClick(v: View) {
        val fragment: Fragment = when (v.id) {
            R.id.tv_nav_invest -> FragAllInvestHome3()
            R.id.tv_nav_profile -> FragClientProfile()
            else -> FragHomeBrokerV2()
        }
        // Clearing the back stack makes the chosen tab the root. Back then leaves the activity
        // instead of returning to screens opened through displayViewOther.
        supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit()
    }

    /**
     * GET client info for the logged-in client. The result is the client a screen acts for.
     */
    fun callClientInfoApi() {
        val uid = mSession!!.uid
        val url = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_CLIENT_INFO_API + "?investorUid=" + uid
        val stringRequest = object : StringRequest(Method.GET, url, { response ->
            val mainObject = JSONObject(response)
            val result = mainObject.optJSONObject("result")
            // optInt gives 0 when "status" is absent, so a body with a result but no status also
            // counts as success. Any other status, or a missing result, shows the server's
            // message.
            if (mainObject.optInt("status") == 0 && result != null) {
                // Fills uid and levelNo from the session when the server leaves them out, so both
                // keys are always present in the stored object.
                if (!result.has("uid")) result.put("uid", uid)
                if (!result.has("levelNo")) result.put("levelNo", mSession!!.levelNo)
                AppApplication.sClientInfo = result
                // Both globals point to the same object, so a change made through one is seen
                // through the other.
                AppApplication.mJsonObjectClient = result
                val current = supportFragmentManager.findFragmentById(R.id.frame_container)
                // Refreshes only a profile fragment that is currently shown and has its view
                // created.
                if (current is FragClientProfile && current.view != null) current.updateClientData()
            } else {
                Toast.makeText(this, mainObject.optString("message"), Toast.LENGTH_LONG).show()
            }
        }, { error ->
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val body = String(error.networkResponse.data, Charsets.UTF_8)
                Toast.makeText(this, try { JSONObject(body).optString("error") } catch (e: Exception) { body }, Toast.LENGTH_LONG).show()
            } else if (error is NoConnectionError) {
                Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }) {
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] = "connect.sid=${mSession?.serverToken}; c_ux=${mSession?.serverTokenID}"
                // Same header set as the onboarding requests: both session cookies, and a Referer
                // made from the broker URL with "api/" removed.
                headers["Referer"] = "https://${mSession!!.userBrokerDomain}${mSession!!.hostingPath}".replace("api/", "")
                return headers
            }
        }
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int = 50000
            override fun getCurrentRetryCount(): Int = 50000
            override fun retry(error: VolleyError) {
                // Volley calls retry on its network thread, so the session-expired dialog for a
                // 401 is posted to the UI thread. The error is rethrown in every case, so the
                // error listener still runs.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(this@ClientActivity, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }
        }
        // Each call creates and starts a new request queue with its own dispatcher threads.
        Volley.newRequestQueue(this).add(stringRequest)
    }

    /**
     * Opens the screen with the given number inside this host. Numbers with no screen in the app
     * are only logged.
     */
    fun displayViewOther(position: Int, bundle: Bundle?) {
        // 68/69: the NFO purchase screens of a chosen BSE/NSE profile (bundle "dataBse"/"dataNse").
        if (position == 68 || position == 69) {
            // The target classes are named by string, so a wrong name fails only at run time, when
            // startActivity throws ActivityNotFoundException.
            val intent = Intent().setClassName(this, if (position == 68) "lorvabex.common.nfo.transaction.NfoBseTransaction"
                else "lorvabex.common.nfo.transaction.NfoNseTransactionActivity")
            if (bundle != null) intent.putExtras(bundle)
            startActivity(intent)
            return
        }
        // 38: the order result (bundle "resultObject", "PaymentType", "payNowOptionType"); 64: the security set-up.
        if (position == 38 || position == 64) {
            val intent = Intent(this, if (position == 38) OrderStatusActivity::class.java else AppLockOptionActivity::class.java)
            if (bundle != null) intent.putExtras(bundle)
            startActivity(intent)
            return
        }
        // Screens 39 and 77 open inside this host and are added to the back stack, so Back returns
        // to the previous screen; a tab tap clears them.
        val fragment: Fragment? = when (position) {
            39 -> HelpHostFragment()
            77 -> FragCapitalGainView()
            else -> null
        }
        if (fragment == null) {
            Log.w("ClientActivity", "no screen for number $position")
            return
        }
        // A null bundle leaves the fragment without arguments.
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit()
    }

    /**
     * Opens calculator screen N. The app holds no calculator screen for these numbers.
     */
    fun displayViewCalculator(position: Int, bundle: Bundle?) {
        Log.w("ClientActivity", "no calculator screen for number $position")
    }

    /**
     * The host toolbar is shown only for the dashboard; other screens bring their own toolbar.
     */
    fun setMainVisibility(fragment: Fragment, any: Any?) {
        // For example, FragHomeBrokerV2 shows the host toolbar and FragClientProfile hides it.
        findViewById<Toolbar>(R.id.activity_main_toolbar).visibility =
            if (fragment is FragHomeBrokerV2) View.VISIBLE else View.GONE
    }

    fun showLogOutAlert() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.dashboard_login_txt))
            .setMessage(getString(R.string.txt_logout_message))
            .setPositiveButton(getString(android.R.string.yes)) { _, _ ->
                mSession!!.setHasLoging(false)
                // Empty objects replace the client data rather than null, so later readers find no
                // keys instead of a null reference.
                AppApplication.mJsonObjectClient = JSONObject()
                AppApplication.sClientInfo = JSONObject()
                // Reset so the once-per-login popup appears again after the next login.
                Config.sOncePopupPerLoginSession = false
                val intent = Intent(this, lorvabex.broker.activity.BrokerActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back
                // from the broker screen cannot return here.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
            .setNegativeButton(getString(android.R.string.cancel), null)
            .show()
    }

    /**
     * Title-cases each run of letters, e.g. "MONTHLY" gives "Monthly".
     */
    fun setUsername(username: String): String {
        val buffer = StringBuffer()
        // Each match is one letter followed by more letters. Digits, spaces and punctuation are
        // copied unchanged, so "SIP-MONTHLY 2" gives "Sip-Monthly 2". Replacements hold only
        // letters, so appendReplacement's special handling of $ and \ never applies.
        val matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(username)
        while (matcher.find()) {
            matcher.appendReplacement(buffer, matcher.group(1)!!.uppercase() + matcher.group(2)!!.lowercase())
        }
        return matcher.appendTail(buffer).toString()
    }

    /**
     * Tells the user a file was saved and offers to open it (application/<mimeSubtype>).
     */
    fun showCommonDownload(activity: Activity, title: String, message: String, mimeSubtype: String, file: File) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.txt_open)) { _, _ ->
                val intent = Intent(Intent.ACTION_VIEW)
                // The authority packageName + ".fileprovider" must match a FileProvider declared
                // in the manifest, and the file must lie under one of its paths. Otherwise
                // getUriForFile throws IllegalArgumentException.
                intent.setDataAndType(FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file), "application/$mimeSubtype")
                // Lets the viewing app read the content URI without holding its own storage
                // permission.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    // When no app can open the type, the file's path is shown so the user can find
                    // the file.
                    Toast.makeText(activity, file.absolutePath, Toast.LENGTH_LONG).show()
                }
            }
            .setNegativeButton(getString(android.R.string.cancel), null)
            .show()
    }

    /**
     * Tapping the profile photo. The app has no photo-upload endpoint, so the photo is only
     * reloaded from the server.
     */
    fun onImageUploadClickClick() {
        // Only the profile fragment shows a photo; on any other screen the tap does nothing.
        val current = supportFragmentManager.findFragmentById(R.id.frame_container)
        if (current is FragClientProfile) current.showProfileImage()
    }
}
