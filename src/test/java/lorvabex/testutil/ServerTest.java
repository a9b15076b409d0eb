package lorvabex.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.iw.wealthtracker.R;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;
import lorvabex.activity.LoginActivity;
import lorvabex.common.debugmode.db.ApiDataBase;
import lorvabex.server.State;
import lorvabex.server.StubServer;
import lorvabex.utils.AppSession;
import lorvabex.utils.Config;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Base of the Robolectric tests: the server stand-in runs on a free port and the session points at it. */
public abstract class ServerTest {
    protected StubServer server;
    protected AppSession session;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        String host = "localhost:" + server.port();
        pointConfigAt(host);
        // the app keeps one AppSession and one API-log database for its process, and Material one snackbar queue
        // (a snackbar left by an earlier test's screen would hold back this test's), and Dexter one permission request
        // (one left unanswered by an earlier test would refuse this test's), and Picasso one image loader (one an earlier
        // test's last callbacks made holds that test's application); each test has a new application
        for (Field instance : new Field[] {AppSession.class.getDeclaredField("sInstance"),
                com.squareup.picasso.Picasso.class.getDeclaredField("singleton"),
                ApiDataBase.class.getDeclaredField("apiDataBase"),
                Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager"),
                Class.forName("com.karumi.dexter.Dexter").getDeclaredField("instance")}) {
            instance.setAccessible(true);
            instance.set(null, null);
        }
        session = AppSession.getInstance(RuntimeEnvironment.getApplication());
        session.setUserBrokerDomain(host);
    }

    /** Points the app's server settings (the default broker domain, the absolute URLs of Config) at that host. */
    public static void pointConfigAt(String host) throws IllegalAccessException {
        for (Field f : Config.class.getFields()) {
            if (f.getType() == String.class && !Modifier.isFinal(f.getModifiers())) {
                String value = (String) f.get(null);
                if (value != null) f.set(null, value.replaceAll("localhost:\\d+", host));
            }
        }
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // a request under way when the stand-in stops fails at once, and its answer (a dialog, a redrawn field) reaches the
        // main thread a moment later: it runs here, on this test's screens, and not in the next test's setup or screens
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Picasso keeps one image loader for the process: a load this test's screen left under way (the home's popup
        // image) would answer in the next test, so the loader stops with the test and the app makes a new one
        Field picasso = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        com.squareup.picasso.Picasso loader = (com.squareup.picasso.Picasso) picasso.get(null);
        picasso.set(null, null);
        if (loader != null) loader.shutdown();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's user opts for those exchanges ("nse", "bse", "mfu") only. */
    public static void opt(State.User u, String... exchanges) {
        java.util.List<String> opted = java.util.Arrays.asList(exchanges);
        u.nseOpted = opted.contains("nse") ? "1" : "0";
        u.bseOpted = opted.contains("bse") ? "1" : "0";
        u.mfuOpted = opted.contains("mfu") ? "1" : "0";
    }

    /**
     * Logs the seeded user in as a user does: the log-in screen, the user's e-mail and password typed, "Log in"
     * tapped. Waits for the home it opens (returns its Intent) and for the replies the log-in asks for on the way
     * (allowed features, app info), so the session holds what the log-in stores. With exchanges ("nse", "bse",
     * "mfu"), the stand-in's user opts for those only, and the log-in reads them so.
     */
    public Intent logIn(String uid, String... exchanges) {
        State.User u = server.state().user(uid);
        if (exchanges.length > 0) opt(u, exchanges);
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.et_username)).setText(u.email);
        ((TextView) login.findViewById(R.id.et_login_password)).setText(u.password);
        login.findViewById(R.id.btn_login).performClick();
        Intent home = awaitStart(login);
        waitUntil(() -> !session.getAllowedFeatures().isEmpty() && !session.getAppInfo().isEmpty());
        return home;
    }

    /** Runs the main looper until the condition holds (Volley answers on the main thread). */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates, starts and resumes the screen as the system would for the Intent. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the screen an Intent names (one the app started). */
    public static Activity start(Intent next) {
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The Intent the activity (or the application) started last, or null. */
    public static Intent startedBy(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next;
    }

    /** The screen `from` started for a result, taken off both lists Robolectric keeps (startedBy then sees only later starts). */
    public static Intent startedForResult(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).getNextStartedActivity();
        return next;
    }

    /**
     * The popup the home (FragHomeBrokerV2) shows over it, the broker's app-info message and image, once it shows: it
     * shows when its image has loaded, so the time runs on meanwhile.
     */
    public static android.app.Dialog homePopup(Activity home) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return popupOver(home) != null;
        });
        return popupOver(home);
    }

    /** The home's popup shown over it, or null. */
    public static android.app.Dialog popupOver(Activity home) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();   // the home, wrapped in the dialog's theme
            while (c != home && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
            if (c == home && d.isShowing() && d.findViewById(R.id.ivBanner) != null) return d;
        }
        return null;
    }

    /** Lays the list out and returns the view of row N. */
    public static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps row N of a list whose rows answer touches (a RecyclerTouchListener), as a finger does: a tap of its own,
     *  after the double-tap time of any tap before it (a second tap within it is a double tap, which rows ignore). */
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getDoubleTapTimeout()));
        View row = row(list, position);
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getLeft() + 1, row.getTop() + 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, row.getLeft() + 1, row.getTop() + 1, 0));
    }

    /** Taps a view as a user can: only one that is shown and enabled (performClick fires a hidden or disabled one too). */
    public static void tap(View v) {
        if (!v.isShown() || !v.isEnabled()) {
            String name = v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
            throw new AssertionError(name + " is " + (v.isShown() ? "disabled" : "not shown"));
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity (or the application) starts a screen, and returns its Intent. */
    public static Intent awaitStart(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = startedBy(from)) != null);
        return next[0];
    }


    /**
     * Picks the date in the date picker the screen (or one of its fragments) shows, the wdullaer dialog under the tag
     * "Datepickerdialog", as a user does: its next-month arrow up to the date's month, a tap on the day, then OK.
     */
    public static void pickDate(androidx.fragment.app.FragmentActivity screen, java.time.LocalDate date) {
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog[] picker = new com.wdullaer.materialdatetimepicker.date.DatePickerDialog[1];
        waitUntil(() -> (picker[0] = datePicker(screen.getSupportFragmentManager())) != null
                && picker[0].getDialog() != null && picker[0].getDialog().isShowing());
        View root = picker[0].getDialog().getWindow().getDecorView();
        com.wdullaer.materialdatetimepicker.date.MonthView month;
        while (true) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            month = find(root, com.wdullaer.materialdatetimepicker.date.DayPickerView.class).getMostVisibleMonth();
            if (month.getYear() * 12 + month.getMonth() >= date.getYear() * 12 + date.getMonthValue() - 1) break;
            tap(root.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_next_month_arrow));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // the page scrolls
        }
        if (month.getYear() != date.getYear() || month.getMonth() != date.getMonthValue() - 1) throw new AssertionError("no page for " + date);
        float x = -1, y = -1;
        for (int py = 0; py < month.getHeight() && x < 0; py += 4) {
            for (int px = 0; px < month.getWidth(); px += 4) {
                if (month.getDayFromLocation(px, py) == date.getDayOfMonth()) {
                    x = px + 8;
                    y = py + 8;
                    break;
                }
            }
        }
        if (x < 0) throw new AssertionError("no day " + date);
        long t = android.os.SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        tap(root.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
    }

    /** The day itself, or the Monday after it when it falls on a weekend (the order forms' pickers offer no weekends). */
    public static java.time.LocalDate weekday(java.time.LocalDate day) {
        while (day.getDayOfWeek().getValue() > 5) day = day.plusDays(1);
        return day;
    }

    private static com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePicker(androidx.fragment.app.FragmentManager fm) {
        androidx.fragment.app.Fragment shown = fm.findFragmentByTag("Datepickerdialog");
        for (androidx.fragment.app.Fragment f : fm.getFragments()) if (shown == null) shown = datePicker(f.getChildFragmentManager());
        return (com.wdullaer.materialdatetimepicker.date.DatePickerDialog) shown;
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }
}
