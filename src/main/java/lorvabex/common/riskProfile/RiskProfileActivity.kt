/*
 * Shows a client's risk profile category and its expiry date, taken from the "riskProfile" and
 * "validUpto" intent extras. onCreate reads the extras and the AppSession, then fills the views
 * from them, then wires the buttons. The reassess button opens
 * RiskProfileQuestionnaireClientActivity and closes this screen.
 */
package lorvabex.common.riskProfile

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession

import kotlinx.android.synthetic.main.activity_risk_profile.*

class RiskProfileActivity : AppCompatActivity() {

    private lateinit var mSession: AppSession
    private var mRiskProfile: String = ""
    private var mRiskProfileValitUpto: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_risk_profile)
        // Must run before setUpRiskProfileUi, which reads mSession and both extra fields.
        initializer()
        setUpRiskProfileUi()
        setListeners()
    }

    private fun setListeners() {
        iv_back_risk.setOnClickListener {
            onBackPressed()
        }
        btn_asses_again.setOnClickListener {
            startActivity(
                Intent(
                    this, RiskProfileQuestionnaireClientActivity
                    ::class.java
                )
            )
            // Finishing removes this screen from the back stack, so Back from the questionnaire
            // does not return here.
            finish()
        }
    }

    private fun initializer() {
        mSession = AppSession.getInstance(this)
        // A missing intent or extra leaves the field empty. If the extra is present but its value
        // is null, toString() yields the text "null".
        mRiskProfile = if (intent != null && intent.hasExtra("riskProfile")) {
            intent.getStringExtra("riskProfile").toString()
        } else ""
        mRiskProfileValitUpto = if (intent != null && intent.hasExtra("validUpto")) {
            intent.getStringExtra("validUpto").toString()
        } else ""
    }

    private fun setUpRiskProfileUi() {
        // Broker logins show the selected client's name from the shared client object. Every other
        // case uses the session's own person name.
        val clientName =
            if (mSession.hasLoging && mSession.loginType == "broker") {
                AppApplication.mJsonObjectClient.optString("name")
            } else {
                mSession.personName
            }

        tv_client_name.text = clientName
        // With no validUpto extra this reads "Risk Profile Valid upto " with nothing after it.
        tvValidUpto.text = "Risk Profile Valid upto $mRiskProfileValitUpto"

        // Matching is exact and case-sensitive. Any other value, including the empty default,
        // leaves textView72, view7 and imageView38 as the layout defines them.
        when (mRiskProfile) {
            "moderately conservative" ->
            {

                textView72.text = getString(R.string.risk_profile_mod_conservative)
                view7.setBackgroundColor(ContextCompat.getColor(this,R.color.riskColorModeratelyConservative))
                imageView38.setImageResource(R.drawable.ic_moderately_low)
            }
            "moderate" -> {
                textView72.text = getString(R.string.risk_profile_moderate)
                view7.setBackgroundColor(ContextCompat.getColor(this,R.color.riskColorModerate))
                imageView38.setImageResource(R.drawable.ic_moderate)
            }
            "moderately aggressive" -> {
                textView72.text = getString(R.string.risk_profile_mod_agressive)
                view7.setBackgroundColor(ContextCompat.getColor(this,R.color.riskColorModeratelyAggressive))
                imageView38.setImageResource(R.drawable.ic_moderately_high)
            }
            "aggressive" -> {
                textView72.text = getString(R.string.risk_profile_agressive)
                view7.setBackgroundColor(ContextCompat.getColor(this,R.color.riskColorAggressive))
                imageView38.setImageResource(R.drawable.ic_aggressive)
            }
            "conservative" -> {
                textView72.text = getString(R.string.risk_profile_conservative)
                view7.setBackgroundColor(ContextCompat.getColor(this,R.color.riskColorConservative))
                imageView38.setImageResource(R.drawable.ic_conservative)
            }
        }


    }
}
