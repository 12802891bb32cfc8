/*
 * Static, so there is one copy per process: MainActivity.onCreate fills the ids and device, and a
 * successful login reply sets userName.
 */
package com.rallabex.sdk;

/**
 * The SDK's static state, read by SdkApi. A plain holder: nothing starts it as an Android service.
 */
public class WancmsSDKAppService {
    public static String appId;
    public static String gameId;
    public static String channelId;
    public static String userName;
    public static DeviceMsg device;

    public static class DeviceMsg {
        // The device's id
        public String imeil;
        // Model and system version
        public String deviceinfo;
    }
}
