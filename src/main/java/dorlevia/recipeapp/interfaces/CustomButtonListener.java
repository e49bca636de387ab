package dorlevia.recipeapp.interfaces;

/**
 * Click on the edit (or delete) icon of a list row.
 */
public interface CustomButtonListener {
    /**
     * position indexes the row's list, so read it before that list changes.
     */
    void onEditClicked(int position);
}
