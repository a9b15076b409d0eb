package lorvabex.brokerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.iw.wealthtracker.R;
import lorvabex.client.activity.ClientActivity;
import lorvabex.common.allorderstatus.OrderStatusActivity;
import lorvabex.client.fragments.transection.additional.common.FragSwpNseBse;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 8 job 4: the SWP screen of a held scheme (no class opens it; arguments as its code reads them). */
@RunWith(RobolectricTestRunner.class)
public class AdditionalOrderTest extends BrokerClientTest {

    /** The SWP screen of the held scheme in the client host, with the arguments its code reads. */
    private FragSwpNseBse openSwp(JSONObject held) throws Exception {
        ClientActivity host = start(ClientActivity.class, new Intent());
        Bundle args = new Bundle();
        args.putString("oldObject", held.toString());
        args.putString("tranJsonObject", new JSONObject().put("minAmount", 1000).put("maxAmount", 1000000).toString());
        args.putString("transactionType", "SWP");
        FragSwpNseBse swp = new FragSwpNseBse();
        swp.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, swp).commitNow();
        return swp;
    }

    @Test
    public void swpLoadsFolioBalanceAndDates() throws Exception {
        brokerForClient();
        JSONObject held = new JSONObject().put("folioid", "1001234/56").put("schid", "1001").put("schemeName", "Aarohan Bluechip Fund")
                .put("applicant_name", "Sneha Sharma").put("purchaseValue", "50000").put("currentValue", "61000");
        FragSwpNseBse swp = openSwp(held);
        TextView longUnits = swp.requireView().findViewById(R.id.tvUnit2);
        waitUntil(() -> longUnits.getText().toString().startsWith("1842"));
        Spinner frequency = swp.requireView().findViewById(R.id.select_frequently);
        waitUntil(() -> frequency.getAdapter() != null && frequency.getAdapter().getCount() == 2);
        assertEquals("Monthly", frequency.getAdapter().getItem(0).toString());
        assertTrue(server.requests().toString().contains("get_balance"));
    }

    @Test
    public void bseSwpIsStoredForTheHeldFolio() throws Exception {
        brokerForClient("bse");
        JSONObject held = new JSONObject().put("folioid", "2200451/11").put("folioNo", "2200451/11").put("schid", "1005")
                .put("uccNumber", "SNEHA2002").put("purchaseValue", "100000").put("currentValue", "120000");
        FragSwpNseBse swp = openSwp(held);
        android.view.View v = swp.requireView();
        Spinner frequency = v.findViewById(R.id.select_frequently);
        waitUntil(() -> frequency.getAdapter() != null && frequency.getAdapter().getCount() == 2);
        Spinner year = v.findViewById(R.id.spYear), month = v.findViewById(R.id.spMonth);
        String y = String.valueOf(LocalDate.now().plusDays(8).plusMonths(2).getYear());
        for (int i = 0; i < year.getAdapter().getCount(); i++) if (y.equals(year.getAdapter().getItem(i).toString())) year.setSelection(i);
        waitUntil(() -> true);
        month.setSelection(2);
        ((EditText) v.findViewById(R.id.etAmount)).setText("2000");
        ((EditText) v.findViewById(R.id.etInstalments)).setText("12");
        waitUntil(() -> true);
        v.findViewById(R.id.transact_btn).performClick();
        List<Map<String, Object>> orders = server.state().table("orders");
        waitUntil(() -> "SWP".equals(orders.get(orders.size() - 1).get("type")));
        Map<String, Object> o = orders.get(orders.size() - 1);
        assertEquals("SNEHA2002 2 1005 2200451/11 MONTHLY 12 pending", o.get("profileNo") + " " + o.get("uid") + " " + o.get("schid") + " "
                + o.get("folioNo") + " " + o.get("frequency") + " " + o.get("noOfInstallment") + " " + o.get("status"));
        assertEquals(2000.0, (Double) o.get("amount"), 0);
    }

    /** An additional MFU purchase into a held scheme is ordered with the folio's CAN (sent as "can"); its result shows. */
    @Test
    public void mfuAdditionalPurchaseOrdersWithTheFoliosCan() throws Exception {
        logIn("2", "mfu");
        Map<String, Object> can = server.state().where("can", "uid", "2").get(0);
        JSONObject held = new JSONObject(lorvabex.server.Json.write(can)).put("schid", "1009").put("fundid", "3")
                .put("schemeName", "Chetak Nifty 50 Index Fund").put("folioNo", "").put("applicant_name", "Sneha Sharma");
        ClientActivity host = start(ClientActivity.class, new Intent());
        Bundle args = new Bundle();
        args.putString("oldObject", held.toString());
        args.putString("tranJsonObject", new JSONObject().put("investmentType", "G").put("minAmount", 1000).toString());
        args.putString("transactionType", "PURCHASE");
        lorvabex.client.fragments.transection.additional.purchase.FragAdditionalPurchaseMfu buy =
                new lorvabex.client.fragments.transection.additional.purchase.FragAdditionalPurchaseMfu();
        buy.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, buy).commitNow();
        android.view.View v = buy.requireView();
        ((EditText) v.findViewById(R.id.et_amount)).setText("5000");
        ((android.widget.RadioButton) v.findViewById(R.id.rb_email)).setChecked(true);
        v.findViewById(R.id.transact_btn).performClick();
        List<Map<String, Object>> orders = server.state().table("orders");
        waitUntil(() -> "MFU".equals(orders.get(orders.size() - 1).get("exchange")) && "pending".equals(orders.get(orders.size() - 1).get("status")));
        Map<String, Object> o = orders.get(orders.size() - 1);
        assertEquals(can.get("canNumber") + " 1009 LUMPSUM", o.get("profileNo") + " " + o.get("schid") + " " + o.get("type"));
        assertEquals(5000.0, (Double) o.get("amount"), 0);
        // issue 17 job 4: the order result (number 38) opens the order status screen with the stand-in's result
        Intent toStatus = awaitStart(host);
        assertEquals(OrderStatusActivity.class.getName(), toStatus.getComponent().getClassName());
        assertEquals(o.get("orderId"), new JSONObject(toStatus.getStringExtra("resultObject")).optString("orderNo"));
        OrderStatusActivity status = start(OrderStatusActivity.class, toStatus);
        assertTrue(((TextView) status.findViewById(R.id.tvEmailMessage)).getText().toString().contains(server.state().user("2").email));
    }
}
