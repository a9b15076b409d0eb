/*
 * Shows investor profile JSON rows and splits taps into two callbacks. A tap on the row reports
 * its position with the raw activationStatus, while a tap on the status label reports only its
 * position. Both read the adapter position at tap time. The list is public and is replaced by
 * reference in updateList.
 */
package lorvabex.common.onboarding.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.iw.wealthtracker.R
import org.json.JSONObject

/**
 * Investment profiles of the investor: name, IIN, holding and activation status. A tap on the row
 * passes the row's activationStatus; the status text opens the incomplete profile.
 */
class InvestProfileAdapter(
    private val mContext: Context,
    var mDataList: MutableList<JSONObject>,
    private val mListener: OnItemClickListener
) : RecyclerView.Adapter<InvestProfileAdapter.MyViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, status: String?)
        fun onProfileItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_row_invest_profile, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = mDataList[position]
        holder.tvName.text = data.optString("investorName")
        val iin = data.optString("customerid")
        // The label reads "IIN: " plus customerid; a missing or "null" id leaves it blank.
        holder.tvPan.text = if (!TextUtils.isEmpty(iin) && !iin.equals("null", true)) "IIN: $iin" else ""
        holder.tvHolding.text = data.optString("holdingNatureDescription")
        val status = data.optString("activationStatus")
        // Only "yes" in any case counts as active; an empty or any other value shows incomplete.
        holder.tvStatus.text = if (status.equals("yes", true)) mContext.getString(R.string.txt_profile_active)
            else mContext.getString(R.string.txt_profile_incomplete)
        // The status passed on is the raw string, such as "Yes" or "", not the label shown.
        holder.itemView.setOnClickListener { mListener.onItemClick(holder.adapterPosition, status) }
        // The label has its own listener, so a tap on it lands here and not in the row's listener.
        holder.tvStatus.setOnClickListener { mListener.onProfileItemClick(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = mDataList.size

    fun updateList(list: MutableList<JSONObject>) {
        mDataList = list
        notifyDataSetChanged()
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_profile_name)
        /**
         * tvPan holds the IIN line and tvStatus holds the activation label.
         */
        val tvPan: TextView = view.findViewById(R.id.tv_pan)
        val tvHolding: TextView = view.findViewById(R.id.tv_holding_status)
        val tvStatus: TextView = view.findViewById(R.id.tv_status_placeholder)
    }
}
