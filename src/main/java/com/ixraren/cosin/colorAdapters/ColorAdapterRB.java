/*
 * Maps a fraction to a half-transparent color (alpha 150) that fades from blue to red, on a
 * transparent background. The position argument is ignored.
 */
package com.ixraren.cosin.colorAdapters;

import android.graphics.Color;

import com.ixraren.cosin.Cosin;

public class ColorAdapterRB implements Cosin.ColorAdapter {
    @Override
    public int calcColor(int position, double percent) {
        // Here red rises with percent and blue falls, so percent 0 gives pure blue and percent 1
        // gives pure red.
        return Color.argb(150,(int)(255*percent), 0, (int)(255*(1-percent)));
    }

    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }
}
