/*
 * Runs a purchase screen for one scheme group passed in the launch intent, either as a lump sum
 * (mPurchaseType "NRP") or as a SIP. onCreate binds the views, reads the profile and scheme
 * extras, and setTopScheme then starts Volley requests for investment types, folios and, for a
 * selected profile, banks and mandates, while getArnList loads ARNs. Each response fills a
 * dropdown or adapter, and the user's picks are kept as indices in the mPos* fields.
 * checkValidation gates the submit button and calls placePurchageOrder, which builds its POST body
 * from that shared state. A successful order leads to OrderStatusActivity, or through bsePayment
 * to PaymentActivity.
 */
package lorvabex.common.nfo.transaction;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import lorvabex.activity.PaymentActivity;
import lorvabex.client.adapter.RecycleBankAdapter;
import lorvabex.client.adapter.RecycleMandateAdapter;
import lorvabex.common.debugmode.db.ApiDataBase;
import lorvabex.common.debugmode.db.ApiDataModel;
import lorvabex.common.debugmode.db.AppExecutors;
import lorvabex.common.orderstatus.OrderStatusActivity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity instance owns all state. Volley delivers responses on the main thread, and the
 * callbacks write straight into these fields, so a value such as mJsonARNList or mPosFolio holds
 * whichever response or user pick arrived last.
 */
public class NfoBseTransaction extends AppCompatActivity implements View.OnClickListener {


    /**
     * These AutoCompleteTextViews act as read-only dropdowns once makeDropDownViews removes their
     * key listeners. mSpDate and mSpDate2 hold the start and end day, and mSpDividendFrequency
     * holds the dividend option for non-growth schemes.
     */
    private AutoCompleteTextView mSpDate, mSpDate2, mSpDividendFrequency;
    private ImageView mIvBack;

    private CheckBox mCheckboxPayNow;
    private LinearLayout mLlScheme, mllPaynowOptions, mLinerPaymentOption,
            mLlDividentFreqSip, mLlFrequemcy, mllUpiNeftField;
    private RelativeLayout mRelFreqAmount;
    private TextInputEditText mEtAmount, mSpTopScheme;
    private TextInputLayout til_folio;
    private AutoCompleteTextView mSpFolio, mSpArn, mSpFrequency;

    private TextView mTvErrorMessage, mSip, mPurchase;
    private LinearLayout mLinerBankList, mLinerMandateList;
    private RecycleBankAdapter mBankAdapter;
    private RecycleMandateAdapter mMandateAdapter;
    /**
     * The investor profile parsed from the "dataBse" extra. It supplies ucc or uccNumber, bseid
     * and isDematAccount. It is an empty object when the extra is absent, and it keeps its
     * previous value, null on first use, when the extra does not parse.
     */
    private JSONObject mJSONObjectBseProfile;
    /**
     * Copied from the intent. While it is false, checkValidationForIIn and checkValidation only
     * show the select-applicant toast, so no bank list is requested and no order is placed.
     */
    private boolean profileSelected = false;
    /**
     * mJsonFolioList and mJsonARNList hold the raw records in dropdown order but without the
     * leading "New Folio" or "Select ARN" entry, so a dropdown position n maps back to record n -
     * 1. mJsonDividend matches the dividend dropdown one to one.
     */
    private List<JSONObject> mJsonFolioList, mJsonFundList, mJsonARNList, mJsonDividend;
    private String mcardview_top_name_color = "";
    /**
     * checkValidationForIIn fills mUcc and mBseId from the profile, and these key the folio, bank
     * and mandate requests and the order screens. mPaymentOption is "payNow", "email", or empty
     * until a payment radio button is checked.
     */
    private String mBseId = "", mUcc = "", mPaymentOption = "";
    private AutoCompleteTextView mSpMonth, mSpYear, mspPayNowOptions, mSpMonth2, mSpYear2;
    /**
     * The allowed SIP days of the month, taken from the scheme details response. When it is null
     * or empty, setDate falls back to every day of the current month.
     */
    private JSONArray mSIPDateArray;
    private RadioGroup mRadioGroupPaymentOption, mRadioGroupSchemeType, rgTransactionMode, mRadioGroupEndDateOptionsForBse;
    private LinearLayout mLlSchemeType, mLlArn, mLlHalpHart, mLlDropDownDate, mLlDatePicker, llTransactionMode;
    private TextInputEditText etUPI;
    private Bundle mBundle;
    private ArrayList<JSONObject> mSchemeList, mBankList, mMandateList;
    private ApiDataBase db;
    private TextView mTvNothing, mTvListLavel, mTvPopDate;
    private ScrollView mScrollViewMain;
    /**
     * The transaction mode sent as trxnMode: "D" or "P" from rgTransactionMode, defaulting to "P".
     * It is posted only for a new folio on a profile whose isDematAccount is "y".
     */
    private String mDematType = "P";

    /**
     * Created on first use by getRequestQueue. Every request this screen makes is added to this
     * one queue.
     */
    private RequestQueue requestQueue;
    ProgressBar pb_load_folio;
    private RadioButton rbLumpSum, rbSip;

    private RelativeLayout rlMandateTitle;
    private LinearLayout llEndDateOptionsForBSe, llInstalmentBox, mLinerEndDate;
    private EditText etInstalments;


    /**
     * Stores a request URL, its response, a timestamp and a type label in the local API log
     * database, tagged with this screen's label. The insert runs on the disk executor, so the
     * main-thread response callbacks that call this never wait on the database.
     */
    private void insertApiData(String url, String requestBodyy, String response, String currentTime, String methodType) {
        final ApiDataModel apiDataModel = new ApiDataModel(url, requestBodyy, response, "New Purchase Screen", currentTime, methodType);
        AppExecutors.getInstance().diskIO().execute(() -> db.apiDao().insertApiData(apiDataModel));
    }

    /**
     * setDate sets this to eight days from now. Only its formatted form in mDateAfter8days is read
     * afterwards.
     */
    private Calendar mCalendar;
    private AppApplication mApplication;

    private RadioGroup rgInvestOption;


    private AppSession mSession;
    private String mSelectedMandateId = "";
    /**
     * The date eight days from now as yyyy-MM-dd. setDate and checkValidation both overwrite it,
     * and setYear reads its year part to choose the default start year, so setDate must run before
     * setMonth, as it does in getSchemeDetails.
     */
    private String mDateAfter8days = "";
    /**
     * The "result" object of the last order response with status 0. bsePayment posts it as
     * "order", so a payment request only makes sense after placePurchageOrder has stored it.
     */
    private JSONObject mPlaceOderResponseObj;

    /**
     * mPurchaseType is "NRP" for a lump sum or "SIP". mSchemeType is "G", "DP" or "DR" from the
     * scheme type radio group. Both go into the scheme details request as subType and
     * investmentType, and both steer validation and the order body.
     */
    private String mPurchaseType = "NRP", mSchemeType = "G";
    /**
     * mPopUpStartDate is the yyyy-MM-dd date from the popup picker. mHasShowPopDatePicker is true
     * while a daily or weekly frequency uses that picker in place of the day, month and year
     * dropdowns.
     */
    private String mPopUpStartDate = "";
    private boolean mHasShowPopDatePicker = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfo_bse_transaction);

        // Order matters here. initializer must bind the views and create mJsonARNList before
        // getDataFromBundle, because a scheme extra calls setTopScheme, which writes to those
        // views and reads that list. setListeners runs last, so the earlier setup does not go
        // through the invest option or payment listeners.
        initializer();
        setUpInitialUi();
        getDataFromBundle();
        makeDropDownViews();
        setUpInvestmentTypeUi();
        setAdapters();
        getArnList();
        setListeners();

        // Input type 0 (TYPE_NULL) makes the pay-now option field non-editable, so its value comes
        // only from the list that setPaymentOption attaches.
        mspPayNowOptions.setInputType(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still waiting are not handled for
        // a destroyed screen. The queue is null if this screen never made a request.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Lazy creation means one queue per activity instance, built from this activity's context the
     * first time any loader or the order needs it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * Each field's key listener is saved in the field's tag and then removed. This blocks typing
     * while the attached list still supplies the value. Putting the tag back as the key listener
     * would make a field editable again.
     */
    private void makeDropDownViews() {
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
     * Binds every view and registers the two listeners that only set fields. The end-date group
     * switches mEndDateOptionType among "end_date", "instalment" and "untill_cancel" and shows the
     * matching input, and the transaction mode group sets mDematType.
     */
    private void initializer() {

        llTransactionMode = findViewById(R.id.llTransactionMode);
        rgTransactionMode = findViewById(R.id.rgTransactionMode);

        // The API log database and the session are process-wide instances. The session supplies
        // the login type, tokens, domain and hosting path that every request here uses.
        db = ApiDataBase.getInstance(getApplicationContext());
        mSession = AppSession.getInstance(this);


        mJsonDividend = new ArrayList<>();

        pb_load_folio = findViewById(R.id.pb_load_folio);

        mIvBack = findViewById(R.id.iv_backs);
        mLlDropDownDate = findViewById(R.id.llDropDownDate);
        mLlDatePicker = findViewById(R.id.llDatePicker);
        mTvPopDate = findViewById(R.id.tvSetDate);

        mSip = findViewById(R.id.sip_tab);
        mPurchase = findViewById(R.id.purchase_tab);
        mEtAmount = findViewById(R.id.etAmount);
        mTvNothing = findViewById(R.id.tv_nothing);
        mScrollViewMain = findViewById(R.id.scrollView);
        mTvListLavel = findViewById(R.id.tv_lavel);
        mRadioGroupSchemeType = findViewById(R.id.rg_scheme_type);
        mLlHalpHart = findViewById(R.id.llHalpHart);
        mTvErrorMessage = findViewById(R.id.tv_error_message);
        mLlScheme = findViewById(R.id.llScheme);
        til_folio = findViewById(R.id.til_folio);
        mLlSchemeType = findViewById(R.id.llSchemeType);
        mLlFrequemcy = findViewById(R.id.llFrequemcy);
        mLlArn = findViewById(R.id.llArn);
        mRelFreqAmount = findViewById(R.id.relFreqAmount);
        mLinerPaymentOption = findViewById(R.id.llPaymentOption);
        mRadioGroupPaymentOption = findViewById(R.id.rgPaymentOption);
        mLinerBankList = findViewById(R.id.llBankList);
        mLlDividentFreqSip = findViewById(R.id.llDividentFreqSip);
        mspPayNowOptions = findViewById(R.id.spPayNowOptions);
        mSpTopScheme = findViewById(R.id.spTopScheme);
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
        mCheckboxPayNow = findViewById(R.id.checboxPayNow);
        mllPaynowOptions = findViewById(R.id.llPaynowOptions);
        mllUpiNeftField = findViewById(R.id.llUpiNeftField);
        mspPayNowOptions = findViewById(R.id.spPayNowOptions);
        etUPI = findViewById(R.id.etUPI);
        mllPaynowOptions = findViewById(R.id.llPaynowOptions);
        mJsonARNList = new ArrayList<>();
        rlMandateTitle = findViewById(R.id.rlMandateTitle);
        mLinerMandateList = findViewById(R.id.llMandate);

        llEndDateOptionsForBSe = findViewById(R.id.llEndDateOptions);
        llInstalmentBox = findViewById(R.id.llInstalmentBox);
        etInstalments = findViewById(R.id.etInstalments);
        mRadioGroupEndDateOptionsForBse = findViewById(R.id.rgDurationOptions);
        mLinerEndDate = findViewById(R.id.linerEndDate);



        mRadioGroupEndDateOptionsForBse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.rbEndDate:
                        mEndDateOptionType = "end_date";
                        llInstalmentBox.setVisibility(View.GONE);
                        mLinerEndDate.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rbInstallment:
                        mEndDateOptionType = "instalment";
                        llInstalmentBox.setVisibility(View.VISIBLE);
                        mLinerEndDate.setVisibility(View.GONE);
                        break;
                    case R.id.rbUntillChecked:
                        mEndDateOptionType = "untill_cancel";
                        llInstalmentBox.setVisibility(View.GONE);
                        mLinerEndDate.setVisibility(View.GONE);
                        break;
                }
            }
        });


        rgTransactionMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioDemat:
                        mDematType = "D";
                        break;
                    case R.id.radioPhysical:
                        mDematType = "P";
                        break;
                }
            }
        });
    }

    /**
     * Hides every section that depends on server data or on a user choice. Later responses and
     * radio picks reveal them step by step.
     */
    private void setUpInitialUi() {

        llTransactionMode.setVisibility(View.GONE);
        mLlSchemeType.setVisibility(View.GONE);
        mLlHalpHart.setVisibility(View.GONE);
        til_folio.setVisibility(View.GONE);
        mLlArn.setVisibility(View.GONE);
        mRelFreqAmount.setVisibility(View.GONE);
        mLinerPaymentOption.setVisibility(View.GONE);
        mLinerBankList.setVisibility(View.GONE);
        mLlDividentFreqSip.setVisibility(View.GONE);
        mllPaynowOptions.setVisibility(View.GONE);
        mllUpiNeftField.setVisibility(View.GONE);
    }

    /**
     * Reads the launch extras. schemeId and SchemeName default to empty strings and
     * profileSelected defaults to false. The profile ("dataBse") is parsed before the scheme
     * ("dataNfoScheme") because parsing the scheme calls setTopScheme, which reads the profile
     * through checkValidationForIIn.
     */
    private void getDataFromBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            mBundle = intent.getExtras();
        } else {
            mBundle = new Bundle();
        }

        if (mBundle != null) {
            if (intent != null && intent.hasExtra("schemeId")) {
                mSchemeId = intent.getStringExtra("schemeId");
            } else {
                mSchemeId = "";
            }

            if (intent != null && intent.hasExtra("SchemeName")) {
                mSchemeName = intent.getStringExtra("SchemeName");
            } else {
                mSchemeName = "";
            }
            if (mBundle.containsKey("profileSelected")) {
                profileSelected = mBundle.getBoolean("profileSelected");
            } else {
                profileSelected = false;
            }
            if (mBundle.getString("dataBse") != null) {
                String bseProfileData = mBundle.getString("dataBse");
                try {
                    if (bseProfileData != null) {
                        mJSONObjectBseProfile = new JSONObject(bseProfileData);
                    } else {
                        mJSONObjectBseProfile = new JSONObject();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                mJSONObjectBseProfile = new JSONObject();
            }
            if (mBundle.getString("dataNfoScheme") != null) {
                String selectedNfoScheme = mBundle.getString("dataNfoScheme");
                try {
                    if (selectedNfoScheme != null) {
                        // The field must be set before setTopScheme runs, because
                        // getInvestmentType reads its schemeGroupId.
                        mJsonObjectNfoScheme = new JSONObject(selectedNfoScheme);
                        setTopScheme(mJsonObjectNfoScheme);
                    } else {
                        mJsonObjectNfoScheme = new JSONObject();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                mJsonObjectNfoScheme = new JSONObject();
            }

        } else {
            mBundle = new Bundle();
        }
    }

    private void setUpInvestmentTypeUi() {
        rgInvestOption = findViewById(R.id.rgInvestOption);
        rbLumpSum = findViewById(R.id.rbLumpSum);
        rbSip = findViewById(R.id.rbSip);
    }

    /**
     * Both lists scroll horizontally and start empty. Their contents arrive later through
     * updateList from getBankList and getMandateList. The click callbacks are empty lambdas, so
     * the chosen bank or mandate is read afterwards from each adapter's mHashSelection map.
     */
    private void setAdapters() {
        RecyclerView rvBankList = findViewById(R.id.rvBankList);
        LinearLayoutManager llm = new LinearLayoutManager(NfoBseTransaction.this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvBankList.setLayoutManager(llm);
        rvBankList.setHasFixedSize(true);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int displayWidth = wm.getDefaultDisplay().getWidth();

        RecyclerView rvMandateList = findViewById(R.id.rvMandateList);
        LinearLayoutManager llm2 = new LinearLayoutManager(NfoBseTransaction.this);
        llm2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMandateList.setLayoutManager(llm2);
        rvMandateList.setHasFixedSize(true);

        mBankAdapter = new RecycleBankAdapter(NfoBseTransaction.this, new ArrayList<>(), displayWidth, position -> {

        });

        mMandateAdapter = new RecycleMandateAdapter(NfoBseTransaction.this, new ArrayList<>(), displayWidth, position -> {

        });
        rvMandateList.setAdapter(mMandateAdapter);

        rvBankList.setAdapter(mBankAdapter);
    }

    /**
     * Runs after each scheme type pick. The frequency row shows for any SIP, and the dividend row
     * shows only for the non-growth types "DP" and "DR". A SIP shows the mLlHalpHart section and
     * the pay-now checkbox, and a lump sum shows the payment options. Scheme details are then
     * requested again, because they depend on both mSchemeType and mPurchaseType.
     */
    private void updateAmountAndFreq() {
        mRelFreqAmount.setVisibility(View.VISIBLE);
        if (mSchemeType.equalsIgnoreCase("G")) {
            mLlDividentFreqSip.setVisibility(View.GONE);
            if (mPurchaseType.equalsIgnoreCase("SIP")) {
                mLlFrequemcy.setVisibility(View.VISIBLE);
            } else {
                mLlFrequemcy.setVisibility(View.GONE);
            }
        } else {
            mLlDividentFreqSip.setVisibility(View.VISIBLE);
            if (mPurchaseType.equalsIgnoreCase("SIP")) {
                mLlFrequemcy.setVisibility(View.VISIBLE);
            } else {
                mLlFrequemcy.setVisibility(View.GONE);
            }
        }

        if (mPurchaseType.equalsIgnoreCase("sip")) {
            mLlHalpHart.setVisibility(View.VISIBLE);
            mCheckboxPayNow.setVisibility(View.VISIBLE);
            mLinerPaymentOption.setVisibility(View.GONE);
        } else {
            mLlHalpHart.setVisibility(View.GONE);
            mCheckboxPayNow.setVisibility(View.GONE);
            mLinerPaymentOption.setVisibility(View.VISIBLE);
        }

        if (mJsonObjectNfoScheme != null)
            getSchemeDetails();

    }


    /**
     * The scheme type buttons map to "G", "DP" and "DR", and each change runs updateAmountAndFreq.
     * The invest option group uses the shared onCheckedChangeListener field.
     */
    private void setListeners() {
        mIvBack.setOnClickListener(this);
        rgInvestOption.setOnCheckedChangeListener(onCheckedChangeListener);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        findViewById(R.id.tvLavelSelectionDate).setOnClickListener(this);
        mRadioGroupSchemeType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbGorwth:
                        mSchemeType = "G";
                        updateAmountAndFreq();
                        break;
                    case R.id.rbTadp:
                        mSchemeType = "DP";
                        updateAmountAndFreq();
                        break;
                    case R.id.rbTadr:
                        mSchemeType = "DR";
                        updateAmountAndFreq();
                        break;
                }
            }
        });


        // Pay now shows the bank list and the pay-now dropdown, pushes an already loaded bank list
        // into the adapter and rebuilds the dropdown. Email hides them all. mPayNowOption and
        // mPosPayNow are not cleared here, so an earlier sub-choice is still in effect after
        // switching back.
        mRadioGroupPaymentOption.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbPayNow:
                    mPaymentOption = "payNow";
                    mLinerBankList.setVisibility(View.VISIBLE);
                    mllPaynowOptions.setVisibility(View.VISIBLE);
                    mllUpiNeftField.setVisibility(View.GONE);
                    if (mBankList != null && mBankList.size() > 0) {
                        mBankAdapter.updateList(mBankList, "bankBSE");
                    }
                    setPaymentOption();

                    break;

                case R.id.rbEmail:
                    mPaymentOption = "email";
                    mLinerBankList.setVisibility(View.GONE);
                    mllPaynowOptions.setVisibility(View.GONE);
                    mllUpiNeftField.setVisibility(View.GONE);
                    break;
            }
        });
    }

    /**
     * Shows the scheme name and fills the amount with lumpsumMinAmount. It then starts the
     * scheme-dependent requests: investment types, the profile-based lists through
     * checkValidationForIIn, then folios. refreshFullView(true) clears the earlier state without
     * reloading mandates.
     */
    private void setTopScheme(JSONObject jsonObject) {

        refreshFullView(true);

        mSpTopScheme.setText(jsonObject.optString("schemeGroupName"));
        mEtAmount.setText(jsonObject.optString("lumpsumMinAmount"));

        til_folio.setVisibility(View.VISIBLE);
        // When this runs from onCreate, mJsonARNList is still the empty list from initializer, so
        // the ARN row is hidden here. setArnList shows it later once more than one ARN has
        // arrived.
        if (mSession.getLoginType().equals("broker") && mJsonARNList.size() > 1) {
            mLlArn.setVisibility(View.VISIBLE);
        } else {
            mLlArn.setVisibility(View.GONE);
        }
        getInvestmentType();
        checkValidationForIIn();
        // checkValidationForIIn has just filled mUcc when a profile is selected. Otherwise mUcc is
        // still the empty string and the folio request is sent with it.
        getFolioList(mUcc);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backs:
                onBackPressed();
                break;
            case R.id.btnSubmit:
                checkValidation();
                break;
            case R.id.tvLavelSelectionDate:
                datePicker();
                break;
        }
    }

    /**
     * The start-date picker for daily and weekly SIPs. It opens on the date eight days ahead and
     * uses today as its lower bound. A pick stores mPopUpStartDate as yyyy-MM-dd for the order and
     * shows the label as dd-MM-yyyy.
     */
    private void datePicker() {
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 8);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        DecimalFormat formatter = new DecimalFormat("00");

                        // monthOfYear is zero-based, so it is incremented and padded to two
                        // digits: month index 2 becomes "03", and day 7 becomes "07".
                        String aMonth = formatter.format(monthOfYear + 1);
                        String aDay = formatter.format(dayOfMonth);

                        mPopUpStartDate = year + "-" + aMonth + "-" + aDay;
                        String bMonth = formatter.format(monthOfYear + 1);

                        String selectedDate = aDay + "-" + bMonth + "-" + year;
                        mTvPopDate.setText(selectedDate);
                    }
                },
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)
        );

        Calendar minDayCalender = Calendar.getInstance();
        datePickerDialog.setMinDate(minDayCalender);

        Calendar.getInstance().get(Calendar.MONTH);
        Calendar maxDayCalender = Calendar.getInstance();
        // Calendar is lenient by default, so day 90 rolls past the current month. Starting in a
        // 31-day month followed by a 28-day month, day 90 lands on the 31st of the third month.
        maxDayCalender.set(Calendar.DAY_OF_MONTH, 90);
        datePickerDialog.setMaxDate(maxDayCalender);

        while (minDayCalender.before(maxDayCalender)) {
            int day = minDayCalender.get(Calendar.DAY_OF_WEEK);

            if ((day == Calendar.SUNDAY) || (day == Calendar.SATURDAY)) {
                Calendar[] disabledDays = {minDayCalender};
                datePickerDialog.setDisabledDays(disabledDays);
            }
            minDayCalender.add(Calendar.DAY_OF_MONTH, 1);
        }
        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Daily and weekly frequencies use the popup picker, and every other frequency uses the day,
     * month and year dropdowns. checkValidation and placePurchageOrder read the flag to decide
     * where the start date comes from.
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
     * Binds the frequency names built by getSchemeDetails. A pick stores the name in mFrequency
     * and its index in mPosFreQuency, then switches the date input. The trailing setSelectedDate
     * call uses the previous mFrequency, which is empty on first load, so the dropdowns show until
     * a frequency is chosen.
     */
    private void setFrequently(List<String> frequency_list) {
        try {

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(NfoBseTransaction.this, R.layout.list_item, frequency_list);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpFrequency.setAdapter(dataAdapter);
            mSpFrequency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long mylng) {
                    mFrequency = (String) adapterView.getItemAtPosition(position);
                    for (int i = 0; i < frequency_list.size(); i++) {
                        if (frequency_list.get(i).equals(mFrequency)) {
                            mPosFreQuency = i;
                            break;
                        }
                    }
                    if (frequency_list.size() > 0 && frequency_list.size() > 1)
                        mSpFrequency.setSelection(1);
                    setSelectedDate();
                }
            });
            setSelectedDate();

        } catch (Exception e) {

        }
    }

    /**
     * Takes ucc, falling back to uccNumber, and bseid from the profile, then requests the bank,
     * mandate and folio lists for them. Bank and mandate lists load whatever the purchase type, so
     * they are ready before a payment option or SIP is chosen.
     */
    private void checkValidationForIIn() {
        if (profileSelected) {
            if (mJSONObjectBseProfile.has("ucc")) {
                mUcc = mJSONObjectBseProfile.optString("ucc");
            } else {
                mUcc = mJSONObjectBseProfile.optString("uccNumber");
            }

            mBseId = mJSONObjectBseProfile.optString("bseid");


            getBankList(mBseId);
            getMandateList(mBseId);


            if (mJsonObjectNfoScheme != null) {
                getFolioList(mUcc);
            }


        } else {
            Toast.makeText(this, getString(R.string.new_purchase_select_applicant), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collapses the sections that depend on the scheme type and clears its radio choice, so the
     * user must pick a type again and updateAmountAndFreq re-requests details. clearCheck reports
     * -1 to the type listener, which matches no case. For a SIP with hasClearArnFoli false,
     * mandates are reloaded for mBseId.
     */
    private void refreshFullView(boolean hasClearArnFoli) {

        mLlHalpHart.setVisibility(View.GONE);
        mLlArn.setVisibility(View.GONE);
        mRelFreqAmount.setVisibility(View.GONE);
        mLinerPaymentOption.setVisibility(View.GONE);
        mLinerBankList.setVisibility(View.GONE);
        mLlDividentFreqSip.setVisibility(View.GONE);
        mCheckboxPayNow.setVisibility(View.GONE);
        mRadioGroupSchemeType.clearCheck();

        if (mPurchaseType.equalsIgnoreCase("sip") && !hasClearArnFoli) {
            getMandateList(mBseId);
        }


    }


    /**
     * Checks run in order and the first failure shows a toast and stops. A lump sum that passes is
     * posted at once. A SIP also goes through the start-date, instalment, end-date and mandate
     * checks below.
     */
    private void checkValidation() {

        if (profileSelected) {
            if (mRadioGroupSchemeType.getCheckedRadioButtonId() == -1) {
                Toast.makeText(this, getString(R.string.new_purchase_text_select_scheme_type), Toast.LENGTH_SHORT).show();
            } else if (mRadioGroupSchemeType.getCheckedRadioButtonId() != -1 && mTvErrorMessage.getVisibility() == View.VISIBLE) {
                Toast.makeText(this, getString(R.string.new_purchase_text_select_another_scheme_type), Toast.LENGTH_SHORT).show();
            } else if (mEtAmount.getText().toString().equals("")) {
                Toast.makeText(this, getString(R.string.error_empty_amount), Toast.LENGTH_SHORT).show();
            } else if (mPurchaseType.equalsIgnoreCase("NRP") && mRadioGroupPaymentOption.getCheckedRadioButtonId() == -1) {
                Toast.makeText(this, getString(R.string.new_purchase_text_select_payment), Toast.LENGTH_SHORT).show();
            } else if (mPaymentOption.equalsIgnoreCase("payNow") && mPurchaseType.equalsIgnoreCase("NRP") && mRadioGroupPaymentOption.getCheckedRadioButtonId() == -1) {
                Toast.makeText(this, getString(R.string.new_purchase_text_select_payment), Toast.LENGTH_SHORT).show();
            } else if (mPaymentOption.equalsIgnoreCase("payNow") && mPurchaseType.equalsIgnoreCase("NRP") && mPosPayNow == -1) {
                Toast.makeText(this, getString(R.string.purchase_payment_selection), Toast.LENGTH_SHORT).show();
            } else if (mPaymentOption.equalsIgnoreCase("payNow") && mPurchaseType.equalsIgnoreCase("NRP") && mPosPayNow == 2 && etUPI.getText().toString().equals("")) {
                Toast.makeText(this, getString(R.string.purchase_payment_neft_selection), Toast.LENGTH_SHORT).show();
            } else if (mPaymentOption.equalsIgnoreCase("payNow") && mPurchaseType.equalsIgnoreCase("NRP") && mPosPayNow == 3 && etUPI.getText().toString().equals("")) {
                Toast.makeText(this, getString(R.string.purchase_payment_upiid_selection), Toast.LENGTH_SHORT).show();
            } else if (mPaymentOption.equalsIgnoreCase("payNow") && mPurchaseType.equalsIgnoreCase("NRP") && mPosPayNow == 0 && mMandateAdapter.mType.equalsIgnoreCase("NoMandate")) {
                Toast.makeText(NfoBseTransaction.this, getString(R.string.new_purchase_text_no_mandate), Toast.LENGTH_SHORT).show();
            } else if (mPurchaseType.equalsIgnoreCase("SIP") && mMandateAdapter.mType.equalsIgnoreCase("NoMandate")) {
                Toast.makeText(NfoBseTransaction.this, getString(R.string.new_purchase_text_no_mandate), Toast.LENGTH_SHORT).show();
                // Only a growth scheme fills the SIP frequency list (getSchemeDetails), so only its SIP needs a pick.
            } else if (mPurchaseType.equalsIgnoreCase("SIP") && mSchemeType.equalsIgnoreCase("G") && mFrequency.equals("")) {
                Toast.makeText(NfoBseTransaction.this, getString(R.string.text_select_frequency), Toast.LENGTH_SHORT).show();
            } else if (mPurchaseType.equalsIgnoreCase("SIP") && mEndDateOptionType.equalsIgnoreCase("end_date") && mEndMoth.equals("")) {
                Toast.makeText(NfoBseTransaction.this, getString(R.string.text_select_end_month), Toast.LENGTH_SHORT).show();
            } else if (mPurchaseType.equalsIgnoreCase("SIP") && mEndDateOptionType.equalsIgnoreCase("end_date") && mEndYear.equals("")) {
                Toast.makeText(NfoBseTransaction.this, getString(R.string.text_select_end_year), Toast.LENGTH_SHORT).show();
            } else {
                if (mPurchaseType.equalsIgnoreCase("NRP")) {
                    Utils.hideKeyBoardFromAnyWhere(NfoBseTransaction.this);
                    placePurchageOrder(false);
                } else {
                    // Dates are compared as midnight values parsed from yyyy-MM-dd. A start
                    // exactly eight days ahead equals dtAfter8days and passes, while seven days
                    // ahead is earlier and fails.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date dateFromUser = new Date();
                    Date dtAfter8days = new Date();
                    long diff = 0;
                    try {
                        if (mHasShowPopDatePicker) {  //true when (daily | weekly)
                            // For daily or weekly orders, the popup's yyyy-MM-dd date passes
                            // through covertDateStringMMM and replaces the dropdown-built
                            // mSeletedDate, so the later conversion and the order both use the
                            // popup date.
                            mSeletedDate = UtilityKotlin.covertDateStringMMM(mPopUpStartDate);
                        }

                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 8);
                        mDateAfter8days = dateFormat.format(cal.getTime());
                        dtAfter8days = dateFormat.parse(mDateAfter8days);


                        String actualAPiDate = UtilityKotlin.covertDateString(mSeletedDate);
                        String actualAPiSeletedEndDate = "";
                        if (mEndDateOptionType.equalsIgnoreCase("end_date") && !TextUtils.isEmpty(mSeletedEndDate)) {
                            actualAPiSeletedEndDate = UtilityKotlin.covertDateString(mSeletedEndDate);
                        }



                        // If any parse here fails, dateFromUser keeps the current time from its
                        // initializer. That is earlier than a parsed dtAfter8days, so the
                        // eight-day toast is shown.
                        dateFromUser = dateFormat.parse(actualAPiDate);

                        Date dateSelected = dateFormat.parse(actualAPiDate);
                        // Whole days from start to end, with integer division truncating. Example:
                        // an end 365 days after the start gives 365 and passes, and 360 fails the
                        // 363 check below. With the end-date option but an empty end date, diff
                        // stays 0 and also fails.
                        if (mEndDateOptionType.equalsIgnoreCase("end_date") && !mSeletedEndDate.equals(""))
                            diff = (dateFormat.parse(actualAPiSeletedEndDate).getTime() - dateSelected.getTime()) / (1000 * 60 * 60 * 24);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    // The popup check comes first, because an empty mPopUpStartDate also makes the
                    // parse above fail and would otherwise show the eight-day message.
                    if (mHasShowPopDatePicker && mPopUpStartDate.equals("")) {
                        Toast.makeText(NfoBseTransaction.this, getString(R.string.sip_start_date), Toast.LENGTH_SHORT).show();
                    } else if (dateFromUser.getTime() < dtAfter8days.getTime()) {
                        Toast.makeText(NfoBseTransaction.this, getString(R.string.sip_date_will_be_8_days_ahead), Toast.LENGTH_SHORT).show();
                    } else if (mEndDateOptionType.equalsIgnoreCase("instalment") && etInstalments.getText().toString().equals("")) {
                        Toast.makeText(NfoBseTransaction.this, R.string.Please_enter_instalment, Toast.LENGTH_SHORT).show();
                    } else if (mEndDateOptionType.equalsIgnoreCase("end_date") && (diff < 363)) {
                        Toast.makeText(NfoBseTransaction.this, R.string.sip_end_date_will_be_1_year, Toast.LENGTH_SHORT).show();

                    } else { // a mandate must be selected before placing a BSE SIP order
                        if (mMandateAdapter.mHashSelection.containsValue(true)) {
                            Utils.hideKeyBoardFromAnyWhere(NfoBseTransaction.this);
                            placePurchageOrder(false);
                        } else {
                            Toast.makeText(NfoBseTransaction.this, getString(R.string.purchase_mandate_selection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.new_purchase_select_applicant), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Maps the checked invest option by its child index, so the layout must keep lump sum as child
     * 0 and SIP as child 1. Each switch recolors the two labels, shows or hides the mandate list,
     * and calls refreshFullView(false), which reloads mandates for a SIP.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            int position = rgInvestOption.indexOfChild(findViewById(i));
            switch (position) {
                case 0:
                    mPurchaseType = "NRP";
                    rbLumpSum.setTextColor(ContextCompat.getColor(NfoBseTransaction.this, R.color.colorWhite));
                    rbSip.setTextColor(ContextCompat.getColor(NfoBseTransaction.this, R.color.colorGrey_500));
                    mLinerBankList.setVisibility(View.GONE);
                    mLinerMandateList.setVisibility(View.GONE);
                    break;
                case 1:
                    mPurchaseType = "SIP";
                    rbLumpSum.setTextColor(ContextCompat.getColor(NfoBseTransaction.this, R.color.colorGrey_500));
                    rbSip.setTextColor(ContextCompat.getColor(NfoBseTransaction.this, R.color.colorWhite));
                    mLinerMandateList.setVisibility(View.VISIBLE);
                    break;

            }
            refreshFullView(false);


        }
    };

    /**
     * Shown when the server reports an existing order. The done button resends the order with
     * ignoreDuplicate added, rebuilding the body from the current field values.
     */
    private void orderExistsDailog() {
        new CustomDialog(view -> {
            if (view.getId() == R.id.btDone) {
                placePurchageOrder(true);
            }
        }).showDialog(NfoBseTransaction.this, getString(R.string.alert_dialog_order_exist_header_txt), getString(R.string.alert_dialog_order_exist_message_txt),
                getString(R.string.alert_dialog__order_exist_button1), getString(R.string.alert_dialog__order_exist_button2)
                , true, true);
    }

    /**
     * Builds and posts one order from the screen's current state. The progress dialog is
     * indeterminate and not cancelable. Each exit path either dismisses it or passes it to
     * bsePayment, which dismisses it when its own request ends.
     */
    private void placePurchageOrder(boolean ignoreDuplicate) {

        final ProgressDialog progressDialog = ProgressDialog.show(this,
                null, null, true, false);
        progressDialog.setContentView(R.layout.progress_layout);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        String url;
        if (mPurchaseType.equalsIgnoreCase("NRP")) {
            // The lump-sum and SIP orders go to different endpoints on the same broker host, both
            // built from the session's domain and hosting path.
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_PURCHAGE_ORDER;
        } else {
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_SIP_ORDER;
        }


        JSONObject postParams = new JSONObject();
        try {
            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "bseNewInvestment");

            JSONObject selectedUser = new JSONObject();

            String IsInvestorUid;
            String selecteduidUser;
            // A logged-in broker acts for the client held in AppApplication.mJsonObjectClient.
            // Otherwise the session's own uid and levelNo are used. Every request builder in this
            // class applies the same rule.
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                IsInvestorUid = AppApplication.mJsonObjectClient.optString("uid");
                selecteduidUser = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                IsInvestorUid = mSession.getUid();
                selecteduidUser = mSession.getLevelNo();
            }

            selectedUser.put("uid", IsInvestorUid);
            selectedUser.put("levelNo", selecteduidUser);

            postParams.put("componentForLoader", componentForLoader);
            postParams.put("selectedUser", selectedUser);
            postParams.put("investorUid", IsInvestorUid);

            String uId;
            // The order prefers uccNumber and falls back to ucc, the reverse of
            // checkValidationForIIn. Without a selected profile, an empty value is sent.
            if (profileSelected) {
                if (mJSONObjectBseProfile.has("uccNumber")) {
                    uId = mJSONObjectBseProfile.optString("uccNumber");
                } else {
                    uId = mJSONObjectBseProfile.optString("ucc");
                }
            } else {
                uId = "";
            }

            /*strict procedure for setting demat type*/
            if (mPosFolio == 0 && mJSONObjectBseProfile.optString("isDematAccount").equalsIgnoreCase("y")) {
                postParams.put("trxnMode", mDematType);
            }


            postParams.put("uccNumber", uId);
            postParams.put("txnType", "FRESH");
            postParams.put("uccNumber", uId);


            // A lump sum sends the trimmed amount and the scheme type. Only a pay-now order adds
            // payment fields, and a mandate payment also carries the selected mandate's id.
            if (mPurchaseType.equalsIgnoreCase("NRP")) {

                postParams.put("schemeType", mSchemeType);
                postParams.put("amount", mEtAmount.getText().toString().trim());
                if (mPaymentOption.equalsIgnoreCase("payNow")) {
                    postParams.put("paymentMethod", mPaymentOption);
                    if (mPayNowOption.equalsIgnoreCase("Mandate")) {
                        postParams.put("paymentMode", "mandate");
                        String mandateId = "";
                        // The loop keeps overwriting mandateId, so with several selected entries
                        // the last one is sent. With none selected, an empty id is sent.
                        if (mMandateAdapter.mHashSelection.containsValue(true)) {

                            for (int j = 0; j < mMandateAdapter.mHashSelection.size(); j++) {
                                if (mMandateAdapter.mHashSelection.get(j)) {
                                    mandateId = mMandateAdapter.mDataList.get(j).optString("id");
                                }
                            }
                        }
                        postParams.put("mandateId", mandateId);
                    } else if (mPayNowOption.equalsIgnoreCase("Net Banking")) {
                        postParams.put("paymentMethod", "Net Banking");

                    } else if (mPayNowOption.equalsIgnoreCase("NEFT/RTGS")) {
                        postParams.put("paymentMethod", "neft/rtgs");
                    } else if (mPayNowOption.equalsIgnoreCase("UPI")) {
                        postParams.put("paymentMethod", "UPI");
                    }
                    postParams.put("paymentMethod", mPaymentOption);
                }

            } else { //for sip put parameters here...
                // A SIP sends the amount as installmentAmount, the selected mandate (or an empty
                // id), and a start date converted from mSeletedDate, which the dropdowns or the
                // popup branch in checkValidation have set.
                postParams.put("installmentAmount", mEtAmount.getText().toString().trim());
                String mandateId = "";
                if (mMandateAdapter.mHashSelection.containsValue(true)) {

                    for (int j = 0; j < mMandateAdapter.mHashSelection.size(); j++) {
                        if (mMandateAdapter.mHashSelection.get(j)) {
                            mandateId = mMandateAdapter.mDataList.get(j).optString("id");
                        }
                    }
                }
                postParams.put("mandateId", mandateId);
                postParams.put("startDate", UtilityKotlin.covertDateString(mSeletedDate));


                // The end date depends on the option: instalments send only the count, end_date
                // sends the dropdown year, month and day, and until-cancel sends a far-future date
                // built in the branch below.
                if (mEndDateOptionType.equalsIgnoreCase("instalment")) {
                    postParams.put("noOfInstallment", etInstalments.getText().toString().trim());
                } else if (!mEndDateOptionType.equalsIgnoreCase("untill_cancel")){
                    mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
                    postParams.put("endDate", UtilityKotlin.covertDateString(mSeletedEndDate));
                }else {
                    try {
                        if (mHasShowPopDatePicker && !mPopUpStartDate.equals("")) { //true when (daily | weekly)
                            // mPopUpStartDate is yyyy-MM-dd, so parts[1] and parts[2] are its
                            // month and day, reused with the fixed far-future year.
                            String[] parts = mPopUpStartDate.split("-");

                            postParams.put("endDate", "2099-" + parts[1] + "-" + parts[2]);
                        } else {
                            // Without the popup, the day comes from mStartDate and the month from
                            // mEndMoth, a short month name, and the result goes through
                            // covertDateString like the other dropdown dates.
                            String endDateYear = "2099";
                            String selectedDate = endDateYear + "-" + mEndMoth + "-" + mStartDate;
                            String actualApiDate = UtilityKotlin.covertDateString(selectedDate);
                            postParams.put("endDate", actualApiDate);
                        }


                    } catch (Exception e) {
                        // Any failure while deriving the until-cancel date falls back to the fixed
                        // end date instead of dropping the field.
                        postParams.put("endDate", "2099-12-31");
                    }
                }



                // A checked pay-now box asks the server for a first instalment now. The response
                // then carries a payment link that the success path forwards to
                // OrderStatusActivity.
                if (mCheckboxPayNow.isChecked()) {
                    postParams.put("firstOrderFlag", "Y");
                } else {
                    postParams.put("firstOrderFlag", "N");
                }
                // setUsername capitalized the names for display, so upper-casing restores the
                // server form, turning "Monthly" into "MONTHLY".
                postParams.put("frequencyType", mFrequency.toUpperCase());
            }


            String schid = mSchemeId;
            if (mSchemeType.equalsIgnoreCase("G")) {
            } else {
                // Non-growth schemes need a dividend frequency picked. mPosFreq indexes
                // mJsonDividend, which setDividentFequency fills in the same order as the
                // displayed list, and the chosen dividend option's scheme id is sent. An unpicked
                // -1 throws and is caught by the block's handler, which posts no order.
                JSONObject dividentFrequencyJsonObject = mJsonDividend.get(mPosFreq);
                schid = Utils.getSchemeIdFromAll(dividentFrequencyJsonObject);
            }
            postParams.put("schid", schid);


            // Position 0 is "New Folio" and sends a blank folio number. Position n sends the
            // folioNo of mJsonFolioList.get(n - 1), so position 2 sends the second folio. With no
            // folios loaded and none picked, mPosFolio stays -1, the list is empty, and no folioNo
            // is sent.
            if (mPosFolio == 0) {
                postParams.put("folioNo", " ");
            } else {
                if (mJsonFolioList.size() > 0)
                    postParams.put("folioNo", mJsonFolioList.get(mPosFolio - 1).optString("folioNo"));
            }


            if (mSession.getLoginType().equals("broker")) {
                if (mJsonARNList.size() == 1) {
                    postParams.put("arnid", mJsonARNList.get(0).optString("arnid"));
                } else {
                    // When the broker has more than one ARN, the shown list starts with "Select
                    // ARN" at index 0. Position 0, or no pick (-1), therefore sends an empty arnid,
                    // and position n maps to mJsonARNList.get(n - 1).
                    if (mPosArn <= 0) {
                        postParams.put("arnid", "");
                    } else {
                        postParams.put("arnid", mJsonARNList.get(mPosArn - 1).optString("arnid"));
                    }
                }
            } else {
                postParams.put("arnid", "");
            }


            // Only the resend from orderExistsDailog passes true, and that adds the
            // ignoreDuplicate field with the value "N".
            if (ignoreDuplicate) {
                postParams.put("ignoreDuplicate", "N");
            }

        } catch (Exception e) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }


        final String finalUrl = url;
        final JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, postParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Both order endpoints are logged under the PLACE_PURCHAGE_ORDER type.
                insertApiData(finalUrl, "GET REQUEST IN BODY OF URL", response.toString(), TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.PLACE_PURCHAGE_ORDER);

                try {
                    AppApplication mApplication = (AppApplication) getApplication();

                    int statusCode = response.optInt("status");

                    if (statusCode == 0) {
                        // If status 0 comes without a result object, the next line throws, and the
                        // outer catch only dismisses the dialog.
                        mPlaceOderResponseObj = response.optJSONObject("result");
                        if (!mPlaceOderResponseObj.optString("status").equalsIgnoreCase("failed")) {
                            if (mPurchaseType.equalsIgnoreCase("SIP")) {


                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // Without pay-now, the SIP goes straight to the status screen.
                                // With it, the status screen also receives the payment link,
                                // cartUrl when isCartUrl is true and paymentUrl otherwise, plus
                                // the firstPaymentNowBse flag.
                                if (!mCheckboxPayNow.isChecked()) {
                                    Bundle oderplaz = new Bundle();
                                    oderplaz.putString("bseid", mBseId);
                                    oderplaz.putString("payNowOptionType", mPayNowOption);
                                    oderplaz.putString("resultObject", mPlaceOderResponseObj.toString());
                                    Intent oderplazedScreen = new Intent(NfoBseTransaction.this, OrderStatusActivity.class);
                                    oderplazedScreen.putExtras(oderplaz);
                                    startActivity(oderplazedScreen);

                                } else {

                                    String signedUrl;
                                    if (mPlaceOderResponseObj.optBoolean("isCartUrl")) {
                                        signedUrl = mPlaceOderResponseObj.optString("cartUrl");
                                    } else {
                                        signedUrl = mPlaceOderResponseObj.optString("paymentUrl");
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bseid", mBseId);
                                    bundle.putString("raw_data", signedUrl);
                                    bundle.putBoolean("firstPaymentNowBse", true);
                                    bundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                    Intent intent = new Intent(NfoBseTransaction.this, OrderStatusActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }

                            } else {
                                // A lump-sum mandate payment and an email payment finish on the
                                // status screen. The other pay-now modes need the second request
                                // made by bsePayment.
                                if (mPaymentOption.equalsIgnoreCase("payNow")) {
                                    if (mPayNowOption.equalsIgnoreCase("Mandate")) {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        Bundle oderplaz = new Bundle();
                                        oderplaz.putString("bseid", mBseId);
                                        oderplaz.putString("payNowOptionType", mPayNowOption);
                                        oderplaz.putString("resultObject", mPlaceOderResponseObj.toString());
                                        Intent oderplazedScreen = new Intent(NfoBseTransaction.this, OrderStatusActivity.class);
                                        oderplazedScreen.putExtras(oderplaz);
                                        startActivity(oderplazedScreen);

                                    } else {
                                        // bsePayment is only called when a bank list was loaded.
                                        // Otherwise the progress dialog shown for this order
                                        // closes.
                                        if (mBankList.size() > 0) {
                                            bsePayment(progressDialog);
                                        } else if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                    }


                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    Bundle oderplaz = new Bundle();
                                    oderplaz.putString("bseid", mBseId);
                                    oderplaz.putString("payNowOptionType", mPayNowOption);
                                    oderplaz.putString("resultObject", mPlaceOderResponseObj.toString());
                                    Intent oderplazedScreen = new Intent(NfoBseTransaction.this, OrderStatusActivity.class);
                                    oderplazedScreen.putExtras(oderplaz);
                                    startActivity(oderplazedScreen);
                                }
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Bundle oderplaz = new Bundle();
                            oderplaz.putString("bseid", mBseId);
                            oderplaz.putString("payNowOptionType", mPayNowOption);
                            oderplaz.putString("resultObject", mPlaceOderResponseObj.toString());
                            Intent oderplazedScreen = new Intent(NfoBseTransaction.this, OrderStatusActivity.class);
                            oderplazedScreen.putExtras(oderplaz);
                            startActivity(oderplazedScreen);
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        String msg = response.optString("message");
                        // A substring match on the server message picks the duplicate-order
                        // dialog. Any other message appears in the common failure dialog.
                        if (msg.contains("order already exists")) {
                            orderExistsDailog();
                        } else {
                            mApplication.showCommonDailog(NfoBseTransaction.this, "Failed", msg, "message");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // An error with a response body is parsed as JSON and its "error" field is
                // toasted. A body that is not JSON is only logged. Without a response, only a
                // connection failure gives the user feedback.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    String htmlBodyError = new String(error.networkResponse.data);
                    error = new VolleyError(htmlBodyError);
                    try {
                        JSONObject object = new JSONObject(error.getMessage());
                        Toast.makeText(NfoBseTransaction.this, object.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(NfoBseTransaction.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            // Authenticates with the session cookie pair and sends the broker's base URL as
            // Referer with "api/" removed. For example, a hosting path of /x/api/ yields a Referer
            // ending in /x/.
            @Override
            public Map<String, String> getHeaders() {


                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath());

                if (headers.containsKey("Referer")) {
                    String ref = headers.get("Referer");
                    ref = ref.replace("api/", "");
                    headers.put("Referer", ref);
                }

                return headers;

            }

        };
        // Each attempt may take up to 50 seconds. Because retry always throws, Volley ends the
        // request at the first failure and calls the error listener, so no second attempt is made.
        jsObjRequest.setRetryPolicy(new RetryPolicy() {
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
                // A 401 shows the session-expired dialog on the main thread; every error is rethrown.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    AppApplication mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(NfoBseTransaction.this, NfoBseTransaction.this.getString(R.string.txt_session_expired), NfoBseTransaction.this.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }


        });
        // The screen's one request queue, stopped when the screen is destroyed.
        getRequestQueue().add(jsObjRequest);
    }


    /**
     * Fetches the cart URL for mBseId from the broker or client endpoint, depending on the login
     * type. On status 0 it opens PaymentActivity in "pay_now" mode with request code 500. Any
     * other status only closes the dialog.
     */
    private void getBsePaymentUrl() {
        final ProgressDialog progressDialog = ProgressDialog.show(this,
                null, null, true, false);
        progressDialog.setContentView(R.layout.progress_layout);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        String url;
        if (mSession.getLoginType().equals("broker")) {
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.OPEN_BSE_CART_URL_BROKER + "bseid=" + mBseId;
        } else {
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.OPEN_BSE_CART_URL_CLIENT + "bseid=" + mBseId;
        }


        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObjectResponse = new JSONObject(response);
                            int status = jsonObjectResponse.optInt("status");
                            if (status == 0) {
                                // open the BSE cart in the payment screen
                                JSONObject object = jsonObjectResponse.optJSONObject("result");
                                String cartUrl = object.optString("cartUrl");
                                Intent intent = new Intent(NfoBseTransaction.this, PaymentActivity.class);
                                intent.putExtra("raw_data", cartUrl);
                                intent.putExtra("type", "pay_now");
                                startActivityForResult(intent, 500);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (error.networkResponse != null && error.networkResponse.data != null) {
                    String htmlBodyError = new String(error.networkResponse.data);
                    error = new VolleyError(htmlBodyError);
                    try {
                        JSONObject object = new JSONObject(error.getMessage());
                        Toast.makeText(NfoBseTransaction.this, object.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(NfoBseTransaction.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {


                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath());

                if (headers.containsKey("Referer")) {
                    String ref = headers.get("Referer");
                    ref = ref.replace("api/", "");
                    headers.put("Referer", ref);
                }

                return headers;

            }

        };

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
                    AppApplication mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(NfoBseTransaction.this, NfoBseTransaction.this.getString(R.string.txt_session_expired), NfoBseTransaction.this.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }


        });
        getRequestQueue().add(stringRequest);

    }


    /**
     * The second step of an immediate lump-sum payment by net banking, NEFT/RTGS or UPI. It posts
     * the stored order result with the payment mode, any reference number and the first selected
     * bank. The caller's progress dialog stays open until this response or error arrives.
     */
    private void bsePayment(final ProgressDialog progressDialog) {


        String url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_BSE_PAYMENT;

        Map<String, String> params = new HashMap<String, String>();
        // Built from an empty map, so the body starts as an empty JSON object.
        JSONObject postParams = new JSONObject(params);
        try {
            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "bseNewInvestment");

            JSONObject selectedUser = new JSONObject();

            String IsInvestorUid;
            String selecteduidUser;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                IsInvestorUid = AppApplication.mJsonObjectClient.optString("uid");
                selecteduidUser = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                IsInvestorUid = mSession.getUid();
                selecteduidUser = mSession.getLevelNo();
            }

            selectedUser.put("uid", IsInvestorUid);
            selectedUser.put("levelNo", selecteduidUser);

            postParams.put("componentForLoader", componentForLoader);
            postParams.put("selectedUser", selectedUser);
            postParams.put("investorUid", IsInvestorUid);

            postParams.put("order", mPlaceOderResponseObj);
            postParams.put("uccNumber", mUcc);

            // The mode names sent here differ from those in the order body: NEFT/RTGS is sent as
            // "rtgs/neft". The reference text for NEFT or UPI comes from the shared etUPI field.
            if (mPayNowOption.equalsIgnoreCase("Net Banking")) {
                postParams.put("paymentMode", "Net Banking");
            } else if (mPayNowOption.equalsIgnoreCase("NEFT/RTGS")) {
                postParams.put("paymentMode", "rtgs/neft");
                postParams.put("NEFTReferenceNumber", etUPI.getText().toString());
            } else if (mPayNowOption.equalsIgnoreCase("UPI")) {
                postParams.put("paymentMode", "UPI");
                postParams.put("upiReferenceNumber", etUPI.getText().toString());
            }

            if (mSession.getLoginType().equals("broker")) {
                // Same ARN rule as the order request: position 0 ("Select ARN") or the initial -1
                // sends an empty arnid, and position n maps to mJsonARNList.get(n - 1).
                if (mJsonARNList.size() == 1) {
                    postParams.put("arnid", mJsonARNList.get(0).optString("arnid"));
                } else if (mPosArn <= 0) {
                    postParams.put("arnid", "");
                } else {
                    postParams.put("arnid", mJsonARNList.get(mPosArn - 1).optString("arnid"));
                }
            } else {
                postParams.put("arnid", "");
            }
            // The break means only the first selected bank is sent. With no bank selected, no
            // account fields are added.
            if (mBankAdapter.mHashSelection.containsValue(true)) {

                for (int j = 0; j < mBankAdapter.mHashSelection.size(); j++) {
                    if (mBankAdapter.mHashSelection.get(j)) {
                        JSONObject jsonObject = mBankAdapter.mDataList.get(j);

                        postParams.put("accountNumber", jsonObject.optString("accountNo"));
                        postParams.put("ifscCode", jsonObject.optString("neftOrIfscCode"));
                        postParams.put("bankName", jsonObject.optString("bankName"));
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, postParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                insertApiData(url, "GET REQUEST IN BODY OF URL", response.toString(), TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.PLACE_BSE_PAYMENT);

                progressDialog.dismiss();
                try {
                    int statusCode = response.optInt("status");

                    if (statusCode == 0) {
                        JSONObject object = response.optJSONObject("result");
                        // Net banking continues in PaymentActivity, with either the cart URL
                        // ("pay_now") or the raw ResponseString ("call_from_cleint"). NEFT and UPI
                        // go to the status screen with the original order result.
                        if (mPayNowOption.equalsIgnoreCase("Net Banking")) {
                            if (object.optBoolean("isCartUrl")) {
                                String signedUrl = object.optString("cartUrl");
                                Intent intent = new Intent(NfoBseTransaction.this, PaymentActivity.class);
                                intent.putExtra("raw_data", signedUrl);
                                intent.putExtra("type", "pay_now");
                                startActivityForResult(intent, 500);
                            } else {
                                String dataString = object.optString("ResponseString");
                                Intent intent = new Intent(NfoBseTransaction.this, PaymentActivity.class);
                                intent.putExtra("raw_data", dataString);
                                intent.putExtra("type", "call_from_cleint");
                                startActivityForResult(intent, 500);
                            }
                        } else if (mPayNowOption.equalsIgnoreCase("NEFT/RTGS")) {
                            Bundle oderplaz = new Bundle();
                            oderplaz.putString("bseid", mBseId);
                            oderplaz.putString("payNowOptionType", mPayNowOption);
                            oderplaz.putString("resultObject", mPlaceOderResponseObj.toString());
                            Intent oderplazedScreen = new Intent(NfoBseTransaction.this, OrderStatusActivity.class);
                            oderplazedScreen.putExtras(oderplaz);
                            startActivity(oderplazedScreen);
                        } else if (mPayNowOption.equalsIgnoreCase("UPI")) {
                            Bundle oderplaz = new Bundle();
                            oderplaz.putString("bseid", mBseId);
                            oderplaz.putString("payNowOptionType", mPayNowOption);
                            oderplaz.putString("resultObject", mPlaceOderResponseObj.toString());
                            Intent oderplazedScreen = new Intent(NfoBseTransaction.this, OrderStatusActivity.class);
                            oderplazedScreen.putExtras(oderplaz);
                            startActivity(oderplazedScreen);
                        }
                    } else if (response.optInt("status") == -1) {
                        AppApplication mApplication = (AppApplication) getApplication();
                        mApplication.showCommonDailog(NfoBseTransaction.this, "Failed", response.optString("message"), "message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (error.networkResponse != null && error.networkResponse.data != null) {
                    String htmlBodyError = new String(error.networkResponse.data);
                    error = new VolleyError(htmlBodyError);
                    try {
                        JSONObject object = new JSONObject(error.getMessage());
                        Toast.makeText(NfoBseTransaction.this, object.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(NfoBseTransaction.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {


                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath());

                if (headers.containsKey("Referer")) {
                    String ref = headers.get("Referer");
                    ref = ref.replace("api/", "");
                    headers.put("Referer", ref);
                }

                return headers;

            }

        };
        jsObjRequest.setRetryPolicy(new RetryPolicy() {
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
                    AppApplication mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(NfoBseTransaction.this, NfoBseTransaction.this.getString(R.string.txt_session_expired), NfoBseTransaction.this.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }


        });
        getRequestQueue().add(jsObjRequest);
    }

    /**
     * Loads the profile's bank accounts for bseId into mBankList and the bank adapter with type
     * "bankBSE". mBankList stays null until this response arrives, which is why the pay-now
     * listener checks for null. A response without result.data stops the update silently.
     */
    private void getBankList(String bseId) {


        String url = "";

        try {

            JSONObject selectedUser = new JSONObject();

            String IsInvestorUid;
            String selecteduidUser;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                IsInvestorUid = AppApplication.mJsonObjectClient.optString("uid");
                selecteduidUser = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                IsInvestorUid = mSession.getUid();
                selecteduidUser = mSession.getLevelNo();
            }

            selectedUser.put("uid", IsInvestorUid);
            selectedUser.put("levelNo", selecteduidUser);

            // selectedUser is appended to the query as its raw JSON text, without URL encoding.
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_BSE_BANKS + "bseid=" + bseId + "&investorUid=" + IsInvestorUid + "&selectedUser=" + selectedUser.toString();

        } catch (Exception e) {
        }


        final String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        insertApiData(finalUrl, "GET REQUEST IN BODY OF URL", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_BSE_BANKS);
                        try {
                            JSONObject jsonObjectResponse = new JSONObject(response);

                            JSONObject jsonObject = jsonObjectResponse.optJSONObject("result");
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            mBankList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                mBankList.add(jsonArray.optJSONObject(i));
                            }

                            mBankAdapter.updateList(mBankList, "bankBSE");

                        } catch (Exception e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error.networkResponse != null && error.networkResponse.data != null) {
                    String htmlBodyError = new String(error.networkResponse.data);
                    error = new VolleyError(htmlBodyError);
                    try {
                        JSONObject object = new JSONObject(error.getMessage());
                        Toast.makeText(NfoBseTransaction.this, object.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(NfoBseTransaction.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {


                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath());

                if (headers.containsKey("Referer")) {
                    String ref = headers.get("Referer");
                    ref = ref.replace("api/", "");
                    headers.put("Referer", ref);
                }

                return headers;

            }

        };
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
                    AppApplication mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(NfoBseTransaction.this, NfoBseTransaction.this.getString(R.string.txt_session_expired), NfoBseTransaction.this.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }


        });

        getRequestQueue().add(stringRequest);

    }

    /**
     * Loads the mandates usable for payments on the date forty days from today (paymentDate,
     * yyyy-MM-dd) and shows the mandate title once a response has been parsed.
     */
    private void getMandateList(String bseId) {


        String url = "";

        try {
            JSONObject selectedUser = new JSONObject();

            String IsInvestorUid;
            String selecteduidUser;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                IsInvestorUid = AppApplication.mJsonObjectClient.optString("uid");
                selecteduidUser = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                IsInvestorUid = mSession.getUid();
                selecteduidUser = mSession.getLevelNo();
            }

            selectedUser.put("uid", IsInvestorUid);
            selectedUser.put("levelNo", selecteduidUser);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 40);

            String strDate = simpleDateFormat.format(c.getTime());

            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_MANDATE_LIST + "bseid=" + bseId + "&paymentDate=" + strDate + "&investorUid=" + IsInvestorUid + "&selectedUser=" + selectedUser.toString();

        } catch (Exception e) {

        }

        final String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        insertApiData(finalUrl, "GET REQUEST IN BODY OF URL", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_MANDATE_LIST);
                        try {
                            JSONObject jsonObjectResponse = new JSONObject(response);

                            JSONObject jsonObject = jsonObjectResponse.optJSONObject("result");
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            mMandateList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                mMandateList.add(jsonArray.optJSONObject(i));
                            }

                            rlMandateTitle.setVisibility(View.VISIBLE);
                            // An empty server list becomes one empty placeholder with type
                            // "NoMandate", so the adapter has an entry to show and checkValidation
                            // can block mandate payments and SIPs.
                            if (mMandateList.size() == 0) {
                                mMandateList.add(new JSONObject());
                                mMandateAdapter.updateList(mMandateList, "NoMandate");

                            } else {
                                mMandateAdapter.updateList(mMandateList, "MandateBse");
                            }


                        } catch (Exception e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error.networkResponse != null && error.networkResponse.data != null) {
                    String htmlBodyError = new String(error.networkResponse.data);
                    error = new VolleyError(htmlBodyError);
                    try {
                        JSONObject object = new JSONObject(error.getMessage());
                        Toast.makeText(NfoBseTransaction.this, object.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(NfoBseTransaction.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {


                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath());

                if (headers.containsKey("Referer")) {
                    String ref = headers.get("Referer");
                    ref = ref.replace("api/", "");
                    headers.put("Referer", ref);
                }

                return headers;

            }

        };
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
                    AppApplication mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(NfoBseTransaction.this, NfoBseTransaction.this.getString(R.string.txt_session_expired), NfoBseTransaction.this.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }


        });

        getRequestQueue().add(stringRequest);

    }


    /**
     * Requests the folios for uccNumber and the current mSchemeId. The folio field is disabled and
     * a spinner shows until a response arrives. A network error leaves the field disabled and the
     * spinner showing.
     */
    private void getFolioList(String uccNumber) {
        pb_load_folio.setVisibility(View.VISIBLE);
        til_folio.setEnabled(false);

        String url = "";
        try {
            JSONObject selectedUser = new JSONObject();

            String IsInvestorUid;
            String selecteduidUser;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                IsInvestorUid = AppApplication.mJsonObjectClient.optString("uid");
                selecteduidUser = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                IsInvestorUid = mSession.getUid();
                selecteduidUser = mSession.getLevelNo();
            }

            selectedUser.put("uid", IsInvestorUid);
            selectedUser.put("levelNo", selecteduidUser);

            String schemeId = mSchemeId;

            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_FOLIO_LIST_NSE + "uccNumber=" + uccNumber + "&schid=" + schemeId + "&investorUid=" + IsInvestorUid + "&selectedUser=" + selectedUser;
            // Decoding the assembled URL turns any %xx sequence into raw characters and any '+'
            // into a space before Volley sends it.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }


        final String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        insertApiData(finalUrl, "GET REQUEST IN BODY OF URL", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_FOLIO_LIST_NSE);
                        pb_load_folio.setVisibility(View.GONE);
                        til_folio.setEnabled(true);
                        mJsonFolioList = new ArrayList<>();
                        List<String> list = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                JSONObject jsonObject_result = jsonObject.optJSONObject("result");
                                JSONArray jsonArray = jsonObject_result.optJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject_direct = jsonArray.getJSONObject(i);
                                    list.add(jsonObject_direct.optString("folioNo"));
                                    mJsonFolioList.add(jsonObject_direct);
                                }
                            } else if (jsonObject.optInt("status") == -1) {
                                Toast.makeText(NfoBseTransaction.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                        } finally {
                            // finally runs setFolioList for any response, even one with a failed
                            // status or bad JSON, so the dropdown always gets at least the "New
                            // Folio" entry.
                            setFolioList(list);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error.networkResponse != null && error.networkResponse.data != null) {
                    String htmlBodyError = new String(error.networkResponse.data);
                    error = new VolleyError(htmlBodyError);
                    try {
                        JSONObject object = new JSONObject(error.getMessage());
                        Toast.makeText(NfoBseTransaction.this, object.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(NfoBseTransaction.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {


                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath());

                if (headers.containsKey("Referer")) {
                    String ref = headers.get("Referer");
                    ref = ref.replace("api/", "");
                    headers.put("Referer", ref);
                }

                return headers;

            }


        };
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
                    AppApplication mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(NfoBseTransaction.this, NfoBseTransaction.this.getString(R.string.txt_session_expired), NfoBseTransaction.this.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }


        });
        getRequestQueue().add(stringRequest);

    }

    /**
     * Asks which investment types the scheme group allows, using the purchase type at the time of
     * the call. setTopScheme is the only caller in this class, so switching between lump sum and
     * SIP later does not refresh these buttons.
     */
    private void getInvestmentType() {

        String url = "";
        try {
            JSONObject selectedUser = new JSONObject();

            String IsInvestorUid;
            String selecteduidUser;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                IsInvestorUid = AppApplication.mJsonObjectClient.optString("uid");
                selecteduidUser = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                IsInvestorUid = mSession.getUid();
                selecteduidUser = mSession.getLevelNo();
            }

            selectedUser.put("uid", IsInvestorUid);
            selectedUser.put("levelNo", selecteduidUser);

            String schemeGroupId = mJsonObjectNfoScheme.optString("schemeGroupId");

            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_INVESTMENT_TYPE + "schemeGroupId=" + schemeGroupId + "&subType=" + mPurchaseType + "&hasBseCode=true&investorUid=" + IsInvestorUid + "&selectedUser=" + selectedUser;
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }


        final String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        insertApiData(finalUrl, "GET REQUEST IN BODY OF URL", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_INVESTMENT_TYPE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.optInt("status") == 0) {
                                mLlSchemeType.setVisibility(View.VISIBLE);
                                JSONObject jsonObject_data = jsonObject.optJSONObject("result").optJSONObject("data");
                                JSONArray allowedType = jsonObject_data.optJSONArray("allowedInvestmentTypes");
                                RadioButton rbGrowth = mRadioGroupSchemeType.findViewById(R.id.rbGorwth);
                                RadioButton rbTadp = mRadioGroupSchemeType.findViewById(R.id.rbTadp);
                                RadioButton rbTadr = mRadioGroupSchemeType.findViewById(R.id.rbTadr);
                                rbGrowth.setVisibility(View.GONE);
                                rbTadp.setVisibility(View.GONE);
                                rbTadr.setVisibility(View.GONE);
                                // "G" shows the growth button and "D" shows both dividend buttons.
                                // An empty list shows the error text, which makes checkValidation
                                // refuse to submit.
                                if (allowedType.length() > 0) {

                                    for (int i = 0; i < allowedType.length(); i++) {
                                        String schmeType = allowedType.getString(i);
                                        if (schmeType.equalsIgnoreCase("G")) {
                                            rbGrowth.setVisibility(View.VISIBLE);
                                        }
                                        if (schmeType.equalsIgnoreCase("D")) {
                                            rbTadp.setVisibility(View.VISIBLE);
                                            rbTadr.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    mTvErrorMessage.setVisibility(View.GONE);
                                    mRadioGroupSchemeType.setVisibility(View.VISIBLE);
                                } else {
                                    mTvErrorMessage.setVisibility(View.VISIBLE);
                                    mTvErrorMessage.setText(getString(R.string.no_scheme_type_available));
                                    mRadioGroupSchemeType.setVisibility(View.GONE);
                                    mLlHalpHart.setVisibility(View.GONE);
                                    mCheckboxPayNow.setVisibility(View.GONE);
                                }

                            } else if (jsonObject.optInt("status") == -1) {
                                mLlSchemeType.setVisibility(View.GONE);
                                Toast.makeText(NfoBseTransaction.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error.networkResponse != null && error.networkResponse.data != null) {
                    String htmlBodyError = new String(error.networkResponse.data);
                    error = new VolleyError(htmlBodyError);
                    try {
                        JSONObject object = new JSONObject(error.getMessage());
                        Toast.makeText(NfoBseTransaction.this, object.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(NfoBseTransaction.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {


                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath());

                if (headers.containsKey("Referer")) {
                    String ref = headers.get("Referer");
                    ref = ref.replace("api/", "");
                    headers.put("Referer", ref);
                }

                return headers;

            }

        };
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
                    AppApplication mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(NfoBseTransaction.this, NfoBseTransaction.this.getString(R.string.txt_session_expired), NfoBseTransaction.this.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }


        });
        getRequestQueue().add(stringRequest);

    }

    /**
     * Fetches the scheme records for the chosen group, type and purchase kind. It sets mSchemeId
     * and mSchemeName from the first record and builds either the SIP frequency list (growth) or
     * the dividend option list (other types), along with the start and end date dropdowns.
     */
    private void getSchemeDetails() {

        String url = "";
        try {
            JSONObject selectedUser = new JSONObject();

            String IsInvestorUid;
            String selecteduidUser;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                IsInvestorUid = AppApplication.mJsonObjectClient.optString("uid");
                selecteduidUser = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                IsInvestorUid = mSession.getUid();
                selecteduidUser = mSession.getLevelNo();
            }

            selectedUser.put("uid", IsInvestorUid);
            selectedUser.put("levelNo", selecteduidUser);

            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "investOnline");

            String schemeGroupId = mJsonObjectNfoScheme.optString("schemeGroupId");

            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_TARGET_SCHEME + "schemeGroupId=" + schemeGroupId + "&investmentType=" + mSchemeType + "&subType=" + mPurchaseType + "&hasBseCode=true&componentForLoader=" + componentForLoader.toString() + "&investorUid=" + IsInvestorUid + "&selectedUser=" + selectedUser.toString();
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }


        final String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        insertApiData(finalUrl, "GET REQUEST IN BODY OF URL", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_TARGET_SCHEME);

                        final List<String> frequency_list = new ArrayList<>();
                        mSIPDateArray = new JSONArray();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.optInt("status");
                            if (status == 0) {

                                JSONObject jsonObject_direct, jsonObject_result;
                                JSONArray jsonArray;

                                jsonObject_result = jsonObject.optJSONObject("result");
                                jsonArray = jsonObject_result.optJSONArray("data");


                                // The first record sets the scheme id used for folios and growth
                                // orders. An empty data array throws here, so no dropdowns are
                                // built.
                                jsonObject_direct = jsonArray.getJSONObject(0);
                                mSchemeId = Utils.getSchemeIdFromAll(jsonObject_direct);
                                mSchemeName = jsonObject_direct.optString("name");

                                // For growth, the frequencies come only from the first record and
                                // are capitalized for display. The date dropdowns are built before
                                // setFrequently, whose listener then switches to the popup picker
                                // for daily or weekly.
                                if (mSchemeType.equalsIgnoreCase("G")) {
                                    jsonObject_direct = jsonArray.getJSONObject(0);
                                    mSIPDateArray = jsonObject_direct.optJSONArray("daysOfTheMonth");
                                    JSONArray frequencies = jsonObject_direct.getJSONArray("frequencies");

                                    for (int i = 0; i < frequencies.length(); i++) {
                                        String frequency = frequencies.getString(i).toUpperCase();
                                        frequency_list.add(setUsername(frequency));
                                    }
                                    setDate();
                                    setMonth();
                                    setMonth2();
                                    setYear2();
                                    setFrequently(frequency_list);
                                } else {

                                    if (jsonArray != null) {
                                        jsonObject_direct = jsonArray.getJSONObject(0);
                                        mSIPDateArray = jsonObject_direct.optJSONArray("daysOfTheMonth");
                                        setDate();
                                        setMonth();
                                        setMonth2();
                                        setYear2();

                                    }
                                    // Only records with a real dividendFrequency are kept, and
                                    // mJsonDividend receives the same records in the same order as
                                    // the names, so a dropdown index maps directly to a record.
                                    mJsonDividend = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        jsonObject_direct = jsonArray.getJSONObject(i);

                                        String div_frequency = jsonObject_direct.optString("dividendFrequency");
                                        if (!div_frequency.equals("") && !div_frequency.equalsIgnoreCase("null")) {
                                            div_frequency = div_frequency.toUpperCase();
                                            frequency_list.add(setUsername(div_frequency));
                                            mJsonDividend.add(jsonObject_direct);
                                        }
                                    }
                                    setDividentFequency(frequency_list);
                                }
                                mTvErrorMessage.setVisibility(View.GONE);
                            } else {
                                // A non-zero status hides every dependent section and shows "not
                                // available". checkValidation then refuses to submit while the
                                // message is visible.
                                mTvErrorMessage.setVisibility(View.VISIBLE);
                                mTvErrorMessage.setText(getString(R.string.not_available));
                                mLlHalpHart.setVisibility(View.GONE);
                                mLinerPaymentOption.setVisibility(View.GONE);
                                mRelFreqAmount.setVisibility(View.GONE);
                                mLlDividentFreqSip.setVisibility(View.GONE);
                                mCheckboxPayNow.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error.networkResponse != null && error.networkResponse.data != null) {
                    String htmlBodyError = new String(error.networkResponse.data);
                    error = new VolleyError(htmlBodyError);
                    try {
                        JSONObject object = new JSONObject(error.getMessage());
                        Toast.makeText(NfoBseTransaction.this, object.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(NfoBseTransaction.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {


                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath());

                if (headers.containsKey("Referer")) {
                    String ref = headers.get("Referer");
                    ref = ref.replace("api/", "");
                    headers.put("Referer", ref);
                }

                return headers;

            }

        };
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
                    AppApplication mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(NfoBseTransaction.this, NfoBseTransaction.this.getString(R.string.txt_session_expired), NfoBseTransaction.this.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }


        });
        getRequestQueue().add(stringRequest);

    }


    /**
     * Capitalizes each run of letters and leaves other characters as they are. For example,
     * "MONTHLY" becomes "Monthly" and "ONE TIME" becomes "One Time".
     */
    public String setUsername(String temp_username2) {
        StringBuffer stringBuffer = new StringBuffer();
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(temp_username2);
        while (matcher.find())
            matcher.appendReplacement(stringBuffer, matcher.group(1).toUpperCase() + "" + matcher.group(2).toLowerCase());

        return matcher.appendTail(stringBuffer).toString();
    }

    /**
     * Loads the ARNs and blocks the screen with a non-cancelable progress dialog from onCreate
     * until the response or error arrives. The dropdown is built only when more than one ARN
     * arrives. With exactly one, orders send it without asking.
     */
    private void getArnList() {
        String url = "";
        try {

            JSONObject selectedUser = new JSONObject();

            String IsInvestorUid;
            String selecteduidUser;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                IsInvestorUid = AppApplication.mJsonObjectClient.optString("uid");
                selecteduidUser = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                IsInvestorUid = mSession.getUid();
                selecteduidUser = mSession.getLevelNo();
            }

            selectedUser.put("uid", IsInvestorUid);
            selectedUser.put("levelNo", selecteduidUser);

            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "investOnline");

            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_ARN_LIST_NSE + "exchange=2&investorUid=" + IsInvestorUid + "&selectedUser=" + selectedUser.toString();
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        final ProgressDialog progressDialog;
        progressDialog = ProgressDialog.show(this,
                null, null, true, false);
        progressDialog.setContentView(R.layout.progress_layout);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        mJsonARNList = new ArrayList<>();
                        List<String> arnList = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                JSONObject jsonObject_result = jsonObject.optJSONObject("result");
                                JSONArray jsonArray = jsonObject_result.optJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject_direct = jsonArray.getJSONObject(i);

                                    arnList.add(jsonObject_direct.optString("arnNo"));
                                    mJsonARNList.add(jsonObject_direct);
                                }
                            } else if (jsonObject.optInt("status") == -1) {
                                Toast.makeText(NfoBseTransaction.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {

                        } finally {
                            if (mJsonARNList.size() > 1) {
                                setArnList(arnList);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    String htmlBodyError = new String(error.networkResponse.data);
                    error = new VolleyError(htmlBodyError);
                    try {
                        JSONObject object = new JSONObject(error.getMessage());
                        Toast.makeText(NfoBseTransaction.this, object.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(NfoBseTransaction.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {


                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath());

                if (headers.containsKey("Referer")) {
                    String ref = headers.get("Referer");
                    ref = ref.replace("api/", "");
                    headers.put("Referer", ref);
                }

                return headers;

            }


        };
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
                    AppApplication mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(NfoBseTransaction.this, NfoBseTransaction.this.getString(R.string.txt_session_expired), NfoBseTransaction.this.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }


        });
        getRequestQueue().add(stringRequest);

    }

    /**
     * Builds the pay-now list whose positions checkValidation reads. Mandate shows the mandate
     * list, the other options show the bank list, and NEFT/RTGS and UPI also show the reference
     * field, cleared and relabelled on every pick.
     */
    private void setPaymentOption() {
        try {

            List<String> list = new ArrayList<>();
            list.add("Mandate");
            list.add("Net Banking");
            list.add("NEFT/RTGS");
            list.add("UPI");

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(NfoBseTransaction.this, R.layout.list_item, list);
            mspPayNowOptions.setAdapter(dataAdapter);
            mspPayNowOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long mylng) {
                    mPayNowOption = (String) adapterView.getItemAtPosition(position);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals(mPayNowOption)) {
                            mPosPayNow = i;
                            break;
                        }
                    }

                    // The lists are shown only while "payNow" is the chosen payment option, so
                    // picking a sub-option never reveals them for email payments.
                    if (mPosPayNow == 0) {
                        if (mPaymentOption.equalsIgnoreCase("payNow")) {
                            mLinerMandateList.setVisibility(View.VISIBLE);
                            mLinerBankList.setVisibility(View.GONE);
                        }else {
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
     * Inserts "Select ARN" at index 0 of the displayed names, so a picked position n refers to
     * mJsonARNList.get(n - 1) in the order and payment bodies. The row shows only for brokers with
     * more than one ARN.
     */
    private void setArnList(List<String> arnList) {

        try {
            arnList.add(0, "Select ARN");
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(NfoBseTransaction.this, R.layout.list_item, arnList);
            mSpArn.setAdapter(dataAdapter);
            mSpArn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long mylng) {
                    String text = (String) adapterView.getItemAtPosition(position);
                    for (int i = 0; i < arnList.size(); i++) {
                        if (arnList.get(i).equals(text)) {
                            mPosArn = i;
                            break;
                        }
                    }
                }
            });

            if (mSession.getLoginType().equals("broker") && mJsonARNList.size() > 1) {
                mLlArn.setVisibility(View.VISIBLE);
            } else {
                mLlArn.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setFolioList(List<String> folioList) {
        // Inserting at index 0 shifts every real folio up by one, which placePurchageOrder undoes
        // with mPosFolio - 1.
        folioList.add(0, "New Folio");
        try {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(NfoBseTransaction.this, R.layout.list_item, folioList);
            mSpFolio.setAdapter(dataAdapter);
            mSpFolio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long mylng) {
                    String namesList = (String) adapterView.getItemAtPosition(position);

                    for (int i = 0; i < folioList.size(); i++) {
                        if (folioList.get(i).equals(namesList)) {
                            mPosFolio = i;
                            break;
                        }
                    }

                    /*strict procedure for demat investors while selecting a new folio*/
                    if (mPosFolio == 0 && mJSONObjectBseProfile.optString("isDematAccount").equalsIgnoreCase("y")) {
                        llTransactionMode.setVisibility(View.VISIBLE);
                    } else {
                        llTransactionMode.setVisibility(View.GONE);
                    }
                }
            });
            // Position 0 is always the "New Folio" entry, so with at least one real folio the
            // first existing folio is shown and picked.
            if (folioList.size() >= 2) {
                mSpFolio.setText(folioList.get(1), false);
                mPosFolio = 1;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for a strict dd-MM-yyyy date that is not later than now. A future date or
     * unparseable text returns false, and setLenient(false) rejects values such as day 32.
     */
    public boolean validateDateFormat(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        dateFormat.setLenient(false);

        try {
            Date date = dateFormat.parse(dateString);
            if (new Date().getTime() < date.getTime())
                return false;
        } catch (ParseException e) {
            return false;
        }
        return true;
    }


    /**
     * Binds the dividend option names. A pick stores the index in mPosFreq, which indexes
     * mJsonDividend when the order picks the dividend scheme id. Until a pick, mPosFreq stays -1
     * and order building fails.
     */
    private void setDividentFequency(List<String> frequency_list) {
        try {

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(NfoBseTransaction.this, R.layout.list_item, frequency_list);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpDividendFrequency.setAdapter(dataAdapter);
            mSpDividendFrequency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long mylng) {
                    String namesList = (String) adapterView.getItemAtPosition(position);

                    for (int i = 0; i < frequency_list.size(); i++) {
                        if (frequency_list.get(i).equals(namesList)) {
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


    /**
     * The start and end dates assembled as year-month-day from the dropdowns, with the month as a
     * short name from formatMonth. Each dropdown listener rebuilds them, and they pass through
     * covertDateString before reaching the server.
     */
    private String mSeletedEndDate = "", mSeletedDate = "";

    /**
     * Fills the start-day dropdown and preselects the first allowed day on or after the date eight
     * days ahead. The end-day field mirrors the start day and cannot be changed separately.
     */
    private void setDate() {
        try {
            final List<String> date_array = new ArrayList<>();

            if (mSIPDateArray != null && mSIPDateArray.length() > 0) {
                for (int i = 0; i < mSIPDateArray.length(); i++) {
                    int date = Integer.parseInt(mSIPDateArray.getString(i));
                    // "%02d" pads single digits, so a server day of 5 becomes "05", which matches
                    // the two-digit day parts split from yyyy-MM-dd dates.
                    date_array.add(String.format("%02d", date));
                }

            } else {
                // Without server days, the list is built from the current month's length. It holds
                // i from 1 to max, so for a 30-day month it runs "01" to "30".
                final Calendar c = Calendar.getInstance();
                int maximumDayOfMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int i = 1; i <= maximumDayOfMonth; i++) {
                    int date1 = Integer.parseInt(i + "");
                    date_array.add(String.format("%02d", date1));
                }

            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(NfoBseTransaction.this, R.layout.list_item, date_array);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpDate.setAdapter(dataAdapter);

            mCalendar = Calendar.getInstance();
            mCalendar.add(Calendar.DATE, 8);// +8 days
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            mDateAfter8days = dateFormat.format(mCalendar.getTime());
            String[] parts = mDateAfter8days.split("-"); // String array, each element is text between dashes

            int pos;
            // Example: allowed days are 01, 10 and 20, and eight days ahead is the 14th. Days 01
            // and 10 are smaller, so the text stays at 01, then 20 matches, is shown, and becomes
            // pos 2. For the 25th nothing matches, so the text stays 01 and pos is 0.
            if (!date_array.contains(parts[2])) {
                // first allowed day on or after the date 8 days ahead, else the first one
                pos = 0;
                for (int i = 0; i < date_array.size(); i++) {
                    int date = Integer.parseInt(parts[2]);
                    if (Integer.parseInt(date_array.get(i)) >= date) {
                        mSpDate.setText(date_array.get(i), false);
                        pos = i;
                        break;
                    } else {
                        mSpDate.setText(date_array.get(0), false);
                    }
                }
            } else {
                pos = dataAdapter.getPosition(parts[2]);
                mSpDate.setText(mSpDate.getAdapter().getItem(pos).toString(), false);
            }

            // The end day always equals the start day, so end dates built from these fields keep
            // the SIP's day of the month.
            mSpDate2.setText(date_array.get(pos));

            mSpDate2.setEnabled(false);

            mSpDate2.setClickable(false);


            mStartDate = date_array.get(pos);
            mEndDate = date_array.get(pos);
            mSpDate.setOnItemClickListener((adapterView, view, position, mylng) -> {
                String date = (String) adapterView.getItemAtPosition(position);
                mStartDate = date;
                mEndDate = date;
                mSpDate2.setText(date);
                mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;

            });
            // On first load, mStartYear and mStartMonth are still empty here, because setMonth and
            // setYear run after setDate. setMonth rebuilds mSeletedDate once both are set.
            mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Offers three start months: the month eight days ahead and the two after it, each shown as a
     * short name. The years they cover go into mYearList, which has at most two entries because
     * three consecutive months cross at most one year boundary.
     */
    private void setMonth() {
        try {
            mYearList = new ArrayList<>();
            mMonthListNumber = new ArrayList<>();

            List<String> dates = new ArrayList<>();
            List<String> MonthCode = new ArrayList<>();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 8);// +8 days

            dates.add(dateFormat.format(c.getTime()));
            c.add(Calendar.MONTH, 1);
            dates.add(dateFormat.format(c.getTime()));
            c.add(Calendar.MONTH, 1);
            dates.add(dateFormat.format(c.getTime()));

            for (int i = 0; i < dates.size(); i++) {
                String[] parts = dates.get(i).split("-"); // String array, each element is text between dashes

                mMonthListNumber.add(parts[1]);
                MonthCode.add(formatMonth(parts[1]));
                int year = Integer.parseInt(parts[0]);
                if (!mYearList.contains("" + year))
                    mYearList.add("" + year);
            }

            // setYear runs before mStartMonth is set below, so its rebuild of mSeletedDate is
            // replaced by the one at the end of this method.
            setYear();

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(NfoBseTransaction.this, R.layout.list_item, MonthCode);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpMonth.setAdapter(dataAdapter);

            mSpMonth.setText(mSpMonth.getAdapter().getItem(0).toString(), false);

            mStartMonth = mSpMonth.getAdapter().getItem(0).toString();

            mSpMonth.setOnItemClickListener((adapterView, view, position, mylng) -> {
                String month = (String) adapterView.getItemAtPosition(position);
                mStartMonth = month;
                mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
            });
            mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Offers all twelve months for the end date and preselects the month one year and eight days
     * from now, storing its short name in mEndMoth.
     */
    private void setMonth2() {
        try {

            DecimalFormat formatter = new DecimalFormat("00");

            List<String> MonthCode = new ArrayList<>();
            mMonthListNumber2 = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {

                String month = formatter.format(i);
                mMonthListNumber2.add(month);
                MonthCode.add(formatMonth(month));
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(NfoBseTransaction.this, R.layout.list_item, MonthCode);
            mSpMonth2.setAdapter(dataAdapter);
            int pos;
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.YEAR, 1);
            cal.add(Calendar.DATE, 8);// +8 days
            // "MMM" yields the same default-locale short names as formatMonth, so getPosition can
            // find the month among the twelve. If today plus one year and eight days falls in
            // June, pos is 5.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd");
            String oneYearAfterDate = dateFormat.format(cal.getTime());
            String[] parts = oneYearAfterDate.split("-");

            pos = dataAdapter.getPosition(parts[1]);

            mSpMonth2.setText(mSpMonth2.getAdapter().getItem(pos).toString(), false);

            mEndMoth = mSpMonth2.getAdapter().getItem(pos).toString();

            mSpMonth2.setOnItemClickListener((adapterView, view, i, mylng) -> {
                String dates = (String) adapterView.getItemAtPosition(i);
                mEndMoth = dates;
                mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
            });
            mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Start years for mSpYear, end years for mSpYear2, and the two-digit month numbers that match
     * the start and end month names.
     */
    private ArrayList<String> mYearList, mYearList2, mMonthListNumber, mMonthListNumber2;

    /**
     * Preselects the year eight days ahead among the start years. With only one year on offer, the
     * dropdown is disabled so it cannot be changed.
     */
    private void setYear() {
        try {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(NfoBseTransaction.this, R.layout.list_item, mYearList);
            mSpYear.setAdapter(dataAdapter);

            int pos = dataAdapter.getPosition(mDateAfter8days.split("-")[0]);
            mSpYear.setText(mSpYear.getAdapter().getItem(pos).toString(), false);

            mStartYear = mSpYear.getAdapter().getItem(pos).toString();


            if (mYearList.size() == 1) {
                mSpYear.setEnabled(false);
                mSpYear.setClickable(false);
            }

            mSpYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long mylng) {
                    String dates = (String) adapterView.getItemAtPosition(i);
                    mStartYear = dates;
                    mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
                }
            });
            mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists end years from the year of today plus one year, one month and eight days, up to the
     * fixed last year in the loop, and preselects the first. Its listener and the trailing line
     * rebuild mSeletedEndDate from the current month and day.
     */
    private void setYear2() {
        try {
            mYearList2 = new ArrayList<>();
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.YEAR, 1);
            cal.add(Calendar.MONTH, 1);
            cal.add(Calendar.DATE, 8);// +8 days
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String oneYearAfterDate = dateFormat.format(cal.getTime());
            int year = Integer.parseInt(oneYearAfterDate.split("-")[0]);
            try {
                for (int i = year; i <= 2099; i++) {
                    mYearList2.add("" + i);
                }
            } catch (Exception ignore) {
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(NfoBseTransaction.this, R.layout.list_item, mYearList2);
            mSpYear2.setAdapter(dataAdapter);

            mSpYear2.setText(mSpYear2.getAdapter().getItem(0).toString(), false);

            mEndYear = mSpYear2.getAdapter().getItem(0).toString();

            mSpYear2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long mylng) {
                    String dates = (String) adapterView.getItemAtPosition(i);
                    mEndYear = dates;
                    mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
                }
            });

            mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
        } catch (Exception ignore) {
        }

    }

    /**
     * Day values are two-digit strings and month values are short month names. mEndDateOptionType
     * starts as "instalment" until the end-date radio group reports a choice.
     */
    private String mStartDate = "", mEndDate = "", mStartMonth = "", mEndMoth = "",
            mStartYear = "", mEndYear = "", mFrequency = "",
            mPayNowOption = "", mSchemeId = "", mSchemeName = "",
            mEndDateOptionType = "instalment"
                    ;

    /**
     * -1 means nothing has been picked. These positions index the displayed lists, including any
     * leading "New Folio" or "Select ARN" entry.
     */
    private int mPosScheme = -1, mPosFolio = -1, mPosArn = -1, mPosFreq = -1, mPosFreQuency = -1,
            mPosStartDate = -1, mPosPayNow = -1, mPosEndDate = -1, mPosStartMonth = -1, mPosEndMonth = -1, mPosStartYear = -1, mPosEndYear = -1;
    int posFund = -1;

    /**
     * Turns a two-digit month number into the default locale's short month name. "03" parses as
     * March of the epoch year and formats as its abbreviation. Text that does not parse is logged,
     * and an empty string is returned.
     */
    public String formatMonth(String enterDate) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MMM");
        try {
            Date dateObj = dateFormat.parse(enterDate);
            return sdf2.format(dateObj);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The scheme group from the "dataNfoScheme" extra. Its schemeGroupId keys the investment type
     * and scheme details requests. It is an empty object when the extra is absent.
     */
    private JSONObject mJsonObjectNfoScheme;
}
