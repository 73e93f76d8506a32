/*
 * Ignores its argument and always returns the stored value.
 */
package app.balance.rx


class ValueReturner(val value: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> value
        else -> value
    }
}
