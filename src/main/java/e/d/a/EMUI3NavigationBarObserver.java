/*
 * Watches a system setting through a content observer and tells listeners whether the navigation
 * bar shows. On each change it reads navigationbar_is_min from the application's content resolver
 * and gives every registered listener the same answer. One instance is shared through the holder
 * class. Callers must set application and callbacks first, because onChange does nothing while
 * either is missing or the list is empty.
 */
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

public final class EMUI3NavigationBarObserver extends ContentObserver {
    public static final int d;
    public ArrayList<OnNavigationBarListener> callbacks;
    public Application application;
    public Boolean isRegister = Boolean.FALSE;

    static {
        d = 0;
    }

    private EMUI3NavigationBarObserver() {
        // The handler is bound to the main looper, so onChange calls reach listeners on the main
        // thread.
        super(new Handler(Looper.getMainLooper()));
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Returns quietly when there is no application or resolver. This lets the singleton exist
        // before anyone has configured it.
        if (application != null && application.getContentResolver() != null) {
            if (callbacks != null && !callbacks.isEmpty()) {
                // Defaults to 0 when the setting is absent, and 0 counts as shown; only the value
                // 1 hides the bar. Example: 1 gives (false, GESTURES), and 0 or 2 gives (true,
                // CLASSIC).
                int minimized = Settings.System.getInt(application.getContentResolver(), "navigationbar_is_min", 0);
                Iterator<OnNavigationBarListener> iterator = callbacks.iterator();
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

    /**
     * Holder idiom: the JVM creates INSTANCE once, on first access to this nested class, and class
     * initialization makes that thread-safe.
     */
    public static class NavigationBarObserverInstance {
        public static final EMUI3NavigationBarObserver INSTANCE = new EMUI3NavigationBarObserver();
    }
}
