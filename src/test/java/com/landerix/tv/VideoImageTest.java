/*
 * Tests the video-of-the-day, image and video category screens against the backend replacement,
 * and holds the static helpers that NewsArticleTest imports. The helpers all poll the main looper
 * through TestBackend.waitFor. rowsOf waits until the list has rows, assertErrorPanel until the
 * error panel shows, and failThenRetry across an outage and a restart. row and texts lay out the
 * RecyclerView at a fixed size so its view holders exist before they are read.
 */
package com.landerix.tv;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.landerix.tv.activity.ImageDetailActivity;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.activity.VideoCategoryTypeBasedListActivity;
import com.landerix.tv.activity.YoutubePlaybackActivity;
import com.landerix.tv.fragment.FragmentDayOfVideo;
import com.landerix.tv.fragment.FragmentImage;
import com.landerix.tv.fragment.FragmentVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static com.landerix.tv.TestBackend.choose;
import static com.landerix.tv.TestBackend.fragmentView;
import static com.landerix.tv.TestBackend.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Videos of the day, images, video categories. */
@RunWith(RobolectricTestRunner.class)
public class VideoImageTest {

    /**
     * Replaced by the server that failThenRetry restarts, so tearDown stops the running one.
     */
    BackendServer server;
    NavigationActivity nav;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        nav = TestBackend.signedInNavigation();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dayAndVideosEntriesListTheVideosAndATapPlaysOne() throws Exception {
        // The Day entry lists three videos in server order.
        RecyclerView list = rowsOf(choose(nav, R.id.navDay, FragmentDayOfVideo.class));
        assertEquals(Arrays.asList("Sermon: Faith and Works", "Song: Amazing Grace", "Sermon: The Good Shepherd"),
                texts(list, R.id.vTxtTitleOfTheVideo));
        assertEquals("A sermon on James 2.", text(row(list, 0), R.id.vTxtDescOfTheVideo));

        // Tapping the first row passes its title, description, date and video address to
        // YoutubePlaybackActivity as extras.
        row(list, 0).performClick();
        Intent play = shadowOf(nav).getNextStartedActivity();
        assertEquals(YoutubePlaybackActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Sermon: Faith and Works", play.getStringExtra("thyWillVideoTitle"));
        assertEquals("A sermon on James 2.", play.getStringExtra("thyWillVideoDesc"));
        assertEquals("2024-05-11", play.getStringExtra("thyWillVideoDate"));
        assertEquals("https://www.youtube.com/embed/ThyWillVd03", play.getStringExtra("thyWillVideoId"));

        // The Videos entry opens the same list, with Videos checked in the drawer.
        assertEquals(3, rowsOf(choose(nav, R.id.navVideos, FragmentDayOfVideo.class)).getAdapter().getItemCount());
        // The Videos entry shows the same FragmentDayOfVideo list, but with Videos checked in the
        // drawer.
        assertTrue(NavigationActivity.mNavigationView.getMenu().findItem(R.id.navVideos).isChecked());
    }

    @Test
    public void imageEntryListsTheImagesAndATapOpensTheImage() throws Exception {
        RecyclerView list = rowsOf(choose(nav, R.id.navImage, FragmentImage.class));
        assertEquals(Arrays.asList("Lighthouse", "Field of wheat", "Sunrise over the lake"),
                texts(list, R.id.vTxtTitleOfTheImage));

        // The second image row opens ImageDetailActivity with that image's id, title, description,
        // date and image address.
        row(list, 1).performClick();
        Intent open = shadowOf(nav).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("_intDayImageId"));
        assertEquals("Field of wheat", open.getStringExtra("_intDayImageTitle"));
        assertEquals("The harvest truly is plenteous.", open.getStringExtra("_intDayImageDesc"));
        assertEquals("2024-05-11", open.getStringExtra("_intDayImageDate"));
        // Only the path of the image address is checked, because its host is the running server's.
        assertTrue(open.getStringExtra("_intDayImageImage").endsWith("/images/day-image-2.png"));
    }

    @Test
    public void aVideoCategoryListsOnlyItsVideosAndATapPlaysOne() throws Exception {
        // The test commits FragmentVideo into the main frame directly.
        nav.getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, new FragmentVideo()).commit();
        RecyclerView categories = rowsOf(fragmentView(nav, FragmentVideo.class));
        assertEquals(2, categories.getAdapter().getItemCount());
        // The click goes to the first category's thumbnail, which carries id "1" and the name
        // "Sermons".
        row(categories, 0).findViewById(R.id.thumbnail).performClick();
        Intent open = shadowOf(nav).getNextStartedActivity();
        assertEquals(VideoCategoryTypeBasedListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("_intCategoryId"));
        assertEquals("Sermons", open.getStringExtra("_intCategoryName"));

        VideoCategoryTypeBasedListActivity screen =
                Robolectric.buildActivity(VideoCategoryTypeBasedListActivity.class, open).setup().get();
        RecyclerView videos = rowsOf(screen.getWindow().getDecorView());
        assertEquals("Selected Category  :   Sermons", screen.getSupportActionBar().getTitle());
        // Only the two videos of that category are listed.
        assertEquals(Arrays.asList("Sermon: Faith and Works", "Sermon: The Good Shepherd"), texts(videos, R.id.txtVideoTitle));
        assertEquals("2024-05-11", text(row(videos, 0), R.id.txtVideoDate));

        row(videos, 0).performClick();
        // The tap starts the player from the category screen, so the intent is read from that
        // screen's shadow rather than from nav.
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(YoutubePlaybackActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Sermon: Faith and Works", play.getStringExtra("thyWillVideoTitle"));
        assertEquals("https://www.youtube.com/embed/ThyWillVd03", play.getStringExtra("thyWillVideoId"));
    }

    @Test
    public void aVideoCategoryLoadedWhileTheBackendIsDownShowsTheErrorAndRetryLoadsIt() throws Exception {
        // Stopping the server before the screen is built makes its first request fail.
        server.stop();
        VideoCategoryTypeBasedListActivity screen = Robolectric.buildActivity(VideoCategoryTypeBasedListActivity.class,
                category(VideoCategoryTypeBasedListActivity.class, "2", "Worship Songs")).setup().get();
        server = failThenRetry(screen.getWindow().getDecorView());
        assertEquals(Arrays.asList("Song: Amazing Grace"), texts(rowsOf(screen.getWindow().getDecorView()), R.id.txtVideoTitle));
    }

    @Test
    public void anUnknownVideoCategoryIsRefusedWithAToastAndNoList() throws Exception {
        // Category "99" is not in the seed, so the reply is refused with a toast and the list
        // stays hidden.
        VideoCategoryTypeBasedListActivity screen = Robolectric.buildActivity(VideoCategoryTypeBasedListActivity.class,
                category(VideoCategoryTypeBasedListActivity.class, "99", "None")).setup().get();
        TestBackend.waitFor(() -> "Invalid Message Received".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_show_List).getVisibility());
    }

    @Test
    public void anUnknownVideoCategoryShowsTheErrorPanelInsteadOfTheProgress() throws Exception {
        VideoCategoryTypeBasedListActivity screen = Robolectric.buildActivity(VideoCategoryTypeBasedListActivity.class,
                category(VideoCategoryTypeBasedListActivity.class, "99", "None")).setup().get();
        // For the same refusal the progress panel is replaced by the error panel.
        assertErrorPanel(screen.getWindow().getDecorView(), "Invalid Message Received");
    }

    @Test
    public void anEmptyListOfVideosOfTheDayShowsTheNoDataPanel() throws Exception {
        server.stop();
        // A success flag with an empty array shows the no-data text from
        // R.string.infoVideoCategory in the error panel instead of a list.
        HttpServer empty = TestBackend.answering("{\"isSuccess\":\"1\",\"news\":[]}");
        try {
            assertErrorPanel(choose(nav, R.id.navDay, FragmentDayOfVideo.class),
                    RuntimeEnvironment.getApplication().getString(R.string.infoVideoCategory));
        } finally {
            // Stopping with no delay frees the port for the next test.
            empty.stop(0);
        }
    }

    // ---- shared by NewsArticleTest ----

    /** The screen shows its error panel with that text instead of the progress panel. */
    static void assertErrorPanel(View root, String message) throws Exception {
        // Waits until the error panel is visible, then requires the progress panel to be gone and
        // the message text to match exactly.
        View error = root.findViewById(R.id.layout_show_error_description);
        TestBackend.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.layout_show_progress_bar).getVisibility());
        assertEquals(message, text(root, R.id.vTxtErrorMessage));
    }

    /**
     * Builds a list screen's start intent, with the category id and name as string extras.
     */
    static Intent category(Class<?> screen, String id, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("_intCategoryId", id).putExtra("_intCategoryName", name);
    }

    /** The screen's list, once the backend's rows are in it. */
    static RecyclerView rowsOf(View root) throws Exception {
        // Waits for an adapter with at least one item, so an empty list times out here rather than
        // passing.
        RecyclerView list = root.findViewById(R.id.rv_showList);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_show_List).getVisibility());
        return list;
    }

    /** With the backend down the screen shows the no-connection panel; Retry, once it is back, shows the list. */
    static BackendServer failThenRetry(View root) throws Exception {
        // Expects the server to be stopped before the screen was made. It checks the no-connection
        // text from R.string.errFailed and the hidden list, restarts the backend, then presses
        // Retry and waits for the list. The caller must keep the returned server so that it gets
        // stopped.
        View error = root.findViewById(R.id.layout_show_error_description);
        TestBackend.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.errFailed), text(root, R.id.vTxtErrorMessage));
        assertEquals(View.GONE, root.findViewById(R.id.layout_show_List).getVisibility());
        BackendServer restarted = TestBackend.start();
        root.findViewById(R.id.btnRetry).performClick();
        TestBackend.waitFor(() -> root.findViewById(R.id.layout_show_List).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());
        return restarted;
    }

    static View row(RecyclerView list, int i) {
        // Layout at 1080 by 100000 pixels binds view holders for every row that fits.
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, and that
        // would throw here.
        layOut(list);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Lays out again for each row and reads the text with the given id, in adapter order.
     */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(text(row(list, i), id));
        return out;
    }

    /**
     * The view found by the id must be a TextView, or the cast fails.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
