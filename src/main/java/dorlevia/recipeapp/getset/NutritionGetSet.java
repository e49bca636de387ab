/*
 * Pairs a nutrition title with its value, both stored and returned as given; the value is text, so
 * any number or unit inside it is not interpreted here.
 */
package dorlevia.recipeapp.getset;

/**
 * One nutrition line: a title and its value.
 */
public class NutritionGetSet {
    private String nutriTittle;
    private String nutriValue;

    public String getNutriTittle() {
        return nutriTittle;
    }

    public void setNutriTittle(String nutriTittle) {
        this.nutriTittle = nutriTittle;
    }

    public String getNutriValue() {
        return nutriValue;
    }

    public void setNutriValue(String nutriValue) {
        this.nutriValue = nutriValue;
    }
}
