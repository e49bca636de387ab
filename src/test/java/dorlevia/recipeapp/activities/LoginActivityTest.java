/*
 * Tests the login screen against the backend. logIn opens the screen with a "key" extra plus the
 * recipe extras, submits the form, waits for the screen to finish and returns the intent it
 * started. Each case can therefore check where a key leads and what login left in the "Mypref"
 * preferences. Empty fields are flagged on the fields themselves, while wrong credentials come
 * back as a toast and start nothing.
 */
package dorlevia.recipeapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dorlevia.recipeapp.BackendServer;
import dorlevia.recipeapp.R;
import dorlevia.recipeapp.Wait;
import dorlevia.recipeapp.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @ClassRule
    public static final BackendServer server = new BackendServer();

    /**
     * setup runs the activity through create, start and resume with the given intent.
     */
    private static LoginActivity open(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Sets both fields and clicks login; any server call completes later.
     */
    private static void submit(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.edt_email)).setText(email);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    /** Logs in from the given key and returns the screen it opens. */
    private static Intent logIn(String key, String email, String password) {
        LoginActivity activity = open(new Intent().putExtra("key", key)
                .putExtra("layout", "image").putExtra("id", "9"));
        submit(activity, email, password);
        // Finishing marks a completed login, and the started intent is read only after it.
        assertTrue(Wait.until(activity::isFinishing));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void logInStoresTheUserAndOpensTheScreenOfItsKey() {
        // Key main leads home. For key addrecipe the destination also depends on the account: one
        // user reaches AddDetailActivity, another ChefDetailEditActivity.
        assertEquals(MainActivity.class.getName(), logIn("main", "sam@example.com", "sam123").getComponent().getClassName());
        assertEquals(AddDetailActivity.class.getName(), logIn("addrecipe", "lena@example.com", "lena123").getComponent().getClassName());
        assertEquals(ChefDetailEditActivity.class.getName(), logIn("addrecipe", "marco@example.com", "marco123").getComponent().getClassName());
        // The preferences hold the last login's values: user id 4, chef id 2 and that account's
        // name.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Mypref", Context.MODE_PRIVATE);
        assertEquals("4", prefs.getString("userid", null));
        assertEquals("2", prefs.getString(Constants.chef_id, null));
        assertEquals("Marco", prefs.getString("username", null));

        // Key review returns to the detail screen and carries through the key, id and layout
        // extras that were given to login.
        Intent review = logIn("review", "anna@example.com", "anna123");
        assertEquals(IngradientsImageActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("review", review.getStringExtra("key"));
        assertEquals("9", review.getStringExtra("id"));
        assertEquals("image", review.getStringExtra("layout"));
    }

    @Test
    public void refusesEmptyFieldsAndWrongCredentials() {
        LoginActivity activity = open(new Intent().putExtra("key", "main"));
        EditText email = activity.findViewById(R.id.edt_email);
        EditText password = activity.findViewById(R.id.edt_password);
        // An empty email sets error_email on its field, and an empty password sets
        // err_msg_password. String.valueOf turns a missing error into "null", so the comparison
        // fails instead of throwing.
        submit(activity, "", "sam123");
        assertEquals(activity.getString(R.string.error_email), String.valueOf(email.getError()));
        submit(activity, "sam@example.com", "");
        assertEquals(activity.getString(R.string.err_msg_password), String.valueOf(password.getError()));

        // A wrong password and an unknown email produce the same toast.
        submit(activity, "sam@example.com", "wrong");
        assertTrue(Wait.until(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast())));
        // The reset makes the second wait need a fresh toast, not the first one that is still the
        // latest.
        ShadowToast.reset();
        submit(activity, "nobody@example.com", "sam123");
        assertTrue(Wait.until(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast())));
        // None of the refused attempts started a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signUpTextOpensRegistration() {
        // The sign-up link works from an intent with no extras.
        LoginActivity activity = open(new Intent());
        activity.findViewById(R.id.txt_signup).performClick();
        assertEquals(SignUpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
