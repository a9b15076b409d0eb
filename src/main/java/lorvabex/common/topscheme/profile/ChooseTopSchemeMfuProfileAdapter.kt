/*
 * Thin subclass of InvestProfileRowAdapter: binding stays in the base class, and only a whole-row
 * tap is passed on, with the row's current position and its JSONObject.
 */
package lorvabex.common.topscheme.profile

import android.content.Context
import org.json.JSONObject

/**
 * Profile rows of ChooseTopSchemeMfuProfile; a tap hands the row to the screen.
 */
class ChooseTopSchemeMfuProfileAdapter(context: Context?, list: ArrayList<out Any>, private val listener: OnItemClickListener) :
    InvestProfileRowAdapter(context, list) {

    interface OnItemClickListener {
        fun onItemClick(position: Int, mJsonData: JSONObject)
    }

    override fun onRowClick(position: Int, row: JSONObject) = listener.onItemClick(position, row)
}
