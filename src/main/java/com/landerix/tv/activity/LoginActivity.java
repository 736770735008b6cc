/*
 * Runs the sign-in screen: it reads an email and password, checks them locally, then posts them
 * with Retrofit to the login endpoint. When the reply succeeds, it saves the SHA-256 hex of the
 * password in SplashActivity's shared preferences. It then sends a notification registration for
 * each returned user record that has a nonzero id and an available Firebase token. Once that
 * second request succeeds, the activity writes the user fields and a logged-in flag, opens
 * NavigationActivity and finishes itself. Before each request pdShow is called, and pdDismiss runs
 * in the finally block of both callbacks.
 */
package com.landerix.tv.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.landerix.tv.R;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.pojo.LoginInput;
import com.landerix.tv.pojo.LoginRegisterOutput;
import com.landerix.tv.pojo.NotificationModel;
import com.landerix.tv.pojo.NotificationRegisterOutput;
import com.landerix.tv.utility.AppConstants;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as its own click listener, so a single onClick routes taps for all four widgets wired up in
 * initialize.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Passed as the first argument to showLog; the second argument names the method where the
     * exception was caught.
     */
    String TAG = "Login_";
    /**
     * Reassigned from SplashActivity.sharedpreferences in both success callbacks, and apply is
     * called right after the puts each time.
     */
    SharedPreferences.Editor editor;
    Button mBtnLogin, mBtnNewAccount;
    /**
     * False means the next tap on the eye button reveals the password, and true means it masks it
     * again; onResume sets it back to false.
     */
    private boolean bShowHidePwd = false;
    private EditText mEdtEmail, mEdtPassword;
    private TextView mTxtForgotPassword;
    private ImageButton mImgShowHidePwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception here is logged and swallowed, so the activity stays open even if the
            // layout failed to load.
            initialize();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onCreate", e.getMessage());
        }
    }

    private void initialize() {
        try {
            // The layout must be set before the findViewById calls below, or they would return
            // null and the listener calls would throw.
            setContentView(R.layout.activity_login);
            // The mBtnRegister view is kept in mBtnNewAccount and mBtnSignIn in mBtnLogin; each
            // clickable view registers this activity as its listener.
            mBtnNewAccount = (Button) findViewById(R.id.mBtnRegister);
            mBtnNewAccount.setOnClickListener(this);
            mBtnLogin = (Button) findViewById(R.id.mBtnSignIn);
            mBtnLogin.setOnClickListener(this);
            mEdtEmail = (EditText) findViewById(R.id.vEdtEmail);
            mEdtPassword = (EditText) findViewById(R.id.vEdtPassword);
            mTxtForgotPassword = (TextView) findViewById(R.id.vTxtForgotPwd);
            mTxtForgotPassword.setOnClickListener(this);
            mImgShowHidePwd = (ImageButton) findViewById(R.id.vImgShowHidePwd);
            mImgShowHidePwd.setOnClickListener(this);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "initialize", e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        try {
            // Only the flag is reset here, so after a resume the next tap always takes the reveal
            // branch of showHidePwd.
            bShowHidePwd = false;
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onResume", e.getMessage());
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        try {
            // Views whose id matches none of the four cases are ignored.
            switch (view.getId()) {
                case R.id.mBtnSignIn:
                    validateCredential();
                    break;
                case R.id.mBtnRegister:
                    AppConstants.intentActivity(this, RegisterActivity.class);
                    break;
                case R.id.vTxtForgotPwd:
                    AppConstants.intentActivity(this, ForgotPasswordActivity.class);
                    break;
                case R.id.vImgShowHidePwd:
                    showHidePwd();
                    break;
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onClick", e.getMessage());
        }
    }

    private void showHidePwd() {
        try {
            // When the flag is false, HideReturnsTransformationMethod shows the plain text and the
            // icon changes to ic_pwd_hide; otherwise PasswordTransformationMethod masks the text
            // and the icon changes to ic_pwd_show.
            if (!bShowHidePwd) {
                mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                bShowHidePwd = true;
                mImgShowHidePwd.setImageResource(R.drawable.ic_pwd_hide);
            } else {
                mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                bShowHidePwd = false;
                mImgShowHidePwd.setImageResource(R.drawable.ic_pwd_show);
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "showHidePwd", e.getMessage());
        }
    }

    private void validateCredential() {
        try {
            String emailStr = mEdtEmail.getText().toString().replaceAll(" ", "").trim();
            // The password gets the same treatment, so "my pass" is sent and hashed as "mypass".
            String passWord = mEdtPassword.getText().toString().replaceAll(" ", "").trim();
            // The email is checked first, so an invalid email brings up the email toast even when
            // the password is also empty.
            if (Patterns.EMAIL_ADDRESS.matcher(emailStr).matches()) {
                if (passWord.length() > 0 && !passWord.isEmpty()) {
                    // The pdShow started here is closed by pdDismiss in the finally block of
                    // whichever login callback runs.
                    AppConstants.pdShow(this, "Validating");
                    postCredentialsDetails(emailStr, passWord);
                } else
                    AppConstants.showToastMessage(this, "Please Enter Your Password");
            } else
                AppConstants.showToastMessage(this, "Please Enter Your Valid Mail Id");
        } catch (Exception e) {
            AppConstants.showLog(TAG, "validateCredential", e.getMessage());
        }
    }

    private void postCredentialsDetails(String emailStr, final String passWord) {
        // A Retrofit instance for THY_WILL_BASE_URL and the API service are obtained again on
        // every sign-in attempt.
        Retrofit mRetrofit = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL);
        ApiInterfaceForThyWill apiService = mRetrofit.create(ApiInterfaceForThyWill.class);
        LoginInput loginInput = new LoginInput(emailStr, passWord, AppConstants.PARAMETER_SUBMIT);
        Call<LoginRegisterOutput> validateLogin = apiService.validateLogin(loginInput);
        // The call is asynchronous; Retrofit on Android delivers both callbacks on the main
        // thread, so they can safely show toasts and touch views.
        validateLogin.enqueue(new Callback<LoginRegisterOutput>() {
            @Override
            public void onResponse(Call<LoginRegisterOutput> call, Response<LoginRegisterOutput> response) {
                try {
                    // Only code 200 is parsed; any other status, including other 2xx codes, is
                    // passed with its reason phrase to showStatusCodeMessage.
                    int responseInt = response.code();
                    if (responseInt == 200) {
                        // A null body or null isSuccess throws here; the catch below logs it as
                        // val_success and the finally still runs pdDismiss.
                        String isSuccess = response.body().getIsSuccess();
                        String message = response.body().getMessage();
                        // "1" means success, "0" shows the server's message, and any other value
                        // shows a generic toast.
                        if (isSuccess.equals("1")) {
                            editor = SplashActivity.sharedpreferences.edit();
                            // The hash is saved as soon as isSuccess is "1", before any user
                            // record is checked, even if the data list turns out to be empty.
                            editor.putString("_vUserPassword", AppConstants.sha256Hex(passWord));
                            editor.apply();
                            AppConstants.showToastMessage(LoginActivity.this, message);
                            List<LoginRegisterOutput.Datum> responseBody = response.body().getData();
                            // If the list is empty, only the success toast appears and no
                            // registration takes place.
                            int dataSize = responseBody.size();
                            if (dataSize > 0) {
                                for (int i = 0; i < dataSize; i++) {
                                    // A non-numeric user id makes parseInt throw
                                    // NumberFormatException, which skips the remaining records and
                                    // goes to the outer catch.
                                    Integer userID = Integer.parseInt(responseBody.get(i).getUserId());
                                    String userName = responseBody.get(i).getUserName();
                                    String userEmail = responseBody.get(i).getUserEmai();
                                    String userMobile = responseBody.get(i).getUserMobile();
                                    // A parsed id of 0 is rejected with the "Invalid Login Id"
                                    // toast.
                                    if (userID != 0 && userID != null) {
                                        String userMobileModel = AppConstants.getModelMac();
                                        // getToken returns null when no token has been generated
                                        // yet; in that case this record gets the "Invalid Token
                                        // Id" toast and is not registered.
                                        String userMobileToken = FirebaseInstanceId.getInstance().getToken();
                                        if (userMobileToken != null) {
                                            // The validating pdShow is closed first, because
                                            // postLoginNotificationRegistration opens its own with
                                            // "Registering".
                                            AppConstants.pdDismiss();
                                            String userMobileDate = AppConstants.getCurrentDateTime();
                                            // Each qualifying record starts its own registration
                                            // request, so two valid records produce two requests.
                                            postLoginNotificationRegistration(userID, userName,
                                                    userMobileModel, userMobileToken, userMobileDate,
                                                    AppConstants.PARAMETER_SUBMIT, userEmail, userMobile);
                                        } else
                                            AppConstants.showToastMessage(LoginActivity.this, "Invalid Token Id");
                                    } else
                                        AppConstants.showToastMessage(LoginActivity.this, "Invalid Login Id");
                                }
                            }
                        } else if (isSuccess.equals("0"))
                            AppConstants.showToastMessage(LoginActivity.this, message);
                        else
                            AppConstants.showToastMessage(LoginActivity.this, "Invalid Message Received");
                    } else
                        AppConstants.showStatusCodeMessage(LoginActivity.this, responseInt, response.message());
                } catch (Exception e) {
                    AppConstants.showLog(TAG, "val_success", e.getMessage());
                } finally {
                    // This runs on every path, including after the registration request has been
                    // started.
                    AppConstants.pdDismiss();
                }

            }

            @Override
            public void onFailure(Call<LoginRegisterOutput> call, Throwable t) {
                try {
                    // Throwable.toString gives the class name plus the message, so the substring
                    // checks below match on exception class names such as SocketTimeoutException.
                    String strMessage = t.toString();
                    // A timeout maps to errTimeOut, connection and DNS failures map to errFailed,
                    // and anything else shows the raw text, all with status 0.
                    if (strMessage.contains("SocketTimeoutException"))
                        AppConstants.showStatusCodeMessage(LoginActivity.this, 0,
                                getResources().getString(R.string.errTimeOut));
                    else if (strMessage.contains("Failed to connect to /") || strMessage.contains("ConnectException") || strMessage.contains("UnknownHostException"))
                        AppConstants.showStatusCodeMessage(LoginActivity.this, 0,
                                getResources().getString(R.string.errFailed));
                    else
                        AppConstants.showStatusCodeMessage(LoginActivity.this, 0, strMessage);
                } catch (Exception e) {
                    AppConstants.showLog(TAG, "val_failure", e.getMessage());
                } finally {
                    AppConstants.pdDismiss();
                }
            }
        });
    }

    /**
     * userEmail and userMobile are not part of the request body; they are only written to
     * preferences after a successful reply.
     */
    private void postLoginNotificationRegistration(final int userID, final String userName,
                                                   final String userMobileModel, final String userMobileToken,
                                                   final String userMobileDate, String submit, final String userEmail, final String userMobile) {
        try {
            AppConstants.pdShow(this, "Registering");
            Retrofit mRetrofit = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL);
            ApiInterfaceForThyWill apiService = mRetrofit.create(ApiInterfaceForThyWill.class);
            // The int id is converted to a String for the model, e.g. 42 becomes "42".
            NotificationModel notificationInput = new NotificationModel(String.valueOf(userID), userName, userMobileModel,
                    userMobileToken, userMobileDate, submit);
            Call<NotificationRegisterOutput> notificationRegisterCall = apiService.notificationRegisterLogin(notificationInput);
            notificationRegisterCall.enqueue(new Callback<NotificationRegisterOutput>() {
                @Override
                public void onResponse(Call<NotificationRegisterOutput> call, Response<NotificationRegisterOutput> response) {
                    try {
                        int responseInt = response.code();
                        // Same handling as the login reply: only 200 is parsed, then isSuccess
                        // "1", "0" or anything else picks the branch.
                        if (responseInt == 200) {
                            String isSuccess = response.body().getIsSuccess();
                            String message = response.body().getMessage();
                            if (isSuccess.equals("1")) {
                                AppConstants.showToastMessage(LoginActivity.this, message);
                                // All the session values go into a single editor and are applied
                                // together, with _vUserLogged set to true.
                                editor = SplashActivity.sharedpreferences.edit();
                                editor.putBoolean("_vUserLogged", true);
                                editor.putInt("_vUserId", userID);
                                editor.putString("_vUserName", userName);
                                editor.putString("_vUserMobileModel", userMobileModel);
                                editor.putString("_vLoggedToken", userMobileToken);
                                editor.putString("_vUserEmail", userEmail);
                                editor.putString("_vUserMobile", userMobile);
                                editor.apply();
                                AppConstants.intentActivity(LoginActivity.this, NavigationActivity.class);
                                // The activity finishes after starting NavigationActivity, so
                                // pressing back does not return to the login screen.
                                finish();
                            } else if (isSuccess.equals("0")) {
                                AppConstants.showToastMessage(LoginActivity.this, message);
                            } else
                                AppConstants.showToastMessage(LoginActivity.this, "Invalid Message Received");
                        } else
                            AppConstants.showStatusCodeMessage(LoginActivity.this, responseInt, response.message());
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "postLoginNotificationRegistrationSuccess", e.getMessage());
                    } finally {
                        // The "Registering" pdShow is dismissed whether the reply succeeds, fails
                        // or throws.
                        AppConstants.pdDismiss();
                    }
                }

                @Override
                public void onFailure(Call<NotificationRegisterOutput> call, Throwable t) {
                    try {
                        // Failures are classified the same way as in the login call: timeout,
                        // connection or DNS, or the raw text.
                        String strMessage = t.toString();
                        if (strMessage.contains("SocketTimeoutException")) {
                            AppConstants.showStatusCodeMessage(LoginActivity.this, 0,
                                    getResources().getString(R.string.errTimeOut));
                        } else if (strMessage.contains("Failed to connect to /") || strMessage.contains("ConnectException") || strMessage.contains("UnknownHostException")) {
                            AppConstants.showStatusCodeMessage(LoginActivity.this, 0,
                                    getResources().getString(R.string.errFailed));
                        } else {
                            AppConstants.showStatusCodeMessage(LoginActivity.this, 0, strMessage);
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "postLoginNotificationRegistrationFailure", e.getMessage());
                    } finally {
                        AppConstants.pdDismiss();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueueing the request are logged under this
            // method's name.
            AppConstants.showLog(TAG, "postLoginNotificationRegistration", e.getMessage());
        }
    }
}
