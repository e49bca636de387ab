/*
 * Lists chefs in a RecyclerView. Each row shows the chef's name, detail, a circular profile
 * picture loaded by Picasso, a formatted rating and a recipe count. The picture URL is the
 * R.string.link resource, then "image/chef/", then the chef's image name. The caller's list is
 * kept by reference and serves as the data for both the count and the binding.
 */
package dorlevia.recipeapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.getset.ChefGetSet;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ChefListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mcontext;
    private ArrayList<ChefGetSet> Cheflist;

    public ChefListAdapter(Context mcontext, ArrayList<ChefGetSet> Cheflist) {
        this.mcontext = mcontext;
        this.Cheflist = Cheflist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_chef_items, viewGroup, false);

        return new ItemViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ChefGetSet chefGetSet = Cheflist.get(position);
        String image_link = mcontext.getString(R.string.link)+ "image/chef/";
        ItemViewHolder newHolder = (ItemViewHolder) holder;
        newHolder.chef_name.setText(chefGetSet.getName());
        // Picasso.get() returns the shared instance. into() cancels any earlier request aimed at
        // the same recycled ImageView.
        Picasso.get().load(image_link + chefGetSet.getImage()).into(newHolder.chef_profile);
        newHolder.chef_detail.setText(chefGetSet.getDetail());

        // The pattern keeps at most two fraction digits and drops trailing zeros, so 4.567 becomes
        // "4.57" and 4.0 becomes "4".
        DecimalFormat decim = new DecimalFormat("##.##");
        // An empty or non-numeric rating count (a chef without ratings) shows as 0.
        double rating_value = 0;
        try {
            rating_value = Double.parseDouble(chefGetSet.getRat_count());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String formate = decim.format(rating_value);
        // Gives text such as "4.5" followed by a space and the ratings string resource.
        newHolder.chef_rating.setText(formate+" "+mcontext.getResources().getString(R.string.ratings));
        // The recipe count is joined to its label as given, without parsing.
        newHolder.rec_count.setText(chefGetSet.getRes_count()+" "+mcontext.getResources().getString(R.string.recipes));
    }

    @Override
    public int getItemCount() {
        return Cheflist.size();
    }

    /**
     * Looks up each row's views once, when the row is created, so binding does not search the view
     * tree again.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView chef_name, chef_rating,rec_count, chef_detail;
        CircleImageView chef_profile;
        LottieAnimationView content_load;

        public ItemViewHolder(View view) {
            super(view);
            chef_name  = view.findViewById(R.id.chef_name);
            chef_rating = view.findViewById(R.id.chef_rating);
            rec_count = view.findViewById(R.id.rec_count);
            chef_detail = view.findViewById(R.id.chef_detail);
            chef_profile = view.findViewById(R.id.chef_profile);
            content_load = view.findViewById(R.id.content_load);

        }
    }
}
