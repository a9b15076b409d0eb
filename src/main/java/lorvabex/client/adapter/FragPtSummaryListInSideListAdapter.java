/*
 * Shows a list of groups, each a JSONObject with a "name", a "data" array of schemes and a
 * "summary" object, as RecyclerView rows. Every bind clears the row's container and inflates one
 * child view per scheme plus one trailing total view. The session's XIRR flag picks between an
 * XIRR layout and a CAGR layout, and the application's isDaysChange flag decides whether one-day
 * change is shown. Tapping a scheme view parses the scheme JSON stored in its tag and hands it in
 * a Bundle to the hosting ClientActivity. updateList swaps the data and sets the client name that
 * the tap handler puts in that Bundle.
 */
package lorvabex.client.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

import lorvabex.activity.AppApplication;
import lorvabex.client.activity.ClientActivity;
import lorvabex.utils.AppSession;
import lorvabex.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragPtSummaryListInSideListAdapter extends RecyclerView.Adapter<FragPtSummaryListInSideListAdapter.ItemRowHolder> {
    /**
     * The adapter keeps the caller's list object itself, so updateList clears and refills that
     * same list in place.
     */
    private ArrayList<JSONObject> dataList;
    private Context mContext;
    private NumberFormat format;
    /**
     * Starts empty and is set only by updateList; the tap handler sends it as applicant_name.
     */
    private String mClient = "";
    private AppSession mSession;
    private AppApplication mAppplication;

    public FragPtSummaryListInSideListAdapter(Context context, ArrayList<JSONObject> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        // Currency formatter for the en-IN locale with no fraction digits, so amounts print as
        // whole units with Indian digit grouping, e.g. 123456.4 becomes 1,23,456 with the locale's
        // currency sign.
        format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(0);
        // Session and application are read on every bind for the XIRR and day-change flags; the
        // cast requires the app's Application class to be AppApplication.
        mSession = AppSession.getInstance(mContext);
        mAppplication = (AppApplication) context.getApplicationContext();
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching lets the row take its layout params from the
        // RecyclerView, which attaches it itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.primary_scheme_item, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {
        JSONObject jObj = dataList.get(i);
        itemRowHolder.tvHeader1.setText(jObj.optString("name"));
        // Each group needs a "data" array, because the loop below reads its length directly.
        JSONArray schemes = jObj.optJSONArray("data");
        // Holders are recycled, so children built for a previous group must be removed or they
        // would pile up under this one.
        itemRowHolder.flxform.removeAllViews();
        // Runs one step past the last scheme, and that extra step builds the total row; e.g. 3
        // schemes give c = 0, 1, 2 for schemes and c = 3 for the total.
        for (int c = 0; c < schemes.length() + 1; c++) {
            // Each child is inflated fresh on every bind, so its visibility starts from the layout
            // defaults before the settings below.
            View view = View.inflate(mContext, R.layout.secondry_scheme_item, null);
            TextView tvSchemeName = (TextView) view.findViewById(R.id.tvSchemeName);
            TextView tvMarketvalue = (TextView) view.findViewById(R.id.tvMarketValue);
            TextView tvGainValue = (TextView) view.findViewById(R.id.tvGainValue);
            TextView tvPurchaseValue = (TextView) view.findViewById(R.id.tvPurchaseValue);
            TextView tvCagrValue = (TextView) view.findViewById(R.id.tvCagrValue);
            TextView tvAverageDays = (TextView) view.findViewById(R.id.tvAverageDays);
            TextView tvAbsReturn = (TextView) view.findViewById(R.id.tvAbsReturn);
            TextView tvDaysChange = (TextView) view.findViewById(R.id.tvDaysChange);
            TextView tvDaysChange1 = (TextView) view.findViewById(R.id.tvDaysChange1);

            LinearLayout llSchemeData = (LinearLayout) view.findViewById(R.id.llSchemeData);
            LinearLayout llSummary = (LinearLayout) view.findViewById(R.id.llSummary);
            TextView tvTotal = (TextView) view.findViewById(R.id.tvTotalEquity);
            TextView tvSummaryMarketvalue = (TextView) view.findViewById(R.id.tvSummaryMarketValue);
            TextView tvSummaryGainValue = (TextView) view.findViewById(R.id.tvSummaryGainValue);
            TextView tvSummaryPurchaseValue = (TextView) view.findViewById(R.id.tvSummaryPurchaseValue);
            TextView tvSummaryCagrValue = (TextView) view.findViewById(R.id.tvSummaryCagrValue);

            TextView tvXirrCagr = (TextView) view.findViewById(R.id.tvXirrCgar);
            TextView tvLevelGain = (TextView) view.findViewById(R.id.tvLavelGain);
            RelativeLayout relPurCost = (RelativeLayout) view.findViewById(R.id.relPurCost);

            RelativeLayout rel_day_change = (RelativeLayout) view.findViewById(R.id.rel_day_change);
            LinearLayout llThirdLine = (LinearLayout) view.findViewById(R.id.llThirdLine);
            LinearLayout fourthLine = (LinearLayout) view.findViewById(R.id.fourthLine);
            RelativeLayout relSummaryPurchase = (RelativeLayout) view.findViewById(R.id.relSummaryPurchase);
            TextView tvSummaryXirrCagr = (TextView) view.findViewById(R.id.tvSummaryXirrCgar);
            TextView tvSummaryGainLevel = (TextView) view.findViewById(R.id.tvSummaryGainLevel);

            // XIRR layout: purchase cost, third and fourth lines are removed, and the summary
            // purchase block is INVISIBLE, which keeps its space, while the day-change block is
            // shown.
            if (mSession.getHasShowXirr()) {
                relPurCost.setVisibility(View.GONE);
                rel_day_change.setVisibility(View.VISIBLE);
                fourthLine.setVisibility(View.GONE);
                relSummaryPurchase.setVisibility(View.INVISIBLE);
                llThirdLine.setVisibility(View.GONE);

                // Only a value of "0" shows the XIRR labels and values; any other value hides both
                // the labels and their values.
                if (mSession.getHideXirr().equals("0")) {
                    tvXirrCagr.setText(mContext.getString(R.string.XIRR));
                    tvSummaryXirrCagr.setText(mContext.getString(R.string.XIRR));
                    tvCagrValue.setVisibility(View.VISIBLE);
                    tvSummaryCagrValue.setVisibility(View.VISIBLE);
                } else {
                    tvXirrCagr.setVisibility(View.GONE);
                    tvSummaryXirrCagr.setVisibility(View.GONE);
                    tvSummaryCagrValue.setVisibility(View.GONE);
                    tvCagrValue.setVisibility(View.GONE);
                }

                tvLevelGain.setText(mContext.getString(R.string.overall_gain));
                tvSummaryGainLevel.setText(mContext.getString(R.string.overall_gain));

            } else {

                // CAGR layout: shows the purchase cost, third and fourth lines and hides the
                // day-change block.
                relPurCost.setVisibility(View.VISIBLE);
                fourthLine.setVisibility(View.VISIBLE);
                rel_day_change.setVisibility(View.GONE);
                relSummaryPurchase.setVisibility(View.VISIBLE);
                llThirdLine.setVisibility(View.VISIBLE);
                tvXirrCagr.setText(mContext.getString(R.string.CAGR));
                tvXirrCagr.setGravity(Gravity.LEFT);
                tvSummaryXirrCagr.setText(mContext.getString(R.string.CAGR));
                tvLevelGain.setText(mContext.getString(R.string.Gain));
                tvSummaryGainLevel.setText(mContext.getString(R.string.Gain));

            }
            // The last step of the loop fills the total row from the group's own "summary" object,
            // which must be present.
            if (c == schemes.length()) {
                JSONObject summaryData = jObj.optJSONObject("summary");
                llSummary.setVisibility(View.VISIBLE);
                llSchemeData.setVisibility(View.GONE);
                tvTotal.setText("Total (" + jObj.optString("name") + ")");
                double marketValue = summaryData.optDouble("currentValue");
                String currentValueFormat = format.format(marketValue);
                tvSummaryMarketvalue.setText(currentValueFormat);
                double gain = summaryData.optDouble("gain");
                // The gain is written through the Utils helper rather than set directly like the
                // other amounts.
                Utils.checkNegativeAndPositiveValue(tvSummaryGainValue, gain, mContext);
                double purchaseValue = summaryData.optDouble("purchaseValue");
                String purchaseFormat = format.format(purchaseValue);
                tvSummaryPurchaseValue.setText(purchaseFormat);

                // Positive change is green2 and negative is red; exactly zero keeps the layout's
                // default color. A missing key gives NaN from optDouble, which is not 0 and not
                // above 0, so it is colored red.
                if (mAppplication.isDaysChange) {
                    double oneDayChange = summaryData.optDouble("oneDayChange");
                    String oneDayChangeData = format.format(oneDayChange);
                    if (oneDayChange != 0) {
                        if (oneDayChange > 0) {
                            tvDaysChange.setTextColor(ContextCompat.getColor(mContext, R.color.green2));
                            tvDaysChange1.setTextColor(ContextCompat.getColor(mContext, R.color.green2));
                        } else {
                            tvDaysChange.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                            tvDaysChange1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        }
                    }
                    tvDaysChange.setText(oneDayChangeData);
                    tvDaysChange1.setText(oneDayChangeData);
                } else {
                    // With day change off, this hides the blocks that the XIRR branch above made
                    // visible.
                    fourthLine.setVisibility(View.GONE);
                    rel_day_change.setVisibility(View.GONE);
                }
                // The percentage uses the "XIRR" key in XIRR mode and "CAGR" otherwise, with two
                // decimals in the default locale, e.g. 8.5 becomes "8.50%".
                if (mSession.getHasShowXirr()) {
                    double xirr = summaryData.optDouble("XIRR");
                    String xirrData = String.format("%.2f", xirr) + "%";
                    tvSummaryCagrValue.setText(xirrData);

                } else {
                    double cagr = summaryData.optDouble("CAGR");
                    String cagrData = String.format("%.2f", cagr) + "%";
                    tvSummaryCagrValue.setText(cagrData);
                }
                itemRowHolder.flxform.addView(view);
            } else {
                // Scheme rows hide the summary block and show the scheme block of the same
                // inflated view.
                JSONObject scheme = schemes.optJSONObject(c);
                llSummary.setVisibility(View.GONE);
                llSchemeData.setVisibility(View.VISIBLE);
                JSONObject summary;
                // In XIRR mode all figures are read from the scheme object itself; in CAGR mode
                // they come from the scheme's nested "summary", which must then exist.
                if (mSession.getHasShowXirr()) {
                    double XIRR = scheme.optDouble("XIRR");
                    String XIRRData = String.format("%.2f", XIRR) + "%";
                    tvCagrValue.setText(XIRRData);
                    summary = scheme;
                } else {
                    summary = scheme.optJSONObject("summary");
                    double cagr = summary.optDouble("CAGR");
                    String cagrData = String.format("%.2f", cagr) + "%";
                    tvCagrValue.setText(cagrData);

                }
                if (mAppplication.isDaysChange) {
                    double oneDayChange = summary.optDouble("oneDayChange");
                    String oneDayChangeData = format.format(oneDayChange);
                    if (oneDayChange != 0) {
                        if (oneDayChange > 0) {
                            tvDaysChange.setTextColor(ContextCompat.getColor(mContext, R.color.green2));
                            tvDaysChange1.setTextColor(ContextCompat.getColor(mContext, R.color.green2));
                        } else {
                            tvDaysChange.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                            tvDaysChange1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        }
                    }
                    tvDaysChange.setText(oneDayChangeData);
                    tvDaysChange1.setText(oneDayChangeData);
                } else {
                    // When day change is off, XIRR mode keeps the block's space with INVISIBLE,
                    // while CAGR mode removes it with GONE.
                    fourthLine.setVisibility(View.GONE);
                    if (mSession.getHasShowXirr()) {
                        rel_day_change.setVisibility(View.INVISIBLE);
                    } else {
                        rel_day_change.setVisibility(View.GONE);
                    }
                }

                // Shows the scheme name with its folio in brackets, e.g. "Fund A [123]".
                String schemeName = scheme.optString("schemeName") + " [" + scheme.optString("folioNo") + "]";
                tvSchemeName.setText(schemeName);
                double marketValue = summary.optDouble("currentValue");
                String currentValueFormat = format.format(marketValue);
                tvMarketvalue.setText(currentValueFormat);
                double gain = summary.optDouble("gain");
                Utils.checkNegativeAndPositiveValue(tvGainValue, gain, mContext);
                double purchaseValue = summary.optDouble("purchaseValue");
                String purchaseFormat = format.format(purchaseValue);
                tvPurchaseValue.setText(purchaseFormat);
                tvPurchaseValue.setGravity(Gravity.RIGHT);
                double avgholdingDays = summary.optDouble("avgHoldingDays");
                // The cast truncates toward zero, so 45.9 shows as "45"; a missing value is NaN,
                // which casts to 0.
                String avhHoldingDataDays = (int) avgholdingDays + "";
                tvAverageDays.setText(avhHoldingDataDays + "");
                double absoluteReturn = summary.optDouble("absoluteReturn");
                String absoluteReturnData = String.format("%.2f", absoluteReturn) + "%";
                tvAbsReturn.setText(absoluteReturnData);
                // One shared listener serves every scheme view; only the total row gets none, so
                // it does not respond to taps.
                view.setOnClickListener(buttonClick);
                itemRowHolder.flxform.addView(view);
                // The tag holds the scheme JSON as a string, which onClick parses back, so the tap
                // handler sees exactly the object bound here.
                view.setTag(scheme + "");
            }

        }

    }

    View.OnClickListener buttonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The context must be a ClientActivity; a failed cast or unparsable tag throws,
                // the empty catch swallows it, and the tap does nothing.
                ClientActivity activity = (ClientActivity) mContext;
                Bundle b = new Bundle();
                String strData = (String) view.getTag();
                JSONObject obj = new JSONObject(strData);
                b.putString("data", strData);
                b.putString("isAnimation", "true");
                // Picks the applicant name from "name" or, when absent, "applicantName" in the
                // scheme JSON.
                if (obj.has("name")) {
                    b.putString("applicant_name", obj.optString("name"));
                } else {
                    b.putString("applicant_name", obj.optString("applicantName"));
                }
                // This put replaces the name chosen above, so the Bundle ends up with mClient,
                // which is empty until updateList sets it.
                b.putString("applicant_name", mClient);
                // Hands the Bundle, with the scheme JSON under "data" and the animation flag, to
                // the hosting activity.
                activity.displayViewOther(31, b);
            } catch (Exception e) {
            }
        }
    };

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Replaces the rows in place, records the client name for later taps, and redraws every row
     * since no finer change is signalled.
     */
    public void updateList(List<JSONObject> list, String name) {
        dataList.clear();
        dataList.addAll(list);
        mClient = name;
        notifyDataSetChanged();
    }

    /**
     * Caches the group header and the container that onBindViewHolder clears and refills on every
     * bind.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView tvHeader1, tvMenu1, tvMenu2, tvMenu3, tvMenu4;
        protected LinearLayout flxform;


        public ItemRowHolder(View view) {
            super(view);
            this.tvHeader1 = (TextView) view.findViewById(R.id.tvHeader1);
            this.tvMenu1 = (TextView) view.findViewById(R.id.tvMenu1);
            this.tvMenu2 = (TextView) view.findViewById(R.id.tvMenu2);
            this.tvMenu3 = (TextView) view.findViewById(R.id.tvMenu3);
            this.tvMenu4 = (TextView) view.findViewById(R.id.tvMenu4);
            this.flxform = (LinearLayout) view.findViewById(R.id.flxform);
        }
    }
}
