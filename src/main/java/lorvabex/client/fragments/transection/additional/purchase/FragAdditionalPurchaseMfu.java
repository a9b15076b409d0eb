/*
 * Runs the additional-purchase screen for an existing folio. It reads the current holding and its
 * transaction rules from the fragment arguments, shows them, and collects an amount and a payment
 * route; the user may also switch to another scheme of the same fund before a purchase order is
 * posted to the broker server. The slider, the swipe button and the transact button all lead to
 * checkValidation, which calls placePurchageMfu only once an amount and a payment radio are set.
 * Switching schemes runs getSchemes, then showSchemesDailog, then getAllTransectionTypes, which
 * either accepts mObjNewScheme and re-runs setInvestmentType or clears it. For broker logins,
 * getArnList fills mJsonARNList, and placePurchageMfu reads that list to choose the arnid.
 */
package lorvabex.client.fragments.transection.additional.purchase;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ebanx.swipebtn.OnActiveListener;
import com.ebanx.swipebtn.SwipeButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.iw.wealthtracker.R;
import com.ncorti.slidetoact.SlideToActView;

import lorvabex.activity.AppApplication;
import lorvabex.activity.PaymentActivity;
import lorvabex.client.activity.ClientActivity;
import lorvabex.client.fragments.others.ToolbarFragment;
import lorvabex.common.debugmode.db.ApiDataBase;
import lorvabex.common.debugmode.db.ApiDataModel;
import lorvabex.common.debugmode.db.AppExecutors;
import lorvabex.utils.AppSession;
import lorvabex.utils.Config;
import lorvabex.utils.TimeDateUtils;
import lorvabex.utils.Utils;
import lorvabex.utils.customView.CustomDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */

public class FragAdditionalPurchaseMfu extends Fragment implements View.OnClickListener {


    /**
     * Set only in onAttach when the host is a ClientActivity; most methods dereference it without
     * a check, so the fragment relies on that host.
     */
    private ClientActivity mActivity;
    private TextView purchase_cost, market_value,mTvcardview_top_name_color,mTvLavelSchemeType;
    private ToolbarFragment mFragToolBar;
    private LinearLayout mLLBankList,mLlArn;
    private AppSession mSession;
    /**
     * Raw ARN entries from getArnList, in server order. The spinner list has a "Select ARN" entry
     * in front, so spinner position p maps to index p - 1 here. The list is rebuilt on every
     * getArnList response and is read by placePurchageMfu for broker logins.
     */
    private List<JSONObject> mJsonARNList;
    private Spinner mSpArn;
    /**
     * mOldJsonObject is the holding parsed from the "oldObject" argument and supplies folio, CAN,
     * mfuid and fundid. mObjNewScheme holds the scheme picked in the scheme dialog; while it is
     * null the order uses the old holding's scheme.
     */
    private JSONObject mOldJsonObject, mObjNewScheme;
    /**
     * mRadioGroup1 chooses pay-now versus email payment; mRadioGroupSchemeType chooses the
     * investment-type code that goes into the order.
     */
    private RadioGroup mRadioGroup1, mRadioGroupSchemeType;
    private EditText mEtAmount;


    /**
     * Comes from the "transactionType" argument. getAllTransectionTypes checks for it inside a
     * newly chosen scheme's allowedInvestmentTypes.
     */
    private String mTransactionType = "";
    /**
     * Rules for the scheme in use. It starts from the "tranJsonObject" argument and is replaced by
     * the result of getAllTransectionTypes; setInvestmentType reads its "investmentType" key.
     */
    private JSONObject tranJsonObject;
    /**
     * Cache of the fund's schemes. While it is non-empty, tapping ivEdit opens the dialog directly
     * instead of fetching again.
     */
    private ArrayList<JSONObject> mSchemeList;
    /**
     * Holds the most recent queue; placePurchageMfu, getSchemes and getAllTransectionTypes each
     * create a new Volley queue and overwrite this field.
     */
    private RequestQueue requestQueue;
    private JSONObject mPlaceOderResponseObj;
    /**
     * DecimalFormat applies only the last grouping size (three digits), so 1234567.5 formats as
     * "1,234,567.50", with two decimals always shown.
     */
    private DecimalFormat myFormatter = new DecimalFormat("##,##,###.00");
    private long mMinAmount = 0, mMaxAmount = 0;
    /**
     * mPaymentOption is "pay_now" or "email", set by the payment radio listener and defaulting to
     * "pay_now". mSchemeType is "G", "DP", "DR" or empty, and is sent as both schemeType and
     * investmentType.
     */
    private String mcardview_top_name_color = "",mPaymentOption = "pay_now", mSchemeType = "";
    private AppApplication mAppplication;
    /**
     * Assigned in onCreateView; insertApiData needs it before any response arrives.
     */
    private ApiDataBase db;
    private LinearLayout mllPaynowOptions, mllUpiNeftField;
    private Spinner mspPayNowOptions;

    private TextView tvUpiNeftLavel;
    private EditText etUPI;
    private String orderNumber, message;

    public FragAdditionalPurchaseMfu() {
        // Required empty public constructor
    }

    /**
     * Wraps one request/response pair with the fixed section label "Additional Purchase " and the
     * caller's tag. The insert runs on the disk-IO executor, so the response callback on the UI
     * thread does not wait for the database write.
     */
    private void insertApiData(String requestUrl, String request, String response, String time_stamp, String tag){
        ApiDataModel apiDataModel = new ApiDataModel(requestUrl,request,response,"Additional Purchase ", time_stamp, tag);
        AppExecutors.getInstance().diskIO().execute(()->{db.apiDao().insertApiData(apiDataModel); });
    }

    /**
     * Reports the simple class name as the current screen to Firebase Analytics each time the
     * fragment resumes. Nothing is reported when no ClientActivity is attached.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
            mFirebaseAnalytics.setCurrentScreen(mActivity, this.getClass().getSimpleName(), null);
        }
    }

    /**
     * Caches the activity, session and application. If the host is not a ClientActivity these
     * fields stay null, and onCreateView then fails at its first use of mSession.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        if (context instanceof ClientActivity) {
            mActivity = (ClientActivity) context;
            mSession = AppSession.getInstance(mActivity);
            mAppplication = (AppApplication) mActivity.getApplication();
        }

    }

    /**
     * Configures the child ToolbarFragment with this flow's title; the boolean flags are passed
     * positionally to ToolbarFragment. Nothing happens if the layout has no frag_toolBar child.
     */
    private void setUpToolBar() {
        if (getChildFragmentManager().findFragmentById(R.id.frag_toolBar) != null) {
            mFragToolBar = (ToolbarFragment) getChildFragmentManager().findFragmentById(R.id.frag_toolBar);
            if (mFragToolBar != null) {
                mFragToolBar.setUpToolBar(getResources().getString(R.string.AdditionalPurchase), true, false, false, false, false, false, false);
            }
        }
    }

    private SwipeButton btnTransact;
    /**
     * A completed swipe runs validation and is then toggled back to inactive, so the button can be
     * swiped again whatever the validation result.
     */
    private OnActiveListener btnTransactOnActiveListener = new OnActiveListener() {
        @Override
        public void onActive() {
            checkValidation();
            if (btnTransact.isActive()) {
                btnTransact.toggleState();
            }
        }

    };
    private SlideToActView slideToPay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.frag_additional_purchase_mfu, container, false);
        // Must be set before any request is sent, because the response handlers call
        // insertApiData.
        db = ApiDataBase.getInstance(mActivity.getApplicationContext());
        setUpToolBar();

        mSpArn = mView.findViewById(R.id.spArn);
        mLlArn = (LinearLayout) mView.findViewById(R.id.llArn);
        // The ARN row stays hidden unless getArnList returns more than one ARN.
        mLlArn.setVisibility(View.GONE);

        // Only broker logins load ARNs. placePurchageMfu reads mJsonARNList under the same broker
        // condition, so the list is expected to be loaded before an order is placed.
        if (mSession.getLoginType().equals("broker")) {
            getArnList();
        }

        slideToPay = mView.findViewById(R.id.slide_transaction);

        TextView client_name = mView.findViewById(R.id.user_name);
        TextView tvUccNo = mView.findViewById(R.id.tvUcc);
        TextView tvFolioNo = mView.findViewById(R.id.tvFolio);
        TextView tvUcc_up = mView.findViewById(R.id.tvUccLavel);
        TextView tvFirstHolderName_low = mView.findViewById(R.id.tvFirstHolderNameLavel);

        // The shared card layout is relabelled for this flow: the id field shows the CAN label and
        // the holder label uses the MFU wording.
        tvUcc_up.setText(getString(R.string.can));
        tvFirstHolderName_low.setText(getString(R.string.First_Holder_of_MFU));

        mTvcardview_top_name_color = (TextView) mView.findViewById(R.id.cardview_top_name_color);
        mTvcardview_top_name_color = (TextView) mView.findViewById(R.id.cardview_top_name_color);
        mTvLavelSchemeType = (TextView) mView.findViewById(R.id.tvLavelSchemeType);
        mRadioGroupSchemeType = (RadioGroup) mView.findViewById(R.id.radioGrop2);
        // Kept hidden until setInvestmentType decides, from the scheme rules, whether a choice is
        // needed.
        mRadioGroupSchemeType.setVisibility(View.GONE);
        mTvLavelSchemeType.setVisibility(View.GONE);
        purchase_cost = mView.findViewById(R.id.purchase_cost);
        market_value = mView.findViewById(R.id.market_value);
        purchase_cost = mView.findViewById(R.id.purchase_cost);
        market_value = mView.findViewById(R.id.market_value);
        mEtAmount = mView.findViewById(R.id.et_amount);

        mRadioGroup1 = mView.findViewById(R.id.radioGrop);
        mLLBankList = mView.findViewById(R.id.ll_bank_list);

        mSchemeList = new ArrayList<JSONObject>();

        mllPaynowOptions = mView.findViewById(R.id.llPaynowOptions);
        mllUpiNeftField = mView.findViewById(R.id.llUpiNeftField);
        mspPayNowOptions = mView.findViewById(R.id.spPayNowOptions);
        tvUpiNeftLavel = mView.findViewById(R.id.tvUpiNeftLavel);
        etUPI = mView.findViewById(R.id.etUPI);
        // Both pay-now panels start hidden. setPaymentOption still fills the spinner now, because
        // the order response handler reads its selected item whenever the route is pay_now.
        mllPaynowOptions.setVisibility(View.GONE);
        mllUpiNeftField.setVisibility(View.GONE);
        setPaymentOption();


        // Expects the JSON strings "oldObject" and "tranJsonObject" plus "transactionType". A
        // parse failure is only logged, and any fields not reached stay unset; setInvestmentType
        // below reads tranJsonObject, so these arguments are required.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            try {
                mOldJsonObject = new JSONObject(mBundle.getString("oldObject"));
                tranJsonObject = new JSONObject(mBundle.getString("tranJsonObject"));
                mTransactionType = mBundle.getString("transactionType");
                client_name.setText(mOldJsonObject.optString("applicant_name"));
                // Kept in the schemeName field as well as shown as the card title.
                schemeName = mOldJsonObject.optString("schemeName");
                mTvcardview_top_name_color.setText(schemeName);
                tvUccNo.setText(mOldJsonObject.optString("canNumber"));
                tvFolioNo.setText(mOldJsonObject.optString("folioNo"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Maps the two payment radios to the option strings; an unknown id leaves the current
        // value unchanged.
        mRadioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pay_now:
                        mPaymentOption = "pay_now";
                        break;
                    case R.id.rb_email:
                        mPaymentOption = "email";
                        break;
                }
            }
        });
        // These views are fetched and hidden again so the listener below attaches to the same
        // group that setInvestmentType later shows or hides.
        mTvLavelSchemeType =  mView.findViewById(R.id.tvLavelSchemeType);
        mRadioGroupSchemeType = (RadioGroup) mView.findViewById(R.id.radioGrop2);
        mRadioGroupSchemeType.setVisibility(View.GONE);
        mTvLavelSchemeType.setVisibility(View.GONE);
        // Maps each radio to its code. When setInvestmentType clears the check, the listener
        // receives -1, which matches no case, so mSchemeType keeps the "" that method set.
        mRadioGroupSchemeType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_Growth:
                        mSchemeType = "G";
                        break;
                    case R.id.rb_dividend_payout:
                        mSchemeType = "DP";
                        break;
                    case R.id.rb_dividend_reinve:
                        mSchemeType = "DR";
                        break;
                }
            }
        });
        mView.findViewById(R.id.ivEdit).setOnClickListener(this);
        mView.findViewById(R.id.transact_btn).setOnClickListener(this);
        // Must follow the argument parsing above, because it reads tranJsonObject.
        setInvestmentType();
        btnTransact =  mView.findViewById(R.id.btn_swipe_transact);
        btnTransact.setOnActiveListener(btnTransactOnActiveListener);
        // Only the end of the completion animation triggers validation; a failed validation calls
        // resetSlider so the user can slide again.
        slideToPay.setOnSlideToActAnimationEventListener(new SlideToActView.OnSlideToActAnimationEventListener() {
            @Override
            public void onSlideCompleteAnimationStarted(SlideToActView slideToActView, float v) {

            }

            @Override
            public void onSlideCompleteAnimationEnded(SlideToActView slideToActView) {
                checkValidation();
            }

            @Override
            public void onSlideResetAnimationStarted(SlideToActView slideToActView) {

            }

            @Override
            public void onSlideResetAnimationEnded(SlideToActView slideToActView) {

            }
        });
        return mView;

    }

    /**
     * Handles clicks for this fragment's registered views.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                getActivity().getSupportFragmentManager().popBackStack();
                break;

            // The first tap fetches the schemes of the holding's fund ("fundid") and opens the
            // dialog once they load; later taps reuse mSchemeList.
            case R.id.ivEdit:
                if (mSchemeList.size() > 0) {
                    showSchemesDailog();
                } else {
                    getSchemes(mOldJsonObject.optString("fundid"));
                }
                break;

            case R.id.transact_btn:
                checkValidation();
                break;
        }
    }

    /**
     * Hides all three radios first. An "investmentType" of "G" (any case) keeps the group hidden
     * and fixes mSchemeType to "G". Any other value, including a missing key read as "", shows the
     * group with only payout and reinvest, clears the check and empties mSchemeType. For example,
     * "DP" shows two radios and leaves mSchemeType "" until the user taps one.
     */
    private void setInvestmentType() {

        RadioButton rb_Growth = (RadioButton) mRadioGroupSchemeType.findViewById(R.id.rb_Growth);
        RadioButton rb_dividend_payout = (RadioButton) mRadioGroupSchemeType.findViewById(R.id.rb_dividend_payout);
        RadioButton rb_dividend_reinve = (RadioButton) mRadioGroupSchemeType.findViewById(R.id.rb_dividend_reinve);

        rb_Growth.setVisibility(View.GONE);
        rb_dividend_payout.setVisibility(View.GONE);
        rb_dividend_reinve.setVisibility(View.GONE);

        if (tranJsonObject.optString("investmentType").equalsIgnoreCase("G")) {
            mRadioGroupSchemeType.setVisibility(View.GONE);
            mTvLavelSchemeType.setVisibility(View.GONE);
            mSchemeType = "G";
        } else {
            mRadioGroupSchemeType.setVisibility(View.VISIBLE);
            mTvLavelSchemeType.setVisibility(View.VISIBLE);
            rb_dividend_payout.setVisibility(View.VISIBLE);
            rb_dividend_reinve.setVisibility(View.VISIBLE);
            mSchemeType = "";
            mRadioGroupSchemeType.clearCheck();
        }


    }


    /**
     * Gatekeeper for every submit path. It hides the keyboard, then requires non-empty amount text
     * and a checked payment radio, and otherwise resets the slider and shows a toast. Only
     * emptiness is tested here; any other text is sent as typed, and the first submit always
     * passes false, so no duplicate flag is set.
     */
    private void checkValidation() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of the currently focused view is needed to close the soft keyboard.
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        if (mEtAmount.getText().toString().equals("")) {
            Toast.makeText(mActivity, getString(R.string.error_empty_amount), Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
        } else if (mRadioGroup1.getCheckedRadioButtonId() == -1) {
            Toast.makeText(mActivity, getString(R.string.new_purchase_text_select_payment), Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
        } else {
            placePurchageMfu(false);
        }
    }

    /**
     * Shown when the server reports an existing order. Confirming resubmits with isAddedd true,
     * which adds ignoreDuplicate "N" to the body; cancelling just closes the dialog.
     */
    private void orderExistsDailog() {
        CustomDialog dialog = new CustomDialog(new CustomDialog.DialogBtnCallBack() {
            @Override
            public void onDialogBtnClick(View viewButton) {
                switch (viewButton.getId()) {
                    case R.id.btDone:
                        placePurchageMfu(true);
                        break;
                    case R.id.tvCancel:
                        break;
                }
            }
        });
        dialog.showDialog(getActivity(), getString(R.string.alert_dialog_order_exist_header_txt), getString(R.string.alert_dialog_order_exist_message_txt), getString(R.string.alert_dialog__order_exist_button1), getString(R.string.alert_dialog__order_exist_button2), true, true);
    }
    /**
     * Builds the order body, shows a blocking progress dialog and POSTs it with the session
     * cookies. On envelope status 0 it routes to the result screen or to PaymentActivity;
     * otherwise it shows the server message or asks about a duplicate order. The progress dialog
     * is dismissed on each path: a build failure, a response or an error.
     */
    private void placePurchageMfu(boolean isAddedd) {

        final String url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_ORDER_MFU;
        // Indeterminate and not cancelable, so the user cannot act again until the request ends.
        final ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        final JSONObject objectMain = new JSONObject();
        try {

            JSONObject objectComponent = new JSONObject();
            objectComponent.put("componentName", "buyMfu");

            String strUid = "";
            String strLeveNl = "";

            JSONObject objectSelectedUser = new JSONObject();
            // For a logged-in broker the order is placed for the client chosen in
            // AppApplication.mJsonObjectClient; every other login uses its own session uid and
            // level.
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                strUid = AppApplication.mJsonObjectClient.optString("uid");
                strLeveNl = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                strUid = mSession.getUid();
                strLeveNl = mSession.getLevelNo();
            }

            objectSelectedUser.put("uid", strUid);
            objectSelectedUser.put("levelNo", strLeveNl);

            // The amount text is sent three times: at top level, inside item and inside
            // paymentDetails.
            objectMain.put("componentForLoader", objectComponent);
            objectMain.put("selectedUser", objectSelectedUser);
            objectMain.put("investorUid", strUid);
            objectMain.put("uid", strUid);
            objectMain.put("schemeType", mSchemeType);
            objectMain.put("mfuid", mOldJsonObject.optString("mfuid"));
            objectMain.put("can", mOldJsonObject.optString("canNumber"));
            objectMain.put("source", "folio");
            objectMain.put("subType", "NRP");
            objectMain.put("type", "purchase");
            objectMain.put("paymentAdded", "true");
            objectMain.put("amount", mEtAmount.getText().toString());
            // With exactly one ARN it is used without the spinner. Otherwise, spinner position 0
            // is the "Select ARN" placeholder and sends an empty arnid, and position p sends entry
            // p - 1; for example, position 2 of three ARNs sends mJsonARNList[1].
            if (mSession.getLoginType().equals("broker")) {
                if (mJsonARNList.size() == 1) {
                    objectMain.put("arnid", mJsonARNList.get(0).optString("arnid"));
                } else {
                    int intARnPosition = mSpArn.getSelectedItemPosition();
                    if(intARnPosition == 0) {
                        objectMain.put("arnid", "");
                    } else {
                        objectMain.put("arnid", mJsonARNList.get(intARnPosition - 1).optString("arnid"));
                    }
                }

            }

            JSONObject objectItem = new JSONObject();

            // A scheme accepted in the dialog replaces the name and scheme id, but folio number
            // and folio id always come from the old holding.
            if (mObjNewScheme != null) {
                objectItem.put("schemeName", mObjNewScheme.optString("schemeName"));
                objectItem.put("schid", Utils.getSchemeIdFromAll(mObjNewScheme));
            } else {
                objectItem.put("schemeName", mOldJsonObject.optString("schemeName"));
                objectItem.put("schid", Utils.getSchemeIdFromAll(mOldJsonObject));
            }

            objectItem.put("folioNo", mOldJsonObject.optString("folioNo"));
            objectItem.put("folioid", mOldJsonObject.optString("folioid"));
            objectItem.put("amount", mEtAmount.getText().toString());
            objectItem.put("investmentType", mSchemeType);
            objectMain.put("item", objectItem);

            JSONObject objectPayment = new JSONObject();
            objectPayment.put("amount", mEtAmount.getText().toString());

            // Only the pay_now radio requests immediate payment; the email route sends false.
            if (mPaymentOption.equalsIgnoreCase("pay_now")) {
                objectPayment.put("immediatePayment", true);
            } else {
                objectPayment.put("immediatePayment", false);
            }

            objectMain.put("paymentDetails", objectPayment);
            // Added only on the resubmit from orderExistsDailog.
            if(isAddedd){
                objectMain.put("ignoreDuplicate","N");
            }

        } catch (Exception e) {
            e.printStackTrace();
            mBar.dismiss();
            slideToPay.resetSlider();
            return;
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, objectMain, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Each successful HTTP response is logged with the full JSON body and this
                // endpoint's tag before it is interpreted.
                String time_stamp_ = TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis());
                insertApiData(url,objectMain.toString(),response.toString(),time_stamp_, Config.PLACE_ORDER_MFU);
                if (mBar != null)
                    mBar.dismiss();
                try {
                    AppApplication mApp = (AppApplication) mActivity.getApplication();
                    // Status 0 means the envelope succeeded. Even then, a result whose status is
                    // "failed" goes to the result screen with the whole result object, and pay-now
                    // options are not opened.
                    if (response.optInt("status") == 0) {
                        JSONObject mResultObject = response.optJSONObject("result");
                        if (mResultObject.optString("status").equalsIgnoreCase("failed")) {
                            Bundle bundleNextScreen = new Bundle();
                            // Passes the text of the chosen pay-now spinner entry, such as "UPI",
                            // or "" for the email route.
                            bundleNextScreen.putString("payNowOptionType", mPaymentOption.equalsIgnoreCase("pay_now") ? mspPayNowOptions.getSelectedItem().toString() : "");
                            bundleNextScreen.putString("PaymentType", mPaymentOption);
                            bundleNextScreen.putString("resultObject", mResultObject.toString());
                            mActivity.displayViewOther(38, bundleNextScreen);
                        } else {
                            // For pay_now with a non-empty result, paymentLink carries anchor
                            // markup. Removing "<a href='" and "</a>" and splitting on the single
                            // quote keeps the target: "<a href='P'>Pay</a>" becomes "P'>Pay",
                            // whose first piece is "P".
                            if (mPaymentOption.equalsIgnoreCase("pay_now")) {
                                JSONObject mResultObjectPayNow = response.optJSONObject("result");
                                if (mResultObjectPayNow.length() > 0) {
                                    String str = mResultObjectPayNow.optString("paymentLink");
                                    str = str.replace("<a href='", "");
                                    str = str.replace("</a>", "");
                                    String strURL[] = str.split("'");
                                    Intent mIntent = new Intent(mActivity, PaymentActivity.class);
                                    mIntent.putExtra("raw_data", strURL[0]);
                                    mIntent.putExtra("type", "pay_now");
                                    // Opens PaymentActivity with the extracted link as raw_data,
                                    // using request code 500.
                                    startActivityForResult(mIntent, 500);
                                } else {
                                    // An empty result object under pay_now falls back to the same
                                    // result screen as the other routes.
                                    Bundle bundleNextScreen = new Bundle();
                                    bundleNextScreen.putString("payNowOptionType", mPaymentOption.equalsIgnoreCase("pay_now") ? mspPayNowOptions.getSelectedItem().toString() : "");
                                    bundleNextScreen.putString("PaymentType", mPaymentOption);
                                    bundleNextScreen.putString("resultObject", mResultObject.toString());

                                    mActivity.displayViewOther(38, bundleNextScreen);
                                }

                            } else {
                                // The email route always goes to the result screen with the result
                                // object.
                                Bundle bundleNextScreen = new Bundle();
                                bundleNextScreen.putString("resultObject", mResultObject.toString());
                                bundleNextScreen.putString("payNowOptionType", mPaymentOption.equalsIgnoreCase("pay_now") ? mspPayNowOptions.getSelectedItem().toString() : "");
                                bundleNextScreen.putString("PaymentType", mPaymentOption);
                                mActivity.displayViewOther(38, bundleNextScreen);
                            }
                        }
                    } else {
                        // Non-zero status: a message containing "order already exists"
                        // (case-sensitive) offers the duplicate-order dialog; any other message
                        // appears in a common dialog titled "Failed".
                        String mMessage = response.optString("message");
                        if (mMessage.contains("order already exists")) {
                            orderExistsDailog();
                        } else {
                            mApp.showCommonDailog(getActivity(), "Failed", mMessage, "message");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mBar != null)
                    mBar.dismiss();

                // An error body is read as JSON and its "error" field is shown in a toast; a
                // non-JSON body is only logged. With no body, a NoConnectionError shows the
                // no-internet toast, and other errors show nothing.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject object = new JSONObject(volleyError.getMessage());
                        Toast.makeText(mActivity, object.optString("error"), Toast.LENGTH_LONG).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(mActivity, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };
        // retry() always rethrows, so Volley never resends and the error reaches the error
        // listener. A 401 first shows the session-expired dialog on the UI thread.
        // getCurrentTimeout gives a 50000 ms socket timeout per request.
        jsonObjectRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }
        });
        // Each call creates a new Volley queue for this single request.
        requestQueue = Volley.newRequestQueue(mActivity);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Loads the ARN entries available to the investor (exchange=3). The selectedUser JSON goes
     * into the query as raw text, and the whole URL is then passed through URLDecoder, which turns
     * any %xx sequence or '+' in it into plain characters.
     */
    private void getArnList() {

        String url = "";
        try {
            String strUid = "";
            String strLeveNl = "";

            JSONObject objectSelectedUser = new JSONObject();


            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                strUid = AppApplication.mJsonObjectClient.optString("uid");
                strLeveNl = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                strUid = mSession.getUid();
                strLeveNl = mSession.getLevelNo();
            }

            objectSelectedUser.put("uid", strUid);
            objectSelectedUser.put("levelNo", strLeveNl);

            JSONObject object = new JSONObject();
            object.put("componentName", "investOnline");

            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_ARN_LIST_NSE + "exchange=3&investorUid=" + strUid + "&selectedUser=" + objectSelectedUser.toString();

            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog covers the whole request and is dismissed by both listeners.
        final ProgressDialog mBar = ProgressDialog.show(getActivity(), null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                mBar.dismiss();
                // A new list is created on every response, so after the first response
                // mJsonARNList is non-null even when parsing fails.
                mJsonARNList = new ArrayList<>();
                List<String> mlistARN = new ArrayList<>();
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("status") == 0) {
                        JSONObject mResultObject = json.optJSONObject("result");
                        JSONArray arrayData = mResultObject.optJSONArray("data");

                        // Display strings ("arnNo") and raw objects are appended in the same
                        // order, which keeps spinner positions aligned with mJsonARNList after
                        // setArnList adds its placeholder.
                        for (int i = 0; i < arrayData.length(); i++) {
                            JSONObject ARTobj = arrayData.getJSONObject(i);
                            mlistARN.add(ARTobj.optString("arnNo"));
                            mJsonARNList.add(ARTobj);
                        }

                    } else if (json.optInt("status") == -1) {
                        Toast.makeText(getActivity(), json.optString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                } finally {
                    // The spinner row appears only when there is a real choice. With one ARN,
                    // placePurchageMfu uses it directly; with none, the row stays hidden.
                    if (mJsonARNList.size() > 1) {
                        mLlArn.setVisibility(View.VISIBLE);
                        setArnList(mlistARN);
                    } else {
                        mLlArn.setVisibility(View.GONE);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mBar.dismiss();
                // Same error handling as the order request: a JSON error body is shown in a toast,
                // a missing connection shows the no-internet toast, and other errors show nothing.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject object = new JSONObject(volleyError.getMessage());
                        Toast.makeText(getActivity(), object.optString("error"), Toast.LENGTH_LONG).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    String errorMessage2 = error.getLocalizedMessage();

                }
            }
        }) {
            // Same cookie and Referer headers as the other requests, built from the current
            // session on each call.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };


        // Same no-retry policy as the order request: a 401 shows the session-expired dialog, then
        // the error is rethrown.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }
        });
        // This request uses its own local queue and leaves the requestQueue field unchanged.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }


    /**
     * Inserts the "Select ARN" placeholder at index 0 of the caller's list itself, which shifts
     * every spinner position one past its mJsonARNList index. The selection listener does nothing;
     * placePurchageMfu reads getSelectedItemPosition directly.
     */
    private void setArnList(final List<String> mlistARN) {
        try {
            int index = 0;
            mlistARN.add(index, "Select ARN");

            ArrayAdapter<String> adapterState = new ArrayAdapter<String>(
                    getActivity(), android.R.layout.simple_spinner_item, mlistARN);
            adapterState
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpArn.setAdapter(adapterState);
            mSpArn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent,
                                           View view, int pos, long id) {
                }

                public void onNothingSelected(AdapterView<?> adapter) {
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Fetches the fund's schemes (exchange=3, hasMfuCode=true). Unlike getArnList, the URL is not
     * run through URLDecoder. On status 0 every entry of result.data is appended to mSchemeList
     * and the dialog opens; any other status just closes the progress dialog. onClick calls this
     * only while mSchemeList is empty, so the cache is filled once.
     */
    private void getSchemes(String fundId) {
        String url = "";
        // The progress dialog is shown before the URL is built, so both listeners dismiss it.
        final ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        try {

            String strUid = "";
            String strLeveNl = "";

            JSONObject objectSelectedUser = new JSONObject();
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {

                strUid = AppApplication.mJsonObjectClient.optString("uid");
                strLeveNl = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                strUid = mSession.getUid();
                strLeveNl = mSession.getLevelNo();
            }

            objectSelectedUser.put("uid", strUid);
            objectSelectedUser.put("levelNo", strLeveNl);

            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_FUND_SCHEAMES + "fundid=" + fundId + "&exchange=3&investorUid=" + strUid + "&selectedUser=" + objectSelectedUser.toString();

            url = url + "&hasMfuCode=true";
        } catch (Exception e) {
        }
        // A final copy of the URL, because the anonymous listener can only capture effectively
        // final locals.
        String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String time_stamp_ = TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis());
                // GET requests carry their data in the URL, so a fixed text stands in for the
                // request body in the log.
                insertApiData(finalUrl,"GET REQ CONTAINS URL IN REQ", response,time_stamp_, Config.GET_FUND_SCHEAMES);
                if (mBar != null)
                    mBar.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("status") == 0) {
                        JSONObject mResultObject = json.optJSONObject("result");
                        // getJSONArray throws if "data" is missing; the catch below only logs it,
                        // and the dialog does not open.
                        JSONArray arrayData = mResultObject.getJSONArray("data");
                        for (int i = 0; i < arrayData.length(); i++) {
                            mSchemeList.add(arrayData.optJSONObject(i));
                        }
                        //Scheme List show in dailog
                        showSchemesDailog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mBar != null)
                    mBar.dismiss();
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject object = new JSONObject(volleyError.getMessage());
                        Toast.makeText(getActivity(), object.optString("error"), Toast.LENGTH_LONG).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    String errorMessage2 = error.getLocalizedMessage();

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };

        // Same no-retry policy with the session-expired dialog on 401.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }
        });
        // Overwrites the requestQueue field with a new queue for this request.
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    /**
     * Asks the server for the transaction rules of mObjNewScheme, whose scheme id comes from
     * Utils.getSchemeIdFromAll. A broker with no selected client (empty mJsonObjectClient) falls
     * back to the session identity. The query also carries the session bid and levelid. No
     * progress dialog is shown.
     */
    private void getAllTransectionTypes() {

        String mUid = "";
        String url = "";
        String mLevelNo = "";
        try {
            JSONObject objectSelectedUser = new JSONObject();
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                if (AppApplication.mJsonObjectClient.length() == 0) {
                    mUid = mSession.getUid();
                    mLevelNo = mSession.getLevelNo();
                } else {
                    mUid = AppApplication.mJsonObjectClient.optString("uid");
                    mLevelNo = AppApplication.mJsonObjectClient.optString("levelNo");
                }
            } else {
                mUid = mSession.getUid();
                mLevelNo = mSession.getLevelNo();
            }
            objectSelectedUser.put("uid", mUid);
            objectSelectedUser.put("levelNo", mLevelNo);

            String schid = Utils.getSchemeIdFromAll(mObjNewScheme);
            url = "https://" + mSession.getUserBrokerDomain()
                    + mSession.getHostingPath()
                    + Config.GET_TRANSECTION_TYPE
                    + "schid=" + schid
                    + "&hasMfuCode=true"
                    + "&investorUid=" + mUid
                    + "&selectedUser=" + objectSelectedUser.toString()
                    + "&bid=" + mSession.getBid()
                    + "&levelid=" + mSession.getLevelId();
            // The assembled URL is passed through URLDecoder, as in getArnList.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
        }
        String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String time_stamp_ = TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis());
                insertApiData(finalUrl,"GET REQ CONTAINS URL IN REQ", response,time_stamp_, Config.GET_TRANSECTION_TYPE);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("status") == 0) {
                        JSONObject mResultObject = json.optJSONObject("result");
                        // The new result replaces tranJsonObject before the allowed-type check,
                        // whatever the outcome.
                        tranJsonObject = mResultObject;
                        // Tests whether the JSON text of allowedInvestmentTypes contains
                        // mTransactionType. For an array ["A","B"] the text is ["A","B"], so a
                        // transaction type of "B" passes.
                        if (tranJsonObject.getJSONArray("allowedInvestmentTypes").toString().contains(mTransactionType)) { // when allow allowedInvestmentTypes
                            // On acceptance, the card title shows the new scheme's "name", and the
                            // investment-type radios are rebuilt from the new rules.
                            mTvcardview_top_name_color.setText(mObjNewScheme.optString("name"));
                            setInvestmentType();
                        } else {
                            // On rejection the choice is dropped, so the order falls back to the
                            // old holding's scheme, and an error dialog explains it.
                            mObjNewScheme = null;
                            showErrorDailog();
                        }

                    } else if (json.optInt("status") == -1) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // No progress dialog exists here, so errors only produce toasts: the JSON "error"
            // field or the no-internet text.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject object = new JSONObject(volleyError.getMessage());
                        Toast.makeText(getActivity(), object.optString("error"), Toast.LENGTH_LONG).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    String errorMessage2 = error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };

        // Same no-retry policy with the session-expired dialog on 401.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }
        });
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }



    /**
     * One-button error dialog saying the purchase is not allowed for the chosen scheme; the button
     * handler takes no further action.
     */
    private void showErrorDailog() {
        CustomDialog dialog = new CustomDialog(new CustomDialog.DialogBtnCallBack() {
            @Override
            public void onDialogBtnClick(View viewButton) {
                switch (viewButton.getId()) {
                    case R.id.btDone:
                        break;
                }
            }
        });
        dialog.showDialog(mActivity, getString(R.string.alert_dialog_error_txt), getString(R.string.alert_dialog_message_purchase_not_allowed), getString(R.string.alert_dialog_btn_txt), "", true, false);
    }

    /**
     * Fills a spinner with the cached scheme names behind a "Select Scheme" placeholder. Choosing
     * position p > 0 sets mObjNewScheme to mSchemeList[p - 1] at once, before submit; for example,
     * position 3 selects mSchemeList[2]. previousScheme keeps the value from when the dialog
     * opened, so Close can restore it.
     */
    private void showSchemesDailog() {
        final Dialog changeScheme_dialog = new Dialog(mActivity);
        final JSONObject previousScheme = mObjNewScheme;
        changeScheme_dialog.setContentView(R.layout.change_scheme);
        Spinner scheme = (Spinner) changeScheme_dialog.findViewById(R.id.scheme);
        Button submit_btn = (Button) changeScheme_dialog.findViewById(R.id.submit_btn);
        int index = 0;
        final List<String> mList = new ArrayList<>();
        mList.add(index, "Select Scheme");
        for (int i = 0; i < mSchemeList.size(); i++) {
            mList.add(mSchemeList.get(i).optString("name"));
        }
        ArrayAdapter<String> adapterState = new ArrayAdapter<String>(
                mActivity, R.layout.spinner_dropdown, mList);
        adapterState.setDropDownViewResource(R.layout.spinner_dropdown_items);
        scheme.setAdapter(adapterState);
        scheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent,
                                       View view, int pos, long id) {
                // Position 0 is the placeholder and leaves mObjNewScheme unchanged, including when
                // the spinner first fires as the dialog opens.
                if (pos > 0) {
                    int position = pos - 1;
                    mObjNewScheme = mSchemeList.get(position);
                }
            }

            public void onNothingSelected(AdapterView<?> adapter) {
            }
        });
        // Submit checks any non-null mObjNewScheme against the server. With the placeholder still
        // selected, an earlier accepted scheme is checked again. The dialog closes either way.
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mObjNewScheme != null) {
                    // check that the chosen scheme allows this investment type
                    getAllTransectionTypes();
                }
                changeScheme_dialog.dismiss();
            }
        });
        // Close undoes any spinner pick made in this dialog by restoring the snapshot.
        changeScheme_dialog.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mObjNewScheme = previousScheme;
                changeScheme_dialog.dismiss();
            }
        });
        // Not cancelable, so only Submit or Close dismisses it, and each of them decides what
        // happens to mObjNewScheme.
        changeScheme_dialog.setCancelable(false);
        changeScheme_dialog.show();
        // Stretches the dialog to the screen width, with the height wrapping its content.
        Window window = changeScheme_dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Fills the pay-now spinner with a fixed list whose position 0 is a placeholder. The selected
     * text is later sent as payNowOptionType. Only positions 2 (NEFT/RTGS) and 3 (UPI) show the
     * extra text field, relabelled for a reference number or a UPI ID.
     */
    private void setPaymentOption() {
        try {
            final List<String> mlistPaymentOption = new ArrayList<>();


            mlistPaymentOption.add("Select Payment Options");
            mlistPaymentOption.add("Net Banking");
            mlistPaymentOption.add("NEFT/RTGS");
            mlistPaymentOption.add("UPI");


            ArrayAdapter<String> adapterState = new ArrayAdapter<String>(
                    getActivity(), android.R.layout.simple_spinner_item, mlistPaymentOption);
            adapterState
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mspPayNowOptions.setAdapter(adapterState);
            mspPayNowOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent,
                                           View view, int pos, long id) {
                    // Index 2 is "NEFT/RTGS" in the list above; the field asks for a NEFT
                    // reference number.
                    if (pos == 2) {
                        mllUpiNeftField.setVisibility(View.VISIBLE);
                        tvUpiNeftLavel.setText("NEFT");
                        etUPI.setHint("NEFT Reference number");
                    } else if (pos == 3) {
                        mllUpiNeftField.setVisibility(View.VISIBLE);
                        tvUpiNeftLavel.setText("UPI");
                        etUPI.setHint("UPI ID");
                    } else {
                        mllUpiNeftField.setVisibility(View.GONE);
                    }
                }

                public void onNothingSelected(AdapterView<?> adapter) {
                }
            });
        } catch (Exception e) {
        }

    }
    /**
     * Set from the holding's "schemeName" when the arguments are parsed in onCreateView.
     */
    private String schemeName = "";

}
