/*
 * Compile-time constants; const val inlines each value at its use sites, so callers must be
 * rebuilt after a change.
 */
package lorvabex.utils

/**
 * Fixed values sent with the NSE purchase requests (form fields and the Accept header).
 */
object Constant {
    const val API_ACCEPT_VERSION = "application/json"
    const val PRODUCT_TYPE = "MF"
    const val isMobileNo = "true"
    const val OTPUIDPk = ""
    const val OTPPK = ""
}
