/*
 * Builds the view model chosen by kind, and each one gets the same SubscribeHistoryComponent.
 */
package com.belvelia.lib.subscribe.ui.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belvelia.lib.subscribe.ui.invoice.confirm.InvoiceConfirmViewModel
import com.belvelia.lib.subscribe.ui.invoice.update.InvoiceUpdateViewModel
import com.belvelia.lib.subscribe.ui.main.MainViewModel

class HistoryViewModelFactory(
    private val repository: SubscribeHistoryComponent,
    private val kind: Int
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the result is cast to T unchecked, so kind must match the
     * requested class (1 for InvoiceConfirmViewModel); any kind other than 0–2 gives
     * MainViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
        0 -> SubscribeHistoryViewModel(repository)
        1 -> InvoiceConfirmViewModel(repository)
        2 -> InvoiceUpdateViewModel(repository)
        else -> MainViewModel(repository)
    } as T
}
