package lorvabex.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.iw.wealthtracker.R;
import lorvabex.common.lock.AppLockOptionActivity;
import lorvabex.common.lock.PinLockActivity;
import lorvabex.utils.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 4 job 7: the PIN set through AppLockOptionActivity, then asked by the nav's security item. */
@RunWith(RobolectricTestRunner.class)
public class PinLockTest {

    @Test
    public void setThenVerifyPin() {
        AppSession session = AppSession.getInstance(RuntimeEnvironment.getApplication());
        Activity options = Robolectric.buildActivity(AppLockOptionActivity.class).setup().get();
        options.findViewById(R.id.tv_lock_pin).performClick();
        Intent setPin = shadowOf(options).getNextStartedActivityForResult().intent;
        Activity set = Robolectric.buildActivity(PinLockActivity.class, setPin).setup().get();
        enter(set, "1234");
        enter(set, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        shadowOf(options).receiveResult(setPin, Activity.RESULT_OK, null);
        assertEquals("pin", session.getAppLockType());
        assertTrue(session.getHasAppLockEnable());

        // FragHomeBrokerV2's security item: type=verifyFromSetting, for CUSTOM_PIN_LOCK_CODE.
        Intent verify = new Intent(options, PinLockActivity.class).putExtra("type", "verifyFromSetting");
        Activity lock = Robolectric.buildActivity(PinLockActivity.class, verify).setup().get();
        enter(lock, "0000");
        assertEquals(lock.getString(R.string.txt_wrong_pin), ((TextView) lock.findViewById(R.id.tv_pin_error)).getText().toString());
        enter(lock, "1234");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    static void enter(Activity a, String pin) {
        ((TextView) a.findViewById(R.id.et_pin)).setText(pin);
        a.findViewById(R.id.btn_pin_submit).performClick();
    }
}
