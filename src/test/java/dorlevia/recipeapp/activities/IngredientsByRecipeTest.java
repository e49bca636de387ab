/*
 * Covers searching recipes by ingredient, either by tapping a suggestion loaded at start or by
 * typing a term and firing the search editor action. Results arrive in a second recycler view that
 * mixes ad slots among recipes. The tests load further pages by requesting a page's last row, and
 * the end of data is reported by a toast.
 */
package dorlevia.recipeapp.activities;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class IngredientsByRecipeTest {

    @ClassRule
    public static final BackendServer server = new BackendServer();

    /**
     * Reads the recipe name from the view Rows.at returns for that position.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) Rows.at(list, position).findViewById(R.id.txt_recipename)).getText().toString();
    }

    @Test
    public void aChosenSuggestionListsItsRecipesPageByPage() {
        IngredientsByRecipe activity = Robolectric.buildActivity(IngredientsByRecipe.class).setup().get();
        RecyclerView suggestions = activity.findViewById(R.id.ingradient_recyclerview);
        // Five suggestions are expected from the backend, the first being salt.
        assertTrue(Wait.until(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getItemCount() == 5));
        assertEquals("salt", ((TextView) Rows.at(suggestions, 0).findViewById(R.id.txt_trending)).getText().toString());

        // Tapping suggestion 0 searches for salt.
        Rows.tap(suggestions, 0);
        RecyclerView results = activity.findViewById(R.id.trendingData_recyclerview);
        // 11 recipes use salt: 10 on page 1 with 2 ad slots, then the 11th (as on page 1, no ad slot
        // before a page's first recipe)
        assertTrue(Wait.until(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 12));
        // Asking for the last row of page 1 loads page 2. Its single recipe brings the count from
        // 12 to 13, so that recipe sits at index 12.
        Rows.at(results, 11);
        assertTrue(Wait.until(() -> results.getAdapter().getItemCount() == 13));
        assertEquals("Hot Chocolate", name(results, 12));
        // Asking for the new last row tries a further page, which has nothing, so the no_more_data
        // toast appears.
        Rows.at(results, 12);
        assertTrue(Wait.until(() -> activity.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aTypedIngredientListsTheRecipesThatContainIt() {
        IngredientsByRecipe activity = Robolectric.buildActivity(IngredientsByRecipe.class).setup().get();
        EditText query = activity.findViewById(R.id.edt_search);
        query.setText("lemon");
        // Firing IME_ACTION_SEARCH starts the search as the keyboard's search key would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = activity.findViewById(R.id.trendingData_recyclerview);
        // Three recipes contain lemon, and in a list this short no ad slot is counted, so indexes
        // 0 and 2 are both recipes.
        assertTrue(Wait.until(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 3));
        assertEquals("Avocado Toast", name(results, 0));
        assertEquals("Iced Lemon Tea", name(results, 2));
    }
}
