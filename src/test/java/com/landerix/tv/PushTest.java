/*
 * Feeds RemoteMessage objects straight into MyFirebaseMessagingService and checks two outputs. The
 * first is a local "pushNotification" broadcast, caught by a receiver that is registered before
 * each test and records into mBroadcasts. The second is the set of notifications posted to the
 * shadow NotificationManager. Whether the broadcast is sent depends on the app process importance
 * set on the shadow ActivityManager. The tap-target test starts the backend because it builds
 * NavigationActivity, and the token test reads the service's log through ShadowLog.
 */
package com.landerix.tv;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.activity.SplashActivity;
import com.landerix.tv.firebase.MyFirebaseInstanceIDService;
import com.landerix.tv.firebase.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message becomes the "pushNotification" broadcast (app in front) and a tray notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Collects the "message" extra of each pushNotification broadcast in order. JUnit makes a new
     * instance for each test, so the list starts empty every time.
     */
    private final List<String> mBroadcasts = new ArrayList<>();
    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        // The receiver is registered on the application context's LocalBroadcastManager, which is
        // where the service's broadcast is expected to arrive.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mBroadcasts.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("pushNotification"));
    }

    private List<Notification> push(String title, String body) {
        // A notification-style message: title and body set, with an empty data map.
        return push(new RemoteMessage(Collections.emptyMap(), title, body));
    }

    private List<Notification> push(RemoteMessage message) {
        // A new service is created for each push.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message);
        // Idling the main looper runs posted work, so the broadcast and the notification are
        // complete before they are read.
        shadowOf(getMainLooper()).idle();
        return shadowOf((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * With no process importance set, the service takes the app to be in front. It both broadcasts
     * the body and posts one notification on the "my_channel_01" channel with the push icon.
     */
    @Test
    public void messageInFrontIsBroadcastAndPosted() {
        List<Notification> posted = push("Church live", "Evening service at 7");
        assertEquals(Collections.singletonList("Evening service at 7"), mBroadcasts);
        assertEquals(1, posted.size());
        assertEquals("my_channel_01", posted.get(0).getChannelId());
        assertEquals("Church live", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("Evening service at 7", shadowOf(posted.get(0)).getContentText().toString());
        assertEquals(R.drawable.ic_stat_push, posted.get(0).getSmallIcon().getResId());
    }

    @Test
    public void dataOnlyMessageIsBroadcastAndPostedFromItsData() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Church live");
        data.put("message", "Evening service at 7");
        // With no notification title or body, the service takes both from the data map's "title"
        // and "message" keys.
        List<Notification> posted = push(new RemoteMessage(data, null, null));
        assertEquals(Collections.singletonList("Evening service at 7"), mBroadcasts);
        assertEquals(1, posted.size());
        assertEquals("Church live", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("Evening service at 7", shadowOf(posted.get(0)).getContentText().toString());
    }

    @Test
    public void messageInBackgroundIsOnlyPosted() {
        // Marks the app's own process as cached, so the service treats the app as being in the
        // background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                mContext.getPackageName(), 1, new String[]{mContext.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        List<Notification> posted = push("Videos", "New video");
        // In the background nothing is broadcast, but the notification is still posted.
        assertTrue(mBroadcasts.isEmpty());
        assertEquals(1, posted.size());
        assertEquals("New video", shadowOf(posted.get(0)).getContentText().toString());
    }

    /**
     * Returns the class name of the activity that the notification's content PendingIntent would
     * start.
     */
    private String tapOpens() {
        Notification posted = push("Videos", "New video").get(0);
        return shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void tapOpensNavigationOnlyWhileItIsCreated() throws Exception {
        // The backend must run because building NavigationActivity makes it request data.
        BackendServer server = TestBackend.start();
        try {
            TestBackend.openPreferences();
            // Building and then destroying NavigationActivity leaves none created, so the tap
            // falls back to SplashActivity.
            Robolectric.buildActivity(NavigationActivity.class).setup().destroy();
            assertEquals(SplashActivity.class.getName(), tapOpens());
            TestBackend.signedInNavigation();
            // Once signedInNavigation leaves a created NavigationActivity, the tap opens it
            // directly.
            assertEquals(NavigationActivity.class.getName(), tapOpens());
        } finally {
            server.stop();
        }
    }

    @Test
    public void refreshedTokenIsLogged() {
        // onTokenRefresh writes the current FirebaseInstanceId token under the
        // "MyFirebaseIIDService" tag, and the first entry for that tag is compared.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertEquals("Refreshed token: " + FirebaseInstanceId.getInstance().getToken(),
                ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }
}
