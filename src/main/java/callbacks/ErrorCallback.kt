package callbacks

/**
 * A request's failure hand-over for doOnError, where nothing waits for the answer: the failure is
 * only printed. [kind] only tells the call sites apart.
 */
class ErrorCallback(@JvmField val kind: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = error.printStackTrace()
}
