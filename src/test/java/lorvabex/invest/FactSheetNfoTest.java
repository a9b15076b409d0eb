package lorvabex.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import com.github.mikephil.charting.charts.LineChart;
import com.iw.wealthtracker.R;
import lorvabex.common.factsheet.FactSheetActivity;
import lorvabex.common.nfo.NfoActivity;
import lorvabex.common.nfo.profile.ChooseNfoNseProfileActivity;
import lorvabex.common.onboarding.CommonExchangeNewPurchase;
import lorvabex.common.onboarding.IncompleteProfileActivity;
import org.json.JSONObject;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The fact sheet (details, holdings, NAV graph ranges) and the NFO list. */
@RunWith(RobolectricTestRunner.class)
public class FactSheetNfoTest extends InvestTest {

    private static int points(FactSheetActivity a) {
        LineChart chart = a.findViewById(R.id.lc_scheme_comparison);
        return chart.getData() == null ? 0 : chart.getData().getEntryCount();
    }

    /** As a visitor from a top-scheme row: details, calendar returns, holdings, 5Y then 1Y graph, then "invest" asks to log in. */
    @Test
    public void factSheet() throws Exception {
        JSONObject s = scheme("1001");
        FactSheetActivity a = start(FactSheetActivity.class, new Intent().putExtra("schemeId", "1001")
                .putExtra("SchemeName", s.optString("schemeName")).putExtra("dataNfoScheme", s.toString()));
        waitUntil(() -> "Rahul Deshpande".contentEquals(((TextView) a.findViewById(R.id.tv_fund_manager_value)).getText()));
        assertEquals("NIFTY 100 TRI", ((TextView) a.findViewById(R.id.tv_benchmark_value)).getText().toString());
        assertEquals("11 May 2008", ((TextView) a.findViewById(R.id.tv_date_value)).getText().toString());   // launch date as text, beside its label
        assertTrue(rows(a, R.id.rv_top_holding) > 0);
        assertTrue(rows(a, R.id.rv_calendar_returns) > 0);
        await(() -> points(a) > 60);
        int fiveYears = points(a);
        a.findViewById(R.id.tv_1_yr).performClick();
        assertTrue(points(a) > 20 && points(a) < fiveYears);
        a.findViewById(R.id.btn_invest_now).performClick();   // a visitor is asked to log in first
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView36).performClick();
        assertEquals(lorvabex.activity.DomainActivity.class.getName(), startedBy(a).getComponent().getClassName());
    }

    /** A client whose session has expired opens a fact sheet: the session-expired dialog, whose OK goes to the log-in. */
    @Test
    public void factSheetWithExpiredSessionAsksToLogInAgain() throws Exception {
        logIn("2");
        server.state().expireSessions("2");
        JSONObject s = scheme("1001");
        FactSheetActivity a = start(FactSheetActivity.class, new Intent().putExtra("schemeId", "1001")
                .putExtra("SchemeName", s.optString("schemeName")).putExtra("dataNfoScheme", s.toString()));
        await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null && a.getString(R.string.txt_session_expired)
                .contentEquals(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        android.app.AlertDialog expired = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        tap(expired.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals(lorvabex.activity.LoginActivity.class.getName(), startedBy(a).getComponent().getClassName());
    }

    /** The download icon: storage granted (as the system records the user's grant), Dexter's check passes and the stand-in's PDF of the scheme is saved. */
    @Test
    public void factSheetPdfSaved() throws Exception {
        JSONObject s = scheme("1001");
        FactSheetActivity a = start(FactSheetActivity.class, new Intent().putExtra("schemeId", "1001")
                .putExtra("SchemeName", s.optString("schemeName")).putExtra("dataNfoScheme", s.toString()));
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(a.findViewById(R.id.iv_factsheet_download));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Fernvale_Wealthdesk");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.textView35) != null);
        assertEquals(s.optString("schemeName"), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView35)).getText().toString());
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        String pdf = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Fact sheet: " + s.optString("schemeName")));
    }

    /** The open NFOs; a client's tap on a row (the log-in stored NSE) goes to the NSE profile choice with the scheme, which hands over to the exchange choice. */
    @Test
    public void nfoList() throws Exception {
        logIn("2");
        NfoActivity a = start(NfoActivity.class, new Intent());
        waitUntil(() -> rows(a, R.id.rv_nfo) == 2);
        tapRow(a, R.id.rv_nfo, 0);
        Intent next = startedBy(a);
        assertNotNull("the NFO row took no tap", next);
        assertEquals(ChooseNfoNseProfileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("dataNfoScheme").contains("nfoCloseDate"));
        Intent toExchange = startedBy(start(next));   // all three exchanges opted
        assertEquals(CommonExchangeNewPurchase.class.getName(), toExchange.getComponent().getClassName());
        assertEquals("nfo", toExchange.getStringExtra("type"));
    }

    /** The exchange choice's NSE, then "Complete profile" on the client's IIN lists the steps left. */
    @Test
    public void nseChoiceThenCompleteProfileListsSteps() throws Exception {
        logIn("2");
        JSONObject s = scheme("1016");
        CommonExchangeNewPurchase exchange = start(CommonExchangeNewPurchase.class, new Intent().putExtra("type", "nfo")
                .putExtra("schemeId", "1016").putExtra("SchemeName", s.optString("schemeName")).putExtra("dataNfoScheme", s.toString()));
        exchange.findViewById(R.id.cl_radio_2).performClick();
        Activity profiles = start(startedBy(exchange));
        assertTrue(profiles instanceof ChooseNfoNseProfileActivity);
        await(() -> rows(profiles, R.id.rv_top_nse_profile) == 2);   // the complete IIN, then the one past its bank step
        row((RecyclerView) profiles.findViewById(R.id.rv_top_nse_profile), 1).findViewById(R.id.tv_profile_incomplete).performClick();
        Intent toSteps = startedBy(profiles);
        assertEquals(IncompleteProfileActivity.class.getName(), toSteps.getComponent().getClassName());
        Activity steps = start(toSteps);
        assertTrue(rows(steps, R.id.rv_incomplete_profile) > 0);
    }

    /** The NFO list asked for after the session expired: the session-expired dialog shows. */
    @Test
    public void nfoListSessionExpired() throws Exception {
        logIn("2");
        server.state().expireSessions("2");
        NfoActivity a = start(NfoActivity.class, new Intent());
        waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(a.getString(R.string.txt_please_login_again_for_continue),
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The fact sheet's BSE lumpsum form of scheme group 1001, up to "Done": client 2, that scheme type, e-mail payment, a new folio. */
    private Activity factBseLumpsum(int schemeType) throws Exception {
        Activity choose = investFromFactSheet("1001");
        await(() -> rows(choose, R.id.rv_fact_bse_profile) == 2);
        tapRow(choose, R.id.rv_fact_bse_profile, 0);
        Activity buy = start(startedBy(choose));
        await(() -> buy.findViewById(schemeType).isShown()
                && ((android.widget.AutoCompleteTextView) buy.findViewById(R.id.spFolio)).getAdapter() != null);
        tap(buy.findViewById(schemeType));
        ((TextView) buy.findViewById(R.id.etAmount)).setText("5000");
        tap(buy.findViewById(R.id.rbEmail));
        BsePurchaseTest.pick(buy, R.id.spFolio, "New Folio");
        return buy;
    }

    /** Client 2's session expires before "Done" on the fact sheet's BSE form: the order is posted once, and the 401 asks to log in again. */
    @Test
    public void factSheetBseOrderWithExpiredSessionAsksToLogInAgain() throws Exception {
        logIn("2", "bse");
        Activity buy = factBseLumpsum(R.id.rbGeneral);
        await(() -> buy.findViewById(R.id.tvErrorMessage).getVisibility() == android.view.View.GONE);
        server.state().expireSessions("2");
        tap(buy.findViewById(R.id.btDone));
        await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null && buy.getString(R.string.txt_session_expired)
                .contentEquals(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        long posts = server.requests().stream().filter(r -> r.contains(lorvabex.utils.Config.PLACE_PURCHAGE_ORDER)).count();
        assertEquals(1, posts);
    }

    /** Scheme group 1001 with two dividend options: on the fact sheet's BSE form, the quarterly one chosen is the scheme ordered. */
    @Test
    @SuppressWarnings("unchecked")
    public void factSheetBseDividendOrderGoesToTheChosenOption() throws Exception {
        logIn("2", "bse");
        java.util.List<Object> schemes = server.state().seedList("schemes");
        for (String[] d : new String[][] {{"1101", "MONTHLY"}, {"1102", "QUARTERLY"}}) {
            java.util.Map<String, Object> s = lorvabex.server.Json.copy((java.util.Map<String, Object>) schemes.get(0));
            s.put("schemeId", d[0]);
            s.put("schid", d[0]);
            s.put("schemeName", "Aarohan Bluechip Fund - Regular Plan - IDCW " + d[1]);
            s.put("dividendFrequency", d[1]);
            schemes.add(s);
        }
        Activity buy = factBseLumpsum(R.id.rbDafaultPlan);
        await(() -> ((android.widget.AutoCompleteTextView) buy.findViewById(R.id.spDivedentFrequencySip)).getAdapter() != null);
        BsePurchaseTest.pick(buy, R.id.spDivedentFrequencySip, "Quarterly");
        tap(buy.findViewById(R.id.btDone));
        awaitStart(buy);
        java.util.List<java.util.Map<String, Object>> orders = server.state().where("orders", "profileNo", "SNEHA2002");
        assertEquals("1102", orders.get(orders.size() - 1).get("schid"));
    }

    /** The fact sheet's BSE form, paid now by net banking while client 2's UCC lists no bank: the order is placed and no progress stays over the form. */
    @Test
    public void factSheetBsePayNowWithNoBankClosesProgress() throws Exception {
        logIn("2", "bse");
        server.state().table("ucc").get(0).put("accNo", "");
        Activity buy = factBseLumpsum(R.id.rbGeneral);
        await(() -> buy.findViewById(R.id.tvErrorMessage).getVisibility() == android.view.View.GONE);
        tap(buy.findViewById(R.id.rbPaynow));
        BsePurchaseTest.pick(buy, R.id.spPayNowOptions, "Net Banking");
        tap(buy.findViewById(R.id.btDone));
        await(() -> server.requests().stream().anyMatch(r -> r.contains(lorvabex.utils.Config.PLACE_PURCHAGE_ORDER)));
        await(() -> { for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof android.app.ProgressDialog && d.isShowing()) return false; return true; });
    }

    /** The fact sheet's BSE form on scheme 1005, where client 2 holds BSE folio 2200451/11: the form shows it, and the lumpsum left on it goes to it. */
    @Test
    public void factSheetBseLumpsumToTheFolioShown() throws Exception {
        logIn("2", "bse");
        Activity choose = investFromFactSheet("1005");
        await(() -> rows(choose, R.id.rv_fact_bse_profile) == 2);
        tapRow(choose, R.id.rv_fact_bse_profile, 0);
        Activity buy = start(startedBy(choose));
        await(() -> buy.findViewById(R.id.rbGeneral).isShown()
                && ((android.widget.AutoCompleteTextView) buy.findViewById(R.id.spFolio)).getAdapter() != null);
        assertEquals("2200451/11", ((TextView) buy.findViewById(R.id.spFolio)).getText().toString());
        tap(buy.findViewById(R.id.rbGeneral));
        tap(buy.findViewById(R.id.rbEmail));
        tap(buy.findViewById(R.id.btDone));
        awaitStart(buy);
        java.util.List<java.util.Map<String, Object>> orders = server.state().where("orders", "profileNo", "SNEHA2002");
        assertEquals("1005 2200451/11", orders.get(orders.size() - 1).get("schid") + " " + orders.get(orders.size() - 1).get("folioNo"));
    }
}
