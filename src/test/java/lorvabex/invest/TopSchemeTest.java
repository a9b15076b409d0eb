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

/** Issue 7 jobs 1 and 3: top schemes (list, return chips, search text, filter) and scheme search. */
@RunWith(RobolectricTestRunner.class)
public class TopSchemeTest extends InvestTest {

    private static String first(TopSchemeActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_top_scheme);
        return ((TopSchemesListAdapter) rv.getAdapter()).mDataList.get(0).optString("schemeId");
    }

    /** Job 1 as client 2 from the home card: the 12 NSE schemes, sorted by the chosen period, searched, filtered. */
    @Test
    public void topSchemes() {
        logIn("2");
        TopSchemeActivity a = start(TopSchemeActivity.class,
                new Intent().putExtra("toolBarTitle", "High Return").putExtra("objId", ""));
        waitUntil(() -> rows(a, R.id.rv_top_scheme) == 12);
        assertEquals("High Return", ((android.widget.TextView) a.findViewById(R.id.tv_toolbar_top_scheme)).getText().toString());
        String byOneYear = first(a);
        a.onReturnClick("1D");
        waitUntil(() -> !first(a).equals(byOneYear));
        a.findViewById(R.id.iv_top_scheme_search).performClick();
        ((SearchView) a.findViewById(R.id.sv_top_scheme)).setQuery("aarohan", false);
        await(() -> rows(a, R.id.rv_top_scheme) == 2);
        ((SearchView) a.findViewById(R.id.sv_top_scheme)).setQuery("", false);
        await(() -> rows(a, R.id.rv_top_scheme) == 12);
        a.onCategoryClick("21", "Liquid", "", "", "");
        waitUntil(() -> rows(a, R.id.rv_top_scheme) == 2 && (first(a).equals("1002") || first(a).equals("1014")));
        assertEquals("21", ((TopSchemesListAdapter) ((RecyclerView) a.findViewById(R.id.rv_top_scheme)).getAdapter())
                .mDataList.get(0).optString("objectiveid"));
    }

    /** Job 3: typed text lists the matching schemes; a name tap opens the fact sheet. */
    @Test
    public void searchSchemes() {
        SearchSchemeActivity a = start(SearchSchemeActivity.class, new Intent());
        waitUntil(() -> ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search) != null);
        SearchView search = (SearchView) ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        search.setQuery("liquid", false);
        waitUntil(() -> rows(a, R.id.rv_scheme) == 2);
        tapRow(a, R.id.rv_scheme, 0);
        RecyclerView rv = a.findViewById(R.id.rv_scheme);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_top_scheme_name).performClick();
        Intent next = startedBy(a);
        assertEquals("lorvabex.common.factsheet.FactSheetActivity", next.getComponent().getClassName());
        assertTrue(next.getStringExtra("SchemeName").toLowerCase().contains("liquid"));
        assertNotEquals(null, next.getStringExtra("dataNfoScheme"));
    }
}
