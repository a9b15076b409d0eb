/*
 * Robolectric tests drive the broker's BSE onboarding from the home screen. The path runs through
 * the client profile list and the five step fragments of the onboarding activity, then into
 * document upload and submission. Each test either seeds a UCC row into the server state the tests
 * hold and resumes it from the list, or creates one from scratch. It works views by id, then
 * checks both what the screens show and what the server state stored. Robolectric does not launch
 * started activities, so each test takes the intent a screen fired and starts the next screen
 * itself. Results from finished child screens are handed back to their parents by hand, innermost
 * first.
 */
package lorvabex.brokeronboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.iw.wealthtracker.R;
import java.util.List;
import java.util.Map;
import lorvabex.broker.activity.BrokerActivity;
import lorvabex.broker.bseOnboarding.BrokerBseOnBoardingActivity;
import lorvabex.broker.bseOnboarding.BrokerBse_DocSubmitActivity;
import lorvabex.broker.bseOnboarding.BrokerBse_ProfileBrokerActivity;
import lorvabex.broker.bseOnboarding.BseProfileBrokerAdapter;
import lorvabex.broker.bseOnboarding.Step1PanKycBrokerBse;
import lorvabex.broker.bseOnboarding.Step2PersonalInfoBrokerBse;
import lorvabex.broker.bseOnboarding.Step3NomineeBrokerBse;
import lorvabex.broker.bseOnboarding.Step4BankDetailBrokerBse;
import lorvabex.broker.bseOnboarding.Step5FatcaBrokerBse;
import lorvabex.common.onboarding.cheque.ChequeUploadActivity;
import lorvabex.common.onboarding.signature.PreSignatureActivity;
import lorvabex.common.onboarding.signature.SignatureUploadActivity;
import lorvabex.server.Json;
import lorvabex.testutil.GalleryPick;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** BSE profiles of the broker's clients, then a new UCC through steps 1-5 and its documents. */
@RunWith(RobolectricTestRunner.class)
public class BseOnboardingTest extends BrokerOnboardingBase {

    @Test
    public void brokerOpensUccThroughTheSteps() {
        // The choice made on the onboarding screen opens the BSE profile list, and the intent must
        // mark the broker menu as its caller.
        Intent toList = onboardFromHome(R.id.cl_radio_1);
        assertEquals("broker_menu", toList.getStringExtra("call_from"));
        BrokerBse_ProfileBrokerActivity list = start(BrokerBse_ProfileBrokerActivity.class, toList);
        // The test waits because the list fills after a server call. With two rows, the new UCC is
        // not yet among them.
        waitUntil(() -> rows(list, R.id.rv_on_board_bse_profile) == 2);   // client 2's complete and incomplete UCCs
        list.findViewById(R.id.tv_create_profile).performClick();
        // awaitStart returns the intent the list fired on "Create profile". Starting it here
        // stands in for the launch Robolectric does not perform.
        BrokerBseOnBoardingActivity on = start(BrokerBseOnBoardingActivity.class, awaitStart(list));

        View v = step(on, Step1PanKycBrokerBse.class);
        // With the PAN empty, "Next" must show the PAN error rather than move on.
        click(v, R.id.btn_next_pan);
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_error_pan).getVisibility());
        type(v, R.id.et_pan, "BCDPS2345G");   // client 2 already has a UCC
        // Typing a PAN triggers a lookup that fills the name later, so the test waits on the name
        // instead of asserting at once.
        waitUntil(() -> text(v, R.id.et_name).equals("Sneha Sharma"));
        type(v, R.id.et_mail, "meera@lorvabex.test");
        type(v, R.id.et_mobile, "9812345670");
        type(v, R.id.dateofBirth, "12-05-1990");
        click(v, R.id.btn_next_pan);
        // The duplicate is refused only when saving: the lookup still filled the name, and "Next"
        // shows a dialog instead of step 2.
        assertTrue(dialogMessage().contains("already exists"));
        type(v, R.id.et_pan, "DEFPM4567J");
        waitUntil(() -> text(v, R.id.et_name).equals("Meera Nair"));
        // Only the PAN changes. The mail, mobile and birth date typed for the refused PAN stay on
        // the form and are saved with the new one.
        click(v, R.id.btn_next_pan);

        View p = step(on, Step2PersonalInfoBrokerBse.class);
        click(p, R.id.btn_next_personal);
        // An empty address blocks step 2 the same way an empty PAN blocks step 1.
        assertEquals(View.VISIBLE, p.findViewById(R.id.tv_error_address).getVisibility());
        type(p, R.id.et_address, "12 Marine Drive");
        select(p, R.id.spHolding, 0);
        select(p, R.id.et_occupation_spinner, 1);
        type(p, R.id.et_pin, "400001");
        type(p, R.id.tv_city, "Mumbai");
        // The state spinner fills only after the pin and city are in, and asynchronously, so
        // selecting before its count is above zero would select nothing.
        waitUntil(() -> ((Spinner) p.findViewById(R.id.et_bse_state_spinner)).getCount() > 0);
        select(p, R.id.et_bse_state_spinner, 1);
        click(p, R.id.btn_next_personal);

        View n = step(on, Step3NomineeBrokerBse.class);
        // saved after step 2, the profile resumes from the list at the nominee step
        step(resume(Json.str(server.state().where("ucc", "pan", "DEFPM4567J").get(0), "uccid")), Step3NomineeBrokerBse.class);
        // The nominee step can be skipped, which moves the first activity straight to the bank
        // step.
        click(n, R.id.btn_skip_nominee);

        View b = step(on, Step4BankDetailBrokerBse.class);
        type(b, R.id.et_ifs_code, "HDFC0000060");
        // The bank name comes from an IFSC lookup. The bank is added only after it arrives, so the
        // row is not added without its bank details.
        waitUntil(() -> !text(b, R.id.tv_bank).isEmpty());
        type(b, R.id.et_account_number, "50100098765432");
        // "Add" puts the bank into the UCC's list before "Next". The server keeps it under bank1,
        // as checked below.
        click(b, R.id.btn_add);
        click(b, R.id.btn_next_bank);

        View f = step(on, Step5FatcaBrokerBse.class);
        waitUntil(() -> text(f, R.id.tv_fatca_holder_name_1).equals("Meera Nair"));
        // The stored row proves each earlier step was saved: the pin from step 2, the IFSC inside
        // bank1, and the client's user linked to broker uid "1".
        Map<String, Object> ucc = server.state().where("ucc", "pan", "DEFPM4567J").get(0);
        assertEquals("400001", Json.str(ucc, "pincode"));
        assertEquals("HDFC0000060", Json.str(Json.objAt(ucc, "bank1"), "neftOrIfscCode"));
        assertEquals("1", server.state().user(Json.str(ucc, "uid")).brokerUid);
    }

    /** The session expires before step 1 is saved; "Next" ends in the session-expired dialog, the loader gone. */
    @Test
    public void sessionExpiredWhileSavingStep1() {
        BrokerBse_ProfileBrokerActivity list = start(BrokerBse_ProfileBrokerActivity.class, onboardFromHome(R.id.cl_radio_1));
        waitUntil(() -> rows(list, R.id.rv_on_board_bse_profile) == 2);
        tap(list.findViewById(R.id.tv_create_profile));
        BrokerBseOnBoardingActivity on = start(BrokerBseOnBoardingActivity.class, awaitStart(list));
        View v = step(on, Step1PanKycBrokerBse.class);
        type(v, R.id.et_pan, "DEFPM4567J");
        waitUntil(() -> text(v, R.id.et_name).equals("Meera Nair"));
        type(v, R.id.et_mail, "meera@lorvabex.test");
        type(v, R.id.et_mobile, "9812345670");
        type(v, R.id.dateofBirth, "12-05-1990");
        // The sessions end only after the PAN lookup has filled the name, so the lookup succeeds
        // and only the save of step 1 meets the expired session.
        server.state().expireSessions("1");
        tap(v.findViewById(R.id.btn_next_pan));
        assertEquals(on.getString(R.string.txt_please_login_again_for_continue), dialogMessage());
        // Every dialog shown so far is checked: none may still be showing while it holds the
        // progress bar.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing() && d.findViewById(R.id.cp_pbar) != null);
    }

    /** Home, "Onboard client", BSE, then "Complete profile" on the listed UCC uccid (the client 2's two are listed too). */
    static BrokerBseOnBoardingActivity resume(String uccid) {
        BrokerBse_ProfileBrokerActivity list = start(BrokerBse_ProfileBrokerActivity.class, onboardFromHome(R.id.cl_radio_1));
        // Three rows are expected: the two UCCs the list starts with plus one more. This holds
        // when the caller has added exactly one, by seeding it or by saving step 2.
        waitUntil(() -> rows(list, R.id.rv_on_board_bse_profile) == 3);
        // The adapter's own data list is read, so an index into it is the same as the row position
        // in the list.
        List<JSONObject> shown = ((BseProfileBrokerAdapter) ((RecyclerView) list.findViewById(R.id.rv_on_board_bse_profile)).getAdapter()).mDataList;
        int row = 0;
        while (!shown.get(row).optString("uccid").equals(uccid)) row++;
        completeProfile(list, row);
        return start(BrokerBseOnBoardingActivity.class, awaitStart(list));
    }

    /** A UCC resumed at the bank step; "Prev" loads its saved minor nominee, whose edit keeps the date. */
    @Test
    public void savedNomineeEditedOnTheWayBack() {
        // stepNo 4 makes the resume land at the bank step. The single nominee is a minor with a
        // guardian, and the birth date is stored as year-month-day.
        Map<String, Object> ucc = Json.obj("uccid", "91", "bseid", "91", "uid", "4", "investorName", "Rohit Verma",
                "taxStatusCode", "01", "stepNo", 4, "nominee1Name", "Riya Verma", "nominee1Relation", "Daughter",
                "nominee1Percent", "100", "nominee1MinorFlag", "Y", "nominee1Guardian", "Rohit Verma", "nominee1Dob", "2012-05-04");
        server.state().table("ucc").add(ucc);
        BrokerBseOnBoardingActivity on = resume("91");
        click(step(on, Step4BankDetailBrokerBse.class), R.id.btn_prev_bank);
        View n = step(on, Step3NomineeBrokerBse.class);
        RecyclerView rv = n.findViewById(R.id.rvNomineeList);
        waitUntil(() -> rv.getChildCount() == 1);
        // The edit icon opens a confirmation dialog, and its edit button loads the nominee into
        // the nominee form.
        click(rv.getChildAt(0), R.id.ivEdit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btEdit).performClick();
        // The form shows the stored date day-month-year: "2012-05-04" becomes "04-05-2012".
        assertEquals("04-05-2012", text(n, R.id.dateofBirth_1));
        click(n, R.id.btn_add);
        click(n, R.id.btn_next_nominee);
        step(on, Step4BankDetailBrokerBse.class);
        // The seeded map itself is read, so the server is expected to update it in place. The date
        // must be back in year-month-day form and unchanged.
        assertEquals("2012-05-04", Json.str(ucc, "nominee1Dob"));
    }

    /** A UCC with three saved nominees; one of them is edited and saved, not refused by the three-nominee limit. */
    @Test
    public void thirdNomineeEditedAndSaved() {
        // Three nominees at 40, 30 and 30 percent fill both the nominee limit and the full 100
        // percent.
        server.state().table("ucc").add(Json.obj("uccid", "94", "bseid", "94", "uid", "4", "investorName", "Rohit Verma",
                "taxStatusCode", "01", "stepNo", 4, "nominee1Name", "Riya Verma", "nominee1Relation", "Daughter",
                "nominee1Percent", "40", "nominee1MinorFlag", "N", "nominee2Name", "Asha Verma", "nominee2Relation", "Wife",
                "nominee2Percent", "30", "nominee2MinorFlag", "N", "nominee3Name", "Ravi Verma", "nominee3Relation", "Son",
                "nominee3Percent", "30", "nominee3MinorFlag", "N"));
        BrokerBseOnBoardingActivity on = resume("94");
        tap(step(on, Step4BankDetailBrokerBse.class).findViewById(R.id.btn_prev_bank));
        View n = step(on, Step3NomineeBrokerBse.class);
        RecyclerView rv = n.findViewById(R.id.rvNomineeList);
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        // Row 2 is the third nominee. Saving its edit must replace that row in place, so the count
        // stays at three.
        tap(row(rv, 2).findViewById(R.id.ivEdit));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btEdit));
        type(n, R.id.et_nominee_name_1, "Ravi K Verma");
        tap(n.findViewById(R.id.btn_add));
        // The renamed nominee appears in the same third row, not as a fourth.
        assertEquals("Ravi K Verma", text(row(rv, 2), R.id.tvName));
    }

    /** A joint UCC resumed at FATCA (step 5) from the list, each holder's FATCA saved, then its documents uploaded (one
     *  signature as picked, the other cleaned) and submitted. */
    @Test
    public void uccResumedAtFatcaThenDocuments() throws Exception {
        // Holding code "JO" together with the JH1 fields gives two FATCA holders, the investor
        // first and the joint holder second. stepNo 5 resumes at FATCA.
        Map<String, Object> ucc = Json.obj("uccid", "90", "bseid", "90", "uid", "4", "name", "Rohit Verma",
                "investorName", "Rohit Verma", "pan", "CDEPR3456H", "taxStatusCode", "01", "stepNo", 5, "status", "pending",
                "holdingCode", "JO", "JH1Name", "Kavya Verma", "JH1PANNo", "EFGPK5678L", "JH1Dob", "1992-03-04");
        server.state().table("ucc").add(ucc);
        BrokerBseOnBoardingActivity on = resume("90");
        View f = step(on, Step5FatcaBrokerBse.class);
        // The name and an enabled "Next" both show that the holder's data has loaded. Typing
        // earlier could be overwritten.
        waitUntil(() -> text(f, R.id.tv_fatca_holder_name_1).equals("Rohit Verma") && f.findViewById(R.id.btn_next_fatca).isEnabled());
        type(f, R.id.et_place_of_birth, "Pune");
        tap(f.findViewById(R.id.btn_next_fatca));
        // the second holder's FATCA, on the same form; the stand-in keeps both
        waitUntil(() -> f.findViewById(R.id.cv_fatca_holder_2).isShown() && text(f, R.id.et_place_of_birth).isEmpty());
        assertEquals("Kavya Verma", text(f, R.id.tv_fatca_holder_name_2));
        type(f, R.id.et_place_of_birth, "Nashik");
        tap(f.findViewById(R.id.btn_next_fatca));
        // The test waits until the newest dialog is the one with the upload choice, since other
        // dialogs may be shown first.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button2) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button2));   // "Upload documents"
        Intent toDocs = awaitStart(on);
        assertEquals("90", toDocs.getStringExtra("bseid"));
        // The FATCA array keeps the holders in order: index 0 is the investor, index 1 the joint
        // holder.
        List<Object> fatca = Json.arrAt(ucc, "fatca");
        assertEquals("Pune", Json.str((Map<String, Object>) fatca.get(0), "placeOfBirth"));
        assertEquals("Nashik", Json.str((Map<String, Object>) fatca.get(1), "placeOfBirth"));

        BrokerBse_DocSubmitActivity docs = start(BrokerBse_DocSubmitActivity.class, toDocs);
        // The document screen lists one signature row per holder, two for this joint UCC.
        waitUntil(() -> rows(docs, R.id.rv_signature_list) == 2);
        docs.findViewById(R.id.btn_save_cheque).performClick();
        // Submitting with nothing uploaded must be refused with a toast.
        assertEquals(docs.getString(R.string.txt_upload_all_documents), ShadowToast.getTextOfLatestToast());
        // the cheque and the holder's signature, each a photo picked from the gallery
        shadowOf(docs.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(docs.findViewById(R.id.btn_upload_cheque));
        // startedForResult returns the intent the document screen started for a result. The cheque
        // screen is started from it so its result can be routed back.
        Intent toCheque = startedForResult(docs);
        // "comeFrom" tells the cheque screen which flow called it.
        assertEquals("brokerBseDocUpload", toCheque.getStringExtra("comeFrom"));
        ChequeUploadActivity cheque = start(ChequeUploadActivity.class, toCheque);
        tap(cheque.findViewById(R.id.btn_upload_cheque));
        GalleryPick.chooseFromGallery(cheque, 120, 60);
        tap(cheque.findViewById(R.id.btn_save_cheque));
        waitUntil(cheque::isFinishing);
        // The cheque screen has finished. Its result code and data go back to the document screen,
        // as the platform would deliver them.
        shadowOf(docs).receiveResult(toCheque, shadowOf(cheque).getResultCode(), shadowOf(cheque).getResultIntent());
        // For each holder the chain is document screen, then pre-signature screen, then signature
        // upload.
        for (int holder = 0; holder < 2; holder++) {   // the first holder's signature as picked, the second's cleaned
            tap(row((RecyclerView) docs.findViewById(R.id.rv_signature_list), holder).findViewById(R.id.iv_upload));
            Intent toPre = startedForResult(docs);
            PreSignatureActivity pre = start(PreSignatureActivity.class, toPre);
            tap(pre.findViewById(R.id.btn_up_sign));
            Intent toSign = startedForResult(pre);
            SignatureUploadActivity sign = start(SignatureUploadActivity.class, toSign);
            GalleryPick.chooseFromGallery(sign, 120, 60);
            tap(sign.findViewById(R.id.btn_up_sign));
            // The first holder keeps the picked image and the second takes the cleaned one, so
            // both choices in the dialog are exercised.
            int use = holder == 0 ? R.id.btUseReal : R.id.btUseCleaned;
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(use) != null);
            tap(ShadowDialog.getLatestDialog().findViewById(use));
            waitUntil(sign::isFinishing);
            // The pre-signature screen gets the upload's result before its own result is read and
            // passed on, so these two deliveries must keep this order.
            shadowOf(pre).receiveResult(toSign, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
            shadowOf(docs).receiveResult(toPre, shadowOf(pre).getResultCode(), shadowOf(pre).getResultIntent());
        }
        // With the cheque and both signatures in place, the same button now submits and returns to
        // the broker's home.
        tap(docs.findViewById(R.id.btn_save_cheque));
        assertEquals(BrokerActivity.class.getName(), awaitStart(docs).getComponent().getClassName());
        // submitted: the stand-in keeps the uploaded cheque with the UCC and activates it
        Map<String, Object> kept = server.state().where("uploads", "filename", Json.str(Json.objAt(ucc, "documents"), "chequeName")).get(0);
        assertTrue(GalleryPick.isJpeg((byte[]) kept.get("data")));
        // A submitted UCC is expected to have been activated.
        assertEquals("YES", ucc.get("activationStatus"));
    }

    /** A joint UCC at FATCA; once the first holder's FATCA is saved, the edit icon on its card reopens it. */
    @Test
    public void holderFatcaReopenedByItsEditIcon() {
        server.state().table("ucc").add(Json.obj("uccid", "93", "bseid", "93", "uid", "4", "investorName", "Rohit Verma",
                "pan", "CDEPR3456H", "taxStatusCode", "01", "stepNo", 5, "status", "pending", "holdingCode", "JO",
                "JH1Name", "Kavya Verma", "JH1PANNo", "EFGPK5678L", "JH1Dob", "1992-03-04"));
        // The seeded UCC is the same joint UCC as above, so the first FATCA card is the
        // investor's.
        View f = step(resume("93"), Step5FatcaBrokerBse.class);
        waitUntil(() -> text(f, R.id.tv_fatca_holder_name_1).equals("Rohit Verma") && f.findViewById(R.id.btn_next_fatca).isEnabled());
        type(f, R.id.et_place_of_birth, "Pune");
        tap(f.findViewById(R.id.btn_next_fatca));
        waitUntil(() -> f.findViewById(R.id.cv_fatca_holder_2).isShown() && text(f, R.id.et_place_of_birth).isEmpty());
        // imageView431 is the edit icon on the saved holder's card. It needs an image and a
        // content description to be usable.
        ImageView edit = f.findViewById(R.id.imageView431);
        assertTrue(edit.getDrawable() != null && edit.getContentDescription().length() > 0);
        tap(edit);
        // In edit mode the form offers "Save" for that holder and hides "Next", so an edit cannot
        // be taken as the next holder's entry.
        assertTrue(f.findViewById(R.id.btn_add_jh1_fatca).isShown());
        assertEquals("Save", text(f, R.id.btn_add_jh1_fatca));
        assertFalse(f.findViewById(R.id.btn_next_fatca).isShown());
    }

    /** A UCC saved after step 2, resumed at the nominee step; "Prev" reopens step 2 for edit with the saved
     *  occupation, and "Next" saves the edit. */
    @Test
    public void savedPersonalInfoEditedOnTheWayBack() {
        // The row is saved through step 2 with occupation code "02" and state "MH", and it resumes
        // at the nominee step.
        Map<String, Object> ucc = Json.obj("uccid", "92", "bseid", "92", "uid", "4", "investorName", "Rohit Verma",
                "taxStatusCode", "01", "stepNo", 2, "holdingCode", "SI", "occupationCode", "02", "address1", "7 FC Road",
                "pincode", "411004", "city", "Pune", "stateCode", "MH");
        server.state().table("ucc").add(ucc);
        BrokerBseOnBoardingActivity on = resume("92");
        tap(step(on, Step3NomineeBrokerBse.class).findViewById(R.id.btn_prev_nominee));
        View p = step(on, Step2PersonalInfoBrokerBse.class);
        // Both the address and a state selection past the first entry must be present, since the
        // states load after the address.
        waitUntil(() -> text(p, R.id.et_address).equals("7 FC Road")
                && ((Spinner) p.findViewById(R.id.et_bse_state_spinner)).getSelectedItemPosition() > 0);   // the states loaded
        assertEquals(2, ((Spinner) p.findViewById(R.id.et_occupation_spinner)).getSelectedItemPosition());   // "02" after "Select"
        type(p, R.id.et_address, "9 FC Road");
        tap(p.findViewById(R.id.btn_next_personal));
        step(on, Step3NomineeBrokerBse.class);
        // Only the address was changed. The stored occupation and state must survive the save
        // unchanged.
        assertEquals("9 FC Road", ucc.get("address1"));
        assertEquals("02", ucc.get("occupationCode"));
        assertEquals("MH", ucc.get("stateCode"));
    }

    /** A joint holder's birth date typed with slashes: the date error shows (its check threw and ended the app). */
    @Test
    public void jointHolderBirthDateWithSlashesShowsError() {
        // The seeded row is a single-holder UCC saved through step 2. Switching it to joint is
        // what brings up the joint holder's fields.
        server.state().table("ucc").add(Json.obj("uccid", "95", "bseid", "95", "uid", "4", "investorName", "Rohit Verma",
                "taxStatusCode", "01", "stepNo", 2, "holdingCode", "SI", "occupationCode", "02", "address1", "7 FC Road",
                "pincode", "411004", "city", "Pune", "stateCode", "MH"));
        BrokerBseOnBoardingActivity on = resume("95");
        tap(step(on, Step3NomineeBrokerBse.class).findViewById(R.id.btn_prev_nominee));
        View p = step(on, Step2PersonalInfoBrokerBse.class);
        select(p, R.id.spHolding, 1);   // Joint
        // A birth date with slashes must not be accepted. The error shows as soon as it is typed,
        // before any "Next".
        type(p, R.id.et_jh1_dob, "12/05/1990");
        assertEquals(View.VISIBLE, p.findViewById(R.id.tv_error_jh1_dob).getVisibility());
    }

    /** "No" picked as PEP: its label is the one lit (Yes was lit while N was stored). */
    @Test
    public void pepNoLightsNo() {
        // The UCC has no holding code, so the FATCA step has only the investor.
        server.state().table("ucc").add(Json.obj("uccid", "96", "bseid", "96", "uid", "4", "investorName", "Rohit Verma",
                "pan", "CDEPR3456H", "taxStatusCode", "01", "stepNo", 5, "status", "pending"));
        View f = step(resume("96"), Step5FatcaBrokerBse.class);
        tap(f.findViewById(R.id.rb_no));
        // Picking "No" lights its label in white and greys "Yes", so the lit label matches the
        // stored answer.
        assertEquals(ContextCompat.getColor(f.getContext(), R.color.colorWhite), ((RadioButton) f.findViewById(R.id.rb_no)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(f.getContext(), R.color.colorGrey_500), ((RadioButton) f.findViewById(R.id.rb_yes)).getCurrentTextColor());
    }

    /** The investor's FATCA saved, then the investor's edit icon: its birth place shows and Save updates the investor (it went to the joint holder). */
    @Test
    @SuppressWarnings("unchecked")
    public void holderIconEditsThatHolder() {
        Map<String, Object> ucc = Json.obj("uccid", "97", "bseid", "97", "uid", "4", "investorName", "Rohit Verma",
                "pan", "CDEPR3456H", "taxStatusCode", "01", "stepNo", 5, "status", "pending", "holdingCode", "JO",
                "JH1Name", "Kavya Verma", "JH1PANNo", "EFGPK5678L", "JH1Dob", "1992-03-04");
        server.state().table("ucc").add(ucc);
        View f = step(resume("97"), Step5FatcaBrokerBse.class);
        waitUntil(() -> text(f, R.id.tv_fatca_holder_name_1).equals("Rohit Verma") && f.findViewById(R.id.btn_next_fatca).isEnabled());
        type(f, R.id.et_place_of_birth, "Pune");
        tap(f.findViewById(R.id.btn_next_fatca));
        waitUntil(() -> f.findViewById(R.id.cv_fatca_holder_2).isShown() && text(f, R.id.et_place_of_birth).isEmpty());
        // The edit icon is on the investor's card, while the form has already moved on to the
        // joint holder.
        tap(f.findViewById(R.id.imageView431));
        // Opening the edit reloads the investor's saved birth place into the form.
        assertEquals("Pune", text(f, R.id.et_place_of_birth));
        type(f, R.id.et_place_of_birth, "Nagpur");
        tap(f.findViewById(R.id.btn_add_jh1_fatca));
        // An empty birth place shows the form has gone back to the joint holder.
        waitUntil(() -> text(f, R.id.et_place_of_birth).isEmpty());   // saved; the joint holder is next
        // The save updated the investor's entry: there is still one FATCA entry, with the
        // investor's PAN and the new birth place.
        assertEquals(1, Json.arrAt(ucc, "fatca").size());
        assertEquals("CDEPR3456H", Json.str((Map<String, Object>) Json.arrAt(ucc, "fatca").get(0), "pan"));
        assertEquals("Nagpur", Json.str((Map<String, Object>) Json.arrAt(ucc, "fatca").get(0), "placeOfBirth"));
    }
}
