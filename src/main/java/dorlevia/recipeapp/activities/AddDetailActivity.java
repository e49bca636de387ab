package dorlevia.recipeapp.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder for the screen where a user without a chef profile enters its details.
 */
public class AddDetailActivity extends AppCompatActivity {
}
