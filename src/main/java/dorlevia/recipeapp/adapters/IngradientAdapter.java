/*
 * Lists ingredients being entered for a recipe and lets each one be edited or removed. Each row
 * shows the amount followed by the name, and its edit icon reports the row position to
 * CustomButtonListener. The host then changes the list through UpdateData or Deletedata, which
 * alter the shared list in place and redraw the rows.
 */
package dorlevia.recipeapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.getset.IngradientGetSet;
import dorlevia.recipeapp.interfaces.CustomButtonListener;

import java.util.ArrayList;

//Adapter class for the list of ingradients
public class IngradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Edit taps call this directly, so setCustomButtonListener must run before any row is tapped.
     */
    private CustomButtonListener listener;
    Context mcontext;
    /**
     * Held by reference, so UpdateData and Deletedata also change the caller's list.
     */
    ArrayList<IngradientGetSet> ingredientList;

    //initilize listener
    public void setCustomButtonListener(CustomButtonListener listener) {
        this.listener = listener;
    }


    //contructor
    public IngradientAdapter(Context mcontext, ArrayList<IngradientGetSet> ingredientList) {
        this.mcontext = mcontext;
        this.ingredientList = ingredientList;

    }


    //onCrete call
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.indradient_items, parent, false);
        return new ItemViewHolder(itemView);
    }

    //bind item data
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        //get all ingradients detail
        IngradientGetSet ingredient;
        // The label is the value, a space, then the name; value "2" and name "eggs" show as "2
        // eggs".
        ingredient = ingredientList.get(position);
        String ingname = ingredient.getIngradiant_name();
        String ingvalue = ingredient.getValue() + " ";
        String mainname = ingvalue.concat(ingname);
        ((ItemViewHolder) holder).txt_gradname.setText(mainname);
        applyClickEvents((ItemViewHolder) holder, position);
    }


    /**
     * The position is the one captured at bind time, and it is what the host receives.
     */
    private void applyClickEvents(final ItemViewHolder holder, final int position) {
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEditClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ingredientList.size();
    }


    /**
     * Holds the label and the edit icon whose tap starts an edit.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txt_gradname;
        ImageView edit;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txt_gradname = (TextView) itemView.findViewById(R.id.txt_gradname);
            edit = (ImageView) itemView.findViewById(R.id.edit);
        }
    }


    // update ingradients
    public void UpdateData(int position, IngradientGetSet myListData) {
        // The edited item is put back in its own slot, so the row keeps its place.
        ingredientList.remove(position);
        // Putting the item back at the same index leaves the list size unchanged.
        ingredientList.add(position, myListData);
        // The single-item notice is followed by a full refresh, which redraws every row anyway.
        notifyItemChanged(position);
        notifyDataSetChanged();
    }


    //remove data from adapter
    public void Deletedata(int position) {

        // Removing shifts all later items up by one; the full refresh below rebinds them so their
        // stored positions match again.
        ingredientList.remove(position);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }


}
