package dorlevia.recipeapp.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A Facebook native ad row in a list; its layout is a placeholder and nothing is loaded into it.
 */
public class FacebookNativeAdViewholder extends RecyclerView.ViewHolder {

    /**
     * Holds the row view only; nothing is bound to it.
     */
    public FacebookNativeAdViewholder(View view) {
        super(view);
    }
}
