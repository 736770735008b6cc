/*
 * Shows a list of day images fetched from a remote service and opens a detail screen for the
 * tapped item. onActivityCreated binds the views, starts the asynchronous request and creates the
 * tap listener. The response callback copies the returned items into mDayOfImageModelNewsArrayList
 * and hands that list plus the listener to a new adapter. The layout holds three panels (progress,
 * list and error), and the AppConstants helpers choose which one shows for each outcome. The retry
 * button goes back to the progress panel and repeats the same request, and onResume marks this
 * screen in the host activity's static toolbar and drawer.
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
import com.landerix.tv.activity.ImageDetailActivity;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.adapter.DayOfTheImageAdapter;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.pojo.ListDayOfTheImage;
import com.landerix.tv.utility.AppConstants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentImage extends Fragment implements View.OnClickListener {

    /**
     * Passed to AppConstants.showLog together with a step label, so each logged exception can be
     * traced to this fragment and the method that caught it.
     */
    String TAG = "DayOfImage_";

    /**
     * Root view kept from onCreateView; initialize() finds every child view through it, so it must
     * be set before onActivityCreated runs, which the fragment lifecycle ensures.
     */
    View mDayOfImageView;
    DayOfTheImageAdapter mDayOfTheImageAdapter;

    /**
     * The three panels switched by statusSuccessCode, statusFailureCode and refreshAgain; every
     * outcome of a request passes all three so the helpers can show one and hide the others.
     */
    LinearLayout mLLProgressBar, mLLRecyclerView, mLLMessageDes;
    Button mBtnRetry;
    ImageView mImgErrorIcon;
    TextView mTxtErrorValue;

    RecyclerView mRvDayOfImage;

    /**
     * Holds only the item built in the latest loop pass; the list below keeps all of them.
     */
    private ListDayOfTheImage.News mDayOfImageModelNewsModel;
    /**
     * Backing list shared by the adapter and the tap listener, so a tapped position maps to the
     * same item the row displays. It is created empty in initialize() and cleared only before a
     * non-empty refill.
     */
    private ArrayList<ListDayOfTheImage.News> mDayOfImageModelNewsArrayList;
    /**
     * News is an inner class, so each new News needs an enclosing ListDayOfTheImage; this instance
     * serves only as that enclosing object.
     */
    private ListDayOfTheImage mLatestDayOfImageModel = new ListDayOfTheImage();
    /**
     * Assigned in onActivityCreated and passed to every adapter built in the response callback.
     */
    private ClickListenerInterface mClickListenerInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the host activity to include this fragment when it runs its options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would give the view a parent twice.
        mDayOfImageView = inflater.inflate(R.layout.fragment_image, container, false);
        return mDayOfImageView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // initialize() must run first because the response callback writes to the panels and
            // the list it creates.
            initialize();
            getAllDayOfTheImage();

            mClickListenerInterface = new ClickListenerInterface() {
                @Override
                public void mSingleTapClick(View view, int mIntPosition) {
                    // The tap position indexes the same list the adapter shows, so the selected
                    // item's five fields are read from it and sent on as String extras under the
                    // keys below.
                    ListDayOfTheImage.News mSelectedNews = mDayOfImageModelNewsArrayList.get(mIntPosition);

                    String mStrDayImageId = mSelectedNews.getNid();
                    String mStrDayImageTitle = mSelectedNews.getNtitle();
                    String mStrDayImageDesc = mSelectedNews.getNdesc();
                    String mStrDayImageImage = mSelectedNews.getNimage();
                    String mStrDayImageDate = mSelectedNews.getNdate();

                    Intent mIntImageDetail = new Intent(getActivity(), ImageDetailActivity.class);
                    mIntImageDetail.putExtra("_intDayImageId", mStrDayImageId);
                    mIntImageDetail.putExtra("_intDayImageTitle", mStrDayImageTitle);
                    mIntImageDetail.putExtra("_intDayImageDesc", mStrDayImageDesc);
                    mIntImageDetail.putExtra("_intDayImageImage", mStrDayImageImage);
                    mIntImageDetail.putExtra("_intDayImageDate", mStrDayImageDate);
                    startActivity(mIntImageDetail);
                    // Passing 0 for both animations makes the detail screen appear without an
                    // enter or exit transition.
                    getActivity().overridePendingTransition(0, 0);
                }
            };
        } catch (Exception e) {
            // Exceptions during setup are logged and not rethrown, so the fragment stays open.
            AppConstants.showLog(TAG, "onActivityCreate", e.getMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            // The host's back value, toolbar and drawer are static fields of NavigationActivity;
            // drawer menu item index 2 is checked to mark this screen as the current one.
            NavigationActivity.backValue = 3;

            NavigationActivity.mToolbar.setTitle(getResources().getString(R.string.nav_image));
            NavigationActivity.mNavigationView.getMenu().getItem(2).setChecked(true);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onResume", e.getMessage());
        }
        // super.onResume sits after the try so it runs even when the static fields throw; the
        // framework raises an error if a fragment skips this call.
        super.onResume();
    }

    /*Initialization and Get Find Id's*/
    private void initialize() {
        try {
            mLLProgressBar = (LinearLayout) mDayOfImageView.findViewById(R.id.layout_show_progress_bar);
            mLLRecyclerView = (LinearLayout) mDayOfImageView.findViewById(R.id.layout_show_List);
            mLLMessageDes = (LinearLayout) mDayOfImageView.findViewById(R.id.layout_show_error_description);

            mRvDayOfImage = (RecyclerView) mDayOfImageView.findViewById(R.id.rv_showList);

            mBtnRetry = (Button) mDayOfImageView.findViewById(R.id.btnRetry);
            mBtnRetry.setOnClickListener(this);
            mTxtErrorValue = (TextView) mDayOfImageView.findViewById(R.id.vTxtErrorMessage);
            mImgErrorIcon = (ImageView) mDayOfImageView.findViewById(R.id.imgErrorIcon);

            // The list is created once here, so the adapter, the tap listener and later refills
            // all share one object.
            mDayOfImageModelNewsArrayList = new ArrayList<ListDayOfTheImage.News>();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onInitialize", e.getMessage());
        }
    }

    /**
     * Fetches the day images asynchronously. On success with at least one item it rebuilds the
     * list and attaches a new adapter. An empty list shows the no-data panel.
     */
    private void getAllDayOfTheImage() {
        // A new client and call are built on each invocation because a Retrofit Call can be
        // enqueued only once, which lets the retry button call this method again.
        ApiInterfaceForThyWill client = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL)
                .create(ApiInterfaceForThyWill.class);

        Call<ListDayOfTheImage> call = client.getAllDayOfTheImage();

        call.enqueue(new Callback<ListDayOfTheImage>() {
            @Override
            public void onResponse(Call<ListDayOfTheImage> call, Response<ListDayOfTheImage> response) {
                try {
                    int statusCode = response.code();
                    // Only status 200 reads the body; any other code is reported through
                    // showStatusCodeMessage and shown in the error panel with the HTTP reason
                    // phrase.
                    if (statusCode == 200) {
                        // The server signals success with the string "1". A null body or null flag
                        // throws, and the catch shows the error panel.
                        if (response.body().getIsSuccess().equals("1")) {
                            int listSize;
                            String mStrDayImageId, mStrDayImageTitle, mStrDayImageDesc, mStrDayImageImage, mStrDayImageDate;
                            List<ListDayOfTheImage.News> newsList = response.body().getNews();
                            listSize = newsList.size();

                            // Example: three items arrive, so the list is cleared, the success
                            // panel shows, three News are appended and one new adapter is
                            // attached. With zero items the old list contents stay untouched while
                            // the no-data panel shows.
                            if (listSize > 0) {
                                mDayOfImageModelNewsArrayList.clear();

                                AppConstants.statusSuccessCode(mLLProgressBar,
                                        mLLRecyclerView,
                                        mLLMessageDes);

                                // Each item is rebuilt from its five getters into a new News
                                // instead of being added as received.
                                for (int i = 0; i < listSize; i++) {
                                    mStrDayImageId = newsList.get(i).getNid();
                                    mStrDayImageTitle = newsList.get(i).getNtitle();
                                    mStrDayImageDesc = newsList.get(i).getNdesc();
                                    mStrDayImageImage = newsList.get(i).getNimage();
                                    mStrDayImageDate = newsList.get(i).getNdate();

                                    mDayOfImageModelNewsModel = mLatestDayOfImageModel.new News
                                            (mStrDayImageId,
                                                    mStrDayImageTitle,
                                                    mStrDayImageDesc,
                                                    mStrDayImageImage,
                                                    mStrDayImageDate);
                                    mDayOfImageModelNewsArrayList.add(mDayOfImageModelNewsModel);
                                }

                                // A fresh adapter is created on every successful load rather than
                                // notifying the previous one.
                                mDayOfTheImageAdapter = new DayOfTheImageAdapter(getActivity(),
                                        mDayOfImageModelNewsArrayList,
                                        mClickListenerInterface);
                                AppConstants.setAdapter(getActivity(),
                                        1,
                                        mDayOfTheImageAdapter,
                                        mRvDayOfImage,
                                        0);
                            } else {
                                AppConstants.statusFailureCode(mLLProgressBar,
                                        mLLRecyclerView,
                                        mLLMessageDes,
                                        mImgErrorIcon,
                                        mTxtErrorValue,
                                        getResources().getString(R.string.infoVideoCategory),
                                        R.drawable.ic_error_no_data);
                            }
                        } else {
                            // Reached when the flag is anything but "1", including "0"; a fixed
                            // text is shown instead of a server message.
                            AppConstants.showToastMessage(getActivity(), "Invalid Message Received");
                            AppConstants.statusFailureCode(mLLProgressBar,
                                    mLLRecyclerView,
                                    mLLMessageDes,
                                    mImgErrorIcon,
                                    mTxtErrorValue,
                                    "Invalid Message Received",
                                    R.drawable.ic_error_general);
                        }
                    } else {
                        AppConstants.showStatusCodeMessage(getActivity(), statusCode, response.message());
                        AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, response.message(), R.drawable.ic_error_general);
                    }
                } catch (Exception e) {
                    // A null body, null flag or null news list ends up here and shows the generic
                    // error text and icon.
                    AppConstants.showLog(TAG, "val_success", e.getMessage());
                    AppConstants.statusFailureCode(mLLProgressBar,
                            mLLRecyclerView,
                            mLLMessageDes,
                            mImgErrorIcon,
                            mTxtErrorValue,
                            "Invalid Message Received",
                            R.drawable.ic_error_general);
                } finally {
                    // Dismisses the progress dialog on every outcome, including exceptions raised
                    // in the branches above.
                    AppConstants.pdDismiss();
                }
            }

            @Override
            public void onFailure(Call<ListDayOfTheImage> call, Throwable t) {
                try {
                    // Throwable.toString gives the class name, followed by ": " and the message
                    // when there is one, so both parts can be searched.
                    String mStrError = t.toString();
                    // The error is classified by searching its class name and message, which
                    // toString() gives and never returns null.
                    if (mStrError.contains("SocketTimeoutException")) {
                        // A SocketTimeoutException is tested before the connection tests, so a
                        // timeout gets the timeout text and icon even if its message also mentions
                        // connecting.
                        AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errTimeOut));
                        AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errTimeOut), R.drawable.ic_error_time_out);
                    } else if (mStrError.contains("Failed to connect to /") || mStrError.contains("ConnectException") || mStrError.contains("UnknownHostException")) {
                        AppConstants.showStatusCodeMessage(getActivity(), 0, getResources().getString(R.string.errFailed));
                        AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errFailed), R.drawable.ic_error_no_internet);
                    } else {
                        // Any other failure shows the whole toString text, for example
                        // "java.io.IOException: " plus its message, as both the notice and the
                        // panel text.
                        AppConstants.showStatusCodeMessage(getActivity(), 0, mStrError);
                        AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, mStrError, R.drawable.ic_error_general);
                    }
                } catch (Exception e) {
                    // Errors while building the error panel are only logged, so the panels stay as
                    // they were.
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
            if (view.getId() == R.id.btnRetry) {
                // refreshAgain switches back to the progress panel before the new request; the
                // callback later replaces it with the list or the error panel.
                AppConstants.refreshAgain(mLLProgressBar,
                        mLLRecyclerView,
                        mLLMessageDes);
                getAllDayOfTheImage();
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onClick", e.getMessage());
        }
    }
}
