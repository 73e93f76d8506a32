// Stand-in for a library's deferred update (internal to its SDK): whether an update is posted, and the update itself.
package app.update

abstract class DeferredUpdater {
    @JvmField
    var isScheduled = false

    abstract fun update()
}
