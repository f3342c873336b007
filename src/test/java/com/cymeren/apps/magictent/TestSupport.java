/*
 * Shared helpers for the Robolectric UI tests. One is a polling wait that pumps the paused main
 * looper. One is a fake main-frame request for driving shouldOverrideUrlLoading. The last is a
 * probe that tells whether a web view client cancels a load on an SSL error.
 */
package com.cymeren.apps.magictent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;
import java.util.function.BooleanSupplier;

public final class TestSupport {
    private TestSupport() {}

    /** Runs the main looper until the condition holds, for work that other threads post to it. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Ten-second budget. Each round idles the looper, checks the condition, then sleeps 20 ms
        // so background threads get time to post more work.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition that becomes true
            // on the last idle still passes. Past the deadline the assertion fails with timed out.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** A main-frame navigation to the URL, as the web view hands it to its client. */
    public static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** Whether the client cancels the load when the page's certificate is bad. */
    public static boolean cancelsSslErrors(WebViewClient client, WebView view) {
        // A one-element array lets the anonymous handler record the call, since a captured local
        // must be effectively final.
        boolean[] cancelled = {false};
        client.onReceivedSslError(view, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        return cancelled[0];
    }
}
