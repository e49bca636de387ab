/*
 * Lists search results as recipe cards, and renders null list entries as ad rows whose layout
 * depends on a string resource. At construction it attaches a scroll listener that calls
 * OnLoadMoreListener.onLoadMore once the last item is in view. After that it makes no further
 * calls until setLoaded runs, and the caller appends the next page with addItem. Each content bind
 * queries the local SQLite table recipe_detail to decide whether the like or the unfavorite button
 * shows. Taps on those buttons and on the card go to the CustomFavoriteListener with the row
 * position captured at bind time.
 */
package dorlevia.recipeapp.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.getset.SearchGetSet;
import dorlevia.recipeapp.interfaces.CustomFavoriteListener;
import dorlevia.recipeapp.utils.SqliteHelper;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;

public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * True from the moment a load-more is requested until setLoaded is called, so further
     * scrolling does not request again meanwhile.
     */
    private boolean isLoading;
    private Context mcontext;
    /**
     * Reassigned on every scroll to the number of attached children, so 5 is only the starting
     * value.
     */
    private int visibleThreshold = 5;
    private CustomFavoriteListener listener;
    private OnLoadMoreListener onLoadMoreListener;
    private ArrayList<SearchGetSet> searchList;
    /**
     * View types: a null entry in searchList is an ad slot (AD), and any other entry is a recipe
     * card (CONTENT).
     */
    private static final int AD = 0;
    private static final int CONTENT = 1;
    private SQLiteDatabase db1;
    private SqliteHelper sqliteHelper;


    /**
     * The RecyclerView must already have its LinearLayoutManager set; it is read once here and
     * captured by the scroll listener.
     */
    public SearchListAdapter(RecyclerView view, Context mcontext, ArrayList<SearchGetSet> searchList) {
        this.mcontext = mcontext;
        this.searchList = searchList;

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) view.getLayoutManager();

        view.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleThreshold = linearLayoutManager.getChildCount();

                int totalItemCount = linearLayoutManager.getItemCount();


                // The first visible index plus the attached child count equals the total only when
                // the last item is attached. Example: with 20 items, first visible 15 and 5
                // children, the sum is 20, which equals the total, so a load is requested. With
                // first visible 14, the sum is 19 and nothing happens.
                int lastVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                        + visibleThreshold;


                // Lists shorter than the numberOfRecord integer resource never ask for more.
                if (totalItemCount >= mcontext.getResources().getInteger(R.integer.numberOfRecord)) {
                    if (!isLoading) {
                        if (totalItemCount == lastVisibleItem) {

                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                            // Set even when no listener is registered, so loading stays blocked
                            // until setLoaded is called.
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * The click handlers call this listener directly, so it must be set before the first tap on a
     * like button, an unfavorite button or a card.
     */
    public void CustomFavoriteListener(CustomFavoriteListener customFavoriteListener) {
        listener = customFavoriteListener;
    }

    public void setOnLoadMoreListener(SearchListAdapter.OnLoadMoreListener loadMoreListener) {
        this.onLoadMoreListener = loadMoreListener;
    }


    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Call after a page has been appended so that the next scroll to the end can request another
     * page.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Appends to the shared list and reports all of results as inserted from index position, the
     * list's size before the append.
     */
    public void addItem(ArrayList<SearchGetSet> results, int position) {
        // An empty page inserts nothing and sends no notification. Example: with 20 rows, 10
        // results at position 20 report rows 20 to 29 as inserted. isLoading is not touched here,
        // so setLoaded is still needed.
        if (results.size() != 0) {
            searchList.addAll(results);
            notifyItemRangeInserted(position, results.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == CONTENT) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_search_items, parent, false);

            return new ItemViewHolder(itemView);
        } else {

            RecyclerView.ViewHolder adHolder;


            // When the show_admmob_ads string resource equals "yes", the AdMob row layout is used;
            // any other value picks the Facebook native layout.
            if (mcontext.getString(R.string.show_admmob_ads).equals("yes")) {

                View itemadmod = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_admob, parent, false);
                adHolder = new ViewHolderAdMob(itemadmod);

            } else {

                View itemFbnative = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_facebook_native, parent, false);
                adHolder = new FacebookNativeAdViewholder(itemFbnative);

            }


            return adHolder;


        }

    }

    @Override
    public int getItemViewType(int position) {

        // A null entry is the ad marker; it routes the row to the ad holder in onCreateViewHolder.
        if (searchList.get(position) == null) {
            return AD;
        }

        return CONTENT;

    }


    /**
     * Replaces the list reference, so later addItem calls append to this new list.
     */
    public void updateList(ArrayList<SearchGetSet> list) {
        this.searchList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Ad rows are left exactly as inflated; nothing is bound to them.
        if (getItemViewType(position) == AD) ;
        else {
            ((ItemViewHolder) holder).rele_favorite.setVisibility(View.VISIBLE);
            final SearchGetSet current = searchList.get(position);


            // The image URL is the link resource plus "image/recipe/" plus the recipe's image
            // name.
            String imageurl = mcontext.getString(R.string.link) + "image/recipe/";

            ((ItemViewHolder) holder).chef_name.setText(current.getChef_name());
            ((ItemViewHolder) holder).chef_name.setTypeface(UtilHelper.Quicksand_Medium(mcontext));
            ((ItemViewHolder) holder).txt_recipename.setText(current.getRec_name());


            // The loading animation shows when the load fails and hides once the image is ready;
            // returning false lets Glide still apply the result to the target itself.
            Glide.with(mcontext).load(imageurl + current.getRec_image()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    ((ItemViewHolder) holder).content_load.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ((ItemViewHolder) holder).content_load.setVisibility(View.GONE);
                    return false;
                }
            }).into(((ItemViewHolder) holder).rec_img);

            // Likes are parsed as a double and shortened by UtilHelper.formatValue; a null or
            // non-numeric count falls back to the raw string.
            try {
                ((ItemViewHolder) holder).txt_likes.setText(UtilHelper.formatValue(Double.parseDouble(current.getLikes())) + " " + mcontext.getResources().getString(R.string.likes));
            } catch (Exception e) {
                Log.e("FavoritelistAdapater", "onBindViewHolder: " + e.getMessage());
                ((ItemViewHolder) holder).txt_likes.setText(current.getLikes() + " " + mcontext.getResources().getString(R.string.likes));

            }

            // A fresh helper and writable database are opened on every bind, and both branches
            // below close them once the cursor has been read.
            sqliteHelper = new SqliteHelper(mcontext);
            db1 = sqliteHelper.getWritableDatabase();
            // Any row for this recipe id in recipe_detail means the recipe is stored as a
            // favorite.
            Cursor cursor = db1.rawQuery("SELECT * FROM recipe_detail Where recipe_id = ?;", new String[]{String.valueOf(current.getId())});

            // Exactly one button is shown; each branch hides the other, which a recycled holder
            // may still show.
            if (cursor.moveToFirst()) {
                ((ItemViewHolder) holder).btn_unfavorite.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).btn_like.setVisibility(View.GONE);
                cursor.close();
                db1.close();
            } else {
                ((ItemViewHolder) holder).btn_like.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).btn_unfavorite.setVisibility(View.GONE);
                cursor.close();
                db1.close();
            }

            // Listeners are set again on every bind, replacing those a recycled holder still
            // carried.
            applyClickEvents(((ItemViewHolder) holder), position);
        }


    }

    /**
     * Each button informs the listener and then hides itself and shows the other, so the row flips
     * without another database read.
     */
    private void applyClickEvents(final ItemViewHolder holder, final int position) {

        holder.btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFavoriteClicked(position);
                holder.btn_unfavorite.setVisibility(View.VISIBLE);
                holder.btn_like.setVisibility(View.GONE);
            }
        });

        holder.btn_unfavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUnfavoriteClicked(position);
                holder.btn_unfavorite.setVisibility(View.GONE);
                holder.btn_like.setVisibility(View.VISIBLE);

            }
        });


        holder.card_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClicked(position);

            }
        });


    }


    /**
     * The count includes ad placeholders, since they are null entries in the same list.
     */
    @Override
    public int getItemCount() {
        return searchList.size();
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable for any view that will be set
        // as you render a row
        TextView chef_name, txt_likes, txt_recipename;
        ImageView rec_img;
        LottieAnimationView content_load;
        RelativeLayout rele_favorite;
        Button btn_unfavorite, btn_like;
        CardView card_main;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ItemViewHolder(View itemView) {
            super(itemView);

            chef_name = (TextView) itemView.findViewById(R.id.chef_name);
            txt_likes = (TextView) itemView.findViewById(R.id.txt_likes);
            txt_recipename = (TextView) itemView.findViewById(R.id.txt_recipename);
            rec_img = (ImageView) itemView.findViewById(R.id.rec_img);
            rele_favorite = (RelativeLayout) itemView.findViewById(R.id.rele_favorite);
            btn_unfavorite = (Button) itemView.findViewById(R.id.btn_unfavorite);
            btn_like = (Button) itemView.findViewById(R.id.btn_like);
            card_main = (CardView) itemView.findViewById(R.id.card_main);
            content_load = itemView.findViewById(R.id.content_load);

        }
    }


}
