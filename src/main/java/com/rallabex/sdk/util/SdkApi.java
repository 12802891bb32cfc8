/*
 * Builds the parameter map for each server endpoint and hands it to the shared HttpClient as a
 * POST request; results arrive on the main thread through the given ResultCallback. Parameters go
 * under short keys, and one key can carry different values per endpoint: "z" holds the username
 * for login but the app id for getPayWays. Channel, app and game ids, the user name and the device
 * fields are read from static fields of WancmsSDKAppService at call time, so they must be set
 * before any call. LinkedHashMap keeps insertion order when the map is iterated.
 */
package com.rallabex.sdk.util;

import com.rallabex.sdk.WancmsSDKAppService;
import com.rallabex.sdk.domain.LoginResult;
import com.rallabex.sdk.domain.OrderInfo;
import com.rallabex.sdk.domain.PayWayResult;
import com.rallabex.sdk.domain.RoleInfo;
import com.rallabex.sdk.domain.ZbcResult;

import java.util.LinkedHashMap;
import java.util.Map;

public class SdkApi {
	public static SdkApi instance;

	/**
	 * The instance is created once, on first use. The second null check inside the lock stops two
	 * threads that both passed the first check from each creating an instance.
	 */
	public static SdkApi getInstance() {
		if (instance == null) {
			synchronized (SdkApi.class) {
				if (instance == null) {
					instance = new SdkApi();
				}
			}
		}
		return instance;
	}

	// 登录接口
	public void login(String username, String password, ResultCallback<LoginResult> callback) {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("z", username);
		params.put("b", password);
		// The constant 2 is sent under "c" by both login and register.
		params.put("c", 2);
		params.put("d", WancmsSDKAppService.channelId);
		params.put("x", WancmsSDKAppService.appId);
		params.put("e", WancmsSDKAppService.device.imeil);
		params.put("f", WancmsSDKAppService.gameId);
		params.put("h", WancmsSDKAppService.device.deviceinfo);
		
		HttpClient.getInstance().post(HttpUrl.URL_LOGIN, params, callback);
	}

	// 实名认证接口
	public void checkIdCard(String deviceid, String truename, String idcard, ResultCallback<ZbcResult> callback) {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("i", deviceid);
		params.put("r", truename);
		params.put("id", idcard);
		params.put("g", WancmsSDKAppService.channelId);
		
		HttpClient.getInstance().post(HttpUrl.URL_AUTH, params, callback);
	}

	// 获取支付方式接口
	public void getPayWays(ResultCallback<PayWayResult> callback) {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("z", WancmsSDKAppService.appId);
		params.put("b", WancmsSDKAppService.channelId);
		params.put("zz", WancmsSDKAppService.userName);
		
		HttpClient.getInstance().post(HttpUrl.URL_PAY_WAY, params, callback);
	}

	// 注册接口
	public void register(String username, String password, ResultCallback<LoginResult> callback) {
		// Register sends exactly the same keys and values as login; only the endpoint differs.
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("z", username);
		params.put("b", password);
		params.put("c", 2);
		params.put("d", WancmsSDKAppService.channelId);
		params.put("x", WancmsSDKAppService.appId);
		params.put("e", WancmsSDKAppService.device.imeil);
		params.put("f", WancmsSDKAppService.gameId);
		params.put("h", WancmsSDKAppService.device.deviceinfo);
		
		HttpClient.getInstance().post(HttpUrl.URL_REGISTER, params, callback);
	}

	// 微信支付接口
	public void payWithWechat(OrderInfo orderInfo, ResultCallback<ZbcResult> callback) {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("b", orderInfo.getPrice());
		params.put("c", WancmsSDKAppService.device.imeil);
		params.put("d", WancmsSDKAppService.appId);
		params.put("e", WancmsSDKAppService.gameId);
		params.put("f", WancmsSDKAppService.userName);
		params.put("x", orderInfo.getRoleId());
		params.put("h", orderInfo.getServerId());
		params.put("j", WancmsSDKAppService.channelId);
		params.put("os", "an");
		params.put("k", orderInfo.getGoodsName());
		params.put("l", orderInfo.getGoodsDesc());
		params.put("y", orderInfo.getAttach());
		
		HttpClient.getInstance().post(HttpUrl.URL_PAY_WECHAT, params, callback);
	}

	// 平台币支付接口
	public void payWithPtb(OrderInfo orderInfo, ResultCallback<ZbcResult> callback) {
		Map<String, Object> params = new LinkedHashMap<>();
		// The price is converted with Double.valueOf and multiplied by ten, so a price of 6 is
		// sent as 60.0. The WeChat call sends the price unchanged.
		params.put("b", Double.valueOf(orderInfo.getPrice()) * 10.0);
		params.put("c", WancmsSDKAppService.device.imeil);
		params.put("d", WancmsSDKAppService.appId);
		params.put("e", WancmsSDKAppService.gameId);
		params.put("f", WancmsSDKAppService.userName);
		params.put("x", orderInfo.getRoleId());
		params.put("h", orderInfo.getServerId());
		params.put("j", WancmsSDKAppService.channelId);
		params.put("os", "an");
		params.put("k", orderInfo.getGoodsName());
		params.put("l", orderInfo.getGoodsDesc());
		params.put("y", orderInfo.getAttach());
		
		HttpClient.getInstance().post(HttpUrl.URL_PAY_PTB, params, callback);
	}

	// 角色信息上报接口
	// isCreate：是否创建角色（0-否，1-是）
	public void reportRole(RoleInfo role, boolean isCreate) {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("z", WancmsSDKAppService.userName);
		params.put("b", WancmsSDKAppService.channelId);
		params.put("c", role.getRoleId());
		params.put("d", role.getRoleName());
		params.put("e", role.getRoleLevel());
		params.put("f", role.getServerId());
		params.put("x", role.getServerName());
		params.put("h", role.getExt());
		params.put("i", WancmsSDKAppService.appId);
		// The boolean is sent as 1 for true and 0 for false.
		params.put("isCreate", isCreate ? 1 : 0);
		
		// With a null callback the reply is still logged by HttpClient but never delivered, and
		// failures are not reported to the caller.
		HttpClient.getInstance().post(HttpUrl.URL_ROLE_REPORT, params, null);
	}

}
