package com.belvelia.lib.subscribe.ui.main

import app.binding.Callbacks

/**
 * Wires the callbacks of the auth-info upload: errors are shown, a success goes on to action 2 of
 * MainClickHandler with the service's message (or the uploaded auth code when it sent none).
 */
class RealmWrapper(
    private val activity: MainActivity,
    private val authCode: String,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val callbacks = p1 as Callbacks
        callbacks.onError = MainErrorHandler(activity, 1)
        callbacks.onSuccess = { data -> MainClickHandler(activity, 2).invoke(data as String? ?: authCode) }
    }
}
