package dorlevia.recipeapp.fragments;

import androidx.fragment.app.Fragment;

/**
 * Placeholder for the first add-recipe step (the recipe's details).
 */
public class AddRecipedetailFragment extends Fragment {

    public AddRecipedetailFragment() {
    }

    /**
     * Implemented by the host: receives the id of the created recipe and its nutrition id.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentCreated(String id);

        void getNutriId(String nutri_id);
    }
}
