/*
 * Runs a fund purchase screen that builds and sends either a lumpsum ("NRP") or a SIP order for
 * the investor profile passed in the launching intent. Picks flow from the intent extras through a
 * chain of Volley GET calls (funds, schemes, investment types, scheme details, folios, banks,
 * mandates, ARNs), whose answers fill dropdowns and lists and whose picks are kept in the
 * activity's fields. checkValidation reads those fields and view states in a fixed order and only
 * then calls placePurchageOrder, which posts the order and routes the answer to
 * BseOrderStatusActivity. Every response body is also logged to a local table off the main thread.
 */
package lorvabex.common.alltransactions;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.iw.wealthtracker.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import lorvabex.activity.AppApplication;
import lorvabex.client.adapter.RecycleBankAdapter;
import lorvabex.client.adapter.RecycleMandateAdapter;
import lorvabex.client.fragments.mandate.BseMandateFormActivity;
import lorvabex.common.allorderstatus.BseOrderStatusActivity;
import lorvabex.common.debugmode.db.ApiDataBase;
import lorvabex.common.debugmode.db.ApiDataModel;
import lorvabex.common.debugmode.db.AppExecutors;
import lorvabex.utils.AppSession;
import lorvabex.utils.Config;
import lorvabex.utils.TimeDateUtils;
import lorvabex.utils.UtilityKotlin;
import lorvabex.utils.Utils;
import lorvabex.utils.customView.CustomDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley delivers response and error callbacks on the main thread, so the listeners below change
 * views and fields directly. Each retry policy's retry method runs on Volley's network thread,
 * which is why it posts its session dialog with runOnUiThread.
 */
public class BseTransactionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Selected indexes in the folio, ARN, dividend-frequency, SIP-frequency and pay-now dropdowns;
     * -1 means nothing picked yet. mPosFolio and mPosArn count the header row their lists get at
     * index 0 ("New Folio", "Select ARN"), so real entries start at 1, while mPosFreq indexes
     * mJsonDividend directly.
     */
    int mPosFolio = -1, mPosArn = -1, mPosFreq = -1, mPosFreQuency = -1, mPosPayNow = -1;
    /**
     * Supplies the broker domain, hosting path, login type and post-login headers for every
     * request on this screen.
     */
    private AppSession mSession;
    /**
     * Investor profile parsed from the "profileData" extra; supplies the UCC, bseid and
     * isDematAccount flag, and is forwarded as text to the mandate form. Stays an empty object
     * when the extra or the whole bundle is absent.
     */
    private JSONObject mJSONObjectBseProfile;
    private AutoCompleteTextView mSpFund, mSpTopScheme, mSpArn, mSpFolio, mspPayNowOptions;
    private EditText mEtInstalments;
    private AutoCompleteTextView mSpFrequency, mSpDividendFrequency, mSpDate, mSpMonth, mSpYear, mSpDate2, mSpMonth2, mSpYear2;
    private TextInputEditText mEtAmount;
    private TextInputLayout mTilScheme, til_folio;
    private ConstraintLayout mLlScheme, clArn, mClFundName;
    private LinearLayout mLlSchemeType, mLinerEndDate, llTransactionMode, mLinerMandateList,
            mLlFrequemcy, mLinerPaymentOption, mLinerBankList, mLlDividentFreqSip,
            mLlAfterSchemeType, mLlSipDuration, mllPaynowOptions, mllUpiNeftField, mLlInstalmentBox;
    private RadioButton rbLumpSum, rbSip;
    private RelativeLayout rlMandateTitle, mRelFreqAmount;
    private TextInputEditText etUPI;
    private String mBseId = "";
    private CheckBox mCheckboxPayNow;
    private RadioGroup rgInvestOption, mRadioGroupSchemeType, mRadioGroupPaymentOption;
    /**
     * Raw JSON rows behind the dropdowns. Each is filled in the same loop as its list of display
     * strings, so a dropdown index maps straight to a row here, except the ARN and folio lists,
     * where the header row shifts it by one.
     */
    private List<JSONObject> mJsonARNList, mJsonFolioList, mJsonFundList, mJsonTopSchemeList, mJsonDividend;
    private LinearLayout mLlDatePicker, mLlDropDownDate;
    /**
     * Null until getBankList or getMandateList first answers; the finally block of
     * getSchemeDetails treats a null mMandateList as "mandate answer not here yet" and leaves the
     * adapter alone.
     */
    private ArrayList<JSONObject> mBankList, mMandateList;
    /**
     * Start-year choices for the SIP start date, rebuilt by setMonth from its three start-month
     * dates and read by setYear.
     */
    private ArrayList<String> mYearList;
    /**
     * Created lazily by getRequestQueue and shared by every request this screen sends.
     */
    private RequestQueue requestQueue;
    private TextView mTvErrorMessage, mTvPopDate;
    private AppApplication mApplication;
    private ProgressBar mProgressBarFolio, mProgressBarArn, mProgressBarFund, mProgressBarScheme;
    /**
     * mSIPDateArray holds the allowed SIP days of month from getSchemeDetails; when null or empty,
     * setDate offers every day of the current month. mSchemeTypeJsonArry holds the investment
     * types allowed for the scheme group, from getInvestmentType.
     */
    private JSONArray mSIPDateArray, mSchemeTypeJsonArry;
    /**
     * mPaymentOption is "email" or "payNow" from the lumpsum payment radio group. mSeletedDate and
     * mSeletedEndDate are built as year-month-day with a short month name from formatMonth, e.g.
     * day "05" and month "Mar" give "<year>-Mar-05", and go through UtilityKotlin.covertDateString
     * before use.
     */
    private String mUccNumber = "", mPaymentOption = "email", mSeletedDate = "", mSeletedEndDate = "";
    /**
     * Eight days from today as yyyy-MM-dd; written by setDate and checkValidation and read by
     * setYear to choose its default year, so setDate has to run before setMonth.
     */
    private String mDateAfter8days = "";
    private RecycleBankAdapter mBankAdapter;
    private RecycleMandateAdapter mMandateAdapter;
    /**
     * mPurchaseType is "NRP" for lumpsum or "SIP"; mSchemeType is "G", "DP" or "DR" from the
     * scheme-type radio group. mSchemeId starts from the picked scheme and is replaced by
     * getSchemeDetails with the id of the first row returned for the chosen type.
     */
    private String mSchemeId = "", mFundName = "", mSchemeGroupId = "", mSchemeName = "",
            mPurchaseType = "NRP", mSchemeType = "G";
    /**
     * Start date from the popup picker as yyyy-MM-dd, empty until a date is set. It is read only
     * while mHasShowPopDatePicker is true, i.e. for daily or weekly SIPs.
     */
    private String mPopUpStartDate = "";
    private boolean mHasShowPopDatePicker = false;
    /**
     * mOldSchemeObj is the scheme passed in when the screen is not opened from clientHome;
     * mPlaceOderResponseObj holds the "result" object of the last order answer, forwarded to the
     * status screen.
     */
    private JSONObject mOldSchemeObj, mPlaceOderResponseObj;
    /**
     * SIP date parts from the dropdowns. mStartDate and mEndDate are always the same two-digit
     * day, since setDate and its listener set both together; mStartMonth and mEndMoth hold short
     * month names; mEndDateOptionType is "instalment", "end_date" or "untill_cancel"; mDematType
     * is "D" or "P" and is sent as trxnMode.
     */
    private String mStartDate = "", mEndDate = "", mStartMonth = "", mEndMoth = "",
            mStartYear = "", mEndYear = "", mFrequency = "", mPayNowOption = "",
            mEndDateOptionType = "instalment", mDematType = "P"; //bse new transaction parameters


    /**
     * Value of the "transactionRoute" extra; "clientHome" means fund and scheme are picked here,
     * any other value means the scheme arrived in the intent.
     */
    private String mBseRouteName = "";
    /**
     * Fund id from the fund dropdown; empty until a fund is picked, and used as the filter in
     * getSchemeList.
     */
    private String mFundID = "";
    /**
     * Local store for the API log rows written by insertApiData.
     */
    private ApiDataBase db;

    /**
     * Records one API call (URL, a method label, raw response, time text and endpoint name) tagged
     * with this screen's name. The row is built on the calling thread and inserted on the disk
     * executor, so response handlers never wait on the database.
     */
    private void insertApiData(String apiUrl, String method, String apiResponse,
                               String timeStamp, String
                                       apiName) {
        ApiDataModel apiDataModel = new ApiDataModel(apiUrl,
                method, apiResponse, "New Purchase Screen", timeStamp, apiName);
        AppExecutors.getInstance().diskIO().execute(() -> {
            db.apiDao().insertApiData(apiDataModel);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_board_new_bse_transaction);
        // Order matters: views are found before setUpInitialUi hides them, and getDataFromBundle
        // may already queue requests. Their answers reach the adapters built later in setAdapters
        // only after onCreate returns, because Volley hands callbacks to the main thread's message
        // queue.
        initializer();
        setUpInitialUi();
        getDataFromBundle();
        makeDropDownViews();
        setAdapters();
        setListeners();
        // Input type 0 stops the keyboard from editing the pay-now field, so it only works as a
        // pick list.
        mspPayNowOptions.setInputType(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads when the screen goes away.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Builds the queue on first use and returns that same instance afterwards.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * Creates the lists, looks up every view and wires the radio groups. The listeners feed invest
     * type, end-date mode, demat mode, scheme type and payment method into fields that
     * checkValidation and placePurchageOrder read later.
     */
    private void initializer() {
        mJsonARNList = new ArrayList<JSONObject>();
        mJsonFundList = new ArrayList<JSONObject>();
        mJsonTopSchemeList = new ArrayList<JSONObject>();
        mJsonFolioList = new ArrayList<JSONObject>();


        mJsonDividend = new ArrayList<JSONObject>();

        // Database and session singletons are fetched once here and reused by every request and
        // log insert.
        db = ApiDataBase.getInstance(getApplicationContext());

        mSession = AppSession.getInstance(this);
        mApplication = (AppApplication) getApplication();

        mJsonDividend = new ArrayList<JSONObject>();
        mProgressBarFund = findViewById(R.id.pbLoaderOnFund);
        mProgressBarScheme = findViewById(R.id.pbLoaderOnScheme);
        mProgressBarFolio = (ProgressBar) findViewById(R.id.pbLoaderOnFolio);
        mProgressBarArn = (ProgressBar) findViewById(R.id.pbLoaderOnArn);
        rgInvestOption = findViewById(R.id.rg_choose_invest_opt);
        rbLumpSum = findViewById(R.id.rb_lumpsum);
        rbSip = findViewById(R.id.rb_sip);
        mTilScheme = findViewById(R.id.til_scheme);
        mClFundName = findViewById(R.id.cl_fund_name);
        mLlDropDownDate = (LinearLayout) findViewById(R.id.llDropDownDate);
        mLlDatePicker = (LinearLayout) findViewById(R.id.llDatePicker);
        mTvPopDate = (TextView) findViewById(R.id.tvSetDate);
        mSpFund = (AutoCompleteTextView) findViewById(R.id.spFund);
        mSpTopScheme = (AutoCompleteTextView) findViewById(R.id.spScheme);
        mLlAfterSchemeType = findViewById(R.id.llAfterSchemeType);
        mLlInstalmentBox = findViewById(R.id.llInstalmentBox);
        mEtInstalments = findViewById(R.id.etInstalments);
        mLinerEndDate = findViewById(R.id.linerEndDate);
        llTransactionMode = findViewById(R.id.llTransactionMode);
        // These two groups are local: their picks live only in mDematType and mEndDateOptionType.
        final RadioGroup transactionMode = findViewById(R.id.rgTransactionMode);
        final RadioGroup rgEndDateInstalment = findViewById(R.id.rgDurationOptions);
        mEtAmount = findViewById(R.id.amount);
        mRadioGroupSchemeType = findViewById(R.id.radioGroup2);
        mLlSipDuration = findViewById(R.id.llSipDuration);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mLlScheme = findViewById(R.id.cl_scheme_name);
        til_folio = findViewById(R.id.til_folio);
        mLlSchemeType = findViewById(R.id.llSchemeType);
        mLlFrequemcy = findViewById(R.id.llFreq);
        clArn = findViewById(R.id.clArn);
        mRelFreqAmount = findViewById(R.id.relFrequency);
        rlMandateTitle = findViewById(R.id.rlMandateTitle);
        mLinerMandateList = findViewById(R.id.llMandate);
        mLinerPaymentOption = findViewById(R.id.linerPaymentOption);
        mRadioGroupPaymentOption = findViewById(R.id.radioGroup1);
        mLinerBankList = findViewById(R.id.linerBankList);
        mLlDividentFreqSip = findViewById(R.id.llDividentFreqSip);
        mspPayNowOptions = findViewById(R.id.spPayNowOptions);
        mSpTopScheme = findViewById(R.id.spScheme);
        mSpFolio = findViewById(R.id.spFolio);
        mSpArn = findViewById(R.id.spArn);
        mSpFrequency = findViewById(R.id.spFrequency);
        mSpDividendFrequency = findViewById(R.id.spDivedentFrequencySip);
        mSpDate = findViewById(R.id.spDate);
        mSpMonth = findViewById(R.id.spMonth);
        mSpYear = findViewById(R.id.spYear);
        mSpDate2 = findViewById(R.id.spDate2);
        mSpMonth2 = findViewById(R.id.spMonth2);
        mSpYear2 = findViewById(R.id.spYear2);
        mCheckboxPayNow = findViewById(R.id.checkPayNow);
        mllPaynowOptions = findViewById(R.id.llPaynowOptions);
        mllUpiNeftField = findViewById(R.id.llUpiNeftField);
        etUPI = findViewById(R.id.etUPI);
        mllPaynowOptions = findViewById(R.id.llPaynowOptions);

        til_folio = findViewById(R.id.til_folio);
        mSchemeTypeJsonArry = new JSONArray();

        // Switching lumpsum/SIP recolours the two buttons and resets the lower form through
        // refreshFullView, so the scheme type has to be chosen again.
        rgInvestOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_lumpsum:
                        // "NRP" marks a lumpsum; it selects the purchase endpoint and the payment
                        // checks in checkValidation.
                        mPurchaseType = "NRP";
                        rbLumpSum.setTextColor(ContextCompat.getColor(BseTransactionActivity.this, R.color.colorWhite));
                        rbSip.setTextColor(ContextCompat.getColor(BseTransactionActivity.this, R.color.colorGrey_500));

                        mLinerBankList.setVisibility(View.GONE);
                        mLinerMandateList.setVisibility(View.GONE);
                        break;

                    case R.id.rb_sip:
                        mPurchaseType = "SIP";
                        rbLumpSum.setTextColor(ContextCompat.getColor(BseTransactionActivity.this, R.color.colorGrey_500));
                        rbSip.setTextColor(ContextCompat.getColor(BseTransactionActivity.this, R.color.colorWhite));
                        mLinerMandateList.setVisibility(View.VISIBLE);

                        break;
                }
                refreshFullView();
            }
        });

        // The three SIP end modes map to what placePurchageOrder sends: a count of instalments, an
        // explicit end date, or, until cancelled, an end date in 2099.
        rgEndDateInstalment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
            }
        });

        // Read only when the "New Folio" row is picked on a demat account, the one case in which
        // trxnMode is sent.
        transactionMode.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.radioDemat:
                    mDematType = "D";
                    break;
                case R.id.radioPhysical:
                    mDematType = "P";

            }
        });

        // Each scheme type reloads the amount/frequency section and the scheme details for that
        // type. When a button was checked, clearCheck in refreshFullView and setFundList reports
        // -1 here, which matches no case and loads nothing.
        mRadioGroupSchemeType.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.radioSchemeType1:
                    mSchemeType = "G";
                    if (((RadioButton) mRadioGroupSchemeType.findViewById(R.id.radioSchemeType1)).isChecked()) {
                        updateAmountAndFreq();
                    }
                    break;
                case R.id.radioSchemeType2:
                    mSchemeType = "DP";
                    if (((RadioButton) mRadioGroupSchemeType.findViewById(R.id.radioSchemeType2)).isChecked()) {
                        updateAmountAndFreq();
                    }
                    break;
                case R.id.radioSchemeType3:
                    mSchemeType = "DR";
                    if (((RadioButton) mRadioGroupSchemeType.findViewById(R.id.radioSchemeType3)).isChecked()) {
                        updateAmountAndFreq();
                    }

                    break;
            }
        });

        // Pay now shows the pay-now method list and rebuilds it; by e-mail hides every pay-now
        // part. The bank adapter is refilled from the cached mBankList so it is ready if a
        // non-mandate method is picked.
        mRadioGroupPaymentOption.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.radio1:
                    mPaymentOption = "payNow";
                    mllPaynowOptions.setVisibility(View.VISIBLE);
                    mllUpiNeftField.setVisibility(View.GONE);
                    if (mBankList != null && mBankList.size() > 0) {
                        mBankAdapter.updateList(mBankList, "bankBSE");
                    }
                    setPaymentOption();

                    break;
                case R.id.radio2:
                    mPaymentOption = "email";
                    mLinerBankList.setVisibility(View.GONE);
                    mLinerMandateList.setVisibility(View.GONE);
                    mllPaynowOptions.setVisibility(View.GONE);
                    mllUpiNeftField.setVisibility(View.GONE);
                    break;
            }
        });
    }

    /**
     * Returns the form to its state before a scheme type is chosen, used when switching
     * lumpsum/SIP. The ARN box follows the rule used in getArnList: shown to a broker only when
     * more than one ARN exists. A SIP reloads mandates because every SIP order needs one.
     */
    private void refreshFullView() {
        mLlAfterSchemeType.setVisibility(View.GONE);
        mLlFrequemcy.setVisibility(View.GONE);
        mLlSipDuration.setVisibility(View.GONE);
        mCheckboxPayNow.setVisibility(View.GONE);
        mRelFreqAmount.setVisibility(View.GONE);
        mLinerPaymentOption.setVisibility(View.GONE);
        mLinerBankList.setVisibility(View.GONE);
        mLinerMandateList.setVisibility(View.GONE);
        mLlDividentFreqSip.setVisibility(View.GONE);
        mRadioGroupSchemeType.clearCheck();
        if (mSession.getLoginType().equals("broker") && mJsonARNList.size() > 1) {
            clArn.setVisibility(View.VISIBLE);
        } else {
            clArn.setVisibility(View.GONE);
        }

        if (mPurchaseType.equalsIgnoreCase("sip")) {
            getMandateList(mBseId);
        }
    }


    /**
     * Reads the profile and route from the intent. A missing "profileData" gives an empty profile,
     * so UCC and bseid become empty strings. An exception from parsing the extras, e.g. a
     * malformed "schemeObj" on the scheme route, is swallowed and ends the method, leaving the
     * later loads unstarted.
     */
    private void getDataFromBundle() {
        mJSONObjectBseProfile = new JSONObject();
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {

                if (bundle.containsKey("profileData")) {
                    mJSONObjectBseProfile = new JSONObject(bundle.getString("profileData"));
                } else {
                    mJSONObjectBseProfile = new JSONObject();
                }
                // Profiles carry the UCC under either "ucc" or "uccNumber"; "ucc" wins when
                // present.
                if (mJSONObjectBseProfile.has("ucc")) {
                    mUccNumber = mJSONObjectBseProfile.optString("ucc");
                } else {
                    mUccNumber = mJSONObjectBseProfile.optString("uccNumber");

                }
                mBseId = mJSONObjectBseProfile.optString("bseid");
                // Kept in a static field of AppApplication so other screens read the same profile.
                AppApplication.sBseProfileObject = mJSONObjectBseProfile;
                if (bundle.containsKey("transactionRoute")) {
                    mBseRouteName = bundle.getString("transactionRoute");
                }
                // Only brokers choose an ARN, so only they fetch the list.
                if (mSession.getLoginType().equals("broker")) {
                    getArnList();
                }

                // clientHome: the fund dropdown is shown and the scheme field enabled; folios,
                // types, banks and mandates wait until a scheme is picked in setSchemesDropDown.
                if (mBseRouteName.equals("clientHome")) {

                    mClFundName.setVisibility(View.VISIBLE);
                    mTilScheme.setEnabled(true);
                    getFundList();
                } else {
                    // Any other route: the scheme is fixed from the extra, its field is disabled,
                    // and the same four loads as a scheme pick start at once.
                    mOldSchemeObj = new JSONObject(bundle.getString("schemeObj"));
                    mTilScheme.setEnabled(false);
                    mClFundName.setVisibility(View.GONE);
                    // Utils.getSchemeIdFromAll reads the id from the scheme object;
                    // getSchemeDetails later replaces it with the id for the chosen type.
                    mSchemeId = Utils.getSchemeIdFromAll(mOldSchemeObj);
                    mSchemeGroupId = mOldSchemeObj.optString("schemeGroupId");
                    // Takes "schemeGroupName" when present, else "schemeName", so both scheme
                    // shapes show a name.
                    if (mOldSchemeObj.has("schemeGroupName")) {
                        mSchemeName = mOldSchemeObj.optString("schemeGroupName");
                    } else {
                        mSchemeName = mOldSchemeObj.optString("schemeName");
                    }
                    // Pre-fills the amount with the scheme's lumpsum minimum when the object has
                    // one.
                    if (mOldSchemeObj.has("lumpsumMinAmount")) {
                        mEtAmount.setText(mOldSchemeObj.optString("lumpsumMinAmount"));
                    }
                    mSpTopScheme.setText(mSchemeName);
                    mFundName = mOldSchemeObj.optString("fundName");
                    til_folio.setVisibility(View.VISIBLE);
                    getFolioList();
                    getInvestmentType();
                    getBankList(mBseId);
                    getMandateList(mBseId);
                }

            } catch (Exception e) {
            }
        }
    }


    /**
     * Hides every section that depends on later choices; each reappears as the scheme, type and
     * payment picks arrive.
     */
    private void setUpInitialUi() {
        mLlAfterSchemeType.setVisibility(View.GONE);
        llTransactionMode.setVisibility(View.GONE);
        mLlSchemeType.setVisibility(View.GONE);
        mLlSipDuration.setVisibility(View.GONE);
        til_folio.setVisibility(View.GONE);
        clArn.setVisibility(View.GONE);
        mRelFreqAmount.setVisibility(View.GONE);
        mLinerPaymentOption.setVisibility(View.GONE);
        mLinerBankList.setVisibility(View.GONE);
        mLinerMandateList.setVisibility(View.GONE);
        mCheckboxPayNow.setVisibility(View.GONE);
        mLlDividentFreqSip.setVisibility(View.GONE);
        mllPaynowOptions.setVisibility(View.GONE);
        mllUpiNeftField.setVisibility(View.GONE);
    }

    /**
     * Both lists scroll sideways and start empty; the bank and mandate answers fill them through
     * updateList. Their click callbacks do nothing, so the selection lives in the adapters, and
     * checkValidation and placePurchageOrder read mMandateAdapter's mType, mHashSelection and
     * mDataList.
     */
    private void setAdapters() {
        RecyclerView mRvKycModuleList = findViewById(R.id.recycleView);
        LinearLayoutManager mLlBank = new LinearLayoutManager(this);
        mLlBank.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvKycModuleList.setLayoutManager(mLlBank);
        mRvKycModuleList.setHasFixedSize(true);

        // Screen width in pixels, handed to both adapters.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        RecyclerView mRvMandatListBse = findViewById(R.id.rvMandateList);
        LinearLayoutManager mllMandates = new LinearLayoutManager(this);
        mllMandates.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvMandatListBse.setLayoutManager(mllMandates);
        mRvMandatListBse.setHasFixedSize(true);



        mBankAdapter = new RecycleBankAdapter(BseTransactionActivity.this, new ArrayList<>(), width,
                new RecycleBankAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int item) {
                    }

                });

        mMandateAdapter = new RecycleMandateAdapter(BseTransactionActivity.this, new ArrayList<>(),
                width, new RecycleMandateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int item) {

            }
        });

        mRvMandatListBse.setAdapter(mMandateAdapter);



        mRvKycModuleList.setAdapter(mBankAdapter);
    }

    /**
     * Runs after a scheme type is checked. Growth hides the dividend-frequency box and other types
     * show it; SIP shows frequency, duration and the pay-first-instalment checkbox, while lumpsum
     * shows the payment method group instead. Then fetches scheme details for the current group,
     * type and purchase type.
     */
    private void updateAmountAndFreq() {
        mLlAfterSchemeType.setVisibility(View.VISIBLE);
        mRelFreqAmount.setVisibility(View.VISIBLE);
        if (mSchemeType.equalsIgnoreCase("G")) {
            mLlDividentFreqSip.setVisibility(View.GONE);
        } else {
            mLlDividentFreqSip.setVisibility(View.VISIBLE);
        }

        if (mPurchaseType.equalsIgnoreCase("sip")) {
            mLlFrequemcy.setVisibility(View.VISIBLE);
            mLlSipDuration.setVisibility(View.VISIBLE);
            mCheckboxPayNow.setVisibility(View.VISIBLE);
            mLinerPaymentOption.setVisibility(View.GONE);
        } else {
            mLlFrequemcy.setVisibility(View.GONE);
            mLlSipDuration.setVisibility(View.GONE);
            mCheckboxPayNow.setVisibility(View.GONE);
            mLinerPaymentOption.setVisibility(View.VISIBLE);   // a lumpsum is paid now or by e-mail (radioGroup1)
        }
        getSchemeDetails();
    }

    /**
     * Only these four views go through onClick; dropdowns and radio groups have their own
     * listeners.
     */
    private void setListeners() {
        findViewById(R.id.iv_back_transactions).setOnClickListener(this);
        findViewById(R.id.tvPaymentMode).setOnClickListener(this);
        findViewById(R.id.tvLavelSelectionDate).setOnClickListener(this);
        findViewById(R.id.tvCreateMandate).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_transactions:
                onBackPressed();
                break;
            case R.id.tvCreateMandate:
                // Opens the mandate form with the profile as text so a mandate can be created;
                // this screen's mandate list is fetched again only by later getMandateList calls
                // (SIP switch or scheme pick).
                Intent mIntent = new Intent(BseTransactionActivity.this, BseMandateFormActivity.class);
                mIntent.putExtra("result", "" + mJSONObjectBseProfile);
                mIntent.putExtra("fromNavigationPoint", "profile");
                startActivity(mIntent);
                break;
            case R.id.tvLavelSelectionDate:
                datePicker();
                break;
            case R.id.tvPaymentMode:
                // The order button: every order goes through the checks in checkValidation first.
                checkValidation();
                break;
        }
    }

    /**
     * Popup start date for daily and weekly SIPs. The picker opens on the date 8 days ahead,
     * cannot go before today, and has weekends inside its range disabled.
     */
    private void datePicker() {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 8);

        DatePickerDialog datePickerDialogonNext = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                // monthOfYear is zero-based, hence the +1. For year Y, monthOfYear 2 and day 5,
                // mPopUpStartDate becomes Y-03-05 and the label shows 05-03-Y; only
                // mPopUpStartDate feeds the order.
                DecimalFormat mFormat = new DecimalFormat("00");
                String dayOfMonthStr = mFormat.format(monthOfYear + 1);
                String monthStr = mFormat.format(dayOfMonth);

                mPopUpStartDate = year + "-" + dayOfMonthStr + "-" + monthStr;
                String mStartDate = monthStr + "-" + dayOfMonthStr + "-" + year;
                mTvPopDate.setText(mStartDate);

            }
        },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        final Calendar calendar1 = Calendar.getInstance();
        datePickerDialogonNext.setMinDate(calendar1);//Minimum date range

        Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.DATE, 90);
        datePickerDialogonNext.setMaxDate(maxDate);

        // Walks day by day from today up to maxDate, handing each Saturday and Sunday found to
        // setDisabledDays.
        while (calendar1.before(maxDate)) {
            int day = calendar1.get(Calendar.DAY_OF_WEEK);
            if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
                Calendar[] disabledDays = {calendar1};
                datePickerDialogonNext.setDisabledDays(disabledDays);
            }
            calendar1.add(Calendar.DATE, 1);
        }

        datePickerDialogonNext.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Daily and weekly SIPs take their start date from the popup picker, all other frequencies
     * from the day/month/year dropdowns. mHasShowPopDatePicker tells checkValidation and
     * placePurchageOrder which source to read.
     */
    private void setSelectedDate() {

        if (mFrequency.equalsIgnoreCase("daily") || mFrequency.equalsIgnoreCase("weekly")) {
            mLlDatePicker.setVisibility(View.VISIBLE);
            mLlDropDownDate.setVisibility(View.GONE);
            mHasShowPopDatePicker = true;
        } else {
            mLlDatePicker.setVisibility(View.GONE);
            mLlDropDownDate.setVisibility(View.VISIBLE);
            mHasShowPopDatePicker = false;
        }
    }

    /**
     * Fills the SIP frequency dropdown with names from setUsername, e.g. "Monthly". A pick stores
     * the display text in mFrequency, which placePurchageOrder upper-cases for frequencyType, and
     * switches the start-date input. The trailing setSelectedDate call runs before any pick, while
     * mFrequency still holds its earlier value.
     */
    private void setFrequently(List<String> frequency_list) {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, frequency_list);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpFrequency.setAdapter(adapter);
            mSpFrequency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    mFrequency = (String) arg0.getItemAtPosition(arg2);
                    for (int i = 0; i < frequency_list.size(); i++) {
                        if (frequency_list.get(i).equals(mFrequency)) {
                            mPosFreQuency = i;
                            break;
                        }
                    }

                    if (frequency_list.size() > 0 && frequency_list.size() > 1) {
                        mSpFrequency.setSelection(1);
                    }
                    setSelectedDate();

                }
            });
            setSelectedDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The else-if chain shows the toast of the first failing check; only when none fails is the
     * order placed. A lumpsum goes straight to placePurchageOrder, while a SIP also has its start
     * date, instalments, end-date gap and mandate selection checked.
     */
    private void checkValidation() {
        if (mFundID.isEmpty() && "clientHome".equals(mBseRouteName)) {
            Toast.makeText(this, getString(R.string.new_purchase_text_select_fund), Toast.LENGTH_SHORT).show();
        }

        if (mSchemeId.equals("")) {
            Toast.makeText(this, getString(R.string.new_purchase_text_select_scheme), Toast.LENGTH_SHORT).show();
        } else if (mRadioGroupSchemeType.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, getString(R.string.new_purchase_text_select_scheme_type), Toast.LENGTH_SHORT).show();
        } else if (mRadioGroupSchemeType.getCheckedRadioButtonId() != -1 && mTvErrorMessage.getVisibility() == View.VISIBLE) {
            // The error text is visible when getInvestmentType or getSchemeDetails found nothing
            // for the scheme, so the chosen type cannot be ordered.
            Toast.makeText(this, getString(R.string.new_purchase_text_select_another_scheme_type), Toast.LENGTH_SHORT).show();
        } else if (mEtAmount.getText().toString().equals("")) {
            Toast.makeText(this, getString(R.string.error_empty_amount), Toast.LENGTH_SHORT).show();
        } else if (mPurchaseType.equalsIgnoreCase("NRP")
                && mRadioGroupPaymentOption.getCheckedRadioButtonId() == -1) {
            // A lumpsum needs pay now or by e-mail chosen.
            Toast.makeText(this, getString(R.string.new_purchase_text_select_payment), Toast.LENGTH_SHORT).show();
        } else if (mPaymentOption.equalsIgnoreCase("payNow")
                && mPurchaseType.equalsIgnoreCase("NRP")
                && mRadioGroupPaymentOption.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, getString(R.string.new_purchase_text_select_payment), Toast.LENGTH_SHORT).show();
        } else if (mPaymentOption.equalsIgnoreCase("payNow")
                && mPurchaseType.equalsIgnoreCase("NRP")
                && mPosPayNow == -1
        ) {
            // mPosPayNow stays -1 until a method is picked from the list built by
            // setPaymentOption.
            Toast.makeText(this, getString(R.string.purchase_payment_selection), Toast.LENGTH_SHORT).show();
        } else if (mPaymentOption.equalsIgnoreCase("payNow")
                && mPurchaseType.equalsIgnoreCase("NRP") && mPosPayNow == 2 &&
                etUPI.getText().toString().equals("")) {
            // Positions follow setPaymentOption's list: 2 is NEFT/RTGS and needs a reference
            // number in etUPI, 3 is UPI and needs an id in that same field.
            Toast.makeText(this, getString(R.string.purchase_payment_neft_selection), Toast.LENGTH_SHORT).show();
        } else if (mPaymentOption.equalsIgnoreCase("payNow")
                && mPurchaseType.equalsIgnoreCase("NRP") && mPosPayNow == 3 &&
                etUPI.getText().toString().equals("")) {
            Toast.makeText(this, getString(R.string.purchase_payment_upiid_selection), Toast.LENGTH_SHORT).show();
        } else if (mPaymentOption.equalsIgnoreCase("payNow")
                && mPurchaseType.equalsIgnoreCase("NRP")
                && mPosPayNow == 0
                && mMandateAdapter.mType.equalsIgnoreCase("NoMandate")) {
            // Position 0 is Mandate; a mandate list holding only getMandateList's empty
            // placeholder row has mType "NoMandate".
            Toast.makeText(this, getString(R.string.new_purchase_text_no_mandate), Toast.LENGTH_SHORT).show();
        } else if (mPurchaseType.equalsIgnoreCase("SIP") && mMandateAdapter.mType.equalsIgnoreCase("NoMandate")) {
            // Every SIP needs a real mandate, whatever else was picked.
            Toast.makeText(this, getString(R.string.new_purchase_text_no_mandate), Toast.LENGTH_SHORT).show();
            // Only a growth scheme fills the SIP frequency list (getSchemeDetails), so only its SIP needs a pick.
        } else if (mPurchaseType.equalsIgnoreCase("SIP") && mSchemeType.equalsIgnoreCase("G") && mFrequency.equals("")) {
            Toast.makeText(this, getString(R.string.text_select_frequency), Toast.LENGTH_SHORT).show();
        } else if (mPurchaseType.equalsIgnoreCase("SIP") && mEndDateOptionType.equalsIgnoreCase("end_date") && mEndMoth.equals("")) {
            // End month and year are set by default in setMonth2 and setYear2, so these two checks
            // fail only if those setters did not complete.
            Toast.makeText(this, getString(R.string.text_select_end_month), Toast.LENGTH_SHORT).show();
        } else if (mPurchaseType.equalsIgnoreCase("SIP") && mEndDateOptionType.equalsIgnoreCase("end_date") && mEndYear.equals("")) {
            Toast.makeText(this, getString(R.string.text_select_end_year), Toast.LENGTH_SHORT).show();
        }
        else {
            if (mPurchaseType.equalsIgnoreCase("NRP")) {
                Utils.hideKeyBoardFromAnyWhere(this);
                placePurchageOrder(false);
            } else {
                // SIP: works out the start date, the earliest allowed start and the end-date gap
                // before the last checks.
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                Date startDate = new Date();
                Date nextDate = new Date();
                long diff = 0;
                try {
                    // For daily and weekly SIPs the popup date replaces the dropdown date in
                    // mSeletedDate.
                    if (mHasShowPopDatePicker) {
                        mSeletedDate = UtilityKotlin.covertDateStringMMM(mPopUpStartDate);
                    }
                    // nextDate is midnight of the day 8 days ahead, since it is formatted to
                    // yyyy-MM-dd and parsed back; a start exactly 8 days ahead is therefore
                    // allowed below.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, 8);
                    mDateAfter8days = fmt.format(calendar.getTime());
                    nextDate = fmt.parse(mDateAfter8days);
                    String mNewSeletedDate = UtilityKotlin.covertDateString(mSeletedDate);
                    String mNewSeletedEndDate = "";
                    if (mEndDateOptionType.equalsIgnoreCase("end_date") &&
                            !TextUtils.isEmpty(mSeletedEndDate)) {
                        mNewSeletedEndDate = UtilityKotlin.covertDateString(mSeletedEndDate);
                    }
                    // If parsing the start date fails, the catch leaves startDate at the current
                    // moment, which is earlier than nextDate, so the 8-days toast is shown.
                    startDate = fmt.parse(mNewSeletedDate);
                    Date newSelectedEndDate = fmt.parse(mNewSeletedDate);
                    if (mEndDateOptionType.equalsIgnoreCase("end_date") && !mSeletedEndDate.equals("")) {
                        // diff is whole days from start to end, both parsed at midnight. E.g. a
                        // start on day 5 of a month and an end on day 5 of that month a year later
                        // gives 365 (366 across a leap day) and passes; an end three days earlier
                        // gives 362 and fails the 363 check.
                        diff = fmt.parse(mNewSeletedEndDate).getTime() - newSelectedEndDate.getTime();
                        diff = diff / (24 * 60 * 60 * 1000);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (mHasShowPopDatePicker && mPopUpStartDate.equals("")) {
                    // The popup picker was needed but no date was set in it.
                    Toast.makeText(this, getString(R.string.sip_start_date), Toast.LENGTH_SHORT).show();
                } else if (startDate.getTime() < nextDate.getTime()) {
                    Toast.makeText(this, getString(R.string.sip_date_will_be_8_days_ahead), Toast.LENGTH_SHORT).show();
                } else if (mEndDateOptionType.equalsIgnoreCase("instalment") && mEtInstalments.getText().toString().equals("")) {
                    Toast.makeText(this, R.string.Please_enter_instalment, Toast.LENGTH_SHORT).show();
                } else if (mEndDateOptionType.equalsIgnoreCase("end_date") && diff < 363) {
                    Toast.makeText(this, R.string.sip_end_date_will_be_1_year, Toast.LENGTH_SHORT).show();
                }
                else if (mMandateAdapter.mHashSelection.containsValue(true)) {
                    // A SIP also needs one mandate row selected in the adapter.
                    Utils.hideKeyBoardFromAnyWhere(this);
                    placePurchageOrder(false);
                } else {
                    Toast.makeText(this, getString(R.string.purchase_mandate_selection), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds the order body from the form fields and posts it. isDulpicateAlert is true only for
     * the resend from orderExistsDailog, which adds ignoreDuplicate. A blocking progress dialog is
     * shown first and dismissed on each path: build failure, answer, or error.
     */
    private void placePurchageOrder(boolean isDulpicateAlert) {
        // Indeterminate and not cancelable, with a custom layout on a transparent window.
        final ProgressDialog mBar = ProgressDialog.show(BseTransactionActivity.this, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String strUrl = "";
        // Lumpsum and SIP orders go to different endpoints on the broker's domain and hosting
        // path.
        if (mPurchaseType.equalsIgnoreCase("NRP")) {
            strUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_PURCHAGE_ORDER;
        } else {
            strUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_SIP_ORDER;
        }

        final String url = strUrl;
        JSONObject params = new JSONObject();
        try {
            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "bseNewInvestment");
            String mLoginUid = "";
            String mLoginLevelNo = "";
            JSONObject Object = new JSONObject();
            // A logged-in broker orders for the client in AppApplication.mJsonObjectClient; anyone
            // else orders for the session user. The same uid is sent in selectedUser and as
            // investorUid.
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                mLoginUid = AppApplication.mJsonObjectClient.optString("uid");
                mLoginLevelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                mLoginUid = mSession.getUid();
                mLoginLevelNo = mSession.getLevelNo();
            }
            Object.put("uid", mLoginUid);
            Object.put("levelNo", mLoginLevelNo);
            params.put("componentForLoader", componentForLoader);
            params.put("selectedUser", Object);

            params.put("investorUid", mLoginUid);
            //electronic mode pass Demat:D or physical:P
            if (mPosFolio == 0 && mJSONObjectBseProfile.optString("isDematAccount").equalsIgnoreCase("y")) {
                // trxnMode is sent only for a new folio (position 0) on a profile whose
                // isDematAccount is "y".
                params.put("trxnMode", mDematType);
            }
            params.put("uccNumber", mUccNumber);
            params.put("txnType", "FRESH");
            if (mPurchaseType.equalsIgnoreCase("NRP")) {//non sip case
                // Lumpsum fields: scheme type, amount and payment method; with pay now, the method
                // picked in setPaymentOption decides paymentMode and which reference is sent.
                params.put("schemeType", mSchemeType);
                params.put("amount", mEtAmount.getText().toString().trim());
                if (mPaymentOption.equalsIgnoreCase("payNow")) {
                    params.put("paymentMethod", mPaymentOption);
                    if (mPayNowOption.equalsIgnoreCase("Mandate")) {
                        params.put("paymentMode", "mandate");
                        // Takes the id of the selected mandate row; if several were selected, the
                        // last one in index order wins.
                        String mandateId = "";
                        if (mMandateAdapter.mHashSelection.containsValue(true)) {
                            for (int i = 0; i < mMandateAdapter.mHashSelection.size(); i++) {
                                if (mMandateAdapter.mHashSelection.get(i)) {
                                    mandateId = mMandateAdapter.mDataList.get(i).optString("id");
                                }
                            }
                        }
                        params.put("mandateId", mandateId);
                    }
                    //for non mandate
                    else if (mPayNowOption.equalsIgnoreCase("Net Banking")) {
                        params.put("paymentMode", "Net Banking");
                    } else if (mPayNowOption.equalsIgnoreCase("NEFT/RTGS")) {
                        params.put("paymentMode", "neft/rtgs");
                        // NEFT and UPI share the single etUPI field, so its text goes to the key
                        // that matches the picked method.
                        params.put("NEFTReferenceNumber", etUPI.getText().toString());
                    } else if (mPayNowOption.equalsIgnoreCase("UPI")) {
                        params.put("paymentMode", "UPI");
                        params.put("upiReferenceNumber", etUPI.getText().toString());
                    }
                    params.put("paymentMethod", mPaymentOption);
                } else {
                    params.put("paymentMethod", mPaymentOption);
                }
            } else {//sip case
                // SIP fields: instalment amount, mandate, start date, end rule, first-order flag
                // and frequency.
                String mandateId = "";
                params.put("installmentAmount", mEtAmount.getText().toString().trim());
                if (mMandateAdapter.mHashSelection.containsValue(true)) {
                    for (int i = 0; i < mMandateAdapter.mHashSelection.size(); i++) {
                        if (mMandateAdapter.mHashSelection.get(i)) {
                            mandateId = mMandateAdapter.mDataList.get(i).optString("id");
                        }
                    }
                }
                params.put("mandateId", mandateId);

                // The start date is always read from mSeletedDate, which checkValidation overwrote
                // with the popup date for daily and weekly SIPs.
                params.put("startDate", UtilityKotlin.covertDateString(mSeletedDate));


                if (!mEndDateOptionType.equalsIgnoreCase("instalment")) {
                    if (!mEndDateOptionType.equalsIgnoreCase("untill_cancel")) {

                        // Rebuilt here from the end dropdown fields so the sent end date matches
                        // the current picks.
                        mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;

                        params.put("endDate", UtilityKotlin.covertDateString(mSeletedEndDate));


                    } else {
                        try {
                            // With a popup start date the 2099 end date copies its month and day,
                            // e.g. Y-03-05 gives 2099-03-05; otherwise it uses the end month name
                            // and start day and is converted like other dropdown dates. Any
                            // failure falls back to 2099-12-31.
                            if (mHasShowPopDatePicker && !mPopUpStartDate.equals("")) {
                                String[] finalSplitStatDate = mPopUpStartDate.split("-");
                                String mDefaultEndDate = "2099" + "-" + finalSplitStatDate[1] + "-" + finalSplitStatDate[2];
                                params.put("endDate", mDefaultEndDate);
                            } else {
                                String mDefaultEndDate = "2099-" + mEndMoth + '-' + mStartDate;
                                params.put("endDate", UtilityKotlin.covertDateString(mDefaultEndDate));
                            }
                        } catch (Exception e) {
                            params.put("endDate", "2099-12-31");
                        }
                    }
                } else {
                    params.put("noOfInstallment", mEtInstalments.getText().toString().trim());
                }
                // The pay-now checkbox asks for the first instalment to be paid now; the answer
                // then routes to the payment URL.
                if (mCheckboxPayNow.isChecked()) {
                    params.put("firstOrderFlag", "Y");
                } else {
                    params.put("firstOrderFlag", "N");
                }

                // Display text upper-cased, e.g. "Monthly" becomes "MONTHLY".
                String mfrequencyType = mFrequency;
                params.put("frequencyType", mfrequencyType.toUpperCase());
            }

            // Dividend types send the id of the row picked in the dividend-frequency list, since
            // each frequency is its own scheme row. With no pick mPosFreq is -1, get throws, and
            // the catch below ends the method without sending.
            if (!mSchemeType.equalsIgnoreCase("G")) {
                params.put("schid", Utils.getSchemeIdFromAll(mJsonDividend.get(mPosFreq)));
            } else {
                params.put("schid", mSchemeId);
            }
            // Folio position 0 ("New Folio") sends a single space; position k sends folio k-1 of
            // mJsonFolioList, e.g. the auto-picked position 1 sends the first folio.
            int mdFolioPosition = mPosFolio;
            if (mdFolioPosition == 0) {
                params.put("folioNo", " ");
            } else {
                if (mJsonFolioList.size() > 0) {
                    params.put("folioNo", mJsonFolioList.get(mdFolioPosition - 1).optString("folioNo"));
                }
            }

            //arn flag logic
            if (mSession.getLoginType().equals("broker")) {
                // With exactly one ARN the dropdown is never shown, so that ARN is sent
                // automatically. Otherwise position 0 ("Select ARN"), or no pick (-1), sends an
                // empty arnid.
                if (mJsonARNList.size() == 1) {
                    params.put("arnid", mJsonARNList.get(0).optString("arnid"));
                } else {
                    int mPosition = mPosArn;
                    if (mPosition <= 0) {
                        params.put("arnid", "");
                    } else {
                        params.put("arnid", mJsonARNList.get(mPosition - 1).optString("arnid"));
                    }
                }
            } else {
                params.put("arnid", "");
            }
            params.put("uccNumber", mUccNumber);
            // Set only for the resend started from orderExistsDailog.
            if(isDulpicateAlert){
                params.put("ignoreDuplicate","N");
            }
        } catch (Exception e) {
            // Any error while building the body closes the dialog and drops the order without a
            // message.
            if (mBar != null) {
                mBar.dismiss();
            }
            return;
        }
        final String finalUrl = url;
        JsonObjectRequest myjson = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Logged under the name Config.PLACE_PURCHAGE_ORDER whichever endpoint was
                        // called.
                        insertApiData(finalUrl, "GET REQUEST IN BODY OF URL", response.toString(),
                                TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.PLACE_PURCHAGE_ORDER);
                        try {
                            final AppApplication mApplication = ((AppApplication) getApplication());

                            if (mBar != null) {
                                mBar.dismiss();
                            }
                            // Status 0 means the call went through; the order itself may still be
                            // "failed" in result.status, and each of these outcomes opens
                            // BseOrderStatusActivity with the result.
                            if (response.optInt("status") == 0) {
                                mPlaceOderResponseObj = response.optJSONObject("result");
                                if (!mPlaceOderResponseObj.optString("status").equalsIgnoreCase("failed")) {
                                    if (mPurchaseType.equalsIgnoreCase("SIP")) {
                                        // SIP without first payment now: status screen with the
                                        // order result and the pay-now option text.
                                        if (!mCheckboxPayNow.isChecked()) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("bseid", mBseId);
                                            bundle.putString("payNowOptionType", mPayNowOption);
                                            bundle.putString("amount", mEtAmount.getText().toString().trim());
                                            bundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                            bundle.putString("fundName", mFundName);
                                            Intent intent = new Intent(BseTransactionActivity.this, BseOrderStatusActivity.class);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else {

                                            // SIP with first payment now: the payment link is
                                            // cartUrl when isCartUrl is true, else paymentUrl,
                                            // passed as raw_data with firstPaymentNowBse set.
                                            String mStrUrlForPayment = "";
                                            if (mPlaceOderResponseObj.optBoolean("isCartUrl")) {
                                                mStrUrlForPayment = mPlaceOderResponseObj.optString("cartUrl");
                                            } else {
                                                mStrUrlForPayment = mPlaceOderResponseObj.optString("paymentUrl");
                                            }
                                            Bundle bundle = new Bundle();
                                            bundle.putString("bseid", mBseId);
                                            bundle.putString("raw_data", mStrUrlForPayment);
                                            bundle.putString("amount", mEtAmount.getText().toString().trim());
                                            bundle.putBoolean("firstPaymentNowBse", true);
                                            bundle.putString("fundName", mFundName);
                                            bundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                            Intent intent = new Intent(BseTransactionActivity.this, BseOrderStatusActivity.class);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    } else {
                                        // Lumpsum: status screen with the result and the chosen
                                        // pay-now option.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("bseid", mBseId);
                                        bundle.putString("payNowOptionType", mPayNowOption);
                                        bundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                        bundle.putString("fundName", mFundName);
                                        bundle.putString("amount", mEtAmount.getText().toString().trim());
                                        Intent intent = new Intent(BseTransactionActivity.this, BseOrderStatusActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                } else {
                                    // A failed order also goes to the status screen, carrying the
                                    // failure result.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bseid", mBseId);
                                    bundle.putString("payNowOptionType", mPayNowOption);
                                    bundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                    bundle.putString("fundName", mFundName);
                                    bundle.putString("amount", mEtAmount.getText().toString().trim());
                                    Intent intent = new Intent(BseTransactionActivity.this, BseOrderStatusActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            } else {
                                // A non-zero status whose message mentions an existing order
                                // offers the resend dialog; any other message is shown in the
                                // common "Failed" dialog.
                                String mMessage = response.optString("message");
                                if(mMessage.contains("order already exists")){
                                    orderExistsDailog();
                                }else {
                                    mApplication.showCommonDailog(BseTransactionActivity.this, "Failed", mMessage, "message");
                                }
                            }
                        } catch (Exception e) {
                            // A missing result object or other failure while routing lands here;
                            // the dialog closes and nothing else is shown.
                            e.printStackTrace();
                            if (mBar != null) {
                                mBar.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mBar != null) {
                    mBar.dismiss();
                }

                // An HTTP error with a body shows the body's "error" text, and a body that is not
                // JSON is only logged. A connection failure shows the no-internet text; other
                // errors just close the dialog.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    error = volleyError;
                    try {
                        JSONObject errorObj = new JSONObject(error.getMessage());
                        String errorMsg = errorObj.optString("error");
                        Toast.makeText(BseTransactionActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(BseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Each request on this screen sends the post-login headers built from the session.
                return UtilityKotlin.returnHeaderAfterLogin(mSession);
            }
        };
        // A 50-second timeout. retry shows the session-expired dialog on the main thread for a 401,
        // and rethrows every error, so Volley ends the request and calls the error listener.
        myjson.setRetryPolicy(new RetryPolicy() {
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
                    final AppApplication mApplication = ((AppApplication) getApplication());
                    runOnUiThread(() -> mApplication.showCommonDailog(BseTransactionActivity.this, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        // The screen's one request queue, stopped when the screen is destroyed.
        getRequestQueue().add(myjson);
    }

    /**
     * Asks whether to send the same order again after the server reports it exists; only the
     * btDone button acts, resending with the duplicate flag.
     */
    private void orderExistsDailog() {
        new CustomDialog(v -> {
            switch (v.getId()) {
                case R.id.btDone:
                    // Rebuilds the whole order from the current fields, so any edits made
                    // meanwhile are included.
                    placePurchageOrder(true);
                    break;
            }
        }).showDialog(BseTransactionActivity.this,
                getString(R.string.alert_dialog_order_exist_header_txt),
                getString(R.string.alert_dialog_order_exist_message_txt),
                getString(R.string.alert_dialog__order_exist_button1),
                getString(R.string.alert_dialog__order_exist_button2),
                true, true);
    }

    /**
     * Loads the investor's bank accounts for bseid into the bank adapter; they are shown when a
     * non-mandate pay-now method is picked.
     */
    private void getBankList(String bseid) {
        String strUrl = "";
        try {
            // bseid, investor uid and selected-user object go in the query string.
            strUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_BSE_BANKS +
                    "bseid=" + bseid + "&investorUid=" + Utils.getSelectedUid(mSession) + "&selectedUser=" + Utils.getSelectedUserObject(mSession);

        } catch (Exception e) {
        }
        final String url = strUrl;
        final StringRequest mRequest = new StringRequest(Request.Method.GET, strUrl,
                response -> {
                    insertApiData(url, "GET REQUEST IN BODY OF URL", response,
                            TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()),
                            Config.GET_BSE_BANKS);
                    try {
                        final JSONObject mJson = new JSONObject(response);
                        JSONObject mObj = mJson.optJSONObject("result");
                        final JSONArray mJArray = mObj.optJSONArray("data");
                        // A fresh list replaces the old one and is kept in mBankList so the
                        // pay-now radio can refill the adapter later.
                        mBankList = new ArrayList<JSONObject>();
                        for (int j = 0; j < mJArray.length(); j++) {
                            mBankList.add(mJArray.optJSONObject(j));
                        }

                        // An answer without result or data throws before this line and is ignored,
                        // leaving the previous list in the adapter.
                        mBankAdapter.updateList(mBankList, "bankBSE");
                    } catch (Exception E) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    error = volleyError;
                    try {
                        JSONObject errorObj = new JSONObject(error.getMessage());
                        String errorMsg = errorObj.optString("error");
                        Toast.makeText(BseTransactionActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(BseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return UtilityKotlin.returnHeaderAfterLogin(mSession);
            }
        };
        // Same 50-second timeout and 401 session dialog as the order request; this load has no
        // progress bar to reset.
        mRequest.setRetryPolicy(new RetryPolicy() {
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
                    final AppApplication mApplication = ((AppApplication) getApplication());
                    runOnUiThread(() -> mApplication.showCommonDailog(BseTransactionActivity.this, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mRequest);
    }

    /**
     * Makes each dropdown pick-only: the key listener is kept in the view's tag and then removed,
     * so typing is ignored while list picks still set the text.
     */
    private void makeDropDownViews() {
        mSpFund.setTag(mSpFund.getKeyListener());
        mSpFund.setKeyListener(null);
        mSpTopScheme.setTag(mSpTopScheme.getKeyListener());
        mSpTopScheme.setKeyListener(null);
        mSpArn.setTag(mSpArn.getKeyListener());
        mSpArn.setKeyListener(null);
        mSpFrequency.setTag(mSpFrequency.getKeyListener());
        mSpFrequency.setKeyListener(null);
        mSpFolio.setTag(mSpFolio.getKeyListener());
        mSpFolio.setKeyListener(null);
        mSpDividendFrequency.setTag(mSpDividendFrequency.getKeyListener());
        mSpDividendFrequency.setKeyListener(null);
        mSpDate.setTag(mSpDate.getKeyListener());
        mSpDate.setKeyListener(null);
        mSpMonth.setTag(mSpMonth.getKeyListener());
        mSpMonth.setKeyListener(null);
        mSpYear.setTag(mSpYear.getKeyListener());
        mSpYear.setKeyListener(null);
        mSpDate2.setTag(mSpDate2.getKeyListener());
        mSpDate2.setKeyListener(null);
        mSpMonth2.setTag(mSpMonth2.getKeyListener());
        mSpMonth2.setKeyListener(null);
        mSpYear2.setTag(mSpYear2.getKeyListener());
        mSpYear2.setKeyListener(null);
    }

    /**
     * Loads mandates for bseid, sending paymentDate as today plus 40 days in yyyy-MM-dd. An empty
     * answer becomes one empty JSONObject with mode "NoMandate", which checkValidation treats as
     * having no mandate.
     */
    private void getMandateList(String bseid) { // for reading mandate
        String strUrl = "";
        try {

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, 40);
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            String paymentDate = fmt.format(calendar.getTime());

            strUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_MANDATE_LIST +
                    "bseid=" + bseid + "&paymentDate=" + paymentDate + "&investorUid=" + Utils.getSelectedUid(mSession) + "&selectedUser=" + Utils.getSelectedUserObject(mSession);

        } catch (Exception e) {
        }
        final StringRequest mRequest;
        final String url = strUrl;
        mRequest = new StringRequest(Request.Method.GET, strUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        insertApiData(url, "GET REQUEST IN BODY OF URL", response,
                                TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()),
                                Config.GET_MANDATE_LIST);
                        try {
                            final JSONObject mJson = new JSONObject(response);
                            JSONObject mObj = mJson.optJSONObject("result");
                            final JSONArray mJArray = mObj.optJSONArray("data");
                            // Replaced on each answer; getSchemeDetails reuses this list when it
                            // shows the mandates again.
                            mMandateList = new ArrayList<JSONObject>();
                            for (int j = 0; j < mJArray.length(); j++) {
                                mMandateList.add(mJArray.optJSONObject(j));
                            }
                            rlMandateTitle.setVisibility(View.VISIBLE);
                            if (mMandateList.size() == 0) {
                                mMandateList.add(new JSONObject());
                                mMandateAdapter.updateList(mMandateList, "NoMandate");
                            } else {
                                mMandateAdapter.updateList(mMandateList, "MandateBse");
                            }

                        } catch (Exception E) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    error = volleyError;
                    try {
                        JSONObject errorObj = new JSONObject(error.getMessage());
                        String errorMsg = errorObj.optString("error");
                        Toast.makeText(BseTransactionActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(BseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return UtilityKotlin.returnHeaderAfterLogin(mSession);
            }
        };
        mRequest.setRetryPolicy(new RetryPolicy() {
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
                    final AppApplication mApplication = ((AppApplication) getApplication());
                    runOnUiThread(() -> mApplication.showCommonDailog(BseTransactionActivity.this, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mRequest);
    }

    /**
     * Loads the investor's folios for the UCC and scheme. The finally block always calls
     * setFolioList, so even a failed or empty answer leaves the dropdown with its "New Folio" row.
     */
    private void getFolioList() {
        String strUrl = "";
        try {
            strUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_FOLIO_LIST_NSE +
                    "uccNumber=" + mUccNumber + "&schid=" + mSchemeId + "&investorUid=" + Utils.getSelectedUid(mSession) + "&selectedUser=" + Utils.getSelectedUserObject(mSession);
            // URLDecoder turns percent-escapes in the assembled URL back into characters, and '+'
            // into spaces, before the request is built.
            strUrl = URLDecoder.decode(strUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        final String url = strUrl;
        // Hidden again in both the finally block and the error listener.
        mProgressBarFolio.setVisibility(View.VISIBLE);
        final StringRequest mRequest;
        mRequest = new StringRequest(Request.Method.GET, strUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        insertApiData(url, "GET REQUEST IN BODY OF URL", response,
                                TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()),
                                Config.GET_FOLIO_LIST_NSE);
                        // Rebuilt before parsing so old folio rows never pair with the new display
                        // list.
                        mJsonFolioList = new ArrayList<JSONObject>();
                        List<String> folioList = new ArrayList<String>();
                        try {
                            final JSONObject mJson = new JSONObject(response);
                            if (mJson.optInt("status") == 0) {
                                JSONObject mObj = mJson.optJSONObject("result");
                                final JSONArray mJArray = mObj.optJSONArray("data");
                                for (int j = 0; j < mJArray.length(); j++) {
                                    JSONObject object = mJArray.getJSONObject(j);
                                    folioList.add(object.optString("folioNo"));
                                    mJsonFolioList.add(object);
                                }
                            } else if (mJson.optInt("status") == -1) {
                                // Status -1 shows the server message; other statuses leave both
                                // lists empty.
                                Toast.makeText(BseTransactionActivity.this, mJson.optString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception E) {
                        } finally {
                            mProgressBarFolio.setVisibility(View.GONE);
                            setFolioList(folioList);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the folio spinner before reporting, so it does not stay on after a
                // failure.
                mProgressBarFolio.setVisibility(View.GONE);
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    error = volleyError;
                    try {
                        JSONObject errorObj = new JSONObject(error.getMessage());
                        String errorMsg = errorObj.optString("error");
                        Toast.makeText(BseTransactionActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(BseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return UtilityKotlin.returnHeaderAfterLogin(mSession);
            }
        };
        mRequest.setRetryPolicy(new RetryPolicy() {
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
                    final AppApplication mApplication = ((AppApplication) getApplication());
                    runOnUiThread(() -> mApplication.showCommonDailog(BseTransactionActivity.this, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mRequest);
    }

    /**
     * Asks which investment types the scheme group allows for the current purchase type. "G" shows
     * the growth button and "D" shows both dividend buttons. An empty list shows the error text,
     * which makes checkValidation refuse; status -1 hides the scheme-type section.
     */
    private void getInvestmentType() {
        String strUrl = "";
        try {
            strUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_INVESTMENT_TYPE + "schemeGroupId=" + mSchemeGroupId +

                    "&subType=" + mPurchaseType + "&hasBseCode=true" + "&investorUid=" + Utils.getSelectedUid(mSession) + "&selectedUser=" + Utils.getSelectedUserObject(mSession);
            strUrl = URLDecoder.decode(strUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        final String url = strUrl;
        final StringRequest mRequest;
        mRequest = new StringRequest(Request.Method.GET, strUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        insertApiData(url, "GET REQUEST IN BODY OF URL", response,
                                TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()),
                                Config.GET_INVESTMENT_TYPE);

                        try {
                            final JSONObject mJson = new JSONObject(response);
                            if (mJson.optInt("status") == 0) {
                                mLlSchemeType.setVisibility(View.VISIBLE);
                                JSONObject dataOb = mJson.optJSONObject("result").optJSONObject("data");
                                mSchemeTypeJsonArry = dataOb.optJSONArray("allowedInvestmentTypes");

                                RadioButton radioButtonGeneral = mRadioGroupSchemeType.findViewById(R.id.radioSchemeType1);
                                RadioButton radioButtonDividendPayOut = mRadioGroupSchemeType.findViewById(R.id.radioSchemeType2);
                                RadioButton radioButtonDividendReInvestment = mRadioGroupSchemeType.findViewById(R.id.radioSchemeType3);
                                // All three start hidden so only the allowed ones come back.
                                radioButtonDividendPayOut.setVisibility(View.GONE);
                                radioButtonDividendReInvestment.setVisibility(View.GONE);
                                radioButtonGeneral.setVisibility(View.GONE);
                                if (mSchemeTypeJsonArry.length() > 0) {
                                    for (int i = 0; i < mSchemeTypeJsonArry.length(); i++) {
                                        String mGetSchemeType = mSchemeTypeJsonArry.getString(i);
                                        if (mGetSchemeType.equalsIgnoreCase("G")) {
                                            radioButtonGeneral.setVisibility(View.VISIBLE);
                                        }
                                        if (mGetSchemeType.equalsIgnoreCase("D")) {
                                            radioButtonDividendPayOut.setVisibility(View.VISIBLE);
                                            radioButtonDividendReInvestment.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    mTvErrorMessage.setVisibility(View.GONE);
                                    mRadioGroupSchemeType.setVisibility(View.VISIBLE);
                                } else {
                                    mTvErrorMessage.setVisibility(View.VISIBLE);
                                    mTvErrorMessage.setText(getString(R.string.no_scheme_type_available));
                                    mRadioGroupSchemeType.setVisibility(View.GONE);
                                    mLlSipDuration.setVisibility(View.GONE);
                                    mCheckboxPayNow.setVisibility(View.GONE);
                                }

                            } else if (mJson.optInt("status") == -1) {
                                mLlAfterSchemeType.setVisibility(View.GONE);
                                mLlSchemeType.setVisibility(View.GONE);
                                Toast.makeText(BseTransactionActivity.this, mJson.optString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception E) {
                            E.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    error = volleyError;
                    try {
                        JSONObject errorObj = new JSONObject(error.getMessage());
                        String errorMsg = errorObj.optString("error");
                        Toast.makeText(BseTransactionActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(BseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return UtilityKotlin.returnHeaderAfterLogin(mSession);
            }
        };
        mRequest.setRetryPolicy(new RetryPolicy() {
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
                    final AppApplication mApplication = ((AppApplication) getApplication());
                    runOnUiThread(() -> mApplication.showCommonDailog(BseTransactionActivity.this, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mRequest);
    }

    /**
     * Fetches scheme rows for the group, investment type and purchase type. Growth uses the first
     * row's days and frequencies; dividend types keep one row per dividend frequency. Both fill
     * the start and end date dropdowns, and the SIP mandate list is shown again in the finally
     * block.
     */
    private void getSchemeDetails() {
        String strUrl = "";
        try {
            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "investOnline");
            strUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_TARGET_SCHEME +
                    "schemeGroupId=" + mSchemeGroupId + "&investmentType=" + mSchemeType + "&subType=" + mPurchaseType + "&hasBseCode=true" + "&componentForLoader=" + componentForLoader.toString()
                    + "&investorUid=" + Utils.getSelectedUid(mSession) + "&selectedUser=" + Utils.getSelectedUserObject(mSession);
            // Decoded like the other GET URLs, so the componentForLoader JSON goes out as plain
            // text in the query.
            strUrl = URLDecoder.decode(strUrl, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        final String url = strUrl;
        final StringRequest mRequest;
        mRequest = new StringRequest(Request.Method.GET, strUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        insertApiData(url, "GET REQUEST IN BODY OF URL", response,
                                TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()),
                                Config.GET_TARGET_SCHEME);
                        List<String> frequency_list = new ArrayList<String>();
                        mSIPDateArray = new JSONArray();
                        try {

                            final JSONObject mJson = new JSONObject(response);
                            if (mJson.optInt("status") == 0) {
                                JSONObject mObj = mJson.optJSONObject("result");
                                final JSONArray mJArray = mObj.optJSONArray("data");
                                // The first row supplies the scheme id and name sent with a growth
                                // order.
                                JSONObject exactJsonObject = mJArray.getJSONObject(0);
                                mSchemeId = Utils.getSchemeIdFromAll(exactJsonObject);
                                mSchemeName = exactJsonObject.optString("name");
                                if (mSchemeType.equalsIgnoreCase("G")) {
                                    JSONObject mJsonObject = mJArray.getJSONObject(0);
                                    mSIPDateArray = mJsonObject.optJSONArray("daysOfTheMonth");
                                    // getJSONArray throws when "frequencies" is missing, which
                                    // skips the date and frequency setup and leaves those
                                    // dropdowns as they were.
                                    JSONArray mJsonFrequencyArray = mJsonObject.getJSONArray("frequencies");
                                    for (int x = 0; x < mJsonFrequencyArray.length(); x++) {
                                        String intialFreqName = mJsonFrequencyArray.getString(x).toUpperCase();
                                        frequency_list.add(setUsername(intialFreqName));
                                    }
                                    // setDate runs before setMonth because setYear, called from
                                    // setMonth, reads the mDateAfter8days that setDate writes;
                                    // setMonth2 runs before setYear2 so the end date string is
                                    // complete after setYear2.
                                    setDate();
                                    setMonth();
                                    setMonth2();
                                    setYear2();
                                    setFrequently(frequency_list);

                                } else {
                                    JSONObject mJsonObject;

                                    if (mJArray != null) {
                                        mJsonObject = mJArray.getJSONObject(0);
                                        mSIPDateArray = mJsonObject.optJSONArray("daysOfTheMonth");
                                    }


                                    setDate();
                                    setMonth();
                                    setMonth2();
                                    setYear2();

                                    // Rows without a dividend frequency, or with the text "null",
                                    // are skipped, so the display list and mJsonDividend stay
                                    // index-aligned for mPosFreq. E.g. rows with frequencies A,
                                    // none, B give two entries: A at 0 and B at 1.
                                    mJsonDividend = new ArrayList<JSONObject>();
                                    for (int x = 0; x < mJArray.length(); x++) {
                                        mJsonObject = mJArray.getJSONObject(x);
                                        String dividentFequency = mJsonObject.optString("dividendFrequency");
                                        if (dividentFequency.equals("") || dividentFequency.equalsIgnoreCase("null")) {

                                        } else {
                                            String intialFreqName = dividentFequency.toUpperCase();
                                            frequency_list.add(setUsername(intialFreqName));
                                            mJsonDividend.add(mJsonObject);
                                        }

                                    }

                                    setDividentFequency(frequency_list);
                                }

                                // Hiding the error text lets checkValidation pass its scheme-type
                                // checks.
                                mTvErrorMessage.setVisibility(View.GONE);
                            } else {
                                // Shows "not available" and hides the amount, SIP and payment
                                // parts; the visible text makes checkValidation refuse the order.
                                mTvErrorMessage.setVisibility(View.VISIBLE);
                                mTvErrorMessage.setText(getString(R.string.not_available));
                                mLlSipDuration.setVisibility(View.GONE);
                                mCheckboxPayNow.setVisibility(View.GONE);
                                mLinerPaymentOption.setVisibility(View.GONE);
                                mRelFreqAmount.setVisibility(View.GONE);
                                mLlDividentFreqSip.setVisibility(View.GONE);
                            }
                        } catch (Exception E) {
                        } finally {
                            // The mandate list is re-shown for SIP even when the scheme call
                            // failed. An empty cached list gets the "NoMandate" placeholder; a list
                            // that has not loaded is left to getMandateList's answer.
                            if (mPurchaseType.equalsIgnoreCase("sip")) {
                                mLinerMandateList.setVisibility(View.VISIBLE);
                                rlMandateTitle.setVisibility(View.VISIBLE);
                                if (mMandateList != null && mMandateList.size() != 0 && mMandateList.get(0).length() > 0) {   // not getMandateList's empty "NoMandate" row
                                    mMandateAdapter.updateList(mMandateList, "MandateBse");
                                } else if (mMandateList != null) {
                                    if (mMandateList.isEmpty()) mMandateList.add(new JSONObject());
                                    mMandateAdapter.updateList(mMandateList, "NoMandate");
                                }

                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    error = volleyError;
                    try {
                        JSONObject errorObj = new JSONObject(error.getMessage());
                        String errorMsg = errorObj.optString("error");
                        Toast.makeText(BseTransactionActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(BseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return UtilityKotlin.returnHeaderAfterLogin(mSession);
            }
        };
        mRequest.setRetryPolicy(new RetryPolicy() {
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
                    final AppApplication mApplication = ((AppApplication) getApplication());
                    runOnUiThread(() -> mApplication.showCommonDailog(BseTransactionActivity.this, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mRequest);
    }

    /**
     * Capitalizes the first letter of each run of letters and lower-cases the rest, leaving other
     * characters as they are, e.g. "MONTHLY" becomes "Monthly" and "ONE-TIME" becomes "One-Time".
     */
    public String setUsername(String username) {
        StringBuffer usernameBuffer = new StringBuffer();
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(username);

        while (matcher.find()) {
            matcher.appendReplacement(usernameBuffer, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        return matcher.appendTail(usernameBuffer).toString();
    }

    /**
     * Fetches the broker's ARNs. The box is shown and filled only when more than one exists; with
     * exactly one, placePurchageOrder sends it without asking, and with none arnid is empty.
     */
    private void getArnList() {
        final StringRequest mRequest;
        String strUrl = "";
        try {
            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "investOnline");
            strUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_ARN_LIST_NSE +
                    "exchange=2&investorUid=" + Utils.getSelectedUid(mSession) + "&selectedUser=" + Utils.getSelectedUserObject(mSession);
            strUrl = URLDecoder.decode(strUrl, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        final String url = strUrl;
        mProgressBarArn.setVisibility(View.VISIBLE);
        mRequest = new StringRequest(Request.Method.GET, strUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressBarArn.setVisibility(View.GONE);
                        insertApiData(url, "GET REQUEST IN BODY OF URL", response,
                                TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()),
                                Config.GET_ARN_LIST_NSE);

                        // Reset on each answer, so a failed parse leaves an empty list and the box
                        // hidden.
                        mJsonARNList = new ArrayList<JSONObject>();
                        List<String> arnList = new ArrayList<String>();
                        try {
                            final JSONObject mJson = new JSONObject(response);
                            if (mJson.optInt("status") == 0) {
                                JSONObject mObj = mJson.optJSONObject("result");
                                final JSONArray mJArray = mObj.optJSONArray("data");
                                for (int j = 0; j < mJArray.length(); j++) {
                                    JSONObject object = mJArray.getJSONObject(j);
                                    arnList.add(object.optString("arnNo"));
                                    mJsonARNList.add(object);
                                }
                            } else if (mJson.optInt("status") == -1) {
                                Toast.makeText(BseTransactionActivity.this, mJson.optString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception E) {
                        } finally {
                            if (mSession.getLoginType().equals("broker") && mJsonARNList.size() > 1) {
                                clArn.setVisibility(View.VISIBLE);
                                setArnList(arnList);
                            } else {
                                clArn.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the ARN spinner before reporting, so it does not stay on after a failure.
                mProgressBarArn.setVisibility(View.GONE);
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    error = volleyError;
                    try {
                        JSONObject errorObj = new JSONObject(error.getMessage());
                        String errorMsg = errorObj.optString("error");
                        Toast.makeText(BseTransactionActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(BseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return UtilityKotlin.returnHeaderAfterLogin(mSession);
            }
        };
        mRequest.setRetryPolicy(new RetryPolicy() {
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
                    final AppApplication mApplication = ((AppApplication) getApplication());
                    runOnUiThread(() -> mApplication.showCommonDailog(BseTransactionActivity.this, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mRequest);
    }

    /**
     * Builds the pay-now method list. Its order is fixed: checkValidation tests positions 0, 2 and
     * 3 and placePurchageOrder tests the texts, so inserting or renaming an entry means changing
     * both.
     */
    private void setPaymentOption() {
        try {
            final List<String> paymentOptionList = new ArrayList<String>();
            paymentOptionList.add("Mandate");
            paymentOptionList.add("Net Banking");
            paymentOptionList.add("NEFT/RTGS");
            paymentOptionList.add("UPI");

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, paymentOptionList);
            mspPayNowOptions.setAdapter(adapter);

            mspPayNowOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    // The position is found by matching the picked text against the list; it
                    // drives the checks in checkValidation.
                    mPayNowOption = (String) arg0.getItemAtPosition(arg2);
                    for (int i = 0; i < paymentOptionList.size(); i++) {
                        if (paymentOptionList.get(i).equals(mPayNowOption)) {
                            mPosPayNow = i;
                            break;
                        }
                    }

                    // Mandate shows the mandate list and any other method shows the bank list,
                    // both only while pay now is chosen.
                    if (mPosPayNow == 0) {
                        if (mPaymentOption.equalsIgnoreCase("payNow")) {
                            mLinerMandateList.setVisibility(View.VISIBLE);
                            mLinerBankList.setVisibility(View.GONE);
                        } else {
                            mLinerMandateList.setVisibility(View.GONE);
                            mLinerBankList.setVisibility(View.GONE);
                        }

                    } else {
                        if (mPaymentOption.equalsIgnoreCase("payNow")) {

                            mLinerBankList.setVisibility(View.VISIBLE);
                            mLinerMandateList.setVisibility(View.GONE);
                        } else {
                            mLinerBankList.setVisibility(View.GONE);
                            mLinerMandateList.setVisibility(View.GONE);
                        }
                    }

                    // NEFT/RTGS and UPI share etUPI; the hint changes and the field is cleared on
                    // each pick, so a reference typed for one method is not sent as the other.
                    if (mPosPayNow == 2) {
                        mllUpiNeftField.setVisibility(View.VISIBLE);
                        etUPI.setHint("NEFT Reference number");
                        etUPI.setText("");
                    } else if (mPosPayNow == 3) {
                        mllUpiNeftField.setVisibility(View.VISIBLE);
                        etUPI.setHint("UPI ID");
                        etUPI.setText("");
                    } else {
                        mllUpiNeftField.setVisibility(View.GONE);
                    }

                }

            });
        } catch (Exception e) {
        }
    }

    /**
     * Adds the "Select ARN" header at index 0 of the passed list, so mPosArn k maps to
     * mJsonARNList.get(k - 1), e.g. the second ARN shown is k = 2 and row 1. The list is changed
     * in place.
     */
    private void setArnList(final List<String> arnList) {
        try {
            arnList.add(0, "Select ARN");
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, arnList);
            mSpArn.setAdapter(adapter);

            mSpArn.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    String Selection = (String) arg0.getItemAtPosition(arg2);

                    // Found by text; if two ARNs had the same text, the first index would win.
                    for (int i = 0; i < arnList.size(); i++) {
                        if (arnList.get(i).equals(Selection)) {
                            mPosArn = i;
                            break;
                        }
                    }
                }
            });

            if (mSession.getLoginType().equals("broker") && mJsonARNList.size() > 1) {
                clArn.setVisibility(View.VISIBLE);
            } else {
                clArn.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds "New Folio" at index 0, so folio k in the dropdown is mJsonFolioList.get(k - 1). The
     * auto-pick below sets the text without running the listener, so the demat mode box stays
     * hidden until the user picks.
     */
    private void setFolioList(final List<String> folioList) {
        folioList.add(0, "New Folio");
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, folioList);
            mSpFolio.setAdapter(adapter);

            mSpFolio.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    String Selection = (String) arg0.getItemAtPosition(arg2);

                    for (int i = 0; i < folioList.size(); i++) {
                        if (folioList.get(i).equals(Selection)) {
                            mPosFolio = i;
                            break;
                        }
                    }

                    // Only a new folio on a demat account offers the demat/physical choice.
                    if (mPosFolio == 0) {
                        if (mJSONObjectBseProfile.optString("isDematAccount").equalsIgnoreCase("y")) {
                            llTransactionMode.setVisibility(View.VISIBLE);
                        } else {
                            llTransactionMode.setVisibility(View.GONE);
                        }
                    }
                    else {
                        llTransactionMode.setVisibility(View.GONE);
                    }
                }
            });

            // With at least one real folio, the first one is shown and picked.
            if (folioList.size() >= 2) {
                mSpFolio.setText(folioList.get(1), false);
                mPosFolio = 1;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses dd-MM-yyyy strictly, with leniency off so a day 31 in a 30-day month fails, and
     * returns true only for a valid date not after the current moment.
     */
    public boolean validateDateFormat(String inputValue) {
        SimpleDateFormat sdfrmt = new SimpleDateFormat("dd-MM-yyyy");
        sdfrmt.setLenient(false);
        try {
            Date javaDate = sdfrmt.parse(inputValue);

            if (new Date().getTime() >= javaDate.getTime()) {
                return true;

            } else return false;

        }
        /* Date format is invalid */ catch (ParseException e) {
            return false;
        }
    }

    /**
     * Fills the dividend-frequency dropdown; a pick stores its index in mPosFreq, which
     * placePurchageOrder uses to choose the dividend scheme row.
     */
    private void setDividentFequency(final List<String> frequency_list) {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, frequency_list);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpDividendFrequency.setAdapter(adapter);
            mSpDividendFrequency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    String mSelectedFrequency = (String) arg0.getItemAtPosition(arg2);
                    for (int i = 0; i < frequency_list.size(); i++) {
                        if (frequency_list.get(i).equals(mSelectedFrequency)) {
                            mPosFreq = i;
                            break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     * Set Date
     * */
    private void setDate() {
        // Builds the start-day list as two-digit strings and defaults it to the first allowed day
        // on or after the day 8 days ahead.
        try {
            List<String> dateList = new ArrayList<>();
            if (mSIPDateArray != null && mSIPDateArray.length() > 0) {
                for (int i = 0; i < mSIPDateArray.length(); i++) {
                    dateList.add(String.format("%02d", Integer.parseInt(mSIPDateArray.getString(i))));
                }
            } else {
                // No allowed days from the scheme: every day of the current month is offered, e.g.
                // 01 to 30 in a 30-day month.
                Calendar c = Calendar.getInstance();
                int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int i = 1; i <= max; i++) {
                    dateList.add(String.format("%02d", Integer.parseInt(i + "")));
                }
            }


            ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(this, R.layout.list_item, dateList);
            dateAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpDate.setAdapter(dateAdapter);

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, 8);
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            mDateAfter8days = fmt.format(calendar.getTime());
            String[] saSplitEndDate = mDateAfter8days.split("-");
            int spinnerPosition;
            // Example: allowed days 01, 10, 20, 28 and the day 8 days ahead is 15: 15 is missing,
            // so 20 at position 2 is picked. If no allowed day is at or after it, e.g. 30, the
            // first day stays selected at position 0.
            if (!dateList.contains(saSplitEndDate[2])) {
                spinnerPosition = 0;
                // pick the first allowed day on or after the date 8 days ahead
                for (int i = 0; i < dateList.size(); i++) {
                    if (Integer.parseInt(dateList.get(i)) >= Integer.parseInt(saSplitEndDate[2])) {
                        mSpDate.setText(dateList.get(i), false);
                        spinnerPosition = i;
                        break;
                    } else {
                        mSpDate.setText(dateList.get(0), false);
                    }
                }
            } else {
                spinnerPosition = dateAdapter.getPosition(saSplitEndDate[2]);
                mSpDate.setText(mSpDate.getAdapter().getItem(spinnerPosition).toString(), false);
            }
            // The end day mirrors the start day and cannot be changed on its own.
            mSpDate2.setText(dateList.get(spinnerPosition));
            mSpDate2.setEnabled(false);
            mSpDate2.setClickable(false);
            mStartDate = dateList.get(spinnerPosition);
            mEndDate = dateList.get(spinnerPosition);

            // A new day updates both start and end day and rebuilds mSeletedDate; mSeletedEndDate
            // is rebuilt only when the end month or year changes, and placePurchageOrder rebuilds
            // it anyway.
            mSpDate.setOnItemClickListener((a0, a1, pos, a3) -> {
                String mselectedDayOfMonth = (String) a0.getItemAtPosition(pos);
                mStartDate = mselectedDayOfMonth;
                mEndDate = mselectedDayOfMonth;

                mSpDate2.setText(mselectedDayOfMonth);
                mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;

            });
            // mStartYear and mStartMonth may still be empty on a first call; setMonth and setYear
            // rebuild this string right after.
            mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * Set Month
     * */
    private void setMonth() {
        // Offers three start months: the month of the date 8 days ahead and the next two, e.g. a
        // date in December gives Dec, Jan, Feb and two years in mYearList. The first month is the
        // default.
        try {
            mYearList = new ArrayList<>();
            List<String> monthFullDateList = new ArrayList<>();
            List<String> monthList = new ArrayList<>();
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, 8);
            monthFullDateList.add(fmt.format(calendar.getTime()));

            calendar.add(Calendar.MONTH, 1);
            monthFullDateList.add(fmt.format(calendar.getTime()));

            calendar.add(Calendar.MONTH, 1);
            monthFullDateList.add(fmt.format(calendar.getTime()));

            for (int i = 0; i < monthFullDateList.size(); i++) {
                String[] split = monthFullDateList.get(i).split("-");
                // set month list
                monthList.add(formatMonth(split[1]));
                // set year list
                int year = Integer.parseInt(split[0]);
                // Each year is added once, so the list has one year unless the three months cross
                // a year end.
                if (!mYearList.contains(year + "")) {
                    mYearList.add(year + "");
                }
            }

            // Needs mYearList filled above and mDateAfter8days already written by setDate.
            setYear();

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(BseTransactionActivity.this, R.layout.list_item, monthList);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);

            mSpMonth.setAdapter(dataAdapter);
            mSpMonth.setText(mSpMonth.getAdapter().getItem(0).toString(), false);
            mStartMonth = mSpMonth.getAdapter().getItem(0).toString();
            mSpMonth.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {

                mStartMonth = (String) arg0.getItemAtPosition(arg2);
                mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
            });
            mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Set Month 2
     * */
    private void setMonth2() {
        try {
            DecimalFormat mFormat = new DecimalFormat("00");
            List<String> monthList = new ArrayList<>();
            // All twelve short month names, e.g. "01" becomes "Jan" in the default locale.
            for (int i = 1; i <= 12; i++) {
                String dayOfMonthStr = mFormat.format(i);
                String sNewMonthString = formatMonth(dayOfMonthStr);
                monthList.add(sNewMonthString);
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(BseTransactionActivity.this, R.layout.list_item, monthList);

            int position;
            mSpMonth2.setAdapter(dataAdapter);
            // The default end month is the month of the date one year and 8 days ahead, formatted
            // in the same default locale as formatMonth so getPosition finds it.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 1);
            calendar.add(Calendar.DAY_OF_MONTH, 8);
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MMM-dd");
            String mDateAfter8days = fmt.format(calendar.getTime());
            String[] splitMonth = mDateAfter8days.split("-");
            position = dataAdapter.getPosition(splitMonth[1]);
            mSpMonth2.setText(mSpMonth2.getAdapter().getItem(position).toString(), false);
            mEndMoth = mSpMonth2.getAdapter().getItem(position).toString();
            mSpMonth2.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
                mEndMoth = (String) arg0.getItemAtPosition(arg2);
                mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
            });
            // mEndYear is still empty on a first call; setYear2 completes the string.
            mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Set Year
     * */
    private void setYear() {
        // Fills the start-year dropdown from mYearList and selects the year of mDateAfter8days.
        // With one year the dropdown is disabled, since there is nothing to choose.
        try {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.list_item, mYearList);
            mSpYear.setAdapter(dataAdapter);
            int defaultPos = dataAdapter.getPosition(mDateAfter8days.split("-")[0]);
            mSpYear.setText(mSpYear.getAdapter().getItem(defaultPos).toString(), false);
            mStartYear = mSpYear.getAdapter().getItem(defaultPos).toString();
            if (mYearList.size() == 1) {
                mSpYear.setEnabled(false);
                mSpYear.setClickable(false);
            }
            mSpYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    mStartYear = (String) arg0.getItemAtPosition(arg2);
                    mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
                }
            });
            mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Set Year 2
     * */
    private void setYear2() {
        // End years run from the year of the date one year, one month and 8 days ahead up to 2099,
        // with the first as default.
        try {
            List<String> yearList = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 1);
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, 8);
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            String mDateAfter8days = fmt.format(calendar.getTime());
            String[] split = mDateAfter8days.split("-");
            int year = Integer.parseInt(split[0]);
            int mcurrentYear = year;

            for (int i = mcurrentYear; i <= 2099; i++) {
                yearList.add(i + "");
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.list_item, yearList);
            mSpYear2.setAdapter(dataAdapter);
            mSpYear2.setText(mSpYear2.getAdapter().getItem(0).toString(), false);
            mEndYear = mSpYear2.getAdapter().getItem(0).toString();
            mSpYear2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    mEndYear = (String) arg0.getItemAtPosition(arg2);
                    mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
                }
            });
            mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
        } catch (Exception e) {
        }
    }

    /**
     * Loads all funds sorted by name. Display names and rows are added together, so dropdown index
     * i is mJsonFundList.get(i); setFundList runs from the finally block even after a failed
     * parse.
     */
    private void getFundList() {
        String strUrl = "";
        try {
            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "investOnline");
            strUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_FUND_LIST_NSE +
                    "orderBy=name&orderByDesc=false&componentForLoader=" + componentForLoader.toString() + "&investorUid=" + Utils.getSelectedUid(mSession) + "&selectedUser=" + Utils.getSelectedUserObject(mSession);
            strUrl = URLDecoder.decode(strUrl, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        final String url = strUrl;
        mProgressBarFund.setVisibility(View.VISIBLE);
        final StringRequest mRequest;
        mRequest = new StringRequest(Request.Method.GET, strUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        insertApiData(url, "GET REQUEST IN BODY OF URL", response,
                                TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()),
                                Config.GET_FUND_LIST_NSE);
                        mJsonFundList = new ArrayList<>();
                        final List<String> fundList = new ArrayList<>();
                        try {
                            final JSONObject mJson = new JSONObject(response);
                            if (mJson.optInt("status") == 0) {
                                JSONObject mObj = mJson.optJSONObject("result");
                                final JSONArray mJArray = mObj.optJSONArray("data");
                                for (int j = 0; j < mJArray.length(); j++) {
                                    JSONObject object = mJArray.getJSONObject(j);
                                    fundList.add(object.optString("fundName"));
                                    mJsonFundList.add(object);
                                }
                            } else if (mJson.optInt("status") == -1) {
                                Toast.makeText(BseTransactionActivity.this, mJson.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception E) {
                        } finally {
                            mProgressBarFund.setVisibility(View.GONE);
                            setFundList(fundList);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the fund spinner before reporting, so it does not stay on after a failure.
                mProgressBarFund.setVisibility(View.GONE);
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    error = volleyError;
                    try {
                        JSONObject errorObj = new JSONObject(error.getMessage());
                        String errorMsg = errorObj.optString("error");
                        Toast.makeText(BseTransactionActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(BseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return UtilityKotlin.returnHeaderAfterLogin(mSession);
            }
        };
        mRequest.setRetryPolicy(new RetryPolicy() {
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
                    final AppApplication mApplication = ((AppApplication) getApplication());
                    runOnUiThread(() -> mApplication.showCommonDailog(BseTransactionActivity.this, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mRequest);
    }


    /**
     * Loads scheme groups for the picked fund, filtering by mFundID and asking for up to 1000 rows
     * on page 1, sorted by group name.
     */
    private void getSchemeList() {
        final StringRequest mRequest;
        String strUrl = "";
        try {
            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "newInvestmentTable");
            // The filter is a JSON array of one object, placed in the URL as text.
            JSONArray filterArray = new JSONArray();
            JSONObject filter = new JSONObject();
            filter.put("fundid", mFundID);
            filterArray.put(filter);
            strUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_TOP_SCHEME_LIST_NSE +
                    "filters=" + filterArray + "&orderBy=schemeGroupName&orderByDesc=false&pageSize=1000&currentPage=1&componentForLoader=" + componentForLoader.toString() + "&investorUid=" + Utils.getSelectedUid(mSession) + "&selectedUser=" + Utils.getSelectedUserObject(mSession);
            strUrl = URLDecoder.decode(strUrl, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        final String url = strUrl;
        mProgressBarScheme.setVisibility(View.VISIBLE);
        mRequest = new StringRequest(Request.Method.GET, strUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        insertApiData(url, "GET REQUEST IN BODY OF URL",
                                response,
                                TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()),
                                Config.GET_TOP_SCHEME_LIST_NSE);
                        mJsonTopSchemeList = new ArrayList<JSONObject>();
                        List<String> schemeList = new ArrayList<String>();
                        try {
                            final JSONObject mJson = new JSONObject(response);
                            if (mJson.optInt("status") == 0) {
                                JSONObject mObj = mJson.optJSONObject("result");
                                final JSONArray mJArray = mObj.optJSONArray("data");
                                for (int j = 0; j < mJArray.length(); j++) {
                                    JSONObject object = mJArray.getJSONObject(j);
                                    schemeList.add(object.optString("schemeGroupName"));
                                    mJsonTopSchemeList.add(object);
                                }
                            } else if (mJson.optInt("status") == -1) {
                                Toast.makeText(BseTransactionActivity.this, mJson.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception E) {
                        } finally {
                            mProgressBarScheme.setVisibility(View.GONE);
                            // Runs even after a failed parse, so the scheme dropdown is replaced,
                            // possibly by an empty list.
                            setSchemesDropDown(schemeList);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressBarScheme.setVisibility(View.GONE);
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    error = volleyError;
                    try {
                        JSONObject errorObj = new JSONObject(error.getMessage());
                        String errorMsg = errorObj.optString("error");
                        Toast.makeText(BseTransactionActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(BseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return UtilityKotlin.returnHeaderAfterLogin(mSession);
            }
        };
        mRequest.setRetryPolicy(new RetryPolicy() {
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
                    final AppApplication mApplication = ((AppApplication) getApplication());
                    runOnUiThread(() -> mApplication.showCommonDailog(BseTransactionActivity.this, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mRequest);
    }

    /**
     * A fund pick stores its id and name, loads its schemes and hides the scheme-type, folio and
     * amount sections, so parts shown for a previous scheme go away until a new scheme is picked.
     */
    private void setFundList(final List<String> fundList) {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, fundList);
            mSpFund.setAdapter(adapter);
            mSpFund.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
                String Selection = (String) arg0.getItemAtPosition(arg2);

                // Matches by display text; with duplicate fund names the first row wins.
                for (int i = 0; i < fundList.size(); i++) {
                    if (fundList.get(i).equals(Selection)) {
                        JSONObject jsonObject = mJsonFundList.get(i);
                        mFundID = jsonObject.optString("fundid");
                        mFundName = jsonObject.optString("fundName");
                        break;
                    }
                }
                //get scheme list on basis of selected fund name
                getSchemeList();

                mLlScheme.setVisibility(View.VISIBLE);
                mLlSchemeType.setVisibility(View.GONE);
                til_folio.setVisibility(View.GONE);
                mRelFreqAmount.setVisibility(View.GONE);
                mSpTopScheme.setText("");
                // When a button was checked, clearCheck reports -1 to the scheme-type listener,
                // which loads nothing.
                mRadioGroupSchemeType.clearCheck();

            });
        } catch (Exception e) {
        }

    }

    /**
     * A scheme pick stores group id, scheme id and name, shows the folio field and starts the four
     * loads for that scheme: investment types, banks, mandates and folios.
     */
    private void setSchemesDropDown(final List<String> schemeList) {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, schemeList);
            mSpTopScheme.setAdapter(adapter);
            mSpTopScheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    String Selection = (String) arg0.getItemAtPosition(arg2);

                    // Matches by display text, so with duplicate group names the first row wins.
                    for (int i = 0; i < schemeList.size(); i++) {
                        if (schemeList.get(i).equals(Selection)) {
                            JSONObject mJson = mJsonTopSchemeList.get(i);
                            mSchemeGroupId = mJson.optString("schemeGroupId");
                            mSchemeId = Utils.getSchemeIdFromAll(mJson);
                            mSchemeName = mJson.optString("name");
                            break;
                        }
                    }
                    til_folio.setVisibility(View.VISIBLE);
                    getInvestmentType();
                    getBankList(mBseId);
                    getMandateList(mBseId);
                    getFolioList();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Turns a two-digit month into its short name in the default locale, e.g. "03" to "Mar"; an
     * unparsable value returns an empty string.
     */
    public String formatMonth(String month) {
        SimpleDateFormat inSDF = new SimpleDateFormat("MM");
        SimpleDateFormat outSDF = new SimpleDateFormat("MMM");

        String reformattedStr = "";
        try {
            reformattedStr = outSDF.format(inSDF.parse(month));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return reformattedStr;
    }
}
