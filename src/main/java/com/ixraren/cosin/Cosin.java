package com.ixraren.cosin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ixraren.cosin.colorAdapters.DefaultColorAdapterGB;
import com.ixraren.cosin.textAdapters.DefaultBinaryTextAdapter;

/**
 * Draws one row of characters across its width: the text adapter gives each character and the
 * colour adapter its colour, from position 0 (percent 0) to the last one (percent 1), over the
 * adapter's background colour.
 */
public class Cosin extends View {
    /**
     * Text size in sp, so it follows the user's font scale and is converted to pixels in the
     * constructor.
     */
    private static final float TEXT_SIZE_SP = 14;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorAdapter colorAdapter = new DefaultColorAdapterGB();
    private TextAdapter textAdapter = new DefaultBinaryTextAdapter();

    public Cosin(Context context) {
        this(context, null);
    }

    public Cosin(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        // Monospace, so every character takes the same width.
        paint.setTypeface(Typeface.MONOSPACE);
    }

    public void setColorAdapter(ColorAdapter colorAdapter) {
        this.colorAdapter = colorAdapter;
        invalidate();
    }

    public void setTextAdapter(TextAdapter textAdapter) {
        this.textAdapter = textAdapter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(colorAdapter.getBackgroundColor());
        // One width serves every position because the typeface is monospace; "0" stands in for any
        // character.
        float charWidth = paint.measureText("0");
        // A zero width would make the count below huge (float division gives Infinity), so only
        // the background is drawn.
        if (charWidth <= 0) {
            return;
        }
        // Truncated, so a partial character at the right edge is not drawn: a width of 100 with
        // 8.4 per character gives 11.
        int count = (int) (getWidth() / charWidth);
        // The baseline that centres the row vertically.
        float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < count; i++) {
            // Spreads percent evenly from 0 to 1: five characters get 0, 0.25, 0.5, 0.75 and 1. A
            // single character gets 0, which avoids dividing by zero.
            double percent = count > 1 ? i / (double) (count - 1) : 0;
            paint.setColor(colorAdapter.calcColor(i, percent));
            // The adapter returns one char, which is drawn as a one-character string at its cell's
            // left edge.
            canvas.drawText(String.valueOf(textAdapter.getString(i)), i * charWidth, y, paint);
        }
    }

    public interface ColorAdapter {
        int calcColor(int position, double percent);

        int getBackgroundColor();
    }

    public interface TextAdapter {
        char getString(int position);
    }
}
