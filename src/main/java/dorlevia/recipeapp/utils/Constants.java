package dorlevia.recipeapp.utils;

/**
 * Shared keys.
 */
public class Constants {
    /** SharedPreferences ("Mypref") key of the logged-in user's chef id. */
    public static final String chef_id = "chef_id";
}
