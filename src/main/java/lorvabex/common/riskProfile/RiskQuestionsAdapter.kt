/*
 * Supplies RecyclerView rows for questionnaire entries held as JSONObjects, drawing each as either
 * a question line or a plain line. Each item's "desc" text goes into one of two TextViews, chosen
 * by its "type" field, and the other TextView is hidden.
 */
package lorvabex.common.riskProfile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.iw.wealthtracker.R

import kotlinx.android.synthetic.main.item_risk_questions.view.*

import org.json.JSONObject

class RiskQuestionsAdapter(
    var context: Context,
    var questionsList: ArrayList<JSONObject>,
    var mCount: Int
) :
    RecyclerView.Adapter<RiskQuestionsAdapter.MyViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_risk_questions, parent, false)

        return MyViewHolder(view)
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val obj = questionsList[position]
        // Only the exact type "isQuestion" shows textView15 together with imageView39. Any other
        // or missing type shows textView28 instead. Both branches set all three visibilities
        // because a recycled row keeps the previous item's view state.
        if (obj.optString("type") == "isQuestion")
        {
            holder.itemView.textView15.visibility = View.VISIBLE
            holder.itemView.textView28.visibility = View.GONE
            holder.itemView.imageView39.visibility = View.VISIBLE
            holder.itemView.textView15.text = obj.optString("desc")
        }
        else
        {
            holder.itemView.textView15.visibility = View.GONE
            holder.itemView.textView28.visibility = View.VISIBLE
            holder.itemView.imageView39.visibility = View.GONE
            // A missing "desc" gives an empty string, so the row shows blank text rather than
            // stale text from a recycled item.
            holder.itemView.textView28.text = obj.optString("desc")
        }
    }

    override fun getItemCount(): Int {
        return questionsList.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
