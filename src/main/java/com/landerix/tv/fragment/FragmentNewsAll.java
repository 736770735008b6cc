/*
 * Shows the news items of one category, fetched over Retrofit, and opens each tapped item.
 * newInstance stores the category id in the arguments; onActivityCreated binds the views, reads
 * that id, starts the request and then builds the tap listener. The asynchronous callback fills
 * the shared item list, builds the adapter and picks a panel state by HTTP status or failure type,
 * through AppConstants helpers that get the three panel layouts. The retry button resets the
 * panels and repeats the request. A tap opens either an article screen or a video launcher,
 * depending on the item's type.
 */
package com.landerix.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerix.tv.R;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.activity.NewsTypeBasedDetailActivity;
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
import retrofit2.Retrofit;

@SuppressWarnings("ALL")
public class FragmentNewsAll extends Fragment implements View.OnClickListener {
    String TAG = "News_";

    /**
     * Taken from the arguments in onActivityCreated, with an empty string when the key is absent,
     * and sent as the only request parameter.
     */
    private String categoryId;

    View mNewsView;
    RecyclerView mRvArticleTypeBased;
    LinearLayout mLLProgressBar, mLLRecyclerView, mLLMessageDes;
    Button mBtnRetry;
    ImageView mImgErrorIcon;
    TextView mTxtErrorValue;
    /**
     * Shared by the response callback, which fills it, and the tap listener, which reads it by
     * adapter position. It is cleared only when a non-empty result arrives, so an empty or failed
     * retry leaves earlier items in it.
     */
    private ArrayList<CommonVideoNewsBlogTypeBased.News> mNewsCategoryTypeBasedModelArrayList;
    NewsTypeBasedAdapter mNewsTypeBasedAdapter;
    /**
     * Needed only as the outer instance for creating inner News objects with the qualified new in
     * the response loop.
     */
    private CommonVideoNewsBlogTypeBased mCommonVideoNewsBlogTypeBasedModel = new CommonVideoNewsBlogTypeBased();
    private ClickListenerInterface mClickListenerInterface;
    /**
     * Holds just the last item built in the response loop; each item is added to the list right
     * after it is created.
     */
    private CommonVideoNewsBlogTypeBased.News mVideoCategoryTypeBasedNewsModel;

    /**
     * The id goes into the arguments Bundle, not a field, so it survives when the system recreates
     * the fragment. The key must match the one read in onActivityCreated.
     */
    public static FragmentNewsAll newInstance(String categoryId) {
        FragmentNewsAll fragmentNewsAll = new FragmentNewsAll();
        Bundle bundle = new Bundle();
        bundle.putString("category_id", categoryId);
        fragmentNewsAll.setArguments(bundle);
        return fragmentNewsAll;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Kept in a field because initialize looks up every child view through it; attachToRoot is
        // false because the container attaches the returned view itself.
        mNewsView = layoutInflater.inflate(R.layout.fragment_news_all, viewGroup, false);
        return mNewsView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // initialize must run before getAllNews, since the callback writes to the views and the
        // list it creates. If there are no arguments, getString throws and the catch below logs
        // it, so no request is made and no listener is set.
        try {
            initialize();
            Bundle arguments = this.getArguments();
            categoryId = arguments.getString("category_id", "");
            getAllNews();

            // This is assigned after the request is enqueued. That still works because Retrofit on
            // Android delivers the callback on the main thread, which is busy in this method until
            // it returns, so the adapter built in onResponse gets a non-null listener.
            mClickListenerInterface = new ClickListenerInterface() {
                @Override
                public void mSingleTapClick(View view, int position) {
                    // The position indexes the same list that was handed to the adapter, so the
                    // two must stay in step.
                    CommonVideoNewsBlogTypeBased.News mSelectedNews = mNewsCategoryTypeBasedModelArrayList.get(position);
                    String mId = mSelectedNews.getNid();
                    if (mId != null && mId.length() > 0) {
                        // Any type other than "video" (compared case-insensitively), a missing
                        // type included, opens the article screen.
                        if (!"video".equalsIgnoreCase(mSelectedNews.getNtype())) {
                            Intent mIntentNewsDetailType = new Intent(getActivity(), NewsTypeBasedDetailActivity.class);
                            mIntentNewsDetailType.putExtra("_intNewsId", mId);
                            startActivity(mIntentNewsDetailType);
                            // Passing 0 for both animations turns off the activity transition.
                            getActivity().overridePendingTransition(0, 0);
                        } else {
                            String mVideoTitle = mSelectedNews.getNtitle();
                            String mVideoDesc = mSelectedNews.getNdesc();
                            String mVideoDate = mSelectedNews.getNdate();
                            String mVideoUrl = mSelectedNews.getNvideo();
                            startVideoUrlToYouTube(mVideoTitle, mVideoDesc, mVideoDate, mVideoUrl);
                        }
                    } else {
                        AppConstants.showToastMessage(getActivity(), "Invalid News Id");
                    }
                }
            };
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onActivityCreate", e.getMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            // Records this screen in NavigationActivity's static fields. If any of them is null,
            // the exception is only logged.
            NavigationActivity.backValue = 10;
            NavigationActivity.mToolbar.setTitle(this.getResources().getString(R.string.nav_news));
            // Menu index 9 is the position of the news entry in the navigation drawer menu.
            NavigationActivity.mNavigationView.getMenu().getItem(9).setChecked(true);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onResume", e.getMessage());
        }
        // Called outside the try, so the lifecycle call still happens when the toolbar or menu
        // update fails.
        super.onResume();
    }

    //Video URL Implementation Tricks for You Tube Video
    private void startVideoUrlToYouTube(String mVideoTitle, String mVideoDesc, String mVideoDate, String mVideoUrl) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("thyWillVideoTitle", mVideoTitle);
            bundle.putString("thyWillVideoDesc", mVideoDesc);
            bundle.putString("thyWillVideoDate", mVideoDate);
            bundle.putString("thyWillVideoId", mVideoUrl);
            AppConstants.launchActivity(getContext(), bundle, AppConstants.YOU_TUBE_LAUNCHER_ACTIVITY);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "startVideoUrlToYouTube", e.getMessage());
        }
    }

    /**
     * Binds the three panel layouts, the list, the retry controls and the error views from
     * mNewsView, so it must run after onCreateView. It also registers this fragment as the retry
     * click handler.
     */
    private void initialize() {
        try {
            mLLProgressBar = mNewsView.findViewById(R.id.layout_show_progress_bar);
            mLLRecyclerView = mNewsView.findViewById(R.id.layout_show_List);
            mLLMessageDes = mNewsView.findViewById(R.id.layout_show_error_description);

            mRvArticleTypeBased = mNewsView.findViewById(R.id.rv_showList);

            mBtnRetry = mNewsView.findViewById(R.id.btnRetry);
            mBtnRetry.setOnClickListener(this);
            mTxtErrorValue = mNewsView.findViewById(R.id.vTxtErrorMessage);
            mImgErrorIcon = mNewsView.findViewById(R.id.imgErrorIcon);

            // A fresh empty list each time this runs, so items from a previous view are not kept.
            mNewsCategoryTypeBasedModelArrayList = new ArrayList<>();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onInitialize", e.getMessage());
        }
    }

    /**
     * Builds the Retrofit instance and service on every call, including each retry, and enqueues
     * the request. Results arrive only through the callbacks below, never as a return value.
     */
    private void getAllNews() {
        try {
            Retrofit retrofit = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL);
            ApiInterfaceForThyWill apiService = retrofit.create(ApiInterfaceForThyWill.class);
            Call<CommonVideoNewsBlogTypeBased> callForNewsCategoryTypeBased = apiService.getNewsTypeBased(categoryId);
            callForNewsCategoryTypeBased.enqueue(new Callback<CommonVideoNewsBlogTypeBased>() {
                @Override
                public void onResponse(Call<CommonVideoNewsBlogTypeBased> call, Response<CommonVideoNewsBlogTypeBased> response) {
                    try {
                        int statusCode = response.code();
                        // Only 200 is parsed as data. Each other listed code maps to its own
                        // message string and icon, and any unlisted code falls to the final else.
                        if (statusCode == 200) {
                            // A null body, or a null success flag, throws here. That exception is
                            // caught below, which shows the error panel.
                            if (response.body().getIsSuccess().equals("1")) {
                                List<CommonVideoNewsBlogTypeBased.News> newsList = response.body().getNews();
                                // A null news list throws here, and the catch below shows the
                                // error panel.
                                int listSize = newsList.size();
                                if (listSize > 0) {
                                    // Cleared before refilling so a retry that succeeds does not
                                    // append duplicates.
                                    mNewsCategoryTypeBasedModelArrayList.clear();
                                    AppConstants.statusSuccessCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                                    for (int i = 0; i < listSize; i++) {
                                        String nid = newsList.get(i).getNid();
                                        String nimage = newsList.get(i).getNimage();
                                        String ntitle = newsList.get(i).getNtitle();
                                        String ndesc = newsList.get(i).getNdesc();
                                        String nvideo = newsList.get(i).getNvideo();
                                        String ndate = newsList.get(i).getNdate();
                                        String ntype = newsList.get(i).getNtype();
                                        // Copies each item field by field into a new News. The
                                        // argument order must match the constructor: id, image,
                                        // title, description, video, date, type.
                                        mVideoCategoryTypeBasedNewsModel = mCommonVideoNewsBlogTypeBasedModel.new News(nid, nimage, ntitle, ndesc,nvideo, ndate, ntype);
                                        mNewsCategoryTypeBasedModelArrayList.add(mVideoCategoryTypeBasedNewsModel);
                                    }
                                    // A new adapter is built on every successful load, wrapping
                                    // the shared list and the tap listener.
                                    mNewsTypeBasedAdapter = new NewsTypeBasedAdapter(getActivity(), mNewsCategoryTypeBasedModelArrayList, mClickListenerInterface);
                                    AppConstants.setAdapter(getActivity(), 1, mNewsTypeBasedAdapter, mRvArticleTypeBased, 0);
                                } else {
                                    // A success flag of "1" with zero items gets the same no-data
                                    // message and icon as a 204 response.
                                    AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.infoVideoCategory), R.drawable.ic_error_no_data);
                                }
                            } else {
                                // Any flag value other than "1", for example "0", gets both a
                                // toast and the general error panel.
                                AppConstants.showToastMessage(getActivity(), "Invalid Message Received");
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
                            // For an unlisted code such as 401, the panel shows the HTTP reason
                            // phrase from response.message() as its text.
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, response.message(), R.drawable.ic_error_general);
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "getVideoCategoryTypeBasedSuccess", e.getMessage());
                        // Any exception while handling a response, including a null body or flag,
                        // ends in this general error panel.
                        AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, "Invalid Message Received", R.drawable.ic_error_general);
                    }
                }

                @Override
                public void onFailure(Call<CommonVideoNewsBlogTypeBased> call, Throwable t) {
                    try {
                        // The fully qualified class name of the failure, for example
                        // "java.net.SocketTimeoutException", drives the branches below.
                        String className = t.getClass().getName();
                        // The failure is classified by the exception's class name. The check for
                        // "Failed to connect to /" compares against a class name, so it can never
                        // match; only a class name containing "ConnectException" or
                        // "UnknownHostException" reaches the no-internet branch.
                        if (className.equals("java.net.SocketTimeoutException")) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errTimeOut), R.drawable.ic_error_time_out);
                        } else if (className.contains("Failed to connect to /") || className.contains("ConnectException") || className.contains("UnknownHostException")) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errFailed), R.drawable.ic_error_no_internet);
                        } else {
                            // For other failures, the panel text is the raw class name, e.g.
                            // "java.io.IOException".
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, className, R.drawable.ic_error_general);
                        }
                    } catch (Exception e) {
                        // If showing the failure panel itself throws, the error is only logged and
                        // the panels stay as they were.
                        AppConstants.showLog(TAG, "getVideoCategoryTypeBasedFailure", e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onClick", e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.btnRetry) {
                // The panels are reset before the new request, so the state set by the previous
                // result is replaced while it loads.
                AppConstants.refreshAgain(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                getAllNews();
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onClick", e.getMessage());
        }
    }
}
