/*
 * Keeps the ingredient list on screen in step with the server. Every add, edit or remove is sent
 * as a Volley request, and a success answer triggers a full reload from recipe_detail.php; the
 * list itself is never changed locally. ingradientList is the one list shared by the adapter, the
 * dialogs and the next button, and getingradientList clears and refills it, then builds a new
 * adapter over it through UpdateUi. The recipe id is read from the host when the view is created
 * and again before each add, because in add mode it exists only after the first step has saved the
 * recipe.
 */
package dorlevia.recipeapp.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.activities.AddRecipeActivity;
import dorlevia.recipeapp.adapters.IngradientAdapter;
import dorlevia.recipeapp.getset.IngradientGetSet;
import dorlevia.recipeapp.interfaces.CustomButtonListener;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second step of the add-recipe pager: lists, adds, edits and removes the recipe's ingredients on
 * the server, as AddRecipedirectionFragment does for the directions. It must be hosted by
 * AddRecipeActivity because the context is cast to it.
 */
public class AddIngradientFragment extends Fragment implements View.OnClickListener, CustomButtonListener {
    private static final String TAG = "IngradientEditFragment";

    private View view;
    private AddRecipeActivity addRecipeActivity;
    private String recipe_id;
    private EditText edt_ingradient, edt_quantity;
    ImageView add_menu;
    RecyclerView recycle_instructions;
    private IngradientAdapter mAdapter;
    private TextView txt_next;
    /**
     * Created once in onCreateView and afterwards only cleared and refilled in place, never
     * replaced, so every adapter built in UpdateUi wraps this same object.
     */
    ArrayList<IngradientGetSet> ingradientList;
    private ProgressDialog progressDialog;
    private RelativeLayout lay_bottom;
    /**
     * Every branch compares this only with "update"; any other value, including the add case,
     * takes the new-recipe path.
     */
    private String flag;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_add_ingradient, container, false);
        ingradientList = new ArrayList<>();
        // The host reference is kept for the id, the flag and its public viewPager, which the next
        // button advances.
        addRecipeActivity = (AddRecipeActivity) view.getContext();
        recipe_id = addRecipeActivity.getRec_id();
        flag = addRecipeActivity.getFlag();
        // init binds the views and installs an adapter over the still-empty list, so the list
        // shows empty until the reload answers.
        init();

        // A new recipe has no ingredients yet (and no id before the first step is saved).
        if (flag.equals("update")) {
            if (UtilHelper.checkInternet(view.getContext())) {
                getingradientList(recipe_id);
            } else {
                Toast.makeText(view.getContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }
        return view;
    }

    private void init() {
        add_menu = (ImageView) view.findViewById(R.id.add_menu);
        recycle_instructions = (RecyclerView) view.findViewById(R.id.recycle_instructions);
        lay_bottom = (RelativeLayout) view.findViewById(R.id.lay_bottom);
        // lay_bottom shares this listener, but onClick reacts only to the add_menu and txt_next
        // ids, so a tap on it does nothing.
        lay_bottom.setOnClickListener(this);
        txt_next = (TextView) view.findViewById(R.id.txt_next);
        add_menu.setOnClickListener(this);
        txt_next.setOnClickListener(this);
        UpdateUi();
    }

    /**
     * Builds a new adapter on each call instead of notifying the old one. It runs after every
     * reload too, so the button listener must be set again each time, which the last line does.
     */
    private void UpdateUi() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(view.getContext());
        recycle_instructions.setLayoutManager(mLayoutManager);
        mAdapter = new IngradientAdapter(view.getContext(), ingradientList);
        recycle_instructions.setAdapter(mAdapter);
        mAdapter.setCustomButtonListener(this);
    }

    /**
     * The add_dialog with both fields: the ingredient is required, the quantity may stay empty
     * ("salt to taste").
     */
    private void showDialog() {
        // A fresh dialog per tap. edt_ingradient and edt_quantity are reassigned to its fields, so
        // they always point at the most recently opened add dialog.
        final Dialog dialog = new Dialog(view.getContext());
        dialog.setContentView(R.layout.add_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // Keeps the soft keyboard hidden when the dialog first appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        Button btn_submit = dialog.findViewById(R.id.btn_submit);
        final TextInputLayout input_gradient = dialog.findViewById(R.id.input_gradient);
        edt_ingradient = dialog.findViewById(R.id.edt_ingradient);
        edt_quantity = dialog.findViewById(R.id.edt_quantity);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the name is checked, and only after trimming, so a name made of spaces is
                // refused. The values sent below are not trimmed.
                if (edt_ingradient.getText().toString().trim().isEmpty()) {
                    edt_ingradient.setError(getString(R.string.err_msg_ingradient));
                    UtilHelper.requestFocus(input_gradient, getActivity());
                } else {
                    // The request only starts here; its answer arrives later, so the dialog closes
                    // without waiting for the server.
                    sendIngradientList(edt_ingradient.getText().toString(), edt_quantity.getText().toString());
                    UtilHelper.Hidekeyboard(view);
                    dialog.dismiss();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilHelper.Hidekeyboard(view);
                dialog.dismiss();
            }
        });
    }

    /**
     * In update mode the id comes from getRec_id(), otherwise from the activity's recipe_id field,
     * which the first step fills once the recipe itself has been created.
     */
    private void sendIngradientList(String ingradient, String quantity) {
        // Besides choosing the id, this stores it in the recipe_id field, which reloadOnSuccess
        // later uses to reload the list.
        if (flag.equals("update")) {
            recipe_id = addRecipeActivity.getRec_id();
        } else {
            recipe_id = addRecipeActivity.recipe_id;
        }
        Map<String, String> params = new HashMap<>();
        params.put("recipe_id", recipe_id);
        params.put("ingredients", ingradient);
        // An empty quantity is sent as an empty string, not left out.
        params.put("qty", quantity);
        postIngradient("add_ingredient.php", params);
    }

    /**
     * Posts the form to an ingredient endpoint; on success the list is reloaded.
     */
    private void postIngradient(String endpoint, final Map<String, String> params) {
        // The link and servicepath strings are joined as they are, so the endpoint passed in is
        // only the file name after the service path, for example add_ingredient.php.
        String url = getString(R.string.link) + getString(R.string.servicepath) + endpoint;
        Log.e(TAG, "postIngradient: " + url);
        // A new queue for each post. The finish listener below clears this queue's cache once the
        // request ends, whether it succeeded or failed.
        final RequestQueue queue = Volley.newRequestQueue(view.getContext());
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                reloadOnSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is only logged: no toast and no reload, so the list stays as
                // it was.
                Log.e(TAG, "onResponse: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as the form body; it is the same map the caller built.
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
     * The add, update and delete endpoints answer like the direction ones: on success "recipe"
     * holds a message, and the list is reloaded from the server.
     */
    private void reloadOnSuccess(String response) {
        try {
            // The answer must be a JSON array whose first object carries status. A non-array body,
            // an empty array or a missing key throws JSONException, which is only logged.
            JSONArray jarray = new JSONArray(response);
            JSONObject jobject = jarray.getJSONObject(0);
            if (jobject.getString("status").equals("Success")) {
                Toast.makeText(view.getContext(), jobject.getString("recipe"), Toast.LENGTH_SHORT).show();
                // Reloads the recipe held in the recipe_id field; sendIngradientList refreshes
                // that field on each add, while edits and deletes reuse the value it last held.
                getingradientList(recipe_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "onResponse: " + e.getMessage());
        }
    }

    /**
     * Reloads the ingredients from recipe_detail.php and rebuilds the list shown.
     */
    private void getingradientList(String recipeid) {
        // Cancelable, so the user can dismiss it with back if the answer is slow.
        progressDialog = new ProgressDialog(view.getContext());
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        String url = getString(R.string.link) + getString(R.string.servicepath) + "recipe_detail.php?id=" + recipeid;
        Log.e(TAG, "getingradientList: " + url);
        RequestQueue queue = Volley.newRequestQueue(view.getContext());

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "getingradientList: " + response);
                // Cleared before parsing, so a failed status or an unreadable body leaves the list
                // empty, and the next button then refuses to move on.
                ingradientList.clear();
                progressDialog.dismiss();
                try {
                    JSONArray jarray = new JSONArray(response);
                    JSONObject jobject = jarray.getJSONObject(0);
                    if (jobject.getString("status").equals("Success")) {
                        // Each entry must carry id, ingredients and qty. An entry missing one of
                        // them throws and ends the loop: the entries parsed before it stay in the
                        // list, but UpdateUi is skipped.
                        JSONArray jIngradientArray = jobject.getJSONObject("recipe").getJSONArray("ingredients");
                        for (int j = 0; j < jIngradientArray.length(); j++) {
                            JSONObject jb = jIngradientArray.getJSONObject(j);
                            IngradientGetSet getSet = new IngradientGetSet();
                            getSet.setId(jb.getString("id"));
                            getSet.setIngradiant_name(jb.getString("ingredients"));
                            getSet.setValue(jb.getString("qty"));
                            ingradientList.add(getSet);
                        }
                        // A new adapter is built over the refilled list, so the rows follow the
                        // server's order.
                        UpdateUi();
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
                // Checked because the user may already have cancelled the cancelable dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e(TAG, "onResponse: " + error.getMessage());
            }
        });
        // 3000 ms timeout and zero retries: a slow or failed load goes straight to the error
        // listener instead of being sent again. The posts keep Volley's default policy.
        request.setRetryPolicy(new DefaultRetryPolicy(3000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    @Override
    public void onClick(View view) {
        // view here is the clicked view, which hides the fragment's root view field of the same
        // name.
        int id = view.getId();
        if (id == R.id.add_menu) {
            showDialog();
        } else if (id == R.id.txt_next) {
            // Moving on needs at least one ingredient saved on the server.
            if (ingradientList.size() != 0) {
                // Moves one page on from whatever page the host shows, for example from the
                // ingredients step at index 1 to index 2.
                addRecipeActivity.viewPager.setCurrentItem(addRecipeActivity.viewPager.getCurrentItem() + 1);
            } else {
                Toast.makeText(view.getContext(), getString(R.string.add_first), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onEditClicked(int position) {
        showEditDialog(position);
    }

    private void showEditDialog(final int position) {
        final Dialog dialog = new Dialog(view.getContext());
        dialog.setContentView(R.layout.edit_information_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Button btn_remove = (Button) dialog.findViewById(R.id.btn_remove);
        Button btn_update = (Button) dialog.findViewById(R.id.btn_update);
        final TextInputLayout input_gradient = (TextInputLayout) dialog.findViewById(R.id.input_gradient);
        final EditText edt_name = dialog.findViewById(R.id.edt_ingradient);
        final EditText edt_qty = dialog.findViewById(R.id.edt_quantity);
        // The item is captured when the dialog opens, so update and remove later use this item's
        // server id even if the list has been reloaded in the meantime.
        final IngradientGetSet getSet = ingradientList.get(position);
        edt_name.setText(getSet.getIngradiant_name());
        edt_qty.setText(getSet.getValue());

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_name.getText().toString().trim().isEmpty()) {
                    edt_name.setError(getString(R.string.err_msg_ingradient));
                    UtilHelper.requestFocus(input_gradient, getActivity());
                } else {
                    // Sends the server id with the untrimmed name and quantity. The local item is
                    // not changed here; the reload after success replaces it.
                    UpdateIngradient(getSet.getId(), edt_name.getText().toString(), edt_qty.getText().toString());
                    UtilHelper.Hidekeyboard(view);
                    dialog.dismiss();
                }
            }
        });
        btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes at once with no confirmation. The row disappears only after the server
                // answers success and the list has been reloaded.
                DeleteData(getSet.getId());
                UtilHelper.Hidekeyboard(view);
                dialog.dismiss();
            }
        });
    }

    private void DeleteData(final String id) {
        // Deletion is a GET with the id in the query string, unlike add and update, which post a
        // form.
        String url = getString(R.string.link) + getString(R.string.servicepath) + "delete_ingredient.php?id=" + id;
        Log.e(TAG, "DeleteData: " + url);
        RequestQueue queue = Volley.newRequestQueue(view.getContext());
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                reloadOnSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onResponse: " + error.getMessage());
            }
        });
        queue.add(request);
    }

    private void UpdateIngradient(String id, String ingradient, String quantity) {
        Map<String, String> params = new HashMap<>();
        // Keyed by the ingredient's own id, not the recipe's. The answer goes through
        // reloadOnSuccess, just as an add does.
        params.put("id", id);
        params.put("ingredients", ingradient);
        params.put("qty", quantity);
        postIngradient("update_ingredient.php", params);
    }
}
