/*
 * Binds a list of JSONObject rows to calendar-return rows, one row per entry, each showing a year
 * and a return figure. The list is empty until setAdapter supplies one and asks the RecyclerView
 * to rebind. onCreateViewHolder stores the parent's context in mContext, which onBindViewHolder
 * later needs to resolve colors. RecyclerView creates a holder before it binds one, so the
 * lateinit field is already set by the time a bind reads it.
 */
package lorvabex.common.factsheet

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.iw.wealthtracker.R

import lorvabex.utils.UtilityKotlin

import org.json.JSONObject

class FactSheetCalendarReturnAdapter(var context: Context, private var width: Int) :
    RecyclerView.Adapter<FactSheetCalendarReturnAdapter.MyViewHolder>() {
    /**
     * Stays null until setAdapter runs, and getItemCount then reports 0, so no bind happens.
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
            .inflate(R.layout.item_row_calendar_return, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mCalendarReturnList?.size ?: ZERO
    }

    override fun onBindViewHolder(holder: FactSheetCalendarReturnAdapter.MyViewHolder, position: Int) {


      // Replaces the inflated row width with the value UtilityKotlin.calculatedWidth derives from
      // the constructor's width.
      holder.itemView.findViewById<ConstraintLayout>(R.id.cl_calendar_return_parent).layoutParams.width = UtilityKotlin.calculatedWidth(width)

        // The position comes from RecyclerView and stays below getItemCount, so the lookup stays
        // inside the list.
        val jsonObject: JSONObject? = mCalendarReturnList?.get(position)

        var year = jsonObject?.optString("Year")
        // optString yields "" for a missing key and "null" for a JSON null. Both leave the year
        // blank.
        if(!TextUtils.isEmpty(year)&&!year.equals("null",true)) {
            holder.itemView.findViewById<TextView>(R.id.tv_year).text = year
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_year).text = ""
        }
        var ret = jsonObject?.optString("RET")

       if(!TextUtils.isEmpty(ret)&&!ret.equals("null",true)){

           // negative returns are shown in red, others in green
           if (ret!!.contains("-")) {
               holder.itemView.findViewById<TextView>(R.id.tv_year_return).setTextColor(ContextCompat.getColor(mContext, R.color.colorFactSheetRed))
           } else {
               holder.itemView.findViewById<TextView>(R.id.tv_year_return).setTextColor(ContextCompat.getColor(mContext, R.color.colorVerifiedGreen))
           }
           // Rounds to two decimals using the default locale, so "12.3456" shows as "12.35" and
           // "-4.1" shows as "-4.10" in red. The value must parse as a float at this point.
           holder.itemView.findViewById<TextView>(R.id.tv_year_return).text = String.format("%.2f", ret.toFloat())
        } else {
           // A blank return keeps whatever text color the recycled view had last.
           holder.itemView.findViewById<TextView>(R.id.tv_year_return).text = ""
        }


    }

    /**
     * Keeps the caller's list itself and rebinds every row, because notifyDataSetChanged gives no
     * finer change detail.
     */
    fun setAdapter(list: List<JSONObject>) {
        mCalendarReturnList = list
        notifyDataSetChanged()
    }
}
