/*
 * Shows the favourite recipes kept in the local recipe_detail SQLite table. onCreate reads every
 * row into favoriteList first and only then builds the adapter on that list. The adapter reports
 * favourite, unfavourite and item taps by position through CustomFavoriteListener. Favouriting
 * writes the row into the table again, unfavouriting deletes it by recipe_id and drops it from the
 * list, and an item tap opens the recipe in IngradientsImageActivity.
 */
package dorlevia.recipeapp.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.adapters.FavoriteListAdapter;
import dorlevia.recipeapp.getset.RecipeGetSet;
import dorlevia.recipeapp.interfaces.CustomFavoriteListener;
import dorlevia.recipeapp.utils.AdManager;
import dorlevia.recipeapp.utils.SqliteHelper;

import java.util.ArrayList;

/**
 * Lists the favourite recipes saved in the local recipe_detail table. Unfavouriting removes the
 * row from the table and the list; tapping a row opens the recipe detail.
 */
public class FavoriteActivity extends AppCompatActivity implements CustomFavoriteListener {
    ImageView img_back;
    RecyclerView favorite_recyclerview;
    /**
     * The positions given to the listener callbacks index into this list, and onUnfavoriteClicked
     * removes from it directly.
     */
    ArrayList<RecipeGetSet> favoriteList;
    private FavoriteListAdapter adapter;
    /**
     * Opened anew in each method that touches the table and closed once that work is done.
     */
    private SQLiteDatabase db1;
    private SqliteHelper sqliteHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        favoriteList = new ArrayList<>();
        init();
        getFavoriteList();
        UpdateList();
    }

    /**
     * Reads all rows in table order and maps six columns onto a RecipeGetSet each; an empty table
     * leaves the list empty. It must run before UpdateList, which hands the list to the adapter.
     */
    private void getFavoriteList() {
        sqliteHelper = new SqliteHelper(FavoriteActivity.this);
        db1 = sqliteHelper.getWritableDatabase();
        Cursor cursor = db1.rawQuery("SELECT * FROM recipe_detail", null);
        // The cursor starts before the first row, so the loop visits every row and stops at once
        // on an empty table.
        while (cursor.moveToNext()) {
            RecipeGetSet recipeGetSet = new RecipeGetSet();
            recipeGetSet.setId(cursor.getString(cursor.getColumnIndex("recipe_id")));
            recipeGetSet.setTitle(cursor.getString(cursor.getColumnIndex("recipe_name")));
            recipeGetSet.setTxtOwnerName(cursor.getString(cursor.getColumnIndex("chef_name")));
            recipeGetSet.setLike(cursor.getString(cursor.getColumnIndex("likes")));
            recipeGetSet.setImge(cursor.getString(cursor.getColumnIndex("recipe_image")));
            recipeGetSet.setLink(cursor.getString(cursor.getColumnIndex("yt_link")));
            favoriteList.add(recipeGetSet);
        }
        cursor.close();
        db1.close();
    }

    private void UpdateList() {
        // FavoriteListAdapter reads the layout manager in its constructor, so it is set first.
        LinearLayoutManager layoutManager = new LinearLayoutManager(FavoriteActivity.this);
        favorite_recyclerview.setLayoutManager(layoutManager);
        favorite_recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new FavoriteListAdapter(favorite_recyclerview, FavoriteActivity.this, favoriteList);
        favorite_recyclerview.setAdapter(adapter);
        // Registers this activity for the adapter's three callbacks.
        adapter.CustomFavoriteListener(this);
    }

    private void init() {
        favorite_recyclerview = findViewById(R.id.favorite_recyclerview);
        img_back = findViewById(R.id.icon_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onFavoriteClicked(int position) {
        // Writes the row at this position back into recipe_detail with the same six columns that
        // getFavoriteList reads. The list itself is left as it is, and any exception is only
        // logged.
        sqliteHelper = new SqliteHelper(FavoriteActivity.this);
        db1 = sqliteHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("recipe_id", favoriteList.get(position).getId());
            values.put("recipe_name", favoriteList.get(position).getTitle());
            values.put("chef_name", favoriteList.get(position).getTxtOwnerName());
            values.put("likes", favoriteList.get(position).getLike());
            values.put("recipe_image", favoriteList.get(position).getImge());
            values.put("yt_link", favoriteList.get(position).getLink());
            // insert reports a failed write by returning -1 rather than throwing.
            db1.insert("recipe_detail", null, values);
            db1.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FavoriteActivity", "onFavoriteClicked: " + e.getMessage());
        }
    }

    @Override
    public void onUnfavoriteClicked(int position) {
        sqliteHelper = new SqliteHelper(FavoriteActivity.this);
        db1 = sqliteHelper.getWritableDatabase();
        // The bound ? takes the recipe id, so every row with that id is deleted.
        db1.execSQL("DELETE FROM recipe_detail Where recipe_id = ?;", new Object[]{favoriteList.get(position).getId()});
        db1.close();
        // The row leaves the list too; the rebind gives the remaining rows their new positions.
        favoriteList.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(int position) {
        Intent intent = new Intent(FavoriteActivity.this, IngradientsImageActivity.class);
        // An empty link opens the image layout, any other the video layout with the link.
        if (favoriteList.get(position).getLink().isEmpty()) {
            intent.putExtra("layout", "image");
        } else {
            intent.putExtra("layout", "video");
            intent.putExtra("link", favoriteList.get(position).getLink());
        }
        // id, recipe_name and recipe_image are sent in both layouts.
        intent.putExtra("id", favoriteList.get(position).getId());
        intent.putExtra("recipe_name", favoriteList.get(position).getTitle());
        intent.putExtra("recipe_image", favoriteList.get(position).getImge());
        startActivity(intent);
        // Each opened recipe counts toward the ad counter before the interstitial call. This
        // screen then finishes, so back from the recipe does not come here.
        AdManager.increaseCount(this);
        AdManager.showInterstial(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back leads to MainActivity instead of whatever screen is below this one.
        super.onBackPressed();
        startActivity(new Intent(FavoriteActivity.this, MainActivity.class));
        finish();
    }
}
