/*
 * Shows year-return labels from FactSheetYearReturn items as selectable rows and highlights one of
 * them. Tapping a row sends that row's shown text to the OnReturnClickListener, stores its
 * position in index, sets clicked and redraws every row, so only the tapped row gets the primary
 * background, white text and shadow. Before any tap, clicked is false, and onBindViewHolder also
 * calls setColor, which highlights position 6 and styles every other row plainly. After a tap,
 * only the index check in setYearData decides the look. mContext comes from the parent in
 * onCreateViewHolder and is used for every colour lookup.
 */
package lorvabex.common.topscheme.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.iw.wealthtracker.R

import lorvabex.common.topscheme.FactSheetYearReturn
import lorvabex.common.topscheme.callback.OnReturnClickListener

class ReturnYearTopSchemeAdapter(var context: Context,private val mList : ArrayList<FactSheetYearReturn>,private val listener: OnReturnClickListener) : RecyclerView
.Adapter<ReturnYearTopSchemeAdapter.MyViewHolder>(){

    private lateinit var mContext: Context


    // -1 means no row has been tapped; positions start at 0, so no row matches it in setYearData
    // until a tap.
    var index: Int = -1
    // Set to true by the first tap, and nothing in this class sets it back to false.
    private var clicked=false

    companion object {
        const val ZERO = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        mContext = parent.context
        return MyViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_row_top_scheme_return, parent, false))
    }
    override fun getItemCount(): Int {
     return mList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Order matters: setYearData styles the row by index first, then setColor overrides that
        // while clicked is false. For example, with index -1 and position 6, the row is painted
        // plain and then highlighted.
        holder.setYearData(position,listener)
       if(!clicked){
           holder.setColor(position)
       }
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * A new click listener is attached on every bind and replaces the old one, so the lambda
         * captures the position of this bind.
         */
        fun setYearData(position: Int, listener: OnReturnClickListener) {
            val fsyr=mList[position]
            itemView.findViewById<TextView>(R.id.tv_return_fs).text=fsyr.yearReturn
            itemView.findViewById<LinearLayout>(R.id.ll_return_container).setOnClickListener{
                // The listener receives the text currently shown in the row, which is the item's
                // yearReturn string.
                listener.onReturnClick(itemView.findViewById<TextView>(R.id.tv_return_fs).text.toString())
                index = position
                // Restyles the tapped holder at once. notifyDataSetChanged then rebinds every row,
                // and with clicked now true, only the index comparison styles them.
                setColor(index)
                clicked=true
                notifyDataSetChanged()
            }

            // Holders are recycled, so both branches set every property. Without the else branch,
            // a reused row could keep the highlight from its earlier position.
            if (index == position) {
                itemView.findViewById<TextView>(R.id.tv_return_fs).setShadowLayer(1.5f, -1f, 2f, Color.BLACK)
                itemView.findViewById<LinearLayout>(R.id.ll_return_container).setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorPrimary))
                itemView.findViewById<TextView>(R.id.tv_return_fs).setTextColor(ContextCompat.getColor(mContext,R.color.colorWhite))
                itemView.findViewById<TextView>(R.id.tv_return_fs).setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorPrimary))
            } else {
                itemView.findViewById<LinearLayout>(R.id.ll_return_container).setBackgroundColor(ContextCompat.getColor(mContext,android.R.color.transparent))
                itemView.findViewById<TextView>(R.id.tv_return_fs).setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary))
                itemView.findViewById<TextView>(R.id.tv_return_fs).setBackgroundColor(ContextCompat.getColor(mContext,R.color.light_gray))
                itemView.findViewById<TextView>(R.id.tv_return_fs).setShadowLayer(0f,0f,0f,Color.BLACK)
            }
        }

        /**
         * The style depends only on whether position is 6, and each pass of the loop applies the
         * same styles to this holder's views.
         */
        fun setColor(position: Int) {
            var i=0
            while (i<mList.size) {
                i=i+1
                // Position 6 is drawn as the selected item until the user picks one
                if (position == 6) {

                    itemView.findViewById<LinearLayout>(R.id.ll_return_container)
                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    itemView.findViewById<TextView>(R.id.tv_return_fs)
                        .setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                    itemView.findViewById<TextView>(R.id.tv_return_fs).setBackgroundColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.colorPrimary
                        )
                    )
                    itemView.findViewById<TextView>(R.id.tv_return_fs)
                        .setShadowLayer(1.5f, -1f, 2f, Color.BLACK)
                } else {
                    // These plain-row settings match the unselected branch of setYearData, so rows
                    // look the same whichever path styled them.
                    itemView.findViewById<LinearLayout>(R.id.ll_return_container)
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                mContext,
                                android.R.color.transparent
                            )
                        )
                    itemView.findViewById<TextView>(R.id.tv_return_fs)
                        .setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    itemView.findViewById<TextView>(R.id.tv_return_fs).setBackgroundColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.light_gray
                        )
                    )
                    itemView.findViewById<TextView>(R.id.tv_return_fs).setShadowLayer(
                        0f,
                        0f,
                        0f,
                        Color.BLACK
                    )
                }
            }
        }

    }

}
