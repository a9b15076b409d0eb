package lorvabex.onboarding;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import androidx.core.content.ContextCompat;
import com.iw.wealthtracker.R;
import lorvabex.common.onboarding.transaction.OnBoardNewNseTransactionActivity;
import lorvabex.common.onboarding.transaction.ThankYouActivity;
import lorvabex.common.orderstatus.OrderStatusActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 5 job 6: the first NSE purchase for the chosen profile (fund list from the server), and the thank-you screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstPurchaseTest extends OnboardingTestBase {

    @Test
    public void purchaseScreenLoadsFunds() {
        // as ChooseOnBoardNseProfileActivity starts it for a tapped profile (forWhich=newPayment)
        Intent in = new Intent().putExtra("profileSelected", true)
                .putExtra("dataNse", "{\"nseid\":\"1\",\"iinNo\":\"5011223344\",\"customerid\":\"5011223344\",\"investorName\":\"Sneha Sharma\"}");
        OnBoardNewNseTransactionActivity buy = start(OnBoardNewNseTransactionActivity.class, in);
        AutoCompleteTextView funds = buy.findViewById(R.id.spFund);
        waitUntil(() -> funds.getAdapter() != null && funds.getAdapter().getCount() > 0);
        // Lumpsum / SIP: the chosen option is the one shown in white
        RadioButton sip = buy.findViewById(R.id.rb_sip);
        tap(sip);
        assertEquals(ContextCompat.getColor(buy, R.color.colorWhite), sip.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(buy, R.color.colorGrey_500), ((RadioButton) buy.findViewById(R.id.rb_lumpsum)).getCurrentTextColor());
    }

    @Test
    public void thankYouLeadsToOrderStatus() {
        ThankYouActivity.PaymentResult result = new ThankYouActivity.PaymentResult();
        result.setOrderId("7");
        result.setSchemeName("Alpha Bluechip Fund");
        result.setAmount("5000");
        ThankYouActivity thanks = start(ThankYouActivity.class, new Intent().putExtra("result", result));
        assertEquals("Alpha Bluechip Fund", text(thanks.findViewById(R.id.tv_thank_you_scheme)));
        click(thanks, R.id.btn_thank_you_order_status);
        assertEquals(OrderStatusActivity.class.getName(), startedBy(thanks).getComponent().getClassName());
    }
}
