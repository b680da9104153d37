/*
 * Dispatches a finished Result2: the caller's block fills a fresh ListenerHolder, then exactly one
 * of its callbacks runs.
 */
package com.google.android.gms.internal.mlkit_vision_face_bundled

import lanvoto.client.Failure
import lanvoto.client.ListenerHolder
import lanvoto.client.Result2
import lanvoto.client.Success
import norvabex.lanvoto.NoOpSupplier

/**
 * Hands a Result2 to the onSuccess or onError that [block] sets.
 */
object a5_2 {
    /**
     * onSuccess is cast to take Any?, so Success data of any type can be passed.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun a(result: Result2, block: ListenerHolder.() -> Unit) {
        val holder = ListenerHolder(NoOpSupplier).apply(block)
        when (result) {
            is Success -> (holder.onSuccess as (Any?) -> Any?)(result.data)
            is Failure -> holder.onError(result.data)
        }
    }
}
