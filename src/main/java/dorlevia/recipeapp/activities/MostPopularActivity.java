/*
 * Fetches a paged list of popular recipes as JSON over HTTP and shows it in a RecyclerView. When
 * either ad string resource is "yes", null placeholder rows are mixed in among the recipes.
 * onCreate resets the paging counters that live as statics on MainActivity, then, if online,
 * getPopularList fills searchList with the first page and UpdateList builds the adapter around it.
 * The adapter's load-more callback increments MainActivity.pageCount and calls LoadMoreByCate,
 * which parses the next page and passes it to the adapter's addItem. Favorite, unfavorite and item
 * clicks arrive as positions into searchList and write to recipe_detail, delete from it, or open
 * the recipe screen.
 */
package dorlevia.recipeapp.activities;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.adapters.SearchListAdapter;
import dorlevia.recipeapp.getset.SearchGetSet;
import dorlevia.recipeapp.interfaces.CustomFavoriteListener;
import dorlevia.recipeapp.utils.AdManager;
import dorlevia.recipeapp.utils.SqliteHelper;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter reports row clicks back through CustomFavoriteListener. Each callback uses the
 * position directly as an index into searchList, and that list also holds the null ad slots.
 */
public class MostPopularActivity extends AppCompatActivity implements CustomFavoriteListener {
    private static final String TAG = "SearchActivity";
    ImageView img_back;
    RecyclerView popular_recyclerview;
    /**
     * Backing list handed to the adapter. It holds SearchGetSet recipes and null ad slots, and it
     * is cleared and refilled on every first-page response.
     */
    ArrayList<SearchGetSet> searchList;
    private SearchListAdapter adapter;
    /**
     * Created in getPopularList and reused by the load-more callback. That callback only exists
     * after UpdateList, which runs from getPopularList's response, so the dialog is always set
     * before onLoadMore shows it.
     */
    private Dialog dialog_main;
    private SQLiteDatabase db1;
    /**
     * Both are replaced on every favorite or unfavorite click, and the database is closed again
     * within that call.
     */
    private SqliteHelper sqliteHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_popular);
        // pageCount and numberOfRecord are static fields on MainActivity, and load-more increments
        // pageCount in place. Resetting them from integer resources here makes each visit start at
        // the configured first page.
        MainActivity.numberOfRecord = getResources().getInteger(R.integer.numberOfRecord);
        MainActivity.pageCount = getResources().getInteger(R.integer.pageCount);
        searchList = new ArrayList<>();

        init();

        // Offline, nothing is requested, so UpdateList never runs and the RecyclerView gets no
        // adapter.
        if (UtilHelper.checkInternet(MostPopularActivity.this)) {
            getPopularList();
        } else {
            Toast.makeText(MostPopularActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    private void getPopularList() {
        dialog_main = new Dialog(this);
        dialog_main.setContentView(R.layout.dialoge);
        // A transparent window background leaves only the content of the dialoge layout visible
        // over the activity.
        dialog_main.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (dialog_main.isShowing()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog_main.show();
        // For example, with pageCount 1 and numberOfRecord 10 the URL ends in
        // "popular.php?pageno=1&records=10". LoadMoreByCate builds the same URL from the
        // incremented pageCount.
        String url = getString(R.string.link) + getString(R.string.servicepath) + "popular.php?pageno=" + MainActivity.pageCount + "&records=" + MainActivity.numberOfRecord;
        Log.e(TAG, "getPopularList: " + url);
        // Each call creates its own RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(MostPopularActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The dialog is dismissed before parsing so it closes even when parsing
                        // throws.
                        if (dialog_main.isShowing()) {
                            dialog_main.dismiss();
                        }
                        Log.e(TAG, "onResponse: " + response);
                        // Clearing first makes a repeated first-page response replace the list
                        // instead of appending to it.
                        searchList.clear();
                        try {
                            // The expected shape is an array whose first object has "status" and,
                            // on success, a "recpie" array. A missing key or malformed text throws
                            // JSONException, which is caught below with no adapter built.
                            JSONArray array = new JSONArray(response);
                            JSONObject jsonObject = array.getJSONObject(0);
                            String status = jsonObject.getString("status");
                            // Any other status leaves searchList empty and skips UpdateList, so
                            // nothing is shown.
                            if (status.equals("Success")) {
                                JSONArray recpie = jsonObject.getJSONArray("recpie");

                                for (int i = 0; i < recpie.length(); i++) {
                                    JSONObject jo = recpie.getJSONObject(i);
                                    String id = jo.getString("id");
                                    String image = jo.getString("image");
                                    String cat_id = jo.getString("cat_id");
                                    String name = jo.getString("name");
                                    String chef_name = jo.getString("chef_name");
                                    String link = jo.getString("link");
                                    String like = jo.getString("like");
                                    String view = jo.getString("view");
                                    SearchGetSet searchGetset = new SearchGetSet();
                                    searchGetset.setId(id);
                                    searchGetset.setRec_name(name);
                                    searchGetset.setRec_image(image);
                                    searchGetset.setLikes(like);
                                    searchGetset.setCat_id(cat_id);
                                    searchGetset.setChef_name(chef_name);
                                    searchGetset.setLink(link);
                                    searchGetset.setView(view);

                                    // null entries act as ad slots in the list
                                    if ((getString(R.string.show_admmob_ads).equals("yes")) || getString(R.string.show_facebook_ads).equals("yes")) {

                                        // On the first page a slot goes before the recipes at
                                        // indices 5, 10 and so on, but never before index 0. With
                                        // ten recipes the list becomes r0..r4, null, r5..r9, which
                                        // is eleven entries.
                                        if (i % 5 == 0 && i > 0) {
                                            searchList.add(null);

                                        }
                                    }
                                    // The recipe is added after its slot, so the slot comes right
                                    // before it.
                                    searchList.add(searchGetset);
                                }
                                // Runs once, after the whole page has been parsed into searchList.
                                UpdateList();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, "onResponse: " + e.getMessage());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (dialog_main.isShowing()) {
                            dialog_main.dismiss();
                        }
                        Log.e(TAG, "onErrorResponse: " + error.getMessage());
                    }
                }
        );
        queue.add(stringRequest);
    }

    /**
     * Builds a new layout manager and a new adapter on the shared searchList, then wires up
     * load-more and click callbacks. Calling it again replaces the previous adapter.
     */
    private void UpdateList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(MostPopularActivity.this);
        popular_recyclerview.setLayoutManager(layoutManager);
        popular_recyclerview.setItemAnimator(new DefaultItemAnimator());

        adapter = new SearchListAdapter(popular_recyclerview, MostPopularActivity.this, searchList);
        popular_recyclerview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new SearchListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is incremented before LoadMoreByCate reads it for the URL. It is not
                // changed back when the page is empty or the request fails.
                MainActivity.pageCount++;
                dialog_main.show();
                LoadMoreByCate();
            }
        });
        // Registers this activity so row clicks reach onFavoriteClicked, onUnfavoriteClicked and
        // onItemClicked.
        adapter.CustomFavoriteListener(this);

    }

    /**
     * Fetches the next page and appends it. Ad placeholders and recipes are collected in data, in
     * list order, and handed to the adapter together.
     */
    private void LoadMoreByCate() {

        String url = getString(R.string.link) + getString(R.string.servicepath) + "popular.php?pageno=" + MainActivity.pageCount + "&records=" + MainActivity.numberOfRecord;
        Log.e("TrendingActivity:", "LoadMoreByCate: " + url);
        // Holds only this page's rows, slots included, so they can be passed to the adapter in one
        // call.
        final ArrayList<SearchGetSet> data = new ArrayList<>();

        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e(TAG, "LoadMoreByCate: " + response);
                        if (dialog_main.isShowing()) {
                            dialog_main.dismiss();
                        }
                        try {
                            JSONArray array = new JSONArray(response);
                            JSONObject jsonObject = array.getJSONObject(0);
                            String status = jsonObject.getString("status");
                            if (status.equals("Success")) {
                                JSONArray recpie = jsonObject.getJSONArray("recpie");

                                for (int i = 0; i < recpie.length(); i++) {
                                    JSONObject jo = recpie.getJSONObject(i);
                                    String id = jo.getString("id");
                                    String image = jo.getString("image");
                                    String cat_id = jo.getString("cat_id");
                                    String name = jo.getString("name");
                                    String chef_name = jo.getString("chef_name");
                                    String link = jo.getString("link");
                                    String like = jo.getString("like");
                                    String view = jo.getString("view");
                                    SearchGetSet searchGetset = new SearchGetSet();
                                    searchGetset.setId(id);
                                    searchGetset.setRec_name(name);
                                    searchGetset.setRec_image(image);
                                    searchGetset.setLikes(like);
                                    searchGetset.setCat_id(cat_id);
                                    searchGetset.setChef_name(chef_name);
                                    searchGetset.setLink(link);
                                    searchGetset.setView(view);

                                    if ((getString(R.string.show_admmob_ads).equals("yes")) || getString(R.string.show_facebook_ads).equals("yes")) {

                                        // Unlike the first page, i == 0 also gets a slot: with
                                        // pages of ten, the slots stay five recipes apart. They
                                        // go into data among the recipes.
                                        if (i % 5 == 0) {
                                            data.add(null);

                                        }
                                    }
                                    data.add(searchGetset);
                                }

                                // data can only be empty when "recpie" had no entries, because
                                // slots are added only next to a recipe.
                                if (data.size() == 0) {
                                    Toast.makeText(MostPopularActivity.this, getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                                }
                                if (data.size() != 0) {
                                    Log.e("adapter", "" + data.size());
                                    adapter.setLoaded();
                                    // The insert position is searchList.size() read before the
                                    // page, placeholders included, is appended.
                                    adapter.addItem(data, searchList.size());
                                }

                            } else {
                                // A non-"Success" status is reported to the user the same way as
                                // an empty page.
                                Toast.makeText(MostPopularActivity.this, getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, "JSONException: " + e.getMessage());
                            if (dialog_main.isShowing()) {
                                dialog_main.dismiss();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (dialog_main.isShowing()) {
                            dialog_main.dismiss();
                        }
                        Log.e(TAG, "onErrorResponse: " + error.getMessage());
                        // Unlike the first-page request, a network failure here also shows a
                        // toast.
                        Toast.makeText(MostPopularActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }
                }
        );
        queue.add(stringRequest);
        // Each load creates its own queue, and this listener stops it once its single request has
        // finished. The anonymous class can use queue because the local variable is never
        // reassigned.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.stop();
            }
        });
    }


    /**
     * Must run before getPopularList, because UpdateList uses popular_recyclerview, which is bound
     * here.
     */
    private void init() {
        popular_recyclerview = findViewById(R.id.popular_recyclerview);
        img_back = findViewById(R.id.icon_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so the back icon also opens
                // MainActivity.
                onBackPressed();
            }
        });
    }

    @Override
    public void onFavoriteClicked(int position) {
        sqliteHelper = new SqliteHelper(MostPopularActivity.this);
        // A new helper and writable database are opened on every click.
        db1 = sqliteHelper.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            // The row stores id, name, chef, likes, image and link. The category id and view count
            // are not saved.
            values.put("recipe_id", searchList.get(position).getId());
            values.put("recipe_name", searchList.get(position).getRec_name());
            values.put("chef_name", searchList.get(position).getChef_name());
            values.put("likes", searchList.get(position).getLikes());
            values.put("recipe_image", searchList.get(position).getRec_image());
            values.put("yt_link", searchList.get(position).getLink());
            // SQLiteDatabase.insert returns -1 on a failed insert instead of throwing, so only
            // other exceptions reach the catch below.
            db1.insert("recipe_detail", null, values);
            db1.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Menudetails", "onMinusClicked: " + e.getMessage());
        }
    }

    @Override
    public void onUnfavoriteClicked(int position) {
        sqliteHelper = new SqliteHelper(MostPopularActivity.this);
        db1 = sqliteHelper.getWritableDatabase();
        // The bound argument supplies the recipe id. Every recipe_detail row with that id is
        // removed.
        db1.execSQL("DELETE FROM recipe_detail Where recipe_id = ?;", new Object[]{searchList.get(position).getId()});
        db1.close();
    }

    @Override
    public void onItemClicked(int position) {

        Intent intent = new Intent(MostPopularActivity.this, IngradientsImageActivity.class);
        // An empty link opens the detail screen in "image" layout. A non-empty link selects
        // "video" and passes the link along.
        if (searchList.get(position).getLink().isEmpty()) {
            intent.putExtra("layout", "image");
        } else {
            intent.putExtra("layout", "video");
            intent.putExtra("link", searchList.get(position).getLink());
        }
        intent.putExtra("id", searchList.get(position).getId());
        intent.putExtra("recipe_name", searchList.get(position).getRec_name());
        intent.putExtra("recipe_image", searchList.get(position).getRec_image());
        startActivity(intent);
        // The ad counter is bumped and an interstitial is requested after the detail screen has
        // started. finish then removes this screen from the back stack.
        AdManager.increaseCount(this);
        AdManager.showInterstial(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is started and this activity is finished.
        super.onBackPressed();
        {
            startActivity(new Intent(MostPopularActivity.this, MainActivity.class));
            finish();
        }
    }
}
