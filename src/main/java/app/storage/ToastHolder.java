/*
 * Keeps one Toast reference in a static field, null until assigned.
 */
package app.storage;

import android.widget.Toast;

public final class ToastHolder {
    public static Toast toast;
}
