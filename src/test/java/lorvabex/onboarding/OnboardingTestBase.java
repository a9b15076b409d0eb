package lorvabex.onboarding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import lorvabex.server.State;
import lorvabex.testutil.ServerTest;
import org.junit.Before;
import org.robolectric.annotation.ConscryptMode;

/** The client of the seed data (uid 2, appid 2002) logged in; helpers to start, tap and type. */
@ConscryptMode(ConscryptMode.Mode.OFF)
abstract class OnboardingTestBase extends ServerTest {

    @Before
    public void logInClient() {
        State.Session s = server.state().newSession(server.state().user("2"));
        session.setServerToken(s.token);
        session.setServerTokenID(s.uid);
        session.setHasLoging(true);
        session.setLoginType("client");
        session.setUid("2");
        session.setLevelNo("5");
        session.setExchangeNseBseMfu("1");
        session.setStepNo(0);
        // the log-in's Set-Cookie, as the HTTP stack's cookie store keeps it (most requests send no cookie header)
        java.net.CookieManager cookies = new java.net.CookieManager();
        java.net.CookieHandler.setDefault(cookies);
        java.net.URI uri = java.net.URI.create("https://localhost:" + server.port() + "/");
        for (String[] c : new String[][]{{"connect.sid", s.token}, {"c_ux", s.uid}}) {
            java.net.HttpCookie cookie = new java.net.HttpCookie(c[0], c[1]);
            cookie.setPath("/");
            cookie.setVersion(0);
            cookies.getCookieStore().add(uri, cookie);
        }
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
