/*
 * Tests the shopping list, whose items live in the "ingradients" table of the local database.
 * Before each test, two items are inserted straight into that table and the activity is opened,
 * waiting until both rows show. items counts the table, so each test can check what the activity
 * wrote or deleted. Adding and deleting pass through SweetAlert dialogs, and ticking an item
 * strikes its name through and swaps its check and uncheck icons.
 */
package dorlevia.recipeapp.activities;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.Rows;
import dorlevia.recipeapp.Wait;
import dorlevia.recipeapp.utils.SqliteHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopingListActivityTest {

    /**
     * The shopping recycler view of the activity that openWithTwoItems builds afresh before each
     * test.
     */
    private RecyclerView list;

    /** Two items put in the cart from a recipe, then the shopping list opened. */
    @Before
    public void openWithTwoItems() {
        SqliteHelper helper = new SqliteHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Each item carries item_id, name, qty and rec_id. A row's text joins qty and name, as in
        // "2 eggs".
        for (String[] item : new String[][]{{"11", "eggs", "2"}, {"12", "cup milk", "1"}}) {
            ContentValues values = new ContentValues();
            values.put("item_id", item[0]);
            values.put("name", item[1]);
            values.put("qty", item[2]);
            values.put("rec_id", "1");
            db.insert("ingradients", null, values);
        }
        helper.close();
        ShopingListActivity activity = Robolectric.buildActivity(ShopingListActivity.class).setup().get();
        list = activity.findViewById(R.id.recycle_shoping);
        assertTrue(Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
    }

    private static long items() {
        SqliteHelper helper = new SqliteHelper(RuntimeEnvironment.getApplication());
        long rows = DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "ingradients");
        helper.close();
        return rows;
    }

    private static String row(RecyclerView list, int position) {
        return ((TextView) Rows.at(list, position).findViewById(R.id.shoping_name)).getText().toString();
    }

    /** Presses the confirm button of the dialog on screen. */
    private static Dialog confirm() {
        // Presses confirm on the latest dialog, then calls Wait on a true condition so pending
        // work runs before the caller checks anything.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Wait.until(() -> true);
        return dialog;
    }

    /**
     * Reads the tick from the strike-through paint flag and asserts that the icons agree: check
     * visible and uncheck gone exactly when the name is struck.
     */
    private static boolean ticked(View row) {
        TextView name = row.findViewById(R.id.shoping_name);
        boolean struck = (name.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
        assertEquals(struck, row.findViewById(R.id.check).getVisibility() == View.VISIBLE);
        assertEquals(struck, row.findViewById(R.id.uncheck).getVisibility() == View.GONE);
        return struck;
    }

    @Test
    public void tickOneThenAddAnItemThroughTheDialog() {
        assertEquals("2 eggs", row(list, 0));
        // Clicking the uncheck icon ticks the item.
        Rows.at(list, 0).findViewById(R.id.uncheck).performClick();
        assertTrue(ticked(Rows.at(list, 0)));

        // add_shoping is found from the root view because it sits outside the rows.
        list.getRootView().findViewById(R.id.add_shoping).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_ingradient)).setText("flour");
        ((EditText) dialog.findViewById(R.id.edt_qty)).setText("500 g");
        // Two confirm presses are needed before the new item is in the table, which then holds 3
        // rows.
        confirm();
        confirm();
        assertEquals(3, items());
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 3));
        assertEquals("500 g flour", row(list, 2));
        // Row 0 stays ticked after the list grows, and neither other row takes on the tick.
        assertTrue(ticked(Rows.at(list, 0)));
        assertFalse(ticked(Rows.at(list, 1)));
        assertFalse(ticked(Rows.at(list, 2)));
    }

    @Test
    public void theItemAfterADeletedTickedOneIsNotTicked() {
        // The eggs row is ticked and then deleted, so milk moves to position 0 and must not show
        // the tick eggs had.
        View eggs = Rows.at(list, 0);
        eggs.findViewById(R.id.uncheck).performClick();
        eggs.findViewById(R.id.icon_delete).performClick();
        confirm();
        confirm();
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("1 cup milk", row(list, 0));
        assertFalse(ticked(Rows.at(list, 0)));
    }

    @Test
    public void anItemWithoutANameIsRefused() {
        list.getRootView().findViewById(R.id.add_shoping).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_qty)).setText("2");
        // A single confirm with an empty name sets err_ingradient, leaves the dialog open and
        // inserts nothing.
        confirm();
        EditText name = dialog.findViewById(R.id.edt_ingradient);
        assertEquals(list.getContext().getString(R.string.err_ingradient), name.getError().toString());
        assertTrue(dialog.isShowing());
        assertEquals(2, items());
    }

    @Test
    public void deleteOneThenAllAfterTheWarning() {
        Rows.at(list, 0).findViewById(R.id.icon_delete).performClick();
        confirm();
        confirm();
        assertEquals(1, items());
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("1 cup milk", row(list, 0));

        // The first confirm answers the warning and deletes nothing; only the second empties the
        // table.
        list.getRootView().findViewById(R.id.icon_delete).performClick();
        confirm();
        assertEquals(1, items());
        confirm();
        assertEquals(0, items());
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 0));
    }
}
