/*
 * Collects the sign-up form, checks its fields in a fixed order and posts them as a registration
 * request, closing the screen when the server reports success. onCreate lays out the form and sets
 * this activity as the sign-up button's listener, so a tap reaches validateRegister through
 * onClick. The view fields set in initialize are read later by validateRegister, so initialize has
 * to finish first. When every check passes, pdShow is called and postRegister enqueues an
 * asynchronous Retrofit call, and each of its two callbacks calls pdDismiss in a finally block.
 */
package com.landerix.tv.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.landerix.tv.R;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.pojo.LoginRegisterOutput;
import com.landerix.tv.pojo.RegisterInput;
import com.landerix.tv.utility.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    String TAG="Register_";

    /**
     * Set once in initialize. If setContentView or a lookup throws part way, the later fields stay
     * null, and the exception is only logged.
     */
    private EditText mEdtName,mEdtMailId,mEdtPassword,mEdtMobileNumber;
    private CheckBox mCbTermsAccept;
    private Spinner mSpnCountryWithCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try
        {
            initialize();
        }
        catch (Exception e)
        {
            AppConstants.showLog(TAG,"onCreate",e.getMessage());
        }
    }

    private void initialize() {
        try
        {
            setContentView(R.layout.activity_register);
            mEdtName=(EditText) findViewById(R.id.vEdtName);
            mEdtMailId=(EditText) findViewById(R.id.vEdtEmail);
            mEdtPassword=(EditText) findViewById(R.id.vEdtPassword);
            mEdtMobileNumber=(EditText) findViewById(R.id.vEdtPhoneNumber);
            mCbTermsAccept=(CheckBox) findViewById(R.id.cbTermsAccept);
            mSpnCountryWithCode=(Spinner) findViewById(R.id.vSpnCountryWithCode);

            // Kept local because the button is needed only to attach the listener. Taps then
            // arrive at onClick below.
            Button mBtnSignUp=(Button) findViewById(R.id.mBtnSignUp);
            mBtnSignUp.setOnClickListener(this);
        }
        catch (Exception e)
        {
            AppConstants.showLog(TAG,"initialize",e.getMessage());
        }
    }

    @Override
    public void onClick(View mView)
    {
        try
        {
            // Only the sign-up button is handled here. Clicks from any other view are ignored.
            if(mView.getId()==R.id.mBtnSignUp)
            {
                validateRegister();
            }
        }
        catch (Exception e)
        {
            AppConstants.showLog(TAG,"onClick",e.getMessage());
        }
    }

    private void validateRegister() {
        try
        {
            // The name is neither trimmed nor stripped, so padding spaces count toward the length
            // check below.
            String mStrFullName=mEdtName.getText().toString();
            String mStrEmailId=mEdtMailId.getText().toString().replaceAll(" ","").trim();
            String mStrPassword=mEdtPassword.getText().toString().replaceAll(" ","").trim();
            String mStrMobileNumber=mEdtMobileNumber.getText().toString().replaceAll(" ","").trim();
            // getSelectedItem returns null when the spinner has no selection. The resulting
            // exception is caught and logged below, and no toast is shown.
            String mStrCountryWithCode=mSpnCountryWithCode.getSelectedItem().toString().replaceAll(" ","").trim();
            // A boxed Boolean that is unboxed by the if below.
            Boolean bTermsAccept=mCbTermsAccept.isChecked();

            // The checks run in this order: terms, country, name, email, password, mobile. Only
            // the first failing check's message is shown.
            if(bTermsAccept)
            {
                // The spinner entries are expected in the form "code,name", and spaces are already
                // stripped above. Any entry that does not split into exactly two parts is
                // rejected here, before the other fields are checked.
                String[] mArrCountryWithCode=mStrCountryWithCode.split(",");
                // Example: "+91,India" splits into two parts and passes. "India" gives one part,
                // and "a,b,c" gives three. "+91," also gives one part, because split drops
                // trailing empty strings.
                if(mArrCountryWithCode.length==2)
                {
                    String mStrCountryCode=mArrCountryWithCode[0];
                    String mStrCountryName=mArrCountryWithCode[1];

                    // A length greater than 4 means at least 5 characters. The password check
                    // below uses the same rule.
                    if(mStrFullName.length() > 4)
                    {
                        if(Patterns.EMAIL_ADDRESS.matcher(mStrEmailId).matches())
                        {
                            if(mStrPassword.length() > 4)
                            {
                                // More than 9 means at least 10 characters once spaces are
                                // removed. Digits are not required, so "12345 67890" becomes ten
                                // characters and passes.
                                if(mStrMobileNumber.length()>9)
                                {
                                    // This pdShow is matched by pdDismiss in the finally block of
                                    // both onResponse and onFailure.
                                    AppConstants.pdShow(RegisterActivity.this,"Creating");
                                    // The country code and name come from the split spinner entry.
                                    // AppConstants.PARAMETER_SUBMIT is sent as the final field.
                                    postRegister(mStrFullName,mStrEmailId,mStrPassword,mStrCountryCode,mStrCountryName,mStrMobileNumber,AppConstants.PARAMETER_SUBMIT);
                                }
                                else
                                {
                                    AppConstants.showToastMessage(RegisterActivity.this,"Enter Valid Mobile Number");
                                }
                            }
                            else
                            {
                                AppConstants.showToastMessage(RegisterActivity.this,"Password should be more than 4 characters");
                            }
                        }
                        else
                        {
                            AppConstants.showToastMessage(RegisterActivity.this,"Please Enter Your Valid Mail Id");
                        }
                    }
                    else
                    {
                        AppConstants.showToastMessage(RegisterActivity.this,"Name should be more than 4 characters");
                    }
                }
                else
                {
                    AppConstants.showToastMessage(RegisterActivity.this,"Invalid Country Code");
                }
            }
            else
            {
                AppConstants.showToastMessage(RegisterActivity.this,"Please Select Terms & Conditions");
            }
        }
        catch (Exception e)
        {
            AppConstants.showLog(TAG,"validateRegister",e.getMessage());
        }
    }

    private void postRegister(String mStrFullName, String mStrEmailId, String mStrPassword, String mStrCountryCode, String mStrCountryName, String mStrMobileNumber, String mStrSubmit)
    {
        try
        {
            ApiInterfaceForThyWill mApiInterface=AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class);
            // Packs the seven values into one RegisterInput, in the same order as this method's
            // parameters.
            Call<LoginRegisterOutput> mCall = mApiInterface.validateRegister(new RegisterInput(mStrFullName,mStrEmailId,mStrPassword,mStrCountryCode,mStrCountryName,mStrMobileNumber,mStrSubmit));

            // enqueue returns immediately. The result comes later in exactly one of the two
            // callbacks.
            mCall.enqueue(new Callback<LoginRegisterOutput>() {
                @Override
                public void onResponse(Call<LoginRegisterOutput> call, Response<LoginRegisterOutput> response) {
                    try
                    {
                        int mCode=response.code();
                        // Only 200 is handled as a reply with a body. Every other code, including
                        // other 2xx codes, goes to showStatusCodeMessage.
                        if(mCode==200)
                        {
                            // A null body or a null success flag throws here or at the equals
                            // call. The catch below then logs it, and finally still dismisses.
                            String mStrStatus=response.body().getIsSuccess();
                            String mStrMessage=response.body().getMessage();
                            // The success flag is a string. "1" means success, "0" means a
                            // rejection carrying the server's message, and any other value gets a
                            // generic toast.
                            if(mStrStatus.equals("1"))
                            {
                                AppConstants.showToastMessage(RegisterActivity.this,mStrMessage);
                                // Closes the registration screen after the success toast.
                                finish();
                            }
                            else if(mStrStatus.equals("0"))
                            {
                                AppConstants.showToastMessage(RegisterActivity.this,mStrMessage);
                            }
                            else
                            {
                                AppConstants.showToastMessage(RegisterActivity.this,"Invalid Message Received");
                            }
                        }
                        else
                        {
                            AppConstants.showStatusCodeMessage(RegisterActivity.this,mCode,response.message());
                        }
                    }
                    catch (Exception e)
                    {
                        AppConstants.showLog(TAG,"postRegister_success",e.getMessage());
                    }
                    finally
                    {
                        // Runs on every path through onResponse, including exceptions, so the
                        // indicator from pdShow is never left up by this callback.
                        AppConstants.pdDismiss();
                    }
                }

                @Override
                public void onFailure(Call<LoginRegisterOutput> call, Throwable t) {
                    try
                    {
                        String mStrErrorMsg=t.toString();
                        // Failures are classified by searching the exception's class name and
                        // message text, which is never null.
                        if(mStrErrorMsg.contains("SocketTimeoutException"))
                        {
                            // Code 0 marks a failure that has no HTTP status. The text comes from
                            // the errTimeOut string resource.
                            AppConstants.showStatusCodeMessage(RegisterActivity.this,0,getResources().getString(R.string.errTimeOut));
                        }
                        else if(mStrErrorMsg.contains("Failed to connect to /")||mStrErrorMsg.contains("ConnectException")||mStrErrorMsg.contains("UnknownHostException"))
                        {
                            // Refused connections and unresolved hosts share the errFailed
                            // resource text.
                            AppConstants.showStatusCodeMessage(RegisterActivity.this,0,getResources().getString(R.string.errFailed));
                        }
                        else
                        {
                            // For any other failure, the raw toString text of the throwable is
                            // passed on unchanged.
                            AppConstants.showStatusCodeMessage(RegisterActivity.this,0,mStrErrorMsg);
                        }
                    }
                    catch (Exception e)
                    {
                        AppConstants.showLog(TAG,"postRegister_failure",e.getMessage());
                    }
                    finally
                    {
                        // Pairs with pdShow for the failure path, just as in onResponse.
                        AppConstants.pdDismiss();
                    }
                }
            });
        }
        catch (Exception e)
        {
            // Reached only if building the call or enqueuing it throws. It only logs the error.
            AppConstants.showLog(TAG,"postRegister",e.getMessage());
        }
    }
}
