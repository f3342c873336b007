package app.splash.viewmodel;

import com.google.gson.Gson;
import com.cymeren.apps.magictent.model.MultipleUrlEntity;

import e.b.b.j_2;
import e.b.b.q;
import e.d.a.l;

import f.k.j.a.h_2;

import g.a.y;

import h.e0;
import h.g0;
import h.i0;
import h.r;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

@f.k.j.a.e_2(c="com.cymeren.apps.magictent.ui.splash.SplashViewModel$getUrls$1", f="SplashViewModel.kt", l={}, m="invokeSuspend")
public final class FetchUrlsCoroutine extends h_2
implements f.m.a.c<y, f.k.d_2<? super f.h_2>, Object> {
    public final e0 $request;
    public final SplashViewModel this$0;

    public FetchUrlsCoroutine(SplashViewModel viewModel, e0 request, f.k.d_2<? super FetchUrlsCoroutine> completion) {
        super(2, (f.k.d_2) completion);
        this.this$0 = viewModel;
        this.$request = request;
    }

    @Override
    public final Object i(Object result) {
        l.R(result);
        h.l0.g.e_2 call = (h.l0.g.e_2) this.this$0.httpClient.a(this.$request);
        AtomicBoolean executed = call.k;
        boolean isEmpty = true;
        if (!executed.compareAndSet(false, true)) {
            throw new IllegalStateException("Already Executed".toString());
        }
        // run the call synchronously on this thread
        call.j.h();
        call.d();
        g0 response;
        try {
            r dispatcher = call.e_3.e;
            synchronized (dispatcher) {
                dispatcher.d.add(call);
            }
            response = call.i();
        } finally {
            r dispatcher = call.e_3.e;
            dispatcher.a(dispatcher.d, call);
        }
        i0 responseBody = response.k;
        String body;
        if (responseBody == null || (body = responseBody.k()) == null) {
            body = "";
        }
        if (response.h == 200 && body.length() > 0) {
            Gson gson = new Gson();
            Type type = new UrlEntityTypeToken().b;
            f.m.b.e_2.b(type);
            Object entity = null;
            StringReader stringReader = new StringReader(body);
            e.b.b.z.a reader = new e.b.b.z.a(stringReader);
            reader.f = false;
            reader.f = true;
            // lenient parse; an empty document leaves the entity null
            try {
                reader.V();
                isEmpty = false;
                entity = gson.b(new e.b.b.y.a<>(type)).a(reader);
            } catch (EOFException e) {
                if (!isEmpty) {
                    throw new q(e);
                }
            } catch (IllegalStateException e) {
                throw new q(e);
            } catch (IOException e) {
                throw new q(e);
            } catch (AssertionError e) {
                AssertionError error = new AssertionError("AssertionError (GSON 2.9.1): " + e.getMessage());
                error.initCause(e);
                throw error;
            } finally {
                reader.f = false;
            }
            if (entity != null) {
                try {
                    if (reader.V() != e.b.b.z.b.END_DOCUMENT) {
                        throw new q("JSON document was not fully consumed.");
                    }
                } catch (e.b.b.z.d_2 e) {
                    throw new q(e);
                } catch (IOException e) {
                    throw new j_2(e);
                }
            }
            Iterable data = ((MultipleUrlEntity) entity).getData();
            if (data != null) {
                SplashViewModel viewModel = this.this$0;
                for (String url : (Iterable<String>) data) {
                    SplashViewModel.pingUrl(viewModel, url);
                }
            }
        }
        return f.h_2.a;
    }

    @Override
    public Object e(Object scope, Object completion) {
        f.k.d_2 continuation = (f.k.d_2) completion;
        FetchUrlsCoroutine coroutine = new FetchUrlsCoroutine(this.this$0, this.$request, continuation);
        f.h_2 unit = f.h_2.a;
        coroutine.i(unit);
        return unit;
    }

    @Override
    public final f.k.d_2<f.h_2> g(Object scope, f.k.d_2<?> completion) {
        return (f.k.d_2<f.h_2>) (f.k.d_2) new FetchUrlsCoroutine(this.this$0, this.$request, (f.k.d_2) completion);
    }
}
