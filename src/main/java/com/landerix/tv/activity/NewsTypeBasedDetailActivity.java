/*
 * Shows one news article's image, title, date and body for an id passed in the launching intent.
 * onCreate looks up the views and loads a banner ad, then reads the id and starts an asynchronous
 * fetch through the Retrofit service that AppConstants builds. A progress dialog stays up until
 * the call returns. The response callback then fills the views and reveals a share button that
 * sends the article body as plain text. Errors are logged or shown as toasts and never rethrown,
 * so a bad response leaves the screen partly empty instead of closing it.
 */
package com.landerix.tv.activity;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.landerix.tv.R;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.pojo.NewsArticleDetailModel;
import com.landerix.tv.utility.AppConstants;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsTypeBasedDetailActivity extends AppCompatActivity {

    String TAG = "NewsTBDetailA";
    /**
     * Reset to empty in initialize and then replaced by the intent extra; it is only passed on to
     * the fetch and not read anywhere else in this class.
     */
    String receivedNewsId = "";

    Toolbar mToolBar;
    ImageView mNewsImage,shareImg;
    TextView mTxtNewsDate,mTxtNewsDetail;

    //For Ad
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    private CollapsingToolbarLayout collapsingToolbarLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialize, because every findViewById there searches this
        // content view.
        setContentView(R.layout.activity_news_type_based_detail);
        try {
            // initialize has to run first, because the fetch that intentValue starts writes into
            // the views it looks up.
            initialize();
            intentValue();
        } catch (Exception ex) {
            AppConstants.showLog(TAG,"onCreate",ex.getMessage());
        }
    }

    private void initialize() {
        try {
            mToolBar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(mToolBar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            receivedNewsId = "";

            collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

            mNewsImage = (ImageView) findViewById(R.id.newsImage);
            shareImg = (ImageView) findViewById(R.id.share_img);
            mTxtNewsDate = (TextView) findViewById(R.id.txtNewsDate);
            mTxtNewsDetail = (TextView) findViewById(R.id.txtNewsDetail);
            // Lets a long article body scroll inside its own TextView.
            mTxtNewsDetail.setMovementMethod(new ScrollingMovementMethod());

            //For Ad
            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        } catch (Exception ex) {
            AppConstants.showLog(TAG,"initialize",ex.getMessage());
        }
    }

    private void intentValue() {
        try {
            Bundle extras = getIntent().getExtras();
            // Without extras no fetch starts, so the screen keeps its layout defaults and no
            // progress dialog appears.
            if (extras != null) {
                // The key matches the one the list screen puts; if it is missing, the cast yields
                // null and null is sent as the id.
                receivedNewsId = (String) extras.get("_intNewsId");
                getNewsDetails(receivedNewsId);
            }
        } catch (Exception ex) {
            AppConstants.showLog(TAG,"intentValue",ex.getMessage());
        }
    }

    private void getNewsDetails(String newsId) {
        // The dialog opened here is closed in the finally block of both callbacks, so it is
        // dismissed whether the call succeeds, fails or throws while the result is handled.
        AppConstants.pdShow(NewsTypeBasedDetailActivity.this,"Fetching News Details");
        // The service is built anew on each call. enqueue runs the request off the main thread,
        // and Retrofit on Android delivers the callbacks back on the main thread, so they may
        // touch views.
        ApiInterfaceForThyWill mApiInterfaceForThyWill = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class);
        Call<NewsArticleDetailModel> callNewsDetail = mApiInterfaceForThyWill.getNewsDetails(newsId);
        callNewsDetail.enqueue(new Callback<NewsArticleDetailModel>() {
            @Override
            public void onResponse(Call<NewsArticleDetailModel> call, Response<NewsArticleDetailModel> res) {
                try {
                    // Only HTTP 200 reads the body; any other code shows its reason phrase in a
                    // toast. A null body or success flag throws here, and the catch only logs it.
                    if (res.code() == 200) {
                        if (res.body().getIsSuccess().equals("1")) {
                            List<NewsArticleDetailModel.News> lst_news = res.body().getNews();
                            int rowCount = lst_news.size();
                            // Every entry writes into the same views, so with several entries the
                            // last one stays on screen; an empty list leaves the views and the
                            // hidden share button untouched.
                            if (rowCount>0) {
                                for(int i=0;i<rowCount;i++) {
                                    String  nid = lst_news.get(i).getNid();
                                    String  nimage = lst_news.get(i).getNimage();
                                    String  ntitle = lst_news.get(i).getNtitle();
                                    String  ndate = lst_news.get(i).getNdate();
                                    // Declared final because the click listener below captures it;
                                    // each pass replaces the listener, so sharing uses the last
                                    // entry's body.
                                    final String ndetail = lst_news.get(i).getNdetail();

                                    shareImg.setVisibility(View.VISIBLE);
                                    shareImg.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String playStoreLink = "https://play.google.com/store/apps/details?id=com.landerix.tv";
                                            // The shared text is the article body, a prompt line
                                            // and the store link, each on its own line.
                                            String msg = ndetail +"\n"+"Click the below link to read more..."+"\n"+playStoreLink;
                                            ShareCompat.IntentBuilder.from(NewsTypeBasedDetailActivity.this)
                                                    .setSubject("Sky One")
                                                    .setText(msg)
                                                    .setType("text/plain")
                                                    .startChooser();
                                        }
                                    });
                                    // Picasso loads the image asynchronously, so the text can
                                    // appear before the picture.
                                    Picasso.with(NewsTypeBasedDetailActivity.this).load(nimage).into(mNewsImage);
                                    collapsingToolbarLayout.setTitle(ntitle);
                                    mTxtNewsDate.setText(ndate);
                                    mTxtNewsDetail.setText(ndetail);
                                }
                            }
                        } else {
                            AppConstants.showToastMessage(NewsTypeBasedDetailActivity.this,"Not Success");
                        }
                    }
                    else {
                        AppConstants.showToastMessage(NewsTypeBasedDetailActivity.this,res.message());
                    }
                } catch (Exception ex){
                    AppConstants.showLog(TAG,"getNewsDetailsSuccess",ex.getMessage());
                } finally {
                    AppConstants.pdDismiss();
                }
            }
            @Override
            public void onFailure(Call<NewsArticleDetailModel> call, Throwable t) {
                try {
                    // The toast shows the exception's fully qualified class name, not its message,
                    // for example java.net.SocketTimeoutException.
                    String err = t.getClass().getName();
                    AppConstants.showToastMessage(NewsTypeBasedDetailActivity.this,err);
                } catch (Exception ex) {
                    AppConstants.showLog(TAG,"getNewsDetailsFailure",ex.getMessage());
                } finally {
                    AppConstants.pdDismiss();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            // Passing 0 for both animations makes the return to the previous screen happen with no
            // transition.
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
