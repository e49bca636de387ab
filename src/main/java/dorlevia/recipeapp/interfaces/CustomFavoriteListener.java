package dorlevia.recipeapp.interfaces;

/**
 * Clicks on a recipe row: like, unlike, or the row itself.
 */
public interface CustomFavoriteListener {
    /**
     * Each call gets the row's list position. Like and unlike are separate calls, not a toggle.
     */
    void onFavoriteClicked(int position);

    void onUnfavoriteClicked(int position);

    void onItemClicked(int position);
}
