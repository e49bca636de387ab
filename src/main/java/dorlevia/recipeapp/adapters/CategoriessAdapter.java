/*
 * Shows categories as cells with a name and an image that Glide loads from the server, and uses a
 * Lottie loading view to mark the result. The image URL is the R.string.link resource, then
 * "image/category/", then the category's image name. The list is kept by reference, so the
 * caller's changes show up at the next bind once they are notified.
 */
package dorlevia.recipeapp.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.getset.CategoryGetSet;

import java.util.ArrayList;

public class CategoriessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mcontext;
    private ArrayList<CategoryGetSet> catList;


    public CategoriessAdapter(Context mcontext, ArrayList<CategoryGetSet> catList) {
        this.mcontext = mcontext;
        this.catList = catList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_category_items, viewGroup,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CategoryGetSet categoryGetSet = catList.get(position);


        // Built again on every bind. For an image name "x.png" the request goes to link +
        // "image/category/x.png".
        String image_link = mcontext.getString(R.string.link)+"image/category/";
        ItemViewHolder newHolder = (ItemViewHolder) holder;
        newHolder.cat_name.setText(categoryGetSet.getName());
        // Both listener callbacks return false, so Glide still does its own work: it puts the
        // drawable into cat_image on success and handles the failure itself otherwise.
        Glide.with(mcontext).load(image_link + categoryGetSet.getImage()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ((ItemViewHolder) holder).content_load.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ((ItemViewHolder) holder).content_load.setVisibility(View.GONE);
                return false;
            }
        }).into(newHolder.cat_image);
    }

    @Override
    public int getItemCount() {
        return catList.size();
    }

    /**
     * Looks up each cell's name, image and loading views once, when the cell is created.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView cat_name;
        ImageView cat_image;
        LottieAnimationView content_load;

        public ItemViewHolder(View view) {
            super(view);
            cat_name = view.findViewById(R.id.cat_name);
            cat_image  = view.findViewById(R.id.cat_image);
            content_load = view.findViewById(R.id.content_load);

        }
    }
}
