package dorlevia.recipeapp.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database: favorite recipes (recipe_detail) and the shopping list (ingradients).
 * Neither table has a unique key besides the row id, so the same recipe or item can be stored
 * twice, and a delete by recipe_id or item_id removes all its rows.
 */
public class SqliteHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "recipeapp.db";
    /**
     * Raising this runs onUpgrade, which drops both tables, so saved favorites and the shopping
     * list are lost.
     */
    private static final int DATABASE_VERSION = 1;

    public SqliteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With AUTOINCREMENT, a deleted row's id is never handed out again.
        db.execSQL("CREATE TABLE recipe_detail (id INTEGER PRIMARY KEY AUTOINCREMENT, recipe_id TEXT, recipe_name TEXT, "
                + "chef_name TEXT, likes TEXT, recipe_image TEXT, yt_link TEXT)");
        // Without a primary key, SQLite's hidden rowid is the only thing that tells rows apart.
        db.execSQL("CREATE TABLE ingradients (item_id TEXT, name TEXT, qty TEXT, rec_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS recipe_detail");
        db.execSQL("DROP TABLE IF EXISTS ingradients");
        onCreate(db);
    }
}
