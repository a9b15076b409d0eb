/*
 * Single-method callback; the tapped row is delivered as its JSONObject.
 */
package lorvabex.common.nfo

import org.json.JSONObject

/**
 * A tap on an NFO scheme row.
 */
interface OnNfoItemClickListener {
    fun onNfoItemClick(mNfo: JSONObject)
}
