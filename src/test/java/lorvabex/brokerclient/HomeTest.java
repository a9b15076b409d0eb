/*
 * Robolectric tests that drive the broker, client and admin home screens against a local test
 * server whose state (server.state()) is seeded, read for expected values and sometimes changed
 * mid-test. Each test logs in as a user or stays a visitor, starts an activity, taps views, then
 * checks the texts shown or the intent the screen started. Robolectric records a started activity
 * without launching it, so a test takes that intent with awaitStart or startedBy and passes it to
 * start to open the next screen. Server answers arrive asynchronously, so checks on loaded data
 * sit inside waitUntil. Some checks read app-wide static fields of AppApplication and the shared
 * session.
 */
package lorvabex.brokerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import java.util.Map;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.iw.wealthtracker.R;
import lorvabex.activity.AppApplication;
import lorvabex.activity.ShareDeepLinkActivity;
import lorvabex.activity.WebActivity;
import lorvabex.activity.WebViewActivity;
import lorvabex.admin.activity.AdminActivity;
import lorvabex.broker.activity.BrokerActivity;
import lorvabex.client.activity.ClientActivity;
import lorvabex.client.fragments.help.HelpHostFragment;
import lorvabex.client.fragments.home.FragClientProfile;
import lorvabex.common.calculator.CalculatorsActivity;
import lorvabex.common.lock.AppLockOptionActivity;
import lorvabex.common.lock.PinLockActivity;
import lorvabex.common.nfo.NfoActivity;
import lorvabex.common.topscheme.TopSchemeActivity;
import lorvabex.server.State;
import lorvabex.shell.PinLockTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The broker, client and admin homes, help, invite, log-out and calculators. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends BrokerClientTest {

    /**
     * Broker 1's home is compared with counts derived from the same server state it was built
     * from, so the test keeps holding when the seed changes.
     */
    @Test
    public void brokerHomeShowsSummaryAndTopFunds() {
        // The log-in has to come before the activity starts, since the home picks its layout and
        // its requests from the session.
        logIn("1");
        BrokerActivity home = start(BrokerActivity.class, new Intent());
        // The expected count is read from the server rather than fixed, so adding a client to the
        // seed does not break the test.
        int clients = server.state().clientsOf("1").size();
        // The figure comes from a server reply after the screen starts, so it is polled until it
        // matches rather than checked once.
        waitUntil(() -> text(home, R.id.tv_no_of_clients).equals(String.valueOf(clients)));
        // Only the currency prefix is checked here, not the invested amount itself.
        assertTrue(text(home, R.id.tv_amount_invested).startsWith("₹"));
        waitUntil(() -> text(home, R.id.asOndate).startsWith("(as on"));
        // rows counts the items of the popular-funds list found under the window's decor view, so
        // any count above zero means the list has loaded.
        waitUntil(() -> rows(home.getWindow().getDecorView(), R.id.rv_popular_funds) > 0);
        // A logged-in home shows the with-login card; the visitor test below expects the
        // without-login card instead.
        assertEquals(View.VISIBLE, home.findViewById(R.id.cv_with_login).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cv_invite).getVisibility());
        // the running SIPs of the broker's clients (client 2's two active ones) and their monthly amount
        java.util.List<java.util.Map<String, Object>> sips = new java.util.ArrayList<>();
        // Only orders of type "SIP" with status "active" count, so paused or lump-sum orders of
        // the same clients stay out of both the count and the monthly sum.
        for (lorvabex.server.State.User c : server.state().clientsOf("1"))
            for (java.util.Map<String, Object> o : server.state().where("orders", "uid", c.uid))
                if ("SIP".equals(o.get("type")) && "active".equals(o.get("status"))) sips.add(o);
        // The count is compared as text, so two SIPs must show exactly "2".
        assertEquals(String.valueOf(sips.size()), text(home, R.id.tv_no_of_sip));
        // The app's text must match character for character, so the test formats with the same
        // Indian English currency format the home is expected to use.
        java.text.NumberFormat rupees = java.text.NumberFormat.getCurrencyInstance(new java.util.Locale("en", "in"));
        // With no decimals, a sum of 1500.0 is formatted as 1,500 after the currency sign, with no
        // ".00" suffix.
        rupees.setMaximumFractionDigits(0);
        // Amounts are read through Number, so both integer and decimal seed values add up
        // correctly.
        assertEquals(rupees.format(sips.stream().mapToDouble(o -> ((Number) o.get("amount")).doubleValue()).sum()), text(home, R.id.tv_sip_per_month));
        // a tile, logged in: its objective hash lists the schemes the stand-in keeps under it
        home.findViewById(R.id.cv_gold).performClick();
        // The tile's objective id is compared with a fixed string from the seed.
        Intent gold = awaitStart(home);
        assertEquals("e9215b31d255af9d5a65c8ea83deffad", gold.getStringExtra("objId"));
        // The screen is started by hand from the captured intent so that its objId extra reaches
        // it.
        TopSchemeActivity goldFunds = start(TopSchemeActivity.class, gold);
        // listedUnder gives the expected row count from the seed, so the list has to show every
        // scheme filed under that objective and no more.
        waitUntil(() -> rows(goldFunds.getWindow().getDecorView(), R.id.rv_top_scheme) == listedUnder(gold.getStringExtra("objId")));
    }

    /** How many schemes the stand-in's seed lists under a home tile's objective id. */
    @SuppressWarnings("unchecked")
    private int listedUnder(String objId) {
        // The seed's objectives are scanned in order, and the schemes array of the first entry
        // whose "objectiveid" equals objId is counted.
        for (Object o : server.state().seedList("objectives"))
            if (objId.equals(lorvabex.server.Json.str((java.util.Map<String, Object>) o, "objectiveid")))
                return lorvabex.server.Json.arrAt((java.util.Map<String, Object>) o, "schemes").size();
        // No matching objective gives 0, so an unknown id expects an empty list.
        return 0;
    }

    /**
     * With no log-in, the home shows the visitor card and its tiles still open their screens.
     */
    @Test
    public void visitorCardsOpenTheirScreens() {
        BrokerActivity home = start(BrokerActivity.class, new Intent());
        // This card is the visitor counterpart of cv_with_login in the test above.
        assertEquals(View.VISIBLE, home.findViewById(R.id.cv_without_login).getVisibility());
        // The wait ensures the home has finished loading before any tile is tapped.
        waitUntil(() -> rows(home.getWindow().getDecorView(), R.id.rv_popular_funds) > 0);
        home.findViewById(R.id.cv_nfo).performClick();
        assertEquals(NfoActivity.class.getName(), awaitStart(home).getComponent().getClassName());
        // The high-return tile opens the same top-schemes screen as the gold tile, only with
        // another objective id.
        home.findViewById(R.id.iv_high_return).performClick();
        Intent top = awaitStart(home);
        assertEquals(TopSchemeActivity.class.getName(), top.getComponent().getClassName());
        // The id "37" is fixed in the layout's handler; listedUnder("37") turns it into the
        // expected row count.
        assertEquals("37", top.getStringExtra("objId"));
        TopSchemeActivity topCompanies = start(TopSchemeActivity.class, top);
        waitUntil(() -> rows(topCompanies.getWindow().getDecorView(), R.id.rv_top_scheme) == listedUnder("37"));
        // With rows present, the no-data view must stay gone, so both states cannot show at once.
        assertEquals(View.GONE, topCompanies.findViewById(R.id.ll_ts_no_data_found).getVisibility());
        home.findViewById(R.id.cv_calc).performClick();
        assertEquals(CalculatorsActivity.class.getName(), awaitStart(home).getComponent().getClassName());
    }

    /**
     * Client 2's home keeps its loaded info in static fields of AppApplication; the profile and
     * invest tabs read from it.
     */
    @Test
    public void clientHomeLoadsClientInfoAndProfile() {
        logIn("2");
        // The client home needs its broker's domain as extra "domain_name", which is taken from
        // the session filled by the log-in.
        ClientActivity home = start(ClientActivity.class, new Intent().putExtra("domain_name", session.getUserBrokerDomain()));
        // Client info is fetched after start, so the test polls until the app-wide client object
        // carries uid "2".
        waitUntil(() -> "2".equals(AppApplication.mJsonObjectClient.optString("uid")));
        // sClientInfo has to carry the name the server holds for user 2.
        assertEquals(server.state().user("2").name, AppApplication.sClientInfo.optString("name"));
        home.findViewById(R.id.tv_nav_profile).performClick();
        // The profile tab replaces the content of frame_container; its views can only be read once
        // FragClientProfile is there.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FragClientProfile);
        assertEquals(server.state().user("2").email, text(home, R.id.tvEmail));
        State.User client = server.state().user("2");   // its date of birth (seeded) and PAN
        // The seeded date of birth is an ISO date that LocalDate.parse accepts; it is shown as
        // dd-MM-yyyy and joined to the PAN, so 1990-04-05 shows as "05-04-1990 | " followed by the
        // PAN.
        assertEquals(java.time.LocalDate.parse(client.dob).format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"))
                + " | " + client.pan, text(home, R.id.tvDobAndPan));
        home.findViewById(R.id.tv_nav_invest).performClick();
        // The invest tab's layout is only inflated after the tap, so the card is waited for before
        // it is clicked.
        waitUntil(() -> home.findViewById(R.id.cvTopPerformers) != null);
        home.findViewById(R.id.cvTopPerformers).performClick();
        Intent top = awaitStart(home);
        assertEquals(TopSchemeActivity.class.getName(), top.getComponent().getClassName());
        // The tap also records in a static field that the top-schemes screen was reached from the
        // client side.
        assertEquals("client", AppApplication.COMING_FROM_PATH);
    }

    /**
     * Admin user 3 opens help and then logs out through the confirmation dialog.
     */
    @Test
    public void helpLogOutAndAdmin() {
        logIn("3");
        AdminActivity admin = start(AdminActivity.class, new Intent());
        // Position 39 is the one that shows HelpHostFragment, as the wait below checks.
        admin.displayViewOther(39, null);
        waitUntil(() -> admin.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HelpHostFragment);
        Fragment help = admin.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        TabLayout tabs = help.requireView().findViewById(R.id.tab_layout);
        // The admin's help is only checked for its first two tabs.
        assertEquals("Contact us", tabs.getTabAt(0).getText().toString());
        assertEquals("FAQ", tabs.getTabAt(1).getText().toString());
        admin.showLogOutAlert();
        // The log-out confirmation is taken as the latest AlertDialog Robolectric has recorded.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Log-out clears the session's logged-in flag asynchronously, so it is polled.
        waitUntil(() -> !session.getHasLoging());
        // After log-out the app returns to the broker home, which is the visitor entry screen.
        assertEquals(BrokerActivity.class.getName(), awaitStart(admin).getComponent().getClassName());
    }

    /** The log-in loads the broker's app info: help's tabs show its contacts and FAQ, About Us its URL, the invite its company. */
    @Test
    public void appInfoFillsHelpAboutAndInvite() {
        // Client 2's home is compared with values from the seeded app_info map.
        logIn("2");
        Map<String, Object> info = server.state().seedMap("app_info");
        ClientActivity home = start(ClientActivity.class, new Intent().putExtra("domain_name", session.getUserBrokerDomain()));
        // The same position 39 as on the admin screen opens help here too.
        home.displayViewOther(39, null);
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HelpHostFragment);
        View help = home.getSupportFragmentManager().findFragmentById(R.id.frame_container).requireView();
        TabLayout tabs = help.findViewById(R.id.tab_layout);
        // The client's help has a third tab, "More", which holds the About Us card.
        assertEquals("More", tabs.getTabAt(2).getText().toString());
        assertEquals(info.get("email"), ((TextView) help.findViewById(R.id.tv_contact_email)).getText().toString());
        // The fifth FAQ question (index 4) has to include the company name from app_info.
        assertTrue(((TextView) row((RecyclerView) help.findViewById(R.id.rv_faq), 4).findViewById(R.id.tv_ques))
                .getText().toString().contains(info.get("compName").toString()));
        ((ViewPager) help.findViewById(R.id.v_pager)).setCurrentItem(2);
        waitUntil(() -> help.findViewById(R.id.cv_about_us) != null);
        View card = help.findViewById(R.id.cv_about_us);   // a card a user can read and tap
        // The card is cast to ViewGroup because its title is its first child.
        assertEquals(home.getString(R.string.dashboard_about_us), ((TextView) ((android.view.ViewGroup) card).getChildAt(0)).getText().toString());
        tap(card);
        Intent about = startedBy(home);
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        // About Us opens a web view on the URL given in app_info.
        assertEquals(info.get("aboutUsURL"), about.getStringExtra("url"));
        // The invite screen is started directly with a fixed link, since only its wording is
        // checked here.
        ShareDeepLinkActivity invite = start(ShareDeepLinkActivity.class, new Intent().putExtra("url", "https://localhost/s/1"));
        assertTrue(text(invite, R.id.textView75).endsWith("of " + info.get("compName")));
    }

    /** Security Settings with no lock opens the lock options; with the PIN set there, the item asks
     *  for it and, on the right PIN, opens the options again. */
    @Test
    public void securitySettingsOpenLockOptions() {
        // The Security Settings menu item first opens the lock options; once a PIN is set, it asks
        // for that PIN first.
        logIn("2");
        ClientActivity home = start(ClientActivity.class, new Intent());
        // Row 6 of the side menu is the Security Settings item.
        tapRow(home.findViewById(R.id.rv_nav_menu), 6);
        Intent options = awaitStart(home);
        assertEquals(AppLockOptionActivity.class.getName(), options.getComponent().getClassName());
        AppLockOptionActivity lockOptions = start(AppLockOptionActivity.class, options);
        // Choosing PIN starts the PIN screen in set mode.
        lockOptions.findViewById(R.id.tv_lock_pin).performClick();
        Intent setPin = awaitStart(lockOptions);
        PinLockActivity set = start(PinLockActivity.class, setPin);
        // The PIN is entered twice, once to set it and once to confirm it.
        PinLockTest.enter(set, "1234");
        PinLockTest.enter(set, "1234");
        // Robolectric does not route results between activities started by hand, so the PIN
        // screen's result code is delivered to the options screen here.
        shadowOf(lockOptions).receiveResult(setPin, shadowOf(set).getResultCode(), null);
        // With a PIN now stored, the same menu row starts the PIN screen instead of the options.
        tapRow(home.findViewById(R.id.rv_nav_menu), 6);
        Intent verify = awaitStart(home);
        assertEquals(PinLockActivity.class.getName(), verify.getComponent().getClassName());
        PinLockActivity ask = start(PinLockActivity.class, verify);
        PinLockTest.enter(ask, "1234");
        // Only after the right PIN's result reaches the home does it start the lock options.
        shadowOf(home).receiveResult(verify, shadowOf(ask).getResultCode(), null);
        assertEquals(AppLockOptionActivity.class.getName(), awaitStart(home).getComponent().getClassName());
    }

    /**
     * Broker 1's invite is shared as a short link whose redirect leads to the long referral link
     * stored on the server.
     */
    @Test
    public void brokerInviteSharesShortLink() throws Exception {
        logIn("1");
        BrokerActivity home = start(BrokerActivity.class, new Intent());
        home.findViewById(R.id.cv_invite).performClick();
        Intent share = awaitStart(home);
        assertEquals(ShareDeepLinkActivity.class.getName(), share.getComponent().getClassName());
        String link = share.getStringExtra("url");
        // The short link sits on the broker's own domain under "/s/".
        assertTrue(link.startsWith("https://" + session.getUserBrokerDomain() + "/s/"));
        // The first row of the shorturls table holds the long link this invite was shortened from.
        String longLink = server.state().table("shorturls").get(0).get("url").toString();
        // The long link has to name broker 1 as the referrer.
        assertTrue(longLink.contains("referredByUid=1"));
        ShareDeepLinkActivity invite = start(ShareDeepLinkActivity.class, share);
        tap(invite.findViewById(R.id.textView76));
        // The share tap starts a chooser; the real share intent is carried inside it as
        // EXTRA_INTENT.
        Intent sheet = startedBy(invite).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text has to end with the short link on its own line.
        assertTrue(sheet.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + link));
        java.net.HttpURLConnection answer = (java.net.HttpURLConnection) new java.net.URL(link).openConnection();
        // Redirects are turned off so the 302 answer and its Location header can be read instead
        // of being followed.
        answer.setInstanceFollowRedirects(false);
        assertEquals(302, answer.getResponseCode());
        assertEquals(longLink, answer.getHeaderField("Location"));
    }

    /** The side menu's FAQ row opens help's FAQ; a question's card opens its answer and closes it again. */
    @Test
    public void faqAnswerOpensAndCloses() {
        // The intent returned by logIn is used to start the client home.
        ClientActivity home = start(ClientActivity.class, logIn("2"));
        // Row 9 of the side menu is the FAQ item; it opens help.
        tapRow(home.findViewById(R.id.rv_nav_menu), 9);
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HelpHostFragment);
        View help = home.getSupportFragmentManager().findFragmentById(R.id.frame_container).requireView();
        ((ViewPager) help.findViewById(R.id.v_pager)).setCurrentItem(1);
        View faq = row((RecyclerView) help.findViewById(R.id.rv_faq), 0);
        assertEquals(home.getString(R.string.faq_Q1), ((TextView) faq.findViewById(R.id.tv_ques)).getText().toString());
        // isShown is false while the answer or any of its parents is hidden, so the answer starts
        // collapsed.
        assertFalse(faq.findViewById(R.id.tv_ans).isShown());
        // Each tap on the question's card toggles the answer; two taps return it to hidden.
        tap(faq.findViewById(R.id.cv_faq));
        assertTrue(faq.findViewById(R.id.tv_ans).isShown());
        assertEquals(home.getString(R.string.faq_A1), ((TextView) faq.findViewById(R.id.tv_ans)).getText().toString());
        tap(faq.findViewById(R.id.cv_faq));
        assertFalse(faq.findViewById(R.id.tv_ans).isShown());
    }

    /** The side menu's Call Us row shows the app info's numbers; a tap on one (the call allowed) opens the
     *  dialer with it. */
    @Test
    public void callUsOpensDialer() {
        // Client 2's Call Us row shows the app_info number and dials it.
        ClientActivity home = start(ClientActivity.class, logIn("2"));
        // The permission is granted before the tap, so the tap leads straight to the dialer.
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // The row is read before the drawer opens; it keeps its views afterwards.
        View call = row(home.findViewById(R.id.rv_nav_menu), 2);
        tap(home.findViewById(R.id.iv_nav_drawer));   // the side menu opens (its slide runs on frames Robolectric doesn't draw: ended at once)
        ((androidx.drawerlayout.widget.DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(androidx.core.view.GravityCompat.START, false);
        // Idling the main looper runs the posted layout and binding work, so the number text is
        // filled in before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView number = call.findViewById(R.id.textView58);
        assertEquals(server.state().seedMap("app_info").get("mobileNo2"), number.getText().toString());
        tap(number);
        Intent dial = awaitStart(home);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the shown number behind the "tel:" scheme.
        assertEquals("tel:" + number.getText(), dial.getDataString());
    }

    /** Rate Us opens the app's store link, the one the Share App row shares; the menu shows the version. */
    @Test
    public void rateUsOpensStoreLink() {
        // Client 2's menu links Rate Us and Share App to the same store page and shows the build's
        // version name.
        ClientActivity home = start(ClientActivity.class, logIn("2"));
        RecyclerView menu = home.findViewById(R.id.rv_nav_menu);
        // Row 14 shows the version exactly as "Version :" followed by VERSION_NAME, with no space
        // after the colon.
        assertEquals("Version :" + com.iw.wealthtracker.BuildConfig.VERSION_NAME,
                ((TextView) row(menu, 14).findViewById(R.id.tv_nav_desc)).getText().toString());
        // Row 7 is Share App; its text is trimmed so that only the link is compared with the store
        // intent.
        tapRow(menu, 7);
        String shared = awaitStart(home).getStringExtra(Intent.EXTRA_TEXT).trim();
        // Row 8 is Rate Us; it opens the store page built from the app's package name.
        tapRow(menu, 8);
        Intent store = awaitStart(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName() + "&hl=en", store.getDataString());
        assertEquals(shared, store.getDataString());
    }

    @Test
    public void calculatorOpensBrokerHostWithNumber() {
        // The calculators screen needs no log-in; the SIP calculator opens the broker host with a
        // calculator number.
        CalculatorsActivity calc = start(CalculatorsActivity.class, new Intent());
        calc.findViewById(R.id.sip_cal).performClick();
        Intent next = awaitStart(calc);
        assertEquals(BrokerActivity.class.getName(), next.getComponent().getClassName());
        // The extra defaults to 0 when absent, so a missing extra fails this check.
        assertEquals(3, next.getIntExtra("calculator", 0));
        assertEquals("calculator", next.getStringExtra("cameFrom"));
    }

    @Test
    public void clientInfoRefusedShowsMessage() {
        // The server refuses client 2's info once its appid is changed, and the home shows a
        // toast.
        logIn("2");
        // The appid is changed after the log-in, so only the client-info request made on start is
        // affected.
        server.state().user("2").appid = "";
        start(ClientActivity.class, new Intent());
        // ShadowToast gives null until some toast has been shown, so the wait ends at the first
        // toast.
        waitUntil(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().contains("No application found"));
        // optString gives an empty string for a missing key, so this asserts that no uid was
        // stored.
        assertEquals("", AppApplication.mJsonObjectClient.optString("uid"));
    }

    @Test
    public void logoTapsOpenDebugModeAndMarketUpdate() {
        // The visitor home's market-update card opens a screen that loads a URL from resources;
        // the same home then checks the logo's debug mode.
        BrokerActivity home = start(BrokerActivity.class, new Intent());
        home.findViewById(R.id.cv_market_update).performClick();
        Intent update = awaitStart(home);
        assertEquals(lorvabex.common.onboarding.marketupdate.MarketUpdateActivity.class.getName(), update.getComponent().getClassName());
        // the screen shows the stand-in's market update page (string market_update_url)
        android.webkit.WebView page = start(update).findViewById(R.id.web_market_update);
        // Robolectric's WebView shadow records the last URL loaded, which has to equal the
        // market_update_url string.
        assertEquals(home.getString(R.string.market_update_url), org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
        logoTapsOpenDebugMode(home);
    }

    /** The tiles "Latest NAV" and "Top SIP Schemes" show the stand-in's pages, computed from its seed. */
    @Test
    @SuppressWarnings("unchecked")
    public void latestNavAndTopSipTilesShowStandInPages() throws Exception {
        // The Latest NAV and Top SIP tiles open web pages served by the test server, and each page
        // has to contain a value computed from the seed.
        BrokerActivity home = start(BrokerActivity.class, new Intent());
        String first = lorvabex.server.Json.str((Map<String, Object>) server.state().seedList("schemes").get(0), "schemeName");
        // The history under key "1001" is a list of entries; the last entry's second item is the
        // value expected on the Latest NAV page.
        java.util.List<?> navs = (java.util.List<?>) server.state().seedMap("nav_history").get("1001");
        // The expected fragment puts the scheme name and that value in adjacent table cells.
        String nav = first + "</td><td>" + ((java.util.List<?>) navs.get(navs.size() - 1)).get(1);
        int[] tiles = {R.id.cv_latest_nav, R.id.cv_top_sip};
        // shown[i] is the text expected on the page opened by tiles[i].
        String[] shown = {nav, first};
        for (int i = 0; i < tiles.length; i++) {
            tap(home.findViewById(tiles[i]));
            android.webkit.WebView page = start(awaitStart(home)).findViewById(R.id.web_page);
            // The host in the loaded URL is replaced with the session's broker domain before the
            // page is fetched.
            String url = shadowOf(page).getLastLoadedUrl().replace("localhost:8443", session.getUserBrokerDomain());
            // The page is read whole as UTF-8 and only has to contain the expected text.
            assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").contains(shown[i]));
        }
    }

    /** The home's popup (the app info's message and image) shows once a log-in; "know more" opens its URL;
     *  ticked and closed, it stays away. */
    @Test
    public void homePopupShowsOnceUntilTicked() {
        // Broker 1's home shows the app_info popup once per log-in; a ticked box keeps it away
        // after later log-ins.
        logIn("1");
        Map<String, Object> info = server.state().seedMap("app_info");
        BrokerActivity home = start(BrokerActivity.class, new Intent());
        Dialog popup = homePopup(home);
        assertEquals(info.get("popupMessage"), ((TextView) popup.findViewById(R.id.tvMessage)).getText().toString());
        // The banner only has to have a drawable; its contents are not checked.
        assertNotNull(((android.widget.ImageView) popup.findViewById(R.id.ivBanner)).getDrawable());
        tap(popup.findViewById(R.id.btnKnowMore));
        Intent more = awaitStart(home);
        assertEquals(WebActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(info.get("popupURL"), more.getStringExtra("url"));
        // Opening "know more" also dismisses the popup.
        assertFalse(popup.isShowing());
        assertNull(popupOver(homeLoaded()));   // the home again, the same log-in: none
        // A fresh log-in brings the popup back, which shows that the once-only rule is per log-in.
        logIn("1");
        Dialog again = homePopup(start(BrokerActivity.class, new Intent()));
        tap(again.findViewById(R.id.checkBox));
        // This raw view id is the same one onboardFromHome taps to close the popup.
        tap(again.findViewById(2131362652));
        assertFalse(again.isShowing());
        logIn("1");
        assertNull(popupOver(homeLoaded()));   // ticked: none
    }

    /** On the client's home, the popup's banner opens its image full screen (it ended the app there). */
    @Test
    public void clientPopupBannerOpensImage() {
        // The intent returned by logIn starts client 2's home, whose popup is then read through
        // homePopup.
        android.app.Activity home = start(logIn("2"));
        tap(homePopup(home).findViewById(R.id.ivBanner));
        // The zoomed image is looked up in the latest dialog, not in the popup.
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.iv_zoom));
    }

    /** The broker's home started, its lists loaded and a while passed (a popup would have shown by then). */
    private BrokerActivity homeLoaded() {
        // homeLoaded gives the popup time to appear: the popular-funds list must load, then one
        // second of main-looper time runs any delayed posts.
        BrokerActivity home = start(BrokerActivity.class, new Intent());
        waitUntil(() -> rows(home.getWindow().getDecorView(), R.id.rv_popular_funds) > 0);
        // Idling advances Robolectric's clock, so a delayed popup would show now and popupOver
        // would then find it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return home;
    }

    /** 25 logo taps ask for the debug-mode key; with the key, the next tap opens the debug screen. */
    private void logoTapsOpenDebugMode(android.app.Activity home) {
        // The key prompt appears only after 25 taps; it is then the latest AlertDialog.
        for (int i = 0; i < 25; i++) home.findViewById(R.id.iv_app_logo).performClick();
        AlertDialog key = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) key.findViewById(R.id.et_secret_key)).setText("<DEBUG_SECRET_KEY>");
        key.findViewById(R.id.textView36).performClick();
        assertTrue(session.getEnableDebug());
        home.findViewById(R.id.iv_app_logo).performClick();
        // The debug screen opens after a delay, so a little over three seconds of main-looper time
        // are run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent debug = startedBy(home);
        while (debug != null && !debug.getComponent().getClassName().endsWith("DebugModeMainActivity")) debug = startedBy(home);
        assertEquals(lorvabex.common.debugmode.DebugModeMainActivity.class.getName(), debug.getComponent().getClassName());
    }

    /** The client home's logo opens debug mode as the broker home's does. */
    @Test
    public void clientLogoTapsOpenDebugMode() {
        logoTapsOpenDebugMode(start(logIn("2")));
    }

    /** The New Investment tab's cards show their words and open the screens they name. */
    @Test
    public void newInvestmentCardsShowWordsAndOpenScreens() {
        // Client 2's New Investment tab is only inflated after its tab is tapped, so a card is
        // waited for first.
        android.app.Activity home = start(logIn("2"));
        home.findViewById(R.id.tv_nav_invest).performClick();
        waitUntil(() -> home.findViewById(R.id.cvFundPicks) != null);
        int[] cards = {R.id.cvTopPerformers, R.id.cvFundPicks, R.id.cvFundOffer, R.id.cvSearchFund, R.id.cvExistingPortfolio};
        String[] words = {"Top Performers", "Fund Picks", "New Fund Offers", "Search Fund", "Existing Portfolio"};
        for (int i = 0; i < cards.length; i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            // findViewsWithText collects the views whose text contains the word, ignoring case, so
            // each card must hold its word exactly once.
            home.findViewById(cards[i]).findViewsWithText(found, words[i], View.FIND_VIEWS_WITH_TEXT);
            // The word is the failure message, naming the card that failed.
            assertEquals(words[i], 1, found.size());
        }
        home.findViewById(R.id.cvFundPicks).performClick();
        Intent picks = awaitStart(home);
        assertEquals(lorvabex.common.topscheme.FundPicksActivity.class.getName(), picks.getComponent().getClassName());
        // Fund Picks opens its screen with the flag "fundPick" set to "yes".
        assertEquals("yes", picks.getStringExtra("fundPick"));
        home.findViewById(R.id.cvFundOffer).performClick();
        assertEquals(NfoActivity.class.getName(), awaitStart(home).getComponent().getClassName());
        home.findViewById(R.id.cvSearchFund).performClick();
        assertEquals(lorvabex.common.topscheme.SearchSchemeActivity.class.getName(), awaitStart(home).getComponent().getClassName());
    }
}
