/*
 * Opens a page in a WebView, taking both the title and the URL from the intent as string resource
 * ids.
 */
package com.zallavel.admin.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallavel.admin.R;

/**
 * A web page, with its title and URL given as string resources.
 */
public class WebActivity extends BaseActivity {

    private static final String TITLE = "title", URL = "url";

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName(getIntent().getIntExtra(TITLE, 0));
        WebView webView = findViewById(R.id.web_view);
        // With a WebViewClient set, links the page follows load inside this WebView instead of
        // going to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(getIntent().getIntExtra(URL, 0)));
    }

    public static void launcherWeb(Activity activity, int titleRes, int urlRes) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra(TITLE, titleRes).putExtra(URL, urlRes));
    }
}
