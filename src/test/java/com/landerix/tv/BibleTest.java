/*
 * Robolectric tests of the Tamil and English Bible screens against the local backend replacement,
 * starting from a signed-in NavigationActivity. A drawer entry opens the Bible fragment, whose
 * list shows the books of the chosen testament. Tapping a book starts a sub-category activity
 * showing chapter 1's verses with chapters in a static spinner, and a menu item opens a chapter
 * screen whose pick returns as an activity result. Expected lists are fetched straight from the
 * API and compared with the texts on screen, waiting with TestBackend.waitFor because loads finish
 * asynchronously.
 */
package com.landerix.tv;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.landerix.tv.activity.BibleEnglishSubCategoryActivity;
import com.landerix.tv.activity.BibleTamilSubCategoryActivity;
import com.landerix.tv.activity.ChapterEnglishActivity;
import com.landerix.tv.activity.ChapterTamilActivity;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.fragment.FragmentBibleEnglish;
import com.landerix.tv.fragment.FragmentBibleTamil;
import com.landerix.tv.pojo.BibleContentForTE;
import com.landerix.tv.pojo.BibleMainCategoryForTE;
import com.landerix.tv.pojo.BibleSubCategoryForTE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static com.landerix.tv.TestBackend.api;
import static com.landerix.tv.TestBackend.choose;
import static com.landerix.tv.TestBackend.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Tamil and English Bible, from the drawer to a book's chapters and verses. */
@RunWith(RobolectricTestRunner.class)
public class BibleTest {

    private BackendServer server;
    private NavigationActivity nav;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Each test begins signed in, with NavigationActivity already on screen.
        nav = TestBackend.signedInNavigation();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tamilBibleListsBooksChaptersAndVerses() throws Exception {
        readsBible(true);
    }

    @Test
    public void englishBibleListsBooksChaptersAndVerses() throws Exception {
        readsBible(false);
    }

    /** Retry repeats the testament last asked for, not the one the screen started with. */
    @Test
    public void retryAfterAFailedLoadRepeatsTheChosenTestament() throws Exception {
        View root = open(R.id.navBibleTamil, FragmentBibleTamil.class);
        // Stopping the backend before the testament switch makes that load fail, so the error
        // panel appears.
        server.stop();
        root.findViewById(R.id.rbNewTestament).performClick();
        TextView error = root.findViewById(R.id.vTxtErrorMessage);
        TestBackend.waitFor(() -> error.isShown());
        assertEquals(nav.getString(R.string.errFailed), error.getText().toString());

        // A new server is started before Retry is pressed; the expected names come from testament
        // "2", so retry must reload the New Testament chosen last rather than the testament the
        // screen opened with.
        server = TestBackend.start();
        root.findViewById(R.id.btnRetry).performClick();
        List<String> newBooks = names(api().getTamilBibleMainCategory("2").execute().body().getData());
        TestBackend.waitFor(() -> shown(rows(root), R.id.categoryName).equals(newBooks));
    }

    /** A book the server does not know shows the no-data panel instead of chapters. */
    @Test
    public void unknownBookShowsNoData() throws Exception {
        // Builds the intent a book row would send, but with category id "999", which the backend
        // does not know.
        Intent book = new Intent(nav, BibleEnglishSubCategoryActivity.class)
                .putExtra("_intBibleCategoryId", "999").putExtra("_intBibleCategoryName", "Nowhere")
                .putExtra("_intBibleECategoryUnitId", "2");
        Activity sub = Robolectric.buildActivity(BibleEnglishSubCategoryActivity.class, book).setup().get();
        TextView error = sub.findViewById(R.id.vTxtErrorMessage);
        TestBackend.waitFor(() -> error.isShown());
        // The no-data panel reuses the infoVideoCategory string, and the static chapter spinner
        // stays empty.
        assertEquals(nav.getString(R.string.infoVideoCategory), error.getText().toString());
        assertEquals(0, BibleEnglishSubCategoryActivity.menuEnglishSpinner.getCount());
    }

    /** A reply whose success flag is "0" shows the server's message in the error panel on both Bibles. */
    @Test
    public void refusedListShowsTheErrorPanel() throws Exception {
        // The real backend is stopped so that only the answering server replies, with success flag
        // "0" and message "x" to each list request.
        server.stop();
        HttpServer answering = TestBackend.answering("{\"isSuccess\":\"0\",\"message\":\"x\"}");
        try {
            for (int entry : new int[]{R.id.navBibleTamil, R.id.navBibleEnglish}) {
                // The same refusal is checked on both Bibles: the message "x" fills the error text
                // and the progress panel is gone.
                View root = choose(nav, entry, entry == R.id.navBibleTamil ? FragmentBibleTamil.class : FragmentBibleEnglish.class);
                TestBackend.waitFor(() -> root.findViewById(R.id.layout_show_error_description).getVisibility() == View.VISIBLE);
                assertEquals("x", ((TextView) root.findViewById(R.id.vTxtErrorMessage)).getText().toString());
                assertEquals(View.GONE, root.findViewById(R.id.layout_show_progress_bar).getVisibility());
            }
        } finally {
            // stop(0) shuts the answering server without waiting for open exchanges, and the
            // finally block runs it even when an assertion failed.
            answering.stop(0);
        }
    }

    /**
     * Both testaments as the backend lists them; the book with most chapters opens with its chapters in
     * the spinner and chapter 1's verses; its last chapter, picked in the chapter screen, shows that
     * chapter's verses.
     */
    private void readsBible(boolean tamil) throws Exception {
        View root = open(tamil ? R.id.navBibleTamil : R.id.navBibleEnglish,
                tamil ? FragmentBibleTamil.class : FragmentBibleEnglish.class);
        List<BibleMainCategoryForTE.Datum> oldBooks = books(tamil, "1");
        List<String> newBooks = names(books(tamil, "2"));
        RecyclerView list = rows(root);
        // The fragment opens on testament "1", and the two testaments must differ or the switches
        // below would prove nothing.
        assertEquals(names(oldBooks), shown(list, R.id.categoryName));
        assertNotEquals(names(oldBooks), newBooks);
        // Switching to New and back to Old must reload the list each time, waited for because the
        // requests finish asynchronously.
        root.findViewById(R.id.rbNewTestament).performClick();
        TestBackend.waitFor(() -> shown(rows(root), R.id.categoryName).equals(newBooks));
        root.findViewById(R.id.rbOldTestament).performClick();
        TestBackend.waitFor(() -> shown(rows(root), R.id.categoryName).equals(names(oldBooks)));

        // Finds the book with most chapters; the strict comparison keeps the earliest on ties, so
        // counts 5, 9, 9 pick index 1.
        int pick = 0;
        for (int i = 0; i < oldBooks.size(); i++)
            if (count(oldBooks.get(i)) > count(oldBooks.get(pick))) pick = i;
        BibleMainCategoryForTE.Datum book = oldBooks.get(pick);
        // The row can be found by position because shown() laid the list out in the wait above;
        // the fragment starts its activity through NavigationActivity, so the intent is read from
        // nav.
        rows(root).findViewHolderForAdapterPosition(pick).itemView.performClick();
        Intent opened = shadowOf(nav).getNextStartedActivity();
        Class<? extends Activity> subType = tamil ? BibleTamilSubCategoryActivity.class : BibleEnglishSubCategoryActivity.class;
        assertEquals(subType.getName(), opened.getComponent().getClassName());

        // The started activity is built from that intent and must show the book's name as its
        // title.
        Activity sub = Robolectric.buildActivity(subType, opened).setup().get();
        assertEquals(book.getCategoryName(), ((android.support.v7.app.AppCompatActivity) sub).getSupportActionBar().getTitle());
        List<BibleSubCategoryForTE.Datum> chapters = (tamil ? api().getTamilBibleSubCategory(book.getCategoryId())
                : api().getEnglishBibleSubCategory(book.getCategoryId())).execute().body().getData();
        // Chapter 1's verses, fetched directly, are what the sub screen must list first once its
        // adapter is set.
        List<String> firstVerses = verses(tamil, chapters.get(0).getUnitId());
        TestBackend.waitFor(() -> rows(sub.getWindow().getDecorView()).getAdapter() != null);
        assertEquals(firstVerses, shown(rows(sub.getWindow().getDecorView()), R.id.categoryName));
        // The spinners are static fields of the activities, so chapter names are read by building
        // each spinner row with a null convertView and compared with the API's unit names.
        Spinner spinner = tamil ? BibleTamilSubCategoryActivity.menuTamilSpinner : BibleEnglishSubCategoryActivity.menuEnglishSpinner;
        List<String> chapterNames = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++)
            chapterNames.add(((TextView) spinner.getAdapter().getView(i, null, spinner).findViewById(R.id.txtSubCategoryName)).getText().toString());
        List<String> expectedNames = new ArrayList<>();
        for (BibleSubCategoryForTE.Datum chapter : chapters) expectedNames.add(chapter.getUnitName());
        assertEquals(expectedNames, chapterNames);

        ShadowActivity shadowSub = shadowOf(sub);
        // The chapter menu item starts the chapter screen for a result, which Robolectric records
        // instead of launching.
        shadowSub.clickMenuItem(R.id.actionChapter);
        ShadowActivity.IntentForResult chapterRequest = shadowSub.getNextStartedActivityForResult();
        Class<? extends Activity> chapterType = tamil ? ChapterTamilActivity.class : ChapterEnglishActivity.class;
        assertEquals(chapterType.getName(), chapterRequest.intent.getComponent().getClassName());
        Activity chapterScreen = Robolectric.buildActivity(chapterType, chapterRequest.intent).setup().get();
        RecyclerView numbers = rows(chapterScreen.getWindow().getDecorView());
        int last = chapters.size() - 1;
        // Chapter numbers are one-based: with 4 chapters, position 3 shows "4"; tapping that
        // number finishes the chapter screen.
        assertEquals(String.valueOf(last + 1), shown(numbers, R.id.chapterNumber).get(last));
        numbers.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.chapterNumber).performClick();
        assertEquals(true, chapterScreen.isFinishing());

        // The result is handed back by hand, since Robolectric does not pass it between separately
        // built activities; the sub screen should then list the last chapter's verses, which must
        // differ from chapter 1's.
        shadowSub.receiveResult(chapterRequest.intent, shadowOf(chapterScreen).getResultCode(), shadowOf(chapterScreen).getResultIntent());
        List<String> lastVerses = verses(tamil, chapters.get(last).getUnitId());
        assertNotEquals(firstVerses, lastVerses);
        TestBackend.waitFor(() -> shown(rows(sub.getWindow().getDecorView()), R.id.categoryName).equals(lastVerses));
    }

    /**
     * Opens a Bible fragment from the drawer and waits until its list has an adapter before
     * anything reads its rows.
     */
    private View open(int navId, Class<? extends Fragment> type) throws Exception {
        View root = choose(nav, navId, type);
        TestBackend.waitFor(() -> rows(root).getAdapter() != null);
        return root;
    }

    private static RecyclerView rows(View root) {
        return root.findViewById(R.id.rv_showList);
    }

    /** The texts of one view in each row, laid out tall enough to hold every row. */
    private static List<String> shown(RecyclerView list, int viewId) {
        // getChildCount counts only rows that were laid out, so without layOut a short list view
        // would leave rows out of the result.
        layOut(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(viewId)).getText().toString());
        return out;
    }

    /**
     * Books of testament "1" or "2" for the chosen language, straight from the API.
     */
    private static List<BibleMainCategoryForTE.Datum> books(boolean tamil, String testament) throws Exception {
        return (tamil ? api().getTamilBibleMainCategory(testament) : api().getEnglishBibleMainCategory(testament))
                .execute().body().getData();
    }

    /**
     * Verse texts of one chapter unit, in the order the API returns them.
     */
    private static List<String> verses(boolean tamil, String unit) throws Exception {
        List<String> out = new ArrayList<>();
        for (BibleContentForTE.Datum verse : (tamil ? api().getTamilBibleContent(unit) : api().getEnglishBibleContent(unit))
                .execute().body().getData())
            out.add(verse.getChapterDetails());
        return out;
    }

    private static List<String> names(List<BibleMainCategoryForTE.Datum> books) {
        List<String> out = new ArrayList<>();
        for (BibleMainCategoryForTE.Datum book : books) out.add(book.getCategoryName());
        return out;
    }

    private static int count(BibleMainCategoryForTE.Datum book) {
        // categoryUnit is a chapter count kept as text; a non-numeric value would throw
        // NumberFormatException here.
        return Integer.parseInt(book.getCategoryUnit());
    }
}
