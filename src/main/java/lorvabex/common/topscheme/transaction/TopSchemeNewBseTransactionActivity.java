package lorvabex.common.topscheme.transaction;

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
 * Implements View.OnClickListener so the back arrow, the buy button and the date label share
 * onClick; every other widget reports through inner listeners created in initializer, setListeners
 * and the dropdown setup methods, which write straight into the fields below.
 */
public class TopSchemeNewBseTransactionActivity extends AppCompatActivity implements View.OnClickListener {
    private Bundle mBundle;
    /**
     * Scheme id and name start from the Intent extras; getSchemeDetails later overwrites both with
     * the first entry of its response, and a growth order sends mSchemeId as schid while the folio
     * request uses whatever value it holds at call time.
     */
    private String mSchemeId = "", mSchemeName = "";
    private RadioGroup rgInvestOption;
    private RadioButton rbLumpSum, rbSip;
    /**
     * Comes from the profileSelected extra; when false, checkValidationForIIn and checkValidation
     * both stop at a select-applicant toast, and placePurchageOrder would send an empty uccNumber.
     */
    private boolean profileSelected = false;
    private String mcardview_top_name_color = "";
    private RequestQueue requestQueue;
    ProgressBar pb_load_folio;
    private TextInputLayout til_folio;
    private TextView mPurchase, mSip, mTvListLavel, mTvNothing, mTvErrorMessage;
    private TextInputEditText mEtAmount, mSpTopScheme;
    private LinearLayout mLlScheme, mLlSchemeType, mLlFrequemcy, mLlHalpHart, mLlArn, mLlDropDownDate, mLlDatePicker,
            mLinerPaymentOption, mLinerMandateList, mLlDividentFreqSip;
    private RelativeLayout rlMandateTitle, mRelFreqAmount;
    /**
     * Taken from the profile's "bseid" key in checkValidationForIIn; it is the query parameter for
     * the bank, mandate and cart requests and is passed on to OrderStatusActivity after an order.
     */
    private String mBseId = "";
    /**
     * mUcc is read from the profile and used by the folio request and the bsePayment body;
     * mPaymentOption is "payNow" or "email" from the payment radio group and stays empty until one
     * is picked.
     */
    private String mUcc = "", mPaymentOption = "", mPaymentMode = "";
    private RadioGroup mRadioGroupSchemeType, mRadioGroupPaymentOption;
    private boolean mIsBuyButtonEnable = false;
    /**
     * mSeletedDate is the SIP start as year, month abbreviation and two-digit day joined by
     * hyphens, rejoined by every start dropdown listener; mSeletedEndDate is joined the same way
     * from the end dropdowns.
     */
    private String mSeletedDate = "", mSeletedEndDate = "", mSelectedMandateId = "";
    /**
     * mPurchaseType is "NRP" or "SIP" and decides the order endpoint, body fields and response
     * routing; mSchemeType is "G", "DR" or "DP" from the scheme-type radios, and any value other
     * than "G" takes the scheme id from the picked dividend entry instead of mSchemeId.
     */
    private String mDateAfter8days = "", mPurchaseType = "NRP", mSchemeType = "G";
    /**
     * Applicant profile parsed from the "dataBse" extra, supplying ucc or uccNumber, bseid and
     * isDematAccount; it can stay null when the Intent carries no extras at all or when that extra
     * is not valid JSON.
     */
    private JSONObject mJSONObjectBseProfile;
    private LinearLayout mLinerBankList;
    private RecycleBankAdapter mBankAdapter;
    private RecycleMandateAdapter mMandateAdapter;
    /**
     * Bank and mandate entries from the latest fetch; mBankList is also re-pushed into the bank
     * adapter when pay now is picked and its size is checked before bsePayment is started.
     */
    private ArrayList<JSONObject> mBankList, mMandateList;
    private List<JSONObject> mJsonFundList;
    private ImageView mIvBack;
    /**
     * Popup start date in yyyy-MM-dd form; it stays empty until a date is chosen, and
     * checkValidation rejects an empty value while the popup is the active start-date input.
     */
    private String mPopUpStartDate = "";
    private TextView mTvPopDate;
    private CheckBox mCheckboxPayNow;
    private AppSession mSession;
    private Calendar mCalendar;
    private AutoCompleteTextView mspPayNowOptions;
    private LinearLayout mllPaynowOptions;
    private TextInputEditText etUPI;
    private LinearLayout mllUpiNeftField;
    /**
     * True while the frequency is daily or weekly, meaning the start date comes from the popup
     * picker instead of the day, month and year dropdowns; checkValidation and placePurchageOrder
     * both branch on it.
     */
    private boolean mHasShowPopDatePicker = false;
    /**
     * Dropdown positions, -1 until a pick. mPosFolio and mPosArn count a leading placeholder
     * entry, so a real item at position i is list entry i-1; mPosPayNow indexes Mandate, Net
     * Banking, NEFT/RTGS and UPI in that order; mPosFreq indexes mJsonDividend.
     */
    int posFund = -1, mPosScheme = -1, mPosFolio = -1, mPosArn = -1, mPosFreq = -1, mPosFreQuency = -1, mPosStartDate = -1,
            mPosPayNow = -1, mPosEndDate = -1, mPosStartMonth = -1, mPosEndMonth = -1, mPosStartYear = -1,
            mPosEndYear = -1;
    private AutoCompleteTextView mSpDate, mSpArn, mSpFolio, mSpDividendFrequency, mSpMonth, mSpYear, mSpDate2,
            mSpMonth2, mSpYear2, mSpFrequency;
    /**
     * Raw dropdown values: days are two-digit strings, months are abbreviations from formatMonth,
     * years have four digits, and mFrequency is the title-cased label from setUsername. mEndDate
     * is only ever set together with mStartDate, so the end day always equals the start day.
     */
    private String mStartDate = "", mEndDate = "", mStartMonth = "", mEndMoth = "", mStartYear = "", mEndYear = "", mFrequency = "";
    /**
     * Label of the chosen pay-now method exactly as listed in setPaymentOption; requests and
     * response routing compare it case-insensitively against those same labels.
     */
    private String mPayNowOption = "";
    private RadioGroup mRadioGroupEndDateOptionsForBse;
    private LinearLayout mLlEndDateOptionsForBSe, mLlInstalmentBox, mLinerEndDate;
    private EditText mEtInstalments;
    /**
     * One of "instalment", "end_date" or "untill_cancel", set by the duration radio group; it
     * decides which end field placePurchageOrder sends and which end checks checkValidation runs.
     */
    private String mEndDateOptionType = "instalment";
    /**
     * mJsonFolioList holds folio objects in the same order as the folio labels that follow "New
     * Folio"; mJsonDividend holds only the scheme-detail entries that carry a dividend frequency,
     * index-aligned with the dividend dropdown.
     */
    private List<JSONObject> mJsonFolioList, mJsonDividend;
    private ArrayList<String> mMonthListNumber, mYearList, mMonthListNumber2, mYearList2;
    /**
     * Result object of the last successful order call; bsePayment sends it back under "order", so
     * it must be set before bsePayment runs, which placePurchageOrder's response handler
     * guarantees.
     */
    private JSONObject mPlaceOderResponseObj;
    /**
     * Scheme object from the "dataNfoScheme" extra; its schemeGroupId keys both the
     * investment-type and the scheme-detail requests.
     */
    private JSONObject mJsonObjectNfoScheme;
    /**
     * ARN entries appended by getArnList; its size decides whether the ARN row is shown and
     * whether a single ARN is sent without any pick.
     */
    private List<JSONObject> mJsonARNList;
    /**
     * Allowed days of the month from scheme details; when it is null or empty, setDate offers
     * every day of the current month instead.
     */
    private JSONArray mSIPDateArray;
    private ScrollView mScrollViewMain;
    private ApiDataBase db;
    private LinearLayout llTransactionMode;
    /**
     * Transaction mode, "P" unless the demat radio is picked; it is sent as trxnMode only for a
     * new folio on a profile whose isDematAccount is "y".
     */
    private String mDematType = "P";
    private RadioGroup rgTransactionMode;

    /**
     * Records a request URL, its response, a time string and a description under this screen's
     * fixed label; the insert is queued on the shared disk-IO executor so the database write stays
     * off the main thread that Volley delivers responses on.
     */
    private void insertApiData(String url, String curlUrl, String response, String time, String description) {
        ApiDataModel apiDataModel = new ApiDataModel(url, curlUrl, response, "New Purchase Screen", time, description);
        AppExecutors.getInstance().diskIO().execute(() -> db.apiDao().insertApiData(apiDataModel));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_scheme_new_bse_transaction);
        // initializer has to run first because it binds the views and obtains the session and
        // database that every later step reads.
        initializer();
        // Starts the ARN request early; Volley delivers its reply on the main thread only after
        // onCreate returns, so the rest of the setup here is finished by the time it is handled.
        getArnList();
        setUpInitialUi();
        // When a scheme object is present this reaches setTopScheme, which already starts the
        // investment-type, bank, mandate and folio requests; their replies also arrive after
        // onCreate, when setAdapters has created the adapters they update.
        getDataFromBundle();
        // Turns the scheme, ARN, frequency, folio and date fields into pick-only dropdowns.
        makeDropDownViews();
        // Must come before setListeners, which attaches the purchase-type listener to the
        // rgInvestOption field looked up here.
        setUpInvestmentTypeUi();
        setAdapters();
        setListeners();
        // TYPE_NULL stops the soft keyboard from typing into the pay-now options field, so only a
        // dropdown pick can set mPayNowOption.
        mspPayNowOptions.setInputType(InputType.TYPE_NULL);
    }

    private void initializer() {
        // Created here, before getArnList runs, so its reply can append entries and setTopScheme
        // can read its size.
        mJsonARNList = new ArrayList<>();
        db = ApiDataBase.getInstance(getApplicationContext());
        mSession = AppSession.getInstance(this);
        mJsonDividend = new ArrayList<>();
        llTransactionMode = findViewById(R.id.llTransactionMode);
        rgTransactionMode = findViewById(R.id.rgTransactionMode);
        mLlDropDownDate = findViewById(R.id.llDropDownDate);
        pb_load_folio = findViewById(R.id.pb_load_folio);
        mLlDatePicker = findViewById(R.id.llDatePicker);
        mTvPopDate = findViewById(R.id.tvSetDate);
        rlMandateTitle = findViewById(R.id.rlMandateTitle);
        mLinerMandateList = findViewById(R.id.llMandate);
        mSip = findViewById(R.id.sip_tab);
        mPurchase = findViewById(R.id.purchase_tab);
        mEtAmount = findViewById(R.id.etAmount);
        mTvNothing = findViewById(R.id.tvNothing);
        mScrollViewMain = findViewById(R.id.scrollView);
        mTvListLavel = findViewById(R.id.tvListLavel);
        mRadioGroupSchemeType = findViewById(R.id.radioGroupSchemeType);
        mLlHalpHart = findViewById(R.id.llHalpHart);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mLlScheme = findViewById(R.id.llScheme);
        til_folio = findViewById(R.id.til_folio);
        mLlSchemeType = findViewById(R.id.llSchemeType);
        mLlFrequemcy = findViewById(R.id.llFrequemcy);
        mLlArn = findViewById(R.id.llArn);
        mRelFreqAmount = findViewById(R.id.relFreqAmount);
        mLinerPaymentOption = findViewById(R.id.llPaymentOptions);
        mRadioGroupPaymentOption = findViewById(R.id.radioGroupPaymentOption);
        mLinerBankList = findViewById(R.id.llBankList);
        mLlDividentFreqSip = findViewById(R.id.llDividentFreqSip);
        mspPayNowOptions = findViewById(R.id.spPayNowOptions);
        mSpTopScheme = findViewById(R.id.spTopScheme1);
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
        mCheckboxPayNow = findViewById(R.id.checkbox_pay_now);
        mllPaynowOptions = findViewById(R.id.llPaynowOptions);
        mllUpiNeftField = findViewById(R.id.llUpiNeftField);
        mspPayNowOptions = findViewById(R.id.spPayNowOptions);
        etUPI = findViewById(R.id.etUPI);
        mllPaynowOptions = findViewById(R.id.llPaynowOptions);
        mIvBack = findViewById(R.id.ivBackArrow);
        mLlEndDateOptionsForBSe = findViewById(R.id.llEndDateOptions);
        mLlInstalmentBox = findViewById(R.id.llInstalmentBox);
        mEtInstalments = findViewById(R.id.etInstalments);
        mRadioGroupEndDateOptionsForBse = findViewById(R.id.rgDurationOptions);
        mLinerEndDate = findViewById(R.id.linerEndDate);
        // Each duration choice shows only its own input: the instalment count box, the end month
        // and year row, or neither for until-cancelled.
        mRadioGroupEndDateOptionsForBse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbEndDate:
                        mEndDateOptionType = "end_date";
                        mLlInstalmentBox.setVisibility(View.GONE);
                        mLinerEndDate.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rbInstallment:
                        mEndDateOptionType = "instalment";
                        mLlInstalmentBox.setVisibility(View.VISIBLE);
                        mLinerEndDate.setVisibility(View.GONE);
                        break;
                    case R.id.rbUntillChecked:
                        mEndDateOptionType = "untill_cancel";
                        mLlInstalmentBox.setVisibility(View.GONE);
                        mLinerEndDate.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // Only records the choice; placePurchageOrder reads mDematType when it builds the body.
        rgTransactionMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int irId) {
                switch (irId) {
                    case R.id.radioDemat:
                        mDematType = "D";
                        break;
                    case R.id.radioPhysical:
                        mDematType = "P";
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Makes each field pick-only: the original KeyListener is kept in the view's tag and then
     * cleared, so typing does nothing while a tap still opens the attached list.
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
     * Hides every section that depends on a scheme, a profile or a purchase type; later replies
     * and selections reveal them step by step.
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
        mLinerMandateList.setVisibility(View.GONE);
        mCheckboxPayNow.setVisibility(View.GONE);
    }

    /**
     * Reads the scheme id and name, the profileSelected flag and two JSON strings from the Intent;
     * missing values fall back to empty strings, false and empty JSON objects.
     */
    private void getDataFromBundle() {
        Intent mIntentFromClient = getIntent();
        if (mIntentFromClient != null) {
            mBundle = mIntentFromClient.getExtras();
        } else {
            mBundle = new Bundle();
        }
        if (mBundle != null) {
            if (mIntentFromClient != null && mIntentFromClient.hasExtra("schemeId")) {
                mSchemeId = mIntentFromClient.getStringExtra("schemeId");
            } else {
                mSchemeId = "";
            }
            if (mIntentFromClient != null && mIntentFromClient.hasExtra("SchemeName")) {
                mSchemeName = mIntentFromClient.getStringExtra("SchemeName");
            } else {
                mSchemeName = "";
            }
            if (mBundle.containsKey("profileSelected")) {
                profileSelected = mBundle.getBoolean("profileSelected");
            } else {
                profileSelected = false;
            }
            // A dataBse string that is not valid JSON is only printed, which leaves the profile
            // unset.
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
            // Only a parseable dataNfoScheme leads to setTopScheme; without it the screen stays in
            // the hidden state set by setUpInitialUi.
            if (mBundle.getString("dataNfoScheme") != null) {
                String dataNfoScheme = mBundle.getString("dataNfoScheme");
                try {
                    if (dataNfoScheme != null) {
                        mJsonObjectNfoScheme = new JSONObject(dataNfoScheme);
                        // The assignment above must happen first, because setTopScheme and the
                        // getInvestmentType call inside it read schemeGroupId from this object.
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
     * These lookups happen here instead of in initializer; setListeners attaches the purchase-type
     * listener to rgInvestOption and so depends on this running first.
     */
    private void setUpInvestmentTypeUi() {
        rgInvestOption = findViewById(R.id.radio_btn_investment);
        rbLumpSum = findViewById(R.id.rbLumpSum);
        rbSip = findViewById(R.id.rbSip);
    }

    /**
     * Builds the horizontal bank and mandate lists with empty adapters whose item taps do nothing
     * here; which row is selected lives in each adapter's mHashSelection, read later by
     * checkValidation and the request builders.
     */
    private void setAdapters() {
        RecyclerView mRvBankList = findViewById(R.id.recycle_bank_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvBankList.setLayoutManager(layoutManager);
        mRvBankList.setHasFixedSize(true);
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        RecyclerView mRvItem = findViewById(R.id.recyclerview_mandate_list);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        mRvItem.setLayoutManager(layoutManager2);
        mRvItem.setHasFixedSize(true);
        // The adapters start empty; getBankList and getMandateList replace their contents with
        // updateList once the replies arrive.
        mBankAdapter = new RecycleBankAdapter(TopSchemeNewBseTransactionActivity.this, new ArrayList<>(), width, new RecycleBankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        mMandateAdapter = new RecycleMandateAdapter(TopSchemeNewBseTransactionActivity.this, new ArrayList<>(), width, new RecycleMandateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        mRvItem.setAdapter(mMandateAdapter);
        mRvBankList.setAdapter(mBankAdapter);
    }

    /**
     * Called on every scheme-type pick: shows the amount block, the frequency row only for SIP,
     * the dividend-frequency row only for non-growth types, and either the SIP start and end
     * section with its pay-now box or the one-time payment options, then refetches scheme details
     * for the new type.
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
        // The case-insensitive comparison means "sip" and "SIP" are treated alike.
        if (mPurchaseType.equalsIgnoreCase("sip")) {
            mLlHalpHart.setVisibility(View.VISIBLE);
            mCheckboxPayNow.setVisibility(View.VISIBLE);
            mLinerPaymentOption.setVisibility(View.GONE);
        } else {
            mLlHalpHart.setVisibility(View.GONE);
            mCheckboxPayNow.setVisibility(View.GONE);
            mLinerPaymentOption.setVisibility(View.VISIBLE);
        }
        // getSchemeDetails reads schemeGroupId from this object, so the call is skipped only when
        // it was never assigned.
        if (mJsonObjectNfoScheme != null) {
            getSchemeDetails();
        }
    }

    /**
     * Maps the checked button to its position inside rgInvestOption: position 0 means the one-time
     * "NRP" order and position 1 means "SIP", so reordering the buttons in the layout changes
     * which purchase type each one sets.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (rgInvestOption.indexOfChild(findViewById(checkedId))) {
                case 0:
                    mPurchaseType = "NRP";
                    rbLumpSum.setTextColor(ContextCompat.getColor(TopSchemeNewBseTransactionActivity.this, R.color.colorWhite));
                    rbSip.setTextColor(ContextCompat.getColor(TopSchemeNewBseTransactionActivity.this, R.color.colorGrey_500));
                    // Leaving SIP hides both lists; the bank list comes back when pay now is
                    // chosen in the payment group.
                    mLinerBankList.setVisibility(View.GONE);
                    mLinerMandateList.setVisibility(View.GONE);
                    break;
                case 1:
                    mPurchaseType = "SIP";
                    rbLumpSum.setTextColor(ContextCompat.getColor(TopSchemeNewBseTransactionActivity.this, R.color.colorGrey_500));
                    rbSip.setTextColor(ContextCompat.getColor(TopSchemeNewBseTransactionActivity.this, R.color.colorWhite));
                    // A SIP needs a selected mandate before checkValidation lets it through, so
                    // the mandate list is shown straight away.
                    mLinerMandateList.setVisibility(View.VISIBLE);
                    break;
            }
            // refreshFullView clears the scheme type, so after switching the user has to pick a
            // type again, and that pick refetches scheme details with the new purchase type.
            refreshFullView(false);
        }
    };

    private void setListeners() {
        mIvBack.setOnClickListener(this);
        rgInvestOption.setOnCheckedChangeListener(onCheckedChangeListener);
        findViewById(R.id.btnBuy).setOnClickListener(this);
        findViewById(R.id.tvLavelSelectionDate).setOnClickListener(this);
        // Each pick records the type code and refreshes the dependent sections; clearCheck in
        // refreshFullView also fires this listener with -1, which matches no case and changes
        // nothing.
        mRadioGroupSchemeType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButtonSchemeTypeGrowth:
                        mSchemeType = "G";
                        updateAmountAndFreq();
                        break;
                    case R.id.radioButtonSchemeTypeDividendReinvestment:
                        mSchemeType = "DR";
                        updateAmountAndFreq();
                        break;
                    case R.id.radioButtonSchemeTypeDividendPayout:
                        mSchemeType = "DP";
                        updateAmountAndFreq();
                        break;
                }
            }
        });
        // Pay now reveals the bank list and the method dropdown and rebuilds that dropdown on
        // every pick; email hides all payment detail. The reference field stays hidden until
        // NEFT/RTGS or UPI is chosen.
        mRadioGroupPaymentOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radioButtonPayNow:
                        mPaymentOption = "payNow";
                        mLinerBankList.setVisibility(View.VISIBLE);
                        mllPaynowOptions.setVisibility(View.VISIBLE);
                        mllUpiNeftField.setVisibility(View.GONE);
                        // The bank reply may not have arrived yet; in that case getBankList fills
                        // the adapter itself when it does.
                        if (mBankList != null && mBankList.size() > 0) {
                            mBankAdapter.updateList(mBankList, "bankBSE");
                        }
                        setPaymentOption();
                        break;
                    case R.id.radioButtonEmail:
                        mPaymentOption = "email";
                        mLinerBankList.setVisibility(View.GONE);
                        mllPaynowOptions.setVisibility(View.GONE);
                        mllUpiNeftField.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    /**
     * Prefills the form for the scheme from the extras: resets the dependent sections without a
     * mandate refetch, shows the name and the scheme's lumpsumMinAmount as the starting amount,
     * then starts the investment-type, profile and folio requests.
     */
    private void setTopScheme(JSONObject mJsonObjectTopSCheme) {
        refreshFullView(true);
        mSpTopScheme.setText(mSchemeName);
        mEtAmount.setText(mJsonObjectTopSCheme.optString("lumpsumMinAmount"));
        til_folio.setVisibility(View.VISIBLE);
        // setTopScheme only runs inside onCreate, before any ARN reply can be delivered, so the
        // list is still empty and the row is hidden here; setArnList shows it later when more than
        // one ARN arrives.
        if (mSession.getLoginType().equals("broker") && mJsonARNList.size() > 1) {
            mLlArn.setVisibility(View.VISIBLE);
        } else {
            mLlArn.setVisibility(View.GONE);
        }
        getInvestmentType();
        // Sets mUcc from the profile, so it has to run before the folio request on the next line,
        // which sends mUcc.
        checkValidationForIIn();
        getFolioList(mUcc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackArrow:
                onBackPressed();
                break;
            case R.id.btnBuy:
                checkValidation();
                break;
            case R.id.tvLavelSelectionDate:
                datePicker();
                break;
        }
    }

    /**
     * Opens the popup start-date picker used for daily and weekly SIPs, first showing the date
     * eight days ahead; the chosen date is stored as yyyy-MM-dd for the request and shown as
     * dd-MM-yyyy on screen.
     */
    private void datePicker() {
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.add(Calendar.DAY_OF_MONTH, 8);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                NumberFormat formatter = new DecimalFormat("00");
                // monthOfYear is zero-based, so 1 is added before DecimalFormat("00") pads it;
                // month index 2 and day 7 give "03" and "07".
                String month_date = formatter.format(monthOfYear + 1);
                String day_of_month_date = formatter.format(dayOfMonth);
                mPopUpStartDate = year + "-" + month_date + "-" + day_of_month_date;
                mTvPopDate.setText(day_of_month_date + "-" + month_date + "-" + year);
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar minimumDate = Calendar.getInstance();
        // Dates from today onward can be picked here; checkValidation separately rejects a start
        // earlier than the date eight days ahead.
        datePickerDialog.setMinDate(minimumDate);
        Calendar latestDate = Calendar.getInstance();
        latestDate.set(Calendar.DAY_OF_MONTH, 90);
        datePickerDialog.setMaxDate(latestDate);
        // Saturdays and Sundays cannot be picked
        while (minimumDate.before(latestDate)) {
            int dayOfWeek = minimumDate.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
                datePickerDialog.setDisabledDays(new Calendar[]{minimumDate});
            }
            minimumDate.add(Calendar.DATE, 1);
        }
        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Chooses between the popup picker and the day, month and year dropdowns from mFrequency,
     * compared case-insensitively because the labels were title-cased by setUsername; the flag set
     * here later tells checkValidation and placePurchageOrder where the start date comes from.
     */
    private void setSelectedDate() {
        if ((mFrequency.equalsIgnoreCase("daily") || mFrequency.equalsIgnoreCase("weekly"))) {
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
     * Fills the SIP frequency dropdown; a pick stores the label and the index of its first
     * matching entry, then re-evaluates which start-date input to show.
     */
    private void setFrequently(List<String> frequency_list) {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(TopSchemeNewBseTransactionActivity.this, R.layout.list_item, frequency_list);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpFrequency.setAdapter(adapter);
            mSpFrequency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mFrequency = (String) parent.getItemAtPosition(position);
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
            // Runs once on fill while mFrequency still holds the previous pick or is empty; an
            // empty value matches neither daily nor weekly, so the dropdown dates are shown.
            setSelectedDate();
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads data that depends on the applicant: the ucc (key "ucc" first, then "uccNumber"), the
     * bseid, and then banks, mandates and folios for that profile. Without a selected profile it
     * only shows a toast and leaves mUcc empty for the folio request that setTopScheme makes next.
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
            Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.new_purchase_select_applicant), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the sections that depend on the scheme type and clears the type choice, so
     * checkValidation's first rule blocks buying until a type is picked again. isSchemeUpdated is
     * true only from setTopScheme, which fetches mandates separately; a switch to SIP passes false
     * and refetches mandates for mBseId.
     */
    private void refreshFullView(boolean isSchemeUpdated) {
        mLlHalpHart.setVisibility(View.GONE);
        // The ARN row depends only on the login type and the ARN count, so it survives the reset.
        mLlArn.setVisibility(mSession.getLoginType().equals("broker") && mJsonARNList.size() > 1 ? View.VISIBLE : View.GONE);
        mRelFreqAmount.setVisibility(View.GONE);
        mLinerPaymentOption.setVisibility(View.GONE);
        mLinerBankList.setVisibility(View.GONE);
        mLlDividentFreqSip.setVisibility(View.GONE);
        mCheckboxPayNow.setVisibility(View.GONE);
        mRadioGroupSchemeType.clearCheck();
        if (mPurchaseType.equalsIgnoreCase("sip") && !isSchemeUpdated) {
            getMandateList(mBseId);
        }
    }

    /**
     * Runs the buy-time checks as one else-if chain, so only the first failing rule's toast is
     * shown and nothing is sent. Shared checks come first (profile, scheme type, availability,
     * amount), then one-time payment checks, then SIP frequency, mandate and end checks; a
     * one-time order finally needs a selected bank, and a SIP moves on to date checks and a
     * selected mandate.
     */
    private void checkValidation() {
        if (profileSelected) {
            if (mRadioGroupSchemeType.getCheckedRadioButtonId() == -1) {
                Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.new_purchase_text_select_scheme_type), Toast.LENGTH_SHORT).show();
            } else if (mRadioGroupSchemeType.getCheckedRadioButtonId() != -1 && mTvErrorMessage.getVisibility() == View.VISIBLE) {
                Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.new_purchase_text_select_another_scheme_type), Toast.LENGTH_SHORT).show();
            } else if (mEtAmount.getText().toString().equals("")) {
                Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.error_empty_amount), Toast.LENGTH_SHORT).show();
            } else if (mPurchaseType.equalsIgnoreCase("NRP") && mRadioGroupPaymentOption.getCheckedRadioButtonId() == -1) {
                Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.new_purchase_text_select_payment), Toast.LENGTH_SHORT).show();
            } else if ((mPaymentOption.equalsIgnoreCase("payNow")) && (mPurchaseType.equalsIgnoreCase("NRP")) && mRadioGroupPaymentOption.getCheckedRadioButtonId() == -1) {
                Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.new_purchase_text_select_payment), Toast.LENGTH_SHORT).show();
            } else if ((mPaymentOption.equalsIgnoreCase("payNow")) && (mPurchaseType.equalsIgnoreCase("NRP")) && mPosPayNow == -1) {
                Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.purchase_payment_selection), Toast.LENGTH_SHORT).show();
            } else if ((mPaymentOption.equalsIgnoreCase("payNow")) && (mPurchaseType.equalsIgnoreCase("NRP")) && mPosPayNow == 2 && etUPI.getText().toString().equals("")) {
                Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.purchase_payment_neft_selection), Toast.LENGTH_SHORT).show();
            } else if ((mPaymentOption.equalsIgnoreCase("payNow")) && (mPurchaseType.equalsIgnoreCase("NRP")) && mPosPayNow == 3 && etUPI.getText().toString().equals("")) {
                Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.purchase_payment_upiid_selection), Toast.LENGTH_SHORT).show();
            } else if ((mPaymentOption.equalsIgnoreCase("payNow")) && (mPurchaseType.equalsIgnoreCase("NRP")) && mPosPayNow == 0 && mMandateAdapter.mType.equalsIgnoreCase("NoMandate")) {
                Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.new_purchase_text_no_mandate), Toast.LENGTH_SHORT).show();
                // Only a growth scheme fills the SIP frequency list (getSchemeDetails), so only its SIP needs a pick.
            } else if ((mPurchaseType.equalsIgnoreCase("SIP")) && mSchemeType.equalsIgnoreCase("G") && mFrequency.equals("")) {
                Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.text_select_frequency), Toast.LENGTH_SHORT).show();
            } else if ((mPurchaseType.equalsIgnoreCase("SIP")) && (mMandateAdapter.mType.equalsIgnoreCase("NoMandate"))) {
                // A SIP needs at least one mandate on file; "NoMandate" mode means the fetch
                // returned an empty list.
                Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.new_purchase_text_no_mandate), Toast.LENGTH_SHORT).show();
            } else if ((mPurchaseType.equalsIgnoreCase("SIP")) && (mEndDateOptionType.equalsIgnoreCase("end_date")) && mEndMoth.equals("")) {
                // setMonth2 and setYear2 give the end month and year defaults, so these two checks
                // only fire if scheme details have not loaded yet.
                Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.text_select_end_month), Toast.LENGTH_SHORT).show();
            } else if ((mPurchaseType.equalsIgnoreCase("SIP")) && (mEndDateOptionType.equalsIgnoreCase("end_date")) && mEndYear.equals("")) {
                Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.text_select_end_year), Toast.LENGTH_SHORT).show();
            } else if (mPurchaseType.equalsIgnoreCase("NRP")) {
                Utils.hideKeyBoardFromAnyWhere(TopSchemeNewBseTransactionActivity.this);
                if (mBankAdapter.mHashSelection.containsValue(true)) {
                    placePurchageOrder(false);
                } else {
                    Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.error_empty_bank), Toast.LENGTH_SHORT).show();
                }

            } else {
                // Both start at the current instant; if the start string fails to parse as
                // yyyy-MM-dd, d2 keeps that instant while d1 already holds the date eight days
                // ahead, so the eight-day message is shown.
                Date d1 = new Date(), d2 = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                long daysDifference = 0;
                try {
                    if (mHasShowPopDatePicker) {
                        // For daily and weekly frequencies the popup date replaces the start
                        // string built from the dropdowns.
                        mSeletedDate = UtilityKotlin.covertDateStringMMM(mPopUpStartDate);
                    }
                    Calendar mCalendar = Calendar.getInstance();
                    mCalendar.add(Calendar.DAY_OF_MONTH, 8);
                    // Formatting and parsing back drops the time of day, so d1 is midnight eight
                    // days from today and a start on exactly that day passes the check below.
                    mDateAfter8days = format.format(mCalendar.getTime());
                    d1 = format.parse(mDateAfter8days);
                    String mSeletedDate1 = UtilityKotlin.covertDateString(mSeletedDate);
                    String mSeletedEndDate1 = "";
                    // The end date only matters in end-date mode; in the other modes the day gap
                    // stays 0 and its check below never applies.
                    if (mEndDateOptionType.equalsIgnoreCase("end_date") && !TextUtils.isEmpty(mSeletedEndDate)) {
                        mSeletedEndDate1 = UtilityKotlin.covertDateString(mSeletedEndDate);
                    } else {
                        mSeletedEndDate1 = "";
                    }
                    d2 = format.parse(mSeletedDate1);
                    long diff = 0;
                    if (mEndDateOptionType.equalsIgnoreCase("end_date") && !mSeletedEndDate.equals("")) {
                        diff = format.parse(mSeletedEndDate1).getTime() - d2.getTime();
                        // Whole days between start and end: the millisecond gap divided by
                        // 86,400,000 and truncated; a start and end on the same day one year apart
                        // give 365, or 366 across a leap day.
                        daysDifference = diff / (24 * 60 * 60 * 1000);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Checked first so a missing popup date is reported before any date comparison.
                if (mHasShowPopDatePicker && mPopUpStartDate.equals("")) {
                    Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.sip_start_date), Toast.LENGTH_SHORT).show();
                } else if (d1.getTime() > d2.getTime()) {
                    Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.sip_date_will_be_8_days_ahead), Toast.LENGTH_SHORT).show();
                } else if (mEndDateOptionType.equalsIgnoreCase("instalment") && mEtInstalments.getText().toString().equals("")) {
                    Toast.makeText(TopSchemeNewBseTransactionActivity.this, R.string.Please_enter_instalment, Toast.LENGTH_SHORT).show();
                } else if ((mEndDateOptionType.equalsIgnoreCase("end_date")) && (daysDifference < 363)) {
                    Toast.makeText(TopSchemeNewBseTransactionActivity.this, R.string.sip_end_date_will_be_1_year, Toast.LENGTH_SHORT).show();
                } else if (mMandateAdapter.mHashSelection.containsValue(true)) {
                    Utils.hideKeyBoardFromAnyWhere(TopSchemeNewBseTransactionActivity.this);
                    placePurchageOrder(false);
                } else {
                    Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.purchase_mandate_selection), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(TopSchemeNewBseTransactionActivity.this, getString(R.string.new_purchase_select_applicant), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shown when the server reports that the order already exists; only the btDone button triggers
     * a resend of the same order with ignoreDuplicate set.
     */
    private void orderExistsDailog() {
        CustomDialog customDialog = new CustomDialog(v -> {
            switch (v.getId()) {
                case R.id.btDone:
                    placePurchageOrder(true);
                    break;
            }
        });
        customDialog.showDialog(TopSchemeNewBseTransactionActivity.this, getString(R.string.alert_dialog_order_exist_header_txt), getString(R.string.alert_dialog_order_exist_message_txt), getString(R.string.alert_dialog__order_exist_button1), getString(R.string.alert_dialog__order_exist_button2), true, true);
    }

    /**
     * Builds the order body from the form fields, posts it to the one-time or SIP endpoint and
     * routes the reply: a failed order and most successes open OrderStatusActivity, a SIP with the
     * pay-now box forwards a payment URL, and a one-time pay-now order not paid by mandate goes on
     * to bsePayment with the progress dialog still up. ignoreDuplicate is true only for the resend
     * from orderExistsDailog.
     */
    private void placePurchageOrder(boolean ignoreDuplicate) {
        // Non-cancelable progress dialog shown with a custom layout over a transparent background
        // while the order is in flight.
        final ProgressDialog mBar = ProgressDialog.show(TopSchemeNewBseTransactionActivity.this, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String url;
        // The purchase type chooses the endpoint; everything else in the URL is the session's
        // broker domain and hosting path.
        if (mPurchaseType.equalsIgnoreCase("NRP")) {
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_PURCHAGE_ORDER;
        } else {
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_SIP_ORDER;
        }
        String finalUrl = url;
        JSONObject finalJson = new JSONObject();
        try {
            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "bseNewInvestment");

            JSONObject selectedUser = new JSONObject();
            String uid, level;
            // A logged-in broker places the order for the client held in
            // AppApplication.mJsonObjectClient; any other session uses its own uid and level.
            // Every request builder in this screen repeats this rule.
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                level = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                level = mSession.getLevelNo();
            }
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", level);

            finalJson.put("componentForLoader", componentForLoader);
            finalJson.put("selectedUser", selectedUser);
            finalJson.put("investorUid", uid);
            // trxnMode goes out only for a new folio (position 0) on a profile with isDematAccount
            // "y", the same condition under which setFolioList shows the transaction-mode row.
            if (mPosFolio == 0 && mJSONObjectBseProfile.optString("isDematAccount").equalsIgnoreCase("y")) {
                finalJson.put("trxnMode", mDematType);
            }
            String uccNumber = "";
            if (!profileSelected) {
                uccNumber = "";
            } else {
                // Prefers "uccNumber" here, the reverse of checkValidationForIIn, which prefers
                // "ucc".
                if (mJSONObjectBseProfile.has("uccNumber")) {
                    uccNumber = mJSONObjectBseProfile.optString("uccNumber");
                } else {
                    uccNumber = mJSONObjectBseProfile.optString("ucc");
                }
            }
            finalJson.put("uccNumber", uccNumber);
            finalJson.put("txnType", "FRESH");
            // One-time orders send the scheme type and amount; the SIP branch sends
            // installmentAmount and its schedule instead.
            if (mPurchaseType.equalsIgnoreCase("NRP")) {
                finalJson.put("schemeType", mSchemeType);
                finalJson.put("amount", mEtAmount.getText().toString().trim());
                if (mPaymentOption.equalsIgnoreCase("payNow")) {
                    finalJson.put("paymentMethod", mPaymentOption);
                    if (mPayNowOption.equalsIgnoreCase("Mandate")) {
                        finalJson.put("paymentMode", "mandate");
                        String mandateId = "";
                        // The loop visits every index, so if several mandates were marked the last
                        // one wins; the selection map and mDataList are both looked up by the same
                        // position.
                        if (mMandateAdapter.mHashSelection.containsValue(true)) {
                            for (int i = 0; i < mMandateAdapter.mHashSelection.size(); i++) {
                                if (mMandateAdapter.mHashSelection.get(i)) {
                                    mandateId = mMandateAdapter.mDataList.get(i).optString("id");
                                }
                            }
                        }
                        finalJson.put("mandateId", mandateId);
                    } else if (mPayNowOption.equalsIgnoreCase("Net Banking")) {
                        finalJson.put("paymentMethod", "Net Banking");
                    } else if (mPayNowOption.equalsIgnoreCase("NEFT/RTGS")) {
                        finalJson.put("paymentMethod", "neft/rtgs");
                    } else if (mPayNowOption.equalsIgnoreCase("UPI")) {
                        finalJson.put("paymentMethod", "UPI");
                    }
                    finalJson.put("paymentMethod", mPaymentOption);
                }
            } else {
                // The amount field is sent as the per-instalment amount for a SIP.
                finalJson.put("installmentAmount", mEtAmount.getText().toString().trim());
                String mandateId = "";
                if (mMandateAdapter.mHashSelection.containsValue(true)) {
                    for (int i = 0; i < mMandateAdapter.mHashSelection.size(); i++) {
                        if (mMandateAdapter.mHashSelection.get(i)) {
                            mandateId = mMandateAdapter.mDataList.get(i).optString("id");
                        }
                    }
                }
                finalJson.put("mandateId", mandateId);
                // The start goes through UtilityKotlin.covertDateString, the same conversion
                // checkValidation applied before parsing it as yyyy-MM-dd.
                finalJson.put("startDate", UtilityKotlin.covertDateString(mSeletedDate));
                if (mEndDateOptionType.equalsIgnoreCase("instalment")) {
                    finalJson.put("noOfInstallment", mEtInstalments.getText().toString().trim());
                } else if (mEndDateOptionType.equalsIgnoreCase("untill_cancel")) {
                    // Until cancelled: the end date is pushed out to the year 2099
                    try {
                        // With the popup in use, the end keeps the popup's month and day, so month
                        // 03 and day 07 give 2099-03-07; otherwise the end-month dropdown and the
                        // start day are used, and any failure falls back to 2099-12-31.
                        if (mHasShowPopDatePicker && !mPopUpStartDate.equals("")) {
                            String date[] = mPopUpStartDate.split("-");
                            finalJson.put("endDate", "2099" + "-" + date[1] + "-" + date[2]);
                        } else {
                            finalJson.put("endDate", UtilityKotlin.covertDateString("2099-" + mEndMoth + "-" + mStartDate));
                        }
                    } catch (Exception e) {
                        finalJson.put("endDate", "2099-12-31");
                    }
                } else {
                    // The end string is rebuilt from the end dropdown fields rather than taken
                    // from the listeners, so it has the same year-month-day shape as the one
                    // checkValidation measured.
                    String endYear = mEndYear + "-";
                    String endMoth = mEndMoth + "-";
                    String endDate = mEndDate;
                    mSeletedEndDate = endYear + endMoth + endDate;
                    finalJson.put("endDate", UtilityKotlin.covertDateString(mSeletedEndDate));
                }
                // The pay-now box maps to firstOrderFlag "Y" or "N"; when it is checked, the
                // reply's payment URL is forwarded below.
                if (mCheckboxPayNow.isChecked()) {
                    finalJson.put("firstOrderFlag", "Y");
                } else {
                    finalJson.put("firstOrderFlag", "N");
                }
                // Labels were title-cased for display, so they are uppercased again, e.g.
                // "Monthly" goes out as "MONTHLY".
                finalJson.put("frequencyType", mFrequency.toUpperCase());
            }
            String finalSchemeId = "";
            // Non-growth types take the id of the entry picked in the dividend-frequency dropdown;
            // with no pick mPosFreq is -1, get throws, and the catch below dismisses the dialog
            // and sends nothing.
            if (!mSchemeType.equalsIgnoreCase("G")) {
                finalSchemeId = Utils.getSchemeIdFromAll(mJsonDividend.get(mPosFreq));
            } else {
                finalSchemeId = mSchemeId;
            }
            finalJson.put("schid", finalSchemeId);
            // Folio position 0 is "New Folio", sent as a single space; position i sends the folio
            // at i-1. When nothing was picked and no folios exist, folioNo is left out.
            if (mPosFolio == 0) {
                finalJson.put("folioNo", " ");
            } else {
                if (mJsonFolioList.size() > 0) {
                    finalJson.put("folioNo", mJsonFolioList.get(mPosFolio - 1).optString("folioNo"));
                }
            }
            // Brokers send an ARN: the only one when exactly one exists, otherwise the picked one
            // at mPosArn-1, or an empty value when nothing was picked; other logins always send an
            // empty arnid.
            if (mSession.getLoginType().equals("broker")) {
                if (mJsonARNList.size() == 1) {
                    finalJson.put("arnid", mJsonARNList.get(0).optString("arnid"));
                } else {
                    if (mPosArn <= 0) {
                        finalJson.put("arnid", "");
                    } else {
                        finalJson.put("arnid", mJsonARNList.get(mPosArn - 1).optString("arnid"));
                    }
                }
            } else {
                finalJson.put("arnid", "");
            }
            // Only the resend from orderExistsDailog adds the ignoreDuplicate field.
            if (ignoreDuplicate) {
                finalJson.put("ignoreDuplicate", "N");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mBar != null) {
                mBar.dismiss();
            }
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, finalJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                insertApiData(finalUrl, "GET REQUEST IN BODY OF URL", response.toString(), TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.PLACE_PURCHAGE_ORDER);
                try {
                    AppApplication application = (AppApplication) getApplication();
                    int statusOrder = response.optInt("status");
                    // status 0 means the call itself succeeded; the order can still report
                    // "failed" in result.status, which goes straight to the status screen with the
                    // result object.
                    if (statusOrder == 0) {
                        mPlaceOderResponseObj = response.optJSONObject("result");
                        Bundle mBundle = new Bundle();
                        if (mPlaceOderResponseObj.optString("status").equalsIgnoreCase("failed")) {
                            if (mBar != null) {
                                mBar.dismiss();
                            }
                            mBundle.putString("bseid", mBseId);
                            mBundle.putString("payNowOptionType", mPayNowOption);
                            mBundle.putString("resultObject", mPlaceOderResponseObj.toString());
                            Intent intent = new Intent(TopSchemeNewBseTransactionActivity.this, OrderStatusActivity.class);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        } else {
                            if (mPurchaseType.equalsIgnoreCase("SIP")) {
                                if (mBar != null) {
                                    mBar.dismiss();
                                }
                                if (mCheckboxPayNow.isChecked()) {
                                    String cartPayUrl;
                                    // isCartUrl decides whether cartUrl or paymentUrl is forwarded
                                    // to the status screen under raw_data.
                                    if (mPlaceOderResponseObj.optBoolean("isCartUrl")) {
                                        cartPayUrl = mPlaceOderResponseObj.optString("cartUrl");
                                    } else {
                                        cartPayUrl = mPlaceOderResponseObj.optString("paymentUrl");
                                    }
                                    mBundle.putString("bseid", mBseId);
                                    mBundle.putString("raw_data", cartPayUrl);
                                    mBundle.putBoolean("firstPaymentNowBse", true);
                                    mBundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                    Intent intent = new Intent(TopSchemeNewBseTransactionActivity.this, OrderStatusActivity.class);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);
                                } else {
                                    mBundle.putString("bseid", mBseId);
                                    mBundle.putString("payNowOptionType", mPayNowOption);
                                    mBundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                    Intent intent = new Intent(TopSchemeNewBseTransactionActivity.this, OrderStatusActivity.class);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);
                                }
                            } else {
                                if (mPaymentOption.equalsIgnoreCase("payNow")) {
                                    if (mPayNowOption.equalsIgnoreCase("Mandate")) {
                                        if (mBar != null) {
                                            mBar.dismiss();
                                        }
                                        mBundle.putString("bseid", mBseId);
                                        mBundle.putString("payNowOptionType", mPayNowOption);
                                        mBundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                        Intent intent = new Intent(TopSchemeNewBseTransactionActivity.this, OrderStatusActivity.class);
                                        intent.putExtras(mBundle);
                                        startActivity(intent);
                                    } else {
                                        // Non-mandate pay-now needs a second call that pays
                                        // against the placed order; bsePayment takes over the
                                        // progress dialog and dismisses it when its own reply
                                        // arrives.
                                        if (mBankList.size() > 0) {
                                            bsePayment(mBar);
                                        }
                                    }
                                } else {
                                    if (mBar != null) {
                                        mBar.dismiss();
                                    }
                                    mBundle.putString("bseid", mBseId);
                                    mBundle.putString("payNowOptionType", mPayNowOption);
                                    mBundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                    Intent intent = new Intent(TopSchemeNewBseTransactionActivity.this, OrderStatusActivity.class);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);
                                }
                            }
                        }
                    } else {
                        if (mBar != null) {
                            mBar.dismiss();
                        }
                        String message = response.optString("message");
                        // A duplicate order is recognised by this text inside the message and
                        // offers a resend; any other message goes to a generic failure dialog.
                        if (message.contains("order already exists")) {
                            orderExistsDailog();
                        } else {
                            application.showCommonDailog(TopSchemeNewBseTransactionActivity.this, "Failed", message, "message");
                        }
                    }
                } catch (Exception e) {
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
                // When the server sent a body, it is parsed as JSON and its "error" field is
                // toasted; a body that is not JSON is only printed.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject errorJson = new JSONObject(volleyError.getMessage());
                        Toast.makeText(TopSchemeNewBseTransactionActivity.this, errorJson.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(TopSchemeNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };
        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt may wait up to 50,000 ms, that is 50 seconds, before timing out.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    AppApplication application = (AppApplication) getApplication();
                    runOnUiThread(() -> application.showCommonDailog(TopSchemeNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        // A new request queue is created for each call; the field only keeps the latest one.
        requestQueue = Volley.newRequestQueue(TopSchemeNewBseTransactionActivity.this);
        requestQueue.add(request);
    }

    /**
     * Fetches a cart URL for mBseId from the broker or client cart endpoint, chosen by login type,
     * and opens PaymentActivity with it under request code 500; a non-zero status is ignored
     * without any message.
     */
    private void getBsePaymentUrl() {
        final ProgressDialog mBar = ProgressDialog.show(TopSchemeNewBseTransactionActivity.this, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String url;
        if (mSession.getLoginType().equals("broker")) {
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.OPEN_BSE_CART_URL_BROKER + "bseid=" + mBseId;
        } else {
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.OPEN_BSE_CART_URL_CLIENT + "bseid=" + mBseId;
        }
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mBar.dismiss();
                try {
                    JSONObject mJsonObjectResponse = new JSONObject(response);
                    int statusOrder = mJsonObjectResponse.optInt("status");
                    if (statusOrder == 0) {
                        JSONObject mJsonObjectResult = mJsonObjectResponse.optJSONObject("result");
                        String cartUrl = mJsonObjectResult.optString("cartUrl");
                        Intent intentPayment = new Intent(TopSchemeNewBseTransactionActivity.this, PaymentActivity.class);
                        intentPayment.putExtra("raw_data", cartUrl);
                        intentPayment.putExtra("type", "pay_now");
                        startActivityForResult(intentPayment, 500);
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
                    try {
                        JSONObject errorJson = new JSONObject(volleyError.getMessage());
                        Toast.makeText(TopSchemeNewBseTransactionActivity.this, errorJson.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(TopSchemeNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };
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
                    AppApplication application = (AppApplication) getApplication();
                    runOnUiThread(() -> application.showCommonDailog(TopSchemeNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        requestQueue = Volley.newRequestQueue(TopSchemeNewBseTransactionActivity.this);
        requestQueue.add(request);
    }

    /**
     * Second step of a one-time pay-now order: posts the order result kept in
     * mPlaceOderResponseObj with the payment mode, any typed reference, the ARN and the selected
     * bank, then opens PaymentActivity for net banking or OrderStatusActivity for NEFT/RTGS and
     * UPI. The caller's progress dialog is dismissed when the reply or an error arrives.
     */
    private void bsePayment(ProgressDialog mBar) {
        String url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_BSE_PAYMENT;
        HashMap<String, String> paramsRequestAsHashMap = new HashMap<>();
        // An empty map gives an empty JSON object, which is filled below.
        JSONObject finalJson = new JSONObject(paramsRequestAsHashMap);
        try {
            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "bseNewInvestment");

            JSONObject selectedUser = new JSONObject();
            String uid, level;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                level = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                level = mSession.getLevelNo();
            }
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", level);

            finalJson.put("componentForLoader", componentForLoader);
            finalJson.put("selectedUser", selectedUser);
            finalJson.put("investorUid", uid);

            finalJson.put("order", mPlaceOderResponseObj);
            finalJson.put("uccNumber", mUcc);
            // etUPI holds the NEFT reference or the UPI id, whichever method set its hint in
            // setPaymentOption; Mandate never reaches this method.
            if (mPayNowOption.equalsIgnoreCase("Net Banking")) {
                finalJson.put("paymentMode", "Net Banking");
            } else if (mPayNowOption.equalsIgnoreCase("NEFT/RTGS")) {
                finalJson.put("paymentMode", "rtgs/neft");
                finalJson.put("NEFTReferenceNumber", etUPI.getText().toString());
            } else if (mPayNowOption.equalsIgnoreCase("UPI")) {
                finalJson.put("paymentMode", "UPI");
                finalJson.put("upiReferenceNumber", etUPI.getText().toString());
            }
            if (mSession.getLoginType().equals("broker")) {
                if (mJsonARNList.size() == 1) {
                    finalJson.put("arnid", mJsonARNList.get(0).optString("arnid"));
                } else if (mPosArn <= 0) {
                    finalJson.put("arnid", "");
                } else {
                    finalJson.put("arnid", mJsonARNList.get(mPosArn - 1).optString("arnid"));
                }
            } else {
                finalJson.put("arnid", "");
            }
            // Unlike the mandate loop in placePurchageOrder, this stops at the first selected
            // bank.
            if (mBankAdapter.mHashSelection.containsValue(true)) {
                for (int i = 0; i < mBankAdapter.mHashSelection.size(); i++) {
                    if (mBankAdapter.mHashSelection.get(i)) {
                        JSONObject mJsonObjectBank = mBankAdapter.mDataList.get(i);
                        finalJson.put("accountNumber", mJsonObjectBank.optString("accountNo"));
                        finalJson.put("ifscCode", mJsonObjectBank.optString("neftOrIfscCode"));
                        finalJson.put("bankName", mJsonObjectBank.optString("bankName"));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A failure while building is only printed; the request is still sent with whatever
            // fields were set before it.
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, finalJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                insertApiData(url, "GET REQUEST IN BODY OF URL", response.toString(), TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.PLACE_BSE_PAYMENT);
                mBar.dismiss();
                try {
                    int statusOrder = response.optInt("status");
                    if (statusOrder == 0) {
                        JSONObject mJsonObjectResult = response.optJSONObject("result");
                        Bundle mBundle = new Bundle();
                        if (mPayNowOption.equalsIgnoreCase("Net Banking")) {
                            // Net banking opens the payment page either from cartUrl or, when
                            // isCartUrl is false, from the ResponseString content, with a
                            // different type extra for each.
                            if (mJsonObjectResult.optBoolean("isCartUrl")) {
                                String cartUrl = mJsonObjectResult.optString("cartUrl");
                                Intent intentPayment = new Intent(TopSchemeNewBseTransactionActivity.this, PaymentActivity.class);
                                intentPayment.putExtra("raw_data", cartUrl);
                                intentPayment.putExtra("type", "pay_now");
                                startActivityForResult(intentPayment, 500);
                            } else {
                                String content = mJsonObjectResult.optString("ResponseString");
                                Intent intentPayment = new Intent(TopSchemeNewBseTransactionActivity.this, PaymentActivity.class);
                                intentPayment.putExtra("raw_data", content);
                                intentPayment.putExtra("type", "call_from_cleint");
                                startActivityForResult(intentPayment, 500);
                            }
                        } else if (mPayNowOption.equalsIgnoreCase("NEFT/RTGS")) {
                            mBundle.putString("bseid", mBseId);
                            mBundle.putString("payNowOptionType", mPayNowOption);
                            mBundle.putString("resultObject", mPlaceOderResponseObj.toString());
                            Intent intent = new Intent(TopSchemeNewBseTransactionActivity.this, OrderStatusActivity.class);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        } else if (mPayNowOption.equalsIgnoreCase("UPI")) {
                            mBundle.putString("bseid", mBseId);
                            mBundle.putString("payNowOptionType", mPayNowOption);
                            mBundle.putString("resultObject", mPlaceOderResponseObj.toString());
                            Intent intent = new Intent(TopSchemeNewBseTransactionActivity.this, OrderStatusActivity.class);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        }
                    } else if (response.optInt("status") == -1) {
                        AppApplication application = (AppApplication) getApplication();
                        application.showCommonDailog(TopSchemeNewBseTransactionActivity.this, "Failed", response.optString("message"), "message");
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
                    try {
                        JSONObject errorJson = new JSONObject(volleyError.getMessage());
                        Toast.makeText(TopSchemeNewBseTransactionActivity.this, errorJson.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(TopSchemeNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };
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
                    AppApplication application = (AppApplication) getApplication();
                    runOnUiThread(() -> application.showCommonDailog(TopSchemeNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        requestQueue = Volley.newRequestQueue(TopSchemeNewBseTransactionActivity.this);
        requestQueue.add(request);
    }

    /**
     * Fetches bank accounts for a profile id; the query carries bseid, investor uid and the
     * selectedUser JSON, and the reply's result.data array replaces mBankList and the bank
     * adapter's contents. Parse errors are swallowed, leaving the adapter as it was.
     */
    private void getBankList(String mBseId) {
        String finalUrl = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String uid, level;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                level = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                level = mSession.getLevelNo();
            }
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", level);
            finalUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_BSE_BANKS + "bseid=" + mBseId + "&investorUid=" + uid + "&selectedUser=" + selectedUser.toString();
        } catch (Exception e) {
        }
        String url = finalUrl;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                insertApiData(url, "GET REQUEST IN BODY OF URL", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_BSE_BANKS);
                try {
                    JSONObject mJsonObjectBankList = new JSONObject(response);
                    JSONObject mJsonObjectResult = mJsonObjectBankList.optJSONObject("result");
                    JSONArray mJsonArrayBankList = mJsonObjectResult.optJSONArray("data");
                    mBankList = new ArrayList<>();
                    for (int i = 0; i < mJsonArrayBankList.length(); i++) {
                        JSONObject mJsonObjectBank = mJsonArrayBankList.optJSONObject(i);
                        mBankList.add(mJsonObjectBank);
                    }
                    // The "bankBSE" mode is the same one the pay-now handler uses when it
                    // re-pushes mBankList.
                    mBankAdapter.updateList(mBankList, "bankBSE");
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject errorJson = new JSONObject(volleyError.getMessage());
                        Toast.makeText(TopSchemeNewBseTransactionActivity.this, errorJson.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(TopSchemeNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };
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
                    AppApplication application = (AppApplication) getApplication();
                    runOnUiThread(() -> application.showCommonDailog(TopSchemeNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        requestQueue = Volley.newRequestQueue(TopSchemeNewBseTransactionActivity.this);
        requestQueue.add(request);
    }

    /**
     * Fetches mandates for a profile id, sending as paymentDate the date 40 days from today in
     * yyyy-MM-dd form, and shows the mandate title once a reply parses.
     */
    private void getMandateList(String tempBseId) {
        String finalUrl = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String uid, level;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                level = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                level = mSession.getLevelNo();
            }
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", level);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.add(Calendar.DAY_OF_MONTH, 40);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String mDateAfter40days = format.format(mCalendar.getTime());
            finalUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_MANDATE_LIST + "bseid=" + tempBseId + "&paymentDate=" + mDateAfter40days + "&investorUid=" + uid + "&selectedUser=" + selectedUser.toString();
        } catch (Exception e) {
        }
        String url = finalUrl;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                insertApiData(url, "GET REQUEST IN BODY OF URL", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_MANDATE_LIST);
                try {
                    JSONObject mJsonObjectMandate = new JSONObject(response);
                    JSONObject mJsonObjectResult = mJsonObjectMandate.optJSONObject("result");
                    JSONArray mJsonArrayMandate = mJsonObjectResult.optJSONArray("data");
                    mMandateList = new ArrayList<>();
                    for (int i = 0; i < mJsonArrayMandate.length(); i++) {
                        JSONObject mJsonObjectMandateAdd = mJsonArrayMandate.optJSONObject(i);
                        mMandateList.add(mJsonObjectMandateAdd);
                    }
                    rlMandateTitle.setVisibility(View.VISIBLE);
                    // An empty result becomes a single blank entry with mode "NoMandate";
                    // checkValidation reads that mode through mType and blocks SIP orders and
                    // mandate payments.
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
                    try {
                        JSONObject errorJson = new JSONObject(volleyError.getMessage());
                        Toast.makeText(TopSchemeNewBseTransactionActivity.this, errorJson.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(TopSchemeNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };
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
                    AppApplication application = (AppApplication) getApplication();
                    runOnUiThread(() -> application.showCommonDailog(TopSchemeNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        requestQueue = Volley.newRequestQueue(TopSchemeNewBseTransactionActivity.this);
        requestQueue.add(request);
    }

    /**
     * Fetches existing folios for a ucc and the current mSchemeId; the folio field is disabled
     * with a spinner until the reply arrives.
     */
    private void getFolioList(String ucc) {
        pb_load_folio.setVisibility(View.VISIBLE);
        til_folio.setEnabled(false);
        String finalUrl = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String uid, level;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                level = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                level = mSession.getLevelNo();
            }
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", level);
            // Uses mSchemeId at call time; setTopScheme calls this before scheme details load, so
            // the id still comes from the extras.
            String schid = mSchemeId;
            finalUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_FOLIO_LIST_NSE
                    + "uccNumber=" + ucc + "&schid=" + schid + "&investorUid=" + uid + "&selectedUser=" + selectedUser + "";
            finalUrl = URLDecoder.decode(finalUrl, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        String url = finalUrl;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                insertApiData(url, "GET REQUEST IN BODY OF URL", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_FOLIO_LIST_NSE);
                pb_load_folio.setVisibility(View.GONE);
                til_folio.setEnabled(true);
                // Both lists are rebuilt on every reply, so labels and folio objects stay
                // index-aligned.
                mJsonFolioList = new ArrayList<>();
                List<String> mListFolioNumber = new ArrayList<>();
                try {
                    JSONObject mJsonObjectFolio = new JSONObject(response);
                    int optInt = mJsonObjectFolio.optInt("status");
                    if (optInt == 0) {
                        JSONObject mJsonObjectResult = mJsonObjectFolio.optJSONObject("result");
                        JSONArray mJsonArrayData = mJsonObjectResult.optJSONArray("data");
                        for (int i = 0; i < mJsonArrayData.length(); i++) {
                            JSONObject mJsonObjectFolioAdd = mJsonArrayData.getJSONObject(i);
                            mListFolioNumber.add(mJsonObjectFolioAdd.optString("folioNo"));
                            mJsonFolioList.add(mJsonObjectFolioAdd);
                        }

                    } else if (mJsonObjectFolio.optInt("status") == -1) {
                        Toast.makeText(TopSchemeNewBseTransactionActivity.this, mJsonObjectFolio.optString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                } finally {
                    // The finally block always calls setFolioList, so an error status or
                    // unparseable reply still leaves a dropdown holding just "New Folio".
                    setFolioList(mListFolioNumber);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject errorJson = new JSONObject(volleyError.getMessage());
                        Toast.makeText(TopSchemeNewBseTransactionActivity.this, errorJson.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(TopSchemeNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };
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
                    AppApplication application = (AppApplication) getApplication();
                    runOnUiThread(() -> application.showCommonDailog(TopSchemeNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        Volley.newRequestQueue(TopSchemeNewBseTransactionActivity.this).add(request);
    }

    /**
     * Asks which investment types the scheme group allows for the current purchase type and shows
     * only the matching radios. An empty list shows the no-type message, which checkValidation
     * then treats as unavailable; status -1 hides the whole section and toasts the server message.
     */
    private void getInvestmentType() {
        String finalUrl = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String uid, level;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                level = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                level = mSession.getLevelNo();
            }
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", level);
            String schemeGroupId = mJsonObjectNfoScheme.optString("schemeGroupId");
            finalUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_INVESTMENT_TYPE
                    + "schemeGroupId=" + schemeGroupId + "&subType=" + mPurchaseType + "&hasBseCode=true&investorUid=" + uid + "&selectedUser=" + selectedUser + "";
            finalUrl = URLDecoder.decode(finalUrl, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        String url = finalUrl;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                insertApiData(url, "GET REQUEST IN BODY OF URL", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_INVESTMENT_TYPE);
                try {
                    JSONObject mJsonObjectType = new JSONObject(response);
                    int optInt = mJsonObjectType.optInt("status");
                    if (optInt == 0) {
                        mLlSchemeType.setVisibility(View.VISIBLE);
                        JSONArray mJsonArrayAllowTypeAdd = mJsonObjectType.optJSONObject("result").optJSONObject("data").optJSONArray("allowedInvestmentTypes");
                        RadioButton radioGrowth = (RadioButton) mRadioGroupSchemeType.findViewById(R.id.radioButtonSchemeTypeGrowth);
                        RadioButton radioDivPayout = (RadioButton) mRadioGroupSchemeType.findViewById(R.id.radioButtonSchemeTypeDividendPayout);
                        RadioButton radioDivReInV = (RadioButton) mRadioGroupSchemeType.findViewById(R.id.radioButtonSchemeTypeDividendReinvestment);
                        // All three start hidden, so types missing from the reply stay hidden.
                        radioGrowth.setVisibility(View.GONE);
                        radioDivPayout.setVisibility(View.GONE);
                        radioDivReInV.setVisibility(View.GONE);
                        if (mJsonArrayAllowTypeAdd.length() > 0) {
                            for (int i = 0; i < mJsonArrayAllowTypeAdd.length(); i++) {
                                String status = mJsonArrayAllowTypeAdd.getString(i);
                                if (status.equalsIgnoreCase("G")) {
                                    radioGrowth.setVisibility(View.VISIBLE);
                                }
                                // One "D" entry reveals both dividend options, payout and
                                // reinvestment.
                                if (status.equalsIgnoreCase("D")) {
                                    radioDivPayout.setVisibility(View.VISIBLE);
                                    radioDivReInV.setVisibility(View.VISIBLE);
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
                    } else if (mJsonObjectType.optInt("status") == -1) {
                        mLlSchemeType.setVisibility(View.GONE);
                        Toast.makeText(TopSchemeNewBseTransactionActivity.this, mJsonObjectType.optString("message"), Toast.LENGTH_SHORT).show();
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
                    try {
                        JSONObject errorJson = new JSONObject(volleyError.getMessage());
                        Toast.makeText(TopSchemeNewBseTransactionActivity.this, errorJson.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(TopSchemeNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };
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
                    AppApplication application = (AppApplication) getApplication();
                    runOnUiThread(() -> application.showCommonDailog(TopSchemeNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        Volley.newRequestQueue(TopSchemeNewBseTransactionActivity.this).add(request);
    }


    /**
     * Loads scheme details for the chosen scheme type and purchase type. The first data entry sets
     * mSchemeId and mSchemeName; growth reads allowed days and frequencies from that entry and
     * fills the frequency dropdown, while dividend types read days from the first entry and build
     * the dividend dropdown from every entry that has a dividendFrequency.
     */
    private void getSchemeDetails() {
        String finalUrl = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String uid, level;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                level = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                level = mSession.getLevelNo();
            }
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", level);
            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "investOnline");
            String schemeGroupId = mJsonObjectNfoScheme.optString("schemeGroupId");
            finalUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_TARGET_SCHEME
                    + "schemeGroupId=" + schemeGroupId + "&investmentType=" + mSchemeType + "&subType=" + mPurchaseType + "&hasBseCode=true&componentForLoader=" + componentForLoader.toString() + "&investorUid=" + uid + "&selectedUser=" + selectedUser.toString() + "";
            finalUrl = URLDecoder.decode(finalUrl, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        String url = finalUrl;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                insertApiData(url, "GET REQUEST IN BODY OF URL", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_TARGET_SCHEME);
                List<String> mListSelectionDividend = new ArrayList<>();
                // Reset before parsing, so a failed reply leaves setDate with no allowed days from
                // the previous type.
                mSIPDateArray = new JSONArray();
                try {
                    JSONObject mJsonObjectDetails = new JSONObject(response);
                    int optInt = mJsonObjectDetails.optInt("status");
                    if (optInt == 0) {
                        JSONObject mJsonObjectResult = mJsonObjectDetails.optJSONObject("result");
                        JSONArray arrayData = mJsonObjectResult.optJSONArray("data");
                        JSONObject mJsonObjectChildResult = arrayData.getJSONObject(0);
                        mSchemeId = Utils.getSchemeIdFromAll(mJsonObjectChildResult);
                        mSchemeName = mJsonObjectChildResult.optString("name");
                        if (mSchemeType.equalsIgnoreCase("G")) {
                            JSONObject mJsonObjectGrowth = arrayData.getJSONObject(0);
                            mSIPDateArray = mJsonObjectGrowth.optJSONArray("daysOfTheMonth");
                            JSONArray mJsonFrequencyList = mJsonObjectGrowth.getJSONArray("frequencies");

                            for (int i = 0; i < mJsonFrequencyList.length(); i++) {
                                // Frequencies are uppercased and then title-cased, so "monthly"
                                // and "MONTHLY" both become "Monthly".
                                String mFrequencyName = mJsonFrequencyList.getString(i).toUpperCase();
                                mListSelectionDividend.add(setUsername(mFrequencyName));
                            }
                            // Order matters: setDate sets the day fields and mDateAfter8days,
                            // setMonth then calls setYear and finishes the start string, setMonth2
                            // sets the end month, and setYear2 runs last so its join of end year,
                            // month and day is complete.
                            setDate();
                            setMonth();
                            setMonth2();
                            setYear2();
                            setFrequently(mListSelectionDividend);
                        } else {
                            if (arrayData != null) {
                                JSONObject mJsonObjectDividend = arrayData.getJSONObject(0);
                                mSIPDateArray = mJsonObjectDividend.optJSONArray("daysOfTheMonth");
                                setDate();
                                setMonth();
                                setMonth2();
                                setYear2();
                            }
                            mJsonDividend = new ArrayList<>();
                            for (int i = 0; i < arrayData.length(); i++) {
                                JSONObject child = arrayData.getJSONObject(i);
                                String dividend_frequency = child.optString("dividendFrequency");
                                // Entries with an empty or literal "null" frequency are left out
                                // of both lists, keeping labels and mJsonDividend index-aligned
                                // for mPosFreq.
                                if (!dividend_frequency.equals("") && !dividend_frequency.equalsIgnoreCase("null")) {
                                    String mFrequencyName = dividend_frequency.toUpperCase();
                                    mListSelectionDividend.add(setUsername(mFrequencyName));
                                    mJsonDividend.add(child);
                                }
                            }
                            setDividentFequency(mListSelectionDividend);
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
                    try {
                        JSONObject errorJson = new JSONObject(volleyError.getMessage());
                        Toast.makeText(TopSchemeNewBseTransactionActivity.this, errorJson.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(TopSchemeNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };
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
                    AppApplication application = (AppApplication) getApplication();
                    runOnUiThread(() -> application.showCommonDailog(TopSchemeNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        Volley.newRequestQueue(TopSchemeNewBseTransactionActivity.this).add(request);
    }

    /**
     * Title-cases each run of letters and leaves other characters in place, so "MONTHLY" becomes
     * "Monthly" and "HALF-YEARLY" becomes "Half-Yearly"; appendReplacement copies the text between
     * matches and appendTail adds whatever follows the last one.
     */
    public String setUsername(String username) {
        StringBuffer result = new StringBuffer();
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(username);
        while (matcher.find()) {
            matcher.appendReplacement(result, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        return matcher.appendTail(result).toString();

    }

    /**
     * Loads ARNs for the investor with exchange=2 behind a blocking progress dialog; each arnNo
     * becomes a dropdown label in the same order as mJsonARNList. The dropdown is built only when
     * more than one ARN exists; with exactly one, placePurchageOrder and bsePayment send it
     * without a pick.
     */
    private void getArnList() {
        String finalUrl = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String uid, level;
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                level = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                level = mSession.getLevelNo();
            }
            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", level);

            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "investOnline");

            finalUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_ARN_LIST_NSE + "exchange=2" + "&investorUid=" + uid + "&selectedUser=" + selectedUser.toString();
            finalUrl = URLDecoder.decode(finalUrl, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        String url = finalUrl;
        final ProgressDialog mBar = ProgressDialog.show(TopSchemeNewBseTransactionActivity.this, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mBar.dismiss();
                insertApiData(url, "GET REQUEST IN BODY OF URL", response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_ARN_LIST_NSE);
                List<String> mListFolioNumber = new ArrayList<>();
                try {
                    JSONObject mJsonObjectArn = new JSONObject(response);
                    int optInt = mJsonObjectArn.optInt("status");
                    if (optInt == 0) {
                        JSONObject mJsonObjectResult = mJsonObjectArn.optJSONObject("result");
                        JSONArray mJsonArrayData = mJsonObjectResult.optJSONArray("data");
                        for (int i = 0; i < mJsonArrayData.length(); i++) {
                            JSONObject data = mJsonArrayData.getJSONObject(i);
                            mListFolioNumber.add(data.optString("arnNo"));
                            // Entries are appended; the list is created empty in initializer and
                            // this request runs once, from onCreate.
                            mJsonARNList.add(data);
                        }

                    } else if (mJsonObjectArn.optInt("status") == -1) {
                        Toast.makeText(TopSchemeNewBseTransactionActivity.this, mJsonObjectArn.optString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                } finally {
                    // Checked in finally, so a reply that fails partway still builds the dropdown
                    // from whatever entries were added.
                    if (mJsonARNList.size() > 1) {
                        setArnList(mListFolioNumber);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mBar.dismiss();
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject errorJson = new JSONObject(volleyError.getMessage());
                        Toast.makeText(TopSchemeNewBseTransactionActivity.this, errorJson.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(TopSchemeNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };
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
                    AppApplication application = (AppApplication) getApplication();
                    runOnUiThread(() -> application.showCommonDailog(TopSchemeNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        Volley.newRequestQueue(TopSchemeNewBseTransactionActivity.this).add(request);
    }

    /**
     * Fills the pay-now method dropdown with four fixed labels whose positions 0 to 3 are the
     * mPosPayNow values checkValidation tests. Mandate shows the mandate list, any other method
     * the bank list, and NEFT/RTGS or UPI also shows the reference field with a matching hint,
     * cleared on each pick so a reference typed for one method is not carried to the other.
     */
    private void setPaymentOption() {
        try {
            final List<String> list = new ArrayList<>();
            list.add("Mandate");
            list.add("Net Banking");
            list.add("NEFT/RTGS");
            list.add("UPI");
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(TopSchemeNewBseTransactionActivity.this, R.layout.list_item, list);
            mspPayNowOptions.setAdapter(adapter);
            mspPayNowOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    mPayNowOption = (String) adapterView.getItemAtPosition(position);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals(mPayNowOption)) {
                            mPosPayNow = i;
                            break;
                        }
                    }
                    // The payNow checks repeat the radio state; this dropdown is only visible
                    // while pay now is chosen.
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
     * Puts "Select ARN" first in the passed list itself, so a real ARN at dropdown position i is
     * mJsonARNList entry i-1; the position is found by label, so for repeated labels the first
     * match wins.
     */
    private void setArnList(List<String> fundArnList) {
        try {
            final List<String> list = fundArnList;
            list.add(0, "Select ARN");
            ArrayAdapter<String> telephoneTypeAdapter = new ArrayAdapter<>(TopSchemeNewBseTransactionActivity.this, R.layout.list_item, list);
            mSpArn.setAdapter(telephoneTypeAdapter);
            mSpArn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    String selectionType = (String) adapterView.getItemAtPosition(position);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals(selectionType)) {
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

    /**
     * Inserts "New Folio" at index 0, so existing folio i maps to mJsonFolioList entry i-1; two
     * folios give "New Folio", A, B, and picking B sets mPosFolio to 2 and sends entry 1. Picking
     * New Folio on a profile with isDematAccount "y" reveals the transaction-mode row.
     */
    private void setFolioList(List<String> ListFolio) {
        ListFolio.add(0, "New Folio");
        try {
            final List<String> list = ListFolio;

            ArrayAdapter<String> adapter = new ArrayAdapter<>(TopSchemeNewBseTransactionActivity.this, R.layout.list_item, list);
            mSpFolio.setAdapter(adapter);
            mSpFolio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    String selectionType = (String) adapterView.getItemAtPosition(position);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals(selectionType)) {
                            mPosFolio = i;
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
            // With at least one folio, the first one is preselected without firing the listener,
            // so the transaction-mode row stays hidden until New Folio is picked.
            if (list.size() >= 2) {
                mSpFolio.setText(list.get(1), false);
                mPosFolio = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a strict dd-MM-yyyy string and returns true only when it is now or earlier; a future
     * date, or text that does not parse such as day 31 of February with lenient parsing off,
     * returns false.
     */
    public boolean validateDateFormat(String date) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        format.setLenient(false);
        try {
            Date setDate = format.parse(date);
            long setLongDate = setDate.getTime();
            Date current = new Date();
            long currentDate = current.getTime();
            if (currentDate < setLongDate) {
            } else {
                return true;
            }
        } catch (ParseException e) {
        }
        return false;
    }


    /**
     * Fills the dividend-frequency dropdown; the picked index, found by first matching label,
     * becomes mPosFreq, which placePurchageOrder uses to take the scheme id from mJsonDividend.
     */
    private void setDividentFequency(List<String> frequency_list) {
        try {
            final List<String> list = frequency_list;
            ArrayAdapter<String> adapter = new ArrayAdapter<>(TopSchemeNewBseTransactionActivity.this,
                    R.layout.list_item, frequency_list);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpDividendFrequency.setAdapter(adapter);
            mSpDividendFrequency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    String fundFequency = (String) adapterView.getItemAtPosition(position);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals(fundFequency)) {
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
     * Builds the SIP day dropdown from mSIPDateArray, padding each value to two digits so "5"
     * becomes "05", or from every day of the current month when none are given, and preselects a
     * day based on the date eight days ahead. The end-day field mirrors the start and is disabled,
     * so start and end always share a day.
     */
    private void setDate() {
        try {
            ArrayList<String> dateList = new ArrayList<>();
            if (mSIPDateArray != null && mSIPDateArray.length() > 0) {
                for (int i = 0; i < mSIPDateArray.length(); i++) {
                    int value = Integer.parseInt(mSIPDateArray.getString(i));
                    String dateBuldConstruction = String.format("%02d", value);
                    dateList.add(dateBuldConstruction);
                }
            } else {
                Calendar calendar = Calendar.getInstance();
                // getActualMaximum gives 28 to 31 depending on the current month.
                int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int i = 1; i <= days; i++) {
                    String indexValue = i + "";
                    int value = Integer.parseInt(indexValue);
                    String dateBuldConstruction = String.format("%02d", value);
                    dateList.add(dateBuldConstruction);
                }
            }
            final ArrayAdapter<String> adapater = new ArrayAdapter<>(TopSchemeNewBseTransactionActivity.this, R.layout.list_item, dateList);
            adapater.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpDate.setAdapter(adapater);
            mCalendar = Calendar.getInstance();
            mCalendar.add(Calendar.DAY_OF_MONTH, 8);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // Also stored in the field, where setYear reads its year part later.
            mDateAfter8days = format.format(mCalendar.getTime());
            int index = 0;
            String splitDate[] = mDateAfter8days.split("-");
            // Pick the first allowed day on or after the date eight days ahead
            if (!dateList.contains(splitDate[2])) {
                for (int i = 0; i < dateList.size(); i++) {
                    int selectDate = Integer.parseInt(splitDate[2]);
                    int compareDate = Integer.parseInt(dateList.get(i));
                    if (compareDate >= selectDate) {
                        mSpDate.setText(dateList.get(i), false);
                        index = i;
                        break;
                    } else {
                        mSpDate.setText(dateList.get(0), false);
                    }
                }
            } else {
                // An exact match is looked up in the adapter; target 10 in that same list gives
                // index 1.
                index = adapater.getPosition(splitDate[2]);
                mSpDate.setText(mSpDate.getAdapter().getItem(index).toString(), false);
            }
            mSpDate2.setText(dateList.get(index));
            mSpDate2.setEnabled(false);
            mSpDate2.setClickable(false);
            mStartDate = dateList.get(index);
            mEndDate = dateList.get(index);
            // Picking a day moves start and end together and rejoins the start string.
            mSpDate.setOnItemClickListener((adapterView, view, position, id) -> {
                String date = (String) adapterView.getItemAtPosition(position);
                mStartDate = date;
                mEndDate = date;
                mSpDate2.setText(date);
                mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
            });
            // Joined with whatever year and month are set so far; setMonth and setYear rejoin it
            // once they run.
            mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Offers three start months: that of the date eight days ahead and the two after it, shown as
     * abbreviations, with their numbers kept in mMonthListNumber and their distinct years in
     * mYearList. If that date falls in late November, the months are November, December and
     * January and the year list has two entries.
     */
    private void setMonth() {
        try {
            mYearList = new ArrayList<>();
            mMonthListNumber = new ArrayList<>();
            List<String> monthList = new ArrayList<>();
            List<String> monthListAs = new ArrayList<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, 8);
            String aaa6 = format.format(calendar.getTime());
            monthList.add(aaa6);
            calendar.add(Calendar.MONTH, 1);
            String aaa = format.format(calendar.getTime());
            monthList.add(aaa);
            calendar.add(Calendar.MONTH, 1);
            String aaa2 = format.format(calendar.getTime());
            monthList.add(aaa2);

            for (int i = 0; i < monthList.size(); i++) {
                String splitDate[] = monthList.get(i).split("-");
                mMonthListNumber.add(splitDate[1]);
                String actualMonth = formatMonth(splitDate[1]);
                monthListAs.add(actualMonth);
                int mIntYear = Integer.parseInt(splitDate[0]);
                if (!mYearList.contains(mIntYear + "")) {
                    mYearList.add(mIntYear + "");
                }
            }
            // setYear runs before mStartMonth is set below, so the start string it joins is
            // completed by the final join in this method.
            setYear();
            ArrayAdapter<String> adapter = new ArrayAdapter<>(TopSchemeNewBseTransactionActivity.this, R.layout.list_item, monthListAs);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpMonth.setAdapter(adapter);
            mSpMonth.setText(mSpMonth.getAdapter().getItem(0).toString(), false);
            // The default is the first month, and mStartMonth holds its abbreviation, not its
            // number.
            mStartMonth = mSpMonth.getAdapter().getItem(0).toString();
            mSpMonth.setOnItemClickListener((adapterView, view, position, id) -> {
                mStartMonth = (String) adapterView.getItemAtPosition(position);
                mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
            });
            mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers all twelve months for the SIP end and preselects the month of the date one year and
     * eight days ahead, found by matching its "MMM" text against the list; both come from "MMM"
     * formatting in the default locale, so they match.
     */
    private void setMonth2() {
        try {
            DecimalFormat formatter = new DecimalFormat("00");
            ArrayList<String> monthListAs = new ArrayList<>();
            mMonthListNumber2 = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                String actualMonth = formatter.format(i);
                mMonthListNumber2.add(actualMonth);
                monthListAs.add(formatMonth(actualMonth));
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(TopSchemeNewBseTransactionActivity.this, R.layout.list_item, monthListAs);
            mSpMonth2.setAdapter(adapter);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 1);
            calendar.add(Calendar.DAY_OF_MONTH, 8);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MMM-dd");
            String aaa6 = format.format(calendar.getTime());
            String splitDate[] = aaa6.split("-");
            int indexType = adapter.getPosition(splitDate[1]);
            mSpMonth2.setText(mSpMonth2.getAdapter().getItem(indexType).toString(), false);
            mEndMoth = mSpMonth2.getAdapter().getItem(indexType).toString();
            mSpMonth2.setOnItemClickListener((adapterView, view, position, id) -> {
                mEndMoth = (String) adapterView.getItemAtPosition(position);
                mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
            });
            // mEndYear can still be empty on the first load; setYear2 runs next and rejoins the
            // end string.
            mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the distinct years from setMonth and preselects the year of mDateAfter8days, which
     * setDate computed earlier; the dropdown is locked when only one year is possible.
     */
    private void setYear() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(TopSchemeNewBseTransactionActivity.this, R.layout.list_item, mYearList);
            mSpYear.setAdapter(adapter);
            String splitDate[] = mDateAfter8days.split("-");
            int indexType = adapter.getPosition(splitDate[0]);
            mSpYear.setText(mSpYear.getAdapter().getItem(indexType).toString(), false);
            mStartYear = mSpYear.getAdapter().getItem(indexType).toString();
            if (mYearList.size() == 1) {
                mSpYear.setEnabled(false);
                mSpYear.setClickable(false);
            }
            mSpYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    mStartYear = (String) adapterView.getItemAtPosition(position);
                    mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
                }
            });
            mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists end years from the year of the date one year, one month and eight days ahead through
     * 2099 inclusive and preselects the first; if that date lies in year Y, the list runs from Y
     * to 2099.
     */
    private void setYear2() {
        try {
            mYearList2 = new ArrayList<>();
            int year = 0;
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 1);
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, 8);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String aaa6 = format.format(calendar.getTime());
            String splitDate[] = aaa6.split("-");
            year = Integer.parseInt(splitDate[0]);
            for (int i = year; i <= 2099; i++) {
                mYearList2.add(i + "");
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(TopSchemeNewBseTransactionActivity.this, R.layout.list_item, mYearList2);
            mSpYear2.setAdapter(adapter);
            mSpYear2.setText(mSpYear2.getAdapter().getItem(0).toString(), false);
            mEndYear = mSpYear2.getAdapter().getItem(0).toString();
            mSpYear2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    mEndYear = (String) adapterView.getItemAtPosition(position);
                    mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
                }
            });
            mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
        } catch (Exception e) {
        }
    }

    /**
     * Turns a two-digit month number into its abbreviation in the default locale, such as "03" to
     * "Mar" in English; a value that fails to parse gives an empty string.
     */
    public String formatMonth(String mothNumber) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM");
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMM");
        Date date;
        String month = "";
        try {
            date = inputFormat.parse(mothNumber);
            month = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return month;
    }
}
