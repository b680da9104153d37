/*
 * Wraps a one-argument function as a LiveData Observer of any value and passes each onChanged
 * value to it. Equality and hash code both come from the wrapped callback alone. So two wrappers
 * around an equal callback compare equal whatever their kind, and a new wrapper can stand in for
 * an earlier one wherever observers are matched by equals. Every kind branch in each method does
 * the same thing, so kind changes no behaviour here.
 */
package app.album.settings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionDelegateObserver(
    val callback: Function1<Any?, Any?>,
    val kind: Int,
) : Observer<Any?>, FunctionAdapter {

    /**
     * Any other Observer that is also a FunctionAdapter matches when its delegate equals this
     * callback. Kind is not compared, and a plain Observer never matches.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> {
                other is Observer<*> && other is FunctionAdapter &&
                    callback.equals(other.getFunctionDelegate())
            }
            1 -> {
                other is Observer<*> && other is FunctionAdapter &&
                    callback.equals(other.getFunctionDelegate())
            }
            2 -> {
                other is Observer<*> && other is FunctionAdapter &&
                    callback.equals(other.getFunctionDelegate())
            }
            3 -> {
                other is Observer<*> && other is FunctionAdapter &&
                    callback.equals(other.getFunctionDelegate())
            }
            4 -> {
                other is Observer<*> && other is FunctionAdapter &&
                    callback.equals(other.getFunctionDelegate())
            }
            5 -> {
                other is Observer<*> && other is FunctionAdapter &&
                    callback.equals(other.getFunctionDelegate())
            }
            else -> {
                other is Observer<*> && other is FunctionAdapter &&
                    callback.equals(other.getFunctionDelegate())
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> callback
            1 -> callback
            2 -> callback
            3 -> callback
            4 -> callback
            5 -> callback
            else -> callback
        }
    }

    /**
     * Kept in step with equals: both depend only on callback, so equal wrappers share a hash.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> callback.hashCode()
            1 -> callback.hashCode()
            2 -> callback.hashCode()
            3 -> callback.hashCode()
            4 -> callback.hashCode()
            5 -> callback.hashCode()
            else -> callback.hashCode()
        }
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            2 -> callback.invoke(value)
            3 -> callback.invoke(value)
            4 -> callback.invoke(value)
            5 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
