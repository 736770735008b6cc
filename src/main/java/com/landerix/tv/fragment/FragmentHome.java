/*
 * Builds the home screen from ApiInterfaceForThyWill requests made through Retrofit, filling a
 * slide pager, a headline ticker and several cards and lists. onActivityCreated looks up the
 * views, then starts the slider request, the video-of-the-day request and a chain in which each
 * callback's finally block starts the next request, so the image of the day, latest video, blog
 * and news load one after another whatever each step returns. Two java.util.Timer objects drive
 * motion: one advances the pager and one scrolls the ticker a pixel at a time, and onDestroyView
 * cancels both. Card and row clicks open detail activities, the video launcher or other fragments.
 */
package com.landerix.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerix.tv.R;
import com.landerix.tv.activity.ArticleTypeBasedDetailActivity;
import com.landerix.tv.activity.ImageDetailActivity;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.activity.NewsTypeBasedDetailActivity;
import com.landerix.tv.adapter.LatestBlogAdapter;
import com.landerix.tv.adapter.LatestNewsAdapter;
import com.landerix.tv.adapter.LatestVideoAdapter;
import com.landerix.tv.adapter.SliderViewPageAdapter;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.interfacee.ArticlesListenerInterface;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.interfacee.NewsListenerInterface;
import com.landerix.tv.pojo.LatestBlogModel;
import com.landerix.tv.pojo.LatestDayOfImageModel;
import com.landerix.tv.pojo.LatestDayOfVideoModel;
import com.landerix.tv.pojo.LatestNewsModel;
import com.landerix.tv.pojo.LatestVideoModel;
import com.landerix.tv.pojo.ScrollModel;
import com.landerix.tv.pojo.SliderModel;
import com.landerix.tv.pojo.SliderModelNew;
import com.landerix.tv.utility.AppConstants;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FragmentHome extends Fragment implements View.OnClickListener {

    /**
     * Passed as the first argument of every AppConstants.showLog call here; the second argument
     * names the method and the outcome.
     */
    String TAG = "Home_";
    /**
     * Video-of-the-day values kept for the card click. getDayOfTheVideo overwrites them for each
     * list element, so after its loop they hold the last element's values, and onClick passes
     * vimage as the video id. Before any response arrives they are empty strings.
     */
    private String vimage = "";
    private String ntitle = "";
    private String ndesc = "";
    private String ndate = "";
    /**
     * Image-of-the-day values that getDayOfTheImage fills from the first element of its list and
     * onClick sends as extras to ImageDetailActivity. They stay empty until a successful response.
     */
    private String imageId="",imageTitle="",imageDesc="",imageImage="",imageDate="";

    /**
     * Root view inflated in onCreateView. Every findViewById in initialize and
     * setUpScrollNewsLayout runs against it, so it must be set before either of them runs.
     */
    View mHomeView;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    /**
     * Replaced by a new adapter each time slider data arrives. The empty one set in
     * onActivityCreated gives the pager an adapter before the response.
     */
    private SliderViewPageAdapter mSliderViewPageAdapter;
    private TextView newsTxt, programmeTxt, videoTxt;
    //Latest Video
    private RecyclerView mRvLatestVideo,mRvLatestBlog,mRvLatestNews;
    private TextView mTxtTitleVideo, mTxtDateVideo;
    private ImageView mImgVideoSnap, mImgVideoPlayIcon;
    private CardView mCVVideoPlayBack;
    private CardView mCVImagePlayBack;
    private CardView mCVLatestVideo;
    private CardView mCVLatestBlog;
    private CardView mCVLatestNews;
    /**
     * Used as the enclosing instance for the inner LatestVideoModel.Datum objects built in
     * getLatestVideo.
     */
    private LatestVideoModel mLatestVideoModel;
    private LatestVideoModel.Datum mLatestVideoDatumModel;
    private LatestVideoAdapter mLatestVideoAdapter;
    /**
     * Row-click callbacks handed to the list adapters when they are built. They are created in
     * onActivityCreated, and each one reads its own list by the clicked position.
     */
    private ClickListenerInterface mClickListenerInterface;
    private NewsListenerInterface mNewsListenerInterface;
    //Latest Blog
    private LatestBlogModel.Datum mBlogModelDatumModel;
    private LatestBlogAdapter mLatestBlogAdapter;
    private ArticlesListenerInterface mArticlesListenerInterface;

    //Latest News
    private LatestNewsModel.Datum mNewsModelDatumModel;
    private LatestNewsAdapter mLatestNewsAdapter;

    //Latest Image
    private ImageView mImgDayOfImage;
    private TextView mTxtTitleImage;

    //Scroll News ModelArray
    private ScrollModel.News mScrollNewsModel;
    /**
     * Headlines for the ticker, cleared and refilled by getScrollNews and then turned into views
     * by setUpScrollNewsLayout.
     */
    private ArrayList<ScrollModel.News> mScrollNewsModelArrayList;

    //Latest Video ModelArray
    private ArrayList<LatestVideoModel.Datum> mmLatestVideoModelDatumArrayList;

    //Latest Blog ModelArray
    private ArrayList<LatestBlogModel.Datum> mBlogModelModelDatumArrayList;

    //Latest News ModelArray
    private ArrayList<LatestNewsModel.Datum> mNewsModelDatumArrayList;

    // auto scroll
    private HorizontalScrollView hScrollView;

    /**
     * Largest ticker offset: the content width minus the screen width. moveScrollView jumps back
     * to 0 once the position reaches it.
     */
    private int scrollMax;
    /**
     * Current ticker task. startAutoScrolling cancels any earlier task before it schedules a new
     * one.
     */
    private TimerTask scrollerSchedule;
    /**
     * Offset computed by the latest tick. Each tick recomputes it from the view's own getScrollX,
     * so after the user drags the ticker it carries on from the new position.
     */
    private int scrollPos = 0;
    /**
     * Ticker timer, where null means no ticker is running. startAutoScrolling only creates one
     * while this is null, and onDestroyView cancels it and resets it to null so a new view can
     * start another.
     */
    private Timer scrollTimer = null;
    /**
     * Slider timer. fetchChannelIndicator cancels the previous one before it replaces it.
     */
    private Timer swipeTimer = null;

    // channel slider

    private SliderModel mSliderModel;
    /**
     * Slides shown by the pager. The list is created in onActivityCreated before
     * getChannelSliderImage runs, its callback clears and refills it, and fetchChannelIndicator
     * reads its size as the page count.
     */
    private ArrayList<SliderModel.News> mSliderNewsModelArrayList;
    private SliderModel.News mSliderNewsModel;
    /**
     * Both slider values are static, so every FragmentHome instance shares them and they keep
     * their values after this instance is gone. currentChannelPage is the index the timer shows
     * next.
     */
    private static int currentChannelPage = 0;
    private static int NUM_CHANNEL_PAGES = 0;

    /**
     * SliderModel.News, LatestVideoModel.Datum and ScrollModel.News are inner classes built with
     * the outerInstance.new syntax. The outer objects are therefore made here, before any response
     * callback needs them.
     */
    public FragmentHome() {
        mSliderModel = new SliderModel();
        mLatestVideoModel = new LatestVideoModel();
        mScrollModel = new ScrollModel();
    }

    /**
     * Declared below the constructor but still assigned in it. A field with no initializer keeps
     * the value the constructor body gives it, because field initializers run before the
     * constructor body wherever they appear in the class.
     */
    private ScrollModel mScrollModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host activity's options-menu callbacks.
        setHasOptionsMenu(true);
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI.
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Keeping the root in mHomeView lets initialize look up the child views
        // later.
        mHomeView = inflater.inflate(R.layout.fragment_home, container, false);
        return mHomeView;
    }

    /**
     * Requests the slides. On a successful response with at least one item, it rebuilds the pager
     * adapter from them and restarts the auto-advance timer. A response with no items keeps the
     * old slides and shows a toast.
     */
    private void getChannelSliderImage() {
        try {
            // Retrofit and the service proxy are built anew for each request. The outer try only
            // catches errors raised while the call is created and enqueued, because the callback
            // runs later.
            Retrofit retrofitBuilder = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL);
            ApiInterfaceForThyWill sliderService = retrofitBuilder.create(ApiInterfaceForThyWill.class);

            Call<SliderModelNew> getSliderCall = sliderService.getHomeSlider();

            getSliderCall.enqueue(new Callback<SliderModelNew>() {
                /**
                 * Invoked for a received HTTP response.
                 * <p>
                 * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
                 * Call {@link Response#isSuccessful()} to determine if the response indicates success.
                 */
                @Override
                public void onResponse(Call<SliderModelNew> call, Response<SliderModelNew> response) {

                    try {
                        int statusCode = response.code();
                        // Only status 200 counts. Any other code, including other 2xx codes, goes
                        // to AppConstants.showStatusCodeMessage with the HTTP reason phrase. A
                        // null body throws here and reaches the catch, which only logs.
                        if (statusCode == 200) {
                            // The success flag is a string, and only "1" is accepted; any other
                            // value shows the Invalid Data toast.
                            if (response.body().getIsSuccess().equals("1")) {
                                List<SliderModelNew.News> _objSliderModel = response.body().getNews();
                                int sliderListSize = _objSliderModel.size();
                                if (sliderListSize > 0) {
                                    // The list is cleared only when new items exist, so an empty
                                    // result keeps the slides already on screen.
                                    mSliderNewsModelArrayList.clear();

                                    for (int i = 0; i < sliderListSize; i++) {
                                        String sliderTitle = _objSliderModel.get(i).getNtitle();
                                        // Each slide gets an empty link, and both of its date
                                        // arguments, sliderDate and sNDate, come from getNdate.
                                        String sliderLink = "";
                                        String sliderDate = _objSliderModel.get(i).getNdate();
                                        String newsImageUrl = _objSliderModel.get(i).getNvideoimage();
                                        String sNid = _objSliderModel.get(i).getNid();
                                        String sNType = _objSliderModel.get(i).getNtype();
                                        String sNVideo = _objSliderModel.get(i).getNvideo();
                                        String sNDesc = _objSliderModel.get(i).getNdesc();
                                        String sNDate = _objSliderModel.get(i).getNdate();

                                        // News is an inner class of SliderModel, so each entry is
                                        // created through the mSliderModel instance made in the
                                        // constructor.
                                        mSliderNewsModel = mSliderModel.new News(sliderTitle, sliderLink, sliderDate,
                                                newsImageUrl, sNid, sNType, sNVideo, sNDesc, sNDate);

                                        mSliderNewsModelArrayList.add(mSliderNewsModel);
                                    }
                                    // A new adapter over the refilled list is set rather than
                                    // notifying the old one. fetchChannelIndicator then binds the
                                    // indicator and restarts the timer with the new page count.
                                    mSliderViewPageAdapter = new SliderViewPageAdapter(getActivity(), mSliderNewsModelArrayList);
                                    viewPager.setAdapter(mSliderViewPageAdapter);
                                    fetchChannelIndicator(viewPager);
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
                        // Any exception while reading the body or updating views is only logged
                        // and the user sees nothing. This includes a null body or a detached
                        // fragment.
                        AppConstants.showLog(TAG, "getChannelSliderImageSuccess", e.getMessage());
                    }
                }

                /**
                 * Invoked when a network exception occurred talking to the server or when an unexpected exception
                 * occurred creating the request or processing the response.
                 */
                @Override
                public void onFailure(Call<SliderModelNew> call, Throwable t) {
                    try {
                        String sError = t.toString();
                        // Failures are classified by the text of toString, the exception's class
                        // name and message. A text that matches neither pattern is shown to the
                        // user as it is.
                        if (sError.contains("SocketTimeoutException")) {
                            AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errTimeOut));
                        } else if (sError.contains("Failed to connect to /") || sError.contains("ConnectException") || sError.contains("UnknownHostException")) {
                            AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errFailed));
                        } else {
                            AppConstants.showStatusCodeMessage(getActivity(), 0, sError);
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "getChannelSliderImageFailure", e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            AppConstants.showLog(TAG, "getChannelSliderImage", e.getMessage());
        }
    }

    /**
     * Binds the circle indicator to the pager and starts a timer that advances the slider every 3
     * seconds. Each call cancels the previous timer before it schedules a new one.
     */
    private void fetchChannelIndicator(final ViewPager viewPager) {
        // Must run on the main thread. The Handler below is created without a Looper argument, so
        // it binds to the calling thread. Its only caller is a Retrofit callback, which Retrofit
        // delivers on the Android main thread.
        try {
            indicator.setViewPager(viewPager);
            float density = getResources().getDisplayMetrics().density;

            //Set circle indicator radius
            indicator.setRadius(5 * density);

            // Page count for the wrap test in Update, taken from the list that was just filled.
            NUM_CHANNEL_PAGES = mSliderNewsModelArrayList.size();

            // Auto start of viewpager
            final Handler handler = new Handler();
            // With three slides, the ticks show pages 0, 1 and 2. The counter then reads 3, which
            // equals NUM_CHANNEL_PAGES, so it wraps to 0 and page 0 is shown next. Passing true
            // animates each change.
            final Runnable Update = new Runnable() {
                public void run() {
                    if (currentChannelPage == NUM_CHANNEL_PAGES) {
                        currentChannelPage = 0;
                    }
                    viewPager.setCurrentItem(currentChannelPage++, true);
                }
            };
            // A cancelled Timer cannot be scheduled again, so after cancelling the old one a fresh
            // Timer is always created.
            if (swipeTimer != null) {
                swipeTimer.cancel();
            }
            swipeTimer = new Timer();
            // The TimerTask runs on the Timer's own background thread. It only posts Update to the
            // handler, because the pager may only be changed on the main thread.
            swipeTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 3000, 3000);

            // Pager listener over indicator
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                public void onPageSelected(int position) {
                    // Keeps the auto-advance counter in step with manual swipes: the counter holds
                    // the next page to show, so the timer continues after the page selected.
                    currentChannelPage = position + 1;

                }

                public void onPageScrollStateChanged(int pos) {
                }
            });
        } catch (Exception e) {
            AppConstants.showLog(TAG, "fetchIndicator", e.getMessage());
        }
    }

    /**
     * Called when the fragment's activity has been created and this
     * fragment's view hierarchy instantiated.  It can be used to do final
     * initialization once these pieces are in place, such as retrieving
     * views or restoring state.  It is also useful for fragments that use
     * {@link #setRetainInstance(boolean)} to retain their instance,
     * as this callback tells the fragment when it is fully associated with
     * the new activity instance.  This is called after {@link #onCreateView}
     * and before {@link #onViewStateRestored(Bundle)}.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Must run first: it looks up the views and creates the lists that the response
            // callbacks clear and fill.
            initialize();
            // Created before the slider request, because that callback clears and fills this list
            // and fetchChannelIndicator reads its size.
            mSliderNewsModelArrayList = new ArrayList<>();
            mSliderViewPageAdapter = new SliderViewPageAdapter(getActivity(), mSliderNewsModelArrayList);
            // An empty adapter is set at once, so the pager has one before the slider response
            // arrives.
            viewPager.setAdapter(mSliderViewPageAdapter);
            // The slider and video-of-the-day requests run on their own. getScrollNews starts a
            // chain: scroll news, image of the day, latest video, blog, then news.
            getChannelSliderImage();
            getDayOfTheVideo();
            getScrollNews();

            // enqueue returns at once, and Retrofit delivers callbacks on the main thread, which
            // is busy in this method. These listeners are therefore assigned before any response
            // handler passes them to an adapter.
            mClickListenerInterface = new ClickListenerInterface() {
                @Override
                public void mSingleTapClick(View view, int pos) {
                    // pos indexes the same ArrayList instance the adapter was built over, so a row
                    // maps to the item at that position.
                    LatestVideoModel.Datum objVideoModel = mmLatestVideoModelDatumArrayList.get(pos);
                    String sVideoTitle = objVideoModel.getNtitle();
                    String sVideoDesc = objVideoModel.getNdesc();
                    String sVideoDate = objVideoModel.getNdate();
                    // The item's nvideo value is passed on as the video id for the launcher.
                    String intVideoId = objVideoModel.getNvideo();
                    startVideoUrlToYouTube(sVideoTitle, sVideoDesc, sVideoDate, intVideoId);
                }
            };

            mArticlesListenerInterface = new ArticlesListenerInterface() {
                @Override
                public void mSingleTapClick(View view, int pos) {
                    // Blog rows open ArticleTypeBasedDetailActivity with the id as a String extra
                    // under the _intNewsId key.
                    LatestBlogModel.Datum objBlogModel = mBlogModelModelDatumArrayList.get(pos);
                    String intNewsId = String.valueOf(objBlogModel.getNid());
                    if (intNewsId != null && intNewsId.length() > 0) {
                        Intent _objIntent = new Intent(getActivity(), ArticleTypeBasedDetailActivity.class);
                        _objIntent.putExtra("_intNewsId", intNewsId);
                        startActivity(_objIntent);
                        // Passing 0 for both animations turns off the activity transition
                        // animation.
                        getActivity().overridePendingTransition(0, 0);
                    } else {
                        AppConstants.showToastMessage(getActivity(), "Invalid News Id");
                    }
                }
            };

            mNewsListenerInterface = new NewsListenerInterface() {
                @Override
                public void mSingleTapClick(View view, int pos) {
                    // A news row whose type is "video", compared ignoring case, starts the video
                    // launcher with its nvideo id. Every other type opens
                    // NewsTypeBasedDetailActivity with the id.
                    LatestNewsModel.Datum objNewsModel = mNewsModelDatumArrayList.get(pos);
                    String intNewsId = String.valueOf(objNewsModel.getNid());
                    if (intNewsId != null && intNewsId.length() > 0) {
                        if(!objNewsModel.getNtype().equalsIgnoreCase("video")){
                            Intent _objIntent = new Intent(getActivity(), NewsTypeBasedDetailActivity.class);
                            _objIntent.putExtra("_intNewsId", intNewsId);
                            startActivity(_objIntent);
                            getActivity().overridePendingTransition(0, 0);
                        }else {
                            String sVideoTitle = objNewsModel.getNtitle();
                            String sVideoDesc = objNewsModel.getNdesc();
                            String sVideoDate = objNewsModel.getNdate();
                            String intVideoId = objNewsModel.getNvideo();
                            startVideoUrlToYouTube(sVideoTitle, sVideoDesc, sVideoDate, intVideoId);
                        }
                    } else {
                        AppConstants.showToastMessage(getActivity(), "Invalid News Id");
                    }
                }
            };

        } catch (Exception e) {
            // An exception here skips every later statement in the try, so the row listeners may
            // stay null. It is only logged.
            AppConstants.showLog(TAG, "onActivityCreate", e.getMessage());
        }


    }

    /**
     * Stops the slider and ticker timers, which would otherwise run on after the view is gone.
     */
    @Override
    public void onDestroyView() {
        // swipeTimer is cancelled but not cleared. fetchChannelIndicator cancels it again before
        // replacing it, and Timer.cancel may be called more than once.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        if (scrollTimer != null) {
            // Reset to null because startAutoScrolling only starts a ticker while this field is
            // null.
            scrollTimer.cancel();
            scrollTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Called when the Fragment is visible to the user and actively running.
     * This is generally tied to Activity.onResume of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onResume() {

        try {
            // Writes NavigationActivity's static fields: backValue becomes 1, the toolbar title is
            // cleared and the first navigation menu item is checked. If any of those statics is
            // null, the NullPointerException is only logged.
            NavigationActivity.backValue = 1;
            NavigationActivity.mToolbar.setTitle("");
            NavigationActivity.mNavigationView.getMenu().getItem(0).setChecked(true);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onResume", e.getMessage());
        }
        super.onResume();
    }

    /**
     * Looks up every view that the callbacks and the click handler use. It registers this fragment
     * as the click listener for the three header texts and the two day cards.
     */
    private void initialize() {
        try {
            viewPager = mHomeView.findViewById(R.id.pager);
            indicator = mHomeView.findViewById(R.id.indicator);
            newsTxt = mHomeView.findViewById(R.id.news_txt);
            videoTxt = mHomeView.findViewById(R.id.videos_txt);
            programmeTxt = mHomeView.findViewById(R.id.programme_txt);
            // The header texts and both cards share onClick, which switches on the view id.
            newsTxt.setOnClickListener(this);
            videoTxt.setOnClickListener(this);
            programmeTxt.setOnClickListener(this);

            //Latest Day Of Video
            mTxtTitleVideo = mHomeView.findViewById(R.id.vTxtTitleOfTheVideo);
            mTxtDateVideo = mHomeView.findViewById(R.id.vTxtDateOfTheVideo);
            mImgVideoSnap = mHomeView.findViewById(R.id.image_news_pic);
            mImgVideoPlayIcon = mHomeView.findViewById(R.id.play_icon);
            mCVVideoPlayBack = mHomeView.findViewById(R.id.cvVideoOfTheDay);
            mCVVideoPlayBack.setOnClickListener(this);

            //Latest Day Of Image
            mCVImagePlayBack = mHomeView.findViewById(R.id.cvVerseOfTheDay);
            mCVImagePlayBack.setOnClickListener(this);

            mCVLatestVideo = mHomeView.findViewById(R.id.cvLatestVideo);
            //Latest Blog
            mCVLatestBlog = mHomeView.findViewById(R.id.cvLatestBlog);

            // Latest News
            mCVLatestNews = mHomeView.findViewById(R.id.cvLatestNews);

            //Day Of Image
            mImgDayOfImage = mHomeView.findViewById(R.id.dayOfTheImage);
            mTxtTitleImage = mHomeView.findViewById(R.id.vTxtTitleOfTheImage);

            //RecyclerView
            mRvLatestVideo = mHomeView.findViewById(R.id.rvLatestVideo);
            mRvLatestBlog = mHomeView.findViewById(R.id.rvBlog);
            mRvLatestNews = mHomeView.findViewById(R.id.rvLatestNews);

            // The lists are created here, before any request is sent. Each response handler clears
            // and refills its own list, and the row listeners read them by position.
            mScrollNewsModelArrayList = new ArrayList<>();
            mmLatestVideoModelDatumArrayList = new ArrayList<>();
            mBlogModelModelDatumArrayList = new ArrayList<>();
            mNewsModelDatumArrayList = new ArrayList<>();

        } catch (Exception e) {
            AppConstants.showLog(TAG, "onInitialize", e.getMessage());
        }
    }

    /**
     * Loads the ticker headlines. Whatever the result, the finally blocks then start
     * getDayOfTheImage, so the later sections still load when this call fails.
     */
    private void getScrollNews() {
        Retrofit retrofitBuilder = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL);
        ApiInterfaceForThyWill scrollNewsService = retrofitBuilder.create(ApiInterfaceForThyWill.class);

        Call<ScrollModel> GetLatestCall = scrollNewsService.getAllScrollNews();

        GetLatestCall.enqueue(new Callback<ScrollModel>() {
            /**
             * Invoked for a received HTTP response.
             * <p>
             * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
             * Call {@link Response#isSuccessful()} to determine if the response indicates success.
             */
            @Override
            public void onResponse(Call<ScrollModel> call, Response<ScrollModel> response) {
                try {
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        // Cleared before the size check, so an empty result also empties the list.
                        // Headline views already added to the ticker stay in place.
                        mScrollNewsModelArrayList.clear();
                        String sIsSuccess = response.body().getIsSuccess();
                        List<ScrollModel.News> _objScrollModel = response.body().getNews();
                        int sScrollListSize = _objScrollModel.size();
                        if (sScrollListSize > 0) {
                            for (int i = 0; i < sScrollListSize; i++) {
                                String scrollTitle = _objScrollModel.get(i).getNtitle();
                                // Only the title is kept. ScrollModel.News is an inner class, so
                                // mScrollModel supplies the outer instance.
                                mScrollNewsModel = mScrollModel.new News(scrollTitle);
                                mScrollNewsModelArrayList.add(mScrollNewsModel);
                            }
                            setUpScrollNewsLayout(mScrollNewsModelArrayList);
                        } else {
                            AppConstants.showToastMessage(getActivity(), "No Latest Video");
                        }
                    } else {
                        AppConstants.showStatusCodeMessage(getActivity(), statusCode, response.message());
                    }
                } catch (Exception e) {
                    AppConstants.showLog(TAG, "getScrollNews_failure", e.getMessage());
                } finally {
                    getDayOfTheImage();
                }
            }

            @Override
            public void onFailure(Call<ScrollModel> call, Throwable t) {
                try {
                    // A timeout whose toString is "java.net.SocketTimeoutException: timeout"
                    // passes the first test and shows R.string.errTimeOut, and an
                    // UnknownHostException passes the second and shows R.string.errFailed. If the
                    // fragment is detached, getResources throws and the catch only logs.
                    String sError = t.toString();
                    if (sError.contains("SocketTimeoutException")) {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errTimeOut));
                    } else if (sError.contains("Failed to connect to /") || sError.contains("ConnectException") || sError.contains("UnknownHostException")) {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errFailed));
                    } else {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, sError);
                    }
                } catch (Exception e) {
                    AppConstants.showLog(TAG, "getScrollNews_failure", e.getMessage());
                } finally {
                    getDayOfTheImage();
                }
            }
        });
    }

    /**
     * Adds one inflated item per headline to the horizontal_news_banner row, then starts the
     * ticker. The items are appended after whatever the row already holds.
     */
    private void setUpScrollNewsLayout(final ArrayList<ScrollModel.News> getScrollNewsModelArrayList) {
        hScrollView = mHomeView.findViewById(R.id.scroll);
        LinearLayout horizontal_scroll_layout = mHomeView.findViewById(R.id.horizontal_news_banner);
        for (int i = 0; i < getScrollNewsModelArrayList.size(); i++) {
            // With a null parent, the item's root layout_ attributes are not applied. addView then
            // gives the item LinearLayout's default parameters, wrap_content in both directions.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.scroll_news_item, null, false);
            TextView textView = view.findViewById(R.id.text_news_title);
            String sScrollTitle = getScrollNewsModelArrayList.get(i).getNtitle();
            textView.setText(sScrollTitle);
            horizontal_scroll_layout.addView(view);
        }
        // The delay gives a layout pass time to measure the new items before getScrollMaxAmount
        // reads their total width.
        hScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Home may have been left within the 500 ms, and then there is no activity.
                if (!isAdded()) {
                    return;
                }
                getScrollMaxAmount();
                startAutoScrolling();
            }
        }, 500);
    }

    /**
     * Returns the full display width in pixels and needs an attached activity, which the isAdded
     * check before its only call ensures.
     */
    private int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    public void getScrollMaxAmount() {
        // Child 0 is the single content child of the HorizontalScrollView and holds every
        // headline. A 3000 px row on a 1080 px screen gives 1920. If the content is narrower than
        // the screen, the result is zero or negative, moveScrollView resets to 0 on every tick,
        // and the ticker stays still.
        scrollMax = (hScrollView.getChildAt(0).getMeasuredWidth() - getScreenWidth());
    }

    public void startAutoScrolling() {
        // Only one ticker runs at a time: a call made while scrollTimer is set does nothing.
        if (scrollTimer == null) {
            scrollTimer = new Timer();
            final Runnable timerTick = new Runnable() {// executed on the UI thread
                public void run() {
                    moveScrollView();
                }
            };
            if (scrollerSchedule != null) {
                scrollerSchedule.cancel();
                scrollerSchedule = null;
            }
            scrollerSchedule = new TimerTask() {// task to scroll
                public void run() {
                    // A tick already under way when onDestroyView cancels the timer may find no
                    // activity to post to; it is skipped.
                    if (getActivity() == null)
                        return;
                    // The Timer thread may not touch views, so each tick is handed to the main
                    // thread.
                    getActivity().runOnUiThread(timerTick);
                }
            };
            // The first tick comes after 5 ms and then one every 10 ms. At one pixel per tick that
            // is about 100 pixels a second, so the 1920 px example takes about 19 seconds per
            // pass.
            scrollTimer.schedule(scrollerSchedule, 5, 10);// scheduling

        }
    }

    public void moveScrollView() {
        float speed = 1.0F;

        // Starts from the view's current offset rather than from scrollPos: an offset of 250 plus
        // 1.0 gives 251. The float sum is truncated back to an int.
        scrollPos = (int) (hScrollView.getScrollX() + speed);// moving a pixel to next position

        // With scrollMax at 1920, an offset of 1919 becomes 1920, which is not below scrollMax, so
        // the view jumps back to 0.
        if (scrollPos >= scrollMax) {// moving to start position if its reached to end of screen
            scrollPos = 0;
        }
        hScrollView.scrollTo(scrollPos, 0);// scroll to next position
        hScrollView.invalidate();// redraw
    }

    /**
     * Fills the video-of-the-day card outside the chain. The card is hidden for flag "0", any
     * other flag, a non-200 status, a failure and an exception. A success with an empty list
     * leaves the card's visibility as it was.
     */
    private void getDayOfTheVideo() {
        Retrofit retrofitBuilder = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL);
        ApiInterfaceForThyWill dayOfVideoService = retrofitBuilder.create(ApiInterfaceForThyWill.class);

        Call<LatestDayOfVideoModel> GetLatestCall = dayOfVideoService.getHomeDayVideo();

        GetLatestCall.enqueue(new Callback<LatestDayOfVideoModel>() {
            /**
             * Invoked for a received HTTP response.
             * <p>
             * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
             * Call {@link Response#isSuccessful()} to determine if the response indicates success.
             */
            @Override
            public void onResponse(Call<LatestDayOfVideoModel> call, Response<LatestDayOfVideoModel> response) {
                try {
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        String sIsSuccess = response.body().getIsSuccess();
                        String sMessage = response.body().getMessage();
                        if (sIsSuccess.equals("1")) {
                            List<LatestDayOfVideoModel.Datum> _objLatestModel = response.body().getData();
                            int sListSize = _objLatestModel.size();
                            if (sListSize > 0) {

                                mCVVideoPlayBack.setVisibility(View.VISIBLE);
                                // Each element overwrites the fields and calls fetchImage again.
                                // With several elements, the card ends with the last element's
                                // text, and Picasso replaces any earlier request for the same
                                // ImageView.
                                for (int i = 0; i < sListSize; i++) {
                                    vimage = "";
                                    ntitle = "";
                                    ndesc = "";
                                    ndate = "";
                                    _objLatestModel.get(i).getNid();
                                    ntitle = _objLatestModel.get(i).getNtitle();
                                    ndesc = _objLatestModel.get(i).getNdesc();
                                    vimage = _objLatestModel.get(i).getVimage();
                                    ndate = _objLatestModel.get(i).getNdate();
                                    String sImageUrl = _objLatestModel.get(i).getNimage();
                                    fetchImage(ntitle, ndate, sImageUrl, vimage);
                                }
                            }
                        } else if (sIsSuccess.equals("0")) {
                            AppConstants.showToastMessage(getActivity(), sMessage);
                            mCVVideoPlayBack.setVisibility(View.GONE);
                        } else {
                            mCVVideoPlayBack.setVisibility(View.GONE);
                            AppConstants.showToastMessage(getActivity(), "Invalid Message Received");
                        }
                    } else {
                        mCVVideoPlayBack.setVisibility(View.GONE);
                        AppConstants.showStatusCodeMessage(getActivity(), statusCode, response.message());
                    }
                } catch (Exception e) {
                    mCVVideoPlayBack.setVisibility(View.GONE);
                    AppConstants.showLog(TAG, "getDayOfTheVideoSuccess", e.getMessage());
                } finally {
                    // Runs after every outcome of this callback, exceptions included.
                    AppConstants.pdDismiss();
                }
            }

            /**
             * Invoked when a network exception occurred talking to the server or when an unexpected exception
             * occurred creating the request or processing the response.
             */
            @Override
            public void onFailure(Call<LatestDayOfVideoModel> call, Throwable t) {
                try {
                    String sError = t.toString();
                    mCVVideoPlayBack.setVisibility(View.GONE);
                    if (sError.contains("SocketTimeoutException")) {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errTimeOut));
                    } else if (sError.contains("Failed to connect to /") || sError.contains("ConnectException") || sError.contains("UnknownHostException")) {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errFailed));
                    } else {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, sError);
                    }
                } catch (Exception e) {
                    mCVVideoPlayBack.setVisibility(View.GONE);
                    AppConstants.showLog(TAG, "getDayOfTheVideoFailure", e.getMessage());
                } finally {
                    AppConstants.pdDismiss();
                }
            }
        });
    }

    /**
     * Sets the card's title and date, then loads the snapshot. The play icon is made visible only
     * when Picasso reports a successful load; a failed load leaves the icon as the layout set it.
     */
    private void fetchImage(String title, String vDate, String imageUrl, final String videoImage) {
        try {
            mTxtTitleVideo.setText(title);
            mTxtDateVideo.setText(vDate);
            //ImageUrl Set Image
            Picasso.with(getContext()).load(imageUrl).into(mImgVideoSnap, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    mImgVideoPlayIcon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            AppConstants.showLog(TAG, "fetchImage", e.getMessage());
        }
    }

    /**
     * Packs the four values under thyWillVideo keys into a Bundle and passes it, with
     * AppConstants.YOU_TUBE_LAUNCHER_ACTIVITY, to AppConstants.launchActivity. The video card, the
     * latest-video rows and the video-type news rows all end here.
     */
    private void startVideoUrlToYouTube(String sVideoTitle, String sVideoDesc, String sVideoDate, String intVideoId) {
        try {
            Bundle _objBundle = new Bundle();
            _objBundle.putString("thyWillVideoTitle", sVideoTitle);
            _objBundle.putString("thyWillVideoDesc", sVideoDesc);
            _objBundle.putString("thyWillVideoDate", sVideoDate);
            _objBundle.putString("thyWillVideoId", intVideoId);
            AppConstants.launchActivity(getContext(), _objBundle, AppConstants.YOU_TUBE_LAUNCHER_ACTIVITY);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "startVideoUrlToYouTube", e.getMessage());
        }
    }

    /**
     * Second step of the chain, started from getScrollNews. It fills the image-of-the-day card and
     * its fields, and both finally blocks start getLatestVideo.
     */
    private void getDayOfTheImage() {
        Retrofit retrofitBuilder = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL);
        ApiInterfaceForThyWill dayOfImageService = retrofitBuilder.create(ApiInterfaceForThyWill.class);

        Call<LatestDayOfImageModel> GetLatestCall = dayOfImageService.getDayOfTheImage();

        GetLatestCall.enqueue(new Callback<LatestDayOfImageModel>() {
            /**
             * Invoked for a received HTTP response.
             * <p>
             * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
             * Call {@link Response#isSuccessful()} to determine if the response indicates success.
             */
            @Override
            public void onResponse(Call<LatestDayOfImageModel> call, Response<LatestDayOfImageModel> response) {
                try {
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        String sIsSuccess = response.body().getIsSuccess();
                        String sMessage = response.body().getMessage();
                        if (sIsSuccess.equals("1")) {
                            List<LatestDayOfImageModel.Datum> _objLatestModel = response.body().getData();
                            int sListSize = _objLatestModel.size();
                            if (sListSize > 0) {
                                mCVImagePlayBack.setVisibility(View.VISIBLE);
                                // Every pass reads element 0, so the fields and views hold the
                                // first element's values however long the list is.
                                for (int i = 0; i < sListSize; i++) {
                                    imageId = "";
                                    imageTitle = "";
                                    imageDesc = "";
                                    imageImage = "";
                                    imageDate = "";
                                    imageId = _objLatestModel.get(0).getNid();
                                    imageTitle = _objLatestModel.get(0).getNtitle();
                                    imageDesc = _objLatestModel.get(0).getNdesc();
                                    imageImage = _objLatestModel.get(0).getNimage();
                                    imageDate = _objLatestModel.get(0).getNdate();
                                    mTxtTitleImage.setText(imageTitle);
                                    Picasso.with(getContext()).load(imageImage).into(mImgDayOfImage);
                                }
                            }
                        } else if (sIsSuccess.equals("0")) {
                            mCVImagePlayBack.setVisibility(View.GONE);
                            AppConstants.showToastMessage(getActivity(), sMessage);
                        } else {
                            mCVImagePlayBack.setVisibility(View.GONE);
                            AppConstants.showToastMessage(getActivity(), "Invalid Message Received");
                        }
                    } else {
                        mCVImagePlayBack.setVisibility(View.GONE);
                        AppConstants.showStatusCodeMessage(getActivity(), statusCode, response.message());
                    }
                } catch (Exception e) {
                    // An exception on this path is only logged and leaves the card's visibility
                    // unchanged.
                    AppConstants.showLog(TAG, "getDayOfTheImageSuccess", e.getMessage());
                } finally {
                    AppConstants.pdDismiss();
                    getLatestVideo();
                }
            }

            /**
             * Invoked when a network exception occurred talking to the server or when an unexpected exception
             * occurred creating the request or processing the response.
             */
            @Override
            public void onFailure(Call<LatestDayOfImageModel> call, Throwable t) {
                try {
                    String sError = t.toString();
                    mCVImagePlayBack.setVisibility(View.GONE);
                    if (sError.contains("SocketTimeoutException")) {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errTimeOut));
                    } else if (sError.contains("Failed to connect to /") || sError.contains("ConnectException") || sError.contains("UnknownHostException")) {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errFailed));
                    } else {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, sError);
                    }
                } catch (Exception e) {
                    AppConstants.showLog(TAG, "getDayOfTheImageFailure", e.getMessage());
                } finally {
                    AppConstants.pdDismiss();
                    getLatestVideo();
                }
            }
        });
    }

    /**
     * Loads the latest video list into a RecyclerView. Its finally blocks start getBlog, the next
     * step of the chain.
     */
    private void getLatestVideo() {
        Retrofit retrofitBuilder = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL);
        ApiInterfaceForThyWill latestVideoService = retrofitBuilder.create(ApiInterfaceForThyWill.class);

        Call<LatestVideoModel> GetLatestCall = latestVideoService.getHomeLatestVideo();

        GetLatestCall.enqueue(new Callback<LatestVideoModel>() {
            /**
             * Invoked for a received HTTP response.
             * <p>
             * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
             * Call {@link Response#isSuccessful()} to determine if the response indicates success.
             */
            @Override
            public void onResponse(Call<LatestVideoModel> call, Response<LatestVideoModel> response) {
                try {
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        String sIsSuccess = response.body().getIsSuccess();
                        String sMessage = response.body().getMessage();
                        if (sIsSuccess.equals("1")) {
                            List<LatestVideoModel.Datum> _objLatestModel = response.body().getData();
                            int sListSize = _objLatestModel.size();
                            if (sListSize > 0) {
                                // The list is cleared only when new items exist. The adapter is
                                // then rebuilt over the same list instance that
                                // mClickListenerInterface reads by position.
                                mCVLatestVideo.setVisibility(View.VISIBLE);
                                mmLatestVideoModelDatumArrayList.clear();
                                for (int i = 0; i < sListSize; i++) {
                                    Integer sNewsId = _objLatestModel.get(i).getNid();
                                    String sNewsTitle = _objLatestModel.get(i).getNtitle();
                                    String sNewsDesc = _objLatestModel.get(i).getNdesc();
                                    String sNewImageUrl = _objLatestModel.get(i).getNimage();
                                    String sVideoId = _objLatestModel.get(i).getNvideo();
                                    String sVideoDate = _objLatestModel.get(i).getNdate();
                                    String sVideoType = _objLatestModel.get(i).getNtype();
                                    // Datum is an inner class of LatestVideoModel, so it needs the
                                    // outer instance made in the constructor, which requireNonNull
                                    // checks.
                                    mLatestVideoDatumModel = Objects.requireNonNull(mLatestVideoModel).new Datum(sNewsId, sNewsTitle, sNewsDesc, sNewImageUrl, sVideoId, sVideoDate, sVideoType);
                                    mmLatestVideoModelDatumArrayList.add(mLatestVideoDatumModel);
                                }

                                mLatestVideoAdapter = new LatestVideoAdapter(getActivity(), mmLatestVideoModelDatumArrayList, mClickListenerInterface);
                                // AppConstants.setAdapter attaches the adapter to the
                                // RecyclerView. Its numeric arguments are passed through as they
                                // are.
                                AppConstants.setAdapter(getActivity(), 3, mLatestVideoAdapter, mRvLatestVideo, 0);
                            } else {
                                // An empty success list shows a toast but does not hide the card.
                                AppConstants.showToastMessage(getActivity(), "No Latest Video");
                            }
                        } else if (sIsSuccess.equals("0")) {
                            mCVLatestVideo.setVisibility(View.GONE);
                            AppConstants.showToastMessage(getActivity(), sMessage);
                        } else {
                            mCVLatestVideo.setVisibility(View.GONE);
                            AppConstants.showToastMessage(getActivity(), "Invalid Message Received");
                        }
                    } else {
                        mCVLatestVideo.setVisibility(View.GONE);
                        AppConstants.showStatusCodeMessage(getActivity(), statusCode, response.message());
                    }
                } catch (Exception e) {
                    mCVLatestVideo.setVisibility(View.GONE);
                    AppConstants.showLog(TAG, "getLatestVideoSuccess", e.getMessage());
                } finally {
                    AppConstants.pdDismiss();
                    getBlog();
                }
            }

            /**
             * Invoked when a network exception occurred talking to the server or when an unexpected exception
             * occurred creating the request or processing the response.
             */
            @Override
            public void onFailure(Call<LatestVideoModel> call, Throwable t) {
                try {
                    mCVLatestVideo.setVisibility(View.GONE);
                    String sError = t.toString();
                    if (sError.contains("SocketTimeoutException")) {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errTimeOut));
                    } else if (sError.contains("Failed to connect to /") || sError.contains("ConnectException") || sError.contains("UnknownHostException")) {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errFailed));
                    } else {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, sError);
                    }
                } catch (Exception e) {
                    mCVLatestVideo.setVisibility(View.GONE);
                    AppConstants.showLog(TAG, "getLatestVideoFailure", e.getMessage());
                } finally {
                    AppConstants.pdDismiss();
                    getBlog();
                }

            }
        });
    }

    /**
     * Loads the blog list. Its finally blocks go on to getNews, the last step of the chain.
     */
    private void getBlog() {
        Retrofit retrofitBuilder = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL);
        ApiInterfaceForThyWill blogService = retrofitBuilder.create(ApiInterfaceForThyWill.class);

        Call<LatestBlogModel> GetLatestCall = blogService.getHomeLatestBlog();

        GetLatestCall.enqueue(new Callback<LatestBlogModel>() {
            /**
             * Invoked for a received HTTP response.
             * <p>
             * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
             * Call {@link Response#isSuccessful()} to determine if the response indicates success.
             */
            @Override
            public void onResponse(Call<LatestBlogModel> call, Response<LatestBlogModel> response) {

                try {
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        String sIsSuccess = response.body().getIsSuccess();
                        String sMessage = response.body().getMessage();
                        if (sIsSuccess.equals("1")) {
                            // A fresh LatestBlogModel serves as the enclosing instance for the new
                            // Datum objects.
                            LatestBlogModel _objLatestBlogModel = new LatestBlogModel();
                            List<LatestBlogModel.Datum> _objLatestModel = response.body().getData();
                            int sListSize = _objLatestModel.size();
                            if (sListSize > 0) {
                                mBlogModelModelDatumArrayList.clear();
                                mCVLatestBlog.setVisibility(View.VISIBLE);
                                for (int i = 0; i < sListSize; i++) {
                                    Integer sNewsId = _objLatestModel.get(i).getNid();
                                    String sNewsTitle = _objLatestModel.get(i).getNtitle();
                                    String sNewsDesc = _objLatestModel.get(i).getNdesc();
                                    String sNewImageUrl = _objLatestModel.get(i).getNimage();
                                    String sNewDate = _objLatestModel.get(i).getNdate();
                                    // Blog rows keep only id, title, description, image and date.
                                    mBlogModelDatumModel = Objects.requireNonNull(_objLatestBlogModel).new Datum(sNewsId, sNewsTitle, sNewsDesc, sNewImageUrl, sNewDate);
                                    mBlogModelModelDatumArrayList.add(mBlogModelDatumModel);
                                }
                                mLatestBlogAdapter = new LatestBlogAdapter(getActivity(), mBlogModelModelDatumArrayList, mArticlesListenerInterface);
                                AppConstants.setAdapter(getActivity(), 3, mLatestBlogAdapter, mRvLatestBlog, 0);
                            } else {
                                mCVLatestBlog.setVisibility(View.GONE);
                                AppConstants.showToastMessage(getActivity(), "No Latest Blog");
                            }
                        } else if (sIsSuccess.equals("0")) {
                            mCVLatestBlog.setVisibility(View.GONE);
                            AppConstants.showToastMessage(getActivity(), sMessage);
                        } else {
                            mCVLatestBlog.setVisibility(View.GONE);
                            AppConstants.showToastMessage(getActivity(), "Invalid Message Received");
                        }
                    } else {
                        mCVLatestBlog.setVisibility(View.GONE);
                        AppConstants.showStatusCodeMessage(getActivity(), statusCode, response.message());
                    }
                } catch (Exception e) {
                    // An exception is only logged and leaves the card as it was.
                    AppConstants.showLog(TAG, "getBlogSuccess", e.getMessage());
                } finally {
                    AppConstants.pdDismiss();
                    getNews();
                }
            }

            /**
             * Invoked when a network exception occurred talking to the server or when an unexpected exception
             * occurred creating the request or processing the response.
             */
            @Override
            public void onFailure(Call<LatestBlogModel> call, Throwable t) {
                try {
                    mCVLatestBlog.setVisibility(View.GONE);
                    String sError = t.toString();
                    if (sError.contains("SocketTimeoutException")) {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errTimeOut));
                    } else if (sError.contains("Failed to connect to /") || sError.contains("ConnectException") || sError.contains("UnknownHostException")) {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errFailed));
                    } else {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, sError);
                    }
                } catch (Exception e) {
                    mCVLatestBlog.setVisibility(View.GONE);
                    AppConstants.showLog(TAG, "getBlogFailure", e.getMessage());
                } finally {
                    AppConstants.pdDismiss();
                    getNews();
                }
            }
        });
    }

    /**
     * Fills the news list. Its rows carry a type and a video id, so mNewsListenerInterface can
     * choose between the detail activity and the video launcher.
     */
    private void getNews() {
        Retrofit retrofitBuilder = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL);
        ApiInterfaceForThyWill latestNewsService = retrofitBuilder.create(ApiInterfaceForThyWill.class);

        Call<LatestNewsModel> GetLatestCall = latestNewsService.getHomeLatestNews();

        GetLatestCall.enqueue(new Callback<LatestNewsModel>() {
            /**
             * Invoked for a received HTTP response.
             * <p>
             * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
             * Call {@link Response#isSuccessful()} to determine if the response indicates success.
             */
            @Override
            public void onResponse(Call<LatestNewsModel> call, Response<LatestNewsModel> response) {
                try {
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        String sIsSuccess = response.body().getIsSuccess();
                        String sMessage = response.body().getMessage();
                        if (sIsSuccess.equals("1")) {
                            LatestNewsModel _objLatestModel = new LatestNewsModel();
                            List<LatestNewsModel.Datum> _objNewsModel = response.body().getData();
                            int sListSize = _objNewsModel.size();
                            if (sListSize > 0) {
                                mCVLatestNews.setVisibility(View.VISIBLE);
                                mNewsModelDatumArrayList.clear();
                                for (int i = 0; i < sListSize; i++) {
                                    Integer sNewsId = _objNewsModel.get(i).getNid();
                                    String sNewsTitle = _objNewsModel.get(i).getNtitle();
                                    String sNewsDesc = _objNewsModel.get(i).getNdesc();
                                    String sNewImageUrl = _objNewsModel.get(i).getNimage();
                                    String sNewDate = _objNewsModel.get(i).getNdate();
                                    String sNewType = _objNewsModel.get(i).getNtype();
                                    String sNewsVideo = _objNewsModel.get(i).getNvideo();
                                    // The type and video id are kept so that the row click can
                                    // branch on the type.
                                    mNewsModelDatumModel = Objects.requireNonNull(_objLatestModel).new Datum(sNewsId, sNewsTitle, sNewsDesc, sNewImageUrl, sNewDate, sNewType, sNewsVideo);
                                    mNewsModelDatumArrayList.add(mNewsModelDatumModel);
                                }
                                mLatestNewsAdapter = new LatestNewsAdapter(getActivity(), mNewsModelDatumArrayList, mNewsListenerInterface);
                                AppConstants.setAdapter(getActivity(), 3, mLatestNewsAdapter, mRvLatestNews, 0);
                            } else {
                                mCVLatestNews.setVisibility(View.GONE);
                                AppConstants.showToastMessage(getActivity(), "No Latest News");
                            }
                        } else if (sIsSuccess.equals("0")) {
                            mCVLatestNews.setVisibility(View.GONE);
                            AppConstants.showToastMessage(getActivity(), sMessage);
                        } else {
                            mCVLatestNews.setVisibility(View.GONE);
                            AppConstants.showToastMessage(getActivity(), "Invalid Message Received");
                        }
                    } else {
                        mCVLatestNews.setVisibility(View.GONE);
                        AppConstants.showStatusCodeMessage(getActivity(), statusCode, response.message());
                    }
                } catch (Exception e) {
                    // An exception is only logged and leaves the card's visibility unchanged.
                    AppConstants.showLog(TAG, "getNewsSuccess", e.getMessage());
                } finally {
                    AppConstants.pdDismiss();
                }
            }

            /**
             * Invoked when a network exception occurred talking to the server or when an unexpected exception
             * occurred creating the request or processing the response.
             */
            @Override
            public void onFailure(Call<LatestNewsModel> call, Throwable t) {
                try {
                    mCVLatestNews.setVisibility(View.GONE);
                    String sError = t.toString();
                    if (sError.contains("SocketTimeoutException")) {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errTimeOut));
                    } else if (sError.contains("Failed to connect to /") || sError.contains("ConnectException") || sError.contains("UnknownHostException")) {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errFailed));
                    } else {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, sError);
                    }
                } catch (Exception e) {
                    mCVLatestNews.setVisibility(View.GONE);
                    AppConstants.showLog(TAG, "getNewsFailure", e.getMessage());
                } finally {
                    AppConstants.pdDismiss();
                }
            }
        });
    }

    /**
     * Dispatches on the clicked view's id. The two cards read the fields filled by the
     * day-of-video and day-of-image responses, so a click before those arrive sends empty strings.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.cvVideoOfTheDay:
                    // vimage goes in as the video id argument.
                    startVideoUrlToYouTube(ntitle, ndesc, ndate, vimage);
                    break;
                case R.id.cvVerseOfTheDay:
                    // The five image-of-the-day fields go as String extras under the _intDayImage
                    // keys.
                    Intent _objIntent = new Intent(getActivity(), ImageDetailActivity.class);
                    _objIntent.putExtra("_intDayImageId", imageId);
                    _objIntent.putExtra("_intDayImageTitle", imageTitle);
                    _objIntent.putExtra("_intDayImageDesc", imageDesc);
                    _objIntent.putExtra("_intDayImageImage", imageImage);
                    _objIntent.putExtra("_intDayImageDate", imageDate);
                    startActivity(_objIntent);
                    getActivity().overridePendingTransition(0, 0);
                    break;
                case R.id.news_txt:
                    // The header texts replace this fragment in the activity's container.
                    // Replacing it also runs onDestroyView here, which stops both timers.
                    changeFragment(new FragmentNews());
                    break;
                case R.id.videos_txt:
                    changeFragment(new FragmentDayOfVideo());
                    break;
                default:
                    break;

            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onClick", e.getMessage());
        }
    }

    /**
     * Hides home_title_lay in the activity and puts mFragment in place of whatever fills
     * mainFrame. commit schedules the change, so it takes effect after this method returns, and
     * the transaction is not added to the back stack.
     */
    private void changeFragment(Fragment mFragment) {
        getActivity().findViewById(R.id.home_title_lay).setVisibility(View.GONE);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.mainFrame, mFragment);
        fragmentTransaction.commit();
    }
}
