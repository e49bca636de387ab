package dorlevia.recipeapp;

import android.provider.Settings;

/**
 * Plays the device's part that Robolectric lacks: a phone always has an ANDROID_ID, which
 * MyApplication.onCreate hashes. The real MyApplication.onCreate runs after it is set.
 */
public class DeviceApplication extends MyApplication {

    @Override
    public void onCreate() {
        // The fixed value makes the hash the same on every run.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        super.onCreate();
    }
}
