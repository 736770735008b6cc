package com.landerix.tv;

import android.content.Context;

import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.activity.SplashActivity;
import com.landerix.tv.utility.AppConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend replacement for a test and waits for the app's replies from it. */
public final class TestBackend {

    private TestBackend() {
    }

    /** A fresh backend on the port that -Dbackend.port sets, with the app pointed at it. */
    public static BackendServer start() throws Exception {
        BackendServer server = BackendServer.start(Integer.getInteger("backend.port", 8089));
        AppConstants.THY_WILL_BASE_URL = "http://127.0.0.1:" + server.port() + "/";
        return server;
    }

    /** Opens the preferences as SplashActivity does, for a test that starts a later screen itself. */
    public static void openPreferences() {
        SplashActivity.sharedpreferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("ThyWillPreferences", Context.MODE_PRIVATE);
    }

    /** Keeps the seed's user signed in, as LoginActivity does, and opens NavigationActivity. */
    public static NavigationActivity signedInNavigation() {
        openPreferences();
        SplashActivity.sharedpreferences.edit().putBoolean("_vUserLogged", true)
                .putInt("_vUserId", 1).putString("_vUserName", "Test User").commit();
        return Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, as the callbacks of Retrofit post to it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out waiting for the backend's reply");
    }
}
