/*
 * Replaces the adapter's cached id set with the given ids, clearing it first so stale ids are
 * dropped, and then rebinds every row.
 */
package app.framework.common.ui.reader_group

@Suppress("UNCHECKED_CAST")
internal class CachedIdsHandler(
    private val fragment: WelvaNoFragment,
) : (Set<String>) -> Unit {
    override fun invoke(ids: Set<String>) {
        val adapter = fragment.mAdapter
        adapter.cachedIds.clear()
        adapter.cachedIds.addAll(ids)
        adapter.notifyDataSetChanged()
    }
}
