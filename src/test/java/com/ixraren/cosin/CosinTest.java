/*
 * Draws a Cosin at a fixed 300 by 40 size into a bitmap, then checks pixel colours for its
 * background and for each character's colour from its colour adapter. NATIVE graphics mode makes
 * Robolectric rasterise real pixels, which these checks need.
 */
package com.ixraren.cosin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CosinTest {

    @Test
    public void paintsItsCharactersInItsAdaptersColours() {
        Cosin cosin = new Cosin(RuntimeEnvironment.getApplication());
        // Every position shows 'W', a wide glyph, so each character covers enough pixels for the
        // colour scan.
        cosin.setTextAdapter(position -> 'W');
        cosin.setColorAdapter(new Cosin.ColorAdapter() {
            @Override
            public int calcColor(int position, double percent) {
                // The checks rely on percent being below 0.5 for characters in the first 120
                // pixels and at least 0.5 for those past 180.
                return percent < 0.5 ? Color.RED : Color.BLUE;
            }

            @Override
            public int getBackgroundColor() {
                return Color.WHITE;
            }
        });
        cosin.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        cosin.layout(0, 0, 300, 40);
        Bitmap bitmap = Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888);
        cosin.draw(new Canvas(bitmap));

        assertEquals(Color.WHITE, bitmap.getPixel(0, 0));
        assertTrue(has(bitmap, 0, 120, Color.RED));
        assertTrue(has(bitmap, 180, 300, Color.BLUE));
        // The band from 120 to 180 is left unchecked, so a character near the middle, where the
        // colour switches, cannot fail the test.
        assertTrue(!has(bitmap, 0, 120, Color.BLUE) && !has(bitmap, 180, 300, Color.RED));
    }

    private static boolean has(Bitmap bitmap, int from, int to, int colour) {
        for (int x = from; x < to; x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Each channel must be within 60 of the target: for red (255, 0, 0), a pixel (220,
                // 30, 30) matches, but a half blend with white (255, 128, 128) does not.
                int pixel = bitmap.getPixel(x, y);
                // Anti-aliased edges blend with the white background: a glyph's core is near the colour.
                if (Math.abs(Color.red(pixel) - Color.red(colour)) < 60
                        && Math.abs(Color.green(pixel) - Color.green(colour)) < 60
                        && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 60) {
                    return true;
                }
            }
        }
        return false;
    }
}
