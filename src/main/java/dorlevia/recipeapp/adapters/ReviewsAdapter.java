package dorlevia.recipeapp.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.willy.ratingbar.ScaleRatingBar;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.getset.ReviewGetSet;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;

/**
 * Shows review rows with a title, a star bar, a numeric rating and the review text.
 */
public class ReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ReviewGetSet> reviewList;
    private Context mcontext;

    public ReviewsAdapter(Context mcontext, ArrayList<ReviewGetSet> reviewList) {
        this.mcontext = mcontext;
        this.reviewList = reviewList;

        Log.e("", "ChefRecipeListAdapter: " + reviewList);

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_reviews_items, parent, false);
        return new ItemViewHolder(itemView);
    }



    /**
     * Swaps the whole list and redraws every row; no per-item animations run.
     */
    public void updateList(ArrayList<ReviewGetSet> rvlist) {
        this.reviewList = rvlist;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        mcontext.getString(R.string.link);
        ReviewGetSet review  = reviewList.get(position);

        ((ItemViewHolder) holder).txt_tittle.setText(review.getTitle());


        ((ItemViewHolder) holder).txt_tittle.setTypeface(UtilHelper.Quicksand_Medium(mcontext));

        // The bar and the text both take the rating as a float; the text is rounded to one decimal.
        try {
            ((ItemViewHolder) holder).rate.setRating(Float.parseFloat(review.getRatting()));
            // For a rating such as "4", rate is 40 and v is 4.0, so the text reads "4.0"; "4.25"
            // reads "4.3".
            int rate = Math.round(Float.parseFloat(review.getRatting()) * 10);
            double v = rate / 10.0;
            ((ItemViewHolder) holder).txt_rating.setText(""+v);
        } catch (Exception e) {
            ((ItemViewHolder) holder).txt_rating.setText(review.getRatting());
            // A null or non-numeric rating resets the bar to 0, whatever a recycled holder showed.
            ((ItemViewHolder) holder).rate.setRating(0);



        }

        ((ItemViewHolder) holder).txt_review.setText(review.getReview());

        ((ItemViewHolder) holder).txt_rating.setTypeface(UtilHelper.Quicksand_Medium(mcontext));
        ((ItemViewHolder) holder).txt_review.setTypeface(UtilHelper.Quicksand_Regular(mcontext));

    }

    @Override
    public int getItemCount() {
        return reviewList.size();
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable for any view that will be set

        // as you render a row

        TextView txt_tittle, txt_rating, txt_review;
        ScaleRatingBar rate;
        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview


        public ItemViewHolder(View itemView) {
            super(itemView);


            txt_tittle = (TextView) itemView.findViewById(R.id.txt_tittle);
            txt_review = (TextView) itemView.findViewById(R.id.txt_review);
            txt_rating = (TextView) itemView.findViewById(R.id.txt_rating);
            rate = (ScaleRatingBar) itemView.findViewById(R.id.rate);

        }
    }

}
