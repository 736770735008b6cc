/*
 * Drives the news and article screens through Robolectric against a backend replacement that is
 * started fresh before each test and stopped after it, so every test sees the same seeded
 * categories, news and articles. Each test opens a screen in one of three ways: through the drawer
 * with choose, by committing a fragment into the main frame, or by building a list activity from a
 * category intent. It then waits on the main looper for the backend's reply before reading rows. A
 * tap is checked by reading the next started intent from the launching activity's shadow and, for
 * details, by building that activity from the intent. Outage tests stop the server first and then
 * either take the restarted one from failThenRetry or run a fixed-reply HttpServer that they must
 * stop themselves.
 */
package com.landerix.tv;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.landerix.tv.activity.ArticleTypeBasedDetailActivity;
import com.landerix.tv.activity.ArticleTypeBasedListActivity;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.activity.NewsTypeBasedDetailActivity;
import com.landerix.tv.activity.NewsTypeBasedListActivity;
import com.landerix.tv.activity.VideoCategoryTypeBasedListActivity;
import com.landerix.tv.activity.YoutubePlaybackActivity;
import com.landerix.tv.fragment.FragmentArticles;
import com.landerix.tv.fragment.FragmentArticlesAll;
import com.landerix.tv.fragment.FragmentNews;
import com.landerix.tv.fragment.FragmentNewsAll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;

import backend.BackendServer;

import static com.landerix.tv.TestBackend.choose;
import static com.landerix.tv.TestBackend.fragmentView;
import static com.landerix.tv.TestBackend.layOut;
import static com.landerix.tv.VideoImageTest.assertErrorPanel;
import static com.landerix.tv.VideoImageTest.category;
import static com.landerix.tv.VideoImageTest.failThenRetry;
import static com.landerix.tv.VideoImageTest.row;
import static com.landerix.tv.VideoImageTest.rowsOf;
import static com.landerix.tv.VideoImageTest.text;
import static com.landerix.tv.VideoImageTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News tabs, articles, their category screens and details. */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleTest {

    /**
     * The backend for the current test. Outage tests replace it with the server that failThenRetry
     * restarts, so that tearDown stops the running one rather than the one already stopped.
     */
    private BackendServer server;
    /**
     * A NavigationActivity built before each test with a user marked as signed in. The drawer
     * tests choose entries on it and read started intents from its shadow.
     */
    private NavigationActivity nav;

    /**
     * The backend must start before the activity is built, because start also points the app's
     * base URL at the server's port and the screens request data as soon as they are created.
     */
    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        nav = TestBackend.signedInNavigation();
    }

    /**
     * Stops whichever server the field holds last, which frees the port for the next test.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The pager's adapter appears only after the category reply arrives, hence the wait. Three
     * categories give three pages, titled in the order the server lists them.
     */
    @Test
    public void newsShowsOneTabPerCategoryEachListingOnlyItsNews() throws Exception {
        ViewPager pager = choose(nav, R.id.navNews, FragmentNews.class).findViewById(R.id.pager);
        TestBackend.waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // Page titles come from the adapter, one per category, so their order is the reply's
        // order.
        for (int i = 0; i < 3; i++)
            assertEquals(Arrays.asList("World", "Church", "Events").get(i), pager.getAdapter().getPageTitle(i).toString());

        // Each tab lists only its category's news; a news item opens the detail screen with the server's text.
        RecyclerView world = rowsOf(tab(pager, "1"));
        // Choosing the entry through the menu also leaves News checked in the drawer.
        assertTrue(NavigationActivity.mNavigationView.getMenu().findItem(R.id.navNews).isChecked());
        assertEquals(Arrays.asList("Prayer week announced", "Relief teams reach flooded villages"), texts(world, R.id.txtNewsTitle));
        row(world, 0).performClick();
        // The first World item opens the news detail with id "4", and that screen then fetches and
        // shows the matching text.
        assertDetail(nav, NewsTypeBasedDetailActivity.class, "4", "Churches across the region will join a week of prayer");

        // A video news item plays instead.
        pager.setCurrentItem(2, false);
        // The test switches to the third page first because the pager creates fragments only near
        // its current page. tab then lays the pager out and waits for the fragment whose category
        // id is "3".
        RecyclerView events = rowsOf(tab(pager, "3"));
        assertEquals(Arrays.asList("Youth convention highlights"), texts(events, R.id.txtNewsTitle));
        row(events, 0).performClick();
        // A video news item starts YoutubePlaybackActivity instead of the detail screen, and
        // passes the video address in the "thyWillVideoId" extra.
        Intent play = shadowOf(nav).getNextStartedActivity();
        assertEquals(YoutubePlaybackActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://www.youtube.com/embed/ThyWillNw03", play.getStringExtra("thyWillVideoId"));
    }

    /**
     * Stopping the server before the entry is chosen makes the category request fail. The returned
     * restarted server replaces the field so that tearDown stops it.
     */
    @Test
    public void newsCategoriesLoadedWhileTheBackendIsDownShowTheErrorAndRetryLoadsThem() throws Exception {
        server.stop();
        View news = choose(nav, R.id.navNews, FragmentNews.class);
        server = failThenRetry(news);
        // After Retry the adapter exists again with all three category pages.
        assertEquals(3, ((ViewPager) news.findViewById(R.id.pager)).getAdapter().getCount());
    }

    /**
     * All three seeded articles are listed in server order. The article rows are read through the
     * txtVideoTitle and txtVideoDate ids.
     */
    @Test
    public void articlesEntryListsAllArticlesAndATapOpensTheArticle() throws Exception {
        RecyclerView list = rowsOf(choose(nav, R.id.navArticles, FragmentArticlesAll.class));
        assertEquals(Arrays.asList("Fasting in a busy week", "Praying together as a family", "Starting the day with a psalm"),
                texts(list, R.id.txtVideoTitle));
        assertEquals("2024-05-10", text(row(list, 0), R.id.txtVideoDate));
        row(list, 0).performClick();
        // The article detail receives its id in the "_intNewsId" extra, the same key the news
        // detail uses, which is why assertDetail works for both screens.
        assertDetail(nav, ArticleTypeBasedDetailActivity.class, "3", "Choose one meal to give up");
    }

    /**
     * Same outage and retry path as the news tabs, but checked on the article list's item count.
     */
    @Test
    public void articlesLoadedWhileTheBackendIsDownShowTheErrorAndRetryLoadsThem() throws Exception {
        server.stop();
        View articles = choose(nav, R.id.navArticles, FragmentArticlesAll.class);
        server = failThenRetry(articles);
        assertEquals(3, rowsOf(articles).getAdapter().getItemCount());
    }

    @Test
    public void anArticleCategoryListsOnlyItsArticlesAndATapOpensOne() throws Exception {
        // The test commits FragmentArticles into the main frame itself rather than through the
        // drawer, and fragmentView waits for its view.
        nav.getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, new FragmentArticles()).commit();
        RecyclerView categories = rowsOf(fragmentView(nav, FragmentArticles.class));
        // The click goes to the thumbnail inside the row, not the row itself. The second category
        // row carries id "2" and the name "Family" into the list screen's extras.
        row(categories, 1).findViewById(R.id.thumbnail).performClick();
        Intent open = shadowOf(nav).getNextStartedActivity();
        assertEquals(ArticleTypeBasedListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("_intCategoryId"));
        assertEquals("Family", open.getStringExtra("_intCategoryName"));

        // Building the activity from the captured intent replays what the tap would start. The
        // Family list then holds a single article.
        ArticleTypeBasedListActivity screen = Robolectric.buildActivity(ArticleTypeBasedListActivity.class, open).setup().get();
        RecyclerView list = rowsOf(screen.getWindow().getDecorView());
        assertEquals(Arrays.asList("Praying together as a family"), texts(list, R.id.txtVideoTitle));
        row(list, 0).performClick();
        assertDetail(screen, ArticleTypeBasedDetailActivity.class, "2", "let each child say one thing");
    }

    @Test
    public void theNewsListOfOneCategoryShowsOnlyItsNewsAndATapOpensTheDetail() throws Exception {
        // category builds the intent with the "_intCategoryId" and "_intCategoryName" extras that
        // the list screens read.
        NewsTypeBasedListActivity screen = Robolectric.buildActivity(NewsTypeBasedListActivity.class,
                category(NewsTypeBasedListActivity.class, "2", "Church")).setup().get();
        RecyclerView list = rowsOf(screen.getWindow().getDecorView());
        // The action bar title joins a fixed prefix, with its exact spacing, to the category name
        // from the intent.
        assertEquals("Selected Category  :   Church", screen.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("New church hall opens in Chennai"), texts(list, R.id.txtNewsTitle));
        row(list, 0).performClick();
        assertDetail(screen, NewsTypeBasedDetailActivity.class, "2", "The new hall seats three hundred people.");
    }

    @Test
    public void newsPagesBelongToTheNewsScreenAndGoWithIt() throws Exception {
        // Checks that the per-category pages are child fragments of FragmentNews, so replacing
        // FragmentNews with another drawer entry removes them too.
        ViewPager pager = choose(nav, R.id.navNews, FragmentNews.class).findViewById(R.id.pager);
        TestBackend.waitFor(() -> pager.getAdapter() != null);
        tab(pager, "1");
        // tab has made sure the page exists, so tabFragment returns it here rather than null.
        Fragment page = tabFragment("1");
        choose(nav, R.id.navArticles, FragmentArticlesAll.class);
        // The page keeps no place of its own once its parent screen has been replaced.
        assertFalse(page.isAdded());
    }

    @Test
    public void aRefusedReplyShowsTheErrorPanelOnTheNewsAndArticleScreens() throws Exception {
        server.stop();
        // The fixed reply carries success flag "0" and message "x". The news tabs show the
        // server's message, while the other three screens show their own "Invalid Message
        // Received" text for the same reply.
        HttpServer refusing = TestBackend.answering("{\"isSuccess\":\"0\",\"message\":\"x\"}");
        try {
            assertErrorPanel(choose(nav, R.id.navNews, FragmentNews.class), "x");
            assertErrorPanel(choose(nav, R.id.navArticles, FragmentArticlesAll.class), "Invalid Message Received");
            nav.getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, FragmentNewsAll.newInstance("1")).commit();
            assertErrorPanel(fragmentView(nav, FragmentNewsAll.class), "Invalid Message Received");
            ArticleTypeBasedListActivity screen = Robolectric.buildActivity(ArticleTypeBasedListActivity.class,
                    category(ArticleTypeBasedListActivity.class, "2", "Family")).setup().get();
            assertErrorPanel(screen.getWindow().getDecorView(), "Invalid Message Received");
        } finally {
            // Stopping with no delay frees the port, so the next test's backend can bind it.
            refusing.stop(0);
        }
    }

    @Test
    public void aNewsItemWithoutATypeOpensTheNewsDetail() throws Exception {
        server.stop();
        // The only news item has an id and a title but no type field. The tap still opens the news
        // detail with that id.
        HttpServer untyped = TestBackend.answering("{\"isSuccess\":\"1\",\"news\":[{\"nid\":\"7\",\"ntitle\":\"Untyped\"}]}");
        try {
            nav.getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, FragmentNewsAll.newInstance("1")).commit();
            row(rowsOf(fragmentView(nav, FragmentNewsAll.class)), 0).performClick();
            Intent open = shadowOf(nav).getNextStartedActivity();
            assertEquals(NewsTypeBasedDetailActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("7", open.getStringExtra("_intNewsId"));
        } finally {
            untyped.stop(0);
        }
    }

    @Test
    public void theListScreensLeaveKeysOtherThanBackToTheDefaultHandling() throws Exception {
        // Each list screen is built with category "2".
        for (Class<? extends Activity> screen : Arrays.asList(NewsTypeBasedListActivity.class,
                ArticleTypeBasedListActivity.class, VideoCategoryTypeBasedListActivity.class)) {
            Activity shown = Robolectric.buildActivity(screen, category(screen, "2", "Any")).setup().get();
            // Volume up and D-pad down return false, which leaves them to the default key
            // handling.
            for (int key : new int[]{KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_DPAD_DOWN})
                assertFalse(shown.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            // Back is still handled by the screen, which closes.
            assertTrue(shown.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            // Back closes the screen rather than being passed on.
            assertTrue(shown.isFinishing());
        }
    }

    /** The tab of that category, once the pager has made it. */
    private View tab(ViewPager pager, String categoryId) throws Exception {
        // layOut gives the pager a measured size so it can create its page fragments. Without a
        // size no FragmentNewsAll would be added and the wait would time out.
        layOut(pager);
        // The fragment and its view are looked up again on every poll, because the pager adds them
        // after layout.
        TestBackend.waitFor(() -> tabFragment(categoryId) != null && tabFragment(categoryId).getView() != null);
        return tabFragment(categoryId).getView();
    }

    /**
     * Scans the child fragment manager of FragmentNews for the FragmentNewsAll whose "category_id"
     * argument matches. It returns null while no such page has been added, and the polling in tab
     * depends on that.
     */
    private Fragment tabFragment(String categoryId) {
        for (Fragment f : TestBackend.fragment(nav, FragmentNews.class).getChildFragmentManager().getFragments())
            if (f instanceof FragmentNewsAll && categoryId.equals(f.getArguments().getString("category_id"))) return f;
        return null;
    }

    /** The tap started that detail screen for that id, and the screen shows the server's text. */
    private static void assertDetail(Activity from, Class<? extends Activity> screen, String id, String detail) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so each tap's intent
        // is read only once.
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getStringExtra("_intNewsId"));
        Activity shown = Robolectric.buildActivity(screen, open).setup().get();
        // The detail screen loads its text from the backend, so the check polls until the detail
        // contains the expected passage. The date only has to start with the prefix that the
        // seeded dates share.
        TestBackend.waitFor(() -> text(shown.getWindow().getDecorView(), R.id.txtNewsDetail).contains(detail));
        assertTrue(text(shown.getWindow().getDecorView(), R.id.txtNewsDate).startsWith("2024-05"));
    }
}
