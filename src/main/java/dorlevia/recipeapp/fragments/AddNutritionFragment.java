/*
 * Provides the nutrition step of recipe entry: a switch decides whether nutrition values are
 * given, and thirteen text fields hold those values. When the host activity's flag is "update",
 * onCreateView fetches the recipe's stored nutrition and fills the fields by position. The Next
 * label either goes straight to ChefDetailEditActivity when nutrition is switched off, or checks
 * the required fields and posts every value to an add or update endpoint chosen by the same flag.
 * The is_optional string carries the switch state from init through the click handler into the
 * posted parameters. Both network calls build their own Volley queue and stop it once its one
 * request finishes.
 */
package dorlevia.recipeapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;
import com.suke.widget.SwitchButton;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.activities.AddRecipeActivity;
import dorlevia.recipeapp.activities.ChefDetailEditActivity;
import dorlevia.recipeapp.getset.NutritionGetSet;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNutritionFragment extends Fragment {
    /**
     * Wrappers around the matching EditTexts; they are only used to move focus to a field that
     * fails the empty check in submitdata.
     */
    TextInputLayout input_saturatedfat, input_cholestrol, input_sodium, input_potasium, input_carbohydrate, input_fibre, input_protein, input_sugar, input_vitamin_a, input_vitamin_c, input_calcium, input_iron;
    EditText edt_saturatedfat, edt_cholestrol, edt_sodium, edt_potasium, edt_carbohydrate, edt_fibre, edt_protein, edt_sugar, edt_vitamin_a, edt_vitamin_c, edt_calcium, edt_iron;
    EditText edt_totalfat;
    TextInputLayout input_totalfat;
    private TextView txt_next;
    private LinearLayout lin_info;
    /**
     * Switch state as a string: "1" means nutrition is given and the fields are shown, "2" means
     * it is skipped and the fields are hidden. Null, when the activity supplied no value and the
     * switch was never touched, is handled like "2" by the Next button.
     */
    private String is_optional;

    /**
     * flag comes from the host activity and selects load-and-update ("update") or add behaviour;
     * recip_id is the activity's id for the recipe being edited and is what update requests send.
     */
    private String flag,recip_id;
    /**
     * Read from the activity only when sending, so an add request uses whatever id the activity
     * holds at that moment rather than at view creation.
     */
    private String recipe_id;
    private View view;
    private static final String TAG="NutritionFragment";
    private AddRecipeActivity addRecipeActivity;
    /**
     * Filled by getNutridetail in response order; its values are copied into the EditTexts by
     * index.
     */
    ArrayList<NutritionGetSet> nutritionList;

    public AddNutritionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_nutrition, container, false);

        // Recreated with every view so a reload does not append to entries from an earlier view,
        // which would shift the positional mapping.
        nutritionList=new ArrayList<>();
        // The host must be AddRecipeActivity; any other host makes this cast throw.
        addRecipeActivity = (AddRecipeActivity) view.getContext();
        recip_id=addRecipeActivity.getRec_id();
        flag=addRecipeActivity.getFlag();
        // init must run before getNutridetail, whose response callback writes into the EditTexts
        // that init looks up.
        init();

        // flag must be non-null here; only the exact value "update" loads existing nutrition, so
        // adding a new recipe starts with empty fields.
        if(flag.equals("update"))
        {
            getNutridetail();
        }


        return view;
    }

    /**
     * Loads the full recipe detail for recip_id and copies its nutrition values into the form. It
     * expects a JSON array whose first object has "status"; on "Success" its "recipe" object holds
     * a "nutrition_detail" array of name/value pairs.
     */
    private void getNutridetail() {

        String url=getString(R.string.link)+getString(R.string.servicepath)+"recipe_detail_all.php?id="+recip_id;
        Log.e("Recipefragment", "getRecipeList: "+url );
        final RequestQueue MyRequestQueue = Volley.newRequestQueue(view.getContext());
        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("Recipefragment", "getRecipeList: "+response );
                try {
                    JSONArray Jarray = new JSONArray(response);
                    JSONObject Jobject = Jarray.getJSONObject(0);
                    String status = Jobject.getString("status");
                    if (status.equals("Success")) {
                        JSONObject object = Jobject.getJSONObject("recipe");
                        object.getString("nutrition");
                        JSONArray nutritionArray = object.getJSONArray("nutrition_detail");
                        // Only "value" reaches the form; "name" is stored but never used to match
                        // a field, so order alone decides which field gets which value.
                        for (int i = 0; i < nutritionArray.length(); i++) {
                            JSONObject mObj = nutritionArray.getJSONObject(i);
                            String nutritittle=mObj.getString("name");
                            String nutrivalue=mObj.getString("value");
                            NutritionGetSet nutritionGetSet=new NutritionGetSet();
                            nutritionGetSet.setNutriTittle(nutritittle);
                            nutritionGetSet.setNutriValue(nutrivalue);
                            nutritionList.add(nutritionGetSet);
                        }
                        // Fills the fields by position, so a non-empty list must hold at least
                        // thirteen entries in this order: index 0 goes to total fat, 4 to
                        // potassium, 12 to iron.
                        if(nutritionList.size()!=0)
                        {
                            edt_totalfat.setText(nutritionList.get(0).getNutriValue());
                            edt_saturatedfat.setText(nutritionList.get(1).getNutriValue());
                            edt_cholestrol.setText(nutritionList.get(2).getNutriValue());
                            edt_sodium.setText(nutritionList.get(3).getNutriValue());
                            edt_potasium.setText(nutritionList.get(4).getNutriValue());
                            edt_carbohydrate.setText(nutritionList.get(5).getNutriValue());
                            edt_fibre.setText(nutritionList.get(6).getNutriValue());
                            edt_protein.setText(nutritionList.get(7).getNutriValue());
                            edt_sugar.setText(nutritionList.get(8).getNutriValue());
                            edt_vitamin_a.setText(nutritionList.get(9).getNutriValue());
                            edt_vitamin_c.setText(nutritionList.get(10).getNutriValue());
                            edt_calcium.setText(nutritionList.get(11).getNutriValue());
                            edt_iron.setText(nutritionList.get(12).getNutriValue());

                        }
                    }
                    else {
                        // Any status other than "Success" shows the no-data message and leaves the
                        // fields empty.
                        Toast.makeText(view.getContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    // Malformed JSON is only logged; the user sees no message and the form stays
                    // as it was.
                    Log.e("", "onResponse: "+e.getMessage() );
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures during loading are only logged, unlike the save path which also
                // shows a toast.
                Log.e("", "onResponse: "+error.getMessage() );
            }
        });
        // 3000 ms timeout with zero retries, so a slow server gives one attempt only.
        request.setRetryPolicy(new DefaultRetryPolicy((3000), 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(request);
        MyRequestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                // The queue was created just for this call, so it is stopped once its single
                // request completes.
                MyRequestQueue.stop();
            }
        });

    }

    /**
     * Binds all views, sets the switch and section visibility from the activity's nutriId, and
     * wires the Next button. addRecipeActivity must already be set before this runs.
     */
    private void init() {
        input_totalfat=(TextInputLayout)view.findViewById(R.id.input_totalfat);
        input_saturatedfat=(TextInputLayout)view.findViewById(R.id.input_saturatedfat);
        input_cholestrol=(TextInputLayout)view.findViewById(R.id.input_cholestrol);
        input_sodium=(TextInputLayout)view.findViewById(R.id.input_sodium);
        input_potasium=(TextInputLayout)view.findViewById(R.id.input_potasium);
        input_carbohydrate=(TextInputLayout)view.findViewById(R.id.input_carbohydrate);
        input_fibre=(TextInputLayout)view.findViewById(R.id.input_fibre);
        input_protein=(TextInputLayout)view.findViewById(R.id.input_protein);
        input_sugar=(TextInputLayout)view.findViewById(R.id.input_sugar);
        input_vitamin_a=(TextInputLayout)view.findViewById(R.id.input_vitamin_a);
        input_vitamin_c=(TextInputLayout)view.findViewById(R.id.input_vitamin_c);
        input_calcium=(TextInputLayout)view.findViewById(R.id.input_calcium);
        input_iron=(TextInputLayout)view.findViewById(R.id.input_iron);

        edt_totalfat=(EditText)view.findViewById(R.id.edt_totalfat);
        edt_saturatedfat = (EditText) view.findViewById(R.id.edt_saturatedfa);
        edt_cholestrol = (EditText) view.findViewById(R.id.edt_cholestrol);
        edt_sodium = (EditText) view.findViewById(R.id.edt_sodium);
        edt_potasium = (EditText) view.findViewById(R.id.edt_potasium);
        edt_carbohydrate = (EditText) view.findViewById(R.id.edt_carbohydrate);
        edt_fibre = (EditText) view.findViewById(R.id.edt_fibre);
        edt_protein = (EditText) view.findViewById(R.id.edt_protein);
        edt_sugar = (EditText) view.findViewById(R.id.edt_sugar);
        edt_vitamin_a = (EditText) view.findViewById(R.id.edt_vitamin_a);
        edt_vitamin_c = (EditText) view.findViewById(R.id.edt_vitamin_c);
        edt_calcium = (EditText) view.findViewById(R.id.edt_calcium);
        edt_iron = (EditText) view.findViewById(R.id.edt_iron);

        lin_info = (LinearLayout)view.findViewById(R.id.lin_info);
        is_optional=addRecipeActivity.nutriId;

        SwitchButton switchButton = (SwitchButton) view.findViewById(R.id.switch_button);

       // Keeps is_optional and the visibility of the value section in step with the switch for
       // every later toggle.
       switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

           @Override
           public void onCheckedChanged(SwitchButton view, boolean isChecked) {
               if (isChecked) {
                   is_optional = "1";
                   lin_info.setVisibility(View.VISIBLE);
               } else {
                   is_optional = "2";
                   lin_info.setVisibility(View.GONE);
               }
           }
       });

        // Applies the saved state when the view is built; a null or unknown value leaves the
        // switch and section as the layout defines them.
        if(is_optional!=null)
        {
            if(is_optional.equals("2"))
            {
                lin_info.setVisibility(View.GONE);
                switchButton.setChecked(false);
            }
            else if(is_optional.equals("1")){
                try {
                    switchButton.setChecked(true);

                    lin_info.setVisibility(View.VISIBLE);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        txt_next=(TextView) view.findViewById(R.id.txt_next);
        txt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "2" or null skip saving; any other non-null value, including "1", goes
                // through validation and a POST.
                if(is_optional!=null)
                {
                    if(is_optional.equals("2"))
                    {
                        Intent intent= new Intent(view.getContext(), ChefDetailEditActivity.class);
                        // CLEAR_TOP brings an existing ChefDetailEditActivity instance to the
                        // front instead of stacking a new copy above the entry screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                   else{
                        submitdata();
                    }
                }
                else {

                    Intent intent= new Intent(view.getContext(), ChefDetailEditActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Checks fields in a fixed order and stops at the first one whose trimmed text is empty, so
     * only one error shows at a time. Only total fat through protein are required; sugar,
     * vitamins, calcium and iron may be blank. For example, "  " in sodium with the earlier fields
     * filled marks sodium and sends nothing.
     */
    private void submitdata() {
        if(edt_totalfat.getText().toString().trim().isEmpty()){
            edt_totalfat.setError(getString(R.string.err_msg_totalfat));
            UtilHelper.requestFocus(input_totalfat, getActivity());
        }

        else if (edt_saturatedfat.getText().toString().trim().isEmpty()) {
            edt_saturatedfat.setError(getString(R.string.err_msg_saturatedfat));
            UtilHelper.requestFocus(input_saturatedfat, getActivity());
        }
        else if(edt_cholestrol.getText().toString().trim().isEmpty()){
            edt_cholestrol.setError(getString(R.string.err_msg_cholestrol));
            UtilHelper.requestFocus(input_cholestrol, getActivity());
        }
        else if(edt_sodium.getText().toString().trim().isEmpty()){
            edt_sodium.setError(getString(R.string.err_msg_Sodium));
            UtilHelper.requestFocus(input_sodium, getActivity());
        }
        else if(edt_potasium.getText().toString().trim().isEmpty()){
            edt_potasium.setError(getString(R.string.err_msg_potasium));
            UtilHelper.requestFocus(input_potasium, getActivity());
        }
        else if(edt_carbohydrate.getText().toString().trim().isEmpty()){
            edt_carbohydrate.setError(getString(R.string.err_msg_carbohydrate));
            UtilHelper.requestFocus(input_carbohydrate, getActivity());
        }
       else if (edt_fibre.getText().toString().trim().isEmpty()) {
            edt_fibre.setError(getString(R.string.err_msg_fibre));
            UtilHelper.requestFocus(input_fibre, getActivity());
        }
      else if(edt_protein.getText().toString().trim().isEmpty()){
            edt_protein.setError(getString(R.string.err_msg_protein));
            UtilHelper.requestFocus(input_protein, getActivity());
        }
        else{
            // Reached only when all eight required fields hold non-blank text.
            SendNutritionDetail();
        }
    }

    /**
     * Posts every nutrition value plus is_optional to add_nutrition.php or update_nutrition.php,
     * chosen by flag. On "Success" it shows the server's "recipe" text, opens
     * ChefDetailEditActivity and finishes the host activity.
     */
    private void SendNutritionDetail() {
        recipe_id=addRecipeActivity.recipe_id;
        String url;
        if (flag.equals("update")) {
            url = getString(R.string.link) + getString(R.string.servicepath) + "update_nutrition.php";

        } else {
            url = getString(R.string.link) + getString(R.string.servicepath) + "add_nutrition.php";

        }
        Log.e(TAG, "sendIngradientList: "+url );
        final RequestQueue requestQueue = Volley.newRequestQueue(view.getContext());
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e(TAG, "onResponse: "+response );
                try {
                    JSONArray Jarray = new JSONArray(response);
                    JSONObject Jobject = Jarray.getJSONObject(0);
                    String status = Jobject.getString("status");
                    if (status.equals("Success")) {
                        Toast.makeText(view.getContext(), Jobject.getString("recipe"), Toast.LENGTH_SHORT).show();
                        // The response can arrive after the fragment has left its activity; in
                        // that case navigation is skipped and only the toast shows.
                        if (getActivity() != null) {
                            Intent intent= new Intent(view.getContext(), ChefDetailEditActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            getActivity().finish();
                        }

                    } else {
                        // A non-"Success" status, malformed JSON and a network error all give the
                        // same not-saved message, leaving the user on this screen to retry.
                        Toast.makeText(view.getContext(), R.string.not_saved, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "onResponse: "+e.getMessage() );
                    Toast.makeText(view.getContext(), R.string.not_saved, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onResponse: "+error.getMessage() );
                Toast.makeText(view.getContext(), R.string.not_saved, Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Update sends the id loaded at view creation (recip_id), while add sends the id
                // the activity holds at send time (recipe_id).
                if (flag.equals("update")) {
                   params.put("recipe_id",recip_id);
                } else {
                    params.put("recipe_id",recipe_id);
                }

                params.put("total_fat",edt_totalfat.getText().toString());
                params.put("saturated_fat",edt_saturatedfat.getText().toString());
                params.put("cholesterol",edt_cholestrol.getText().toString());
                params.put("sodium",edt_sodium.getText().toString());
                params.put("protein",edt_protein.getText().toString());
                params.put("total_carbohydrate",edt_carbohydrate.getText().toString());
                params.put("dietary_fiber",edt_fibre.getText().toString());
                params.put("potassium",edt_potasium.getText().toString());
                params.put("sugars",edt_sugar.getText().toString());
                params.put("vitamin_a",edt_vitamin_a.getText().toString());
                params.put("vitamin_c",edt_vitamin_c.getText().toString());
                params.put("calcium",edt_calcium.getText().toString());
                params.put("iron",edt_iron.getText().toString());

                // Lets the server record whether nutrition was switched on; on this path it is
                // non-null, because null and "2" never reach the send.
                params.put("is_optional", is_optional);

                return params;
            }


        };

        request.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {

            @Override
            public void onRequestFinished(Request<Object> request) {

                // Clears the cached responses before stopping the queue, which, like the load
                // queue, serves this single request only.
                requestQueue.getCache().clear();
                requestQueue.stop();

            }

        });


    }
}
