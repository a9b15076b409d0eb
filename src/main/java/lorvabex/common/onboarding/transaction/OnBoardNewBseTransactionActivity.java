/*
 * Drives a purchase form that places a lump-sum (NRP) or SIP order for an investor profile passed
 * in the intent, using Volley requests against the broker domain held in AppSession. Picks
 * cascade: a fund loads its schemes, a scheme loads allowed investment types plus the profile's
 * banks, mandates and folios, and an investment type loads frequencies, SIP days and dividend
 * options. Each dropdown pick stores a list position in a field that later indexes a parallel
 * JSONObject list. checkValidation gates the order POST, whose response leads to a payment call, a
 * payment page or the order status screen.
 */
package lorvabex.common.onboarding.transaction;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import lorvabex.activity.PaymentActivity;
import lorvabex.client.adapter.RecycleBankAdapter;
import lorvabex.client.adapter.RecycleMandateAdapter;
import lorvabex.client.fragments.mandate.BseMandateFormActivity;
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

public class OnBoardNewBseTransactionActivity extends AppCompatActivity implements View.OnClickListener {

    private RequestQueue requestQueue;
    private AppSession mSession;
    private AppApplication mApplication;
    /**
     * mJsonFundList and mJsonTopSchemeList line up one to one with the names in their dropdowns,
     * so a dropdown position is also a list index. mJsonFolioList is shifted by one against its
     * dropdown, because setFolioList puts New Folio at position 0.
     */
    private List<JSONObject> mJsonFolioList, mJsonFundList, mJsonTopSchemeList;
    /**
     * mJsonARNList is shifted by one against its dropdown, since setArnList puts Select ARN first.
     * mJsonDividend holds only the scheme rows that have a dividend frequency, in dropdown order,
     * so mPosFreq indexes it directly.
     */
    private List<JSONObject> mJsonARNList, mJsonDividend;
    /**
     * mBankList and mMandateList are rebuilt from scratch on each bank or mandate response and
     * handed to their adapters through updateList.
     */
    private ArrayList<JSONObject> mMandateList, mBankList, mSchemeList;
    private RecycleBankAdapter mBankAdapter;
    private RecycleMandateAdapter mMandateAdapter;
    private TextView mTvErrorMessage, mTvListLavel, mTvNothing, mSip, mPurchase;
    private LinearLayout mLlFrequemcy, mLlArn, mLlHalpHart, mLlSchemeType, mLlDatePicker, mLlDropDownDate;
    private ConstraintLayout mLlScheme;
    private RelativeLayout mRelFreqAmount;
    private LinearLayout mLlDividentFreqSip, mLlInstalmentBox, mLinerEndDate, mLinerSipEndDate, mLlEndDateOptionsForBSe;
    private RadioGroup mRadioGroupPaymentOption, mRadioGroupSchemeType, mRadioGroupEndDateOptionsForBse;
    private CheckBox mCheckboxPayNow;
    private RelativeLayout rlMandateTitle;
    private EditText mEtInstalments;
    /**
     * Public and static, so every instance of this class shares it. getDataFromBundle replaces it
     * with the intent's profile JSON, or with an empty object, each time the screen is created.
     */
    public static JSONObject mJSONObjectBseProfile;
    /**
     * profileSelected comes from the intent and gates both the bank, mandate and folio loading and
     * the order itself. mHasShowPopDatePicker is true for Daily and Weekly frequencies, where the
     * SIP start date comes from the calendar pop-up and not from the day, month and year
     * dropdowns.
     */
    private boolean profileSelected = false, mIsBuyButtonEnable = false, mHasShowPopDatePicker = false;
    private String mcardview_top_name_color = "", mBseId = "", mUcc = "";
    /**
     * SIP date parts. mStartDate and mEndDate hold a two-digit day, mStartMonth and mEndMoth a
     * short month name, and mStartYear and mEndYear a four-digit year. mSeletedDate and
     * mSeletedEndDate are joined from these as year-month-day and rebuilt after every dropdown
     * pick.
     */
    private String mPaymentOption = "", mPaymentMode = "", mSeletedDate = "", mSeletedEndDate = "", mSelectedMandateId = "", mStartDate = "", mEndDate = "", mStartMonth = "", mEndMoth = "", mStartYear = "", mEndYear = "";
    private Bundle mBundle;
    /**
     * Investment type picked in the scheme type group: G, DP or DR. Only G takes the growth path
     * in getSchemeDetails and placePurchageOrder; both other values go the dividend way.
     */
    private String mSchemeType = "G";
    /**
     * P or D from the transaction mode group. It is sent as trxnMode only when New Folio is picked
     * and the profile has a demat account.
     */
    private String mDematType = "P";
    private Calendar mCalendar;
    private String mSchemeId = "";
    private String mSchemeName = "";
    private TextInputEditText mEtAmount, etUPI;
    private JSONObject mJsonObjectNfoScheme, mPlaceOderResponseObj;
    private LinearLayout mLinerPaymentOption, mLinerBankList, mLinerMandateList;
    private TextInputLayout til_folio;
    private RadioButton rbLumpSum;
    /**
     * mDateAfter8days is today plus eight days as yyyy-MM-dd. setDate and checkValidation write
     * it, and setYear reads it. mPopUpStartDate is the calendar pick as yyyy-MM-dd and stays empty
     * until a date is set.
     */
    private String mDateAfter8days = "", mPopUpStartDate = "";
    private AutoCompleteTextView mSpFund, mSpTopScheme, mspPayNowOptions, mSpArn, mSpFolio, mSpFrequency, mSpDate;
    private AutoCompleteTextView mSpDate2, mSpDividendFrequency, mSpMonth, mSpMonth2, mSpYear, mSpYear2;
    private LinearLayout mllPaynowOptions, mllUpiNeftField;
    /**
     * Holds instalment, end_date or untill_cancel, from the duration group. It decides which SIP
     * end field is checked and which end value is sent.
     */
    private String mEndDateOptionType = "instalment";

    /**
     * Allowed SIP days from the scheme details. When it is null or empty, setDate offers every day
     * of the current month.
     */
    private JSONArray mSIPDateArray;
    /**
     * Dropdown positions are -1 until something is picked. posFund and mPosScheme index the fund
     * and scheme lists. mPosFolio and mPosArn count the placeholder at position 0. mPosFreq
     * indexes mJsonDividend. mPosPayNow runs from 0 to 3 in the order setPaymentOption adds its
     * options.
     */
    int posFund = -1;
    int mPosScheme = -1;
    int mPosFolio = -1;
    int mPosArn = -1;
    int mPosFreq = -1;
    /**
     * Position of the SIP frequency pick; the frequency text itself is kept in mFrequency, which
     * is what validation and the order read.
     */
    int mPosFreQuency = -1;
    int mPosPayNow = -1;
    private TextView mTvPopDate;
    private RadioButton rbSip;
    private RadioGroup rgInvestOption;
    /**
     * NRP for the first investment option and SIP for the second. It is sent as subType in the
     * investment type and scheme detail requests, and it picks the order URL and body shape.
     */
    private String mPurchaseType = "NRP";
    private ArrayList<String> mYearList, mYearList2;
    private ArrayList<String> mMonthListNumber, mMonthListNumber2;
    /**
     * Investment types the server allows for the current scheme. The letters G and D turn on the
     * matching scheme type buttons in getInvestmentType.
     */
    private JSONArray mSchemeTypeJsonArry;
    private LinearLayout llTransactionMode;
    private RadioGroup rgTransactionMode;
    /**
     * Frequency text as shown in the dropdown, for example Monthly. Empty means none has been
     * picked, and the order sends it upper-cased as frequencyType.
     */
    private String mFrequency = "";
    /**
     * Pay-now option text, one of Mandate, Net Banking, NEFT/RTGS or UPI, or empty before a pick.
     * It selects the payment fields and the step after the order.
     */
    private String mPayNowOption = "";
    private ApiDataBase db;

    /**
     * Stores one request and its response in the local API database, tagged with this screen's
     * name. The insert runs on the disk executor, so the main thread, where Volley delivers
     * responses, does not wait on the database.
     */
    private void insertApiData(String requestUrl, String requestHeader, String responseData, String timeStamp, String path) {
        ApiDataModel apiDataModel = new ApiDataModel(requestUrl, requestHeader, responseData, "New Purchase Screen", timeStamp,path);
        AppExecutors.getInstance().diskIO().execute(() -> db.apiDao().insertApiData(apiDataModel));

    }

    /**
     * The order of calls matters. initializer must find the views before setUpInitialUi hides
     * them, and before getDataFromBundle, whose preset-scheme path writes to those views and
     * starts requests. Volley posts responses to the main thread, so they run after onCreate
     * returns, and the bank and mandate adapters built later in setAdapters already exist by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // its own form: activity_on_board_new_bse_transaction is BseTransactionActivity's, with other ids
        setContentView(R.layout.activity_on_board_new_bse_purchase);
        initializer();
        setUpInitialUi();
        getDataFromBundle();
        makeDropDownViews();
        setUpInvestmentTypeUi();
        getFundList();
        setAdapters();
        getArnList();
        setListeners();
        // TYPE_NULL keeps the soft keyboard from opening on the pay-now dropdown, which
        // makeDropDownViews does not cover.
        mspPayNowOptions.setInputType(InputType.TYPE_NULL);

    }

    /**
     * Stopping the queue ends its dispatchers, so no further requests from this screen are
     * processed after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    // The screen's one request queue, stopped when the screen is destroyed.
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * Binds every view the screen uses and sets the two radio groups whose choices only change
     * fields and visibility. It starts no requests, so it has to run before any method that
     * touches these views.
     */
    private void initializer() {
        db = ApiDataBase.getInstance(getApplicationContext());
        mSession = AppSession.getInstance(this);
        mJsonDividend = new ArrayList<>();
        mLlDropDownDate = findViewById(R.id.llDropDownDate);
        mLlDatePicker = findViewById(R.id.llDatePicker);
        mTvPopDate = findViewById(R.id.tvSetDate);
        mSpFund = findViewById(R.id.spFund);
        mSpTopScheme = findViewById(R.id.spTopScheme);
        mLlEndDateOptionsForBSe = findViewById(R.id.llEndDateOptions);
        mLlInstalmentBox = findViewById(R.id.llInstalmentBox);
        mEtInstalments = findViewById(R.id.etInstalments);
        mRadioGroupEndDateOptionsForBse = findViewById(R.id.rgDurationOptions);
        mLinerEndDate = findViewById(R.id.linerEndDate);
        llTransactionMode = findViewById(R.id.llTransactionMode);
        rgTransactionMode = findViewById(R.id.rgTransactionMode);
        mEtAmount = findViewById(R.id.etAmount);
        mTvNothing = findViewById(R.id.tvNothing);
        mScrollViewMain = findViewById(R.id.scrollView);
        mTvListLavel = findViewById(R.id.tvLavelSelection);
        mRadioGroupSchemeType = findViewById(R.id.rgSelection);
        mLlHalpHart = findViewById(R.id.llHalpHart);
        mTvErrorMessage = findViewById(R.id.tvError);
        mLlScheme = findViewById(R.id.llSchemeList);
        til_folio = findViewById(R.id.til_folio);
        mLlSchemeType = findViewById(R.id.llSchemeType);
        mLlFrequemcy = findViewById(R.id.frequemcy);
        mLlArn = findViewById(R.id.llArn);
        mRelFreqAmount = findViewById(R.id.relFreqAmount);
        rlMandateTitle = findViewById(R.id.rlMandateTitle);
        mLinerMandateList = findViewById(R.id.llMandate);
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
        mCheckboxPayNow = findViewById(R.id.checkboxPayNow);
        mllPaynowOptions = findViewById(R.id.llPaynowOptions);
        mllUpiNeftField = findViewById(R.id.llUpiNeftField);
        etUPI = findViewById(R.id.etUPI);
        mllPaynowOptions = findViewById(R.id.llPaynowOptions);
        til_folio = findViewById(R.id.til_folio);
        mSchemeTypeJsonArry = new JSONArray();
        // Each duration choice shows only its own input: the instalment box, the end date row, or
        // neither for untill_cancel. checkValidation and placePurchageOrder read
        // mEndDateOptionType to pick the matching check and body field.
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
        // Physical or demat holding. The value is sent only for a new folio on a demat profile;
        // see placePurchageOrder.
        rgTransactionMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioPhysical:
                        mDematType = "P";
                        break;
                    case R.id.radioDemat:
                        mDematType = "D";
                        break;
                }
            }
        });
    }

    /**
     * Hides every section that depends on a later pick, so the form opens with only the fund and
     * scheme pickers. Each section is shown again by the step that fills it.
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
        mLinerMandateList.setVisibility(View.GONE);
        mCheckboxPayNow.setVisibility(View.GONE);
        mLlDividentFreqSip.setVisibility(View.GONE);
        mllPaynowOptions.setVisibility(View.GONE);
        mllUpiNeftField.setVisibility(View.GONE);
    }

    /**
     * Reads three intent extras: profileSelected, the profile JSON under dataBse, and an optional
     * preset scheme under dataNfoScheme. A dataBse that fails to parse is only printed, and the
     * profile stays empty. A preset scheme that fails to parse leaves mJsonObjectNfoScheme unset.
     */
    private void getDataFromBundle() {
        Intent intent = getIntent();
        // The profile is reset first. Because the field is static, this keeps a missing or
        // unparsable dataBse from leaving behind a profile from an earlier screen.
        mJSONObjectBseProfile = new JSONObject();
        if (intent != null) {
            mBundle = intent.getExtras();
        } else {
            mBundle = new Bundle();
        }

        // getExtras returns null when the intent has no extras. An empty Bundle is then stored,
        // and profileSelected keeps its false default.
        if (mBundle != null) {
            if (mBundle.containsKey("profileSelected")) {
                profileSelected = mBundle.getBoolean("profileSelected");
            } else {
                profileSelected = false;
            }

            if (mBundle.getString("dataBse") != null) {
                String mDataBse = mBundle.getString("dataBse");
                try {
                    if (mDataBse != null) {
                        mJSONObjectBseProfile = new JSONObject(mDataBse);
                    } else {
                        mJSONObjectBseProfile = new JSONObject();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                mJSONObjectBseProfile = new JSONObject();
            }

            // A preset scheme in the intent fills the scheme and amount right away and starts the
            // bank and mandate requests. The investment type and folio requests wait for a scheme
            // picked from the list.
            if (mBundle.getString("dataNfoScheme") != null) {
                String dataNfoScheme = mBundle.getString("dataNfoScheme");
                try {
                    if (dataNfoScheme != null) {
                        mJsonObjectNfoScheme = new JSONObject(dataNfoScheme);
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
     * rgInvestOption is first used by setListeners, which onCreate calls after this method.
     */
    private void setUpInvestmentTypeUi() {
        rgInvestOption = findViewById(R.id.rgInvestOption);
        rbLumpSum = findViewById(R.id.rbLumpSum);
        rbSip = findViewById(R.id.rbSip);
    }

    /**
     * Both lists scroll horizontally, and each adapter receives the screen width. They start
     * empty, and getBankList and getMandateList fill them through updateList. The item-click
     * callbacks are empty, so the chosen bank or mandate is read later from each adapter's
     * mHashSelection map.
     */
    private void setAdapters() {

        RecyclerView rvBankList = (RecyclerView) findViewById(R.id.rvBankList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvBankList.setLayoutManager(mLayoutManager);
        rvBankList.setHasFixedSize(true);
        // Display.getWidth gives the width of the default display in pixels.
        WindowManager wm = (WindowManager) OnBoardNewBseTransactionActivity.this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int widthOfScreen = display.getWidth();
        RecyclerView rvMandateList = (RecyclerView) findViewById(R.id.rvMandateList);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMandateList.setLayoutManager(mLayoutManager2);
        rvMandateList.setHasFixedSize(true);
        mBankAdapter = new RecycleBankAdapter(OnBoardNewBseTransactionActivity.this, new ArrayList<JSONObject>(), widthOfScreen, new RecycleBankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        mMandateAdapter = new RecycleMandateAdapter(OnBoardNewBseTransactionActivity.this, new ArrayList<JSONObject>(), widthOfScreen, new RecycleMandateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        rvMandateList.setAdapter(mMandateAdapter);
        rvBankList.setAdapter(mBankAdapter);
    }

    /**
     * Runs after each scheme type pick. For both type branches the frequency row shows only for
     * SIP, and a non-growth type also shows the dividend frequency row. SIP then shows the pay-now
     * checkbox and hides the payment option group, and NRP does the opposite. Scheme details are
     * fetched only once the scheme list has loaded.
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

        // The scheme type buttons only become visible through getInvestmentType, which returns
        // early without a picked scheme. So mPosScheme is set whenever this runs from those
        // buttons.
        if (mJsonTopSchemeList != null && !mJsonTopSchemeList.isEmpty()) {
            getSchemeDetails();

        }


    }


    /**
     * Maps the checked button to its index among rgInvestOption's children, so the layout order
     * decides the type: index 0 is NRP and index 1 is SIP. After either pick, refreshFullView
     * clears the scheme type and hides the dependent sections. When a scheme is already picked,
     * the allowed investment types are fetched again for the new subType.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int selectedID = rgInvestOption.indexOfChild(findViewById(checkedId));
            switch (selectedID) {
                case 0:
                    mPurchaseType = "NRP";
                    rbLumpSum.setTextColor(ContextCompat.getColor(OnBoardNewBseTransactionActivity.this, R.color.colorWhite));
                    rbSip.setTextColor(ContextCompat.getColor(OnBoardNewBseTransactionActivity.this, R.color.colorGrey_500));
                    // Lump sum hides both lists; they come back only through a pay-now option.
                    mLinerBankList.setVisibility(View.GONE);
                    mLinerMandateList.setVisibility(View.GONE);
                    break;
                case 1:
                    mPurchaseType = "SIP";
                    rbLumpSum.setTextColor(ContextCompat.getColor(OnBoardNewBseTransactionActivity.this, R.color.colorGrey_500));
                    rbSip.setTextColor(ContextCompat.getColor(OnBoardNewBseTransactionActivity.this, R.color.colorWhite));
                    // SIP shows the mandate list, because checkValidation refuses an SIP without a
                    // selected mandate; refreshFullView reloads that list.
                    mLinerMandateList.setVisibility(View.VISIBLE);
                    break;
            }
            refreshFullView(false);
            if (mPosScheme != -1) {
                getInvestmentType();
            }
        }
    };
    private ScrollView mScrollViewMain;


    /**
     * Attaches the click and change handlers once all views exist. A scheme type pick sets
     * mSchemeType and reloads scheme details through updateAmountAndFreq. A payment option pick
     * either shows the pay-now dropdown or, for email, hides every payment input.
     */
    private void setListeners() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        rgInvestOption.setOnCheckedChangeListener(onCheckedChangeListener);
        findViewById(R.id.tvBuy).setOnClickListener(this);
        findViewById(R.id.tvLavelSelectionDate).setOnClickListener(this);
        findViewById(R.id.btAddNew).setOnClickListener(this);

        // clearCheck in refreshFullView and setFundList also calls this listener, with -1. That
        // matches no case, so no request starts.
        mRadioGroupSchemeType.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) (group, checkedId) -> {
            switch (checkedId) {

                case R.id.rbTypeGrowth:
                    mSchemeType = "G";
                    updateAmountAndFreq();
                    break;

                case R.id.rbTypePayout:
                    mSchemeType = "DP";
                    updateAmountAndFreq();
                    break;
                case R.id.rbTypeReinvest:
                    mSchemeType = "DR";
                    updateAmountAndFreq();
                    break;

            }
        });
        mRadioGroupPaymentOption.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) (group, checkedId) -> {
            switch (checkedId) {
                // Pay Now refreshes the bank adapter from the last bank response and rebuilds the
                // pay-now dropdown. The bank or mandate list is shown only after an option is
                // chosen there.
                case R.id.rbPayNow:
                    mPaymentOption = "payNow";
                    mllPaynowOptions.setVisibility(View.VISIBLE);
                    mllUpiNeftField.setVisibility(View.GONE);
                    if (mBankList != null && mBankList.size() > 0) {
                        mBankAdapter.updateList(mBankList, "bankBSE");
                    }
                    setPaymentOption();
                    break;
                case R.id.rbEmail:
                    // For email the order body carries no paymentMethod, and a successful order
                    // goes straight to the status screen.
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
     * Fills the form from a preset scheme: its schemeGroupName in the scheme field and its
     * lumpsumMinAmount as the starting amount. It also shows the folio field. When called from
     * onCreate, mJsonARNList is still null, so the ARN row stays hidden until setArnList runs.
     */
    private void setTopScheme(JSONObject mJsonObject) {
        refreshFullView(true);
        mSpTopScheme.setText(mJsonObject.optString("schemeGroupName"));
        mEtAmount.setText(mJsonObject.optString("lumpsumMinAmount"));
        til_folio.setVisibility(View.VISIBLE);

        if (mSession.getLoginType().equals("broker") && mJsonARNList != null && mJsonARNList.size() > 1) {
            mLlArn.setVisibility(View.VISIBLE);
        } else {
            mLlArn.setVisibility(View.GONE);
        }
        getInvestmentType();
        checkValidationForIIn();
        getFolioList(mUcc);
    }

    /**
     * tvBuy runs the full validation, which places the order only when every check passes.
     * btAddNew opens the mandate form with the current profile JSON and fromNavigationPoint set to
     * profile.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvBuy:
                checkValidation();
                break;
            case R.id.tvLavelSelectionDate:
                datePicker();
                break;
            case R.id.btAddNew:
                Intent intent = new Intent(OnBoardNewBseTransactionActivity.this, BseMandateFormActivity.class);
                intent.putExtra("result", mJSONObjectBseProfile.toString());
                intent.putExtra("fromNavigationPoint", "profile");
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens the calendar for Daily and Weekly SIPs. It starts at today plus eight days, the
     * earliest start checkValidation accepts, while the minimum selectable date is today.
     */
    private void datePicker() {

        Calendar mCalendar = Calendar.getInstance();

        mCalendar.add(Calendar.DATE, 8);
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {


                // The month arrives zero-based. Picking month index 4 and day 7 gives monthFormat
                // 05 and dayFormat 07, stored as year-05-07 in mPopUpStartDate and shown as
                // 07-05-year.
                DecimalFormat formatter = new DecimalFormat("00");
                String monthFormat = formatter.format(month + 1);
                String dayFormat = formatter.format(dayOfMonth);
                mPopUpStartDate = year + "-" + monthFormat + "-" + dayFormat;

                String dateString = dayFormat + "-" + monthFormat + "-" + year;
                mTvPopDate.setText(dateString);
            }
        }, year, month, day);

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        datePickerDialog.setMinDate(c1);
        c2.set(Calendar.DAY_OF_MONTH, 90);
        datePickerDialog.setMaxDate(c2);
        // weekends cannot be picked
        for (Calendar loopdate = c1; c1.before(c2); c1.add(Calendar.DATE, 1), loopdate = c1) {
            int dayOfWeek = loopdate.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
                Calendar[] disabledDays = new Calendar[1];
                disabledDays[0] = loopdate;
                datePickerDialog.setDisabledDays(disabledDays);
            }

        }
        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Chooses the start date input from the frequency. Daily or Weekly, in any case, use the
     * calendar; every other value, including empty, uses the day and month dropdowns. The flag it
     * sets decides in checkValidation whether mPopUpStartDate is required and used.
     */
    private void setSelectedDate() {
        String mfrequency = mFrequency;

        if ((mfrequency.equalsIgnoreCase("daily") || mfrequency.equalsIgnoreCase("weekly"))) {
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
     * Fills the SIP frequency dropdown with names already formatted by setUsername. A pick stores
     * the text in mFrequency and its first matching index in mPosFreQuency, then switches the
     * start date input. The call after the listener runs with the previous mFrequency, which is
     * empty on first load, so the dropdown date row shows until a frequency is picked.
     */
    private void setFrequently(List<String> frequency_list) {


        try {


            ArrayAdapter adapter1 = new ArrayAdapter(this, R.layout.list_item, frequency_list);
            adapter1.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpFrequency.setAdapter(adapter1);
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

                    if (frequency_list.size() > 0) {
                        if (frequency_list.size() > 1) {
                            mSpFrequency.setSelection(1);
                        }
                    }
                    setSelectedDate();

                }
            });
            setSelectedDate();


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Loads the profile's banks, mandates and folios once a scheme is picked. It reads the ucc key
     * first, with uccNumber as fallback, and keeps the value in mUcc for the folio and payment
     * requests. Without a selected profile, nothing loads and a toast asks for an applicant.
     */
    private void checkValidationForIIn() {
        if (profileSelected) {
            mUcc = mJSONObjectBseProfile.has("ucc") ? mJSONObjectBseProfile.optString("ucc") : mJSONObjectBseProfile.optString("uccNumber");
            mBseId = mJSONObjectBseProfile.optString("bseid");
            getBankList(mBseId);
            getMandateList(mBseId);
            // mJsonObjectNfoScheme is null only when a preset scheme string failed to parse.
            // getFolioList itself still returns early while no scheme is picked.
            if (mJsonObjectNfoScheme != null) {
                getFolioList(mUcc);
            }
        } else {
            Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.new_purchase_select_applicant), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Hides everything below the scheme pick and clears the scheme type, so a new type pick is
     * needed before scheme details reload. For SIP it reloads mandates, unless called from
     * setTopScheme with show_simpleFolio true, where checkValidationForIIn loads them. The ARN
     * list is fetched again every time, with its progress dialog.
     */
    private void refreshFullView(boolean show_simpleFolio) {
        mLlHalpHart.setVisibility(View.GONE);
        mCheckboxPayNow.setVisibility(View.GONE);
        mLlArn.setVisibility(View.GONE);
        mRelFreqAmount.setVisibility(View.GONE);
        mLinerPaymentOption.setVisibility(View.GONE);
        mLinerBankList.setVisibility(View.GONE);
        mLlDividentFreqSip.setVisibility(View.GONE);
        mRadioGroupSchemeType.clearCheck();

        if (mPurchaseType.equalsIgnoreCase("sip")) {
            if (!show_simpleFolio) {
                getMandateList(mBseId);
            }
        }
        getArnList();

    }

    /**
     * Runs the checks in order and shows a toast for the first one that fails, so each branch can
     * assume every earlier check passed. NRP orders go straight to placePurchageOrder. SIP orders
     * first pass the date, instalment, end date and mandate checks further down.
     */
    private void checkValidation() {
        if (profileSelected) {
            if (posFund == -1) {
                Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.new_purchase_text_select_fund), Toast.LENGTH_SHORT).show();
            } else if (mPosScheme == -1) {
                Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.new_purchase_text_select_scheme), Toast.LENGTH_SHORT).show();
            } else if (mRadioGroupSchemeType.getCheckedRadioButtonId() == -1) {
                Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.new_purchase_text_select_scheme_type), Toast.LENGTH_SHORT).show();
            } else if (mRadioGroupSchemeType.getCheckedRadioButtonId() != -1) {
                // A visible error text means the scheme has no allowed investment types, or
                // getSchemeDetails found no details for the picked type.
                if (mTvErrorMessage.getVisibility() == View.VISIBLE) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.new_purchase_text_select_another_scheme_type), Toast.LENGTH_SHORT).show();

                } else if (mEtAmount.getText().toString().equals("")) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.error_empty_amount), Toast.LENGTH_SHORT).show();
                } else if (mPurchaseType.equalsIgnoreCase("NRP") && mRadioGroupPaymentOption.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.new_purchase_text_select_payment), Toast.LENGTH_SHORT).show();
                } else if (mPaymentOption.equalsIgnoreCase("payNow") && mPurchaseType.equalsIgnoreCase("NRP") && mRadioGroupPaymentOption.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.new_purchase_text_select_payment), Toast.LENGTH_SHORT).show();
                } else if (mPaymentOption.equalsIgnoreCase("payNow") && mPurchaseType.equalsIgnoreCase("NRP") && mPosPayNow == -1) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.purchase_payment_selection), Toast.LENGTH_SHORT).show();
                } else if (mPaymentOption.equalsIgnoreCase("payNow") && mPurchaseType.equalsIgnoreCase("NRP") && mPosPayNow == 2 && etUPI.getText().toString().equals("")) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.purchase_payment_neft_selection), Toast.LENGTH_SHORT).show();
                } else if (mPaymentOption.equalsIgnoreCase("payNow") && mPurchaseType.equalsIgnoreCase("NRP") && mPosPayNow == 3 && etUPI.getText().toString().equals("")) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.purchase_payment_upiid_selection), Toast.LENGTH_SHORT).show();
                } else if (mPaymentOption.equalsIgnoreCase("payNow") && mPurchaseType.equalsIgnoreCase("NRP") && mPosPayNow == 0 && mMandateAdapter.mType.equalsIgnoreCase("NoMandate")) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.new_purchase_text_no_mandate), Toast.LENGTH_SHORT).show();
                } else if (mPurchaseType.equalsIgnoreCase("SIP") && mMandateAdapter.mType.equalsIgnoreCase("NoMandate")) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.new_purchase_text_no_mandate), Toast.LENGTH_SHORT).show();
                    // Only a growth scheme fills the SIP frequency list (getSchemeDetails), so only its SIP needs a pick.
                } else if (mPurchaseType.equalsIgnoreCase("SIP") && mSchemeType.equalsIgnoreCase("G") && mFrequency.equals("")) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.text_select_frequency), Toast.LENGTH_SHORT).show();
                } else if (mPurchaseType.equalsIgnoreCase("SIP") && mEndDateOptionType.equalsIgnoreCase("end_date") && mEndMoth.equals("")) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.text_select_end_month), Toast.LENGTH_SHORT).show();
                } else if (mPurchaseType.equalsIgnoreCase("SIP") && mEndDateOptionType.equalsIgnoreCase("end_date") && mEndYear.equals("")) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.text_select_end_year), Toast.LENGTH_SHORT).show();
                } else {
                    if (mPurchaseType.equalsIgnoreCase("NRP")) {
                        Utils.hideKeyBoardFromAnyWhere(OnBoardNewBseTransactionActivity.this);
                        placePurchageOrder(false);
                    } else {
                        // Dates are parsed as yyyy-MM-dd with no time part, so both sides of each
                        // comparison sit at midnight of their day.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date1 = new Date();
                        Date date2 = new Date();
                        long difference = 0;
                        try {
                            // For Daily and Weekly, the calendar date is converted and replaces
                            // the date built from the dropdowns.
                            if (mHasShowPopDatePicker) {
                                mSeletedDate = UtilityKotlin.covertDateStringMMM(mPopUpStartDate);
                            }
                            // date2 is today plus eight days; a start date before it is refused
                            // below.
                            Calendar mCalendar = Calendar.getInstance();
                            mCalendar.add(Calendar.DATE, 8);
                            mDateAfter8days = sdf.format(mCalendar.getTime());
                            date2 = sdf.parse(mDateAfter8days);
                            String strPreviousDate = UtilityKotlin.covertDateString(mSeletedDate);
                            // This local shadows the field. It holds the converted end date only
                            // for the end_date option, and the field itself is left unchanged.
                            String mSeletedEndDate = "";
                            if (mEndDateOptionType.equalsIgnoreCase("end_date")) {
                                if (!TextUtils.isEmpty(OnBoardNewBseTransactionActivity.this.mSeletedEndDate)) {
                                    mSeletedEndDate = UtilityKotlin.covertDateString(OnBoardNewBseTransactionActivity.this.mSeletedEndDate);
                                }
                            }
                            date1 = sdf.parse(strPreviousDate);
                            Date selectedStartDate = sdf.parse(strPreviousDate);
                            if (mEndDateOptionType.equalsIgnoreCase("end_date")) {
                                if (!OnBoardNewBseTransactionActivity.this.mSeletedEndDate.equals("")) {
                                    Date seletedEndtDate = sdf.parse(mSeletedEndDate);
                                    // Whole days between start and end, at 86,400,000 ms per day.
                                    // A 365-day gap gives 365 and passes the one-year check below,
                                    // while a 300-day gap fails it.
                                    difference = (seletedEndtDate.getTime() - selectedStartDate.getTime()) / (24 * 60 * 60 * 1000);
                                }
                            }
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }

                        if (mHasShowPopDatePicker && mPopUpStartDate.equals("")) {
                            Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.sip_start_date), Toast.LENGTH_SHORT).show();
                        } else if (date1.getTime() < date2.getTime()) {
                            Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.sip_date_will_be_8_days_ahead), Toast.LENGTH_SHORT).show();
                        } else if (mEndDateOptionType.equalsIgnoreCase("instalment") && mEtInstalments.getText().toString().equals("")) {
                            Toast.makeText(OnBoardNewBseTransactionActivity.this, R.string.Please_enter_instalment, Toast.LENGTH_SHORT).show();
                        } else if (mEndDateOptionType.equalsIgnoreCase("end_date") && difference < 363) {
                            Toast.makeText(OnBoardNewBseTransactionActivity.this, R.string.sip_end_date_will_be_1_year, Toast.LENGTH_SHORT).show();
                        } else if (mMandateAdapter.mHashSelection.containsValue(true)) {
                            Utils.hideKeyBoardFromAnyWhere(OnBoardNewBseTransactionActivity.this);
                            placePurchageOrder(false);
                        } else {
                            Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.purchase_mandate_selection), Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            }
        } else {
            Toast.makeText(OnBoardNewBseTransactionActivity.this, getString(R.string.new_purchase_select_applicant), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds and POSTs the order body for the current form. makinPurchagetrue is true only when
     * the order-exists dialog resends, which adds ignoreDuplicate N. A non-cancelable progress
     * dialog stays up until the response decides the next step. Every path dismisses it except the
     * non-mandate Pay Now path, which passes it to bsePayment.
     */
    private void placePurchageOrder(boolean makinPurchagetrue) {

        final ProgressDialog mBar = ProgressDialog.show(OnBoardNewBseTransactionActivity.this, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        String url = "";
        // NRP and SIP use different order endpoints under the same broker domain and hosting path.
        if (mPurchaseType.equalsIgnoreCase("NRP")) {
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_PURCHAGE_ORDER;
        } else {
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_SIP_ORDER;
        }

        final JSONObject body = new JSONObject();
        try {
            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "bseNewInvestment");

            JSONObject selectedUser = new JSONObject();
            String mId = "", mlevelNo = "";
            // A broker orders for the client held in AppApplication.mJsonObjectClient; anyone else
            // orders for the session's own uid and levelNo. Every request builder on this screen
            // makes the same choice.
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                mId = AppApplication.mJsonObjectClient.optString("uid");
                mlevelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                mId = mSession.getUid();
                mlevelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", mId);
            selectedUser.put("levelNo", mlevelNo);
            body.put("componentForLoader", componentForLoader);
            body.put("selectedUser", selectedUser);
            body.put("investorUid", mId);

            String mUccId = "";
            if (profileSelected) {
                // uccNumber is read before ucc here, the opposite order of checkValidationForIIn.
                // Without a selected profile, an empty string is sent.
                mUccId = mJSONObjectBseProfile.has("uccNumber") ? mJSONObjectBseProfile.optString("uccNumber") : mJSONObjectBseProfile.optString("ucc");
            }

            // Position 0 is the New Folio entry, so trxnMode goes only with a new folio on a demat
            // profile.
            if ((mPosFolio == 0) && mJSONObjectBseProfile.optString("isDematAccount").equalsIgnoreCase("y")) {
                body.put("trxnMode", mDematType);
            }

            body.put("uccNumber", mUccId);
            body.put("txnType", "FRESH");

            if (mPurchaseType.equalsIgnoreCase("NRP")) {
                body.put("schemeType", mSchemeType);
                body.put("amount", mEtAmount.getText().toString().trim());

                // Only Pay Now adds payment fields; the email option sends none.
                if (mPaymentOption.equalsIgnoreCase("payNow")) {
                    body.put("paymentMethod", mPaymentOption);

                    if (mPayNowOption.equalsIgnoreCase("Mandate")) {
                        body.put("paymentMode", "mandate");

                        String mMandateId = "";
                        // The loop does not stop at a match, so if several entries are selected,
                        // the last one's id is sent.
                        if (mMandateAdapter.mHashSelection.containsValue(true)) {
                            for (int i = 0; i < mMandateAdapter.mHashSelection.size(); i++) {
                                if (mMandateAdapter.mHashSelection.get(i)) {
                                    mMandateId = mMandateAdapter.mDataList.get(i).optString("id");
                                }

                            }
                        }
                        body.put("mandateId", mMandateId);

                    } else if (mPayNowOption.equalsIgnoreCase("Net Banking")) {
                        body.put("paymentMethod", "Net Banking");
                    } else if (mPayNowOption.equalsIgnoreCase("NEFT/RTGS")) {
                        body.put("paymentMethod", "neft/rtgs");
                    } else if (mPayNowOption.equalsIgnoreCase("UPI")) {
                        body.put("paymentMethod", "UPI");
                    }
                    body.put("paymentMethod", mPaymentOption);
                }
            } else {
                // SIP sends the amount as installmentAmount, together with the mandate that
                // checkValidation required.
                body.put("installmentAmount", mEtAmount.getText().toString().trim());

                String mMandateId = "";
                if (mMandateAdapter.mHashSelection.containsValue(true)) {
                    for (int i = 0; i < mMandateAdapter.mHashSelection.size(); i++) {
                        if (mMandateAdapter.mHashSelection.get(i)) {
                            mMandateId = mMandateAdapter.mDataList.get(i).optString("id");
                        }
                    }
                }
                body.put("mandateId", mMandateId);
                // mSeletedDate has already been replaced with the calendar date for Daily and
                // Weekly in checkValidation.
                body.put("startDate", UtilityKotlin.covertDateString(mSeletedDate));

                if (mEndDateOptionType.equalsIgnoreCase("instalment")) {
                    body.put("noOfInstallment", mEtInstalments.getText().toString().trim());
                } else if (mEndDateOptionType.equalsIgnoreCase("untill_cancel")) {
                    try {
                        if (mHasShowPopDatePicker && !mPopUpStartDate.equals("")) {
                            // Splitting the calendar date gives year, month and day, so the end
                            // keeps the start's month and day with the year set to 2099.
                            String[] mChekDate = mPopUpStartDate.split("-");
                            String mValue = "2099-" + mChekDate[1] + "-" + mChekDate[2];
                            body.put("endDate", mValue);
                        } else {
                            // Without the calendar, the end is year 2099 with mEndMoth and the
                            // start day. mEndMoth holds a short month name, the same form the
                            // start date has before conversion.
                            String mEndDate = "2099-" + mEndMoth + "-" + mStartDate;
                            body.put("endDate", UtilityKotlin.covertDateString(mEndDate));
                        }
                    } catch (Exception ex) {
                        body.put("endDate", "2099-12-31");
                    }

                } else {
                    // end_date joins the picked end year and month with mEndDate, which setDate
                    // sets to the start day, so the SIP ends on the same day of the month it
                    // starts.
                    mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
                    body.put("endDate", UtilityKotlin.covertDateString(mSeletedEndDate));
                }

                // The pay-now checkbox becomes firstOrderFlag Y or N. A checked box also changes
                // what the success path passes to the status screen.
                if (mCheckboxPayNow.isChecked()) {
                    body.put("firstOrderFlag", "Y");
                } else {
                    body.put("firstOrderFlag", "N");
                }
                // A frequency shown as Monthly is sent as MONTHLY.
                body.put("frequencyType", mFrequency.toUpperCase());

            }

            String schemeId = "";
            // Non-growth orders take the scheme id from the picked dividend option, and growth
            // orders from the picked scheme. With no dividend option picked, mPosFreq is -1, get
            // throws, and the catch below only closes the dialog.
            if (!mSchemeType.equalsIgnoreCase("G")) {
                schemeId = Utils.getSchemeIdFromAll(mJsonDividend.get(mPosFreq));
            } else {
                schemeId = Utils.getSchemeIdFromAll(mJsonTopSchemeList.get(mPosScheme));
            }

            body.put("schid", schemeId);
            // Position 0 is New Folio and sends a single space. Other positions index
            // mJsonFolioList one lower because of that entry.
            if (mPosFolio == 0) {
                body.put("folioNo", " ");
            } else {
                if (mJsonFolioList.size() > 0) {
                    body.put("folioNo", mJsonFolioList.get(mPosFolio - 1).optString("folioNo"));
                }
            }

            if (mSession.getLoginType().equals("broker")) {
                // A single ARN is sent without a pick, since setArnList shows the dropdown only
                // for more than one. With none, mPosArn stays -1 and an empty arnid goes out.
                if (mJsonARNList.size() == 1) {
                    body.put("arnid", mJsonARNList.get(0).optString("arnid"));
                } else {
                    if (mPosArn <= 0) {
                        body.put("arnid", "");
                    } else {
                        // ARN dropdown position 0 is the "Select ARN" placeholder, so the list
                        // index is the position minus one. Position 0, or no pick (-1), sends an
                        // empty arnid.
                        body.put("arnid", mJsonARNList.get(mPosArn - 1).optString("arnid"));
                    }
                }
            } else {
                body.put("arnid", "");
            }

            body.put("uccNumber", mUccId);
            if (makinPurchagetrue) {
                body.put("ignoreDuplicate", "N");
            }

        } catch (Exception ex) {
            if (mBar != null) {
                mBar.dismiss();
            }
            return;
        }
        String finalUrl = url;
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                insertApiData(finalUrl,"GET REQUEST IN BODY OF URL",response.toString(), TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()),Config.PLACE_PURCHAGE_ORDER);
                try {
                    mApplication = (AppApplication) getApplication();
                    // A top-level status of 0 means the request was handled. The order itself can
                    // still report failed inside result.
                    if (response.optInt("status") == 0) {
                        mPlaceOderResponseObj = response.optJSONObject("result");
                        if (!mPlaceOderResponseObj.optString("status").equalsIgnoreCase("failed")) {
                            // An SIP success opens OrderStatusActivity. With the pay-now checkbox
                            // checked, the bundle also carries cartUrl or paymentUrl as raw_data,
                            // chosen by isCartUrl.
                            if (mPurchaseType.equalsIgnoreCase("SIP")) {
                                if (mBar != null) {
                                    mBar.dismiss();
                                }
                                if (mCheckboxPayNow.isChecked()) {
                                    String mPaynowUrl = "";
                                    if (mPlaceOderResponseObj.optBoolean("isCartUrl")) {
                                        mPaynowUrl = mPlaceOderResponseObj.optString("cartUrl");
                                    } else {
                                        mPaynowUrl = mPlaceOderResponseObj.optString("paymentUrl");
                                    }

                                    Bundle mbundle = new Bundle();
                                    mbundle.putString("bseid", mBseId);
                                    mbundle.putString("raw_data", mPaynowUrl);
                                    mbundle.putBoolean("firstPaymentNowBse", true);
                                    mbundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                    Intent intent = new Intent(OnBoardNewBseTransactionActivity.this, OrderStatusActivity.class);
                                    intent.putExtras(mbundle);
                                    startActivity(intent);

                                } else {
                                    Bundle mbundle = new Bundle();
                                    mbundle.putString("bseid", mBseId);
                                    mbundle.putString("payNowOptionType", mPayNowOption);
                                    mbundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                    Intent intent = new Intent(OnBoardNewBseTransactionActivity.this, OrderStatusActivity.class);
                                    intent.putExtras(mbundle);
                                    startActivity(intent);

                                }

                            } else {
                                if (mPaymentOption.equalsIgnoreCase("payNow")) {
                                    if (mPayNowOption.equalsIgnoreCase("Mandate")) {
                                        if (mBar != null) {
                                            mBar.dismiss();
                                        }
                                        Bundle mbundle = new Bundle();
                                        mbundle.putString("bseid", mBseId);
                                        mbundle.putString("payNowOptionType", mPayNowOption);
                                        mbundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                        Intent intent = new Intent(OnBoardNewBseTransactionActivity.this, OrderStatusActivity.class);
                                        intent.putExtras(mbundle);
                                        startActivity(intent);

                                    } else {
                                        // Non-mandate Pay Now goes on to bsePayment only when a
                                        // bank list was loaded. That call dismisses the progress
                                        // dialog passed to it. With no banks, it is dismissed here.
                                        if (mBankList.size() > 0) {
                                            bsePayment(mBar);
                                        } else if (mBar != null) {
                                            mBar.dismiss();
                                        }
                                    }
                                } else {
                                    if (mBar != null) {
                                        mBar.dismiss();
                                    }
                                    Bundle mbundle = new Bundle();
                                    mbundle.putString("bseid", mBseId);
                                    mbundle.putString("payNowOptionType", mPayNowOption);
                                    mbundle.putString("resultObject", mPlaceOderResponseObj.toString());
                                    Intent intent = new Intent(OnBoardNewBseTransactionActivity.this, OrderStatusActivity.class);
                                    intent.putExtras(mbundle);
                                    startActivity(intent);
                                }

                            }


                        } else {
                            // A failed order also opens the status screen, passing the failed
                            // result object.
                            if (mBar != null) {
                                mBar.dismiss();
                            }
                            Bundle mbundle = new Bundle();
                            mbundle.putString("bseid", mBseId);
                            mbundle.putString("payNowOptionType", mPayNowOption);
                            mbundle.putString("resultObject", mPlaceOderResponseObj.toString());
                            Intent intent = new Intent(OnBoardNewBseTransactionActivity.this, OrderStatusActivity.class);
                            intent.putExtras(mbundle);
                            startActivity(intent);
                        }

                    } else {
                        // Other statuses show the server message in a dialog. A message containing
                        // order already exists instead offers to resend with ignoreDuplicate.
                        if (mBar != null) {
                            mBar.dismiss();
                        }
                        String mMessage = response.optString("message");
                        // The match is on part of the message text, so any other wording falls
                        // through to the generic failure dialog.
                        if (mMessage.contains("order already exists")) {
                            orderExistsDailog();
                        } else {
                            mApplication.showCommonDailog(OnBoardNewBseTransactionActivity.this, "Failed", mMessage, "message");
                        }

                    }
                } catch (Exception ex) {
                    // An exception while reading the response, such as a missing result object, is
                    // printed and only closes the dialog.
                    ex.printStackTrace();
                    if (mBar != null) {
                        mBar.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Tries to parse the error body as JSON and toasts its error field; a body that is
                // not JSON is only printed. With no body, only a missing connection gets a
                // message.
                if (mBar != null) {
                    mBar.dismiss();
                }
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError mVolleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject jsonObject = new JSONObject(mVolleyError.getMessage());
                        Toast.makeText(OnBoardNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException jSONException) {
                        jSONException.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            // Every request on this screen sends the same headers: a fixed User-Agent, a cookie
            // built from the session's two server tokens, and a Referer made from the API base
            // with api/ removed.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };

        // The timeout is 50 seconds. retry() rethrows every error, so the request is not sent
        // again. A 401 also shows the session-expired dialog.
        mJsonObjectRequest.setRetryPolicy(new RetryPolicy() {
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
                    mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(OnBoardNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mJsonObjectRequest);
    }

    private void getBsePaymentUrl() {
        final ProgressDialog mBar = ProgressDialog.show(OnBoardNewBseTransactionActivity.this, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        String url = "";
        if (mSession.getLoginType().equals("broker")) {
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.OPEN_BSE_CART_URL_BROKER + "bseid=" + mBseId;
        } else {
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.OPEN_BSE_CART_URL_CLIENT + "bseid=" + mBseId;
        }

        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mBar.dismiss();
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    if (mJsonObject.optInt("status") == 0) {
                        JSONObject mJson = mJsonObject.optJSONObject("result");
                        String mRawdata = mJson.optString("cartUrl");

                        Intent intent = new Intent(OnBoardNewBseTransactionActivity.this, PaymentActivity.class);
                        intent.putExtra("raw_data", mRawdata);
                        intent.putExtra("type", "pay_now");
                        startActivityForResult(intent, 500);

                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mBar != null) {
                    mBar.dismiss();
                }
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError mVolleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject jsonObject = new JSONObject(mVolleyError.getMessage());
                        Toast.makeText(OnBoardNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException jSONException) {
                        jSONException.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };


        mStringRequest.setRetryPolicy(new RetryPolicy() {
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
                    mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(OnBoardNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mStringRequest);

    }


    /**
     * Asks whether to place the order again. Only the btDone button resends it, through
     * placePurchageOrder(true); any other button does nothing here.
     */
    private void orderExistsDailog() {
        // instantiate custom dialog class
        CustomDialog exitDialog = new CustomDialog(v -> {
            int id = v.getId();
            if (id == R.id.btDone) {
                placePurchageOrder(true);
            }
        });
        exitDialog.showDialog(OnBoardNewBseTransactionActivity.this, getString(R.string.alert_dialog_order_exist_header_txt), getString(R.string.alert_dialog_order_exist_message_txt), getString(R.string.alert_dialog__order_exist_button1), getString(R.string.alert_dialog__order_exist_button2), true, true);
    }

    /**
     * Sends the payment step for a placed NRP Pay Now order that is not a mandate. It posts the
     * result from mPlaceOderResponseObj with the payment mode, reference number and the first
     * selected bank. It dismisses the progress dialog it was given when the response or error
     * arrives.
     */
    private void bsePayment(ProgressDialog mBar) {

        String url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_BSE_PAYMENT;

        Map<String, String> postParams = new HashMap<String, String>();
        // The map is empty, so the body starts as an empty JSON object.
        JSONObject body = new JSONObject(postParams);


        try {
            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "bseNewInvestment");

            JSONObject selectedUser = new JSONObject();
            String mId = "", mlevelNo = "";
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                mId = AppApplication.mJsonObjectClient.optString("uid");
                mlevelNo = AppApplication.mJsonObjectClient.optString("levelNo");

            } else {
                mId = mSession.getUid();
                mlevelNo = mSession.getLevelNo();

            }
            selectedUser.put("uid", mId);
            selectedUser.put("levelNo", mlevelNo);
            body.put("componentForLoader", componentForLoader);
            body.put("selectedUser", selectedUser);
            body.put("investorUid", mId);
            // The whole result from the order response goes back as order, so this call depends on
            // placePurchageOrder having succeeded first.
            body.put("order", mPlaceOderResponseObj);
            body.put("uccNumber", mUcc);


            if (mPayNowOption.equalsIgnoreCase("Net Banking")) {
                body.put("paymentMode", "Net Banking");
            } else if (mPayNowOption.equalsIgnoreCase("NEFT/RTGS")) {
                body.put("paymentMode", "rtgs/neft");
                // etUPI holds either the NEFT reference or the UPI value. setPaymentOption clears
                // it whenever either option is picked.
                body.put("NEFTReferenceNumber", etUPI.getText().toString());
            } else if (mPayNowOption.equalsIgnoreCase("UPI")) {
                body.put("paymentMode", "UPI");
                body.put("upiReferenceNumber", etUPI.getText().toString());
            }


            if (mSession.getLoginType().equals("broker")) {
                if (mJsonARNList.size() == 1) {
                    body.put("arnid", mJsonARNList.get(0).optString("arnid"));
                } else {
                    // Same offset rule as the order body: position 0 is "Select ARN" and, like no
                    // pick (-1), sends an empty arnid. Any other position reads mJsonARNList at
                    // that position minus one.
                    if (mPosArn <= 0) {
                        body.put("arnid", "");
                    } else {
                        body.put("arnid", mJsonARNList.get(mPosArn - 1).optString("arnid"));
                    }
                }
            } else {
                body.put("arnid", "");
            }


            // Only the first selected bank is sent. With no selection, no account fields are
            // added.
            if (mBankAdapter.mHashSelection.containsValue(true)) {
                for (int i = 0; i < mBankAdapter.mHashSelection.size(); i++) {
                    if (mBankAdapter.mHashSelection.get(i)) {
                        JSONObject mJsonObject = mBankAdapter.mDataList.get(i);
                        body.put("accountNumber", mJsonObject.optString("accountNo"));
                        body.put("ifscCode", mJsonObject.optString("neftOrIfscCode"));
                        body.put("bankName", mJsonObject.optString("bankName"));
                        break;
                    }
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                insertApiData(url,"GET REQUEST IN BODY OF URL",response.toString(), TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()),Config.PLACE_BSE_PAYMENT);
                // The dialog handed over by placePurchageOrder closes here, before the result is
                // read.
                mBar.dismiss();

                try {
                    if (response.optInt("status") == 0) {
                        JSONObject mJsonobject = response.optJSONObject("result");


                        // Net Banking opens PaymentActivity for a result with request code 500.
                        // With isCartUrl it passes the cart URL as pay_now; otherwise it passes
                        // the raw ResponseString as call_from_cleint.
                        if (mPayNowOption.equalsIgnoreCase("Net Banking")) {
                            String mPaymentUrl = "";
                            if (mJsonobject.optBoolean("isCartUrl")) {
                                mPaymentUrl = mJsonobject.optString("cartUrl");
                                Intent intent = new Intent(OnBoardNewBseTransactionActivity.this, PaymentActivity.class);
                                intent.putExtra("raw_data", mPaymentUrl);
                                intent.putExtra("type", "pay_now");
                                startActivityForResult(intent, 500);
                            } else {
                                String responseString = mJsonobject.optString("ResponseString");
                                Intent intent = new Intent(OnBoardNewBseTransactionActivity.this, PaymentActivity.class);
                                intent.putExtra("raw_data", responseString);
                                intent.putExtra("type", "call_from_cleint");
                                startActivityForResult(intent, 500);
                            }


                        } else if (mPayNowOption.equalsIgnoreCase("NEFT/RTGS")) {
                            String mMessage = mJsonobject.optString("ResponseMessage");
                            Bundle mbundle = new Bundle();
                            mbundle.putString("bseid", mBseId);
                            mbundle.putString("payNowOptionType", mPayNowOption);
                            mbundle.putString("resultObject", mPlaceOderResponseObj.toString());
                            Intent intent = new Intent(OnBoardNewBseTransactionActivity.this, OrderStatusActivity.class);
                            intent.putExtras(mbundle);
                            startActivity(intent);
                        } else if (mPayNowOption.equalsIgnoreCase("UPI")) {
                            Bundle mbundle = new Bundle();
                            mbundle.putString("bseid", mBseId);
                            mbundle.putString("payNowOptionType", mPayNowOption);
                            mbundle.putString("resultObject", mPlaceOderResponseObj.toString());
                            Intent intent = new Intent(OnBoardNewBseTransactionActivity.this, OrderStatusActivity.class);
                            intent.putExtras(mbundle);
                            startActivity(intent);

                        }
                    } else if (response.optInt("status") == -1) {
                        ((AppApplication) getApplication()).showCommonDailog(OnBoardNewBseTransactionActivity.this, "Failed", response.optString("message"), "message");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mBar != null) {
                    mBar.dismiss();
                }
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError mVolleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject jsonObject = new JSONObject(mVolleyError.getMessage());
                        Toast.makeText(OnBoardNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException jSONException) {
                        jSONException.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));

                return params;
            }
        };


        mJsonObjectRequest.setRetryPolicy(new RetryPolicy() {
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
                    mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(OnBoardNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mJsonObjectRequest);
    }

    /**
     * Loads the bank accounts for the bseid, replaces mBankList and refreshes the bank adapter.
     * selectedUser is appended to the query as raw JSON text. A response without result or data
     * throws inside the try and is dropped silently, which leaves the earlier list in place.
     */
    private void getBankList(String mBseId) {
        String url = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String mId = "", mlevelNo = "";
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                mId = AppApplication.mJsonObjectClient.optString("uid");
                mlevelNo = AppApplication.mJsonObjectClient.optString("levelNo");

            } else {
                mId = mSession.getUid();
                mlevelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", mId);
            selectedUser.put("levelNo", mlevelNo);

            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_BSE_BANKS +
                    "bseid=" + mBseId +
                    "&investorUid=" + mId +
                    "&selectedUser=" + selectedUser.toString();

        } catch (Exception ex) {

        }
        String finalUrl = url;
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                insertApiData(finalUrl,"GET REQUEST IN BODY OF URL",response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()),Config.GET_BSE_BANKS);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject mResponsejson = jsonObject.optJSONObject("result");
                    JSONArray mArray = mResponsejson.optJSONArray("data");

                    mBankList = new ArrayList<>();
                    for (int i = 0; i < mArray.length(); i++) {
                        mBankList.add(mArray.optJSONObject(i));
                    }
                    mBankAdapter.updateList(mBankList, "bankBSE");
                } catch (Exception ex) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error handling as the order request; other errors produce no message.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError mVolleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject jsonObject = new JSONObject(mVolleyError.getMessage());
                        Toast.makeText(OnBoardNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();

                    } catch (JSONException jSONException) {

                        jSONException.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();

                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };


        mStringRequest.setRetryPolicy(new RetryPolicy() {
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
                    mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(OnBoardNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mStringRequest);
    }

    /**
     * Turns each AutoCompleteTextView into a pick-only dropdown. Removing the key listener stops
     * typing, and the old listener is kept in the view's tag. The pay-now dropdown is not in this
     * list; onCreate blocks its input through setInputType instead.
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
     * Loads mandates for the bseid with a paymentDate of today plus 40 days. The mandate title is
     * shown on every parsed response. An empty result still gets one empty JSONObject with type
     * NoMandate, so the adapter receives a placeholder entry and checkValidation can tell that no
     * mandate exists.
     */
    private void getMandateList(String mBseId) {
        String url = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String mId = "", mlevelNo = "";
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                mId = AppApplication.mJsonObjectClient.optString("uid");
                mlevelNo = AppApplication.mJsonObjectClient.optString("levelNo");

            } else {
                mId = mSession.getUid();
                mlevelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", mId);
            selectedUser.put("levelNo", mlevelNo);

            Calendar mCalendar = Calendar.getInstance();
            // For example, on the 1st of a 30-day month, adding 40 days gives the 11th of the next
            // month.
            mCalendar.add(Calendar.DATE, 40);
            SimpleDateFormat mDate = new SimpleDateFormat("yyyy-MM-dd");
            String stringDateofFuture = mDate.format(mCalendar.getTime());

            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_MANDATE_LIST +
                    "bseid=" + mBseId +
                    "&paymentDate=" + stringDateofFuture +
                    "&investorUid=" + mId +
                    "&selectedUser=" + selectedUser.toString();

        } catch (Exception ex) {

        }

        String finalUrl = url;
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                insertApiData(finalUrl,"GET REQUEST IN BODY OF URL",response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()),Config.GET_MANDATE_LIST);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    JSONObject mResponsejson = jsonObject.optJSONObject("result");
                    JSONArray mArray = mResponsejson.optJSONArray("data");

                    mMandateList = new ArrayList<>();
                    for (int i = 0; i < mArray.length(); i++) {
                        mMandateList.add(mArray.optJSONObject(i));
                    }
                    rlMandateTitle.setVisibility(View.VISIBLE);
                    if (mMandateList.size() == 0) {
                        JSONObject mJsonObject = new JSONObject();
                        mMandateList.add(mJsonObject);
                        mMandateAdapter.updateList(mMandateList, "NoMandate");
                    } else {
                        mMandateAdapter.updateList(mMandateList, "MandateBse");
                    }


                } catch (Exception ex) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError mVolleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject jsonObject = new JSONObject(mVolleyError.getMessage());
                        Toast.makeText(OnBoardNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();

                    } catch (JSONException jSONException) {

                        jSONException.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();

                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));

                return params;
            }
        };


        mStringRequest.setRetryPolicy(new RetryPolicy() {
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
                    mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(OnBoardNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mStringRequest);
    }

    /**
     * Loads the investor's existing folios for the picked scheme and ucc number. mJsonFolioList is
     * rebuilt in step with the names. setFolioList runs in finally even when the response fails or
     * cannot be parsed, so the dropdown always offers at least New Folio.
     */
    private void getFolioList(String mUccNumber) {
        if (mPosScheme == -1) {
            return;
        }
        String url = "";
        String encodedUrl = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String mId = "", mlevelNo = "";
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                mId = AppApplication.mJsonObjectClient.optString("uid");
                mlevelNo = AppApplication.mJsonObjectClient.optString("levelNo");

            } else {
                mId = mSession.getUid();
                mlevelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", mId);
            selectedUser.put("levelNo", mlevelNo);

            // A scheme is selected here (mPosScheme not -1), so mJsonTopSchemeList is loaded.
            String schemeId = Utils.getSchemeIdFromAll(mJsonTopSchemeList.get(mPosScheme));

            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_FOLIO_LIST_NSE +
                    "uccNumber=" + mUccNumber +
                    "&schid=" + schemeId +
                    "&investorUid=" + mId +
                    "&selectedUser=" + selectedUser;
            encodedUrl = URLDecoder.decode(url, "UTF-8");

        } catch (UnsupportedEncodingException | JSONException ex) {
            ex.printStackTrace();
        }

        String finalUrl = encodedUrl;
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, encodedUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                insertApiData(finalUrl,"GET REQUEST IN BODY OF URL",response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()),Config.GET_FOLIO_LIST_NSE);
                mJsonFolioList = new ArrayList<>();
                List<String> mFoliolist = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 0) {

                        JSONObject mResponsejson = jsonObject.optJSONObject("result");
                        JSONArray mArray = mResponsejson.optJSONArray("data");


                        for (int i = 0; i < mArray.length(); i++) {
                            JSONObject explrObject = mArray.getJSONObject(i);
                            mFoliolist.add(explrObject.optString("folioNo"));
                            mJsonFolioList.add(explrObject);
                        }

                    } else if (jsonObject.optInt("status") == -1) {
                        Toast.makeText(OnBoardNewBseTransactionActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {

                } finally {
                    setFolioList(mFoliolist);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error handling as the bank request.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError mVolleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject jsonObject = new JSONObject(mVolleyError.getMessage());
                        Toast.makeText(OnBoardNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();

                    } catch (JSONException jSONException) {

                        jSONException.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();

                } else {
                    error.getLocalizedMessage();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));

                return params;
            }
        };


        mStringRequest.setRetryPolicy(new RetryPolicy() {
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
                    mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(OnBoardNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mStringRequest);
    }

    /**
     * Asks which investment types the picked scheme group allows for the current subType, with
     * hasBseCode=true. Each response hides all three type buttons first; then G shows growth, and
     * D shows both payout and reinvest. An empty list shows the error text, which checkValidation
     * treats as blocking.
     */
    private void getInvestmentType() {
        if (mPosScheme == -1) {
            return;
        }

        String url = "";
        String encodedUrl = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String mId = "", mlevelNo = "";
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                mId = AppApplication.mJsonObjectClient.optString("uid");
                mlevelNo = AppApplication.mJsonObjectClient.optString("levelNo");

            } else {
                mId = mSession.getUid();
                mlevelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", mId);
            selectedUser.put("levelNo", mlevelNo);


            JSONObject mJsonObject = mJsonTopSchemeList.get(mPosScheme);
            String schemeGroupId = mJsonObject.optString("schemeGroupId");

            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_INVESTMENT_TYPE +
                    "schemeGroupId=" + schemeGroupId +
                    "&subType=" + mPurchaseType +
                    "&hasBseCode=true" +
                    "&investorUid=" + mId +
                    "&selectedUser=" + selectedUser;
            encodedUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException ex) {
            ex.printStackTrace();
        }
        String finalUrl = encodedUrl;
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, encodedUrl, response -> {
            insertApiData(finalUrl,"GET REQUEST IN BODY OF URL",response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()),Config.GET_INVESTMENT_TYPE);
            try {
                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.optInt("status") == 0) {
                    mLlSchemeType.setVisibility(View.VISIBLE);

                    JSONObject mResponsejson = jsonObject.optJSONObject("result");
                    JSONObject mDataJsonObject = mResponsejson.optJSONObject("data");
                    mSchemeTypeJsonArry = mDataJsonObject.optJSONArray("allowedInvestmentTypes");

                    RadioButton mchildGrowth = (RadioButton) mRadioGroupSchemeType.findViewById(R.id.rbTypeGrowth);
                    RadioButton mchildPayOut = (RadioButton) mRadioGroupSchemeType.findViewById(R.id.rbTypePayout);
                    RadioButton mchildReinvest = (RadioButton) mRadioGroupSchemeType.findViewById(R.id.rbTypeReinvest);


                    mchildGrowth.setVisibility(View.GONE);
                    mchildPayOut.setVisibility(View.GONE);
                    mchildReinvest.setVisibility(View.GONE);


                    if (mSchemeTypeJsonArry.length() > 0) {


                        for (int i = 0; i < mSchemeTypeJsonArry.length(); i++) {
                            String mType = mSchemeTypeJsonArry.getString(i);
                            if (mType.equalsIgnoreCase("G")) {
                                mchildGrowth.setVisibility(View.VISIBLE);
                            }

                            if (mType.equalsIgnoreCase("D")) {
                                mchildPayOut.setVisibility(View.VISIBLE);
                                mchildReinvest.setVisibility(View.VISIBLE);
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
                    // Status -1 hides the whole scheme type block and shows the server message.
                    mLlSchemeType.setVisibility(View.GONE);
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }, error -> {
            if (error.networkResponse != null && error.networkResponse.data != null) {
                VolleyError mVolleyError = new VolleyError(new String(error.networkResponse.data));
                try {
                    JSONObject jsonObject = new JSONObject(mVolleyError.getMessage());
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();

                } catch (JSONException jSONException) {

                    jSONException.printStackTrace();
                }
            } else if (error instanceof NoConnectionError) {
                Toast.makeText(OnBoardNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();

            } else {
                error.getLocalizedMessage();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));

                return params;
            }
        };


        mStringRequest.setRetryPolicy(new RetryPolicy() {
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
                    mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(OnBoardNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mStringRequest);
    }

    /**
     * Fetches the scheme rows for the picked scheme group, investment type and subType. Growth
     * reads SIP days and frequencies from the first row. Other types read SIP days from the first
     * row and build the dividend frequency list from every row that has one. A non-zero status
     * shows the not available text and hides the amount, payment and frequency sections.
     */
    private void getSchemeDetails() {

        String url = "";
        String encodedUrl = "";


        try {
            JSONObject selectedUser = new JSONObject();
            String mId = "", mlevelNo = "";
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                mId = AppApplication.mJsonObjectClient.optString("uid");
                mlevelNo = AppApplication.mJsonObjectClient.optString("levelNo");

            } else {
                mId = mSession.getUid();
                mlevelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", mId);
            selectedUser.put("levelNo", mlevelNo);

            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "investOnline");

            JSONObject mJsonObject = mJsonTopSchemeList.get(mPosScheme);
            String schemeGroupId = mJsonObject.optString("schemeGroupId");

            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_TARGET_SCHEME +
                    "schemeGroupId=" + schemeGroupId +
                    "&investmentType=" + mSchemeType +
                    "&subType=" + mPurchaseType +
                    "&hasBseCode=true" +
                    "&componentForLoader=" + componentForLoader.toString() +
                    "&investorUid=" + mId +
                    "&selectedUser=" + selectedUser.toString();
            encodedUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException ex) {
            ex.printStackTrace();
        }
        String finalUrl = encodedUrl;
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, encodedUrl, response -> {
            insertApiData(finalUrl,"GET REQUEST IN BODY OF URL",response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()),Config.GET_TARGET_SCHEME);
            List<String> mFrequencyNameList = new ArrayList<>();
            mSIPDateArray = new JSONArray();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("status") == 0) {

                    JSONObject mResponsejson = jsonObject.optJSONObject("result");

                    mSchemeId = Utils.getSchemeIdFromAll(mResponsejson.optJSONArray("data").getJSONObject(0));
                    mSchemeName = mResponsejson.optJSONArray("data").getJSONObject(0).optString("name");


                    if (mSchemeType.equalsIgnoreCase("G")) {
                        JSONArray mArray = mResponsejson.optJSONArray("data");
                        JSONObject mJsonObject1 = mArray.getJSONObject(0);
                        mSIPDateArray = mJsonObject1.optJSONArray("daysOfTheMonth");


                        JSONArray mFrequencyArray = mJsonObject1.getJSONArray("frequencies");
                        for (int i = 0; i < mFrequencyArray.length(); i++) {
                            String mFrquency = mFrequencyArray.getString(i).toUpperCase();
                            mFrequencyNameList.add(setUsername(mFrquency));
                        }
                        // setDate must come before setMonth. It writes mDateAfter8days and
                        // mStartDate, which setYear and the last mSeletedDate assignment in
                        // setMonth read.
                        setDate();
                        setMonth();
                        setMonth2();
                        setYear2();
                        setFrequently(mFrequencyNameList);


                    } else {


                        JSONArray mArray = mResponsejson.optJSONArray("data");
                        if (mArray != null) {
                            JSONObject mJsonObject1 = mArray.getJSONObject(0);
                            mSIPDateArray = mJsonObject1.optJSONArray("daysOfTheMonth");
                        }

                        setDate();
                        setMonth();
                        setMonth2();
                        setYear2();
                        mJsonDividend = new ArrayList<>();
                        JSONArray mDataArray = mResponsejson.optJSONArray("data");
                        // Rows with no dividend frequency, or with the text null, are left out of
                        // both lists. This keeps mJsonDividend index-aligned with the dropdown and
                        // with mPosFreq.
                        for (int i = 0; i < mDataArray.length(); i++) {
                            JSONObject explrObject = mDataArray.getJSONObject(i);
                            String mDividentName = explrObject.optString("dividendFrequency");


                            if (!mDividentName.equals("") && !mDividentName.equalsIgnoreCase("null")) {
                                mDividentName = mDividentName.toUpperCase();
                                mFrequencyNameList.add(setUsername(mDividentName));
                                mJsonDividend.add(explrObject);
                            }
                        }
                        setDividentFequency(mFrequencyNameList);
                    }
                    mTvErrorMessage.setVisibility(View.GONE);
                } else {
                    mTvErrorMessage.setVisibility(View.VISIBLE);
                    mTvErrorMessage.setText(getString(R.string.not_available));
                    mLlHalpHart.setVisibility(View.GONE);
                    mCheckboxPayNow.setVisibility(View.GONE);
                    mLinerPaymentOption.setVisibility(View.GONE);
                    mRelFreqAmount.setVisibility(View.GONE);
                    mLlDividentFreqSip.setVisibility(View.GONE);

                }
            } catch (Exception ex) {
            }
        }, error -> {
            if (error.networkResponse != null && error.networkResponse.data != null) {
                VolleyError mVolleyError = new VolleyError(new String(error.networkResponse.data));
                try {
                    JSONObject jsonObject = new JSONObject(mVolleyError.getMessage());
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();

                } catch (JSONException jSONException) {

                    jSONException.printStackTrace();
                }
            } else if (error instanceof NoConnectionError) {
                Toast.makeText(OnBoardNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();

            } else {
                error.getLocalizedMessage();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));

                return params;
            }
        };


        mStringRequest.setRetryPolicy(new RetryPolicy() {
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
                    mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(OnBoardNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mStringRequest);
    }

    //Capitalizes the first letter of each word and lowercases the rest
    public String setUsername(String displayName) {
        StringBuffer sb = new StringBuffer();
        // Only runs of letters are matched, so spaces, hyphens and digits stay as they are.
        // MONTHLY becomes Monthly, and HALF-YEARLY becomes Half-Yearly.
        Matcher m = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(displayName);
        while (m.find()) {
            m.appendReplacement(sb, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }

        return m.appendTail(sb).toString();

    }

    /**
     * Loads the ARN numbers, with exchange=2 in the query, behind a progress dialog. mJsonARNList
     * is rebuilt on every response, even a failed one. The dropdown is filled only when more than
     * one ARN comes back.
     */
    private void getArnList() {

        String url = "";
        String encodedUrl = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String mId = "", mlevelNo = "";
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                mId = AppApplication.mJsonObjectClient.optString("uid");
                mlevelNo = AppApplication.mJsonObjectClient.optString("levelNo");

            } else {
                mId = mSession.getUid();
                mlevelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", mId);
            selectedUser.put("levelNo", mlevelNo);

            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "investOnline");


            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_ARN_LIST_NSE +
                    "exchange=2" +
                    "&investorUid=" + mId +
                    "&selectedUser=" + selectedUser.toString();
            encodedUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException ex) {
            ex.printStackTrace();
        }

        // The dialog is shown before the request is queued and is dismissed in both listeners. It
        // cannot be cancelled, so the user waits for the ARN response.
        final ProgressDialog mBar = ProgressDialog.show(OnBoardNewBseTransactionActivity.this, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        String finalUrl = encodedUrl;
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, encodedUrl, response -> {
            mBar.dismiss();
            insertApiData(finalUrl,"GET REQUEST IN BODY OF URL",response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()),Config.GET_ARN_LIST_NSE);
            mJsonARNList = new ArrayList<>();
            List<String> mArnlist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("status") == 0) {

                    JSONObject mResponsejson = jsonObject.optJSONObject("result");
                    JSONArray mArray = mResponsejson.optJSONArray("data");


                    for (int i = 0; i < mArray.length(); i++) {
                        JSONObject explrObject = mArray.getJSONObject(i);
                        mArnlist.add(explrObject.optString("arnNo"));
                        mJsonARNList.add(explrObject);
                    }

                } else if (jsonObject.optInt("status") == -1) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
            } finally {
                // With one or zero ARNs, setArnList is not called and the ARN dropdown keeps
                // whatever adapter it had.
                if (mJsonARNList.size() > 1) {
                    setArnList(mArnlist);
                }
            }
        }, error -> {
            mBar.dismiss();
            if (error.networkResponse != null && error.networkResponse.data != null) {
                VolleyError mVolleyError = new VolleyError(new String(error.networkResponse.data));
                try {
                    JSONObject jsonObject = new JSONObject(mVolleyError.getMessage());
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();

                } catch (JSONException jSONException) {

                    jSONException.printStackTrace();
                }
            } else if (error instanceof NoConnectionError) {
                Toast.makeText(OnBoardNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));

                return params;
            }
        };


        mStringRequest.setRetryPolicy(new RetryPolicy() {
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
                    mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(OnBoardNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mStringRequest);
    }

    /**
     * Rebuilds the pay-now dropdown each time Pay Now is chosen. A pick sets mPayNowOption and
     * mPosPayNow, shows the mandate list for Mandate and the bank list for the other three, and
     * shows the cleared reference field with a matching hint for NEFT/RTGS and UPI.
     */
    private void setPaymentOption() {
        try {
            List<String> payNowOptions = new ArrayList<>();
            payNowOptions.add("Mandate");
            payNowOptions.add("Net Banking");
            payNowOptions.add("NEFT/RTGS");
            payNowOptions.add("UPI");

            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.list_item, payNowOptions);
            mspPayNowOptions.setAdapter(adapter);
            mspPayNowOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    mPayNowOption = (String) parent.getItemAtPosition(position);
                    for (int i = 0; i < payNowOptions.size(); i++) {
                        if (payNowOptions.get(i).equals(mPayNowOption)) {
                            mPosPayNow = i;
                            break;
                        }
                    }

                    // The branches that hide both lists apply when mPaymentOption is no longer
                    // payNow.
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


                    // Index 2 is NEFT/RTGS and index 3 is UPI. Switching between them clears any
                    // reference already typed.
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


        } catch (Exception ex) {
        }
    }

    /**
     * Puts Select ARN at position 0 and shows the ARN row for brokers with more than one ARN.
     */
    private void setArnList(List<String> arnlist) {
        try {
            arnlist.add(0, "Select ARN");
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.list_item, arnlist);
            mSpArn.setAdapter(adapter);
            mSpArn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    String mSelectedArn = (String) parent.getItemAtPosition(position);
                    // The first item equal to the picked text wins, so two equal ARN numbers both
                    // map to the first one's position.
                    for (int i = 0; i < arnlist.size(); i++) {
                        if (arnlist.get(i).equals(mSelectedArn)) {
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

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Puts New Folio at position 0, ahead of the folio numbers. Picking it shows the physical or
     * demat choice for demat profiles, and picking any real folio hides that choice.
     */
    private void setFolioList(List<String> mFoliolist) {
        mFoliolist.add(0, "New Folio");
        try {
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.list_item, mFoliolist);
            mSpFolio.setAdapter(adapter);
            mSpFolio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    String mFolio = (String) parent.getItemAtPosition(position);
                    for (int i = 0; i < mFoliolist.size(); i++) {
                        if (mFoliolist.get(i).equals(mFolio)) {
                            mPosFolio = i;
                            break;
                        }
                    }
                    if (mPosFolio == 0) {
                        if (mJSONObjectBseProfile.optString("isDematAccount").equalsIgnoreCase("y")) {
                            llTransactionMode.setVisibility(View.VISIBLE);
                        } else {
                            llTransactionMode.setVisibility(View.GONE);
                        }

                    } else {

                        llTransactionMode.setVisibility(View.GONE);
                    }
                }
            });
            // With at least one real folio, the first one is shown and picked.
            if (mFoliolist.size() >= 2) {
                mSpFolio.setText(mFoliolist.get(1), false);
                // setText with filtering off fires no item click, so this default leaves the
                // transaction mode row unchanged.
                mPosFolio = 1;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean validateDateFormat(String dateString) {
        boolean valid = false;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        dateFormat.setLenient(false);
        try {
            Date date = dateFormat.parse(dateString);
            if (System.currentTimeMillis() >= date.getTime()) {
                valid = true;
            }
        } catch (ParseException e) {
        }
        return valid;
    }

    /**
     * Fills the dividend frequency dropdown and records the picked index in mPosFreq. That index
     * works for mJsonDividend because getSchemeDetails builds both lists together. No default is
     * picked, so mPosFreq keeps its last value until the user chooses.
     */
    private void setDividentFequency(List<String> frequency_list) {

        try {

            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.list_item, frequency_list);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpDividendFrequency.setAdapter(adapter);
            mSpDividendFrequency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String mPosition = (String) parent.getItemAtPosition(position);
                    for (int i = 0; i < frequency_list.size(); i++) {
                        if (frequency_list.get(i).equals(mPosition)) {
                            mPosFreq = i;
                            break;
                        }
                    }
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds the SIP day dropdown and preselects a start day. It picks the day of the month eight
     * days from now if that day is allowed, otherwise the first allowed day after it, otherwise
     * the first day in the list. The disabled end-day dropdown mirrors the start day. mStartDate,
     * mEndDate and mDateAfter8days are set here for later steps.
     */
    private void setDate() {
        try {
            String mDate = "";
            List<String> mDateList = new ArrayList<>();

            // Without scheme days (a null or empty day array) the days of the current month are used.
            if (mSIPDateArray != null && mSIPDateArray.length() > 0) {
                for (int i = 0; i < mSIPDateArray.length(); i++) {
                    mDate = mSIPDateArray.getString(i);
                    int mVAlue = Integer.parseInt(mDate);
                    // Server days become two digits, so 5 becomes 05, to match the day part of a
                    // yyyy-MM-dd string.
                    String createdValue = String.format("%02d", mVAlue);
                    mDateList.add(createdValue);
                }
            } else {
                Calendar calendar = Calendar.getInstance();
                int day = calendar.getActualMaximum(Calendar.DATE);
                for (int i = 1; i <= day; i++) {
                    int mVAlue = Integer.parseInt(mDate + i);
                    String createdValue = String.format("%02d", mVAlue);
                    mDateList.add(createdValue);
                }
            }

            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.list_item, mDateList);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpDate.setAdapter(adapter);

            mCalendar = Calendar.getInstance();
            mCalendar.add(Calendar.DATE, 8);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            mDateAfter8days = sdf.format(mCalendar.getTime());
            String[] mChekDate = mDateAfter8days.split("-");
            int position = 0;
            if (mDateList.contains(mChekDate[2])) {
                position = adapter.getPosition(mChekDate[2]);
                mSpDate.setText(mSpDate.getAdapter().getItem(position).toString(), false);
            } else {

                // first allowed date on or after the earliest start date
                for (int j = 0; j < mDateList.size(); j++) {
                    int mCurrentDate = Integer.parseInt(mChekDate[2]);
                    int mListDate = Integer.parseInt(mDateList.get(j));
                    // For example, with allowed days 01, 10 and 20 and a target of 15, day 20 is
                    // chosen at position 2. A target of 25 matches none, so 01 stays shown and
                    // position stays 0.
                    if (mListDate >= mCurrentDate) {
                        mSpDate.setText(mDateList.get(j), false);
                        position = j;
                        break;
                    } else {
                        mSpDate.setText(mDateList.get(0), false);
                    }
                }
            }


            mSpDate2.setText(mDateList.get(position));
            mSpDate2.setEnabled(false);
            mSpDate2.setClickable(false);
            mStartDate = mDateList.get(position);
            mEndDate = mDateList.get(position);


            mSpDate.setOnItemClickListener((parent, view, position1, id) -> {
                String mSelectedStartDate = (String) parent.getItemAtPosition(position1);
                mStartDate = mSelectedStartDate;
                mEndDate = mSelectedStartDate;
                mSpDate2.setText(mSelectedStartDate);
                // Picking a day rebuilds mSeletedDate with the current start year and month.
                mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
            });
            // On first load, mStartYear and mStartMonth may still be empty here; setMonth rebuilds
            // mSeletedDate after setting them.
            mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /**
     * Offers three start months: the month of today plus eight days and the two after it, as short
     * names. Their years, without duplicates, feed setYear. For example, if today plus eight days
     * falls in December, the months are Dec, Jan and Feb, and the year list holds two years, so
     * the year dropdown stays enabled.
     */
    private void setMonth() {
        try {
            mYearList = new ArrayList<>();
            mMonthListNumber = new ArrayList<>();
            List<String> mList = new ArrayList<>();
            ArrayList<String> mListMonth = new ArrayList<>();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.add(Calendar.DATE, 8);
            mList.add(sdf.format(mCalendar.getTime()));
            mCalendar.add(Calendar.MONTH, 1);
            mList.add(sdf.format(mCalendar.getTime()));
            mCalendar.add(Calendar.MONTH, 1);
            mList.add(sdf.format(mCalendar.getTime()));

            for (int i = 0; i < mList.size(); i++) {
                String[] mcheck = mList.get(i).split("-");
                mMonthListNumber.add(mcheck[1]);
                String mMonth = formatMonth(mcheck[1]);
                mListMonth.add(mMonth);
                int mvalue = Integer.parseInt(mcheck[0]);
                if (!mYearList.contains(mvalue + "")) {
                    mYearList.add(mvalue + "");
                }
            }

            setYear();
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.list_item, mListMonth);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpMonth.setAdapter(adapter);
            mSpMonth.setText(mSpMonth.getAdapter().getItem(0).toString(), false);
            mStartMonth = mSpMonth.getAdapter().getItem(0).toString();
            mSpMonth.setOnItemClickListener((parent, view, position1, id) -> {
                String mSelectenMonth = (String) parent.getItemAtPosition(position1);
                mStartMonth = mSelectenMonth;
                mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
            });
            // This is the first point where the start day, month and year are all set.
            // checkValidation starts from this value until the user changes a dropdown.
            mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }


    /**
     * Offers all twelve months for the SIP end and preselects the month of today plus one year and
     * eight days. That month is read as a short name through the yyyy-MMM-dd pattern, which
     * matches formatMonth's names in the same default locale. mEndMoth keeps the name, not the
     * number.
     */
    private void setMonth2() {
        try {
            DecimalFormat formatter = new DecimalFormat("00");
            ArrayList<String> mMonthList = new ArrayList<>();
            this.mMonthListNumber2 = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                String value = formatter.format(i);
                mMonthListNumber2.add(value);
                String mMonth = formatMonth(value);
                mMonthList.add(mMonth);

            }
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.list_item, mMonthList);
            mSpMonth2.setAdapter(adapter);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.add(Calendar.YEAR, 1);
            mCalendar.add(Calendar.DATE, 8);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd");
            String mDateAfter8days = sdf.format(mCalendar.getTime());

            String[] mChekDate = mDateAfter8days.split("-");
            int position = adapter.getPosition(mChekDate[1]);
            mSpMonth2.setText(mSpMonth2.getAdapter().getItem(position).toString(), false);
            mEndMoth = mSpMonth2.getAdapter().getItem(position).toString();
            mSpMonth2.setOnItemClickListener((parent, view, position1, id) -> {
                String mSelecteMonth2 = (String) parent.getItemAtPosition(position1);
                mEndMoth = mSelecteMonth2;
                mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
            });
            mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;

        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    //Converts a two-digit month number to its short month name
    public String formatMonth(String monthNumber) {
        String monthString = "";
        // Both patterns use the default locale, so 03 gives Mar in English and the local short
        // name elsewhere. An input that does not parse returns an empty string.
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM");
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMM");
        try {
            monthString = outputFormat.format(inputFormat.parse(monthNumber));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthString;
    }

    //This method will set start year
    private void setYear() {
        // Reads the year from mDateAfter8days, the field setDate writes, so setDate must run
        // first. With only one year in the list, the dropdown is disabled because there is no
        // other choice.
        try {
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.list_item, mYearList);
            mSpYear.setAdapter(adapter);
            String[] mCheckYear = mDateAfter8days.split("-");
            int mPosition = adapter.getPosition(mCheckYear[0]);
            mSpYear.setText(mSpYear.getAdapter().getItem(mPosition).toString(), false);
            mStartYear = mSpYear.getAdapter().getItem(mPosition).toString();
            if (mYearList.size() == 1) {
                mSpYear.setEnabled(false);
                mSpYear.setClickable(false);
            }

            mSpYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String selectedValue = (String) parent.getItemAtPosition(position);
                    mStartYear = selectedValue;
                    mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
                }
            });
            mSeletedDate = mStartYear + "-" + mStartMonth + "-" + mStartDate;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //This method will set End year
    private void setYear2() {
        try {
            // End years run from the year of today plus one year, one month and eight days up to
            // 2099, and the first is preselected. For example, on November 30 of year Y these
            // steps give January 7 of Y+2, so the list starts at Y+2.
            mYearList2 = new ArrayList<>();
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.add(Calendar.YEAR, 1);
            mCalendar.add(Calendar.MONTH, 1);
            mCalendar.add(Calendar.DATE, 8);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String mDateAfter8days = sdf.format(mCalendar.getTime());
            String[] mChekYear = mDateAfter8days.split("-");
            int mStartYear = Integer.parseInt(mChekYear[0]);
            for (int i = mStartYear; i <= 2099; i++) {
                mYearList2.add(i + "");
            }

            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.list_item, mYearList2);
            mSpYear2.setAdapter(adapter);
            mSpYear2.setText(mSpYear2.getAdapter().getItem(0).toString(), false);
            mEndYear = mSpYear2.getAdapter().getItem(0).toString();

            mSpYear2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String mSelectedEndYear = (String) parent.getItemAtPosition(position);
                    mEndYear = mSelectedEndYear;

                    mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
                }
            });
            mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate;
        } catch (Exception ex) {

        }
    }

    /**
     * Requests the fund list sorted by name; fund names fill the dropdown and mJsonFundList in the
     * same order. setFundList runs in finally, so a failed response still installs an empty
     * dropdown.
     */
    private void getFundList() {
        String url = "";
        String encodedUrl = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String mId = "", mlevelNo = "";
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                mId = AppApplication.mJsonObjectClient.optString("uid");
                mlevelNo = AppApplication.mJsonObjectClient.optString("levelNo");

            } else {
                mId = mSession.getUid();
                mlevelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", mId);
            selectedUser.put("levelNo", mlevelNo);

            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "investOnline");


            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_FUND_LIST_NSE +
                    "orderBy=name" +
                    "&orderByDesc=false" +
                    "&componentForLoader=" + componentForLoader.toString() +
                    "&investorUid=" + mId +
                    "&selectedUser=" + selectedUser.toString();
            encodedUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException ex) {
            ex.printStackTrace();
        }
        String finalUrl = encodedUrl;
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, encodedUrl, response -> {
            insertApiData(finalUrl,"GET REQUEST IN BODY OF URL",response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()),Config.GET_FUND_LIST_NSE);
            mJsonFundList = new ArrayList<>();
            List<String> mFundlist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("status") == 0) {

                    JSONObject mResponsejson = jsonObject.optJSONObject("result");
                    JSONArray mArray = mResponsejson.optJSONArray("data");


                    for (int i = 0; i < mArray.length(); i++) {
                        JSONObject explrObject = mArray.getJSONObject(i);
                        mFundlist.add(explrObject.optString("fundName"));
                        mJsonFundList.add(explrObject);
                    }

                } else if (jsonObject.optInt("status") == -1) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {

            } finally {
                setFundList(mFundlist);
            }
        }, error -> {

            if (error.networkResponse != null && error.networkResponse.data != null) {
                VolleyError mVolleyError = new VolleyError(new String(error.networkResponse.data));
                try {
                    JSONObject jsonObject = new JSONObject(mVolleyError.getMessage());
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();

                } catch (JSONException jSONException) {

                    jSONException.printStackTrace();
                }
            } else if (error instanceof NoConnectionError) {
                Toast.makeText(OnBoardNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();

            } else {
                error.getLocalizedMessage();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));

                return params;
            }
        };


        mStringRequest.setRetryPolicy(new RetryPolicy() {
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
                    mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(OnBoardNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mStringRequest);
    }

    /**
     * Loads up to 1000 scheme groups, from page 1, for the fund at posFund, sorted by scheme group
     * name. mJsonTopSchemeList is replaced on every response, and setTopSchemeList always runs, so
     * the dropdown follows the latest fund pick.
     */
    private void getSchemeList() {
        String url = "";
        String encodedUrl = "";
        try {
            JSONObject selectedUser = new JSONObject();
            String mId = "", mlevelNo = "";
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                mId = AppApplication.mJsonObjectClient.optString("uid");
                mlevelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                mId = mSession.getUid();
                mlevelNo = mSession.getLevelNo();
            }
            selectedUser.put("uid", mId);
            selectedUser.put("levelNo", mlevelNo);
            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "newInvestmentTable");
            JSONArray filters = new JSONArray();
            JSONObject mfundJsonObject = new JSONObject();
            // setFundList sets posFund just before calling this, so the lookup indexes a loaded
            // fund.
            mfundJsonObject.put("fundid", mJsonFundList.get(posFund).optString("fundid"));
            filters.put(mfundJsonObject);
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_TOP_SCHEME_LIST_NSE +
                    "filters=" + filters +
                    "&orderBy=schemeGroupName" +
                    "&orderByDesc=false" +
                    "&pageSize=" + 1000 +
                    "&currentPage=" + 1 +
                    "&componentForLoader=" + componentForLoader.toString() +
                    "&investorUid=" + mId +
                    "&selectedUser=" + selectedUser;

            encodedUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException ex) {
            ex.printStackTrace();
        }
        String finalUrl = encodedUrl;
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, encodedUrl, response -> {
            insertApiData(finalUrl,"GET REQUEST IN BODY OF URL",response, TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis()),Config.GET_TOP_SCHEME_LIST_NSE);
            mJsonTopSchemeList = new ArrayList<>();
            List<String> mSchemelist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("status") == 0) {

                    JSONObject mResponsejson = jsonObject.optJSONObject("result");
                    JSONArray mArray = mResponsejson.optJSONArray("data");

                    for (int i = 0; i < mArray.length(); i++) {
                        JSONObject explrObject = mArray.getJSONObject(i);
                        mSchemelist.add(explrObject.optString("schemeGroupName"));
                        mJsonTopSchemeList.add(explrObject);
                    }
                } else if (jsonObject.optInt("status") == -1) {
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {

            } finally {
                setTopSchemeList(mSchemelist);
            }
        }, error -> {

            if (error.networkResponse != null && error.networkResponse.data != null) {
                VolleyError mVolleyError = new VolleyError(new String(error.networkResponse.data));
                try {
                    JSONObject jsonObject = new JSONObject(mVolleyError.getMessage());
                    Toast.makeText(OnBoardNewBseTransactionActivity.this, jsonObject.optString("error"), Toast.LENGTH_LONG).show();
                } catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                }
            } else if (error instanceof NoConnectionError) {
                Toast.makeText(OnBoardNewBseTransactionActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            } else {
                error.getLocalizedMessage();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));

                return params;
            }
        };


        mStringRequest.setRetryPolicy(new RetryPolicy() {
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
                    mApplication = (AppApplication) getApplication();
                    runOnUiThread(() -> mApplication.showCommonDailog(OnBoardNewBseTransactionActivity.this, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        getRequestQueue().add(mStringRequest);
    }

    /**
     * A fund pick stores the position of the first fund with that name in posFund and loads its
     * schemes. It also clears the scheme text and scheme type and hides the folio and amount
     * sections, since they belonged to the previous fund.
     */
    private void setFundList(List<String> fundList) {
        try {
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.list_item, fundList);
            mSpFund.setAdapter(adapter);
            mSpFund.setOnItemClickListener((parent, view, position, id) -> {
                String mFund = (String) parent.getItemAtPosition(position);
                for (int i = 0; i < fundList.size(); i++) {
                    if (fundList.get(i).equals(mFund)) {
                        posFund = i;
                        break;
                    }
                }
                getSchemeList();
                mLlScheme.setVisibility(View.VISIBLE);
                mLlSchemeType.setVisibility(View.GONE);
                til_folio.setVisibility(View.GONE);
                mRelFreqAmount.setVisibility(View.GONE);
                mSpTopScheme.setText("");
                mRadioGroupSchemeType.clearCheck();

            });

        } catch (Exception ex) {
        }
    }

    /**
     * A scheme pick stores its index in mPosScheme and shows the folio field. It then requests the
     * allowed investment types and loads banks, mandates and folios for the profile.
     */
    private void setTopSchemeList(List<String> scheme) {
        try {

            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.list_item, scheme);
            mSpTopScheme.setAdapter(adapter);
            mSpTopScheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String mtopscheme = (String) parent.getItemAtPosition(position);
                    for (int i = 0; i < scheme.size(); i++) {
                        if (scheme.get(i).equals(mtopscheme)) {
                            mPosScheme = i;
                            break;
                        }
                    }
                    til_folio.setVisibility(View.VISIBLE);
                    getInvestmentType();
                    checkValidationForIIn();
                }
            });

        } catch (Exception ex) {
        }
    }
}
