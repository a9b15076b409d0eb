/*
 * Keeps process-wide state in static fields that any code can read and replace: broker, client and
 * profile JSON objects, the bank list, cached reply text, and fact-sheet chart data. Referral
 * values sit on the application instance. onCreate installs a default cookie store before any
 * screen starts. showCommonDailog is the shared alert; for an expired session, its OK button
 * clears the stored login, the acted-for client and the dashboard cache, then restarts at
 * LoginActivity in a new task. All statics begin empty each time the process starts.
 */
package lorvabex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.github.mikephil.charting.data.Entry;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;

import lorvabex.utils.AppSession;

/**
 * The application: app-wide state shared between screens and the common alert dialog.
 * The manifest names it, and screens reach it by casting getApplication().
 */
public class AppApplication extends Application {

    /**
     * Application.onCreate runs before any activity is created, so the cookie store is set before
     * the first request.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Volley's requests that set no cookie header of their own carry the log-in session through this store
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }


    /** "broker" or "client": which home the user came from. */
    public static String COMING_FROM_PATH = "";

    /** The client a broker is acting for (uid, levelNo, name, appid, ...). */
    public static JSONObject mJsonObjectClient = new JSONObject();

    /** The logged-in broker's details (acInsProductuid, ...). */
    public static JSONObject mJsonObjectBroker = new JSONObject();

    /** NSE "apiKey" header value. */
    public static String mApiKey = "";

    /** Exchange of the current purchase: "" none, "1" NSE, "2" BSE, "3" MFU. */
    public static String sExchangeType = "";

    /** Cached broker dashboard reply (JSON text); "" when not loaded yet. */
    public static String DASHBOARD_BROKER = "";

    /**
     * Like the other static objects, it starts empty per process; the session-expired path resets
     * only mJsonObjectClient and DASHBOARD_BROKER, so this and the other profile values keep their
     * last contents.
     */
    public static JSONObject sBseProfileObject = new JSONObject();

    public static JSONObject sIinProfileObject = new JSONObject();

    /** The logged-in client's info (name, mobile, email, dob, pan). */
    public static JSONObject sClientInfo = new JSONObject();

    /**
     * Shared mutable list that starts empty; nothing in this class clears or replaces it.
     */
    public static List<JSONObject> sBankList = new ArrayList<>();

    /** Last watch-list reply (JSON text). */
    public static String sWatchList = "";

    /** Fact-sheet NAV points of the chart shown, and their source objects (same order). */
    public static List<Entry> GNavList = new ArrayList<>();

    /**
     * Kept index-aligned with GNavList: the point at index 3 came from sheetDataList.get(3), so
     * filling one list without the other breaks the pairing.
     */
    public static List<JSONObject> sheetDataList = new ArrayList<>();

    /** Referral from a shared invite link: the referring uid and level; "" when none. */
    public String sDeeplinkingReferUid = "";

    public String sDeeplinkingReferLevelNo = "";

    public boolean isDaysChange = false;

    public AppApplication() {
        super();
    }

    /** Tag-manager setup of the "Mint" build after login; analytics record nothing here. */
    public void GtmSetUp(String levelNo, String name) {
        // Sets two user properties on the Firebase Analytics instance, which are then attached to
        // the events the app logs afterwards.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        analytics.setUserProperty("levelNo", levelNo);
        analytics.setUserProperty("name", name);
    }

    /**
     * Shows an alert with an OK button. For type "sessionExpired" OK ends the login session and
     * sends the user to log in again; any other type ("message", "login_error", ...) only closes.
     */
    public void showCommonDailog(final Activity activity, String title, String message, final String type) {
        // A missing or finishing activity has no usable window for a dialog, so the call returns
        // without showing anything.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // An expired-session alert cannot be dismissed with back or an outside tap, so pressing
        // OK, and with it the logout below, is the only way out; every other type stays
        // cancelable.
        builder.setCancelable(!"sessionExpired".equals(type));
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            // Clears the login flag and both server tokens, then drops the acted-for client and
            // the cached dashboard so the next login does not see them.
            if ("sessionExpired".equals(type)) {
                AppSession session = AppSession.getInstance(activity);
                session.setHasLoging(false);
                session.setServerToken("");
                session.setServerTokenID("");
                mJsonObjectClient = new JSONObject();
                DASHBOARD_BROKER = "";
                // The target is named by a class-name string, so renaming LoginActivity means
                // changing this string too, with no compile check to catch it.
                Intent intent = new Intent().setClassName(activity, "lorvabex.activity.LoginActivity");
                // NEW_TASK together with CLEAR_TASK removes every existing activity in the task,
                // so back cannot return to screens of the ended session.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        });
        // show() builds and displays the dialog in one step; no reference is kept, so only the OK
        // handler or a cancel can close it.
        builder.show();
    }
}
