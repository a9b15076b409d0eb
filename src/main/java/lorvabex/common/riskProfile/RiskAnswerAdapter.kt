/*
 * Supplies the rows of a RecyclerView listing answer choices, each a JSONObject whose "option"
 * text is shown in one TextView. Rows are inflated from item_risk_answer and bound by position,
 * and a tap on any row passes that row's JSONObject to the given OnAnswerItemClick listener with
 * true as the second argument.
 */
package lorvabex.common.riskProfile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.iw.wealthtracker.R

import lorvabex.utils.callback.OnAnswerItemClick

import kotlinx.android.synthetic.main.item_risk_answer.view.*

import org.json.JSONObject

class RiskAnswerAdapter(
    var context: Context,
    var answerList: ArrayList<JSONObject>,
    val mListener: OnAnswerItemClick
) : RecyclerView.Adapter<RiskAnswerAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_risk_answer, parent, false)

        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val `object` = answerList[position]
        // optString gives an empty string when "option" is absent, so such a row shows blank text.
        holder.itemView.textView29.text = `object`.optString("option")
    }

    override fun getItemCount(): Int {
        return answerList.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            itemView.setOnClickListener {
                // The object is looked up at tap time from the row's current position, not
                // captured when the row was bound.
                val `object` = answerList[adapterPosition]
                mListener.onAnswerClick(`object`, true)
            }
        }
    }
}
