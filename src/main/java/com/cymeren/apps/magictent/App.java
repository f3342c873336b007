/*
 * Stores the running Application object in a static field once the system creates it.
 */
package com.cymeren.apps.magictent;

import android.app.Application;

public final class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
