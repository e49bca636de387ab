/*
 * Logs a user in. submitdata checks that both fields are filled, setLoginData posts them to
 * user_login.php, and on a Success reply storeUser saves the user in Mypref before openNext picks
 * the next screen. The origin extras are copied into public statics in onCreate, so they hold the
 * latest login screen's values when the reply arrives. storeUser is package-visible and is also
 * called by AddDetailActivity once a chef profile is added. Failure replies show the server's
 * error text, while network errors are only logged.
 */
package dorlevia.recipeapp.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.utils.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a user in with email and password (user_login.php). It keeps where the user came from in
 * statics, which SignUpActivity reads: key ("main", "addrecipe" or "review") and, for a review,
 * the recipe's layout, id and link.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Set from the intent in each onCreate. An absent extra leaves null, and openNext then treats
     * a null key like main.
     */
    public static String key, appearence_lay, id, link;

    private SharedPreferences sharedPreferences;
    private EditText edt_email, edt_password;
    /**
     * Captured by submitdata before the request, so getParams sends the values as they were typed
     * at that tap.
     */
    private String mail, password;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sharedPreferences = getSharedPreferences("Mypref", MODE_PRIVATE);
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        appearence_lay = intent.getStringExtra("layout");
        id = intent.getStringExtra("id");
        link = intent.getStringExtra("link");
        init();
    }

    private void init() {
        edt_email = findViewById(R.id.edt_email);
        edt_password = findViewById(R.id.edt_password);
        RelativeLayout btn_login = findViewById(R.id.btn_login);
        TextView txt_signup = findViewById(R.id.txt_signup);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitdata();
            }
        });
        txt_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
                finish();
            }
        });
    }

    /**
     * Stores the user_detail of a login, registration or new chef profile as SignUpActivity does.
     */
    static void storeUser(SharedPreferences sharedPreferences, JSONObject userDetail) throws JSONException {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userid", userDetail.getString("id"));
        // This is the key ChefDetailEditActivity reads through Constants.
        editor.putString(Constants.chef_id, userDetail.getString("chef_id"));
        editor.putString("username", userDetail.getString("name"));
        editor.putString("country", userDetail.getString("country"));
        editor.putString("userimage", userDetail.getString("image"));
        editor.putString("description", userDetail.getString("description"));
        editor.apply();
    }

    private void submitdata() {
        mail = edt_email.getText().toString();
        password = edt_password.getText().toString();

        // Email is checked first, so with both fields empty only the email field shows an error;
        // there is no format check.
        if (!mail.isEmpty()) {
            if (!password.isEmpty()) {
                setLoginData();
            } else edt_password.setError(getString(R.string.err_msg_password));
        } else edt_email.setError(getString(R.string.error_email));
    }

    /**
     * Posts email and password to user_login.php; the reply has the same shape as
     * user_register.php's.
     */
    private void setLoginData() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();

        final String url = getString(R.string.link) + getString(R.string.servicepath) + "user_login.php";
        Log.e("LoginActivity", "SetLoginDetail: " + url);

        // A new queue is made for each login attempt.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(VolleyLog.TAG, "onResponse:login " + response);
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String status = jsonObject.getString("status");

                            // Any other status shows the reply's error text. If that key is
                            // missing, the JSONException is logged and nothing is shown.
                            if (status.equals("Success")) {
                                JSONObject userDetail = jsonObject.getJSONObject("user_detail");
                                storeUser(sharedPreferences, userDetail);
                                // The user_detail name is passed on, and openNext treats it as the
                                // chef name, where empty means no chef profile yet.
                                openNext(userDetail.getString("name"));
                            } else {
                                Toast.makeText(LoginActivity.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Log.e(VolleyLog.TAG, "onResponse: " + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e(VolleyLog.TAG, "onErrorResponse: " + error.getMessage());
            }
        }) {
            // Sends both fields untrimmed, exactly as submitdata read them.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", mail);
                params.put("password", password);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /** Opens the screen SignUpActivity opens for the same key; username is the chef name, "" when none. */
    private void openNext(String username) {
        Intent i;
        // Cases: key addrecipe with name "" opens AddDetailActivity, and with a name it opens
        // ChefDetailEditActivity. Key review reopens the recipe with the stored layout, id and
        // link. Null, main or any other key opens MainActivity.
        if ("addrecipe".equals(key)) {
            i = new Intent(this, username.isEmpty() ? AddDetailActivity.class : ChefDetailEditActivity.class);
        } else if ("review".equals(key)) {
            i = new Intent(this, IngradientsImageActivity.class);
            i.putExtra("key", "review");
            i.putExtra("layout", appearence_lay);
            i.putExtra("id", id);
            i.putExtra("link", link);
        } else {
            i = new Intent(this, MainActivity.class);
        }
        startActivity(i);
        // Finishing means back from the next screen does not return to the login form.
        finish();
    }
}
