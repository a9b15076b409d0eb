/*
 * A RecyclerView adapter that shows one card per JSONObject profile record and sends taps back to
 * an OnItemClickListener. The caller's list is kept by reference, so the caller and updateList
 * both change what is shown. Each bound row reads its fields from the record and shows the
 * not_available string when a field is empty or holds the text "null". The tap on the
 * complete-profile text reports only the position, while a tap on the whole row also passes the
 * record.
 */
package lorvabex.broker.nseOnborading;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

import lorvabex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BrokerNseOnboardProfileListAdapter extends RecyclerView.Adapter<BrokerNseOnboardProfileListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The same list object the caller passed to the constructor, so items added or removed outside
     * this adapter appear only after a notify call.
     */
    public ArrayList<JSONObject> mDataList;

    private OnItemClickListener listener;

    /**
     * Two separate callbacks, so a tap on the complete-profile text and a tap on the rest of the
     * row can lead to different actions.
     */
    public interface OnItemClickListener {
        public void onProfileItemClick(int position);

        public void onItemClick(int position, JSONObject data);
    }


    public BrokerNseOnboardProfileListAdapter(Context mContext, ArrayList<JSONObject> itemList, OnItemClickListener mListener) {
        this.mContext = mContext;
        this.mDataList = itemList;
        this.listener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // leaving the RecyclerView to attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.broker_nse_iin_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BrokerNseOnboardProfileListAdapter.ViewHolder holder, int position) {
        holder.setItem(position, listener);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvCreateDate, tvPan, tvIin, tvArn, tcTaxStatus, tvHolding, tvCompleteProfile;


        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPan = itemView.findViewById(R.id.tvPan);
            tvArn = itemView.findViewById(R.id.tvArn);
            tcTaxStatus = itemView.findViewById(R.id.tcTaxStatus);
            tvHolding = itemView.findViewById(R.id.tvHolding);
            tvCreateDate = itemView.findViewById(R.id.tvCreateDate);
            tvCompleteProfile = itemView.findViewById(R.id.tvCompleteProfile);
            tvIin = itemView.findViewById(R.id.tvInn);
        }

        /**
         * Each text field repeats one check, because optString returns "" for a missing key and
         * "null" for a JSON null. For example, {"pan": null} yields "null", so the PAN view shows
         * not_available.
         */
        public void setItem(int position, OnItemClickListener listener) {
            try {
                JSONObject data = mDataList.get(position);

                if (!TextUtils.isEmpty(data.optString("name")) && !data.optString("name").equalsIgnoreCase("null")) {
                    tvName.setText(data.optString("name"));
                } else {
                    tvName.setText(mContext.getString(R.string.not_available));
                }

                if (!TextUtils.isEmpty(data.optString("iinid")) && !data.optString("iinid").equalsIgnoreCase("null")) {
                    tvIin.setText(data.optString("iinid"));
                } else {
                    tvIin.setText(mContext.getString(R.string.not_available));
                }

                if (!TextUtils.isEmpty(data.optString("pan")) && !data.optString("pan").equalsIgnoreCase("null")) {
                    tvPan.setText(data.optString("pan"));
                } else {
                    tvPan.setText(mContext.getString(R.string.not_available));
                }

                if (!TextUtils.isEmpty(data.optString("arn")) && !data.optString("arn").equalsIgnoreCase("null")) {
                    tvArn.setText(data.optString("arn"));
                } else {
                    tvArn.setText(mContext.getString(R.string.not_available));
                }

                if (!TextUtils.isEmpty(data.optString("taxStatus")) && !data.optString("taxStatus").equalsIgnoreCase("null")) {
                    tcTaxStatus.setText(data.optString("taxStatus"));
                } else {
                    tcTaxStatus.setText(mContext.getString(R.string.not_available));
                }

                // The row counts as having holding data if either "holding" or
                // "holdingNatureDescription" has a value. "holding" is shown when it has a value,
                // otherwise the description is shown.
                if ((!TextUtils.isEmpty(data.optString("holding")) && !data.optString("holding").equalsIgnoreCase("null")) ||
                        (!TextUtils.isEmpty(data.optString("holdingNatureDescription")) && !data.optString("holdingNatureDescription").equalsIgnoreCase("null"))) {
                    String holding = data.optString("holding");
                    // The first field with a value wins, so holding "" with
                    // holdingNatureDescription "Joint" shows "Joint", while holding "Single" shows
                    // "Single" whatever the description holds.
                    tvHolding.setText(!TextUtils.isEmpty(holding) && !holding.equalsIgnoreCase("null") ? holding : data.optString("holdingNatureDescription"));
                } else {
                    tvHolding.setText(mContext.getString(R.string.not_available));
                }

                if (!TextUtils.isEmpty(data.optString("createdAt")) && !data.optString("createdAt").equalsIgnoreCase("null")) {
                    // The raw createdAt text is shown only after Utils.formatedDate3 has rewritten
                    // it.
                    tvCreateDate.setText(Utils.formatedDate3(data.optString("createdAt")));
                } else {
                    tvCreateDate.setText(mContext.getString(R.string.not_available));
                }

                // The listeners are set again on every bind, so a recycled view always reports the
                // position and record of its current row, not of the row it showed before.
                tvCompleteProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // position is the value captured at bind time, so it matches the adapter
                        // position only until the list changes and the rows are bound again.
                        listener.onProfileItemClick(position);
                    }
                });

                itemView.setOnClickListener(view -> {
                    listener.onItemClick(position,data);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * isClear true replaces the contents, and false appends to them. With 3 items and a 2-item
     * list, the result is 2 items in the first case and 5 in the second. notifyDataSetChanged then
     * rebinds every visible row.
     */
    public void updateList(List<JSONObject> list, Boolean isClear) {
        if (isClear) mDataList.clear();

        mDataList.addAll(list);
        notifyDataSetChanged();
    }
}
