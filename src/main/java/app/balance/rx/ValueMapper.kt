package app.balance.rx

import androidx.appcompat.widget.s_2
import io.reactivex.functions.Function
import na.ResultHandler

class ValueMapper(val value: Any?, val kind: Int) : Function<Any, Any?>, ResultHandler {
    /**
     * The argument is ignored, and every kind returns the stored value.
     */
    override fun apply(p0: Any): Any? = when (kind) {
        0 -> value
        else -> value
    }

    override fun provide(p0: s_2?): Any? = value
}
