/*
 * Taps each calculator tile and checks the intent it started: BrokerActivity with the tile's
 * calculator number and cameFrom "calculator", or WebActivity for the SIP planner. The screen is
 * started by class name through RiskCalcTest.start, and getNextStartedActivity takes one intent
 * per tap, so each tile's check sees only its own start.
 */
package lorvabex.riskcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.iw.wealthtracker.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calculators screen opens calculator N in BrokerActivity, or a web planner. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest extends RiskCalcTest {

    @Test
    public void tilesOpenCalculatorNumbers() {
        Activity calc = start(CALCULATORS, new Intent());
        // Pairs of view id and expected calculator extra; sip_cal and tvExtra both expect 3.
        int[][] tiles = {{R.id.lumpsum_cal, 10}, {R.id.sip_cal, 3}, {R.id.tvEmiCal, 4}, {R.id.cost_cal, 5}, {R.id.retirement_cal, 6},
                {R.id.education_cal, 7}, {R.id.marriage_cal, 8}, {R.id.tvExtra, 3}};
        for (int[] tile : tiles) {
            calc.findViewById(tile[0]).performClick();
            Intent next = shadowOf(calc).getNextStartedActivity();
            assertEquals("lorvabex.broker.activity.BrokerActivity", next.getComponent().getClassName());
            // The default of 0 makes a missing extra fail the check.
            assertEquals(tile[1], next.getIntExtra("calculator", 0));
            assertEquals("calculator", next.getStringExtra("cameFrom"));
        }
        calc.findViewById(R.id.tvSipPlanner).performClick();
        Intent web = shadowOf(calc).getNextStartedActivity();
        assertEquals("lorvabex.activity.WebActivity", web.getComponent().getClassName());
        assertEquals("SIP Planner", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").contains("par_sipcalculatorM.jsp"));

        // The close button must finish the screen.
        calc.findViewById(R.id.fab_close_calc).performClick();
        assertTrue(calc.isFinishing());
    }
}
