/*
 * Renames the NFO chooser's extras on the incoming intent, then runs the inherited MFU purchase
 * screen as is.
 */
package lorvabex.common.nfo.transaction

import android.os.Bundle
import lorvabex.common.alltransactions.MfuTransactionActivity

/**
 * MFU purchase from the NFO flow: the chooser sends the CAN row as "dataBse" and the scheme as
 * "dataNfoScheme"; the MFU purchase screen reads them as "profileData" and "schemeObj".
 */
class NfoMfuTransaction : MfuTransactionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent.hasExtra("dataBse")) intent.putExtra("profileData", intent.getStringExtra("dataBse"))
        if (intent.hasExtra("dataNfoScheme")) intent.putExtra("schemeObj", intent.getStringExtra("dataNfoScheme"))
        // The extras are copied before super.onCreate so the inherited code sees them; a missing
        // source extra leaves its target absent.
        super.onCreate(savedInstanceState)
    }
}
