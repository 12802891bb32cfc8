/*
 * Runs LoginView on a plain Robolectric activity; its listener writes "name/password" into logins,
 * so a test sees whether it was called and with what.
 */
package com.rallabex.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginViewTest {
    private final List<String> logins = new ArrayList<>();
    private LoginView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new LoginView(activity, (username, password) -> logins.add(username + "/" + password));
    }

    @Test
    public void eachMissingStepShowsItsTipAndStopsBeforeTheListener() {
        // Nothing is agreed or typed yet, so the consent tip is expected first.
        view.loginButton.performClick();
        assertEquals("请先阅读并同意用户协议隐私政策", ShadowToast.getTextOfLatestToast());

        // With consent and a password but no name, the name tip comes next; the expected order is
        // consent, name, password.
        view.agreeIcon.performClick();
        view.passwordInput.setText("secret");
        view.loginButton.performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        view.usernameInput.setText("alice");
        view.passwordInput.setText("");
        view.loginButton.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(logins.isEmpty());
    }

    @Test
    public void consentTogglesFromTheIconAndFromItsRow() {
        // Icon and row flip one selected state, so a click on either side undoes the other.
        view.agreeIcon.performClick();
        assertTrue(view.agreeIcon.isSelected());
        view.agreeLayout.performClick();
        assertFalse(view.agreeIcon.isSelected());
    }

    @Test
    public void goodInputReachesTheListener() {
        // Consent from the row, not the icon, is enough for the listener to be called.
        view.agreeLayout.performClick();
        view.usernameInput.setText("alice");
        view.passwordInput.setText("secret");
        view.loginButton.performClick();
        assertEquals(List.of("alice/secret"), logins);
    }
}
