/*
 * Exercises the screen where a logged-in user creates a chef profile, running under Robolectric
 * against the BackendServer class rule. startAsSam stores a user id and an empty username in the
 * "Mypref" preferences and then builds the activity, so the screen sees a user with no chef
 * profile. The first test fills in the form, submits it and polls for the started intent. It then
 * checks the stored chef id and username, and builds the chef's own page from that intent to
 * verify its header and about text. The second test checks that a blank name is refused and that
 * nothing is started or saved.
 */
package dorlevia.recipeapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorlevia.recipeapp.BackendServer;
import dorlevia.recipeapp.R;
import dorlevia.recipeapp.Wait;
import dorlevia.recipeapp.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddDetailActivityTest {

    /**
     * As a class rule the server wraps every test in this class, so both tests talk to the same
     * running backend.
     */
    @ClassRule
    public static final BackendServer server = new BackendServer();

    /** Seed user 1 (sam) is logged in and has no chef profile. */
    private static AddDetailActivity startAsSam() {
        // The preferences are written before setup() so that the activity already finds the
        // logged-in user while it is being created.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Mypref", Context.MODE_PRIVATE);
        // The empty username is the baseline that refusesAnEmptyChefName expects to find unchanged
        // after a refused submit.
        prefs.edit().putString("userid", "1").putString("username", "").apply();
        return Robolectric.buildActivity(AddDetailActivity.class).setup().get();
    }

    @Test
    public void createsTheChefProfileAndOpensTheChefsOwnPage() {
        AddDetailActivity activity = startAsSam();
        ((EditText) activity.findViewById(R.id.edt_name)).setText("Sam");
        ((EditText) activity.findViewById(R.id.edt_country)).setText("Canada");
        ((EditText) activity.findViewById(R.id.edt_description)).setText("Weekend baker.");
        activity.findViewById(R.id.txt_submit).performClick();

        // A one-element array lets the lambda hand back the intent it found, because a lambda may
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // Submitting goes through the backend, so the started intent arrives later and is polled
        // for rather than read once.
        assertTrue(Wait.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(ChefDetailEditActivity.class.getName(), next[0].getComponent().getClassName());
        SharedPreferences prefs = activity.getSharedPreferences("Mypref", Context.MODE_PRIVATE);
        // The test expects the backend to give the new profile chef id 4, and the activity to
        // store it under Constants.chef_id.
        assertEquals("4", prefs.getString(Constants.chef_id, ""));
        assertEquals("Sam", prefs.getString("username", ""));

        // Building from the captured intent passes its extras on, as a real launch would.
        ChefDetailEditActivity page = Robolectric.buildActivity(ChefDetailEditActivity.class, next[0]).setup().get();
        TextView name = page.findViewById(R.id.txt_name);
        assertTrue(Wait.until(() -> name.getText().toString().equals("Sam")));
        assertEquals("From Canada", ((TextView) page.findViewById(R.id.txt_country)).getText().toString());
        assertEquals("0 recipes", ((TextView) page.findViewById(R.id.txt_recipes)).getText().toString());
        ViewPager pager = page.findViewById(R.id.viewpager);
        // Page 1 of the pager is the recipes tab; the about text sits in the other page, whose
        // view only exists once its fragment is created, hence the wait below.
        assertEquals("Recipes", pager.getAdapter().getPageTitle(1).toString());
        assertTrue(Wait.until(() -> pager.findViewById(R.id.txt_about) != null));
        assertEquals("Weekend baker.", ((TextView) pager.findViewById(R.id.txt_about)).getText().toString());
    }

    @Test
    public void refusesAnEmptyChefName() {
        AddDetailActivity activity = startAsSam();
        EditText name = activity.findViewById(R.id.edt_name);
        // A whitespace-only name must count as empty, so the check has to trim rather than test
        // for "".
        name.setText("  ");
        activity.findViewById(R.id.txt_submit).performClick();
        // Idling the main looper runs any posted work first, so the null check for a started
        // activity below means something.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.err_msg_chef_name), name.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The default is null so that a missing key fails the test; the "" written by startAsSam
        // must still be there.
        assertEquals("", activity.getSharedPreferences("Mypref", Context.MODE_PRIVATE).getString("username", null));
    }
}
