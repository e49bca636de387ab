package dorlevia.recipeapp.interfaces;

/**
 * Clicks on the plus (add to the shopping list) and minus (remove from it) icons of an
 * ingredient row.
 */
public interface CustomplusMinusListener {
    /**
     * Each call gets the ingredient row's list position. Plus and minus are separate calls.
     */
    void onPlusClicked(int position);

    void onMinusClicked(int position);
}
