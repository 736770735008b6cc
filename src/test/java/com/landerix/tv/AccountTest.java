/*
 * Robolectric tests that drive the account, change-password, feedback and notification screens
 * against the local backend replacement. Each test starts the backend, signs the seed user in on
 * LoginActivity, opens NavigationActivity from the intent that login starts, and selects a drawer
 * entry. Results are checked through views, toasts, stored preferences and the backend's recorded
 * feedback and device tokens.
 */
package com.landerix.tv;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.landerix.tv.activity.LoginActivity;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.activity.SplashActivity;
import com.landerix.tv.fragment.FragmentNotification;
import com.landerix.tv.pojo.LoginInput;
import com.landerix.tv.utility.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, account with change password, the notifications screen; seed user test@example.com. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String EMAIL = "test@example.com";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown, so no test reuses a running server
        // instance.
        server = TestBackend.start();
        TestBackend.openPreferences();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs the seed user in on LoginActivity, then opens NavigationActivity and picks a drawer entry. */
    private static NavigationActivity openFromDrawer(int entry) throws Exception {
        // The sign-in reply arrives asynchronously, so TestBackend.waitFor holds until
        // LoginActivity finishes before its next started intent is read and handed to
        // NavigationActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.vEdtEmail)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.vEdtPassword)).setText("secret1");
        login.findViewById(R.id.mBtnSignIn).performClick();
        TestBackend.waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
        // performIdentifierAction returns true only when the menu item is found and handled, so a
        // wrong entry id fails here; idling the main looper then lets the selected screen settle
        // before views are looked up.
        assertTrue(NavigationActivity.mNavigationView.getMenu().performIdentifierAction(entry, 0));
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Types all three fields and presses update; the dialog is returned even if the click
     * dismissed it, so callers can check isShowing().
     */
    private static Dialog changePassword(NavigationActivity activity, String current, String fresh, String confirm) {
        activity.findViewById(R.id.imgChangePwd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.vEdtCurrentPassword)).setText(current);
        ((EditText) dialog.findViewById(R.id.vEdtNewPassword)).setText(fresh);
        ((EditText) dialog.findViewById(R.id.vEdtConfirmPassword)).setText(confirm);
        dialog.findViewById(R.id.mBtnPasswordUpdate).performClick();
        return dialog;
    }

    private static String loginResult(String password) throws Exception {
        // Asks the backend directly through Retrofit, bypassing the screens, and returns the "1"
        // or "0" success flag for the given password.
        return TestBackend.api().validateLogin(new LoginInput(EMAIL, password, AppConstants.PARAMETER_SUBMIT)).execute().body().getIsSuccess();
    }

    @Test
    public void accountShowsTheUserAndChangePasswordLogsOut() throws Exception {
        NavigationActivity activity = openFromDrawer(R.id.navAccount);
        assertEquals("Test User", ((TextView) activity.findViewById(R.id.txtLoggedUserName)).getText().toString());
        assertEquals(EMAIL, ((TextView) activity.findViewById(R.id.txtMailId)).getText().toString());
        assertEquals("9876543210", ((TextView) activity.findViewById(R.id.txtPhoneNumber)).getText().toString());

        Dialog dialog = changePassword(activity, "secret1", "newpass2", "newpass2");
        // The successful change logs the user out: the activity finishes, LoginActivity is
        // started, the logged-in flag is stored as false (the read defaults to true, so a missing
        // key would fail), and the backend holds no device tokens.
        TestBackend.waitFor(activity::isFinishing);
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SplashActivity.sharedpreferences.getBoolean("_vUserLogged", true));
        assertTrue(server.deviceTokens().isEmpty());
        // The new password now signs in and the old one is refused, showing the change reached the
        // server.
        assertEquals("1", loginResult("newpass2"));
        assertEquals("0", loginResult("secret1"));
    }

    @Test
    public void changePasswordChecksItsFieldsInOrderBeforeTheServer() throws Exception {
        NavigationActivity activity = openFromDrawer(R.id.navAccount);
        // Each call fills all three fields; the toast names the first rule broken, in this order:
        // current empty, current wrong, new empty, new equal to current, confirm empty, confirm
        // mismatch.
        changePassword(activity, "", "", "");
        assertEquals("Please Enter Your Current Password", ShadowToast.getTextOfLatestToast());
        changePassword(activity, "wrong11", "newpass2", "newpass2");
        assertEquals("Invalid Your Current Password", ShadowToast.getTextOfLatestToast());
        changePassword(activity, "secret1", "", "");
        assertEquals("Please Enter Your New Password", ShadowToast.getTextOfLatestToast());
        changePassword(activity, "secret1", "secret1", "secret1");
        assertEquals("Please Change Your New Password,its Same as Current Password", ShadowToast.getTextOfLatestToast());
        changePassword(activity, "secret1", "newpass2", "");
        assertEquals("Please Enter Your Confirm Password", ShadowToast.getTextOfLatestToast());
        changePassword(activity, "secret1", "newpass2", "newpass3");
        assertEquals("Confirm Password Mismatch From New Password", ShadowToast.getTextOfLatestToast());
        // Idles the looper so any queued work runs, then checks the screen stayed open and the old
        // password still signs in, so none of the six attempts changed anything.
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("1", loginResult("secret1"));
    }

    private static void fillFeedback(NavigationActivity activity, String name, String email, String title) {
        ((EditText) activity.findViewById(R.id.name_et)).setText(name);
        ((EditText) activity.findViewById(R.id.email_et)).setText(email);
        ((EditText) activity.findViewById(R.id.mobile_et)).setText("9876543210");
        ((EditText) activity.findViewById(R.id.title_et)).setText(title);
        ((EditText) activity.findViewById(R.id.vEdtDescription)).setText("Clear picture, thanks");
        activity.findViewById(R.id.vBtnSubmit).performClick();
    }

    @Test
    public void feedbackReachesTheServerWithTheUsersId() throws Exception {
        NavigationActivity activity = openFromDrawer(R.id.navFeedback);
        fillFeedback(activity, "Test User", EMAIL, "Live stream");
        // Waits for both the stored record and the thank-you toast, since either could come first.
        TestBackend.waitFor(() -> !server.feedback().isEmpty() && "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> stored = server.feedback().get(0);
        // "1" is the seed user's id, which the screen sends along with the form.
        assertEquals("1", stored.get("user_id"));
        assertEquals("Live stream", stored.get("title"));
        // After sending, the name stays filled while the title field is cleared.
        assertEquals("Test User", ((EditText) activity.findViewById(R.id.name_et)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.title_et)).getText().toString());
    }

    @Test
    public void feedbackRefusesBadFieldsInOrderAndSendsNothing() throws Exception {
        NavigationActivity activity = openFromDrawer(R.id.navFeedback);
        // Name and email are both bad here, yet only the name message shows, so the name is
        // checked first.
        fillFeedback(activity, "", "bad-mail", "");
        assertEquals("Please enter your name.", ShadowToast.getTextOfLatestToast());
        fillFeedback(activity, "Test User", "bad-mail", "");
        assertEquals("Please enter valid email address.", ShadowToast.getTextOfLatestToast());
        fillFeedback(activity, "Test User", EMAIL, "");
        assertEquals("Please enter title.", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();
        // No feedback was stored for any of the three refused forms.
        assertTrue(server.feedback().isEmpty());
    }

    @Test
    public void notificationsEntryOpensItsScreen() throws Exception {
        NavigationActivity activity = openFromDrawer(R.id.navNotification);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof FragmentNotification);
        // Selecting the entry also sets the toolbar title and checks the menu item.
        assertEquals(activity.getString(R.string.nav_notification), NavigationActivity.mToolbar.getTitle().toString());
        assertTrue(NavigationActivity.mNavigationView.getMenu().findItem(R.id.navNotification).isChecked());
    }
}
