/*
 * Checks that the broker home's extended floating button stays hidden until the session's debug
 * flag is set, and that tapping it then starts DebugActivity. A fresh home is built after the flag
 * is set.
 */
package lorvabex.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.iw.wealthtracker.R;
import lorvabex.broker.activity.BrokerActivity;
import lorvabex.common.debugmode.DebugActivity;
import lorvabex.common.intro.SingleIntroActivity;
import lorvabex.testutil.ServerTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The debug button of the host screens shows only in debug mode and opens DebugActivity. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DebugLaunchTest extends ServerTest {

    /** The broker home as the intro starts it (intro already seen). */
    private BrokerActivity home() {
        // Marking the intro as seen makes SingleIntroActivity start the broker home at once; the
        // home is then built from that started Intent.
        session.setHasFirstTimeAppIntroLaunched(true);
        SingleIntroActivity intro = Robolectric.buildActivity(SingleIntroActivity.class).setup().get();
        return Robolectric.buildActivity(BrokerActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
    }

    @Test
    public void debugButtonShowsOnlyInDebugModeAndOpensDebugScreen() {
        // Without debug mode the button is GONE, not just invisible.
        assertEquals(View.GONE, home().findViewById(R.id.extended_fab).getVisibility());

        session.setEnableDebug(true); // as UtilityKotlin.launchDebugMode does after the right key
        BrokerActivity home = home();
        View button = home.findViewById(R.id.extended_fab);
        assertTrue(button.isShown());
        button.performClick();
        // The click only records the start, so the Intent is read from the home's shadow.
        assertEquals(DebugActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
