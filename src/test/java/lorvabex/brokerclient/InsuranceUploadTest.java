/*
 * Tests that a picked image reaches the test server and is attached to a record. The insurance
 * screen takes the policy as a JSON string in extra "object", uploads the image into the "uploads"
 * table, then writes an "insurance" row whose "attachment" names that upload. The mandate screen,
 * reached from the client's mandate list, updates the mandate map in place with an attachment and
 * a new status. A third test ends the session between the upload and the attaching step and checks
 * that nothing is attached.
 */
package lorvabex.brokerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.iw.wealthtracker.R;
import java.io.ByteArrayInputStream;
import java.util.Map;
import lorvabex.client.fragments.insurance.InsuranceUploadActivity;
import lorvabex.client.fragments.mandate.MandateListActivity;
import lorvabex.client.fragments.mandate.NseUploadMandateActivity;
import lorvabex.server.Json;
import lorvabex.testutil.GalleryPick;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A picked image is uploaded and attached to an insurance policy (extra "object") or to a physical mandate. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceUploadTest extends BrokerClientTest {

    @Test
    public void pickedImageIsUploadedAndAttached() throws Exception {
        logIn("2");
        // The policy id "P77" given here is the id expected on the stored insurance row.
        InsuranceUploadActivity upload = start(InsuranceUploadActivity.class,
                new Intent().putExtra("object", new JSONObject().put("id", "P77").put("appid", "2002").toString()));
        upload.findViewById(R.id.btn_save_cheque).performClick();
        // The snackbar is attached to the window, so its text is looked up under the decor view
        // once it appears.
        waitUntil(() -> upload.getWindow().getDecorView().findViewById(R.id.snackbar_text) != null);
        TextView message = upload.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals("Upload Image First", message.getText().toString());
        assertTrue(message.isShown());
        // Saving without an image writes nothing to the server.
        assertEquals(0, server.state().table("insurance").size());
        // Camera and storage permissions are granted so the upload button goes to the picker
        // instead of asking for them.
        shadowOf(upload.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        upload.findViewById(R.id.btn_upload_cheque).performClick();
        // GalleryPick answers the picker with a generated image.
        GalleryPick.chooseFromGallery(upload, 40, 30);
        upload.findViewById(R.id.btn_save_cheque).performClick();
        // The upload and the attach happen one after the other, so the test waits for the
        // insurance row, which comes last.
        waitUntil(() -> server.state().table("insurance").size() == 1);
        Map<String, Object> row = server.state().table("insurance").get(0);
        assertEquals("P77", row.get("id"));
        // The row's attachment is the filename of a stored upload, whose bytes must be a PNG.
        Map<String, Object> file = server.state().where("uploads", "filename", Json.str(row, "attachment")).get(0);
        assertTrue(GalleryPick.isPng((byte[]) file.get("data")));
        // The screen closes itself once the attach has succeeded.
        waitUntil(upload::isFinishing);
    }

    /** The client's NSE mandate list (as the profile screen opens it), a pending physical mandate's upload, the scanned form picked. */
    @Test
    public void signedMandateFormIsUploadedAndAttached() throws Exception {
        logIn("2", "nse");
        // The map added here is the one the server updates, so the checks below read it directly.
        Map<String, Object> mandate = Json.obj("exchange", "NSE", "iinMandateId", "M9", "uid", "2", "iinNumber", "5011223344",
                "brokerDealerCode", "ARN-123456", "bankName", "HDFC Bank", "amount", 5000.0, "status", "Pending");
        server.state().table("mandates").add(mandate);
        Map<String, Object> iin = server.state().where("iin", "uid", "2").get(0);
        // The client's iin row is passed serialized as extra "result", together with the profile
        // as the starting point.
        MandateListActivity list = start(MandateListActivity.class,
                new Intent().putExtra("result", Json.write(iin)).putExtra("fromNavigationPoint", "profile"));
        RecyclerView rv = list.findViewById(R.id.recycleView);
        // The list loads from the server, so it is polled until it shows the one pending mandate.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        // llUpload is the upload action of the first row.
        row(rv, 0).findViewById(R.id.llUpload).performClick();
        Activity upload = start(awaitStart(list));
        assertEquals(NseUploadMandateActivity.class, upload.getClass());
        upload.findViewById(R.id.btn_choose_mandate).performClick();
        // Taking the started-for-result request gives the intent the picker's answer must match.
        ShadowActivity.IntentForResult toGallery = shadowOf(upload).getNextStartedActivityForResult();
        // the gallery app's answer: the scanned form the user picked
        Uri picked = Uri.parse("content://media/external/images/media/78");
        // The content URI is backed by generated PNG bytes, so the screen reads an image when it
        // opens the URI.
        shadowOf(upload.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(GalleryPick.png(60, 80)));
        // The picker's answer carries the URI as its data.
        shadowOf(upload).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        upload.findViewById(R.id.btn_upload_mandate).performClick();
        // The server sets the attachment on the same map, so the test waits on the map itself.
        waitUntil(() -> mandate.get("attachment") != null);
        // The status moves from "Pending" to "Form Uploaded".
        assertEquals("Form Uploaded", mandate.get("status"));
        Map<String, Object> file = server.state().where("uploads", "filename", Json.str(mandate, "attachment")).get(0);
        assertTrue(GalleryPick.isPng((byte[]) file.get("data")));
        waitUntil(upload::isFinishing);
    }

    /** The session ends after the image is uploaded: the attaching step stops its "please wait" and asks to log in again. */
    @Test
    public void sessionExpiredWhileAttachingAsksToLogInAgain() throws Exception {
        logIn("2");
        InsuranceUploadActivity upload = start(InsuranceUploadActivity.class,
                new Intent().putExtra("object", new JSONObject().put("id", "P77").put("appid", "2002").toString()));
        shadowOf(upload.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        upload.findViewById(R.id.btn_upload_cheque).performClick();
        GalleryPick.chooseFromGallery(upload, 40, 30);
        // The upload count before saving lets the loop below notice the new stored image.
        int stored = server.state().table("uploads").size();
        upload.findViewById(R.id.btn_save_cheque).performClick();
        // the image is stored; the session ends before the screen attaches it to the policy (the main looper is not run
        // meanwhile, so the upload's answer waits)
        long deadline = System.currentTimeMillis() + 20_000;
        // The server table is polled with real sleeps; the 20-second deadline fails the test
        // instead of letting it hang.
        while (server.state().table("uploads").size() == stored) {
            assertTrue(System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
        // Ending user 2's sessions makes the attach request that follows get refused.
        server.state().expireSessions("2");
        waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The session-expired prompt's title has to match the app's string.
        assertEquals(upload.getString(R.string.txt_session_expired),
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The screen's wait dialog has to be closed when the prompt appears.
        assertFalse(upload.getProgressBar().dialog.isShowing());
        // The expired session leaves no insurance row behind.
        assertEquals(0, server.state().table("insurance").size());
    }
}
