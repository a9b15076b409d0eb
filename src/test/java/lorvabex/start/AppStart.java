/*
 * Drives the app from its launcher against the stub server, applies scripted steps and saves a PNG
 * of the screen reached. The activity field holds the current screen and the back deque holds the
 * screens under it. Every start, finish or step passes through follow(), which starts Intents,
 * returns to the screen beneath a finished one and delivers its result, and keeps the app running
 * until nothing new has been started for a few seconds. find() and over() send each step to a
 * shown dialog that belongs to the current screen before falling back to the screen itself.
 */
package lorvabex.start;


import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;
import java.io.File;
import java.io.FileOutputStream;
import lorvabex.server.StubServer;
import lorvabex.testutil.GalleryPick;
import lorvabex.testutil.ServerTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test: surefire runs it only when named). Starts the server stand-in, runs the
 * app from the manifest's launcher activity, follows the activities it starts, prints the one it reached and saves
 * a PNG of its screen (target/screen.png, or -Dstart.png=...). The server listens on 8443 (-Dstart.port=...), the
 * domain the app uses (its default, Config.DEFAULT_BROKER_DOMAIN, follows the port) until the user enters another. -Dstart.steps="tap:id;type:id=text;..." acts on the screen
 * reached, step by step, following the activities each step starts (see the README); also "pick:spinnerId=row",
 * "menu:toolbarId=itemId", "back" (the back key), "open:<activity class>[={string extras as JSON}]" (a screen that no class starts),
 * "frag:<fragment class>={arguments as JSON strings}" (a fragment that no class opens, in the home's frame),
 * "row:list id=n" (taps row n of a list whose rows answer touches, the home's side menu), "launch" (the app again
 * from its launcher), "tab:tab layout id=n" (taps tab n), "drawer:drawer layout id" (the side menu opened), "date:field id=yyyy-MM-dd" (taps a date field and picks the date in the picker it opens),
 * "otp:field id=phone or e-mail" (types the OTP the stand-in last sent there, as the user reads it in the SMS or
 * mail), "allow" (the camera, storage and phone calls allowed) and "gallery:wxh" (an image of w x h picked from the gallery in the
 * screen's picker dialog). A screen that finishes shows the one under it again, with its result. A step acts on a
 * dialog shown over the screen (the home's popup) when it has that view; the PNG shows it too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The port defaults to 8443 and can be changed with the start.port property.
        StubServer server = StubServer.start(Integer.getInteger("start.port", 8443));
        System.out.println("Server stand-in on https://localhost:" + server.port());
        // The config is pointed at the server before the launch, so the app's first requests
        // already go to the stub server.
        ServerTest.pointConfigAt("localhost:" + server.port());   // the app's default broker domain follows the port
        String opted = System.getProperty("start.brokerExchanges");   // the seeded broker's exchanges ("bse,mfu"...)
        // Each comma-separated entry is opted in for user "1".
        if (opted != null) ServerTest.opt(server.state().user("1"), opted.split(","));
        Context app = RuntimeEnvironment.getApplication();
        // Starting from null means the first screen is not pushed on the back stack.
        activity = null;
        follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 3);
        int toasts = 0;
        // An empty start.steps gives one empty string, which the next line skips.
        for (String step : System.getProperty("start.steps", "").split(";")) {
            if (step.isEmpty()) continue;
            // This is overwritten before each step, so after the loop it holds the count from
            // before the last step. With no steps it stays 0, and any toast from the launch
            // counts.
            toasts = org.robolectric.shadows.ShadowToast.shownToastCount();   // a toast the last step shows is drawn on the PNG
            if (step.equals("launch")) {   // the app started again from its launcher, as after closing it
                follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 3);
                continue;
            }
            if (step.equals("allow")) {   // the user allows the camera, storage and phone calls when the system asks
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE);
                continue;
            }
            // The text after the first ':' is split at the first '=' only, so a value may itself
            // contain '='. For example, "type:et_email=a=b" gives ["et_email", "a=b"]. A step
            // without ':' is used whole as kv[0].
            String[] kv = step.substring(step.indexOf(':') + 1).split("=", 2);
            if (step.startsWith("gallery:")) {   // gallery:<w>x<h>, the gallery in the screen's picker dialog, an image picked there
                // For example, "360x640" gives width 360 and height 640.
                String[] size = kv[0].split("x");
                GalleryPick.chooseFromGallery(activity, Integer.parseInt(size[0]), Integer.parseInt(size[1]));
                // No Intent is passed; the app just runs and its next started screen is followed.
                follow(null, 4);
                continue;
            }
            if (step.startsWith("open:")) { // a screen no class starts (README), by its Intent, with its string extras if given
                Intent open = new Intent().setClassName(app, kv[0]);
                // The JSON part is optional; with no '=' the screen gets no extras.
                org.json.JSONObject extras = new org.json.JSONObject(kv.length > 1 ? kv[1] : "{}");
                for (java.util.Iterator<String> k = extras.keys(); k.hasNext(); ) {
                    String key = k.next();
                    open.putExtra(key, extras.getString(key));
                    // Every value is first put as a string. A JSON boolean is then put again under
                    // the same key as a boolean extra, replacing the string.
                    if (extras.get(key) instanceof Boolean) open.putExtra(key, extras.getBoolean(key)); // a JSON true/false as a boolean extra
                }
                follow(open, 4);
                continue;
            }
            if (step.startsWith("frag:")) {   // frag:<fragment class>={"argument":"value",...}, a fragment no class opens (README), in the home's frame
                android.os.Bundle args = new android.os.Bundle();
                org.json.JSONObject json = new org.json.JSONObject(kv.length > 1 ? kv[1] : "{}");
                for (java.util.Iterator<String> k = json.keys(); k.hasNext(); ) {
                    String key = k.next();
                    args.putString(key, json.getString(key));
                }
                // The fragment class needs a public no-argument constructor, and every argument
                // reaches it as a string.
                androidx.fragment.app.Fragment f = (androidx.fragment.app.Fragment) Class.forName(kv[0]).getConstructor().newInstance();
                f.setArguments(args);
                ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                        .replace(activity.getResources().getIdentifier("frame_container", "id", app.getPackageName()), f).commit();
                follow(null, 4);
                continue;
            }
            // The id name is resolved in the app's package and searched first in dialogs over the
            // screen, then on the screen itself.
            View view = find(activity.getResources().getIdentifier(kv[0], "id", app.getPackageName()));
            // SearchView is checked first because it is not a TextView and needs its query set
            // instead.
            if (step.startsWith("type:") && view instanceof androidx.appcompat.widget.SearchView) {   // a search field: its query
                ((androidx.appcompat.widget.SearchView) view).setQuery(kv[1], false);
            } else if (step.startsWith("type:")) {
                ((TextView) view).setText(kv[1]);
            } else if (step.startsWith("otp:")) {
                ((TextView) view).setText(server.lastOtp(kv[1]));
            } else if (step.startsWith("date:")) {   // date:<field id>=yyyy-MM-dd, picked in the date picker the field opens
                view.performClick();
                // Idling lets the picker dialog appear before it is looked for.
                ShadowLooper.idleMainLooper();
                java.time.LocalDate date = java.time.LocalDate.parse(kv[1]);
                if (ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing()) {
                    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
                    // DatePickerDialog counts months from 0, so month value 3 is passed as 2.
                    picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
                    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                } else {   // the wdullaer picker of the order and mandate forms
                    // When no platform DatePickerDialog is showing, the ServerTest helper picks
                    // the date instead.
                    ServerTest.pickDate((androidx.fragment.app.FragmentActivity) activity, date);
                }
            } else if (step.startsWith("pick:") && view instanceof android.widget.AutoCompleteTextView) {   // row n of its drop-down
                android.widget.AutoCompleteTextView field = (android.widget.AutoCompleteTextView) view;
                int n = Integer.parseInt(kv[1]);
                // Passing false to setText stops the drop-down from filtering or reopening while
                // the chosen row's text is set.
                field.setText(String.valueOf(field.getAdapter().getItem(n)), false);
                android.widget.ListView list = new android.widget.ListView(activity);
                list.setAdapter(field.getAdapter());
                // The screen's item listener is called directly with a throwaway ListView holding
                // the same adapter, so it can read row n; position and id are both n.
                field.getOnItemClickListener().onItemClick(list, null, n, n);
            } else if (step.startsWith("pick:")) {
                ((Spinner) view).setSelection(Integer.parseInt(kv[1]));   // the spinner tells its listener once it lays the row out
            } else if (step.startsWith("menu:")) {
                ((Toolbar) view).getMenu().performIdentifierAction(activity.getResources().getIdentifier(kv[1], "id", app.getPackageName()), 0);
            } else if (step.equals("back")) {
                // The back press may finish the screen; follow() below then returns to the screen
                // under it.
                activity.onBackPressed();
            } else if (step.startsWith("row:")) {   // row:<list id>=<position>, a list whose rows answer touches
                // Row positions count from 0.
                ServerTest.tapRow((androidx.recyclerview.widget.RecyclerView) view, Integer.parseInt(kv[1]));
            } else if (step.startsWith("tapin:")) {   // tapin:<list id>=<row>,<view id>, a view in row n of a list
                String[] in = kv[1].split(",");
                // The second value names a view id inside that row, which is clicked.
                ServerTest.row((androidx.recyclerview.widget.RecyclerView) view, Integer.parseInt(in[0]))
                        .findViewById(activity.getResources().getIdentifier(in[1], "id", app.getPackageName())).performClick();
            } else if (step.startsWith("scroll:")) {   // scroll:<view id>, the screen scrolled until that view shows
                // Passing true asks the parents to scroll at once, with no animation.
                view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            } else if (step.startsWith("tab:")) {   // tab:<tab layout id>=<n>, a tap on tab n
                ((com.google.android.material.tabs.TabLayout) view).getTabAt(Integer.parseInt(kv[1])).select();
            } else if (step.startsWith("drawer:")) {   // drawer:<drawer layout id>, its side menu slid open (Robolectric draws no slide)
                ((androidx.drawerlayout.widget.DrawerLayout) view).openDrawer(androidx.core.view.GravityCompat.START, false);
            } else {
                // Any other prefix, such as "tap:", clicks the view.
                view.performClick();
            }
            // Each step is followed by up to four seconds of running the app, restarted whenever a
            // screen changes.
            follow(null, 4);
        }
        // Printed so the caller can tell which screen the steps ended on.
        System.out.println("Reached: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        // At least 1x1, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {   // a dialog shown over the screen (the home's popup), centred
            // Only dialogs that are showing and belong to the current screen are drawn.
            if (!over(dialog)) continue;
            View window = dialog.getWindow().getDecorView();
            canvas.save();
            // The dialog is centred by half the size difference. For example, a 720 px wide root
            // and a 600 px dialog give an x offset of 60.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {   // the toast the last step showed, where a phone shows it
            String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            System.out.println("Toast: " + text);
            // With the xhdpi qualifier the density is 2, so the toast text sits 192 px above the
            // bottom.
            float d = root.getResources().getDisplayMetrics().density, y = root.getHeight() - 96 * d;
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(14 * d);
            float w = paint.measureText(text), x = (root.getWidth() - w) / 2;
            paint.setColor(0xEE333333);
            // The rounded box extends 16 dp past each side of the text and from 26 dp above to 12
            // dp below the baseline, with a 19 dp corner radius.
            canvas.drawRoundRect(x - 16 * d, y - 26 * d, x + w + 16 * d, y + 12 * d, 19 * d, 19 * d, paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawText(text, x, y, paint);
        }
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        // The path is made absolute first, so a bare file name still has a parent directory to
        // create.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
        // The server is stopped only after the image is written.
        server.stop();
    }

    /**
     * The current screen: the one steps act on and the one drawn at the end.
     */
    private Activity activity;

    /** The view of that id: in a dialog shown over the screen (the latest first), else on the screen. */
    private View find(int id) {
        // Shown dialogs are scanned from the newest back, so the top dialog wins when several have
        // the id.
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = over(dialogs.get(i)) ? dialogs.get(i).findViewById(id) : null;
            if (view != null) return view;
        }
        // When no dialog over the screen has the view, the screen's own view (or null) is
        // returned.
        return activity.findViewById(id);
    }

    /** Whether the dialog shows over the screen reached (its context is that screen, in the dialog's theme). */
    private boolean over(Dialog dialog) {
        // A dialog's context may wrap the activity, for example in a theme wrapper. The base
        // contexts are unwrapped until the activity or a non-wrapper is reached.
        Context c = dialog.getContext();
        while (c != activity && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        // A dialog that is dismissed or belongs to another screen does not count.
        return c == activity && dialog.isShowing();
    }

    /**
     * Screens under the current one, newest first; pushed when a new screen starts and popped when
     * the current one finishes.
     */
    private final ArrayDeque<Activity> back = new ArrayDeque<>();

    /** Starts the given Intent (if any), then for some seconds runs the app and follows the activities it starts. */
    private void follow(Intent intent, int seconds) throws Exception {
        // The deadline is reset whenever a screen starts or returns, so following stops only after
        // a quiet period of the given length.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            // An Intent that names a component is started inside the app, and the current screen
            // goes on the back stack.
            if (intent != null && intent.getComponent() != null) {
                if (activity != null) back.push(activity);
                activity = ServerTest.start(intent);
                end = System.currentTimeMillis() + seconds * 1000L;
            } else if (intent != null) {   // another app's screen (dialer, store, share sheet): what it is given
                // Chooser-style Intents wrap their target in EXTRA_INTENT; the chain is printed
                // down to the innermost Intent.
                for (Intent i = intent; i != null; i = i.getParcelableExtra(Intent.EXTRA_INTENT)) System.out.println("Started: " + i.toUri(0));
            } else if (activity.isFinishing() && !back.isEmpty()) {
                // a finished screen shows the one under it again, which gets its result if it asked for one
                Activity done = activity;
                // Screens that are themselves finishing are skipped until one that is still open
                // is found or the stack runs out.
                while ((activity = back.pop()).isFinishing() && !back.isEmpty()) { }
                try {
                    shadowOf(activity).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                } catch (RuntimeException notForResult) { }
                end = System.currentTimeMillis() + seconds * 1000L;
            }
            if (System.currentTimeMillis() > end) return;
            // Simulated time advances 200 ms, and a short real sleep lets background threads such
            // as network calls make progress.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            // The next Intent the current screen or the application started, or null, is handled
            // on the next pass.
            intent = ServerTest.startedBy(activity);
        }
    }
}
