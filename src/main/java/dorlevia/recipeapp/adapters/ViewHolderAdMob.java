package dorlevia.recipeapp.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.utils.AdManager;

/**
 * An AdMob banner row in a list; the banner loads when the row is created.
 */
public class ViewHolderAdMob extends RecyclerView.ViewHolder {

    /**
     * The banner is requested here, once per holder created, and not again when a recycled holder
     * is bound to a new position.
     */
    public ViewHolderAdMob(View view) {
        super(view);
        AdView adView = view.findViewById(R.id.adView);
        AdManager.ShowadmobBanner(adView);
    }
}
