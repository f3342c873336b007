/*
 * Click listener tied to a SelectPhotoDialog; a click only verifies that the held dialog reference
 * is non-null and takes no other action.
 */
package app.dialog;

import android.view.View;

import com.cymeren.apps.magictent.dialog.SelectPhotoDialog;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoDialogDismissListener implements View.OnClickListener {

    public final SelectPhotoDialog dialog;

    public PhotoDialogDismissListener(SelectPhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
    }
}
