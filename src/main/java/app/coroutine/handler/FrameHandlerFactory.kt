/*
 * Creates Handlers whose messages are asynchronous, using the public factory method from Android P
 * and a hidden constructor on older versions.
 */
package app.coroutine.handler

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

@SuppressLint("DiscouragedPrivateApi")
@Suppress("SoonBlockedPrivateApi")
object FrameHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Any failure while building the main-looper FrameHandler is caught and dropped, so
        // loading this object never throws from here.
        runCatching {
            FrameHandler(createAsyncHandler(Looper.getMainLooper()), false)
        }.getOrNull()
    }

    // Builds an async Handler via reflection, falling back to a plain Handler.
    fun createAsyncHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // createAsync is static, so it is invoked with a null receiver.
            val handlerInstance = Handler::class.java.getDeclaredMethod(
                "createAsync", Looper::class.java
            ).invoke(null, looper)
            return handlerInstance as Handler
        }
        // Before P, a missing three-argument constructor falls back to an ordinary synchronous
        // Handler.
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java, Boolean::class.java
            )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        // The null callback and true async flag match the hidden constructor's parameter order.
        return constructor.newInstance(looper, null, true)
    }
}
