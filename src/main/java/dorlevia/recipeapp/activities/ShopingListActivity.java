/*
 * Manages a shopping list of ingredient items stored in the local "ingradients" table. onCreate
 * reads the navigation extras and binds the views, then runs getShopingList. That AsyncTask reads
 * every row into shoppingList off the main thread and afterwards builds the ShoppingListAdapter on
 * the same list. Adding an item goes through a two-stage SweetAlertDialog that validates both
 * fields, inserts a row and appends it to shoppingList. The adapter's edit callback opens a delete
 * confirmation for one row, and the delete icon empties the whole table. Back navigation returns
 * to the recipe detail screen or MainActivity, depending on the received key.
 */
package dorlevia.recipeapp.activities;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.adapters.ShoppingListAdapter;
import dorlevia.recipeapp.getset.RecipeGetSet;
import dorlevia.recipeapp.interfaces.CustomButtonListener;
import dorlevia.recipeapp.utils.SqliteHelper;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;

/**
 * View.OnClickListener handles the three header icons, and CustomButtonListener receives the
 * adapter's per-row callback.
 */
public class ShopingListActivity extends AppCompatActivity implements View.OnClickListener, CustomButtonListener {


    RecyclerView recycle_shoping;
    ImageView icon_back, icon_delete, add_shoping;
    String key;
    private SqliteHelper sqliteHelper;
    /**
     * Filled by the background load, then handed to the adapter. New items are appended to it and
     * RemoveAll clears it.
     */
    ArrayList<RecipeGetSet> shoppingList;
    private ShoppingListAdapter adapter;
    /**
     * Created in onPreExecute and dismissed in onPostExecute.
     */
    private ProgressDialog progressDialog;
    private TextView txt_tittle;
    private String id, appearence_layout, link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoping_list);
        shoppingList = new ArrayList<>();
        getintents();

        init();
        // onPreExecute runs on the main thread before the database is read, so the progress dialog
        // appears first.
        new getShopingList().execute();
    }

    private void getintents() {
        Intent intent = getIntent();
        // key, id, layout and link decide where back navigation goes. id, layout and link are only
        // used when key is "fragment".
        key = intent.getStringExtra("key");
        id = intent.getStringExtra("id");
        appearence_layout = intent.getStringExtra("layout");
        link = intent.getStringExtra("link");

    }

    private void init() {
        icon_back = findViewById(R.id.icon_back);
        icon_delete = findViewById(R.id.icon_delete);
        add_shoping = findViewById(R.id.add_shoping);
        recycle_shoping = findViewById(R.id.recycle_shoping);
        txt_tittle = findViewById(R.id.txt_tittle);
        add_shoping.setOnClickListener(this);
        icon_delete.setOnClickListener(this);
        icon_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three icons fall through and do nothing.
        switch (v.getId()) {
            case R.id.add_shoping:
                showDialog();
                break;
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.icon_delete:
                RemoveAll();
                break;
        }

    }

    /**
     * Uses a two-stage confirmation. Confirming the warning turns the same dialog into a success
     * dialog, and only its OK button deletes anything. Closing the dialog earlier leaves the table
     * untouched.
     */
    private void RemoveAll() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.are_you_shure))
                .setContentText(getString(R.string.recover_file))
                .setConfirmText(getString(R.string.delete))
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog
                                .setTitleText(getString(R.string.delete_it))
                                .setContentText(getString(R.string.your_imaginary_file_deleted))
                                .setConfirmText(getString(R.string.ok))
                                .showCancelButton(false)
                                .setCancelClickListener(null)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sqliteHelper = new SqliteHelper(ShopingListActivity.this);
                                        SQLiteDatabase db = sqliteHelper.getWritableDatabase();
                                        // A null where-clause deletes every row in the table.
                                        db.delete("ingradients", null, null);
                                        db.close();
                                        // Clearing the list and notifying the adapter keeps the
                                        // screen in line with the now empty table.
                                        shoppingList.clear();
                                        adapter.notifyDataSetChanged();
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    }
                })
                .show();
    }

    /**
     * Follows the same two-stage pattern as RemoveAll, but for the single row at position.
     */
    private void showDeleteDialog(final int position) {

        final EditText edittext = new EditText(ShopingListActivity.this);
        new SweetAlertDialog(ShopingListActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.are_you_shure))
                .setContentText(getString(R.string.recover_file))
                .setConfirmText(getString(R.string.delete))
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog
                                .setTitleText(getString(R.string.delete_it))
                                .setContentText(getString(R.string.shopping_delete))
                                .setConfirmText(getString(R.string.ok))
                                .showCancelButton(false)
                                .setCancelClickListener(null)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sqliteHelper = new SqliteHelper(ShopingListActivity.this);
                                        SQLiteDatabase db = sqliteHelper.getWritableDatabase();
                                        // A row's item_id is stored on RecipeGetSet as
                                        // direction_id, both when loading and when adding. The
                                        // delete therefore targets exactly that row's item_id.
                                        db.execSQL("DELETE FROM ingradients Where item_id = ?;", new Object[]{shoppingList.get(position).getDirection_id()});
                                        db.close();

                                        // The adapter is told which row to drop before its views
                                        // are refreshed.
                                        adapter.Deletedata(position);
                                        adapter.notifyDataSetChanged();
                                        sDialog.dismiss();
                                    }
                                })
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    }
                })
                .show();
    }

    private void showDialog() {
        LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View addDialogView = factory.inflate(R.layout.dialog_ingr, null);
        final EditText edt_qty = (EditText) addDialogView.findViewById(R.id.edt_qty);
        final EditText edt_ingradients = (EditText) addDialogView.findViewById(R.id.edt_ingradient);
        // The nested small tags shrink the hint text.
        edt_qty.setHint(Html.fromHtml("<small><small>" + getString(R.string.add_quantity) + "<small><small>"));
        edt_ingradients.setHint(Html.fromHtml("<small><small>" + getString(R.string.add_ingredients) + "<small><small>"));
        new SweetAlertDialog(this, -3)
                .setTitleText(getString(R.string.add_items))
                .setContentText(getString(R.string.you_want_add_item))
                .setConfirmText(getString(R.string.add_item))
                .setCustomView(addDialogView)
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    public void onClick(SweetAlertDialog sDialog) {
                        // Checks the ingredient first, then the quantity, each after trimming. An
                        // empty field keeps the dialog in its first stage and shows an error on
                        // that field. Both fields use the err_ingradient message.
                        if (edt_ingradients.getText().toString().trim().isEmpty()) {
                            edt_ingradients.setError(getString(R.string.err_ingradient));
                            UtilHelper.requestFocus(edt_ingradients, ShopingListActivity.this);
                        } else if (edt_qty.getText().toString().trim().isEmpty()) {
                            edt_qty.setError(getString(R.string.err_ingradient));
                            UtilHelper.requestFocus(edt_qty, ShopingListActivity.this);
                        } else {
                            // Valid input only switches the dialog to its success stage. The row
                            // is written when OK is pressed there.
                            sDialog
                                    .setTitleText(getString(R.string.added))
                                    .setContentText(getString(R.string.shopping_add))
                                    .setConfirmText(getString(R.string.ok))
                                    .showCancelButton(false)
                                    .setCancelClickListener(null)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sqliteHelper = new SqliteHelper(ShopingListActivity.this);
                                            SQLiteDatabase db = sqliteHelper.getWritableDatabase();
                                            try {
                                                // The id is the current time in whole seconds, so
                                                // 12345678 ms gives "12345". Two items added within
                                                // the same second get the same item_id.
                                                String item_id = Long.valueOf(System.currentTimeMillis() / 1000).toString();
                                                RecipeGetSet shoppingItem = new RecipeGetSet();

                                                // The stored text is not trimmed, even though
                                                // validation trimmed it.
                                                String ingradients = edt_ingradients.getText().toString();
                                                String qty = edt_qty.getText().toString();

                                                shoppingItem.setDirection_id(item_id);
                                                shoppingItem.setIngredients(ingradients);
                                                shoppingItem.setQty(qty);

                                                ContentValues values = new ContentValues();
                                                values.put("item_id", item_id);
                                                values.put("name", ingradients);
                                                values.put("qty", qty);
                                                // With CONFLICT_REPLACE, a constraint conflict
                                                // deletes the existing row and inserts this one in
                                                // its place, instead of failing.
                                                db.insertWithOnConflict("ingradients", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                                                db.close();
                                                // The item is appended only if nothing above threw.
                                                // notifyData below runs either way.
                                                shoppingList.add(shoppingItem);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Log.e("ingradients", "onMinusClicked: " + e.getMessage());
                                            }
                                            adapter.notifyData(shoppingList);
                                            // Hides the keyboard for both fields before the dialog
                                            // closes.
                                            UtilHelper.Hidekeyboard(edt_ingradients);
                                            UtilHelper.Hidekeyboard(edt_qty);
                                            sDialog.dismiss();
                                        }
                                    })
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                        }
                    }
                })
                .show();
    }

    @Override
    public void onEditClicked(int position) {
        Log.e("ShopingListacticvity", "onEditClicked: " + shoppingList.get(position).getIngredients());

        // The adapter's edit callback is used here as a request to delete that row.
        showDeleteDialog(position);

    }

    /**
     * The default back behavior is not called. In the "fragment" branch this activity is not
     * finished, and FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
     * IngradientsImageActivity in the task, this one included.
     */
    @Override
    public void onBackPressed() {
        // A null or unrecognised key falls back to MainActivity. "fragment" returns to the recipe
        // detail screen using the id, layout and link received.
        if (key != null) {
            if (key.equals("fragment")) {
                Intent intent = new Intent(ShopingListActivity.this, IngradientsImageActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("layout", appearence_layout);
                intent.putExtra("link", link);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The String parameters and result are unused. The task exists only to read the table off the
     * main thread and then build the adapter on the main thread.
     */
    private class getShopingList extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ShopingListActivity.this);
            progressDialog.setMessage("Please Wait");
            // A non-cancelable progress dialog blocks the screen until onPostExecute, so the
            // header buttons that need the adapter cannot be used before it exists.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a background thread and adds to shoppingList. The list reaches the adapter
            // only in onPostExecute, which runs afterwards on the main thread.
            sqliteHelper = new SqliteHelper(ShopingListActivity.this);
            SQLiteDatabase db = sqliteHelper.getWritableDatabase();
            try {
                Cursor data = db.rawQuery("select * from ingradients", null);
                Log.e("ShopingListActivity", "" + data);
                Log.d("ShopingListActivity", "" + data.getCount());
                // An empty table skips the loop and leaves shoppingList empty, and onPostExecute
                // still builds an empty adapter.
                if (data.getCount() != 0) {
                    if (data.moveToFirst()) {
                        do {
                            RecipeGetSet shoppingItem = new RecipeGetSet();

                            String qty = data.getString(data.getColumnIndex("qty"));
                            String item_id = data.getString(data.getColumnIndex("item_id"));
                            String ingradients = data.getString(data.getColumnIndex("name"));
                            // The rec_id column is stored as the item's id. The adapter's delete
                            // path uses direction_id, not this id.
                            String rec_id = data.getString(data.getColumnIndex("rec_id"));

                            shoppingItem.setQty(qty);
                            shoppingItem.setDirection_id(item_id);
                            shoppingItem.setIngredients(ingradients);
                            shoppingItem.setId(rec_id);

                            shoppingList.add(shoppingItem);

                        } while (data.moveToNext());
                    }
                }
                // If anything above throws, these closes are skipped and the exception is
                // swallowed, so onPostExecute builds the adapter with whatever rows were read so
                // far.
                data.close();
                db.close();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before the adapter is built.
            progressDialog.dismiss();
            LinearLayoutManager layoutManager = new LinearLayoutManager(ShopingListActivity.this);
            recycle_shoping.setLayoutManager(layoutManager);
            recycle_shoping.setItemAnimator(new DefaultItemAnimator());

            adapter = new ShoppingListAdapter(ShopingListActivity.this, shoppingList);
            recycle_shoping.setAdapter(adapter);
            // Registers the activity so a row action reaches onEditClicked.
            adapter.setCustomButtonListener(ShopingListActivity.this);
        }
    }
}
