/*
 * Built in code with no layout: one WebView is the whole content view, and getStringExtra gives
 * null for a missing extra.
 */
package com.rallabex.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page at the extra "url" under the title from the extra "title".
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
