/*
 * Starts WebActivity with the page title and URL as the "title" and "url" extras.
 * FLAG_ACTIVITY_NEW_TASK lets any Context, not only an Activity, start it.
 */
package com.rallabex.sdk.util;

import android.content.Context;
import android.content.Intent;

import com.rallabex.sdk.ui.WebActivity;

public class WebLauncher {

    public static void openWebPage(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
