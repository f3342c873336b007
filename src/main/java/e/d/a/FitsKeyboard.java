/*
 * An abstract global-layout listener tied to a decor view, with the onGlobalLayout body left to
 * subclasses.
 */
package e.d.a;

import android.view.View;
import android.view.ViewTreeObserver;

public abstract class FitsKeyboard implements ViewTreeObserver.OnGlobalLayoutListener {
    public View decorView;
    public boolean isAddListener;

    public void cancel() {
        throw null;
    }
}
