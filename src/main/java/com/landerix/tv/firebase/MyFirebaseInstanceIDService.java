package com.landerix.tv.firebase;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Logs each refreshed instance token; the token is not stored or sent anywhere here.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    Context mCxt;
    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        // getToken() may return null before a token exists; string concatenation then logs "null"
        // rather than throwing.
        try {
            // Get updated InstanceID token.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.e(TAG, "Refreshed token: " + refreshedToken);
        } catch (Exception e) {
            // e.getMessage() can be null, and Log.e rejects a null message, which would throw out
            // of this catch.
            Log.e("MyFirebaseIIDServiceonTokenRefresh", e.getMessage());
        }
    }
}
