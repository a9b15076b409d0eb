/*
 * A RecyclerView adapter that shows one card per JSON object in a shared list, with a heading and
 * four month and amount pairs read from the nested "firstMonth" through "fourthMonth" objects.
 * onCreateViewHolder inflates the row layout, the ViewHolder looks up its views, and
 * onBindViewHolder fills them from the object at that position. The list passed to the constructor
 * is kept by reference and refilled in place by updateList. Tapping a row that has no "scheme" key
 * sends that object, serialized as a string, to the hosting ClientActivity.
 */
package lorvabex.client.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

import lorvabex.client.activity.ClientActivity;
import lorvabex.utils.AppSession;
import lorvabex.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class FragMySipAdapter extends RecyclerView.Adapter<FragMySipAdapter.ViewHolder> {

    /**
     * Not copied, so the caller's list and this adapter share the same contents after updateList.
     */
    public ArrayList<JSONObject> mDataList;
    private AppSession mSession;
    Context context;

    public FragMySipAdapter(ArrayList<JSONObject> dataList, Context mContext) {
        this.mDataList = dataList;
        this.context = mContext;
        mSession = AppSession.getInstance(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(context);
        View row = li.inflate(R.layout.my_sip_layout, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Hidden on every bind, so a recycled row never shows it from earlier use.
        holder.cardview_top_name_color.setVisibility(View.GONE);

        final JSONObject jsonObject1 = mDataList.get(position);
        // Rows with a "scheme" key read like "Equity Fund (Folio 123)"; all other rows show the
        // applicant name with its first letter capitalised.
        if (jsonObject1.has("scheme")) {
            holder.investor_name.setText(jsonObject1.optString("scheme") + " (Folio " + jsonObject1.optString("folioNo") + ")");
        } else {
            holder.investor_name.setText("" + Utils.setFirstLetterCapital(
                    jsonObject1.optString("applicantName")));
        }


        // Indian English currency with no fraction digits, so 1250000.4 is shown as ₹12,50,000
        // using Indian digit grouping.
        Locale locale = new Locale("en", "in");
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(0);


        // If a month object is missing, optJSONObject returns null and the next call throws. The
        // catch then skips the remaining month fields, so they keep whatever text the recycled row
        // last showed.
        try {

            holder.tvFirstMonth.setText(jsonObject1.optJSONObject("firstMonth").optString("month"));
            String firstVal = format.format(jsonObject1.optJSONObject("firstMonth")
                    .optDouble("value"));
            holder.first_value.setText(firstVal);

            holder.tvSecondMonth.setText(jsonObject1.optJSONObject("secondMonth")
                    .optString("month"));
            String secondVal = format.format(jsonObject1.optJSONObject("secondMonth")
                    .optDouble("value"));
            holder.second_value.setText(secondVal);

            holder.tvThirdMonth.setText(jsonObject1.optJSONObject("thirdMonth")
                    .optString("month"));
            String thirdVal = format.format(jsonObject1.optJSONObject("thirdMonth")
                    .optDouble("value"));
            holder.third_value.setText(thirdVal);

            holder.tvFourMonth.setText(jsonObject1.optJSONObject("fourthMonth")
                    .optString("month"));
            String fourthVal = format.format(jsonObject1.optJSONObject("fourthMonth")
                    .optDouble("value"));
            holder.fourth_value.setText(fourthVal);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new listener is set on each bind, so the click always uses the object for the row's
        // current position.
        holder.ll_main_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only applicant rows (not scheme rows) open the detail screen
                if (!jsonObject1.has("scheme")) {
                    Bundle args = new Bundle();
                    // Navigation happens only when the adapter was built with a ClientActivity
                    // context; with any other context the click does nothing.
                    ClientActivity mainActivity = null;
                    if (context instanceof ClientActivity) {
                        mainActivity = (ClientActivity) context;
                    }
                    // The whole object is serialized, so the next screen receives every field of
                    // the row, not just the values shown here.
                    args.putString("data", jsonObject1.toString());

                    if (mainActivity != null) {
                        mainActivity.displayViewOther(78, args);
                    }
                }
            }
        });

    }

    /**
     * Clears and refills the shared list, then redraws every row because no finer change
     * notification is sent.
     */
    public void updateList(List<JSONObject> list, String tv_Count) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Each view is looked up once when the holder is created, so binding sets text without
     * searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView cardview_top_name_color, investor_name;
        private LinearLayout ll_main_view, llFourth;
        private TextView first_value, second_value, third_value, fourth_value;
        private TextView tvFirstMonth, tvSecondMonth, tvThirdMonth, tvFourMonth;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_main_view = itemView.findViewById(R.id.ll_main_view);
            cardview_top_name_color = itemView.findViewById(R.id.cardview_top_name_color);
            investor_name = itemView.findViewById(R.id.investor_name);
            first_value = itemView.findViewById(R.id.first_value);
            second_value = itemView.findViewById(R.id.second_value);
            third_value = itemView.findViewById(R.id.third_value);
            fourth_value = itemView.findViewById(R.id.fourth_value);
            tvFirstMonth = itemView.findViewById(R.id.tvFirstMonth);
            tvSecondMonth = itemView.findViewById(R.id.tvSecondMonth);
            tvThirdMonth = itemView.findViewById(R.id.tvThirdMonth);
            tvFourMonth = itemView.findViewById(R.id.tvFourMonth);
        }
    }
}
