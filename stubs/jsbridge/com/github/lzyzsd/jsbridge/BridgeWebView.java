// Stand-in for the jsbridge library (served by no registry here): a WebView whose page sends messages to named
// handlers through the JavaScript interface "WebViewJavascriptBridge" that the view adds to itself.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(this, "WebViewJavascriptBridge");
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /** Called by the page; the handler runs on the UI thread, as the page's other events do. */
    @JavascriptInterface
    public void send(String handlerName, String data) {
        BridgeHandler handler = handlers.get(handlerName);
        BridgeHandler target = handler != null ? handler : defaultHandler;
        if (target != null) {
            // Handlers get a null callback here, unlike jsbridge, which always passes a
            // CallBackFunction, a do-nothing one when the page wants no answer.
            post(() -> target.handler(data, null));
        }
    }
}
