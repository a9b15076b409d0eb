/*
 * Adapts the screen's OnItemClickListener to InvestProfileRowAdapter's hooks: hasProfile and
 * hasMandate return true, and the row, profile and mandate click hooks forward the position, plus
 * the row's JSONObject for a plain row tap.
 */
package lorvabex.common.factsheet.profile

import android.content.Context
import lorvabex.common.topscheme.profile.InvestProfileRowAdapter
import org.json.JSONObject

/**
 * Profile rows of FactSheetBseProfile; a tap hands the row to the screen.
 */
class FactSheetBseProfileAdapter(context: Context?, list: ArrayList<out Any>, private val listener: OnItemClickListener) :
    InvestProfileRowAdapter(context, list) {

    /**
     * A screen using this adapter must handle all three taps, since each hook forwards to it.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, mJsonData: JSONObject)
        fun onProfileItemClick(position: Int)
        fun onMandateItemClick(position: Int)
    }

    override fun onRowClick(position: Int, row: JSONObject) = listener.onItemClick(position, row)
    override fun hasProfile() = true
    override fun onProfileRowClick(position: Int) = listener.onProfileItemClick(position)
    override fun hasMandate() = true
    override fun onMandateRowClick(position: Int) = listener.onMandateItemClick(position)
}
