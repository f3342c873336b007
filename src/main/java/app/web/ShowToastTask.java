/*
 * Shows a short toast with a message on the UI thread and keeps at most one toast from this path
 * on screen: any toast stored in ToastHolder is cancelled first, and the new one is stored in its
 * place.
 */
package app.web;

import android.widget.Toast;

import app.storage.ToastHolder;

import com.cymeren.apps.magictent.ui.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ShowToastTask implements Runnable {

    public final MainActivity activity;

    public final Ref.ObjectRef<String> message;

    public ShowToastTask(MainActivity activity, Ref.ObjectRef<String> message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(message, "$msg");
        // Read when the task runs, not when it is built, so any change made to the Ref before
        // posting is seen.
        String text = message.element;
        Toast toast = ToastHolder.toast;
        if (toast != null) {
            Intrinsics.checkNotNull(toast);
            toast.cancel();
            ToastHolder.toast = null;
        }
        // Uses the application context, so the toast is not tied to the activity.
        Toast show = Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT);
        show.show();
        ToastHolder.toast = show;
    }
}
