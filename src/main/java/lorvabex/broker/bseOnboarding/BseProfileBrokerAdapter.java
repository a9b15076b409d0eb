/*
 * Binds a list of JSON profile rows to the NSE IIN list row layout and forwards taps to a
 * listener. The owner fills or replaces the rows through updateList, which redraws the whole list.
 * Each bind reads one row, shows the not_available text for empty or null fields, formats the
 * creation date and sets both click handlers for that position.
 */
package lorvabex.broker.bseOnboarding;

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

import org.json.JSONObject;

/**
 * Rows of the broker's pending BSE (UCC) profiles: name, UCC id, PAN, ARN, tax status, holding
 * and created date. "Complete profile" reports onProfileItemClick, a row tap onItemClick.
 */
public class BseProfileBrokerAdapter extends RecyclerView.Adapter<BseProfileBrokerAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Public and held by reference: updateList changes the very list passed to the constructor.
     */
    public ArrayList<JSONObject> mDataList;
    private final OnItemClickListener listener;
    private String mType = "";

    public interface OnItemClickListener {
        void onItemClick(int position, JSONObject data);

        void onProfileItemClick(int position);
    }

    public BseProfileBrokerAdapter(Context mContext, ArrayList<JSONObject> itemList, OnItemClickListener mListener) {
        this.mContext = mContext;
        this.mDataList = itemList;
        this.listener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.broker_nse_iin_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setItem(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * A search result replaces the rows; a further page (not a search) is appended.
     */
    public void updateList(ArrayList<JSONObject> list, String type, Boolean isSearch) {
        mType = type;
        // isSearch must not be null, as it is unboxed here. For example, a search with 3 results
        // leaves 3 rows, while a further page of 10 added to 20 rows gives 30.
        if (isSearch) mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvCreateDate, tvPan, tvUcc, tvArn, tcTaxStatus, tvHolding, tvCompleteProfile;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPan = itemView.findViewById(R.id.tvPan);
            tvArn = itemView.findViewById(R.id.tvArn);
            tcTaxStatus = itemView.findViewById(R.id.tcTaxStatus);
            tvHolding = itemView.findViewById(R.id.tvHolding);
            tvCreateDate = itemView.findViewById(R.id.tvCreateDate);
            tvCompleteProfile = itemView.findViewById(R.id.tvCompleteProfile);
            // The UCC id is shown in the view whose id is tvInn in this layout.
            tvUcc = itemView.findViewById(R.id.tvInn);
        }

        void setItem(int position) {
            JSONObject data = mDataList.get(position);
            tvName.setText(value(data, "name"));
            tvUcc.setText(value(data, "uccid"));
            tvPan.setText(value(data, "pan"));
            tvArn.setText(value(data, "arn"));
            tcTaxStatus.setText(value(data, "taxStatus"));
            tvHolding.setText(value(data, "holding"));
            String created = data.optString("createdAt");
            // createdAt goes through Utils.formatedDate3 only when it is present and not the text
            // "null".
            tvCreateDate.setText(TextUtils.isEmpty(created) || created.equalsIgnoreCase("null")
                    ? mContext.getString(R.string.not_available) : Utils.formatedDate3(created));
            // Both lambdas capture the position and row of this bind, so they report them as they
            // were when bound.
            tvCompleteProfile.setOnClickListener(view -> listener.onProfileItemClick(position));
            itemView.setOnClickListener(view -> listener.onItemClick(position, data));
        }

        private String value(JSONObject data, String key) {
            // optString gives "" for a missing key and "null" for a JSON null; both show the
            // not_available text.
            String v = data.optString(key);
            return TextUtils.isEmpty(v) || v.equalsIgnoreCase("null") ? mContext.getString(R.string.not_available) : v;
        }
    }
}
