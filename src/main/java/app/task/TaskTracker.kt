package app.task

/** A serial task queue that is told when the task it handed out has finished. */
interface TaskTracker {
    fun finish()
}
