// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// registry here serves: the player the activity drives. See YouTubePlayerFragment.Player.
package com.google.android.youtube.player;

/**
 * This declares only a small subset of the real YouTubePlayer methods.
 */
public interface YouTubePlayer {

    int FULLSCREEN_FLAG_CONTROL_ORIENTATION = 1;
    int FULLSCREEN_FLAG_CONTROL_SYSTEM_UI = 2;
    int FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE = 4;

    void setFullscreenControlFlags(int flags);

    void addFullscreenControlFlag(int flag);

    /** Loads the video with this id and starts playing it. */
    void loadVideo(String videoId);

    void play();

    void release();

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
