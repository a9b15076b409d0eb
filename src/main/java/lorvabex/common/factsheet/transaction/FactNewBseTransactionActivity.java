/*
 * Lets the user place a new lump-sum ("NRP") or SIP purchase order for one scheme, handed in
 * through the launching Intent, and then pay for it or track it. onCreate binds the views, asks
 * the server for ARNs and reads the extras; a parseable "dataNfoScheme" extra starts a chain in
 * setTopScheme that loads investment types and, for a selected profile, banks, mandates and
 * folios. Picking a scheme type calls getSchemeDetails, which fills the frequency and start/end
 * date dropdowns. The Done button runs checkValidation, then placePurchageOrder, whose result goes
 * to OrderStatusActivity or, for net banking, NEFT or UPI, to bsePayment and PaymentActivity. All
 * steps share state in the activity's fields (purchase type, scheme type, position indexes, date
 * pieces), and every server response is also logged to a local database through insertApiData.
 */
package lorvabex.common.factsheet.transaction;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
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
import java.text.NumberFormat;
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
 * A single activity holds every step of the purchase form, and it is itself the click listener for
 * the back arrow, the Done button and the SIP date label (see onClick).
 */
public class FactNewBseTransactionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Session that supplies the broker domain, hosting path, login type, uid, level and server
     * tokens. Every request URL and header built below reads from it.
     */
    private AppSession mSession;
    private RequestQueue requestQueue;
    /**
     * These AutoCompleteTextViews act as read-only pickers because makeDropDownViews strips their
     * key listeners. mSpDate, mSpMonth and mSpYear hold the SIP start; the fields ending in 2 hold
     * the end date.
     */
    private AutoCompleteTextView mSpFolio, mSpArn, mSpFrequency, mSpDate, mSpMonth, mSpYear, mSpDate2, mSpMonth2, mSpYear2, mSpDividendFrequency;
    /**
     * Folio objects from getFolioList, in the same order as the folio dropdown minus its leading
     * "New Folio" entry, so dropdown position p maps to element p - 1.
     */
    private List<JSONObject> mJsonFolioList;
    /**
     * ARN objects from getArnList. When the dropdown exists, its position 0 is "Select ARN", so a
     * dropdown position p maps to element p - 1.
     */
    private List<JSONObject> mJsonARNList;
    private List<JSONObject> mJsonFundList;
    private LinearLayout mLlScheme, mLlSchemeType, mLlFrequemcy, mLlDividentFreqSip, mLlArn,
            mLinerPaymentOption, mLinerBankList, mLinerMandateList, llTransactionMode;
    private LinearLayout mLinerEndDate, mLlEndDateOptionsForBSe, mLlInstalmentBox, mLlDatePicker, mLlDropDownDate;
    private RadioGroup mRadioGroupSchemeType, mRadioGroupPaymentOption, mRadioGroupEndDateOptionsForBse, rgTransactionMode;
    private RadioGroup rgInvestOption;
    private RadioButton rbLumpSum, rbSip;
    private TextView mTvErrorMessage, mTvNothing, mTvPopDate;
    private ImageView mIvBack;
    private AutoCompleteTextView mspPayNowOptions;
    private EditText mEtInstalments;
    private TextInputEditText mSpTopScheme;
    /**
     * mSchemeId starts as the "schemeId" extra and is replaced by getSchemeDetails with the id of
     * the first scheme row it receives. It is sent as "schid" for growth orders.
     */
    private String mSchemeId = "", mSchemeName = "";
    /**
     * Read from the "profileSelected" extra. When false, checkValidationForIIn and checkValidation
     * only show a "select applicant" toast and load or submit nothing.
     */
    private boolean profileSelected = false;
    private Bundle mBundle;
    /**
     * mJsonObjectNfoScheme supplies schemeGroupId and lumpsumMinAmount. mJSONObjectBseProfile
     * supplies ucc/uccNumber, bseid and isDematAccount.
     */
    private JSONObject mJsonObjectNfoScheme, mJSONObjectBseProfile;
    /**
     * mPaymentOption is "payNow" or "email", set by the payment radio group. mBseId and mUcc are
     * copied from the profile in checkValidationForIIn and reused by later requests.
     */
    private String mcardview_top_name_color = "", mBseId = "", mUcc = "", mPaymentOption = "", mPaymentMode = "";
    private boolean mIsBuyButtonEnable = false;
    /**
     * mSeletedDate and mSeletedEndDate are built as year + "-" + short month name + "-" +
     * two-digit day from the dropdown pieces, so they take the form yyyy-MMM-dd rather than
     * yyyy-MM-dd.
     */
    private String mSeletedDate = "", mSeletedEndDate = "", mSelectedMandateId = "";
    private Calendar mCalendar;
    /**
     * mPurchaseType is "NRP" for lump sum or "SIP". mSchemeType is "G", "DP" or "DR" from the
     * scheme-type radios. mPopUpStartDate holds the pop-up picker's choice as yyyy-MM-dd.
     */
    private String mDateAfter8days = "", mPurchaseType = "NRP", mSchemeType = "G", mPopUpStartDate = "";
    /**
     * True when the chosen SIP frequency is daily or weekly. In that case the start date comes
     * from the pop-up picker instead of the day/month/year dropdowns.
     */
    private boolean mHasShowPopDatePicker = false;
    /**
     * The "result" object of a successful order call. bsePayment sends it back as "order", and it
     * is passed to OrderStatusActivity as "resultObject".
     */
    private JSONObject mPlaceOderResponseObj;
    private ScrollView mScrollViewMain;
    private TextInputLayout til_folio;
    /**
     * mYearList holds the distinct years of the three start months offered by setMonth. mYearList2
     * holds the end years from setYear2. The month-number lists keep two-digit months that match
     * the displayed short names.
     */
    private ArrayList<String> mYearList, mYearList2, mMonthListNumber, mMonthListNumber2;
    private LinearLayout mllPaynowOptions, mLlHalpHart, mllUpiNeftField;
    private CheckBox mCheckboxPayNow;
    private TextInputEditText etUPI;
    private RecycleBankAdapter mBankAdapter;
    private RecycleMandateAdapter mMandateAdapter;
    private TextView mSip, mPurchase, mTvListLavel;
    private RelativeLayout rlMandateTitle, mRelFreqAmount;
    private TextInputEditText mEtAmount;
    /**
     * The allowed SIP days of the month from the scheme details. When it is empty, setDate offers
     * every day of the current month.
     */
    private JSONArray mSIPDateArray;
    private ArrayList<JSONObject> mBankList, mMandateList;
    private ArrayList<JSONObject> mSchemeList;
    /**
     * Scheme rows that carry a dividend frequency, kept in the same order as the dividend
     * frequency dropdown so mPosFreq can index it directly.
     */
    private List<JSONObject> mJsonDividend;
    ProgressBar pb_load_folio;
    /**
     * Each position is -1 until the user picks from the matching dropdown. mPosFolio 0 means "New
     * Folio", mPosArn 0 means "Select ARN", and mPosPayNow indexes the fixed list Mandate, Net
     * Banking, NEFT/RTGS, UPI.
     */
    int posFund = -1, mPosScheme = -1, mPosFolio = -1, mPosArn = -1, mPosFreq = -1, mPosFreQuency = -1, mPosStartDate = -1, mPosPayNow = -1,
            mPosEndDate = -1, mPosStartMonth = -1, mPosEndMonth = -1, mPosStartYear = -1, mPosEndYear = -1;
    /**
     * Day strings are zero-padded ("05"), months are short names from formatMonth, and years are
     * four digits. mEndDate always mirrors the start day, because setDate sets both.
     */
    private String mStartDate = "", mEndDate = "", mStartMonth = "", mEndMoth = "", mStartYear = "", mEndYear = "";
    private String mFrequency = "", mPayNowOption = "";
    /**
     * One of "instalment", "end_date" or "untill_cancel", set by the duration radio group. It
     * decides which SIP checks run and what end data is sent.
     */
    private String mEndDateOptionType = "instalment";

    ////// Transaction mode     //////
    private String mDematType = "P";     /////// P for physical 'D' for demat
    private ApiDataBase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls below run in order on the main thread. Any request they start delivers its
        // response on the main thread, so callbacks such as the mandate list (which need
        // mMandateAdapter from setAdapters) cannot run before onCreate returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fact_new_bse_transaction);
        // Runs first: it binds every view and the session, which all later steps use.
        initializer();
        setUpInitialUi();
        // Runs before the extras are read. It needs only the session and shows a blocking progress
        // dialog until the ARN response arrives.
        getArnList();
        // May call setTopScheme, which starts the investment-type, bank, mandate and folio
        // requests.
        getDataFromBundle();
        makeDropDownViews();
        setUpInvestmentTypeUi();
        // Creates the bank and mandate adapters with empty lists; getBankList and getMandateList
        // later replace their contents.
        setAdapters();
        // Must follow setUpInvestmentTypeUi, because it attaches a listener to rgInvestOption,
        // which that method looks up.
        setListeners();
        // TYPE_NULL keeps the soft keyboard from opening on the pay-now field, so it acts only as
        // a picker.
        mspPayNowOptions.setInputType(InputType.TYPE_NULL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only stops the queue if a request was ever made, because getRequestQueue creates it
        // lazily.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Creates one Volley queue on first use; every request in this activity shares it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * Each field's key listener is parked in its tag and then set to null, so the user cannot type
     * into it but can still open its dropdown list. The tag keeps the listener so it can be put
     * back.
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
     * Binds views and the session, and installs the two radio listeners that only record state.
     * The other listeners are set in setListeners.
     */
    private void initializer() {
        mJsonARNList = new ArrayList<>();
        // Local database that insertApiData writes each logged request and response into.
        db = ApiDataBase.getInstance(getApplicationContext());
        llTransactionMode = findViewById(R.id.llTransactionMode);
        rgTransactionMode = findViewById(R.id.rgTransactionMode);
        pb_load_folio = findViewById(R.id.pb_load_folio);
        mIvBack = findViewById(R.id.ivBack);
        mSession = AppSession.getInstance(this);
        mJsonDividend = new ArrayList<>();
        mLlDropDownDate = findViewById(R.id.llDropDownDate);
        mLlDatePicker = findViewById(R.id.llDatePicker);
        mTvPopDate = findViewById(R.id.tvSetDate);
        mSip = findViewById(R.id.sip_tab);
        mPurchase = findViewById(R.id.purchase_tab);
        mEtAmount = findViewById(R.id.etAmount);
        mTvNothing = findViewById(R.id.tvNothing);
        mScrollViewMain = findViewById(R.id.scrollView);
        mTvListLavel = findViewById(R.id.tvLavelSelectionDate);
        mRadioGroupSchemeType = findViewById(R.id.rgSchemeType);
        mLlHalpHart = findViewById(R.id.llHelpHrt);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mLlScheme = findViewById(R.id.llScheme);
        til_folio = findViewById(R.id.til_folio);
        mLlSchemeType = findViewById(R.id.llSchemeType);
        mLlFrequemcy = findViewById(R.id.llFrequemcy);
        mLlArn = findViewById(R.id.llArn);
        mRelFreqAmount = findViewById(R.id.relFreqAmount);
        mLinerPaymentOption = findViewById(R.id.linerPaymentOption);
        mRadioGroupPaymentOption = findViewById(R.id.rgPaymentOption);
        mLinerBankList = findViewById(R.id.linerBankList);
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
        mCheckboxPayNow = findViewById(R.id.checkboxPayNow);
        mllPaynowOptions = findViewById(R.id.llPaynowOptions);
        mllUpiNeftField = findViewById(R.id.llUpiNeftField);
        mspPayNowOptions = findViewById(R.id.spPayNowOptions);
        etUPI = findViewById(R.id.etUPI);
        mllPaynowOptions = findViewById(R.id.llPaynowOptions);
        rlMandateTitle = findViewById(R.id.rlMandateTitle);
        mLinerMandateList = findViewById(R.id.llMandate);
        mLlEndDateOptionsForBSe = findViewById(R.id.llEndDateOptions);
        mLlInstalmentBox = findViewById(R.id.llInstalmentBox);
        mEtInstalments = findViewById(R.id.etInstalments);
        mRadioGroupEndDateOptionsForBse = findViewById(R.id.rgDurationOptions);
        mLinerEndDate = findViewById(R.id.linerEndDate);
        // The duration choice shows either the instalment count box or the end-date dropdowns, or
        // neither for "until cancelled". mEndDateOptionType is read later by checkValidation and
        // placePurchageOrder.
        mRadioGroupEndDateOptionsForBse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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

        // The recorded mode, "D" or "P", is sent as "trxnMode" only when a new folio is chosen and
        // the profile has a demat account (see placePurchageOrder).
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
     * Hides every dependent section until server data arrives. Later responses and radio choices
     * show them again.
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
     * Reads the launching Intent. The scheme id and name come from the Intent's extras; the
     * profile flag and the two JSON strings come from the bundle. A missing key leaves the
     * matching default (empty string, false or an empty JSONObject).
     */
    private void getDataFromBundle() {
        Intent i = getIntent();
        if (i != null) {
            mBundle = i.getExtras();
        } else {
            mBundle = new Bundle();
        }

        // getExtras is null when the Intent carries no extras. In that case nothing is read and an
        // empty bundle is stored.
        if (mBundle != null) {

            if (i != null && i.hasExtra("schemeId")) {
                mSchemeId = i.getStringExtra("schemeId");
            } else {
                mSchemeId = "";
            }

            if (i != null && i.hasExtra("SchemeName")) {
                mSchemeName = i.getStringExtra("SchemeName");
            } else {
                mSchemeName = "";
            }

            if (mBundle.containsKey("profileSelected")) {
                profileSelected = mBundle.getBoolean("profileSelected");
            } else {
                profileSelected = false;
            }

            // "dataBse" is the applicant profile as JSON text. It later gives the ucc, bseid and
            // demat flag.
            if (mBundle.getString("dataBse") != null) {
                String dataBse = mBundle.getString("dataBse");
                try {
                    if (dataBse != null) {
                        mJSONObjectBseProfile = new JSONObject(dataBse);
                    } else {
                        mJSONObjectBseProfile = new JSONObject();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                mJSONObjectBseProfile = new JSONObject();
            }

            // Only a scheme JSON that parses reaches setTopScheme, which is what starts loading
            // investment types, banks, mandates and folios.
            if (mBundle.getString("dataNfoScheme") != null) {
                String data = mBundle.getString("dataNfoScheme");

                try {
                    if (data != null) {
                        mJsonObjectNfoScheme = new JSONObject(data);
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

    /**
     * Binds the lump-sum/SIP toggle. onCheckedChangeListener tells the two apart by child index,
     * so the layout must keep lump sum first and SIP second.
     */
    private void setUpInvestmentTypeUi() {
        /////// Investment buttons
        rgInvestOption = findViewById(R.id.rgInvestOption);
        rbLumpSum = findViewById(R.id.rbLumpSum);
        rbSip = findViewById(R.id.rbSip);
    }

    /**
     * Sets up two horizontal lists, one for banks and one for mandates. Both adapters start empty
     * and keep their own selection maps, which checkValidation, placePurchageOrder and bsePayment
     * read later.
     */
    private void setAdapters() {
        ///////// Banks ////////////
        RecyclerView rv_banks = findViewById(R.id.rv_banks);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_banks.setLayoutManager(layoutManager);
        rv_banks.setHasFixedSize(true);

        // The screen width is handed to both adapters when they are built.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        ///////// Mandates ////////////
        RecyclerView rv_mandate = findViewById(R.id.rv_mandate);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        rv_mandate.setLayoutManager(layoutManager2);
        rv_mandate.setHasFixedSize(true);

        mBankAdapter = new RecycleBankAdapter(this, new ArrayList<>(), width, new RecycleBankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {

            }
        });

        mMandateAdapter = new RecycleMandateAdapter(this, new ArrayList<>(), width, new RecycleMandateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {

            }
        });
        rv_banks.setAdapter(mBankAdapter);
        rv_mandate.setAdapter(mMandateAdapter);
    }

    /**
     * Called whenever a scheme type is chosen. It shows the amount section, shows the
     * dividend-frequency picker for non-growth types and the SIP frequency picker for SIP, then
     * refetches scheme details for the new type.
     */
    private void updateAmountAndFreq() {
        mRelFreqAmount.setVisibility(View.VISIBLE);
        // The frequency row follows only the purchase type; the scheme type only decides whether
        // the dividend-frequency row shows.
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

        // A SIP shows the help section and the "pay first instalment now" checkbox. A lump sum
        // shows the pay-now/email radio group instead.
        if (mPurchaseType.equalsIgnoreCase("sip")) {
            mLlHalpHart.setVisibility(View.VISIBLE);
            mCheckboxPayNow.setVisibility(View.VISIBLE);
            mLinerPaymentOption.setVisibility(View.GONE);
        } else {
            mLlHalpHart.setVisibility(View.GONE);
            mCheckboxPayNow.setVisibility(View.GONE);
            mLinerPaymentOption.setVisibility(View.VISIBLE);
        }

        // The field is set to a JSONObject by getDataFromBundle on every path that does not hit a
        // parse error, so this normally refetches details.
        if (mJsonObjectNfoScheme != null) {
            getSchemeDetails();
        }
    }

    /**
     * Attaches the listeners that drive the form after a scheme is loaded. The Done button and the
     * date label are both handled by onClick.
     */
    private void setListeners() {
        mIvBack.setOnClickListener(this);
        rgInvestOption.setOnCheckedChangeListener(onCheckedChangeListener);
        findViewById(R.id.btDone).setOnClickListener(this);
        findViewById(R.id.tvLavelSelectionDate).setOnClickListener(this);

        // Each scheme-type choice records its code and refetches details through
        // updateAmountAndFreq. A cleared check (id -1) matches no case, so refreshFullView's
        // clearCheck does not trigger a fetch.
        mRadioGroupSchemeType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbGeneral:
                        mSchemeType = "G";
                        updateAmountAndFreq();
                        break;

                    case R.id.rbDafaultPlan:
                        mSchemeType = "DP";
                        updateAmountAndFreq();
                        break;

                    case R.id.rbDividentReinvestMent:
                        mSchemeType = "DR";
                        updateAmountAndFreq();
                        break;
                }
            }
        });

        // "payNow" shows the bank list and the pay-now picker and rebuilds that picker every time.
        // "email" hides both. The choice is only used for lump-sum orders.
        mRadioGroupPaymentOption.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbPaynow:
                    mPaymentOption = "payNow";
                    mLinerBankList.setVisibility(View.VISIBLE);
                    mllPaynowOptions.setVisibility(View.VISIBLE);
                    mllUpiNeftField.setVisibility(View.GONE);
                    // Refills the bank list only if getBankList has already loaded at least one
                    // bank.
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
     * Starts the flow for the scheme passed in. It resets the form without reloading mandates,
     * fills the amount with the scheme's lumpsumMinAmount, requests the allowed investment types,
     * then loads the profile's banks, mandates and folios.
     */
    private void setTopScheme(JSONObject jsonObject) {
        refreshFullView(true);
        mSpTopScheme.setText(mSchemeName);
        mEtAmount.setText(jsonObject.optString("lumpsumMinAmount"));
        til_folio.setVisibility(View.VISIBLE);
        getInvestmentType();
        checkValidationForIIn();
    }

    /**
     * Uses the checked child's index, not its id: index 0 is lump sum ("NRP") and index 1 is SIP.
     * The checked option is shown in white and the other in grey.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int idx = rgInvestOption.indexOfChild(findViewById(checkedId));
            switch (idx) {
                case 0:
                    mPurchaseType = "NRP";
                    rbLumpSum.setTextColor(ContextCompat.getColor(FactNewBseTransactionActivity.this, R.color.colorWhite));
                    rbSip.setTextColor(ContextCompat.getColor(FactNewBseTransactionActivity.this, R.color.colorGrey_500));
                    // Switching to lump sum hides both the bank and the mandate lists; the payment
                    // choice shows them again.
                    mLinerBankList.setVisibility(View.GONE);
                    mLinerMandateList.setVisibility(View.GONE);

                    break;
                case 1:
                    mPurchaseType = "SIP";
                    rbLumpSum.setTextColor(ContextCompat.getColor(FactNewBseTransactionActivity.this, R.color.colorGrey_500));
                    rbSip.setTextColor(ContextCompat.getColor(FactNewBseTransactionActivity.this, R.color.colorWhite));
                    mLinerMandateList.setVisibility(View.VISIBLE);
                    break;
            }

            // Passing false means a switch to SIP reloads the mandate list for the stored bseid.
            refreshFullView(false);
        }
    };

    /**
     * Back closes the screen, Done runs the whole validation chain, and the date label opens the
     * pop-up start-date picker used for daily and weekly SIPs.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btDone:
                checkValidation();
                break;
            case R.id.tvLavelSelectionDate:
                datePicker();
                break;
        }
    }

    /**
     * Opens a date picker that starts on today plus 8 days, with today as the minimum date. The
     * picked date is stored for the request and shown to the user in two formats.
     */
    private void datePicker() {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DATE, 8);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        String month, day;
                        DecimalFormat formatter = new DecimalFormat("00");
                        month = formatter.format(monthOfYear + 1);
                        day = formatter.format(dayOfMonth);

                        mPopUpStartDate = year + "-" + month + "-" + day;
                        String dateMax = day + "-" + month + "-" + year;
                        mTvPopDate.setText(dateMax);
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        Calendar calendarMin = Calendar.getInstance();
        datePickerDialog.setMinDate(calendarMin);
        Calendar.getInstance().get(Calendar.MONTH);

        Calendar calendarMax = Calendar.getInstance();
        calendarMax.set(Calendar.DATE, 90);
        datePickerDialog.setMaxDate(calendarMax);

        // Disable every weekend day between the minimum and maximum dates
        for (Calendar day = calendarMin; day.before(calendarMax); day.add(Calendar.DATE, 1)) {
            int dayOfWeek = day.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
                datePickerDialog.setDisabledDays(new Calendar[]{day});
            }
        }

        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * The frequency labels are title-cased by setUsername, so the case-insensitive compare matches
     * "Daily" and "Weekly". Those two use the pop-up picker; every other frequency uses the
     * day/month/year dropdowns.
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
     * Fills the SIP frequency picker with labels from getSchemeDetails. A click stores the label
     * in mFrequency, which checkValidation requires for growth SIPs and placePurchageOrder sends
     * upper-cased.
     */
    private void setFrequently(List<String> frequency) {
        try {

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, frequency);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpFrequency.setAdapter(adapter);
            mSpFrequency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The position is found by matching text, so if two labels are equal the first
                    // one's index is kept.
                    mFrequency = (String) adapterView.getItemAtPosition(i);
                    for (int j = 0; j < frequency.size(); j++) {
                        if (frequency.get(j).equals(mFrequency)) {
                            mPosFreQuency = j;
                            break;
                        }
                    }
                    if (frequency.size() > 0) {
                        if (frequency.size() > 1) {
                            mSpFrequency.setSelection(1);
                        }
                    }
                    setSelectedDate();
                }
            });

            // Runs once on load to match the date inputs to whatever mFrequency already holds. It
            // is empty on the first load, which gives the dropdown dates.
            setSelectedDate();
        } catch (Exception e) {

        }
    }

    /**
     * Copies the ucc (the "ucc" key first, then "uccNumber") and the bseid from the profile, then
     * starts the bank, mandate and folio requests. Those three responses can arrive in any order.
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
     * Hides the sections that depend on the scheme type and clears the scheme-type choice, so the
     * user must pick a type again before details are refetched.
     */
    private void refreshFullView(boolean isSchemeChanged) {
        mLlHalpHart.setVisibility(View.GONE);
        mLlArn.setVisibility(View.GONE);
        mRelFreqAmount.setVisibility(View.GONE);
        mLinerPaymentOption.setVisibility(View.GONE);
        mLinerBankList.setVisibility(View.GONE);
        mLlDividentFreqSip.setVisibility(View.GONE);
        mCheckboxPayNow.setVisibility(View.GONE);
        mRadioGroupSchemeType.clearCheck();

        // A scheme change skips this, because setTopScheme loads mandates itself through
        // checkValidationForIIn.
        if (mPurchaseType.equalsIgnoreCase("sip") && !isSchemeChanged) {
            getMandateList(mBseId);
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with a toast, so only one
     * message shows per tap. Lump sum places the order once the payment checks pass; SIP adds
     * date, duration and mandate checks first.
     */
    private void checkValidation() {
        if (profileSelected) {
            if (mRadioGroupSchemeType.getCheckedRadioButtonId() == -1) {
                Toast.makeText(FactNewBseTransactionActivity.this, getString(R.string.new_purchase_text_select_scheme_type), Toast.LENGTH_SHORT).show();
            } else if (mRadioGroupSchemeType.getCheckedRadioButtonId() != -1 && mTvErrorMessage.getVisibility() == View.VISIBLE) {
                Toast.makeText(FactNewBseTransactionActivity.this, getString(R.string.new_purchase_text_select_another_scheme_type), Toast.LENGTH_SHORT).show();
            } else if (mEtAmount.getText().toString().equals("")) {
                Toast.makeText(this, getString(R.string.error_empty_amount), Toast.LENGTH_SHORT).show();
            } else if (mPurchaseType.equalsIgnoreCase("NRP") && mRadioGroupPaymentOption.getCheckedRadioButtonId() == -1) {
                Toast.makeText(FactNewBseTransactionActivity.this, getString(R.string.new_purchase_text_select_payment), Toast.LENGTH_SHORT).show();
            } else if (mPaymentOption.equalsIgnoreCase("payNow") && mPurchaseType.equalsIgnoreCase("NRP") && mRadioGroupPaymentOption.getCheckedRadioButtonId() == -1) {
                Toast.makeText(FactNewBseTransactionActivity.this, getString(R.string.new_purchase_text_select_payment), Toast.LENGTH_SHORT).show();
            } else if (mPaymentOption.equalsIgnoreCase("payNow") && mPurchaseType.equalsIgnoreCase("NRP") && mPosPayNow == -1) {
                Toast.makeText(FactNewBseTransactionActivity.this, getString(R.string.purchase_payment_selection), Toast.LENGTH_SHORT).show();
            } else if (mPaymentOption.equalsIgnoreCase("payNow") && mPurchaseType.equalsIgnoreCase("NRP") && (mPosPayNow == 2) && etUPI.getText().toString().equals("")) {
                Toast.makeText(FactNewBseTransactionActivity.this, getString(R.string.purchase_payment_neft_selection), Toast.LENGTH_SHORT).show();
            } else if (mPaymentOption.equalsIgnoreCase("payNow") && mPurchaseType.equalsIgnoreCase("NRP") && (mPosPayNow == 3) && etUPI.getText().toString().equals("")) {
                Toast.makeText(FactNewBseTransactionActivity.this, getString(R.string.purchase_payment_upiid_selection), Toast.LENGTH_SHORT).show();
            } else if (mPaymentOption.equalsIgnoreCase("payNow") && mPurchaseType.equalsIgnoreCase("NRP") && (mPosPayNow == 0) && mMandateAdapter.mType.equalsIgnoreCase("NoMandate")) {
                Toast.makeText(FactNewBseTransactionActivity.this, getString(R.string.new_purchase_text_no_mandate), Toast.LENGTH_SHORT).show();
            } else if (mPurchaseType.equalsIgnoreCase("SIP") && mMandateAdapter.mType.equalsIgnoreCase("NoMandate")) {
                Toast.makeText(FactNewBseTransactionActivity.this, getString(R.string.new_purchase_text_no_mandate), Toast.LENGTH_SHORT).show();
                // Only a growth scheme fills the SIP frequency list (getSchemeDetails), so only its SIP needs a pick.
            } else if (mPurchaseType.equalsIgnoreCase("SIP") && mSchemeType.equalsIgnoreCase("G") && mFrequency.equals("")) {
                Toast.makeText(FactNewBseTransactionActivity.this, getString(R.string.text_select_frequency), Toast.LENGTH_SHORT).show();
            } else if (mPurchaseType.equalsIgnoreCase("SIP") && mEndDateOptionType.equalsIgnoreCase("end_date") && mEndMoth.equals("")) {
                Toast.makeText(FactNewBseTransactionActivity.this, getString(R.string.text_select_end_month), Toast.LENGTH_SHORT).show();
            } else if (mPurchaseType.equalsIgnoreCase("SIP") && mEndDateOptionType.equalsIgnoreCase("end_date") && mEndYear.equals("")) {
                Toast.makeText(FactNewBseTransactionActivity.this, getString(R.string.text_select_end_year), Toast.LENGTH_SHORT).show();
            } else if (mPurchaseType.equalsIgnoreCase("NRP")) {
                Utils.hideKeyBoardFromAnyWhere(FactNewBseTransactionActivity.this);
                placePurchageOrder(false);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Both dates default to now. If parsing the start date throws, dateSelected stays
                // now, which is earlier than the 8-day minimum, so the 8-day toast shows instead
                // of an order.
                Date dateSelected = new Date();
                Date minimumDate = new Date();
                long diff = 0;
                try {

                    if (mHasShowPopDatePicker) {
                        // Daily and weekly SIPs take their start date from the pop-up picker, so
                        // mSeletedDate is rebuilt from mPopUpStartDate before it is converted
                        // below.
                        mSeletedDate = UtilityKotlin.covertDateStringMMM(mPopUpStartDate);
                    }
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DATE, 8);
                    mDateAfter8days = sdf.format(c.getTime());
                    // Formatting and then parsing the date drops the time of day, so the minimum
                    // is midnight 8 days ahead and a start on that very day passes.
                    minimumDate = sdf.parse(mDateAfter8days);
                    String startDate = UtilityKotlin.covertDateString(mSeletedDate);
                    String endDate = "";
                    if (mEndDateOptionType.equalsIgnoreCase("end_date") && !TextUtils.isEmpty(mSeletedEndDate)) {
                        endDate = UtilityKotlin.covertDateString(mSeletedEndDate);
                    }
                    dateSelected = sdf.parse(startDate);
                    startDate = sdf.format(dateSelected);
                    Date dateSelectedFinal = sdf.parse(startDate);
                    if (mEndDateOptionType.equalsIgnoreCase("end_date") && !mSeletedEndDate.equals("")) {
                        long diffYear = sdf.parse(endDate).getTime() - dateSelectedFinal.getTime();
                        // Milliseconds are divided by 86,400,000 and the remainder is dropped, so
                        // the gap is counted in whole days. A 365-day gap passes the 363-day rule
                        // below, and 362 fails.
                        diff = (diffYear) / (24 * 60 * 60 * 1000);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // A daily or weekly SIP with no pop-up date picked stops here, before the date
                // comparisons.
                if (mHasShowPopDatePicker && (mPopUpStartDate.equals(""))) {
                    Toast.makeText(FactNewBseTransactionActivity.this, getString(R.string.sip_start_date), Toast.LENGTH_SHORT).show();
                } else if (dateSelected.getTime() < minimumDate.getTime()) {
                    Toast.makeText(FactNewBseTransactionActivity.this, getString(R.string.sip_date_will_be_8_days_ahead), Toast.LENGTH_SHORT).show();
                } else if (mEndDateOptionType.equalsIgnoreCase("instalment") &&
                        mEtInstalments.getText().toString().equals("")) {
                    Toast.makeText(this, R.string.Please_enter_instalment, Toast.LENGTH_SHORT).show();
                } else if (mEndDateOptionType.equalsIgnoreCase("end_date") && ((diff < 363))) {
                    Toast.makeText(this, R.string.sip_end_date_will_be_1_year, Toast.LENGTH_SHORT).show();
                } else if (mMandateAdapter.mHashSelection.containsValue(true)) {
                    Utils.hideKeyBoardFromAnyWhere(FactNewBseTransactionActivity.this);
                    placePurchageOrder(false);
                } else {
                    Toast.makeText(FactNewBseTransactionActivity.this, getString(R.string.purchase_mandate_selection), Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            Toast.makeText(FactNewBseTransactionActivity.this, getString(R.string.new_purchase_select_applicant), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks whether to resubmit after the server says the order already exists. Only the dialog's
     * btDone button resubmits, with isDuplicate set to true.
     */
    private void orderExistsDailog() {
        CustomDialog customDialog = new CustomDialog(view -> {
            switch (view.getId()) {
                case R.id.btDone:
                    placePurchageOrder(true);
                    break;
            }
        });
        customDialog.showDialog(this, getString(R.string.alert_dialog_order_exist_header_txt),
                getString(R.string.alert_dialog_order_exist_message_txt), getString(R.string.alert_dialog__order_exist_button1),
                getString(R.string.alert_dialog__order_exist_button2), true, true);
    }

    /**
     * Builds the order body from the form state and POSTs it. A blocking, non-cancelable progress
     * dialog stays up until a response, an error or a body-building exception dismisses it.
     */
    private void placePurchageOrder(boolean isDuplicate) {
        final ProgressDialog mBar = ProgressDialog.show(FactNewBseTransactionActivity.this, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String url = "";
        // The endpoint depends only on the purchase type: the purchase order path for "NRP",
        // otherwise the SIP order path.
        if (mPurchaseType.equalsIgnoreCase("NRP")) {
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_PURCHAGE_ORDER;
        } else {
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_SIP_ORDER;
        }

        JSONObject jsonBody = new JSONObject();
        try {
            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "bseNewInvestment");

            JSONObject selectedUser = new JSONObject();
            String uid, levelNo;
            // A logged-in broker orders for the client held in AppApplication.mJsonObjectClient;
            // anyone else orders for their own session uid and level. The same rule repeats in
            // every request below.
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", levelNo);

            jsonBody.put("componentForLoader", componentForLoader);
            jsonBody.put("selectedUser", selectedUser);
            jsonBody.put("investorUid", uid);

            String ucc = "";
            // This checks "uccNumber" before "ucc", the reverse of checkValidationForIIn. A
            // profile with both keys therefore sends uccNumber here, while the folio lookup used
            // ucc.
            if (profileSelected) {
                if (mJSONObjectBseProfile.has("uccNumber")) {
                    ucc = mJSONObjectBseProfile.optString("uccNumber");
                } else {
                    ucc = mJSONObjectBseProfile.optString("ucc");
                }
            }

            // The transaction mode is only sent for a new folio (position 0) on a profile whose
            // isDematAccount is "y". That is the same case in which setFolioList shows the mode
            // radios.
            if (mPosFolio == 0 && mJSONObjectBseProfile.optString("isDematAccount").equalsIgnoreCase("y")) {
                jsonBody.put("trxnMode", mDematType);
            }

            jsonBody.put("uccNumber", ucc);
            jsonBody.put("txnType", "FRESH");
            jsonBody.put("uccNumber", ucc);

            // Lump sum sends schemeType and amount. The payment fields are only added when
            // "payNow" was chosen.
            if (mPurchaseType.equalsIgnoreCase("NRP")) {
                jsonBody.put("schemeType", mSchemeType);
                jsonBody.put("amount", mEtAmount.getText().toString().trim());
                if (mPaymentOption.equalsIgnoreCase("payNow")) {
                    jsonBody.put("paymentMethod", mPaymentOption);
                    if (mPayNowOption.equalsIgnoreCase("Mandate")) {
                        jsonBody.put("paymentMode", "mandate");
                        String mandateId = "";
                        // The loop does not stop at the first match, so if several mandates were
                        // marked selected, the last one's id is sent.
                        if (mMandateAdapter.mHashSelection.containsValue(true)) {
                            for (int i = 0; i < mMandateAdapter.mHashSelection.size(); i++) {
                                if (mMandateAdapter.mHashSelection.get(i)) {
                                    JSONObject jsonObject = mMandateAdapter.mDataList.get(i);
                                    mandateId = jsonObject.optString("id");
                                }
                            }
                        }
                        jsonBody.put("mandateId", mandateId);
                    } else if (mPayNowOption.equalsIgnoreCase("Net Banking")) {
                        jsonBody.put("paymentMethod", "Net Banking");
                    } else if (mPayNowOption.equalsIgnoreCase("NEFT/RTGS")) {
                        jsonBody.put("paymentMethod", "neft/rtgs");
                    } else if (mPayNowOption.equalsIgnoreCase("UPI")) {
                        jsonBody.put("paymentMethod", "UPI");
                    }
                    jsonBody.put("paymentMethod", mPaymentOption);
                }
            } else {
                // A SIP sends the amount as installmentAmount, plus the selected mandate, the
                // start date and one of three end forms chosen by mEndDateOptionType.
                jsonBody.put("installmentAmount", mEtAmount.getText().toString().trim());
                String mandateId = "";
                if (mMandateAdapter.mHashSelection.containsValue(true)) {
                    for (int i = 0; i < mMandateAdapter.mHashSelection.size(); i++) {
                        if (mMandateAdapter.mHashSelection.get(i)) {
                            JSONObject jsonObject = mMandateAdapter.mDataList.get(i);
                            mandateId = jsonObject.optString("id");
                        }
                    }
                }

                jsonBody.put("mandateId", mandateId);
                jsonBody.put("startDate", UtilityKotlin.covertDateString(mSeletedDate));
                // Instalment sends the typed count; until-cancelled sends an end date in 2099;
                // end_date sends the date built from the end dropdowns.
                if (mEndDateOptionType.equalsIgnoreCase("instalment")) {
                    jsonBody.put("noOfInstallment", mEtInstalments.getText().toString().trim());
                } else if (mEndDateOptionType.equalsIgnoreCase("untill_cancel")) {
                    try {
                        if (mHasShowPopDatePicker && !mPopUpStartDate.equals("")) {
                            // mPopUpStartDate is yyyy-MM-dd, so the split gives year, month and
                            // day. The year is swapped for 2099 and the picked month and day are
                            // kept.
                            String[] splitted = mPopUpStartDate.split("-");
                            jsonBody.put("endDate", "2099" + "-" + splitted[1] + "-" + splitted[2]);
                        } else {
                            jsonBody.put("endDate", UtilityKotlin.covertDateString("2099" + "-" + mEndMoth + "-" + mStartDate));
                        }
                    } catch (Exception e) {
                        // If anything above throws, 2099-12-31 is used as the end date.
                        jsonBody.put("endDate", "2099" + "-" + "12" + "-" + "31");
                    }
                } else {
                    // The end date is rebuilt from the current pieces right before sending, so
                    // late dropdown changes are included. The day is mEndDate, which mirrors the
                    // start day.
                    mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
                    jsonBody.put("endDate", UtilityKotlin.covertDateString(mSeletedEndDate));
                }
                // A checked pay-now box sends firstOrderFlag "Y", and the response handler then
                // opens the payment link for the first instalment.
                if (mCheckboxPayNow.isChecked()) {
                    jsonBody.put("firstOrderFlag", "Y");
                } else {
                    jsonBody.put("firstOrderFlag", "N");
                }
                // The title-cased label from setUsername goes back to upper case, e.g. "Monthly"
                // becomes "MONTHLY".
                jsonBody.put("frequencyType", mFrequency.toUpperCase());
            }
            String schid = mSchemeId;
            if (!mSchemeType.equalsIgnoreCase("G")) {
                // mPosFreq indexes mJsonDividend, which getSchemeDetails builds in step with the
                // dividend frequency list. The chosen dividend option's scheme id is sent.
                JSONObject jsonObject = mJsonDividend.get(mPosFreq);
                schid = Utils.getSchemeIdFromAll(jsonObject);
            }

            jsonBody.put("schid", schid);
            // Folio position 0 is "New Folio" and sends a single space. Position p sends folio p -
            // 1 from mJsonFolioList; for example position 2 sends the second folio fetched.
            if (mPosFolio == 0) {
                jsonBody.put("folioNo", " ");
            } else {
                if (mJsonFolioList.size() > 0) {
                    jsonBody.put("folioNo", mJsonFolioList.get(mPosFolio - 1).optString("folioNo"));
                }
            }
            if (mSession.getLoginType().equals("broker")) {
                // With exactly one ARN there is no dropdown (setArnList only runs for more than
                // one), so that ARN is used directly. Otherwise index 0 is "Select ARN", which,
                // like no pick (-1), sends an empty arnid, and the list data sits at mPosArn - 1.
                if (mJsonARNList.size() == 1) {
                    jsonBody.put("arnid", mJsonARNList.get(0).optString("arnid"));
                } else {
                    if (mPosArn <= 0) {
                        jsonBody.put("arnid", "");
                    } else {
                        jsonBody.put("arnid", mJsonARNList.get(mPosArn - 1).optString("arnid"));
                    }
                }
            } else {
                jsonBody.put("arnid", "");
            }
            // Only a resubmission from orderExistsDailog adds this key; a first submission leaves
            // it out.
            if (isDuplicate) {
                jsonBody.put("ignoreDuplicate", "N");
            }

        } catch (Exception e) {
            if (mBar != null) {
                mBar.dismiss();
            }
            return;
        }
        // A final copy of the URL so the response listener can log it.
        String finalUrl = url;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppApplication appApplication = (AppApplication) getApplication();
                            // Status 0 means the call succeeded. The order's own result may still
                            // say "failed", and that case also goes to the status screen with the
                            // result attached.
                            if (response.optInt("status") == 0) {
                                mPlaceOderResponseObj = response.optJSONObject("result");
                                insertApiData(finalUrl, "GET REQUEST IN BODY OF URL", mPlaceOderResponseObj.toString(), TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.PLACE_PURCHAGE_ORDER);
                                if (!mPlaceOderResponseObj.optString("status").equalsIgnoreCase("failed")) {
                                    // A SIP with the pay-now box checked opens the status screen
                                    // with the cart URL (when isCartUrl is true) or the payment
                                    // URL, flagged as a first payment. Without the box, only the
                                    // result is passed.
                                    if (mPurchaseType.equalsIgnoreCase("SIP")) {
                                        if(mBar!=null){
                                            mBar.dismiss();
                                        }

                                        if (mCheckboxPayNow.isChecked()) {
                                            String url;
                                            if(mPlaceOderResponseObj.optBoolean("isCartUrl")){
                                                url = mPlaceOderResponseObj.optString("cartUrl");
                                            }else{
                                                url = mPlaceOderResponseObj.optString("paymentUrl");
                                            }

                                            Bundle mBundle = new Bundle();
                                            mBundle.putString("bseid", mBseId);
                                            mBundle.putString("raw_data", url);
                                            mBundle.putBoolean("firstPaymentNowBse", true);
                                            mBundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                            Intent intent = new Intent(FactNewBseTransactionActivity.this, OrderStatusActivity.class);
                                            intent.putExtras(mBundle);
                                            startActivity(intent);
                                        } else {
                                            Bundle mBundle = new Bundle();
                                            mBundle.putString("bseid", mBseId);
                                            mBundle.putString("payNowOptionType", mPayNowOption);
                                            mBundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                            Intent intent = new Intent(FactNewBseTransactionActivity.this, OrderStatusActivity.class);
                                            intent.putExtras(mBundle);
                                            startActivity(intent);
                                        }
                                    } else if (mPaymentOption.equalsIgnoreCase("payNow")) {
                                        if (mPayNowOption.equalsIgnoreCase("Mandate")) {
                                            if (mBar != null) {
                                                mBar.dismiss();
                                            }
                                            Bundle mBundle = new Bundle();
                                            mBundle.putString("bseid", mBseId);
                                            mBundle.putString("payNowOptionType", mPayNowOption);
                                            mBundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                            Intent intent = new Intent(FactNewBseTransactionActivity.this, OrderStatusActivity.class);
                                            intent.putExtras(mBundle);
                                            startActivity(intent);
                                        } else {
                                            // Net Banking, NEFT and UPI need a second payment call
                                            // that uses the order result. It only runs when a bank
                                            // list has loaded; otherwise the progress dialog closes.
                                            if (mBankList.size() > 0) {
                                                bsePayment(mBar);
                                            } else if (mBar != null) {
                                                mBar.dismiss();
                                            }
                                        }
                                    } else {
                                      if(mBar!=null){
                                          mBar.dismiss();
                                      }

                                        Bundle mBundle = new Bundle();
                                        mBundle.putString("bseid", mBseId);
                                        mBundle.putString("payNowOptionType", mPayNowOption);
                                        mBundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                        Intent intent = new Intent(FactNewBseTransactionActivity.this, OrderStatusActivity.class);
                                        intent.putExtras(mBundle);
                                        startActivity(intent);
                                    }
                                } else {
                                   if(mBar!=null){
                                       mBar.dismiss();
                                   }

                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("bseid", mBseId);
                                    mBundle.putString("payNowOptionType", mPayNowOption);
                                    mBundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                    Intent intent = new Intent(FactNewBseTransactionActivity.this, OrderStatusActivity.class);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);
                                }
                            } else {
                             if(mBar!=null){
                                 mBar.dismiss();
                             }

                                String message = response.optString("message");
                                if (message.contains("order already exists")) {
                                    orderExistsDailog();
                                } else {
                                    appApplication.showCommonDailog(FactNewBseTransactionActivity.this, "Failed", message, "message");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                          if(mBar!=null){
                              mBar.dismiss();
                          }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
             if(mBar!=null){
                 mBar.dismiss();
             }

                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    error = volleyError;
                    try {
                        JSONObject jsonObject = new JSONObject(error.getMessage());
                        Toast.makeText(FactNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(FactNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; " + "c_ux" + "=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));

                return params;
            }


        };
        // The timeout is 50,000 ms. retry() always rethrows, which tells Volley to give up, so a
        // failed request is never resent despite the large retry count.
        jsonObjectRequest.setRetryPolicy(new RetryPolicy() {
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
                // Volley calls retry on its network thread, so the session-expired dialog for a
                // 401 is posted to the UI thread.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    AppApplication appApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> appApplication.showCommonDailog(FactNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * The second step for a lump sum paid by net banking, NEFT/RTGS or UPI. It sends back the
     * order result with the payment mode, the reference typed into etUPI and the first selected
     * bank account, then opens the payment page or the status screen.
     */
    private void bsePayment(ProgressDialog mBar) {
        String url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_BSE_PAYMENT;
        Map<String, String> map = new HashMap<>();
        // The map is empty, so the body starts as an empty JSON object.
        JSONObject jsonBody = new JSONObject(map);

        try {
            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "bseNewInvestment");

            JSONObject selectedUser = new JSONObject();
            String uid, levelNo;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", levelNo);

            jsonBody.put("componentForLoader", componentForLoader);
            jsonBody.put("selectedUser", selectedUser);
            jsonBody.put("investorUid", uid);
            jsonBody.put("order", mPlaceOderResponseObj);
            // Uses mUcc from checkValidationForIIn, not the key order used in the order body.
            jsonBody.put("uccNumber", mUcc);

            // Mandate never reaches this method, so only these three modes are mapped. NEFT and
            // UPI send the text from the same etUPI field under different keys.
            if (mPayNowOption.equalsIgnoreCase("Net Banking")) {
                jsonBody.put("paymentMode", "Net Banking");
            } else if (mPayNowOption.equalsIgnoreCase("NEFT/RTGS")) {
                jsonBody.put("paymentMode", "rtgs/neft");
                jsonBody.put("NEFTReferenceNumber", etUPI.getText().toString());
            } else if (mPayNowOption.equalsIgnoreCase("UPI")) {
                jsonBody.put("paymentMode", "UPI");
                jsonBody.put("upiReferenceNumber", etUPI.getText().toString());
            }
            // Same ARN rule as the order body: a single ARN is used directly, a dropdown position
            // above 0 maps to element p - 1, and otherwise an empty arnid is sent.
            if (mSession.getLoginType().equals("broker")) {
                if (mJsonARNList.size() == 1) {
                    jsonBody.put("arnid", mJsonARNList.get(0).optString("arnid"));
                } else if (mPosArn > 0) {
                    jsonBody.put("arnid", mJsonARNList.get(mPosArn - 1).optString("arnid"));
                } else {
                    jsonBody.put("arnid", "");
                }
            } else {
                jsonBody.put("arnid", "");
            }
            // Unlike the mandate loop, this one stops at the first selected bank.
            if (mBankAdapter.mHashSelection.containsValue(true)) {
                for (int i = 0; i < mBankAdapter.mHashSelection.size(); i++) {
                    if (mBankAdapter.mHashSelection.get(i)) {
                        JSONObject jsonObject = mBankAdapter.mDataList.get(i);
                        jsonBody.put("accountNumber", jsonObject.optString("accountNo"));
                        jsonBody.put("ifscCode", jsonObject.optString("neftOrIfscCode"));
                        jsonBody.put("bankName", jsonObject.optString("bankName"));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        insertApiData(url, "GET REQUEST IN BODY OF URL", response.toString(), TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.PLACE_BSE_PAYMENT);
                        // mBar is the dialog opened by placePurchageOrder; it stays open through
                        // both calls and is closed here.
                        mBar.dismiss();
                        try {
                            if (response.optInt("status") == 0) {
                                JSONObject jsonObject = response.optJSONObject("result");
                                // Net banking opens PaymentActivity with request code 500: a cart
                                // URL with type "pay_now", or the raw ResponseString with type
                                // "call_from_cleint".
                                if (mPayNowOption.equalsIgnoreCase("Net Banking")) {
                                    ///// cart url is received
                                    if (jsonObject.optBoolean("isCartUrl")) {
                                        String cartUrl = jsonObject.optString("cartUrl");
                                        Intent intent = new Intent(FactNewBseTransactionActivity.this, PaymentActivity.class);
                                        intent.putExtra("raw_data", cartUrl);
                                        intent.putExtra("type", "pay_now");
                                        startActivityForResult(intent, 500);
                                    } else {
                                        String response_string = jsonObject.optString("ResponseString");
                                        Intent intent = new Intent(FactNewBseTransactionActivity.this, PaymentActivity.class);
                                        intent.putExtra("raw_data", response_string);
                                        intent.putExtra("type", "call_from_cleint");
                                        startActivityForResult(intent, 500);
                                    }
                                } else if (mPayNowOption.equalsIgnoreCase("NEFT/RTGS")) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("bseid", mBseId);
                                    mBundle.putString("payNowOptionType", mPayNowOption);
                                    mBundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                    Intent intent = new Intent(FactNewBseTransactionActivity.this, OrderStatusActivity.class);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);
                                } else if (mPayNowOption.equalsIgnoreCase("UPI")) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("bseid", mBseId);
                                    mBundle.putString("payNowOptionType", mPayNowOption);
                                    mBundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                    Intent intent = new Intent(FactNewBseTransactionActivity.this, OrderStatusActivity.class);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);
                                }
                            } else {
                                // Only status -1 shows its message; any other non-zero status ends
                                // silently with the dialog already closed.
                                if (response.optInt("status") == -1) {
                                    AppApplication appApplication = (AppApplication) getApplication();
                                    appApplication.showCommonDailog(FactNewBseTransactionActivity.this, "Failed",
                                            response.optString("message"), "message");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mBar != null) {
                    mBar.dismiss();
                }
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    error = volleyError;
                    try {
                        JSONObject jsonObject = new JSONObject(error.getMessage());
                        Toast.makeText(FactNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(FactNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; " + "c_ux" + "=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));

                return params;
            }

        };
        jsonObjectRequest.setRetryPolicy(new RetryPolicy() {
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
                    AppApplication appApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> appApplication.showCommonDailog(FactNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Loads the profile's bank accounts for the pay-now list. The response replaces mBankList and
     * the bank adapter's contents; parse errors are ignored and leave both as they were.
     */
    private void getBankList(String bseid) {
        String url = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String uid, levelNo;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", levelNo);
            // The bseid, the uid and the selectedUser JSON text are joined into the query string
            // as they are.
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_BSE_BANKS + "bseid=" + bseid + "&investorUid=" + uid + "&selectedUser=" + selectedUser.toString();
        } catch (Exception e) {

        }
        String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        insertApiData(finalUrl, "GET REQUEST IN BODY OF URL", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_BSE_BANKS);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject result = jsonObject.optJSONObject("result");
                            JSONArray jsonArray = result.optJSONArray("data");
                            // A new list is made for each response, so banks from an earlier load
                            // do not pile up.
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
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    error = volleyError;
                    try {
                        JSONObject jsonObject = new JSONObject(error.getMessage());
                        Toast.makeText(FactNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(FactNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    String errorMessage = error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; " + "c_ux" + "=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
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
                    AppApplication appApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> appApplication.showCommonDailog(FactNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(stringRequest);
    }

    /**
     * Loads the profile's mandates, sending a payment date of today plus 40 days in yyyy-MM-dd,
     * and shows the mandate section title once a response parses.
     */
    private void getMandateList(String bseid) {
        String url = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String uid, levelNo;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", levelNo);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 40);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String paymentDate = sdf.format(c.getTime());
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_MANDATE_LIST + "bseid=" + bseid + "&paymentDate=" + paymentDate + "&investorUid=" + uid + "&selectedUser=" + selectedUser.toString();
        } catch (Exception e) {

        }
        String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        insertApiData(finalUrl, "GET REQUEST IN BODY OF URL", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_MANDATE_LIST);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject result = jsonObject.optJSONObject("result");
                            JSONArray jsonArray = result.optJSONArray("data");
                            mMandateList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                mMandateList.add(jsonArray.optJSONObject(i));
                            }
                            rlMandateTitle.setVisibility(View.VISIBLE);
                            // An empty result still gives the adapter one empty object, flagged
                            // "NoMandate". checkValidation reads that flag to block mandate-based
                            // orders.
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
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    error = volleyError;
                    try {
                        JSONObject jsonObject = new JSONObject(error.getMessage());
                        Toast.makeText(FactNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(FactNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    String errorMessage = error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; " + "c_ux" + "=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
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
                    AppApplication appApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> appApplication.showCommonDailog(FactNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(stringRequest);
    }

    /**
     * Loads the existing folios for this ucc and scheme. The folio field is disabled and a spinner
     * shown until a response arrives.
     */
    private void getFolioList(String uccNumber) {
        pb_load_folio.setVisibility(View.VISIBLE);
        til_folio.setEnabled(false);
        String url = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String uid, levelNo;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", levelNo);

            String schemeId = mSchemeId;
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_FOLIO_LIST_NSE + "uccNumber=" + uccNumber + "&schid=" + schemeId + "&investorUid=" + uid + "&selectedUser=" + selectedUser;
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        insertApiData(finalUrl, "GET REQUEST IN BODY OF URL", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_FOLIO_LIST_NSE);
                        pb_load_folio.setVisibility(View.GONE);
                        til_folio.setEnabled(true);
                        // Both lists are rebuilt for each response. The finally block always calls
                        // setFolioList, so "New Folio" is offered even after a parse error or a
                        // non-zero status.
                        mJsonFolioList = new ArrayList<>();
                        List<String> mFolioNumberList = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("status") == 0) {
                                JSONObject result = jsonObject.optJSONObject("result");
                                JSONArray jsonArray = result.optJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    mFolioNumberList.add(json.optString("folioNo"));
                                    mJsonFolioList.add(json);
                                }
                            } else {
                                if (jsonObject.optInt("status") == -1) {
                                    Toast.makeText(FactNewBseTransactionActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {

                        } finally {
                            setFolioList(mFolioNumberList);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    error = volleyError;
                    try {
                        JSONObject jsonObject = new JSONObject(error.getMessage());
                        Toast.makeText(FactNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(FactNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    String errorMessage = error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; " + "c_ux" + "=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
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
                    AppApplication appApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> appApplication.showCommonDailog(FactNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(stringRequest);
    }

    /**
     * Asks which investment types the scheme group allows for the current purchase type, and shows
     * only those scheme-type radios. It is only called from setTopScheme.
     */
    private void getInvestmentType() {
        String url = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String uid, levelNo;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", levelNo);

            String schemeGroupId = mJsonObjectNfoScheme.optString("schemeGroupId");
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_INVESTMENT_TYPE + "schemeGroupId=" + schemeGroupId + "&subType=" + mPurchaseType + "&hasBseCode=true" + "&investorUid=" + uid + "&selectedUser=" + selectedUser;
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        final String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, finalUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        insertApiData(finalUrl, "GET REQUEST IN BODY OF URL", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_INVESTMENT_TYPE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status 0 shows the scheme-type section. Status -1 hides it and shows
                            // the server's message; any other status changes nothing.
                            if (jsonObject.optInt("status") == 0) {
                                mLlSchemeType.setVisibility(View.VISIBLE);
                                JSONObject result = jsonObject.optJSONObject("result");
                                JSONObject data = result.optJSONObject("data");
                                JSONArray day = data.optJSONArray("allowedInvestmentTypes");
                                RadioButton radioGeneral = mRadioGroupSchemeType.findViewById(R.id.rbGeneral);
                                RadioButton radioDeafalt = mRadioGroupSchemeType.findViewById(R.id.rbDafaultPlan);
                                RadioButton radioDivident = mRadioGroupSchemeType.findViewById(R.id.rbDividentReinvestMent);
                                radioGeneral.setVisibility(View.GONE);
                                radioDeafalt.setVisibility(View.GONE);
                                radioDivident.setVisibility(View.GONE);
                                if (day.length() > 0) {
                                    for (int i = 0; i < day.length(); i++) {
                                        String type = day.getString(i);
                                        // "G" shows the general option. "D" shows both the "DP"
                                        // and "DR" options, which share that one server code.
                                        if (type.equalsIgnoreCase("G")) {
                                            radioGeneral.setVisibility(View.VISIBLE);
                                        }
                                        if (type.equalsIgnoreCase("D")) {
                                            radioDeafalt.setVisibility(View.VISIBLE);
                                            radioDivident.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    mTvErrorMessage.setVisibility(View.GONE);
                                    mRadioGroupSchemeType.setVisibility(View.VISIBLE);
                                } else {
                                    // An empty list shows the error text. checkValidation treats a
                                    // visible error text as "pick another scheme type".
                                    mTvErrorMessage.setVisibility(View.VISIBLE);
                                    mTvErrorMessage.setText(getString(R.string.no_scheme_type_available));
                                    mRadioGroupSchemeType.setVisibility(View.GONE);
                                    mLlHalpHart.setVisibility(View.GONE);
                                    mCheckboxPayNow.setVisibility(View.GONE);
                                }

                            } else if (jsonObject.optInt("status") == -1) {
                                mLlSchemeType.setVisibility(View.GONE);
                                Toast.makeText(FactNewBseTransactionActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    error = volleyError;
                    try {
                        JSONObject jsonObject = new JSONObject(error.getMessage());
                        Toast.makeText(FactNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(FactNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    String errorMessage = error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; " + "c_ux" + "=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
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
                    AppApplication appApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> appApplication.showCommonDailog(FactNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(stringRequest);
    }

    /**
     * Fetches the scheme rows for the current scheme type and purchase type, then rebuilds the
     * frequency, dividend and date pickers from the first row. Called from updateAmountAndFreq
     * after each scheme-type change.
     */
    private void getSchemeDetails() {
        String url = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String uid, levelNo;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", levelNo);

            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "investOnline");


            String schemeGroupId = mJsonObjectNfoScheme.optString("schemeGroupId");
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_TARGET_SCHEME + "schemeGroupId=" + schemeGroupId + "&investmentType=" + mSchemeType + "&subType=" + mPurchaseType + "&hasBseCode=true" + "&componentForLoader=" + componentForLoader.toString() + "&investorUid=" + uid + "&selectedUser=" + selectedUser.toString();
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        insertApiData(finalUrl, "GET REQUEST IN BODY OF URL", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_TARGET_SCHEME);
                        List<String> mFrequency1 = new ArrayList<>();
                        mSIPDateArray = new JSONArray();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("status") == 0) {
                                JSONObject result = jsonObject.optJSONObject("result");
                                JSONArray data = result.optJSONArray("data");

                                // The first row's scheme id and name replace those from the
                                // Intent, so a growth order sends this id as "schid".
                                JSONObject jsonObject1 = data.getJSONObject(0);
                                mSchemeId = Utils.getSchemeIdFromAll(jsonObject1);
                                mSchemeName = jsonObject1.optString("name");
                                // Growth: the first row's "frequencies" become title-cased labels
                                // for the SIP frequency picker.
                                if (mSchemeType.equalsIgnoreCase("G")) {
                                    JSONObject firstData = data.getJSONObject(0);
                                    mSIPDateArray = firstData.optJSONArray("daysOfTheMonth");
                                    JSONArray array = firstData.getJSONArray("frequencies");
                                    for (int i = 0; i < array.length(); i++) {
                                        String frequency = array.getString(i).toUpperCase();
                                        String frequencyFull = setUsername(frequency);
                                        mFrequency1.add(frequencyFull);
                                    }
                                    // Order matters. setDate sets mDateAfter8days, which setYear
                                    // (inside setMonth) needs. setMonth and setMonth2 must run
                                    // before setYear2 so that the final mSeletedDate and
                                    // mSeletedEndDate hold all three parts.
                                    setDate();
                                    setMonth();
                                    setMonth2();
                                    setYear2();
                                    setFrequently(mFrequency1);
                                } else {
                                    JSONObject firstData = data.getJSONObject(0);
                                    mSIPDateArray = firstData.optJSONArray("daysOfTheMonth");
                                    setDate();
                                    setMonth();
                                    setMonth2();
                                    setYear2();
                                    mJsonDividend = new ArrayList<>();
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject jsonObject2 = data.getJSONObject(i);
                                        String frequency = jsonObject2.optString("dividendFrequency");
                                        if (!frequency.equals("") && !frequency.equalsIgnoreCase("null")) {
                                            frequency = frequency.toUpperCase();
                                            String frequencyFull = setUsername(frequency);
                                            mFrequency1.add(frequencyFull);
                                            mJsonDividend.add(jsonObject2);
                                        }
                                    }
                                    setDividentFequency(mFrequency1);
                                }
                                mTvErrorMessage.setVisibility(View.GONE);
                            } else {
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
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    error = volleyError;
                    try {
                        JSONObject jsonObject = new JSONObject(error.getMessage());
                        Toast.makeText(FactNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(FactNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    String errorMessage = error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; " + "c_ux" + "=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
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
                    AppApplication appApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> appApplication.showCommonDailog(FactNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(stringRequest);
    }

    /**
     * Title-cases each run of letters and keeps other characters as they are: "MONTHLY" becomes
     * "Monthly" and "HALF YEARLY" becomes "Half Yearly". StringBuffer is used because
     * Matcher.appendReplacement takes one.
     */
    public String setUsername(String name) {
        StringBuffer resultName = new StringBuffer();
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(name);

        while (matcher.find()) {
            matcher.appendReplacement(resultName, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        matcher.appendTail(resultName);
        return resultName.toString();
    }

    /**
     * Fetches the ARNs for the session while a blocking progress dialog shows. A dropdown is built
     * only when more than one comes back; with exactly one, the order uses it directly.
     */
    private void getArnList() {
        String url = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String uid, levelNo;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", levelNo);

            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "investOnline");
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_ARN_LIST_NSE + "exchange=2&investorUid=" + uid + "&selectedUser=" + selectedUser.toString();
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        String finalUrl = url;
        final ProgressDialog mBar = ProgressDialog.show(FactNewBseTransactionActivity.this, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mBar.dismiss();
                        insertApiData(finalUrl, "GET REQUEST IN BODY OF URL", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_ARN_LIST_NSE);
                        // The list is replaced on each response, so placePurchageOrder's size
                        // checks see only the latest result.
                        mJsonARNList = new ArrayList<>();
                        List<String> mArnNumberList = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("status") == 0) {
                                JSONObject result = jsonObject.optJSONObject("result");
                                JSONArray jsonArray = result.optJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    mArnNumberList.add(json.optString("arnNo"));
                                    mJsonARNList.add(json);
                                }
                            } else {
                                if (jsonObject.optInt("status") == -1) {
                                    Toast.makeText(FactNewBseTransactionActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {

                        } finally {
                            // In finally, so the dropdown is still built if the ARNs loaded before
                            // a later parse error.
                            if (mJsonARNList.size() > 1) {
                                setArnList(mArnNumberList);
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mBar.dismiss();
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    error = volleyError;
                    try {
                        JSONObject jsonObject = new JSONObject(error.getMessage());
                        Toast.makeText(FactNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(FactNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; " + "c_ux" + "=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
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
                    AppApplication appApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> appApplication.showCommonDailog(FactNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(stringRequest);
    }

    /**
     * Fills the pay-now picker with a fixed list whose positions other code relies on: 0 Mandate,
     * 1 Net Banking, 2 NEFT/RTGS, 3 UPI. A click stores the label and its position.
     */
    private void setPaymentOption() {
        try {
            final List<String> paymentOption = new ArrayList<>();
            paymentOption.add("Mandate");
            paymentOption.add("Net Banking");
            paymentOption.add("NEFT/RTGS");
            paymentOption.add("UPI");
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, paymentOption);
            mspPayNowOptions.setAdapter(adapter);
            mspPayNowOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    mPayNowOption = (String) adapterView.getItemAtPosition(i);
                    for (int j = 0; j < paymentOption.size(); j++) {
                        if (paymentOption.get(j).equals(mPayNowOption)) {
                            mPosPayNow = j;
                            break;
                        }
                    }

                    // Mandate shows the mandate list; the other three show the bank list. Both
                    // stay hidden unless "payNow" is the chosen payment option.
                    if (mPosPayNow == 0) {
                        if(mPaymentOption.equalsIgnoreCase("payNow")){
                            mLinerMandateList.setVisibility(View.VISIBLE);
                            mLinerBankList.setVisibility(View.GONE);
                        }else{
                            mLinerMandateList.setVisibility(View.GONE);
                            mLinerBankList.setVisibility(View.GONE);
                        }
                    }else{
                        if(mPaymentOption.equalsIgnoreCase("payNow")){
                            mLinerBankList.setVisibility(View.VISIBLE);
                            mLinerMandateList.setVisibility(View.GONE);
                        }else{
                            mLinerBankList.setVisibility(View.GONE);
                            mLinerMandateList.setVisibility(View.GONE);
                        }
                    }

                    // NEFT/RTGS and UPI reuse the one etUPI field with a different hint. It is
                    // cleared on each pick, so text typed for one mode is not sent for the other.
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
     * Puts "Select ARN" at index 0 of the given list, shifting real ARNs to 1..n;
     * placePurchageOrder undoes this with mPosArn - 1.
     */
    private void setArnList(final List<String> mArnNumberList) {
        try {
            mArnNumberList.add(0, "Select ARN");
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, mArnNumberList);
            mSpArn.setAdapter(adapter);
            mSpArn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String name = (String) adapterView.getItemAtPosition(i);
                    for (int j = 0; j < mArnNumberList.size(); j++) {
                        if (mArnNumberList.get(j).equals(name)) {
                            mPosArn = j;
                            break;
                        }
                    }
                }
            });
            // The ARN row shows only for broker logins with more than one ARN.
            if (mSession.getLoginType().equals("broker")) {
                if (mJsonARNList.size() > 1) {
                    mLlArn.setVisibility(View.VISIBLE);
                } else {
                    mLlArn.setVisibility(View.GONE);
                }
            } else {
                mLlArn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts "New Folio" at index 0 of the given list. Picking it on a demat profile shows the
     * physical/demat choice.
     */
    private void setFolioList(final List<String> mFolioNumberList) {
        mFolioNumberList.add(0, "New Folio");
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, mFolioNumberList);
            mSpFolio.setAdapter(adapter);
            mSpFolio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String name = (String) adapterView.getItemAtPosition(i);
                    for (int j = 0; j < mFolioNumberList.size(); j++) {
                        if (mFolioNumberList.get(j).equals(name)) {
                            // Positions are found by matching text, so if two folio numbers are
                            // equal the first one's index is kept.
                            mPosFolio = j;
                            break;
                        }
                    }

                    if (mPosFolio == 0 && mJSONObjectBseProfile.optString("isDematAccount").equalsIgnoreCase("y")) {
                        llTransactionMode.setVisibility(View.VISIBLE);
                    } else {
                        llTransactionMode.setVisibility(View.GONE);
                    }
                }
            });

            // When at least one real folio exists, the first one is shown and picked.
            if (mFolioNumberList.size() >= 2) {
                mSpFolio.setText(mFolioNumberList.get(1), false);
                mPosFolio = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the text strictly matches dd-MM-yyyy and is not later than now.
     * Non-lenient parsing rejects a day such as 32 instead of rolling it into the next month, and
     * a parse error returns false.
     */
    public boolean validateDateFormat(String dateToValidate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        boolean isValid = false;
        simpleDateFormat.setLenient(false);
        try {

            Date javaDate = simpleDateFormat.parse(dateToValidate);
            Date cuurentDate = new Date();
            if (cuurentDate.getTime() >= javaDate.getTime()) {
                isValid = true;
            }

        } catch (ParseException e) {

        }

        return isValid;
    }

    /**
     * Fills the dividend-frequency picker. The picked label's index becomes mPosFreq, which
     * placePurchageOrder uses to take the scheme id from mJsonDividend.
     */
    private void setDividentFequency(List<String> mDividendFequency) {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, mDividendFequency);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpDividendFrequency.setAdapter(adapter);
            mSpDividendFrequency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String name = (String) adapterView.getItemAtPosition(i);
                    for (int j = 0; j < mDividendFequency.size(); j++) {
                        if (mDividendFequency.get(j).equals(name)) {
                            mPosFreq = j;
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
     * Builds the SIP start-day list and picks a default. It uses the day of today plus 8 if that
     * day is allowed, otherwise the first allowed day at or after it, otherwise the first allowed
     * day.
     */
    private void setDate() {
        try {
            List<String> mDate = new ArrayList<>();
            if (mSIPDateArray != null && mSIPDateArray.length() > 0) {
                for (int i = 0; i < mSIPDateArray.length(); i++) {
                    // Server days may come unpadded, so each is parsed and padded: 5 becomes "05",
                    // matching the padded day taken from mDateAfter8days.
                    mDate.add(String.format("%02d", Integer.parseInt(mSIPDateArray.getString(i))));
                }
            } else {
                // If the server gave no days, this offers every day of the current month, "01" to
                // its last.
                int lastDayOfTheMonth = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int i = 1; i <= lastDayOfTheMonth; i++) {
                    mDate.add(String.format("%02d", Integer.parseInt(i + "")));
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, mDate);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpDate.setAdapter(adapter);
            mCalendar = Calendar.getInstance();
            mCalendar.add(Calendar.DATE, 8);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            mDateAfter8days = sdf.format(mCalendar.getTime());
            String[] splitted = mDateAfter8days.split("-");
            int pos = 0;
            if (mDate.contains(splitted[2])) {
                pos = adapter.getPosition(splitted[2]);
                mSpDate.setText(mSpDate.getAdapter().getItem(pos).toString(), false);
            } else {
                // Trace with allowed days 01, 10 and 20 and a target day of 15: 01 and 10 are
                // smaller, so pos stays 0, then 20 qualifies and is picked. With a target of 25,
                // nothing qualifies and "01" remains.
                for (int i = 0; i < mDate.size(); i++) {
                    int s = Integer.parseInt(splitted[2]);
                    if (Integer.parseInt(mDate.get(i)) >= s) {
                        pos = i;
                        mSpDate.setText(mDate.get(i), false);

                        break;
                    } else {
                        pos = 0;
                        mSpDate.setText(mDate.get(0), false);
                    }
                }

            }

            // The end day always equals the start day and cannot be edited; only the end month and
            // year are picked.
            mSpDate2.setText(mDate.get(pos));
            mSpDate2.setEnabled(false);
            mSpDate2.setClickable(false);
            mStartDate = mDate.get(pos);
            mEndDate = mDate.get(pos);

            // Picking a start day also moves the end day and rebuilds mSeletedDate from the
            // current year and month.
            mSpDate.setOnItemClickListener((adapterView, view, i, l) -> {
                mStartDate = (String) adapterView.getItemAtPosition(i);
                mEndDate = (String) adapterView.getItemAtPosition(i);
                mSpDate2.setText(mStartDate);
                mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
            });
            mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers three start months: the month of today plus 8 days and the next two. It also collects
     * their distinct years for setYear, e.g. November, December and January give two years.
     */
    private void setMonth() {
        try {
            mYearList = new ArrayList<>();
            mMonthListNumber = new ArrayList<>();
            List<String> mDate = new ArrayList<>();
            List<String> month = new ArrayList<>();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 8);
            String mDateAfter8days1 = sdf.format(c.getTime());
            mDate.add(mDateAfter8days1);
            c.add(Calendar.MONTH, 1);
            mDateAfter8days1 = sdf.format(c.getTime());
            mDate.add(mDateAfter8days1);
            c.add(Calendar.MONTH, 1);
            mDateAfter8days1 = sdf.format(c.getTime());
            mDate.add(mDateAfter8days1);

            for (int i = 0; i < mDate.size(); i++) {
                String[] splitted = mDate.get(i).split("-");
                mMonthListNumber.add(splitted[1]);
                // The dropdown shows short month names from formatMonth, so mStartMonth, and with
                // it mSeletedDate, holds a name rather than a number.
                month.add(formatMonth(splitted[1]));
                if (!mYearList.contains(Integer.parseInt(splitted[0]) + "")) {
                    mYearList.add(Integer.parseInt(splitted[0]) + "");
                }
            }
            // Runs before mStartMonth is reset below, so the mSeletedDate it builds is rebuilt
            // again at the end of this method.
            setYear();

            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.list_item, month);
            adapter2.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpMonth.setAdapter(adapter2);
            mSpMonth.setText(mSpMonth.getAdapter().getItem(0).toString(), false);
            mStartMonth = mSpMonth.getAdapter().getItem(0).toString();
            mSpMonth.setOnItemClickListener((adapterView, view, i, l) -> {
                mStartMonth = (String) adapterView.getItemAtPosition(i);
                mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
            });
            mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers all twelve months for the SIP end date. The default is the month of today plus one
     * year and 8 days.
     */
    private void setMonth2() {
        try {
            NumberFormat nf = new DecimalFormat("00");
            List<String> month = new ArrayList<>();
            mMonthListNumber2 = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                String str = nf.format(i);
                mMonthListNumber2.add(str);
                month.add(formatMonth(str));
            }
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.list_item, month);
            mSpMonth2.setAdapter(adapter2);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, 1);
            c.add(Calendar.DATE, 8);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MMM-dd");
            String mDateAfter8days1 = sdf1.format(c.getTime());
            String[] splitted = mDateAfter8days1.split("-");
            // Both this lookup text and the list labels come from the "MMM" pattern in the default
            // locale, so the default month is found in the list.
            int pos = adapter2.getPosition(splitted[1]);
            mSpMonth2.setText(mSpMonth2.getAdapter().getItem(pos).toString(), false);
            mEndMoth = mSpMonth2.getAdapter().getItem(pos).toString();
            mSpMonth2.setOnItemClickListener((adapterView, view, i, l) -> {
                mEndMoth = (String) adapterView.getItemAtPosition(i);
                mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
            });
            mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the start-year picker from mYearList and selects the year of mDateAfter8days, so
     * setDate must have run first. With only one year in the list, the picker is disabled.
     */
    private void setYear() {
        try {
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.list_item, mYearList);
            mSpYear.setAdapter(adapter1);
            String[] splitted = mDateAfter8days.split("-");
            int pos = adapter1.getPosition(splitted[0]);
            mSpYear.setText(mSpYear.getAdapter().getItem(pos).toString(), false);
            mStartYear = mSpYear.getAdapter().getItem(pos).toString();
            if (mYearList.size() == 1) {
                mSpYear.setEnabled(false);
                mSpYear.setClickable(false);
            }
            mSpYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    mStartYear = (String) adapterView.getItemAtPosition(i);
                    mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
                }
            });
            mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers end years from the year of today plus one year, one month and 8 days, up to 2099, and
     * selects the first. Its final rebuild of mSeletedEndDate needs the end month set earlier by
     * setMonth2.
     */
    private void setYear2() {
        try {
            mYearList2 = new ArrayList<>();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, 1);
            c.add(Calendar.MONTH, 1);
            c.add(Calendar.DATE, 8);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            String mDateAfter8days1 = sdf1.format(c.getTime());
            String[] splitted = mDateAfter8days1.split("-");
            int startYear = Integer.parseInt(splitted[0]);
            for (int i = startYear; i <= 2099; i++) {
                mYearList2.add(i + "");
            }
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.list_item, mYearList2);
            mSpYear2.setAdapter(adapter2);
            mSpYear2.setText(mSpYear2.getAdapter().getItem(0).toString(), false);
            mEndYear = mSpYear2.getAdapter().getItem(0).toString();
            mSpYear2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    mEndYear = (String) adapterView.getItemAtPosition(i);
                    mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
                }
            });
            mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
        } catch (Exception e) {
        }
    }

    /**
     * Turns a two-digit month into its short name in the default locale, e.g. "03" becomes "Mar".
     * Text that cannot be parsed gives an empty string.
     */
    public String formatMonth(String month) {
        SimpleDateFormat MM = new SimpleDateFormat("MM");
        SimpleDateFormat MMM = new SimpleDateFormat("MMM");
        String monthFormatted = "";
        try {
            monthFormatted = MMM.format(MM.parse(month));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthFormatted;
    }

    /**
     * Builds a log record tagged "New Purchase Screen" and writes it on the disk executor, so the
     * database insert runs off the main thread.
     */
    private void insertApiData(String api, String method, String response, String time, String screenName) {
        ApiDataModel rawDataModel = new ApiDataModel(api, method, response, "New Purchase Screen", time, screenName);
        AppExecutors.getInstance().diskIO().execute(() -> {
            db.apiDao().insertApiData(rawDataModel);
        });
    }
}
