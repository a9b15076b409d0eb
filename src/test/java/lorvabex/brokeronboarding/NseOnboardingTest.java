/*
 * Robolectric tests that drive the broker's NSE onboarding against a seeded server state. The
 * profile list either resumes a pending IIN through "Complete profile" or starts a new one.
 * BrokerNseOnBoardingActivity then shows one step fragment at a time: PAN/KYC, personal details,
 * nominees, banks and FATCA. Tests edit the "iin" rows before starting the list, because a resumed
 * profile opens at its stored stepNo, and read the same rows back to check what each Next saved.
 * Names added to server.failing make those calls fail, and the error paths are checked by what
 * server.requests() does or does not hold.
 */
package lorvabex.brokeronboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.iw.wealthtracker.R;
import java.util.Map;
import lorvabex.broker.bseOnboarding.BrokerBseOnBoardingActivity;
import lorvabex.broker.bseOnboarding.Step3NomineeBrokerBse;
import lorvabex.broker.bseOnboarding.Step4BankDetailBrokerBse;
import lorvabex.broker.nseOnborading.BrokerNseOnBoardingActivity;
import lorvabex.broker.nseOnborading.BrokerNseOnboardProfileListActivity;
import lorvabex.broker.nseOnborading.Step1PanKycBrokerNse;
import lorvabex.broker.nseOnborading.Step2PersonalInfoBrokerNse;
import lorvabex.broker.nseOnborading.Step3NomineeBrokerClientNse;
import lorvabex.broker.nseOnborading.Step3NomineeBrokerNse;
import lorvabex.broker.nseOnborading.Step4BankDetailBrokerNse;
import lorvabex.broker.nseOnborading.Step5FatcaBrokerNse;
import lorvabex.server.Json;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The broker's pending IIN profiles, resumed or new, through steps 1-5 and the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class NseOnboardingTest extends BrokerOnboardingBase {

    @Test
    public void brokerOpensIinThroughTheSteps() throws Exception {
        // The home screen's Intent for the second radio choice opens the NSE profile list; both
        // the resumed and the new profile below start from this one list activity.
        BrokerNseOnboardProfileListActivity list = start(BrokerNseOnboardProfileListActivity.class, onboardFromHome(R.id.cl_radio_2));
        waitUntil(() -> rows(list, R.id.rv_on_board_bse_profile) == 1);   // client 2's incomplete IIN
        // completeProfile on row 0 makes the list start the onboarding activity; awaitStart hands
        // back that Intent, whose "result" extra carries the pending profile as JSON.
        completeProfile(list, 0);
        Intent resume = awaitStart(list);
        assertEquals("Sneha Sharma", new JSONObject(resume.getStringExtra("result")).getString("investorName"));

        // "Create profile" starts the same onboarding activity without a saved profile, so it
        // opens at the PAN/KYC step.
        list.findViewById(R.id.tv_create_profile).performClick();
        BrokerNseOnBoardingActivity on = start(BrokerNseOnBoardingActivity.class, awaitStart(list));
        View v = step(on, Step1PanKycBrokerNse.class);
        waitUntil(() -> ((Spinner) v.findViewById(R.id.spArn)).getCount() == 2);   // "Select ARN" and the broker's
        // Next is pressed before an ARN is chosen, so the ARN error must show and no create
        // request may reach the server.
        click(v, R.id.btn_next_pan);
        assertTrue(!text(v, R.id.tv_error_arn).isEmpty());
        assertTrue(!server.requests().toString().contains("broker_create_iin"));
        select(v, R.id.spArn, 1);
        type(v, R.id.et_pan, "DEFPM4567J");
        // The name is never typed: the PAN look-up fills it, and the wait makes sure that answer
        // is in before the remaining fields and Next.
        waitUntil(() -> text(v, R.id.et_name).equals("Meera Nair"));
        type(v, R.id.et_mail, "meera@lorvabex.test");
        type(v, R.id.et_mobile, "9812345670");
        // Typed as dd-MM-yyyy with dashes, the form the date check accepts; the same date with
        // slashes is covered by its own test.
        type(v, R.id.dateofBirth, "12-05-1990");
        click(v, R.id.btn_next_pan);

        View p = step(on, Step2PersonalInfoBrokerNse.class);
        // Position 0 of the holding spinner rather than 1, which the joint-holder tests pick, so
        // no joint-holder fields are filled on this path.
        select(p, R.id.spHolding, 0);
        type(p, R.id.et_address, "12 Marine Drive");
        // The state list is loaded before the PIN is typed; the PIN look-up then fills the city
        // here and the state stored on the row.
        waitUntil(() -> ((Spinner) p.findViewById(R.id.spState)).getCount() > 0);
        type(p, R.id.et_pin, "400001");
        waitUntil(() -> text(p, R.id.tv_city_name).equals("Mumbai"));
        click(p, R.id.btn_next_personal);

        View n = step(on, Step3NomineeBrokerNse.class);
        type(n, R.id.et_nominee_name_1, "Ravi Nair");
        type(n, R.id.et_nominee_relation_1, "Brother");
        // 60% is entered alone on purpose, so the first Next below is refused for not reaching
        // 100%.
        type(n, R.id.etPercentage, "60");
        click(n, R.id.dateofBirth_1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 1 is February and the field reads 01-02-1985.
        picker.updateDate(1985, 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> text(n, R.id.dateofBirth_1).equals("01-02-1985"));
        tap(n.findViewById(R.id.btn_add));
        tap(n.findViewById(R.id.btn_next_nominee));
        // Only the start of the message is matched, so wording after the rule can change without
        // breaking the test.
        assertTrue(dialogMessage().startsWith("Nominee shares must total 100%"));
        // a second nominee with the other 40%, then Next
        type(n, R.id.et_nominee_name_1, "Asha Nair");
        type(n, R.id.et_nominee_relation_1, "Sister");
        type(n, R.id.etPercentage, "40");
        // The second nominee goes into the same _1 fields; after this add the nominees hold 60 +
        // 40 = 100, so Next moves on to the bank step.
        tap(n.findViewById(R.id.dateofBirth_1));
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 counted from 0 is March, which gives 03-03-1988 in the field.
        picker.updateDate(1988, 2, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> text(n, R.id.dateofBirth_1).equals("03-03-1988"));
        tap(n.findViewById(R.id.btn_add));
        tap(n.findViewById(R.id.btn_next_nominee));

        View b = step(on, Step4BankDetailBrokerNse.class);
        // two banks, each added with "Add bank"
        String[][] banks = {{"HDFC0000060", "50100098765432", "2"}, {"ICIC0000001", "000401234567", "3"}};   // HDFC Bank, ICICI Bank
        // Each row is IFSC, account number and bank spinner position. The wait for the branch and
        // for more than two banks lets the IFSC look-up load the list before a position in it is
        // picked.
        for (String[] bank : banks) {
            type(b, R.id.etName, "Meera Nair");
            type(b, R.id.et_ifs_code, bank[0]);
            waitUntil(() -> !text(b, R.id.etBranch).isEmpty() && ((Spinner) b.findViewById(R.id.spBankList)).getCount() > 2);
            type(b, R.id.et_account_number, bank[1]);
            select(b, R.id.spBankList, Integer.parseInt(bank[2]));
            tap(b.findViewById(R.id.btn_add));
        }
        // One adapter row per "Add bank" press: two banks typed, two rows.
        assertEquals(2, ((RecyclerView) b.findViewById(R.id.rvBankList)).getAdapter().getItemCount());
        tap(b.findViewById(R.id.btn_next_bank));

        View f = step(on, Step5FatcaBrokerNse.class);
        waitUntil(() -> text(f, R.id.tv_fatca_holder_name_1).equals("Meera Nair")
                && ((Spinner) f.findViewById(R.id.et_country_birth_spinner)).getCount() > 0);
        // The saved row is read straight from the server state: banks, the second nominee and the
        // state from the PIN look-up must all have been stored by the earlier Next presses.
        Map<String, Object> iin = server.state().where("iin", "pan", "DEFPM4567J").get(0);
        assertEquals("HDFC0000060", Json.str(Json.objAt(iin, "bank1"), "ifscCode"));
        assertEquals("ICIC0000001", Json.str(Json.objAt(iin, "bank2"), "ifscCode"));
        assertEquals("Asha Nair", Json.str(Json.objAt(iin, "nominee2"), "name"));
        assertEquals("MH", Json.str(iin, "state"));   // from the PIN look-up
        type(f, R.id.et_place_of_birth, "Kochi");
        select(f, R.id.et_country_birth_spinner, 0);   // India
        // FATCA's Next ends the onboarding: the confirmation dialog opens and this same row is
        // then expected to read "complete".
        click(f, R.id.btn_next_fatca);
        assertTrue(dialogMessage().startsWith("Investment account"));
        assertEquals("complete", Json.str(iin, "status"));
    }

    /** A profile resumed after step 2 opens the client variant of the nominee step with its saved nominee; Next, then Prev. */
    @Test
    public void resumedIinOpensTheClientNomineeStep() {
        // stepNo 3 with a saved minor nominee makes the resumed profile open at the nominee step
        // with one row; the date is stored as yyyy-MM-dd.
        Map<String, Object> iin = server.state().where("iin", "nseid", "2").get(0);
        iin.putAll(Json.obj("stepNo", 3, "nominee1", Json.obj("name", "Riya Sharma", "relation", "Daughter", "percent", "100",
                "type", "Y", "dob", "2012-05-04", "guardianName", "Sneha Sharma")));
        BrokerNseOnboardProfileListActivity list = start(BrokerNseOnboardProfileListActivity.class, onboardFromHome(R.id.cl_radio_2));
        waitUntil(() -> rows(list, R.id.rv_on_board_bse_profile) == 1);
        completeProfile(list, 0);
        BrokerNseOnBoardingActivity on = start(BrokerNseOnBoardingActivity.class, awaitStart(list));
        // A resumed profile gets Step3NomineeBrokerClientNse, not the Step3NomineeBrokerNse that a
        // new profile uses.
        View v = step(on, Step3NomineeBrokerClientNse.class);
        RecyclerView rv = v.findViewById(R.id.rvNomineeList);
        waitUntil(() -> rv.getChildCount() == 1);
        // The row shows the stored yyyy-MM-dd date with "(Minor)" appended.
        assertEquals("DOB: 2012-05-04(Minor)", text(rv.getChildAt(0), R.id.tvDob));
        for (int edit = 0; edit < 2; edit++) {   // as loaded, then as saved by the form
            click(rv.getChildAt(0), R.id.ivEdit);
            View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The edit form shows dd-MM-yyyy both times, and the row checked after Next still
            // holds yyyy-MM-dd, so each save converts the date back to the stored form.
            assertEquals("04-05-2012", text(form, R.id.et_nominee_dob));
            click(form, R.id.btn_save);
        }
        click(v, R.id.btn_next_nominee);
        step(on, Step4BankDetailBrokerNse.class);
        assertEquals("2012-05-04", Json.str(Json.objAt(iin, "nominee1"), "dob"));
        // The bank step's view is taken from the fragment in fl_main_container; Prev then walks
        // back bank, client nominee, personal details in that order.
        click(on.getSupportFragmentManager().findFragmentById(R.id.fl_main_container).requireView(), R.id.btn_prev_bank);
        click(step(on, Step3NomineeBrokerClientNse.class), R.id.btn_prev_nominee);
        step(on, Step2PersonalInfoBrokerNse.class);
    }

    /** A birth date typed with slashes, not picked: the date error shows (its check threw and ended the app). */
    @Test
    public void birthDateTypedWithSlashesShowsError() {
        BrokerNseOnboardProfileListActivity list = start(BrokerNseOnboardProfileListActivity.class, onboardFromHome(R.id.cl_radio_2));
        list.findViewById(R.id.tv_create_profile).performClick();
        View v = step(start(BrokerNseOnBoardingActivity.class, awaitStart(list)), Step1PanKycBrokerNse.class);
        // Typed, not picked, so the picker never normalises it and the check has to deal with
        // slashes itself.
        type(v, R.id.dateofBirth, "12/05/1990");
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_error_dob).getVisibility());
    }

    /** A BSE profile taken past its nominee step first, then a new IIN: its PAN is still looked up. */
    @Test
    public void newIinAfterBseProfileLooksUpPan() {
        // A UCC at stepNo 2 for another investor; it is resumed and taken past its nominee step
        // before any NSE screen opens.
        server.state().table("ucc").add(Json.obj("uccid", "92", "bseid", "92", "uid", "4", "investorName", "Rohit Verma",
                "pan", "CDEPR3456H", "taxStatusCode", "01", "stepNo", 2));
        BrokerBseOnBoardingActivity bse = BseOnboardingTest.resume("92");
        click(step(bse, Step3NomineeBrokerBse.class), R.id.btn_skip_nominee);
        step(bse, Step4BankDetailBrokerBse.class);

        BrokerNseOnboardProfileListActivity list = start(BrokerNseOnboardProfileListActivity.class, onboardFromHome(R.id.cl_radio_2));
        list.findViewById(R.id.tv_create_profile).performClick();
        View v = step(start(BrokerNseOnBoardingActivity.class, awaitStart(list)), Step1PanKycBrokerNse.class);
        // The NSE PAN look-up must still fill the name after the BSE flow ran first in the same
        // test.
        type(v, R.id.et_pan, "DEFPM4567J");
        waitUntil(() -> text(v, R.id.et_name).equals("Meera Nair"));
    }

    /** Home, "Onboard client", NSE, then "Complete profile" on client 2's pending IIN (nseid 2, at its saved step). */
    private static BrokerNseOnBoardingActivity resumeIin() {
        // Callers change the nseid 2 row first, because the profile and its step are read when the
        // list and the activity start.
        BrokerNseOnboardProfileListActivity list = start(BrokerNseOnboardProfileListActivity.class, onboardFromHome(R.id.cl_radio_2));
        waitUntil(() -> rows(list, R.id.rv_on_board_bse_profile) == 1);
        completeProfile(list, 0);
        return start(BrokerNseOnBoardingActivity.class, awaitStart(list));
    }

    /** The state list fails; "Next" on the saved address sends nothing (it ended the app). */
    @Test
    public void stateListFailedNextSendsNothing() {
        // The saved address lets Next get past the address checks, so the failing state list is
        // the only thing left to handle.
        server.state().where("iin", "nseid", "2").get(0).putAll(Json.obj("stepNo", 2, "address1", "12 Marine Drive",
                "pincode", "400001", "city", "Mumbai"));
        server.failing.add("get_state_nse");
        View p = step(resumeIin(), Step2PersonalInfoBrokerNse.class);
        // The test waits for the request itself, since a failed state list never fills the
        // spinner.
        waitUntil(() -> server.requests().toString().contains("get_state_nse"));
        select(p, R.id.spHolding, 0);
        click(p, R.id.btn_next_personal);
        // The always-true wait comes before the check, so anything Next queued has had its turn to
        // send.
        waitUntil(() -> true);
        assertTrue(!server.requests().toString().contains("broker_create_iin"));
    }

    /** The state list fails; a PIN typed still fills its city (its answer ended the app). */
    @Test
    public void stateListFailedPinFillsCity() {
        // Only the step is set; the PIN typed afterwards is what fills the city.
        server.state().where("iin", "nseid", "2").get(0).put("stepNo", 2);
        server.failing.add("get_state_nse");
        View p = step(resumeIin(), Step2PersonalInfoBrokerNse.class);
        waitUntil(() -> server.requests().toString().contains("get_state_nse"));
        type(p, R.id.et_pin, "400001");
        waitUntil(() -> text(p, R.id.tv_city_name).equals("Mumbai"));
    }

    /** A saved address opened again: "Next" keeps its saved state (the list's first was sent). */
    @Test
    public void savedStateKeptOnNext() {
        Map<String, Object> iin = server.state().where("iin", "nseid", "2").get(0);
        // The row already holds state "MH"; after Next it must still hold it, so the loaded
        // spinner has to select the saved state instead of its first entry.
        iin.putAll(Json.obj("stepNo", 2, "address1", "12 Marine Drive", "pincode", "400001", "city", "Mumbai", "state", "MH"));
        BrokerNseOnBoardingActivity on = resumeIin();
        View p = step(on, Step2PersonalInfoBrokerNse.class);
        waitUntil(() -> ((Spinner) p.findViewById(R.id.spState)).getCount() > 0);
        select(p, R.id.spHolding, 0);
        click(p, R.id.btn_next_personal);
        step(on, Step3NomineeBrokerClientNse.class);
        assertEquals("MH", Json.str(iin, "state"));
    }

    /** The holder list fails; "Next" on the FATCA step sends nothing (it ended the app). */
    @Test
    public void holderListFailedFatcaSendsNothing() {
        server.failing.add("get_nse_iin_holders_api");
        View f = step(resumeIin(), Step5FatcaBrokerNse.class);   // nseid 2 is saved at step 5
        // The country spinner filling shows the form still loaded while the holder list failed.
        waitUntil(() -> server.requests().toString().contains("get_nse_iin_holders_api")
                && ((Spinner) f.findViewById(R.id.et_country_birth_spinner)).getCount() > 0);
        type(f, R.id.et_place_of_birth, "Kochi");
        click(f, R.id.btn_next_fatca);
        waitUntil(() -> true);
        assertTrue(!server.requests().toString().contains("broker_submit_facta"));
    }

    /** A joint holder's PAN without KYC, then Prev: Prev goes by the investor's status and closes the onboarding (it went to step 1). */
    @Test
    public void jointHolderPanCheckKeepsInvestorsBack() {
        server.state().where("iin", "nseid", "2").get(0).put("stepNo", 2);
        BrokerNseOnBoardingActivity on = resumeIin();
        View p = step(on, Step2PersonalInfoBrokerNse.class);
        // Position 1 brings up the joint-holder fields, including this holder's PAN check.
        select(p, R.id.spHolding, 1);   // Joint
        type(p, R.id.et_pan, "EFGPA5678K");
        waitUntil(() -> text(p, R.id.tv_error_pan_jh1).equals("KYC Not Verified"));
        tap(p.findViewById(R.id.btn_prev_personal));
        // isFinishing shows Prev closed the onboarding instead of moving to step 1 while the joint
        // holder's KYC is unverified.
        assertTrue(on.isFinishing());
    }

    /** A joint holder's birth date of today, picked: Next sends nothing (it was sent); an earlier one goes on and is kept. */
    @Test
    public void jointHolderBirthDateTodayNotSent() {
        server.state().where("iin", "nseid", "2").get(0).putAll(Json.obj("stepNo", 2, "address1", "12 Marine Drive",
                "pincode", "400001", "city", "Mumbai"));
        BrokerNseOnBoardingActivity on = resumeIin();
        View p = step(on, Step2PersonalInfoBrokerNse.class);
        waitUntil(() -> ((Spinner) p.findViewById(R.id.spState)).getCount() > 0);
        select(p, R.id.spHolding, 1);   // Joint
        type(p, R.id.et_jh1_name, "Amit Sharma");
        type(p, R.id.et_pan, "AMTPS4321K");
        type(p, R.id.et_jh2_name, "Kavya Sharma");
        type(p, R.id.et_pan_2, "KVYPS8765L");
        // Both PAN fields have to be enabled again before the dates are set, so the PAN checks
        // have answered first.
        waitUntil(() -> p.findViewById(R.id.et_pan).isEnabled() && p.findViewById(R.id.et_pan_2).isEnabled());
        // Typed as yyyy-MM-dd, the same form that is stored for jh1Dob.
        type(p, R.id.et_jh2_dob, "1992-03-04");
        click(p, R.id.et_jh1_dob);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // today
        waitUntil(() -> text(p, R.id.et_jh1_dob).equals(java.time.LocalDate.now().toString()));
        tap(p.findViewById(R.id.btn_next_personal));
        // A birth date of today is refused: the error shows and Next does not move on.
        assertEquals(View.VISIBLE, p.findViewById(R.id.tv_error_jh1_dob).getVisibility());
        // An earlier date replaces it; Next then reaches the nominee step and the row keeps
        // exactly this value.
        type(p, R.id.et_jh1_dob, "1985-02-01");
        tap(p.findViewById(R.id.btn_next_personal));
        step(on, Step3NomineeBrokerClientNse.class);
        assertEquals("1985-02-01", Json.str(server.state().where("iin", "nseid", "2").get(0), "jh1Dob"));
    }

    /** A joint holder's birth date typed with slashes: the date error shows (its check threw and ended the app). */
    @Test
    public void jointHolderBirthDateWithSlashesShowsError() {
        server.state().where("iin", "nseid", "2").get(0).put("stepNo", 2);
        View p = step(resumeIin(), Step2PersonalInfoBrokerNse.class);
        select(p, R.id.spHolding, 1);   // Joint
        // Slashes in the joint holder's date field must show its error, as they do for the
        // investor on step 1.
        type(p, R.id.et_jh1_dob, "12/05/1990");
        assertEquals(View.VISIBLE, p.findViewById(R.id.tv_error_jh1_dob).getVisibility());
    }

    /** "No" picked as PEP: its label is the one lit (Yes was lit while N was stored). */
    @Test
    public void pepNoLightsNo() {
        View f = step(resumeIin(), Step5FatcaBrokerNse.class);
        tap(f.findViewById(R.id.rb_no));
        // The checked option's text is white and the other one's grey.
        assertEquals(ContextCompat.getColor(f.getContext(), R.color.colorWhite), ((RadioButton) f.findViewById(R.id.rb_no)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(f.getContext(), R.color.colorGrey_500), ((RadioButton) f.findViewById(R.id.rb_yes)).getCurrentTextColor());
    }

    /** The investor's FATCA saved, then the investor's edit icon: its birth place shows and Save updates the investor (it went to the joint holder). */
    @Test
    public void holderIconEditsThatHolder() {
        // The row is taken before the activity starts, so the FATCA entries saved during the test
        // show up in its "fatca" list.
        Map<String, Object> iin = server.state().where("iin", "nseid", "2").get(0);
        View f = step(resumeIin(), Step5FatcaBrokerNse.class);
        waitUntil(() -> text(f, R.id.tv_fatca_holder_name_2).equals("Amit Sharma")
                && ((Spinner) f.findViewById(R.id.et_country_birth_spinner)).getCount() > 0);
        type(f, R.id.et_place_of_birth, "Kochi");
        select(f, R.id.et_country_birth_spinner, 0);   // India
        tap(f.findViewById(R.id.btn_next_fatca));
        // The second holder's card showing means the investor's FATCA was saved and the form moved
        // on to the joint holder.
        waitUntil(() -> f.findViewById(R.id.cv_fatca_holder_2).isShown());
        // imageView431 is the investor's edit icon; it reloads the investor's saved birth place
        // into the form.
        tap(f.findViewById(R.id.imageView431));
        assertEquals("Kochi", text(f, R.id.et_place_of_birth));
        type(f, R.id.et_place_of_birth, "Pune");
        tap(f.findViewById(R.id.btn_add_jh1_fatca));
        // The emptied field shows the edit was saved and the form moved to the joint holder again.
        waitUntil(() -> text(f, R.id.et_place_of_birth).isEmpty());   // saved; the joint holder is next
        // Still one entry after the edit, so Save replaced the investor's record instead of adding
        // a second one; its PAN and new birth place are checked below.
        assertEquals(1, Json.arrAt(iin, "fatca").size());
        @SuppressWarnings("unchecked") Map<String, Object> saved = (Map<String, Object>) Json.arrAt(iin, "fatca").get(0);
        assertEquals("BCDPS2345G", Json.str(saved, "pan"));
        assertEquals("Pune", Json.str(saved, "placeBirth"));
    }
}
