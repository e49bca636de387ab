/*
 * Tests registration. openFromLogin builds LoginActivity with the given extras, clicks its sign-up
 * link and builds SignUpActivity from the intent that login started, so the extras pass through as
 * they do in the app. fill sets all five fields and submits. The tests check field errors, the
 * server's refusal of a known email, the stored user and the return screen after success, and the
 * form's behaviour when the backend process is stopped.
 */
package dorlevia.recipeapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.lang.reflect.Method;

import com.google.firebase.iid.FirebaseInstanceId;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @ClassRule
    public static final BackendServer server = new BackendServer();

    /** Opens sign-up the way the login screen does, after it has read the given extras. */
    private static SignUpActivity openFromLogin(Intent extras) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, extras).setup().get();
        login.findViewById(R.id.txt_signup).performClick();
        return Robolectric.buildActivity(SignUpActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * Each call overwrites all five fields and submits once, so each validation case is a full
     * form with one field changed.
     */
    private static void fill(SignUpActivity activity, String name, String email, String phone, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.edt_user)).setText(name);
        ((EditText) activity.findViewById(R.id.edt_email)).setText(email);
        ((EditText) activity.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        ((EditText) activity.findViewById(R.id.edt_confirm_password)).setText(confirm);
        activity.findViewById(R.id.btn_signup).performClick();
    }

    @Test
    public void registeringSendsTheDeviceTokenAndReturnsToTheRecipesReviews() {
        // Home fetches the device token that registration sends.
        Robolectric.buildActivity(MainActivity.class).setup();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Mypref", Context.MODE_PRIVATE);
        // getResult is read without waiting on the task.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertTrue(Wait.until(() -> token.equals(prefs.getString("token", null))));

        SignUpActivity activity = openFromLogin(new Intent().putExtra("key", "review")
                .putExtra("layout", "video").putExtra("id", "2").putExtra("link", "https://www.youtube.com/watch?v=Om1eTte0001"));
        // Success shows the "Device registered" toast and stores user id 6 with an empty name.
        fill(activity, "Nina", "nina@example.com", "5550100", "nina123", "nina123");
        assertTrue(Wait.until(() -> "Device registered".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("6", prefs.getString("userid", null));
        assertEquals("", prefs.getString("username", null));

        // The review key, together with its id, layout and link extras, brings the new user back
        // to the recipe detail.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(IngradientsImageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("review", detail.getStringExtra("key"));
        assertEquals("2", detail.getStringExtra("id"));
        assertEquals("video", detail.getStringExtra("layout"));
        assertEquals("https://www.youtube.com/watch?v=Om1eTte0001", detail.getStringExtra("link"));
    }

    @Test
    public void refusesAnIncompleteFormADifferingConfirmationAndAnEmailAlreadyRegistered() {
        SignUpActivity activity = openFromLogin(new Intent().putExtra("key", "main"));
        // Mismatched passwords put err_msg_password on the confirmation field. Each later case
        // empties one field: the email gets error_email, the name error_user, the phone
        // error_phone, and either password field err_msg_password.
        fill(activity, "Dill", "dill@example.com", "5550102", "dill55", "dill56");
        assertEquals(activity.getString(R.string.err_msg_password), String.valueOf(((EditText) activity.findViewById(R.id.edt_confirm_password)).getError()));
        fill(activity, "Sam", "", "5550101", "sam123", "sam123");
        assertEquals(activity.getString(R.string.error_email), String.valueOf(((EditText) activity.findViewById(R.id.edt_email)).getError()));
        fill(activity, "", "sam@example.com", "5550101", "sam123", "sam123");
        assertEquals(activity.getString(R.string.error_user), String.valueOf(((EditText) activity.findViewById(R.id.edt_user)).getError()));
        fill(activity, "Sam", "sam@example.com", "", "sam123", "sam123");
        assertEquals(activity.getString(R.string.error_phone), String.valueOf(((EditText) activity.findViewById(R.id.edt_phone)).getError()));
        fill(activity, "Sam", "sam@example.com", "5550101", "", "sam123");
        assertEquals(activity.getString(R.string.err_msg_password), String.valueOf(((EditText) activity.findViewById(R.id.edt_password)).getError()));
        fill(activity, "Sam", "sam@example.com", "5550101", "sam123", "");
        assertEquals(activity.getString(R.string.err_msg_password), String.valueOf(((EditText) activity.findViewById(R.id.edt_confirm_password)).getError()));

        // A complete, matching form whose email the backend already has gives the already_existed
        // toast and starts nothing.
        fill(activity, "Sam", "sam@example.com", "5550101", "sam123", "sam123");
        assertTrue(Wait.until(() -> activity.getString(R.string.already_existed).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // "Log in" leads back to the login screen, where Dill, never registered, is refused.
        activity.findViewById(R.id.txt_login).performClick();
        Intent toLogin = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Login is built from the intent that sign-up started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.edt_email)).setText("dill@example.com");
        ((EditText) login.findViewById(R.id.edt_password)).setText("dill55");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Wait.until(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aSignUpTheServerNeverAnswersFreesTheFormAndSaysSo() throws Exception {
        SignUpActivity activity = openFromLogin(new Intent().putExtra("key", "main"));
        // The backend goes away, as with a lost connection; it is started afresh afterwards.
        ProcessHandle.current().children().filter(p -> p.info().commandLine().orElse("").contains("server.py"))
                .forEach(p -> { p.destroy(); p.onExit().join(); });
        // Waiting on onExit for each matching child means no server is still running when the form
        // is submitted.
        try {
            fill(activity, "Olga", "olga@example.com", "5550103", "olga12", "olga12");
            // With no answer, the no_response toast appears and the latest dialog is no longer
            // showing.
            assertTrue(Wait.until(() -> activity.getString(R.string.no_response).equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The rule's declared before method is called reflectively on the shared instance.
            // Because this is in finally, it runs even if an assertion fails, so later tests in
            // the class find the backend again.
            Method start = BackendServer.class.getDeclaredMethod("before");
            start.setAccessible(true);
            start.invoke(server);
        }
    }
}
