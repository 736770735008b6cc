/*
 * Reports whether the app's package is outside the foreground by scanning the running processes
 * that the ActivityManager returns.
 */
package com.landerix.tv.utility;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Tells whether this app is out of sight, so that push messages are only broadcast to a screen in front.
 */
public class NotificationUtils {
    private static String TAG = "NotificationUtils_";

    public static boolean isAppIsInBackground(Context context) {
        // Starts true, so a null process list or any failure counts as background.
        boolean isInBackground = true;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            if (runningProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                    // Only a foreground-importance process listing this package in its pkgList
                    // flips the result to false; the loops keep scanning after a match.
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String activeProcess : processInfo.pkgList) {
                            if (activeProcess.equals(context.getPackageName())) {
                                isInBackground = false;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from a null context, is logged and the default true is
            // returned.
            AppConstants.showLog(TAG, "isAppIsInBackground", e.getMessage());
        }
        return isInBackground;
    }
}
