/*
 * JavaScript bridge handler that opens a URL sent by the page outside the app: the bridge data is
 * parsed as a URI and handed, as a view intent, to whichever activity can show it, launched from
 * MainActivity.
 */
package app.web;

import android.content.Intent;
import android.net.Uri;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.cymeren.apps.magictent.ui.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenUrlHandler implements BridgeHandler {
    public final MainActivity activity;
    public OpenUrlHandler(MainActivity ref) {
        activity = ref;
    }

    @Override
    public final void handler(String data, CallBackFunction callBackFunction) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null message from the page throws here, before any parsing.
        Intrinsics.checkNotNullExpressionValue(data, "data");
        Intrinsics.checkNotNullParameter(data, "url");
        Uri uri = Uri.parse(data);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // CATEGORY_BROWSABLE limits the match to activities that declare they can be opened from a
        // web link.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        activity.startActivity(intent);
    }
}
