package lorvabex.brokerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import com.iw.wealthtracker.R;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import lorvabex.client.fragments.insurance.InsuranceUploadActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 8 jobs 2-3: a picked image is uploaded and attached to an insurance policy (extra "object") or to a physical mandate. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceUploadTest extends BrokerClientTest {

    @Test
    public void pickedImageIsUploadedAndAttached() throws Exception {
        logIn("2");
        InsuranceUploadActivity upload = start(InsuranceUploadActivity.class,
                new Intent().putExtra("object", new JSONObject().put("id", "P77").put("appid", "2002").toString()));
        upload.findViewById(R.id.btn_save_cheque).performClick();
        assertEquals(0, server.state().table("insurance").size());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/77");
        shadowOf(upload.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(upload).callOnActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("path", picked));
        upload.findViewById(R.id.btn_save_cheque).performClick();
        waitUntil(() -> server.state().table("insurance").size() == 1);
        Map<String, Object> row = server.state().table("insurance").get(0);
        assertEquals("P77", row.get("id"));
        assertTrue(String.valueOf(row.get("attachment")).endsWith(".png"));
        waitUntil(upload::isFinishing);
    }

    @Test
    public void signedMandateFormIsUploadedAndAttached() throws Exception {
        logIn("2");
        java.util.Map<String, Object> mandate = lorvabex.server.Json.obj("exchange", "NSE", "iinMandateId", "M9", "uid", "2",
                "brokerDealerCode", "ARN-123456", "bankName", "HDFC Bank", "amount", 5000.0, "status", "Pending");
        server.state().table("mandates").add(mandate);
        Activity upload = start(lorvabex.client.fragments.mandate.NseUploadMandateActivity.class, new Intent()
                .putExtra("result", lorvabex.server.Json.write(mandate)).putExtra("appid", "2002"));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/78");
        shadowOf(upload.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(upload).callOnActivityResult(41, Activity.RESULT_OK, new Intent().setData(picked));
        upload.findViewById(R.id.btn_upload_mandate).performClick();
        waitUntil(() -> mandate.get("attachment") != null);
        assertEquals("Form Uploaded", mandate.get("status"));
        waitUntil(upload::isFinishing);
    }
}
