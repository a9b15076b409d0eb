/*
 * Subclass of InvestProfileRowAdapter that turns on the check and profile buttons. Row taps and
 * check taps pass the row JSONObject to the listener, while profile taps pass only the position.
 */
package lorvabex.common.topscheme.profile

import android.content.Context
import org.json.JSONObject

/**
 * Profile rows of ChooseTopSchemeNseProfile; a tap hands the row to the screen.
 */
class ChooseTopSchemeNseProfileAdapter(context: Context?, list: ArrayList<out Any>, private val listener: OnItemClickListener) :
    InvestProfileRowAdapter(context, list) {

    interface OnItemClickListener {
        fun onItemClick(position: Int, status: JSONObject?)
        fun onCheckClick(position: Int, status: JSONObject?)
        fun onProfileItemClick(position: Int)
    }

    override fun onRowClick(position: Int, row: JSONObject) = listener.onItemClick(position, row)
    /**
     * The mandate button stays hidden, since hasMandate keeps the base class's false.
     */
    override fun hasCheck() = true
    override fun onCheckRowClick(position: Int, row: JSONObject) = listener.onCheckClick(position, row)
    override fun hasProfile() = true
    override fun onProfileRowClick(position: Int) = listener.onProfileItemClick(position)
}
