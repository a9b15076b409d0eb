/*
 * Maps short codes to readable labels for tax status and for transaction or holding type; unknown
 * codes yield a fallback string rather than an error.
 */
package lorvabex.utils

import java.util.Locale

object Extensions {
    @JvmStatic
    fun getTaxStatus(code: String): String {
        // Lowercasing leaves digit codes unchanged, so "01" gives "Individual", while "1" or " 01"
        // match nothing.
        when (code.lowercase(Locale.getDefault())) {
            "01" -> return "Individual"
            "02" -> return "On behalf of minor"
            "03" -> return "HUF"
            "11" -> return "NRI-Others"
            "21" -> return "NRE"
            "24" -> return "NRO"
            "26" -> return "NRI Child"
            "27" -> return "NRI-HUF (NRO)"
            "28" -> return "NRI-Minor (NRO)"
            "29" -> return "NRI-HUF (NRE)"
        }
        // Unlisted codes return an empty string, so callers get a blank label rather than a
        // placeholder.
        return ""
    }

    /**
     * Transaction codes and holding-mode codes such as SI or JO are resolved by the same chain.
     */
    @JvmStatic
    fun getHoldingCode(code: String): String {
        var holdingType: String
        // Every branch uses case-insensitive equals, so "swi" gives "Switch In"; there is no
        // trimming or prefix match, so "SIP" skips the "SI" branch and reaches its own. Several
        // codes share a label, for example NRP, ESP and EBP all give "Purchase".
        holdingType = if (code.equals("SWI", ignoreCase = true)) {
            "Switch In"
        } else if (code.equals("DVP", ignoreCase = true)) {
            "Dividend Payout"
        } else if (code.equals("SWO", ignoreCase = true)) {
            "Switch Out"
        } else if (code.equals("NRP", ignoreCase = true) || code.equals("ESP", ignoreCase = true)
            || code.equals("EBP", ignoreCase = true)
        ) {
            "Purchase"
        } else if (code.equals("DRI", ignoreCase = true) || code.equals("DIR", ignoreCase = true)) {
            "Dividend Reinvestment"
        } else if (code.equals("NRS", ignoreCase = true) || code.equals("ESS", ignoreCase = true)
            || code.equals("EBS", ignoreCase = true)
        ) {
            "Sell"
        } else if (code.equals("BON", ignoreCase = true) || code.equals("BOB", ignoreCase = true)
            || code.equals("BOS", ignoreCase = true)
        ) {
            "Bonus"
        } else if (code.equals("STI", ignoreCase = true)) {
            "Systematic Transfer In"
        } else if (code.equals("STO", ignoreCase = true)) {
            "Systematic Transfer Out"
        } else if (code.equals("POS", ignoreCase = true)) {
            "Dividend Paid"
        } else if (code.equals("POB", ignoreCase = true)) {
            "Interest"
        } else if (code.equals("SI", ignoreCase = true)) {
            "Single"
        } else if (code.equals("JO", ignoreCase = true)) {
            "Joint"
        } else if (code.equals("AS", ignoreCase = true)) {
            "Anyone or Survivor"
        } else if (code.equals("ES", ignoreCase = true)) {
            "Either or Survivor"
        } else if (code.equals("SIP", ignoreCase = true)) {
            "SIP"
        } else {
            "Not Available"
        }
        // Anything unmatched returns "Not Available", unlike getTaxStatus, which returns an empty
        // string.
        return holdingType
    }
}
