/*
 * Fetches a list of chefs from the server, shows it in a scrolling list and opens a detail screen
 * for the chosen chef. onCreate binds the views and the banner ad through init. It then loads the
 * list only when UtilHelper.checkInternet reports a connection; otherwise it shows a toast and the
 * list stays empty. getChefList shows a loading dialog, posts to the chef list endpoint, parses
 * the reply into ChefGetSet objects held in chefList, and then calls setUpList, which attaches the
 * adapter and a tap handler. A tap passes that chef's fields as intent extras to
 * ChefDetailsActivity and finishes this screen, and back leads to MainActivity.
 */
package dorlevia.recipeapp.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.adapters.ChefListAdapter;
import dorlevia.recipeapp.getset.ChefGetSet;
import dorlevia.recipeapp.utils.AdManager;
import dorlevia.recipeapp.utils.RecyclerItemClickListener;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ChefActivity Class shows the list of chefs.
 * {@link ChefActivity#getChefList()} For get chef list from server.
 */
public class ChefActivity extends AppCompatActivity {
    /**
     * Stays without an adapter until setUpList runs after a successful load.
     */
    RecyclerView recycle_chef;
    private ChefListAdapter adapter;
    private TextView txt_tittle;
    private Dialog progressDialog;
    ImageView back;
    /**
     * Shared by the response parser, which fills it, and by the adapter and tap handler, which
     * read it by position, so row positions and list indexes match.
     */
    ArrayList<ChefGetSet> chefList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chef);

        // Created before any fetch, because getChefList clears it and the response listener adds
        // to it.
        chefList = new ArrayList<>();
        init();

        if (UtilHelper.checkInternet(ChefActivity.this)) {
            getChefList();
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the chef list from the server and shows it in the RecyclerView.
     */
    private void getChefList() {
        // A new dialog is built on each call from R.layout.dialoge, which holds the Lottie view,
        // and its window is made transparent so only the layout's content shows.
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.dialoge);
        LottieAnimationView content_load = (LottieAnimationView) progressDialog.findViewById(R.id.content_load);
        content_load.animate().setDuration(2000);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (progressDialog.isShowing())
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        progressDialog.show();
        // Emptied before the request so that a repeated load replaces the entries instead of
        // appending duplicates.
        chefList.clear();
          // The full URL is the link resource, then the servicepath resource, then
          // "chef_list.php".
          String url = getString(R.string.link) + getString(R.string.servicepath) + "chef_list.php";
        Log.e("getDatafromServer", "getDatafromServer: " + url);

        // A fresh queue is made for this single request and is stopped by the finished listener
        // below.
        final RequestQueue requestQueue = Volley.newRequestQueue(ChefActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        // Dismissed as soon as any HTTP response arrives and before parsing, so
                        // the later isShowing checks in this listener find it already closed.
                        progressDialog.dismiss();
                        try {
                            // Expects a top-level array whose first object holds "status" and, on
                            // "Success", a "chef" array, e.g.
                            // [{"status":"Success","chef":[{"id":"3",...}]}]; an empty array or a
                            // missing key throws JSONException, which is caught below.
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            String status = jsonObject.getString("status");
                            if (status.equals("Success")) {
                                JSONArray jsonArrayData = jsonObject.getJSONArray("chef");
                                for (int i = 0; i < jsonArrayData.length(); i++) {
                                    JSONObject object = jsonArrayData.getJSONObject(i);
                                    String id = object.getString("id");
                                    String name = object.getString("name");
                                    String image = object.getString("image");
                                    String desc = object.getString("desc");
                                    // The server key is spelled "ratting" and is read under that
                                    // exact name.
                                    String rating = object.getString("ratting");
                                    String recipe = object.getString("recipe");

                                    ChefGetSet chefGetSet = new ChefGetSet();
                                    chefGetSet.setId(id);
                                    chefGetSet.setName(name);
                                    chefGetSet.setImage(image);
                                    chefGetSet.setDetail(desc);
                                    chefGetSet.setRat_count(rating);
                                    chefGetSet.setRes_count(recipe);
                                    chefList.add(chefGetSet);
                                }
                                // Runs only after every entry has parsed; if one entry throws, the
                                // list is not shown, although the entries read before it stay in
                                // chefList.
                                setUpList();
                            } else {
                                // Any status other than "Success" counts as no data.
                                Toast.makeText(ChefActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("", "onResponse: " + e.getMessage());
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure only logs and closes the dialog, leaving the list
                // empty.
                Log.e("", "onResponse: " + error.getMessage());
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });

        requestQueue.add(stringRequest);
        // Clear the request cache and stop the queue once the request finishes
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                // Clears the cache and stops the queue once its only request is done, so nothing
                // from this fetch is kept for later calls.
                requestQueue.getCache().clear();
                requestQueue.stop();
            }
        });
    }

    // Set Chef List in RecyclerView
    private void setUpList() {
        // Runs after each successful load and sets the layout manager, animator and adapter over
        // chefList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(ChefActivity.this);
        recycle_chef.setLayoutManager(layoutManager);
        recycle_chef.setItemAnimator(new DefaultItemAnimator());
        adapter = new ChefListAdapter(ChefActivity.this, chefList);
        recycle_chef.setAdapter(adapter);
        // Each call adds another touch listener to the same RecyclerView.
        recycle_chef.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ChefActivity.this, ChefDetailsActivity.class);
                intent.putExtra("id", chefList.get(position).getId());
                intent.putExtra("name", chefList.get(position).getName());
                intent.putExtra("rating", chefList.get(position).getRat_count());
                intent.putExtra("recipes", chefList.get(position).getRes_count());
                intent.putExtra("image", chefList.get(position).getImage());
                // Concatenating with "" always gives a String, so a null detail is passed as the
                // text "null".
                intent.putExtra("desc", "" + chefList.get(position).getDetail());
                startActivity(intent);
                // Counts one ad event, then asks AdManager to show an interstitial; finish removes
                // this screen, and ChefDetailsActivity's back handler starts a fresh ChefActivity.
                AdManager.increaseCount(ChefActivity.this);
                AdManager.showInterstial(ChefActivity.this);
                finish();
            }
        }));
    }

    // Bind views, banner ad and back button
    private void init() {
        txt_tittle = (TextView) findViewById(R.id.txt_tittle);
        txt_tittle.setTypeface(UtilHelper.Quicksand_Bold(this));

        recycle_chef = (RecyclerView) findViewById(R.id.recycle_chef);

        back = (ImageView) findViewById(R.id.icon_back);

        RelativeLayout rel_ad = (RelativeLayout) findViewById(R.id.rel_ad);
        RelativeLayout adbanner = (RelativeLayout) findViewById(R.id.adbanner);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // Only the exact resource value "yes" shows the banner; any other value hides its
        // container.
        if (getString(R.string.show_admmob_ads).equals("yes")) {
            adbanner.setVisibility(View.VISIBLE);
            AdManager.ShowadmobBanner(mAdView);
        } else {
            adbanner.setVisibility(View.GONE);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //For back press event
    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen, and MainActivity is then started explicitly,
        // so back always leads there whatever the back stack holds.
        super.onBackPressed();
        startActivity(new Intent(ChefActivity.this, MainActivity.class));
        finish();
    }
}
