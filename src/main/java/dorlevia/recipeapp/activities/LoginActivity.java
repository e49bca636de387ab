package dorlevia.recipeapp.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder for the login screen. It keeps where the user came from, which SignUpActivity reads:
 * key ("main", "addrecipe" or "review") and, for a review, the recipe's layout, id and link.
 */
public class LoginActivity extends AppCompatActivity {
    public static String key, appearence_lay, id, link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        appearence_lay = intent.getStringExtra("layout");
        id = intent.getStringExtra("id");
        link = intent.getStringExtra("link");
    }
}
