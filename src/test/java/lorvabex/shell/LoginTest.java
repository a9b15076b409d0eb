/*
 * Drives the log-in screens the way a user would, against the stub server. It covers choosing the
 * broker domain, a wrong then a right password, the OTP log-in, and the forgot-password dialog.
 * Each test checks the screen that is started next and the session state left behind. logIn is the
 * shared typing sequence for the log-in form.
 */
package lorvabex.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import com.google.android.material.textfield.TextInputLayout;
import com.iw.wealthtracker.R;
import lorvabex.activity.LoginActivity;
import lorvabex.activity.OTPVerificationActivity;
import lorvabex.activity.RegisterActivity;
import lorvabex.broker.activity.BrokerActivity;
import lorvabex.client.activity.ClientActivity;
import lorvabex.common.intro.SingleIntroActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The broker's domain, log-in (wrong password, OTP log-in), forgot password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ShellTest {

    /** The domain typed after the intro's log-in is what the log-in then calls. */
    @Test
    public void chooseDomain() {
        // The seeded domain is the stub server's host. It is kept for the later checks and then
        // blanked, so the log-in screen offers a choice.
        String host = session.getUserBrokerDomain();
        session.setUserBrokerDomain("");
        // The intro's log-in button starts the log-in screen, and its "change domain" link starts
        // the domain screen.
        Activity domain = follow(click(fromIntro(R.id.imageView42), R.id.tv_change_domain));
        // Text that is not shaped like a domain is refused, and the error shows on the
        // TextInputLayout.
        type(domain, R.id.et_domain, "no domain");
        click(domain, R.id.btn_domain_next);
        assertEquals(domain.getString(R.string.txt_please_enter_correct_domain_name),
                ((TextInputLayout) domain.findViewById(R.id.til_domain)).getError().toString());
        // A full URL with its scheme and trailing slash is accepted and stored as the bare host,
        // as the next assertion shows.
        type(domain, R.id.et_domain, "https://" + host + "/");
        Activity login = follow(click(domain, R.id.btn_domain_next));
        assertEquals(host, session.getUserBrokerDomain());
        assertEquals(host, text(login, R.id.tv_domain));
        logIn(login, "broker@lorvabex.test", "Broker@123");
        assertEquals(BrokerActivity.class.getName(), awaitStart(login).getComponent().getClassName());
        // With login_come_from set to "Register", the domain screen's Next leads to sign-up
        // instead of log-in.
        Intent toRegister = new Intent().putExtra("login_come_from", "Register");
        Activity domain2 = start(lorvabex.activity.DomainActivity.class, toRegister);
        assertTrue(follow(click(domain2, R.id.btn_domain_next)) instanceof RegisterActivity);
    }

    /** A wrong password shows the server's error; the right one opens the home, and the next start goes past the intro. */
    @Test
    public void logInWrongThenRight() {
        Activity login = fromIntro(R.id.imageView42);
        logIn(login, "client@lorvabex.test", "Wrong@123");
        // The snackbar carries the server's own error message.
        assertEquals("Invalid username or password", awaitSnack(login));
        logIn(login, "client@lorvabex.test", "Client@123");
        assertEquals(ClientActivity.class.getName(), awaitStart(login).getComponent().getClassName());
        // A successful log-in leaves the flag set, the user's uid and a non-empty token in the
        // session.
        assertTrue(session.getHasLoging());
        assertEquals("2", session.getUid());
        assertTrue(session.getServerToken().length() > 0);
        // The allowed features arrive after the home starts, so the test polls until the stored
        // JSON holds this user's uid.
        waitUntil(() -> session.getAllowedFeatures().contains("\"uid\":\"2\""));
        SingleIntroActivity next = start(SingleIntroActivity.class, new Intent());
        // Once logged in, the intro finishes at once and starts the client home.
        assertTrue(next.isFinishing());
        assertEquals(ClientActivity.class.getName(), startedBy(next).getComponent().getClassName());
    }

    /** The OTP step: AUTHENTICATION answers with a token, OTPVerificationActivity completes it. */
    @Test
    public void otpLogIn() {
        Activity login = fromIntro(R.id.imageView42);
        // This user's log-in answers with an OTP step instead of a session, so the next screen
        // started is the OTP screen.
        logIn(login, "otp@lorvabex.test", "Otp@12345");
        Activity otp = start(awaitStart(login));
        assertTrue(otp instanceof OTPVerificationActivity);
        type(otp, R.id.et_login_otp, "000000");
        click(otp, R.id.btn_verify_login_otp);
        assertEquals("Invalid OTP", awaitSnack(otp));
        // The stub server records the last code it sent, keyed by this user's phone number.
        type(otp, R.id.et_login_otp, server.lastOtp("9800000004"));
        click(otp, R.id.btn_verify_login_otp);
        assertEquals(ClientActivity.class.getName(), awaitStart(otp).getComponent().getClassName());
        assertEquals("4", session.getUid());
    }

    /** Forgot password through UtilityKotlin.forgotPwdApi and LoginActivity.ForgotPassword. */
    @Test
    public void forgotPassword() {
        // The cast holds because the intro's log-in button starts LoginActivity.
        LoginActivity login = (LoginActivity) fromIntro(R.id.imageView42);
        click(login, R.id.tv_forgot_password);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The forgot-password dialog uses the same field and submit ids as the debug key dialog.
        type(dialog.findViewById(R.id.et_secret_key), "client@lorvabex.test");
        dialog.findViewById(R.id.textView36).performClick();
        assertTrue(awaitSnack(login).startsWith("Password reset instructions have been sent"));
        // The server must have recorded a code for that e-mail.
        assertNotNull(server.lastOtp("client@lorvabex.test"));
    }

    /**
     * Types both fields and taps log-in without waiting; callers wait through awaitSnack or
     * awaitStart.
     */
    static void logIn(Activity login, String user, String password) {
        type(login, R.id.et_username, user);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login);
    }
}
