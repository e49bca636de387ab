/*
 * Shows the logged-in chef's own page. onCreate reads the chef id from preferences, binds the
 * views and the pager in init, then starts the chef_detailById.php request, so the header fills in
 * only when the reply arrives. The tabs come from ChefEditPagerAdapter, which is given this
 * activity. The add button opens AddRecipeActivity in add mode for the same chef id, and back
 * always leads to MainActivity.
 */
package dorlevia.recipeapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.adapters.ChefEditPagerAdapter;
import dorlevia.recipeapp.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in chef's own page: the header from the server, the about text and the chef's
 * recipes in two tabs, and a button that starts the add-recipe wizard.
 */
public class ChefDetailEditActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ChefDetailEditActivity";
    private SharedPreferences sharedPreferences;
    /**
     * An empty string when no chef id is stored; it is then sent as an empty query value.
     */
    private String chefId;
    TextView txt_name, txt_recipes, txt_rating, txt_following, txt_country;
    private CircleImageView profile_image;
    public ViewPager viewPager;
    XTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chef_detail_edit);
        sharedPreferences = getSharedPreferences("Mypref", Context.MODE_PRIVATE);
        // Stored at sign-up, login or chef profile creation.
        chefId = sharedPreferences.getString(Constants.chef_id, "");
        init();
        getChefDetail();
    }

    /**
     * The chef's description, as stored at login.
     */
    public String getDescription() {
        // Read from preferences on each call rather than cached; empty when no description has
        // been stored.
        return sharedPreferences.getString("description", "");
    }

    private void init() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        txt_name = findViewById(R.id.txt_name);
        txt_recipes = findViewById(R.id.txt_recipes);
        txt_rating = findViewById(R.id.txt_rating);
        txt_following = findViewById(R.id.txt_following);
        txt_country = findViewById(R.id.txt_country);
        profile_image = findViewById(R.id.profile_image);
        ImageView back = findViewById(R.id.back);
        Button btn_add = findViewById(R.id.btn_add);
        back.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        // The tab layout takes its tabs from the pager, so it is set up after the adapter is
        // attached.
        viewPager.setAdapter(new ChefEditPagerAdapter(getSupportFragmentManager(), this));
        tabLayout.setupWithViewPager(viewPager);
    }

    // Get the chef's header from the server, as ChefDetailsActivity does
    private void getChefDetail() {
        // chef_id travels as a GET query parameter, e.g. ...chef_detailById.php?chef_id=12.
        String url = getString(R.string.link) + getString(R.string.servicepath) + "chef_detailById.php?chef_id=" + chefId;
        Log.e(TAG, "getChefDetail: " + url);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                try {
                    JSONArray array = new JSONArray(response);
                    JSONObject object_msg = array.getJSONObject(0);
                    // Only a Success reply fills the header; any other status leaves the views as
                    // the layout set them.
                    if (object_msg.getString("status").equals("Success")) {
                        JSONObject chef = object_msg.getJSONObject("chef");
                        String rating = chef.getString("ratting");
                        txt_name.setText(chef.getString("name"));
                        // The image path is the link string, then image/chef/, then the file name
                        // from the reply.
                        Glide.with(ChefDetailEditActivity.this).load(getString(R.string.link) + "image/chef/" + chef.getString("image")).into(profile_image);
                        txt_following.setText(chef.getString("followers") + " Followers");
                        // Rounds to one decimal: 4.26 times 10 is 42.6, Math.round gives 43, and
                        // dividing by 10.0 gives 4.3.
                        double roundedRating = Math.round(Double.parseDouble(rating) * 10) / 10.0;
                        txt_rating.setText(roundedRating + " " + getString(R.string.ratings));
                        txt_recipes.setText(chef.getString("recipe") + " " + getString(R.string.recipes));
                        txt_country.setText(getString(R.string.from) + " " + chef.getString("country"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, and the header keeps its layout values.
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
            }
        });
        requestQueue.add(stringRequest);
    }

    @Override
    public void onClick(View view) {
        // Both clickable views share this listener and are told apart by view id.
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.btn_add) {
            // The wizard's pages call flag.equals, so add mode needs a flag too.
            Intent intent = new Intent(ChefDetailEditActivity.this, AddRecipeActivity.class);
            // The same stored chef id that the header request used.
            intent.putExtra("chefId", chefId);
            intent.putExtra("flag", "add");
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The home screen may have finished itself on the way here (through AddDetailActivity), so
        // it is brought back, or reopened, with everything above it cleared.
        super.onBackPressed();
        Intent intent = new Intent(ChefDetailEditActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
