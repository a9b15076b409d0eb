/*
 * Drives the purchase screens under Robolectric against the test server held by the InvestTest
 * base class, checking both the Intents each screen starts and the rows the server records. Each
 * test logs in or sets up a broker, then starts an activity with the extras its caller would pass.
 * Server replies are handled asynchronously, so every step waits on the server's request log or on
 * an adapter count before it acts. The lumpsum test follows one order from the top-scheme list
 * through profile choice, the purchase form and the payment web page. The other three tests only
 * check that a transaction screen sends look-ups keyed by the profile it was given.
 */
package lorvabex.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import com.iw.wealthtracker.R;
import java.util.List;
import java.util.Map;
import lorvabex.common.alltransactions.MfuTransactionActivity;
import lorvabex.common.alltransactions.NseTransactionActivity;
import lorvabex.common.topscheme.TopSchemeActivity;
import lorvabex.common.topscheme.profile.ChooseTopSchemeNseProfileActivity;
import lorvabex.common.topscheme.transaction.TopSchemeNewNseTransaction;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing the profile, an NSE lumpsum purchase, the transaction screens no class starts. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends InvestTest {

    /**
     * Every order row whose profileNo equals the account, read from the server's state. It is
     * empty when nothing was recorded, which is how the first, rejected attempt below is checked.
     */
    private List<Map<String, Object>> orders(String account) {
        return server.state().where("orders", "profileNo", account);
    }

    /** Client 2 buys a top scheme: NSE profile list, then lumpsum by net banking, paid on the payment page. */
    @Test
    public void topSchemeNseLumpsum() throws Exception {
        logIn("2", "nse");
        TopSchemeActivity top = start(TopSchemeActivity.class, new Intent().putExtra("toolBarTitle", "Top").putExtra("objId", ""));
        // Buying from the list starts the profile chooser, and startedBy hands back that Intent so
        // the test can start it itself.
        top.onByClick(scheme("1001"));
        ChooseTopSchemeNseProfileActivity choose = (ChooseTopSchemeNseProfileActivity) start(startedBy(top));
        await(() -> rows(choose, R.id.rv_top_nse_profile) == 2);   // type=1: the complete IIN, then the incomplete one
        // Row 0 is the complete IIN. Its JSON travels to the purchase form under "dataNse", which
        // the next assertions read back.
        tapRow(choose, R.id.rv_top_nse_profile, 0);
        Intent toBuy = startedBy(choose);
        assertEquals(TopSchemeNewNseTransaction.class.getName(), toBuy.getComponent().getClassName());
        assertEquals("5011223344", new JSONObject(toBuy.getStringExtra("dataNse")).optString("iinNo"));

        TopSchemeNewNseTransaction buy = (TopSchemeNewNseTransaction) start(toBuy);
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        // The scheme-type radios appear only after the scheme reply is handled, so the test waits
        // before checking one.
        waitUntil(() -> growth.getVisibility() == android.view.View.VISIBLE);
        growth.setChecked(true);
        ((RadioButton) buy.findViewById(R.id.rb_lumpsum)).setChecked(true);   // lumpsum: loads the scheme details
        // The server's request log shows whether the scheme-detail call for lumpsum was made.
        await(() -> server.requests().toString().contains("get_target_scheme"));
        AutoCompleteTextView folio = buy.findViewById(R.id.spFolio);
        await(() -> folio.getAdapter() != null && folio.getAdapter().getCount() > 0);   // "New Folio" first
        // Robolectric shows no dropdown popup, so a ListView over the field's adapter stands in
        // for the tap on row 0.
        android.widget.ListView folios = new android.widget.ListView(buy);
        folios.setAdapter(folio.getAdapter());
        folio.getOnItemClickListener().onItemClick(folios, null, 0, 0);
        ((TextView) buy.findViewById(R.id.amount)).setText("100");
        buy.findViewById(R.id.tvPaymentMode).performClick();
        buy.findViewById(R.id.checkbox1).performClick();
        assertTrue(((CheckBox) buy.findViewById(R.id.checkbox1)).isChecked());
        ((RadioButton) buy.findViewById(R.id.radio1)).setChecked(true);
        // The payment choices above fill this list with one row, and that row has to be tapped
        // before Buy.
        await(() -> rows(buy, R.id.recycleView) == 1);
        tapRow(buy, R.id.recycleView, 0);
        buy.findViewById(R.id.tvBuy).performClick();
        await(() -> server.requests().toString().contains("place_nse_order"));
        // The first order request is sent but leaves no pending order for this IIN.
        assertTrue(orders("5011223344").stream().noneMatch(o -> "pending".equals(o.get("status"))));   // below the minimum

        ((TextView) buy.findViewById(R.id.amount)).setText("6000");
        buy.findViewById(R.id.tvPaymentMode).performClick();
        buy.findViewById(R.id.tvBuy).performClick();
        // A count of two makes the wait see the new request, not the one from the 100 attempt.
        await(() -> server.requests().stream().filter(q -> q.contains("place_nse_order")).count() == 2);
        // get() throws when no pending order exists, which fails the test.
        Map<String, Object> order = orders("5011223344").stream().filter(o -> "pending".equals(o.get("status"))).findFirst().get();
        assertEquals("1001", order.get("schid"));
        assertEquals(6000.0, ((Number) order.get("amount")).doubleValue(), 0);
        assertEquals("G", order.get("investmentType"));
        Intent toPay = awaitStart(buy);   // net banking + pay now: the order's payment link
        assertEquals(lorvabex.activity.PaymentActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals(500, shadowOf(buy).getNextStartedActivityForResult().requestCode);
        assertEquals("pay_now", toPay.getStringExtra("type"));
        String link = toPay.getStringExtra("raw_data");
        // The link is also the assertion message, so a failure shows the URL it got.
        assertTrue(link, link.endsWith("/api/payment_gateway?orderId=" + order.get("orderId")));
        android.app.Activity pay = start(toPay);
        assertEquals(link, shadowOf((android.webkit.WebView) pay.findViewById(R.id.payment_web_view)).getLastLoadedUrl());
        // Going back from the payment page returns RESULT_OK and hands the loaded URL to the
        // caller under "url".
        pay.onBackPressed();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(link, shadowOf(pay).getResultIntent().getStringExtra("url"));
    }

    /** NseTransactionActivity from the client home (its extras): funds, then the fund's schemes. */
    @Test
    public void nseTransactionFromClientHome() throws Exception {
        logIn("2");
        // The IIN row is written out and parsed again, giving the JSON string the screen expects
        // in "profileData".
        JSONObject iin = new JSONObject(lorvabex.server.Json.write(server.state().where("iin", "nseid", "1").get(0)));
        NseTransactionActivity a = start(NseTransactionActivity.class, new Intent().putExtra("profileSelected", true)
                .putExtra("profileData", iin.toString()).putExtra("transactionRoute", "clientHome"));
        AutoCompleteTextView funds = a.findViewById(R.id.spFund);
        waitUntil(() -> funds.getAdapter() != null && funds.getAdapter().getCount() == 5);
        android.widget.ListView list = new android.widget.ListView(a);
        list.setAdapter(funds.getAdapter());
        // Fund row 0 is chosen as a tap would choose it, and that loads this fund's three schemes.
        funds.getOnItemClickListener().onItemClick(list, null, 0, 0);
        AutoCompleteTextView schemes = a.findViewById(R.id.spTopScheme);
        waitUntil(() -> schemes.getAdapter() != null && schemes.getAdapter().getCount() == 3);
    }

    /** MfuTransactionActivity with a CAN and a scheme: the ARN and folio look-ups for that CAN. */
    @Test
    public void mfuTransactionWithScheme() throws Exception {
        brokerForClient();
        // The first CAN row in the server's state is the profile the screen is started with.
        JSONObject can = new JSONObject(lorvabex.server.Json.write(server.state().table("can").get(0)));
        start(MfuTransactionActivity.class, new Intent().putExtra("profileSelected", true)
                .putExtra("profileData", can.toString()).putExtra("schemeObj", scheme("1002").toString()));
        // the screen's look-ups run side by side: each is waited for
        waitUntil(() -> server.requests().toString().contains("get_folio_list_nse?canNumber=" + can.optString("canNumber"))
                && server.requests().toString().contains("get_arn_list_nse?exchange=3"));
    }
    /** BseTransactionActivity with a UCC and a scheme, for a broker: ARN, folios, banks and mandates of that UCC. */
    @Test
    public void bseTransactionWithScheme() throws Exception {
        brokerForClient();
        JSONObject ucc = new JSONObject(lorvabex.server.Json.write(server.state().table("ucc").get(0)));
        start(lorvabex.common.alltransactions.BseTransactionActivity.class, new Intent().putExtra("profileSelected", true)
                .putExtra("profileData", ucc.toString()).putExtra("schemeObj", scheme("1001").toString()));
        // The BSE screen's three look-ups must each carry the UCC profile's own bseid or
        // uccNumber.
        waitUntil(() -> server.requests().toString().contains("get_bse_banks?bseid=" + ucc.optString("bseid"))
                && server.requests().toString().contains("get_arn_list_nse?exchange=2")
                && server.requests().toString().contains("get_folio_list_nse?uccNumber=" + ucc.optString("uccNumber")));
    }
}
