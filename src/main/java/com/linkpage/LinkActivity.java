/*
 * Reads the url extra under the key that PageLauncher.launch writes, then replaces its own content
 * with a web view through WebViewActivity.showPage. A missing extra is passed on as an empty
 * string rather than null.
 */
package com.linkpage;

import android.app.Activity;
import android.os.Bundle;

import com.webpage.WebViewActivity;

import app.sdk.sdk.base.base.Strings;

// Link page: shows the link it is started with
public class LinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(Strings.decode(new byte[0], 150));
        WebViewActivity.showPage(this, url == null ? "" : url);
    }
}
