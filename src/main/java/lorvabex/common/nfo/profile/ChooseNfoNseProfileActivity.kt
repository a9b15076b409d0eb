/*
 * Overrides startActivity so the inherited chooser needs no changes. An intent for
 * CommonExchangeNewPurchase gains type "nfo", and one for TopSchemeNewNseTransaction is redirected
 * to NfoNseTransactionActivity with its extras kept. Any other intent passes through untouched.
 */
package lorvabex.common.nfo.profile

import android.content.Intent
import lorvabex.common.nfo.transaction.NfoNseTransactionActivity
import lorvabex.common.onboarding.CommonExchangeNewPurchase
import lorvabex.common.topscheme.profile.ChooseTopSchemeNseProfileActivity
import lorvabex.common.topscheme.transaction.TopSchemeNewNseTransaction

/**
 * NSE profile chooser of the NFO purchase: the top-scheme NSE chooser, routed back through
 * CommonExchangeNewPurchase as "nfo" and on to the NFO NSE purchase.
 */
class ChooseNfoNseProfileActivity : ChooseTopSchemeNseProfileActivity() {

    override fun startActivity(intent: Intent) {
        // An intent without a component, such as an implicit one, matches neither branch.
        when (intent.component?.className) {
            CommonExchangeNewPurchase::class.java.name -> intent.putExtra("type", "nfo")
            TopSchemeNewNseTransaction::class.java.name -> intent.setClass(this, NfoNseTransactionActivity::class.java)
        }
        super.startActivity(intent)
    }
}
