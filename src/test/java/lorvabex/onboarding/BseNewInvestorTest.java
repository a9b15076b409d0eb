/*
 * Robolectric tests of BSE onboarding and the BSE purchase form. One long test follows a new
 * investor from sign-up through five onboarding step fragments, a first purchase from the
 * confirmation, document uploads and a second purchase from a fact sheet, checking the server's
 * stored UCC, orders and uploads after each stage. The shorter tests open the purchase form
 * directly for client 2, after editing the server state, and check which order, toast or dialog
 * follows. Screens are followed by reading the Intent each one started and starting it by hand,
 * and results are sent back by hand. indexOf and row are shared helpers for drop-down fields and
 * list rows.
 */
package lorvabex.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static lorvabex.invest.NsePurchaseTest.pick;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.iw.wealthtracker.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import lorvabex.client.adapter.RecycleMandateAdapter;
import lorvabex.common.factsheet.FactSheetActivity;
import lorvabex.common.factsheet.profile.ChooseFactBseProfileActivity;
import lorvabex.common.onboarding.DocSubmitActivity;
import lorvabex.common.onboarding.DocSuccessActivity;
import lorvabex.common.onboarding.IncompleteProfileActivity;
import lorvabex.common.onboarding.OnBoardingActivity;
import lorvabex.common.onboarding.Step1PanKycFragment;
import lorvabex.common.onboarding.Step2PersonalInfoFragment;
import lorvabex.common.onboarding.Step3NomineeFragment;
import lorvabex.common.onboarding.Step4BankDetailFragment;
import lorvabex.common.onboarding.Step5FatcaFragment;
import lorvabex.common.onboarding.profile.ChooseOnBoardBseProfileActivity;
import lorvabex.common.onboarding.transaction.OnBoardNewBseTransactionActivity;
import lorvabex.common.orderstatus.OrderStatusActivity;
import lorvabex.server.Json;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new investor of a broker who trades on BSE and MFU opens a UCC in the five steps, buys from the
 *  confirmation, sends the documents, then buys again from the fact sheet. */
@RunWith(RobolectricTestRunner.class)
public class BseNewInvestorTest extends NewInvestorTest {

    /**
     * The only test here that walks the whole flow, so its later stages depend on the state the
     * earlier ones leave in the server.
     */
    @Test
    public void signUpOnboardAndDocuments() throws Exception {
        server.state().user("1").nseOpted = "0";   // the broker the sign-up joins has not opted for NSE
        // Signs up with a PAN, name, e-mail and mobile and returns the onboarding screen for the
        // new investor.
        OnBoardingActivity a = signUpAndStartOnboarding("DEFPM4567J", "Meera Nair", "meera@lorvabex.test", "9811100002");
        // the UCC look-up names the new investor's application
        assertFalse(session.getAppId().isEmpty());
        // The trailing "&" makes sure the logged look-up carries the whole app id as its value,
        // not merely text that begins with it.
        assertTrue(server.requests().toString().contains("bse_get_ucc_by_app_id_api?appid=" + session.getAppId() + "&"));
        // awaitStep waits until the named step fragment is the one showing.
        awaitStep(a, Step1PanKycFragment.class);
        type(a, R.id.et_pan, "DEFPM4567J");
        // The PAN check reports its result in the error label's text, so "KYC Verified" there
        // means the PAN passed.
        waitUntil(() -> text(a, R.id.tv_error_pan).equals("KYC Verified"));
        type(a, R.id.et_mobile, "9811100002");
        type(a, R.id.dateofBirth, "03-08-1988");
        click(a, R.id.rb_female);
        click(a, R.id.btn_next_pan);

        awaitStep(a, Step2PersonalInfoFragment.class);
        type(a, R.id.et_address, "7 MG Road");
        type(a, R.id.et_street, "Camp");
        type(a, R.id.et_pin, "411001");
        // Typing the PIN starts a look-up that fills in the city.
        waitUntil(() -> text(a, R.id.tv_city).equals("Pune"));
        Spinner state = a.findViewById(R.id.et_bse_state_spinner);
        // The state spinner fills asynchronously, so its rows are awaited before a search by text.
        waitUntil(() -> state.getCount() > 0);
        for (int i = 0; i < state.getCount(); i++) {
            if (state.getItemAtPosition(i).toString().equals("Maharashtra")) {
                // setSelection alone only reports the choice on a later layout pass; the listener
                // is called directly so the fragment records the state at once.
                state.setSelection(i, false);
                state.getOnItemSelectedListener().onItemSelected(state, new View(a), i, state.getItemIdAtPosition(i));
            }
        }
        click(a, R.id.btn_next_personal);

        // Next waits for a nominee: Add takes nominee 1 (date of birth picked) into the table at 100 %, one Next sends
        // it (the NSE nominee fields are hidden)
        awaitStep(a, Step3NomineeFragment.class);
        // Next stays disabled until at least one nominee is added.
        assertFalse(a.findViewById(R.id.btn_next_nominee).isEnabled());
        assertFalse(a.findViewById(R.id.et_nominee_name).isShown());
        type(a, R.id.et_nominee_name_1, "Ravi Nair");
        type(a, R.id.et_nominee_relation_1, "Spouse");
        click(a, R.id.dateofBirth_1);
        // Clicking the date field opens a DatePickerDialog, the latest dialog shown.
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, so FEBRUARY is 1 and the field shows "14-02-1985" in
        // day-month-year order.
        dob.updateDate(1985, Calendar.FEBRUARY, 14);
        tap(dob.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("14-02-1985", text(a, R.id.dateofBirth_1));
        // An empty error under the date means the nominee's date of birth was accepted.
        assertEquals("", text(a, R.id.tv_error_dob_1));
        click(a, R.id.btn_add);
        // Add moved the nominee into the table's first row.
        assertEquals("Ravi Nair", text(a, R.id.tv_name_1));
        click(a, R.id.btn_next_nominee);

        awaitStep(a, Step4BankDetailFragment.class);
        type(a, R.id.et_ifs_code, "SBIN0001234");
        type(a, R.id.et_account_number, "30012345678");
        type(a, R.id.et_bank_bse, "State Bank of India");
        click(a, R.id.btn_next_bank);

        awaitStep(a, Step5FatcaFragment.class);
        type(a, R.id.et_place_of_birth_spinner, "Pune");
        click(a, R.id.btn_next_fatca);
        // The confirmation dialog is ready once its button2 exists; the UCC is checked only then,
        // when the last step has been saved.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button2) != null);
        // The server stores the whole application under the PAN, including the nominee and the
        // bank fields checked next.
        Map<String, Object> ucc = server.state().where("ucc", "pan", "DEFPM4567J").get(0);
        assertEquals("complete", ucc.get("status"));
        assertEquals("Ravi Nair", Json.str(Json.objAt(ucc, "nominees"), "nominee1Name"));
        assertEquals("14-02-1985", Json.str(Json.objAt(ucc, "nominees"), "nominee1Dob"));
        assertEquals("SBIN0001234", ucc.get("ifsc"));

        // the confirmation opens the new UCC for a first purchase: a lumpsum, the payment link by e-mail
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        // start runs the Intent the confirmation started, here the BSE profile chooser.
        Activity profiles = start(startedBy(a));
        assertEquals(ChooseOnBoardBseProfileActivity.class, profiles.getClass());
        tap(row(profiles, R.id.rv_on_board_bse_profile, 0));
        Activity buy = start(startedBy(profiles));
        assertEquals(OnBoardNewBseTransactionActivity.class, buy.getClass());
        // Index 0 picks the first fund and then the first scheme of that fund.
        pick(buy, R.id.spFund, 0);
        pick(buy, R.id.spTopScheme, 0);
        waitUntil(() -> buy.findViewById(R.id.rbTypeGrowth).isShown());
        click(buy, R.id.rbTypeGrowth);
        type(buy, R.id.etAmount, "5000");
        click(buy, R.id.rbEmail);
        pick(buy, R.id.spFolio, 0);   // new folio
        click(buy, R.id.tvBuy);
        // awaitStart waits for the next Intent the form starts.
        Intent status = awaitStart(buy);
        assertEquals(OrderStatusActivity.class.getName(), status.getComponent().getClassName());
        List<Map<String, Object>> orders = server.state().where("orders", "profileNo", Json.str(ucc, "uccNumber"));
        assertEquals(1, orders.size());
        // The amount may be stored as any Number, so it is compared as a double with zero
        // tolerance.
        assertEquals(5000.0, ((Number) orders.get(0).get("amount")).doubleValue(), 0);
        // The order status screen gets the placed order's number inside its "resultObject" JSON,
        // equal to the server's orderId.
        assertEquals(Json.str(orders.get(0), "orderId"), new JSONObject(status.getStringExtra("resultObject")).optString("orderNo"));

        // the new UCC's pending steps, its documents
        tap(row(profiles, R.id.rv_on_board_bse_profile, 0).findViewById(R.id.iv_profile_opener));   // "Complete profile"
        Activity steps = start(awaitStart(profiles));
        assertEquals(IncompleteProfileActivity.class, steps.getClass());
        // Row 1 of the pending steps is the documents step.
        tap(row(steps, R.id.rv_incomplete_profile, 1));   // documents
        Activity docs = start(awaitStart(steps));
        assertEquals(DocSubmitActivity.class, docs.getClass());

        // the signature, drawn on the screen; the upload reopens the documents
        click(docs, R.id.iv_re_upload_sign);
        // The re-upload opens a screen that asks how to sign; its on-screen button opens the
        // drawing pad.
        Activity pre = start(startedBy(docs));
        click(pre, R.id.btn_on_scree_sign);
        Activity sign = start(startedBy(pre));
        View pad = sign.findViewById(R.id.signature_view);
        // The pad has no size until laid out, and touches outside its bounds would draw nothing.
        waitUntil(() -> pad.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // One stroke: down at (20, 40), move to (120, 90) after 50 ms, up at (220, 60) after 100
        // ms, enough for the pad to hold a signature.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 90, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 220, 60, 0));
        click(sign, R.id.btn_up_sign);
        Activity docs2 = start(awaitStart(sign));
        // The upload reopens the documents screen, which now reports the signature as uploaded.
        assertEquals("Signature Uploaded Successfully", text(docs2, R.id.tv_signature));

        // the bank's cheque, picked from the gallery (the permission and the gallery answer are the system's)
        tap(row(docs2, R.id.rv_cheque_list, 0));
        // The Intent is kept because the cheque screen's result is sent back to the documents
        // screen with this same Intent later.
        Intent toCheque = shadowOf(docs2).getNextStartedActivityForResult().intent;
        Activity cheque = start(toCheque);
        // Granted up front so the cheque screen's permission check passes without a system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(cheque, R.id.btn_upload_cheque);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);   // gallery
        Intent toPicker = shadowOf(cheque).getNextStartedActivityForResult().intent;
        Activity picker = start(toPicker);
        // The picker starts the gallery for a result; the test answers it below instead of a
        // system app.
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        // A real 300 by 120 PNG in the cache gives the picker an image it can decode; the quality
        // argument has no effect for PNG.
        File png = new File(picker.getCacheDir(), "cheque.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery's answer carries the file's Uri, as a gallery pick does.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The picker's result code and data are forwarded to the cheque screen, which started it.
        shadowOf(cheque).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitUntil(() -> ((ImageView) cheque.findViewById(R.id.cheque_image)).getDrawable() != null);
        click(cheque, R.id.btn_save_cheque);
        // Saving finishes the cheque screen, after which its result goes back to the documents
        // screen.
        waitUntil(cheque::isFinishing);
        shadowOf(docs2).receiveResult(toCheque, shadowOf(cheque).getResultCode(), shadowOf(cheque).getResultIntent());

        // Robolectric keeps the screens this test answered by hand (cheque, picker, gallery) on its started list: drop
        // them, so the wait below sees the screen the submit opens and not the gallery's Intent
        while (startedBy(docs2) != null) { }
        click(docs2, R.id.btn_submit);
        Intent done = awaitStart(docs2);
        assertEquals(DocSuccessActivity.class.getName(), done.getComponent().getClassName());
        // The success screen reads the "resonse_message" key exactly as spelled here.
        assertEquals("Documents submitted for Meera Nair", done.getStringExtra("resonse_message"));
        Map<String, Object> documents = Json.objAt(ucc, "documents");
        // Two uploads for the new investor, stored signature first and cheque second, which the
        // next two asserts rely on.
        assertEquals(2, server.state().where("uploads", "uid", Json.str(ucc, "uid")).size());   // signature, cheque
        assertEquals(server.state().where("uploads", "uid", Json.str(ucc, "uid")).get(0).get("filename"), documents.get("signature1Name"));
        assertEquals(server.state().where("uploads", "uid", Json.str(ucc, "uid")).get(1).get("filename"), documents.get("chequeName"));
        // Submitting the documents activates the UCC.
        assertEquals("YES", ucc.get("activationStatus"));

        // buying again from the home's fact sheet (its top-scheme row): Invest now lists the BSE profiles, no onboarding
        JSONObject scheme = new JSONObject(Json.write(server.area(lorvabex.server.SchemesApi.class)
                .schemeRow(server.area(lorvabex.server.SchemesApi.class).scheme("1001"))));
        Activity fact = start(FactSheetActivity.class, new Intent().putExtra("schemeId", "1001")
                .putExtra("SchemeName", scheme.optString("schemeName")).putExtra("dataNfoScheme", scheme.toString()));
        click(fact, R.id.btn_invest_now);
        // Invest now goes to the BSE profile chooser, since the investor now holds a UCC.
        assertEquals(ChooseFactBseProfileActivity.class.getName(), awaitStart(fact).getComponent().getClassName());
    }

    /** The purchase form opened with a preset scheme, by a broker acting for the client: it opens with that scheme. */
    @Test
    public void presetSchemeFormOpensForBroker() throws Exception {
        // Client 1 is the broker, acting with client 2's UCC passed as "dataBse".
        logIn("1");
        JSONObject scheme = new JSONObject(Json.write(server.area(lorvabex.server.SchemesApi.class)
                .schemeRow(server.area(lorvabex.server.SchemesApi.class).scheme("1001"))));
        OnBoardNewBseTransactionActivity buy = start(OnBoardNewBseTransactionActivity.class, new Intent()
                .putExtra("profileSelected", true).putExtra("dataBse", Json.write(server.state().where("ucc", "uid", "2").get(0)))
                .putExtra("dataNfoScheme", scheme.toString()));
        // The scheme field shows the preset scheme's name without any pick.
        assertEquals("Aarohan Bluechip Fund", text(buy, R.id.spTopScheme));
    }

    /** A lumpsum paid now by mandate opens the order status, the progress dialog gone. */
    @Test
    public void lumpsumByMandateClosesProgress() {
        logIn("2");
        // An approved BSE mandate for uid 2, so the mandate option has a row to list.
        server.state().table("mandates").add(Json.obj("exchange", "BSE", "id", "77", "bseid", "1", "uccMandateCode", "U77",
                "uid", "2", "bankName", "HDFC Bank", "accountNo", "50100012345678", "mandateAmount", 25000, "mandateType", "N",
                "status", "Approved"));
        OnBoardNewBseTransactionActivity buy = start(OnBoardNewBseTransactionActivity.class, new Intent()
                .putExtra("profileSelected", true).putExtra("dataBse", Json.write(server.state().where("ucc", "uid", "2").get(0))));
        pick(buy, R.id.spFund, 0);
        pick(buy, R.id.spTopScheme, 0);
        waitUntil(() -> buy.findViewById(R.id.rbTypeGrowth).isShown());
        click(buy, R.id.rbTypeGrowth);
        type(buy, R.id.etAmount, "5000");
        click(buy, R.id.rbPayNow);
        // Position 0 of the pay-now options is the mandate.
        pick(buy, R.id.spPayNowOptions, 0);   // Mandate
        RecycleMandateAdapter mandates = (RecycleMandateAdapter) ((RecyclerView) buy.findViewById(R.id.rvMandateList)).getAdapter();
        // The adapter's type turns to "MandateBse" once the BSE mandates have loaded; buying
        // earlier would find no mandate.
        waitUntil(() -> mandates.mType.equals("MandateBse"));
        pick(buy, R.id.spFolio, 0);   // new folio
        click(buy, R.id.tvBuy);
        assertEquals(OrderStatusActivity.class.getName(), awaitStart(buy).getComponent().getClassName());
        // The latest dialog is the progress dialog, which must be dismissed once the order status
        // opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The session expired before the purchase form opens: its requests end in the session-expired dialog. */
    @Test
    public void purchaseFormSessionExpired() {
        logIn("2");
        server.state().expireSessions("2");
        OnBoardNewBseTransactionActivity buy = start(OnBoardNewBseTransactionActivity.class, new Intent()
                .putExtra("profileSelected", true).putExtra("dataBse", Json.write(server.state().where("ucc", "uid", "2").get(0))));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The dialog's title, a CharSequence, is compared as a string with the session-expired
        // text.
        assertEquals(buy.getString(R.string.txt_session_expired), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** A lumpsum paid now by net banking while the profile has no bank: the order is placed, the progress dialog gone. */
    @Test
    public void netBankingWithoutBanksClosesProgress() {
        logIn("2");
        // Blanking the account number leaves the profile with no bank for net banking.
        server.state().where("ucc", "uid", "2").get(0).put("accNo", "");
        OnBoardNewBseTransactionActivity buy = start(OnBoardNewBseTransactionActivity.class, new Intent()
                .putExtra("profileSelected", true).putExtra("dataBse", Json.write(server.state().where("ucc", "uid", "2").get(0))));
        pick(buy, R.id.spFund, 0);
        pick(buy, R.id.spTopScheme, 0);
        waitUntil(() -> buy.findViewById(R.id.rbTypeGrowth).isShown());
        click(buy, R.id.rbTypeGrowth);
        type(buy, R.id.etAmount, "5000");
        click(buy, R.id.rbPayNow);
        pick(buy, R.id.spPayNowOptions, 1);   // Net Banking
        pick(buy, R.id.spFolio, 0);   // new folio
        // Counts every order before buying, so the wait below sees exactly one new order.
        int orders = server.state().table("orders").size();
        click(buy, R.id.tvBuy);
        waitUntil(() -> server.state().table("orders").size() == orders + 1);
        // The order alone is not enough: the progress dialog must also close.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A dividend plan bought before its frequency is picked sends nothing; with it picked, the one order goes to that plan. */
    @Test
    @SuppressWarnings("unchecked")
    public void dividendOrderWaitsForItsFrequency() throws Exception {
        logIn("2");
        // A copy of the first seed scheme turned into a dividend plan with a monthly frequency,
        // under a new id 1101.
        Map<String, Object> idcw = Json.copy((Map<String, Object>) server.state().seedList("schemes").get(0));
        idcw.put("schemeId", "1101");
        idcw.put("schid", "1101");
        idcw.put("schemeName", "Aarohan Bluechip Fund - Regular Plan - IDCW");
        idcw.put("dividendFrequency", "MONTHLY");
        server.state().seedList("schemes").add(idcw);
        OnBoardNewBseTransactionActivity buy = start(OnBoardNewBseTransactionActivity.class, new Intent()
                .putExtra("profileSelected", true).putExtra("dataBse", Json.write(server.state().where("ucc", "uid", "2").get(0))));
        pick(buy, R.id.spFund, 0);
        pick(buy, R.id.spTopScheme, 0);
        waitUntil(() -> buy.findViewById(R.id.rbTypePayout).isShown());
        click(buy, R.id.rbTypePayout);
        type(buy, R.id.etAmount, "5000");
        click(buy, R.id.rbEmail);
        pick(buy, R.id.spFolio, 0);   // new folio
        // This first buy has no frequency picked, so it must send nothing, which the request count
        // below proves.
        click(buy, R.id.tvBuy);
        pick(buy, R.id.spDivedentFrequencySip, 0);
        click(buy, R.id.tvBuy);
        assertEquals(OrderStatusActivity.class.getName(), awaitStart(buy).getComponent().getClassName());
        // Exactly one purchase request: the second buy's, sent after the frequency was picked.
        assertEquals(1, server.requests().stream().filter(q -> q.contains("place_purchage_order")).count());
        List<Map<String, Object>> orders = server.state().where("orders", "profileNo", "SNEHA2002");
        // The last order for the client went to the dividend plan.
        assertEquals("1101", orders.get(orders.size() - 1).get("schid"));
    }

    /** A SIP bought with no frequency picked asks for one and places no order. */
    @Test
    public void sipWaitsForItsFrequency() {
        logIn("2");
        server.state().table("mandates").add(Json.obj("exchange", "BSE", "id", "77", "bseid", "1", "uccMandateCode", "U77",
                "uid", "2", "bankName", "HDFC Bank", "accountNo", "50100012345678", "mandateAmount", 25000, "mandateType", "N",
                "status", "Approved"));
        OnBoardNewBseTransactionActivity buy = start(OnBoardNewBseTransactionActivity.class, new Intent()
                .putExtra("profileSelected", true).putExtra("dataBse", Json.write(server.state().where("ucc", "uid", "2").get(0))));
        pick(buy, R.id.spFund, 0);
        pick(buy, R.id.spTopScheme, 0);
        click(buy, R.id.rbSip);
        waitUntil(() -> buy.findViewById(R.id.rbTypeGrowth).isShown());
        click(buy, R.id.rbTypeGrowth);
        type(buy, R.id.etAmount, "1000");
        type(buy, R.id.etInstalments, "12");
        pick(buy, R.id.spFolio, 0);   // new folio
        RecycleMandateAdapter mandates = (RecycleMandateAdapter) ((RecyclerView) buy.findViewById(R.id.rvMandateList)).getAdapter();
        // The mandate row can be tapped only after the BSE mandates have loaded into the adapter.
        waitUntil(() -> mandates.mType.equals("MandateBse"));
        tap(row(buy, R.id.rvMandateList, 0));
        click(buy, R.id.tvBuy);
        assertEquals(buy.getString(R.string.text_select_frequency), ShadowToast.getTextOfLatestToast());
        // No purchase request at all left the form.
        assertEquals(0, server.requests().stream().filter(q -> q.contains("place_purchage_order")).count());
    }

    /** A growth scheme sent without its SIP days offers the days of this month, the one 8 days ahead picked. */
    @Test
    @SuppressWarnings("unchecked")
    public void sipStartDaysWithoutSchemeDays() {
        logIn("2");
        ((Map<String, Object>) server.state().seedList("schemes").get(0)).remove("daysOfTheMonth");
        OnBoardNewBseTransactionActivity buy = start(OnBoardNewBseTransactionActivity.class, new Intent()
                .putExtra("profileSelected", true).putExtra("dataBse", Json.write(server.state().where("ucc", "uid", "2").get(0))));
        pick(buy, R.id.spFund, 0);
        pick(buy, R.id.spTopScheme, 0);
        click(buy, R.id.rbSip);
        waitUntil(() -> buy.findViewById(R.id.rbTypeGrowth).isShown());
        click(buy, R.id.rbTypeGrowth);
        android.widget.AutoCompleteTextView days = buy.findViewById(R.id.spDate);
        // The frequency field's adapter appears once the SIP fields are ready, after which the
        // date field is read.
        waitUntil(() -> ((android.widget.AutoCompleteTextView) buy.findViewById(R.id.spFrequency)).getAdapter() != null);
        Calendar c = Calendar.getInstance();
        // Taken before the 8-day add, so it is the current month's length: with day 27 of a 30-day
        // month, inMonth is 30 and the day picked is "05" of the next month.
        int inMonth = c.getActualMaximum(Calendar.DATE);
        c.add(Calendar.DATE, 8);
        // The picked day is shown with two digits, so day 5 reads "05".
        assertEquals(String.format("%02d", c.get(Calendar.DATE)), text(days));
        assertEquals(inMonth, days.getAdapter().getCount());
    }

    /** Client 2 buys Bhavishya Corporate Bond (1005), where it holds folio 2200451/11: the form shows it, and the order left on it goes to it. */
    @Test
    public void lumpsumToTheFolioShown() {
        logIn("2");
        OnBoardNewBseTransactionActivity buy = start(OnBoardNewBseTransactionActivity.class, new Intent()
                .putExtra("profileSelected", true).putExtra("dataBse", Json.write(server.state().where("ucc", "uid", "2").get(0))));
        // The fund and the scheme are found by their text, so the test does not depend on their
        // order in the lists.
        pick(buy, R.id.spFund, indexOf(buy, R.id.spFund, "Bhavishya Mutual Fund"));
        pick(buy, R.id.spTopScheme, indexOf(buy, R.id.spTopScheme, "Bhavishya Corporate Bond Fund"));
        // The form fills in the folio it finds for the chosen scheme on its own; the test waits
        // for it and does not pick a folio.
        waitUntil(() -> buy.findViewById(R.id.rbTypeGrowth).isShown() && text(buy, R.id.spFolio).equals("2200451/11"));
        click(buy, R.id.rbTypeGrowth);
        type(buy, R.id.etAmount, "5000");
        click(buy, R.id.rbEmail);
        click(buy, R.id.tvBuy);
        assertEquals(OrderStatusActivity.class.getName(), awaitStart(buy).getComponent().getClassName());
        List<Map<String, Object>> orders = server.state().where("orders", "profileNo", "SNEHA2002");
        // Scheme id and folio are joined into one string so a single assert checks both on the
        // last order.
        assertEquals("1005 2200451/11", orders.get(orders.size() - 1).get("schid") + " " + orders.get(orders.size() - 1).get("folioNo"));
    }

    /** The row of that text in a drop-down field. */
    static int indexOf(Activity a, int id, String text) {
        android.widget.AutoCompleteTextView v = a.findViewById(id);
        // The field's adapter arrives with the form's data, so it is awaited before searching.
        waitUntil(() -> v.getAdapter() != null);
        // Compares each item's toString with the text and returns the first match.
        for (int i = 0; i < v.getAdapter().getCount(); i++) if (text.equals(v.getAdapter().getItem(i).toString())) return i;
        // Fails the test when no item matches, naming the missing text.
        throw new AssertionError(text + " not offered");
    }

    /** Lays the list out and gives row i. */
    static View row(Activity a, int id, int i) {
        RecyclerView rv = a.findViewById(id);
        // Waits until the adapter holds more than i rows, then delegates to the RecyclerView
        // overload, which lays the list out and returns the row.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > i);
        return row(rv, i);
    }
}
