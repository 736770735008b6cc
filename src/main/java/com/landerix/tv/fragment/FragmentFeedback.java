/*
 * Collects feedback from five text fields, validates them and posts them to a remote service. The
 * submit button reaches updateFeedback through onClick. updateFeedback checks the fields in a
 * fixed order and calls submitFeedback only when all of them pass. submitFeedback shows a progress
 * dialog and sends the fields with the stored user id; its callbacks report the outcome by toast
 * and dismiss the dialog in every case. onResume marks this screen in the static toolbar and
 * drawer of NavigationActivity.
 */
package com.landerix.tv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.landerix.tv.R;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.activity.SplashActivity;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.pojo.CommonResponseModel;
import com.landerix.tv.pojo.FeedbackModel;
import com.landerix.tv.utility.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentFeedback extends Fragment implements View.OnClickListener {
    
    /**
     * Input fields read by updateFeedback; the title and description fields are also reset after a
     * successful submit.
     */
    private
    EditText nameEt;
    private
    EditText emailEt;
    private
    EditText mobileEt;
    
    private
    EditText titleEt;
    private
    EditText mEdtDesscription;
    private
    Button mBtnSubmit;
    View mFeedbackView;
    String TAG = "Feedback_";
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mFeedbackView = inflater.inflate(R.layout.fragment_feedback, container, false);
        
        return mFeedbackView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            initialize();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onActivityCreate", e.getMessage());
        }
    }
    
    @Override
    public void onResume() {
        try {
            // Publishes this screen to the static state of NavigationActivity and checks drawer
            // item 10; any exception is only logged, and super.onResume still runs afterwards.
            NavigationActivity.backValue = 11;
            NavigationActivity.mToolbar.setTitle(getResources().getString(R.string.nav_feedback));
            NavigationActivity.mNavigationView.getMenu().getItem(10).setChecked(true);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onResume", e.getMessage());
        }
        super.onResume();
    }
    
    private void initialize() {
        try {
            nameEt = (EditText) mFeedbackView.findViewById(R.id.name_et);
            emailEt = (EditText) mFeedbackView.findViewById(R.id.email_et);
            mobileEt = (EditText) mFeedbackView.findViewById(R.id.mobile_et);
            titleEt = (EditText) mFeedbackView.findViewById(R.id.title_et);
            mEdtDesscription = (EditText) mFeedbackView.findViewById(R.id.vEdtDescription);
            mBtnSubmit = (Button) mFeedbackView.findViewById(R.id.vBtnSubmit);
            // The only click source handled here; onClick forwards it to updateFeedback.
            mBtnSubmit.setOnClickListener(this);
    
        
        } catch (Exception e) {
            AppConstants.showLog(TAG, "intialize", e.getMessage());
        }
        
    }
    
    @Override
    public void onClick(View view) {
        try {
            int viewId = view.getId();
            if (viewId == R.id.vBtnSubmit) {
                updateFeedback();
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onClick", e.getMessage());
        }
        
    }
    
    private void updateFeedback() {
        String name = nameEt.getText().toString();
        String email = emailEt.getText().toString();
        String mobile = mobileEt.getText().toString();
        String title = titleEt.getText().toString();
        String description = mEdtDesscription.getText().toString();
        // Checks run in order and stop at the first failure, so with every field empty only the
        // name prompt appears; the mobile number and the title are checked only for being
        // non-empty.
        if (TextUtils.isEmpty(name)) {
            AppConstants.showToastMessage(getContext(), "Please enter your name.");
        } else if (TextUtils.isEmpty(email)) {
            AppConstants.showToastMessage(getContext(), "Please enter your email address.");
        } else if (!isValidEmail(email)) {
            AppConstants.showToastMessage(getContext(), "Please enter valid email address.");
        } else if (TextUtils.isEmpty(mobile)) {
            AppConstants.showToastMessage(getContext(), "Please enter your mobile number.");
        } else if (TextUtils.isEmpty(title)) {
            AppConstants.showToastMessage(getContext(), "Please enter title.");
        } else if (TextUtils.isEmpty(description)) {
            AppConstants.showToastMessage(getContext(), "Please enter your feedback.");
        } else {
            submitFeedback(name, email, mobile, title, description);
        }
        
        
    }
    
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
    
    private void submitFeedback(String name, String email, String mobile, String title, String description) {
        try {
            // The dialog is shown before the request is queued and is dismissed in the finally
            // block of each callback.
            AppConstants.pdShow(getContext(), "Submitting Your Feedback");
            ApiInterfaceForThyWill thywillAPI = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class);
            // A missing user id falls back to 0, which is then sent as the string "0".
            int userId = SplashActivity.sharedpreferences.getInt("_vUserId", 0);
            Call<CommonResponseModel> call = thywillAPI.createFeedback(new FeedbackModel(String.valueOf(userId), name, email, mobile, title, description, AppConstants.PARAMETER_SUBMIT));
            call.enqueue(new Callback<CommonResponseModel>() {
                @Override
                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                    try {
                        int responseCode = response.code();
                        if (responseCode == 200) {
                            // A null body or a null flag throws into the catch below, which only
                            // logs; the finally block still dismisses the dialog.
                            String isSuccess = response.body().getIsSuccess();
                            String message = response.body().getMessage();
                            // "1" means accepted and "0" means rejected, and both show the
                            // server's own message; any other value shows a generic toast.
                            if (isSuccess.equals("1")) {
                                AppConstants.showToastMessage(getContext(), message);
                                // On success, only the title and description are cleared. Name,
                                // email and mobile keep their values for the next submission.
                                titleEt.setText("");
                                mEdtDesscription.setText("");
                                titleEt.setHint("Enter the title");
                                mEdtDesscription.setHint("Enter the description detail");
                            } else if (isSuccess.equals("0")) {
                                AppConstants.showToastMessage(getContext(), message);
                            } else {
                                AppConstants.showToastMessage(getContext(), "Invalid Message Received");
                            }
                        } else {
                            // Any status other than exactly 200 shows a toast with the code and
                            // the server's status text.
                            AppConstants.showStatusCodeMessage(getContext(), responseCode, response.message());
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "vaildateFeedbackSuccess", e.getMessage());
                    } finally {
                        AppConstants.pdDismiss();
                    }
                }
                
                @Override
                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                    try {
                        // Classified by class name and message text in the same way as the video
                        // list: timeout first, then connection or host failures, then the raw
                        // text.
                        String t_error = t.toString();
                        
                        if (t_error.contains("SocketTimeoutException")) {
                            AppConstants.showStatusCodeMessage(getContext(), 0, getResources().getString(R.string.errTimeOut));
                            
                        } else if ((t_error.contains("Failed to connect to /")) || (t_error.contains("ConnectException")) || (t_error.contains("UnknownHostException"))) {
                            AppConstants.showStatusCodeMessage(getContext(), 0, getResources().getString(R.string.errFailed));
                            
                        } else {
                            AppConstants.showStatusCodeMessage(getContext(), 0, t_error);
                        }
                    } catch (Exception exception) {
                        AppConstants.showLog(TAG, "vaildateFeedbackFailure", exception.getMessage());
                    } finally {
                        AppConstants.pdDismiss();
                    }
                    
                }
            });
        } catch (Exception e) {
            // Catches errors raised while building or queueing the request; errors inside the
            // callbacks are handled by each callback's own catch.
            AppConstants.showLog(TAG, "vaildateFeedback", e.getMessage());
        }
        
    }
}
