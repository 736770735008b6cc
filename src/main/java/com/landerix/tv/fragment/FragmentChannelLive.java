/*
 * Shows a live TV channel screen: an auto-advancing image slider on top and a list of channels
 * below, with a language filter. When the activity is created the fragment binds its views, then
 * requests the slider; that request's success and failure callbacks both start the channel
 * request, so the two loads always run one after the other. The channel response fills the shared
 * channel list and the set of distinct languages, which the filter dialog later reads. Tapping a
 * channel opens a YouTube or HLS player screen depending on its video type, and a Timer flips
 * slider pages until the view is destroyed.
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
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for two views only, the retry button and the filter button, which
 * share the onClick switch below.
 */
public class FragmentChannelLive extends Fragment implements View.OnClickListener {
    String TAG = "LiveChannelVideo_";
    LinearLayout mLLProgressBar;
    LinearLayout mLLRecyclerView;
    LinearLayout mLLMessageDes;
    RecyclerView mRvLiveChannelVideo;
    Button mBtnRetry;
    TextView mTxtErrorValue;
    ImageView mImgErrorIcon;
    View mLiveChannelVideoView;
    private ViewPager viewPager;
    private LiveTvAdapter mLiveTvAdapter;
    private LiveTvModel.News mLiveTvNewsModel;
    /**
     * Full channel list backing LiveTvAdapter; cleared and refilled only on a successful,
     * non-empty channel response, and indexed by the position passed to the channel tap listener.
     */
    private ArrayList<LiveTvModel.News> mmLiveTvNewsModelArrayList;
    private LiveTvModel mLiveTvModel = new LiveTvModel();
    private SliderModel.News mSliderNewsModel;
    private ArrayList<SliderModel.News> mSliderNewsModelArrayList;
    private SliderModel mSliderModel = new SliderModel();
    private SliderViewPageAdapter mSliderViewPageAdapter;
    private ClickListenerInterface mClickListenerInterface;
    private ArticlesListenerInterface mArticlesListenerInterface;
    private FilterAdapter mFilterAdapter;
    String selectedLanguage = "";
    /**
     * Language of every loaded channel, reduced to distinct values after each load; the filter
     * dialog's adapter receives this same list object, so it reflects the latest load.
     */
    ArrayList<String> mALanguageName = new ArrayList<>();
    private CirclePageIndicator indicator;
    /**
     * Both counters are static, so they are shared by every instance of this fragment and keep
     * their values when the fragment is recreated.
     */
    private static int currentChannelPage = 0;
    private static int NUM_CHANNEL_PAGES=0;
    private FloatingActionButton mFabFilter;
    /**
     * True while the filter button shows its close icon, meaning the next tap clears the filter
     * instead of opening the dialog.
     */
    Boolean mChannelLayout= false;
    private Dialog mFilterDialog;
    /**
     * Kept in a field so a reload or onDestroyView can cancel the running slider timer.
     */
    private Timer swipeTimer;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept because initialize looks up every child view through it in
        // onActivityCreated.
        mLiveChannelVideoView = inflater.inflate(R.layout.fragment_live_tv_channel_video, container, false);
        return mLiveChannelVideoView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Must run before any request, because the response callbacks write into the lists and
            // views that initialize creates and binds.
            initialize();
            getChannelSliderImage();

            // These listeners are assigned after the slider request is enqueued; the channel
            // adapter that takes mClickListenerInterface is only built later, inside the channel
            // response callback.
            mClickListenerInterface = new ClickListenerInterface() {
                @Override
                public void mSingleTapClick(View view, int position) {
                    LiveTvModel.News mNewsModelSingle = mmLiveTvNewsModelArrayList.get(position);
                    String mNVideoType = mNewsModelSingle.getNvideotype();
                    // The video type is compared with localized string resources; a YouTube
                    // channel is opened by its video id, an HLS channel by its stream URL, and any
                    // other type only shows a toast.
                    if (mNVideoType.equals(getResources().getString(R.string.text_youtube))) {
                        String mNVideoId = mNewsModelSingle.getNvideoid();
                        startLiveTvYouTubeVideo(mNVideoId);
                    } else if (mNVideoType.equals(getResources().getString(R.string.text_hls))) {
                        String mNVideoUrl = mNewsModelSingle.getNvideo();
                        startLiveTvVideoView(mNVideoUrl);
                    } else {
                        AppConstants.showToastMessage(getActivity(), "Invalid Video Type");
                    }

                }
            };

            // Used by the filter dialog's adapter: the tapped position indexes mALanguageName, and
            // the chosen name is kept until Apply passes it to the channel filter.
            mArticlesListenerInterface = new ArticlesListenerInterface() {
                @Override
                public void mSingleTapClick(View view, int position) {
                    selectedLanguage="";//Delete last entry
                    selectedLanguage = mALanguageName.get(position).toString();//Update new entry
                }
            };

        } catch (Exception e) {
            AppConstants.showLog(TAG, "onActivityCreate", e.getMessage());
        }

    }

    private void startLiveTvYouTubeVideo(String mNVideoId) {
        try {
            Bundle bundle = new Bundle();
            // The player screen reads the id back under this exact key, so both sides must agree
            // on it.
            bundle.putString("thyWillLiveTvVideoId", mNVideoId);
            AppConstants.launchActivity(getActivity(), bundle, AppConstants.LIVE_TV_YOU_TUBE_LAUNCHER_ACTIVITY);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "startLiveTvYouTubeVideo", e.getMessage());
        }
    }

    private void startLiveTvVideoView(String mNVideoUrl) {
        try {
            Bundle bundle = new Bundle();
            // The URL travels under a different key from the YouTube id, matching the separate
            // player screen it launches.
            bundle.putString("thyWillLiveTvVideoUrl", mNVideoUrl);
            AppConstants.launchActivity(getActivity(), bundle, AppConstants.LIVE_TV_VIDEO_VIEW__LAUNCHER_ACTIVITY);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "startLiveTvVideoView", e.getMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            // Updates the shared navigation state each time the screen returns: back value 7, the
            // live channel title, and the menu item at index 6 marked as checked.
            NavigationActivity.backValue = 7;
            NavigationActivity.mToolbar.setTitle(getResources().getString(R.string.nav_live_channel));
            NavigationActivity.mNavigationView.getMenu().getItem(6).setChecked(true);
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

    private void initialize() {
        try {
            mLLProgressBar = mLiveChannelVideoView.findViewById(R.id.layout_show_progress_bar);
            mLLRecyclerView = mLiveChannelVideoView.findViewById(R.id.layout_show_List);
            mLLMessageDes = mLiveChannelVideoView.findViewById(R.id.layout_show_error_description);
            mRvLiveChannelVideo = mLiveChannelVideoView.findViewById(R.id.rv_showList);
            viewPager = mLiveChannelVideoView.findViewById(R.id.pager);
            indicator = mLiveChannelVideoView.findViewById(R.id.indicator);
            mBtnRetry = mLiveChannelVideoView.findViewById(R.id.btnRetry);
            mBtnRetry.setOnClickListener(this);
            mTxtErrorValue = mLiveChannelVideoView.findViewById(R.id.vTxtErrorMessage);
            mImgErrorIcon = mLiveChannelVideoView.findViewById(R.id.imgErrorIcon);
            mFabFilter = mLiveChannelVideoView.findViewById(R.id.vFabFilter);
            mFabFilter.setOnClickListener(this);
            // Created here once; later loads clear and refill these same list objects instead of
            // replacing them.
            mmLiveTvNewsModelArrayList = new ArrayList<>();
            mSliderNewsModelArrayList = new ArrayList<>();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onInitialize", e.getMessage());
        }
    }


    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            switch (id) {
                case R.id.btnRetry:
                    // Resets the progress, list and message layouts through
                    // AppConstants.refreshAgain and repeats the whole chain, slider first and then
                    // channels.
                    AppConstants.refreshAgain(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                    getChannelSliderImage();
                    break;
                case R.id.vFabFilter:
                    // First tap opens the language dialog and swaps to the close icon; the next
                    // tap clears the filter. Closing the dialog without Apply or Clear leaves the
                    // flag true, so the following tap clears rather than reopens.
                    if (!mChannelLayout) {
                        getLanguage();
                        mChannelLayout = true;
                        mFabFilter.setImageResource(R.drawable.ic_filter_close_black_24dp);
                    } else {
                        if (mLiveTvAdapter != null) {
                            // An empty constraint is passed to the adapter's filter; the null
                            // check covers a tap before any channel list has loaded.
                            mLiveTvAdapter.getFilter().filter("");
                            mLiveTvAdapter.notifyDataSetChanged();
                        }
                        mChannelLayout = false;
                        mFabFilter.setImageResource(R.drawable.ic_filter_list_black_24dp);
                    }
                    break;
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onClick", e.getMessage());
        }

    }

    //Get channel slider images
    private void getChannelSliderImage() {
        try {
            AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class).getChannelSlider().enqueue(new Callback<SliderModel>() {
                @Override
                public void onResponse(Call<SliderModel> call, Response<SliderModel> response) {
                    try {
                        switch (response.code()) {
                            case 200:
                                // A 200 response still has to report success as the string "1";
                                // anything else shows the invalid data toast.
                                if (response.body().getIsSuccess().equals("1")) {
                                    List<SliderModel.News> mSliderNewsList = response.body().getNews();
                                    int size = mSliderNewsList.size();
                                    // An empty slider list leaves the previous slider data and
                                    // adapter in place and only shows a toast.
                                    if (size > 0) {
                                        mSliderNewsModelArrayList.clear();
                                        for (int i = 0; i < size; i++) {
                                            String mSNVideoTitle = mSliderNewsList.get(i).getNtitle();
                                            String mSNVideoLanguage = mSliderNewsList.get(i).getNvideolanguage();
                                            String mSNVideoTime = mSliderNewsList.get(i).getNvideotime();
                                            String mSNVideoImage = mSliderNewsList.get(i).getNvideoimage();
                                            String mSNId = mSliderNewsList.get(i).getNid();
                                            mSliderNewsModel = mSliderModel.new News(mSNVideoTitle, mSNVideoLanguage, mSNVideoTime, mSNVideoImage, mSNId,
                                                    mSliderNewsList.get(i).getNtype(), mSliderNewsList.get(i).getNvideo());
                                            mSliderNewsModelArrayList.add(mSliderNewsModel);
                                        }
                                        // A new adapter is built on every successful load and the
                                        // indicator and timer are rebound through
                                        // fetchChannelIndicator.
                                        mSliderViewPageAdapter = new SliderViewPageAdapter(getActivity(), mSliderNewsModelArrayList);
                                        viewPager.setAdapter(mSliderViewPageAdapter);
                                        fetchChannelIndicator(viewPager);
                                    } else {
                                        AppConstants.showToastMessage(getActivity(), "No Slider Image Found");
                                    }
                                } else {
                                    AppConstants.showToastMessage(getActivity(), "Invalid Data");
                                }
                                break;
                            default:
                                // Non-200 codes only raise a message here; the channel request in
                                // finally still decides what the main layout shows.
                                AppConstants.showStatusCodeMessage(getActivity(), response.code(), response.message());
                                break;
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "getChannelSliderImageSuccess", e.getMessage());
                    } finally {
                        // Runs whether parsing succeeded, failed or threw, so the channel list is
                        // requested after every slider response.
                        getLiveChannelVideo();
                    }
                }

                @Override
                public void onFailure(Call<SliderModel> call, Throwable t) {
                    try {
                        String errorResponse = t.toString();
                        // Here the failure is recognised by searching the exception text, class
                        // name and message, which is never null; the channel fetch still runs.
                        if (errorResponse.contains("SocketTimeoutException")) {
                            // Failures have no HTTP status, so 0 is passed as the code along with
                            // the chosen text.
                            AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errTimeOut));
                        } else if (errorResponse.contains("Failed to connect to /") || errorResponse.contains("ConnectException") || errorResponse.contains("UnknownHostException")) {
                            AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errFailed));
                        } else {
                            AppConstants.showStatusCodeMessage(getActivity(), 0, errorResponse);
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "getChannelSliderImageFailure", e.getMessage());
                    } finally {
                        getLiveChannelVideo();
                    }
                }
            });
        } catch (Exception e) {
            AppConstants.showLog(TAG, "getChannelSliderImage", e.getMessage());
        }
    }


    private void fetchChannelIndicator(final ViewPager viewPager) {
        try {
            indicator.setViewPager(viewPager);
            // The radius is given in pixels, so 5 is scaled by screen density; at density 2.0 the
            // dots get a 10 px radius.
            final float density = getResources().getDisplayMetrics().density;
            //Set circle indicator radius
            indicator.setRadius(5 * density);
            // Recomputed on each slider load so the wrap-around below matches the current number
            // of pages.
            NUM_CHANNEL_PAGES = mSliderNewsModelArrayList.size();
            // Auto start of viewpager
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    // Wraps the counter before use: with 3 pages, once the counter reaches 3 it is
                    // reset to 0, so page 0 follows the last page.
                    if (currentChannelPage == NUM_CHANNEL_PAGES) {
                        currentChannelPage = 0;
                    }
                    viewPager.setCurrentItem(currentChannelPage++, true);
                }
            };
            // A reload cancels the previous timer before starting its own, so only one runs.
            if (swipeTimer != null) {
                swipeTimer.cancel();
            }
            swipeTimer = new Timer();
            // The TimerTask runs on the timer's own thread, so it only posts Update to the
            // Handler, which runs it on the thread that created the Handler; first tick after 3
            // seconds, then every 3 seconds.
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 3000, 3000);

            // Pager listener over indicator
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // Writes the counter on every page selection, so after a manual swipe the
                    // automatic cycle continues from the page the user chose.
                    currentChannelPage = position;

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

    //Get Live TV Channel Video
    private void getLiveChannelVideo() {
        try {
            AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class).getLiveTvChannelVideo().enqueue(new Callback<LiveTvModel>() {
                @Override
                public void onResponse(Call<LiveTvModel> call, Response<LiveTvModel> response) {
                    try {
                        switch (response.code()) {
                            case 200:
                                if (response.body().getIsSuccess().equals("1")) {
                                    List<LiveTvModel.News> mLiveTvChannelVideo = response.body().getNews();
                                    int size = mLiveTvChannelVideo.size();
                                    // An empty list falls to the no-data layout and leaves the
                                    // previous channel and language lists untouched.
                                    if (size > 0) {
                                        mALanguageName.clear(); //Clear all
                                        mmLiveTvNewsModelArrayList.clear();
                                        // Switches from the progress layout to the list layout
                                        // before the rows are built.
                                        AppConstants.statusSuccessCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                                        for (int i = 0; i < size; i++) {
                                            // Add to a List
                                            String mNewsTitle = mLiveTvChannelVideo.get(i).getNtitle();
                                            String mNewsVideo = mLiveTvChannelVideo.get(i).getNvideo();
                                            String mNewsVideoId = mLiveTvChannelVideo.get(i).getNvideoid();
                                            String mNewsVideoType = mLiveTvChannelVideo.get(i).getNvideotype();
                                            String mNewsVideoLang = mLiveTvChannelVideo.get(i).getNvideolanguage();
                                            String mNewsVideoImg = mLiveTvChannelVideo.get(i).getNvideoimage();
                                            mLiveTvNewsModel = mLiveTvModel.new News(mNewsTitle, mNewsVideo, mNewsVideoId, mNewsVideoType, mNewsVideoLang, mNewsVideoImg);
                                            mmLiveTvNewsModelArrayList.add(mLiveTvNewsModel); //Whole List
                                            // Collected once per channel, duplicates included, and
                                            // reduced to distinct values after the loop.
                                            mALanguageName.add(mNewsVideoLang);//Only Language Name
                                        }
                                        //Delete duplicate Data
                                        HashSet<String> hs = new HashSet<>();
                                        // Round trip through a HashSet: languages such as Hindi,
                                        // English, Hindi become two entries, and the resulting
                                        // order is whatever the set yields, not the response
                                        // order.
                                        hs.addAll(mALanguageName);
                                        mALanguageName.clear();
                                        mALanguageName.addAll(hs);
                                        //Set LiveTV List
                                        mLiveTvAdapter = new LiveTvAdapter(getActivity(), mmLiveTvNewsModelArrayList, mClickListenerInterface);
                                        AppConstants.setAdapter(getActivity(), 1, mLiveTvAdapter, mRvLiveChannelVideo, 0);
                                    } else {
                                        AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.infoVideoCategory), R.drawable.ic_error_no_data);
                                    }
                                } else {
                                    // A 200 response whose success flag is not "1" gets the bad
                                    // request icon, unlike the empty list case above, which uses
                                    // the no-data icon.
                                    AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, "Channel list empty", R.drawable.ic_error_bad_request);
                                }
                                break;
                            // Each known status code maps to its own string resource and icon; 204
                            // shares the text and icon of the empty list case.
                            case 204:
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.infoVideoCategory), R.drawable.ic_error_no_data);
                                break;
                            case 304:
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err304), R.drawable.ic_error_not_modified);
                                break;
                            case 400:
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err400), R.drawable.ic_error_bad_request);
                                break;
                            case 403:
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err403), R.drawable.ic_error_forbidden);
                                break;
                            case 404:
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err404), R.drawable.ic_error_not_found);
                                break;
                            case 408:
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err408), R.drawable.ic_error_time_out);
                                break;
                            case 500:
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err500), R.drawable.ic_error_internal_server);
                                break;
                            case 502:
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err502), R.drawable.ic_error_bad_gateway);
                                break;
                            case 503:
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err503), R.drawable.ic_error_service_unavailable);
                                break;
                            default:
                                // Unknown codes show the server's response message with the
                                // general error icon.
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, response.message(), R.drawable.ic_error_general);
                                break;
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "getLiveChannelVideoSuccess", e.getMessage());
                    }

                }

                @Override
                public void onFailure(Call<LiveTvModel> call, Throwable t) {
                    try {
                        // Here the failure is matched on the fully qualified class name of the
                        // throwable, not on its message, so the timeout branch needs an exact name
                        // match, and no network (UnknownHostException) shows the no-internet text.
                        String errorResponse = t.getClass().getName();
                        // Needs the exact fully qualified name; a subclass of the timeout
                        // exception would not match and falls through to the later branches.
                        if (errorResponse.equals("java.net.SocketTimeoutException")) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errTimeOut), R.drawable.ic_error_time_out);
                        } else if (errorResponse.contains("Failed to connect to /") || errorResponse.contains("ConnectException") || errorResponse.contains("UnknownHostException")) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errFailed), R.drawable.ic_error_no_internet);
                        } else {
                            // For any other failure the layout shows the throwable's class name
                            // itself as the message.
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, errorResponse, R.drawable.ic_error_general);
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "getLiveChannelVideoFailure", e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            AppConstants.showLog(TAG, "getLiveChannelVideo", e.getMessage());
        }
    }

    //Language filter dialog
    private void getLanguage() {
        try {
            // A new dialog and adapter are built on every open, so the language list is always the
            // one from the latest channel load.
            mFilterDialog = new Dialog(getContext());
            mFilterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mFilterDialog.setContentView(R.layout.dialog_filter_recyclerview);
            mFilterDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RecyclerView mRVShowList = mFilterDialog.findViewById(R.id.rv_showList_dialog);
            // The adapter receives mALanguageName itself and reports taps through
            // mArticlesListenerInterface, which stores the chosen language in selectedLanguage.
            mFilterAdapter = new FilterAdapter(getActivity(), mALanguageName, mArticlesListenerInterface);
            AppConstants.setAdapter(getActivity(), 1, mFilterAdapter, mRVShowList, 0);
            TextView txtfilter = mFilterDialog.findViewById(R.id.txtFilterName);
            txtfilter.setText("Lanaguage");
            Button mBtnApply = mFilterDialog.findViewById(R.id.vBtnApply);
            Button mBtnClear = mFilterDialog.findViewById(R.id.vBtnClear);
            mBtnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Apply only acts once a language has been chosen; it closes the dialog and
                    // narrows the channel list with the language as the filter constraint, leaving
                    // the close icon in place.
                    if (!selectedLanguage.equals("")) {
                        mFilterDialog.dismiss();
                        mLiveTvAdapter.getFilter().filter(selectedLanguage);
                    } else {
                        AppConstants.showToastMessage(getContext(), "Please Select a Language");
                    }

                }
            });

            mBtnClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clear dismisses the dialog and performs the same reset as the second filter
                    // button tap: empty constraint, flag back to false and the list icon restored.
                    mFilterDialog.dismiss();
                    if (mLiveTvAdapter != null) {
                        mLiveTvAdapter.getFilter().filter("");
                        mLiveTvAdapter.notifyDataSetChanged();
                    }
                    mChannelLayout = false;
                    mFabFilter.setImageResource(R.drawable.ic_filter_list_black_24dp);
                }
            });

            // Shown last, after the list, title and both buttons are wired.
            mFilterDialog.show();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "getChangePassword", e.getMessage());
        }
    }
}
