/*
 * Sets a PIN through the lock options screen and checks that the next launch asks for it. The PIN
 * screen is started for a result twice: first to set the PIN, then from the splash screen to
 * verify it. Robolectric does not send results back, so each result is handed to the screen that
 * asked for it. A correct PIN then lets the launch go on to the intro and the broker home.
 */
package lorvabex.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.iw.wealthtracker.R;
import java.util.concurrent.TimeUnit;
import lorvabex.activity.SplashActivity;
import lorvabex.broker.activity.BrokerActivity;
import lorvabex.common.intro.SingleIntroActivity;
import lorvabex.common.lock.AppLockOptionActivity;
import lorvabex.common.lock.PinLockActivity;
import lorvabex.testutil.ServerTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The PIN set through AppLockOptionActivity is asked for at the next start. */
@RunWith(RobolectricTestRunner.class)
public class PinLockTest extends ServerTest {

    @Test
    public void setThenVerifyPin() {
        Activity options = Robolectric.buildActivity(AppLockOptionActivity.class).setup().get();
        options.findViewById(R.id.tv_lock_pin).performClick();
        // The PIN screen is started for a result. Its Intent is kept so the result can be matched
        // back to the options screen.
        Intent setPin = shadowOf(options).getNextStartedActivityForResult().intent;
        Activity set = Robolectric.buildActivity(PinLockActivity.class, setPin).setup().get();
        // The PIN is entered twice: once to set it and once to confirm it.
        enter(set, "1234");
        enter(set, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // The result is delivered by hand. An OK result makes the options screen finish.
        shadowOf(options).receiveResult(setPin, Activity.RESULT_OK, null);
        assertTrue(options.isFinishing());

        // the next start: the launcher asks for the PIN before going on (the intro, then the home)
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advancing two seconds lets the splash screen's delayed start run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent verify = shadowOf(splash).getNextStartedActivity();
        assertEquals(PinLockActivity.class.getName(), verify.getComponent().getClassName());
        // The same activity class, built from the splash screen's Intent, now checks the PIN
        // instead of setting it.
        Activity lock = Robolectric.buildActivity(PinLockActivity.class, verify).setup().get();
        // A wrong PIN shows the error and the screen stays; the correct one follows.
        enter(lock, "0000");
        assertEquals(lock.getString(R.string.txt_wrong_pin), ((TextView) lock.findViewById(R.id.tv_pin_error)).getText().toString());
        enter(lock, "1234");
        // The lock screen's result code goes back to the splash screen, which then starts the
        // intro.
        shadowOf(splash).receiveResult(verify, shadowOf(lock).getResultCode(), null);
        Intent intro = shadowOf(splash).getNextStartedActivity();
        assertEquals(SingleIntroActivity.class.getName(), intro.getComponent().getClassName());
        SingleIntroActivity introScreen = Robolectric.buildActivity(SingleIntroActivity.class, intro).setup().get();
        // textView74 on the intro leads on to the broker home, which is started asynchronously.
        introScreen.findViewById(R.id.textView74).performClick();
        assertEquals(BrokerActivity.class.getName(), awaitStart(introScreen).getComponent().getClassName());
    }

    /**
     * Sets the whole PIN at once and taps submit; nothing waits afterwards.
     */
    public static void enter(Activity a, String pin) {
        ((TextView) a.findViewById(R.id.et_pin)).setText(pin);
        a.findViewById(R.id.btn_pin_submit).performClick();
    }
}
