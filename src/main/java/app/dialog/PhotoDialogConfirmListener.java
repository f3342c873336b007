package app.dialog;

import android.view.View;

import com.cymeren.apps.magictent.dialog.SelectPhotoDialog;

import d.l.b.l;

import f.m.b.e_2;

public final class PhotoDialogConfirmListener implements View.OnClickListener {

    public final SelectPhotoDialog dialog;

    public PhotoDialogConfirmListener(SelectPhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        l fragment = this.dialog;
        int defaultValue = SelectPhotoDialog.DEFAULT_VALUE;
        e_2.d(fragment, "this$0");
        fragment.x0(true, false);
    }
}
