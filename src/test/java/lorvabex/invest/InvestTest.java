/*
 * Base for the invest-screen tests: it resets the app's static client context before each test and
 * adds helpers the subclasses share. visitor runs first and leaves a logged-out, single-exchange
 * session; a test then calls logIn or brokerForClient to act as a client, or as a broker acting
 * for client 2. The other helpers count list rows and poll with a request-log dump on timeout.
 * They also turn the server's scheme rows into the JSON the screens take as extras.
 */
package lorvabex.invest;


import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import lorvabex.activity.AppApplication;
import lorvabex.testutil.ServerTest;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.annotation.ConscryptMode;

/** Invest screens: a visitor, a client or a broker acting for client 2, against the stand-in. */
@ConscryptMode(ConscryptMode.Mode.OFF)
abstract class InvestTest extends ServerTest {

    /**
     * Runs before every test, so a chosen client or path that an earlier test left in the static
     * AppApplication fields is cleared before the next one starts.
     */
    @Before
    public void visitor() {
        session.setHasLoging(false);
        session.setHasMultiExchange(false);
        AppApplication.mJsonObjectClient = new JSONObject();
        AppApplication.COMING_FROM_PATH = "";
    }

    /** A broker (opting for the exchanges given, else the seeded ones) acting for client 2 (the client picked on the broker home). */
    void brokerForClient(String... exchanges) throws Exception {
        logIn("1", exchanges);
        // The chosen client is the uid and levelNo of server user 2, held in AppApplication's
        // static JSON; the broker's own login stays in the session.
        AppApplication.mJsonObjectClient = new JSONObject().put("uid", "2").put("levelNo", server.state().user("2").levelNo);
        AppApplication.COMING_FROM_PATH = "client";
    }

    /** waitUntil that prints the stand-in's request log when it times out. */
    void await(java.util.function.BooleanSupplier condition) {
        // Prints the server's request log only on timeout, then rethrows the same error so the
        // test still fails with its own message.
        try {
            waitUntil(condition);
        } catch (AssertionError e) {
            System.err.println("requests: " + String.join("\n", server.requests()));
            throw e;
        }
    }

    static int rows(Activity a, int recyclerId) {
        RecyclerView rv = a.findViewById(recyclerId);
        // Returns 0 while the list has no adapter yet, so polls can call it before the first reply
        // arrives.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Lays the list out and taps row i. */
    static void tapRow(Activity a, int recyclerId, int i) {
        row((RecyclerView) a.findViewById(recyclerId), i).performClick();
    }

    JSONObject scheme(String id) throws Exception {
        // Looks up the scheme in the server's SchemesApi area, turns it into its row form, writes
        // that as JSON text and parses it into an org.json object for Intent extras.
        return new JSONObject(lorvabex.server.Json.write(server.area(lorvabex.server.SchemesApi.class)
                .schemeRow(server.area(lorvabex.server.SchemesApi.class).scheme(id))));
    }

    /** Opens the fact sheet of the stand-in's scheme, taps its "Invest now" and returns the screen that starts. */
    Activity investFromFactSheet(String schemeId) throws Exception {
        JSONObject s = scheme(schemeId);
        // The fact sheet gets the scheme id, its name and the whole scheme JSON as extras.
        Activity fact = start(lorvabex.common.factsheet.FactSheetActivity.class, new Intent().putExtra("schemeId", schemeId)
                .putExtra("SchemeName", s.optString("schemeName")).putExtra("dataNfoScheme", s.toString()));
        tap(fact.findViewById(com.iw.wealthtracker.R.id.btn_invest_now));
        // startedBy gives the Intent the fact sheet started, which is then started itself; which
        // screen that is depends on the exchanges the user opted for.
        return start(startedBy(fact));
    }
}
