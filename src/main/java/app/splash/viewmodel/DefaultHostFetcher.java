/*
 * A Kotlin suspend block that, once started in a coroutine scope, posts true to the view model's
 * urlReady and finishes on its first step, since nothing in it suspends. invoke makes a fresh
 * instance bound to the caller's continuation and runs it straight away, while create makes one
 * for the coroutine machinery to start later; both carry over the same view model.
 */
package app.splash.viewmodel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * With neither a host list nor a URL API configured, the main screen opens at once with the saved
 * URL or its home URL.
 */
public final class DefaultHostFetcher extends SuspendLambda
implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SplashViewModel viewModel;

    public DefaultHostFetcher(SplashViewModel viewModel, Continuation<? super DefaultHostFetcher> completion) {
        // Arity 2 matches the (scope, continuation) shape of the Function2 this block implements.
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, this rethrows it, so urlReady is never
        // posted after an error.
        ResultKt.throwOnFailure(result);
        this.viewModel.urlReady.postValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return new DefaultHostFetcher(this.viewModel, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DefaultHostFetcher(this.viewModel, (Continuation) completion);
    }
}
