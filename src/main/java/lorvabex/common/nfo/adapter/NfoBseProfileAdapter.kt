/*
 * Forwards only the plain row tap, with position and row JSONObject, to the screen's listener;
 * every other InvestProfileRowAdapter hook keeps its base behaviour.
 */
package lorvabex.common.nfo.adapter

import android.content.Context
import lorvabex.common.topscheme.profile.InvestProfileRowAdapter
import org.json.JSONObject

/**
 * Profile rows of NfoBseProfile; a tap hands the row to the screen.
 */
class NfoBseProfileAdapter(context: Context?, list: ArrayList<out Any>, private val listener: OnItemClickListener) :
    InvestProfileRowAdapter(context, list) {

    interface OnItemClickListener {
        fun onItemClick(position: Int, mJsonData: JSONObject)
    }

    override fun onRowClick(position: Int, row: JSONObject) = listener.onItemClick(position, row)
}
