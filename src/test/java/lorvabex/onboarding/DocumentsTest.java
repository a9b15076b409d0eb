/*
 * These Robolectric tests drive DocSubmitActivity, the onboarding's document screen, and check
 * what it shows and what reaches the test server, whose state the assertions read back. Most tests
 * open it through documents() with a profile's extras, and the others build the same extras for
 * another profile. From there the flows branch: the bank list loads, Submit is refused until
 * cheques exist, a bank row leads to ChequeUploadActivity, and the signature re-upload passes
 * through PreSignatureActivity and SignatureUploadActivity back to this screen. Started activities
 * are only recorded by Robolectric, so each next screen is started by hand from the recorded
 * intent. snack() reads the snackbar text that several refusals are shown in.
 */
package lorvabex.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.iw.wealthtracker.R;
import java.util.Map;
import lorvabex.common.onboarding.DocSubmitActivity;
import lorvabex.common.onboarding.cheque.ChequeUploadActivity;
import lorvabex.common.onboarding.signature.PreSignatureActivity;
import lorvabex.common.onboarding.signature.SignatureUploadActivity;
import lorvabex.testutil.GalleryPick;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The document screen lists the profile's banks; submit needs their cheques; a row opens the upload. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest extends OnboardingTestBase {

    /**
     * Profile 1 has one bank, so the list must show one row. Submit before any cheque is refused,
     * and the row starts ChequeUploadActivity with that bank's row as JSON in the "docs" extra.
     */
    @Test
    public void banksListedAndChequeRequired() throws Exception {
        DocSubmitActivity docs = documents();
        RecyclerView rv = docs.findViewById(R.id.rv_cheque_list);
        // The list fills after a server reply; clicking or tapping row 0 before the adapter holds
        // its one row would test an empty screen.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);

        click(docs, R.id.btn_submit);
        // The refusal arrives as a snackbar after the click is handled, so the text is polled;
        // snack() returns null until one is shown, and the literal's equals then stays false.
        waitUntil(() -> "Please Upload cheques for above mentioned banks".equals(snack(docs)));

        row(rv, 0).performClick();
        // The row's tap starts the upload screen rather than handling the upload itself, so the
        // recorded intent is what is checked.
        Intent upload = startedBy(docs);
        assertEquals(ChequeUploadActivity.class.getName(), upload.getComponent().getClassName());
        // The "docs" extra is a JSON string, so it is parsed and its accountNo compared with the
        // bank the server holds for profile 1.
        assertEquals("50100012345678", new org.json.JSONObject(upload.getStringExtra("docs")).optString("accountNo"));
    }

    /** The documents screen of the client's NSE profile 1, as IncompleteProfileActivity starts it. */
    private DocSubmitActivity documents() {
        // The intent carries the profile both inside the "result" JSON and as separate "appid" and
        // "nseid" extras, with stepNo 5.
        Intent in = new Intent().putExtra("domain_name", session.getUserBrokerDomain())
                .putExtra("result", "{\"nseid\":\"1\",\"appid\":\"2002\"}").putExtra("appid", "2002")
                .putExtra("nseid", "1").putExtra("signFile", "").putExtra("stepNo", 5);
        return start(DocSubmitActivity.class, in);
    }

    /** The bank's row, camera and storage granted, a gallery pick, Save: the cheque lands in the stand-in, its name goes back to the list. */
    @Test
    public void chequeUploaded() throws Exception {
        DocSubmitActivity docs = documents();
        RecyclerView rv = docs.findViewById(R.id.rv_cheque_list);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        row(rv, 0).performClick();
        // The upload is started for a result, so the recorded IntentForResult is taken and its
        // intent used to start ChequeUploadActivity by hand.
        ShadowActivity.IntentForResult toUpload = shadowOf(docs).getNextStartedActivityForResult();
        ChequeUploadActivity upload = start(ChequeUploadActivity.class, toUpload.intent);
        // Camera and storage are granted on the shadow application first, so the upload button
        // goes on to the picture source rather than stopping at a permission request.
        shadowOf(upload.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(upload, R.id.btn_upload_cheque);
        GalleryPick.chooseFromGallery(upload, 120, 60);
        click(upload, R.id.btn_save_cheque);
        // Save finishes the upload screen once the upload is done, so the server state is read
        // only after isFinishing turns true.
        waitUntil(upload::isFinishing);
        // The upload is filed under uid "2"; the first such row is the one this test made.
        Map<String, Object> file = server.state().where("uploads", "uid", "2").get(0);
        assertTrue(GalleryPick.isJpeg((byte[]) file.get("data")));
        // The result intent's "DOCS" extra is the bank row sent back to the list: its image must
        // be the server's file name and isSubmitted true.
        JSONObject docsBack = new JSONObject(shadowOf(upload).getResultIntent().getStringExtra("DOCS"));
        assertEquals(file.get("filename"), docsBack.optString("image"));
        assertTrue(docsBack.optBoolean("isSubmitted"));
    }

    /** The signature's re-upload, "upload a photo", a gallery pick, Save, then the photo as taken: it lands in the stand-in. */
    @Test
    public void signaturePhotoUploaded() throws Exception {
        DocSubmitActivity docs = documents();
        click(docs, R.id.iv_re_upload_sign);
        // The re-upload icon starts PreSignatureActivity, which is started here from the intent
        // the document screen recorded.
        PreSignatureActivity pre = start(PreSignatureActivity.class, startedBy(docs));
        shadowOf(pre.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(pre, R.id.btn_up_sign);
        // The same button id on PreSignatureActivity starts SignatureUploadActivity.
        SignatureUploadActivity sign = start(SignatureUploadActivity.class, startedBy(pre));
        GalleryPick.chooseFromGallery(sign, 120, 60);
        click(sign, R.id.btn_up_sign);
        // Save on the signature screen opens a dialog before any upload; its btUseReal button is
        // what sends the photo as taken.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btUseReal) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btUseReal).performClick();
        Intent back = awaitStart(sign);
        Map<String, Object> file = server.state().where("uploads", "uid", "2").get(0);
        // The upload keeps the app id "2002" that documents() put in the extras.
        assertEquals("2002", file.get("appid"));
        assertTrue(GalleryPick.isJpeg((byte[]) file.get("data")));
        assertEquals(DocSubmitActivity.class.getName(), back.getComponent().getClassName());
        // The screen goes back to DocSubmitActivity with the server's file name in "signFile".
        assertEquals(file.get("filename"), back.getStringExtra("signFile"));
    }

    /** Documents of a profile the stand-in doesn't know: the bank list fails, and Submit asks for the cheques. */
    @Test
    public void submitWithoutBankListAsksForCheques() {
        // Profile 3 is one the server has no record of, so the bank list request fails.
        Intent in = new Intent().putExtra("domain_name", session.getUserBrokerDomain())
                .putExtra("result", "{\"nseid\":\"3\",\"appid\":\"2002\"}").putExtra("appid", "2002")
                .putExtra("nseid", "3").putExtra("signFile", "").putExtra("stepNo", 5);
        DocSubmitActivity docs = start(DocSubmitActivity.class, in);
        // The failed list shows the server's message as a toast; waiting for it makes sure the
        // list has failed before Submit is tapped.
        waitUntil(() -> "Profile 3 not found".equals(ShadowToast.getTextOfLatestToast()));
        // With no bank list at all, Submit still gives the same cheque refusal as a list with
        // cheques missing.
        click(docs, R.id.btn_submit);
        waitUntil(() -> "Please Upload cheques for above mentioned banks".equals(snack(docs)));
    }

    /** Documents of the client's NSE profile 2 (no bank, signature uploaded) submitted: the screen reopens in its own place, with the app id. */
    @Test
    public void nseSubmitReopensWithAppId() {
        // Profile 2 has no bank and a signature file already set in "signFile", so nothing blocks
        // the submit.
        Intent in = new Intent().putExtra("domain_name", session.getUserBrokerDomain())
                .putExtra("result", "{\"nseid\":\"2\",\"appid\":\"2002\"}").putExtra("appid", "2002")
                .putExtra("nseid", "2").putExtra("signFile", "doc_2_1.png").putExtra("stepNo", 5);
        DocSubmitActivity docs = start(DocSubmitActivity.class, in);
        // The no-data text shows once the empty bank list has come back; Submit before that would
        // race the list request.
        waitUntil(() -> docs.findViewById(R.id.tv_no_data_for_bank).isShown());
        click(docs, R.id.btn_submit);
        // A successful submit restarts DocSubmitActivity itself, carrying the app id, and finishes
        // this instance.
        Intent again = awaitStart(docs);
        assertEquals(DocSubmitActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("2002", again.getStringExtra("appid"));
        assertTrue(docs.isFinishing());
    }

    /** MFU documents sent after the session expired: the session-expired dialog and the stand-in's refusal show, "Submitting" ends. */
    @Test
    public void mfuSubmitWithExpiredSessionAsksToLogIn() {
        // Client 2 is logged in on the MFU side, so the "result" extra holds mfuid and canNumber,
        // and the "nseid" extra carries the CAN number.
        logIn("2", "mfu");
        Intent in = new Intent().putExtra("domain_name", session.getUserBrokerDomain())
                .putExtra("result", "{\"mfuid\":\"1\",\"canNumber\":\"MFU0000002002\",\"appid\":\"2002\"}").putExtra("appid", "2002")
                .putExtra("nseid", "MFU0000002002").putExtra("signFile", "").putExtra("stepNo", 5);
        DocSubmitActivity docs = start(DocSubmitActivity.class, in);
        // The progress bar goes away when loading ends; the session is expired only after that, so
        // only the submit meets the expiry.
        waitUntil(() -> docs.findViewById(R.id.pb_cheque).getVisibility() == View.GONE);
        server.state().expireSessions("2");
        click(docs, R.id.btn_submit);
        // The session-expired dialog is recognised by its android.R.id.message view, which a plain
        // progress dialog lacks.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals(docs.getString(R.string.txt_please_login_again_for_continue),
                text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
        assertEquals("Session expired. Please login again", snack(docs));
        // Any shown dialog holding cp_pbar is the "Submitting" progress; none of them may still be
        // showing after the refusal.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing() && d.findViewById(R.id.cp_pbar) != null);
    }

    /**
     * Looks up snackbar_text in the window's decor view; the result is null while no snackbar is
     * shown, which callers compare against with the literal's equals.
     */
    static String snack(android.app.Activity a) {
        android.view.View v = a.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return v == null ? null : text(v);
    }
}
