package e.d.a;

import android.app.Application;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.gyf.immersionbar.NavigationBarType;
import com.gyf.immersionbar.OnNavigationBarListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class d_2 extends ContentObserver {
    public static final int d;
    public ArrayList<OnNavigationBarListener> a;
    public Application b;
    public Boolean c = Boolean.FALSE;

    static {
        d = 0;
    }

    private d_2() {
        super(new Handler(Looper.getMainLooper()));
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Application application = b;
        if (application != null && application.getContentResolver() != null) {
            ArrayList<OnNavigationBarListener> listeners = a;
            if (listeners != null && !listeners.isEmpty()) {
                int minimized = Settings.System.getInt(b.getContentResolver(), "navigationbar_is_min", 0);
                Iterator<OnNavigationBarListener> iterator = a.iterator();
                while (iterator.hasNext()) {
                    OnNavigationBarListener listener = iterator.next();
                    boolean show = true;
                    if (minimized == 1) {
                        show = false;
                    }
                    listener.onNavigationBarChange(show, show ? NavigationBarType.CLASSIC : NavigationBarType.GESTURES);
                }
            }
        }
    }

    public static class b {
        public static final d_2 a = new d_2();
    }
}
