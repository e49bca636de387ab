/*
 * Carries one recipe row of a chef as strings, each set and read back unchanged; no field is
 * computed from another, and an unset field stays null.
 */
package dorlevia.recipeapp.getset;

/**
 * A recipe of one chef, as listed on the chef's recipes tab.
 */
public class ChefdetailGetset {
    private String id;
    private String recipe_name;
    private String recipe_image;
    /**
     * Like and view counts are text, not numbers, so arithmetic or a call such as
     * UtilHelper.formatValue(double) needs a parse first, and that parse can fail on non-numeric
     * input.
     */
    private String like;
    private String view;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecipe_name() {
        return recipe_name;
    }

    public void setRecipe_name(String recipe_name) {
        this.recipe_name = recipe_name;
    }

    public String getRecipe_image() {
        return recipe_image;
    }

    public void setRecipe_image(String recipe_image) {
        this.recipe_image = recipe_image;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
