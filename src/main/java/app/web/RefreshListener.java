/*
 * Pull-to-refresh handler for MainActivity that reloads the page in its WebView and then clears
 * the refresh spinner straight away, without waiting for the page to load.
 */
package app.web;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cymeren.apps.magictent.ui.main.MainActivity;
import com.reactor.app.zhsy.R;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainActivity activity;
    public RefreshListener(MainActivity ref) {
        activity = ref;
    }

    @Override
    public final void onRefresh() {
        // A null WebView skips the reload, but the spinner is still cleared.
        if (activity.webView != null) {
            activity.webView.reload();
        }
        ((SwipeRefreshLayout) activity.findViewById(R.id.refreshLayout)).setRefreshing(false);
    }
}
