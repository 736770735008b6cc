package com.landerix.tv;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.activity.SplashActivity;
import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.utility.AppConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend replacement for a test, waits for the app's replies from it, and finds the
 * screens that show them.
 */
public final class TestBackend {

    private TestBackend() {
    }

    /** A fresh backend on the port that -Dbackend.port sets, with the app pointed at it. */
    public static BackendServer start() throws Exception {
        // Port 8089 is used when the property is absent.
        BackendServer server = BackendServer.start(Integer.getInteger("backend.port", 8089));
        // The base URL is a static field. It must be set before any screen builds its Retrofit
        // client, so this runs before activities are built.
        AppConstants.THY_WILL_BASE_URL = "http://127.0.0.1:" + server.port() + "/";
        return server;
    }

    /**
     * A server on the same port that answers every request with HTTP 200 and this body, for the
     * replies that the backend replacement never gives (such as an unknown success flag); the
     * caller stops it with stop(0).
     */
    public static HttpServer answering(String json) throws Exception {
        // Binds the backend's port, so the backend must be stopped first or binding fails. A
        // backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.port", 8089)), 0);
        server.createContext("/", exchange -> {
            // sendResponseHeaders takes the byte count, so the UTF-8 length is used, not the
            // string length.
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        AppConstants.THY_WILL_BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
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
        // User id 1 and its name stand for the seed's user. Only these keys are set, not the mail
        // or token.
        SplashActivity.sharedpreferences.edit().putBoolean("_vUserLogged", true)
                .putInt("_vUserId", 1).putString("_vUserName", "Test User").commit();
        return Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, as the callbacks of Retrofit post to it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give about 10 seconds before the test fails.
        for (int i = 0; i < 200; i++) {
            // Idling first runs callbacks already queued. The sleep gives Retrofit's background
            // thread time to answer.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out waiting for the backend's reply");
    }

    /** The app's own Retrofit interface, pointed at the running backend. */
    public static ApiInterfaceForThyWill api() {
        return AppConstants.getRetrofitBuilder(AppConstants.THY_WILL_BASE_URL).create(ApiInterfaceForThyWill.class);
    }

    /** Chooses the drawer entry as the user does and returns the fragment's view once it is shown. */
    public static View choose(NavigationActivity nav, int entry, Class<? extends Fragment> type) throws Exception {
        // performIdentifierAction goes through the same menu listener as a tap on the drawer
        // entry.
        NavigationActivity.mNavigationView.getMenu().performIdentifierAction(entry, 0);
        return fragmentView(nav, type);
    }

    public static View fragmentView(NavigationActivity nav, Class<? extends Fragment> type) throws Exception {
        TestBackend.waitFor(() -> fragment(nav, type) != null && fragment(nav, type).getView() != null);
        return fragment(nav, type).getView();
    }

    public static Fragment fragment(NavigationActivity nav, Class<? extends Fragment> type) {
        // Only top-level fragments are searched, and the first instance of the type wins. Pager
        // pages are child fragments and are not found here.
        for (Fragment f : nav.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f;
        return null;
    }

    public static void layOut(View view) {
        // A 1080 by 100000 pixel layout makes the RecyclerView bind every row and the ViewPager
        // create its pages. Rows that are not laid out have no view holder.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 100000);
    }
}
