/*
 * Routes a ResultState to callbacks set up by the caller's builder: Success passes its data, Empty
 * calls onSuccess with null, and Failure passes its code and message.
 */
package app.util

import app.binding.Callbacks
import app.binding.Empty
import app.binding.Failure
import app.binding.ResultState
import app.binding.Success

fun ResultState.dispatchResult(listenerBuilder: Callbacks.() -> Unit) {
	val callbacks = Callbacks()
	// No-op defaults let a builder set only one handler while the other can still be called.
	callbacks.onSuccess = { }
	callbacks.onFailure = { _, _ -> }
	callbacks.listenerBuilder()

	when (val state = this) {
		is Success -> callbacks.onSuccess(state.data)
		is Failure -> callbacks.onFailure(state.code, state.msg)
		is Empty -> callbacks.onSuccess(null)
	}
}
