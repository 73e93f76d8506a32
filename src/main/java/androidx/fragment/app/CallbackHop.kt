// Stand-in for Retrofit's callback hop (private to Retrofit's default call adapter): on the callback executor, kind 8 hands the
// response on (a call cancelled meanwhile fails with "Canceled") and kind 9 hands the failure on.
package androidx.fragment.app

import app.support2.TaggedHolder
import java.io.IOException
import retrofit2.Callback
import retrofit2.Response

class CallbackHop(private val holder: TaggedHolder, private val kind: Int, private val callback: Callback<Any?>, private val value: Any?) :
    Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        val call = holder.second as retrofit2.ExecutorCallbackCall<Any?>
        if (kind == 8) {
            if (call.delegate.isCanceled) {
                callback.onFailure(call, IOException("Canceled"))
            } else {
                @Suppress("UNCHECKED_CAST")
                callback.onResponse(call, value as Response<Any?>)
            }
        } else {
            callback.onFailure(call, value as Throwable)
        }
    }
}
