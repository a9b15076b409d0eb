/*
 * Shows a list of MFU investor profiles, each a JSONObject, in a RecyclerView and reports taps on
 * a row, its profile link and its add-mandate link to an OnItemClickListener. The caller builds
 * the adapter with a list it keeps sharing and a mode string, then calls updateList to set the
 * login type and to append or replace rows. onBindViewHolder hands each position to
 * ViewHolder.setItem, which reads that row's fields to fill the views and attach click handlers.
 * The login type picks which JSON keys feed the name and holding text, and the mode string decides
 * whether the mandate and profile links appear. Add-mandate taps on rows that cannot take a
 * mandate open an informational dialog instead of calling the listener.
 */
package lorvabex.common.onboarding.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

import lorvabex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseOnBoardMfuProfileAdapter extends RecyclerView.Adapter<ChooseOnBoardMfuProfileAdapter.ViewHolder> {


    /**
     * Used only by showMandateDialog to build the dialog, read its strings and start the link
     * intent.
     */
    private Context mContext;
    /**
     * Holds the same list object the caller passed in, not a copy, so the clear and addAll calls
     * in updateList also change the caller's list, and getItemCount reflects them.
     */
    public ArrayList<JSONObject> mDataList;
    private OnItemClickListener listener;
    /**
     * Stays empty until updateList runs, so every row bound before that takes the non-broker
     * branch in setItem.
     */
    private String mLoggedUserType = "";
    /**
     * Mode string: "newPayment" hides both mandate links on every bind, and any other value shows
     * them.
     */
    private String mForWhich = "";

    public ChooseOnBoardMfuProfileAdapter(Context context, String forWhich, ArrayList<JSONObject> dataList, OnItemClickListener listener) {
        mContext = context;
        mDataList = dataList;
        mForWhich = forWhich;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_invest_mfu_profile, parent, false);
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
     * Each position is the adapter position captured when the row was bound. onItemClick also gets
     * the row's JSONObject, which by then carries the LoginUserType key added in setItem.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, JSONObject mBean);

        void onMandateItemClick(int position);


        void onProfileItemClick(int position);
    }

    /**
     * This is a non-static inner class, so it reads the adapter's mForWhich, mDataList,
     * mLoggedUserType and mContext directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_profile_name;
        TextView tv_pan;
        TextView tvJointHolderName, tvJointHolderName2;
        TextView tv_holding_status;
        ImageView mIvActiveStatus;
        TextView tv_status_placeholder;
        TextView tv_add_mandate;
        Group grp_right_section;
        Group grp_right_section_mandate;
        ImageView mIvProfileOpener;
        ImageView mIvProfileOpen;


        ImageView mIvMandate;
        LinearLayout ll_add_mandate, ll_manage_mandate;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_profile_name = itemView.findViewById(R.id.tv_profile_name);
            tv_pan = itemView.findViewById(R.id.tv_pan);
            tvJointHolderName = itemView.findViewById(R.id.tv_joint_holder_name);
            tvJointHolderName2 = itemView.findViewById(R.id.tv_joint_holder_name_2);
            tv_holding_status = itemView.findViewById(R.id.tv_holding_status);
            mIvActiveStatus = itemView.findViewById(R.id.ivStatus);
            tv_add_mandate = itemView.findViewById(R.id.tv_add_mandate);
            mIvProfileOpener = itemView.findViewById(R.id.iv_profile_opener_mfu);
            mIvProfileOpen = itemView.findViewById(R.id.iv_profile_opener);
            mIvMandate = itemView.findViewById(R.id.imageView11);
            grp_right_section = itemView.findViewById(R.id.grp_right_section_mfu);
            grp_right_section_mandate = itemView.findViewById(R.id.grp_right_section);
            tv_status_placeholder = itemView.findViewById(R.id.tv_status_placeholder);
            ll_add_mandate = itemView.findViewById(R.id.ll_add_mandate);
            ll_manage_mandate = itemView.findViewById(R.id.ll_manage_profile);

            // With no mode given, both links start visible, but setItem sets their visibility
            // again on every bind.
            if (mForWhich.equals("")) {
                ll_add_mandate.setVisibility(View.VISIBLE);
                ll_manage_mandate.setVisibility(View.VISIBLE);

            }

        }

        public void setItem(int position, OnItemClickListener listener) {
            try {
                // A position outside mDataList throws here, and the catch below only logs it,
                // leaving the recycled views as they were.
                JSONObject data = mDataList.get(position);
                // Writes the current login type into the shared JSONObject on each bind, so the
                // object handed to onItemClick records it.
                data.put("LoginUserType", mLoggedUserType);

                // Rejects both an empty value, which is what optString returns for a missing key,
                // and the literal text null.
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

                // A TextView with marquee ellipsizing scrolls only while it is selected or
                // focused, so selecting these lets long text scroll without focus.
                tvJointHolderName2.setSelected(true);
                tv_holding_status.setSelected(true);
                tv_profile_name.setSelected(true);
                tvJointHolderName.setSelected(true);
                tv_pan.setSelected(true);

                // The holding line is shown if either key has a real value, even though only one
                // key feeds the text for a given login type. For example, a non-broker row with an
                // empty holdingCode but a description present shows the ANYONE OR SURVIVOR
                // default.
                if ((!TextUtils.isEmpty(data.optString("holdingCode")) && !data.optString("holdingCode").equalsIgnoreCase("null"))
                        || (!TextUtils.isEmpty(data.optString("holdingNatureDescription")) && !data.optString("holdingNatureDescription").equalsIgnoreCase("null"))) {
                    tv_holding_status.setVisibility(View.VISIBLE);
                } else {
                    tv_holding_status.setVisibility(View.GONE);
                }

                // Brokers see the name and holdingNatureDescription keys, and other logins see
                // investorName and a label mapped from holdingCode.
                if (mLoggedUserType.equalsIgnoreCase("broker")) {
                    tv_profile_name.setText(Utils.setFirstLetterCapital(data.optString("name")));
                    mIvProfileOpener.setVisibility(View.GONE);
                    tv_holding_status.setText(Utils.setFirstLetterCapital(data.optString("holdingNatureDescription")));
                } else {
                    tv_profile_name.setText(Utils.setFirstLetterCapital(data.optString("investorName")));

                    // holdingCode is matched without regard to case: "si" gives SINGLE, "jo" gives
                    // JOINT, and any other value, including an empty one, falls through to ANYONE
                    // OR SURVIVOR.
                    if (data.optString("holdingCode").equalsIgnoreCase("SI")) {
                        tv_holding_status.setText(Utils.setFirstLetterCapital("SINGLE"));
                    } else if (data.optString("holdingCode").equalsIgnoreCase("JO")) {
                        tv_holding_status.setText(Utils.setFirstLetterCapital("JOINT"));

                    } else {
                        tv_holding_status.setText(Utils.setFirstLetterCapital("ANYONE OR SURVIVOR"));
                    }
                }

                // This profile click is attached for every login type, so each bind replaces the
                // handler with one for the current position.
                ll_manage_mandate.setOnClickListener(view -> {

                    listener.onProfileItemClick(position);

                });

                if (!TextUtils.isEmpty(data.optString("canNumber")) && !data.optString("canNumber").equalsIgnoreCase("null")) {
                    tv_pan.setText("CAN: " + data.optString("canNumber"));
                    tv_pan.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the CAN line's space, so rows without a CAN
                    // keep the same layout.
                    tv_pan.setVisibility(View.INVISIBLE);
                }
                // The handler captures this bind's position and data object. The full rebind that
                // notifyDataSetChanged in updateList triggers replaces it on visible rows.
                itemView.setOnClickListener(view -> {

                    listener.onItemClick(position, data);

                });

                grp_right_section_mandate.setVisibility(View.VISIBLE);
                // An "incomplete" status hides mIvActiveStatus, so a recycled holder does not keep
                // the dot from a previously bound row.
                if (data.optString("status").equalsIgnoreCase("incomplete")) {
                    ll_manage_mandate.setVisibility(View.VISIBLE);
                    mIvActiveStatus.setVisibility(View.GONE);
                } else if (data.optString("status").equalsIgnoreCase("AP")) {
                    // source is lower-cased before it is compared, but holdingCode must be exactly
                    // "SI".
                    String source = data.optString("source").toLowerCase().toString();
                    String holdingCode = data.optString("holdingCode").toString();
                    if (!source.equals("bulkupload") && !source.equals("folio") && holdingCode.equals("SI")) {
                        ll_manage_mandate.setVisibility(View.GONE);
                    }

                    // An approved ("AP") row shows a green dot, while any status other than
                    // incomplete or AP, including a missing one, shows a red dot.
                    ll_add_mandate.setVisibility(View.VISIBLE);
                    ll_manage_mandate.setVisibility(View.GONE);
                    mIvActiveStatus.setVisibility(View.VISIBLE);
                    mIvActiveStatus.setBackgroundResource(R.drawable.circle_image_green);
                } else {
                    ll_manage_mandate.setVisibility(View.VISIBLE);
                    mIvActiveStatus.setVisibility(View.VISIBLE);
                    mIvActiveStatus.setBackgroundResource(R.drawable.circle_image_red);
                }

                // Runs after the status branches, so this check is what finally sets the
                // visibility of both links on each bind.
                if (mForWhich.equals("newPayment")) {
                    ll_add_mandate.setVisibility(View.GONE);
                    ll_manage_mandate.setVisibility(View.GONE);

                } else {
                    ll_add_mandate.setVisibility(View.VISIBLE);
                    ll_manage_mandate.setVisibility(View.VISIBLE);
                }

                // Mandates are only supported here for single-holding profiles that were not bulk uploaded or folio based
                ll_add_mandate.setOnClickListener(view -> {
                    // Example: source "Folio" becomes "folio" and opens the dialog. Source
                    // "online" with holdingCode "SI" calls onMandateItemClick. holdingCode "JO" or
                    // "si" opens the dialog.
                    String source = data.optString("source").toLowerCase().toString();
                    String holdingCode = data.optString("holdingCode").toString();
                    if (source.equals("bulkupload") || source.equals("folio")) {
                        showMandateDialog(mContext.getString(R.string.mfu_does_not_support), mContext.getString(R.string.mfu_mandate_form_pdf_download));
                    } else if (holdingCode.equals("SI")) {
                        listener.onMandateItemClick(position);
                    } else {
                        showMandateDialog(mContext.getString(R.string.mfu_does_not_support), mContext.getString(R.string.mfu_mandate_form_pdf_download));
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @SuppressLint("InflateParams")
    private void showMandateDialog(String title, String description) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the AlertDialog supplies one once setView attaches it,
        // which is why the InflateParams lint warning is suppressed.
        @SuppressLint("InflateParams") final View mDialogView = inflater.inflate(R.layout.common_dialog_mfu, null);
        mBuilder.setView(mDialogView);
        final AlertDialog alertDialog = mBuilder.create();
        LinearLayout linerMain;
        TextView tvTitle;
        TextView tvMessage;
        Button btDone;


        linerMain = (LinearLayout) mDialogView.findViewById(R.id.linerMain);
        tvTitle = (TextView) mDialogView.findViewById(R.id.tvTitle);
        tvMessage = (TextView) mDialogView.findViewById(R.id.tvMessage);
        btDone = (Button) mDialogView.findViewById(R.id.btDone);

        tvTitle.setText(title);
        tvMessage.setText(description);
        // LinkMovementMethod makes any link spans in the message clickable, and the click listener
        // below opens the form address for a tap anywhere on the text.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setOnClickListener(v -> {
            Uri webpage = Uri.parse(mContext.getString(R.string.mfu_mandate_form_pdf_download));
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            mContext.startActivity(intent);
        });


        // The window background is made transparent so that only the inflated layout's own
        // background is drawn around the content.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        btDone.setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        alertDialog.setOnDismissListener(dialogInterface -> {
        });
        alertDialog.setCancelable(false);


        alertDialog.show();
    }

    /**
     * With reset true the list is emptied first, and otherwise the new rows are appended. The
     * login type is replaced either way and applies to every row on the full rebind that
     * notifyDataSetChanged triggers. Passing null for reset throws when it is unboxed.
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
