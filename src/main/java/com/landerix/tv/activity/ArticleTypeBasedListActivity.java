/*
 * Lists the articles of one category and opens the chosen one in ArticleTypeBasedDetailActivity.
 * onCreate binds views, reads the category id and name from the "_intCategoryId" and
 * "_intCategoryName" extras, starts the Retrofit request, and then builds the row click listener.
 * Retrofit delivers the callback on the main thread after onCreate returns, so the listener exists
 * before the adapter is created with it. The response fills one shared ArrayList that the adapter
 * shows and the click listener indexes by position. The progress, list and message layouts are
 * switched only through AppConstants helpers, and the Retry button repeats the request with the
 * stored category id.
 */
package com.landerix.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerix.tv.R;
import com.landerix.tv.adapter.ArticleTypeBasedAdapter;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.pojo.CommonVideoNewsBlogTypeBased;
import com.landerix.tv.utility.AppConstants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleTypeBasedListActivity extends AppCompatActivity implements View.OnClickListener {

    String TAG = "ArticleTBLA";
    /**
     * Kept in a field so the Retry handler can repeat the request for the same category.
     */
    String receivedCategoryId = "";
    String receivedCategoryName = "";
    Toolbar mToolBar;
    ImageView mImgErrorIcon;
    TextView mTxtErrorValue;
    Button mBtnRetry;
    LinearLayout mLLProgressBar, mLLRecyclerView, mLLMessageDes;
    RecyclerView mRvArticleTypeBased;
    ArticleTypeBasedAdapter mArticleTypeBasedAdapter;
    /**
     * Created once in initialize and refilled in place. It is cleared only when a non-empty
     * successful response arrives, so an error or an empty result leaves the previous items in it.
     */
    private ArrayList<CommonVideoNewsBlogTypeBased.News> mArticleCategoryTypeBasedModelArrayList;
    /**
     * This outer instance is needed to construct News objects, because News is an inner,
     * non-static class of CommonVideoNewsBlogTypeBased.
     */
    private CommonVideoNewsBlogTypeBased mCommonVideoNewsBlogTypeBasedModel = new CommonVideoNewsBlogTypeBased();
    private CommonVideoNewsBlogTypeBased.News mArticleCategoryTypeBasedNewsModel;
    private ClickListenerInterface mClickListenerInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_type_based_list);
        try {
            initialize();
            intentValue();
            mClickListenerInterface = new ClickListenerInterface() {
                @Override
                public void mSingleTapClick(View mView, int position) {
                    // position comes from the adapter, which was built over this same list, so it
                    // indexes the item the user tapped.
                    String articleId = mArticleCategoryTypeBasedModelArrayList.get(position).getNid();
                    // A null or empty id shows a toast and does not open the detail screen.
                    if (articleId == null || articleId.length() <= 0) {
                        AppConstants.showToastMessage(ArticleTypeBasedListActivity.this, "Invalid News Id");
                    } else {
                        Intent mIntent = new Intent(ArticleTypeBasedListActivity.this, ArticleTypeBasedDetailActivity.class);
                        // The key must match the one ArticleTypeBasedDetailActivity reads in its
                        // intentValue.
                        mIntent.putExtra("_intNewsId", articleId);
                        startActivity(mIntent);
                        // Passing 0 for both animations disables the transition when the detail
                        // screen opens.
                        overridePendingTransition(0, 0);
                    }
                }
            };
        } catch (Exception error) {
            AppConstants.showLog(TAG, "onCreate", error.getMessage());
        }
    }

    private void initialize() {
        try {
            mToolBar = (Toolbar) findViewById(R.id.toolBar);
            setSupportActionBar(mToolBar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            mLLProgressBar = (LinearLayout) findViewById(R.id.layout_show_progress_bar);
            mLLRecyclerView = (LinearLayout) findViewById(R.id.layout_show_List);
            mLLMessageDes = (LinearLayout) findViewById(R.id.layout_show_error_description);
            mRvArticleTypeBased = (RecyclerView) findViewById(R.id.rv_showList);

            mBtnRetry = (Button) findViewById(R.id.btnRetry);
            mBtnRetry.setOnClickListener(this);
            mTxtErrorValue = (TextView) findViewById(R.id.vTxtErrorMessage);
            mImgErrorIcon = (ImageView) findViewById(R.id.imgErrorIcon);
            // initialize must run before any response arrives, because the callback clears and
            // fills this list.
            mArticleCategoryTypeBasedModelArrayList = new ArrayList<CommonVideoNewsBlogTypeBased.News>();

        } catch (Exception error) {
            AppConstants.showLog(TAG, "initialize", error.getMessage());
        }
    }


    private void intentValue() {
        try {
            Bundle extras = getIntent().getExtras();
            // Without extras the title stays at its default and no request is sent, so the layouts
            // stay as first inflated.
            if (extras != null) {
                receivedCategoryId = (String) extras.get("_intCategoryId");
                receivedCategoryName = (String) extras.get("_intCategoryName");
                // A missing name extra is concatenated as the text "null".
                String toolBarName = "Selected Category  :   " + receivedCategoryName;
                getSupportActionBar().setTitle(toolBarName);
                getArticleTypeBased(receivedCategoryId);
            }
        } catch (Exception error) {
            AppConstants.showLog(TAG, "intentValue", error.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.btnRetry) {
                // The three layouts are handed to AppConstants.refreshAgain before the request is
                // sent again with the stored category id.
                AppConstants.refreshAgain(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                getArticleTypeBased(receivedCategoryId);
            }
        } catch (Exception error) {
            AppConstants.showLog(TAG, "onClick", error.getMessage());
        }
    }

    /**
     * Called from intentValue and from the Retry button. Each call builds a new Retrofit service
     * and a new Call, so no Call object is enqueued twice.
     */
    private void getArticleTypeBased(String categoryId) {
        try {
            ApiInterfaceForThyWill mApiInterfaceForThyWill = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class);
            Call<CommonVideoNewsBlogTypeBased> getArticleTypeBasedCall = mApiInterfaceForThyWill.getArticleTypeBased(categoryId);
            getArticleTypeBasedCall.enqueue(new Callback<CommonVideoNewsBlogTypeBased>() {
                @Override
                public void onResponse(Call<CommonVideoNewsBlogTypeBased> call, Response<CommonVideoNewsBlogTypeBased> response) {
                    try {
                        int statusCode = response.code();
                        if (statusCode == 200) {
                            // A null body or a null flag throws here and lands in the catch, which
                            // shows the general error.
                            String _isSuccess = response.body().getIsSuccess();
                            if (_isSuccess.equals("1")) {
                                List<CommonVideoNewsBlogTypeBased.News> articleList = response.body().getNews();
                                int size = articleList.size();
                                if (size > 0) {
                                    // Clearing before refilling stops a retry from appending
                                    // duplicates of the same articles.
                                    mArticleCategoryTypeBasedModelArrayList.clear();
                                    AppConstants.statusSuccessCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                                    for (int i = 0; i < size; i++) {
                                        String articleId = articleList.get(i).getNid();
                                        String articleImage = articleList.get(i).getNimage();
                                        String articleTitle = articleList.get(i).getNtitle();
                                        String articleDescription = articleList.get(i).getNdesc();
                                        String articlePostedDate = articleList.get(i).getNdate();
                                        // Each response item is copied field by field into a new
                                        // News built on the outer model, so the list holds objects
                                        // created here.
                                        mArticleCategoryTypeBasedNewsModel = mCommonVideoNewsBlogTypeBasedModel.new News(articleId, articleImage, articleTitle, articleDescription, articlePostedDate);
                                        mArticleCategoryTypeBasedModelArrayList.add(mArticleCategoryTypeBasedNewsModel);
                                    }
                                    // A new adapter is built on every successful load, over the
                                    // same list instance.
                                    mArticleTypeBasedAdapter = new ArticleTypeBasedAdapter(ArticleTypeBasedListActivity.this, mArticleCategoryTypeBasedModelArrayList, mClickListenerInterface);
                                    AppConstants.setAdapter(ArticleTypeBasedListActivity.this, 1, mArticleTypeBasedAdapter, mRvArticleTypeBased, 0);
                                } else {
                                        // A successful flag with an empty list gets the same
                                        // no-data message and icon as HTTP 204.
                                        AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.infoVideoCategory), R.drawable.ic_error_no_data);
                                }
                            } else {
                                AppConstants.showToastMessage(ArticleTypeBasedListActivity.this, "Invalid Message Received");
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, "Invalid Message Received", R.drawable.ic_error_general);
                            }
                        } else if (statusCode == 204) {
                            // Each listed status code maps to its own string resource and icon.
                            // Any code not listed falls to the last branch.
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.infoVideoCategory), R.drawable.ic_error_no_data);
                        } else if (statusCode == 304) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err304), R.drawable.ic_error_not_modified);
                        } else if (statusCode == 400) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err400), R.drawable.ic_error_bad_request);
                        } else if (statusCode == 403) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err403), R.drawable.ic_error_forbidden);
                        } else if (statusCode == 404) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err404), R.drawable.ic_error_not_found);
                        } else if (statusCode == 408) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err408), R.drawable.ic_error_time_out);
                        } else if (statusCode == 500) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err500), R.drawable.ic_error_internal_server);
                        } else if (statusCode == 502) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err502), R.drawable.ic_error_bad_gateway);
                        } else if (statusCode == 503) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err503), R.drawable.ic_error_service_unavailable);
                        } else {
                            // For example, HTTP 401 is not listed, so its reason phrase from
                            // response.message() becomes the error text, shown with the general
                            // icon.
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, response.message(), R.drawable.ic_error_general);
                        }
                    } catch
                            (
                                    Exception error)

                    {
                        AppConstants.showLog(TAG, "getVideoCategoryTypeBasedSuccess", error.getMessage());
                        // Unlike on the detail screen, a failure while reading the body is shown
                        // on screen and not only logged.
                        AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, "Invalid Message Received", R.drawable.ic_error_general);
                    }
                }

                @Override
                public void onFailure(Call<CommonVideoNewsBlogTypeBased> call, Throwable t) {
                    try {
                        // The class name is fully qualified, e.g. java.net.UnknownHostException,
                        // which contains "UnknownHostException" and so takes the no-internet
                        // branch.
                        String message = t.getClass().getName();
                        // The exact class name is compared. Subclasses of SocketTimeoutException
                        // fall through to the later branches; a failed host lookup counts as no
                        // internet connection.
                        if (message.equals("java.net.SocketTimeoutException")) {
                            //  process for time out
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errTimeOut), R.drawable.ic_error_time_out);
                        } else if (message.contains("Failed to connect to /") || message.contains("ConnectException") || message.contains("UnknownHostException")) {
                            // process for no internet connection
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errFailed), R.drawable.ic_error_no_internet);
                        } else
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, message, R.drawable.ic_error_general);
                    } catch (
                            Exception error)

                    {
                        // An exception while showing the error is only logged, and the layouts
                        // stay as they were.
                        AppConstants.showLog(TAG, "getVideoCategoryTypeBasedFailure", error.getMessage());
                    }
                }
            });
        } catch (
                Exception error)

        {
            // Catches failures while building or enqueuing the request, such as ones thrown from
            // the Retrofit builder.
            AppConstants.showLog(TAG, "onClick", error.getMessage());
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // No true is returned here, so super.onOptionsItemSelected still runs after
            // AppConstants.onBackMethod for the home item.
            AppConstants.onBackMethod(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware Back key goes through the same AppConstants.onBackMethod as the toolbar
            // home button.
            AppConstants.onBackMethod(this);
        }
        // Only Back is consumed here; other keys reach the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
