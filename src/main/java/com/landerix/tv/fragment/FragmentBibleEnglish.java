/*
 * Shows the English Bible categories for one testament, fetched from a web API, and opens a
 * subcategory screen when an item is tapped. onCreateView inflates the layout, onActivityCreated
 * finds the views and builds the tap listener, and onResume requests testament "1". The radio
 * buttons and the retry button call getEnglishBibleCategoryList with "1" or "2". Its callbacks
 * fill the shared category list, build the adapter and switch the progress, list and message
 * layouts, while selectedTestament and mLatestCall record which request is current. Each step sits
 * in a try/catch that only logs.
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
import com.landerix.tv.activity.BibleEnglishSubCategoryActivity;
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

/*  ----------------------------------------------------------
    English Bible Page
    ---------------------------------------------------------- */
public class FragmentBibleEnglish extends Fragment implements View.OnClickListener {

    // Views
    RecyclerView mRvEnglishBible;
    BibleMainCategoryForTEAdapter mBibleMainCategoryForTEAdapter;
    /**
     * These three layouts are always passed together, in this order, to every AppConstants status
     * call below.
     */
    LinearLayout mLLProgressBar, mLLRecyclerView, mLLMessageDes;
    Button mBtnRetry;
    TextView mTxtErrorValue;
    ImageView mImgErrorIcon;
    private RadioButton mRBOldTestament, mRBNewTestament;

    // Initialize
    View mBibleEnglishView;
    /**
     * Built in onActivityCreated and handed to each new adapter, so a tap on a row reaches
     * mSingleTapClick with that row's position.
     */
    private ClickListenerInterface mClickListenerInterface;

    // ArrayList
    private ArrayList<BibleMainCategoryForTE.Datum> mEnglishBibleMainCategoryArrayList;

    // Models
    private BibleMainCategoryForTE.Datum mEnglishBibleMainCategoryDatumModel;
    /**
     * Written only when a request starts and read by both callbacks; comparing against it by
     * identity tells a current reply from a stale one.
     */
    private Call<BibleMainCategoryForTE> mLatestCall;
    /**
     * Datum is an inner class, so each item is created through this outer instance with the
     * qualified form model.new Datum(...).
     */
    private BibleMainCategoryForTE mBibleMainCategoryForTEModel = new BibleMainCategoryForTE();

    /**
     * 0 means Old Testament and 1 means New; it is kept only so Retry can resend the request for
     * the testament on screen.
     */
    int selectedTestament = 0;

    String TAG = "EnglishBible_";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; the stored view is what initialize searches.
        mBibleEnglishView =  inflater.inflate(R.layout.fragment_bible_english, container, false);
        return mBibleEnglishView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // initialize must run first because it needs the view inflated in onCreateView;
            // onActivityCreated comes after that and before onResume, so the views exist before
            // the first request.
            initialize();

            mClickListenerInterface = new ClickListenerInterface() {

                @Override
                public void mSingleTapClick(View v, int position) {
                    // The position indexes the same list object given to the adapter, and that
                    // list is only replaced as a whole on a non-empty success, so positions match
                    // the rows on screen.
                    BibleMainCategoryForTE.Datum currentItem = mEnglishBibleMainCategoryArrayList.get(position);

                    String intBibleCategoryId = currentItem.getCategoryId();
                    String intBibleCategoryName = currentItem.getCategoryName();
                    String intBibleECategoryUnitId = currentItem.getCategoryUnit();
                    currentItem.getCategoryStatus();

                    Intent mIntent = new Intent(getActivity(), BibleEnglishSubCategoryActivity.class);
                    // These extra keys are what links this screen to
                    // BibleEnglishSubCategoryActivity; renaming one here needs the same change
                    // where the extras are read.
                    mIntent.putExtra("_intBibleCategoryId", intBibleCategoryId);
                    mIntent.putExtra("_intBibleCategoryName", intBibleCategoryName);
                    mIntent.putExtra("_intBibleECategoryUnitId", intBibleECategoryUnitId);
                    startActivity(mIntent);
                    // Passing 0 for both animations starts the next activity with no transition
                    // animation.
                    getActivity().overridePendingTransition(0, 0);
                }
            };
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onActivityCreate", e.getMessage());
        }
    }

    /**
     * Any exception stops the lookups partway and is only logged, leaving later fields null; those
     * later uses then throw inside their own try blocks.
     */
    private void initialize() {
        try {
            // Button Stuff
            mRBOldTestament = (RadioButton) mBibleEnglishView.findViewById(R.id.rbOldTestament);
            // Both radio buttons and Retry use this fragment as their click listener, and onClick
            // tells them apart by view id.
            mRBOldTestament.setText(getResources().getString(R.string.title_bible_english_old));
            mRBOldTestament.setOnClickListener(this);

            mRBNewTestament = (RadioButton) mBibleEnglishView.findViewById(R.id.rbNewTestament);
            mRBNewTestament.setText(getResources().getString(R.string.title_bible_english_new));
            mRBNewTestament.setOnClickListener(this);

            // Status Stuff
            mLLProgressBar = (LinearLayout) mBibleEnglishView.findViewById(R.id.layout_show_progress_bar);
            mLLRecyclerView = (LinearLayout) mBibleEnglishView.findViewById(R.id.layout_show_List);
            mLLMessageDes = (LinearLayout) mBibleEnglishView.findViewById(R.id.layout_show_error_description);
            mRvEnglishBible = (RecyclerView) mBibleEnglishView.findViewById(R.id.rv_showList);

            mBtnRetry = (Button) mBibleEnglishView.findViewById(R.id.btnRetry);
            mBtnRetry.setOnClickListener(this);

            mTxtErrorValue = (TextView) mBibleEnglishView.findViewById(R.id.vTxtErrorMessage);
            mImgErrorIcon = (ImageView) mBibleEnglishView.findViewById(R.id.imgErrorIcon);

            // Initialise Arraylist
            mEnglishBibleMainCategoryArrayList = new ArrayList<>();

        } catch (Exception e) {
            AppConstants.showLog(TAG, "onInitialize", e.getMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            // onResume always resets to the Old Testament and reloads it, even if New was selected
            // before the fragment was paused. The radio button, selectedTestament and the requested
            // id must stay in step here.
            mRBOldTestament.setChecked(true);
            selectedTestament = 0;
            getEnglishBibleCategoryList("1");

            // These static fields of NavigationActivity are set on every resume, so the host's
            // toolbar title and checked drawer item (index 5, the sixth) follow this page.
            NavigationActivity.backValue = 6;
            NavigationActivity.mToolbar.setTitle(getResources().getString(R.string.nav_bible_english_toolbar));
            NavigationActivity.mNavigationView.getMenu().getItem(5).setChecked(true);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onResume", e.getMessage());
        }
        // super.onResume sits outside the try, so it runs even when any step above throws.
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        try {
            // Only these three ids are handled; a click from any other view does nothing.
            switch (v.getId()) {
                case R.id.rbOldTestament:
                    selectedTestament = 0;
                    getEnglishBibleCategoryList("1");
                    break;

                case R.id.rbNewTestament:
                    selectedTestament = 1;
                    getEnglishBibleCategoryList("2");
                    break;

                case R.id.btnRetry:
                    // Retry has no id of its own. It maps selectedTestament back to the testament
                    // id, so 0 gives "1" and any other value gives "2".
                    if (selectedTestament == 0){
                        getEnglishBibleCategoryList("1");
                    } else {
                        getEnglishBibleCategoryList("2");
                    }
                    break;
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onClick", e.getMessage());
        }
    }

    /* ***** *****
    ***** Category of English Bible API Part.. ******
    ***** ***** */
    private void getEnglishBibleCategoryList(String intBibleId) {
        try {
            // The same three layouts are later passed to statusSuccessCode or statusFailureCode;
            // if the request or its handler throws before that, the state set here stays.
            AppConstants.refreshAgain(mLLProgressBar, mLLRecyclerView, mLLMessageDes);

            // A Retrofit instance and API proxy are built anew for every request, from the base
            // URL in AppConstants.
            ApiInterfaceForThyWill api = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class);
            Call<BibleMainCategoryForTE> call = api.getEnglishBibleMainCategory(intBibleId);
            // Only the latest call updates the list and views; a late reply to an earlier one is
            // ignored.
            mLatestCall = call;

            // enqueue runs the request in the background and reports through onResponse or
            // onFailure; exactly one of them is called for each call.
            call.enqueue(new Callback<BibleMainCategoryForTE>() {
                @Override
                public void onResponse(Call<BibleMainCategoryForTE> call, Response<BibleMainCategoryForTE> response) {
                    try {
                        // Example: tapping Old and then New at once starts two calls, and
                        // mLatestCall ends as the New call. If the Old reply arrives last, this
                        // check returns early and the New list stays on screen.
                        if (call != mLatestCall) {
                            return;
                        }
                        // Only 200 reads the body; every other status chooses a fixed text and
                        // icon for the message layout.
                        int iStatusCode = response.code();
                        if (iStatusCode == 200) {
                            String message = response.body().getMessage();
                            String isSuccess = response.body().getIsSuccess();
                            // isSuccess is a string flag. "1" means data, "0" means the server
                            // sent its own message, and anything else counts as an invalid reply;
                            // both show their text as a toast and in the error layout. A null flag
                            // or body throws, and the exception is only logged, so the progress
                            // layout stays on screen.
                            if (isSuccess.equals("1")) {
                                // The server's message is shown as a toast even on success, before
                                // the list is built.
                                AppConstants.showToastMessage(getActivity(), message);
                                List<BibleMainCategoryForTE.Datum> mList = response.body().getData();
                                int iSize = mList.size();
                                // With zero items the list and adapter are left as they were, and
                                // only the layouts change to the no-data message.
                                if (iSize > 0) {
                                    // Clearing first means the list holds just this reply: if the
                                    // previous reply had 5 items and this one has 3, the list ends
                                    // with 3, not 8.
                                    mEnglishBibleMainCategoryArrayList.clear();
                                    // The layouts switch to the list before the rows are filled
                                    // and the adapter is set, all in this same callback.
                                    AppConstants.statusSuccessCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                                    for (int i = 0; i < iSize; i++) {
                                        String intBibleCategoryId = mList.get(i).getCategoryId();
                                        String intBibleCategoryName = mList.get(i).getCategoryName();
                                        String intBibleECategoryUnitId = mList.get(i).getCategoryUnit();
                                        String intBibleCategoryStatus = mList.get(i).getCategoryStatus();

                                        // Each item is rebuilt from its four getter values, so the
                                        // list holds only the id, name, unit and status read here.
                                        mEnglishBibleMainCategoryDatumModel = mBibleMainCategoryForTEModel.new Datum(intBibleCategoryId,
                                                intBibleCategoryName, intBibleECategoryUnitId, intBibleCategoryStatus);
                                        mEnglishBibleMainCategoryArrayList.add(mEnglishBibleMainCategoryDatumModel);
                                    }
                                    // A new adapter is made on every success, bound to the
                                    // refilled list and the listener from onActivityCreated; a
                                    // null listener would leave taps with no handler.
                                    mBibleMainCategoryForTEAdapter = new BibleMainCategoryForTEAdapter(getActivity(), mEnglishBibleMainCategoryArrayList, mClickListenerInterface);
                                    AppConstants.setAdapter(getActivity(), 1, mBibleMainCategoryForTEAdapter, mRvEnglishBible, 0);
                                } else {
                                    // An empty data list and a 204 reply show the same no-data
                                    // text and icon.
                                    AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes,
                                            mImgErrorIcon, mTxtErrorValue,
                                            getResources().getString(R.string.infoVideoCategory), R.drawable.ic_error_no_data);
                                }
                            } else if (isSuccess.equals("0")) {
                                // With flag "0" the server's own message is both the toast and the
                                // error text.
                                AppConstants.showToastMessage(getActivity(), message);
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes,
                                        mImgErrorIcon, mTxtErrorValue, message, R.drawable.ic_error_general);
                            } else {
                                AppConstants.showToastMessage(getActivity(), "Invalid Message Received");
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes,
                                        mImgErrorIcon, mTxtErrorValue, "Invalid Message Received", R.drawable.ic_error_general);
                            }
                        } else if (iStatusCode == 204) {
                            // A 204 reply carries no body, so it is checked by status code and
                            // never reaches the body reads above.
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes,
                                    mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.infoVideoCategory), R.drawable.ic_error_no_data);
                        } else if (iStatusCode == 304) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes,
                                    mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.err304), R.drawable.ic_error_not_modified);
                        } else if (iStatusCode == 400) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes,
                                    mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.err400), R.drawable.ic_error_bad_request);
                        } else if (iStatusCode == 403) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes,
                                    mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.err403), R.drawable.ic_error_forbidden);
                        } else if (iStatusCode == 404) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes,
                                    mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.err404), R.drawable.ic_error_not_found);
                        } else if (iStatusCode == 408) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes,
                                    mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.err408), R.drawable.ic_error_time_out);
                        } else if (iStatusCode == 500) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes,
                                    mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.err500), R.drawable.ic_error_internal_server);
                        } else if (iStatusCode == 502) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes,
                                    mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.err502), R.drawable.ic_error_bad_gateway);
                        }else if (iStatusCode == 503) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes,
                                    mImgErrorIcon, mTxtErrorValue,
                                    getResources().getString(R.string.err503), R.drawable.ic_error_service_unavailable);
                        } else {
                            // Any status not listed above shows response.message(), the reason
                            // phrase of the HTTP reply, with the general error icon.
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes,
                                    mImgErrorIcon, mTxtErrorValue,
                                    response.message(), R.drawable.ic_error_general);
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "getEnglishBibleCategoryListSuccess", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<BibleMainCategoryForTE> call, Throwable t) {
                    try {
                        // A failure of a stale call is dropped the same way, so it cannot hide the
                        // list of a newer request.
                        if (call != mLatestCall) {
                            return;
                        }
                        // className is the exception class name, not its message. Because of this,
                        // the "Failed to connect to /" check can never match here, and only a
                        // class name containing "ConnectException" or "UnknownHostException" (no
                        // network) reaches the no-internet branch.
                        String className = t.getClass().getName();
                        // For cases when no response received from server situations
                        if (className.equals("java.net.SocketTimeoutException")) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes,
                                    mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errTimeOut),
                                    R.drawable.ic_error_time_out);
                        } else if (className.contains("Failed to connect to /") || className.contains("ConnectException") || className.contains("UnknownHostException")) {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes,
                                    mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errFailed),
                                    R.drawable.ic_error_no_internet);
                        } else {
                            // Any other failure shows the exception's class name as the error
                            // text, with the general error icon.
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes,
                                    mImgErrorIcon, mTxtErrorValue, className, R.drawable.ic_error_general);
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "getEnglishBibleCategoryListFailure", e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown while building or enqueueing the request means neither callback
            // runs, so the layouts stay as refreshAgain left them.
            AppConstants.showLog(TAG, "getEnglishBibleCategoryList", e.getMessage());
        }
    }
}
