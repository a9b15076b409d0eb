/*
 * Runs the systematic transfer order screen for one holding. It reads the holding and transaction
 * settings from the fragment arguments, then starts parallel GET requests for the folio balance,
 * the target scheme groups, and the allowed frequencies and days; for brokers it also loads the
 * ARN list. Picking a target group loads the investment types that group allows, and picking a
 * type resolves the target scheme id, name and limits. Spinner listeners and the popup picker
 * write start and end dates into shared string fields, and checkValidation reads those fields when
 * the slider, the swipe button or the transact button fires. If validation passes, one of three
 * builders posts a JSON order chosen by the exchange code derived from session flags; a
 * duplicate-order reply resends through a confirmation dialog, and each successful response except
 * the ARN lookup is logged to the api database.
 */
package lorvabex.client.fragments.transection.additional.common;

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
import lorvabex.utils.customView.CustomDialog;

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
 * Implements View.OnClickListener so the edit link, the start-date label and the transact button
 * all go through onClick. Views and the shared date, scheme and ARN state live in fields because
 * network callbacks, spinner listeners and checkValidation each read and write them at different
 * times instead of passing values along.
 */
@SuppressWarnings({"unchecked", "CanBeFinal"})
public class FragStpNseBseMfu extends Fragment implements View.OnClickListener {

    // Assigned only in onAttach when the host is a ClientActivity. onCreateView, the order
    // builders and most loaders use it without a null check, so the fragment must be attached to
    // that activity before its view is created.
    private ClientActivity mActivity;
    private AppSession mSession;
    private AppApplication mAppplication;
    private SwipeButton btnTransact;
    private CheckBox cbFirstPayment;
    private TextView mTvErrorMessage;
    // Holds the most recently created Volley queue. Each request method replaces it with a
    // brand-new queue instead of reusing one, and getArnList uses a local queue instead.
    private RequestQueue requestQueue;
    private SlideToActView slideToPay;
    private EditText mEtAmount, mEtInstalments;
    // tranJsonObject is parsed from the tranJsonObject argument. It provides minAmount and
    // maxAmount, plus the optional sipDates array that setDate turns into start-day choices.
    private JSONObject mBseObject, tranJsonObject;
    // The pattern has several grouping separators, but DecimalFormat uses only the last interval,
    // so values group by thousands with exactly two decimals. For example, 1234567.5 formats as
    // 1,234,567.50, and 0.5 formats as .50 because # allows no leading zero.
    private DecimalFormat myFormatter = new DecimalFormat("##,##,###.00");
    private ApiDataBase db;

    // Seeded from tranJsonObject in onCreateView and overwritten with the target scheme's limits
    // in getTargetSchemeDetails. optLong yields 0 when a key is missing.
    private long mMinAmount = 0, mMaxAmount = 0;
    private Calendar mCalendar;
    // Shared selection state kept as plain strings. mSeletedDate and mSeletedEndDate hold
    // yyyy-MM-dd values built by the spinner listeners or copied from the popup picker, and an
    // empty start date fails parsing in checkValidation. mEndDateOptionType is instalment,
    // end_date or untill_cancel. mSchemeType becomes G, DP or DR once a type radio is checked.
    // mTargetSchemeId and mTargetScheme stay empty until a target lookup succeeds.
    private String
            mSeletedDate = "",
            mSeletedEndDate = "",
            mSelectedMandateId = "",
            mcardview_top_name_color = "",
            mSchemeType = "",
            mTransectionType = "",
            mEndDateOptionType = "instalment",
            mTargetGroupSchemeId = "",
            mTargetSchemeId = "",
            mTargetScheme = "",
            mDateAfter8days = "";

    // Labels and values for the two balance buckets that getBalance fills. purchase_cost and
    // market_value show the holding's own values from the arguments.
    private TextView
            tvShortTerm,
            tvLongTerm,
            mtvShortTermUnit,
            mTvLongTermAmount,
            mtvLongTermUnit,
            mTvShortTermAmount,
            purchase_cost,
            market_value,
            mTvcardview_top_name_color;

    //Dropdown
    private LinearLayout mLlDatePicker, mLinerHalfPart, mLinerSipEndDate, mLlDropDownDate, mLlArn;
    // Spinners ending in 2 build the end date and the others build the start date. mSpDate2 shares
    // the start-day adapter and is disabled, so the end day of the month follows the start day.
    private Spinner mSpDate, mSpMonth, mSpYear, mSpDate2, mSpMonth2, mSpYear2, mSpFrequency, mGroupSchemeSpinner, mSpArn;
    private TextView mTvPopDate, mTvLavelSchemeType;
    private CheckBox mCheckBoxUntill;
    // The holding being transferred from, parsed from the oldObject argument. The scheme dialog
    // can replace its scheme name and id, and the order builders read folio, IIN, UCC and MFU
    // fields from it.
    private JSONObject mOldJsonObject;
    // mSchemeList caches the fund's schemes after the first fetch, so later edit taps reopen the
    // dialog without a request. mGroupSchemeList backs the target spinner and is offset by one
    // because of the spinner's placeholder entry.
    private ArrayList<JSONObject> mSchemeList;
    private ArrayList<JSONObject> mGroupSchemeList;
    // mMonthListNumber and mMonthListNumber2 hold two-digit month numbers at the same index as the
    // names shown in mSpMonth and mSpMonth2. A selected position therefore converts directly to
    // the number used in a date string.
    private ArrayList<String> mYearList, mFrequencyList, mDasyList, mMonthListNumber, mMonthListNumber2, mYearList2;

    // The scheme type group stays hidden until getInvestmentType finds allowed types. The end-date
    // option group is shown only when the exchange code is 2.
    private RadioGroup mRadioGroupSchemeType, mRadioGroupEndDateOptionsForBse;
    private LinearLayout mLlEndDateOptionsForBSe, mLlInstalmentBox;

    // The start date chosen in the popup picker, in yyyy-MM-dd form. It is used instead of the
    // dropdown date while the frequency is daily or weekly.
    private String mPopUpStartDate = "";
    // True while the selected frequency is daily or weekly. checkValidation then copies
    // mPopUpStartDate into mSeletedDate, and placeSTP takes its until-cancelled month and day from
    // it.
    private boolean mHasShowPopDatePicker = false;

    // Filled only by the ARN list response, so it is null for non-broker logins and until that
    // response arrives. Spinner position p maps to entry p-1 because setArnList inserts a
    // placeholder at position 0.
    private List<JSONObject> mJsonARNList;

    // Records one request and response pair, tagged with this screen's label, a timestamp and the
    // endpoint constant, through the api log DAO.
    private void insertApiData(String originalUrl, String originalRequestData, String originalResponseData, String time, String methodName) {
        final ApiDataModel apiDataModel = new ApiDataModel(originalUrl, originalRequestData, originalResponseData, "STP Screen", time, methodName);
        // The insert runs on the disk IO executor, which keeps the database write off the main
        // thread where Volley delivers responses.
        AppExecutors.getInstance().diskIO().execute(() -> db.apiDao().insertApiData(apiDataModel));
    }

    // Each time the fragment resumes, reports its simple class name as the current analytics
    // screen, but only when attached to a ClientActivity.
    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            FirebaseAnalytics.getInstance(mActivity).setCurrentScreen(mActivity, this.getClass().getSimpleName(), null);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Caches the host activity, the session singleton and the application object. None of them
        // are set if the context is not a ClientActivity, and later code depends on all three.
        super.onAttach(context);
        if (context instanceof ClientActivity) {
            mActivity = (ClientActivity) context;
            mSession = AppSession.getInstance(mActivity);
            mAppplication = (AppApplication) mActivity.getApplication();
        }
    }

    //Setup Tool Bar
    private void setUpToolBar() {
        // Looks up the toolbar child fragment declared in the layout and sets the STP title. If
        // the child is not present, the toolbar is left as it is.
        ToolbarFragment toolbarFragment = (ToolbarFragment) getChildFragmentManager().findFragmentById(R.id.frag_toolBar);
        if (toolbarFragment != null) {
            toolbarFragment.setUpToolBar(getResources().getString(R.string.txt_STP), true, false, false, false, false, false, false);
        }
    }

    // Inflates the form, wires its views and listeners, adapts the controls to the exchange in
    // use, and starts the loaders that fill the balance, target schemes and date choices. The
    // loaders run in parallel, each with its own progress dialog, so fields like mFrequencyList
    // and mGroupSchemeList fill in whatever order the responses arrive.
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_additional_stp, container, false);
        // Needs mActivity from onAttach, so the view cannot be created before the fragment is
        // attached to its ClientActivity.
        db = ApiDataBase.getInstance(mActivity.getApplicationContext());
        setUpToolBar();
        mActivity.setMainVisibility(this, null);
        mSpArn = v.findViewById(R.id.sp_arn);
        mLlArn = v.findViewById(R.id.llArn);
        // The ARN row starts hidden. getArnList shows it only when the broker's lookup returns
        // more than one ARN.
        mLlArn.setVisibility(View.GONE);
        if (mSession.getLoginType().equals("broker")) {
            getArnList();
        }
        slideToPay = v.findViewById(R.id.slide_transaction);
        TextView userName = v.findViewById(R.id.user_name);
        tvShortTerm = v.findViewById(R.id.tvShortTerm);
        tvLongTerm = v.findViewById(R.id.tvLongTerm);
        mTvcardview_top_name_color = v.findViewById(R.id.cardview_top_name_color);

        mLlDropDownDate = v.findViewById(R.id.llDropDownDate);
        mLlDatePicker = v.findViewById(R.id.llDatePicker);
        mTvPopDate = v.findViewById(R.id.tvSetDate);

        //Bse
        mLlEndDateOptionsForBSe = v.findViewById(R.id.llEndDateOptions);
        mLlInstalmentBox = v.findViewById(R.id.llInstalmentBox);
        mEtInstalments = v.findViewById(R.id.etInstalments);
        purchase_cost = v.findViewById(R.id.purchase_cost);
        market_value = v.findViewById(R.id.market_value);
        purchase_cost = v.findViewById(R.id.purchase_cost);
        market_value = v.findViewById(R.id.market_value);
        mEtAmount = v.findViewById(R.id.et_amount);
        mtvShortTermUnit = v.findViewById(R.id.tvUnit);
        mTvShortTermAmount = v.findViewById(R.id.tvAmount);

        mtvLongTermUnit = v.findViewById(R.id.tvUnit2);
        mTvLongTermAmount = v.findViewById(R.id.tvAmount2);

        mSpFrequency = v.findViewById(R.id.select_frequently);
        mCheckBoxUntill = v.findViewById(R.id.cbUntill);
        cbFirstPayment  = v.findViewById(R.id.cbFirstPayment);
        mLinerSipEndDate = v.findViewById(R.id.linerSipEndDate);
        mLinerSipEndDate.setVisibility(View.GONE);
        mGroupSchemeSpinner = v.findViewById(R.id.scheme);
        mRadioGroupSchemeType = v.findViewById(R.id.rgSchemeType);
        mRadioGroupEndDateOptionsForBse = v.findViewById(R.id.rgDurationOptions);
        mTvLavelSchemeType = v.findViewById(R.id.tvLavelSchemeType);
        mRadioGroupSchemeType.setVisibility(View.GONE);
        mTvLavelSchemeType.setVisibility(View.GONE);

        //Bse
        mLinerHalfPart = v.findViewById(R.id.linerHalfDesign);
        mLinerHalfPart.setVisibility(View.GONE);

        mTvErrorMessage = v.findViewById(R.id.tvErrorMessage);

        //Dropdown
        mSpDate = v.findViewById(R.id.sp_date);
        mSpMonth = v.findViewById(R.id.sp_month);
        mSpYear = v.findViewById(R.id.sp_year);
        mSpDate2 = v.findViewById(R.id.sp_date2);
        mSpMonth2 = v.findViewById(R.id.sp_month2);
        mSpYear2 = v.findViewById(R.id.sp_year2);

        mSchemeList = new ArrayList<>();
        mFrequencyList = new ArrayList<>();
        mDasyList = new ArrayList<>();
        mGroupSchemeList = new ArrayList<>();

        // Works out the exchange code in use. With several exchanges, the app-wide
        // AppApplication.sExchangeType is used as is. Otherwise the first opted exchange wins in
        // NSE, BSE, MFU order, giving 1, 2 or 3; with NSE and BSE both opted but multi-exchange
        // off, the result is 1. The same chain recurs in checkValidation and the loaders, so they
        // agree while the session flags stay unchanged.
        String  mSchemeExchangeType ;
        if (mSession.getHasMultiExchange()) {
            mSchemeExchangeType = AppApplication.sExchangeType;
        } else if (mSession.getHasNseOpted()) {
            mSchemeExchangeType = "1";
        } else if (mSession.getHasBseOpted()) {
            mSchemeExchangeType = "2";
        } else if (mSession.getHasMfuOpted()) {
            mSchemeExchangeType = "3";
        } else {
            mSchemeExchangeType = "";
        }

        // NSE (1) and MFU (3) get an until-cancelled checkbox and a visible end-date row. BSE (2)
        // gets a first-payment checkbox and the three-way end-date option group instead. An empty
        // code changes none of these views and keeps the layout defaults.
        if (mSchemeExchangeType.equals("1")) {
            cbFirstPayment.setVisibility(View.GONE);
            mLlEndDateOptionsForBSe.setVisibility(View.GONE);
            mCheckBoxUntill.setVisibility(View.VISIBLE);
            mLlInstalmentBox.setVisibility(View.GONE);
            mLinerSipEndDate.setVisibility(View.VISIBLE);
        } else if (mSchemeExchangeType.equals("2")) {
            mCheckBoxUntill.setVisibility(View.GONE);
            cbFirstPayment.setVisibility(View.VISIBLE);
            mLlEndDateOptionsForBSe.setVisibility(View.VISIBLE);
        } else if (mSchemeExchangeType.equals("3")) {
            cbFirstPayment.setVisibility(View.GONE);
            mLlEndDateOptionsForBSe.setVisibility(View.GONE);
            mCheckBoxUntill.setVisibility(View.VISIBLE);
            mLlInstalmentBox.setVisibility(View.GONE);
            mLinerSipEndDate.setVisibility(View.VISIBLE);
        }


        //Get Bundle Data
        Bundle bundle = this.getArguments();
        // All parsing sits in one try block, so a malformed argument skips the rest of the setup,
        // including the three loaders. Without arguments, mOldJsonObject stays null.
        if (bundle != null) {
            try {
                mOldJsonObject = new JSONObject(bundle.getString("oldObject"));
                tranJsonObject = new JSONObject(bundle.getString("tranJsonObject"));
                userName.setText(mOldJsonObject.optString("applicant_name"));
                mTvcardview_top_name_color.setText(mOldJsonObject.optString("schemeName"));
                mTransectionType = bundle.getString("transactionType");

                mMinAmount = tranJsonObject.optLong("minAmount");
                mMaxAmount = tranJsonObject.optLong("maxAmount");

                // The purchase and current values may be at the top level of the holding or under
                // its summary object. Either way the string is parsed to a double and shown with
                // myFormatter.
                if (mOldJsonObject.has("purchaseValue")) {
                    purchase_cost.setText(myFormatter.format(Double.parseDouble(mOldJsonObject.optString("purchaseValue"))));
                } else {
                    purchase_cost.setText(myFormatter.format(Double.parseDouble(mOldJsonObject.optJSONObject("summary").optString("purchaseValue"))));
                }

                if (mOldJsonObject.has("currentValue")) {
                    market_value.setText(myFormatter.format(Double.parseDouble(mOldJsonObject.optString("currentValue"))));
                } else {
                    market_value.setText(myFormatter.format(Double.parseDouble(mOldJsonObject.optJSONObject("summary").optString("currentValue"))));
                }

                // These three requests are fired together: the balance by folio id, then the
                // target scheme groups and the SWP frequencies and days by the holding's scheme
                // id. The getSWPdate response drives all date spinner setup.
                getBalance(mOldJsonObject.optString("folioid"));
                getSchemesGroups(Utils.getSchemeIdFromAll(mOldJsonObject));
                getSWPdate(Utils.getSchemeIdFromAll(mOldJsonObject));


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        // Checking until-cancelled hides the end-date row. placeSTPNse and placeSTPMfu then send
        // an end date in year 2099, built from the start month and day instead of the end
        // spinners.
        mCheckBoxUntill.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mLinerSipEndDate.setVisibility(View.GONE);
            } else {
                mLinerSipEndDate.setVisibility(View.VISIBLE);
            }
        });


        // Each radio maps to the code sent as investmentType and schemeType, and each change
        // starts a new target scheme lookup. clearCheck in the group spinner listener reports -1
        // here when a radio was checked; -1 matches no case, so no lookup runs then.
        mRadioGroupSchemeType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbGrowth:
                    mSchemeType = "G";
                    getTargetSchemeDetails();
                    break;
                case R.id.rbDividend:
                    mSchemeType = "DP";
                    getTargetSchemeDetails();
                    break;
                case R.id.rbReinvestment:
                    mSchemeType = "DR";
                    getTargetSchemeDetails();
                    break;
            }
        });

        // BSE only. The chosen option decides which end field placeSTP sends and which checks
        // checkValidation applies: instalment shows the instalment box, end_date shows the end
        // spinners, and untill_cancel shows neither.
        mRadioGroupEndDateOptionsForBse.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbInstallment:
                    mEndDateOptionType = "instalment";
                    mLlInstalmentBox.setVisibility(View.VISIBLE);
                    mLinerSipEndDate.setVisibility(View.GONE);
                    break;
                case R.id.rbEndDate:
                    mEndDateOptionType = "end_date";
                    mLlInstalmentBox.setVisibility(View.GONE);
                    mLinerSipEndDate.setVisibility(View.VISIBLE);
                    break;
                case R.id.rbUntillChecked:
                    mEndDateOptionType = "untill_cancel";
                    mLlInstalmentBox.setVisibility(View.GONE);
                    mLinerSipEndDate.setVisibility(View.GONE);
                    break;
            }
        });
        v.findViewById(R.id.edit).setOnClickListener(this);
        v.findViewById(R.id.transact_btn).setOnClickListener(this);
        v.findViewById(R.id.tvLavelSelectionDate).setOnClickListener(this);

        btnTransact = v.findViewById(R.id.btn_swipe_transact);
        // The swipe button validates when it activates, and the slide-to-act view validates when
        // its completion animation ends, so any of these controls can submit the order.
        btnTransact.setOnActiveListener(btnTransactOnActiveListener);

        slideToPay.setOnSlideToActAnimationEventListener(new SlideToActView.OnSlideToActAnimationEventListener() {
            @Override
            public void onSlideCompleteAnimationStarted(SlideToActView view, float threshold) {

            }

            @Override
            public void onSlideCompleteAnimationEnded(SlideToActView view) {
                // Validation runs only after the slide animation finishes. Each failing check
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


        return v;

    }

    // The edit link opens the scheme picker and fetches the fund's schemes only the first time.
    // The date label opens the popup picker, and the transact button runs validation.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                // A non-empty cache means getSchemes already succeeded and its response opened the
                // dialog, so later taps reuse the list.
                if (mSchemeList.size() > 0) {
                    showSchemesDailog();
                } else {
                    getSchemes(mOldJsonObject.optString("fundid"));
                }

                break;

            case R.id.tvLavelSelectionDate:
                datePicker();
                break;

            case R.id.transact_btn:
                checkValidation();
                break;
        }
    }

    //Date Picker
    private void datePicker() {
        // The picker opens on the date eight days ahead, which is the earliest start that
        // checkValidation accepts. The selectable range still begins today.
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 8);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                (view1, year, monthOfYear, dayOfMonth) -> {

                    // monthOfYear is zero-based, so it gets one added. Both parts are zero-padded,
                    // keeping mPopUpStartDate in yyyy-MM-dd for parsing while the screen shows
                    // dd-MM-yyyy; day 5 of month index 2 becomes -03-05 and 05-03- respectively.
                    NumberFormat formatter = new DecimalFormat("00");
                    String monthOfYearSt = formatter.format((monthOfYear + 1));
                    String dayOfMonthSt = formatter.format(dayOfMonth);
                    mPopUpStartDate = year + "-" + monthOfYearSt + "-" + dayOfMonthSt;
                    String dateToShow = dayOfMonthSt + "-" + monthOfYearSt + "-" + year;
                    mTvPopDate.setText(dateToShow);

                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
        );

        Calendar cal2 = Calendar.getInstance();
        datePickerDialog.setMinDate(cal2);
        Calendar stop_date = Calendar.getInstance();
        // Calendar is lenient, so setting the day of the month to 90 rolls past the month end. In
        // a non-leap January it lands on 31 March (90 - 31 - 28 = 31), so the max date is a day
        // count from the start of the current month rather than from today.
        stop_date.set(Calendar.DATE, 90);
        datePickerDialog.setMaxDate(stop_date);
        // disable weekends up to the max date
        while (cal2.before(stop_date)) {
            int day = cal2.get(Calendar.DAY_OF_WEEK);
            if (day == Calendar.SUNDAY || day == Calendar.SATURDAY) {
                //add it to disabled days array
                Calendar[] dayDisabled = new Calendar[1];
                dayDisabled[0] = cal2;
                datePickerDialog.setDisabledDays(dayDisabled);
            }
            cal2.add(Calendar.DATE, 1);
        }

        // The dialog is shown through the child fragment manager, which ties it to this fragment's
        // lifecycle.
        datePickerDialog.show(getChildFragmentManager(), "Datepickerdialog");

    }

    //setFrequently
    private void setFrequently() {
        // Binds the frequency list from getSWPdate to its spinner and preselects monthly when
        // present, otherwise the first entry. The whole body sits in a catch-all, so an empty list
        // or a detached activity just leaves the spinner unbound.
        try {
            ArrayAdapter<String> aa = new ArrayAdapter<>(mActivity, R.layout.spinner_dropdown, mFrequencyList);
            aa.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpFrequency.setAdapter(aa);

            for (int i = 0; i < mFrequencyList.size(); i++) {
                // The match ignores case, so Monthly or MONTHLY from the server also preselects.
                if (mFrequencyList.get(i).equalsIgnoreCase("monthly")) {
                    mSpFrequency.setSelection(i);
                    break;
                }
            }
            mSpFrequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                    setSelectedDate();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            // Also called directly, so the date controls match the preselected frequency without
            // waiting for the spinner to report its selection.
            setSelectedDate();
        } catch (Exception ignored) {

        }
    }

    // Switches between the popup picker (daily or weekly) and the day, month and year dropdowns
    // (any other frequency), and records which one is active for checkValidation and placeSTP.
    // With an empty list the position is -1 and get throws; on the direct call from setFrequently,
    // that method's catch absorbs the exception.
    private void setSelectedDate() {
        int selectedMonthPosition = mSpFrequency.getSelectedItemPosition();
        String selectedFrequency = mFrequencyList.get(selectedMonthPosition).toLowerCase();
        if (selectedFrequency.equalsIgnoreCase("daily") || selectedFrequency.equalsIgnoreCase("weekly")) {
            mLlDatePicker.setVisibility(View.VISIBLE);
            mLlDropDownDate.setVisibility(View.GONE);
            mHasShowPopDatePicker = true;
        } else {
            mLlDatePicker.setVisibility(View.GONE);
            mLlDropDownDate.setVisibility(View.VISIBLE);
            mHasShowPopDatePicker = false;
        }
    }

    //Check Validation
    private void checkValidation() {
        // Validates the form in a fixed order and, if every check passes, places the order through
        // the builder for the current exchange. It first derives the start date, the date eight
        // days from today, and, when an end date applies, the whole days between start and end.
        String  mSchemeExchangeType ;
        if (mSession.getHasMultiExchange()) {
            mSchemeExchangeType = AppApplication.sExchangeType;
        } else if (mSession.getHasNseOpted()) {
            mSchemeExchangeType = "1";
        } else if (mSession.getHasBseOpted()) {
            mSchemeExchangeType = "2";
        } else if (mSession.getHasMfuOpted()) {
            mSchemeExchangeType = "3";
        } else {
            mSchemeExchangeType = "";
        }

        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd");

        long diff = 0;
        Date fDate = null;
        Date lDate = null;
        try {
            // For a daily or weekly frequency, the popup date replaces whatever the day, month and
            // year spinners last stored.
            if (mHasShowPopDatePicker) {
                mSeletedDate = mPopUpStartDate;
            }
            // Takes today plus eight days, formats it and parses it back, which drops the time of
            // day so both comparison values are midnight dates.
            Calendar currentDate = Calendar.getInstance();
            currentDate.add(Calendar.DATE, 8);
            mDateAfter8days = simpleDateFormat.format(currentDate.getTime());

            //convert string to Date
            fDate = simpleDateFormat.parse(mDateAfter8days);
            // Parsing an empty or partial date throws ParseException and leaves lDate null, which
            // the start-date check below reports as a missing start date. fDate is parsed first,
            // so it is set whenever lDate is.
            lDate = simpleDateFormat.parse(mSeletedDate);

            Date lDate2 = simpleDateFormat.parse(mSeletedDate);
            // diff stays 0 when no end date applies or mSeletedEndDate is empty. BSE computes it
            // only for the end_date option; the other exchanges compute it only while
            // until-cancelled is unchecked.
            if (mSchemeExchangeType.equals("2")) {
                if (mEndDateOptionType.equalsIgnoreCase("end_date")) {
                    if (!mSeletedEndDate.equals("")) {
                        Date endDate = simpleDateFormat.parse(mSeletedEndDate);
                        diff = endDate.getTime() - lDate2.getTime();
                        // Integer division by 86,400,000 ms per day truncates. Dates exactly 365
                        // days apart give 365 and pass, while 362 days and 23 hours give 362 and
                        // fail the 363-day check.
                        diff = diff / (24 * 60 * 60 * 1000);
                    }
                }
            } else {
                if (!mCheckBoxUntill.isChecked()) {
                    if (!mSeletedEndDate.equals("")) {
                        Date endDate = simpleDateFormat.parse(mSeletedEndDate);
                        diff = endDate.getTime() - lDate2.getTime();
                        diff = diff / (24 * 60 * 60 * 1000);
                    }
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The first failing check wins, in this order: target scheme chosen (position 0 is the
        // placeholder), amount entered, start date present, start at least eight days ahead, BSE
        // instalment count when that option is set, and finally an end date at least 363 days
        // after the start.
        if (mGroupSchemeSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(mActivity, getString(R.string.txt_please_select_target_scheme), Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
        } else if (mEtAmount.getText().toString().equals("")) {
            Toast.makeText(mActivity, getString(R.string.error_empty_amount), Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
        } else if ((mHasShowPopDatePicker && mPopUpStartDate.equals("")) || lDate == null) {
            Toast.makeText(mActivity, getString(R.string.select_stp_start_date), Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
        } else if (lDate.getTime() < fDate.getTime()) {
            slideToPay.resetSlider();
            Toast.makeText(mActivity, R.string.txt_STP_date_will_be_at_least_8_days_ahead_from_today, Toast.LENGTH_SHORT).show();
        } else if (mSchemeExchangeType.equals("2") && mEndDateOptionType.equalsIgnoreCase("instalment") && mEtInstalments.getText().toString().equals("")) {
            slideToPay.resetSlider();
            Toast.makeText(mActivity, R.string.Please_enter_instalment, Toast.LENGTH_SHORT).show();
        } else if (!mSchemeExchangeType.equals("2") && !mCheckBoxUntill.isChecked() && diff < 363) {
            slideToPay.resetSlider();
            Toast.makeText(mActivity, R.string.txt_STP_end_date_will_be_at_least_1_year, Toast.LENGTH_SHORT).show();
        } else if (mSchemeExchangeType.equals("2") && mEndDateOptionType.equalsIgnoreCase("end_date") && diff < 363) {
            slideToPay.resetSlider();
            Toast.makeText(mActivity, R.string.txt_STP_end_date_will_be_at_least_1_year, Toast.LENGTH_SHORT).show();

        } else {

            // Only codes 1, 2 and 3 map to a builder, so an empty code passes validation without
            // sending any order.
            if (mSchemeExchangeType.equals("1")) {
                placeSTPNse(false);
            } else if (mSchemeExchangeType.equals("2")) {
                placeSTP(false);
            } else if (mSchemeExchangeType.equals("3")) {
                placeSTPMfu(false);
            }
        }
    }


    //Swipe Button

    private OnActiveListener btnTransactOnActiveListener = new OnActiveListener() {
        // Runs validation when the swipe completes, then toggles the button back to inactive so it
        // can be swiped again, whether or not the order was accepted.
        @Override
        public void onActive() {
            checkValidation();
            if (btnTransact.isActive()) {
                btnTransact.toggleState();
            }
        }
    };


    // Confirmation shown when the server reports an existing order. The done button resends the
    // same order through the builder named by exchange, with ignoreDuplicate set; the listener
    // acts on no other view.
    private void orderExistsDailog(final String exchange) {
        new CustomDialog(view -> {
            if (view.getId() == R.id.btDone) {
                if (exchange.equals("bse")) {
                    placeSTP(true);
                } else if (exchange.equals("nse")) {
                    placeSTPNse(true);
                } else if (exchange.equals("mfu")) {
                    placeSTPMfu(true);
                }
            }
        }).showDialog(getActivity(), getString(R.string.alert_dialog_order_exist_header_txt), getString(R.string.alert_dialog_order_exist_message_txt), getString(R.string.alert_dialog__order_exist_button1), getString(R.string.alert_dialog__order_exist_button2), true, true);

    }

    // Builds and posts the NSE order from the current form state, then routes the reply: success
    // opens the result screen, a duplicate-order message opens the confirmation dialog, and any
    // other message shows a failure dialog. ignoreDuplicate is true only on the resend from
    // orderExistsDailog.
    private void placeSTPNse(boolean ignoreDuplicate) {
        // Hides the soft keyboard first so it does not cover the progress dialog. This uses the
        // window token of the activity's currently focused view.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }
        //show progressbar
        final ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        // The progress dialog is non-cancelable and is dismissed only by the request listeners or
        // the body-building catch, so the user waits for one of those outcomes.
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // The endpoint is the broker domain and hosting path from the session, followed by the NSE
        // order path constant.
        final String url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_NSE_ORDER;

        final JSONObject objectMain = new JSONObject();
        try {
            final JSONObject paymentDetails = new JSONObject();
            paymentDetails.put("paymentMode", "transfer");

            final JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "investOnline");

            final JSONObject selectedUser = new JSONObject();
            String investorUid;
            String levelNo;
            // A logged-in broker acts for the client held in AppApplication.mJsonObjectClient;
            // anyone else orders with the session's own uid and level. Every request on this
            // screen resolves the investor the same way.
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                investorUid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                investorUid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", investorUid);
            selectedUser.put("levelNo", levelNo);

            objectMain.put("componentForLoader", componentForLoader);
            objectMain.put("selectedUser", selectedUser);
            objectMain.put("investorUid", investorUid);
            objectMain.put("uid", investorUid);

            // Carries the investment type chosen in the radio group (G, DP or DR), or an empty
            // string if none was checked.
            objectMain.put("schemeType", mSchemeType);
            objectMain.put("iinNo", mOldJsonObject.optString("iinNo"));
            objectMain.put("subType", "STP");
            objectMain.put("type", "sell");
            objectMain.put("paymentMode", "transfer");

            objectMain.put("paymentAdded", "true");
            objectMain.put("amount", mEtAmount.getText().toString().trim());

            // A broker with exactly one ARN sends it directly. With several, the spinner position
            // minus one indexes mJsonARNList, and the placeholder at position 0 sends an empty
            // arnid; for example, three ARNs with position 2 selected send the second ARN's id.
            if (mSession.getLoginType().equals("broker")) {
                if (mJsonARNList.size() == 1) {
                    objectMain.put("arnid", mJsonARNList.get(0).optString("arnid"));
                } else {
                    int selectedArnIndex = mSpArn.getSelectedItemPosition();
                    if (selectedArnIndex == 0) {
                        objectMain.put("arnid", "");
                    } else {
                        objectMain.put("arnid", mJsonARNList.get(selectedArnIndex - 1).optString("arnid"));
                    }
                }
            }

            final JSONObject item = new JSONObject();
            item.put("schemeName", mOldJsonObject.optString("schemeName"));
            item.put("folioNo", mOldJsonObject.optString("folioNo"));
            item.put("folioid", mOldJsonObject.optString("folioid"));

            String schemeId;
            schemeId = Utils.getSchemeIdFromAll(mOldJsonObject);
            item.put("IIN", mOldJsonObject.optString("iinNo"));
            item.put("schid", schemeId);
            item.put("amount", mEtAmount.getText().toString().trim());
            // The trimmed amount is sent both as amount and as installmentAmount.
            item.put("installmentAmount", mEtAmount.getText().toString().trim());

            // Sends the frequency label from getSWPdate in lower case, so Monthly becomes monthly.
            int selectedPosition = mSpFrequency.getSelectedItemPosition();
            String selectedMonth = mFrequencyList.get(selectedPosition);
            item.put("frequency", selectedMonth.toLowerCase());

            item.put("startDate", mSeletedDate);
            // Until-cancelled uses year 2099 with the start month and day from the dropdowns.
            // Otherwise the end date is rebuilt from the end spinners at send time and written
            // back to mSeletedEndDate so the field matches what is sent.
            if (mCheckBoxUntill.isChecked()) {
                String endMonthValue = mMonthListNumber.get(mSpMonth.getSelectedItemPosition());
                String endRegDate = "2099" + "-" + endMonthValue + "-" + mSpDate.getSelectedItem().toString();
                item.put("endDate", endRegDate);
            } else {
                String endMonthValue = mMonthListNumber2.get(mSpMonth2.getSelectedItemPosition());
                mSeletedEndDate = mSpYear2.getSelectedItem().toString() + "-" + endMonthValue + "-" + mSpDate2.getSelectedItem().toString();
                item.put("endDate", mSeletedEndDate);
            }
            item.put("untilCancelled", mCheckBoxUntill.isChecked() ? "Y" : "N");

            item.put("targetSchemeid", mTargetSchemeId);
            item.put("targetSchemeName", mTargetScheme);

            item.put("investmentType", mSchemeType);

            objectMain.put("item", item);
            objectMain.put("paymentDetails", paymentDetails);
            // Added only on the resend after the duplicate-order dialog; a first attempt omits the
            // key.
            if (ignoreDuplicate) {
                objectMain.put("ignoreDuplicate", "N");
            }


        } catch (Exception e) {
            e.printStackTrace();
            mBar.dismiss();
            Toast.makeText(mActivity, "Failed", Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
            return;
        }

        // Each successful HTTP response is logged first, then the progress dialog closes. The JSON
        // status field, not the HTTP code, decides whether the order succeeded.
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, objectMain, response -> {
            insertApiData(url, objectMain.toString(), response.toString(), TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.PLACE_NSE_ORDER);
            if (mBar != null) mBar.dismiss();
            try {
                AppApplication application = (AppApplication) mActivity.getApplication();

                String message = "";

                // Status 0 passes the result object as a string to screen 38 of the host activity.
                if (response.optInt("status") == 0) {
                    JSONObject resultObject = response.optJSONObject("result");

                    Bundle pass = new Bundle();
                    pass.putString("resultObject", resultObject.toString());
                    mActivity.displayViewOther(38, pass);

                } else {
                    message = response.optString("message");
                    // Matched by substring on the server message; any other text goes to the
                    // generic failure dialog.
                    if (message.contains("order already exists")) {
                        orderExistsDailog("nse");
                    } else {
                        application.showCommonDailog(getActivity(), "Failed", message, "message");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // An error with a body is parsed as JSON and its error field is toasted, while an
                // unparseable body is only logged. Without a body, only a NoConnectionError gives
                // feedback; a timeout, for example, just closes the dialog.
                if (mBar != null) mBar.dismiss();
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject json = new JSONObject(volleyError.getMessage());
                        Toast.makeText(mActivity, json.optString("error"), Toast.LENGTH_LONG).show();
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
                // Session credentials go in a cookie built from the server token and its id.
                // Referer is the API base URL with every api/ segment removed.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };

        //request handler
        request.setRetryPolicy(new RetryPolicy() {

            @Override
            public int getCurrentTimeout() {
                // Each attempt may take up to 50,000 ms. retry rethrows every error at once, so
                // Volley makes no second attempt; for a 401 it first posts the session-expired
                // dialog to the UI thread.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).
                            showCommonDailog(mActivity,
                                    getString(R.string.txt_session_expired),
                                    getString(R.string.txt_please_login_again_for_continue),
                                    "sessionExpired"));
                }
                throw error;
            }
        });
        // A new queue is created and started for this single request and stored in requestQueue.
        requestQueue = Volley.newRequestQueue(mActivity);
        requestQueue.add(request);
    }

    // MFU version of the order. It uses the same flow and reply handling as placeSTPNse, but the
    // body names the buyMfu component and adds the holding's MFU id, CAN number and a folio
    // source, and the item carries no IIN.
    private void placeSTPMfu(boolean ignoreDuplicate) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }
        //show progressbar
        final ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final String url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_ORDER_MFU;

        final JSONObject objectMain = new JSONObject();
        try {

            final JSONObject paymentDetails = new JSONObject();
            paymentDetails.put("paymentMode", "transfer");

            final JSONObject selectedUser = new JSONObject();
            final JSONObject componentForLoader = new JSONObject();
            String investorUid;
            String levelNo;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                investorUid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                investorUid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }
            componentForLoader.put("componentName", "buyMfu");

            selectedUser.put("uid", investorUid);
            selectedUser.put("levelNo", levelNo);

            objectMain.put("componentForLoader", componentForLoader);
            objectMain.put("selectedUser", selectedUser);
            objectMain.put("investorUid", investorUid);
            objectMain.put("uid", investorUid);

            objectMain.put("schemeType", mSchemeType);
            objectMain.put("iinNo", mOldJsonObject.optString("iinNo"));
            objectMain.put("subType", "STP");
            objectMain.put("type", "sell");

            objectMain.put("paymentMode", "transfer");

            objectMain.put("paymentAdded", "true");
            objectMain.put("amount", mEtAmount.getText().toString().trim());
            // can comes from the holding's canNumber key; a missing key becomes an empty string
            // through optString.
            objectMain.put("mfuid", mOldJsonObject.optString("mfuid"));
            objectMain.put("can", mOldJsonObject.optString("canNumber"));
            objectMain.put("source", "folio");

            if (mSession.getLoginType().equals("broker")) {
                if (mJsonARNList.size() == 1) {
                    objectMain.put("arnid", mJsonARNList.get(0).optString("arnid"));
                } else {
                    int selectedArnIndex = mSpArn.getSelectedItemPosition();
                    if (selectedArnIndex == 0) {
                        objectMain.put("arnid", "");
                    } else {
                        objectMain.put("arnid", mJsonARNList.get(selectedArnIndex - 1).optString("arnid"));
                    }
                }
            }

            final JSONObject item = new JSONObject();
            item.put("schemeName", mOldJsonObject.optString("schemeName"));
            item.put("folioNo", mOldJsonObject.optString("folioNo"));
            item.put("folioid", mOldJsonObject.optString("folioid"));

            String schemeId;
            schemeId = Utils.getSchemeIdFromAll(mOldJsonObject);
            item.put("schid", schemeId);
            item.put("amount", mEtAmount.getText().toString().trim());
            item.put("installmentAmount", mEtAmount.getText().toString().trim());

            int selectedPosition = mSpFrequency.getSelectedItemPosition();
            String selectedMonth = mFrequencyList.get(selectedPosition);
            item.put("frequency", selectedMonth.toLowerCase());

            item.put("startDate", mSeletedDate);
            if (mCheckBoxUntill.isChecked()) {
                String endMonthValue = mMonthListNumber.get(mSpMonth.getSelectedItemPosition());
                String endRegDate = "2099" + "-" + endMonthValue + "-" + mSpDate.getSelectedItem().toString();
                item.put("endDate", endRegDate);
            } else {
                String endMonthValue = mMonthListNumber2.get(mSpMonth2.getSelectedItemPosition());
                mSeletedEndDate = mSpYear2.getSelectedItem().toString() + "-" + endMonthValue + "-" + mSpDate2.getSelectedItem().toString();
                item.put("endDate", mSeletedEndDate);
            }
            item.put("untilCancelled", mCheckBoxUntill.isChecked() ? "Y" : "N");

            item.put("targetSchemeid", mTargetSchemeId);
            item.put("targetSchemeName", mTargetScheme);

            item.put("investmentType", mSchemeType);

            objectMain.put("item", item);
            objectMain.put("paymentDetails", paymentDetails);
            if (ignoreDuplicate) {
                objectMain.put("ignoreDuplicate", "N");
            }

        } catch (Exception e) {
            e.printStackTrace();
            mBar.dismiss();
            Toast.makeText(mActivity, "Failed", Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
            return;
        }

        // Reply handling mirrors the NSE path, but passes mfu to the duplicate dialog, so the
        // resend calls this method again.
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, objectMain, response -> {
            insertApiData(url, objectMain.toString(), response.toString(), TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.PLACE_ORDER_MFU);
            if (mBar != null) mBar.dismiss();
            try {
                AppApplication application = (AppApplication) mActivity.getApplication();

                String message = "";

                if (response.optInt("status") == 0) {
                    JSONObject resultObject = response.optJSONObject("result");

                    Bundle pass = new Bundle();
                    pass.putString("resultObject", resultObject.toString());
                    mActivity.displayViewOther(38, pass);

                } else {
                    message = response.optString("message");
                    if (message.contains("order already exists")) {
                        orderExistsDailog("mfu");
                    } else {
                        application.showCommonDailog(getActivity(), "Failed", message, "message");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (mBar != null) mBar.dismiss();
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject json = new JSONObject(volleyError.getMessage());
                        Toast.makeText(mActivity, json.optString("error"), Toast.LENGTH_LONG).show();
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
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };

        //request handler
        request.setRetryPolicy(new RetryPolicy() {

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        requestQueue = Volley.newRequestQueue(mActivity);
        requestQueue.add(request);
    }


    // BSE order. The body is flat, keyed by UCC, source and target scheme ids, folio, amount and
    // start date, and the end condition follows mEndDateOptionType. Reply handling matches the
    // other builders, with bse passed to the duplicate dialog.
    private void placeSTP(boolean ignoreDuplicate) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }
        //show progressbar
        final ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final String url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_STP;

        final JSONObject objectMain = new JSONObject();
        try {
            final JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "bseNewInvestment");


            final JSONObject selectedUser = new JSONObject();
            String investorUid;
            String levelNo;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                investorUid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                investorUid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", investorUid);
            selectedUser.put("levelNo", levelNo);

            // fromSchemeId is the holding's scheme, which may have been changed in the scheme
            // dialog. toSchemeId is the target resolved by getTargetSchemeDetails and stays empty
            // until that lookup succeeds.
            objectMain.put("uccNumber", mOldJsonObject.optString("uccNumber"));
            objectMain.put("fromSchemeId", Utils.getSchemeIdFromAll(mOldJsonObject));
            objectMain.put("toSchemeId", mTargetSchemeId);
            objectMain.put("folioNo", mOldJsonObject.optString("folioNo"));
            objectMain.put("folioid", mOldJsonObject.optString("folioid"));
            objectMain.put("amount", mEtAmount.getText().toString().trim());
            objectMain.put("startDate", mSeletedDate);

            if (mSession.getLoginType().equals("broker")) {
                if (mJsonARNList.size() == 1) {
                    objectMain.put("arnid", mJsonARNList.get(0).optString("arnid"));
                } else {
                    int selectedArnIndex = mSpArn.getSelectedItemPosition();
                    if (selectedArnIndex == 0) {
                        objectMain.put("arnid", "");
                    } else {
                        objectMain.put("arnid", mJsonARNList.get(selectedArnIndex - 1).optString("arnid"));
                    }
                }
            }
            // instalment sends the typed count and no end date, untill_cancel sends an end date in
            // 2099, and end_date rebuilds the end date from the end spinners.
            if (mEndDateOptionType.equalsIgnoreCase("instalment")) {
                objectMain.put("noOfInstallment", mEtInstalments.getText().toString().trim());
            } else if (mEndDateOptionType.equalsIgnoreCase("untill_cancel")) {
                try {
                    // With the popup picker active, month and day come from its yyyy-MM-dd string,
                    // so a popup value ending in -03-05 gives 2099-03-05.
                    if (mHasShowPopDatePicker && !mPopUpStartDate.equals("")) {
                        String[] parts3 = mPopUpStartDate.split("-");
                        String endRegDate = "2099" + "-" + parts3[1] + "-" + parts3[2];
                        objectMain.put("endDate", endRegDate);
                    } else {
                        String endMonthValue = mMonthListNumber.get(mSpMonth.getSelectedItemPosition());
                        String endRegDate = "2099" + "-" + endMonthValue + "-" + mSpDate.getSelectedItem().toString();
                        objectMain.put("endDate", endRegDate);
                    }
                } catch (Exception e) {
                    // Any failure in this branch, such as an empty month list, falls back to the
                    // last day of 2099 instead of aborting the order.
                    objectMain.put("endDate", "2099-12-31");
                }
            } else {
                String endMonthValue = mMonthListNumber2.get(mSpMonth2.getSelectedItemPosition());
                mSeletedEndDate = mSpYear2.getSelectedItem().toString() + "-" + endMonthValue + "-" + mSpDate2.getSelectedItem().toString();
                objectMain.put("endDate", mSeletedEndDate);
            }

            int selectedPosition = mSpFrequency.getSelectedItemPosition();
            String selectedMonth = mFrequencyList.get(selectedPosition);
            // Unlike the NSE and MFU builders, this sends the frequency label as displayed,
            // without lower-casing.
            objectMain.put("frequencyType", selectedMonth);

            objectMain.put("componentForLoader", componentForLoader);
            objectMain.put("selectedUser", selectedUser);
            objectMain.put("investorUid", investorUid);

            objectMain.put("arnid", "");

            // Sends Y when the first-payment checkbox, shown only for BSE, is checked, otherwise
            // N.
            objectMain.put("firstOrderToday", cbFirstPayment.isChecked() ? "Y" : "N");
            if (ignoreDuplicate) {
                objectMain.put("ignoreDuplicate", "N");
            }

        } catch (Exception e) {
            e.printStackTrace();
            mBar.dismiss();
            Toast.makeText(mActivity, "Failed", Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
            return;
        }

        // The response is logged under the PLACE_STP constant before any status handling.
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, objectMain, response -> {
            insertApiData(url, objectMain.toString(), response.toString(), TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.PLACE_STP);
            if (mBar != null) mBar.dismiss();
            try {
                AppApplication application = (AppApplication) mActivity.getApplication();
                String message = "";

                if (response.optInt("status") == 0) {
                    JSONObject resultObject = response.optJSONObject("result");

                    Bundle pass = new Bundle();
                    pass.putString("resultObject", resultObject.toString());
                    mActivity.displayViewOther(38, pass);

                } else {
                    message = response.optString("message");
                    if (message.contains("order already exists")) {
                        orderExistsDailog("bse");
                    } else {
                        application.showCommonDailog(getActivity(), "Failed", message, "message");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (mBar != null) mBar.dismiss();
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject json = new JSONObject(volleyError.getMessage());
                        Toast.makeText(mActivity, json.optString("error"), Toast.LENGTH_LONG).show();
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
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };

        //request handler
        request.setRetryPolicy(new RetryPolicy() {

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        requestQueue = Volley.newRequestQueue(mActivity);
        requestQueue.add(request);

    }

    // Fetches the broker's ARNs for the current exchange and investor, and shows the selection row
    // only when there is more than one. Unlike the other loaders, this response is not written to
    // the api log.
    private void getArnList() {


        String url = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String investorUid;
            String levelNo;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                investorUid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                investorUid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", investorUid);
            selectedUser.put("levelNo", levelNo);

            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "investOnline");

            String exchangetype;
            if (mSession.getHasMultiExchange()) {
                exchangetype = AppApplication.sExchangeType;
            } else if (mSession.getHasNseOpted()) {
                exchangetype = "1";
            } else if (mSession.getHasBseOpted()) {
                exchangetype = "2";
            } else if (mSession.getHasMfuOpted()) {
                exchangetype = "3";
            } else {
                exchangetype = "";
            }
            // Query parameters are concatenated raw, including the selectedUser JSON text. The
            // whole URL then passes through URLDecoder, which turns any %xx escape into its
            // character and any plus sign into a space.
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_ARN_LIST_NSE +
                    "exchange=" + exchangetype + "&investorUid=" + investorUid + "&selectedUser=" + selectedUser.toString();
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        // Uses getActivity rather than mActivity for the progress dialog and queue; once attached,
        // both refer to the same host.
        final ProgressDialog mBar = ProgressDialog.show(getActivity(), null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    mBar.dismiss();
                    // The list is reset before parsing, so a malformed reply or a non-zero status
                    // leaves an empty list rather than null, and the finally block then hides the
                    // row.
                    mJsonARNList = new ArrayList<>();
                    List<String> arnNameList = new ArrayList<>();
                    try {
                        JSONObject responseObj = new JSONObject(response);

                        if (responseObj.optInt("status") == 0) {
                            JSONObject resultObj = responseObj.optJSONObject("result");
                            JSONArray jsonArray = resultObj.optJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                arnNameList.add(jsonObject.optString("arnNo"));
                                mJsonARNList.add(jsonObject);
                            }
                        } else if (responseObj.optInt("status") == -1) {
                            Toast.makeText(getActivity(), responseObj.optString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ignored) {
                    } finally {
                        // A single ARN needs no choice because the builders send it directly, so
                        // the spinner appears only for two or more.
                        if (mJsonARNList.size() > 1) {
                            mLlArn.setVisibility(View.VISIBLE);
                            setArnList(arnNameList);

                        } else {
                            mLlArn.setVisibility(View.GONE);
                        }
                    }
                },
                error -> {
                    //dismiss progressbar
                    mBar.dismiss();
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                        try {
                            JSONObject json = new JSONObject(volleyError.getMessage());
                            Toast.makeText(getActivity(), json.optString("error"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (error instanceof NoConnectionError) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    } else {
                        error.getLocalizedMessage();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();

                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };

        //request handler
        stringRequest.setRetryPolicy(new RetryPolicy() {

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        requestQueue.add(stringRequest);
    }


    private void setArnList(final List<String> arnNameList) {
        try {

            // The placeholder at index 0 shifts every ARN by one, which is why the builders read
            // mJsonARNList at spinner position minus one. This inserts into the caller's list
            // itself.
            arnNameList.add(0, "Select ARN");
            final ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arnNameList);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpArn.setAdapter(aa);
            mSpArn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, final int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    //schemes groups Api
    private void getSchemesGroups(String sch_id) {
        // Loads candidate target scheme groups for the holding's scheme and hands them to
        // setGroupSchemes. Results are appended to mGroupSchemeList without clearing it, and
        // onCreateView is this method's only caller.
        String url = "";

        final ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        try {
            JSONObject selectedUser = new JSONObject();
            String investorUid;
            String levelNo;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                investorUid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                investorUid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", investorUid);
            selectedUser.put("levelNo", levelNo);


            String exchangetype;
            if (mSession.getHasMultiExchange()) {
                exchangetype = AppApplication.sExchangeType;
            } else if (mSession.getHasNseOpted()) {
                exchangetype = "1";
            } else if (mSession.getHasBseOpted()) {
                exchangetype = "2";
            } else if (mSession.getHasMfuOpted()) {
                exchangetype = "3";
            } else {
                exchangetype = "";
            }

            // BSE adds hasBseCode and MFU adds hasMfuCode; NSE and an empty code add no filter.
            String mSchemeExDynamic = "";
            if (exchangetype.equals("2")) {
                mSchemeExDynamic = "&hasBseCode=true";
            } else {
                if (exchangetype.equals("3")) {
                    mSchemeExDynamic = "&hasMfuCode=true";
                }
            }

            // The loader component JSON is embedded literally in the query string before
            // URLDecoder runs over the whole URL.
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_SCHEME_GROUPS + "schid=" + sch_id + mSchemeExDynamic + "&componentForLoader={\"componentName\":\"investOnline\"}" +
                    "&investorUid=" + investorUid + "&selectedUser=" + selectedUser.toString();
            url = URLDecoder.decode(url, "UTF-8");

        } catch (Exception ignored) {
        }
        final String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    insertApiData(finalUrl, "GET REQ CONTAINS URL IN REQ", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_SCHEME_GROUPS);
                    //dismiss progressbar
                    if (mBar != null) mBar.dismiss();

                    try {
                        JSONObject responseObj = new JSONObject(response);
                        if (responseObj.optInt("status") == 0) {
                            JSONObject resultObj = responseObj.optJSONObject("result");
                            JSONArray data = resultObj.getJSONArray("schemes");
                            for (int i = 0; i < data.length(); i++) {
                                mGroupSchemeList.add(data.optJSONObject(i));
                            }

                            // Runs for any status 0 reply, so even with no groups the spinner gets
                            // its placeholder.
                            setGroupSchemes();
                        } else if (responseObj.optInt("status") == -1) {
                            Toast.makeText(mActivity, responseObj.optString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                },
                error -> {
                    //dismiss progressbar
                    if (mBar != null) mBar.dismiss();
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                        try {
                            JSONObject json = new JSONObject(volleyError.getMessage());
                            Toast.makeText(mActivity, json.optString("error"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (error instanceof NoConnectionError) {
                        Toast.makeText(mActivity, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    } else {
                        error.getLocalizedMessage();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };

        //request handler
        stringRequest.setRetryPolicy(new RetryPolicy() {

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        requestQueue = Volley.newRequestQueue(mActivity);
        requestQueue.add(stringRequest);

    }

    //investment types Api
    private void getInvestmentType(String schemeId) {
        // Asks which investment types the chosen target group allows, under subType SWO, and shows
        // only those radio buttons. The target details section is hidden first so the previous
        // group's target is not displayed while the new types load.
        String url = "";
        final ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        try {
            String  mSchemeExchangeType ;
            if (mSession.getHasMultiExchange()) {
                mSchemeExchangeType = AppApplication.sExchangeType;
            } else if (mSession.getHasNseOpted()) {
                mSchemeExchangeType = "1";
            } else if (mSession.getHasBseOpted()) {
                mSchemeExchangeType = "2";
            } else if (mSession.getHasMfuOpted()) {
                mSchemeExchangeType = "3";
            } else {
                mSchemeExchangeType = "";
            }

            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_INVESTMENT_TYPE + "schemeGroupId=" + schemeId + "&subType=SWO";
            // MFU adds only hasMfuCode, BSE adds hasBseCode plus the investor identity, and NSE
            // adds nothing. Unlike most loaders, this URL is not passed through URLDecoder.
            if (mSchemeExchangeType.equals("3")) {
                url = url + "&hasMfuCode=true";
            } else if (mSchemeExchangeType.equals("2")) {
                JSONObject selectedUser = new JSONObject();
                String investorUid;
                String levelNo;
                if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                    investorUid = AppApplication.mJsonObjectClient.optString("uid");
                    levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
                } else {
                    investorUid = mSession.getUid();
                    levelNo = mSession.getLevelNo();
                }
                selectedUser.put("uid", investorUid);
                selectedUser.put("levelNo", levelNo);
                url = url + "&hasBseCode=true&investorUid=" + investorUid + "&selectedUser=" + selectedUser.toString();

            }

        } catch (Exception e) {

            System.out.println();
        }

        final String finalUrl = url;

        mLinerHalfPart.setVisibility(View.GONE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    insertApiData(finalUrl, "GET REQ CONTAINS URL IN REQ", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_INVESTMENT_TYPE);
                    //dismiss progressbar
                    if (mBar != null) mBar.dismiss();

                    try {

                        JSONObject responseObj = new JSONObject(response);

                        if (responseObj.optInt("status") == 0) {
                            JSONObject resultObj = responseObj.optJSONObject("result");
                            resultObj = resultObj.optJSONObject("data");
                            JSONArray allowedInvestmentTypes = resultObj.optJSONArray("allowedInvestmentTypes");

                            RadioButton radioGrowth = mRadioGroupSchemeType.findViewById(R.id.rbGrowth);
                            RadioButton radioDividend = mRadioGroupSchemeType.findViewById(R.id.rbDividend);
                            RadioButton radioReinvestment = mRadioGroupSchemeType.findViewById(R.id.rbReinvestment);

                            // All three buttons start hidden, and each allowed entry reveals
                            // buttons by substring: G shows growth, DP dividend, DR reinvestment.
                            // Any entry containing D, which includes DP and DR, shows all three,
                            // so a list holding only G shows one button while a list holding only
                            // DP shows three.
                            radioGrowth.setVisibility(View.GONE);
                            radioDividend.setVisibility(View.GONE);
                            radioReinvestment.setVisibility(View.GONE);

                            if (allowedInvestmentTypes.length() > 0) {
                                for (int i = 0; i < allowedInvestmentTypes.length(); i++) {

                                    String StringObj = allowedInvestmentTypes.getString(i);
                                    if (StringObj.contains("D")) {
                                        radioGrowth.setVisibility(View.VISIBLE);
                                        radioDividend.setVisibility(View.VISIBLE);
                                        radioReinvestment.setVisibility(View.VISIBLE);
                                    }
                                    if (StringObj.contains("G")) {
                                        radioGrowth.setVisibility(View.VISIBLE);
                                    }
                                    if (StringObj.contains("DP")) {
                                        radioDividend.setVisibility(View.VISIBLE);
                                    }
                                    if (StringObj.contains("DR")) {
                                        radioReinvestment.setVisibility(View.VISIBLE);
                                    }
                                }
                                // A non-empty list clears any earlier error message and reveals
                                // the type group and its label.
                                mTvErrorMessage.setVisibility(View.GONE);
                                mRadioGroupSchemeType.setVisibility(View.VISIBLE);
                                mTvLavelSchemeType.setVisibility(View.VISIBLE);
                            } else {
                                // An empty list shows the no-type message and hides the type
                                // group, so no getTargetSchemeDetails call can start for this
                                // group.
                                mTvErrorMessage.setVisibility(View.VISIBLE);
                                mTvErrorMessage.setText(getString(R.string.no_scheme_type_available));
                                mLinerHalfPart.setVisibility(View.GONE);
                                mRadioGroupSchemeType.setVisibility(View.GONE);
                                mTvLavelSchemeType.setVisibility(View.GONE);
                            }

                        } else if (responseObj.optInt("status") == -1) {
                            Toast.makeText(mActivity, responseObj.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    //dismiss progressbar
                    if (mBar != null) mBar.dismiss();
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                        try {
                            JSONObject json = new JSONObject(volleyError.getMessage());
                            Toast.makeText(mActivity, json.optString("error"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (error instanceof NoConnectionError) {
                        Toast.makeText(mActivity, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    } else {
                        error.getLocalizedMessage();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };

        //request handler
        stringRequest.setRetryPolicy(new RetryPolicy() {

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });

        //add request to requestqueue
        requestQueue = Volley.newRequestQueue(mActivity);
        requestQueue.add(stringRequest);
    }

    //Balance Api
    private void getBalance(String folio_id) {

        // Fetches the folio's units and amounts split into two buckets and fills the two balance
        // rows.
        final ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        String url = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String investorUid;
            String levelNo;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                investorUid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                investorUid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }

            selectedUser.put("uid", investorUid);
            selectedUser.put("levelNo", levelNo);


            // Passes considerObjOfFolio=true as is and appends selectedUser through its string
            // form; URLDecoder then runs over the whole URL.
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_BALANCE + "folioid=" + folio_id + "&considerObjOfFolio=true&investorUid=" + investorUid + "&selectedUser=" + selectedUser;
            url = URLDecoder.decode(url, "UTF-8");

        } catch (Exception ignored) {
        }

        final String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    insertApiData(finalUrl, "GET REQ CONTAINS URL IN REQ", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_BALANCE);
                    //dismiss progressbar
                    if (mBar != null) mBar.dismiss();

                    try {
                        JSONObject responseObj = new JSONObject(response);

                        if (responseObj.optInt("status") == 0) {

                            JSONObject resultObj = responseObj.optJSONObject("result");
                            JSONArray jsonArray = resultObj.optJSONArray("keys");

                            // keys lists the two bucket names. The first names the object shown as
                            // long-term and the second the one shown as short-term; a missing
                            // second key gives an empty name and a null object, whose use throws
                            // and is caught below.
                            String longKey = jsonArray.optString(0);
                            String ShortKey = jsonArray.optString(1);


                            JSONObject object_long = resultObj.optJSONObject(longKey);
                            JSONObject object_short = resultObj.optJSONObject(ShortKey);


                            // Indian English currency format with no forced decimals and at most
                            // two, so 1500 shows without a fraction and 1500.456 rounds to two
                            // places.
                            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                            format.setMinimumFractionDigits(0);
                            format.setMaximumFractionDigits(2);

                            if (longKey.equalsIgnoreCase("longTerm")) {

                                tvLongTerm.setText(getString(R.string.long_term));
                                tvShortTerm.setText(getString(R.string.short_term));

                                // Four decimals, so 12.34567 units shows as 12.3457. An exact zero
                                // would render as 0.0000 and is shown as plain 0 instead.
                                DecimalFormat nft = new DecimalFormat("0.0000");
                                String longunit = nft.format(object_long.optDouble("units"));
                                String shortunit = nft.format(object_short.optDouble("units"));


                                if (longunit.equals("0.0000")) {
                                    mtvLongTermUnit.setText("0");
                                } else {
                                    mtvLongTermUnit.setText(longunit);
                                }


                                if (shortunit.equals("0.0000")) {
                                    mtvShortTermUnit.setText("0");
                                } else {
                                    mtvShortTermUnit.setText(shortunit);
                                }

                                String longamount = format.format(object_long.optDouble("amount"));
                                mTvLongTermAmount.setText(longamount);

                                String shortamount = format.format(object_short.optDouble("amount"));
                                mTvShortTermAmount.setText(shortamount);


                            } else {
                                // When the first key is not longTerm, the rows are relabelled
                                // Locked and Unlocked and the values swap rows: the first key's
                                // units and amount go to the short-term views and the second key's
                                // to the long-term views.
                                tvShortTerm.setText(getString(R.string.Locked));
                                tvLongTerm.setText(getString(R.string.Unlocked));


                                DecimalFormat nft = new DecimalFormat("0.0000");
                                String longunit = nft.format(object_long.optDouble("units"));
                                String shortunit = nft.format(object_short.optDouble("units"));

                                if (longunit.equals("0.0000")) {
                                    mtvShortTermUnit.setText("0");
                                } else {
                                    mtvShortTermUnit.setText(longunit);
                                }


                                if (shortunit.equals("0.0000")) {
                                    mtvLongTermUnit.setText("0");
                                } else {
                                    mtvLongTermUnit.setText(shortunit);
                                }
                                String shortamount = format.format(object_long.optDouble("amount"));
                                mTvShortTermAmount.setText(shortamount);

                                String longamount = format.format(object_short.optDouble("amount"));
                                mTvLongTermAmount.setText(longamount);
                            }
                        } else if (responseObj.optInt("status") == -1) {
                            Toast.makeText(mActivity, responseObj.optString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    //dismiss progressbar
                    if (mBar != null) mBar.dismiss();
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                        try {
                            JSONObject json = new JSONObject(volleyError.getMessage());
                            Toast.makeText(getActivity(), json.optString("error"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (error instanceof NoConnectionError) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    } else {
                        error.getLocalizedMessage();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };

        //request handler
        stringRequest.setRetryPolicy(new RetryPolicy() {

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }

    //Get SWP Date Api
    private void getSWPdate(String schemeId) {
        // Loads the allowed frequencies and days of the month for the holding's scheme under
        // subType SWP, then builds every date spinner in a set order.
        String url = "";
        final ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        try {
            String  mSchemeExchangeType ;
            if (mSession.getHasMultiExchange()) {
                mSchemeExchangeType = AppApplication.sExchangeType;
            } else if (mSession.getHasNseOpted()) {
                mSchemeExchangeType = "1";
            } else if (mSession.getHasBseOpted()) {
                mSchemeExchangeType = "2";
            } else if (mSession.getHasMfuOpted()) {
                mSchemeExchangeType = "3";
            } else {
                mSchemeExchangeType = "";
            }

            String mSchemeExDynamic = "";
            if (mSchemeExchangeType.equals("2")) {
                mSchemeExDynamic = "&hasBseCode=true";
            } else {
                if (mSchemeExchangeType.equals("3")) {
                    mSchemeExDynamic = "&hasMfuCode=true";
                }
            }
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_SWP_DATE + "schemeGroupId=" + schemeId + "&subType=SWP" + mSchemeExDynamic;
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception ignored) {
        }

        final String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    insertApiData(finalUrl, "GET REQ CONTAINS URL IN REQ", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_SWP_DATE);
                    //dismiss progressbar
                    if (mBar != null) mBar.dismiss();

                    try {
                        JSONObject responseObj = new JSONObject(response);

                        if (responseObj.optInt("status") == 0) {

                            JSONObject resultObj = responseObj.optJSONObject("result");

                            JSONArray frequencies = resultObj.getJSONArray("frequencies");
                            JSONArray daysOfMonth = resultObj.getJSONArray("daysOfTheMonth");

                            for (int i = 0; i < frequencies.length(); i++) {
                                String name = frequencies.optString(i);
                                // Each frequency name passes through the activity's setUsername
                                // before display, and that display form is what the order builders
                                // later send.
                                name = mActivity.setUsername(name);
                                mFrequencyList.add(name);
                            }

                            for (int i = 0; i < daysOfMonth.length(); i++) {
                                // Days are zero-padded, so 5 becomes 05. These fill mDasyList,
                                // while the start-day spinner itself is built from tranJsonObject
                                // in setDate.
                                int date = daysOfMonth.optInt(i);
                                NumberFormat nf = new DecimalFormat("00");
                                String newDate = nf.format(date);
                                mDasyList.add(newDate);
                            }
                            // The order matters. setDate stores mDateAfter8days, which setYear
                            // (called from setMonth) reads to preselect the start year, and the
                            // end spinner listeners read mMonthListNumber2 and mSpYear2, which
                            // setMonth2 and setYear2 provide.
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
                    //dismiss progressbar
                    if (mBar != null) mBar.dismiss();
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                        try {
                            JSONObject json = new JSONObject(volleyError.getMessage());
                            Toast.makeText(mActivity, json.optString("error"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (error instanceof NoConnectionError) {
                        Toast.makeText(mActivity, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    } else {
                        error.getLocalizedMessage();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };

        //request handler
        stringRequest.setRetryPolicy(new RetryPolicy() {

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        requestQueue = Volley.newRequestQueue(mActivity);
        requestQueue.add(stringRequest);

    }

    //Get Scheme List
    private void getSchemes(String fundId) {
        // show progressbar
        String url = "";
        // Loads every scheme of the holding's fund that has a code on the current exchange, caches
        // them in mSchemeList and opens the scheme picker.
        final ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        try {
            String exchangeType;
            if (mSession.getHasMultiExchange()) {
                exchangeType = AppApplication.sExchangeType;
            } else if (mSession.getHasNseOpted()) {
                exchangeType = "1";
            } else if (mSession.getHasBseOpted()) {
                exchangeType = "2";
            } else if (mSession.getHasMfuOpted()) {
                exchangeType = "3";
            } else {
                exchangeType = "";
            }

            // Exchange filter: 1 adds hasNseCode, 2 adds hasBseCode, 3 adds hasMfuCode. This URL
            // is not passed through URLDecoder.
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_FUND_SCHEAMES + "fundid=" + fundId;
            if (exchangeType.equals("1")) {
                url = url + "&hasNseCode=true";
            } else {
                if (exchangeType.equals("2")) {
                    url = url + "&hasBseCode=true";
                } else if (exchangeType.equals("3")) {
                    url = url + "&hasMfuCode=true";
                }
            }
        } catch (Exception ignored) {
        }
        final String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, finalUrl,
                response -> {
                    insertApiData(finalUrl, "GET REQ CONTAINS URL IN REQ", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_FUND_SCHEAMES);
                    //dismiss progressbar
                    if (mBar != null) mBar.dismiss();

                    try {
                        JSONObject responseObj = new JSONObject(response);

                        if (responseObj.optInt("status") == 0) {

                            JSONObject resultObj = responseObj.optJSONObject("result");
                            JSONArray jsonArray = resultObj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Appended to the cache; the edit link calls this only while the
                                // cache is empty, and later taps reuse what is stored.
                                mSchemeList.add(jsonArray.optJSONObject(i));
                            }

                            showSchemesDailog();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                    //dismiss progressbar
                    if (mBar != null) mBar.dismiss();
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                        try {
                            JSONObject json = new JSONObject(volleyError.getMessage());
                            Toast.makeText(mActivity, json.optString("error"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (error instanceof NoConnectionError) {
                        Toast.makeText(mActivity, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    } else {
                        error.getLocalizedMessage();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };

        //request handler
        stringRequest.setRetryPolicy(new RetryPolicy() {

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });

        //add request to requestqueue
        requestQueue = Volley.newRequestQueue(mActivity);
        requestQueue.add(stringRequest);
    }

    //Get Target Scheme Details
    private void getTargetSchemeDetails() {

        // Resolves the concrete target scheme for the chosen group and investment type, then
        // stores its id, name and amount limits for the order builders.
        final ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        String url = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String investorUid;
            String levelNo;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                investorUid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                investorUid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", investorUid);
            selectedUser.put("levelNo", levelNo);

            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "investOnline");

            // mTransectionType from the fragment arguments is sent as subType, and the query also
            // carries the loader component and investor identity.
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_TARGET_SCHEME + "schemeGroupId=" + mTargetGroupSchemeId + "&investmentType=" + mSchemeType +
                    "&subType=" + mTransectionType +
                    "&componentForLoader=" + componentForLoader.toString() +
                    "&investorUid=" + investorUid + "&selectedUser=" + selectedUser.toString();
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            mBar.dismiss();
        }

        final String finalUrl = url;
        // The target details section stays hidden until a status 0 reply shows it again.
        mLinerHalfPart.setVisibility(View.GONE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, finalUrl,
                response -> {
                    insertApiData(finalUrl, "GET REQ CONTAINS URL IN REQ", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_TARGET_SCHEME);
                    //dismiss progressbar
                    if (mBar != null) mBar.dismiss();
                    try {
                        JSONObject responseObj = new JSONObject(response);
                        if (responseObj.optInt("status") == 0) {
                            mLinerHalfPart.setVisibility(View.VISIBLE);
                            JSONObject resultObj = responseObj.optJSONObject("result");
                            JSONArray dataArray = resultObj.optJSONArray("data");
                            // Only the first data entry is used. An empty or missing array makes
                            // the lookup throw, the catch logs it, and the previous target values
                            // stay in place.
                            JSONObject targetScheme = dataArray.optJSONObject(0);
                            mMinAmount = targetScheme.optLong("minAmount");
                            mMaxAmount = targetScheme.optLong("maxAmount");
                            String targetScemeId = Utils.getSchemeIdFromAll(targetScheme);
                            mTargetSchemeId = targetScemeId;
                            mTargetScheme = targetScheme.optString("name");


                        } else if (responseObj.optInt("status") == -1) {
                            Toast.makeText(mActivity, responseObj.optString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                    //dismiss progressbar
                    if (mBar != null) mBar.dismiss();
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                        try {
                            JSONObject json = new JSONObject(volleyError.getMessage());
                            Toast.makeText(mActivity, json.optString("error"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (error instanceof NoConnectionError) {
                        Toast.makeText(mActivity, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    } else {
                        error.getLocalizedMessage();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };

        //request handler
        stringRequest.setRetryPolicy(new RetryPolicy() {

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });

        //add request to requestqueue
        requestQueue = Volley.newRequestQueue(mActivity);
        requestQueue.add(stringRequest);

    }


    // Fills the target spinner with a placeholder followed by each group's name in list order,
    // then loads that group's investment types whenever a group is chosen.
    private void setGroupSchemes() {

        List<String> schemeNameList = new ArrayList<>();
        schemeNameList.add("Select Target Scheme");
        for (int i = 0; i < mGroupSchemeList.size(); i++) {
            schemeNameList.add(mGroupSchemeList.get(i).optString("name"));
        }
        ArrayAdapter<String> aa = new ArrayAdapter<>(mActivity, R.layout.spinner_dropdown2, schemeNameList);
        aa.setDropDownViewResource(R.layout.spinner_dropdown_items);
        mGroupSchemeSpinner.setAdapter(aa);


        mGroupSchemeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, final int position2, long id) {
                // Position i maps to mGroupSchemeList entry i-1. Choosing a group clears the type
                // radios so the previous group's type is not kept, then asks for the new group's
                // types; choosing the placeholder clears the group id.
                final int i = mGroupSchemeSpinner.getSelectedItemPosition();
                if (i != 0) {
                    JSONObject schemeObj = mGroupSchemeList.get(i - 1);
                    mTargetGroupSchemeId = schemeObj.optString("schemeGroupId");

                    //call Api
                    mRadioGroupSchemeType.clearCheck();
                    getInvestmentType(mTargetGroupSchemeId);
                } else {
                    mTargetGroupSchemeId = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    // Builds the start-day choices, preselects the first allowed day on or after today plus eight
    // days, and mirrors that day into the disabled end-day spinner.
    private void setDate() {
        try {
            ArrayList<String> schedular_list = new ArrayList<>();
            // When sipDates is missing, an empty string or an empty array, the days run from 01 to
            // the last day of the current month, for example 01 to 30 in a 30-day month.
            if (tranJsonObject.optString("sipDates").equalsIgnoreCase("")) {
                Calendar cal = Calendar.getInstance();
                int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int i = 1; i <= max; i++) {
                    String id1 = "" + i;
                    // %02d pads single digits, so 7 becomes 07, matching the two-digit days used
                    // in the date strings.
                    String dateOfMonth = String.format("%02d", Integer.parseInt(id1));
                    schedular_list.add(dateOfMonth);
                }
            } else {
                JSONArray jsonArray = tranJsonObject.optJSONArray("sipDates");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String id1 = jsonArray.getString(i);
                        String dateOfMonth = String.format("%02d", Integer.parseInt(id1));
                        schedular_list.add(dateOfMonth);
                    }
                } else {
                    Calendar cal = Calendar.getInstance();
                    int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                    for (int i = 1; i <= max; i++) {
                        String id1 = "" + i;
                        String dateOfMonth = String.format("%02d", Integer.parseInt(id1));
                        schedular_list.add(dateOfMonth);
                    }
                }
            }

            ArrayAdapter<String> scheduler_adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, schedular_list);
            scheduler_adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpDate.setAdapter(scheduler_adapter);

            // The mDateAfter8days value set here is what setYear later reads to choose the start
            // year.
            mCalendar = Calendar.getInstance();
            mCalendar.add(Calendar.DATE, 8);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            mDateAfter8days = formatter.format(mCalendar.getTime());
            String[] parts = mDateAfter8days.split("-");

            int pos = 0;
            // If the target day is allowed it is selected; otherwise the first later allowed day
            // is chosen. With sipDates 1, 10 and 20 and a target day of 15, the spinner lands on
            // 20; with a target of 25 no day is later, so it stays on 01.
            if (schedular_list.contains(parts[2])) {
                pos = scheduler_adapter.getPosition(parts[2]);
                mSpDate.setSelection(pos);
            } else {
                for (int i = 0; i < schedular_list.size(); i++) {
                    int data = Integer.parseInt(parts[2]);
                    int data2 = Integer.parseInt(schedular_list.get(i));
                    if (data2 >= data) {
                        pos = i;
                        mSpDate.setSelection(i);
                        break;
                    } else {
                        mSpDate.setSelection(0);
                    }
                }
            }

            // The end-day spinner reuses the same adapter and position and is disabled, so it
            // changes only through the start-day listener.
            mSpDate2.setAdapter(scheduler_adapter);
            mSpDate2.setSelection(pos);
            mSpDate2.setEnabled(false);
            mSpDate2.setClickable(false);

            mSpDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {

                    // Any start-day change rebuilds mSeletedDate from the year, month and day
                    // spinners. It then copies the day to the end spinner, whose own listener
                    // rebuilds mSeletedEndDate.
                    String monthValue = mMonthListNumber.get(mSpMonth.getSelectedItemPosition());
                    mSeletedDate = mSpYear.getSelectedItem().toString() + "-" + monthValue + "-" + mSpDate.getSelectedItem().toString();


                    int position = mSpDate.getSelectedItemPosition();
                    mSpDate2.setSelection(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            mSpDate2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {

                    String monthValue = mMonthListNumber2.get(mSpMonth2.getSelectedItemPosition());
                    mSeletedEndDate = mSpYear2.getSelectedItem().toString() + "-" + monthValue + "-" + mSpDate2.getSelectedItem().toString();

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

        } catch (Exception ignored) {
        }
    }

    // Offers three start months: the month of today plus eight days and the two after it. It
    // records their numbers and the distinct years they fall in, then builds the year spinner
    // before the month spinner.
    private void setMonth() {
        try {

            mYearList = new ArrayList<>();
            mMonthListNumber = new ArrayList<>();
            List<String> mNumberOfMonths = new ArrayList<>();
            final List<String> mMonths = new ArrayList<>();

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            // Example: if today plus eight falls in November, the months are Nov, Dec and Jan, the
            // year list gets two entries, and the year spinner stays enabled. In March the months
            // would be Mar, Apr and May in a single year.
            cal.add(Calendar.DATE, 8);

            Date myMonth = cal.getTime();
            String formatter_date3 = formatter.format(myMonth);
            mNumberOfMonths.add(formatter_date3);

            cal.add(Calendar.MONTH, 1);
            Date myMonth6 = cal.getTime();
            String formatter_date6 = formatter.format(myMonth6);
            mNumberOfMonths.add(formatter_date6);

            cal.add(Calendar.MONTH, 1);
            Date myMonth12 = cal.getTime();
            String formatter_date12 = formatter.format(myMonth12);
            mNumberOfMonths.add(formatter_date12);


            for (int i = 0; i < mNumberOfMonths.size(); i++) {
                String[] parts = mNumberOfMonths.get(i).split("-");
                mMonthListNumber.add(parts[1]);
                String monthFullName = formatMonth(parts[1]);
                mMonths.add(monthFullName);
                int year_date = Integer.parseInt(parts[0]);
                if (!mYearList.contains("" + year_date)) {
                    mYearList.add("" + year_date);
                }
            }

            // setYear runs once mYearList is complete and setDate has already set mDateAfter8days.
            setYear();

            ArrayAdapter<String> month_adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, mMonths);
            month_adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpMonth.setAdapter(month_adapter);

            mSpMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                    String monthValue = mMonthListNumber.get(mSpMonth.getSelectedItemPosition());
                    mSeletedDate = mSpYear.getSelectedItem().toString() + "-" + monthValue + "-" + mSpDate.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    private void setMonth2() {
        try {
            DecimalFormat format = new DecimalFormat("00");
            List<String> mMonths = new ArrayList<>();
            mMonthListNumber2 = new ArrayList<>();

            // Covers all twelve months, 01 to 12, with short names from formatMonth at the same
            // index.
            for (int i = 1; i <= 12; i++) {
                String monthValue = format.format(i);
                mMonthListNumber2.add(monthValue);
                String monthFullName = formatMonth(monthValue);
                mMonths.add(monthFullName);
            }

            ArrayAdapter<String> month_adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, mMonths);
            month_adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpMonth2.setAdapter(month_adapter);

            // Preselects the month of today plus one year and eight days. The name comes from the
            // same default-locale MMM pattern that formatMonth uses, so getPosition can find it in
            // the adapter.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.YEAR, 1);
            cal.add(Calendar.DATE, 8);

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MMM-dd");

            String[] parts= formatter.format(cal.getTime()).split("-");

            int pos= month_adapter.getPosition(parts[1]);
            mSpMonth2.setSelection(pos);

            mSpMonth2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                    String monthValue = mMonthListNumber2.get(mSpMonth2.getSelectedItemPosition());
                    mSeletedEndDate = mSpYear2.getSelectedItem().toString() + "-" + monthValue + "-" + mSpDate2.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } catch (Exception ignored) {
        }
    }


    // Shows the years collected by setMonth and preselects the year of today plus eight days. With
    // a single year the spinner is locked because there is nothing to choose.
    private void setYear() {
        try {
            ArrayAdapter<String> year_adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, mYearList);
            year_adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpYear.setAdapter(year_adapter);

            String[] parts = mDateAfter8days.split("-");
            int pos = year_adapter.getPosition(parts[0]);
            mSpYear.setSelection(pos);

            if (mYearList.size() == 1) {
                mSpYear.setEnabled(false);
                mSpYear.setClickable(false);
            }

            mSpYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {

                    try {
                        String monthValue = mMonthListNumber.get(mSpMonth.getSelectedItemPosition());
                        long yearPos = mSpYear.getSelectedItemId();
                        // getSelectedItemId on an ArrayAdapter-backed spinner is the item
                        // position, so this rebuilds the start date whenever both the day and
                        // the year spinner have a selection.
                        if (mSpDate.getSelectedItemId() >= 0 && yearPos >= 0) {
                            mSeletedDate = mSpYear.getSelectedItem().toString() + "-" + monthValue + "-" + mSpDate.getSelectedItem().toString();
                        }
                    } catch (NullPointerException e) {
                        System.out.println(e.getLocalizedMessage());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    private void setYear2() {
        try {

            mYearList2 = new ArrayList<>();

            // End years run from the year of today plus one year, one month and eight days through
            // 2099. Nothing is preselected, so the earliest year shows first.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.YEAR, 1);
            cal.add(Calendar.MONTH, 1);
            cal.add(Calendar.DATE, 8);

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String[] parts2 = formatter.format(cal.getTime()).split("-");

            for (int i = Integer.parseInt(parts2[0]); i <= 2099; i++) {
                mYearList2.add("" + i);
            }
            ArrayAdapter<String> year_adapter2 = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, mYearList2);
            year_adapter2.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpYear2.setAdapter(year_adapter2);

            mSpYear2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                    String monthValue = mMonthListNumber2.get(mSpMonth2.getSelectedItemPosition());
                    mSeletedEndDate = mSpYear2.getSelectedItem().toString() + "-" + monthValue + "-" + mSpDate2.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

        } catch (Exception ignored) {
        }
    }


    //Month number to short month name
    public String formatMonth(String monthNumber) {
        // Parses a two-digit month number and returns its short name in the default locale; for
        // English, 03 becomes Mar. Unparseable input is logged and an empty string is returned.
        SimpleDateFormat parser = new SimpleDateFormat("MM");
        SimpleDateFormat formatter = new SimpleDateFormat("MMM");
        String formatted = "";
        try {
            formatted = formatter.format(parser.parse(monthNumber));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted;

    }

    // Opens a non-cancelable dialog listing the cached fund schemes. Submit copies the last
    // selected name into the header and into mOldJsonObject under schemeName, with that scheme's
    // id under schid, so the order builders use it as the source scheme; the close button only
    // dismisses.
    private void showSchemesDailog() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.change_scheme);
        final Spinner mSchemeSpinner = dialog.findViewById(R.id.scheme);
        Button submit_btn = dialog.findViewById(R.id.submit_btn);

        List<String> schemeNameList = new ArrayList<>();
        for (int i = 0; i < mSchemeList.size(); i++) {
            schemeNameList.add(mSchemeList.get(i).optString("name"));
        }

        ArrayAdapter<String> aa = new ArrayAdapter<>(mActivity, R.layout.spinner_dropdown, schemeNameList);
        aa.setDropDownViewResource(R.layout.spinner_dropdown);
        mSchemeSpinner.setAdapter(aa);

        // The dialog starts on the first scheme, so that name is selected as soon as the spinner
        // reports its selection. Submit makes it the scheme that the STP is placed from.
        mSchemeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0, View arg1, final int position2, long id) {
                final int i = mSchemeSpinner.getSelectedItemPosition();
                JSONObject schemeObj = mSchemeList.get(i);
                mcardview_top_name_color = schemeObj.optString("name");
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is empty only if no selection was ever reported, and in that case
                // submit changes nothing.
                if (!mcardview_top_name_color.equals("")) {
                    mTvcardview_top_name_color.setText(mcardview_top_name_color);
                    try {
                        // The id is taken with Utils.getSchemeIdFromAll from the scheme at the
                        // spinner's current position.
                        mOldJsonObject.put("schemeName", mcardview_top_name_color).put("schid", Utils.getSchemeIdFromAll(mSchemeList.get(mSchemeSpinner.getSelectedItemPosition())));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                dialog.dismiss();
            }
        });

        View close_btn = dialog.findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        // The layout is set after show, so the dialog spans the screen width while its height
        // wraps its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
