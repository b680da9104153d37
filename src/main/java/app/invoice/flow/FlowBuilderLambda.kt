package app.invoice.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

// Emits the request's result once, calling the optional callbacks when collection starts and ends.
fun <T> requestFlow(
    requestBlock: suspend () -> T,
    onRequestStart: (() -> Unit)?,
    onRequestCompletion: (() -> Unit)?,
): Flow<T> =
    flow { emit(requestBlock()) }
        .onStart { onRequestStart?.invoke() }
        .onCompletion { onRequestCompletion?.invoke() }
