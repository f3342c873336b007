/*
 * Holds the HTTP client and readiness flag shared by the URL coroutines and ping callbacks.
 * pingUrl builds a plain HTTP request to the ping path on the domain's api host and enqueues it,
 * leaving the reply to PingCallback.
 */
package app.splash.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class SplashViewModel
extends ViewModel {
    /**
     * A single client serves all calls, so PingCallback can cancel the rest through its
     * dispatcher.
     */
    public final OkHttpClient httpClient = new OkHttpClient();
    public final MutableLiveData<Boolean> urlReady = new MutableLiveData();

    public static final void pingUrl(SplashViewModel viewModel, String domain) {
        Request.Builder builder = new Request.Builder();
        builder.url("http://api." + domain + "/api/v1/index/ping");
        Request request = builder.build();
        Call call = viewModel.httpClient.newCall(request);
        PingCallback callback = new PingCallback(viewModel, domain);
        call.enqueue(callback);
    }
}
