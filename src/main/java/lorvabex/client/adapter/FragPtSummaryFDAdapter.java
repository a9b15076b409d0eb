/*
 * Shows each JSONObject in a list as a card. Each card has the current value, purchase value and
 * gain as whole-unit currency, the gain coloured by its sign, the applicant and scheme names, the
 * interest rate and a formatted maturity date. The adapter keeps the caller's list and changes it
 * in place through updateList, which then redraws every row. A tap on a row passes its bound
 * position to the listener given at construction.
 */
package lorvabex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

import lorvabex.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class FragPtSummaryFDAdapter extends RecyclerView.Adapter<FragPtSummaryFDAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is stored as is, not copied, so the clear and refill in updateList also
     * change the caller's list object.
     */
    public ArrayList<JSONObject> mDataList;
    private OnItemClickListener listener;
    private String mGroupByType = "";

    public FragPtSummaryFDAdapter(Context context, ArrayList<JSONObject> list, OnItemClickListener listener) {
        this.mContext = context;
        this.mDataList = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_pt_summary_fd_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setItem(position, listener);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Refills the existing list rather than replacing the reference, then redraws all rows.
     * groupBy is only stored in mGroupByType.
     */
    public void updateList(List<JSONObject> newList, String groupBy) {
        mDataList.clear();
        mDataList.addAll(newList);
        mGroupByType = groupBy;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The holder is an inner class so that setItem can read mDataList and mContext from its
     * adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvApplName, mTvName, mTvCurrent, tvGain, tvPurchaseValue,
                         tvMaturity, tvLevelPurchase, tvInterest, tvMeturityDateLevel;
        private LinearLayout llRateOfIntrest, llEmpty;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tvName);
            mTvApplName = itemView.findViewById(R.id.tvApplName);
            mTvCurrent = itemView.findViewById(R.id.tvCurrent);
            tvGain = itemView.findViewById(R.id.tvGain);
            tvPurchaseValue = itemView.findViewById(R.id.tvPurchaseValue);
            tvMaturity = itemView.findViewById(R.id.tvMaturity);
            tvLevelPurchase = itemView.findViewById(R.id.tvLevelPurchase);
            tvInterest = itemView.findViewById(R.id.tvInterest);
            tvMeturityDateLevel = itemView.findViewById(R.id.tvMeturityDateLevel);
            llRateOfIntrest = itemView.findViewById(R.id.llRateOfIntrest);
            llEmpty = itemView.findViewById(R.id.llEmpty);
        }

        public void setItem(int position, OnItemClickListener listener) {
            try {
                // English/India currency format with zero fraction digits, so amounts are rounded
                // to whole units: 125000.6 is shown as 125001 with the currency symbol and
                // grouping.
                NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                numberFormat.setMinimumFractionDigits(0);
                numberFormat.setMaximumFractionDigits(0);

                JSONObject obj = mDataList.get(position);
                System.out.println("===" + obj);
                // Current
                String currentText = numberFormat.format(obj.optDouble("currentValue"));
                mTvCurrent.setText(currentText);

                // Purchase value
                String purchaseFormat = numberFormat.format(obj.optDouble("purchaseValue"));
                tvPurchaseValue.setText(purchaseFormat);

                // Gain
                double gainValue = obj.optDouble("gain");
                String gainVal = numberFormat.format(gainValue);
                // Zero counts as a gain and is shown green. A NaN gain fails this test and is
                // shown red.
                if (gainValue >= 0) {
                    tvGain.setTextColor(ContextCompat.getColor(mContext, R.color.green2));
                } else {
                    tvGain.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                }
                tvGain.setText(gainVal);

                // Visibility is set again on every bind because a recycled holder keeps whatever
                // state its previous row left.
                mTvApplName.setVisibility(View.VISIBLE);
                mTvApplName.setText(obj.optString("applicantName"));

                mTvName.setText(obj.optString("scheme"));

                // Rate of interest and Maturity date
                llEmpty.setVisibility(View.VISIBLE);
                llRateOfIntrest.setVisibility(View.VISIBLE);
                tvMeturityDateLevel.setText(mContext.getString(R.string.Maturity_Date));

                // interest
                String interest = String.format("%.2f", obj.optDouble("rateOfInterest")) + "%";
                tvInterest.setText(interest);

                // maturity
                tvMaturity.setText(Utils.formatedDate(obj.optString("maturityDate")));


            } catch (Exception e) {
                e.printStackTrace();
            }

            // The click passes the position captured at bind time. notifyDataSetChanged in
            // updateList rebinds every row, so positions are refreshed after a list update.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
        }
    }
}
