/*
 * Asks a server to start a password reset for an email address typed by the user. A button tap
 * runs validateForgot, which cleans and checks the address, shows a progress dialog, and hands the
 * address to postForgotPassword. postForgotPassword sends the request through a Retrofit interface
 * and reacts to the answer asynchronously. Each callback path dismisses the dialog in a finally
 * block, so the dialog opened before the request is closed however the call ends. The activity
 * closes itself only when the server reports success.
 */
package com.landerix.tv.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.landerix.tv.R;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.pojo.ForgotInput;
import com.landerix.tv.pojo.LoginRegisterOutput;
import com.landerix.tv.utility.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    String TAG = "Forgot_";
    Toolbar mToolBar;
    Button mBtnSendMail;
    /**
     * Input field for the address, read once per button press.
     */
    private EditText mEdtForgotEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            initialize();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onCreate", e.getMessage());
        }
    }

    private void initialize() {
        try {
            setContentView(R.layout.activity_forgot_password);
            mToolBar = (Toolbar) findViewById(R.id.toolBar);
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle("Forgot Password ? ");
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mBtnSendMail = (Button) findViewById(R.id.mBtnForgot);
            // The activity is its own click listener; onClick dispatches on the view id.
            mBtnSendMail.setOnClickListener(this);

            mEdtForgotEmail = (EditText) findViewById(R.id.vEdtForgotEmail);

        } catch (Exception e) {
            AppConstants.showLog(TAG, "initialize", e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {

        try {
            switch (view.getId()) {
                case R.id.mBtnForgot:
                    validateForgot();
                    break;
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onClick", e.getMessage());
        }

    }

    private void validateForgot() {
        try {
            String email = mEdtForgotEmail.getText().toString().replaceAll(" ", "").trim();

            // Uses the platform's email pattern. Blank or malformed input shows a toast and sends
            // nothing.
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                // The dialog is opened before the request is queued; both callbacks dismiss it.
                AppConstants.pdShow(ForgotPasswordActivity.this, "Validating");
                postForgotPassword(email);
            } else {
                AppConstants.showToastMessage(ForgotPasswordActivity.this, "Please Enter Valid Register Mail Id");
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onClick", e.getMessage());

        }
    }

    private void postForgotPassword(String mailId) {
        try {
            Retrofit retrofit = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL);

            ApiInterfaceForThyWill mLoginApi = retrofit.create(ApiInterfaceForThyWill.class);

            // The request body is built from the address and the shared submit parameter constant.
            Call<LoginRegisterOutput> mLoginRegisterOutputCall = mLoginApi.validateForgot(new ForgotInput(mailId, AppConstants.PARAMETER_SUBMIT));

            // enqueue runs the call in the background and delivers onResponse or onFailure later,
            // so this method returns before any result.
            mLoginRegisterOutputCall.enqueue(new Callback<LoginRegisterOutput>() {
                @Override
                public void onResponse(Call<LoginRegisterOutput> call, Response<LoginRegisterOutput> response) {
                    try {
                        int statusCode = response.code();

                        // Only HTTP 200 bodies are parsed. Any other code is passed with its
                        // reason text to the shared status message helper.
                        if (statusCode == 200) {
                            String isSuccess = response.body().getIsSuccess();
                            String message = response.body().getMessage();

                            // isSuccess is compared as text. "1" shows the server message and
                            // closes the screen, and "0" shows the message but stays open so the
                            // address can be corrected. Any other value gets a generic warning,
                            // and a null value throws, is logged by the catch, and still reaches
                            // the finally.
                            if (isSuccess.equals("1")) {
                                AppConstants.showToastMessage(ForgotPasswordActivity.this, message);
                                finish();
                            } else if (isSuccess.equals("0")) {
                                AppConstants.showToastMessage(ForgotPasswordActivity.this, message);
                            } else {
                                AppConstants.showToastMessage(ForgotPasswordActivity.this, "Invalid Message Received");
                            }
                        } else {
                            AppConstants.showStatusCodeMessage(ForgotPasswordActivity.this, statusCode, response.message());
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "postRegister_success", e.getMessage());
                    } finally {
                        // Runs on every outcome of this callback, including exceptions from a
                        // missing body.
                        AppConstants.pdDismiss();
                    }
                }

                @Override
                public void onFailure(Call<LoginRegisterOutput> call, Throwable t) {

                    try {
                        // toString includes the exception class name, which the checks below rely
                        // on.
                        String mErrorMessage = t.toString();
                        // Failure kinds are detected by matching the exception's class name and
                        // message text, which is never null; finally dismisses the dialog.
                        if (mErrorMessage.contains("SocketTimeoutException")) {
                            // Status 0 marks a client-side failure with no HTTP code.
                            AppConstants.showStatusCodeMessage(ForgotPasswordActivity.this, 0, getResources().getString(R.string.errTimeOut));
                        } else if (mErrorMessage.contains("Failed to connect to /") || mErrorMessage.contains("ConnectException") || mErrorMessage.contains("UnknownHostException")) {
                            AppConstants.showStatusCodeMessage(ForgotPasswordActivity.this, 0, getResources().getString(R.string.errFailed));
                        } else {
                            // Unrecognised failures show the raw exception text.
                            AppConstants.showStatusCodeMessage(ForgotPasswordActivity.this, 0, mErrorMessage);
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "postRegister_failure", e.getMessage());
                    } finally {
                        AppConstants.pdDismiss();
                    }

                }
            });
        } catch (Exception e) {
            AppConstants.showLog(TAG, "postForgotPassword", e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                AppConstants.onBackMethod(this);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same helper as the toolbar Up button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppConstants.onBackMethod(this);
        }
        // Back is consumed here; every other key reaches the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
