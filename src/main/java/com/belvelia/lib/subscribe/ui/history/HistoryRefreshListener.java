package com.belvelia.lib.subscribe.ui.history;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Keeps the history activity it is given; a pull to refresh reloads the history from its first page.
 */
public final class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SubscribeHistoryActivity activity;

    public HistoryRefreshListener(SubscribeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
