package lorvabex.brokeronboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.iw.wealthtracker.R;
import java.util.Map;
import lorvabex.broker.nseOnborading.BrokerNseOnBoardingActivity;
import lorvabex.broker.nseOnborading.BrokerNseOnboardProfileListActivity;
import lorvabex.broker.nseOnborading.Step1PanKycBrokerNse;
import lorvabex.broker.nseOnborading.Step2PersonalInfoBrokerNse;
import lorvabex.broker.nseOnborading.Step3NomineeBrokerNse;
import lorvabex.broker.nseOnborading.Step4BankDetailBrokerNse;
import lorvabex.broker.nseOnborading.Step5FatcaBrokerNse;
import lorvabex.common.onboarding.CommonExchangeNewPurchase;
import lorvabex.server.Json;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the broker's pending IIN profiles, resumed or new, through steps 1-5 and the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class NseOnboardingTest extends BrokerOnboardingBase {

    @Test
    public void brokerOpensIinThroughTheSteps() throws Exception {
        Activity chooser = start(CommonExchangeNewPurchase.class, new Intent().putExtra("type", "broker_onboard"));
        chooser.findViewById(R.id.cl_radio_2).performClick();
        BrokerNseOnboardProfileListActivity list = start(BrokerNseOnboardProfileListActivity.class, awaitStart(chooser));
        waitUntil(() -> rows(list, R.id.rv_on_board_bse_profile) == 1);   // client 2's incomplete IIN
        list.onProfileItemClick(0);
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
}
