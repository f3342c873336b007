package app.web;

import android.content.DialogInterface;

import com.cymeren.apps.magictent.ui.main.MainActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int defaultCode = MainActivity.DEFAULT_CODE;
        dialog.dismiss();
    }
}
