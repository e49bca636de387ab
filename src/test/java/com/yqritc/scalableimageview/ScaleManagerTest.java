package com.yqritc.scalableimageview;

import android.graphics.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScaleManagerTest {

    /** Where the wide image's top-left and bottom-right corners land in the tall view. */
    private static float[] corners(ScalableType type) {
        // The view size comes first, then the image size: a 100x300 view holding a 200x100 image.
        Matrix matrix = new ScaleManager(new Size(100, 300), new Size(200, 100)).getScaleMatrix(type);
        float[] points = {0, 0, 200, 100};
        matrix.mapPoints(points);
        return points;
    }

    /**
     * Crop scales by 300/100 = 3 to 600x300, then shifts x by (100-600)/2 = -250. Fit scales by
     * 100/200 = 0.5 to 100x50, then shifts y by (300-50)/2 = 125.
     */
    @Test
    public void wideImageInTallView() {
        // Crop fills the height and centres the overflowing width.
        assertArrayEquals(new float[]{-250, 0, 350, 300}, corners(ScalableType.CENTER_CROP), 0.01f);
        // Fit keeps it whole across the width and centres it vertically.
        assertArrayEquals(new float[]{0, 125, 100, 175}, corners(ScalableType.FIT_CENTER), 0.01f);
        // NONE gives no matrix at all, not an identity matrix.
        assertNull(new ScaleManager(new Size(100, 300), new Size(200, 100)).getScaleMatrix(ScalableType.NONE));
    }
}
