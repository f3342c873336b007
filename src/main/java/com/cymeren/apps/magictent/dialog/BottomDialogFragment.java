/*
 * Base for dialogs that slide in at the bottom of the screen. A subclass passes a layout and a
 * height. onCreateView inflates the layout and hands it to initView, and onStart sizes the window
 * to full width at that height. The inflated view stays in contentView for subclasses to use.
 */
package com.cymeren.apps.magictent.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.reactor.app.zhsy.R;

public abstract class BottomDialogFragment extends DialogFragment {
    public View contentView;
    public final int layoutResId;
    public final int dialogHeight;

    public BottomDialogFragment(int layoutResId, int dialogHeight) {
        this.layoutResId = layoutResId;
        this.dialogHeight = dialogHeight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // The slide animation style is set on the dialog window before the content is inflated.
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        contentView = inflater.inflate(layoutResId, container, false);
        initView(contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        // super.onStart runs first, then the window is pinned to the bottom edge at full width.
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // dialogHeight may be a pixel size or a LayoutParams constant such as WRAP_CONTENT, as
        // SelectPhotoDialog passes.
        wlp.height = dialogHeight;
        window.setAttributes(wlp);
        // A transparent window background lets only the layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Called from onCreateView with the freshly inflated layout, before that layout is returned.
     */
    public abstract void initView(View contentView);
}
