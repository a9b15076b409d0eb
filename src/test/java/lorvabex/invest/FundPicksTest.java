/*
 * Robolectric tests of a broker's fund-picks screens, run against an in-process server whose
 * tables the tests seed, expire and read back through server.state(). Each test logs in as user
 * "1", starts a screen, and waits on server requests, list rows or shown fragments before it
 * asserts. Selection in a drop-down is simulated by calling its item-click listener directly.
 * Whether a reply was handled is read from the app's API log database. Whether the filter sheet is
 * up is read from the fragment manager.
 */
package lorvabex.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import com.iw.wealthtracker.R;
import lorvabex.common.topscheme.FundPickSchemeFilter;
import lorvabex.common.topscheme.FundPicksActivity;
import lorvabex.common.topscheme.ManageFundPickActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A broker's fund picks: the list, then adding and removing a pick on the manage screen. */
@RunWith(RobolectricTestRunner.class)
public class FundPicksTest extends InvestTest {

    /** Picks entry i of a drop-down as a tap on its list would. */
    private static void pick(AutoCompleteTextView dropDown, int i) {
        // The listener expects an AdapterView parent, so a fresh ListView carrying the drop-down's
        // own adapter stands in for its popup list and lets the listener read item i.
        ListView list = new ListView(dropDown.getContext());
        list.setAdapter(dropDown.getAdapter());
        // No row view is passed and the id equals the position, so this suits only listeners that
        // read the position or the adapter. Unlike MfuPurchaseTest.pick, the field's text is not
        // set first.
        dropDown.getOnItemClickListener().onItemClick(list, null, i, i);
    }

    private int picks() {
        // Counts the rows the server stored, so the tests check what reached the server rather
        // than what the screen lists.
        return server.state().table("fund_picks").size();
    }

    @Test
    public void addAndRemovePick() {
        logIn("1");
        FundPicksActivity picks = start(FundPicksActivity.class,
                new Intent().putExtra("fundPick", "yes").putExtra("toolBarTitle", "Fund Picks"));
        // Polls until a request with isLorvabexOnline=1 has gone out; only then can the empty list
        // below be trusted as loaded.
        waitUntil(() -> server.requests().toString().contains("isLorvabexOnline=1"));
        // No picks are seeded for broker 1 in this test, so the list starts empty.
        assertEquals(0, rows(picks, R.id.rv_top_scheme));
        picks.findViewById(R.id.btn_manage).performClick();
        Intent toManage = awaitStart(picks);
        assertEquals(ManageFundPickActivity.class.getName(), toManage.getComponent().getClassName());
        ManageFundPickActivity manage = (ManageFundPickActivity) start(toManage);
        AutoCompleteTextView fund = manage.findViewById(R.id.spFund);
        // The scheme drop-down is filled only after a fund is chosen, so the test first waits for
        // all five funds the server offers.
        waitUntil(() -> fund.getAdapter() != null && fund.getAdapter().getCount() == 5);
        pick(fund, 0);
        AutoCompleteTextView scheme = manage.findViewById(R.id.spFundPickScheme);
        waitUntil(() -> scheme.getAdapter() != null && scheme.getAdapter().getCount() > 0);
        pick(scheme, 0);
        manage.findViewById(R.id.btn_add_fav).performClick();
        // Adding posts to the server asynchronously; the test polls the fund_picks table until
        // exactly one row lands.
        waitUntil(() -> picks() == 1);
        // String.valueOf lets the check pass whether brokerUid was stored as a number or a string.
        assertEquals("1", String.valueOf(server.state().table("fund_picks").get(0).get("brokerUid")));
        waitUntil(() -> rows(manage, R.id.rv_fav_fund) == 1);
        tapRow(manage, R.id.rv_fav_fund, 0);
        androidx.recyclerview.widget.RecyclerView rv = manage.findViewById(R.id.rv_fav_fund);
        // Tapping the row alone does not remove the pick; the icon inside row 0's view holder
        // does.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add_fav_funds).performClick();
        waitUntil(() -> picks() == 0);
        // Checks only that add_to_fav_fund appears somewhere in the requests sent during the test.
        assertTrue(server.requests().toString().contains("add_to_fav_fund"));
    }

    /** Whether the screen has handled the reply of that end point (its handler logs it to the API log first). */
    private static boolean handled(String endPoint) {
        // Opens the app's API log database through its singleton, bound to the Robolectric
        // application context.
        lorvabex.common.debugmode.db.ApiDao log = lorvabex.common.debugmode.db.ApiDataBase
                .getInstance(org.robolectric.RuntimeEnvironment.getApplication()).apiDao();
        // The query runs off the test thread via supplyAsync, and join blocks until its rows
        // return.
        for (lorvabex.common.debugmode.db.ApiDataModel row : java.util.concurrent.CompletableFuture.supplyAsync(log::getApiDate).join())
            if (endPoint.equals(row.getApi_end_point())) return true;
        return false;
    }

    /** A category holding none of the broker's picks, chosen in the filter, empties the list. */
    @Test
    public void filterWithoutPicksEmptiesTheList() {
        logIn("1");
        // Seeds one pick for broker 1 on scheme 1001, so the list opens with one row before
        // filtering.
        server.state().table("fund_picks").add(lorvabex.server.Json.obj("brokerUid", "1", "schid", "1001", "schemeGroupId", "1001"));
        FundPicksActivity picks = start(FundPicksActivity.class,
                new Intent().putExtra("fundPick", "yes").putExtra("toolBarTitle", "Fund Picks"));
        // Waits for both the row and the logged reply, so the filter is not opened while the reply
        // is still being handled.
        await(() -> rows(picks, R.id.rv_top_scheme) == 1 && handled(lorvabex.utils.Config.GET_TOP_SCHEME_OBJ_DATA));
        tap(picks.findViewById(R.id.filter_top_scheme));
        // A one-element array lets the lambda below store the found fragment, since captured
        // locals must be effectively final.
        FundPickSchemeFilter[] sheet = new FundPickSchemeFilter[1];
        waitUntil(() -> {
            // A sheet counts only once its view exists, so the requireView calls below cannot
            // throw.
            for (androidx.fragment.app.Fragment f : picks.getSupportFragmentManager().getFragments())
                if (f instanceof FundPickSchemeFilter && f.getView() != null) sheet[0] = (FundPickSchemeFilter) f;
            return sheet[0] != null;
        });
        AutoCompleteTextView category = sheet[0].requireView().findViewById(R.id.tv_top_category);
        // The category is found by its text. Every matching index is picked; if none matches,
        // nothing is chosen.
        for (int i = 0; i < category.getAdapter().getCount(); i++) if ("Mid Cap".equals(category.getAdapter().getItem(i))) pick(category, i);
        tap(sheet[0].requireView().findViewById(R.id.tv_apply_filter));
        // The empty-list panel is the screen's sign that the filter left no rows.
        await(() -> picks.findViewById(R.id.ll_ts_no_data_found).getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, rows(picks, R.id.rv_top_scheme));
    }

    /** A broker whose session has expired adds a pick: the session-expired dialog shows, the loading one goes. */
    @Test
    public void addPickWithExpiredSessionAsksToLogInAgain() {
        logIn("1");
        // Opened directly, without going through the list screen.
        ManageFundPickActivity manage = start(ManageFundPickActivity.class, new Intent());
        AutoCompleteTextView fund = manage.findViewById(R.id.spFund);
        waitUntil(() -> fund.getAdapter() != null && fund.getAdapter().getCount() == 5);
        pick(fund, 0);
        AutoCompleteTextView scheme = manage.findViewById(R.id.spFundPickScheme);
        waitUntil(() -> scheme.getAdapter() != null && scheme.getAdapter().getCount() > 0);
        pick(scheme, 0);
        // The session expires only after both drop-downs have loaded, so only the add request
        // meets the expired session.
        server.state().expireSessions("1");
        manage.findViewById(R.id.btn_add_fav).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && manage.getString(R.string.txt_session_expired)
                .contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // The loading dialog must be dismissed after the 401, not left over the session dialog.
        assertFalse(manage.getProgressBar().getDialog().isShowing());
        // The refused add stores nothing.
        assertEquals(0, picks());
    }

    /** The filter sheet is showing when the screen is re-created (a rotation): the new screen shows no sheet, and the filter button opens it again. */
    @Test
    public void filterSheetShowingThroughARotation() {
        logIn("1");
        // setup() drives the screen through create, start and resume, and the controller keeps it
        // so recreate() can be called later.
        org.robolectric.android.controller.ActivityController<FundPicksActivity> screen = org.robolectric.Robolectric.buildActivity(
                FundPicksActivity.class, new Intent().putExtra("fundPick", "yes").putExtra("toolBarTitle", "Fund Picks")).setup();
        await(() -> handled(lorvabex.utils.Config.GET_TOP_SCHEME_OBJ_DATA));
        tap(screen.get().findViewById(R.id.filter_top_scheme));
        waitUntil(() -> sheetShown(screen.get()));
        // Destroys the screen and builds a new instance, as a configuration change does.
        screen.recreate();
        FundPicksActivity again = screen.get();
        // Idles the main looper so pending fragment transactions of the new instance run before
        // the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No filter fragment survives the re-creation, whether or not it has a view.
        assertTrue(again.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof FundPickSchemeFilter));
        tap(again.findViewById(R.id.filter_top_scheme));
        waitUntil(() -> sheetShown(again));
    }

    private static boolean sheetShown(FundPicksActivity a) {
        // Counts a sheet as shown only when its fragment has a view.
        return a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FundPickSchemeFilter && f.getView() != null);
    }
}
