/*
 * One-method callback; implementers receive the chosen period label as a plain String.
 */
package lorvabex.common.topscheme.callback

/**
 * A return-period chip was chosen (1Day ... 10Year).
 */
interface OnReturnClickListener {
    fun onReturnClick(returnChosen: String)
}
