/*
 * Shows one recipe's details in either a photo layout or a YouTube video layout, chosen by the
 * "layout" intent extra. onCreate reads the extras, inflates the layout, sends one Volley GET for
 * the recipe JSON when online, and then binds views in init. Volley delivers the response on the
 * main thread, so it is handled after onCreate returns. The response fills the header views,
 * stores ingredient, direction and nutrition lists on the MyApplication singleton and attaches a
 * tabbed ViewPager whose adapter receives this activity. The like and unlike icons call the same
 * like endpoint and swap which icon is visible.
 */
package dorlevia.recipeapp.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import dorlevia.recipeapp.MyApplication;
import dorlevia.recipeapp.R;
import dorlevia.recipeapp.adapters.ViewPager_IngradintAdapter;
import dorlevia.recipeapp.fragments.IngradientFragment;
import dorlevia.recipeapp.getset.NutritionGetSet;
import dorlevia.recipeapp.getset.RecipeGetSet;
import dorlevia.recipeapp.utils.SqliteHelper;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles page scrolls of the ingredient tabs, clicks on the like and unlike icons, and the
 * YouTube player's initialization callbacks.
 */
public class IngradientsImageActivity extends AppCompatActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener,YouTubePlayer.OnInitializedListener {
    /**
     * Log tag for the like and unlike requests; the details request logs under its own tags.
     */
    private static final String TAG = "IngradientImageActivity";
    RelativeLayout rele_video,ingradient_image;
    private ProgressDialog progressDialog;
    /**
     * Static, so a single field is shared by every instance of the activity; init overwrites it
     * with the newest instance's view.
     */
    public static TextView txt_name;
    XTabLayout tabLayout;
    public ViewPager viewPager;
    private TextView txt_views;
    private ImageView icon_unlike;
    private ImageView icon_like;
    private ImageView back;
    /**
     * Filled from the response; until then getTime returns null.
     */
    private String time;
    private String servings;
    private String likes;
    private String recipe_id;
    /**
     * Set from the "recipe_image" extra; the photo actually loaded comes from the response's own
     * image value.
     */
    private String image;
    private String recipe_name;
    /**
     * Shared by getLike and unlike; each call replaces it, and the timer and error paths dismiss
     * whichever dialog the field holds at that moment.
     */
    private Dialog dialog_main;
    private YouTubePlayerFragment playerFragment;
    private YouTubePlayer mPlayer;
    private ImageView back_video;
    /**
     * "image" selects the photo layout and any other non-null value selects the video layout; null
     * gives the photo layout without toolbar or back-button wiring.
     */
    private String appearence_layout;
    /**
     * 0 shows the like icon and 1 shows the unlike icon; any other value leaves both icons as the
     * layout defines them.
     */
    int is_like;
    private TextView txt_location,txt_ratting,txt_chefname;
    /**
     * Static like txt_name; the like and unlike responses also write txt_likes.
     */
    public static TextView txt_likes, txt_kcls;
    /**
     * Shown only while the third tab (position 2) is scrolled to; hidden on the first two.
     */
    public FloatingActionButton btn_add;
    /**
     * YouTube address from the intent; the video id is the text after its first "=".
     */
    private String link;
    /**
     * "1" means the response carries a nutrition_detail array that gets parsed.
     */
    private String nutritionId;
    ArrayList<RecipeGetSet> recipeDetails;
    private AppBarLayout appbar;
    private String like;
    /**
     * When present, the tabs open on the third page instead of the first.
     */
    private String key;
    private MyApplication mApp;
    /**
     * Ingredients, directions and nutrition rows accumulate here and are handed to mApp; none of
     * these lists is cleared before filling.
     */
    private ArrayList<RecipeGetSet> ingradientList;
    private ArrayList<RecipeGetSet> ingradientListforMultiply;
    private ArrayList<RecipeGetSet> directionList,ingradientListUpdate;
    private ArrayList<NutritionGetSet> nutricianList;
    private SqliteHelper sqliteHelper;
    /**
     * Read from preferences on each like or unlike click, just before the request URL is built.
     */
    String userId;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntents must run before the layout choice below, because that choice reads
        // appearence_layout.
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("Mypref", Context.MODE_PRIVATE);
        getIntents();

        mApp = MyApplication.getInstance();
        ingradientList = new ArrayList<>();
        ingradientListforMultiply = new ArrayList<>();
        ingradientListUpdate = new ArrayList<>();
        directionList = new ArrayList<>();
        nutricianList = new ArrayList<>();
        // Video layouts wire only the toolbar navigation; photo layouts also wire a separate back
        // image.
        if (appearence_layout!=null) {
            if (appearence_layout.equals("image")) {
                setContentView(R.layout.activity_ingradients);

                Toolbar toolbar = findViewById(R.id.toolbar);
                toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.leftarrow, null));
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

                icon_unlike = findViewById(R.id.icon_unlike);
                icon_like = findViewById(R.id.icon_like);
                back = findViewById(R.id.back);
                icon_unlike.setOnClickListener(this);
                icon_like.setOnClickListener(this);
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            } else {
                setContentView(R.layout.ingradient_video);
                // The player lives in a platform (non-support) fragment, so it is found through
                // getFragmentManager; this activity receives the initialize result.
                playerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_player_fragment);
                playerFragment.initialize(IngradientsImageActivity.this.getString(R.string.youtube_key), this);

                // The retained fragment survives configuration changes, which is when
                // onInitializationSuccess can report wasRestored as true.
                playerFragment.setRetainInstance(true);
                icon_unlike = findViewById(R.id.icon_unlike);
                icon_like = findViewById(R.id.icon_like);
                icon_unlike.setOnClickListener(this);
                icon_like.setOnClickListener(this);
                Toolbar toolbar = findViewById(R.id.toolbar);
                toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back3, null));
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
        else {
            // No toolbar or back listeners here, so only the system back key leaves the screen.
            setContentView(R.layout.activity_ingradients);
            icon_unlike = findViewById(R.id.icon_unlike);
            icon_like = findViewById(R.id.icon_like);
            icon_unlike.setOnClickListener(this);
            icon_like.setOnClickListener(this);
        }

        recipeDetails = new ArrayList<>();

        // Offline, no request is sent: the header views stay empty and the ViewPager never gets an
        // adapter.
        if(UtilHelper.checkInternet(this)) {
            getRecipedetails();
        }
        else
        {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        // Runs after the request is queued, but before its response is handled, so the views the
        // response writes to are bound by then.
        init();
    }

    /**
     * Shows a like animation dialog, sends the like request for recipe_id and userId, and on
     * "Success" shows the returned count and switches to the unlike icon.
     */
    private void getLike() {
        dialog_main= new Dialog(this);

        dialog_main.setContentView(R.layout.likedialoge);
        LottieAnimationView content_load = (LottieAnimationView) dialog_main.findViewById(R.id.content_load);
        content_load.animate().setDuration(2000);

        dialog_main.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if(dialog_main.isShowing())

        {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }

        dialog_main.show();
        // For example recipe_id "12" and userId "5" give add_like.php?id=12&user_id=5 after the
        // configured link and service path.
        String URL = getString(R.string.link) + getString(R.string.servicepath) + "add_like.php?id=" + recipe_id+"&user_id="+userId;
        Log.e(TAG, "getLike: " + URL);
        // A new queue is created for this single request and stopped by the finished-listener
        // below.
        RequestQueue queue = Volley.newRequestQueue(IngradientsImageActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Every response, successful or not, closes the dialog one second later from the
                // Timer's background thread; cancel then ends that thread.
                final Timer t2 = new Timer();

                t2.schedule(new TimerTask() {
                    public void run() {
                        dialog_main.dismiss();
                        t2.cancel(); //Terminate the timer thread

                    }
                }, 1000);

                Log.e(TAG, "onResponse: " + response);
                try {
                    // The reply must be a JSON array whose first object holds "status"; any other
                    // shape throws JSONException and closes the dialog at once.
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("status");

                    // On any other status the icons and count stay unchanged and only the timer
                    // closes the dialog.
                    if (status.equals("Success")) {

                        JSONObject object = jsonObject.getJSONObject("like");
                        // The count shown is read from the "is_like" key inside the "like" object,
                        // not from a separate count field.
                        String like = object.getString("is_like");
                        txt_likes.setText(like + " " + getString(R.string.likes));
                        txt_likes.setTypeface(UtilHelper.Quicksand_Bold(IngradientsImageActivity.this));
                        icon_unlike.setVisibility(View.VISIBLE);
                        icon_like.setVisibility(View.GONE);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    Log.e(TAG, "onResponseError: " + e.getMessage());
                    if (dialog_main.isShowing()) {
                        dialog_main.dismiss();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "onErrorResponse: " + volleyError.getMessage());
                if (dialog_main.isShowing()) {
                    dialog_main.dismiss();
                }

            }
        });

        queue.add(stringRequest);
        // Stopping the queue ends its worker threads once its only request is done, whether it
        // succeeded or failed.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.stop();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPlayer is set only after a successful YouTube initialization, so photo layouts and
        // failed initializations skip the release.
        if (mPlayer!=null){

            mPlayer.release();
        }
    }

    /**
     * Fetches the full recipe, fills the header views and like icons, stores the lists on mApp and
     * then sets up the tabs.
     */
    private void getRecipedetails() {

        progressDialog = new ProgressDialog(IngradientsImageActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        String URL = null;
        // A missing user id or the value "delete" both count as logged out, so the URL is sent
        // without user_id, e.g. recipe_detail_all.php?id=12.
        String user_id=sharedPreferences.getString("userid",null);
        if (!Objects.equals(user_id, null) && !Objects.equals(user_id, "delete")) {

            URL = getString(R.string.link) + getString(R.string.servicepath) + "recipe_detail_all.php?id=" + recipe_id+"&user_id=" + user_id;

        } else {

            URL = getString(R.string.link) + getString(R.string.servicepath) + "recipe_detail_all.php?id=" + recipe_id;

        }

        Log.e("Recipefragment", "getRecipeList: " + URL);
        RequestQueue requestQueue = Volley.newRequestQueue(IngradientsImageActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Recipefragment", "getRecipeList: " + response);

                // Closed before parsing, so the JSON error path below finds it already dismissed.
                progressDialog.dismiss();

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("status");

                    if (status.equals("Success")) {
                        JSONObject jObject = jsonObject.getJSONObject("recipe");
                        String id = jObject.getString("id");
                        String name = jObject.getString("name");
                        time = jObject.getString("time");
                        servings = jObject.getString("servings");
                        String calories = jObject.getString("calories");
                        String link = jObject.getString("link");
                        String image = jObject.getString("image");
                        String view = jObject.getString("view");
                        like = jObject.getString("like");
                        String chef_name = jObject.getString("chef_name");
                        String location = jObject.getString("location");
                        String ratting = jObject.getString("ratting");
                        String description = jObject.getString("description");
                         // Read as an int; a non-numeric value throws and the rest of the response
                         // is not applied.
                         is_like = jObject.getInt("is_like");
                        Log.i("is_like", String.valueOf(is_like));

                        if (is_like ==0) {
                            icon_unlike.setVisibility(View.GONE);
                            icon_like.setVisibility(View.VISIBLE);

                        }
                        if (is_like==1)
                        {
                            icon_like.setVisibility(View.GONE);
                            icon_unlike.setVisibility(View.VISIBLE);
                        }

                        nutritionId = jObject.getString("nutrition");
                        Bundle bundle = new Bundle();
                        bundle.putString("serving", servings);
                        IngradientFragment ingradientFragment = new IngradientFragment();

                        ingradientFragment.setArguments(bundle);

                        JSONArray jsonArrayForIngradients = jObject.getJSONArray("ingredients");
                        // Each ingredient is copied into three separate objects, so a change to
                        // one list's entries, such as a scaled qty, does not reach the other two
                        // lists.
                        for (int m = 0; m < jsonArrayForIngradients.length(); m++) {
                            JSONObject jsonObject1 = jsonArrayForIngradients.getJSONObject(m);
                            String direction_id = jsonObject1.getString("id");
                            String ingradients = jsonObject1.getString("ingredients");
                            String qty = jsonObject1.getString("qty");
                            RecipeGetSet recipeGetSet = new RecipeGetSet();
                            recipeGetSet.setDirection_id(direction_id);
                            recipeGetSet.setIngredients(ingradients);
                            recipeGetSet.setQty(qty);
                            ingradientList.add(recipeGetSet);
                            // The same list reference is handed to mApp on every pass, so mApp
                            // ends up holding the full list.
                            mApp.setIngradientList(ingradientList);


                            RecipeGetSet multiplyGetSet = new RecipeGetSet();
                            multiplyGetSet.setDirection_id(direction_id);
                            multiplyGetSet.setIngredients(ingradients);
                            multiplyGetSet.setQty(qty);
                            ingradientListforMultiply.add(multiplyGetSet);
                            mApp.setIngradientMultyList(ingradientListforMultiply);

                            recipeGetSet = new RecipeGetSet();
                            recipeGetSet.setDirection_id(direction_id);
                            recipeGetSet.setIngredients(ingradients);
                            recipeGetSet.setQty(qty);
                            ingradientListUpdate.add(recipeGetSet);
                            mApp.setAddingradiList(ingradientListUpdate);
                        }

                        JSONArray jsonArrayForDirections = jObject.getJSONArray("directions");
                        for (int j = 0; j < jsonArrayForDirections.length(); j++) {
                            JSONObject jsonObject1 = jsonArrayForDirections.getJSONObject(j);
                            String direction_id = jsonObject1.getString("id");
                            String Extra_directions = jsonObject1.getString("directions");

                            RecipeGetSet recipeGetSet = new RecipeGetSet();
                            recipeGetSet.setDirection_id(direction_id);
                            recipeGetSet.setDirection(Extra_directions);
                            directionList.add(recipeGetSet);

                            if (directionList != null) {
                                mApp.setArrayListData(directionList);
                            }

                        }
                        // Any value other than "1" skips the nutrition array, leaving
                        // nutricianList empty and mApp's nutrition list as it was.
                        if (nutritionId.equals("1")) {
                            JSONArray jsonArrayForNuti = jObject.getJSONArray("nutrition_detail");

                            for (int n = 0; n < jsonArrayForNuti.length(); n++) {
                                JSONObject nuti_gets = jsonArrayForNuti.getJSONObject(n);
                                String nutriTittle = nuti_gets.getString("name");
                                String nutriValue = nuti_gets.getString("value");

                                NutritionGetSet nutritionGetSet = new NutritionGetSet();
                                nutritionGetSet.setNutriTittle(nutriTittle);
                                nutritionGetSet.setNutriValue(nutriValue);
                                nutricianList.add(nutritionGetSet);

                                if (nutricianList != null) {
                                    mApp.setNutritionList(nutricianList);
                                }

                            }
                        }

                        // Summary row for the header data; name is stored through setShoping_name.
                        RecipeGetSet recipeGetSet = new RecipeGetSet();
                        recipeGetSet.setId(id);
                        recipeGetSet.setShoping_name(name);
                        recipeGetSet.setTime(time);
                        recipeGetSet.setServings(servings);
                        recipeGetSet.setCalories(calories);
                        recipeGetSet.setView(view);
                        recipeGetSet.setLike(like);
                        recipeGetSet.setLocation(location);
                        recipeDetails.add(recipeGetSet);

                        try {
                            // Rounds to two decimals, e.g. "4.567" becomes 456.7, rounds to 457.0,
                            // and then gives 4.57.
                            double d = Math.round(Double.parseDouble(ratting) * 100);

                            double s = d / 100;
                            txt_ratting.setText("" +s);

                        } catch (Exception e) {

                            // Text that is not a number throws NumberFormatException, so the raw
                            // rating string is shown instead.
                            txt_ratting.setText(ratting);

                        }

                        // The recipe photo is loaded in the image layout, which is also the one
                        // shown when the layout extra is missing.
                        if (appearence_layout == null || "image".equals(appearence_layout)) {

                            ImageView imageView = (ImageView) findViewById(R.id.recipe_image);

                            String URLImage = getString(R.string.link) + "image/recipe/";

                            // Uses the local image from the response, which shadows the field that
                            // came from the intent.
                            Glide.with(IngradientsImageActivity.this).load(URLImage + image).into(imageView);
                        }

                        txt_name.setText(name);
                        txt_likes.setText(like + " " + getString(R.string.likes));
                        txt_likes.setTypeface(UtilHelper.Quicksand_Bold(IngradientsImageActivity.this));
                        txt_views.setText(view + " " + getString(R.string.views));
                        txt_views.setTypeface(UtilHelper.Quicksand_Medium(IngradientsImageActivity.this));
                        txt_location.setText(location);
                        txt_chefname.setText(chef_name);
                        txt_kcls.setText(calories + " " + getString(R.string.kcls));
                        // With the key extra present, the third tab is selected, which also makes
                        // btn_add visible through onPageScrolled.
                        if (key!= null) {
                            setupViewPager(viewPager);
                            tabLayout.setupWithViewPager(viewPager);
                            viewPager.setCurrentItem(2);
                        }
                        else
                        {
                            setupViewPager(viewPager);
                            tabLayout.setupWithViewPager(viewPager);
                        }



                    } else {

                        // The header views stay empty and no tabs are set up.
                        Toast.makeText(IngradientsImageActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Covers parse failures; since the dialog was dismissed at the start of
                    // onResponse, this check normally finds it closed.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("", "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }


                Log.e("", "onResponse: " + error.getMessage());
            }
        });


        // 3000 ms timeout and no retries, so one slow reply ends in onErrorResponse; the backoff
        // multiplier has no effect without retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                3000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.stop();
            }
        });
    }


    /**
     * Returns the raw "layout" extra, which may be null.
     */
    public String getlayout() {
        return appearence_layout;
    }

    /**
     * Any extra that is absent is stored as null.
     */
    private void getIntents() {
        Intent intent = getIntent();
        recipe_id = intent.getStringExtra("id");
        recipe_name = intent.getStringExtra("recipe_name");
        image = intent.getStringExtra("recipe_image");
        appearence_layout = intent.getStringExtra("layout");
        link = intent.getStringExtra("link");
        key = intent.getStringExtra("key");
    }

    public String getRecipeid() {
        return recipe_id;
    }

    /**
     * Null until the details response has been parsed.
     */
    public String getNutriid() {
        return nutritionId;
    }

    public String getTime() {
        return time;
    }

    public String getLink() {
        return link;
    }

    /**
     * Looks up the same ids in whichever layout was inflated; an id the layout lacks leaves its
     * field null.
     */
    private void init() {
        ingradient_image = findViewById(R.id.ingradient_image);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = (XTabLayout) findViewById(R.id.tabs);
        txt_name = (TextView) findViewById(R.id.txt_name);
        btn_add = (FloatingActionButton) findViewById(R.id.btn_review);
        txt_likes = (TextView) findViewById(R.id.txt_likes);
        txt_kcls = (TextView) findViewById(R.id.txt_kcls);
        txt_views = (TextView) findViewById(R.id.txt_views);
        txt_ratting = (TextView) findViewById(R.id.txt_ratting);
        txt_location = (TextView) findViewById(R.id.txt_location);
        txt_chefname = (TextView) findViewById(R.id.txt_chefname);


    }

    /**
     * If a fake drag is in progress, it ends the drag and installs no adapter; otherwise it
     * attaches a new adapter built with this activity. Each call also adds another page listener.
     */
    private void setupViewPager(ViewPager viewPager) {
        if (!viewPager.isFakeDragging()) {
            ViewPager_IngradintAdapter adapter = new ViewPager_IngradintAdapter(getSupportFragmentManager(), IngradientsImageActivity.this);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(this);
        } else {
            viewPager.endFakeDrag();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Hides the keyboard on every scroll callback, so any input on a tab loses its keyboard
        // when the pager moves.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
        // Position is the leftmost visible page, so btn_add appears once the third page is the
        // leftmost page; other positions leave it unchanged.
        switch (position) {
            case 0:
                btn_add.setVisibility(View.GONE);
                break;
            case 1:
                btn_add.setVisibility(View.GONE);
                break;
            case 2:
                btn_add.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public String getServings() {
        return servings;
    }

    @Override
    public void onClick(View v) {
        // Liking requires a stored user that is not "delete"; otherwise the login screen opens and
        // this activity finishes.
        switch (v.getId()) {
            case R.id.icon_like:
                userId=sharedPreferences.getString("userid",null);
                if (!Objects.equals(userId, null)&& !Objects.equals(userId, "delete")) {
                    getLike();
                }
                else
                {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }

                break;
            case R.id.icon_unlike:
                // No login check here, so a null id is concatenated into the URL as the text
                // "null".
                userId=sharedPreferences.getString("userid",null);
                unlike();
                break;
        }
    }

    @SuppressLint("ResourceType")
    private void unlike() {

        dialog_main = new Dialog(this);

        dialog_main.setContentView(R.layout.unlikedialoge);
        LottieAnimationView content_load = (LottieAnimationView) dialog_main.findViewById(R.id.content_load);
        content_load.animate().setDuration(2500);
        dialog_main.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if(dialog_main.isShowing())

        {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }

        dialog_main.show();
        // userId is read from the preferences by the click on the unlike icon, as by the like icon.
        String URL = getString(R.string.link) + getString(R.string.servicepath) + "add_like.php?id=" + recipe_id+"&user_id="+userId;
        Log.e(TAG, "getLike: " + URL);
        RequestQueue queue = Volley.newRequestQueue(IngradientsImageActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                final Timer t2 = new Timer();
                t2.schedule(new TimerTask() {
                    public void run() {
                        dialog_main.dismiss();
                        t2.cancel(); //Terminate the timer thread

                    }
                }, 1000);
                Log.e(TAG, "onResponse: " + response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("status");

                    if (status.equals("Success")) {

                        JSONObject object = jsonObject.getJSONObject("like");
                        String like = object.getString("is_like");
                        txt_likes.setText(like + " " + getString(R.string.likes));
                        txt_likes.setTypeface(UtilHelper.Quicksand_Bold(IngradientsImageActivity.this));
                        icon_like.setVisibility(View.VISIBLE);
                        icon_unlike.setVisibility(View.GONE);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    Log.e(TAG, "onResponseError: " + e.getMessage());
                    if (dialog_main.isShowing()) {
                        dialog_main.dismiss();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "onErrorResponse: " + volleyError.getMessage());
                if (dialog_main.isShowing()) {
                    dialog_main.dismiss();
                }

            }
        });

        queue.add(stringRequest);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.stop();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, and MainActivity is then started, so back from this screen
        // always lands on the main screen.
        super.onBackPressed();
        Intent intent = new Intent(IngradientsImageActivity.this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

        mPlayer = player;

        // Lets the player control orientation and system UI, and forces fullscreen whenever the
        // device is in landscape.
        mPlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);
        mPlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
        mPlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);

        if (!wasRestored) {

            try {
                // For example "watch?v=abc123" gives "abc123"; a link without "=" gives indexOf
                // -1, so the whole link is used, and a null link throws and is logged.
                String videoId = link.substring(link.indexOf("=") + 1);
                mPlayer.loadVideo(videoId);

            } catch (Exception e) {

                e.printStackTrace();
                Log.e("IngradientActivity", "onInitializationSuccess: " + e.getMessage());

            }
        } else {
            // After a configuration change, the retained player resumes its loaded video instead
            // of loading it again.
            mPlayer.play();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Cleared so that onDestroy does not try to release a player that never started.
        mPlayer = null;
    }
}
