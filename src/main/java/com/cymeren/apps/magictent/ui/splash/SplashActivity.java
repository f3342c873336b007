/*
 * Splash screen that hides the system bars, gets its SplashViewModel and observes urlReady with
 * MainLaunchObserver. It then starts one coroutine in the view model's scope to find the startup
 * URL. The multipleHost and multipleUrlApi entries in AppConfig.defaults decide which coroutine
 * runs. Because the work runs in viewModelScope, it is cancelled when the view model is cleared.
 */
package com.cymeren.apps.magictent.ui.splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import app.config.AppConfig;
import app.splash.viewmodel.DefaultHostFetcher;
import app.splash.viewmodel.FetchUrlsCoroutine;
import app.splash.viewmodel.JumpToFastestUrlCoroutine;
import app.splash.viewmodel.MainLaunchObserver;
import app.splash.viewmodel.SplashViewModel;
import app.storage.UrlCache;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import okhttp3.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class SplashActivity extends AppCompatActivity {
    public SplashViewModel vm;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentBar();
        bar.hideBar(BarHide.FLAG_HIDE_BAR);
        bar.init();

        // Reuse the view model kept in this activity's store, or create and store a new one
        this.vm = new ViewModelProvider(this).get(SplashViewModel.class);
        // The observer is bound to this activity's lifecycle, so it receives updates only while
        // the activity is at least started.
        this.vm.urlReady.observe(this, new MainLaunchObserver(this));

        // Choose how to find the startup URL: host list, URL API, or the default
        Map<String, Object> config = AppConfig.defaults;
        // A missing key becomes an empty string; a value that is not a String would throw
        // ClassCastException at this cast.
        String hosts = (String) config.get("multipleHost");
        if (hosts == null) {
            hosts = "";
        }
        String urlApi = (String) config.get("multipleUrlApi");
        if (urlApi == null) {
            urlApi = "";
        }
        // A non-empty host list takes precedence over the URL API.
        if (hosts.length() > 0) {
            // The limit of -1 keeps trailing empty entries, so "a,b," yields three items: "a", "b"
            // and "".
            List<String> hostList = new ArrayList<>(Arrays.asList(hosts.split(",", -1)));
            BuildersKt.launch(ViewModelKt.getViewModelScope(vm), Dispatchers.getIO(), CoroutineStart.DEFAULT, new JumpToFastestUrlCoroutine(hostList, vm, null));
        } else if (urlApi.length() > 0) {
            Request.Builder builder = new Request.Builder();
            builder.url(urlApi);
            Request request = builder.build();
            BuildersKt.launch(ViewModelKt.getViewModelScope(vm), Dispatchers.getIO(), CoroutineStart.DEFAULT, new FetchUrlsCoroutine(vm, request, null));
        } else {
            // With neither setting, the cached URL is cleared first, and the fetcher runs on the
            // scope's own dispatcher instead of IO.
            UrlCache.saveUrl("");
            BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DefaultHostFetcher(vm, null));
        }
    }
}
