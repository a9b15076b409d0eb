/*
 * Binds bank-account JSON rows into a RecyclerView and reports taps to the listener given at
 * construction. The adapter works on the list reference it is handed, whether in the constructor
 * or in updateList, and reads that list on every bind and click. Changes made to that list appear
 * after a notify call.
 */
package lorvabex.common.onboarding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Bank rows of the document screen: bank, account number and whether its cheque is uploaded. A
 * tap hands the row to the listener, which opens the cheque upload.
 */
public class ChequeAdapter extends RecyclerView.Adapter<ChequeAdapter.MyViewHolder> {

    /**
     * Receives the adapter position at tap time together with that row's JSON object.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, JSONObject jsonObject);
    }

    private final Context mContext;
    private ArrayList<JSONObject> mDataList;
    private final OnItemClickListener mListener;

    public ChequeAdapter(Context mContext, ArrayList<JSONObject> mDataList, OnItemClickListener mListener) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_cheque, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        JSONObject data = mDataList.get(position);
        holder.tvBank.setText(data.optString("bankName"));
        holder.tvAccount.setText(data.optString("accountNo"));
        // A missing isSubmitted reads as false, so the row offers the upload.
        holder.tvStatus.setText(data.optBoolean("isSubmitted")
                ? mContext.getString(R.string.txt_cheque_uploaded) : mContext.getString(R.string.txt_cheque_upload));
        // The position is read when the tap happens, so a row that has moved since binding reports
        // its current index and object.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(holder.getAdapterPosition(), mDataList.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Keeps the given list itself rather than a copy, and rebinds every row.
     */
    public void updateList(ArrayList<JSONObject> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView tvBank, tvAccount, tvStatus;

        MyViewHolder(View view) {
            super(view);
            tvBank = view.findViewById(R.id.tv_cheque_bank_name);
            tvAccount = view.findViewById(R.id.tv_cheque_account_no);
            tvStatus = view.findViewById(R.id.tv_cheque_status);
        }
    }
}
