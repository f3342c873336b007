package app.web;

import android.content.Context;
import android.widget.Toast;

import app.storage.ToastHolder;

import com.cymeren.apps.magictent.ui.main.MainActivity;

import f.m.b.e_2;

public final class ShowToastTask implements Runnable {

    public final MainActivity activity;

    public final f.m.b.g_2 message;

    public ShowToastTask(MainActivity activity, f.m.b.g_2 message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        Context context = this.activity;
        f.m.b.g_2 msg = this.message;
        e_2.d(context, "this$0");
        e_2.d(msg, "$msg");
        String text = (String) msg.e;
        Toast toast = ToastHolder.toast;
        if (toast != null) {
            e_2.b(toast);
            toast.cancel();
            ToastHolder.toast = null;
        }
        Toast show = Toast.makeText(context.getApplicationContext(), text, 0);
        show.show();
        ToastHolder.toast = show;
    }
}
