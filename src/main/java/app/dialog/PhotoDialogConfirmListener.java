package app.dialog;

import android.view.View;

import com.cymeren.apps.magictent.dialog.SelectPhotoDialog;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoDialogConfirmListener implements View.OnClickListener {

    public final SelectPhotoDialog dialog;

    public PhotoDialogConfirmListener(SelectPhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        DialogFragment fragment = this.dialog;
        int defaultValue = SelectPhotoDialog.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismissAllowingStateLoss();
    }
}
