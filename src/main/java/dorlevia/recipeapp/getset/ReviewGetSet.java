/*
 * Holds one review's title, text, rating and the id of its recipe, all as strings stored and
 * returned unchanged.
 */
package dorlevia.recipeapp.getset;

/**
 * A review of a recipe.
 */
public class ReviewGetSet {
    private String id;
    private String title;
    private String review;
    /**
     * The rating is text; nothing here checks that it is a number or within any range, so a caller
     * that parses it must handle bad input.
     */
    private String ratting;
    private String recipe_id;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getRatting() {
        return ratting;
    }

    public void setRatting(String ratting) {
        this.ratting = ratting;
    }

    public void setRecipe_id(String recipe_id) {
        this.recipe_id = recipe_id;
    }
}
