/*
 * Robolectric tests of the trending screen against the test backend. Each test builds a fresh
 * TrendingActivity, acts on its views and then polls with Wait.until, because the lists fill after
 * backend replies rather than during setup. One test goes from a trending term to its search
 * results; the other types a query and follows the results through paging to the end.
 */
package dorlevia.recipeapp.activities;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dorlevia.recipeapp.BackendServer;
import dorlevia.recipeapp.R;
import dorlevia.recipeapp.Rows;
import dorlevia.recipeapp.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrendingActivityTest {

    /**
     * A JUnit class rule, so one BackendServer instance serves both tests: it is set up before the
     * first and torn down after the last.
     */
    @ClassRule
    public static final BackendServer server = new BackendServer();

    /**
     * Reads the recipe title from the row view that Rows.at returns for the given adapter
     * position.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) Rows.at(list, position).findViewById(R.id.txt_recipename)).getText().toString();
    }

    @Test
    public void tappingATrendingTermListsItsSearchResults() {
        TrendingActivity activity = Robolectric.buildActivity(TrendingActivity.class, new Intent()).setup().get();
        RecyclerView terms = activity.findViewById(R.id.trending_recyclerview);
        // Exactly five terms are expected, and row 1 must read cake before it is tapped.
        assertTrue(Wait.until(() -> terms.getAdapter() != null && terms.getAdapter().getItemCount() == 5));
        assertEquals("cake", ((TextView) Rows.at(terms, 1).findViewById(R.id.txt_trending)).getText().toString());

        Rows.tap(terms, 1);
        RecyclerView results = activity.findViewById(R.id.trendingData_recyclerview);
        // Tapping a term copies it into the search box and loads its two results.
        assertTrue(Wait.until(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2));
        assertEquals("cake", ((EditText) activity.findViewById(R.id.edt_search)).getText().toString());
        assertEquals("Chocolate Cake", name(results, 1));
    }

    @Test
    public void aTypedSearchPagesOnToTheEndWithAdRows() {
        TrendingActivity activity = Robolectric.buildActivity(TrendingActivity.class, new Intent()).setup().get();
        EditText query = activity.findViewById(R.id.edt_search);
        query.setText("e");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = activity.findViewById(R.id.trendingData_recyclerview);
        // 10 recipes with "e" in the name and an ad slot before the 5th and the 9th
        assertTrue(Wait.until(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 12));
        // Trace of the 12 rows: recipes 1 to 4 at rows 0 to 3, an ad at row 4, recipes 5 to 8 at
        // rows 5 to 8, an ad at row 9, and recipes 9 and 10 at rows 10 and 11.
        assertTrue(Rows.at(results, 4) instanceof AdView);
        assertEquals("Fluffy Pancakes", name(results, 0));

        // the last row in view asks for page 2: the last 2 recipes, with no ad slot before a page's
        // first recipe, as on page 1
        Rows.at(results, 11);
        // The Rows.at result above is ignored and the call is made only for its effect; page 2
        // then adds rows 12 and 13, so 12 + 2 = 14.
        assertTrue(Wait.until(() -> results.getAdapter().getItemCount() == 14));
        assertEquals("Iced Lemon Tea", name(results, 12));
        assertEquals("Hot Chocolate", name(results, 13));

        // Reaching the new last row asks for more; the wait expects the no_more_data toast, and
        // the count must stay at 14.
        Rows.at(results, 13);
        assertTrue(Wait.until(() -> activity.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(14, results.getAdapter().getItemCount());
    }
}
