/*
 * Shows a recipe's ingredients as a striped list where each row can be marked with plus or minus.
 * On every bind a local SQLite lookup by the item's direction id decides which of the two buttons
 * appears. Taps report the row position to CustomplusMinusListener and swap the buttons at once;
 * the next bind sets them again from the database. UpdateData and Deletedata change the shared
 * list in place and redraw the rows.
 */
package dorlevia.recipeapp.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.getset.RecipeGetSet;
import dorlevia.recipeapp.interfaces.CustomplusMinusListener;
import dorlevia.recipeapp.utils.SqliteHelper;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;

public class IngradientsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Plus and minus taps call this directly, so it must be set through the
     * CustomplusMinusListener method before rows are tapped.
     */
    private CustomplusMinusListener listener;


    //initilize listener
    public void CustomplusMinusListener(CustomplusMinusListener listener) {
        this.listener = listener;
    }

    Context mcontext;
    /**
     * Held by reference, so UpdateData and Deletedata also change the caller's list.
     */
    ArrayList<RecipeGetSet> ingredientList;


    //contructor
    public IngradientsListAdapter(Context mcontext, ArrayList<RecipeGetSet> ingredientList) {
        this.mcontext = mcontext;
        this.ingredientList = ingredientList;
    }


    //onCrete call
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_indradientlist_items, parent, false);
        return new ItemViewHolder(itemView);
    }

    //bind item data
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        //get all ingradients detail
        RecipeGetSet recipe;
        // A new helper and database are opened for each bound row and closed at the end of this
        // method.
        recipe = ingredientList.get(position);
        SqliteHelper sqliteHelper = new SqliteHelper(mcontext);
        SQLiteDatabase db = sqliteHelper.getWritableDatabase();
        // The lookup uses the item's direction id as item_id, passed as a bound argument; any
        // matching row counts as found.
        Cursor c = db.rawQuery("SELECT * FROM ingradients Where item_id =?;", new String[]{String.valueOf(recipe.getDirection_id())});


        // Rows alternate colors by position: 0 is white, 1 is defaultwhite, 2 is white again.
        if (position % 2 == 0) {
            ((ItemViewHolder) holder).main.setBackgroundColor(mcontext.getResources().getColor(R.color.white));

        } else {
            ((ItemViewHolder) holder).main.setBackgroundColor(mcontext.getResources().getColor(R.color.defaultwhite));
        }

        // The label is the quantity, a space, then the name; qty "1" and "cup flour" show as "1
        // cup flour".
        String ingname = recipe.getIngredients();
        String ingvalue = recipe.getQty() + " ";
        String mainname = ingvalue.concat(ingname);

        ((ItemViewHolder) holder).txt_gradname.setText(mainname);
        ((ItemViewHolder) holder).txt_gradname.setTypeface(UtilHelper.Quicksand_Medium(mcontext));
        // Listeners are attached before the button state is set; they read the captured position
        // only when tapped.
        applyClickEvents((ItemViewHolder) holder, position);
        // Exactly one button is shown; each branch hides the other, which a recycled view may
        // still show.
        if (c.moveToFirst()) {
            ((ItemViewHolder) holder).minus.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).plus.setVisibility(View.GONE);
        } else {
            ((ItemViewHolder) holder).plus.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).minus.setVisibility(View.GONE);
        }
        // Closed only after the moveToFirst check above, since the cursor is read there.
        c.close();
        db.close();
    }


    /**
     * The position is the one at bind time and is what the host receives.
     */
    private void applyClickEvents(final ItemViewHolder holder, final int position) {
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host is told first, then the buttons swap so minus shows.
                listener.onPlusClicked(position);
                holder.minus.setVisibility(View.VISIBLE);
                holder.plus.setVisibility(View.GONE);

            }
        });

        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reverse of plus: the host is told, then plus shows again.
                listener.onMinusClicked(position);
                holder.minus.setVisibility(View.GONE);
                holder.plus.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ingredientList.size();
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * quantity is declared but never looked up, so it stays null.
         */
        TextView txt_gradname, quantity;
        ImageView plus, minus;
        RelativeLayout main;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txt_gradname = itemView.findViewById(R.id.txt_gradname);
            plus = itemView.findViewById(R.id.plus);
            minus = itemView.findViewById(R.id.minus);
            main = itemView.findViewById(R.id.main);

        }
    }


    // update ingradients
    public void UpdateData(int position, String myListData) {

        // Only the ingredients text of the existing item changes; its quantity and id stay.
        ingredientList.get(position).setIngredients(myListData);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }


    //remove data from adapter
    public void Deletedata(int position) {

        // Later items move up by one; the full refresh rebinds them so their positions and stripe
        // colors match again.
        ingredientList.remove(position);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }


}
