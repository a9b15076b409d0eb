/*
 * Three constants; Fixed is mixed case, so its name() is "Fixed", not "FIXED".
 */
package lorvabex.utils

/**
 * Amount type of an NSE order; the name is what gets stored.
 */
enum class SchemeType {
    Fixed, LUMPSUM, VARIABLE
}
