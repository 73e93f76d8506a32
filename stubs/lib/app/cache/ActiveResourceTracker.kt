// Stand-in for Glide's active resources (package-private in Glide): the queue that collected resource references land on, and what
// is done with each.
package app.cache

import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue

class ActiveResourceTracker(private val onCollected: (Reference<*>) -> Unit) {
    @JvmField
    val referenceQueue = ReferenceQueue<Any>()

    fun cleanupReference(reference: Reference<*>) = onCollected(reference)
}
