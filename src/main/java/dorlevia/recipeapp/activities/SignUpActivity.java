/*
 * Registers a new account: submitdata checks the form fields, and setRegisterData posts them to
 * user_register.php. A "Success" reply stores the returned user details in the "Mypref"
 * preferences and opens a screen chosen by key. It then calls sendRegistrationToServer, which
 * sends the stored token and the new user id to token.php. The values key, appearence_lay, id and
 * link are copied from LoginActivity's static fields in onCreate, before init runs. They steer
 * where success and the back button lead, and they are passed along as intent extras.
 */
package dorlevia.recipeapp.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.hbb20.CountryCodePicker;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.utils.Constants;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity {

    /**
     * The "Mypref" store. onCreate reads the saved token from it, and a successful registration
     * writes the user's details and later the token into it.
     */
    private SharedPreferences sharedPreferences;
    FirebaseAuth mAuth;
    private TextView signupwithus;
    private int MY_CHANNEL_ID = 200;

    /**
     * reg_id is the token read in onCreate and sent as the "reg_id" form field. id is the value
     * copied from LoginActivity.id and forwarded as the "id" extra.
     */
    private String reg_id, id;

    CountryCodePicker ccp;
    TextInputLayout input_user, input_email, input_password, input_confirm_password;
    EditText edt_user, edt_email, edt_password, edt_confirm_password, edt_phone;
    RelativeLayout btn_signup, btn_sendOtp;
    /**
     * submitdata fills these from the form. Volley reads mail, uname, password and phoneNumber
     * later in getParams, when it builds the POST body, so they must be set before setRegisterData
     * queues the request.
     */
    String uname, mail, phoneNumber, password, confirm_password, otp,code;
    private TextView txt_creat_account, txt_login;
    /**
     * A new dialog is made on each setRegisterData call and is dismissed by whichever Volley
     * listener runs.
     */
    private ProgressDialog progressDialog;
    private String verificationCode,key,appearence_lay,link,coded;
    private String mVerificationId;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallback;
    TextView txt_country_code;

    private Dialog dialog_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_register);
        sharedPreferences = getSharedPreferences("Mypref", MODE_PRIVATE);
        // The value is empty when no token has been saved yet, and that empty value is then sent
        // as reg_id.
        reg_id = sharedPreferences.getString("token", "");
        mAuth = FirebaseAuth.getInstance();
        // key selects the navigation after a successful sign-up and on back press. The code
        // branches on "main", "addrecipe" and "review", and on null.
        key=LoginActivity.key;
        appearence_lay = LoginActivity.appearence_lay;
        id = LoginActivity.id;
        link = LoginActivity.link;
        init();
    }


    /**
     * Binds the form views and attaches the two click handlers. It must run after setContentView,
     * or the findViewById lookups return null.
     */
    private void init() {

        signupwithus =  findViewById(R.id.signupwithus);
        signupwithus.setText(R.string.signup_with_us);
        btn_signup =  findViewById(R.id.btn_signup);
        txt_login = findViewById(R.id.txt_login);
        input_user = findViewById(R.id.input_user);
        input_email = findViewById(R.id.input_email);
        input_password = findViewById(R.id.input_password);
        input_confirm_password = findViewById(R.id.input_confirm_password);
        edt_confirm_password = findViewById(R.id.edt_confirm_password);
        edt_user =  findViewById(R.id.edt_user);
        edt_phone = findViewById(R.id.edt_phone);
        edt_password = findViewById(R.id.edt_password);
        edt_email = findViewById(R.id.edt_email);


        // A tap only starts validation; the network request is made only when every check in
        // submitdata passes.
        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitdata();
            }
        });
        // Back to the login screen, keeping where the user came from.
        txt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SignUpActivity.this, LoginActivity.class);
                i.putExtra("key", key);
                i.putExtra("layout", appearence_lay);
                i.putExtra("id", id);
                i.putExtra("link", link);
                startActivity(i);
                finish();
            }
        });


    }

    /**
     * Snapshots the form text into the String fields and then runs the checks. Text is taken
     * untrimmed, so " " passes the empty tests.
     */
    private void submitdata() {
        mail = edt_email.getText().toString();
        uname = edt_user.getText().toString();
        password = edt_password.getText().toString();
        confirm_password = edt_confirm_password.getText().toString();
        phoneNumber = edt_phone.getText().toString();


        // Fields are checked in the order email, user, phone, password, confirm, and only the
        // first empty one gets an error. Whitespace-only input counts as filled; a confirmation
        // that differs from the password gets its error and nothing is sent.
        if (!mail.isEmpty()) {
            if (!uname.isEmpty()) {
                if (!phoneNumber.isEmpty()) {
                    if (!password.isEmpty()) {
                        if (!confirm_password.isEmpty()) {
                            if (validateConfirmPassword()) setRegisterData();
                        } else edt_confirm_password.setError(getString(R.string.err_msg_password));
                    } else edt_password.setError(getString(R.string.err_msg_password));

                } else edt_phone.setError(getString(R.string.error_phone));


            } else edt_user.setError(getString(R.string.error_user));

        } else edt_email.setError(getString(R.string.error_email));


    }

    /**
     * Shows a modal progress dialog and posts the form as an HTTP POST. The listeners below turn
     * the server's reply into stored preferences and a screen change.
     */
    private void setRegisterData() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();

        // The base address and service path come from string resources, so only the script name is
        // fixed here.
        final String url = getString(R.string.link) + getString(R.string.servicepath) + "user_register.php";
        Log.e("SignUpActivity", "SetRegisterDetail: " + url);

        // Each call builds its own queue, and the finished listener below stops it once this one
        // request completes.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(VolleyLog.TAG, "onResponse:sigup " + response);
                        // The dialog is not cancelable, so it is dismissed here on any reply, and
                        // by the error listener below when the request fails.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        try {
                            // The server replies with a JSON array whose first element holds
                            // "status"; any other shape throws JSONException, and the user is
                            // told that no usable reply came.
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String status = jsonObject.getString("status");


                            // Any status other than "Success" is reported to the user as an
                            // already-existing account, whatever the server's actual reason.
                            if (status.equals("Success")) {

                                // All six user_detail fields must be present. If any is missing,
                                // getString throws before editor.apply(), so nothing is saved, no
                                // navigation happens, and the no-response toast is shown.
                                JSONObject userDetail = jsonObject.getJSONObject("user_detail");
                                String id = userDetail.getString("id");
                                String chefid = userDetail.getString("chef_id");
                                String name = userDetail.getString("name");
                                String country = userDetail.getString("country");
                                String image = userDetail.getString("image");
                                String description = userDetail.getString("description");
                                SharedPreferences.Editor editor = sharedPreferences.edit();

                                editor.putString("userid", id);
                                editor.putString(Constants.chef_id, chefid);
                                editor.putString("username", name);
                                editor.putString("country", country);
                                editor.putString("userimage", image);

                                editor.putString("description", description);
                                // This is the token saved before this sign-up, read now so it can
                                // be passed to sendRegistrationToServer together with the new id.
                                String token = sharedPreferences.getString("token", "");


                                editor.apply();
                                Toast.makeText(SignUpActivity.this, R.string.register_successfull, Toast.LENGTH_SHORT).show();
                                // apply() updates the in-memory preferences at once, so this read
                                // returns the chef_id just stored from the reply.
                                String chef_id = sharedPreferences.getString(Constants.chef_id, null);

                                // Routing works as follows. A null key or "main" opens
                                // MainActivity. "addrecipe" opens AddDetailActivity when chef_id
                                // is empty and ChefDetailEditActivity otherwise. "review" reopens
                                // IngradientsImageActivity. Any other key leaves this screen open.
                                if(key!=null) {
                                    if (key.equals("main")) {
                                        Intent i = new Intent(SignUpActivity.this, MainActivity.class);
                                        startActivity(i);
                                        finish();
                                    } else if (key.equals("addrecipe")) {
                                        if (chef_id != null) {
                                            if (chef_id.equals("")) {
                                                Intent i = new Intent(SignUpActivity.this, AddDetailActivity.class);
                                                startActivity(i);
                                                finish();
                                            } else {
                                                Intent i = new Intent(SignUpActivity.this, ChefDetailEditActivity.class);
                                                startActivity(i);
                                                finish();
                                            }
                                        }
                                    } else if (key.equals("review")) {
                                        Intent i = new Intent(SignUpActivity.this, IngradientsImageActivity.class);
                                        i.putExtra("key", "review");
                                        i.putExtra("layout", appearence_lay);
                                        // The recipe id field taken from LoginActivity in onCreate;
                                        // the local id above is the new user's.
                                        i.putExtra("id", SignUpActivity.this.id);
                                        i.putExtra("link", link);
                                        startActivity(i);
                                        finish();
                                    }

                                }else{
                                    Intent i = new Intent(SignUpActivity.this, MainActivity.class);
                                    startActivity(i);
                                    finish();
                                }



                                // This runs on every successful reply, even after finish() has
                                // been called above. The token request therefore goes out while
                                // the activity is closing.
                                sendRegistrationToServer(token, id);
                            } else {
                                Toast.makeText(SignUpActivity.this, R.string.already_existed, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Log.e(VolleyLog.TAG, "onResponse: " + e.getMessage());
                            Toast.makeText(SignUpActivity.this, R.string.no_response, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(VolleyLog.TAG, "onErrorResponse: " + error.getMessage());
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(SignUpActivity.this, R.string.no_response, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", mail);
                params.put("name", uname);
                params.put("platform", "Android");
                params.put("password", password);
                params.put("phone_no", phoneNumber);
                params.put("username ", "");
                // This sends the token read in onCreate, or an empty string if none was stored.
                params.put("reg_id", reg_id);
                return params;
            }
        };
        requestQueue.add(stringRequest);

        // Drop cached responses and stop the queue once the request has completed
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.getCache().clear();
                requestQueue.stop();
            }
        });

    }

    /**
     * Returns false when the confirmation is blank after trimming, or is not exactly equal to the
     * password. The equality test is case-sensitive and untrimmed: for example, "abc" against "abc
     * " fails. On failure it sets the error and focuses the confirmation field.
     */
    private boolean validateConfirmPassword() {

        if (edt_confirm_password.getText().toString().trim().isEmpty() || !edt_password.getText().toString().equals(edt_confirm_password.getText().toString())) {
            edt_confirm_password.setError(getString(R.string.err_msg_password));
            UtilHelper.requestFocus(edt_confirm_password, this);
            return false;
        }

        return true;
    }


    /**
     * Rejects a password that is empty or only whitespace, marking the field and moving focus to
     * it.
     */
    private boolean validatePassword() {
        if (edt_password.getText().toString().trim().isEmpty()) {
            edt_password.setError(getString(R.string.err_msg_password));
            UtilHelper.requestFocus(edt_password, this);
            return false;
        }

        return true;
    }

    /**
     * Reports the device token for user_id with a GET to token.php. On a "Success" reply it shows
     * the server's "register" message and saves isFirstTime=false and the token.
     */
    private void sendRegistrationToServer(final String token, final String user_id) {


        String urlSuffix = "?token=" + token + "&type=android&user_id=" + user_id;
        String url = getString(R.string.link) + getString(R.string.servicepath) + "token.php" + urlSuffix;
        // Only spaces are escaped. The token and user_id otherwise go into the query string
        // exactly as given.
        url = url.replace(" ", "%20");
        Log.e("url", url);

        StringRequest jsonArrayReq = new StringRequest(

                Request.Method.GET, url,


                new Response.Listener<String>() {


                    @Override


                    public void onResponse(String response) {
                        Log.e("Response", response);
                        try {
                            JSONArray mainarray = new JSONArray(response);
                            JSONObject mainJson = mainarray.getJSONObject(0);

                            String status = mainJson.getString("status");

                            // The "token" object is read before status is checked. If it is
                            // absent, a JSONException ends processing, even for a "Success"
                            // status.
                            JSONObject tokenObject = mainJson.getJSONObject("token");
                            if (status.equals("Success")) {

                                String msg = tokenObject.getString("register");
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();

                                // The two preference writes use separate editors, and each is
                                // applied on its own.
                                getSharedPreferences("Mypref", MODE_PRIVATE).edit().putBoolean("isFirstTime", false).apply();
                                getSharedPreferences("Mypref", MODE_PRIVATE).edit().putString("token", token).apply();

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(VolleyLog.TAG, "onResponse: " + e.getMessage());
                        }

                    }

                }, new Response.ErrorListener() {

            @Override

            public void onErrorResponse(VolleyError error) {
                // Only failures that carry an HTTP response show their status code; with no
                // response, such as a timeout or no connection, nothing is shown or logged.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e(" Statuscode", String.valueOf(networkResponse.statusCode));
                    Toast.makeText(getApplicationContext(), String.valueOf(networkResponse.statusCode), Toast.LENGTH_SHORT).show();

                }
            }
        });


        // The queue is built on the application context rather than on the activity, which has
        // already been told to finish.
        final RequestQueue tokenQueue = Volley.newRequestQueue(getApplicationContext());
        tokenQueue.add(jsonArrayReq);
        tokenQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                // Unlike the registration queue, this one is stopped without clearing its cache.
                tokenQueue.stop();
            }
        });

    }


    /**
     * True only for non-empty text that Android's Patterns.PHONE pattern matches as a whole.
     */
    private boolean isValidPhoneNumber(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.PHONE.matcher(target).matches();
    }

    /**
     * countryCode must be a numeric calling code, such as "44", which maps to region "GB".
     * Non-digit text makes Integer.parseInt throw a NumberFormatException. If the number fails to
     * parse, the error is printed and phoneNumber stays null.
     */
    private boolean validateUsing_libphonenumber(String countryCode, String phNumber) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String isoCode = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(countryCode));
        Phonenumber.PhoneNumber phoneNumber = null;
        try {
            phoneNumber = phoneUtil.parse(phNumber, isoCode);
        } catch (NumberParseException e) {
            System.err.println(e);
        }

        // The result is true only when libphonenumber judges the parsed number valid for its
        // region.
        boolean isValid = phoneUtil.isValidNumber(phoneNumber);
        if (isValid) {
            phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            return true;
        } else {

            return false;
        }

    }

    @Override
    public void onBackPressed() {
        // The base call runs first and, by default, finishes this activity; a screen started below
        // then takes its place.
        super.onBackPressed();
        // With key "review", the recipe extras are passed back to IngradientsImageActivity. Any
        // other non-null key opens LoginActivity with no extras. A null key only performs the
        // default back behaviour.
        if(key!=null){
            if(key.equals("review")) {
                Intent i1 = new Intent(SignUpActivity.this, IngradientsImageActivity.class);
                i1.putExtra("key", "review");
                i1.putExtra("layout", appearence_lay);
                i1.putExtra("id", id);
                i1.putExtra("link", link);
                startActivity(i1);
                finish();
            }
            else{
                startActivity(new Intent(SignUpActivity.this, LoginActivity.class));
                finish();
            }
        }
    }

}
