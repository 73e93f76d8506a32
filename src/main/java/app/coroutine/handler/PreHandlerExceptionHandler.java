/*
 * Routes an uncaught exception to the platform's uncaught-exception pre-handler, but only on API
 * levels 26 and 27. handleUncaught finds the static Thread.getUncaughtExceptionPreHandler method
 * by reflection the first time, stores the result (or null) in _preHandler, and then invokes it.
 * If that method yields a Thread.UncaughtExceptionHandler, the exception is passed to it with the
 * current thread. Later calls reuse the stored lookup result.
 */
package app.coroutine.handler;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.a_2;
import kotlin.coroutines.f_2;

import kotlinx.coroutines.t_2;

public final class PreHandlerExceptionHandler extends a_2 implements f_2 {
    // Holds this instance until the pre-handler lookup has been done, then the found method or null.
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        super(t_2.a);
    }

    // On API 26 and 27, forwards the exception to the platform's uncaught exception pre-handler, found by reflection.
    public final void handleUncaught(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int sdkInt = Build.VERSION.SDK_INT;
        Method preHandler = null;
        if (26 <= sdkInt && 27 >= sdkInt) {
            Object obj = this._preHandler;
            // Any value other than this is a finished lookup, including a stored null, so the
            // reflection lookup runs only once.
            if (obj != this) {
                preHandler = (Method) obj;
            } else {
                try {
                    preHandler = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
                    // The method is invoked with a null receiver below, so it is kept only when it
                    // is both public and static.
                    if (!(Modifier.isPublic(preHandler.getModifiers()) && Modifier.isStatic(preHandler.getModifiers()))) {
                        preHandler = null;
                    }
                } catch (Throwable unused) {
                    preHandler = null;
                }
                // Even a failed lookup is stored, as null, so later calls skip the reflection and
                // do nothing.
                this._preHandler = preHandler;
            }
            Object invoke = preHandler != null ? preHandler.invoke(null, new Object[0]) : null;
            // A missing method, a null result or a result that is not an UncaughtExceptionHandler
            // all leave the exception unforwarded.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = invoke instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) invoke : null;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
