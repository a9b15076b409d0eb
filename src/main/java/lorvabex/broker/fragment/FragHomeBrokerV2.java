/*
 * Builds the home dashboard inside either of two host activities. It reads the app configuration
 * JSON cached in the session and fills a navigation drawer, a carousel of top schemes, summary
 * figures for a logged-in broker, a special-message card and an optional popup, then routes taps
 * to other screens. onAttach stores whichever host attached, and almost every method then picks
 * between mBrokerActivity and mMainActivity with a null check on the broker field. onCreateView
 * runs setup in a fixed order: initializer finds the views and parses appConfigObject, and every
 * later step reads those fields. Network work uses Volley string requests whose listeners write
 * straight into the views, and the broker summary text is kept in the static
 * AppApplication.DASHBOARD_BROKER so later dashboards reuse it instead of fetching again.
 */
package lorvabex.broker.fragment;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.iw.wealthtracker.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import lorvabex.activity.AppApplication;
import lorvabex.activity.DomainActivity;
import lorvabex.activity.LoginActivity;
import lorvabex.activity.ShareDeepLinkActivity;
import lorvabex.activity.WebActivity;
import lorvabex.activity.WebViewActivity;
import lorvabex.broker.activity.BrokerActivity;
import lorvabex.client.activity.ClientActivity;
import lorvabex.client.adapter.RecyclerViewAdapter;
import lorvabex.client.adapter.TopSchemesDashboardAdapter;
import lorvabex.common.calculator.CalculatorsActivity;
import lorvabex.common.debugmode.DebugModeMainActivity;
import lorvabex.common.debugmode.db.ApiDataBase;
import lorvabex.common.debugmode.db.ApiDataModel;
import lorvabex.common.debugmode.db.AppExecutors;
import lorvabex.common.factsheet.FactSheetActivity;
import lorvabex.common.lock.AppLockOptionActivity;
import lorvabex.common.lock.PinLockActivity;
import lorvabex.common.nfo.NfoActivity;
import lorvabex.common.onboarding.marketupdate.MarketUpdateActivity;
import lorvabex.common.topscheme.FundPicksActivity;
import lorvabex.common.topscheme.SearchSchemeActivity;
import lorvabex.common.topscheme.TopSchemeActivity;
import lorvabex.common.topscheme.callback.OnTopSchemeClickListener;
import lorvabex.utils.AppSession;
import lorvabex.utils.Config;
import lorvabex.utils.TimeDateUtils;
import lorvabex.utils.UtilityKotlin;
import lorvabex.utils.Utils;
import lorvabex.utils.callback.RecyclerTouchListener;
import lorvabex.utils.customView.TouchImageView;
import lorvabex.utils.model.NavMenuModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view wired in setListener and onCreateView, and as the
 * carousel adapter's callback for scheme-name and buy taps.
 */
public class FragHomeBrokerV2 extends Fragment implements View.OnClickListener, OnTopSchemeClickListener {

    /**
     * Backing rows for the top-scheme carousel. setTopSchemeUiData clears and refills this same
     * list on each response, so the adapter is always handed one list object rather than a fresh
     * one per request.
     */
    private final ArrayList<JSONObject> mTopSchemeList = new ArrayList<>();
    /**
     * Set by onAttach only when the host is a BrokerActivity. A non-null value here is what sends
     * nearly every navigation, dialog and request-queue call to the broker host instead of the
     * client host.
     */
    BrokerActivity mBrokerActivity;
    /**
     * Holds the current popup so showPopUpDialog can dismiss an earlier one before building the
     * next, and so the image-load callback can check that a dialog still exists before showing it.
     */
    Dialog mPopupMessageDialog;
    /**
     * Loader shown while the broker summary request runs; both the success and the error listener
     * of that request dismiss it.
     */
    private ProgressDialog mBar = null;
    private View view;
    private RecyclerView mRvMenus, mRvPopularFund;
    private TextView mTvAUM, mTvSip, mTvSipPerMonth, mTvAsOndate, mTvUserName, mTvInvestor, mTvSpecialMsg, mTvReadMore;
    /**
     * Target of the Read more link. It stays empty unless specialMessageLink in the config is
     * non-empty and not the literal text null.
     */
    private String specialMsgUrl = "";
    private AppSession mSession;
    private AppApplication mApplication;
    private LinearLayout llUpdation;
    private ClientActivity mMainActivity;
    /**
     * Exchange flags set by setUpExchange from the session and sent as three of the seven filters
     * in the top-scheme request. All stay false unless the session value is one of the three
     * handled codes.
     */
    private boolean hasNse = false, hasBse = false, hasMfu = false;
    private DrawerLayout drawer;
    private ImageView ivAppLogo, iv_close_calc;
    private Toolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;
    private JSONObject appConfigObject;
    private FloatingActionButton mFabAnonymousUser;
    private View mContentSpecialMsgView;
    private ConstraintLayout rl_calculators;
    /**
     * Panel state for toggleCalculators. Each call flips it, so it only matches the panel if every
     * open and close goes through that method.
     */
    private boolean isOpen = false;
    /**
     * Contact and link values pulled from appConfigObject by setNavViewData and
     * setUpSocialMediaLink. Each starts empty, so the drawer rows and intents always receive a
     * string even when the config lacks the key.
     */
    private String appAddress = "";
    private String appAddressGoogleLink = "";
    private String email = "";
    private String landLine = "";
    private String phnNo = "";
    private String aboutUs = "";
    private String fbUrl = "";
    private String ytUrl = "";
    private String twUrl = "";
    private String waUrl = "";
    private String ldUrl = "";
    private String instUrl = "";
    /**
     * One object reused on every call of setUpSocialMediaLink. put overwrites the same six keys,
     * so repeated calls never add entries, and the same object is handed to the drawer's last row.
     */
    private final JSONObject socialMediaJson = new JSONObject();
    private CardView cv_without_login;
    private CardView cv_with_login;
    private TopSchemesDashboardAdapter topSchemesDashboardAdapter;
    /**
     * Counts logo taps toward the hidden debug trigger in onCreateView. As a field it keeps its
     * count across view re-creation while this fragment instance lives.
     */
    private int mClickCount = 0;
    /**
     * Popup image path from the config, kept so the popup's checkbox can store it in the session
     * as the popup the user chose not to see again.
     */
    String localImagePath = "";
    /**
     * Local store for captured API responses, opened from the host's application context in
     * initializer and written only from the disk executor in insertApiData.
     */
    private ApiDataBase db;
    private FrameLayout fl_notifications;
    private TextView mTvFundPick;

    /**
     * Records a request URL with its raw response for the debug screens. The insert runs on the
     * shared disk executor so the Volley callback on the main thread is not held up by storage.
     * Every entry gets the same fixed screen label as the fourth constructor argument, whatever
     * the login state.
     */
    private void insertApiData(String apiUrl, String title, String responseString, String createdOn, String code) {
        ApiDataModel mApiDataModel = new ApiDataModel(apiUrl, title, responseString, "Home without login", createdOn, code);
        AppExecutors.getInstance().diskIO().execute(() -> db.apiDao().insertApiData(mApiDataModel));
    }

    /**
     * Reports this fragment's class name as the current analytics screen each time it resumes,
     * against whichever host attached.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mBrokerActivity != null) {
            FirebaseAnalytics.getInstance(mBrokerActivity).setCurrentScreen(mBrokerActivity, this.getClass().getSimpleName(), null);
        } else {
            FirebaseAnalytics.getInstance(mMainActivity).setCurrentScreen(mMainActivity, this.getClass().getSimpleName(), null);
        }
    }

    /**
     * Captures the host as one of two concrete types and takes the session and application objects
     * from it. Later code relies on exactly one of the two host fields being set; a host of any
     * other type leaves both null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BrokerActivity) {
            mBrokerActivity = (BrokerActivity) context;
            mSession = AppSession.getInstance(mBrokerActivity);
            mApplication = (AppApplication) mBrokerActivity.getApplication();
            mSession = AppSession.getInstance(mBrokerActivity);
        } else if (context instanceof ClientActivity) {
            mMainActivity = (ClientActivity) context;
            mSession = AppSession.getInstance(mMainActivity);
            mApplication = (AppApplication) mMainActivity.getApplication();
            mSession = AppSession.getInstance(mMainActivity);
        }
    }

    @Override
    public void onStop() {
        // call the super class onStop
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.frag_new_broker, container, false);

        // initializer has to run before the steps below: it finds the views they touch, parses
        // appConfigObject from the session and sets the exchange flags that callTopSchemeApi
        // sends.
        initializer();
        llUpdation = view.findViewById(R.id.llUpdation);
        fl_notifications = view.findViewById(R.id.fl_notifications);
        fl_notifications.setOnClickListener(this);
        view.findViewById(R.id.iv_notification).setOnClickListener(this);

        // The carousel adapter is attached before any data exists; callTopSchemeApi fills it later
        // from its response listener.
        setPopularFundsAdapter();
        setUpInvestRouteStaticUi();
        handlePopupAndSpecialMessageUi();

        // Applies the login-dependent layout and, for a broker, loads the summary figures either
        // from the static cache or through a fresh request.
        initialOperation();
        setNavViewData();//Nav data showing...
        // First top-scheme fetch. A broker with no cached summary triggers a second fetch once the
        // summary arrives; setTopSchemeUiData clears the list before adding, so the rows are not
        // doubled.
        callTopSchemeApi();
        setListener();

        // Hidden debug entry. When the session's debug flag is already on, a tap shows a loading
        // view and, after 3000 ms, turns the flag off and opens the debug screen. Otherwise taps
        // are counted, and the 25th calls launchDebugMode and resets the count to 0, so tap 26
        // begins a new run.
        ivAppLogo.setOnClickListener(view -> {
            Activity mActivity = mBrokerActivity != null ? mBrokerActivity : mMainActivity;
            if (mSession.getEnableDebug()) {
                UtilityKotlin.showDebugModeLoading(mActivity);
                // A Handler made with no argument binds to the current thread's looper, the main
                // thread here because click listeners run on it.
                new Handler().postDelayed(() -> {
                    mSession.setEnableDebug(false);
                    Intent mIntent = new Intent(mActivity, DebugModeMainActivity.class);
                    mActivity.startActivity(mIntent);
                }, 3000);
            } else {
                ++mClickCount;
                if (mClickCount == 25) {
                    UtilityKotlin.launchDebugMode(mActivity);
                    mClickCount = 0;
                }
            }
        });

        return view;
    }

    /**
     * Creates the toggle that links the fragment's drawer to the toolbar; the two string resources
     * are the accessibility descriptions for opening and closing.
     */
    private ActionBarDrawerToggle setupDrawerToggle() {
        return new ActionBarDrawerToggle(getActivity(), drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
    }

    /**
     * Horizontal carousel with nested scrolling off, so it does not pass scroll gestures to an
     * enclosing scroll container; the adapter receives the screen width in pixels from
     * getDisplayWidth.
     */
    private void setPopularFundsAdapter() {
        topSchemesDashboardAdapter = new TopSchemesDashboardAdapter(getActivity(), this, getDisplayWidth());
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRvPopularFund.setLayoutManager(horizontalLayoutManagaer);
        mRvPopularFund.setNestedScrollingEnabled(false);
        mRvPopularFund.setAdapter(topSchemesDashboardAdapter);
    }

    /**
     * Reads the default display's metrics through the attached host's window manager and returns
     * the width in pixels, for example 1080 on a 1080 by 2340 screen held in portrait.
     */
    private int getDisplayWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        if (mBrokerActivity != null) {
            mBrokerActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        } else {
            mMainActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        }
        return displaymetrics.widthPixels;
    }

    /**
     * Copies contact values from appConfigObject into the string fields used by the drawer, builds
     * the one-line postal address, then builds the drawer menu. optString returns an empty string
     * for a missing key, so TextUtils.isEmpty covers absent keys, while the separate comparisons
     * with the text null cover keys whose value arrived as a JSON null.
     */
    private void setNavViewData() {
        // mobileNo1 fills landLine and mobileNo2 fills phnNo. When at least one is set, a missing
        // one is reset to empty; when both are missing, the fields keep their earlier values.
        if (!TextUtils.isEmpty(appConfigObject.optString("mobileNo1")) || !TextUtils.isEmpty(appConfigObject.optString("mobileNo2"))) {
            if (!TextUtils.isEmpty(appConfigObject.optString("mobileNo2"))) {
                phnNo = appConfigObject.optString("mobileNo2");
            } else {
                phnNo = "";
            }
            if (!TextUtils.isEmpty(appConfigObject.optString("mobileNo1"))) {
                landLine = appConfigObject.optString("mobileNo1");
            } else {
                landLine = "";
            }
        }

        // email and website overwrite their fields only when present, so a missing key keeps the
        // earlier value, which is empty on a new instance.
        if (!TextUtils.isEmpty(appConfigObject.optString("email"))) {
            email = appConfigObject.optString("email");
        }

        if (!TextUtils.isEmpty(appConfigObject.optString("website"))) {
            aboutUs = appConfigObject.optString("website");
        }

        // The address block runs when any address part or the map coordinates are non-empty.
        // Inside it, the branch is chosen by which of the six parts hold the literal text null.
        if (!TextUtils.isEmpty(appConfigObject.optString("address1")) || !TextUtils.isEmpty(appConfigObject.optString("address2"))
                || !TextUtils.isEmpty(appConfigObject.optString("address3")) || !TextUtils.isEmpty(appConfigObject.optString("city"))
                || !TextUtils.isEmpty(appConfigObject.optString("state")) || !TextUtils.isEmpty(appConfigObject.optString("pin"))
                || !TextUtils.isEmpty(appConfigObject.optString("googleCoordinates"))) {
            // All six parts present: joined with comma and space, for parts A1, A2, A3, C, S and P
            // giving A1, A2, A3, C, S, P.
            if (!appConfigObject.optString("address1").equalsIgnoreCase("null") &&
                    !appConfigObject.optString("address2").equalsIgnoreCase("null") &&
                    !appConfigObject.optString("address3").equalsIgnoreCase("null") && !appConfigObject.optString("city").equalsIgnoreCase("null") &&
                    !appConfigObject.optString("state").equalsIgnoreCase("null") && !appConfigObject.optString("pin").equalsIgnoreCase("null")) {
                appAddress = appConfigObject.optString("address1") + ", " + appConfigObject.optString("address2") + ", "
                        + appConfigObject.optString("address3") + ", " + appConfigObject.optString("city") + ", "
                        + appConfigObject.optString("state") + ", " + appConfigObject.optString("pin");
            } else if (!appConfigObject.optString("address1").equalsIgnoreCase("null") && !appConfigObject.optString("address2").equalsIgnoreCase("null") &&
                    appConfigObject.optString("address3").equalsIgnoreCase("null") && !appConfigObject.optString("city").equalsIgnoreCase("null") &&
                    !appConfigObject.optString("state").equalsIgnoreCase("null") && !appConfigObject.optString("pin").equalsIgnoreCase("null")) {
                // address3 is null and dropped. address1 and address2 are joined with no
                // separator, so A1 and A2 with C, S and P give A1A2, C, S, P.
                appAddress = appConfigObject.optString("address1") + appConfigObject.optString("address2") + ", "
                        + appConfigObject.optString("city") + ", " + appConfigObject.optString("state") + ", " + appConfigObject.optString("pin");
            } else if (!appConfigObject.optString("address1").equalsIgnoreCase("null") && appConfigObject.optString("address2").equalsIgnoreCase("null") &&
                    !appConfigObject.optString("address3").equalsIgnoreCase("null") && !appConfigObject.optString("city").equalsIgnoreCase("null") &&
                    !appConfigObject.optString("state").equalsIgnoreCase("null") && !appConfigObject.optString("pin").equalsIgnoreCase("null")) {
                // address2 is null: address1 and address3 are joined directly, then city, state
                // and pin follow with comma separators.
                appAddress = appConfigObject.optString("address1") + appConfigObject.optString("address3") + ", "
                        + appConfigObject.optString("city") + ", " + appConfigObject.optString("state") + ", " + appConfigObject.optString("pin");
            } else if (appConfigObject.optString("address1").equalsIgnoreCase("null") && !appConfigObject.optString("address2").equalsIgnoreCase("null") &&
                    !appConfigObject.optString("address3").equalsIgnoreCase("null") && !appConfigObject.optString("city").equalsIgnoreCase("null") &&
                    !appConfigObject.optString("state").equalsIgnoreCase("null") && !appConfigObject.optString("pin").equalsIgnoreCase("null")) {
                // address1 is null: address2 and address3 are joined directly, then city, state
                // and pin follow with comma separators.
                appAddress = appConfigObject.optString("address2") + appConfigObject.optString("address3") + ", "
                        + appConfigObject.optString("city") + ", " + appConfigObject.optString("state") + ", " + appConfigObject.optString("pin");
            } else if (!appConfigObject.optString("address1").equalsIgnoreCase("null") && !appConfigObject.optString("address2").equalsIgnoreCase("null") &&
                    !appConfigObject.optString("address3").equalsIgnoreCase("null") && appConfigObject.optString("city").equalsIgnoreCase("null") &&
                    !appConfigObject.optString("state").equalsIgnoreCase("null") && !appConfigObject.optString("pin").equalsIgnoreCase("null")) {
                // city is null: the three address lines, state and pin, all comma separated.
                appAddress = appConfigObject.optString("address1") + ", " + appConfigObject.optString("address2") + ", "
                        + appConfigObject.optString("address3") + ", " + appConfigObject.optString("state") + ", "
                        + appConfigObject.optString("pin");
            } else if (!appConfigObject.optString("address1").equalsIgnoreCase("null") && !appConfigObject.optString("address2").equalsIgnoreCase("null") &&
                    !appConfigObject.optString("address3").equalsIgnoreCase("null") && !appConfigObject.optString("city").equalsIgnoreCase("null") &&
                    appConfigObject.optString("state").equalsIgnoreCase("null") && !appConfigObject.optString("pin").equalsIgnoreCase("null")) {
                // state is null: the three address lines, city and pin.
                appAddress = appConfigObject.optString("address1") + ", " + appConfigObject.optString("address2") + ", "
                        + appConfigObject.optString("address3") + ", " + appConfigObject.optString("city") + ", "
                        + appConfigObject.optString("pin");
            } else if (!appConfigObject.optString("address1").equalsIgnoreCase("null") && !appConfigObject.optString("address2").equalsIgnoreCase("null") &&
                    !appConfigObject.optString("address3").equalsIgnoreCase("null") && !appConfigObject.optString("city").equalsIgnoreCase("null") &&
                    !appConfigObject.optString("state").equalsIgnoreCase("null") && appConfigObject.optString("pin").equalsIgnoreCase("null")) {
                // pin is null: the three address lines, city and state. A combination that no
                // branch matches, such as address1 and city both null, leaves appAddress as it
                // was, empty on a new instance.
                appAddress = appConfigObject.optString("address1") + ", " + appConfigObject.optString("address2") + ", "
                        + appConfigObject.optString("address3") + ", " + appConfigObject.optString("city") + ", "
                        + appConfigObject.optString("state");
            } else if (appConfigObject.optString("address1").equalsIgnoreCase("null") && appConfigObject.optString("address2").equalsIgnoreCase("state") &&
                    appConfigObject.optString("address3").equalsIgnoreCase("null") && appConfigObject.optString("city").equalsIgnoreCase("null") &&
                    appConfigObject.optString("state").equalsIgnoreCase("null") && appConfigObject.optString("pin").equalsIgnoreCase("null")) {
                appAddress = "";
            }
            Log.e("ADDRESS:", appAddress);
            // The coordinates text is stored as given and later parsed as the Uri of the
            // directions intent in onViewDirectionClick.
            appAddressGoogleLink = appConfigObject.optString("googleCoordinates");
        }

        // Version name for the drawer's login row. The social links and the drawer are built only
        // while the fragment is attached to an activity.
        String versionName = "";
        if (getActivity() != null) {
            PackageInfo pInfo = null;
            try {
                pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            versionName = pInfo.versionName;
            setUpSocialMediaLink();
            setNavViewMenus(versionName);
        }
    }

    /**
     * Keeps each social link only when it is non-empty and not the text null, so a missing link
     * stays an empty string. All six values are then written into socialMediaJson under one-letter
     * keys.
     */
    private void setUpSocialMediaLink() {
        if (!TextUtils.isEmpty(appConfigObject.optString("facebookLink")) && !appConfigObject.optString("facebookLink").equalsIgnoreCase("null"))
            fbUrl = appConfigObject.optString("facebookLink");

        if (!TextUtils.isEmpty(appConfigObject.optString("youtubeLink")) && !appConfigObject.optString("youtubeLink").equalsIgnoreCase("null"))
            ytUrl = appConfigObject.optString("youtubeLink");

        if (!TextUtils.isEmpty(appConfigObject.optString("twitterLink")) && !appConfigObject.optString("twitterLink").equalsIgnoreCase("null"))
            twUrl = appConfigObject.optString("twitterLink");

        if (!TextUtils.isEmpty(appConfigObject.optString("instagramLink")) && !appConfigObject.optString("instagramLink").equalsIgnoreCase("null"))
            instUrl = appConfigObject.optString("instagramLink");

        if (!TextUtils.isEmpty(appConfigObject.optString("linkedinLink")) && !appConfigObject.optString("linkedinLink").equalsIgnoreCase("null"))
            ldUrl = appConfigObject.optString("linkedinLink");

        if (!TextUtils.isEmpty(appConfigObject.optString("whatsappLink")) && !appConfigObject.optString("whatsappLink").equalsIgnoreCase("null"))
            waUrl = appConfigObject.optString("whatsappLink");

        // social media links, passed to the nav menu's footer row
        try {
            socialMediaJson.put("F", fbUrl);
            socialMediaJson.put("I", instUrl);
            socialMediaJson.put("T", twUrl);
            socialMediaJson.put("W", waUrl);
            socialMediaJson.put("Y", ytUrl);
            socialMediaJson.put("L", ldUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the logged-in or logged-out card, loads broker figures when relevant, sets the logo
     * and shows Sign up only when the session's onboarding value is 1. The calculator panel always
     * starts hidden.
     */
    private void initialOperation() {

        String app_logo = mSession.getAppLogo();

        if (mSession.getHasLoging()) {
            cv_with_login.setVisibility(View.VISIBLE);
            cv_without_login.setVisibility(View.GONE);

            // For a broker the session type is set to familyHead before the summary loads. An
            // empty static DASHBOARD_BROKER means no summary has been fetched in this process, so
            // a request is made; otherwise the cached text is rendered and only the NAV date is
            // fetched again.
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                mSession.setType("familyHead");
                if (AppApplication.DASHBOARD_BROKER.equals(""))
                    getBrokerSummery();
                else {
                    setSummary();
                    setMaxNavDate();
                }
            }
        } else {
            cv_with_login.setVisibility(View.GONE);
            cv_without_login.setVisibility(View.VISIBLE);
        }

        // When the app name matches the one checked here, the notifications button is hidden and
        // the session's logo URL is loaded, with the bundled logo used on load error or when the
        // URL is empty. Any other app name shows notifications and the bundled logo.
        if (getString(R.string.app_name).equalsIgnoreCase("Mint")) {
            fl_notifications.setVisibility(View.GONE);
            if (!app_logo.equals("")) {
                if (mBrokerActivity != null) {
                    Picasso.with(mBrokerActivity).load(app_logo)
                            .error(R.mipmap.app_logo_secondry).into(ivAppLogo);
                } else {
                    Picasso.with(mMainActivity).load(app_logo)
                            .error(R.mipmap.app_logo_secondry).into(ivAppLogo);
                }
            } else {
                ivAppLogo.setImageResource(R.mipmap.app_logo_secondry);
            }
        } else {
            fl_notifications.setVisibility(View.VISIBLE);
            ivAppLogo.setImageResource(R.mipmap.app_logo_secondry);
        }

        if (mSession.getOnBoarding() == 1) {
            view.findViewById(R.id.tv_sign_up).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tv_sign_up).setVisibility(View.GONE);
        }

        rl_calculators.setVisibility(View.GONE);
    }

    /**
     * Requests the first page of 20 schemes ordered by one-year return, descending, and passes the
     * result object to setTopSchemeUiData. The filters are seven single-key objects in a fixed
     * order; the exchange flags come from setUpExchange, which must have run first.
     */
    private void callTopSchemeApi() {
        String url;
        JSONObject objRatio = new JSONObject();
        JSONObject objName = new JSONObject();
        JSONObject objObjective = new JSONObject();
        JSONObject objFund = new JSONObject();
        JSONObject objNSE = new JSONObject();
        JSONObject objBSE = new JSONObject();
        JSONObject objMFU = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            objRatio.put("ratio", "false");
            objName.put("schemeNameLike", "");
            objObjective.put("objectiveid", "");
            objFund.put("fundid", "");
            objNSE.put("hasNseCode", hasNse);
            objBSE.put("hasBseCode", hasBse);
            objMFU.put("hasMfuCode", hasMfu);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsonArray.put(objRatio);
        jsonArray.put(objName);
        jsonArray.put(objObjective);
        jsonArray.put(objFund);
        jsonArray.put(objNSE);
        jsonArray.put(objBSE);
        jsonArray.put(objMFU);

        // Endpoint choice: logged out uses the open endpoint and names the domain in the query;
        // logged in uses the broker endpoint for broker logins and the client endpoint for any
        // other login type. With no broker domain in the session, the host falls back to the demo
        // domain for the same three cases.
        if (!TextUtils.isEmpty(mSession.getUserBrokerDomain())) {
            if (!mSession.getHasLoging()) {
                // The filters array is concatenated as its JSON text, so the query carries
                // brackets, braces and quotes as they are, starting with
                // filters=[{"ratio":"false"}.
                url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_TOP_SCHEME_OPEN_DATA + "?domain="
                        + mSession.getUserBrokerDomain() + "&currentPage=1&pageSize=20&orderBy=1Year&orderByDesc=true&filters=" + jsonArray;
            } else {
                if (mSession.getLoginType().equals("broker"))
                    url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_TOP_SCHEME_BROKER_DATA
                            + "?currentPage=1&pageSize=20&orderBy=1Year&orderByDesc=true&filters=" + jsonArray;
                else {
                    url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_TOP_SCHEME_DATA
                            + "?currentPage=1&pageSize=20&orderBy=1Year&orderByDesc=true&filters=" + jsonArray;
                }
            }
        } else {
            if (!mSession.getHasLoging()) {
                url = "https://demo" + mSession.getHostingPath() + Config.GET_TOP_SCHEME_OPEN_DATA + "?domain=demo"
                        + "&currentPage=1&pageSize=20&orderBy=1Year&orderByDesc=true&filters=" + jsonArray;
            } else {
                if (mSession.getLoginType().equals("broker"))
                    url = "https://demo" + mSession.getHostingPath() + Config.GET_TOP_SCHEME_BROKER_DATA
                            + "?currentPage=1&pageSize=20&orderBy=1Year&orderByDesc=true&filters=" + jsonArray;
                else {
                    url = "https://demo" + mSession.getHostingPath() + Config.GET_TOP_SCHEME_DATA
                            + "?currentPage=1&pageSize=20&orderBy=1Year&orderByDesc=true&filters=" + jsonArray;
                }
            }
        }

        // A body status of 0 means success; any other status shows the server's message in a
        // snackbar on the carousel. Each raw response is first stored in the debug table before
        // its status is checked, so failed calls are captured too.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONObject mainObject = new JSONObject(response);
                final String createdOn = TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis());
                insertApiData(url, "GET API CONTAINS REQUEST IN URL", response, createdOn, Config.DEEP_LINKING_SHORT_URL);
                int status = mainObject.optInt("status");
                if (status == 0) {
                    JSONObject resultObject = mainObject.optJSONObject("result");
                    if (resultObject != null)
                        setTopSchemeUiData(resultObject);
                } else {
                    UtilityKotlin.onSnackFailure(mRvPopularFund, mainObject.optString("message"),getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            // An error with a body is read as JSON and its error field shown in a snackbar; a body
            // that is not JSON is only logged. A connection failure shows the no-internet text,
            // and any other error shows nothing.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                JSONObject errorObject;
                try {
                    errorObject = new JSONObject(volleyError.getMessage());
                    UtilityKotlin.onSnackFailure(mRvPopularFund, errorObject.optString("error"),getActivity());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (error instanceof NoConnectionError) {
                UtilityKotlin.onSnackFailure(mRvPopularFund, getResources().getString(R.string.no_internet),getActivity());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Sends the session cookie pair and a Referer derived from the API base by
                // removing api/, so a base ending in /api/ becomes the site root. Headers are
                // built when the request is sent, so they carry the session values current at that
                // moment.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                String serverToken = "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID();
                headers.put("cookie", serverToken);
                String host = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath();
                String refer = host.replace("api/", "");
                headers.put("Referer", refer);
                return headers;
            }
        };

        // Same policy shape as the other requests here: retry always rethrows, so Volley gives up
        // after the first failure. A 401 first posts the session-expired dialog to the main
        // thread, skipped when the fragment is no longer attached.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (getActivity() != null) {
                            ((AppApplication) getActivity().getApplication()).showCommonDailog(getActivity(), getString(R.string.txt_session_expired),
                                    getString(R.string.txt_please_login_again_for_continue), "sessionExpired");
                        }
                    });
                }
                throw error;
            }

            @Override
            public int getCurrentTimeout() {
                // Timeout handed to Volley in milliseconds, 50 seconds for the single attempt.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }
        });

        // A new request queue is created from the activity for this one request; when the fragment
        // is detached nothing is sent at all.
        if (getActivity() != null) {
            RequestQueue requestQueue = Volley.newRequestQueue(getActivity()); // Using Activity Context
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Shares the app's store listing URL, built from the package name of whichever host is
     * attached, as plain text through an ACTION_SEND intent.
     */
    private void onShareClick() {
        String packageName;
        // Find Package Name
        if (mMainActivity != null) {
            packageName = mMainActivity.getApplicationContext().getPackageName();
        } else {
            packageName = mBrokerActivity.getApplicationContext().getPackageName();
        }
        String playStoreUrl = " https://play.google.com/store/apps/details?id=" + packageName + "&hl=en";
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, playStoreUrl);
        startActivity(sharingIntent);
    }

    /**
     * Logged-in users with app lock on must pass the lock before reaching lock settings: the
     * device credential screen for the default type, the PIN screen for the pin type, both
     * returning through onActivityResult. With app lock off the host shows screen 64, and
     * logged-out users get the login prompt instead.
     */
    private void onSecurityClick() {
        // security click
        if (mSession.getHasLoging()) {
            // visible security setting screen.. or security opt alert...
            if (mSession.getHasAppLockEnable()) {
                // security alert dialog..
                if (mSession.getAppLockType().equalsIgnoreCase("default")) {
                    if (getActivity() != null) {
                        KeyguardManager mKeyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
                        // check current device has screen pass
                        assert mKeyguardManager != null;
                        // Without a secure device lock the default type cannot be verified, so the
                        // app-lock flag is switched off in the session and an error dialog
                        // explains why.
                        if (mKeyguardManager.isKeyguardSecure()) {
                            // createConfirmDeviceCredentialIntent exists from API 21, so older
                            // devices reach no prompt on this path.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                String description = "";
                                Intent authIntent = mKeyguardManager.createConfirmDeviceCredentialIntent(getString(R.string.txt_use_your_screen_lock_pattern_to_login), description);
                                startActivityForResult(authIntent, AppLockOptionActivity.DEFAULT_LOCK_CODE);
                            }
                        } else {
                            mSession.setHasAppLockEnable(false);
                            mApplication.showCommonDailog(getActivity(), getString(R.string.Error), getString(R.string.text_no_screen_lock), "message");
                        }
                    }
                } else if (mSession.getAppLockType().equalsIgnoreCase("pin")) {
                    // The type extra is read by the PIN screen; its result comes back in
                    // onActivityResult under CUSTOM_PIN_LOCK_CODE.
                    Intent intent = new Intent(getActivity(), PinLockActivity.class);
                    intent.putExtra("type", "verifyFromSetting");
                    startActivityForResult(intent, AppLockOptionActivity.CUSTOM_PIN_LOCK_CODE);
                }
            } else {
                // set up security
                if (mBrokerActivity != null) {
                    mBrokerActivity.displayViewOther(64, null);
                } else {
                    mMainActivity.displayViewOther(64, null);
                }
            }
        } else {
            showLoginDialog(getActivity());
        }
    }

    /** The security item's check (device credential or PIN) passed: its settings open. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two lock request codes with RESULT_OK open settings. A cancelled check, and the
        // return from the app-settings screen opened with code 101 in openSettings, do nothing
        // here.
        if (resultCode == Activity.RESULT_OK && (requestCode == AppLockOptionActivity.DEFAULT_LOCK_CODE || requestCode == AppLockOptionActivity.CUSTOM_PIN_LOCK_CODE)) {
            startActivity(new Intent(getActivity(), AppLockOptionActivity.class));
        }
    }

    /**
     * Opens the session's store link with ACTION_VIEW; the receiving app is whatever the system
     * resolves for that URI.
     */
    private void onRateUsClick() {
        Uri uri = Uri.parse(mSession.getPlayStoreLink());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);
    }

    private void onFaqClick() {
        // faq screen
        if (mBrokerActivity != null) {
            mBrokerActivity.displayViewOther(39, null);
        } else {
            mMainActivity.displayViewOther(39, null);
        }
    }

    /**
     * About Us, Terms of Use and Privacy Policy rows open the in-app web view with a fixed title
     * and a URL key from appConfigObject; a missing key yields an empty URL string.
     */
    private void onAboutUsClick() {
        Intent intent;
        if (mBrokerActivity != null) {
            intent = new Intent(mBrokerActivity, WebViewActivity.class);
        } else {
            intent = new Intent(mMainActivity, WebViewActivity.class);
        }
        intent.putExtra("title", "About Us");
        intent.putExtra("url", appConfigObject.optString("aboutUsURL"));
        startActivity(intent);
    }

    /**
     * Same shape as onAboutUsClick, reading termsAndConditionsLink.
     */
    private void onTocClick() {
        Intent intent;
        if (mBrokerActivity != null) {
            intent = new Intent(mBrokerActivity, WebViewActivity.class);
        } else {
            intent = new Intent(mMainActivity, WebViewActivity.class);
        }
        intent.putExtra("title", "Terms of Use");
        intent.putExtra("url", appConfigObject.optString("termsAndConditionsLink"));
        startActivity(intent);
    }

    /**
     * Same shape as onAboutUsClick, reading privacyPolicyURL.
     */
    private void onPrivacyClick() {
        Intent intent;
        if (mBrokerActivity != null) {
            intent = new Intent(mBrokerActivity, WebViewActivity.class);
        } else {
            intent = new Intent(mMainActivity, WebViewActivity.class);
        }
        intent.putExtra("title", "Privacy Policy");
        intent.putExtra("url", appConfigObject.optString("privacyPolicyURL"));
        startActivity(intent);
    }

    /**
     * One drawer row serves both actions: when logged in it asks the host to show its log-out
     * confirmation, otherwise it opens domain selection marked as coming from the dashboard.
     */
    private void onLogInClick() {
        // log in
        if (mSession.getHasLoging()) {
            if (mBrokerActivity != null) {
                mBrokerActivity.showLogOutAlert();
            } else {
                mMainActivity.showLogOutAlert();
            }
        } else {
            Intent intent;
            if (mBrokerActivity != null) {
                intent = new Intent(mBrokerActivity, DomainActivity.class);
            } else {
                intent = new Intent(mMainActivity, DomainActivity.class);
            }
            intent.putExtra("login_come_from", "Dashboard");
            startActivity(intent);
        }
    }

    /**
     * Dispatches by adapter position, so these case numbers must stay aligned with the order rows
     * are added in setNavViewMenus; inserting a row there shifts every later case by one.
     * Positions 1, 2, 5, 13 and 15 take no action in this listener.
     */
    private void setNavMenuClickListener() {
        mRvMenus.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), (view, position) -> {
            switch (position) {
                case 0:
                    // visible app Info header
                    drawer.closeDrawer(GravityCompat.START);
                    break;
                case 1:
                    // only logo visable..
                    break;
                case 2:
                    // call us
                    break;
                case 3:
                    // email us
                    onEmailRowClick();
                    break;
                case 4:
                    // website
                    onWebsiteRowClick();
                    break;
                case 5:
                    // blank space...
                    break;
                case 6:
                    // security
                    onSecurityClick();
                    break;
                case 7:
                    // share app
                    onShareClick();
                    break;
                case 8:
                    // rate us
                    onRateUsClick();
                    break;
                case 9:
                    //faq
                    onFaqClick();
                    break;
                case 10:
                    // about us
                    onAboutUsClick();
                    break;
                case 11:
                    // terms of use
                    onTocClick();
                    break;
                case 12:
                    // privacy
                    onPrivacyClick();
                    break;
                case 13:
                    // blank space...
                    break;
                case 14:
                    // login logout row
                    onLogInClick();
                    break;
                case 15:
                    // social icon row...
                    break;
            }
        }));
    }

    /**
     * Runs a circular reveal anchored at the panel's right and bottom edges. Opening grows the
     * radius from 0 to the panel's diagonal, so a 300 by 400 panel gives hypot 500; closing
     * shrinks from the longer side, 400 in that example, to 0.
     */
    public void toggleCalculators() {
        Animator anim = null;
        if (!isOpen) {
            int x = rl_calculators.getRight();
            int y = rl_calculators.getBottom();
            int startRadius = 0;
            int endRadius = (int) Math.hypot(rl_calculators.getWidth(), rl_calculators.getHeight());

            // Circular reveal needs API 21; below that anim stays null and only the flag and
            // visibility change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                anim = ViewAnimationUtils.createCircularReveal(rl_calculators, x, y, startRadius, endRadius);
            }
            rl_calculators.setVisibility(View.GONE);
            if (anim != null) {
                anim.start();
            }
            isOpen = true;
        } else {
            int x = rl_calculators.getRight();
            int y = rl_calculators.getBottom();
            int startRadius = Math.max(rl_calculators.getWidth(), rl_calculators.getHeight());
            int endRadius = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                anim = ViewAnimationUtils.createCircularReveal(rl_calculators, x, y, startRadius, endRadius);
            }
            if (anim != null) {
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Hiding waits for the end callback so the shrinking circle stays visible
                        // while it animates.
                        rl_calculators.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
            if (anim != null) {
                anim.start();
            }

            isOpen = false;
        }
    }

    /**
     * Copies the data array into mTopSchemeList and passes it to the adapter with the 1Year period
     * key, matching the orderBy used in the request. An empty or missing array shows a no-data
     * snackbar instead.
     */
    private void setTopSchemeUiData(JSONObject resultObject) {
        JSONArray jsonArray = resultObject.optJSONArray("data");
        if (!mTopSchemeList.isEmpty()) {
            mTopSchemeList.clear();
        }
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // optJSONObject returns null for an entry that is not an object, and such nulls
                // are added to the list too.
                mTopSchemeList.add(jsonObject);
            }
        }
        if (mTopSchemeList.size() > 0) {
            topSchemesDashboardAdapter.setAdapter(mTopSchemeList, "1Year");
        } else {
            UtilityKotlin.onSnackFailureWithoutAction(mRvPopularFund, getString(R.string.no_data_available), mBrokerActivity);
        }
    }

    /**
     * Wires every tappable dashboard view to onClick, except the invite card, which calls
     * generateShortUrl directly. The invite card is visible only for a logged-in broker, while its
     * listener is set either way. The drawer rows get their own listener at the end.
     */
    private void setListener() {
        mFabAnonymousUser.setOnClickListener(this);
        view.findViewById(R.id.tv_login).setOnClickListener(this);
        view.findViewById(R.id.tv_sign_up).setOnClickListener(this);
        view.findViewById(R.id.sip_cal).setOnClickListener(this);
        view.findViewById(R.id.lumpsum_cal).setOnClickListener(this);
        view.findViewById(R.id.cost_cal).setOnClickListener(this);
        view.findViewById(R.id.education_cal).setOnClickListener(this);
        view.findViewById(R.id.marriage_cal).setOnClickListener(this);
        view.findViewById(R.id.retirement_cal).setOnClickListener(this);
        view.findViewById(R.id.tvSipPlanner).setOnClickListener(this);
        view.findViewById(R.id.tvSwpPlanner).setOnClickListener(this);
        view.findViewById(R.id.tvStpPlanner).setOnClickListener(this);
        view.findViewById(R.id.sip_tenure).setOnClickListener(this);
        view.findViewById(R.id.tvEmiCal).setOnClickListener(this);
        view.findViewById(R.id.textView46).setOnClickListener(this);
        view.findViewById(R.id.iv_right_icon).setOnClickListener(this);
        iv_close_calc.setOnClickListener(this);
        rl_calculators.setOnClickListener(this);
        view.findViewById(R.id.iv_high_return).setOnClickListener(this);
        view.findViewById(R.id.iv_nav_drawer).setOnClickListener(this);
        view.findViewById(R.id.iv_tax_saving).setOnClickListener(this);
        view.findViewById(R.id.iv_fd).setOnClickListener(this);
        view.findViewById(R.id.imageView23).setOnClickListener(this);
        view.findViewById(R.id.imageView24).setOnClickListener(this);
        view.findViewById(R.id.imageView25).setOnClickListener(this);

        view.findViewById(R.id.cv_latest_nav).setOnClickListener(this);
        view.findViewById(R.id.cv_top_sip).setOnClickListener(this);
        view.findViewById(R.id.cv_global_fund).setOnClickListener(this);
        view.findViewById(R.id.cv_nfo).setOnClickListener(this);
        view.findViewById(R.id.cv_gold).setOnClickListener(this);
        view.findViewById(R.id.cv_calc).setOnClickListener(this);
        if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
            view.findViewById(R.id.cv_invite).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.cv_invite).setVisibility(View.GONE);
        }
        view.findViewById(R.id.cv_invite).setOnClickListener(view -> generateShortUrl());
        view.findViewById(R.id.cv_goal_based).setOnClickListener(this);
        view.findViewById(R.id.cv_market_update).setOnClickListener(this);
        view.findViewById(R.id.cv_fund_picks).setOnClickListener(this);

        setNavMenuClickListener();
    }

    /**
     * Registers this fragment with the host, opens the debug database, loads the config and finds
     * the views. setUpToolBar runs near the end because it uses drawer and drawerToggle, both
     * assigned a few lines earlier.
     */
    private void initializer() {
        if (mBrokerActivity != null) {
            mBrokerActivity.setMainVisibility(this, null);
            db = ApiDataBase.getInstance(mBrokerActivity.getApplicationContext());
        } else {
            mMainActivity.setMainVisibility(this, null);
            db = ApiDataBase.getInstance(mMainActivity.getApplicationContext());
        }
        initializeAppConfigObject();
        mRvMenus = view.findViewById(R.id.rv_nav_menu);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip re-measuring itself on updates.
        mRvMenus.setHasFixedSize(true);
        mRvMenus.setLayoutManager(mLayoutManager);
        mFabAnonymousUser = view.findViewById(R.id.fab_chat_anonymous);
        rl_calculators = view.findViewById(R.id.rl_calculators);
        iv_close_calc = view.findViewById(R.id.iv_close_calc);
        drawer = view.findViewById(R.id.drawer_layout);
        drawerToggle = setupDrawerToggle();
        // With the indicator off, tapping the toolbar's navigation icon calls the listener set in
        // setUpToolBar instead of toggling the drawer by itself.
        drawerToggle.setDrawerIndicatorEnabled(false);
        ivAppLogo = view.findViewById(R.id.iv_app_logo);
        cv_without_login = view.findViewById(R.id.cv_without_login);
        cv_with_login = view.findViewById(R.id.cv_with_login);
        mTvAUM = view.findViewById(R.id.tv_amount_invested);
        mTvInvestor = view.findViewById(R.id.tv_no_of_clients);
        mTvSipPerMonth = view.findViewById(R.id.tv_sip_per_month);
        mTvSip = view.findViewById(R.id.tv_no_of_sip);
        mTvAsOndate = view.findViewById(R.id.asOndate);
        mTvUserName = view.findViewById(R.id.tv_investor_name);
        mContentSpecialMsgView = view.findViewById(R.id.content_dashboard_special_message);
        mTvSpecialMsg = mContentSpecialMsgView.findViewById(R.id.tv_special_message);
        mTvReadMore = mContentSpecialMsgView.findViewById(R.id.tvReadMore);
        mRvPopularFund = view.findViewById(R.id.rv_popular_funds);
        setUpExchange();
        setUpToolBar();
        // The goal-based card is hidden for logged-out sessions.
        if(!mSession.getHasLoging()){
            view.findViewById(R.id.cv_goal_based).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(appConfigObject.optString("fundPicks")) && !appConfigObject.optString("fundPicks").equalsIgnoreCase("null")) {
                appConfigObject.optString("fundPicks").equalsIgnoreCase("1");
            }
        }else {
            if (!TextUtils.isEmpty(appConfigObject.optString("fundPicks")) && !appConfigObject.optString("fundPicks").equalsIgnoreCase("null")) {
                appConfigObject.optString("fundPicks").equalsIgnoreCase("1");
            }
        }
    }

    /**
     * Maps the session's exchange code to one flag: 1 sets hasNse, 2 hasBse, 3 hasMfu. Any other
     * code leaves all three as they were, false on a new instance, so all three filters are then
     * sent as false.
     */
    private void setUpExchange() {
        String exchnge = mSession.getExchangeNseBseMfu();
        switch (exchnge) {
            case "1":
                hasNse = true;
                hasBse = false;
                hasMfu = false;
                break;
            case "2":
                hasNse = false;
                hasBse = true;
                hasMfu = false;
                break;
            case "3":
                hasNse = false;
                hasBse = false;
                hasMfu = true;
                break;
        }
    }

    /**
     * An empty session value or the text null yields an empty JSONObject, so later optString calls
     * return empty strings instead of failing; otherwise the stored JSON text is parsed.
     */
    private void initializeAppConfigObject() {
        try {
            if (TextUtils.isEmpty(mSession.getAppInfo()) || mSession.getAppInfo().equalsIgnoreCase("null")) {
                appConfigObject = new JSONObject();
            } else {
                appConfigObject = new JSONObject(mSession.getAppInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Installs a VM policy built with no detections set, replacing whatever VM policy the
        // process had.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (mBrokerActivity != null) {
            mBrokerActivity.setMainVisibility(this, null);
        } else {
            mMainActivity.setMainVisibility(this, null);
        }
    }

    /**
     * The toolbar belongs to the host activity's layout, not to this fragment's view, and becomes
     * the support action bar. The toggle is then synced, registered as a drawer listener, given a
     * custom home icon and made to open the drawer from the start edge when the navigation icon is
     * tapped.
     */
    private void setUpToolBar() {
        toolbar = ((AppCompatActivity) getActivity()).findViewById(R.id.activity_main_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        drawerToggle.syncState();
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.setToolbarNavigationClickListener(view1 -> drawer.openDrawer(GravityCompat.START));
        drawerToggle.setHomeAsUpIndicator(R.drawable.ic_namastee);
    }

    /**
     * Builds sixteen rows whose list order defines the positions handled in
     * setNavMenuClickListener. The first constructor value is shared by rows built alike, for
     * example 4 for the seven rows from security settings to privacy policy, and the last row
     * carries the company name, address, map link and social links.
     */
    private void setNavViewMenus(String versionName) {
        ArrayList<NavMenuModel> menuItemList = new ArrayList<>();
        // 0 app info box
        menuItemList.add(new NavMenuModel(1, "", "",
                "", 0, mSession.getAppLogo(), null));
        // 1 logo...
        menuItemList.add(new NavMenuModel(6, "", "",
                "", 0, mSession.getAppLogo(), null));
        // 2 call us
        menuItemList.add(new NavMenuModel(2, getString(R.string.dashboard_call), landLine,
                phnNo, 0, waUrl, null));
        // 3 email us
        menuItemList.add(new NavMenuModel(3, getString(R.string.dashboard_mail), email,
                "", R.drawable.ic_sidebar_email, "", null));
        // 4 website
        menuItemList.add(new NavMenuModel(3, getString(R.string.dashboard_website), aboutUs,
                "", R.drawable.ic_sidebar_website, "", null));
        // 5 blank space..
        menuItemList.add(new NavMenuModel(6, "", "",
                "", 0, mSession.getAppLogo(), null));
        // 6 security setting
        menuItemList.add(new NavMenuModel(4, getString(R.string.dashboard_sec_settings), aboutUs,
                "", R.drawable.ic_sidebar_settings, "", null));
        // 7 share app
        menuItemList.add(new NavMenuModel(4, getString(R.string.dashboard_sec_share), aboutUs,
                "", R.drawable.ic_sidebar_share, "", null));
        // 8 rate us
        menuItemList.add(new NavMenuModel(4, getString(R.string.dashboard_rate_us), aboutUs,
                "", R.drawable.ic_sidebar_rate, "", null));
        // 9 faq
        menuItemList.add(new NavMenuModel(4, getString(R.string.dashboard_faq), aboutUs,
                "", R.drawable.ic_sidebar_faq, "", null));
        // 10 about us
        menuItemList.add(new NavMenuModel(4, getString(R.string.dashboard_about_us), aboutUs,
                "", R.drawable.ic_sidebar_about, "", null));
        // 11 terms of use
        menuItemList.add(new NavMenuModel(4, getString(R.string.dashboard_toc), aboutUs,
                "", R.drawable.ic_sidebar_terms, "", null));
        // 12 privacy policy
        menuItemList.add(new NavMenuModel(4, getString(R.string.dashboard_privacy), aboutUs,
                "", R.drawable.ic_sidebar_privacy_policy, "", null));
        // 13 blank space..
        menuItemList.add(new NavMenuModel(6, "", "",
                "", 0, mSession.getAppLogo(), null));
        // 14 log out..
        menuItemList.add(new NavMenuModel(3, getString(R.string.dashboard_login_txt), "Version :"
                + versionName, "", R.drawable.ic_sidebar_logout, "", null));
        // 15 social media icon...
        menuItemList.add(new NavMenuModel(5, mSession.getCompanyName(), appAddress,
                appAddressGoogleLink, 0, mSession.getAppLogo(), socialMediaJson));

        // setting the adapter...
        if (getActivity() != null) {
            // The adapter is rebuilt whole on each call and receives this fragment as its third
            // argument, so changed contact fields reach the drawer only when setNavViewData runs
            // again.
            RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(getActivity(), menuItemList, this);
            mRvMenus.setAdapter(recyclerViewAdapter);
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Skipped entirely when the app name matches the one checked here. Otherwise the
     * special-message card and its text show when specialMessage is non-empty and not the text
     * null, Read more shows when a link exists, and the popup is considered when any of message,
     * URL or image path is set.
     */
    private void handlePopupAndSpecialMessageUi() {
        if (!getString(R.string.app_name).equalsIgnoreCase("Mint")) {
            if (!TextUtils.isEmpty(appConfigObject.optString("specialMessage")) && !appConfigObject.optString("specialMessage").equalsIgnoreCase("null")) {
                mContentSpecialMsgView.setVisibility(View.VISIBLE);
            } else {
                mContentSpecialMsgView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(appConfigObject.optString("specialMessage")) && !appConfigObject.optString("specialMessage").equalsIgnoreCase("null")) {
                mTvSpecialMsg.setVisibility(View.VISIBLE);
                mTvSpecialMsg.setText(appConfigObject.optString("specialMessage"));
            } else {
                mTvSpecialMsg.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appConfigObject.optString("specialMessageLink")) && !appConfigObject.optString("specialMessageLink").equalsIgnoreCase("null")) {
                mTvReadMore.setVisibility(View.VISIBLE);
                specialMsgUrl = appConfigObject.optString("specialMessageLink");
            } else {
                mTvReadMore.setVisibility(View.GONE);
            }

            if ((!appConfigObject.optString("popupMessage").isEmpty() && !appConfigObject.optString("popupMessage").equalsIgnoreCase("null")) ||
                    (!appConfigObject.optString("popupURL").isEmpty() && !appConfigObject.optString("popupURL").equalsIgnoreCase("null")) ||
                    !appConfigObject.optString("popupImagePath").isEmpty() && !appConfigObject.optString("popupImagePath").equalsIgnoreCase("null")) {

                localImagePath = appConfigObject.optString("popupImagePath");

                // A popup whose image path equals the one saved by the popup's checkbox is not
                // shown again.
                if (!localImagePath.equals(mSession.getShowDialogByCurrentDate())) {
                    // Logged out, the popup appears on every view creation; logged in, the static
                    // Config.sOncePopupPerLoginSession flag limits it to once while that flag
                    // stays true.
                    if (!mSession.getHasLoging()) {
                        showPopUpDialog(appConfigObject);
                    } else {
                        if (!Config.sOncePopupPerLoginSession) {
                            showPopUpDialog(appConfigObject);
                            Config.sOncePopupPerLoginSession = true;
                        }
                    }
                }
            }
        }
    }

    private void setUpInvestRouteStaticUi() {
        try {
            JSONObject appObj = null;
            if (mSession.getAppInfo() != null && !TextUtils.isEmpty(mSession.getAppInfo())){
                appObj = new JSONObject(mSession.getAppInfo());
            }
            if (appObj != null) {
                if (!getString(R.string.app_name).equalsIgnoreCase("Mint")) {
                    mSession.getHasLoging();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the popup: Know more opens the popup URL, Close dismisses, and the checkbox stores
     * the image path so handlePopupAndSpecialMessageUi skips this popup later. With an image,
     * showing waits for the banner to load; without one, the dialog shows at once.
     */
    private void showPopUpDialog(JSONObject response) {
        // Dismissing an earlier popup first keeps a single popup on screen before the field is
        // pointed at the new one.
        if (mPopupMessageDialog != null) {
            mPopupMessageDialog.dismiss();
        }
        // A Dialog needs an activity context; the broker host is used when attached, otherwise the
        // client host.
        Activity mActivity = mBrokerActivity != null ? mBrokerActivity : mMainActivity;
        mPopupMessageDialog = new Dialog(mActivity);
        mPopupMessageDialog.setContentView(R.layout.special_message_popup);
        ImageView mIvBanner = mPopupMessageDialog.findViewById(R.id.ivBanner);
        RelativeLayout rlCont = mPopupMessageDialog.findViewById(R.id.rl_cont);
        ImageView ivExp = mPopupMessageDialog.findViewById(R.id.iv_exp);
        Button btnClose = mPopupMessageDialog.findViewById(R.id.iv_close);
        // A null transformation method shows the button label in its own letter case instead of
        // the theme's all-caps style.
        btnClose.setTransformationMethod(null);
        TextView tvMessage = mPopupMessageDialog.findViewById(R.id.tvMessage);
        Button btnKnowMore = mPopupMessageDialog.findViewById(R.id.btnKnowMore);
        CheckBox checkBox = mPopupMessageDialog.findViewById(R.id.checkBox);

        // Not cancellable, so back presses and taps outside leave it open; the buttons are the way
        // out.
        mPopupMessageDialog.setCancelable(false);

        if ((!response.optString("popupURL").isEmpty() && !response.optString("popupURL").equalsIgnoreCase("null"))) {
            btnKnowMore.setVisibility(View.VISIBLE);
        } else {
            btnKnowMore.setVisibility(View.GONE);
        }

        if (!response.optString("popupMessage").isEmpty() && !response.optString("popupMessage").equalsIgnoreCase("null")) {
            tvMessage.setText(response.optString("popupMessage"));
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        // Opening the URL also dismisses the popup so it does not remain behind the web screen.
        btnKnowMore.setOnClickListener(v -> {
            Intent intent;
            if (mActivity != null) {
                intent = new Intent(mActivity, WebActivity.class);
            } else {
                intent = new Intent(mActivity, WebActivity.class);
            }
            intent.putExtra("title", "Information");
            intent.putExtra("url", response.optString("popupURL"));
            startActivity(intent);
            mPopupMessageDialog.dismiss();
        });

        btnClose.setOnClickListener(v -> {
            mPopupMessageDialog.dismiss();
        });

        // Only checking stores the path; unchecking does not clear the stored value.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mSession.setShowDialogByCurrentDate(localImagePath);
            }
        });

        mIvBanner.setOnClickListener(view -> {
            showCustomDialo("https://" + response.optString("popupImagePath"));
        });

        if (!TextUtils.isEmpty(response.optString("popupImagePath")) && !response.optString("popupImagePath").equalsIgnoreCase("null")) {
            mIvBanner.setVisibility(View.VISIBLE);
            boolean httpPresent = response.optString("popupImagePath").contains("http");
            boolean httpsPresent = response.optString("popupImagePath").contains("https");
            String url = (httpPresent || httpsPresent) ? response.optString("popupImagePath") : "https://" + response.optString("popupImagePath");

            // Both Picasso caches are bypassed, so a changed banner at the same URL is fetched
            // fresh each time.
            Picasso.with(mActivity).load(url).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(mIvBanner, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The dialog shows only after the image has loaded and only if the
                            // fragment is still attached. On error the banner is hidden and this
                            // callback does not show the dialog.
                            if (getActivity() != null && mPopupMessageDialog != null) {
                                mPopupMessageDialog.show();
                            }
                        }

                        @Override
                        public void onError() {
                            mIvBanner.setVisibility(View.GONE);
                        }
                    });
        } else {
            mIvBanner.setVisibility(View.GONE);
            if (getActivity() != null && mPopupMessageDialog != null) {
                mPopupMessageDialog.show();
            }
        }
    }

    /**
     * The image opens full screen in a zoomable view. It is loaded with the attached host.
     */
    private void showCustomDialo(String path) {
        Activity mActivity = mBrokerActivity != null ? mBrokerActivity : mMainActivity;
        Dialog dialog = new Dialog(mActivity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        // The title feature is requested before setContentView, which the framework requires for
        // window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.dialog_zoom);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        TouchImageView ivZoomImage = dialog.findViewById(R.id.iv_zoom);
        if (TextUtils.isEmpty(path) || path.equalsIgnoreCase("null")) {
            ivZoomImage.setVisibility(View.GONE);
        } else {
            ivZoomImage.setVisibility(View.VISIBLE);
            if (mActivity != null) {
                Picasso.with(mActivity).load(path).into(ivZoomImage);
            }
        }

        ivClose.setOnClickListener(view1 -> dialog.dismiss());
        dialog.show();
    }


    /**
     * Single dispatcher keyed by view id. Screens listing schemes receive an objId chosen by login
     * state: a short number for logged-out sessions and a 32-character id for logged-in ones, so a
     * new tile needs both values.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        // Switching on R.id values requires them to be compile-time constants, which holds in an
        // application module.
        switch (view.getId()) {
            case R.id.ivCross:
            case R.id.llCross:
                mContentSpecialMsgView.setVisibility(View.GONE);
                break;
            // Social icons open the stored link in the in-app web view; an unset link passes an
            // empty URL.
            case R.id.imageView26:// tw
                intent = mBrokerActivity != null ? new Intent(mBrokerActivity, WebViewActivity.class) : new Intent(mMainActivity, WebViewActivity.class);
                intent.putExtra("title", "Twitter");
                intent.putExtra("url", twUrl);
                startActivity(intent);
                break;
            case R.id.imageView27:// inst
                intent = mBrokerActivity != null ? new Intent(mBrokerActivity, WebViewActivity.class) : new Intent(mMainActivity, WebViewActivity.class);
                intent.putExtra("title", "Instagram");
                intent.putExtra("url", instUrl);
                startActivity(intent);
                break;
            case R.id.imageView30: // yt
                intent = mBrokerActivity != null ? new Intent(mBrokerActivity, WebViewActivity.class) : new Intent(mMainActivity, WebViewActivity.class);
                intent.putExtra("title", "Youtube");
                intent.putExtra("url", ytUrl);
                startActivity(intent);
                break;
            case R.id.imageView21://fb
                intent = mBrokerActivity != null ? new Intent(mBrokerActivity, WebViewActivity.class) : new Intent(mMainActivity, WebViewActivity.class);
                intent.putExtra("title", "Facebook");
                intent.putExtra("url", fbUrl);
                startActivity(intent);
                break;
            case R.id.imageView22:// linkedin
                intent = mBrokerActivity != null ? new Intent(mBrokerActivity, WebViewActivity.class) : new Intent(mMainActivity, WebViewActivity.class);
                intent.putExtra("title", "LinkedIn");
                intent.putExtra("url", ldUrl);
                startActivity(intent);
                break;
            // Sign up and Log in both open domain selection; only the login_come_from extra
            // differs, Register or Dashboard.
            case R.id.tv_sign_up:
                intent = mBrokerActivity != null ? new Intent(mBrokerActivity, DomainActivity.class) : new Intent(mMainActivity, DomainActivity.class);
                intent.putExtra("login_come_from", "Register");
                startActivity(intent);
                break;
            case R.id.tv_login:
                intent = mBrokerActivity != null ? new Intent(mBrokerActivity, DomainActivity.class) : new Intent(mMainActivity, DomainActivity.class);
                intent.putExtra("login_come_from", "Dashboard");
                startActivity(intent);
                break;
            case R.id.tvReadMore:
                intent = mBrokerActivity != null ? new Intent(mBrokerActivity, WebActivity.class) : new Intent(mMainActivity, WebActivity.class);
                intent.putExtra("title", "Information");
                intent.putExtra("isShowToolBar", "yes");
                intent.putExtra("url", specialMsgUrl);
                startActivity(intent);
                break;
            // The bell icon and its frame both open host screen 46.
            case R.id.iv_notification:
            case R.id.fl_notifications:
                if (mBrokerActivity != null) {
                    mBrokerActivity.displayViewOther(46, null);
                } else if (mMainActivity != null) {
                    mMainActivity.displayViewOther(46, null);
                }
                break;
            // Call rows ask for the phone permission first; 1 dials landLine from mobileNo1 and 2
            // dials phnNo from mobileNo2.
            case R.id.textView57:
                requestCallPermission("1");
                break;
            case R.id.textView58:
                requestCallPermission("2");
                break;
            case R.id.textView63:
                onViewDirectionClick();
                break;
            // Request a call and the WhatsApp icon share one case and open the WhatsApp link in
            // the web view.
            case R.id.tv_request_call:
            case R.id.imageView28:// whatsapp
                intent = mBrokerActivity != null ? new Intent(mBrokerActivity, WebViewActivity.class) : new Intent(mMainActivity, WebViewActivity.class);
                intent.putExtra("title", "WhatsApp");
                intent.putExtra("url", waUrl);
                startActivity(intent);
                break;
            case R.id.iv_right_icon:
                if (mBrokerActivity != null) {
                    intent = new Intent(mBrokerActivity, SearchSchemeActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mMainActivity, SearchSchemeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_close_calc:
                toggleCalculators();
                break;
            // Each scheme tile sets a title string and the objId for the current login state, then
            // opens TopSchemeActivity.
            case R.id.iv_high_return:
                if (mBrokerActivity != null) {
                    intent = new Intent(mBrokerActivity, TopSchemeActivity.class);
                } else {
                    intent = new Intent(mMainActivity, TopSchemeActivity.class);
                }
                intent.putExtra("toolBarTitle", getString(R.string.dashboard_top_companies));
                if (!mSession.getHasLoging()) {
                    intent.putExtra("objId", "37");
                } else {
                    intent.putExtra("objId", "bc45cf9607b92a2760b017b30eaafac2");
                }
                startActivity(intent);
                break;
            case R.id.iv_nav_drawer:
                drawer.openDrawer(GravityCompat.START);
                break;
            case R.id.iv_tax_saving:
                if (mBrokerActivity != null) {
                    intent = new Intent(mBrokerActivity, TopSchemeActivity.class);
                } else {
                    intent = new Intent(mMainActivity, TopSchemeActivity.class);
                }
                intent.putExtra("toolBarTitle", getString(R.string.dashboard_high_return));
                if (!mSession.getHasLoging()) {
                    intent.putExtra("objId", "40");
                } else {
                    intent.putExtra("objId", "5b75ca777c7a8e6b927901c80eb0bca7");
                }
                startActivity(intent);
                break;
            case R.id.iv_fd:
                if (mBrokerActivity != null) {
                    intent = new Intent(mBrokerActivity, TopSchemeActivity.class);
                } else {
                    intent = new Intent(mMainActivity, TopSchemeActivity.class);
                }
                intent.putExtra("toolBarTitle", getString(R.string.dashboard_sip_with_u20b9_500));
                if (!mSession.getHasLoging()) {
                    intent.putExtra("objId", "38");
                } else {
                    intent.putExtra("objId", "0676850b48e2db593c37bd8607b273e2");
                }
                startActivity(intent);
                break;
            case R.id.imageView23:
                if (mBrokerActivity != null) {
                    intent = new Intent(mBrokerActivity, TopSchemeActivity.class);
                } else {
                    intent = new Intent(mMainActivity, TopSchemeActivity.class);
                }
                intent.putExtra("toolBarTitle", getString(R.string.dashboard_tax_saving));
                if (!mSession.getHasLoging()) {
                    intent.putExtra("objId", "14");
                } else {
                    intent.putExtra("objId", "1ab670ac9384687426a505fcfb4c5ea1");
                }
                startActivity(intent);
                break;
            case R.id.imageView24:
                if (mBrokerActivity != null) {
                    intent = new Intent(mBrokerActivity, TopSchemeActivity.class);
                } else {
                    intent = new Intent(mMainActivity, TopSchemeActivity.class);
                }
                intent.putExtra("toolBarTitle", getString(R.string.dashboard_better_than_fd));
                if (!mSession.getHasLoging()) {
                    intent.putExtra("objId", "32");
                } else {
                    intent.putExtra("objId", "d3e70e933d8f9fd1b5f87b88fcb85544");
                }
                startActivity(intent);
                break;
            case R.id.imageView25:
                if (mBrokerActivity != null) {
                    intent = new Intent(mBrokerActivity, TopSchemeActivity.class);
                } else {
                    intent = new Intent(mMainActivity, TopSchemeActivity.class);
                }
                intent.putExtra("toolBarTitle", getString(R.string.dashboard_sector_bets));
                if (!mSession.getHasLoging()) {
                    intent.putExtra("objId", "8");
                } else {
                    intent.putExtra("objId", "035b65dfcf828984917cd96e19aaf726");
                }
                startActivity(intent);
                break;
            // tvExtra shares the SIP calculator case.
            case R.id.sip_cal:
            case R.id.tvExtra:
                // calculator screen 3
                if (mBrokerActivity != null) {
                    mBrokerActivity.displayViewCalculator(3, null);
                } else {
                    mMainActivity.displayViewCalculator(3, null);
                }
                break;
            case R.id.tvEmiCal:
                // calculator screen 4
                if (mBrokerActivity != null) {
                    mBrokerActivity.displayViewCalculator(4, null);
                } else {
                    mMainActivity.displayViewCalculator(4, null);
                }
                break;
            // Lumpsum and the calculators card both open CalculatorsActivity with no extras.
            case R.id.lumpsum_cal:
                intent = (mBrokerActivity != null) ? new Intent(mBrokerActivity, CalculatorsActivity.class) :
                        new Intent(mMainActivity, CalculatorsActivity.class);
                startActivity(intent);
                break;
            case R.id.cost_cal:
                // calculator screen 5
                if (mBrokerActivity != null) {
                    mBrokerActivity.displayViewCalculator(5, null);
                } else {
                    mMainActivity.displayViewCalculator(5, null);
                }
                break;
            case R.id.retirement_cal:
                // calculator screen 6
                if (mBrokerActivity != null) {
                    mBrokerActivity.displayViewCalculator(6, null);
                } else {
                    mMainActivity.displayViewCalculator(6, null);
                }
                break;
            case R.id.education_cal:
                // calculator screen 7
                if (mBrokerActivity != null) {
                    mBrokerActivity.displayViewCalculator(7, null);
                } else {
                    mMainActivity.displayViewCalculator(7, null);
                }
                break;
            case R.id.marriage_cal:
                // calculator screen 8
                if (mBrokerActivity != null) {
                    mBrokerActivity.displayViewCalculator(8, null);
                } else {
                    mMainActivity.displayViewCalculator(8, null);
                }
                break;
            // The four planner tiles open fixed external calculator pages in WebActivity; they
            // differ only in title and page.
            case R.id.sip_tenure:
                intent = mBrokerActivity != null ? new Intent(mBrokerActivity, WebActivity.class) : new Intent(mMainActivity, WebActivity.class);
                intent.putExtra("title", "SIP Tenure");
                intent.putExtra("url", "https://m.calculators.example/parameter/calculator/par_siptenure_calculatorM.jsp?bid=10003");
                startActivity(intent);
                break;
            case R.id.tvSipPlanner:
                intent = mBrokerActivity != null ? new Intent(mBrokerActivity, WebActivity.class) : new Intent(mMainActivity, WebActivity.class);
                intent.putExtra("title", "SIP Planner");
                intent.putExtra("url", "https://m.calculators.example/parameter/calculator/par_sipcalculatorM.jsp?bid=10003");
                startActivity(intent);
                break;
            case R.id.tvStpPlanner:
                intent = mBrokerActivity != null ? new Intent(mBrokerActivity, WebActivity.class) : new Intent(mMainActivity, WebActivity.class);
                intent.putExtra("title", "STP Planner");
                intent.putExtra("url", "https://m.calculators.example/parameter/calculator/par_stpcalculatorM.jsp?bid=10003");
                startActivity(intent);
                break;
            case R.id.tvSwpPlanner:
                intent = mBrokerActivity != null ? new Intent(mBrokerActivity, WebActivity.class) : new Intent(mMainActivity, WebActivity.class);
                intent.putExtra("title", "SWP Planner");
                intent.putExtra("url", "https://m.calculators.example/parameter/calculator/par_swpcalculatorM.jsp?bid=10003");
                startActivity(intent);
                break;
            // The static AppApplication.COMING_FROM_PATH is left set to broker after these
            // launches, whichever host is attached.
            case R.id.textView46:
                intent = mBrokerActivity != null ? new Intent(mBrokerActivity, TopSchemeActivity.class) : new Intent(mMainActivity, TopSchemeActivity.class);
                AppApplication.COMING_FROM_PATH = "broker";
                startActivity(intent);
                break;
            case R.id.cv_calc:
                intent = (mBrokerActivity != null) ? new Intent(mBrokerActivity, CalculatorsActivity.class) :
                        new Intent(mMainActivity, CalculatorsActivity.class);
                startActivity(intent);
                break;
            case R.id.cv_nfo:
                intent = (mBrokerActivity != null) ? new Intent(mBrokerActivity, NfoActivity.class) : new Intent(mMainActivity, NfoActivity.class);
                AppApplication.COMING_FROM_PATH = "broker";
                startActivity(intent);
                break;
            // Latest NAV and top SIP take their title and URL from string resources, not from
            // appConfigObject.
            case R.id.cv_latest_nav:
                intent = (mBrokerActivity != null) ? new Intent(mBrokerActivity, WebActivity.class) : new Intent(mMainActivity, WebActivity.class);
                AppApplication.COMING_FROM_PATH = "broker";
                intent.putExtra("title", getString(R.string.nav));
                intent.putExtra("isShowToolBar", "yes");
                intent.putExtra("url", getString(R.string.nav_url));
                startActivity(intent);
                break;
            case R.id.cv_global_fund:
                if (mBrokerActivity != null) {
                    intent = new Intent(mBrokerActivity, TopSchemeActivity.class);
                } else {
                    intent = new Intent(mMainActivity, TopSchemeActivity.class);
                }
                if (!mSession.getHasLoging()) {
                    intent.putExtra("objId", "87");
                } else {
                    intent.putExtra("objId", "76b6b9aacbab3c4309a0b88eb2dfbd8b");
                }
                startActivity(intent);
                break;
            case R.id.cv_top_sip:
                intent = (mBrokerActivity != null) ? new Intent(mBrokerActivity, WebActivity.class) : new Intent(mMainActivity, WebActivity.class);
                AppApplication.COMING_FROM_PATH = "broker";
                intent.putExtra("title", getString(R.string.txt_top_sip_schemes));
                intent.putExtra("isShowToolBar", "yes");
                intent.putExtra("url", getString(R.string.top_sip_url));
                startActivity(intent);
                break;
            // cv_smart_save and cv_goal_based both open host screen 49 with an empty bundle.
            case R.id.cv_smart_save:
                if (mBrokerActivity != null) {
                    mBrokerActivity.displayViewOther(49, new Bundle());
                } else {
                    mMainActivity.displayViewOther(49, new Bundle());
                }
                break;
            case R.id.cv_gold:
                if (mBrokerActivity != null) {
                    intent = new Intent(mBrokerActivity, TopSchemeActivity.class);
                } else {
                    intent = new Intent(mMainActivity, TopSchemeActivity.class);
                }
                if (!mSession.getHasLoging()) {
                    intent.putExtra("objId", "19");
                } else {
                    intent.putExtra("objId", "e9215b31d255af9d5a65c8ea83deffad");
                }
                startActivity(intent);
                break;
            case R.id.cv_fund_picks:
                if (mBrokerActivity != null) {
                    intent = new Intent(mBrokerActivity, FundPicksActivity.class);
                } else {
                    intent = new Intent(mMainActivity, FundPicksActivity.class);
                }
                // fundPick set to yes is the only extra FundPicksActivity receives here.
                intent.putExtra("fundPick", "yes");
                startActivity(intent);
                break;
            case R.id.cv_market_update:
                if (mBrokerActivity != null) {
                    intent = new Intent(mBrokerActivity, MarketUpdateActivity.class);
                } else {
                    intent = new Intent(mMainActivity, MarketUpdateActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.cv_goal_based:
                if (mBrokerActivity != null) {
                    mBrokerActivity.displayViewOther(49, new Bundle());
                } else {
                    mMainActivity.displayViewOther(49, new Bundle());
                }
                break;
        }
    }

    /**
     * Renders the cached DASHBOARD_BROKER text. Total AUM is AUMEquity plus AUMNonEquity formatted
     * as en-IN currency with no fraction digits, so 1234567.4 plus 0.2 gives 1234567.6, shown
     * rounded to 1234568 with the locale's currency sign and grouping. A non-zero status shows the
     * server message as a toast.
     */
    private void setSummary() {
        try {
            JSONObject mainObj = new JSONObject(AppApplication.DASHBOARD_BROKER);
            int status = mainObj.optInt("status");
            if (status == 0) {
                JSONObject mObjResult = mainObj.optJSONObject("result");
                NumberFormat number = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                number.setMinimumFractionDigits(0);
                number.setMaximumFractionDigits(0);

                String aggr = number.format(mObjResult.optDouble("AUMEquity") + mObjResult.optDouble("AUMNonEquity"));
                mTvAUM.setText(aggr);

                mTvInvestor.setText(mObjResult.optString("noOfInvestors"));
                mTvSip.setText(mObjResult.optString("noOfSIP"));
                String sipPermonth = number.format(mObjResult.optDouble("amountOfSIPPerMonth"));
                mTvSipPerMonth.setText(sipPermonth);
                mTvUserName.setText(mSession.getName());

                // foliosUnderProcess true shows the pending-update strip; false or missing hides
                // it.
                if (mObjResult.optBoolean("foliosUnderProcess"))
                    llUpdation.setVisibility(View.VISIBLE);
                else
                    llUpdation.setVisibility(View.GONE);

            } else {
                Toast.makeText(mBrokerActivity, mainObj.optString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the latest NAV date and writes it as (as on date) under the summary, with the date
     * reformatted by Utils.formatedDate4. This request sends no cookie headers and ignores errors,
     * leaving the label unchanged on failure.
     */
    private void setMaxNavDate() {
        String url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_MAX_NAVDATE;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    if (status == 0) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        String navDate = Utils.formatedDate4(result.optString("navUpdatedUpTo"));
                        mTvAsOndate.setText("(as on " + navDate + ")");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

        };

        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (getActivity() != null) {
                            ((AppApplication) getActivity().getApplication()).showCommonDailog(getActivity(), getString(R.string.txt_session_expired),
                                    getString(R.string.txt_please_login_again_for_continue), "sessionExpired");
                        }
                    });
                }
                throw error;
            }

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }
        });

        RequestQueue requestQueue;
        if (mBrokerActivity != null) {
            requestQueue = Volley.newRequestQueue(mBrokerActivity);
        } else {
            requestQueue = Volley.newRequestQueue(mMainActivity);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Shows a transparent loader, fetches the dashboard summary, caches the raw text in
     * DASHBOARD_BROKER, then renders it and starts the NAV date and top-scheme requests. Because
     * the cache is static, later dashboards in the same process go straight to setSummary from
     * initialOperation.
     */
    private void getBrokerSummery() {
        if (mBrokerActivity != null) {
            // The last two arguments make the loader indeterminate and not cancellable, so it
            // stays until one of the listeners dismisses it.
            mBar = ProgressDialog.show(mBrokerActivity, null, null, true, false);
        } else {
            mBar = ProgressDialog.show(mMainActivity, null, null, true, false);
        }

        // Called after show(), so it replaces the default progress layout that show() already
        // built.
        mBar.setContentView(R.layout.progress_layout);
        assert mBar.getWindow() != null;
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The component and user selectors are appended as raw JSON text directly after the
        // endpoint path.
        String url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_DASHBOARD_SUMMARY +
                "componentForLoader={\"componentName\":\"IFADashboardSummary\"}&selectedUser={}";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            mBar.dismiss();
            // The raw text is cached before rendering, whatever its status field holds.
            AppApplication.DASHBOARD_BROKER = response;
            setSummary();
            setMaxNavDate();
            // Top schemes are requested again here, after the summary has arrived.
            callTopSchemeApi();
        }, error -> {
            mBar.dismiss();
            if (error.networkResponse != null && error.networkResponse.data != null) {
                VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                JSONObject errorObject;
                try {
                    errorObject = new JSONObject(volleyError.getMessage());
                    if (mBrokerActivity != null) {
                        Toast.makeText(mBrokerActivity, errorObject.optString("error"), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mMainActivity, errorObject.optString("error"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (error instanceof NoConnectionError) {
                if (mBrokerActivity != null) {
                    Toast.makeText(mBrokerActivity, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mMainActivity, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                String serverToken = "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID();
                headers.put("cookie", serverToken);
                String host = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath();
                String refer = host.replace("api/", "");
                headers.put("Referer", refer);
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (getActivity() != null) {
                            ((AppApplication) getActivity().getApplication()).showCommonDailog(getActivity(), getString(R.string.txt_session_expired),
                                    getString(R.string.txt_please_login_again_for_continue), "sessionExpired");
                        }
                    });
                }
                throw error;
            }

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }
        });

        RequestQueue requestQueue;
        if (mBrokerActivity != null) {
            requestQueue = Volley.newRequestQueue(mBrokerActivity);
        } else {
            requestQueue = Volley.newRequestQueue(mMainActivity);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Both scheme callbacks open the fact sheet with the scheme id from Utils.getSchemeIdFromAll,
     * the scheme name and the whole scheme JSON as text.
     */
    @Override
    public void onTopSchemeNameClick(JSONObject schemeObject) {
        Bundle bundle = new Bundle();
        bundle.putString("schemeId", Utils.getSchemeIdFromAll(schemeObject));
        bundle.putString("SchemeName", schemeObject.optString("schemeName"));
        bundle.putString("dataNfoScheme", schemeObject.toString());
        Intent fsIntent;
        if (mBrokerActivity != null) {
            fsIntent = new Intent(mBrokerActivity, FactSheetActivity.class);
        } else {
            fsIntent = new Intent(mMainActivity, FactSheetActivity.class);
        }
        fsIntent.putExtras(bundle);
        startActivity(fsIntent);
    }

    @Override
    public void onAddFavClick(JSONObject schemeObject, String path) {

    }

    /**
     * Same bundle and screen as a scheme-name tap.
     */
    @Override
    public void onByClick(JSONObject schemeObject) {
        Bundle bundle = new Bundle();
        bundle.putString("schemeId", Utils.getSchemeIdFromAll(schemeObject));
        bundle.putString("SchemeName", schemeObject.optString("schemeName"));
        bundle.putString("dataNfoScheme", schemeObject.toString());
        Intent fsIntent;
        if (mBrokerActivity != null) {
            fsIntent = new Intent(mBrokerActivity, FactSheetActivity.class);
        } else {
            fsIntent = new Intent(mMainActivity, FactSheetActivity.class);
        }
        fsIntent.putExtras(bundle);
        startActivity(fsIntent);
    }

    /**
     * Reuses the fact sheet dialog layout with login texts. Login opens DomainActivity, or
     * LoginActivity when the app name matches the one checked here, and dismisses the dialog in
     * both cases.
     */
    void showLoginDialog(Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.dialog_factsheet_pdf, null);
        alertDialogBuilder.setView(dialogLayout);

        final AlertDialog alertDialog = alertDialogBuilder.create();

        TextView mTitle = dialogLayout.findViewById(R.id.textView35);
        TextView mTextMessage = dialogLayout.findViewById(R.id.textView30);

        TextView mTvPositiveButton = dialogLayout.findViewById(R.id.textView36);
        TextView mTvNegativeButton = dialogLayout.findViewById(R.id.textView31);
        ImageView mImageView = dialogLayout.findViewById(R.id.imageView15);
        mTitle.setText(getString(R.string.alert));
        mTvNegativeButton.setText(getString(R.string.txt_cancel));
        mTextMessage.setText(getString(R.string.login_dailog_msg));
        mTvPositiveButton.setText(getString(R.string.login));
        mImageView.setImageResource(R.mipmap.logout);
        mTitle.setSelected(true);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTvNegativeButton.setOnClickListener(view -> alertDialog.dismiss());

        mTvPositiveButton.setOnClickListener(view -> {
            Intent intent;
            if (!getString(R.string.app_name).equalsIgnoreCase("Mint")) {
                intent = new Intent(context, DomainActivity.class);
                startActivity(intent);
            } else {
                intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
            }
            alertDialog.dismiss();
        });

        alertDialog.show();
    }

    private void onViewDirectionClick() {
        // open google maps with coordinates...
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appAddressGoogleLink));
        startActivity(intent);
    }

    /**
     * Asks for CALL_PHONE through Dexter before dialling; pos 1 dials landLine, any other value
     * dials phnNo. A permanent denial leads to the settings dialog, while a plain denial does
     * nothing.
     */
    private void requestCallPermission(String pos) {
        Dexter.withActivity(getActivity()).withPermission(Manifest.permission.CALL_PHONE).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                if (pos.equalsIgnoreCase("1")) {
                    onCallNumOneClick();
                } else {
                    onCallNum2Click();
                }
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                if (response.isPermanentlyDenied()) {
                    showSettingsDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // Continuing the request lets the system permission dialog appear again instead of
                // showing a custom rationale.
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Hands the short link to ShareDeepLinkActivity through the url extra.
     */
    private void invite(String msg) {
        Intent intent = null;
        if (mBrokerActivity != null) {
            intent = new Intent(mBrokerActivity, ShareDeepLinkActivity.class);
        } else {
            intent = new Intent(mMainActivity, ShareDeepLinkActivity.class);
        }
        intent.putExtra("url", msg);
        startActivity(intent);
    }

    /**
     * Builds a referral link carrying the session uid and level number, asks the short-link
     * service to shorten it, and passes the result to invite when statusCode is 200. Any other
     * code, or a body that fails to parse, ends silently once the loader is dismissed.
     */
    private void generateShortUrl() {
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, null, true, false);
        progressDialog.setContentView(R.layout.progress_layout);
        assert progressDialog.getWindow() != null;
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // %26 is an encoded ampersand, so referredByLevelNo stays inside the long link instead of
        // becoming a separate parameter of the shortening request. /api is removed from the
        // hosting path for this link.
        String linkMsg = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath().replace("/api", "") + Config.DEEP_LINKING
                + "referredByUid=" + mSession.getUid() + "%26referredByLevelNo=" + mSession.getLevelNo();

        // tempUrl holds the same text as url and is the value stored with the response in the
        // debug table.
        String tempUrl = Config.DEEP_LINKING_SHORT_URL + linkMsg + "&signature=YOUR_SHORTURL_SIGNATURE&format=json&action=shorturl";
        String url = Config.DEEP_LINKING_SHORT_URL + linkMsg + "&signature=YOUR_SHORTURL_SIGNATURE&format=json&action=shorturl";
        StringRequest myReq = new StringRequest(Request.Method.GET, url, response -> {
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                final String createdOn = TimeDateUtils.INSTANCE.getTimeFromTimeStamp(System.currentTimeMillis());
                insertApiData(tempUrl, "GET API CONTAINS REQUEST IN URL", response, createdOn, Config.DEEP_LINKING_SHORT_URL);
                int status = jsonObject.optInt("statusCode");
                if (status == 200) {
                    String shortUrl = jsonObject.optString("shorturl");
                    invite(shortUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            progressDialog.dismiss();
            if (error.networkResponse != null && error.networkResponse.data != null) {
                VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                JSONObject errorObject;
                try {
                    errorObject = new JSONObject(volleyError.getMessage());
                    String msg = errorObject.optString("error");
                    // An error reading invalid request is not shown; any other server error text
                    // is shown as a toast.
                    if (!msg.equalsIgnoreCase("invalid request")) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (error instanceof NoConnectionError) {
                Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            }
        }) {
            // No session cookie goes to the shortener, only the agent and Referer headers.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "MintApp");
                String host = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath();
                String refer = host.replace("api/", "");
                headers.put("Referer", refer);
                return headers;
            }
        };
        myReq.setRetryPolicy(new RetryPolicy() {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (getActivity() != null) {
                            ((AppApplication) getActivity().getApplication()).showCommonDailog(getActivity(), getString(R.string.txt_session_expired),
                                    getString(R.string.txt_please_login_again_for_continue), "sessionExpired");
                        }
                    });
                }
                throw error;
            }

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }
        });
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.add(myReq);
    }

    /**
     * Explains the denied permission and offers a button to the app's system settings page; Cancel
     * just closes the dialog.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        // Request code 101 is not handled in onActivityResult, so returning from settings does
        // nothing until a call row is tapped again.
        startActivityForResult(intent, 101);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user.
     */
    private void onCallNumOneClick() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + landLine));
        startActivity(intent);
    }

    private void onCallNum2Click() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phnNo));
        startActivity(intent);
    }

    /**
     * Prefills the recipient and a subject of Query From followed by the config's compName; with
     * no compName the subject is just the prefix. The intent is pinned to one mail app's package,
     * so only that app can receive it.
     */
    private void onEmailRowClick() {
        String compName = "";
        if (!TextUtils.isEmpty(appConfigObject.optString("compName"))) {
            compName = appConfigObject.optString("compName");
        }
        String emailSubject = "Query From " + compName;
        String emailMessage = "";

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, emailMessage);
        intent.setType("message/rfc822");
        intent.setPackage("com.google.android.gm");
        startActivity(intent);
    }

    /**
     * The website row opens aboutUs, which setNavViewData fills from the config's website key.
     */
    private void onWebsiteRowClick() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", "Our Website");
        intent.putExtra("url", aboutUs);
        startActivity(intent);
    }
}
