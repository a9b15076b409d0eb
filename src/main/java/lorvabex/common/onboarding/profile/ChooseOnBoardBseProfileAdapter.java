/*
 * Binds a list of investor-profile JSON objects into RecyclerView rows, all built from one row
 * layout. The caller hands in the backing list when constructing the adapter, then feeds rows and
 * the logged user type through updateList, which refreshes every row. Each bind runs
 * ViewHolder.setItem. It picks the name, holding and profile-ID keys by user type, and shows or
 * hides the mandate section by mForWhich. Row, mandate and opener taps go back to the caller by
 * list position through OnItemClickListener.
 */
package lorvabex.common.onboarding.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

import lorvabex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists investor profiles as JSON rows; which fields are read depends on the logged user type, and
 * mForWhich decides whether the right-hand section is shown.
 */
public class ChooseOnBoardBseProfileAdapter extends RecyclerView.Adapter<ChooseOnBoardBseProfileAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The list passed to the constructor is kept as is, not copied, so updateList's clear and
     * addAll change the caller's list as well.
     */
    public ArrayList<JSONObject> mDataList;
    private OnItemClickListener listener;
    /**
     * Empty until updateList runs, so rows bound before then use the non-broker keys.
     */
    private String mLoggedUserType = "";
    private String mForWhich = "";

    public ChooseOnBoardBseProfileAdapter(Context mContext, String mForWhich, ArrayList<JSONObject> data, OnItemClickListener listener) {
        this.mContext = mContext;
        this.mDataList = data;
        this.mForWhich = mForWhich;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChooseOnBoardBseProfileAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_row_invest_profile,
                parent,
                false
        );
        return new ChooseOnBoardBseProfileAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChooseOnBoardBseProfileAdapter.ViewHolder holder, int position) {
        holder.setItem(position, listener);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * With clearData true the rows are replaced; otherwise list is appended to them. A null
     * clearData throws NullPointerException when unboxed. The user type is stored before
     * notifyDataSetChanged so that every rebound row uses the new value.
     */
    public void updateList(List<JSONObject> list, String mLoggedUserType, Boolean clearData) {
        if (clearData) {
            mDataList.clear();
        }
        this.mLoggedUserType = mLoggedUserType;
        this.mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_profile_name, tv_pan, tvJointHolderName,
                tvJointHolderName2, tv_holding_status, tv_add_mandate, tv_status_placeholder;
        ImageView mIvActiveStatus, mIvProfileOpener, mIvMandate;
        Group grp_right_section;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_profile_name = itemView.findViewById(R.id.tv_profile_name);
            tv_pan = itemView.findViewById(R.id.tv_pan);
            tvJointHolderName = itemView.findViewById(R.id.tv_joint_holder_name);
            tvJointHolderName2 = itemView.findViewById(R.id.tv_joint_holder_name_2);
            tv_holding_status = itemView.findViewById(R.id.tv_holding_status);
            mIvActiveStatus = itemView.findViewById(R.id.ivStatus);
            mIvProfileOpener = itemView.findViewById(R.id.iv_profile_opener);
            mIvMandate = itemView.findViewById(R.id.imageView11);
            tv_add_mandate = itemView.findViewById(R.id.tv_add_mandate);
            tv_status_placeholder = itemView.findViewById(R.id.tv_status_placeholder);
            grp_right_section = itemView.findViewById(R.id.grp_right_section);

            // Starting state only; setItem sets this group's visibility again on every bind.
            if (mForWhich.equals("")) {
                grp_right_section.setVisibility(View.VISIBLE);
            }
        }


        public void setItem(final int pos, OnItemClickListener listener) {
            try {
                final JSONObject item = mDataList.get(pos);
                // Writing the user type into the shared JSON object means the item handed to
                // onItemClick carries it too. The put call's checked JSONException is also why the
                // body sits in a try.
                item.put("LoginUserType", mLoggedUserType);

                // optString gives an empty string for a missing key and the text null for a JSON
                // null, so both cases hide the joint-holder line.
                if (!TextUtils.isEmpty(item.optString("JH1Name")) && !item.optString("JH1Name").equalsIgnoreCase("null")) {
                    tvJointHolderName.setText(item.optString("JH1Name"));
                    tvJointHolderName.setVisibility(View.VISIBLE);
                } else {
                    tvJointHolderName.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.optString("JH2Name")) && !item.optString("JH2Name").equalsIgnoreCase("null")) {
                    tvJointHolderName2.setText(item.optString("JH2Name"));
                    tvJointHolderName2.setVisibility(View.VISIBLE);
                } else {
                    tvJointHolderName2.setVisibility(View.GONE);
                }

                // A TextView runs marquee scrolling only while selected, so these texts are
                // selected again on every bind.
                tvJointHolderName2.setSelected(true);
                tv_holding_status.setSelected(true);
                tv_profile_name.setSelected(true);
                tvJointHolderName.setSelected(true);
                tv_pan.setSelected(true);


                // The view is visible when either key has a value, though its text comes from only
                // one of them. For example, a broker row with holding set and no
                // holdingNatureDescription shows the view with empty text.
                if ((!TextUtils.isEmpty(item.optString("holding")) && !item.optString("holding").equalsIgnoreCase("null"))
                        || (!TextUtils.isEmpty(item.optString("holdingNatureDescription")) &&
                        !item.optString("holdingNatureDescription").equalsIgnoreCase("null"))) {
                    tv_holding_status.setVisibility(View.VISIBLE);
                } else {
                    tv_holding_status.setVisibility(View.GONE);
                }

                // Broker rows read name, holdingNatureDescription and ucc. All other user types,
                // including the empty default, read investorName, holding and uccNumber.
                if (mLoggedUserType.equalsIgnoreCase("broker")) {
                    tv_profile_name.setText(Utils.setFirstLetterCapital(item.optString("name")));
                    tv_holding_status.setText(Utils.setFirstLetterCapital(item.optString("holdingNatureDescription")));
                    if (!TextUtils.isEmpty(item.optString("ucc")) && !item.optString("ucc").equalsIgnoreCase("null")) {
                        tv_pan.setText("Profile ID: " + item.optString("ucc"));
                        tv_pan.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the space the ID line takes in the
                        // layout.
                        tv_pan.setVisibility(View.INVISIBLE);
                    }
                    mIvProfileOpener.setVisibility(View.GONE);
                } else {
                    tv_profile_name.setText(Utils.setFirstLetterCapital(item.optString("investorName")));
                    tv_holding_status.setText(Utils.setFirstLetterCapital(item.optString("holding")));
                    // The opener (the profile's pending steps and documents) shows in every
                    // mode, as on NSE: the new-payment list is the one the account confirmation
                    // opens.
                    mIvProfileOpener.setVisibility(View.VISIBLE);
                    tv_status_placeholder.setVisibility(View.VISIBLE);
                    // The lambda captures pos at bind time. notifyDataSetChanged in updateList
                    // rebinds rows, so the captured positions follow the new list.
                    mIvProfileOpener.setOnClickListener(view -> listener.onProfileItemClick(pos));

                    if (!TextUtils.isEmpty(item.optString("uccNumber")) && !item.optString("uccNumber").equalsIgnoreCase("null")) {
                        tv_pan.setText("Profile ID: " + item.optString("uccNumber"));
                        tv_pan.setVisibility(View.VISIBLE);
                    } else {
                        tv_pan.setVisibility(View.INVISIBLE);
                    }
                }

                // Only the newPayment mode hides the right-hand section. Any other value,
                // including empty, shows it and routes both the mandate icon and its label to
                // onMandateItemClick.
                if (mForWhich.equals("newPayment")) {
                    grp_right_section.setVisibility(View.GONE);
                } else {
                    grp_right_section.setVisibility(View.VISIBLE);
                    mIvMandate.setOnClickListener(view -> listener.onMandateItemClick(pos));
                    tv_add_mandate.setOnClickListener(view -> listener.onMandateItemClick(pos));
                }

                // status indicator is always shown green
                mIvActiveStatus.setBackgroundResource(R.drawable.circle_image_green);

                itemView.setOnClickListener(view -> listener.onItemClick(pos, item));

            } catch (Exception e) {
                // Any failure, such as a position outside the list, only prints the trace and
                // leaves the row with whatever the earlier steps set.
                e.printStackTrace();
            }
        }
    }

    /**
     * Every callback gets the list position captured when the row was bound; only onItemClick also
     * gets the row's JSON object.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, JSONObject item);

        void onMandateItemClick(int pos);

        void onProfileItemClick(int pos);
    }
}
