/*
 * A plain row tap reaches the screen's listener as position and row JSONObject; the nullable
 * parameter always receives a non-null row, and other base hooks are untouched.
 */
package lorvabex.common.nfo.profile

import android.content.Context
import lorvabex.common.topscheme.profile.InvestProfileRowAdapter
import org.json.JSONObject

/**
 * Profile rows of ChooseNfoMfuProfile; a tap hands the row to the screen.
 */
class ChooseNfoMfuProfileAdapter(context: Context?, list: ArrayList<out Any>, private val listener: OnItemClickListener) :
    InvestProfileRowAdapter(context, list) {

    interface OnItemClickListener {
        fun onItemClick(position: Int, mJsonData: JSONObject?)
    }

    override fun onRowClick(position: Int, row: JSONObject) = listener.onItemClick(position, row)
}
