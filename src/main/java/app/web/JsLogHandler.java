package app.web;

import android.util.Log;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.cymeren.apps.magictent.ui.main.BaseActivity;

import f.m.b.e_2;

public final class JsLogHandler implements BridgeHandler {

    public static final JsLogHandler INSTANCE = new JsLogHandler();

    @Override
    public final void handler(String str, CallBackFunction callBackFunction) {
        int defaultInt = BaseActivity.DEFAULT_INT;
        Log.d("WebGameActivity", e_2.h("js返回信息：", str));
    }
}
