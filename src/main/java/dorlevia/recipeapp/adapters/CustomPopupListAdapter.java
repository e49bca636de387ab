/*
 * Feeds an array of serving labels to an AdapterView, one row for each entry, with the label put
 * in the serving TextView. The array is kept by reference, and getCount reads its length on each
 * call.
 */
package dorlevia.recipeapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dorlevia.recipeapp.R;

public class CustomPopupListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflter ;
    String[] servingList;

    public CustomPopupListAdapter(Context applicationContext, String[] servingList) {
        this.context = applicationContext;
        this.servingList = servingList;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return servingList.length;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call instead of reusing the view argument. With a null
        // parent, the root layout params are not applied.
        View view1=inflter.inflate(R.layout.cell_serving_items, null);
        TextView names=view1.findViewById(R.id.serving);
        names.setText(servingList[position]);

        return view1;
    }
}
