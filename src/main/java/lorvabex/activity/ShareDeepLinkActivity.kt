/*
 * Shows a link received in the "url" extra and shares it as plain text through the system chooser,
 * with an invitation line above it. It also shows a fixed message naming the session's company,
 * and the back view behaves like the back button.
 */
package lorvabex.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.iw.wealthtracker.R

import lorvabex.utils.AppSession

import kotlinx.android.synthetic.main.activity_share_deep_link.*

class ShareDeepLinkActivity : AppCompatActivity() {

    private lateinit var mSession: AppSession
    private var mLink:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_deep_link)
        mSession = AppSession.getInstance(this)

        val intent = intent
        // A missing "url" extra leaves the link empty, and the share button still sends the
        // message with no link.
        mLink = if (intent != null && intent.hasExtra("url")) {
            intent.getStringExtra("url")!!
        } else {
            ""
        }

        customEditText.text = mLink

        textView76.setOnClickListener {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                // trimIndent strips the common indentation, so the shared text is the invitation
                // line, a blank line, then the link.
                val text = """
                To invest quickly, please onboard now: 
                
                $mLink
                """.trimIndent()

                putExtra(Intent.EXTRA_SUBJECT, getString(com.wang.avi.R.string.app_name))
                putExtra(Intent.EXTRA_TEXT, text)
                type = "text/plain"
            }
            // The chooser lets the user pick the target app, titled with R.string.txt_share_using.
            val shareIntent = Intent.createChooser(sendIntent, getString(R.string.txt_share_using))
            startActivity(shareIntent)
        }

        textView75.text =
            "Share this link so that\nyour peers can access the services\nof ${mSession.companyName}"
        imageView43.setOnClickListener {
            onBackPressed()
        }
    }
}
