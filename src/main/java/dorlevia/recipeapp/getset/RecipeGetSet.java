/*
 * Every field is a string, set and returned without conversion. Since one type serves several
 * screens, an instance usually has only some fields set and the rest read as null, so a reader
 * must not assume a field is filled unless its own screen set it.
 */
package dorlevia.recipeapp.getset;

/**
 * A recipe, or one of its ingredients, directions or shopping rows; each screen fills the fields it shows.
 */
public class RecipeGetSet {
    /**
     * id and direction_id are independent fields; neither is filled from the other, so one
     * instance can carry both.
     */
    private String id;
    private String title;
    private String imge;
    /**
     * Minutes and hours are separate text fields and nothing here combines them, so a total time
     * is the caller's work: hours "1" and minutes "30" give 90 minutes only after both are parsed.
     */
    private String minutes;
    private String hours;
    private String txtOwnerName;
    private String description;
    private String link;
    /**
     * Counts such as like, and view further down, are strings too, so a caller parses them before
     * comparing or formatting.
     */
    private String like;
    private String direction_id;
    private String ingredients;
    /**
     * qty is text, and nothing here parses it, so "1 1/2" and "1.5" are both stored exactly as
     * given.
     */
    private String qty;
    private String direction;
    private String shoping_name;
    private String time;
    private String servings;
    private String calories;
    private String view;
    private String location;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImge() {
        return imge;
    }

    public void setImge(String imge) {
        this.imge = imge;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getTxtOwnerName() {
        return txtOwnerName;
    }

    public void setTxtOwnerName(String txtOwnerName) {
        this.txtOwnerName = txtOwnerName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getDirection_id() {
        return direction_id;
    }

    public void setDirection_id(String direction_id) {
        this.direction_id = direction_id;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setShoping_name(String shoping_name) {
        this.shoping_name = shoping_name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setServings(String servings) {
        this.servings = servings;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public void setView(String view) {
        this.view = view;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
