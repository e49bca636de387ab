/*
 * Shows one chef's profile and lets a signed-in user follow or unfollow that chef. onCreate reads
 * the saved user id from the "Mypref" preferences and takes the chef's fields from the extras that
 * ChefActivity puts in the intent. It then binds the views and the tabbed pager and calls
 * getChefDetail, which replaces the shown name, photo, rating, recipe count, country and follower
 * count with the server's values. The follow button sends the chef id and user id to the follow
 * endpoint, and the reply sets the button text and the follower count. Back returns to
 * ChefActivity.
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
import android.widget.Toast;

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
import dorlevia.recipeapp.adapters.ViewPagerAdapters;
import dorlevia.recipeapp.fragments.RecipesFragment;
import dorlevia.recipeapp.utils.AdManager;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ChefDetailsActivity Class shows the chef's details, follower count and recipe count.
 */

public class ChefDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ChefDetailsActivity";
    private ImageView back;
    Button btn_follow;
    private String id;
    private String name;
    private String rating;
    private String recipes;
    TextView txt_name,txt_recipes,txt_rating;
    private String image;
    private String details;
    public ViewPager viewPager;
    private TextView txt_following;
    /**
     * Set only from a follow reply; the value "follow" means the user now follows the chef, so the
     * button then offers to unfollow.
     */
    private String follow_status;
    private ImageView ad_detail;
    private CircleImageView profile_image;
    XTabLayout tabLayout;
    private TextView txt_country;
    private SharedPreferences sharedPreferences;
    /**
     * Null when no user id is stored; onClick treats both null and the text "delete" as not signed
     * in.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chef_details);

        // Read before any clicks can happen, so onClick always sees the stored value.
        sharedPreferences = getSharedPreferences("Mypref", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", null);
        // Must run before init, which loads the photo from the image extra, and before
        // getChefDetail, which puts id in its URL.
        getIntents();
        init();
        getChefDetail();
    }

    /**
     * Public accessor for the chef id taken from the "id" extra; it is null if the extra was
     * absent.
     */
    public String getMyid() {
        return id;
    }

    /**
     * Returns the description taken from the "desc" extra, which ChefActivity always sets as a
     * string.
     */
    public String getChefInfo() {
        Log.e("checkdetail", "getChefInfo:>>> " + details);
        return details;
    }

    // Get Chef Detail from Server
    private void getChefDetail() {
        // The chef id goes into the query string as given, e.g. link + servicepath +
        // "chef_detailById.php?chef_id=7".
        String path = getString(R.string.servicepath) + "chef_detailById.php?chef_id=" + id;
        String url = getString(R.string.link) + path;
        Log.e("ChefDetailEditActivity", "getChefDetail: " + url);

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("ChefDetailEditActivity", "onResponse: " + response);

                        try {
                            // Expects the same shape as the list endpoint, with a "chef" object in
                            // place of an array; a status other than "Success" leaves the views
                            // showing the values taken from the intent, without any message.
                            JSONArray array = new JSONArray(response);
                            JSONObject object_msg = array.getJSONObject(0);
                            String status = object_msg.getString("status");
                            if (status.equals("Success")) {
                                JSONObject chef = object_msg.getJSONObject("chef");
                                chef.getString("id");
                                 String image = chef.getString("image");
                                 chef.getString("desc");
                                 String rating = chef.getString("ratting");
                                 String recipes = chef.getString("recipe");
                                 // Only name updates a field; the local image, rating and recipes
                                 // shadow the fields of the same name, so those fields keep their
                                 // intent values.
                                 name = chef.getString("name");
                                 chef.getString("user_id");
                                 String country = chef.getString("country");
                                 String followers = chef.getString("followers");
                                txt_name.setText(name);
                                // The photo URL is the link resource plus "image/chef/" plus the
                                // file name the server returns, and it replaces the photo loaded
                                // in init.
                                Glide.with(ChefDetailsActivity.this).load(getString(R.string.link)+"image/chef/"+image).into(profile_image);
                                txt_following.setText(followers+" Followers");
                                // Rounds to one decimal place, e.g. 4.267 becomes 42.67, rounds to
                                // 43, then 4.3; an empty or non-numeric rating (a chef without
                                // ratings) is shown as 0.0.
                                double roundedRating = 0;
                                try {
                                    long round = Math.round(Double.parseDouble(rating)*10);
                                    //round the number to the nearest decimal i.e 56.3
                                    roundedRating = round / 10.0;
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                                // roundedRating is a double, so the text always has one decimal
                                // digit, e.g. "4.3" or "0.0", followed by the ratings string.
                                txt_rating.setText(roundedRating+" "+getString(R.string.ratings));
                                txt_recipes.setText(recipes+" "+getString(R.string.recipes));
                                txt_country.setText(getString(R.string.from)+" "+country);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, "onErrorResponse: " + e.getMessage());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the screen keeps the values from the intent, and the error is only
                // logged.
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
            }
        });

        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                // Stops the queue after its single request; unlike the other requests, its cache
                // is not cleared here.
                requestQueue.stop();
            }
        });
    }

    //  Get Intents from ChefActivity
    private void getIntents() {
        // Every extra is read with getStringExtra, so any extra that is missing comes back as
        // null.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        rating = intent.getStringExtra("rating");
        recipes = intent.getStringExtra("recipes");
        details = intent.getStringExtra("desc");
        image = intent.getStringExtra("image");

        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("desc", details);
        RecipesFragment mFragobj1 = new RecipesFragment();
        mFragobj1.setArguments(args);
        Log.e("checkdetail", "getChefInfo:>>> " + details);
    }

    // Bind views, view pager and click listeners
    private void init() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (XTabLayout) findViewById(R.id.tabs);
        ad_detail = (ImageView) findViewById(R.id.ad_detail);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_recipes = (TextView) findViewById(R.id.txt_recipes);
        txt_rating = (TextView) findViewById(R.id.txt_rating);
        txt_following= (TextView) findViewById(R.id.txt_following);
        profile_image= (CircleImageView) findViewById(R.id.profile_image);
        txt_country= (TextView) findViewById(R.id.txt_country);
        // Loads the intent's photo straight away so the profile has an image before the detail
        // reply arrives.
        Glide.with(this).load(getString(R.string.link)+"image/chef/"+image).into(profile_image);
        btn_follow =  findViewById(R.id.btn_follow);
        btn_follow.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        // The adapter must be in place before setCurrentItem(1) selects the second page and before
        // the tabs read their titles from the pager.
        setupViewPager(viewPager);
        viewPager.setCurrentItem(1);
        back.setOnClickListener(this);
        tabLayout.setupWithViewPager(viewPager);
        if (follow_status!=null) {
            if (follow_status.equals("follow")) {
                btn_follow.setText(getString(R.string.unfollow));
            } else {
                btn_follow.setText(getString(R.string.follow));
            }
        }
    }

    // Attach the pager adapter unless a fake drag is in progress
    private void setupViewPager(ViewPager viewPager) {
        // While a fake drag is in progress, the drag is ended and no adapter is set.
        if (!viewPager.isFakeDragging()) {
            ViewPagerAdapters adapter = new ViewPagerAdapters(getSupportFragmentManager(), this);
            viewPager.setAdapter(adapter);
        } else {
            viewPager.endFakeDrag();
        }
    }

    //on Click Events
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            case R.id.btn_follow:
                // Objects.equals accepts a null userId; a user who is not signed in is sent to
                // LoginActivity and this screen is finished.
                if (Objects.equals(userId, null) || Objects.equals(userId, "delete")) {
                    startActivity(new Intent(ChefDetailsActivity.this, LoginActivity.class));
                    finish();
                } else {
                    if (UtilHelper.checkInternet(ChefDetailsActivity.this)) {
                        getFollowUnfollow();
                    } else {
                        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
                // These two calls run on every follow tap, including when the user is sent to log
                // in or is offline.
                AdManager.increaseCount(ChefDetailsActivity.this);
                AdManager.showInterstial(ChefDetailsActivity.this);
                break;
        }
    }

    // Follow or unfollow the chef and update the button and follower count from the server response
    private void getFollowUnfollow() {
        // Both ids travel in the query string of a POST request, which has no body.
        String path = getString(R.string.servicepath) + "follow_chef.php?chef_id=" + id + "&user_id=" + userId;
        String url = getString(R.string.link) + path;

        Log.e(TAG, "getFollowUnfollow: " + url);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: " + response);
                        String follow = null;
                        try {
                            JSONArray array = new JSONArray(response);
                            JSONObject object_msg = array.getJSONObject(0);
                            String status = object_msg.getString("status");
                            // The "follow" object holds the new follower count under "follow" and
                            // the state under "status"; e.g. {"follow":"12","status":"follow"}
                            // sets the button to unfollow, shows "12 Followers" and the followed
                            // toast.
                            if (status.equals("Success")) {
                                JSONObject follow_repo = object_msg.getJSONObject("follow");
                                follow = follow_repo.getString("follow");
                                follow_status = follow_repo.getString("status");
                                if (follow_status.equals("follow")) {
                                    btn_follow.setText(getString(R.string.unfollow));
                                    txt_following.setText(follow+" Followers");
                                    Toast.makeText(ChefDetailsActivity.this, getString(R.string.followed), Toast.LENGTH_SHORT).show();
                                } else {
                                    // Any status other than "follow" is treated as unfollowed.
                                    btn_follow.setText(getString(R.string.follow));
                                    txt_following.setText(follow+" Followers");
                                    Toast.makeText(ChefDetailsActivity.this, getString(R.string.unfollowed), Toast.LENGTH_SHORT).show();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, "onResponse: " + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
            }
        });

        requestQueue.add(stringRequest);
        // Clear the request cache and stop the queue once the request finishes
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                // Clears the cache and stops the queue once the request is done, so every tap uses
                // a new queue.
                requestQueue.getCache().clear();
                requestQueue.stop();
            }
        });
    }

    //on back press event override
    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen, and a new ChefActivity is started, which
        // reloads the list because the earlier one finished when this screen opened.
        super.onBackPressed();
        startActivity(new Intent(ChefDetailsActivity.this, ChefActivity.class));
        finish();
    }

}
