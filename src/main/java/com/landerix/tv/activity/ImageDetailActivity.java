/*
 * Shows a single image with its title, date and description, all taken from string extras of the
 * launching intent. initialize binds the views first and makes the description scrollable.
 * intentValue then fills them: Picasso loads the image from its URL into the header, and the title
 * goes on the collapsing toolbar. If the intent carries no extras, the views stay empty.
 */
package com.landerix.tv.activity;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.landerix.tv.R;
import com.landerix.tv.utility.AppConstants;
import com.squareup.picasso.Picasso;

public class ImageDetailActivity extends AppCompatActivity {
    String TAG = "DayImageDetail";
    Toolbar mToolBar;

    ImageView mDayImage;

    TextView mTxtImageDate;

    TextView mTxtImageDetail;

    private String imageId;
    private String imageTitle;
    private String imageDetail;
    private String imageUrl;
    private String imageDate;
    /**
     * Its title is set from the intent instead of through the action bar.
     */
    private CollapsingToolbarLayout collapsingToolbarLayout = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);

        try {
            initialize();

            intentValue();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onCreate", e.getMessage());
        }
    }

    private void initialize() {
        try {
            mToolBar = (Toolbar) findViewById(R.id.toolbar);

            setSupportActionBar(mToolBar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

            mDayImage = (ImageView) findViewById(R.id.dayImage);

            mTxtImageDate = (TextView) findViewById(R.id.txtImageDate);

            mTxtImageDetail = (TextView) findViewById(R.id.txtImageDetail);

            // Makes the description scroll inside its own TextView when the text is longer than
            // the view.
            mTxtImageDetail.setMovementMethod(new ScrollingMovementMethod());

        } catch (Exception e) {
            AppConstants.showLog(TAG, "initialize", e.getMessage());
        }
    }

    private void intentValue() {
        try {
            // All extras are read as Strings. A value of another type throws ClassCastException,
            // which the catch logs before any view is filled.
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                imageId = (String) extras.get("_intDayImageId");
                imageTitle = (String) extras.get("_intDayImageTitle");
                imageDetail = (String) extras.get("_intDayImageDesc");
                imageUrl = (String) extras.get("_intDayImageImage");
                imageDate = (String) extras.get("_intDayImageDate");

                // Picasso fetches and decodes the image in the background and sets it on the
                // ImageView when it is ready, so this call returns at once.
                Picasso.with(ImageDetailActivity.this)
                        .load(imageUrl)
                        .into(mDayImage);

                // The title goes on the collapsing toolbar, which shows it in the expanded header
                // and shrinks it into the bar on scroll.
                collapsingToolbarLayout.setTitle(imageTitle);

                mTxtImageDate.setText(imageDate);

                mTxtImageDetail.setText(imageDetail);
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "intentValue", e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            // Passing 0 for both animations suppresses the closing transition.
            overridePendingTransition(0, 0);
            // Returning true marks Up as handled, so the superclass does not process it again.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
