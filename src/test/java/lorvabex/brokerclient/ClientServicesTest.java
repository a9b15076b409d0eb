package lorvabex.brokerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.iw.wealthtracker.R;
import java.util.Map;
import lorvabex.client.activity.ClientActivity;
import lorvabex.client.activity.WatchListActivity;
import lorvabex.client.fragments.capitalgain.FragCapitalGain;
import lorvabex.client.fragments.capitalgain.FragCapitalGainView;
import lorvabex.client.fragments.mandate.MandateListActivity;
import lorvabex.client.fragments.mandate.MfuMandateFormActivity;
import lorvabex.client.fragments.mandate.NseMandateFormActivity;
import lorvabex.server.Json;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: capital gain, mandates and watch list for a client and a broker acting for one. */
@RunWith(RobolectricTestRunner.class)
public class ClientServicesTest extends BrokerClientTest {

    private Map<String, Object> iinProfile() {
        return server.state().where("iin", "uid", "2").get(0);
    }

    @Test
    public void capitalGainMailsSelectedMemberAndShowsRealisedGains() throws Exception {
        logIn("2");
        // A redemption in this financial year against the seeded 2024 purchase of scheme 1001.
        java.time.LocalDate today = java.time.LocalDate.now();
        server.state().table("orders").add(Json.obj("orderId", "99001", "uid", "2", "schid", "1001", "type", "REDEMPTION",
                "units", 100.0, "orderDate", today.toString(), "status", "allotted"));
        ClientActivity home = start(ClientActivity.class, new Intent());
        Bundle args = new Bundle();
        args.putString("call_from", "client");
        FragCapitalGain gain = new FragCapitalGain();
        gain.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, gain).commitNow();
        waitUntil(() -> gain.requireView().findViewById(R.id.tvDownload).getVisibility() == android.view.View.VISIBLE);
        ((CheckBox) gain.requireView().findViewById(R.id.checkBox)).performClick();
        gain.requireView().findViewById(R.id.tvDownload).performClick();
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
        waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != form);
        assertEquals(home.getString(R.string.txt_capital_gain_download_successfully), org.robolectric.Shadows.shadowOf(
                org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        java.io.File[] saved = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS), "Mint_Lorvabex").listFiles();
        String pdf = new String(java.nio.file.Files.readAllBytes(saved[0].toPath()), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Aarohan Bluechip"));
    }

    @Test
    public void nseMandateListAndCreate() throws Exception {
        brokerForClient("nse");
        JSONObject profile = new JSONObject(Json.write(iinProfile()));
        MandateListActivity list = start(MandateListActivity.class,
                new Intent().putExtra("result", profile.toString()).putExtra("fromNavigationPoint", "profile"));
        waitUntil(() -> server.requests().toString().contains("get_all_mandates_nse"));
        list.findViewById(R.id.btCreate).performClick();
        Intent toForm = awaitStart(list);
        assertEquals(NseMandateFormActivity.class.getName(), toForm.getComponent().getClassName());
        NseMandateFormActivity form = start(NseMandateFormActivity.class, toForm);
        waitUntil(() -> server.requests().toString().contains("get_nse_banks"));
        ((EditText) form.findViewById(R.id.etAmount)).setText("");
        java.time.LocalDate start = java.time.LocalDate.now().plusDays(10);
        tap(form.findViewById(R.id.llStartDate));
        pickDate(form, start);
        form.findViewById(R.id.btSubmit).performClick();
        assertEquals(form.getString(R.string.error_empty_amount), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etAmount)).setText("25000");
        ((CheckBox) form.findViewById(R.id.cbuntil_cancel)).setChecked(true);
        form.findViewById(R.id.btSubmit).performClick();
        waitUntil(() -> server.state().where("mandates", "exchange", "NSE").size() == 1);
        Map<String, Object> m = server.state().where("mandates", "exchange", "NSE").get(0);
        assertEquals("2", m.get("uid"));
        assertEquals(25000.0, ((Number) m.get("amount")).doubleValue(), 0.001);
        assertTrue(Json.str(m, "startDate").startsWith(start.toString()));
    }

    /** Issue 22: the MFU mandate form, as the MFU profile list opens it for the complete CAN: both dates picked in the picker. */
    @Test
    public void mfuMandateFromPickedDates() throws Exception {
        logIn("2", "mfu");
        Map<String, Object> can = server.state().where("can", "canNumber", "MFU0000002002").get(0);
        can.put("mfuid", "1");   // the CAN's MFU id, as onboarding gives each CAN it completes (the seed row has none)
        MfuMandateFormActivity form = start(MfuMandateFormActivity.class, new Intent().putExtra("result", Json.write(can)));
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
        assertEquals("1 " + start + " " + end + " N", m.get("mfuid") + " " + m.get("startDate") + " " + m.get("endDate") + " " + m.get("perpetualFlag"));
        assertEquals(30000.0, ((Number) m.get("amount")).doubleValue(), 0.001);
    }

    @Test
    public void watchListSortsBySchemeAndReturn() {
        logIn("2");
        WatchListActivity watch = start(WatchListActivity.class, new Intent());
        int seeded = server.state().where("watchlist", "uid", "2").size();
        waitUntil(() -> rows(watch.getWindow().getDecorView(), R.id.rv_watch_list) == seeded);
        assertEquals(android.view.View.GONE, watch.findViewById(R.id.content_no_data).getVisibility());
        watch.findViewById(R.id.ll_scheme).performClick();
        RecyclerView rv = watch.findViewById(R.id.rv_watch_list);
        String first = ((TextView) row(rv, 0).findViewById(R.id.tv_watch_name)).getText().toString();
        String second = ((TextView) row(rv, 1).findViewById(R.id.tv_watch_name)).getText().toString();
        assertTrue(first.compareTo(second) <= 0);
    }

    /** An investor with no watch-list rows: an empty list, without the error panel. */
    @Test
    public void emptyWatchListIsNoError() {
        server.state().table("watchlist").removeIf(r -> "2".equals(r.get("uid")));
        logIn("2");
        WatchListActivity watch = start(WatchListActivity.class, new Intent());
        waitUntil(() -> server.requests().toString().contains("get_watch_list_api")
                && watch.findViewById(R.id.shimmer_view_container_watch).getVisibility() == android.view.View.GONE);
        assertEquals(0, rows(watch.getWindow().getDecorView(), R.id.rv_watch_list));
        assertEquals(android.view.View.GONE, watch.findViewById(R.id.content_no_data).getVisibility());
    }
}
