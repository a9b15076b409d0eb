package lorvabex.brokeronboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import com.iw.wealthtracker.R;
import java.util.Map;
import lorvabex.broker.activity.BrokerActivity;
import lorvabex.broker.bseOnboarding.BrokerBseOnBoardingActivity;
import lorvabex.broker.bseOnboarding.BrokerBse_DocSubmitActivity;
import lorvabex.broker.bseOnboarding.BrokerBse_ProfileBrokerActivity;
import lorvabex.broker.bseOnboarding.Step1PanKycBrokerBse;
import lorvabex.broker.bseOnboarding.Step2PersonalInfoBrokerBse;
import lorvabex.broker.bseOnboarding.Step3NomineeBrokerBse;
import lorvabex.broker.bseOnboarding.Step4BankDetailBrokerBse;
import lorvabex.broker.bseOnboarding.Step5FatcaBrokerBse;
import lorvabex.common.onboarding.CommonExchangeNewPurchase;
import lorvabex.server.Json;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 1: BSE profiles of the broker's clients, then a new UCC through steps 1-5 and its documents. */
@RunWith(RobolectricTestRunner.class)
public class BseOnboardingTest extends BrokerOnboardingBase {

    @Test
    public void brokerOpensUccThroughTheSteps() {
        Activity chooser = start(CommonExchangeNewPurchase.class, new Intent().putExtra("type", "broker_onboard"));
        chooser.findViewById(R.id.cl_radio_1).performClick();
        Intent toList = awaitStart(chooser);
        assertEquals("broker_menu", toList.getStringExtra("call_from"));
        BrokerBse_ProfileBrokerActivity list = start(BrokerBse_ProfileBrokerActivity.class, toList);
        waitUntil(() -> rows(list, R.id.rv_on_board_bse_profile) == 1);
        list.findViewById(R.id.tv_create_profile).performClick();
        BrokerBseOnBoardingActivity on = start(BrokerBseOnBoardingActivity.class, awaitStart(list));

        View v = step(on, Step1PanKycBrokerBse.class);
        click(v, R.id.btn_next_pan);
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_error_pan).getVisibility());
        type(v, R.id.et_pan, "BCDPS2345G");   // client 2 already has a UCC
        waitUntil(() -> text(v, R.id.et_name).equals("Sneha Sharma"));
        type(v, R.id.et_mail, "meera@lorvabex.test");
        type(v, R.id.et_mobile, "9812345670");
        type(v, R.id.dateofBirth, "12-05-1990");
        click(v, R.id.btn_next_pan);
        assertTrue(dialogMessage().contains("already exists"));
        type(v, R.id.et_pan, "DEFPM4567J");
        waitUntil(() -> text(v, R.id.et_name).equals("Meera Nair"));
        click(v, R.id.btn_next_pan);

        View p = step(on, Step2PersonalInfoBrokerBse.class);
        click(p, R.id.btn_next_personal);
        assertEquals(View.VISIBLE, p.findViewById(R.id.tv_error_address).getVisibility());
        type(p, R.id.et_address, "12 Marine Drive");
        select(p, R.id.spHolding, 0);
        select(p, R.id.et_occupation_spinner, 1);
        type(p, R.id.et_pin, "400001");
        type(p, R.id.tv_city, "Mumbai");
        waitUntil(() -> ((Spinner) p.findViewById(R.id.et_bse_state_spinner)).getCount() > 0);
        select(p, R.id.et_bse_state_spinner, 1);
        click(p, R.id.btn_next_personal);

        click(step(on, Step3NomineeBrokerBse.class), R.id.btn_skip_nominee);

        View b = step(on, Step4BankDetailBrokerBse.class);
        type(b, R.id.et_ifs_code, "HDFC0000060");
        waitUntil(() -> !text(b, R.id.tv_bank).isEmpty());
        type(b, R.id.et_account_number, "50100098765432");
        click(b, R.id.btn_add);
        click(b, R.id.btn_next_bank);

        View f = step(on, Step5FatcaBrokerBse.class);
        waitUntil(() -> text(f, R.id.tv_fatca_holder_name_1).equals("Meera Nair"));
        Map<String, Object> ucc = server.state().where("ucc", "pan", "DEFPM4567J").get(0);
        assertEquals("400001", Json.str(ucc, "pincode"));
        assertEquals("HDFC0000060", Json.str(Json.objAt(ucc, "bank1"), "neftOrIfscCode"));
        assertEquals("1", server.state().user(Json.str(ucc, "uid")).brokerUid);
    }

    @Test
    public void documentsOfAUcc() throws Exception {
        Map<String, Object> ucc = server.state().where("ucc", "uid", "2").get(0);
        String bseid = Json.str(ucc, "bseid");
        BrokerBse_DocSubmitActivity docs = start(BrokerBse_DocSubmitActivity.class, new Intent().putExtra("bseid", bseid));
        waitUntil(() -> rows(docs, R.id.rv_signature_list) == 1);
        docs.findViewById(R.id.btn_save_cheque).performClick();
        assertEquals(docs.getString(R.string.txt_upload_all_documents), ShadowToast.getTextOfLatestToast());
        docs.findViewById(R.id.btn_upload_cheque).performClick();
        Intent cheque = shadowOf(docs).getNextStartedActivityForResult().intent;
        assertEquals("brokerBseDocUpload", cheque.getStringExtra("comeFrom"));
        shadowOf(docs).receiveResult(cheque, 2, new Intent().putExtra("DOCS", new JSONObject().put("isSubmitted", true).toString()));
        shadowOf(docs).receiveResult(cheque, 3, new Intent().putExtra("DOCS",
                new JSONObject().put("pan", Json.str(ucc, "pan")).toString()));
        docs.findViewById(R.id.btn_save_cheque).performClick();
        assertEquals(BrokerActivity.class.getName(), awaitStart(docs).getComponent().getClassName());
    }
}
