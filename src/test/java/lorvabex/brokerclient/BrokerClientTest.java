package lorvabex.brokerclient;


import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import lorvabex.activity.AppApplication;
import lorvabex.server.State;
import lorvabex.testutil.ServerTest;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.annotation.ConscryptMode;

/** Broker/client screens (issues 4, 6, 8) against the stand-in: a visitor, broker 1, client 2 or admin 3. */
@ConscryptMode(ConscryptMode.Mode.OFF)
abstract class BrokerClientTest extends ServerTest {

    @Before
    public void visitor() {
        session.setHasLoging(false);
        session.setHasMultiExchange(false);
        session.setAppInfo("");
        AppApplication.mJsonObjectClient = new JSONObject();
        AppApplication.sClientInfo = new JSONObject();
        AppApplication.DASHBOARD_BROKER = "";
    }

    /** Logs in as a seeded user (server session + the session fields the log-in screen stores). */
    void logIn(String uid) {
        State.User u = server.state().user(uid);
        State.Session s = server.state().newSession(u);
        session.setServerToken(s.token);
        session.setServerTokenID(uid);
        session.setUid(uid);
        session.setLevelNo(u.levelNo);
        session.setName(u.name);
        session.setLoginType(u.isBroker() ? "broker" : u.isAdmin() ? "admin" : "client");
        session.setHasLoging(true);
        session.setExchangeNseBseMfu("1");
        // the session cookie the log-in reply leaves in the app's cookie store (some requests send no cookie of their own)
        java.net.HttpCookie sid = new java.net.HttpCookie("connect.sid", s.token);
        sid.setPath("/");
        sid.setVersion(0);
        ((java.net.CookieManager) java.net.CookieHandler.getDefault()).getCookieStore()
                .add(java.net.URI.create("https://" + session.getUserBrokerDomain() + "/"), sid);
    }

    /** Broker 1 acting for client 2. */
    void brokerForClient() throws Exception {
        logIn("1");
        AppApplication.mJsonObjectClient = new JSONObject().put("uid", "2").put("levelNo", server.state().user("2").levelNo)
                .put("name", server.state().user("2").name);
    }

    static int rows(View root, int recyclerId) {
        RecyclerView rv = root.findViewById(recyclerId);
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
