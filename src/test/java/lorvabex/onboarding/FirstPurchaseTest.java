/*
 * Tests of the first NSE purchase form and the thank-you screen. startForm opens the form directly
 * with a chosen profile's JSON, so fund and scheme lists load from the server for that IIN.
 * Dropdown entries are chosen with NsePurchaseTest's pick. The server's order count is read before
 * and after Buy to prove that exactly one order is added. The thank-you test builds a
 * PaymentResult by hand instead of placing an order.
 */
package lorvabex.onboarding;

import static lorvabex.invest.NsePurchaseTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

/** The first NSE purchase for the chosen profile (fund list from the server), and the thank-you screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstPurchaseTest extends OnboardingTestBase {

    /** The purchase form as ChooseOnBoardNseProfileActivity starts it for a tapped profile (forWhich=newPayment). */
    private OnBoardNewNseTransactionActivity startForm() {
        // profileSelected true and dataNse as JSON match what the profile list sends. iinNo and
        // customerid carry the same IIN, which the orders below use as profileNo.
        Intent in = new Intent().putExtra("profileSelected", true)
                .putExtra("dataNse", "{\"nseid\":\"1\",\"iinNo\":\"5011223344\",\"customerid\":\"5011223344\",\"investorName\":\"Sneha Sharma\"}");
        return start(OnBoardNewNseTransactionActivity.class, in);
    }

    @Test
    public void purchaseScreenLoadsFunds() {
        OnBoardNewNseTransactionActivity buy = startForm();
        AutoCompleteTextView funds = buy.findViewById(R.id.spFund);
        // The fund list is filled only after the server answers, hence the wait for a non-empty
        // adapter.
        waitUntil(() -> funds.getAdapter() != null && funds.getAdapter().getCount() > 0);
        // Lumpsum / SIP: the chosen option is the one shown in white
        RadioButton sip = buy.findViewById(R.id.rb_sip);
        tap(sip);
        // Both radios' text colors are checked: the chosen one white, the other grey_500.
        assertEquals(ContextCompat.getColor(buy, R.color.colorWhite), sip.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(buy, R.color.colorGrey_500), ((RadioButton) buy.findViewById(R.id.rb_lumpsum)).getCurrentTextColor());
    }

    @Test
    public void refusedOrderLeavesBuyForAnotherTry() {
        // Buy with the amount empty shows the server's refusal and Buy again; the amount typed, Buy places it
        OnBoardNewNseTransactionActivity buy = startForm();
        pick(buy, R.id.spFund, 0);
        pick(buy, R.id.spTopScheme, 0);
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        waitUntil(growth::isShown);
        tap(growth);
        pick(buy, R.id.spFolio, 0);   // new folio
        // Payment mode and checkbox3 are set before Buy so that only the missing amount causes the
        // refusal.
        click(buy, R.id.tvPaymentMode);
        click(buy, R.id.checkbox3);
        // Orders for this IIN are counted first, so the check below holds even if the server
        // already has orders for it.
        int orders = server.state().where("orders", "profileNo", "5011223344").size();
        click(buy, R.id.tvBuy);
        waitUntil(() -> "Enter the amount".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button still reads Buy and the payment mode row still shows, so
        // the user can retry in the same form.
        assertEquals(buy.getString(R.string.Buy), text(buy.findViewById(R.id.tvBuy)));
        assertTrue(buy.findViewById(R.id.tvPaymentMode).isShown());
        type(buy, R.id.amount, "5000");
        click(buy, R.id.tvBuy);
        // The second Buy opens the thank-you screen and adds exactly one order.
        assertEquals(ThankYouActivity.class.getName(), awaitStart(buy).getComponent().getClassName());
        assertEquals(orders + 1, server.state().where("orders", "profileNo", "5011223344").size());
    }

    @Test
    public void thankYouLeadsToOrderStatus() {
        // The result is passed as an extra and read back elsewhere with getSerializableExtra, so
        // PaymentResult travels as a Serializable.
        ThankYouActivity.PaymentResult result = new ThankYouActivity.PaymentResult();
        result.setOrderId("7");
        result.setSchemeName("Alpha Bluechip Fund");
        result.setAmount("5000");
        ThankYouActivity thanks = start(ThankYouActivity.class, new Intent().putExtra("result", result));
        assertEquals("Alpha Bluechip Fund", text(thanks.findViewById(R.id.tv_thank_you_scheme)));
        click(thanks, R.id.btn_thank_you_order_status);
        // The order status button launches OrderStatusActivity.
        assertEquals(OrderStatusActivity.class.getName(), startedBy(thanks).getComponent().getClassName());
    }
}
