/*
 * Binds a list of JSONObject rows to top-holding rows, each showing a name from "holdings" and a
 * figure from "netAsset". The list field stays null until setAdapter assigns it and triggers a
 * full rebind, so getItemCount reports 0 before that. Unlike the calendar-return adapter, binding
 * sets no colors or widths.
 */
package lorvabex.common.factsheet

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.iw.wealthtracker.R

import org.json.JSONObject

class FactSheetHoldingAdapter(var context: Context) :
    RecyclerView.Adapter<FactSheetHoldingAdapter.MyViewHolder>() {
    /**
     * Despite its name, this holds holding rows, and setAdapter replaces it as a whole.
     */
    private var mCalendarReturnList: List<JSONObject>? = null
    private lateinit var mContext: Context

    companion object {
        const val ZERO = 0
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        mContext = parent.context
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_row_top_holding, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mCalendarReturnList?.size ?: ZERO
    }

    override fun onBindViewHolder(holder: FactSheetHoldingAdapter.MyViewHolder, position: Int) {

        val jsonObject: JSONObject? = mCalendarReturnList?.get(position)

        var holding = jsonObject?.optString("holdings")
        // Empty text from a missing key and the literal "null" from a JSON null are both skipped,
        // leaving the name blank.
        if(!TextUtils.isEmpty(holding)&&!holding.equals("null",true)) {
            holder.itemView.findViewById<TextView>(R.id.tv_holding_name).text = holding
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_holding_name).text = ""
        }
        var netHolding = jsonObject?.optString("netAsset")

       if(!TextUtils.isEmpty(netHolding)&&!netHolding.equals("null",true)){

           // "netAsset" is parsed as a float and rounded to two places in the default locale, so
           // "7.456" shows as "7.46". A missing key or a JSON null leaves the text blank instead.
           holder.itemView.findViewById<TextView>(R.id.tv_holding_percentage).text = String.format("%.2f", netHolding?.toFloat())

        } else {
           holder.itemView.findViewById<TextView>(R.id.tv_holding_percentage).text = ""
        }


    }

    /**
     * Swaps in the new list and rebinds every visible row, with no per-item change detail.
     */
    fun setAdapter(list: List<JSONObject>) {
        mCalendarReturnList = list
        notifyDataSetChanged()
    }
}
