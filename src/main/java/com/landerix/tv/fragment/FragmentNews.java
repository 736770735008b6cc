/*
 * Shows news categories as pages of a ViewPager with a tab strip, loaded from a remote service.
 * onActivityCreated binds the views and starts the request. On success, the response callback
 * passes the categories to a pager adapter and also copies them into
 * mCVideoNewsBlogModelArrayList. On failure, it picks an error text and icon for the error panel
 * from the server flag, the HTTP status or the failure's class name. The progress, list and error
 * panels are switched through AppConstants helpers, and the retry button returns to progress and
 * repeats the request. onResume sets the host's static toolbar title.
 */
package com.landerix.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerix.tv.R;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.activity.NewsTypeBasedListActivity;
import com.landerix.tv.adapter.CommonVideoArticleAdapter;
import com.landerix.tv.adapter.NewsViewPagerAdapter;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.pojo.CommonVideoNewsBlog;
import com.landerix.tv.utility.AppConstants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentNews extends Fragment implements View.OnClickListener {

    /**
     * Passed to AppConstants.showLog with a step label so that logged exceptions can be traced to
     * this fragment and the method that caught them.
     */
    String TAG = "News_";

    /**
     * Root view kept from onCreateView; initialize() finds all child views through it.
     */
    View mNewsView;
    CommonVideoArticleAdapter mCommonVideoArticleAdapter;

    /**
     * The three panels that every request outcome passes to the AppConstants helpers, which show
     * one and hide the others.
     */
    LinearLayout mLLProgressBar, mLLRecyclerView, mLLMessageDes;
    Button mBtnRetry;
    ImageView mImgErrorIcon;
    TextView mTxtErrorValue;

    /**
     * Tab strip of the pager; its layout params are marked as decor after each successful load.
     */
    PagerTabStrip pagerTabStrip;
    private ViewPager pagerNewsCategory;

    /**
     * Holds only the Datum built in the latest loop pass.
     */
    private CommonVideoNewsBlog.Datum mCVideoNewsBlogDatumModel;
    /**
     * Datum is an inner class, so every new Datum needs an enclosing CommonVideoNewsBlog; this
     * instance serves only as that enclosing object.
     */
    private CommonVideoNewsBlog mCommonVideoNewsBlogModel = new CommonVideoNewsBlog();
    /**
     * List indexed by the tap listener by position. It is created in initialize(), cleared only
     * before a non-empty refill, and kept apart from the list given to the pager adapter.
     */
    private ArrayList<CommonVideoNewsBlog.Datum> mCVideoNewsBlogModelArrayList;
    private ClickListenerInterface mClickListenerInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mNewsView = inflater.inflate(R.layout.fragment_news, container, false);
        return mNewsView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // initialize() comes first because the response callback writes to the panels, pager
            // and list it creates.
            initialize();
            // The request is started before the listener below exists. This listener is not handed
            // to the pager adapter.
            getNewsCategory();

            mClickListenerInterface = new ClickListenerInterface() {
                @Override
                public void mSingleTapClick(View view, int mIntPosition) {
                    // The position indexes mCVideoNewsBlogModelArrayList; the category id and name
                    // are sent as String extras to the category list screen.
                    CommonVideoNewsBlog.Datum mSelectedDatum = mCVideoNewsBlogModelArrayList.get(mIntPosition);

                    String mStrCategoryId = mSelectedDatum.getCid();
                    String mStrCategoryName = mSelectedDatum.getCname();

                    Intent mIntNewsType = new Intent(getActivity(), NewsTypeBasedListActivity.class);
                    mIntNewsType.putExtra("_intCategoryId", mStrCategoryId);
                    mIntNewsType.putExtra("_intCategoryName", mStrCategoryName);
                    startActivity(mIntNewsType);
                    // Passing 0 for both animations opens the next screen with no transition.
                    getActivity().overridePendingTransition(0, 0);
                }
            };
        } catch (Exception e) {
            // Setup exceptions are logged and not rethrown, so the fragment stays open.
            AppConstants.showLog(TAG, "onActivityCreate", e.getMessage());
        }
    }

    @Override
    public void onResume() {
        // Only the toolbar title is set here, after super.onResume; the host's back value and
        // drawer selection are left as they are.
        super.onResume();
        NavigationActivity.mToolbar.setTitle(getResources().getString(R.string.nav_news));
    }

    /*Initialization and Get Find Id's*/
    private void initialize() {
        try {
            mLLProgressBar = (LinearLayout) mNewsView.findViewById(R.id.layout_show_progress_bar);
            mLLRecyclerView = (LinearLayout) mNewsView.findViewById(R.id.layout_show_List);
            mLLMessageDes = (LinearLayout) mNewsView.findViewById(R.id.layout_show_error_description);

            pagerTabStrip = (PagerTabStrip) mNewsView.findViewById(R.id.pager_header);
            pagerNewsCategory = (ViewPager) mNewsView.findViewById(R.id.pager);

            mBtnRetry = (Button) mNewsView.findViewById(R.id.btnRetry);
            mBtnRetry.setOnClickListener(this);
            mTxtErrorValue = (TextView) mNewsView.findViewById(R.id.vTxtErrorMessage);
            mImgErrorIcon = (ImageView) mNewsView.findViewById(R.id.imgErrorIcon);

            // Created once, so later refills clear and reuse the same list object.
            mCVideoNewsBlogModelArrayList = new ArrayList<CommonVideoNewsBlog.Datum>();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onInitialize", e.getMessage());
        }
    }

    /**
     * Requests the news categories. Status 200 with "1" and data fills the pager. Status 200 with
     * "0" shows the server message as a toast and in the error panel. Other statuses and network
     * failures switch to the error panel with a matching text and icon.
     */
    private void getNewsCategory() {
        try {
            // A new client and call are built on each invocation because a Retrofit Call can be
            // enqueued only once, which lets retry call this method again.
            ApiInterfaceForThyWill client = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL)
                    .create(ApiInterfaceForThyWill.class);
            Call<CommonVideoNewsBlog> call = client.getNewsCategory();

            call.enqueue(new Callback<CommonVideoNewsBlog>() {
                @Override
                public void onResponse(Call<CommonVideoNewsBlog> call, Response<CommonVideoNewsBlog> response) {
                    try {
                        int statusCode = response.code();

                        if (statusCode == 200) {
                            // The flag and message are read before branching; a null body throws
                            // here and the catch below shows the generic error panel.
                            String isSuccess = response.body().getIsSuccess();
                            String message = response.body().getMessage();

                            // The flag has three outcomes: "1" loads data, "0" shows the server's
                            // message, and anything else shows a fixed text. A null flag throws on
                            // equals and lands in the catch.
                            if (isSuccess.equals("1")) {
                                String mStrCategoryId, mStrCategoryName, mStrCategoryImage;

                                // The data is copied into a new list, so the pager adapter does
                                // not share the response's list object. A null data list throws
                                // inside addAll and the catch shows the error panel.
                                List<CommonVideoNewsBlog.Datum> categoryList = new ArrayList<>();
                                categoryList.addAll(response.body().getData());
                                // Example: four categories arrive, so the tap list is cleared, the
                                // success panel shows, four Datum are appended and the pager gets
                                // the four-element categoryList.
                                int mIntListSize = categoryList.size();

                                if (mIntListSize > 0) {
                                    mCVideoNewsBlogModelArrayList.clear();

                                    AppConstants.statusSuccessCode(mLLProgressBar,
                                            mLLRecyclerView,
                                            mLLMessageDes);

                                    // Copies the id, name and image of each category into a new
                                    // Datum for the tap list.
                                    for (int i = 0; i < mIntListSize; i++) {
                                        mStrCategoryId = categoryList.get(i).getCid();
                                        mStrCategoryName = categoryList.get(i).getCname();
                                        mStrCategoryImage = categoryList.get(i).getCimage();

                                        mCVideoNewsBlogDatumModel = mCommonVideoNewsBlogModel.new Datum
                                                (mStrCategoryId,
                                                        mStrCategoryName,
                                                        mStrCategoryImage);
                                        mCVideoNewsBlogModelArrayList.add(mCVideoNewsBlogDatumModel);
                                    }

                                    // The adapter uses the child fragment manager, so category
                                    // pages are owned by this fragment.
                                    NewsViewPagerAdapter newsViewPagerAdapter = new NewsViewPagerAdapter(getChildFragmentManager(), categoryList);
                                    // Setting a new adapter replaces the pages from any earlier
                                    // load.
                                    pagerNewsCategory.setAdapter(newsViewPagerAdapter);
                                    pagerNewsCategory.setOffscreenPageLimit(0);
                                    ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams) pagerTabStrip.getLayoutParams();
                                    // isDecor marks the tab strip as a fixed decoration that
                                    // ViewPager lays out beside the pages instead of treating it
                                    // as a page.
                                    layoutParams.isDecor = true;
                                } else {
                                    // An empty data list shows the no-data text and icon and
                                    // leaves the current pager and tap list untouched.
                                    AppConstants.statusFailureCode(mLLProgressBar,
                                            mLLRecyclerView,
                                            mLLMessageDes,
                                            mImgErrorIcon,
                                            mTxtErrorValue,
                                            getResources().getString(R.string.infoVideoCategory),
                                            R.drawable.ic_error_no_data);
                                }
                            } else if (isSuccess.equals("0")) {
                                // With flag "0" the server's own message is shown both as a toast
                                // and in the error panel.
                                AppConstants.showToastMessage(getActivity(), message);
                                AppConstants.statusFailureCode(mLLProgressBar,
                                        mLLRecyclerView,
                                        mLLMessageDes,
                                        mImgErrorIcon,
                                        mTxtErrorValue,
                                        message,
                                        R.drawable.ic_error_general);
                            } else {
                                AppConstants.showToastMessage(getActivity(), "Invalid Message Received");
                                AppConstants.statusFailureCode(mLLProgressBar,
                                        mLLRecyclerView,
                                        mLLMessageDes,
                                        mImgErrorIcon,
                                        mTxtErrorValue,
                                        "Invalid Message Received",
                                        R.drawable.ic_error_general);
                            }
                        } else if (statusCode == 204) {
                            // Each listed status maps to its own string and icon, for example 404
                            // gives err404 with the not-found icon. A 204 is treated like an empty
                            // list and shows the no-data panel without reading the body.
                            AppConstants.statusFailureCode(mLLProgressBar,
                                    mLLRecyclerView,
                                    mLLMessageDes,
                                    mImgErrorIcon,
                                    mTxtErrorValue,
                                    getResources().getString(R.string.infoVideoCategory),
                                    R.drawable.ic_error_no_data);
                        } else if (statusCode == 304) {
                            AppConstants.statusFailureCode(mLLProgressBar,
                                    mLLRecyclerView,
                                    mLLMessageDes,
                                    mImgErrorIcon,
                                    mTxtErrorValue,
                                    getResources().getString(R.string.err304),
                                    R.drawable.ic_error_not_modified);
                        } else if (statusCode == 400) {
                            AppConstants.statusFailureCode(mLLProgressBar,
                                    mLLRecyclerView,
                                    mLLMessageDes,
                                    mImgErrorIcon,
                                    mTxtErrorValue,
                                    getResources().getString(R.string.err400),
                                    R.drawable.ic_error_bad_request);
                        } else if (statusCode == 403) {
                            AppConstants.statusFailureCode(mLLProgressBar,
                                    mLLRecyclerView,
                                    mLLMessageDes,
                                    mImgErrorIcon,
                                    mTxtErrorValue,
                                    getResources().getString(R.string.err403),
                                    R.drawable.ic_error_forbidden);
                        } else if (statusCode == 404) {
                            AppConstants.statusFailureCode(mLLProgressBar,
                                    mLLRecyclerView,
                                    mLLMessageDes,
                                    mImgErrorIcon,
                                    mTxtErrorValue,
                                    getResources().getString(R.string.err404),
                                    R.drawable.ic_error_not_found);
                        } else if (statusCode == 408) {
                            AppConstants.statusFailureCode(mLLProgressBar,
                                    mLLRecyclerView,
                                    mLLMessageDes,
                                    mImgErrorIcon,
                                    mTxtErrorValue,
                                    getResources().getString(R.string.err408),
                                    R.drawable.ic_error_time_out);
                        } else if (statusCode == 500) {
                            AppConstants.statusFailureCode(mLLProgressBar,
                                    mLLRecyclerView,
                                    mLLMessageDes,
                                    mImgErrorIcon,
                                    mTxtErrorValue,
                                    getResources().getString(R.string.err500),
                                    R.drawable.ic_error_internal_server);
                        } else if (statusCode == 502) {
                            AppConstants.statusFailureCode(mLLProgressBar,
                                    mLLRecyclerView,
                                    mLLMessageDes,
                                    mImgErrorIcon,
                                    mTxtErrorValue,
                                    getResources().getString(R.string.err502),
                                    R.drawable.ic_error_bad_gateway);
                        } else if (statusCode == 503) {
                            AppConstants.statusFailureCode(mLLProgressBar,
                                    mLLRecyclerView,
                                    mLLMessageDes,
                                    mImgErrorIcon,
                                    mTxtErrorValue,
                                    getResources().getString(R.string.err503),
                                    R.drawable.ic_error_service_unavailable);
                        } else {
                            // Any unlisted status, for example 401, shows the HTTP reason phrase
                            // from response.message() with the general icon.
                            AppConstants.statusFailureCode(mLLProgressBar,
                                    mLLRecyclerView,
                                    mLLMessageDes,
                                    mImgErrorIcon,
                                    mTxtErrorValue,
                                    response.message(),
                                    R.drawable.ic_error_general);
                        }
                    } catch (Exception e) {
                        // Null data, a null flag or any other exception while handling the
                        // response ends here and shows the generic error text.
                        AppConstants.showLog(TAG, "getVideoCategorySuccess", e.getMessage());
                        AppConstants.statusFailureCode(mLLProgressBar,
                                mLLRecyclerView,
                                mLLMessageDes,
                                mImgErrorIcon,
                                mTxtErrorValue,
                                "Invalid Message Received",
                                R.drawable.ic_error_general);
                    }
                }

                @Override
                public void onFailure(Call<CommonVideoNewsBlog> call, Throwable t) {
                    try {
                        // This branch compares the class name of the throwable, not its message.
                        // The "Failed to connect to /" test can therefore never match a class
                        // name; "ConnectException" or "UnknownHostException" in the name selects
                        // the offline panel.
                        String mStrError = t.getClass().getName();
                        // equals matches only that exact class name; any other name, including a
                        // subclass's, goes on to the tests below.
                        if (mStrError.equals("java.net.SocketTimeoutException")) {
                            AppConstants.statusFailureCode(mLLProgressBar,
                                    mLLRecyclerView,
                                    mLLMessageDes,
                                    mImgErrorIcon,
                                    mTxtErrorValue,
                                    getResources().getString(R.string.errTimeOut),
                                    R.drawable.ic_error_time_out);
                        } else if (mStrError.contains("Failed to connect to /") || mStrError.contains("ConnectException") || mStrError.contains("UnknownHostException")) {
                            AppConstants.statusFailureCode(mLLProgressBar,
                                    mLLRecyclerView,
                                    mLLMessageDes,
                                    mImgErrorIcon,
                                    mTxtErrorValue,
                                    getResources().getString(R.string.errFailed),
                                    R.drawable.ic_error_no_internet);
                        } else {
                            // Any other failure shows its fully qualified class name as the text,
                            // for example java.io.IOException, with the general icon.
                            AppConstants.statusFailureCode(mLLProgressBar,
                                    mLLRecyclerView,
                                    mLLMessageDes,
                                    mImgErrorIcon,
                                    mTxtErrorValue,
                                    mStrError,
                                    R.drawable.ic_error_general);
                        }
                    } catch (Exception e) {
                        // Errors while building the error panel are only logged, so the panels
                        // stay as they were.
                        AppConstants.showLog(TAG, "getVideoCategoryFailure", e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building the client or enqueueing the call is only logged and no
            // panel is switched.
            AppConstants.showLog(TAG, "getVideoCategory", e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.btnRetry) {
                // refreshAgain switches back to the progress panel before the new request; the
                // callback later replaces it with the pager or the error panel.
                AppConstants.refreshAgain(mLLProgressBar,
                        mLLRecyclerView,
                        mLLMessageDes);
                getNewsCategory();
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onClick", e.getMessage());
        }
    }
}
