/*
 * Shows live church videos under a rotating image slider, fetching both from one Retrofit service.
 * onActivityCreated finds the views, then requests the slider; when that request finishes, whether
 * it succeeded or failed, its callback's finally block requests the video list. A successful
 * slider reply fills a ViewPager and starts a Timer that moves it every three seconds. A
 * successful video reply fills a RecyclerView and builds a de-duplicated list of languages for the
 * filter dialog. The floating button opens that dialog or clears the adapter filter, tracked by
 * mChruchLayout, and tapping a video launches a YouTube or HLS player activity depending on its
 * type.
 */
package com.landerix.tv.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerix.tv.R;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.adapter.FilterAdapter;
import com.landerix.tv.adapter.LiveTvAdapter;
import com.landerix.tv.adapter.SliderViewPageAdapter;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.interfacee.ArticlesListenerInterface;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.pojo.LiveTvModel;
import com.landerix.tv.pojo.SliderModel;
import com.landerix.tv.utility.AppConstants;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * fragment to loading live church data
 */
public class FragmentChurchLive extends Fragment implements View.OnClickListener {

    private FloatingActionButton mFabFilter;
    String TAG = "LiveChurchVideo_";
    private ClickListenerInterface mClickListenerInterface;
    /**
     * News is an inner class of LiveTvModel, so each News built in the video callback needs this
     * enclosing instance; it holds no response data itself.
     */
    private LiveTvModel mLiveTvModel = new LiveTvModel();
    /**
     * Full video list, in response order; the click listener indexes it by the position the
     * adapter reports, and the video callback clears and refills it on each successful load.
     */
    private ArrayList<LiveTvModel.News> mmLiveTvNewsModelArrayList;
    View mLiveChurchVideoView;
    //views
    private LiveTvAdapter mLiveTvAdapter;
    RecyclerView mRvLiveChurchVideo;
    LinearLayout mLLProgressBar;
    LinearLayout mLLRecyclerView;
    LinearLayout mLLMessageDes;
    private LiveTvModel.News mLiveTvNewsModel;
    Button mBtnRetry;
    TextView mTxtErrorValue;
    ImageView mImgErrorIcon;
    private FilterAdapter mFilterAdapter;
    private ArticlesListenerInterface mArticlesListenerInterface;
    private Dialog mFilterDialog;
    /**
     * Language chosen in the filter dialog; the apply button acts only when it is non-empty, and
     * it keeps its value between dialogs until another tap replaces it.
     */
    String selectedLanguage = "";
    /**
     * True while the filter is on: set when the floating button opens the dialog, cleared when the
     * button is pressed again or the dialog's clear button is used.
     */
    Boolean mChruchLayout = false;
    /**
     * Distinct languages taken from the last successful video load, in HashSet order rather than
     * response order; the filter dialog lists them and the language tap listener indexes into
     * them.
     */
    ArrayList<String> mALanguageName = new ArrayList<String>();

    /**
     * Static, so this slider counter and the page count below are shared by every instance of the
     * fragment and outlive any one view.
     */
    private static int currentChruchPage = 0;
    private static int NUM_CHRUCH_PAGES = 0;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private SliderViewPageAdapter mSliderViewPageAdapter;
    private SliderModel.News mSliderNewsModel;
    /**
     * Like mLiveTvModel, this only supplies the enclosing instance needed to build
     * SliderModel.News objects.
     */
    private SliderModel mSliderModel = new SliderModel();
    private ArrayList<SliderModel.News> mSliderNewsModelArrayList;
    /**
     * Only one timer is kept; a reload and onDestroyView both cancel it before it is replaced or
     * dropped.
     */
    private Timer swipeTimer;

    /**
     * The inflated root is kept in a field because initialize, called later from
     * onActivityCreated, looks up every child view from it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        mLiveChurchVideoView = inflater.inflate(R.layout.fragment_live_church_video, container, false);
        return mLiveChurchVideoView;
    }

    /**
     * Order matters here: initialize must run before the slider request, because the slider and
     * video callbacks write into the lists and views it creates. The two listeners are assigned
     * after the request is started; the video adapter and the filter dialog read them only when
     * they are built later.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            initialize();
            getChruchSliderImage();
            mClickListenerInterface = new ClickListenerInterface() {
                @Override
                public void mSingleTapClick(View view, int position) {
                    // The type string is compared with two string resources: a YouTube entry
                    // passes its video id on, an HLS entry passes its stream URL, and any other
                    // value only raises a toast.
                    LiveTvModel.News feed = mmLiveTvNewsModelArrayList.get(position);
                    String nVideoType = feed.getNvideotype();
                    if (nVideoType.equals(getResources().getString(R.string.text_youtube))) {
                        String thyWillLiveVideoId = feed.getNvideoid();
                        startLiveTvYouTubeVideo(thyWillLiveVideoId);
                    } else if (nVideoType.equals(getResources().getString(R.string.text_hls))) {
                        String thyWillLiveVideoUrl = feed.getNvideo();
                        startLiveTvVideoView(thyWillLiveVideoUrl);
                    } else {
                        AppConstants.showToastMessage(getActivity(), "Invalid Video Type");
                    }

                }
            };
            // The filter adapter is built over mALanguageName itself, so the tapped position picks
            // the matching language from that same list.
            mArticlesListenerInterface = new ArticlesListenerInterface() {
                @Override
                public void mSingleTapClick(View view, int position) {
                    selectedLanguage = "";
                    selectedLanguage = mALanguageName.get(position).toString();
                }
            };
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onActivityCreate", e.getMessage());
        }
    }

    /**
     * Wraps the YouTube id in a Bundle under the key the target activity reads; any launch failure
     * is logged rather than thrown.
     */
    private void startLiveTvYouTubeVideo(String thyWillLiveVideoId) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("thyWillLiveTvVideoId", thyWillLiveVideoId);
            AppConstants.launchActivity(getActivity(), bundle, AppConstants.LIVE_TV_YOU_TUBE_LAUNCHER_ACTIVITY);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "startLiveTvYouTubeVideo", e.getMessage());
        }
    }

    /**
     * Same pattern as the YouTube launcher, but the Bundle carries a stream URL under a different
     * key and targets the video-view activity.
     */
    private void startLiveTvVideoView(String thyWillLiveVideoUrl) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("thyWillLiveTvVideoUrl", thyWillLiveVideoUrl);
            AppConstants.launchActivity(getActivity(), bundle, AppConstants.LIVE_TV_VIDEO_VIEW__LAUNCHER_ACTIVITY);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "startLiveTvVideoView", e.getMessage());
        }
    }

    /**
     * Each time the fragment returns to the foreground it writes the hosting activity's static
     * state: backValue becomes 8, the toolbar gets this screen's title, and drawer item at index 7
     * is checked. super.onResume runs outside the try, so it still runs if any of these throw.
     */
    @Override
    public void onResume() {
        try {
            NavigationActivity.backValue = 8;
            NavigationActivity.mToolbar.setTitle(getResources().getString(R.string.nav_live_church));
            NavigationActivity.mNavigationView.getMenu().getItem(7).setChecked(true);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onResume", e.getMessage());
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The slider timer would otherwise keep posting page changes to the destroyed view.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * method to initialize view and variables object
     */
    private void initialize() {
        // Every lookup runs against the inflated root; if one throws, the catch only logs, so the
        // fields after it stay null and later calls that use them land in their own catch blocks.
        try {
            mLLProgressBar = (LinearLayout) mLiveChurchVideoView.findViewById(R.id.layout_show_progress_bar);
            mLLRecyclerView = (LinearLayout) mLiveChurchVideoView.findViewById(R.id.layout_show_List);
            mLLMessageDes = (LinearLayout) mLiveChurchVideoView.findViewById(R.id.layout_show_error_description);
            mRvLiveChurchVideo = (RecyclerView) mLiveChurchVideoView.findViewById(R.id.rv_showList);
            mBtnRetry = (Button) mLiveChurchVideoView.findViewById(R.id.btnRetry);
            mBtnRetry.setOnClickListener(this);
            mTxtErrorValue = (TextView) mLiveChurchVideoView.findViewById(R.id.vTxtErrorMessage);
            mImgErrorIcon = (ImageView) mLiveChurchVideoView.findViewById(R.id.imgErrorIcon);
            viewPager = (ViewPager) mLiveChurchVideoView.findViewById(R.id.pager);
            indicator = (CirclePageIndicator) mLiveChurchVideoView.findViewById(R.id.indicator);
            mFabFilter = (FloatingActionButton) mLiveChurchVideoView.findViewById(R.id.vFabFilter);
            mFabFilter.setOnClickListener(this);
            // Both lists are created once here and later only cleared and refilled, so adapters
            // built on them keep the same list objects.
            mmLiveTvNewsModelArrayList = new ArrayList<>();
            mSliderNewsModelArrayList = new ArrayList<>();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onInitialize", e.getMessage());
        }
    }

    /**
     * method to get Chruch Slider Data
     */
    private void getChruchSliderImage() {
        try {
            // A new Retrofit instance and service proxy are built on each call, including every
            // retry.
            Retrofit mRetrofit = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL);
            ApiInterfaceForThyWill mApiInterfaceForThyWill = mRetrofit.create(ApiInterfaceForThyWill.class);
            Call<SliderModel> mCallSliderModel = mApiInterfaceForThyWill.getChruchSlider();
            mCallSliderModel.enqueue(new Callback<SliderModel>() {
                @Override
                public void onResponse(Call<SliderModel> call, Response<SliderModel> response) {
                    try {
                        int statusCode = response.code();
                        // A reply counts as usable only with HTTP 200 and an isSuccess field of
                        // "1"; a missing body raises an exception that the catch logs, and the
                        // finally still runs.
                        if (statusCode == 200) {
                            String isSuccess = response.body().getIsSuccess();
                            if (isSuccess.equals("1")) {
                                List<SliderModel.News> mNews = response.body().getNews();
                                int size = mNews.size();
                                if (size > 0) {
                                    // The old slides are cleared only once a non-empty reply
                                    // arrives; an empty reply shows a toast and leaves any earlier
                                    // slides and their adapter in place.
                                    mSliderNewsModelArrayList.clear();
                                    for (int i = 0; i < size; i++) {
                                        String thyWillSliderTitle = mNews.get(i).getNtitle();
                                        String thyWillSliderLanguage = mNews.get(i).getNvideolanguage();
                                        String thyWillSliderDuration = mNews.get(i).getNvideotime();
                                        String thyWillSliderImageLink = mNews.get(i).getNvideoimage();
                                        String thyWillSliderId = mNews.get(i).getNid();
                                        mSliderNewsModel = mSliderModel.new News(thyWillSliderTitle, thyWillSliderLanguage,
                                                thyWillSliderDuration, thyWillSliderImageLink, thyWillSliderId,
                                                mNews.get(i).getNtype(), mNews.get(i).getNvideo());
                                        mSliderNewsModelArrayList.add(mSliderNewsModel);
                                    }
                                    // A new adapter is set on every successful load, and
                                    // fetchChruchIndicator restarts the auto-swipe for the new
                                    // slide count.
                                    mSliderViewPageAdapter = new SliderViewPageAdapter(getActivity(), mSliderNewsModelArrayList);
                                    viewPager.setAdapter(mSliderViewPageAdapter);
                                    fetchChruchIndicator(viewPager);
                                } else {
                                    AppConstants.showToastMessage(getActivity(), "No Slider Image Found");
                                }
                            } else {
                                AppConstants.showToastMessage(getActivity(), "Invalid Data");
                            }
                        } else {
                            AppConstants.showStatusCodeMessage(getActivity(), statusCode, response.message());
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "getChruchSliderImageSuccess", e.getMessage());
                    } finally {
                        // The video list is always requested from here, after the slider outcome
                        // is handled, so a slider failure still leads to a video load.
                        getLiveChurchVideo();
                    }
                }

                @Override
                public void onFailure(Call<SliderModel> call, Throwable t) {
                    try {
                        // Unlike the video call, the slider failure is classified by the exception
                        // text, class name and message, which is never null; the finally still
                        // requests the videos.
                        String error = t.toString();
                        if (error.contains("SocketTimeoutException")) {
                            // No HTTP response exists on this path, so 0 is passed as the status
                            // code together with a readable message.
                            AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errTimeOut));
                        } else if (error.contains("Failed to connect to /") || error.contains("ConnectException") || error.contains("UnknownHostException")) {
                            AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errFailed));
                        } else {
                            AppConstants.showStatusCodeMessage(getActivity(), 0, error);
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "getChruchSliderImageFailure", e.getMessage());
                    } finally {
                        getLiveChurchVideo();
                    }
                }
            });
        } catch (Exception e) {
            AppConstants.showLog(TAG, "getChruchSliderImage", e.getMessage());
        }
    }

    /**
     * method to fetch slider indicator
     */
    private void fetchChruchIndicator(final ViewPager pager) {
        try {
            // The indicator is bound to the pager and given a radius of 5 dp, converted to pixels
            // by the screen density, so on a density-2.0 screen the radius is 10 px.
            indicator.setViewPager(pager);
            float density = getResources().getDisplayMetrics().density;
            //Set circle indicator radius
            indicator.setRadius(5 * density);
            // This method runs only after a non-empty slide list, so the page count is at least 1.
            NUM_CHRUCH_PAGES = mSliderNewsModelArrayList.size();

            // Auto start of viewpager
            final Handler handler = new Handler();
            // The Runnable resets the counter to 0 once it equals the page count, then shows the
            // current page and increments the counter; with three slides and no swipes, the
            // counter moves through 0, 1, 2 and then wraps.
            final Runnable Update = new Runnable() {
                public void run() {
                    if (currentChruchPage == NUM_CHRUCH_PAGES) {
                        currentChruchPage = 0;
                    }
                    pager.setCurrentItem(currentChruchPage++, true);
                }
            };
            // A reload cancels the previous timer before starting its own, so only one runs.
            if (swipeTimer != null) {
                swipeTimer.cancel();
            }
            // The timer fires first after 3000 ms and then every 3000 ms, on its own background
            // thread.
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer thread never touches the pager itself; it posts to a Handler
                    // created on the thread that called this method, so the page change runs on
                    // that thread's looper.
                    handler.post(Update);
                }
            }, 3000L, 3000L);
            // Pager listener over indicator
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // A manual swipe overwrites the shared counter, so the next automatic step
                    // continues from the page the user chose.
                    currentChruchPage = position;
                }

                @Override
                public void onPageScrolled(int pos, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int pos) {
                }
            });
        } catch (Exception e) {
            AppConstants.showLog(TAG, "fetchIndicator", e.getMessage());
        }
    }

    /**
     * method to get live church videos
     */
    private void getLiveChurchVideo() {
        try {
            Retrofit mRetrofit = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL);
            ApiInterfaceForThyWill mApiInterfaceForThyWill = mRetrofit.create(ApiInterfaceForThyWill.class);
            Call<LiveTvModel> mCallLiveTvModel = mApiInterfaceForThyWill.getLiveTvChruchVideo();
            mCallLiveTvModel.enqueue(new Callback<LiveTvModel>() {
                @Override
                public void onResponse(Call<LiveTvModel> call, Response<LiveTvModel> response) {
                    try {
                        int statusCode = response.code();
                        if (statusCode == 200) {
                            String isSuccess = response.body().getIsSuccess();
                            if (isSuccess.equals("1")) {
                                List<LiveTvModel.News> mNews = response.body().getNews();
                                int size = mNews.size();
                                if (size > 0) {
                                    // Languages and videos are cleared only for a non-empty reply;
                                    // an empty or failed reply leaves the previous lists in memory
                                    // while the error layout is shown.
                                    mALanguageName.clear();
                                    mmLiveTvNewsModelArrayList.clear();
                                    // The three state layouts are handed to statusSuccessCode
                                    // here, while every failure path hands them to
                                    // statusFailureCode with a message and an icon.
                                    AppConstants.statusSuccessCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                                    for (int i = 0; i < size; i++) {
                                        String thyWillLiveVideoTitle = mNews.get(i).getNtitle();
                                        String thyWillLiveVideoUrl = mNews.get(i).getNvideo();
                                        String thyWillLiveVideoId = mNews.get(i).getNvideoid();
                                        String thyWillLiveVideoType = mNews.get(i).getNvideotype();
                                        String thyWillLiveVideoLanguage = mNews.get(i).getNvideolanguage();
                                        String thyWillLiveVideoImage = mNews.get(i).getNvideoimage();
                                        mLiveTvNewsModel = mLiveTvModel.new News(thyWillLiveVideoTitle, thyWillLiveVideoUrl,
                                                thyWillLiveVideoId, thyWillLiveVideoType, thyWillLiveVideoLanguage, thyWillLiveVideoImage);
                                        mmLiveTvNewsModelArrayList.add(mLiveTvNewsModel);
                                        mALanguageName.add(thyWillLiveVideoLanguage);
                                    }
                                    //to remove duplicate values from array list
                                    Set<String> hs = new HashSet<>();
                                    // Copying the languages through a HashSet and back drops
                                    // repeats: English, Hindi, English becomes two entries, in
                                    // whatever order the set yields them.
                                    hs.addAll(mALanguageName);
                                    mALanguageName.clear();
                                    mALanguageName.addAll(hs);
                                    // A new adapter is built on each load and wired to the tap
                                    // listener from onActivityCreated; AppConstants.setAdapter is
                                    // called with the values 1 and 0.
                                    mLiveTvAdapter = new LiveTvAdapter(getActivity(), mmLiveTvNewsModelArrayList, mClickListenerInterface);
                                    AppConstants.setAdapter(getActivity(), 1, mLiveTvAdapter, mRvLiveChurchVideo, 0);
                                } else {
                                    AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,
                                            mTxtErrorValue, getResources().getString(R.string.infoVideoCategory), R.drawable.ic_error_no_data);
                                }
                            } else {
                                AppConstants.showToastMessage(getActivity(), "Invalid Message Received");
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,
                                        mTxtErrorValue, "Invalid Message Received", R.drawable.ic_error_general);
                            }
                        } else {
                            // Known HTTP codes each get their own string resource and icon; any
                            // other non-200 code shows the server's reason phrase with the general
                            // error icon.
                            if (statusCode == 204) {
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,
                                        mTxtErrorValue, getResources().getString(R.string.infoVideoCategory), R.drawable.ic_error_no_data);
                            } else if (statusCode == 304) {
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,
                                        mTxtErrorValue, getResources().getString(R.string.err304), R.drawable.ic_error_not_modified);
                            } else if (statusCode == 400) {
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,
                                        mTxtErrorValue, getResources().getString(R.string.err400), R.drawable.ic_error_bad_request);
                            } else if (statusCode == 403) {
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,
                                        mTxtErrorValue, getResources().getString(R.string.err403), R.drawable.ic_error_forbidden);
                            } else if (statusCode == 404) {
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,
                                        mTxtErrorValue, getResources().getString(R.string.err404), R.drawable.ic_error_not_found);
                            } else if (statusCode == 408) {
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,
                                        mTxtErrorValue, getResources().getString(R.string.err408), R.drawable.ic_error_time_out);
                            } else if (statusCode == 500) {
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,
                                        mTxtErrorValue, getResources().getString(R.string.err500), R.drawable.ic_error_internal_server);
                            } else if (statusCode == 502) {
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,
                                        mTxtErrorValue, getResources().getString(R.string.err502), R.drawable.ic_error_bad_gateway);
                            } else if (statusCode == 503) {
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,
                                        mTxtErrorValue, getResources().getString(R.string.err503), R.drawable.ic_error_service_unavailable);
                            } else {
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon,
                                        mTxtErrorValue, response.message(), R.drawable.ic_error_general);
                            }
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "getLiveChurchVideoSuccess", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<LiveTvModel> call, Throwable t) {
                    try {
                        // This branch tests the exception class name, not its message, so a
                        // timeout is recognised by an exact match on the fully qualified name. The
                        // later contains checks also run against the class name, so a class whose
                        // name contains "ConnectException" or "UnknownHostException" reaches the
                        // no-internet message.
                        String error = t.getClass().getName();
                        if (error.equals("java.net.SocketTimeoutException")) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.errTimeOut), R.drawable.ic_error_time_out);
                        } else if (error.contains("Failed to connect to /") || error.contains("ConnectException") || error.contains("UnknownHostException")) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.errFailed), R.drawable.ic_error_no_internet);
                        } else {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                    error, R.drawable.ic_error_general);
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "getLiveChurchVideoFailure", e.getMessage());
                    }

                }
            });
        } catch (Exception e) {
            AppConstants.showLog(TAG, "getLiveChurchVideo", e.getMessage());
        }

    }

    /**
     * interface implemented method to perform View click function
     */
    @Override
    public void onClick(View v) {
        try {
            // Two views send clicks here: the retry button and the filter button, both registered
            // in initialize.
            switch (v.getId()) {
                case R.id.btnRetry:
                    // Retry reloads the slider, which goes on to the video list, as the start does.
                    AppConstants.refreshAgain(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                    // Retry restarts the whole chain from the slider request, whose callback goes
                    // on to request the video list again.
                    getChruchSliderImage();
                    break;
                case R.id.vFabFilter:
                    // The first press opens the dialog and shows the close icon; the next press
                    // clears the filter by passing an empty string and restores the list icon.
                    // Apply leaves the flag set, so after filtering the button works as the clear
                    // control.
                    if (!mChruchLayout) {
                        getCityFilter();
                        mChruchLayout = true;
                        mFabFilter.setImageResource(R.drawable.ic_filter_close_black_24dp);
                    } else {
                        // The adapter exists only after a successful video load, so the clear step
                        // is skipped before then.
                        if (mLiveTvAdapter != null) {
                            mLiveTvAdapter.getFilter().filter("");
                            mLiveTvAdapter.notifyDataSetChanged();
                        }
                        mChruchLayout = false;
                        mFabFilter.setImageResource(R.drawable.ic_filter_list_black_24dp);
                    }
                    break;
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onClick", e.getMessage());
        }
    }

    /**
     * method to show the language filter dialog
     */
    private void getCityFilter() {
        try {
            // A new dialog and filter adapter are built on every open, so the list always reflects
            // the current mALanguageName, which is empty until the video list has loaded.
            mFilterDialog = new Dialog(getContext());
            mFilterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mFilterDialog.setContentView(R.layout.dialog_filter_recyclerview);
            mFilterDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView FilterName = (TextView) mFilterDialog.findViewById(R.id.txtFilterName);
            FilterName.setText("City");
            RecyclerView RvFilter = (RecyclerView) mFilterDialog.findViewById(R.id.rv_showList_dialog);
            mFilterAdapter = new FilterAdapter(getActivity(), mALanguageName, mArticlesListenerInterface);
            // The dialog's list is laid out with the same AppConstants.setAdapter arguments as the
            // video list.
            AppConstants.setAdapter(getActivity(), 1, mFilterAdapter, RvFilter, 0);

            Button applyBtn = (Button) mFilterDialog.findViewById(R.id.vBtnApply);
            Button cancelBtn = (Button) mFilterDialog.findViewById(R.id.vBtnClear);

            applyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Apply filters the video adapter by the chosen language and closes the
                    // dialog; with nothing chosen it keeps the dialog open and shows a toast
                    // instead.
                    if (!selectedLanguage.equals("")) {
                        mFilterDialog.dismiss();
                        mLiveTvAdapter.getFilter().filter(selectedLanguage);
                    } else {
                        AppConstants.showToastMessage(getContext(), "Please Select a Language");
                    }
                }
            });
            // Clear closes the dialog, removes any filter, and resets the flag and icon, so the
            // next press of the floating button opens the dialog again.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFilterDialog.dismiss();
                    if (mLiveTvAdapter != null) {
                        mLiveTvAdapter.getFilter().filter("");
                        mLiveTvAdapter.notifyDataSetChanged();
                    }
                    mChruchLayout = false;
                    mFabFilter.setImageResource(R.drawable.ic_filter_list_black_24dp);
                }
            });
            mFilterDialog.show();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "getChangePassword", e.getMessage());
        }
    }
}
