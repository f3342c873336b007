/*
 * Dialog-button listener that closes its dialog and then opens the website given at construction
 * in an external viewer, launched from MainActivity.
 */
package app.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cymeren.apps.magictent.ui.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenWebsiteListener implements DialogInterface.OnClickListener {

    public final String website;

    public final MainActivity activity;

    public OpenWebsiteListener(String website, MainActivity activity) {
        this.website = website;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(website, "$website");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The dialog is closed first so that it is no longer showing when control comes back to
        // MainActivity.
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
        // setFlags replaces any earlier flags; NEW_TASK starts the viewer in its own task, and
        // SINGLE_TOP reuses an instance already on top instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
