/*
 * Shows the videos of one category in a list and opens the playback screen for a tapped item.
 * onCreate builds the views, then intentValue reads the category id and name from the launching
 * intent, titles the toolbar and starts an asynchronous Retrofit request through
 * getVideoCategoryTypeBased. On a usable response the callback copies each item into
 * mVideoCategoryTypeBasedModelNewsArrayList, which the adapter and the tap listener both index by
 * position. Otherwise it fills the error panel with a message and icon chosen from the HTTP status
 * or the failure's exception class. The retry button repeats the request with the same stored
 * category id.
 */
package com.landerix.tv.activity;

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
import com.landerix.tv.adapter.VideoCategoryTypeBasedAdapter;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.pojo.CommonVideoNewsBlogTypeBased;
import com.landerix.tv.utility.AppConstants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCategoryTypeBasedListActivity extends AppCompatActivity implements View.OnClickListener {

    String TAG = "VCTBLA";

    Toolbar mToolBar;

    LinearLayout mLLProgressBar;
    LinearLayout mLLRecyclerView;
    LinearLayout mLLMessageDes;

    RecyclerView mRvVideoCategoryTypeBased;

    Button mBtnRetry;

    TextView mTxtErrorValue;

    ImageView mImgErrorIcon;

    private ClickListenerInterface mClickListenerInterface;

    /**
     * Shared by the adapter and the tap listener, so a position from a tap maps to the same item
     * that was drawn there.
     */
    private ArrayList<CommonVideoNewsBlogTypeBased.News> mVideoCategoryTypeBasedModelNewsArrayList;

    /**
     * Exists only as the enclosing instance needed to build the inner News objects with the
     * outer.new syntax; one instance serves every item.
     */
    private CommonVideoNewsBlogTypeBased mCommonVideoNewsBlogTypeBasedModel = new CommonVideoNewsBlogTypeBased();

    /**
     * Holds only the most recently built item; each pass of the loop in onResponse overwrites it.
     */
    private CommonVideoNewsBlogTypeBased.News mVideoCategoryTypeBasedNewsModel;

    VideoCategoryTypeBasedAdapter mVideoCategoryTypeBasedAdapter;

    /**
     * Stays empty when the intent has no extras, and in that case intentValue starts no request.
     */
    String receivedCategoryId ="";
    String receivedCategoryName ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_category_type_based_list);

        // Any exception in this block is only logged, so the activity stays open with whatever
        // views were already set up.
        try {
            initialize();
            intentValue();

            // Assigned after intentValue has started the request. Retrofit's enqueue delivers its
            // callback on the main thread after onCreate returns, so the adapter built in
            // onResponse gets this listener and not null.
            mClickListenerInterface = new ClickListenerInterface() {
                @Override
                public void mSingleTapClick(View view, int pos) {

                    // pos is valid only for the current list contents; a later successful response
                    // clears and refills the list.
                    CommonVideoNewsBlogTypeBased.News objNewsVideoModel = mVideoCategoryTypeBasedModelNewsArrayList.get(pos);

                    String receivedVideoTitle = objNewsVideoModel.getNtitle();
                    String receivedVideoDesc = objNewsVideoModel.getNdesc();
                    String receivedVideoDate =objNewsVideoModel.getNdate();
                    String receivedVideoId =objNewsVideoModel.getNvideo();

                    startVideoPlaybackActivity(receivedVideoTitle,receivedVideoDesc,receivedVideoDate,receivedVideoId);
                }
            };

        }catch (Exception ex){
            AppConstants.showLog(TAG,"onCreate",ex.getMessage());
        }
    }

    private void initialize(){
        try {
            mToolBar = findViewById(R.id.toolBar);

            // getSupportActionBar returns this toolbar only after this call, so the two lines
            // below and the title set in intentValue depend on it.
            setSupportActionBar(mToolBar);

            getSupportActionBar().setDisplayShowHomeEnabled(true);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            mLLProgressBar=findViewById(R.id.layout_show_progress_bar);

            mLLRecyclerView=findViewById(R.id.layout_show_List);

            mLLMessageDes=findViewById(R.id.layout_show_error_description);

            mRvVideoCategoryTypeBased =findViewById(R.id.rv_showList);

            mBtnRetry=findViewById(R.id.btnRetry);

            mBtnRetry.setOnClickListener(this);

            mTxtErrorValue=findViewById(R.id.vTxtErrorMessage);

            mImgErrorIcon=findViewById(R.id.imgErrorIcon);

            // Created before intentValue starts the request, so the callback finds a list to clear
            // and fill.
            mVideoCategoryTypeBasedModelNewsArrayList = new ArrayList<>();
        }catch (Exception ex){
            AppConstants.showLog(TAG,"initialize",ex.getMessage());
        }
    }

    private void intentValue(){
        try {
           Bundle extras= getIntent().getExtras();
           if(extras!=null){

               // A missing key yields null, and the title then reads "null". A value of another
               // type makes the cast throw, which is logged, and no request is made.
               receivedCategoryId = (String) extras.get("_intCategoryId");

               receivedCategoryName = (String) extras.get("_intCategoryName");

              String mItemTitle = "Selected Category  :   " + receivedCategoryName;

              getSupportActionBar().setTitle(mItemTitle);

               getVideoCategoryTypeBased(receivedCategoryId);

           }
        }catch (Exception ex){
            AppConstants.showLog(TAG,"intentValue",ex.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Only the retry button is registered with this listener, so no other id reaches this
            // switch.
            switch (view.getId()) {
                case R.id.btnRetry:
                    AppConstants.refreshAgain(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                    getVideoCategoryTypeBased(receivedCategoryId);
                    break;
            }
        }catch (Exception ex){
            AppConstants.showLog(TAG,"onClick",ex.getMessage());
        }
    }

    private void getVideoCategoryTypeBased(String categoryId) {
        try {
            // A new Retrofit client and service are built on every call, including each retry.
            ApiInterfaceForThyWill apiService = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class);

            Call<CommonVideoNewsBlogTypeBased> call =apiService.getVideoCategoryTypeBased(categoryId);

            // enqueue runs the request off the main thread and later calls onResponse or
            // onFailure. The catch at the end of this method covers only building the call, not
            // the callbacks.
            call.enqueue(new Callback<CommonVideoNewsBlogTypeBased>() {
                @Override
                public void onResponse(Call<CommonVideoNewsBlogTypeBased> call, Response<CommonVideoNewsBlogTypeBased> response) {
                    try {
                        // Retrofit leaves the body null for non-2xx codes, so the body is read
                        // only under 200. Every other listed code maps to its own string and icon;
                        // for example, 404 shows err404 with ic_error_not_found.
                        int statusCode = response.code();

                        if (statusCode == 200) {

                            // Only an isSuccess value of exactly "1" counts as data. Any other
                            // value shows a toast and the error panel.
                            if(response.body().getIsSuccess().equals("1")) {

                                // A null news list makes size() throw, and the catch below then
                                // shows the general error.
                                List<CommonVideoNewsBlogTypeBased.News> videoList = response.body().getNews();
                                int i;
                                int len = videoList.size();

                                // An empty list shows the same no-data panel as a 204 response.
                                if (len > 0) {
                                    // Clearing before refilling keeps a retry from appending
                                    // duplicates. With 3 items from an earlier success and 3
                                    // returned again, the list holds 3, not 6.
                                    mVideoCategoryTypeBasedModelNewsArrayList.clear();
                                    AppConstants.statusSuccessCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                                    for (i = 0; i < len; i++) {

                                        String id = videoList.get(i).getNid();
                                        String imageUrl = videoList.get(i).getNimage();
                                        String title = videoList.get(i).getNtitle();
                                        String description = videoList.get(i).getNdesc();
                                        String videoId = videoList.get(i).getNvideo();
                                        String date = videoList.get(i).getNdate();

                                        // The arguments follow the constructor's order of id,
                                        // image, title, description, video, date; swapping any of
                                        // them silently mislabels the item.
                                        mVideoCategoryTypeBasedNewsModel = mCommonVideoNewsBlogTypeBasedModel.new News(id, imageUrl, title, description, videoId, date);

                                        mVideoCategoryTypeBasedModelNewsArrayList.add(mVideoCategoryTypeBasedNewsModel);
                                    }

                                    // A new adapter is made for each success, bound to the shared
                                    // list and to the tap listener.
                                    mVideoCategoryTypeBasedAdapter = new VideoCategoryTypeBasedAdapter(VideoCategoryTypeBasedListActivity.this, mVideoCategoryTypeBasedModelNewsArrayList, mClickListenerInterface);
                                    AppConstants.setAdapter(VideoCategoryTypeBasedListActivity.this, 1, mVideoCategoryTypeBasedAdapter, mRvVideoCategoryTypeBased, 0);

                                } else {
                                    AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.infoVideoCategory), R.drawable.ic_error_no_data);
                                }

                            }else {
                                AppConstants.showToastMessage(VideoCategoryTypeBasedListActivity.this,"Invalid Message Received");
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, "Invalid Message Received", R.drawable.ic_error_general);
                            }
                        } else if (statusCode == 204) {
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
                            // Codes not listed above, such as 401, show the HTTP reason phrase
                            // from the response.
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, response.message(), R.drawable.ic_error_general);
                        }
                    }catch (Exception ex){
                        // Reached on a null body, a null isSuccess or a null news list; the screen
                        // then shows the general error instead of staying on progress.
                        AppConstants.showLog(TAG,"getVideoCategoryTypeBasedSuccess",ex.getMessage());
                        AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, "Invalid Message Received", R.drawable.ic_error_general);
                    }
                }

                @Override
                public void onFailure(Call<CommonVideoNewsBlogTypeBased> call, Throwable t) {
                    try {
                        // Failures are told apart by the exception's fully qualified class name,
                        // not by instanceof. Subclasses of SocketTimeoutException therefore fall
                        // through to the other branches. A failed host lookup counts as no
                        // internet connection.
                        String err = t.getClass().getName();
                        if (err.equals("java.net.SocketTimeoutException")) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errTimeOut), R.drawable.ic_error_time_out);
                        } else if (err.contains("Failed to connect to /") || err.contains("ConnectException") || err.contains("UnknownHostException")) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errFailed), R.drawable.ic_error_no_internet);
                        } else {
                            // The message shown is the class name itself, for example
                            // "java.io.IOException".
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, err, R.drawable.ic_error_general);
                        }
                    }catch (Exception ex){
                        // A failure inside this handler is only logged, leaving the panels as they
                        // were.
                        AppConstants.showLog(TAG,"getVideoCategoryTypeBasedFailure",ex.getMessage());
                    }
                }
            });
        }catch (Exception ex){
            AppConstants.showLog(TAG,"onClick",ex.getMessage());
        }
    }

    /**
     * The four keys must match the ones YoutubePlaybackActivity reads. The video value is expected
     * to contain "embed/" followed by the id, which that screen splits out.
     */
    private void startVideoPlaybackActivity(String receivedVideoTitle,String receivedVideoDesc,String receivedVideoDate,String receivedVideoId){
        try {
            Bundle bundle = new Bundle();

            bundle.putString("thyWillVideoTitle", receivedVideoTitle);
            bundle.putString("thyWillVideoDesc", receivedVideoDesc);
            bundle.putString("thyWillVideoDate", receivedVideoDate);
            bundle.putString("thyWillVideoId", receivedVideoId);
            AppConstants.launchActivity(this, bundle, AppConstants.YOU_TUBE_LAUNCHER_ACTIVITY);
        }catch (Exception ex){
            AppConstants.showLog(TAG,"startVideoPlaybackActivity",ex.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home still falls through to super, whose default result is returned.
            AppConstants.onBackMethod(VideoCategoryTypeBasedListActivity.this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppConstants.onBackMethod(VideoCategoryTypeBasedListActivity.this);
        }
        // Only back is consumed here. Other keys are passed to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
