/*
 * Checks that back on home asks before quitting, through a SweetAlertDialog titled with the quite
 * string. Cancel closes the dialog and keeps the activity; confirm finishes it.
 */
package dorlevia.recipeapp.activities;

import android.app.Dialog;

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

@RunWith(RobolectricTestRunner.class)
public class MainActivityBackTest {

    @Test
    public void backAsksBeforeQuitting() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.quite), ask.getTitleText());
        ask.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        // Wait.until runs on a condition that is already true, with its result ignored, so
        // whatever Wait does between checks happens before isShowing is read.
        Wait.until(() -> true);
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        // Confirm finishes home with no wait needed.
        again.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(home.isFinishing());
    }
}
