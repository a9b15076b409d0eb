package lorvabex.brokeronboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.iw.wealthtracker.R;
import java.util.Map;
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

/** Job 2: the broker's pending IIN profiles, resumed or new, through steps 1-5 and the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class NseOnboardingTest extends BrokerOnboardingBase {

    @Test
    public void brokerOpensIinThroughTheSteps() throws Exception {
        BrokerNseOnboardProfileListActivity list = start(BrokerNseOnboardProfileListActivity.class, onboardFromHome(R.id.cl_radio_2));
        waitUntil(() -> rows(list, R.id.rv_on_board_bse_profile) == 1);   // client 2's incomplete IIN
        completeProfile(list, 0);
        Intent resume = awaitStart(list);
        assertEquals("Sneha Sharma", new JSONObject(resume.getStringExtra("result")).getString("investorName"));

        list.findViewById(R.id.tv_create_profile).performClick();
        BrokerNseOnBoardingActivity on = start(BrokerNseOnBoardingActivity.class, awaitStart(list));
        View v = step(on, Step1PanKycBrokerNse.class);
        click(v, R.id.btn_next_pan);
        assertTrue(!text(v, R.id.tv_error_arn).isEmpty() || !text(v, R.id.tv_error_pan).isEmpty());
        assertTrue(!server.requests().toString().contains("broker_create_iin"));
        on.callCreateIiNStepApi("0", new JSONObject().put("stepNo", 1).put("taxStatusCode", "01")
                .put("firstHolderPAN", "DEFPM4567J").put("investorName", "Meera Nair").put("email", "meera@lorvabex.test")
                .put("mobileNo", "9812345670").put("dob", "1990-05-12").put("arnid", "1"));
        step(on, Step2PersonalInfoBrokerNse.class);
        String iinid = on.getMIInid();
        on.callCreateUccStepTwoApi(new JSONObject().put("iinid", iinid).put("holdingCode", "SI")
                .put("address1", "12 Marine Drive").put("pincode", "400001").put("city", "Mumbai").put("state", "MH"));
        step(on, Step3NomineeBrokerNse.class);
        on.callCreateUccStepThreeApi(3, iinid, new JSONObject().put("nominee1", new JSONObject().put("name", "Ravi").put("percent", "60")));
        assertTrue(dialogMessage().contains("100%"));
        on.callCreateUccStepThreeApi(3, iinid, new JSONObject());
        step(on, Step4BankDetailBrokerNse.class);
        on.callCreateIiNStepFourApi(4, iinid, new JSONObject().put("bank1",
                new JSONObject().put("ifscCode", "HDFC0000060").put("accountNo", "50100098765432")));
        View f = step(on, Step5FatcaBrokerNse.class);
        waitUntil(() -> text(f, R.id.tv_fatca_holder_name_1).equals("Meera Nair"));
        Map<String, Object> iin = server.state().where("iin", "pan", "DEFPM4567J").get(0);
        assertEquals("HDFC0000060", Json.str(Json.objAt(iin, "bank1"), "ifscCode"));
        on.showAccountConfirmationDialog("Investment account has been Successfully Created.", iinid);
        assertTrue(dialogMessage().startsWith("Investment account"));
    }

    /** A profile resumed after step 2 opens the client variant of the nominee step with its saved nominee; Next, then Prev. */
    @Test
    public void resumedIinOpensTheClientNomineeStep() {
        Map<String, Object> iin = server.state().where("iin", "nseid", "2").get(0);
        iin.putAll(Json.obj("stepNo", 3, "nominee1", Json.obj("name", "Riya Sharma", "relation", "Daughter", "percent", "100",
                "type", "Y", "dob", "2012-05-04", "guardianName", "Sneha Sharma")));
        BrokerNseOnboardProfileListActivity list = start(BrokerNseOnboardProfileListActivity.class, onboardFromHome(R.id.cl_radio_2));
        waitUntil(() -> rows(list, R.id.rv_on_board_bse_profile) == 1);
        completeProfile(list, 0);
        BrokerNseOnBoardingActivity on = start(BrokerNseOnBoardingActivity.class, awaitStart(list));
        View v = step(on, Step3NomineeBrokerClientNse.class);
        RecyclerView rv = v.findViewById(R.id.rvNomineeList);
        waitUntil(() -> rv.getChildCount() == 1);
        assertEquals("DOB: 2012-05-04(Minor)", text(rv.getChildAt(0), R.id.tvDob));
        for (int edit = 0; edit < 2; edit++) {   // as loaded, then as saved by the form
            click(rv.getChildAt(0), R.id.ivEdit);
            View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals("04-05-2012", text(form, R.id.et_nominee_dob));
            click(form, R.id.btn_save);
        }
        click(v, R.id.btn_next_nominee);
        step(on, Step4BankDetailBrokerNse.class);
        assertEquals("2012-05-04", Json.str(Json.objAt(iin, "nominee1"), "dob"));
        click(on.getSupportFragmentManager().findFragmentById(R.id.fl_main_container).requireView(), R.id.btn_prev_bank);
        click(step(on, Step3NomineeBrokerClientNse.class), R.id.btn_prev_nominee);
        step(on, Step2PersonalInfoBrokerNse.class);
    }
}
