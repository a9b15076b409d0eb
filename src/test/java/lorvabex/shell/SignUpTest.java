/*
 * Drives sign-up from the intro through to the first client home. It covers the PAN lookup and
 * form checks, the mobile and e-mail OTP screens with wrong codes and resends, and the onboarding
 * screen's log-in. toMobile and toEmail replay the happy path up to a given screen, so each test
 * starts where it needs to. The stub server's last sent OTP, keyed by PHONE or EMAIL, is read back
 * as the code a user would type.
 */
package lorvabex.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;
import com.google.android.material.textfield.TextInputLayout;
import com.iw.wealthtracker.R;
import lorvabex.activity.EmailVerificationActivity;
import lorvabex.activity.InitiateOnBoardingActivity;
import lorvabex.activity.MobileVerificationActivity;
import lorvabex.client.activity.ClientActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-up from the intro, both OTPs, first log-in and its routing. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends ShellTest {
    /**
     * One new investor is shared by all tests. The server's OTP records are looked up by these two
     * values.
     */
    static final String EMAIL = "new.investor@lorvabex.test", PHONE = "9812345678";

    /** The PAN lookup fills the name; field and server checks; a valid form sends the mobile OTP. */
    @Test
    public void registerWithPanLookup() {
        Activity reg = fromIntro(R.id.imageView41);
        type(reg, R.id.et_user_PAN, "ABCPK1234F");
        // The PAN lookup answers asynchronously, so the test polls until the name field is filled.
        waitUntil(() -> text(reg, R.id.et_user_name).equals("Karan Kapoor"));
        assertEquals("KYC Verified", text(reg, R.id.tv_error_pan));
        // Submitting without an e-mail fails the field check before any server call.
        click(reg, R.id.btn_sign_up);
        assertEquals(reg.getString(R.string.sign_up_error_email),
                ((TextInputLayout) reg.findViewById(R.id.til_user_mail)).getError().toString());
        // An e-mail that is already registered passes the field checks but is refused by the
        // server, shown as a snackbar.
        fill(reg, "client@lorvabex.test");
        assertEquals(reg.getString(R.string.error_already_taken), awaitSnack(reg));
        Activity mobile = toMobile(reg);
        assertTrue(mobile instanceof MobileVerificationActivity);
        // A valid form makes the server send a mobile code.
        assertNotNull(server.lastOtp(PHONE));
        // it opens with nothing loading: both loading indicators hidden, the button's word shown
        assertFalse(mobile.findViewById(R.id.pb_mobile).isShown());
        assertFalse(mobile.findViewById(R.id.pb_resend_sms).isShown());
        assertEquals(mobile.getString(R.string.verify), text(mobile, R.id.btn_verify_sms));
    }

    /** Wrong OTPs are refused, resend makes new ones, the first log-in opens the client home. */
    @Test
    public void otpsAndFirstLogIn() {
        Activity mobile = toMobile(fromIntro(R.id.imageView41));
        type(mobile, R.id.editTextCode, "000000");
        click(mobile, R.id.btn_verify_sms);
        assertEquals("Invalid OTP", awaitSnack(mobile));
        // The first code is kept so the resend can be seen to replace it.
        String first = server.lastOtp(PHONE);
        click(mobile, R.id.tv_sms_resend);
        // The resend is done once the server's last code for the phone differs from the first.
        waitUntil(() -> !first.equals(server.lastOtp(PHONE)));
        type(mobile, R.id.editTextCode, server.lastOtp(PHONE));
        click(mobile, R.id.btn_verify_sms);
        // The verified mobile leads to an intermediate screen, whose button5 starts the e-mail OTP
        // screen.
        Activity initEmail = start(awaitStart(mobile));
        click(initEmail, R.id.button5);
        Activity email = start(awaitStart(initEmail));
        assertTrue(email instanceof EmailVerificationActivity);
        type(email, R.id.editTextCode, "000000");
        click(email, R.id.btn_verify_mail_otp);
        assertEquals("Invalid OTP", awaitSnack(email));
        String mailOtp = server.lastOtp(EMAIL);
        click(email, R.id.tv_sms_resend_email);
        // As with the phone, the new e-mail code must differ from the previous one.
        waitUntil(() -> !mailOtp.equals(server.lastOtp(EMAIL)));
        type(email, R.id.editTextCode, server.lastOtp(EMAIL));
        click(email, R.id.btn_verify_mail_otp);
        Activity onBoard = start(awaitStart(email));
        assertTrue(onBoard instanceof InitiateOnBoardingActivity);
        // Requesting video KYC on the onboarding screen ends at the client home.
        click(onBoard, R.id.tv_request_video_kyc);
        Intent home = awaitStart(onBoard);
        assertEquals(ClientActivity.class.getName(), home.getComponent().getClassName());
        // The first log-in stores the e-mail as username, the client login type and a token; the
        // features arrive later, hence the polling.
        assertEquals(EMAIL, session.getUsername());
        assertEquals("client", session.getLoginType());
        assertNotEquals("", session.getServerToken());
        waitUntil(() -> session.getAllowedFeatures().contains("\"uid\""));
    }

    /** The e-mail OTP sent while the server can't be reached says so and leaves the screen usable. */
    @Test
    public void emailOtpWithNoConnection() throws InterruptedException {
        Activity email = toEmail();
        type(email, R.id.editTextCode, server.lastOtp(EMAIL));
        // The correct code is typed before the server stops, so only the connection fails.
        server.stop();
        Thread.sleep(5500);   // the connection the app keeps open (Keep-Alive: timeout=5) expires too
        click(email, R.id.btn_verify_mail_otp);
        assertEquals(email.getString(R.string.no_internet), awaitSnack(email));
        // After the failure the screen is restored: the button shows its word and the progress bar
        // is hidden.
        assertEquals(email.getString(R.string.verify), text(email, R.id.btn_verify_mail_otp));
        assertFalse(email.findViewById(R.id.pb_mail).isShown());
        // FLAG_NOT_TOUCHABLE must be cleared, so the masked flags are zero and the user can touch
        // the window again.
        assertEquals(0, email.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** "Start onboarding" when the server refuses the log-in (the password was reset meanwhile). */
    @Test
    public void onBoardingLogInRefused() {
        Activity email = toEmail();
        type(email, R.id.editTextCode, server.lastOtp(EMAIL));
        click(email, R.id.btn_verify_mail_otp);
        Activity onBoard = start(awaitStart(email));
        // The stored password is changed after the account exists, so the onboarding screen's
        // log-in with the sign-up password is refused.
        server.state().findByEmail(EMAIL).password = "Changed@123";
        click(onBoard, R.id.btn_ini_on_board);
        assertEquals("Invalid username or password", awaitSnack(onBoard));
        // After the refusal the button text returns and its progress bar is hidden.
        assertEquals(onBoard.getString(R.string.otp_success_footer_btn_txt), text(onBoard, R.id.btn_ini_on_board));
        assertFalse(onBoard.findViewById(R.id.pb_ini_onb).isShown());
    }

    /**
     * Fills e-mail, phone and matching passwords, then submits. The PAN field is left as the
     * caller set it.
     */
    static void fill(Activity reg, String email) {
        type(reg, R.id.et_email, email);
        type(reg, R.id.et_phone, PHONE);
        type(reg, R.id.et_password, "Secret@123");
        type(reg, R.id.et_confirm_password, "Secret@123");
        click(reg, R.id.btn_sign_up);
    }

    /** Fills the form (after the PAN lookup) and follows on to the mobile OTP screen. */
    Activity toMobile(Activity reg) {
        type(reg, R.id.et_user_PAN, "ABCPK1234F");
        waitUntil(() -> text(reg, R.id.et_user_name).equals("Karan Kapoor"));
        fill(reg, EMAIL);
        // Waits for the mobile OTP screen's Intent and builds that screen.
        return start(awaitStart(reg));
    }

    /** From the intro through the form, the mobile OTP and "Verify e-mail" to the e-mail OTP screen. */
    Activity toEmail() {
        // Uses the phone's real code, so the mobile step always succeeds.
        Activity mobile = toMobile(fromIntro(R.id.imageView41));
        type(mobile, R.id.editTextCode, server.lastOtp(PHONE));
        click(mobile, R.id.btn_verify_sms);
        Activity initEmail = start(awaitStart(mobile));
        click(initEmail, R.id.button5);
        return start(awaitStart(initEmail));
    }
}
