/*
 * Shows a recipe's direction steps as a numbered, read-only list. The text comes from each item's
 * getDirection value, and the number is the row position plus one, so numbering follows list
 * order. updateList swaps in a new list and redraws everything.
 */
package dorlevia.recipeapp.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.getset.RecipeGetSet;

import java.util.ArrayList;

//This is adapter class used to show list of Recipes Direction items
public class IngradientRecipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept by reference until updateList replaces it.
     */
    private ArrayList<RecipeGetSet> recipeList;
    private Context mcontext;


    // Pass all parameters in constructor.
    public IngradientRecipeAdapter(Context mcontext, ArrayList<RecipeGetSet> recipeList) {
        this.mcontext = mcontext;
        this.recipeList = recipeList;

        // Logs the list on creation with an empty tag, which helps check what the adapter
        // received.
        Log.e("", "ChefRecipeListAdapter: " + this.recipeList);

    }


    // Override methods.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_ingradientrecipe_items, parent, false);
        return new ItemViewHolder(itemView);

    }


    //on changes updating data

    public void updateList(ArrayList<RecipeGetSet> updatedList) {
        // Replaces the list reference and redraws every row; nothing is copied.
        recipeList = updatedList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String imgurl = mcontext.getString(R.string.link);

        // initialise getser class
        RecipeGetSet home_dataSet;
        // Numbering starts at one, so position 0 shows "1." and position 4 shows "5.".
        home_dataSet = recipeList.get(position);
        ((ItemViewHolder) holder).txt_gradname.setText(home_dataSet.getDirection());
        ((ItemViewHolder) holder).txt_pos.setText((position + 1) + ".");
    }


    @Override
    public int getItemCount() {
        // The row count follows whichever list is current.
        return recipeList.size();
    }

    // ItemViewHolder.
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txt_gradname, txt_pos;
        ImageView edit;

        /**
         * The edit view is looked up but given no handler, so these rows stay read-only.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            txt_gradname = (TextView) itemView.findViewById(R.id.txt_gradname);
            edit = (ImageView) itemView.findViewById(R.id.edit);
            txt_pos = (TextView) itemView.findViewById(R.id.txt_pos);
        }
    }


}
