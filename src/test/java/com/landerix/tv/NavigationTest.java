/*
 * Robolectric tests of the signed-in NavigationActivity against a local backend started before and
 * stopped after each test. setUp waits until home's latest-news list and video-of-the-day title
 * are filled, so every test starts from a fully loaded home. Assertions use the fixed texts the
 * backend serves. Started activities are read from Robolectric's intent queue, then the target
 * activity is built from that intent to check what it shows. Drawer entries are triggered through
 * the static NavigationActivity.mNavigationView menu.
 */
package com.landerix.tv;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landerix.tv.activity.ForgotPasswordActivity;
import com.landerix.tv.activity.ImageDetailActivity;
import com.landerix.tv.activity.LiveTvYouTubeActivity;
import com.landerix.tv.activity.LoginActivity;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.activity.NewsTypeBasedDetailActivity;
import com.landerix.tv.activity.SplashActivity;
import com.landerix.tv.activity.YoutubePlaybackActivity;
import com.landerix.tv.fragment.FragmentHome;
import com.landerix.tv.fragment.FragmentImage;
import com.landerix.tv.fragment.FragmentNews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer of NavigationActivity, the home screen and the screens its taps open. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private BackendServer server;
    private NavigationActivity activity;
    /**
     * The mainFrame container; fragments are swapped inside it, so lookups through home reach
     * whichever fragment is shown.
     */
    private View home;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        activity = TestBackend.signedInNavigation();
        home = activity.findViewById(R.id.mainFrame);
        // getNews is the last call of the home screen's chain; the video of the day runs apart.
        TestBackend.waitFor(() -> count(R.id.rvLatestNews) > 0 && text(home, R.id.vTxtTitleOfTheVideo).length() > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int count(int listId) {
        RecyclerView list = home.findViewById(listId);
        // A missing list or unset adapter counts as 0, so waitFor can poll before the view or its
        // data exists.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first row of a home list, laid out as on screen. */
    private View firstRow(int listId) {
        RecyclerView list = home.findViewById(listId);
        // Measured exactly at 1080 by 600 and laid out, so at least the first row becomes a child;
        // otherwise getChildAt(0) is null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        return list.getChildAt(0);
    }

    private Fragment shown() {
        // The fragment currently placed in mainFrame.
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
    }

    @Test
    public void homeFillsItsSectionsFromTheServer() {
        assertTrue(home.getHeight() > 0);
        // The signed-in user's name must appear in the drawer header's first view.
        assertEquals("Test User", text(NavigationActivity.mNavigationView.getHeaderView(0), R.id.txtStaffName));
        assertTrue(NavigationActivity.mNavigationView.getMenu().getItem(0).isChecked());
        // The backend serves two home slides.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        ViewGroup ticker = home.findViewById(R.id.horizontal_news_banner);
        // The ticker's first child holds the first headline.
        assertEquals("Prayer week starts on the first Sunday of June", text(ticker.getChildAt(0), R.id.text_news_title));
        assertEquals("Lighthouse", text(home, R.id.vTxtTitleOfTheImage));
        assertEquals("Evening hymn", text(home, R.id.vTxtTitleOfTheVideo));
        assertEquals("Sermon: Faith and Works", text(firstRow(R.id.rvLatestVideo), R.id.vTxtLatestTitle));
        assertEquals("Fasting in a busy week", text(firstRow(R.id.rvBlog), R.id.vTxtBlogTitle));
        assertEquals("Prayer week announced", text(firstRow(R.id.rvLatestNews), R.id.vTxtNewsTitle));
    }

    @Test
    public void newsTapOpensTheDetailWithTheServersText() throws Exception {
        firstRow(R.id.rvLatestNews).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsTypeBasedDetailActivity.class.getName(), next.getComponent().getClassName());
        // The news id is passed as the string "4", not as an int.
        assertEquals("4", next.getStringExtra("_intNewsId"));

        NewsTypeBasedDetailActivity detail = Robolectric.buildActivity(NewsTypeBasedDetailActivity.class, next).setup().get();
        // The detail text is fetched after the screen opens, so the test waits for it.
        TestBackend.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.txtNewsDetail).length() > 0);
        assertTrue(text(detail.getWindow().getDecorView(), R.id.txtNewsDetail).startsWith("Churches across the region will join"));
        assertEquals("Prayer week announced", ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar)).getTitle());
    }

    @Test
    public void imageOfTheDayTapShowsItsDetail() {
        home.findViewById(R.id.cvVerseOfTheDay).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, next).setup().get();
        assertEquals("Lighthouse", ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar)).getTitle());
        assertEquals("Ye are the light of the world.", text(detail.getWindow().getDecorView(), R.id.txtImageDetail));
    }

    @Test
    public void videoTapsAndTheLiveActionPlayTheirVideo() throws Exception {
        // A home video carries an embed link; the player gets the id after "embed/".
        firstRow(R.id.rvLatestVideo).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        YoutubePlaybackActivity player = Robolectric.buildActivity(YoutubePlaybackActivity.class, next).setup().get();
        // Runs posted main-thread work before the player's views are read.
        shadowOf(getMainLooper()).idle();
        assertEquals("Sermon: Faith and Works", text(player.getWindow().getDecorView(), R.id.txtTitle));
        // The id cut from the embed link is read back from youtube_view's text.
        assertEquals("ThyWillVd03", text(player.getWindow().getDecorView(), R.id.youtube_view));

        // The toolbar's live action plays the top live video.
        shadowOf(activity).clickMenuItem(R.id.actionLiveChannel);
        Intent[] live = new Intent[1];
        // A one-element array because the lambda can't assign a local; the intent is saved on the
        // poll that finds it, since reading it removes it from the queue.
        TestBackend.waitFor(() -> (live[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LiveTvYouTubeActivity.class.getName(), live[0].getComponent().getClassName());
        // The live action must start exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        LiveTvYouTubeActivity livePlayer = Robolectric.buildActivity(LiveTvYouTubeActivity.class, live[0]).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("ThyWillTv01", text(livePlayer.getWindow().getDecorView(), R.id.youtube_view));
    }

    @Test
    public void drawerEntryShowsItsFragmentAndBackGoesHomeThenAsksToExit() {
        NavigationActivity.mNavigationView.getMenu().performIdentifierAction(R.id.navImage, 0);
        shadowOf(getMainLooper()).idle();
        assertTrue(shown() instanceof FragmentImage);
        assertEquals(activity.getString(R.string.nav_image), NavigationActivity.mToolbar.getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.home_title_lay).getVisibility());

        // The first back returns to home; the second, from home, asks to exit instead.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown() instanceof FragmentHome);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_title_lay).getVisibility());

        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Confirming the exit dialog must finish the activity.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newsLinkOpensTheNewsScreen() {
        home.findViewById(R.id.news_txt).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown() instanceof FragmentNews);
        assertEquals(View.GONE, activity.findViewById(R.id.home_title_lay).getVisibility());
    }

    @Test
    public void shareOpensTheChooserAndRateTheMarket() {
        NavigationActivity.mNavigationView.getMenu().performIdentifierAction(R.id.navShareApp, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.landerix.tv"));

        NavigationActivity.mNavigationView.getMenu().performIdentifierAction(R.id.navRateApp, 0);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.landerix.tv", rate.getDataString());
        // Neither share nor rate may change the shown fragment.
        assertTrue(shown() instanceof FragmentHome);
    }

    @Test
    public void logoutTellsTheServerClearsTheUserAndOpensLogin() throws Exception {
        NavigationActivity.mNavigationView.getMenu().performIdentifierAction(R.id.navLogout, 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming sends the logout request; the login screen starts only after the server
        // answers.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Logout Successfully", ShadowToast.getTextOfLatestToast());
        // Each default is unlike the expected value, so an absent key fails: the flag must be
        // false, the id 0 and the name "".
        assertFalse(SplashActivity.sharedpreferences.getBoolean("_vUserLogged", true));
        assertEquals(0, SplashActivity.sharedpreferences.getInt("_vUserId", -1));
        assertEquals("", SplashActivity.sharedpreferences.getString("_vUserName", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutRefusedByTheServerKeepsTheUser() throws Exception {
        // A stored user id of 99 gets the logout refused, as the "Unknown user" toast awaited
        // below shows.
        SplashActivity.sharedpreferences.edit().putInt("_vUserId", 99).commit();
        NavigationActivity.mNavigationView.getMenu().performIdentifierAction(R.id.navLogout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> "Unknown user".equals(ShadowToast.getTextOfLatestToast()));

        // A refused logout starts no activity and leaves the stored flag and name as they were.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(SplashActivity.sharedpreferences.getBoolean("_vUserLogged", false));
        assertEquals("Test User", SplashActivity.sharedpreferences.getString("_vUserName", ""));
    }

    /**
     * Leaving home before its ticker starts (500 ms after the headlines) does not crash, and leaving
     * it later stops its slider and ticker timers.
     */
    @Test
    public void leavingHomeStopsItsTimers() throws Exception {
        // Leaves home right after setUp, then idles past the 500 ms ticker delay, so a pending
        // ticker start would run on a fragment no longer shown.
        NavigationActivity.mNavigationView.getMenu().performIdentifierAction(R.id.navImage, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        // Timers alive before home returns, removed later so only home's new timers count.
        Set<Thread> before = timers();
        TestBackend.choose(activity, R.id.navHome, FragmentHome.class);
        TestBackend.waitFor(() -> count(R.id.rvLatestNews) > 0 && ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount() > 0);
        // 600 ms passes the 500 ms ticker delay, so both of home's timers have started.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        Set<Thread> started = timers();
        started.removeAll(before);
        // Home starts exactly two new timers: the slider's and the ticker's.
        assertEquals(2, started.size());

        NavigationActivity.mNavigationView.getMenu().performIdentifierAction(R.id.navImage, 0);
        // Leaving home again must end both of those timer threads.
        TestBackend.waitFor(() -> started.stream().noneMatch(Thread::isAlive));
    }

    private static Set<Thread> timers() {
        Set<Thread> out = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) out.add(thread);
        return out;
    }

    @Test
    public void rateWithoutAStoreAppShowsAToast() {
        // With activity checking on, starting an intent that no installed activity resolves
        // throws, which is the no-store case the app turns into a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        NavigationActivity.mNavigationView.getMenu().performIdentifierAction(R.id.navRateApp, 0);
        assertEquals("No store app found to rate this app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keysOtherThanBackReachTheDefaultHandling() {
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // A volume key is not consumed, so default handling gets it.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        assertFalse(forgot.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
        // Back is consumed on the forgot-password screen and closes it.
        assertTrue(forgot.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(forgot.isFinishing());
    }
}
