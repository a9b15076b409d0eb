/*
 * Callback through which IncompleteProfileAdapter reports a tapped row's position.
 */
package lorvabex.common.onboarding.callback

interface OnItemProfileClickListener {
    fun onProfileItemClick(pos: Int)
}
