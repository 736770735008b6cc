/*
 * Plays a stream whose URL arrives in the launching intent, using the platform VideoView. onCreate
 * sets the layout, and initialize reads the URL and starts playback at once, or shows a toast when
 * the URL is missing.
 */
package com.landerix.tv.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import com.landerix.tv.R;
import com.landerix.tv.utility.AppConstants;

public class LiveTvVideoViewActivity extends AppCompatActivity {
    String TAG = "VideoView";
    private VideoView mLiveTvVideoView;
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_live_tv_video_view);

            initialize();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onCreate", e.getMessage());
        }
    }

    private void initialize() {
        try {

            mLiveTvVideoView = (VideoView) findViewById(R.id.videoView);

            // If the intent has no extras, getExtras returns null and this line throws; the catch
            // logs it and nothing plays.
            String receivedLiveTvUrl = getIntent().getExtras().getString("thyWillLiveTvVideoUrl");

            if (receivedLiveTvUrl != null) {
                videoUrl = receivedLiveTvUrl;
                mLiveTvVideoView.setVideoPath(videoUrl);
                // Focus is requested so the video view receives key input.
                mLiveTvVideoView.requestFocus();
                // start may be called before the source is prepared; VideoView begins playback
                // once preparation finishes.
                mLiveTvVideoView.start();
            } else {
                AppConstants.showToastMessage(LiveTvVideoViewActivity.this, "Received Live Tv Video is Null");
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "initialize", e.getMessage());
        }
    }

}
