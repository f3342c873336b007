/*
 * Robolectric tests of the main web screen. Each test saves a URL to the app preferences, builds
 * and sets up MainActivity, and drives its BridgeWebView, web and chrome clients, bridge messages,
 * back key, pull-to-refresh and permission results. Effects are read back from Robolectric
 * shadows: started intents, toasts, dialogs, logs and web view calls. Work posted from other
 * threads is waited for with await. A local Backend serves the pay host in the pay form test.
 */
package com.cymeren.apps.magictent.ui;

import static com.cymeren.apps.magictent.TestSupport.await;
import static com.cymeren.apps.magictent.TestSupport.cancelsSslErrors;
import static com.cymeren.apps.magictent.TestSupport.request;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.AppConfig;
import app.storage.UrlCache;
import app.web.PayResponseCallback;

import backend.Backend;

import com.cymeren.apps.magictent.App;
import com.cymeren.apps.magictent.ui.main.MainActivity;
import com.cymeren.apps.magictent.ui.main.PayActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.reactor.app.zhsy.R;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private BridgeWebView webView;

    @Before
    public void open() {
        // UrlCache reads its static prefs field, so that field is set before the URL is saved and
        // before the activity is built and loads it.
        UrlCache.prefs = App.instance.getSharedPreferences("app", 0);
        UrlCache.saveUrl("https://wap.host-one.example");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.webView;
    }

    @After
    public void restoreConfig() {
        // AppConfig.defaults is static and shared by every test. The refresh test turns the flag
        // on, so it is turned off again after each test.
        AppConfig.defaults.put("enablePullToRefresh", Boolean.FALSE);
    }

    private WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    /** Makes startActivity throw, as on a device where nothing takes the intent. */
    private void nothingInstalled(boolean none) {
        // With true, the shadow application throws ActivityNotFoundException for intents that no
        // activity resolves. With false, the check is off and started intents are just recorded.
        shadowOf(activity.getApplication()).checkActivities(none);
    }

    @Test
    public void loadsTheSavedUrlWithItsSettingsAndDestroysTheViewOnDestroy() throws Exception {
        assertEquals("https://wap.host-one.example", shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertEquals(100, settings.getTextZoom());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        assertTrue(CookieManager.getInstance().acceptCookie());
        assertEquals(activity.getColor(R.color.status_bar_color), activity.getWindow().getStatusBarColor());
        // The activity itself is exposed to page scripts under the name $App.
        assertSame(activity, shadowOf(webView).getJavascriptInterface("$App"));
        // a message for no registered handler reaches the default one, which logs it
        webView.send("unknownHandler", "hello");
        // Bridge delivery is asynchronous, so the test polls until a WebGameActivity log line ends
        // with the message.
        await(() -> ShadowLog.getLogsForTag("WebGameActivity").stream().anyMatch(log -> log.msg.endsWith("hello")));

        controller.destroy();
        assertNull(webView.getParent());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void intentLinksOpenOnlyBrowsableIntentsOrToast() {
        // An intent URI that names an explicit component. Returning true means the web view does
        // not load it itself. The intent actually started has no component and carries
        // CATEGORY_BROWSABLE.
        String link = "intent://scan/#Intent;scheme=zxing;component=com.other/.Scan;end";
        assertTrue(client().shouldOverrideUrlLoading(webView, request(link)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNull(started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));

        // Once startActivity fails, the same link is still consumed, and a toast replaces the
        // launch.
        nothingInstalled(true);
        assertTrue(client().shouldOverrideUrlLoading(webView, request(link)));
        assertEquals(activity.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherSchemesOpenAnAppOrPromptForItsWebsite() throws Exception {
        // An unknown scheme is consumed and handed to the system as an intent carrying the whole
        // URI as its data.
        assertTrue(client().shouldOverrideUrlLoading(webView, request("zalo://chat")));
        assertEquals(Uri.parse("zalo://chat"), shadowOf(activity).getNextStartedActivity().getData());

        nothingInstalled(true);
        // When nothing can take it, mailto only gets a toast, while tg and zalo each get a dialog
        // below.
        assertTrue(client().shouldOverrideUrlLoading(webView, request("mailto:someone@host-one.example")));
        assertEquals(activity.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());

        client().shouldOverrideUrlLoading(webView, request("tg://resolve"));
        AlertDialog tg = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.tg_not_installed),
                ((TextView) tg.findViewById(android.R.id.message)).getText().toString());
        // The negative button only closes the dialog. Dialog dismissal is posted to the main
        // looper, hence the await.
        tg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> !tg.isShowing());

        client().shouldOverrideUrlLoading(webView, request("zalo://chat"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.prompt),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.zalo_not_installed),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Activity checking is turned off here, so the intent from the positive button is recorded
        // instead of throwing.
        nothingInstalled(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !dialog.isShowing());
        // The positive button starts an intent for the service's website instead of the missing
        // app's scheme.
        assertEquals(Uri.parse("https://zalo.me"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void webLinksShowProgressAndArePassedHeldOrReloaded() {
        View progress = activity.findViewById(R.id.progress);
        // false hands ordinary pages to the web view. Progress shows when navigation starts and is
        // hidden by onPageFinished.
        assertFalse(client().shouldOverrideUrlLoading(webView, request("https://wap.host-one.example/news")));
        assertEquals(View.VISIBLE, progress.getVisibility());
        client().onPageFinished(webView, "https://wap.host-one.example/news");
        assertEquals(View.GONE, progress.getVisibility());

        // A pay-host URL carrying paymentMethod and orderId is consumed without showing progress.
        assertTrue(client().shouldOverrideUrlLoading(webView, request("https://pay.host-one.example/?a=1&paymentMethod=card&orderId=7")));
        assertEquals(View.GONE, progress.getVisibility());
        // A link to another host is still left to the web view.
        assertFalse(client().shouldOverrideUrlLoading(webView, request("https://helpdesk.example/chat")));

        String started = "https://wap.host-one.example/login";
        client().onPageStarted(webView, started, null);
        // A URL equal to the page that just started is consumed and loaded again with loadUrl,
        // which makes it the last loaded URL.
        assertTrue(client().shouldOverrideUrlLoading(webView, request(started)));
        assertEquals(started, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void sslErrorsCancelTheLoad() {
        assertTrue(cancelsSslErrors(client(), webView));
    }

    /**
     * Only the mode and accept types matter here. createIntent returns null, so the chooser intent
     * checked below comes from the activity and not from these params.
     */
    private static WebChromeClient.FileChooserParams accepting(String... types) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return types; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    /** Opens the page's file chooser and returns the GET_CONTENT intent that it starts. */
    private Intent choose(ValueCallback<Uri[]> callback, String... types) {
        // true means the chrome client kept the callback and will answer it later.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, accepting(types)));
        // peek leaves the intent queued, so a later getNextStartedActivityForResult can take it
        // and answer it.
        Intent chooser = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The GET_CONTENT intent is wrapped inside the chooser as EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void fileChooserHandsThePickedFilesToThePage() {
        List<Uri[]> answers = new ArrayList<>();
        assertEquals("*/*", choose(answers::add, "text/plain").getType());
        // a second chooser first answers the pending one
        Intent pick = choose(answers::add, "image/*");
        assertEquals("image/*", pick.getType());
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A callback replaced by a new chooser is answered with null, not with an empty array.
        assertArrayEquals(new Uri[][] {null}, answers.toArray(new Uri[0][]));
        answers.clear();

        Uri one = Uri.parse("content://media/1");
        Uri two = Uri.parse("content://media/2");
        // Three results follow: one URI in getData, two URIs in ClipData, then a cancel. The page
        // receives them as one-, two- and zero-element arrays, checked in that order at the end.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                MainActivity.RESULT_OK, new Intent().setData(one));
        Intent several = new Intent();
        several.setClipData(new ClipData("picked", new String[] {"image/*"}, new ClipData.Item(one)));
        several.getClipData().addItem(new ClipData.Item(two));
        choose(answers::add, "image/*");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                MainActivity.RESULT_OK, several);
        choose(answers::add, "image/*");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                MainActivity.RESULT_CANCELED, null);
        assertArrayEquals(new Uri[] {one}, answers.get(0));
        assertArrayEquals(new Uri[] {one, two}, answers.get(1));
        assertArrayEquals(new Uri[0], answers.get(2));
    }

    private void payForm(Backend backend, String key) throws Exception {
        // Builds the JSON the page would pass, with paymdomain pointing at the local backend's pay
        // host. An empty key makes the backend answer with the message missing key, as the second
        // half shows.
        activity.getDataFormVue("{\"paymdomain\": \"http://" + backend.host("pay.host-one.example")
                + "/pay\", \"param\": \"A-17\", \"key\": \"" + key + "\", \"promptInfo\": \"100 VND\"}");
    }

    @Test
    public void payFormOpensThePayPageOrToastsTheMessage() throws Exception {
        try (Backend backend = new Backend()) {
            payForm(backend, "signed");
            // The pay request finishes off the main thread, so the test polls until the pay intent
            // is started.
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent pay = shadowOf(activity).getNextStartedActivity();
            assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals("http://" + backend.host("pay.host-one.example") + "/pay", pay.getStringExtra("url"));
            // The HTML extra holds the page the backend returned, including the param and
            // promptInfo values.
            assertTrue(pay.getStringExtra("htmlString").contains("Order A-17</h1><p>100 VND"));

            payForm(backend, "");
            await(() -> "missing key".equals(ShadowToast.getTextOfLatestToast()));
        }
        // a JSON answer with no message toasts the default failure text
        Request pay = new Request.Builder().url("http://pay.host-one.example/pay").build();
        // The callback is driven directly with a built 200 response whose Message is empty. The
        // call object is only passed in; the test never executes it.
        new PayResponseCallback(activity, pay.url().toString()).onResponse(new OkHttpClient().newCall(pay), new Response.Builder()
                .request(pay)
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("{\"Message\": \"\"}", null)).build());
        await(() -> "充值失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bridgeMessageOpensTheExternalBrowser() throws Exception {
        webView.send("goToExternalBrowser", "https://host-one.example/download");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://host-one.example/download"), browser.getData());
    }

    @Test
    public void backGoesBackThenExitsOnASecondPressWithinOneSecond() {
        // With history available, back is consumed and the web view goes back once.
        shadowOf(webView).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        shadowOf(webView).setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // Without history, the first press shows the hint followed by the saved URL on a new line,
        // and the activity stays open.
        assertEquals(activity.getString(R.string.press_again_to_exit) + "\nhttps://wap.host-one.example",
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second press right after the first finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullToRefreshFollowsTheConfigAndReloads() throws Exception {
        SwipeRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        // With the flag off, as the After method leaves it, pull-to-refresh is disabled.
        assertFalse(layout.isEnabled());

        AppConfig.defaults.put("enablePullToRefresh", Boolean.TRUE);
        // The flag takes effect in a newly built activity, so the test builds a second one after
        // changing it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        layout = activity.findViewById(R.id.refreshLayout);
        assertTrue(layout.isEnabled());
        layout.setRefreshing(true);
        // SwipeRefreshLayout has no getter for its listener, so it is read from the private
        // mListener field by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        // onRefresh reloads the page and also clears the refreshing state at once.
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void deniedStoragePermissionToastsWhatToDo() {
        String[] storage = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // A granted result shows no toast.
        activity.onRequestPermissionsResult(0, storage, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.onRequestPermissionsResult(0, storage, denied);
        // The two denial toasts differ by whether the package manager says a rationale should be
        // shown for the storage permission.
        assertEquals("请先到手机设置中打开应用的存储权限", ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        activity.onRequestPermissionsResult(0, storage, denied);
        assertEquals("需要同意存储权限才能选择图片", ShadowToast.getTextOfLatestToast());
    }
}
