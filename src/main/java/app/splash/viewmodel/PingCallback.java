package app.splash.viewmodel;

import android.util.Log;

import app.storage.UrlCache;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public final class PingCallback
implements Callback {
    public final String domain;
    public final SplashViewModel viewModel;

    public PingCallback(SplashViewModel splashViewModel, String domain) {
        this.viewModel = splashViewModel;
        this.domain = domain;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.code() == 200) {
            // the first answering domain wins, so cancel all other calls
            this.viewModel.httpClient.dispatcher().cancelAll();
            String url = Intrinsics.stringPlus("https://wap.", this.domain);
            UrlCache.saveUrl(url);
            Log.d("SplashViewModel", Intrinsics.stringPlus("\u83b7\u53d6\u5230\u6700\u5feb\u7684url:", url));
            // postValue is used because OkHttp callbacks run on a background thread.
            this.viewModel.urlReady.postValue(Boolean.TRUE);
        }
        // Closing the response releases its connection for every reply, including non-200 ones
        // that are otherwise ignored.
        response.close();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Failures, including calls cancelled by cancelAll, are only logged, so one unreachable
        // domain does not stop the others.
        e.printStackTrace();
    }
}
