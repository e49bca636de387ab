/*
 * One type holds both kinds of add-recipe entry as strings, stored and returned as given, so an
 * instance may leave directionname or ingradiant_name null, depending on which kind of entry it
 * stands for.
 */
package dorlevia.recipeapp.getset;

/**
 * An ingredient or direction entry of the add-recipe steps.
 */
public class IngradientGetSet {
    private String id;
    private String directionname;
    private String ingradiant_name;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDirectionname() {
        return directionname;
    }

    public void setDirectionname(String directionname) {
        this.directionname = directionname;
    }

    public String getIngradiant_name() {
        return ingradiant_name;
    }

    public void setIngradiant_name(String ingradiant_name) {
        this.ingradiant_name = ingradiant_name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
