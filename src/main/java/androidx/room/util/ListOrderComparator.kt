// The app's list orders that callers reach under this name, chosen by kind.
package androidx.room.util

import app.model.ExtendBookShelf

/**
 * Kind 10 puts the shelf entries read most recently first, kind 11 the ones updated most recently
 * first (a folder counts with its newest child, as the shelf sets it); any other kind keeps the
 * order.
 */
class ListOrderComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        10 -> (b as ExtendBookShelf).pendingReadTime.compareTo((a as ExtendBookShelf).pendingReadTime)
        11 -> (b as ExtendBookShelf).lastReadTime.compareTo((a as ExtendBookShelf).lastReadTime)
        else -> 0
    }
}
