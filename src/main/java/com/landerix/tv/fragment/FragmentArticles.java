/*
 * Shows the article categories fetched from a web service and opens the matching article list when
 * one is tapped. onActivityCreated maps the views, starts an asynchronous Retrofit request and
 * builds the tap listener. The response callback either fills the category list and attaches an
 * adapter, or shows an error panel chosen by HTTP status or failure type. The retry button resets
 * the panels and sends the request again. The callback writes the category list and the tap
 * listener reads the same list by position. onResume updates the host activity's static toolbar,
 * navigation menu and back state.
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
import com.landerix.tv.activity.ArticleTypeBasedListActivity;
import com.landerix.tv.activity.NavigationActivity;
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

/**
 * Fragment that lists the article categories.
 */
public class FragmentArticles extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout. initialize() finds every child view through it, so it must run
     * after onCreateView.
     */
    View mArticleView;
    String TAG = "Article_";
    //RecyclerView Adapter
    CommonVideoArticleAdapter mCommonVideoArticleAdapter;
    /**
     * Created in initialize() and refilled by each successful non-empty response. The same list is
     * given to the adapter and read by the tap listener, so row N always maps to entry N.
     */
    private ArrayList<CommonVideoNewsBlog.Datum> mCVideoNewsBlogModelArrayList;
    /**
     * Scratch reference that holds each Datum while the response is copied.
     */
    private CommonVideoNewsBlog.Datum mCVideoNewsBlogDatumModel;
    /**
     * Outer instance needed only to construct Datum objects, because Datum is an inner class of
     * CommonVideoNewsBlog.
     */
    private CommonVideoNewsBlog mCommonVideoNewsBlogModel = new CommonVideoNewsBlog();
    private ClickListenerInterface mClickListenerInterface;

    //adding app animation buffering layout
    LinearLayout mLLProgressBar, mLLRecyclerView, mLLMessageDes;
    RecyclerView mRvArticle;
    Button mBtnRetry;
    //Display No Data related views
    TextView mTxtErrorValue;
    ImageView mImgErrorIcon;

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mArticleView = inflater.inflate(R.layout.fragment_article, container, false);
        return mArticleView;
    }

    /**
     * Called when the fragment's activity has been created and this fragment's view hierarchy instantiated.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            initialize();
            // The request is only enqueued here and the listener is assigned just after. The
            // adapter that receives the listener is built in the response callback, which runs
            // after this method has returned.
            getArticleCategory();

            mClickListenerInterface = new ClickListenerInterface() {
                @Override
                public void mSingleTapClick(View view, int position) {
                    // The tapped position indexes the list that was given to the adapter. For
                    // example, tapping the third row opens the category in entry 2.
                    CommonVideoNewsBlog.Datum _mArticleCategory = mCVideoNewsBlogModelArrayList.get(position);
                    String _intCategoryId = _mArticleCategory.getCid();
                    String _intCategoryName = _mArticleCategory.getCname();
                    Intent _mIntent = new Intent(getActivity(), ArticleTypeBasedListActivity.class);
                    // Both extras are the Strings returned by getCid() and getCname().
                    // ArticleTypeBasedListActivity reads them under these exact keys.
                    _mIntent.putExtra("_intCategoryId", _intCategoryId);
                    _mIntent.putExtra("_intCategoryName", _intCategoryName);
                    startActivity(_mIntent);
                    // Passing 0 for both animations switches off the activity transition.
                    getActivity().overridePendingTransition(0, 0);
                }
            };
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onActivityCreate", e.getMessage());
        }
    }

    /**
     * Called when the fragment is visible to the user and actively running. This is generally tied to Activity.onResume of the containing Activity's lifecycle.
     */
    @Override
    public void onResume() {
        try {
            // Tells the host activity this screen is active; 4 matches its back handling and menu
            // item 8 is the Articles entry.
            NavigationActivity.backValue = 4;
            NavigationActivity.mToolbar.setTitle(getResources().getString(R.string.nav_articles));
            // Menu index 8 is fixed, so reordering the navigation menu would check the wrong item.
            NavigationActivity.mNavigationView.getMenu().getItem(8).setChecked(true);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onResume", e.getMessage());
        }
        // super.onResume() runs after the try block, so a failure while updating the host's static
        // views is logged and the lifecycle call still completes.
        super.onResume();
    }

    /**
     * This method use to map the variables of Xml with Code
     */
    private void initialize() {
        try {
            mLLProgressBar = (LinearLayout) mArticleView.findViewById(R.id.layout_show_progress_bar);
            mLLRecyclerView = (LinearLayout) mArticleView.findViewById(R.id.layout_show_List);
            mLLMessageDes = (LinearLayout) mArticleView.findViewById(R.id.layout_show_error_description);

            //map RecyclerView
            mRvArticle = (RecyclerView) mArticleView.findViewById(R.id.rv_showList);
            mBtnRetry = (Button) mArticleView.findViewById(R.id.btnRetry);
            // The fragment itself handles the click; onClick dispatches on the view id.
            mBtnRetry.setOnClickListener(this);

            mTxtErrorValue = (TextView) mArticleView.findViewById(R.id.vTxtErrorMessage);
            mImgErrorIcon = (ImageView) mArticleView.findViewById(R.id.imgErrorIcon);

            //initialize ArrayList
            mCVideoNewsBlogModelArrayList = new ArrayList<>();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onInitialize", e.getMessage());
        }
    }

    /**
     * Fetches the article categories and shows them, or the matching error state.
     */
    private void getArticleCategory() {
        try {

            // A new Retrofit service is built for every request, including each retry.
            ApiInterfaceForThyWill _mApiService = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class);
            Call<CommonVideoNewsBlog> _mArticleCategoryCall = _mApiService.getArticleCategory();
            _mArticleCategoryCall.enqueue(new Callback<CommonVideoNewsBlog>() {
                @Override
                public void onResponse(Call<CommonVideoNewsBlog> call, Response<CommonVideoNewsBlog> response) {
                    try {
                        int statusCode = response.code();
                        // Only 200 is parsed; body() is dereferenced without a null check, so an
                        // empty 200 body throws and the catch shows the error panel.
                        if (statusCode == 200) {
                            // A null status string would make the equals() calls below throw. The
                            // catch then shows the "Invalid Message Received" panel.
                            String _vStrStatus = response.body().getIsSuccess();
                            String _vStrMessage = response.body().getMessage();
                            // The server's success flag is the string "1"; "0" shows its message
                            // as a toast and in the error panel.
                            if (_vStrStatus.equals("1")) {
                                // The server's message is shown as a toast even on success.
                                AppConstants.showToastMessage(getActivity(), _vStrMessage);
                                List<CommonVideoNewsBlog.Datum> _mListDatum = response.body().getData();
                                int _intListSize = _mListDatum.size();
                                if (_intListSize > 0) {
                                    // The list is cleared only in the non-empty branch. An empty
                                    // response leaves earlier entries in the list while the
                                    // no-data panel is shown.
                                    mCVideoNewsBlogModelArrayList.clear();
                                    AppConstants.statusSuccessCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                                    // Only id, name and image are copied from each item into a new
                                    // Datum. For example, a response with three items adds three
                                    // entries here.
                                    for (int _intLoop = 0; _intLoop < _intListSize; _intLoop++) {
                                        String _vStrId = _mListDatum.get(_intLoop).getCid();
                                        String _vStrCatName = _mListDatum.get(_intLoop).getCname();
                                        String _vStrCatimage = _mListDatum.get(_intLoop).getCimage();
                                        mCVideoNewsBlogDatumModel = mCommonVideoNewsBlogModel.new Datum(_vStrId,
                                                _vStrCatName, _vStrCatimage);

                                        mCVideoNewsBlogModelArrayList.add(mCVideoNewsBlogDatumModel);
                                    }
                                    //Set Adapter on RecyclerView RecyclerView
                                    mCommonVideoArticleAdapter = new CommonVideoArticleAdapter(getActivity(), mCVideoNewsBlogModelArrayList, mClickListenerInterface);
                                    AppConstants.setAdapter(getActivity(), 2, mCommonVideoArticleAdapter, mRvArticle, 2);
                                } else {
                                    // Status "1" with an empty data list is treated as no data and
                                    // shows the same panel as HTTP 204.
                                    AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                            getResources().getString(R.string.infoVideoCategory), R.drawable.ic_error_no_data);
                                }
                            } else if (_vStrStatus.equals("0")) {
                                AppConstants.showToastMessage(getActivity(), _vStrMessage);
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                        _vStrMessage, R.drawable.ic_error_general);
                            } else {
                                AppConstants.showToastMessage(getActivity(), "Invalid Message Received");
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                        "Invalid Message Received", R.drawable.ic_error_general);
                            }
                        } else if (statusCode == 204) {
                            // Each known status code below maps to its own string resource and
                            // icon. For example, 404 shows err404 with the not-found icon.
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.infoVideoCategory), R.drawable.ic_error_no_data);
                        } else if (statusCode == 304) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.err304), R.drawable.ic_error_not_modified);
                        } else if (statusCode == 400) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.err400), R.drawable.ic_error_bad_request);
                        } else if (statusCode == 403) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.err403), R.drawable.ic_error_forbidden);
                        } else if (statusCode == 404) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.err404), R.drawable.ic_error_not_found);
                        } else if (statusCode == 408) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.err408), R.drawable.ic_error_time_out);
                        } else if (statusCode == 500) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.err500), R.drawable.ic_error_internal_server);
                        } else if (statusCode == 502) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.err502), R.drawable.ic_error_bad_gateway);
                        } else if (statusCode == 503) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.err503), R.drawable.ic_error_service_unavailable);
                        } else {
                            // Any other code, such as 401, shows response.message(), the HTTP
                            // reason phrase that came with the response.
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                    response.message(), R.drawable.ic_error_general);
                        }
                    } catch (Exception e) {
                        // This catch covers a null body, a null status or a null data list. Each
                        // of these falls back to the generic invalid-message panel.
                        AppConstants.showLog(TAG, "getVideoCategorySuccess", e.getMessage());
                        AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                "Invalid Message Received", R.drawable.ic_error_general);
                    }
                }

                @Override
                public void onFailure(Call<CommonVideoNewsBlog> call, Throwable t) {
                    try {
                        // The failure is classified by the exception's class name; the check for
                        // "Failed to connect to /" compares against a class name, so only the
                        // ConnectException and UnknownHostException parts can match.
                        String _vStrClassName = t.getClass().getName();
                        // This is an exact match on the class name, so only SocketTimeoutException
                        // itself takes this branch.
                        if (_vStrClassName.equals("java.net.SocketTimeoutException")) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.errTimeOut), R.drawable.ic_error_time_out);

                        } else if (_vStrClassName.contains("Failed to connect to /") || _vStrClassName.contains("ConnectException") || _vStrClassName.contains("UnknownHostException")) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.errFailed), R.drawable.ic_error_no_internet);
                        } else {
                            // Any other failure type shows its fully qualified class name as the
                            // panel message.
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue,
                                    _vStrClassName, R.drawable.ic_error_general);
                        }
                    } catch (Exception e) {
                        // This catch only logs, so the panels stay as they were, with the progress
                        // view still showing.
                        AppConstants.showLog(TAG, "getVideoCategoryFailure", e.getMessage());
                    }
                }
            });

        } catch (Exception e) {
            AppConstants.showLog(TAG, "getVideoCategory", e.getMessage());
        }
    }

    /**
     * Called for all click button
     */
    @Override
    public void onClick(View view) {
        try {
            int _intViewID = view.getId();
            if (_intViewID == R.id.btnRetry) {
                // The panels are reset to the loading state before the same request is sent again;
                // the list and listener are reused.
                AppConstants.refreshAgain(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                getArticleCategory();
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onClick", e.getMessage());
        }

    }

}
