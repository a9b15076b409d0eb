package lorvabex.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.iw.wealthtracker.R;
import lorvabex.activity.AppApplication;
import lorvabex.common.onboarding.CommonExchangeNewPurchase;
import lorvabex.common.onboarding.profile.ChooseOnBoardNseProfileActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 5 job 4: choosing the exchange, then the client's NSE profiles from the server. */
@RunWith(RobolectricTestRunner.class)
public class ChooseProfileTest extends OnboardingTestBase {

    @Test
    public void exchangeThenNseProfiles() {
        logIn("2", "nse", "bse");
        CommonExchangeNewPurchase choose = start(CommonExchangeNewPurchase.class,
                new Intent().putExtra("type", "onboard_normal"));
        assertEquals(View.GONE, choose.findViewById(R.id.cl_radio_3).getVisibility());
        click(choose, R.id.cl_radio_2);
        assertEquals("1", AppApplication.sExchangeType);
        Intent next = startedBy(choose);
        assertEquals(ChooseOnBoardNseProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("showProfile", next.getStringExtra("purpose"));

        ChooseOnBoardNseProfileActivity profiles = start(ChooseOnBoardNseProfileActivity.class, next);
        RecyclerView rv = profiles.findViewById(R.id.rv_on_board_nse_profile);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        assertTrue(rv.getAdapter().getItemCount() >= 1);
    }
}
