/*
 * Renders a list of mandate records, each a JSONObject, as RecyclerView rows and wires each row's
 * action buttons back to the hosting MandateListActivity. The exchange value read from AppSession
 * decides which JSON keys fill the code, amount and status fields. It also picks which status and
 * mandate-type rules decide whether the Download, Upload and Activate controls appear. Rows are
 * bound from mDataList by position, and updateList replaces that list's contents, sets the
 * per-index selection map and requests a full rebind. The adapter must be created with a
 * MandateListActivity as its context, because the click handlers cast to it.
 */
package lorvabex.client.fragments.mandate

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.iw.wealthtracker.R

import lorvabex.utils.AppSession
import lorvabex.utils.Utils

import java.text.NumberFormat
import java.util.Locale

import org.json.JSONObject

/**
 * mDataList is held by reference, so updateList changes the same ArrayList the caller passed in
 * when constructing the adapter.
 */
class MandateListAdapter(
    private val mContext: Context,
    var mDataList: ArrayList<JSONObject>,
    private val listener: OnItemClickListener
) :
    RecyclerView.Adapter<MandateListAdapter.ViewHolder>() {
    var mType: String = ""
    /**
     * Read at bind time and again inside each click handler, so a tap after the exchange setting
     * changes follows the new value, not the one the row was drawn with.
     */
    var mSession: AppSession
    /**
     * Keyed by row index. Only updateList writes it and it never removes keys, so after a shorter
     * list replaces a longer one the extra indices keep their old values.
     */
    var mHashSelection = HashMap<Int, Boolean>()

    init {
        // The session is fetched once when the adapter is built and reused for every bind and
        // click.
        mSession = AppSession.getInstance(mContext)
    }

    interface OnItemClickListener {
        fun submit(id1: String, status: String?)
    }

    /**
     * Caches no child views, so every bind looks each one up again with findViewById.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(viewGroup: ViewGroup, postions: Int): ViewHolder {
        /**
         * attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
         * the layout's root params resolve against it.
         */
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.mandate_list_adapter, viewGroup, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The count follows mDataList directly, so any change to that list made outside updateList
        // needs a notify call before the RecyclerView sees it.
        return mDataList.size

    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Built on each bind for the en-IN locale with no fraction digits, so an amount of 25000
        // prints as a whole-rupee value with that locale's grouping and no decimal part.
        val format = NumberFormat.getCurrencyInstance(Locale("en", "in"))
        format.maximumFractionDigits = 0
        format.minimumFractionDigits = 0

        // On Android, optString gives an empty string for a missing key and the text "null" for a
        // JSON null, which is why the checks below test both.
        val obj: JSONObject = mDataList.get(position)

        viewHolder.itemView.findViewById<TextView>(R.id.tvBankName).text =
            obj.optString("bankName")
        viewHolder.itemView.findViewById<TextView>(R.id.tvName).text =
            Utils.setFirstLetterCapital(obj.optString("investorName"))
        viewHolder.itemView.findViewById<TextView>(R.id.tvAccount).text =
            "A/c No." + obj.optString("accountNo")
        viewHolder.itemView.findViewById<TextView>(R.id.tvIfscCode).text =
            obj.optString("UMRNo")
        // A JSON null account number arrives as the literal "null", so the not_available string
        // resource is shown instead; an absent key still leaves nothing after the prefix.
        if (obj.optString("accountNo").equals("null")) {
            viewHolder.itemView.findViewById<TextView>(R.id.tvAccount).text =
                "A/c No." + mContext.getString(R.string.not_available)
        } else {
            viewHolder.itemView.findViewById<TextView>(R.id.tvAccount).text =
                "A/c No." + obj.optString("accountNo")
        }
        // Exchange "1" is NSE, "2" is BSE
        if (mSession.getExchangeNseBseMfu().equals("1")) {
            // For exchange "1" the code comes from iinNumber and the amount from amount; optInt
            // gives 0 when the key is missing or not numeric, which prints as a zero currency
            // value.
            viewHolder.itemView.findViewById<TextView>(R.id.tvMandateCode).text =
                obj.optString("iinNumber")
            viewHolder.itemView.findViewById<TextView>(R.id.tvAmount).text =
                format.format(obj.optInt("amount"))
            // The match ignores case, so "accepted" also counts; such rows show a fixed "Accepted"
            // label with the success background.
            if (obj.optString("achMandateStatus").equals("ACCEPTED", true)) {
                viewHolder.itemView.findViewById<TextView>(R.id.tvStatus)
                    .setBackgroundResource(R.drawable.bg_mandate_status_true)
                viewHolder.itemView.findViewById<TextView>(R.id.tvStatus).text = "Accepted"
                // Visibilities are set explicitly because RecyclerView reuses row views, and a row
                // last bound as Pending would otherwise keep its type row and buttons.
                viewHolder.itemView.findViewById<RelativeLayout>(R.id.rl_mandate_type).visibility =
                    View.GONE
                viewHolder.itemView.findViewById<LinearLayout>(R.id.llDownload).visibility =
                    View.GONE
                viewHolder.itemView.findViewById<LinearLayout>(R.id.llUpload).visibility =
                    View.GONE
                viewHolder.itemView.findViewById<LinearLayout>(R.id.llActivate).visibility =
                    View.GONE
            } else {
                // Any other status, including an empty one, shows as Pending, and the mandate type
                // then decides which actions are offered.
                viewHolder.itemView.findViewById<TextView>(R.id.tvStatus)
                    .setBackgroundResource(R.drawable.bg_mandate_status_false)
                viewHolder.itemView.findViewById<TextView>(R.id.tvStatus).text = "Pending"

                // The type row shows the raw type value only when it is neither empty nor the text
                // "null".
                if (!TextUtils.isEmpty(obj.optString("mandateType")) && !obj.optString("mandateType")
                        .equals("null")
                ) {
                    viewHolder.itemView.findViewById<TextView>(R.id.tvMendateTypeValue).text =
                        obj.optString("mandateType")
                    viewHolder.itemView.findViewById<RelativeLayout>(R.id.rl_mandate_type).visibility =
                        View.VISIBLE

                } else {
                    viewHolder.itemView.findViewById<RelativeLayout>(R.id.rl_mandate_type).visibility =
                        View.GONE

                }
                // Example: type "P" shows Download and Upload and hides Activate, "E" shows only
                // Activate, and an empty or null type falls to the else branch and shows Download
                // and Upload.
                if (!TextUtils.isEmpty(obj.optString("mandateType")) && !obj.optString("mandateType")
                        .equals("null", true)
                ) {
                    if (obj.optString("mandateType").equals("P", true)) {
                        viewHolder.itemView.findViewById<LinearLayout>(R.id.llDownload).visibility =
                            View.VISIBLE
                        viewHolder.itemView.findViewById<LinearLayout>(R.id.llUpload).visibility =
                            View.VISIBLE
                        viewHolder.itemView.findViewById<LinearLayout>(R.id.llActivate).visibility =
                            View.GONE

                    } else if (obj.optString("mandateType").equals("E", true)) {
                        viewHolder.itemView.findViewById<LinearLayout>(R.id.llDownload).visibility =
                            View.GONE
                        viewHolder.itemView.findViewById<LinearLayout>(R.id.llUpload).visibility =
                            View.GONE
                        viewHolder.itemView.findViewById<LinearLayout>(R.id.llActivate).visibility =
                            View.VISIBLE

                    }
                } else {
                    viewHolder.itemView.findViewById<LinearLayout>(R.id.llDownload).visibility =
                        View.VISIBLE
                    viewHolder.itemView.findViewById<LinearLayout>(R.id.llUpload).visibility =
                        View.VISIBLE
                    viewHolder.itemView.findViewById<LinearLayout>(R.id.llActivate).visibility =
                        View.GONE
                }

            }
        } else if (mSession.getExchangeNseBseMfu().equals("2")) {
            // For exchange "2" the code, amount and status come from uccNumber, mandateAmount and
            // status, and the status text goes through Utils.setFirstLetterCapital instead of a
            // fixed label.
            viewHolder.itemView.findViewById<TextView>(R.id.tvMandateCode).text =
                obj.optString("uccNumber")
            viewHolder.itemView.findViewById<TextView>(R.id.tvAmount).text =
                format.format(obj.optInt("mandateAmount"))
            // APPROVED and ACCEPTED, in any case, are handled alike: success background, no type
            // row and no actions.
            if (obj.optString("status").equals("APPROVED", true) || obj.optString("status")
                    .equals("ACCEPTED", true)
            ) {
                viewHolder.itemView.findViewById<RelativeLayout>(R.id.rl_mandate_type).visibility =
                    View.GONE
                viewHolder.itemView.findViewById<TextView>(R.id.tvStatus)
                    .setBackgroundResource(R.drawable.bg_mandate_status_true)
                viewHolder.itemView.findViewById<TextView>(R.id.tvStatus).text =
                    Utils.setFirstLetterCapital(obj.optString("status"))
                viewHolder.itemView.findViewById<LinearLayout>(R.id.llDownload).visibility =
                    View.GONE
                viewHolder.itemView.findViewById<LinearLayout>(R.id.llUpload).visibility =
                    View.GONE
                viewHolder.itemView.findViewById<LinearLayout>(R.id.llActivate).visibility =
                    View.GONE
            } else if (obj.optString("status").equals("REJECTED", true)) {
                // REJECTED gets the rejected background and hides the type row and all three
                // actions, so the row offers nothing to tap.
                viewHolder.itemView.findViewById<RelativeLayout>(R.id.rl_mandate_type).visibility =
                    View.GONE
                viewHolder.itemView.findViewById<TextView>(R.id.tvStatus)
                    .setBackgroundResource(R.drawable.bg_mandate_status_rejected)
                viewHolder.itemView.findViewById<TextView>(R.id.tvStatus).text =
                    Utils.setFirstLetterCapital(obj.optString("status"))
                viewHolder.itemView.findViewById<LinearLayout>(R.id.llDownload).visibility =
                    View.GONE
                viewHolder.itemView.findViewById<LinearLayout>(R.id.llUpload).visibility =
                    View.GONE
                viewHolder.itemView.findViewById<LinearLayout>(R.id.llActivate).visibility =
                    View.GONE

            }else if (obj.optString("status").equals("WAITING FOR CLIENT AUTHENTICATION", true)) {
                // This waiting status reuses the rejected background and hides the three actions.
                viewHolder.itemView.findViewById<TextView>(R.id.tvStatus)
                    .setBackgroundResource(R.drawable.bg_mandate_status_rejected)
                viewHolder.itemView.findViewById<TextView>(R.id.tvStatus).text =
                    Utils.setFirstLetterCapital(obj.optString("status"))
                viewHolder.itemView.findViewById<LinearLayout>(R.id.llDownload).visibility =
                    View.GONE
                viewHolder.itemView.findViewById<LinearLayout>(R.id.llUpload).visibility =
                    View.GONE
                viewHolder.itemView.findViewById<LinearLayout>(R.id.llActivate).visibility =
                    View.GONE

            } else {
                // Every other exchange "2" status shows as Pending, with the mandate type choosing
                // the actions.
                viewHolder.itemView.findViewById<TextView>(R.id.tvStatus)
                    .setBackgroundResource(R.drawable.bg_mandate_status_false)
                viewHolder.itemView.findViewById<TextView>(R.id.tvStatus).text = "Pending"
                if (!TextUtils.isEmpty(obj.optString("mandateType")) && !obj.optString("mandateType")
                        .equals("null")
                ) {
                    viewHolder.itemView.findViewById<TextView>(R.id.tvMendateTypeValue).text =
                        obj.optString("mandateType")
                    viewHolder.itemView.findViewById<RelativeLayout>(R.id.rl_mandate_type).visibility =
                        View.VISIBLE

                } else {
                    viewHolder.itemView.findViewById<RelativeLayout>(R.id.rl_mandate_type).visibility =
                        View.GONE

                }
                if (!TextUtils.isEmpty(obj.optString("mandateType")) && !obj.optString("mandateType")
                        .equals("null", true)
                ) {
                    // Example: type "N" shows only Activate, "X" shows Download and Upload, "ISP"
                    // hides all three, and an empty or null type shows Download and Upload.
                    if (obj.optString("mandateType").equals("N", true)) {
                        viewHolder.itemView.findViewById<LinearLayout>(R.id.llDownload).visibility =
                            View.GONE
                        viewHolder.itemView.findViewById<LinearLayout>(R.id.llUpload).visibility =
                            View.GONE
                        viewHolder.itemView.findViewById<LinearLayout>(R.id.llActivate).visibility =
                            View.VISIBLE
                    } else if (obj.optString("mandateType").equals("X", true)) {
                        viewHolder.itemView.findViewById<LinearLayout>(R.id.llDownload).visibility =
                            View.VISIBLE
                        viewHolder.itemView.findViewById<LinearLayout>(R.id.llUpload).visibility =
                            View.VISIBLE
                        viewHolder.itemView.findViewById<LinearLayout>(R.id.llActivate).visibility =
                            View.GONE

                    }else if (obj.optString("mandateType").equals("ISP", true)) {
                        viewHolder.itemView.findViewById<LinearLayout>(R.id.llDownload).visibility =
                            View.GONE
                        viewHolder.itemView.findViewById<LinearLayout>(R.id.llUpload).visibility =
                            View.GONE
                        viewHolder.itemView.findViewById<LinearLayout>(R.id.llActivate).visibility =
                            View.GONE

                    }
                } else {
                    viewHolder.itemView.findViewById<LinearLayout>(R.id.llDownload).visibility =
                        View.VISIBLE
                    viewHolder.itemView.findViewById<LinearLayout>(R.id.llUpload).visibility =
                        View.VISIBLE
                    viewHolder.itemView.findViewById<LinearLayout>(R.id.llActivate).visibility =
                        View.GONE
                }


            }
        }

        // Each bind installs a fresh listener that captures this row's obj, replacing the one left
        // from whatever position the view held before.
        viewHolder.itemView.findViewById<LinearLayout>(R.id.llDownload)
            .setOnClickListener {
                // Exchange "1" passes iinMandateId and brokerDealerCode, exchange "2" passes bseid
                // and id, and any other value does nothing. The cast throws if mContext is not a
                // MandateListActivity.
                if (mSession.getExchangeNseBseMfu().equals("1")) {
                    (mContext as MandateListActivity).downloadMandateForm(
                        obj.optString("iinMandateId"),
                        obj.optString("brokerDealerCode")
                    )
                } else if (mSession.getExchangeNseBseMfu().equals("2")) {
                    (mContext as MandateListActivity).downloadMandateForm(
                        obj.optString("bseid"),
                        obj.optString("id")
                    )
                }
            }

        viewHolder.itemView.findViewById<LinearLayout>(R.id.llUpload)
            .setOnClickListener {
                if (mSession.getExchangeNseBseMfu().equals("1")) {
                    // The whole record travels as JSON text under "result", with the host
                    // activity's mAppId under "appid"; the exchange value chooses the NSE or BSE
                    // upload screen.
                    mContext.startActivity(
                        Intent(mContext, NseUploadMandateActivity::class.java)
                            .putExtra("result", obj.toString())
                            .putExtra("appid", (mContext as MandateListActivity).mAppId)
                    )
                } else if (mSession.getExchangeNseBseMfu().equals("2")) {
                    mContext.startActivity(
                        Intent(mContext, BseUploadMandateActivity::class.java)
                            .putExtra("result", obj.toString())
                            .putExtra("appid", (mContext as MandateListActivity).mAppId)
                    )
                }

            }


        // Activation always sends bseid and uccMandateCode whatever the exchange, and is reachable
        // only where a branch above made llActivate visible.
        viewHolder.itemView.findViewById<LinearLayout>(R.id.llActivate)
            .setOnClickListener {
                (mContext as MandateListActivity).getActivateMandate(
                    obj.optString("bseid"),
                    obj.optString("uccMandateCode"),

                    )

            }

        // Both dates pass through Utils.formatedDate3, and the text is built before visibility is
        // decided on the formatted start date alone, so an empty end date still shows the row with
        // nothing after "To".
        val startDate = Utils.formatedDate3(obj.optString("startDate"))
        val endDate = Utils.formatedDate3(obj.optString("endDate"))
        viewHolder.itemView.findViewById<TextView>(R.id.tvMandateDate).text =
            "$startDate To $endDate"
        // The date row is set to GONE when there is no start date and VISIBLE otherwise.
        if (startDate.equals("")) {
            viewHolder.itemView.findViewById<TextView>(R.id.tvMandateDate).visibility =
                View.GONE
        } else {
            viewHolder.itemView.findViewById<TextView>(R.id.tvMandateDate).visibility =
                View.VISIBLE
        }

    }

    /**
     * Replaces the contents and records the type string. The list passed in must not be mDataList
     * itself, because clear() would empty it before addAll copies from it.
     */
    fun updateList(list: List<JSONObject>, type: String) {
        mDataList.clear()
        mDataList.addAll(list)
        mType = type
        // Only the first item starts out selected
        for (x in list.indices) {
            // Example: a three-item list gives {0=true, 1=false, 2=false}; an empty list writes
            // nothing and leaves any older entries in place.
            if (x == 0) {
                mHashSelection[x] = true
            } else {
                mHashSelection[x] = false
            }
        }
        // A full refresh rebinds every visible row, so each row picks up the new data and the
        // current exchange setting.
        notifyDataSetChanged()

    }

}
