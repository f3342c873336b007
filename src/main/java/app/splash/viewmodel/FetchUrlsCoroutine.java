/*
 * Fetches a list of domains from a server and starts a reachability ping for each one.
 * invokeSuspend runs the request synchronously on the calling thread. It parses a 200 reply with a
 * non-empty body into MultipleUrlEntity through Gson and hands each domain to
 * SplashViewModel.pingUrl, whose callbacks race to record the first domain that answers. A network
 * failure ends quietly, while malformed JSON throws. create and invoke build fresh instances that
 * carry the same view model and request.
 */
package app.splash.viewmodel;

import com.google.gson.Gson;
import com.cymeren.apps.magictent.model.MultipleUrlEntity;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.List;

@DebugMetadata(c="com.cymeren.apps.magictent.ui.splash.SplashViewModel$getUrls$1", f="SplashViewModel.kt", l={}, m="invokeSuspend")
public final class FetchUrlsCoroutine extends SuspendLambda
implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // The request whose response body lists the domains; create copies it into each new instance.
    public final Request request;
    public final SplashViewModel viewModel;

    public FetchUrlsCoroutine(SplashViewModel viewModel, Request request, Continuation<? super FetchUrlsCoroutine> completion) {
        // The arity 2 matches the Function2 pair of scope and continuation.
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, so in that case the request is
        // never sent.
        ResultKt.throwOnFailure(result);
        // Stays true until peek finds a first token, so the EOF handler can tell an empty document
        // from a truncated one.
        boolean isEmpty = true;
        // run the call synchronously on this thread
        Response response;
        String body;
        try {
            // execute blocks until the response arrives, so this coroutine has to run on a thread
            // that may block.
            response = this.viewModel.httpClient.newCall(this.request).execute();
            ResponseBody responseBody = response.body();
            // A missing body or a null string becomes the empty string, which the length check
            // below treats as no data.
            if (responseBody == null || (body = responseBody.string()) == null) {
                body = "";
            }
        } catch (IOException e) {
            return Unit.INSTANCE;
        }
        // A non-200 code such as 404, or an empty body, skips parsing, so no domain is pinged.
        if (response.code() == 200 && body.length() > 0) {
            Gson gson = new Gson();
            // The subclass keeps the generic type MultipleUrlEntity at runtime, which Gson needs
            // to look up the adapter.
            Type type = new UrlEntityTypeToken().getType();
            kotlin.jvm.internal.Intrinsics.checkNotNull(type);
            Object entity = null;
            StringReader stringReader = new StringReader(body);
            JsonReader reader = new JsonReader(stringReader);
            reader.setLenient(false);
            reader.setLenient(true);
            // lenient parse; an empty document leaves the entity null
            try {
                // peek throws EOFException on a document with no tokens; isEmpty is still true
                // then, so entity stays null instead of raising an error.
                reader.peek();
                isEmpty = false;
                entity = gson.getAdapter(TypeToken.get(type)).read(reader);
            } catch (EOFException e) {
                // An EOF after the first token means the JSON was cut off, so it surfaces as
                // JsonSyntaxException.
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                AssertionError error = new AssertionError("AssertionError (GSON 2.9.1): " + e.getMessage());
                error.initCause(e);
                throw error;
            } finally {
                // Strict mode is back in place for the trailing-content check below.
                reader.setLenient(false);
            }
            if (entity != null) {
                try {
                    // Content after the parsed value, such as a second document, is rejected so
                    // the list is never pinged from a partly read body.
                    if (reader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
            // A null entity or a null data list leaves nothing to ping.
            List<String> data = entity == null ? null : ((MultipleUrlEntity) entity).getData();
            if (data != null) {
                for (String url : data) {
                    // Each ping is only enqueued, so the loop finishes without waiting for any
                    // reply.
                    SplashViewModel.pingUrl(viewModel, url);
                }
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // Runs a fresh instance straight through and returns Unit instead of the result of
        // invokeSuspend.
        new FetchUrlsCoroutine(this.viewModel, this.request, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        // Copies the view model and request into a new instance bound to the given completion.
        return (Continuation<Unit>) (Continuation) new FetchUrlsCoroutine(this.viewModel, this.request, (Continuation) completion);
    }
}
