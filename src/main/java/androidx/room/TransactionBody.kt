// The app's transaction-body wrapper that callers reach under this name: kind 1 runs the task.
package androidx.room

class TransactionBody(private val task: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (task) {
            is Runnable -> task.run()
            else -> @Suppress("UNCHECKED_CAST") (task as () -> Any?).invoke()
        }
    }
}
