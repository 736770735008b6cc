/*
 * Fetches video categories from a remote service, shows them in a list, and opens a category's own
 * video list when one is tapped. onCreateView inflates the layout, and onActivityCreated then
 * looks up the views, queues an asynchronous Retrofit request and builds the tap listener. The
 * response callback turns the HTTP code and the body's success flag into calls to AppConstants
 * helpers, which switch among the progress, list and error layouts and fill in the error text and
 * icon. The retry button resets the layouts and sends the same request again. Each step catches
 * its own exceptions and logs them.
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
import com.landerix.tv.activity.VideoCategoryTypeBasedListActivity;
import com.landerix.tv.adapter.CommonVideoArticleAdapter;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.pojo.CommonVideoNewsBlog;
import com.landerix.tv.utility.AppConstants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FragmentVideo extends Fragment implements View.OnClickListener {
    String TAG = "Video_";

    /**
     * Needed only as the enclosing instance for Datum, which is an inner class, so new Datum
     * objects can be built from it in the response loop.
     */
    private CommonVideoNewsBlog mCommonVideoNewsBlogModel = new CommonVideoNewsBlog();

    //model
    private CommonVideoNewsBlog.Datum mCVideoNewsBlogDatumModel;

    //arraylist
    private ArrayList<CommonVideoNewsBlog.Datum> mCVideoNewsBlogModelArrayList;

    //adapter
    CommonVideoArticleAdapter mCommonVideoArticleAdapter;
    //interface
    private ClickListenerInterface mClickListenerInterface;
    /**
     * Everything from the view fields down is assigned in initialize, so none of them may be read
     * before onActivityCreated has run it.
     */
    RecyclerView mRvVideo;
    View mVideoView;
    LinearLayout mLLProgressBar, mLLRecyclerView, mLLMessageDes;
    ImageView mImgErrorIcon;
    Button mBtnRetry;
    TextView mTxtErrorValue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in mVideoView because initialize finds every child view
        // through it; passing false leaves attaching the view to the fragment manager.
        mVideoView = inflater.inflate(R.layout.fragment_video, container, false);
        return mVideoView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // initialize must run before getVideoCategory, because the response callbacks write to
            // the list and layouts it sets up.
            initialize();
            getVideoCategory();
            // The listener is assigned right after the request is queued. The response callback
            // reads the field only when it runs, and it creates the adapter from that value.
            mClickListenerInterface = new ClickListenerInterface() {
                @Override
                public void mSingleTapClick(View view, int mPosition) {
                    // mPosition indexes the same list that was given to the adapter, so a tapped
                    // row maps straight to its category.
                    CommonVideoNewsBlog.Datum model = mCVideoNewsBlogModelArrayList.get(mPosition);
                    String mCategoryId = model.getCid();
                    String mCategoryName = model.getCname();
                    Intent i = new Intent(getActivity(), VideoCategoryTypeBasedListActivity.class);
                    i.putExtra("_intCategoryId", mCategoryId);
                    i.putExtra("_intCategoryName", mCategoryName);
                    startActivity(i);
                    // Zero for both animation resources turns off the transition when the category
                    // screen opens.
                    getActivity().overridePendingTransition(0, 0);
                }
            };
        } catch (Exception ex) {
            AppConstants.showLog(TAG, "onActivityCreate", ex.getMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            // Sets shared static state on NavigationActivity each time this screen comes back into
            // view, so the toolbar title and checked drawer item match it again after returning
            // from another screen.
            NavigationActivity.backValue = 4;
            NavigationActivity.mToolbar.setTitle(getResources().getString(R.string.nav_videos));
            // Index 3 is the fourth item of the drawer menu.
            NavigationActivity.mNavigationView.getMenu().getItem(3).setChecked(true);
        } catch (Exception ex) {
            AppConstants.showLog(TAG, "onResume", ex.getMessage());
        }
        // super.onResume runs only after the toolbar and drawer updates, and it still runs if they
        // throw, because the catch only logs.
        super.onResume();
    }

    private void initialize() {
        try {
            mLLProgressBar = mVideoView.findViewById(R.id.layout_show_progress_bar);
            mLLRecyclerView = mVideoView.findViewById(R.id.layout_show_List);
            mLLMessageDes = mVideoView.findViewById(R.id.layout_show_error_description);
            mRvVideo = mVideoView.findViewById(R.id.rv_showList);

            mBtnRetry = mVideoView.findViewById(R.id.btnRetry);
            // The fragment handles the retry tap itself in onClick.
            mBtnRetry.setOnClickListener(this);
            mTxtErrorValue = mVideoView.findViewById(R.id.vTxtErrorMessage);
            mImgErrorIcon = mVideoView.findViewById(R.id.imgErrorIcon);

            // A new list is created here each time the activity is created; response handling
            // later clears it and refills it.
            mCVideoNewsBlogModelArrayList = new ArrayList<>();

        } catch (Exception ex) {
            AppConstants.showLog(TAG, "onInitialize", ex.getMessage());
        }
    }

    /**
     * Each call makes a new Retrofit instance and service, then queues the request; it returns at
     * once and the result arrives in one of the two callbacks.
     */
    private void getVideoCategory() {
        try {
            //execute...
            Retrofit mRetrofit = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL);
            //Create Api Service...
            ApiInterfaceForThyWill mApiService = mRetrofit.create(ApiInterfaceForThyWill.class);
            //Call...
            Call<CommonVideoNewsBlog> mcall = mApiService.getAllVideoCategory();
            mcall.enqueue(new Callback<CommonVideoNewsBlog>() {
                @Override
                public void onResponse(Call<CommonVideoNewsBlog> call, Response<CommonVideoNewsBlog> response) {
                    try {
                        String status, message;
                        int code = response.code();
                        // A 200 alone does not mean success; the body's isSuccess string decides.
                        // A null body or null status throws here and is caught below, which shows
                        // "Invalid Message Received".
                        if (code == 200) {
                            status = response.body().getIsSuccess();
                            message = response.body().getMessage();
                            if (status.equals("1")) {
                                AppConstants.showToastMessage(getActivity(), message);
                                List<CommonVideoNewsBlog.Datum> mResponseList = response.body().getData();
                                // A successful reply with an empty data list goes to the no-data
                                // panel instead of showing an empty list.
                                int _intSize = mResponseList.size();
                                if (_intSize > 0) {
                                    String mCategoryId, mCategoryName, mCategoryImage;
                                    // Clearing before refilling stops a retry from adding the
                                    // categories a second time.
                                    mCVideoNewsBlogModelArrayList.clear();
                                    //show ui...
                                    AppConstants.statusSuccessCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                                    // Each entry is copied into a fresh Datum holding only its id,
                                    // name and image. For example, three returned items give three
                                    // rows, in the order the server sent them.
                                    for (int i = 0; i < _intSize; i++) {
                                        //get value
                                        mCategoryId = mResponseList.get(i).getCid();
                                        mCategoryName = mResponseList.get(i).getCname();
                                        mCategoryImage = mResponseList.get(i).getCimage();

                                        //set arraylist
                                        mCVideoNewsBlogDatumModel = mCommonVideoNewsBlogModel.new Datum(mCategoryId, mCategoryName, mCategoryImage);
                                        mCVideoNewsBlogModelArrayList.add(mCVideoNewsBlogDatumModel);
                                    }
                                    // A new adapter is built on each successful response; the
                                    // numeric arguments to setAdapter are passed to it as they
                                    // stand.
                                    mCommonVideoArticleAdapter = new CommonVideoArticleAdapter(getActivity(), mCVideoNewsBlogModelArrayList, mClickListenerInterface);
                                    AppConstants.setAdapter(getActivity(), 2, mCommonVideoArticleAdapter, mRvVideo, 1);
                                } else {
                                    AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.infoVideoCategory), R.drawable.ic_error_no_data);
                                }
                            } else if (status.equals("0")) {
                                // A refusal shows its message as a toast and in the error panel. A
                                // toast is also shown on success.
                                AppConstants.showToastMessage(getActivity(), message);
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, message, R.drawable.ic_error_general);
                            } else {
                                // Any isSuccess value other than "1" or "0" counts as an invalid
                                // reply.
                                AppConstants.showToastMessage(getActivity(), "Invalid Message Received");
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, "Invalid Message Received", R.drawable.ic_error_general);
                            }
                        } else if (code == 204) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.infoVideoCategory), R.drawable.ic_error_no_data);
                        } else if (code == 304) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err304), R.drawable.ic_error_not_modified);
                        } else if (code == 400) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err400), R.drawable.ic_error_bad_request);
                        } else if (code == 403) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err403), R.drawable.ic_error_forbidden);
                        } else if (code == 404) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err404), R.drawable.ic_error_not_found);
                        } else if (code == 408) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err408), R.drawable.ic_error_time_out);
                        } else if (code == 500) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err500), R.drawable.ic_error_internal_server);
                        } else if (code == 502) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err502), R.drawable.ic_error_bad_gateway);
                        } else if (code == 503) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err503), R.drawable.ic_error_service_unavailable);
                        } else {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, response.message(), R.drawable.ic_error_general);
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "getVideoCategorySuccess", e.getMessage());
                        AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, "Invalid Message Received", R.drawable.ic_error_general);
                    }
                }

                @Override
                public void onFailure(Call<CommonVideoNewsBlog> call, Throwable t) {
                    try {
                        // Failures are told apart by the exception's class name, not by its
                        // message. A timeout gets its own text and icon; a failed host lookup
                        // counts as no internet connection.
                        String className = t.getClass().getName();
                        // Only an exact match on the fully qualified name counts here, so a
                        // subclass of SocketTimeoutException would fall to a later branch.
                        if (className.equals("java.net.SocketTimeoutException")) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errTimeOut), R.drawable.ic_error_time_out);
                        } else if (className.contains("Failed to connect to /") || className.contains("ConnectException") || className.contains("UnknownHostException")) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errFailed), R.drawable.ic_error_no_internet);
                        } else {
                            // Other failures show the full class name as the message. For example,
                            // an SSL handshake failure would show
                            // "javax.net.ssl.SSLHandshakeException".
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, className, R.drawable.ic_error_general);
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "getVideoCategoryFailure", e.getMessage());
                    }
                }
            });

        } catch (Exception ex) {
            AppConstants.showLog(TAG, "getVideoCategory", ex.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Only the retry button is registered with this listener, but the id is checked
            // anyway.
            if (v.getId() == R.id.btnRetry) {
                // The layouts are reset before the new request goes out, so the user sees the
                // loading state while it runs.
                AppConstants.refreshAgain(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                getVideoCategory();
            }
        } catch (Exception ex) {
            AppConstants.showLog(TAG, "onClick", ex.getMessage());
        }
    }
}
