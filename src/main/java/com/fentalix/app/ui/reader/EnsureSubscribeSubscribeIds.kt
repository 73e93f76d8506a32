/*
 * Copies subscription state from the view model into the adapter: ids are only added, never
 * removed, and the subscribe-all flag is overwritten.
 */
package com.fentalix.app.ui.reader

internal class EnsureSubscribeSubscribeIds(
    private val fragment: ReaderFragment
) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        val model = fragment.bookReaderViewModel
        val pair = Pair(model.subscribedIds, model.subscribeAll)
        val adapter = fragment.mAdapter
        adapter.subscribedIds.addAll(pair.first)
        adapter.subscribeAll = pair.second
    }
}
