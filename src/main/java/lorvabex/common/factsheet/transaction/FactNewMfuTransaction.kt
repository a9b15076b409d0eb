/*
 * Renames the fact-sheet extras on the incoming intent, then runs the inherited MFU purchase
 * screen unchanged.
 */
package lorvabex.common.factsheet.transaction

import android.os.Bundle
import lorvabex.common.alltransactions.MfuTransactionActivity

/**
 * MFU purchase from the fact-sheet flow: the chooser sends the CAN row as "dataBse" and the scheme as
 * "dataNfoScheme"; the MFU purchase screen reads them as "profileData" and "schemeObj".
 */
class FactNewMfuTransaction : MfuTransactionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent.hasExtra("dataBse")) intent.putExtra("profileData", intent.getStringExtra("dataBse"))
        if (intent.hasExtra("dataNfoScheme")) intent.putExtra("schemeObj", intent.getStringExtra("dataNfoScheme"))
        // Copying happens before super.onCreate so the renamed extras are already present; an
        // absent source extra leaves its target unset.
        super.onCreate(savedInstanceState)
    }
}
