/*
 * Posts a set of form fields to a URL on behalf of MainActivity. The fields become a URL-encoded
 * body, and the request carries browser-style headers, including the WebView's user agent and the
 * device language. The call is queued on a new OkHttpClient, and its reply goes to a
 * PayResponseCallback that holds the same activity and URL. run returns as soon as the call is
 * queued.
 */
package app.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.collection.ArrayMap;

import com.cymeren.apps.magictent.ui.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.Locale;
import java.util.Map;

public final class PostFormTask implements Runnable {

    public final MainActivity activity;

    public final String url;

    /**
     * Field names and values, added in the map's iteration order; a null name or value throws
     * before the request is built.
     */
    public final ArrayMap<String, String> params;

    public PostFormTask(MainActivity activity, String url, ArrayMap<String, String> params) {
        this.activity = activity;
        this.url = url;
        this.params = params;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(params, "$params");
        // Only checks that url is non-null; Request.Builder.url throws on text that is not an http
        // or https URL.
        Intrinsics.checkNotNullExpressionValue(url, "url");
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            Intrinsics.checkNotNullParameter(key, "name");
            Intrinsics.checkNotNullParameter(value, "value");
            // percent-encode each name and value for the form body
            formBuilder.add(key, value);
        }
        FormBody formBody = formBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.addHeader("Cache-Control", "max-age=0");
        requestBuilder.addHeader("Origin", "null");
        requestBuilder.addHeader("Upgrade-Insecure-Requests", "1");
        // If the WebView is null, or its settings give no user agent, the header is sent with an
        // empty value.
        WebView webView = activity.webView;
        String userAgent = "";
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            if (settings != null && (userAgent = settings.getUserAgentString()) == null) {
                userAgent = "";
            }
        }
        requestBuilder.addHeader("User-Agent", userAgent);
        requestBuilder.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
        // Only the bare language code, for example en for an English locale, with no region and no
        // quality weights.
        String language = Locale.getDefault().getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getDefault().language");
        requestBuilder.addHeader("Accept-Language", language);
        requestBuilder.addHeader("X-Requested-With", "com.reactor.app.zhsy");
        Intrinsics.checkNotNullParameter(formBody, "body");
        // method("POST", formBody) makes this a POST with the form body; without it the builder
        // would send a GET.
        requestBuilder.method("POST", formBody);
        Request request = requestBuilder.build();
        // A new client is built on each run, so no connection pool or settings are shared between
        // posts.
        Call call = new OkHttpClient().newCall(request);
        PayResponseCallback callback = new PayResponseCallback(activity, url);
        // enqueue returns at once; the reply or failure arrives later on an OkHttp worker thread.
        call.enqueue(callback);
    }
}
