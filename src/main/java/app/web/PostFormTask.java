package app.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cymeren.apps.magictent.ui.main.MainActivity;

import f.m.b.e_2;

import h.c0;
import h.e0;
import h.v;
import h.z;

import java.util.ArrayList;
import java.util.Locale;

public final class PostFormTask implements Runnable {

    public final MainActivity activity;

    public final String url;

    public final d.e.a params;

    public PostFormTask(MainActivity activity, String url, d.e.a params) {
        this.activity = activity;
        this.url = url;
        this.params = params;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        String url = this.url;
        d.e.a params = this.params;
        int defaultCode = MainActivity.DEFAULT_CODE;
        e_2.d(activity, "this$0");
        e_2.d(params, "$params");
        e_2.c(url, "url");
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        // the map's entry iterator also serves as the current entry
        d.e.g_2.d_2 entries = (d.e.g_2.d_2) ((d.e.g_2.b) params.entrySet()).iterator();
        while (entries.hasNext()) {
            entries.next();
            String key = (String) entries.getKey();
            String value = (String) entries.getValue();
            e_2.d(key, "name");
            e_2.d(value, "value");
            // percent-encode each name and value for the form body
            z.b companion = z.j;
            names.add(z.b.a(companion, key, 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, null, 91));
            values.add(z.b.a(companion, value, 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, null, 91));
        }
        v formBody = new v(names, values);
        e0.a requestBuilder = new e0.a();
        requestBuilder.f(url);
        requestBuilder.a("Cache-Control", "max-age=0");
        requestBuilder.a("Origin", "null");
        requestBuilder.a("Upgrade-Insecure-Requests", "1");
        WebView webView = activity.webView;
        String userAgent = "";
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            if (settings != null && (userAgent = settings.getUserAgentString()) == null) {
                userAgent = "";
            }
        }
        requestBuilder.a("User-Agent", userAgent);
        requestBuilder.a("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
        String language = Locale.getDefault().getLanguage();
        e_2.c(language, "getDefault().language");
        requestBuilder.a("Accept-Language", language);
        requestBuilder.a("X-Requested-With", "com.reactor.app.zhsy");
        e_2.d(formBody, "body");
        requestBuilder.d("POST", formBody);
        e0 request = requestBuilder.b();
        h.f_2 call = new c0().a(request);
        PayResponseCallback callback = new PayResponseCallback(activity, url);
        ((h.l0.g.e_2) call).f(callback);
    }
}
