// Stand-in for Retrofit's executor call (private to Retrofit's default call adapter): a call whose callbacks run on [a].
package retrofit2

import app.support2.TaggedHolder
import java.util.concurrent.Executor
import okhttp3.Request
import okio.Timeout

class ExecutorCallbackCall<T>(@JvmField val a: Executor, @JvmField val delegate: Call<T>) : Call<T> {
    override fun enqueue(callback: Callback<T>) {
        @Suppress("UNCHECKED_CAST")
        delegate.enqueue(TaggedHolder(0, callback, this) as Callback<T>)
    }

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun execute(): Response<T> = delegate.execute()

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun clone(): Call<T> = ExecutorCallbackCall(a, delegate.clone())

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
