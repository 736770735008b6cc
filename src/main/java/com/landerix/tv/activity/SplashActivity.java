package com.landerix.tv.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.landerix.tv.utility.AppConstants;

/**
 * Launcher: opens the app's preferences, which the other screens read through
 * sharedpreferences, then opens Navigation for a signed-in user, else Login.
 */
public class SplashActivity extends AppCompatActivity {

    String TAG = "Splash_";
    public static SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            sharedpreferences = getSharedPreferences("ThyWillPreferences", Context.MODE_PRIVATE);
            if (sharedpreferences.getBoolean("_vUserLogged", false))
                AppConstants.intentActivity(this, NavigationActivity.class);
            else
                AppConstants.intentActivity(this, LoginActivity.class);
            finish();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onCreate", e.getMessage());
        }
    }
}
