package app.splash.viewmodel;

import android.app.Activity;
import android.content.Intent;

import com.cymeren.apps.magictent.ui.main.MainActivity;
import com.cymeren.apps.magictent.ui.splash.SplashActivity;

import d.n.q;

public final class MainLaunchObserver
implements q {
    public final SplashActivity activity;

    public MainLaunchObserver(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void a(Object value) {
        Activity activity = this.activity;
        Boolean ready = (Boolean)value;
        int defaultValue = SplashActivity.DEFAULT_VALUE;
        if (ready.booleanValue()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
