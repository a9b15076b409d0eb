/*
 * Shows a list of new fund offer entries, each held as a JSONObject, as RecyclerView rows with
 * scheme group name, minimum lumpsum amount, open and close dates and a fund logo loaded by
 * Picasso. setAdapter stores the list and triggers a full refresh, after which onBindViewHolder
 * reads fixed JSON keys for each row. onCreateViewHolder stores the session before building each
 * holder, because the holder's init reads that session to decide whether taps reach
 * OnNfoItemClickListener. A row is clickable only when the session's allowed features contain the
 * feature key that pairs with its current exchange value.
 */
package lorvabex.common.nfo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.iw.wealthtracker.R
import com.squareup.picasso.Picasso

import lorvabex.common.nfo.OnNfoItemClickListener
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomTextViewBold
import lorvabex.utils.customView.CustomTextViewRegular

import org.json.JSONException
import org.json.JSONObject

class NfoSchemeAdapter(var context: Context, private val listener: OnNfoItemClickListener) : RecyclerView.Adapter<NfoSchemeAdapter.MyViewHolder>() {

    private lateinit var mContext: Context
    /**
     * Stays null until setAdapter is called, so the adapter reports no rows before then.
     */
    private var mNfoList: List<JSONObject>? = null
    /**
     * Assigned in onCreateViewHolder and read by MyViewHolder's init, so it must be set before any
     * holder is constructed.
     */
    private var mSession: AppSession? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        mContext = parent.context
        // This must come before the MyViewHolder call below; otherwise the first holder's init
        // would see a null session and attach no click listener.
        mSession = AppSession.getInstance(parent.context)
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_row_nfo, parent, false))
    }

    override fun getItemCount(): Int {
        // A null list gives ZERO rows.
        return mNfoList?.size ?: ZERO
    }

    @SuppressLint("SetTextI18n") override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = mNfoList?.get(position)
        // optString returns the literal text "null" for JSON null, so both empty and "null" values
        // are treated as missing and the text is cleared.
        if (!TextUtils.isEmpty(data?.optString("schemeGroupName")) && !data?.optString("schemeGroupName").equals("null", ignoreCase = true)) {
            holder.itemView.findViewById<CustomTextViewBold>(R.id.tv_scheme_group_name).text = data?.optString("schemeGroupName")
            holder.itemView.findViewById<CustomTextViewBold>(R.id.tv_scheme_group_name).isSelected = true
        } else {
            holder.itemView.findViewById<CustomTextViewBold>(R.id.tv_scheme_group_name).text = ""
        }
        if (!TextUtils.isEmpty(data?.optString("lumpsumMinAmount")) && !data?.optString("lumpsumMinAmount").equals("null", ignoreCase = true)) {
            holder.itemView.findViewById<CustomTextViewRegular>(R.id.tv_min_amount).text = data?.optString("lumpsumMinAmount")
        } else {
            holder.itemView.findViewById<CustomTextViewRegular>(R.id.tv_min_amount).text = ""
        }
        if (!TextUtils.isEmpty(data?.optString("nfoOpenDate")) && !data?.optString("nfoOpenDate").equals("null", ignoreCase = true)) {
            // Only non-empty values other than "null" are passed to formatApiDate; the other
            // branch clears the field.
            holder.itemView.findViewById<CustomTextViewRegular>(R.id.tv_nfo_open_date).text = data?.optString("nfoOpenDate")?.let { UtilityKotlin.formatApiDate(it) }
        } else {
            holder.itemView.findViewById<CustomTextViewRegular>(R.id.tv_nfo_open_date).text = ""
        }
        if (!TextUtils.isEmpty(data?.optString("nfoCloseDate")) && !data?.optString("nfoCloseDate").equals("null", ignoreCase = true)) {
            holder.itemView.findViewById<CustomTextViewRegular>(R.id.tv_nfo_close_date).text = data?.optString("nfoCloseDate")?.let { UtilityKotlin.formatApiDate(it) }
        } else {
            holder.itemView.findViewById<CustomTextViewRegular>(R.id.tv_nfo_close_date).text = ""
        }
        if (!TextUtils.isEmpty(data?.optString("fundName")) && !data?.optString("fundName").equals("null", ignoreCase = true)) {
            // The logo URL is the base URL plus the fund name plus ".png". After "&" and all
            // whitespace are removed, "ABC & Co Fund" becomes "ABCCoFund.png". Whitespace is also
            // stripped from the base URL part.
            var path = Config.GET_FUND_IMAGE_URL + data?.optString("fundName") + ".png"
            if (path.contains("&")) {
                path = path.replace("&", "")
            }

            path = path.replace("\\s".toRegex(), "")

            // A failed load shows the app logo. If fundName is missing, no load starts and the
            // ImageView keeps whatever image it last had.
            Picasso.with(mContext).load(path).error(R.mipmap.app_logo_secondry).into(holder.itemView.findViewById<ImageView>(R.id.iv_nfo_scheme))
        }
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Runs once per holder when it is created, so later changes to the session's features or
         * exchange do not affect holders that already exist.
         */
        init {

            // Item clicks are enabled only when an allowed feature matches the active exchange
            if (mSession?.allowedFeatures != null) {
                if (!TextUtils.isEmpty(mSession?.allowedFeatures)) {

                    try {
                        // Malformed feature JSON throws JSONException, which is logged in the
                        // catch block, and the row then gets no click listener.
                        val jsonMain = JSONObject(mSession?.allowedFeatures)
                        val jSONArrayMain = jsonMain.optJSONArray("data")
                        val size = jSONArrayMain.length()
                        for (i in 0 until size) {
                            // Each feature key pairs with one exchange value: feature1017 with
                            // "1", feature1021 with "2" and feature1024 with "3". For example,
                            // exchange "2" and an entry with feature1021 enable clicks. If several
                            // entries match, the listener is set again with the same behaviour.
                            if (jSONArrayMain.optJSONObject(i).has("feature1017")) {
                                if (mSession?.exchangeNseBseMfu.equals("1", ignoreCase = true)) {
                                    itemView.setOnClickListener {
                                        // The position is read when the tap happens. getOrNull
                                        // returns null for NO_POSITION or an out-of-range index,
                                        // so the listener is not called in those cases.
                                        mNfoList?.getOrNull(adapterPosition)?.let { it1 -> listener.onNfoItemClick(it1) }
                                    }
                                }
                            }
                            if (jSONArrayMain.optJSONObject(i).has("feature1021")) {
                                if (mSession?.exchangeNseBseMfu.equals("2", ignoreCase = true)) {
                                    itemView.setOnClickListener {
                                        mNfoList?.getOrNull(adapterPosition)?.let { it1 -> listener.onNfoItemClick(it1) }
                                    }
                                }
                            }
                            if (jSONArrayMain.optJSONObject(i).has("feature1024")) {
                                if (mSession?.exchangeNseBseMfu.equals("3", ignoreCase = true)) {
                                    itemView.setOnClickListener {
                                        mNfoList?.getOrNull(adapterPosition)?.let { it1 -> listener.onNfoItemClick(it1) }
                                    }
                                }
                            }
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }

    /**
     * Stores the given list reference without copying it and redraws every row, since no per-item
     * change is reported.
     */
    fun setAdapter(data: List<JSONObject>) {
        mNfoList = data
        notifyDataSetChanged()
    }

    companion object {
        const val ZERO = 0
    }
}
