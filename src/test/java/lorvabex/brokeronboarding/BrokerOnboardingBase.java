/*
 * Shared setup and view helpers for the broker-onboarding tests, run with Robolectric's Conscrypt
 * provider turned off. Before each test, broker 1 logs in and popupDue is set, because the home
 * shows its popup once after each log-in. onboardFromHome opens the home, waits for the toolbar's
 * onboard item, closes that popup only on the first call after a log-in, opens the exchange
 * chooser, taps the given row and returns the next intent for the caller to start. The remaining
 * static helpers read and fill views, pick spinner rows, wait for step fragments and take the
 * latest dialog's message.
 */
package lorvabex.brokeronboarding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.iw.wealthtracker.R;
import java.time.Duration;
import lorvabex.broker.activity.BrokerActivity;
import lorvabex.common.onboarding.CommonExchangeNewPurchase;
import lorvabex.testutil.ServerTest;
import android.os.Looper;
import org.junit.Assert;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** Broker 1 opens accounts for new clients, starting from the exchange chooser. */
@ConscryptMode(ConscryptMode.Mode.OFF)
abstract class BrokerOnboardingBase extends ServerTest {

    /** Logged in as broker 1 through the log-in screen. */
    @Before
    public void logInBroker() {
        logIn("1");
        // Every log-in makes the home show its popup again, so the flag is reset here.
        popupDue = true;
    }

    /** Whether the home has still to show its popup (the broker's app-info message, once a log-in). */
    private static boolean popupDue;

    /** The broker's home, its toolbar item "Onboard client", then a tap on exchange row rowId of the chooser it opens. */
    static Intent onboardFromHome(int rowId) {
        // onboardFromHome follows the broker's path to a new client's first screen and returns
        // that screen's intent unstarted.
        BrokerActivity home = start(BrokerActivity.class, new Intent());
        Toolbar bar = home.findViewById(R.id.activity_main_toolbar);
        // The toolbar menu is filled after start, so each poll runs 50 ms of main-looper time
        // before looking for the item.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return bar.getMenu().findItem(R.id.action_onboard_client) != null;
        });
        Assert.assertTrue(bar.getMenu().findItem(R.id.action_onboard_client).isVisible());
        // Later calls after the same log-in skip this, since no popup would show and homePopup
        // would find none.
        if (popupDue) tap(homePopup(home).findViewById(2131362652));   // the user closes it
        popupDue = false;
        // The menu action is run by its id, as a tap on the item would run it.
        bar.getMenu().performIdentifierAction(R.id.action_onboard_client, 0);
        Activity chooser = start(CommonExchangeNewPurchase.class, awaitStart(home));
        chooser.findViewById(rowId).performClick();
        // The chooser's row starts the onboarding screen; its intent is passed back for the caller
        // to start.
        return awaitStart(chooser);
    }

    /** Taps "Complete profile" on row `row` of a profile list (the adapter reports onProfileItemClick). */
    static void completeProfile(Activity list, int row) {
        RecyclerView rv = list.findViewById(R.id.rv_on_board_bse_profile);
        // Only laid-out rows are children, so the wait lasts until row index row exists.
        waitUntil(() -> rv.getChildCount() > row);
        click(rv.getChildAt(row), R.id.tvCompleteProfile);
    }


    /** The view of the step fragment of class c once it is shown. */
    static View step(AppCompatActivity a, Class<? extends Fragment> c) {
        waitUntil(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
            // Both the fragment's class and its view are checked, since a newly added fragment may
            // not have created its view yet.
            return c.isInstance(f) && f.getView() != null;
        });
        return a.getSupportFragmentManager().findFragmentById(R.id.fl_main_container).requireView();
    }

    static int rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // A list whose adapter is not set yet counts as 0 rows.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks a spinner row as a tap does (Robolectric does not lay the row out, so the listener is called here). */
    static void select(View root, int id, int position) {
        android.widget.Spinner s = root.findViewById(id);
        // The selection is set without animation, then the listener is called with a new view,
        // because Robolectric does not lay the row out.
        s.setSelection(position, false);
        s.getOnItemSelectedListener().onItemSelected(s, new View(s.getContext()), position, s.getItemIdAtPosition(position));
        waitUntil(() -> true);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** The message of the latest dialog (AlertDialog / MaterialAlertDialog), waiting for it. */
    static String dialogMessage() {
        // The wait needs a showing dialog that has a message view, so a dialog still being built
        // is not read.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        String m = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        // Dismissing the dialog means the next call waits for a newly shown one instead of reading
        // the same message again.
        d.dismiss();
        return m;
    }
}
