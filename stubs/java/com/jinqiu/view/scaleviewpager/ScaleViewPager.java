// Stand-in for the ScaleViewPager library (com.jinqiu.view.scaleviewpager), which no registry here
// serves: a ViewPager that shows a strip of the neighbouring pages at each side, drawn slightly
// smaller than the centred page.
package com.jinqiu.view.scaleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleViewPager extends ViewPager {

    private static final float MIN_SCALE = 0.9f;

    public ScaleViewPager(Context context) {
        super(context);
        init();
    }

    public ScaleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClipToPadding(false);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position counts from the left padding edge; shift it so 0 is the centred page.
                int clientWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                if (clientWidth > 0) {
                    position -= (float) getPaddingLeft() / clientWidth;
                }
                float scale = 1 - (1 - MIN_SCALE) * Math.min(1f, Math.abs(position));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    /** Leaves coverWidth dp of the previous and next pages showing at the left and right. */
    public void setCoverWidth(int coverWidth) {
        int px = Math.round(coverWidth * getResources().getDisplayMetrics().density);
        setPadding(px, getPaddingTop(), px, getPaddingBottom());
        setClipToPadding(false);
    }
}
