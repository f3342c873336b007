/*
 * Pings a given list of domains so that the first one to answer is recorded as the working
 * address. Both invoke and invokeSuspend loop over urls and call SplashViewModel.pingUrl, which
 * only enqueues calls, so the replies arrive later through PingCallback.
 */
package app.splash.viewmodel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;

@DebugMetadata(c="com.cymeren.apps.magictent.ui.splash.SplashViewModel$jumpToFastestUrl$1", f="SplashViewModel.kt", l={}, m="invokeSuspend")
public final class JumpToFastestUrlCoroutine extends SuspendLambda
implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Domains handed to pingUrl; an empty list starts no calls, so urlReady is never set from
    // here.
    public final List<String> urls;
    public final SplashViewModel viewModel;

    public JumpToFastestUrlCoroutine(List<String> urls, SplashViewModel viewModel, Continuation<? super JumpToFastestUrlCoroutine> completion) {
        super(2, (Continuation) completion);
        this.urls = urls;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        if (completion != null) {
            completion.getContext();
        }
        // With Unit as the argument this cannot throw, and the loop then runs on this same
        // instance.
        ResultKt.throwOnFailure(Unit.INSTANCE);
        for (String url : urls) {
            SplashViewModel.pingUrl(viewModel, url);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        // Builds a new instance that shares the same list and view model.
        return (Continuation<Unit>) (Continuation) new JumpToFastestUrlCoroutine(this.urls, this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        for (String url : urls) {
            SplashViewModel.pingUrl(viewModel, url);
        }
        return Unit.INSTANCE;
    }
}
