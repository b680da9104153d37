package task

import java.util.concurrent.Executor

/** Runs each task at once on the thread that hands it over. */
enum class DirectExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) = command.run()
}
