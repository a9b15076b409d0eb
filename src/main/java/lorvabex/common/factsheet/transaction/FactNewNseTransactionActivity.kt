package lorvabex.common.factsheet.transaction

import lorvabex.common.topscheme.transaction.TopSchemeNewNseTransaction

/**
 * NSE purchase from the fact sheet: the same form and extras ("dataNse", "profileSelected",
 * "dataNfoScheme") as the top-scheme NSE purchase.
 */
class FactNewNseTransactionActivity : TopSchemeNewNseTransaction()
