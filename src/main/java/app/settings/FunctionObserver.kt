/*
 * Adapts a function-typed handler into a LiveData Observer and hands each value passed to
 * onChanged to that handler. The kind number picks which concrete handler type the handler is cast
 * to, both when a value arrives and when the delegate is read for equality. equals and hashCode
 * both go through getFunctionDelegate, so two wrappers around equal handlers count as the same
 * observer.
 */
package app.settings

import androidx.lifecycle.Observer
import app.album.settings.UiActionHandler
import app.solribex.LanvoToActionCallback
import com.belvelia.lib.subscribe.ui.main.MainClickHandler
import kotlin.jvm.internal.FunctionAdapter

/**
 * The kind must match the handler's runtime type. The cast runs on every call, not at
 * construction, so a mismatch throws only when a value arrives or when equals or hashCode runs.
 */
class FunctionObserver(val handler: (Any?) -> Any?, val kind: Int) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // Only another observer that is also a FunctionAdapter can be equal. A plain Observer
        // lambda wrapping the same function never equals this one.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * Kinds 0 and 9 require a ScreenUpdater, 10 a LanvoToActionCallback, and 11 a
     * MainClickHandler. All other kinds require a UiActionHandler, and a mismatch throws
     * ClassCastException.
     */
    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> handler as ScreenUpdater
            1 -> handler as UiActionHandler
            2 -> handler as UiActionHandler
            3 -> handler as UiActionHandler
            4 -> handler as UiActionHandler
            5 -> handler as UiActionHandler
            6 -> handler as UiActionHandler
            7 -> handler as UiActionHandler
            8 -> handler as UiActionHandler
            9 -> handler as ScreenUpdater
            10 -> handler as LanvoToActionCallback
            11 -> handler as MainClickHandler
            else -> handler as UiActionHandler
        }
    }

    override fun hashCode(): Int {
        // Hashing the delegate keeps hashCode consistent with equals, because wrappers with equal
        // delegates hash alike. A mismatched kind throws here just as in getFunctionDelegate.
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        // Branches 1 to 8 and else are identical, so any kind other than 0, 9, 10 and 11 acts as a
        // UiActionHandler. For example, kind 42 with a UiActionHandler works. The handler's return
        // value is dropped.
        when (kind) {
            0 -> {
                (handler as ScreenUpdater).invoke(value)
            }
            1 -> {
                (handler as UiActionHandler).invoke(value)
            }
            2 -> {
                (handler as UiActionHandler).invoke(value)
            }
            3 -> {
                (handler as UiActionHandler).invoke(value)
            }
            4 -> {
                (handler as UiActionHandler).invoke(value)
            }
            5 -> {
                (handler as UiActionHandler).invoke(value)
            }
            6 -> {
                (handler as UiActionHandler).invoke(value)
            }
            7 -> {
                (handler as UiActionHandler).invoke(value)
            }
            8 -> {
                (handler as UiActionHandler).invoke(value)
            }
            9 -> {
                (handler as ScreenUpdater).invoke(value)
            }
            10 -> {
                (handler as LanvoToActionCallback).invoke(value)
            }
            11 -> {
                (handler as MainClickHandler).invoke(value)
            }
            else -> {
                (handler as UiActionHandler).invoke(value)
            }
        }
    }

}
