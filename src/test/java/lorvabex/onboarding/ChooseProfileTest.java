/*
 * Robolectric tests that start the exchange chooser in onboarding mode, click one exchange and
 * then start the profile list by hand from the Intent the chooser launched, so each screen runs in
 * turn without a real activity stack. Profile rows come from the server the tests run against, so
 * every list check first polls with waitUntil until the adapter holds the expected count. The
 * tests share the login and view helpers of OnboardingTestBase. The session-expired case changes
 * server state before the list starts and skips the chooser.
 */
package lorvabex.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.iw.wealthtracker.R;
import lorvabex.activity.AppApplication;
import lorvabex.common.onboarding.CommonExchangeNewPurchase;
import lorvabex.common.onboarding.IncompleteProfileActivity;
import lorvabex.common.onboarding.profile.ChooseOnBoardBseProfileActivity;
import lorvabex.common.onboarding.profile.ChooseOnBoardNseProfileActivity;
import lorvabex.client.fragments.mandate.BseMandateFormActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Choosing the exchange, then the client's NSE profiles from the server. */
@RunWith(RobolectricTestRunner.class)
public class ChooseProfileTest extends OnboardingTestBase {

    /**
     * Checks that the second option stores exchange type "1" in the static
     * AppApplication.sExchangeType and forwards to the NSE profile list with purpose
     * "showProfile", and that the list then fills from the server.
     */
    @Test
    public void exchangeThenNseProfiles() {
        logIn("2", "nse", "bse");
        CommonExchangeNewPurchase choose = start(CommonExchangeNewPurchase.class,
                new Intent().putExtra("type", "onboard_normal"));
        // The login here names only nse and bse, and the third option's row is expected to be
        // GONE.
        assertEquals(View.GONE, choose.findViewById(R.id.cl_radio_3).getVisibility());
        click(choose, R.id.cl_radio_2);
        // The choice is held in a static field, so later screens read it without an extra.
        assertEquals("1", AppApplication.sExchangeType);
        // startedBy returns the Intent the chooser launched. The next screen is started from it so
        // it gets exactly the extras the chooser set.
        Intent next = startedBy(choose);
        assertEquals(ChooseOnBoardNseProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("showProfile", next.getStringExtra("purpose"));

        ChooseOnBoardNseProfileActivity profiles = start(ChooseOnBoardNseProfileActivity.class, next);
        RecyclerView rv = profiles.findViewById(R.id.rv_on_board_nse_profile);
        // The adapter may still be null when the screen first shows, so both a null adapter and an
        // empty list are waited out before counting.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        assertTrue(rv.getAdapter().getItemCount() >= 1);
    }

    /** On the onboarding NSE list the incomplete IIN's "Check status" shows its status and "Complete
     *  profile" opens its pending steps; the purchase lists' row words are not shown there. */
    @Test
    public void nseRowChecksStatusAndCompletesProfile() {
        // Same path as the test above, ending at the NSE list with its two seeded rows: the first
        // has an IIN and the second has none yet.
        logIn("2", "nse", "bse");
        CommonExchangeNewPurchase choose = start(CommonExchangeNewPurchase.class,
                new Intent().putExtra("type", "onboard_normal"));
        click(choose, R.id.cl_radio_2);
        ChooseOnBoardNseProfileActivity profiles = start(ChooseOnBoardNseProfileActivity.class, startedBy(choose));
        RecyclerView rv = profiles.findViewById(R.id.rv_on_board_nse_profile);
        // Waiting for exactly two rows ties the test to the seed, and the row indexes below depend
        // on that order.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        View active = row(rv, 0);       // IIN 5011223344
        View incomplete = row(rv, 1);   // no IIN yet
        // An active IIN needs no status check, so its link must be hidden. The incomplete row must
        // not show the purchase lists' profile words either.
        assertFalse(active.findViewById(R.id.tv_check_status).isShown());
        assertFalse(incomplete.findViewById(R.id.tv_profile_check).isShown() || incomplete.findViewById(R.id.tv_profile_incomplete).isShown());

        TextView check = incomplete.findViewById(R.id.tv_check_status);
        assertEquals(profiles.getString(R.string.invest_check_status), text(check));
        // Check status shows its answer in a dialog. The wait needs that dialog's textView31, so
        // another dialog showing first does not end it.
        tap(check);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.textView31) != null);
        assertEquals("Your IIN is INACTIVE", text(ShadowDialog.getLatestDialog().findViewById(R.id.textView31)));
        // Dismissed before the next tap so the screen is back to the plain list.
        ShadowDialog.getLatestDialog().dismiss();

        View opener = incomplete.findViewById(R.id.iv_profile_opener);
        // The opener is an image, so its label is its content description, compared against the
        // same string resource.
        assertEquals(profiles.getString(R.string.invest_complete_profile), opener.getContentDescription().toString());
        tap(opener);
        // awaitStart waits for the next launched Intent instead of reading it at once.
        assertEquals(IncompleteProfileActivity.class.getName(), awaitStart(profiles).getComponent().getClassName());
    }

    /** On the onboarding BSE list the seeded UCC's holding reads as a word, and its word
     *  "Mandate" opens the UCC's mandate form as the picture beside it does. */
    @Test
    public void bseRowHoldingWordAndMandate() throws Exception {
        logIn("2", "nse", "bse");
        CommonExchangeNewPurchase choose = start(CommonExchangeNewPurchase.class,
                new Intent().putExtra("type", "onboard_normal"));
        // The first option leads to the BSE profile list, not the NSE one.
        click(choose, R.id.cl_radio_1);
        ChooseOnBoardBseProfileActivity profiles = start(ChooseOnBoardBseProfileActivity.class, startedBy(choose));
        RecyclerView rv = profiles.findViewById(R.id.rv_on_board_bse_profile);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        View ucc = row(rv, 0);   // SNEHA2002
        // The holding is shown as a word, not a code from the row data.
        assertEquals("Single", text(ucc.findViewById(R.id.tv_holding_status)));
        TextView mandate = ucc.findViewById(R.id.tv_add_mandate);
        assertEquals(profiles.getString(R.string.invest_mandate), text(mandate));
        tap(mandate);
        Intent form = awaitStart(profiles);
        assertEquals(BseMandateFormActivity.class.getName(), form.getComponent().getClassName());
        // The form gets the whole UCC row as a JSON string in the "result" extra; only its
        // uccNumber is checked here.
        assertEquals("SNEHA2002", new org.json.JSONObject(form.getStringExtra("result")).optString("uccNumber"));
    }

    /** An expired session: the onboarding NSE list asks to log in again. */
    @Test
    public void nseProfilesSessionExpired() {
        // Sessions of user "2" are expired before the list starts, so the list's first server call
        // is refused.
        server.state().expireSessions("2");
        // Started directly with the purpose extra the chooser would set, skipping the exchange
        // choice.
        ChooseOnBoardNseProfileActivity profiles = start(ChooseOnBoardNseProfileActivity.class,
                new Intent().putExtra("purpose", "showProfile"));
        waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The title is read through the dialog's shadow and must be the session-expired string.
        assertEquals(profiles.getString(R.string.txt_session_expired),
                org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
