package app.web;

import android.content.Context;
import android.widget.Toast;

import app.storage.ToastHolder;

import com.cymeren.apps.magictent.ui.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ShowToastTask implements Runnable {

    public final MainActivity activity;

    public final Ref.ObjectRef message;

    public ShowToastTask(MainActivity activity, Ref.ObjectRef message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        Context context = this.activity;
        Ref.ObjectRef msg = this.message;
        Intrinsics.checkNotNullParameter(context, "this$0");
        Intrinsics.checkNotNullParameter(msg, "$msg");
        String text = (String) msg.element;
        Toast toast = ToastHolder.toast;
        if (toast != null) {
            Intrinsics.checkNotNull(toast);
            toast.cancel();
            ToastHolder.toast = null;
        }
        Toast show = Toast.makeText(context.getApplicationContext(), text, 0);
        show.show();
        ToastHolder.toast = show;
    }
}
