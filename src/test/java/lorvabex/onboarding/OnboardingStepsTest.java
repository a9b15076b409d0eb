/*
 * These tests drive the fragments inside OnBoardingActivity and read the server state to see what
 * each step sent. openOnboarding() reaches step 1 through SelectOnBoardingUserActivity for client
 * 2, fillStepOne() fills its fields, and step() returns the fragment showing in fl_main_container,
 * which the tests wait on to know a step has changed. The two FATCA tests instead start
 * OnBoardingActivity directly at stepNo 4 for nseid 2. Checks read the server's "iin" and "can"
 * rows and its request log, and pick() selects a drop-down row by its text.
 */
package lorvabex.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;
import com.iw.wealthtracker.R;
import java.util.Map;
import lorvabex.common.onboarding.KycActivity;
import lorvabex.common.onboarding.OnBoardingActivity;
import lorvabex.common.onboarding.SelectOnBoardingUserActivity;
import lorvabex.common.onboarding.Step1PanKycFragment;
import lorvabex.common.onboarding.Step2PersonalInfoFragment;
import lorvabex.common.onboarding.Step5FatcaFragment;
import lorvabex.server.Json;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The PAN/KYC step of the onboarding (NSE), its checks, the KYC dialog. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingStepsTest extends OnboardingTestBase {

    /** The user list of SelectOnBoardingUserActivity opens the onboarding at step 1 for the tapped user. */
    private OnBoardingActivity openOnboarding() {
        // The "result" extra is a one-user list for uid "2" and app id "2002", the same details
        // fillStepOne() types.
        String users = "{\"result\":[{\"uid\":\"2\",\"appid\":\"2002\",\"investorName\":\"Sneha Sharma\","
                + "\"email\":\"client@lorvabex.test\",\"mobileNo\":\"9800000002\"}]}";
        Intent in = new Intent().putExtra("domain_name", session.getUserBrokerDomain()).putExtra("result", users);
        SelectOnBoardingUserActivity select = start(SelectOnBoardingUserActivity.class, in);
        // Tapping row 0 records an intent for OnBoardingActivity, which is then started by hand.
        row((androidx.recyclerview.widget.RecyclerView) select.findViewById(R.id.rv_on_board_user), 0).performClick();
        return (OnBoardingActivity) start(OnBoardingActivity.class, awaitStart(select));
    }

    private static Fragment step(OnBoardingActivity a) {
        // Only one step fragment sits in fl_main_container at a time, so its class tells which
        // step is showing; it may be null before the first commit.
        return a.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
    }

    private void fillStepOne(Activity a, String pan) {
        // The PAN is the only value that varies; name, mail, mobile and birth date match client
        // 2's user row.
        type(a, R.id.et_pan, pan);
        type(a, R.id.et_name, "Sneha Sharma");
        type(a, R.id.et_mail, "client@lorvabex.test");
        type(a, R.id.et_mobile, "9800000002");
        type(a, R.id.dateofBirth, "12-05-1990");
    }

    /** A wrong PAN is refused on the screen; a KYC-verified PAN creates the IIN and opens step 2. */
    @Test
    public void panStepCreatesIinAndOpensPersonalStep() {
        OnBoardingActivity a = openOnboarding();
        assertTrue(step(a) instanceof Step1PanKycFragment);
        // "ABC12" is too short for a PAN, so Next is refused on the screen.
        fillStepOne(a, "ABC12");
        click(a, R.id.btn_next_pan);
        // The error is read right after the click with no wait, so the format check runs locally
        // before any request.
        assertEquals(a.getString(R.string.txt_error_valid_pan), text(a.findViewById(R.id.tv_error_pan)));

        fillStepOne(a, "ABCPK1234F");
        waitUntil(() -> text(a.findViewById(R.id.tv_error_pan)).equals("KYC Verified"));
        click(a, R.id.btn_next_pan);
        waitUntil(() -> step(a) instanceof Step2PersonalInfoFragment);
        Map<String, Object> iin = server.state().where("iin", "pan", "ABCPK1234F").get(0);
        assertEquals("Karan Kapoor", iin.get("investorName")); // the name of the KYC record
        // The session's step number becomes 1 once step 1 is saved.
        assertEquals(1, session.getStepNo());
    }

    /** A PAN without KYC opens the KYC dialog; "Proceed" asks for the video-KYC link and opens it. */
    @Test
    public void panWithoutKycLeadsToVideoKyc() {
        OnBoardingActivity a = openOnboarding();
        // This PAN has no KYC on the server, so Next opens the KYC dialog instead of saving.
        fillStepOne(a, "ZZZPZ9999Z");
        click(a, R.id.btn_next_pan);
        // The KYC dialog is recognised by its proceed_btn, which no progress dialog has.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.proceed_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.proceed_btn).performClick();
        // Proceed first fetches the video-KYC link and then starts KycActivity with it in
        // "kyc_url".
        Intent kyc = awaitStart(a);
        assertEquals(KycActivity.class.getName(), kyc.getComponent().getClassName());
        assertTrue(kyc.getStringExtra("kyc_url").contains("video_kyc_page"));
    }

    /** MFU's step 1 sent after the session expired: "Saving your Details..." ends and the stand-in's refusal shows. */
    @Test
    public void canStepOneWithExpiredSessionEndsSaving() {
        logIn("2", "mfu");
        OnBoardingActivity a = openOnboarding();
        fillStepOne(a, "ABCPK1234F");
        // The KYC check must have passed before the session is expired, so that only the save
        // request meets the expiry.
        waitUntil(() -> text(a.findViewById(R.id.tv_error_pan)).equals("KYC Verified"));
        server.state().expireSessions("2");
        click(a, R.id.btn_next_pan);
        waitUntil(() -> a.getWindow().getDecorView().findViewById(R.id.snackbar_text) != null);
        assertEquals("Session expired. Please login again", text(a.getWindow().getDecorView().findViewById(R.id.snackbar_text)));
        // The activity's progress dialog, "Saving your Details...", must be closed after the
        // refusal.
        assertFalse(a.getProgressBar().dialog.isShowing());
    }

    /** NSE's step 1 sent after the session expired: the session-expired dialog asks to log in again, "Saving" ends. */
    @Test
    public void iinStepOneWithExpiredSessionAsksToLogInAgain() {
        OnBoardingActivity a = openOnboarding();
        fillStepOne(a, "ABCPK1234F");
        waitUntil(() -> text(a.findViewById(R.id.tv_error_pan)).equals("KYC Verified"));
        server.state().expireSessions("2");
        click(a, R.id.btn_next_pan);
        // NSE's expiry shows an AlertDialog titled txt_session_expired, unlike MFU's snackbar
        // above.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(a.getString(R.string.txt_session_expired), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(a.getProgressBar().dialog.isShowing());
    }

    /** NSE's FATCA step with a tax residence abroad: the country picked from the list is the one sent. */
    @Test
    @SuppressWarnings("unchecked")
    public void fatcaSendsThePickedTaxCountry() {
        String row = "{\"nseid\":\"2\",\"appid\":\"2002\",\"investorName\":\"Sneha Sharma\",\"firstHolderPAN\":\"BCDPS2345G\","
                + "\"dob\":\"12-05-1990\",\"email\":\"client@lorvabex.test\"}";
        // stepNo 4 with iinid "2" reopens an existing IIN at its FATCA step, Step5FatcaFragment.
        Intent in = new Intent().putExtra("domain_name", session.getUserBrokerDomain()).putExtra("result", row)
                .putExtra("stepNo", 4).putExtra("iinid", "2").putExtra("fromNavigationPoint", "profile");
        OnBoardingActivity a = start(OnBoardingActivity.class, in);
        // Fields are found through the activity, so the fragment's view must be attached before
        // typing.
        waitUntil(() -> step(a) instanceof Step5FatcaFragment && step(a).getView() != null);
        type(a, R.id.et_place_of_birth_spinner, "Mumbai");
        // The "Yes" tax-residence answer shows the first country row's fields.
        click(a, R.id.rb_yes_tax);
        pick(a, R.id.et_country_1, "United Kingdom");
        type(a, R.id.et_tin_1, "T1234567");
        // The document type is whatever the list's first row holds; only the country is under
        // test.
        pick(a, R.id.et_spinner_doc_1, ((AutoCompleteTextView) a.findViewById(R.id.et_spinner_doc_1)).getAdapter().getItem(0).toString());
        click(a, R.id.btn_next_fatca);
        // The server marks the IIN complete once FATCA is received, so the stored row is read only
        // after that.
        waitUntil(() -> "complete".equals(server.state().where("iin", "nseid", "2").get(0).get("status")));
        // The sent country sits at fatca[0].otherCountryReferences.country1.
        Map<String, Object> fatca = Json.objAt(Json.objAt((Map<String, Object>) Json.arrAt(server.state().where("iin", "nseid", "2").get(0), "fatca").get(0),
                "otherCountryReferences"), "country1");
        // The list shows "United Kingdom", but its code "GB" is what must be sent.
        assertEquals("GB", fatca.get("countryTaxResidency"));
    }

    /** MFU's step 2, joint: a joint holder's birth date of today fails "Next", as its error says, and is not sent. */
    @Test
    public void canJointHolderBirthDateTodayNotSent() {
        logIn("2", "mfu");
        OnBoardingActivity a = openOnboarding();
        fillStepOne(a, "ABCPK1234F");
        waitUntil(() -> text(a.findViewById(R.id.tv_error_pan)).equals("KYC Verified"));
        click(a, R.id.btn_next_pan);
        waitUntil(() -> step(a) instanceof Step2PersonalInfoFragment && step(a).getView() != null);
        ((Spinner) a.findViewById(R.id.et_holding_spinner)).setSelection(1);   // Joint
        // The joint holder's fields appear only after the holding spinner change is handled.
        waitUntil(() -> a.findViewById(R.id.et_jh1_dob).isShown());
        type(a, R.id.et_pan, "CDEPR3456H");
        // The PAN typed here is checked into tv_error_pan_jh1, the joint holder's KYC line, which
        // must read "KYC Verified" first.
        waitUntil(() -> text(a.findViewById(R.id.tv_error_pan_jh1)).equals("KYC Verified"));
        // Today's date in ISO form is the birth date the step must refuse.
        type(a, R.id.et_jh1_dob, java.time.LocalDate.now().toString());
        click(a, R.id.btn_next_personal);
        // The error is read right after the click, so the date check is local, before any request.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_error_jh1_dob).getVisibility());
        type(a, R.id.et_jh1_dob, "1985-02-01");
        click(a, R.id.btn_next_personal);
        // The retried Next with a past date sends the joint holding, stored as holdingCode "JO".
        waitUntil(() -> "JO".equals(server.state().where("can", "pan", "ABCPK1234F").get(0).get("holdingCode")));
        // Counts every mfu_create_can_api request the server saw; the refused Next must not have
        // added one.
        assertEquals(2, server.requests().stream().filter(r -> r.contains("mfu_create_can_api")).count());
    }

    /** NSE's FATCA step with "Yes" picked as politically exposed: Y is sent (N was). */
    @Test
    @SuppressWarnings("unchecked")
    public void fatcaPepYesSendsY() {
        String row = "{\"nseid\":\"2\",\"appid\":\"2002\",\"investorName\":\"Sneha Sharma\",\"firstHolderPAN\":\"BCDPS2345G\","
                + "\"dob\":\"12-05-1990\",\"email\":\"client@lorvabex.test\"}";
        Intent in = new Intent().putExtra("domain_name", session.getUserBrokerDomain()).putExtra("result", row)
                .putExtra("stepNo", 4).putExtra("iinid", "2").putExtra("fromNavigationPoint", "profile");
        OnBoardingActivity a = start(OnBoardingActivity.class, in);
        waitUntil(() -> step(a) instanceof Step5FatcaFragment && step(a).getView() != null);
        type(a, R.id.et_place_of_birth_spinner, "Mumbai");
        // rb_yes is the politically-exposed "Yes"; the test expects it sent as "Y" where "N" had
        // been.
        click(a, R.id.rb_yes);
        click(a, R.id.btn_next_fatca);
        Map<String, Object> iin = server.state().where("iin", "nseid", "2").get(0);
        waitUntil(() -> "complete".equals(iin.get("status")));
        // The answer sits in the first fatca entry under "pep".
        assertEquals("Y", Json.str((Map<String, Object>) Json.arrAt(iin, "fatca").get(0), "pep"));
    }

    /** Picks the row of a drop-down field that shows the text, as a tap on its list does. */
    private static void pick(Activity a, int id, String rowText) {
        AutoCompleteTextView v = a.findViewById(id);
        // A drop-down list with more than one row has loaded; an adapter with a single row, or
        // none yet, keeps the wait going.
        waitUntil(() -> v.getAdapter() != null && v.getAdapter().getCount() > 1);
        // A ListView on the same adapter stands in for the drop-down's list, so the click listener
        // gets a parent whose rows match the positions passed.
        ListView list = new ListView(a);
        list.setAdapter(v.getAdapter());
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are compared with equals against the text, so only a row that is a String with
            // exactly that text can match.
            if (rowText.equals(list.getItemAtPosition(i))) {
                // Passing false sets the text without filtering, so the adapter's rows and
                // positions stay as they were before the listener runs.
                v.setText(rowText, false);
                // The field's own item-click listener gets the row's position as both position and
                // id, as a tap on its list would deliver.
                v.getOnItemClickListener().onItemClick(list, null, i, i);
                return;
            }
        }
        // No row matched, so the test fails with the text that was sought.
        throw new AssertionError(rowText);
    }
}
