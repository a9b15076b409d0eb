/*
 * Cards of top funds, filled by setAdapter with a list and the key whose return to show. Changing
 * the key redraws every card for the new period. The items are copied into the adapter's own list,
 * so later changes to the caller's list appear only after another setAdapter call.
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

import lorvabex.common.topscheme.callback.OnTopSchemeClickListener

import org.json.JSONObject

/**
 * Horizontal top-funds cards of the home: scheme name and the return under the given key (e.g.
 * "1Year"). A card is sized to most of the screen width. Name tap and "Invest" call the listener.
 */
class TopSchemesDashboardAdapter(private val mContext: Context, private val mListener: OnTopSchemeClickListener, private val mWidth: Int) :
    RecyclerView.Adapter<TopSchemesDashboardAdapter.SchemeViewHolder>() {

    private val mList = ArrayList<JSONObject>()
    /**
     * The period shown until setAdapter is first called.
     */
    private var mReturnKey = "1Year"

    fun setAdapter(list: ArrayList<JSONObject>, returnKey: String) {
        mList.clear()
        mList.addAll(list)
        mReturnKey = returnKey
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchemeViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_row_dashboard_top_scheme, parent, false)
        // Three quarters of the given width, for example 1080 gives 810 px.
        view.layoutParams.width = mWidth * 3 / 4
        return SchemeViewHolder(view)
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: SchemeViewHolder, position: Int) {
        val data = mList[position]
        holder.tvName.text = data.optString("schemeName")
        val value = data.optString(mReturnKey)
        // optString gives "" for a missing key and "null" for a JSON null, so both show the
        // not-available text.
        if (value.isEmpty() || value == "null") {
            holder.tvReturn.text = mContext.getString(R.string.txt_na)
        } else {
            // Two decimals followed by a percent sign, for example 12.3456 shows as "12.35 %".
            holder.tvReturn.text = String.format("%.2f %%", data.optDouble(mReturnKey))
            // The colour comes from the raw text: red when it contains a minus sign, green
            // otherwise.
            holder.tvReturn.setTextColor(ContextCompat.getColor(mContext, if (value.contains("-")) R.color.red else R.color.green2))
        }
        // Listeners are set on every bind, so a recycled card calls back with its current row's
        // data.
        holder.tvName.setOnClickListener { mListener.onTopSchemeNameClick(data) }
        holder.tvInvest.setOnClickListener { mListener.onByClick(data) }
    }

    class SchemeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_top_scheme_name)
        val tvReturn: TextView = itemView.findViewById(R.id.tv_top_scheme_return)
        val tvInvest: TextView = itemView.findViewById(R.id.tv_top_scheme_invest)
    }
}
