/*
 * Shows a list of categories as text rows in a RecyclerView, using the home category cell for each
 * row. The adapter keeps the list it is given, not a copy, so addItem and any caller that changes
 * categoryGetSetArrayList directly both change what getItemCount and onBindViewHolder see. Binding
 * reads the category at the position and sets its name, a fixed text color and the Quicksand light
 * typeface.
 */
package dorlevia.recipeapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.getset.CategoryGetSet;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;

public class AddRecipeCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context activity;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    /**
     * Public and shared with the caller. Its size is the row count, so every change needs a
     * matching notify call, or RecyclerView can bind positions that no longer exist.
     */
    public final ArrayList<CategoryGetSet> categoryGetSetArrayList;

    public AddRecipeCategoryAdapter(Context activity, ArrayList<CategoryGetSet> categoryGetSetArrayList) {

        this.activity = activity;
        this.categoryGetSetArrayList = categoryGetSetArrayList;

    }
    /**
     * Appends the whole batch to the end and signals all its rows as inserted from position, so
     * position should be the old size.
     */
    public void  addItem(ArrayList<CategoryGetSet> categories, int position)
    {
        // An empty batch is skipped, so no zero-length insert is reported. Example: with 10 rows
        // and 4 new ones, position 10 reports rows 10 to 13 as inserted.
        if (categories.size() != 0) {
            categoryGetSetArrayList.addAll(categories);
            notifyItemRangeInserted(position, categories.size());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Passing the parent with attachToRoot false applies the parent's layout params and leaves
        // attaching the view to RecyclerView.
        View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_category_home, viewGroup, false);

        return new MyViewHolder(view1);

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final CategoryGetSet categoryGetSet = categoryGetSetArrayList.get(position);
        // The cast holds because onCreateViewHolder only creates MyViewHolder.
        MyViewHolder newHolder = (MyViewHolder) holder;
        newHolder.txt_catName.setText(categoryGetSet.getName());
        // Color and typeface are set on every bind, so a recycled holder looks the same as a new
        // one.
        newHolder.txt_catName.setTextColor(Color.parseColor("#2B2B2B"));
        newHolder.txt_catName.setTypeface(UtilHelper.Quicksand_Light(activity));



    }

    @Override
    public int getItemCount() {

        return categoryGetSetArrayList.size();
    }





    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(final OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;

    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }




    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_catName;
        ImageView img_pink;

        MyViewHolder(View itemView) {
            super(itemView);
            img_pink = itemView.findViewById(R.id.img_pink);
            txt_catName = itemView.findViewById(R.id.txt_catName);

        }
    }
}
