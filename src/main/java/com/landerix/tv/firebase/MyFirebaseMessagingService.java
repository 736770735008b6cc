package com.landerix.tv.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.landerix.tv.R;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.activity.SplashActivity;
import com.landerix.tv.utility.NotificationUtils;

/**
 * Turns incoming push messages into a local broadcast and a tray notification.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // There are two types of messages data messages and notification messages. Data messages are handled
            // here in onMessageReceived whether the app is in the foreground or background. Data messages are the type
            // traditionally used with GCM. Notification messages are only received here in onMessageReceived when the app
            // is in the foreground. When the app is in the background an automatically generated notification is displayed.
            // When the user taps on the notification they are returned to the app. Messages containing both notification
            // and data payloads are treated as notification messages. The Firebase console always sends notification
            // messages.
            //handle the notification on your own.
            // A data-only message (no notification payload) carries its title and text in the
            // data pairs "title" and "message".
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            String title = notification != null ? notification.getTitle() : remoteMessage.getData().get("title");
            String body = notification != null ? notification.getBody() : remoteMessage.getData().get("message");
            Log.e(TAG, "Message Notification Body: " + body);
            if (remoteMessage.getData() != null) {
                handleNotification(title, body);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageTitle FCM message Title received.
     * @param messageBody  FCM message Body received.
     */
    private void sendNotification(String messageTitle, String messageBody) {
        // Creates the channel on Android O and later, where a notification without a registered
        // channel is not shown; recreating an existing channel id is harmless.
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channel_name = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("my_channel_01", channel_name, importance);
            nm.createNotificationChannel(mChannel);
        }
        Intent intent;
        // Opens the navigation screen when it is already running, otherwise starts from the splash
        // screen.
        if (NavigationActivity.isAppRunning) {
            intent = new Intent(this, NavigationActivity.class);
        } else {
            intent = new Intent(this, SplashActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and FLAG_ONE_SHOT mean each new notification reuses the same pending
        // intent slot, and the intent can be fired only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, /* Request code */intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "my_channel_01")
                .setSmallIcon(R.drawable.ic_stat_push).setTicker(getString(R.string.app_name))
                .setContentTitle(messageTitle).setContentText(messageBody)
                .setContentIntent(pendingIntent).setAutoCancel(true);  //Automatically delete the notification
        // Fixed id 0 makes every message replace the previous notification rather than stacking.
        nm.notify(0, /* ID of notification */notificationBuilder.build());
    }

    /**
     * In the foreground the message is also broadcast locally under "pushNotification" with extra
     * "message"; both branches still post a tray notification.
     */
    private void handleNotification(String title, String body) {
        // app is in background, show the notification in notification tray
        // app is in foreground, broadcast the push message
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message and show it in notification tray
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", body);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
            sendNotification(title, body);
        } else {
            // app is in background, show the notification in notification tray
            sendNotification(title, body);
        }
    }
}
