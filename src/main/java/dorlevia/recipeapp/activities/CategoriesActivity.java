/*
 * Loads recipe categories from the server and shows them in a three-column grid. onCreate builds
 * the views, then fetches only when UtilHelper reports connectivity. The fetch POSTs to
 * category.php through a one-off Volley queue while a blocking progress dialog is shown. It parses
 * the JSON into catList and hands the list to UpdateUi. Tapping a category opens TrendingActivity
 * for that category and closes this screen. System back goes to MainActivity, while the on-screen
 * back icon uses plain back navigation.
 */
package dorlevia.recipeapp.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.adapters.CategoriessAdapter;
import dorlevia.recipeapp.getset.CategoryGetSet;
import dorlevia.recipeapp.utils.AdManager;
import dorlevia.recipeapp.utils.CustomRecyclerView;
import dorlevia.recipeapp.utils.RecyclerItemClickListener;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesActivity extends AppCompatActivity {
    ArrayList<CategoryGetSet> catList;
    ImageView back;
    private CategoriessAdapter mAdapter;
    CustomRecyclerView recycle_category;
    private ProgressDialog progressDialog;
    private RelativeLayout rel_ad, adbanner;
    private TextView txt_tittle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        // The list is created before init and the fetch, and getCategoriesList clears it again, so
        // a repeated fetch does not duplicate entries.
        catList = new ArrayList<>();
        init();

        if (UtilHelper.checkInternet(CategoriesActivity.this)) {
            getCategoriesList();
        } else {
            Toast.makeText(CategoriesActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

    }

    private void getCategoriesList() {
        catList.clear();
        progressDialog = new ProgressDialog(CategoriesActivity.this);
        // The dialog cannot be cancelled by the user. Both the success and error listeners dismiss
        // it, so it closes on either outcome.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        // The URL is built by concatenating the link and servicepath string resources with
        // category.php.
        String link = getString(R.string.link) + getString(R.string.servicepath) + "category.php";
        Log.e("getDatafromServer", "getDatafromServer: " + link);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, link, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", response);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    // The expected shape is an array whose first object has status "Success" and a
                    // category array of {id, name, image}. Any missing key or malformed JSON
                    // throws JSONException, which is only logged, so no toast is shown and the
                    // grid stays empty.
                    JSONArray array = new JSONArray(response);
                    JSONObject object = array.getJSONObject(0);
                    if (object.getString("status").equals("Success")) {
                        JSONArray jsonArray = object.getJSONArray("category");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject cat_obj = jsonArray.getJSONObject(i);
                            String cat_id = cat_obj.getString("id");
                            String name = cat_obj.getString("name");
                            String cat_image = cat_obj.getString("image");
                            CategoryGetSet model = new CategoryGetSet();
                            model.setId(cat_id);
                            model.setName(name);
                            model.setImage(cat_image);
                            catList.add(model);
                        }
                        // The grid is built only after every entry has parsed. An error partway
                        // through leaves the collected entries unshown.
                        UpdateUi();
                    } else {
                        // Any status other than exactly "Success" shows the no-data toast.
                        Toast.makeText(CategoriesActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("", "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Any network or HTTP failure gets the same no-data toast as an unsuccessful
                // status.
                Toast.makeText(CategoriesActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest);
        // Clears this queue's cache after each finished request, so a later fetch goes to the
        // server again, and stops the queue, which served only this request.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.getCache().clear();
                requestQueue.stop();
            }

        });
    }

    private void init() {
        rel_ad = findViewById(R.id.rel_ad);
        adbanner = findViewById(R.id.adbanner);
        AdView adView = findViewById(R.id.adView);
        // The banner is shown only when the show_admmob_ads resource is exactly "yes"; any other
        // value hides it.
        if (getString(R.string.show_admmob_ads).equals("yes")) {
            adbanner.setVisibility(View.VISIBLE);
            AdManager.ShowadmobBanner(adView);
        } else {
            adbanner.setVisibility(View.GONE);
        }
        txt_tittle = findViewById(R.id.txt_tittle);
        txt_tittle.setTypeface(UtilHelper.Quicksand_Bold(CategoriesActivity.this));
        recycle_category = findViewById(R.id.recycle_category);

        back = findViewById(R.id.icon_back);

        // Plain back navigation, bypassing this activity's onBackPressed override
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CategoriesActivity.super.onBackPressed();
            }
        });
    }

    private void UpdateUi() {
        // Each call creates a new three-column layout manager and a new adapter over the shared
        // catList.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(CategoriesActivity.this, 3);
        recycle_category.setLayoutManager(gridLayoutManager);
        mAdapter = new CategoriessAdapter(CategoriesActivity.this, catList);
        recycle_category.setAdapter(mAdapter);
        recycle_category.addOnItemTouchListener(new RecyclerItemClickListener(CategoriesActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CategoriesActivity.this, TrendingActivity.class);
                intent.putExtra("key", "category");
                // The tapped position indexes catList directly, and the intent passes the key
                // "category" with the category's id and name.
                intent.putExtra("category_id", catList.get(position).getId());
                intent.putExtra("category_name", catList.get(position).getName());
                startActivity(intent);
                // This screen is finished after the start, so leaving TrendingActivity does not
                // return here.
                finish();
            }
        }));
    }

    @Override
    public void onBackPressed(){
        Intent i = new Intent(CategoriesActivity.this, MainActivity.class);
        startActivity(i);
        finish();

    }
}
