/*
 * Exercises the recipe detail screen under Robolectric, against the backend held by the class
 * rule. Each test builds the activity through open, which passes the id, layout and link extras
 * and then waits until the pager has an adapter. Tests then read the header text views, switch
 * pager pages and click the like controls, waiting again wherever a click causes a later update.
 * The like tests depend on the "userid" shared preference: with it set, the server toggles the
 * like; with it absent, the click leads to login.
 */
package dorlevia.recipeapp.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.youtube.player.YouTubePlayerFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorlevia.recipeapp.BackendServer;
import dorlevia.recipeapp.R;
import dorlevia.recipeapp.Wait;
import dorlevia.recipeapp.fragments.IngradientFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IngradientsImageActivityTest {

    @ClassRule
    public static final BackendServer server = new BackendServer();

    /**
     * Builds the intent the activity reads, runs it through setup (create, start, resume) and
     * blocks until the view pager has an adapter. The link may be null, as in the image layout.
     */
    private static IngradientsImageActivity open(String id, String layout, String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IngradientsImageActivity.class)
                .putExtra("id", id).putExtra("layout", layout).putExtra("link", link);
        IngradientsImageActivity activity = Robolectric.buildActivity(IngradientsImageActivity.class, intent).setup().get();
        // The wait is asserted so that a recipe that never loads fails here, rather than at the
        // first text check.
        assertTrue(Wait.until(() -> activity.viewPager.getAdapter() != null));
        return activity;
    }

    /**
     * The cast is unchecked, so the id must name a TextView in the layout the activity inflated.
     */
    private static String text(IngradientsImageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void imageLayoutShowsTheRecipeAndItsTabs() {
        IngradientsImageActivity activity = open("1", "image", null);
        assertEquals("Fluffy Pancakes", text(activity, R.id.txt_name));
        assertEquals("2 likes", text(activity, R.id.txt_likes));
        assertEquals("121 views", text(activity, R.id.txt_views));
        assertEquals("350 kcal", text(activity, R.id.txt_kcls));
        assertEquals("4.25", text(activity, R.id.txt_ratting));
        assertEquals("Italy", text(activity, R.id.txt_location));
        assertEquals("Anna", text(activity, R.id.txt_chefname));
        XTabLayout tabs = activity.findViewById(R.id.tabs);
        // There are three tabs with the third titled Reviews. The add button's visibility follows
        // the selected page: shown on index 2 and gone on index 0.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Reviews", tabs.getTabAt(2).getText().toString());
        // The counts of 4 and 2 come from the backend data for recipe 1.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.recycle_ingradient)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recipe_recycle)).getAdapter().getItemCount());
        // Passing false for smoothScroll switches the page at once, so visibility can be checked
        // without waiting for an animation.
        activity.viewPager.setCurrentItem(2, false);
        assertEquals(View.VISIBLE, activity.btn_add.getVisibility());
        activity.viewPager.setCurrentItem(0, false);
        assertEquals(View.GONE, activity.btn_add.getVisibility());
    }

    @Test
    public void videoLayoutPlaysTheVideoFromTheLink() {
        IngradientsImageActivity activity = open("2", "video", "https://www.youtube.com/watch?v=Om1eTte0001");
        // The player is a framework fragment, so it is found through getFragmentManager and not
        // through the support manager used below for the tabs.
        YouTubePlayerFragment player = (YouTubePlayerFragment) activity.getFragmentManager().findFragmentById(R.id.youtube_player_fragment);
        // The expected video id is the v query value of the link extra.
        assertEquals("Om1eTte0001", player.getPlayer().getVideoId());
        assertTrue(player.getPlayer().isPlaying());
        assertEquals("Veggie Omelette", text(activity, R.id.txt_name));

        // The ingredients tab's own Like, which sends no user id, adds one like on the server.
        assertEquals("0 likes", text(activity, R.id.txt_likes));
        // Each IngradientFragment in the support manager gets a click on its own like icon. The
        // header count changes later, hence the wait that follows.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof IngradientFragment) {
                tab.getView().findViewById(R.id.icon_like).performClick();
            }
        }
        assertTrue(Wait.until(() -> "1 likes".equals(text(activity, R.id.txt_likes))));
    }

    @Test
    public void likeAndUnlikeToggleOnTheServerStartingFromALikedRecipe() {
        // commit writes synchronously, so the id is stored before the activity is built and reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Mypref", Context.MODE_PRIVATE).edit().putString("userid", "1").commit();
        IngradientsImageActivity activity = open("12", "image", null);
        View like = activity.findViewById(R.id.icon_like);
        View unlike = activity.findViewById(R.id.icon_unlike);
        // Recipe 12 starts out liked by user 1, so the unlike icon shows first.
        assertEquals(View.VISIBLE, unlike.getVisibility());

        // Each click waits for the opposite icon to appear, then checks that the count moved by
        // one: from 1 to 0, then back to 1.
        unlike.performClick();
        assertTrue(Wait.until(() -> like.getVisibility() == View.VISIBLE));
        assertEquals("0 likes", text(activity, R.id.txt_likes));
        like.performClick();
        assertTrue(Wait.until(() -> unlike.getVisibility() == View.VISIBLE));
        assertEquals("1 likes", text(activity, R.id.txt_likes));
    }

    @Test
    public void likeWhenLoggedOutLeadsToLogin() {
        IngradientsImageActivity activity = open("3", "image", null);
        // With no userid stored, like starts LoginActivity and finishes the detail screen.
        activity.findViewById(R.id.icon_like).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
