/*
 * Takes the broker domain that the rest of the app builds its URLs from, normalises and checks it,
 * saves it in the session and hands over to the registration or log-in screen. The domain already
 * saved is filled in again, so editing starts from the current value.
 */
package lorvabex.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.iw.wealthtracker.R

import lorvabex.utils.AppSession
import lorvabex.utils.UtilityKotlin

import kotlinx.android.synthetic.main.activity_domain.*

/**
 * The user types the broker's domain (e.g. "localhost:8443"); it becomes session.userBrokerDomain,
 * which every later URL uses. Extra "login_come_from": "Register" goes on to RegisterActivity with
 * the domain, anything else (or none) to LoginActivity.
 */
class DomainActivity : AppCompatActivity() {

    var mSession: AppSession? = null
    private var mComeFrom = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_domain)
        mSession = AppSession.getInstance(this)
        // A missing extra becomes "", which routes to LoginActivity like any value other than
        // "Register".
        mComeFrom = intent.getStringExtra("login_come_from") ?: ""
        et_domain.setText(mSession!!.userBrokerDomain)
        btn_domain_next.setOnClickListener { submitDomain() }
        iv_back_domain.setOnClickListener { finish() }
    }

    private fun submitDomain() {
        UtilityKotlin.hideKeyboard(this, et_domain)
        // "https://broker.example/" and "broker.example" name the same domain.
        val domain = et_domain.text.toString().trim()
            .removePrefix("https://").removePrefix("http://").trimEnd('/')
        if (TextUtils.isEmpty(domain) || domain.contains(" ") || domain.contains("/")) {
            til_domain.error = getString(R.string.txt_please_enter_correct_domain_name)
            return
        }
        til_domain.error = null
        // Saved before the next screen starts, because LoginActivity reads the domain from the
        // session and not from an extra.
        mSession!!.userBrokerDomain = domain
        val intent = if (mComeFrom == "Register") {
            Intent(this, RegisterActivity::class.java).putExtra("domain_name", domain)
        } else {
            Intent(this, LoginActivity::class.java)
        }
        // LoginActivity reads the domain from the session; one already open below shows it again.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        // Finished so that back from the next screen does not return here.
        finish()
    }
}
