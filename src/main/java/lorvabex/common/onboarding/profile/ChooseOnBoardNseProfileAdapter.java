/*
 * Shows a list of NSE investor profiles, each a JSONObject, in a RecyclerView and forwards taps on
 * a row, its activation-check link, its mandate icon or text, and its profile opener to an
 * OnItemClickListener. updateList sets the login type and appends or replaces rows, and
 * ViewHolder.setItem fills each row from the JSON keys that match that login type. An
 * activationStatus of Yes marks the row active; otherwise the check link appears. The mode string
 * hides the whole right-hand section for "newPayment".
 */
package lorvabex.common.onboarding.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

import lorvabex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseOnBoardNseProfileAdapter extends RecyclerView.Adapter<ChooseOnBoardNseProfileAdapter.ViewHolder> {


    private Context mContext;
    /**
     * Holds the caller's list rather than a copy, so the clear and addAll calls in updateList act
     * on the caller's list.
     */
    public ArrayList<JSONObject> mDataList;
    private OnItemClickListener listener;
    /**
     * Stays empty until updateList sets it, so rows bound before that use the non-broker keys.
     */
    private String mLoggedUserType = "";
    /**
     * Only "newPayment" hides grp_right_section, and every other value shows it on each bind.
     */
    private String mForWhich = "";

    public ChooseOnBoardNseProfileAdapter(Context context, String forWhich, ArrayList<JSONObject> dataList, OnItemClickListener listener) {
        mContext = context;
        mDataList = dataList;
        mForWhich = forWhich;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_invest_profile, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.setItem(position, listener);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Each position is the one captured when the row was bound. onItemClick and onCheckClick also
     * receive the row's JSONObject, which carries the LoginUserType key added in setItem.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, JSONObject mBean);

        void onCheckClick(int position, JSONObject mBean);

        void onMandateItemClick(int position);

        void onProfileItemClick(int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_profile_name;
        TextView tv_pan;
        TextView tvJointHolderName, tvJointHolderName2;
        TextView tv_holding_status;
        ImageView mIvActiveStatus, mIvProfileOpener;
        TextView mTvCheckStatus;
        TextView tv_status_placeholder;
        TextView tv_add_mandate;
        TextView tv_guardianName;

        Group grp_right_section;
        ImageView mIvMandate;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_profile_name = itemView.findViewById(R.id.tv_profile_name);
            tv_pan = itemView.findViewById(R.id.tv_pan);
            tvJointHolderName = itemView.findViewById(R.id.tv_joint_holder_name);
            tvJointHolderName2 = itemView.findViewById(R.id.tv_joint_holder_name_2);
            tv_holding_status = itemView.findViewById(R.id.tv_holding_status);
            mIvActiveStatus = itemView.findViewById(R.id.ivStatus);
            mIvProfileOpener = itemView.findViewById(R.id.iv_profile_opener);
            // The profile opener is made visible once per holder and never hidden again, so every
            // row shows it.
            mIvProfileOpener.setVisibility(View.VISIBLE);
            mTvCheckStatus = itemView.findViewById(R.id.tv_check_status);
            mIvMandate = itemView.findViewById(R.id.imageView11);
            tv_status_placeholder = itemView.findViewById(R.id.tv_status_placeholder);
            tv_add_mandate = itemView.findViewById(R.id.tv_add_mandate);
            grp_right_section = itemView.findViewById(R.id.grp_right_section);
            // Only an empty mode forces the group visible here, and setItem then sets its
            // visibility again on every bind.
            if (mForWhich.equals("")) {
                grp_right_section.setVisibility(View.VISIBLE);
            }

            tv_guardianName = (TextView) itemView.findViewById(R.id.tv_guardianName);
            if (mForWhich.equals("")) {
                grp_right_section.setVisibility(View.VISIBLE);
            }


        }

        public void setItem(int position, OnItemClickListener listener) {
            try {
                JSONObject data = mDataList.get(position);
                // Stores the login type on the row's own JSONObject, which is the object later
                // passed to onItemClick and onCheckClick.
                data.put("LoginUserType", mLoggedUserType);

                if (!TextUtils.isEmpty(data.optString("JH1Name")) && !data.optString("JH1Name").equalsIgnoreCase("null")) {
                    tvJointHolderName.setText(data.optString("JH1Name"));
                    tvJointHolderName.setVisibility(View.VISIBLE);
                } else {
                    tvJointHolderName.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(data.optString("JH2Name")) && !data.optString("JH2Name").equalsIgnoreCase("null")) {
                    tvJointHolderName2.setText(data.optString("JH2Name"));
                    tvJointHolderName2.setVisibility(View.VISIBLE);
                } else {
                    tvJointHolderName2.setVisibility(View.GONE);
                }

                tvJointHolderName2.setSelected(true);
                tv_holding_status.setSelected(true);
                tv_profile_name.setSelected(true);
                tvJointHolderName.setSelected(true);
                tv_pan.setSelected(true);

                // Example: a guardianName of "A" shows "Guardian : A", while an empty value or the
                // text null hides the line.
                if (!TextUtils.isEmpty(data.optString("guardianName")) && !data.optString("guardianName").equalsIgnoreCase("null")) {
                    tv_guardianName.setText("Guardian : " + data.optString("guardianName"));
                    tv_guardianName.setVisibility(View.VISIBLE);
                } else {
                    tv_guardianName.setVisibility(View.GONE);
                }

                // The holding line shows when either holding or holdingNatureDescription has a
                // real value, though only one of them is used as text for a given login type.
                if ((!TextUtils.isEmpty(data.optString("holding")) && !data.optString("holding").equalsIgnoreCase("null"))
                        || (!TextUtils.isEmpty(data.optString("holdingNatureDescription")) && !data.optString("holdingNatureDescription").equalsIgnoreCase("null"))) {
                    tv_holding_status.setVisibility(View.VISIBLE);
                } else {
                    tv_holding_status.setVisibility(View.GONE);
                }

                // Both branches label the identifier "IIN: ", but brokers read it from iinNo and
                // other logins from customerid. A missing value leaves the line INVISIBLE so its
                // space is kept.
                if (mLoggedUserType.equalsIgnoreCase("broker")) {
                    tv_profile_name.setText(Utils.setFirstLetterCapital(data.optString("name")));
                    tv_holding_status.setText(Utils.setFirstLetterCapital(data.optString("holding")));
                    if (!TextUtils.isEmpty(data.optString("iinNo")) && !data.optString("iinNo").equalsIgnoreCase("null")) {
                        tv_pan.setText("IIN: " + data.optString("iinNo"));
                        tv_pan.setVisibility(View.VISIBLE);
                    } else {
                        tv_pan.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tv_profile_name.setText(Utils.setFirstLetterCapital(data.optString("investorName")));
                    tv_holding_status.setText(Utils.setFirstLetterCapital(data.optString("holdingNatureDescription")));
                    if (!TextUtils.isEmpty(data.optString("customerid")) && !data.optString("customerid").equalsIgnoreCase("null")) {
                        tv_pan.setText("IIN: " + data.optString("customerid"));
                        tv_pan.setVisibility(View.VISIBLE);
                    } else {
                        tv_pan.setVisibility(View.INVISIBLE);
                    }
                }

                // Only "Yes", in any case, counts as active. "No", an empty value or a missing key
                // shows the red dot and the check link.
                if (data.optString("activationStatus").equalsIgnoreCase("Yes")) {// active
                    mIvActiveStatus.setBackgroundResource(R.drawable.circle_image_green);
                    mTvCheckStatus.setVisibility(View.GONE);
                } else {
                    mIvActiveStatus.setBackgroundResource(R.drawable.circle_image_red);
                    mTvCheckStatus.setVisibility(View.VISIBLE);
                }

                if (mForWhich.equals("newPayment")) {
                    grp_right_section.setVisibility(View.GONE);
                } else {
                    grp_right_section.setVisibility(View.VISIBLE);
                }

                // These handlers capture this bind's position and data, so every bind replaces
                // them, and the rebind that notifyDataSetChanged causes refreshes them.
                itemView.setOnClickListener(view -> {
                    listener.onItemClick(position, data);
                });

                // Unlike in ChooseOnBoardMfuProfileAdapter, mandate taps here always go to the
                // listener, with no check on source or holding.
                mIvMandate.setOnClickListener(view -> {
                    listener.onMandateItemClick(position);
                });
                tv_add_mandate.setOnClickListener(view -> {
                    listener.onMandateItemClick(position);
                });

                mTvCheckStatus.setOnClickListener(view -> {
                    listener.onCheckClick(position, data);
                });

                mIvProfileOpener.setOnClickListener(view -> {
                    listener.onProfileItemClick(position);
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * reset true replaces the rows and false appends them. Either way the new login type applies
     * to all rows on the full rebind, and a null reset throws when it is unboxed.
     */
    public void updateList(List<JSONObject> peopleListItem, String accountLoginType, Boolean reset) {
        if (reset) {
            mDataList.clear();
        }
        mLoggedUserType = accountLoginType;
        mDataList.addAll(peopleListItem);
        notifyDataSetChanged();
    }
}
