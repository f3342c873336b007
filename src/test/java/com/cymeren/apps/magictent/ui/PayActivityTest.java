/*
 * Robolectric tests of the pay screen. It takes url and htmlString extras and shows the HTML with
 * the URL as its base. It loads every link inside its own web view, cancels loads on SSL errors,
 * and closes from its close button.
 */
package com.cymeren.apps.magictent.ui;

import static com.cymeren.apps.magictent.TestSupport.cancelsSslErrors;
import static com.cymeren.apps.magictent.TestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.cymeren.apps.magictent.ui.main.PayActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.reactor.app.zhsy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    @Test
    public void showsThePayHtmlKeepsLinksInsideAndCloses() {
        Intent intent = new Intent().putExtra("url", "http://pay.host-one.example/pay")
                .putExtra("htmlString", "<p>Order A-17</p>");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        BridgeWebView webView = activity.webView;
        // loadDataWithBaseURL lets relative links and resources in the HTML resolve against the
        // pay URL, so the base URL is checked along with the data.
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals("http://pay.host-one.example/pay", shown.baseUrl);
        assertEquals("<p>Order A-17</p>", shown.data);

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning true, and then finding the link as the last loaded URL, shows the client loads
        // links itself in this same web view instead of handing them elsewhere.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://bank.host-one.example/3ds")));
        assertEquals("https://bank.host-one.example/3ds", shadowOf(webView).getLastLoadedUrl());
        assertTrue(cancelsSslErrors(client, webView));

        // The close button ends the screen by finishing the activity.
        activity.findViewById(R.id.btnClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingExtrasBecomeEmptyStrings() {
        // Started with no extras at all, the activity still loads and passes empty strings, not
        // null, for both the base URL and the data.
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(activity.webView).getLastLoadDataWithBaseURL();
        assertEquals("", shown.baseUrl);
        assertEquals("", shown.data);
    }
}
