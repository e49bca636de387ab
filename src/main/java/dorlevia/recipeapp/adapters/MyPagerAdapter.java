/*
 * Supplies the four pages of the add-recipe flow to a pager, in the order detail, ingredients,
 * directions, nutrition. Each call to getItem builds a new fragment for that page.
 */
package dorlevia.recipeapp.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import dorlevia.recipeapp.fragments.AddIngradientFragment;
import dorlevia.recipeapp.fragments.AddNutritionFragment;
import dorlevia.recipeapp.fragments.AddRecipedetailFragment;
import dorlevia.recipeapp.fragments.AddRecipedirectionFragment;

public class MyPagerAdapter extends FragmentStatePagerAdapter  {

    /**
     * Must match the number of cases in getItem; positions from 0 to 3 are the only ones that
     * return a page.
     */
    private static int NUM_ITEMS = 4;

    public MyPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }


    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made each time; any state a page keeps is handled by the state pager
        // base class.
        switch (position) {
            case 0: // recipe detail page
                return  (new AddRecipedetailFragment());
            case 1: // ingradients page
                return (new AddIngradientFragment());
            case 2: // directions page
                return (new AddRecipedirectionFragment());
            case 3: // nutrition page
                return (new AddNutritionFragment());
            // Positions outside 0 to 3 return null, which getCount keeps from being asked for.
            default:
                return null;
        }
    }

  
}
