/*
 * Shows the chef's about text, read from the host ChefDetailsActivity through getChefInfo, in one
 * TextView.
 */
package dorlevia.recipeapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.activities.ChefDetailsActivity;

public class ChefInfoFragment extends Fragment {

    private View view;
    TextView txt_about;
    private String details;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chef_info, container, false);

        // The cast throws if the host is not a ChefDetailsActivity; the text is read once, each
        // time the view is created.
        details=((ChefDetailsActivity)getActivity()).getChefInfo();

        init();

        return view;
    }

    private void init() {

        txt_about=(TextView)view.findViewById(R.id.txt_about) ;
        txt_about.setText(details);
    }
}
