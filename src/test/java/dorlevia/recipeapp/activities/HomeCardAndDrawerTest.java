/*
 * Tests the home screen's recipe cards and its navigation drawer with the shared BackendServer.
 * favourite reads one recipe's row from the local favourites table, so the card test can see what
 * the like button wrote and removed. The card test loads four cards, toggles favourite on the
 * second one, and opens the recipe. The recreation test checks that a card still opens the same
 * recipe after the activity is rebuilt. The drawer test clicks each row in turn and matches the
 * screen that it starts.
 */
package dorlevia.recipeapp.activities;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import dorlevia.recipeapp.BackendServer;
import dorlevia.recipeapp.R;
import dorlevia.recipeapp.Wait;
import dorlevia.recipeapp.utils.SqliteHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeCardAndDrawerTest {

    @ClassRule
    public static final BackendServer server = new BackendServer();

    /**
     * Returns a cursor whose columns follow the order joined in the assertion below; it is empty
     * when the recipe is not a favourite.
     */
    private static Cursor favourite(String recipeId) {
        return new SqliteHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
                "SELECT recipe_name, chef_name, likes, recipe_image, yt_link FROM recipe_detail WHERE recipe_id = ?", new String[]{recipeId});
    }

    @Test
    public void cardFavouritesUnfavouritesAndOpensTheRecipe() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertTrue(Wait.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4));
        // The test relies on getItem(1) returning the card fragment that is already showing, with
        // its view created.
        View card = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        View favorite = card.findViewById(R.id.btn_like);
        View unfavorite = card.findViewById(R.id.btn_unfavorite);
        assertEquals(View.VISIBLE, favorite.getVisibility());

        favorite.performClick();
        // The two buttons swap at once on the click, with no wait.
        assertEquals(View.VISIBLE, unfavorite.getVisibility());
        assertEquals(View.GONE, favorite.getVisibility());
        Cursor row = favourite("2");
        assertTrue(row.moveToFirst());
        // The five stored columns are joined with "|" so that one assertion compares them all;
        // likes are stored as "0".
        assertEquals("Veggie Omelette|Marco|0|omelette.png|https://www.youtube.com/watch?v=Om1eTte0001",
                row.getString(0) + "|" + row.getString(1) + "|" + row.getString(2) + "|" + row.getString(3) + "|" + row.getString(4));
        unfavorite.performClick();
        assertEquals(View.VISIBLE, favorite.getVisibility());
        // Unfavouriting deletes the row, so the query finds nothing.
        assertFalse(favourite("2").moveToFirst());

        card.findViewById(R.id.btn_viewRecipe).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(IngradientsImageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("video", detail.getStringExtra("layout"));
        assertEquals("https://www.youtube.com/watch?v=Om1eTte0001", detail.getStringExtra("link"));
        assertEquals("2", detail.getStringExtra("id"));
        assertEquals("Veggie Omelette", detail.getStringExtra("recipe_name"));
        assertEquals("omelette.png", detail.getStringExtra("recipe_image"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardKeepsItsRecipeAfterRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Wait.until(() -> ((ViewPager) controller.get().findViewById(R.id.viewpager)).getAdapter() != null));
        // recreate() destroys and rebuilds the activity as on a configuration change, so the card
        // is searched for by its title rather than by pager position.
        MainActivity activity = controller.recreate().get();
        View[] card = new View[1];
        assertTrue(Wait.until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && "Veggie Omelette".equals(((TextView) f.getView().findViewById(R.id.txt_RecipeTitle)).getText().toString())) {
                    card[0] = f.getView();
                }
            }
            return card[0] != null;
        }));
        card[0].findViewById(R.id.card_main).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", detail.getStringExtra("id"));
        // The "time" extra shows that the rebuilt card kept its full recipe data, not only the
        // title.
        assertEquals("15", detail.getStringExtra("time"));
    }

    @Test
    public void drawerRowsOpenTheirScreensAndAddRecipeLoggedOutLeadsToLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Parallel arrays: clicking rows[i] must start screens[i]; the two rows that lead to
        // LoginActivity are told apart by their "key" extra.
        int[] rows = {R.id.category_rele, R.id.rel_chef, R.id.txt_findRecipe, R.id.rele_shopping, R.id.rele_search,
                R.id.rele_popular, R.id.rele_favorite, R.id.rele_signup, R.id.ad_recipee};
        Class<?>[] screens = {CategoriesActivity.class, ChefActivity.class, MostPopularActivity.class, ShopingListActivity.class,
                TrendingActivity.class, IngredientsByRecipe.class, FavoriteActivity.class, LoginActivity.class, LoginActivity.class};
        Intent next = null;
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (rows[i] == R.id.rele_signup) {
                assertEquals("main", next.getStringExtra("key"));
            }
        }
        // After the loop, next holds the last row's intent: the logged-out add-recipe row, which
        // reaches login with key "addrecipe".
        assertEquals("addrecipe", next.getStringExtra("key"));
        // The activity is finishing after this sequence of clicks.
        assertTrue(activity.isFinishing());
    }
}
