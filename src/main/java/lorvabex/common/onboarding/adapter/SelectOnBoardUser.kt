/*
 * Lists onboarding candidates from JSON rows, reading each field from one of two possible keys
 * through text. A tap reports the adapter position, read at tap time, to the onItemClick lambda.
 * updateList swaps in the new list by reference and rebinds every row.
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
 * Rows of the users that can be onboarded (name, PAN, e-mail); a tap hands the position to
 * onItemClick.
 */
class SelectOnBoardUser(
    private val mContext: Context,
    var mDataList: ArrayList<JSONObject>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<SelectOnBoardUser.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_row_select_onboard_user, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = mDataList[position]
        holder.tvName.text = text(data, "investorName", "name")
        holder.tvPan.text = text(data, "firstHolderPAN", "pan")
        holder.tvEmail.text = text(data, "email", "emailId")
        holder.itemView.setOnClickListener { onItemClick(holder.adapterPosition) }
    }

    /**
     * Uses key when its value is non-empty, otherwise other, then blanks a "null" result. For
     * example, {"name":"A"} shows "A", but {"investorName":null,"name":"A"} shows "", because the
     * "null" string is non-empty and other is never read.
     */
    private fun text(data: JSONObject, key: String, other: String): String {
        val value = if (!TextUtils.isEmpty(data.optString(key))) data.optString(key) else data.optString(other)
        return if (value.equals("null", true)) "" else value
    }

    override fun getItemCount(): Int = mDataList.size

    fun updateList(list: ArrayList<JSONObject>) {
        mDataList = list
        notifyDataSetChanged()
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_select_user_name)
        val tvPan: TextView = view.findViewById(R.id.tv_select_user_pan)
        val tvEmail: TextView = view.findViewById(R.id.tv_select_user_email)
    }
}
