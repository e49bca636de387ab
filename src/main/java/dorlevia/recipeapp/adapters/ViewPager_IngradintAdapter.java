/*
 * Maps pager positions 0, 1 and anything higher to the three recipe pages and their tab titles.
 * getItem and getPageTitle use the same switch layout, so a page that is added or moved must be
 * changed in both methods and in getCount.
 */
package dorlevia.recipeapp.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.fragments.IngradientFragment;
import dorlevia.recipeapp.fragments.Recipe_IngradientFragment;
import dorlevia.recipeapp.fragments.ReviewsFragment;

/**
 * The three tabs of a recipe: ingredients, directions and reviews. The host shows its review
 * button on page 2.
 */
public class ViewPager_IngradintAdapter extends FragmentPagerAdapter {
    private final Context mcontext;

    public ViewPager_IngradintAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.mcontext = context;
    }

    /**
     * FragmentPagerAdapter calls this only when it has no fragment for the position yet, so each
     * call makes a fresh instance with no arguments.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new IngradientFragment();
            case 1:
                return new Recipe_IngradientFragment();
            default:
                return new ReviewsFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mcontext.getString(R.string.tab_ingredients);
            case 1:
                return mcontext.getString(R.string.tab_directions);
            default:
                return mcontext.getString(R.string.tab_reviews);
        }
    }

    @Override
    public int getCount() {
        // This count bounds the positions passed to the methods above, so the default branches
        // only ever see 2, the reviews page.
        return 3;
    }
}
