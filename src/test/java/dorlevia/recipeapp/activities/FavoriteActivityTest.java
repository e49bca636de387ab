/*
 * Checks the local favourites screen, which this class runs with no backend rule and only the
 * app's SQLite table recipe_detail. Before each test two recipes are inserted through SqliteHelper
 * and the helper is closed. The activity is then built, and the setup waits until both rows show.
 * One test unfavourites the first row and checks both the table and the remaining row. The other
 * taps a row, checks the extras of the started detail intent, and then checks that back on a new
 * instance returns to MainActivity.
 */
package dorlevia.recipeapp.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.Rows;
import dorlevia.recipeapp.Wait;
import dorlevia.recipeapp.utils.SqliteHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    private FavoriteActivity activity;
    private RecyclerView list;

    /** Chicken Curry (a video recipe) and Spaghetti Carbonara saved as favourites, then the list opened. */
    @Before
    public void openWithTwoFavourites() {
        SqliteHelper helper = new SqliteHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        // The first recipe has a video link and the second an empty one; the first is expected to
        // open with the "video" layout.
        for (String[] recipe : new String[][]{{"5", "Chicken Curry", "https://www.youtube.com/watch?v=CuRRy000005"},
                {"6", "Spaghetti Carbonara", ""}}) {
            ContentValues values = new ContentValues();
            values.put("recipe_id", recipe[0]);
            values.put("recipe_name", recipe[1]);
            values.put("chef_name", "Marco");
            values.put("likes", "3");
            values.put("recipe_image", "carbonara.png");
            values.put("yt_link", recipe[2]);
            db.insert("recipe_detail", null, values);
        }
        helper.close();
        activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        list = activity.findViewById(R.id.favorite_recyclerview);
        // Rows are expected in insertion order, so the recipe with the video link is at position
        // 0.
        assertTrue(Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void unfavouriteRemovesTheRow() {
        assertEquals("Chicken Curry", text(Rows.at(list, 0), R.id.txt_recipename));
        Rows.at(list, 0).findViewById(R.id.btn_unfavorite).performClick();
        // The table count is checked straight after the click with no wait, so the delete is
        // expected to happen on the click; only the list update below is waited for.
        SqliteHelper helper = new SqliteHelper(activity);
        assertEquals(1, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "recipe_detail"));
        helper.close();
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 1));
        View left = Rows.at(list, 0);
        assertEquals("Spaghetti Carbonara", text(left, R.id.txt_recipename));
        assertEquals("Marco", text(left, R.id.chef_name));
        // The remaining row is still a favourite, so it shows the unfavourite button and hides the
        // like button.
        assertEquals(View.VISIBLE, left.findViewById(R.id.btn_unfavorite).getVisibility());
        assertEquals(View.GONE, left.findViewById(R.id.btn_like).getVisibility());
    }

    @Test
    public void aTapOpensTheDetailAndBackReturnsHome() {
        Rows.at(list, 0).findViewById(R.id.card_main).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(IngradientsImageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("video", detail.getStringExtra("layout"));
        assertEquals("https://www.youtube.com/watch?v=CuRRy000005", detail.getStringExtra("link"));
        assertEquals("5", detail.getStringExtra("id"));

        // A new instance is built because the first one has already started the detail screen;
        // back must start MainActivity and finish.
        FavoriteActivity again = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        again.findViewById(R.id.icon_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
