/*
 * Robolectric tests of the live-channel and live-church screens of the signed-in navigation
 * activity, run against a local backend that each test starts first and stops last. Expected rows,
 * slide counts and video types are read from that same backend through api(), then compared with
 * what the screen shows after opening it from the drawer. shown and expected build rows as
 * "title/language" strings, so two lists compare with one equals. tapPlays checks which player a
 * row starts, by video type. Failure cases stop the server, or answer with a fixed body, and wait
 * for the error panel through failed instead of open.
 */
package com.landerix.tv;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.landerix.tv.activity.LiveTvVideoViewActivity;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.activity.YoutubePlaybackActivity;
import com.landerix.tv.fragment.FragmentChannelLive;
import com.landerix.tv.fragment.FragmentChurchLive;
import com.landerix.tv.fragment.FragmentFeedback;
import com.landerix.tv.pojo.LiveTvModel;
import com.landerix.tv.utility.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static com.landerix.tv.TestBackend.api;
import static com.landerix.tv.TestBackend.choose;
import static com.landerix.tv.TestBackend.fragment;
import static com.landerix.tv.TestBackend.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live channels and live church, their language filter and their two players. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * Reassigned when a test restarts the backend on its old port, so tearDown always stops the
     * instance that is current.
     */
    private BackendServer server;
    private NavigationActivity activity;

    @Before
    public void setUp() throws Exception {
        // The backend is started before the activity is built, so the requests the activity makes
        // when it opens reach it.
        server = TestBackend.start();
        activity = TestBackend.signedInNavigation();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Chooses the drawer entry, as the user does, and returns the fragment's view once its list is shown. */
    private View open(int navId, Class<? extends Fragment> type) throws Exception {
        View root = choose(activity, navId, type);
        // The list is filled when the server's answer arrives, so a null adapter means the rows
        // are not there yet.
        TestBackend.waitFor(() -> rows(root).getAdapter() != null);
        return root;
    }

    private static RecyclerView rows(View root) {
        return root.findViewById(R.id.rv_showList);
    }

    /** The titles and language labels the list shows, laid out as on screen. */
    private static List<String> shown(RecyclerView list) {
        // A RecyclerView has child views only after measure and layout; without this,
        // getChildCount is 0 and the list reads as empty.
        layOut(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Same "title/language" form as expected, so the screen and the server data compare
            // directly.
            out.add(((TextView) row.findViewById(R.id.title)).getText() + "/"
                    + ((TextView) row.findViewById(R.id.tlvLanguage)).getText());
        }
        return out;
    }

    private static List<String> expected(List<LiveTvModel.News> videos, String language) {
        List<String> out = new ArrayList<>();
        // A null language keeps every video in server order; otherwise only exact matches are
        // kept, e.g. A/en, B/ta, C/en filtered by "en" gives [A/en, C/en].
        for (LiveTvModel.News n : videos)
            if (language == null || n.getNvideolanguage().equals(language))
                out.add(n.getNtitle() + "/" + n.getNvideolanguage());
        return out;
    }

    /** Taps row i and checks the player screen opened for that video. */
    private void tapPlays(RecyclerView list, int i, LiveTvModel.News video) {
        layOut(list);
        // The holder is found only for laid-out positions, which is why the list is laid out
        // first.
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        // Robolectric removes the intent from its queue as it returns it, so each tap is checked
        // against the intent it started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // "youtube" videos must go to the YouTube launcher with their id, and any other type to
        // the video-view launcher with their URL.
        if (video.getNvideotype().equals("youtube")) {
            assertEquals(AppConstants.LIVE_TV_YOU_TUBE_LAUNCHER_ACTIVITY, next.getComponent().getClassName());
            assertEquals(video.getNvideoid(), next.getStringExtra("thyWillLiveTvVideoId"));
        } else {
            assertEquals(AppConstants.LIVE_TV_VIDEO_VIEW__LAUNCHER_ACTIVITY, next.getComponent().getClassName());
            assertEquals(video.getNvideo(), next.getStringExtra("thyWillLiveTvVideoUrl"));
        }
    }

    private static void chooseLanguage(Dialog dialog, String language) {
        RecyclerView choices = dialog.findViewById(R.id.rv_showList_dialog);
        layOut(choices);
        // Clicks each row whose label equals the language; if none matches, nothing is clicked.
        for (int i = 0; i < choices.getChildCount(); i++) {
            View row = choices.getChildAt(i);
            if (((TextView) row.findViewById(R.id.filterName)).getText().toString().equals(language))
                row.performClick();
        }
    }

    @Test
    public void channelsShowSliderAndListAndFilterByLanguage() throws Exception {
        // Expectations come from the backend itself, so the test follows whatever data it serves.
        List<LiveTvModel.News> videos = api().getLiveTvChannelVideo().execute().body().getNews();
        int slides = api().getChannelSlider().execute().body().getNews().size();
        View root = open(R.id.navLiveTvVideo, FragmentChannelLive.class);
        RecyclerView list = rows(root);
        assertEquals(slides, ((ViewPager) root.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(expected(videos, null), shown(list));

        // A language other than the first video's, so the filtered rows sit elsewhere in the full list.
        String language = null;
        // Keeps the last language differing from the first video's; if all videos share one
        // language it stays null.
        for (LiveTvModel.News n : videos)
            if (!n.getNvideolanguage().equals(videos.get(0).getNvideolanguage())) language = n.getNvideolanguage();
        root.findViewById(R.id.vFabFilter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Apply with nothing chosen must show the toast and leave the dialog open.
        dialog.findViewById(R.id.vBtnApply).performClick();
        assertEquals("Please Select a Language", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        chooseLanguage(dialog, language);
        dialog.findViewById(R.id.vBtnApply).performClick();
        List<String> only = expected(videos, language);
        // Waits until the adapter holds exactly the filtered count before reading the rows.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == only.size());
        assertEquals(only, shown(list));
        // The first filtered row plays that video, not the first of the whole list.
        for (LiveTvModel.News n : videos)
            if (n.getNvideolanguage().equals(language)) {
                // Filtered position 0 must play the first matching video n.
                tapPlays(list, 0, n);
                break;
            }

        // A second press of the filter button with a filter active brings back the whole list.
        root.findViewById(R.id.vFabFilter).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == videos.size());
        assertEquals(expected(videos, null), shown(list));
    }

    @Test
    public void churchListPlaysEachVideoTypeInItsPlayer() throws Exception {
        List<LiveTvModel.News> videos = api().getLiveTvChruchVideo().execute().body().getNews();
        int slides = api().getChruchSlider().execute().body().getNews().size();
        View root = open(R.id.navLiveChurchVideo, FragmentChurchLive.class);
        RecyclerView list = rows(root);
        ViewPager slider = root.findViewById(R.id.pager);
        assertEquals(slides, slider.getAdapter().getCount());
        assertEquals(expected(videos, null), shown(list));

        // A slide plays its live video.
        ((View) slider.getAdapter().instantiateItem(slider, 0)).findViewById(R.id.root_layout).performClick();
        Intent slide = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubePlaybackActivity.class.getName(), slide.getComponent().getClassName());
        // The slide intent carries the first church slide's video under "thyWillVideoId".
        assertEquals(api().getChruchSlider().execute().body().getNews().get(0).getNvideo(), slide.getStringExtra("thyWillVideoId"));

        // First index of each type, or -1 when absent; the backend's church list must hold both a
        // "youtube" and an "hls" video.
        int youtube = -1, hls = -1;
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getNvideotype().equals("youtube") && youtube < 0) youtube = i;
            if (videos.get(i).getNvideotype().equals("hls") && hls < 0) hls = i;
        }
        tapPlays(list, youtube, videos.get(youtube));
        tapPlays(list, hls, videos.get(hls));

        Intent play = new Intent(activity, LiveTvVideoViewActivity.class)
                .putExtra("thyWillLiveTvVideoUrl", videos.get(hls).getNvideo());
        // The player is built from the same extra a list tap sends, and its VideoView must have
        // been given that URL as its path.
        LiveTvVideoViewActivity player = Robolectric.buildActivity(LiveTvVideoViewActivity.class, play).setup().get();
        assertEquals(videos.get(hls).getNvideo(),
                shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
    }

    /** Chooses the drawer entry and returns the fragment's view once its error panel is shown. */
    private View failed(int navId, Class<? extends Fragment> type) throws Exception {
        // The list never gets an adapter when loading fails, so open's wait would not end; this
        // waits for the error panel instead.
        NavigationActivity.mNavigationView.getMenu().performIdentifierAction(navId, 0);
        TestBackend.waitFor(() -> fragment(activity, type) != null && fragment(activity, type).getView() != null
                && fragment(activity, type).getView()
                .findViewById(R.id.layout_show_error_description).getVisibility() == View.VISIBLE);
        return fragment(activity, type).getView();
    }

    @Test
    public void channelsShowTheErrorAndRetryLoadsTheList() throws Exception {
        // The port is kept so the restarted backend answers at the address the app already uses.
        int port = server.port();
        server.stop();
        View root = failed(R.id.navLiveTvVideo, FragmentChannelLive.class);
        assertEquals(activity.getString(R.string.errFailed),
                ((TextView) root.findViewById(R.id.vTxtErrorMessage)).getText().toString());

        server = BackendServer.start(port);
        // Retry must request both the list and the slider again; both end non-empty.
        root.findViewById(R.id.btnRetry).performClick();
        TestBackend.waitFor(() -> rows(root).getAdapter() != null);
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_show_List).getVisibility());
        assertNotEquals(0, rows(root).getAdapter().getItemCount());
        assertNotEquals(0, ((ViewPager) root.findViewById(R.id.pager)).getAdapter().getCount());
    }

    /** Clear in the filter dialog, while the list failed to load, closes the dialog and resets the button. */
    @Test
    public void filterClearWhileTheListFailedClosesTheDialog() throws Exception {
        // One stopped backend makes both live screens fail.
        server.stop();
        clearsTheFilter(failed(R.id.navLiveTvVideo, FragmentChannelLive.class));
        clearsTheFilter(failed(R.id.navLiveChurchVideo, FragmentChurchLive.class));
    }

    private static void clearsTheFilter(View root) {
        root.findViewById(R.id.vFabFilter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.vBtnClear).performClick();
        assertFalse(dialog.isShowing());
        // The button is reset, so the next press opens the dialog again.
        root.findViewById(R.id.vFabFilter).performClick();
        // Each press builds a new dialog, so a different instance must be showing.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** A live list answered with a success flag other than "1" shows the error panel, not the spinner forever. */
    @Test
    public void churchShowsTheErrorPanelForAnUnknownSuccessFlag() throws Exception {
        server.stop();
        // A fixed answer whose isSuccess is "0", neither a network failure nor a success.
        HttpServer answering = TestBackend.answering("{\"isSuccess\":\"0\",\"message\":\"x\"}");
        try {
            View root = failed(R.id.navLiveChurchVideo, FragmentChurchLive.class);
            // The spinner must be hidden once the error shows.
            assertEquals(View.GONE, root.findViewById(R.id.layout_show_progress_bar).getVisibility());
            assertEquals("Invalid Message Received",
                    ((TextView) root.findViewById(R.id.vTxtErrorMessage)).getText().toString());
        } finally {
            // In finally so the answering server is released even when an assertion fails; a delay
            // of 0 stops it without waiting on open exchanges.
            answering.stop(0);
        }
    }

    /** Leaving a live screen stops its slider's auto-swipe, so the left pager no longer turns. */
    @Test
    public void leftLiveScreensStopTurningTheirSlider() throws Exception {
        List<ViewPager> left = new ArrayList<>();
        List<String> turned = new ArrayList<>();
        // Both live screens are opened, then Feedback is chosen, so both pagers are left behind.
        left.add((ViewPager) open(R.id.navLiveTvVideo, FragmentChannelLive.class).findViewById(R.id.pager));
        left.add((ViewPager) open(R.id.navLiveChurchVideo, FragmentChurchLive.class).findViewById(R.id.pager));
        choose(activity, R.id.navFeedback, FragmentFeedback.class);
        for (ViewPager pager : left)
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    turned.add(position + "");
                }
            });
        // Two ticks of the 3 s swipe timer turn a two-slide pager at least once while it runs.
        for (long end = System.currentTimeMillis() + 7500; System.currentTimeMillis() < end; Thread.sleep(50))
            shadowOf(getMainLooper()).idle();
        // The list is the failure message, so the turned positions are shown.
        assertTrue(turned.toString(), turned.isEmpty());
    }
}
