// Stand-in for the Google Mobile Ads SDK's future type (ad services are not rebuilt; Guava's ListenableFuture under the SDK's
// own name): a future that is already done, with a value or an error.
package com.google.common.util.concurrent

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class m0_2 private constructor(private val value: Any?, private val error: Throwable?) : ListenableFuture<Any?> {
    override fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean = false

    override fun isCancelled(): Boolean = false

    override fun isDone(): Boolean = true

    override fun get(): Any? = if (error != null) throw ExecutionException(error) else value

    override fun get(timeout: Long, unit: TimeUnit): Any? = get()

    companion object {
        @JvmStatic
        fun of(value: Any?): m0_2 = m0_2(value, null)

        @JvmStatic
        fun failed(error: Throwable): m0_2 = m0_2(null, error)
    }
}
