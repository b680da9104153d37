package com.belvelia.lib.subscribe.ui.history;

import androidx.swiperefreshlayout.widget.j;

/**
 * Keeps the history activity it is given and declares no methods of its own.
 */
public final class HistoryRefreshListener implements j {
    public final SubscribeHistoryActivity activity;

    public HistoryRefreshListener(SubscribeHistoryActivity activity) {
        this.activity = activity;
    }
}
