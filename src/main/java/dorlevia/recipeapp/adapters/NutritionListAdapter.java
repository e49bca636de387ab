/*
 * Shows nutrition facts as title and value rows, one row per NutritionGetSet in the list passed at
 * construction. Binding sets the title, then sets the value, showing a dash when the value is
 * null. It then restyles the row by its position, and finally replaces an empty value with the
 * dash as well. The Context is kept for strings, colors and the Quicksand typefaces from
 * UtilHelper, and both the holder constructor and binding use it.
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
import dorlevia.recipeapp.getset.NutritionGetSet;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;

public class NutritionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, not copied; the row count and every bind read it directly, so a caller
     * that changes it must notify the adapter afterwards.
     */
    private ArrayList<NutritionGetSet> nutriList;
    private Context mcontext;

    public NutritionListAdapter(Context mcontext, ArrayList<NutritionGetSet> nutriList) {
        this.mcontext = mcontext;
        this.nutriList = nutriList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout and one holder type; attachToRoot is false because
        // RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_nutrition_items, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position indexes the list directly, so the list order is the display order and also
        // decides which rows get the bold style below.
        NutritionGetSet nu  = nutriList.get(position);

        ((ItemViewHolder) holder).nutri_tittle.setText(nu.getNutriTittle());

        // A null value shows the dash string resource instead. If anything here throws, the catch
        // logs the stack trace and writes the raw value.
        try {
            if (nu.getNutriValue()==null){
                ((ItemViewHolder) holder).nutri_value.setText(mcontext.getString(R.string.dash));
            }else {
                ((ItemViewHolder) holder).nutri_value.setText(nu.getNutriValue());
            }

        } catch (Exception e) {
            e.printStackTrace();
            ((ItemViewHolder) holder).nutri_value.setText(nu.getNutriValue());
        }

        // Rows 0, 2 and 5 are styled bold and black; every other row gets the row layout's grey
        // medium look back, which a recycled holder may have lost.
        if (position==0){
            ((ItemViewHolder) holder).nutri_tittle.setTextColor(mcontext.getResources().getColor(R.color.black));
            ((ItemViewHolder) holder).nutri_value.setTextColor(mcontext.getResources().getColor(R.color.black));
            ((ItemViewHolder) holder).nutri_value.setTypeface(UtilHelper.Quicksand_Bold(mcontext));
            ((ItemViewHolder) holder).nutri_tittle.setTypeface(UtilHelper.Quicksand_Bold(mcontext));
        }else if (position==2){
            ((ItemViewHolder) holder).nutri_tittle.setTextColor(mcontext.getResources().getColor(R.color.black));
            ((ItemViewHolder) holder).nutri_value.setTextColor(mcontext.getResources().getColor(R.color.black));
            ((ItemViewHolder) holder).nutri_value.setTypeface(UtilHelper.Quicksand_Bold(mcontext));
            ((ItemViewHolder) holder).nutri_tittle.setTypeface(UtilHelper.Quicksand_Bold(mcontext));
        }else if (position==5){
            ((ItemViewHolder) holder).nutri_tittle.setTextColor(mcontext.getResources().getColor(R.color.black));
            ((ItemViewHolder) holder).nutri_value.setTextColor(mcontext.getResources().getColor(R.color.black));
            ((ItemViewHolder) holder).nutri_value.setTypeface(UtilHelper.Quicksand_Bold(mcontext));
            ((ItemViewHolder) holder).nutri_tittle.setTypeface(UtilHelper.Quicksand_Bold(mcontext));
        }else {
            ((ItemViewHolder) holder).nutri_tittle.setTextColor(mcontext.getResources().getColor(R.color.textGrey));
            ((ItemViewHolder) holder).nutri_value.setTextColor(mcontext.getResources().getColor(R.color.textGrey));
            ((ItemViewHolder) holder).nutri_value.setTypeface(UtilHelper.Quicksand_Medium(mcontext));
            ((ItemViewHolder) holder).nutri_tittle.setTypeface(UtilHelper.Quicksand_Medium(mcontext));
        }



        // Runs after styling and covers the case the earlier branch does not: an empty value. So
        // null and "" both show the dash, while a value such as "12 g" stays as set above.
        if (nu.getNutriValue()==null || nu.getNutriValue().isEmpty()){
            ((ItemViewHolder) holder).nutri_value.setText(mcontext.getString(R.string.dash));
        }


    }


    @Override
    public int getItemCount() {
        return nutriList.size();
    }


    /**
     * Non-static inner class, so its constructor can read the adapter's mcontext for the
     * typefaces.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable for any view that will be set
        // as you render a row
        TextView nutri_tittle,nutri_value;


        public ItemViewHolder(View itemView) {
            // We also create a constructor that accepts the entire item row
            // and does the view lookups to find each subview
            super(itemView);

            // Both ids must exist in cell_nutrition_items, since binding writes to these two
            // fields on every row.
            nutri_tittle = (TextView) itemView.findViewById(R.id.nutri_tittle);
            nutri_value = (TextView) itemView.findViewById(R.id.nutri_value);

            // The medium face is set once per holder; binding swaps it for bold on highlighted rows
            // and back on the others.
            nutri_value.setTypeface(UtilHelper.Quicksand_Medium(mcontext));
            nutri_tittle.setTypeface(UtilHelper.Quicksand_Medium(mcontext));

        }
    }



}
