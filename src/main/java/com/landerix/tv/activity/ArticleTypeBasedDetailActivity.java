/*
 * Shows one article's detail. onCreate binds the toolbar and views, reads the article id from the
 * launching intent's "_intNewsId" extra, and requests that article through the Retrofit interface
 * built from AppConstants.THY_WILL_BASE_URL. The response callback runs on the main thread and
 * fills the collapsing-toolbar title, header image, date and body text. initialize runs first so
 * the views are bound before any request is sent. AppConstants.pdShow is called before the request
 * and pdDismiss in a finally block of each callback, so the two calls stay paired whatever the
 * outcome.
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
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.pojo.NewsArticleDetailModel;
import com.landerix.tv.utility.AppConstants;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleTypeBasedDetailActivity extends AppCompatActivity {
    String TAG = "NewsTBDetailA";
    /**
     * Holds the id read from the intent. It is reset to empty in initialize and then replaced with
     * the extra's value, which is null if the bundle lacks the key.
     */
    String receivedArticleId = "";
   Toolbar mToolBar;
    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    ImageView mNewsImage;
    TextView mTxtNewsDate, mTxtNewsDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_type_based_detail);
        // Any exception from setup is caught and passed to AppConstants.showLog, so the screen
        // still opens, possibly with empty views.
        try {
            initialize();
            intentValue();
        } catch (Exception error) {
            AppConstants.showLog(TAG, "onCreate", error.getMessage());
        }
    }

    private void initialize() {
        try {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(mToolBar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            receivedArticleId = "";

            collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

            mNewsImage = (ImageView) findViewById(R.id.newsImage);
            mTxtNewsDate = (TextView) findViewById(R.id.txtNewsDate);
            mTxtNewsDetail = (TextView) findViewById(R.id.txtNewsDetail);
            // ScrollingMovementMethod lets the detail TextView scroll its own text when the text
            // is longer than the view.
            mTxtNewsDetail.setMovementMethod(new ScrollingMovementMethod());

        } catch (Exception error) {
            AppConstants.showLog(TAG, "initialize", error.getMessage());
        }
    }

    private void intentValue() {
        try {
            Bundle extras = getIntent().getExtras();
            // With no extras no request is made and the views stay as laid out.
            if (extras != null) {
                // The cast throws ClassCastException if the extra is not a String; the catch below
                // then skips the request.
                receivedArticleId = (String) extras.get("_intNewsId");
                getNewsDetails(receivedArticleId);

            }
        } catch (Exception error) {
            AppConstants.showLog(TAG, "intentValue", error.getMessage());
        }
    }

    private void getNewsDetails(String articleId) {
        // Shown before enqueue; both callbacks dismiss it in their finally blocks.
        AppConstants.pdShow(this, "Fetching News Details");
        ApiInterfaceForThyWill mApiInterfaceForThyWill = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class);
        Call<NewsArticleDetailModel> getNewsCall = mApiInterfaceForThyWill.getArticleDetails(articleId);
        getNewsCall.enqueue(new Callback<NewsArticleDetailModel>() {
            @Override
            public void onResponse(Call<NewsArticleDetailModel> call, Response<NewsArticleDetailModel> response) {
                try {
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        // A null body or a null flag throws here; the catch logs it and the
                        // finally still dismisses.
                        String isSuccess = response.body().getIsSuccess();
                        if (isSuccess.equals("1")) {
                            List<NewsArticleDetailModel.News> newsModelList = response.body().getNews();
                            int size = newsModelList.size();
                            if (size > 0) {
                                // Every item writes into the same views, so if the list holds
                                // several articles the last one is what stays shown; an empty list
                                // leaves the views untouched.
                                for (int i = 0; i < size; i++) {
                                    String newsId = newsModelList.get(i).getNid();
                                    String newsImage = newsModelList.get(i).getNimage();
                                    String newsTittle = newsModelList.get(i).getNtitle();
                                    String newsDate = newsModelList.get(i).getNdate();
                                    String newsDes = newsModelList.get(i).getNdetail();
                                    // Picasso loads the image URL asynchronously into the header
                                    // ImageView.
                                    Picasso.with(ArticleTypeBasedDetailActivity.this).load(newsImage).into(mNewsImage);
                                    collapsingToolbarLayout.setTitle(newsTittle);
                                    mTxtNewsDate.setText(newsDate);
                                    mTxtNewsDetail.setText(newsDes);
                                }
                            }
                        } else {
                            AppConstants.showToastMessage(ArticleTypeBasedDetailActivity.this, "Not Success");
                        }
                    } else {
                        // Any non-200 code shows the HTTP reason phrase from response.message() as
                        // a toast.
                        AppConstants.showToastMessage(ArticleTypeBasedDetailActivity.this, response.message());
                    }

                } catch (Exception error) {
                    AppConstants.showLog(TAG, "getNewsDetailsSuccess", error.getMessage());
                } finally {
                    AppConstants.pdDismiss();
                }
            }

            @Override
            public void onFailure(Call<NewsArticleDetailModel> call, Throwable t) {
                try {
                    // The toast shows only the fully qualified class name of the failure, e.g.
                    // java.net.SocketTimeoutException, not its message.
                    String message = t.getClass().getName();
                    AppConstants.showToastMessage(ArticleTypeBasedDetailActivity.this, message);

                } catch (Exception error) {
                    AppConstants.showLog(TAG, "getNewsDetailsFailure", error.getMessage());
                } finally {
                    AppConstants.pdDismiss();
                }
            }
        });
    }
   @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Passing 0 for both animations removes the exit transition, matching the zero
            // transition the list screen uses when it opens this one.
            overridePendingTransition(0, 0);
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }
}
