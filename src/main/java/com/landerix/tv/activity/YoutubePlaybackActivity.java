/*
 * Plays one video and shows its title, description and date, all taken from four string extras.
 * initialize fills the text views, wires the share icon, and extracts videoId from the text after
 * "embed/" in the video extra. Only with a non-empty videoId does it start the player, whose
 * asynchronous result arrives in onInitializationSuccess, which loads that id, or in
 * onInitializationFailure. A recoverable failure shows a dialog, and returning from it
 * re-initializes the player in onActivityResult. A banner ad request ends initialize.
 */
package com.landerix.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.landerix.tv.R;
import com.landerix.tv.utility.AppConstants;

public class YoutubePlaybackActivity extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener {

    /**
     * Passed to getErrorDialog and matched in onActivityResult to tell the recovery dialog's
     * result apart.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private YouTubePlayerView youTubePlayerView;
    private ImageView shareImg;

    /**
     * Written in initialize before the player starts and read later in onInitializationSuccess.
     */
    private String videoId;
    private TextView mReceivedTitle, mReceivedDesc, mReceivedDate;

    private com.google.android.gms.ads.AdView mAdView;

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    String TAG = "YouTube";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_video_playback);
            initialize();
        } catch (Exception ex) {
            AppConstants.showLog(TAG, "onCreate", ex.getMessage());
        }
    }

    private void initialize() {
        try {
            mReceivedTitle = findViewById(R.id.txtTitle);
            mReceivedDesc = findViewById(R.id.txtDesc);
            mReceivedDate = findViewById(R.id.txtDate);
            shareImg = findViewById(R.id.share_img);
            // Reset so the length check below holds even when the split finds no id.
            videoId = "";

            youTubePlayerView = findViewById(R.id.youtube_view);
            // getExtras() returning null throws here; the catch logs it, the views stay empty and
            // no player is started. The title is captured by the share listener below.
            String receivedVideoTitle = getIntent().getExtras().getString("thyWillVideoTitle");
            mReceivedTitle.setText(receivedVideoTitle);

            shareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Built on each tap from the captured title.
                    String mShareBody = receivedVideoTitle + "\nClick the below link to read more...\n" + "https://play.google.com/store/apps/details?id=com.landerix.tv";

                    android.support.v4.app.ShareCompat.IntentBuilder
                            .from(YoutubePlaybackActivity.this)
                            .setSubject("Sky One")
                            .setText(mShareBody)
                            .setType("text/plain")
                            .startChooser();
                }
            });

            String receivedVideoDesc = getIntent().getExtras().getString("thyWillVideoDesc");
            mReceivedDesc.setText(receivedVideoDesc);

            String receivedVideoDate = getIntent().getExtras().getString("thyWillVideoDate");
            mReceivedDate.setText(receivedVideoDate);

            String receivedVideoId = getIntent().getExtras().getString("thyWillVideoId");
            // "host/embed/abc123" splits into two parts and videoId becomes "abc123". Without
            // "embed/" there is one part, and with two occurrences there are three; both show the
            // toast. "host/embed/" also gives one part because split drops trailing empty strings.
            String[] urlParts = receivedVideoId.split("embed/");
            if (urlParts.length == 2) {
                videoId = urlParts[1];
            } else {
                AppConstants.showToastMessage(YoutubePlaybackActivity.this, "Invalid URL");
            }

            // initialize() is asynchronous. It reports back through onInitializationSuccess or
            // onInitializationFailure on this activity. Without a video id it is not called.
            if (videoId.length() > 0) {
                youTubePlayerView.initialize(AppConstants.YOUTUBE_API_KEY, this);
            }

            // Requested whether or not a video id was found, but only if nothing above threw.
            mAdView = findViewById(R.id.adView);

            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

        } catch (Exception ex) {
            AppConstants.showLog(TAG, "initialize", ex.getMessage());
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When restored, the player keeps its own state, so the video is not loaded again.
        if (!wasRestored) {
            player.loadVideo(videoId);
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // error_player is used as a format string with one placeholder for the reason.
            String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code for this request triggers it. The dialog only arises after an
        // initialization, which needs a non-empty videoId, so videoId still holds that value here.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            youTubePlayerView.initialize(AppConstants.YOUTUBE_API_KEY, this);
        }
    }

}
