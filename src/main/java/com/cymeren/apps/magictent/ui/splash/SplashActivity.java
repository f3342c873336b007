package com.cymeren.apps.magictent.ui.splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.config.AppConfig;
import app.splash.viewmodel.DefaultHostFetcher;
import app.splash.viewmodel.FetchUrlsCoroutine;
import app.splash.viewmodel.JumpToFastestUrlCoroutine;
import app.splash.viewmodel.MainLaunchObserver;
import app.splash.viewmodel.SplashViewModel;
import app.storage.UrlCache;

import d.n.a0;
import d.n.u;
import d.n.w;
import d.n.x;
import d.n.z;

import e.d.a.g_2;
import e.d.a.l;

import g.a.g0;

import h.e0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public SplashViewModel vm;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        g_2 bar = g_2.k(this);
        bar.p.e_3 = 0;
        bar.p.f = 0;
        bar.p.j = true;
        bar.p.l = e.d.a.b.FLAG_HIDE_BAR;
        if (e.b.a.a.a.p()) {
            bar.p.k = bar.p.l == e.d.a.b.FLAG_HIDE_NAVIGATION_BAR || bar.p.l == e.d.a.b.FLAG_HIDE_BAR;
        }
        bar.e();

        // Reuse the view model kept in this activity's store, or create and store a new one
        a0 store = g();
        w factory = j();
        String canonicalName = SplashViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Same key format as the lifecycle library's default provider, so a model stored under it
        // is found again.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        u viewModel = store.a.get(key);
        if (SplashViewModel.class.isInstance(viewModel)) {
            if (factory instanceof z) {
                ((z) factory).b(viewModel);
            }
        } else {
            viewModel = factory instanceof x
                    ? ((x) factory).c(key, SplashViewModel.class)
                    : factory.a(SplashViewModel.class);
            // A model displaced from the store has b() called on it.
            u previous = store.a.put(key, viewModel);
            if (previous != null) {
                previous.b();
            }
        }
        this.vm = (SplashViewModel) viewModel;
        // MainLaunchObserver receives urlReady updates while this activity is the owner.
        this.vm.urlReady.d(this, new MainLaunchObserver(this));

        // Choose how to find the startup URL: host list, URL API, or the default
        Map<String, Object> config = AppConfig.config;
        // Missing keys count as empty. The host list wins over the URL API, and both empty falls
        // back to the default fetcher.
        String hosts = (String) config.get("multipleHost");
        if (hosts == null) {
            hosts = "";
        }
        String urlApi = (String) config.get("multipleUrlApi");
        if (urlApi == null) {
            urlApi = "";
        }
        if (hosts.length() > 0) {
            // Limit -1 keeps trailing empty entries, e.g. "a,b," gives ["a", "b", ""].
            List<String> hostList = new ArrayList<>(Arrays.asList(hosts.split(",", -1)));
            l.C(d.h.b.e_2.B(vm), g0.b_3, null, new JumpToFastestUrlCoroutine(hostList, vm, null), 2, null);
        } else if (urlApi.length() > 0) {
            e0.a builder = new e0.a();
            builder.f(urlApi);
            e0 request = builder.b();
            l.C(d.h.b.e_2.B(vm), g0.b_3, null, new FetchUrlsCoroutine(vm, request, null), 2, null);
        } else {
            // The saved URL is reset to empty before the default fetcher is launched.
            UrlCache.saveUrl("");
            l.C(d.h.b.e_2.B(vm), null, null, new DefaultHostFetcher(vm, null), 3, null);
        }
    }
}
