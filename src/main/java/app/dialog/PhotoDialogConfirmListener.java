/*
 * Click listener that closes the SelectPhotoDialog it was built with.
 */
package app.dialog;

import android.view.View;

import com.cymeren.apps.magictent.dialog.SelectPhotoDialog;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoDialogConfirmListener implements View.OnClickListener {

    public final SelectPhotoDialog dialog;

    public PhotoDialogConfirmListener(SelectPhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // dismissAllowingStateLoss closes the dialog even after the host's state is saved, where a
        // plain dismiss would throw.
        dialog.dismissAllowingStateLoss();
    }
}
