/*
 * Fetches one chef's recipes from the server with Volley, parses the JSON reply into
 * ChefdetailGetset items and lists them in a RecyclerView. The chef id used in the request comes
 * from the host ChefDetailsActivity. onCreateView runs init, checks the network and starts
 * getRecipeList; the reply arrives later on the response listener, which fills chefRecipeList and
 * calls setUpList. A row tap opens IngradientsImageActivity for that recipe and saves the chef id
 * to shared preferences.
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
import dorlevia.recipeapp.activities.ChefDetailsActivity;
import dorlevia.recipeapp.activities.IngradientsImageActivity;
import dorlevia.recipeapp.adapters.ChefRecipeListAdapter;
import dorlevia.recipeapp.getset.ChefdetailGetset;
import dorlevia.recipeapp.utils.RecyclerItemClickListener;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipesFragment extends Fragment {
    RecyclerView recipe_recyclerview;
    /**
     * Filled in reply order, so an adapter position is also the index the tap handler reads.
     */
    ArrayList<ChefdetailGetset>chefRecipeList;
    private View view;
    private ProgressDialog progressDialog;
    /**
     * id holds the value given to setChefId; idv is read from the host activity in onCreateView.
     */
    private String id,idv;
    private SharedPreferences sharedPreferences;
    private String strtext;
    private ChefRecipeListAdapter adapter;


    public RecipesFragment(){

    }
    /**
     * The value is written to shared preferences as "chefId" on a row tap, while the request
     * itself uses idv.
     */
    public void setChefId(String id){
        this.id=id;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_recipes, container, false);
        // The cast needs a ChefDetailsActivity host, and idv must be read before getRecipeList
        // builds the URL.
        idv=((ChefDetailsActivity)getActivity()).getMyid();
        sharedPreferences=view.getContext().getSharedPreferences("MyPref",Context.MODE_PRIVATE);
        this.chefRecipeList=new ArrayList<>();
        init();
        // With no network only a toast is shown; no request is made and no adapter is set.
        if(UtilHelper.checkInternet(view.getContext())){
            getRecipeList();

        }else{
            Toast.makeText(view.getContext(),getString(R.string.no_network),Toast.LENGTH_SHORT).show();
        }



        return view;
    }

    private void getRecipeList() {

        progressDialog = new ProgressDialog(view.getContext());
        // The dialog can be cancelled by the user, so every later dismiss first checks isShowing.
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        String url = getString(R.string.link) + getString(R.string.servicepath)+"chef_recipe.php?id="+idv;
        Log.e("Recipefragment", "getRecipeList: "+url );
        // A new Volley queue is created on every call rather than reusing a shared one; it is
        // stopped once its request has finished.
        final RequestQueue requestQueue = Volley.newRequestQueue(view.getContext());
        StringRequest recipeRequest = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("Recipefragment", "getRecipeList: "+response );
                // Dismissed as soon as any reply arrives, so the checks in the else and catch
                // branches find it already closed.
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                try {

                    // The response is expected to be an array whose first element holds "status"
                    // and, on "Success", a "recipe" array. Any missing key or malformed value goes
                    // to the JSONException branch, which dismisses the dialog and says so.
                    JSONArray jsonArray = new JSONArray(response);

                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject.getString("status").equals("Success")) {
                        final JSONArray jarray = jsonObject.getJSONArray("recipe");

                        // Every item must have all six keys, read with getString; a missing one
                        // throws and jumps to the catch, leaving the items already added in the
                        // list without calling setUpList.
                        for (int i=0; i<jarray.length(); i++) {
                            jsonObject=jarray.getJSONObject(i);
                            String id=jsonObject.getString("id");
                            String name=jsonObject.getString("recipe_name");
                            String image=jsonObject.getString("recipe_image");
                            String like=jsonObject.getString("like");
                            // This local view hides the fragment's view field only inside the
                            // loop; the toasts below use the field.
                            String view=jsonObject.getString("view");
                            String link=jsonObject.getString("link");

                            ChefdetailGetset menuGetSet=new ChefdetailGetset();
                            menuGetSet.setId(id);
                            menuGetSet.setRecipe_name(name);
                            menuGetSet.setRecipe_image(image);
                            menuGetSet.setLike(like);
                            menuGetSet.setView(view);
                            menuGetSet.setLink(link);

                            chefRecipeList.add(menuGetSet);
                        }
                        // The adapter is built once, after the whole list has been filled.
                        setUpList();
                    }else{
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        Toast.makeText(view.getContext(),getString(R.string.no_data),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("", "onResponse: "+e.getMessage() );
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    Toast.makeText(view.getContext(),R.string.no_response,Toast.LENGTH_SHORT).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or server error the dialog is closed and the error logged, with no
                // toast and no list.
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                Log.e("", "onResponse: "+error.getMessage() );
            }
        });

        requestQueue.add(recipeRequest);
        // Stops this request's queue once it finishes, after either listener has run.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.stop();
            }
        });
    }

    /**
     * Called once per successful reply; it sets a new adapter and adds the tap listener.
     */
    private void setUpList() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(view.getContext());
        recipe_recyclerview.setLayoutManager(layoutManager);
        recipe_recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter=new ChefRecipeListAdapter(view.getContext(),chefRecipeList);
        recipe_recyclerview.setAdapter(adapter);
        recipe_recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(view.getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
              Intent intent=new Intent(view.getContext(), IngradientsImageActivity.class);

                // An empty link selects the "image" layout and any other value "video"; unlike the
                // card fragment, the link and like count are always sent.
                if (chefRecipeList.get(position).getLink().isEmpty()){
                    intent.putExtra("layout", "image");
                }
                else{
                    intent.putExtra("layout", "video");

                }
                intent.putExtra("link", chefRecipeList.get(position).getLink());
                intent.putExtra("id", chefRecipeList.get(position).getId());
                intent.putExtra("recipe_name", chefRecipeList.get(position).getRecipe_name());
                intent.putExtra("recipe_image", chefRecipeList.get(position).getRecipe_image());
                intent.putExtra("like", chefRecipeList.get(position).getLike());
                startActivity(intent);
                // apply saves the value in the background without waiting for the write.
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putString("chefId",id);
                editor.apply();
            }

                   }));
    }


    /**
     * Must run before setUpList, which uses this RecyclerView.
     */
    private void init() {
        recipe_recyclerview=(RecyclerView)view.findViewById(R.id.recipe_recyclerview);
    }
}
