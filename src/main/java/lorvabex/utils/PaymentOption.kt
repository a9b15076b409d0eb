/*
 * Five field-less constants; name() and valueOf() convert them to and from text.
 */
package lorvabex.utils

/**
 * Payment modes of an NSE order; the name is what gets stored.
 */
enum class PaymentOption {
    UPI, I_E_M, ONLINE, ENACH, CHEQUE
}
