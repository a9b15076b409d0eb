/*
 * The same single-selection card list as the bank adapter, used for mandates, with one extra mode.
 * When the list kind is "NoMandate", each row shows a placeholder message without a check mark.
 * The kind is stored in mType only by updateList, so a list given only to the constructor keeps ""
 * and the placeholder mode stays off.
 */
package lorvabex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Mandates of the profile on the purchase screens (SIP or payment by mandate): bank, account and mandate amount.
 * One row can be selected; mHashSelection holds the selection state by position.
 */
public class RecycleMandateAdapter extends RecyclerView.Adapter<RecycleMandateAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    private final int mWidth;
    private final OnItemClickListener listener;
    public ArrayList<JSONObject> mDataList;
    /**
     * Keyed by position and rebuilt on every updateList, so a selection never carries over to a
     * new list.
     */
    public HashMap<Integer, Boolean> mHashSelection = new HashMap<>();

    /** The list kind last given to updateList (Mandate, NoMandate, MandateBse...). */
    public String mType = "";

    public RecycleMandateAdapter(Context context, ArrayList<JSONObject> dataList, int width, OnItemClickListener listener) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mWidth = width;
        this.listener = listener;
        resetSelection();
    }

    private void resetSelection() {
        mHashSelection = new HashMap<>();
        for (int i = 0; i < mDataList.size(); i++) mHashSelection.put(i, false);
    }

    /** Replaces the rows (none selected); type tells which kind of list it is. */
    public void updateList(ArrayList<JSONObject> list, String type) {
        // A null list becomes empty, giving zero rows.
        mDataList = list == null ? new ArrayList<>() : list;
        // Stored before the redraw, so every row bound after this call sees the new kind.
        mType = type;
        resetSelection();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycle_bank, parent, false);
        // 70% of the given width, for example 1080 gives 756 px.
        view.getLayoutParams().width = mWidth * 7 / 10;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JSONObject data = mDataList.get(position);
        holder.tvTitle.setText(data.optString("bankName"));
        // Tries accountNo before accNo and amount before mandateAmount, the reverse of the bank
        // adapter's account-field order.
        holder.tvDetail.setText(data.optString("accountNo", data.optString("accNo")) + " " + data.optString("amount", data.optString("mandateAmount")));
        Boolean selected = mHashSelection.get(position);
        holder.ivCheck.setImageResource(selected != null && selected ? R.drawable.check_green : R.drawable.check_gray);
        // An empty list's one blank row ("NoMandate") says so; it has nothing to select.
        boolean none = "NoMandate".equalsIgnoreCase(mType);
        // Replaces the bank name set above; tvDetail keeps the placeholder row's own fields.
        if (none) holder.tvTitle.setText(R.string.new_purchase_text_no_mandate);
        holder.ivCheck.setVisibility(none ? View.GONE : View.VISIBLE);
        // Rows stay clickable in NoMandate mode, so the listener still receives the position and
        // can check mType itself.
        holder.itemView.setOnClickListener(v -> {
            // The full redraw turns the old check gray; the listener runs after the map is set.
            for (int i = 0; i < mDataList.size(); i++) mHashSelection.put(i, i == position);
            notifyDataSetChanged();
            listener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle, tvDetail;
        final ImageView ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_recycle_title);
            tvDetail = itemView.findViewById(R.id.tv_recycle_detail);
            ivCheck = itemView.findViewById(R.id.iv_recycle_check);
        }
    }
}
