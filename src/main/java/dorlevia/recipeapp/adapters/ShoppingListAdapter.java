/*
 * Shows a shopping list of ingredients, one row per RecipeGetSet, each reading "quantity
 * ingredient". A row can be ticked off, which shows a check icon and strikes through its text.
 * Tick state lives in the adapter's ticked set, keyed by item, so binding restores it for
 * whichever item a recycled holder now shows. The row, the unchecked icon and the checked icon all
 * update that set and the row's look directly. The delete icon only passes the row position to the
 * CustomButtonListener, and Deletedata removes a row from the list.
 */
package dorlevia.recipeapp.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.getset.RecipeGetSet;
import dorlevia.recipeapp.interfaces.CustomButtonListener;

import java.util.ArrayList;
import java.util.HashSet;

public class ShoppingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<RecipeGetSet> shoppingList;
    private Context mcontext;
    private CustomButtonListener listener;
    /**
     * HashSet membership goes through RecipeGetSet's equals and hashCode. Neither notifyData nor
     * Deletedata clears the set.
     */
    private HashSet<RecipeGetSet> ticked = new HashSet<>();

    /**
     * Only the delete icon's handler uses this listener, and it calls it directly, so it must be
     * set before a delete tap.
     */
    public void setCustomButtonListener(CustomButtonListener listener){
        this.listener=listener;
    }
    public ShoppingListAdapter(Context mcontext, ArrayList<RecipeGetSet> shoppingList) {
        this.mcontext = mcontext;
        this.shoppingList = shoppingList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_shopping_items, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RecipeGetSet item = shoppingList.get(position);

        String ingredient = item.getIngredients();
        String quantity = item.getQty();
        // For quantity "2" and ingredient "eggs", the row reads "2 eggs".
        String ingredientqua = quantity + " ".concat(ingredient);

        ((ItemViewHolder) holder).shoping_name.setText(ingredientqua);
        // A row shows the tick of the item it holds, whatever a recycled holder showed before.
        boolean isTicked = ticked.contains(item);
        ((ItemViewHolder) holder).uncheck.setVisibility(isTicked ? View.GONE : View.VISIBLE);
        ((ItemViewHolder) holder).check.setVisibility(isTicked ? View.VISIBLE : View.GONE);
        // Clears only the strike bit and keeps the other paint flags; the bit is added back for
        // ticked items.
        int unstruck = ((ItemViewHolder) holder).shoping_name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG;
        ((ItemViewHolder) holder).shoping_name.setPaintFlags(isTicked ? unstruck | Paint.STRIKE_THRU_TEXT_FLAG : unstruck);
        ((ItemViewHolder) holder).main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row tap toggles the tick based on which icon is showing now. The item's tick
                // is kept in the adapter, so a rebind shows it again.
                if (((ItemViewHolder) holder).uncheck.isShown()) {
                    ticked.add(item);
                    ((ItemViewHolder) holder).uncheck.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).check.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).shoping_name.setPaintFlags(((ItemViewHolder) holder).shoping_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    // Unticking writes 0, which clears every paint flag, not only the strike bit.
                    ticked.remove(item);
                    ((ItemViewHolder) holder).uncheck.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).check.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).shoping_name.setPaintFlags(0);
                }
            }
        });


        ((ItemViewHolder) holder).uncheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unchecked icon only ticks and the checked icon only unticks, each making the
                // same set and view updates as the matching branch of the row tap.
                ticked.add(item);
                ((ItemViewHolder) holder).uncheck.setVisibility(View.GONE);
                ((ItemViewHolder) holder).check.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).shoping_name.setPaintFlags(((ItemViewHolder) holder).shoping_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            }
        });
        ((ItemViewHolder) holder).check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ticked.remove(item);
                ((ItemViewHolder) holder).uncheck.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).check.setVisibility(View.GONE);
                ((ItemViewHolder) holder).shoping_name.setPaintFlags(0);

            }
        });


        applyClickEvents(((ItemViewHolder) holder), position);


    }

    /**
     * Reports the position captured at bind time through onEditClicked; the adapter itself removes
     * nothing here.
     */
    private void applyClickEvents(ItemViewHolder holder, final int position) {
        holder.icon_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClicked(position);

            }
        });

    }


    @Override
    public int getItemCount() {
        return shoppingList.size();
    }

    /**
     * Swaps in a new list and redraws all rows; ticks already in the set still apply to equal
     * items in the new list.
     */
    public void notifyData(ArrayList<RecipeGetSet> myList) {
        Log.d("notifyData ", "" + myList.size());
        this.shoppingList = myList;
        notifyDataSetChanged();
    }

    /**
     * Removes the entry at position, which throws IndexOutOfBoundsException when out of range,
     * then redraws every row, so the full refresh also covers the single-row change notice.
     */
    public void Deletedata(int position) {

        shoppingList.remove(position);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView shoping_name;
        ImageView icon_delete, uncheck, check;
        RelativeLayout lay_txt, main;

        public ItemViewHolder(View itemView) {
            super(itemView);

            shoping_name = (TextView) itemView.findViewById(R.id.shoping_name);
            uncheck = (ImageView) itemView.findViewById(R.id.uncheck);
            check = (ImageView) itemView.findViewById(R.id.check);
            icon_delete = (ImageView) itemView.findViewById(R.id.icon_delete);
            lay_txt = (RelativeLayout) itemView.findViewById(R.id.lay_txt);
            main = (RelativeLayout) itemView.findViewById(R.id.main);

        }
    }


}
