/*
 * ViewModel for the history screen; it only keeps the component it was constructed with, as a
 * final field.
 */
package com.belvelia.lib.subscribe.ui.history;

import androidx.lifecycle.ViewModel;

public final class SubscribeHistoryViewModel extends ViewModel {
    public final SubscribeHistoryComponent component;

    public SubscribeHistoryViewModel(SubscribeHistoryComponent component) {
        this.component = component;
    }
}
