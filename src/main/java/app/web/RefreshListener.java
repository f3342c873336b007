package app.web;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cymeren.apps.magictent.ui.main.MainActivity;

public final class RefreshListener implements SwipeRefreshLayout.h_2 {
    public final MainActivity activity;
    public RefreshListener(MainActivity ref) {
        activity = ref;
    }
}
