// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves: an
// interstitial that is ready as soon as it is loaded and, when shown, only counts the showing
// (nothing appears on screen). A shown ad must be loaded again before it shows again.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;
    private int shownCount;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        // The ad is ready at once, unlike the real ad, which loads asynchronously.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            shownCount++;
        }
    }

    /** How many times this ad was shown. */
    public int getShownCount() {
        return shownCount;
    }
}
