/*
 * Robolectric tests of the reviews page inside IngradientsImageActivity, run against the test
 * backend. openReviews starts the activity, turns its pager to page 2 and waits until the
 * ReviewsFragment list holds the expected number of reviews. logIn stores a user id in shared
 * preferences, and tests call it before building the activity. The tests cover a saved review
 * reloading the list, empty fields being refused, the activity being destroyed while a save is
 * under way, and a logged-out user being sent to login with the recipe's extras.
 */
package dorlevia.recipeapp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import dorlevia.recipeapp.BackendServer;
import dorlevia.recipeapp.R;
import dorlevia.recipeapp.Wait;
import dorlevia.recipeapp.activities.IngradientsImageActivity;
import dorlevia.recipeapp.activities.LoginActivity;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewsFragmentTest {

    /**
     * A class rule, so one BackendServer serves every test in this class.
     */
    @ClassRule
    public static final BackendServer server = new BackendServer();

    private static IngradientsImageActivity openReviews(Intent intent, int reviews) {
        IngradientsImageActivity activity = Robolectric.buildActivity(IngradientsImageActivity.class, intent).setup().get();
        // Turning the page has to wait for the pager's adapter; false jumps to the page without a
        // smooth scroll.
        assertTrue(Wait.until(() -> activity.viewPager.getAdapter() != null));
        activity.viewPager.setCurrentItem(2, false);
        // The count check waits out the reviews reply as well as the creation of the fragment's
        // view.
        assertTrue(Wait.until(() -> list(activity) != null && list(activity).getAdapter() != null
                && list(activity).getAdapter().getItemCount() == reviews));
        return activity;
    }

    /**
     * Returns the review list of the first ReviewsFragment that already has a view, or null if
     * there is none yet.
     */
    private static RecyclerView list(IngradientsImageActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReviewsFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.review_recycle);
            }
        }
        return null;
    }

    private static Intent recipe(String id, String layout) {
        return new Intent(RuntimeEnvironment.getApplication(), IngradientsImageActivity.class).putExtra("layout", layout).putExtra("id", id);
    }

    private static void logIn() {
        // commit writes synchronously, so the user id is stored before the test builds the
        // activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("Mypref", Context.MODE_PRIVATE).edit().putString("userid", "1").commit();
    }

    @Test
    public void loggedInUserWritesAReviewAndTheListReloadsWithIt() {
        logIn();
        // Recipe 1 starts with two reviews.
        IngradientsImageActivity activity = openReviews(recipe("1", "image"), 2);
        activity.btn_add.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.review_title)).setText("Fine");
        ((RatingBar) dialog.findViewById(R.id.rate1234)).setRating(4);
        ((EditText) dialog.findViewById(R.id.txt_description)).setText("Quick and good");
        dialog.findViewById(R.id.btn_submit).performClick();
        // Submitting a filled form closes the dialog.
        assertTrue(!dialog.isShowing());

        // The list reloads with three reviews, and the new one is expected at position 0.
        assertTrue(Wait.until(() -> list(activity).getAdapter().getItemCount() == 3
                && list(activity).findViewHolderForAdapterPosition(0) != null));
        TextView title = list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_tittle);
        assertEquals("Fine", title.getText().toString());
    }

    @Test
    public void emptyTitleOrCommentIsRefusedWithItsMessage() {
        logIn();
        // Recipe 5 starts with one review; only the description is filled, so the title stays
        // empty.
        IngradientsImageActivity activity = openReviews(recipe("5", "image"), 1);
        activity.btn_add.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_description)).setText("No title here");
        dialog.findViewById(R.id.btn_submit).performClick();

        // A refused form keeps the dialog open and sets R.string.review as the error on the empty
        // field; the second try empties the description instead.
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.review), ((EditText) dialog.findViewById(R.id.review_title)).getError().toString());

        ((EditText) dialog.findViewById(R.id.review_title)).setText("No comment");
        ((EditText) dialog.findViewById(R.id.txt_description)).setText("");
        dialog.findViewById(R.id.btn_submit).performClick();

        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.review), ((EditText) dialog.findViewById(R.id.txt_description)).getError().toString());
    }

    @Test
    public void leavingBeforeTheReviewIsSavedDoesNotCrash() throws Exception {
        logIn();
        // The controller is kept so the activity can be paused, stopped and destroyed right after
        // submit.
        ActivityController<IngradientsImageActivity> controller = Robolectric.buildActivity(IngradientsImageActivity.class, recipe("12", "image")).setup();
        assertTrue(Wait.until(() -> controller.get().viewPager.getAdapter() != null));
        controller.get().viewPager.setCurrentItem(2, false);
        assertTrue(Wait.until(() -> list(controller.get()) != null && list(controller.get()).getAdapter() != null));
        controller.get().btn_add.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.review_title)).setText("Cold");
        ((EditText) dialog.findViewById(R.id.txt_description)).setText("Good");
        dialog.findViewById(R.id.btn_submit).performClick();
        controller.pause().stop().destroy();

        // With the activity gone, the save is checked on the server's review list itself; an
        // IOException counts as not yet, and polling goes on.
        URL reviews = new URL("http://127.0.0.1:8080/api/recipe_review.php?recipe_id=12");
        assertTrue(Wait.until(() -> {
            try (Scanner in = new Scanner(reviews.openStream(), "UTF-8")) {
                return in.nextLine().contains("Cold");
            } catch (IOException e) {
                return false;
            }
        }));
        // Waits about one more second without asserting, so a crash from a late reply would show
        // up inside this test.
        long end = System.currentTimeMillis() + 1000;
        Wait.until(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void loggedOutSnackbarLeadsToLoginWithKeyReview() {
        // There is no logIn here, and Robolectric builds a new application for each test, so no
        // user id is stored.
        IngradientsImageActivity activity = openReviews(recipe("7", "video").putExtra("link", "https://www.youtube.com/watch?v=LaSagne0007"), 1);
        activity.btn_add.performClick();
        assertTrue(Wait.until(() -> activity.findViewById(R.id.snackbar_action) != null));
        assertEquals(activity.getString(R.string.need_login_for_review), ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        activity.findViewById(R.id.snackbar_action).performClick();

        // The login intent must carry the key review plus the recipe's layout, id and link, and
        // the activity must finish itself.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("review", login.getStringExtra("key"));
        assertEquals("video", login.getStringExtra("layout"));
        assertEquals("7", login.getStringExtra("id"));
        assertEquals("https://www.youtube.com/watch?v=LaSagne0007", login.getStringExtra("link"));
        assertTrue(activity.isFinishing());
    }
}
