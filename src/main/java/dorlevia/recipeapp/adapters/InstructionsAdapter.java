/*
 * Lists recipe directions being entered, each shown as a step number and its text, with an edit
 * icon per row. Edit taps report the row position to CustomButtonListener, and the host then calls
 * UpdateData or Deletedata. Both change the shared list in place and redraw every row, which
 * renumbers the steps.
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

//Adapter class for the list of instructions
public class InstructionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private CustomButtonListener listener;
    Context mcontext;
    /**
     * Held by reference, so edits and deletes also change the caller's list.
     */
    ArrayList<IngradientGetSet> instructionList;

    //initilize listener
    public void setCustomButtonListener(CustomButtonListener listener) {
        this.listener = listener;
    }


    //contructor
    public InstructionsAdapter(Context mcontext, ArrayList<IngradientGetSet> instructionList) {
        this.mcontext = mcontext;
        this.instructionList = instructionList;

    }


    //onCrete call
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.instructions_items, parent, false);
        return new ItemViewHolder(itemView);
    }

    //bind item data
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        //get all instruction detail
        IngradientGetSet instruction;
        // The label is the step number, a space, then the text; position 2 with "Stir" shows "3.
        // Stir".
        instruction = instructionList.get(position);
        String name = instruction.getDirectionname();
        String res = (position + 1) + ".";
        ((ItemViewHolder) holder).txt_gradname.setText(res + " " + name);
        applyClickEvents((ItemViewHolder) holder, position);
    }

    /**
     * The position is captured at bind time; the listener must be set before a row is tapped.
     */
    private void applyClickEvents(final ItemViewHolder holder, final int position) {
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEditClicked(position);
            }
        });
    }


    // update instructions
    public void UpdateData(int position, IngradientGetSet myListData) {

        // The updated step takes the old one's place, so the order and numbering stay.
        instructionList.remove(position);

        // Re-adding at the same index keeps the list size and the other steps' numbers.
        instructionList.add(position, myListData);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }


    //remove data from adapter
    public void Deletedata(int position) {
        // Removing shifts later steps up; the full refresh below renumbers them, e.g. deleting
        // step 2 of 4 makes the old step 3 show "2.".
        instructionList.remove(position);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Counts the shared list, so edits made through UpdateData and Deletedata show at once.
        return instructionList.size();
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {


        /**
         * txt_pos is declared but never looked up; the step number is written into txt_gradname
         * instead.
         */
        TextView txt_gradname, txt_pos;
        ImageView edit;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txt_gradname = itemView.findViewById(R.id.txt_gradname);
            edit = itemView.findViewById(R.id.edit);
        }
    }


}
