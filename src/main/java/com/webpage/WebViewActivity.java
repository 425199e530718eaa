/*
 * Reads the PageConfig under the key that PageLauncher.launchOnUi writes. It closes at once when
 * the config or its url is missing. showPage is shared with LinkActivity.
 */
package com.webpage;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.sdk.sdk.base.base.Strings;
import app.ui.sdk.sdk.ads.PageConfig;

// In-app web page: shows the page config's url, with its title (kept in token) as the screen title
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageConfig config = getIntent().getParcelableExtra(Strings.decode(new byte[0], 64));
        if (config == null || config.url == null) {
            finish();
            return;
        }
        if (config.token != null) {
            setTitle(config.token);
        }
        showPage(this, config.url);
    }

    // Fills the screen with a web view showing url
    public static void showPage(Activity activity, String url) {
        WebView webView = new WebView(activity);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        // The WebView replaces the whole content view. No WebView settings are changed here.
        activity.setContentView(webView);
        webView.loadUrl(url);
    }
}
