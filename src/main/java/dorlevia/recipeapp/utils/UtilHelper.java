package dorlevia.recipeapp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;

/**
 * Network check, fonts, keyboard handling and number formatting shared by the screens.
 */
public class UtilHelper {
    /**
     * The list stops at T, so values of 1e15 and up stay in trillions: 2e15 gives "2000T".
     */
    private static final String[] UNITS = {"", "K", "M", "B", "T"};

    private static Typeface quicksandBold;
    private static Typeface quicksandLight;
    private static Typeface quicksandMedium;
    private static Typeface quicksandRegular;

    /**
     * True when the device has an active, connected network.
     */
    public static boolean checkInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This returns null when there is no active network, hence the null check. Being connected
        // does not prove that a server answers.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static Typeface Quicksand_Bold(Context context) {
        // Each font loads once per process and is cached in a static field. The first caller's
        // context only supplies the assets.
        if (quicksandBold == null) {
            quicksandBold = Typeface.createFromAsset(context.getAssets(), "fonts/Quicksand-Bold.ttf");
        }
        return quicksandBold;
    }

    public static Typeface Quicksand_Light(Context context) {
        if (quicksandLight == null) {
            quicksandLight = Typeface.createFromAsset(context.getAssets(), "fonts/Quicksand-Light.ttf");
        }
        return quicksandLight;
    }

    public static Typeface Quicksand_Medium(Context context) {
        if (quicksandMedium == null) {
            quicksandMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Quicksand-Medium.ttf");
        }
        return quicksandMedium;
    }

    public static Typeface Quicksand_Regular(Context context) {
        if (quicksandRegular == null) {
            quicksandRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Quicksand-Regular.ttf");
        }
        return quicksandRegular;
    }

    public static void Hidekeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focuses the view and, if it took the focus, shows the keyboard.
     */
    public static void requestFocus(View view, Activity activity) {
        if (view.requestFocus()) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Shortens a count to at most one decimal and a unit: 999 gives "999", 1500 "1.5K",
     * 2000000 "2M".
     */
    public static String formatValue(double value) {
        int unit = 0;
        // 999.95 and up would round to "1000", so it moves to the next unit.
        while (Math.abs(value) >= 999.95 && unit < UNITS.length - 1) {
            value = value / 1000;
            unit++;
        }
        // With "#.#", a trailing ".0" is dropped and halves round to even: 1250 gives "1.2K".
        // Negative values keep their sign, so -1500 gives "-1.5K".
        return new DecimalFormat("#.#").format(value) + UNITS[unit];
    }

    /**
     * Writes a quantity as a whole number and a fraction: 0.5 gives "1/2", 1.25 "1 1/4", 2.0 "2",
     * 0.33 "1/3". A denominator up to 10 is used when it comes within half a hundredth of the
     * value; otherwise the value is written in hundredths, reduced (0.05 gives "1/20").
     */
    public static String fracion(double value) {
        // The whole part is taken first; only the rest between 0 and 1 is matched to a fraction.
        long whole = (long) Math.floor(value);
        double rest = value - whole;
        long numerator = Math.round(rest * 100);
        long denominator = 100;
        // The smallest matching denominator wins, so 0.5 stops at d=2 before 4, 6, 8 or 10 can
        // match.
        for (int d = 1; d <= 10; d++) {
            long n = Math.round(rest * d);
            if (Math.abs(rest - (double) n / d) < 0.005) {
                numerator = n;
                denominator = d;
                break;
            }
        }
        // This also covers a rest below 0.005, so 2.004 gives "2".
        if (numerator == 0) {
            return String.valueOf(whole);
        }
        // A rest of at least 0.995 matches 1/1 and becomes the next whole number: 1.996 gives "2",
        // not "1 1/1".
        if (numerator == denominator) {
            return String.valueOf(whole + 1);
        }
        // Euclid's algorithm leaves the gcd in a; for 5/100 that is 5, giving "1/20".
        long a = numerator, b = denominator;
        while (b != 0) {
            long r = a % b;
            a = b;
            b = r;
        }
        String fraction = (numerator / a) + "/" + (denominator / a);
        // A value below 1 gets no leading "0 ".
        return whole == 0 ? fraction : whole + " " + fraction;
    }
}
