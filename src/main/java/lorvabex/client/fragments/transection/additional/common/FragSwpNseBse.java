/*
 * Drives a withdrawal-order screen for one folio and scheme. On creation it reads the folio and
 * transaction JSON from the arguments, then fires GET requests for the folio's unit balance, the
 * allowed frequencies and start days, the broker's ARN list and, on demand, the fund's other
 * schemes. Those responses fill spinners whose listeners keep the shared start-date and end-date
 * strings up to date. A swipe or slide runs checkValidation, which checks those strings and the
 * amount. It then posts a sell order of subType SWP to one of three endpoints, picked by an
 * exchange code from the session. Successful calls are logged to a local database through
 * insertApiData.
 */
package lorvabex.client.fragments.transection.additional.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import lorvabex.activity.AppApplication;
import lorvabex.client.activity.ClientActivity;
import lorvabex.client.fragments.others.ToolbarFragment;
import lorvabex.common.debugmode.db.ApiDataBase;
import lorvabex.common.debugmode.db.ApiDataModel;
import lorvabex.common.debugmode.db.AppExecutors;
import lorvabex.utils.AppSession;
import lorvabex.utils.Config;
import lorvabex.utils.TimeDateUtils;
import lorvabex.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds every view reference and every piece of form state in fields. Spinner listeners write the
 * chosen dates as yyyy-MM-dd strings, and checkValidation and the three place methods read them
 * back at submit time, so the listeners must run before a submit gives a usable date.
 */
public class FragSwpNseBse extends Fragment implements View.OnClickListener {

    private AppApplication mAppplication;
    /**
     * The first Date/Month/Year group picks the start date, and the group ending in 2 picks the
     * end date. mSpArn is shown only when a broker has more than one ARN to choose from.
     */
    private Spinner mSpDate, mSpMonth, mSpYear, mSpArn, mSpDate2, mSpMonth2, mSpYear2, mSpFrequency;
    private RequestQueue requestQueue;
    private String mcardview_top_name_color = "";
    private EditText mEtAmount, mEtInstalments;
    private ClientActivity mActivity;
    /**
     * Shows the purchase and current values with exactly two decimals, so a value of 1500 is
     * displayed as 1,500.00.
     */
    private DecimalFormat myFormatter = new DecimalFormat("##,##,###.00");
    private TextView purchase_cost, market_value, mTvcardview_top_name_color, tvShortTerm, tvLongTerm, mTvShortTermAmount, mTvLongTermAmount, mtvShortTermUnit, mtvLongTermUnit, mTvPopDate;
    private LinearLayout mLlDatePicker, mLlDropDownDate, mLlEndDateOptionsForBSe, mLlInstalmentBox;
    private Calendar mCalendar;
    /**
     * Filled by getArnList for broker logins only, in the same order as the ARN spinner entries
     * after its prompt row.
     */
    private List<JSONObject> mJsonARNList;
    /**
     * Read from the transaction arguments with optLong, so each is 0 when the key is absent.
     */
    private long mMinAmount = 0, mMaxAmount = 0;
    private SwipeButton btnTransact;
    private ApiDataBase db;
    private SlideToActView slideToPay;
    /**
     * mSeletedDate and mSeletedEndDate are yyyy-MM-dd strings rebuilt by the spinner listeners,
     * and they stay empty until a listener fires. mSchemeType holds G, DP or DR. mDateAfter8days
     * is today plus eight days in yyyy-MM-dd form; setDate sets it before setYear reads it.
     */
    private String mSeletedDate = "", mSeletedEndDate = "", mTransectionType = "", mSchemeType = "",mDateAfter8days ="";
    private AppSession mSession;
    private ArrayList<String> mYearList2;
    private ArrayList<String> mDasyList, mYearList, mFrequencyList, mMonthListNumber, mMonthListNumber2;
    private ArrayList<JSONObject> mSchemeList;
    private LinearLayout mLlArn, mLinerEndDate;
    private TextView mTvLavelSchemeType;
    private RadioGroup mRadioGroupSchemeType, mRadioGroupEndDateOptionsForBse;
    private CheckBox mCheckBoxUntill, cbFirstPayment;
    /**
     * Start date from the popup picker in yyyy-MM-dd form. It is used in place of the spinner date
     * only while mHasShowPopDatePicker is true.
     */
    private String mPopUpStartDate = "";
    /**
     * True while the selected frequency is daily or weekly. In that case the popup picker replaces
     * the day/month/year spinners as the source of the start date.
     */
    private boolean mHasShowPopDatePicker = false;
    /**
     * One of instalment, end_date or untill_cancel, set by the duration radio group. Only the
     * exchange-2 path of validation and ordering reads it.
     */
    private String mEndDateOptionType = "instalment";
    private TextView mTvErrorMessage;

    public FragSwpNseBse() {
        // Required empty public constructor
    }


    /**
     * Queues a log record of one API call, tagged with this screen's name, on the disk IO executor
     * so the database insert does not run on the calling thread. It needs db, which onCreateView
     * sets before any request is sent.
     */
    private void insertApiData(String url, String reqObj, String resObj, String timeDate, String apiName) {
        ApiDataModel apiData = new ApiDataModel(url, reqObj, resObj, "SWP Screen", (timeDate), apiName);
        AppExecutors.getInstance().diskIO().execute(() -> db.apiDao().insertApiData(apiData));
    }

    /**
     * Used as the retry hook of every request in this fragment. Rethrowing the error tells Volley
     * to stop retrying and deliver the error to the request's error listener. A 401 response first
     * posts the session-expired dialog to the UI thread, and only if the fragment is still
     * attached to an activity.
     */
    private void onRetryError(VolleyError error) throws VolleyError {
        FragmentActivity activity = getActivity();
        if (activity != null && error.networkResponse != null && error.networkResponse.statusCode == 401)
            activity.runOnUiThread(() -> ((AppApplication) activity.getApplication()).showCommonDailog(activity, activity.getString(R.string.txt_session_expired), activity.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
        throw error;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
            mFirebaseAnalytics.setCurrentScreen(mActivity, this.getClass().getSimpleName(), null);
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof ClientActivity) {
            mActivity = (ClientActivity) context;
            mSession = AppSession.getInstance(mActivity);
            mAppplication = (AppApplication) mActivity.getApplication();
        }
    }

    /*SetUp Tool Bar*/
    private void setUpToolBar() {
        // The toolbar lives in a child fragment of this layout. The title is set to the SWP string
        // with the first flag on and the rest off; nothing happens if the child is absent.
        ToolbarFragment toolbarFragmentMF = (ToolbarFragment) getChildFragmentManager().findFragmentById(R.id.frag_toolBar);
        if (toolbarFragmentMF != null)
            toolbarFragmentMF.setUpToolBar(getResources().getString(R.string.SWP), true, false, false, false, false, false, false);
    }

    /**
     * mOldJsonObject carries the folio details from the oldObject argument and tranJsonObject the
     * transaction limits and options. Both are parsed in onCreateView and read by every request
     * builder later.
     */
    private JSONObject mOldJsonObject, tranJsonObject, mBseObject;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_additional_swp, container, false);
        // The database must be ready before the requests below start, because their success
        // handlers call insertApiData.
        db = ApiDataBase.getInstance(mActivity.getApplicationContext());
        setUpToolBar();
        mActivity.setMainVisibility(FragSwpNseBse.this, null);
        mSpArn = rootView.findViewById(R.id.spArn);
        mLlArn = rootView.findViewById(R.id.llArn);
        // Hidden by default; getArnList shows the row only when its response lists more than one
        // ARN.
        mLlArn.setVisibility(View.GONE);

        // Only broker logins fetch ARNs. For other logins mJsonARNList stays null, and the place
        // methods read it only under the same broker check.
        if (mSession.getLoginType().equals("broker"))
            getArnList();

        slideToPay = rootView.findViewById(R.id.slide_transaction);
        mLlEndDateOptionsForBSe = rootView.findViewById(R.id.llEndDateOptions);
        mLlInstalmentBox = rootView.findViewById(R.id.llInstalmentBox);
        mEtInstalments = rootView.findViewById(R.id.etInstalments);
        mRadioGroupEndDateOptionsForBse = rootView.findViewById(R.id.rgDurationOptions);
        mLinerEndDate = rootView.findViewById(R.id.linerEndDate);
        mCheckBoxUntill = rootView.findViewById(R.id.checkedViewUntill);
        TextView tvUserName = rootView.findViewById(R.id.user_name);
        tvShortTerm = rootView.findViewById(R.id.tvShortTerm);
        tvLongTerm = rootView.findViewById(R.id.tvLongTerm);

        mTvcardview_top_name_color = rootView.findViewById(R.id.cardview_top_name_color);
        mLlDropDownDate = rootView.findViewById(R.id.llDropDownDate);
        mLlDatePicker = rootView.findViewById(R.id.llDatePicker);

        mTvPopDate = rootView.findViewById(R.id.tvSetDate);

        purchase_cost = rootView.findViewById(R.id.purchase_cost);
        market_value = rootView.findViewById(R.id.market_value);
        purchase_cost = rootView.findViewById(R.id.purchase_cost);
        market_value = rootView.findViewById(R.id.market_value);

        mEtAmount = rootView.findViewById(R.id.etAmount);
        mtvShortTermUnit = rootView.findViewById(R.id.tvUnit);
        mTvShortTermAmount = rootView.findViewById(R.id.tvAmount);

        mtvLongTermUnit = rootView.findViewById(R.id.tvUnit2);
        mTvLongTermAmount = rootView.findViewById(R.id.tvAmount2);

        mSpFrequency = rootView.findViewById(R.id.select_frequently);
        cbFirstPayment = rootView.findViewById(R.id.cbFirstPayment);
        mSpDate = rootView.findViewById(R.id.spDate);
        mSpMonth = rootView.findViewById(R.id.spMonth);
        mSpYear = rootView.findViewById(R.id.spYear);

        mSpDate2 = rootView.findViewById(R.id.spDate2);
        mSpMonth2 = rootView.findViewById(R.id.spMonth2);
        mSpYear2 = rootView.findViewById(R.id.spYear2);

        mSchemeList = new ArrayList<>();
        mFrequencyList = new ArrayList<>();
        mDasyList = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                // Both arguments must be JSON strings. If either fails to parse, the JSONException
                // skips the rest of this block, so no balance or date request is made.
                mOldJsonObject = new JSONObject(bundle.getString("oldObject"));
                tranJsonObject = new JSONObject(bundle.getString("tranJsonObject"));
                tvUserName.setText(mOldJsonObject.optString("applicant_name"));
                mTvcardview_top_name_color.setText(mOldJsonObject.optString("schemeName"));
                mTransectionType = bundle.getString("transactionType");
                mMinAmount = tranJsonObject.optLong("minAmount");
                mMaxAmount = tranJsonObject.optLong("maxAmount");
                // The values may sit at the top level or under a summary object. Either way the
                // string is parsed as a double and shown with two decimals, so "1500" becomes
                // 1,500.00.
                if (mOldJsonObject.has("purchaseValue"))
                    purchase_cost.setText(myFormatter.format(Double.parseDouble(mOldJsonObject.optString("purchaseValue"))));
                else
                    purchase_cost.setText(myFormatter.format(Double.parseDouble(mOldJsonObject.optJSONObject("summary").optString("purchaseValue"))));
                if (mOldJsonObject.has("currentValue"))
                    market_value.setText(myFormatter.format(Double.parseDouble(mOldJsonObject.optString("currentValue"))));
                else
                    market_value.setText(myFormatter.format(Double.parseDouble(mOldJsonObject.optJSONObject("summary").optString("currentValue"))));


                // Both requests run at once, and each shows and dismisses its own progress dialog.
                // getSWPdate's response is what builds all the frequency and date spinners.
                getBalance(mOldJsonObject.optString("folioid"));
                getSWPdate(Utils.getSchemeIdFromAll(mOldJsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mTvLavelSchemeType = rootView.findViewById(R.id.tvLavelSchemeType);
        mRadioGroupSchemeType = rootView.findViewById(R.id.rgSchemeType);
        // Hidden here; setInvestmentType below decides whether the scheme-type choice is shown at
        // all.
        mRadioGroupSchemeType.setVisibility(View.GONE);
        mTvLavelSchemeType.setVisibility(View.GONE);

        // When checked, the order runs until cancelled, so the end-date spinners are hidden. The
        // place methods then send a year-2099 end date, and validation skips the one-year check.
        mCheckBoxUntill.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mLinerEndDate.setVisibility(View.GONE);
            } else {
                mLinerEndDate.setVisibility(View.VISIBLE);
            }
        });

        // Maps each radio button to the code sent as investmentType in the NSE and MFU order
        // items.
        mRadioGroupSchemeType.setOnCheckedChangeListener((radioGroup, checkedId) -> {

            switch (checkedId) {
                case R.id.rGrowth:
                    mSchemeType = "G";
                    break;
                case R.id.rDividendPayout:
                    mSchemeType = "DP";

                    break;
                case R.id.rDividendReinvestment:
                    mSchemeType = "DR";
                    break;
            }
        });

        // Used only on the exchange-2 layout. It switches between an instalment count, an explicit
        // end date and until-cancelled, showing only the input that option needs.
        mRadioGroupEndDateOptionsForBse.setOnCheckedChangeListener((group, checkedId) -> {

            switch (checkedId) {
                case R.id.rbInstallment:
                    mEndDateOptionType = "instalment";
                    mLlInstalmentBox.setVisibility(View.VISIBLE);
                    mLinerEndDate.setVisibility(View.GONE);
                    break;
                case R.id.rbEndDate:
                    mEndDateOptionType = "end_date";
                    mLlInstalmentBox.setVisibility(View.GONE);
                    mLinerEndDate.setVisibility(View.VISIBLE);
                    break;
                case R.id.rbUntillChecked:
                    mEndDateOptionType = "untill_cancel";
                    mLlInstalmentBox.setVisibility(View.GONE);
                    mLinerEndDate.setVisibility(View.GONE);
                    break;
            }
        });


        // Must run after mRadioGroupSchemeType and mTvLavelSchemeType are assigned above and after
        // tranJsonObject is parsed, since it reads all three.
        setInvestmentType();
        rootView.findViewById(R.id.edit).setOnClickListener(FragSwpNseBse.this);
        rootView.findViewById(R.id.transact_btn).setOnClickListener(FragSwpNseBse.this);
        rootView.findViewById(R.id.tvLavelSelectionDate).setOnClickListener(FragSwpNseBse.this);


        // A multi-exchange session uses the globally chosen AppApplication.sExchangeType.
        // Otherwise the first opted flag wins, in the order NSE "1", BSE "2", MFU "3". With no
        // flag the value stays "", no layout branch below applies, and checkValidation places no
        // order.
        String mExchangeValue = "";
        if (mSession.getHasMultiExchange()) {
            mExchangeValue = AppApplication.sExchangeType;
        } else {
            if (mSession.getHasNseOpted()) {
                mExchangeValue = "1";
            } else if (mSession.getHasBseOpted()) {
                mExchangeValue = "2";
            } else if (mSession.getHasMfuOpted()) {
                mExchangeValue = "3";
            }
        }
        // Codes "1" and "3" get the same layout: an until-cancelled checkbox plus end-date
        // spinners. Code "2" instead shows the first-payment checkbox and the three-way duration
        // options.
        if (mExchangeValue.equals("1")) {
            cbFirstPayment.setVisibility(View.GONE);
            mLlEndDateOptionsForBSe.setVisibility(View.GONE);
            mCheckBoxUntill.setVisibility(View.VISIBLE);
            mLlInstalmentBox.setVisibility(View.GONE);
            mLinerEndDate.setVisibility(View.VISIBLE);
        } else if (mExchangeValue.equals("2")) {
            mCheckBoxUntill.setVisibility(View.GONE);
            cbFirstPayment.setVisibility(View.VISIBLE);
            mLlEndDateOptionsForBSe.setVisibility(View.VISIBLE);
        } else if (mExchangeValue.equals("3")) {
            cbFirstPayment.setVisibility(View.GONE);
            mLlEndDateOptionsForBSe.setVisibility(View.GONE);
            mCheckBoxUntill.setVisibility(View.VISIBLE);
            mLlInstalmentBox.setVisibility(View.GONE);
            mLinerEndDate.setVisibility(View.VISIBLE);
        }

        btnTransact = rootView.findViewById(R.id.btn_swipe_transact);
        // Two submit controls exist, this swipe button and the slide-to-act view below, and both
        // end in checkValidation.
        btnTransact.setOnActiveListener(btnTransactOnActiveListener);
        slideToPay.setOnSlideToActAnimationEventListener(new SlideToActView.OnSlideToActAnimationEventListener() {
            @Override
            public void onSlideCompleteAnimationStarted(SlideToActView view, float threshold) {
            }

            @Override
            public void onSlideCompleteAnimationEnded(SlideToActView view) {
                // Runs once the slide animation finishes. Every failed check in checkValidation
                // calls resetSlider so the user can slide again.
                checkValidation();
            }

            @Override
            public void onSlideResetAnimationStarted(SlideToActView view) {

            }

            @Override
            public void onSlideResetAnimationEnded(SlideToActView view) {
            }
        });
        return rootView;
    }

    /**
     * Validates and then toggles the swipe button back to inactive, so it can be swiped again
     * whether or not the order was sent.
     */
    private OnActiveListener btnTransactOnActiveListener = () -> {

        checkValidation();
        if (btnTransact.isActive())
            btnTransact.toggleState();

    };

    @Override
    public void onClick(View v) {

        // The edit control opens the scheme picker and fetches the fund's schemes only while the
        // cached list is empty. The date label opens the popup start-date picker used for daily
        // and weekly frequencies.
        switch (v.getId()) {
            case R.id.edit:
                if (mSchemeList.size() > 0)
                    showSchemesDailog();
                else
                    getSchemes(mOldJsonObject.optString("fundid"));
                break;
            case R.id.transact_btn:
                checkValidation();
                break;
            case R.id.tvLavelSelectionDate:
                datePicker();
                break;
        }
    }

    private void datePicker() {
        // Default to eight days from today
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today plus eight days, the earliest start date that checkValidation
        // accepts.
        calendar.add(Calendar.DATE, 8);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's month is zero-based, hence the +1. With monthOfYear 2 and day 5,
                // the stored value is year-03-05 and the label shows 05-03-year.
                NumberFormat formatter = new DecimalFormat("00");
                String month = formatter.format(monthOfYear + 1);
                String dayOfMonth1 = formatter.format(dayOfMonth);
                mPopUpStartDate = year + "-" + month + "-" + dayOfMonth1;
                String mSelectedVal = dayOfMonth1 + "-" + month + "-" + year;
                mTvPopDate.setText(mSelectedVal);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        // calendar is reset to now, so the minimum selectable date is today. Days earlier than
        // eight days ahead can still be picked, but checkValidation rejects them.
        calendar = Calendar.getInstance();
        datePickerDialog.setMinDate(calendar);


        Calendar MaxCalendor = Calendar.getInstance();
        // Calendar is lenient by default, so day 90 of the current month rolls forward into a
        // later month. The maximum becomes 89 days after the first of the current month, whatever
        // today's date is.
        MaxCalendor.set(Calendar.DAY_OF_MONTH, 90);
        datePickerDialog.setMaxDate(MaxCalendor);


        // Disable weekends between the min and max date
        while (calendar.before(MaxCalendor)) {
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            if ((day == Calendar.SATURDAY) || (day == Calendar.SUNDAY)) {
                datePickerDialog.setDisabledDays(new Calendar[]{calendar});
            }
            calendar.add(Calendar.DATE, 1);
        }
        datePickerDialog.show(getChildFragmentManager(), "Datepickerdialog");
    }

    /**
     * Fills the frequency spinner from mFrequencyList, which getSWPdate has just filled. It
     * preselects the first entry named monthly, or leaves position 0 if none matches. Any
     * exception is swallowed, leaving the spinner as it was.
     */
    private void setFrequently() {
        try {
            ArrayAdapter<String> frequentlyAdap = new ArrayAdapter<String>(mActivity, R.layout.spinner_dropdown, mFrequencyList);
            frequentlyAdap.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpFrequency.setAdapter(frequentlyAdap);

            for (int j = 0; j < mFrequencyList.size(); j++) {
                String name = mFrequencyList.get(j);
                if (name.equalsIgnoreCase("monthly")) {
                    mSpFrequency.setSelection(j);
                    break;
                }
            }

            mSpFrequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    setSelectedDate();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Called directly as well as from the listener, so the date-input visibility matches
            // the initial selection without waiting for a selection event.
            setSelectedDate();
        } catch (Exception e) {

        }

    }

    /**
     * Daily and weekly frequencies use the popup picker; every other frequency uses the
     * day/month/year spinners. The flag set here decides which start date checkValidation uses.
     */
    private void setSelectedDate() {
        int selectedPosition = mSpFrequency.getSelectedItemPosition();
        String mSelectedFrequncyItem = mFrequencyList.get(selectedPosition).toLowerCase();
        if (mSelectedFrequncyItem.equalsIgnoreCase("daily")
                || mSelectedFrequncyItem.equalsIgnoreCase("weekly")) {
            mLlDatePicker.setVisibility(View.VISIBLE);
            mLlDropDownDate.setVisibility(View.GONE);
            mHasShowPopDatePicker = true;
        } else {
            mLlDatePicker.setVisibility(View.GONE);
            mLlDropDownDate.setVisibility(View.VISIBLE);
            mHasShowPopDatePicker = false;
        }
    }


    private void checkValidation() {
        // Dates are parsed from yyyy-MM-dd strings, so every Date here is at local midnight and
        // differences come out in whole days.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String mExchangeValue = "";
        // Recomputes the exchange code with the same rule as onCreateView, so a change to the
        // global exchange type is picked up at submit time.
        if (mSession.getHasMultiExchange()) {
            mExchangeValue = AppApplication.sExchangeType;
        } else {
            if (mSession.getHasNseOpted()) {
                mExchangeValue = "1";
            } else if (mSession.getHasBseOpted()) {
                mExchangeValue = "2";
            } else if (mSession.getHasMfuOpted()) {
                mExchangeValue = "3";
            }
        }

        long diff = 0;
        Date date2after8days = null;
        Date date2startDate = null;
        try {

            // For daily and weekly frequencies the popup date replaces whatever the spinner
            // listeners stored.
            if(mHasShowPopDatePicker){
                mSeletedDate = mPopUpStartDate;
            }

            // Date eight days from today
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 8);
            mDateAfter8days = sdf.format(calendar.getTime());
            date2after8days = sdf.parse(mDateAfter8days);

            //Get selected Date
            date2startDate = sdf.parse(mSeletedDate);

            Date date1startDate = sdf.parse(mSeletedDate);

            // diff is the span from start to end in whole days. It is computed only where an end
            // date applies: on exchange 2 with the end_date option, elsewhere when until-cancelled
            // is unchecked. It stays 0 when mSeletedEndDate is empty.
            if (mExchangeValue.equals("2")) {
                if (mEndDateOptionType.equalsIgnoreCase("end_date")) {

                    if (!mSeletedEndDate.equals("")) {
                        Date date2endDate = sdf.parse(mSeletedEndDate);
                        diff = date2endDate.getTime() - date1startDate.getTime();
                        // Integer division truncates, so an end date 365 days after the start
                        // gives diff 365 and passes the 363-day check, while 362 days fails it.
                        diff = diff / (1000 * 60 * 60 * 24);
                    }
                }
            } else {
                if(!mCheckBoxUntill.isChecked()){
                    if(!mSeletedEndDate.equals("")){
                        Date date2endDate = sdf.parse(mSeletedEndDate);
                        diff = date2endDate.getTime() - date1startDate.getTime();
                        diff = diff / (1000 * 60 * 60 * 24);
                    }
                }
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }


        // Checks run in order, and the first failure shows a toast and resets the slider. The
        // order is: amount present, popup date chosen, start date parsed, start at least eight
        // days ahead, instalments entered, then end date at least 363 days after the start.
        if (mEtAmount.getText().toString().equals("")) {
            Toast.makeText(mActivity, getString(R.string.error_empty_amount), Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
        } else if (mHasShowPopDatePicker && mPopUpStartDate.equals("")) {
            Toast.makeText(mActivity, getString(R.string.select_swp_start_date), Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
        } else if (date2startDate == null) {
            Toast.makeText(mActivity, getString(R.string.select_swp_start_date), Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
        } else if (date2startDate.getTime() < date2after8days.getTime()) {
            Toast.makeText(mActivity, R.string.txt_SWP_date_will_be_at_least_8_days_ahead_from_today, Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
        } else if (mExchangeValue.equals("2") && mEndDateOptionType.equalsIgnoreCase("instalment")
                && mEtInstalments.getText().toString().equals("")) {
            Toast.makeText(mActivity, R.string.Please_enter_instalment, Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
        }else if (mExchangeValue.equals("2") && mEndDateOptionType.equalsIgnoreCase("end_date") && diff < 363) {
            Toast.makeText(mActivity, R.string.txt_SWP_end_date_will_be_at_least_1_year, Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
        }else if (!mExchangeValue.equals("2") && !mCheckBoxUntill.isChecked() && diff < 363) {
            Toast.makeText(mActivity, R.string.txt_SWP_end_date_will_be_at_least_1_year, Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
        }else{

            // Dispatches on the same code used for the layout. An empty code matches none of the
            // branches, so nothing is sent.
            if (mExchangeValue.equals("1")) {
                placeSWPNse();
            } else if (mExchangeValue.equals("2")) {
                placeSWP();
            } else if (mExchangeValue.equals("3")) {
                placeSWPMfu();
            }
        }
    }

    /**
     * Builds and posts the MFU-style order. The body carries the folio's mfuid and canNumber with
     * source folio, plus an item object holding the scheme, folio, amount, frequency and dates.
     * The progress dialog is dismissed on every path: success, error, or failure to build the
     * body.
     */
    private void placeSWPMfu() {

        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only if it is currently taking text, using the focused view's
        // window token.
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }

        // An indeterminate, non-cancelable progress dialog with a custom layout and a transparent
        // background, dismissed in both response handlers.
        ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        final String PLACE_ORDER_URL = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_ORDER_MFU;

        JSONObject objectMain = new JSONObject();
        String uid, levelNo;

        try {
            JSONObject paymentDetails = new JSONObject();
            paymentDetails.put("paymentMode", "transfer");

            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "buyMfu");

            // A logged-in broker orders on behalf of the client held in
            // AppApplication.mJsonObjectClient. Every other case uses the session's own uid and
            // levelNo.
            if (mSession.getHasLoging()) {
                if (mSession.getLoginType().equals("broker")) {
                    uid = AppApplication.mJsonObjectClient.optString("uid");
                    levelNo = AppApplication.mJsonObjectClient.optString("levelNo");

                } else {
                    uid = mSession.getUid();
                    levelNo = mSession.getLevelNo();
                }
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();

            }

            JSONObject selectedUser = new JSONObject();
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", levelNo);

            objectMain.put("componentForLoader", componentForLoader);
            objectMain.put("selectedUser", selectedUser);
            objectMain.put("investorUid", uid);
            objectMain.put("uid", uid);
            objectMain.put("schemeType", "");
            objectMain.put("mfuid", mOldJsonObject.optString("mfuid"));
            objectMain.put("can", mOldJsonObject.optString("canNumber"));
            objectMain.put("source", "folio");
            objectMain.put("subType", "SWP");
            objectMain.put("type", "sell");
            objectMain.put("paymentMode", "transfer");
            objectMain.put("paymentAdded", "true");
            objectMain.put("amount", mEtAmount.getText().toString().trim());

            // A single ARN is sent directly without looking at the spinner. With several, position
            // 0 is the "Select ARN" prompt added by setArnList, so it sends an empty arnid, and
            // position n maps to mJsonARNList entry n-1.
            if (mSession.getLoginType().equals("broker")) {
                if (mJsonARNList.size() == 1) {
                    objectMain.put("arnid", mJsonARNList.get(0).optString("arnid"));
                } else {
                    int selectedPosition = mSpArn.getSelectedItemPosition();
                    if (selectedPosition == 0) {
                        objectMain.put("arnid", "");
                    } else {
                        objectMain.put("arnid", mJsonARNList.get(selectedPosition - 1).optString("arnid"));

                    }
                }
            }

            JSONObject item = new JSONObject();
            item.put("schemeName", mOldJsonObject.optString("schemeName"));
            item.put("folioNo", mOldJsonObject.optString("folioNo"));
            item.put("folioid", mOldJsonObject.optString("folioid"));
            item.put("schid", Utils.getSchemeIdFromAll(mOldJsonObject));
            item.put("amount", mEtAmount.getText().toString().trim());
            // The entered amount is sent both as the amount and as the per-instalment amount,
            // trimmed of surrounding spaces.
            item.put("installmentAmount", mEtAmount.getText().toString().trim());
            int position = mSpFrequency.getSelectedItemPosition();
            // Frequencies are sent lowercased. The list holds the labels produced in getSWPdate,
            // not the raw response values.
            String frequency = mFrequencyList.get(position).toLowerCase();
            item.put("frequency", frequency);
            item.put("startDate", mSeletedDate);



            // Until-cancelled orders end in year 2099 on the start spinners' month and day.
            // Otherwise the end date is rebuilt from the end spinners and also stored back into
            // mSeletedEndDate.
            if (mCheckBoxUntill.isChecked()) {
                String monthNumber = mMonthListNumber.get(mSpMonth.getSelectedItemPosition());
                String withcenturyDate = "2099" + "-" + monthNumber + "-" + mSpDate.getSelectedItem().toString();
                item.put("endDate", withcenturyDate);
            } else {
                String monthNumber2 = mMonthListNumber2.get(mSpMonth2.getSelectedItemPosition());
                mSeletedEndDate = mSpYear2.getSelectedItem().toString() + "-" + monthNumber2 + "-" + mSpDate2.getSelectedItem().toString();
                item.put("endDate", mSeletedEndDate);
            }
            item.put("untilCancelled", "N");
            item.put("investmentType", mSchemeType);

            objectMain.put("item", item);
            objectMain.put("paymentDetails", paymentDetails);
        } catch (Exception e) {
            e.printStackTrace();
            mBar.dismiss();
            Toast.makeText(mActivity, "Failed", Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
            return;
        }

        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.POST, PLACE_ORDER_URL, objectMain,
                response -> {
                    // Logs the request and response bodies under the endpoint constant before any
                    // UI work.
                    insertApiData(PLACE_ORDER_URL, objectMain.toString(), response.toString(), TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.PLACE_ORDER_MFU);

                    if (mBar != null)
                        mBar.dismiss();
                    try {

                        AppApplication mAppplication = (AppApplication) mActivity.getApplication();

                        // Status 0 passes the result object to the activity through
                        // displayViewOther. Status -1 shows the server message in the common
                        // dialog, and any other status shows nothing.
                        if (response.optInt("status") == 0) {

                            JSONObject result = response.optJSONObject("result");
                            Bundle mBundle = new Bundle();
                            mBundle.putString("resultObject", result.toString());
                            mActivity.displayViewOther(38, mBundle);
                        } else if (response.optInt("status") == -1) {

                            mAppplication.showCommonDailog(mActivity, "Failed", response.optString("message"), "message");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                },
                error -> {

                    if (mBar != null) {
                        mBar.dismiss();
                    }

                    // An error with a body shows that body's error field as a toast. A body that
                    // is not JSON is only logged. Without a body, only a connection failure is
                    // reported.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                        JSONObject body = null;
                        try {
                            body = new JSONObject(volleyError.getMessage());
                            String errorStr = body.optString("error");
                            if (errorStr != null)
                                Toast.makeText(mActivity, errorStr, Toast.LENGTH_LONG).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(mActivity, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();

                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };


        // The timeout is 50000 ms. retry() always rethrows through onRetryError, so a failed
        // attempt is never repeated, and the constant retry count is only what Volley reads back.
        getRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error)
                    throws VolleyError {
                onRetryError(error);
            }
        });
        // Each call creates a new request queue and keeps it in the shared field, replacing any
        // earlier one.
        requestQueue = Volley.newRequestQueue(mActivity);
        requestQueue.add(getRequest);

    }

    /**
     * Builds and posts the NSE-style order. It differs from the MFU builder in its loader
     * component name, in sending the folio's iinNo at the top level and as IIN in the item, and in
     * omitting mfuid, can and source.
     */
    private void placeSWPNse() {

        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }

        ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        final String PLACE_ORDER_URL = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_NSE_ORDER;

        JSONObject objectMain = new JSONObject();
        String uid, levelNo;

        try {
            JSONObject paymentDetails = new JSONObject();
            paymentDetails.put("paymentMode", "transfer");

            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "investOnline");

            if (mSession.getHasLoging()) {
                if (mSession.getLoginType().equals("broker")) {
                    uid = AppApplication.mJsonObjectClient.optString("uid");
                    levelNo = AppApplication.mJsonObjectClient.optString("levelNo");

                } else {
                    uid = mSession.getUid();
                    levelNo = mSession.getLevelNo();
                }
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }

            JSONObject selectedUser = new JSONObject();
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", levelNo);

            objectMain.put("componentForLoader", componentForLoader);
            objectMain.put("selectedUser", selectedUser);
            objectMain.put("investorUid", uid);
            objectMain.put("uid", uid);
            objectMain.put("schemeType", "");
            // Sent at the top level for the order and again inside the item as IIN.
            objectMain.put("iinNo", mOldJsonObject.optString("iinNo"));
            objectMain.put("subType", "SWP");
            objectMain.put("type", "sell");
            objectMain.put("paymentMode", "transfer");
            objectMain.put("paymentAdded", "true");
            objectMain.put("amount", mEtAmount.getText().toString().trim());

            if (mSession.getLoginType().equals("broker")) {
                if (mJsonARNList.size() == 1) {
                    objectMain.put("arnid", mJsonARNList.get(0).optString("arnid"));
                } else {
                    int selectedPosition = mSpArn.getSelectedItemPosition();
                    if (selectedPosition == 0) {
                        objectMain.put("arnid", "");
                    } else {
                        objectMain.put("arnid", mJsonARNList.get(selectedPosition - 1).optString("arnid"));

                    }
                }
            }

            JSONObject item = new JSONObject();
            item.put("schemeName", mOldJsonObject.optString("schemeName"));
            item.put("folioNo", mOldJsonObject.optString("folioNo"));
            item.put("folioid", mOldJsonObject.optString("folioid"));
            item.put("IIN", mOldJsonObject.optString("iinNo"));
            item.put("schid", Utils.getSchemeIdFromAll(mOldJsonObject));
            item.put("amount", mEtAmount.getText().toString().trim());
            item.put("installmentAmount", mEtAmount.getText().toString().trim());
            int position = mSpFrequency.getSelectedItemPosition();
            String frequency = mFrequencyList.get(position).toLowerCase();
            item.put("frequency", frequency);
            item.put("startDate", mSeletedDate);

            // Same end-date rule as the MFU order: year 2099 with the start spinners' month and
            // day when until-cancelled is checked, otherwise the end spinners' date, which is also
            // kept in mSeletedEndDate.
            if (mCheckBoxUntill.isChecked()) {
                String monthNumber = mMonthListNumber.get(mSpMonth.getSelectedItemPosition());
                String withcenturyDate = "2099" + "-" + monthNumber + "-" + mSpDate.getSelectedItem().toString();
                item.put("endDate", withcenturyDate);
            } else {
                String monthNumber2 = mMonthListNumber2.get(mSpMonth2.getSelectedItemPosition());
                mSeletedEndDate = mSpYear2.getSelectedItem().toString() + "-" + monthNumber2 + "-" + mSpDate2.getSelectedItem().toString();
                item.put("endDate", mSeletedEndDate);
            }
            item.put("untilCancelled", "N");
            item.put("investmentType", mSchemeType);

            objectMain.put("item", item);
            objectMain.put("paymentDetails", paymentDetails);
        } catch (Exception e) {
            e.printStackTrace();
            mBar.dismiss();
            Toast.makeText(mActivity, "Failed", Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
            return;
        }

        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.POST, PLACE_ORDER_URL, objectMain,
                response -> {

                    insertApiData(PLACE_ORDER_URL, objectMain.toString(), response.toString(), TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.PLACE_NSE_ORDER);


                    if (mBar != null)
                        mBar.dismiss();
                    try {

                        AppApplication mAppplication = (AppApplication) mActivity.getApplication();

                        // Handles status 0 and -1 as in the MFU order; any other status shows
                        // nothing.
                        if (response.optInt("status") == 0) {

                            JSONObject result = response.optJSONObject("result");
                            Bundle mBundle = new Bundle();
                            mBundle.putString("resultObject", result.toString());
                            mActivity.displayViewOther(38, mBundle);
                        } else if (response.optInt("status") == -1) {
                            mAppplication.showCommonDailog(mActivity, "Failed", response.optString("message"), "message");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                    if (mBar != null) {
                        mBar.dismiss();
                    }

                    // Same error handling as the other order calls: the body's error field as a
                    // toast, or a no-internet toast for connection failures without a body.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                        JSONObject body = null;
                        try {
                            body = new JSONObject(volleyError.getMessage());
                            String errorStr = body.optString("error");
                            if (errorStr != null)
                                Toast.makeText(mActivity, errorStr, Toast.LENGTH_LONG).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(mActivity, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();

                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };


        // Same 50000 ms single-attempt policy: onRetryError rethrows, so a failure goes straight
        // to the error listener.
        getRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error)
                    throws VolleyError {

                onRetryError(error);
            }
        });
        requestQueue = Volley.newRequestQueue(mActivity);
        requestQueue.add(getRequest);
    }


    /**
     * Builds and posts the exchange-2 order as a flat object rather than an item. It carries the
     * scheme id, the folio's uccNumber, the start date, an end date or instalment count chosen by
     * mEndDateOptionType, the frequency, the amount and the first-order-today flag.
     */
    private void placeSWP() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }

        ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(0));


        final String PLACE_ORDER_URL = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_SIP_SWP;

        JSONObject objectMain = new JSONObject();
        String uid, levelNo;
        try {
            JSONObject componentForLoader = new JSONObject();
            // Unlike the other two builders, there is no payment-details object, and selectedUser
            // is filled inside the same try.
            componentForLoader.put("componentName", "bseNewInvestment");

            JSONObject selectedUser = new JSONObject();
            if (mSession.getHasLoging()) {
                if (mSession.getLoginType().equals("broker")) {
                    uid = AppApplication.mJsonObjectClient.optString("uid");
                    levelNo = AppApplication.mJsonObjectClient.optString("levelNo");

                } else {
                    uid = mSession.getUid();
                    levelNo = mSession.getLevelNo();
                }
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", levelNo);


            objectMain.put("schid", Utils.getSchemeIdFromAll(mOldJsonObject));
            objectMain.put("uccNumber", mOldJsonObject.optString("uccNumber"));
            objectMain.put("startDate", mSeletedDate);
            if (mSession.getLoginType().equals("broker")) {
                if (mJsonARNList.size() == 1) {
                    objectMain.put("arnid", mJsonARNList.get(0).optString("arnid"));
                } else {
                    int selectedPosition = mSpArn.getSelectedItemPosition();
                    if (selectedPosition == 0) {
                        objectMain.put("arnid", "");
                    } else {
                        objectMain.put("arnid", mJsonARNList.get(selectedPosition - 1).optString("arnid"));

                    }
                }
            }

            // Instalment mode sends only noOfInstallment and no endDate. The end_date mode falls
            // through to the final branch, which reads the end spinners.
            if (mEndDateOptionType.equalsIgnoreCase("instalment")) {
                objectMain.put("noOfInstallment", mEtInstalments.getText().toString().trim());
            } else if (mEndDateOptionType.equalsIgnoreCase("untill_cancel")) {
                try {
                    // Until-cancelled ends in year 2099. For daily and weekly frequencies it keeps
                    // the popup date's month and day, so year-03-05 becomes 2099-03-05; otherwise
                    // it keeps the start spinners' month and day.
                    if (mHasShowPopDatePicker && !mPopUpStartDate.equals("")) {
                        String mExtractDate = mPopUpStartDate;
                        String[] removeSlash = mExtractDate.split("-");
                        String date = "2099" + "-" + removeSlash[1] + "-" + removeSlash[2];
                        objectMain.put("endDate", date);
                    } else {
                        String monthNumber = mMonthListNumber.get(mSpMonth.getSelectedItemPosition());
                        String withcenturyDate = "2099" + "-" + monthNumber + "-" + mSpDate.getSelectedItem().toString();
                        objectMain.put("endDate", withcenturyDate);
                    }
                } catch (Exception e) {
                    // Any failure while deriving that end date falls back to the last day of 2099
                    // instead of cancelling the order.
                    objectMain.put("endDate", "2099-12-31");
                }
            } else {
                String monthNumber2 = mMonthListNumber2.get(mSpMonth2.getSelectedItemPosition());
                mSeletedEndDate = mSpYear2.getSelectedItem().toString() + "-" + monthNumber2 + "-" + mSpDate2.getSelectedItem().toString();
                objectMain.put("endDate", mSeletedEndDate);
            }


            int position = mSpFrequency.getSelectedItemPosition();
            // Unlike the other two builders, the frequency is sent exactly as listed, without
            // lowercasing.
            objectMain.put("frequencyType", mFrequencyList.get(position));
            objectMain.put("folioNo", mOldJsonObject.optString("folioNo"));
            objectMain.put("folioid", mOldJsonObject.optString("folioid"));
            objectMain.put("amount", mEtAmount.getText().toString().trim());
            objectMain.put("componentForLoader", componentForLoader);
            objectMain.put("selectedUser", selectedUser);
            objectMain.put("investorUid", uid);
            // Sends Y when the first-payment checkbox is ticked and N otherwise, including when
            // the checkbox is hidden.
            objectMain.put("firstOrderToday", cbFirstPayment.isChecked() ? "Y" : "N");


        } catch (Exception e) {
            e.printStackTrace();
            mBar.dismiss();
            Toast.makeText(mActivity, "Failed", Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
            return;
        }

        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.POST, PLACE_ORDER_URL, objectMain,
                response -> {
                    insertApiData(PLACE_ORDER_URL, objectMain.toString(), response.toString(), TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.PLACE_SIP_SWP);

                    if (mBar != null)
                        mBar.dismiss();
                    try {

                        AppApplication mAppplication = (AppApplication) mActivity.getApplication();

                        // Any non-zero status, not just -1, shows the server message as a failure.
                        if (response.optInt("status") == 0) {

                            JSONObject result = response.optJSONObject("result");
                            Bundle mBundle = new Bundle();
                            mBundle.putString("resultObject", result.toString());
                            mActivity.displayViewOther(38, mBundle);
                        } else {
                            mAppplication.showCommonDailog(mActivity, "Failed", response.optString("message"), "message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                },
                error -> {

                    if (mBar != null) {
                        mBar.dismiss();
                    }

                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                        JSONObject body = null;
                        try {
                            body = new JSONObject(volleyError.getMessage());
                            String errorStr = body.optString("error");
                            if (errorStr != null)
                                Toast.makeText(mActivity, errorStr, Toast.LENGTH_LONG).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(mActivity, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();

                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };


        getRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error)
                    throws VolleyError {

                onRetryError(error);
            }
        });
        // A new queue per order, kept in the shared field as in the other order calls.
        requestQueue = Volley.newRequestQueue(mActivity);
        requestQueue.add(getRequest);

    }


    /**
     * Fetches the ARNs available for the chosen exchange and investor. The query holds the
     * exchange code, the investor uid and the selectedUser JSON as text, and the whole URL is then
     * run through URLDecoder.
     */
    private void getArnList() {
        String mRequestUrlGetArn = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String uid, levelNo;
            if (mSession.getHasLoging()) {
                if (mSession.getLoginType().equals("broker")) {
                    uid = AppApplication.mJsonObjectClient.optString("uid");
                    levelNo = AppApplication.mJsonObjectClient.optString("levelNo");

                } else {
                    uid = mSession.getUid();
                    levelNo = mSession.getLevelNo();

                }
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();

            }
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", levelNo);
            JSONObject componentForLoader1 = new JSONObject();
            componentForLoader1.put("componentName", "investOnline");

            String mExchangeValue = "";
            if (mSession.getHasMultiExchange()) {
                mExchangeValue = AppApplication.sExchangeType;
            } else {
                if (mSession.getHasNseOpted()) {
                    mExchangeValue = "1";
                } else if (mSession.getHasBseOpted()) {
                    mExchangeValue = "2";
                } else if (mSession.getHasMfuOpted()) {
                    mExchangeValue = "3";
                }
            }
            mRequestUrlGetArn = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_ARN_LIST_NSE + "exchange=" + mExchangeValue + "&investorUid=" + uid + "&selectedUser=" + selectedUser.toString();
            mRequestUrlGetArn = URLDecoder.decode(mRequestUrlGetArn, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }

        // The dialog is bound to getActivity(), so this must be called while the fragment is
        // attached.
        ProgressDialog mBar = ProgressDialog.show(getActivity(), null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        StringRequest postRequest = new StringRequest(Request.Method.GET, mRequestUrlGetArn,
                response -> {
                    mBar.dismiss();
                    // The list is replaced on every response, so it holds exactly the ARNs of the
                    // last successful reply, in response order.
                    mJsonARNList = new ArrayList<>();
                    List<String> mListItems = new ArrayList<>();
                    try {

                        JSONObject mResponseObject = new JSONObject(response);

                        if (mResponseObject.optInt("status") == 0) {
                            JSONObject mJsonObjectResult = mResponseObject.optJSONObject("result");
                            JSONArray data = mJsonObjectResult.optJSONArray("data");


                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonObject = data.getJSONObject(i);
                                String arn = jsonObject.optString("arnNo");
                                mListItems.add(arn);
                                mJsonARNList.add(jsonObject);
                            }
                        } else if (mResponseObject.optInt("status") == -1) {
                            String messageStr = mResponseObject.optString("message");
                            Toast.makeText(getActivity(), messageStr, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {

                    } finally {
                        // The finally block sets the row's visibility even after a parsing
                        // failure. With more than one ARN the spinner is filled and shown; with
                        // one or none it stays hidden, and the place methods use the single entry
                        // directly.
                        if (mJsonARNList.size() > 1) {
                            mLlArn.setVisibility(View.VISIBLE);
                            setArnList(mListItems);
                        } else {
                            mLlArn.setVisibility(View.GONE);
                        }
                    }
                },
                error -> {
                    mBar.dismiss();

                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                        JSONObject body = null;
                        try {
                            body = new JSONObject(volleyError.getMessage());
                            String errorStr = body.optString("error");
                            if (errorStr != null)
                                Toast.makeText(getActivity(), errorStr, Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                        } else {
                            String errorStr = error.getLocalizedMessage();
                        }

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };


        postRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error)
                    throws VolleyError {

                onRetryError(error);
            }
        });

        // A local queue, so the shared requestQueue field is not replaced by this call.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(postRequest);

    }

    /**
     * Adds a "Select ARN" prompt at index 0. That shifts every ARN one place down, which is why
     * the place methods subtract one from the selected position. The selection is read only at
     * submit time, so the listener has nothing to do.
     */
    private void setArnList(List<String> mListItems) {
        try {
            mListItems.add(0, "Select ARN");
            ArrayAdapter<String> schemeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, mListItems);
            schemeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpArn.setAdapter(schemeAdapter);

            mSpArn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Fetches the folio's unit and value breakdown and fills the two balance rows. The query names
     * the folio, asks for folio-level figures, and carries the investor uid and the selectedUser
     * JSON.
     */
    private void getBalance(String folioId) {

        ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        String uid, levelNo;

        String GET_BALANCE_URL = "";

        try {

            JSONObject selectedUser = new JSONObject();

            if (mSession.getHasLoging()) {
                if (mSession.getLoginType().equals("broker")) {
                    uid = AppApplication.mJsonObjectClient.optString("uid");
                    levelNo = AppApplication.mJsonObjectClient.optString("levelNo");

                } else {
                    uid = mSession.getUid();
                    levelNo = mSession.getLevelNo();

                }
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();

            }

            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", levelNo);

            GET_BALANCE_URL = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_BALANCE + "folioid=" + folioId + "&considerObjOfFolio=true&investorUid=" + uid +
                    "&selectedUser=" + selectedUser;
            GET_BALANCE_URL = URLDecoder.decode(GET_BALANCE_URL, "UTF-8");

        } catch (Exception e) {
        }

        // The lambda needs an effectively final copy, because GET_BALANCE_URL is reassigned above.
        String finalUrl = GET_BALANCE_URL;
        StringRequest postRequest = new StringRequest(Request.Method.GET, GET_BALANCE_URL,
                response -> {

                    // GET requests log a fixed placeholder as the request body, since the
                    // parameters are already in the URL.
                    insertApiData(finalUrl, "GET REQ CONTAINS URL IN REQ", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_BALANCE);


                    if (mBar != null) {
                        mBar.dismiss();
                    }

                    try {
                        JSONObject mResponseObject = new JSONObject(response);
                        if (mResponseObject.optInt("status") == 0) {
                            JSONObject mJsonObjectResult = mResponseObject.optJSONObject("result");
                            // The keys array names the two balance objects in result. The object
                            // named by the first key feeds the values read as long term here, and
                            // the one named by the second key feeds short term.
                            JSONArray mJsonArrayKeys = mJsonObjectResult.optJSONArray("keys");

                            String strKey1 = mJsonArrayKeys.optString(0);
                            String strKey2 = mJsonArrayKeys.optString(1);

                            JSONObject mJsonObjectLongTerm = mJsonObjectResult.optJSONObject(strKey1);
                            JSONObject mJsonObjectShortTerm = mJsonObjectResult.optJSONObject(strKey2);

                            // A currency format for locale en-IN with 0 to 2 decimals. 1500.5
                            // shows as 1,500.5 with the locale's currency symbol, and 1500.0 shows
                            // with no decimals.
                            NumberFormat myFormatter = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                            myFormatter.setMinimumFractionDigits(0);
                            myFormatter.setMaximumFractionDigits(2);
                            String mStrValueAmount = "0";
                            // When the first key is longTerm, the rows are labelled long and short
                            // term and each object fills its matching row. Otherwise the rows are
                            // labelled Locked and Unlocked: the first key's figures go to the
                            // Locked row and the second key's to the Unlocked row.
                            if (strKey1.equalsIgnoreCase("longTerm")) {
                                tvLongTerm.setText(getString(R.string.long_term));
                                tvShortTerm.setText(getString(R.string.short_term));

                                // Units show with four decimals, so 12.34567 becomes 12.3457. An
                                // exact zero is shown as 0 rather than 0.0000.
                                DecimalFormat f = new DecimalFormat("0.0000");
                                String mStrLongTermUnit = f.format(mJsonObjectLongTerm.optDouble("units"));
                                String mStrShortTermUnit = f.format(mJsonObjectShortTerm.optDouble("units"));

                                if (mStrLongTermUnit.equals("0.0000")) {
                                    mtvLongTermUnit.setText("0");
                                } else {
                                    mtvLongTermUnit.setText(mStrLongTermUnit);
                                }

                                if (mStrShortTermUnit.equals("0.0000")) {
                                    mtvShortTermUnit.setText("0");
                                } else {
                                    mtvShortTermUnit.setText(mStrShortTermUnit);
                                }


                                // The amount goes through a string and back to a double before
                                // currency formatting, so 2500.0 is displayed through the
                                // formatter above.
                                mStrValueAmount = mJsonObjectLongTerm.optDouble("amount") + "";
                                mStrValueAmount = myFormatter.format(Double.parseDouble(mStrValueAmount));
                                mTvLongTermAmount.setText(mStrValueAmount);


                                mStrValueAmount = mJsonObjectShortTerm.optDouble("amount") + "";
                                mStrValueAmount = myFormatter.format(Double.parseDouble(mStrValueAmount));
                                mTvShortTermAmount.setText(mStrValueAmount);

                            } else {
                                tvShortTerm.setText(getString(R.string.Locked));
                                tvLongTerm.setText(getString(R.string.Unlocked));

                                DecimalFormat f = new DecimalFormat("0.0000");
                                String mStrLongTermUnit = f.format(mJsonObjectLongTerm.optDouble("units"));
                                String mStrShortTermUnit = f.format(mJsonObjectShortTerm.optDouble("units"));

                                if (mStrLongTermUnit.equals("0.0000")) {
                                    mtvShortTermUnit.setText("0");
                                } else {
                                    mtvShortTermUnit.setText(mStrLongTermUnit);
                                }

                                if (mStrShortTermUnit.equals("0.0000")) {
                                    mtvLongTermUnit.setText("0");
                                } else {
                                    mtvLongTermUnit.setText(mStrShortTermUnit);
                                }

                                mStrValueAmount = mJsonObjectLongTerm.optDouble("amount") + "";
                                mStrValueAmount = myFormatter.format(Double.parseDouble(mStrValueAmount));
                                mTvShortTermAmount.setText(mStrValueAmount);


                                mStrValueAmount = mJsonObjectShortTerm.optDouble("amount") + "";
                                mStrValueAmount = myFormatter.format(Double.parseDouble(mStrValueAmount));
                                mTvLongTermAmount.setText(mStrValueAmount);
                            }


                        } else if (mResponseObject.optInt("status") == -1) {
                            String messageStr = mResponseObject.optString("message");
                            Toast.makeText(mActivity, messageStr, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                },
                error -> {

                    if (mBar != null) {
                        mBar.dismiss();
                    }

                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                        JSONObject body = null;
                        try {
                            body = new JSONObject(volleyError.getMessage());
                            String errorStr = body.optString("error");
                            if (errorStr != null)
                                Toast.makeText(getActivity(), errorStr, Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                        } else {
                            String errorStr = error.getLocalizedMessage();
                        }

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };


        postRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error)
                    throws VolleyError {

                onRetryError(error);
            }
        });

        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(postRequest);

    }

    /**
     * Fetches the frequencies and allowed days for withdrawals from this scheme group and then
     * builds every frequency and date spinner. All later date handling depends on this response
     * arriving.
     */
    private void getSWPdate(String schid) {

        ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        boolean isHasMultiExchange = mSession.getHasMultiExchange();
        String mExchangeValue = "";
        if (isHasMultiExchange) {
            mExchangeValue = AppApplication.sExchangeType;
        } else {
            if (mSession.getHasNseOpted()) {
                mExchangeValue = "1";
            } else if (mSession.getHasBseOpted()) {
                mExchangeValue = "2";
            } else if (mSession.getHasMfuOpted()) {
                mExchangeValue = "3";
            }
        }
        // Exchange 2 adds hasBseCode=true and exchange 3 adds hasMfuCode=true. Exchange 1 adds no
        // flag.
        String mStrExchange = "";
        if (mExchangeValue.equals("2")) {
            mStrExchange = "&hasBseCode=" + true;
        } else if (mExchangeValue.equals("3")) {
            mStrExchange = "&hasMfuCode=" + true;
        }

        String GET_SWP_DATE_URL = "";

        try {

            GET_SWP_DATE_URL = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_SWP_DATE + "schemeGroupId=" + schid + "&subType=SWP" + mStrExchange;
            GET_SWP_DATE_URL = URLDecoder.decode(GET_SWP_DATE_URL, "UTF-8");

        } catch (Exception e) {
        }

        String finalUrl = GET_SWP_DATE_URL;
        StringRequest postRequest = new StringRequest(Request.Method.GET, GET_SWP_DATE_URL,
                response -> {

                    insertApiData(finalUrl, "GET REQ CONTAINS URL IN REQ", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_SWP_DATE);


                    if (mBar != null) {
                        mBar.dismiss();
                    }

                    try {
                        JSONObject mResponseObject = new JSONObject(response);
                        if (mResponseObject.optInt("status") == 0) {
                            JSONObject mJsonObjectResult = mResponseObject.optJSONObject("result");
                            // getJSONArray throws when either array is missing. The catch then
                            // skips all spinner setup, leaving the date inputs empty.
                            JSONArray mJsonArrayFrequencies = mJsonObjectResult.getJSONArray("frequencies");
                            JSONArray mJsonArrayDaysOfTheMonth = mJsonObjectResult.getJSONArray("daysOfTheMonth");

                            for (int i = 0; i < mJsonArrayFrequencies.length(); i++) {
                                String mGetData = mJsonArrayFrequencies.optString(i);
                                // Each raw frequency goes through mActivity.setUsername, and that
                                // result is what the spinner shows and what the orders send.
                                String mName = mActivity.setUsername(mGetData);
                                mFrequencyList.add(mName);
                            }

                            for (int i = 0; i < mJsonArrayDaysOfTheMonth.length(); i++) {
                                // Days are padded to two digits, so 5 becomes "05".
                                DecimalFormat formatter = new DecimalFormat("00");
                                String yourFormattedString = formatter.format(mJsonArrayDaysOfTheMonth.optInt(i));
                                mDasyList.add(yourFormattedString);
                            }

                            // The order matters. setDate sets mDateAfter8days, which setYear
                            // reads, and setMonth calls setYear. setMonth fills mMonthListNumber
                            // and setMonth2 fills mMonthListNumber2, and both are used by the date
                            // listeners.
                            setFrequently();
                            setDate();
                            setMonth();
                            setMonth2();
                            setYear2();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                },
                error -> {

                    if (mBar != null) {
                        mBar.dismiss();
                    }

                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                        JSONObject body = null;
                        try {
                            body = new JSONObject(volleyError.getMessage());
                            String errorStr = body.optString("error");
                            if (errorStr != null)
                                Toast.makeText(mActivity, errorStr, Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(mActivity, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                        } else {
                            String errorStr = error.getLocalizedMessage();
                        }

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };


        postRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error)
                    throws VolleyError {

                onRetryError(error);
            }
        });

        requestQueue = Volley.newRequestQueue(mActivity);
        requestQueue.add(postRequest);

    }

    /**
     * Fetches all schemes of the fund, filtered by the exchange flag, and opens the scheme picker.
     * The list is appended to and never cleared, so later edit clicks reuse it without another
     * request.
     */
    private void getSchemes(String fundid) {
        String mExchangeValue = "";
        ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        String GET_FUND_SCHEAMES_URL = "";

        try {
            GET_FUND_SCHEAMES_URL = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_FUND_SCHEAMES + "fundid=" + fundid;
            if (mSession.getHasMultiExchange()) {
                mExchangeValue = AppApplication.sExchangeType;
            } else {
                if (mSession.getHasNseOpted()) {
                    mExchangeValue = "1";
                } else if (mSession.getHasBseOpted()) {
                    mExchangeValue = "2";
                } else if (mSession.getHasMfuOpted()) {
                    mExchangeValue = "3";
                }
            }

            // Each exchange code adds its own has...Code=true filter. An empty code adds none, so
            // the request is unfiltered.
            if (mExchangeValue.equals("1")) {
                GET_FUND_SCHEAMES_URL += "&hasNseCode=true";
            } else if (mExchangeValue.equals("2")) {
                GET_FUND_SCHEAMES_URL += "&hasBseCode=true";
            } else if (mExchangeValue.equals("3")) {
                GET_FUND_SCHEAMES_URL += "&hasMfuCode=true";
            }


        } catch (Exception e) {
        }

        String finalUrl = GET_FUND_SCHEAMES_URL;
        StringRequest postRequest = new StringRequest(Request.Method.GET, GET_FUND_SCHEAMES_URL,
                response -> {

                    insertApiData(finalUrl, "GET REQ CONTAINS URL IN REQ", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_FUND_SCHEAMES);


                    if (mBar != null) {
                        mBar.dismiss();
                    }

                    try {

                        JSONObject mResponseObject = new JSONObject(response);

                        if (mResponseObject.optInt("status") == 0) {

                            JSONObject mJsonObjectResult = mResponseObject.optJSONObject("result");
                            // Only a status-0 reply fills the list and opens the dialog; any other
                            // status leaves the edit click with nothing shown.
                            JSONArray mJsonArrayData = mJsonObjectResult.getJSONArray("data");
                            for (int i = 0; i < mJsonArrayData.length(); i++) {
                                mSchemeList.add(mJsonArrayData.optJSONObject(i));
                            }
                            showSchemesDailog();

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                },
                error -> {

                    if (mBar != null) {
                        mBar.dismiss();
                    }

                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                        JSONObject body = null;
                        try {
                            body = new JSONObject(volleyError.getMessage());
                            String errorStr = body.optString("error");
                            if (errorStr != null)
                                Toast.makeText(mActivity, errorStr, Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(mActivity, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                        } else {
                            String errorStr = error.getLocalizedMessage();
                        }

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };


        postRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error)
                    throws VolleyError {

                onRetryError(error);
            }
        });

        requestQueue = Volley.newRequestQueue(mActivity);
        requestQueue.add(postRequest);
    }

    /**
     * Builds the start-day spinner and the locked end-day spinner, which share one adapter. It
     * also sets mCalendar and mDateAfter8days to today plus eight days.
     */
    private void setDate() {
        try {
            ArrayList<String> sipDate = new ArrayList<>();
            int mLastDate;
            // optString gives "" when sipDates is absent, and then every day of the current month
            // is offered (01 to 28, 30 or 31). When it is an array, its text is non-empty, so the
            // array branch runs.
            if (tranJsonObject.optString("sipDates").equalsIgnoreCase("")) {
                Calendar mCalendar = Calendar.getInstance();
                mLastDate = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int i = 1; i <= mLastDate; i++) {
                    String formatter = String.format("%02d", Integer.parseInt("" + i));
                    sipDate.add(formatter);
                }
            } else {
                JSONArray jsonArray = tranJsonObject.optJSONArray("sipDates");
                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each listed day is padded, so "5" becomes "05". A non-numeric entry
                        // throws, and the outer catch abandons the whole spinner setup.
                        String mStr = (String.format("%02d", Integer.parseInt(jsonArray.getString(i))));
                        sipDate.add(mStr);
                    }
                } else {
                    Calendar mCalendar = Calendar.getInstance();
                    mLastDate = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    for (int i = 1; i <= mLastDate; i++) {
                        String formatter = String.format("%02d", Integer.parseInt("" + i));
                        sipDate.add(formatter);
                    }
                }
            }

            ArrayAdapter<String> dateAdap = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, sipDate);
            dateAdap.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpDate.setAdapter(dateAdap);

            mCalendar = Calendar.getInstance();
            mCalendar.add(Calendar.DATE, 8);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            mDateAfter8days = sdf.format(mCalendar.getTime());
            String[] mSplitedAry2 = mDateAfter8days.split("-");

            int mIndexValue = 0;
            // Preselects the day of today plus eight days if it is allowed, otherwise the first
            // allowed day at or after it. With allowed days 01, 05, 10, 15, 20, 25 and a target of
            // 17, position 4 (day 20) is chosen. With a target of 28, no day qualifies and
            // position 0 stays.
            if (sipDate.contains(mSplitedAry2[2])) {
                int day = dateAdap.getPosition(mSplitedAry2[2]);
                mIndexValue = day;
                mSpDate.setSelection(day);
            } else {
                for (int j = 0; j < sipDate.size(); j++) {
                    int selDate = Integer.parseInt(mSplitedAry2[2]);
                    int dateInList = Integer.parseInt(sipDate.get(j));
                    if (dateInList >= selDate) {
                        mIndexValue = j;
                        mSpDate.setSelection(j);
                        break;
                    } else {
                        mSpDate.setSelection(0);
                    }
                }
            }

            // The end-day spinner cannot be changed by the user. It follows the start day through
            // the start listener, so an end date always falls on the same day of the month as the
            // start.
            mSpDate2.setAdapter(dateAdap);
            mSpDate2.setSelection(mIndexValue);
            mSpDate2.setEnabled(false);
            mSpDate2.setClickable(false);


            mSpDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Rebuilds the start date from the year, month and day spinners as yyyy-MM-dd,
                    // then copies the day position to the end-day spinner, which fires its
                    // listener and rebuilds mSeletedEndDate.
                    String monthNumber = mMonthListNumber.get(mSpMonth.getSelectedItemPosition());
                    mSeletedDate = mSpYear.getSelectedItem().toString() + "-" + monthNumber + "-" + mSpDate.getSelectedItem().toString();
                    int selectedPosition = mSpDate.getSelectedItemPosition();
                    mSpDate2.setSelection(selectedPosition);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            mSpDate2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String monthNumber2 = mMonthListNumber2.get(mSpMonth2.getSelectedItemPosition());
                    mSeletedEndDate = mSpYear2.getSelectedItem().toString() + "-" + monthNumber2 + "-" + mSpDate2.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {

        }

    }

    /**
     * Offers exactly three start months: the month of today plus eight days and the two after it.
     * mMonthListNumber keeps their MM numbers in the same order as the labels. Years are collected
     * without duplicates, so a span across a year end gives two years, for example months 11, 12,
     * 01.
     */
    private void setMonth() {
        try {
            mYearList = new ArrayList<>();
            mMonthListNumber = new ArrayList<>();
            List<String> dates = new ArrayList<String>();
            List<String> mListItems = new ArrayList<>();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 8);
            dates.add(sdf.format(calendar.getTime()));

            // Adding a month clamps the day to the new month's length, so the three entries are
            // still consecutive months even when starting from a day 31.
            calendar.add(Calendar.MONTH, +1);
            dates.add(sdf.format(calendar.getTime()));

            calendar.add(Calendar.MONTH, +1);
            dates.add(sdf.format(calendar.getTime()));


            for (int i = 0; i < dates.size(); i++) {
                String date = dates.get(i);
                String[] mSplitedAry = date.split("-");

                mMonthListNumber.add(mSplitedAry[1]);
                String strDate = formatMonth((mSplitedAry[1]));
                mListItems.add(strDate);


                int year = Integer.parseInt(mSplitedAry[0]);

                if (!mYearList.contains("" + year)) {
                    mYearList.add("" + year);
                }
            }

            // The year list must be complete before setYear builds its adapter from it.
            setYear();
            ArrayAdapter<String> monthAdap = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, mListItems);
            monthAdap.setDropDownViewResource(R.layout.spinner_dropdown);

            mSpMonth.setAdapter(monthAdap);

            mSpMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Rebuilds the start date whenever the month changes, using the month number
                    // rather than the displayed name.
                    String monthNumber = mMonthListNumber.get(mSpMonth.getSelectedItemPosition());
                    mSeletedDate = mSpYear.getSelectedItem().toString() + "-" + monthNumber + "-" + mSpDate.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * The end-month spinner offers all twelve months. mMonthListNumber2 holds 01 to 12 in the same
     * order as the short names from formatMonth.
     */
    private void setMonth2() {
        try {
            DecimalFormat formatter = new DecimalFormat("00");
            List<String> mListItems = new ArrayList<>();
            mMonthListNumber2 = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                String yourFormattedString = formatter.format(i);
                mMonthListNumber2.add(yourFormattedString);
                String strDate = formatMonth((yourFormattedString));
                mListItems.add(strDate);
            }

            ArrayAdapter<String> monthAdap2 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, mListItems);
            monthAdap2.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpMonth2.setAdapter(monthAdap2);


            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 1);
            calendar.add(Calendar.DATE, 8);
            // The MMM pattern gives the same short month name that formatMonth produced for the
            // labels, so the adapter lookup finds it. For example, a date one year and eight days
            // ahead that falls in March selects position 2.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd");

            String mStrToday = sdf.format(calendar.getTime());
            String[] mSplitedMonth = mStrToday.split("-");

            int pos = monthAdap2.getPosition(mSplitedMonth[1]);
            mSpMonth2.setSelection(pos);

            mSpMonth2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String monthNumber2 = mMonthListNumber2.get(mSpMonth2.getSelectedItemPosition());
                    mSeletedEndDate = mSpYear2.getSelectedItem().toString() + "-" + monthNumber2 + "-" + mSpDate2.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Fills the start-year spinner and preselects the year of mDateAfter8days, so setDate must
     * have run first. With only one year, the spinner is disabled.
     */
    private void setYear() {
        try {
            ArrayAdapter<String> yearAdap = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, mYearList);
            yearAdap.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpYear.setAdapter(yearAdap);
            String[] mStrSplited = mDateAfter8days.split("-");

            int position = yearAdap.getPosition(mStrSplited[0]);
            mSpYear.setSelection(position);

            if (mYearList.size() == 1) {
                mSpYear.setEnabled(false);
                mSpYear.setClickable(false);
            }
            mSpYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    try {
                        String monthNumber = mMonthListNumber.get(mSpMonth.getSelectedItemPosition());
                        // ArrayAdapter item ids equal positions, so the start date is rebuilt here
                        // only when neither the day spinner nor the year spinner is at position 0.
                        long date = mSpDate.getSelectedItemId();
                        long year = mSpYear.getSelectedItemId();
                        if (date > 0 && year > 0) {
                            mSeletedDate = mSpYear.getSelectedItem().toString() + "-" + monthNumber + "-" + mSpDate.getSelectedItem().toString();
                        }
                    } catch (NullPointerException npe) {
                        System.out.println(npe.getLocalizedMessage());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {

        }

    }

    /**
     * Offers end years from the year of today plus one year, one month and eight days up to 2099,
     * inclusive. No selection is set, so the earliest year is the default.
     */
    private void setYear2() {

        try {
            mYearList2 = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 1);
            calendar.add(Calendar.MONTH, +1);
            calendar.add(Calendar.DATE, 8);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String mStrToday = sdf.format(calendar.getTime());
            String[] mStrSplited = mStrToday.split("-");
            int mTodayYEar = Integer.parseInt(mStrSplited[0]);
            int mLast100Years = 2099;

            for (int i = mTodayYEar; i <= mLast100Years; i++) {
                mYearList2.add("" + i);
            }
            ArrayAdapter<String> yearAdap2 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, mYearList2);
            yearAdap2.setDropDownViewResource(R.layout.spinner_dropdown);

            mSpYear2.setAdapter(yearAdap2);

            mSpYear2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    // Rebuilds the end date from the end spinners. The end day is always the
                    // locked copy of the start day.
                    String monthNumber2 = mMonthListNumber2.get(mSpMonth2.getSelectedItemPosition());
                    mSeletedEndDate = mSpYear2.getSelectedItem().toString() + "-" + monthNumber2 + "-" + mSpDate2.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {

        }

    }


    /**
     * Turns a two-digit month number into its short name in the default locale, so "03" becomes
     * "Mar" in English. A value that cannot be parsed returns "".
     */
    public String formatMonth(String mDate) {
        String inputPattern = "MM";
        String outputPattern = "MMM";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = "";

        try {
            date = inputFormat.parse(mDate);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Opens a non-cancelable dialog listing the cached schemes by name. Only submit or close
     * dismisses it, and a new dialog is built on every call.
     */
    private void showSchemesDailog() {

        Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.change_scheme);

        Spinner mSchemeSpinner = dialog.findViewById(R.id.scheme);
        Button submitButton = dialog.findViewById(R.id.submit_btn);

        ArrayList<String> mListItems = new ArrayList<>();
        for (int i = 0; i < mSchemeList.size(); i++) {
            JSONObject mJsonObjectIdname = mSchemeList.get(i);
            mListItems.add(mJsonObjectIdname.optString("name"));
        }

        ArrayAdapter<String> mSchemesAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_dropdown, mListItems);
        mSchemesAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        mSchemeSpinner.setAdapter(mSchemesAdapter);

        mSchemeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View SchemeSpinner, int position, long id) {

                // The spinner and mSchemeList share positions, so the selected position picks the
                // matching scheme object. Only its name is kept until submit.
                int selectedPosition = mSchemeSpinner.getSelectedItemPosition();
                JSONObject mJsonObjectIdname = mSchemeList.get(selectedPosition);
                mcardview_top_name_color = mJsonObjectIdname.optString("name");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On submit with a name chosen, the header shows the new scheme. Its name and
                // scheme id are written into mOldJsonObject, so orders built afterwards use the
                // new scheme.
                if (!mcardview_top_name_color.equals("")) {
                    mTvcardview_top_name_color.setText(mcardview_top_name_color);
                    try {
                        mOldJsonObject.put("schemeName", mcardview_top_name_color).put("schid", Utils.getSchemeIdFromAll(mSchemeList.get(mSchemeSpinner.getSelectedItemPosition())));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                dialog.dismiss();
            }
        });

        View closeButton = dialog.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
        // The window size is set after show(), making the dialog full width and as tall as its
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * The Growth option is always hidden. A growth-type transaction hides the whole choice and
     * fixes the code at G. Any other type shows only the two dividend options, and mSchemeType
     * stays empty until the user picks one.
     */
    private void setInvestmentType() {
        RadioButton mGrowth = (RadioButton) mRadioGroupSchemeType.findViewById(R.id.rGrowth);
        RadioButton mDividendPayout = (RadioButton) mRadioGroupSchemeType.findViewById(R.id.rDividendPayout);
        RadioButton mDividendReinvestment = (RadioButton) mRadioGroupSchemeType.findViewById(R.id.rDividendReinvestment);
        mGrowth.setVisibility(View.GONE);
        mDividendPayout.setVisibility(View.GONE);
        mDividendReinvestment.setVisibility(View.GONE);

        if (tranJsonObject.optString("investmentType").equalsIgnoreCase("G")) {
            mRadioGroupSchemeType.setVisibility(View.GONE);
            mTvLavelSchemeType.setVisibility(View.GONE);
            mSchemeType = "G";
        } else {
            mRadioGroupSchemeType.setVisibility(View.VISIBLE);
            mTvLavelSchemeType.setVisibility(View.VISIBLE);
            mDividendPayout.setVisibility(View.VISIBLE);
            mDividendReinvestment.setVisibility(View.VISIBLE);
        }
    }
}
