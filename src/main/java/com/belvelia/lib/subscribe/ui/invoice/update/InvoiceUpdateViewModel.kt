/*
 * Holds the invoice load result as a StateFlow that starts at an Empty value. Each call to
 * loadInvoice suspends on the invoice request and overwrites the state with what safeApiCall
 * returns.
 */
package com.belvelia.lib.subscribe.ui.invoice.update

import androidx.lifecycle.ViewModel

import com.belvelia.lib.subscribe.ui.history.SubscribeHistoryComponent

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import app.binding.Empty

import app.subscription.AuthRepositoryHolder

import app.util.safeApiCall

class InvoiceUpdateViewModel(
    private val repository: SubscribeHistoryComponent
) : ViewModel() {

    private val _state = MutableStateFlow<Any?>(Empty())
    val state: StateFlow<Any?> = _state.asStateFlow()

    suspend fun loadInvoice() {
        _state.value = safeApiCall { AuthRepositoryHolder.api.getInvoice() }
    }
}
