// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// registry here serves: a video player is not rebuilt. The fragment shows an empty frame and hands
// out a Player that keeps the video it was asked to load and whether it plays.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private Player player;

    public YouTubePlayerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /**
     * Hands the listener a player at once. A player that was handed out before and not released
     * (a retained fragment) is handed out again, as restored.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The listener is called synchronously, unlike the real fragment, which waits for the
        // YouTube service to connect.
        if (developerKey == null || developerKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            return;
        }
        boolean restored = player != null && !player.released;
        if (!restored) {
            player = new Player();
        }
        listener.onInitializationSuccess(this, player, restored);
    }

    /** The player last handed out, or null before a successful initialize. */
    public Player getPlayer() {
        return player;
    }

    public static class Player implements YouTubePlayer {

        private String videoId;
        private boolean playing;
        private boolean released;
        private int fullscreenControlFlags;

        @Override
        public void setFullscreenControlFlags(int flags) {
            fullscreenControlFlags = flags;
        }

        @Override
        public void addFullscreenControlFlag(int flag) {
            fullscreenControlFlags |= flag;
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            // Playback counts as started the moment the id is stored; nothing is fetched.
            playing = true;
        }

        @Override
        public void play() {
            playing = videoId != null && !released;
        }

        @Override
        public void release() {
            released = true;
            playing = false;
        }

        public String getVideoId() {
            return videoId;
        }

        public boolean isPlaying() {
            return playing;
        }
    }
}
