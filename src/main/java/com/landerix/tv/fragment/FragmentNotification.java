/*
 * Notification screen that inflates a fixed layout. On each resume it marks itself in
 * NavigationActivity: the back value, the toolbar title and the checked menu item at index 11. Any
 * failure there is logged, and super.onResume runs anyway.
 */
package com.landerix.tv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landerix.tv.R;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.utility.AppConstants;

@SuppressWarnings("ALL")
public class FragmentNotification extends Fragment {
    String TAG = "Notification_";

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_notification, viewGroup, false);
    }

    @Override
    public void onResume() {
        try {
            NavigationActivity.backValue = 12;
            NavigationActivity.mToolbar.setTitle(this.getResources().getString(R.string.nav_notification));
            // Throws if the menu has fewer than twelve items; the catch logs that.
            NavigationActivity.mNavigationView.getMenu().getItem(11).setChecked(true);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onResume", e.getMessage());
        }
        super.onResume();
    }
}
