/*
 * Starts the app the way the launcher does and checks home's category tabs and pager.
 * startLauncher takes the launch intent from the package manager, so the first test also shows
 * which activity and application class the manifest wires up. The category test selects tabs,
 * waits for the pager's page count to match that category's recipe count and reads the title on
 * the current page. It then changes backend data through an HTTP endpoint to see how home handles
 * a failed load.
 */
package dorlevia.recipeapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import dorlevia.recipeapp.BackendServer;
import dorlevia.recipeapp.MyApplication;
import dorlevia.recipeapp.R;
import dorlevia.recipeapp.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @ClassRule
    public static final BackendServer server = new BackendServer();

    static Activity startLauncher() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Loads the class named in the launch intent; asSubclass throws if it is not an Activity.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(main, launcher).setup().get();
    }

    private static String pageTitle(ViewPager pager, int position) {
        // getItem returns the fragment for that position, and its view must already exist, so the
        // position should be the current page.
        TextView title = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.txt_RecipeTitle);
        return title.getText().toString();
    }

    @Test
    public void launcherStartsHomeWithTheRealApplication() throws Exception {
        Activity activity = startLauncher();
        assertTrue(activity instanceof MainActivity);
        assertTrue(activity.getApplication() instanceof MyApplication);
        // The device id is expected to be 32 characters long.
        assertEquals(32, MyApplication.getDeviceId_2().length());
        assertNotNull(activity.findViewById(R.id.drawer_layout));
    }

    @Test
    public void homeShowsCategoryTabsAndLoadsTheSelectedCategorysRecipes() throws Exception {
        Activity activity = startLauncher();
        XTabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Four categories give four tabs, and the first category loads four recipes into the
        // pager.
        assertTrue(Wait.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4));
        assertEquals(4, tabs.getTabCount());
        assertEquals("Breakfast", tabs.getTabAt(0).getText().toString());
        assertEquals("Drinks", tabs.getTabAt(3).getText().toString());
        assertEquals("Veggie Omelette", pageTitle(pager, pager.getCurrentItem()));

        // Drinks has three recipes, and its first becomes the current page.
        tabs.getTabAt(3).select();
        assertTrue(Wait.until(() -> pager.getAdapter().getCount() == 3));
        assertEquals("Iced Lemon Tea", pageTitle(pager, pager.getCurrentItem()));

        // a chef moves every dessert to Breakfast, so the Desserts tab's load answers "Failed":
        // the pager keeps the 3 drinks it shows
        for (String id : new String[]{"9", "10", "11"}) {
            // Each request moves one recipe to category 1. The stream is opened only to send the
            // request and is closed at once.
            new URL("http://127.0.0.1:8080/api/update_recipe.php?cat_id=1&name=Moved&recipe_id=" + id).openStream().close();
        }
        tabs.getTabAt(2).select();
        assertTrue(Wait.until(() -> activity.getString(R.string.no_response).equals(ShadowToast.getTextOfLatestToast())));
        // After the failed load, the page count and the current title are unchanged.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Iced Lemon Tea", pageTitle(pager, pager.getCurrentItem()));
    }
}
