/*
 * Supplies category names to an AdapterView, one row for each category in the shared list, with
 * the name put in txt_catName of cell_addrecipe_category_items. getView inflates a new row on
 * every call and ignores the view passed in. getItem and getItemId return null and 0 for every
 * position.
 */
package dorlevia.recipeapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.getset.CategoryGetSet;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter  {
    Context context;
    LayoutInflater inflter ;
    ArrayList<CategoryGetSet> catList;

    public CustomAdapter(Context applicationContext, ArrayList<CategoryGetSet> catList) {
        this.context = applicationContext;
        this.catList = catList;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return catList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // With a null parent, the layout params on the cell's root are not applied.
        View view1=inflter.inflate(R.layout.cell_addrecipe_category_items, null);
        CategoryGetSet categoryGetSet = catList.get(i);
        TextView names=view1.findViewById(R.id.txt_catName);
        names.setText(categoryGetSet.getName());

        return view1;
    }
}
