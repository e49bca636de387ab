/*
 * Robolectric tests of the ingredients tab inside IngradientsImageActivity, driven against the
 * test backend. Each test opens the activity for a recipe id and layout, finds the
 * IngradientFragment among the support fragments and works on its views. The servings picker
 * dialog rescales the quantity text, plus and minus buttons add rows to the SQLite cart and move
 * the badge count, and the cart icon leads to the shopping list and back. Two tests scroll lists
 * to check that reused row views show the state of their new position. One test first adds a
 * decimal quantity through AddRecipeActivity and then reads it back scaled.
 */
package dorlevia.recipeapp.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import dorlevia.recipeapp.BackendServer;
import dorlevia.recipeapp.R;
import dorlevia.recipeapp.Rows;
import dorlevia.recipeapp.Wait;
import dorlevia.recipeapp.activities.AddRecipeActivity;
import dorlevia.recipeapp.activities.IngradientsImageActivity;
import dorlevia.recipeapp.activities.ShopingListActivity;
import dorlevia.recipeapp.utils.SqliteHelper;
import dorlevia.recipeapp.utils.UtilHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The h1000dp qualifier gives every test in the class a tall screen, so several rows are bound
 * without scrolling; the short-screen test overrides it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class IngradientFragmentTest {

    /**
     * A class rule, so one BackendServer serves all tests in this class.
     */
    @ClassRule
    public static final BackendServer server = new BackendServer();

    /**
     * The link extra is put even when it is null. The method returns only once the ingredients
     * fragment has a view, so callers can look up its children at once.
     */
    private static IngradientsImageActivity open(String id, String layout, String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IngradientsImageActivity.class)
                .putExtra("id", id).putExtra("layout", layout).putExtra("link", link);
        IngradientsImageActivity activity = Robolectric.buildActivity(IngradientsImageActivity.class, intent).setup().get();
        assertTrue(Wait.until(() -> ingredientsTab(activity) != null && ingredientsTab(activity).getView() != null));
        return activity;
    }

    /**
     * Returns the first IngradientFragment held by the support fragment manager, or null if none
     * is held yet.
     */
    private static Fragment ingredientsTab(IngradientsImageActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IngradientFragment) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * This works only when the position has a bound holder. Otherwise
     * findViewHolderForAdapterPosition returns null and this line throws, so callers wait for a
     * holder first.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void servingsRescaleQuantitiesAndPlusMinusFillTheCart() {
        View tab = ingredientsTab(open("1", "image", null)).getView();
        RecyclerView list = tab.findViewById(R.id.recycle_ingradient);
        TextView badge = tab.findViewById(R.id.item_number);
        // A bound holder at position 3 means at least four ingredient rows are laid out on this
        // tall screen.
        assertTrue(Wait.until(() -> list.findViewHolderForAdapterPosition(3) != null));
        assertEquals("2", ((TextView) tab.findViewById(R.id.txt_serving)).getText().toString());
        assertEquals("0", badge.getText().toString());
        // The bottom panel is visible for the image layout; the video test expects it to be GONE.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.bottom).getVisibility());
        // There are thirteen nutrition rows; the next test checks positions 6 to 12 of them.
        assertEquals(13, ((RecyclerView) tab.findViewById(R.id.nutri_recycle)).getAdapter().getItemCount());

        tab.findViewById(R.id.rele_serving).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView servings = picker.findViewById(R.id.list_serving);
        assertEquals(20, servings.getAdapter().getCount());
        // Picker position p picks p + 1 servings, so position 2 writes 3 into txt_serving.
        shadowOf(servings).performItemClick(2);
        assertEquals("3", ((TextView) tab.findViewById(R.id.txt_serving)).getText().toString());
        assertTrue(Wait.until(() -> list.findViewHolderForAdapterPosition(0) != null));
        // Going from 2 to 3 servings scales each quantity by 3/2, and a result with a half is
        // written as a mixed number such as 1 1/2.
        assertEquals("3 cups flour", ((TextView) row(list, 0, R.id.txt_gradname)).getText().toString());
        assertEquals("1 1/2 cup milk", ((TextView) row(list, 2, R.id.txt_gradname)).getText().toString());

        // Each plus adds its row to the cart and raises the badge by one, and minus takes one
        // back, so two adds and one removal leave 1.
        row(list, 0, R.id.plus).performClick();
        row(list, 2, R.id.plus).performClick();
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, row(list, 0, R.id.minus).getVisibility());
        row(list, 0, R.id.minus).performClick();
        assertEquals("1", badge.getText().toString());
        // Reads the cart straight from the app's database: the first row left after the minus
        // should be the milk row.
        Cursor cart = new SqliteHelper(tab.getContext()).getReadableDatabase().rawQuery("SELECT item_id, name, qty, rec_id FROM ingradients", null);
        assertTrue(cart.moveToFirst());
        // Joins the four columns with bars so one assertion checks them all: the quantity is
        // stored as the scaled text 1 1/2, and rec_id is recipe 1, opened above.
        assertEquals("3|cup milk|1 1/2|1", cart.getString(0) + "|" + cart.getString(1) + "|" + cart.getString(2) + "|" + cart.getString(3));
    }

    @Test
    public void servingsWriteQuartersAndEighthsAndScrolledNutritionRowsLoseTheBoldStyle() {
        View tab = ingredientsTab(open("9", "image", null)).getView();
        RecyclerView list = tab.findViewById(R.id.recycle_ingradient);
        tab.findViewById(R.id.rele_serving).performClick();
        // Position 9 picks 10 servings; the asserts below expect scaled quantities written in
        // quarters and eighths.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_serving)).performItemClick(9);
        assertEquals("3 3/4 eggs", ((TextView) Rows.at(list, 3).findViewById(R.id.txt_gradname)).getText().toString());
        assertEquals("5/8 tsp salt", ((TextView) Rows.at(list, 4).findViewById(R.id.txt_gradname)).getText().toString());

        // Scrolling hands the bold holders of rows 0 and 2 on to later rows, which must be plain.
        RecyclerView nutrition = tab.findViewById(R.id.nutri_recycle);
        // Thirty steps of 20 pixels scroll the nutrition list 600 pixels, far enough for the wait
        // below to find position 12 bound.
        for (int step = 0; step < 30; step++) {
            nutrition.scrollBy(0, 20);
        }
        assertTrue(Wait.until(() -> nutrition.findViewHolderForAdapterPosition(12) != null));
        for (int position = 6; position < 13; position++) {
            RecyclerView.ViewHolder holder = nutrition.findViewHolderForAdapterPosition(position);
            // Rows without a holder are off screen and skipped, so only the bound rows among 6 to
            // 12 are checked.
            if (holder != null) {
                TextView title = holder.itemView.findViewById(R.id.nutri_tittle);
                // assertSame needs the very Typeface instance that UtilHelper returns, not an
                // equal one; with the grey color this is the plain style.
                assertSame(UtilHelper.Quicksand_Medium(tab.getContext()), title.getTypeface());
                assertEquals(tab.getContext().getColor(R.color.textGrey), title.getCurrentTextColor());
            }
        }
    }

    @Test
    @Config(qualifiers = "h730dp")
    public void scrolledRowsShowOnlyTheButtonOfTheirOwnCartState() {
        View tab = ingredientsTab(open("9", "image", null)).getView();
        RecyclerView list = tab.findViewById(R.id.recycle_ingradient);
        assertTrue(Wait.until(() -> list.findViewHolderForAdapterPosition(0) != null));
        // Only position 0 goes into the cart, so only that position should show minus and hide
        // plus.
        row(list, 0, R.id.plus).performClick();
        // On a short screen the list shows one or two rows at a time, so scrolling to the last of
        // the five hands the first row's view on to a later row.
        for (int step = 0; step < 30; step++) {
            // The checks run after every 10-pixel step, so a reused view showing the wrong button
            // fails as soon as it reappears.
            list.scrollBy(0, 10);
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                // The position comes from the adapter rather than the child index, because after
                // scrolling child 0 is whatever row sits at the top.
                boolean inCart = list.getChildAdapterPosition(child) == 0;
                assertEquals(inCart ? View.GONE : View.VISIBLE, child.findViewById(R.id.plus).getVisibility());
                assertEquals(inCart ? View.VISIBLE : View.GONE, child.findViewById(R.id.minus).getVisibility());
            }
        }
    }

    @Test
    public void servingsRescaleADecimalQuantityThatTheChefEntered() {
        // Opens the recipe editor for recipe 12 in update mode, in order to add an ingredient
        // whose quantity has a decimal point.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddRecipeActivity.class)
                .putExtra("chefId", "3").putExtra("id", "12").putExtra("flag", "update");
        AddRecipeActivity wizard = Robolectric.buildActivity(AddRecipeActivity.class, edit).setup().get();
        // Page 1 of the editor's pager is expected to hold the AddIngradientFragment.
        wizard.viewPager.setCurrentItem(1);
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand out the view it finds.
        View[] page = new View[1];
        assertTrue(Wait.until(() -> {
            for (Fragment f : wizard.getSupportFragmentManager().getFragments()) {
                if (f instanceof AddIngradientFragment && f.getView() != null) {
                    page[0] = f.getView();
                }
            }
            // The wait needs both the fragment's view and the three ingredient rows that recipe 12
            // starts with.
            return page[0] != null && ((RecyclerView) page[0].findViewById(R.id.recycle_instructions)).getAdapter().getItemCount() == 3;
        }));
        RecyclerView rows = page[0].findViewById(R.id.recycle_instructions);
        page[0].findViewById(R.id.add_menu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_ingradient)).setText("cup milk");
        ((EditText) dialog.findViewById(R.id.edt_quantity)).setText("1.5");
        dialog.findViewById(R.id.btn_submit).performClick();
        // A fourth row shows that the quantity 1.5 was taken before the tab reads the recipe
        // again.
        assertTrue(Wait.until(() -> rows.getAdapter().getItemCount() == 4));

        View tab = ingredientsTab(open("12", "image", null)).getView();
        tab.findViewById(R.id.rele_serving).performClick();
        // Position 3 picks 4 servings, and 1.5 is expected to come out as the whole number 3.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_serving)).performItemClick(3);
        RecyclerView list = tab.findViewById(R.id.recycle_ingradient);
        assertEquals("3 cup milk", ((TextView) Rows.at(list, 3).findViewById(R.id.txt_gradname)).getText().toString());
    }

    @Test
    public void cartOpensTheShoppingListAndBackReturnsToTheSameVideoRecipe() {
        // The video layout gets a link whose v parameter is the id the player must hold at the
        // end.
        IngradientsImageActivity activity = open("2", "video", "https://www.youtube.com/watch?v=Om1eTte0001");
        View tab = ingredientsTab(activity).getView();
        assertEquals(View.GONE, tab.findViewById(R.id.bottom).getVisibility());

        tab.findViewById(R.id.img_cart).performClick();
        // Under Robolectric a click only records the started intent, so the shopping list, and
        // later the recipe again, are built from those intents by hand.
        Intent toList = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopingListActivity.class.getName(), toList.getComponent().getClassName());
        ShopingListActivity shoppingList = Robolectric.buildActivity(ShopingListActivity.class, toList).setup().get();
        shoppingList.findViewById(R.id.icon_back).performClick();
        Intent back = shadowOf(shoppingList).getNextStartedActivity();
        assertEquals(IngradientsImageActivity.class.getName(), back.getComponent().getClassName());

        // Reopening from the back intent alone has to give recipe 2 and the same video id.
        IngradientsImageActivity again = Robolectric.buildActivity(IngradientsImageActivity.class, back).setup().get();
        assertEquals("2", again.getRecipeid());
        // YouTubePlayerFragment extends the platform android.app.Fragment, so it is found through
        // getFragmentManager, not the support manager.
        YouTubePlayerFragment player = (YouTubePlayerFragment) again.getFragmentManager().findFragmentById(R.id.youtube_player_fragment);
        assertEquals("Om1eTte0001", player.getPlayer().getVideoId());
    }
}
