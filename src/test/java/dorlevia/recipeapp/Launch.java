package dorlevia.recipeapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's host here: starts the activity that the manifest names as launcher, runs the main
 * looper until the home screen has loaded (or a bound passes) and saves the screen as
 * target/screen.png. Run with: mvn -q test -Dtest=Launch (the backend stand-in should be running).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The launcher comes from the manifest, so this follows any change of main activity. The
        // intent is null when no launcher is declared.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and visible, so the decor view is laid out and has a
        // size to draw.
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        // The result is ignored: after 10 s the screen is saved in whatever state it has reached.
        Wait.until(() -> {
            ViewPager pager = activity.findViewById(R.id.viewpager);
            // A pager with pages means the home data has arrived.
            return pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
        });
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the screen of " + main.getSimpleName() + " to target/screen.png");
    }
}
