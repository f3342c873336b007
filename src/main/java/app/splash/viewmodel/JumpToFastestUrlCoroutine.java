package app.splash.viewmodel;

import e.d.a.l;

import f.k.j.a.h_2;

import g.a.y;

import java.util.List;

@f.k.j.a.e_2(c="com.cymeren.apps.magictent.ui.splash.SplashViewModel$jumpToFastestUrl$1", f="SplashViewModel.kt", l={}, m="invokeSuspend")
public final class JumpToFastestUrlCoroutine extends h_2
implements f.m.a.c<y, f.k.d_2<? super f.h_2>, Object> {
    public final List<String> $urls;
    public final SplashViewModel this$0;

    public JumpToFastestUrlCoroutine(List<String> list, SplashViewModel splashViewModel, f.k.d_2<? super JumpToFastestUrlCoroutine> completion) {
        super(2, (f.k.d_2) completion);
        this.$urls = list;
        this.this$0 = splashViewModel;
    }

    @Override
    public Object e(Object scope, Object completion) {
        f.k.d_2 continuation = (f.k.d_2) completion;
        Iterable urls = this.$urls;
        SplashViewModel viewModel = this.this$0;
        if (continuation != null) {
            continuation.d();
        }
        l.R(f.h_2.a);
        for (String url : (Iterable<String>) urls) {
            SplashViewModel.pingUrl(viewModel, url);
        }
        return f.h_2.a;
    }

    @Override
    public final f.k.d_2<f.h_2> g(Object scope, f.k.d_2<?> completion) {
        return (f.k.d_2<f.h_2>) (f.k.d_2) new JumpToFastestUrlCoroutine(this.$urls, this.this$0, (f.k.d_2) completion);
    }

    @Override
    public final Object i(Object result) {
        l.R(result);
        Iterable urls = this.$urls;
        SplashViewModel viewModel = this.this$0;
        for (String url : (Iterable<String>) urls) {
            SplashViewModel.pingUrl(viewModel, url);
        }
        return f.h_2.a;
    }
}
