package pc

import java.util.concurrent.Executor

/** Runs a registration step on the given executor. */
object b_2 {
    @JvmStatic
    fun a(executor: Executor, task: Runnable) {
        executor.execute(task)
    }
}
