/*
 * Screen shown before cheque upload that reads a domain name and iinid from the launching intent
 * and forwards them to ChequeUploadActivity when the upload button is tapped. A missing domain
 * falls back to the session's broker domain, and a missing iinid becomes an empty string. onCreate
 * must call getDataFromBundle before setListener, because the click handler reads the fields it
 * fills.
 */
package lorvabex.common.onboarding.cheque

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.iw.wealthtracker.R

import lorvabex.utils.AppSession

import kotlinx.android.synthetic.main.activity_pre_cheque.*

class PreChequeActivity : AppCompatActivity() {

    private lateinit var mBundle: Bundle
    var mSession: AppSession? = null

    private var mDomainName: String = ""
    private var mIInId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_cheque)

        getDataFromBundle()
        setListener()
    }

    private fun getDataFromBundle() {
        mSession = AppSession.getInstance(this)

        val intent: Intent? = intent
        mDomainName = if (intent != null && intent.hasExtra("domain_name")) {
            // The !! throws if the extra exists but holds null or a non-String value.
            intent.getStringExtra("domain_name")!!
        } else {
            mSession!!.userBrokerDomain
        }

        mIInId = if (intent != null && intent.hasExtra("iinid")) {
            intent.getStringExtra("iinid")!!
        } else {
            ""
        }

        mBundle = Bundle()
    }

    private fun setListener() {
        iv_bck_cheque.setOnClickListener { onBackPressed() }

        btn_up_cheque.setOnClickListener {
            val intent = Intent(this, ChequeUploadActivity::class.java)
            intent.putExtra("domain_name", mDomainName)
            intent.putExtra("iinid", mIInId)
            intent.putExtras(mBundle)
            startActivity(intent)
        }
    }

}
