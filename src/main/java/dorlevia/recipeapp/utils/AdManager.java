package dorlevia.recipeapp.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob banners and the interstitial. The interstitial and the action count are static, so every
 * screen shares them: each SHOW_EVERY-th counted action shows the interstitial if it is loaded.
 */
public class AdManager {
    private static final int SHOW_EVERY = 3;

    private static InterstitialAd interstitialAd;
    private static int count;

    public static void setUpInterstial(Activity activity) {
        // The application context keeps the static ad from holding a finished activity alive.
        interstitialAd = new InterstitialAd(activity.getApplicationContext());
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void increaseCount(Activity activity) {
        count++;
    }

    /**
     * Call after increaseCount. Shows the interstitial on every SHOW_EVERY-th count, then loads the
     * next one.
     */
    public static void showInterstial(Activity activity) {
        // count starts at 0, so counted actions 3, 6 and 9 pass. Before any increaseCount, 0 % 3
        // is 0, so the check passes too.
        if (count % SHOW_EVERY != 0) {
            return;
        }
        // Screens opened without MainActivity having set it up get one here.
        if (interstitialAd == null) {
            setUpInterstial(activity);
        }
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // Loading after each check keeps one ready for the next pass. An ad that is not yet loaded
        // is skipped, not waited for.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void ShowadmobBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
