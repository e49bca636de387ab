// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves: the
// banner is an empty frame; loading an ad fetches and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The body is empty. A real AdView requests an ad and shows it.
     */
    public void loadAd(AdRequest request) {
    }
}
