/*
 * Shows the signed-in user's name, email and phone from the static
 * SplashActivity.sharedpreferences and lets them change their password in a dialog. A tap on the
 * change-password icon builds the dialog. Its update button runs validatePassword, which checks
 * the entries locally against the stored SHA-256 hash before updatePasswordToServer posts them
 * through Retrofit. After a successful change the new hash is stored and automaticLogOut reports a
 * logout to the server; once the server confirms, the session keys are cleared and the app
 * restarts at LoginActivity. A shared progress dialog from AppConstants is shown before each
 * request and dismissed in the callbacks.
 */
package com.landerix.tv.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.landerix.tv.R;
import com.landerix.tv.activity.LoginActivity;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.activity.SplashActivity;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.pojo.ChangePasswordModel;
import com.landerix.tv.pojo.CommonResponseModel;
import com.landerix.tv.pojo.NotificationModel;
import com.landerix.tv.pojo.NotificationRegisterOutput;
import com.landerix.tv.utility.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentProfile extends Fragment implements View.OnClickListener {
    /**
     * Prefix for every AppConstants.showLog call in this class, combined with a per-method label
     * such as "onClick".
     */
    String TAG = "Profile_";
    /**
     * Root view inflated in onCreateView; initialize finds every widget through it, so it must be
     * set before onActivityCreated runs.
     */
    View mProfileView;
    private TextView mTxtUserName, mTxtUserMailId, mTxtUserPhoneNumber;
    /**
     * Kept as a field rather than a local because the password-update callback dismisses it on
     * success; each tap on the icon replaces it with a newly built Dialog.
     */
    private Dialog mChangePwdDialog;
    private ImageView mImgChangePwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mProfileView = inflater.inflate(R.layout.fragment_profile, container, false);

        return mProfileView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Runs after onCreateView, so mProfileView is set; any exception is only logged,
            // leaving the layout's default texts on screen.
            initialize();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onActivityCreate", e.getMessage());
        }
    }


    @Override
    public void onResume() {
        try {
            // Updates static state on NavigationActivity each time this screen comes to the
            // foreground: the backValue marker, the toolbar title and the checked drawer item.
            NavigationActivity.backValue = 15;
            NavigationActivity.mToolbar.setTitle(getResources().getString(R.string.nav_account));
            // getItem is zero-based, so 14 checks the fifteenth menu item; if anything here
            // throws, it is logged and super.onResume still runs because it sits after the try.
            NavigationActivity.mNavigationView.getMenu().getItem(14).setChecked(true);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onResume", e.getMessage());
        }
        super.onResume();
    }

    private void initialize() {
        try {

            mTxtUserName = mProfileView.findViewById(R.id.txtLoggedUserName);
            // Each value is read with a "" default, so a key that was never stored shows an empty
            // field.
            mTxtUserName.setText(SplashActivity.sharedpreferences.getString("_vUserName", ""));

            mTxtUserMailId = mProfileView.findViewById(R.id.txtMailId);
            String email = SplashActivity.sharedpreferences.getString("_vUserEmail", "");

            // An empty stored email, including the "" default for a missing key, is shown as " -
            // "; name and phone get no such placeholder.
            if (!email.equals(null) && email.length() != 0 && !email.equals("")) {
                mTxtUserMailId.setText(email);
            } else {
                mTxtUserMailId.setText(" - ");
            }

            mTxtUserPhoneNumber = mProfileView.findViewById(R.id.txtPhoneNumber);
            mTxtUserPhoneNumber.setText(SplashActivity.sharedpreferences.getString("_vUserMobile", ""));

            mImgChangePwd = mProfileView.findViewById(R.id.imgChangePwd);
            // The fragment itself is the listener; onClick dispatches on the view id.
            mImgChangePwd.setOnClickListener(this);

        } catch (Exception e) {
            AppConstants.showLog(TAG, "onInitialize", e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Only the change-password icon is handled; clicks from any other view id do nothing.
            switch (view.getId()) {
                case R.id.imgChangePwd:
                    getChangePassword();
                    break;
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onClick", e.getMessage());
        }
    }

    private void getChangePassword() {
        try {
            // A new dialog is built on every tap, and it cannot be dismissed with back or an
            // outside touch, so only the Clear button or a successful update closes it.
            mChangePwdDialog = new Dialog(getContext(), R.style.DialogCustomTheme);
            mChangePwdDialog.setCancelable(false);
            mChangePwdDialog.setCanceledOnTouchOutside(false);
            mChangePwdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mChangePwdDialog.setContentView(R.layout.dialog_change_password);
            // The window size is set after setContentView so the dialog spans the full screen
            // width and wraps its content height.
            mChangePwdDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mChangePwdDialog.getWindow().getAttributes().windowAnimations = R.style.DialogCustomTheme;

            Button updateButton = mChangePwdDialog.findViewById(R.id.mBtnPasswordUpdate);
            Button clearButton = mChangePwdDialog.findViewById(R.id.mBtnPasswordClear);
            EditText mEdtCurrentPwd = mChangePwdDialog.findViewById(R.id.vEdtCurrentPassword);
            EditText mEdtNewPwd = mChangePwdDialog.findViewById(R.id.vEdtNewPassword);
            EditText mEdtConfimPwd = mChangePwdDialog.findViewById(R.id.vEdtConfirmPassword);

            // All three fields start masked; the checkbox below can switch them to plain text.
            mEdtCurrentPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEdtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEdtConfimPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

            CheckBox mCbShowHidePwd = mChangePwdDialog.findViewById(R.id.vCbShowHidePwd);
            // Toggles all three fields together: checked shows the text in plain form, unchecked
            // masks it again.
            mCbShowHidePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mEdtCurrentPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        mEdtNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        mEdtConfimPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        mEdtCurrentPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mEdtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mEdtConfimPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
            });

            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text is read at tap time, so validation always sees the latest edits.
                    String currentPassword = mEdtCurrentPwd.getText().toString();
                    String newPassword = mEdtNewPwd.getText().toString();
                    String confirmPassword = mEdtConfimPwd.getText().toString();
                    validatePassword(currentPassword, newPassword, confirmPassword);
                }

            });

            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the dialog without clearing its fields; the next tap on the icon
                    // builds a fresh dialog anyway.
                    mChangePwdDialog.dismiss();
                }
            });

            mChangePwdDialog.show();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "getChangePassword", e.getMessage());
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure with a toast: current entered,
     * its SHA-256 hex matches the stored _vUserPassword, new entered, new differs from current,
     * confirm entered, confirm equals new. For example, current "abc" with new "abc" passes the
     * first three checks and then stops with the same-as-current toast. Only when every check
     * passes is the request sent.
     */
    private void validatePassword(String currentPassword, String newPassword, String confirmPassword) {
        try {
            if (currentPassword.length() > 0) {
                String mRetrivedCurrentPwd = SplashActivity.sharedpreferences.getString("_vUserPassword", "");
                // The stored value is compared as a hash, the same form that is written back after
                // a successful change.
                if (AppConstants.sha256Hex(currentPassword).equals(mRetrivedCurrentPwd)) {
                    if (newPassword.length() > 0) {
                        if (!newPassword.equals(currentPassword)) {
                            if (confirmPassword.length() > 0) {
                                if (newPassword.equals(confirmPassword)) {
                                    // The progress dialog is shown before the request; the
                                    // response and failure callbacks dismiss it in their finally
                                    // blocks, and the outer catch in updatePasswordToServer
                                    // dismisses it if the call cannot be started.
                                    AppConstants.pdShow(getContext(), "Updating Your Password");
                                    updatePasswordToServer(currentPassword, newPassword, confirmPassword);
                                } else {
                                    AppConstants.showToastMessage(getContext(), "Confirm Password Mismatch From New Password");
                                }
                            } else {
                                AppConstants.showToastMessage(getContext(), "Please Enter Your Confirm Password");
                            }
                        } else {
                            AppConstants.showToastMessage(getContext(), "Please Change Your New Password,its Same as Current Password");
                        }
                    } else {
                        AppConstants.showToastMessage(getContext(), "Please Enter Your New Password");
                    }
                } else {
                    AppConstants.showToastMessage(getContext(), "Invalid Your Current Password");
                }
            } else {
                AppConstants.showToastMessage(getContext(), "Please Enter Your Current Password");
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "validatePassword", e.getMessage());
        }
    }

    private void updatePasswordToServer(String currentPassword, final String newPassword, String confirmPassword) {
        try {
            // A new Retrofit service for THY_WILL_BASE_URL is created for each request.
            ApiInterfaceForThyWill apiService = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class);

            // The user id falls back to 0 when it is not stored and is sent as a string.
            int mUserId = SplashActivity.sharedpreferences.getInt("_vUserId", 0);

            // The request body carries the text typed into all three fields, not their hashes,
            // plus AppConstants.PARAMETER_SUBMIT.
            Call<CommonResponseModel> call = apiService.updateChangePassword(new ChangePasswordModel(String.valueOf(mUserId),
                    currentPassword, newPassword, confirmPassword, AppConstants.PARAMETER_SUBMIT));

            // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
            // thread, so they can touch views and dialogs directly.
            call.enqueue(new Callback<CommonResponseModel>() {
                @Override
                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                    try {

                        // The body is read only for HTTP 200; any other code is shown with its
                        // reason phrase through showStatusCodeMessage.
                        int statuscode = response.code();

                        if (statuscode == 200) {
                            String isSuccess = response.body().getIsSuccess();
                            String message = response.body().getMessage();

                            // isSuccess is a string flag: "1" means the change was applied, "0"
                            // means the server rejected it and its message is shown, and any other
                            // value gets a generic toast.
                            if (isSuccess.equals("1")) {
                                mChangePwdDialog.dismiss();
                                AppConstants.showToastMessage(getContext(), message);
                                // The hash of the new password is stored so the local check would
                                // accept it, and then the user is logged out so they must sign in
                                // again.
                                SplashActivity.sharedpreferences.edit().putString("_vUserPassword", AppConstants.sha256Hex(newPassword)).apply();
                                automaticLogOut();
                            } else if (isSuccess.equals("0")) {
                                AppConstants.showToastMessage(getContext(), message);
                            } else {
                                AppConstants.showToastMessage(getContext(), "Invalid Message Received");
                            }
                        } else {
                            AppConstants.showStatusCodeMessage(getContext(), statuscode, response.message());
                        }

                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "updatePasswordToServerSuccess", e.getMessage());
                    } finally {
                        // The progress dialog is dismissed whether or not reading the body threw.
                        AppConstants.pdDismiss();
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                    try {
                        // Failures are sorted by the text of the throwable: timeouts show
                        // errTimeOut, connection and host-lookup failures show errFailed, and
                        // anything else shows the raw text with code 0.
                        String message = t.toString();
                        if (message.contains("SocketTimeoutException")) {
                            AppConstants.showStatusCodeMessage(getContext(), 0, getResources().getString(R.string.errTimeOut));
                        } else if (message.contains("Failed to connect to /") || message.contains("ConnectException") || message.contains("UnknownHostException")) {
                            AppConstants.showStatusCodeMessage(getContext(), 0, getResources().getString(R.string.errFailed));
                        } else {
                            AppConstants.showStatusCodeMessage(getContext(), 0, message);
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "updatePasswordToServerFailure", e.getMessage());
                    } finally {
                        AppConstants.pdDismiss();
                    }
                }
            });
        } catch (Exception e) {
            AppConstants.showLog(TAG, "updatePasswordToServer", e.getMessage());
            // If building or enqueuing the call throws, no callback will run, so the progress
            // dialog is dismissed here instead.
            AppConstants.pdDismiss();
        }
    }

    /**
     * Gathers the stored session details and the current time, then hands them to the server
     * logout call; nothing is cleared locally until that call succeeds.
     */
    private void automaticLogOut() {
        try {
            int mUserId = SplashActivity.sharedpreferences.getInt("_vUserId", 0);
            String mUserName = SplashActivity.sharedpreferences.getString("_vUserName", "");
            String mModel = SplashActivity.sharedpreferences.getString("_vUserMobileModel", "");
            String mToken = SplashActivity.sharedpreferences.getString("_vLoggedToken", "");
            String mDate = AppConstants.getCurrentDateTime();
            String mSubmit = AppConstants.PARAMETER_SUBMIT;
            postLogoutNotificationRegistration(mUserId, mUserName, mModel, mToken, mDate, mSubmit);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "automaticLogOut", e.getMessage());
        }
    }

    /**
     * Reports the logout for this user and device token to the server. Only a 200 response with
     * isSuccess "1" clears the local session and restarts at the login screen; a "0" shows the
     * server's message and leaves the user signed in.
     */
    private void postLogoutNotificationRegistration(int userId, String userName, String model, String deviceToken, String lastLoginDate, String submit) {
        try {
            AppConstants.pdShow(getContext(), "Logout");
            ApiInterfaceForThyWill apiService = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class);
            apiService.notificationRegisterLogout(new NotificationModel(String.valueOf(userId), userName, model, deviceToken, lastLoginDate, submit)).enqueue(new Callback<NotificationRegisterOutput>() {
                @Override
                public void onResponse(Call<NotificationRegisterOutput> call, Response<NotificationRegisterOutput> response) {
                    try {
                        int statuscode = response.code();

                        if (statuscode == 200) {
                            String isSuccess = response.body().getIsSuccess();
                            String message = response.body().getMessage();

                            if (isSuccess.equals("1")) {
                                AppConstants.showToastMessage(getContext(), "Logout Successfully");
                                // Resets the session keys: the logged-in flag becomes false, the
                                // id 0 and the strings empty. _vUserMobileModel is left as it is.
                                SharedPreferences.Editor editor = SplashActivity.sharedpreferences.edit();
                                editor.putBoolean("_vUserLogged", false);
                                editor.putInt("_vUserId", 0);
                                editor.putString("_vUserName", "");
                                editor.putString("_vLoggedToken", "");
                                editor.putString("_vUserPassword", "");
                                editor.putString("_vUserEmail", "");
                                editor.putString("_vUserMobile", "");
                                editor.apply();
                                Intent reLogin = new Intent(getActivity(), LoginActivity.class);
                                // CLEAR_TASK together with NEW_TASK starts LoginActivity in a
                                // fresh task with the old back stack removed. finishAffinity then
                                // closes this activity and those below it with the same affinity,
                                // and overridePendingTransition(0, 0) turns off the switch
                                // animation.
                                reLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                reLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(reLogin);
                                getActivity().finishAffinity();
                                getActivity().overridePendingTransition(0, 0);
                            } else if (isSuccess.equals("0")) {
                                AppConstants.showToastMessage(getContext(), message);
                            } else {
                                AppConstants.showToastMessage(getContext(), "Invalid Message Received");
                            }
                        } else {
                            AppConstants.showStatusCodeMessage(getContext(), statuscode, response.message());
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "postLogoutNotificationRegistrationSuccess", e.getMessage());
                    } finally {
                        AppConstants.pdDismiss();
                    }
                }

                @Override
                public void onFailure(Call<NotificationRegisterOutput> call, Throwable t) {
                    try {
                        // Same sorting by message text as the password-update failure handler:
                        // timeout, connection failure, or the raw text.
                        String message = t.toString();
                        if (message.contains("SocketTimeoutException")) {
                            AppConstants.showStatusCodeMessage(getContext(), 0, getResources().getString(R.string.errTimeOut));
                        } else if (message.contains("Failed to connect to /") || message.contains("ConnectException") || message.contains("UnknownHostException")) {
                            AppConstants.showStatusCodeMessage(getContext(), 0, getResources().getString(R.string.errFailed));
                        } else {
                            AppConstants.showStatusCodeMessage(getContext(), 0, message);
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "postLogoutNotificationRegistrationFailure", e.getMessage());
                    } finally {
                        AppConstants.pdDismiss();
                    }
                }
            });
        } catch (Exception e) {
            AppConstants.showLog(TAG, "postLogoutNotificationRegistration", e.getMessage());
        }
    }
}
