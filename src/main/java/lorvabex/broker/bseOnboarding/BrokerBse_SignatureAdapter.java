/*
 * Binds a list of JSON records, one per signatory, to recycled rows that show the record's name
 * and PAN, with an icon pair chosen by its isSubmitted flag. The adapter keeps the list it was
 * given rather than a copy, so updateList refills that same list in place and redraws every row.
 * Tapping a row's upload icon reports the row's position and record to the supplied listener,
 * tagged with the view id "signature".
 */
package lorvabex.broker.bseOnboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

import lorvabex.utils.AppSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BrokerBse_SignatureAdapter extends RecyclerView.Adapter<BrokerBse_SignatureAdapter.ViewHolder> {

    public ArrayList<JSONObject> mDataList;
    private Context mContext;
    private AppSession mSession;

    public interface OnItemClickListener {
        /**
         * Called with the bound row's position, its record and a string naming which control was
         * tapped.
         */
        void onItemClick(int position, JSONObject data, String viewId);
    }

    private OnItemClickListener listener;

    public BrokerBse_SignatureAdapter(Context context, ArrayList<JSONObject> dataItems, OnItemClickListener listener) {
        mContext = context;
        mDataList = dataItems;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.broker_bse_checque_sig_adapter, parent, false);

        mSession = AppSession.getInstance(mContext);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setItem(position, listener);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName,tvNameType,tvAccPan;
        ImageView mIvCheck,mIvUpload;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvCheck = itemView.findViewById(R.id.iv_check);
            mIvUpload = itemView.findViewById(R.id.iv_upload);

            tvNameType = itemView.findViewById(R.id.tvNameType);
            tvName = itemView.findViewById(R.id.tvNew);
            tvAccPan = itemView.findViewById(R.id.tvAccPan);
        }

        public void setItem(int position, OnItemClickListener listener) {
            try {
                JSONObject object = mDataList.get(position);
                // Both branches set both icons because holders are reused, so a row never keeps
                // icons from an earlier record. A missing flag counts as not submitted, which
                // gives the gray check and the upload icon.
                if (object.optBoolean("isSubmitted")) {
                    mIvCheck.setImageResource(R.drawable.check_green);
                    mIvUpload.setImageResource(R.drawable.reload);
                } else {
                    mIvCheck.setImageResource(R.drawable.check_gray);
                    mIvUpload.setImageResource(R.drawable.upload);
                }

                tvName.setText(object.optString("name"));
                tvAccPan.setText(object.optString("pan"));

                // The click listener is replaced on each bind, so it reports the record now shown
                // and not one from an earlier use of this holder.
                mIvUpload.setOnClickListener(view -> listener.onItemClick(position, object, "signature"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears and refills the list held since construction, which is the caller's own list object,
     * then rebinds all rows.
     */
    public void updateList(List<JSONObject> mDataList) {
        this.mDataList.clear();
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }
}
