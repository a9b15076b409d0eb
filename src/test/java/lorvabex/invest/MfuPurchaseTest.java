/*
 * Robolectric tests of the MFU purchase paths: choosing MFU on the exchange screen, lumpsum and
 * SIP orders on the MFU forms, refusals and session expiry, and the lead chains into onboarding.
 * Each test logs in or seeds server state, drives views with taps, setText and a drop-down helper,
 * then waits on requests or dialogs. It ends by checking either the next Intent or the order the
 * server stored for the client's CAN. The form setup for Growth and a new folio is shared by the
 * lumpsum and expiry tests. Dialog and toast text is read through Robolectric shadows.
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
import java.util.Map;
import lorvabex.common.alltransactions.MfuTransactionActivity;
import lorvabex.common.factsheet.profile.ChooseFactMfuProfileActivity;
import lorvabex.common.factsheet.transaction.FactNewMfuTransaction;
import lorvabex.common.nfo.NfoActivity;
import lorvabex.common.onboarding.CommonExchangeNewPurchase;
import lorvabex.common.onboarding.OnBoardingActivity;
import lorvabex.common.onboarding.SelectOnBoardingUserActivity;
import lorvabex.common.topscheme.TopSchemeActivity;
import lorvabex.common.topscheme.profile.ChooseTopSchemeMfuProfileActivity;
import lorvabex.common.topscheme.transaction.TopSchemeNewMfuTransaction;
import lorvabex.server.Json;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Choosing the exchange (MFU), an MFU lumpsum purchase, and the lead chain to onboarding. */
@RunWith(RobolectricTestRunner.class)
public class MfuPurchaseTest extends InvestTest {

    /**
     * The client's complete MFU profile number; orders are matched against it through their
     * profileNo field.
     */
    static final String CAN = "MFU0000002002";


    /** The CAN's order placed in this test (the seeded ones are not pending). */
    Map<String, Object> pending() {
        // Returns the first pending order for the CAN, or null if there is none. That null serves
        // both as a wait condition and as the "no order placed" check.
        return server.state().where("orders", "profileNo", CAN).stream().filter(o -> "pending".equals(o.get("status"))).findFirst().orElse(null);
    }

    /** Picks item i of a drop-down the way a tap on its list does (text first, then the listener). */
    static void pick(Activity a, AutoCompleteTextView v, int i) {
        // The text is set first, with filtering off, so listeners that read the field see the
        // chosen item and no suggestion popup opens.
        v.setText(v.getAdapter().getItem(i).toString(), false);
        ListView list = new ListView(a);
        list.setAdapter(v.getAdapter());
        // The id is passed as 0, so a listener that reads the id rather than the position would
        // see the first item.
        v.getOnItemClickListener().onItemClick(list, null, i, 0);
    }

    /** Message of the latest alert dialog ("" if none; progress dialogs have none). */
    static String alert() {
        // Only the latest alert dialog is read; an earlier one with the expected message would be
        // missed.
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence m = d == null ? null : shadowOf(d).getMessage();
        // Returns "" both when no alert is shown and when the alert has no message, as with
        // progress dialogs.
        return m == null ? "" : m.toString();
    }

    /** Multi-exchange client 2 invests from a fact sheet, picks MFU on the exchange screen, then its CAN. */
    @Test
    public void factSheetChoosesMfu() throws Exception {
        logIn("2");
        // Returns the NSE profile chooser the fact sheet opened for client 2.
        Activity nse = investFromFactSheet("1001");   // all three exchanges opted: the chooser hands over to the exchange screen
        Intent toExchange = startedBy(nse);
        // The chooser finishes itself once it hands over to the exchange screen.
        assertTrue(nse.isFinishing());
        assertEquals("factsheet", toExchange.getStringExtra("type"));
        CommonExchangeNewPurchase exchange = (CommonExchangeNewPurchase) start(toExchange);
        // The third exchange row, MFU, is shown because the client opted for it.
        assertEquals(View.VISIBLE, exchange.findViewById(R.id.cl_radio_3).getVisibility());
        exchange.findViewById(R.id.cl_radio_3).performClick();
        Intent toMfu = startedBy(exchange);
        assertEquals(ChooseFactMfuProfileActivity.class.getName(), toMfu.getComponent().getClassName());
        // The MFU chooser is told to list profiles, via its "purpose" extra.
        assertEquals("showProfile", toMfu.getStringExtra("purpose"));
        ChooseFactMfuProfileActivity choose = (ChooseFactMfuProfileActivity) start(toMfu);
        // Row 0 is the complete CAN, which is the one tapped below.
        await(() -> rows(choose, R.id.rv_fact_mfu_profile) == 2);   // the complete CAN, then the incomplete one
        tapRow(choose, R.id.rv_fact_mfu_profile, 0);
        Intent toBuy = startedBy(choose);
        assertEquals(FactNewMfuTransaction.class.getName(), toBuy.getComponent().getClassName());
        // The chosen profile travels as JSON in the "dataBse" extra, and its canNumber must be
        // this client's CAN.
        assertEquals(CAN, new JSONObject(toBuy.getStringExtra("dataBse")).optString("canNumber"));
        assertEquals("1001", toBuy.getStringExtra("schemeId"));
    }

    /** Client 2 (MFU only) buys a top scheme by lumpsum: validation, a refusal, then the order. */
    @Test
    public void topSchemeMfuLumpsum() throws Exception {
        logIn("2", "mfu");
        TopSchemeActivity top = start(TopSchemeActivity.class, new Intent().putExtra("toolBarTitle", "Top").putExtra("objId", ""));
        // Calls the screen's row handler directly with the scheme JSON instead of tapping a list
        // row.
        top.onByClick(scheme("1001"));
        ChooseTopSchemeMfuProfileActivity choose = (ChooseTopSchemeMfuProfileActivity) start(startedBy(top));
        await(() -> rows(choose, R.id.rv_top_mfu_profile) == 2);
        tapRow(choose, R.id.rv_top_mfu_profile, 0);
        TopSchemeNewMfuTransaction buy = (TopSchemeNewMfuTransaction) start(startedBy(choose));
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        await(() -> buy.findViewById(R.id.llSchemeType).getVisibility() == View.VISIBLE);   // the scheme's investment types
        assertEquals(View.VISIBLE, growth.getVisibility());
        assertEquals(View.GONE, buy.findViewById(R.id.radioSchemeType2).getVisibility());   // 1001 is a growth plan
        assertEquals(buy.getString(R.string.Buy), ((TextView) buy.findViewById(R.id.tvBuy)).getText().toString());
        // Tapping Buy before choosing a scheme type must only raise the select-type toast.
        tap(buy.findViewById(R.id.tvBuy));
        assertEquals(buy.getString(R.string.new_purchase_text_select_scheme_type), ShadowToast.getTextOfLatestToast());

        tap(growth);
        tap(buy.findViewById(R.id.rb_lumpsum));
        // Growth plus lumpsum makes the form ask for the target scheme of group 1001 with
        // investment type G and subType NRP; the folio list depends on that reply.
        await(() -> server.requests().toString().contains("get_target_scheme?schemeGroupId=1001&investmentType=G&subType=NRP"));
        AutoCompleteTextView folio = buy.findViewById(R.id.spFolio);
        await(() -> folio.getAdapter() != null && folio.getAdapter().getCount() > 0);
        pick(buy, folio, 0);   // New Folio
        ((TextView) buy.findViewById(R.id.amount)).setText("500");
        await(() -> buy.findViewById(R.id.radio1).isShown());
        assertEquals(buy.getString(R.string.Pay_Now), ((RadioButton) buy.findViewById(R.id.radio1)).getText().toString());
        tap(buy.findViewById(R.id.radio1));
        // With 500 entered and Pay Now chosen, the server refuses the order on its minimum amount.
        tap(buy.findViewById(R.id.tvBuy));
        await(() -> alert().startsWith("Minimum amount for Aarohan Bluechip"));   // the stand-in's refusal, in the "Failed" dialog

        ((TextView) buy.findViewById(R.id.amount)).setText("5000");
        // Retried with 5000, the same form places the order and moves to the order status screen.
        tap(buy.findViewById(R.id.tvBuy));
        Intent toStatus = awaitStart(buy);
        assertEquals(lorvabex.common.allorderstatus.OrderStatusActivity.class.getName(), toStatus.getComponent().getClassName());
        // The order number comes from the status screen's resultObject JSON and is looked up in
        // the server's orders table.
        String orderNo = new JSONObject(toStatus.getStringExtra("resultObject")).optString("orderNo");
        Map<String, Object> order = server.state().where("orders", "orderId", orderNo).get(0);
        assertEquals(CAN, order.get("profileNo"));
        assertEquals("1001", order.get("schid"));
        assertEquals("LUMPSUM", order.get("type"));
        assertEquals("G", order.get("investmentType"));
        // A delta of 0 demands exactly 5000, whether the amount was stored as an integer or a
        // double.
        assertEquals(5000.0, ((Number) order.get("amount")).doubleValue(), 0);
    }

    /** MfuTransactionActivity (by its Intent), a broker for client 2: a monthly SIP until cancelled. */
    @Test
    public void mfuTransactionSip() throws Exception {
        brokerForClient();
        // The first row of the server's CAN table, serialised to JSON, is what the form receives
        // as profileData.
        JSONObject can = new JSONObject(lorvabex.server.Json.write(server.state().table("can").get(0)));
        MfuTransactionActivity a = start(MfuTransactionActivity.class, new Intent().putExtra("profileSelected", true)
                .putExtra("profileData", can.toString()).putExtra("schemeObj", scheme("1001").toString()));
        await(() -> a.findViewById(R.id.llSchemeType).getVisibility() == View.VISIBLE);
        ((RadioButton) a.findViewById(R.id.rb_sip)).setChecked(true);
        // Choosing SIP reveals the frequency, date and until-cancelled section.
        await(() -> a.findViewById(R.id.llOtherPart).getVisibility() == View.VISIBLE);   // SIP dates shown
        ((RadioButton) a.findViewById(R.id.radioSchemeType1)).setChecked(true);
        AutoCompleteTextView freq = a.findViewById(R.id.spFrequency);
        // Waits until "Monthly" is the first frequency offered, so index 0 below means Monthly.
        await(() -> freq.getAdapter() != null && "Monthly".equals(freq.getAdapter().getItem(0)));
        pick(a, freq, 0);
        pick(a, a.findViewById(R.id.spFolio), 0);
        // The year list depends on today's date, so the year is matched by its text rather than by
        // a fixed index.
        java.time.LocalDate start = java.time.LocalDate.now().plusDays(8).plusMonths(1);   // the second start month offered
        AutoCompleteTextView year = a.findViewById(R.id.spYear);
        // Every index whose text equals the start year is picked; if none matches, the year is
        // left unpicked.
        for (int i = 0; i < year.getAdapter().getCount(); i++) if (year.getAdapter().getItem(i).equals("" + start.getYear())) pick(a, year, i);
        pick(a, a.findViewById(R.id.spMonth), 1);
        ((android.widget.CheckBox) a.findViewById(R.id.until_cancel)).setChecked(true);
        ((TextView) a.findViewById(R.id.amount)).setText("1000");
        ((RadioButton) a.findViewById(R.id.radio2)).setChecked(true);
        // performClick is used here, where the other tests use tap.
        a.findViewById(R.id.tvBuy).performClick();
        await(() -> pending() != null);
        Map<String, Object> sip = pending();
        assertEquals(CAN, sip.get("profileNo"));
        assertEquals("SIP", sip.get("type"));
        // The form stores the frequency in lower case and the until-cancelled box as "Y".
        assertEquals("monthly", sip.get("frequency"));
        assertEquals("Y", sip.get("untilCancelled"));
        assertEquals("1", sip.get("placedBy"));
        // placedBy "1" with uid "2" records the order as placed by the broker on the client's
        // behalf.
        assertEquals("2", sip.get("uid"));
        assertEquals("1", sip.get("arnid"));   // the broker's one ARN
        assertEquals(1000.0, ((Number) sip.get("amount")).doubleValue(), 0);
        // Only the first seven characters of the ISO date, yyyy-MM, are compared, so the day the
        // form picked does not matter.
        assertTrue(String.valueOf(sip.get("startDate")).startsWith(start.toString().substring(0, 7)));
    }

    /** MfuTransactionActivity: a SIP until cancelled with no frequency picked asks for the frequency and places no order. */
    @Test
    public void mfuTransactionSipWithoutFrequencyAsksForIt() throws Exception {
        logIn("2");
        MfuTransactionActivity a = start(MfuTransactionActivity.class, new Intent().putExtra("profileSelected", true)
                .putExtra("profileData", Json.write(server.state().table("can").get(0))).putExtra("schemeObj", scheme("1001").toString()));
        await(() -> a.findViewById(R.id.llSchemeType).getVisibility() == View.VISIBLE);
        tap(a.findViewById(R.id.rb_sip));
        await(() -> a.findViewById(R.id.radioSchemeType1).isShown());
        tap(a.findViewById(R.id.radioSchemeType1));
        AutoCompleteTextView freq = a.findViewById(R.id.spFrequency);
        // The wait ensures the frequency list has loaded while no frequency has been picked.
        await(() -> a.findViewById(R.id.llOtherPart).isShown() && freq.getAdapter() != null && "Monthly".equals(freq.getAdapter().getItem(0)));   // none picked
        pick(a, a.findViewById(R.id.spFolio), 0);
        java.time.LocalDate start = java.time.LocalDate.now().plusDays(8).plusMonths(1);   // the second start month offered
        AutoCompleteTextView year = a.findViewById(R.id.spYear);
        for (int i = 0; i < year.getAdapter().getCount(); i++) if (year.getAdapter().getItem(i).equals("" + start.getYear())) pick(a, year, i);
        pick(a, a.findViewById(R.id.spMonth), 1);
        tap(a.findViewById(R.id.until_cancel));
        ((TextView) a.findViewById(R.id.amount)).setText("1000");
        tap(a.findViewById(R.id.radio2));
        tap(a.findViewById(R.id.tvBuy));
        // Only the select-frequency toast is shown, and the pending() check below confirms no
        // order was placed.
        assertEquals(a.getString(R.string.text_select_frequency), ShadowToast.getTextOfLatestToast());
        assertEquals(null, pending());
    }

    /** MfuTransactionActivity opened as the README does (the client, its CAN, a scheme): a lumpsum, first with no amount. */
    @Test
    public void mfuTransactionLumpsum() throws Exception {
        // Starts from the shared form with Growth and New Folio already chosen.
        MfuTransactionActivity a = newFolioForm();
        ((TextView) a.findViewById(R.id.amount)).setText("");
        await(() -> a.findViewById(R.id.radio2).isShown());
        tap(a.findViewById(R.id.radio2));
        tap(a.findViewById(R.id.tvBuy));
        // An empty amount stops the order with the empty-amount toast before any request is sent.
        assertEquals(a.getString(R.string.error_empty_amount), ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.amount)).setText("5000");
        tap(a.findViewById(R.id.tvBuy));
        await(() -> pending() != null);
        // Type, scheme and amount are joined into one string; intValue turns a stored 5000.0 into
        // 5000.
        assertEquals("LUMPSUM 1001 5000", pending().get("type") + " " + pending().get("schid") + " " + ((Number) pending().get("amount")).intValue());
    }

    /** The client's MFU form for scheme 1001 on its CAN, Growth and a new folio chosen. */
    private MfuTransactionActivity newFolioForm() throws Exception {
        logIn("2");
        MfuTransactionActivity a = start(MfuTransactionActivity.class, new Intent().putExtra("profileSelected", true)
                .putExtra("profileData", Json.write(server.state().table("can").get(0))).putExtra("schemeObj", scheme("1001").toString()));
        // The scheme type buttons appear only after the form has loaded the scheme, hence the wait
        // before tapping.
        await(() -> a.findViewById(R.id.radioSchemeType1).isShown());
        tap(a.findViewById(R.id.radioSchemeType1));
        AutoCompleteTextView folio = a.findViewById(R.id.spFolio);
        // The folio list fills asynchronously; index 0 is picked only once at least one entry is
        // present.
        await(() -> folio.getAdapter() != null && folio.getAdapter().getCount() > 0);
        pick(a, folio, 0);   // New Folio
        return a;
    }

    /** The client's session expires before "Buy": the order's 401 asks to log in again and the screen takes taps again. */
    @Test
    public void mfuOrderWithExpiredSessionAsksToLogInAgain() throws Exception {
        MfuTransactionActivity a = newFolioForm();
        ((TextView) a.findViewById(R.id.amount)).setText("5000");
        await(() -> a.findViewById(R.id.radio2).isShown());
        tap(a.findViewById(R.id.radio2));
        // The session expires only after the form is filled, so only the order request meets the
        // expired session.
        server.state().expireSessions("2");
        tap(a.findViewById(R.id.tvBuy));
        // Waits until Buy is shown again and the session-expired dialog is up, both of which come
        // after the 401.
        await(() -> a.findViewById(R.id.tvBuy).isShown() && ShadowAlertDialog.getLatestAlertDialog() != null
                && a.getString(R.string.txt_session_expired).contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // The window must no longer carry FLAG_NOT_TOUCHABLE, so the screen accepts touches again.
        assertEquals(0, a.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** Lead chain from a top scheme: a BSE+MFU lead who chose MFU on the exchange screen; its client info, then its one CAN opens onboarding. */
    @Test
    public void leadFromTopSchemeOpensOnboarding() throws Exception {
        // Removes every incomplete CAN, leaving the client one CAN for the onboarding step.
        server.state().table("can").removeIf(p -> "incomplete".equals(p.get("status")));   // its one CAN
        // Marks user 2 as a lead, which turns the purchase into the lead chain.
        server.state().user("2").isLead = "1";
        logIn("2", "bse", "mfu");
        CommonExchangeNewPurchase exchange = start(CommonExchangeNewPurchase.class, new Intent().putExtra("type", "topScheme"));
        // On a top-scheme exchange screen, the MFU row leads to the top-scheme MFU profile
        // chooser.
        exchange.findViewById(R.id.cl_radio_3).performClick();
        assertEquals(ChooseTopSchemeMfuProfileActivity.class.getName(), startedBy(exchange).getComponent().getClassName());
        TopSchemeActivity top = start(TopSchemeActivity.class, new Intent().putExtra("toolBarTitle", "Top").putExtra("objId", ""));
        top.onByClick(scheme("1001"));
        Intent next = awaitStart(top);
        // The session now holds the lead's app id.
        assertEquals("2002", session.getAppId());
        // The CAN was fetched by app id with type=0 before onboarding opened.
        assertTrue(server.requests().toString().contains("mfu_get_can_by_app_id_api?type=0"));
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        // Onboarding receives the CAN inside its "result" JSON extra.
        assertEquals(CAN, new JSONObject(next.getStringExtra("result")).optString("canNumber"));
    }

    /** Lead chain from an NFO (its own request classes): two IINs, so the user picks whom to onboard. */
    @Test
    public void leadFromNfoSelectsUser() throws Exception {
        server.state().user("2").isLead = "1";
        logIn("2", "bse", "mfu");
        NfoActivity nfo = start(NfoActivity.class, new Intent());
        // The NFO row handler is called directly with scheme 1016's JSON.
        nfo.onNfoItemClick(scheme("1016"));
        Intent next = awaitStart(nfo);
        assertEquals(SelectOnBoardingUserActivity.class.getName(), next.getComponent().getClassName());
        Activity select = start(next);
        // Each of the two IINs appears as one row in the list of users to onboard.
        assertEquals(2, rows(select, R.id.rv_on_board_user));
    }
}
