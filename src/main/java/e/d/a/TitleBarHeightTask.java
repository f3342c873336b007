/*
 * A runnable that offsets a view by the status bar height minus fitsHeight. It adds that amount
 * both to the view's height and to its top padding, then reapplies the layout params.
 */
package e.d.a;

import android.view.View;
import android.view.ViewGroup;

public final class TitleBarHeightTask implements Runnable {
    public final ViewGroup.LayoutParams layoutParams;
    public final View view;
    public final int statusBarHeight;
    public final Integer fitsHeight;

    public TitleBarHeightTask(ViewGroup.LayoutParams layoutParams, View view, int statusBarHeight, Integer fitsHeight) {
        this.layoutParams = layoutParams;
        this.view = view;
        this.statusBarHeight = statusBarHeight;
        this.fitsHeight = fitsHeight;
    }

    @Override
    public void run() {
        // Reads the view's laid-out height, so it must run after layout. fitsHeight is unboxed and
        // must not be null. Example: 100 + 30 - 10 = 120.
        layoutParams.height = view.getHeight() + statusBarHeight - fitsHeight.intValue();
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight - fitsHeight.intValue(), view.getPaddingRight(),
                view.getPaddingBottom());
        view.setLayoutParams(layoutParams);
    }
}
