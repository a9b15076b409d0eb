/*
 * Drives the FATCA step of an existing incomplete NSE profile. OnBoardingActivity is started with
 * the profile row as JSON and stepNo 4, which is expected to land on Step5FatcaFragment. Next
 * first fails on the empty place of birth. With the place typed, the server marks the profile
 * complete before the confirmation dialog appears, and that dialog's button opens the NSE profile
 * list.
 */
package lorvabex.onboarding;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import com.iw.wealthtracker.R;
import lorvabex.common.onboarding.OnBoardingActivity;
import lorvabex.common.onboarding.Step5FatcaFragment;
import lorvabex.common.onboarding.profile.ChooseOnBoardNseProfileActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** FATCA of the incomplete profile, the account-confirmation dialog, the profiles. */
@RunWith(RobolectricTestRunner.class)
public class FatcaConfirmTest extends OnboardingTestBase {

    @Test
    public void fatcaThenConfirmationOpensProfiles() {
        // as IncompleteProfileActivity opens the FATCA step of the client's incomplete NSE profile 2
        String row = "{\"nseid\":\"2\",\"appid\":\"2002\",\"investorName\":\"Sneha Sharma\",\"firstHolderPAN\":\"BCDPS2345G\","
                + "\"dob\":\"12-05-1990\",\"email\":\"client@lorvabex.test\"}";
        // iinid repeats the nseid of the row JSON.
        Intent in = new Intent().putExtra("domain_name", session.getUserBrokerDomain()).putExtra("result", row)
                .putExtra("stepNo", 4).putExtra("iinid", "2").putExtra("fromNavigationPoint", "profile");
        OnBoardingActivity a = start(OnBoardingActivity.class, in);
        // The fragment is attached after the activity starts, so the container is polled until it
        // holds the FATCA step.
        waitUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.fl_main_container) instanceof Step5FatcaFragment);
        click(a, R.id.btn_next_fatca);
        // An empty place of birth keeps the step open and puts the error text under the field.
        assertEquals(a.getString(R.string.error_place_of_birth), text(a.findViewById(R.id.tv_err_pob)));

        type(a, R.id.et_place_of_birth_spinner, "Mumbai");
        click(a, R.id.btn_next_fatca);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button2) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The record for nseid 2 is already complete while the dialog is showing, so saving
        // happens before confirmation, not on its button.
        assertEquals("complete", server.state().where("iin", "nseid", "2").get(0).get("status"));
        confirm.findViewById(R.id.button2).performClick();
        // button2 leads to the NSE profile list with purpose "showProfile", the same target the
        // exchange chooser uses.
        Intent next = startedBy(a);
        assertEquals(ChooseOnBoardNseProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("showProfile", next.getStringExtra("purpose"));
    }
}
