/*
 * Shows either a list of trending search terms fetched from the server or a paged list of recipes
 * for a category or a typed search, and lets the user open, favourite or unfavourite a recipe.
 * onCreate reads the intent extras and picks the mode: with no category id it loads the trending
 * terms, otherwise it loads the first recipe page. Tapping a trending term or submitting the
 * search box runs the recipe request, whose response rebuilds the results list through UpdateList.
 * Scrolling to the end asks for the next page through LoadMoreByCate, which appends to the shared
 * SearchList. Favourite callbacks index into that same list and write to or delete from the local
 * recipe_detail table.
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
import dorlevia.recipeapp.interfaces.CustomFavoriteListener;
import dorlevia.recipeapp.utils.AdManager;
import dorlevia.recipeapp.utils.CustomRecyclerView;
import dorlevia.recipeapp.utils.RecyclerItemClickListener;
import dorlevia.recipeapp.utils.SqliteHelper;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendingActivity extends AppCompatActivity implements CustomFavoriteListener {
    /**
     * The first list shows trending search terms and the second shows recipe results; the activity
     * switches between them by toggling visibility.
     */
    CustomRecyclerView trending_recyclerview, trendingData_recyclerview;
    /**
     * trendingList holds the trending terms; SearchList holds the recipe rows shown by the results
     * adapter, with null entries as ad placeholders between recipes when ads are enabled.
     */
    ArrayList<SearchGetSet> trendingList, SearchList;
    TrendingAdapter adapter;
    private ProgressDialog progressDialog;
    private TextView trendng_txt;
    private SearchListAdapter adapterr;
    private String category_id, category_name;
    RelativeLayout adbanner, rel_ad;
    /**
     * Page size and page number sent to the server; pageCount grows by one on each load-more and
     * is reset when a new search starts or the category list is reloaded.
     */
    private int numberOfRecord;
    private int pageCount;
    EditText edt_search;
    /**
     * Intent extra that decides how the search box's text watcher reacts; only null and "category"
     * are handled.
     */
    private String key;
    /**
     * Latest text of the search box, updated on every edit.
     */
    private String search = "";
    private SQLiteDatabase db1;
    private SqliteHelper sqliteHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lists are created before getintents and init because the later requests and callbacks
        // fill them in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending);

        trendingList = new ArrayList<>();
        SearchList = new ArrayList<>();
        /*get id and name of category*/
        getintents();
        /*Num of records shown and page count*/
        numberOfRecord = getResources().getInteger(R.integer.numberOfRecord);
        pageCount = getResources().getInteger(R.integer.pageCount);
        SearchList = new ArrayList<>();
        init();
        // A missing category id means the screen was opened for trending terms; that path starts
        // its request without checking the network first.
        if (category_id == null) {
            getTrendingList();
        } else {
            if (UtilHelper.checkInternet(TrendingActivity.this)) {
                getListBycategory(category_id);
            } else {
                Toast.makeText(TrendingActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*Get trending Data*/
    private void getTrendingList() {
        // A new non-cancelable dialog is created per request and stored in the field, so the
        // callbacks always dismiss the most recently created one.
        progressDialog = new ProgressDialog(TrendingActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        // The full URL is the server base and service path from string resources plus the script
        // name.
        String url = getString(R.string.link) + getString(R.string.servicepath) + "search_text.php";
        Log.e("TrendingActivity:", "getTrendingList: " + url);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TrendingActivity:", "getTrendingList: " + response);
                // The server reply is a JSON array whose first object carries a "status" string;
                // only "Success" is read further, and any other status gives the no-data toast.
                SearchList.clear();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonobject = jsonArray.getJSONObject(0);
                    String status = jsonobject.getString("status");
                    switch (status) {
                        case "Success": {
                            JSONArray searchArray = jsonobject.getJSONArray("search");
                            for (int k = 0; k < searchArray.length(); k++) {
                                JSONObject jsonobject1 = searchArray.getJSONObject(k);
                                String searchText = jsonobject1.getString("search");
                                SearchGetSet data = new SearchGetSet();
                                data.setSearch_text(searchText);
                                // Terms are appended to trendingList, which this method does not
                                // clear.
                                trendingList.add(data);
                            }
                            // The trending adapter is built only after every term has been added.
                            setUpList();
                        }
                        break;
                        default:
                            Toast.makeText(TrendingActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the dialog is dismissed so the screen
                    // is not left blocked.
                    e.printStackTrace();
                    Log.e("TrendingActivity", "onResponse: " + e.getMessage());
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server failure dismisses the dialog and shows the same no-data
                // message as an unsuccessful status.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("TrendingActivity", "onResponse: " + error.getMessage());
                Toast.makeText(TrendingActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(request);
    }

    /*Get data from category*/
    private void getListBycategory(final String category_id) {
        // Runs both for a category id and for search text, since callers pass the search box text
        // through the same parameter.
        rel_ad.setVisibility(View.GONE);
        trending_recyclerview.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(TrendingActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        String url;
        // The choice of URL depends on the search box, not on the argument: an empty box means the
        // argument is a category id, otherwise it is treated as search text.
        if (edt_search.getText().toString().isEmpty()) {
            // Only spaces are percent-encoded in the id; the search text below is fully
            // percent-encoded.
            url = getString(R.string.link) + getString(R.string.servicepath) + "category_recipe.php?cat_id=" + category_id.replace(" ", "%20") + "&records=" + numberOfRecord + "&pageno=" + pageCount;
        } else {
            // A new search starts again from the configured page size and first page, so results
            // from earlier load-more calls do not shift the page number.
            numberOfRecord = getResources().getInteger(R.integer.numberOfRecord);
            pageCount = getResources().getInteger(R.integer.pageCount);
            url = getString(R.string.link) + getString(R.string.servicepath) + "search.php?search=" + Uri.encode(category_id) + "&pageno=" + pageCount + "&records=" + numberOfRecord;
        }
        Log.e("TrendingActivity:", "getDatafromServer: " + url);

        // A fresh queue is made per request and stopped by the finished listener below once this
        // request completes.
        RequestQueue requestQueue = Volley.newRequestQueue(TrendingActivity.this);
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TrendingActivity:", "getDatafromServer: " + response);
                // The previous results are dropped before the new page is parsed, so a new search
                // replaces rather than extends the list.
                SearchList.clear();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The keyboard is hidden once the reply arrives, whichever source the request came
                // from.
                UtilHelper.Hidekeyboard(edt_search);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonobject = jsonArray.getJSONObject(0);
                    String status = jsonobject.getString("status");

                    switch (status) {
                        case "Success": {
                            // Recipes are read from the "recpie" key of the first object; a
                            // missing field makes getString throw and the whole page is dropped in
                            // the catch.
                            JSONArray recipeArray = jsonobject.getJSONArray("recpie");
                            for (int k = 0; k < recipeArray.length(); k++) {
                                JSONObject jsonobject1 = recipeArray.getJSONObject(k);
                                String id = jsonobject1.getString("id");
                                String image = jsonobject1.getString("image");
                                String catId = jsonobject1.getString("cat_id");
                                String name = jsonobject1.getString("name");
                                String chefname = jsonobject1.getString("chef_name");
                                String link = jsonobject1.getString("link");
                                String like = jsonobject1.getString("like");
                                SearchGetSet data = new SearchGetSet();
                                data.setId(id);
                                data.setRec_name(name);
                                data.setRec_image(image);
                                data.setLikes(like);
                                data.setCat_id(catId);
                                data.setChef_name(chefname);
                                data.setLink(link);

                                if ((getString(R.string.show_admmob_ads).equals("yes") || getString(R.string.show_facebook_ads).equals("yes"))) {
                                    // A null placeholder goes before every fourth recipe after the
                                    // first; for example, 10 recipes give nulls before recipes 4
                                    // and 8, so SearchList holds 12 entries with the nulls at
                                    // indexes 4 and 9.
                                    if (k % 4 == 0 && k > 0) {
                                        SearchList.add(null);
                                    }
                                }
                                SearchList.add(data);
                            }
                            // The adapter is rebuilt only on success, so a failed request leaves
                            // the previous results in place.
                            UpdateList();
                        }
                        break;
                        default:
                            Toast.makeText(TrendingActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("TrendingActivity", "onResponse: " + e.getMessage());
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("TrendingActivity", "onResponse: " + error.getMessage());
                Toast.makeText(TrendingActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(request);
        // Stopping the queue after its single request ends its dispatcher threads, since this
        // queue is not reused.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.stop();
            }
        });
    }

    private void UpdateList() {
        // Hides the trending views and the ad strip and shows the results list.
        trending_recyclerview.setVisibility(View.GONE);
        trendng_txt.setVisibility(View.GONE);
        rel_ad.setVisibility(View.GONE);
        trendingData_recyclerview.setVisibility(View.VISIBLE);

        // The snapping layout manager aligns the start of an item with the list edge when
        // scrolling settles.
        SnappyLinearLayoutManager mLayoutManager = new SnappyLinearLayoutManager(TrendingActivity.this);
        mLayoutManager.setSnapType(SnapType.START);
        mLayoutManager.setSnapInterpolator(new DecelerateInterpolator());
        trendingData_recyclerview.setLayoutManager(mLayoutManager);
        trendingData_recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The adapter is given SearchList itself, and the positions it later reports to the
        // favourite and click callbacks are indexes into that list, placeholders included.
        adapterr = new SearchListAdapter(trendingData_recyclerview, TrendingActivity.this, SearchList);
        trendingData_recyclerview.setAdapter(adapterr);
        adapterr.setOnLoadMoreListener(new SearchListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request, so LoadMoreByCate asks for the
                // next page; the dialog shown is the one created by the last getListBycategory
                // call.
                pageCount = pageCount + 1;
                progressDialog.show();
                LoadMoreByCate();
            }
        });
        // Registers this activity to receive the adapter's favourite, unfavourite and item-click
        // callbacks.
        adapterr.CustomFavoriteListener(TrendingActivity.this);
    }

    private void LoadMoreByCate() {
        String url;
        // Here the text is trimmed before the emptiness test, so a box holding only spaces selects
        // the category URL; otherwise the trimmed text is percent-encoded as the search term.
        if (edt_search.getText().toString().trim().isEmpty()) {
            url = getString(R.string.link) + getString(R.string.servicepath) + "category_recipe.php?cat_id=" + category_id.replace(" ", "%20") + "&records=" + numberOfRecord + "&pageno=" + pageCount;
        } else {
            url = getString(R.string.link) + getString(R.string.servicepath) + "search.php?search=" + Uri.encode(edt_search.getText().toString().trim()) + "&pageno=" + pageCount + "&records=" + numberOfRecord;
        }
        Log.e("TrendingActivity:", "LoadMoreByCate: " + url);

        // The new page is collected in its own list so it can be handed to the adapter in one
        // insertion.
        final ArrayList<SearchGetSet> recent_list = new ArrayList<>();

        RequestQueue requestQueue = Volley.newRequestQueue(TrendingActivity.this);
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TrendingActivity:", "LoadMoreByCate: " + response);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonobject = jsonArray.getJSONObject(0);
                    String status = jsonobject.getString("status");
                    switch (status) {
                        case "Success": {
                            JSONArray recipeArray = jsonobject.getJSONArray("recpie");
                            for (int k = 0; k < recipeArray.length(); k++) {
                                JSONObject jsonobject1 = recipeArray.getJSONObject(k);
                                String id = jsonobject1.getString("id");
                                String image = jsonobject1.getString("image");
                                String catId = jsonobject1.getString("cat_id");
                                String name = jsonobject1.getString("name");
                                String chefname = jsonobject1.getString("chef_name");
                                String link = jsonobject1.getString("link");
                                String like = jsonobject1.getString("like");
                                SearchGetSet data = new SearchGetSet();
                                data.setId(id);
                                data.setRec_name(name);
                                data.setRec_image(image);
                                data.setLikes(like);
                                data.setCat_id(catId);
                                data.setChef_name(chefname);
                                data.setLink(link);

                                if ((getString(R.string.show_admmob_ads).equals("yes") || getString(R.string.show_facebook_ads).equals("yes"))) {
                                    // As on the first page, a placeholder goes before every fourth
                                    // recipe of the page after the first. The placeholders go into
                                    // recent_list between the recipes and reach the adapter with them.
                                    if (k % 4 == 0 && k > 0) {
                                        recent_list.add(null);
                                    }
                                }
                                recent_list.add(data);
                            }
                            // An empty recipe array still has status "Success"; it only shows the
                            // no-more-data toast and adds nothing.
                            if (recent_list.size() == 0) {
                                Toast.makeText(TrendingActivity.this, getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                            }
                            if (recent_list.size() != 0) {
                                Log.e("adapter", "" + recent_list.size());

                                // setLoaded and addItem run only when the page has at least one
                                // entry.
                                adapterr.setLoaded();
                                // The new page, placeholders included, is inserted at the
                                // current end of SearchList.
                                adapterr.addItem(recent_list, SearchList.size());
                            }
                        }
                        break;
                        default:
                            // Any status other than "Success" is treated as the end of the data
                            // rather than an error.
                            Toast.makeText(TrendingActivity.this, getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("TrendingActivity", "JSONException: " + e.getMessage());
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("TrendingActivity", "onErrorResponse: " + error.getMessage());
                // A failed load-more shows the same no-data message as the first-page request.
                Toast.makeText(TrendingActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(request);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.stop();
            }
        });
    }

    /**
     * Reads the category id, category name and mode key from the launching intent; any of them may
     * be null.
     */
    private void getintents() {
        Intent intent = getIntent();
        category_id = intent.getStringExtra("category_id");
        category_name = intent.getStringExtra("category_name");
        key = intent.getStringExtra("key");
    }

    private void init() {
        rel_ad = findViewById(R.id.rel_ad);
        adbanner = findViewById(R.id.adbanner);
        AdView adView = findViewById(R.id.adView);
        // The banner is shown and loaded only when the AdMob resource flag is "yes", otherwise its
        // container is removed from the layout.
        if (getString(R.string.show_admmob_ads).equals("yes")) {
            adbanner.setVisibility(View.VISIBLE);
            AdManager.ShowadmobBanner(adView);
        } else {
            adbanner.setVisibility(View.GONE);
        }
        trending_recyclerview = findViewById(R.id.trending_recyclerview);
        trendingData_recyclerview = findViewById(R.id.trendingData_recyclerview);
        trendng_txt = findViewById(R.id.trendng_txt);
        edt_search = findViewById(R.id.edt_search);
        // Places the cursor after any text already in the box.
        edt_search.setSelection(edt_search.getText().length());
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank or all-space query is ignored, but the search action is still
                    // consumed by returning true.
                    if (edt_search.getText().toString().trim().length() != 0) {
                        if (UtilHelper.checkInternet(TrendingActivity.this)) {
                            // The untrimmed text is passed on; getListBycategory then sees a
                            // non-empty box and builds the search URL from it.
                            getListBycategory(edt_search.getText().toString());
                        } else {
                            Toast.makeText(TrendingActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                    }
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
                search = s.toString();
                // In category mode every edit hides the trending views, and clearing the box
                // reloads the category from page 1 with the results list emptied first.
                if (key != null && key.equals("category")) {
                    trending_recyclerview.setVisibility(View.GONE);
                    trendng_txt.setVisibility(View.GONE);
                    rel_ad.setVisibility(View.GONE);
                    if (search.length() == 0) {
                        // Reset to 1 directly rather than to the configured pageCount resource.
                        pageCount = 1;
                        SearchList.clear();
                        getListBycategory(category_id);
                    }
                } else if (key == null) {
                    trendingData_recyclerview.setVisibility(View.GONE);
                    trending_recyclerview.setVisibility(View.VISIBLE);
                    trendng_txt.setVisibility(View.VISIBLE);
                    rel_ad.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public String getURLForResource(int resourceId) {
        return Uri.parse("android.resource://" + R.class.getPackage().getName() + "/" + resourceId).toString();
    }

    /*Populate data on recyclerview*/
    private void setUpList() {
        // Plain vertical layout for the trending terms, without the snapping used for recipe
        // results.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(TrendingActivity.this);
        trending_recyclerview.setLayoutManager(mLayoutManager);
        trending_recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new TrendingAdapter(trending_recyclerview, TrendingActivity.this, trendingList);
        trending_recyclerview.setAdapter(adapter);
        trending_recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions here index trendingList, which holds only terms and no placeholders.
                SearchGetSet data = trendingList.get(position);
                // Setting the text fires the text watcher before the request starts, so the search
                // box is non-empty when getListBycategory chooses its URL.
                edt_search.setText(data.getSearch_text());
                if (UtilHelper.checkInternet(TrendingActivity.this)) {
                    getListBycategory(edt_search.getText().toString());
                } else {
                    Toast.makeText(TrendingActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
                // The ad counter is raised and an interstitial requested on every tap, whether or
                // not the network check passed.
                AdManager.increaseCount(TrendingActivity.this);
                AdManager.showInterstial(TrendingActivity.this);
            }
        }));
    }

    @Override
    public void onFavoriteClicked(int pos) {
        // A new helper and writable database are opened per call and closed after the insert.
        sqliteHelper = new SqliteHelper(TrendingActivity.this);
        db1 = sqliteHelper.getWritableDatabase();
        try {
            ContentValues recipeValue = new ContentValues();
            // The row copies six fields of the tapped recipe; pos indexes SearchList, the list
            // given to the results adapter.
            recipeValue.put("recipe_id", SearchList.get(pos).getId());
            recipeValue.put("recipe_name", SearchList.get(pos).getRec_name());
            recipeValue.put("chef_name", SearchList.get(pos).getChef_name());
            recipeValue.put("likes", SearchList.get(pos).getLikes());
            recipeValue.put("recipe_image", SearchList.get(pos).getRec_image());
            recipeValue.put("yt_link", SearchList.get(pos).getLink());
            db1.insert("recipe_detail", null, recipeValue);
            db1.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Menudetails", "onMinusClicked: " + e.getMessage());
        }
    }

    @Override
    public void onUnfavoriteClicked(int pos) {
        sqliteHelper = new SqliteHelper(TrendingActivity.this);
        db1 = sqliteHelper.getWritableDatabase();
        // Removes every recipe_detail row whose recipe_id matches the tapped recipe, with the id
        // passed as a bound argument.
        db1.execSQL("DELETE FROM recipe_detail Where recipe_id = ?;", new Object[]{SearchList.get(pos).getId()});
        db1.close();
    }

    @Override
    public void onItemClicked(int pos) {
        Intent intent = new Intent(TrendingActivity.this, IngradientsImageActivity.class);
        // An empty link opens the detail screen in image layout; otherwise it opens in video
        // layout and the link is passed along.
        if (SearchList.get(pos).getLink().isEmpty()) {
            intent.putExtra("layout", "image");
        } else {
            intent.putExtra("layout", "video");
            intent.putExtra("link", SearchList.get(pos).getLink());
        }
        intent.putExtra("id", SearchList.get(pos).getId());
        intent.putExtra("recipe_name", SearchList.get(pos).getRec_name());
        intent.putExtra("recipe_image", SearchList.get(pos).getRec_image());
        startActivity(intent);
        // The ad counter is raised and an interstitial requested after the detail screen is
        // started.
        AdManager.increaseCount(TrendingActivity.this);
        AdManager.showInterstial(TrendingActivity.this);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling the main screen is started explicitly and this activity
        // is finished.
        super.onBackPressed();
        startActivity(new Intent(TrendingActivity.this, MainActivity.class));
        finish();
    }
}
