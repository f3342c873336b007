/*
 * A mutable set of status bar, navigation bar and keyboard settings, every field public and given
 * a default, so callers read and write it directly. clone gives a copy that can be changed without
 * touching the source's primitive fields.
 */
package e.d.a;

import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import com.gyf.immersionbar.BarHide;

import java.util.HashMap;
import java.util.Map;

public class BarParams implements Cloneable {
    public int statusBarColor = Color.TRANSPARENT;
    public int navigationBarColor = Color.BLACK;
    public int defaultNavigationBarColor = Color.BLACK;
    public float statusBarAlpha = 0.0F;
    public float navigationBarAlpha = 0.0F;
    public boolean fullScreen = false;
    public boolean hideNavigationBar = false;
    public BarHide barHide = BarHide.FLAG_SHOW_BAR;
    public boolean statusBarDarkFont = false;
    public boolean navigationBarDarkIcon = false;
    /**
     * Keyed by view. The clone below copies this reference, not the map, so a copy and its source
     * share the same map and its inner maps.
     */
    public Map<View, Map<Integer, Integer>> viewMap = new HashMap<>();
    public boolean fits = false;
    public boolean fitsLayoutOverlapEnable = true;
    /**
     * Two flags ORed into one soft input mode: resize the window for the keyboard, and keep the
     * keyboard hidden when the window first shows.
     */
    public int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
    public boolean navigationBarEnable = true;
    public boolean navigationBarWithKitkatEnable = true;
    public boolean navigationBarWithEMUI3Enable = true;
    public boolean barEnable = true;

    @Override
    public Object clone() {
        BarParams copy = null;
        try {
            // Object.clone makes a shallow field-by-field copy; because the class implements
            // Cloneable, the call succeeds.
            copy = (BarParams) super.clone();
        } catch (CloneNotSupportedException e) {}
        return copy;
    }
}
