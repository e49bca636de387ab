package dorlevia.recipeapp.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder for the list of favorite recipes.
 */
public class FavoriteActivity extends AppCompatActivity {
}
