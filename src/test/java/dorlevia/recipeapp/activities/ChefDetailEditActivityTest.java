/*
 * Tests the chef's editable page and the four-page recipe wizard as a logged-in chef, against the
 * shared BackendServer. Before each test the user id, chef id and name are stored in preferences.
 * The helpers find a fragment's view by type, poll for the next started intent, type into fields,
 * fill the latest dialog and count list rows. openRecipe reaches the wizard in update mode by
 * sending touch events to a row on the recipes tab. The tests add a recipe through all pages and
 * reopen it, edit a name and an ingredient, check that adding a direction leaves no extra Volley
 * dispatcher threads, and check that the ingredients page refuses Next while it is empty.
 */
package dorlevia.recipeapp.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.NetworkDispatcher;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dorlevia.recipeapp.BackendServer;
import dorlevia.recipeapp.R;
import dorlevia.recipeapp.Wait;
import dorlevia.recipeapp.fragments.AddIngradientFragment;
import dorlevia.recipeapp.fragments.AddNutritionFragment;
import dorlevia.recipeapp.fragments.AddRecipedetailFragment;
import dorlevia.recipeapp.fragments.AddRecipedirectionFragment;
import dorlevia.recipeapp.fragments.EditchefRecipeFragment;
import dorlevia.recipeapp.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChefDetailEditActivityTest {

    @ClassRule
    public static final BackendServer server = new BackendServer();

    /** Seed user 3 (anna) is chef 1, with recipes 1, 3, 7, 9 and 10. */
    @Before
    public void logInAsAnna() {
        // apply() puts the values into the in-memory map at once, and that map is what the
        // activities read.
        RuntimeEnvironment.getApplication().getSharedPreferences("Mypref", Context.MODE_PRIVATE).edit()
                .putString("userid", "3").putString(Constants.chef_id, "1").putString("username", "Anna").apply();
    }

    /**
     * Polls the fragment manager until a fragment of the given type has a created view, since the
     * pager creates its pages lazily; if several match, the last one wins.
     */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        View[] view = new View[1];
        assertTrue(Wait.until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        }));
        return view[0];
    }

    /**
     * Polls because the intent is often started only after a backend reply; each call consumes one
     * started intent.
     */
    private static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        assertTrue(Wait.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return next[0];
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Fills and submits the dialog that the tap opened. */
    private static void fillDialog(String item, String quantity, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_ingradient)).setText(item);
        if (quantity != null) {
            ((EditText) dialog.findViewById(R.id.edt_quantity)).setText(quantity);
        }
        dialog.findViewById(button).performClick();
    }

    private static int rows(View page, int listId) {
        RecyclerView list = page.findViewById(listId);
        // Returns -1 while no adapter is set, so a wait for a real count keeps polling instead of
        // failing on null.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Opens the chef page's recipes tab and taps the row at position (the update-mode wizard). */
    private static AddRecipeActivity openRecipe(int position) {
        // A fresh chef page is built on each call so that it loads the current recipes from the
        // server.
        ChefDetailEditActivity chef = Robolectric.buildActivity(ChefDetailEditActivity.class).setup().get();
        ((ViewPager) chef.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = page(chef, EditchefRecipeFragment.class).findViewById(R.id.recipe_recyclerview);
        // The list must hold more rows than position; for example, position 5 needs at least 6
        // rows.
        assertTrue(Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position));
        // Scrolling lays the row out, so findViewByPosition can return it.
        list.scrollToPosition(position);
        assertTrue(Wait.until(() -> list.getLayoutManager().findViewByPosition(position) != null));
        View row = list.getLayoutManager().findViewByPosition(position);
        // The tap is a DOWN/UP pair 20 ms apart, 5 px inside the row's top-left corner, sent
        // through the list itself so that touch handling on the RecyclerView sees it.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, row.getLeft() + 5, row.getTop() + 5, 0));
        Intent update = next(chef);
        // The "update" flag opens the wizard on an existing recipe instead of a new one.
        assertEquals("update", update.getStringExtra("flag"));
        return Robolectric.buildActivity(AddRecipeActivity.class, update).setup().get();
    }

    @Test
    public void addsARecipeThroughAllFourPagesAndListsIt() {
        ChefDetailEditActivity chef = Robolectric.buildActivity(ChefDetailEditActivity.class).setup().get();
        // Waiting for the name header ensures the chef data has loaded before the add button is
        // used.
        assertTrue(Wait.until(() -> text(chef.findViewById(android.R.id.content), R.id.txt_name).equals("Anna")));
        chef.findViewById(R.id.btn_add).performClick();
        Intent add = next(chef);
        // The chefId extra comes from the chef_id stored before each test.
        assertEquals("1", add.getStringExtra("chefId"));
        assertEquals("add", add.getStringExtra("flag"));
        AddRecipeActivity wizard = Robolectric.buildActivity(AddRecipeActivity.class, add).setup().get();

        View detail = page(wizard, AddRecipedetailFragment.class);
        Spinner category = detail.findViewById(R.id.spinner_category);
        // The spinner is filled from the backend with four categories; selection 1 is the second
        // one.
        assertTrue(Wait.until(() -> category.getCount() == 4));
        type(detail, R.id.edt_name, "Lemon Pasta");
        category.setSelection(1);
        type(detail, R.id.edt_hours, "0");
        type(detail, R.id.edt_minutes, "20");
        type(detail, R.id.edt_servings, "2");
        type(detail, R.id.edt_calories, "480");
        type(detail, R.id.edt_description, "Pasta with lemon and parmesan.");
        detail.findViewById(R.id.txt_next).performClick();
        // Next on the first page saves the recipe on the server; the wizard then moves to page 1
        // and holds the new id, 15, for the later pages.
        assertTrue(Wait.until(() -> wizard.viewPager.getCurrentItem() == 1));
        assertEquals("15", wizard.recipe_id);

        View ingredients = page(wizard, AddIngradientFragment.class);
        ingredients.findViewById(R.id.add_menu).performClick();
        // An ingredient row carries an item and a quantity; the edit test shows them rendered
        // quantity-first, as "3 eggs".
        fillDialog("g spaghetti", "200", R.id.btn_submit);
        assertTrue(Wait.until(() -> rows(ingredients, R.id.recycle_instructions) == 1));
        ingredients.findViewById(R.id.txt_next).performClick();
        // This is checked without waiting, so the move to the next page is expected to happen on
        // the click itself once a row exists.
        assertEquals(2, wizard.viewPager.getCurrentItem());

        View directions = page(wizard, AddRecipedirectionFragment.class);
        directions.findViewById(R.id.add_menu).performClick();
        fillDialog("Boil the pasta and toss with lemon.", null, R.id.btn_submit);
        assertTrue(Wait.until(() -> rows(directions, R.id.recycle_instructions) == 1));
        directions.findViewById(R.id.txt_next).performClick();
        assertEquals(3, wizard.viewPager.getCurrentItem());

        // Next on the nutrition page, left unfilled, ends the wizard and starts the chef page
        // again.
        page(wizard, AddNutritionFragment.class).findViewById(R.id.txt_next).performClick();
        assertEquals(ChefDetailEditActivity.class.getName(), next(wizard).getComponent().getClassName());

        // The chef's recipes tab now lists it last, and opening it shows what was entered.
        AddRecipeActivity saved = openRecipe(5);
        assertEquals("15", saved.getRec_id());
        View form = page(saved, AddRecipedetailFragment.class);
        assertTrue(Wait.until(() -> text(form, R.id.edt_name).equals("Lemon Pasta")));
        assertEquals(1, ((Spinner) form.findViewById(R.id.spinner_category)).getSelectedItemPosition());
        assertEquals("20", text(form, R.id.edt_minutes));
        assertEquals("480", text(form, R.id.edt_calories));
        // The link field was never filled in, so it must come back empty.
        assertEquals("", text(form, R.id.edt_link));
        // The wizard exposes the nutrition id the server holds for the saved recipe.
        assertEquals("2", saved.nutriId);
    }

    @Test
    public void editsARecipeFromTheRecipesTab() {
        AddRecipeActivity wizard = openRecipe(0);
        View detail = page(wizard, AddRecipedetailFragment.class);
        assertTrue(Wait.until(() -> text(detail, R.id.edt_name).equals("Fluffy Pancakes")));
        assertEquals("25", text(detail, R.id.edt_minutes));
        assertEquals("1", wizard.nutriId);
        type(detail, R.id.edt_name, "Buttermilk Pancakes");
        detail.findViewById(R.id.txt_next).performClick();
        assertTrue(Wait.until(() -> wizard.viewPager.getCurrentItem() == 1));

        View ingredients = page(wizard, AddIngradientFragment.class);
        assertTrue(Wait.until(() -> rows(ingredients, R.id.recycle_instructions) == 4));
        RecyclerView list = ingredients.findViewById(R.id.recycle_instructions);
        // Waiting until row 3 is laid out ensures all four rows exist as views before rows 1 and 3
        // are used.
        assertTrue(Wait.until(() -> list.getLayoutManager().findViewByPosition(3) != null));
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.edit).performClick();
        // The edit button opens a dialog already filled with that row's item.
        assertEquals("eggs", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_ingradient)).getText().toString());
        // btn_update saves the changed quantity, after which row 1 reads "3 eggs".
        fillDialog("eggs", "3", R.id.btn_update);
        assertTrue(Wait.until(() -> list.getLayoutManager().findViewByPosition(1) != null
                && text(list.getLayoutManager().findViewByPosition(1), R.id.txt_gradname).equals("3 eggs")));
        list.getLayoutManager().findViewByPosition(3).findViewById(R.id.edit).performClick();
        // btn_remove in the edit dialog deletes the row, taking the count from 4 to 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_remove).performClick();
        assertTrue(Wait.until(() -> rows(ingredients, R.id.recycle_instructions) == 3));

        // Reopening from a new chef page shows that the renamed recipe reached the server.
        AddRecipeActivity again = openRecipe(0);
        View form = page(again, AddRecipedetailFragment.class);
        assertTrue(Wait.until(() -> text(form, R.id.edt_name).equals("Buttermilk Pancakes")));
    }

    /**
     * Counts live Volley NetworkDispatcher threads in the whole JVM; each started RequestQueue
     * runs its own set of these threads.
     */
    private static int volleyThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetworkDispatcher && thread.isAlive()) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void addingADirectionLeavesNoRequestThreadsRunning() {
        // Builds the wizard directly in update mode for recipe 3, skipping the chef page.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddRecipeActivity.class)
                .putExtra("chefId", "1").putExtra("id", "3").putExtra("flag", "update");
        AddRecipeActivity wizard = Robolectric.buildActivity(AddRecipeActivity.class, edit).setup().get();
        wizard.viewPager.setCurrentItem(2);
        View directions = page(wizard, AddRecipedirectionFragment.class);
        assertTrue(Wait.until(() -> rows(directions, R.id.recycle_instructions) == 2));
        // The baseline is taken after the page has loaded, so threads from that loading are
        // already included.
        int before = volleyThreads();
        directions.findViewById(R.id.add_menu).performClick();
        fillDialog("Serve warm.", null, R.id.btn_submit);
        // Passes once the new direction shows as the third row and the dispatcher thread count has
        // fallen back to at most the baseline.
        assertTrue(Wait.until(() -> rows(directions, R.id.recycle_instructions) == 3 && volleyThreads() <= before));
    }

    @Test
    public void ingredientsPageRefusesNextWithoutAnIngredient() {
        // Add mode with no recipe id, so the ingredients list starts empty.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddRecipeActivity.class)
                .putExtra("chefId", "1").putExtra("flag", "add");
        AddRecipeActivity wizard = Robolectric.buildActivity(AddRecipeActivity.class, add).setup().get();
        wizard.viewPager.setCurrentItem(1);
        page(wizard, AddIngradientFragment.class).findViewById(R.id.txt_next).performClick();

        // The wizard must stay on page 1 and show the add_first toast.
        assertEquals(1, wizard.viewPager.getCurrentItem());
        assertEquals(wizard.getString(R.string.add_first), ShadowToast.getTextOfLatestToast());
    }
}
