/*
 * Exercises the chef list and a chef's detail page against the shared BackendServer. openYuki
 * builds the list, waits for three rows and taps the third. It then builds the detail page from
 * the started intent and returns only once the follower count reads "1 Followers", so each test
 * begins from loaded data. The tests check the header, tabs, about text and recipe list, that
 * follow and unfollow move the count on the server, and that following with no stored user id
 * sends the user to login.
 */
package dorlevia.recipeapp.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorlevia.recipeapp.BackendServer;
import dorlevia.recipeapp.R;
import dorlevia.recipeapp.Rows;
import dorlevia.recipeapp.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChefActivityTest {

    @ClassRule
    public static final BackendServer server = new BackendServer();

    @Before
    public void installPicassosProvider() {
        // A device installs the providers that the libraries' manifests declare; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Reads a TextView's current text as a String; it throws if the id is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Yuki (chef 3) opened from the chef list. */
    private static ChefDetailsActivity openYuki() {
        ChefActivity chefs = Robolectric.buildActivity(ChefActivity.class).setup().get();
        RecyclerView list = chefs.findViewById(R.id.recycle_chef);
        // The chef list fills only after the backend answers, so the test waits for the adapter
        // and its three rows.
        assertTrue(Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        Rows.tap(list, 2);
        Intent next = shadowOf(chefs).getNextStartedActivity();
        assertEquals(ChefDetailsActivity.class.getName(), next.getComponent().getClassName());
        ChefDetailsActivity detail = Robolectric.buildActivity(ChefDetailsActivity.class, next).setup().get();
        // Waiting for the follower count also ensures the chef's details have arrived before any
        // test reads the header.
        assertTrue(Wait.until(() -> text(detail, R.id.txt_following).equals("1 Followers")));
        return detail;
    }

    @Test
    public void aChefsPageShowsTheHeaderAboutTextAndRecipes() {
        ChefDetailsActivity detail = openYuki();
        assertEquals("Yuki", text(detail, R.id.txt_name));
        assertEquals("From Japan", text(detail, R.id.txt_country));
        assertEquals("5 recipes", text(detail, R.id.txt_recipes));
        XTabLayout tabs = detail.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // Selecting page 0 creates the about fragment's view, so it can then be found through the
        // activity.
        pager.setCurrentItem(0);
        assertTrue(Wait.until(() -> detail.findViewById(R.id.txt_about) != null));
        assertEquals("Light dishes, tea and everything matcha.", text(detail, R.id.txt_about));

        // Page 1 holds the chef's recipes; its list is found through the activity because the
        // pager's pages are part of the activity's view tree.
        pager.setCurrentItem(1);
        RecyclerView recipes = detail.findViewById(R.id.recipe_recyclerview);
        assertTrue(Wait.until(() -> recipes.getAdapter() != null && recipes.getAdapter().getItemCount() == 5));
        assertEquals("Matcha Ice Cream", ((TextView) Rows.at(recipes, 2).findViewById(R.id.recipe_name)).getText().toString());
        Rows.tap(recipes, 2);
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(IngradientsImageActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the third recipe opens recipe 11 with the "video" layout.
        assertEquals("11", open.getStringExtra("id"));
        assertEquals("video", open.getStringExtra("layout"));
    }

    @Test
    public void followAndUnfollowToggleOnTheServer() {
        // commit() writes synchronously, so the user id is stored before the detail page is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("Mypref", Context.MODE_PRIVATE)
                .edit().putString("userid", "1").commit();
        ChefDetailsActivity detail = openYuki();
        Button follow = detail.findViewById(R.id.btn_follow);
        // Each click goes to the server: the count moves from 1 to 2 and back to 1, and the button
        // label flips between the follow and unfollow strings.
        follow.performClick();
        assertTrue(Wait.until(() -> text(detail, R.id.txt_following).equals("2 Followers")));
        assertEquals(detail.getString(R.string.unfollow), follow.getText().toString());
        follow.performClick();
        assertTrue(Wait.until(() -> text(detail, R.id.txt_following).equals("1 Followers")));
        assertEquals(detail.getString(R.string.follow), follow.getText().toString());
    }

    @Test
    public void followWithoutLoginLeadsToLogin() {
        // Robolectric gives each test a fresh application, so no user id is stored here and
        // following must redirect.
        ChefDetailsActivity detail = openYuki();
        detail.findViewById(R.id.btn_follow).performClick();
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }
}
