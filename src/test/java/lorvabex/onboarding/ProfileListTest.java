/*
 * Checks the investment-profile choices reached from a scheme's fact sheet, from a top scheme and
 * from InvestProfileActivity. exchangeFromFactSheet builds the fact sheet's extras from the
 * server's own row for scheme 1001, taps Invest now and follows two started activities to the
 * exchange screen; profiles then taps one exchange row and starts the choice it opened. The tests
 * wait on each list's adapter count, then read row views and follow the Complete profile and Check
 * status actions into their screens and dialogs. onScreen idles the main looper before asking for
 * a visible rect, so that layout has run.
 */
package lorvabex.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.iw.wealthtracker.R;
import lorvabex.client.fragments.mandate.MandateListActivity;
import lorvabex.common.factsheet.FactSheetActivity;
import lorvabex.common.factsheet.profile.ChooseFactBseProfileActivity;
import lorvabex.common.factsheet.profile.ChooseFactMfuProfileActivity;
import lorvabex.common.factsheet.profile.ChooseFactNseProfileActivity;
import lorvabex.common.intro.SingleIntroActivity;
import lorvabex.common.onboarding.CommonExchangeNewPurchase;
import lorvabex.common.onboarding.IncompleteProfileActivity;
import lorvabex.common.topscheme.TopSchemeActivity;
import lorvabex.common.topscheme.profile.ChooseTopSchemeBseProfileActivity;
import lorvabex.server.Json;
import lorvabex.server.SchemesApi;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A scheme's "Invest now" → exchange → NSE lists the investor's IIN profiles. */
@RunWith(RobolectricTestRunner.class)
public class ProfileListTest extends NewInvestorTest {

    /** As the top schemes open a fact sheet; "Invest now": the exchange screen. */
    private Activity exchangeFromFactSheet() throws Exception {
        SchemesApi schemes = server.area(SchemesApi.class);
        // The scheme row goes through Json.write and back into a JSONObject, so the extras carry
        // the server's JSON form of the row.
        JSONObject s = new JSONObject(Json.write(schemes.schemeRow(schemes.scheme("1001"))));
        FactSheetActivity fact = start(FactSheetActivity.class, new Intent().putExtra("schemeId", "1001")
                .putExtra("SchemeName", s.optString("schemeName")).putExtra("dataNfoScheme", s.toString()));
        click(fact, R.id.btn_invest_now);
        // Invest now opens an intermediate screen first; the exchange screen is the one that
        // screen starts.
        Activity chooser = start(awaitStart(fact));
        Activity exchange = start(awaitStart(chooser));
        assertEquals(CommonExchangeNewPurchase.class, exchange.getClass());
        return exchange;
    }

    /** The exchange screen's row (cl_radio_1 BSE, cl_radio_2 NSE, cl_radio_3 MFU): that exchange's profile choice. */
    private static Activity profiles(Activity exchange, int radio, Class<? extends Activity> expected) {
        // The same exchange screen can be tapped again for another exchange, as
        // noProfilePaneSpeaks does with NSE and then BSE.
        click(exchange, radio);
        Activity choice = start(startedBy(exchange));
        assertEquals(expected, choice.getClass());
        return choice;
    }

    private Activity nseProfilesFromFactSheet() throws Exception {
        return profiles(exchangeFromFactSheet(), R.id.cl_radio_2, ChooseFactNseProfileActivity.class);
    }

    /** A new investor who skipped the onboarding has no IIN and no UCC:
     *  the NSE and the BSE choice each show the empty pane on screen, below the NSE choice's app bar, which says so;
     *  its "Create profile" and "Do it later", which these choices do not wire, do not show. */
    @Test
    public void noProfilePaneSpeaks() throws Exception {
        // signUp creates a fresh investor; requesting video KYC leaves the onboarding with no IIN
        // and no UCC.
        Activity onBoard = signUp("ABCPK1234F", "Karan Kapoor", "karan@lorvabex.test", "9811100001");
        click(onBoard, R.id.tv_request_video_kyc);
        // Only waits for the start; the started screen itself is never opened.
        awaitStart(onBoard);
        Activity exchange = exchangeFromFactSheet();
        Activity nse = profiles(exchange, R.id.cl_radio_2, ChooseFactNseProfileActivity.class);
        Activity bse = profiles(exchange, R.id.cl_radio_1, ChooseFactBseProfileActivity.class);
        // Both choices are checked the same way: the pane shows, its text is the no-profiles
        // string, and neither action link shows.
        for (Activity choice : new Activity[] {nse, bse}) {
            View pane = choice.findViewById(R.id.no_inv_profile_fact_sheet);
            waitUntil(() -> pane.isShown());
            assertEquals(choice.getString(R.string.no_investment_profiles_found), text(pane.findViewById(R.id.tv_no_profile)));
            assertTrue(onScreen(pane.findViewById(R.id.tv_no_profile)));
            assertFalse(pane.findViewById(R.id.tv_create_profile).isShown() || pane.findViewById(R.id.tv_do_it_later).isShown());
        }
        // getLocationInWindow fills [x, y]; the pane's top must be at or below the app bar's
        // bottom, for example a bar at y 0 with height 56 needs the pane at y 56 or more.
        int[] pane = new int[2], bar = new int[2];
        nse.findViewById(R.id.no_inv_profile_fact_sheet).getLocationInWindow(pane);
        // The app bar is taken as the toolbar's parent, so the check covers the whole bar and not
        // just the toolbar inside it.
        View appBar = (View) nse.findViewById(R.id.contentToolbar).getParent();
        appBar.getLocationInWindow(bar);
        assertTrue(pane[1] >= bar[1] + appBar.getHeight());
    }

    /** The BSE fact-sheet choice lists the seeded client's UCCs on screen, below its heading. */
    @Test
    public void bseFactSheetChoiceListsUccs() throws Exception {
        logIn("2");
        Activity bse = profiles(exchangeFromFactSheet(), R.id.cl_radio_1, ChooseFactBseProfileActivity.class);
        RecyclerView rv = bse.findViewById(R.id.rv_fact_bse_profile);
        // Two rows are expected, one for each of the seeded client's UCCs.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        TextView ucc = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_profile_number);
        assertEquals("SNEHA2002", text(ucc));
        assertTrue(onScreen(ucc));
        // "Choose profile" heads the rows; the bar's back arrow closes the choice
        View heading = bse.findViewById(R.id.tv_toolbar_invest_profile_fact_bse);
        // getBottom and getTop are relative to each view's parent, so the heading and the list are
        // compared as laid out in their own containers.
        assertTrue(onScreen(heading) && heading.getBottom() <= rv.getTop());
        tap(bse.findViewById(R.id.iv_back_inv_profile_bse));
        assertTrue(bse.isFinishing());
    }

    /** The seeded complete UCC's "Complete profile": its FATCA is already done. */
    @Test
    public void completeUccFatcaAlreadyDone() throws Exception {
        logIn("2");
        Activity bse = profiles(exchangeFromFactSheet(), R.id.cl_radio_1, ChooseFactBseProfileActivity.class);
        RecyclerView rv = bse.findViewById(R.id.rv_fact_bse_profile);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // Row 0 is the complete UCC, whose Complete profile link opens its step list.
        tap(row(rv, 0).findViewById(R.id.tv_profile_incomplete));
        Activity steps = start(awaitStart(bse));
        // The FATCA task is already done, so the tap shows a snackbar and starts nothing, which
        // the null startedBy below checks.
        tapRow(steps.findViewById(R.id.rv_incomplete_profile), 0);   // FATCA
        waitUntil(() -> steps.getWindow().getDecorView().findViewById(R.id.snackbar_text) != null);
        assertEquals("You already completed this step", text(steps.getWindow().getDecorView().findViewById(R.id.snackbar_text)));
        assertEquals(null, startedBy(steps));
    }

    /** Whether the view is laid out within the window (after a frame lays the screen out). */
    private static boolean onScreen(View v) {
        // Idling for 100 ms lets a frame run so the layout is done; getGlobalVisibleRect returns
        // false when no part of the view is visible in the window.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** The seeded client's incomplete IIN is listed; its status check and its pending steps agree. */
    @Test
    public void incompleteProfileListedWithItsSteps() throws Exception {
        // Logs in through the intro and log-in screens with the seeded client's credentials
        // instead of logIn, so the whole sign-in path runs before the list.
        Activity intro = start(SingleIntroActivity.class, new Intent());
        click(intro, R.id.imageView42);
        Activity login = start(startedBy(intro));
        type(login, R.id.et_username, "client@lorvabex.test");
        type(login, R.id.et_login_password, "Client@123");
        click(login, R.id.btn_login);
        awaitStart(login);
        Activity nse = nseProfilesFromFactSheet();
        RecyclerView rv = nse.findViewById(R.id.rv_fact_nse_profile);
        // Waits for both rows: the active IIN and the incomplete one.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        View active = row(rv, 0);     // IIN 5011223344
        View incomplete = row(rv, 1); // nseid 2: FATCA and documents pending, no IIN yet
        assertEquals("5011223344", text(active.findViewById(R.id.tv_profile_number)));
        // this list's row words only, not the onboarding list's
        assertFalse(active.findViewById(R.id.tv_check_status).isShown() || active.findViewById(R.id.iv_profile_opener).isShown());
        // checkStatus joins the dialog's two text lines with " / ", so each expected string is
        // those two lines.
        assertEquals("Your IIN is ACTIVE / IIN 5011223344 is Active", checkStatus(active));
        assertEquals("Your IIN is INACTIVE / IIN is Inactive", checkStatus(incomplete));

        tap(incomplete.findViewById(R.id.tv_profile_incomplete));
        Activity steps = start(awaitStart(nse));
        assertEquals(IncompleteProfileActivity.class, steps.getClass());
        assertEquals("(AMTPS4321K)", text(steps.findViewById(R.id.tvJhPan1)));   // the joint holder's PAN
        RecyclerView tasks = steps.findViewById(R.id.rv_incomplete_profile);
        assertEquals(3, tasks.getAdapter().getItemCount());   // FATCA, documents, autopay

        // the complete IIN's steps: FATCA and documents done, its autopay opens the IIN's mandates
        View complete = active.findViewById(R.id.tv_profile_incomplete);
        assertTrue(complete.isShown());
        // The link was just asserted to be shown, so a direct performClick stands in for the tap.
        complete.performClick();
        Activity done = start(awaitStart(nse));
        RecyclerView doneTasks = done.findViewById(R.id.rv_incomplete_profile);
        assertEquals(3, doneTasks.getAdapter().getItemCount());
        // Row 2 is autopay, which for the complete IIN starts the mandate list.
        tapRow(doneTasks, 2);
        assertEquals(MandateListActivity.class.getName(), awaitStart(done).getComponent().getClassName());
    }

    /** The MFU choice lists the seeded client's CANs by their CAN numbers (none yet for the
     *  incomplete one), without "No investment profiles found". */
    @Test
    public void mfuRowsShowCan() throws Exception {
        logIn("2");
        Activity mfu = profiles(exchangeFromFactSheet(), R.id.cl_radio_3, ChooseFactMfuProfileActivity.class);
        RecyclerView rv = mfu.findViewById(R.id.rv_fact_mfu_profile);
        // Two rows are expected, one per seeded CAN profile.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals("MFU0000002002", text(row(rv, 0).findViewById(R.id.tv_profile_number)));
        assertEquals("", text(row(rv, 1).findViewById(R.id.tv_profile_number)));   // no CAN yet
        assertFalse(mfu.findViewById(R.id.tv_no_invest_mfu_profile_fact).isShown());
    }

    /** A top scheme's BSE choice lists the UCCs without "No investment profiles found". */
    @Test
    public void topSchemeBseChoiceHasNoEmptyText() throws Exception {
        // With only BSE enabled, onByClick on a top scheme starts the BSE choice directly, with no
        // exchange screen in between.
        logIn("2", "bse");
        SchemesApi schemes = server.area(SchemesApi.class);
        // objId is empty, and the test calls onByClick itself with the scheme's JSON instead of
        // tapping a row.
        TopSchemeActivity top = start(TopSchemeActivity.class, new Intent().putExtra("toolBarTitle", "Top").putExtra("objId", ""));
        top.onByClick(new JSONObject(Json.write(schemes.schemeRow(schemes.scheme("1001")))));
        Activity bse = start(startedBy(top));
        assertEquals(ChooseTopSchemeBseProfileActivity.class, bse.getClass());
        RecyclerView rv = bse.findViewById(R.id.rv_top_bse_profile);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals("SNEHA2002", text(row(rv, 0).findViewById(R.id.tv_profile_number)));
        assertFalse(bse.findViewById(R.id.txt_error).isShown());
    }

    /** InvestProfileActivity (no extras) lists the client's IIN profiles under its bar; the back arrow closes it. */
    @Test
    public void investProfilesGoBack() throws Exception {
        logIn("2");
        // Started with an empty intent, as the test name says.
        Activity profiles = start(lorvabex.common.onboarding.InvestProfileActivity.class, new Intent());
        RecyclerView rv = profiles.findViewById(R.id.rv_invest_profile);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals("Investment Profiles", text(profiles, R.id.tv_toolbar_title));
        click(profiles, R.id.iv_back_on_board);
        assertTrue(profiles.isFinishing());
    }

    /** InvestProfileActivity with an expired session asks to log in again. */
    @Test
    public void investProfilesSessionExpired() throws Exception {
        logIn("2");
        // Expired before the activity starts, so its first load already meets the expired session.
        server.state().expireSessions("2");
        Activity profiles = start(lorvabex.common.onboarding.InvestProfileActivity.class, new Intent());
        waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(profiles.getString(R.string.txt_session_expired),
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** "Check status" on a row: the dialog's title and text; its "Close" closes it. */
    private static String checkStatus(View row) {
        // Checks the link text first, then taps it and waits for the dialog that holds tv_info.
        TextView check = row.findViewById(R.id.tv_profile_check);
        assertEquals(row.getContext().getString(R.string.invest_check_status), text(check));
        tap(check);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_info) != null);
        Dialog status = ShadowDialog.getLatestDialog();
        // The two dialog lines joined with " / " are what the callers compare against.
        String shown = text(status.findViewById(R.id.tv_info)) + " / " + text(status.findViewById(R.id.textView30));
        assertEquals("Close", text(status.findViewById(R.id.textView36)));
        tap(status.findViewById(R.id.textView36));
        // Close must dismiss the dialog at once, so the next checkStatus call waits for a fresh
        // dialog rather than finding this one still showing.
        assertFalse(status.isShowing());
        return shown;
    }
}
