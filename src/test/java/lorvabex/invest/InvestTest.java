package lorvabex.invest;


import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import lorvabex.activity.AppApplication;
import lorvabex.server.State;
import lorvabex.testutil.ServerTest;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.annotation.ConscryptMode;

/** Invest screens (issue 7): a visitor, a client or a broker acting for client 2, against the stand-in. */
@ConscryptMode(ConscryptMode.Mode.OFF)
abstract class InvestTest extends ServerTest {

    @Before
    public void visitor() {
        session.setHasLoging(false);
        session.setHasMultiExchange(false);
        AppApplication.mJsonObjectClient = new JSONObject();
        AppApplication.COMING_FROM_PATH = "";
    }

    /** Logs in as a seeded user (server session, the session fields the log-in screen stores and its cookie). */
    void logIn(String uid) {
        State.User u = server.state().user(uid);
        State.Session s = server.state().newSession(u);
        session.setServerToken(s.token);
        session.setServerTokenID(uid);
        session.setUid(uid);
        session.setLevelNo(u.levelNo);
        session.setLoginType(u.isBroker() ? "broker" : "client");
        session.setHasLoging(true);
        session.setHasNseOpted("1".equals(u.nseOpted));
        session.setHasBseOpted("1".equals(u.bseOpted));
        session.setHasMfuOpted("1".equals(u.mfuOpted));
        session.setExchangeNseBseMfu("1");
        session.setLead("0");
        // the session cookie the log-in reply leaves in the app's cookie store (some requests send no cookie of their own)
        java.net.HttpCookie sid = new java.net.HttpCookie("connect.sid", s.token);
        sid.setPath("/");
        sid.setVersion(0);
        ((java.net.CookieManager) java.net.CookieHandler.getDefault()).getCookieStore()
                .add(java.net.URI.create("https://" + session.getUserBrokerDomain() + "/"), sid);
    }

    /** A broker acting for client 2 (the client picked on the broker home). */
    void brokerForClient() throws Exception {
        logIn("1");
        AppApplication.mJsonObjectClient = new JSONObject().put("uid", "2").put("levelNo", server.state().user("2").levelNo);
        AppApplication.COMING_FROM_PATH = "client";
    }

    /** waitUntil that prints the stand-in's request log when it times out. */
    void await(java.util.function.BooleanSupplier condition) {
        try {
            waitUntil(condition);
        } catch (AssertionError e) {
            System.err.println("requests: " + String.join("\n", server.requests()));
            throw e;
        }
    }

    static int rows(Activity a, int recyclerId) {
        RecyclerView rv = a.findViewById(recyclerId);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Lays the list out and taps row i. */
    static void tapRow(Activity a, int recyclerId, int i) {
        RecyclerView rv = a.findViewById(recyclerId);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    JSONObject scheme(String id) throws Exception {
        return new JSONObject(lorvabex.server.Json.write(server.area(lorvabex.server.SchemesApi.class)
                .schemeRow(server.area(lorvabex.server.SchemesApi.class).scheme(id))));
    }
}
