/*
 * Adjusts the launching intent's extras and then runs the inherited purchase screen.
 */
package lorvabex.common.onboarding.transaction

import android.os.Bundle
import lorvabex.common.alltransactions.MfuTransactionActivity

/**
 * First MFU purchase after onboarding, for the CAN profile chosen in
 * ChooseOnBoardMfuProfileActivity ("dataBse", "profileSelected"). It is the MFU purchase screen
 * with the chosen profile and the fund picker (route "clientHome").
 */
class OnBoardMfuTransaction : MfuTransactionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the extras are already in place when the parent's
        // onCreate reads the intent; dataBse is copied to profileData, not moved.
        intent.getStringExtra("dataBse")?.let { intent.putExtra("profileData", it) }
        if (!intent.hasExtra("transactionRoute")) {
            // A route passed in by the caller is kept.
            intent.putExtra("transactionRoute", "clientHome")
        }
        super.onCreate(savedInstanceState)
    }
}
