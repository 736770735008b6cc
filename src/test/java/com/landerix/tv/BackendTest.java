/*
 * Robolectric tests that call the local backend replacement through the app's Retrofit interface,
 * with no screens involved, checking its registration, login, password, news category and Bible
 * lookup rules. Each test starts the server, takes the API from TestBackend, and stops the server
 * afterwards.
 */
package com.landerix.tv;

import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.pojo.BibleContentForTE;
import com.landerix.tv.pojo.BibleMainCategoryForTE;
import com.landerix.tv.pojo.BibleSubCategoryForTE;
import com.landerix.tv.pojo.ChangePasswordModel;
import com.landerix.tv.pojo.CommonVideoNewsBlogTypeBased;
import com.landerix.tv.pojo.LoginInput;
import com.landerix.tv.pojo.LoginRegisterOutput;
import com.landerix.tv.pojo.RegisterInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The backend replacement's rules, called through the app's own Retrofit interface (Retrofit sees Android here). */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private BackendServer server;
    private ApiInterfaceForThyWill api;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        api = TestBackend.api();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registrationRefusesATakenEmailAndLoginChecksThePassword() throws Exception {
        // The email differs from the seed user's only in letter case, and registration is still
        // refused with "0", so the taken-email check ignores case.
        assertEquals("0", api.validateRegister(new RegisterInput("Other Name", "TEST@example.com", "pass12",
                "+91", "India", "9000000000", "1")).execute().body().getIsSuccess());
        assertEquals("1", api.validateRegister(new RegisterInput("Anna Smith", "anna@example.com", "pass12",
                "+44", "UK", "9000000001", "1")).execute().body().getIsSuccess());

        LoginRegisterOutput login = api.validateLogin(new LoginInput("anna@example.com", "pass12", "1")).execute().body();
        assertEquals("1", login.getIsSuccess());
        // The new account gets id 2 after the seed user's 1; the id comes as text and is parsed
        // here.
        assertEquals(2, Integer.parseInt(login.getData().get(0).getUserId()));
        assertEquals("Anna Smith", login.getData().get(0).getUserName());
        assertEquals("0", api.validateLogin(new LoginInput("anna@example.com", "wrong1", "1")).execute().body().getIsSuccess());
    }

    @Test
    public void passwordChangeNeedsTheCurrentPassword() throws Exception {
        // A wrong current password gives "0"; with the right one the change succeeds, and
        // afterwards only the new password signs in.
        assertEquals("0", api.updateChangePassword(new ChangePasswordModel("1", "wrong1", "newpass", "newpass", "1"))
                .execute().body().getIsSuccess());
        assertEquals("1", api.updateChangePassword(new ChangePasswordModel("1", "secret1", "newpass", "newpass", "1"))
                .execute().body().getIsSuccess());
        assertEquals("0", api.validateLogin(new LoginInput("test@example.com", "secret1", "1")).execute().body().getIsSuccess());
        assertEquals("1", api.validateLogin(new LoginInput("test@example.com", "newpass", "1")).execute().body().getIsSuccess());
    }

    @Test
    public void categoryFilterGivesNewestFirstAndUnknownIdsAreRefused() throws Exception {
        // Category "1" holds two items listed newest first, id 4 before id 1, and id 4 also heads
        // the home latest list, where nid is an Integer.
        List<CommonVideoNewsBlogTypeBased.News> news = api.getNewsTypeBased("1").execute().body().getNews();
        assertEquals(2, news.size());
        assertEquals("4", news.get(0).getNid());
        assertEquals("1", news.get(1).getNid());
        assertEquals(Integer.valueOf(4), api.getHomeLatestNews().execute().body().getData().get(0).getNid());

        // An unknown id such as "99" is answered with a "0" flag by both the category and the
        // detail endpoint.
        assertEquals("0", api.getNewsTypeBased("99").execute().body().getIsSuccess());
        assertEquals("0", api.getArticleDetails("99").execute().body().getIsSuccess());
    }

    @Test
    public void bibleBookLeadsToItsChaptersAndVerses() throws Exception {
        // The first book of testament "1" is expected to be Ruth; its chapter count, given as text
        // in categoryUnit, must equal the number of chapters returned.
        BibleMainCategoryForTE.Datum ruth = api.getEnglishBibleMainCategory("1").execute().body().getData().get(0);
        assertEquals("Ruth", ruth.getCategoryName());
        List<BibleSubCategoryForTE.Datum> chapters = api.getEnglishBibleSubCategory(ruth.getCategoryId()).execute().body().getData();
        assertEquals(Integer.parseInt(ruth.getCategoryUnit()), chapters.size());

        // Uses the second chapter's unit id; its first verse is expected to carry chapter id "1"
        // and to contain the expected text.
        List<BibleContentForTE.Datum> verses = api.getEnglishBibleContent(chapters.get(1).getUnitId()).execute().body().getData();
        assertEquals("1", verses.get(0).getChapterId());
        assertTrue(verses.get(0).getChapterDetails().contains("Boaz"));
    }
}
