/*
 * Shows one watch-list row per JSON object, with the scheme name, NAV and day's change percent.
 * updateList swaps in a copied list and redraws every row. onBindViewHolder reads each row's
 * "name", "nav" and "changePercent" keys into the holder's three views, and picks the change
 * colour from the sign.
 */
package lorvabex.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.iw.wealthtracker.R

import org.json.JSONObject

/**
 * Watch-list rows: scheme name, NAV and the day's change percent (green up, red down).
 */
class WatchListAdapter(private val mContext: Context, private var mList: ArrayList<JSONObject>) :
    RecyclerView.Adapter<WatchListAdapter.WatchViewHolder>() {

    fun updateList(list: ArrayList<JSONObject>) {
        // Copies the caller's list, so later edits the caller makes to it do not reach the rows
        // until the next updateList.
        mList = ArrayList(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WatchViewHolder {
        return WatchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_watch_list, parent, false))
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: WatchViewHolder, position: Int) {
        val row = mList[position]
        holder.tvName.text = row.optString("name")
        holder.tvNav.text = row.optString("nav")
        // A missing "changePercent", or one that is not a number, reads as 0.0, so it shows "0.00
        // %" in green.
        val change = row.optDouble("changePercent", 0.0)
        // Rounds to two decimals, e.g. -0.456 becomes "-0.46 %"; String.format uses the device's
        // default locale for the decimal separator.
        holder.tvChange.text = String.format("%.2f %%", change)
        // Zero is not negative, so only a change below 0 is red.
        holder.tvChange.setTextColor(ContextCompat.getColor(mContext, if (change < 0) R.color.red else R.color.green2))
    }

    class WatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_watch_name)
        val tvNav: TextView = itemView.findViewById(R.id.tv_watch_nav)
        val tvChange: TextView = itemView.findViewById(R.id.tv_watch_change)
    }
}
