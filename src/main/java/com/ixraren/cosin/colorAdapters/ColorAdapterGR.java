/*
 * Maps a fraction to a half-transparent color (alpha 150) that fades from red to green, on a
 * transparent background. The position argument is ignored.
 */
package com.ixraren.cosin.colorAdapters;

import android.graphics.Color;

import com.ixraren.cosin.Cosin;

public class ColorAdapterGR implements Cosin.ColorAdapter {
    @Override
    public int calcColor(int position, double percent) {
        // For example, percent 0.25 gives red 191 and green 63, because both values are truncated
        // by the int cast.
        return Color.argb(150, (int)(255*(1-percent)), (int)(255*percent), 0);
    }

    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }
}
