/*
 * Maps a fraction to a half-transparent color (alpha 150) that fades from green to blue, on a
 * transparent background. The position argument is ignored.
 */
package com.ixraren.cosin.colorAdapters;

import android.graphics.Color;

import com.ixraren.cosin.Cosin;

public class ColorAdapterBG implements Cosin.ColorAdapter {
    @Override
    public int calcColor(int position, double percent) {
        // For example, percent 0 gives (0, 255, 0), and percent 0.5 gives (0, 127, 127) because
        // the int cast truncates 127.5.
        return Color.argb(150,0,(int)(255*(1-percent)), (int)(255*percent));
    }

    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }
}
