package lorvabex.brokerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.iw.wealthtracker.R;
import java.util.Map;
import lorvabex.broker.bseOnboarding.BrokerBseOnBoardingActivity;
import lorvabex.broker.bseOnboarding.BrokerBse_ProfileBrokerActivity;
import lorvabex.broker.bseOnboarding.Step1PanKycBrokerBse;
import lorvabex.broker.bseOnboarding.Step2PersonalInfoBrokerBse;
import lorvabex.broker.nseOnborading.BrokerNseOnBoardingActivity;
import lorvabex.broker.nseOnborading.BrokerNseOnboardProfileListActivity;
import lorvabex.broker.nseOnborading.Step1PanKycBrokerNse;
import lorvabex.broker.nseOnborading.Step2PersonalInfoBrokerNse;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 6: a broker opens BSE (UCC) and NSE (IIN) accounts for a new client. */
@RunWith(RobolectricTestRunner.class)
public class BrokerOnboardingTest extends BrokerClientTest {

    private static Fragment step(androidx.appcompat.app.AppCompatActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
    }

    @Test
    public void bseStepOneCreatesClientProfile() {
        logIn("1");
        BrokerBse_ProfileBrokerActivity list = start(BrokerBse_ProfileBrokerActivity.class, new Intent().putExtra("call_from", "broker_menu"));
        waitUntil(() -> server.requests().toString().contains("get_bse_broker_profile_api"));
        list.findViewById(R.id.tv_create_profile).performClick();
        Intent toNew = awaitStart(list);
        assertEquals("new", toNew.getStringExtra("type"));
        BrokerBseOnBoardingActivity onboard = start(BrokerBseOnBoardingActivity.class, toNew);
        waitUntil(() -> step(onboard) instanceof Step1PanKycBrokerBse && step(onboard).getView() != null);
        View v = step(onboard).requireView();
        v.findViewById(R.id.btn_next_pan).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_error_pan).getVisibility());
        ((EditText) v.findViewById(R.id.et_pan)).setText("ABCPK1234F");
        waitUntil(() -> "Karan Kapoor".equals(((TextView) v.findViewById(R.id.et_name)).getText().toString()));
        ((EditText) v.findViewById(R.id.et_mail)).setText("karan@lorvabex.test");
        ((EditText) v.findViewById(R.id.et_mobile)).setText("9812345678");
        ((EditText) v.findViewById(R.id.dateofBirth)).setText("12-05-1990");
        v.findViewById(R.id.btn_next_pan).performClick();
        waitUntil(() -> !server.state().where("ucc", "pan", "ABCPK1234F").isEmpty());
        Map<String, Object> row = server.state().where("ucc", "pan", "ABCPK1234F").get(0);
        assertEquals("1", server.state().user(String.valueOf(row.get("uid"))).brokerUid);
        waitUntil(() -> step(onboard) instanceof Step2PersonalInfoBrokerBse);
    }

    @Test
    public void nseStepsAndRefusedNomineeShares() throws Exception {
        logIn("1");
        BrokerNseOnboardProfileListActivity list = start(BrokerNseOnboardProfileListActivity.class,
                new Intent().putExtra("call_from", "broker_menu"));
        waitUntil(() -> server.requests().toString().contains("broker_iin_data"));
        list.findViewById(R.id.tv_create_profile).performClick();
        BrokerNseOnBoardingActivity onboard = start(BrokerNseOnBoardingActivity.class, awaitStart(list));
        waitUntil(() -> step(onboard) instanceof Step1PanKycBrokerNse);
        waitUntil(() -> server.requests().toString().contains("get_arn_list_for_broker_nse"));
        JSONObject stepOne = new JSONObject().put("stepNo", 1).put("taxStatusCode", "01").put("firstHolderPAN", "CDEPR3456H")
                .put("investorName", "Rohit Verma").put("email", "rohit@lorvabex.test").put("mobileNo", "9811122233")
                .put("dob", "1988-02-14").put("arnid", "1");
        onboard.callCreateIiNStepApi("0", stepOne);
        waitUntil(() -> step(onboard) instanceof Step2PersonalInfoBrokerNse);
        assertNotNull(onboard.getMIInid());
        assertEquals(1, server.state().where("iin", "pan", "CDEPR3456H").size());
        onboard.callCreateUccStepThreeApi(3, onboard.getMIInid(),
                new JSONObject().put("nominee1", new JSONObject().put("name", "A").put("percent", "60")));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(shownMessage().contains("100%"));
    }

    private static String shownMessage() {
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }
}
