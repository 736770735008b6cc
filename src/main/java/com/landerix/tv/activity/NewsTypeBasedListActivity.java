/*
 * Lists the news items of one category and opens the detail screen for the item the user taps; the
 * category id and name arrive as intent extras. intentValue sets the toolbar title and starts the
 * fetch. On success the asynchronous callback rebuilds the shared item list and its adapter.
 * Otherwise it switches to an error panel whose text and icon depend on the HTTP status or on the
 * failure's class name. The progress, list and error layouts are toggled through AppConstants
 * helpers, and the Retry button resets them and fetches the stored category again. Up and Back
 * both go through AppConstants.onBackMethod.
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
import com.landerix.tv.adapter.NewsTypeBasedAdapter;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.pojo.CommonVideoNewsBlogTypeBased;
import com.landerix.tv.utility.AppConstants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsTypeBasedListActivity extends AppCompatActivity implements View.OnClickListener {

    String TAG = "NewsTBLA";
    Toolbar mToolBar;
    /**
     * Filled from the intent extras; the id is kept so that Retry can fetch the same category
     * again.
     */
    String receivedCategoryId = "",receivedCategoryName = "";
    LinearLayout mLLProgressBar, mLLRecyclerView, mLLMessageDes;
    Button mBtnRetry;
    TextView mTxtErrorValue;
    ImageView mImgErrorIcon;

    NewsTypeBasedAdapter mNewsTypeBasedAdapter;
    /**
     * Shared by the fetch callback, which rebuilds it, and the tap listener, which indexes it by
     * adapter position.
     */
    private ArrayList<CommonVideoNewsBlogTypeBased.News> mNewsCategoryTypeBasedModelArrayList;
    private CommonVideoNewsBlogTypeBased.News mNewsCategoryTypeBasedNewsModel;
    /**
     * News is an inner class, so each item is created through this outer instance with the
     * outer.new News(...) form.
     */
    private CommonVideoNewsBlogTypeBased mCommonVideoNewsBlogTypeBasedModel = new CommonVideoNewsBlogTypeBased();
    RecyclerView mRvNewsTypeBased;
    private ClickListenerInterface mClickListenerInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_type_based_list);
        try {
            initialize();
            // The fetch starts before mClickListenerInterface is assigned below. Its callback is
            // posted to the main thread and cannot run until onCreate returns, so the adapter
            // built in it still receives the listener.
            intentValue();

            //Opens the detail screen of the tapped news item
            mClickListenerInterface = new ClickListenerInterface() {
                @Override
                public void mSingleTapClick(View view, int position) {
                    // position comes from the adapter, which holds this same list object, so the
                    // index lines up with what was tapped.
                    String currentNewsId = mNewsCategoryTypeBasedModelArrayList.get(position).getNid();
                    if (currentNewsId != null && currentNewsId.length()>0) {
                        Intent mIntent = new Intent(NewsTypeBasedListActivity.this,NewsTypeBasedDetailActivity.class);
                        // The detail screen reads this same key in its intentValue.
                        mIntent.putExtra("_intNewsId",currentNewsId);
                        startActivity(mIntent);
                        overridePendingTransition(0,0);
                    } else {
                        AppConstants.showToastMessage(NewsTypeBasedListActivity.this,"Invalid News Id");
                    }
                }
            };
        } catch (Exception ex) {
            AppConstants.showLog(TAG,"onCreate",ex.getMessage());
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
            mRvNewsTypeBased = (RecyclerView) findViewById(R.id.rv_showList);

            mBtnRetry = (Button) findViewById(R.id.btnRetry);
            // The activity handles the click itself and dispatches on the view id in onClick.
            mBtnRetry.setOnClickListener(this);

            mTxtErrorValue  = (TextView) findViewById(R.id.vTxtErrorMessage);
            mImgErrorIcon = (ImageView) findViewById(R.id.imgErrorIcon);

            // Created once and reused for every fetch; the clear() in the callback needs it to
            // exist, so initialize must run before the first response.
            mNewsCategoryTypeBasedModelArrayList = new ArrayList<>();

        } catch (Exception ex) {
            AppConstants.showLog(TAG,"initialize",ex.getMessage());
        }
    }

    private void intentValue() {
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A missing key yields null, and the fetch then runs with a null id.
                receivedCategoryId = (String) extras.get("_intCategoryId");
                receivedCategoryName = (String) extras.get("_intCategoryName");
                // For example, a name World gives the title "Selected Category  :   World", with
                // the spacing kept as written.
                String category = "Selected Category  :   "+receivedCategoryName;
                getSupportActionBar().setTitle(category);
                getNewsTypeBased(receivedCategoryId);
            }
        } catch (Exception ex) {
            AppConstants.showLog(TAG,"intentValue",ex.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btnRetry:
                    // The three panels go to refreshAgain before the new request, which reuses the
                    // id that intentValue stored.
                    AppConstants.refreshAgain(mLLProgressBar,mLLRecyclerView,mLLMessageDes);
                    getNewsTypeBased(receivedCategoryId);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            AppConstants.showLog(TAG,"onClick",ex.getMessage());
        }
    }

    /**
     * Only builds the service and enqueues the request, with no progress dialog as on the detail
     * screen; all panel changes happen in the callbacks. An exception while building or enqueuing
     * is only logged, and the panels stay as they were.
     */
    private void getNewsTypeBased(String categoryId) {
        try {
            ApiInterfaceForThyWill mApiInterfaceForThyWill = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class);
            Call<CommonVideoNewsBlogTypeBased> callNewsCategoryTypeBased = mApiInterfaceForThyWill.getNewsTypeBased(categoryId);
            callNewsCategoryTypeBased.enqueue(new Callback<CommonVideoNewsBlogTypeBased>() {
                @Override
                public void onResponse(Call<CommonVideoNewsBlogTypeBased> call, Response<CommonVideoNewsBlogTypeBased> res) {
                    try {
                        int statusCode = res.code();
                        if (statusCode == 200) {
                            // A 200 with a flag other than "1" shows a toast and the error panel.
                            if (res.body().getIsSuccess().equals("1")) {
                                List<CommonVideoNewsBlogTypeBased.News> lst_news = res.body().getNews();
                                int rowCount = lst_news.size();
                                // An empty list gets the same no-data text and icon as a 204
                                // response.
                                if (rowCount>0) {
                                    // Old items are cleared only once new rows have arrived, so an
                                    // empty or failed refresh leaves the earlier items in the
                                    // list.
                                    mNewsCategoryTypeBasedModelArrayList.clear();
                                    AppConstants.statusSuccessCode(mLLProgressBar,mLLRecyclerView,mLLMessageDes);
                                    for(int i=0;i<rowCount;i++) {
                                        String nid = lst_news.get(i).getNid();
                                        String nimage = lst_news.get(i).getNimage();
                                        String ntitle = lst_news.get(i).getNtitle();
                                        String ndesc = lst_news.get(i).getNdesc();
                                        String ndate = lst_news.get(i).getNdate();
                                        mNewsCategoryTypeBasedNewsModel = mCommonVideoNewsBlogTypeBasedModel.new News(nid,nimage,ntitle,ndesc,ndate);
                                        mNewsCategoryTypeBasedModelArrayList.add(mNewsCategoryTypeBasedNewsModel);
                                    }
                                    // A new adapter is built on each success instead of notifying
                                    // the old one, and it gets the tap listener set in onCreate.
                                    mNewsTypeBasedAdapter = new NewsTypeBasedAdapter(NewsTypeBasedListActivity.this,mNewsCategoryTypeBasedModelArrayList,mClickListenerInterface);
                                    AppConstants.setAdapter(NewsTypeBasedListActivity.this,1,mNewsTypeBasedAdapter,mRvNewsTypeBased,0);
                                } else {
                                    AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,mTxtErrorValue,getResources().getString(R.string.infoVideoCategory),R.drawable.ic_error_no_data);
                                }
                            } else {
                                AppConstants.showToastMessage(NewsTypeBasedListActivity.this,"Invalid Message Received");
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,mTxtErrorValue,"Invalid Message Received",R.drawable.ic_error_general);
                            }
                        } else if (statusCode == 204) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,mTxtErrorValue,getResources().getString(R.string.infoVideoCategory),R.drawable.ic_error_no_data);
                        } else if (statusCode == 304) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,mTxtErrorValue,getResources().getString(R.string.err304),R.drawable.ic_error_not_modified);
                        } else if (statusCode == 400) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,mTxtErrorValue,getResources().getString(R.string.err400),R.drawable.ic_error_bad_request);
                        } else if (statusCode == 403) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,mTxtErrorValue,getResources().getString(R.string.err403),R.drawable.ic_error_forbidden);
                        } else if (statusCode == 404) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,mTxtErrorValue,getResources().getString(R.string.err404),R.drawable.ic_error_not_found);
                        } else if (statusCode == 408) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,mTxtErrorValue,getResources().getString(R.string.err408),R.drawable.ic_error_time_out);
                        } else if (statusCode == 500) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,mTxtErrorValue,getResources().getString(R.string.err500),R.drawable.ic_error_internal_server);
                        } else if (statusCode == 502) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,mTxtErrorValue,getResources().getString(R.string.err502),R.drawable.ic_error_bad_gateway);
                        } else if (statusCode == 503) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,mTxtErrorValue,getResources().getString(R.string.err503),R.drawable.ic_error_service_unavailable);
                        } else {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,mTxtErrorValue,res.message(),R.drawable.ic_error_general);
                        }
                    } catch (Exception ex) {
                        // Reached, for example, when the body or its success flag is null on a
                        // 200, which throws a NullPointerException; the user then sees the same
                        // panel as for a wrong flag.
                        AppConstants.showLog(TAG,"getVideoCategoryTypeBasedSuccess",ex.getMessage());
                        AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,mTxtErrorValue,"Invalid Message Received",R.drawable.ic_error_general);
                    }
                }
                @Override
                public void onFailure(Call<CommonVideoNewsBlogTypeBased> call, Throwable t) {
                    try {
                        // getName returns the fully qualified name, such as
                        // java.net.SocketTimeoutException, and the branches below compare that
                        // name.
                        String err = t.getClass().getName();
                       // The class name is matched exactly for timeouts. For connection errors it
                       // is matched by substring, so subclasses whose name contains
                       // "ConnectException" fall into this branch, as does a failed host lookup.
                       if (err.equals("java.net.SocketTimeoutException")) {
                           AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,mTxtErrorValue,getResources().getString(R.string.errTimeOut),R.drawable.ic_error_time_out);
                        } else if (err.contains("ConnectException") || err.contains("Failed to connect to /") || err.contains("UnknownHostException")) {
                           AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,mTxtErrorValue,getResources().getString(R.string.errFailed),R.drawable.ic_error_no_internet);
                        } else {
                           // Any other failure shows its own class name as the message, for
                           // example java.io.IOException.
                           AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,mTxtErrorValue,err,R.drawable.ic_error_general);
                        }
                    } catch (Exception ex) {
                        AppConstants.showLog(TAG,"getVideoCategoryTypeBasedFailure",ex.getMessage());
                    }
                }
            });
        } catch (Exception ex) {
            AppConstants.showLog(TAG,"onClick",ex.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up goes through onBackMethod here, the same path as the hardware Back key below,
            // while the detail screen calls onBackPressed.
            AppConstants.onBackMethod(NewsTypeBasedListActivity.this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed; other keys reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppConstants.onBackMethod(this);
        }
        // Returning true for Back without calling super keeps the default back handling from also
        // running, so onBackMethod alone decides where Back leads.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
