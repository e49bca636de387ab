/*
 * Lists the recipes of the chef whose id is stored in the "Mypref" preferences, and opens a recipe
 * for editing when it is tapped. On creation it reads the chef id and, if online, requests
 * chef_recipe.php for that chef behind a progress dialog. Each entry in the reply's recipe array
 * becomes a ChefdetailGetset in chefRecipeList, and setUpList then binds the adapter and the tap
 * handler. A tap starts AddRecipeActivity in update mode with the row's data and writes the chef
 * id back to preferences.
 */
package dorlevia.recipeapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import dorlevia.recipeapp.activities.AddRecipeActivity;
import dorlevia.recipeapp.adapters.ChefRecipeListAdapter;
import dorlevia.recipeapp.getset.ChefdetailGetset;
import dorlevia.recipeapp.utils.Constants;
import dorlevia.recipeapp.utils.RecyclerItemClickListener;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditchefRecipeFragment extends Fragment {

    private View view;
    private SharedPreferences sharedPreferences;
    private String strtext;
    private String id;
    RecyclerView recipe_recyclerview;
    private ChefRecipeListAdapter adapter;
    /**
     * Filled only by getRecipeList and indexed by the tap handler's position, so rows and
     * positions must stay in the same order.
     */
    ArrayList<ChefdetailGetset> chefRecipeList;
    private String idv;
    private String chefId;
    private ProgressDialog progressDialog;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recipes, container, false);
        sharedPreferences = view.getContext().getSharedPreferences("Mypref", Context.MODE_PRIVATE);
        // Read once per view creation; the request URL and every tap use this value.
        chefId=sharedPreferences.getString(Constants.chef_id,"");
        chefRecipeList = new ArrayList<>();
        init();
        // When offline only a toast is shown, and the list is never bound.
        if (UtilHelper.checkInternet(view.getContext())) {
            getRecipeList();

        } else {
            Toast.makeText(view.getContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /**
     * Requests the chef's recipes; on Success it copies each entry into chefRecipeList and binds
     * the list, while a non-Success status shows no_data and a parse failure shows no_response.
     */
    private void getRecipeList() {
        progressDialog = new ProgressDialog(view.getContext());
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        String url = getString(R.string.link) + getString(R.string.servicepath) + "chef_recipe.php?id=" + chefId;
        Log.e("Recipefragment", "getRecipeList: " + url);
        final RequestQueue queue = Volley.newRequestQueue(view.getContext());

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Recipefragment", "getRecipeList: " + response);
                // Checks isShowing because the user may already have closed the cancelable dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONArray jarray = new JSONArray(response);
                    JSONObject jobject = jarray.getJSONObject(0);
                    if (jobject.getString("status").equals("Success")) {
                        JSONArray arrayRecipe = jobject.getJSONArray("recipe");
                        // Every entry needs id, recipe_name, recipe_image, like, view and link; a
                        // missing key throws, which skips setUpList and shows no_response even
                        // though earlier rows were already added.
                        for (int i = 0; i < arrayRecipe.length(); i++) {
                            JSONObject jobj = arrayRecipe.getJSONObject(i);
                            String id = jobj.getString("id");
                            String recipeName = jobj.getString("recipe_name");
                            String recipeimage = jobj.getString("recipe_image");
                            String like = jobj.getString("like");
                            // This local String named view hides the fragment's view field only
                            // inside the loop body.
                            String view = jobj.getString("view");
                            String link=jobj.getString("link");
                            ChefdetailGetset getset = new ChefdetailGetset();
                            getset.setId(id);
                            getset.setRecipe_name(recipeName);
                            getset.setRecipe_image(recipeimage);
                            getset.setLike(like);
                            getset.setView(view);
                            getset.setLink(link);
                            chefRecipeList.add(getset);

                        }
                        setUpList();

                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(view.getContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("", "onResponse: " + e.getMessage());
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(view.getContext(), R.string.no_response, Toast.LENGTH_SHORT).show();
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
        queue.add(request);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.stop();
            }
        });
    }

    /**
     * Binds chefRecipeList to a vertical LinearLayoutManager with the default item animator and a
     * ChefRecipeListAdapter, and handles row taps through RecyclerItemClickListener.
     */
    private void setUpList() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(view.getContext());
        recipe_recyclerview.setLayoutManager(mLayoutManager);
        recipe_recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new ChefRecipeListAdapter(view.getContext(), chefRecipeList);
        recipe_recyclerview.setAdapter(adapter);
        recipe_recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(view.getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent recipe=new Intent(view.getContext(), AddRecipeActivity.class);
                // An empty link selects the "image" layout and any other link selects "video"; the
                // link itself is passed along as an extra too.
                if(chefRecipeList.get(position).getLink().isEmpty())
                {
                    recipe.putExtra("layout","image");
                }
                else {
                    recipe.putExtra("layout","video");
                }
                recipe.putExtra("link",chefRecipeList.get(position).getLink());
                // The extras carry the "update" flag, the chef id and the tapped row's id, name,
                // image and like count to the editing activity.
                recipe.putExtra("flag","update");
                recipe.putExtra("chefId",chefId);
                recipe.putExtra("id",chefRecipeList.get(position).getId());
                recipe.putExtra("recipe_name",chefRecipeList.get(position).getRecipe_name());
                recipe.putExtra("recipe_image",chefRecipeList.get(position).getRecipe_image());
                recipe.putExtra("like",chefRecipeList.get(position).getLike());
                startActivity(recipe);
                // Written after startActivity with apply, which saves in the background; it stores
                // the chef id under the key "chefId".
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("chefId", chefId);
                editor.apply();
            }
        }));
    }

    /**
     * Only finds the RecyclerView; setUpList sets its layout and adapter after the data arrives.
     */
    private void init() {
        recipe_recyclerview = (RecyclerView) view.findViewById(R.id.recipe_recyclerview);
    }
}
