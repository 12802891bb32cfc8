package com.rallabex.sdk.util;

/**
 * Every endpoint and both web pages hang off URL_BASE, so changing it moves them all at once.
 */
public class HttpUrl {

    public static boolean DEBUG = false;
    /**
     * Must end with "/", because paths are appended without a separator. The system property
     * sdk.url.base, when set, takes the place of the address here.
     */
    public static final String URL_BASE = System.getProperty("sdk.url.base", "https://sdk.example/sdkmini/");

    // 登录接口
    public static final String URL_LOGIN = URL_BASE + "login/dologin";
    // 注册接口
    public static final String URL_REGISTER = URL_BASE + "login/register";
    // 用户协议
    public static final String URL_AGREEMENT = URL_BASE + "useragreement.html";
    // 隐私协议
    public static final String URL_PRIVACY = URL_BASE + "privacyagreement.html";
    // 角色信息上报接口
    public static final String URL_ROLE_REPORT = URL_BASE + "User/setRole";
    // 实名认证接口
    public static final String URL_AUTH = URL_BASE + "Login/idcheck";
    // 获取支付方式接口
    public static final String URL_PAY_WAY = URL_BASE + "Pay/getPayWay";
    // 微信支付接口
    public static final String URL_PAY_WECHAT = URL_BASE + "Wxh5/h5pay";
    // 平台币支付接口
    public static final String URL_PAY_PTB = URL_BASE + "ttbpay/ttbnew";

}
