/*
 * Shows a scrollable list of funds with one JSONObject per row. Each row has the fund's name, a
 * logo that Picasso fetches from a URL built from the fund name, a recommendation badge and a
 * return percentage for one chosen period. The adapter keeps the caller's list by reference, and
 * setAdapter refills it, sets the chosen period and the manage flag, then makes RecyclerView
 * rebind every row. Each bind runs ViewHolder.setItem, which reads the row's JSON keys, updates
 * the views and attaches click handlers that hand the row's JSON back through
 * OnTopSchemeClickListener. The period, manage flag and add/remove state are adapter-wide strings
 * shared by all rows.
 */
package lorvabex.common.topscheme.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;
import com.squareup.picasso.Picasso;

import lorvabex.utils.AppSession;
import lorvabex.utils.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FundPickAdapter extends RecyclerView.Adapter<FundPickAdapter.ViewHolder> {

    private Context mContext;
    /**
     * This is the same list object the caller passed in, and row positions index straight into it.
     * setAdapter clears and refills it, so the caller sees the new contents too.
     */
    public ArrayList<JSONObject> mDataList;
    private AppSession mSession;

    /**
     * Holds the JSON key whose return is shown in every row, for example "1Year". If it is empty,
     * or names a key that setItem does not handle, the return text and colour keep whatever was
     * last bound to that holder.
     */
    private String mSelectedData ="";
    private String mFundPickVal ="";
    /**
     * Only the exact value "y" shows the add/remove control. Any other value, including the
     * initial empty string, hides it in rows that carry isRecommended.
     */
    private String isClickManage = "";
    /**
     * The click handler sets this just before the callback: "n" for a recommended fund, "y" for
     * one that is not. All rows share it, so a click that matches neither case passes on the value
     * left by the previous click.
     */
    private String isAddFav = "";


    /**
     * These callbacks are wired in setItem, and each one receives the row's own JSONObject from
     * mDataList, not a copy.
     */
    public interface OnTopSchemeClickListener {
        /**
         * isFav is the state being asked for: "y" adds the fund to the picks and "n" removes it.
         */
        void onAddFavClick(JSONObject data,String isFav);

        void onTopSchemeNameClick(JSONObject data);

        /**
         * Fired when the row's cart-add icon is tapped.
         */
        void onByClick(JSONObject data);

        /**
         * position is the adapter position captured when the row was last bound.
         */
        void onItemClick(int position, JSONObject data);
    }

    private OnTopSchemeClickListener listener;


    /**
     * The list is stored by reference, not copied. It must not be null, because getItemCount reads
     * its size.
     */
    public FundPickAdapter(Context context, ArrayList<JSONObject> arrayList, OnTopSchemeClickListener listener) {
        this.mContext = context;
        this.mDataList = arrayList;
        this.mSession = AppSession.getInstance(context);
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        // Passing the parent still keeps the layout params from the XML.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row_top_scheme_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every holder gets the adapter's single listener, so all rows report to the same
        // callbacks.
        holder.setItem(position, listener);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    /**
     * Replaces the contents of the list passed to the constructor in place, so the caller's list
     * is shared and modified. data is copied before clearing, as it may be that same list.
     */
    public void setAdapter(List<JSONObject> data,String selectedData,String fundPickVal,String isClickManage) {
        List<JSONObject> newData = new ArrayList<>(data);
        mDataList.clear();
        mDataList.addAll(newData);
        // setItem reads these values during the rebind that notifyDataSetChanged triggers, so they
        // must be assigned before that call.
        this.mSelectedData =selectedData;
        this.mFundPickVal =fundPickVal;
        this.isClickManage =isClickManage;
        // No per-item change information is given, so RecyclerView rebinds every visible row.
        notifyDataSetChanged();
    }

    /**
     * This is an inner, non-static class so that setItem can read the adapter's list, context and
     * flags directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTopSchemeName;
        LinearLayout llTopSchemeCart;
        ImageView ivTopSchemeImage;
        TextView tvTopSchemeReturn;
        ImageView topSchemeCartadd;
        ImageView ivFundPick,ivAddFav;
        LinearLayout llAddFav;

        public ViewHolder(View itemView) {
            super(itemView);

            // Each view is looked up once per holder and reused on every later bind.
            llTopSchemeCart = itemView.findViewById(R.id.ll_top_scheme_cart);
            tvTopSchemeName = itemView.findViewById(R.id.tv_top_scheme_name);
            topSchemeCartadd = itemView.findViewById(R.id.top_scheme_cartadd);
            ivFundPick = itemView.findViewById(R.id.ivFundPick);
            ivTopSchemeImage = itemView.findViewById(R.id.iv_top_scheme_image);
            tvTopSchemeReturn = itemView.findViewById(R.id.tv_top_scheme_return);
            llAddFav = itemView.findViewById(R.id.ll_add_fav);
            ivAddFav = itemView.findViewById(R.id.iv_add_fav);
        }

        /**
         * Binds row pos from mDataList, then replaces every click handler. A recycled holder
         * therefore never keeps the previous row's handlers.
         */
        public void setItem(final int pos, final OnTopSchemeClickListener listener) {

            // ViewHolders are recycled, and each branch below only writes a view when its key is
            // present, so a row with a missing "fundName" or "isRecommended" keeps the image or
            // visibility of the row previously bound to this holder; a missing name is cleared.
            final JSONObject data = mDataList.get(pos);

            // Any exception thrown while filling the views is swallowed, and the views not yet
            // written keep their old content. The click handlers below are attached either way.
            try {


                // optString returns "" for a missing key and "null" for a JSON null, so both cases
                // count as no name.
                if (!data.optString("schemeGroupName").equals("") && !data.optString("schemeGroupName").equals("null")) {
                    tvTopSchemeName.setText(data.optString("schemeGroupName"));
                } else {
                    tvTopSchemeName.setText("");
                }

                // The key is used only when it is present and not JSON null, and optInt also reads
                // a string such as "1" as 1. The badge shows only for 1. With manage on, 1 gives
                // the remove icon and 0 the add icon, and any other number hides the control.
                if (!TextUtils.isEmpty(data.optString("isRecommended")) && !data.optString("isRecommended").equals("null")){
                    if (data.optInt("isRecommended")==1){
                        ivFundPick.setVisibility(View.VISIBLE);
                    }else {
                        ivFundPick.setVisibility(View.GONE);
                    }

                    if (data.optInt("isRecommended")==1&&"y".equals(isClickManage)){
                        llAddFav.setVisibility(View.VISIBLE);
                        ivAddFav.setImageResource(R.mipmap.ic_remove_fundpick);
                    }else if (data.optInt("isRecommended")==0&&"y".equals(isClickManage)){
                        llAddFav.setVisibility(View.VISIBLE);
                        ivAddFav.setImageResource(R.mipmap.ic_add_fundpick);
                    }else {
                        llAddFav.setVisibility(View.GONE);
                    }

                }


                // Example: fundName "A & B Fund" becomes base + "A  B Fund.png" once "&" is
                // removed, then base + "ABFund.png" once whitespace is removed. The whitespace
                // removal also applies to the base URL.
                if (!TextUtils.isEmpty(data.optString("fundName")) && !data.optString("fundName").equals("null")) {
                    String imgUrl = Config.GET_FUND_IMAGE_URL + data.optString("fundName") + ".png";
                    if (imgUrl.contains("&")) {
                        imgUrl = imgUrl.replace("&", "");
                    }
                    imgUrl = imgUrl.replaceAll("\\s+", "");
                    // If the download or decode fails, the app logo resource is shown instead.
                    Picasso.with(mContext)
                            .load(imgUrl)
                            .error(R.mipmap.app_logo_secondry)
                            .into(ivTopSchemeImage);
                }

                // When no period has been chosen, the return view is skipped entirely.
                if (!TextUtils.isEmpty(mSelectedData)) {

                    // Each branch below repeats the same steps for a different key: it picks a
                    // colour by checking the raw text, then shows the number with two decimals.
                    if (mSelectedData.equals("1Day")) {
                        // The colour depends only on the string form, so any "-" makes it red.
                        // "-0.5" is red, while "" from a missing key is green.
                        if (data.optString("1Day").contains("-")) {// meaning -
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorFactSheetRed));
                        } else {
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorVerifiedGreen));
                        }
                        // Example: "1Day" = -1.234 shows "-1.23 %" in red, and a JSON null shows
                        // "0.00 %". A missing key passes this check, optDouble returns NaN, and
                        // the row shows "NaN %". String.format uses the default locale, so the
                        // decimal separator may be a comma.
                        if (!data.optString("1Day").equals("null")) {
                            String value = String.format("%.2f", data.optDouble("1Day"));
                            tvTopSchemeReturn.setText(value + " %");
                        } else {
                            String value = String.format("%.2f", 0.0);
                            tvTopSchemeReturn.setText(value + " %");
                        }
                    } //1day
                    else if (mSelectedData.equals("7Day")) {
                        if (data.optString("7Day").contains("-")) {// meaning -
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorFactSheetRed));
                        } else {
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorVerifiedGreen));
                        }
                        if (!data.optString("7Day").equals("null")) {
                            String value = String.format("%.2f", data.optDouble("7Day"));
                            tvTopSchemeReturn.setText(value + " %");
                        } else {
                            String value = String.format("%.2f", 0.0);
                            tvTopSchemeReturn.setText(value + " %");
                        }
                    } //  7day
                    else if (mSelectedData.equals("15Day")) {
                        if (data.optString("15Day").contains("-")) {// meaning -
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorFactSheetRed));
                        } else {
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorVerifiedGreen));
                        }
                        if (!data.optString("15Day").equals("null")) {
                            String value = String.format("%.2f", data.optDouble("15Day"));
                            tvTopSchemeReturn.setText(value + " %");
                        } else {
                            String value = String.format("%.2f", 0.0);
                            tvTopSchemeReturn.setText(value + " %");
                        }
                    } //  15day
                    else if (mSelectedData.equals("30Day")) {
                        if (data.optString("30Day").contains("-")) {// meaning -
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorFactSheetRed));
                        } else {
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorVerifiedGreen));
                        }
                        if (!data.optString("30Day").equals("null")) {
                            String value = String.format("%.2f", data.optDouble("30Day"));
                            tvTopSchemeReturn.setText(value + " %");
                        } else {
                            String value = String.format("%.2f", 0.0);
                            tvTopSchemeReturn.setText(value + " %");
                        }
                    } //  30day
                    else if (mSelectedData.equals("3Month")) {
                        if (data.optString("3Month").contains("-")) {// meaning -
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorFactSheetRed));
                        } else {
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorVerifiedGreen));
                        }
                        if (!data.optString("3Month").equals("null")) {
                            String value = String.format("%.2f", data.optDouble("3Month"));
                            tvTopSchemeReturn.setText(value + " %");
                        } else {
                            String value = String.format("%.2f", 0.0);
                            tvTopSchemeReturn.setText(value + " %");
                        }
                    } //  3month
                    else if (mSelectedData.equals("6Month")) {
                        if (data.optString("6Month").contains("-")) {// meaning -
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorFactSheetRed));
                        } else {
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorVerifiedGreen));
                        }
                        if (!data.optString("6Month").equals("null")) {
                            String value = String.format("%.2f", data.optDouble("6Month"));
                            tvTopSchemeReturn.setText(value + " %");
                        } else {
                            String value = String.format("%.2f", 0.0);
                            tvTopSchemeReturn.setText(value + " %");
                        }
                    } //  6month
                    else if (mSelectedData.equals("1Year")) {
                        if (data.optString("1Year").contains("-")) {// meaning -
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorFactSheetRed));
                        } else {
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorVerifiedGreen));
                        }
                        if (!data.optString("1Year").equals("null")) {
                            String value = String.format("%.2f", data.optDouble("1Year"));
                            tvTopSchemeReturn.setText(value + " %");
                        } else {
                            String value = String.format("%.2f", 0.0);
                            tvTopSchemeReturn.setText(value + " %");
                        }
                    } //  1year
                    else if (mSelectedData.equals("2Year")) {
                        if (data.optString("2Year").contains("-")) {// meaning -
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorFactSheetRed));
                        } else {
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorVerifiedGreen));
                        }
                        if (!data.optString("2Year").equals("null")) {
                            String value = String.format("%.2f", data.optDouble("2Year"));
                            tvTopSchemeReturn.setText(value + " %");
                        } else {
                            String value = String.format("%.2f", 0.0);
                            tvTopSchemeReturn.setText(value + " %");
                        }
                    } //  2year
                    else if (mSelectedData.equals("3Year")) {
                        if (data.optString("3Year").contains("-")) {// meaning -
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorFactSheetRed));
                        } else {
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorVerifiedGreen));
                        }
                        if (!data.optString("3Year").equals("null")) {
                            String value = String.format("%.2f", data.optDouble("3Year"));
                            tvTopSchemeReturn.setText(value + " %");
                        } else {
                            String value = String.format("%.2f", 0.0);
                            tvTopSchemeReturn.setText(value + " %");
                        }
                    } //  3year
                    else if (mSelectedData.equals("5Year")) {
                        if (data.optString("5Year").contains("-")) {// meaning -
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorFactSheetRed));
                        } else {
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorVerifiedGreen));
                        }
                        if (!data.optString("5Year").equals("null")) {
                            String value = String.format("%.2f", data.optDouble("5Year"));
                            tvTopSchemeReturn.setText(value + " %");
                        } else {
                            String value = String.format("%.2f", 0.0);
                            tvTopSchemeReturn.setText(value + " %");
                        }
                    } //  5year
                    else if (mSelectedData.equals("10Year")) {
                        if (data.optString("10Year").contains("-")) {// meaning -
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorFactSheetRed));
                        } else {
                            tvTopSchemeReturn.setTextColor(ContextCompat.getColor(mContext, R.color.colorVerifiedGreen));
                        }
                        if (!data.optString("10Year").equals("null")) {
                            String value = String.format("%.2f", data.optDouble("10Year"));
                            tvTopSchemeReturn.setText(value + " %");
                        } else {
                            String value = String.format("%.2f", 0.0);
                            tvTopSchemeReturn.setText(value + " %");
                        }
                    } //  10year
                }

            } catch (Exception e) {
            }


            // pos and data are captured at bind time. setAdapter calls notifyDataSetChanged, which
            // rebinds the rows, so both are refreshed after each list change.
            itemView.setOnClickListener(v -> {
                listener.onItemClick(pos, data);
            });

            // The name has its own click handler, and Android delivers a tap to the innermost
            // clickable view. A tap on the name therefore does not also fire onItemClick.
            tvTopSchemeName.setOnClickListener(view -> listener.onTopSchemeNameClick(data));

            topSchemeCartadd.setOnClickListener(view -> listener.onByClick(data));

            ivAddFav.setOnClickListener(view -> {

                // a recommended fund is removed from the picks, any other one is added
                if (data.optInt("isRecommended")==1&&"y".equals(isClickManage)){
                    isAddFav="n";
                }else if (data.optInt("isRecommended")==0&&"y".equals(isClickManage)){
                    isAddFav="y";
                }
                // This passes the row's unchanged JSON, and isRecommended is not updated here. The
                // icon changes only after the caller updates the data and calls setAdapter.
                listener.onAddFavClick(data, isAddFav);


            });

        }

    }


}
