/*
 * Covers the first launch and a repeat launch. Launching from the manifest's launcher reaches
 * SplashActivity. After its delay it starts the intro, whose two buttons start sign-up and log-in.
 * Once the intro has been seen, the intro finishes at once and hands over to the broker home.
 */
package lorvabex.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.iw.wealthtracker.R;
import java.util.concurrent.TimeUnit;
import lorvabex.activity.LoginActivity;
import lorvabex.activity.RegisterActivity;
import lorvabex.activity.SplashActivity;
import lorvabex.broker.activity.BrokerActivity;
import lorvabex.common.intro.SingleIntroActivity;
import lorvabex.testutil.ServerTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The launcher leads to the intro; its buttons lead to sign-up and log-in; a second start goes past it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    @Test
    public void launcherShowsIntroThenItsButtonsStartRegisterAndLogin() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher activity must be the splash screen.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advancing two seconds lets the splash screen's delayed start run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SingleIntroActivity.class.getName(), next.getComponent().getClassName());

        SingleIntroActivity intro = Robolectric.buildActivity(SingleIntroActivity.class, next).setup().get();
        TextView caption = intro.findViewById(R.id.textView73);
        String retire = intro.getString(R.string.intro_txt_retire);
        // The caption changes on a timer, so the clock advances in 100 ms steps until it shows the
        // retire text.
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return retire.contentEquals(caption.getText());
        });

        intro.findViewById(R.id.imageView41).performClick();
        // Each click only records a start; the next started Intent is read and removed before the
        // other button is tapped.
        assertEquals(RegisterActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        intro.findViewById(R.id.imageView42).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introSeenOnceIsSkippedToTheBrokerHome() {
        session.setHasFirstTimeAppIntroLaunched(true);
        SingleIntroActivity intro = Robolectric.buildActivity(SingleIntroActivity.class).setup().get();
        // The intro finishes itself without showing and starts the broker home.
        assertTrue(intro.isFinishing());
        Intent home = shadowOf(intro).getNextStartedActivity();
        assertEquals(BrokerActivity.class.getName(), home.getComponent().getClassName());
    }
}
