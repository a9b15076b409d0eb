/*
 * Each callback receives the tapped row's scheme JSONObject; onAddFavClick also passes a String
 * flag chosen by the caller.
 */
package lorvabex.common.topscheme.callback

import org.json.JSONObject

/**
 * Taps on a scheme row of the top-scheme, fund-pick and search lists.
 */
interface OnTopSchemeClickListener {
    fun onTopSchemeNameClick(mSchemeObj: JSONObject)
    fun onByClick(mSchemeObj: JSONObject)
    fun onAddFavClick(mSchemeObj: JSONObject, mIsAddFav: String)
}
