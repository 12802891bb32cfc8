/*
 * Builds MainActivity with Robolectric and drives its forms as a user would, reading outcomes from
 * toasts and WancmsSDKAppService.userName. Replies arrive on the main looper, so each check after
 * a click first waits through StandIn for the expected toast count.
 */
package com.zensatra.dyqlb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallabex.sdk.WancmsSDKAppService;
import com.rallabex.sdk.domain.OnLoginListener;
import com.rallabex.sdk.ui.WebActivity;
import com.rallabex.sdk.util.HttpUrl;
import com.rallabex.sdk.util.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void register(String username, String password) {
        // Setting the icon's selected state rather than clicking it keeps consent on when a test
        // registers or logs in twice.
        activity.registerView.agreeIcon.setSelected(true);
        activity.registerView.usernameInput.setText(username);
        activity.registerView.passwordInput.setText(password);
        activity.registerView.registerButton.performClick();
    }

    private void login(String username, String password) {
        activity.loginView.agreeIcon.setSelected(true);
        activity.loginView.usernameInput.setText(username);
        activity.loginView.passwordInput.setText(password);
        activity.loginView.loginButton.performClick();
    }

    private static void awaitToasts(int count) throws InterruptedException {
        StandIn.await(() -> ShadowToast.shownToastCount() == count);
    }

    @Test
    public void opensShowingBothFormsWithTheSdkStateFilled() {
        assertTrue(activity.loginView.isShown());
        assertTrue(activity.registerView.isShown());
        assertEquals(MainActivity.APP_ID, WancmsSDKAppService.appId);
        assertTrue(WancmsSDKAppService.device.deviceinfo.startsWith(android.os.Build.MODEL));
    }

    @Test
    public void registeringANewNameLogsInWithTheReplyAndATakenNameDoesNot() throws Exception {
        List<String> logins = new ArrayList<>();
        // Wraps the form's listener to record each pair, then forwards to the activity so the real
        // login still runs.
        OnLoginListener app = activity.registerView.listener;
        activity.registerView.listener = (username, password) -> {
            logins.add(username + "/" + password);
            app.onLogin(username, password);
        };
        register("ann", "pw1");
        // Two toasts: the register form's own, then onLogin's welcome.
        awaitToasts(2);
        assertTrue(ShadowToast.showedToast("注册成功"));
        assertEquals("欢迎回来，ann", ShadowToast.getTextOfLatestToast());
        assertEquals("ann", WancmsSDKAppService.userName);

        // A taken name is refused with one toast and never reaches the listener, so logins keeps
        // only the first pair.
        register("ann", "pw2");
        awaitToasts(3);
        assertEquals("用户名 ann 已被注册", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("ann/pw1"), logins);
    }

    @Test
    public void loginShowsTheServersAnswerAndRecordsOnlyASuccess() throws Exception {
        register("cat", "pw");
        awaitToasts(2);
        // Overwriting userName shows that this login, not the earlier registration, sets it back.
        WancmsSDKAppService.userName = "someone";
        login("cat", "pw");
        awaitToasts(3);
        assertEquals("欢迎回来，cat", ShadowToast.getTextOfLatestToast());
        assertEquals("cat", WancmsSDKAppService.userName);

        // A wrong password toasts the server's message and leaves userName as it was.
        login("cat", "wrong");
        awaitToasts(4);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("cat", WancmsSDKAppService.userName);
    }

    @Test
    public void aRequestThatFailsShowsItsErrorOnEitherForm() throws Exception {
        // Every request now fails, and each form shows one toast per attempt; the next test's
        // StandIn.start restarts the server on the same port.
        StandIn.stop();
        register("dan", "pw");
        awaitToasts(1);
        login("dan", "pw");
        awaitToasts(2);
    }

    @Test
    public void eachFormsLinksOpenTheirPageUnderTheirTitle() {
        activity.loginView.agreementLink.performClick();
        // getNextStartedActivity consumes the intent, so each intent is read right after its
        // click.
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        activity.registerView.privacyLink.performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();

        assertEquals(HttpUrl.URL_AGREEMENT, agreement.getStringExtra("url"));
        assertEquals(HttpUrl.URL_PRIVACY, privacy.getStringExtra("url"));
        // Starting WebActivity with each captured intent checks the title it takes from the extra.
        assertEquals("用户协议", Robolectric.buildActivity(WebActivity.class, agreement).setup().get().getTitle());
        assertEquals("隐私政策", Robolectric.buildActivity(WebActivity.class, privacy).setup().get().getTitle());
    }
}
