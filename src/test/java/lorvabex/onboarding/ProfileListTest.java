package lorvabex.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.iw.wealthtracker.R;
import lorvabex.client.fragments.mandate.MandateListActivity;
import lorvabex.common.factsheet.FactSheetActivity;
import lorvabex.common.factsheet.profile.ChooseFactNseProfileActivity;
import lorvabex.common.intro.SingleIntroActivity;
import lorvabex.common.onboarding.CommonExchangeNewPurchase;
import lorvabex.common.onboarding.IncompleteProfileActivity;
import lorvabex.server.Json;
import lorvabex.server.SchemesApi;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 14 items 4, 6, 8: a scheme's "Invest now" → exchange → NSE lists the investor's IIN profiles. */
@RunWith(RobolectricTestRunner.class)
public class ProfileListTest extends NewInvestorTest {

    /** As the top schemes open a fact sheet; "Invest now", then NSE on the exchange screen: the NSE profile choice. */
    private Activity nseProfilesFromFactSheet() throws Exception {
        SchemesApi schemes = server.area(SchemesApi.class);
        JSONObject s = new JSONObject(Json.write(schemes.schemeRow(schemes.scheme("1001"))));
        FactSheetActivity fact = start(FactSheetActivity.class, new Intent().putExtra("schemeId", "1001")
                .putExtra("SchemeName", s.optString("schemeName")).putExtra("dataNfoScheme", s.toString()));
        click(fact, R.id.btn_invest_now);
        Activity chooser = start(awaitStart(fact));
        Activity exchange = start(awaitStart(chooser));
        assertEquals(CommonExchangeNewPurchase.class, exchange.getClass());
        click(exchange, R.id.cl_radio_2);
        Activity nse = start(startedBy(exchange));
        assertEquals(ChooseFactNseProfileActivity.class, nse.getClass());
        return nse;
    }

    /** Item 4: a new investor who skipped the onboarding has no IIN: the empty pane says so and offers to create one. */
    @Test
    public void noProfilePaneSpeaks() throws Exception {
        Activity onBoard = signUp("ABCPK1234F", "Karan Kapoor", "karan@lorvabex.test", "9811100001");
        click(onBoard, R.id.tv_request_video_kyc);
        awaitStart(onBoard);
        Activity nse = nseProfilesFromFactSheet();
        View pane = nse.findViewById(R.id.no_inv_profile_fact_sheet);
        waitUntil(() -> pane.getVisibility() == View.VISIBLE);
        assertEquals(nse.getString(R.string.no_investment_profiles_found), text(pane.findViewById(R.id.tv_no_profile)));
        assertEquals(nse.getString(R.string.txt_create_profile), text(pane.findViewById(R.id.tv_create_profile)));
        assertEquals(nse.getString(R.string.txt_do_it_later), text(pane.findViewById(R.id.tv_do_it_later)));
    }

    /** Items 6, 8: the seeded client's incomplete IIN is listed; its status check and its pending steps agree. */
    @Test
    public void incompleteProfileListedWithItsSteps() throws Exception {
        Activity intro = start(SingleIntroActivity.class, new Intent());
        click(intro, R.id.imageView42);
        Activity login = start(startedBy(intro));
        type(login, R.id.et_username, "client@lorvabex.test");
        type(login, R.id.et_login_password, "Client@123");
        click(login, R.id.btn_login);
        awaitStart(login);
        Activity nse = nseProfilesFromFactSheet();
        RecyclerView rv = nse.findViewById(R.id.rv_fact_nse_profile);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        View active = row(rv, 0);     // IIN 5011223344
        View incomplete = row(rv, 1); // nseid 2: FATCA and documents pending, no IIN yet
        assertEquals("Your IIN is ACTIVE / IIN 5011223344 is Active", checkStatus(active));
        assertEquals("Your IIN is INACTIVE / IIN  is Inactive", checkStatus(incomplete));

        incomplete.findViewById(R.id.tv_profile_incomplete).performClick();
        Activity steps = start(awaitStart(nse));
        assertEquals(IncompleteProfileActivity.class, steps.getClass());
        RecyclerView tasks = steps.findViewById(R.id.rv_incomplete_profile);
        assertEquals(3, tasks.getAdapter().getItemCount());   // FATCA, documents, autopay

        // the complete IIN's steps: FATCA and documents done, its autopay opens the IIN's mandates
        View complete = active.findViewById(R.id.tv_profile_incomplete);
        assertTrue(complete.isShown());
        complete.performClick();
        Activity done = start(awaitStart(nse));
        RecyclerView doneTasks = done.findViewById(R.id.rv_incomplete_profile);
        assertEquals(3, doneTasks.getAdapter().getItemCount());
        tapRow(doneTasks, 2);
        assertEquals(MandateListActivity.class.getName(), awaitStart(done).getComponent().getClassName());
    }

    /** "Check status" on a row: the dialog's title and text. */
    private static String checkStatus(View row) {
        row.findViewById(R.id.tv_profile_check).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_info) != null);
        Dialog status = ShadowDialog.getLatestDialog();
        String shown = text(status.findViewById(R.id.tv_info)) + " / " + text(status.findViewById(R.id.textView30));
        status.dismiss();
        return shown;
    }
}
