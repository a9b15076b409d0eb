/*
 * Base for the risk-profile and calculator tests. Screens are named by class-name strings and
 * started by setting that name on a copy of the given intent. logIn clears the app-wide selected
 * client before the normal log-in, and shows walks a view tree looking for a visible TextView with
 * exactly the given text.
 */
package lorvabex.riskcalc;


import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import lorvabex.activity.AppApplication;
import lorvabex.testutil.ServerTest;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * Risk profile and calculator screens against the stand-in. The screens are named by class name: while
 * they are left out of the build (build.excludes) the tests are skipped, not failed.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
abstract class RiskCalcTest extends ServerTest {
    static final String QUESTIONNAIRE = "lorvabex.common.riskProfile.RiskProfileQuestionnaireClientActivity";
    static final String RESULT = "lorvabex.common.riskProfile.RiskProfileActivity";
    static final String CALCULATORS = "lorvabex.common.calculator.CalculatorsActivity";

    /** Logs in as a seeded user through the log-in screen; no client picked on a broker's home. */
    @Override
    public Intent logIn(String uid, String... exchanges) {
        // Cleared so that no client picked in an earlier test carries over; the broker tests set
        // it again after logIn.
        AppApplication.mJsonObjectClient = new JSONObject();
        return super.logIn(uid, exchanges);
    }

    static Activity start(String className, Intent intent) {
        // The intent is copied before its class name is set, so the caller's intent keeps its own
        // component.
        return start(new Intent(intent).setClassName(RuntimeEnvironment.getApplication(), className));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** True when a TextView with this text is on screen (e.g. a snackbar). */
    static boolean shows(View v, String text) {
        // Matches the whole text exactly and only on a shown view; the depth-first search stops at
        // the first match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
