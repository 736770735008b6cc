/*
 * Plays a video by id inside a YouTube player view. initialize starts player setup with the API
 * key and reads the video id from the intent. The player then reports back through the listener
 * methods. On success the video is loaded. On failure either a recovery dialog or a toast is
 * shown, and returning from that dialog restarts setup.
 */
package com.landerix.tv.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.landerix.tv.R;
import com.landerix.tv.utility.AppConstants;

public class LiveTvYouTubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    String TAG = "YouTube";
    /**
     * Request code that links the recovery dialog to the onActivityResult check.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private static final String Api_Key = "YOUR_YOUTUBE_API_KEY";
    private YouTubePlayerView youTubePlayerView;
    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_live_tv_you_tube);
            initialize();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onCreate", e.getMessage());
        }
    }

    private void initialize() {
        try {
            youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
            // Setup completes through the OnInitializedListener methods below, not through a
            // return value.
            youTubePlayerView.initialize(Api_Key, this);

            String receivedVideoId = getIntent().getExtras().getString("thyWillLiveTvVideoId");

            if (receivedVideoId != null) {
                videoId = receivedVideoId;
            } else {
                AppConstants.showToastMessage(LiveTvYouTubeActivity.this, "Received Live Tv Video is Null");
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "initialize", e.getMessage());
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its previous video and state, so the video is loaded and styled
        // only on a fresh start.
        if (!wasRestored) {
            player.loadVideo(videoId);
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        if (result.isUserRecoverableError()) {
            // The dialog is started for a result under RECOVERY_DIALOG_REQUEST, so closing it
            // triggers onActivityResult.
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // The failure description is inserted into the error_player format string and shown as
            // a toast.
            String errorMessage = String.format(this.getString(R.string.error_player), result.toString());
            AppConstants.showToastMessage(LiveTvYouTubeActivity.this, errorMessage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Re-initialize when returning from the recovery dialog
            youTubePlayerView.initialize(Api_Key, this);
        }
    }
}
