/*
 * Runs LoginActivity against the local server, which is started once for the class; shared
 * preferences are cleared before each test. It covers the intro pages that SplashActivity shows on
 * a first start and the checks on empty fields. It also covers three failed logins that bring up a
 * captcha, which must survive a rotation. A successful login must store the session and open
 * MTrackingActivity, and the links must open in the browser. Replies arrive asynchronously, so
 * results are awaited with Screens.waitFor.
 */
package com.jalrolix.mtracking.view.activity;

import static com.jalrolix.mtracking.view.activity.Screens.prefs;
import static com.jalrolix.mtracking.view.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrolix.stubs.LocalServer;
import com.jalrolix.ttgpgt.smartmotor.R;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher: intro pages on the first start, then the login against the tracking replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() {
        // Started once for every test in the class. The login test reads the captcha text to type
        // from it.
        LocalServer.start();
    }

    @Before
    public void clearPrefs() {
        // Clearing the store makes each test a first start: logged out, and with the intro not yet
        // hidden.
        prefs().clear();
    }

    private static LoginActivity start() {
        // setup() takes the activity through create, start and resume, so its launch decisions
        // have already run.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void theFirstStartShowsTheIntroPagesAndStartIsRemembered() {
        LoginActivity login = start();
        // With nothing stored, the launcher's first act is to start the intro.
        Intent intro = shadowOf(login).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intro.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intro).setup().get();
        ViewPager pager = (ViewPager) splash.findViewById(R.id.pagerDevice);
        assertEquals(3, pager.getAdapter().getCount());
        // Having children shows the pages were laid out, not only counted.
        assertTrue(pager.getChildCount() > 0);
        ((CirclePageIndicator) splash.findViewById(R.id.indicatorDevice)).setCurrentItem(2);
        // Moving the indicator moves the pager with it.
        assertEquals(2, pager.getCurrentItem());

        splash.findViewById(R.id.buttonStart).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A fresh launcher now shows its form instead of the intro, so pressing start was stored.
        assertEquals(View.VISIBLE, start().findViewById(R.id.layoutLogin).getVisibility());
    }

    private static void submit(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.editTextAccount)).setText(user);
        ((EditText) login.findViewById(R.id.editTextPass)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
    }

    private static String alertText() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordsThenWantsTheCaptcha() throws Exception {
        prefs().setHideIntroduce(true);
        final LoginActivity login = start();
        // A blank account is refused before the password is looked at, even though the password is
        // filled in.
        submit(login, " ", "x");
        assertEquals(login.getString(R.string.text_empty_account), alertText());
        submit(login, "demo", "");
        assertEquals(login.getString(R.string.text_empty_password), alertText());

        final View form = login.findViewById(R.id.layoutLogin);
        for (int attempt = 1; attempt <= 3; attempt++) {
            submit(login, "demo", "wrong");
            // The form reappears once the reply is handled, and the toast then holds the failure
            // text.
            waitFor(() -> form.getVisibility() == View.VISIBLE);
            assertEquals(login.getString(R.string.text_login_fail), ShadowToast.getTextOfLatestToast());
        }
        // After the third failure the captcha field is shown.
        assertEquals(View.VISIBLE, login.findViewById(R.id.layoutCaptcha).getVisibility());
        // the image served, not the loader's placeholder (a BitmapDrawable too) shown until then
        waitFor(() -> servedImage(login));

        // turned, the screen still wants the captcha
        Configuration turned = new Configuration(login.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // the manifest leaves orientation changes to the screen itself
        login.onConfigurationChanged(turned);
        assertEquals(View.VISIBLE, login.findViewById(R.id.layoutCaptcha).getVisibility());
        waitFor(() -> servedImage(login));

        ((EditText) login.findViewById(R.id.edtCapcha)).setText(LocalServer.captcha());
        // The right password, together with the text of the served captcha.
        submit(login, "demo", "demo123");
        waitFor(login::isFinishing);
        assertEquals(MTrackingActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Login stores the logged-in flag, the user id the server gives the demo account (1) and a
        // request token.
        assertTrue(prefs().isLoggedIn());
        assertEquals(1, prefs().getUserId());
        assertNotNull(prefs().getRequestToken());

        LoginActivity again = start();
        // With the session stored, the launcher goes straight to the main screen and finishes.
        assertTrue(again.isFinishing());
        assertEquals(MTrackingActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    private static boolean servedImage(LoginActivity login) {
        ImageView captcha = (ImageView) login.findViewById(R.id.imageCapcha);
        // Compares the exact class, so a drawable of any BitmapDrawable subclass does not count.
        return captcha.getDrawable() != null && captcha.getDrawable().getClass() == BitmapDrawable.class;
    }

    @Test
    public void forgotPasswordAndRegisterOpenTheirPagesInTheBrowser() {
        prefs().setHideIntroduce(true);
        LoginActivity login = start();
        login.findViewById(R.id.textViewChangePassword).performClick();
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, forgot.getAction());
        // Each link is an ACTION_VIEW intent with the page as its data, left to whichever app
        // handles it.
        assertEquals("http://tracker.example/fogetpassword.html", forgot.getDataString());
        login.findViewById(R.id.layoutRegister).performClick();
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, register.getAction());
        assertTrue(register.getDataString().startsWith("http://provider.example/"));
    }
}
