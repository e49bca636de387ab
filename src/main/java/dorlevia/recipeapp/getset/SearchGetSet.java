/*
 * Search suggestions use search_text, and found recipes use the recipe, chef and count fields; all
 * are strings, set and read back unchanged, and unset fields are null. Ad slots are null elements,
 * not instances, so code walking such a list must check each element for null before calling any
 * getter here, or it throws a NullPointerException.
 */
package dorlevia.recipeapp.getset;

/**
 * A search suggestion or a recipe found by a search; lists of it hold null for ad slots.
 */
public class SearchGetSet {
    private String id;
    private String search_text;
    private String rec_name;
    private String rec_image;
    /**
     * likes is text, so comparing two values as strings puts "9" after "10"; parse them first to
     * order by count.
     */
    private String likes;
    private String cat_id;
    private String chef_name;
    private String link;
    private String view;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSearch_text() {
        return search_text;
    }

    public void setSearch_text(String search_text) {
        this.search_text = search_text;
    }

    public String getRec_name() {
        return rec_name;
    }

    public void setRec_name(String rec_name) {
        this.rec_name = rec_name;
    }

    public String getRec_image() {
        return rec_image;
    }

    public void setRec_image(String rec_image) {
        this.rec_image = rec_image;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getChef_name() {
        return chef_name;
    }

    public void setChef_name(String chef_name) {
        this.chef_name = chef_name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setView(String view) {
        this.view = view;
    }
}
