package e.d.a;

import android.view.View;
import android.view.ViewTreeObserver;

public abstract class e_2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public View e;
    public boolean f;

    public void a() {
        throw null;
    }
}
