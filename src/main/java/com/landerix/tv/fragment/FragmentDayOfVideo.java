/*
 * Fetches a list of videos from a remote service, shows it in a RecyclerView and opens a playback
 * screen when a row is tapped. onActivityCreated binds the views, queues the request, then sets
 * the tap listener. The asynchronous callback copies each returned item into a list that this
 * fragment owns, switches the progress, list and message panels through AppConstants helpers, and
 * hands the list and the listener to a new adapter. A failed or empty result shows the message
 * panel, and its retry button resets the panels and repeats the same request.
 */
package com.landerix.tv.fragment;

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
import com.landerix.tv.adapter.DayOfVideosAdapter;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.pojo.ListDayOfVideoModel;
import com.landerix.tv.utility.AppConstants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, so the retry button wired in initialize reaches onClick.
 */
public class FragmentDayOfVideo extends Fragment implements View.OnClickListener {

    RecyclerView mRvDayOfVideo;
    DayOfVideosAdapter mDayOfVideosAdapter;
    /**
     * The progress, list and message panels; the AppConstants status helpers make one of them
     * visible at a time.
     */
    LinearLayout mLLProgressBar;
    LinearLayout mLLRecyclerView;

    LinearLayout mLLMessageDes;
    ImageView mImgErrorIcon;
    TextView mTxtErrorValue;
    Button mBtnRetry;

    View mDayOfVideoView;
    String TAG = "DayOfVideo_";
    /**
     * Exists so that News rows can be built with the inner-class form outer.new News(...), which
     * needs an enclosing instance.
     */
    private ListDayOfVideoModel mLatestDayOfVideoModel = new ListDayOfVideoModel();
    private ListDayOfVideoModel.News mDayOfVideoModelDatumModel;
    /**
     * Rows shown by the adapter; tap positions index into this same list, so its order must match
     * what the adapter displays.
     */
    private ArrayList<ListDayOfVideoModel.News> mDayOfVideoModelDatumArrayList;
    private ClickListenerInterface mClickListenerInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment for options-menu callbacks from the host activity.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mDayOfVideoView = inflater.inflate(R.layout.fragment_day_of_video, container, false);
        return mDayOfVideoView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // initialize must run before the request, because both callbacks and the retry handler
            // use the views and the list it sets up.
            initialize();
            getDayOfTheVideo();
            // Assigned after the request is queued; the adapter built in onResponse receives
            // whatever this field holds at that moment.
            mClickListenerInterface = new ClickListenerInterface() {
                @Override
                public void mSingleTapClick(View mView, int mPosition) {
                    // The adapter reports the row position, which maps one-to-one onto the list it
                    // was given.
                    ListDayOfVideoModel.News mSelectedNews = mDayOfVideoModelDatumArrayList.get(mPosition);
                    String mTitleValue = mSelectedNews.getNtitle();
                    String mDescription = mSelectedNews.getNdesc();
                    String mDateOfVideo = mSelectedNews.getNdate();
                    String mVideoId = mSelectedNews.getNvideo();

                    startVideoPlaybackActivity(mTitleValue, mDescription, mDateOfVideo, mVideoId);
                }
            };
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onActivityCreate", e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The value 10 tells NavigationActivity which screen is showing, and getItem(3), the
            // Videos entry, is the drawer entry that gets highlighted.
            NavigationActivity.backValue = 10;
            NavigationActivity.mToolbar.setTitle(getResources().getString(R.string.nav_videos));
            NavigationActivity.mNavigationView.getMenu().getItem(3).setChecked(true);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onResume", e.getMessage());
        }
    }

    private void initialize() {
        try {
            mLLProgressBar = (LinearLayout) mDayOfVideoView.findViewById(R.id.layout_show_progress_bar);
            mLLRecyclerView = (LinearLayout) mDayOfVideoView.findViewById(R.id.layout_show_List);
            mLLMessageDes = (LinearLayout) mDayOfVideoView.findViewById(R.id.layout_show_error_description);
            mRvDayOfVideo = (RecyclerView) mDayOfVideoView.findViewById(R.id.rv_showList);
            mBtnRetry = (Button) mDayOfVideoView.findViewById(R.id.btnRetry);
            // Routes taps on retry to onClick, which resets the panels and fetches again.
            mBtnRetry.setOnClickListener(this);
            mTxtErrorValue = (TextView) mDayOfVideoView.findViewById(R.id.vTxtErrorMessage);
            mImgErrorIcon = (ImageView) mDayOfVideoView.findViewById(R.id.imgErrorIcon);
            // Created once per view; later fetches clear and refill this same instance instead of
            // replacing it.
            mDayOfVideoModelDatumArrayList = new ArrayList<>();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onInitialize", e.getMessage());
        }
    }

    private void getDayOfTheVideo() {
        // A new service instance is built on every call, retries included.
        ApiInterfaceForThyWill service = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class);
        Call<ListDayOfVideoModel> listCall = service.getAllDayVideo();
        listCall.enqueue(new Callback<ListDayOfVideoModel>() {
            @Override
            public void onResponse(Call<ListDayOfVideoModel> call, Response<ListDayOfVideoModel> response) {
                try {
                    int statusCode = response.code();
                    // Only exactly 200 counts as a reply; for example 204 takes the else branch
                    // and shows the server's status text.
                    if (statusCode == 200) {
                        // The server reports success as the string "1". Any other value, or a null
                        // flag, ends in the toast and error panel or the catch below.
                        if (response.body().getIsSuccess().equals("1")) {
                            List<ListDayOfVideoModel.News> newsList = response.body().getNews();
                            int listSize = newsList.size();
                            // With an empty list the old rows stay in memory and the no-data panel
                            // is shown.
                            if (listSize > 0) {
                                // Cleared only after a non-empty list arrives, so a failed retry
                                // also leaves the previous rows in memory.
                                mDayOfVideoModelDatumArrayList.clear();
                                // Switches to the list panel before the rows are copied in.
                                AppConstants.statusSuccessCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                                for (int i = 0; i < listSize; i++) {
                                    String nid = newsList.get(i).getNid();
                                    String ntitle = newsList.get(i).getNtitle();
                                    String nDesc = newsList.get(i).getNdesc();
                                    String nImage = newsList.get(i).getNimage();
                                    String nVideo = newsList.get(i).getNvideo();
                                    String nDate = newsList.get(i).getNdate();
                                    // Each item is rebuilt as a new News; note that the
                                    // constructor takes id, image, title, description, video and
                                    // date in that order.
                                    mDayOfVideoModelDatumModel = mLatestDayOfVideoModel.new News(nid, nImage, ntitle, nDesc, nVideo, nDate);
                                    mDayOfVideoModelDatumArrayList.add(mDayOfVideoModelDatumModel);
                                }
                                // A fresh adapter on every success; for example, a retry that
                                // returns 5 items replaces the old adapter with one holding those
                                // 5.
                                mDayOfVideosAdapter = new DayOfVideosAdapter(getActivity(), mDayOfVideoModelDatumArrayList, mClickListenerInterface);
                                AppConstants.setAdapter(getActivity(), 1, mDayOfVideosAdapter, mRvDayOfVideo, 0);
                            } else {
                                // An empty list gets the no-data icon and the infoVideoCategory
                                // text.
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.infoVideoCategory), R.drawable.ic_error_no_data);
                            }
                        } else {
                            AppConstants.showToastMessage(getActivity(), "Invalid Message Received");
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, "Invalid Message Received", R.drawable.ic_error_general);
                        }
                    } else {
                        AppConstants.showStatusCodeMessage(getActivity(), statusCode, response.message());
                        AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, response.message(), R.drawable.ic_error_general);
                    }
                } catch (Exception exception) {
                    // Any exception in the branches above, such as a null body or a null success
                    // flag, lands here and shows the generic error panel.
                    AppConstants.showLog(TAG, "val_success", exception.getMessage());
                    AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, "Invalid Message Received", R.drawable.ic_error_general);
                } finally {
                    // Runs on every response path, whether it succeeded or not.
                    AppConstants.pdDismiss();
                }
            }

            @Override
            public void onFailure(Call<ListDayOfVideoModel> call, Throwable t) {
                try {
                    // A timeout gives text such as "java.net.SocketTimeoutException: timeout",
                    // which matches the first test; an unknown host matches the second and shows
                    // the no-internet icon.
                    String val_failure = t.toString();
                    // Failures are told apart by the exception's class name and message, which
                    // toString() gives and never returns null.
                    if (val_failure.contains("SocketTimeoutException")) {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errTimeOut));
                        AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errTimeOut), R.drawable.ic_error_time_out);
                    } else if ((val_failure.contains("Failed to connect to /")) || (val_failure.contains("ConnectException")) || (val_failure.contains("UnknownHostException"))) {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errFailed));
                        AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errFailed), R.drawable.ic_error_no_internet);
                    } else {
                        // Unmatched failures show the raw toString text both in the toast and in
                        // the panel.
                        AppConstants.showStatusCodeMessage(getActivity(), 0, val_failure);
                        AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, val_failure, R.drawable.ic_error_general);
                    }
                } catch (Exception e) {
                    // If a step above throws, only the log is written and the panels keep whatever
                    // state they last had.
                    AppConstants.showLog(TAG, "val_failure", e.getMessage());
                } finally {
                    AppConstants.pdDismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        try {
            int viewId = view.getId();
            if (viewId == R.id.btnRetry) {
                // Puts the panels back into the loading state before the new request is queued.
                AppConstants.refreshAgain(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                getDayOfTheVideo();
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onClick", e.getMessage());
        }
    }

    /**
     * Packs the tapped video's fields into a Bundle under fixed keys and launches the activity
     * that AppConstants.YOU_TUBE_LAUNCHER_ACTIVITY names; the receiving side must read these same
     * key strings.
     */
    private void startVideoPlaybackActivity(String mTitleValue, String mDescription, String mDate, String mVideoId) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("thyWillVideoTitle", mTitleValue);
            bundle.putString("thyWillVideoDesc", mDescription);
            bundle.putString("thyWillVideoDate", mDate);
            bundle.putString("thyWillVideoId", mVideoId);

            AppConstants.launchActivity(getContext(), bundle, AppConstants.YOU_TUBE_LAUNCHER_ACTIVITY);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "startVideoPlaybackActivity", e.getMessage());
        }
    }
}
