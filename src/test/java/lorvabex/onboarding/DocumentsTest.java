package lorvabex.onboarding;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.iw.wealthtracker.R;
import lorvabex.common.onboarding.DocSubmitActivity;
import lorvabex.common.onboarding.cheque.ChequeUploadActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 5 job 5: the document screen lists the profile's banks; submit needs their cheques; a row opens the upload. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest extends OnboardingTestBase {

    @Test
    public void banksListedAndChequeRequired() throws Exception {
        // as IncompleteProfileActivity starts it for the client's NSE profile 1
        Intent in = new Intent().putExtra("domain_name", session.getUserBrokerDomain())
                .putExtra("result", "{\"nseid\":\"1\",\"appid\":\"2002\"}").putExtra("appid", "2002")
                .putExtra("nseid", "1").putExtra("signFile", "").putExtra("stepNo", 5);
        DocSubmitActivity docs = start(DocSubmitActivity.class, in);
        RecyclerView rv = docs.findViewById(R.id.rv_cheque_list);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);

        click(docs, R.id.btn_submit);
        waitUntil(() -> "Please Upload cheques for above mentioned banks".equals(snack(docs)));

        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent upload = startedBy(docs);
        assertEquals(ChequeUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("50100012345678", new org.json.JSONObject(upload.getStringExtra("docs")).optString("accountNo"));
    }

    static String snack(android.app.Activity a) {
        android.view.View v = a.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return v == null ? null : text(v);
    }
}
