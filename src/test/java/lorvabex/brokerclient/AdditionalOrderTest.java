/*
 * Robolectric tests that drive the additional-order screens (SWP, STP, additional SIP and
 * additional purchase) for a held scheme as a user would, then check the rows the server's orders
 * table gained. Each test logs a client in through the base class and starts a ClientActivity. It
 * hosts a fresh screen there, passing the held scheme, the transaction limits and the type as
 * string arguments. It then waits for the screen's spinners to fill from the server, fills the
 * fields, taps transact and reads the new order row. Several tests then start the intent the
 * screen fires and check what the order status screen shows.
 */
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
import lorvabex.client.fragments.transection.additional.common.FragStpNseBseMfu;
import lorvabex.client.fragments.transection.additional.common.FragSwpNseBse;
import lorvabex.client.fragments.transection.additional.sip.FragAdditionalSipMfu;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SWP screen of a held scheme (no class opens it; arguments as its code reads them). */
@RunWith(RobolectricTestRunner.class)
public class AdditionalOrderTest extends BrokerClientTest {

    /** The SWP (or another additional-order) screen of the held scheme in the client host, with the arguments its code reads. */
    private <T extends androidx.fragment.app.Fragment> T open(T screen, JSONObject held, String transactionType) throws Exception {
        // The short form supplies the limits the SWP and STP tests use, a minimum of 1000 and a
        // maximum of 1000000. The amounts those tests enter (1500 to 6000) all fall inside that
        // range.
        return open(screen, held, new JSONObject().put("minAmount", 1000).put("maxAmount", 1000000), transactionType);
    }

    /**
     * The host is started first, then the held scheme, the limits and the type go in as strings
     * under the keys oldObject, tranJsonObject and transactionType. The arguments are set before
     * the transaction so they are in place from the screen's first lifecycle call. commitNow
     * attaches the screen synchronously, so requireView works as soon as this returns, though the
     * screen's server replies may still be pending.
     */
    private <T extends androidx.fragment.app.Fragment> T open(T screen, JSONObject held, JSONObject tran, String transactionType) {
        ClientActivity host = start(ClientActivity.class, new Intent());
        Bundle args = new Bundle();
        args.putString("oldObject", held.toString());
        args.putString("tranJsonObject", tran.toString());
        args.putString("transactionType", transactionType);
        screen.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, screen).commitNow();
        return screen;
    }

    /**
     * Shared by the SWP tests, which then differ only in the held scheme they pass.
     */
    private FragSwpNseBse openSwp(JSONObject held) throws Exception {
        return open(new FragSwpNseBse(), held, "SWP");
    }

    @Test
    public void swpLoadsFolioBalanceAndDates() throws Exception {
        // Runs as the broker acting for the client with no exchange named, and the held object
        // carries a folio id but no IIN or UCC number.
        brokerForClient();
        JSONObject held = new JSONObject().put("folioid", "1001234/56").put("schid", "1001").put("schemeName", "Aarohan Bluechip Fund")
                .put("applicant_name", "Sneha Sharma").put("purchaseValue", "50000").put("currentValue", "61000");
        FragSwpNseBse swp = openSwp(held);
        TextView longUnits = swp.requireView().findViewById(R.id.tvUnit2);
        // The second units line is filled from a server reply, so waiting for its text to start
        // with 1842 shows that reply has been handled. The assertion on requests below checks that
        // get_balance was actually asked for.
        waitUntil(() -> longUnits.getText().toString().startsWith("1842"));
        Spinner frequency = swp.requireView().findViewById(R.id.select_frequently);
        // This profile offers two frequencies with Monthly first, while the BSE profile in the
        // next test offers three.
        waitUntil(() -> frequency.getAdapter() != null && frequency.getAdapter().getCount() == 2);
        assertEquals("Monthly", frequency.getAdapter().getItem(0).toString());
        assertTrue(server.requests().toString().contains("get_balance"));
    }

    @Test
    public void bseSwpIsStoredForTheHeldFolio() throws Exception {
        // A BSE profile: the held folio carries a UCC number, which the stored order must use as
        // its profile number.
        brokerForClient("bse");
        JSONObject held = new JSONObject().put("folioid", "2200451/11").put("folioNo", "2200451/11").put("schid", "1005")
                .put("uccNumber", "SNEHA2002").put("purchaseValue", "100000").put("currentValue", "120000");
        FragSwpNseBse swp = openSwp(held);
        android.view.View v = swp.requireView();
        Spinner frequency = v.findViewById(R.id.select_frequently);
        waitUntil(() -> frequency.getAdapter() != null && frequency.getAdapter().getCount() == 3);   // monthly (chosen), quarterly, weekly
        Spinner year = v.findViewById(R.id.spYear), month = v.findViewById(R.id.spMonth);
        // The start year is taken from a date two months and eight days ahead, not from today.
        // Near the end of a calendar year the spinner then gets the year the later start month
        // falls in. The same expression recurs in the other tests.
        String y = String.valueOf(LocalDate.now().plusDays(8).plusMonths(2).getYear());
        // Selects every matching year row, and leaves the spinner on its current row if none
        // matches.
        for (int i = 0; i < year.getAdapter().getCount(); i++) if (y.equals(year.getAdapter().getItem(i).toString())) year.setSelection(i);
        // waitUntil is called with a condition that already holds, so any work it does before its
        // first check runs after the year pick and before the month pick.
        waitUntil(() -> true);
        month.setSelection(2);
        ((EditText) v.findViewById(R.id.etAmount)).setText("2000");
        ((EditText) v.findViewById(R.id.etInstalments)).setText("12");
        waitUntil(() -> true);
        v.findViewById(R.id.transact_btn).performClick();
        List<Map<String, Object>> orders = server.state().table("orders");
        // The table may already hold rows, so it is read from the end, and the wait ends once the
        // newest row is an SWP.
        waitUntil(() -> "SWP".equals(orders.get(orders.size() - 1).get("type")));
        Map<String, Object> o = orders.get(orders.size() - 1);
        // Joining the fields into one string lets a single assertion report every mismatched field
        // at once. uid is 2, the client used throughout, and status must be pending.
        assertEquals("SNEHA2002 2 1005 2200451/11 MONTHLY 12 pending", o.get("profileNo") + " " + o.get("uid") + " " + o.get("schid") + " "
                + o.get("folioNo") + " " + o.get("frequency") + " " + o.get("noOfInstallment") + " " + o.get("status"));
        // The amount is stored as a Double, hence the cast and the zero tolerance: the typed 2000
        // must arrive as exactly 2000.0.
        assertEquals(2000.0, (Double) o.get("amount"), 0);
    }

    /** Picks the row of a spinner that reads text, as a user picks a year. */
    private static void select(Spinner spinner, String text) {
        // Every row is checked and each match selected, so with duplicate texts the last one wins.
        // With no match the selection stays as it was, and the test fails later at a wait or an
        // assertion.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) if (text.equals(spinner.getAdapter().getItem(i).toString())) spinner.setSelection(i);
    }

    /**
     * An NSE SWP shows its end date, not the instalments NSE ignores, and is placed with the end picked.
     * An STP of the same amount from that folio is placed too, into the scheme picked; each status names its type.
     */
    @Test
    public void nseSwpIsPlacedWithItsEndDate() throws Exception {
        // Logged in as client 2 with only an NSE profile, and the held folio carries an IIN, which
        // becomes the order's profile number.
        logIn("2", "nse");
        FragSwpNseBse swp = openSwp(new JSONObject().put("folioid", "1001234/56").put("folioNo", "1001234/56").put("schid", "1001")
                .put("iinNo", "5011223344").put("purchaseValue", "50000").put("currentValue", "61000"));
        android.view.View v = swp.requireView();
        Spinner frequency = v.findViewById(R.id.select_frequently);
        waitUntil(() -> frequency.getAdapter() != null && frequency.getAdapter().getCount() == 2);
        // For NSE the end-year spinner takes the place of the instalment count. The test checks
        // that one is shown and the other hidden before filling either.
        assertTrue(v.findViewById(R.id.spYear2).isShown() && !v.findViewById(R.id.etInstalments).isShown());
        Spinner year = v.findViewById(R.id.spYear), endYear = v.findViewById(R.id.spYear2);
        // The end year is two years after the start year, so a start year Y gives Y + 2. The first
        // four characters of the stored end date must equal it.
        String y = String.valueOf(LocalDate.now().plusDays(8).plusMonths(2).getYear()), end = String.valueOf(Integer.parseInt(y) + 2);
        select(year, y);
        select(endYear, end);
        waitUntil(() -> true);
        ((Spinner) v.findViewById(R.id.spMonth)).setSelection(2);
        ((EditText) v.findViewById(R.id.etAmount)).setText("6000");
        waitUntil(() -> true);
        List<Map<String, Object>> orders = server.state().table("orders");
        // Recording the size before tapping lets the test read exactly the row this tap adds, at
        // index before, even if the table already held orders. The STP placed later in this test
        // is expected at before + 1.
        int before = orders.size();
        tap(v.findViewById(R.id.transact_btn));
        waitUntil(() -> orders.size() > before);
        Map<String, Object> o = orders.get(before);
        assertEquals("5011223344 1001 " + end, o.get("profileNo") + " " + o.get("schid") + " " + o.get("endDate").toString().substring(0, 4));
        // awaitStart yields the intent the SWP screen fires after the order, and starting it
        // brings up the status screen whose order type text is checked.
        assertEquals("Swp", text(start(awaitStart(swp.requireActivity())), R.id.tvOrderType));
        // The STP is opened on the same folio, and this held object also carries fund id 1. With
        // it the target spinner lists three entries.
        FragStpNseBseMfu stp = open(new FragStpNseBseMfu(), new JSONObject().put("folioid", "1001234/56").put("folioNo", "1001234/56")
                .put("schid", "1001").put("fundid", "1").put("iinNo", "5011223344").put("purchaseValue", "50000").put("currentValue", "61000"), "STP");
        android.view.View w = stp.requireView();
        Spinner target = w.findViewById(R.id.scheme);
        waitUntil(() -> target.getAdapter() != null && target.getAdapter().getCount() == 3);   // the fund's other schemes
        target.setSelection(1);   // Aarohan Liquid Fund
        // Picking a target reveals the growth option, and picking growth reveals the date and
        // amount section, so each step waits for the view the previous one reveals.
        waitUntil(() -> w.findViewById(R.id.rbGrowth).isShown());
        tap(w.findViewById(R.id.rbGrowth));
        waitUntil(() -> w.findViewById(R.id.linerHalfDesign).isShown());
        select(w.findViewById(R.id.sp_year), y);
        waitUntil(() -> true);
        ((Spinner) w.findViewById(R.id.sp_month)).setSelection(2);
        tap(w.findViewById(R.id.cbUntill));
        ((EditText) w.findViewById(R.id.et_amount)).setText("6000");
        tap(w.findViewById(R.id.transact_btn));
        waitUntil(() -> orders.size() > before + 1);
        // The STP row records both ends: schid is the held 1001 and toSchid the target picked at
        // position 1, 1002.
        assertEquals("STP 1001 1002", orders.get(before + 1).get("type") + " " + orders.get(before + 1).get("schid") + " " + orders.get(before + 1).get("toSchid"));
        assertEquals("Stp", text(start(awaitStart(stp.requireActivity())), R.id.tvOrderType));
    }

    /** A scheme picked in the change-scheme dialog is the scheme the SWP is placed for. */
    @Test
    public void swpIsPlacedForTheSchemeChangedTo() throws Exception {
        logIn("2", "nse");
        FragSwpNseBse swp = openSwp(new JSONObject().put("folioid", "1001234/56").put("folioNo", "1001234/56").put("schid", "1001")
                .put("fundid", "1").put("iinNo", "5011223344").put("purchaseValue", "50000").put("currentValue", "61000"));
        android.view.View v = swp.requireView();
        Spinner frequency = v.findViewById(R.id.select_frequently);
        waitUntil(() -> frequency.getAdapter() != null && frequency.getAdapter().getCount() == 2);
        // The edit control opens the change-scheme dialog, found through Robolectric's
        // latest-dialog record. It is kept in a one-element array because the lambda can only
        // assign into an effectively final holder.
        tap(v.findViewById(R.id.edit));
        android.app.Dialog[] change = new android.app.Dialog[1];
        waitUntil(() -> (change[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog()) != null && change[0].findViewById(R.id.submit_btn) != null);
        // Selecting by the full scheme text rather than by position keeps the test independent of
        // the dialog's row order.
        select(change[0].findViewById(R.id.scheme), "Aarohan Liquid Fund - Regular Plan - Growth");
        waitUntil(() -> true);
        tap(change[0].findViewById(R.id.submit_btn));
        String y = String.valueOf(LocalDate.now().plusDays(8).plusMonths(2).getYear());
        select(v.findViewById(R.id.spYear), y);
        select(v.findViewById(R.id.spYear2), String.valueOf(Integer.parseInt(y) + 2));
        waitUntil(() -> true);
        ((Spinner) v.findViewById(R.id.spMonth)).setSelection(2);
        ((EditText) v.findViewById(R.id.etAmount)).setText("6000");
        waitUntil(() -> true);
        List<Map<String, Object>> orders = server.state().table("orders");
        int before = orders.size();
        tap(v.findViewById(R.id.transact_btn));
        waitUntil(() -> orders.size() > before);
        // The order is placed for 1002, the scheme picked in the dialog, not the held 1001. The
        // other fields are covered by the previous test.
        assertEquals("1002", orders.get(before).get("schid"));
    }

    /** A scheme picked in the change-scheme dialog is the scheme the STP is placed from. */
    @Test
    public void stpIsPlacedFromTheSchemeChangedTo() throws Exception {
        logIn("2", "nse");
        FragStpNseBseMfu stp = open(new FragStpNseBseMfu(), new JSONObject().put("folioid", "1001234/56").put("folioNo", "1001234/56")
                .put("schid", "1001").put("fundid", "1").put("iinNo", "5011223344").put("purchaseValue", "50000").put("currentValue", "61000"), "STP");
        android.view.View w = stp.requireView();
        Spinner target = w.findViewById(R.id.scheme);
        waitUntil(() -> target.getAdapter() != null && target.getAdapter().getCount() == 3);
        // Here the change dialog replaces the source scheme, so the STP flows from 1002, and the
        // target spinner's position 2 then gives 1003.
        tap(w.findViewById(R.id.edit));
        android.app.Dialog[] change = new android.app.Dialog[1];
        waitUntil(() -> (change[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog()) != null && change[0].findViewById(R.id.submit_btn) != null);
        select(change[0].findViewById(R.id.scheme), "Aarohan Liquid Fund - Regular Plan - Growth");
        waitUntil(() -> true);
        tap(change[0].findViewById(R.id.submit_btn));
        target.setSelection(2);   // Aarohan Tax Saver (ELSS) Fund
        waitUntil(() -> w.findViewById(R.id.rbGrowth).isShown());
        tap(w.findViewById(R.id.rbGrowth));
        waitUntil(() -> w.findViewById(R.id.linerHalfDesign).isShown());
        select(w.findViewById(R.id.sp_year), String.valueOf(LocalDate.now().plusDays(8).plusMonths(2).getYear()));
        waitUntil(() -> true);
        ((Spinner) w.findViewById(R.id.sp_month)).setSelection(2);
        tap(w.findViewById(R.id.cbUntill));
        ((EditText) w.findViewById(R.id.et_amount)).setText("6000");
        List<Map<String, Object>> orders = server.state().table("orders");
        int before = orders.size();
        tap(w.findViewById(R.id.transact_btn));
        waitUntil(() -> orders.size() > before);
        // Both ends are checked in one string, the changed source first and the picked target
        // second.
        assertEquals("1002 1003", orders.get(before).get("schid") + " " + orders.get(before).get("toSchid"));
    }

    /**
     * Client 2, opted for BSE and MFU (the log-in's exchange: BSE), orders a weekly SWP of the BSE folio; its
     * start is the weekday picked in the date picker.
     */
    @Test
    public void weeklySwpAfterLogInStartsOnThePickedDate() throws Exception {
        // Logged in with BSE and MFU profiles, and the held folio's UCC number ties the order to
        // the BSE profile.
        logIn("2", "bse", "mfu");
        FragSwpNseBse swp = openSwp(new JSONObject().put("folioid", "2200451/11").put("folioNo", "2200451/11").put("schid", "1005")
                .put("uccNumber", "SNEHA2002").put("purchaseValue", "100000").put("currentValue", "120000"));
        android.view.View v = swp.requireView();
        Spinner frequency = v.findViewById(R.id.select_frequently);
        waitUntil(() -> frequency.getAdapter() != null && frequency.getAdapter().getCount() == 3);
        // Position 2 of the three BSE frequencies is weekly. With weekly, the start date comes
        // from the picker opened by tvLavelSelectionDate rather than from the year and month
        // spinners.
        frequency.setSelection(2);   // Weekly: the start date comes from the picker
        waitUntil(() -> true);
        tap(v.findViewById(R.id.tvLavelSelectionDate));
        // The same LocalDate given to the picker is what the stored startDate must equal, so the
        // picker's choice has to reach the order unchanged.
        LocalDate start = weekday(LocalDate.now().plusDays(8));
        pickDate(swp.requireActivity(), start);
        ((EditText) v.findViewById(R.id.etAmount)).setText("1500");
        ((EditText) v.findViewById(R.id.etInstalments)).setText("10");
        tap(v.findViewById(R.id.transact_btn));
        List<Map<String, Object>> orders = server.state().table("orders");
        waitUntil(() -> "SWP".equals(orders.get(orders.size() - 1).get("type")));
        Map<String, Object> o = orders.get(orders.size() - 1);
        // BSE orders store the frequency in upper case (WEEKLY), and the instalment count typed as
        // 10 must be stored as given.
        assertEquals("SNEHA2002 1005 WEEKLY " + start + " 10", o.get("profileNo") + " " + o.get("schid") + " " + o.get("frequency") + " "
                + o.get("startDate") + " " + o.get("noOfInstallment"));
        assertEquals(1500.0, (Double) o.get("amount"), 0);
        // the order status of that log-in's exchange (BSE): its line and the e-mail to confirm at
        OrderStatusActivity status = (OrderStatusActivity) start(awaitStart(swp.requireActivity()));
        assertTrue(text(status, R.id.tvNseBse).contains(status.getString(R.string.txt_to_bse)));
        assertTrue(text(status, R.id.tvEmailMessage).contains(server.state().user("2").email));
    }

    /** The same log-in orders a weekly STP from that folio into the fund's midcap scheme, from the picked date. */
    @Test
    public void weeklyStpAfterLogInStartsOnThePickedDate() throws Exception {
        logIn("2", "bse", "mfu");
        FragStpNseBseMfu stp = open(new FragStpNseBseMfu(), new JSONObject().put("folioid", "2200451/11").put("folioNo", "2200451/11")
                .put("schid", "1005").put("fundid", "2").put("uccNumber", "SNEHA2002").put("purchaseValue", "100000").put("currentValue", "120000"), "STP");
        android.view.View v = stp.requireView();
        Spinner target = v.findViewById(R.id.scheme), frequency = v.findViewById(R.id.select_frequently);
        // With fund id 2 the target list has two rows. The wait also needs the frequency adapter,
        // because its position is set below.
        waitUntil(() -> target.getAdapter() != null && target.getAdapter().getCount() == 2 && frequency.getAdapter() != null);
        target.setSelection(1);   // Bhavishya Midcap Opportunities Fund
        waitUntil(() -> v.findViewById(R.id.rbGrowth).isShown());
        tap(v.findViewById(R.id.rbGrowth));
        waitUntil(() -> v.findViewById(R.id.linerHalfDesign).isShown());
        frequency.setSelection(2);   // Weekly
        waitUntil(() -> true);
        tap(v.findViewById(R.id.tvLavelSelectionDate));
        LocalDate start = weekday(LocalDate.now().plusDays(9));
        pickDate(stp.requireActivity(), start);
        ((EditText) v.findViewById(R.id.et_amount)).setText("2500");
        ((EditText) v.findViewById(R.id.etInstalments)).setText("8");
        tap(v.findViewById(R.id.transact_btn));
        List<Map<String, Object>> orders = server.state().table("orders");
        waitUntil(() -> "STP".equals(orders.get(orders.size() - 1).get("type")));
        Map<String, Object> o = orders.get(orders.size() - 1);
        // schid is the held 1005 and toSchid the target at position 1, 1004, with the weekly start
        // and eight instalments as entered.
        assertEquals("1005 1004 WEEKLY " + start + " 8", o.get("schid") + " " + o.get("toSchid") + " " + o.get("frequency") + " "
                + o.get("startDate") + " " + o.get("noOfInstallment"));
        assertEquals(2500.0, (Double) o.get("amount"), 0);
    }

    /**
     * Additional MFU SIPs, weekly from the picked date and until cancelled: one into the held scheme is ordered for
     * it, one into another scheme of the fund (chosen on the screen) for that scheme.
     */
    @Test
    public void mfuAdditionalSipOrdersTheHeldOrTheChosenScheme() throws Exception {
        // Logged in with only an MFU profile. The held object is the client's CAN row from the
        // server state, serialised with Json.write, with the scheme and fund set here and an empty
        // folio number.
        logIn("2", "mfu");
        JSONObject held = new JSONObject(lorvabex.server.Json.write(server.state().where("can", "uid", "2").get(0))).put("schid", "1009")
                .put("fundid", "3").put("schemeName", "Chetak Nifty 50 Index Fund").put("folioNo", "").put("applicant_name", "Sneha Sharma");
        // The limits list the held scheme's frequencies, monthly then weekly, and a minimum of
        // 500; weekly being last is what the loop relies on.
        FragAdditionalSipMfu sip = open(new FragAdditionalSipMfu(), held, new JSONObject().put("investmentType", "G")
                .put("frequencies", new org.json.JSONArray().put("monthly").put("weekly")).put("minAmount", 500), "SIP");
        android.view.View v = sip.requireView();
        // Tapped once before the loop, and the same screen is reused for both orders, so these
        // stay set for the second one.
        tap(v.findViewById(R.id.email_link));
        tap(v.findViewById(R.id.check_until));
        List<Map<String, Object>> orders = server.state().table("orders");
        String[] schemes = {"1009", "1007"};   // the held one, then Chetak Smallcap Growth Fund
        for (int n = 0; n < 2; n++) {
            Spinner frequency = v.findViewById(R.id.select_frequently);
            // Weekly is picked as the last frequency, which holds both for the held scheme's two
            // entries and for the three the changed scheme offers.
            frequency.setSelection(frequency.getAdapter().getCount() - 1);   // Weekly
            waitUntil(() -> true);
            tap(v.findViewById(R.id.tvLavelSelectionDate));
            // The start moves one day per pass (10, then 11 days ahead) and the amount one rupee
            // (1200, then 1201), so each stored row can be matched to its pass.
            LocalDate start = weekday(LocalDate.now().plusDays(10 + n));
            pickDate(sip.requireActivity(), start);
            ((EditText) v.findViewById(R.id.etAmount)).setText(String.valueOf(1200 + n));
            int before = orders.size();
            tap(v.findViewById(R.id.transact_btn));
            waitUntil(() -> orders.size() > before);
            Map<String, Object> o = orders.get(before);
            // MFU orders store the frequency in lower case, unlike the WEEKLY of the BSE tests.
            assertEquals(schemes[n] + " SIP weekly " + start, o.get("schid") + " " + o.get("type") + " " + o.get("frequency") + " " + o.get("startDate"));
            assertEquals(1200.0 + n, (Double) o.get("amount"), 0);
            if (n == 0) {   // another scheme: the pencil, the fund's scheme, submit; its frequencies come from the stand-in
                tap(v.findViewById(R.id.ivEdit));
                android.app.Dialog[] change = new android.app.Dialog[1];
                waitUntil(() -> (change[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog()) != null && change[0].findViewById(R.id.submit_btn) != null);
                Spinner scheme = change[0].findViewById(R.id.scheme);
                // Index 0 is skipped, and every later row whose text starts with the wanted name
                // is selected, the last match winning.
                for (int i = 1; i < scheme.getAdapter().getCount(); i++) if (scheme.getAdapter().getItem(i).toString().startsWith("Chetak Smallcap")) scheme.setSelection(i);
                waitUntil(() -> true);
                tap(change[0].findViewById(R.id.submit_btn));
                // The top card's name changing and the frequency list growing to three confirm
                // that the new scheme's details have arrived before the second pass picks a
                // frequency.
                waitUntil(() -> ((TextView) v.findViewById(R.id.cardview_top_name_color)).getText().toString().startsWith("Chetak Smallcap")
                        && frequency.getAdapter().getCount() == 3);
            }
        }
    }

    /** An additional MFU purchase into a held scheme is ordered with the folio's CAN (sent as "can"); its result shows. */
    @Test
    public void mfuAdditionalPurchaseOrdersWithTheFoliosCan() throws Exception {
        // The arguments are built inline here, with only an investment type and a minimum of 1000
        // as limits and PURCHASE as the type.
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
        // Waits until the newest row is an MFU order in pending status.
        waitUntil(() -> "MFU".equals(orders.get(orders.size() - 1).get("exchange")) && "pending".equals(orders.get(orders.size() - 1).get("status")));
        Map<String, Object> o = orders.get(orders.size() - 1);
        // The profile number must be the CAN row's canNumber, and an additional purchase is stored
        // as LUMPSUM.
        assertEquals(can.get("canNumber") + " 1009 LUMPSUM", o.get("profileNo") + " " + o.get("schid") + " " + o.get("type"));
        assertEquals(5000.0, (Double) o.get("amount"), 0);
        // the order result (number 38) opens the order status screen with the stand-in's result
        Intent toStatus = awaitStart(host);
        assertEquals(OrderStatusActivity.class.getName(), toStatus.getComponent().getClassName());
        assertEquals(o.get("orderId"), new JSONObject(toStatus.getStringExtra("resultObject")).optString("orderNo"));
        OrderStatusActivity status = start(OrderStatusActivity.class, toStatus);
        // The started status screen's e-mail message must include the address the server holds for
        // user 2.
        assertTrue(((TextView) status.findViewById(R.id.tvEmailMessage)).getText().toString().contains(server.state().user("2").email));
    }
}
