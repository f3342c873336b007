package app.splash.viewmodel;

import android.util.Log;

import app.storage.UrlCache;

import h.g0;
import h.g_2;
import h.r;

import java.io.IOException;

public final class PingCallback
implements g_2 {
    public final String $url;
    public final SplashViewModel viewModel;

    public PingCallback(SplashViewModel splashViewModel, String url) {
        this.viewModel = splashViewModel;
        this.$url = url;
    }

    @Override
    public void a(h.f_2 call, g0 response) {
        if (response.h == 200) {
            // the first answering domain wins, so cancel all other calls
            r dispatcher = this.viewModel.httpClient.e;
            synchronized (dispatcher) {
                for (h.l0.g.e_2.a asyncCall : dispatcher.b) {
                    asyncCall.this$0.e();
                }
                for (h.l0.g.e_2.a asyncCall : dispatcher.c_3) {
                    asyncCall.this$0.e();
                }
                for (h.l0.g.e_2 syncCall : dispatcher.d) {
                    syncCall.e();
                }
            }
            String url = f.m.b.e_2.h("https://wap.", this.$url);
            UrlCache cache = UrlCache.INSTANCE;
            UrlCache.saveUrl(url);
            Log.d("SplashViewModel", f.m.b.e_2.h("\u83b7\u53d6\u5230\u6700\u5feb\u7684url:", url));
            this.viewModel.urlReady.i(Boolean.TRUE);
        }
    }

    @Override
    public void b(h.f_2 call, IOException e) {
        e.printStackTrace();
    }
}
