/*
 * Helpers for fragment view-state handling and for building strings. The visibility codes 1 to 4
 * (REMOVED, VISIBLE, GONE, INVISIBLE, as named by visibilityName) tie several functions together.
 * toVisibilityState and visibilityStateOf turn View visibility constants into these codes,
 * applyVisibility applies a code back to a view, and isFinalState sorts the codes. The name
 * helpers map unknown codes to the text "null" rather than throwing.
 */
package app.util

import android.content.res.TypedArray
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import java.util.HashMap
import java.util.HashSet
import java.util.Iterator
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import camera.ptpclient.ShortCommandBase

fun AutoCloseable.closeQuietly() {
    when (this) {
        is AutoCloseable -> close()
        is ExecutorService -> {
            if (this !== ForkJoinPool.commonPool()) {
                var terminated = isTerminated
                if (!terminated) {
                    shutdown()
                    var interrupted = false
                    while (!terminated) {
                        try {
                            terminated = awaitTermination(1, TimeUnit.DAYS)
                        } catch (e: InterruptedException) {
                            if (!interrupted) {
                                shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
        }
        is TypedArray -> recycle()
        is MediaMetadataRetriever -> release()
        else -> throw IllegalArgumentException()
    }
}

/**
 * Codes outside 1 to 4 return the four-letter string "null", not a Kotlin null.
 */
fun operationStateName(value: Int): String = when (value) {
    1 -> "INITIAL"
    2 -> "NAME"
    3 -> "VALUE"
    4 -> "DONE"
    else -> "null"
}

fun operationTypeName(value: Int): String = when (value) {
    1 -> "NONE"
    2 -> "ADDING"
    3 -> "REMOVING"
    else -> "null"
}

fun visibilityName(value: Int): String = when (value) {
    1 -> "REMOVED"
    2 -> "VISIBLE"
    3 -> "GONE"
    4 -> "INVISIBLE"
    else -> "null"
}

fun applyVisibility(view: View, visibility: Int) {
    // Shifting by one makes code 1 remove the view from its parent, code 2 set VISIBLE (0), code 3
    // set GONE (8) and code 4 set INVISIBLE (4). Any other code does nothing.
    when (visibility - 1) {
        0 -> {
            // A view with no parent is left alone, so removing it twice is harmless.
            val parent = view.parent as ViewGroup?
            if (parent != null) {
                // Logging happens only when the FragmentManager tag is enabled at verbose level.
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view $view from container $parent")
                }
                parent.removeView(view)
            }
        }
        1 -> {
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to VISIBLE")
            }
            view.visibility = 0
        }
        2 -> {
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to GONE")
            }
            view.visibility = 8
        }
        3 -> {
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to INVISIBLE")
            }
            view.visibility = 4
        }
        else -> {}
    }
}

/**
 * View.VISIBLE (0) becomes code 2, INVISIBLE (4) becomes code 4 and GONE (8) becomes code 3. Any
 * other value throws IllegalArgumentException.
 */
fun toVisibilityState(value: Int): Int = when (value) {
    0 -> 2
    4 -> 4
    8 -> 3
    else -> throw IllegalArgumentException(kotlinx.coroutines.a_2.a(value, "Unknown visibility "))
}

/**
 * A view that is VISIBLE but has alpha 0 counts as INVISIBLE (code 4). Every other case follows
 * the view's own visibility.
 */
fun visibilityStateOf(view: View): Int =
    if (view.alpha == 0.0f && view.visibility == 0) 4 else toVisibilityState(view.visibility)

/**
 * Codes 3 and 4 (GONE, INVISIBLE) give true, and codes 1 and 2 give false. Any other code throws.
 */
fun isFinalState(value: Int): Boolean = when (value) {
    1, 2 -> false
    3, 4 -> true
    else -> throw NullPointerException()
}

fun createLiveData(value: Boolean?): MutableLiveData<Boolean?> = MutableLiveData<Boolean?>().apply {
    // setValue must run on the main thread, so this factory must be called there too.
    setValue(value)
}

fun createMutableProperty(owner: Class<*>, name: String, signature: String, flags: Int, reflection: ReflectionFactory) =
    reflection.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))

fun classCastFailure(value: Any): ClassCastException {
    return ClassCastException()
}

fun concatWithInt(base: String, index: Int, value: String): String =
    StringBuilder(base).append(index).append(value).toString()

fun concatWithFragment(base: String, fragment: Fragment, value: String): String =
    StringBuilder(base).append(fragment).append(value).toString()

fun getStringFromActivity(base: String, value1: String, activity: FragmentActivity, resId: Int, value2: String): String =
    StringBuilder(base).append(value1).append(activity.getString(resId)).append(value2).toString()

/**
 * The builder is changed in place, and the returned string includes the separator that was just
 * appended.
 */
fun appendAndGet(builder: StringBuilder, value: String, separator: Char): String {
    builder.append(value).append(separator)
    return builder.toString()
}

fun newBuilderWithInt(base: String, value: Int, term: String): StringBuilder =
    StringBuilder(base).append(value).append(term)

fun mergeIntoSet(values: HashSet<Any?>): HashSet<Any?> {
    values.addAll(ShortCommandBase.getCallOperationCodes())
    return HashSet()
}
