/*
 * Lets a user add a SIP to an existing folio: it collects amount, frequency, start and end dates,
 * payment option, scheme type and, for broker logins, an ARN, then posts the order with Volley.
 * The folio and the allowed transaction settings arrive as JSON arguments. Setup methods fill the
 * spinners from those settings and the current date, and spinner listeners keep the start and end
 * dates as yyyy-MM-dd fields. checkValidation reads those fields before placeSIP builds the
 * request, whose response opens payment, a result view or a duplicate-order prompt. Changing the
 * scheme fetches the fund's schemes, checks the pick and reruns every setup.
 */
package lorvabex.client.fragments.transection.additional.sip;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import lorvabex.activity.AppApplication;
import lorvabex.activity.PaymentActivity;
import lorvabex.client.activity.ClientActivity;
import lorvabex.client.fragments.others.ToolbarFragment;
import lorvabex.utils.AppSession;
import lorvabex.utils.Config;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the edit icon, the transact button and the start-date label
 * all go through the single onClick dispatcher below.
 */
public class FragAdditionalSipMfu extends Fragment implements View.OnClickListener  {
    private ClientActivity mActivity;
    private AppSession mSession;
    private ToolbarFragment mFragToolBar;
    private String mcardview_top_name_color = "";
    /**
     * Folio record taken from the oldObject argument; it supplies the applicant, scheme, CAN,
     * folio, mfuid and fundid values that are shown on screen and sent by placeSIP.
     */
    private JSONObject mOldJsonObject;
    /**
     * Scheme accepted by the last successful scheme change; when it is non-null, placeSIP sends
     * its name and scheme id instead of the ones in mOldJsonObject.
     */
    private JSONObject mObjNewScheme;
    /**
     * Scheme chosen in the change-scheme dialog but not yet confirmed by the server; it is reset
     * to null each time the dialog opens and again when the server rejects it.
     */
    private JSONObject mObjPickedScheme;
    private TextView mTvcardview_top_name_color, mTvLavelSchemeType;
    /**
     * Transaction type from the arguments; getAllTransectionTypes tests it as a substring of the
     * allowed investment types array text.
     */
    private String mTransactionType = "";
    private EditText mEtAmount;
    private Spinner mSpMandate, mSpFrequency, mSpDate, mSpMonth, mSpYear, mSpDate2, mSpMonth2, mSpYear2;
    private LinearLayout mLlDatePicker, mLlDropDownDate;
    private TextView mTvPopDate;
    /**
     * Raw frequency codes in upper case, index-aligned with the frequency spinner, so a spinner
     * position maps straight to the code that is sent as frequency.
     */
    private ArrayList<String> mFrequencyList;
    private ArrayList<String> mYearList;
    private ArrayList<String> mYearList2;
    /**
     * Two-digit month numbers at the same positions as mSpMonth's entries; the spinner shows short
     * month names, so the number used in the date string is read from this list.
     */
    private ArrayList<String> mMonthListNumber;
    /**
     * Same role for mSpMonth2; once setMonth2 has run it holds the twelve values from 01 to 12.
     */
    private ArrayList<String> mMonthListNumber2;
    /**
     * Allowed-transaction settings: frequencies, sipDates and investmentType are read from it. It
     * is first parsed from the arguments and later replaced by getAllTransectionTypes.
     */
    private JSONObject tranJsonObject, mBseObject;

    private DecimalFormat myFormatter = new DecimalFormat("##,##,###.00");
    private Calendar mCalendar;

    /**
     * yyyy-MM-dd text of the day eight days from now; it is written by setDate and checkValidation
     * and read by setYear to preselect the start year.
     */
    private String mDateAfter8days = "";
    /**
     * SIP start date as yyyy-MM-dd. The start day, month and year spinner listeners rebuild it,
     * and in picker mode checkValidation copies mPopUpStartDate into it.
     */
    private String mSeletedDate = "";
    /**
     * End date as yyyy-MM-dd, built by the end-date spinner listeners. It stays empty until one of
     * them fires, and while empty the day difference in checkValidation stays at zero.
     */
    private String mSeletedEndDate = "";
    private String mSelectedMandateId = "";
    private String schemeName = "";
    private CheckBox mCheckboxPayNow, mCheckBoxUntill;

    /**
     * Slide control; validation runs only after its completion animation ends.
     */
    private SlideToActView slideToPay;

    /**
     * Either pay_now or email, following radioGroup1. It decides the immediatePayment flag and
     * whether a successful order response opens the payment activity.
     */
    private String mPaymentOption = "pay_now";
    private RadioGroup radioGroup1;
    private LinearLayout mLinerSipEndDate, mLlArn;
    private Spinner mSpArn;
    /**
     * ARN records from the server. They line up with the ARN spinner entries that follow its
     * Select ARN placeholder, so spinner position p maps to index p - 1.
     */
    private List<JSONObject> mJsonARNList;

    /**
     * True when the frequency is daily or weekly. In that mode the start date comes from the
     * pop-up calendar instead of the dropdowns.
     */
    private boolean mHasShowPopDatePicker = false;
    /**
     * Date picked in the pop-up calendar, as yyyy-MM-dd. It stays empty until a pick, and
     * checkValidation rejects an empty value in picker mode.
     */
    private String mPopUpStartDate = "";
    private RadioGroup radioGroupSchemeType;
    /**
     * Sent as both schemeType and investmentType: G, DP or DR, or empty while the DP/DR choice is
     * still pending.
     */
    private String mSchemeType = "";

    /**
     * Holds the queue created by the latest placeSIP, getSchemes or getAllTransectionTypes call;
     * each of those calls builds a new queue.
     */
    private RequestQueue requestQueue;

    @Override
    public void onResume() {
        // Reports the class's simple name as the current screen to Firebase Analytics on every
        // resume, but only when the fragment is attached to a ClientActivity.
        super.onResume();
        if (mActivity != null) {
            FirebaseAnalytics.getInstance(mActivity).setCurrentScreen(mActivity, getClass().getSimpleName(), null);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Caches the host activity, the session singleton and the application object. The rest of
        // the fragment reads these fields without further checks, so the host is expected to be a
        // ClientActivity.
        super.onAttach(context);
        if (context instanceof ClientActivity) {
            mActivity = (ClientActivity) context;
            mSession = AppSession.getInstance(mActivity);
            mAppplication = (AppApplication) mActivity.getApplication();
        }
    }

    private void setUpToolBar() {
        // Finds the embedded toolbar child fragment and sets its title; the boolean flags are
        // passed through to ToolbarFragment unchanged.
        mFragToolBar = (ToolbarFragment) getChildFragmentManager().findFragmentById(R.id.frag_toolBar);
        if (mFragToolBar != null) {
            mFragToolBar.setUpToolBar(getResources().getString(R.string.toolBar_title_sip_nse), true, false, false, false, false, false, false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds views, reads the arguments, wires listeners and fills all spinners. Order matters:
        // tranJsonObject must be parsed before setInvestmentType and setFrequently run. setDate
        // must also run before setMonth, because setYear, called from setMonth, reads the
        // mDateAfter8days value that setDate stores.
        final View mainView = inflater.inflate(R.layout.frag_additional_sip_mfu, container, false);

        setUpToolBar();

        mLlDropDownDate = mainView.findViewById(R.id.llDropDownDate);
        mLlDatePicker = mainView.findViewById(R.id.llDatePicker);
        mTvPopDate = mainView.findViewById(R.id.tvSetDate);
        mSpArn = mainView.findViewById(R.id.spArn);
        mLlArn = mainView.findViewById(R.id.llArn);
        // The ARN row starts hidden; getArnList shows it only when more than one ARN comes back.
        mLlArn.setVisibility(View.GONE);

        // Only broker logins fetch ARNs, and only broker orders get an arnid in placeSIP.
        if (mSession.getLoginType().equals("broker")) {
            getArnList();
        }

        slideToPay = mainView.findViewById(R.id.slide_transaction);
        TextView user_name = mainView.findViewById(R.id.user_name);
        TextView tvUcc = mainView.findViewById(R.id.tvUcc);
        TextView tvFolio = mainView.findViewById(R.id.tvFolio);
        mTvcardview_top_name_color = mainView.findViewById(R.id.cardview_top_name_color);
        mTvLavelSchemeType = mainView.findViewById(R.id.tvLavelSchemeType);
        radioGroupSchemeType = mainView.findViewById(R.id.radioSchemeType);
        radioGroupSchemeType.setVisibility(View.GONE);
        mTvLavelSchemeType.setVisibility(View.GONE);
        mEtAmount = mainView.findViewById(R.id.etAmount);
        mSpMandate = mainView.findViewById(R.id.select_mendate);
        mSpFrequency = mainView.findViewById(R.id.select_frequently);
        radioGroup1 = mainView.findViewById(R.id.rdGroup1);
        mSpDate = mainView.findViewById(R.id.spDate);
        mSpMonth = mainView.findViewById(R.id.spMonth);
        mSpYear = mainView.findViewById(R.id.spYear);
        mSpDate2 = mainView.findViewById(R.id.spDate1);
        mSpMonth2 = mainView.findViewById(R.id.spMonth1);
        mSpYear2 = mainView.findViewById(R.id.spYear1);

        mCheckboxPayNow = mainView.findViewById(2131362071);
        mCheckBoxUntill = mainView.findViewById(R.id.check_until);
        mLinerSipEndDate = mainView.findViewById(R.id.linerSipEndDate);

        // The list starts empty, so the first tap on the edit icon triggers getSchemes; later taps
        // reuse what was loaded.
        mSchemeList = new ArrayList<>();

        Bundle bundle = getArguments();

        if (null != bundle) {
            try {

                // A missing or malformed argument throws here and is only logged, which leaves the
                // fields after the failing step unset.
                mOldJsonObject = new JSONObject(bundle.getString("oldObject"));
                tranJsonObject = new JSONObject(bundle.getString("tranJsonObject"));
                mTransactionType = bundle.getString("transactionType");

                user_name.setText(mOldJsonObject.optString("applicant_name"));
                mTvcardview_top_name_color.setText(mOldJsonObject.optString("schemeName"));
                tvUcc.setText(mOldJsonObject.optString("canNumber"));
                tvFolio.setText(mOldJsonObject.optString("folioNo"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Payment choice: the pay now button keeps pay_now and the email button switches to email.
        // Any other id leaves the current value.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pay_now:

                        mPaymentOption = "pay_now";
                        break;

                    case R.id.email_link:
                        mPaymentOption = "email";
                        break;
                }
            }
        });


        mTvLavelSchemeType = mainView.findViewById(R.id.tvLavelSchemeType);
        radioGroupSchemeType = mainView.findViewById(R.id.radioSchemeType);
        radioGroupSchemeType.setVisibility(View.GONE);
        mTvLavelSchemeType.setVisibility(View.GONE);

        // Maps the three radio buttons to the codes sent as schemeType. When clearCheck in
        // setInvestmentType reports -1, no case matches and the empty value stays.
        radioGroupSchemeType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.radioG:
                        mSchemeType = "G";
                        break;
                    case R.id.radioDPIP:
                        mSchemeType = "DP";
                        break;
                    case R.id.radioDRIP:
                        mSchemeType = "DR";
                        break;
                }
            }
        });

        // Must run after the listener above is attached and after tranJsonObject is read, because
        // it reads investmentType from tranJsonObject.
        setInvestmentType();

        // Until-cancelled hides the end-date row. placeSIP then sends an end date in 2099, and
        // checkValidation skips the one-year rule.
        mCheckBoxUntill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mLinerSipEndDate.setVisibility(View.GONE);
                } else {
                    mLinerSipEndDate.setVisibility(View.VISIBLE);
                }
            }
        });

        mainView.findViewById(R.id.ivEdit).setOnClickListener(this);
        mainView.findViewById(R.id.transact_btn).setOnClickListener(this);
        mainView.findViewById(R.id.tvLavelSelectionDate).setOnClickListener(this);
        // Swipe-button form of the transact action; its listener validates the form and then flips
        // the button back.
        btnTransact = mainView.findViewById(R.id.btn_swipe_transact);
        btnTransact.setOnActiveListener(btnTransactOnActiveListener);

        // Fills the frequency, start-day, start-month (which also fills the start year), end-month
        // and end-year spinners. The same sequence reruns after a scheme change.
        setFrequently();
        setDate();
        setMonth();
        setMonth2();
        setYear2();

        // Each failed validation check calls resetSlider so the user can slide again.
        slideToPay.setOnSlideToActAnimationEventListener(new SlideToActView.OnSlideToActAnimationEventListener() {
            @Override
            public void onSlideCompleteAnimationEnded(SlideToActView slideToActView) {
                checkValidation();
            }

            @Override
            public void onSlideCompleteAnimationStarted(SlideToActView slideToActView, float v) {

            }

            @Override
            public void onSlideResetAnimationEnded(SlideToActView slideToActView) {

            }

            @Override
            public void onSlideResetAnimationStarted(SlideToActView slideToActView) {

            }
        });

        return mainView;
    }

    @Override
    public void onClick(View v) {
        // The edit icon opens the scheme dialog from the cached list, or fetches the fund's
        // schemes first when the list is empty. The transact button runs the same validation as
        // the sliders, and the date label opens the pop-up start-date calendar.
        switch (v.getId()) {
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
            case R.id.tvLavelSelectionDate:
                datePicker();
                break;
        }
    }

    private void setInvestmentType() {
        // Hides all three scheme-type buttons, then shows only DP and DR when the allowed
        // investmentType is not G. Example: investmentType G keeps the group hidden and fixes
        // mSchemeType at G. Any other value, including an empty one, shows the group, clears the
        // check and leaves mSchemeType empty until the user chooses.
        RadioButton radioButtonG = radioGroupSchemeType.findViewById(R.id.radioG);
        RadioButton radioButtonDP = radioGroupSchemeType.findViewById(R.id.radioDPIP);
        RadioButton radioButtonDR = radioGroupSchemeType.findViewById(R.id.radioDRIP);

        radioButtonG.setVisibility(View.GONE);
        radioButtonDP.setVisibility(View.GONE);
        radioButtonDR.setVisibility(View.GONE);


        String investmentType = tranJsonObject.optString("investmentType");

        if (investmentType.equalsIgnoreCase("G")) {
            radioGroupSchemeType.setVisibility(View.GONE);
            mTvLavelSchemeType.setVisibility(View.GONE);
            mSchemeType = "G";

        } else {
            radioGroupSchemeType.setVisibility(View.VISIBLE);
            mTvLavelSchemeType.setVisibility(View.VISIBLE);
            radioButtonDP.setVisibility(View.VISIBLE);
            radioButtonDR.setVisibility(View.VISIBLE);
            mSchemeType = "";
            radioGroupSchemeType.clearCheck();

        }

    }

    /**
     * When validation passes it starts the order. Either way, toggleState then returns the swipe
     * button to inactive so it can be swiped again.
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

    private SwipeButton btnTransact;
    private AppApplication mAppplication;

    private void datePicker() {

        // Opens the material date picker at the day eight days ahead, with today as the earliest
        // day and weekends disabled. The chosen date is stored as yyyy-MM-dd for the order and
        // shown as dd-MM-yyyy.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 8);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {
            DecimalFormat mFormat = new DecimalFormat("00");
            // monthOfYear is zero-based, so one is added before padding. Picking March on day 5
            // gives 03 and 05, which are stored as year-03-05 and shown as 05-03-year.
            String dayMonth = mFormat.format((double) monthOfYear + 1);
            String dat_Of_Month = mFormat.format((double) dayOfMonth);

            mPopUpStartDate = year + "-" + dayMonth + "-" + dat_Of_Month;
            String strDate = dat_Of_Month + "-" + dayMonth + "-" + year;
            mTvPopDate.setText(strDate);

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        Calendar min_date_c = Calendar.getInstance();
        datePickerDialog.setMinDate(min_date_c);
        calendar.get(Calendar.MONTH);

        Calendar max_date_c = Calendar.getInstance();
        // Calendar is lenient by default, so setting day 90 rolls over into a later month.
        // Starting in a 31-day month followed by a 28-day month, the result is day 31 of the third
        // month.
        max_date_c.set(Calendar.DAY_OF_MONTH, 90);

        datePickerDialog.setMaxDate(max_date_c);

        // disable weekends between the min and max dates
        for (Calendar loopdate = min_date_c; min_date_c.before(max_date_c); min_date_c.add(Calendar.DATE, 1), loopdate = min_date_c) {
            int dayOfWeek = loopdate.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
                Calendar[] disabledDays = new Calendar[1];
                disabledDays[0] = loopdate;
                datePickerDialog.setDisabledDays(disabledDays);
            }
        }
        datePickerDialog.show(getChildFragmentManager(), "Datepickerdialog");

    }

    private void getArnList() {
        // Fetches the ARNs available to the selected user on exchange 3 and fills the ARN spinner
        // when there are several. uid and levelNo come from the selected client for broker logins
        // and from the session otherwise. The selectedUser JSON is appended to the query as is,
        // and the whole URL is then URL-decoded.
        String url = "";
        try {

            String uid = "";
            String levelNo = "";

            JSONObject jsonObject = new JSONObject();
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }
            jsonObject.put("uid", uid);
            jsonObject.put("levelNo", levelNo);
            JSONObject componentForLoader = new JSONObject();
            componentForLoader.put("componentName", "investOnline");

            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_ARN_LIST_NSE;
            url = url + "exchange=3" + "&investorUid=" + uid + "&selectedUser=" + jsonObject.toString();

            // Decoding turns any percent escapes or plus signs in the assembled URL back into
            // plain characters before Volley receives it.
            url = URLDecoder.decode(url, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Progress dialog
        final ProgressDialog mBar = ProgressDialog.show(getActivity(), null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        mBar.dismiss();

                        // Recreated on every response, so a later fetch replaces the ARNs instead
                        // of appending to them.
                        mJsonARNList = new ArrayList<>();

                        ArrayList<String> arnList = new ArrayList<>();

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Status 0 carries result.data, an array of ARN objects. Status -1
                            // carries a message, which is shown as a toast.
                            if (jsonObject.optInt("status") == 0) {

                                JSONObject object = jsonObject.optJSONObject("result");
                                JSONArray jsonArray = object.optJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject object1 = jsonArray.getJSONObject(i);
                                    // Spinner labels use arnNo, while placeSIP sends the arnid of
                                    // the matching object.
                                    arnList.add(object1.optString("arnNo"));
                                    mJsonARNList.add(object1);

                                }

                            } else if (jsonObject.optInt("status") == -1) {

                                String msg = jsonObject.optString("message");
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                        } finally {

                            // Runs even when parsing fails. A single ARN needs no choice because
                            // placeSIP sends it directly, so the row shows only for two or more.
                            // Example: three ARNs show the row with four entries, counting the
                            // placeholder.
                            if (mJsonARNList.size() > 1) {
                                mLlArn.setVisibility(View.VISIBLE);
                                setArnList(arnList);
                            } else {
                                mLlArn.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                mBar.dismiss();
                VolleyError errorObject = null;
                JSONObject result;

                // A response body is parsed as JSON and its error field is toasted; a missing
                // connection gets the no-internet toast; any other failure shows nothing.
                if (error.networkResponse != null && error.networkResponse.data != null) {

                    errorObject = new VolleyError(new String(error.networkResponse.data));

                    try {
                        result = new JSONObject(errorObject.getMessage());
                        Toast.makeText(getActivity(), result.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    String errMsg = error.getLocalizedMessage();
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {

                // Sends the session token and token id as the connect.sid and c_ux cookies, a
                // fixed User-Agent, and a Referer of the broker site root, formed by dropping api/
                // from the hosting URL.
                ArrayList<String> token = new ArrayList<>();
                token.add(mSession.getServerToken());
                token.add(mSession.getServerTokenID());
                Map<String, String> params1 = new HashMap<>();
                params1.put("User-Agent", "MintApp");

                String cookie = "connect.sid=" + token.get(0) + "; c_ux=" + token.get(1);
                params1.put("cookie", cookie);
                params1.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));

                return params1;
            }

        };

        // Sets a 50-second timeout. retry always rethrows, which makes Volley give up after the
        // first failure instead of retrying. On a 401 it first shows the session-expired dialog on
        // the UI thread.
        stringRequest.setRetryPolicy(new com.android.volley.RetryPolicy() {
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

        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }

    private void setArnList(List<String> mArnList) {
        // Inserts a Select ARN placeholder at index 0 of the given list, which shifts every ARN
        // one position past its index in mJsonARNList; placeSIP undoes that offset. The selection
        // listener does nothing, so the choice is read only when the order is built.
        try {

            ArrayAdapter<String> dataAdapter = null;

            mArnList.add(0, "Select ARN");

            dataAdapter = new ArrayAdapter<String>(getActivity(),

                    android.R.layout.simple_spinner_item, mArnList);

            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            mSpArn.setAdapter(dataAdapter);

            mSpArn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            return;

        }
    }


    private void setFrequently() {

        // Builds the frequency spinner from tranJsonObject.frequencies. Codes are upper-cased into
        // mFrequencyList and shown through the activity's setUsername. If frequencies is missing,
        // the exception makes the method return early.
        try {

            ArrayAdapter<String> dataAdapter;

            ArrayList<String> mList = new ArrayList<>();
            mFrequencyList = new ArrayList<>();

            JSONArray jsonArray = tranJsonObject.getJSONArray("frequencies");
            for (int i = 0; i < jsonArray.length(); i++) {
                String string = jsonArray.getString(i);
                string = string.toUpperCase();
                mFrequencyList.add(string);
                mList.add(mActivity.setUsername(string));
            }
            // Creating adapter for spinner

            dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_dropdown, mList);

            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpFrequency.setAdapter(dataAdapter);

            // Matching ignores case because the codes were upper-cased above. Without a monthly
            // entry the spinner keeps its first item.
            for (int i = 0; i < mFrequencyList.size(); i++) {
                if (mFrequencyList.get(i).equalsIgnoreCase("monthly")) {
                    mSpFrequency.setSelection(i);
                    break;
                }
            }

            // Both this listener and the direct call below apply the date input style that matches
            // the selected frequency.
            mSpFrequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    setSelectedDate();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            setSelectedDate();

        } catch (Exception e) {
            return;

        }
    }

    private void setSelectedDate() {

        // Daily and weekly frequencies use the pop-up calendar row; every other frequency uses the
        // day, month and year dropdowns. The flag set here later tells checkValidation where the
        // start date comes from.
        int position = mSpFrequency.getSelectedItemPosition();

        // mFrequencyList must match the spinner's adapter; if the list is empty, get throws here.
        String strSelectedFrequency = mFrequencyList.get(position).toLowerCase();

        if (strSelectedFrequency.equalsIgnoreCase("daily") || strSelectedFrequency.equalsIgnoreCase("weekly")) {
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

        // Checks, in order: a non-empty amount, a picked pop-up date in daily or weekly mode, a
        // start date at least eight days ahead, and, unless until-cancelled is ticked, an end date
        // at least 363 days after the start. The first failing check shows a toast and resets the
        // slider. Passing all of them calls placeSIP without the duplicate override.
        long diff = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date startDate = null;
        Date endDate = null;
        Date seletedStartDate = null;

        try {

            if (mHasShowPopDatePicker) {
                // In picker mode the pop-up date replaces whatever the dropdowns produced.
                mSeletedDate = mPopUpStartDate;
            }

            // Formatting and then reparsing today plus eight days drops the time of day, so the
            // comparison with the start date works in whole days. A start exactly eight days out
            // passes; one seven days out fails.
            Calendar c = Calendar.getInstance(); // this takes current date
            c.add(Calendar.DAY_OF_MONTH, 8);
            mDateAfter8days = sdf.format(c.getTime());
            startDate = sdf.parse(mDateAfter8days);

            // sip start date
            seletedStartDate = sdf.parse(mSeletedDate);

            Date datem1 = sdf.parse(mSeletedDate);

            // The end date counts only when until-cancelled is not ticked.
            if (!mCheckBoxUntill.isChecked()) {

                if (!mSeletedEndDate.equals("")) {
                    endDate = sdf.parse(mSeletedEndDate);
                    diff = endDate.getTime() - datem1.getTime();
                    // Integer division turns milliseconds into whole days. A span of 365 days
                    // gives 365 and passes the 363-day minimum, while 362 fails. With no end date
                    // chosen yet, diff stays 0 and the end-date check fails.
                    diff = diff / (1000 * 60 * 60 * 24);
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (mEtAmount.getText().toString().equals("")) {
            Toast.makeText(mActivity, getString(R.string.error_empty_amount), Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();
        } else if (mHasShowPopDatePicker && mPopUpStartDate.equals("")) {
            Toast.makeText(mActivity, getString(R.string.sip_start_date), Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();

        } else if (seletedStartDate.getTime() < startDate.getTime()) {
            Toast.makeText(mActivity, getString(R.string.sip_date_will_be_8_days_ahead), Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();

        } else if (!mCheckBoxUntill.isChecked() == true && diff < 363) {
            Toast.makeText(mActivity, getString(R.string.sip_end_date_will_be_1_year), Toast.LENGTH_SHORT).show();
            slideToPay.resetSlider();

        } else {
            placeSIP(false);
        }
    }

    private void orderExistsDailog() {
        // Shown when the server reports an existing order. The confirm button resends the same
        // order through placeSIP(true), which adds ignoreDuplicate N; the other button triggers no
        // action of its own.
        CustomDialog dialog = new CustomDialog(v -> {
            switch (v.getId()) {
                case R.id.btDone:
                    placeSIP(true);
                    break;
            }

        });

        dialog.showDialog(getActivity(), getString(R.string.alert_dialog_order_exist_header_txt),
                getString(R.string.alert_dialog_order_exist_message_txt), getString(R.string.alert_dialog__order_exist_button1),
                getString(R.string.alert_dialog__order_exist_button2),
                true, true);

    }

    private void placeSIP(boolean mIsBtn1Visible) {

        // Hides the soft keyboard before the progress dialog appears, when an input is accepting
        // text.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }

        final ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String uid = "";
        String levelNo = "";
        String url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.PLACE_ORDER_MFU;
        JSONObject bodyObject = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("componentName", "buyMfu");

            JSONObject jsonObject1 = new JSONObject();
            // For a broker viewing a client, the client's uid and levelNo identify the investor;
            // otherwise the logged-in user's session values do.
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }

            jsonObject1.put("uid", uid);
            jsonObject1.put("levelNo", levelNo);

            bodyObject.put("componentForLoader", jsonObject);
            bodyObject.put("selectedUser", jsonObject1);
            bodyObject.put("investorUid", uid);
            bodyObject.put("uid", uid);

            bodyObject.put("schemeType", mSchemeType);
            bodyObject.put("mfuid", mOldJsonObject.optString("mfuid"));
            bodyObject.put("can", mOldJsonObject.optString("canNumber"));
            bodyObject.put("source", "folio");
            bodyObject.put("subType", "SIP");
            bodyObject.put("type", "purchase");
            bodyObject.put("paymentAdded", "true");
            bodyObject.put("amount", mEtAmount.getText().toString());


            String endDate = "";

            JSONObject object = new JSONObject();

            // A scheme accepted through the change-scheme flow overrides the folio's own scheme.
            if (mObjNewScheme != null) {
                object.put("schemeName", mObjNewScheme.optString("schemeName"));
                object.put("schid", Utils.getSchemeIdFromAll(mObjNewScheme));
            } else {
                object.put("schemeName", mOldJsonObject.optString("schemeName"));
                object.put("schid", Utils.getSchemeIdFromAll(mOldJsonObject));
            }

            object.put("startDate", mSeletedDate);

            // Until-cancelled sends the start month and day with year 2099. A start month of 04
            // and a day of 10 give 2099-04-10.
            if (mCheckBoxUntill.isChecked() == true) {

                String month = mMonthListNumber.get(mSpMonth.getSelectedItemPosition());
                String year = "2099";
                String day = mSpDate.getSelectedItem().toString();

                endDate = year + "-" + month + "-" + day;
                object.put("endDate", endDate);
            } else {
                // Otherwise the end date comes from the end-date spinners and is also saved in
                // mSeletedEndDate.
                String month = mMonthListNumber2.get(mSpMonth2.getSelectedItemPosition());
                String year = mSpYear2.getSelectedItem().toString();
                String day = mSpDate2.getSelectedItem().toString();
                endDate = year + "-" + month + "-" + day;
                object.put("endDate", endDate);
                mSeletedEndDate = endDate;
            }

            object.put("installmentAmount", mEtAmount.getText().toString().trim());

            int position = mSpFrequency.getSelectedItemPosition();
            object.put("frequency", mFrequencyList.get(position).toLowerCase());
            object.put("folioNo", mOldJsonObject.optString("folioNo"));
            object.put("folioid", mOldJsonObject.optString("folioid"));
            object.put("amount", mEtAmount.getText().toString());

            object.put("investmentType", mSchemeType);

            bodyObject.put("item", object);

            JSONObject jsonObjectPayment = new JSONObject();
            jsonObjectPayment.put("amount", mEtAmount.getText().toString());
            // Pay now asks the server for immediate payment; the email option sends false.
            boolean isPayNow = mPaymentOption.equalsIgnoreCase("pay_now");
            if (isPayNow) {
                jsonObjectPayment.put("immediatePayment", true);
            } else {
                jsonObjectPayment.put("immediatePayment", false);
            }

            // Broker orders need an arnid. A single ARN is used directly. With several, spinner
            // position p maps to mJsonARNList index p - 1, and the placeholder at 0 sends an empty
            // arnid; picking position 2 sends mJsonARNList.get(1).
            if (mSession.getLoginType().equals("broker")) {
                if (mJsonARNList != null && mJsonARNList.size() == 1) {
                    bodyObject.put("arnid", mJsonARNList.get(0).optString("arnid"));
                } else {
                    int position1 = mSpArn.getSelectedItemPosition();
                    if (position1 <= 0) {
                        bodyObject.put("arnid", "");

                    } else {
                        bodyObject.put("arnid", mJsonARNList.get(position1 - 1).optString("arnid"));
                    }
                }

            }

            // True only on the resend from orderExistsDailog.
            if (mIsBtn1Visible) {
                bodyObject.put("ignoreDuplicate", "N");
            }
            bodyObject.put("paymentDetails", jsonObjectPayment);
        } catch (Exception e) {

        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, bodyObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (mBar != null) {
                            mBar.dismiss();
                        }

                        try {

                            AppApplication appApplication = (AppApplication) mActivity.getApplication();

                            // Status 0 means the order request was handled, and a result.status of
                            // failed still goes to the result view. Otherwise, pay_now with a
                            // non-empty result opens the payment page, while email or an empty
                            // result goes to the result view.
                            int status = response.optInt("status");
                            if (status == 0) {

                                if (response.optJSONObject("result").optString("status").equalsIgnoreCase("failed")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("resultObject", response.optJSONObject("result").toString());
                                    mActivity.displayViewOther(38, bundle);
                                } else {
                                    if (mPaymentOption.equalsIgnoreCase("pay_now")) {
                                        JSONObject result = response.optJSONObject("result");
                                        if (result.length() > 0) {
                                            String response_data = result.optString("paymentLink");

                                            // paymentLink arrives as an HTML anchor. Removing the
                                            // opening tag and </a>, then keeping the text before
                                            // the first single quote, leaves the address. Example:
                                            // <a href='X'>Pay</a> becomes X'>Pay, and the split
                                            // yields X.
                                            response_data = response_data.replace("<a href='", "").replace("</a>", "");
                                            String[] dataArray = response_data.split("\'");

                                            Intent intent = new Intent(mActivity, PaymentActivity.class);
                                            intent.putExtra("raw_data", dataArray[0]);
                                            intent.putExtra("type", "pay_now");
                                            // Started for a result with request code 500.
                                            startActivityForResult(intent, 500);
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("resultObject", response.optJSONObject("result").toString());
                                            mActivity.displayViewOther(38, bundle);
                                        }

                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("resultObject", response.optJSONObject("result").toString());
                                        mActivity.displayViewOther(38, bundle);
                                    }
                                }
                            } else {
                                // A non-zero status whose message contains order already exists
                                // offers the duplicate override; any other message is shown in a
                                // Failed dialog.
                                String message = response.optString("message");
                                if (message.contains("order already exists")) {
                                    orderExistsDailog();
                                } else {
                                    appApplication.showCommonDailog(getActivity(), "Failed", message, "message");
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
                VolleyError errorObject = null;
                JSONObject result;

                if (error.networkResponse != null && error.networkResponse.data != null) {
                    errorObject = new VolleyError(new String(error.networkResponse.data));

                    try {
                        result = new JSONObject(errorObject.getMessage());
                        Toast.makeText(getActivity(), result.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {

                ArrayList<String> token = new ArrayList<>();
                token.add(mSession.getServerToken());
                token.add(mSession.getServerTokenID());
                Map<String, String> params1 = new HashMap<>();
                params1.put("User-Agent", "MintApp");

                String cookie = "connect.sid=" + token.get(0) + "; c_ux=" + token.get(1);
                params1.put("cookie", cookie);
                params1.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));

                return params1;
            }

        };

        jsonObjReq.setRetryPolicy(new com.android.volley.RetryPolicy() {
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
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, mActivity.getString(R.string.txt_session_expired), mActivity.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));

                }
                throw error;
            }
        });


        // Each order creates a new queue, which is kept in requestQueue.
        requestQueue = Volley.newRequestQueue(getActivity());

        // Adding request to request queue
        requestQueue.add(jsonObjReq);
    }

    private ArrayList<JSONObject> mSchemeList;

    private void getSchemes(String fundId) {

        //Progress dialog
        final ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_FUND_SCHEAMES;
        // hasMfuCode=true limits the fetch to schemes carrying that code.
        url = url + "fundid=" + fundId;

        url = url + "&hasMfuCode=true";


        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (mBar != null) {
                            mBar.dismiss();
                        }


                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.optInt("status") == 0) {

                                JSONObject object = jsonObject.optJSONObject("result");
                                JSONArray jsonArray = object.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    mSchemeList.add(jsonArray.optJSONObject(i));
                                }
                                // The dialog opens only on status 0; any other status just closes
                                // the progress dialog.
                                showSchemesDailog();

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
                VolleyError errorObject = null;
                JSONObject result;

                if (error.networkResponse != null && error.networkResponse.data != null) {

                    errorObject = new VolleyError(new String(error.networkResponse.data));

                    try {
                        result = new JSONObject(errorObject.getMessage());
                        Toast.makeText(getActivity(), result.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    String errMsg = error.getLocalizedMessage();
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {

                ArrayList<String> token = new ArrayList<>();
                token.add(mSession.getServerToken());
                token.add(mSession.getServerTokenID());
                Map<String, String> params1 = new HashMap<>();
                params1.put("User-Agent", "MintApp");

                String cookie = "connect.sid=" + token.get(0) + "; c_ux=" + token.get(1);
                params1.put("cookie", cookie);
                params1.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));

                return params1;
            }

        };

        stringRequest.setRetryPolicy(new com.android.volley.RetryPolicy() {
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

        // Adding request to request queue
        requestQueue.add(stringRequest);
    }


    private void getAllTransectionTypes() {

        // Checks whether the scheme picked in the dialog allows this transaction type. If it does,
        // tranJsonObject is replaced, the pick becomes the new scheme, the title updates, and
        // every picker setup reruns so frequencies, dates and scheme type follow the new scheme.
        // If not, the pick is dropped and the not-allowed dialog appears.
        String url = "";
        try {

            String levelNo = "";
            String uid = "";
            JSONObject jsonObject = new JSONObject();

            // Unlike getArnList and placeSIP, a broker with no selected client (an empty client
            // object) falls back to the session's own uid and levelNo.
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                if (AppApplication.mJsonObjectClient.length() == 0) {
                    levelNo = mSession.getLevelNo();
                    uid = mSession.getUid();

                } else {
                    uid = AppApplication.mJsonObjectClient.optString("uid");
                    levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
                }
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }

            jsonObject.put("uid", uid);
            jsonObject.put("levelNo", levelNo);
            String schid = Utils.getSchemeIdFromAll(mObjPickedScheme);

            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_TRANSECTION_TYPE;
            // selectedUser is the uid and levelNo JSON appended as is, with bid and levelid taken
            // from the session; the URL is then decoded as in getArnList.
            url = url + "schid=" + schid + "&hasMfuCode=true" + "&investorUid=" + uid + "&selectedUser=" + jsonObject.toString() + "&bid=" + mSession.getBid() + "&levelid=" + mSession.getLevelId();

            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {

        }

        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.optInt("status") == 0) {

                                tranJsonObject = jsonObject.optJSONObject("result");


                                String allowedInvestmentTypes = tranJsonObject.getJSONArray("allowedInvestmentTypes").toString();

                                boolean mIsHasCartItem;
                                // This is a text search over the array's JSON form, so any
                                // substring matches: a type of A would pass against an array that
                                // contains AB.
                                mIsHasCartItem = allowedInvestmentTypes.contains(mTransactionType);
                                if (mIsHasCartItem) {

                                    // The title uses the scheme's name field, and the setups rerun
                                    // in the same order as in onCreateView.
                                    mObjNewScheme = mObjPickedScheme;
                                    mTvcardview_top_name_color.setText(mObjNewScheme.optString("name"));
                                    setInvestmentType();
                                    setFrequently();
                                    setDate();
                                    setMonth();
                                    setMonth2();
                                    setYear2();
                                } else {
                                    // Clearing the pick keeps placeSIP on the previously accepted
                                    // scheme.
                                    mObjPickedScheme = null;
                                    showErrorDailog();

                                }


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        VolleyError errorObject = null;
                        JSONObject result;

                        if (error.networkResponse != null && error.networkResponse.data != null) {

                            errorObject = new VolleyError(new String(error.networkResponse.data));

                            try {
                                result = new JSONObject(errorObject.getMessage());
                                Toast.makeText(getActivity(), result.optString("error"), Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                        } else {
                            String errMsg = error.getLocalizedMessage();
                        }

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {

                ArrayList<String> token = new ArrayList<>();
                token.add(mSession.getServerToken());
                token.add(mSession.getServerTokenID());
                Map<String, String> params1 = new HashMap<>();
                params1.put("User-Agent", "MintApp");

                String cookie = "connect.sid=" + token.get(0) + "; c_ux=" + token.get(1);
                params1.put("cookie", cookie);
                params1.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));

                return params1;
            }

        };

        postRequest.setRetryPolicy(new com.android.volley.RetryPolicy() {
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
        requestQueue.add(postRequest);
    }

    private void showErrorDailog() {

        // Single-button error dialog for a scheme that does not allow the transaction; the button
        // handler takes no action of its own.
        CustomDialog dialog = new CustomDialog(new CustomDialog.DialogBtnCallBack() {
            @Override
            public void onDialogBtnClick(View view) {
                switch (view.getId()) {
                    case R.id.btDone:
                        break;

                }
            }
        });
        dialog.showDialog(mActivity, getString(R.string.alert_dialog_error_txt),
                getString(R.string.alert_dialog_message_purchase_not_allowed), getString(R.string.alert_dialog_btn_txt), "",
                true, false);
    }

    private void setDate() {

        // Fills the start-day spinner, then preselects the day eight days ahead, or the next
        // allowed day after it. mSpDate2 reuses the same adapter, is disabled and follows mSpDate,
        // so the end date always falls on the start day.
        try {

            ArrayList<String> tempList = new ArrayList<>();

            // optString returns an empty string when sipDates is missing, so the full-month list
            // is used; in a 30-day month that is 01 to 30.
            if (tranJsonObject.optString("sipDates").equalsIgnoreCase("")) {
                Calendar cal = Calendar.getInstance();
                int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

                for (int i = 1; i <= daysInMonth; i++) {
                    tempList.add(String.format("%02d", Integer.parseInt(i + "")));
                }

            } else {
                JSONArray sipDates_array = tranJsonObject.optJSONArray("sipDates");
                if(sipDates_array.length() > 0){
                    for (int i = 0; i < sipDates_array.length(); i++) {
                        // Each server date is padded to two digits, so 5 becomes 05 and matches
                        // the day text taken from the formatted date.
                        tempList.add(String.format("%02d",Integer.parseInt(sipDates_array.getString(i))));
                    }
                }else{
                    Calendar cal = Calendar.getInstance();
                    int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

                    for (int i = 1; i <= daysInMonth; i++) {
                        tempList.add(String.format("%02d", Integer.parseInt(i + "")));
                    }
                }
            }

            ArrayAdapter<String> dataAdapter;
            dataAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinner_item,
                    tempList
            );

            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpDate.setAdapter(dataAdapter);

            mCalendar = Calendar.getInstance(); // this takes current date
            mCalendar.add(Calendar.DAY_OF_MONTH, 8);

            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");

            mDateAfter8days = mFormat.format(mCalendar.getTime());

            String date = mDateAfter8days;
            String[] data = date.split("-");
            String currentDate = data[2];

            int position = 0;

            // Example: allowed days 01, 10 and 20 with a target day of 15 select 20 at index 2. A
            // target of 25 finds no later day and leaves index 0.
            if (tempList.contains(currentDate)) {
                position = dataAdapter.getPosition(currentDate);
                mSpDate.setSelection(position);
            } else {
                for (int i = 0; i < tempList.size(); i++) {

                    int currDate = Integer.parseInt(currentDate);
                    int selectedDate = Integer.parseInt(tempList.get(i));

                    if (selectedDate >= currDate) {
                        mSpDate.setSelection(i);
                        position = i;
                        break;
                    } else {
                        mSpDate.setSelection(0);
                    }
                }
            }

            mSpDate2.setAdapter(dataAdapter);
            mSpDate2.setSelection(position);
            // Disabled, so the end day changes only through mSpDate's listener.
            mSpDate2.setEnabled(false);
            mSpDate2.setClickable(false);

            mSpDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent,
                                           View view, int position, long id) {

                    // Rebuilds the start date from the year, month-number and day spinners
                    // whenever the day changes, then moves the locked end-day spinner to the same
                    // position.
                    String month = mMonthListNumber.get(mSpMonth.getSelectedItemPosition());
                    mSeletedDate = mSpYear.getSelectedItem().toString() + "-" + month + "-" +
                            mSpDate.getSelectedItem().toString();

                    int position1 = mSpDate.getSelectedItemPosition();
                    mSpDate2.setSelection(position1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
            mSpDate2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent,
                                           View view, int position, long id) {

                    String month = mMonthListNumber2.get(mSpMonth2.getSelectedItemPosition());
                    mSeletedEndDate = mSpYear2.getSelectedItem().toString() + "-" + month + "-" +
                            mSpDate2.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

        } catch (Exception e) {
            return;

        }
    }


    private void setMonth() {
        try {

            // Offers three start months: the month of the day eight days ahead and the two after
            // it, each with its two-digit number in mMonthListNumber and its short name on the
            // spinner. Years are collected without duplicates, so the list has two entries only
            // when the months cross a year end, as with November, December and January.
            mYearList = new ArrayList<>();
            mMonthListNumber = new ArrayList<>();
            List<String> monthList = new ArrayList<>();
            ArrayList<String> monthListFormat = new ArrayList<>();
            String format = "yyyy-MM-dd";
            SimpleDateFormat mFormat = new SimpleDateFormat(format);
            Calendar calendar1 = Calendar.getInstance();

            calendar1.add(Calendar.DAY_OF_MONTH, 8);
            String current_month_date = mFormat.format(calendar1.getTime());

            // adding current month and date
            monthList.add(current_month_date);

            // Adding a month to a day near month end clamps the day, but only the month and year
            // parts are used afterwards.
            calendar1.add(Calendar.MONTH, 1);
            String current_month_date_plus1 = mFormat.format(calendar1.getTime());

            // adding next month and date
            monthList.add(current_month_date_plus1);

            calendar1.add(Calendar.MONTH, 1);
            String current_month_date_plus2 = mFormat.format(calendar1.getTime());

            // adding next to next month and date
            monthList.add(current_month_date_plus2);

            for (int i = 0; i < monthList.size(); i++) {

                String date = monthList.get(i);
                String[] dataArray = date.split("-");
                mMonthListNumber.add(dataArray[1]);
                monthListFormat.add(formatMonth(dataArray[1]));

                int year = Integer.parseInt(dataArray[0]);
                if (!mYearList.contains(year + "")) {
                    mYearList.add(year + "");
                }
            }

            // Must run after mYearList is filled, because setYear builds the year spinner from it.
            setYear();

            ArrayAdapter<String> dataAdapter;
            dataAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinner_item,
                    monthListFormat
            );
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpMonth.setAdapter(dataAdapter);

            mSpMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent,
                                           View view, int position, long id) {

                    // A month change rebuilds mSeletedDate the same way the day listener does.
                    String month = mMonthListNumber.get(mSpMonth.getSelectedItemPosition());
                    mSeletedDate = mSpYear.getSelectedItem().toString() + "-" + month + "-" +
                            mSpDate.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

        } catch (Exception e) {
            return;

        }
    }

    private void setMonth2() {

        try {

            // Offers all twelve end months labelled by formatMonth and preselects the month one
            // year and eight days ahead by matching its short name against the labels; for
            // example, a date in March selects Mar at index 2. Both sides use the default locale,
            // so they stay comparable.
            DecimalFormat mFormat = new DecimalFormat("00");

            ArrayList<String> monthListFormat = new ArrayList<>();
            mMonthListNumber2 = new ArrayList<>();

            for (int i = 1; i <= 12; i++) {
                String mMonth = mFormat.format(i);
                mMonthListNumber2.add(mMonth);
                monthListFormat.add(formatMonth(mMonth));
            }

            ArrayAdapter<String> dataAdapter;
            dataAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinner_item,
                    monthListFormat
            );
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpMonth2.setAdapter(dataAdapter);

            Calendar calendar1 = Calendar.getInstance();
            calendar1.add(Calendar.YEAR, 1);
            calendar1.add(Calendar.DAY_OF_MONTH, 8);
            // The MMM pattern yields the short month name, the same form the adapter holds, so
            // getPosition can find it.
            String mEndDate = new SimpleDateFormat("yyyy-MMM-dd").format(calendar1.getTime());
            String date = mEndDate;
            String[] data = date.split("-");
            String currentDate = data[1];
            int position = dataAdapter.getPosition(currentDate);
            mSpMonth2.setSelection(position);

            // Spinner item selection listener
            mSpMonth2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent,
                                           View view, int position, long id) {

                    // An end-month change rebuilds mSeletedEndDate from the end year, month number
                    // and locked end day.
                    String month = mMonthListNumber2.get(mSpMonth2.getSelectedItemPosition());
                    mSeletedEndDate = mSpYear2.getSelectedItem().toString() + "-" + month + "-" +
                            mSpDate2.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } catch (Exception e) {

        }

    }

    private void setYear() {

        try {

            // Fills the start-year spinner from mYearList and selects the year of mDateAfter8days.
            // With a single year the spinner is disabled, because there is nothing to choose.
            ArrayAdapter<String> dataAdapter;
            dataAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinner_item,
                    mYearList
            );
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpYear.setAdapter(dataAdapter);

            String date = mDateAfter8days;
            String[] data = date.split("-");
            String currentDate = data[0];


            int position = dataAdapter.getPosition(currentDate);
            mSpYear.setSelection(position);

            if (mYearList.size() == 1) {
                mSpYear.setEnabled(false);
                mSpYear.setClickable(false);
            }

            mSpYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent,
                                           View view, int position, long id) {

                    try {
                        String month = mMonthListNumber.get(mSpMonth.getSelectedItemPosition());

                        long selectedMonthId = mSpYear.getSelectedItemId();

                        long selectedDateId = mSpDate.getSelectedItemId();


                        // getSelectedItemId is negative when a spinner has no selection, so the
                        // date is rebuilt only when both the year and day spinners hold a value.
                        if (selectedDateId >= 0 && selectedMonthId >= 0) {

                            mSeletedDate = mSpYear.getSelectedItem().toString() + "-" + month + "-" +
                                    mSpDate.getSelectedItem().toString();
                        }
                    } catch (NullPointerException e) {
                        System.out.println(e.getLocalizedMessage());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

        } catch (Exception e) {

        }
    }

    private void setYear2() {

        try {

            // End years run from the year of the date one year, one month and eight days ahead up
            // to 2099. No item is preselected, so the earliest year shows first; if that future
            // date falls in year Y, the list holds Y, Y+1 and so on up to 2099.
            mYearList2 = new ArrayList<>();
            Calendar minCalendar = Calendar.getInstance();
            minCalendar.add(Calendar.YEAR, 1);
            minCalendar.add(Calendar.MONTH, 1);
            minCalendar.add(Calendar.DAY_OF_MONTH, 8);
            String minDateAfter1year = new SimpleDateFormat("yyyy-MM-dd").format(minCalendar.getTime());
            String date = minDateAfter1year;
            String[] data = date.split("-");
            int currentYear = Integer.parseInt(data[0]);
            int maxYear = 2099;

            for (int i = currentYear; i <= maxYear; i++) {
                mYearList2.add(i + "");
            }

            ArrayAdapter<String> dataAdapter;
            dataAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinner_item,
                    mYearList2
            );
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpYear2.setAdapter(dataAdapter);

            mSpYear2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent,
                                           View view, int position, long id) {

                    // An end-year change rebuilds mSeletedEndDate the same way the end-month
                    // listener does.
                    String month = mMonthListNumber2.get(mSpMonth2.getSelectedItemPosition());
                    mSeletedEndDate = mSpYear2.getSelectedItem().toString() + "-" + month + "-" +
                            mSpDate2.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

        } catch (Exception e) {
            return;

        }
    }

    public String formatMonth(String numberStr) {
        // Turns a two-digit month number into its short name in the default locale by parsing with
        // MM and formatting with MMM, so 03 becomes Mar in English. Text that fails to parse
        // returns an empty string.
        SimpleDateFormat fmt = new SimpleDateFormat("MM");
        SimpleDateFormat sdf = new SimpleDateFormat("MMM");
        Date d = null;
        String temp = "";
        try {
            d = fmt.parse(numberStr);
            temp = sdf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }

    private void showSchemesDailog() {

        // Modal scheme picker. A Select Scheme placeholder sits at position 0, so position p maps
        // to mSchemeList index p - 1. The pick is cleared on every open, and submit starts
        // getAllTransectionTypes only when a real scheme was chosen, closing the dialog either
        // way. The dialog is not cancelable, so submit and close are the only ways out.
        final Dialog dialog = new Dialog(mActivity);
        mObjPickedScheme = null;
        dialog.setContentView(R.layout.change_scheme);

        Spinner spinner = (Spinner) dialog.findViewById(R.id.scheme);
        Button submit_btn = (Button) dialog.findViewById(R.id.submit_btn);

        ArrayList<String> tempSchemeList = new ArrayList<>();
        tempSchemeList.add(0, "Select Scheme");

        for (int i = 0; i < mSchemeList.size(); i++) {
            tempSchemeList.add(mSchemeList.get(i).optString("name"));
        }

        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_dropdown, tempSchemeList);

        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_items);
        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    mObjPickedScheme = mSchemeList.get(position - 1);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mObjPickedScheme != null) {
                    getAllTransectionTypes();
                }
                dialog.dismiss();
            }
        });

        View close_btn = dialog.findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
        // The width is set after show, so the dialog spans the full screen width.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
