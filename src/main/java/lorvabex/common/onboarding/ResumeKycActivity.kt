/*
 * Fills five read-only labels from the launching intent and closes on Continue, so the screen
 * beneath it shows again.
 */
package lorvabex.common.onboarding

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.iw.wealthtracker.R
import lorvabex.utils.UtilityKotlin

/**
 * Resume-KYC screen opened from the step-four "continue" dialog: shows the investor's name, PAN,
 * date of birth, mobile and e-mail sent in the bundle (UtilityKotlin.str* keys); "Continue" goes
 * back to the onboarding.
 */
class ResumeKycActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resume_kyc)
        // With no extras at all an empty bundle is used, so every label falls back to an empty
        // string.
        val extras = intent.extras ?: Bundle()
        findViewById<TextView>(R.id.tv_resume_kyc_name).text = extras.getString(UtilityKotlin.strDisplayName, "")
        findViewById<TextView>(R.id.tv_resume_kyc_pan).text = extras.getString(UtilityKotlin.strDisplayPan, "")
        findViewById<TextView>(R.id.tv_resume_kyc_dob).text = extras.getString(UtilityKotlin.strDisplayDob, "")
        findViewById<TextView>(R.id.tv_resume_kyc_mobile).text = extras.getString(UtilityKotlin.strMobileNo, "")
        findViewById<TextView>(R.id.tv_resume_kyc_email).text = extras.getString(UtilityKotlin.strEmailId, "")
        findViewById<Button>(R.id.btn_resume_kyc_continue).setOnClickListener { finish() }
    }
}
