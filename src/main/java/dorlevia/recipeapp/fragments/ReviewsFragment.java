/*
 * Shows the reviews of one recipe inside its host activity and lets a logged-in user post a new
 * one. On creation it reads the recipe id, layout kind and optional video link from the host. If
 * the network is up, it then fetches the review list from a PHP service and binds it to a
 * RecyclerView. Tapping the host's add button either offers a login snackbar or opens a review
 * dialog. Submitting that dialog stores the encoded inputs in fields that the posting request
 * reads, and a Success reply reloads the list.
 */
package dorlevia.recipeapp.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.willy.ratingbar.ScaleRatingBar;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.activities.IngradientsImageActivity;
import dorlevia.recipeapp.activities.LoginActivity;
import dorlevia.recipeapp.adapters.ReviewsAdapter;
import dorlevia.recipeapp.getset.ReviewGetSet;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by IngradientsImageActivity, because getData casts the activity to that type.
 */
public class ReviewsFragment extends Fragment {
    private View view ;
    /**
     * Shared by getReviewList, which clears and refills it, and by the adapter built in setUpList,
     * which is handed this same list object.
     */
    ArrayList<ReviewGetSet> reviewList;
    private ReviewsAdapter adapter;
    RecyclerView review_recycle;
    private ProgressDialog progressDialog;
    private TextView txt_ratenumber;
    /**
     * id is the recipe id. link is set only when the layout is "video" and otherwise stays null.
     */
    private String id,link, appearence_layout;
    /**
     * Belongs to the host activity, not to this fragment's layout; getData takes it from the
     * activity.
     */
    ImageView btn_add;
    private EditText edt_review;
    private EditText review_title;
    /**
     * The submit handler fills these three fields. The comment and title are URL-encoded, and the
     * rate is the string form of the rating bar's float, so 4 stars becomes "4.0".
     */
    private String usercomment;
    private String userrate;
    private String usertitle;
    private String myStr;
    private SharedPreferences sharedPreferences;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.fragment_reviews, container, false);
         // PostReview reads this same preference file. The "userid" key decides whether the user
         // counts as logged in.
         sharedPreferences = view.getContext().getSharedPreferences("Mypref", Context.MODE_PRIVATE);

        reviewList = new ArrayList<>();
        // getData must run before the network call, since getReviewList puts id into its URL.
        getData();
        // init must run before any reply arrives, because setUpList uses the recycler view it
        // finds.
        init();

        // With no network, nothing is fetched, the list stays empty and no adapter is set.
        if (UtilHelper.checkInternet(view.getContext()))
            getReviewList();
        else
            Toast.makeText(view.getContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();

        clickevents();
        return view;
    }

    /**
     * Copies recipe state from the host activity. The cast throws ClassCastException under any
     * other host, and getlayout must return non-null for the equals call.
     */
    private void getData() {
        IngradientsImageActivity ingradientsImageActivity = (IngradientsImageActivity) getActivity();
        id = ingradientsImageActivity.getRecipeid();
        btn_add = ingradientsImageActivity.btn_add;
        appearence_layout = ingradientsImageActivity.getlayout();
        if (appearence_layout.equals("video"))
            link = ingradientsImageActivity.getLink();
    }


    private void clickevents() {
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the button from full to 20% opacity as tap feedback.
                AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.2F);
                btn_add.startAnimation(buttonClick);
                String userId = sharedPreferences.getString("userid",null);

                // A missing user id and the value "delete" both count as logged out and lead to
                // the login snackbar.
                if(Objects.equals(userId, null) || Objects.equals(userId,"delete")){
                    showSnack();
                }else{
                    showReviewDialog();
                }
            }
        });

    }

    /**
     * Its "Log In" action opens LoginActivity with the key "review" plus the recipe id, the layout
     * and, for video recipes, the link. It then finishes the current activity, so the login screen
     * is left holding what is needed to reopen this recipe.
     */
    private void showSnack() {
        // Needs a view with id coordinator in the fragment's layout as the snackbar's anchor.
        Snackbar snackbar = Snackbar.make(view.findViewById(R.id.coordinator), R.string.need_login_for_review, Snackbar.LENGTH_LONG);


        snackbar.setAction("Log In", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(view.getContext(), LoginActivity.class);
                intent.putExtra("key","review");
                intent.putExtra("layout",appearence_layout);
                intent.putExtra("id",id);
                if (appearence_layout.equals("video"))
                    intent.putExtra("link",link);
                startActivity(intent);
                getActivity().finish();
            }
        });
        snackbar.setActionTextColor(Color.WHITE);

        // Finds the snackbar's own message view so the message can be coloured apart from the
        // white action text.
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.GREEN);

        snackbar.show();



    }

    private void errorDialog() {

        new SweetAlertDialog(view.getContext(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Are you sure?")
                .setContentText("Won't be able to recover this file!")
                .setConfirmText("Yes,delete it!")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        Intent intent = new Intent(view.getContext(), LoginActivity.class);
                        intent.putExtra("key","review");
                        intent.putExtra("layout",appearence_layout);
                        intent.putExtra("id",id);
                        if (appearence_layout.equals("video"))
                            intent.putExtra("link",link);
                        startActivity(intent);
                        getActivity().finish();
                    }
                })
                .show();
    }

    /**
     * Builds an untitled, non-cancelable dialog from the reviewdialog layout, so it closes only
     * through the cancel button or a submit that passes the checks.
     */
    private void showReviewDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.reviewdialog);
        // A transparent window background lets the layout draw its own shape instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // These are fields rather than locals, so the submit handler sets errors on the views of
        // the dialog that is currently open.
        edt_review = (EditText) dialog.findViewById(R.id.txt_description);
        review_title = (EditText) dialog.findViewById(R.id.review_title);

        Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
        ScaleRatingBar rat = (ScaleRatingBar) dialog.findViewById(R.id.rate1234);
        // Records the rating on a click. Submit reads the bar again anyway, so the value posted is
        // the rating at submit time.
        rat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userrate = String.valueOf(rat.getRating());
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // values go into the request query string, so they are URL-encoded here
                    usercomment = Uri.encode(edt_review.getText().toString());
                    usertitle = Uri.encode(review_title.getText().toString());
                    userrate = String.valueOf(rat.getRating());



                } catch (NullPointerException e) {

                }


                Log.e("comment", "" + usercomment);
                Log.e("rate", "" + userrate);
                // An empty title stops here. The title field shows an error and nothing is sent.
                if (usertitle.equals("")) {
                    review_title.setError(getString(R.string.review));
                    return;
                }
                // An empty comment is not posted; the check below shows its error on the open
                // dialog.
                else if (!usercomment.equals("")) {

                    // With a comment and a network, the dialog closes and the review is posted.
                    // Without a network, the warning dialog appears and the review dialog stays
                    // open.
                    if (UtilHelper.checkInternet(getContext())) {
                        dialog.dismiss();
                        PostReview();
                    } else {
                        showErrorDialog(getContext());
                    }
                }

                // An empty comment gets its error on the comment field here; by this point the
                // title check has already passed.
                if (usercomment.equals("")) {
                    edt_review.setError(getString(R.string.review));
                } else {
                    if (UtilHelper.checkInternet(getContext()))
                        dialog.dismiss();
                    else
                        showErrorDialog(getContext());
                }

            }
        });

        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Static, so it needs only a Context. It shows an internet-connection warning that fades in
     * over 1000 ms and closes when OK is tapped.
     */
    public static void showErrorDialog(Context ctx) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(ctx);
        dialogBuilder
                .withTitle(ctx.getString(R.string.text_warning))
                .withMessage(ctx.getString(R.string.internet_check_error))
                .withDialogColor(ctx.getString(R.string.colorErrorDialog))
                .withButton1Text("OK")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.cancel();
                    }
                })
                .withDuration(1000)
                .withEffect(Effectstype.Fadein)
                .show();
    }


    /**
     * Sends the review as query parameters of a GET to add_review.php. The title and comment are
     * already encoded, while the recipe id, user id and rating go in as they are. For example,
     * recipe 12, user 5 and rating 4.0 give
     * "...recipe_id=12&user_id=5&title=...&ratting=4.0&review=...".
     */
    private void PostReview() {
        SharedPreferences sharedPreferences = view.getContext().getSharedPreferences
                ("Mypref", Context.MODE_PRIVATE);
        // Defaults to an empty string here, unlike the null default in the click handler, so a
        // missing id gives an empty user_id parameter.
        String sharedid = sharedPreferences.getString("userid", "");

        String url = getString(R.string.link) + getString(R.string.servicepath) + "add_review.php?" ;
        url = url + "recipe_id=" + id + "&user_id=" + sharedid  + "&title=" + usertitle + "&ratting=" + userrate + "&review=" + usercomment;

        Log.e("Recipefragment", "getRecipeList: " + url);
        // Each call makes its own queue and stops it once this request finishes, so no queue
        // outlives its single request.
        final RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("Recipefragment", "getRecipeList: " + s);
                // The user may have left the screen before the reply came; the fragment then has
                // no context for getString.
                if (!isAdded()) {
                    return;
                }

                try {
                    // The reply must be a JSON array whose first object carries "status". A reply
                    // of any other shape lands in the JSONException catch and is only printed.
                    JSONArray jsonArray = new JSONArray(s);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    String status = jsonObject.getString("status");

                    // Success reloads the whole list from the server so the new review appears.
                    // Any other status shows a short no-data toast.
                    if (status.equals("Success")) {
                        getReviewList();
                    } else {
                        Toast.makeText(getContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // A network failure is only logged, and the user gets no message.
                Log.e("", "onResponse: " + volleyError.getMessage());
            }
        });
        requestQueue.add(request);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.stop();
            }
        });

    }

    /**
     * Shows a cancelable progress dialog, then GETs recipe_review.php for the recipe id. It
     * rebuilds reviewList from the "review" array of the first reply object. The Success path, the
     * other-status path, the parse-failure path and the error path each dismiss the progress
     * dialog.
     */
    private void getReviewList() {
        progressDialog = new ProgressDialog(view.getContext());
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();


        String url = getString(R.string.link) + getString(R.string.servicepath) + "recipe_review.php?recipe_id=" + id;
        Log.e("Recipefragment", "getRecipeList: " + url);
        final RequestQueue requestQueue = Volley.newRequestQueue(view.getContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Recipefragment", "getRecipeList: " + response);
                        // Cleared before parsing, so a reload after a post replaces the earlier
                        // entries instead of appending copies of them.
                        reviewList.clear();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {

                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String status = jsonObject.getString("status");
                            if (status.equals("Success")) {
                                JSONArray jsonArray1 = jsonObject.getJSONArray("review");
                                for (int i = 0; i < jsonArray1.length(); i++) {

                                    JSONObject reviewobject = jsonArray1.getJSONObject(i);

                                    // This local id shadows the recipe id field only inside the
                                    // loop body.
                                    String id = reviewobject.getString("id");
                                    String title = reviewobject.getString("title");
                                    String ratting = reviewobject.getString("ratting");
                                    String reviewtxt = reviewobject.getString("review");
                                    String recipe_id = reviewobject.getString("recipe_id");


                                    ReviewGetSet reviewGetSet = new ReviewGetSet();

                                    reviewGetSet.setId(id);
                                    reviewGetSet.setTitle(title);
                                    reviewGetSet.setReview(reviewtxt);
                                    reviewGetSet.setRatting(ratting);
                                    reviewGetSet.setRecipe_id(recipe_id);

                                    reviewList.add(reviewGetSet);
                                }
                                // Runs only on Success, after every entry of the array has been
                                // added.
                                setUpList();
                            } else {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed reply or a missing key ends the loop early. The entries
                            // added before the failure stay in the list but are not bound.
                            e.printStackTrace();
                            Log.e("", "onResponse: " + e.getMessage());
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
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
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.stop();
            }
        });

    }

    /**
     * Called once from onCreateView, so the view reference stays valid for every later setUpList
     * call.
     */
    private void init() {
        review_recycle = (RecyclerView) view.findViewById(R.id.review_recycle);
    }

    /**
     * Makes a new layout manager and adapter on each call, so every successful load rebinds the
     * recycler view to reviewList from scratch instead of notifying an existing adapter.
     */
    private void setUpList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        review_recycle.setLayoutManager(layoutManager);
        review_recycle.setItemAnimator(new DefaultItemAnimator());

        adapter = new ReviewsAdapter(view.getContext(), reviewList);
        review_recycle.setAdapter(adapter);
    }
}
