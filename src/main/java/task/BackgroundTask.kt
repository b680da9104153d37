package task

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs the tasks handed to it one after another on a background thread. */
object BackgroundTask {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
