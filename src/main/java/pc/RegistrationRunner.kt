package pc

import java.util.concurrent.Executor

/** Runs a registration step on the given executor. */
object RegistrationRunner {
    @JvmStatic
    fun runOnExecutor(executor: Executor, task: Runnable) {
        executor.execute(task)
    }
}
