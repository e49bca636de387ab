/*
 * Runs the first step as a chain of Volley calls. category.php fills catList and the spinner, and
 * only after that succeeds does update mode fetch the saved recipe, so its cat_id can be matched
 * to a spinner position. Pressing next validates the form, turns the spinner position back into a
 * category id through the same catList, and posts the fields. Results reach the host in two ways:
 * through the listener set in onAttach, and by moving the host's viewPager directly. flag, rec_id
 * and chefId are copied from the host once, when the view is created.
 */
package dorlevia.recipeapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.activities.AddRecipeActivity;
import dorlevia.recipeapp.adapters.CustomAdapter;
import dorlevia.recipeapp.getset.CategoryGetSet;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of the add-recipe pager: the recipe's name, category, time, servings, calories,
 * YouTube link and description. In add mode it creates the recipe and reports its id to the host;
 * in update mode it loads the recipe, saves the changes and reports the recipe's nutrition flag.
 * It must be hosted by AddRecipeActivity, because the view's context is cast to it.
 */
public class AddRecipedetailFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "RecipeDetailFragment";

    private View view;
    private AddRecipeActivity addRecipeActivity;
    /**
     * Set in onAttach by casting the host, so the host must also implement
     * OnFragmentInteractionListener or attaching throws ClassCastException.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Copied in onCreateView. Only "update" selects edit mode. chefId is sent only when adding,
     * and rec_id only when loading or updating.
     */
    private String flag, rec_id, chefId;
    /**
     * Holds the saved category after getRecipeDetail. It is overwritten from the spinner just
     * before each submit, and that value is the one posted.
     */
    private String cat_id;
    TextInputLayout input_name, input_hours, input_minutes, input_servings, input_calories, input_description;
    EditText edt_name, edt_hours, edt_minutes, edt_servings, edt_calories, edt_link, edt_description;
    Spinner spinner_category;
    /**
     * Given to the spinner's CustomAdapter. submitdata and the selection loop both treat a spinner
     * position as an index into this list.
     */
    ArrayList<CategoryGetSet> catList;

    /**
     * The fragment framework needs a public no-argument constructor to recreate the fragment.
     */
    public AddRecipedetailFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_recipe_detail, container, false);
        catList = new ArrayList<>();
        addRecipeActivity = (AddRecipeActivity) view.getContext();
        flag = addRecipeActivity.getFlag();
        rec_id = addRecipeActivity.getRec_id();
        chefId = addRecipeActivity.getChefId();
        // init binds the fields before any request is sent, because the category and detail
        // answers write into them.
        init();

        // The categories come first, so that in update mode the recipe's category can be selected.
        if (UtilHelper.checkInternet(view.getContext())) {
            getCategoryList();
        } else {
            Toast.makeText(view.getContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void init() {
        input_name = view.findViewById(R.id.input_name);
        input_hours = view.findViewById(R.id.input_hours);
        input_minutes = view.findViewById(R.id.input_minutes);
        input_servings = view.findViewById(R.id.input_servings);
        input_calories = view.findViewById(R.id.input_calories);
        input_description = view.findViewById(R.id.input_description);
        edt_name = view.findViewById(R.id.edt_name);
        edt_hours = view.findViewById(R.id.edt_hours);
        edt_minutes = view.findViewById(R.id.edt_minutes);
        edt_servings = view.findViewById(R.id.edt_servings);
        edt_calories = view.findViewById(R.id.edt_calories);
        edt_link = view.findViewById(R.id.edt_link);
        edt_description = view.findViewById(R.id.edt_description);
        spinner_category = view.findViewById(R.id.spinner_category);
        TextView txt_next = view.findViewById(R.id.txt_next);
        txt_next.setOnClickListener(this);
    }

    private void getCategoryList() {
        String url = getString(R.string.link) + getString(R.string.servicepath) + "category.php";
        Log.e(TAG, "getCategoryList: " + url);
        RequestQueue queue = Volley.newRequestQueue(view.getContext());
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                try {
                    JSONArray jarray = new JSONArray(response);
                    JSONObject jobject = jarray.getJSONObject(0);
                    if (jobject.getString("status").equals("Success")) {
                        JSONArray jsonArray = jobject.getJSONArray("category");
                        // Appends without clearing; the list starts empty because onCreateView
                        // creates a new catList before calling this.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            CategoryGetSet model = new CategoryGetSet();
                            model.setId(object.getString("id"));
                            model.setName(object.getString("name"));
                            // Each entry needs id, name and image. A missing key throws and ends
                            // the step, so both the spinner adapter and the detail load are
                            // skipped.
                            model.setImage(object.getString("image"));
                            catList.add(model);
                        }
                        spinner_category.setAdapter(new CustomAdapter(view.getContext(), catList));
                        // In update mode, a failed category load means the saved recipe is never
                        // fetched and the form stays blank.
                        if (flag.equals("update")) {
                            getRecipeDetail();
                        }
                    } else {
                        Toast.makeText(view.getContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onResponse: " + error.getMessage());
            }
        });
        queue.add(request);
    }

    /**
     * Fills the form with the saved recipe and hands its nutrition flag ("1" shown, "2" skipped) to
     * the host for the nutrition step.
     */
    private void getRecipeDetail() {
        // Uses recipe_detail_all.php with the id copied from the host in onCreateView; the
        // ingredients step reads recipe_detail.php instead.
        String url = getString(R.string.link) + getString(R.string.servicepath) + "recipe_detail_all.php?id=" + rec_id;
        Log.e(TAG, "getRecipeDetail: " + url);
        RequestQueue queue = Volley.newRequestQueue(view.getContext());
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                try {
                    JSONArray jarray = new JSONArray(response);
                    JSONObject jobject = jarray.getJSONObject(0);
                    if (jobject.getString("status").equals("Success")) {
                        JSONObject recipe = jobject.getJSONObject("recipe");
                        // "time" is "hours,minutes".
                        String[] time = recipe.getString("time").split(",");
                        edt_name.setText(recipe.getString("name"));
                        // A time of "2,30" gives 2 hours and 30 minutes. A value with no comma,
                        // say "45", gives 45 hours and empty minutes, which submitdata then
                        // refuses until the minutes are filled.
                        edt_hours.setText(time[0]);
                        edt_minutes.setText(time.length > 1 ? time[1] : "");
                        edt_servings.setText(recipe.getString("servings"));
                        edt_calories.setText(recipe.getString("calories"));
                        edt_link.setText(recipe.getString("link"));
                        edt_description.setText(recipe.getString("description"));
                        cat_id = recipe.getString("cat_id");
                        // Matches the ids as strings. The loop does not stop at a match, so with
                        // duplicate ids the last one is selected; with no match the spinner keeps
                        // its current selection.
                        for (int i = 0; i < catList.size(); i++) {
                            if (catList.get(i).getId().equals(cat_id)) {
                                spinner_category.setSelection(i);
                            }
                        }
                        // Reached only on a success status with every field present, so a failed
                        // or incomplete load never calls getNutriId.
                        mListener.getNutriId(recipe.getString("nutrition"));
                    } else {
                        Toast.makeText(view.getContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onResponse: " + error.getMessage());
            }
        });
        queue.add(request);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_next) {
            submitdata();
        }
    }

    /**
     * Checks the fields in form order and stops at the first empty one; only the YouTube link may
     * stay empty.
     */
    private void submitdata() {
        if (edt_name.getText().toString().trim().isEmpty()) {
            edt_name.setError(getString(R.string.err_msg_recipe_name));
            UtilHelper.requestFocus(input_name, getActivity());
        } else if (spinner_category.getSelectedItemPosition() < 0) {
            Toast.makeText(view.getContext(), getString(R.string.err_msg_category), Toast.LENGTH_SHORT).show();
        } else if (edt_hours.getText().toString().trim().isEmpty()) {
            edt_hours.setError(getString(R.string.err_msg_hours));
            UtilHelper.requestFocus(input_hours, getActivity());
        } else if (edt_minutes.getText().toString().trim().isEmpty()) {
            edt_minutes.setError(getString(R.string.err_msg_minutes));
            UtilHelper.requestFocus(input_minutes, getActivity());
        } else if (edt_servings.getText().toString().trim().isEmpty()) {
            edt_servings.setError(getString(R.string.err_msg_servings));
            UtilHelper.requestFocus(input_servings, getActivity());
        } else if (edt_calories.getText().toString().trim().isEmpty()) {
            edt_calories.setError(getString(R.string.err_msg_calories));
            UtilHelper.requestFocus(input_calories, getActivity());
        } else if (edt_description.getText().toString().trim().isEmpty()) {
            edt_description.setError(getString(R.string.err_msg_description));
            UtilHelper.requestFocus(input_description, getActivity());
        } else {
            // The id is read only after every check has passed, so getParams below posts the
            // category chosen at submit time.
            cat_id = catList.get(spinner_category.getSelectedItemPosition()).getId();
            sendRecipeDetail();
        }
    }

    /**
     * Posts the form to add_recipe.php, which answers the new recipe's id, or in update mode to
     * update_recipe.php; on success the wizard moves to the ingredients step.
     */
    private void sendRecipeDetail() {
        String url;
        if (flag.equals("update")) {
            url = getString(R.string.link) + getString(R.string.servicepath) + "update_recipe.php";
        } else {
            url = getString(R.string.link) + getString(R.string.servicepath) + "add_recipe.php";
        }
        Log.e(TAG, "sendRecipeDetail: " + url);
        // A new queue for this post; the finish listener below clears its cache once the request
        // ends, on success or failure.
        final RequestQueue queue = Volley.newRequestQueue(view.getContext());
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                try {
                    JSONArray jarray = new JSONArray(response);
                    JSONObject jobject = jarray.getJSONObject(0);
                    if (jobject.getString("status").equals("Success")) {
                        // Only add mode reads "id". It is reported before the pager moves, so the
                        // host has it before the ingredients step can post.
                        if (!flag.equals("update")) {
                            mListener.onFragmentCreated(jobject.getString("id"));
                        }
                        Toast.makeText(view.getContext(), jobject.getString("recipe"), Toast.LENGTH_SHORT).show();
                        // On success the host's pager advances one page to the ingredients step; a
                        // failed status or an unreadable answer stays on this page.
                        addRecipeActivity.viewPager.setCurrentItem(addRecipeActivity.viewPager.getCurrentItem() + 1);
                    } else {
                        Toast.makeText(view.getContext(), getString(R.string.not_saved), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onResponse: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Every text value is sent trimmed. The link may be an empty string because
                // submitdata does not check it.
                Map<String, String> params = new HashMap<>();
                // Update sends recipe_id and add sends chef_id; the map never carries both.
                if (flag.equals("update")) {
                    params.put("recipe_id", rec_id);
                } else {
                    params.put("chef_id", chefId);
                }
                params.put("name", edt_name.getText().toString().trim());
                params.put("cat_id", cat_id);
                params.put("hours", edt_hours.getText().toString().trim());
                params.put("minute", edt_minutes.getText().toString().trim());
                params.put("servings", edt_servings.getText().toString().trim());
                params.put("calories", edt_calories.getText().toString().trim());
                params.put("link", edt_link.getText().toString().trim());
                params.put("description", edt_description.getText().toString().trim());
                return params;
            }
        };
        queue.add(request);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.getCache().clear();
            }
        });
    }

    /**
     * Implemented by the host: receives the id of the created recipe and its nutrition id.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called after each successful add with the new recipe's id from the server's answer.
         */
        void onFragmentCreated(String id);

        /**
         * Called only from getRecipeDetail, so only in update mode, with the recipe's nutrition
         * value as a string.
         */
        void getNutriId(String nutri_id);
    }
}
