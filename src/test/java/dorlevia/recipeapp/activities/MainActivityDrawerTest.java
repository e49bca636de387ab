package dorlevia.recipeapp.activities;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import dorlevia.recipeapp.R;
import dorlevia.recipeapp.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityDrawerTest {

    @Test
    public void drawerEntriesAndTheHeaderOpenTheirScreens() {
        int[] entries = {R.id.category_rele, R.id.rele_search, R.id.rele_popular, R.id.txt_findRecipe,
                R.id.rel_chef, R.id.rele_favorite, R.id.rele_shopping};
        Class<?>[] screens = {CategoriesActivity.class, TrendingActivity.class, IngredientsByRecipe.class,
                MostPopularActivity.class, ChefActivity.class, FavoriteActivity.class, ShopingListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            home.findViewById(entries[i]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertTrue(home.isFinishing());
            if (screens[i] == FavoriteActivity.class) {
                assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            }
        }
    }

    @Test
    public void backAsksBeforeQuitting() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.quite), ask.getTitleText());
        ask.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        Wait.until(() -> true);
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(home.isFinishing());
    }
}
