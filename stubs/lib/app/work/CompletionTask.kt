// Stand-in for a library's completion task (internal to its SDK): tells its owner's listener that the work is complete.
package app.work

class CompletionTask(@JvmField val owner: Owner) {
    class Owner(@JvmField val listener: Listener)

    fun interface Listener {
        fun onComplete()
    }
}
