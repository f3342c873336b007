/*
 * Click listener that ends the PayActivity it was built with.
 */
package app.web;

import android.view.View;

import com.cymeren.apps.magictent.ui.main.PayActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FinishPayListener implements View.OnClickListener {

    public final PayActivity activity;

    public FinishPayListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Throws if the activity given to the constructor was null, before finish is reached.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
