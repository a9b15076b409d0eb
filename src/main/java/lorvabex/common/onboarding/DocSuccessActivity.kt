/*
 * Shows the outcome screen after a document step. onCreate loads the layout, initializer sets up
 * the session and any message from the launching intent, and setListener wires the back arrow and
 * Continue. Continue opens the broker or client home as a new task, clearing the back stack, and
 * finishes this screen.
 */
package lorvabex.common.onboarding

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.iw.wealthtracker.R
import lorvabex.activity.AppApplication
import lorvabex.broker.activity.BrokerActivity
import lorvabex.client.activity.ClientActivity
import lorvabex.common.onboarding.adapter.ChequeAdapter
import lorvabex.utils.AppSession
import lorvabex.utils.customView.CustomButton
import lorvabex.utils.customView.CustomTextViewBold
import org.json.JSONObject

class DocSuccessActivity : AppCompatActivity(), ChequeAdapter.OnItemClickListener {

    private var mBundle: Bundle? = null
    private var mSession: AppSession? = null
    private var mApplication: AppApplication? = null
    private var jsonObject1: JSONObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.doc_success_activity)
        // initializer must run before setListener because the Continue handler dereferences
        // mSession with !!.
        initializer()
        setListener()
    }

    private fun setListener() {

        // Back defers to the default back handling, unlike Continue, which replaces the whole
        // task.
        findViewById<ImageView>(R.id.iv_video_kyc_back).setOnClickListener {
            this.onBackPressed()
        }

        findViewById<CustomButton>(R.id.btn_Continue).setOnClickListener {
            // Any loginType other than "broker", including null, takes the client branch.
            if (mSession!!.loginType == "broker") {
                val intent = Intent(applicationContext, BrokerActivity::class.java)
                AppApplication.COMING_FROM_PATH = "broker"
                // Start fresh: clear the existing task and skip the transition animation
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION

                // Only the broker branch records that the first-time intro has been launched.
                mSession!!.setHasFirstTimeAppIntroLaunched(true)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(applicationContext, ClientActivity::class.java)
                AppApplication.COMING_FROM_PATH = "client"
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivity(intent)
                finish()
            }
        }
    }

    private fun initializer() {
        jsonObject1 = JSONObject()
        mApplication = application as AppApplication

        mSession = AppSession.getInstance(this)
        mBundle = Bundle()
        val intent = intent
        // The message view keeps its layout text unless the launching intent has this extra; an
        // extra that is present but null shows empty text.
        if (intent != null && intent.hasExtra("resonse_message")) {
            findViewById<CustomTextViewBold>(R.id.tvMessage).text = intent.getStringExtra("resonse_message")
        }
    }

    override fun onItemClick(pos: Int, jsonObject: JSONObject?) {
        TODO("Not yet implemented")
    }
}
