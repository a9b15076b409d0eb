/*
 * Single-method callback reporting the tapped row by its list position.
 */
package lorvabex.utils.callback

/**
 * A row of the invest-route list was tapped.
 */
interface OnInvestRouteClickListener {
    fun onRouteClick(position: Int)
}
