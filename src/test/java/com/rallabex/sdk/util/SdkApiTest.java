/*
 * Before each test, a fresh user registers through MainActivity's form, and the test waits until
 * userName shows the login went through. Each SdkApi call then reports to a StandIn.Recorder,
 * whose results hold a reply or an exception. The tests check SdkServer's answers or its roles
 * list.
 */
package com.rallabex.sdk.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.rallabex.sdk.WancmsSDKAppService;
import com.rallabex.sdk.domain.OrderInfo;
import com.rallabex.sdk.domain.PayWayResult;
import com.rallabex.sdk.domain.RoleInfo;
import com.rallabex.sdk.domain.ZbcResult;
import com.zensatra.dyqlb.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.SdkServer;

/** The calls a game makes once the app's start has logged a user in. */
@RunWith(RobolectricTestRunner.class)
public class SdkApiTest {
    /**
     * A nanoTime suffix keeps each test's name unregistered, since SdkServer keeps every user in
     * memory and refuses a taken name.
     */
    private final String player = "player" + System.nanoTime();

    @Before
    public void logIn() throws Exception {
        StandIn.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setting the selected state gives consent without a click.
        activity.registerView.agreeIcon.setSelected(true);
        activity.registerView.usernameInput.setText(player);
        activity.registerView.passwordInput.setText("pw");
        activity.registerView.registerButton.performClick();
        StandIn.await(() -> player.equals(WancmsSDKAppService.userName));
    }

    /**
     * Renders a reply as "z b"; the cast holds only while the call succeeded, as a failure puts an
     * exception there.
     */
    private static String message(StandIn.Recorder<ZbcResult> callback, int index) {
        ZbcResult result = (ZbcResult) callback.results.get(index);
        return result.getZ() + " " + result.getB();
    }

    @Test
    public void checkIdCardBringsBackTheServersMessage() throws Exception {
        StandIn.Recorder<ZbcResult> callback = new StandIn.Recorder<ZbcResult>() {};
        SdkApi.getInstance().checkIdCard("device", "张三", "110101199003070011", callback);
        StandIn.await(() -> callback.results.size() == 1);
        // A 10-digit id fails the length check; its reply, with z of 0, still arrives as a
        // ZbcResult, not an error.
        SdkApi.getInstance().checkIdCard("device", "张三", "1101011990", callback);
        StandIn.await(() -> callback.results.size() == 2);
        assertEquals("1 张三 实名认证通过", message(callback, 0));
        assertEquals("0 身份证号应为18位，收到10位", message(callback, 1));
    }

    @Test
    public void getPayWaysBringsBackTheOfferedWays() throws Exception {
        StandIn.Recorder<PayWayResult> callback = new StandIn.Recorder<PayWayResult>() {};
        SdkApi.getInstance().getPayWays(callback);
        StandIn.await(() -> callback.results.size() == 1);
        assertEquals(List.of("微信支付", "平台币支付"), ((PayWayResult) callback.results.get(0)).getB());
    }

    @Test
    public void wechatSendsThePriceAndPlatformCoinsTenTimesIt() throws Exception {
        // The price "6" is text: WeChat is expected to send 6 and platform coins 60, ten times the
        // price.
        OrderInfo order = new OrderInfo("6", "role1", "s1", "60 钻石", "钻石", "order-1");
        StandIn.Recorder<ZbcResult> wechat = new StandIn.Recorder<ZbcResult>() {};
        StandIn.Recorder<ZbcResult> coins = new StandIn.Recorder<ZbcResult>() {};
        SdkApi.getInstance().payWithWechat(order, wechat);
        // Both payments run at once on TaskExecutor, so the wait counts results from both
        // recorders.
        SdkApi.getInstance().payWithPtb(order, coins);
        StandIn.await(() -> wechat.results.size() + coins.results.size() == 2);
        assertEquals("0 未支付：金额 6", message(wechat, 0));
        assertEquals("0 未支付：金额 60", message(coins, 0));
    }

    @Test
    public void reportRoleSendsIsCreateAsOneOrZero() throws Exception {
        // roles is static and grows over the whole run, so the test counts from its size before
        // and reads by index.
        int before = SdkServer.roles.size();
        RoleInfo role = new RoleInfo("role1", "剑客", "10", "s1", "一区", "");
        SdkApi.getInstance().reportRole(role, true);
        StandIn.await(() -> SdkServer.roles.size() == before + 1);
        SdkApi.getInstance().reportRole(role, false);
        StandIn.await(() -> SdkServer.roles.size() == before + 2);
        JsonObject created = SdkServer.roles.get(before);
        assertEquals(player, created.get("z").getAsString());
        assertEquals("剑客", created.get("d").getAsString());
        // reportRole's boolean is expected as isCreate 1 for true and 0 for false.
        assertEquals(1, created.get("isCreate").getAsInt());
        assertEquals(0, SdkServer.roles.get(before + 1).get("isCreate").getAsInt());
    }
}
