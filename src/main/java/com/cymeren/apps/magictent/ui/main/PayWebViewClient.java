/*
 * Web view client that cancels any page load that hits an SSL error and keeps link navigation
 * inside the same web view.
 */
package com.cymeren.apps.magictent.ui.main;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PayWebViewClient extends WebViewClient {
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (view != null) {
            view.loadUrl(url);
        }
        // Returning true tells the WebView this method handled the navigation, after it has loaded
        // the URL in the given view itself.
        return true;
    }
}
