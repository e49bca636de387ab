package dorlevia.recipeapp;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper, with short sleeps for Volley's threads, until a condition holds or a bound passes. */
public final class Wait {

    private Wait() {
    }

    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first means a condition already met by posted work returns true on the first
            // pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The sleep gives Volley's threads time to post their results; the whole wait is
                // bounded at 10 s.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }
}
