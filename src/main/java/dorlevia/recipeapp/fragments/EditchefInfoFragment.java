/*
 * Shows the description from the host ChefDetailEditActivity in the same layout that the read-only
 * chef info uses.
 */
package dorlevia.recipeapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.activities.ChefDetailEditActivity;

public class EditchefInfoFragment extends Fragment {

    private View view;
    TextView txt_about;
    private String details;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chef_info, container, false);

      // The cast throws unless the inflated view's context is a ChefDetailEditActivity;
      // getDescription is read once, when the view is created.
      details=((ChefDetailEditActivity)view.getContext()).getDescription();
        init();

        return view;
    }

    private void init() {

        txt_about=(TextView)view.findViewById(R.id.txt_about) ;
        txt_about.setText(details);
    }
}
