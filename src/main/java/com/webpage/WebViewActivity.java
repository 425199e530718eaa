package com.webpage;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.sdk.sdk.base.base.Strings;
import app.ui.sdk.sdk.ads.StringDecoder;

// In-app web page: shows the page config's url, with its title (kept in token) as the screen title
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringDecoder config = getIntent().getParcelableExtra(Strings.decode(new byte[0], 64));
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (config == null || config.url == null) {
            finish();
            return;
        }
        if (config.token != null) {
            setTitle(config.token);
        }
        webView.loadUrl(config.url);
    }
}
