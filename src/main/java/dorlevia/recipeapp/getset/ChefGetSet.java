/*
 * Holds one chef's fields as plain strings, filled through setters and read back unchanged through
 * getters; nothing here validates, parses or converts a value, and any field never set reads as
 * null.
 */
package dorlevia.recipeapp.getset;

/**
 * A chef row of the chef list.
 */
public class ChefGetSet {
    private String id;
    private String name;
    private String image;
    private String detail;
    /**
     * The rating and recipe counts are kept as text, so a caller that needs a number must parse it
     * and handle a malformed value itself.
     */
    private String rat_count;
    private String res_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getRat_count() {
        return rat_count;
    }

    public void setRat_count(String rat_count) {
        this.rat_count = rat_count;
    }

    public String getRes_count() {
        return res_count;
    }

    public void setRes_count(String res_count) {
        this.res_count = res_count;
    }
}
