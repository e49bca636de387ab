// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// registry here serves: why a player could not be initialized.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * This is the only value here; the real enum has many more.
     */
    DEVELOPER_KEY_INVALID
}
