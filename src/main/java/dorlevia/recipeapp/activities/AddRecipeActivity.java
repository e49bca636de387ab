/*
 * Runs a four-step add-recipe wizard whose pages are fragments supplied by MyPagerAdapter. The
 * Next button advances the pager one page at a time. On each page change, onPageSelected hides the
 * keyboard and updates four progress indicator images and the button label. Fragments read the
 * launching intent's chefId, id and flag through the getters. They report back a created recipe id
 * and a nutrition id through the OnFragmentInteractionListener callbacks, which store them in
 * public fields.
 */
package dorlevia.recipeapp.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.adapters.MyPagerAdapter;
import dorlevia.recipeapp.fragments.AddRecipedetailFragment;
import dorlevia.recipeapp.utils.CustomViewPagers;

public class AddRecipeActivity extends AppCompatActivity implements CustomViewPagers.OnPageChangeListener, AddRecipedetailFragment.OnFragmentInteractionListener {
    /**
     * These hold intent extras and are null when the launching intent omits them.
     */
    private String flag;
    private String chefId;
    public CustomViewPagers viewPager;
    ImageView first_indicator, second_indicator, third_indicator, fourth_indicator;
    TextView txt_next;
    private String rec_id;

    /**
     * Filled by fragment callbacks, so these stay null until a fragment reports an id.
     */
    public String nutriId;
    public String recipe_id;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_recipe);
        sharedPreferences = getSharedPreferences("Mypref", MODE_PRIVATE);
        // Extras are read before init builds the pager, so the getters already return their values
        // when fragments query them.
        getintents();

        init();

    }

    private void getintents() {
        Intent intent = getIntent();
        chefId = intent.getStringExtra("chefId");
        rec_id = intent.getStringExtra("id");
        flag = intent.getStringExtra("flag");
    }

    public String getChefId() {
        return chefId;
    }

    public String getFlag() {
        return flag;
    }

    public String getRec_id() {
        return rec_id;
    }

    private void init() {
        viewPager = (CustomViewPagers) findViewById(R.id.viewpager);
        viewPager.setPagingEnabled(false);

        first_indicator = findViewById(R.id.first_indicator);
        second_indicator = findViewById(R.id.second_indicator);
        third_indicator = findViewById(R.id.third_indicator);
        fourth_indicator = findViewById(R.id.fourth_indicator);

        txt_next = findViewById(R.id.txt_next);

        ImageView imgBack = findViewById(R.id.img_back);
        viewPager.setOffscreenPageLimit(0);
        setupViewPager(viewPager);

        txt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This moves one page forward. The listener registered in setupViewPager then
                // updates the indicators.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });

        // Plain back navigation, bypassing this activity's onBackPressed override
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddRecipeActivity.super.onBackPressed();
            }
        });

    }

    private void setupViewPager(CustomViewPagers viewPager) {
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.setOffscreenPageLimit(0);

        // Registers this activity so onPageSelected runs on every page change.
        viewPager.setOnPageChangeListener(this);

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Intent intent = new Intent(AddRecipeActivity.this, ChefDetailEditActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the pager's window token, so text typed on one step does
        // not leave the keyboard covering the next.
        inputMethodManager.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);

        // Indicators fill up with the step. Page 0 shows all line, page 1 fills the first with
        // line1, page 2 fills two, and page 3 fills three. The fourth indicator is never set to
        // line1, page 3 leaves the button text as it was, and positions above 3 change nothing.
        switch (position)

        {
            case 0:
                first_indicator.setImageResource(R.drawable.line);
                second_indicator.setImageResource(R.drawable.line);
                third_indicator.setImageResource(R.drawable.line);
                fourth_indicator.setImageResource(R.drawable.line);
                txt_next.setText(getString(R.string.next_step));


                break;

            case 1:
                first_indicator.setImageResource(R.drawable.line1);
                second_indicator.setImageResource(R.drawable.line);
                third_indicator.setImageResource(R.drawable.line);
                fourth_indicator.setImageResource(R.drawable.line);
                txt_next.setText(getString(R.string.next_step));

                break;

            case 2:
                second_indicator.setImageResource(R.drawable.line1);
                first_indicator.setImageResource(R.drawable.line1);
                third_indicator.setImageResource(R.drawable.line);
                fourth_indicator.setImageResource(R.drawable.line);
                txt_next.setText(getString(R.string.next_step));

                break;

            case 3:
                second_indicator.setImageResource(R.drawable.line1);
                first_indicator.setImageResource(R.drawable.line1);
                third_indicator.setImageResource(R.drawable.line1);
                fourth_indicator.setImageResource(R.drawable.line);
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onFragmentCreated(String id) {
        this.recipe_id = id;
    }

    @Override
    public void getNutriId(String nutri_id) {
        this.nutriId = nutri_id;
    }


}
