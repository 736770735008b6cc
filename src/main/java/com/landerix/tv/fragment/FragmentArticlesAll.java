/*
 * Fetches a list of articles from a remote API and shows them in a RecyclerView, switching between
 * a progress panel, a list panel and an error panel. Once the host activity exists, the views are
 * looked up, an asynchronous request is queued and a tap listener is built. The response callback
 * copies each returned item into a shared list and builds an adapter over that list and that
 * listener. A tap reads the item at the tapped position from the same list and opens a detail
 * screen with its id. A failed or empty load leaves the error panel with a message and icon, and
 * the retry button resets the panels and repeats the request.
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
import com.landerix.tv.activity.ArticleTypeBasedDetailActivity;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.adapter.ArticleTypeBasedAdapter;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.pojo.CommonVideoNewsBlogTypeBased;
import com.landerix.tv.utility.AppConstants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentArticlesAll extends Fragment implements View.OnClickListener
{
    View mArticleView;
    String TAG = "Article_";
    RecyclerView mRvArticleTypeBased;
    LinearLayout mLLProgressBar, mLLMessageDes, mLLRecyclerView;
    Button mBtnRetry;
    TextView mTxtErrorValue;
    ImageView mImgErrorIcon;

    private ClickListenerInterface mClickListenerInterface;

    ArticleTypeBasedAdapter mArticleTypeBasedAdapter;

    /**
     * Serves only as the enclosing instance needed to construct the inner News objects in the
     * response callback; no loaded data is stored on it.
     */
    private CommonVideoNewsBlogTypeBased mCommonVideoNewsBlogTypeBasedModel;
    /**
     * Backing list for both the adapter and the tap listener, so a tapped position indexes this
     * list. It is created in initialize and cleared and refilled on each non-empty successful
     * load.
     */
    private ArrayList<CommonVideoNewsBlogTypeBased.News> mArticleCategoryTypeBasedModelArrayList;
    private CommonVideoNewsBlogTypeBased.News mVideoCategoryTypeBasedNewsModel;

    public FragmentArticlesAll()
    {
        // Required empty public constructor
        mCommonVideoNewsBlogTypeBasedModel = new CommonVideoNewsBlogTypeBased();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mArticleView = inflater.inflate(R.layout.fragment_articles_all, container, false);
        return mArticleView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        try
        {
            // initialize must run before the request, because it finds the panels and creates the
            // list that the response callback writes to.
            initialize();
            // The request is only queued here. The adapter built in its callback takes whatever
            // mClickListenerInterface holds at that moment, which the assignment below sets.
            getAllArticle();
            /*************** ITEM CLICK ****************/
            mClickListenerInterface = new ClickListenerInterface()
            {
                @Override
                public void mSingleTapClick(View view, int position)
                {
                    // The position comes from the adapter and indexes the shared list, which after
                    // a reload holds the new items in the order the response listed them.
                    String mNewsId = mArticleCategoryTypeBasedModelArrayList.get(position).getNid();

                    // An id that is null or has length zero shows a toast instead of opening the
                    // detail screen.
                    if (mNewsId == null || mNewsId.length() <= 0)
                    {
                        AppConstants.showToastMessage(getActivity(), "Invalid News Id");
                    }
                    else
                    {
                        Intent mIntent = new Intent(getActivity(), ArticleTypeBasedDetailActivity.class);
                        // The id travels as a String extra under the key "_intNewsId", so the
                        // receiving screen has to read it with that key and type.
                        mIntent.putExtra("_intNewsId", mNewsId);
                        startActivity(mIntent);
                        // Passing 0 for both the enter and exit animations turns off the activity
                        // transition.
                        getActivity().overridePendingTransition(0, 0);
                    }
                }
            };
        }
        catch (Exception e)
        {
            AppConstants.showLog(TAG, "onActivityCreate", e.getMessage());
        }
    }

    @Override
    public void onResume()
    {
        try
        {
            // These are static members of NavigationActivity, so the calls depend on that activity
            // having set up its toolbar and navigation view; any exception is caught and logged.
            // The drawer menu item at index 8 is marked as checked.
            NavigationActivity.backValue = 9;
            NavigationActivity.mToolbar.setTitle(getResources().getString(R.string.nav_articles));
            NavigationActivity.mNavigationView.getMenu().getItem(8).setChecked(true);
        }
        catch (Exception e)
        {
            AppConstants.showLog(TAG, "onResume", e.getMessage());
        }
        // super.onResume sits after the try, so it is still called if the updates above throw.
        super.onResume();
    }

    //INITIALIZATION
    private void initialize()
    {
        try
        {
            // Looks views up in the inflated layout, so this needs onCreateView to have run first.
            mLLProgressBar = (LinearLayout) mArticleView.findViewById(R.id.layout_show_progress_bar);
            mLLRecyclerView = (LinearLayout) mArticleView.findViewById(R.id.layout_show_List);
            mLLMessageDes = (LinearLayout) mArticleView.findViewById(R.id.layout_show_error_description);

            mRvArticleTypeBased = (RecyclerView) mArticleView.findViewById(R.id.rv_showList);
            mBtnRetry = (Button) mArticleView.findViewById(R.id.btnRetry);
            // The fragment itself handles the retry click; see onClick.
            mBtnRetry.setOnClickListener(this);

            mTxtErrorValue = (TextView) mArticleView.findViewById(R.id.vTxtErrorMessage);
            mImgErrorIcon = (ImageView) mArticleView.findViewById(R.id.imgErrorIcon);

            mArticleCategoryTypeBasedModelArrayList = new ArrayList<>();
        }
        catch (Exception ex)
        {
            AppConstants.showLog(TAG, "onInitialize", ex.getMessage());
        }
    }

    //GET ALL ARTICLES
    private void getAllArticle()
    {
        try
        {
            AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class).getArticleAll().enqueue(new Callback<CommonVideoNewsBlogTypeBased>()
            {
                @Override
                public void onResponse(Call<CommonVideoNewsBlogTypeBased> call, Response<CommonVideoNewsBlogTypeBased> response)
                {
                    try
                    {
                        // Retrofit delivers every HTTP reply to onResponse, error codes included;
                        // only transport failures reach onFailure.
                        int statusCode = response.code();
                        if (statusCode == 200)
                        {
                            // Only an HTTP 200 whose body reports isSuccess "1" is treated as
                            // data. Any other value shows a toast and the error panel.
                            String isSuccess = response.body().getIsSuccess();
                            //--> 1 . Success
                            if (isSuccess.equals("1"))
                            {
                                // A null body, a null isSuccess or a null news list throws at this
                                // point or just above and lands in the catch at the bottom.
                                List<CommonVideoNewsBlogTypeBased.News> mArticleModalList = response.body().getNews();
                                int mTotalArticleData = mArticleModalList.size();

                                if (mTotalArticleData > 0)
                                {
                                    //Clear Arraylist
                                    mArticleCategoryTypeBasedModelArrayList.clear();

                                    // The list panel is switched on before the items are copied
                                    // and the adapter is set.
                                    AppConstants.statusSuccessCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes);

                                    for (int i = 0; i < mTotalArticleData; i++)
                                    {
                                        String mNId = mArticleModalList.get(i).getNid();
                                        String mNImage = mArticleModalList.get(i).getNimage();
                                        String mNTitle = mArticleModalList.get(i).getNtitle();
                                        String mNDesc = mArticleModalList.get(i).getNdesc();
                                        String mNDate = mArticleModalList.get(i).getNdate();

                                        // News is an inner class, so each copy needs an outer
                                        // instance, which the shared model provides. Each item is
                                        // rebuilt from five fields: id, image, title, description
                                        // and date.
                                        mVideoCategoryTypeBasedNewsModel = mCommonVideoNewsBlogTypeBasedModel.new News(mNId, mNImage, mNTitle, mNDesc, mNDate);

                                        mArticleCategoryTypeBasedModelArrayList.add(mVideoCategoryTypeBasedNewsModel);
                                    }

                                    // A new adapter is created on each successful load. It shares
                                    // the backing list, so the positions it reports match the
                                    // items the tap listener reads.
                                    mArticleTypeBasedAdapter = new ArticleTypeBasedAdapter(getActivity(), mArticleCategoryTypeBasedModelArrayList, mClickListenerInterface);
                                    AppConstants.setAdapter(getActivity(), 1, mArticleTypeBasedAdapter, mRvArticleTypeBased, 0);
                                }
                                else
                                {
                                    // A 200 reply with an empty news list shows the same no-data
                                    // message and icon as a 204 reply.
                                    AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.infoVideoCategory), R.drawable.ic_error_no_data);
                                }
                            }
                            else
                            {
                                AppConstants.showToastMessage(getActivity(), "Invalid Message Received");
                                AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, "Invalid Message Received", R.drawable.ic_error_general);
                            }
                        }
                        else if (statusCode == 204)
                        {
                            // From here on, each handled status code maps to its own string
                            // resource and icon.
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.infoVideoCategory), R.drawable.ic_error_no_data);
                        }
                        else if (statusCode == 304)
                        {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err304), R.drawable.ic_error_not_modified);
                        }
                        else if (statusCode == 400)
                        {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err400), R.drawable.ic_error_bad_request);
                        }
                        else if (statusCode == 403)
                        {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err403), R.drawable.ic_error_forbidden);
                        }
                        else if (statusCode == 404)
                        {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err404), R.drawable.ic_error_not_found);
                        }
                        else if (statusCode == 408)
                        {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err408), R.drawable.ic_error_time_out);
                        }
                        else if (statusCode == 500)
                        {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err500), R.drawable.ic_error_internal_server);
                        }
                        else if (statusCode == 502)
                        {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err502), R.drawable.ic_error_bad_gateway);
                        }
                        else if (statusCode == 503)
                        {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.err503), R.drawable.ic_error_service_unavailable);
                        }
                        else
                        {
                            // Any unhandled code shows the reason phrase the server sent with it.
                            // For example, a 401 shows the text that came with that status.
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, response.message(), R.drawable.ic_error_general);
                        }
                    }
                    catch (Exception ex)
                    {
                        // Logs the error and shows the general error panel, so a malformed 200
                        // reply still leaves the progress state.
                        AppConstants.showLog(TAG, "getVideoCategoryTypeBasedSuccess", ex.getMessage());
                        AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, "Invalid Message Received", R.drawable.ic_error_general);
                    }
                }

                @Override
                public void onFailure(Call<CommonVideoNewsBlogTypeBased> call, Throwable t)
                {
                    try
                    {
                        // The choice is driven by the throwable's fully qualified class name, not
                        // by its message.
                        String mThrowableClassName = t.getClass().getName();

                        // Only an exact java.net.SocketTimeoutException gets the timeout message,
                        // because equals compares the whole name; a subclass falls through to the
                        // branches below.
                        if (mThrowableClassName.equals("java.net.SocketTimeoutException"))
                        {
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errTimeOut), R.drawable.ic_error_time_out);
                        }
                        else if (mThrowableClassName.contains("Failed to connect to /") || mThrowableClassName.contains("ConnectException") || mThrowableClassName.contains("UnknownHostException"))
                        {
                            // Any class name containing "ConnectException" or
                            // "UnknownHostException" is reported as no internet.
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, getResources().getString(R.string.errFailed), R.drawable.ic_error_no_internet);
                        }
                        else
                        {
                            // Any other failure shows its class name as the message text, for
                            // example "javax.net.ssl.SSLHandshakeException".
                            AppConstants.statusFailureCode(mLLProgressBar, mLLRecyclerView, mLLMessageDes, mImgErrorIcon, mTxtErrorValue, mThrowableClassName, R.drawable.ic_error_general);
                        }
                    }
                    catch (Exception ex)
                    {
                        // An exception here is only logged, so the panels are left as they were
                        // when the failure arrived.
                        AppConstants.showLog(TAG, "getVideoCategoryTypeBasedFailure", ex.getMessage());
                    }
                }
            });
        }
        catch (Exception e)
        {
            AppConstants.showLog(TAG, "onClick", e.getMessage());
        }
    }

    //ONCLICK
    @Override
    public void onClick(View v)
    {
        try
        {
            switch (v.getId())
            {
                case R.id.btnRetry:
                    // refreshAgain is given the three panels before a new request is queued. The
                    // old items stay in the list until a later non-empty success clears it.
                    AppConstants.refreshAgain(mLLProgressBar, mLLRecyclerView, mLLMessageDes);
                    getAllArticle();
                    break;
            }
        }
        catch (Exception e)
        {
            AppConstants.showLog(TAG, "onClick", e.getMessage());
        }
    }
}
