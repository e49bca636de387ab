/*
 * Checks logging out from the home screen. A stored "userid" hides the sign-up entry. Logging out
 * goes through two SweetAlert confirm presses, writes the literal "delete" into "userid" and
 * starts home again. The new home then shows sign-up and hides sign-out.
 */
package dorlevia.recipeapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dorlevia.recipeapp.BackendServer;
import dorlevia.recipeapp.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

    @ClassRule
    public static final BackendServer server = new BackendServer();

    @Test
    public void confirmingLogOutStoresTheMarkerAndHomeOffersSignUpAgain() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Mypref", Context.MODE_PRIVATE);
        prefs.edit().putString("userid", "1").apply();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hidden sign-up entry confirms that the stored id counts as logged in.
        assertEquals(View.GONE, home.findViewById(R.id.rele_signup).getVisibility());

        home.findViewById(R.id.rele_sigout).performClick();
        // The first press confirms the question; the second confirms the dialog that
        // getLatestDialog returns after it.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The preference is overwritten with "delete" rather than removed, and the next home
        // screen treats that value as logged out.
        assertEquals("delete", prefs.getString("userid", null));

        // The intent the old home started is replayed to build the next MainActivity.
        Intent again = shadowOf(home).getNextStartedActivity();
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class, again).setup().get();
        assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.rele_signup).getVisibility());
        assertEquals(View.GONE, loggedOut.findViewById(R.id.rele_sigout).getVisibility());
    }
}
