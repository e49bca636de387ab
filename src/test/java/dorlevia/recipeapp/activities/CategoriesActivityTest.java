/*
 * Checks that the category grid loads four categories from the backend and that a row's image
 * finishes loading. It then checks that tapping the third row starts the recipe list for that
 * category and closes the grid. The recipe list is built from the captured intent and must show
 * three recipes.
 */
package dorlevia.recipeapp.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dorlevia.recipeapp.BackendServer;
import dorlevia.recipeapp.R;
import dorlevia.recipeapp.Rows;
import dorlevia.recipeapp.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoriesActivityTest {

    @ClassRule
    public static final BackendServer server = new BackendServer();

    @Test
    public void gridWithImagesOpensTheTappedCategorysRecipes() {
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycle_category);
        // The adapter is set only after the backend answers, so the test waits for both the
        // adapter and its four items.
        assertTrue(Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4));
        View desserts = Rows.at(grid, 2);
        assertEquals("Desserts", ((TextView) desserts.findViewById(R.id.cat_name)).getText().toString());
        // The row's content_load view is expected to turn GONE once its image has loaded.
        assertTrue(Wait.until(() -> desserts.findViewById(R.id.content_load).getVisibility() == View.GONE));

        // Position 2 is the third category; its extras "category" and "3" tell TrendingActivity
        // which filter to apply.
        Rows.tap(grid, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrendingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("category", next.getStringExtra("key"));
        assertEquals("3", next.getStringExtra("category_id"));
        // The grid finishes itself after starting the recipe list.
        assertTrue(activity.isFinishing());

        TrendingActivity recipes = Robolectric.buildActivity(TrendingActivity.class, next).setup().get();
        RecyclerView list = recipes.findViewById(R.id.trendingData_recyclerview);
        assertTrue(Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        assertEquals("Matcha Ice Cream", ((TextView) Rows.at(list, 2).findViewById(R.id.txt_recipename)).getText().toString());
    }
}
