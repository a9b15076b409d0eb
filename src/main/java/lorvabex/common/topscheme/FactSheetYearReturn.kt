/*
 * Holds one year's return value as a mutable text field.
 */
package lorvabex.common.topscheme

data class FactSheetYearReturn(var yearReturn: String)
