package app.balance.rx

import wk.BooleanCallback

class ValueReturner(val value: Any?, val kind: Int) : BooleanCallback {
    /**
     * The argument is ignored, and every kind returns the stored value.
     */
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> value
        else -> value
    }
}
