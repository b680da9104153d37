/*
 * Exposes a coroutine job as a ListenableFuture by passing every future call to resolvable. The
 * completion handler registered in init mirrors how the job ended: cancellation cancels resolvable
 * and failure sets its error. Normal completion requires resolvable to be done already.
 */
package app.worker2

import app.futures.CancelledValue
import app.futures.CompletableResultFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CompletableJob
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class JobFuture(val job: CompletableJob) : ListenableFuture<Any?> {
        val resolvable = CompletableResultFuture()

        init {
            job.invokeOnCompletion(ListenerCallback(0, this))
        }

        override fun get(): Any? = resolvable.get()

        override fun get(timeout: Long, unit: TimeUnit): Any? = resolvable.get(timeout, unit)

        override fun addListener(runnable: Runnable, executor: Executor) =
            resolvable.addListener(runnable, executor)

        override fun cancel(mayInterruptIfRunning: Boolean): Boolean =
            resolvable.cancel(mayInterruptIfRunning)

        /**
         * Cancellation is read from the stored value's type, so this is true only once resolvable
         * holds a CancelledValue.
         */
        override fun isCancelled(): Boolean = resolvable.value is CancelledValue

        override fun isDone(): Boolean = resolvable.isDone()
    }
