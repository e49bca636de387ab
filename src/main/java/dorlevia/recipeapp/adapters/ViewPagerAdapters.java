/*
 * Supplies a fixed pair of pages to a ViewPager. FragmentPagerAdapter asks getCount for the page
 * count, then calls getItem and getPageTitle with positions 0 and 1. Both methods map position 0
 * to the info page and any other position to the recipes page, so the two mappings must change
 * together.
 */
package dorlevia.recipeapp.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.fragments.ChefInfoFragment;
import dorlevia.recipeapp.fragments.RecipesFragment;

/**
 * The two tabs of a chef's page: info first, recipes second.
 */
public class ViewPagerAdapters extends FragmentPagerAdapter {
    private final Context mcontext;

    public ViewPagerAdapters(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.mcontext = context;
    }

    /**
     * Each call builds a new fragment with no arguments, because FragmentPagerAdapter calls this
     * only when it holds no fragment for the position yet.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new ChefInfoFragment();
        }
        return new RecipesFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return mcontext.getString(R.string.chef_info);
        }
        return mcontext.getString(R.string.tab_recipes);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
