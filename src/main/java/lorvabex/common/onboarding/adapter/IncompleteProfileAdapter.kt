/*
 * Renders onboarding steps as rows, each with a step name, two images loaded through Picasso, a
 * proceed image shown only for unfinished steps, and top and bottom connector views. A tap on a
 * row is passed to the OnItemProfileClickListener given at construction, as the row's adapter
 * position, so the caller must look up the step in its own copy of the list. The list is held
 * read-only and not observed, so changes must be followed by a notify call.
 */
package lorvabex.common.onboarding.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.iw.wealthtracker.R
import com.squareup.picasso.Picasso

import lorvabex.common.onboarding.callback.OnItemProfileClickListener
import lorvabex.common.onboarding.model.IncompleteProfileModel

import kotlinx.android.synthetic.main.item_row_incomplete_profile.view.*

class IncompleteProfileAdapter : RecyclerView.Adapter<IncompleteProfileAdapter.MyViewHolder> {
    // Used only by each view holder's click handler, set up when the holder is created.
    private val clickListener: OnItemProfileClickListener
    private val mContext: Context
    private val incompleteProfileList: List<IncompleteProfileModel>

    constructor(mContext: Context, incompleteProfileList: List<IncompleteProfileModel>, clickListener: OnItemProfileClickListener) : super() {
        this.mContext = mContext
        this.incompleteProfileList = incompleteProfileList
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_row_incomplete_profile, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val incompleteProfileModel = incompleteProfileList[position]

        holder.itemView.tv_form_step_name.text = incompleteProfileModel.stepName
        // The images are Int resource ids, which Picasso loads as drawables; issuing a new request
        // on each bind also replaces any request still pending for a recycled ImageView.
        Picasso.with(mContext).load((incompleteProfileModel.stepImage)).into(holder.itemView.iv_step_completed)
        Picasso.with(mContext).load((incompleteProfileModel.statusImage)).into(holder.itemView.iv_status)


        // Both branches are set so a recycled row does not keep the previous step's state.
        if (incompleteProfileModel.isCompleted) {
            holder.itemView.iv_proceed_form.visibility = View.GONE
        } else {
            holder.itemView.iv_proceed_form.visibility = View.VISIBLE
        }

        // Hide the connector line above the first step and below the last step
        if (position == 0) {
            holder.itemView.v_top.visibility = View.GONE
        } else {
            holder.itemView.v_top.visibility = View.VISIBLE
        }

        // With a single step, position 0 is also the last, so both connectors are hidden.
        if (position == (incompleteProfileList.size - 1)) {
            holder.itemView.v_bottom.visibility = View.GONE
        } else {
            holder.itemView.v_bottom.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return incompleteProfileList.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // adapterPosition is read at click time rather than bind time, so it follows later
            // inserts and moves; during removal it can be NO_POSITION (-1), which the listener
            // receives unchanged.
            itemView.setOnClickListener { clickListener.onProfileItemClick(adapterPosition) }
        }
    }
}
