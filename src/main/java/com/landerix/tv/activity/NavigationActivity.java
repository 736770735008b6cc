/*
 * Runs the app's main screen: a toolbar with a side drawer, a banner ad and one content frame
 * whose fragment is swapped as the user picks items. onCreate builds the views through initialize
 * and then shows the home fragment. Every later switch goes through activityToFragment, which also
 * shows or hides the home title layout. Back presses close the drawer first, then either return
 * home or, when the static backValue is 1, ask to exit. Two Retrofit calls run here: logout posts
 * the stored user details and on success clears the saved login, and the live-channel action
 * fetches the top live video and starts playback with its id.
 */
package com.landerix.tv.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.landerix.tv.R;
import com.landerix.tv.fragment.FragmentArticlesAll;
import com.landerix.tv.fragment.FragmentBibleEnglish;
import com.landerix.tv.fragment.FragmentBibleTamil;
import com.landerix.tv.fragment.FragmentChannelLive;
import com.landerix.tv.fragment.FragmentChurchLive;
import com.landerix.tv.fragment.FragmentDayOfVideo;
import com.landerix.tv.fragment.FragmentFeedback;
import com.landerix.tv.fragment.FragmentHome;
import com.landerix.tv.fragment.FragmentImage;
import com.landerix.tv.fragment.FragmentNews;
import com.landerix.tv.fragment.FragmentNotification;
import com.landerix.tv.fragment.FragmentProfile;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.pojo.LiveTvModel;
import com.landerix.tv.pojo.NotificationModel;
import com.landerix.tv.pojo.NotificationRegisterOutput;
import com.landerix.tv.utility.AppConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered in initialize as the drawer's item listener, so every drawer tap arrives in
 * onNavigationItemSelected.
 */
public class NavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Tag used for this screen's log lines; each use adds the method name to it or passes it as a
     * separate argument.
     */
    String TAG = "Home";
    /**
     * Set in onCreate and cleared in onDestroy; other code can read it to tell whether this screen
     * is still alive.
     */
    public static boolean isAppRunning = false;
    DrawerLayout mDrawerLayout;
    /**
     * Assigned in initialize and read by onCreate for its header, which shows the stored user
     * name.
     */
    public static NavigationView mNavigationView;
    public static Toolbar mToolbar;
    /**
     * Read only by onBackPressed here: 1 makes back ask to exit, and any other value, including
     * the starting 0, returns to the home fragment.
     */
    static public int backValue = 0;
    /**
     * Title for the last drawer choice that opened a fragment; share, rate and logout leave it
     * unchanged, so the toolbar gets the previous title again.
     */
    String mTitle;
    LinearLayout homeTitleLay;
    /**
     * Keeps the logout dialog so the logout success callback can dismiss it before it leaves the
     * screen.
     */
    AlertDialog alertDialog;
    View view;
    /**
     * Editor used by the logout success path to reset the saved login values.
     */
    SharedPreferences.Editor editor;
    public static int selectBibleMenu = 0;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // Set before initialize so the flag is true even if setup throws below.
        isAppRunning = true;
        try {
            // initialize must run first because it assigns mNavigationView, which the header
            // lookup below reads.
            initialize();

            // With no header view the name step is skipped; a missing _vUserName key shows an
            // empty name.
            if (mNavigationView.getHeaderCount() > 0) {
                View headerview = mNavigationView.getHeaderView(0);
                TextView txtStaffName = headerview.findViewById(R.id.txtStaffName);
                txtStaffName.setText(SplashActivity.sharedpreferences.getString("_vUserName", ""));
            }

            // Starting on the home fragment also makes the home title layout visible through
            // activityToFragment.
            activityToFragment(new FragmentHome());
        } catch (Exception e) {
            Log.e(TAG + "_onCreate", e.getMessage());
        }
    }

    /**
     * Connects the toolbar as the action bar, links it to the drawer through a toggle, sets this
     * activity as the drawer listener and loads the banner ad. Errors are logged and the rest of
     * setup is skipped.
     */
    private void initialize() {
        try {
            mToolbar = findViewById(R.id.toolbar);
            setSupportActionBar(mToolbar);
            // The action bar's own home icon and title are hidden, so any text on the toolbar
            // comes from setTitle calls elsewhere in this class.
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mDrawerLayout = findViewById(R.id.drawer_layout);
            homeTitleLay = findViewById(R.id.home_title_lay);

            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, mDrawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

            mDrawerLayout.addDrawerListener(toggle);
            // syncState makes the toggle's indicator match the drawer's current open or closed
            // state; without it the indicator may not show that state.
            toggle.syncState();
            mNavigationView = findViewById(R.id.nav_view);
            mNavigationView.setNavigationItemSelectedListener(this);

            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // The banner is loaded with a plain request that sets no options.
            mAdView.loadAd(adRequest);

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");


        } catch (Exception e) {
            AppConstants.showLog(TAG, "initialize", e.getMessage());
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Fragment mFragment = null;
        if (id == R.id.navHome) {
            mFragment = new FragmentHome();
            // Home uses an empty title because the home title layout is shown instead.
            mTitle = "";
        } else if (id == R.id.navDay) {
            mFragment = new FragmentDayOfVideo();
            mTitle = getResources().getString(R.string.nav_day);
        } else if (id == R.id.navImage) {
            mFragment = new FragmentImage();
            mTitle = getResources().getString(R.string.nav_image);
        } else if (id == R.id.navVideos) {
            // Same fragment class as navDay; only the title differs.
            mFragment = new FragmentDayOfVideo();
            mTitle = getResources().getString(R.string.nav_videos);
        } else if (id == R.id.navBibleTamil) {
            mFragment = new FragmentBibleTamil();
            mTitle = getResources().getString(R.string.nav_bible_tamil);
        } else if (id == R.id.navBibleEnglish) {
            mFragment = new FragmentBibleEnglish();
            mTitle = getResources().getString(R.string.nav_bible_english);
        } else if (id == R.id.navLiveTvVideo) {
            mFragment = new FragmentChannelLive();
            mTitle = getResources().getString(R.string.nav_live_channel);
        } else if (id == R.id.navLiveChurchVideo) {
            mFragment = new FragmentChurchLive();
            mTitle = getResources().getString(R.string.nav_live_church);
        } else if (id == R.id.navArticles) {
            mFragment = new FragmentArticlesAll();
            mTitle = getResources().getString(R.string.nav_articles);
        } else if (id == R.id.navNews) {
            mFragment = new FragmentNews();
            mTitle = getResources().getString(R.string.nav_news);
        } else if (id == R.id.navFeedback) {
            mFragment = new FragmentFeedback();
            mTitle = getResources().getString(R.string.nav_feedback);
        } else if (id == R.id.navNotification) {
            mFragment = new FragmentNotification();
            mTitle = getResources().getString(R.string.nav_notification);
        } else if (id == R.id.navShareApp) {
            startShareActivity();
        } else if (id == R.id.navRateApp) {
            showRateThisApp();
        } else if (id == R.id.navAccount) {
            mFragment = new FragmentProfile();
            mTitle = getResources().getString(R.string.nav_account);
        } else if (id == R.id.navLogout) {
            logoutDialog();
        }
        activityToFragment(mFragment);
        mDrawerLayout.closeDrawer(GravityCompat.START);
        mToolbar.setTitle(mTitle);
        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press, so neither the exit dialog nor the return
        // home happens until it is closed.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (NavigationActivity.backValue == 1) {
                exitDialog();
            } else {
                activityToFragment(new FragmentHome());
                // Clears the previous section's title to match the home screen.
                mToolbar.setTitle("");
                homeTitleLay.setVisibility(View.VISIBLE);
            }
        }
    }

    //:::::::::::::::::::::::::: Share Activity :::::::::::::::::::::::::::::::
    private void startShareActivity() {
        // Opens the system chooser with a plain-text subject and message holding the store link,
        // so any app that accepts text can share it.
        ShareCompat.IntentBuilder
                .from(this)
                .setSubject("Sky One TV")
                .setText("Click the below link to download our app...\nhttps://play.google.com/store/apps/details?id=com.landerix.tv")
                .setType("text/plain")
                .startChooser();
    }

    //:::::::::::::::::::::::::: Show Rate This App :::::::::::::::::::::::::::
    private void showRateThisApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market scheme needs a store app to handle it; with none installed a toast says so.
        intent.setData(Uri.parse("market://details?id=com.landerix.tv"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppConstants.showToastMessage(this, "No store app found to rate this app");
        }
    }

    //:::::::::::::::::::::::::: Activity to Fragment :::::::::::::::::::::::::::
    private void activityToFragment(Fragment mFragment) {
        try {
            // A null fragment (share, rate, logout) leaves the content and the home title layout as
            // they are.
            if (mFragment instanceof FragmentHome) {
                homeTitleLay.setVisibility(View.VISIBLE);
            } else if (mFragment != null) {
                homeTitleLay.setVisibility(View.GONE);
            }
            FragmentManager manager = getSupportFragmentManager();
            if (mFragment != null) {
                // replace removes whatever fragment is in mainFrame and adds the new one. commit
                // is not immediate; it runs later on the main thread. A commit after the activity
                // state is saved throws, and that exception is caught and logged below.
                manager.beginTransaction().replace(R.id.mainFrame, mFragment).commit();
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "activityToFragment", e.getMessage());
        }
    }

    //:::::::::::::::::::::::::: Logout Dialog :::::::::::::::::::::::::
    private void logoutDialog() {
        // Builds the logout confirmation; only YES starts the server call, and the saved login is
        // cleared only after the server confirms.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setMessage("Sure want to logout this application ? ");
        // Not cancelable, so back or a touch outside does not close it; only YES or NO does.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Missing keys fall back to 0 and empty strings, and those defaults are sent as
                // they are.
                int _vUserIdR = SplashActivity.sharedpreferences.getInt("_vUserId", 0);
                String _vUserNameR = SplashActivity.sharedpreferences.getString("_vUserName", "");
                String _vUserMobileModelR = SplashActivity.sharedpreferences.getString("_vUserMobileModel", "");
                String _vLoggedTokenR = SplashActivity.sharedpreferences.getString("_vLoggedToken", "");
                // The time sent is taken when YES is tapped, not when the dialog opened.
                String _vUserDateTimeR = AppConstants.getCurrentDateTime();
                String _vUserStatusR = AppConstants.PARAMETER_SUBMIT;

                postLogoutNotificationRegistration(_vUserIdR, _vUserNameR, _vUserMobileModelR, _vLoggedTokenR, _vUserDateTimeR, _vUserStatusR);
            }
        });
        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    //:::::::::::::::::::::::::::::::::: exit Dialog :::::::::::::::::::::::::
    private void exitDialog() {
        // Exit confirmation shown by onBackPressed when backValue is 1; like logout, only YES or
        // NO closes it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setMessage("Sure want to exit this application ? ");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // finishAffinity finishes this activity and those below it in the task with the
                // same affinity, which leaves the app.
                finishAffinity();
            }
        });
        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.create().show();
    }

    //::::::::::::::::::::::::  Logout Registration Notification :::::::::::::::::::::
    private void postLogoutNotificationRegistration(int _vUserId, String _vUserName, String _vUserMobileModel, String _vLoggedToken, String _vUserDateTime, String _vUserStatus) {
        try {
            // The progress dialog opens before the request, and each callback closes it in its
            // finally block, whatever the outcome.
            AppConstants.pdShow(this, "Validating");
            ApiInterfaceForThyWill apiInterface = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class);
            // The numeric user id is sent as a string, so a missing id goes out as "0".
            NotificationModel notificationModel = new NotificationModel(String.valueOf(_vUserId), _vUserName, _vUserMobileModel, _vLoggedToken, _vUserDateTime, _vUserStatus);
            Call<NotificationRegisterOutput> call = apiInterface.notificationRegisterLogout(notificationModel);
            // enqueue returns at once; Retrofit on Android delivers both callbacks on the main
            // thread, so they can touch views and show toasts.
            call.enqueue(new Callback<NotificationRegisterOutput>() {
                @Override
                public void onResponse(Call<NotificationRegisterOutput> call, Response<NotificationRegisterOutput> response) {
                    try {
                        int _vStatusCode = response.code();
                        // Only 200 counts as a reply to read; any other code, including other 2xx
                        // codes, goes to showStatusCodeMessage with the HTTP reason text.
                        if (_vStatusCode == 200) {
                            // A null body or a null isSuccess throws here, and the catch below
                            // logs it, so no toast appears in that case.
                            String _vIsSuccess = response.body().getIsSuccess();
                            String _vMessage = response.body().getMessage();
                            // "1" means logged out, "0" shows the server's own message, and any
                            // other value shows a generic message.
                            if (_vIsSuccess.equals("1")) {
                                AppConstants.showToastMessage(NavigationActivity.this, "Logout Successfully");
                                // Resets the login flag, id, name, token, password, email and
                                // mobile; _vUserMobileModel is not among them and stays stored.
                                editor = SplashActivity.sharedpreferences.edit();
                                editor.putBoolean("_vUserLogged", false);
                                editor.putInt("_vUserId", 0);
                                editor.putString("_vUserName", "");
                                editor.putString("_vLoggedToken", "");
                                editor.putString("_vUserPassword", "");
                                editor.putString("_vUserEmail", "");
                                editor.putString("_vUserMobile", "");
                                // apply updates the in-memory values at once and writes to disk
                                // later, so the login screen started below already reads the
                                // cleared values.
                                editor.apply();
                                alertDialog.dismiss();
                                Intent intent = new Intent(NavigationActivity.this, LoginActivity.class);
                                // Clear-top and clear-task are kept; new-task is added to them.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                                // FLAG_ACTIVITY_NEW_TASK, so this flag is what makes the login
                                // screen start in an emptied task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finishAffinity();
                                // Zero for both animations switches to the login screen with no
                                // transition.
                                overridePendingTransition(0, 0);
                            } else if (_vIsSuccess.equals("0")) {
                                AppConstants.showToastMessage(NavigationActivity.this, _vMessage);
                            } else {
                                AppConstants.showToastMessage(NavigationActivity.this, "Invalid Message Received");
                            }
                        } else {
                            AppConstants.showStatusCodeMessage(NavigationActivity.this, _vStatusCode, response.message());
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
                        String _vErrorMessage = t.toString();
                        // Failures are classified by searching the exception's class name and
                        // message text, which is never null; finally dismisses the progress dialog.
                        if (_vErrorMessage.contains("SocketTimeoutException")) {
                            // A timeout has no HTTP code, so 0 is passed with the timeout message
                            // from resources.
                            AppConstants.showStatusCodeMessage(NavigationActivity.this, 0, getResources().getString(R.string.errTimeOut));
                        } else if (_vErrorMessage.contains("Failed to connect to /") || _vErrorMessage.contains("ConnectException") || _vErrorMessage.contains("UnknownHostException")) {
                            AppConstants.showStatusCodeMessage(NavigationActivity.this, 0, getResources().getString(R.string.errFailed));
                        } else {
                            // Any other failure shows its raw class name and message text.
                            AppConstants.showStatusCodeMessage(NavigationActivity.this, 0, _vErrorMessage);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so the flag stays true while the base teardown runs.
        isAppRunning = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The two chapter actions from menu_main are hidden on this screen, leaving the other
        // items in the action bar.
        menu.findItem(R.id.actionIndividualChapter).setVisible(false);
        menu.findItem(R.id.actionChapter).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The live channel action fetches the top live video and plays it directly; it does not
        // open the church or channel popup.
        if (id == R.id.actionLiveChannel) {
            getTopLiveTv();

            return true;
        }
        // Other items go to the default handling, which also covers items this screen does not
        // handle.
        return super.onOptionsItemSelected(item);
    }

    private void showPopupWindow() {
        // The popup is anchored to the live channel action's view in the toolbar.
        View actionLiveChannel = findViewById(R.id.actionLiveChannel);
        PopupMenu popupMenu = new PopupMenu(this, actionLiveChannel);
        try {
            // Force the popup menu to show item icons via its internal helper
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    // Looking up the class by the helper's own runtime class name gives the same
                    // class as getClass on that object.
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupMenu.getMenuInflater().inflate(R.menu.menu_live, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // Church and channel each open their live fragment, which also hides the home
                // title layout; the toolbar title is not changed here.
                switch (menuItem.getItemId()) {
                    case R.id.menuChurch:
                        activityToFragment(new FragmentChurchLive());
                        break;
                    case R.id.menuChannel:
                        activityToFragment(new FragmentChannelLive());
                        break;
                }
                // The listener returns false even after it has handled a tap.
                return false;
            }
        });
        popupMenu.show();
    }

    //:::::::::::::::::::::::::::::::: Get Live Tv Video ::::::::::::::::::::::
    private void getTopLiveTv() {
        try {
            // Builds the client on each call and asks for the top live videos; both callbacks
            // close the shared progress dialog in finally, and this method does not open it.
            ApiInterfaceForThyWill apiInterface = AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class);
            Call<LiveTvModel> call = apiInterface.getLiveTvTop();
            call.enqueue(new Callback<LiveTvModel>() {
                @Override
                public void onResponse(Call<LiveTvModel> call, Response<LiveTvModel> response) {
                    try {
                        int _vStatusCode = response.code();
                        // A 200 reply must also carry isSuccess "1"; a null body or list throws
                        // and is only logged by the catch.
                        if (_vStatusCode == 200) {
                            String _vIsSuccess = response.body().getIsSuccess();
                            if (_vIsSuccess.equals("1")) {
                                List<LiveTvModel.News> livevideoList = response.body().getNews();
                                int videoCount = livevideoList.size();
                                // For example, a list of three entries plays only the first; an
                                // empty list shows a toast and starts nothing.
                                if (videoCount > 0) {
                                    // Only the first entry is played: playback starts once, with
                                    // its YouTube id.
                                    String _vPageTitle = livevideoList.get(0).getNtitle();
                                    // The title, video URL and image are read from the first
                                    // entry, but only its video id is passed on.
                                    String _vVideoUrl = livevideoList.get(0).getNvideo();
                                    String _vYouTubeId = livevideoList.get(0).getNvideoid();
                                    String _vImageUrl = livevideoList.get(0).getNvideoimage();
                                    startLiveTvVideoPlaybackActivity(_vYouTubeId);
                                } else {
                                    AppConstants.showToastMessage(NavigationActivity.this, "Empty Live Video Id");
                                }
                            } else {
                                AppConstants.showToastMessage(NavigationActivity.this, "Invalid Fetching Data");
                            }
                        } else {
                            AppConstants.showStatusCodeMessage(NavigationActivity.this, _vStatusCode, response.message());
                        }
                    } catch (Exception e) {
                        Log.e(TAG + "getTopLiveTvSuccess", e.getMessage());
                    } finally {
                        AppConstants.pdDismiss();
                    }
                }

                @Override
                public void onFailure(Call<LiveTvModel> call, Throwable t) {
                    try {
                        String _vErrorMessage = t.toString();
                        if (_vErrorMessage.contains("SocketTimeoutException")) {
                            // Same classification as in the logout failure: a timeout gets the
                            // timeout message with code 0.
                            AppConstants.showStatusCodeMessage(NavigationActivity.this, 0, getResources().getString(R.string.errTimeOut));
                        } else if (_vErrorMessage.contains("Failed to connect to /") || _vErrorMessage.contains("ConnectException") || _vErrorMessage.contains("UnknownHostException")) {
                            AppConstants.showStatusCodeMessage(NavigationActivity.this, 0, getResources().getString(R.string.errFailed));
                        } else {
                            AppConstants.showStatusCodeMessage(NavigationActivity.this, 0, _vErrorMessage);
                        }
                    } catch (Exception e) {
                        AppConstants.showLog(TAG, "getTopLiveTvFailure", e.getMessage());
                    } finally {
                        AppConstants.pdDismiss();
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG + "getTopLiveTv", e.getMessage());
        }
    }

    /**
     * Puts the video id in a Bundle under thyWillLiveTvVideoId and passes it, with the playback
     * screen constant from AppConstants, to AppConstants.launchActivity. A null id is still put
     * and launched.
     */
    private void startLiveTvVideoPlaybackActivity(String _vLiveTvVideoId) {
        try {
            Bundle extras = new Bundle();
            extras.putString("thyWillLiveTvVideoId", _vLiveTvVideoId);
            AppConstants.launchActivity(this, extras, AppConstants.LIVE_TV_YOU_TUBE_LAUNCHER_ACTIVITY);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "startLiveTvVideoPlaybackActivity", e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Because super.onKeyDown is skipped for BACK, the framework does not start tracking the
        // key, so its key-up handling does not call onBackPressed a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        // BACK is routed to onBackPressed so the drawer, exit and home rules apply, and is
        // consumed; every other key (volume keys included) reaches the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
