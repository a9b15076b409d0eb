/*
 * One layout serves every row kind; the view type only decides which parts are shown. For kind 2
 * it also decides which ids and click handler the two number views get. Because getItemViewType
 * returns viewType, RecyclerView reuses call rows only for call rows, so the ids set at creation
 * stay with them.
 */
package lorvabex.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.iw.wealthtracker.R

import lorvabex.utils.model.NavMenuModel

/**
 * Rows of the home's navigation drawer. NavMenuModel.viewType picks the row kind: 1 app info,
 * 2 call us (two numbers), 3 title with description, 4 title only, 5 company footer (name,
 * address), 6 spacer. Row taps are handled by the screen's touch listener by position; the call
 * row's numbers go to the click listener given (the screen's onClick).
 */
class RecyclerViewAdapter(private val mContext: Context, private val mMenuList: ArrayList<NavMenuModel>,
    private val mOnClick: View.OnClickListener) :
    RecyclerView.Adapter<RecyclerViewAdapter.MenuViewHolder>() {

    override fun getItemViewType(position: Int): Int = mMenuList[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_nav_menu, parent, false)
        val holder = MenuViewHolder(view)
        // The call row's two numbers: the screen's onClick dials them by these ids.
        if (viewType == 2) {
            holder.tvDesc.id = R.id.textView57
            holder.tvSecDesc.id = R.id.textView58
            holder.tvDesc.setOnClickListener(mOnClick)
            holder.tvSecDesc.setOnClickListener(mOnClick)
        }
        return holder
    }

    override fun getItemCount(): Int = mMenuList.size

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val item = mMenuList[position]
        holder.tvTitle.text = item.textData
        holder.tvDesc.text = item.mDescText
        holder.tvSecDesc.text = item.mSecDesc
        // A null or empty title hides the title view. A spacer row with no text shows only its
        // icon, if it has one.
        holder.tvTitle.visibility = if (item.textData.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The description shows for kinds 2, 3 and 5 only; kinds 1, 4 and 6 hide it even when
        // mDescText is set.
        holder.tvDesc.visibility = if (item.viewType == 2 || item.viewType == 3 || item.viewType == 5) View.VISIBLE else View.GONE
        // The second number shows only on the call row, and only when it has text.
        holder.tvSecDesc.visibility = if (item.viewType == 2 && !item.mSecDesc.isNullOrEmpty()) View.VISIBLE else View.GONE
        // Zero means no icon; any other value is used as a drawable resource id.
        if (item.mIcon != 0) {
            holder.ivIcon.visibility = View.VISIBLE
            holder.ivIcon.setImageResource(item.mIcon)
        } else {
            holder.ivIcon.visibility = View.GONE
        }
    }

    class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView = itemView.findViewById(R.id.iv_nav_icon)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_nav_title)
        val tvDesc: TextView = itemView.findViewById(R.id.tv_nav_desc)
        val tvSecDesc: TextView = itemView.findViewById(R.id.tv_nav_sec_desc)
    }
}
