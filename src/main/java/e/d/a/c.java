package e.d.a;

import android.view.View;

import com.gyf.immersionbar.BarHide;

import java.util.HashMap;
import java.util.Map;

public class c implements Cloneable {
    public int e_3 = 0;
    public int f = -16777216;
    public int g = -16777216;
    public float h = 0.0F;
    public float i = 0.0F;
    public boolean j = false;
    public boolean k = false;
    public BarHide l = BarHide.FLAG_SHOW_BAR;
    public boolean m = false;
    public boolean n = false;
    public Map<View, Map<Integer, Integer>> o = new HashMap<>();
    public boolean p = false;
    public boolean q = true;
    public int r = 18;
    public boolean s = true;
    public boolean t = true;
    public boolean u = true;
    public boolean v = true;

    @Override
    public Object clone() {
        c copy = null;
        try {
            copy = (c) super.clone();
        } catch (CloneNotSupportedException e) {}
        return copy;
    }
}
