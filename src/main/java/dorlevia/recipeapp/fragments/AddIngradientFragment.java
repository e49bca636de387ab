package dorlevia.recipeapp.fragments;

import androidx.fragment.app.Fragment;

/**
 * Placeholder for the second add-recipe step (the ingredients).
 */
public class AddIngradientFragment extends Fragment {
}
