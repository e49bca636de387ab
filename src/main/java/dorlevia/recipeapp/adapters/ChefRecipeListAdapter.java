/*
 * Lists a chef's recipes with their names, images loaded by Glide, and like and view counts. The
 * counts are parsed and shortened by UtilHelper.formatValue. When parsing fails, the raw strings
 * are shown instead. updateList swaps the whole list reference and refreshes every row, and from
 * then on the adapter reads from the new list.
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

import com.bumptech.glide.Glide;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.getset.ChefdetailGetset;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;

public class ChefRecipeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mcontext;
    private ArrayList<ChefdetailGetset> chefRecipeList;
    private static final int AD = 0;
    private static final int CONTENT = 1;
    private static final int LIST_AD_DELTA = 5;
    public ChefRecipeListAdapter(Context mcontext, ArrayList<ChefdetailGetset> chefRecipeList) {
        this.mcontext = mcontext;
        this.chefRecipeList = chefRecipeList;
        Log.e("", "ChefRecipeListAdapter: "+chefRecipeList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_chefrecipes_items, viewGroup, false);

        return new ItemViewHolder(view);
    }
    /**
     * Keeps the given list rather than a copy, so the caller's later changes to updatedList show
     * up after a notify. notifyDataSetChanged rebinds all rows and runs no item animations.
     */
    public void updateList(ArrayList<ChefdetailGetset> updatedList){
        chefRecipeList = updatedList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // For a recipe image "r.jpg" the URL is link + "image/recipe/r.jpg".
        String image_link = mcontext.getString(R.string.link)+ "image/recipe/";
        final ChefdetailGetset chefGetSet = chefRecipeList.get(position);
        ItemViewHolder newHolder = (ItemViewHolder) holder;
        newHolder.recipe_name.setText(chefGetSet.getRecipe_name());
        // The typeface is set on every bind, so recycled rows match new ones.
        newHolder.recipe_name.setTypeface(UtilHelper.Quicksand_Medium(mcontext));
        Glide.with(mcontext).load(image_link + chefGetSet.getRecipe_image()).into(newHolder.rec_image);
        // Both values are parsed before either text is set, so a bad view count also sends the
        // likes to the raw-text fallback. Catching Exception covers both a NumberFormatException
        // and the NullPointerException that Double.parseDouble throws on null.
        try {
            double likes = Double.parseDouble(chefGetSet.getLike());
            double views = Double.parseDouble(chefGetSet.getView());

                ((ItemViewHolder) holder).txt_likes.setText(UtilHelper.formatValue(likes) + " " + mcontext.getResources().getString(R.string.likes));
                ((ItemViewHolder) holder).txt_views.setText(UtilHelper.formatValue(views) + " " + mcontext.getResources().getString(R.string.views));


        }
        catch(Exception e)
        {

            // When Value is null or not in decimal formate

            ((ItemViewHolder) holder).txt_likes.setText(chefGetSet.getLike() + " " + mcontext.getResources().getString(R.string.likes));
            ((ItemViewHolder) holder).txt_views.setText(chefGetSet.getView() + " " + mcontext.getResources().getString(R.string.views));


        }




    }

    @Override
    public int getItemCount() {
        return chefRecipeList.size();
    }

    /**
     * Looks up the name, count and image views once for each inflated row.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView recipe_name, txt_likes,txt_views;
        ImageView rec_image ;

        public ItemViewHolder(View view) {
            super(view);

            recipe_name = view.findViewById(R.id.recipe_name);
            txt_likes = view.findViewById(R.id.txt_likes);
            txt_views = view.findViewById(R.id.txt_views);
            rec_image = view.findViewById(R.id.rec_image);

        }
    }
}
