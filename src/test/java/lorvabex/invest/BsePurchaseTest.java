/*
 * Robolectric tests that place BSE mutual-fund orders from each entry screen: top schemes, fact
 * sheet, NFO, and BseTransactionActivity opened by its Intent. The orders they place are read back
 * from the server state's "orders" table, filtered to one profile by orders(). Each entry first
 * goes through a BSE profile chooser whose first row is tapped, then fills the buy form: scheme
 * type, folio, payment mode, bank or mandate, and for SIPs the frequency and start date.
 * Drop-downs are set through pick(), which calls the field's own item listener, and refusals are
 * checked by the latest toast and by the absence of the order request in server.requests().
 */
package lorvabex.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.iw.wealthtracker.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import lorvabex.activity.PaymentActivity;
import lorvabex.common.allorderstatus.BseOrderStatusActivity;
import lorvabex.common.alltransactions.BseTransactionActivity;
import lorvabex.common.alltransactions.NseTransactionActivity;
import lorvabex.common.factsheet.profile.ChooseFactBseProfileActivity;
import lorvabex.common.nfo.NfoActivity;
import lorvabex.common.orderstatus.OrderStatusActivity;
import lorvabex.common.topscheme.TopSchemeActivity;
import lorvabex.common.topscheme.transaction.TopSchemeNewBseTransactionActivity;
import lorvabex.server.Json;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** BSE side: lumpsum and SIP purchases on BSE from each entry, and the common.allorderstatus screens. */
@RunWith(RobolectricTestRunner.class)
public class BsePurchaseTest extends InvestTest {

    /**
     * Every order the tests place is filed under this profile number; tests take the last element
     * as the order just placed.
     */
    private List<Map<String, Object>> orders() {
        return server.state().where("orders", "profileNo", "SNEHA2002");
    }

    /** Picks the dropdown row with this text, as a tap in its list does. */
    static void pick(Activity a, int id, String text) {
        // The field's own adapter supplies the rows, so only labels the form really offers can be
        // picked.
        AutoCompleteTextView field = a.findViewById(id);
        // This ListView is never shown; it only serves as the AdapterView argument the item
        // listener receives.
        ListView list = new ListView(a);
        list.setAdapter(field.getAdapter());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                // With filter false the new text does not start filtering, so the drop-down stays
                // closed and its rows stay as they were.
                field.setText(text, false);
                // The row index is passed as both position and id, so a listener that reads either
                // gets the same row.
                field.getOnItemClickListener().onItemClick(list, null, i, i);
                return;
            }
        }
        // A label that is missing fails the test by name, instead of leaving the field unset and
        // failing later on a less clear check.
        throw new AssertionError(text + " not offered");
    }


    static String toast() {
        // Returns the text of the most recent toast, which tests compare with the form's refusal
        // messages.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The top-scheme BSE form for scheme 1001, reached from the top schemes through the BSE profile list. */
    private TopSchemeNewBseTransactionActivity bseForm() throws Exception {
        // Scheme 1001 is the default; the folio test passes 1005 instead.
        return bseForm("1001");
    }

    private TopSchemeNewBseTransactionActivity bseForm(String schemeId) throws Exception {
        // The top-scheme list gets a title and an empty objId; only the scheme handed to onByClick
        // matters here.
        TopSchemeActivity top = start(TopSchemeActivity.class, new Intent().putExtra("toolBarTitle", "Top").putExtra("objId", ""));
        // onByClick is called as a row tap would; startedBy then gives the Intent the list
        // started, which opens the BSE profile chooser.
        top.onByClick(scheme(schemeId));
        Activity choose = start(startedBy(top));
        await(() -> rows(choose, R.id.rv_top_bse_profile) == 2);   // the complete UCC, then the incomplete one
        tapRow(choose, R.id.rv_top_bse_profile, 0);
        Intent toBuy = startedBy(choose);
        // The first row's "dataBse" must carry uccNumber SNEHA2002, the profile orders() filters
        // on, so every order below is found there.
        assertEquals("SNEHA2002", new JSONObject(toBuy.getStringExtra("dataBse")).optString("uccNumber"));
        TopSchemeNewBseTransactionActivity buy = (TopSchemeNewBseTransactionActivity) start(toBuy);
        RadioButton growth = buy.findViewById(R.id.radioButtonSchemeTypeGrowth);
        // The form is returned only when the growth option, one bank row and the folio adapter are
        // all loaded, since the tests use each of them right away.
        await(() -> growth.getVisibility() == View.VISIBLE && rows(buy, R.id.recycle_bank_list) == 1
                && ((AutoCompleteTextView) buy.findViewById(R.id.spFolio)).getAdapter() != null);
        return buy;
    }

    /** Client 2 buys lumpsum on BSE: validation, order by e-mail link, then the duplicate re-post paid by net banking. */
    @Test
    public void topSchemeBseLumpsum() throws Exception {
        logIn("2", "bse");   // BSE only: buying goes to the BSE profiles
        TopSchemeNewBseTransactionActivity buy = bseForm();
        // The amount field already holds 5000 when the form opens; this test never types one.
        assertEquals("5000", ((TextView) buy.findViewById(R.id.etAmount)).getText().toString());
        ((RadioButton) buy.findViewById(R.id.radioButtonSchemeTypeGrowth)).setChecked(true);
        await(() -> buy.findViewById(R.id.tvErrorMessage).getVisibility() == View.GONE);   // the scheme details loaded
        // "Buy" before any payment mode is chosen is refused with the payment-selection toast.
        buy.findViewById(R.id.btnBuy).performClick();
        assertEquals(buy.getString(R.string.new_purchase_text_select_payment), toast());

        ((RadioButton) buy.findViewById(R.id.radioButtonEmail)).setChecked(true);
        // "New Folio" is picked, so the order is not tied to a folio held in this scheme.
        pick(buy, R.id.spFolio, "New Folio");
        tapRow(buy, R.id.recycle_bank_list, 0);
        buy.findViewById(R.id.btnBuy).performClick();
        // The e-mail-link order opens the order status screen, whose "resultObject" JSON carries
        // the order number shown there.
        Intent toStatus = awaitStart(buy);
        assertEquals(OrderStatusActivity.class.getName(), toStatus.getComponent().getClassName());
        String orderNo = new JSONObject(toStatus.getStringExtra("resultObject")).optString("orderNo");
        Activity status = start(toStatus);
        assertTrue(((TextView) status.findViewById(R.id.order_number)).getText().toString().endsWith(orderNo));
        // The scheme id on the newest order must be the scheme chosen in the list.
        assertEquals("1001", Json.str(orders().get(orders().size() - 1), "schid"));

        // the same order again: the stand-in refuses it, the dialog re-posts it with ignoreDuplicate
        ((RadioButton) buy.findViewById(R.id.radioButtonPayNow)).setChecked(true);
        pick(buy, R.id.spPayNowOptions, "Net Banking");
        tapRow(buy, R.id.recycle_bank_list, 0);   // pay now lists the banks afresh
        buy.findViewById(R.id.btnBuy).performClick();
        // The wait ends only once a showing dialog has btDone, so the duplicate-order dialog is
        // the one checked, not an earlier progress dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btDone) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(buy.getString(R.string.alert_dialog_order_exist_header_txt), ((TextView) dialog.findViewById(R.id.tvDialogTitle)).getText().toString());
        // The count taken before "Done" shows that exactly one order is added by the re-post, and
        // that it is the net-banking one.
        int before = orders().size();
        dialog.findViewById(R.id.btDone).performClick();
        Intent toPay = awaitStart(buy);
        assertEquals(PaymentActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals("pay_now", toPay.getStringExtra("type"));
        assertEquals(before + 1, orders().size());
        assertEquals("Net Banking", Json.str(orders().get(before), "paymentMode"));
        // PaymentActivity's "raw_data" must name the re-posted order's orderId, so payment goes to
        // that order and not to the first one.
        assertTrue(toPay.getStringExtra("raw_data").contains("orderId=" + Json.str(orders().get(before), "orderId")));
    }

    /** Client 2 holds BSE folio 2200451/11 in the fund of scheme 1005: the form shows it, and the lumpsum left on it goes to it. */
    @Test
    public void topSchemeBseLumpsumToTheFolioShown() throws Exception {
        logIn("2", "bse");
        TopSchemeNewBseTransactionActivity buy = bseForm("1005");
        // The folio already held in this fund is shown in the folio field without a pick.
        await(() -> "2200451/11".equals(((TextView) buy.findViewById(R.id.spFolio)).getText().toString()));
        tap(buy.findViewById(R.id.radioButtonSchemeTypeGrowth));
        await(() -> buy.findViewById(R.id.tvErrorMessage).getVisibility() == View.GONE);
        tap(buy.findViewById(R.id.radioButtonEmail));
        tapRow(buy, R.id.recycle_bank_list, 0);
        // No folio is picked, so the order must go to the folio the form showed.
        tap(buy.findViewById(R.id.btnBuy));
        awaitStart(buy);
        Map<String, Object> order = orders().get(orders().size() - 1);
        // Scheme and folio are joined into one string so a failure shows both values at once.
        assertEquals("1005 2200451/11", order.get("schid") + " " + order.get("folioNo"));
    }

    /** Client 2's session expires before "Buy" on the top-scheme BSE form: the order's 401 asks to log in again, no progress stays over the form. */
    @Test
    public void topSchemeBseOrderWithExpiredSessionAsksToLogInAgain() throws Exception {
        logIn("2", "bse");
        TopSchemeNewBseTransactionActivity buy = bseForm();
        tap(buy.findViewById(R.id.radioButtonSchemeTypeGrowth));
        await(() -> buy.findViewById(R.id.tvErrorMessage).getVisibility() == View.GONE);
        tap(buy.findViewById(R.id.radioButtonEmail));
        pick(buy, R.id.spFolio, "New Folio");
        tapRow(buy, R.id.recycle_bank_list, 0);
        // Sessions expire only after the form is loaded and filled, so the order request is the
        // first call to meet the 401.
        server.state().expireSessions("2");
        tap(buy.findViewById(R.id.btnBuy));
        // The expired-session alert is found by its title, read through its shadow.
        await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null && buy.getString(R.string.txt_session_expired)
                .contentEquals(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // No progress dialog may be left showing over the form once the alert is up.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof android.app.ProgressDialog && d.isShowing());
    }

    /** A SIP for a client with no BSE mandate: the mandate list's one row says so, with no select square. */
    @Test
    public void sipWithoutMandateSaysSo() throws Exception {
        // A broker working for client 2 with BSE set, the same path factSheetBseSipWithMandate
        // uses with a mandate added.
        brokerForClient("bse");
        Activity choose = investFromFactSheet("1001");
        await(() -> rows(choose, R.id.rv_fact_bse_profile) == 2);
        tapRow(choose, R.id.rv_fact_bse_profile, 0);
        Activity sip = start(startedBy(choose));
        await(() -> sip.findViewById(R.id.rbGeneral).isShown());
        ((RadioButton) sip.findViewById(R.id.rbSip)).setChecked(true);
        // With no mandate the list still has one row, the message row checked below.
        await(() -> rows(sip, R.id.rv_mandate) == 1);
        View only = row(sip.findViewById(R.id.rv_mandate), 0);
        assertEquals(sip.getString(R.string.new_purchase_text_no_mandate), ((TextView) only.findViewById(R.id.tv_recycle_title)).getText().toString());
        // The message row hides its check icon, so it cannot be taken for a mandate to select.
        assertEquals(View.GONE, only.findViewById(R.id.iv_recycle_check).getVisibility());
    }

    /** The fact sheet's BSE form: a broker for client 2 starts a monthly SIP paid by the client's mandate. */
    @Test
    public void factSheetBseSipWithMandate() throws Exception {
        brokerForClient("bse");
        // Approved BSE mandate 77 for uid 2 and bse id 1, the same record mandate77() adds; the
        // SIP below is expected to carry its id.
        server.state().table("mandates").add(Json.obj("exchange", "BSE", "id", "77", "bseid", "1", "uccMandateCode", "U77",
                "uid", "2", "bankName", "HDFC Bank", "accountNo", "50100012345678", "mandateAmount", 25000, "status", "APPROVED"));
        Activity choose = investFromFactSheet("1001");
        // The fact sheet opens ChooseFactBseProfileActivity, the chooser for BSE profiles.
        assertEquals(ChooseFactBseProfileActivity.class, choose.getClass());
        await(() -> rows(choose, R.id.rv_fact_bse_profile) == 2);
        tapRow(choose, R.id.rv_fact_bse_profile, 0);
        Activity sip = start(startedBy(choose));
        RadioButton growth = sip.findViewById(R.id.rbGeneral);
        await(() -> growth.getVisibility() == View.VISIBLE);
        ((RadioButton) sip.findViewById(R.id.rbSip)).setChecked(true);
        await(() -> rows(sip, R.id.rv_mandate) == 1);
        // Growth is chosen after SIP, so the SIP's frequency list loads for that scheme type.
        growth.setChecked(true);
        await(() -> ((AutoCompleteTextView) sip.findViewById(R.id.spFrequency)).getAdapter() != null);
        pick(sip, R.id.spFrequency, "Monthly");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 8);
        // The day is added before the month: with today the 25th of a 31-day month, +8 days gives
        // the 2nd of next month and +1 month the 2nd of the month after. That month and year are
        // picked with day 01, and startDate must be that month's yyyy-MM plus -01.
        c.add(Calendar.MONTH, 1);   // the 1st of the month after today + 8 days
        // "MMM" with the default locale gives the short month name the drop-down uses, e.g. "Mar".
        pick(sip, R.id.spMonth, new SimpleDateFormat("MMM").format(c.getTime()));
        pick(sip, R.id.spYear, String.valueOf(c.get(Calendar.YEAR)));
        pick(sip, R.id.spDate, "01");
        pick(sip, R.id.spFolio, "New Folio");
        ((TextView) sip.findViewById(R.id.etInstalments)).setText("12");
        // "Done" before any mandate row is tapped is refused with the mandate-selection toast.
        sip.findViewById(R.id.btDone).performClick();
        assertEquals(sip.getString(R.string.purchase_mandate_selection), toast());

        // Tapping mandate 77's row is all that changes before the second "Done", which then places
        // the order.
        tapRow(sip, R.id.rv_mandate, 0);
        sip.findViewById(R.id.btDone).performClick();
        Intent toStatus = awaitStart(sip);
        assertEquals(OrderStatusActivity.class.getName(), toStatus.getComponent().getClassName());
        Map<String, Object> order = orders().get(orders().size() - 1);
        assertEquals("SIP", order.get("type"));
        assertEquals("MONTHLY", order.get("frequency"));
        assertEquals(new SimpleDateFormat("yyyy-MM").format(c.getTime()) + "-01", order.get("startDate"));
        assertEquals("77", order.get("mandateId"));
        assertEquals("1", order.get("arnid"));   // the broker's only ARN, sent without asking
        assertEquals("2", order.get("uid"));
    }

    /** The fact sheet's BSE form, weekly: only the date row shows (not the day/month/year drop-downs); its picker's date starts the SIP. */
    @Test
    public void factSheetBseWeeklySip() throws Exception {
        logIn("2", "bse");
        server.state().table("mandates").add(Json.obj("exchange", "BSE", "id", "77", "bseid", "1", "uccMandateCode", "U77",
                "uid", "2", "bankName", "HDFC Bank", "accountNo", "50100012345678", "mandateAmount", 25000, "status", "APPROVED"));
        Activity choose = investFromFactSheet("1005");
        await(() -> rows(choose, R.id.rv_fact_bse_profile) == 2);
        tapRow(choose, R.id.rv_fact_bse_profile, 0);
        Activity sip = start(startedBy(choose));
        RadioButton growth = sip.findViewById(R.id.rbGeneral);
        await(() -> growth.getVisibility() == View.VISIBLE);
        tap(sip.findViewById(R.id.rbSip));
        await(() -> rows(sip, R.id.rv_mandate) == 1);
        tap(growth);
        await(() -> ((AutoCompleteTextView) sip.findViewById(R.id.spFrequency)).getAdapter() != null);
        pick(sip, R.id.spFrequency, "Weekly");
        // Weekly hides the day drop-down; the start date is taken from the date row's picker
        // instead.
        assertFalse(sip.findViewById(R.id.spDate).isShown());
        tap(sip.findViewById(R.id.tvLavelSelectionDate));
        // The day 12 days ahead, passed through weekday(), is both what the picker is set to and
        // the startDate the order must carry, compared through LocalDate's yyyy-MM-dd text.
        java.time.LocalDate start = weekday(java.time.LocalDate.now().plusDays(12));
        pickDate((androidx.fragment.app.FragmentActivity) sip, start);
        ((TextView) sip.findViewById(R.id.etAmount)).setText("1000");
        ((TextView) sip.findViewById(R.id.etInstalments)).setText("12");
        tapRow(sip, R.id.rv_mandate, 0);
        tap(sip.findViewById(R.id.btDone));
        awaitStart(sip);
        Map<String, Object> order = orders().get(orders().size() - 1);
        // Scheme, type, frequency, start date and mandate are joined into one string so a failure
        // shows them all together.
        assertEquals("1005 SIP WEEKLY " + start + " 77", order.get("schid") + " " + order.get("type") + " " + order.get("frequency") + " "
                + order.get("startDate") + " " + order.get("mandateId"));
    }

    /** Client 2's BSE mandate 77, approved, which the SIP forms list. */
    private void mandate77() {
        // Called before the form opens, so the mandate list the SIP loads already holds this one
        // approved row.
        server.state().table("mandates").add(Json.obj("exchange", "BSE", "id", "77", "bseid", "1", "uccMandateCode", "U77",
                "uid", "2", "bankName", "HDFC Bank", "accountNo", "50100012345678", "mandateAmount", 25000, "status", "APPROVED"));
    }

    /** The scheme's seed without its allowed SIP days, as a scheme whose details give none. */
    @SuppressWarnings("unchecked")
    private void noSipDays(String schemeId) {
        // The scheme's entry in the seed list is changed in place, so the scheme details served
        // afterwards carry no daysOfTheMonth.
        for (Object o : server.state().seedList("schemes")) if (schemeId.equals(Json.str((Map<String, Object>) o, "schemeId"))) ((Map<String, Object>) o).remove("daysOfTheMonth");
    }

    /** The start-day list holds every day of this month, 01 to its last. */
    private static void assertEveryDayOfTheMonth(Activity form) {
        android.widget.ListAdapter days = ((AutoCompleteTextView) form.findViewById(R.id.spDate)).getAdapter();
        // The last day of the current month: 28 to 31.
        int last = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        // A null adapter fails with a plain message here instead of a NullPointerException on
        // getCount.
        assertTrue("no start days offered", days != null);
        // Count, first and last day are joined into one string; in a 30-day month it must read "30
        // 01 30".
        assertEquals(last + " 01 " + String.format("%02d", last), days.getCount() + " " + days.getItem(0) + " " + days.getItem(days.getCount() - 1));
    }

    /** The fact sheet's BSE form of scheme 1001 for client 2, SIP and growth chosen, its frequencies loaded. */
    private Activity factSheetBseSip() throws Exception {
        // Scheme 1001 through the fact sheet; the caller has logged in and seeded any mandate
        // first.
        Activity choose = investFromFactSheet("1001");
        await(() -> rows(choose, R.id.rv_fact_bse_profile) == 2);
        tapRow(choose, R.id.rv_fact_bse_profile, 0);
        Activity sip = start(startedBy(choose));
        RadioButton growth = sip.findViewById(R.id.rbGeneral);
        await(() -> growth.getVisibility() == View.VISIBLE);
        // SIP is chosen before growth, and the wait on one mandate row shows the mandate list
        // answered, with a mandate or with the no-mandate row.
        tap(sip.findViewById(R.id.rbSip));
        await(() -> rows(sip, R.id.rv_mandate) == 1);
        tap(growth);
        await(() -> ((AutoCompleteTextView) sip.findViewById(R.id.spFrequency)).getAdapter() != null);
        return sip;
    }

    /** The fact sheet's BSE form on a scheme whose details give no allowed SIP days: the start day offers every day of the month. */
    @Test
    public void factSheetBseSipWithoutAllowedDaysOffersEveryDay() throws Exception {
        logIn("2", "bse");
        // The seed is changed after logging in but before the form loads, so the details the form
        // asks for already lack the allowed days.
        noSipDays("1001");
        assertEveryDayOfTheMonth(factSheetBseSip());
    }

    /** The fact sheet's BSE form: a SIP with no frequency picked is refused with its message and no order is placed. */
    @Test
    public void factSheetBseSipWithoutFrequencyIsRefused() throws Exception {
        logIn("2", "bse");
        mandate77();
        // The form has loaded frequencies but none has been picked; amount, instalments and
        // mandate are all filled, so the frequency is the only thing missing.
        Activity sip = factSheetBseSip();
        ((TextView) sip.findViewById(R.id.etAmount)).setText("1000");
        ((TextView) sip.findViewById(R.id.etInstalments)).setText("12");
        tapRow(sip, R.id.rv_mandate, 0);
        tap(sip.findViewById(R.id.btDone));
        // The refusal shows the frequency toast.
        assertEquals(sip.getString(R.string.text_select_frequency), toast());
        waitUntil(() -> true);
        // The log holds no SIP order request, so the refusal happened before anything was sent.
        assertFalse(server.requests().stream().anyMatch(r -> r.contains(lorvabex.utils.Config.PLACE_SIP_ORDER)));
    }

    /** The NFO's BSE form: client 2 buys an NFO lumpsum paid by UPI; the UPI id is asked for first. */
    @Test
    public void nfoBseLumpsumByUpi() throws Exception {
        logIn("2", "bse");
        NfoActivity nfo = start(NfoActivity.class, new Intent());
        // onNfoItemClick is called as a row tap would, and opens the BSE profile chooser for NFO
        // 1016.
        nfo.onNfoItemClick(scheme("1016"));
        Activity choose = start(startedBy(nfo));
        await(() -> rows(choose, R.id.rv_nfo_bse_profile_new) == 2);
        tapRow(choose, R.id.rv_nfo_bse_profile_new, 0);
        Activity buy = start(startedBy(choose));
        RadioButton growth = buy.findViewById(R.id.rbGorwth);
        // The wait covers the growth option and the single bank row, both needed before paying
        // now.
        await(() -> growth.getVisibility() == View.VISIBLE && rows(buy, R.id.rvBankList) == 1);
        growth.setChecked(true);
        await(() -> buy.findViewById(R.id.tv_error_message).getVisibility() == View.GONE);
        ((RadioButton) buy.findViewById(R.id.rbPayNow)).setChecked(true);
        pick(buy, R.id.spPayNowOptions, "UPI");
        pick(buy, R.id.spFolio, "New Folio");
        tapRow(buy, R.id.rvBankList, 0);
        // UPI is chosen but no UPI id typed, so submitting is refused with the UPI-id toast.
        buy.findViewById(R.id.btnSubmit).performClick();
        assertEquals(buy.getString(R.string.purchase_payment_upiid_selection), toast());

        ((TextView) buy.findViewById(R.id.etUPI)).setText("sneha@upi");
        buy.findViewById(R.id.btnSubmit).performClick();
        Intent toStatus = awaitStart(buy);
        assertEquals(OrderStatusActivity.class.getName(), toStatus.getComponent().getClassName());
        // The order status Intent carries the chosen pay-now option as "payNowOptionType".
        assertEquals("UPI", toStatus.getStringExtra("payNowOptionType"));
        assertEquals("UPI", orders().get(orders().size() - 1).get("paymentMode"));
    }

    /** The NFO's BSE form of NFO 1017 for client 2, SIP and growth chosen, its frequencies loaded. */
    private Activity nfoBseSip() throws Exception {
        NfoActivity nfo = start(NfoActivity.class, new Intent());
        // NFO 1017 is used for the SIP tests, and is the scheme noSipDays edits in
        // nfoBseSipWithoutAllowedDaysOffersEveryDay.
        nfo.onNfoItemClick(scheme("1017"));
        Activity choose = start(startedBy(nfo));
        await(() -> rows(choose, R.id.rv_nfo_bse_profile_new) == 2);
        tapRow(choose, R.id.rv_nfo_bse_profile_new, 0);
        Activity buy = start(startedBy(choose));
        RadioButton growth = buy.findViewById(R.id.rbGorwth);
        await(() -> growth.getVisibility() == View.VISIBLE);
        tap(buy.findViewById(R.id.rbSip));
        tap(growth);
        // The frequency adapter and the single mandate row must both be in before the form is
        // handed back.
        await(() -> ((AutoCompleteTextView) buy.findViewById(R.id.spFrequency)).getAdapter() != null && rows(buy, R.id.rvMandateList) == 1);
        return buy;
    }

    /** The NFO's BSE form on an NFO whose details give no allowed SIP days: the start day offers every day of the month. */
    @Test
    public void nfoBseSipWithoutAllowedDaysOffersEveryDay() throws Exception {
        logIn("2", "bse");
        // The seed loses its allowed days before the NFO form requests the details.
        noSipDays("1017");
        assertEveryDayOfTheMonth(nfoBseSip());
    }

    /** The NFO's BSE form: a SIP with no frequency picked is refused with its message and no order is placed. */
    @Test
    public void nfoBseSipWithoutFrequencyIsRefused() throws Exception {
        logIn("2", "bse");
        mandate77();
        // Only the frequency is left unset after this; mandate77 gives the mandate row that is
        // tapped.
        Activity buy = nfoBseSip();
        ((TextView) buy.findViewById(R.id.etAmount)).setText("1000");
        ((TextView) buy.findViewById(R.id.etInstalments)).setText("12");
        tapRow(buy, R.id.rvMandateList, 0);
        tap(buy.findViewById(R.id.btnSubmit));
        assertEquals(buy.getString(R.string.text_select_frequency), toast());
        waitUntil(() -> true);
        // The log holds no SIP order request, so nothing was sent.
        assertFalse(server.requests().stream().anyMatch(r -> r.contains(lorvabex.utils.Config.PLACE_SIP_ORDER)));
    }

    /** BseTransactionActivity (by its Intent) places a lumpsum; BseOrderStatusActivity authenticates the holder, then pays. */
    @Test
    public void bseOrderStatusHolderAuthentication() throws Exception {
        // Logged in without naming an exchange; the BSE form is opened directly by its Intent.
        logIn("2");
        // The first UCC row becomes the profile JSON passed as "profileData", with
        // "profileSelected" set so the form skips choosing a profile.
        JSONObject ucc = new JSONObject(Json.write(server.state().table("ucc").get(0)));
        Activity buy = start(BseTransactionActivity.class, new Intent().putExtra("profileSelected", true)
                .putExtra("profileData", ucc.toString()).putExtra("schemeObj", scheme("1001").toString()));
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        await(() -> growth.getVisibility() == View.VISIBLE && ((AutoCompleteTextView) buy.findViewById(R.id.spFolio)).getAdapter() != null);
        growth.setChecked(true);
        await(() -> buy.findViewById(R.id.tvErrorMessage).getVisibility() == View.GONE);
        // On this form tvPaymentMode is what submits; before a payment mode is chosen it is
        // refused with the payment-selection toast.
        buy.findViewById(R.id.tvPaymentMode).performClick();
        assertEquals(buy.getString(R.string.new_purchase_text_select_payment), toast());
        ((RadioButton) buy.findViewById(R.id.radio2)).setChecked(true);   // payment link by e-mail
        pick(buy, R.id.spFolio, "New Folio");
        buy.findViewById(R.id.tvPaymentMode).performClick();
        Intent toStatus = awaitStart(buy);
        assertEquals(BseOrderStatusActivity.class.getName(), toStatus.getComponent().getClassName());
        // The order id is kept so the status screen's number and the payment URL can be matched
        // against it.
        String orderId = Json.str(orders().get(orders().size() - 1), "orderId");

        Activity status = start(toStatus);
        RecyclerView holders = status.findViewById(R.id.rvHoldersList);
        await(() -> {   // the investor's row, once the stand-in has authenticated the order for that holder
            // The list is measured and laid out inside the poll, on a 1080 by 5000 area, so the
            // latest adapter data is bound to a row before position 0 is asked for.
            holders.measure(0, 0);
            holders.layout(0, 0, 1080, 5000);
            RecyclerView.ViewHolder row = holders.findViewHolderForAdapterPosition(0);
            return row != null && status.getString(R.string.invest_holder_authenticated)
                    .contentEquals(((TextView) row.itemView.findViewById(R.id.tv_holder_status)).getText());
        });
        // The stored order itself must be marked authenticated, not only the row's label.
        assertEquals(Boolean.TRUE, orders().get(orders().size() - 1).get("authenticated"));
        assertEquals(orderId, ((TextView) status.findViewById(R.id.tvOrderNo)).getText().toString());
        tapRow(status, R.id.rvHoldersList, 0);   // the holder's authentication page
        // Pay now requests the cart URL for bse id 1, then shows a dialog whose WebView loads a
        // URL carrying this orderId under the pay-order heading.
        status.findViewById(R.id.tvPayNow).performClick();
        await(() -> server.requests().toString().contains("open_bse_cart_url_client?bseid=1"));
        await(() -> shadowOf((android.webkit.WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webview)).getLastLoadedUrl().contains("orderId=" + orderId)
                && ShadowDialog.getLatestDialog().findViewById(R.id.heading) != null
                && status.getString(R.string.txt_make_order_payment2).contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.heading)).getText()));
    }

    /** BseTransactionActivity (by its Intent): a weekly SIP of 12 instalments on a mandate, from the date picked in the picker. */
    @Test
    public void bseWeeklySipFromThePickedDate() throws Exception {
        logIn("2", "bse");
        server.state().table("mandates").add(Json.obj("exchange", "BSE", "id", "77", "bseid", "1", "uccMandateCode", "U77",
                "uid", "2", "bankName", "HDFC Bank", "accountNo", "50100012345678", "mandateAmount", 25000, "status", "APPROVED"));
        Activity buy = start(BseTransactionActivity.class, new Intent().putExtra("profileSelected", true)
                .putExtra("profileData", Json.write(server.state().table("ucc").get(0))).putExtra("schemeObj", scheme("1005").toString()));
        // SIP is chosen before growth, and the wait below needs both the frequencies and the one
        // mandate row before anything is picked.
        tap(buy.findViewById(R.id.rb_sip));
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        await(() -> growth.isShown());
        tap(growth);
        await(() -> ((AutoCompleteTextView) buy.findViewById(R.id.spFrequency)).getAdapter() != null && rows(buy, R.id.rvMandateList) == 1);
        pick(buy, R.id.spFrequency, "Weekly");
        tap(buy.findViewById(R.id.tvLavelSelectionDate));
        java.time.LocalDate start = weekday(java.time.LocalDate.now().plusDays(12));
        // The date row's picker sets the start date; the weekly frequency hides the day drop-down.
        pickDate((androidx.fragment.app.FragmentActivity) buy, start);
        ((TextView) buy.findViewById(R.id.amount)).setText("800");
        ((TextView) buy.findViewById(R.id.etInstalments)).setText("12");
        tapRow(buy, R.id.rvMandateList, 0);
        tap(buy.findViewById(R.id.tvPaymentMode));
        awaitStart(buy);
        Map<String, Object> order = orders().get(orders().size() - 1);
        assertEquals("1005 SIP WEEKLY " + start + " 77", order.get("schid") + " " + order.get("type") + " " + order.get("frequency") + " "
                + order.get("startDate") + " " + order.get("mandateId"));
        // The amount is read as any Number and compared as a double with zero tolerance, so 800
        // and 800.0 both pass.
        assertEquals(800.0, ((Number) order.get("amount")).doubleValue(), 0);
    }

    /** BseTransactionActivity as the README opens it, scheme 1001 preset. */
    private Activity bseTransaction() throws Exception {
        // Opened with transactionRoute "scheme" and no "profileSelected"; the profile and scheme
        // 1001 come from the extras.
        logIn("2", "bse");
        return start(BseTransactionActivity.class, new Intent().putExtra("profileData", Json.write(server.state().table("ucc").get(0)))
                .putExtra("transactionRoute", "scheme").putExtra("schemeObj", scheme("1001").toString()));
    }

    /** A lumpsum by e-mail link, refused while the amount is empty; its order status goes on by Transact more, History and Skip. */
    @Test
    public void bseLumpsumThenTheStatusButtons() throws Exception {
        Activity buy = bseTransaction();
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        await(() -> growth.isShown() && ((AutoCompleteTextView) buy.findViewById(R.id.spFolio)).getAdapter() != null);
        tap(growth);
        await(() -> ((AutoCompleteTextView) buy.findViewById(R.id.spFrequency)).getAdapter() != null);
        tap(buy.findViewById(R.id.radio2));
        pick(buy, R.id.spFolio, "New Folio");
        ((TextView) buy.findViewById(R.id.amount)).setText("");
        tap(buy.findViewById(R.id.tvPaymentMode));
        assertEquals(buy.getString(R.string.error_empty_amount), toast());
        ((TextView) buy.findViewById(R.id.amount)).setText("6000");
        tap(buy.findViewById(R.id.tvPaymentMode));
        Intent toStatus = awaitStart(buy);
        assertEquals(6000.0, ((Number) orders().get(orders().size() - 1).get("amount")).doubleValue(), 0);
        Activity status = start(toStatus);
        // "Transact more" closes the status screen.
        tap(status.findViewById(R.id.tvTransactMore));
        assertTrue(status.isFinishing());
        // A fresh status screen is started from the same Intent for each button, since the first
        // one is already finishing.
        Activity again = start(toStatus);
        tap(again.findViewById(R.id.tvOrerHistory));
        assertEquals(lorvabex.common.orderstatus.MyOrdersActivity.class.getName(), startedBy(again).getComponent().getClassName());
        Activity third = start(toStatus);
        tap(third.findViewById(R.id.tvSkip));
        assertEquals(lorvabex.client.activity.ClientActivity.class.getName(), startedBy(third).getComponent().getClassName());
        // the " " sent for the new folio is no folio; the form opened again lists only "New Folio"
        Activity next = start(buy.getIntent());
        // The form reopened with its own Intent loads its folios again; a single entry shows no
        // folio was added by the last order.
        AutoCompleteTextView folios = next.findViewById(R.id.spFolio);
        await(() -> folios.getAdapter() != null);
        assertEquals(1, folios.getAdapter().getCount());
    }

    /** With no BSE mandate the SIP is refused; "Create mandate" makes one, which the SIP (chosen again) lists and is placed on. */
    @Test
    public void bseSipOnTheMandateItCreates() throws Exception {
        Activity buy = bseTransaction();
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        await(() -> growth.isShown());
        tap(buy.findViewById(R.id.rb_sip));
        tap(growth);
        RecyclerView mandates = buy.findViewById(R.id.rvMandateList);
        // The wait requires the create-mandate button to show and the mandate list's only row to
        // be the no-mandate message, so the list has answered.
        await(() -> ((AutoCompleteTextView) buy.findViewById(R.id.spFrequency)).getAdapter() != null && buy.findViewById(R.id.tvCreateMandate).isShown()
                && mandates.getAdapter().getItemCount() == 1   // the mandate list has answered: its one row says there is none
                && buy.getString(R.string.new_purchase_text_no_mandate).contentEquals(((TextView) row(mandates, 0).findViewById(R.id.tv_recycle_title)).getText()));
        pick(buy, R.id.spFrequency, "Monthly");
        ((TextView) buy.findViewById(R.id.etInstalments)).setText("12");
        // No mandate can be chosen, so the SIP is refused with the no-mandate toast.
        tap(buy.findViewById(R.id.tvPaymentMode));
        assertEquals(buy.getString(R.string.new_purchase_text_no_mandate), toast());

        // "Create mandate" starts the mandate form, which is started from the Intent the form
        // recorded.
        tap(buy.findViewById(R.id.tvCreateMandate));
        Activity form = start(startedBy(buy));
        // The mandate form's bank spinner has one entry, the bank used for the mandate.
        await(() -> ((android.widget.Spinner) form.findViewById(R.id.sp_bse_mandate_bank)).getCount() == 1);
        ((TextView) form.findViewById(R.id.et_bse_mandate_amount)).setText("25000");
        tap(form.findViewById(R.id.btn_submit_bse_mandate));
        await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the alert closes the mandate form; the buy form is then driven again.
        tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(form.isFinishing());

        tap(buy.findViewById(R.id.rb_lumpsum));   // SIP again lists the mandates afresh
        tap(buy.findViewById(R.id.rb_sip));
        tap(growth);
        // The wait until row 0 reads "HDFC Bank" shows the new mandate replaced the no-mandate
        // row.
        await(() -> "HDFC Bank".contentEquals(((TextView) row(mandates, 0).findViewById(R.id.tv_recycle_title)).getText()));
        tapRow(buy, R.id.rvMandateList, 0);
        tap(buy.findViewById(R.id.tvPaymentMode));
        awaitStart(buy);
        Map<String, Object> order = orders().get(orders().size() - 1);
        // The order's mandateId must be the id given to the mandate this test created, the only
        // row in the mandates table.
        assertEquals("SIP MONTHLY " + Json.str(server.state().table("mandates").get(0), "id"), order.get("type") + " " + order.get("frequency") + " " + order.get("mandateId"));
    }

    /** BseTransactionActivity: a SIP with no frequency picked is refused with its message and no order is placed. */
    @Test
    public void bseSipWithoutFrequencyIsRefused() throws Exception {
        // Seeded before the form opens, so the mandate list the SIP loads has this one row.
        mandate77();
        Activity buy = bseTransaction();
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        await(() -> growth.isShown());
        tap(buy.findViewById(R.id.rb_sip));
        tap(growth);
        // Row 0 must read "HDFC Bank" before it is tapped, so the tap lands on the mandate and not
        // on the no-mandate row.
        await(() -> ((AutoCompleteTextView) buy.findViewById(R.id.spFrequency)).getAdapter() != null && rows(buy, R.id.rvMandateList) == 1
                && "HDFC Bank".contentEquals(((TextView) row(buy.findViewById(R.id.rvMandateList), 0).findViewById(R.id.tv_recycle_title)).getText()));
        ((TextView) buy.findViewById(R.id.amount)).setText("1000");
        ((TextView) buy.findViewById(R.id.etInstalments)).setText("12");
        tapRow(buy, R.id.rvMandateList, 0);
        tap(buy.findViewById(R.id.tvPaymentMode));
        // Everything but the frequency is filled, and the refusal shows the frequency toast.
        assertEquals(buy.getString(R.string.text_select_frequency), toast());
        waitUntil(() -> true);
        assertFalse(server.requests().stream().anyMatch(r -> r.contains(lorvabex.utils.Config.PLACE_SIP_ORDER)));
    }

    /** BseTransactionActivity on scheme 1005, where client 2 holds BSE folio 2200451/11: the form shows it, and the lumpsum left on it goes to it. */
    @Test
    public void bseLumpsumToTheFolioShown() throws Exception {
        logIn("2", "bse");
        Activity buy = start(BseTransactionActivity.class, new Intent().putExtra("profileData", Json.write(server.state().table("ucc").get(0)))
                .putExtra("transactionRoute", "scheme").putExtra("schemeObj", scheme("1005").toString()));
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        await(() -> growth.isShown() && ((AutoCompleteTextView) buy.findViewById(R.id.spFolio)).getAdapter() != null);
        // The folio held in scheme 1005 is already in the field when the form has loaded.
        assertEquals("2200451/11", ((TextView) buy.findViewById(R.id.spFolio)).getText().toString());
        tap(growth);
        await(() -> ((AutoCompleteTextView) buy.findViewById(R.id.spFrequency)).getAdapter() != null);
        tap(buy.findViewById(R.id.radio2));
        // No folio is picked, so the order must carry the folio shown.
        tap(buy.findViewById(R.id.tvPaymentMode));
        awaitStart(buy);
        Map<String, Object> order = orders().get(orders().size() - 1);
        assertEquals("1005 2200451/11", order.get("schid") + " " + order.get("folioNo"));
    }

    /** BseTransactionActivity: a lumpsum paid now by UPI sends the UPI id typed with the order. */
    @Test
    public void bseLumpsumByUpiSendsTheUpiId() throws Exception {
        Activity buy = bseTransaction();
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        await(() -> growth.isShown() && ((AutoCompleteTextView) buy.findViewById(R.id.spFolio)).getAdapter() != null);
        tap(growth);
        await(() -> ((AutoCompleteTextView) buy.findViewById(R.id.spFrequency)).getAdapter() != null);
        // radio1 is paying now, which opens the pay-now options where UPI is picked.
        tap(buy.findViewById(R.id.radio1));
        pick(buy, R.id.spPayNowOptions, "UPI");
        ((TextView) buy.findViewById(R.id.etUPI)).setText("sneha@upi");
        pick(buy, R.id.spFolio, "New Folio");
        tap(buy.findViewById(R.id.tvPaymentMode));
        awaitStart(buy);
        assertEquals("UPI", orders().get(orders().size() - 1).get("paymentMode"));
        String posted = "";
        // Only the last purchase-order request is kept, and the assertion prints it on failure.
        for (String r : server.requests()) if (r.contains("place_purchage_order")) posted = r;
        // The UPI id typed must travel in the posted body as "upiReferenceNumber".
        assertTrue(posted, posted.contains("\"upiReferenceNumber\":\"sneha@upi\""));
    }

    /** BseTransactionActivity while the mandate list is refused: SIP and a scheme type still bring up the SIP's fields. */
    @Test
    public void bseSipWhileTheMandateListIsRefused() throws Exception {
        logIn("2", "bse");
        // The profile is written out before the row changes, so the form sends the old bse id
        // while the table no longer holds it.
        String profile = Json.write(server.state().table("ucc").get(0));
        server.state().table("ucc").get(0).put("bseid", "0");   // the stand-in no longer finds the UCC by its bse id
        Activity buy = start(BseTransactionActivity.class, new Intent().putExtra("profileData", profile)
                .putExtra("transactionRoute", "scheme").putExtra("schemeObj", scheme("1001").toString()));
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        await(() -> growth.isShown());
        tap(buy.findViewById(R.id.rb_sip));
        tap(growth);
        await(() -> ((AutoCompleteTextView) buy.findViewById(R.id.spFrequency)).getAdapter() != null);
        waitUntil(() -> true);
        // The mandate section still shows and the activity is not finishing, even though the
        // mandate list was refused.
        assertTrue(buy.findViewById(R.id.llMandate).isShown());
        assertFalse(buy.isFinishing());
    }

    /** Client 2's session expires before the BseTransactionActivity order: its 401 asks to log in again, no progress stays over the form. */
    @Test
    public void bseOrderWithExpiredSessionAsksToLogInAgain() throws Exception {
        Activity buy = bseTransaction();
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        await(() -> growth.isShown() && ((AutoCompleteTextView) buy.findViewById(R.id.spFolio)).getAdapter() != null);
        tap(growth);
        await(() -> ((AutoCompleteTextView) buy.findViewById(R.id.spFrequency)).getAdapter() != null);
        tap(buy.findViewById(R.id.radio2));
        pick(buy, R.id.spFolio, "New Folio");
        // Sessions expire after the form is filled, so the order request is the first call
        // refused.
        server.state().expireSessions("2");
        tap(buy.findViewById(R.id.tvPaymentMode));
        await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null && buy.getString(R.string.txt_session_expired)
                .contentEquals(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // The wait holds until no progress dialog is showing, so a progress dialog left up after
        // the 401 would keep the test from finishing.
        await(() -> { for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof android.app.ProgressDialog && d.isShowing()) return false; return true; });
    }

    /** Client 2's session expires before the NFO's BSE order: its 401 asks to log in again, no progress stays over the form. */
    @Test
    public void nfoBseOrderWithExpiredSessionAsksToLogInAgain() throws Exception {
        logIn("2", "bse");
        NfoActivity nfo = start(NfoActivity.class, new Intent());
        nfo.onNfoItemClick(scheme("1016"));
        Activity choose = start(startedBy(nfo));
        await(() -> rows(choose, R.id.rv_nfo_bse_profile_new) == 2);
        tapRow(choose, R.id.rv_nfo_bse_profile_new, 0);
        Activity buy = start(startedBy(choose));
        RadioButton growth = buy.findViewById(R.id.rbGorwth);
        await(() -> growth.getVisibility() == View.VISIBLE && rows(buy, R.id.rvBankList) == 1);
        tap(growth);
        await(() -> buy.findViewById(R.id.tv_error_message).getVisibility() == View.GONE);
        tap(buy.findViewById(R.id.rbPayNow));
        pick(buy, R.id.spPayNowOptions, "UPI");
        pick(buy, R.id.spFolio, "New Folio");
        tapRow(buy, R.id.rvBankList, 0);
        ((TextView) buy.findViewById(R.id.etUPI)).setText("sneha@upi");
        // The UPI id and bank are set first; only the expired session stands between the form and
        // an order.
        server.state().expireSessions("2");
        tap(buy.findViewById(R.id.btnSubmit));
        await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null && buy.getString(R.string.txt_session_expired)
                .contentEquals(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        await(() -> { for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof android.app.ProgressDialog && d.isShowing()) return false; return true; });
    }

    /** BseTransactionActivity on a group with two dividend options: with none picked, "Buy" posts no order and leaves no progress; the quarterly one picked is the scheme ordered. */
    @Test
    @SuppressWarnings("unchecked")
    public void bseDividendOrderWaitsForTheFrequency() throws Exception {
        // Two IDCW copies of the first seeded scheme are appended, one monthly and one quarterly,
        // giving the group two dividend options.
        List<Object> schemes = server.state().seedList("schemes");
        for (String[] d : new String[][] {{"1101", "MONTHLY"}, {"1102", "QUARTERLY"}}) {
            // Each option is a copy, so the original seed scheme is left unchanged.
            Map<String, Object> s = Json.copy((Map<String, Object>) schemes.get(0));
            s.put("schemeId", d[0]);
            s.put("schid", d[0]);
            s.put("schemeName", "Aarohan Bluechip Fund - Regular Plan - IDCW " + d[1]);
            s.put("dividendFrequency", d[1]);
            schemes.add(s);
        }
        Activity buy = bseTransaction();
        // radioSchemeType2 is the payout type, which brings up the dividend frequency drop-down.
        RadioButton payout = buy.findViewById(R.id.radioSchemeType2);
        await(() -> payout.isShown() && ((AutoCompleteTextView) buy.findViewById(R.id.spFolio)).getAdapter() != null);
        tap(payout);
        await(() -> ((AutoCompleteTextView) buy.findViewById(R.id.spDivedentFrequencySip)).getAdapter() != null);
        tap(buy.findViewById(R.id.radio2));
        pick(buy, R.id.spFolio, "New Folio");
        // With no dividend frequency chosen the submit must not start an order, and no progress
        // dialog may be left showing.
        tap(buy.findViewById(R.id.tvPaymentMode));
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof android.app.ProgressDialog && d.isShowing());
        pick(buy, R.id.spDivedentFrequencySip, "Quarterly");
        tap(buy.findViewById(R.id.tvPaymentMode));
        awaitStart(buy);
        // One purchase request in the whole log shows the first submit sent nothing; the one sent
        // is for the quarterly copy's id.
        assertEquals(1, server.requests().stream().filter(r -> r.contains(lorvabex.utils.Config.PLACE_PURCHAGE_ORDER)).count());
        assertEquals("1102", orders().get(orders().size() - 1).get("schid"));
    }

    /** The NFO's BSE form on a group with two dividend options: "Done" with none picked posts no order and leaves no progress; the quarterly one picked is the scheme ordered. */
    @Test
    @SuppressWarnings("unchecked")
    public void nfoBseDividendOrderGoesToTheChosenOption() throws Exception {
        logIn("2", "bse");
        List<Object> schemes = server.state().seedList("schemes");
        Map<String, Object> growthSeed = null;
        // The last seed entry with schemeId 1016 becomes the template for both IDCW options.
        for (Object o : schemes) if ("1016".equals(Json.str((Map<String, Object>) o, "schemeId"))) growthSeed = (Map<String, Object>) o;
        for (String[] d : new String[][] {{"1116", "MONTHLY"}, {"1117", "QUARTERLY"}}) {
            // Each option is a copy, so the 1016 seed itself keeps its growth settings.
            Map<String, Object> s = Json.copy(growthSeed);
            s.put("schemeId", d[0]);
            s.put("schid", d[0]);
            s.put("schemeName", "Bhavishya Nifty Next 50 Index Fund - Regular Plan - IDCW " + d[1]);
            s.put("dividendFrequency", d[1]);
            schemes.add(s);
        }
        NfoActivity nfo = start(NfoActivity.class, new Intent());
        nfo.onNfoItemClick(scheme("1016"));
        Activity choose = start(startedBy(nfo));
        await(() -> rows(choose, R.id.rv_nfo_bse_profile_new) == 2);
        tapRow(choose, R.id.rv_nfo_bse_profile_new, 0);
        Activity buy = start(startedBy(choose));
        // rbTadp is this form's payout type, which loads the dividend frequencies.
        RadioButton payout = buy.findViewById(R.id.rbTadp);
        await(() -> payout.getVisibility() == View.VISIBLE);
        tap(payout);
        await(() -> ((AutoCompleteTextView) buy.findViewById(R.id.spDivedentFrequencySip)).getAdapter() != null);
        tap(buy.findViewById(R.id.rbEmail));
        pick(buy, R.id.spFolio, "New Folio");
        // "Done" with no dividend frequency must post nothing and leave no progress dialog
        // showing.
        tap(buy.findViewById(R.id.btnSubmit));
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof android.app.ProgressDialog && d.isShowing());
        pick(buy, R.id.spDivedentFrequencySip, "Quarterly");
        tap(buy.findViewById(R.id.btnSubmit));
        awaitStart(buy);
        // A single purchase request, made by the second submit for the quarterly option's id.
        assertEquals(1, server.requests().stream().filter(r -> r.contains(lorvabex.utils.Config.PLACE_PURCHAGE_ORDER)).count());
        assertEquals("1117", orders().get(orders().size() - 1).get("schid"));
    }

    /** common.allorderstatus.OrderStatusActivity as the NSE transaction screen reaches it: a lumpsum with the payment link by e-mail. */
    @Test
    public void allOrderStatusFromNseTransaction() throws Exception {
        logIn("2");
        // The first IIN row becomes the NSE profile JSON; this form comes from the NSE package but
        // ends on the shared order status screen.
        JSONObject iin = new JSONObject(Json.write(server.state().where("iin", "nseid", "1").get(0)));
        Activity buy = start(NseTransactionActivity.class, new Intent().putExtra("profileSelected", true)
                .putExtra("profileData", iin.toString()).putExtra("schemeObj", scheme("1001").toString()));
        RadioButton growth = buy.findViewById(R.id.radioSchemeType1);
        await(() -> growth.getVisibility() == View.VISIBLE);
        growth.setChecked(true);
        ((RadioButton) buy.findViewById(R.id.rb_lumpsum)).setChecked(true);
        await(() -> ((AutoCompleteTextView) buy.findViewById(R.id.spFolio)).getAdapter() != null);
        pick(buy, R.id.spFolio, "New Folio");
        ((TextView) buy.findViewById(R.id.amount)).setText("6000");
        // tvPaymentMode, the checkbox and radio2 are pressed in this order before the bank list is
        // awaited and a bank tapped.
        buy.findViewById(R.id.tvPaymentMode).performClick();
        buy.findViewById(R.id.checkbox1).performClick();
        ((RadioButton) buy.findViewById(R.id.radio2)).setChecked(true);   // net banking, link by e-mail
        await(() -> rows(buy, R.id.recycleView) == 1);
        tapRow(buy, R.id.recycleView, 0);
        // tvBuy is what places this form's order, once a bank row is selected.
        buy.findViewById(R.id.tvBuy).performClick();
        Intent toStatus = awaitStart(buy);
        assertEquals(lorvabex.common.allorderstatus.OrderStatusActivity.class.getName(), toStatus.getComponent().getClassName());
        String orderNo = new JSONObject(toStatus.getStringExtra("resultObject")).optString("orderNo");
        Activity status = start(toStatus);
        assertTrue(((TextView) status.findViewById(R.id.order_number)).getText().toString().endsWith(orderNo));
        // The orderNo from the status Intent is looked up as the order's orderId, and the stored
        // amount must be the 6000 typed.
        assertEquals(6000.0, ((Number) server.state().where("orders", "orderId", orderNo).get(0).get("amount")).doubleValue(), 0);
    }
}
