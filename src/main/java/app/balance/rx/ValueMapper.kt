/*
 * Returns one fixed value, both as an Rx error fallback and as a Firebase component factory.
 */
package app.balance.rx

import com.google.firebase.components.ComponentContainer
import io.reactivex.functions.Function
import com.google.firebase.components.ComponentFactory

class ValueMapper(val value: Any?, val kind: Int) : Function<Throwable, Any?>, ComponentFactory<Any?> {
    /**
     * The throwable and kind are ignored.
     */
    override fun apply(p0: Throwable): Any? = when (kind) {
        0 -> value
        else -> value
    }

    override fun create(p0: ComponentContainer): Any? = value
}
