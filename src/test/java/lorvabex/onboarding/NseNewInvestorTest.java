/*
 * One end-to-end test runs a new investor from sign-up through the five onboarding fragments. It
 * checks the IIN row the server stored, then follows the confirmation dialog through
 * ChooseOnBoardNseProfileActivity and OnBoardNewNseTransactionActivity to ThankYouActivity and
 * OrderStatusActivity. Each screen is started by hand from the intent its predecessor recorded,
 * and the order and IIN rows in the server state are checked against what the screens show. The
 * other tests open the purchase form directly for client 2 with a "dataNse" JSON: a SIP without
 * frequency, the OTP screen's texts and an expired session. Spinner choices go through pick from
 * NsePurchaseTest.
 */
package lorvabex.onboarding;

import static lorvabex.invest.NsePurchaseTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import androidx.recyclerview.widget.RecyclerView;
import com.iw.wealthtracker.R;
import java.util.List;
import java.util.Map;
import lorvabex.common.onboarding.OnBoardingActivity;
import lorvabex.common.onboarding.Step1PanKycFragment;
import lorvabex.common.onboarding.Step2PersonalInfoFragment;
import lorvabex.common.onboarding.Step3NomineeFragment;
import lorvabex.common.onboarding.Step4BankDetailFragment;
import lorvabex.common.onboarding.Step5FatcaFragment;
import lorvabex.common.onboarding.profile.ChooseOnBoardNseProfileActivity;
import lorvabex.common.onboarding.transaction.OnBoardNewNseTransactionActivity;
import lorvabex.common.onboarding.transaction.ThankYouActivity;
import lorvabex.common.orderstatus.OrderStatusActivity;
import lorvabex.server.Json;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A new investor signs up, opens an NSE account (IIN) in the five steps and buys from the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class NseNewInvestorTest extends NewInvestorTest {

    @Test
    public void signUpOnboardAndFirstPurchase() {
        // The sign-up helper takes the PAN, name, email and mobile, and returns OnBoardingActivity
        // at its first step.
        OnBoardingActivity a = signUpAndStartOnboarding("ABCPK1234F", "Karan Kapoor", "karan@lorvabex.test", "9811100001");
        awaitStep(a, Step1PanKycFragment.class);
        assertEquals("Karan Kapoor", text(a, R.id.et_name));   // the client info the onboarding was opened with
        type(a, R.id.et_pan, "ABCPK1234F");
        // The PAN's KYC check answers from the server after typing; Next is pressed only once the
        // line reads "KYC Verified".
        waitUntil(() -> text(a, R.id.tv_error_pan).equals("KYC Verified"));
        type(a, R.id.et_mobile, "9811100001");
        type(a, R.id.dateofBirth, "12-05-1990");
        click(a, R.id.btn_next_pan);

        awaitStep(a, Step2PersonalInfoFragment.class);
        type(a, R.id.et_address, "12 Marine Drive");
        type(a, R.id.et_street, "Churchgate");
        type(a, R.id.et_pin, "400001");
        // The city comes from a lookup of the typed PIN, so Next waits until the lookup has filled
        // it.
        waitUntil(() -> text(a, R.id.tv_city).equals("Mumbai"));
        click(a, R.id.btn_next_personal);

        awaitStep(a, Step3NomineeFragment.class);
        type(a, R.id.et_nominee_name, "Kavya Kapoor");
        type(a, R.id.et_nominee_relation, "Spouse");
        click(a, R.id.btn_next_nominee);

        awaitStep(a, Step4BankDetailFragment.class);
        type(a, R.id.et_ifs_code, "ICIC0000001");
        type(a, R.id.et_account_number, "000401234567");
        click(a, R.id.btn_next_bank);

        awaitStep(a, Step5FatcaFragment.class);
        type(a, R.id.et_place_of_birth_spinner, "Mumbai");
        click(a, R.id.btn_next_fatca);
        // The last step's Next ends in a confirmation dialog with button2; its appearance marks
        // the IIN as submitted before the server row is read.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button2) != null);
        // The IIN row is found by the PAN typed on step 1.
        Map<String, Object> iin = server.state().where("iin", "pan", "ABCPK1234F").get(0);
        assertEquals("complete", iin.get("status"));
        // The state was never typed; it is the one stored for the PIN's lookup.
        assertEquals("Maharashtra", iin.get("state"));
        // The nominee sits two levels deep: nominees, then nominee1, then name.
        assertEquals("Kavya Kapoor", Json.str(Json.objAt(Json.objAt(iin, "nominees"), "nominee1"), "name"));
        // The bank name is likewise not typed; the server stored it from the IFSC entered on step
        // 4.
        assertEquals("ICICI Bank", iin.get("bankName"));

        // the confirmation opens the new investor's IINs for a first purchase
        Dialog confirm = ShadowDialog.getLatestDialog();
        // button2 starts the profile chooser listing the new investor's IINs.
        confirm.findViewById(R.id.button2).performClick();
        Activity profiles = start(startedBy(a));
        assertEquals(ChooseOnBoardNseProfileActivity.class, profiles.getClass());
        RecyclerView rv = profiles.findViewById(R.id.rv_on_board_nse_profile);
        // The new investor has exactly one IIN, so one row is expected before row 0 is tapped.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        row(rv, 0).performClick();
        Activity form = start(startedBy(profiles));
        assertEquals(OnBoardNewNseTransactionActivity.class, form.getClass());

        // Fund and scheme spinners are filled in order; the scheme list depends on the fund chosen
        // first.
        pick(form, R.id.spFund, 0);
        pick(form, R.id.spTopScheme, 0);
        RadioButton growth = form.findViewById(R.id.radioSchemeType1);
        // The scheme-type radios appear only after the scheme is chosen, so the test waits before
        // checking one.
        waitUntil(() -> growth.getVisibility() == View.VISIBLE);
        growth.setChecked(true);
        pick(form, R.id.spFolio, 0);   // new folio
        type(form, R.id.amount, "5000");
        click(form, R.id.tvPaymentMode);
        click(form, R.id.checkbox3);
        // The action button must read Buy before the tap, so the order is placed by the buy path.
        assertEquals(form.getString(R.string.Buy), text(form, R.id.tvBuy));
        click(form, R.id.tvBuy);

        Intent thanks = awaitStart(form);
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        // Orders are looked up by profileNo, which must equal the new IIN's iinNo; exactly one
        // order means one tap placed one order.
        List<Map<String, Object>> orders = server.state().where("orders", "profileNo", (String) iin.get("iinNo"));
        assertEquals(1, orders.size());
        assertEquals(5000.0, ((Number) orders.get(0).get("amount")).doubleValue(), 0);
        // radioSchemeType1, checked above, is sent as investmentType "G".
        assertEquals("G", orders.get(0).get("investmentType"));
        assertEquals(Json.str(orders.get(0), "schemeName"),
                ((ThankYouActivity.PaymentResult) thanks.getSerializableExtra("result")).getSchemeName());

        // the thank-you shows the order's number, and its button opens that order's status
        Activity thankYou = start(thanks);
        String orderId = Json.str(orders.get(0), "orderId");
        assertEquals(orderId, text(thankYou, R.id.tv_thank_you_order));
        click(thankYou, R.id.btn_thank_you_order_status);
        Activity status = start(startedBy(thankYou));
        assertEquals(OrderStatusActivity.class, status.getClass());
        // The status screen prefixes the order id with the txt_order_number_no string.
        assertEquals(status.getString(R.string.txt_order_number_no) + orderId, text(status, R.id.order_number));
        assertEquals(Json.str(orders.get(0), "schemeName"), text(status, R.id.scheme_name_));
    }

    /** Client 2's SIP on the purchase form with no frequency picked: Buy asks for the frequency, places no order and shows again. */
    @Test
    public void sipWithoutFrequencyAsksForIt() {
        logIn("2");
        // The form opens already bound to a profile: profileSelected is true and "dataNse" holds
        // the IIN as JSON.
        OnBoardNewNseTransactionActivity buy = start(OnBoardNewNseTransactionActivity.class, new Intent().putExtra("profileSelected", true)
                .putExtra("dataNse", "{\"nseid\":\"1\",\"iinNo\":\"5011223344\",\"customerid\":\"5011223344\",\"investorName\":\"Sneha Sharma\"}"));
        pick(buy, R.id.spFund, 0);
        pick(buy, R.id.spTopScheme, 0);
        // rb_sip switches the form to SIP; the until_cancel click below belongs to that mode, and
        // no frequency is ever picked.
        click(buy, R.id.rb_sip);
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        waitUntil(growth::isShown);
        click(buy, R.id.radioSchemeType1);
        pick(buy, R.id.spFolio, 0);   // new folio
        click(buy, R.id.until_cancel);
        type(buy, R.id.amount, "1000");
        click(buy, R.id.tvPaymentMode);
        click(buy, R.id.checkbox3);
        // The order count is taken before the tap, so the check after it shows Buy added none.
        int orders = server.state().where("orders", "profileNo", "5011223344").size();
        click(buy, R.id.tvBuy);
        // The refusal is a toast read at once, with no wait, so it is raised during the click's
        // own handling.
        assertEquals(buy.getString(R.string.text_select_frequency), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.state().where("orders", "profileNo", "5011223344").size());
        assertEquals(buy.getString(R.string.Buy), text(buy, R.id.tvBuy));
        // The Buy button keeps its label and stays visible, so the user can pick a frequency and
        // tap again.
        assertTrue(buy.findViewById(R.id.tvBuy).isShown());
    }

    /** The mobile number's OTP screen names itself and its links; "Change mobile number" leads back
     *  to the sign-up form. */
    @Test
    public void mobileOtpScreenSpeaks() {
        // The OTP screen is reached with the same sign-up details as the end-to-end test.
        Activity mobile = mobileOtp("ABCPK1234F", "Karan Kapoor", "karan@lorvabex.test", "9811100001");
        assertEquals(mobile.getString(R.string.txt_mobile_otp_title), text(mobile, R.id.tv_header_sms));
        assertEquals(mobile.getString(R.string.txt_mobile_otp_description), text(mobile, R.id.tv_sms_description));
        assertEquals(mobile.getString(R.string.txt_resend_otp), text(mobile, R.id.tv_sms_resend));
        assertEquals(mobile.getString(R.string.txt_change_mobile), text(mobile, R.id.tv_change_mobile));
        click(mobile, R.id.tv_change_mobile);
        // The change-mobile link just finishes the OTP screen, which is what returns the user to
        // the sign-up form beneath it.
        assertTrue(mobile.isFinishing());
    }

    /** The session expired before the purchase form opens: its fund list ends in the session-expired dialog. */
    @Test
    public void purchaseFormSessionExpired() {
        logIn("2");
        // The session is expired before the form starts, so its first request, the fund list, is
        // the one refused.
        server.state().expireSessions("2");
        OnBoardNewNseTransactionActivity buy = start(OnBoardNewNseTransactionActivity.class, new Intent().putExtra("profileSelected", true)
                .putExtra("dataNse", "{\"nseid\":\"1\",\"iinNo\":\"5011223344\",\"customerid\":\"5011223344\",\"investorName\":\"Sneha Sharma\"}"));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The alert's title is read through its shadow and must be the txt_session_expired string.
        assertEquals(buy.getString(R.string.txt_session_expired), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
