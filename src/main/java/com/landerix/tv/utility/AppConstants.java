/*
 * Static helpers shared across the app's screens: they build Retrofit clients with a Gson
 * converter, show and hide one shared progress dialog, start activities with no transition
 * animation, switch a progress bar, list and error panel between loading, success and failure
 * states, and attach an adapter to a RecyclerView with a chosen layout. Other helpers turn HTTP
 * status codes into toasts, fill a TextView from a date picker, read the wlan0 hardware address,
 * hash text with SHA-256 and format the current time. pdShow and pdDismiss share the static
 * mProgressDialog, so each show should be dismissed before the next show replaces the reference.
 */
package com.landerix.tv.utility;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landerix.tv.R;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Defining Constants and Reusable Methods
 */
public class AppConstants {

    /**
     * Base URL for getRetrofitBuilder; Retrofit requires it to end in "/" so that relative
     * endpoint paths resolve under it.
     */
    public static String THY_WILL_BASE_URL = "http://api.streaming.example/";

    /**
     * Fully qualified activity class names, meant for launchActivity, which pairs them with the
     * app's own package name.
     */
    public static String YOU_TUBE_LAUNCHER_ACTIVITY = "com.landerix.tv.activity.YoutubePlaybackActivity";

    public static String LIVE_TV_YOU_TUBE_LAUNCHER_ACTIVITY = "com.landerix.tv.activity.LiveTvYouTubeActivity";

    public static String LIVE_TV_VIDEO_VIEW__LAUNCHER_ACTIVITY = "com.landerix.tv.activity.LiveTvVideoViewActivity";

    public static int textSize = 19;

    public static String PARAMETER_SUBMIT = "1";

    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * Shared by pdShow and pdDismiss; only the most recently shown dialog can be dismissed through
     * it.
     */
    public static ProgressDialog mProgressDialog;

    public static final String emailPattern1 = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

    public static final String emailPattern2 = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+\\.+[a-z]+";

    public static Retrofit getRetrofitBuilder(String baseUrl) {
        // Builds a new Retrofit instance on every call, with Gson turning JSON bodies into the
        // interface's return types.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static void pdShow(Context ctx, String tMessage) {
        mProgressDialog = new ProgressDialog(ctx);
        // Not cancelable, so the back key cannot close it and only pdDismiss removes it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setTitle(tMessage);
        mProgressDialog.setMessage(ctx.getResources().getString(R.string.infoPlease));
        mProgressDialog.show();
    }

    public static void pdDismiss() {
        // The null check covers a call made before any pdShow, and isShowing skips a dialog that
        // is already closed.
        if (mProgressDialog != null)
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
    }

    public static void intentActivity(Context ctx, Class myClass) {
        // ctx must be an Activity, or the cast throws ClassCastException;
        // overridePendingTransition(0, 0) turns off the enter and exit animation.
        ctx.startActivity(new Intent(ctx, myClass));
        ((Activity) ctx).overridePendingTransition(0, 0);
    }

    public static void onBackMethod(Context ctx) {
        ((Activity) ctx).onBackPressed();
        ((Activity) ctx).overridePendingTransition(0, 0);
    }

    public static void showLog(String tag, String methodName, String msg) {
        if (msg == null) msg = "";
        // The tag is tag and methodName joined with no separator, e.g. "Home" and "onCreate" give
        // "HomeonCreate"; a null message is logged as empty text.
        Log.e(tag + methodName, msg);
    }

    public static void showSnackbarMessage(View parentLayout, String msg) {
        // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed or replaced.
        Snackbar.make(parentLayout, msg, Snackbar.LENGTH_INDEFINITE).show();
    }

    public static void showToastMessage(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Three state helpers, each leaving one of the three views visible: the list on success, the
     * error panel on failure, the spinner while refreshing.
     */
    public static void statusSuccessCode(View progressBar, View recyclerView, View errorLinearLayout) {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        errorLinearLayout.setVisibility(View.GONE);
    }

    public static void statusFailureCode(View progressBar, View recyclerView, View errorLinearLayout, ImageView errorImage, TextView errorText, String message, int id) {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        errorLinearLayout.setVisibility(View.VISIBLE);
        // id is a drawable resource id for the error picture.
        errorImage.setImageResource(id);
        errorText.setText(message);
    }

    public static void refreshAgain(View progressBar, View recyclerView, View errorLinearLayout) {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        errorLinearLayout.setVisibility(View.GONE);
    }

    public static void setAdapter(Context ctx, int choose, RecyclerView.Adapter myAdapter, RecyclerView myRecyclerView, int spanCount) {
        RecyclerView.LayoutManager mLayoutManager = null;
        // choose 1 gives a vertical list, 2 a grid with spanCount columns, 3 a horizontal list;
        // spanCount is read only for 2, and any other value leaves the layout manager null.
        switch (choose) {
            case 1:
                mLayoutManager = new LinearLayoutManager(ctx);
                break;
            case 2:
                mLayoutManager = new GridLayoutManager(ctx, spanCount);
                break;
            case 3:
                mLayoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);
                break;
        }
        // Tells RecyclerView that changes to the items do not change its own size, so it can skip
        // relayout of itself.
        myRecyclerView.setHasFixedSize(true);
        myRecyclerView.setLayoutManager(mLayoutManager);
        myRecyclerView.setItemAnimator(new DefaultItemAnimator());
        myRecyclerView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
    }

    public static void showStatusCodeMessage(Context ctx, int code, String errorMessage) {
        // Known codes show a localized string; any other, e.g. 401, shows errorMessage as passed.
        if (code == 304) {
            showToastMessage(ctx, ctx.getResources().getString(R.string.err304));
        } else if (code == 400) {
            showToastMessage(ctx, ctx.getResources().getString(R.string.err400));
        } else if (code == 403) {
            showToastMessage(ctx, ctx.getResources().getString(R.string.err403));
        } else if (code == 404) {
            showToastMessage(ctx, ctx.getResources().getString(R.string.err404));
        } else if (code == 408) {
            showToastMessage(ctx, ctx.getResources().getString(R.string.err408));
        } else if (code == 500) {
            showToastMessage(ctx, ctx.getResources().getString(R.string.err500));
        } else if (code == 502) {
            showToastMessage(ctx, ctx.getResources().getString(R.string.err502));
        } else if (code == 503) {
            showToastMessage(ctx, ctx.getResources().getString(R.string.err503));
        } else {
            showToastMessage(ctx, errorMessage);
        }
    }

    public static void selectDate(final Context mContext, final TextView mTextView, String type) {

        try {
            Calendar cal = Calendar.getInstance();

            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            // Calendar months are 0-based, and today is passed as the initially selected date.
            DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {

                    String yearString = "0000";
                    String monthString = "00";
                    String dayString = "00";

                    // The year is kept only if it has four digits, otherwise "0000"; month is
                    // shifted by one and single digits are zero-padded, so day 5 with month index
                    // 0 gives "05-01-" plus the year.
                    if (String.valueOf(year).length() == 4)
                        yearString = String.valueOf(year);
                    if (String.valueOf(month + 1).length() == 2)
                        monthString = String.valueOf(month + 1);
                    else
                        monthString = "0".concat(String.valueOf(month + 1));
                    if (String.valueOf(day).length() == 2)
                        dayString = String.valueOf(day);
                    else
                        dayString = "0".concat(String.valueOf(day));

                    mTextView.setText(dayString + "-" + monthString + "-" + yearString);
                }

            }, year, month, day);

            // "1" caps the picker at the current moment, "2" sets its minimum just before now, and
            // any other value leaves it unrestricted.
            if (type.equals("1")) // Only Past Dates
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            else if (type.equals("2")) // Only Future Dates
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1800);

            datePickerDialog.show();

        } catch (Exception ex) {
            Log.e("datePicker", ex.getMessage().toString());

        }
    }

    public static void launchActivity(Context ctx, Bundle mBundle, String launcherActivity) {
        // The target is named by a class-name string with the app's package, so callers need no
        // class reference; extras are taken from mBundle.
        Intent intent = new Intent();
        intent.putExtras(mBundle);
        intent.setComponent(new ComponentName(ctx.getPackageName(), launcherActivity));
        ctx.startActivity(intent);
    }

    public static String getModelMac() {
        String deviceInformation = "";
        String deviceModel = Build.MODEL;

        // Colons are removed and letters upper-cased, leaving the hex digit pairs as one run.
        String deviceMacAddress = AppConstants.getWifiMacAddress().replaceAll(":", "").trim().toUpperCase();

        if ((deviceModel != null) && (deviceMacAddress != null)) {
            // An empty address still yields " - " + model + " - " with nothing after the last
            // dash.
            deviceInformation = " - " + deviceModel + " - " + deviceMacAddress;
        }
        return deviceInformation;
    }

    public static String getWifiMacAddress() {
        try {
            String interfaceName = "wlan0";
            // Only the interface named wlan0, compared ignoring case, is read, and the first match
            // returns.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;

                byte[] mac = intf.getHardwareAddress();
                if (mac == null) return "";

                StringBuilder buf = new StringBuilder();
                // Each byte becomes two upper-case hex digits plus a colon, and the trailing colon
                // is then removed, so six bytes give 17 characters.
                for (byte aMac : mac) buf.append(String.format("%02X:", aMac));
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ignored) {
        } // errors fall through to an empty address
        // Reached when no wlan0 interface exists or any exception was swallowed above.
        return "";
    }

    /**
     * One-way SHA-256 digest of the text as lower-case hex, so a password can be checked without
     * being kept.
     */
    public static String sha256Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // Text is encoded as UTF-8 so the digest does not depend on the device charset; each
            // of the 32 digest bytes becomes two lower-case hex digits, 64 characters in all.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required on every Java platform, so this is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String getCurrentDateTime() {
        //Returns the current date and time
        String currentDateAndTime = "";
        Calendar c = Calendar.getInstance();
        // 12-hour clock with an AM/PM marker and abbreviated month name, using the default locale.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa");
        currentDateAndTime = df.format(c.getTime());

        if (currentDateAndTime != null)
            return currentDateAndTime;
        else
            return "";
    }
}
