/*
 * Fetches the Tamil Bible's main categories for the Old or New Testament, shows them in a list,
 * and opens a sub-category screen when one is tapped. onCreateView inflates the layout.
 * onActivityCreated then finds the views, checks the Old Testament button and starts the first
 * request. Both radio buttons and Retry route through onClick into getTamilBibleCategoryList,
 * which switches between the progress, list and error layouts as the Retrofit reply arrives. The
 * fetched items go into one list field that both the adapter and the tap listener read by
 * position.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.landerix.tv.R;
import com.landerix.tv.activity.BibleTamilSubCategoryActivity;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.adapter.BibleMainCategoryForTEAdapter;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.pojo.BibleMainCategoryForTE;
import com.landerix.tv.utility.AppConstants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields are looked up in initialize(), so onClick and the reply handlers rely on
 * onActivityCreated having run first.
 */
public class FragmentBibleTamil extends Fragment implements View.OnClickListener {

    View mBibleTamilView;
    private RadioButton mRBOldTestament, mRBNewTestament;
    LinearLayout mLLProgressBar, mLLRecyclerView, mLLMessageDes;
    RecyclerView mRvTamilBible;

    BibleMainCategoryForTEAdapter mBibleMainCategoryForTEAdapter;
    /**
     * Shared by the adapter and the tap listener, so an adapter position maps straight to an index
     * here. Its contents are replaced only when a successful reply has at least one item; empty or
     * failed replies leave the previous items in place.
     */
    private ArrayList<BibleMainCategoryForTE.Datum> mTamilBibleMainCategoryArrayList;
    private BibleMainCategoryForTE.Datum mTamilBibleMainCategoryDatumModel;
    /**
     * Datum is created as an inner object of this instance (see the loop in onResponse), so one
     * enclosing model is kept and reused for every item.
     */
    private BibleMainCategoryForTE mBibleMainCategoryForTEModel = new BibleMainCategoryForTE();
    /**
     * Holds the most recently enqueued request. Both callbacks compare their call against it by
     * identity to drop stale replies.
     */
    private Call<BibleMainCategoryForTE> mLatestCall;

    /**
     * 0 means Old Testament ("1" in the request) and 1 means New Testament ("2"). Only the radio
     * clicks and onActivityCreated change it.
     */
    int selectedTestament = 0;
    String TAG = "TamilBible_";
    TextView mTxtErrorValue;
    ImageView mImgErrorIcon;
    Button mBtnRetry;

    private ClickListenerInterface mClickListenerInterface;

    public FragmentBibleTamil() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept because initialize() looks up every child view through it.
        mBibleTamilView = inflater.inflate(R.layout.fragment_bible_tamil, container, false);
        return mBibleTamilView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Must run before setChecked and the request, which use the view fields and the list
            // it creates.
            initialize();
            // The Old Testament is checked by default, and selectedTestament is set to match, so
            // that Retry repeats the first load.
            mRBOldTestament.setChecked(true);
            selectedTestament = 0;
            getTamilBibleCategoryList("1");

            // Assigned after the first request is enqueued. Retrofit on Android delivers replies
            // on the main thread, so onResponse, which passes this listener to the adapter, cannot
            // run until this method returns.
            mClickListenerInterface = new ClickListenerInterface() {
                @Override
                public void mSingleTapClick(View view, int position) {

                    // The position comes from the adapter, which was built from this same list.
                    // The index therefore matches unless the list is cleared and refilled without
                    // a new adapter, and onResponse always creates a new adapter after refilling.
                    BibleMainCategoryForTE.Datum mSelectedCategory = mTamilBibleMainCategoryArrayList.get(position);
                    String _intBibleCategoryId = mSelectedCategory.getCategoryId();
                    String _intBibleCategoryName = mSelectedCategory.getCategoryName();
                    String _intBibleCategoryUnitId = mSelectedCategory.getCategoryUnit();
                    String _intBibleCategoryStatus = mSelectedCategory.getCategoryStatus();

                    {
                        // Only the id, name and unit are passed on as extras, under the keys the
                        // sub-category screen reads. overridePendingTransition(0, 0) turns off the
                        // transition animation.
                        Intent i = new Intent(getActivity(), BibleTamilSubCategoryActivity.class);
                        i.putExtra("_intBibleCategoryId", _intBibleCategoryId);
                        i.putExtra("_intBibleCategoryName", _intBibleCategoryName);
                        i.putExtra("_intBibleCategoryUnitId", _intBibleCategoryUnitId);
                        startActivity(i);
                        getActivity().overridePendingTransition(0, 0);
                    }
                }
            };

        } catch (Exception e) {
            // Any exception here is only logged. If initialize() threw first, the later steps in
            // this block are skipped.
            AppConstants.showLog(TAG, "onActivityCreate", e.getMessage());
        }
    }


    /**
     * Each lookup casts to the expected widget type. A missing or mismatched view throws, the rest
     * of the block is skipped, and the failure is only logged, leaving later fields null.
     */
    private void initialize() {
        try {
            {

                mRBOldTestament = (RadioButton) mBibleTamilView.findViewById(R.id.rbOldTestament);
                mRBOldTestament.setText(getResources().getString(R.string.title_bible_tamil_palaya));
                mRBOldTestament.setOnClickListener(this);

                mRBNewTestament = (RadioButton) mBibleTamilView.findViewById(R.id.rbNewTestament);
                mRBNewTestament.setText(getResources().getString(R.string.title_bible_tamil_puthiya));
                mRBNewTestament.setOnClickListener(this);

                mLLProgressBar = (LinearLayout) mBibleTamilView.findViewById(R.id.layout_show_progress_bar);
                mLLRecyclerView = (LinearLayout) mBibleTamilView.findViewById(R.id.layout_show_List);
                mLLMessageDes = (LinearLayout) mBibleTamilView.findViewById(R.id.layout_show_error_description);

                mRvTamilBible = (RecyclerView) mBibleTamilView.findViewById(R.id.rv_showList);

                mBtnRetry = (Button) mBibleTamilView.findViewById(R.id.btnRetry);
                mBtnRetry.setOnClickListener(this);
                mTxtErrorValue = (TextView) mBibleTamilView.findViewById(R.id.vTxtErrorMessage);
                mImgErrorIcon = (ImageView) mBibleTamilView.findViewById(R.id.imgErrorIcon);

                // Created here so the list exists before any reply arrives and before the adapter
                // or the tap listener reads it.
                mTamilBibleMainCategoryArrayList = new ArrayList<>();
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onInitialize", e.getMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            // These steps write NavigationActivity's static fields and views on every resume, so
            // the shared toolbar title and checked menu item follow this screen when it comes back
            // into view.
            NavigationActivity.backValue = 5;
            NavigationActivity.mToolbar.setTitle(getResources().getString(R.string.nav_bible_tamil));
            // Marks the navigation menu item at index 4 as checked.
            NavigationActivity.mNavigationView.getMenu().getItem(4).setChecked(true);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onResume", e.getMessage());
        }
        // Called after the try block, so it still runs if touching the static toolbar or menu
        // throws.
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        try {
            {
                {
                    // Only the two radio buttons and Retry are registered with this listener in
                    // initialize(); any other id falls through with no effect.
                    switch (v.getId()) {
                        case R.id.rbOldTestament:
                            selectedTestament = 0;
                            getTamilBibleCategoryList("1");
                            break;
                        case R.id.rbNewTestament:
                            selectedTestament = 1;
                            getTamilBibleCategoryList("2");
                            break;
                        // Retry reissues the last testament request based on selectedTestament,
                        // not on which radio button is checked.
                        case R.id.btnRetry:
                            if (selectedTestament == 0) {
                                getTamilBibleCategoryList("1");
                            } else {
                                getTamilBibleCategoryList("2");
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onClick", e.getMessage());
        }
    }


    /**
     * Loads the category list for one testament, "1" for Old and "2" for New, and shows the result
     * in the shared progress, list and error layouts. Each call builds a new Retrofit service and
     * sends a new request. Only the latest call updates the list and views; a late reply to an
     * earlier call is ignored.
     */
    private void getTamilBibleCategoryList(String _intTestamentId) {
        try {
            {
                // Shows the progress layout before sending, so the previous list or error is
                // hidden while the request is in flight.
                AppConstants.refreshAgain(mLLProgressBar, mLLRecyclerView, mLLMessageDes);

                // A fresh service is built for each request from the shared base URL.
                ApiInterfaceForThyWill apiService = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class);
                Call<BibleMainCategoryForTE> call = apiService.getTamilBibleMainCategory(_intTestamentId);
                // Set before enqueue, so the callbacks can compare against it. For example, if the
                // user taps Old then New quickly, the Old reply arrives while mLatestCall holds
                // the New call, and it is dropped.
                mLatestCall = call;

                call.enqueue(new Callback<BibleMainCategoryForTE>() {
                    @Override
                    public void onResponse(Call<BibleMainCategoryForTE> call, Response<BibleMainCategoryForTE> response) {
                        try {
                            if (call != mLatestCall) {
                                return;
                            }

                            // Branches on the HTTP status. For example, 404 shows the err404
                            // string with the not-found icon; only 200 reads the body.
                            int code = response.code();

                            if (code == 200) {
                                // The body is read only for status 200. A null body or null
                                // isSuccess throws, which the catch below only logs, leaving the
                                // progress layout showing.
                                String mIsSuccess = response.body().getIsSuccess();
                                String mMsg = response.body().getMessage();
                                // isSuccess is compared as the string "1" or "0". "0" shows the
                                // server's message and any other value a generic one, each as a
                                // toast and in the error layout.
                                if (mIsSuccess.equals("1")) {
                                    AppConstants.showToastMessage(getActivity(), mMsg);
                                    List<BibleMainCategoryForTE.Datum> mTamilBibleMainCategoryList = response.body().getData();
                                    int mTamilBibleMainCategorySize = mTamilBibleMainCategoryList.size();
                                    // A successful reply with no items shows the same no-data
                                    // message and icon as a 204 response.
                                    if (mTamilBibleMainCategorySize > 0) {
                                        // Cleared before the loop so switching testaments replaces
                                        // the items rather than appending to them.
                                        mTamilBibleMainCategoryArrayList.clear();
                                        AppConstants.statusSuccessCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                                        for (int i = 0; i < mTamilBibleMainCategorySize; i++) {
                                            String _intBibleCategoryId = mTamilBibleMainCategoryList.get(i).getCategoryId();
                                            String _intBibleCategoryName = mTamilBibleMainCategoryList.get(i).getCategoryName();
                                            String _intBibleCategoryUnitId = mTamilBibleMainCategoryList.get(i).getCategoryUnit();
                                            String _intBibleCategoryStatus = mTamilBibleMainCategoryList.get(i).getCategoryStatus();
                                            // Each item is copied into a new Datum built on the
                                            // shared enclosing model, holding its id, name, unit
                                            // and status.
                                            mTamilBibleMainCategoryDatumModel = mBibleMainCategoryForTEModel.new Datum(_intBibleCategoryId, _intBibleCategoryName, _intBibleCategoryUnitId, _intBibleCategoryStatus);
                                            mTamilBibleMainCategoryArrayList.add(mTamilBibleMainCategoryDatumModel);
                                        }
                                        // A new adapter is created on every successful load, which
                                        // keeps adapter positions in step with the refilled list.
                                        mBibleMainCategoryForTEAdapter = new BibleMainCategoryForTEAdapter(getActivity(), mTamilBibleMainCategoryArrayList, mClickListenerInterface);
                                        AppConstants.setAdapter(getActivity(), 1, mBibleMainCategoryForTEAdapter, mRvTamilBible, 0);
                                    } else {
                                        AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.infoVideoCategory), R.drawable.ic_error_no_data);
                                    }
                                } else if (mIsSuccess.equals("0")) {
                                    AppConstants.showToastMessage(getActivity(), mMsg);
                                    AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, mMsg, R.drawable.ic_error_general);
                                } else {
                                    AppConstants.showToastMessage(getActivity(), "Invalid Message Received");
                                    AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, "Invalid Message Received", R.drawable.ic_error_general);
                                }
                            } else if (code == 204) {
                                // 204 has no body, so it goes straight to the no-data layout
                                // without a toast.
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
                                // Any status not listed above shows the HTTP reason phrase from
                                // the response.
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, response.message(), R.drawable.ic_error_general);
                            }
                        } catch (Exception e) {
                            {
                                AppConstants.showLog(TAG, "getTamilBibleCategoryListSuccess", e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BibleMainCategoryForTE> call, Throwable t) {
                        try {
                            // Same stale-request check as in onResponse, so a late failure of an
                            // older request cannot overwrite the current state.
                            if (call != mLatestCall) {
                                return;
                            }
                            {
                                // This branches on the exception's class name, not its message.
                                // SocketTimeoutException must match the full qualified name, while
                                // ConnectException and UnknownHostException (no network) match any
                                // class name containing them.
                                String mErrorClassName = t.getClass().getName();
                                if (mErrorClassName.equals("java.net.SocketTimeoutException")) {
                                    AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errTimeOut), R.drawable.ic_error_time_out);
                                } else if (mErrorClassName.contains("Failed to connect to /") || mErrorClassName.contains("ConnectException") || mErrorClassName.contains("UnknownHostException")) {
                                    AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errFailed), R.drawable.ic_error_no_internet);
                                } else {
                                    // Any other failure displays the exception's class name itself
                                    // as the error text.
                                    AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, mErrorClassName, R.drawable.ic_error_general);
                                }
                            }
                        } catch (Exception e) {
                            // A failure while building the error view is only logged, so the
                            // progress layout may stay visible.
                            AppConstants.showLog(TAG, "getTamilBibleCategoryListFailure", e.getMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            // An exception while building or enqueuing the request is only logged; the progress
            // layout set by refreshAgain stays visible.
            AppConstants.showLog(TAG, "getTamilBibleCategoryList", e.getMessage());
        }
    }
}
