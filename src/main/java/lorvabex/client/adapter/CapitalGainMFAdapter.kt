/*
 * Binds realised-gain sections to cards. On each bind it collects the section's fifo entries into
 * one list, writes one line per entry and sums their gains. Nothing is cached, so this work is
 * redone every time a row is bound. updateList replaces the whole list.
 */
package lorvabex.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.iw.wealthtracker.R

import org.json.JSONArray
import org.json.JSONObject

import java.text.NumberFormat
import java.util.Locale

/**
 * One row per realised-gain section built by the capital-gain tabs ({type, name, data} or, for
 * long-term equity, {summary, longTermBeforeJan18, longTermAfterJan18}): the section name, its
 * transactions (scheme and gain from each "fifo" entry) and their total gain.
 */
class CapitalGainMFAdapter(private val mContext: Context, private var mList: ArrayList<JSONObject>) :
    RecyclerView.Adapter<CapitalGainMFAdapter.GainViewHolder>() {

    fun updateList(list: List<JSONObject>) {
        // Copies the given list, so later changes to the caller's list reach the adapter only
        // through another updateList call.
        mList = ArrayList(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GainViewHolder {
        return GainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_capital_gain, parent, false))
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: GainViewHolder, position: Int) {
        val row = mList[position]
        val fifo = ArrayList<JSONObject>()
        // All three keys are tried on every row, so both the plain {data} form and the long-term
        // form work. A missing key or fifo adds nothing; for example, a long-term row with 2 and 3
        // entries gives 5 lines.
        for (key in arrayOf("data", "longTermBeforeJan18", "longTermAfterJan18")) {
            val array: JSONArray? = row.optJSONObject(key)?.optJSONArray("fifo")
            if (array != null) for (i in 0 until array.length()) array.optJSONObject(i)?.let { fifo.add(it) }
        }
        // Indian-English currency format with lakh grouping, for example 123456.5 shows as
        // ₹1,23,456.50.
        val number = NumberFormat.getCurrencyInstance(Locale("en", "in"))
        var total = 0.0
        val lines = StringBuilder()
        for (entry in fifo) {
            // A missing or non-numeric gain counts as 0 in both its line and the total.
            total += entry.optDouble("gain", 0.0)
            // A newline goes only between lines, so there is no trailing blank line. A section
            // with no entries shows empty details and a zero total.
            if (lines.isNotEmpty()) lines.append("\n")
            lines.append(entry.optString("schemeName")).append(": ").append(number.format(entry.optDouble("gain", 0.0)))
        }
        holder.tvName.text = row.optString("name")
        holder.tvDetails.text = lines.toString()
        holder.tvTotal.text = number.format(total)
    }

    class GainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_cg_section_name)
        val tvDetails: TextView = itemView.findViewById(R.id.tv_cg_section_details)
        val tvTotal: TextView = itemView.findViewById(R.id.tv_cg_section_total)
    }
}
