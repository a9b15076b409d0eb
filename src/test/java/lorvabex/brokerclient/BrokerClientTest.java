/*
 * Base class for Robolectric tests of the broker and client screens. Before each test it resets
 * the session and the app's static client fields to a logged-out visitor, so state from one test
 * does not carry into the next. brokerForClient logs in as user 1 and then sets the app's
 * selected-client object to user 2, with that user's level and name read from the server state.
 * rows and text read back what a screen shows.
 */
package lorvabex.brokerclient;


import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import lorvabex.activity.AppApplication;
import lorvabex.testutil.ServerTest;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.annotation.ConscryptMode;

/** Broker/client screens against the stand-in: a visitor, broker 1, client 2 or admin 3. */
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

    /** Broker 1 (opting for the exchanges given, else the seeded ones) acting for client 2. */
    void brokerForClient(String... exchanges) throws Exception {
        logIn("1", exchanges);
        AppApplication.mJsonObjectClient = new JSONObject().put("uid", "2").put("levelNo", server.state().user("2").levelNo)
                .put("name", server.state().user("2").name);
    }

    static int rows(View root, int recyclerId) {
        RecyclerView rv = root.findViewById(recyclerId);
        // A missing list, or one with no adapter yet, counts as zero rows, so a wait can test a
        // list before it has loaded.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
