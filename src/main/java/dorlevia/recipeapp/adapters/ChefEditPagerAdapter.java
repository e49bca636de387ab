/*
 * Backs a two-tab pager for editing a chef. Position 0 builds EditchefInfoFragment under the
 * R.string.chef_info title, and position 1 builds EditchefRecipeFragment under the
 * R.string.tab_recipes title. FragmentPagerAdapter calls getItem only when it holds no fragment
 * for that position.
 */
package dorlevia.recipeapp.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.fragments.EditchefInfoFragment;
import dorlevia.recipeapp.fragments.EditchefRecipeFragment;

public class ChefEditPagerAdapter extends FragmentPagerAdapter{
    private final Context mcontext;


    public ChefEditPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.mcontext = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only positions at or past getCount, which is 2, are removed. The superclass detach is
        // never called, so the fragments for tabs 0 and 1 stay attached.
        if (position >= this.getCount()) {
            FragmentManager manager = ((Fragment) object).getFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove((Fragment) object);
            trans.commit();
        }
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return new EditchefInfoFragment();
        } else if (position == 1) {
            return new EditchefRecipeFragment();
        }

        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return mcontext.getString(R.string.chef_info);


        } else if (position == 1) {
            return mcontext.getString(R.string.tab_recipes);
        }

        return null;
    }
    @Override
    public int getCount() {

        return 2;
    }

}
