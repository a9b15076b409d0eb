/*
 * Shows a list of JSON scheme records as rows of scheme names and passes taps on a row's name or
 * favourite icon to the listener given at construction. setAdapter swaps in a new list and date,
 * then redraws every row. onBindViewHolder only fills in the name text. Each holder wires its
 * click handlers once, when it is created, and looks up the record by the holder's current adapter
 * position at tap time, so a reused holder always reports the row it shows.
 */
package lorvabex.common.topscheme.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.iw.wealthtracker.R

import lorvabex.common.topscheme.callback.OnTopSchemeClickListener
import lorvabex.utils.AppSession

import org.json.JSONObject

/**
 * The constructor's context is kept as a property, but rows are inflated and styled with the
 * parent's context captured in onCreateViewHolder.
 */
class ManageFpAdapter(var context: Context,var listener: OnTopSchemeClickListener) : RecyclerView.Adapter<ManageFpAdapter.MyViewHolder>() {

    /**
     * Assigned in onCreateViewHolder, so it exists only once at least one row holder has been
     * created.
     */
    private lateinit var mSession: AppSession

    private lateinit var mContext: Context
    /**
     * Stays null until setAdapter runs, and getItemCount then reports ZERO rows, so
     * onBindViewHolder is never reached with a null list.
     */
    private var mTopSchemeList: List<JSONObject>? = null
    private var mSelectedData: String? = null
    private var mFundPickVal: String? = ""
    private var isClickManage: String? = ""
    private var isAddFav:String?=""

    companion object {
        const val ZERO = 0
    }

    /**
     * Keeps the given list reference and the selected return date, then redraws all rows because
     * no item-level change is reported.
     */
    fun setAdapter(data: List<JSONObject>, mSelectedReturnDate: String) {
        mTopSchemeList = data
        mSelectedData = mSelectedReturnDate
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        mContext = parent.context
        mSession = AppSession.getInstance(mContext)
        return MyViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_row_fundpicks, parent, false))
    }
    override fun getItemCount(): Int {
        return mTopSchemeList?.size ?: ZERO
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // getItemCount bounds position to the list size, so get does not go out of range here.
        val mTopSchemes: JSONObject? = mTopSchemeList?.get(position)

        // The name is shown only when it is non-empty and not the literal text "null", either of
        // which can come back from optString. Otherwise the TextView is cleared.
        if (!TextUtils.isEmpty(mTopSchemes?.optString("schemeGroupName")) && !mTopSchemes?.optString("schemeGroupName").equals("null", ignoreCase = true)) {
            holder.itemView.findViewById<TextView>(R.id.tv_fund_manage_picks)
                .setText(mTopSchemes?.optString("schemeGroupName"))
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_fund_manage_picks).setText("")
        }
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<TextView>(R.id.tv_fund_manage_picks).setOnClickListener {
                // adapterPosition is read when the tap happens, not at bind time, so the record
                // matches the row currently shown by this reused holder.
                mTopSchemeList?.get(adapterPosition)?.let { it1 -> listener.onTopSchemeNameClick(it1) }
            }
            itemView.findViewById<ImageView>(R.id.iv_add_fav_funds)
                .setOnClickListener {
                    if (mTopSchemeList?.get(adapterPosition) != null) {
                        // The record is fetched a second time after the null check, and the fixed
                        // "n" is passed through to onAddFavClick as given.
                        listener.onAddFavClick(mTopSchemeList?.get(adapterPosition)!!,"n")
                    }
                }
        }
    }
}
