/*
 * Single-method callback carrying the choice's JSON object and a boolean flag.
 */
package lorvabex.utils.callback

import org.json.JSONObject

/**
 * A choice of a risk-profile question was tapped.
 */
interface OnAnswerItemClick {
    fun onAnswerClick(mJson: JSONObject, isClicked: Boolean)
}
