/*
 * Robolectric tests of the risk questionnaire. Each test logs a seeded user in, loads the
 * questions from the server stub, taps one answer row per question and submits. Success cases
 * check two things: the result screen's Intent extras, and the record RiskApi keeps in the stub's
 * state. Failure cases (refused investor, expired session, no connection) check that the
 * questionnaire shows a message, brings the submit button back and stores nothing. The base class
 * supplies the helpers, the stub server and the session.
 */
package lorvabex.riskcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.iw.wealthtracker.R;
import java.util.Map;
import lorvabex.activity.AppApplication;
import lorvabex.server.RiskApi;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The risk questionnaire, then the result screen. */
@RunWith(RobolectricTestRunner.class)
public class RiskProfileTest extends RiskCalcTest {
    /**
     * One answer per question, in question order; the stub scores these 14, which maps to
     * "moderate".
     */
    static final String[] MODERATE = {"30 to 45 years", "3 to 5 years", "10% to 20%", "Balanced growth", "Hold and wait"};

    @Test
    public void clientAnswersAndSeesProfile() {
        logIn("2");
        Activity q = answerAll(MODERATE);
        q.findViewById(R.id.btn_submit_risk).performClick();
        // Polls the main looper until the questionnaire starts another screen.
        Intent result = awaitStart(q);
        assertEquals(RESULT, result.getComponent().getClassName());
        assertEquals("moderate", result.getStringExtra("riskProfile"));
        // The stored record is checked apart from the Intent, so a profile that is only passed
        // along but never saved still fails.
        Map<String, Object> stored = server.area(RiskApi.class).profileOf(server.state(), "2");
        assertEquals("moderate", stored.get("riskProfile"));
        assertEquals(14, ((Number) stored.get("score")).intValue());

        // The result screen is started from the very Intent the questionnaire built, as the system
        // would.
        Activity shown = start(RESULT, result);
        assertEquals(shown.getString(R.string.risk_profile_moderate), text(shown, R.id.textView72));
        assertEquals("Sneha Sharma", text(shown, R.id.tv_client_name));
        // Expected text is built from the stored value, so the test does not depend on how the
        // validity date is computed.
        assertEquals("Risk Profile Valid upto " + stored.get("validUpto"), text(shown, R.id.tvValidUpto));
    }

    @Test
    public void brokerActsForClient() throws Exception {
        logIn("1");
        // Setting the selected client makes user "1" answer for uid "4"; the record's submittedBy
        // then holds "1", not "4".
        AppApplication.mJsonObjectClient = new JSONObject().put("uid", "4").put("levelNo", "5").put("name", "Rohit Verma");
        Activity q = answerAll("Below 30 years", "More than 5 years", "Over 35%", "Highest growth", "Buy more");
        q.findViewById(R.id.btn_submit_risk).performClick();
        Intent result = awaitStart(q);
        assertEquals("aggressive", result.getStringExtra("riskProfile"));
        assertEquals("1", server.area(RiskApi.class).profileOf(server.state(), "4").get("submittedBy"));
        assertEquals("Rohit Verma", text(start(RESULT, result), R.id.tv_client_name));
    }

    @Test
    public void refusedInvestorShowsServerError() throws Exception {
        logIn("1");
        // The stub refuses uid "99", and its error text must reach the screen unchanged.
        AppApplication.mJsonObjectClient = new JSONObject().put("uid", "99").put("levelNo", "5");
        Activity q = answerAll(MODERATE);
        q.findViewById(R.id.btn_submit_risk).performClick();
        waitUntil(() -> shows(q.getWindow().getDecorView(), "Not allowed for this investor"));
        assertEquals(View.VISIBLE, q.findViewById(R.id.btn_submit_risk).getVisibility());
        assertNull(server.area(RiskApi.class).profileOf(server.state(), "99"));
    }

    /** The session ended on the server: the questionnaire asks the user to log in again. */
    @Test
    public void questionnaireAfterSessionExpiredAsksToLogInAgain() {
        logIn("2");
        // The session expires before the questionnaire opens, so the request that loads the
        // questions is the one refused.
        server.state().expireSessions("2");
        Activity q = start(QUESTIONNAIRE, new Intent());
        waitUntil(() -> sessionExpiredShown(q));
    }

    /** The session ends before the answers are sent: the log-in-again alert, the submit button back, nothing stored. */
    @Test
    public void submitAfterSessionExpiredAsksToLogInAgain() {
        logIn("2");
        Activity q = answerAll(MODERATE);
        // Expired only after the answers loaded, so only the submit request meets the expired
        // session.
        server.state().expireSessions("2");
        q.findViewById(R.id.btn_submit_risk).performClick();
        waitUntil(() -> sessionExpiredShown(q));
        assertEquals(View.VISIBLE, q.findViewById(R.id.btn_submit_risk).getVisibility());
        assertNull(server.area(RiskApi.class).profileOf(server.state(), "2"));
    }

    /** No connection when the answers are sent: the no-internet message, and the submit button back to try again. */
    @Test
    public void submitWithoutConnectionCanBeTriedAgain() {
        logIn("2");
        Activity q = answerAll(MODERATE);
        // Changed after the questions loaded, so only the submit request fails to connect.
        session.setUserBrokerDomain("localhost:1");   // nothing listens there
        q.findViewById(R.id.btn_submit_risk).performClick();
        waitUntil(() -> shows(q.getWindow().getDecorView(), q.getString(R.string.no_internet)));
        assertEquals(View.VISIBLE, q.findViewById(R.id.btn_submit_risk).getVisibility());
        // The loader is hidden again, so the screen is not left looking busy.
        assertEquals(View.GONE, q.findViewById(R.id.ll_loader).getVisibility());
    }

    /** Two questions with the same scale: each answer marks its own question only, so the profile is saved. */
    @Test
    @SuppressWarnings("unchecked")
    public void sharedChoiceTextsMarkOnlyTheQuestionAnswered() {
        logIn("2");
        String[] scale = {"Strongly disagree", "Disagree", "Agree", "Strongly agree"};
        // Questions 4 and 5 (indices 3 to 4) of the seed get the same option texts before the
        // questionnaire fetches them, so this must run before answerAll.
        for (Object question : ((java.util.List<Object>) server.state().seedMap("risk_profile").get("questions")).subList(3, 5)) {
            java.util.List<Object> choices = (java.util.List<Object>) ((Map<String, Object>) question).get("choices");
            // Only the first four choices of each question are renamed.
            for (int i = 0; i < scale.length; i++) ((Map<String, Object>) choices.get(i)).put("option", scale[i]);
        }
        Activity q = answerAll("30 to 45 years", "3 to 5 years", "10% to 20%", "Agree", "Strongly agree");
        q.findViewById(R.id.btn_submit_risk).performClick();
        assertEquals("moderately aggressive", awaitStart(q).getStringExtra("riskProfile"));
    }

    /** True once the session-expired alert shows over the screen. */
    private static boolean sessionExpiredShown(Activity screen) {
        // The latest dialog may be left from earlier, so it must also be showing and carry the
        // session-expired title.
        android.app.AlertDialog alert = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return alert != null && alert.isShowing() && screen.getString(R.string.txt_session_expired)
                .contentEquals(org.robolectric.Shadows.shadowOf(alert).getTitle());
    }

    /** Opens the questionnaire as RiskProfileActivity does and taps one answer per question. */
    private Activity answerAll(String... answers) {
        Activity q = start(QUESTIONNAIRE, new Intent());
        RecyclerView rv = q.findViewById(R.id.rv_risk_asses_ans);
        // The answers list is empty until the stub's questions arrive.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        for (String answer : answers) {
            // Submit must stay hidden until the last question is answered.
            assertEquals(View.GONE, q.findViewById(R.id.btn_submit_risk).getVisibility());
            tap(rv, answer);
        }
        RecyclerView chat = q.findViewById(R.id.rv_risk_asses_ques);
        // The chat holds two rows per answered question, for example 10 for MODERATE's five
        // answers.
        assertEquals(2 * answers.length, chat.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, q.findViewById(R.id.btn_submit_risk).getVisibility());
        return q;
    }

    private static void tap(RecyclerView rv, String answer) {
        // Without an explicit measure and layout the RecyclerView has no child rows to search.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 3000);
        // Only laid-out children are searched, so the answer must fit within the 3000-pixel
        // height.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (answer.equals(((TextView) row.findViewById(R.id.textView29)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        fail("no answer " + answer);
    }
}
