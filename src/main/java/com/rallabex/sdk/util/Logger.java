/*
 * HttpUrl.DEBUG is checked on every call; when it is false, msg is dropped.
 */
package com.rallabex.sdk.util;

import android.util.Log;

/**
 * Writes to the Android log while HttpUrl.DEBUG is true.
 */
public class Logger {

    public static void msg(String msg) {
        if (HttpUrl.DEBUG) {
            Log.d("Wancms", msg);
        }
    }
}
