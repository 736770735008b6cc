// Stand-in for the YouTube Android Player API, which is not served here: the player handed to
// OnInitializedListener, with the nested types the app uses.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void loadVideo(String videoId);

    void setPlayerStyle(PlayerStyle style);

    interface Provider {
    }

    enum PlayerStyle {
        DEFAULT
    }

    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
