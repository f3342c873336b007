/*
 * Watches the readiness flag from the splash view model. Once the flag turns true, it opens
 * MainActivity and finishes the splash screen, so back navigation does not return to it.
 */
package app.splash.viewmodel;

import android.content.Intent;

import com.cymeren.apps.magictent.ui.main.MainActivity;
import com.cymeren.apps.magictent.ui.splash.SplashActivity;

import androidx.lifecycle.Observer;

public final class MainLaunchObserver
implements Observer<Boolean> {
    public final SplashActivity activity;

    public MainLaunchObserver(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onChanged(Boolean ready) {
        if (ready.booleanValue()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
