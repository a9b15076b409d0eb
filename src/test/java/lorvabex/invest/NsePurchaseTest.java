/*
 * Robolectric tests that drive the NSE purchase forms (top scheme, fact sheet, NFO and the
 * all-transactions form) and the order status screen, using the same taps and picks a user would
 * make. Mandate rows are added to the server state before a form starts, so that its mandate list
 * can show them. Each test then checks two things: the order that order() finds in that state for
 * the client's IIN, and the screen the form starts next. The helpers pick, pickSipStart and
 * lumpsum fill in drop-downs, SIP start dates and the lumpsum payment sheet the same way for every
 * form.
 */
package lorvabex.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.iw.wealthtracker.R;
import java.util.Calendar;
import java.util.Map;
import lorvabex.activity.PaymentActivity;
import lorvabex.common.factsheet.transaction.FactNewNseTransactionActivity;
import lorvabex.common.nfo.NfoActivity;
import lorvabex.common.nfo.transaction.NfoNseTransactionActivity;
import lorvabex.common.orderstatus.MyOrdersActivity;
import lorvabex.common.orderstatus.OrderStatusActivity;
import lorvabex.common.topscheme.transaction.TopSchemeNewNseTransaction;
import lorvabex.server.Json;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On NSE: SIP, the fact sheet and NFO purchase forms, the order status screen. */
@RunWith(RobolectricTestRunner.class)
public class NsePurchaseTest extends InvestTest {
    /**
     * order(), the mandate rows and the iin lookups all key on this value; the matching iin row is
     * what each form receives serialized in its intent.
     */
    private static final String IIN = "5011223344";   // client 2's complete IIN

    /** The order placed last on the IIN. */
    private Map<String, Object> order() {
        // The last row of the matches is taken as the newest; if the IIN has no order, get(-1)
        // throws IndexOutOfBoundsException.
        java.util.List<Map<String, Object>> all = server.state().where("orders", "profileNo", IIN);
        return all.get(all.size() - 1);
    }

    /** Picks the SIP's first month in the form's month and year drop-downs: the second month offered, the one after
     *  next from 8 days on. */
    private static Calendar pickSipStart(Activity buy) {
        // start is computed from today, not read from the form: eight days on, then one month
        // more. Callers use only its month and year, and take the day from the form's spDate
        // field. For example, if eight days on crosses into the next month, the extra month puts
        // start two months after today's month.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, 8);
        start.add(Calendar.MONTH, 1);
        // Month row 1 is taken without checking its text, so the tests' startDate checks hold only
        // while that row and start name the same month.
        pick(buy, R.id.spMonth, 1);
        AutoCompleteTextView years = buy.findViewById(R.id.spYear);
        // The year rows are matched by text, and getItem must return a String for equals to
        // succeed. If no row matches, no year is picked; there is no break, so with repeated
        // matches the last one wins.
        for (int i = 0; i < years.getAdapter().getCount(); i++) {
            if (years.getAdapter().getItem(i).equals(String.valueOf(start.get(Calendar.YEAR)))) pick(buy, R.id.spYear, i);
        }
        return start;
    }

    /** Picks row i of a drop-down field as a tap on its list does, once the field's list holds it. */
    public static void pick(Activity a, int id, int i) {
        AutoCompleteTextView v = a.findViewById(id);
        // Waiting for more than i rows keeps getItem(i) from running past the list's end while the
        // form is still filling it.
        waitUntil(() -> v.getAdapter() != null && v.getAdapter().getCount() > i);
        // Passing false turns off filtering, so setting the text does not start a filter pass over
        // the adapter's rows.
        v.setText(v.getAdapter().getItem(i).toString(), false);
        // The field's own click listener is called directly with a throwaway ListView sharing its
        // adapter, so a listener that reads the row through the parent gets the item set as text.
        // The view passed is null and the id 0. A field with no listener set throws
        // NullPointerException on the next line.
        ListView list = new ListView(a);
        list.setAdapter(v.getAdapter());
        v.getOnItemClickListener().onItemClick(list, null, i, 0);
        waitUntil(() -> true);
    }

    /** Growth, new folio, the amount, then net banking with payment option (radio1 pay now, radio2 send payment), the bank, buy. */
    void lumpsum(Activity buy, String amount, int option) {
        // option is a view id, R.id.radio1 or R.id.radio2, not an index. Each wait holds the steps
        // until the view the next step needs is shown or filled.
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        await(growth::isShown);
        growth.setChecked(true);   // loads the scheme details
        await(() -> buy.findViewById(R.id.relFrequency).getVisibility() == View.VISIBLE);
        AutoCompleteTextView folio = buy.findViewById(R.id.spFolio);
        await(() -> folio.getAdapter() != null && folio.getAdapter().getCount() > 0);
        pick(buy, R.id.spFolio, 0);
        ((TextView) buy.findViewById(R.id.amount)).setText(amount);
        // Payment mode opens the sheet; the one-bank-row wait comes only after the option is set,
        // and Buy is tapped only after that row has been tapped.
        buy.findViewById(R.id.tvPaymentMode).performClick();
        buy.findViewById(R.id.checkbox1).performClick();
        ((RadioButton) buy.findViewById(option)).setChecked(true);
        await(() -> rows(buy, R.id.recycleView) == 1);
        tapRow(buy, R.id.recycleView, 0);
        buy.findViewById(R.id.tvBuy).performClick();
    }

    /** Monthly SIP until cancelled on a mandate, first instalment next month; the order goes straight to the order status. */
    @Test
    public void topSchemeSip() throws Exception {
        logIn("2");
        server.state().table("mandates").add(Json.obj("exchange", "NSE", "iinMandateId", "M9", "mandateId", "M9", "uid", "2",
                "iinNumber", IIN, "amount", 50000, "bankName", "HDFC Bank", "status", "Approved"));
        server.state().table("mandates").add(Json.obj("exchange", "BSE", "id", "77", "bseid", "1", "uccMandateCode", "U77", "uid", "2",
                "mandateAmount", 25000, "bankName", "HDFC Bank", "status", "Approved"));   // the client's BSE mandate: not in the NSE list
        // The client's iin row is sent serialized as dataNse; get(0) throws if the IIN has no row.
        String iin = Json.write(server.state().where("iin", "iinNo", IIN).get(0));
        TopSchemeNewNseTransaction buy = start(TopSchemeNewNseTransaction.class, new Intent().putExtra("profileSelected", true)
                .putExtra("dataNse", iin).putExtra("dataNfoScheme", scheme("1001").toString()));
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        await(growth::isShown);
        growth.setChecked(true);
        await(() -> buy.findViewById(R.id.relFrequency).getVisibility() == View.VISIBLE);   // lumpsum details
        ((RadioButton) buy.findViewById(R.id.rb_sip)).setChecked(true);
        AutoCompleteTextView freq = buy.findViewById(R.id.spFrequency);
        await(() -> freq.getAdapter() != null && freq.getAdapter().getCount() == 2);   // monthly, quarterly
        pick(buy, R.id.spFrequency, 0);
        AutoCompleteTextView folio = buy.findViewById(R.id.spFolio);
        // Two folio rows are expected; row 1 is the existing folio that is later checked as
        // folioNo.
        await(() -> folio.getAdapter() != null && folio.getAdapter().getCount() == 2);
        pick(buy, R.id.spFolio, 1);   // the client's folio of this fund (a new folio would force paying the first instalment now)
        Calendar start = pickSipStart(buy);
        ((android.widget.CheckBox) buy.findViewById(R.id.until_cancel)).setChecked(true);
        // With until cancelled checked, the end-date row is hidden, so no end date is entered; the
        // order's end date is checked below as a fixed far year with the start's month and day.
        assertEquals(View.GONE, buy.findViewById(R.id.linerSipEndDate).getVisibility());
        ((TextView) buy.findViewById(R.id.amount)).setText("1000");
        // Two mandates were added but only one row is expected, so the BSE mandate must be kept
        // out of this NSE list.
        await(() -> rows(buy, R.id.rvMandateList) == 1);
        tapRow(buy, R.id.rvMandateList, 0);
        buy.findViewById(R.id.tvPaymentMode).performClick();   // no first payment now: placed on the mandate

        Intent toStatus = awaitStart(buy);
        assertEquals(OrderStatusActivity.class.getName(), toStatus.getComponent().getClassName());
        Map<String, Object> o = order();
        // day joins start's month (plus one, because Calendar months count from 0) with the day
        // text shown in spDate. For example, Calendar month 2 with spDate showing 15 gives 03-15.
        String day = String.format("%02d-%s", start.get(Calendar.MONTH) + 1, ((TextView) buy.findViewById(R.id.spDate)).getText());
        assertEquals("SIP", o.get("type"));
        assertEquals(1000.0, ((Number) o.get("amount")).doubleValue(), 0);
        assertEquals("monthly", o.get("frequency"));
        assertEquals(start.get(Calendar.YEAR) + "-" + day, o.get("startDate"));
        assertEquals("Y", o.get("untilCancelled"));
        assertEquals("2099-" + day, o.get("endDate"));
        assertEquals("M9", o.get("mandateId"));
        assertEquals("1001234/56", o.get("folioNo"));
        assertEquals("debitMandate", o.get("paymentMode"));
    }

    /** A broker for client 2 buys from the fact sheet, payment link sent by e-mail: the order status, then the history. */
    @Test
    public void factSheetByBrokerForClient() throws Exception {
        brokerForClient("nse");
        Activity choose = investFromFactSheet("1006");
        await(() -> rows(choose, R.id.rv_fact_nse_profile) == 2);   // the complete IIN, then the incomplete one
        tapRow(choose, R.id.rv_fact_nse_profile, 0);
        // startedBy reads the intent the chooser started, and the form is started from that intent
        // so it receives the same extras.
        Intent toBuy = startedBy(choose);
        assertEquals(FactNewNseTransactionActivity.class.getName(), toBuy.getComponent().getClassName());
        Activity buy = start(toBuy);
        lumpsum(buy, "5000", R.id.radio2);

        Intent toStatus = awaitStart(buy);
        assertEquals(OrderStatusActivity.class.getName(), toStatus.getComponent().getClassName());
        Map<String, Object> o = order();
        assertEquals("1006", o.get("schid"));
        assertEquals("2", o.get("uid"));
        // placedBy is expected to be 1 while uid stays 2, which separates who placed the order
        // from whose order it is.
        assertEquals("1", o.get("placedBy"));
        Activity status = start(toStatus);
        // The order number text only has to end with the stored orderId, which leaves room for a
        // label before it.
        assertTrue(((TextView) status.findViewById(R.id.order_number)).getText().toString().endsWith((String) o.get("orderId")));
        assertTrue(((TextView) status.findViewById(R.id.tvNseBse)).getText().toString().contains(status.getString(R.string.txt_to_nse)));
        // The e-mail message must contain the client's address, because under radio2 the payment
        // is sent rather than paid now.
        assertTrue(((TextView) status.findViewById(R.id.tvEmailMessage)).getText().toString().contains("client@lorvabex.test"));
        status.findViewById(R.id.tvOrerHistory).performClick();
        assertEquals(MyOrdersActivity.class.getName(), startedBy(status).getComponent().getClassName());
    }

    /** Client 2 buys an NFO: NFO list, NSE profile, NFO purchase form, net banking pay now: the payment page. */
    @Test
    public void nfoPayNow() throws Exception {
        logIn("2", "nse");
        NfoActivity nfo = start(NfoActivity.class, new Intent());
        await(() -> rows(nfo, R.id.rv_nfo) == 2);
        // The NFO click handler is called directly with scheme 1017 instead of tapping a row; the
        // profile chooser it starts is then started from its intent.
        nfo.onNfoItemClick(scheme("1017"));
        Activity choose = start(startedBy(nfo));
        await(() -> rows(choose, R.id.rv_top_nse_profile) == 2);
        tapRow(choose, R.id.rv_top_nse_profile, 0);
        Intent toBuy = startedBy(choose);
        assertEquals(NfoNseTransactionActivity.class.getName(), toBuy.getComponent().getClassName());
        Activity buy = start(toBuy);
        tap(buy.findViewById(R.id.rb_lumpsum));   // "Lumpsum" keeps the form a lumpsum
        lumpsum(buy, "5000", R.id.radio1);

        Intent toPay = awaitStart(buy);
        assertEquals(PaymentActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals("pay_now", toPay.getStringExtra("type"));
        // order() is read after the start, so it sees the order created by the tap; raw_data must
        // end in the gateway path carrying that order's id.
        assertTrue(toPay.getStringExtra("raw_data").endsWith("payment_gateway?orderId=" + order().get("orderId")));
        assertEquals(5000.0, ((Number) order().get("amount")).doubleValue(), 0);
        assertEquals("1017", order().get("schid"));   // the tapped NFO, not another scheme of its asset class
        assertEquals("LUMPSUM", order().get("type"));
    }

    /** The NFO form's "SIP": a monthly SIP until cancelled on a mandate, the frequency and month picked. */
    @Test
    public void nfoSipOnMandate() throws Exception {
        logIn("2", "nse");
        server.state().table("mandates").add(Json.obj("exchange", "NSE", "iinMandateId", "M9", "mandateId", "M9", "uid", "2",
                "iinNumber", IIN, "amount", 50000, "bankName", "HDFC Bank", "status", "Approved"));
        Activity buy = start(NfoNseTransactionActivity.class, new Intent().putExtra("profileSelected", true)
                .putExtra("dataNse", Json.write(server.state().where("iin", "iinNo", IIN).get(0))).putExtra("dataNfoScheme", scheme("1017").toString()));
        // Here SIP is tapped before the fund type, and the frequency list is awaited only once
        // llOtherPart shows.
        tap(buy.findViewById(R.id.rb_sip));
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        await(growth::isShown);
        tap(growth);
        AutoCompleteTextView freq = buy.findViewById(R.id.spFrequency);
        await(() -> buy.findViewById(R.id.llOtherPart).isShown() && freq.getAdapter() != null && freq.getAdapter().getCount() == 2);
        pick(buy, R.id.spFrequency, 0);   // Monthly
        Calendar start = pickSipStart(buy);
        tap(buy.findViewById(R.id.until_cancel));
        ((TextView) buy.findViewById(R.id.amount)).setText("5500");
        await(() -> rows(buy, R.id.rvMandateList) == 1);
        tapRow(buy, R.id.rvMandateList, 0);
        tap(buy.findViewById(R.id.tvPaymentMode));   // no first payment now: placed on the mandate

        assertEquals(OrderStatusActivity.class.getName(), awaitStart(buy).getComponent().getClassName());
        Map<String, Object> o = order();
        // Four fields are joined into one string so that a single assertion reports them together;
        // a null field would appear as the word null.
        assertEquals("1017 SIP monthly debitMandate", o.get("schid") + " " + o.get("type") + " " + o.get("frequency") + " " + o.get("paymentMode"));
        // %tY prints start's four-digit year, and %<tm reuses the same Calendar to print its month
        // as 01 to 12, followed by the spDate day text. For example, Calendar month 2 gives 03.
        assertEquals(String.format("%tY-%<tm-%s", start, ((TextView) buy.findViewById(R.id.spDate)).getText()), o.get("startDate"));
        assertEquals(5500.0, ((Number) o.get("amount")).doubleValue(), 0);
    }

    /** The NFO form's "SIP" until cancelled on a mandate, no frequency picked: it asks for the frequency and places no order. */
    @Test
    public void nfoSipWithoutFrequencyAsksForIt() throws Exception {
        logIn("2", "nse");
        server.state().table("mandates").add(Json.obj("exchange", "NSE", "iinMandateId", "M9", "mandateId", "M9", "uid", "2",
                "iinNumber", IIN, "amount", 50000, "bankName", "HDFC Bank", "status", "Approved"));
        // This count is the baseline; an equal count after the tap shows that no order was placed.
        int orders = server.state().where("orders", "profileNo", IIN).size();
        Activity buy = start(NfoNseTransactionActivity.class, new Intent().putExtra("profileSelected", true)
                .putExtra("dataNse", Json.write(server.state().where("iin", "iinNo", IIN).get(0))).putExtra("dataNfoScheme", scheme("1017").toString()));
        tap(buy.findViewById(R.id.rb_sip));
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        await(growth::isShown);
        tap(growth);
        AutoCompleteTextView freq = buy.findViewById(R.id.spFrequency);
        await(() -> buy.findViewById(R.id.llOtherPart).isShown() && freq.getAdapter() != null && freq.getAdapter().getCount() == 2);   // none picked
        // pickSipStart still runs so that only the frequency is missing; its returned start is
        // unused because no order is checked.
        pickSipStart(buy);
        tap(buy.findViewById(R.id.until_cancel));
        ((TextView) buy.findViewById(R.id.amount)).setText("5500");
        await(() -> rows(buy, R.id.rvMandateList) == 1);
        tapRow(buy, R.id.rvMandateList, 0);
        tap(buy.findViewById(R.id.tvPaymentMode));
        // The latest toast must carry the select-frequency text.
        assertEquals(buy.getString(R.string.text_select_frequency), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.state().where("orders", "profileNo", IIN).size());
    }

    /** NseTransactionActivity: a SIP until cancelled on a mandate, no frequency picked: it asks for the frequency and places no order. */
    @Test
    public void nseTransactionSipWithoutFrequencyAsksForIt() throws Exception {
        logIn("2");
        server.state().table("mandates").add(Json.obj("exchange", "NSE", "iinMandateId", "M9", "mandateId", "M9", "uid", "2",
                "iinNumber", IIN, "amount", 50000, "bankName", "HDFC Bank", "status", "Approved"));
        int orders = server.state().where("orders", "profileNo", IIN).size();
        Activity buy = start(lorvabex.common.alltransactions.NseTransactionActivity.class, new Intent().putExtra("profileSelected", true)
                .putExtra("profileData", Json.write(server.state().where("iin", "iinNo", IIN).get(0))).putExtra("schemeObj", scheme("1001").toString()));
        tap(buy.findViewById(R.id.rb_sip));
        await(() -> buy.findViewById(R.id.radioSchemeType1).isShown());
        tap(buy.findViewById(R.id.radioSchemeType1));
        AutoCompleteTextView freq = buy.findViewById(R.id.spFrequency);
        await(() -> freq.getAdapter() != null && freq.getAdapter().getCount() == 2);   // monthly, quarterly offered; none picked
        AutoCompleteTextView folio = buy.findViewById(R.id.spFolio);
        await(() -> folio.getAdapter() != null && folio.getAdapter().getCount() == 2);
        pick(buy, R.id.spFolio, 1);
        pickSipStart(buy);
        tap(buy.findViewById(R.id.until_cancel));
        ((TextView) buy.findViewById(R.id.amount)).setText("1000");
        await(() -> rows(buy, R.id.rvMandateList) == 1);
        tapRow(buy, R.id.rvMandateList, 0);
        tap(buy.findViewById(R.id.tvPaymentMode));
        assertEquals(buy.getString(R.string.text_select_frequency), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.state().where("orders", "profileNo", IIN).size());
    }

    /** NseTransactionActivity opened as the README does (the client, its IIN, a scheme): a lumpsum, first with no amount,
     *  on the payment sheet that "Payment mode" opens (net banking, send payment, the bank). */
    @Test
    public void nseTransactionLumpsum() throws Exception {
        logIn("2");
        Activity buy = start(lorvabex.common.alltransactions.NseTransactionActivity.class, new Intent().putExtra("profileSelected", true)
                .putExtra("profileData", Json.write(server.state().where("iin", "iinNo", IIN).get(0))).putExtra("schemeObj", scheme("1001").toString()));
        await(() -> buy.findViewById(R.id.radioSchemeType1).isShown());
        tap(buy.findViewById(R.id.radioSchemeType1));
        AutoCompleteTextView folio = buy.findViewById(R.id.spFolio);
        await(() -> folio.getAdapter() != null && folio.getAdapter().getCount() > 0);
        pick(buy, R.id.spFolio, 0);
        ((TextView) buy.findViewById(R.id.amount)).setText("");
        tap(buy.findViewById(R.id.tvPaymentMode));
        assertEquals(buy.getString(R.string.error_empty_amount), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) buy.findViewById(R.id.amount)).setText("5000");
        tap(buy.findViewById(R.id.tvPaymentMode));
        tap(buy.findViewById(R.id.checkbox1));
        tap(buy.findViewById(R.id.radio2));
        await(() -> rows(buy, R.id.recycleView) == 1);
        tapRow(buy, R.id.recycleView, 0);
        tap(buy.findViewById(R.id.tvBuy));
        // This status class comes from the allorderstatus package, not the imported orderstatus
        // one.
        assertEquals(lorvabex.common.allorderstatus.OrderStatusActivity.class.getName(), awaitStart(buy).getComponent().getClassName());
        // intValue turns the stored amount into 5000, so the joined text has no decimal part.
        assertEquals("LUMPSUM 1001 5000", order().get("type") + " " + order().get("schid") + " " + ((Number) order().get("amount")).intValue());
    }

    /** NseTransactionActivity on scheme 1001, where client 2 holds NSE folio 1001234/56, the folio field left as it is: the lumpsum goes to a new folio. */
    @Test
    public void nseTransactionLumpsumWithTheFolioLeftAlone() throws Exception {
        logIn("2");
        Activity buy = start(lorvabex.common.alltransactions.NseTransactionActivity.class, new Intent().putExtra("profileSelected", true)
                .putExtra("profileData", Json.write(server.state().where("iin", "iinNo", IIN).get(0))).putExtra("schemeObj", scheme("1001").toString()));
        await(() -> buy.findViewById(R.id.radioSchemeType1).isShown());
        tap(buy.findViewById(R.id.radioSchemeType1));
        AutoCompleteTextView folio = buy.findViewById(R.id.spFolio);
        // Two folio rows are awaited but none is picked, so the folio is whatever the form leaves
        // when untouched.
        await(() -> folio.getAdapter() != null && folio.getAdapter().getCount() == 2);
        ((TextView) buy.findViewById(R.id.amount)).setText("5000");
        tap(buy.findViewById(R.id.tvPaymentMode));
        tap(buy.findViewById(R.id.checkbox1));
        tap(buy.findViewById(R.id.radio2));
        await(() -> rows(buy, R.id.recycleView) == 1);
        tapRow(buy, R.id.recycleView, 0);
        tap(buy.findViewById(R.id.tvBuy));
        assertEquals(lorvabex.common.allorderstatus.OrderStatusActivity.class.getName(), awaitStart(buy).getComponent().getClassName());
        // The expected text ends in a space, so folioNo must be the empty string; a null would
        // print as null and fail.
        assertEquals("LUMPSUM 1001 ", order().get("type") + " " + order().get("schid") + " " + order().get("folioNo"));
    }

    /** Client 2's session expires before the NseTransactionActivity order: its 401 asks to log in again, and the form comes back. */
    @Test
    public void nseTransactionOrderWithExpiredSessionAsksToLogInAgain() throws Exception {
        logIn("2");
        Activity buy = start(lorvabex.common.alltransactions.NseTransactionActivity.class, new Intent().putExtra("profileSelected", true)
                .putExtra("profileData", Json.write(server.state().where("iin", "iinNo", IIN).get(0))).putExtra("schemeObj", scheme("1001").toString()));
        await(() -> buy.findViewById(R.id.radioSchemeType1).isShown());
        tap(buy.findViewById(R.id.radioSchemeType1));
        AutoCompleteTextView folio = buy.findViewById(R.id.spFolio);
        await(() -> folio.getAdapter() != null && folio.getAdapter().getCount() > 0);
        pick(buy, R.id.spFolio, 0);
        ((TextView) buy.findViewById(R.id.amount)).setText("5000");
        tap(buy.findViewById(R.id.tvPaymentMode));
        tap(buy.findViewById(R.id.checkbox1));
        tap(buy.findViewById(R.id.radio2));
        await(() -> rows(buy, R.id.recycleView) == 1);
        tapRow(buy, R.id.recycleView, 0);
        // Sessions expire after the sheet is filled and just before Buy, so only the order request
        // meets the expired session.
        server.state().expireSessions("2");
        tap(buy.findViewById(R.id.tvBuy));
        // The test waits for an alert whose title is the session-expired text; contentEquals
        // compares that String with the dialog's CharSequence title.
        await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null && buy.getString(R.string.txt_session_expired)
                .contentEquals(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // Payment mode showing again confirms the form is back once the dialog is up.
        await(() -> buy.findViewById(R.id.tvPaymentMode).getVisibility() == View.VISIBLE);
    }

    /** Client 2's session expires before the NFO's NSE order: its 401 asks to log in again, and the form comes back. */
    @Test
    public void nfoNseOrderWithExpiredSessionAsksToLogInAgain() throws Exception {
        logIn("2", "nse");
        Activity buy = start(NfoNseTransactionActivity.class, new Intent().putExtra("profileSelected", true)
                .putExtra("dataNse", Json.write(server.state().where("iin", "iinNo", IIN).get(0))).putExtra("dataNfoScheme", scheme("1017").toString()));
        tap(buy.findViewById(R.id.rb_lumpsum));
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        await(growth::isShown);
        tap(growth);
        await(() -> buy.findViewById(R.id.relFrequency).getVisibility() == View.VISIBLE);
        AutoCompleteTextView folio = buy.findViewById(R.id.spFolio);
        await(() -> folio.getAdapter() != null && folio.getAdapter().getCount() > 0);
        pick(buy, R.id.spFolio, 0);
        ((TextView) buy.findViewById(R.id.amount)).setText("5000");
        tap(buy.findViewById(R.id.tvPaymentMode));
        tap(buy.findViewById(R.id.checkbox1));
        tap(buy.findViewById(R.id.radio2));
        await(() -> rows(buy, R.id.recycleView) == 1);
        tapRow(buy, R.id.recycleView, 0);
        // As in the NseTransactionActivity case, sessions expire only after the whole sheet is
        // filled, just before Buy.
        server.state().expireSessions("2");
        tap(buy.findViewById(R.id.tvBuy));
        await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null && buy.getString(R.string.txt_session_expired)
                .contentEquals(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        await(() -> buy.findViewById(R.id.tvPaymentMode).getVisibility() == View.VISIBLE);
    }

    /** The BSE forms' first-payment-now status: proceed for payment opens the page; BSE HTML is shown as a page. */
    @Test
    public void orderStatusProceedForPayment() throws Exception {
        logIn("2", "bse");   // the status screen's exchange: BSE
        // The link is built from the session's broker domain, so the extras and the assertions
        // below use the same URL.
        String link = "https://" + session.getUserBrokerDomain() + "/api/payment_gateway?orderId=7";
        JSONObject result = new JSONObject().put("status", "success").put("orderNo", "7").put("txnType", "NRP")
                .put("schemeName", "Aarohan Bluechip Fund").put("date", "2026-01-05").put("email", "client@lorvabex.test");
        OrderStatusActivity status = start(OrderStatusActivity.class, new Intent().putExtra("resultObject", result.toString())
                .putExtra("bseid", "1").putExtra("payNowOptionType", "Net Banking").putExtra("raw_data", link)
                .putExtra("firstPaymentNowBse", true));
        assertEquals(View.VISIBLE, status.findViewById(R.id.tvProceedForPayment).getVisibility());
        assertTrue(((TextView) status.findViewById(R.id.tvNseBse)).getText().toString().contains(status.getString(R.string.txt_to_bse)));
        status.findViewById(R.id.tvProceedForPayment).performClick();
        // getNextStartedActivityForResult returns null when nothing was started for a result, and
        // .intent would then throw NullPointerException.
        Intent toPay = shadowOf(status).getNextStartedActivityForResult().intent;
        assertEquals(link, toPay.getStringExtra("raw_data"));
        assertEquals("pay_now", toPay.getStringExtra("type"));

        String form = "<form action='" + link + "' method='post'><input name='o' value='7'/></form>";
        // Each pass starts a fresh PaymentActivity with that text as raw_data.
        for (String raw : new String[]{form, link}) {   // the exchange's ResponseString: a form or a link
            PaymentActivity page = start(PaymentActivity.class, new Intent().putExtra("raw_data", raw).putExtra("type", "call_from_cleint"));
            org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.payment_web_view));
            // raw == link compares references, which works because the array holds the very link
            // object. For the link, the URL last loaded is checked; for the form, the data passed
            // to loadDataWithBaseURL is checked.
            assertEquals(raw, raw == link ? web.getLastLoadedUrl() : web.getLastLoadDataWithBaseURL().data);
        }
    }
}
