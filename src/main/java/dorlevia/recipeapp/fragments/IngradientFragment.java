/*
 * Shows one recipe's ingredients, nutrition rows, cooking time and servings inside
 * IngradientsImageActivity, and keeps a cart badge in step with a local SQLite table named
 * ingradients. onCreateView reads the recipe id, layout, time and servings from the host activity.
 * init then binds the views, after which setUpList and setUpNutriList fill the two RecyclerViews
 * from lists held by MyApplication. Plus and minus callbacks from the ingredient adapter add or
 * remove cart rows and recount them. The serving dialog rescales every displayed quantity from a
 * base copy, and the like icons show an animated dialog, with liking also sending a GET request to
 * the server.
 */
package dorlevia.recipeapp.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.AppBarLayout;

import dorlevia.recipeapp.MyApplication;
import dorlevia.recipeapp.R;
import dorlevia.recipeapp.activities.IngradientsImageActivity;
import dorlevia.recipeapp.activities.ShopingListActivity;
import dorlevia.recipeapp.adapters.CustomPopupListAdapter;
import dorlevia.recipeapp.adapters.IngradientsListAdapter;
import dorlevia.recipeapp.adapters.NutritionListAdapter;
import dorlevia.recipeapp.getset.NutritionGetSet;
import dorlevia.recipeapp.getset.RecipeGetSet;
import dorlevia.recipeapp.interfaces.CustomplusMinusListener;
import dorlevia.recipeapp.utils.SqliteHelper;
import dorlevia.recipeapp.utils.UtilHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives plus and minus clicks from IngradientsListAdapter through CustomplusMinusListener, and
 * clicks on the two like icons through View.OnClickListener.
 */
public class IngradientFragment extends Fragment implements CustomplusMinusListener, View.OnClickListener {


    private static final String TAG = "IngradientFragment";
    /**
     * Displayed ingredient rows, taken from MyApplication in setUpList and rewritten in place when
     * the serving count changes, so the adapter shows the new quantities after
     * notifyDataSetChanged.
     */
    ArrayList<RecipeGetSet> ingradientList;
    RecyclerView recycle_ingradient;
    RecyclerView nutri_recycle;
    ArrayList<NutritionGetSet> nutriList;
    AppBarLayout appbar;
    Toolbar toolbar;
    private IngradientsListAdapter adapter;
    private NutritionListAdapter nutriAdapter;
    private View view;
    private ImageView img_cart;
    private RelativeLayout bottom;
    private SqliteHelper sqliteHelper;
    private Cursor cur;
    private TextView item_number;
    RelativeLayout rele_serving;
    private RelativeLayout rele_like;
    private ProgressDialog progressDialog;
    /**
     * Recipe id from the host activity; stored as rec_id in cart rows, sent with the like request
     * and passed on to the shopping list.
     */
    private String id;
    private MyApplication mApp;
    private ImageView icon_unlike, icon_like;
    private TextView txt_time;
    private String time;
    /**
     * Original serving count as text; it is the divisor for every rescaled quantity, so it must
     * parse as a non-zero number.
     */
    private String servings;
    private String qty;
    /**
     * Layout name from the host activity; null or "image" hides the like controls, and any other
     * value shows them.
     */
    private String appearence_layout;
    /**
     * Base quantities for the recipe's original serving count. Every rescale reads from here, so
     * choosing 4 and then 2 servings does not compound the two factors.
     */
    ArrayList<RecipeGetSet> ingradientListforMultiply;
    PopupWindow popupWindowDogs;
    private Dialog dialog_main;
    private TextView txt_serving;
    /**
     * When equal to "1", init shows the bottom bar; it is compared without a null check, so the
     * host activity must supply a value.
     */
    private String nutri_id;

    /**
     * Choices offered in the serving dialog; the clicked position indexes this array, so position
     * 0 means 1 serving and position 19 means 20.
     */
    String servingList[] = {
            "1", "2", "3", "4", "5", "6","7", "8", "9", "10","11", "12", "13", "14", "15","16", "17", "18", "19", "20"
    };
    int count = 0;

    public IngradientFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ingradient, container, false);
        mApp = MyApplication.getInstance();
        // The cast means this fragment only works inside IngradientsImageActivity; the recipe data
        // comes from that activity's getters, not from fragment arguments.
        IngradientsImageActivity activity = (IngradientsImageActivity) getActivity();
        id = activity.getRecipeid();
        appearence_layout = activity.getlayout();
        nutri_id = activity.getNutriid();
        time = activity.getTime();
        servings = activity.getServings();
        ingradientList = new ArrayList<>();
        ingradientListforMultiply = new ArrayList<>();

        nutriList = new ArrayList<>();
        // init must run first, because it finds recycle_ingradient and nutri_recycle, which the
        // two setup calls below configure.
        init();
        setUpList();
        setUpNutriList();
        return view;
    }

    private void setUpNutriList() {
        // Takes the nutrition list shared through MyApplication; when it is null, the RecyclerView
        // is left without an adapter.
        nutriList = mApp.getNutritionList();
        if (nutriList != null) {
            RecyclerView.LayoutManager mann = new LinearLayoutManager(view.getContext());
            nutri_recycle.setLayoutManager(mann);
            nutri_recycle.setItemAnimator(new DefaultItemAnimator());
            nutriAdapter = new NutritionListAdapter(view.getContext(), nutriList);
            nutri_recycle.setAdapter(nutriAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running init again on resume recounts the ingradients table, so the cart badge reflects
        // rows added or removed on the shopping list screen.
        init();
    }

    private void init() {
        sqliteHelper = new SqliteHelper(view.getContext());
        bottom = (RelativeLayout) view.findViewById(R.id.bottom);
        if (nutri_id.equals("1")) {
            bottom.setVisibility(View.VISIBLE);
        }
        SQLiteDatabase db = sqliteHelper.getWritableDatabase();
        item_number = (TextView) view.findViewById(R.id.item_number);
        // The badge shows the number of rows in the table, not distinct ingredients, since each
        // plus press inserts a new row.
        long count = DatabaseUtils.queryNumEntries(db, "ingradients");
        item_number.setText("" + (int) count);
        db.close();
        rele_like = (RelativeLayout) view.findViewById(R.id.rele_like);
        recycle_ingradient = (RecyclerView) view.findViewById(R.id.recycle_ingradient);
        txt_serving = (TextView) view.findViewById(R.id.txt_serving);
        rele_serving = (RelativeLayout) view.findViewById(R.id.rele_serving);
        txt_time = (TextView) view.findViewById(R.id.txt_time);

        // Only layouts other than null and "image" get the like panel and its click handlers; in
        // the other two cases icon_like and icon_unlike stay null.
        if (appearence_layout == null) {

        } else if (appearence_layout.equals("image")) {

        } else {
            rele_like.setVisibility(View.VISIBLE);
            icon_unlike = (ImageView) view.findViewById(R.id.icon_unlike);
            icon_like = (ImageView) view.findViewById(R.id.icon_like);

            icon_unlike.setOnClickListener(this);
            icon_like.setOnClickListener(this);
        }


        // time is "hours,minutes": "0,45" shows "45" plus the minutes label, "2,0" shows "2" plus
        // the hour label, and "1,30" shows "1 . 30" plus the hours label.
        try {
            String arry_str[] = time.split(",");
            String hour = arry_str[0];
            String minute = arry_str[1];
            String crd = hour + " : " + minute + " H";
            txt_time.setText(crd);
            if (hour.equals("0")) {
                crd = minute + " " + getResources().getString(R.string.minutes);
                txt_time.setText(crd);
            } else if (minute.equals("0")) {
                crd = hour + " " + getResources().getString(R.string.hour);
                txt_time.setText(crd);
            } else {
                crd = hour + " . " + minute + " " + getResources().getString(R.string.hours);
                txt_time.setText(crd);
            }
        } catch (Exception e) {
            // A time with no comma, or a null time, throws inside the try, and the raw value is
            // shown instead.
            txt_time.setText(time);
        }
        txt_serving.setText(servings);


        nutri_recycle = (RecyclerView) view.findViewById(R.id.nutri_recycle);


        img_cart = (ImageView) view.findViewById(R.id.img_cart);
        // Opens the shopping list with the recipe id, layout and the activity's link as extras;
        // CLEAR_TOP reuses an existing shopping list screen on the back stack rather than stacking
        // another.
        img_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ShopingListActivity.class);
                intent.putExtra("key", "fragment");
                intent.putExtra("id", id);
                intent.putExtra("layout", appearence_layout);
                intent.putExtra("link", ((IngradientsImageActivity) getActivity()).getLink());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }


    /**
     * Builds the serving picker dialog and attaches it to rele_serving. Picking a count rescales
     * each displayed quantity as base quantity times chosen servings divided by original servings,
     * then writes it as a whole number or a fraction.
     */
    private void servingDropDown() {
        // Refreshes the base list from MyApplication each time the dialog is built.
        ingradientListforMultiply = mApp.getIngradientMultyList();
        final Dialog listDialog = new Dialog(view.getContext());
        listDialog.setTitle("Select Item");
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This local view hides the fragment's view field for the rest of this method.
        View view = inflater.inflate(R.layout.popup_serving, null, false);
        listDialog.setContentView(view);
        listDialog.setCancelable(true);
        ListView listView = (ListView) listDialog.findViewById(R.id.list_serving);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               //Recalculate Ingradient Value

                txt_serving.setText(servingList[position]);

                // Loops over the displayed list but reads the base list at the same index, so both
                // lists must line up entry for entry.
                for (int a = 0; a < ingradientList.size(); a++) {
                    double qtyforQtyready;

                    try {

                        Log.e("ingradientList", "onTextChanged: " + txt_serving.getText());
                        // Integer path: base "2" with 6 chosen over 4 original servings gives ans
                        // = 12, then 12 / 4 = 3.0, formatted "3.00", which the first branch writes
                        // as "3".
                        int item = Math.round(Integer.parseInt(ingradientListforMultiply.get(a).getQty().trim()));
                        int oq = Integer.parseInt(txt_serving.getText().toString().trim());
                        int ans = item * oq;
                        qtyforQtyready = Double.parseDouble("" + ans) / Double.parseDouble(servings);
                        /*================================================================================================================
                         * decimal Value convert
                         * =================================================================================================================*/
                        Log.e("MenuFragment", "onTextChanged:>>>> item " + oq + "qty" + item + "  ans " + ans);
                        // DecimalFormat uses the default locale, so the two decimals appear after
                        // "." or "," depending on the separator; the branches below test for both.
                        DecimalFormat formatter = new DecimalFormat("#.00");
                        String sdf = formatter.format(qtyforQtyready);
                        sdf = new DecimalFormat("#.00").format(qtyforQtyready);
                        /*================================================================================================================
                         *
                         * Value with integer and fraction means with  .00 value.
                         *
                         * =================================================================================================================*/

                        if (sdf.contains(".00")) {// condition if string contains ".00" so we have to remove that .00
                            // A whole result such as 3.00 is written without decimals, as "3".
                            DecimalFormat decimalFormat = new DecimalFormat();
                            decimalFormat.setDecimalSeparatorAlwaysShown(false);
                            ingradientList.get(a).setQty(decimalFormat.format(qtyforQtyready));
                        }
                        /*================================================================================================================
                         *
                         * Value only with integer  means with  ,00 value.
                         *
                         * =================================================================================================================*/
                        else if (sdf.contains(",00")) {// condition if string contains ",00" so we keep only the integer part
                            DecimalFormat decimalFormat = new DecimalFormat();
                            decimalFormat.setDecimalSeparatorAlwaysShown(true);
                            // Where the separator is a comma, a whole result such as 3,00 is
                            // written as its integer part, "3".
                            ingradientList.get(a).setQty(String.valueOf((int) qtyforQtyready));

                        }
                        /*================================================================================================================
                         *
                         * Value with Fraction and Fraction means with  .25 value.
                         *
                         * =================================================================================================================*/
                        else {

                            // The scaled amount itself becomes the fraction, e.g. 0.75 gives 3/4.
                            ingradientList.get(a).setQty(UtilHelper.fracion(qtyforQtyready));
                        }
                    } catch (NumberFormatException e) {
                        // Reaching here means the base quantity or the serving text is not a plain
                        // integer, as with "1/2", "1.5" or an empty string; the parsing below
                        // handles those.
                        e.printStackTrace();
                        try {
                            String numerator = "";
                            String denominator = "";
                            // An empty base quantity counts as "1.0/1.0", that is 1. A value with
                            // no "/", such as "1.5", counts as that value over 1.
                            if (ingradientListforMultiply.get(a).getQty().equals("")) {
                                numerator = "1.0";
                                denominator = "1.0";
                            } else {
                                // Whitespace is removed before splitting, so "1 / 2" gives "1" and
                                // "2".
                                String qtyready = ingradientListforMultiply.get(a).getQty().replaceAll("\\s+", "").trim();
                                String[] split = qtyready.split("/");
                                numerator = split[0].trim();

                                denominator = split.length > 1 ? split[1].trim() : "1";
                            }

                            // Fraction path: for "1/2" with 3 chosen over 2 original servings, 0.5
                            // * 3 / 2 = 0.75, which the branches below write as 3/4.
                            Double value = Double.parseDouble(txt_serving.getText().toString().trim());
                            Double result = Double.parseDouble(numerator) / Double.parseDouble(denominator);
                            qtyforQtyready = result * value;
                            qtyforQtyready = qtyforQtyready / Double.parseDouble(servings);
                        /*================================================================================================================
                 * decimal Value convert
                 * =================================================================================================================*/
                            DecimalFormat formatter = new DecimalFormat("##.00");
                            // "##.00" formats the same way as the integer path, so the same three
                            // branches choose between a whole number and a fraction.
                            String sdf = formatter.format(qtyforQtyready);
                        /*================================================================================================================
                         *
                         * Value with integer and fraction means with  .00 value.
                         *
                         * =================================================================================================================*/

                            if (sdf.contains(".00")) {// condition if string contains ".00" so we have to remove that .00
                                DecimalFormat decimalFormat = new DecimalFormat();
                                decimalFormat.setDecimalSeparatorAlwaysShown(false);
                                ingradientList.get(a).setQty(decimalFormat.format(qtyforQtyready));
                            }
                         /*================================================================================================================
                         *
                         * Value only with integer  means with  ,00 value.
                         *
                         * =================================================================================================================*/
                            else if (sdf.contains(",00")) {// condition if string contains ",00" so we keep only the integer part
                                DecimalFormat decimalFormat = new DecimalFormat();
                                decimalFormat.setDecimalSeparatorAlwaysShown(true);
                                ingradientList.get(a).setQty(String.valueOf((int) qtyforQtyready));

                            }
                        /*================================================================================================================
                         *
                         * Value with Fraction and Fraction means with  .25 value.
                         *
                         * =================================================================================================================*/
                            else {

                                // Non-whole results such as 0.75 go through UtilHelper.fracion, as
                                // on the integer path.
                                ingradientList.get(a).setQty(UtilHelper.fracion(qtyforQtyready));
                            }

                        } catch (Exception ex) {
                            // If this parsing also fails, the entry keeps its previous quantity
                            // and the loop moves on to the next one.
                            ex.printStackTrace();
                            Log.e("ingradient", "onItemClick: "+ex.getMessage() );
                        }

                    }

                }
                // One refresh after the loop redraws every rescaled row, then the dialog closes.
                adapter.notifyDataSetChanged();
                listDialog.dismiss();
            }
        });

        // CustomPopupListAdapter lists servingList, which keeps the clicked positions aligned with
        // the array read in onItemClick.
        listView.setAdapter(new CustomPopupListAdapter(view.getContext(), servingList));

        // The dialog is built once per setUpList call and only shown here, so the item listener
        // above stays attached to it.
        rele_serving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listDialog.show();
            }
        });


    }

    /**
     * Binds the shared ingredient list to recycle_ingradient and registers this fragment for plus
     * and minus clicks. The serving dialog is prepared only when the list exists, since rescaling
     * walks it.
     */
    private void setUpList() {
        ingradientList = mApp.getIngradientList();
        if (ingradientList != null) {
            RecyclerView.LayoutManager mann = new LinearLayoutManager(view.getContext());
            recycle_ingradient.setLayoutManager(mann);
            recycle_ingradient.setItemAnimator(new DefaultItemAnimator());
            adapter = new IngradientsListAdapter(view.getContext(), ingradientList);
            recycle_ingradient.setAdapter(adapter);
            adapter.CustomplusMinusListener(this);
            servingDropDown();
        }
    }


    @Override
    public void onPlusClicked(int position) {
        sqliteHelper = new SqliteHelper(view.getContext());
        SQLiteDatabase sql = sqliteHelper.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            // getDirection_id is stored as item_id, which is the key onMinusClicked deletes by.
            cv.put("item_id", ingradientList.get(position).getDirection_id());
            cv.put("name", ingradientList.get(position).getIngredients());
            cv.put("qty", ingradientList.get(position).getQty());
            cv.put("rec_id", id);


            sql.insert("ingradients", null, cv);
            long count = DatabaseUtils.queryNumEntries(sql, "ingradients");
            item_number.setText("" + (int) count);
            sql.close();


        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("ingradients", "onMinusClicked: " + ex.getMessage());
        }

    }

    @Override
    public void onMinusClicked(int position) {
        sqliteHelper = new SqliteHelper(view.getContext());
        SQLiteDatabase sql = sqliteHelper.getWritableDatabase();
        try {
            sql.delete("ingradients", "item_id = ?", new String[]{String.valueOf(ingradientList.get(position).getDirection_id())});
            Log.e(TAG, "onMinusClicked: DELETE FROM ingradients Where item_id ='" + ingradientList.get(position).getDirection_id() + "';");
            long count = DatabaseUtils.queryNumEntries(sql, "ingradients");
            item_number.setText("" + (int) count);
            sql.close();


        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("ingradients", "onMinusClicked: " + ex.getMessage());
        }


    }

    @Override
    public void onClick(View v) {

        // Dispatches the two like icons registered in init; any other view id is ignored.
        switch (v.getId()) {

            case R.id.icon_unlike:
                unlike();
                break;
            case R.id.icon_like:
                getLike();
                break;

        }

    }

    /**
     * Swaps the icons and plays the unlike animation for about one second; no request is sent to
     * the server.
     */
    private void unlike() {
        icon_like.setVisibility(View.VISIBLE);
        icon_unlike.setVisibility(View.GONE);
        dialog_main = new Dialog(view.getContext());
        dialog_main.setContentView(R.layout.unlikedialoge);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) dialog_main.findViewById(R.id.content_load);
        lottieAnimationView.animate().setDuration(2500);
        dialog_main.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (dialog_main.isShowing()) {
            getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog_main.show();
        // The timer dismisses the dialog after 1000 ms and cancels itself, so its thread does not
        // linger.
        final Timer timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            public void run() {
                dialog_main.dismiss();
                timer2.cancel(); //this will cancel the timer of the system
            }
        }, 1000);

    }

    /**
     * Shows the like animation at once, then sends a GET to add_like.php for this recipe. On a
     * "Success" reply it updates the activity's likes label and swaps the icons; on a parse or
     * network failure it closes the dialog.
     */
    private void getLike() {

        dialog_main = new Dialog(view.getContext());
        dialog_main.setContentView(R.layout.likedialoge);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) dialog_main.findViewById(R.id.content_load);
        lottieAnimationView.animate().setDuration(2000);
        dialog_main.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (dialog_main.isShowing()) {
            getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog_main.show();

        // The address is built from two string resources plus the recipe id as a query parameter.
        String url = getString(R.string.link) + getString(R.string.servicepath) + "add_like.php?id=" + id;
        Log.e(TAG, "getLike: " + url);
        // A new queue is created for each like, which is why it is stopped once its single request
        // finishes.
        final RequestQueue requestQueue = Volley.newRequestQueue(view.getContext());
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // After any response, the dialog stays up for 1000 ms, giving the animation time
                // to play.
                final Timer timer2 = new Timer();
                timer2.schedule(new TimerTask() {
                    public void run() {
                        dialog_main.dismiss();
                        timer2.cancel(); //this will cancel the timer of the system
                    }
                }, 1000);
                Log.e(TAG, "onResponse: " + response);
                try {
                    // Expects a JSON array whose first object has status and, on "Success", a like
                    // object whose is_like value is shown before the likes label.
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("status");
                    if (status.equals("Success")) {
                        JSONObject like = jsonObject.getJSONObject("like");
                        String isLike = like.getString("is_like");
                        // txt_likes is a static view on IngradientsImageActivity, so this writes
                        // straight into the host screen.
                        IngradientsImageActivity.txt_likes.setText(isLike + " " + getString(R.string.likes));
                        icon_unlike.setVisibility(View.VISIBLE);
                        icon_like.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "onResponseError: " + e.getMessage());
                    // Malformed JSON closes the dialog immediately instead of waiting for the
                    // timer.
                    if (dialog_main.isShowing()) {
                        dialog_main.dismiss();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
                // On a network or server error, no timer is started, so the dialog is closed here.
                if (dialog_main.isShowing()) {
                    dialog_main.dismiss();
                }
            }
        });

        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                // Stopping the queue ends its worker threads after the single like request
                // completes, whether it succeeded or failed.
                requestQueue.stop();
            }
        });

    }

}
