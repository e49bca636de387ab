package dorlevia.recipeapp.activities;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder for the logged-in chef's own page.
 */
public class ChefDetailEditActivity extends AppCompatActivity {

    /**
     * The chef's description, as stored at login.
     */
    public String getDescription() {
        return getSharedPreferences("Mypref", Context.MODE_PRIVATE).getString("description", "");
    }
}
