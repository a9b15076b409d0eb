/*
 * Base for tests that walk a new user from the intro screen into the onboarding steps. The flows
 * nest: mobileOtp fills the sign-up form once the PAN look-up has filled the name. signUp goes on
 * through the SMS and email OTPs read from the server, and signUpAndStartOnboarding taps on into
 * OnBoardingActivity. Each screen is started by hand from the Intent its predecessor launched, so
 * the calls only work in this order. The static helpers act on views by id, and type runs the main
 * looper so text watchers react before the next action.
 */
package lorvabex.onboarding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.iw.wealthtracker.R;
import lorvabex.activity.InitiateOnBoardingActivity;
import lorvabex.common.intro.SingleIntroActivity;
import lorvabex.common.onboarding.OnBoardingActivity;
import lorvabex.testutil.ServerTest;

/** A new investor as a user meets the app: the intro's "Sign up", both OTPs, "Start onboarding", the steps. */
abstract class NewInvestorTest extends ServerTest {

    /** From the intro's "Sign up" through the PAN look-up and both OTPs to "Start onboarding"'s first step. */
    OnBoardingActivity signUpAndStartOnboarding(String pan, String name, String email, String phone) {
        Activity onBoard = signUp(pan, name, email, phone);
        click(onBoard, R.id.btn_ini_on_board);
        // The cast throws ClassCastException if the button leads anywhere other than
        // OnBoardingActivity.
        return (OnBoardingActivity) start(awaitStart(onBoard));
    }

    /** From the intro's "Sign up" through the PAN look-up and both OTPs to the screen that offers the onboarding. */
    Activity signUp(String pan, String name, String email, String phone) {
        Activity mobile = mobileOtp(pan, name, email, phone);
        // The code is whatever the server last sent to this phone, so the test types the real OTP,
        // not a fixed one.
        waitUntil(() -> server.lastOtp(phone) != null);
        type(mobile, R.id.editTextCode, server.lastOtp(phone));
        click(mobile, R.id.btn_verify_sms);
        Activity initEmail = start(awaitStart(mobile));
        // button5 on the screen after the SMS check leads on to the email OTP.
        click(initEmail, R.id.button5);
        Activity mail = start(awaitStart(initEmail));
        waitUntil(() -> server.lastOtp(email) != null);
        type(mail, R.id.editTextCode, server.lastOtp(email));
        click(mail, R.id.btn_verify_mail_otp);
        Activity onBoard = start(awaitStart(mail));
        // A plain AssertionError naming the class reached makes a wrong turn in the flow easy to
        // read.
        if (!(onBoard instanceof InitiateOnBoardingActivity)) throw new AssertionError(onBoard.getClass().getName());
        return onBoard;
    }

    /** From the intro's "Sign up" through the PAN look-up and the form to the mobile number's OTP screen. */
    Activity mobileOtp(String pan, String name, String email, String phone) {
        Activity intro = start(SingleIntroActivity.class, new Intent());
        // The tap on imageView41 opens the registration form.
        click(intro, R.id.imageView41);
        Activity reg = start(startedBy(intro));
        type(reg, R.id.et_user_PAN, pan);
        // Waiting for the exact name proves the PAN look-up answered before anything else is
        // typed.
        waitUntil(() -> text(reg, R.id.et_user_name).equals(name));
        type(reg, R.id.et_email, email);
        type(reg, R.id.et_phone, phone);
        // The same password goes in both fields so the confirmation matches.
        type(reg, R.id.et_password, "Secret@123");
        type(reg, R.id.et_confirm_password, "Secret@123");
        click(reg, R.id.btn_sign_up);
        return start(awaitStart(reg));
    }

    static Fragment step(OnBoardingActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
    }

    static void awaitStep(OnBoardingActivity a, Class<? extends Fragment> cls) {
        // Requires both a matching fragment and its created view, since the step's fields cannot
        // be found until that view exists.
        waitUntil(() -> cls.isInstance(step(a)) && step(a).getView() != null);
    }

    static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        // Idling the main looper runs the watchers and posted work that setText triggered, so
        // look-ups such as the PAN check start before the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static String text(View v) {
        // Throws ClassCastException for a view that is not a TextView.
        return ((TextView) v).getText().toString();
    }
}
