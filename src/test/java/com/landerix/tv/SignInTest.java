/*
 * Runs the splash, register, login and forgot-password screens against a backend replacement
 * restarted for each test, filling their forms and clicking their buttons as a user would. Success
 * is read from the screen finishing, from the intent it starts, and from the values kept in
 * SplashActivity.sharedpreferences. Refusals are read from toasts: checks made on the form appear
 * at once, while backend replies are awaited with waitFor. Tests that start LoginActivity without
 * going through SplashActivity call openPreferences first, so the shared preferences field is set.
 */
package com.landerix.tv;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.landerix.tv.activity.ForgotPasswordActivity;
import com.landerix.tv.activity.LoginActivity;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.activity.RegisterActivity;
import com.landerix.tv.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, register, sign in and forgot password, on the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * A new backend for each test, so accounts registered in one test are gone in the next.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The splash screen decides and finishes during setup, so the next started intent already
     * names the screen it chose.
     */
    private static Intent startFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Fills name, email, password, phone and the terms box, then presses sign up. It returns the
     * activity so callers can wait for it to finish or read its toasts.
     */
    private static RegisterActivity fillRegister(String email, String password, boolean terms) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.vEdtName)).setText("Ada Lovelace");
        ((EditText) activity.findViewById(R.id.vEdtEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.vEdtPassword)).setText(password);
        ((EditText) activity.findViewById(R.id.vEdtPhoneNumber)).setText("9876543210");
        ((CheckBox) activity.findViewById(R.id.cbTermsAccept)).setChecked(terms);
        activity.findViewById(R.id.mBtnSignUp).performClick();
        return activity;
    }

    private static LoginActivity signIn(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.vEdtEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.vEdtPassword)).setText(password);
        activity.findViewById(R.id.mBtnSignIn).performClick();
        return activity;
    }

    @Test
    public void startOpensLoginWhenSignedOutAndNavigationWhenSignedIn() {
        assertEquals(LoginActivity.class.getName(), startFromSplash().getComponent().getClassName());
        // Setting "_vUserLogged" in the same preferences the splash screen reads switches its
        // choice to NavigationActivity.
        SplashActivity.sharedpreferences.edit().putBoolean("_vUserLogged", true).apply();
        assertEquals(NavigationActivity.class.getName(), startFromSplash().getComponent().getClassName());
    }

    @Test
    public void registerCreatesTheAccountAndRefusesItTwice() throws Exception {
        Spinner country = Robolectric.buildActivity(RegisterActivity.class).setup().get()
                .findViewById(R.id.vSpnCountryWithCode);
        // The selected country entry splits at a comma into exactly two parts.
        assertEquals(2, country.getSelectedItem().toString().split(",").length);

        RegisterActivity first = fillRegister("ada@mail.com", "secret1", true);
        // The first registration of the address succeeds, which closes the screen.
        TestBackend.waitFor(first::isFinishing);

        RegisterActivity second = fillRegister("ada@mail.com", "secret1", true);
        // Waiting for a second toast means the reply to the repeated registration has come back.
        // The screen must then still be open.
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(second.isFinishing());
    }

    @Test
    public void registerFormRefusesBadInputInItsOrder() {
        // The rules are checked in order: terms, then mail format, then password length. Each call
        // shows the toast of the first failing rule only. These checks run without a backend call,
        // so no wait is needed.
        fillRegister("bad-mail", "secret1", false);
        assertEquals("Please Select Terms & Conditions", ShadowToast.getTextOfLatestToast());
        fillRegister("bad-mail", "secret1", true);
        assertEquals("Please Enter Your Valid Mail Id", ShadowToast.getTextOfLatestToast());
        fillRegister("ada@mail.com", "abc", true);
        assertEquals("Password should be more than 4 characters", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerThenSignInReachesNavigationWithTheUserKept() throws Exception {
        RegisterActivity register = fillRegister("grace@mail.com", "navy123", true);
        TestBackend.waitFor(register::isFinishing);
        // Preferences are opened here because LoginActivity is started without SplashActivity.
        TestBackend.openPreferences();
        LoginActivity activity = signIn("grace@mail.com", "navy123");
        TestBackend.waitFor(activity::isFinishing);

        assertEquals(NavigationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SplashActivity.sharedpreferences.getBoolean("_vUserLogged", false));
        // The kept name is the one entered at registration, since fillRegister always enters the
        // same name.
        assertEquals("Ada Lovelace", SplashActivity.sharedpreferences.getString("_vUserName", ""));
        assertEquals("grace@mail.com", SplashActivity.sharedpreferences.getString("_vUserEmail", ""));
        // Only the SHA-256 of the password is kept, never the password itself.
        assertEquals("46d6a6c0d57e5daafdda38176ff46d1f49b9dda90ea6cacdbd51536c72c74cac",
                SplashActivity.sharedpreferences.getString("_vUserPassword", ""));
        // The device token kept at sign-in must equal the one the backend stored under the user id
        // kept in preferences. The id defaults to 0 if none was stored.
        assertEquals(SplashActivity.sharedpreferences.getString("_vLoggedToken", ""),
                server.deviceTokens().get(String.valueOf(SplashActivity.sharedpreferences.getInt("_vUserId", 0))));
    }

    @Test
    public void signInRefusesAWrongPasswordAndAnInvalidMail() throws Exception {
        TestBackend.openPreferences();
        // A seeded account with the wrong password gets a toast, the screen stays open, and the
        // user is not marked as logged in.
        LoginActivity activity = signIn("test@example.com", "wrong12");
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(activity.isFinishing());
        assertFalse(SplashActivity.sharedpreferences.getBoolean("_vUserLogged", false));

        // A mail without an at sign is refused on the form before any request is made.
        signIn("test.example.com", "secret1");
        assertEquals("Please Enter Your Valid Mail Id", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showHidePasswordToggles() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = activity.findViewById(R.id.vEdtPassword);
        // Each click flips the password field between visible text and hidden text.
        activity.findViewById(R.id.vImgShowHidePwd).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        activity.findViewById(R.id.vImgShowHidePwd).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /**
     * Enters the mail and presses the forgot button, returning the screen for the caller to check.
     */
    private static ForgotPasswordActivity forgot(String email) {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.vEdtForgotEmail)).setText(email);
        activity.findViewById(R.id.mBtnForgot).performClick();
        return activity;
    }

    @Test
    public void forgotPasswordKnowsOnlyRegisteredMails() throws Exception {
        // An unregistered mail gets a toast and the screen stays open. The seeded mail closes it.
        ForgotPasswordActivity unknown = forgot("nobody@mail.com");
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(unknown.isFinishing());

        ForgotPasswordActivity known = forgot("test@example.com");
        TestBackend.waitFor(known::isFinishing);
    }

    @Test
    public void mailWithDigitsHyphensAndSubdomainsRegistersSignsInAndResets() throws Exception {
        // An address with capitals, dots, a plus, a hyphen, digits and several domain levels must
        // pass the form check and the backend on all three screens.
        String email = "Ada.King+tv@mail-2.Example.co.uk";
        RegisterActivity register = fillRegister(email, "secret1", true);
        TestBackend.waitFor(register::isFinishing);
        TestBackend.openPreferences();
        LoginActivity login = signIn(email, "secret1");
        TestBackend.waitFor(login::isFinishing);
        ForgotPasswordActivity reset = forgot(email);
        TestBackend.waitFor(reset::isFinishing);
    }
}
