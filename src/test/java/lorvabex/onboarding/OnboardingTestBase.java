/*
 * Shared base for the onboarding tests: before every test it logs in uid 2 through ServerTest, and
 * it adds small helpers that type into, tap and read views by id.
 */
package lorvabex.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import lorvabex.testutil.ServerTest;
import org.junit.Before;
import org.robolectric.annotation.ConscryptMode;

/** The client of the seed data (uid 2, appid 2002) logged in through the log-in screen; helpers to start, tap and type. */
@ConscryptMode(ConscryptMode.Mode.OFF)
abstract class OnboardingTestBase extends ServerTest {

    @Before
    public void logInClient() {
        logIn("2");
    }

    /**
     * Sets the text directly, so no key events run.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
