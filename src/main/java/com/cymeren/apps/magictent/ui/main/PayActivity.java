/*
 * Shows a payment page from HTML passed in the launching intent, in a bridge web view whose
 * navigation and SSL errors PayWebViewClient handles. A close button finishes the activity.
 */
package com.cymeren.apps.magictent.ui.main;

import android.content.Intent;
import android.os.Bundle;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.reactor.app.zhsy.R;

public final class PayActivity extends BaseActivity {
    public String url = "";
    public String htmlString = "";
    public final PayWebViewClient webViewClient = new PayWebViewClient();

    public PayActivity() {
        super(R.layout.activity_pay);
    }

    @Override
    public BridgeWebView findWebView() {
        return findViewById(R.id.webView);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            String urlExtra = intent.getStringExtra("url");
            // Missing extras, or a missing intent, leave the empty-string defaults in place, so
            // the load below never gets null for the URL or the HTML.
            this.url = urlExtra == null ? "" : urlExtra;
            String htmlExtra = intent.getStringExtra("htmlString");
            this.htmlString = htmlExtra == null ? "" : htmlExtra;
        }
        if (webView != null) {
            // The client is attached before loading so it also governs the first page. The url
            // extra is used only as the base URL that relative links in the HTML resolve against.
            webView.setWebViewClient(webViewClient);
            webView.loadDataWithBaseURL(this.url, this.htmlString, "text/html", "utf-8", null);
        }
        findViewById(R.id.btnClose).setOnClickListener(v -> finish());
    }
}
