/*
 * Robolectric tests drive the top-scheme list, its filter sheet, the scheme search screen and the
 * top scheme's BSE and NSE purchase forms against the test server's seeded state. Each test starts
 * a screen, acts on its views, then waits for the list to reach a row count or for the next
 * started Intent. Expected counts come from listed, which applies the list's NFO and NSE-code
 * rules to the seeded schemes, so tests that add seed rows stay consistent with it.
 * filterListsHandled reads the app's API log so that tests open the filter sheet only after its
 * dropdown data has been processed.
 */
package lorvabex.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.appcompat.widget.SearchView;
import com.iw.wealthtracker.R;
import lorvabex.common.topscheme.SearchSchemeActivity;
import lorvabex.common.topscheme.TopSchemeActivity;
import lorvabex.common.topscheme.adapter.TopSchemesListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Top schemes (list, return chips, search text, filter) and scheme search. */
@RunWith(RobolectricTestRunner.class)
public class TopSchemeTest extends InvestTest {

    /**
     * Reads the adapter's backing list rather than the laid-out rows, so it works before any
     * layout pass; the list must hold at least one row, which is why callers first wait for a row
     * count.
     */
    private static String first(TopSchemeActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_top_scheme);
        // optString gives an empty string when a row has no "schemeId", so a comparison fails
        // instead of throwing.
        return ((TopSchemesListAdapter) rv.getAdapter()).mDataList.get(0).optString("schemeId");
    }

    /** The stand-in's schemes a top-scheme list shows (no NFOs), those with an NSE code only when nse. */
    @SuppressWarnings("unchecked")
    private int listed(boolean nse) {
        // A scheme counts when its "nfo" is not Boolean TRUE and, with nse set, its "nseCode" is
        // not the empty string. A missing nseCode is null, which is not equal to "", so it still
        // counts: three seeds where one is an NFO and one has nseCode "" give listed(false) 2 and
        // listed(true) 1.
        int n = 0;
        for (Object o : server.state().seedList("schemes")) {
            java.util.Map<String, Object> s = (java.util.Map<String, Object>) o;
            if (!Boolean.TRUE.equals(s.get("nfo")) && (!nse || !"".equals(s.get("nseCode")))) n++;
        }
        return n;
    }

    /** As client 2 from the home card: the NSE schemes, sorted by the chosen period, searched, filtered. */
    @Test
    public void topSchemes() {
        // Client 2's list is the NSE one, so the expected count below is listed(true).
        logIn("2");
        TopSchemeActivity a = start(TopSchemeActivity.class,
                new Intent().putExtra("toolBarTitle", "High Return").putExtra("objId", ""));
        // listed reads only the server state, so calling it after start does not race with the
        // screen's request.
        int nse = listed(true);
        waitUntil(() -> rows(a, R.id.rv_top_scheme) == nse);
        assertEquals("High Return", ((android.widget.TextView) a.findViewById(R.id.tv_toolbar_top_scheme)).getText().toString());
        // The first row before any period chip is picked; the wait after "1D" ends only when the
        // re-sorted list starts with a different scheme, so the seeded returns must rank
        // differently for the two periods.
        String byOneYear = first(a);
        a.onReturnClick("1D");
        waitUntil(() -> !first(a).equals(byOneYear));
        // Opening the search icon first shows the SearchView whose query drives the list filter.
        a.findViewById(R.id.iv_top_scheme_search).performClick();
        ((SearchView) a.findViewById(R.id.sv_top_scheme)).setQuery("aarohan", false);
        // "aarohan" matches two of the NSE-listed seed schemes.
        await(() -> rows(a, R.id.rv_top_scheme) == 2);
        ((SearchView) a.findViewById(R.id.sv_top_scheme)).setQuery("", false);
        await(() -> rows(a, R.id.rv_top_scheme) == nse);
        // Category "21" leaves two schemes, and either may come first, so the wait accepts both
        // ids.
        a.onCategoryClick("21", "Liquid", "", "", "");
        waitUntil(() -> rows(a, R.id.rv_top_scheme) == 2 && (first(a).equals("1002") || first(a).equals("1014")));
        // The shown row's "objectiveid" must equal the category id passed to onCategoryClick.
        assertEquals("21", ((TopSchemesListAdapter) ((RecyclerView) a.findViewById(R.id.rv_top_scheme)).getAdapter())
                .mDataList.get(0).optString("objectiveid"));
    }

    /**
     * The screen has handled the category and fund-house replies the filter reads (not merely sent them): each reply's
     * handler logs it to the API log before it keeps the list.
     */
    private static boolean filterListsHandled() {
        // Collects the endpoint of every logged call; duplicates collapse in the set, so presence
        // is all that counts.
        java.util.Set<String> handled = new java.util.HashSet<>();
        lorvabex.common.debugmode.db.ApiDao log = lorvabex.common.debugmode.db.ApiDataBase
                .getInstance(org.robolectric.RuntimeEnvironment.getApplication()).apiDao();
        // The DAO query runs on a common-pool thread and join blocks until its rows return,
        // keeping the query off the test's main thread.
        for (lorvabex.common.debugmode.db.ApiDataModel row : java.util.concurrent.CompletableFuture.supplyAsync(log::getApiDate).join())
            handled.add(row.getApi_end_point());
        // Both the category and the fund-house endpoints must be logged; either one alone leaves a
        // dropdown of the sheet empty.
        return handled.contains(lorvabex.utils.Config.GET_TOP_SCHEME_OBJ_DATA)
                && handled.contains(lorvabex.utils.Config.GET_TOP_SCHEME_FUND_DATA);
    }

    /** Picks the dropdown row with this text, as a tap on it does (Robolectric shows no dropdown popup). */
    private static void pick(android.widget.AutoCompleteTextView field, String text) {
        // A throwaway ListView only supplies the AdapterView argument the field's item listener
        // expects, backed by the field's own adapter.
        android.widget.ListView rows = new android.widget.ListView(field.getContext());
        rows.setAdapter((android.widget.ListAdapter) field.getAdapter());
        // Fires the listener for each row whose item equals the text, with a null view and the
        // position as id; when nothing matches, nothing happens and the later count wait is what
        // fails.
        for (int i = 0; i < rows.getCount(); i++) if (text.equals(rows.getItemAtPosition(i))) field.getOnItemClickListener().onItemClick(rows, null, i, i);
    }

    /**
     * A visitor from the home's "Top schemes": the search icon opens the search field and "gilt" finds the gilt fund;
     * a category and a fund house chosen in the filter, "Clear all" (its close icon) lists every scheme again.
     */
    @Test
    public void searchAndClearAllFromTheHome() {
        // No logIn here, so the screen runs as a visitor and every non-NFO scheme is listed,
        // counted by listed(false).
        TopSchemeActivity a = start(TopSchemeActivity.class, new Intent());
        int all = listed(false);
        waitUntil(() -> rows(a, R.id.rv_top_scheme) == all);
        a.findViewById(R.id.iv_top_scheme_search).performClick();
        SearchView search = a.findViewById(R.id.sv_top_scheme);
        assertEquals(android.view.View.VISIBLE, search.getVisibility());
        search.setQuery("gilt", false);
        // Only scheme 1008 matches "gilt".
        await(() -> rows(a, R.id.rv_top_scheme) == 1 && first(a).equals("1008"));
        search.setQuery("", false);
        await(() -> rows(a, R.id.rv_top_scheme) == all);
        // Opening the sheet before both lists are handled would leave its dropdowns empty, and
        // pick would silently choose nothing.
        waitUntil(TopSchemeTest::filterListsHandled);

        a.findViewById(R.id.filter_top_scheme).performClick();
        // A one-element array lets the lambda below store the found sheet, since a captured local
        // must be effectively final.
        lorvabex.common.topscheme.TopSchemeFilter[] sheet = new lorvabex.common.topscheme.TopSchemeFilter[1];
        waitUntil(() -> {
            // The sheet is attached after the click, so fragments are scanned on each wait pass
            // until a TopSchemeFilter with a created view appears.
            for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof lorvabex.common.topscheme.TopSchemeFilter && f.getView() != null) sheet[0] = (lorvabex.common.topscheme.TopSchemeFilter) f;
            return sheet[0] != null;
        });
        // A category and a fund house together narrow the list to one scheme once applied.
        pick(sheet[0].requireView().findViewById(R.id.tv_top_category), "Gilt");
        pick(sheet[0].requireView().findViewById(R.id.tv_top_fund), "Chetak Mutual Fund");
        sheet[0].requireView().findViewById(R.id.tv_apply_filter).performClick();
        await(() -> rows(a, R.id.rv_top_scheme) == 1);
        com.google.android.material.chip.Chip clearAll = a.findViewById(R.id.chip_clear_all);
        // isShown also needs every ancestor visible, so this checks that the chip really appears
        // and not only its own flag.
        assertTrue(clearAll.isShown() && clearAll.isCloseIconVisible());
        // The close icon, not the chip body, carries the clear-all action.
        clearAll.performCloseIconClick();
        await(() -> rows(a, R.id.rv_top_scheme) == all);
        // Clearing hides the view that held the applied-filter chips.
        assertEquals(android.view.View.GONE, a.findViewById(R.id.cl_top_view_top_scheme).getVisibility());
    }

    /** Client 2 filters (the filter button), searches (the search icon) and buys (a row's buy) by tapping what shows. */
    @Test
    public void filterSearchAndBuyByTapping() throws Exception {
        // Client 2 logged in with the NSE flavour, so a row's buy leads to the NSE profile chooser
        // asserted below.
        logIn("2", "nse");
        TopSchemeActivity a = start(TopSchemeActivity.class, new Intent().putExtra("toolBarTitle", "High Return").putExtra("objId", ""));
        int nse = listed(true);
        // Both conditions are awaited together so the filter sheet opens with its dropdowns
        // filled.
        await(() -> rows(a, R.id.rv_top_scheme) == nse && filterListsHandled());
        // Neither the manage nor the done button belongs on this screen.
        assertEquals(android.view.View.GONE, a.findViewById(R.id.btn_manage).getVisibility());
        assertEquals(android.view.View.GONE, a.findViewById(R.id.btn_done).getVisibility());
        tap(a.findViewById(R.id.filter_top_scheme));
        lorvabex.common.topscheme.TopSchemeFilter[] sheet = new lorvabex.common.topscheme.TopSchemeFilter[1];
        waitUntil(() -> {
            for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof lorvabex.common.topscheme.TopSchemeFilter && f.getView() != null) sheet[0] = (lorvabex.common.topscheme.TopSchemeFilter) f;
            return sheet[0] != null;
        });
        // Only the category is picked; "Liquid" alone leaves two schemes.
        pick(sheet[0].requireView().findViewById(R.id.tv_top_category), "Liquid");
        tap(sheet[0].requireView().findViewById(R.id.tv_apply_filter));
        await(() -> rows(a, R.id.rv_top_scheme) == 2);
        tap(a.findViewById(R.id.iv_top_scheme_search));
        ((SearchView) a.findViewById(R.id.sv_top_scheme)).setQuery("aarohan", false);
        // The search narrows the already filtered list, leaving only scheme 1002.
        await(() -> rows(a, R.id.rv_top_scheme) == 1 && first(a).equals("1002"));
        // row lays the list out so row 0's view exists and its buy icon can be tapped.
        tap(row((RecyclerView) a.findViewById(R.id.rv_top_scheme), 0).findViewById(R.id.top_scheme_cartadd));
        Intent next = startedBy(a);
        assertEquals(lorvabex.common.topscheme.profile.ChooseTopSchemeNseProfileActivity.class.getName(), next.getComponent().getClassName());
        // The scheme travels as a JSON string extra, parsed here to check its id.
        assertEquals("1002", new org.json.JSONObject(next.getStringExtra("dataNfoScheme")).optString("schemeId"));
    }

    /** 20 schemes fill page one exactly; scrolled to its end, the empty page two leaves the 20 rows listed. */
    @Test
    @SuppressWarnings("unchecked")
    public void anEmptyNextPageKeepsTheRows() {
        // seedList returns the server's own list, so rows added to it are served on the next
        // request.
        java.util.List<Object> schemes = server.state().seedList("schemes");
        // Pads the schemes up to exactly 20, starting from the count already listed; with 20 or
        // more already there it adds none. Ids are "11" followed by i, so i = 7 gives "117".
        for (int i = listed(false); i < 20; i++) {
            // Each copy starts from the first seed scheme in a new map, so the original seed row
            // is not edited.
            java.util.Map<String, Object> s = new java.util.LinkedHashMap<>((java.util.Map<String, Object>) schemes.get(0));
            s.put("schemeId", "11" + i);
            s.put("schid", "11" + i);
            s.put("schemeName", "Aarohan Focused Fund " + i);
            schemes.add(s);
        }
        TopSchemeActivity a = start(TopSchemeActivity.class, new Intent());
        // 20 rows fill page one exactly, so the list asks for page two when scrolled to its end.
        await(() -> rows(a, R.id.rv_top_scheme) == 20);
        RecyclerView rv = a.findViewById(R.id.rv_top_scheme);
        // Without a measured size the RecyclerView has no bounds to scroll in; 1080 by 1200 pixels
        // holds fewer than all 20 rows.
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1200, android.view.View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1200);
        // Scrolls far past the content so the last row becomes visible, which triggers the
        // next-page load.
        rv.scrollBy(0, 100000);
        // Checked right after the scroll, while page two's request is still pending.
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.cl_loading_view).getVisibility());   // page two asked for
        await(() -> a.findViewById(R.id.cl_loading_view).getVisibility() == android.view.View.GONE);
        // The empty page two must leave the 20 rows of page one in place.
        assertEquals(20, rows(a, R.id.rv_top_scheme));
    }

    /** Typed text lists the matching schemes; a name tap opens the fact sheet. */
    @Test
    public void searchSchemes() {
        SearchSchemeActivity a = start(SearchSchemeActivity.class, new Intent());
        // The search item exists only once the toolbar menu has been inflated, so the test waits
        // for it before reading its action view.
        waitUntil(() -> ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search) != null);
        SearchView search = (SearchView) ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        search.setQuery("liquid", false);
        // "liquid" matches two seed schemes.
        waitUntil(() -> rows(a, R.id.rv_scheme) == 2);
        tapRow(a, R.id.rv_scheme, 0);
        RecyclerView rv = a.findViewById(R.id.rv_scheme);
        // The name inside the row, not the row itself, opens the fact sheet.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_top_scheme_name).performClick();
        Intent next = startedBy(a);
        assertEquals("lorvabex.common.factsheet.FactSheetActivity", next.getComponent().getClassName());
        assertTrue(next.getStringExtra("SchemeName").toLowerCase().contains("liquid"));
        // The fact sheet receives the scheme's data as a string extra.
        assertNotEquals(null, next.getStringExtra("dataNfoScheme"));
    }

    /** The filter sheet is showing when the screen is re-created (a rotation): the new screen shows no sheet, and the filter button opens it again. */
    @Test
    public void filterSheetShowingThroughARotation() {
        // buildActivity with setup keeps a controller, which recreate needs; start gives no such
        // handle.
        org.robolectric.android.controller.ActivityController<TopSchemeActivity> screen =
                org.robolectric.Robolectric.buildActivity(TopSchemeActivity.class, new Intent()).setup();
        int all = listed(false);
        waitUntil(() -> rows(screen.get(), R.id.rv_top_scheme) == all && filterListsHandled());
        tap(screen.get().findViewById(R.id.filter_top_scheme));
        waitUntil(() -> sheetShown(screen.get()));
        // recreate destroys and rebuilds the activity, so screen.get() afterwards returns a new
        // instance, bound to again.
        screen.recreate();
        TopSchemeActivity again = screen.get();
        waitUntil(() -> rows(again, R.id.rv_top_scheme) == all);
        // No filter fragment is restored on the new screen.
        assertTrue(again.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof lorvabex.common.topscheme.TopSchemeFilter));
        tap(again.findViewById(R.id.filter_top_scheme));
        waitUntil(() -> sheetShown(again));
    }

    /**
     * Same check as the sheet scans above: a TopSchemeFilter attached and with its view created.
     */
    private static boolean sheetShown(TopSchemeActivity a) {
        return a.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof lorvabex.common.topscheme.TopSchemeFilter && f.getView() != null);
    }

    /** Client 2's SIP on the top scheme's BSE form, on a mandate, with no frequency picked: it asks for the frequency and places no order. */
    @Test
    public void bseSipWithoutFrequencyAsksForIt() throws Exception {
        // Client 2 with the BSE flavour; the mandate added next is approved for uid 2, so the
        // form's mandate list shows exactly one row.
        logIn("2", "bse");
        server.state().table("mandates").add(lorvabex.server.Json.obj("exchange", "BSE", "id", "77", "bseid", "1", "uccMandateCode", "U77",
                "uid", "2", "bankName", "HDFC Bank", "accountNo", "50100012345678", "mandateAmount", 25000, "status", "APPROVED"));
        // The client's UCC row, serialized to JSON, is what the form expects in "dataBse".
        String ucc = lorvabex.server.Json.write(server.state().where("ucc", "uccNumber", "SNEHA2002").get(0));
        lorvabex.common.topscheme.transaction.TopSchemeNewBseTransactionActivity buy = start(lorvabex.common.topscheme.transaction.TopSchemeNewBseTransactionActivity.class,
                new Intent().putExtra("profileSelected", true).putExtra("dataBse", ucc).putExtra("dataNfoScheme", scheme("1001").toString()));
        await(() -> buy.findViewById(R.id.radioButtonSchemeTypeGrowth).isShown());
        tap(buy.findViewById(R.id.rbSip));
        tap(buy.findViewById(R.id.radioButtonSchemeTypeGrowth));
        // The wait lets the SIP fields and the mandate list load before amount and instalments are
        // typed.
        await(() -> buy.findViewById(R.id.tvErrorMessage).getVisibility() == android.view.View.GONE
                && rows(buy, R.id.recyclerview_mandate_list) == 1 && buy.findViewById(R.id.etInstalments).isShown());
        ((android.widget.TextView) buy.findViewById(R.id.etAmount)).setText("1000");
        ((android.widget.TextView) buy.findViewById(R.id.etInstalments)).setText("12");
        tapRow(buy, R.id.recyclerview_mandate_list, 0);
        // The order count before buying, so the final assert can show that no order was added.
        int orders = server.state().where("orders", "profileNo", "SNEHA2002").size();
        tap(buy.findViewById(R.id.btnBuy));
        waitUntil(() -> true);
        // The frequency check happens in the app before any request, so a toast is the only
        // result.
        assertEquals(buy.getString(R.string.text_select_frequency), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.state().where("orders", "profileNo", "SNEHA2002").size());
    }

    /** Client 2's session has expired when the top scheme's NSE form opens: the 401 of its first request asks to log in again. */
    @Test
    public void nseFormWithExpiredSessionAsksToLogInAgain() throws Exception {
        logIn("2");
        String iin = lorvabex.server.Json.write(server.state().where("iin", "iinNo", "5011223344").get(0));
        // Expiring the session before the form starts makes its first request get a 401.
        server.state().expireSessions("2");
        lorvabex.common.topscheme.transaction.TopSchemeNewNseTransaction buy = start(lorvabex.common.topscheme.transaction.TopSchemeNewNseTransaction.class,
                new Intent().putExtra("profileSelected", true).putExtra("dataNse", iin).putExtra("dataNfoScheme", scheme("1001").toString()));
        // The dialog title is a CharSequence, so contentEquals compares it with the expected
        // string.
        await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null && buy.getString(R.string.txt_session_expired)
                .contentEquals(org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }
}
