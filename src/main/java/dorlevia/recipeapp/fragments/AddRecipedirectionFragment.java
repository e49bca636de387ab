/*
 * Lets the user build and edit the list of directions for one recipe on a remote service, as a
 * page of the AddRecipeActivity pager. On creation it reads the recipe id and flag from the host
 * activity, wires up the list and buttons, and, when online, loads the directions with a GET to
 * recipe_detail.php. Adding, editing and removing go through dialogs that call add_directions.php,
 * update_direction.php or delete_direction.php, and each reply with status Success reloads the
 * whole list through getDirectionList. Each request gets its own Volley queue, which stops once
 * its request finishes.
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
import dorlevia.recipeapp.adapters.InstructionsAdapter;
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
 * Acts as the click listener for its own controls and as the InstructionsAdapter's
 * CustomButtonListener, so tapping edit on a row opens showEditDialog for that row.
 */
public class AddRecipedirectionFragment extends Fragment implements View.OnClickListener, CustomButtonListener {
    private static final String TAG = "DirectionEditFragment";

    private View view;
    private AddRecipeActivity addRecipeActivity;
    /**
     * Recipe whose directions are loaded and reloaded; sendDirectionList may replace it with the
     * activity's current id before posting.
     */
    private String recipe_id;
    /**
     * Reassigned each time showDialog opens the add dialog; sendDirectionList reads the new
     * direction from it, so it always refers to the most recently opened add dialog.
     */
    private EditText edt_ingradient;
    ImageView add_menu;
    RecyclerView recycle_instructions;
    private InstructionsAdapter mAdapter;
    private TextView txt_next;
    /**
     * Backing list shared with the adapter; getDirectionList clears and refills this same
     * instance, and the "next" check tests whether it is empty.
     */
    ArrayList<IngradientGetSet> directionList;
    /**
     * Replaced on each getDirectionList call; the response and error handlers dismiss whichever
     * dialog the field holds when they run.
     */
    private ProgressDialog progressDialog;
    private RelativeLayout lay_bottom;
    /**
     * Copied from the host activity; sendDirectionList compares it with "update" to choose where
     * the recipe id comes from, so it must not be null.
     */
    private String flag;

    /**
     * Casts the inflated view's context to AddRecipeActivity, so this fragment only works inside
     * that activity; the id and flag are read once, before init and the first load.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_add_direction, container, false);
        // Created before init so that the adapter built in UpdateUi is bound to this list.
        directionList = new ArrayList<>();
        addRecipeActivity = (AddRecipeActivity) view.getContext();
        recipe_id = addRecipeActivity.getRec_id();
        flag = addRecipeActivity.getFlag();
        init();

        // When offline only a toast is shown and the list stays empty, so "next" stays blocked
        // until a later reload succeeds.
        if (UtilHelper.checkInternet(view.getContext())) {
            getDirectionList(recipe_id);

        } else {
            Toast.makeText(view.getContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /**
     * Finds the views, registers this fragment for clicks on the add icon, the bottom layout and
     * the next text, then binds an adapter over the still empty list.
     */
    private void init() {
        add_menu = (ImageView) view.findViewById(R.id.add_menu);
        recycle_instructions = (RecyclerView) view.findViewById(R.id.recycle_instructions);
        lay_bottom = (RelativeLayout) view.findViewById(R.id.lay_bottom);
        lay_bottom.setOnClickListener(this);
        txt_next = (TextView) view.findViewById(R.id.txt_next);
        add_menu.setOnClickListener(this);
        txt_next.setOnClickListener(this);
        UpdateUi();
    }

    /**
     * Builds a new layout manager and adapter over directionList and registers this fragment as
     * the adapter's button listener again; it runs at init and after each successful load, so the
     * rows match the refilled list.
     */
    private void UpdateUi() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(view.getContext());
        recycle_instructions.setLayoutManager(mLayoutManager);
        mAdapter = new InstructionsAdapter(view.getContext(), directionList);
        recycle_instructions.setAdapter(mAdapter);
        mAdapter.setCustomButtonListener(this);
    }

    /**
     * Reuses the add dialog layout but hides its quantity input and field, so the dialog shows one
     * text field for the direction.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(view.getContext());
        dialog.setContentView(R.layout.add_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // Keeps the soft keyboard hidden when the dialog window takes focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        Button btn_submit = dialog.findViewById(R.id.btn_submit);
        final TextInputLayout input_gradient = dialog.findViewById(R.id.input_gradient);
        // Kept in the field rather than a local variable because sendDirectionList reads it after
        // this method has returned.
        edt_ingradient = dialog.findViewById(R.id.edt_ingradient);
        final TextInputLayout input_quantity=dialog.findViewById(R.id.input_quantity);
        EditText edt_quantity=dialog.findViewById(R.id.edt_quantity);
        edt_quantity.setVisibility(View.GONE);
        input_quantity.setVisibility(View.GONE);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input sets an error on the field and keeps the dialog
                // open; any other text is posted exactly as typed, without trimming.
                if (edt_ingradient.getText().toString().trim().isEmpty()) {
                    edt_ingradient.setError(getString(R.string.err_msg_ingradient));
                    UtilHelper.requestFocus(input_gradient, getActivity());

                } else {

                    // Runs before dismiss; sendDirectionList captures the text at once, so the
                    // request does not depend on the dialog staying open.
                    sendDirectionList();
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
     * Posts the direction text and recipe id as form parameters to add_directions.php; on a
     * Success reply it shows the server's "recipe" message and reloads the list.
     */
    private void sendDirectionList() {
        // With "update" the id comes from getRec_id(), otherwise from the activity's recipe_id
        // field.
        if(flag.equals("update")) {
            recipe_id = addRecipeActivity.getRec_id();
        }
        else {
            recipe_id= addRecipeActivity.recipe_id;
        }

        // Read at submit time, so a dialog opened again before the request is sent does not
        // change what is posted.
        final String direction = edt_ingradient.getText().toString();
        String url = getString(R.string.link) + getString(R.string.servicepath) + "add_directions.php";
        Log.e(TAG, "sendIngradientList: " + url);
        // Creates a new queue for this one request; the finished listener below clears the queue's
        // cache and stops it.
        final RequestQueue queue = Volley.newRequestQueue(view.getContext());

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                try {
                    // The reply must be a JSON array whose first object carries "status"; an empty
                    // array or a missing key lands in the catch, where it is only logged.
                    JSONArray jarray = new JSONArray(response);
                    JSONObject jobject = jarray.getJSONObject(0);
                    // Only a success reloads the list from the server; any other status tells the
                    // user that the direction was not saved.
                    if (jobject.getString("status").equals("Success")) {
                        Toast.makeText(view.getContext(), jobject.getString("recipe"), Toast.LENGTH_SHORT).show();
                        getDirectionList(recipe_id );
                    } else {
                        Toast.makeText(view.getContext(), R.string.not_saved, Toast.LENGTH_SHORT).show();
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
                Toast.makeText(view.getContext(), R.string.not_saved, Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("recipe_id", recipe_id);
                params.put("direction", direction);
                return params;
            }
        };
        queue.add(request);
        // Registered just after the request is queued; it fires when the request finishes, whether
        // the request succeeded or failed.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.getCache().clear();
                queue.stop();
            }
        });
    }

    /**
     * Fetches recipe_detail.php for the given id behind a progress dialog. Each entry in the
     * reply's recipe.directions array becomes an IngradientGetSet with its direction text and id
     * in directionList, and UpdateUi then rebinds the list.
     */
    private void getDirectionList(String recipeid) {
        progressDialog = new ProgressDialog(view.getContext());
        // Cancelable, so the user can close the wait dialog; closing it does not cancel the
        // request.
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        String url = getString(R.string.link) + getString(R.string.servicepath) + "recipe_detail.php?id=" + recipeid;
        Log.e("Recipefragment", "getRecipeList: " + url);
        final RequestQueue queue = Volley.newRequestQueue(view.getContext());

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Recipefragment", "getRecipeList: " + response);
                // Clears before parsing, so a malformed or non-success reply leaves the list empty
                // (the adapter is told so) and blocks "next".
                directionList.clear();
                // Dismissed before parsing, so every path through the success handler, including
                // the catch, leaves the dialog closed.
                progressDialog.dismiss();
                try {
                    JSONArray jarray = new JSONArray(response);
                    JSONObject jobject = jarray.getJSONObject(0);
                    if (jobject.getString("status").equals("Success")) {
                        JSONObject recipe = jobject.getJSONObject("recipe");
                        JSONArray jDirectionArray = recipe.getJSONArray("directions");

                        // Each entry gives "id" and "directions"; a missing key throws and stops
                        // the loop, keeping and showing the rows parsed so far.
                        for (int j = 0; j < jDirectionArray.length(); j++) {
                            JSONObject jb = jDirectionArray.getJSONObject(j);
                            String id = jb.getString("id");
                            String direction = jb.getString("directions");
                            IngradientGetSet getSet = new IngradientGetSet();
                            getSet.setDirectionname(direction);
                            getSet.setId(id);
                            directionList.add(getSet);

                        }
                        // Builds a new adapter rather than notifying the old one, so the edit
                        // listener is attached again as well.
                        UpdateUi();


                    } else {
                        // For a non-Success status, the adapter is told the list is now empty and
                        // a no-data toast follows.
                        mAdapter.notifyDataSetChanged();
                        Toast.makeText(view.getContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdapter.notifyDataSetChanged();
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
        // Uses a 3000 ms timeout with 0 retries, so a slow server reaches the error handler after
        // a single attempt; that handler only closes the dialog and logs.
        request.setRetryPolicy(new DefaultRetryPolicy(3000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.stop();
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.add_menu) {
            showDialog();
        } else if (id == R.id.txt_next) {
            if (directionList.size() !=0) {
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

    /**
     * Opens the edit dialog filled with the row's direction; Update posts the edited text and
     * Remove deletes the row by its server id.
     */
    private void showEditDialog(final int position) {
        final Dialog dialog = new Dialog(view.getContext());
        dialog.setContentView(R.layout.edit_information_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Button btn_remove = (Button) dialog.findViewById(R.id.btn_remove);
        Button btn_update = (Button) dialog.findViewById(R.id.btn_update);
        TextInputLayout input_gradient = (TextInputLayout) dialog.findViewById(R.id.input_gradient);
        final EditText edt_ingradient = dialog.findViewById(R.id.edt_ingradient);
        // position must be a valid index into directionList; the row is read once here to fill in
        // the text.
        final IngradientGetSet getSet = directionList.get(position);
        TextInputLayout input_quantity = (TextInputLayout) dialog.findViewById(R.id.input_quantity);
        EditText edt_quantity = dialog.findViewById(R.id.edt_quantity);
        edt_quantity.setVisibility(View.GONE);
        input_quantity.setVisibility(View.GONE);

        edt_ingradient.setText(getSet.getDirectionname());

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the id from the list again at click time, so it uses whatever row is at
                // position when Update is tapped.
                String id = directionList.get(position).getId();
                String direction = edt_ingradient.getText().toString();
                UpdateDirection(id, direction);
                // The local list has not changed yet at this point; the edited text appears only
                // after the update reply reports Success and the list is reloaded.
                mAdapter.notifyDataSetChanged();
                UtilHelper.Hidekeyboard(view);
                dialog.dismiss();
            }
        });
        btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row leaves the list only after delete_direction.php replies Success and the
                // list is reloaded.
                DeleteData(directionList.get(position).getId());
                UtilHelper.Hidekeyboard(view);
                dialog.dismiss();

            }
        });


    }

    /**
     * Sends a GET with the id in the query string; on Success it shows the server message and
     * reloads the directions for recipe_id, and any other status or error is only logged.
     */
    private void DeleteData(final String id) {
        String url = getString(R.string.link) + getString(R.string.servicepath) + "delete_direction.php?id=" + id;
        Log.e(TAG, "sendIngradientList: " + url);
        final RequestQueue queue = Volley.newRequestQueue(view.getContext());

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                try {
                    JSONArray jarray = new JSONArray(response);
                    JSONObject jobject = jarray.getJSONObject(0);
                    if (jobject.getString("status").equals("Success")) {
                        Toast.makeText(view.getContext(), jobject.getString("recipe"), Toast.LENGTH_SHORT).show();
                        getDirectionList(recipe_id);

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
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.stop();
            }
        });
    }


    /**
     * Posts the row id under "id" and the new text under "desc" to update_direction.php; a Success
     * reply shows a toast and reloads the list, and anything else is only logged.
     */
    private void UpdateDirection(final String id, final String direction) {
        String url = getString(R.string.link) + getString(R.string.servicepath) + "update_direction.php";
        Log.e(TAG, "sendIngradientList: " + url);
        final RequestQueue queue = Volley.newRequestQueue(view.getContext());

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                try {
                    JSONArray jarray = new JSONArray(response);
                    JSONObject jobject = jarray.getJSONObject(0);
                    if (jobject.getString("status").equals("Success")) {
                        Toast.makeText(view.getContext(), jobject.getString("recipe"), Toast.LENGTH_SHORT).show();
                        getDirectionList(recipe_id);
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
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                params.put("desc", direction);
                return params;
            }
        };
        queue.add(request);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.getCache().clear();
                queue.stop();
            }
        });
    }
}
