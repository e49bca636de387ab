/*
 * Covers the most popular list, with recipes ordered by views and loaded page by page as the last
 * row is requested, plus ad slots among them. popularList builds the activity and waits for the
 * first 11 rows. The favourite buttons insert into and delete from the recipe_detail table of the
 * local SqliteHelper database, which favourites counts. A tapped card opens the detail screen with
 * a layout chosen by whether the recipe has a link.
 */
package dorlevia.recipeapp.activities;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dorlevia.recipeapp.BackendServer;
import dorlevia.recipeapp.R;
import dorlevia.recipeapp.Rows;
import dorlevia.recipeapp.Wait;
import dorlevia.recipeapp.utils.SqliteHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MostPopularActivityTest {

    @ClassRule
    public static final BackendServer server = new BackendServer();

    private static String name(RecyclerView list, int position) {
        return ((TextView) Rows.at(list, position).findViewById(R.id.txt_recipename)).getText().toString();
    }

    /**
     * Counts recipe_detail rows for one recipe id through a fresh helper, which is closed once the
     * count is taken.
     */
    private static long favourites(String recipeId) {
        SqliteHelper helper = new SqliteHelper(RuntimeEnvironment.getApplication());
        long rows = DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "recipe_detail", "recipe_id = ?", new String[]{recipeId});
        helper.close();
        return rows;
    }

    private static RecyclerView popularList() {
        MostPopularActivity activity = Robolectric.buildActivity(MostPopularActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.popular_recyclerview);
        // the 10 most viewed recipes with an ad slot before the 6th
        assertTrue(Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11));
        return list;
    }

    @Test
    public void mostViewedFirstPagedToTheEnd() {
        RecyclerView list = popularList();
        // The most viewed recipe comes first.
        assertEquals("Chicken Curry", name(list, 0));
        assertEquals("Spaghetti Carbonara", name(list, 1));
        // Requesting row 10, the last, loads page 2. The count goes from 11 to 16, so page 2 adds
        // 5 rows and the last recipe sits at index 15.
        Rows.at(list, 10);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 16));
        assertEquals("Iced Lemon Tea", name(list, 15));
        // Requesting row 15 finds no further page and produces the no_more_data toast.
        Rows.at(list, 15);
        assertTrue(Wait.until(() -> list.getContext().getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theNextPageAnnouncesEveryRowItAdds() {
        RecyclerView list = popularList();
        // A one-element array lets the anonymous observer add to a count that the test reads
        // afterwards.
        int[] announced = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                announced[0] += itemCount;
            }
        });
        Rows.at(list, 10);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() > 11));
        // the list is told of every row that page 2 adds, not of one only
        assertEquals(list.getAdapter().getItemCount() - 11, announced[0]);
    }

    @Test
    public void favouriteAndUnfavouriteWriteAndDeleteTheRecipeDetailRow() {
        RecyclerView list = popularList();
        // Row 1 holds recipe 6.
        View row = Rows.at(list, 1);
        // Favouriting inserts exactly one row for recipe 6. Unfavouriting removes it and hides the
        // unfavourite button again.
        row.findViewById(R.id.btn_like).performClick();
        assertEquals(1, favourites("6"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_unfavorite).getVisibility());
        row.findViewById(R.id.btn_unfavorite).performClick();
        assertEquals(0, favourites("6"));
        assertEquals(View.GONE, row.findViewById(R.id.btn_unfavorite).getVisibility());

        // rows further down that reuse a favourite's views show just their own button
        Rows.at(list, 0).findViewById(R.id.btn_like).performClick();
        // Position 5 is skipped because it is the ad slot before the 6th recipe. Every other
        // listed row must show like and hide unfavourite, even after row 0 became a favourite.
        for (int position : new int[]{1, 2, 3, 4, 6, 7, 8}) {
            View other = Rows.at(list, position);
            assertEquals(View.VISIBLE, other.findViewById(R.id.btn_like).getVisibility());
            assertEquals(View.GONE, other.findViewById(R.id.btn_unfavorite).getVisibility());
        }
    }

    @Test
    public void aTapOpensTheDetailInTheLayoutTheLinkCallsFor() {
        RecyclerView list = popularList();
        MostPopularActivity activity = (MostPopularActivity) list.getContext();
        // Row 0 (recipe 5) has a link, so the detail opens in the video layout with that link. Row
        // 1 (recipe 6) has none, so it opens in the image layout with a null link.
        Rows.at(list, 0).findViewById(R.id.card_main).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(IngradientsImageActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("video", video.getStringExtra("layout"));
        assertEquals("https://www.youtube.com/watch?v=CuRRy000005", video.getStringExtra("link"));
        assertEquals("5", video.getStringExtra("id"));

        Rows.at(list, 1).findViewById(R.id.card_main).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals("image", image.getStringExtra("layout"));
        assertNull(image.getStringExtra("link"));
        assertEquals("6", image.getStringExtra("id"));
    }
}
