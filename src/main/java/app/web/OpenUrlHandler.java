package app.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.cymeren.apps.magictent.ui.main.MainActivity;

import f.m.b.e_2;

public final class OpenUrlHandler implements BridgeHandler {
    public final MainActivity activity;
    public OpenUrlHandler(MainActivity ref) {
        activity = ref;
    }

    @Override
    public final void handler(String str, CallBackFunction callBackFunction) {
        Activity activity = this.activity;
        int defaultCode = MainActivity.DEFAULT_CODE;
        e_2.d(activity, "this$0");
        e_2.c(str, "data");
        e_2.d(str, "url");
        Uri parse = Uri.parse(str);
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        activity.startActivity(intent);
    }
}
