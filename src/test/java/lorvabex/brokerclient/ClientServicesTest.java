/*
 * Robolectric tests for a logged-in client's capital gain reports, mandate screens and watch list.
 * Each test seeds rows into the server state and drives the screens with taps, spinner picks and
 * date picks. It then checks the text shown, the requests sent, the rows stored or the files
 * written. Capital gain flows go from FragCapitalGain, hosted in ClientActivity's frame, to
 * FragCapitalGainView with its tabs and download dialog. Helpers compute a financial year's end
 * year, pick export options, read the shown gains and detect the session-expired alert and
 * loaders. Some tests wait for the server to go quiet before changing its state, so the screens'
 * startup requests don't mix with the case under test.
 */
package lorvabex.brokerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.iw.wealthtracker.R;
import java.util.Map;
import lorvabex.activity.WebActivity;
import lorvabex.client.activity.ClientActivity;
import lorvabex.client.activity.WatchListActivity;
import lorvabex.client.fragments.capitalgain.FragCapitalGain;
import lorvabex.client.fragments.capitalgain.FragCapitalGainView;
import lorvabex.client.fragments.capitalgain.FragCapitalgainMutualFund;
import lorvabex.client.fragments.capitalgain.FragCapitalgainShares;
import lorvabex.client.fragments.mandate.BseUploadMandateActivity;
import lorvabex.client.fragments.mandate.MandateListActivity;
import lorvabex.client.fragments.mandate.MfuMandateFormActivity;
import lorvabex.client.fragments.mandate.NseMandateFormActivity;
import lorvabex.server.Json;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Capital gain, mandates and watch list for a client and a broker acting for one. */
@RunWith(RobolectricTestRunner.class)
public class ClientServicesTest extends BrokerClientTest {

    private Map<String, Object> iinProfile() {
        // The first IIN profile row of uid 2 in the server state, passed to the NSE mandate
        // screens.
        return server.state().where("iin", "uid", "2").get(0);
    }

    /** The investor's capital gain (FragCapitalGain, argument call_from), hosted in the client home, ready. */
    private static FragCapitalGain capitalGain(ClientActivity home) {
        // The argument is set to client. The wait below holds until the download button is visible
        // and the client spinner has an adapter. A later test shows that a tap before that only
        // gives a try-again message.
        Bundle args = new Bundle();
        args.putString("call_from", "client");
        FragCapitalGain gain = new FragCapitalGain();
        gain.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, gain).commitNow();
        waitUntil(() -> gain.requireView().findViewById(R.id.tvDownload).getVisibility() == android.view.View.VISIBLE
                && ((android.widget.Spinner) gain.requireView().findViewById(R.id.spCleint)).getAdapter() != null);   // the years and the user
        return gain;
    }

    /** The end year of the financial year (April to March) of a date. */
    private static int endYear(java.time.LocalDate day) {
        // Months after March belong to the financial year that ends in the next calendar year: a
        // May day of year Y gives Y + 1, a February day gives Y. Report file names, the FY header
        // and the requested years are built from this value.
        return day.getMonthValue() > 3 ? day.getYear() + 1 : day.getYear();
    }

    @Test
    public void capitalGainMailsSelectedMemberAndShowsRealisedGains() throws Exception {
        logIn("2");
        // A redemption in this financial year against the seeded 2024 purchase of scheme 1001.
        java.time.LocalDate today = java.time.LocalDate.now();
        // An allotted redemption of 100 units of scheme 1001 dated today, so the current financial
        // year has a realised gain to show and mail.
        server.state().table("orders").add(Json.obj("orderId", "99001", "uid", "2", "schid", "1001", "type", "REDEMPTION",
                "units", 100.0, "orderDate", today.toString(), "status", "allotted"));
        ClientActivity home = start(ClientActivity.class, new Intent());
        FragCapitalGain gain = capitalGain(home);
        // The e-mail address line stays hidden until the e-mail box is ticked.
        assertTrue(!gain.requireView().findViewById(R.id.tvRmEmailId).isShown());
        tap(gain.requireView().findViewById(R.id.checkBox));   // by e-mail: the address it goes to shows, with the CC box
        assertTrue(gain.requireView().findViewById(R.id.tvRmEmailId).isShown() && gain.requireView().findViewById(R.id.cbCcRm).isShown());
        tap(gain.requireView().findViewById(R.id.tvDownload));
        // With the box ticked, the download mails the report, recorded as one row in the emails
        // table for investor 2, and then moves on to the view.
        waitUntil(() -> server.state().table("emails").size() == 1);
        assertEquals("2", server.state().table("emails").get(0).get("investorUid"));
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FragCapitalGainView);
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> (list[0] = home.findViewById(R.id.recycleView)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getItemCount() > 0);
        assertTrue(server.requests().toString().contains("capitalgain_realized_report"));

        // the report as a PDF: download icon, a report type, Download (the storage permission granted by the user)
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.iv_pdf_download).performClick();
        android.app.AlertDialog form = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.Spinner type = form.findViewById(R.id.downloadReportType);
        waitUntil(() -> type.getAdapter() != null && type.getAdapter().getCount() == 4);
        type.setSelection(1);   // Summary
        waitUntil(() -> true);
        form.findViewById(R.id.tvDownload).performClick();
        // Waiting for a dialog that is neither the form nor a ProgressDialog skips the please-wait
        // loader and lands on the result alert.
        waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != form
                && !(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));   // the download's answer, after its "please wait"
        assertEquals(home.getString(R.string.txt_capital_gain_download_successfully), org.robolectric.Shadows.shadowOf(
                org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The file is read from the Mint_Lorvabex folder under the public Downloads directory, and
        // the test expects this PDF to be the first entry, saved[0].
        java.io.File[] saved = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS), "Mint_Lorvabex").listFiles();
        String pdf = new String(java.nio.file.Files.readAllBytes(saved[0].toPath()), java.nio.charset.StandardCharsets.UTF_8);
        // The bytes are decoded as UTF-8 only to check the PDF header and that the scheme name
        // appears in the content.
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Aarohan Bluechip"));
        assertEquals("CapitalGain_" + endYear(today) + ".pdf", saved[0].getName());   // the name the server gave it
    }

    /** The capital gain view's download dialog: the export type and report type picked, its button tapped. */
    private static void export(ClientActivity home, int exportType, int reportType, String fourth) {
        // The report-type list changes with the export type. Waiting until its fourth entry equals
        // the given text ensures the list for the chosen export type is in place before reportType
        // is selected. For Excel that entry is Schedule 112A Report, for E-Mail it is Tax package.
        tap(home.findViewById(R.id.iv_pdf_download));
        android.app.AlertDialog form = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.Spinner export = form.findViewById(R.id.exportType), type = form.findViewById(R.id.downloadReportType);
        waitUntil(() -> export.getAdapter() != null && type.getAdapter() != null);
        export.setSelection(exportType);
        waitUntil(() -> type.getAdapter().getItem(3).equals(fourth));
        type.setSelection(reportType);
        waitUntil(() -> true);
        tap(form.findViewById(R.id.tvDownload));
    }

    /** Excel summary (mutual funds and shares), Excel Schedule 112A (a file of its own) and the e-mail, from the download dialog. */
    @Test
    public void capitalGainExportsEachType() throws Exception {
        logIn("2");
        java.time.LocalDate today = java.time.LocalDate.now();
        server.state().table("orders").add(Json.obj("orderId", "99001", "uid", "2", "schid", "1001", "type", "REDEMPTION",
                "units", 100.0, "orderDate", today.toString(), "status", "allotted"));
        // A share bought two years ago and sold today at the same price of 100, so the Excel
        // summary has a share row alongside the fund row.
        for (String type : new String[] {"BUY", "SELL"})
            server.state().table("share_trades").add(Json.obj("uid", "2", "isin", "TAPI", "securityName", "Tapi Textiles Ltd", "assetClass", "Equity",
                    "type", type, "units", 10, "price", 100.0, "orderDate", type.equals("BUY") ? today.minusYears(2).toString() : today.toString()));
        ClientActivity home = start(ClientActivity.class, new Intent());
        tap(capitalGain(home).requireView().findViewById(R.id.tvDownload));
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FragCapitalGainView);
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.File folder = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS), "Mint_Lorvabex");
        // The Schedule 112A export writes its own file, marked _112A, next to the summary. Both
        // names end with the financial year's end year.
        java.io.File excel = new java.io.File(folder, "CapitalGain_" + endYear(today) + ".xls"),
                schedule = new java.io.File(folder, "CapitalGain_112A_" + endYear(today) + ".xls");
        export(home, 1, 1, "Schedule 112A Report");   // Excel, Summary
        // Each export is awaited separately, so the next dialog opens only after the previous file
        // exists.
        waitUntil(excel::exists);
        export(home, 1, 3, "Schedule 112A Report");   // Excel, Schedule 112A
        waitUntil(schedule::exists);
        // An existing file could still be empty, so both lengths are checked before the summary is
        // read.
        waitUntil(() -> excel.length() > 0 && schedule.length() > 0);
        String rows = new String(java.nio.file.Files.readAllBytes(excel.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(rows, rows.contains("Aarohan Bluechip") && rows.contains("Tapi Textiles Ltd"));
        export(home, 2, 1, "Tax package");   // E-Mail, Summary: sent
        waitUntil(() -> server.state().table("emails").size() == 1);
        // The e-mail export is recorded for investor 2 with purpose CGR.
        assertEquals("2 CGR", server.state().table("emails").get(0).get("investorUid") + " " + server.state().table("emails").get(0).get("purposeVal"));
    }

    /** The report e-mailed for the previous financial year, picked in the download dialog: that year is asked for. */
    @Test
    public void capitalGainMailsThePickedYear() {
        logIn("2");
        ClientActivity home = start(ClientActivity.class, new Intent());
        tap(capitalGain(home).requireView().findViewById(R.id.tvDownload));
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FragCapitalGainView);
        tap(home.findViewById(R.id.iv_pdf_download));
        android.app.AlertDialog form = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.Spinner export = form.findViewById(R.id.exportType), type = form.findViewById(R.id.downloadReportType),
                year = form.findViewById(R.id.downloadYear);
        waitUntil(() -> export.getAdapter() != null && type.getAdapter() != null);
        export.setSelection(2);   // E-Mail, Summary, the second year
        waitUntil(() -> type.getAdapter().getItem(3).equals("Tax package"));
        type.setSelection(1);
        waitUntil(() -> true);
        // Position 1 of the year spinner is the previous financial year. For a current end year Y,
        // the e-mail request must carry endDate Y − 1.
        year.setSelection(1);
        waitUntil(() -> true);
        tap(form.findViewById(R.id.tvDownload));
        waitUntil(() -> server.state().table("emails").size() == 1);
        int picked = endYear(java.time.LocalDate.now()) - 1;
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("send_email_to_user?") && r.contains("&endDate=" + picked)));
    }

    /** The gains of each tab's rows as shown: "name: gain" lines. */
    private static String shownGains(RecyclerView list) {
        // Reads every adapter position through the base class's row, one line per row, so the
        // caller can search the joined text.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            shown.append(((TextView) row(list, i).findViewById(R.id.tv_cg_section_details)).getText()).append('\n');
        return shown.toString();
    }

    /** The view's Share & Bond tab, tapped: the client's share and bond sales of the year shown. */
    private static String shareAndBondGains(FragCapitalGainView view) {
        // Tab 1 is Share & Bond, and its list is taken from the pager's item 1 fragment. The wait
        // makes sure rows have arrived before they are read.
        tap(view.mTabLayout.getTabAt(1).view);
        RecyclerView list = view.mPagerAdapter.getItem(1).requireView().findViewById(R.id.rviw_cg_sh);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return shownGains(list);
    }

    /** The capital gain view's Share & Bond tab shows share trades, and the year arrows change both tabs' year. */
    @Test
    public void capitalGainTabsFollowTheChosenYear() throws Exception {
        logIn("2");
        java.time.LocalDate today = java.time.LocalDate.now();
        server.state().table("orders").add(Json.obj("orderId", "99001", "uid", "2", "schid", "1001", "type", "REDEMPTION",
                "units", 100.0, "orderDate", today.toString(), "status", "allotted"));
        // shares bought three years ago, one sold today, the other a year ago (the previous financial year)
        for (String[] t : new String[][] {{"Tapi Textiles Ltd", today.toString()}, {"Sabarmati Cement Ltd", today.minusYears(1).toString()}}) {
            server.state().table("share_trades").add(Json.obj("uid", "2", "isin", t[0], "securityName", t[0], "assetClass", "Equity",
                    "type", "BUY", "units", 10, "price", 100.0, "orderDate", today.minusYears(3).toString()));
            server.state().table("share_trades").add(Json.obj("uid", "2", "isin", t[0], "securityName", t[0], "assetClass", "Equity",
                    "type", "SELL", "units", 10, "price", 150.0, "orderDate", t[1]));
        }
        ClientActivity home = start(ClientActivity.class, new Intent());
        tap(capitalGain(home).requireView().findViewById(R.id.tvDownload));
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FragCapitalGainView);
        FragCapitalGainView view = (FragCapitalGainView) home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The expected gain is 10 units × (150 − 100) = 500, formatted as Indian-locale currency
        // the way the row shows it. Both sales give this same amount, so only the name tells them
        // apart.
        String gain = java.text.NumberFormat.getCurrencyInstance(new java.util.Locale("en", "in")).format(500.0);   // 10 x (150 - 100)
        String now = shareAndBondGains(view);
        // The current year shows only the share sold today: not the one sold a year ago, and no
        // fund rows on this tab.
        assertTrue(now, now.contains("Tapi Textiles Ltd: " + gain) && !now.contains("Sabarmati") && !now.contains("Aarohan"));

        // The previous-year arrow moves the header to FY (Y − 2)-(Y − 1) when the current end year
        // is Y. The Share & Bond tab then shows only the share sold a year ago, and the fund
        // report is requested again with that year.
        tap(home.findViewById(R.id.ivPrevDate));
        int year = endYear(today) - 1;
        assertEquals("FY " + (year - 1) + "-" + year, text(home, R.id.tvFromToDate));
        String before = shareAndBondGains(view);
        assertTrue(before, before.contains("Sabarmati Cement Ltd: " + gain) && !before.contains("Tapi"));
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.contains("capitalgain_realized_report?") && r.contains("&year=" + year + "&")));
    }

    /** The fragment hosted in the client home's frame. */
    private static <F extends androidx.fragment.app.Fragment> F host(ClientActivity home, F fragment) {
        // commitNow attaches the fragment before returning, so callers can read its view at once.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commitNow();
        return fragment;
    }

    /** The client home, once the stand-in has seen no new request from it for a second. */
    private ClientActivity settledHome() {
        // setup takes the activity through create, start and resume before settled waits for its
        // requests to stop.
        return settled(org.robolectric.Robolectric.buildActivity(ClientActivity.class, new Intent()).setup()).get();
    }

    /** The screen, once the stand-in has seen no new request from it for a second. */
    private <A extends android.app.Activity> org.robolectric.android.controller.ActivityController<A> settled(
            org.robolectric.android.controller.ActivityController<A> screen) {
        // seen starts at -1, so the first check always records the current count and time. Each
        // later change in the count restarts the clock, and the wait ends once a full second
        // passes with no new request.
        int[] seen = {-1};
        long[] since = {0};
        waitUntil(() -> {
            if (server.requests().size() != seen[0]) {
                seen[0] = server.requests().size();
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 1000;
        });
        return screen;
    }

    /** True once the session-expired alert shows. */
    private static boolean sessionExpiredShown(android.app.Activity screen) {
        // Matches the latest alert against the session-expired title, and only while it is still
        // showing.
        android.app.AlertDialog alert = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return alert != null && alert.isShowing() && screen.getString(R.string.txt_session_expired)
                .contentEquals(org.robolectric.Shadows.shadowOf(alert).getTitle());
    }

    /** Download tapped before the user list has answered: the try-again message, the screen kept. */
    @Test
    public void capitalGainDownloadBeforeTheUserListAsksToTryAgain() {
        logIn("2");
        ClientActivity home = start(ClientActivity.class, new Intent());
        FragCapitalGain gain = new FragCapitalGain();
        // The fragment is hosted without the call_from argument and clicked at once, before any
        // reply is handled, so it has no user list yet.
        host(home, gain).requireView().findViewById(R.id.tvDownload).performClick();   // no reply handled yet
        assertEquals(home.getString(R.string.txt_something_wrong_try_again_later), ShadowToast.getTextOfLatestToast());
        // The same fragment instance remains in the frame, because the screen did not move on to
        // the view.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) == gain);
    }

    /** The session ended on the server: the capital gain screen asks the user to log in again. */
    @Test
    public void capitalGainAfterSessionExpiredAsksToLogInAgain() {
        logIn("2");
        // The home is settled first so its own startup requests finish before the session is
        // expired, tying the alert to the capital gain screen's requests.
        ClientActivity home = settledHome();
        server.state().expireSessions("2");
        host(home, new FragCapitalGain());
        waitUntil(() -> sessionExpiredShown(home));
    }

    /** The capital gain screen re-created (a rotation) while its first requests fail for a lost connection: the new one says so. */
    @Test
    public void capitalGainRotatedWithNoConnectionSaysSo() {
        logIn("2");
        org.robolectric.android.controller.ActivityController<ClientActivity> screen =
                settled(org.robolectric.Robolectric.buildActivity(ClientActivity.class, new Intent()).setup());
        // Stopping the server makes the fragment's requests fail. Recreating right after hosting
        // means the first screen's requests are still pending when the new one is built.
        server.stop();
        host(screen.get(), new FragCapitalGain());
        screen.recreate();   // the first screen's requests still pending
        waitUntil(() -> screen.get().getString(R.string.no_internet).equals(ShadowToast.getTextOfLatestToast()));
        // The restored frame still holds a capital gain screen, not the view or an empty frame.
        assertTrue(screen.get().getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FragCapitalGain);
    }

    /** The session ended on the server: the Share & Bond tab's member list asks the user to log in again. */
    @Test
    public void shareGainsAfterSessionExpiredAsksToLogInAgain() {
        logIn("2");
        ClientActivity home = settledHome();
        server.state().expireSessions("2");
        // FragCapitalgainShares takes a financial year's end year as a string, here the current
        // one.
        host(home, new FragCapitalgainShares(String.valueOf(endYear(java.time.LocalDate.now()))));
        waitUntil(() -> sessionExpiredShown(home));
    }

    /** The session ends before another member is picked on the Share & Bond tab: the log-in-again alert, the loader gone. */
    @Test
    public void shareGainsOfAnotherMemberAfterSessionExpiredAsksToLogInAgain() {
        logIn("2");
        ClientActivity home = settledHome();
        FragCapitalgainShares shares = host(home, new FragCapitalgainShares(String.valueOf(endYear(java.time.LocalDate.now()))));
        android.widget.Spinner members = shares.requireView().findViewById(R.id.spMfCleint);
        // Waits for the member spinner (All and the client), the first share report request and
        // the loader closing. After expiry, a loader check then cannot pass on a leftover from the
        // first load.
        waitUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2   // "All" and the client
                && server.requests().toString().contains("capitalgain_realized_report_sb?") && !loaderShown());
        server.state().expireSessions("2");
        // Picking the client at position 1 makes a new request under the expired session.
        members.setSelection(1);
        waitUntil(() -> sessionExpiredShown(home));
        assertTrue(!loaderShown());
    }

    /** The Share & Bond gains of the previous financial year, the screen re-created (a rotation): that year's gains shown again. */
    @Test
    public void shareGainsOfThePreviousYearThroughARotation() {
        logIn("2");
        java.time.LocalDate today = java.time.LocalDate.now();
        // One share bought three years ago at 100 and sold a year ago at 150, so its gain falls in
        // the previous financial year the screen is built for.
        for (String type : new String[] {"BUY", "SELL"})
            server.state().table("share_trades").add(Json.obj("uid", "2", "isin", "SABA", "securityName", "Sabarmati Cement Ltd", "assetClass", "Equity",
                    "type", type, "units", 10, "price", type.equals("BUY") ? 100.0 : 150.0,
                    "orderDate", (type.equals("BUY") ? today.minusYears(3) : today.minusYears(1)).toString()));
        org.robolectric.android.controller.ActivityController<ClientActivity> screen =
                org.robolectric.Robolectric.buildActivity(ClientActivity.class, new Intent()).setup();
        FragCapitalgainShares shares = host(screen.get(), new FragCapitalgainShares(String.valueOf(endYear(today) - 1)));
        waitUntil(() -> shownGains(shares.requireView().findViewById(R.id.rviw_cg_sh)).contains("Sabarmati Cement Ltd"));
        // After recreate the old fragment's view is gone, so the list is looked up again in the
        // new activity.
        screen.recreate();
        RecyclerView list = screen.get().findViewById(R.id.rviw_cg_sh);
        waitUntil(() -> list.getAdapter() != null && shownGains(list).contains("Sabarmati Cement Ltd"));
    }

    /** The Mutual Fund gains of the previous financial year, the screen re-created (a rotation): that year's gains shown again. */
    @Test
    public void fundGainsOfThePreviousYearThroughARotation() {
        logIn("2");
        // A redemption dated a year ago, so the fund gain falls in the previous financial year.
        server.state().table("orders").add(Json.obj("orderId", "99001", "uid", "2", "schid", "1001", "type", "REDEMPTION",
                "units", 100.0, "orderDate", java.time.LocalDate.now().minusYears(1).toString(), "status", "allotted"));
        org.robolectric.android.controller.ActivityController<ClientActivity> screen =
                org.robolectric.Robolectric.buildActivity(ClientActivity.class, new Intent()).setup();
        FragCapitalgainMutualFund funds = host(screen.get(), new FragCapitalgainMutualFund(String.valueOf(endYear(java.time.LocalDate.now()) - 1)));
        waitUntil(() -> shownGains(funds.requireView().findViewById(R.id.recycleView)).contains("Aarohan Bluechip"));
        screen.recreate();
        RecyclerView list = screen.get().findViewById(R.id.recycleView);
        waitUntil(() -> list.getAdapter() != null && shownGains(list).contains("Aarohan Bluechip"));
    }

    /** True while a progress dialog shows. */
    private static boolean loaderShown() {
        // Scans every dialog Robolectric has recorded as shown, counting only ProgressDialogs that
        // are still showing.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            if (d instanceof android.app.ProgressDialog && d.isShowing()) return true;
        return false;
    }

    @Test
    public void nseMandateListAndCreate() throws Exception {
        brokerForClient("nse");
        JSONObject profile = new JSONObject(Json.write(iinProfile()));
        MandateListActivity list = start(MandateListActivity.class,
                new Intent().putExtra("result", profile.toString()).putExtra("fromNavigationPoint", "profile"));
        // The list asks for the profile's NSE mandates before Create is used.
        waitUntil(() -> server.requests().toString().contains("get_all_mandates_nse"));
        list.findViewById(R.id.btCreate).performClick();
        Intent toForm = awaitStart(list);
        assertEquals(NseMandateFormActivity.class.getName(), toForm.getComponent().getClassName());
        NseMandateFormActivity form = start(NseMandateFormActivity.class, toForm);
        // the profile's one bank shows as chosen once its reply is handled
        waitUntil(() -> ((android.widget.AutoCompleteTextView) form.findViewById(R.id.spBankList)).getAdapter() != null);
        ((EditText) form.findViewById(R.id.etAmount)).setText("");
        java.time.LocalDate start = java.time.LocalDate.now().plusDays(10);
        tap(form.findViewById(R.id.llStartDate));
        pickDate(form, start);
        // Submitting with the amount cleared shows the empty-amount toast at once, and the test
        // then fills the amount and continues on the same form.
        form.findViewById(R.id.btSubmit).performClick();
        assertEquals(form.getString(R.string.error_empty_amount), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etAmount)).setText("25000");
        // The end is 400 days after the start, and the physical radio makes the stored mandate
        // type P.
        java.time.LocalDate end = start.plusDays(400);
        tap(form.findViewById(R.id.llEndDate));
        pickDate(form, end);
        tap(form.findViewById(R.id.rdPhysical));
        tap(form.findViewById(R.id.btSubmit));
        waitUntil(() -> server.state().where("mandates", "exchange", "NSE").size() == 1);
        Map<String, Object> m = server.state().where("mandates", "exchange", "NSE").get(0);
        assertEquals("2", m.get("uid"));
        // Amount is compared as a Number with a small tolerance, since the stored type may be
        // integer or double.
        assertEquals(25000.0, ((Number) m.get("amount")).doubleValue(), 0.001);
        // the picked days (the start as the API's midnight India time, whatever the hour it was picked at), a physical form
        assertEquals(lorvabex.server.Api.isoDate(start.toString()) + " " + end + " P", m.get("startDate") + " " + m.get("endDate") + " " + m.get("mandateType"));
    }

    /** An NSE profile's mandate list: a physical mandate offers its form's download and upload, an e-mandate its activation. */
    @Test
    public void nseMandateRowsOfferWhatTheirTypeAllows() throws Exception {
        logIn("2", "nse");
        // One physical (P) and one e-mandate (E) row, both pending, for the profile's IIN. The
        // list is expected to show them in that order.
        for (String type : new String[] {"P", "E"})
            server.state().table("mandates").add(Json.obj("exchange", "NSE", "iinMandateId", "M" + type, "uid", "2", "iinNumber",
                    iinProfile().get("iinNo"), "bankName", "HDFC Bank", "accountNo", "501000", "amount", 20000, "mandateType", type,
                    "achMandateStatus", "PENDING"));
        MandateListActivity list = start(MandateListActivity.class, new Intent()
                .putExtra("result", Json.write(iinProfile())).putExtra("fromNavigationPoint", "profile"));
        RecyclerView rv = list.findViewById(R.id.recycleView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        StringBuilder shown = new StringBuilder();
        // Each visible action's word is appended with its row index, so the expected string reads
        // Download and Upload for row 0 and Activate for row 1. Any other visible action breaks
        // the match.
        for (int i = 0; i < 2; i++)
            for (int action : new int[] {R.id.llDownload, R.id.llUpload, R.id.llActivate})
                if (row(rv, i).findViewById(action).isShown()) shown.append(word(row(rv, i).findViewById(action))).append(i);
        assertEquals(list.getString(R.string.download) + "0" + list.getString(R.string.txt_upload) + "0" + list.getString(R.string.txt_activate) + "1",
                shown.toString());
    }

    /** The MFU mandate form, as the MFU profile list opens it for the complete CAN: both dates picked in the picker. */
    @Test
    public void mfuMandateFromPickedDates() throws Exception {
        logIn("2", "mfu");
        // the MFU profile list: the complete CAN's "Add mandate"
        android.app.Activity profiles = start(lorvabex.common.onboarding.profile.ChooseOnBoardMfuProfileActivity.class,
                new Intent().putExtra("purpose", "showProfile"));
        RecyclerView rv = profiles.findViewById(R.id.rv_on_board_mfu_profile);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // Steps through the rows until one's PAN text contains the wanted CAN number, and runs
        // past the list if no row holds it.
        int complete = 0;
        while (!((TextView) row(rv, complete).findViewById(R.id.tv_pan)).getText().toString().contains("MFU0000002002")) complete++;
        tap(row(rv, complete).findViewById(R.id.ll_add_mandate));
        MfuMandateFormActivity form = (MfuMandateFormActivity) start(awaitStart(profiles));
        // The bank is filled from the CAN, and waiting for its text means Submit has a bank to
        // send.
        waitUntil(() -> text(form, R.id.spBankList).startsWith("HDFC Bank"));
        ((EditText) form.findViewById(R.id.etAmount)).setText("30000");
        java.time.LocalDate start = java.time.LocalDate.now().plusDays(3), end = start.plusDays(200);
        tap(form.findViewById(R.id.llStartDate));
        pickDate(form, start);
        tap(form.findViewById(R.id.llEndDate));
        pickDate(form, end);
        tap(form.findViewById(R.id.btSubmit));
        waitUntil(() -> server.state().where("mandates", "exchange", "MFU").size() == 1);
        Map<String, Object> m = server.state().where("mandates", "exchange", "MFU").get(0);
        // The stored mfuid, both dates as picked and perpetualFlag N are compared in one string.
        assertEquals("1 " + start + " " + end + " N", m.get("mfuid") + " " + m.get("startDate") + " " + m.get("endDate") + " " + m.get("perpetualFlag"));
        assertEquals(30000.0, ((Number) m.get("amount")).doubleValue(), 0.001);
    }

    /** The MFU mandate form for a CAN with no bank account: Submit asks for a bank, and no mandate is sent. */
    @Test
    public void mfuMandateWithoutABankAsksForOne() throws Exception {
        logIn("2", "mfu");
        Map<String, Object> can = server.state().where("can", "canNumber", "MFU0000002002").get(0);
        // Blanking the account number of the CAN row in the server state, before the form opens,
        // gives a CAN with no bank account.
        can.put("accNo", "");
        MfuMandateFormActivity form = start(MfuMandateFormActivity.class, new Intent().putExtra("result", Json.write(can)));
        waitUntil(() -> form.findViewById(R.id.relMain).isShown());
        ((EditText) form.findViewById(R.id.etAmount)).setText("30000");
        java.time.LocalDate start = java.time.LocalDate.now().plusDays(3);
        tap(form.findViewById(R.id.llStartDate));
        pickDate(form, start);
        tap(form.findViewById(R.id.llEndDate));
        pickDate(form, start.plusDays(200));
        tap(form.findViewById(R.id.btSubmit));
        assertEquals(form.getString(R.string.error_empty_bank), ShadowToast.getTextOfLatestToast());
        // The toast alone is not enough: no MFU mandate row may have been stored.
        assertEquals(0, server.state().where("mandates", "exchange", "MFU").size());
    }

    /** The word a mandate row's action shows. */
    private static String word(View action) {
        // Each action is a ViewGroup whose first child is the TextView showing its word.
        return ((TextView) ((android.view.ViewGroup) action).getChildAt(0)).getText().toString();
    }

    /** The client's BSE mandates (as the UCC profile opens them): an e-mandate's Activate, a physical one's Upload. */
    @Test
    public void bseMandateActivatesAndUploads() throws Exception {
        logIn("2", "bse");
        // Two BSE mandates, 77 of type N for 25000 and 78 of type X for 10000, both pending,
        // expected as rows 0 and 1.
        for (String[] m : new String[][] {{"77", "N", "25000"}, {"78", "X", "10000"}})
            server.state().table("mandates").add(Json.obj("exchange", "BSE", "id", m[0], "bseid", "1", "uccMandateCode", "U" + m[0],
                    "uid", "2", "bankName", "HDFC Bank", "accountNo", "50100012345678", "mandateAmount", Integer.parseInt(m[2]),
                    "mandateType", m[1], "status", "Pending"));
        MandateListActivity list = start(MandateListActivity.class, new Intent()
                .putExtra("result", Json.write(server.state().where("ucc", "uid", "2").get(0))).putExtra("fromNavigationPoint", "profile"));
        RecyclerView rv = list.findViewById(R.id.recycleView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(list.findViewById(R.id.btCreate).isShown());
        assertEquals(list.getString(R.string.txt_create_mandate), text(list, R.id.btCreate));
        View activate = row(rv, 0).findViewById(R.id.llActivate);
        assertEquals(list.getString(R.string.txt_activate), word(activate));
        tap(activate);
        Intent link = awaitStart(list);
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        // the activation page the stand-in serves for that mandate, as the web screen loads it
        android.webkit.WebView page = start(link).findViewById(R.id.web_page);
        // The URL the WebView last loaded is fetched directly, and the HTML it returns must name
        // mandate U77 and its bank.
        String html = new String(new java.net.URL(org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
        assertTrue(html, html.contains("Mandate U77: HDFC Bank"));

        assertEquals(list.getString(R.string.download), word(row(rv, 1).findViewById(R.id.llDownload)));
        View upload = row(rv, 1).findViewById(R.id.llUpload);
        assertEquals(list.getString(R.string.txt_upload), word(upload));
        tap(upload);
        android.app.Activity form = start(awaitStart(list));
        assertEquals(BseUploadMandateActivity.class, form.getClass());
        // The upload screen's info line is the formatted string with the bank and the 10000 amount
        // of mandate 78.
        assertEquals(form.getString(R.string.txt_mandate_info, "HDFC Bank", "10000"), text(form, R.id.tv_mandate_info));
    }

    /** A BSE mandate created from the UCC's mandate list: its end date picked in the picker, kept as picked. */
    @Test
    public void bseMandateFromPickedEndDate() throws Exception {
        logIn("2", "bse");
        MandateListActivity list = start(MandateListActivity.class, new Intent()
                .putExtra("result", Json.write(server.state().where("ucc", "uid", "2").get(0))).putExtra("fromNavigationPoint", "profile"));
        tap(list.findViewById(R.id.btCreate));
        android.app.Activity form = start(awaitStart(list));
        android.widget.Spinner bank = form.findViewById(R.id.sp_bse_mandate_bank);
        waitUntil(() -> bank.getAdapter() != null && bank.getAdapter().getCount() > 0);
        ((EditText) form.findViewById(R.id.et_bse_mandate_amount)).setText("15000");
        // Only the end date is picked, two years ahead.
        java.time.LocalDate end = java.time.LocalDate.now().plusYears(2);
        tap(form.findViewById(R.id.et_bse_mandate_end));
        pickDate((androidx.fragment.app.FragmentActivity) form, end);
        tap(form.findViewById(R.id.btn_submit_bse_mandate));
        waitUntil(() -> server.state().where("mandates", "exchange", "BSE").size() == 1);
        Map<String, Object> m = server.state().where("mandates", "exchange", "BSE").get(0);
        // The start is stored as today although it was never picked, and the end exactly as
        // picked.
        assertEquals(java.time.LocalDate.now() + " " + end, m.get("startDate") + " " + m.get("endDate"));
    }

    @Test
    public void watchListSortsBySchemeAndReturn() {
        logIn("2");
        WatchListActivity watch = start(WatchListActivity.class, new Intent());
        // The expected row count is whatever the server holds for uid 2, so the test follows
        // changes to the seeded data.
        int seeded = server.state().where("watchlist", "uid", "2").size();
        waitUntil(() -> rows(watch.getWindow().getDecorView(), R.id.rv_watch_list) == seeded);
        assertEquals(android.view.View.GONE, watch.findViewById(R.id.content_no_data).getVisibility());
        tap(watch.findViewById(R.id.ll_scheme));
        RecyclerView rv = watch.findViewById(R.id.rv_watch_list);
        String first = ((TextView) row(rv, 0).findViewById(R.id.tv_watch_name)).getText().toString();
        String second = ((TextView) row(rv, 1).findViewById(R.id.tv_watch_name)).getText().toString();
        // After the scheme header tap, the first two names must be in ascending string order.
        assertTrue(first.compareTo(second) <= 0);
        // the return header: the rows by their change, lowest first
        tap(watch.findViewById(R.id.ll_return));
        java.util.List<Double> change = new java.util.ArrayList<>();
        for (int i = 0; i < seeded; i++)
            change.add(Double.parseDouble(((TextView) row(rv, i).findViewById(R.id.tv_watch_change)).getText().toString().replaceAll("[^0-9.-]", "")));
        java.util.List<Double> sorted = new java.util.ArrayList<>(change);
        java.util.Collections.sort(sorted);
        // Compared with a sorted copy, the shown changes must already be in ascending order,
        // lowest first.
        assertEquals(sorted, change);
    }

    /** An investor with no watch-list rows: an empty list, without the error panel. */
    @Test
    public void emptyWatchListIsNoError() {
        // The client's watch-list rows are removed before log-in, so the list request returns
        // none.
        server.state().table("watchlist").removeIf(r -> "2".equals(r.get("uid")));
        logIn("2");
        WatchListActivity watch = start(WatchListActivity.class, new Intent());
        // Waiting for both the request and the hidden shimmer ensures the empty reply was handled
        // before rows are counted.
        waitUntil(() -> server.requests().toString().contains("get_watch_list_api")
                && watch.findViewById(R.id.shimmer_view_container_watch).getVisibility() == android.view.View.GONE);
        assertEquals(0, rows(watch.getWindow().getDecorView(), R.id.rv_watch_list));
        assertEquals(android.view.View.GONE, watch.findViewById(R.id.content_no_data).getVisibility());
    }

    /** The session ended on the server: the watch list stops loading and asks the user to log in again. */
    @Test
    public void watchListAfterSessionExpiredAsksToLogInAgain() {
        logIn("2");
        // Sessions are expired before the screen starts, so its first request meets the expired
        // session.
        server.state().expireSessions("2");
        WatchListActivity watch = start(WatchListActivity.class, new Intent());
        waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(watch.getString(R.string.txt_session_expired),
                org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The loading shimmer must be hidden once the alert shows.
        assertEquals(android.view.View.GONE, watch.findViewById(R.id.shimmer_view_container_watch).getVisibility());
    }
}
