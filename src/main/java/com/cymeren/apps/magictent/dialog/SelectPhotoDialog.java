/*
 * Bottom dialog sized to its content with gallery, camera and cancel buttons, each of which only
 * dismisses it. Making it non-cancelable stops a back press or an outside tap from closing it.
 */
package com.cymeren.apps.magictent.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.reactor.app.zhsy.R;

public final class SelectPhotoDialog extends BottomDialogFragment {
    public SelectPhotoDialog() {
        super(R.layout.dialog_select_photo, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initView(View contentView) {
        setCancelable(false);
        Dialog dialog = getDialog();
        // getDialog can be null at this point, so the call is guarded; the fragment-level flag
        // above is set either way.
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        // Each click looks the dialog up again instead of capturing it, and skips the dismiss when
        // it is null.
        contentView.findViewById(R.id.tvGallery).setOnClickListener(v -> {
            Dialog shown = getDialog();
            if (shown != null) {
                shown.dismiss();
            }
        });
        contentView.findViewById(R.id.tvCamera).setOnClickListener(v -> {
            Dialog shown = getDialog();
            if (shown != null) {
                shown.dismiss();
            }
        });
        contentView.findViewById(R.id.tvCancel).setOnClickListener(v -> {
            Dialog shown = getDialog();
            if (shown != null) {
                shown.dismiss();
            }
        });
    }
}
