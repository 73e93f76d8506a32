package defaults

/** Lazy default values of the screens' flags; kind 2 is the login screen's resume flag, unset (false). */
class DefaultValueProvider(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        2 -> false
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
