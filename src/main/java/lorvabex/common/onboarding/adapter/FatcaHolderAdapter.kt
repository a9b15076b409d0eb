/*
 * Shows each entry of the public, mutable list as one row with the holder's name, the PAN behind a
 * label, and an image that is visible only when that entry's isClicked flag is set. Because list
 * is a public var that the adapter does not observe, callers that edit or replace it must notify
 * the adapter before rows change.
 */
package lorvabex.common.onboarding.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.iw.wealthtracker.R

import lorvabex.utils.model.FatcaHoldersModel

import kotlinx.android.synthetic.main.item_row_fatca_holders.view.*

class FatcaHolderAdapter(private val context: Context, var list: ArrayList<FatcaHoldersModel>) :
        RecyclerView.Adapter<FatcaHolderAdapter.MyViewHolder>() {

    inner class MyViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_row_fatca_holders, parent, false)

        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val fatcaHolder = list[position]

        holder.itemView.tv_fatca_holder_name.text = fatcaHolder.mName
        holder.itemView.tv_pan_holders.text = "PAN : ${fatcaHolder.mPan}"

        // Both branches are needed because a recycled row keeps the visibility it had for its
        // previous item.
        if (fatcaHolder.isClicked) {
            holder.itemView.imageView43.visibility = View.VISIBLE
        } else {
            holder.itemView.imageView43.visibility = View.GONE
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }
}
