/*
 * Runs one of three jobs, chosen by kind. Kinds 6 and 7 report a call's outcome to the Callback in
 * extra, and every other kind sets up emoji font loading. target, extra and payload are cast
 * differently for each kind, so a kind paired with the wrong arguments throws ClassCastException
 * when run.
 */
package app.iptc2

import app.util.EmojiInitializer
import app.util.FontProviderHelper
import app.util3.Call
import app.util3.Callback
import app.util3.Log2
import com.google.android.gms.internal.measurement.m0_2
import java.io.IOException

/**
 * The library tasks (Retrofit's call callbacks on the callback executor, emoji2's font loading) that
 * the minifier had merged into DialogTaskRunnable, kept by their kind numbers. They belong to the
 * library internals, which stay out of the build (see README).
 */
class LibraryDialogTaskRunnable(

    private val target: Any,
    private val extra: Any?,
    private val payload: Any?,
    private val kind: Int

) : Runnable {

    override fun run() {

        when (kind) {
            6 -> {
                val task =
                    target as m0_2

                val call =
                    task.c as Call

                // A cancelled delegate turns the delivery into onFailure with an IOException, and
                // the response in payload is ignored.
                if (call.delegate.isCanceled) {

                    (extra as Callback).onFailure(
                        call,
                        IOException("Canceled")
                    )

                } else {

                    (extra as Callback).onResponse(
                        call,
                        payload as Log2
                    )
                }
            }

            // payload is passed to onFailure unchanged as the Throwable.
            7 -> {
                val task =
                    target as m0_2

                val call =
                    task.c as Call

                (extra as Callback).onFailure(
                    call,
                    payload as Throwable
                )
            }

            else -> {
                // Any kind other than 6 or 7 lands here, for example kind 0.
                val initializer =
                    target as EmojiInitializer

                val callback =
                    extra as app.util.EmojiLoadCallback

                val executor =
                    payload as java.util.concurrent.ThreadPoolExecutor

                try {

                    val provider =
                        FontProviderHelper.createProvider(
                            initializer.context
                        )

                    // A missing provider becomes an exception, so the catch below reports it
                    // through onFailed like any other failure.
                    if (provider == null) {

                        throw RuntimeException(
                            "EmojiCompat font provider not available on this device."
                        )
                    }

                    val compat =
                        provider.b as androidx.emoji2.text.m_2

                    // The executor is assigned while holding the lock on compat.d, so code that
                    // synchronizes on the same object sees the assignment.
                    synchronized(compat.d) {

                        compat.f = executor
                    }

                    provider.b.a(
                        androidx.emoji2.text.j(
                            callback,
                            executor
                        )
                    )

                } catch (error: Throwable) {

                    // On any failure the callback is told first and then the executor is shut
                    // down, so it accepts no further tasks.
                    callback.onFailed(error)

                    executor.shutdown()
                }
            }
        }
    }
}
