/*
 * Shows the user's favorite recipes as cards that load more rows as the list is scrolled, and lets
 * each card be favorited, unfavorited or opened. Each row gets its name, owner, image and like
 * count from the shared list, and a local SQLite lookup decides which favorite button it shows.
 * The scroll listener fires OnLoadMoreListener once near the end of the list and then waits until
 * setLoaded is called. Button and card taps go to CustomFavoriteListener with the row's position,
 * so the host holds the data and does the real work.
 */
package dorlevia.recipeapp.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.getset.RecipeGetSet;
import dorlevia.recipeapp.interfaces.CustomFavoriteListener;
import dorlevia.recipeapp.utils.SqliteHelper;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;

//This is adapter class used to show list of all favoriteList
public class FavoriteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor keeps the caller's list itself, so items appended by addItem also appear in
     * the caller's list, until updateList swaps in another list.
     */
    private ArrayList<RecipeGetSet> favoriteList;
    private Context mcontext;

    //for checking whether a recipe is saved as favorite
    private SqliteHelper sqliteHelper;
    /**
     * Opened fresh on every bind and closed again in the same bind, so no connection stays open
     * between rows.
     */
    private SQLiteDatabase db1;
    /**
     * The click handlers call this listener directly, so it must be set through
     * CustomFavoriteListener before any row is tapped.
     */
    private CustomFavoriteListener listener;

    // pagination loading
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Blocks further load-more calls; it becomes true as soon as a load is requested and stays
     * true until setLoaded runs.
     */
    private boolean isLoading;
    /**
     * Overwritten with the number of attached child views on every scroll event, so it is the
     * visible row count, not a fixed margin.
     */
    private int visibleThreshold = 5;


    /**
     * Despite its name, this is the setter for the tap listener.
     */
    public void CustomFavoriteListener(CustomFavoriteListener listener) {
        this.listener = listener;
    }


    // below two methods used for pagination
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Must be called after the host has added the next page, or the scroll listener will never ask
     * for another one.
     */
    public void setLoaded() {
        isLoading = false;
    }

    //  Add all new items.
    public void addItem(ArrayList<RecipeGetSet> recipes, int i) {
        // An empty page adds nothing and sends no change notice.
        if (recipes.size() != 0) {
            favoriteList.addAll(recipes);
            // Every appended item is announced, starting at position i.
            notifyItemRangeInserted(i, recipes.size());
        }
    }

    // Pass all parameters in constructor.
    public FavoriteListAdapter(RecyclerView favoriteRecyclerView, Context context, ArrayList<RecipeGetSet> favoriteList) {
        // Only the context and the list are kept; the RecyclerView is used just to attach the
        // scroll listener below.
        this.mcontext = context;
        this.favoriteList = favoriteList;

        // pagination
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) favoriteRecyclerView.getLayoutManager();

        // Pagination option
        favoriteRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: if rows 10 to 14 are on screen, this is 5 and lastVisibleItem below
                // becomes 10 + 5 = 15.
                visibleThreshold = linearLayoutManager.getChildCount();

                // pagination item visible threashold
                int totalItemCount = linearLayoutManager.getItemCount();
                // First visible position plus visible count is the position just past the last
                // visible row.
                int lastVisibleItem = linearLayoutManager.findFirstVisibleItemPosition() + visibleThreshold;

                // getting numberOfRecord value from the resources.
                if (totalItemCount >= mcontext.getResources().getInteger(R.integer.numberOfRecord)) {
                    // Fires only when the list holds at least one full page (numberOfRecord) and
                    // the visible rows reach its exact end; with 15 items and rows 10 to 14
                    // visible, 15 == 15 triggers a load.
                    if (!isLoading && totalItemCount == lastVisibleItem) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so loading stays blocked until
                        // setLoaded is called.
                        isLoading = true;
                    }
                }
            }
        });
    }


    // Override methods.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same search-item card layout; viewType is ignored.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_search_items, parent, false);
        return new ItemViewHolder(itemView);


    }

    //on changes updating data

    public void updateList(ArrayList<RecipeGetSet> updatedList) {
        // Replaces the list reference rather than copying into it, then redraws every row.
        favoriteList = updatedList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // initialise getser class
        RecipeGetSet home_dataSet;
        // The position must be valid for the current list, which getItemCount reports.
        home_dataSet = favoriteList.get(position);

        // The image address is the configured base link plus the recipe image folder plus the
        // recipe's image name.
        String imgurl = mcontext.getString(R.string.link) + "image/recipe/";
        ((ItemViewHolder) holder).chef_name.setText(home_dataSet.getTxtOwnerName());
        ((ItemViewHolder) holder).txt_recipename.setText(home_dataSet.getTitle());
        Glide.with(mcontext).load(imgurl + home_dataSet.getImge()).into(((ItemViewHolder) holder).rec_img);
        // The like count is parsed as a double and formatted; a null or non-numeric value throws,
        // and the catch below shows the raw text instead.
        try {
            ((ItemViewHolder) holder).txt_likes.setText(UtilHelper.formatValue(Double.parseDouble(home_dataSet.getLike())) + " " + mcontext.getResources().getString(R.string.likes));
        } catch (Exception e) {
            // The fallback shows the unformatted value, so a row still gets a like label when
            // parsing fails.
            Log.e("FavoritelistAdapater", "onBindViewHolder: " + e.getMessage());
            ((ItemViewHolder) holder).txt_likes.setText(home_dataSet.getLike() + " " + mcontext.getResources().getString(R.string.likes));

        }
        //finding that particular recipe is fav or not
        sqliteHelper = new SqliteHelper(mcontext);
        // A new helper and database are made per bind, which puts a disk query on every row that
        // is drawn.
        db1 = sqliteHelper.getWritableDatabase();
        // A recipe counts as favorite when any row in recipe_detail has its id; the id is passed
        // as a bound argument.
        Cursor c1 = db1.rawQuery("SELECT * FROM recipe_detail Where recipe_id =?;", new String[]{String.valueOf(home_dataSet.getId())});
        // Exactly one of the two buttons is shown, and both branches set both buttons because a
        // recycled view may still hold the other state.
        if (c1.moveToFirst()) {
            ((ItemViewHolder) holder).btn_unfavorite.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).btn_like.setVisibility(View.GONE);
            c1.close();
            db1.close();
        } else {
            ((ItemViewHolder) holder).btn_like.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).btn_unfavorite.setVisibility(View.GONE);
            c1.close();
            db1.close();
        }
        // Listeners are attached on every bind so they carry this row's position.
        applyClickEvents((ItemViewHolder) holder, position);


    }

    /**
     * The position is the one at bind time; handlers keep it until the row is bound again.
     */
    private void applyClickEvents(final ItemViewHolder holder, final int position1) {

        holder.btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button swap happens here at once, without waiting for the host; the next
                // bind sets it again from the database.
                listener.onFavoriteClicked(position1);
                holder.btn_unfavorite.setVisibility(View.VISIBLE);
                holder.btn_like.setVisibility(View.GONE);
            }
        });

        holder.btn_unfavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mirrors the like handler: the host is told first, then the buttons swap locally.
                listener.onUnfavoriteClicked(position1);
                holder.btn_unfavorite.setVisibility(View.GONE);
                holder.btn_like.setVisibility(View.VISIBLE);
            }
        });


        // notify the listener about the clicked item
        holder.card_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on the card anywhere outside the two buttons opens the item through the
                // host.
                listener.onItemClicked(position1);


            }


        });


    }


    @Override
    public int getItemCount() {
        // The row count follows whichever list is current, including any appended pages.
        return favoriteList.size();
    }

    // ItemViewHolder.
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per holder so binding does not search the layout again.
         */
        TextView chef_name, txt_likes, txt_recipename;
        ImageView rec_img;
        RelativeLayout rele_favorite;
        Button btn_unfavorite, btn_like;
        CardView card_main;

        public ItemViewHolder(View itemView) {
            super(itemView);

            chef_name = itemView.findViewById(R.id.chef_name);
            txt_likes = itemView.findViewById(R.id.txt_likes);
            txt_recipename = itemView.findViewById(R.id.txt_recipename);
            rec_img = itemView.findViewById(R.id.rec_img);
            rele_favorite = itemView.findViewById(R.id.rele_favorite);
            btn_unfavorite = itemView.findViewById(R.id.btn_unfavorite);
            btn_like = itemView.findViewById(R.id.btn_like);
            card_main = itemView.findViewById(R.id.card_main);

        }
    }


    /**
     * Implemented by the host to fetch the next page; it is called only from the scroll listener.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }


}
