/*
 * Adapts one target object to RxJava Consumer and Function, Gson ObjectConstructor and Play
 * services Task Continuation, with the integer type deciding how the target is cast and called.
 * Each interface method switches on the same type, so a type only has meaning for the interface
 * the caller uses. For example, ActionHandler passes 3 and 4 to doOnSuccess and doOnError, which
 * reach accept and call a ResultHandler. A target of the wrong class fails with ClassCastException
 * only when the method runs.
 */
package app.comment.request

import app.framework.common.ui.reader_group.ReaderResultMapper

import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.fentalix.app.ActionDispatchFunction

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CountDownLatch

import io.reactivex.functions.Function
import io.reactivex.functions.Consumer

import com.google.android.gms.tasks.Tasks

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Continuation
import app.dispatch3.SwitchedFunction

class SwitchDelegate(
    private val target: Any?,
    private val type: Int
) : Consumer<Any?>, Function<Any, Any?>, Continuation<Any?, Any?>, ObjectConstructor<Any?> {

    override fun accept(t: Any?) {
        when (type) {
            // Types are grouped by the class of target. Any type not listed is treated as a
            // one-argument function.
            2, 6, 8, 10, 11, 12 -> (target as ActionHandler).invoke(t)
            3, 4 -> (target as ResultHandler).invoke(t)
            14, 17 -> (target as app.balance.rx.BalanceActionHandler).invoke(t)
            27 -> (target as app.dispatch3.SwitchedFunction).invoke(t)
            28 -> (target as ActionDispatchFunction).invoke(t)
            else -> (target as (Any?) -> Any?).invoke(t)
        }
    }

    /**
     * Returns the target's result unchanged, so a type used through apply must name a target whose
     * invoke gives the mapped value.
     */
    override fun apply(t: Any): Any? {
        return when (type) {
            // Any type not listed here is treated as a BalanceActionHandler.
            0, 1, 7, 13 -> (target as ReaderResultMapper).invoke(t)
            5, 9 -> (target as SwitchedFunction).invoke(t)
            15, 18 -> (target as app.balance.rx.ValueReturner).invoke(t)
            else -> (target as app.balance.rx.BalanceActionHandler).invoke(t)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? {
        when (type) {
            // Type 25 calls the target's no-argument constructor and rewraps each reflection
            // failure as a RuntimeException naming that constructor.
            25 -> {
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + com.google.gson.internal.reflect.ReflectionHelper.constructorToString(constructor) +
                                "' with no args", e
                    )
                } catch (e: InvocationTargetException) {
                    // The cause is attached instead of the wrapper, so the exception thrown inside
                    // the constructor is the one that shows.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + com.google.gson.internal.reflect.ReflectionHelper.constructorToString(constructor) +
                                "' with no args", e.cause
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.14.0). Certain ReflectionAccessFilter" +
                                " features require Java >= 9 to work correctly. If you are not using" +
                                " ReflectionAccessFilter, report this to the Gson maintainers.", e
                    )
                }
            }

            else -> {
                (target as Class<Any>).let {
                    // Every other type treats target as a Class and allocates it through
                    // UnsafeAllocator without running a constructor; any failure becomes a
                    // RuntimeException that suggests an InstanceCreator, a TypeAdapter or a
                    // no-args constructor.
                    return try {
                        UnsafeAllocator.INSTANCE.newInstance(it)
                    } catch (e: Exception) {
                        throw RuntimeException(
                            "Unable to create instance of $it. Registering an InstanceCreator" +
                                    " or a TypeAdapter for this type, or adding a no-args" +
                                    " constructor may fix this problem.", e
                        )
                    }
                }
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return when (type) {
            // Type 21 yields true when the task succeeded, after calling delete on a file taken
            // from its result, and false otherwise.
            21 -> {
                if (task.isSuccessful) {
                    val newCrashlyticsFile = task.result as com.google.firebase.crashlytics.internal.common.ReportFile
                    val newCrashlyticsFileName = newCrashlyticsFile.b
                    val newCrashlyticsFileFile = newCrashlyticsFile.c
                    if (newCrashlyticsFileFile.delete()) {
                        newCrashlyticsFileFile.path
                    } else {
                        newCrashlyticsFileFile.path
                    }
                    true
                } else {
                    val innerTaskException = task.exception
                    false
                }
            }

            // Type 22 takes one count off the CountDownLatch so a thread waiting on it can go on,
            // and yields null.
            22 -> {
                (target as CountDownLatch).countDown()
                null
            }

            // Type 23 returns whatever the target's call gives.
            23 -> (target as com.google.firebase.crashlytics.internal.common.CrashRecordTask).call()

            else -> {
                (target as Runnable).run()
                Tasks.forResult(null)
            }
        }
    }
}
