/*
 * Lists the holders of an order, one row each, showing name, holder type and a status text.
 * updateList replaces the list and the failed flag together and redraws. A tap on a row calls the
 * listener's onProfileItemClick with the row's current position.
 */
package lorvabex.common.allorderstatus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.iw.wealthtracker.R
import org.json.JSONObject

/**
 * Holders of a BSE order to authenticate: name, holder type and whether the holder has
 * authenticated; a tap on the row hands the holder to the screen.
 */
class HoldersAdapter(
    private val mContext: Context,
    var mDataList: ArrayList<JSONObject>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<HoldersAdapter.ViewHolder>() {

    /**
     * When true, every row shows the failed text regardless of each holder's authentication state.
     */
    private var mFailed = false

    interface OnItemClickListener {
        fun onItemClick(position: Int, status: JSONObject)
        fun onProfileItemClick(position: Int)
    }

    fun updateList(list: ArrayList<JSONObject>, failed: Boolean) {
        // Keeps the caller's list itself, not a copy, so the caller's later changes show on the
        // next redraw.
        mDataList = list
        mFailed = failed
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_row_order_holder, parent, false))

    override fun getItemCount(): Int = mDataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = mDataList[position]
        // Falls back to "investorName" when "name" is missing or empty.
        holder.tvName.text = row.optString("name").ifEmpty { row.optString("investorName") }
        holder.tvType.text = row.optString("holderType")
        // The order sets precedence: a failed order beats authenticated, which beats the prompt to
        // authenticate.
        holder.tvStatus.text = when {
            mFailed -> mContext.getString(R.string.txt_order_failed)
            row.optBoolean("isAuthenticate") -> mContext.getString(R.string.invest_holder_authenticated)
            else -> mContext.getString(R.string.txt_auth_order)
        }
        // adapterPosition is read at tap time, so it follows moved rows. It is -1 (NO_POSITION) if
        // the row has just been removed.
        holder.itemView.setOnClickListener { listener.onProfileItemClick(holder.adapterPosition) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_holder_name)
        val tvType: TextView = itemView.findViewById(R.id.tv_holder_type)
        val tvStatus: TextView = itemView.findViewById(R.id.tv_holder_status)
    }
}
