/*
 * Shows a fixed list of InvestmentRoutes in a RecyclerView, one inflated row per entry, and hands
 * row taps back to the caller. onCreateViewHolder inflates the row and caches its three views in
 * MyViewHolder. onBindViewHolder copies the title, description and icon from the route at that
 * position. getItemCount sizes the list from routeList, which the adapter only reads.
 */
package lorvabex.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.iw.wealthtracker.R

import lorvabex.utils.callback.OnInvestRouteClickListener
import lorvabex.utils.model.InvestmentRoutes

class InvestRouteAdapter(private val routeList: List<InvestmentRoutes>, private var mContext: Context, private val listener: OnInvestRouteClickListener) :
        RecyclerView.Adapter<InvestRouteAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvestRouteAdapter.MyViewHolder {
        // Inflating with attachToRoot set to false lets RecyclerView attach the row itself.
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_row_invest_route, parent, false)

        return MyViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: InvestRouteAdapter.MyViewHolder, position: Int) {
        // Position comes from the adapter, so it stays within 0 until routeList.size.
        val route = routeList[position]
        holder.title.text = route.routeTitle
        holder.desc.text = route.routeDescription
        holder.icon.setImageResource(route.routeIcon)


    }

    override fun getItemCount(): Int {
        return routeList.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById(R.id.tv_invest_route_title)
        var desc: TextView = view.findViewById(R.id.tv_invest_route_desc)
        var icon: ImageView = view.findViewById(R.id.iv_invest_route)

        init {

            itemView.setOnClickListener {
                // adapterPosition is the holder's current position, or RecyclerView.NO_POSITION
                // (-1) once the row is no longer bound, so the listener may receive -1.
                listener.onRouteClick(adapterPosition)
            }
        }

    }

}
