/*
 * JavaScript bridge handler that writes each message from the page to the debug log under the
 * WebGameActivity tag with a fixed prefix; it never calls the callback.
 */
package app.web;

import android.util.Log;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import kotlin.jvm.internal.Intrinsics;

public final class JsLogHandler implements BridgeHandler {

    public static final JsLogHandler INSTANCE = new JsLogHandler();

    @Override
    public final void handler(String data, CallBackFunction callBackFunction) {
        Log.d("WebGameActivity", Intrinsics.stringPlus("js返回信息：", data));
    }
}
