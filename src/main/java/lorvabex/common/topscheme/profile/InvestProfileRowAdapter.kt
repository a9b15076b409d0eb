/*
 * Binds a list of JSONObject rows into item_row_invest_profile views, taking the name and the
 * number from whichever of several keys a row carries. Subclasses supply the row-tap handler, and
 * they switch the check, profile and mandate buttons on by overriding the has* hooks. Those
 * buttons' tap hooks do nothing unless overridden. The list is held as a copy that updateList
 * swaps, followed by a full rebind.
 */
package lorvabex.common.topscheme.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.iw.wealthtracker.R
import org.json.JSONObject

/**
 * Common row of the exchange-profile choosers (NSE IIN, BSE UCC, MFU CAN): investor name, account
 * number and status; the subclasses forward the taps to their screen's listener.
 */
abstract class InvestProfileRowAdapter(
    val mContext: Context?,
    list: ArrayList<out Any>
) : RecyclerView.Adapter<InvestProfileRowAdapter.RowHolder>() {

    /**
     * This is a copy, so later changes to the constructor's list don't reach the adapter until
     * updateList is called.
     */
    var mDataList: ArrayList<Any> = ArrayList(list)
    var mUserType = "client"
    var mIsSearch = false

    fun updateList(list: List<Any?>?, userType: String, isSearch: Boolean) {
        mUserType = userType
        mIsSearch = isSearch
        updateList(list)
    }

    fun updateList(list: List<Any?>?) {
        // Nulls are dropped and a null list gives an empty one, so [a, null, b] shows two rows.
        mDataList = ArrayList(list?.filterNotNull() ?: emptyList())
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_row_invest_profile, parent, false))

    override fun getItemCount(): Int = mDataList.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // Every item must be a JSONObject; anything else throws ClassCastException here.
        val row = mDataList[position] as JSONObject
        // optString gives "" for a missing key, so empty and absent names are skipped alike.
        // {"name":"","clientName":"R"} shows R, and a row matching no key shows an empty name.
        val name = listOf("investorName", "name", "clientName", "holderName").map { row.optString(it) }.firstOrNull { it.isNotEmpty() } ?: ""
        // the profile's own number (IIN, UCC, CAN), empty while it has none yet; customerid only when the row has none of them
        val number = listOf("iinNo", "uccNumber", "ucc", "canNumber", "can", "customerid").firstOrNull { row.has(it) }?.let { row.optString(it) } ?: ""
        holder.tvName.text = name
        holder.tvNumber.text = number
        holder.tvStatus.text = row.optString("status")
        // adapterPosition is read at tap time, so a row that has moved reports its current index;
        // it is -1 (RecyclerView.NO_POSITION) once the row is gone.
        holder.itemView.setOnClickListener { onRowClick(holder.adapterPosition, row) }
        // Visibility is set on every bind because a reused holder keeps whatever state the
        // previous row left.
        holder.tvCheck.visibility = if (hasCheck()) View.VISIBLE else View.GONE
        holder.tvCheck.setOnClickListener { onCheckRowClick(holder.adapterPosition, row) }
        holder.tvProfile.visibility = if (hasProfile()) View.VISIBLE else View.GONE
        holder.tvProfile.setOnClickListener { onProfileRowClick(holder.adapterPosition) }
        holder.tvMandate.visibility = if (hasMandate()) View.VISIBLE else View.GONE
        holder.tvMandate.setOnClickListener { onMandateRowClick(holder.adapterPosition) }
    }

    abstract fun onRowClick(position: Int, row: JSONObject)
    open fun hasCheck() = false
    open fun hasProfile() = false
    open fun hasMandate() = false
    open fun onCheckRowClick(position: Int, row: JSONObject) {}
    open fun onProfileRowClick(position: Int) {}
    open fun onMandateRowClick(position: Int) {}

    class RowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_profile_name)
        val tvNumber: TextView = itemView.findViewById(R.id.tv_profile_number)
        val tvStatus: TextView = itemView.findViewById(R.id.tv_profile_status)
        val tvCheck: TextView = itemView.findViewById(R.id.tv_profile_check)
        val tvProfile: TextView = itemView.findViewById(R.id.tv_profile_incomplete)
        val tvMandate: TextView = itemView.findViewById(R.id.tv_profile_mandate)
    }
}
