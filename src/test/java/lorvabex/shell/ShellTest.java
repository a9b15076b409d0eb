package lorvabex.shell;


import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.iw.wealthtracker.R;
import lorvabex.common.intro.SingleIntroActivity;
import lorvabex.testutil.ServerTest;
import lorvabex.utils.TimeDateUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Drives the shell screens as a user: start from the intro, tap, type, follow the started screens. */
abstract class ShellTest extends ServerTest {

    /** A chat header time an hour ago reads "Today". */
    @Test
    public void chatHeaderTimeOfTheLastHour() {
        assertEquals("Today", TimeDateUtils.INSTANCE.getChatHeaderTime(RuntimeEnvironment.getApplication(), System.currentTimeMillis() - 3_600_000L));
    }

    /** The intro, then a tap on its sign-up (imageView41) or log-in (imageView42) button. */
    static Activity fromIntro(int buttonId) {
        Activity intro = start(SingleIntroActivity.class, new Intent());
        return follow(click(intro, buttonId));
    }

    /** Starts the screen the activity (or the application) started last. */
    static Activity follow(Activity from) {
        return start(startedBy(from));
    }

    static Activity click(Activity a, int id) {
        a.findViewById(id).performClick();
        return a;
    }

    static void type(Activity a, int id, String text) {
        type(a.findViewById(id), text);
    }

    static void type(View v, String text) {
        ((TextView) v).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits for a snackbar on the screen and returns its text. The screen's clock runs on while it waits, as a user's
     * does: a snackbar another screen still shows leaves (its animation, its time) before this one may show.
     */
    static String awaitSnack(Activity a) {
        waitUntil(() -> {
            if (snack(a) == null || snack(a).isEmpty()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return snack(a) != null && !snack(a).isEmpty();
        });
        return snack(a);
    }

    static String snack(Activity a) {
        View v = a.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
