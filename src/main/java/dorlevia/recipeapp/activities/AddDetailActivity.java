/*
 * Collects a chef name, country and description from a logged-in user and posts them to
 * add_chef.php with the user id stored in the Mypref preferences. The id is read once in onCreate,
 * and the submit click checks the name and the network before sendChefDetail runs. On a Success
 * reply, the returned user_detail overwrites the stored user through LoginActivity.storeUser, and
 * the chef page replaces this screen. Any other status shows a toast and keeps the form filled.
 */
package dorlevia.recipeapp.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets a logged-in user without a chef profile create one (name, country, description), stores it
 * as the sign-up does and opens the user's own chef page.
 */
public class AddDetailActivity extends AppCompatActivity {
    private static final String TAG = "AddDetailActivity";
    private SharedPreferences sharedPreferences;
    /**
     * Read once in onCreate. It is null when no user id has been stored, and it is sent as is in
     * the user_id parameter.
     */
    private String userId;
    TextInputLayout input_name;
    EditText edt_name, edt_country, edt_description;
    /**
     * Created anew on each submit and dismissed by either Volley callback. It is not cancelable,
     * so the form stays covered until the request answers.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_detail);
        sharedPreferences = getSharedPreferences("Mypref", MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", null);
        init();
    }

    /**
     * Binds the form views and wires back and submit. It runs after setContentView, since
     * findViewById needs the inflated layout.
     */
    private void init() {
        input_name = findViewById(R.id.input_name);
        edt_name = findViewById(R.id.edt_name);
        edt_country = findViewById(R.id.edt_country);
        edt_description = findViewById(R.id.edt_description);
        ImageView img_back = findViewById(R.id.img_back);
        TextView txt_submit = findViewById(R.id.txt_submit);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chef name is the one required field: it is what marks the user as a chef.
                if (edt_name.getText().toString().trim().isEmpty()) {
                    // The error goes on the EditText, while focus is requested through its
                    // TextInputLayout wrapper.
                    edt_name.setError(getString(R.string.err_msg_chef_name));
                    UtilHelper.requestFocus(input_name, AddDetailActivity.this);
                } else if (UtilHelper.checkInternet(AddDetailActivity.this)) {
                    // The request starts only with a connection; otherwise a toast is shown and
                    // nothing is sent.
                    sendChefDetail();
                } else {
                    Toast.makeText(AddDetailActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts the form to add_chef.php, which answers user_detail as user_register.php does, now with
     * the chef's id and name.
     */
    private void sendChefDetail() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();

        // The endpoint is built as the link string plus the servicepath string plus the script
        // name.
        String url = getString(R.string.link) + getString(R.string.servicepath) + "add_chef.php";
        Log.e(TAG, "sendChefDetail: " + url);
        // A new queue is made for each submit. It is final because the finished listener below
        // clears its cache.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The reply is a JSON array whose first object carries status. A parse failure is
                // only logged, and the user stays on the form with the dialog already dismissed.
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject.getString("status").equals("Success")) {
                        JSONObject userDetail = jsonObject.getJSONObject("user_detail");
                        // The same keys as after sign-up, so the drawer now routes to the chef page.
                        LoginActivity.storeUser(sharedPreferences, userDetail);
                        Toast.makeText(AddDetailActivity.this, R.string.chef_profile_saved, Toast.LENGTH_SHORT).show();
                        // Finishing after the start takes the form off the stack, so it is not
                        // left under the chef page.
                        startActivity(new Intent(AddDetailActivity.this, ChefDetailEditActivity.class));
                        finish();
                    } else {
                        Toast.makeText(AddDetailActivity.this, R.string.not_saved, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only dismiss the dialog and log; the user sees no
                // message and the form keeps its input.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
            }
        }) {
            // Volley calls getParams when it builds the body, so the fields are read at send time.
            // Every value is trimmed, and country and description may be empty.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("name", edt_name.getText().toString().trim());
                params.put("country", edt_country.getText().toString().trim());
                params.put("description", edt_description.getText().toString().trim());
                return params;
            }
        };
        requestQueue.add(stringRequest);
        // Runs once the request is finished, whether it succeeded or failed, and empties the
        // queue's cache.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.getCache().clear();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The home screen finished itself when it opened this one, so back reopens it.
        super.onBackPressed();
        startActivity(new Intent(AddDetailActivity.this, MainActivity.class));
        finish();
    }
}
