/*
 * Saves the chosen base URL under the key "url" in the private "app" SharedPreferences file, which
 * is opened once, when the class loads, from App.instance.
 */
package app.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.cymeren.apps.magictent.App;

public final class UrlCache {
    public static final UrlCache INSTANCE = null;
    public static SharedPreferences prefs;

    static {
        Application application = App.instance;
        prefs = application.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static final void saveUrl(String url) {
        // An empty URL is ignored, so any earlier saved value stays in place.
        if (url.length() == 0) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("url", url);
        // apply writes asynchronously, so saveUrl returns without waiting for the disk.
        editor.apply();
    }
}
