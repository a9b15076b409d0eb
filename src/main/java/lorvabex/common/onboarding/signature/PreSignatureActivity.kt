package lorvabex.common.onboarding.signature

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.iw.wealthtracker.R
import lorvabex.broker.bseOnboarding.BrokerBse_DocSubmitActivity
import lorvabex.utils.AppSession
import lorvabex.utils.customView.CustomButton
import org.json.JSONObject

/**
 * Lets the user choose between on-screen and uploaded signature before opening the signature upload screen
 */

class PreSignatureActivity : AppCompatActivity() {
    var mSession: AppSession? = null // Declaring app session holding the cookie
    private var mDomainName = ""
    private var mResultData = ""
    private var mComeFrom = ""
    private var mIInId = ""

    private lateinit var mBundle: Bundle // Declaring bundle for data coming from previous activity
    private lateinit var mJSONObject: JSONObject // Declaring json object
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_signature)

        getDataFromBundle()
        setListener()

    }

    /**
     * This function reads the intent extras and fills the bundle passed on to the next screen
     */
    private fun getDataFromBundle() {
        mSession = AppSession.getInstance(this)
        mBundle = Bundle()
        val intent: Intent? = intent

        // Falls back to the stored broker domain only when the extra is absent; an extra that is
        // present but null throws.
        mDomainName =
            if (intent != null && intent.hasExtra("domain_name")) intent.getStringExtra("domain_name")!!
            else mSession!!.userBrokerDomain

        mResultData = if (intent != null && intent.hasExtra("result")) intent.getStringExtra("result")!!
        else ""

        mComeFrom = if (intent != null && intent.hasExtra("comeFrom")) intent.getStringExtra("comeFrom")!!
        else ""

        // An absent "result" leaves an empty string, which JSONObject rejects, so this screen
        // needs a JSON result to open.
        mJSONObject = JSONObject(mResultData)

        mBundle.apply {
            putString("result", mResultData)
            putString("domain_name", mDomainName)
            // optString yields an empty string for missing keys, so the next screen always gets
            // both values.
            putString("nseid", mJSONObject.optString("nseid"))
            putString("appid", mJSONObject.optString("appid"))
            putString("comeFrom", mComeFrom)
        }

    }

    /**
     * This function setup the listener for UI objects and controls
     */
    private fun setListener() {
        findViewById<ImageView>(R.id.iv_back_pre_sign).setOnClickListener {
            onBackPressed()
        }

        // One intent is shared by both buttons; the later putExtra call replaces the earlier
        // "onscreen" value, so only the last tap counts.
        val mIntent = Intent(this, SignatureUploadActivity::class.java)
        mIntent.apply {
            putExtra("domain_name", mDomainName)
            // mIInId is never assigned here, so this always sends an empty string.
            putExtra("iinid", mIInId)
            putExtras(mBundle)
        }

        // based on on screen signature
        findViewById<CustomButton>(R.id.btn_on_scree_sign).setOnClickListener {
            mIntent.putExtra("onscreen", "true")

            if (mComeFrom == "brokerBseDocUpload") {
                startActivityForResult(mIntent, 3) // Result is handled in onActivityResult for BSE document upload
            } else {
                startActivity(mIntent)
            }
        }

        // based on upload signature
        findViewById<CustomButton>(R.id.btn_up_sign).setOnClickListener {
            mIntent.putExtra("onscreen", "false")

            if (mComeFrom == "brokerBseDocUpload") {
                startActivityForResult(mIntent, 3) // Result is handled in onActivityResult for BSE document upload
            } else {
                startActivity(mIntent) // Opening the signature upload screen
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only acts when DOCS came back non-empty; otherwise this screen stays open and no result
        // is set.
        if (requestCode == 3) {
            val docs = data?.getStringExtra("DOCS")
            if (docs != null && !TextUtils.isEmpty(docs)) {
                // Parsing and then writing back out makes sure DOCS is valid JSON before it is
                // returned; bad JSON throws.
                val object1 = JSONObject(docs)

                val intent = Intent(this, BrokerBse_DocSubmitActivity::class.java)
                intent.putExtra("DOCS", object1.toString())
                intent.putExtras(mBundle)
                // Returns with result code 3, the same number as the request code, together with
                // the original bundle.
                setResult(3, intent)
                finish()
            }
        }

    }
}
