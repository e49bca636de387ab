/*
 * Binds each SearchGetSet's search text into a cell_trending_items row, using a single view type.
 * The list is kept by reference, so the host changes it and calls notify for the rows to follow.
 */
package dorlevia.recipeapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.getset.SearchGetSet;

import java.util.ArrayList;

/**
 * One row per trending search text. Clicks are handled by the host through
 * RecyclerItemClickListener; the list is held by reference.
 */
public class TrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mcontext;
    private ArrayList<SearchGetSet> trendingList;

    public TrendingAdapter(RecyclerView view, Context mcontext, ArrayList<SearchGetSet> trendingList) {
        this.mcontext = mcontext;
        this.trendingList = trendingList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_trending_items, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).txt_trending.setText(trendingList.get(position).getSearch_text());
    }

    @Override
    public int getItemCount() {
        // Follows the list's current size, so the list must not be null.
        return trendingList.size();
    }

    /**
     * Looks up the text view once per inflated row rather than on every bind.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txt_trending;

        public ItemViewHolder(View view) {
            super(view);
            txt_trending = view.findViewById(R.id.txt_trending);
        }
    }
}
