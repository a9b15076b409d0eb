/*
 * Drives debug mode end to end. The key dialog, opened over any host screen, leaves the flag off
 * for a wrong key and sets it for the right one. It then restarts the app at SplashActivity after
 * a delay. Afterwards, one API call written to the local ApiDataBase must appear as a row in
 * DebugModeMainActivity's list, with its endpoint and screen name.
 */
package lorvabex.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.iw.wealthtracker.R;
import java.time.Duration;
import lorvabex.activity.SplashActivity;
import lorvabex.common.debugmode.DebugModeMainActivity;
import lorvabex.common.debugmode.db.ApiDataBase;
import lorvabex.common.debugmode.db.ApiDataModel;
import lorvabex.common.debugmode.db.AppExecutors;
import lorvabex.common.lock.AppLockOptionActivity;
import lorvabex.utils.UtilityKotlin;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Debug mode (key dialog, log of API calls). */
@RunWith(RobolectricTestRunner.class)
public class DebugModeTest extends ShellTest {

    @Test
    public void debugModeListsLoggedApiCalls() {
        // Any screen can host the key dialog; the lock options screen is used here.
        Activity host = start(AppLockOptionActivity.class, new Intent());
        UtilityKotlin.launchDebugMode(host);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.et_secret_key), "wrong");
        // textView36 submits the dialog. After a wrong key the same dialog is still open, so the
        // right key is typed into it again.
        dialog.findViewById(R.id.textView36).performClick();
        assertFalse(session.getEnableDebug());
        type(dialog.findViewById(R.id.et_secret_key), "<DEBUG_SECRET_KEY>");
        dialog.findViewById(R.id.textView36).performClick();
        assertTrue(session.getEnableDebug());
        // Advancing the main looper four seconds lets the delayed restart run, which the host
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(SplashActivity.class.getName(), startedBy(host).getComponent().getClassName());

        // A screen logs its call the way the 36 callers do.
        AppExecutors.getInstance().diskIO().execute(() -> ApiDataBase.getInstance(RuntimeEnvironment.getApplication())
                .apiDao().insertApiData(new ApiDataModel("https://x/api/get_nav", "{}", "{\"status\":0}",
                        "Fact Sheet", " 10:15 AM", "get_nav")));
        // The row is inserted on the disk executor, so the list screen may open before the row
        // exists.
        Activity debug = start(DebugModeMainActivity.class, new Intent());
        RecyclerView list = debug.findViewById(R.id.rv_debug_api);
        // The list fills asynchronously; the text views are read only after the first row has been
        // laid out.
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals("get_nav", text(debug, R.id.tv_debug_end_point));
        assertEquals("Fact Sheet", text(debug, R.id.tv_debug_screen));
    }
}
