package app.splash.viewmodel;

import d.n.p;
import d.n.u;

import h.c0;
import h.e0;

public final class SplashViewModel
extends u {
    public final c0 httpClient = new c0();
    public final p<Boolean> urlReady = new p();

    public static final void pingUrl(SplashViewModel viewModel, String domain) {
        e0.a builder = new e0.a();
        builder.f("http://api." + domain + "/api/v1/index/ping");
        e0 request = builder.b();
        h.f_2 call = viewModel.httpClient.a(request);
        PingCallback callback = new PingCallback(viewModel, domain);
        ((h.l0.g.e_2) call).f(callback);
    }
}
