package e.d.a;

import android.view.View;
import android.view.ViewGroup;

public final class f_2 implements Runnable {
    public final ViewGroup.LayoutParams e;
    public final View f;
    public final int g;
    public final Integer h;

    public f_2(ViewGroup.LayoutParams params, View view, int offset, Integer integer) {
        e = params;
        f = view;
        g = offset;
        h = integer;
    }

    @Override
    public void run() {
        e.height = this.f.getHeight() + g - h.intValue();
        View f = this.f;
        f.setPadding(f.getPaddingLeft(), this.f.getPaddingTop() + g - h.intValue(), this.f.getPaddingRight(),
                this.f.getPaddingBottom());
        this.f.setLayoutParams(e);
    }
}
