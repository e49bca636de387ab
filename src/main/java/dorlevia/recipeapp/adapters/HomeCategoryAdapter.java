/*
 * Shows the home list of category names and asks for more categories as the user scrolls near the
 * end. The scroll listener compares the visible rows against the item count and, once the list
 * holds at least a page, calls OnLoadMoreListener once and waits for setLoaded. New pages come in
 * through addItem, which appends to the shared list and tells the RecyclerView where they start.
 * Each bound row shows only the category name, in a fixed dark color and light Quicksand font.
 */
package dorlevia.recipeapp.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.activities.MainActivity;
import dorlevia.recipeapp.getset.CategoryGetSet;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;

//This is adapter class used to show home list of all categories
public class HomeCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and final, so callers can read and change the same list the adapter draws, but cannot
     * replace it.
     */
    public final ArrayList<CategoryGetSet> categoryGetSetArrayList;
    private final Activity activity;
    /**
     * Becomes true as soon as a load is requested and stays true until setLoaded runs.
     */
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;

    // Pass all parameters in constructor.
    public HomeCategoryAdapter(Activity activity, RecyclerView categoryRecycleView, ArrayList<CategoryGetSet> categoryGetSet_arraylist) {
        this.activity = activity;
        this.categoryGetSetArrayList = categoryGetSet_arraylist;

        // pagination
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) categoryRecycleView.getLayoutManager();

        // Pagination option
        categoryRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // pagination item visible threashold
                int visibleThreshold = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                // This is the first visible position; the visible count is added in the check
                // below.
                int lastVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // Logs loading state and the three counts on every scroll event, which helps trace
                // why a load did or did not fire.
                Log.e("Check", isLoading + "  Total Item Count " + totalItemCount + "lastVisibleItem " + lastVisibleItem + "visible threshold " + visibleThreshold);

                // getting numberOfRecord value from MainActivity.
                if (totalItemCount >= MainActivity.numberOfRecord) {
                    // The page size comes from a static field on MainActivity; the load fires only
                    // when first visible plus visible count equals the total, e.g. rows 20 to 29
                    // shown (20 + 10) with 30 items.
                    if (!isLoading && totalItemCount == (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even with no listener, so no new request is made until setLoaded is
                        // called.
                        isLoading = true;
                    }
                }
            }
        });
    }

    //  Add all new items.
    public void addItem(ArrayList<CategoryGetSet> category, int i) {
        // An empty page changes nothing and sends no notice.
        if (category.size() != 0) {
            categoryGetSetArrayList.addAll(category);
            // Every added item is announced, starting at position i.
            notifyItemRangeInserted(i, category.size());
        }
    }

    // Override methods.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the home category cell layout; viewType is ignored.
        View categories_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_category_home, parent, false);
        return new MyViewHolder(categories_view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CategoryGetSet home_dataSet;
        // The position must be inside the list that getItemCount reports.
        home_dataSet = categoryGetSetArrayList.get(position);

        ((MyViewHolder) holder).txt_catName.setText(home_dataSet.getName());
        ((MyViewHolder) holder).txt_catName.setTextColor(Color.parseColor("#2B2B2B"));

        ((MyViewHolder) holder).txt_catName.setTypeface(UtilHelper.Quicksand_Light(activity));
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so pages added by addItem show at once.
        return categoryGetSetArrayList.size();
    }

    // below two methods used for pagination
    public void setLoaded() {
        // Must follow each finished load, or scrolling will never trigger another one.
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    // ViewHolder.
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_pink;

        TextView txt_catName;

        /**
         * Only the two views are looked up; binding sets the name text alone.
         */
        MyViewHolder(View itemView) {
            super(itemView);
            img_pink = itemView.findViewById(R.id.img_pink);

            txt_catName = itemView.findViewById(R.id.txt_catName);
        }
    }


    /**
     * Implemented by the host to fetch the next page of categories.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }


}
