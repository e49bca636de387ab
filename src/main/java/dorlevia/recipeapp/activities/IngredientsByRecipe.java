/*
 * Shows an ingredient search screen. At start it loads suggested search texts from the server into
 * one list. A search, started from the keyboard or by tapping a suggestion, fetches matching
 * recipes page by page into a second list. Typing in the box switches the view back to the
 * suggestions, and a search response switches it to the recipes. getListBycategory resets the
 * paging fields and records currentSearch; the load-more callback set in UpdateList then advances
 * pageCount and calls LoadMoreByCate with that text. Null entries in the recipe list are ad slots.
 * The favorite callbacks write rows to the local SQLite table recipe_detail, indexed by position
 * in SearchList.
 */
package dorlevia.recipeapp.activities;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.adapters.SearchListAdapter;
import dorlevia.recipeapp.adapters.TrendingAdapter;
import dorlevia.recipeapp.getset.SearchGetSet;
import dorlevia.recipeapp.interfaces.CustomButtonListener;
import dorlevia.recipeapp.interfaces.CustomFavoriteListener;
import dorlevia.recipeapp.utils.AdManager;
import dorlevia.recipeapp.utils.RecyclerItemClickListener;
import dorlevia.recipeapp.utils.SqliteHelper;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IngredientsByRecipe extends AppCompatActivity implements CustomButtonListener, CustomFavoriteListener {
    /**
     * ingradient_recyclerview shows the suggestion texts and trendingData_recyclerview shows the
     * recipe results; only one of the two is visible at a time.
     */
    RecyclerView ingradient_recyclerview, trendingData_recyclerview;
    /**
     * Recipe results for the current search, including null ad slots; positions passed to
     * onFavoriteClicked, onUnfavoriteClicked and onItemClicked index into this list.
     */
    ArrayList<SearchGetSet> SearchList;
    /**
     * Suggestion texts; getIngradientsList appends to it, and onEditClicked and the suggestion tap
     * handler index into it.
     */
    ArrayList<SearchGetSet> ingradientList;
    /**
     * Each new request in getIngradientsList or getListBycategory replaces this dialog; a load
     * more shows the last one again instead of creating a new one.
     */
    private ProgressDialog progressDialog;
    TrendingAdapter adapter;
    private RelativeLayout rel_ad, adbanner;
    EditText edt_search;
    /**
     * currentSearch holds the text of the last search sent by getListBycategory so later pages
     * query the same text; search holds the latest text seen by the watcher.
     */
    private String currentSearch, search;
    private SqliteHelper sqliteHelper;
    private SQLiteDatabase db1;
    /**
     * pageCount and numberOfRecord are read from integer resources on every new search; pageCount
     * then grows by one per load more.
     */
    private int pageCount, numberOfRecord;
    private SearchListAdapter adapterr;
    private TextView trendng_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ingredients_by_recipe);

        ingradientList = new ArrayList<>();
        SearchList = new ArrayList<>();

        init();
        if (UtilHelper.checkInternet(IngredientsByRecipe.this)) {
            getIngradientsList();
        } else
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

    public String getURLForResource(int resourceId) {
        return Uri.parse("android.resource://" + R.class.getPackage().getName() + "/" + resourceId).toString();
    }

    /**
     * Shows a non-cancelable dialog and GETs the suggestion list. The response must be a JSON
     * array whose first object has a status and a "search" array of objects, each with a "search"
     * string.
     */
    private void getIngradientsList() {
        progressDialog = new ProgressDialog(IngredientsByRecipe.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();

        String url = getString(R.string.link) + getString(R.string.servicepath) + "search_ingredient_text.php";
        Log.e("IngredientsByRecipe:", "getTrendingList: " + url);

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("IngredientsByRecipe:", "getTrendingList: " + response);

                // This clears the recipe results, not the suggestions; each parsed suggestion
                // below is appended to ingradientList.
                SearchList.clear();

                // The dialog is dismissed before parsing, so it closes even when the JSON is
                // malformed.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject object = jsonArray.getJSONObject(0);

                    String status = object.getString("status");
                    // Any status other than exactly "Success" shows the no-data toast and leaves
                    // the suggestion list without an adapter.
                    if (status.equals("Success")) {

                        JSONArray searchArray = object.getJSONArray("search");
                        for (int i = 0; i < searchArray.length(); i++) {

                            JSONObject searchObject = searchArray.getJSONObject(i);
                            String searchText = searchObject.getString("search");

                            SearchGetSet getters = new SearchGetSet();
                            getters.setSearch_text(searchText);
                            ingradientList.add(getters);

                        }

                        // The adapter is bound only after every suggestion has been added.
                        setUpList();
                    } else
                        Toast.makeText(IngredientsByRecipe.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("IngredientsByRecipe", "onResponse: " + e.getMessage());
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or server error the dialog closes and the same no-data toast is
                // shown as for a non-success status.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                Log.e("IngredientsByRecipe", "onResponse: " + error.getMessage());
                Toast.makeText(IngredientsByRecipe.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        });

        // A new request queue is created for each call.
        RequestQueue queue = Volley.newRequestQueue(IngredientsByRecipe.this);
        queue.add(request);
    }

    /**
     * Looks up the views, shows or hides the ad banner from a string resource, and wires the
     * keyboard search action and the text watcher.
     */
    private void init() {
        rel_ad = findViewById(R.id.rel_ad);

        adbanner = findViewById(R.id.adbanner);
        AdView mAdView = findViewById(R.id.adView);

        // Only the exact string "yes" shows the banner; any other value hides it.
        if (getString(R.string.show_admmob_ads).equals("yes")) {
            adbanner.setVisibility(View.VISIBLE);
            AdManager.ShowadmobBanner(mAdView);
        } else
            adbanner.setVisibility(View.GONE);

        ingradient_recyclerview = findViewById(R.id.ingradient_recyclerview);
        trendingData_recyclerview = findViewById(R.id.trendingData_recyclerview);
        edt_search = findViewById(R.id.edt_search);
        // Moves the cursor to the end of any text already in the box.
        edt_search.setSelection(edt_search.getText().length());
        trendng_txt = findViewById(R.id.trendng_txt);

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning true consumes it; any other action
                // returns false so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (UtilHelper.checkInternet(IngredientsByRecipe.this))
                        getListBycategory(edt_search.getText().toString());
                    else
                        Toast.makeText(IngredientsByRecipe.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();

                    return true;
                }
                return false;
            }
        });
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including setText calls made by this activity, hides the recipe
                // results and shows the suggestions, their heading and the ad area again.
                search = s.toString();
                trendingData_recyclerview.setVisibility(View.GONE);
                ingradient_recyclerview.setVisibility(View.VISIBLE);
                trendng_txt.setVisibility(View.VISIBLE);
                rel_ad.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Starts a fresh search. It resets paging from resources, hides the suggestions and ad area,
     * and requests the first page. The parameter shadows the field of the same name.
     */
    private void getListBycategory(String search) {
        numberOfRecord = getResources().getInteger(R.integer.numberOfRecord);
        pageCount = getResources().getInteger(R.integer.pageCount);

        rel_ad.setVisibility(View.GONE);
        ingradient_recyclerview.setVisibility(View.GONE);

        progressDialog = new ProgressDialog(IngredientsByRecipe.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();

        // Uri.encode escapes the search text, so "olive oil" is sent as olive%20oil.
        String url = getString(R.string.link) + getString(R.string.servicepath) + "search_ingredient.php?search=" + Uri.encode(search) + "&pageno=" + pageCount + "&records=" + numberOfRecord;
        Log.e("IngredientsByRecipe:", "getDatafromServer: " + url);

        // This is set before the request is sent, so later load-more calls reuse this text even if
        // the box has changed since.
        currentSearch = search;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("IngredientsByRecipe:", "getDatafromServer: " + response);

                // Results are cleared only when the response arrives; until then the previous list
                // stays in SearchList.
                SearchList.clear();

                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                // Hides the soft keyboard once results or a failure come back.
                UtilHelper.Hidekeyboard(edt_search);

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject object = jsonArray.getJSONObject(0);

                    String status = object.getString("status");
                    if (status.equals("Success")) {

                        // The server sends the recipe array under the key "recpie"; every field
                        // below is read with getString, so a missing key throws and lands in the
                        // catch.
                        JSONArray recipeArray = object.getJSONArray("recpie");
                        for (int i = 0; i < recipeArray.length(); i++) {
                            JSONObject recipeObject = recipeArray.getJSONObject(i);
                            String id = recipeObject.getString("id");
                            String image = recipeObject.getString("image");
                            String cat_id = recipeObject.getString("cat_id");
                            String recpie_name = recipeObject.getString("name");
                            String chef_name = recipeObject.getString("chef_name");
                            String link = recipeObject.getString("link");
                            String like = recipeObject.getString("like");

                            SearchGetSet getters = new SearchGetSet();
                            getters.setId(id);
                            getters.setRec_name(recpie_name);
                            getters.setRec_image(image);
                            getters.setLikes(like);
                            getters.setCat_id(cat_id);
                            getters.setChef_name(chef_name);
                            getters.setLink(link);

                            // With either ad flag set to "yes", a null is added before recipe
                            // indexes 4, 8 and so on. For example, 10 recipes become r0 r1 r2 r3
                            // null r4 r5 r6 r7 null r8 r9, which is 12 entries.
                            if (getString(R.string.show_admmob_ads).equals("yes") || getString(R.string.show_facebook_ads).equals("yes"))
                                if (i % 4 == 0 && i > 0)
                                    SearchList.add(null);

                            SearchList.add(getters);


                        }

                        // UpdateList builds a new adapter over SearchList, so each search starts
                        // with fresh paging state in the adapter.
                        UpdateList();

                    } else
                        Toast.makeText(IngredientsByRecipe.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("IngredientsByRecipe", "onResponse: " + e.getMessage());
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                Log.e("IngredientsByRecipe", "onResponse: " + error.getMessage());
                Toast.makeText(IngredientsByRecipe.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue queue = Volley.newRequestQueue(IngredientsByRecipe.this);
        queue.add(request);
    }

    /**
     * Switches to the result view and sets a snapping layout manager that aligns each item's start
     * with a decelerating scroll. It binds a new adapter over SearchList, whose load-more callback
     * drives LoadMoreByCate.
     */
    private void UpdateList() {

        ingradient_recyclerview.setVisibility(View.GONE);
        trendng_txt.setVisibility(View.GONE);
        rel_ad.setVisibility(View.GONE);
        trendingData_recyclerview.setVisibility(View.VISIBLE);

        SnappyLinearLayoutManager llm = new SnappyLinearLayoutManager(IngredientsByRecipe.this);
        llm.setSnapType(SnapType.START);
        llm.setSnapInterpolator(new DecelerateInterpolator());
        trendingData_recyclerview.setLayoutManager(llm);

        trendingData_recyclerview.setItemAnimator(new DefaultItemAnimator());

        adapterr = new SearchListAdapter(trendingData_recyclerview, IngredientsByRecipe.this, SearchList);

        trendingData_recyclerview.setAdapter(adapterr);


        adapterr.setOnLoadMoreListener(new SearchListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number grows before the request. If the resource gives 1, the first
                // load more asks for page 2.
                pageCount++;
                // This reuses the dialog created by getListBycategory for the current search.
                progressDialog.show();
                LoadMoreByCate(currentSearch);
            }
        });

        // Registers this activity for the adapter's favorite and item callbacks, whose positions
        // refer to SearchList.
        adapterr.CustomFavoriteListener(this);

    }

    /**
     * Requests the next page for the given text with the current pageCount and numberOfRecord. It
     * parses the recipes into a fresh list and hands that list to the adapter.
     */
    private void LoadMoreByCate(String search) {
        String url = getString(R.string.link) + getString(R.string.servicepath) + "search_ingredient.php?search=" + Uri.encode(search) + "&pageno=" + pageCount + "&records=" + numberOfRecord;
        Log.e("IngredientsByRecipe:", "LoadMoreByCate: " + url);
        final ArrayList<SearchGetSet> loadMore = new ArrayList<>();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("IngredientsByRecipe:", "LoadMoreByCate: " + response);

                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject object = jsonArray.getJSONObject(0);

                            String status = object.getString("status");

                            if (status.equals("Success")) {

                                JSONArray cates = object.getJSONArray("recpie");

                                for (int i = 0; i < cates.length(); i++) {
                                    JSONObject jOBJ = cates.getJSONObject(i);
                                    String id = jOBJ.getString("id");
                                    String image = jOBJ.getString("image");
                                    String cat_id = jOBJ.getString("cat_id");
                                    String recpie_name = jOBJ.getString("name");
                                    String chef_name = jOBJ.getString("chef_name");
                                    String link = jOBJ.getString("link");
                                    String like = jOBJ.getString("like");

                                    SearchGetSet getSet = new SearchGetSet();
                                    getSet.setId(id);
                                    getSet.setRec_name(recpie_name);
                                    getSet.setRec_image(image);
                                    getSet.setLikes(like);
                                    getSet.setCat_id(cat_id);
                                    getSet.setChef_name(chef_name);
                                    getSet.setLink(link);

                                    // As on the first page, a null goes before every fourth
                                    // recipe of the page except the first. The nulls go into
                                    // loadMore between the recipes and reach the adapter with them.
                                    if (getString(R.string.show_admmob_ads).equals("yes") || getString(R.string.show_facebook_ads).equals("yes"))
                                        if (i % 4 == 0 && i > 0)
                                            loadMore.add(null);

                                    loadMore.add(getSet);

                                }

                                // When a successful page has no recipes, only a no-more-data toast
                                // is shown, and setLoaded is called only when the page had items.
                                if (loadMore.size() == 0) {
                                    Toast.makeText(IngredientsByRecipe.this, getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                                }

                                if (loadMore.size() != 0) {
                                    Log.e("adapter", "" + loadMore.size());
                                    adapterr.setLoaded();
                                    // The start position passed is the current size of SearchList,
                                    // which is the end of the list as it stands before this page
                                    // is added.
                                    adapterr.addItem(loadMore, SearchList.size());
                                }

                            } else
                                Toast.makeText(IngredientsByRecipe.this, getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("IngredientsByRecipe", "JSONException: " + e.getMessage());
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        Log.e("IngredientsByRecipe", "onErrorResponse: " + error.getMessage());
                        Toast.makeText(IngredientsByRecipe.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }
                });

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(stringRequest);

    }

    /**
     * Binds the suggestions to a plain vertical list. Tapping a suggestion runs the search for its
     * text, copies the text into the box, and goes through the interstitial ad steps.
     */
    private void setUpList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(IngredientsByRecipe.this);

        ingradient_recyclerview.setLayoutManager(layoutManager);

        ingradient_recyclerview.setItemAnimator(new DefaultItemAnimator());

        adapter = new TrendingAdapter(ingradient_recyclerview, IngredientsByRecipe.this, ingradientList);

        ingradient_recyclerview.setAdapter(adapter);

        ingradient_recyclerview.addOnItemTouchListener(
                new RecyclerItemClickListener(IngredientsByRecipe.this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The search is started before setText; setText then fires the watcher,
                        // which shows the suggestions again until the response's UpdateList
                        // switches back to the results.
                        getListBycategory(ingradientList.get(position).getSearch_text());
                        edt_search.setText(ingradientList.get(position).getSearch_text());

                        // This is the same ad count and interstitial call pair that onItemClicked
                        // uses.
                        AdManager.increaseCount(IngredientsByRecipe.this);
                        AdManager.showInterstial(IngredientsByRecipe.this);
                    }
                }));
    }

    /**
     * Copies the tapped suggestion's text into the search box without starting a search; here
     * position indexes ingradientList, not SearchList.
     */
    @Override
    public void onEditClicked(int position) {
        SearchGetSet item = ingradientList.get(position);
        edt_search.setText(item.getSearch_text());
    }

    /**
     * Opens a writable database and inserts one recipe_detail row built from the recipe at this
     * position in SearchList. Any exception is logged and nothing more is done.
     */
    @Override
    public void onFavoriteClicked(int position) {
        sqliteHelper = new SqliteHelper(IngredientsByRecipe.this);

        db1 = sqliteHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();

            // If the position points at a null ad slot, getId throws, the catch logs it, and no
            // row is inserted.
            values.put("recipe_id", SearchList.get(position).getId());
            values.put("recipe_name", SearchList.get(position).getRec_name());
            values.put("chef_name", SearchList.get(position).getChef_name());
            values.put("likes", SearchList.get(position).getLikes());
            values.put("recipe_image", SearchList.get(position).getRec_image());
            values.put("yt_link", SearchList.get(position).getLink());

            // Insert row
            db1.insert("recipe_detail", null, values);
            db1.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Menudetails", "onMinusClicked: " + e.getMessage());
        }
    }

    /**
     * Deletes every recipe_detail row whose recipe_id equals this recipe's id, passed as a bound
     * argument; there is no try block here.
     */
    @Override
    public void onUnfavoriteClicked(int position) {
        sqliteHelper = new SqliteHelper(IngredientsByRecipe.this);
        db1 = sqliteHelper.getWritableDatabase();
        db1.delete("recipe_detail", "recipe_id = ?", new String[]{String.valueOf(SearchList.get(position).getId())});
        db1.close();
    }

    /**
     * Opens the detail screen. A recipe with an empty link gets layout "image"; any other link
     * gets layout "video" plus the link. The id, name and image are passed in both cases.
     */
    @Override
    public void onItemClicked(int position) {
        Intent intent = new Intent(IngredientsByRecipe.this, IngradientsImageActivity.class);
        if (SearchList.get(position).getLink().isEmpty()) {
            intent.putExtra("layout", "image");
        } else {
            intent.putExtra("layout", "video");
            intent.putExtra("link", SearchList.get(position).getLink());
        }
        intent.putExtra("id", SearchList.get(position).getId());
        intent.putExtra("recipe_name", SearchList.get(position).getRec_name());
        intent.putExtra("recipe_image", SearchList.get(position).getRec_image());
        startActivity(intent);

        // The ad count and interstitial run after the detail screen is started, and finish removes
        // this screen so going back from the detail does not return here.
        AdManager.increaseCount(IngredientsByRecipe.this);
        AdManager.showInterstial(IngredientsByRecipe.this);

        finish();
    }


    /**
     * After the default back handling, this explicitly starts MainActivity and finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent in = new Intent(IngredientsByRecipe.this, MainActivity.class);
        startActivity(in);
        finish();
    }

}
